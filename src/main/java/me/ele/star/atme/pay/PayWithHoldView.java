/*
 * Screen contract the presenter drives: loading, retry and hidden-content states, a confirm dialog
 * whose callback continues the flow, and the sign status.
 */
package me.ele.star.atme.pay;

import me.ele.star.atme.model.SmartPaySignStatusTaskModel;

import me.ele.star.waimaihostutils.base.mvp.BaseListView;

public interface PayWithHoldView extends BaseListView {
    void showRetryState();

    void showConfirmDialog(String payText, PayFlowCallback.PayFinishCallback callback);

    void showSignStatus(SmartPaySignStatusTaskModel smartPaySignStatusTaskModel);

    void showLoadingState();

    void hideContent();
}
