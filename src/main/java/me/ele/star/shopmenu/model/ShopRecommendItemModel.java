package me.ele.star.shopmenu.model;

import android.text.TextUtils;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import me.ele.star.comuilib.model.BaseListItemModel;
import me.ele.star.waimaihostutils.utils.NumberUtils;

/**
 * Prices, costs and the score are kept as strings and converted only by the getters that need a
 * number. Field names are used exactly as declared.
 */
public class ShopRecommendItemModel extends BaseListItemModel {
    public String start_dispatch_text;
    public String avg_price;
    public String average_score;
    public String peak_cutdown_msg;
    public String highcost_msg;
    public String advert_msg;
    public String shop_mark_pic;
    public String shop_id;
    public String shop_name;

    public String logo_url;
    public String takeout_price;
    /**
     * distance and saled_month are primitives, so a missing value reads as 0, not null.
     */
    public int distance;

    public String takeout_cost;
    public String takeout_cost_original;

    public String delivery_time;
    public int saled_month;
    public String bussiness_status;

    public String bdwm_url;
    public String front_logistics_text;

    /**
     * Instantiates a new Shop recommend item model.
     */
    public ShopRecommendItemModel() {
        InstantFixClassMap.get(2219, 14034);
    }

    /**
     * Gets start dispatch text.
     *
     * @return the start dispatch text
     */
    public String getStartDispatchText() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2219, 14035);
        return incrementalChange != null ? (String) incrementalChange._access$dispatch(14035, this) : start_dispatch_text;
    }

    /**
     * Gets avg price.
     *
     * @return the avg price
     */
    public String getAvgPrice() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2219, 14036);
        return incrementalChange != null ? (String) incrementalChange._access$dispatch(14036, this) : avg_price;
    }

    /**
     * Gets avg price with rmb.
     *
     * @return the avg price with rmb
     */
    public String getAvgPriceWithRMB() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2219, 14037);
        // The yen sign is added to the raw string with no formatting, e.g. "15" gives "￥15". A
        // null avg_price gives "￥null".
        return incrementalChange != null ? (String) incrementalChange._access$dispatch(14037, this) : "￥" + avg_price;
    }

    /**
     * Gets rating.
     *
     * @return the rating
     */
    public float getRating() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2219, 14038);
        // The score string is parsed again on every call and nothing is cached, so a change to
        // average_score shows up at once. getAverage_score returns the unparsed form.
        return incrementalChange != null ? ((Number) incrementalChange._access$dispatch(14038, this)).floatValue() : NumberUtils.parseFloat(average_score);
    }

    /**
     * Gets advert _msg.
     *
     * @return the advert _msg
     */
    public String getAdvert_msg() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2219, 14039);
        return incrementalChange != null ? (String) incrementalChange._access$dispatch(14039, this) : advert_msg;
    }

    /**
     * Gets peak cutdown msg.
     *
     * @return the peak cutdown msg
     */
    public String getPeakCutdownMsg() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2219, 14040);
        return incrementalChange != null ? (String) incrementalChange._access$dispatch(14040, this) : peak_cutdown_msg;
    }

    /**
     * Gets high cost msg.
     *
     * @return the high cost msg
     */
    public String getHighCostMsg() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2219, 14041);
        return incrementalChange != null ? (String) incrementalChange._access$dispatch(14041, this) : highcost_msg;
    }

    /**
     * Gets shop mark pic.
     *
     * @return the shop mark pic
     */
    public String getShopMarkPic() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2219, 14042);
        return incrementalChange != null ? (String) incrementalChange._access$dispatch(14042, this) : shop_mark_pic;
    }

    /**
     * Gets shop _id.
     *
     * @return the shop _id
     */
    public String getShop_id() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2219, 14043);
        return incrementalChange != null ? (String) incrementalChange._access$dispatch(14043, this) : shop_id;
    }

    /**
     * Gets shop _name.
     *
     * @return the shop _name
     */
    public String getShop_name() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2219, 14044);
        return incrementalChange != null ? (String) incrementalChange._access$dispatch(14044, this) : shop_name;
    }

    /**
     * Gets logo _url.
     *
     * @return the logo _url
     */
    public String getLogo_url() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2219, 14045);
        return incrementalChange != null ? (String) incrementalChange._access$dispatch(14045, this) : logo_url;
    }

    /**
     * Gets distance.
     *
     * @return the distance
     */
    public int getDistance() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2219, 14046);
        return incrementalChange != null ? ((Number) incrementalChange._access$dispatch(14046, this)).intValue() : distance;
    }

    /**
     * 获得起送价，并加入￥符号
     *
     * @return takeOutPriceWithRMB
     */
    public String getTakeoutPriceWithRMB() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2219, 14047);
        // This is plain concatenation, so "20" becomes "￥20" and "20.50" stays "20.50" after the
        // sign.
        return incrementalChange != null ? (String) incrementalChange._access$dispatch(14047, this) : "￥" + takeout_price;
    }

    /**
     * 获得配送费，并加入￥符号
     *
     * @return TakeoutCostWithRMB
     */
    public String getTakeoutCostWithRMB() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2219, 14048);
        return incrementalChange != null ? (String) incrementalChange._access$dispatch(14048, this) : "￥" + takeout_cost;
    }

    /**
     * 是否不需要配送费
     */
    public boolean hasNoTakeoutCost() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2219, 14049);
        // Returns true when takeout_cost is null or empty, or when it parses below 0.01. So "0",
        // "0.00" and "0.005" count as no fee, while "0.01" counts as a fee. A threshold is used
        // instead of equality with zero so that tiny parsed remainders still count as free.
        if (incrementalChange != null) {
            return (Boolean) incrementalChange._access$dispatch(14049, this);
        }
        // isEmpty is checked first, so null or "" never reaches parseDouble.
        return TextUtils.isEmpty(takeout_cost) || NumberUtils.parseDouble(takeout_cost) < 0.01;
    }

    /**
     * Get takeout _cost string.
     *
     * @return the string
     */
    public String getTakeout_cost() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2219, 14050);
        // This is the raw cost without the yen sign. Use getTakeoutCostWithRMB for display text.
        return incrementalChange != null ? (String) incrementalChange._access$dispatch(14050, this) : takeout_cost;
    }

    /**
     * Get takeout _cost _original string.
     *
     * @return the string
     */
    public String getTakeout_cost_original() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2219, 14051);
        // This is stored alongside takeout_cost, but no method here compares or combines the two.
        return incrementalChange != null ? (String) incrementalChange._access$dispatch(14051, this) : takeout_cost_original;
    }

    /**
     * Get delivery _time string.
     *
     * @return the string
     */
    public String getDelivery_time() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2219, 14052);
        return incrementalChange != null ? (String) incrementalChange._access$dispatch(14052, this) : delivery_time;
    }

    /**
     * Get saled _month int.
     *
     * @return the int
     */
    public int getSaled_month() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2219, 14053);
        return incrementalChange != null ? ((Number) incrementalChange._access$dispatch(14053, this)).intValue() : saled_month;
    }

    /**
     * Get average _score string.
     *
     * @return the string
     */
    public String getAverage_score() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2219, 14054);
        return incrementalChange != null ? (String) incrementalChange._access$dispatch(14054, this) : average_score;
    }

    /**
     * Get takeout _price string.
     *
     * @return the string
     */
    public String getTakeout_price() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2219, 14055);
        return incrementalChange != null ? (String) incrementalChange._access$dispatch(14055, this) : takeout_price;
    }

    /**
     * Get bussiness _status string.
     *
     * @return the string
     */
    public String getBussiness_status() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2219, 14056);
        return incrementalChange != null ? (String) incrementalChange._access$dispatch(14056, this) : bussiness_status;
    }

    /**
     * Get bdwm _url string.
     *
     * @return the string
     */
    public String getBdwm_url() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2219, 14057);
        return incrementalChange != null ? (String) incrementalChange._access$dispatch(14057, this) : bdwm_url;
    }

    /**
     * Get front _logistics _text string.
     *
     * @return the string
     */
    public String getFront_logistics_text() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2219, 14058);
        return incrementalChange != null ? (String) incrementalChange._access$dispatch(14058, this) : front_logistics_text;
    }
}
