/*
 * Collects form fields for WMOkHttpClient in two maps, one of single values and one of lists. Both
 * are insertion-ordered, so the fields are sent in the order they were put.
 */
package com.baidu.waimai.link.net;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * The parameters of a link request: single values, and keys that carry a list of values.
 */
public class RequestParams {
    private final HashMap<String, String> urlParams = new LinkedHashMap<String, String>();
    private final HashMap<String, List<String>> urlParamsWithLists = new LinkedHashMap<String, List<String>>();

    public void put(String key, String value) {
        // A null key or value is ignored without notice; a repeated key replaces the earlier
        // value.
        if (key != null && value != null) {
            urlParams.put(key, value);
        }
    }

    public void put(String key, List<String> values) {
        if (key != null && values != null) {
            // Copies the list, so later changes to the caller's list are not sent.
            urlParamsWithLists.put(key, new ArrayList<String>(values));
        }
    }

    /**
     * Returns the live map, not a copy.
     */
    public HashMap<String, String> getUrlParams() {
        return urlParams;
    }

    public HashMap<String, List<String>> getUrlParamsWithLists() {
        return urlParamsWithLists;
    }
}
