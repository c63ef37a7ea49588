/*
 * Chooses an order controller from the order detail. A resolver built from the same detail gives a
 * type code, and the marketing code yields an OrderActivityItem built with the stored host and
 * detail.
 */
package me.ele.star.order.base;

import me.ele.star.order.model.OrderModel;

public class DefaultControllerFactory implements ControllerFactory {
    private OrderViewTypeResolver viewTypeResolver;
    private OrderHost host;
    private OrderModel.OrderDetailData data;

    public DefaultControllerFactory(OrderHost host, OrderModel.OrderDetailData orderDetail) {
        viewTypeResolver = new OrderViewTypeResolver(orderDetail);
        this.data = orderDetail;
        this.host = host;
    }

    @Override
    public BaseOrderController createController() {
        checkNotNull(viewTypeResolver);
        int type = viewTypeResolver.getViewType();
        // Only TYPE_MARKETING yields a controller; TYPE_DEFAULT and any unknown code return null,
        // so callers must check the result.
        switch (type) {
            case TYPE_DEFAULT:
                return null;
            case TYPE_MARKETING:
                OrderActivityItem item = new OrderActivityItem(host, data);
                return item;
        }
        return null;
    }

    private void checkNotNull(Object controller) {
        if (controller == null)
            throw new NullPointerException("The controller attempted to build is invalid in "
                    + "current EventFactory!");
    }
}
