/*
 * Wraps a signing-status response whose Result holds a signed flag, a show flag and prompt texts.
 * isSign and isShow each test for the value 1.
 */
package com.rallavik.baidu.atme.model;

import com.baidu.lbs.waimai.waimaihostutils.model.JSONModel;

import java.util.ArrayList;

/**
 * 查询用户和设备的签约信息
 */
public class SmartPaySignStatusTaskModel extends JSONModel {

    public Result result;

    public Result getResult() {
        return result;
    }

    /**
     * Gives false when result is null, and also for any status other than 1, including 0.
     */
    public boolean isSign() {
        return result != null && 1 == result.status;
    }

    public boolean isShow() {
        return result != null && 1 == result.show;
    }

    public static class Result {

        private int status; // 是否签约. 0:未签约 1:已签约
        private int show; // 是否显示入口 0:不显示 1:显示
        private ArrayList<String> sign_text; // 签约提示文案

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
