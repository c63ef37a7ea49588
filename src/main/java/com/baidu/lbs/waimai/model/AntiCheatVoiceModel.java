/*
 * Holds a response envelope of da_qid, error_msg, da_ext, da_abtest and error_no plus a result,
 * all read-only through getters. The nested Result carries a list of reason strings under the
 * capitalized field name Reasons.
 */
package com.baidu.lbs.waimai.model;

import java.util.List;

public class AntiCheatVoiceModel {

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


        List<String> Reasons;

        public List<String> getReasons() {
            return Reasons;
        }

    }

}
