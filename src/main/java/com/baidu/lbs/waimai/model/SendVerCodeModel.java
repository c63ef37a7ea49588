/*
 * Read-only holder for a verification-code send outcome, with an error number, an error message
 * and a nested result carrying reason strings; nothing in this class assigns the fields.
 */
package com.baidu.lbs.waimai.model;

import java.util.List;

public class SendVerCodeModel {

    private int error_no;
    private String error_msg;
    private Result result;

    public String getErrorMsg() {
        return error_msg;
    }

    public int getErrorNo() {
        return error_no;
    }

    public Result getResult() {
        return result;
    }

    public static class Result {
        List<String> Reasons;

        public List<String> getReasons() {
            return Reasons;
        }

    }
}
