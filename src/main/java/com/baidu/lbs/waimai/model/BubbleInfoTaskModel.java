/*
 * Carries a bubble detail reply together with its own error code, message and three da_ strings,
 * because it does not extend a shared response base class.
 */
package com.baidu.lbs.waimai.model;

public class BubbleInfoTaskModel {
    private class Result {
        private ShopListModel.BubbleDetail bubble_detail;
    }

    private String da_qid;

    private String da_ext;

    private String da_abtest;

    private int error_no;

    private String error_msg;

    private Result result;

    /**
     * Returns null when the reply had no result object, so callers must check before reading the
     * detail.
     */
    public ShopListModel.BubbleDetail getBubbleDetail() {
        return result != null ? result.bubble_detail : null;
    }

    public String getDaQid() { return da_qid; }

    public String getErrorMsg() { return error_msg; }

    public String getDaExt() { return da_ext; }

    public String getDaAbtest() { return da_abtest; }

    public int getErrorNo() { return error_no; }
}
