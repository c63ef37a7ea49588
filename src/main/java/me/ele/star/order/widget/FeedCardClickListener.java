/*
 * Forwards each click to the widget's openZsdPlusProtocol, along with the clicked view and the
 * TyingZsdPlus value fixed when the listener was built.
 */
package me.ele.star.order.widget;

import android.view.View;

import me.ele.star.order.model.OrderModel;

public final class FeedCardClickListener implements View.OnClickListener {

    public final OrderDetailFeedCardWidget widget;
    public final OrderModel.OrderDetailData.TyingZsdPlus tyingZsdPlus;
    public FeedCardClickListener(final OrderDetailFeedCardWidget widget, final OrderModel.OrderDetailData.TyingZsdPlus tyingZsdPlus) {
        this.widget = widget;
        this.tyingZsdPlus = tyingZsdPlus;
    }

    @Override
    public void onClick(final View view) {
        widget.openZsdPlusProtocol(tyingZsdPlus, view);
    }

}
