/*
 * Clear button handler for a SupermarketListFragment: it empties the search input, restores the
 * fragment's stored searchHint as the hint, then calls the static access$4700 helper.
 */
package com.baidu.lbs.waimai.fragment;

import android.view.View;

final class ClearSearchClickListener implements android.view.View.OnClickListener {

    private SupermarketListFragment fragment;

    ClearSearchClickListener(SupermarketListFragment supermarketlistfragment) {
        super();
        fragment = supermarketlistfragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.searchInput.setText("");
        fragment.searchInput.setHint(fragment.searchHint);
        SupermarketListFragment.access$4700();
    }
}
