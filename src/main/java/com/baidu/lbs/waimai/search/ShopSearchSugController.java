/*
 * Keeps up to five search suggestion history entries, each a word with a bdwm URL, in one private
 * SharedPreferences file. Entries occupy numbered slots from 1 to a stored count, with the oldest
 * in slot 1, under keys built from the file name, the slot number and a _name or _bdwm suffix.
 * Saving appends at count plus one, or when five are stored it shifts slots down and writes slot
 * 5. Deleting shifts later slots up and removes the last. The read methods walk slots 1 to count.
 */
package com.baidu.lbs.waimai.search;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import me.ele.star.waimaihostutils.utils.CommonUtils;

public class ShopSearchSugController {
    // sug history
    public static final String SEARCH_SUG_HISTORY_LIST = "waimai_search_sug_list";
    /**
     * Key of the number of slots in use, which reads as 0 when absent.
     */
    public static final String HISTORY_LENGTH = SEARCH_SUG_HISTORY_LIST + "_index";
    /**
     * Prefix for per-slot keys: slot 3's word is stored under this prefix followed by 3_name, and
     * its URL under the prefix followed by 3_bdwm.
     */
    public static final String INDEX_OF_ITEM_IN_HISTORY_LIST = SEARCH_SUG_HISTORY_LIST;
    public static final String ITEM_NAME = "_name";
    public static final String ITEM_BDWM_URL = "_bdwm";

    /**
     * Does nothing for a null context or an empty word; the URL is stored as given, null included.
     */
    public static void saveSugListSugHistory(Context context, String historyWord, String bdwmURL) {
        if (context != null && !CommonUtils.isStringEmpty(historyWord)) {
            SharedPreferences preferences = context.getSharedPreferences(SEARCH_SUG_HISTORY_LIST, Context.MODE_PRIVATE);
            int index = preferences.getInt(HISTORY_LENGTH, 0);
            SharedPreferences.Editor editor = preferences.edit();
            // With five entries stored, slots 2 to 5 move down to 1 to 4 and the new entry takes
            // slot 5, so the count stays 5. For example, A to E in slots 1 to 5 followed by saving
            // F gives B, C, D, E, F.
            if (index == 5) {
//Remove the oldest element of the History List.
                LinkedHashMap<String, String> searchSugHistoryList = getHistoryListWithBdwmURL(context);
//Save the modified history element.
                if (searchSugHistoryList != null) {
                    Iterator<Map.Entry<String, String>> iter = searchSugHistoryList.entrySet().iterator();
                    // Skips the oldest entry so it is overwritten instead of copied. The map is
                    // keyed by word, so repeated words collapse into one entry at their first
                    // position.
                    iter.next();
                    int i = 1;
                    while (iter.hasNext()) {
                        Map.Entry entry = iter.next();
                        editor.putString(INDEX_OF_ITEM_IN_HISTORY_LIST + i + ITEM_NAME,
                                (String) entry.getKey());
                        editor.putString(INDEX_OF_ITEM_IN_HISTORY_LIST + i + ITEM_BDWM_URL,
                                (String) entry.getValue());
                        i++;
                    }//Complete of the while
                }//Complete of the if
                editor.putString(INDEX_OF_ITEM_IN_HISTORY_LIST + 5 + ITEM_NAME, historyWord);
                editor.putString(INDEX_OF_ITEM_IN_HISTORY_LIST + 5 + ITEM_BDWM_URL, bdwmURL);
                // commit writes synchronously before returning.
                editor.commit();
            } else {
//Add a new element in the end of History List.
                index++;
                // Below five, the count is raised and the entry is written at the new last slot,
                // so a count of 2 becomes 3 and the word goes to slot 3.
                editor.putInt(HISTORY_LENGTH, index);
                editor.putString(INDEX_OF_ITEM_IN_HISTORY_LIST + index + ITEM_NAME, historyWord);
                editor.putString(INDEX_OF_ITEM_IN_HISTORY_LIST + index + ITEM_BDWM_URL, bdwmURL);
                editor.commit();
            }
        }
    }

    /**
     * 从保存的搜索历史中删除指定的搜索词。
     */
    public static void deleteSugListSugHistory(Context context, String historyWord) {
        if (context != null && !CommonUtils.isStringEmpty(historyWord)) {
            SharedPreferences preferences = context.getSharedPreferences(SEARCH_SUG_HISTORY_LIST,
                    Context.MODE_PRIVATE);
            int index = preferences.getInt(HISTORY_LENGTH, 0);
            SharedPreferences.Editor editor = preferences.edit();
//Replace the deleting history item with next element.
//Find deletingIndex
            ArrayList<String> listItems = getReverseHistoryWordList(context);
            // That list is in slot order, so a zero-based position p corresponds to slot p plus
            // one. An unknown word returns before anything is committed, leaving the count
            // unchanged.
            int deletingIndex = listItems == null ? -1 : listItems.indexOf(historyWord);
            if (deletingIndex < 0) {
                return;
            }
//Save the modified history item.
            LinkedHashMap<String, String> searchPriceHistoryList = getHistoryListWithBdwmURL(context);
            if (searchPriceHistoryList != null) {
                Iterator<Map.Entry<String, String>> iter = searchPriceHistoryList.entrySet()
                        .iterator();
//Skip to deletingIndex.
                for (int i = 0; i <= deletingIndex; i++) {
                    iter.next();
                }
                // For example, with A, B, C in slots 1 to 3, deleting B gives position 1. The loop
                // skips A and B, writes C into slot 2, removes slot 3 and stores a count of 2.
                int i = deletingIndex + 1;
//Save from next Element
                while (iter.hasNext()) {
                    Map.Entry entry = iter.next();
                    editor.putString(INDEX_OF_ITEM_IN_HISTORY_LIST + i + ITEM_NAME,
                            (String) entry.getKey());
                    editor.putString(INDEX_OF_ITEM_IN_HISTORY_LIST + i + ITEM_BDWM_URL,
                            (String) entry.getValue());
                    i++;
                }
//The end element will be removed.
                editor.remove(INDEX_OF_ITEM_IN_HISTORY_LIST + i + ITEM_NAME);
                editor.remove(INDEX_OF_ITEM_IN_HISTORY_LIST + i + ITEM_BDWM_URL);
            }
            editor.putInt(HISTORY_LENGTH, index - 1);
            editor.commit();
        }
    }

    /**
     * 根据保存的搜索历史获取搜索历史列表（带有bdwm URL）。
     */
    public static LinkedHashMap<String, String> getHistoryListWithBdwmURL(Context context) {
        if (context != null) {
            SharedPreferences preferences = context.getSharedPreferences(SEARCH_SUG_HISTORY_LIST, Context.MODE_PRIVATE);
            int index = preferences.getInt(HISTORY_LENGTH, 0);
            LinkedHashMap<String, String> listItems = null;
            if (index != 0) {
                listItems = new LinkedHashMap<String, String>();
                for (int i = 1; i <= index; i++) {
                    String historyItem = preferences.getString(INDEX_OF_ITEM_IN_HISTORY_LIST + i + ITEM_NAME, null);
                    String bdwmUrl = preferences.getString(INDEX_OF_ITEM_IN_HISTORY_LIST + i + ITEM_BDWM_URL, null);
                    if (historyItem != null) {
                        listItems.put(historyItem, bdwmUrl);
                    }
                }
            }
            return listItems;
        } else {
            return null;
        }
    }

    /**
     * 根据保存的搜索历史获取搜索历史列表。
     */
    public static ArrayList<String> getHistoryWordList(Context context) {
        if (context != null) {
            SharedPreferences preferences = context.getSharedPreferences(SEARCH_SUG_HISTORY_LIST, Context.MODE_PRIVATE);
            int index = preferences.getInt(HISTORY_LENGTH, 0);
            ArrayList<String> listItems = null;
            if (index != 0) {
                String historyItem;
                listItems = new ArrayList<String>();
                for (int i = 1; i <= index; i++) {
                    historyItem = preferences.getString(INDEX_OF_ITEM_IN_HISTORY_LIST + i + ITEM_NAME, null);
                    if (historyItem != null) {
                        // Inserting at index 0 reverses slot order, so the newest word comes
                        // first.
                        listItems.add(0, historyItem);
                    } // Complete of the if
                } // Complete of the for
            }// Complete of the if
            return listItems;
        }// Complete of the if
        return null;
    }

    /**
     * 根据保存的搜索历史获取反向搜索历史列表。
     */
    public static ArrayList<String> getReverseHistoryWordList(Context context) {
        if (context != null) {
            SharedPreferences preferences = context.getSharedPreferences(SEARCH_SUG_HISTORY_LIST,
                    Context.MODE_PRIVATE);
            int index = preferences.getInt(HISTORY_LENGTH, 0);
            ArrayList<String> listItems = null;
            if (index != 0) {
                String historyItem;
                listItems = new ArrayList<String>();

                for (int i = 1; i <= index; i++) {
                    historyItem = preferences.getString(INDEX_OF_ITEM_IN_HISTORY_LIST + i + ITEM_NAME, null);
                    if (historyItem != null) {
                        // Appending keeps slot order, oldest first, which lets
                        // deleteSugListSugHistory turn a list position into a slot number.
                        listItems.add(historyItem);
                    }
                }
            }
            return listItems;
        }
        return null;
    }

    /**
     * Scans linearly with equals; a null word or null list gives false, and a null element never
     * matches.
     */
    public static boolean hasSameListItem(String word, ArrayList<String> listItems) {
        if (word != null && listItems != null) {
            Iterator<String> iter = listItems.iterator();
            while (iter.hasNext()) {
                if (word.equals(iter.next())) {
                    return true;
                } // Complete of the if
            }
        }
        return false;
    }

    public static void clearPreferenceSugListHistory(Context context) {
        if (context != null) {
            SharedPreferences preferences = context.getSharedPreferences(SEARCH_SUG_HISTORY_LIST, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            // Clearing removes every key in the file, the count included, so later reads return
            // null as for an empty history.
            editor.clear();
            editor.commit();
        } // Complete of the if
    }// Complete of the Method.
}
