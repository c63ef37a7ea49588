/*
 * Calls updateRedDots on WaimaiFragment whenever any shared preference changes, whatever the key.
 */
package com.baidu.lbs.waimai.fragment;

import android.content.SharedPreferences;

final class WaimaiPreferenceListener implements SharedPreferences.OnSharedPreferenceChangeListener {
	private WaimaiFragment fragment;

	WaimaiPreferenceListener(WaimaiFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onSharedPreferenceChanged(
			SharedPreferences sharedPreferences, String key) {
		fragment.updateRedDots();
	}
}
