package com.baidu.waimai.link.net;

import java.util.HashMap;

/**
 * The query parameters of a link address.
 */
public class RequestParams {
    private final HashMap<String, String> urlParams = new HashMap<String, String>();

    public void put(String key, String value) {
        if (key != null && value != null) {
            urlParams.put(key, value);
        }
    }

    public HashMap<String, String> getUrlParams() {
        return urlParams;
    }
}
