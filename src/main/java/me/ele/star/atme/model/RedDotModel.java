/*
 * Holds two lists of red-dot strings, one for the user center and one common, inside a result
 * object, and extends JSONModel.
 */
package me.ele.star.atme.model;

import java.util.List;

import me.ele.star.waimaihostutils.model.JSONModel;

public class RedDotModel extends JSONModel {

    public Result result;

    /**
     * Returns null rather than an empty list when result is absent.
     */
    public List<String> getUserCenterRedDots() {
        return result != null ? result.usercenter_reddot : null;
    }

    public List<String> getCommonRedDots() {
        return result != null ? result.common_reddot : null;
    }


    public static class Result {

        public List<String> usercenter_reddot;
        public List<String> common_reddot;

    }
}
