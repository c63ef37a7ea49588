/*
 * Receives location results for ChangeFragment. On success it clears the locating flag, reloads
 * addresses and copies the locator's latitude, longitude, city id and address into searchParams.
 * On error it toasts a message chosen by network state and fills the current group with one empty
 * address.
 */
package com.baidu.lbs.waimai.fragment;

import android.widget.Toast;

import com.baidu.lbs.waimai.model.NearbyTaskModel;
import com.baidu.lbs.waimai.widget.MessageToast;
import com.baidu.lbs.waimai.woodylibrary.ConsoleLog;

import app.dialog.LocationHelper;
import app.dialog.NetworkState;

import java.util.ArrayList;
import java.util.List;

final class ChangeLocationCallback implements LocationHelper.LocationCallback {
	private ChangeFragment fragment;

	ChangeLocationCallback(ChangeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onLocationChanged(double latitude, double longitude) {
		ConsoleLog.error(getClass().getName(), "onSuccess " + latitude + " " + longitude);
		// Any exception in either callback is ignored, which leaves the list as it was.
		try {
			fragment.setLocating(false);
			fragment.loadAddresses();

			// These values come from the locator, not from the callback arguments, which are only
			// logged.
			fragment.searchParams.setLatitude(this.fragment.locator.getLatitude());
			fragment.searchParams.setLongitude(this.fragment.locator.getLongitude());
			fragment.searchParams.setCityId(this.fragment.locator.getCityId());
			fragment.searchParams.setAddress(this.fragment.locator.getAddress());
		} catch (Exception e) {
		}
	}

	@Override
	public final void onLocationError(int errorCode) {
		ConsoleLog.error(getClass().getName(), "onFail");
		try {
			this.fragment.setLocating(false);
			if (NetworkState.isNetworkConnected(fragment.getActivity()))
				new MessageToast(fragment.getActivity(), "定位失败，请刷新重试").show(
						Toast.LENGTH_SHORT);
			else {
				new MessageToast(fragment.getActivity(), "当前网络不可用，请稍后重试")
						.show(Toast.LENGTH_SHORT);
			}
			List<NearbyTaskModel.AddressModel> addressList = new ArrayList<NearbyTaskModel.AddressModel>();
			// A single empty AddressModel keeps the current group from being empty after a failed
			// lookup.
			addressList.add(new NearbyTaskModel.AddressModel());
			fragment.currentGroup.setData(addressList);
			// Every group is expanded again before the adapter is notified.
			for (int i = 0; i < fragment.adapter2.getGroupCount(); i++) {
				fragment.groupListView.expandGroup(i);
			}
			fragment.adapter2.notifyDataSetChanged();
		} catch (Exception e) {
		}
	}
}
