/*
 * Opens the shop announcement dialog when the header's announcement button is tapped and logs
 * click statistics. Any exception is printed and swallowed.
 */
package com.baidu.lbs.waimai.widget;

import android.view.View;

import com.baidu.lbs.waimai.shopmenu.ShopMenuBookTipsDialog;
import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;

final class AnnounceClickListener implements View.OnClickListener {

    private ShopMenuHeaderView headerView;

    AnnounceClickListener(final ShopMenuHeaderView headerView) {
        this.headerView = headerView;
    }

    @Override
    public final void onClick(final View v) {
        try {
            Utils.sendStatistic("shopmenu.announce.btn", "click");
            // The dialog is created once and cached in the header's menuListener field, so later
            // taps reuse it. Its width is the screen width in pixels.
            if (headerView.menuListener == null) {
                headerView.menuListener = new ShopMenuBookTipsDialog(headerView.getContext(),
                        headerView.shopMenu,
                        headerView.quanInfo,
                        headerView.getContext().getResources().getDisplayMetrics().widthPixels);
            }
            if (headerView.getContext() != null) {
                headerView.menuListener.show();
                Utils.sendStatistic("shopmenupg.readbtn", "click");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
