/*
 * Process-wide personalization switch, loaded once from the default shared preferences key
 * key_allow_personalize (default true) and exposed as "1" or "0".
 */
package me.ele.star.waimaihostutils.utils;

import app.network.SharedPrefsUtil2;
import app.network.UserSession;

public class PersonalizeSetting {

    public boolean allowPersonalize = true;

    private PersonalizeSetting() {
        allowPersonalize = SharedPrefsUtil2.getBoolean(
                SharedPrefsUtil2.getDefaultPrefs(UserSession.getContext()),
                "key_allow_personalize", true);
    }

    public static class SingletonHolder {

        /**
         * Created on first access to the holder, so the preferences are read then and
         * UserSession.getContext must already be usable.
         */
        public static final PersonalizeSetting INSTANCE = new PersonalizeSetting();

        private SingletonHolder() {
        }

        public static PersonalizeSetting getInstance() {
            return INSTANCE;
        }
    }

    public static PersonalizeSetting getInstance() {
        return SingletonHolder.getInstance();
    }

    public String getAllowPersonalizeValue() {
        return allowPersonalize ? "1" : "0";
    }

    /**
     * Changes only the in-memory value; nothing here writes it back to preferences.
     */
    public void setAllowPersonalize(boolean isChecked) {
        this.allowPersonalize = isChecked;
    }
}
