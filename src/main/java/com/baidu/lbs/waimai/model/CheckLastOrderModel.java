/*
 * Reads the last order's id and its dish display texts (basic, detail, price) out of a nested
 * result, giving null whenever a level is missing.
 */
package com.baidu.lbs.waimai.model;

import me.ele.star.waimaihostutils.model.JSONModel;

public class CheckLastOrderModel extends JSONModel {

    private class Result {

        private String order_id;

        private DishShow dish_show;

        private String _bdstoken;

        private class DishShow {

            private String basic;

            private String detail;

            private String price;
        }
    }

    private static final long serialVersionUID = 8515522667816507374L;

    private Result result;

    public String getOrderId() {
        return result != null ? result.order_id : null;
    }

    /**
     * Both result and dish_show are checked, so a reply with an order id but no dish_show gives
     * null here while getOrderId still returns the id.
     */
    public String getBasic() {
        return result != null && result.dish_show != null ? result.dish_show.basic
                : null;
    }

    public String getDetail() {
        return result != null && result.dish_show != null ? result.dish_show.detail
                : null;
    }

    public String getPrice() {
        return result != null && result.dish_show != null ? result.dish_show.price
                : null;
    }
}
