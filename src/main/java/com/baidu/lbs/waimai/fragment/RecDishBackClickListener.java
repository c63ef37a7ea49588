/*
 * Click handler that finishes the activity hosting the fragment, so the whole screen closes, not
 * just the fragment.
 */
package com.baidu.lbs.waimai.fragment;

import android.view.View;

final class RecDishBackClickListener implements View.OnClickListener {

    private RecDishFragment fragment;

    RecDishBackClickListener(final RecDishFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.getActivity().finish();
    }
}
