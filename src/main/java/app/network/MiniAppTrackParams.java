/*
 * Parameters for the track record request: the miniapp id plus fixed page_name and app_name
 * values. Unlike the fav params, needSession and needEcode stay at their false defaults.
 */
package app.network;

import java.util.HashMap;

public class MiniAppTrackParams extends RequestParams {
    private String miniappId;

    public MiniAppTrackParams(String id) {
        this.miniappId = id;
    }

    @Override
    public HashMap<String, String> getParams() {
        HashMap<String, String> data = new HashMap<>();
        data.put("miniapp_id", miniappId);
        data.put("page_name", "miniapp_client_container");
        data.put("app_name", "miniapp_client_container");
        return data;
    }
}
