/*
 * Holds an error number, an error message and a result carrying a list of reason strings, each
 * returned by a plain getter.
 */
package me.ele.star.atme.model;

import java.util.List;

public class SendVerCodeModel {
    public String error_msg;
    public int error_no;
    public Result result;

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
        public List<String> Reasons;

        public List<String> getReasons() {
            return Reasons;
        }
    }
}
