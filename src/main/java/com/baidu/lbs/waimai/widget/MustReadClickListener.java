/*
 * Opens the shop's must-read tips dialog from the menu header after logging a click statistic. The
 * dialog is built once from the header's shop data and the screen width, then kept on the header
 * for reuse.
 */
package com.baidu.lbs.waimai.widget;

import android.view.View;

import com.baidu.lbs.waimai.shopmenu.ShopMenuBookTipsDialog;
import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;

final class MustReadClickListener implements View.OnClickListener {

    private NonCateringShopMenuHeader header;

    MustReadClickListener(NonCateringShopMenuHeader header) {
        this.header = header;
    }

    @Override
    public final void onClick(View view) {

    	Utils.sendStatistic("storepage.storepg.mustread", "click");
        // Any exception while building or showing the dialog is printed and swallowed, so the
        // click cannot crash the screen.
        try {
            if (header.shopMenuCallback == null) {
                header.shopMenuCallback = new ShopMenuBookTipsDialog(header.getContext(), header.shopMenu, header.shopQuanInfo,
                        header.getContext().getResources().getDisplayMetrics().widthPixels);
            }

            if (header.getContext() != null) {
                header.shopMenuCallback.show();
            }

        } catch (Exception exception) {
            exception.printStackTrace();
        }


    }
}
