/*
 * Sends a click for a page and button name through c.a().e().a, either alone, with one key/value
 * pair, or with a map of extra fields. The two richer overloads fall back to the plain one when
 * they have no extras. Every overload quietly does nothing when the page or button name is null or
 * empty.
 */
package com.baidu.lbs.waimai.waimaihostutils.ut;

import android.text.TextUtils;

import com.ut.mini.c;
import com.ut.mini.g;

import java.util.Map;

public final class UTClickEvent {

    public final static void sendClickEvent(String pageName, String buttonName) {

        if (!TextUtils.isEmpty(pageName) && !TextUtils.isEmpty(buttonName)) {

            g.a builder = new g.a(pageName, buttonName);
            c.a().e().a(builder.a());
        }
    }

    public final static void sendClickEvent(String pageName, String buttonName, String keys, String values) {

        // Only keys is tested here, so a non-empty key with a null value still reaches
        // builder.a(keys, values).
        if (TextUtils.isEmpty(keys)) {
            UTClickEvent.sendClickEvent(pageName, buttonName);
        } else {
            if (!TextUtils.isEmpty(pageName) && !TextUtils.isEmpty(buttonName)) {

                g.a builder = new g.a(pageName, buttonName);
                builder.a(keys, values);
                c.a().e().a(builder.a());
            }
        }
    }

    public final static void sendClickEvent(String pageName, String buttonName, Map<String, String> params) {

        if (params == null || params.size() <= 0) {
            UTClickEvent.sendClickEvent(pageName, buttonName);
        } else {

            if (!TextUtils.isEmpty(pageName) && !TextUtils.isEmpty(buttonName)) {

                g.a builder = new g.a(pageName, buttonName);
                builder.a(params);
                c.a().e().a(builder.a());
            }
        }
    }
}
