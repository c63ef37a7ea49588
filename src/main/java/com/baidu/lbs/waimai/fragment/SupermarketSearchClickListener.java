/*
 * Search button handler for a SupermarketListFragment. It copies the input text into searchKeyword
 * before startLoad(true), so the new task is built with that keyword, and then hides the keyboard.
 */
package com.baidu.lbs.waimai.fragment;

import android.view.View;

import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;

final class SupermarketSearchClickListener implements android.view.View.OnClickListener {

    private SupermarketListFragment fragment;

    SupermarketSearchClickListener(SupermarketListFragment supermarketlistfragment) {
        super();
        fragment = supermarketlistfragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.searchKeyword = fragment.searchInput.getText().toString();
        fragment.startLoad(true);
        Utils.hideInputMethod(fragment.getActivity());
    }
}
