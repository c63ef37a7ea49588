/*
 * Holds a signing-result response. isSuccess is true only when a result exists and its status is
 * 1.
 */
package com.rallavik.baidu.atme.model;

import com.baidu.lbs.waimai.waimaihostutils.model.JSONModel;

/**
 * 通知设备签约结果
 *
 */
public class SmartPaySignTaskModel extends JSONModel {

    public Result result;

    public Result getResult() {
        return result;
    }

    public boolean isSuccess() {
        return result != null && 1 == result.status;
    }


    public static class Result {

        private int status; // 返回状态 1：成功

        public int getStatus() {
            return status;
        }


    }

}
