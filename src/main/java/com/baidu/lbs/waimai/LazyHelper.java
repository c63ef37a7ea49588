package com.baidu.lbs.waimai;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the marks that long-link messages and pages set: new message-box, tag and type messages,
 * the comment flag, and whether the helper is enabled. They are kept in their own preferences, so
 * they outlive the process and a preference listener sees each change.
 */
public class LazyHelper {
    private final SharedPreferences prefs;

    public LazyHelper(Context context) {
        prefs = context.getSharedPreferences("lazy_helper", Context.MODE_PRIVATE);
    }

    public void markBoxMessage(boolean marked) {
        put("box_message", marked);
    }

    public void markTagMessage(boolean marked) {
        put("tag_message", marked);
    }

    public void markTypeMessage(boolean marked) {
        put("type_message", marked);
    }

    public void setCommentFlag(boolean flag) {
        put("comment_flag", flag);
    }

    public void setEnabled(boolean enabled) {
        put("enabled", enabled);
    }

    private void put(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }
}
