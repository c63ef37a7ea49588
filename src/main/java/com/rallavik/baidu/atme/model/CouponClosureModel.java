/*
 * Holds a JSON response whose result carries a single url. getResult and getUrl return the stored
 * values without checks, so either may be null.
 */
package com.rallavik.baidu.atme.model;

import com.baidu.lbs.waimai.waimaihostutils.model.JSONModel;

public class CouponClosureModel extends JSONModel {

    public static class Result {
        private String url;

        public String getUrl() {
            return url;
        }
    }

    private Result result;

    public Result getResult(){
        return result;
    }
}
