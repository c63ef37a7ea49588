/*
 * Header for the cart list that inflates its own layout and holds an empty-state text whose bottom
 * margin callers can adjust in dips.
 */
package me.ele.star.shopmenu.shopcar.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import me.ele.star.shopmenu.ShopMenuResources;
import me.ele.star.waimaihostutils.utils.CommonUtils;

public class GlobalCarHeaderView extends LinearLayout {
    private TextView emptyText;
    private Context context;

    public GlobalCarHeaderView(Context context) {
        super(context);
        initView(context);
    }

    public GlobalCarHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public GlobalCarHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        inflate(context, ShopMenuResources.LayoutRes2.global_shopcar_header_view, this);
        emptyText = (TextView) findViewById(ShopMenuResources.IdRes2.cartlist_empty_text);
    }

    /**
     * Converts the dips to pixels and writes them into the TextView's existing LayoutParams object
     * in place.
     */
    public void setMarginBottom(float margin) {
        LinearLayout.LayoutParams lp = (LayoutParams) emptyText.getLayoutParams();
        lp.bottomMargin = CommonUtils.dipToPx(context, margin);
    }
}
