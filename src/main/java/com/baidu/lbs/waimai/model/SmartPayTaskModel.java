/*
 * Holds the status of a smart-pay charge and reduces it to one success test.
 */
package com.baidu.lbs.waimai.model;

import com.baidu.lbs.waimai.waimaihostutils.model.JSONModel;

public class SmartPayTaskModel extends JSONModel {

    public Result result;

    public Result getResult() {
        return result;
    }

    /**
     * Success means the result exists and status is 1; status 0 or 2, or a missing result, give
     * false.
     */
    public boolean isSuccess() {
        return null != result && 1 == result.status;
    }

    /**
     * Params is passed on as raw text for the channel and is not parsed here.
     */
    public static class Result {

        private int status; // 0:扣款中 1:扣款成功 2:扣款失败

        private String status_msg; // 扣款失败或者中的文案提示

        private String params;//channel参数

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
