/*
 * Runs a search from ChangeFragment's search bar. The typed text becomes the keyword, suggestions
 * are hidden, and the result list is shown and refreshed.
 */
package com.baidu.lbs.waimai.fragment;

import android.view.View;

import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;

final class SearchSubmitListener implements View.OnClickListener {
	private ChangeFragment fragment;

	SearchSubmitListener(ChangeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
    public final void onClick(View v) {
         // The keyword is stored before refreshList(true) runs, so the refresh searches with it.
         fragment.searchParams.setKeyword(fragment.searchBar.getSearchText());
         fragment.searchBar.hideSuggestions();
         fragment.pullListView.setVisibility(View.VISIBLE);
         fragment.refreshList(true);
         Utils.hideInputMethod(fragment.getActivity());
    }
}
