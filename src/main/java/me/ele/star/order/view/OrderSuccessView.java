/*
 * View callback for the screen shown after an order succeeds: a message or a controller's error,
 * recommendations, order info built from header, pay-again and detail models, plus refresh and
 * loading-dialog control.
 */
package me.ele.star.order.view;

import me.ele.star.order.base.BaseOrderController;
import me.ele.star.order.model.OrderModel;
import me.ele.star.order.model.OrderPayAgainModel;
import me.ele.star.order.model.OrderRecommendModel;
import me.ele.star.order.model.OrderSuccessHeaderModel;
import me.ele.star.waimaihostutils.base.mvp.ViewCallback;

public interface OrderSuccessView extends ViewCallback {

    public void showMessage(String message);

    public void showErrorInfo(BaseOrderController data);

    public void showRecommend(OrderRecommendModel.Result data);

    public void showOrderInfo(OrderSuccessHeaderModel header, OrderPayAgainModel payAgain, OrderModel.OrderDetailData detail);

    public void refresh();

    public void dismissLoadingDialog();

    public void showLoadingDialog();

}
