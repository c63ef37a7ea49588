/*
 * Defines the read-only contract a shop list item must fulfil on top of BaseShopInfoModel.
 * Subclasses supply the shop's identity, its timing and delivery texts, its ratings and sales, and
 * its status and welfare info. Prices and costs appear as paired plain and WithRMB string getters,
 * so callers choose whether to show the currency form. Only one value can be written through this
 * type.
 */
package com.baidu.lbs.waimai.model;

import java.util.List;

import me.ele.star.waimaihostutils.model.BaseShopInfoModel;

public abstract class BaseShopItemModel extends BaseShopInfoModel {
    public static final long serialVersionUID = 2139341344041530318L;

    public abstract String getStartTime();

    public abstract String getDeliveryTime();

    public abstract String getAvgPriceWithRMB();

    public abstract String getAvgPrice();

    public abstract String getTakeoutPriceWithRMB();

    public abstract String getTakeoutCostWithRMB();

    public abstract String getTakeoutCost();

    public abstract String getTakeoutPrice();

    public abstract String getLogoUrl();

    public abstract String getShopId();

    public abstract String getIsFavorited();

    public abstract String getShopName();

    public abstract float getRating();

    public abstract String getSaled();

    public abstract int getIs_store();

    public abstract String getFront_logistics_text();

    public abstract String getStatusText();

    public abstract List<WelfareBasicInfo> getWelfareBasicInfos();

    public abstract String getBussinessStatus();

    public abstract int getSaledMonth();

    public abstract String getTakeout_cost_original();

    public abstract String getHighCostMsg();

    public abstract String getStartDispatchText();

    /**
     * setStartDispatchText is the only setter in this contract; every other value can only be read
     * through this type.
     */
    public abstract void setStartDispatchText(String startDispatchText);

    public abstract String getPeakCutdownMsg();
    
    public abstract boolean hasNoTakeoutCost();

    /**
     * 预定时间
     */
    public abstract int getAdvanceDay();

    public abstract String getCategory_flag();

    public abstract String getReleaseId();

}
