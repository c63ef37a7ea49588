/*
 * Holds search suggestions in two lists, shops and dishes, and turns them into group and child
 * counts for a two-level grouped list. A group exists only for a list that is non-null and
 * non-empty, so there are zero, one or two groups. With two groups, shops sit at position 0 and
 * dishes at position 1; with one, every position maps to the only non-empty list. The two item
 * classes are serializable list entries that override getId from their base item model.
 */
package com.baidu.lbs.waimai.model;

import java.io.Serializable;
import java.util.List;

import me.ele.star.comuilib.model.BaseListItemModel;
import me.ele.star.waimaihostutils.model.JSONModel;

public class SearchSugTaskModel extends JSONModel {

    private class Result {
        private List<ShopSugItemModel> shop_sug_list;

        private List<GoodsSugItemModel> dish_sug_list;
    }

    public static class GoodsSugItemModel extends BaseListItemModel implements
            Serializable {

        private static final long serialVersionUID = 7715690925444539612L;

        public String id;
        public String name;
        public String rid;
        public String category_id;
        public String ownshop;
        public String price;
        public String is_store;

        /**
         * Overrides the base item model's getId to return this suggestion's own id.
         */
        @Override
        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getRid() {
            return rid;
        }

        public void setRid(String rid) {
            this.rid = rid;
        }

        public String getCategory_id() {
            return category_id;
        }

        public void setCategory_id(String category_id) {
            this.category_id = category_id;
        }

        public String getOwnshop() {
            return ownshop;
        }

        public void setOwnshop(String ownshop) {
            this.ownshop = ownshop;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

    }

    /**
     * Unlike dish items, fields here are private and reached only through accessors; every value,
     * counts and prices included, is held as a string.
     */
    public static class ShopSugItemModel extends BaseListItemModel implements
            Serializable {

        private static final long serialVersionUID = 7715690925444539611L;

        private String id;
        private String name;
        private String is_store;

        private String sell_count;
        private String shop_logo;

        // 商户营业信息：营业、休息等
        private String takeout_open_time;
        private String takeout_average_time;

        private String takeout_price;
        private String takeout_cost;
        private String takeout_delivery_time;
        private String businessStatus;


        public String getIs_store() {
            return is_store;
        }

        public void setIs_store(String is_store) {
            this.is_store = is_store;
        }

        public String getTakeout_open_time() {
            return takeout_open_time;
        }

        public void setTakeout_open_time(String takeout_open_time) {
            this.takeout_open_time = takeout_open_time;
        }

        @Override
        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getSell_count() {
            return sell_count;
        }

        public void setSell_count(String sell_count) {
            this.sell_count = sell_count;
        }

        public String getShop_logo() {
            return shop_logo;
        }

        public void setShop_logo(String shop_logo) {
            this.shop_logo = shop_logo;
        }

        public String getBusinessStatus() {
            return businessStatus;
        }

        public void setBusinessStatus(String status) {
            this.businessStatus = status;
        }

        public String getTakeout_price() {
            return takeout_price;
        }

        public void setTakeout_price(String takeout_price) {
            this.takeout_price = takeout_price;
        }

        public String getTakeout_cost() {
            return takeout_cost;
        }

        public void setTakeout_cost(String takeout_cost) {
            this.takeout_cost = takeout_cost;
        }

        public String getTakeout_average_time() {
            return takeout_average_time;
        }

        public void setTakeout_average_time(String takeout_average_time) {
            this.takeout_average_time = takeout_average_time;
        }

        public String getTakeout_delivery_time() {
            return takeout_delivery_time;
        }

        public void setTakeout_delivery_time(String takeout_delivery_time) {
            this.takeout_delivery_time = takeout_delivery_time;
        }
    }

    private Result result;

    public int getGroupCount() {
        // Counts one group per non-empty list: 3 shops and 0 dishes give 1, 3 shops and 5 dishes
        // give 2, and two null lists give 0.
        int groupCount = 0;
        if (result != null) {
            if (result.shop_sug_list != null && result.shop_sug_list.size() > 0) {
                groupCount += 1;
            }
            if (result.dish_sug_list != null && result.dish_sug_list.size() > 0) {
                groupCount += 1;
            }
        }
        return groupCount;
    }

    /**
     * 获取推荐菜品数量
     */
    public int getDishSugCount() {
        // Returns 0 rather than throwing when result or the dish list is missing, which lets
        // getChildCount call it without its own checks.
        return result != null && result.dish_sug_list != null ? result.dish_sug_list
                .size() : 0;
    }

    /**
     * 获取推荐商户数量
     */
    public int getShopSugCount() {
        return result != null && result.shop_sug_list != null ? result.shop_sug_list
                .size() : 0;
    }

    /**
     * groupPosition only matters when both lists have entries; it is not checked against the group
     * count.
     */
    public int getChildCount(int groupPosition) {
        int groupCount = getGroupCount();
        // More than one group means both lists are non-null and non-empty, so the direct size
        // calls cannot hit null. With 3 shops and 5 dishes, position 0 gives 3 and any other
        // position gives 5.
        if (groupCount > 1) {
            return groupPosition == 0 ? result.shop_sug_list.size()
                    : result.dish_sug_list.size();
        }
        // 当只有1个组的时候直接返回该组数据
        if (getDishSugCount() > 0) {
            return getDishSugCount();
        }
        if (getShopSugCount() > 0) {
            return getShopSugCount();
        }
        // No groups at all, so every position has no children.
        return 0;
    }

    /**
     * Raw list, or null without a result; the dish group sits at position 1 when shops also exist
     * and at position 0 when it is alone.
     */
    public List<GoodsSugItemModel> getDishSugList() {
        return result != null ? result.dish_sug_list : null;
    }

    /**
     * When shops have entries, their group is at position 0 in both layouts.
     */
    public List<ShopSugItemModel> getShopSugList() {
        return result != null ? result.shop_sug_list : null;
    }
}
