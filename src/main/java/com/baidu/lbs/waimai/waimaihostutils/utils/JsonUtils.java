/*
 * Wraps two shared Gson instances: a default one, and one with UriInOut registered so
 * android.net.Uri values are written as their string form and rebuilt with Uri.parse.
 * isEmptyJsonArray uses org.json instead of Gson.
 */
package com.baidu.lbs.waimai.waimaihostutils.utils;

import android.net.Uri;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

import org.json.JSONArray;

public class JsonUtils {
    public final static Gson GSON = new GsonBuilder().create();
	/**
	 * Only the UriJson methods use this instance; the plain methods use GSON, which has no Uri
	 * adapter.
	 */
	private static Gson URIGSON = new GsonBuilder().registerTypeAdapter(Uri.class, new UriInOut()).create();
    
    /**
     * 对象转Json字符串
     *
     * @param object
     * @return
     */
    public static String toJson(Object object) {
        return GSON.toJson(object);
    }

    /**
     * 转化成对象
     *
     * @return
     */
    public static <T> T fromJson(String json, Class<T> cls) {
        return GSON.fromJson(json, cls);
    }

    public static <T> T fromJson(String json, Type typeOfT) {
        return GSON.fromJson(json, typeOfT);
    }

    public static <T> T fromUriJson(String json, Type typeOfT) {
        return URIGSON.fromJson(json, typeOfT);
    }
    
    public static  String toUriJson(Object object) {
        return URIGSON.toJson(object);
    }
	

	public static class UriInOut implements JsonDeserializer<Uri>, JsonSerializer<Uri> {
		@Override
		public JsonElement serialize(Uri uri, Type typeOfSrc, JsonSerializationContext ctx) {
			return new JsonPrimitive(uri.toString());
		}

		@Override
		public Uri deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext ctx) throws JsonParseException {
			return Uri.parse(json.getAsString());
		}
	}
	
	 /**
     * 判断某个string类型的json是否是一个空数组
     */
    public static boolean isEmptyJsonArray(String json) {
        // Returns false only when the text parses as a JSON array with at least one element; null,
        // empty text, "[]" and unparseable input such as "{}" all return true.
        if (!TextUtils.isEmpty(json)) {
            try {
                JSONArray ja = new JSONArray(json);
                if (ja.length() != 0) {
                	return false;
                }
            } catch (Exception e) {
            }
        }

        return true;
    }

}
