/*
 * Wraps the shop comment filter tab data under result, readable only through its getter.
 */
package com.baidu.lbs.waimai.net.http.task.json;

import com.baidu.lbs.waimai.model.ShopCommentFilterTabModel;
import com.baidu.lbs.waimai.waimaihostutils.model.JSONModel;

final class CommentFilterTaskModel extends JSONModel {
	private ShopCommentFilterTabModel result;

	public ShopCommentFilterTabModel getResult() {
		return result;
	}
}
