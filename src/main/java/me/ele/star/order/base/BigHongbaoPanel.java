/*
 * Wraps a BigHongbaoView, built from the order detail data, as an order panel. Initialize and show
 * both refresh the view, while hide and any data change hide it. Readiness follows whether the
 * view is really on screen.
 */
package me.ele.star.order.base;

import android.view.View;

import me.ele.star.order.model.OrderModel;
import me.ele.star.order.view.BigHongbaoView;

public class BigHongbaoPanel extends BaseOrderController implements PanelControl {
    public BigHongbaoView bigHongbaoView;

    public BigHongbaoPanel(OrderHost host, OrderModel.OrderDetailData orderData) {
        super(host);
        bigHongbaoView = new BigHongbaoView(getActivity());
        bigHongbaoView.setData(orderData);
    }
    @Override
    public void initialize() {
        if (bigHongbaoView != null) {
            bigHongbaoView.refresh();
        }
    }

    @Override
    public View createView() {
        return bigHongbaoView;
    }

    @Override
    public boolean isReady() {
        // isShown is false unless the view and all its ancestors are visible and attached to a
        // window, so a new panel stays not ready until it is displayed.
        return bigHongbaoView != null && bigHongbaoView.isShown();
    }

    @Override
    public void onDataChanged() {
        hide();
    }

    /**
     * The negation of isReady, so a null view also counts as hidden.
     */
    public boolean isHidden() {
        return !isReady();
    }

    @Override
    public void show() {
        if (bigHongbaoView != null) {
            bigHongbaoView.refresh();
        }
    }

    @Override
    public void hide() {
        if (bigHongbaoView != null) {
            bigHongbaoView.hide();
        }
    }
}
