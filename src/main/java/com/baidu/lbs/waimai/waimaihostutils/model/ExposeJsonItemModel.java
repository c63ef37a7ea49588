/*
 * Pairs a JSON key with a value of any type.
 */
package com.baidu.lbs.waimai.waimaihostutils.model;

public class ExposeJsonItemModel {
    String jsonKey;
    Object jsonData;

    public ExposeJsonItemModel(String jsonKey, Object data) {
        this.jsonKey = jsonKey;
        jsonData = data;
    }

    public String getJsonKey() {
        return jsonKey;
    }

    public void setJsonKey(String jsonKey) {
        this.jsonKey = jsonKey;
    }

    public Object getJsonData() {
        // Returns an empty string in place of null, so callers always get a value to put under the
        // key.
        return jsonData == null ? "" : jsonData;
    }

    public void setJsonData(Object jsonData) {
        this.jsonData = jsonData;
    }

}
