/*
 * Shows an activity banner on the order-detail or order-success screen and handles its click. Each
 * bind method checks that banner data with a URL and detail link exists, stores the link and image
 * id in fields, and passes the URL to the view. If anything is missing it calls initPresenter and
 * leaves the fields from an earlier bind as they were. onBannerClick reads those fields to route
 * to the link, then sends a trace and click statistic picked by the hosting Activity class. The
 * show statistic is sent at most once per presenter, and only from the order-detail bind.
 */
package app.network;

import android.text.TextUtils;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import me.ele.star.order.activity.OrderDetailActivity;
import me.ele.star.order.activity.OrderSuccessActivity;
import me.ele.star.order.model.OrderModel;
import me.ele.star.order.model.OrderSuccessHeaderModel;
import me.ele.star.order.view.OrderTipView;
import me.ele.star.router.web.UrlRouter;
import me.ele.star.waimaihostutils.base.mvp.BasePresenter;
import me.ele.star.waimaihostutils.stat.DATraceManager;
import me.ele.star.waimaihostutils.stat.PageNameManager;
import me.ele.star.waimaihostutils.stat.StatReporter2;

import org.json.JSONObject;

/**
 * 活动 banner
 */
public class RecommendBannerPresenter extends BasePresenter<OrderTipView> {

    /**
     * Link from the last successful bind; while it is null, clicks are ignored.
     */
    public String activityDetailLink;
    /**
     * Image id sent in statistics; it is replaced with "" only on the invite path's first tracked
     * show.
     */
    public String imageId;

    /**
     * Set after the invite banner's show event is sent, so repeated bindInviteBanner calls report
     * the show only once for this presenter.
     */
    public boolean showTracked = false;

    public RecommendBannerPresenter() {
        super();
        InstantFixClassMap.get(705, 5055);
    }

    public void bindInviteBanner(OrderModel.OrderDetailData orderData) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(705, 5056);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(5056, this, orderData);
            return;
        }
        // All four must hold; otherwise initPresenter is called and the stored link and image id
        // keep the values from any earlier bind.
        if (orderData == null
                || orderData.getInvite_activity_info() == null
                || TextUtils.isEmpty(orderData.getInvite_activity_info().getBanner_url())
                || TextUtils.isEmpty(orderData.getInvite_activity_info().getActivity_detail_link())) {
            getViewInterface().initPresenter();
            return;
        }

        activityDetailLink = orderData.getInvite_activity_info().getActivity_detail_link();
        String url = orderData.getInvite_activity_info().getBanner_url();
        imageId = orderData.getInvite_activity_info().getImage_id();

        getViewInterface().showTip(url);

        if (!showTracked) {
            if (TextUtils.isEmpty(imageId)) {
                imageId = "";
            }

            // The extras are built with putJsonValue, image_id inside common, and sent with the
            // previous page name.
            JSONObject extInfo = StatReporter2.putJsonValue(new JSONObject(), "image_id", imageId);
            JSONObject extras = StatReporter2.putJsonValue(new JSONObject(), "common", extInfo);

            StatReporter2.sendEvent("orderpg.yunyingweipg",
                    PageNameManager.getInstance().getPreviousPageName(),
                    "show",
                    extras.toString());

            showTracked = true;
        }
    }

    /**
     * Same checks and fields as the invite path, but it sends no show statistic and does not touch
     * showTracked.
     */
    public void bindSuccessBanner(OrderSuccessHeaderModel headerModel) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(705, 5057);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(5057, this, headerModel);
            return;
        }
        if (headerModel == null
                || headerModel.getActivityBannerInfo() == null
                || TextUtils.isEmpty(headerModel.getActivityBannerInfo().getBanner_url())
                || TextUtils.isEmpty(headerModel.getActivityBannerInfo().getActivity_detail_link())) {
            getViewInterface().initPresenter();
            return;
        }

        activityDetailLink = headerModel.getActivityBannerInfo().getActivity_detail_link();

        String url = headerModel.getActivityBannerInfo().getBanner_url();

        imageId = headerModel.getActivityBannerInfo().getImage_id();

        getViewInterface().showTip(url);
    }

    public void onBannerClick() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(705, 5058);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(5058, this);
            return;
        }
        // No successful bind has stored a link yet.
        if (activityDetailLink == null) {
            return;
        }

        // Routing comes first and tracking second; a Context that is neither activity class below
        // gets routing with no statistic.
        UrlRouter.route(activityDetailLink, getContext());

        // Success screen: a fixed trace item at the recommend page level with code suffix -1-1,
        // then a simple click event.
        if (getContext() instanceof OrderSuccessActivity) {
            // 推荐位写页面traceID
            DATraceManager.getInstance().addTraceItem(DATraceManager.PageCodeAndLevel.ORDER_RECOMMEND_PAGE.mLevel,
                    DATraceManager.PageCodeAndLevel.ORDER_RECOMMEND_PAGE.mCode + "-1-1", "", "");

            StatReporter2.sendEventSimple("recommandpg.bannermd", "click");
        } else if (getContext() instanceof OrderDetailActivity) {
            JSONObject extInfo = StatReporter2.putJsonValue(new JSONObject(), "image_id", imageId);
            JSONObject extras = StatReporter2.putJsonValue(new JSONObject(), "common", extInfo);
            // 订单详情写页面traceID
            DATraceManager.getInstance().addTraceByUrl(DATraceManager.PageCodeAndLevel.ORDERDETAIL_PAGE.mLevel,
                    DATraceManager.PageCodeAndLevel.ORDERDETAIL_PAGE.mCode + "-5-1", activityDetailLink);

            StatReporter2.sendStatisticRequest("orderpg.yunyingweibtn", "click", extras.toString());
        }
    }
}
