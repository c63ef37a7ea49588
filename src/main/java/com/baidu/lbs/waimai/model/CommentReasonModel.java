package com.baidu.lbs.waimai.model;

import java.util.List;

/**
 * Holds a response with the da_qid, error_msg and error_no envelope and a Result listing comment
 * reasons. Each Reasons entry pairs a reason text with its id. Getters return the stored list
 * directly, so it is null until filled.
 */
public class CommentReasonModel {

    private String da_qid;
    private String error_msg;
    private String da_ext;
    private String da_abtest;
    private int error_no;
    private Result result;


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

    public Result getResult() {
        return result;
    }


    public static class Result {


        List<Reasons> reasons;

        public List<Reasons> getReasons() {
            return reasons;
        }

    }

    /**
     * Declared beside Result rather than inside it, so other code names it as
     * CommentReasonModel.Reasons.
     */
    public static class Reasons {

        private String reason;
        private String id;

        public String getReason() {
            return reason;
        }

        public String getId() {
            return id;
        }

    }

}
