/*
 * Holds one response of shop tags and shop cards. result groups the method-bearing shop tags, the
 * marketing tags and the shop list, and each shop carries its dishes. No field has
 * @SerializedName, so under Gson's default mapping each field is read from the key of the same
 * name, and renaming a field changes its key. Most getters return their field unchanged. The
 * exceptions are the currency helpers, the takeout-cost check and isSpecialMarkChain.
 */
package com.rallavik.shopmenu.model;

import android.text.TextUtils;

import com.baidu.lbs.waimai.waimaihostutils.model.JSONModel;
import com.baidu.lbs.waimai.waimaihostutils.utils.TypeUtil;
import com.baidu.waimai.comuilib.model.BaseListItemModel;

import java.util.List;

/**
 * 货架上店铺标签数据model
 */
public class ShopDiscoveryModel extends JSONModel {
    
    /**
     * Nothing in this class assigns result, so getResult returns null until it is filled from the
     * parsed data.
     */
    private Result result;
    
    public Result getResult() {
        return result;
    }
    
    /**
     * A static list item with its own fields for the two tag lists, plus setters. Tags can
     * therefore be packed into a list item apart from any Result.
     */
    public static class ShopDiscoveryTag extends BaseListItemModel {
        List<ShopTag> shop_tag;// 有方法的标签
        List<MarketingTag> marketing_tag;// 营销标签
        
        public void setShopTag( List<ShopTag> tag ) {
            shop_tag = tag;
        }
        
        public List<ShopTag> getShopTag() {
            return shop_tag;
        }
        
        public void setMarketingTag( List<MarketingTag> tag ) {
            marketing_tag = tag;
        }
        
        public List<MarketingTag> getMarketingTag() {
            return marketing_tag;
        }
        
    }
    
    /**
     * A non-static inner class, so every Result instance holds a reference to an enclosing
     * ShopDiscoveryModel. It offers getters only.
     */
    public class Result {
        
        List<ShopTag> shop_tag;// 有方法的标签
        List<MarketingTag> marketing_tag;// 营销标签
        List<ShopInfo> shop_info;
        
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
    
    public static class ShopInfo extends BaseListItemModel {
        String name;
        String shop_id;
        String bussiness_status;
        String average_score;
        String bussinessStatus_tips;// 营业状态外显
        List<DishInfo> dish_info;
        String takeout_price;
        String takeout_cost;
        String takeout_cost_original;
        String takeout_average_time;
        String front_logistics_text;// 文案
        String bdwm_url;
        
        int specialmarkchain;
        String highcost_msg;
        
        /**
         * Returns highcost_msg under a name that differs from the field's; no other member reads
         * it.
         */
        public String getTakeout_cost_extra_msg() {
            return highcost_msg;
        }
        
        /**
         * True only when specialmarkchain equals 1. Values such as 0 or 2, or the default 0 when
         * the key is absent, give false.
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
         * Puts the full-width yen sign U+FFE5 before the raw text with no null check. "20" gives
         * "￥20", and a null takeout_price gives "￥null".
         */
        public String getTakeoutPriceWithRMB() {
            return "\uffe5" + takeout_price;
        }
        
        public String getTakeoutCost() {
            return takeout_cost;
        }
        
        /**
         * Same concatenation as getTakeoutPriceWithRMB, applied to takeout_cost.
         */
        public String getTakeoutCostWithRMB() {
            return "\uffe5" + takeout_cost;
        }
        
        public String getTakeoutCostOriginal() {
            return takeout_cost_original;
        }
        
        /**
         * Same test as ShopDetailModel.hasNoTakeoutCost: null, empty, or a parsed value below
         * 0.01. "0" gives true and "3" gives false.
         */
        public boolean hasNoTakeoutCost() {
            return TextUtils.isEmpty(takeout_cost) || (TypeUtil.parseDouble(takeout_cost) < 0.01);
        }
        
        public String getTakeoutAverageTime() {
            return takeout_average_time;
        }
        
        public List<DishInfo> getDishInfo() {
            return dish_info;
        }
    }
    
    /**
     * Every dish value, price and left_num included, is kept as a string. getDishId reads item_id
     * and getDishName reads name.
     */
    public static class DishInfo {
        String item_id;
        String name;
        String url;
        String current_price;
        String left_num;
        String category_id;
        String saled;
        
        public String getCategoryId() {
            return category_id;
        }
        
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
    
    public static class ShopTag {
        
        String tag_name;
        String method;
        
        public String getTagName() {
            return tag_name;
        }
        
        public String getMethod() {
            return method;
        }
        
        public int getPosition() {
            return position;
        }
        
        /**
         * Unlike tag_name and method, position has a setter, so it can be assigned after the tags
         * are read. It is 0 until then.
         */
        int position;
        
        public void setPosition( int position ) {
            this.position = position;
        }
    }
    
    /**
     * Read-only: tag_name, promotion and method have getters but no setters.
     */
    public static class MarketingTag {
        
        String tag_name;
        String promotion;
        String method;
        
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
    
}
