/*
 * Refreshes the fragment's message badge whenever any shared preference changes. The key and the
 * preferences object are ignored, so every change triggers an update.
 */
package com.baidu.lbs.waimai.fragment;

import android.content.SharedPreferences;

final class AtmePreferenceChangeListener implements SharedPreferences.OnSharedPreferenceChangeListener {

    private AtmeFragment fragment;

    AtmePreferenceChangeListener(final AtmeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        fragment.updateMessageBadge();
    }
}
