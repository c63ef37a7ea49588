/*
 * Describes a recommended shop, built on the same base type as ShopCarItemModel so that
 * ShopCarListModel.getDataSet can list both after one another. It keeps its own expanded flag but
 * answers the selection, region and edit questions with a fixed false, and several display getters
 * return fixed empty or zero values. The price helpers prefix the takeout price and cost with the
 * ￥ sign. hasNoTakeoutCost decides whether a cost counts as none.
 */
package com.rallavik.shopmenu.model.shopcar;

import android.text.TextUtils;

import com.baidu.lbs.waimai.waimaihostutils.model.WelfareActInfo;
import com.baidu.lbs.waimai.waimaihostutils.utils.TypeUtil;

import java.util.ArrayList;
import java.util.List;

public class ShopCarRecommendModel extends BaseShopCarItemModel {

    private String shop_id;
    private String bdwm_url;
    private String shop_name;
    private String logo_url;
    private String delivery_time;
    private String front_logistics_type;
    private String front_logistics_text;
    private String takeout_price;
    private String takeout_cost;
    private List<WelfareActInfo> welfare_act_info;// 商家福利优惠
    private ArrayList<String> recommend_texts;
    private ArrayList<GlobalCarRecommendDish> recommend_dishes;

    /**
     * Starts collapsed; only setExpanded changes it.
     */
    private boolean mExpanded = false;

    @Override
    public boolean isExpanded() {
        return mExpanded;
    }

    @Override
    public void setExpanded(boolean isExpanded) {
        this.mExpanded = isExpanded;
    }

    public String getBdwmUrl() {
        return bdwm_url;
    }

    public ArrayList<GlobalCarRecommendDish> getRecommendDishes() {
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

    /**
     * Fixed false, so recommended shops never count as selected, in region or in edit, whatever
     * their data.
     */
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

    public String getCategory_flag() {
        return "";
    }

    public int getIs_store() {
        return 0;
    }

    public String getTakeout_cost_original() {
        return "";
    }

    public String getTakeoutPriceWithRMB() {
        return "￥" + takeout_price;
    }

    public boolean hasNoTakeoutCost() {
        // Treats an empty cost or any parsed value below 0.01 as no cost: "0" and "0.004" give
        // true, "0.01" and "3.5" give false.
        return TextUtils.isEmpty(takeout_cost) || TypeUtil.parseDouble(takeout_cost) < 0.01;
    }

    public String getTakeoutCostWithRMB() {
        return "￥" + takeout_cost;
    }

    public String getHighCostMsg() {
        return "";
    }

    public String getPeakCutdownMsg() {
        return "";
    }

    /**
     * One recommended dish with a name, url, bdwm_url and item id, all read-only strings.
     */
    public static class GlobalCarRecommendDish {
        private String name;
        private String url;
        private String bdwm_url;
        private String item_id;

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
