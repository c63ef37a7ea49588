/*
 * Wraps a JSONModel response whose result carries a required category id and name, a prescription
 * message and a jump URL. The getters read through result and return an empty string when result
 * itself is null, so callers need not check result first.
 */
package me.ele.star.shopmenu.model;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import me.ele.star.waimaihostutils.model.JSONModel;

public class CheckCategoryModel extends JSONModel {
    /**
     * May be null when the response lacks a result; every getter covers that case.
     */
    public Result result;

    public static class Result {
        public String require_category_id;
        public String require_category_name;
        public String prescription_msg;
        public String bdwm_url;

        public Result() {
            InstantFixClassMap.get(2064, 12568);
        }
    }

    public CheckCategoryModel() {
        InstantFixClassMap.get(2065, 12573);
    }

    public String getRequireCategoryId() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2065, 12574);
        // The empty-string default covers only a missing result; a present result with no
        // require_category_id still yields null.
        return incrementalChange != null ? (String) incrementalChange._access$dispatch(12574, this) : result == null ? "" : result.require_category_id;
    }

    public String getRequireCategoryName() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2065, 12575);
        return incrementalChange != null ? (String) incrementalChange._access$dispatch(12575, this) : result == null ? "" : result.require_category_name;
    }

    public String getPrescriptionMsg() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2065, 12576);
        return incrementalChange != null ? (String) incrementalChange._access$dispatch(12576, this) : result == null ? "" : result.prescription_msg;
    }

    public String getJumpUrl() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2065, 12577);
        return incrementalChange != null ? (String) incrementalChange._access$dispatch(12577, this) : result == null ? "" : result.bdwm_url;
    }
}
