/*
 * Feedback reply that keeps its own envelope instead of a JSONModel base: an int error number, an
 * error message and three da_ fields. Its Result carries contact and content strings. Only getters
 * exist.
 */
package com.rallavik.order.model;

public class SeedFeedBackModel {
    private int error_no;
    private String error_msg;
    private Result result;
    private String da_qid;
    private String da_ext;
    private String da_abtest;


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

    public static class Result {
        private String contact;
        private String content;


        public String getContact() {
            return contact;
        }

        public String getContent() {
            return content;
        }

    }

}
