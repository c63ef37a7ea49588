/*
 * Tells the server that an address was just used, sending its id with the passport token. No
 * callback is registered, so no caller learns the result.
 */
package com.baidu.lbs.waimai.net.http.task.json;

import android.content.Context;

import com.baidu.lbs.passport.PassportHelper;
import com.baidu.lbs.waimai.model.JSONModel;
import com.baidu.lbs.waimai.waimaihostutils.JSONHttpTask;

public final class UpdateLastUsedTimeTask extends
		JSONHttpTask<JSONModel> {

	public UpdateLastUsedTimeTask(final Context context, String addressId) {
		// The null callback means no one is notified of success or failure.
		super(null, context, "https://client.waimai.example/mobileui/user/v1/updatelastusedtime");

		addFormParams("address_id" , addressId);
		addFormParams("bduss", PassportHelper.getBDUSS());

	}

}
