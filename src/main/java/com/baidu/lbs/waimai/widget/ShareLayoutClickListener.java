/*
 * Hides the share layout by setting it to GONE when the view it is attached to is clicked.
 */
package com.baidu.lbs.waimai.widget;

import android.view.View;

final class ShareLayoutClickListener implements View.OnClickListener {

    private WXShareLayout layout;

    ShareLayoutClickListener(final WXShareLayout layout) {
        this.layout = layout;
    }

    @Override
    public final void onClick(final View v) {
        layout.setVisibility(View.GONE);
    }
}
