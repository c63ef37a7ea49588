/*
 * Finishes the activity hosting the wrapped fragment whenever the registered view is clicked, so
 * the click acts as a back action.
 */
package com.baidu.lbs.waimai.rank;

import android.view.View;

final class EatWhatOftenEatBackListener implements View.OnClickListener {

    private EatWhatOftenEatFragment fragment;

    EatWhatOftenEatBackListener(EatWhatOftenEatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        this.fragment.getActivity().finish();
    }
}
