/*
 * Both image getters pass the inherited mUrl through ImageLoader.getImageUrl, so the normal and
 * selected states resolve to the same image URL.
 */
package com.baidu.lbs.waimai.model;

import com.baidu.lbs.waimai.waimaihostutils.utils.ImageLoader;

import java.io.Serializable;

public final class ShopDetailWelfareBasicInfo extends WelfareBasicInfo implements Serializable, com.baidu.lbs.waimai.adapter.WelfareAdapter.WelfareItem { // WelfareItem: shopmenu's shop detail lists these

	@Override
	public String getUrl() {
		return ImageLoader.getImageUrl(mUrl);
	}

	@Override
	public String getSelectedUrl() {
		return ImageLoader.getImageUrl(mUrl);
	}

}
