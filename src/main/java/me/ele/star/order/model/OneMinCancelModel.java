/*
 * Reads the JSON reply to a quick order cancel and exposes only its toast message.
 */
package me.ele.star.order.model;

import me.ele.star.waimaihostutils.model.JSONModel;

public class OneMinCancelModel extends JSONModel{

    public Result result;

    /**
     * Returns an empty string when result is missing, so callers get a non-null value in that
     * case.
     */
    public String getToastMsg(){
        return result != null ? result.getToast_msg() : "";
    }

    public static class Result{

        public String toast_msg;

        public String getToast_msg() {
            return toast_msg;
        }
    }
}
