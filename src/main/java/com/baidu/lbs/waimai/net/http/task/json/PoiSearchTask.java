/*
 * Runs a paged place search by keyword and city, 20 results per page, using values from a
 * PoiSearchParams holder and a set of fixed query flags. Suggestion coordinates are added only
 * when both of them are given.
 */
package com.baidu.lbs.waimai.net.http.task.json;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.lbs.waimai.model.PoiItemModel;
import com.baidu.lbs.waimai.model.PoiListModel;
import com.baidu.lbs.waimai.waimaihostutils.DataSetJSONHttpTask;
import com.baidu.lbs.waimai.waimaihostutils.HttpCallBack;

public final class PoiSearchTask extends DataSetJSONHttpTask<PoiListModel, PoiItemModel> {
	public PoiSearchTask(Context context, HttpCallBack httpCallBack, String page, PoiSearchParams params, String lat, String lng) {
		super(context, httpCallBack, "https://service.example/mobileui/lbs/v1/poisearch", page, 20);
		// The session value comes from the params holder, not from PassportHelper, and a new
		// holder starts with an empty string.
		addFormParams("bduss", params.getBduss());
		addFormParams("qt", "poisearch");
		addFormParams("tn", "B_NORMAL_MAP");
		addFormParams("sug", "0");
		addFormParams("res", "1");
		addFormParams("oue", "1");
		addFormParams("ie", "utf-8");
		addFormParams("wd", params.getKeyword());
		addFormParams("c", params.getCity());
		addFormParams("pn", page);
		// The offset is the page number times 20, so page "2" sends nn "40". A null or non-numeric
		// page makes Integer.valueOf throw NumberFormatException.
		addFormParams("nn", "" + Integer.valueOf(page).intValue() * 20);
		// The coordinates are sent only as a pair. If either one is null or empty, both are left
		// out.
		if (!TextUtils.isEmpty(lat) && !TextUtils.isEmpty(lng)) {
			addFormParams("sug_lat", lat);
			addFormParams("sug_lng", lng);
		}
	}

	/**
	 * Holds the search inputs. The constructor above reads only bduss, keyword and city from it,
	 * so cityId, lat and lng are not sent by this task.
	 */
	public static final class PoiSearchParams implements Cloneable {
		private String cityId;
		private double lat = 0.0D;
		private double lng = 0.0D;

		private String bduss = "";
		private String city = "";
		private String keyword;

		public final String getBduss() {
			return this.bduss;
		}

		public final String getCity() {
			return this.city;
		}

		public final String getCityId() {
			return this.cityId;
		}

		public final double getLat() {
			return this.lat;
		}

		public final double getLng() {
			return this.lng;
		}

		public final String getKeyword() {
			return this.keyword;
		}

		public final void setCity(String city) {
			this.city = city;
		}

		public final void setCityId(String cityId) {
			this.cityId = cityId;
		}

		public final void setLat(double lat) {
			this.lat = lat;
		}

		public final void setLng(double lng) {
			this.lng = lng;
		}

		public final void setKeyword(String keyword) {
			this.keyword = keyword;
		}

		@Override
		public final Object clone() {
			return copy();
		}

		/**
		 * Because the class implements Cloneable, super.clone produces a field-by-field copy in
		 * which both copies share the same String references. The catch branch would return null.
		 */
		public final PoiSearchParams copy() {
			PoiSearchParams params;
			try {
				params = (PoiSearchParams) super.clone();
			} catch (CloneNotSupportedException e) {
				e.printStackTrace();
				params = null;
			}
			return params;
		}
	}
}
