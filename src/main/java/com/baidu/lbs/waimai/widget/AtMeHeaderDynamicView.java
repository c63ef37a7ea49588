/*
 * A header tile for one user-center entry, showing an amount, a name, an optional tip and a red
 * dot, and opening the entry's URL when tapped. setData stores the model, formats the amount with
 * a larger integer part through buildAmountText and binds the click handler. playNumAnimation and
 * the click handler both read the stored model, so setData must run before either. The animation
 * counts up to the amount while fading the number in.
 */
package com.baidu.lbs.waimai.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.fragment.AtmeFragment;
import com.baidu.lbs.waimai.manager.RedDotManager;
import me.ele.star.atme.model.UserCenterInfoModel;
import com.baidu.lbs.waimai.waimaihostutils.bridge.HostBridge;
import com.baidu.lbs.waimai.waimaihostutils.utils.CommonUtils;
import com.rallavik.router.web.WebRouter;

import gpt.ExceptionLogger;
import gpt.TouchFeedbackListener;

public class AtMeHeaderDynamicView extends RelativeLayout {

    /**
     * Used for inflation, dp conversion, routing and red-dot acknowledgement.
     */
    private Context context;

    private TextView amountView;
    private TextView nameView;
    private TextView tipsView;
    private ImageView redDot;

    private UserCenterInfoModel.UserInfo userInfo;

    public AtMeHeaderDynamicView(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public AtMeHeaderDynamicView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public UserCenterInfoModel.UserInfo getModel() {
        return userInfo;
    }

    private void initViews() {
        inflate(context, R.layout.at_me_header_dynamic_item, this);
        amountView = (TextView) findViewById(R.id.dynamic_item_num);
        nameView = (TextView) findViewById(R.id.dynamic_item_text);
        redDot = (ImageView) findViewById(R.id.dynamic_item_red_dot);
        tipsView = (TextView) findViewById(R.id.dynamic_item_tips);
    }

    /**
     * userInfo must not be null. Logged out, the amount shows a dash. Logged in with the
     * amount null, the amount view keeps its previous text.
     */
    public void setData(UserCenterInfoModel.UserInfo userInfo) {
        this.userInfo = userInfo;
        if (HostBridge.isLogin()) {
            if (userInfo.getAmount() != null) {
                // The integer part is drawn at 20dp and the rest at 14dp, converted to the pixel
                // sizes AbsoluteSizeSpan expects.
                AbsoluteSizeSpan numberSpan = new AbsoluteSizeSpan(CommonUtils.dpToPx(context, 20.0F));
                AbsoluteSizeSpan customSpan = new AbsoluteSizeSpan(CommonUtils.dpToPx(context, 14.0F));
                amountView.setText(buildAmountText(userInfo.getAmount(), numberSpan, customSpan));
            }
        } else {
            amountView.setText("—");
        }
        nameView.setText(userInfo.getName());
        if (!CommonUtils.isEmpty(userInfo.getDesc())) {
            tipsView.setText(userInfo.getDesc());
            tipsView.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the tip's layout space, so tiles with and without a tip stay
            // aligned; the red dot uses GONE instead.
            tipsView.setVisibility(View.INVISIBLE);
        }
        if (RedDotManager.getInstance().isShowRedDot(userInfo.getType())) {
            redDot.setVisibility(VISIBLE);
        } else {
            redDot.setVisibility(GONE);
        }
        // Each call replaces the listener, which reads the field at click time, so it always acts
        // on the latest model.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                WebRouter.open(AtMeHeaderDynamicView.this.userInfo.getUrl(), context);

                // The dot's visibility is only recomputed on the next setData call, not here.
                RedDotManager.getInstance().clickRedDotAck(context, AtMeHeaderDynamicView.this.userInfo.getType());
                AtmeFragment.sendAtmeStats(AtMeHeaderDynamicView.this.userInfo.getType());
            }
        });
        setOnTouchListener(new TouchFeedbackListener());
    }

    public void playNumAnimation(long delay) {
        try {
            // A null or decimal amount such as "12.5" makes parseInt throw; the catch logs it and
            // the view keeps its text.
            int amount = Integer.parseInt(userInfo.getAmount());
            // Counts up over at most 30 steps: amount 100 animates 70 to 100 (span 30), amount 12
            // animates 0 to 12 (span 12).
            int start = amount - 30;
            if (start < 0) {
                start = 0;
            }
            final int span = amount - start;
            ValueAnimator animator = ValueAnimator.ofInt(start, amount);
            animator.setDuration(800);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    int number = (int) valueAnimator.getAnimatedValue();
                    // progress falls from 1 to 0 as the number rises, so alpha goes 0 to 1. For
                    // amount 100 at number 85: (100-85)/30 = 0.5, alpha 0.5. A zero span (amount
                    // 0) skips the division and shows alpha 1.
                    float progress = span == 0 ? 0f : (float) (amount - number) / span;
                    amountView.setAlpha(1 - progress);
                    // Plain digits replace the sized text from setData, so the span styling is
                    // gone after the animation runs.
                    amountView.setText("" + (int) number);
                }
            });
            animator.setInterpolator(new LinearInterpolator());
            animator.setStartDelay(delay);
            animator.start();
        } catch (Exception e) {
            ExceptionLogger.log(e);
        }
    }

    /**
     * 构建价格文本
     *
     * @param amountText        amount
     * @param integerSpan       整数部分AbsoluteSizeSpan
     * @param decimalSpan       小数部分AbsoluteSizeSpan
     */
    private SpannableString buildAmountText(String amountText, Object integerSpan, Object decimalSpan) {
        // Trims to at most two decimals: "12.345" has its point at 2 and length 6, 6-2 > 3, so it
        // becomes "12.34"; "12.3" is kept. With no point, or a leading point (index 0), the whole
        // string counts as the integer part.
        SpannableString spannableAmount;
        try {
            int integerLength;
            int totalLength = amountText.length();
            if (amountText.indexOf(".") > 0) {
                integerLength = amountText.indexOf(".");
                if (totalLength - integerLength > 3) {
                    amountText = amountText.substring(0, integerLength + 3);
                }
                totalLength = amountText.length();
            } else {
                integerLength = amountText.length();
            }
            spannableAmount = new SpannableString(amountText);
            // The decimal span covers the whole text and the integer span covers the digits before
            // the point.
            spannableAmount.setSpan(decimalSpan, 0, totalLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableAmount.setSpan(integerSpan, 0, integerLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } catch (Exception e) {
            ExceptionLogger.log(e);
            // The fallback carries no sizing spans, and the text may already have been trimmed.
            spannableAmount = new SpannableString(amountText);
        }
        return spannableAmount;
    }
}
