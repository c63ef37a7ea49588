/*
 * Holds the response of a sign request, which isSuccess reduces to one yes/no answer.
 */
package me.ele.star.atme.model;

import me.ele.star.waimaihostutils.model.JSONModel;

public class SmartPaySignTaskModel extends JSONModel {

    public Result result;

    public Result getResult() {
        return result;
    }

    public static class Result {
        public int status;

        public int getStatus() {
            return status;
        }

    }

    /**
     * 0- 失败 1 - 成功
     */
    public boolean isSuccess() {
        // A null result, or any status other than 1, reads as failure.
        return null != result && 1 == result.status;
    }
}
