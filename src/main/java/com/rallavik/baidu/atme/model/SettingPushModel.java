/*
 * Wraps a list of notification switches, each with an id, name, content and status string.
 * getSwitchData returns the list held in result, or null when result is absent. PushListModel has
 * setters and the list is returned directly, so edits made to an entry stay in this model.
 */
package com.rallavik.baidu.atme.model;

import com.baidu.lbs.waimai.waimaihostutils.model.JSONModel;

import java.util.List;

/**
 * 消息通知设置
 */

public class SettingPushModel extends JSONModel {

    public static class PushListModel {
        private String switch_id;
        private String switch_name;
        private String switch_content;
        private String switch_status;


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

        /**
         * The status is kept as a string; no value is checked or limited here.
         */
        public void setSwitch_status(String switch_status) {
            this.switch_status = switch_status;
        }
    }

    private Result result;

    public static class  Result {
        private List<PushListModel> switch_data;
    }

    public List<PushListModel> getSwitchData(){
        return result == null ? null : result.switch_data;
    }
}
