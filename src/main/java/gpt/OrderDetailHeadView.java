package gpt;

import com.baidu.lbs.waimai.waimaihostutils.base.mvp.BaseLayoutViewInterface;

import me.ele.star.order.model.OrderModel;

/**
 * The order detail's head as {@link OrderDetailHeadPresenter} fills it, one part at a time.
 */
public interface OrderDetailHeadView extends BaseLayoutViewInterface {

    void showWeather(OrderModel.OrderDetailData detailData);

    void showSendInfo(OrderModel.OrderDetailData detailData);

    void showFeedCard(OrderModel.OrderDetailData detailData);

    void showOrderDetail(OrderModel.OrderDetailData detailData);

    void showOrderOperate(OrderModel.OrderDetailData detailData);

    void showOrderTip(OrderModel.OrderDetailData detailData);

    void showRefundDetail(OrderModel.OrderDetailData detailData);
}
