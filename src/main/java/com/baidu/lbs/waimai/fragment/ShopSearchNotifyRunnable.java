/*
 * Shows the shopsearch_notify popup below the fragment's titleHintView, shifted 25 pixels left,
 * and then sets edit_notify to true in private shared preferences. An exception skips the
 * remaining steps silently, so the flag is written only after the popup call succeeds.
 */
package com.baidu.lbs.waimai.fragment;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.widget.AddressNotifyPopup;

final class ShopSearchNotifyRunnable implements Runnable {

    private ShopListFragment fragment;

    ShopSearchNotifyRunnable(ShopListFragment shoplistfragment) {
        super();
	fragment = shoplistfragment;
    }

    @Override
    public final void run() {
        try {
            (new AddressNotifyPopup(fragment.context, R.layout.shopsearch_notify)).showAsDropDown(fragment.titleHintView, -25, 0);
            fragment.context.getSharedPreferences("shopsearch_notify", 0).edit().putBoolean("edit_notify", true).commit();
        } catch (Exception exception) {
        }
    }
}
