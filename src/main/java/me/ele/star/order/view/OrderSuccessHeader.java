/*
 * Shows the header of an order result screen: payment status, expected delivery time, delivery
 * brand tag, a one-line promo text, super-VIP mission progress and a row of pay-again buttons. The
 * constructors inflate the layout and look up every child view. setHeaderData is the main entry. A
 * null header model shows the failed state with button tag 2. Otherwise it fills the status, the
 * operate widget and the mission, then adds button tag 0, or tags 0 and 1 when the user is not a
 * guest. setSmartPaySignStatus and setRecommendTitleView can be called on their own.
 */
package me.ele.star.order.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import me.ele.star.comuilib.widget.NumberTextView;
import me.ele.star.order.OrderResources;
import me.ele.star.order.base.PayAgainHelper;
import me.ele.star.order.model.HighLightInfo;
import me.ele.star.order.model.OrderModel;
import me.ele.star.order.model.OrderPayAgainModel;
import me.ele.star.order.model.OrderSuccessHeaderModel;
import me.ele.star.order.widget.OrderDetailOperateWidget;
import me.ele.star.router.web.UrlRouter;
import me.ele.star.waimaihostutils.stat.StatReporter2;
import me.ele.star.waimaihostutils.utils.CommonUtils;

public class OrderSuccessHeader extends RelativeLayout {

    public static final String STATUS_PAID = "支付成功";
    public static final String STATUS_PAY_ON_DELIVERY = "下单成功,货到付款";
    public static final String STATUS_PAYING = "支付中...";
    public static final String STATUS_PAY_FAILED = "支付失败";

    public static final String FRONT_LOGISTICS_SPECIAL_TAG = "蜂鸟专送";
    /**
     * COLOR_PRIMARY and COLOR_PAYING hold the same value, so the paid and paying states differ
     * only in their text.
     */
    public static final int COLOR_PRIMARY = Color.parseColor("#F0142d");
    public static final int COLOR_PAYING = Color.parseColor("#F0142d");
    public static final int COLOR_FAILED = Color.parseColor("#FF9E36");

    public TextView statusText;
    public NumberTextView expectedTimeText;
    public LinearLayout buttonLayout;
    public TextView oneYuanView;
    public TextView recommendTitleView;
    public TextView deliveryBrandView;
    public OrderDetailOperateWidget operateWidget;

    /**
     * payAgainModel is read by every addButtons call through a new PayAgainHelper, so it must be
     * assigned before buttons are added.
     */
    public OrderPayAgainModel payAgainModel;
    public OrderSuccessHeaderModel headerModel;
    public Activity activity;


    public OrderSuccessHeader(Context context) {
        super(context);
        initViews(context);
    }

    public OrderSuccessHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void initViews(Context context) {
        inflate(context, OrderResources.LayoutRes2.order_success_fragment_header, this);
        // The context must be an Activity: this cast throws ClassCastException for any other
        // context, and the activity is later handed to PayAgainHelper.
        activity = (Activity) context;
        statusText = (TextView) findViewById(OrderResources.IdRes2.order_status_text);
        expectedTimeText = (NumberTextView) findViewById(OrderResources.IdRes2.order_expected_text);
        oneYuanView = (TextView) findViewById(OrderResources.IdRes2.oneyuan_text);
        operateWidget = (OrderDetailOperateWidget) findViewById(OrderResources.IdRes2.operate_widget);
        buttonLayout = (LinearLayout) findViewById(OrderResources.IdRes2.btn_layout);
        recommendTitleView = (TextView) findViewById(OrderResources.IdRes2.recommend_title);
        deliveryBrandView = (TextView) findViewById(OrderResources.IdRes2.delivery_brand); // 配送品牌
        // The smart pay and member task fields are declared further down the class but assigned
        // here. Each id must exist in the inflated layout, or the later setters fail on a null
        // view.
        smartPaySignStatusView = (TextView) findViewById(OrderResources.IdRes2.smart_pay_sign_status);

        memberTaskLayout = findViewById(OrderResources.IdRes2.member_task_layout);
        memberTaskTitleView = (TextView) findViewById(OrderResources.IdRes2.member_task_title);
        memberTaskProgressBar = (ProgressBar) findViewById(OrderResources.IdRes2.member_task_pb);
        memberTaskProgressText = (TextView) findViewById(OrderResources.IdRes2.member_task_progress);
    }

    /**
     * Both models are stored before any display step, because showPaidStatus reads headerModel and
     * addButtons reads payAgainModel. In the failed path, the operate widget and the member task
     * are left as they were.
     */
    public void setHeaderData(OrderSuccessHeaderModel headerModel, OrderPayAgainModel payAgainModel, OrderModel.OrderDetailData data) {
        this.payAgainModel = payAgainModel;
        this.headerModel = headerModel;
        if (headerModel == null) {
            showPayFailed();
        } else {
            showPaidStatus();
            refreshOperateWidget();
            setMemberTask(data);
            if (this.headerModel.isGuest()) {
                addButtons(0);
            } else {
                addButtons(0, 1);
            }
        }
    }

    public View memberTaskLayout;
    public TextView memberTaskTitleView;
    public ProgressBar memberTaskProgressBar;
    public TextView memberTaskProgressText;

    /**
     * The mission layout is made visible only when the mission has a non-empty title. This method
     * never hides it, so in the other cases it keeps whatever visibility it already had.
     */
    public void setMemberTask(OrderModel.OrderDetailData data) {
        if (data != null
                && data.getSuper_vip_mission() != null
                && !TextUtils.isEmpty(data.getSuper_vip_mission().getMission_title())) {

            final OrderModel.OrderDetailData.MemberTask memberTask = data.getSuper_vip_mission();
            memberTaskTitleView.setText(memberTask.getMission_title());

            StringBuilder memberTaskProgressTextStringBuilder = new StringBuilder();
            // The label is built from the raw strings before any parsing, so it still shows, for
            // example "2/5" or "a/5", even when parsing fails below.
            memberTaskProgressTextStringBuilder.append(memberTask.getValid_order_amount()).append("/").append(memberTask.getRequired_order_amount());

            try {
                // Empty or zero amounts set the progress to 0, which also avoids dividing by zero.
                // Example: 2 of 5 gives 2*100/5 = 40, and 1 of 3 truncates to 33. A value above
                // the bar's max is clamped by ProgressBar.
                if (TextUtils.isEmpty(memberTask.getValid_order_amount())
                        || TextUtils.isEmpty(memberTask.getRequired_order_amount())
                        || Integer.parseInt(memberTask.getValid_order_amount()) == 0
                        || Integer.parseInt(memberTask.getRequired_order_amount()) == 0) {
                    memberTaskProgressBar.setProgress(0);
                } else {
                    int valid_order_amount = Integer.parseInt(memberTask.getValid_order_amount());
                    int required_order_amount = Integer.parseInt(memberTask.getRequired_order_amount());
                    memberTaskProgressBar.setProgress(valid_order_amount * 100 / required_order_amount);
                }
            } catch (NumberFormatException e) {
                memberTaskProgressBar.setProgress(0);
            }

            memberTaskProgressText.setText(memberTaskProgressTextStringBuilder);
            if (!TextUtils.isEmpty(memberTask.getJump_url())) {
                // The click route is set only when a jump URL exists. Otherwise the layout keeps
                // any listener set by an earlier call.
                memberTaskLayout.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UrlRouter.route(memberTask.getJump_url(), getContext());
                    }
                });

            }
            memberTaskLayout.setVisibility(VISIBLE);
        }
    }

    public void setSmartPaySignStatus(String status) {
        if (!TextUtils.isEmpty(status)) {
            smartPaySignStatusView.setText(status);
            smartPaySignStatusView.setVisibility(View.VISIBLE);
            // The statistic is sent on every call with a non-empty status. An empty status leaves
            // the view as it was and sends nothing.
            StatReporter2.sendStatistic("recommandpg.smartpay.opensuccesslv", "show");
        }
    }

    public TextView smartPaySignStatusView;

    public void setRecommendTitleView(String title) {
        if (CommonUtils.isStringEmpty(title)) {
            recommendTitleView.setVisibility(View.GONE);
        } else {
            recommendTitleView.setText(title);
            recommendTitleView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The failed state hides the time, brand and promo views and replaces any buttons with the
     * single tag-2 button.
     */
    private void showPayFailed() {
        statusText.setText(STATUS_PAY_FAILED);
        statusText.setTextColor(COLOR_FAILED);
        statusText.setVisibility(View.VISIBLE);
        expectedTimeText.setVisibility(View.GONE);
        deliveryBrandView.setVisibility(GONE);
        oneYuanView.setVisibility(View.GONE);
        addButtons(2);
    }

    private void showPaidStatus() {
        int textColor;
        String status;
        HighLightInfo expectedSendTime;
        String paySuccess;

        expectedSendTime = headerModel.getExpectedSendTime();
        paySuccess = headerModel.getOneYuanText();
        // Offline payment takes priority over the pay status. Only a pay status of 1 counts as
        // paid, and any other value is shown as paying.
        if (headerModel.isOffLinePay()) {
            status = STATUS_PAY_ON_DELIVERY;
            textColor = COLOR_PRIMARY;
        } else if (1 == headerModel.getPayStatus()) {
            status = STATUS_PAID;
            textColor = COLOR_PRIMARY;
        } else {
            status = STATUS_PAYING;
            textColor = COLOR_PAYING;
        }

        statusText.setText(status);
        statusText.setTextColor(textColor);
        statusText.setVisibility(status != null ? View.VISIBLE : INVISIBLE);
        setExpectedTime(expectedTimeText, expectedSendTime);

        if (!TextUtils.isEmpty(headerModel.getFront_logistics_text())) {
            String front_logistics_text = headerModel.getFront_logistics_text();
            deliveryBrandView.setText(front_logistics_text);
            deliveryBrandView.setVisibility(VISIBLE);
            // Only an exact match with FRONT_LOGISTICS_SPECIAL_TAG gets the blue tag style. Any
            // other brand text gets the gray one.
            setDeliveryTagStyle(FRONT_LOGISTICS_SPECIAL_TAG.equals(front_logistics_text));
        } else {
            deliveryBrandView.setVisibility(GONE);
        }

        if (paySuccess != null && !paySuccess.isEmpty()) {
            oneYuanView.setText(paySuccess);
        }
        oneYuanView.setVisibility(CommonUtils.isStringEmpty(paySuccess) ? GONE : View.VISIBLE);
    }

    private void refreshOperateWidget() {
        if (operateWidget != null) {
            operateWidget.setOrderDetailOperateData(headerModel);
        }
    }

    /**
     * The button row is cleared on each call, so repeated calls replace the buttons rather than
     * add to them. Each button gets 20 pixels of margin on the left and right, and what a tag
     * creates is decided by PayAgainHelper.createButton.
     */
    public void addButtons(int... buttonTags) {
        PayAgainHelper helper = new PayAgainHelper(activity, payAgainModel);
        buttonLayout.removeAllViews();
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.setMargins(20, 0, 20, 0);
        for (int tag : buttonTags) {
            buttonLayout.addView(helper.createButton(tag), lp);
        }
    }

    /**
     * The view is shown only when the info has text. Its styled text is taken from getStyle, with
     * the same red as COLOR_PRIMARY passed in.
     */
    public void setExpectedTime(NumberTextView expectedTimeView, HighLightInfo expectedSendTimeInfo) {
        if (expectedSendTimeInfo != null && !TextUtils.isEmpty(expectedSendTimeInfo.getText())) {
            expectedTimeView.setText(expectedSendTimeInfo.getStyle("#f0142d"));
            expectedTimeView.setVisibility(VISIBLE);
        } else {
            expectedTimeView.setVisibility(GONE);
        }
    }

    /**
     * The text color and the background drawable are switched together, so the tag always pairs
     * blue text with the blue background and dark text with the gray one.
     */
    private void setDeliveryTagStyle(boolean isFrontLogistic) {
        if (deliveryBrandView != null) {
            if (isFrontLogistic) { // 兼容前置时，特殊配送品牌
                deliveryBrandView.setTextColor(Color.parseColor("#00A6FF"));
                deliveryBrandView.setBackground(getResources().getDrawable(OrderResources.DrawableRes2.bdexpress_tag_top_tv_blue_bg));
            } else {
                deliveryBrandView.setTextColor(Color.parseColor("#333333"));
                deliveryBrandView.setBackground(getResources().getDrawable(OrderResources.DrawableRes2.bdexpress_tag_top_tv_gray_bg));
            }
        }
    }

}
