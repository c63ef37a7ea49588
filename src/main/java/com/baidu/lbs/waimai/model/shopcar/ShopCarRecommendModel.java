/*
 * Recommended shop shown in the cart list next to real cart shops. It reports itself as never
 * selected, never in range and never in edit. It formats takeout price and cost with a yuan sign,
 * and it decides whether delivery is free from the cost text. Several getters are fixed stubs
 * returning an empty string or 0, so code that handles cart shops and recommendations the same way
 * still gets values.
 */
package com.baidu.lbs.waimai.model.shopcar;

import android.text.TextUtils;

import com.baidu.lbs.waimai.model.ShopHotItemModel;
import com.baidu.lbs.waimai.model.WelfareActInfo;
import com.baidu.lbs.waimai.util.NumberUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 购物车中的推荐
 *
 */
public class ShopCarRecommendModel extends BaseShopCarItemModel {

    private String shop_id;
    private String shop_name;
    private String logo_url;
    private String bdwm_url;
    private String delivery_time;
    private String front_logistics_type;
    private String front_logistics_text;
    private String takeout_price;
    private String takeout_cost;
    private List<WelfareActInfo> welfare_act_info;
    private ArrayList<String> recommend_texts;
    private ArrayList<ShopHotItemModel.RecommendDish> recommend_dishes;

    /**
     * Expanded state of the welfare row, held only on this object and starting collapsed.
     */
    private boolean mExpanded = false;

    @Override
    public boolean isExpanded() {
        return this.mExpanded;
    }

    @Override
    public void setExpanded(boolean expand) {
        this.mExpanded = expand;
    }

    public String getBdwmUrl() {
        return bdwm_url;
    }

    public ArrayList<ShopHotItemModel.RecommendDish> getRecommendDishes() {
        return recommend_dishes;
    }

    @Override
    public String getShopId() {
        return shop_id;
    }

    public String getShop_name() {
        return shop_name;
    }

    public String getLogo_url() {
        return logo_url;
    }

    public String getDelivery_time() {
        return delivery_time;
    }

    public String getFront_logistics_type() {
        return front_logistics_type;
    }

    public String getFront_logistics_text() {
        return front_logistics_text;
    }

    public String getTakeout_price() {
        return takeout_price;
    }

    public String getTakeout_cost() {
        return takeout_cost;
    }

    @Override
    public List<WelfareActInfo> getWelfareActInfos() {
        return welfare_act_info;
    }

    public ArrayList<String> getRecommend_texts() {
        return recommend_texts;
    }

    @Override
    public boolean getIsSelect() {
        return false;
    }

    @Override
    public boolean getIsInRegin() {
        return false;
    }

    @Override
    public boolean getIsInEdit() {
        return false;
    }

    public String getTakeoutPriceWithRMB() {
        // Plain concatenation, so a null price yields the yuan sign followed by null.
        return "￥" + takeout_price;
    }

    public boolean hasNoTakeoutCost() {
        // Treats an empty cost, or one below 0.01 after parsing, as free delivery. For example
        // "0.005" gives true and "3" gives false.
        return TextUtils.isEmpty(takeout_cost) || NumberUtils.toDouble(takeout_cost) < 0.01;
    }

    public String getTakeoutCostWithRMB() {
        return "￥" + takeout_cost;
    }

    /**
     * Fixed empty message. There is no high-cost text for a recommendation.
     */
    public String getHighCostMsg() {
        return "";
    }

    public String getPeakCutdownMsg() {
        return "";
    }

    public String getCategory_flag() {
        return "";
    }

    /**
     * Always 0 for a recommendation.
     */
    public int getIs_store() {
        return 0;
    }

    public String getTakeout_cost_original() {
        return "";
    }
}
