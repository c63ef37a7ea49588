/*
 * Switches ChangeFragment between search and history views as the search text changes. Every
 * change resets the search bar and hides the result list; non-empty text hides history, and empty
 * text shows history again.
 */
package com.baidu.lbs.waimai.fragment;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.baidu.lbs.waimai.change.GroupAdapter;
import com.baidu.lbs.waimai.woodylibrary.ConsoleLog;

final class ChangeSearchTextWatcher implements TextWatcher {
	private ChangeFragment fragment;

	ChangeSearchTextWatcher(ChangeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void afterTextChanged(Editable s) {
		ConsoleLog.error(getClass().getName(), "afterTextChanged");
		this.fragment.searchBar.reset();
		this.fragment.listContainer.setVisibility(View.GONE);
		if (!TextUtils.isEmpty(s)) {
			this.fragment.historyContainer.setVisibility(View.GONE);
		} else {
			this.fragment.historyContainer.setVisibility(View.VISIBLE);
			// Emptied text rebuilds the history list with a new GroupAdapter over fragment.groups
			// and replaces adapter2, so any other code that uses adapter2 now gets this one. All
			// groups are then expanded and the pull list is hidden.
			this.fragment.adapter2 = new GroupAdapter();
			this.fragment.groupListView.setAdapter(fragment.adapter2);
			this.fragment.adapter2.setGroup(this.fragment.groups);
			for (int i = 0; i < this.fragment.adapter2.getGroupCount(); i++) {
				this.fragment.groupListView.expandGroup(i);
			}
			this.fragment.adapter2.notifyDataSetChanged();
			this.fragment.pullListView.setVisibility(View.GONE);
		}
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		ConsoleLog.error(getClass().getName(), "beforeTextChanged");
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before,
			int count) {
		ConsoleLog.error(getClass().getName(), "onTextChanged");
	}
}
