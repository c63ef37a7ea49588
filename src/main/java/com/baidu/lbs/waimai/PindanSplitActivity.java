/*
 * Shows the pindan split screen; all of its content comes from pindan_split_activity.
 */
package com.baidu.lbs.waimai;

import android.os.Bundle;

import com.baidu.lbs.waimai.waimaihostutils.base.BaseFragmentActivity;

/**
 * 拼单拆分
 *
 */
public class PindanSplitActivity extends BaseFragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pindan_split_activity);
	}

	@Override
	public String getCurrentReference() {
		return null;
	}
}
