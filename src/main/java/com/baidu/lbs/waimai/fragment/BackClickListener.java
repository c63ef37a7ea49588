/*
 * Click handler for a ShopListFragment: it records the back-from-list statistic through
 * BannerStatUtil, then finishes the fragment's host activity, so the statistic call always comes
 * first.
 */
package com.baidu.lbs.waimai.fragment;

import android.view.View;

import com.baidu.lbs.waimai.waimaihostutils.utils.BannerStatUtil;

final class BackClickListener implements android.view.View.OnClickListener {

    private ShopListFragment fragment;

    BackClickListener(ShopListFragment shoplistfragment) {
        super();
        fragment = shoplistfragment;
    }

    @Override
    public final void onClick(View view) {
        BannerStatUtil.backFromWMList();
        fragment.getActivity().finish();
    }
}
