/*
 * Models a set of push switch entries. getSwitchData hands out the stored switch_data list from
 * result, and each PushListModel holds four string fields with getters and setters. Setting a
 * field on an entry changes the same object that the list returned by getSwitchData holds.
 */
package me.ele.star.atme.model;

import java.util.List;

import me.ele.star.waimaihostutils.model.JSONModel;

public class SettingPushModel extends JSONModel {
    public Result result;

    /**
     * Returns null when result is null and also when switch_data was never set, so both cases look
     * the same to callers.
     */
    public List<PushListModel> getSwitchData() {
        return result == null ? null : result.switch_data;
    }

    public static class Result {
        public List<PushListModel> switch_data;
    }

    public static class PushListModel {
        public String switch_id;
        public String switch_name;
        public String switch_content;
        /**
         * Kept as a String, not a boolean, so callers compare its text to decide whether the
         * switch is on.
         */
        public String switch_status;

        public String getSwitch_id() {
            return switch_id;
        }

        public void setSwitch_id(String switch_id) {
            this.switch_id = switch_id;
        }

        public String getSwitch_name() {
            return switch_name;
        }

        public void setSwitch_name(String switch_name) {
            this.switch_name = switch_name;
        }

        public String getSwitch_content() {
            return switch_content;
        }

        public void setSwitch_content(String switch_content) {
            this.switch_content = switch_content;
        }

        public String getSwitch_status() {
            return switch_status;
        }

        public void setSwitch_status(String switch_status) {
            this.switch_status = switch_status;
        }
    }

}
