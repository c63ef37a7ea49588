/*
 * Stateless click handler shared through the single instance field; each click passes the view to
 * the static onRefreshClicked.
 */
package me.ele.star.order.widget;

import android.view.View;

public final class TopkitClickListener implements View.OnClickListener {
    public final static View.OnClickListener instance = new TopkitClickListener();

    private TopkitClickListener() {
    }

    @Override
    public void onClick(View v) {
        OrderDetailTopkitWidget.onRefreshClicked(v);
    }
}
