/*
 * Maps order detail to a ControllerFactory type code, based only on the user-marketing activity
 * URL.
 */
package me.ele.star.order.base;

import me.ele.star.order.model.OrderModel;
import me.ele.star.waimaihostutils.utils.CommonUtils;

public class OrderViewTypeResolver {
    private OrderModel.OrderDetailData orderDetail;

    public OrderViewTypeResolver(OrderModel.OrderDetailData orderDetail) {
        this.orderDetail = orderDetail;
    }

    public int getViewType() {
        OrderModel.OrderDetailData.UsermarketingInfo info = orderDetail.getUsermarketing_info();
        orderDetail.getDashang_knight_info();
        // A null marketing info or an empty activity URL gives TYPE_DEFAULT; otherwise the result
        // is TYPE_MARKETING.
        boolean hasHongbao = info != null && !CommonUtils.isStringEmpty(info.getOrder_activity_h5_url());
        if (hasHongbao)
            return ControllerFactory.TYPE_MARKETING;
        else
            return ControllerFactory.TYPE_DEFAULT;
    }
}
