/*
 * Carries a response whose private result holds a current address and an address list. Only the
 * current address can be reached, through getAddress and setAddress. Both go through result, so
 * with no result the setter does nothing and the getter returns null. AddressModel is a list item
 * holding ids, names, city, coordinates and distance as strings, plus a flag for a located
 * address.
 */
package com.rallavik.baidu.atme.model;

import com.baidu.lbs.waimai.waimaihostutils.model.JSONModel;
import com.baidu.waimai.comuilib.model.BaseListItemModel;

import java.util.List;

/**
 * 获取收货地址列表的数据类
 */
public class NearbyTaskModel extends JSONModel {

	private static final long serialVersionUID = 2958699834184418238L;

	private Result result;

	/**
	 * 设置当前地址
	 */
	public void setAddress(AddressModel address) {
		// A missing result means the address is dropped without error, and getAddress keeps
		// returning null.
		if (result != null)
			result.geo = address;
	}

	/**
	 * 获取当前地址
	 */
	public AddressModel getAddress() {
		return result != null ? result.geo : null;
	}

	private class Result {
		// 当前地址信息
		private AddressModel geo;
		// 地址列表
		private List<AddressModel> nearby_address;
	}

	/**
	 * 收货地址数据
	 */
	public static class AddressModel extends BaseListItemModel {

		private static final long serialVersionUID = -5529829491656152806L;

		// 地址的ID
		private String id;

		// 客户的姓名
		private String name;

		// 收货地址
		private String address;

		// 短收货地址 XX街道XX号
		private String short_address;

		private String request_id;

		// 所在城市id
		private String city_id;

		// 所在城市名称
		private String city;

		// GEOHASH码
		private String geohash;

		// 经度
		private String longitude;

		// 纬度
		private String latitude;

		// 该地址距离
		private String distance;

		// 所属的区域ID
		private String district_id;
		// 是否是定位信息的地址
		private boolean is_loc = false;

		/**
		 * is_loc starts false, so an address counts as located only after this is called with
		 * true.
		 */
		public void setIsLoc(boolean is_loc) {
			this.is_loc = is_loc;
		}

		public boolean isLoc() {
			return is_loc;
		}

		public String getAddress() {
			return address;
		}

		public String getCityId() {
			return city_id;
		}

		public String getCityName() {
			return city;
		}

		public String getLongitude() {
			return longitude;
		}

		public String getLatitude() {
			return latitude;
		}
	}
}
