/*
 * Holds the data for one shop row in search results as public snake_case fields, with getters
 * (many overriding BaseShopItemModel), setters and a few derived values. The price helpers put a
 * fixed currency symbol in front of the raw price strings. hasNoTakeoutCost turns the takeout cost
 * string into a yes/no answer, and getRating parses the score string. setPriceMaxLength must be
 * called with a dish list before getDishMaxCurrentPrice returns anything but its default 0. Nested
 * holders describe dishes, KA dishes, prescription info and a promise label, and compareTo treats
 * two entries with the same shop id as equal.
 */
package com.baidu.lbs.waimai.model.SearchModel;

import android.text.TextUtils;

import com.baidu.lbs.waimai.model.BaseShopItemModel;
import com.baidu.lbs.waimai.model.DiscountInfo;
import com.baidu.lbs.waimai.model.InvoiceInfo;
import com.baidu.lbs.waimai.model.ShopItemModel;
import com.baidu.lbs.waimai.model.WelfareBasicInfo;

import java.util.ArrayList;
import java.util.List;

import me.ele.star.comuilib.model.BaseListItemModel;
import me.ele.star.waimaihostutils.model.CollectionCoupon;
import me.ele.star.waimaihostutils.model.WelfareActInfo;
import me.ele.star.waimaihostutils.utils.NumberUtils;

/**
 * Instances are plain mutable holders. Every field is public, so callers can read or write fields
 * directly without going through the setters, and most accessors just return or assign one field.
 */
public class SearchResultShopItemModel extends BaseShopItemModel {

    public static final long serialVersionUID = 1L;

    /**
     * View-type codes for item_view_type. That field starts at 0, which matches none of the five
     * codes until setItem_view_type or a direct field write changes it.
     */
    public static final int ITEM_VIEW_NORMAL = 1;
    public static final int ITEM_VIEW_RECOMMEND = 2;
    /**
     * 菜品搜索结果
     */
    public static final int ITEM_VIEW_DISH = 3;

    /**
     * 出范围店铺
     */
    public static final int ITEM_VIEW_OOR = 4;

    /**
     * 品牌商铺
     */
    public static final int ITEM_VIEW_BRAND_SHOP = 5;

    /**
     * Three shared instances, each built by the no-argument constructor with every field at its
     * default. They are distinct objects, so they can be told apart by reference. Because their
     * fields are public and mutable, a write to one of them is seen by every holder of that
     * reference.
     */
    public static final SearchResultShopItemModel ITEM_TYPE_OOR = new SearchResultShopItemModel();
    public static final SearchResultShopItemModel ITEM_TYPE_RECOMMEND = new SearchResultShopItemModel();

    public static final SearchResultShopItemModel ITEM_TYPE_BRAND_SHOP = new SearchResultShopItemModel();

    /**
     * Count stored as received; getOOR_Num reads it and there is no setter.
     */
    public int out_of_range_shops_num;//周边结果数目
    public String alter_wd;//模糊关键字
    public int distance;//距离

    public String shop_id;
    public String shop_name;
    public String shop_mark_pic;
    public String category_flag;
    public String top_list_tag;
    public boolean mExpanded = false;//当前是否展开的状态

    public DiscountInfo discount_info;
    public CollectionCoupon collection_coupon;
    public InvoiceInfo invoice_info;//发票信息
    /**
     * setPriceMaxLength does not read this field; it measures whatever list is passed to it as a
     * parameter.
     */
    public ArrayList<DishList> dish_list;
    public ArrayList<KaDishList> ka_dish_list;
    public String[] top_hot_dish;
    public String recommended_reason;
    public String shop_category_name;
    public String customize_recommended_reason;//定向流量推荐理由
    public List<String> special_shop_tags;//特殊标签

    public String takeout_cost;
    public String takeout_cost_original;
    public String takeout_price;
    public String highcost_msg;
    public String peak_cutdown_msg;

    public List<WelfareBasicInfo> welfare_basic_info;
    public List<WelfareActInfo> welfare_act_info;
    /**
     * Boxed Boolean starting at true. setHideMoreResult can store null, and a caller that unboxes
     * getHideMoreResult would then throw NullPointerException.
     */
    public Boolean isHideMoreResult = true;
    /**
     * Inside this class only setPriceMaxLength writes it, and it stores 0 when the list it is
     * given has exactly three dishes.
     */
    public int dishMaxCurrentPrice = 0;//记录当前菜品的列表中，价格中字符串最长的长度

    public List<String> keywd; //筛选关键字
    public int ka_extend_id;
    public String bdwm_url;

    public String bussiness_status;
    public String bussiness_status_text;

    public String average_score;
    public String brand;
    public String start_time;
    public String end_time;
    public int advance_need_order_day;
    public String avg_price;
    /**
     * Meant to hold one of the ITEM_VIEW_* codes; defaults to 0.
     */
    public int item_view_type;
    public String logo_url;
    public int is_star_search_shop;

    public String saled;
    public int purchased;
    public String search_tag;
    public String search_word;
    public String rank_str;

    public String delivery_time;
    public String release_id;
    public String is_favorited;
    /**
     * Integer flag, unlike DishList.is_store, which is a String.
     */
    public int is_store;

    public String item_recommend_reason;//推荐理由
    public boolean isRecommend;//是否推荐

    public String highlight;

    public int is_new_shop;// 是否为新店标签

    public String front_logistics_text;

    public ShopItemModel.StarShopPromiseLab star_shop_promise_lab;

    public String start_dispatch_text;

    /**
     * Returned by getSaledMonth. It is separate from the String field saled, which getSaled
     * returns.
     */
    public int saled_month; //月销量

    @Override
    public String getFront_logistics_text() {
        return front_logistics_text;
    }

    public void setFront_logistics_text(String front_logistics_text) {
        this.front_logistics_text = front_logistics_text;
    }

    @Override
    public String getStartDispatchText() {
        return start_dispatch_text;
    }

    @Override
    public void setStartDispatchText(String start_dispatch_text) {
        this.start_dispatch_text = start_dispatch_text;
    }

    @Override
    public int getSaledMonth() {
        return this.saled_month;
    }

    public void setSaled_month(int saled_month) {
        this.saled_month = saled_month;
    }

    public List<String> getKeywd() {
        return keywd;
    }

    public void setKeywd(List<String> keywd) {
        this.keywd = keywd;
    }

    @Override
    public String getCategory_flag() {
        return category_flag;
    }

    public void setCategory_flag(String category_flag) {
        this.category_flag = category_flag;
    }

    @Override
    public boolean isExpanded() {
        return mExpanded;
    }

    @Override
    public void setExpanded(boolean mExpanded) {
        this.mExpanded = mExpanded;
    }

    @Override
    public String getDeliveryTime() {
        return delivery_time;
    }

    public void setDeliveryTime(String time) {
        this.delivery_time = time;
    }

    @Override
    public String getReleaseId() {
        return release_id;
    }

    //是否收藏
    @Override
    public String getIsFavorited() {
        return is_favorited;
    }

    @Override
    public String getTakeoutCost() {
        return takeout_cost;
    }

    @Override
    public String getTakeout_cost_original() {
        return takeout_cost_original;
    }

    @Override
    public String getAvgPrice() {
        return avg_price;
    }

    /**
     * Joins currencySymbol to the raw avg_price string without any formatting. When avg_price is
     * null, Java string concatenation yields the symbol followed by "null".
     */
    @Override
    public String getAvgPriceWithRMB() {
        return currencySymbol + avg_price;
    }

    /**
     * Same prefixing as getAvgPriceWithRMB, applied to takeout_cost.
     */
    @Override
    public String getTakeoutCostWithRMB() {
        return currencySymbol + takeout_cost;
    }

    @Override
    public boolean hasNoTakeoutCost() {
        return TextUtils.isEmpty(takeout_cost) || NumberUtils.toDouble(takeout_cost) < 0.01;
    }

    public void setTakeoutCost(String takeout_cost) {
        this.takeout_cost = takeout_cost;
    }

    /**
     * Prescription-drug details reached through DishList.drug_info; both values are kept as
     * strings and returned unchanged.
     */
    public static class DrugInfo {
        public String prescription_type_text;
        public String prescription_type;

        //获取处方药文案
        public String getPrescriptionText() {
            return prescription_type_text;
        }

        //获取处方药类型
        public String getPrescription_type() {
            return prescription_type;
        }
    }

    /**
     * String-only dish record for ka_dish_list. Its id lives in a field named id, and it has no
     * highlight, stock or sales data.
     */
    public static class KaDishList {
        public String id;
        public String name;
        public String current_price;
        public String origin_price;
        public String category_id;
        public String url;
        public String bdwm_url;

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

        public String getCategory_id() {
            return category_id;
        }

        public void setCategory_id(String category_id) {
            this.category_id = category_id;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getBdwm_url() {
            return bdwm_url;
        }

        public void setBdwm_url(String bdwm_url) {
            this.bdwm_url = bdwm_url;
        }
    }

    /**
     * Dish record held in dish_list. Every value, including prices, stock and sales, is a string,
     * and setPriceMaxLength measures the character length of current_price.
     */
    public static class DishList {
        public static final long serialVersionUID = 7715690925444539622L;
        public String highlight;
        public String name;
        public String current_price;
        public String origin_price;
        public String category_id;
        public String url;
        public String item_id;
        public String stock;
        public String is_store;
        public String bdwm_url;
        public String manjian;
        public String recommend_num;
        public String month_sale;  //月销量
        public DrugInfo drug_info; //处方药信息

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        /**
         * The dish id is stored in item_id; getId and setId read and write that field.
         */
        public String getId() {
            return item_id;
        }

        public void setId(String id) {
            this.item_id = id;
        }

        public String getCurrentPrice() {
            return current_price;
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

        public String getBdwm_url() {
            return bdwm_url;
        }

        public void setBdwm_url(String bdwm_url) {
            this.bdwm_url = bdwm_url;
        }

        /**
         * Exposes the url field under the dish-picture name; getDishpic_url and setDishpic_url are
         * its only accessors here.
         */
        public String getDishpic_url() {
            return url;
        }

        public void setDishpic_url(String url) {
            this.url = url;
        }

        //获取菜品原价
        public String getOrigin_price() {
            return origin_price;
        }

        //获取处方药信息
        public DrugInfo getDrug_info() {
            return drug_info;
        }

        //获取月销量
        public String getMonth_sale() {
            return month_sale;
        }

        //获取推荐值
        public String getRecommend_num() {
            return recommend_num;
        }

        //获取满减信息
        public String getManjian() {
            return manjian;
        }

        public String getHighlight() {
            return highlight;
        }

        public void setHighlight(String highlight) {
            this.highlight = highlight;
        }
    }

    /**
     * Fixed prefix for the three *WithRMB getters. It is a compile-time constant, so declaring it
     * after the static instances above does not affect their creation.
     */
    private static final String currencySymbol = "\uffe5";

    /**
     * Leaves every field at its declared default, for example mExpanded false and isHideMoreResult
     * true.
     */
    public SearchResultShopItemModel() {
        super();
    }

    public ArrayList<DishList> getDish_list() {
        return dish_list;
    }

    /**
     * Finds the length of the longest non-empty current_price string in the given list and stores
     * it in dishMaxCurrentPrice, overwriting any earlier value. A list of exactly three dishes
     * stores 0 without scanning. An empty list also gives 0, and a null list throws
     * NullPointerException at size(). Example: prices "9", "12.5" and "128.00" have lengths 1, 4
     * and 6, so 6 is stored.
     */
    public void setPriceMaxLength(ArrayList<DishList> dish_list) {
        //列表长度为3时不计算价格长度
        int maxLength = 0;
        if (dish_list.size() != 3) {
        for (int i = 0; i < dish_list.size(); i++) {
                DishList dishList = dish_list.get(i);
                // Entries with a null or empty price are skipped, so they never raise the maximum.
                if (!TextUtils.isEmpty(dishList.getCurrentPrice()) && maxLength < dishList.getCurrentPrice().length()) {
                    maxLength = dishList.getCurrentPrice().length();
            }

        }
        }
        // Runs even when the scan was skipped, so a three-dish list resets the stored value to 0.
        setDishMaxCurrentPrice(maxLength);
    }

    public ArrayList<KaDishList> getKa_dish_list() {
        return ka_dish_list;
    }

    /**
     * Returns the boxed value as stored, which is null after setHideMoreResult(null).
     */
    public Boolean getHideMoreResult() {
        return isHideMoreResult;
    }

    public void setHideMoreResult(Boolean isHideMoreResult) {
        this.isHideMoreResult = isHideMoreResult;
    }

    public int getItem_view_type() {
        return item_view_type;
    }

    public void setItem_view_type(int item_view_type) {
        this.item_view_type = item_view_type;
    }

    public int getOOR_Num() {
        return out_of_range_shops_num;
    }

    public String getAlter_wd() {
        return alter_wd;
    }

    /**
     * Returns the array itself, so a caller that changes its elements changes this model's data.
     */
    public String[] getTopHotDish() {
        return top_hot_dish;
    }

    /**
     * Sets the integer store flag that getIs_store returns.
     */
    public void setIs_store(int is_store) {
        this.is_store = is_store;
    }

    @Override
    public int getIs_store() {
        return is_store;
    }

    @Override
    public String getHighCostMsg() {
        return highcost_msg;
    }

    public void setHighCostMsg(String highCostMsg) {
        highcost_msg = highCostMsg;
    }

    @Override
    public String getPeakCutdownMsg() {
        return peak_cutdown_msg;
    }

    public void setPeak_cutdown_msg(String mPeak_cutdown_msg) {
        this.peak_cutdown_msg = mPeak_cutdown_msg;
    }

    @Override
    public String getBussinessStatus() {
        return bussiness_status;
    }

    public void setBussinessStatus(String bussiness_status) {
        this.bussiness_status = bussiness_status;
    }

    @Override
    public String getLogoUrl() {
        return logo_url;
    }

    public void setLogoUrl(String logo_url) {
        this.logo_url = logo_url;
    }

    public InvoiceInfo getInvoiceInfo() {
        return invoice_info;
    }

    @Override
    public String getShopId() {
        return this.shop_id;
    }

    public void setShopId(String shop_id) {
        this.shop_id = shop_id;
    }

    public DiscountInfo getDiscountInfo() {
        return discount_info;
    }

    public String getAverageScore() {
        return average_score;
    }

    public void setAverageScore(String average_score) {
        this.average_score = average_score;
    }

    /**
     * Parses the average_score string with NumberUtils.toFloat; getAverageScore returns the same
     * value unparsed.
     */
    @Override
    public float getRating() {
        return NumberUtils.toFloat(average_score);
    }

    @Override
    public String getShopName() {
        return shop_name;
    }

    public void setShopName(String shop_name) {
        this.shop_name = shop_name;
    }

    public String getRecommendedReason() {
        return this.recommended_reason;
    }

    public void setRecommendedReason(String reason) {
        this.recommended_reason = reason;
    }

    public String getEndTime() {
        return end_time;
    }

    public String getBrand() {
        return brand;
    }

    @Override
    public String getStartTime() {
        return start_time;
    }

    @Override
    public List<WelfareBasicInfo> getWelfareBasicInfos() {
        return welfare_basic_info;
    }

    @Override
    public List<WelfareActInfo> getWelfareActInfos() {
        return welfare_act_info;
    }

    @Override
    public CollectionCoupon getCollection_coupon() {
        return collection_coupon;
    }


    @Override
    public String getTakeoutPrice() {
        return takeout_price;
    }

    /**
     * Same prefixing as the other *WithRMB getters, applied to takeout_price.
     */
    @Override
    public String getTakeoutPriceWithRMB() {
        return currencySymbol + takeout_price;
    }

    public void setTakeoutPrice(String takeout_price) {
        this.takeout_price = takeout_price;
    }

    @Override
    public String getSaled() {
        return saled;
    }

    public int getPurchased() {
        return purchased;
    }

    public void setPurchased(int purchased) {
        this.purchased = purchased;
    }

    public String getSearch_tag() {
        return search_tag;
    }

    public void setSearch_tag(String search_tag) {
        this.search_tag = search_tag;
    }

    public String getSearch_word() {
        return search_word;
    }

    public void setSearch_word(String search_word) {
        this.search_word = search_word;
    }

    public int getDishMaxCurrentPrice() {
        return dishMaxCurrentPrice;
    }

    /**
     * Private, so apart from setPriceMaxLength the value changes only through direct writes to the
     * public field.
     */
    private void setDishMaxCurrentPrice(int maxPrice) {
        this.dishMaxCurrentPrice = maxPrice;
    }

    @Override
    public String getStatusText() {
        return bussiness_status_text;
    }

    @Override
    public int getAdvanceDay() {
        return advance_need_order_day;
    }

    /**
     * Inner (non-static) class, so creating one needs an enclosing SearchResultShopItemModel
     * instance. Every property is a String with a plain getter and setter.
     */
    public class StarShopPromiseLab {
        public String type;
        public String icon_url;
        public String name;
        public String desc;
        public String text;
        public String available;
        public String is_show;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getIcon_url() {
            return icon_url;
        }

        public void setIcon_url(String icon_url) {
            this.icon_url = icon_url;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getAvailable() {
            return available;
        }

        public void setAvailable(String available) {
            this.available = available;
        }

        public String getIs_show() {
            return is_show;
        }

        public void setIs_show(String is_show) {
            this.is_show = is_show;
        }
    }

    /**
     * Two entries whose ids are equal and not null compare as 0, whatever the superclass ordering
     * would say. The id comes from getId, which is the shop_id. A null id or different ids fall
     * through to super.compareTo. Example: both shop ids "100" give 0 even if the base comparison
     * would not. getId is checked for null first because equals is called on it.
     */
    @Override
    public int compareTo(com.baidu.lbs.waimai.waimaihostutils.model.BaseListItemModel another) {
        if (getId() != null && getId().equals(another.getId())) {
            return 0;
        } else {
            return super.compareTo(another);
        }
    }

    /**
     * Returns shop_id, the same value as getShopId, so compareTo matches entries by shop.
     */
    @Override
    public String getId() {
        return shop_id;
    }

    /**
     * Plain int; this class applies no unit or conversion to it.
     */
    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public int getKa_extend_id() {
        return ka_extend_id;
    }

    public void setKa_extend_id(int ka_extend_id) {
        this.ka_extend_id = ka_extend_id;
    }

    public String getBdwmUrl() {
        return bdwm_url;
    }

    public String getItem_recommend_reason() {
        return item_recommend_reason;
    }

    public void setItem_recommend_reason(String item_recommend_reason) {
        this.item_recommend_reason = item_recommend_reason;
    }

    public boolean isRecommend() {
        return isRecommend;
    }

    public void setRecommend(boolean isRecommend) {
        this.isRecommend = isRecommend;
    }

    public String getShopMarkPic() {
        return shop_mark_pic;
    }

    public String getHighlight() {
        return highlight;
    }

    public void setHighlight(String highlight) {
        this.highlight = highlight;
    }

    public String getShop_category_name() {
        return shop_category_name;
    }

    public int getIs_star_search_shop(){
        return is_star_search_shop;
    }

    public void setIs_star_search_shop(int is_star_search_shop) {
        this.is_star_search_shop = is_star_search_shop;
    }

    /**
     * Integer flag for the new-shop tag, stored without checks.
     */
    public int getIs_new_shop() {
        return is_new_shop;
    }

    public void setIs_new_shop(int is_new_shop) {
        this.is_new_shop = is_new_shop;
    }

    public String getTop_list_tag() {
        return top_list_tag;
    }

    public void setTop_list_tag(String top_list_tag) {
        this.top_list_tag = top_list_tag;
    }

    /**
     * Returns the stored list itself, so changes made through it by a caller affect this model.
     */
    public List<String> getSpecial_shop_tags() {
        return special_shop_tags;
    }

    public void setSpecial_shop_tags(List<String> special_shop_tags) {
        this.special_shop_tags = special_shop_tags;
    }

    public String getCustomize_recommended_reason() {
        return customize_recommended_reason;
    }

    public void setCustomize_recommended_reason(String customize_recommended_reason) {
        this.customize_recommended_reason = customize_recommended_reason;
    }

    /**
     * Uses the StarShopPromiseLab type from ShopItemModel, not the inner class of the same name
     * declared in this class.
     */
    public ShopItemModel.StarShopPromiseLab getStar_shop_promise_lab() {
        return star_shop_promise_lab;
    }

    public void setStar_shop_promise_lab(ShopItemModel.StarShopPromiseLab star_shop_promise_lab) {
        this.star_shop_promise_lab = star_shop_promise_lab;
    }

    /**
     * Stored and returned unchanged, like the other plain rank and tag strings.
     */
    public String getRank_str() {
        return this.rank_str;
    }
    public void setRank_str(String rank_str){
        this.rank_str = rank_str;
    }

}
