/*
 * Requests shop address data over HTTP by posting the latitude and longitude from a single shared
 * address holder. The nested holder is created once, when its class is first initialized, and its
 * constructor registers that instance with the host bridge, so other code reads and updates the
 * same current address. The task copies lat and lng when it is constructed, so later changes to
 * the holder do not affect a task that already exists.
 */
package com.baidu.lbs.waimai.waimaihostutils.task;

import android.content.Context;

import com.baidu.lbs.waimai.waimaihostutils.Constants;
import com.baidu.lbs.waimai.waimaihostutils.HttpCallBack;
import com.baidu.lbs.waimai.waimaihostutils.JSONHttpTask;
import com.baidu.lbs.waimai.waimaihostutils.bridge.HostBridgeHelp;
import com.baidu.lbs.waimai.waimaihostutils.model.AddressItemModel;
import com.baidu.lbs.waimai.waimaihostutils.model.ShopAddressModel;
import com.baidu.lbs.waimai.waimaihostutils.publicinterface.CallbackAddressParamsInterface;

import java.io.Serializable;

public class ShopAddressTask extends JSONHttpTask<ShopAddressModel> {

	/** 参数类型 */
	public static class CallbackAddressParams implements CallbackAddressParamsInterface, Serializable {

		private static final long serialVersionUID = -1214431599097962734L;

		private double lat;
		private double lng;
		private String aoiId;
		private String addressId = null;
		private String addressName;
		private String cityId;
		private String cityName;
		private String poiId;

		/**
		 * The constructor is private and only the static field calls it, so the instance handed to
		 * the bridge is the same one that getInstance returns.
		 */
		private CallbackAddressParams() {
			HostBridgeHelp.getInstance().setmCallbackAddressParamsInterface(this);
		}

		private static CallbackAddressParams mParams = new CallbackAddressParams();

		public static CallbackAddressParams getInstance() {
			return mParams;
		}

		public double getLat() {
			return lat;
		}

		public double getLng() {
			return lng;
		}

		public void setLat(double lat) {
			this.lat = lat;
		}

		public void setLng(double lng) {
			this.lng = lng;
		}

		public void setAoiId(String aoiId) {
			this.aoiId = aoiId;
		}

		@Override
		public String getAoiId() {
			return aoiId;
		}

		public String getPoiId() {
			return poiId;
		}

		public void setPoiId(String poiId) {
			this.poiId = poiId;
		}

		public String getAddressId() {
			return addressId;
		}

		public void setAddressId(String addressId) {
			this.addressId = addressId;
		}

		public String getAddressName() {
			return addressName;
		}

		public void setAddressName(String addressName) {
			this.addressName = addressName;
		}

		public String getCityId() {
			return cityId;
		}

		public String getCityName() {
			return cityName;
		}

		public void setCityId(String cityId) {
			this.cityId = cityId;
		}

		public void setCityName(String cityName) {
			this.cityName = cityName;
		}

		/**
		 * Clearing first resets aoiId, which the model does not supply, to null. A null argument
		 * leaves every field cleared.
		 */
		public void setAddress(AddressItemModel addressItemModel) {
			clear();
			if (null != addressItemModel) {
				setAddressId(addressItemModel.getId());
				setLat(addressItemModel.getLat());
				setLng(addressItemModel.getLng());
				setAddressName(addressItemModel.getAddress());
				setCityId(addressItemModel.getCityId());
				setCityName(addressItemModel.getCityName());
				setPoiId(addressItemModel.getPoiId());
			}
		}

		/**
		 * The coordinates are reset to 0 rather than a missing marker, so after a reset a task
		 * sends "0.0" for both.
		 */
		public void clear() {
			lat = 0;
			lng = 0;
			aoiId = null;
			cityId = null;
			cityName = null;
			addressName = null;
			addressId = null;
			poiId = null;
		}
	}

	@Override
	public ShopAddressModel getModel() {
		// Returns the model field inherited from the parent as it is.
		return mJSONModel;
	}

	public ShopAddressTask(HttpCallBack callBack, Context context, CallbackAddressParams params) {
		super(callBack, context, Constants.Net.SHOP_ADDRESS);
		// Concatenating with an empty string formats the double, so 31.2 becomes "31.2". Only lat
		// and lng are sent, and a null params argument throws here.
		addFormParams("lat", params.getLat() + "");
		addFormParams("lng", params.getLng() + "");
	}
}
