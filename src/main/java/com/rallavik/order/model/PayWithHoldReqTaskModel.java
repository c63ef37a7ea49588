/*
 * Result of a withhold payment request, read through three checks built on Result.status (0
 * unknown, 1 success, 2 failure) and on the error number from the JSONModel base.
 */
package com.rallavik.order.model;

import com.baidu.lbs.waimai.waimaihostutils.model.JSONModel;

public class PayWithHoldReqTaskModel extends JSONModel{

    public Result result;


    public Result getResult() {
        return result;
    }

    public boolean isSuccess() {
        return result != null && 1 == result.getStatus();
    }

    /**
     * Fails when the error number is anything but "0" or status is 2, so a nonzero error number
     * counts as failure even with a null result. With status 1 and a nonzero error number,
     * isSuccess and isFailed are both true.
     */
    public boolean isFailed() {
        return !"0".equals(getErrorNo()) || (result != null && 2 == result.getStatus());

    }

    public boolean isUnknown() {
        return (result != null) && (result.getStatus() == 0);
    }


    public class Result {

        /**
         * status
         * 0状态未知
         * 1支付成功
         * 2支付失败
         */
        private int status;
        private String status_msg;

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getStatus_msg() {
            return status_msg;
        }

        public void setStatus_msg(String status_msg) {
            this.status_msg = status_msg;
        }
    }
}
