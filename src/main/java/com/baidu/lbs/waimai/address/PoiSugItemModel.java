/*
 * Holds one address suggestion item; coordinates are kept as the strings received and are turned
 * into doubles by NumberUtils.parseDouble each time a getter is called.
 */
package com.baidu.lbs.waimai.address;

import com.baidu.lbs.waimai.waimaihostutils.utils.NumberUtils;
import com.baidu.waimai.comuilib.model.BaseListItemModel;

public class PoiSugItemModel extends BaseListItemModel {
	/**
	 * Fixed so the serialized form stays compatible while the class changes.
	 */
	private static final long serialVersionUID = 6415920613953869358L;

	public String uid;

	public String name;

	public String distance_text;

	public String address;

	public String longitude;

	public String latitude;

	public String getDistance_text() {
		return distance_text;
	}

	public void setDistance_text(String distance_text) {
		this.distance_text = distance_text;
	}

	public String getAddress() {
		return address;
	}

	public String getUid() {
		return uid;
	}

	public String getName() {
		return name;
	}

	/**
	 * Re-parses the stored string on every call rather than caching a double.
	 */
	public double getLongitude() {
		return NumberUtils.parseDouble(longitude);
	}

	public double getLatitude(){
		return NumberUtils.parseDouble(latitude);
	}
}
