/*
 * Requests the sky activity for a city. It sends an empty city field, the given ele_cityId and any
 * extra form parameters, and parses the reply as a SkyFallingGiftModel.
 */
package com.baidu.lbs.waimai.net.http.task.json;

import android.content.Context;

import com.baidu.lbs.waimai.model.SkyFallingGiftModel;

import app.network.JsonHttpTask;

import java.util.HashMap;
import java.util.Map;

import me.ele.star.waimaihostutils.AppConstants;
import me.ele.star.waimaihostutils.net.callback.HttpCallBack;

public class SkyFallingGiftTask extends JsonHttpTask<SkyFallingGiftModel> {

    public SkyFallingGiftTask(HttpCallBack callBack, Context context, String ele_cityId, HashMap<String, String> params) {
        super(callBack, context, AppConstants.ApiEndpoints.skyActivityUrl);

        addFormParams("city", "");
        addFormParams("ele_cityId", ele_cityId);

        // A null map is allowed and adds nothing beyond the two city fields.
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                addFormParams(entry.getKey(), entry.getValue());
            }
        }
    }

}
