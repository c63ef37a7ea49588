/*
 * A compact coupon view that is filled at construction from a SkyFallingGiftModel.Detail. It uses
 * the same minimum-spend line, title and integer/decimal amount styling as the full item, but has
 * no big-icon form. A conflict turns the amount and currency label red and hides the common image.
 * Otherwise the amount and label are yellow and the image is shown. The whole of setData sits
 * inside a try block, so any exception is printed rather than thrown to the caller.
 */
package com.baidu.lbs.waimai.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.model.SkyFallingGiftModel;

import me.ele.star.waimaihostutils.utils.NumberUtils;

public class SkyFallingGiftItemViewSmall extends FrameLayout {

    public Context mContext;
    public TextView limit;
    public TextView couponHowmuch;
    public TextView couponTitle;
    public TextView RMBIcon;
    public ImageView common;
    public SkyFallingGiftModel.Detail mModel;
    public int RED_COLOR = Color.parseColor("#f0142d");
    public int YELLOW_COLOR = Color.parseColor("#ffb600");

    public SkyFallingGiftItemViewSmall(Context context, SkyFallingGiftModel.Detail model) {
        super(context);
        init(context, model);
    }

    private void init(Context context, SkyFallingGiftModel.Detail model) {
        inflate(context, R.layout.skyfallinggift_item_small, this);
        mContext = context;
        limit = (TextView) findViewById(R.id.limit);
        couponHowmuch = (TextView) findViewById(R.id.coupon_howmuch);
        common = (ImageView) findViewById(R.id.common);
        couponTitle = (TextView) findViewById(R.id.coupon_title);
        RMBIcon = (TextView) findViewById(R.id.rmb_icon);
        setData(model);
    }

    public void setData(SkyFallingGiftModel.Detail model) {
        try {
            mModel = model;
            // A null model is kept and the views are left untouched.
            if (mModel == null) {
                return;
            }
            int limitMoney = NumberUtils.parseInt(mModel.getLimit_amount());
            // For example, a limit amount of "20" shows "满20可用", while zero or less hides the
            // line.
            if (limitMoney > 0) {
                limit.setVisibility(View.VISIBLE);
                limit.setText("满" + limitMoney + "可用");
            } else {
                limit.setVisibility(View.GONE);
                limit.setText("");
            }
            couponTitle.setText(mModel.getName());
            String cost = mModel.getAmount();
            SpannableString span;
            try {
                span = new SpannableString(cost);
                int end = cost.length();
                if (cost.indexOf(".") > 0) {
                    int decimalPosition = cost.indexOf(".");
                    // Example for "5.5": the dot is at 1 and end is 3, and 3 - 1 = 2 does not
                    // exceed 3, so there is no trim. The small style covers ".5" and the large
                    // style covers "5". An amount without a dot, such as "8", gets the large style
                    // over the whole string.
                    if (end - decimalPosition > 3) {
                        span = (SpannableString) span.subSequence(0, decimalPosition + 3);
                        end = span.length();
                    }
                    span.setSpan(new TextAppearanceSpan(mContext, R.style.coupon_amount_text_little), decimalPosition, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    end = decimalPosition;
                }
                span.setSpan(new TextAppearanceSpan(mContext, R.style.skyfalling_gift_large), 0, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                couponHowmuch.setText(span);
            } catch (Exception e) {
                couponHowmuch.setText(cost);
                e.printStackTrace();
            }
            if (mModel.isConflict()) {//冲突
                // INVISIBLE keeps the image's space, so the layout does not shift between the
                // conflict and normal states.
                common.setVisibility(View.INVISIBLE);
                RMBIcon.setTextColor(RED_COLOR);
                couponHowmuch.setTextColor(RED_COLOR);
            } else {
                common.setVisibility(View.VISIBLE);
                RMBIcon.setTextColor(YELLOW_COLOR);
                couponHowmuch.setTextColor(YELLOW_COLOR);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
