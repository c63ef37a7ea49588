/*
 * Applies a city chosen in the city list to ChangeFragment by putting its code into the search
 * parameters and its name into the search bar, then hides the list.
 */
package com.baidu.lbs.waimai.fragment;

import android.view.View;

import com.baidu.lbs.waimai.change.CityItemModel;
import com.baidu.lbs.waimai.change.CityListAdapter;

final class CitySelectListener implements CityListAdapter.CityItemClickListener {
	private ChangeFragment fragment;

	CitySelectListener(ChangeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
    public final void notifyItemWhenClick(CityItemModel.CityInfo data) {
        // A null city is ignored and the list stays open.
        if (data != null) {
        	fragment.lastQuery = data.getCode();
        	fragment.searchParams.setCityCode(fragment.lastQuery);
        	fragment.searchBar.setPoiListParams(fragment.searchParams);
        	fragment.lastSource = data.getName();
        	fragment.searchBar.setCityName(fragment.lastSource);
        	fragment.cityListView.setVisibility(View.GONE);
        }
	}
}
