/*
 * List reply whose data set is pindan_user_list, made of PindanModel entries, with the product
 * list, total price, number, shop name and logo beside it. Every accessor returns null when result
 * is missing.
 */
package com.rallavik.order.model;

import com.baidu.lbs.waimai.waimaihostutils.model.DataSetJSONModel;

import java.util.ArrayList;
import java.util.List;

public class PindanBillListModel extends DataSetJSONModel<PindanModel> {

    private Result result;

    @Override
    public ArrayList<PindanModel> getDataSet() {
        return result != null ? result.pindan_user_list : null;
    }
    /**
     * Returns a raw List of OrderProduct items, so callers cast each element.
     */
    public List getProductList(){
        return result!=null?result.product_list:null;
    }
    public String getTotalPrice(){
        return result!=null?result.total_price:null;
    }
    public String getNumber() {
        return result != null ? result.number : null;
    }

    public String getShopName(){
        return result!=null?result.shop_name:null;
    }
    public String getShopLogo(){
        return result!=null?result.shop_logo:null;
    }

    /**
     * Result is private, so these accessors are the only way outside code reads its fields.
     */
    private static class Result {

        private ArrayList<PindanModel> pindan_user_list;
        private List<OrderProduct> product_list;
        private String total_price;
        private String shop_name;
        private String shop_logo;
        private String number;


    }

}
