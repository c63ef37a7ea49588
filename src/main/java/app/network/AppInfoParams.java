package app.network;

import java.util.HashMap;

/**
 * Asks for one mini program's app info by its id.
 */
public class AppInfoParams extends RequestParams {
    private final String appId;

    public AppInfoParams(String appId) {
        this.appId = appId;
    }

    @Override
    public HashMap<String, String> getParams() {
        HashMap<String, String> data = new HashMap<>();
        data.put("appId", appId);
        return data;
    }
}
