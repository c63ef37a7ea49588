/*
 * Declares the abstract contract that a shop list item must meet on top of BaseShopInfoModel.
 * Concrete subclasses supply every value, so callers can read shop name, rating, prices, delivery
 * costs and status text the same way whatever type backs the item. The contract has one mutator,
 * the start-dispatch text setter. Many values come back as strings, including flags and amounts,
 * so callers compare or parse them themselves.
 */
package com.rallavik.baidu.atme.model;

import com.baidu.lbs.waimai.waimaihostutils.model.BaseShopInfoModel;

import java.util.List;

/**
 * 店铺列表项基类
 *
 */
public abstract class BaseShopItemModel extends BaseShopInfoModel {

    /**
     * Pins this class's serialization version, so Java serialization does not derive one from the
     * class shape.
     */
    private static final long serialVersionUID = 2139341344041530318L;

    public abstract String getShopId();

    public abstract int getIs_store();

    public abstract String getIsFavorited(); // 1:已收藏 0：未收藏

    public abstract String getStartTime();

    public abstract String getShopName();

    public abstract float getRating();

    public abstract String getLogoUrl();

    public abstract String getSaled();

    public abstract int getSaledMonth();

    public abstract String getAvgPrice();

    public abstract String getAvgPriceWithRMB();

    public abstract String getTakeout_cost_original();

    public abstract String getTakeoutCost();

    public abstract String getTakeoutCostWithRMB();

    public abstract boolean hasNoTakeoutCost();

    public abstract String getTakeoutPrice();

    public abstract String getTakeoutPriceWithRMB();

    public abstract String getBussinessStatus();

    public abstract int getAdvanceDay();

    public abstract String getDeliveryTime();

    public abstract String getPeakCutdownMsg();

    public abstract String getHighCostMsg();
    /**
     * This setter and getStartDispatchText form the only writable pair in the contract, so the
     * start-dispatch text a subclass returns may have been replaced after the item was built.
     */
    public abstract void setStartDispatchText(String startDispatchText);
    public abstract String getStartDispatchText();

    public abstract List<WelfareBasicInfo> getWelfareBasicInfos();

    public abstract String getCategory_flag();

    public abstract String getStatusText();

    public abstract String getFront_logistics_text();

    public abstract String getReleaseId();
}
