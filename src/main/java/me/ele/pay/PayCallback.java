/*
 * Receives every payment-flow outcome and UI request; PayEvent.Type maps each event to one of
 * these methods, and PayEventBus calls them on the main thread.
 */
package me.ele.pay;

import me.ele.pay.model.BizErrorResponse;
import me.ele.pay.model.IPayInfo;
import me.ele.pay.model.PasswordErrorResponse;
import me.ele.pay.model.PayMethod;
import me.ele.pay.model.PayOrderInfo;
import me.ele.pay.model.PayResultCodes;

public interface PayCallback {
    public void onTransactCancel();

    /**
     * The token is the String payload of NEED_SET_PASSWORD; the enter and reset variants likewise
     * receive String payloads.
     */
    public void onNeedSetPassword(final String verifyToken);

    public void onPaySucceed(final PayMethod payMethod);

    public void onQueryOrderSuccess(PayOrderInfo mPayOrderInfo);

    public void onPasswordLocked(PasswordErrorResponse errorResponse);

    public void onBizError(BizErrorResponse rawErrorResponse);

    public void onQueryOrderFailed(PayResultCodes payResultCodes);

    /**
     * Receives null when the event was posted without data.
     */
    public void onTransactSuccess(IPayInfo[] payopti);

    public void onPayCancel();

    public void onNeedEnterPassword(final String verifyToken);

    public void onRetryPassword(PasswordErrorResponse errorResponse);

    public void onTransactFail(PayResultCodes payResultCodes);

    public void onWontSetPassword();

    public void onNeedResetPassword(final String tviewMsg);

    public void onPayFail(PayResultCodes payResultCodes);

    public void showProgress();

    public void hideProgress();

    public void onWontResetPassword();
}
