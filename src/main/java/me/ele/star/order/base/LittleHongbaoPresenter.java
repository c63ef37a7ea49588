/*
 * Passes order data and show or hide requests to one LittleHongbaoView, skipping each call when
 * that view is null. show asks the view to update its own visibility rather than forcing it
 * visible.
 */
package me.ele.star.order.base;

import me.ele.star.order.model.OrderModel;
import me.ele.star.order.view.LittleHongbaoView;

public class LittleHongbaoPresenter implements PanelControl {
    private LittleHongbaoView hongbaoView;

    public LittleHongbaoPresenter(LittleHongbaoView littleHongbaoView) {
        this.hongbaoView = littleHongbaoView;
    }

    public void bindData(OrderModel.OrderDetailData data) {
        if (hongbaoView != null)
            hongbaoView.setData(data);
    }

    @Override
    public void show() {
        if (hongbaoView != null)
            hongbaoView.updateVisibility();
    }

    @Override
    public void hide() {
        if (hongbaoView != null)
            hongbaoView.hide();
    }
}
