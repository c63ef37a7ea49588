/*
 * Holds the filters and context for a shop list query: search word, taste, sort order, promotion
 * tag, coordinates, city, tag and extended search. Fields are public and also reachable through
 * setters and getters. The helper checks read the current filters, and clone() gives an
 * independent copy that can be changed without touching the original.
 */
package com.baidu.lbs.waimai.model;

import android.text.TextUtils;

public class ShopListParams implements Cloneable {

    /**
     * Starts as null, unlike the other string filters, which start as "".
     */
    public String wd;
    public String taste = "";
    public boolean isBaiduShoplist;
    public String sortby = ""; // 排序
    public String promotion = ""; // 标签
    public double mLat = 0;
    public double mLng = 0;
    public String key = "";
    public String cityid;
    public String bduss = "";
    public String tagId = "";
    public String extend_search = "";

    public void setExtend_search(String extend_search) {
        this.extend_search = extend_search;
    }

    public String getExtend_search() {
        return extend_search;
    }

    public void setTagId(String tagId) {
        this.tagId = tagId;
    }

    public String getTagId() {
        return tagId;
    }

    public boolean isBaiduShoplist() {
        return isBaiduShoplist;
    }

    public void setBaiduShoplist(boolean baiduShoplist) {
        isBaiduShoplist = baiduShoplist;
    }

    /**
     * TextUtils.isEmpty counts both null and "" as empty, so the initial null wd still counts as
     * no filter; key, cityid, tagId, extend_search and the coordinates are not checked.
     */
    public boolean noFilter() {
        return TextUtils.isEmpty(wd) && TextUtils.isEmpty(taste) && TextUtils.isEmpty(sortby)
                && TextUtils.isEmpty(promotion);
    }

    public boolean isNoPromotion() {
        return TextUtils.isEmpty(promotion);
    }

    public String getBuduss() {
        return bduss;
    }

    public void setBuduss(String bduss) {
        this.bduss = bduss;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getCityid() {
        return cityid;
    }

    public void setCityid(String cityid) {
        this.cityid = cityid;
    }

    public double getLat() {
        return mLat;
    }

    public double getLng() {
        return mLng;
    }

    public void setLat(double lat) {
        mLat = lat;
    }

    public void setLng(double lng) {
        mLng = lng;
    }

    public String getWd() {
        return wd;
    }

    public String getTaste() {
        return taste;
    }

    public String getSortby() {
        return sortby;
    }

    /**
     * Returns true only when sortby is "month_sales" or "distance". It calls equals on sortby
     * itself, so sortby must be non-null here, while the two checks below put the literal first
     * and return false for null.
     */
    public boolean isSoryByEmpty() {
        return sortby.equals("month_sales") || sortby.equals("distance");
    }

    public boolean isSortByDistance() {
        return "distance".equals(sortby);
    }

    public boolean isSortBySales() {
        return "month_sales".equals(sortby);
    }

    /**
     * The check is a substring match, so a value such as "a,star_search" also returns true; empty
     * or null returns false before contains is reached.
     */
    public boolean isSelectStar(){
        return !TextUtils.isEmpty(extend_search) && extend_search.contains("star_search");
    }

    public String getPromotion() {
        return promotion;
    }

    public void setWd(String wd) {
        this.wd = wd;
    }

    public void setTaste(String taste) {
        this.taste = taste;
    }

    public void setSortby(String sortby) {
        this.sortby = sortby;
    }

    public void setPromotion(String promotion) {
        this.promotion = promotion;
    }

    /**
     * Object.clone makes a field-by-field copy; every field is a String, boolean or double, so
     * setting a field on the copy leaves the original unchanged.
     */
    @Override
    public ShopListParams clone() throws CloneNotSupportedException {
        return (ShopListParams) super.clone();
    }
}
