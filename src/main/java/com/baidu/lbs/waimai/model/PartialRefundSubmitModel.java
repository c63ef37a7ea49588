/*
 * Holds the reply to a partial-refund submission: an error code, a toast message and the da_*
 * fields. It does not extend JSONModel, so it declares its own error_no rather than inheriting
 * one.
 */
package com.baidu.lbs.waimai.model;

public class PartialRefundSubmitModel {

    private String toast_msg;
    private Result result;

    private String da_qid;

    private String da_ext;

    private String da_abtest;

    private int error_no;

    public Result getResult() {
        return result;
    }

    public String getDaQid() {
        return da_qid;
    }

    public String getToast_msg() {
        return toast_msg;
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

    /**
     * Declares no fields, so getResult can only show whether a result object was present.
     */
    public static class Result {

    }

}
