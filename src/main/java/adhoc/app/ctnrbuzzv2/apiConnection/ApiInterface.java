/*
 * Declares the Retrofit calls the app makes to its remote service: each method is a POST to a path
 * under Service/apiservice.asmx/, carrying a model object as the body and the securekey and
 * Content-Type values as headers. In every method the body and the answer share one model class,
 * so a caller fills an instance with the request fields and reads the reply from the instance
 * Retrofit returns. An implementation comes from Retrofit.create, whose base URL and converter
 * decide the full address and how models are written and read. No request is sent until the
 * returned Call is executed or enqueued.
 */
package adhoc.app.ctnrbuzzv2.apiConnection;

import adhoc.app.ctnrbuzzv2.Model_Class.CableDetails;
import adhoc.app.ctnrbuzzv2.Model_Class.DTHServiceData;
import adhoc.app.ctnrbuzzv2.Model_Class.RechargeData;
import adhoc.app.ctnrbuzzv2.Model_Class.ServerResponceData;
import adhoc.app.ctnrbuzzv2.Model_Class.ServiceResponceData;
import adhoc.app.ctnrbuzzv2.Model_Class.WalletData;
import adhoc.app.ctnrbuzzv2.Model_Class.WalletListData;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

/**
 * The paths have no leading slash, so Retrofit appends them to the base URL's own path instead of
 * replacing it; Retrofit also refuses a base URL that does not end in a slash.
 */
public interface ApiInterface {


   /**
    * A returned Call runs only once; to retry, for example after a timeout, clone it and run the
    * clone. A null argument for either header parameter drops that header from the request instead
    * of sending an empty one.
    */
   @POST("Service/apiservice.asmx/GetAuthorizedUser")
    Call<ServerResponceData> getAuthorizedUser(@Body ServerResponceData serverResponceData,@Header("securekey") String secureKey,
                                               @Header("Content-Type") String contentType);

    /**
     * The Content-Type argument overrides the media type the body converter would set, so it has
     * to describe the body as it is actually serialized; a value that cannot be parsed as a media
     * type makes Retrofit throw while building the request.
     */
    @POST("Service/apiservice.asmx/ListWalletPayment")
    Call<WalletListData> getWalletPaymentList(@Body WalletListData walletListData,@Header("securekey") String secureKey,
                                              @Header("Content-Type") String contentType);

    @POST("Service/apiservice.asmx/AddWalletPurchase")
    Call<WalletData> addWalletPurchase(@Body WalletData walletData,@Header("securekey") String secureKey,
                                       @Header("Content-Type") String contentType);

    /**
     * getEcList and addWalletPurchase reach separate endpoints: this one posts to
     * LoadWalletPurchase, and the path string, not the method name, decides which server method
     * answers.
     */
    @POST("Service/apiservice.asmx/LoadWalletPurchase")
    Call<WalletData> getEcList(@Body WalletData walletData,@Header("securekey") String secureKey,
                               @Header("Content-Type") String contentType);

    @POST("Service/apiservice.asmx/AddRetailerAccount")
    Call<WalletData> addRetailerAccount(@Body WalletData walletData,@Header("securekey") String secureKey,
                                        @Header("Content-Type") String contentType);

    @POST("Service/apiservice.asmx/LoadAppRetailer")
    Call<WalletData> getRetailDetList(@Body WalletData walletData,@Header("securekey") String secureKey,
                                      @Header("Content-Type") String contentType);

    /**
     * getEcRetailer posts to GetEcDetails, so search by that path when tracing this call.
     */
    @POST("Service/apiservice.asmx/GetEcDetails")
    Call<WalletData> getEcRetailer(@Body WalletData walletData,@Header("securekey") String secureKey,
                                   @Header("Content-Type") String contentType);

    @POST("Service/apiservice.asmx/LoadPaymentMode")
    Call<RechargeData> getPaymentmodeList(@Body RechargeData rechargeData,@Header("securekey") String secureKey,
                                          @Header("Content-Type") String contentType);

    @POST("Service/apiservice.asmx/LoadappserviceChannel")
    Call<RechargeData> getLoadappserviceChannel(@Body RechargeData rechargeData,@Header("securekey") String secureKey,
                                                @Header("Content-Type") String contentType);

    /**
     * Unlike its RechargeData neighbours, this call exchanges DTHServiceData, so its reply must be
     * read through that class.
     */
    @POST("Service/apiservice.asmx/LoadappRechargeDTH")
    Call<DTHServiceData> getLoadserviceProvider(@Body DTHServiceData dthServiceData,@Header("securekey") String secureKey,
                                                @Header("Content-Type") String contentType);

    @POST("Service/apiservice.asmx/LoadappservicePackage")
    Call<RechargeData> getLoadappservicePackage(@Body RechargeData rechargeData,@Header("securekey") String secureKey,
                                                @Header("Content-Type") String contentType);

    @POST("Service/apiservice.asmx/getRegionCode")
    Call<RechargeData> getRegionCode(@Body RechargeData rechargeData,@Header("securekey") String secureKey,
                                     @Header("Content-Type") String contentType);

    /**
     * listRetailerByDistr here and getRetailerByDistr further down are two different endpoints
     * that both take RechargeData; keep their paths distinct when editing either one.
     */
    @POST("Service/apiservice.asmx/listRetailerByDistr")
    Call<RechargeData> getListRetailerByDistributor(@Body RechargeData rechargeData,@Header("securekey") String secureKey,
                                                    @Header("Content-Type") String contentType);

    @POST("Service/apiservice.asmx/GetOperatorByMobileDthPost")
    Call<RechargeData> getRechargeOperator(@Body RechargeData rechargeData,@Header("securekey") String secureKey,
                                           @Header("Content-Type") String contentType);

    /**
     * For the payment calls from here on, onFailure only reports that no HTTP exchange completed;
     * a non-2xx status still reaches onResponse with a null body(), so check isSuccessful() before
     * reading the reply.
     */
    @POST("Service/apiservice.asmx/doRecharge")
    Call<ServerResponceData> doRecharge(@Body ServerResponceData serverResponceData,@Header("securekey") String secureKey,
                                        @Header("Content-Type") String contentType);

    @POST("Service/apiservice.asmx/doPostPaidBill")
    Call<ServerResponceData> doPostpaidRecharge(@Body ServerResponceData serverResponceData,@Header("securekey") String secureKey,
                                                @Header("Content-Type") String contentType);

    /**
     * doFailedPayment shares its model class with doSuccessPayment further down, so only the path
     * tells the two requests apart.
     */
    @POST("Service/apiservice.asmx/doFailedPayment")
    Call<ServerResponceData> doFailedPayment(@Body ServerResponceData serverResponceData,@Header("securekey") String secureKey,
                                             @Header("Content-Type") String contentType);

    @POST("Service/apiservice.asmx/doPaymentTransfer")
    Call<ServerResponceData> doPaymentTransfer(@Body ServerResponceData serverResponceData,@Header("securekey") String secureKey,
                                               @Header("Content-Type") String contentType);

    /**
     * The list report calls below all send and return RechargeData and differ only by path, so the
     * compiler cannot catch a mistyped path; it shows up only at run time.
     */
    @POST("Service/apiservice.asmx/listAccountStatement")
    Call<RechargeData> getAccountStatement(@Body RechargeData rechargeData,@Header("securekey") String secureKey,
                                           @Header("Content-Type") String contentType);

    @POST("Service/apiservice.asmx/listCableTvSummary")
    Call<RechargeData> getCableTvRecharge(@Body RechargeData rechargeData,@Header("securekey") String secureKey,
                                          @Header("Content-Type") String contentType);

    @POST("Service/apiservice.asmx/listEBBillSummary")
    Call<RechargeData> getEbBillList(@Body RechargeData rechargeData,@Header("securekey") String secureKey,
                                     @Header("Content-Type") String contentType);

    @POST("Service/apiservice.asmx/listPaymentSummary")
    Call<RechargeData> getPaymentList(@Body RechargeData rechargeData,@Header("securekey") String secureKey,
                                      @Header("Content-Type") String contentType);

    @POST("Service/apiservice.asmx/listRechargeSummary")
    Call<RechargeData> getListRechargeSummary(@Body RechargeData rechargeData,@Header("securekey") String secureKey,
                                              @Header("Content-Type") String contentType);

    @POST("Service/apiservice.asmx/listTrafficBillSummary")
    Call<RechargeData> getTrafficBillList(@Body RechargeData rechargeData,@Header("securekey") String secureKey,
                                          @Header("Content-Type") String contentType);

    @POST("Service/apiservice.asmx/doLogout")
    Call<ServerResponceData> doLogout(@Body ServerResponceData serverResponceData,@Header("securekey") String secureKey,
                                      @Header("Content-Type") String contentType);

    /**
     * changePassword posts to doResetPassword; the method name and the endpoint differ.
     */
    @POST("Service/apiservice.asmx/doResetPassword")
    Call<ServerResponceData> changePassword(@Body ServerResponceData serverResponceData,@Header("securekey") String secureKey,
                                            @Header("Content-Type") String contentType);

    @POST("Service/apiservice.asmx/getRetailerByDistr")
    Call<RechargeData> getRetailerList(@Body RechargeData rechargeData,@Header("securekey") String secureKey,
                                       @Header("Content-Type") String contentType);

    /**
     * This is the only call using CableDetails, and its reply comes back in that same class,
     * separate from the RechargeData cable summary above.
     */
    @POST("Service/apiservice.asmx/getCustomerByRefId")
    Call<CableDetails> getCustomerByRefId(@Body CableDetails cableDetails,@Header("securekey") String secureKey,
                                          @Header("Content-Type") String contentType);

    /**
     * The doAddmoney path has a lowercase m; paths are sent exactly as written, so any change of
     * case changes the request URL.
     */
    @POST("Service/apiservice.asmx/doAddmoney")
    Call<ServerResponceData> doAddMoney(@Body ServerResponceData serverResponceData,@Header("securekey") String secureKey,
                                        @Header("Content-Type") String contentType);

    /**
     * logoutSession posts to GetSessionTime, not to doLogout above; the two are different
     * endpoints.
     */
    @POST("Service/apiservice.asmx/GetSessionTime")
    Call<ServerResponceData> logoutSession(@Body ServerResponceData serverResponceData,@Header("securekey") String secureKey,
                                           @Header("Content-Type") String contentType);

    @POST("Service/apiservice.asmx/listRechargeHistoryByUser")
    Call<RechargeData> getTotalRechargeListDAta(@Body RechargeData rechargeData,@Header("securekey") String secureKey,
                                                @Header("Content-Type") String contentType);

    /**
     * The overseas recharge calls use their own paths, separate from doRecharge and from the
     * domestic list calls.
     */
    @POST("Service/apiservice.asmx/appAddOverseasRecharge")
    Call<ServerResponceData> doOverseasRecharge(@Body ServerResponceData serverResponceData,@Header("securekey") String secureKey,
                                                @Header("Content-Type") String contentType);

    @POST("Service/apiservice.asmx/LoadOverseasOperator")
    Call<RechargeData> getOverseasRechargeOperator(@Body RechargeData rechargeData,@Header("securekey") String secureKey,
                                                   @Header("Content-Type") String contentType);

    @POST("Service/apiservice.asmx/ListOverseasRecharge")
    Call<RechargeData> getTotalRechargeListOverseas(@Body RechargeData rechargeData,@Header("securekey") String secureKey,
                                                    @Header("Content-Type") String contentType);

    @POST("Service/apiservice.asmx/listOverseasRechargeSummary")
    Call<RechargeData> getOverseasListRechargeSummary(@Body RechargeData rechargeData,@Header("securekey") String secureKey,
                                                      @Header("Content-Type") String contentType);
    /**
     * The distributor and retailer account calls post to different paths with the same
     * ServerResponceData model, so the path alone selects the endpoint.
     */
    @POST("Service/apiservice.asmx/getMyAccountDistributor")
    Call<ServerResponceData> getMyAccountDistributor(@Body ServerResponceData serverResponceData,@Header("securekey") String secureKey,
                                                     @Header("Content-Type") String contentType);

    @POST("Service/apiservice.asmx/getMyAccountRetailer")
    Call<ServerResponceData> myRetailerAccount(@Body ServerResponceData serverResponceData,@Header("securekey") String secureKey,
                                               @Header("Content-Type") String contentType);

    @POST("Service/apiservice.asmx/listPurchaseReport")
    Call<RechargeData> getPurchaseReport(@Body RechargeData rechargeData,@Header("securekey") String secureKey,
                                         @Header("Content-Type") String contentType);

    @POST("Service/apiservice.asmx/doSuccessPayment")
    Call<ServerResponceData> doSuccessPayment(@Body ServerResponceData serverResponceData,@Header("securekey") String secureKey,
                                              @Header("Content-Type") String contentType);

    @POST("Service/apiservice.asmx/GetPlanSetting")
    Call<ServerResponceData> getOfferPlanSetting(@Body ServerResponceData serverResponceData,@Header("securekey") String secureKey,
                                                 @Header("Content-Type") String contentType);

    @POST("Service/apiservice.asmx/listappddhPendingservice")
    Call<RechargeData> getpendingServiceSummary(@Body RechargeData rechargeData,@Header("securekey") String secureKey,
                                                @Header("Content-Type") String contentType);

    /**
     * doDTHservice uses ServiceResponceData, a different class from the ServerResponceData used by
     * many calls here; the two names differ by one word.
     */
    @POST("Service/apiservice.asmx/addDth")
    Call<ServiceResponceData> doDTHservice(@Body ServiceResponceData serviceResponceData,@Header("securekey") String secureKey,
                                                @Header("Content-Type") String contentType);


}
