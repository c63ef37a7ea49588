/*
 * Holds one entry of a shop's spell list as plain string fields, plus that entry's dish rows in
 * item_list. The fields are passed through unchanged except shop_id, which
 * ShopSpellListModel.getDataSet overwrites on every entry with the shop id from the enclosing
 * result, so shop_id is only dependable after that call.
 */
package com.baidu.lbs.waimai.model;

import com.baidu.waimai.comuilib.model.BaseListItemModel;

import java.util.List;

public class ShopSpellItemModel extends BaseListItemModel {

    private String update_time;
    private String tag_uid;

    private String user_name;
    private String user_pic;
    private String role;
    private String status;
    /**
     * is_own, role and status stay raw strings; nothing here parses or compares them, so callers
     * decide how to read them.
     */
    private String is_own;
    /**
     * Prices are strings as received, so any arithmetic needs parsing by the caller.
     */
    private String package_price;
    private String current_price;
    private String shop_id;
    private List<ItemListBean> item_list;

    public ShopSpellItemModel() {
    }

    public String getShop_id() {
        return shop_id;
    }

    public String getPackage_price() {
        return package_price;
    }

    public void setPackage_price(String package_price) {
        this.package_price = package_price;
    }

    /**
     * Called by ShopSpellListModel.getDataSet for each entry, which copies the id from the
     * result's shop_info.
     */
    public void setShop_id(String shop_id) {
        this.shop_id = shop_id;
    }


    public String getStatus() {
        return status;
    }

    public String getRole() {
        return role;
    }

    public String getIs_own() {
        return is_own;
    }

    public String getTag_uid() {
        return tag_uid;
    }

    public void setTag_uid(String tag_uid) {
        this.tag_uid = tag_uid;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getUser_pic() {
        return user_pic;
    }

    public void setUser_pic(String user_pic) {
        this.user_pic = user_pic;
    }

    public String getUpdate_time() {
        return update_time;
    }


    public String getCurrent_price() {
        return current_price;
    }

    public List<ItemListBean> getItem_list() {
        return item_list;
    }

    public void setItem_list(List<ItemListBean> item_list) {
        this.item_list = item_list;
    }

    /**
     * One dish row of an entry; num and both prices stay strings and are returned unchanged.
     */
    public static class ItemListBean {
        private String si_id;
        private String num;
        private String name;
        private String o_price;
        private String c_price;
        private String dish_tip;

        public String getName() {
            return name;
        }

        public String getSi_id() {
            return si_id;
        }

        public String getNum() {
            return num;
        }

        public String getO_price() {
            return o_price;
        }

        public String getC_price() {
            return c_price;
        }

        public String getDish_tip() {
            return dish_tip;
        }
    }


}
