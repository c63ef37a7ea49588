/*
 * Wraps the result of the pre-payment parameter check, a status code and message, and isSuccess
 * reduces them to a pass flag.
 */
package me.ele.star.order.model;

import me.ele.star.waimaihostutils.model.JSONModel;

/****
 * 付款前参数校验返回结果
 */
public class CashierCheckPayModel extends JSONModel {

    public Result result;

    /**
     * 获取返回结果对象
     *
     * @return
     */
    public Result getResult() {
        return result;
    }

    /**
     * 是否校验全部通过
     *
     * @return
     */
    public boolean isSuccess() {
        // Passes only when a result exists and its status is exactly 1; a missing result, or a
        // status of 0 or 2, counts as failure.
        if (result != null && 1 == result.getStatus()) {
            return true;
        }
        return false;
    }

    /****
     * getResult 对象
     */
    public static class Result {
        public int status;
        public String status_msg;


        public int getStatus() {
            return status;
        }

        public String getStatus_msg() {
            return status_msg;
        }

    }
}
