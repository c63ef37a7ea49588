/*
 * Shows a food-safety claim banner on the order detail page. setWidgetModel reads the order's
 * claim info, sends a show statistic, and fills the title and second line according to the claim
 * status. When a claim URL is present, the whole widget becomes clickable. A click routes to that
 * URL, asks the registered RiskCallback to refresh, and sends a click statistic.
 */
package me.ele.star.order.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import me.ele.star.order.OrderResources;
import me.ele.star.order.model.OrderModel;
import me.ele.star.router.web.UrlRouter;
import me.ele.star.waimaihostutils.stat.StatReporter2;

public class OrderFoodSafetyRiskWidget extends RelativeLayout {
    public final static int STATUS_SUBTITLE = 0;
    public final static int STATUS_PROMPT = 1;
    public TextView titleView;
    public TextView subtitleView;
    public RiskCallback riskCallback;

    public OrderFoodSafetyRiskWidget(Context context) {
        this(context, null);
    }

    public OrderFoodSafetyRiskWidget(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OrderFoodSafetyRiskWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        inflate(getContext(), OrderResources.LayoutRes2.order_food_safety_risk_widget, this);
        titleView = (TextView) findViewById(OrderResources.IdRes2.default_status_title);
        subtitleView = (TextView) findViewById(OrderResources.IdRes2.default_status_subtitle);
    }

    public void setWidgetModel(OrderModel.OrderDetailData model) {
        // With a null model or no claim info, the method returns before the show statistic, so the
        // widget keeps whatever it showed before.
        if (model == null || model.getClaimInfo() == null) {
            return;
        }
        //统计
        StatReporter2.sendStatistic("orderdetailpg.foodsafe", "show");
        final OrderModel.OrderDetailData.ClaimInfo claimInfo = model.getClaimInfo();
        // The status string is parsed as an int. Status 0 puts the subtitle under the title, and
        // status 1 puts the prompt message there instead. Any other value leaves both text views
        // unchanged but still goes on to the URL check.
        switch (Integer.parseInt(claimInfo.getClaimStatus())) {
            case STATUS_SUBTITLE:
                titleView.setText(claimInfo.getTitle());
                subtitleView.setText(claimInfo.getSubtitle());
                break;
            case STATUS_PROMPT:
                titleView.setText(claimInfo.getTitle());
                subtitleView.setText(claimInfo.getPromptMsg());
                break;
        }
        if (!TextUtils.isEmpty(claimInfo.getClaimApplyUrl())) {
            // The listener captures claimInfo at bind time but reads riskCallback at click time,
            // so a callback registered after binding still gets the refresh request.
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    UrlRouter.route(claimInfo.getClaimApplyUrl(), getContext());
                    if (riskCallback != null) {
                        riskCallback.refreshNeeded(true);
                    }
                    StatReporter2.sendStatistic("orderdetailpg.foodsafebtn", "click");     //统计
                }
            });
        }
    }

    public void setNeedRefreshListener(RiskCallback callback) {
        this.riskCallback = callback;
    }

    /**
     * The click handler in setWidgetModel always passes true.
     */
    public interface RiskCallback{
        void refreshNeeded(boolean isNeedRefresh);
    }
}
