/*
 * Holds a parsed search response whose nested result carries a shop list, a recommendation list
 * and a welfare_url block with one jian string. Both public getters copy that jian onto each
 * SearchResult of their list before returning it, so the value is on the items only after a getter
 * has run, and each call repeats the copy. SearchResult is the Serializable per-shop record,
 * nesting WelfareInfo entries and DishList items. The private Result and WelfareUrl types stay
 * internal to this model.
 */
package com.baidu.lbs.waimai.model;

import com.baidu.waimai.comuilib.model.BaseListItemModel;

import java.io.Serializable;
import java.util.ArrayList;

public class SearchResultModel extends JSONModel {

    /**
     * No method in this class assigns result; while it is null, both getters return null.
     */
    private Result result;

    /**
     * Returns result.list after stamping welfare_url.jian onto every item. A missing list gives
     * null, and a missing welfare_url returns the list with each item's jian left as it was.
     */
    public ArrayList<SearchResult> getSearchResult() {
        if (result != null) {
            if (result.list != null) {
                if (result.welfare_url != null) {
                    for (SearchResult searchResult : result.list) {
                        // The same jian string goes to every shop, so three results all get the
                        // one value. A null jian overwrites any earlier value with null.
                        searchResult.setJian(result.welfare_url.getJian());
                    }
                }
            }
            return result.list;
        }
        return null;
    }

    /**
     * Same steps as getSearchResult, applied to result.recommend instead of result.list.
     */
    public ArrayList<SearchResult> getSearchRecommend() {
        if (result != null) {
            if (result.recommend != null) {
                if (result.welfare_url != null) {
                    for (SearchResult searchResult : result.recommend) {
                        searchResult.setJian(result.welfare_url.getJian());
                    }
                }
            }
            return result.recommend;
        }
        return null;
    }

    /**
     * Non-static inner container for the response's result part; its fields are read only by the
     * two getters above.
     */
    private class Result {

        private WelfareUrl welfare_url;
        private ArrayList<SearchResult> list;
        private ArrayList<SearchResult> recommend;
    }

    /**
     * Wraps the single jian string that the getters copy onto every SearchResult in a list.
     */
    private static class WelfareUrl {
        private String jian;

        public String getJian() {
            return jian;
        }

        public void setJian(String jian) {
            this.jian = jian;
        }
    }

    /**
     * One shop in the results. It implements Serializable, as do its nested WelfareInfo and
     * DishList types, so the whole record, including those lists, can go through Java
     * serialization.
     */
    public static class SearchResult extends BaseListItemModel implements Serializable {

        /**
         * A fixed UID lets serialized SearchResult data be read back after field changes that Java
         * serialization treats as compatible.
         */
        private static final long serialVersionUID = 7715690925444539611L;
        private String rid;
        private String name;
        private String sell_count;
        private String shop_logo;
        private String businessStatus;
        private String takeout_price;
        private String takeout_cost;
        private String takeout_average_time;
        private String takeout_delivery_time;
        private ArrayList<WelfareInfo> welfare_info;
        private int is_store;
        private String highcost_msg;
        private ArrayList<DishList> dish_list;
        private String front_logistics_text;
        // 月售
        private String sell_month_count;
        private String takeout_open_time;
        private int advance_need_order_day;
        /**
         * Defaults to false, and getSearchRecommend does not set it; only setIsRecommend changes
         * it.
         */
        private boolean isRecommend;
        // 是否隐藏更多结果的判断
        private Boolean isHideMoreResult = true;
        // 保存减价服务
        private transient String jian;

        /**
         * jian is transient, so a deserialized SearchResult has it null until getSearchResult or
         * getSearchRecommend of the owning model runs again.
         */
        public String getJian() {
            return jian;
        }

        public void setJian(String jian) {
            this.jian = jian;
        }

        public boolean isRecommend() {
            return isRecommend;
        }

        public void setIsRecommend(boolean isRecommend) {
            this.isRecommend = isRecommend;
        }

        /**
         * Starts as true. A caller may set null, so unboxing the returned Boolean needs a null
         * check.
         */
        public Boolean getIsHideMoreResult() {
            return isHideMoreResult;
        }

        public void setIsHideMoreResult(Boolean isHideMoreResult) {
            this.isHideMoreResult = isHideMoreResult;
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


        /**
         * is_store is an int here, while DishList keeps its own is_store as a String.
         */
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
         * Reads rid; setId below is the setter that writes it.
         */
        public String getRId() {
            return rid;
        }

        public void setId(String rid) {
            this.rid = rid;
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


        /**
         * One welfare entry of a shop, made of three strings: type, msg and url. No checks are
         * placed on their values.
         */
        public static class WelfareInfo implements Serializable {

            private static final long serialVersionUID = 7715690925444539621L;
            private String type;
            private String msg;
            private String url;

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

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
         * One dish in a shop's dish_list. price and stock are held as strings, so any arithmetic
         * needs the caller to parse them.
         */
        public static class DishList implements Serializable {

            private static final long serialVersionUID = 7715690925444539622L;
            private String rid;
            private String id;
            private String category_id;
            private String name;
            private String price;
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
    }
}
