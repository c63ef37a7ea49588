package com.taobao.windmill.bundle.network.request.favor;

import java.util.HashMap;

import app.network.RequestParams;

/** Asks for the push-channel name a followed mini program sends its messages under. */
public class PatchStore extends RequestParams {
    private final String appId;

    public PatchStore(String appId) {
        this.appId = appId;
        needSession = true;
    }

    @Override
    public HashMap<String, String> getParams() {
        HashMap<String, String> map = new HashMap<>();
        map.put("appId", appId);
        return map;
    }
}
