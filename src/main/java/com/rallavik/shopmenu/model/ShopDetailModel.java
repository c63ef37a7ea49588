/*
 * Holds one shop's detail record as read by Gson. Each annotated field takes the JSON value under
 * its @SerializedName key, and the getters and setters read or replace those fields with no
 * checks. Most values stay as raw strings, and a few methods derive something from them. isOnline
 * and isStore test for the exact string "1", hasNoTakeoutCost parses the delivery cost,
 * getIsInRegion turns null into an empty string, and getShopPhone joins the phone list. Three
 * fields carry no JSON key and are set through their setters.
 */
package com.rallavik.shopmenu.model;

import android.text.TextUtils;

import com.baidu.lbs.waimai.waimaihostutils.model.FrontLogisticsBrand;
import com.baidu.lbs.waimai.waimaihostutils.utils.TypeUtil;
import com.baidu.lbs.waimai.waimaihostutils.utils.WMUtils;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization of an instance also writes every non-transient field object. Types held here,
 * such as FrontLogisticsBrand, ShareTip and BusinessHours, must therefore be serializable too for
 * it to succeed.
 */
public final class ShopDetailModel implements Serializable {

    public String getTakeoutCostOriginal() {
        return mTakeoutCostOriginal;
    }

    public void setTakeoutCostOriginal(String mTakeoutCostOriginal) {
        this.mTakeoutCostOriginal = mTakeoutCostOriginal;
    }

    /**
     * The extra cost text is kept in mHighCostMsg. This getter and setTakeoutCostExtra are the
     * only members that touch that field.
     */
    public String getTakeoutCostExtra() {
        return mHighCostMsg;
    }

    public void setTakeoutCostExtra(String mHighCostMsg) {
        this.mHighCostMsg = mHighCostMsg;
    }

    /**
     * Stores the raw value, null included. The null-to-empty mapping happens only on read.
     */
    public void setIsInRegion(String isInRegion) {
        this.isInRegion = isInRegion;
    }

    /**
     * Gives an empty string in place of null, so callers can compare or display it without a null
     * check. Any other value passes through unchanged.
     */
    public String getIsInRegion() {
        return isInRegion == null ? "" : isInRegion;
    }

    public ShopMenuModel.ShopInfo.ShopAlbum getmShopAlbum() {
        return mShopAlbum;
    }

    public void setmShopAlbum(ShopMenuModel.ShopInfo.ShopAlbum mShopAlbum) {
        this.mShopAlbum = mShopAlbum;
    }

    public ShopMenuModel.ShopInfo.BrandStory getBrandStory() {
        return mBrandStory;
    }

    public void setBrandStory(ShopMenuModel.ShopInfo.BrandStory mBrandStory) {
        this.mBrandStory = mBrandStory;
    }

    /**
     * Returns the stored list itself, not a copy, so a caller that changes it also changes what
     * getShopPhone joins.
     */
    public List<String> getPhoneList() {
        return mPhoneList;
    }

    public void setPhoneList(List<String> mPhoneList) {
        this.mPhoneList = mPhoneList;
    }

    /**
     * TextUtils.equals is null-safe, so a missing is_online value gives false. Only the exact
     * string "1" counts; "true", " 1" or "01" all give false.
     */
    public boolean isOnline() {
        return TextUtils.equals("1", mIsOnline);
    }

    public void setIsOnline(String isOnline) {
        mIsOnline = isOnline;
    }

    public String getDeliveryTime() {
        return mDeliveryTime;
    }

    public void setDeliveryTime(String deliveryTime) {
        mDeliveryTime = deliveryTime;
    }

    public String getShopLat() {
        return mShopLat;
    }

    public void setShopLat(String shopLat) {
        mShopLat = shopLat;
    }

    public String getFrontLogisticsText() {
        return mFrontLogisticsText;
    }

    public void setFrontLogisticsText(String frontLogisticsText) {
        mFrontLogisticsText = frontLogisticsText;
    }

    public List<BusinessHours> getBusinessHours() {
        return mBusinessHours;
    }

    public void setBusinessHours(List<BusinessHours> businessHours) {
        mBusinessHours = businessHours;
    }

    public String getAverageTime() {
        return mAverageTime;
    }

    public void setAverageTime(String averageTime) {
        mAverageTime = averageTime;
    }

    public String getReleaseId() {
        return mReleaseId;
    }

    public void setReleaseId(String releaseId) {
        mReleaseId = releaseId;
    }

    public String getBusinessStatusWeight() {
        return mBusinessStatusWeight;
    }

    public void setBusinessStatusWeight(String businessStatusWeight) {
        mBusinessStatusWeight = businessStatusWeight;
    }

    /**
     * Returns the is_favorited text as stored, with no "1" test of the kind isOnline applies;
     * callers interpret the flag themselves.
     */
    public String getIsFavorite() {
        return mIsFavorite;
    }

    public void setIsFavorite(String isFavorite) {
        mIsFavorite = isFavorite;
    }

    public String getShopBackgroundUrl() {
        return mShopBackgroundUrl;
    }

    public void setShopBackgroundUrl(String shopBackgroundUrl) {
        mShopBackgroundUrl = shopBackgroundUrl;
    }

    public ShopMenuWelfareActInfo[] getWelfareActInfo() {
        return mWelfareActInfo;
    }

    public void setWelfareActInfo(ShopMenuWelfareActInfo[] welfareActInfo) {
        mWelfareActInfo = welfareActInfo;
    }

    /**
     * Raw takeout_cost text. Use hasNoTakeoutCost for the zero check rather than comparing this
     * string.
     */
    public String getTakeoutCost() {
        return mTakeoutCost;
    }

    public void setTakeoutCost(String takeoutCost) {
        mTakeoutCost = takeoutCost;
    }

    public String getTakeoutCostRange() {
        return mTakeoutCostRange;
    }

    /**
     * True when takeout_cost is null, empty, or parses below 0.01. "0" and "0.00" give true (0.0 <
     * 0.01), "0.009" and negative values also give true, and "0.5" gives false. For text that is
     * not a number, the result depends on what TypeUtil.parseDouble returns.
     */
    public boolean hasNoTakeoutCost() {
        return TextUtils.isEmpty(mTakeoutCost) || TypeUtil.parseDouble(mTakeoutCost) < 0.01;
    }

    public void setTakeoutCostRange(String takeoutCostRange) {
        mTakeoutCostRange = takeoutCostRange;
    }

    public String getTakeoutCostText() {
        return mTakeoutCostText;
    }

    public void setTakeoutCostText(String takeoutCostText) {
        mTakeoutCostText = takeoutCostText;
    }

    public String getCommentServiceNum() {
        return mCommentServiceNum;
    }

    public void setCommentServiceNum(String commentServiceNum) {
        mCommentServiceNum = commentServiceNum;
    }

    public String getBusinessStatus() {
        return mBusinessStatus;
    }

    public void setBusinessStatus(String businessStatus) {
        mBusinessStatus = businessStatus;
    }

    public String getResourceShopId() {
        return mResourceShopId;
    }

    public void setResourceShopId(String resourceShopId) {
        mResourceShopId = resourceShopId;
    }

    public String getLogoUrl() {
        return mLogoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        mLogoUrl = logoUrl;
    }

    public String getShopId() {
        return mShopId;
    }

    public void setShopId(String shopId) {
        mShopId = shopId;
    }

    public String getShopLng() {
        return mShopLng;
    }

    public void setShopLng(String shopLng) {
        mShopLng = shopLng;
    }

    public String getAverageScore() {
        return mAverageScore;
    }

    public void setAverageScore(String averageScore) {
        mAverageScore = averageScore;
    }

    public String getShopLogo() {
        return mShopLogo;
    }

    public void setShopLogo(String shopLogo) {
        mShopLogo = shopLogo;
    }

    public String getShopName() {
        return mShopName;
    }

    public void setShopName(String shopName) {
        mShopName = shopName;
    }

    public String getCommentDishNum() {
        return mCommentDishNum;
    }

    public void setCommentDishNum(String commentDishNum) {
        mCommentDishNum = commentDishNum;
    }

    public String getCategory() {
        return mCategory;
    }

    public void setCategory(String category) {
        mCategory = category;
    }

    public String getAverageServiceScore() {
        return mAverageServiceScore;
    }

    public void setAverageServiceScore(String averageServiceScore) {
        mAverageServiceScore = averageServiceScore;
    }

    public String getEndTime() {
        return mEndTime;
    }

    public void setEndTime(String endTime) {
        mEndTime = endTime;
    }

    public String getAddress() {
        return mAddress;
    }

    public void setAddress(String address) {
        mAddress = address;
    }

    public String getStartTime() {
        return mStartTime;
    }

    public void setStartTime(String startTime) {
        mStartTime = startTime;
    }

    public String getCommentNum() {
        return mCommentNum;
    }

    public void setCommentNum(String commentNum) {
        mCommentNum = commentNum;
    }

    public ShopDetailWelfareBasicInfo[] getWelfareBasicInfo() {
        return mWelfareBasicInfo;
    }

    public void setWelfareBasicInfo(ShopDetailWelfareBasicInfo[] welfareBasicInfo) {
        mWelfareBasicInfo = welfareBasicInfo;
    }

    public String getTakeoutPrice() {
        return mTakeoutPrice;
    }

    public void setTakeoutPrice(String takeoutPrice) {
        mTakeoutPrice = takeoutPrice;
    }

    public String getIsMian() {
        return mIsMian;
    }

    public void setIsMian(String isMian) {
        mIsMian = isMian;
    }

    public String getSaled() {
        return mSaled;
    }

    public void setSaled(String saled) {
        mSaled = saled;
    }

    public String getShopBackgroundCategory() {
        return mShopBackgroundCategory;
    }

    public void setShopBackgroundCategory(String shopBackgroundCategory) {
        mShopBackgroundCategory = shopBackgroundCategory;
    }

    public String getIsCertificated() {
        return mIsCertificated;
    }

    public void setIsCertificated(String isCertificated) {
        mIsCertificated = isCertificated;
    }

    /**
     * Rebuilds the string on every call from mPhoneList, with no cached value. Each entry is
     * followed by three spaces, so ["123", "456"] gives "123   456   ", trailing spaces included.
     * Returns null, not an empty string, when WMUtils.hasContent rejects the list. StringBuilder
     * appends a null entry as the text "null".
     */
    public String getShopPhone() {
        String phone = null;
        if (WMUtils.hasContent(mPhoneList)) {
            StringBuilder phoneBuilder = new StringBuilder();
            for (String s : mPhoneList) {
                phoneBuilder.append(s).append("   ");
            }
            phone = phoneBuilder.toString();
        }
        return phone;
    }

    public String getAverageDishScore() {
        return mAverageDishScore;
    }

    public void setAverageDishScore(String averageDishScore) {
        mAverageDishScore = averageDishScore;
    }

    public String getShopAnnouncement() {
        return mShopAnnouncement;
    }

    public void setShopAnnouncement(String shopAnnouncement) {
        mShopAnnouncement = shopAnnouncement;
    }

    public List<String> getShopPhotoInfo() {
        return mShopPhotoInfo;
    }

    public void setShopPhotoInfo(List<String> shopPhotoInfo) {
        mShopPhotoInfo = shopPhotoInfo;
    }

    public List<String> getCookingStoveInfo() {
        return mCookingStoveInfo;
    }

    public void setCookingStoveInfo(List<String> cookingStoveInfo) {
        this.mCookingStoveInfo = cookingStoveInfo;
    }

    public List<String> getShopCertificationInfo() {
        return mShopCertificationInfo;
    }

    public void setShopCertificationInfo(List<String> shopCertificationInfo) {
        mShopCertificationInfo = shopCertificationInfo;
    }

    public List<String> getShopPhotoInfoOri() {
        return mShopPhotoInfoOri;
    }

    public void setShopPhotoInfoOri(List<String> shopPhotoInfoOri) {
        mShopPhotoInfoOri = shopPhotoInfoOri;
    }

    public List<String> getShopCertificationInfoOri() {
        return mShopCertificationInfoOri;
    }

    public void setShopCertificationInfoOri(List<String> shopCertificationInfoOri) {
        mShopCertificationInfoOri = shopCertificationInfoOri;
    }

    /**
     * A primitive int, so when category_flag is absent the value stays 0 rather than null.
     */
    public int getCategoryFlag() {
        return mCategoryFlag;
    }

    public void setCategoryFlag(int categoryFlag) {
        mCategoryFlag = categoryFlag;
    }

    /**
     * Also a primitive, so a missing advance_need_order_day reads as 0.
     */
    public int getAdvanceNeedOrderDay() {
        return mAdvanceNeedOrderDay;
    }

    public void setAdvanceNeedOrderDay(int advanceNeedOrderDay) {
        mAdvanceNeedOrderDay = advanceNeedOrderDay;
    }

    public String getSaledMonth() {
        return mSaledMonth;
    }

    public void setSaledMonth(String saledMonth) {
        mSaledMonth = saledMonth;
    }

    public FrontLogisticsBrand getFrontLogisticsBrand() {
        return mFrontLogisticsBrand;
    }

    public void setFrontLogisticsBrand(FrontLogisticsBrand frontLogisticsBrand) {
        this.mFrontLogisticsBrand = frontLogisticsBrand;
    }

    public List<String> getDeliveryAnnouncement() {
        return mDeliveryAnnouncement;
    }

    public void setDeliveryAnnouncement(List<String> deliveryAnnouncement) {
        mDeliveryAnnouncement = deliveryAnnouncement;
    }

    public ShareTip getShareTip() {
        return mShareTip;
    }

    public void setShareTip(ShareTip shareTip) {
        mShareTip = shareTip;
    }

    public String getStatusText() {
        return mStatusText;
    }

    public void setStatusText(String statusText) {
        mStatusText = statusText;
    }

    /**
     * Same rule as isOnline: only is_store equal to "1" gives true, and null or any other text
     * gives false.
     */
    public boolean isStore() {
        return TextUtils.equals("1", mIsStore);
    }

    public void setIsStore(String isStore) {
        mIsStore = isStore;
    }

    public String getBusinessTime() {
        return mBusinessTime;
    }

    public void setBusinessTime(String businessTime) {
        mBusinessTime = businessTime;
    }

    public String getShopSafetyUrl() {
        return mShopSafetyUrl;
    }

    public void setShopSafetyUrl(String shopSafetyUrl) {
        mShopSafetyUrl = shopSafetyUrl;
    }

    public String getmShopPhotoIconUrl() {
        return mShopPhotoIconUrl;
    }

    public void setmShopPhotoIconUrl(String mShopPhotoIconUrl) {
        this.mShopPhotoIconUrl = mShopPhotoIconUrl;
    }

    public String getmShopCertificateIconUrl() {
        return mShopCertificateIconUrl;
    }

    public void setmShopCertificateIconUrl(String mShopCertificateIconUrl) {
        this.mShopCertificateIconUrl = mShopCertificateIconUrl;
    }

    public String getCookingStoveIconUrl() {
        return mCookingStoveIconUrl;
    }

    public void setCookingStoveIconUrl(String mCookingStoveIconUrl) {
        this.mCookingStoveIconUrl = mCookingStoveIconUrl;
    }

    public String getQyxyUrl() {
        return mQyxyUrl;
    }

    public void setQyxyUrl(String mQyxyUrl) {
        this.mQyxyUrl = mQyxyUrl;
    }

    /**
     * Returns the stored distance string; this class does no parsing or unit handling.
     */
    public String getDistance() {
        return mDistance;
    }

    public void setDistance(String mDistance) {
        this.mDistance = mDistance;
    }


    public void setShopKitchenVideo(ShopMenuModel.ShopKitchenVideo mShopKitchenVideo) {
        this.mShopKitchenVideo = mShopKitchenVideo;
    }

    public ShopMenuModel.ShopKitchenVideo getShopKitchenVideo() {
        return mShopKitchenVideo;
    }

    /**
     * Raw delivery cost text. hasNoTakeoutCost parses it, while getTakeoutCost hands it back
     * unparsed.
     */
    @SerializedName("takeout_cost")
    private String mTakeoutCost;

    /**
     * Each key string must match the JSON text exactly, spelling included as in bussiness_status,
     * or the field stays null.
     */
    @SerializedName("bussiness_status")
    private String mBusinessStatus;

    /**
     * The only camelCase key in this class. It feeds getBusinessStatusWeight and is read apart
     * from bussiness_status.
     */
    @SerializedName("businessStatusWeight")
    private String mBusinessStatusWeight;

    @SerializedName("takeout_price")
    private String mTakeoutPrice;

    @SerializedName("logo_url")
    private String mLogoUrl;

    @SerializedName("shop_id")
    private String mShopId;

    @SerializedName("average_score")
    private String mAverageScore;

    @SerializedName("is_mian")
    private String mIsMian;

    @SerializedName("saled")
    private String mSaled;

    @SerializedName("shop_logo")
    private String mShopLogo;

    @SerializedName("shop_background_category")
    private String mShopBackgroundCategory;

    @SerializedName("shop_name")
    private String mShopName;

    @SerializedName("comment_dish_num")
    private String mCommentDishNum;

    @SerializedName("is_certificated")
    private String mIsCertificated;

    @SerializedName("category")
    private String mCategory;

    @SerializedName("average_service_score")
    private String mAverageServiceScore;

    /**
     * The only source for getShopPhone. When WMUtils.hasContent rejects this list, that method
     * returns null.
     */
    @SerializedName("shop_phone_arr")
    private List<String> mPhoneList;

    @SerializedName("comment_service_num")
    private String mCommentServiceNum;

    @SerializedName("address")
    private String mAddress;

    @SerializedName("start_time")
    private String mStartTime;

    @SerializedName("average_dish_score")
    private String mAverageDishScore;

    @SerializedName("comment_num")
    private String mCommentNum;

    @SerializedName("welfare_basic_info")
    private ShopDetailWelfareBasicInfo[] mWelfareBasicInfo;

    @SerializedName("shop_announcement")
    private String mShopAnnouncement;

    @SerializedName("end_time")
    private String mEndTime;

    @SerializedName("shop_photo_info")
    private List<String> mShopPhotoInfo;

    @SerializedName("takeout_cost_range")
    private String mTakeoutCostRange;

    @SerializedName("shop_certification_info")
    private List<String> mShopCertificationInfo;

    /**
     * Latitude and longitude are kept as strings under shop_e_lat and shop_e_lng. Nothing here
     * parses them, so callers convert them and handle bad text.
     */
    @SerializedName("shop_e_lat")
    private String mShopLat;

    @SerializedName("shop_e_lng")
    private String mShopLng;

    /**
     * A list read apart from shop_photo_info; nothing in this class keeps the two in step, and the
     * same holds for the certification pair.
     */
    @SerializedName("shop_photo_info_ori")
    private List<String> mShopPhotoInfoOri;

    @SerializedName("shop_certification_info_ori")
    private List<String> mShopCertificationInfoOri;

    @SerializedName("category_flag")
    private int mCategoryFlag;

    @SerializedName("front_logistics_text")
    private String mFrontLogisticsText;

    @SerializedName("front_logistics_brand")
    private FrontLogisticsBrand mFrontLogisticsBrand;

    @SerializedName("delivery_announcement")
    private List<String> mDeliveryAnnouncement;

    @SerializedName("share_tip")
    private ShareTip mShareTip;

    @SerializedName("advance_need_order_day")//预约转换的天数
    private int mAdvanceNeedOrderDay;

    @SerializedName("bussiness_time")
    private String mBusinessTime;

    @SerializedName("saled_month")
    private String mSaledMonth;

    @SerializedName("shop_safety_url")
    private String mShopSafetyUrl;

    @SerializedName("takeout_cost_text")
    private String mTakeoutCostText;

    @SerializedName("delivery_time")
    private String mDeliveryTime;

    @SerializedName("status_text")
    private String mStatusText;

    @SerializedName("cooking_stove_info")
    private List<String> mCookingStoveInfo;

    @SerializedName("release_id")
    private String mReleaseId;

    @SerializedName("is_favorited")
    private String mIsFavorite;

    @SerializedName("shop_background_url")
    private String mShopBackgroundUrl;

    /**
     * Kept as raw text so isStore can apply its exact "1" test. No getter returns the raw value,
     * and the same is true of mIsOnline below.
     */
    @SerializedName("is_store")
    private String mIsStore;

    @SerializedName("is_online")
    private String mIsOnline;

    /**
     * Gson builds one BusinessHours per entry of bussiness_hours. The list is null when the key is
     * absent or null.
     */
    @SerializedName("bussiness_hours")
    private List<BusinessHours> mBusinessHours;

    @SerializedName("average_time")
    private String mAverageTime;

    @SerializedName("shop_photo_icon_url")
    private String mShopPhotoIconUrl;

    @SerializedName("shop_certificate_icon_url")
    private String mShopCertificateIconUrl;

    @SerializedName("cooking_stove_icon_url")
    private String mCookingStoveIconUrl;

    @SerializedName("qyxy_url")
    private String mQyxyUrl;

    @SerializedName("distance")
    private String mDistance;

    /**
     * Read as plain ShopMenuWelfareActInfo items, while welfare_basic_info uses the
     * ShopDetailWelfareBasicInfo subclass, whose URL getters both return mUrl.
     */
    @SerializedName("welfare_act_info")
    private ShopMenuWelfareActInfo[] mWelfareActInfo;

    @SerializedName("resource_shop_id")
    private String mResourceShopId;

    /**
     * Album, brand story and kitchen video use types nested in ShopMenuModel, so their JSON shape
     * is defined there, not here.
     */
    @SerializedName("shop_album")
    private ShopMenuModel.ShopInfo.ShopAlbum mShopAlbum;

    @SerializedName("brand_story")
    private ShopMenuModel.ShopInfo.BrandStory mBrandStory;

    @SerializedName("shop_kitchen_video")
    private ShopMenuModel.ShopKitchenVideo mShopKitchenVideo;

    private String mHighCostMsg;
    private String mTakeoutCostOriginal;
    private String isInRegion;
}
