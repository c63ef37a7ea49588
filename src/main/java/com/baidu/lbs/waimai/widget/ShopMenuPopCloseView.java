/*
 * Wraps the shop-menu close button layout in a LinearLayout. Every constructor inflates the layout
 * and looks up the close image, and callers attach their close handler through
 * setOnCloseClickListener.
 */
package com.baidu.lbs.waimai.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.baidu.lbs.waimai.R;

public class ShopMenuPopCloseView extends LinearLayout {

    private ImageView closeImage;

    public ShopMenuPopCloseView(Context context) {
        super(context);
        init(context);
    }

    public ShopMenuPopCloseView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public ShopMenuPopCloseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context){
        inflate(context, R.layout.layout_shopmenu_close, this);
        closeImage = (ImageView) findViewById(R.id.close);
    }

    public void setOnCloseClickListener(OnClickListener listener) {
        // closeImage is null only if the inflated layout has no close id; in that case the
        // listener is silently dropped.
        if (null != closeImage) {
            closeImage.setOnClickListener(listener);
        }
    }
}
