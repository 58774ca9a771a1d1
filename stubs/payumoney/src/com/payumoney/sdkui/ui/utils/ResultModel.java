// Stand-in for the PayUMoney SDK, which is not available here. It holds only what PayUMoneyNative
// calls, written from that caller; it takes no payment and makes no network call.
package com.payumoney.sdkui.ui.utils;

import android.os.Parcel;
import android.os.Parcelable;

/** An error result of a checkout; the stand-in never sends one. */
public class ResultModel implements Parcelable {
    private String error;

    public String getError() {
        return error;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(error);
    }
}
