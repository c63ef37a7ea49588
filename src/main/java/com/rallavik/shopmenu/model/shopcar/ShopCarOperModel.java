/*
 * Carries the reply to a cart operation for one shop: the Result holds the shop info, price and
 * count strings, dishes, supermarket suits, discounts and a toast message. Getters are null-safe
 * only at the Result level. With no result they return "" for strings, "0" for number, 0 for the
 * kind count and null for lists and shop info; a present result with a missing field still returns
 * null. Setters do nothing when result is null. ShopCarItemModel's copy constructor reads every
 * one of these getters except getToast.
 */
package com.rallavik.shopmenu.model.shopcar;

import com.baidu.lbs.waimai.waimaihostutils.model.JSONModel;
import com.rallavik.shopmenu.model.shopcar.ShopCarItemModel.DiscountItem;
import com.rallavik.shopmenu.model.shopcar.ShopCarItemModel.DishModel;
import com.rallavik.shopmenu.model.shopcar.ShopCarItemModel.ShopInfo;

import java.util.List;

public class ShopCarOperModel extends JSONModel {

    private Result result;

    public void setShopInfo(ShopInfo shopinfo) {
        if (result != null) {
            result.shop_info = shopinfo;
        }
    }

    public ShopInfo getShopInfo() {
        return result == null ? null : result.shop_info;
    }

    public String getCartType() {
        return result == null ? "" : result.cartType;
    }

    public void setCartType(String cartType) {
        if (result != null) {
            result.cartType = cartType;
        }
    }

    public String getDiff_takeout_price() {
        return result == null ? "" : result.diff_takeout_price;
    }

    public String getProducts() {
        return result == null ? "" : result.products;
    }

    public String getNumber() {
        // Defaults to "0" instead of "", unlike the other string getters, so a missing result
        // reads as zero.
        return result == null ? "0" : result.number;
    }

    public String getOrigin_price() {
        return result == null ? "" : result.origin_price;
    }

    public String getCurrent_price() {
        return result == null ? "" : result.current_price;
    }

    public String getPackage_price() {
        return result == null ? "" : result.package_price;
    }

    public int getSelectKindNum() {
        return result == null ? 0 : result.select_kind_num;
    }

    public String getOverWeight() {
        return result == null ? "" : result.overweight;
    }

    public List<DishModel> getItem_list() {
        return result == null ? null : result.item_list;
    }

    public List<SuperMarketDiscountModel> getSuitList() {
        return result == null ? null : result.suit_list;
    }

    public String getToast() {
        return result == null ? "" : result.toast;
    }

    public String getBdwmUrlOrder() {
        return result == null ? "" : result.bdwm_url_order;
    }

    public List<DiscountItem> getDiscount_list() {
        return result == null ? null : result.discount_list;
    }

    public static class Result {

        private ShopInfo shop_info;
        private String diff_takeout_price;
        private String products;
        private String number;
        private String origin_price;
        private String current_price;
        private String package_price;

        private List<DishModel> item_list;
        private String toast;

        /**
         * As an int it defaults to 0 when never set, which matches the getter's fallback.
         */
        private int select_kind_num;
        private String overweight;
        private String cartType;
        private List<SuperMarketDiscountModel> suit_list;

        private String bdwm_url_order;

        private List<DiscountItem> discount_list;
    }

    /**
     * A supermarket suit group with a type, a description and an act_url over its own dish list;
     * ShopCarItemModel.getIsSelect folds these dishes into its selection check.
     */
    public static class SuperMarketDiscountModel {
        private String suit_type;
        private String suit_descrip;
        private String act_url;
        private List<DishModel> item_list;

        public String getSuit_type() {
            return suit_type;
        }

        public void setSuit_type(String suit_type) {
            this.suit_type = suit_type;
        }

        public String getSuit_descrip() {
            return suit_descrip;
        }

        public void setSuit_descrip(String suit_descrip) {
            this.suit_descrip = suit_descrip;
        }

        public String getAct_url() {
            return act_url;
        }

        public void setAct_url(String act_url) {
            this.act_url = act_url;
        }

        public List<DishModel> getItem_list() {
            return item_list;
        }

        public void setItem_list(List<DishModel> item_list) {
            this.item_list = item_list;
        }


    }
}
