/*
 * On any click, finishes the FavListFragment's host activity, closing the whole activity rather
 * than only the fragment.
 */
package com.baidu.lbs.waimai.fragment;

import android.view.View;

final class FavListCloseClickListener implements View.OnClickListener {
    private FavListFragment fragment;

    FavListCloseClickListener(FavListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.getActivity().finish();
    }
}
