/*
 * Coupon card that shows a money amount prefixed by a half-size "￥" sign, plus a title and a
 * description. The amount's base text size comes from the layout, or from setTextSize. setData
 * shrinks the amount to two thirds of that base when it is longer than two characters. The
 * description's gravity switches between centre and right.
 */
package com.baidu.lbs.waimai.widget;

import android.content.Context;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.util.SpanStringBuilder;

public class HongbaoCouponView extends RelativeLayout {

    private TextView amountView;
    private float amountBaseSize;
    private TextView titleView;
    private TextView descView;

    public HongbaoCouponView(Context context) {
        super(context);
        initView(context);
    }

    public HongbaoCouponView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public HongbaoCouponView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        inflate(context, R.layout.hongbao_coupon_view, this);
        amountView = (TextView) findViewById(R.id.hongbao_coupon_amount);
        if (amountView != null) {
            // The base size is kept in pixels so setData always scales from it, and repeated calls
            // don't shrink the text further.
            amountBaseSize = amountView.getTextSize();
        }
        titleView = (TextView) findViewById(R.id.hongbao_coupon_title);
        descView = (TextView) findViewById(R.id.hongbao_coupon_desc);
    }

    public void setData(String amount, String title, String desc, boolean centered) {
        if (amountView != null) {
            float amountSize = amountBaseSize;
            // For a 60px base, "100" is drawn at 40px, while "50" stays at 60px.
            if (amount.length() > 2) {
                amountSize = amountBaseSize * 2 / 3;
            }
            // Pixel units are used because getTextSize returned pixels.
            amountView.setTextSize(TypedValue.COMPLEX_UNIT_PX, amountSize);
            SpanStringBuilder symbolSpan = new SpanStringBuilder("￥", new RelativeSizeSpan(0.5f));
            amountView.setText(TextUtils.concat(symbolSpan, amount));
        }
        if (titleView != null) {
            titleView.setText(title);
        }
        if (descView != null) {
            descView.setText(desc);
        }
        if (centered) {
            descView.setGravity(Gravity.CENTER);
        } else {
            descView.setGravity(Gravity.RIGHT);
        }
    }

    /**
     * The sizes are in sp. The base is re-read in pixels, so the shrinking rule only applies from
     * the next setData call.
     */
    public void setTextSize(int amountSize, int titleSize) {
        amountView.setTextSize(amountSize);
        amountBaseSize = amountView.getTextSize();
        titleView.setTextSize(titleSize);
    }
}
