/*
 * Pairs a JSON key with a value of any type; getJsonData gives "" in place of null.
 */
package me.ele.star.waimaihostutils.model;

/**
 * 用于记录某一段json、某一个key
 */

@SuppressWarnings("unused")
public class ExposeJsonItemModel {

    public String jsonKey;
    public Object jsonData;

    public ExposeJsonItemModel(String key, Object data) {
        this.jsonKey = key;
        this.jsonData = data;
    }

    public String getJsonKey() {
        return jsonKey;
    }

    @SuppressWarnings("unused")
    public void setJsonKey(String jsonKey) {
        this.jsonKey = jsonKey;
    }

    /**
     * Callers never get null, but they may get a String where they expect another type.
     */
    public Object getJsonData() {
        return jsonData == null ? "" : jsonData;
    }

    public void setJsonData(Object jsonData) {
        this.jsonData = jsonData;
    }
}
