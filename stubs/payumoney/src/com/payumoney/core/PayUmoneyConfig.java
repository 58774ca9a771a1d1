// Stand-in for the PayUMoney SDK, which is not available here. It holds only what PayUMoneyNative
// calls, written from that caller; it takes no payment and makes no network call.
package com.payumoney.core;

/** The checkout settings the app sets; the stand-in only keeps them. */
public class PayUmoneyConfig {
    private static final PayUmoneyConfig INSTANCE = new PayUmoneyConfig();
    private String doneButtonText;
    private String payUmoneyActivityTitle;
    private boolean exitConfirmationDisabled;

    public static PayUmoneyConfig getInstance() {
        return INSTANCE;
    }

    public void setDoneButtonText(String doneButtonText) {
        this.doneButtonText = doneButtonText;
    }

    public void setPayUmoneyActivityTitle(String payUmoneyActivityTitle) {
        this.payUmoneyActivityTitle = payUmoneyActivityTitle;
    }

    public void disableExitConfirmation(boolean exitConfirmationDisabled) {
        this.exitConfirmationDisabled = exitConfirmationDisabled;
    }
}
