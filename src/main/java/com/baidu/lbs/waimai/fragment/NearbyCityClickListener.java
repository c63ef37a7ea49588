/*
 * Switches ChangeFragment's search to the city of the nearby address held by nearbyAddressTask.
 * The city id goes into the search parameters, the name goes into the search bar, and the city
 * list is hidden.
 */
package com.baidu.lbs.waimai.fragment;

import android.view.View;

import com.baidu.lbs.waimai.model.NearbyTaskModel;

final class NearbyCityClickListener implements View.OnClickListener {
	private ChangeFragment fragment;

	NearbyCityClickListener(ChangeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
    public final void onClick(View v) {
        try {
        	fragment.lastQuery = ((NearbyTaskModel) fragment.nearbyAddressTask.getModel()).getAddress().getCityId();
        	fragment.searchParams.setCityCode(fragment.lastQuery);
        	fragment.searchBar.setPoiListParams(fragment.searchParams);
        	fragment.lastSource = ((NearbyTaskModel) fragment.nearbyAddressTask.getModel()).getAddress().getCityName();
        	fragment.searchBar.setCityName(fragment.lastSource);
        	fragment.cityListView.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
