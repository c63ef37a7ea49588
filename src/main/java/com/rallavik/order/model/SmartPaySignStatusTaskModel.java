/*
 * Holds the parsed reply of an auto-debit status query; isSign and isShow read the nested Result
 * and return false when it is missing, so callers need no null check of their own.
 */
package com.rallavik.order.model;

import com.baidu.lbs.waimai.waimaihostutils.model.JSONModel;

import java.util.ArrayList;

public class SmartPaySignStatusTaskModel extends JSONModel {

    public Result result;

    public Result getResult() {
        return result;
    }

    public boolean isSign() {
        // Only status 1 counts as started, so the default 0 or any other value gives false.
        return result != null && 1 == result.status;
    }

    public boolean isShow() {
        return result != null && 1 == result.show;
    }

    public static class Result {
        /**
         * 当前代扣状态：0/未发起；1/已发起
         */
        private int status;

        /**
         * 是否显示  0 不显示 ; 1 显示
         */
        private int show;

        private ArrayList<String> sign_text;

        public int getStatus() {
            return status;
        }

        public int getShow() {
            return show;
        }

        public ArrayList<String> getSign_text() {
            return sign_text;
        }
    }
}
