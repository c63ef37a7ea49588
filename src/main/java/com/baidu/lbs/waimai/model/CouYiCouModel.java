/*
 * Wraps a response whose result holds a list of suggested dishes with price, stock, sales and
 * activity data, reached only through getCouYiCouDishList. hasCouYiCouDish reads that list and
 * leaves it to Utils.hasContent to decide whether it has entries. Each dish is a plain holder with
 * a getter and setter per field, most of them strings.
 */
package com.baidu.lbs.waimai.model;

import com.baidu.lbs.waimai.waimaihostutils.model.JSONModel;
import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;

import java.util.List;

/**
 * Describe: 凑一凑Model
 */
public class CouYiCouModel extends JSONModel {
    private static final long serialVersionUID = 1L;

    private Result result;

    /**
     * The list passed on here may be null, because getCouYiCouDishList returns null when result is
     * missing.
     */
    public boolean hasCouYiCouDish(){
        List<CouYiCouDish> dishList = getCouYiCouDishList();
        return Utils.hasContent(dishList);
    }

    /**
     * Returns null when result is missing; a present result may still carry a null list, so
     * callers get null in both cases.
     */
    public List<CouYiCouDish> getCouYiCouDishList(){
        return result != null ? result.dish_list : null;
    }

    public static class CouYiCouDish{
        private String name;
        private String item_id;
        /**
         * Activity entries reuse the type from ShopMenuContentItemModel.
         */
        private List<ShopMenuContentItemModel.DishActivity> dish_activity;
        private String current_price;
        private String left_num;
        private String origin_price;
        private String dish_type;
        private String url;
        private String good_comment_ratio;
        private String saled;
        /**
         * on_sale is an int, unlike the string fields around it, so a value that was never filled
         * in reads as 0.
         */
        private int on_sale;
        /**
         * shopId is the only camelCase field, and setShopId is the only setter that returns its
         * argument, which allows inline use.
         */
        private String shopId;

        private String have_attr;
        private String have_feature;
        
        public String setShopId(String shopId) { this.shopId = shopId; return shopId;}
        public String getShopId() { return shopId;}
        
        /**
         * getId and setId read and write item_id.
         */
        public String getId() {
            return item_id;
        }

        public void setId(String id) {
            this.item_id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getCurrent_price() {
            return current_price;
        }

        public void setCurrent_price(String current_price) {
            this.current_price = current_price;
        }

        public String getOrigin_price() {
            return origin_price;
        }

        public void setOrigin_price(String origin_price) {
            this.origin_price = origin_price;
        }

        public String getLeft_num() {
            return left_num;
        }

        public void setLeft_num(String left_num) {
            this.left_num = left_num;
        }

        public String getHave_attr() {
            return have_attr;
        }

        public void setHave_attr(String have_attr) {
            this.have_attr = have_attr;
        }

        public String getHave_feature() {
            return have_feature;
        }

        public void setHave_feature(String have_feature) {
            this.have_feature = have_feature;
        }

        public String getDish_type() {
            return dish_type;
        }

        public void setDish_type(String dish_type) {
            this.dish_type = dish_type;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getGood_comment_ratio() {
            return good_comment_ratio;
        }

        public void setGood_comment_ratio(String good_comment_ratio) {
            this.good_comment_ratio = good_comment_ratio;
        }

        public String getSaled() {
            return saled;
        }

        public void setSaled(String saled) {
            this.saled = saled;
        }

        public int getOn_sale() {
            return on_sale;
        }

        public void setOn_sale(int on_sale) {
            this.on_sale = on_sale;
        }

        public List<ShopMenuContentItemModel.DishActivity> getDish_activity() {
            return dish_activity;
        }

        public void setDish_activity(List<ShopMenuContentItemModel.DishActivity> dish_activity) {
            this.dish_activity = dish_activity;
        }
    }


    /**
     * Result is a private inner class, so outside code reaches the dish list only through
     * getCouYiCouDishList.
     */
    private class Result{
        private List<CouYiCouDish> dish_list;
    }
}
