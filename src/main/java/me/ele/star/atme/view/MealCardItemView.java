/*
 * Binds one meal-card list row from a MealCardItemModel: the constructors inflate the row layout
 * and cache its views, and setItemModel stores the model and repaints the row. Painting first
 * checks the expired flag, then the numeric status, to choose the background drawable, the text
 * colors, and whether the remaining-amount group or the status label is shown. A click on the row
 * opens the card detail screen using the model last bound, so setItemModel must run before the row
 * can be clicked.
 */
package me.ele.star.atme.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import me.ele.star.atme.AtmeResource;
import me.ele.star.atme.fragment.MealCardDetailFragment;
import me.ele.star.atme.model.MealCardItemModel;
import me.ele.star.comuilib.widget.BaseListItemView;
import me.ele.star.waimaihostutils.utils.ClickThrottle;

public class MealCardItemView extends BaseListItemView<MealCardItemModel> {

    /**
     * Set only by setItemModel and read both when painting and when the row is clicked.
     */
    public MealCardItemModel mModel;

    public TextView mCardName;
    public TextView mExpiredTime;
    public TextView mStatus;
    public View mUseContainer;
    public TextView mUseLeftText;
    public TextView mAmount;
    public TextView mUseRightText;
    public RelativeLayout mContainer;

    /**
     * Cached in init so that painting can look up background drawables without asking the context
     * again.
     */
    public Resources mResources;

    public MealCardItemView(Context context) {
        super(context);
        init(context);
    }

    public MealCardItemView(Context context, AttributeSet attr) {
        super(context, attr);
        init(context);
    }

    private void init(final Context context) {
        mResources = context.getResources();

        // Inflating with this as root attaches the layout to the view, so the findViewById calls
        // below can find its children.
        inflate(context, AtmeResource.layout.atme_meal_card_item, this);

        mContainer = (RelativeLayout) findViewById(AtmeResource.id.rl_meal_card_container);

        mCardName = (TextView) findViewById(AtmeResource.id.tv_card_name);
        mExpiredTime = (TextView) findViewById(AtmeResource.id.tv_expired_time);
        mStatus = (TextView) findViewById(AtmeResource.id.tv_status);

        mUseContainer = findViewById(AtmeResource.id.ll_inuse);
        mUseLeftText = (TextView) findViewById(AtmeResource.id.tv_left_text);
        mAmount = (TextView) findViewById(AtmeResource.id.tv_amount);
        mUseRightText = (TextView) findViewById(AtmeResource.id.tv_right_text);

        mContainer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Status 0 is the unpaid state painted below, so unpaid cards do not open the
                // detail screen; fast repeated taps are also ignored.
                if (!ClickThrottle.isFastClick(v) && mModel.getStatus() != 0) {
                    MealCardDetailFragment.start(context, mModel.getCardId());
                }
            }
        });
    }

    @Override
    public void setItemModel(MealCardItemModel model, int position) {
        mModel = model;
        // Every child the current branch shows is repainted here, so a recycled row carries no
        // stale text or color from its previous model onto a visible view.
        updateStatus();
    }

    private void updateStatus() {
        mCardName.setText(mModel.getCardName());

        // An expired card is painted the same way whatever its status, except that status 1 still
        // shows the remaining amount.
        if (1 == mModel.getExpired()) {
            mContainer.setBackgroundDrawable(mResources.getDrawable(AtmeResource.drawable.meal_card_expired));
            mExpiredTime.setText("已过期      有效期至   " + mModel.getExpireTime());

            // The name and all three amount texts share one muted color, so the hidden amount
            // group is already recolored if a later bind shows it.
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
            mExpiredTime.setText("有效期至   " + mModel.getExpireTime());
            // Only the status label's color is reset here; each branch below sets the name color
            // and recolors just the views it makes visible.
            mStatus.setTextColor(Color.parseColor("#333333"));

            // Status 1 is the only case that shows the amount group and hides the status label;
            // every other status does the reverse.
            if (1 == mModel.getStatus()) {
                //使用中
                mContainer.setBackgroundDrawable(mResources.getDrawable(AtmeResource.drawable.meal_card_inuse));

                mUseContainer.setVisibility(VISIBLE);
                mStatus.setVisibility(GONE);
                mUseLeftText.setTextColor(Color.parseColor("#333333"));
                mCardName.setTextColor(Color.parseColor("#f0142d"));
                mAmount.setTextColor(Color.parseColor("#f0142d"));
                mUseRightText.setTextColor(Color.parseColor("#333333"));

                mAmount.setText(mModel.getRemainAmount());
            } else if (2 == mModel.getStatus()) {
                mContainer.setBackgroundDrawable(mResources.getDrawable(AtmeResource.drawable.meal_card_used));
                mUseContainer.setVisibility(GONE);

                mCardName.setTextColor(Color.parseColor("#333333"));
                mStatus.setVisibility(VISIBLE);
                mStatus.setText(mModel.getStatusName());
            } else if (3 == mModel.getStatus()) {
                mContainer.setBackgroundDrawable(mResources.getDrawable(AtmeResource.drawable.meal_card_refunding));
                mCardName.setTextColor(Color.parseColor("#fd7504"));
                mUseContainer.setVisibility(GONE);
                mStatus.setVisibility(VISIBLE);
                mStatus.setText(mModel.getStatusName());
            } else if (mModel.getStatus() == 0) {
                //未支付
                mContainer.setBackgroundDrawable(mResources.getDrawable(AtmeResource.drawable.meal_card_need_pay));
                mCardName.setTextColor(Color.parseColor("#f0142d"));
                mUseContainer.setVisibility(GONE);
                mStatus.setVisibility(VISIBLE);
                mStatus.setText(mModel.getStatusName());
            } else {
                //退款中
                mContainer.setBackgroundDrawable(mResources.getDrawable(AtmeResource.drawable.meal_card_refunding));
                mCardName.setTextColor(Color.parseColor("#fd7504"));
                mUseContainer.setVisibility(GONE);
                mStatus.setVisibility(VISIBLE);
                mStatus.setText(mModel.getStatusName());
            }
        }
    }

}
