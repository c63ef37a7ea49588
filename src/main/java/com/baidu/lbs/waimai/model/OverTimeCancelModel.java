/*
 * Models the response to an overtime cancellation: a toast message, a show-phone flag and a button
 * group with a title and a list of buttons, each carrying phone, message and jump fields. The
 * outer getters reach into Result and return null or 0 when Result is missing, so callers of them
 * need no null check of their own.
 */
package com.baidu.lbs.waimai.model;

import com.baidu.lbs.waimai.waimaihostutils.model.JSONModel;

import java.util.List;

public class OverTimeCancelModel extends JSONModel {
    private Result result;


    public Result getResult() {
        return result;
    }

    /**
     * Reads Result's private field directly, which Java allows because Result is nested in this
     * class.
     */
    public String getToastMsg() {
        return result != null ? result.toast_msg : null;
    }

    /**
     * Returns 0 both when the flag is 0 and when no result exists, so the two cases look the same.
     */
    public int getShowPhone() {
        return result != null ? result.show_phone : 0;
    }

    public ButtonInfo getButtonInfo() {
        return result!= null ? result.button_info : null;
    }

    public static class Buttons {
        private String phone;
        private String msg;
        private String jump;


        public String getPhone() {
            return phone;
        }

        public String getMsg() {
            return msg;
        }

        public String getJump() {
            return jump;
        }
    }

    public static class ButtonInfo {
        private String title;
        private List<Buttons> button;

        public String getTitle() {
            return title;
        }

        public List<Buttons> getButton() {
            return button;
        }
    }

    public static class Result {
        private String toast_msg;
        /**
         * Declared as an int, so it reads 0 when never set.
         */
        private int show_phone;
        private ButtonInfo button_info;
    }
}
