/*
 * Holds a search-suggestion response with two lists: keyword suggestions (DishSugModel) and shop
 * suggestions (ShopSugModel, each with nested dish and welfare entries). Nothing in this class
 * assigns the private Result holder. getDishSug and getShopSug only read it, and they return null
 * when it is absent. Both item types extend BaseListItemModel and are Serializable, so each
 * carries a fixed serialVersionUID.
 */
package com.baidu.lbs.waimai.model;

import com.baidu.waimai.comuilib.model.BaseListItemModel;
import com.baidu.lbs.waimai.waimaihostutils.model.JSONModel;

import java.io.Serializable;
import java.util.ArrayList;

public class ShopDishSuggestModel extends JSONModel {
    /**
     * Stays null until something outside this class fills it, so the two getters check it instead
     * of throwing.
     */
    private Result result;

    /**
     * Returns kwd_list from result. It is null either when result is null or when kwd_list itself
     * was never set, so callers must check for null before iterating.
     */
    public ArrayList<DishSugModel> getDishSug(){
        return result != null ? result.kwd_list : null;
    }

    /**
     * Returns the shop list the same way, giving null when result or its list is missing.
     */
    public ArrayList<ShopSugModel> getShopSug(){
        return result != null ? result.list : null;
    }

    /**
     * Has no accessors or setters of its own, and the outer getters are its only readers in this
     * code.
     */
    private class Result{
        private ArrayList<ShopSugModel> list;
        private ArrayList<DishSugModel> kwd_list;
    }

    /**
     * One keyword suggestion row. id, keyword and total are public fields that also have setters,
     * so they can be changed either way. keyWd is private and reachable only through its accessor
     * pair.
     */
    public static class DishSugModel extends BaseListItemModel implements Serializable {

        /**
         * Java serialization checks this value on read, so changing it makes previously serialized
         * DishSugModel instances fail to load with InvalidClassException.
         */
        private static final long serialVersionUID = 7715690925444539612L;
        private String keyWd;
        public String id;
        public String keyword;
        /**
         * Kept as a String, so any numeric use needs parsing by the caller.
         */
        public String total;
        public String getKeyWd() {
            return keyWd;
        }

        public void setKeyWd(String keyWd) {
            this.keyWd = keyWd;
        }

        /**
         * Overrides the BaseListItemModel id accessor, so the base type's getId yields the public
         * id field, or null if it was never set.
         */
        @Override
        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getKeyword() {
            return keyword;
        }

        public void setKeyword(String keyword) {
            this.keyword = keyword;
        }

        public String getTotal() {
            return total;
        }

        public void setTotal(String total) {
            this.total = total;
        }

    }

    /**
     * One shop suggestion row, carrying the shop's own fields plus nested dish_list and
     * welfare_info lists.
     */
    public static class ShopSugModel extends BaseListItemModel implements Serializable {
        /**
         * Differs from the UIDs of DishSugModel and the nested classes. Each Serializable class
         * keeps its own value, and changing any one breaks loading of instances serialized under
         * the old value.
         */
        private static final long serialVersionUID = 7715690925444539611L;

        /**
         * A message and url pair; both are Strings and stay null when unset.
         */
        public static class WelfareInfo implements Serializable {
            private static final long serialVersionUID = 7715690925444539621L;
            private String msg;
            private String url;

            public String getMsg() {
                return msg;
            }

            public void setMsg(String msg) {
                this.msg = msg;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }

        /**
         * A dish under a shop suggestion. All its fields, including price, stock and is_store, are
         * Strings here, while the outer ShopSugModel keeps is_store as an int, so the two are not
         * interchangeable without conversion.
         */
        public static class DishList implements Serializable {
            private static final long serialVersionUID = 7715690925444539622L;
            private String name;
            private String rid;
            private String id;
            private String price;
            private String category_id;
            private String stock;
            private String is_store;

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

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public String getCategory_id() {
                return category_id;
            }

            public void setCategory_id(String category_id) {
                this.category_id = category_id;
            }

            public String getStock() {
                return stock;
            }

            public void setStock(String stock) {
                this.stock = stock;
            }

            public String getIs_store() {
                return is_store;
            }

            public void setIs_store(String is_store) {
                this.is_store = is_store;
            }
        }

        private String keyWd;
        private String id;
        private String name;
        /**
         * Sales counts are Strings, so comparing or sorting them is lexical unless they are parsed
         * first.
         */
        private String sell_count;
        private String sell_month_count;
        private String shop_logo;
        private String businessStatus;
        private String takeout_price;
        private String takeout_cost;
        private String takeout_average_time;
        private String takeout_delivery_time;
        /**
         * Both lists are null until set, not empty. Their getters return them as stored, and the
         * setters replace the reference without copying.
         */
        private ArrayList<DishList> dish_list;
        private ArrayList<WelfareInfo> welfare_info;
        private String highcost_msg;
        /**
         * Primitive int fields read 0 when never assigned, whereas the String fields read null.
         */
        private int is_store;
        private int advance_need_order_day;
        private String takeout_open_time;
        private int ka_extend_id;
        private String front_logistics_text;
        /**
         * bdwm_url and highcost_msg have getters only, and nothing in this class writes them.
         */
        private String bdwm_url;

        public String getBdwmUrl() {
            return bdwm_url;
        }

        public String getKeyWd() {
            return keyWd;
        }

        public void setKeyWd(String keyWd) {
            this.keyWd = keyWd;
        }

        public ArrayList<DishList> getDish_list() {
            return dish_list;
        }

        public void setDish_list(ArrayList<DishList> dish_list) {
            this.dish_list = dish_list;
        }

        public String getFront_logistics_text() {
            return front_logistics_text;
        }

        public void setFront_logistics_text(String front_logistics_text) {
            this.front_logistics_text = front_logistics_text;
        }

        public String getSell_month_count() {
            return sell_month_count;
        }

        public void setSell_month_count(String sell_month_count) {
            this.sell_month_count = sell_month_count;
        }

        public ArrayList<WelfareInfo> getWelfare_info() {
            return welfare_info;
        }

        public void setWelfare_info(ArrayList<WelfareInfo> welfare_info) {
            this.welfare_info = welfare_info;
        }

        public String getHighcost_msg() {
            return highcost_msg;
        }

        public int getIs_store() {
            return is_store;
        }

        public void setIs_store(int is_store) {
            this.is_store = is_store;
        }

        public int getAdvance_need_order_day() {
            return advance_need_order_day;
        }

        public void setAdvance_need_order_day(int advance_need_order_day) {
            this.advance_need_order_day = advance_need_order_day;
        }

        public String getTakeout_open_time() {
            return takeout_open_time;
        }

        public void setTakeout_open_time(String takeout_open_time) {
            this.takeout_open_time = takeout_open_time;
        }

        /**
         * Overrides the base id accessor with this shop's id.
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

        public void setBusinessStatus(String businessStatus) {
            this.businessStatus = businessStatus;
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

        public int getKa_extend_id() {
            return ka_extend_id;
        }


        public void setKa_extend_id(int ka_extend_id) {
            this.ka_extend_id = ka_extend_id;
        }
    }


}
