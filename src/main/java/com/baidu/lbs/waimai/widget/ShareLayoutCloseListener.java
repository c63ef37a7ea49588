/*
 * Hides the WeChat share layout when its close control is tapped, and changes no other state.
 */
package com.baidu.lbs.waimai.widget;

import android.view.View;

final class ShareLayoutCloseListener implements View.OnClickListener {
    private WXShareLayout shareLayout;

    ShareLayoutCloseListener(WXShareLayout shareLayout) {
        this.shareLayout = shareLayout;
    }

    @Override
    public final void onClick(View v) {
        shareLayout.setVisibility(View.GONE);
    }
}
