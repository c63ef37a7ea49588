/*
 * Wraps a group-order (pindan) bill. Shop, total and count fields plus the participant and product
 * lists sit in one private Result. Each accessor guards against a missing Result and returns null
 * instead of throwing. The participant list feeds the DataSetJSONModel contract through
 * getDataSet.
 */
package com.baidu.lbs.waimai.model;

import com.baidu.lbs.waimai.waimaihostutils.model.DataSetJSONModel;

import java.util.ArrayList;
import java.util.List;

public class PindanBillListModel extends DataSetJSONModel<PindanModel> {

    private Result result;

    /**
     * Gives the list contract the participants, or null when there is no result.
     */
    @Override
    public ArrayList<PindanModel> getDataSet() {
        return null != result ? result.pindan_user_list : null;
    }

    /**
     * Returns a raw List, although the field holds OrderProduct items, so callers must cast the
     * elements.
     */
    public List getProductList() {
        return null != result ? result.product_list : null;
    }

    public String getTotalPrice() {
        return null != result ? result.total_price : null;
    }

    public String getNumber() {
        return null != result ? result.number : null;
    }

    public String getShopName() {
        return null != result ? result.shop_name : null;
    }

    public String getShopLogo() {
        return null != result ? result.shop_logo : null;
    }

    /**
     * Private, so outside code reaches these values only through the null-safe accessors above.
     */
    private static class Result {

        private String shop_name;

        private String total_price;

        private String number;

        private String shop_logo;

        private ArrayList<PindanModel> pindan_user_list;

        private List<OrderProduct> product_list;
    }
}
