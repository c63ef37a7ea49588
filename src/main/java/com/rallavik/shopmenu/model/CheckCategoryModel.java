/*
 * Wraps a server result that names a required category, a prescription message and a URL; every
 * getter returns an empty string when no result is present.
 */
package com.rallavik.shopmenu.model;

import com.baidu.lbs.waimai.waimaihostutils.model.JSONModel;

/**
 * Description: 验证商品是否在购物车的类别下
 */
public class CheckCategoryModel extends JSONModel {

    private Result result;

    public String getRequireCategoryId() {
        return result == null ? "" : result.require_category_id;
    }

    public String getRequireCategoryName() {
        return result == null ? "" : result.require_category_name;
    }

    public String getPrescriptionMsg() {
        return result == null ? "" : result.prescription_msg;
    }

    public String getJumpUrl() {
        return result == null ? "" : result.bdwm_url;
    }

    /**
     * A present result with a null field yields null, not an empty string, from the outer getters.
     */
    public static class Result {
        private String require_category_id;
        private String require_category_name;
        private String prescription_msg;
        private String bdwm_url;
    }

}
