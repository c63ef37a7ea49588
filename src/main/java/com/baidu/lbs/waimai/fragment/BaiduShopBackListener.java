/*
 * Click handler that sends a back-navigation statistic through BannerStatUtil and then finishes
 * the activity hosting the given BaiduShopListFragment.
 */
package com.baidu.lbs.waimai.fragment;

import android.view.View;

import com.baidu.lbs.waimai.waimaihostutils.utils.BannerStatUtil;

final class BaiduShopBackListener implements View.OnClickListener {
    private BaiduShopListFragment fragment;

    BaiduShopBackListener(BaiduShopListFragment frag) {
        this.fragment = frag;
    }

    @Override
    public final void onClick(View v) {
        BannerStatUtil.backFromBDExpressList();
        this.fragment.getActivity().finish();
    }
}
