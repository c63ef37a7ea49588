/*
 * Click handler that finishes the activity hosting the given SupermarketListFragment, with no
 * other work done before it.
 */
package com.baidu.lbs.waimai.fragment;

import android.view.View;

final class SupermarketFinishListener implements android.view.View.OnClickListener {

    private SupermarketListFragment fragment;

    SupermarketFinishListener(SupermarketListFragment supermarketlistfragment) {
        super();
        fragment = supermarketlistfragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.getActivity().finish();
    }
}
