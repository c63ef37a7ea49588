/*
 * Reads a response naming a required category, a prescription message and a jump link, and each
 * getter returns an empty string when result is missing.
 */
package com.baidu.lbs.waimai.model;

import com.baidu.lbs.waimai.waimaihostutils.model.JSONModel;

public class CheckCategoryModel extends JSONModel{

    private Result result;

    /**
     * A present result with a null field still yields null, so the empty-string default covers
     * only a missing result.
     */
    public String getRequireCategoryId(){
        return result == null ? "" : result.require_category_id;
    }

    public String getRequireCategoryName(){
        return result == null ? "" : result.require_category_name;
    }

    public String getPrescriptionMsg(){
        return result == null ? "" : result.prescription_msg;
    }

    public String getJumpUrl(){
        return result == null ? "" : result.bdwm_url;
    }

    public static class Result {

        private String require_category_id;

        private String require_category_name;

        private String prescription_msg;

        private String bdwm_url;

    }

}
