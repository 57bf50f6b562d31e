/*
 * Stand-in for the Alipay SDK, which no registry serves. PayTask.pay opened Alipay's cashier for
 * the signed order and, once the user had paid or not, returned Alipay's answer in the form
 * "resultStatus={..};memo={..};result={..}" (9000 paid, 8000 waiting for confirmation, 6001 the
 * user cancelled, ...).
 *
 * The stand-in takes no payment: every pay answers 6001, the user cancelled, with an empty result.
 * Nothing is ever paid through it.
 */
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    private static final String RESULT_USER_CANCELLED = "resultStatus={6001};memo={用户中途取消};result={}";

    public PayTask(Activity activity) {
    }

    public String pay(String orderInfo, boolean isShowPayLoading) {
        return RESULT_USER_CANCELLED;
    }
}
