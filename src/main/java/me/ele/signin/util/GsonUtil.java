/*
 * A single Gson instance, built when the class loads, is shared by every caller of getGson.
 */
package me.ele.signin.util;

import com.google.gson.Gson;

public class GsonUtil {

    private static Gson gson;

    static {
        gson = new Gson();
    }

    private GsonUtil() {
    }

    public static Gson getGson() {
        return gson;
    }
}
