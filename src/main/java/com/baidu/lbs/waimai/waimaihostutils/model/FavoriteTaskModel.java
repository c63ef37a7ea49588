/*
 * Read-only holder for a response with a query id, an error number and message, and extension and
 * A/B-test strings. It has only getters, so nothing in this class assigns the fields, and error_no
 * keeps the default 0 unless set from outside.
 */
package com.baidu.lbs.waimai.waimaihostutils.model;

/**
 * 数据格式：
 * {"da_qid": "1501205523-1941872547002190995-like_shop", "error_msg": "", "da_ext": "", "da_abtest": "", "error_no": 0}
 */
public class FavoriteTaskModel {
    private String da_qid;
    private String error_msg;
    private int error_no;
    private String da_ext;
    private String da_abtest;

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
