/*
 * Exposes one url string inside a static nested Result reached through getResult; both are null
 * until assigned.
 */
package com.baidu.lbs.waimai.model;

import me.ele.star.waimaihostutils.model.JSONModel;

public class CouponClosureModel extends JSONModel {

    public Result result;

    public Result getResult() {
        return result;
    }

    public static class Result {
        public String url;

        public String getUrl() {
            return url;
        }
    }
    
}
