/*
 * Closes the limit change screen by finishing the fragment's host activity when the back view is
 * tapped.
 */
package com.baidu.lbs.waimai.fragment;

import android.view.View;

final class ModifyLimitBackListener implements View.OnClickListener {

    ModifyLimitBackListener(ModifyLimitFragment fragment){
		this.fragment=fragment;
	}
	private ModifyLimitFragment fragment;
	@Override
	public void onClick(View v) {
		fragment.getActivity().finish();
	}

}
