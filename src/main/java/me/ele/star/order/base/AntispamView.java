/*
 * Declares the callbacks an anti-spam verification view implements: messages, the verify
 * challenge, success and failure outcomes, and loading-dialog control.
 */
package me.ele.star.order.base;

import me.ele.star.order.model.AntispamVerifyModel;

public interface AntispamView {

    void showMessage(String message);

    void showVerify(AntispamVerifyModel model);

    void onVerifySuccess();

    void onVerifyFailed(AntispamVerifyModel model);

    void dismissLoadingDialog();

    void onBackPressed();

    void showLoadingDialog();

    LoadingHookDialog getAntispamPresenter();
}
