/*
 * Binds one banner into the operation picture view from either of two sources: the order detail's
 * invite activity info or the order success header's banner info. It keeps the detail link so that
 * a later onPicClick can route to it and send a click statistic.
 */
package gpt;

import android.text.TextUtils;

import com.baidu.lbs.waimai.model.OrderSuccessHeaderModel;
import com.baidu.lbs.waimai.waimaihostutils.base.mvp.BaseLayoutPresenter;
import com.baidu.lbs.waimai.waimaihostutils.stat.StatUtils;

import me.ele.star.order.model.OrderModel;
import me.ele.star.router.web.UrlRouter;

/**
 * The activity banner of the order detail and order success pages: it shows only with both a
 * banner picture and a detail link, and a click opens the link.
 */
public class OrderDetailOperatePresenter extends BaseLayoutPresenter<OrderDetailOperateView> {

    /**
     * Null until a banner with both a picture and a link is bound; hiding the picture does not
     * reset it. onPicClick does nothing while it is null.
     */
    private String activityDetailLink;

    public void setDetailData(OrderModel.OrderDetailData detailData) {
        bind(detailData == null ? null : detailData.getInvite_activity_info());
    }

    public void setHeaderModel(OrderSuccessHeaderModel headerModel) {
        bind(headerModel == null ? null : headerModel.getActivityBannerInfo());
    }

    private void bind(OrderModel.OrderDetailData.InviteActivityInfo info) {
        OrderDetailOperateView view = getViewInterface();
        if (view == null) {
            return;
        }
        // A missing info, picture or link each hide the banner, so the picture never shows without
        // a link behind it.
        if (info == null || TextUtils.isEmpty(info.getBanner_url()) || TextUtils.isEmpty(info.getActivity_detail_link())) {
            view.hideOperatePic();
            return;
        }
        activityDetailLink = info.getActivity_detail_link();
        view.showOperatePic(info.getBanner_url());
    }

    /**
     * Routing and the click statistic happen only when a link and a context both exist, and the
     * statistic is sent after the route.
     */
    public void onPicClick() {
        if (activityDetailLink == null || getContext() == null) {
            return;
        }
        UrlRouter.route(activityDetailLink, getContext());
        StatUtils.sendStatistic("orderpg.yunyingweibtn", "click");
    }
}
