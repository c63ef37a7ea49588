/*
 * Dismisses the large red-envelope panel by asking the view to fall back to its small button, and
 * does nothing else.
 */
package com.baidu.lbs.waimai.widget;

import android.view.View;

final class BigHongbaoDismissListener implements View.OnClickListener {
    private BigHongbaoView view;
    
    BigHongbaoDismissListener(BigHongbaoView view) {
        this.view = view;
    }

    @Override
    public final void onClick(View v) {
        view.showSmallHongbao();
    }
    
}
