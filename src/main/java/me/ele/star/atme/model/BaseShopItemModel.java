/*
 * Abstract shop-summary contract on top of BaseShopInfoModel. It declares the accessors a concrete
 * shop item must supply: ids, logo, name and rating; prices and delivery cost, including the
 * variants suffixed WithRMB; sales, delivery and status strings; and a list of WelfareBasicInfo
 * entries. Only the constructor has a body, and it calls InstantFixClassMap.get and discards the
 * result. All data storage and formatting is left to subclasses.
 */
package me.ele.star.atme.model;

import com.android.tools.fd.runtime.InstantFixClassMap;

import java.util.List;

import me.ele.star.waimaihostutils.model.BaseShopInfoModel;

/**
 * @description: 外卖商家 基本信息
 */
public abstract class BaseShopItemModel extends BaseShopInfoModel {
    /**
     * Fixed serialization id shared by every subclass that does not declare its own.
     */
    public static final long serialVersionUID = 2139341344041530318L;

    public BaseShopItemModel() {
        InstantFixClassMap.get(1402, 8794);
    }

    public abstract String getReleaseId();

    public abstract String getIsFavorited();

    public abstract String getLogoUrl();

    public abstract String getShopName();

    public abstract float getRating();

    public abstract String getAvgPrice();

    public abstract String getAvgPriceWithRMB();

    public abstract String getTakeoutCost();

    public abstract String getTakeoutCostWithRMB();

    public abstract String getTakeoutPrice();

    public abstract String getTakeoutPriceWithRMB();

    public abstract boolean hasNoTakeoutCost();

    public abstract String getStartTime();

    public abstract int getAdvanceDay();

    public abstract String getHighCostMsg();

    public abstract String getPeakCutdownMsg();

    public abstract String getDeliveryTime();

    public abstract int getSaledMonth();

    public abstract List<WelfareBasicInfo> getWelfareBasicInfos();

    public abstract String getSaled();

    public abstract String getTakeout_cost_original();

    public abstract String getFront_logistics_text();

    public abstract int getIs_store();

    public abstract String getCategory_flag();

    public abstract String getBussinessStatus();

    public abstract String getStatusText();

    /**
     * The one setter in this contract, so start-dispatch text is the only value here that callers
     * are meant to overwrite; getStartDispatchText must return what was set.
     */
    public abstract void setStartDispatchText(String startDispatchText);

    public abstract String getStartDispatchText();

    public abstract String getShopId();
}
