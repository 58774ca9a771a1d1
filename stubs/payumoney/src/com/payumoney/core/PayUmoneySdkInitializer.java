// Stand-in for the PayUMoney SDK, which is not available here. It holds only what PayUMoneyNative
// calls, written from that caller; it takes no payment and makes no network call.
package com.payumoney.core;

import java.util.HashMap;

public class PayUmoneySdkInitializer {

    /**
     * The payment parameters, as given to the Builder, under the keys the app reads back when it
     * computes the hash ("key", "txnid", "amount", "productInfo", "firstName", "email", "udf1".."udf5").
     */
    public static class PaymentParam {
        private final HashMap<String, String> params;

        PaymentParam(HashMap<String, String> params) {
            this.params = params;
        }

        public HashMap<String, String> getParams() {
            return params;
        }

        public void setMerchantHash(String hash) {
            params.put("hash", hash);
        }

        public static class Builder {
            private final HashMap<String, String> params = new HashMap<>();

            private Builder put(String key, String value) {
                params.put(key, value);
                return this;
            }

            public Builder setAmount(String amount) { return put("amount", amount); }
            public Builder setTxnId(String txnId) { return put("txnid", txnId); }
            public Builder setPhone(String phone) { return put("phone", phone); }
            public Builder setProductName(String productName) { return put("productInfo", productName); }
            public Builder setFirstName(String firstName) { return put("firstName", firstName); }
            public Builder setEmail(String email) { return put("email", email); }
            public Builder setsUrl(String sUrl) { return put("surl", sUrl); }
            public Builder setfUrl(String fUrl) { return put("furl", fUrl); }
            public Builder setUdf1(String udf1) { return put("udf1", udf1); }
            public Builder setUdf2(String udf2) { return put("udf2", udf2); }
            public Builder setUdf3(String udf3) { return put("udf3", udf3); }
            public Builder setUdf4(String udf4) { return put("udf4", udf4); }
            public Builder setUdf5(String udf5) { return put("udf5", udf5); }
            public Builder setUdf6(String udf6) { return put("udf6", udf6); }
            public Builder setUdf7(String udf7) { return put("udf7", udf7); }
            public Builder setUdf8(String udf8) { return put("udf8", udf8); }
            public Builder setUdf9(String udf9) { return put("udf9", udf9); }
            public Builder setUdf10(String udf10) { return put("udf10", udf10); }
            public Builder setIsDebug(boolean isDebug) { return put("isDebug", String.valueOf(isDebug)); }
            public Builder setKey(String key) { return put("key", key); }
            public Builder setMerchantId(String merchantId) { return put("merchantId", merchantId); }

            public PaymentParam build() {
                return new PaymentParam(new HashMap<>(params));
            }
        }
    }
}
