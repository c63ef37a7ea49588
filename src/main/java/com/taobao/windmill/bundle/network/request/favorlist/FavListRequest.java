/*
 * Asynchronous request for the favorites list. It builds its parameters from a cursor, a page size
 * and a business type, and names the API and version. Its parser digs out data.result and maps it
 * to FavListModel. The listener passed in gets the outcome, and error bodies parse to nothing.
 */
package com.taobao.windmill.bundle.network.request.favorlist;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import app.network.AsyncMtopClient;
import app.network.ResultListener;

/**
 * 收藏列表
 *
 */
public class FavListRequest extends AsyncMtopClient<FavListModel> {

    public FavListRequest(String nextIndex, int pageSize, int bizType, ResultListener listener) {
        super(new FavListParams(nextIndex, pageSize, bizType), listener);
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
        // Each missing or empty level (blank body, no "data" object, empty "result") leaves result
        // null, so callers must handle a null model.
        if(!TextUtils.isEmpty(json)) {
            JSONObject data = JSON.parseObject(json).getJSONObject("data");
            if(data != null && !data.isEmpty()) {
                JSONObject result4Fav = data.getJSONObject("result");
                if(result4Fav != null && !result4Fav.isEmpty()) {
                    // The inner object is written back to a JSON string and parsed again so
                    // fastjson binds it to FavListModel's fields.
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
