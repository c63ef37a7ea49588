package com.baidu.lbs.waimai.waimaihostutils.cookie;

import android.content.Context;

/**
 * The cookies kept in shared preferences (me.ele.star.waimaihostutils.cookie.
 * PersistentCookieStore) under the name that the host's HTTP tasks use.
 */
public class PersistentCookieStore extends me.ele.star.waimaihostutils.cookie.PersistentCookieStore {

    private static PersistentCookieStore sInstance;

    public PersistentCookieStore(Context context) {
        super(context);
    }

    public static synchronized PersistentCookieStore getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new PersistentCookieStore(context.getApplicationContext());
        }
        return sInstance;
    }
}
