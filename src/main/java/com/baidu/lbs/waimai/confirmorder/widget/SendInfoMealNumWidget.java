/*
 * Tableware-count stepper for the order reminder page. mealNum -1 means "no special request", 0
 * means "no tableware" and 1 to 99 is an explicit count. The starting value comes from the shared
 * send-info model, read from the group-order cache when the pindan flag is set and from the
 * current count otherwise. The plus and minus clicks change the value, and updateMealNumView
 * renders it and writes it back with setLocalMealNum, using "" for -1. The green note row appears
 * only at 0, and only when the model has a note.
 */
package com.baidu.lbs.waimai.confirmorder.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.model.confirmorderwidgets.ConfirmSendInfoModel;
import com.baidu.lbs.waimai.waimaihostutils.stat.StatUtils;
import com.baidu.lbs.waimai.waimaihostutils.utils.NumberUtils;
import com.baidu.waimai.comuilib.widget.CustomToast;

/**
 * @todo: 订单提醒页选择餐具数量组件.
 */
public class SendInfoMealNumWidget extends LinearLayout implements View.OnClickListener {

    private ImageView plusButton;
    private ImageView minusButton;
    private TextView mealNumText;
    private LinearLayout saveLayout;
    private TextView saveText;
    private ConfirmSendInfoModel sendInfoModel;
    private Context context;

    /**
     * -1 is the "no special request" state and also the lower bound of the stepper.
     */
    private int mealNum = -1;

    public SendInfoMealNumWidget(Context context) {
        super(context);
        initView(context);
    }

    public SendInfoMealNumWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        inflate(context, R.layout.send_info_mealnum_widget, this);
        plusButton = (ImageView) findViewById(R.id.meal_plus);
        minusButton = (ImageView) findViewById(R.id.meal_minus);
        mealNumText = (TextView) findViewById(R.id.meal_num_text);
        saveLayout = (LinearLayout) findViewById(R.id.save_layout);
        saveText = (TextView) findViewById(R.id.save_text);
        plusButton.setOnClickListener(this);
        minusButton.setOnClickListener(this);
        sendInfoModel = ConfirmPayTypeModelFactory.getSendInfoModel();
        refreshMealNum();
    }

    private void refreshMealNum() {
        if (sendInfoModel.getIsPindan()) {
            if (sendInfoModel.getPindanCacheMealNum() != null) {
                // If the cached value is null, mealNum stays -1 and the view keeps its inflated
                // default text.
                mealNum = NumberUtils.parseInt(sendInfoModel.getPindanCacheMealNum());
                updateMealNumView();
            }
        } else {
            if (sendInfoModel.getCurMealNum() != null) {
                // An empty count string maps to -1, "no special request".
                mealNum = sendInfoModel.getCurMealNum().equals("") ? -1 : NumberUtils.parseInt(
                        sendInfoModel.getCurMealNum());
                updateMealNumView();
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.meal_minus:
                // Counting down stops at -1; a tap at -1 only disables the minus button. For
                // example, 1 → 0 → -1, and the next tap leaves -1.
                if (mealNum > -1) {
                    mealNum--;
                } else {
                    minusButton.setEnabled(false);
                }
                // The view is re-rendered even when the value did not change, so the model is
                // rewritten on every tap.
                updateMealNumView();
                StatUtils.sendStatistic("submitorderpg.remindpg.numberbtn", "click");
                break;
            case R.id.meal_plus:
                // The upper bound is 99: a tap at 99 shows the out-of-range toast and leaves the
                // value as it is.
                if (mealNum < 99) {
                    mealNum++;
                    minusButton.setEnabled(true);
                } else {
                    new CustomToast(context, "超出餐具数量范围").show();
                }
                updateMealNumView();
                StatUtils.sendStatistic("submitorderpg.remindpg.numberbtn", "click");
                break;
        }
    }

    private void updateMealNumView() {
        if (mealNum == -1) {
            mealNumText.setText("无特殊要求");
            sendInfoModel.setLocalMealNum("");
            // At -1 the minus button is disabled and greyed; only a plus tap re-enables it.
            minusButton.setEnabled(false);
            minusButton.setImageResource(R.drawable.confirm_minus_disable);
            setSave_layout(false);
        } else {
            if (mealNum == 0) {
                mealNumText.setText("0(无需餐具)");
                setSave_layout(true);
            } else {
                mealNumText.setText(mealNum + "");
                setSave_layout(false);
            }
            // The model stores the count as a string, for example "0" or "3", and "" for -1.
            sendInfoModel.setLocalMealNum(mealNum + "");
            minusButton.setImageResource(R.drawable.confirm_minus);
        }
    }

    /**
     * Shows the green note only when asked to and when the model's note is non-empty; otherwise
     * the row is hidden.
     */
    private void setSave_layout(boolean isShow) {
        if (isShow && !TextUtils.isEmpty(sendInfoModel.getGreen_note())) {
            saveLayout.setVisibility(View.VISIBLE);
            saveText.setText(sendInfoModel.getGreen_note());
        } else {
            saveLayout.setVisibility(View.GONE);
        }
    }
}
