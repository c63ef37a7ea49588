/*
 * Holds a recharge reply: an error number and message, three da_ fields, and a result whose
 * pay_params carry app_params and a url.
 */
package me.ele.star.atme.model;

public class RechargeModel {

    public String da_qid;
    public String da_ext;
    public String da_abtest;
    public String error_msg;
    public int error_no;
    public Result result;

    public String getDaQid() {
        return da_qid;
    }

    public String getErrorMsg() {
        return error_msg;
    }

    public String getDaExt() {
        return da_ext;
    }

    public String getDaAbtest() {
        return da_abtest;
    }

    public int getErrorNo() {
        return error_no;
    }

    public Result getResult() {
        return result;
    }

    /**
     * Result and PayParams are sibling nested classes. A caller gets the app params through
     * getResult().getPayParams().getAppParams(), and any link may be null because no getter here
     * guards it.
     */
    public static class Result {

        public PayParams pay_params;

        public PayParams getPayParams() {
            return pay_params;
        }
    }


    /**
     * url has no getter and can only be read as the public field.
     */
    public static class PayParams {

        public String app_params;
        public String url;

        public String getAppParams() {
            return app_params;
        }

    }

}
