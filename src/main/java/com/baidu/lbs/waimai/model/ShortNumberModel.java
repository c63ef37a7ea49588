/*
 * Wraps a short-number reply, giving null-safe defaults: "" for the phone and 0 for the virtual
 * flag when no result arrived.
 */
package com.baidu.lbs.waimai.model;

import com.baidu.lbs.waimai.waimaihostutils.model.JSONModel;

/**
 * 短号电话
 */
public class ShortNumberModel extends JSONModel {

    private Result result;

    public Result getResult() {
        return result;
    }

    public static class Result {

        // 短号
        public String phone_number;

        private int is_virual;// 1-虚拟号,0-非虚拟号
    }

    /**
     * Returns "" only when the result is missing; a present result without a number gives null.
     */
    public String getPhone() {
        return null != result ? result.phone_number : "";
    }

    /**
     * Falls back to 0, so "no result" and "not virtual" read the same.
     */
    public int getIsVirual() {
        return null != result ? result.is_virual : 0;
    }

}
