/*
 * Feedback reply with its own error number, message and da_* fields. It does not extend JSONModel.
 * The nested Result carries the submitted content and contact.
 */
package com.baidu.lbs.waimai.model;

public class SeedFeedBackModel {

    private Result result;

    private String da_qid;
    private String error_msg;
    private String da_ext;
    private String da_abtest;
    private int error_no;

    public Result getResult() {
        return result;
    }

    public String getDaQid() {
        return da_qid;
    }

    public String getErrorMsg() {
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

    /**
     * Holds the feedback content and contact strings, each null when not supplied.
     */
    public static class Result {
        private String content;
        private String contact;

        public String getContact() {
            return contact;
        }

        public String getContent() {
            return content;
        }
    }
}
