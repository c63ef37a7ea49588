/*
 * Controller with no view of its own that, when initialized, opens the order's marketing activity
 * page named in the order detail data.
 */
package me.ele.star.order.base;

import android.view.View;

import me.ele.star.order.model.OrderModel;
import me.ele.star.router.web.BridgeTranslucentWebview;
import me.ele.star.router.web.UrlRouter;
import me.ele.star.waimaihostutils.utils.CommonUtils;

public class OrderActivityItem extends BaseOrderController {

    public OrderModel.OrderDetailData.UsermarketingInfo marketingInfo;

    public OrderActivityItem(OrderHost host, OrderModel.OrderDetailData orderDetailData) {
        super(host);
        // Only the marketing info is kept from the detail data.
        this.marketingInfo = orderDetailData.getUsermarketing_info();

    }

    @Override
    public void initialize() {
        // Skips when the info or its page URL is missing; otherwise the router tries the URL
        // first, and a translucent web view opens it only when routing returns false.
        if ((marketingInfo != null && !CommonUtils.isStringEmpty(marketingInfo.getOrder_activity_h5_url())) && !UrlRouter.route(marketingInfo.getOrder_activity_h5_url(), getActivity())) {
            BridgeTranslucentWebview.startFromUrl(getActivity(), marketingInfo.getOrder_activity_h5_url());
        }
    }

    @Override
    public View createView() {
        return null;
    }

    @Override
    public boolean isReady() {
        return false;
    }

    @Override
    public void onDataChanged() {

    }


}
