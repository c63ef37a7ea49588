package gpt;

import com.baidu.lbs.waimai.waimaihostutils.base.mvp.BaseLayoutPresenter;

import me.ele.star.order.model.OrderModel;

/**
 * Hands an order's detail to each part of the order detail head, top to bottom.
 */
public class OrderDetailHeadPresenter extends BaseLayoutPresenter<OrderDetailHeadView> {

    public void setDetailData(OrderModel.OrderDetailData detailData) {
        OrderDetailHeadView view = getViewInterface();
        if (view == null || detailData == null) {
            return;
        }
        view.showWeather(detailData);
        view.showOrderTip(detailData);
        view.showSendInfo(detailData);
        view.showFeedCard(detailData);
        view.showOrderOperate(detailData);
        view.showOrderDetail(detailData);
        view.showRefundDetail(detailData);
    }
}
