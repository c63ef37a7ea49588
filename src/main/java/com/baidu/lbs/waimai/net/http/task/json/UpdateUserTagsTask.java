/*
 * Sends the chosen tag ids with the bduss value and parses the reply as a plain JSONModel.
 */
package com.baidu.lbs.waimai.net.http.task.json;

import android.content.Context;

import com.baidu.lbs.passport.PassportHelper;
import com.baidu.lbs.waimai.model.JSONModel;
import com.baidu.lbs.waimai.waimaihostutils.HttpCallBack;
import com.baidu.lbs.waimai.waimaihostutils.JSONHttpTask;

public final class UpdateUserTagsTask extends JSONHttpTask<JSONModel> {
    public UpdateUserTagsTask(Context context, HttpCallBack callback, String tagId) {
		super(callback, context, "http://client.takeout.example/mobileui/strategy/v1/updateusertag");
		// One tagId string fills tag_ids. This class does no splitting or joining.
		addFormParams("tag_ids", tagId);
		addFormParams("bduss", PassportHelper.getBDUSS());
	}
}
