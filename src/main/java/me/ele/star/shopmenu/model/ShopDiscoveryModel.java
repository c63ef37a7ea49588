/*
 * Describes a shop discovery response: a Result holding shop tags, marketing tags and shop
 * entries, with each shop carrying its dishes. Getters mostly return the parsed fields unchanged.
 * ShopInfo adds small derived values such as yuan-prefixed prices and a no-delivery-fee check.
 * ShopDiscoveryTag is a separate holder filled through setters, so the two tag lists can be passed
 * around as one BaseListItemModel.
 */
package me.ele.star.shopmenu.model;

import android.text.TextUtils;

import java.util.List;

import me.ele.star.comuilib.model.BaseListItemModel;
import me.ele.star.waimaihostutils.model.JSONModel;
import me.ele.star.waimaihostutils.utils.NumberUtils;

public class ShopDiscoveryModel extends JSONModel {

    public Result result;

    public Result getResult() {
        return result;
    }

    /**
     * Non-static, unlike the other nested types, so every Result instance belongs to an enclosing
     * ShopDiscoveryModel.
     */
    public class Result {

        public List<ShopTag> shop_tag;
        public List<MarketingTag> marketing_tag;
        public List<ShopInfo> shop_info;

        public List<ShopTag> getShopTag() {
            return shop_tag;
        }

        public List<MarketingTag> getMarketingTag() {
            return marketing_tag;
        }

        public List<ShopInfo> getShopInfo() {
            return shop_info;
        }
    }

    /**
     * Marketing tag fields, returned unchanged by their getters.
     */
    public static class MarketingTag {
        public String tag_name;
        public String promotion;
        public String method;

        public String getTagName() {
            return tag_name;
        }

        public String getPromotion() {
            return promotion;
        }

        public String getMethod() {
            return method;
        }
    }

    public static class ShopTag {

        public String tag_name;
        public String method;
        /**
         * Parsed as an int, unlike most fields here, and can be overwritten later through
         * setPosition.
         */
        public int position;

        public String getTagName() {
            return tag_name;
        }

        public String getMethod() {
            return method;
        }

        public int getPosition() {
            return position;
        }

        public void setPosition(int position) {
            this.position = position;
        }
    }

    /**
     * Shop entry whose prices, score and times are all kept as strings; numeric checks parse them
     * on demand.
     */
    public static class ShopInfo extends BaseListItemModel{
        public String name;
        public String shop_id;
        public String bussiness_status;
        public String bussinessStatus_tips;
        public String takeout_average_time;
        public String average_score;
        public String takeout_price;
        public String takeout_cost;
        public String takeout_cost_original;
        public String front_logistics_text;
        public String bdwm_url;
        public int specialmarkchain;
        public String highcost_msg;
        public List<DishInfo> dish_info;

        /**
         * Exposes highcost_msg under a different name.
         */
        public String getTakeout_cost_extra_msg() {
            return highcost_msg;
        }

        /**
         * True only when specialmarkchain equals 1; 0 or any other value is false.
         */
        public boolean isSpecialMarkChain() {
            return specialmarkchain == 1;
        }

        public String getBdwmUrl() {
            return bdwm_url;
        }

        public String getName() {
            return name;
        }

        public String getShopId() {
            return shop_id;
        }

        public String getBussinessStatus() {
            return bussiness_status;
        }

        public String getBussinessStatusTips() {
            return bussinessStatus_tips;
        }

        public String getFront_logistics_text() {
            return front_logistics_text;
        }

        public String getAverageScore() {
            return average_score;
        }

        public String getTakeoutPrice() {
            return takeout_price;
        }

        /**
         * Prefixes the raw value with the yuan sign without formatting, so "15" becomes "￥15".
         */
        public String getTakeoutPriceWithRMB() {
            return "￥" + takeout_price;
        }

        public String getTakeoutCost() {
            return takeout_cost;
        }

        /**
         * Applies the same yuan prefixing as the price, this time to takeout_cost.
         */
        public String getTakeoutCostWithRMB() {
            return "￥" + takeout_cost;
        }

        public String getTakeoutCostOriginal() {
            return takeout_cost_original;
        }

        /**
         * 是否无配送费：配送费为空或低于 0.01 即视为无
         * @return 无配送费
         */
        public boolean hasNoTakeoutCost() {
            // Short-circuits on empty text before parsing. For example, "0" gives 0 < 0.01 and
            // returns true, while "0.01" returns false because the comparison is strict.
            return TextUtils.isEmpty(takeout_cost) || NumberUtils.parseDouble(takeout_cost) < 0.01;
        }

        /**
         * 送达速度
         * @return 送达速度
         */
        public String getTakeoutAverageTime() {
            return takeout_average_time;
        }

        public List<DishInfo> getDishInfo() {
            return dish_info;
        }
    }

    /**
     * Dish entry; price, stock and sales counts are kept as strings exactly as parsed.
     */
    public static class DishInfo {
        public String category_id;
        public String item_id;
        public String name;
        public String url;
        public String current_price;
        public String left_num;
        public String saled;

        public String getCategoryId() {
            return category_id;
        }

        /**
         * Returns item_id, which this model treats as the dish id.
         */
        public String getDishId() {
            return item_id;
        }

        public String getDishName() {
            return name;
        }

        public String getUrl() {
            return url;
        }

        public String getCurrentPrice() {
            return current_price;
        }

        public String getLeftNum() {
            return left_num;
        }

        public String getSaled() {
            return saled;
        }
    }

    /**
     * Built by callers through setters rather than parsed, so both lists start null until they are
     * set.
     */
    public static class ShopDiscoveryTag extends BaseListItemModel {
        public List<ShopTag> shop_tag;
        public List<MarketingTag> marketing_tag;

        public void setShopTag(List<ShopTag> shop_tag) {
            this.shop_tag = shop_tag;
        }

        public List<ShopTag> getShopTag() {
            return shop_tag;
        }

        public void setMarketingTag(List<MarketingTag> marketing_tag) {
            this.marketing_tag = marketing_tag;
        }

        public List<MarketingTag> getMarketingTag() {
            return marketing_tag;
        }
    }
}
