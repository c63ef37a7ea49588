/*
 * Shows one meal-card row. setItemModel stores the model, and updateStatus then sets the name, the
 * expiry line, the colours, the background, and either the remaining-amount group or a status
 * label. These come first from the expired flag and then from the status code. Tapping the
 * container opens the card's detail page, except for status 0. The click handler reads mModel, so
 * setItemModel must have run before the first tap.
 */
package com.baidu.lbs.waimai.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.fragment.MealCardDetailFragment;
import com.baidu.lbs.waimai.model.MealCardItemModel;
import com.baidu.waimai.comuilib.widget.BaseListItemView;

public class MealCardItemView extends BaseListItemView<MealCardItemModel> {
    private Resources mResources;

    private TextView mCardName;
    private RelativeLayout mContainer;

    private MealCardItemModel mModel;
    private TextView mExpiredTime;
    private TextView mStatus;
    private TextView mUseLeftText;
    private TextView mUseRightText;
    private TextView mAmount;
    private View mUseContainer;

    public MealCardItemView(Context context) {
        super(context);
        init(context);
    }

    public MealCardItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        mResources = context.getResources();
        inflate(context, R.layout.meal_card_item, this);

        mContainer = (RelativeLayout) findViewById(R.id.rl_meal_card_container);
        mCardName = (TextView) findViewById(R.id.tv_card_name);
        mExpiredTime = (TextView) findViewById(R.id.tv_expired_time);
        mStatus = (TextView) findViewById(R.id.tv_status);
        mUseContainer = findViewById(R.id.ll_inuse);
        mUseLeftText = (TextView) findViewById(R.id.tv_left_text);
        mAmount = (TextView) findViewById(R.id.tv_amount);
        mUseRightText = (TextView) findViewById(R.id.tv_right_text);
        mContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Status 0, shown below as awaiting payment, opens nothing. Every other status
                // opens the detail page, including expired cards.
                if(mModel.getStatus() != 0)
                MealCardDetailFragment.toMealCardDetail(context, mModel.getCardId());
            }
        });
    }

    @Override
    public void setItemModel(MealCardItemModel model) {
        mModel = model;
        updateStatus();
    }

    /**
     * The expired flag is checked before the status code. An expired card greys out all text, and
     * with status 1 it still shows the remaining amount, only greyed.
     */
    private void updateStatus() {
        mCardName.setText(mModel.getCardName());
        if(1 == mModel.getExpired()) {//本卡已过期
            mContainer.setBackgroundDrawable(mResources.getDrawable(R.drawable.meal_card_expired));
            mExpiredTime.setText("已过期      有效期至   " + mModel.getExpireTime());
            mCardName.setTextColor(Color.parseColor("#bfbfbf"));
            mUseLeftText.setTextColor(Color.parseColor("#bfbfbf"));
            mAmount.setTextColor(Color.parseColor("#bfbfbf"));
            mUseRightText.setTextColor(Color.parseColor("#bfbfbf"));
            mStatus.setTextColor(Color.parseColor("#bfbfbf"));
            // The status label keeps the grey set just above; only its visibility and text depend
            // on the status.
            if(1 == mModel.getStatus()) {
                mUseContainer.setVisibility(VISIBLE);
                mStatus.setVisibility(GONE);
                mAmount.setText(mModel.getRemainAmount());
            } else {
                mUseContainer.setVisibility(GONE);
                mStatus.setVisibility(VISIBLE);
                mStatus.setText(mModel.getStatusName());
            }
        } else {
            // The status text is reset to dark here because an earlier expired binding may have
            // left it grey.
            mExpiredTime.setText("有效期至   " + mModel.getExpireTime());
            mStatus.setTextColor(Color.parseColor("#333333"));
            if(1 == mModel.getStatus()) { //待使用
                mContainer.setBackgroundDrawable(mResources.getDrawable(R.drawable.meal_card_inuse));
                mUseContainer.setVisibility(VISIBLE);
                mStatus.setVisibility(GONE);
                mUseLeftText.setTextColor(Color.parseColor("#333333"));
                mCardName.setTextColor(Color.parseColor("#f0142d"));
                mAmount.setTextColor(Color.parseColor("#f0142d"));
                mUseRightText.setTextColor(Color.parseColor("#333333"));
                mAmount.setText(mModel.getRemainAmount());
            } else if(2 == mModel.getStatus()) { //已使用
                mContainer.setBackgroundDrawable(mResources.getDrawable(R.drawable.meal_card_used));
                mUseContainer.setVisibility(GONE);
                mCardName.setTextColor(Color.parseColor("#333333"));
                mStatus.setVisibility(VISIBLE);
                mStatus.setText(mModel.getStatusName());
            } else if(3 == mModel.getStatus()) { // 退款中
                mContainer.setBackgroundDrawable(mResources.getDrawable(R.drawable.meal_card_refunding));
                mCardName.setTextColor(Color.parseColor("#fd7504"));
                mUseContainer.setVisibility(GONE);
                mStatus.setVisibility(VISIBLE);
                mStatus.setText(mModel.getStatusName());
            } else if(mModel.getStatus() == 0) { // 待支付
                mContainer.setBackgroundDrawable(mResources.getDrawable(R.drawable.meal_card_need_pay));
                mCardName.setTextColor(Color.parseColor("#f0142d"));
                mUseContainer.setVisibility(GONE);
                mStatus.setVisibility(VISIBLE);
                mStatus.setText(mModel.getStatusName());
            } else {
                mContainer.setBackgroundDrawable(mResources.getDrawable(R.drawable.meal_card_refunding));
                mCardName.setTextColor(Color.parseColor("#fd7504"));
                mUseContainer.setVisibility(GONE);
                mStatus.setVisibility(VISIBLE);
                mStatus.setText(mModel.getStatusName());
            }
        }
    }
}
