/*
 * Holds the shop-level fields of a non-catering shop, mostly as raw strings and lists, and serves
 * them through plain getters plus a few setters. Answers such as whether delivery is free or what
 * isBaiduShop reports are worked out from those strings on each call rather than stored.
 * getShopDetail is the bridge to ShopDetailModel: it copies a chosen subset of fields into a new
 * instance and turns the welfare lists into arrays. NonCateringShopViewModel also reads this
 * object to stamp shop-wide values such as business status and takeout prices onto every menu
 * item.
 */
package com.baidu.lbs.waimai.model;

import android.text.TextUtils;

import com.baidu.lbs.waimai.util.NumberUtils;

import java.util.List;

/**
 * Shop-level details for a non-catering shop. Almost every value is kept as a String, and numeric
 * checks parse it on demand through NumberUtils.
 */
public class NonCateringShopInfoModel {
    private static final String IS_BAIDU_SUPPORT_SHOP = "baidu";
    private String address;
    private String average_dish_score;
    private String average_score;
    private String average_service_score;
    private String average_time;

    /**
     * Raw flag read only by isBaiduShop, which counts only the exact string "1" as true.
     */
    private String baidu_support;

    private List<BusinessHours> bussiness_hours;
    /**
     * Raw business status code; NonCateringShopViewModel copies it onto each menu item, where
     * isShopRest treats 1 or 4 and isShopOrdering treats 2 as meaningful.
     */
    private String bussiness_status;
    private String bussiness_time;
    private String category;
    private String category_flag;
    private String city_id;

    private String comment_dish_num;
    private String comment_num;
    private String comment_service_num;
    private List<String> cooking_stove_info;
    private List<String> delivery_announcement;
    private String delivery_time;

    private DiscountInfo discount_info;
    private String end_time;

    private InvoiceInfo invoice_info;
    private String is_certificated;
    private String is_favorited;
    private String is_online;
    private String is_store;
    private String logo_url;
    private String na_notice;
    private String release_id;

    private String resource_shop_id;
    private String saled;
    private String saled_month;
    private ShareTip share_tip;
    private String shop_announcement;

    private String shop_background_category;
    private String shop_background_url;
    private List<String> shop_certification_info;
    private String shop_certification_url;
    private String shop_id;

    private String shop_lat;
    private String shop_logo;
    private String shop_lng;

    private String shop_name;
    private List<String> shop_phone_arr;
    private List<String> shop_photo_info;
    private String shop_safety_url;
    private SourceInfo source_info;
    private String start_time;
    private String status_text;

    private String takeout_box_price;
    /**
     * Delivery fee as text; hasNoTakeoutCost parses it on every call, so a changed value takes
     * effect at once.
     */
    private String takeout_cost;

    private String takeout_cost_range;
    private String takeout_price;
    private List<WelfareActInfo> welfare_act_info;

    private List<WelfareBasicInfo> welfare_basic_info;
    private List<WelfareInfo> welfare_info;
    private String front_logistics_text;
    /**
     * May be absent; getFrontLogisticsBrand fills it in lazily, so read it through that getter
     * rather than the field.
     */
    private FrontLogisticsBrand front_logistics_brand;

    /**
     * Substitutes the object from FrontLogisticsBrand.createNullFrontLogisticsBrand when the field
     * is null and keeps it in the field, so every later call, and getShopDetail, receives that
     * same instance instead of building a new one.
     */
    public FrontLogisticsBrand getFrontLogisticsBrand() {
        if (front_logistics_brand == null) {
            front_logistics_brand = FrontLogisticsBrand.createNullFrontLogisticsBrand();
        }
        return front_logistics_brand;
    }

    public String getSaledMonth() {
        return saled_month;
    }

    public String getIsStore() {
        return is_store;
    }

    public void setIsStore(String isStore) {
        this.is_store = isStore;
    }

    public ShareTip getShareTip() {
        return share_tip;
    }

    public void setShareTip(ShareTip shareTip) {
        this.share_tip = shareTip;
    }

    public String getStatusText() {
        return status_text;
    }

    public String getFrontLogisticsText() {
        return front_logistics_text;
    }

    public void setFrontLogisticsText(String frontLogisticsText) {
        this.front_logistics_text = frontLogisticsText;
    }

    public String getTakeoutBoxPrice() {
        return takeout_box_price;
    }

    public void setStatusText(String statusText) {
        this.status_text = statusText;
    }

    public String getNaNotice() {
        return na_notice;
    }

    public String getCommentNum() {
        return comment_num;
    }

    public String getReleaseId() {
        return release_id;
    }

    public String getAverageScore() {
        return average_score;
    }

    public String getIsFavorited() {
        return is_favorited;
    }

    public String getShopAnnouncement() {
        return shop_announcement;
    }

    public List<BusinessHours> getBusinessHours() {
        return bussiness_hours;
    }

    public String getBusinessTime() {
        return bussiness_time;
    }

    public String getAverageTime() {
        return average_time;
    }

    public String getLogoUrl() {
        return logo_url;
    }

    public String getShopBackgroundCategory() {
        return shop_background_category;
    }

    public String getShopBackgroundUrl() {
        return shop_background_url;
    }

    public String getDeliveryTime() {
        return delivery_time;
    }

    public String getShopLogo() {
        return shop_logo;
    }

    public String getCommentServiceNum() {
        return comment_service_num;
    }

    public String getAverageServiceScore() {
        return average_service_score;
    }

    public InvoiceInfo getInvoiceInfo() {
        return invoice_info;
    }

    public String getTakeoutPrice() {
        return takeout_price;
    }

    public String getCommentDishNum() {
        return comment_dish_num;
    }

    public String getAverageDishScore() {
        return average_dish_score;
    }

    public String getIsOnline() {
        return is_online;
    }

    public String getBussinessStatus() {
        return bussiness_status;
    }

    public String getAddress() {
        return address;
    }

    public DiscountInfo getDiscountInfo() {
        return discount_info;
    }

    public String getShopCertificationUrl() {
        return shop_certification_url;
    }

    public String getShopLat() {
        return shop_lat;
    }

    public String getEndTime() {
        return end_time;
    }

    public String getTakeoutCost() {
        return takeout_cost;
    }

    /**
     * Treats the cost as free when it is null or empty, or when it parses below 0.01: "0" gives
     * 0.0 and "0.005" gives 0.005, both true, while "5" gives 5.0 and false. Negative amounts also
     * count as free because only the upper bound 0.01 is checked.
     */
    public boolean hasNoTakeoutCost() {
        return TextUtils.isEmpty(takeout_cost) || NumberUtils.parseDouble(takeout_cost) < 0.01;
    }

    public String getIsCertificated() {
        return is_certificated;
    }

    public String getShopName() {
        return shop_name;
    }

    public String getShopLng() {
        return shop_lng;
    }

    public List<WelfareBasicInfo> getWelfareBasicInfo() {
        return welfare_basic_info;
    }

    public List<WelfareInfo> getWelfareInfo() {
        return welfare_info;
    }

    public List<WelfareActInfo> getWelfareActInfo() {
        return welfare_act_info;
    }

    public String getShopId() {
        return shop_id;
    }

    public String getStartTime() {
        return start_time;
    }

    public String getResourceShopId() {
        return resource_shop_id;
    }

    public List<String> getShopPhone() {
        return shop_phone_arr;
    }

    public String getCategory() {
        return category;
    }

    public SourceInfo getSourceInfo() {
        return source_info;
    }

    public String getSaled() {
        return saled;
    }

    public String getCityId() {
        return city_id;
    }

    public List<String> getDeliveryAnnouncement() {
        return delivery_announcement;
    }

    public void setDeliveryAnnouncement(List<String> deliveryAnnouncement) {
        this.delivery_announcement = deliveryAnnouncement;
    }

    public String getTakeoutCostRange() {
        return takeout_cost_range;
    }

    public void setTakeoutCostRange(String takeoutCostRange) {
        this.takeout_cost_range = takeoutCostRange;
    }

    public List<String> getShopPhotoInfo() {
        return shop_photo_info;
    }

    public List<String> getCookingStoveInfo() {
        return cooking_stove_info;
    }

    public void setShopPhotoInfo(List<String> shopPhotoInfo) {
        this.shop_photo_info = shopPhotoInfo;
    }

    public List<String> getShopCertificationInfo() {
        return shop_certification_info;
    }

    public void setShopCertificationInfo(List<String> shopCertificationInfo) {
        this.shop_certification_info = shopCertificationInfo;
    }

    public String getCategoryFlag() {
        return category_flag;
    }

    /**
     * Only the exact string "1" yields true; null and "" are caught by the isEmpty test first, and
     * values such as "true", "01" or " 1" all yield false.
     */
    public boolean isBaiduShop() {
        return TextUtils.isEmpty(baidu_support) ? false : "1".equals(baidu_support);
    }

    public void setCategoryFlag(String categoryFlag) {
        this.category_flag = categoryFlag;
    }

    /**
     * Private because its only reader here is getShopDetail, which copies the URL into the detail
     * model.
     */
    private String getShopSafetyUrl() {
        return shop_safety_url;
    }

    /**
     * Builds a new ShopDetailModel on every call and hands over the current field values, lists
     * and nested objects as they are held here. welfare_act_info and welfare_basic_info must both
     * be non-null, since size() is called on each without a check; the other fields may be null
     * and are passed along as they are.
     */
    public ShopDetailModel getShopDetail() {
        ShopDetailModel shopDetail = new ShopDetailModel();
        shopDetail.setShopId(getShopId());
        shopDetail.setShopName(getShopName());
        // The detail's shop logo comes from logo_url, not from the shop_logo field.
        shopDetail.setShopLogo(getLogoUrl());
        shopDetail.setShopAnnouncement(getShopAnnouncement());
        shopDetail.setAddress(getAddress());
        shopDetail.setAverageScore(getAverageScore());
        shopDetail.setSaledMonth(getSaledMonth());
        shopDetail.setTakeoutPrice(getTakeoutPrice());
        shopDetail.setTakeoutCostRange(getTakeoutCostRange());
        shopDetail.setDeliveryTime(getDeliveryTime());
        // Goes through the getter so a missing brand is replaced by the placeholder before it is
        // handed over.
        shopDetail.setFrontLogisticsBrand(getFrontLogisticsBrand());
        shopDetail.setBusinessTime(getBusinessTime());
        shopDetail.setPhoneList(getShopPhone());
        // The array is sized from the list first so toArray fills it in place in list order; an
        // empty list gives a zero-length array that is still set on the detail.
        WelfareActInfo[] actInfo = new WelfareActInfo[getWelfareActInfo().size()];
        getWelfareActInfo().toArray(actInfo);
        shopDetail.setWelfareActInfo(actInfo);
        int basicInfoCount = getWelfareBasicInfo().size();
        // With no basic welfare entries the detail's welfare basic info is never set, unlike the
        // act info above, which is set even when empty.
        if (basicInfoCount > 0) {
            List<WelfareBasicInfo> basicInfo = getWelfareBasicInfo();
            ShopDetailWelfareBasicInfo[] basicInfos = new ShopDetailWelfareBasicInfo[basicInfoCount];
            for (int i = 0; i < basicInfoCount; i++) {
                // Each entry becomes a new ShopDetailWelfareBasicInfo carrying only msg, type and
                // originalUrl; two entries yield a two-element array in the same order.
                basicInfos[i] = new ShopDetailWelfareBasicInfo();
                basicInfos[i].setMsg(basicInfo.get(i).getMsg());
                basicInfos[i].setType(basicInfo.get(i).getType());
                basicInfos[i].setOriginalUrl(basicInfo.get(i).getOriginalUrl());
            }
            shopDetail.setWelfareBasicInfo(basicInfos);
        }
        shopDetail.setShareTip(getShareTip());
        shopDetail.setDeliveryAnnouncement(getDeliveryAnnouncement());
        shopDetail.setShopPhotoInfo(getShopPhotoInfo());
        shopDetail.setCookingStoveInfo(getCookingStoveInfo());
        shopDetail.setShopCertificationInfo(getShopCertificationInfo());
        shopDetail.setIsCertificated(getIsCertificated());
        shopDetail.setIsStore(getIsStore());
        shopDetail.setIsFavorite(getIsFavorited());
        shopDetail.setShopSafetyUrl(getShopSafetyUrl());
        return shopDetail;
    }
}
