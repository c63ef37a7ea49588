/*
 * Asynchronous request that fetches navigation information for a link. The caller passes in
 * ready-made NavSafeInfoParams and a typed listener. The success body is unwrapped from
 * data.result into NavSafeInfoModel. The fallback parser yields null, so on that path the listener
 * gets no model.
 */
package com.taobao.windmill.bundle.network.request.safe;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import app.network.AsyncMtopClient;
import app.network.ResultListener;

/**
 * 安全跳转信息
 */
public class NavSafeInfoRequest extends AsyncMtopClient<NavSafeInfoParams, NavSafeInfoModel> {

    public NavSafeInfoRequest(NavSafeInfoParams reqParams, ResultListener<NavSafeInfoModel> listener) {
        super(reqParams, listener);
    }

    @Override
    protected String getApiVersion() {
        return "1.0";
    }

    @Override
    protected String getApiName() {
        return "mtop.taobao.miniapp.applink.safe.get";
    }

    @Override
    protected NavSafeInfoModel parseSuccess(String json) {
        NavSafeInfoModel result = null;
        // A blank body, a missing or empty "data" object, or an empty "result" object each leave
        // the result null.
        if(!TextUtils.isEmpty(json)) {
            JSONObject data = JSON.parseObject(json).getJSONObject("data");
            if(data != null && !data.isEmpty()) {
                JSONObject result4Fav = data.getJSONObject("result");
                if(result4Fav != null && !result4Fav.isEmpty()) {
                    // The nested object is turned back into a string so fastjson can bind it to
                    // NavSafeInfoModel.
                    result = JSON.parseObject(result4Fav.toJSONString(), NavSafeInfoModel.class);
                }
            }
        }
        return result;
    }

    @Override
    protected NavSafeInfoModel parseFallback(String json) {
        return null;
    }
}
