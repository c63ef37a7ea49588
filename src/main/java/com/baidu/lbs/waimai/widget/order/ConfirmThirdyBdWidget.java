/*
 * Shows an optional paid service row on the order confirmation page, driven by a ThirtyBdInfo
 * model whose flags are compared with the string "1". setModel decides visibility, fills the
 * title, fee and reminder, and sets whether the switch can be used. A tap on the switch flips it,
 * reports "1" or "0" to the registered listener, and sends a click statistic. Taps on the title,
 * fee, question icon or reminder open a popup that loads the model's URL, after a network check.
 */
package com.baidu.lbs.waimai.widget.order;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.model.ThirtyBdInfo;
import com.baidu.lbs.waimai.waimaihostutils.stat.StatUtils;
import com.baidu.lbs.waimai.waimaihostutils.utils.NetworkStatsUtil;
import com.baidu.lbs.waimai.waimaihostutils.widget.ServiceInfoPopup;
import com.baidu.lbs.waimai.widget.SlipButton;
import com.baidu.waimai.comuilib.widget.CustomToast;

public class ConfirmThirdyBdWidget extends LinearLayout {
    private Context context;
    private TextView titleView;
    private TextView moneyView;
    private TextView hintView;
    private LinearLayout hintLayout;
    private SlipButton switchButton;
    private ImageView questionView;
    private ThirdyBdWidgetListener listener;

    /**
     * Set only by setModel when the row is shown, so the popup always uses the last model that
     * made the row visible.
     */
    private ThirtyBdInfo thirtyBdInfo;

    public ConfirmThirdyBdWidget(Context context) {
        super(context);
        this.context = context;
        initViews(context);
    }

    public ConfirmThirdyBdWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews(context);
    }

    public interface ThirdyBdWidgetListener {
        public void ThirdyBdWidgetChange(String boolean1);

    }

    private void initViews(Context context) {
        inflate(context, R.layout.confirm_third_bd_widget, this);
        titleView = (TextView) findViewById(R.id.must_arrive_title);
        moneyView = (TextView) findViewById(R.id.must_arrive_money);
        hintView = (TextView) findViewById(R.id.must_arrive_hint);
        hintLayout = (LinearLayout) findViewById(R.id.must_arrive_hint_layout);
        switchButton = (SlipButton) findViewById(R.id.slipbtn);
        // clickListener is a field initializer, which Java runs after super returns and before the
        // constructor body calls initViews, so it is already non-null here.
        hintLayout.setOnClickListener(clickListener);
        questionView = (ImageView) findViewById(R.id.must_arrive_question);
        titleView.setOnClickListener(clickListener);
        moneyView.setOnClickListener(clickListener);
        questionView.setOnClickListener(clickListener);

        switchButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The switch is toggled by hand here and then read back. The listener must be set
                // before the first tap, since it is called without a null check.
                switchButton.setSwitchState(!switchButton.getSwitchState());
                listener.ThirdyBdWidgetChange(switchButton.getSwitchState() ? "1" : "0");
                if (switchButton.getSwitchState()) {
                    StatUtils.sendStatistic("submitorderpg.30minbtn", "click");
                } else {
                    StatUtils.sendStatistic("submitorderpg.cancel30minbtn", "click");
                }
            }
        });
    }

    public void setModel(ThirtyBdInfo mThirtyBdInfo) {
        // Hides the row when the model is null or its show flag is anything other than "1". The
        // show, can-select and user-select flags must not be null, because equals is called on
        // them.
        if (mThirtyBdInfo == null || !mThirtyBdInfo.getThirtybd_is_show().equals("1")) {
            setVisibility(GONE);
            return;
        }
        thirtyBdInfo = mThirtyBdInfo;

        if (!TextUtils.isEmpty(mThirtyBdInfo.getThirtybd_title())) {
            titleView.setText(mThirtyBdInfo.getThirtybd_title());
        }
        // An empty title or fee keeps what the layout already shows. A fee of 3 becomes the text (
        // +3元 ).
        if (!TextUtils.isEmpty(mThirtyBdInfo.getThirtybd_service_fee())) {
            moneyView.setText("( +" + mThirtyBdInfo.getThirtybd_service_fee() + "元 )");
        }

        if (!TextUtils.isEmpty(mThirtyBdInfo.getThirtybd_remind())) {
            hintView.setText(mThirtyBdInfo.getThirtybd_remind());
            hintLayout.setVisibility(VISIBLE);
            StatUtils.sendStatistic("submitorderpg.expensivenessbtn", "show");
        } else {
            hintLayout.setVisibility(GONE);
        }

        boolean canSelect = mThirtyBdInfo.getThirtybd_can_select().equals("1");
        if (canSelect) {
            setCanSelect(true);
            switchButton.setSwitchState(
                    mThirtyBdInfo.getThirtybd_user_select().equals("1")
            );
        } else {
            // When the row is not selectable, the switch keeps whatever state it had; only its
            // look and enabled flag change.
            setCanSelect(false);
        }

        setVisibility(VISIBLE);
        StatUtils.sendStatistic("submitorderpg.30minbtn", "show");
    }

    public void setCanSelect(boolean canSelect) {
        switchButton.setAlpha(canSelect ? 1.0f : 0.5f);
        switchButton.setEnabled(canSelect);
        titleView.setTextColor(canSelect ? getResources().getColor(R.color.waimai_text_black) : getResources().getColor(R.color.waimai_text_gray));
        titleView.setEnabled(canSelect);
        moneyView.setTextColor(canSelect ? getResources().getColor(R.color.waimai_text_black) : getResources().getColor(R.color.waimai_text_gray));
        moneyView.setEnabled(canSelect);
        // Disabled views do not handle clicks, so a non-selectable row stops the title and fee
        // from opening the popup and hides the question icon. The reminder row stays clickable.
        questionView.setVisibility(canSelect ? VISIBLE : GONE);
    }

    View.OnClickListener clickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.must_arrive_title:
                case R.id.must_arrive_money:
                case R.id.must_arrive_question:
                    setPopupWindow();
                    StatUtils.sendStatistic("submitorderpg.expensivenessquestionbtn", "click");
                    break;
                case R.id.must_arrive_hint_layout:

                    setPopupWindow();
                    StatUtils.sendStatistic("submitorderpg.questionbtn", "click");
                    break;

            }
        }
    };


    public void setPopupWindow() {
        // checkNetStatus returning 0 counts as no network: a toast is shown and nothing else
        // happens. The context must be an Activity, because it is cast to one to reach the decor
        // view.
        if (NetworkStatsUtil.checkNetStatus(context) == 0) {
            new CustomToast(context, "当前网络不可用，请稍后重试").show(Toast.LENGTH_SHORT);
            return;
        }
        if (thirtyBdInfo != null && !TextUtils.isEmpty(thirtyBdInfo.getThirtybd_url())) {
            ServiceInfoPopup ruleDialog = new ServiceInfoPopup(context);
            ruleDialog.showAtLocation(((Activity) context).getWindow().getDecorView(), Gravity.CENTER, 0, 0);
            ruleDialog.setUrl(thirtyBdInfo.getThirtybd_url());
            ruleDialog.load();
        }

    }

    /**
     * Must be called before the user can tap the switch.
     */
    public void setThirdyBdWidgetListener(ThirdyBdWidgetListener thirdyBdWidgetListener) {
        this.listener = thirdyBdWidgetListener;
    }
}
