/*
 * Holds the data for one shop entry in a list, along with an int row kind that one constructor
 * sets and getType returns. Most members are plain getters and setters over string fields, and
 * many of them override BaseShopItemModel. A few getters compute their value on every call: price
 * text prefixed with the yuan sign, a zero-delivery-fee test, a numeric rating, and a
 * delivery-type enum parsed from its text. The shop id is the item's identity, used by both getId
 * and the equality shortcut in compareTo. getRankData puts the id, a rank and the rank text into a
 * small JSON string, and a string-keyed map lets callers attach extra values to the item.
 */
package com.rallavik.baidu.atme.model;

import android.text.TextUtils;

import com.baidu.lbs.waimai.waimaihostutils.model.ShopListGuessModel;
import com.baidu.lbs.waimai.waimaihostutils.model.WelfareActInfo;
import com.baidu.lbs.waimai.waimaihostutils.utils.TypeUtil;
import com.baidu.waimai.comuilib.model.BaseListItemModel;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 此类用于封装商户信息的类
 *
 */
public class ShopItemModel extends BaseShopItemModel {

    private static final long serialVersionUID = 1L;
    /**
     * 底部虚拟空余
     */
    public final static int ITEM_TYPE_DUMMY_BTM = 0;

    /**
     * 餐厅引导 虚拟空余
     */
    public final static int ITEM_TYPE_DUMMY_CATE_GUIDE = 1;
    /**
     * 排名数据
     */
    public final static int ITEM_TYPE_SHOP_RANK = 2;
    /**
     * 商铺信息
     */
    public final static int ITEM_TYPE_SHOP_LIST = 3;

    // 总数
    public final static int ITEM_TYPE_TOTAL_COUNT = 4;

    public final static String RANK_SHOP_ID = "-10";

    /**
     * Row kind, meant to hold one of the ITEM_TYPE_ values. Only the int constructor sets it, so
     * an item built with the no-argument constructor reports 0, which is the same value as
     * ITEM_TYPE_DUMMY_BTM.
     */
    private int type;
    private String advert_msg;
    /**
     * Label text that getRankData copies into its JSON under the key "rank_str".
     */
    private String rank_str;

    public String getAdvert_msg() {
        return advert_msg;
    }

    public String getRank_str() {
        return rank_str;
    }


    // shop_id
    private String shop_id;
    /**
     * Returned by the getReleaseId override, and it has no setter in this class.
     */
    private String release_id; //外卖优选
    private String logo_url;
    // logo地址
    private String shop_name;
    //商户原价
    private String takeout_cost_original;
    //配送费
    private String takeout_cost;
    //人均消费
    private String avg_price;
    //是否显示人均消费
    private boolean avg_price_show = false;
    private String saled;
    /**
     * Monthly sales count kept as an int, unlike the string field saled. getSaledMonth returns it
     * and setSaled_month changes it.
     */
    private int saled_month;
    // 已销售
    private String delivery_time;
    // 平均配送时间
    private String bussiness_status;
    // 商家状态
    private String is_certificated;
    // 是否认证
    private String average_score;
    private String average_service_score;
    private String average_dish_score;
    private String comment_num;
    // 评价数
    private String comment_service_num;
    private String comment_dish_num;
    // 点菜评价数
    private String category_flag;
    // 标记店铺来源
    private boolean mExpanded = false;
    /**
     * Expansion flag separate from mExpanded. isShopCombineExpand and setShopCombineExpand read
     * and write only this flag, so changing one flag never changes the other.
     */
    private boolean mShopCombineExpand = false;

    private String shop_category_name;

    /**
     * The map is created together with the object and is never reassigned in this class, so the
     * null checks in addExt and getExt always find it present.
     */
    private HashMap<String, Object> mExt = new HashMap<String, Object>();
    /**
     * Package-private field, so classes in the same package can write it directly. Outside code
     * can only read it through getBdwmUrl.
     */
    String bdwm_url;

    private String brand;
    private String start_time;
    private String end_time;
    private String takeout_price;
    private String is_collected;
    private String is_new;


    /**
     * A second call with the same key replaces the earlier value, because HashMap keeps one value
     * per key.
     */
    public void addExt(String key, Object obj) {
        if (mExt != null) {
            mExt.put(key, obj);
        }
    }

    /**
     * Returns null both when the key was never added and when null was stored under it, so a
     * caller cannot tell these two cases apart.
     */
    public Object getExt(String key) {
        if (mExt != null) {
            return mExt.get(key);
        }
        return null;
    }

    private String sort;

    //品牌合并
    private List<BrandCombineShops> brand_combine_shops;
    private boolean isBrandCombineShowed = false;

    private InvoiceInfo invoice_info;

    private double shop_lng;
    private double shop_lat;

    private int is_store;
    private int distance;

    @Override
    public int getIs_store() {
        return is_store;
    }

    public String getBdwmUrl() {
        return bdwm_url;
    }

    public String getShopMarkPic() {
        return shop_mark_pic;
    }

    public String[] getTopHotDish() {
        return top_hot_dish;
    }

    private String shop_mark_pic;

    private String[] top_hot_dish;

    /**
     * 外卖优选
     */
    @Override
    public String getReleaseId() {
        return release_id;
    }

    public void setIs_store(int is_store) {
        this.is_store = is_store;
    }

    public double getShop_lng() {
        return shop_lng;
    }

    public void setShop_lng(double shop_lng) {
        this.shop_lng = shop_lng;
    }

    public double getShop_lat() {
        return shop_lat;
    }

    public void setShop_lat(double shop_lat) {
        this.shop_lat = shop_lat;
    }

    /**
     * Turns the delivery-type text into a constant. Each constant keeps the exact string it
     * matches, and getValue returns that string.
     */
    public enum PEISONG_TYPE {
        PETERPAN("peterpan"),
        SELF("self"),
        BAIDU_LOGISTICS("baidulogistics");


        private final String value;

        private PEISONG_TYPE(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }

        /**
         * Checks the constants one by one with a case-sensitive equals on the stored string.
         * Unknown text such as "Self" returns null, and so does a null argument, because
         * equals(null) is false.
         */
        public static PEISONG_TYPE getType(String value) {
            for (PEISONG_TYPE type : PEISONG_TYPE.values()) {
                if (type.getValue().equals(value)) {
                    return type;
                }
            }
            return null;
        }

        /**
         * True only for PETERPAN and BAIDU_LOGISTICS, so SELF gives false, and a null argument
         * also gives false.
         */
        public static boolean showExpressTag(PEISONG_TYPE type) {
            return type == PETERPAN || type == BAIDU_LOGISTICS;
        }

    }

    /**
     * Parses front_logistics_type again on every call. The result is null when the text is unset
     * or matches no constant, and passing that null to showExpressTag gives false.
     */
    public PEISONG_TYPE getFront_logistics_type() {
        return PEISONG_TYPE.getType(front_logistics_type);
    }

    @Override
    public String getFront_logistics_text() {
        return front_logistics_text;
    }

    @Override
    public String getHighCostMsg() {
        return highcost_msg;
    }

    public void setHighCostMsg(String msg) {
        this.highcost_msg = msg;
    }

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

    public boolean isShopCombineExpand() {
        return mShopCombineExpand;
    }

    public void setShopCombineExpand(boolean mShopCombineExpand) {
        this.mShopCombineExpand = mShopCombineExpand;
    }


    @Override
    public void setExpanded(boolean expanded) {
        this.mExpanded = expanded;
    }

    /**
     * The given type is stored as it is, without any range check, so values outside 0 to 3 are
     * accepted.
     */
    public ShopItemModel(int type) {
        this.type = type;
    }

    public ShopItemModel() {
    }

    public int getType() {
        return type;
    }

    public String getIsOnline() {
        return is_online;
    }

    private String is_online;

    @Override
    public String getDeliveryTime() {
        return delivery_time;
    }

    /**
     * Writes delivery_time, the same field that getDeliveryTime reads, even though the parameter
     * has a different name.
     */
    public void setDeliveryTime(String distribution_time) {
        this.delivery_time = distribution_time;
    }

    public String getSort() {
        return sort;
    }

    private String businessStatusWeight;

    public String getBusinessStatusWeight() {
        return businessStatusWeight;
    }

    @Override
    public String getIsFavorited() {
        return is_favorited;
    }

    private String is_favorited;

    @Override
    public String getTakeout_cost_original() {
        return takeout_cost_original;
    }

    @Override
    public String getTakeoutCost() {
        return takeout_cost;
    }

    /**
     * Adds the yuan sign in front of the raw text by string concatenation, so an unset cost gives
     * the text "￥null". getAvgPriceWithRMB and getTakeoutPriceWithRMB build their text the same
     * way.
     */
    @Override
    public String getTakeoutCostWithRMB() {
        return "￥" + takeout_cost;
    }

    @Override
    public String getAvgPrice() {
        return avg_price;
    }

    @Override
    public String getAvgPriceWithRMB() {
        return "￥" + avg_price;
    }

    /**
     * Counts as no fee when the text is null or empty, or when it parses below 0.01. For example,
     * "0" parses to 0.0 and gives true, while "0.5" gives false.
     */
    @Override
    public boolean hasNoTakeoutCost() {
        return (TextUtils.isEmpty(takeout_cost) || TypeUtil
                .parseDouble(takeout_cost) < 0.01);
    }

    public String getShop_category_name() {
        return shop_category_name;
    }

    public void setTakeoutCost(String takeout_cost) {
        this.takeout_cost = takeout_cost;
    }

    public String getIsCollected() {
        return is_collected;
    }

    /**
     * 营业状态
     *
     */
    @Override
    public String getBussinessStatus() {
        return bussiness_status;
    }

    public void setBussinessStatus(String bussiness_status) {
        this.bussiness_status = bussiness_status;
    }

    public String getCommentServiceNum() {
        return comment_service_num;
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
        return shop_id;
    }

    public void setShopId(String shop_id) {
        this.shop_id = shop_id;
    }

    // 折扣信息
    private DiscountInfo discount_info;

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
     * The rating is parsed from the average_score text on every call, so "4.5" gives 4.5f.
     * setAverageScore therefore also changes the value returned here.
     */
    @Override
    public float getRating() {
        return TypeUtil.parseFloat(average_score);
    }



    @Override
    public String getShopName() {
        return shop_name;
    }

    public void setShopName(String shop_name) {
        this.shop_name = shop_name;
    }

    public String getCommentDishNum() {
        return comment_dish_num;
    }

    public String getAverageServiceScore() {
        return average_service_score;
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

    public String getCommentNum() {
        return comment_num;
    }


    public String getRecommended_reason() {
        return recommended_reason;
    }

    private String recommended_reason;

    /**商户活动信息*/
    private List<WelfareInfo> welfare_info;


    /**
     *商户福利信息
     */
    private List<WelfareBasicInfo> welfare_basic_info;

    @Override
    public List<WelfareBasicInfo> getWelfareBasicInfos() {
        return welfare_basic_info;
    }

    /**
     * 商户活动信息
     */
    private List<WelfareActInfo> welfare_act_info;

    @Override
    public List<WelfareActInfo> getWelfareActInfos() {
        return welfare_act_info;
    }

    public List<BrandCombineShops> getBrandCombineShops() {
        return brand_combine_shops;
    }


    @Override
    public String getTakeoutPriceWithRMB() {
        return "￥" + takeout_price;
    }

    @Override
    public String getTakeoutPrice() {
        return takeout_price;
    }

    public void setTakeoutPrice(String takeout_price) {
        this.takeout_price = takeout_price;
    }

    @Override
    public String getSaled() {
        return saled;
    }

    public String getIsCertificated() {
        return is_certificated;
    }

    // 商家公告
    private String shop_announcement;

    public String getShopAnnouncement() {
        return shop_announcement;
    }

    // 配送类型
    private String front_logistics_type;

    // 配送标签文字
    private String front_logistics_text;

    // 高价提示文字
    private String highcost_msg;

    private String peak_cutdown_msg;

    // 起送提示文字
    private String start_dispatch_text;

    private int advance_need_order_day;

    @Override
    public String getStatusText() {
        return bussiness_status_text;
    }

    private String bussiness_status_text;

    @Override
    public int getAdvanceDay() {
        return advance_need_order_day;
    }

    // 搜索关键字
    private List<String> keywd;

    public String getAverageDishScore() {
        return average_dish_score;
    }


    private int is_star_search_shop;


    public int getIs_star_search_shop() {
        return is_star_search_shop;
    }

    public void setIs_star_search_shop(int is_star_search_shop) {
        this.is_star_search_shop = is_star_search_shop;
    }

    private String top_list_tag;

    public String getTop_list_tag() {
        return top_list_tag;
    }

    public void setTop_list_tag(String top_list_tag) {
        this.top_list_tag = top_list_tag;
    }

    private List<String> special_shop_tags;

    public List<String> getSpecial_shop_tags() {
        return special_shop_tags;
    }

    public void setSpecial_shop_tags(List<String> special_shop_tags) {
        this.special_shop_tags = special_shop_tags;
    }

    private String customize_recommended_reason;

    public String getCustomize_recommended_reason() {
        return customize_recommended_reason;
    }

    public void setCustomize_recommended_reason(
            String customize_recommended_reason) {
        this.customize_recommended_reason = customize_recommended_reason;
    }


    /**
     * Returns 0 straight away when both items report the same non-null id, whatever the superclass
     * ordering would say. For example, two items with shop_id "123" compare equal. In every other
     * case the superclass comparison decides.
     */
    @Override
    public int compareTo(BaseListItemModel another) {
        if(getId() != null && getId().equals(another.getId())) {
            return 0;
        }
        return super.compareTo(another);
    }

    /**
     * Returns the shop id, which makes shop_id the value that compareTo checks for equality.
     */
    @Override
    public String getId() {
        return shop_id;
    }

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    /**
     * For rank 3 the result has the form {"common":{"rank":"3","shop_id":...,"rank_str":...}},
     * with the rank stored as a string. Android's JSONObject drops a key whose value is null, so
     * an unset id or rank text is left out of the JSON.
     */
    public String getRankData(int rank) {
        String rankData = "";
        try {
            JSONObject jobj = new JSONObject();
            JSONObject jobjCmn = new JSONObject();
            jobjCmn.put("rank", String.valueOf(rank));
            jobjCmn.put("shop_id", getShopId());
            jobjCmn.put("rank_str", getRank_str());
            jobj.put("common", jobjCmn);
            rankData = jobj.toString();
        }catch(JSONException e) {

        }

        return rankData;
    }


    /**
     * Holds one activity entry. It has no setters, so its fields can be read but not changed
     * through this class.
     */
    public static class WelfareInfo {

        private String adesc;
        private String aid;
        private String end_time;
        private String msg;
        private String start_time;
        private String type;
        private String type_desc;
        private String url;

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
     * 猜你喜欢
     */
    private ShopListGuessModel mGuessModel;

    public ShopListGuessModel getGuessModel() {
        return mGuessModel;
    }

    public void setGuessModel(ShopListGuessModel mGuessModel) {
        this.mGuessModel = mGuessModel;
    }

    /**
     * Flag that only isBrandCombineShowed and setBrandCombineShowed use. It starts as false.
     */
    public boolean isBrandCombineShowed() {
        return isBrandCombineShowed;
    }

    public void setBrandCombineShowed(boolean isBrandCombineShowed) {
        this.isBrandCombineShowed = isBrandCombineShowed;
    }

    /**
     * This is an inner class, not a nested static one, so each instance keeps a reference to an
     * enclosing ShopItemModel and cannot be created without one. Its distance is text, while the
     * outer class stores distance as an int.
     */
    public class BrandCombineShops {

        String shop_id;
        String shop_name;
        String logo_url;
        String delivery_time;
        String distance;
        String bdwm_url;

        public String getShop_id() {
            return shop_id;
        }

        public void setShop_id(String shop_id) {
            this.shop_id = shop_id;
        }

        public String getShop_name() {
            return shop_name;
        }

        public void setShop_name(String shop_name) {
            this.shop_name = shop_name;
        }

        public String getLogo_url() {
            return logo_url;
        }

        public void setLogo_url(String logo_url) {
            this.logo_url = logo_url;
        }

        public String getDelivery_time() {
            return delivery_time;
        }

        public void setDelivery_time(String delivery_time) {
            this.delivery_time = delivery_time;
        }

        public String getDistance() {
            return distance;
        }

        public void setDistance(String distance) {
            this.distance = distance;
        }

        public String getBdwm_url() {
            return bdwm_url;
        }

        public void setBdwm_url(String bdwm_url) {
            this.bdwm_url = bdwm_url;
        }

    }

}
