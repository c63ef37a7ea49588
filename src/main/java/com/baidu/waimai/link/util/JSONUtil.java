/*
 * Reads one top-level key from a JSON object string as text. It returns an empty string for null
 * arguments, a missing key or unparsable JSON.
 */
package com.baidu.waimai.link.util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON相关处理的工具类<br>
 */
public final class JSONUtil {

    /**
     * 禁用构造函数
     */
    private JSONUtil() {
    }

    /**
     * 在json中取出指定key的值
     *
     * @param jsonString JSON串
     * @param key        键名
     * @return 结果字符串
     */
    public static String extractValue(String jsonString, String key) {
        if (null == jsonString || null == key) {
            return "";
        }

        try {
            JSONObject json = new JSONObject(jsonString);
            Object value = json.opt(key);
            // opt gives null only for an absent key. A stored JSON null comes back as the text
            // "null", and nested objects come back as their JSON text.
            return (null == value) ? "" : value.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

}
