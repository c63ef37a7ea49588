/*
 * Inflates a coupon summary layout into itself at construction and keeps handles to its small-card
 * container and its count label. setData then writes a count followed by a fixed suffix into that
 * label.
 */
package me.ele.star.shopmenu.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import me.ele.star.shopmenu.ShopMenuResources;

public class CouponLayoutMoreView extends LinearLayout {
    public LinearLayout smallCardLayout;
    public TextView couponCount;

    public CouponLayoutMoreView(Context context) {
        // Both shorter constructors chain to the three-argument one, so initView runs exactly once
        // whichever constructor is used.
        this(context, null);
    }

    public CouponLayoutMoreView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CouponLayoutMoreView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        IncrementalChange change = InstantFixClassMap.get(2599, 16919);
        if (change != null) {
            change._access$dispatch(16919, this, context);
        } else {
            // Inflating with this view as root attaches the layout's views as children, which is
            // why the findViewById calls below can find them.
            inflate(context, ShopMenuResources.LayoutRes2.coupon_layout_more_view, this);
            smallCardLayout = (LinearLayout) findViewById(ShopMenuResources.IdRes2.shopmenu_small_card_layout);
            couponCount = (TextView) findViewById(ShopMenuResources.IdRes2.coupon_count);
        }
    }

    public void setData(int count) {

        IncrementalChange change = InstantFixClassMap.get(2599, 16920);
        if (change != null) {
            change._access$dispatch(16920, this, count);
        } else {
            // For example, a count of 3 shows "3个红包"; couponCount is assigned in initView, so this
            // relies on construction having finished.
            couponCount.setText(String.valueOf(count) + "个红包");
        }
    }
}
