/*
 * Holds a ShopCommentModel in the result field of a JSONModel reply. getResult returns it, or null
 * if it was never set.
 */
package com.baidu.lbs.waimai.net.http.task.json;

import com.baidu.lbs.waimai.model.JSONModel;
import com.baidu.lbs.waimai.model.ShopCommentModel;

final class ShopCommentTaskModel extends JSONModel {

	private ShopCommentModel	result;

	final public ShopCommentModel getResult() {
		return result;
	}

}
