/*
 * Fetches tags as EatWhatTagsItemModel entries, parsed into an EatWhatTagsListModel through the
 * DataSetJSONHttpTask base.
 */
package com.baidu.lbs.waimai.net.http.task.json;

import android.content.Context;

import com.baidu.lbs.passport.PassportHelper;
import com.baidu.lbs.waimai.model.EatWhatTagsListModel;
import com.baidu.lbs.waimai.waimaihostutils.DataSetJSONHttpTask;
import com.baidu.lbs.waimai.waimaihostutils.HttpCallBack;

public final class EatWhatUserTagsTask extends DataSetJSONHttpTask<EatWhatTagsListModel, EatWhatTagsListModel.EatWhatTagsItemModel> {
	public EatWhatUserTagsTask(Context context, HttpCallBack callback) {
		// The "0" and 50 go only to the base constructor; bduss is the one form field.
		super(context, callback, "http://client.takeout.example/mobileui/strategy/v1/getusertag", "0", 50);
		addFormParams("bduss", PassportHelper.getBDUSS());
	}
}
