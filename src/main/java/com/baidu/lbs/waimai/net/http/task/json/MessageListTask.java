/*
 * Requests one page of messages for a message type through GenericJsonTask and parses the reply
 * into a MessageListModel.
 */
package com.baidu.lbs.waimai.net.http.task.json;

import android.content.Context;

import com.baidu.lbs.passport.PassportHelper;
import com.baidu.lbs.waimai.model.MessageListModel;
import com.baidu.lbs.waimai.waimaihostutils.HttpCallBack;

/**
 * 
 * 消息列表接口<br>
 * 消息中心-消息列表
 * 
 */
public final class MessageListTask extends GenericJsonTask<MessageListModel> {

	/**
	 * 消息列表
	 * 
	 * @param typeID
	 *            消息分类ID
	 * @param page
	 * @param msg
	 *            lastMsgID
	 */
	public MessageListTask(HttpCallBack callback, Context context, String typeID, int page, String msg) {
		super(callback, context, "http://client.takeout.example/mobileui/message/v1/getmsglist");
		addFormParams("bduss", PassportHelper.getBDUSS());
		addFormParams("type_id", typeID);
		// The page number is sent as text and the page size is fixed at 20. last_msg_id carries
		// the caller's msg unchanged.
		addFormParams("page", String.valueOf(page));
		addFormParams("count", "20");
		addFormParams("last_msg_id", msg);
	}

}
