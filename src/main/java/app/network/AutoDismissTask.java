/*
 * Runnable that calls onAutoDismiss on the StatusNoticePresenter it holds. That presenter posts it
 * with a 15000 ms delay and removes it on a manual dismiss, so it runs only when nothing dismissed
 * the notice first.
 */
package app.network;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

public final class AutoDismissTask implements Runnable {

    public final StatusNoticePresenter presenter;

    public AutoDismissTask(StatusNoticePresenter presenter) {
        InstantFixClassMap.get(1169, 7664);
        this.presenter = presenter;
    }

    @Override
    public void run() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(1169, 7665);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(7665, this);
        } else {
            this.presenter.onAutoDismiss();
        }
    }
}
