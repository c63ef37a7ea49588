/*
 * Posts a single address_id form parameter to the last-used-time endpoint, parses the reply into a
 * plain JSONModel and reports the result through the given HttpCallBack.
 */
package com.baidu.lbs.waimai.net.http.task.json;

import android.content.Context;

import app.network.JsonHttpTask;

import me.ele.star.waimaihostutils.AppConstants;
import me.ele.star.waimaihostutils.model.JSONModel;
import me.ele.star.waimaihostutils.net.callback.HttpCallBack;

public class SetDefaultAddressTask extends JsonHttpTask<JSONModel> {

    public SetDefaultAddressTask(HttpCallBack callBack, Context context, String address_id) {
        super(callBack, context, AppConstants.ApiEndpoints.updateLastUsedTimeUrl);

        addFormParams("address_id", address_id);
    }

}
