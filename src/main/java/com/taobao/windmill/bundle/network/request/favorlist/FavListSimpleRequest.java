/*
 * Blocking version of the favorites list request, with no listener. It sends the same API name,
 * version and parameters as the asynchronous one. It also unwraps data.result into FavListModel
 * and returns null for a missing or empty level or for an error body.
 */
package com.taobao.windmill.bundle.network.request.favorlist;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import app.network.SyncMtopClient;

/**
 * 收藏列表(不带回调)
 */
public class FavListSimpleRequest extends SyncMtopClient<FavListModel>{

    public FavListSimpleRequest(String nextIndex, int pageSize, int bizType) {
        super(new FavListParams(nextIndex, pageSize, bizType));
    }

    @Override
    protected String getApiVersion() {
        return "1.0";
    }

    @Override
    protected String getApiName() {
        return "mtop.taobao.miniapp.user.favorite.list";
    }

    @Override
    protected FavListModel parseResult(String json) {
        FavListModel result = null;
        // A null result means the body was blank, had no non-empty "data" object, or had no
        // non-empty "result" inside it.
        if(!TextUtils.isEmpty(json)) {
            JSONObject data = JSON.parseObject(json).getJSONObject("data");
            if(data != null && !data.isEmpty()) {
                JSONObject result4Fav = data.getJSONObject("result");
                if(result4Fav != null && !result4Fav.isEmpty()) {
                    // Re-serialising the nested object lets fastjson bind it to FavListModel.
                    result = JSON.parseObject(result4Fav.toJSONString(), FavListModel.class);
                }
            }
        }
        return result;
    }

    @Override
    protected FavListModel parseError(String json) {
        return null;
    }
}
