package com.baidu.lbs.waimai.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.baidu.lbs.waimai.WaimaiApplication;

/**
 * Remembers, per shop, that its share bubble was shown and tapped, so the shop detail page shows
 * it only until then (added by the shop menu part).
 */
public final class ShopShareTipUtil {

    private static SharedPreferences prefs() {
        return WaimaiApplication.getInstance().getSharedPreferences("shop_share_tip", Context.MODE_PRIVATE);
    }

    public static boolean isShareTipShown(String shopId) {
        return prefs().getBoolean(String.valueOf(shopId), false);
    }

    public static void markShareTipShown(String shopId) {
        prefs().edit().putBoolean(String.valueOf(shopId), true).apply();
    }
}
