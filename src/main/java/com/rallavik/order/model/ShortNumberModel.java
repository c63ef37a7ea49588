/*
 * Reads the short-number reply. getPhone returns phone_number, or an empty string without a
 * result. getIsVirual returns is_virual, which is 1 when enabled, or 0 without a result.
 */
package com.rallavik.order.model;

import com.baidu.lbs.waimai.waimaihostutils.model.JSONModel;

public class ShortNumberModel extends JSONModel {

    private Result result;

    public Result getResult() {
        return result;
    }

    public String getPhone() {
        return result != null ? result.phone_number : "";
    }

    public static class Result {
        public String phone_number;
        private int is_virual;
    }

    /**
     * 是否开启短号
     *
     * @return 1、开启 0、没开启
     */
    public int getIsVirual() {
        return result != null ? result.is_virual :0;
    }

}
