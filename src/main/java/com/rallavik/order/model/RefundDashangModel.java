/*
 * Reads one string, cancel_show, from the result object and returns an empty string rather than
 * null when result is missing.
 */
package com.rallavik.order.model;

import com.baidu.lbs.waimai.waimaihostutils.model.JSONModel;

public class RefundDashangModel extends JSONModel{

    class Result {
        private String cancel_show;

    }

    private Result result;

    public String getCancelShow(){
        return result!=null?result.cancel_show:"";
    }
}
