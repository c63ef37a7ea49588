/*
 * Displays a one-yuan lottery entry with its price, quantity and title, and opens a rule page on
 * tap. setModel hides the inflated layout when the model is null or its show flag is "0".
 * Otherwise it fills the texts, updates priceDigits from the amount's length and fits the price
 * text to the width held by PriceWidthHolder. It also stores the rule URL as the statement icon's
 * tag. onClick reads that tag and uses the activity set through setActivity for its network check
 * and toast.
 */
package me.ele.star.order.view;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import me.ele.star.comuilib.widget.CustomToast;
import me.ele.star.order.OrderResources;
import me.ele.star.order.base.PriceWidthHolder;
import me.ele.star.order.model.OneYuanLotteryContainerModel;
import me.ele.star.router.web.UrlRouter;
import me.ele.star.waimaihostutils.utils.NetworkUtils;
import me.ele.star.waimaihostutils.utils.Utils;

public class OneYuanContainer extends LinearLayout implements View.OnClickListener {
    public TextView lotteryPriceView;
    public TextView buyNumberView;
    public TextView lotteryNameView;
    public LinearLayout statementIcon;
    public ViewGroup container;
    public Activity activity;
    public RelativeLayout priceLayout;

    public int priceDigits = 1;

    public OneYuanContainer(Context context) {
        super(context);
        initView(context);
    }

    public OneYuanContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        // View.inflate with this as the root attaches the layout and returns the root, so
        // container is this view itself.
        container = (ViewGroup) inflate(context,
                OrderResources.LayoutRes2.order_one_yuan_lottery_container, this);
        container.setVisibility(VISIBLE);
        buyNumberView = (TextView) container
                .findViewById(OrderResources.IdRes2.buy_number);
        lotteryNameView = (TextView) container
                .findViewById(OrderResources.IdRes2.lottery_name);
        lotteryPriceView = (TextView) container
                .findViewById(OrderResources.IdRes2.lottery_price);
        statementIcon = (LinearLayout) container.findViewById(
                OrderResources.IdRes2.statement_icon);
        priceLayout = (RelativeLayout) container.findViewById(
                OrderResources.IdRes2.price_layout);
    }

    public void setModel(OneYuanLotteryContainerModel model) {
        if (model == null || model.getIs_show().equals("0")) {
            // Because container is this view, the setVisibility(VISIBLE) call in the other branch
            // re-shows it when a later model has a show flag other than "0".
            container.setVisibility(GONE);
        } else {
            lotteryPriceView.setText(model.getBuy_amount());
            buyNumberView.setText("x" + model.getBuy_num());

            // Example: with priceDigits 1 and amount "1.00", 1 - 2 = -1 is less than 4, so
            // priceDigits becomes 4; a later amount "9" gives 4 - 2 = 2, not less than 1, so it
            // stays 4.
            if (!TextUtils.isEmpty(model.getBuy_amount()) && (priceDigits - 2) < model.getBuy_amount().length()) {
                priceDigits = model.getBuy_amount().length();
            }

            adjustPriceSize();

            if (TextUtils.isEmpty(model.getRule_url())) {
                statementIcon.setVisibility(GONE);
                // Clearing the tag means a tap on the title finds no URL and routes nowhere.
                statementIcon.setTag(null);
            } else {
                statementIcon.setVisibility(VISIBLE);
                statementIcon.setTag(model.getRule_url());
                statementIcon.setOnClickListener(this);
            }
            lotteryNameView.setText(model.getTitle());
            // The title is always clickable, but it routes only when the statement icon holds a
            // rule URL.
            lotteryNameView.setOnClickListener(this);
            setVisibility(VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == OrderResources.IdRes2.statement_icon
                || v.getId() == OrderResources.IdRes2.lottery_name) {
            // A network type of 0 is treated as offline, so a toast is shown instead of routing.
            if (NetworkUtils.getNetworkType(activity) == 0) {
                new CustomToast(activity, "当前网络不可用，请稍后重试")
                        .showFor(0);
            } else if (!TextUtils.isEmpty((String) statementIcon.getTag())) {
                UrlRouter.routeNativePage(getContext(), (String) statementIcon.getTag());
            }
        }
    }

    private void adjustPriceSize() {
        // The width comes from the shared PriceWidthHolder singleton, so every price view fitted
        // this way uses the same right-hand width.
        int width = PriceWidthHolder.getInstance().getRightWidth();
        Utils.adjustTextViewSize(lotteryPriceView, width);
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }
}
