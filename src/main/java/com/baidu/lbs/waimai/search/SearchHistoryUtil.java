package com.baidu.lbs.waimai.search;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;

/**
 * Stores recent search words in SharedPreferences.
 *
 */
public final class SearchHistoryUtil {
    /**
     * Returns up to five words with the newest first. It returns null when ctx is null or nothing
     * has been saved. Slots are numbered 1..index, and a higher number means a newer word. Missing
     * slots are skipped.
     */
    public static ArrayList<String> getHistory(Context ctx) {
        ArrayList<String> list = null;
        if (ctx != null) {
            SharedPreferences pref = ctx.getSharedPreferences("waimai_search_sug_list",
                Context.MODE_PRIVATE);
            int index = pref.getInt("waimai_search_sug_list_index", 0);
            if (index != 0) {
                list = new ArrayList<String>();
            }
            String name;
            for (int i = 1; i <= index; i++) {
                name = pref.getString("waimai_search_sug_list" + i + "_name", null);
                if (name != null) {
                    // Inserting at position 0 reverses the slot order, so slot 5 comes out first.
                    list.add(0, name);
                }
            }
        }
        return list;
    }

    public static void addHistory(Context ctx, String name) {
        // A null ctx or a null name does nothing. Duplicates are stored again.
        if (ctx != null && name != null) {
            SharedPreferences pref = ctx.getSharedPreferences("waimai_search_sug_list",
                Context.MODE_PRIVATE);
            int index = pref.getInt("waimai_search_sug_list_index", 0);
            SharedPreferences.Editor editor = pref.edit();
            // When all five slots are full, the older words shift down one slot and slot 1 is
            // dropped. For example, slots a,b,c,d,e plus f become b,c,d,e,f. This depends on
            // getSearchSugList reading the committed values, because the uncommitted slot-5 write
            // is not visible to it.
            if (index == 5) {
                editor.putString("waimai_search_sug_list5_name", name);
                ArrayList<String> list = getHistory(ctx);
                if (list != null) {
                    for (int i = 0; i < 4 && i < list.size(); i++) {
                        editor.putString(
                            "waimai_search_sug_list" + (4 - i) + "_name",
                            list.get(i));
                    }
                }
                editor.commit();
            } else {
                // Below five entries, the counter grows and the word takes the next free slot.
                index++;
                editor.putInt("waimai_search_sug_list_index", index);
                editor.putString("waimai_search_sug_list" + index + "_name", name);
                editor.commit();
            }
        }
    }

}
