/*
 * Shows one entry of a profile header: a number, a label, an optional tip and a red dot, all
 * filled from a UserInfo. setData must run before startCountAnimation, because the animation reads
 * the amount from the UserInfo that setData stores. setData also sets the click behaviour: open
 * the entry's URL, mark its red dot as clicked and send a click statistic. buildAmountText sizes
 * the integer part larger than the rest and cuts the amount to two decimal places.
 */
package com.rallavik.baidu.atme.view;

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

import com.baidu.lbs.waimai.waimaihostutils.bridge.HostBridge;
import com.baidu.lbs.waimai.waimaihostutils.utils.WMUtils;
import com.baidu.waimai.comuilib.listener.AlphaOnTouchListener;
import com.rallavik.baidu.atme.AtmeResources;
import com.rallavik.baidu.atme.fragment.AtmeFragment;
import com.rallavik.baidu.atme.model.UserCenterInfoModel;
import com.rallavik.router.web.WebRouter;

import trace.DynamicRedDotManager;

/**
 * 我的个人中心页面新的Header，这里是共用两个动态入口使用的item.
 */
public class AtMeHeaderDynamicView extends RelativeLayout {

    private Context context;
    private TextView numberView;
    private TextView textView;
    private ImageView redDotView;
    private TextView tipsView;

    /**
     * Holds the data from the last setData call; startCountAnimation and getUserInfo read it.
     */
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

    public UserCenterInfoModel.UserInfo getUserInfo() {
        return userInfo;
    }

    private void initViews() {
        inflate(context, AtmeResources.Layout.at_me_header_dynamic_item, this);
        numberView = (TextView) findViewById(AtmeResources.Id.dynamic_item_num);
        textView = (TextView) findViewById(AtmeResources.Id.dynamic_item_text);
        redDotView = (ImageView) findViewById(AtmeResources.Id.dynamic_item_red_dot);
        tipsView = (TextView) findViewById(AtmeResources.Id.dynamic_item_tips);
    }

    /**
     * 设置数据
     */
    public void setData(final UserCenterInfoModel.UserInfo userInfo) {
        this.userInfo = userInfo;
        if (HostBridge.isLogin()) { // 已经登录，显示数字
            // When logged in but the amount is null, the number text keeps whatever it showed
            // before.
            if (userInfo.getAmount() != null) {
                // The integer part gets 20dp text and the whole string gets 14dp, so the decimals
                // show smaller.
                numberView.setText(buildAmountText(userInfo.getAmount(), new AbsoluteSizeSpan(WMUtils.dip2px(context, 20)),
                        new AbsoluteSizeSpan(WMUtils.dip2px(context, 14))));
            }
        } else { // 未登录 显示"—".
            numberView.setText("—");
        }
        textView.setText(userInfo.getName());
        if (!WMUtils.isEmpty(userInfo.getDesc())) {
            tipsView.setText(userInfo.getDesc());
            tipsView.setVisibility(VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the tip's space in the layout.
            tipsView.setVisibility(INVISIBLE);
        }

        // 确定是否显示小红点
        if (DynamicRedDotManager.getInstance().hasRedDot(userInfo.getType())) {
            redDotView.setVisibility(VISIBLE);
        } else {
            redDotView.setVisibility(GONE);
        }

        // Each setData call replaces the listener, and the new one captures that call's userInfo.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                WebRouter.open(userInfo.getUrl(), context);
                // 如果可能的话 清除小红点
                DynamicRedDotManager.getInstance().markRedDotClicked(context, userInfo.getType());
                AtmeFragment.sendClickStatistic(userInfo.getType());
            }
        });

        setOnTouchListener(new AlphaOnTouchListener());
    }

    /**
     * 数字跳动动画。
     */
    public void startCountAnimation(long delay) {
        try {
            int initValue = 0;
            // A non-integer amount such as "12.50" throws here; the catch below leaves the text
            // set by setData.
            final int amount = Integer.parseInt(userInfo.getAmount());
            // Counts through at most the last 30 values: amount 100 animates 70 to 100, while
            // amount 12 animates 0 to 12.
            if ((amount - 30) >= 0) {
                initValue = amount - 30;
            }
            final int range = amount - initValue;
            ValueAnimator animator = ValueAnimator.ofInt(initValue, amount);
            animator.setDuration(800);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int curValue = (int) animation.getAnimatedValue();
                    // Fraction still left to count, falling from 1 to 0, so alpha fades in. For
                    // amount 100 at value 85: (100-85)/30 = 0.5, alpha 0.5. A range of 0 (amount
                    // 0) skips the division.
                    float curPercent = range == 0 ? 0f : (float) (amount - curValue) / (float) range;
                    numberView.setAlpha(1f - curPercent);
                    // Plain text here replaces the sized spans set by setData.
                    numberView.setText(curValue + "");
                }
            });
            animator.setInterpolator(new LinearInterpolator());
            animator.setStartDelay(delay);
            animator.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private SpannableString buildAmountText(String content, Object firstSpan, Object secondSpan) {
        SpannableString res;
        try {
            int length = content.length();
            int dotIndex = length;
            // A dot at index 0 is treated as no dot, so dotIndex stays at the full length and the
            // whole string gets both spans.
            if (content.indexOf(".") > 0) {
                dotIndex = content.indexOf(".");
                // Keeps two digits after the dot: "12.345" has dotIndex 2 and length 6, and 6 - 2
                // > 3, so it becomes "12.34".
                if (length - dotIndex > 3) {
                    content = content.substring(0, dotIndex + 3);
                }
                length = content.length();
            }
            res = new SpannableString(content);
            res.setSpan(secondSpan, 0, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Covers only the part before the dot, e.g. "12" in "12.34".
            res.setSpan(firstSpan, 0, dotIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } catch (Exception e) {
            e.printStackTrace();
            res = new SpannableString(content);
        }

        return res;
    }
}
