/*
 * Shows one user-center entry as a header tile with an amount, a name, an optional tip and a red
 * dot. Both constructors inflate the layout and look up the child views before anything else runs.
 * setData stores the UserInfo, fills the views and attaches a throttled click handler that routes
 * to the entry's URL, clears its red dot and tracks the click. animateCount reads the stored
 * amount, so it must run after setData.
 */
package me.ele.star.atme.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.network.PressAlphaTouchListener;
import app.network.RedDotManager2;
import app.network.UserSession;

import me.ele.star.atme.AtmeResource;
import me.ele.star.atme.fragment.AtmeFragment;
import me.ele.star.atme.model.UserCenterInfoModel;
import me.ele.star.router.web.UrlRouter;
import me.ele.star.waimaihostutils.utils.ClickThrottle;
import me.ele.star.waimaihostutils.utils.CommonUtils;

public class AtMeHeaderDynamicView extends RelativeLayout {

    public TextView numView;

    public TextView textView;

    public ImageView redDotView;

    public TextView tipsView;

    /**
     * The click listener reads this field at click time, so a later setData call changes where an
     * existing listener routes.
     */
    public UserCenterInfoModel.UserInfo userInfo;

    public Context context;

    public UserCenterInfoModel.UserInfo getUserInfo() {
        return userInfo;
    }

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

    private void initViews() {
        // Passing this as the root attaches the inflated children directly to this layout, so
        // findViewById can locate them.
        inflate(context, AtmeResource.layout.at_me_header_dynamic_item, this);
        numView = (TextView) findViewById(AtmeResource.id.dynamic_item_num);
        textView = (TextView) findViewById(AtmeResource.id.dynamic_item_text);
        redDotView = (ImageView) findViewById(AtmeResource.id.dynamic_item_red_dot);
        tipsView = (TextView) findViewById(AtmeResource.id.dynamic_item_tips);
    }

    public void setData(final UserCenterInfoModel.UserInfo userInfo) {
        this.userInfo = userInfo;
        // When logged in with a null amount, numView keeps whatever text it already had.
        if (UserSession.isLogin()) {
            if (userInfo.getAmount() != null) {
                numView.setText(buildAmountSpan(userInfo.getAmount(),
                        new AbsoluteSizeSpan(CommonUtils.dipToPx(context, 20.0F)),
                        new AbsoluteSizeSpan(CommonUtils.dipToPx(context, 14.0F))));
            }
        } else {
            numView.setText("—");
        }
        textView.setText(userInfo.getName());
        if (!CommonUtils.isStringEmpty(userInfo.getDesc())) {
            tipsView.setText(userInfo.getDesc());
            tipsView.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the tips view's space in the layout, unlike GONE for the red dot
            // below.
            tipsView.setVisibility(View.INVISIBLE);
        }
        if (RedDotManager2.getInstance().hasRedDot(userInfo.getType())) {
            redDotView.setVisibility(View.VISIBLE);
        } else {
            redDotView.setVisibility(View.GONE);
        }
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ClickThrottle.isFastClick(v)) {
                    //跳转
                    UrlRouter.route(AtMeHeaderDynamicView.this.userInfo.getUrl(), context);
                    //清除红点
                    RedDotManager2.getInstance().clearRedDot(context, AtMeHeaderDynamicView.this.userInfo.getType());
                    AtmeFragment.trackEntryClick(AtMeHeaderDynamicView.this.userInfo.getType());
                }
            }
        });
        setOnTouchListener(new PressAlphaTouchListener());

    }

    /**
     * Counts up from at most 30 below the amount over 800 ms after the given delay while fading
     * in. For amount 100 it runs 70 to 100; for amount 10 it runs 0 to 10. A non-integer amount
     * such as "12.5" makes parseInt throw; the exception is caught and printed and no animation
     * runs.
     */
    public void animateCount(long delay) {

        try {
            final int amount = Integer.parseInt(userInfo.getAmount());
            int from = amount - 30;
            if (from < 0) {
                from = 0;
            }
            final int span = amount - from;
            ValueAnimator valueAnimator = ValueAnimator.ofInt(from, amount);
            valueAnimator.setDuration(800);
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int animateValue = (int) animation.getAnimatedValue();
                    // For amount 10 at value 5, round is 0.5 and alpha is 0.5. span is 0 when
                    // amount is 0, which avoids a division by zero and keeps alpha at 1.
                    float round = span == 0 ? 0f : (float) (amount - animateValue) / span;
                    numView.setAlpha(1f - round);
                    // Plain digits replace the sized spans that setData applied.
                    numView.setText(animateValue + "");
                }
            });
            valueAnimator.setInterpolator(new LinearInterpolator());
            valueAnimator.setStartDelay(delay);
            valueAnimator.start();
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Cuts extra decimals without rounding, then sizes the text. The 14dp span covers the whole
     * string and the 20dp span covers the integer part. For "12.3456", dot is 2, so the text
     * becomes "12.34" and the integer span covers "12".
     */
    private SpannableString buildAmountSpan(String amount, Object span, Object dip) {
        try {
            //max显示2位小数
            SpannableString sp;
            int end = amount.length();
            int start;
            // A leading dot, as in ".5", is not greater than 0, so that string takes the else
            // branch and its whole text gets the integer span.
            if (amount.indexOf(".") > 0) {
                int dot = amount.indexOf(".");
                if ((end - dot) > 3) {
                    amount = amount.substring(0, dot + 3);
                    end = amount.length();
                }
                start = amount.indexOf(".");
            } else {
                start = amount.length();
            }
            sp = new SpannableString(amount);
            sp.setSpan(dip, 0, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            sp.setSpan(span, 0, start, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            return sp;
        } catch (Exception e) {
            e.printStackTrace();
            // On any exception, the amount is returned without styling.
            return new SpannableString(amount);
        }


    }

}
