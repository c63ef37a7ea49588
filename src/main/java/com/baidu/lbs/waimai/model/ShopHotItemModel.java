/*
 * Adapts one entry of a hot-shop recommendation list to the BaseShopItemModel interface. Only the
 * shop id, name, logo, fees, delivery time, logistics text, welfare activity info and expansion
 * state come from fields. The other inherited getters return fixed empty strings, zero or null, so
 * shared shop-list code receives blanks for this item type. Extra getters expose the
 * recommendation data: temperature, views and dishes. getId returns shop_id, and compareTo uses it
 * to treat entries for the same shop as equal.
 */
package com.baidu.lbs.waimai.model;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import me.ele.star.comuilib.model.BaseListItemModel;
import me.ele.star.waimaihostutils.model.CollectionCoupon;
import me.ele.star.waimaihostutils.model.WelfareActInfo;
import me.ele.star.waimaihostutils.utils.NumberUtils;

public class ShopHotItemModel extends BaseShopItemModel {

    public String shop_name;
    public String shop_id;
    public String logo_url;
    public String takeout_cost;
    public String takeout_price;
    public String delivery_time;
    public String bdwm_url;
    public String recommend_temperature;
    public String recommend_views;
    /**
     * No getter exposes these texts here; they are reachable only through the public field.
     */
    public ArrayList<String> recommend_texts;
    public ArrayList<RecommendDish> recommend_dishes;
    public List<WelfareActInfo> welfare_act_info;
    public String front_logistics_type;
    public String front_logistics_text;
    /**
     * UI expansion state; it starts collapsed and is kept apart from the server data fields.
     */
    public boolean mExpanded = false;

    @Override
    public String getIsFavorited() {
        return "";
    }

    @Override
    public String getReleaseId() {
        return "";
    }

    @Override
    public String getShopId() {
        return shop_id;
    }

    @Override
    public String getShopName() {
        return shop_name;
    }

    @Override
    public String getLogoUrl() {
        return logo_url;
    }

    @Override
    public String getTakeoutCost() {
        return takeout_cost;
    }

    @Override
    public String getTakeoutPrice() {
        return takeout_price;
    }

    @Override
    public String getTakeoutPriceWithRMB() {
        // Prepends the yuan sign to the raw string without formatting; by Java string
        // concatenation an unset takeout_price yields "￥null", and "5" yields "￥5".
        return "￥" + takeout_price;
    }

    @Override
    public String getTakeoutCostWithRMB() {
        return "￥" + takeout_cost;
    }

    @Override
    public String getTakeout_cost_original() {
        return "";
    }

    @Override
    public boolean hasNoTakeoutCost() {
        // An empty fee, or one parsing below 0.01, counts as no fee; for example "0" and "0.00"
        // count as none, while "0.01" counts as a fee.
        return TextUtils.isEmpty(takeout_cost)
                || NumberUtils.parseDouble(takeout_cost) < 0.01;
    }

    @Override
    public String getAvgPrice() {
        return "";
    }

    @Override
    public String getAvgPriceWithRMB() {
        return "";
    }

    @Override
    public String getDeliveryTime() {
        return delivery_time;
    }

    @Override
    public String getStartTime() {
        return "";
    }

    @Override
    public String getBussinessStatus() {
        return "";
    }

    @Override
    public String getSaled() {
        return "";
    }

    @Override
    public int getSaledMonth() {
        return 0;
    }

    @Override
    public float getRating() {
        return 0;
    }

    @Override
    public List<WelfareBasicInfo> getWelfareBasicInfos() {
        // Returns null rather than an empty list, as getCollection_coupon also does, so callers
        // must check for null before use.
        return null;
    }

    @Override
    public List<WelfareActInfo> getWelfareActInfos() {
        return welfare_act_info;
    }

    @Override
    public CollectionCoupon getCollection_coupon() {
        return null;
    }

    @Override
    public boolean isExpanded() {
        return mExpanded;
    }

    @Override
    public void setExpanded(boolean expanded) {
        mExpanded = expanded;
    }

    @Override
    public String getStatusText() {
        return "";
    }

    @Override
    public int getAdvanceDay() {
        return 0;
    }

    @Override
    public String getStartDispatchText() {
        return "";
    }

    /**
     * Discards the text, so getStartDispatchText keeps returning "" after this call.
     */
    @Override
    public void setStartDispatchText(String text) {
    }

    @Override
    public String getCategory_flag() {
        return "";
    }

    @Override
    public int getIs_store() {
        return 0;
    }

    @Override
    public String getFront_logistics_text() {
        return front_logistics_text;
    }

    @Override
    public String getHighCostMsg() {
        return "";
    }

    @Override
    public String getPeakCutdownMsg() {
        return "";
    }

    public String getBdwmUrl() {
        return bdwm_url;
    }

    /**
     * Parses the stored string through NumberUtils.parseFloat on every call rather than caching
     * the number.
     */
    public float getRecommendTemperature() {
        return NumberUtils.parseFloat(recommend_temperature);
    }

    public String getRecommendViews() {
        return recommend_views;
    }

    public ArrayList<RecommendDish> getRecommendDishes() {
        return recommend_dishes;
    }

    /**
     * Items with the same non-null id compare as 0 before the superclass ordering is consulted;
     * for example, two entries with shop_id "123" compare equal whatever else differs.
     */
    @Override
    public int compareTo(com.baidu.lbs.waimai.waimaihostutils.model.BaseListItemModel shopModel) {
        if (getId() != null && getId().equals(shopModel.getId())) {
            return 0;
        }
        return super.compareTo(shopModel);
    }

    /**
     * Uses shop_id as the list identity, which is the value compareTo matches on.
     */
    @Override
    public String getId() {
        return shop_id;
    }

    /**
     * A holder for one recommended dish shown with the shop, returned in the list from
     * getRecommendDishes.
     */
    public static class RecommendDish {
        public String item_id;
        public String name;
        public String url;
        public String bdwm_url;

        public RecommendDish() {
        }

        public String getItemId() {
            return item_id;
        }

        public String getName() {
            return name;
        }

        public String getUrl() {
            return url;
        }

        public String getBdwmUrl() {
            return bdwm_url;
        }
    }

}
