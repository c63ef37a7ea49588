/*
 * Passes the clicked view's Integer tag to the tab view's selection listener, if one is set;
 * exceptions, such as a bad tag, are printed rather than thrown.
 */
package com.baidu.lbs.waimai.widget;

import android.view.View;

final class TabClickListener implements View.OnClickListener {
    private HomeTabView tabView;

    TabClickListener(HomeTabView tabView) {
        this.tabView = tabView;
    }

    @Override
    public final void onClick(View v) {
        try {
            if (tabView.selectionListener != null) {
                tabView.selectionListener.onTabSelected((Integer) v.getTag());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
