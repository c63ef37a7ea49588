/*
 * Fetches privacy-permission settings as a PrivacyManageModel. The host's coordinates go as e_lat
 * and e_lng, while lat and lng are sent as empty strings.
 */
package com.baidu.lbs.waimai.waimaihostutils.task;

import android.content.Context;

import com.baidu.lbs.waimai.waimaihostutils.Constants;
import com.baidu.lbs.waimai.waimaihostutils.bridge.HostBridge;
import com.baidu.lbs.waimai.waimaihostutils.model.PrivacyManageModel;
import com.baidu.lbs.waimai.waimaihostutils.net.callback.HttpCallBack;

public class PrivacyPermissionTask extends JSONHttpTask<PrivacyManageModel> {

    public PrivacyPermissionTask(HttpCallBack httpCallBack, Context context) {
        super(httpCallBack, context, Constants.Net.PRIVACY_MANAGE_URL);
        addFormParams("lat", "");
        addFormParams("lng", "");
        addFormParams("e_lat", "" + HostBridge.getLat());
        addFormParams("e_lng", "" + HostBridge.getLng());
        addFormParams("return_type", "all");
        // rnv is the only URL parameter; every other value goes in the form body.
        addURLParams("rnv", "0.40.0");
    }
}
