/*
 * Response of a favorite request: error number and message plus several da_ fields, exposed
 * through getters only, with no setter in the class.
 */
package com.baidu.lbs.waimai.model;

/**
 * 收藏网络返回
 */
public class FavoriteTaskModel {
    private String da_qid;
    private String error_msg;
    private String da_ext;
    private String da_abtest;
    private int error_no;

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
}
