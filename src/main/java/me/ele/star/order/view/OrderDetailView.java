/*
 * Declares the calls that drive the main order detail screen. They cover the status code and a
 * countdown in milliseconds, the detail data and sub-orders, messages and prompts, and show and
 * hide calls for the punctual-arrival and tying promotion sections. The rest handle the arrival
 * time highlight, loading, refresh completion and closing open dialogs.
 */
package me.ele.star.order.view;

import me.ele.star.order.model.HighLightInfo;
import me.ele.star.order.model.OrderItemModel;
import me.ele.star.order.model.OrderModel;
import me.ele.star.waimaihostutils.base.mvp.MvpView2;

/**
 * 订单详情view
 */
public interface OrderDetailView extends MvpView2 {

    void setStatus(int i);

    void setCountdown(long millisInFuture);

    void hideSubTitle();

    void showOrderDetail(OrderModel.OrderDetailData data);

    void showMessage(String msg);

    void hidePunctualInfo(OrderItemModel.PunctualArriveInfo info);

    void showTyingZsd(OrderModel.OrderDetailData.TyingZsdPlus info, boolean canShowTip);

    void showPromptInfo(OrderItemModel.PromptInfo info);

    void showSubOrder(OrderModel.OrderDetailData data);

    void hideLoading();

    void showOrderInfo(OrderModel.OrderDetailData data);

    void refreshView();

    void showLoadingView();

    void hideTyingZsd();

    void showPunctualInfo(OrderItemModel.PunctualArriveInfo info);

    void hideDialogs();

    void onRefreshComplete();

    void showPrompt(String millisTime, boolean isDeliverOverTime, String overTimeInfo);

    void setArriveTime(HighLightInfo info);
}
