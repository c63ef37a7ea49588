/*
 * Reads the taste filter of the shop list on screen for trace statistics, falling back to the
 * caller's default. Each method casts the context to one activity type and walks down to its
 * ShopListParams. The try block turns any failure along the way into the default.
 */
package com.baidu.lbs.waimai.stat;

import android.content.Context;

import com.baidu.lbs.waimai.DishStoreActivity;
import com.baidu.lbs.waimai.WaimaiActivity;
import com.baidu.lbs.waimai.model.ShopListParams;
import com.baidu.lbs.waimai.shoplist.ShopListFragment;

public class DATraceUtils {

    public static String getHomeTasteParams(Context context,
            String defaultListTaste) {
        String dishTaste = defaultListTaste;

        try {
            // A context of another activity type throws ClassCastException here, which the catch
            // absorbs, so the default comes back.
            ShopListParams params = ((WaimaiActivity) context).getWaimaiFragment()
                    .getHomeFragment().getShopListParams();
            if (params != null) {
                dishTaste = params.getTaste();
            }
        } catch (Exception e) {
            // any failure keeps the default taste
        }

        return dishTaste;
    }

    public static String getShopListTasteParams(Context context,
            String defaultListTaste) {
        String dishTaste = defaultListTaste;

        try {
            ShopListFragment fragment = ((DishStoreActivity) context).getShopListFragment();
            if (fragment != null) {
                // A null current fragment throws here and is absorbed the same way.
                ShopListParams params = fragment.getCurrentFragment().getShopListParams();
                if (params != null) {
                    if (params != null) {
                        dishTaste = params.getTaste();
                    }
                }
            }
        } catch (Exception e) {
            // any failure keeps the default taste
        }

        return dishTaste;
    }
	
}
