/*
 * Presenter that hands one order's detail data to each section of the attached OrderDetailInfoView
 * in a single pass.
 */
package app.network;

import me.ele.star.order.model.OrderModel;
import me.ele.star.order.view.OrderDetailInfoView;
import me.ele.star.waimaihostutils.base.mvp.BasePresenter;

public class OrderDetailBinder extends BasePresenter<OrderDetailInfoView> {

    /**
     * Passes the same object to the view's ten section methods in this fixed order, without
     * checking isViewAttached() first; each section decides on its own how to treat missing
     * fields.
     */
    public void bindAll(OrderModel.OrderDetailData detailData) {
        getViewInterface().showStatusInfo(detailData);
        getViewInterface().showFoodInfo(detailData);
        getViewInterface().showPayInfo(detailData);
        getViewInterface().showShopInfo(detailData);
        getViewInterface().showBasicInfo(detailData);
        getViewInterface().showRiderInfo(detailData);
        getViewInterface().showTimeInfo(detailData);
        getViewInterface().showDiscountInfo(detailData);
        getViewInterface().showMemberInfo(detailData);
        getViewInterface().showFooterInfo(detailData);
    }
}
