/*
 * Carries the result fields of a favourite request, an error code and message and tracking
 * strings, with plain getters.
 */
package me.ele.star.waimaihostutils.model;

//收藏任务结果model
public class FavoriteTaskModel {

    public String da_abtest;
    public String da_ext;
    public String da_qid; // qid
    public String error_msg;    // 错误信息内容
    public int error_no;    // 错误码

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
