/*
 * Builds the request parameters for a mini program's bonus tasks: the appId as given and whether
 * the task center asked.
 */
package com.taobao.windmill.bundle.network.request.bonus;

import java.util.HashMap;

import app.network.RequestParams;

/** Asks for a mini program's bonus tasks, noting whether the task center asked. */
public class BonusInfoParams extends RequestParams {
    private final String appId;
    private final boolean fromTaskCenter;

    public BonusInfoParams(String appId, boolean fromTaskCenter) {
        this.appId = appId;
        this.fromTaskCenter = fromTaskCenter;
        // Marks the request as needing the user's session.
        needSession = true;
    }

    @Override
    public HashMap<String, String> getParams() {
        HashMap<String, String> map = new HashMap<>();
        map.put("appId", appId);
        // Sent as the text "true" or "false".
        map.put("fromTaskCenter", String.valueOf(fromTaskCenter));
        return map;
    }
}
