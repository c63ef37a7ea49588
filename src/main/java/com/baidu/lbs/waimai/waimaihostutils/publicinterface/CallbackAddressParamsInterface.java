/*
 * Read-only view of one address: its name, aoi id, city id and city name.
 */
package com.baidu.lbs.waimai.waimaihostutils.publicinterface;

public interface CallbackAddressParamsInterface {
	public String getAddressName();

	public String getAoiId();

	public String getCityId();

	public String getCityName();
}
