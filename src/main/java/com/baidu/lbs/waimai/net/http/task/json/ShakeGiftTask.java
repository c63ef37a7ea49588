/*
 * Sends a draw request that carries the session address coordinates plus any extra form parameters
 * the caller supplies, and parses the reply as a SkyFallingGiftModel.
 */
package com.baidu.lbs.waimai.net.http.task.json;

import android.content.Context;

import com.baidu.lbs.waimai.model.SkyFallingGiftModel;

import app.network.UserSession;
import app.network.JsonHttpTask;

import java.util.HashMap;
import java.util.Map;

import me.ele.star.waimaihostutils.AppConstants;
import me.ele.star.waimaihostutils.net.callback.HttpCallBack;

public class ShakeGiftTask extends JsonHttpTask<SkyFallingGiftModel> {

    public ShakeGiftTask(HttpCallBack callBack, Context context, HashMap<String, String> params) {
        super(callBack, context, AppConstants.ApiEndpoints.jingangDrawUrl);

        addFormParams("lng", "");
        addFormParams("lat", "");
        addFormParams("e_lng", String.valueOf(UserSession.getAddressLng()));
        addFormParams("e_lat", String.valueOf(UserSession.getAddressLat()));

        // A null map adds nothing. Otherwise each entry is added after the fixed coordinate
        // fields, in HashMap iteration order, which is unspecified.
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                addFormParams(entry.getKey(), entry.getValue());
            }
        }
    }

}
