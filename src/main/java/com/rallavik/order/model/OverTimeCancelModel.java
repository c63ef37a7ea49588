/*
 * Holds the parsed reply to the automatic overtime-cancel request. The JSONModel base carries the
 * common envelope and the private fields of Result carry the payload. Those fields have no
 * accessors of their own, so outside code reads them only through the null-safe shortcuts on the
 * outer class.
 */
package com.rallavik.order.model;

import com.baidu.lbs.waimai.waimaihostutils.model.JSONModel;

import java.util.List;

/**
 * 超时自动取消功能，取消后返回值Model
 */
public class OverTimeCancelModel extends JSONModel {

    private Result result;



    public Result getResult() {
        return result;
    }


    /**
     * Each shortcut returns null, or 0 for show_phone, when the response had no result object.
     */
    public String getToastMsg() {
        return result != null ? result.toast_msg : null;
    }

    public int getShowPhone() {
        return result != null ? result.show_phone : 0;
    }

    public ButtonInfo getButtonInfo() {
        return result != null ? result.button_info : null;
    }

    public static class ButtonInfo {

        private String title;

        public String getTitle() {
            return title;
        }


        public List<Buttons> getButton() {
            return button;
        }

        private List<Buttons> button;

    }

    public static class Buttons {



        public String getPhone() {
            return phone;
        }


        public String getMsg() {
            return msg;
        }


        public String getJump() {
            return jump;
        }

        private String phone;
        private String msg;
        private String jump;

    }

    public static class Result {

        private String toast_msg;
        private int show_phone;
        private ButtonInfo button_info;


    }
}
