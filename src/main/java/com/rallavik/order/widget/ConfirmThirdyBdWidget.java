/*
 * Shows an optional service row with a title, a fee, a reminder and an on/off switch. setModel
 * fills the row from ThirtyBdInfo and enables or greys out the switch. Toggling the switch reports
 * "1" or "0" through the SwitchListener registered with setThirdyBdWidgetListener, which must be
 * set before the first tap. Taps on the title, fee, question icon or reminder check the network
 * and then open the URL from the last model that was shown.
 */
package com.rallavik.order.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.lbs.waimai.waimaihostutils.stat.StatUtils;
import com.baidu.lbs.waimai.waimaihostutils.utils.NetworkStatsUtil;
import com.baidu.waimai.comuilib.widget.CustomToast;
import com.rallavik.order.OrderResources;
import com.rallavik.order.model.ThirtyBdInfo;
import com.rallavik.order.view.SlipButton;
import com.rallavik.router.web.WebRouter;

public class ConfirmThirdyBdWidget extends LinearLayout {

    private TextView titleView;
    private TextView amountView;
    private TextView hintView;
    private LinearLayout hintLayout;
    private SlipButton switchButton;
    private Context context;
    private ImageView questionIcon;
    private RelativeLayout relativeContainer;
    private SwitchListener switchListener;

    /**
     * Set only when setModel shows the row; a later call that hides the row leaves the old value
     * in place for setPopupWindow.
     */
    private ThirtyBdInfo info;

    public ConfirmThirdyBdWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView(context);
    }

    public ConfirmThirdyBdWidget(Context context) {
        super(context);
        this.context = context;
        initView(context);
    }

    private void initView(Context context) {
        inflate(context, OrderResources.Layout.order_confirm_third_bd_widget, this);
        titleView = (TextView) findViewById(OrderResources.Id.must_arrive_title);
        amountView = (TextView) findViewById(OrderResources.Id.must_arrive_money);
        hintView = (TextView) findViewById(OrderResources.Id.must_arrive_hint);
        hintLayout = (LinearLayout) findViewById(OrderResources.Id.must_arrive_hint_layout);
        switchButton = (SlipButton) findViewById(OrderResources.Id.slipbtn);
        hintLayout.setOnClickListener(clickListener);
        questionIcon = (ImageView) findViewById(OrderResources.Id.must_arrive_question);
        titleView.setOnClickListener(clickListener);
        amountView.setOnClickListener(clickListener);
        questionIcon.setOnClickListener(clickListener);
        // The handler flips the switch itself and then reports the new state.
        switchButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                switchButton.setSwitchState(!switchButton.isSwitchOn());
                switchListener.onSwitchChanged(switchButton.isSwitchOn() ? "1" : "0");
                if (switchButton.isSwitchOn()) {
                    StatUtils.sendStatistic("submitorderpg.30minbtn", "click");
                } else {
                    StatUtils.sendStatistic("submitorderpg.cancel30minbtn", "click");
                }
            }
        });
    }

    public void setModel(ThirtyBdInfo info) {
        // The row is shown only when is_show equals "1"; null info or any other value hides it.
        if (info != null && info.getThirtybd_is_show().equals("1")) {
            this.info = info;
            if (!TextUtils.isEmpty(info.getThirtybd_title())) {
                titleView.setText(info.getThirtybd_title());
            }
            if (!TextUtils.isEmpty(info.getThirtybd_service_fee())) {
                // A fee of "3" displays "( +3元 )"; an empty fee keeps the previous text.
                amountView.setText("( +" + info.getThirtybd_service_fee() + "元 )");
            }
            if (!TextUtils.isEmpty(info.getThirtybd_remind())) {
                hintView.setText(info.getThirtybd_remind());
                hintLayout.setVisibility(VISIBLE);
                StatUtils.sendStatistic("submitorderpg.expensivenessbtn", "show");
            } else {
                hintLayout.setVisibility(GONE);
            }
            // Only a selectable row takes user_select as the switch state; otherwise the switch
            // keeps its current state but is disabled.
            if (info.getThirtybd_can_select().equals("1")) {
                setCanSelect(true);
                switchButton.setSwitchState(info.getThirtybd_user_select().equals("1"));
            } else {
                setCanSelect(false);
            }
            setVisibility(VISIBLE);
            StatUtils.sendStatistic("submitorderpg.30minbtn", "show");
        } else {
            setVisibility(GONE);
        }
    }

    public void setCanSelect(boolean isCanSelect) {
        // A selectable row gets an opaque switch, black text and the question icon; a row that
        // can't be selected gets a half-transparent switch, grey text and no icon.
        float alpha = 1.0f;
        if (isCanSelect) {
            alpha = 1.0f;
        } else {
            alpha = 0.5f;
        }
        switchButton.setAlpha(alpha);
        switchButton.setEnabled(isCanSelect);
        titleView.setTextColor(isCanSelect ? getResources().getColor(OrderResources.Colour.waimai_text_black) : getResources().getColor(OrderResources.Colour.waimai_text_gray));
        titleView.setEnabled(isCanSelect);
        amountView.setTextColor(isCanSelect ? getResources().getColor(OrderResources.Colour.waimai_text_black) : getResources().getColor(OrderResources.Colour.waimai_text_gray));
        amountView.setEnabled(isCanSelect);
        questionIcon.setVisibility(isCanSelect ? VISIBLE : GONE);
    }

    /**
     * This field initializer runs after the LinearLayout constructor and before the constructor
     * body, so the listener is already assigned when initView attaches it.
     */
    OnClickListener clickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // Both branches open the same page; only the statistic tag separates a reminder tap
            // from a tap on the title, fee or icon.
            if (v.getId() == OrderResources.Id.must_arrive_hint_layout) {
                setPopupWindow();
                StatUtils.sendStatistic("submitorderpg.questionbtn", "click");

            } else if (v.getId() == OrderResources.Id.must_arrive_title || v.getId() == OrderResources.Id.must_arrive_money
                    || v.getId() == OrderResources.Id.must_arrive_question) {
                setPopupWindow();
                StatUtils.sendStatistic("submitorderpg.expensivenessquestionbtn", "click");
            }
        }
    };


    public void setPopupWindow() {
        // Status 0 shows a toast and stops; every other status goes on to the URL check.
        switch (NetworkStatsUtil.checkNetStatus(context)) {
            case 0:
                // no network available
                new CustomToast(context, "当前网络不可用，请稍后重试").show(0);
                return;

        }
        // Nothing opens unless a stored model has a non-empty URL.
        if (info != null && !TextUtils.isEmpty(info.getThirtybd_url())) {
            WebRouter.openWebPage(getContext(), info.getThirtybd_url());
        }
    }

    public interface SwitchListener {
        /**
         * Receives "1" when the switch turns on and "0" when it turns off.
         */
        void onSwitchChanged(String canUse);
    }

    public void setThirdyBdWidgetListener(SwitchListener switchListener) {
        this.switchListener = switchListener;
    }
}
