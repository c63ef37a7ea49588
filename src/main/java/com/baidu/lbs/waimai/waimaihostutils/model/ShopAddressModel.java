/*
 * Holds a shop-address reply: a private nested Result carries the city id and name, the address
 * text and a list of ActivityMobile image entries, and the outer getters read each value out of
 * it.
 */
package com.baidu.lbs.waimai.waimaihostutils.model;

import java.util.List;

public class ShopAddressModel extends JSONModel {

	public static class ActivityMobile {
		private String img;
		private String img_link;
		private String img_title;

		public String getImg() {
			return img;
		}

		public String getImgLink() {
			return img_link;
		}

		public String getImgTitle() {
			return img_title;
		}
	}

	private class Result {
		private String city_id;
		private String city_name;
		private List<ActivityMobile> activity_mobile;
		private String address;
	}

	/**
	 * All four getters dereference this field, so it must be non-null before any of them is
	 * called.
	 */
	private Result result;

	public String getCityId() {
		return result.city_id;
	}

	public String getCityName() {
		return result.city_name;
	}

	public List<ActivityMobile> getActivityMobiles() {
		return result.activity_mobile;
	}

	public String getAddress() {
		return result.address;

	}
}
