/*
 * Handles a tap on a category row by selecting that category and moving the content list to the
 * matching group. The category scroll listener is removed while this runs and restored at the end.
 */
package com.baidu.lbs.waimai.shopmenu;

import android.view.View;
import android.widget.AdapterView;

import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;

final class CategoryItemClickListener implements AdapterView.OnItemClickListener {

    private ShopMenuFragment fragment;

    CategoryItemClickListener(ShopMenuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        fragment.categoryList.setOnScrollListener(null);
        // The adapter position counts header rows, so the header count is subtracted to get the
        // category index.
        fragment.categoryAdapter.setSelectPos(position - fragment.categoryList.getHeaderViewsCount());
        // With listView cleared, neither scroll listener's listView check matches until a new
        // touch sets it.
        fragment.listView = null;
        Utils.stopScroll(fragment.contentList);
        ShopMenuFragment.resetScrollFlags();

        // Position 0 sends the content list to its top; any other position selects the matching
        // group and records it in lastIndex.
        if (position == 0) {
            ShopMenuFragment.syncCategorySelection();
            fragment.contentList.setSelection(0);
        } else {
            fragment.contentList.setSelectedGroup(position - fragment.categoryList.getHeaderViewsCount());
            fragment.lastIndex = position - fragment.categoryList.getHeaderViewsCount();
            ShopMenuFragment.syncCategorySelection();
        }
        fragment.categoryList.setOnScrollListener(fragment.categoryScrollListener);
    }
}
