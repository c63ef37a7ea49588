/*
 * Stores the recent shop ids as one comma-joined string in private shared preferences. record
 * reads the list, moves the given id to the front, trims the list and writes it back
 * asynchronously through apply.
 */
package com.baidu.lbs.waimai.shopmenu;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.baidu.lbs.waimai.app.WaimaiApplicationLike;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Keeps the ids of the shops whose menus were opened, newest first, at most MAX_SHOPS of them.
 * ShopHistoryHelper lists these shops.
 */
public final class ShopMenuRecorder {
    static final int MAX_SHOPS = 20;
    private static final String PREFS = "shop_menu_history";
    private static final String KEY_SHOP_IDS = "shop_ids";

    private ShopMenuRecorder() {
    }

    public static void record(String shopId) {
        if (TextUtils.isEmpty(shopId)) {
            return;
        }
        Context context = WaimaiApplicationLike.getInstance();
        List<String> ids = getRecentShopIds(context);
        // Removing the id first keeps each id only once; with [a, b, c] stored, recording b gives
        // [b, a, c].
        ids.remove(shopId);
        ids.add(0, shopId);
        // Once the list passes MAX_SHOPS, the oldest ids at the end are dropped.
        while (ids.size() > MAX_SHOPS) {
            ids.remove(ids.size() - 1);
        }
        prefs(context).edit().putString(KEY_SHOP_IDS, TextUtils.join(",", ids)).apply();
    }

    public static List<String> getRecentShopIds(Context context) {
        String saved = prefs(context).getString(KEY_SHOP_IDS, "");
        List<String> ids = new ArrayList<>();
        if (!TextUtils.isEmpty(saved)) {
            // The ids are copied into a new ArrayList because Arrays.asList is fixed-size, and
            // record removes and adds items.
            ids.addAll(Arrays.asList(saved.split(",")));
        }
        return ids;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
