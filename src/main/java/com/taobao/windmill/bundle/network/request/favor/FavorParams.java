/*
 * Request parameters for favorite calls: the given mini-app id is sent as miniapp_id, and
 * page_name and app_name are both set to the same fixed container name.
 */
package com.taobao.windmill.bundle.network.request.favor;

import app.network.RequestParams;

import java.util.HashMap;

public class FavorParams extends RequestParams {
    private String miniappId;

    public FavorParams(String miniappId) {
        this.miniappId = miniappId;
    }

    @Override
    public HashMap<String, String> getParams() {
        HashMap<String, String> map = new HashMap<>();
        map.put("miniapp_id", miniappId);
        map.put("page_name", "miniapp_client_container");
        map.put("app_name", "miniapp_client_container");
        return map;
    }
}
