/*
 * Holds one recommended shop shown in search results: shop, delivery, fee, rating and welfare
 * fields read through getters, many of which override BaseShopItemModel. Most getters return the
 * field as stored. A few derive values: the delivery-type lookup, the free-delivery check, the ￥
 * labels, the rating parse and compareTo, which treats two items with the same non-null shop id as
 * equal. Nested types describe recommended dishes, card-coupon dishes and welfare entries, and
 * PEISONG_TYPE maps the delivery-type string to a constant. Several fields have no setter in this
 * class and keep their defaults unless filled some other way.
 */
package com.baidu.lbs.waimai.model.SearchModel;

import android.text.TextUtils;

import com.baidu.lbs.waimai.model.BaseShopItemModel;
import com.baidu.lbs.waimai.model.DiscountInfo;
import com.baidu.lbs.waimai.model.InvoiceInfo;
import com.baidu.lbs.waimai.model.WelfareActInfo;
import com.baidu.lbs.waimai.model.WelfareBasicInfo;
import com.baidu.lbs.waimai.model.WelfareCouponamoutInfo;
import com.baidu.lbs.waimai.model.WelfareSpeInfo;
import com.baidu.lbs.waimai.util.NumberUtils;
import com.baidu.lbs.waimai.waimaihostutils.model.BaseListItemModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 推荐item搜索实体类
 */
public class SearchResultRecommendItemModel extends BaseShopItemModel {
    private static final long serialVersionUID = 1L;

    // 商家id
    private String shop_id;
    // 商家logo地址
    private String logo_url;
    // 商家名称
    private String shop_name;
    // 商家品牌
    private String brand;
    // 推荐理由
    private String recommend_reason;
    // 推荐菜列表
    private ArrayList<DishList> dish_list;
    // 卡券菜列表
    private ArrayList<KaDishList> ka_dish_list;
    // 是否显示“查看更多结果”
    private Boolean isHideMoreResult = true;
    // 距离
    private int distance;
    // 是否外卖
    private int is_store;
    // 配送类型
    private String front_logistics_type;
    // 配送文案提示
    private String front_logistics_text;
    //  入住的ka id
    private int ka_extend_id;
    // 超出配送范围类型
    private int out_range_type;
    /**
     * Set only through setRecommend and false by default; it has no link to the static
     * RECOMMEND_SHOP_ITEM_MODEL.
     */
    private boolean isRecommend;

    /**
     * Returns the stored list itself; it is null unless filled some other way, since no setter or
     * initializer here assigns it.
     */
    public ArrayList<DishList> getDish_list() {
        return dish_list;
    }

    public ArrayList<KaDishList> getKa_dish_list() {
        return ka_dish_list;
    }


    /**
     * Boxed and true by default, so the "more results" entry counts as hidden until set otherwise;
     * a null passed to the setter comes back as null.
     */
    public Boolean getHideMoreResult() {
        return isHideMoreResult;
    }


    public void setHideMoreResult(Boolean isHideItem) {
        this.isHideMoreResult = isHideItem;
    }

    /**
     * A single SearchResultShopItemModel, a different type, created when this class loads; every
     * user gets the same object and sees any change made to it.
     */
    public static final SearchResultShopItemModel OutOfRange_SHOP_ITEM_MODEL = new SearchResultShopItemModel();
    /**
     * Reads out_of_range_shops_num, which has no setter in this class, so it is 0 unless filled
     * some other way.
     */
    public int getOOR_Num() {
        return out_of_range_shops_num;
    }

    /**
     * A second shared instance, separate from the out-of-range one and under the same sharing
     * rule.
     */
    public static final SearchResultShopItemModel RECOMMEND_SHOP_ITEM_MODEL = new SearchResultShopItemModel();


    private String alter_wd;

    public String getAlter_wd() {
        return alter_wd;
    }

    /**
     * Read and written only through its two accessors; it defaults to 0.
     */
    private int recommendPosition;

    public int getRecommendPosition() {
        return recommendPosition;
    }

    public void setRecommendPosition(int recommendPosition) {
        this.recommendPosition = recommendPosition;
    }

    private String[] top_hot_dish;

    /**
     * Returns the stored array reference, so writing into the returned array changes this model.
     */
    public String[] getTopHotDish() {
        return top_hot_dish;
    }


    private List<String> keywd;

    private int is_suiyigou_support;

    public void setIs_store(int is_store) {
        this.is_store = is_store;
    }

    @Override
    public int getIs_store() {
        return is_store;
    }

    /**
     * Coordinates are plain doubles that default to 0.0, and the setters do no range check.
     */
    private double shop_lng;//商家经度

    public double getShop_lng() {
        return shop_lng;
    }


    public void setShop_lng(double shop_lng) {
        this.shop_lng = shop_lng;
    }

    private double shop_lat;//商家纬度

    public double getShop_lat() {
        return shop_lat;
    }


    public void setShop_lat(double shop_lat) {
        this.shop_lat = shop_lat;
    }

    /**
     * Maps the delivery-type strings stored on the model to constants; value holds the exact
     * string that is matched.
     */
    public enum PEISONG_TYPE {
        PETERPAN("peterpan"), SELF("self"), BAIDU_LOGISTICS("baidulogistics");
        private final String value;

        PEISONG_TYPE(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }

        /**
         * Scans the constants in order and compares with equals, so matching is exact and
         * case-sensitive: "self" gives SELF, while "Self", null or unknown text gives null.
         */
        public static PEISONG_TYPE getType(String text) {
            for (PEISONG_TYPE type : PEISONG_TYPE.values()) {
                if (type.value.equals(text)) {
                    return type;
                }
            }
            return null;
        }

        /**
         * True for the two constants other than SELF; SELF and null give false.
         */
        public static boolean showExpressTag(PEISONG_TYPE type) {
            return (type == PETERPAN || type == BAIDU_LOGISTICS);
        }
    };

    /**
     * Converts again on every call instead of caching, and returns null for a missing or unknown
     * type, so callers must handle null.
     */
    public PEISONG_TYPE getFront_logistics_type() {
        return PEISONG_TYPE.getType(front_logistics_type);
    }

    @Override
    public String getFront_logistics_text() {
        return front_logistics_text;
    }

    /**
     * The high-cost and peak cut-down messages are raw strings passed through unchanged.
     */
    private String highcost_msg;


    @Override
    public String getHighCostMsg() {
        return highcost_msg;
    }

    public void setHighCostMsg(String highcost_msg) {
        this.highcost_msg = highcost_msg;
    }

    private String peak_cutdown_msg;

    @Override
    public String getPeakCutdownMsg() {
        return peak_cutdown_msg;
    }

    public void setPeak_cutdown_msg(String peak_cutdown_msg) {
        this.peak_cutdown_msg = peak_cutdown_msg;
    }

    public void setFront_logistics_text(String front_logistics_text) {
        this.front_logistics_text = front_logistics_text;
    }

    //起送配送文案提示
    private String start_dispatch_text;

    @Override
    public String getStartDispatchText() {
        return start_dispatch_text;
    }

    @Override
    public void setStartDispatchText(String start_dispatch_text) {
        this.start_dispatch_text = start_dispatch_text;
    }

    /**
     * Card-coupon dish entry; both prices stay strings as received and are not parsed here.
     */
    public static class KaDishList {
        private String id;
        private String name;
        //现价
        private String current_price;
        //原价
        private String origin_price;
        //品类id
        private String category_id;
        private String url;
        private String bdwm_url;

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
     * Recommended dish entry whose accessors differ from the field names: getId and setId use
     * item_id, getPrice and setPrice use current_price, getDishpic_url and setDishpic_url use url,
     * and getShopId and setShopId use shop_id.
     */
    public static class DishList {
        private static final long serialVersionUID = 7715690925444539622L;
        // 名称
        private String name;
        // 商家id
        private String shop_id;
        // 菜品id
        private String item_id;
        // 菜品价格
        private String current_price;
        // 品类ID
        private String category_id;
        // 菜品图片url
        private String url;
        // 库存
        private String stock;
        // 是否外卖商家
        private String is_store;
        // 商家首页url
        private String bdwm_url;

        public String getName() {
            return name;
        }


        public void setName(String name) {
            this.name = name;
        }


        public String getShopId() {
            return shop_id;
        }


        public void setShopId(String rid) {
            this.shop_id = rid;
        }


        public String getId() {
            return item_id;
        }


        public void setId(String id) {
            this.item_id = id;
        }


        public String getPrice() {
            return current_price;
        }


        public void setPrice(String price) {
            this.current_price = price;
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


        /**
         * The argument is stored in is_store.
         */
        public void setIs_store(String is_extend_poi) {
            this.is_store = is_extend_poi;
        }

        public String getBdwm_url() {
            return bdwm_url;
        }


        public void setBdwm_url(String bdwm_url) {
            this.bdwm_url = bdwm_url;
        }

        public String getDishpic_url() {
            return url;
        }


        public void setDishpic_url(String url) {
            this.url = url;
        }
    }

    //下拉更多结果
    private boolean mExpanded = false;

    // 品类标记
    private String category_flag;

    @Override
    public String getCategory_flag() {
        return category_flag;
    }

    public void setCategory_flag(String category_flag) {
        this.category_flag = category_flag;
    }

    /**
     * The expanded flag starts false and changes only through setExpanded.
     */
    @Override
    public boolean isExpanded() {
        return mExpanded;
    }

    @Override
    public void setExpanded(boolean expanded) {
        this.mExpanded = expanded;
    }

    private String is_online;

    public String getIsOnline() {
        return is_online;
    }

    private String delivery_time;//外卖预计时间

    @Override
    public String getDeliveryTime() {
        return delivery_time;
    }

    public void setDeliveryTime(String delivery_time) {
        this.delivery_time = delivery_time;
    }

    private String sort;//排序

    public String getSort() {
        return sort;
    }

    //商家release接口id
    private String release_id;

    @Override
    public String getReleaseId() {
        return release_id;
    }

    private String businessStatusWeight; //商户营业权重

    public String getBusinessStatusWeight() {
        return businessStatusWeight;
    }

    /**
     * getAdvanceDay exposes this value under a different name; it defaults to 0.
     */
    private int advance_need_order_day;

    @Override
    public int getAdvanceDay() {
        return advance_need_order_day;
    }

    /**
     * Read-only welfare entry: every field is a string and there are no setters, so it holds only
     * what is filled some other way.
     */
    public static class WelfareInfo {
        private String url;
        private String type;
        private String msg;
        private String aid;
        private String adesc;
        private String start_time;
        private String end_time;
        private String type_desc;

        public String getTypeDesc() {
            return type_desc;
        }

        public String getEndTime() {
            return end_time;
        }

        public String getStartTime() {
            return start_time;
        }

        public String getAid() {
            return aid;
        }

        public String getType() {
            return type;
        }

        public String getMsg() {
            return msg;
        }

        public String getUrl() {
            return url;
        }

        public String getAdesc() {
            return adesc;
        }
    }

    /**
     * Two separate welfare lists: getWelfareInfos returns the nested WelfareInfo type, while the
     * couponamout list uses the shared WelfareCouponamoutInfo model.
     */
    private List<WelfareInfo> welfare_info;
    private List<WelfareCouponamoutInfo> welfare_couponamout_info;

    public List<WelfareInfo> getWelfareInfos() {
        return welfare_info;
    }

    @Override
    public List<WelfareCouponamoutInfo> getWelfareCouponamoutInfos() {
        return welfare_couponamout_info;
    }


    /**
     * is_favorited and is_collected are separate fields with separate getters, and neither is
     * derived from the other.
     */
    private String is_favorited;

    @Override
    public String getIsFavorited() {
        return this.is_favorited;
    }

    private String is_new;

    public String getIsNew() {
        return is_new;
    }

    //配送费
    private String takeout_cost;
    //配送费高峰时间原价
    private String takeout_cost_original;

    @Override
    public String getTakeoutCost() {
        return takeout_cost;
    }

    @Override
    public String getTakeout_cost_original() {
        return takeout_cost_original;
    }

    /**
     * Both average-price getters return the empty string no matter what data the item holds.
     */
    @Override
    public String getAvgPrice() {
        return "";
    }

    @Override
    public String getAvgPriceWithRMB() {
        return "";
    }

    @Override
    public String getTakeoutCostWithRMB() {
        // Plain concatenation with ￥ and no number formatting: "5" gives "￥5", and a null cost
        // gives "￥null".
        return "￥" + takeout_cost;
    }

    //true：无配送费，false：有配送费
    @Override
    public boolean hasNoTakeoutCost() {
        // Counts a null or empty cost, or any parsed value below 0.01, as no delivery fee: "0" and
        // "0.005" give true, "3" gives false.
        return (TextUtils.isEmpty(takeout_cost) || NumberUtils.parseDouble(takeout_cost) < 0.01);
    }

    public void setTakeoutCost(String takeout_cost) {
        this.takeout_cost = takeout_cost;
    }

    private String is_collected;

    public String getIsCollected() {
        return this.is_collected;
    }

    /**
     * The raw status string; its display text lives in a separate field, bussiness_status_text,
     * read by getStatusText.
     */
    private String bussiness_status;

    @Override
    public String getBussinessStatus() {
        return bussiness_status;
    }

    public void setBussinessStatus(String bussinessStatus) {
        this.bussiness_status = bussinessStatus;
    }

    private String comment_service_num;

    public String getCommentServiceNum() {
        return comment_service_num;
    }

    @Override
    public String getLogoUrl() {
        return logo_url;
    }

    public void setLogoUrl(String shop_logo_url) {
        this.logo_url = shop_logo_url;
    }

    private InvoiceInfo invoice_info;

    public InvoiceInfo getInvoiceInfo() {
        return invoice_info;
    }

    /**
     * shop_id backs both getShopId and getId, so setShopId also changes what compareTo compares.
     */
    @Override
    public String getShopId() {
        return shop_id;
    }

    public void setShopId(String shopId) {
        this.shop_id = shopId;
    }

    private DiscountInfo discount_info;

    public DiscountInfo getDiscountInfo() {
        return discount_info;
    }

    private String average_score;

    public String getAverageScore() {
        return average_score;
    }

    public void setAverageScore(String average_score) {
        this.average_score = average_score;
    }

    /**
     * Parses average_score again on every call through NumberUtils.parseFloat; the result for
     * missing or non-numeric text depends on that helper.
     */
    @Override
    public float getRating() {
        return NumberUtils.parseFloat(average_score);
    }

    @Override
    public String getShopName() {
        return shop_name;
    }

    public void setShopName(String shop_name) {
        this.shop_name = shop_name;
    }

    private String comment_dish_num;

    public String getCommentDishNum() {
        return comment_dish_num;
    }

    private String average_service_score;

    public String getAverageServiceScore() {
        return average_service_score;
    }

    private String end_time;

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

    private String start_time;

    private String comment_num;

    public String getCommentNum() {
        return comment_num;
    }

    private List<WelfareBasicInfo> welfare_basic_info;

    @Override
    public List<WelfareBasicInfo> getWelfareBasicInfos() {
        return welfare_basic_info;
    }

    private List<WelfareActInfo> welfare_act_info;

    @Override
    public List<WelfareActInfo> getWelfareActInfos() {
        return welfare_act_info;
    }

    private List<WelfareSpeInfo> welfare_spe_info;

    @Override
    public List<WelfareSpeInfo> getWelfareSpeInfo() {
        return welfare_spe_info;
    }

    // 起送价
    private String takeout_price;

    @Override
    public String getTakeoutPrice() {
        return takeout_price;
    }

    @Override
    public String getTakeoutPriceWithRMB() {
        // Same concatenation as the fee label: "20" gives "￥20", and a null price gives "￥null".
        return "￥" + takeout_price;
    }

    public void setTakeoutPrice(String takeout_price) {
        this.takeout_price = takeout_price;
    }

    private String saled;

    @Override
    public String getSaled() {
        return saled;
    }

    private String is_certificated;

    public String getIsCertificated() {
        return is_certificated;
    }

    private String shop_announcement;

    public String getShopAnnouncement() {
        return shop_announcement;
    }

    public String getAverageDishScore() {
        return average_dish_score;
    }

    /**
     * purchased is an int that defaults to 0 and has a setter, unlike the score strings around it.
     */
    public int getPurchased() {
        return purchased;
    }

    public void setPurchased(int purchased) {
        this.purchased = purchased;
    }

    private String average_dish_score;
    private int purchased;
    private int saled_month;


    @Override
    public int getSaledMonth() {
        return saled_month;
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

    public int getIs_suiyigou_support() {
        return is_suiyigou_support;
    }

    public void setIs_suiyigou_support(int is_suiyigou_support) {
        this.is_suiyigou_support = is_suiyigou_support;
    }

    public int getOut_range_type() {
        return out_range_type;
    }

    public void setOut_range_type(int out_range_type) {
        this.out_range_type = out_range_type;
    }

    /**
     * The count read by getOOR_Num; it has no setter in this class.
     */
    private int out_of_range_shops_num;

    //营业状态文本
    private String bussiness_status_text;

    @Override
    public String getStatusText() {
        return bussiness_status_text;
    }

    @Override
    public int compareTo(BaseListItemModel another) {
        // Returns 0 only when this shop id is non-null and equal to another.getId(): ids "12" and
        // "12" give 0. A null id here always falls back to the base comparison, even when the
        // other id is also null.
        return (getId() != null && getId().equals(another.getId())) ? 0 : super.compareTo(another);
    }

    @Override
    public String getId() {
        // Identity is the shop id, so two recommendation items for the same shop compare as equal.
        return shop_id;
    }

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    /**
     * Defaults to 0 when never set.
     */
    public int getKa_extend_id() {
        return ka_extend_id;
    }

    public void setKa_extend_id(int ka_extend_id) {
        this.ka_extend_id = ka_extend_id;
    }

    /**
     * Reads bdwm_url, which is declared at the end of the class and has no setter here.
     */
    public String getBdwmUrl() {
        return bdwm_url;
    }

    public boolean isRecommend() {
        return isRecommend;
    }

    public void setRecommend(boolean recommend) {
        isRecommend = recommend;
    }

    /**
     * Returned as stored; it can be null, and nothing here checks it.
     */
    public String getRecommend_reason() {
        return recommend_reason;
    }

    public void setRecommend_reason(String recommend_reason) {
        this.recommend_reason = recommend_reason;
    }

    private String bdwm_url;//外卖入口链接

}
