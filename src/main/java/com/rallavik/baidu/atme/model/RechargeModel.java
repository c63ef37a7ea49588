/*
 * Plain data holder for a wallet top-up response: an error number and message, several da_
 * strings, and a Result whose PayParams carry app_params. It has no parent class and no setters,
 * and nothing here assigns the fields. getResult and getPayParams can return null, so check each
 * before reading app_params.
 */
package com.rallavik.baidu.atme.model;

/**
 *外卖充值钱包Model类.
 *
 */
public class RechargeModel {
    private String da_qid;
    private String error_msg;
    private String da_ext;
    private String da_abtest;
    private int error_no;
    private Result result;

    public String getDaQid() {
        return da_qid;
    }

    public String getErrorMsg(){
        return error_msg;
    }

    public String getDaExt() {
        return da_ext;
    }

    public String getDaAbtest() {
        return da_abtest;
    }

    public int getErrorNo() {
        return error_no;
    }

    public Result getResult() {
        return result;
    }

    public static class Result {
        private PayParams pay_params;

        public PayParams getPayParams() {
            return pay_params;
        }
    }

    public static class PayParams {
        private String url;
        private String app_params;

        public String getAppParams() {
            return app_params;
        }
    }
}
