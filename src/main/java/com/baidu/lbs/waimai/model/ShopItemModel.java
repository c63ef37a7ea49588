/*
 * Represents one row in a shop list: either a real shop, whose fields hold the shop's data, or one
 * of two shared placeholder rows built from an item-type code. Most members are raw string fields
 * with plain getters and setters, and the model interprets only a few of them: delivery type,
 * takeout cost and rating. It also keeps local UI state (expanded flags and an extension map)
 * alongside the data, and its identity for comparison is the shop id. getRankData packs the shop
 * id and rank string into a small JSON payload for a given list position.
 */
package com.baidu.lbs.waimai.model;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.List;

import me.ele.star.comuilib.model.BaseListItemModel;
import me.ele.star.waimaihostutils.model.CollectionCoupon;
import me.ele.star.waimaihostutils.model.ShopListGuessModel;
import me.ele.star.waimaihostutils.model.WelfareActInfo;
import me.ele.star.waimaihostutils.utils.NumberUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ShopItemModel extends BaseShopItemModel {
    public static final long serialVersionUID = 1L;
    public static final String RANK_SHOP_ID = "-10";

    /**
     * Free-form side map for extra per-item values. It is public and not final, so it can be
     * replaced or set to null; addExt and getExt handle null by ignoring the write or returning
     * null.
     */
    public HashMap<String, Object> mExt = new HashMap<>();

    public boolean avg_price_show = false; // 人均价格
    /**
     * Set only by the int constructor. The no-arg constructor leaves it at 0, the same value as
     * ITEM_TYPE_DUMMY_BTM, so getType alone cannot tell a real shop built that way from the bottom
     * placeholder.
     */
    public int type;
    public String bussiness_status;
    public String logo_url;
    public String is_collected;
    public String average_score;
    public String average_dish_score;
    public String average_service_score;
    public String shop_id;
    public String shop_name;
    public String avg_price; // 人均消费
    public String takeout_cost;
    public String takeout_cost_original;
    public String takeout_price;
    public String saled; // 月售
    public String comment_num;
    public String comment_dish_num;
    public String delivery_time;
    public String is_favorited;
    public String start_time;
    public String end_time;
    public String comment_service_num;
    public DiscountInfo discount_info;
    public List<WelfareInfo> welfare_info;
    public List<WelfareBasicInfo> welfare_basic_info;
    public List<WelfareActInfo> welfare_act_info;
    public String bussiness_status_text;
    public String brand;
    public int advance_need_order_day;
    public List<BrandCombineShops> brand_combine_shops;

    public String recommended_reason; // 餐厅推荐理由
    public String advert_msg;
    public String rank_str; // 为了推荐秀客户端两侧的排名
    public String bdwm_url;
    public InvoiceInfo invoice_info; // 发票信息
    public String is_certificated; // 是否证件公开（是否无证经营）
    public String shop_mark_pic; // 优享餐厅、热门餐厅标识
    public String is_new;
    public String is_new_shop; // 是否是新餐厅
    public String shop_announcement; // 餐厅公告
    public String shop_category_name;
    public String shoplist_test;

    public String[] top_hot_dish;
    /**
     * Distance in metres as an int, while BrandCombineShops keeps its own distance as a String.
     */
    public int distance;
    
    public int is_store; // 是否是外送超市,1为超市, 0为非超市,
    public double shop_lng; // 餐厅经度
    public double shop_lat; // 餐厅纬度
    public ShopListGuessModel mGuessModel;

    /**
     * Row kinds 0 to 3 are distinct, and ITEM_TYPE_TOTAL_COUNT (4) equals the number of kinds
     * declared before it.
     */
    public static final int ITEM_TYPE_DUMMY_BTM = 0;
    public static final int ITEM_TYPE_DUMMY_CATE_GUIDE = 1;
    public static final int ITEM_TYPE_SHOP_RANK = 2;
    public static final int ITEM_TYPE_SHOP_LIST = 3;
    public static final int ITEM_TYPE_TOTAL_COUNT = 4;
    /**
     * These two placeholders are single static instances shared by every list that uses them. Any
     * change made through setExpanded, addExt or a public field is seen everywhere they appear.
     * They carry no shop_id, so getId returns null for them.
     */
    public static final ShopItemModel DUMMY_BTM_SHOP_ITEM_MODEL = new ShopItemModel(ITEM_TYPE_DUMMY_BTM);
    public static final ShopItemModel DUMMY_CATE_GUIDE_SHOP_ITEM_MODEL = new ShopItemModel(ITEM_TYPE_DUMMY_CATE_GUIDE);
    
    /**
     * Maps the raw delivery-type string from the data to a constant by matching the stored value
     * text.
     */
    public static enum PEISONG_TYPE {
        PETERPAN("peterpan"), SELF("self"), BAIDU_LOGISTICS("baidulogistics");
        public final String value;

        PEISONG_TYPE(String value) {
            this.value = value;
        }

        public String getValue() {
           return value;
        }

        /**
         * Linear scan over all constants with an exact, case-sensitive equals. For example "self"
         * gives SELF, while "Self", an unknown code or null gives null, because equals(null) is
         * false.
         */
        public static PEISONG_TYPE getType(String typeValue) {
            for (PEISONG_TYPE type : PEISONG_TYPE.values()) {
                if (type.value.equals(typeValue)) {
                    return type;
                }
            }
            return null;
        }
        
        /**
         * Uses identity comparison, so a null type is accepted and yields false, as does SELF;
         * only PETERPAN and BAIDU_LOGISTICS yield true.
         */
        public static boolean showExpressTag(PEISONG_TYPE type) {
            if (type == PEISONG_TYPE.PETERPAN || type ==PEISONG_TYPE.BAIDU_LOGISTICS) {
                return true;
            } else {
                return false;
            }
        }
    }
    
    /**
     * Raw delivery code string; it is turned into a PEISONG_TYPE only when getFront_logistics_type
     * is called.
     */
    public String front_logistics_type; //配送方式

    public String front_logistics_text; //配送方式文字
    
    public String highcost_msg; //高峰加价
    public String peak_cutdown_msg; //整点奖励文字
    
    public String start_dispatch_text; //发车时间

    public int saled_month; // 最近一个月销量
    public List<String> keywd;
    public String category_flag; // 父类分类是否缺失标签

    public int is_star_search_shop;
    public String top_list_tag;
    public CollectionCoupon collection_coupon;

    public boolean mExpanded = false; // flag for expaned item
    public boolean mShopCombineExpand = false; // 代表品牌合并展开状态；描述的只是代表品牌合并item的展开与否
    public boolean isBrandCombineShowed = false; //代表品牌合并模式本地一次使用，选择了确定按钮；只做这一次代表品牌合并模式，做完即变为普通模式

    public String is_online;

    public List<String> special_shop_tags;

    public String customize_recommended_reason;
    public StarShopPromiseLab star_shop_promise_lab;
    public String sort;
    public String release_id;
    public String businessStatusWeight;

    /**
     * Returns the raw string as stored; no parsing or default is applied.
     */
    public String getIsOnline() {
        return is_online;
    }

    @Override
    public boolean isExpanded() {
        return mExpanded;
    }

    public boolean isShopCombineExpand() {
        return mShopCombineExpand;
    }

    /**
     * Independent of mExpanded: this flag tracks only the brand-combine item, and setExpanded does
     * not touch it.
     */
    public void setShopCombineExpand(boolean shopCombineExpand) {
        mShopCombineExpand = shopCombineExpand;
    }

    @Override
    public void setExpanded(boolean expanded) {
        this.mExpanded = expanded;
    }


    @Override
    public String getCategory_flag() {
        return category_flag;
    }

    public void setCategory_flag(String category_flag) {
        this.category_flag = category_flag;
    }

    public List<String> getKeywd() {
        return keywd;
    }

    public void setKeywd(List<String> keywd) {
        this.keywd = keywd;
    }

    @Override
    public int getSaledMonth() {
        return saled_month;
    }

    public void setSaled_month(int saled_month) {
        this.saled_month = saled_month;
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
    public String getHighCostMsg() {
        return highcost_msg;
    }

    public void setHighCostMsg(String highcost_msg) {
        this.highcost_msg = highcost_msg;
    }

    @Override
    public String getPeakCutdownMsg() {
        return peak_cutdown_msg;
    }

    public void setPeak_cutdown_msg(String peak_cutdown_msg) {
        this.peak_cutdown_msg = peak_cutdown_msg;
    }

    @Override
    public String getFront_logistics_text() {
        return front_logistics_text;
    }

    public void setFront_logistics_text(String front_logistics_text) {
        this.front_logistics_text = front_logistics_text;
    }


    /**
     * Re-parses the raw string on every call and returns null for an unrecognised code. The result
     * can go straight into showExpressTag, which treats null as false.
     */
    public PEISONG_TYPE getFront_logistics_type() {
        return PEISONG_TYPE.getType(front_logistics_type);
    }


    /**
     * Used for the placeholder rows, where only the row kind matters and every data field stays
     * null or zero.
     */
    public ShopItemModel(int type) {
        super();
        this.type = type;
    }

    public ShopItemModel() {
        super();
    }

    /**
     * Returns the row kind stored at construction, which is 0 unless the int constructor was used.
     */
    public int getType() {
        return type;
    }

    /**
     * Writing a key that already exists overwrites its previous value; a null key is allowed
     * because the backing map is a HashMap.
     */
    public void addExt(String key, Object obj) {
        if (mExt != null) {
            mExt.put(key, obj);
        }
    }

    /**
     * Returns null in three cases that callers cannot tell apart: the map is null, the key is
     * absent, or null was stored under the key.
     */
    public Object getExt(String key) {
        if (mExt != null) {
            return mExt.get(key);
        }
        return null;
    }

    public String getRecommended_reason() {
        return recommended_reason;
    }

    public String getAdvert_msg() {
        return advert_msg;
    }

    public String getRank_str() {
        return rank_str;
    }

    public String getBdwmUrl() {
        return bdwm_url;
    }

    public String getShopMarkPic() {
        return shop_mark_pic;
    }

    public String getIs_new_shop() {
        return is_new_shop;
    }

    public String[] getTopHotDish() {
        return top_hot_dish;
    }

    public void setIs_store(int is_store) {
        this.is_store = is_store;
    }

    @Override
    public int getIs_store() {
        return is_store;
    }

    /**
     * Coordinates default to 0.0 when never set, which cannot be distinguished from a real zero
     * value.
     */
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

    @Override
    public String getDeliveryTime() {
        return delivery_time;
    }

    public void setDeliveryTime(String delivery_time) {
        this.delivery_time = delivery_time;
    }

    

    public String getSort() {
		return sort;
	}

    @Override
    public String getReleaseId() {
        return release_id;
    }

    public String getBusinessStatusWeight() {
        return businessStatusWeight;
    }

	@Override
	public String getIsFavorited() {
        return is_favorited;
    }

    @Override
    public String getTakeout_cost_original() {
        return takeout_cost_original;
    }

    @Override
    public String getTakeoutCost() {
        return this.takeout_cost;
    }

    @Override
    public String getTakeoutCostWithRMB() {
        // Prepends the yuan sign to the stored text without checking it, so "3.5" gives "￥3.5" and
        // a null field gives "￥null".
        return "￥" + takeout_cost;
    }

    @Override
    public String getAvgPrice() {
        return avg_price;
    }

    @Override
    public String getAvgPriceWithRMB() {
        // Same concatenation as the takeout cost, applied to avg_price, for example "25" gives
        // "￥25".
        return "￥" + avg_price;
    }

    @Override
    public boolean hasNoTakeoutCost() {
        // Counts as having no fee when the text is null or empty, or when its parsed value is
        // below 0.01. For example "0" and "0.00" give true, and "0.5" gives false; the threshold
        // absorbs tiny floating-point remainders.
        return TextUtils.isEmpty(takeout_cost) || NumberUtils.parseDouble(takeout_cost) < 0.01;
    }

    public String getShop_category_name() {
        return shop_category_name;
    }

    public void setTakeoutCost(String takeout_cost) {
        this.takeout_cost = takeout_cost;
    }

    // 0 未收，1 收藏
    public String getIsCollected() {
        return this.is_collected;
    }

    /**
     * @return 商家状态: OPENING：营业中；SILENCE:餐厅打烊；BREAK:餐厅休息； LEAVE：餐厅已走 DELETE：已删除 BLOCK:停运
     */
    @Override
    public String getBussinessStatus() {
        return this.bussiness_status;
    }

    public void setBussinessStatus(String bussiness_status) {
        this.bussiness_status = bussiness_status;
    }

    public String getCommentServiceNum() {
        return this.comment_service_num;
    }

    @Override
    public String getLogoUrl() {
        return this.logo_url;
    }
    
    public void setLogoUrl(String logoUrl) {
    	this.logo_url = logoUrl;
    }

    public InvoiceInfo getInvoiceInfo() {
        return this.invoice_info;
    }

    public DiscountInfo getDiscountInfo() {
        return this.discount_info;
    }

    public String getAverageScore() {
        return this.average_score;
    }
    
    public void setAverageScore(String average_score) {
    	this.average_score = average_score;
    } 
    

    @Override
    public float getRating() {
        // average_score is kept as text and converted through NumberUtils on every call, so the
        // float is never cached.
        return NumberUtils.parseFloat(average_score);
    }

    @Override
    public String getShopName() {
        return this.shop_name;
    }

    public void setShopName(String shopName) {
    	this.shop_name = shopName;
    } 

    public String getCommentDishNum() {
        return this.comment_dish_num;
    }

    public String getAverageServiceScore() {
        return this.average_service_score;
    }

    public String getEndTime() {
        return this.end_time;
    }

    public String getBrand() {
        return this.brand;
    }

    @Override
    public String getStartTime() {
        return this.start_time;
    }

    public String getCommentNum() {
        return this.comment_num;
    }

    @Override
    public String getShopId() {
        return this.shop_id;
    }
    
    public void setShopId(String shop_id){
    	this.shop_id = shop_id;
    }

    @Override
    public List<WelfareBasicInfo> getWelfareBasicInfos() {
        return welfare_basic_info;
    }

    @Override
    public List<WelfareActInfo> getWelfareActInfos() {
        return welfare_act_info;
    }

    public List<BrandCombineShops> getBrandCombineShops() {
        return brand_combine_shops;
    }

    /**
     * 获取不带￥符号的起送价
     */
    @Override
    public String getTakeoutPrice() {
        return takeout_price;
    }

    /**
     * 获取带￥符号的起送价
     */
    @Override
    public String getTakeoutPriceWithRMB() {
        return "￥" + takeout_price;
    }

    public void setTakeoutPrice(String takeout_price) {
        this.takeout_price = takeout_price;
    }

    @Override
    public String getSaled() {
        return this.saled;
    }

    public String getIsCertificated() {
        return this.is_certificated;
    }

    public String getShopAnnouncement() {
        return this.shop_announcement;
    }

    public String getAverageDishScore() {
        return this.average_dish_score;
    }

    public int getIs_star_search_shop() {
        return is_star_search_shop;
    }

    public void setIs_star_search_shop(int is_star_search_shop) {
        this.is_star_search_shop = is_star_search_shop;
    }

    public String getTop_list_tag() {
        return top_list_tag;
    }

    public void setTop_list_tag(String top_list_tag) {
        this.top_list_tag = top_list_tag;
    }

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

    public StarShopPromiseLab getStar_shop_promise_lab() {
        return star_shop_promise_lab;
    }

    public void setStar_shop_promise_lab(StarShopPromiseLab star_shop_promise_lab) {
        this.star_shop_promise_lab = star_shop_promise_lab;
    }

    /* 推荐Item中有的数据 */
    @Override
    public String getStatusText() {
        return bussiness_status_text;
    }

    @Override
    public int getAdvanceDay() {
        return advance_need_order_day;
    }

    @Override
    public int compareTo(com.baidu.lbs.waimai.waimaihostutils.model.BaseListItemModel another) {
        // Two items with the same non-null shop id compare equal (0), for example both "123".
        // Otherwise, including when this item's id is null as on the placeholders, the ordering
        // comes from the superclass.
        if (getId() == null || !getId().equals(another.getId())) {
            return super.compareTo(another);
        }

        return 0;
    }

    /**
     * Identity for comparison is the shop id, so any two models sharing a shop_id count as the
     * same item in compareTo.
     */
    @Override
    public String getId() {
        return shop_id;
    }

    /**
     * @return 取得距离 单位m
     */
    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    /**
     * For index 3 the result is {"common":{"rank":"3","shop_id":…,"rank_str":…}}. With org.json, a
     * null shop_id or rank_str leaves that key out rather than writing null.
     */
    public String getRankData(int index) {
        String rankData = "";
        try {
            JSONObject data = new JSONObject();

            JSONObject commonData = new JSONObject();
            // The rank is written as a string, not a number, so readers of this payload must parse
            // it.
            commonData.put("rank", String.valueOf(index));
            commonData.put("shop_id", getShopId());
            commonData.put("rank_str", getRank_str());

            data.put("common", commonData);

            rankData = data.toString();
        } catch (JSONException e) {
        }
        // Returns an empty string if building the JSON threw, so callers get "" rather than an
        // exception.
        return rankData;
    }





    /**
     * Stored and returned as is; this class never reads or builds the guess model itself.
     */
    public ShopListGuessModel getGuessModel() {
        return mGuessModel;
    }

    public void setGuessModel(ShopListGuessModel guessModel) {
        this.mGuessModel = guessModel;
    }

    /**
     * Returns the coupon reference as stored; it is null when the data had none.
     */
    @Override
    public CollectionCoupon getCollection_coupon() {
        return collection_coupon;
    }

    public void setCollection_coupon(CollectionCoupon collection_coupon) {
        this.collection_coupon = collection_coupon;
    }

    /**
     * Static nested holder, so it can be created without an enclosing ShopItemModel. Its getters
     * return the raw strings unchanged, and nothing here interprets type or the time fields.
     */
    public static class WelfareInfo {
        public String type_desc;
        public String end_time;
        public String start_time;
        public String aid;
        public String type;
        public String msg;
        public String url;
        public String adesc;

        public WelfareInfo() {
        }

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
     * A non-static inner class, so each instance is tied to an enclosing ShopItemModel; creating
     * one directly needs an outer instance, as in outer.new StarShopPromiseLab(). available and
     * is_show are kept as strings and are not interpreted here.
     */
    public class StarShopPromiseLab {
    	public String type;
    	public String icon_url;
    	public String cliententry_icon_url;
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
        public String getCliententry_icon_url() {
            return cliententry_icon_url;
        }
        public void setCliententry_icon_url(String cliententry_icon_url) {
            this.cliententry_icon_url = cliententry_icon_url;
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
     * A non-static inner class like StarShopPromiseLab, so creating one needs an enclosing
     * ShopItemModel. Its distance is free text, unlike the outer int distance in metres.
     */
    public class BrandCombineShops {
    	public String shop_id;
    	public String shop_name;
    	public String logo_url;
    	public String delivery_time;
    	public String distance;
    	public String bdwm_url;
    	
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

    /**
     * Plain flag with no logic behind it; nothing in this class resets it, so whoever sets it to
     * true must clear it to return to normal mode.
     */
    public boolean isBrandCombineShowed() {
        return isBrandCombineShowed;
    }

    public void setBrandCombineShowed(boolean brandCombineShowed) {
        isBrandCombineShowed = brandCombineShowed;
    }

}
