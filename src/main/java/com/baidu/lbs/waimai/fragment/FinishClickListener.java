/*
 * Closes the hot sale screen by finishing the fragment's host activity when the view is tapped.
 */
package com.baidu.lbs.waimai.fragment;

import android.view.View;

final class FinishClickListener implements View.OnClickListener {
    FinishClickListener(HotSaleFragment fragment){
		this.fragment=fragment;
	}
	private HotSaleFragment fragment;
	
	@Override
	public void onClick(View v) {
		fragment.getActivity().finish();
	}

}
