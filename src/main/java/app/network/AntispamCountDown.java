/*
 * A countdown timer that forwards each tick and the final finish to the AntispamVerifyView behind
 * an AntispamVerifyPresenter. The presenter creates and starts it in startCountDown and stops it
 * in cancelTasks.
 */
package app.network;

import android.os.CountDownTimer;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import me.ele.star.order.view.AntispamVerifyView;

public class AntispamCountDown extends CountDownTimer {

    public final AntispamVerifyPresenter presenter;

    /**
     * The view is not cached here: each callback looks it up again through the presenter.
     */
    public AntispamCountDown(AntispamVerifyPresenter antispamVerifyPresenter, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.presenter = antispamVerifyPresenter;
    }

    @Override
    public void onFinish() {
        // Each callback first asks InstantFixClassMap for a replacement and, when one is returned,
        // dispatches to it instead of updating the view.
        IncrementalChange incrementalChange = InstantFixClassMap.get(677, 4816);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(4816, this);
        } else {
            ((AntispamVerifyView) AntispamVerifyPresenter.getFinishView(this.presenter)).hideLoading();
        }
    }

    @Override
    public void onTick(long millisUntilFinished) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(677, 4815);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(4815, this, new Long(millisUntilFinished));
        } else {
            ((AntispamVerifyView) AntispamVerifyPresenter.getTickView(this.presenter)).showCountdown(millisUntilFinished);
        }
    }
}
