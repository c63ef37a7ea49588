/*
 * Holds the parsed reply of a request to start auto-debit; isSuccess is true only when result is
 * present and its status is exactly 1, otherwise false.
 */
package com.rallavik.order.model;

import com.baidu.lbs.waimai.waimaihostutils.model.JSONModel;

public class SmartPaySignTaskModel extends JSONModel {

    public Result result;

    public Result getResult() {
        return result;
    }

    public boolean isSuccess() {
        return result != null && 1 == result.status;
    }

    public static class Result {
        /**
         * 发起代扣是否成功
         */
        private int status;

        public int getStatus() {
            return status;
        }
    }
}
