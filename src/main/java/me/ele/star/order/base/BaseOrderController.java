/*
 * Abstract base for order-page controllers. It keeps the host and the activity read from that host
 * once at construction, and leaves data refresh, view creation, setup and readiness to subclasses;
 * getContentView builds the view through createView once and reuses it after that.
 */
package me.ele.star.order.base;

import android.app.Activity;
import android.view.View;

public abstract class BaseOrderController {
    private final OrderHost host;
    private Activity activity;
    private View contentView;

    public BaseOrderController(OrderHost host) {
        this.activity = host.getActivity();
        this.host = host;
    }

    public abstract void onDataChanged();

    public abstract View createView();

    public abstract void initialize();

    public abstract boolean isReady();

    public OrderHost getHost() {
        return host;
    }

    public Activity getActivity() {
        return activity;
    }

    /** The controller's view, made by createView on first use and kept. */
    public View getContentView() {
        if (contentView == null) {
            contentView = createView();
        }
        return contentView;
    }
}
