/*
 * Requests an IVR code from the trade endpoint for one address id, adding the
 * PassportHelper.getBDUSS() value. The reply is held as a plain JSONModel with no more specific
 * type.
 */
package com.baidu.lbs.waimai.net.http.task.json;

import android.content.Context;

import com.baidu.lbs.passport.PassportHelper;
import com.baidu.lbs.waimai.model.JSONModel;
import com.baidu.lbs.waimai.waimaihostutils.HttpCallBack;
import com.baidu.lbs.waimai.waimaihostutils.JSONHttpTask;

public final class IvrCodeTask extends JSONHttpTask<JSONModel> {
    public IvrCodeTask(HttpCallBack callBack, Context context, String addressId) {
        super(callBack, context, "https://service.example/mobileui/trade/v3/ivrcode");
        addFormParams("address_id", addressId);
        addFormParams("bduss", PassportHelper.getBDUSS());
    }
}
