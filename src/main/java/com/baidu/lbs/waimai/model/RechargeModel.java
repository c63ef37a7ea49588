/*
 * Holds a recharge response: error number and message, three da_ strings, and a nested Result
 * whose PayParams carries app_params. Each getter returns its field as stored, with no default.
 */
package com.baidu.lbs.waimai.model;

public class RechargeModel {

    public static class Result {
        private PayParams pay_params;

        /**
         * Returns null when pay_params is absent, so check it before calling getAppParams.
         */
        public PayParams getPayParams() {
            return pay_params;
        }
    }

    public static class PayParams {
        private String app_params;
        private String url;

        public String getAppParams() {
            return app_params;
        }
    }

    private int error_no;
    private String error_msg;
    private String da_ext;
    private String da_qid;
    private String da_abtest;
    private Result result;

    public String getDaAbtest() {
        return da_abtest;
    }

    public String getDaExt() {
        return da_ext;
    }

    public String getDaQid() {
        return da_qid;
    }

    public String getErrorMsg() {
        return error_msg;
    }

    public int getErrorNo() {
        return error_no;
    }

    public Result getResult() {
        return result;
    }
}
