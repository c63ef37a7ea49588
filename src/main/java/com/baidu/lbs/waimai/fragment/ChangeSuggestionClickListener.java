/*
 * Passes the tapped search suggestion to ChangeFragment.onSuggestionSelected. The position must
 * index searchBar's suggestion list, and nothing happens while that list is null.
 */
package com.baidu.lbs.waimai.fragment;

import android.view.View;
import android.widget.AdapterView;

final class ChangeSuggestionClickListener implements
		AdapterView.OnItemClickListener {

	private ChangeFragment fragment;

	ChangeSuggestionClickListener(ChangeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (fragment.searchBar.getSuggestions() != null) {
            ChangeFragment.onSuggestionSelected(fragment, fragment.searchBar.getSuggestions().get(position));
        }
	}
}
