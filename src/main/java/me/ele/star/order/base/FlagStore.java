/*
 * Keeps two in-memory boolean flags per string id, one for checked and one for dismissed, in a
 * singleton created when the class loads. Ids that were never set read as false, and the setters
 * ignore null or empty ids, so those ids also always read false.
 */
package me.ele.star.order.base;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class FlagStore {

    public static FlagStore INSTANCE = new FlagStore();

    public static FlagStore getInstance() {
        return INSTANCE;
    }

    private FlagStore() {
        checkedMap = new HashMap<>();
        dismissedMap = new HashMap<>();
    }

    public Map<String, Boolean> checkedMap;

    public Map<String, Boolean> dismissedMap;

    public boolean isChecked(String id) {
        boolean result = false;
        if (checkedMap.containsKey(id)) {
            result = checkedMap.get(id);
        }
        return result;
    }

    public void setChecked(String id, boolean checked) {
        if (!TextUtils.isEmpty(id)) {
            checkedMap.put(id, checked);
        }
    }

    public boolean isDismissed(String id) {
        boolean result = false;
        if (dismissedMap.containsKey(id)) {
            result = dismissedMap.get(id);
        }
        return result;
    }

    public void setDismissed(String id, boolean dismissed) {
        if (!TextUtils.isEmpty(id)) {
            dismissedMap.put(id, dismissed);
        }
    }
}
