/*
 * Builds the parameters of the check whether one mini program may open another: source appId,
 * target appId, environment and version, each put under its own key as given.
 */
package com.taobao.windmill.bundle.network.request.safe;

import java.util.HashMap;

import app.network.RequestParams;

/** Asks whether mini program appId may open targetAppId (in the given environment and version). */
public class NavSafeInfoParams extends RequestParams {
    private final String appId;
    private final String targetAppId;
    private final String envVersion;
    private final String version;

    public NavSafeInfoParams(String appId, String targetAppId, String envVersion, String version) {
        this.appId = appId;
        this.targetAppId = targetAppId;
        this.envVersion = envVersion;
        this.version = version;
    }

    @Override
    public HashMap<String, String> getParams() {
        // A new map each call; a null argument goes in as a null value, since HashMap allows it.
        HashMap<String, String> data = new HashMap<>();
        data.put("appId", appId);
        data.put("targetAppId", targetAppId);
        data.put("envVersion", envVersion);
        data.put("version", version);
        return data;
    }
}
