/*
 * Model for a shop's featured dishes, with rank positions for items. Result holds a Dishes block
 * (title, link, dish list) and a list of rank positions; the getters on the model reach into
 * result and return null when it is absent.
 */
package com.baidu.lbs.waimai.model;

import java.util.ArrayList;

import me.ele.star.waimaihostutils.model.JSONModel;

/**
 * 本店特色数据model
 */
public class TasteListModel extends JSONModel {
    public Result result;

    /**
     * Returns null when no result was set, so callers must check for null before reading the title
     * or the data.
     */
    public Dishes getDishes() {
        return result != null ? result.dishes : null;
    }

    /**
     * Returns null when result is null or when it has no rank_positions list; otherwise it returns
     * the stored list itself.
     */
    public ArrayList<HomeHotModel.RankPosition> getRankPosition() {
        return result != null && result.rank_positions != null ?
                result.rank_positions : null;
    }

    public static class Result {
        public Dishes dishes;

        public ArrayList<HomeHotModel.RankPosition> rank_positions;
    }

    public static class Dishes {
        public String title;
        public String bdwm_url;
        public ArrayList<DishData> data;

        public String getTitle() {
            return title;
        }

        public String getBdwm_url() {
            return bdwm_url;
        }

        public ArrayList<DishData> getData() {
            return data;
        }
    }

    /**
     * One featured dish; prices are kept as strings. position is the only field with a setter.
     */
    public static class DishData {

        public String shop_name;
        public String item_id;
        public String name;
        public String url;
        public String description;
        public String origin_price;
        public String current_price;
        public String bdwm_url;
        public String wid;

        public int position;

        public String getShopName() {
            return shop_name;
        }

        public String getItem_id() {
            return item_id;
        }

        public String getName() {
            return name;
        }

        public String getUrl() {
            return url;
        }

        public String getDescription() {
            return description;
        }

        public String getOrigin_price() {
            return origin_price;
        }

        public String getCurrent_price() {
            return current_price;
        }

        public String getBdwm_url() {
            return bdwm_url;
        }

        public String getWid() {
            return wid;
        }

        public int getPosition() {
            return position;
        }

        public void setPosition(int position) {
            this.position = position;
        }
    }
}
