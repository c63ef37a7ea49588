/*
 * Holds the parsed reply of a payment request: isSuccess is true only when result is present with
 * status 1. The Result getters expose the status message and a params string for the caller to act
 * on.
 */
package com.rallavik.order.model;

import com.baidu.lbs.waimai.waimaihostutils.model.JSONModel;

public class SmartPayTaskModel extends JSONModel {

    public Result result;

    public Result getResult() {
        return result;
    }

    public boolean isSuccess() {
        return result != null && 1 == result.status;
    }

    public static class Result {
        /**
         * 状态 0：支付失败 1：支付成功
         */
        private int status;
        private String status_msg;
        /**
         * Kept as a raw string; nothing in this class parses or checks it.
         */
        private String params;

        public int getStatus() {
            return status;
        }

        public String getStatus_msg() {
            return status_msg;
        }

        public String getParams() {
            return params;
        }
    }
}
