/*
 * Response model for a smart-pay sign task; isSuccess treats a missing result as failure and
 * succeeds only when status equals 1.
 */
package com.baidu.lbs.waimai.model;

import me.ele.star.waimaihostutils.model.JSONModel;

public class SmartPaySignTaskModel extends JSONModel {
    public Result result;

    public Result getResult() {
        return result;
    }

    public boolean isSuccess() {
        return (result != null) && (1 == result.status);
    }

    public static class Result {
        public int status;

        public int getStatus() {
            return status;
        }
    }
}
