/*
 * Consumes every touch on its view by returning true. When the WeChat share panel is showing, it
 * hides the panel and brings back the small red-envelope button.
 */
package com.baidu.lbs.waimai.widget;

import android.view.MotionEvent;
import android.view.View;

final class BigHongbaoTouchListener implements View.OnTouchListener {
    private BigHongbaoView view;
    
    BigHongbaoTouchListener(BigHongbaoView view) {
        this.view = view;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        if (view.wxShareLayout != null && view.wxShareLayout.getVisibility() == View.VISIBLE) {
            view.wxShareLayout.setVisibility(View.GONE);
            view.showSmallHongbao();
        }
        return true;
    }

}
