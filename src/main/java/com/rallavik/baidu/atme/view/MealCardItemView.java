/*
 * A list row for one meal card, filled through setItemModel. Its look is driven by two integer
 * codes on the model: getExpired picks a greyed style, and getStatus picks the background, colours
 * and whether the remaining-amount row or a status text is shown. Tapping the row opens the card
 * detail screen for every status except 0. All widgets are looked up once in init and then
 * restyled on each bind, so a recycled row is redrawn from whatever it showed before.
 */
package com.rallavik.baidu.atme.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.waimai.comuilib.widget.BaseListItemView;
import com.rallavik.baidu.atme.AtmeResources;
import com.rallavik.baidu.atme.fragment.MealCardDetailFragment;
import com.rallavik.baidu.atme.model.MealCardItemModel;

public class MealCardItemView extends BaseListItemView<MealCardItemModel> {
    /**
     * Last bound model; the click listener reads it, so a click depends on setItemModel having run
     * first.
     */
    private MealCardItemModel mModel;
    private RelativeLayout mContainer;
    private TextView mCardName;
    private TextView mExpiredTime;
    private View mUseContainer;
    private TextView mUseLeftText;
    private TextView mUseRightText;
    private TextView mAmount;
    private TextView mStatus;
    private Resources mResources;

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
        inflate(context, AtmeResources.Layout.atme_meal_card_item, this);
        mContainer = (RelativeLayout) findViewById(AtmeResources.Id.rl_meal_card_container);
        mCardName = (TextView) findViewById(AtmeResources.Id.tv_card_name);
        mExpiredTime = (TextView) findViewById(AtmeResources.Id.tv_expired_time);
        mStatus = (TextView) findViewById(AtmeResources.Id.tv_status);
        mUseContainer = (View) findViewById(AtmeResources.Id.ll_inuse);
        mUseLeftText = (TextView) findViewById(AtmeResources.Id.tv_left_text);
        mAmount = (TextView) findViewById(AtmeResources.Id.tv_amount);
        mUseRightText = (TextView) findViewById(AtmeResources.Id.tv_right_text);
        mContainer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Status 0 rows do not open the detail; every other status passes the card id to
                // the detail fragment.
                if (mModel.getStatus() != 0) {
                    MealCardDetailFragment.start(context, mModel.getCardId());
                }
            }
        });
    }

    @Override
    public void setItemModel(MealCardItemModel model, int position) {
        this.mModel = model;
        updateStatus();
    }

    /**
     * Two-level choice: expired equal to 1 first, then the status code. For example, expired 0 and
     * status 2 gives the used background, hides the amount row and shows getStatusName.
     */
    private void updateStatus() {
        mCardName.setText(mModel.getCardName());
        // Expired cards use one greyed colour for all texts whatever the status. Only status 1
        // still shows the remaining amount, while any other status shows the status name.
        if (1 == mModel.getExpired()) {
            mContainer.setBackgroundDrawable(mResources.getDrawable(AtmeResources.Drawable2.meal_card_expired));
            // Fixed runs of spaces separate the expired word, the valid-until label and the date
            // inside one text.
            mExpiredTime.setText("已过期" + "      " + "有效期至" + "   " + mModel.getExpireTime());
            mCardName.setTextColor(Color.parseColor("#bfbfbf"));
            mUseLeftText.setTextColor(Color.parseColor("#bfbfbf"));
            mAmount.setTextColor(Color.parseColor("#bfbfbf"));
            mUseRightText.setTextColor(Color.parseColor("#bfbfbf"));
            mStatus.setTextColor(Color.parseColor("#bfbfbf"));
            if (1 == mModel.getStatus()) {
                mUseContainer.setVisibility(VISIBLE);
                mStatus.setVisibility(GONE);
                mAmount.setText(mModel.getRemainAmount());
            } else {
                mUseContainer.setVisibility(GONE);
                mStatus.setVisibility(VISIBLE);
                mStatus.setText(mModel.getStatusName());
            }
        } else {
            // Non-expired cards only set the card name and amount colours in the branches below,
            // so the status-text colour is reset here once for all of them.
            mExpiredTime.setText("有效期至" + "   " + mModel.getExpireTime());
            mStatus.setTextColor(Color.parseColor("#333333"));
            // Status 1 is the only non-expired case that shows the amount row and hides the status
            // text.
            if (1 == mModel.getStatus()) {
                mContainer.setBackgroundDrawable(mResources.getDrawable(AtmeResources.Drawable2.meal_card_inuse));
                mUseContainer.setVisibility(VISIBLE);
                mStatus.setVisibility(GONE);
                mUseLeftText.setTextColor(Color.parseColor("#333333"));
                mCardName.setTextColor(Color.parseColor("#f0142d"));
                mAmount.setTextColor(Color.parseColor("#f0142d"));
                mUseRightText.setTextColor(Color.parseColor("#333333"));
                mAmount.setText(mModel.getRemainAmount());
            } else if (2 == mModel.getStatus()) {
                mContainer.setBackgroundDrawable(mResources.getDrawable(AtmeResources.Drawable2.meal_card_used));
                mUseContainer.setVisibility(GONE);
                mCardName.setTextColor(Color.parseColor("#333333"));
                mStatus.setVisibility(VISIBLE);
                mStatus.setText(mModel.getStatusName());
            } else if (3 == mModel.getStatus()) {
                mContainer.setBackgroundDrawable(mResources.getDrawable(AtmeResources.Drawable2.meal_card_refunding));
                mCardName.setTextColor(Color.parseColor("#fd7504"));
                mUseContainer.setVisibility(GONE);
                mStatus.setVisibility(VISIBLE);
                mStatus.setText(mModel.getStatusName());
            } else if (mModel.getStatus() == 0) {
                mContainer.setBackgroundDrawable(mResources.getDrawable(AtmeResources.Drawable2.meal_card_need_pay));
                mCardName.setTextColor(Color.parseColor("#f0142d"));
                mUseContainer.setVisibility(GONE);
                mStatus.setVisibility(VISIBLE);
                mStatus.setText(mModel.getStatusName());
            } else {
                mContainer.setBackgroundDrawable(mResources.getDrawable(AtmeResources.Drawable2.meal_card_refunding));
                mCardName.setTextColor(Color.parseColor("#fd7504"));
                mUseContainer.setVisibility(GONE);
                mStatus.setVisibility(VISIBLE);
                mStatus.setText(mModel.getStatusName());
            }
        }
    }
}
