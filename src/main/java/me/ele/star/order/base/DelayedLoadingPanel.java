/*
 * A viewless order controller that tells the host to hide the page 300 ms after it is initialized;
 * it never reports ready and ignores data changes.
 */
package me.ele.star.order.base;

import android.os.Handler;
import android.view.View;

public class DelayedLoadingPanel extends BaseOrderController {
    public DelayedLoadingPanel(OrderHost host) {
        super(host);
    }

    @Override public void initialize() {
        final OrderHost host = getHost();
        // A no-argument Handler binds to the calling thread's looper, so initialize must run on a
        // looper thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                host.onPageHide();
            }
        }, 300);
    }

    @Override public View createView() {
        return null;
    }

    @Override public boolean isReady() {
        return false;
    }

    @Override public void onDataChanged() {

    }
}
