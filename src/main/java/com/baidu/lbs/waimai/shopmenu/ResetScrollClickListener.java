/*
 * Returns both lists to their first entry when the category header is tapped.
 */
package com.baidu.lbs.waimai.shopmenu;

import android.view.View;

import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;

// 再来一单 header 点击
final class ResetScrollClickListener implements View.OnClickListener {

    private CheckLastOrderCallBack callback;

    ResetScrollClickListener(CheckLastOrderCallBack callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        // The content list's scroll is stopped before the jump so remaining fling motion does not
        // carry on after setSelection(0).
        Utils.stopScroll(callback.fragment.contentList);
        callback.fragment.contentList.setSelection(0);
        callback.fragment.categoryAdapter.setSelectPos(0);
        callback.fragment.categoryList.setSelection(0);
        ShopMenuFragment.syncCategorySelection();
    }
}
