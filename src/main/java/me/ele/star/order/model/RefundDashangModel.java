/*
 * Returns the cancel_show flag from the response, or an empty string when no result is present.
 */
package me.ele.star.order.model;

import me.ele.star.waimaihostutils.model.JSONModel;

public class RefundDashangModel extends JSONModel {

    private Result result;

    public String getCancelShow() {
        return result != null ? result.cancel_show : "";
    }

    class Result {

        private String cancel_show;
    }

}
