/*
 * Classifies a withhold-payment reply by an int status: 1 is success, 0 unknown, 2 failure.
 */
package me.ele.star.order.model;

import me.ele.star.waimaihostutils.model.JSONModel;

/**
 * 请求扣款接口
 * 
 */
public class PayWithHoldReqTaskModel extends JSONModel {
    public Result result;

    public Result getResult() {
        return result;
    }

    public boolean isSuccess() {
        return result != null && 1 == result.status;
    }

    /**
     * Also true for any error number other than "0", null included, so a reply can be both success
     * and failed, e.g. status 1 with error "5"; a null result with error "0" is none of the three.
     */
    public boolean isFailed() {
        return !"0".equals(getErrorNo()) || (result != null && 2 == result.status);
    }

    public boolean isUnknown() {
        return result != null && 0 == result.status;
    }

    public class Result {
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
