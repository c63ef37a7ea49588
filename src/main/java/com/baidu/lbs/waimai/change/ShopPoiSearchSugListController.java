/*
 * Keeps a history of up to five chosen POI suggestions in a private SharedPreferences file. Each
 * entry's name, city id, latitude and longitude are stored under keys numbered 1 to 5, alongside a
 * count key. Saving appends until the count reaches 5, then rotates entries so the oldest is
 * dropped. Reading rebuilds the models newest first, a name lookup checks an item against a list,
 * and clearing wipes everything, count included, so the next save starts again at slot 1.
 */
package com.baidu.lbs.waimai.change;

import android.content.Context;
import android.content.SharedPreferences;

import com.baidu.lbs.waimai.model.PoiItemModel;

import java.util.ArrayList;

public class ShopPoiSearchSugListController {

    /**
     * No duplicate check is made here; callers can test with hasSameListItem first. A null context
     * or item saves nothing.
     */
    public static void saveSugListSugHistory(Context context,
                                             PoiItemModel paramSuggestionResult) {
        if (context == null || paramSuggestionResult == null) {
            return;
        }

        SharedPreferences mSharedPref = context.getSharedPreferences("waimai_poi_sug_list",
                Context.MODE_PRIVATE);
        int mPrefIndex = mSharedPref.getInt("waimai_poi_sug_list_index", 0);
        if (mPrefIndex == 5) {
            // History is full: newest goes to slot 5, older entries move down one slot
            SharedPreferences.Editor mPrefEditor = mSharedPref.edit();
            mPrefEditor.putString("waimai_poi_sug_list5_name",
                    paramSuggestionResult.getName());
            mPrefEditor.putString("waimai_poi_sug_list5_cid",
                    paramSuggestionResult.getCityId());
            mPrefEditor.putString("waimai_poi_sug_list5_lat",
                    paramSuggestionResult.getLatitude());
            mPrefEditor.putString("waimai_poi_sug_list5_lng",
                    paramSuggestionResult.getLongitude());
            // The history is read before commit, so it still reflects the old slots, newest first.
            // With A to E in slots 1 to 5, the loop writes E to slot 4, D to 3, C to 2 and B to 1,
            // which leaves the new item in slot 5 and drops A.
            ArrayList<PoiItemModel> paramList = getSugListHistoryList(context);
            if (paramList != null) {
                // Only four old entries are copied because slot 5 now holds the new item. A null
                // entry leaves its target slot unchanged.
                for (int i = 0; (i < 4) && (i < paramList.size()); i++) {
                    PoiItemModel item = paramList.get(i);
                    if (item == null) {
                        continue;
                    }
                    mPrefEditor.putString("waimai_poi_sug_list" + (4 - i) + "_name",
                            item.getName());
                    mPrefEditor.putString("waimai_poi_sug_list" + (4 - i) + "_cid",
                            item.getCityId());
                    mPrefEditor.putString("waimai_poi_sug_list" + (4 - i) + "_lat",
                            item.getLatitude());
                    mPrefEditor.putString("waimai_poi_sug_list" + (4 - i) + "_lng",
                            item.getLongitude());
                }
            }
            mPrefEditor.commit();
        } else {
            // Below 5, the count grows by one and the item fills that new slot. For example, a
            // count of 2 becomes 3, and the item is written to the _3 keys.
            mPrefIndex = mPrefIndex + 1;
            SharedPreferences.Editor mPrefEditor = mSharedPref.edit();
            mPrefEditor.putInt("waimai_poi_sug_list_index", mPrefIndex);
            mPrefEditor.putString("waimai_poi_sug_list" + mPrefIndex + "_name",
                    paramSuggestionResult.getName());
            mPrefEditor.putString("waimai_poi_sug_list" + mPrefIndex + "_cid",
                    paramSuggestionResult.getCityId());
            mPrefEditor.putString("waimai_poi_sug_list" + mPrefIndex + "_lat",
                    paramSuggestionResult.getLatitude());
            mPrefEditor.putString("waimai_poi_sug_list" + mPrefIndex + "_lng",
                    paramSuggestionResult.getLongitude());
            mPrefEditor.commit();
        }
    }

    /**
     * Returns null, not an empty list, for a null context or an empty history.
     */
    public static ArrayList<PoiItemModel> getSugListHistoryList(
            Context context) {
        if (context == null) {
            return null;
        }

        ArrayList<PoiItemModel> mList = null;
        SharedPreferences mSharedPref = context.getSharedPreferences("waimai_poi_sug_list",
                Context.MODE_PRIVATE);
        int mPrefIndex = mSharedPref.getInt("waimai_poi_sug_list_index", 0);
        if (mPrefIndex == 0) {
            return null;
        } else {
            mList = new ArrayList<PoiItemModel>();
            // Slots are read from 1 upward and each item is inserted at index 0, so the result
            // runs from the highest slot (the newest) down to slot 1. Missing names and city ids
            // come back null; missing coordinates come back as "0".
            for (int i = 1; i <= mPrefIndex; i++) {
                PoiItemModel item = new PoiItemModel();
                item.setName(mSharedPref.getString("waimai_poi_sug_list" + i
                        + "_name", null));
                item.setCityId(mSharedPref.getString(
                        "waimai_poi_sug_list" + i + "_cid", null));
                item.setLatitude((mSharedPref.getString(
                        "waimai_poi_sug_list" + i + "_lat", "0")));
                item.setLongitude((mSharedPref.getString(
                        "waimai_poi_sug_list" + i + "_lng", "0")));
                if (item != null) {
                    mList.add(0, item);
                }
            }
        }
        return mList;
    }

    /**
     * Matches by name only, using String.equals, and skips null entries. A null source item, null
     * source name or null list gives false.
     */
    public static boolean hasSameListItem(PoiItemModel srcItem,
                                          ArrayList<PoiItemModel> mDataList) {
        if (srcItem == null || srcItem.getName() == null || mDataList == null) {
            return false;
        }

        for (PoiItemModel item : mDataList) {
            if (item == null) {
                continue;
            }
            if (srcItem.getName().equals(item.getName())) {
                return true;
            }
        }

        return false;
    }

    public static void clearPreferenceSugListHistory(Context context) {
        if (context == null) {
            return;
        }
        SharedPreferences mSharedPref = context.getSharedPreferences("waimai_poi_sug_list",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor mPrefEditor = mSharedPref.edit();
        mPrefEditor.clear();
        mPrefEditor.commit();
    }
}
