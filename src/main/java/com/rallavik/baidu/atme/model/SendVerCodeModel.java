/*
 * Holds a verification-code send response: error number, error message and a Result with reason
 * strings; getResult may be null, so check it before calling getReasons.
 */
package com.rallavik.baidu.atme.model;

import java.util.List;

/**
 *发送验证码返回数据实体类.
 *
 */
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
        List<String > Reasons;

        public List<String> getReasons() {
            return Reasons;
        }
    }
}
