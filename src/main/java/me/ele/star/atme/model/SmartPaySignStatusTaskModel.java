/*
 * Holds a parsed smart pay sign-status response. The nested Result carries the raw flags and text,
 * and the two boolean helpers turn them into yes/no checks that also work when the result is
 * missing.
 */
package me.ele.star.atme.model;

import java.util.ArrayList;

import me.ele.star.waimaihostutils.model.JSONModel;

public class SmartPaySignStatusTaskModel extends JSONModel {
    public Result result;

    public Result getResult() {
        return result;
    }

    public static class Result {
        /**
         * 0- 未签约， 1- 已签约
         */
        public int status;
        /**
         * 0- 不显示，1- 显示
         */
        public int show;
        public ArrayList<String> sign_text;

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

    /**
     * 0- 未签约， 1- 已签约
     */
    public boolean isSign() {
        // A null result counts as not signed, so callers need no null check. Any status other than
        // 1 also reads as false.
        return null != result && 1 == result.status;
    }

    /**
     * 0- 不显示，1- 显示
     */
    public boolean isShow() {
        return null != result && 1 == result.show;
    }
}
