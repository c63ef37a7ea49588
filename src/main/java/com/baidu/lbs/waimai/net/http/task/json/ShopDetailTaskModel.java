/*
 * Holds a ShopDetailModel in the result field of a JSONModel reply. getResult returns it, or null
 * when it was never set.
 */
package com.baidu.lbs.waimai.net.http.task.json;

import com.baidu.lbs.waimai.model.JSONModel;
import com.baidu.lbs.waimai.model.ShopDetailModel;

final class ShopDetailTaskModel extends JSONModel {

	private static final long	serialVersionUID	= -14246728627064248L;

	private ShopDetailModel		result;

	final public ShopDetailModel getResult() {
		return result;
	}

}
