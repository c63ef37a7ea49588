/*
 * Parsed response of a cashier pay-check request, whose single result holds a status code and a
 * status message.
 */
package com.rallavik.order.model;

import com.baidu.lbs.waimai.waimaihostutils.model.JSONModel;

public class CashierCheckPayModel extends JSONModel {
    public Result result;
    public Result getResult() {
        return result;
    }


    /**
     * True only when a result is present and its status is exactly 1; a missing result or any
     * other status, including the default 0, counts as failure.
     */
    public boolean isSuccess() {
        return result != null && 1 == result.status;
    }


    public static class Result {
        private int status;
        private String status_msg;

        public int getStatus() {
            return status;
        }

        public String getStatus_msg() {
            return status_msg;
        }
    }
}
