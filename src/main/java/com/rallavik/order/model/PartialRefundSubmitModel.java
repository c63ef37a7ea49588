/*
 * Reply to a partial-refund submission that keeps its own envelope fields instead of extending
 * JSONModel. Callers read getErrorNo and getToast_msg. Result declares no fields, so nothing from
 * the result object is kept.
 */
package com.rallavik.order.model;

public class PartialRefundSubmitModel {


    private int error_no;
    private Result result;
    private String da_qid;
    private String da_ext;
    private String da_abtest;
    private String toast_msg;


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

    public static class Result {
    }
}
