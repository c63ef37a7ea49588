/*
 * Header of the order-success list. It shows payment status, expected delivery time, delivery
 * brand, reminder text, an operation widget, action buttons and the recommendation title.
 * setHeaderData drives it: a null header model puts it in the failed state with one button.
 * Otherwise it fills the status views, passes the model to the operate widget and lays out two
 * buttons. The smart-pay status and recommendation title are set separately by their own methods.
 */
package com.baidu.lbs.waimai.fragment.ordersuccess;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.model.HighLightInfo;
import com.baidu.lbs.waimai.model.OrderPayAgainModel;
import com.baidu.lbs.waimai.model.OrderSuccessHeaderModel;
import com.baidu.lbs.waimai.waimaihostutils.stat.StatUtils;
import com.baidu.lbs.waimai.waimaihostutils.utils.DensityUtils;
import com.baidu.lbs.waimai.widget.OrderDetailOperateWidget;
import com.baidu.waimai.comuilib.widget.NumberTextView;

public class OrderSuccessHeader extends RelativeLayout {
    private TextView orderStatusText;
    private NumberTextView expectedTimeText;
    private TextView oneYuanText;

    private TextView smartPaySignStatusText;
    private TextView deliveryBrandText;

    private OrderDetailOperateWidget operateWidget;
    private LinearLayout buttonLayout;
    /**
     * Success and paying share one color, while failure uses its own.
     */
    private static final int successColor = Color.parseColor("#FF2D4B");
    private static final int payingColor = Color.parseColor("#FF2D4B");
    private static final int failColor = Color.parseColor("#FF9E36");

    /**
     * Both models are kept because updateStatusViews and fillButtons read them after setHeaderData
     * returns.
     */
    private OrderSuccessHeaderModel headerModel;
    private Activity activity;
    private OrderPayAgainModel payAgainModel;
    private TextView recommendTitleView;

    public OrderSuccessHeader(Context context) {
        super(context);
        initView(context);
    }

    public OrderSuccessHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        inflate(context, R.layout.fragment_order_success_header, this);
        // The context must be an Activity, since the button factory is built from it; the cast
        // fails for any other context.
        activity = (Activity) context;
        orderStatusText = (TextView) findViewById(R.id.order_status_text);
        expectedTimeText = (NumberTextView) findViewById(R.id.order_expected_text);
        oneYuanText = (TextView) findViewById(R.id.oneyuan_text);
        operateWidget = (OrderDetailOperateWidget) findViewById(R.id.operate_widget);
        buttonLayout = (LinearLayout) findViewById(R.id.btn_layout);
        recommendTitleView = (TextView) findViewById(R.id.recommend_title);
        deliveryBrandText = (TextView) findViewById(R.id.delivery_brand);
        smartPaySignStatusText = (TextView) findViewById(R.id.smart_pay_sign_status);

    }

    public void setHeaderData(OrderSuccessHeaderModel headerData, OrderPayAgainModel payAgainModel) {
        // Stored before any fillButtons call, since each call builds its factory from this field.
        this.payAgainModel = payAgainModel;
        headerModel = headerData;

        if (headerData == null) {
            // 不能正常获得后台数据时,默认为支付失败
            showPayFailedState();
        } else {
            updateStatusViews();
            updateOperateWidget();
            fillButtons(0,1);
        }
    }


    public void setSmartPaySignStatus(String status) {
        // An empty status leaves the text view as it was and sends no statistic. A non-empty
        // status is shown and records a show event.
        if (!TextUtils.isEmpty(status)) {
            smartPaySignStatusText.setText(status);
            smartPaySignStatusText.setVisibility(View.VISIBLE);
            StatUtils.sendStatistic("recommandpg.smartpay.opensuccesslv", "show");
        }
    }

    public void setRecommendTitleView(String title) {
        // The title is hidden whenever DensityUtils.isEmpty reports the value as empty.
        if (DensityUtils.isEmpty(title)) {
            recommendTitleView.setVisibility(View.GONE);
        } else {
            recommendTitleView.setText(title);
            recommendTitleView.setVisibility(View.VISIBLE);
        }
    }


    private void showPayFailedState() {
        orderStatusText.setText("支付失败");
        orderStatusText.setTextColor(failColor);
        orderStatusText.setVisibility(View.VISIBLE);
        expectedTimeText.setVisibility(View.GONE);
        deliveryBrandText.setVisibility(View.GONE);
        oneYuanText.setVisibility(View.GONE);
        // The failed state lays out a single button of type 2. Success or paying lays out types 0
        // and 1 instead.
        fillButtons(2);
    }

    private void updateStatusViews() {
        HighLightInfo expectedSendTime = headerModel.getExpectedSendTime();
        String remindInfo = headerModel.getOneYuanText();
        String status;
        int statusColor;
        // Offline payment takes priority over the pay status. Otherwise only a status of 1 counts
        // as success, and any other value shows the paying text.
        if (headerModel.isOffLinePay()) {
            status = "下单成功,货到付款";
            statusColor = successColor;

        } else {
            if (1 == headerModel.getPayStatus()) {
                status = "支付成功";
                statusColor = successColor;
            } else {
                status = "支付中...";
                statusColor = payingColor;
            }
        }
        orderStatusText.setText(status);
        orderStatusText.setTextColor(statusColor);
        orderStatusText.setVisibility(status != null ? View.VISIBLE : View.INVISIBLE);
        setExpectedTime(expectedTimeText, expectedSendTime);
        if (!TextUtils.isEmpty(headerModel.getFront_logistics_text())) {
            deliveryBrandText.setText(headerModel.getFront_logistics_text());
            deliveryBrandText.setVisibility(View.VISIBLE);
        } else {
            deliveryBrandText.setVisibility(View.GONE);
        }
        // Text is set only when non-empty, but visibility follows DensityUtils.isEmpty. An empty
        // reminder therefore keeps its old text but is hidden.
        if (null != remindInfo && !remindInfo.isEmpty())
            oneYuanText.setText(remindInfo);

        oneYuanText.setVisibility(DensityUtils.isEmpty(remindInfo) ? View.GONE : View.VISIBLE);
    }

    private void updateOperateWidget() {
        // The widget may be absent from the layout, in which case this step is skipped.
        if (operateWidget != null) {
            operateWidget.setOrderDetailOperateData(headerModel);
        }
    }

    public void fillButtons(int... btnType) {
        ButtonFactory buttonFactory = new ButtonFactory(activity, payAgainModel);
        // Clearing first makes repeated calls replace the buttons instead of appending to them.
        buttonLayout.removeAllViews();
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // Margins are in pixels: 20 on each horizontal side of every button.
        params.setMargins(20, 0, 20, 0);
        for (int type : btnType) {
            // Buttons are added in argument order, so fillButtons(0,1) places type 0 before type
            // 1.
            View button = buttonFactory.createButton(type);
            buttonLayout.addView(button, params);
        }
    }


    public void setExpectedTime(NumberTextView mArriveTime, HighLightInfo expectedTime) {
        // Missing info or empty text hides the time view and skips styling.
        if (expectedTime == null || TextUtils.isEmpty(expectedTime.getText())) {
            mArriveTime.setVisibility(View.GONE);
            return;
        }

        String expectedTiemStyle="#ff2d4b";
        // The fixed hex color is passed to HighLightInfo.getStyle, and its result becomes the
        // displayed text.
        mArriveTime.setText(expectedTime.getStyle(expectedTiemStyle));
        mArriveTime.setVisibility(View.VISIBLE);
    }
}
