// Stand-in for the PayUMoney SDK, which is not available here. It holds only what PayUMoneyNative
// calls, written from that caller; it takes no payment and makes no network call.
package com.payumoney.core.entity;

import android.os.Parcel;
import android.os.Parcelable;

/** The outcome of a checkout, handed back to the caller's onActivityResult. */
public class TransactionResponse implements Parcelable {

    public enum TransactionStatus { SUCCESSFUL, CANCELLED }

    private final TransactionStatus transactionStatus;
    private final String payuResponse;
    private final String transactionDetails;

    public TransactionResponse(TransactionStatus transactionStatus, String payuResponse, String transactionDetails) {
        this.transactionStatus = transactionStatus;
        this.payuResponse = payuResponse;
        this.transactionDetails = transactionDetails;
    }

    public TransactionStatus getTransactionStatus() {
        return transactionStatus;
    }

    public String getPayuResponse() {
        return payuResponse;
    }

    public String getTransactionDetails() {
        return transactionDetails;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(transactionStatus.name());
        dest.writeString(payuResponse);
        dest.writeString(transactionDetails);
    }
}
