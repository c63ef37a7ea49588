package com.baidu.lbs.waimai.fragment;

import android.view.View;

final class CloseClickListener implements View.OnClickListener {
	private ChangeFragment fragment;

	CloseClickListener(ChangeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
    public final void onClick(View v) {
        // Finishes the whole host activity, not just this fragment.
        fragment.getActivity().finish();
    }
}
