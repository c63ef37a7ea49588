/*
 * Holds one shop row for a shop list as a plain data object. Its public snake_case fields are
 * assigned from outside, since nothing in this class fills them, and are read back through
 * getters, many of which override BaseShopItemModel. A few display values are derived on each call
 * rather than stored: a delivery enum from front_logistics_type, currency-prefixed price strings,
 * a zero-delivery-fee test, a float rating, and a JSON rank payload. Every method first asks
 * InstantFixClassMap for an IncrementalChange under two ids; when one comes back, the call is
 * handed to it and its result cast back, otherwise the local logic runs. Nested types carry
 * delivery kinds, welfare entries and brand-combined sibling shops, and a keyed extension map lets
 * callers attach extra values.
 */
package me.ele.star.atme.model;

import android.text.TextUtils;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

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

    /**
     * Delivery kinds, each tied to the exact string that front_logistics_type carries; getType
     * maps a string back to its constant.
     */
    public enum PEISONG_TYPE {
        PETERPAN("peterpan"),
        SELF("self"),
        BAIDU_LOGISTICS("baidulogistics");

        /**
         * Compared with equals in getType, so matching is exact and case-sensitive.
         */
        public final String value;

        PEISONG_TYPE(String value) {
            InstantFixClassMap.get(1479, 9289);
            this.value = value;
        }

        public String getValue() {
            // Pattern used by every accessor in this file: look up an IncrementalChange under this
            // method's id. If one exists, it produces the result and the Object it returns is cast
            // to the declared type. Otherwise the field or local logic supplies the value.
            IncrementalChange performer = InstantFixClassMap.get(1479, 9290);
            return performer != null ? (String) performer._access$dispatch(9290, this) : value;
        }

        /**
         * Linear scan over the three constants. It returns null when nothing matches, including
         * for null input, because each constant's value is a non-null literal and equals(null) is
         * false. For example, "self" gives SELF, while "Self" or "" gives null.
         */
        public static PEISONG_TYPE getType(String type) {
            IncrementalChange performer = InstantFixClassMap.get(1479, 9291);
            if (performer != null) {
                return (PEISONG_TYPE) performer._access$dispatch(9291, type);
            }
            for (PEISONG_TYPE psType : values()) {
                if (psType.value.equals(type)) {
                    return psType;
                }
            }
            return null;
        }

        /**
         * True only for PETERPAN and BAIDU_LOGISTICS. SELF and a null type, which getType returns
         * for unknown strings, both give false.
         */
        public static boolean showExpressTag(PEISONG_TYPE type) {
            IncrementalChange performer = InstantFixClassMap.get(1479, 9292);
            if (performer != null) {
                return ((Boolean) performer._access$dispatch(9292, type)).booleanValue();
            }
            return type == PETERPAN || type == BAIDU_LOGISTICS;
        }
    }

    /**
     * Row-kind codes stored in type by the int constructor and read back by getType(). The values
     * are not in declaration order, since shop rank is 2 and shop list is 3, so compare against
     * the constants rather than assuming a sequence.
     */
    public static final int ITEM_TYPE_DUMMY_BTM = 0;
    public static final int ITEM_TYPE_DUMMY_CATE_GUIDE = 1;
    public static final int ITEM_TYPE_SHOP_LIST = 3;
    public static final int ITEM_TYPE_SHOP_RANK = 2;
    public static final int ITEM_TYPE_TOTAL_COUNT = 4;
    /**
     * Declared as a String like shop_id, so the two can be compared with equals rather than ==.
     */
    public static final String RANK_SHOP_ID = "-10";
    /**
     * Java serialization reads this field as the class version stamp when the class is
     * serializable; changing it makes earlier serialized forms fail to load.
     */
    public static final long serialVersionUID = 1;
    /**
     * Returned unchanged by getAdvanceDay; as an int it is 0 until assigned.
     */
    public int advance_need_order_day;
    public String advert_msg;
    public String average_dish_score;
    public String average_score;
    public String average_service_score;
    public String avg_price;
    public String bdwm_url;
    public String brand;
    public List<BrandCombineShops> brand_combine_shops;
    /**
     * Exposed unchanged through getBusinessStatusWeight; it is kept apart from bussiness_status
     * and bussiness_status_text.
     */
    public String businessStatusWeight;
    public String bussiness_status;
    public String bussiness_status_text;
    public String category_flag;
    public String comment_dish_num;
    public String comment_num;
    public String comment_service_num;
    public String customize_recommended_reason;
    /**
     * Free text returned by getDeliveryTime; no parsing or unit handling is done here.
     */
    public String delivery_time;
    public DiscountInfo discount_info;
    /**
     * Kept as an int here, while BrandCombineShops.distance is a String; this class fixes no unit
     * for either.
     */
    public int distance;
    public String end_time;
    public String front_logistics_text;
    /**
     * Raw delivery-kind string. getFront_logistics_type converts it to PEISONG_TYPE on every call
     * and caches nothing, so updating this field changes the next result at once.
     */
    public String front_logistics_type;
    public String highcost_msg;
    public InvoiceInfo invoice_info;
    public String is_certificated;
    public String is_collected;
    public String is_favorited;
    public String is_new;
    public String is_online;
    public int is_star_search_shop;
    public int is_store;
    /**
     * Returned and replaced by reference through getKeywd and setKeywd; the list is not copied.
     */
    public List<String> keywd;
    public String logo_url;
    public ShopListGuessModel mGuessModel;
    /**
     * Starts as an empty HashMap, so addExt and getExt work on a fresh instance. Their null checks
     * only matter if a caller sets this public field to null.
     */
    public HashMap<String, Object> mExt = new HashMap<>();
    /**
     * Four UI state flags, all false on construction. isBrandCombineShowed, mExpanded and
     * mShopCombineExpand each have their own accessor pair, and they do not affect one another.
     */
    public boolean isBrandCombineShowed = false;
    public boolean avg_price_show = false;
    public boolean mExpanded = false;
    public boolean mShopCombineExpand = false;
    public String peak_cutdown_msg;
    public String rank_str;
    public String recommended_reason;
    public String release_id;
    public String saled;
    /**
     * An int, separate from the String saled; getSaledMonth returns this field and getSaled
     * returns the other.
     */
    public int saled_month;
    public String shop_announcement;
    public String shop_category_name;
    /**
     * Also serves as the row identity: getId returns it, and compareTo treats two rows with equal
     * ids as equal.
     */
    public String shop_id;
    /**
     * Coordinates as doubles, 0.0 until assigned; each has a plain getter and setter.
     */
    public double shop_lat;
    public double shop_lng;
    public String shop_mark_pic;
    public String shop_name;
    public String sort;
    public List<String> special_shop_tags;
    public String start_dispatch_text;
    public String start_time;
    /**
     * Kept as text. hasNoTakeoutCost parses it each time it is called, and getTakeoutCostWithRMB
     * prefixes it with a currency sign.
     */
    public String takeout_cost;
    public String takeout_cost_original;
    public String takeout_price;
    /**
     * The array itself is returned by getTopHotDish, so callers that change its elements change
     * this model.
     */
    public String[] top_hot_dish;
    public String top_list_tag;
    /**
     * Row kind drawn from the ITEM_TYPE_ constants. It stays 0, the value of ITEM_TYPE_DUMMY_BTM,
     * when the no-argument constructor is used, since int fields default to zero.
     */
    public int type;
    /**
     * welfare_basic_info and welfare_act_info are returned through base-class overrides, and all
     * three welfare lists stay null until assigned.
     */
    public List<WelfareActInfo> welfare_act_info;
    public List<WelfareBasicInfo> welfare_basic_info;
    public List<WelfareInfo> welfare_info;

    /**
     * Static nested holder, so it can be created without a ShopItemModel instance. Its getters
     * only return the matching field.
     */
    public static class WelfareInfo {
        public String adesc;
        public String aid;
        public String end_time;
        public String msg;
        public String start_time;
        public String type;
        public String type_desc;
        public String url;

        public WelfareInfo() {
            InstantFixClassMap.get(1480, 9294);
        }

        public String getTypeDesc() {
            IncrementalChange performer = InstantFixClassMap.get(1480, 9295);
            return performer != null ? (String) performer._access$dispatch(9295, this) : type_desc;
        }

        public String getEndTime() {
            IncrementalChange performer = InstantFixClassMap.get(1480, 9296);
            return performer != null ? (String) performer._access$dispatch(9296, this) : end_time;
        }

        public String getStartTime() {
            IncrementalChange performer = InstantFixClassMap.get(1480, 9297);
            return performer != null ? (String) performer._access$dispatch(9297, this) : start_time;
        }

        public String getAid() {
            IncrementalChange performer = InstantFixClassMap.get(1480, 9298);
            return performer != null ? (String) performer._access$dispatch(9298, this) : aid;
        }

        public String getType() {
            IncrementalChange performer = InstantFixClassMap.get(1480, 9299);
            return performer != null ? (String) performer._access$dispatch(9299, this) : type;
        }

        public String getMsg() {
            IncrementalChange performer = InstantFixClassMap.get(1480, 9300);
            return performer != null ? (String) performer._access$dispatch(9300, this) : msg;
        }

        public String getUrl() {
            IncrementalChange performer = InstantFixClassMap.get(1480, 9301);
            return performer != null ? (String) performer._access$dispatch(9301, this) : url;
        }

        public String getAdesc() {
            IncrementalChange performer = InstantFixClassMap.get(1480, 9302);
            return performer != null ? (String) performer._access$dispatch(9302, this) : adesc;
        }
    }

    /**
     * Only this constructor sets type. mExt and the boolean flags get their starting values from
     * field initialisers, which run for both constructors.
     */
    public ShopItemModel(int type) {
        InstantFixClassMap.get(1481, 9303);
        this.type = type;
    }

    /**
     * Leaves every field at its initialiser or default, so type is 0 and all Strings and lists are
     * null.
     */
    public ShopItemModel() {
        InstantFixClassMap.get(1481, 9304);
    }

    public int getType() {
        IncrementalChange performer = InstantFixClassMap.get(1481, 9305);
        return performer != null ? ((Number) performer._access$dispatch(9305, this)).intValue() : type;
    }

    /**
     * Stores obj under key, replacing any earlier value for the same key. HashMap accepts a null
     * key and null values. If mExt has been set to null, the call does nothing.
     */
    public void addExt(String key, Object obj) {
        IncrementalChange performer = InstantFixClassMap.get(1481, 9306);
        if (performer != null) {
            performer._access$dispatch(9306, this, key, obj);
        } else if (this.mExt != null) {
            this.mExt.put(key, obj);
        }
    }

    /**
     * Returns null for a missing key, for a stored null, and when the map itself is null alike, so
     * a null result cannot tell these three cases apart.
     */
    public Object getExt(String key) {
        IncrementalChange performer = InstantFixClassMap.get(1481, 9307);
        if (performer != null) {
            return performer._access$dispatch(9307, this, key);
        }
        if (this.mExt != null) {
            return this.mExt.get(key);
        }
        return null;
    }

    public String getRecommended_reason() {
        IncrementalChange performer = InstantFixClassMap.get(1481, 9308);
        return performer != null ? (String) performer._access$dispatch(9308, this) : this.recommended_reason;
    }

    public String getAdvert_msg() {
        IncrementalChange performer = InstantFixClassMap.get(1481, 9309);
        return performer != null ? (String) performer._access$dispatch(9309, this) : this.advert_msg;
    }

    public String getRank_str() {
        IncrementalChange performer = InstantFixClassMap.get(1481, 9310);
        return performer != null ? (String) performer._access$dispatch(9310, this) : this.rank_str;
    }

    public String getBdwmUrl() {
        IncrementalChange performer = InstantFixClassMap.get(1481, 9311);
        return performer != null ? (String) performer._access$dispatch(9311, this) : this.bdwm_url;
    }

    public String getShopMarkPic() {
        IncrementalChange performer = InstantFixClassMap.get(1481, 9312);
        return performer != null ? (String) performer._access$dispatch(9312, this) : this.shop_mark_pic;
    }

    public String[] getTopHotDish() {
        IncrementalChange performer = InstantFixClassMap.get(1481, 9313);
        return performer != null ? (String[]) performer._access$dispatch(9313, this) : this.top_hot_dish;
    }

    /**
     * Primitive arguments are boxed here and in the other numeric and boolean setters because the
     * dispatch call takes Objects. Returned numbers are read back through Number.
     */
    public void setIs_store(int is_store) {
        IncrementalChange performer = InstantFixClassMap.get(1481, 9314);
        if (performer != null) {
            performer._access$dispatch(9314, this, new Integer(is_store));
        } else {
            this.is_store = is_store;
        }
    }

    /**
     * Overrides the base-class getter, so shared base-class code sees this model's is_store.
     */
    @Override
    public int getIs_store() {
        IncrementalChange performer = InstantFixClassMap.get(1481, 9315);
        return performer != null ? ((Number) performer._access$dispatch(9315, this)).intValue() : this.is_store;
    }

    public double getShop_lng() {
        IncrementalChange performer = InstantFixClassMap.get(1481, 9316);
        return performer != null ? ((Number) performer._access$dispatch(9316, this)).doubleValue() : this.shop_lng;
    }

    public void setShop_lng(double shop_lng) {
        IncrementalChange performer = InstantFixClassMap.get(1481, 9317);
        if (performer != null) {
            performer._access$dispatch(9317, this, new Double(shop_lng));
        } else {
            this.shop_lng = shop_lng;
        }
    }

    public double getShop_lat() {
        IncrementalChange performer = InstantFixClassMap.get(1481, 9318);
        return performer != null ? ((Number) performer._access$dispatch(9318, this)).doubleValue() : this.shop_lat;
    }

    public void setShop_lat(double shop_lat) {
        IncrementalChange performer = InstantFixClassMap.get(1481, 9319);
        if (performer != null) {
            performer._access$dispatch(9319, this, new Double(shop_lat));
        } else {
            this.shop_lat = shop_lat;
        }
    }

    /**
     * Converts the raw string on each call. For example, "baidulogistics" gives BAIDU_LOGISTICS.
     * An unknown or missing string gives null, which showExpressTag treats as false, so callers
     * must handle null before switching on the result.
     */
    public PEISONG_TYPE getFront_logistics_type() {
        IncrementalChange performer = InstantFixClassMap.get(1481, 9320);
        return performer != null ? (PEISONG_TYPE) performer._access$dispatch(9320, this) : PEISONG_TYPE.getType(this.front_logistics_type);
    }

    @Override
    public String getFront_logistics_text() {
        IncrementalChange performer = InstantFixClassMap.get(1481, 9321);
        return performer != null ? (String) performer._access$dispatch(9321, this) : this.front_logistics_text;
    }

    /**
     * Getter and setter names differ in style from the field highcost_msg, but both read and write
     * that one field.
     */
    @Override
    public String getHighCostMsg() {
        IncrementalChange performer = InstantFixClassMap.get(1481, 9322);
        return performer != null ? (String) performer._access$dispatch(9322, this) : this.highcost_msg;
    }

    public void setHighCostMsg(String highcost_msg) {
        IncrementalChange performer = InstantFixClassMap.get(1481, 9323);
        if (performer != null) {
            performer._access$dispatch(9323, this, highcost_msg);
        } else {
            this.highcost_msg = highcost_msg;
        }
    }

    @Override
    public String getPeakCutdownMsg() {
        IncrementalChange performer = InstantFixClassMap.get(1481, 9324);
        return performer != null ? (String) performer._access$dispatch(9324, this) : this.peak_cutdown_msg;
    }

    public void setPeak_cutdown_msg(String peak_cutdown_msg) {
        IncrementalChange performer = InstantFixClassMap.get(1481, 9325);
        if (performer != null) {
            performer._access$dispatch(9325, this, peak_cutdown_msg);
        } else {
            this.peak_cutdown_msg = peak_cutdown_msg;
        }
    }

    /**
     * Sets the display text only; front_logistics_type, which drives getFront_logistics_type, is
     * left unchanged.
     */
    public void setFront_logistics_text(String front_logistics_text) {
        IncrementalChange performer = InstantFixClassMap.get(1481, 9326);
        if (performer != null) {
            performer._access$dispatch(9326, this, front_logistics_text);
        } else {
            this.front_logistics_text = front_logistics_text;
        }
    }

    @Override
    public String getStartDispatchText() {
        IncrementalChange performer = InstantFixClassMap.get(1481, 9327);
        return performer != null ? (String) performer._access$dispatch(9327, this) : this.start_dispatch_text;
    }

    @Override
    public void setStartDispatchText(String start_dispatch_text) {
        IncrementalChange performer = InstantFixClassMap.get(1481, 9328);
        if (performer != null) {
            performer._access$dispatch(9328, this, start_dispatch_text);
        } else {
            this.start_dispatch_text = start_dispatch_text;
        }
    }

    /**
     * Returns the int saled_month, not the String saled; the two are independent.
     */
    @Override
    public int getSaledMonth() {
        IncrementalChange performer = InstantFixClassMap.get(1481, 9329);
        return performer != null ? ((Number) performer._access$dispatch(9329, this)).intValue() : this.saled_month;
    }

    public void setSaled_month(int saled_month) {
        IncrementalChange performer = InstantFixClassMap.get(1481, 9330);
        if (performer != null) {
            performer._access$dispatch(9330, this, new Integer(saled_month));
        } else {
            this.saled_month = saled_month;
        }
    }

    public List<String> getKeywd() {
        IncrementalChange performer = InstantFixClassMap.get(1481, 9331);
        return performer != null ? (List) performer._access$dispatch(9331, this) : this.keywd;
    }

    public void setKeywd(List<String> keywd) {
        IncrementalChange performer = InstantFixClassMap.get(1481, 9332);
        if (performer != null) {
            performer._access$dispatch(9332, this, keywd);
        } else {
            this.keywd = keywd;
        }
    }

    @Override
    public String getCategory_flag() {
        IncrementalChange performer = InstantFixClassMap.get(1481, 9333);
        return performer != null ? (String) performer._access$dispatch(9333, this) : this.category_flag;
    }

    public void setCategory_flag(String category_flag) {
        IncrementalChange performer = InstantFixClassMap.get(1481, 9334);
        if (performer != null) {
            performer._access$dispatch(9334, this, category_flag);
        } else {
            this.category_flag = category_flag;
        }
    }

    /**
     * Reads mExpanded only. The brand-combine expansion is tracked separately in
     * mShopCombineExpand through isShopCombineExpand.
     */
    @Override
    public boolean isExpanded() {
        IncrementalChange performer = InstantFixClassMap.get(1481, 9335);
        return performer != null ? ((Boolean) performer._access$dispatch(9335, this)).booleanValue() : this.mExpanded;
    }

    public boolean isShopCombineExpand() {
        IncrementalChange performer = InstantFixClassMap.get(1481, 9336);
        return performer != null ? ((Boolean) performer._access$dispatch(9336, this)).booleanValue() : this.mShopCombineExpand;
    }

    /**
     * Changes mShopCombineExpand only; isExpanded keeps its own value.
     */
    public void setShopCombineExpand(boolean expand) {
        IncrementalChange performer = InstantFixClassMap.get(1481, 9337);
        if (performer != null) {
            performer._access$dispatch(9337, this, new Boolean(expand));
        } else {
            this.mShopCombineExpand = expand;
        }
    }

    @Override
    public void setExpanded(boolean isExpanded) {
        IncrementalChange performer = InstantFixClassMap.get(1481, 9338);
        if (performer != null) {
            performer._access$dispatch(9338, this, new Boolean(isExpanded));
        } else {
            this.mExpanded = isExpanded;
        }
    }

    public String getIsOnline() {
        IncrementalChange performer = InstantFixClassMap.get(1481, 9339);
        return performer != null ? (String) performer._access$dispatch(9339, this) : this.is_online;
    }

    @Override
    public String getDeliveryTime() {
        IncrementalChange performer = InstantFixClassMap.get(1481, 9340);
        return performer != null ? (String) performer._access$dispatch(9340, this) : this.delivery_time;
    }

    public void setDeliveryTime(String delivery_time) {
        IncrementalChange performer = InstantFixClassMap.get(1481, 9341);
        if (performer != null) {
            performer._access$dispatch(9341, this, delivery_time);
        } else {
            this.delivery_time = delivery_time;
        }
    }

    public String getSort() {
        IncrementalChange performer = InstantFixClassMap.get(1481, 9342);
        return performer != null ? (String) performer._access$dispatch(9342, this) : this.sort;
    }

    /**
     * Overrides the base getter and returns release_id unchanged.
     */
    @Override
    public String getReleaseId() {
        IncrementalChange performer = InstantFixClassMap.get(1481, 9343);
        return performer != null ? (String) performer._access$dispatch(9343, this) : this.release_id;
    }

    public String getBusinessStatusWeight() {
        IncrementalChange performer = InstantFixClassMap.get(1481, 9344);
        return performer != null ? (String) performer._access$dispatch(9344, this) : this.businessStatusWeight;
    }

    @Override
    public String getIsFavorited() {
        IncrementalChange performer = InstantFixClassMap.get(1481, 9345);
        return performer != null ? (String) performer._access$dispatch(9345, this) : this.is_favorited;
    }

    @Override
    public String getTakeout_cost_original() {
        IncrementalChange performer = InstantFixClassMap.get(1481, 9346);
        return performer != null ? (String) performer._access$dispatch(9346, this) : this.takeout_cost_original;
    }

    @Override
    public String getTakeoutCost() {
        IncrementalChange performer = InstantFixClassMap.get(1481, 9347);
        return performer != null ? (String) performer._access$dispatch(9347, this) : this.takeout_cost;
    }

    /**
     * Prefixes the currency sign to the raw text without formatting, so "5" becomes "￥5". Java
     * string concatenation turns a null field into the sign followed by "null".
     */
    @Override
    public String getTakeoutCostWithRMB() {
        IncrementalChange performer = InstantFixClassMap.get(1481, 9348);
        return performer != null ? (String) performer._access$dispatch(9348, this) : "￥" + this.takeout_cost;
    }

    @Override
    public String getAvgPrice() {
        IncrementalChange performer = InstantFixClassMap.get(1481, 9349);
        return performer != null ? (String) performer._access$dispatch(9349, this) : this.avg_price;
    }

    /**
     * Same rule as getTakeoutCostWithRMB, applied to avg_price.
     */
    @Override
    public String getAvgPriceWithRMB() {
        IncrementalChange performer = InstantFixClassMap.get(1481, 9350);
        return performer != null ? (String) performer._access$dispatch(9350, this) : "￥" + this.avg_price;
    }

    @Override
    public boolean hasNoTakeoutCost() {
        IncrementalChange performer = InstantFixClassMap.get(1481, 9351);
        if (performer != null) {
            return ((Boolean) performer._access$dispatch(9351, this)).booleanValue();
        }
        return TextUtils.isEmpty(this.takeout_cost) || NumberUtils.toDouble(this.takeout_cost) < 0.01d;
    }

    public String getShop_category_name() {
        IncrementalChange performer = InstantFixClassMap.get(1481, 9352);
        return performer != null ? (String) performer._access$dispatch(9352, this) : this.shop_category_name;
    }

    /**
     * hasNoTakeoutCost and getTakeoutCostWithRMB read this field on every call, so their results
     * follow the new value at once.
     */
    public void setTakeoutCost(String takeout_cost) {
        IncrementalChange performer = InstantFixClassMap.get(1481, 9353);
        if (performer != null) {
            performer._access$dispatch(9353, this, takeout_cost);
        } else {
            this.takeout_cost = takeout_cost;
        }
    }

    public String getIsCollected() {
        IncrementalChange performer = InstantFixClassMap.get(1481, 9354);
        return performer != null ? (String) performer._access$dispatch(9354, this) : this.is_collected;
    }

    /**
     * Returns the raw status value; the matching display text comes from getStatusText.
     */
    @Override
    public String getBussinessStatus() {
        IncrementalChange performer = InstantFixClassMap.get(1481, 9355);
        return performer != null ? (String) performer._access$dispatch(9355, this) : this.bussiness_status;
    }

    public void setBussinessStatus(String bussiness_status) {
        IncrementalChange performer = InstantFixClassMap.get(1481, 9356);
        if (performer != null) {
            performer._access$dispatch(9356, this, bussiness_status);
        } else {
            this.bussiness_status = bussiness_status;
        }
    }

    public String getCommentServiceNum() {
        IncrementalChange performer = InstantFixClassMap.get(1481, 9357);
        return performer != null ? (String) performer._access$dispatch(9357, this) : this.comment_service_num;
    }

    @Override
    public String getLogoUrl() {
        IncrementalChange performer = InstantFixClassMap.get(1481, 9358);
        return performer != null ? (String) performer._access$dispatch(9358, this) : this.logo_url;
    }

    public void setLogoUrl(String logo_url) {
        IncrementalChange performer = InstantFixClassMap.get(1481, 9359);
        if (performer != null) {
            performer._access$dispatch(9359, this, logo_url);
        } else {
            this.logo_url = logo_url;
        }
    }

    /**
     * Returned by reference; invoice_info stays null until assigned.
     */
    public InvoiceInfo getInvoiceInfo() {
        IncrementalChange performer = InstantFixClassMap.get(1481, 9360);
        return performer != null ? (InvoiceInfo) performer._access$dispatch(9360, this) : this.invoice_info;
    }

    /**
     * Returns the same value as getId; both read shop_id.
     */
    @Override
    public String getShopId() {
        IncrementalChange performer = InstantFixClassMap.get(1481, 9361);
        return performer != null ? (String) performer._access$dispatch(9361, this) : this.shop_id;
    }

    public void setShopId(String shop_id) {
        IncrementalChange performer = InstantFixClassMap.get(1481, 9362);
        if (performer != null) {
            performer._access$dispatch(9362, this, shop_id);
        } else {
            this.shop_id = shop_id;
        }
    }

    public DiscountInfo getDiscountInfo() {
        IncrementalChange performer = InstantFixClassMap.get(1481, 9363);
        return performer != null ? (DiscountInfo) performer._access$dispatch(9363, this) : this.discount_info;
    }

    public String getAverageScore() {
        IncrementalChange performer = InstantFixClassMap.get(1481, 9364);
        return performer != null ? (String) performer._access$dispatch(9364, this) : this.average_score;
    }

    /**
     * Also drives getRating, which parses average_score on every call.
     */
    public void setAverageScore(String avg_score) {
        IncrementalChange performer = InstantFixClassMap.get(1481, 9365);
        if (performer != null) {
            performer._access$dispatch(9365, this, avg_score);
        } else {
            this.average_score = avg_score;
        }
    }

    /**
     * Parses average_score through NumberUtils.toFloat on each call, so "4.5" gives 4.5f. No
     * separate rating field is kept, so setAverageScore is the way to change it.
     */
    @Override
    public float getRating() {
        IncrementalChange performer = InstantFixClassMap.get(1481, 9366);
        return performer != null ? ((Number) performer._access$dispatch(9366, this)).floatValue() : NumberUtils.toFloat(this.average_score);
    }

    @Override
    public String getShopName() {
        IncrementalChange performer = InstantFixClassMap.get(1481, 9367);
        return performer != null ? (String) performer._access$dispatch(9367, this) : this.shop_name;
    }

    public void setShopName(String shop_name) {
        IncrementalChange performer = InstantFixClassMap.get(1481, 9368);
        if (performer != null) {
            performer._access$dispatch(9368, this, shop_name);
        } else {
            this.shop_name = shop_name;
        }
    }

    public String getCommentDishNum() {
        IncrementalChange performer = InstantFixClassMap.get(1481, 9369);
        return performer != null ? (String) performer._access$dispatch(9369, this) : this.comment_dish_num;
    }

    public String getAverageServiceScore() {
        IncrementalChange performer = InstantFixClassMap.get(1481, 9370);
        return performer != null ? (String) performer._access$dispatch(9370, this) : this.average_service_score;
    }

    public String getEndTime() {
        IncrementalChange performer = InstantFixClassMap.get(1481, 9371);
        return performer != null ? (String) performer._access$dispatch(9371, this) : this.end_time;
    }

    public String getBrand() {
        IncrementalChange performer = InstantFixClassMap.get(1481, 9372);
        return performer != null ? (String) performer._access$dispatch(9372, this) : this.brand;
    }

    @Override
    public String getStartTime() {
        IncrementalChange performer = InstantFixClassMap.get(1481, 9373);
        return performer != null ? (String) performer._access$dispatch(9373, this) : this.start_time;
    }

    public String getCommentNum() {
        IncrementalChange performer = InstantFixClassMap.get(1481, 9374);
        return performer != null ? (String) performer._access$dispatch(9374, this) : this.comment_num;
    }

    /**
     * Returns the list held in welfare_basic_info, not a copy.
     */
    @Override
    public List<WelfareBasicInfo> getWelfareBasicInfos() {
        IncrementalChange performer = InstantFixClassMap.get(1481, 9375);
        return performer != null ? (List) performer._access$dispatch(9375, this) : this.welfare_basic_info;
    }

    /**
     * Returns the list held in welfare_act_info, not a copy.
     */
    @Override
    public List<WelfareActInfo> getWelfareActInfos() {
        IncrementalChange performer = InstantFixClassMap.get(1481, 9376);
        return performer != null ? (List) performer._access$dispatch(9376, this) : this.welfare_act_info;
    }

    /**
     * Without a performer this always returns null, because the class has no coupon field of its
     * own.
     */
    @Override
    public CollectionCoupon getCollection_coupon() {
        IncrementalChange performer = InstantFixClassMap.get(1481, 9377);
        return performer != null ? (CollectionCoupon) performer._access$dispatch(9377, this) : null;
    }

    /**
     * Returns brand_combine_shops as held, possibly null; see BrandCombineShops for the element
     * type.
     */
    public List<BrandCombineShops> getBrandCombineShops() {
        IncrementalChange performer = InstantFixClassMap.get(1481, 9378);
        return performer != null ? (List) performer._access$dispatch(9378, this) : this.brand_combine_shops;
    }

    @Override
    public String getTakeoutPrice() {
        IncrementalChange performer = InstantFixClassMap.get(1481, 9379);
        return performer != null ? (String) performer._access$dispatch(9379, this) : this.takeout_price;
    }

    /**
     * Same prefixing rule as getTakeoutCostWithRMB, applied to takeout_price.
     */
    @Override
    public String getTakeoutPriceWithRMB() {
        IncrementalChange performer = InstantFixClassMap.get(1481, 9380);
        return performer != null ? (String) performer._access$dispatch(9380, this) : "￥" + this.takeout_price;
    }

    /**
     * getTakeoutPriceWithRMB reads this field each call, so its output follows the new value.
     */
    public void setTakeoutPrice(String takeout_price) {
        IncrementalChange performer = InstantFixClassMap.get(1481, 9381);
        if (performer != null) {
            performer._access$dispatch(9381, this, takeout_price);
        } else {
            this.takeout_price = takeout_price;
        }
    }

    @Override
    public String getSaled() {
        IncrementalChange performer = InstantFixClassMap.get(1481, 9382);
        return performer != null ? (String) performer._access$dispatch(9382, this) : this.saled;
    }

    public String getIsCertificated() {
        IncrementalChange performer = InstantFixClassMap.get(1481, 9383);
        return performer != null ? (String) performer._access$dispatch(9383, this) : this.is_certificated;
    }

    public String getShopAnnouncement() {
        IncrementalChange performer = InstantFixClassMap.get(1481, 9384);
        return performer != null ? (String) performer._access$dispatch(9384, this) : this.shop_announcement;
    }

    public String getAverageDishScore() {
        IncrementalChange performer = InstantFixClassMap.get(1481, 9385);
        return performer != null ? (String) performer._access$dispatch(9385, this) : this.average_dish_score;
    }

    /**
     * Plain int flag, 0 until assigned; its meaning is decided by callers.
     */
    public int getIs_star_search_shop() {
        IncrementalChange performer = InstantFixClassMap.get(1481, 9386);
        return performer != null ? ((Number) performer._access$dispatch(9386, this)).intValue() : this.is_star_search_shop;
    }

    public void setIs_star_search_shop(int is_star_search_shop) {
        IncrementalChange performer = InstantFixClassMap.get(1481, 9387);
        if (performer != null) {
            performer._access$dispatch(9387, this, new Integer(is_star_search_shop));
        } else {
            this.is_star_search_shop = is_star_search_shop;
        }
    }

    public String getTop_list_tag() {
        IncrementalChange performer = InstantFixClassMap.get(1481, 9388);
        return performer != null ? (String) performer._access$dispatch(9388, this) : this.top_list_tag;
    }

    public void setTop_list_tag(String top_list_tag) {
        IncrementalChange performer = InstantFixClassMap.get(1481, 9389);
        if (performer != null) {
            performer._access$dispatch(9389, this, top_list_tag);
        } else {
            this.top_list_tag = top_list_tag;
        }
    }

    /**
     * Returned and replaced by reference; the list is not copied.
     */
    public List<String> getSpecial_shop_tags() {
        IncrementalChange performer = InstantFixClassMap.get(1481, 9390);
        return performer != null ? (List) performer._access$dispatch(9390, this) : this.special_shop_tags;
    }

    public void setSpecial_shop_tags(List<String> special_shop_tags) {
        IncrementalChange performer = InstantFixClassMap.get(1481, 9391);
        if (performer != null) {
            performer._access$dispatch(9391, this, special_shop_tags);
        } else {
            this.special_shop_tags = special_shop_tags;
        }
    }

    public String getCustomize_recommended_reason() {
        IncrementalChange performer = InstantFixClassMap.get(1481, 9392);
        return performer != null ? (String) performer._access$dispatch(9392, this) : this.customize_recommended_reason;
    }

    public void setCustomize_recommended_reason(String customize_recommended_reason) {
        IncrementalChange performer = InstantFixClassMap.get(1481, 9393);
        if (performer != null) {
            performer._access$dispatch(9393, this, customize_recommended_reason);
        } else {
            this.customize_recommended_reason = customize_recommended_reason;
        }
    }

    /**
     * Returns bussiness_status_text, not bussiness_status; the status value and its display text
     * are kept in separate fields.
     */
    @Override
    public String getStatusText() {
        IncrementalChange performer = InstantFixClassMap.get(1481, 9394);
        return performer != null ? (String) performer._access$dispatch(9394, this) : this.bussiness_status_text;
    }

    /**
     * Override that exposes advance_need_order_day under the base-class name.
     */
    @Override
    public int getAdvanceDay() {
        IncrementalChange performer = InstantFixClassMap.get(1481, 9395);
        return performer != null ? ((Number) performer._access$dispatch(9395, this)).intValue() : this.advance_need_order_day;
    }

    /**
     * Rows with the same non-null id compare as 0 at once. For example, two rows whose shop_id is
     * "123" are equal whatever else differs. Otherwise, including when this row's id is null, the
     * superclass decides. When this id is set, another must be non-null, since another.getId() is
     * called. The parameter type is fully qualified because it is a different BaseListItemModel
     * from the one imported above.
     */
    @Override
    public int compareTo(com.baidu.lbs.waimai.waimaihostutils.model.BaseListItemModel another) {
        IncrementalChange performer = InstantFixClassMap.get(1481, 9396);
        if (performer != null) {
            return ((Number) performer._access$dispatch(9396, this, another)).intValue();
        }
        if (getId() != null && getId().equals(another.getId())) {
            return 0;
        }
        return super.compareTo(another);
    }

    /**
     * Identity is the shop id, so getId and getShopId return the same value, and compareTo relies
     * on it.
     */
    @Override
    public String getId() {
        IncrementalChange performer = InstantFixClassMap.get(1481, 9397);
        return performer != null ? (String) performer._access$dispatch(9397, this) : this.shop_id;
    }

    /**
     * Returns the int distance; nested BrandCombineShops rows keep theirs as a String.
     */
    public int getDistance() {
        IncrementalChange performer = InstantFixClassMap.get(1481, 9398);
        return performer != null ? ((Number) performer._access$dispatch(9398, this)).intValue() : this.distance;
    }

    public void setDistance(int distance) {
        IncrementalChange performer = InstantFixClassMap.get(1481, 9399);
        if (performer != null) {
            performer._access$dispatch(9399, this, new Integer(distance));
        } else {
            this.distance = distance;
        }
    }

    /**
     * Builds a one-level JSON wrapper around the row's rank data. Position 3 with shop id "100"
     * and rank_str "top" gives {"common":{"rank":"3","shop_id":"100","rank_str":"top"}}. On
     * Android's org.json, putting a null value removes the key, so a missing shop id or rank
     * string is left out instead of written as null.
     */
    public String getRankData(int trickedPosition) {
        IncrementalChange performer = InstantFixClassMap.get(1481, 9400);
        if (performer != null) {
            return (String) performer._access$dispatch(9400, this, new Integer(trickedPosition));
        }
        // Returned only when building the JSON throws, so callers get an empty string rather than
        // an exception.
        String data = "";
        try {
            JSONObject jsonObject = new JSONObject();
            JSONObject common = new JSONObject();
            // String.valueOf stores the rank as a JSON string, not a number, so 3 is written as
            // "3".
            common.put("rank", String.valueOf(trickedPosition));
            common.put("shop_id", getShopId());
            common.put("rank_str", getRank_str());
            jsonObject.put("common", common);
            return jsonObject.toString();
        } catch (JSONException e) {
            return data;
        }
    }

    public ShopListGuessModel getGuessModel() {
        IncrementalChange performer = InstantFixClassMap.get(1481, 9401);
        return performer != null ? (ShopListGuessModel) performer._access$dispatch(9401, this) : this.mGuessModel;
    }

    /**
     * Replaces the reference held in mGuessModel; the model passed in is not copied.
     */
    public void setGuessModel(ShopListGuessModel guessModel) {
        IncrementalChange performer = InstantFixClassMap.get(1481, 9402);
        if (performer != null) {
            performer._access$dispatch(9402, this, guessModel);
        } else {
            this.mGuessModel = guessModel;
        }
    }

    public boolean isBrandCombineShowed() {
        IncrementalChange performer = InstantFixClassMap.get(1481, 9403);
        return performer != null ? ((Boolean) performer._access$dispatch(9403, this)).booleanValue() : this.isBrandCombineShowed;
    }

    /**
     * Only records the flag; nothing in this class reads it except isBrandCombineShowed.
     */
    public void setBrandCombineShowed(boolean brandCombineShowed) {
        IncrementalChange performer = InstantFixClassMap.get(1481, 9404);
        if (performer != null) {
            performer._access$dispatch(9404, this, new Boolean(brandCombineShowed));
        } else {
            this.isBrandCombineShowed = brandCombineShowed;
        }
    }

    /**
     * Non-static inner class, so creating one needs an enclosing ShopItemModel instance, as in
     * outer.new BrandCombineShops(). Its fields mirror a subset of the outer row, but distance
     * here is a String.
     */
    public class BrandCombineShops {
        public String bdwm_url;
        public String delivery_time;
        public String distance;
        public String logo_url;
        public String shop_id;
        public String shop_name;

        public BrandCombineShops() {
            InstantFixClassMap.get(1478, 9274);
        }

        public String getShop_id() {
            IncrementalChange performer = InstantFixClassMap.get(1478, 9275);
            return performer != null ? (String) performer._access$dispatch(9275, this) : shop_id;
        }

        public void setShop_id(String shop_id) {
            IncrementalChange performer = InstantFixClassMap.get(1478, 9276);
            if (performer != null) {
                performer._access$dispatch(9276, this, shop_id);
            } else {
                this.shop_id = shop_id;
            }
        }

        public String getShop_name() {
            IncrementalChange performer = InstantFixClassMap.get(1478, 9277);
            return performer != null ? (String) performer._access$dispatch(9277, this) : shop_name;
        }

        public void setShop_name(String shop_name) {
            IncrementalChange performer = InstantFixClassMap.get(1478, 9278);
            if (performer != null) {
                performer._access$dispatch(9278, this, shop_name);
            } else {
                this.shop_name = shop_name;
            }
        }

        public String getLogo_url() {
            IncrementalChange performer = InstantFixClassMap.get(1478, 9279);
            return performer != null ? (String) performer._access$dispatch(9279, this) : logo_url;
        }

        public void setLogo_url(String logo_url) {
            IncrementalChange performer = InstantFixClassMap.get(1478, 9280);
            if (performer != null) {
                performer._access$dispatch(9280, this, logo_url);
            } else {
                this.logo_url = logo_url;
            }
        }

        public String getDelivery_time() {
            IncrementalChange performer = InstantFixClassMap.get(1478, 9281);
            return performer != null ? (String) performer._access$dispatch(9281, this) : delivery_time;
        }

        public void setDelivery_time(String delivery_time) {
            IncrementalChange performer = InstantFixClassMap.get(1478, 9282);
            if (performer != null) {
                performer._access$dispatch(9282, this, delivery_time);
            } else {
                this.delivery_time = delivery_time;
            }
        }

        /**
         * Returns the String distance, unlike the int distance of the enclosing row.
         */
        public String getDistance() {
            IncrementalChange performer = InstantFixClassMap.get(1478, 9283);
            return performer != null ? (String) performer._access$dispatch(9283, this) : distance;
        }

        public void setDistance(String distance) {
            IncrementalChange performer = InstantFixClassMap.get(1478, 9284);
            if (performer != null) {
                performer._access$dispatch(9284, this, distance);
            } else {
                this.distance = distance;
            }
        }

        /**
         * Returns bdwm_url for this sibling shop; the enclosing row keeps its own value in a field
         * of the same name.
         */
        public String getBdwm_url() {
            IncrementalChange performer = InstantFixClassMap.get(1478, 9285);
            return performer != null ? (String) performer._access$dispatch(9285, this) : bdwm_url;
        }

        public void setBdwm_url(String bdwm_url) {
            IncrementalChange performer = InstantFixClassMap.get(1478, 9286);
            if (performer != null) {
                performer._access$dispatch(9286, this, bdwm_url);
            } else {
                this.bdwm_url = bdwm_url;
            }
        }
    }
}
