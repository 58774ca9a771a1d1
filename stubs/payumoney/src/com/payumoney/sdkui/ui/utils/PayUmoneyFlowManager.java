// Stand-in for the PayUMoney SDK, which is not available here. It holds only what PayUMoneyNative
// calls, written from that caller; it takes no payment and makes no network call.
package com.payumoney.sdkui.ui.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.payumoney.core.PayUmoneySdkInitializer;
import com.payumoney.core.entity.TransactionResponse;

import java.lang.reflect.Method;

public class PayUmoneyFlowManager {
    public static final int REQUEST_CODE_PAYMENT = 10000;
    public static final String INTENT_EXTRA_TRANSACTION_RESPONSE = "INTENT_EXTRA_TRANSACTION_RESPONSE";

    /**
     * Shows no payment screen and takes no money. Once the caller's current work on the main thread
     * is done, it answers through the caller's own onActivityResult with REQUEST_CODE_PAYMENT,
     * RESULT_OK and a CANCELLED TransactionResponse, so the caller takes its failed-payment path.
     * The parameters (hash and merchant key included) are left as the caller built them.
     */
    public static void startPayUMoneyFlow(PayUmoneySdkInitializer.PaymentParam paymentParam, final Activity activity,
                                          int theme, boolean overrideResultScreen) {
        final Intent data = new Intent().putExtra(INTENT_EXTRA_TRANSACTION_RESPONSE, new TransactionResponse(
                TransactionResponse.TransactionStatus.CANCELLED, "Cancelled: PayUMoney is not available, no payment was made", null));
        new Handler(Looper.getMainLooper()).post(() -> {
            try {
                Method onActivityResult = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
                onActivityResult.setAccessible(true);
                onActivityResult.invoke(activity, REQUEST_CODE_PAYMENT, Activity.RESULT_OK, data);
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException(e);
            }
        });
    }
}
