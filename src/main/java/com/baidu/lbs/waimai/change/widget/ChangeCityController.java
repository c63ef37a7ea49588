/*
 * Keeps up to three recently chosen cities in a private SharedPreferences file, newest first. Each
 * entry is stored as four string keys built from a prefix, a 1-based slot number and a field
 * suffix, and the number of slots in use is kept under a separate integer key. Saving reads the
 * current list, wipes the file, puts the new city in front and rewrites it, dropping older entries
 * with the same city id. Reading rebuilds the list from that count and those keys.
 */
package com.baidu.lbs.waimai.change.widget;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.baidu.lbs.waimai.change.CityItemModel;

import java.util.ArrayList;

import me.ele.star.waimaihostutils.utils.Utils;

/**
 * 切换城市控制器
 *
 */
public class ChangeCityController {
	public static final String CHANGE_ADDRESS_HISTORY_CITY_LIST = "waimai_change_address_history_city_list";
	public static final String HISTORY_LENGTH = "waimai_change_address_history_city_list_index";
	public static final String INDEX_OF_ITEM_IN_HISTORY_CITY_LIST = "waimai_change_address_history_city_list";
	public static final String ITEM_NAME = "_name";
	public static final String ITEM_LAT = "_lat";
	public static final String ITEM_LNG = "_lng";
	public static final String ITEM_CITY_ID = "_cityid";
	
	/**
	 * Caps how many slots are written; older cities past this count are dropped on the next save.
	 */
	public static final int MAX_SAVE_NUMBER = 3;

	public static void saveChangeCityHistory(Context context,
			CityItemModel.CityInfo info) {
		if (context == null || info == null) {
			return;
		}
		saveChangeCityHistory(context, info.getName(), info.getLatitude(),
				info.getLongitude(), info.getId());
	}

	public static void saveChangeCityHistory(Context context, String name,
			String latitude, String longitude, String cityId) {
		// City id is not required; with a null id, isEqual never matches, so duplicates of that
		// city are not removed.
		if (context == null || Utils.isEmpty(name) || Utils.isEmpty(latitude)
				|| Utils.isEmpty(longitude)) {
			return;
		}
		ArrayList<CityItemModel.CityInfo> list = getHistoryCityList(context);
		// Wipes every key in the file before rewriting, so no entry from the old list survives
		// unless it is written again below.
		clearPreferenceHistoryCityList(context);
		CityItemModel.CityInfo info = new CityItemModel.CityInfo();
		info.setName(name);
		info.setLatitude(latitude);
		info.setLongitude(longitude);
		info.setId(cityId);
		if (list == null) {
			list = new ArrayList<CityItemModel.CityInfo>();
		}
		list.add(0, info);
		int curNum = list.size();
		int index = 1;
		SharedPreferences prefs = context.getSharedPreferences(
				CHANGE_ADDRESS_HISTORY_CITY_LIST, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		// Example: history [A, B, C] and B chosen gives [B, A, B, C]; slot 1 is B, the second B is
		// skipped, A and C fill slots 2 and 3, and the count is 3.
		for (int i = 0; (i < curNum) && (index <= MAX_SAVE_NUMBER); i++) {
			CityItemModel.CityInfo item = list.get(i);
			if (item != null) {
				// Slot 0 is the new city itself, so only later entries are checked against it.
				if (i > 0 && isEqual(info, item)) {
					// 跳过与最新选中城市id相同的历史城市,其后的城市往上一位顶
					continue;
				}
				editor.putString(INDEX_OF_ITEM_IN_HISTORY_CITY_LIST + index
						+ ITEM_NAME, item.getName());
				editor.putString(INDEX_OF_ITEM_IN_HISTORY_CITY_LIST + index
						+ ITEM_LAT, item.getLatitude());
				editor.putString(INDEX_OF_ITEM_IN_HISTORY_CITY_LIST + index
						+ ITEM_LNG, item.getLongitude());
				editor.putString(INDEX_OF_ITEM_IN_HISTORY_CITY_LIST + index
						+ ITEM_CITY_ID, item.getId());
				index++;
			}
		}
		// index has gone one past the last slot written, so subtracting one gives the stored
		// count.
		editor.putInt(HISTORY_LENGTH, index - 1);
		// commit writes synchronously, so the new history is on disk before this method returns.
		editor.commit();
	}
	
	/**
	 * Compares only by id, and treats a null id on the first city as never equal.
	 */
	private static boolean isEqual(CityItemModel.CityInfo item1, CityItemModel.CityInfo item2){
		if (item1 != null && item2!=null 
				&& item1.getId()!=null && item1.getId().equals(item2.getId()))
			return true;
		return false;
	}
	
	public static ArrayList<CityItemModel.CityInfo> getHistoryCityList(
			Context context) {
		if (context == null) {
			return null;
		}
		ArrayList<CityItemModel.CityInfo> list = null;
		SharedPreferences prefs = context.getSharedPreferences(
				CHANGE_ADDRESS_HISTORY_CITY_LIST, Context.MODE_PRIVATE);
		// The stored count decides how many slots are read; keys beyond it are ignored.
		int cnum = prefs.getInt(HISTORY_LENGTH, 0);
		// Returns null rather than an empty list when nothing is stored, so callers must check for
		// null.
		if (cnum == 0)// 无数据
			return null;
		list = new ArrayList<CityItemModel.CityInfo>();
		for (int i = 1; i <= cnum; i++) {
			String name = prefs.getString(INDEX_OF_ITEM_IN_HISTORY_CITY_LIST
					+ i + ITEM_NAME, "");
			String lng = prefs.getString(INDEX_OF_ITEM_IN_HISTORY_CITY_LIST + i
					+ ITEM_LNG, "");
			String lat = prefs.getString(INDEX_OF_ITEM_IN_HISTORY_CITY_LIST + i
					+ ITEM_LAT, "");
			String cityId = prefs.getString(
					INDEX_OF_ITEM_IN_HISTORY_CITY_LIST + i + ITEM_CITY_ID, "");
			CityItemModel.CityInfo item = new CityItemModel.CityInfo();
			// Missing fields come back as empty strings, never null, so every returned entry has
			// all four values set.
			item.setName(TextUtils.isEmpty(name) ? "" : name);
			item.setLongitude(TextUtils.isEmpty(lng) ? "" : lng);
			item.setLatitude(TextUtils.isEmpty(lat) ? "" : lat);
			item.setId(TextUtils.isEmpty(cityId) ? "" : cityId);
			list.add(item);
		}
		return list;
	}

	public static void clearPreferenceHistoryCityList(Context context) {
		if (context == null) {
			return;
		}
		SharedPreferences prefs = context.getSharedPreferences(
				CHANGE_ADDRESS_HISTORY_CITY_LIST, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.clear();
		editor.commit();
	}
}
