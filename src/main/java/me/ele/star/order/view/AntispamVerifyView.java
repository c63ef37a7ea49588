/*
 * View contract for an anti-spam verification screen, through which a presenter drives the
 * countdown, the verification content, the loading, error and empty states, and retry.
 */
package me.ele.star.order.view;

import me.ele.star.order.model.AntispamVerifyModel;
import me.ele.star.waimaihostutils.base.mvp.MvpView;

public interface AntispamVerifyView extends MvpView {

    void showCountdown(long time);

    void showAntispamVerify(AntispamVerifyModel verify);

    void showLoading();

    void hideLoading();

    void showError();

    void showEmpty();

    void onRetry();
}
