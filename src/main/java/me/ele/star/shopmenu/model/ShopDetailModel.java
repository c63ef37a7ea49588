/*
 * Holds the detail record of one shop as decoded from JSON by Gson, with one public field per
 * response key and plain getter and setter pairs over them. Gson fills the fields directly by
 * reflection using the @SerializedName keys, so accessor names play no part in decoding, and the
 * public fields can also be written without the setters. Most values stay as raw strings. Only
 * isStore, isOnline, getIsInRegion, getShopPhone and hasNoTakeoutCost turn them into booleans or
 * display text. Nested objects, lists and arrays are kept by reference, so a getter hands callers
 * the same instance the model holds.
 */
package me.ele.star.shopmenu.model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

import me.ele.star.waimaihostutils.model.FrontLogisticsBrand;
import me.ele.star.waimaihostutils.utils.CommonUtils;
import me.ele.star.waimaihostutils.utils.NumberUtils;

/**
 * Being Serializable, an instance can go through Java serialization only if every non-null,
 * non-transient field value is itself serializable when it is written. A value of a type that is
 * not serializable raises NotSerializableException at that point.
 */
public final class ShopDetailModel implements Serializable {
    @SerializedName("release_id")
    public String mReleaseId;

    @SerializedName("resource_shop_id")
    public String mResourceShopId;

    @SerializedName("saled")
    public String mSaled;

    /**
     * This is a primitive int, so a response that omits advance_need_order_day leaves it at 0
     * rather than null. Callers cannot tell an absent key from an explicit zero.
     */
    @SerializedName("advance_need_order_day")
    public int mAdvanceNeedOrderDay;

    /**
     * A null list means the key was absent or null in the JSON. Gson can also produce an empty
     * list, so callers must test for both.
     */
    @SerializedName("bussiness_hours")
    public List<BusinessHours> mBusinessHours;

    @SerializedName("delivery_announcement")
    public List<String> mDeliveryAnnouncement;

    @SerializedName("saled_month")
    public String mSaledMonth;

    @SerializedName("share_tip")
    public ShareTip mShareTip;

    @SerializedName("is_online")
    public String mIsOnline;

    @SerializedName("delivery_time")
    public String mDeliveryTime;

    @SerializedName("front_logistics_brand")
    public FrontLogisticsBrand mFrontLogisticsBrand;

    @SerializedName("front_logistics_text")
    public String mFrontLogisticsText;

    public String isInRegion;

    @SerializedName("is_favorited")
    public String mIsFavorite;

    @SerializedName("logo_url")
    public String mLogoUrl;

    /**
     * The brackets after the name still make the field itself an array, the same as writing
     * ShopMenuWelfareActInfo[]. Gson decodes a JSON array into it and leaves it null when the key
     * is absent.
     */
    @SerializedName("welfare_act_info")
    public ShopMenuWelfareActInfo mWelfareActInfo[];

    @SerializedName("takeout_cost")
    public String mTakeoutCost;

    @SerializedName("takeout_cost_range")
    public String mTakeoutCostRange;

    public String getTakeoutCostOriginal() {
        return mTakeoutCostOriginal;
    }

    public void setTakeoutCostOriginal(String takeoutCostOriginal) {
        mTakeoutCostOriginal = takeoutCostOriginal;
    }

    public String mTakeoutCostOriginal;

    /**
     * The takeout cost extra accessors read and write mHighCostMsg. There is no separate extra
     * field, so both names refer to the same value.
     */
    public String getTakeoutCostExtra() {
        return mHighCostMsg;
    }

    public void setTakeoutCostExtra(String highCostMsg) {
        this.mHighCostMsg = highCostMsg;
    }

    public String mHighCostMsg;

    /**
     * Replaces the value outright, null included; a null stored here still reads back as an empty
     * string through getIsInRegion.
     */
    public void setIsInRegion(String isInRegion) {
        this.isInRegion = isInRegion;
    }

    /**
     * Turns null into an empty string, so callers can compare or display the result without a null
     * check. An empty string passed to the setter also comes back as an empty string, so the two
     * cases look the same here.
     */
    public String getIsInRegion() {
        return isInRegion == null ? "" : isInRegion;
    }

    @SerializedName("takeout_cost_text")
    public String mTakeoutCostText;

    @SerializedName("comment_service_num")
    public String mCommentServiceNum;

    @SerializedName("bussiness_status")
    public String mBusinessStatus;

    @SerializedName("start_time")
    public String mStartTime;

    @SerializedName("shop_id")
    public String mShopId;

    @SerializedName("shop_e_lng")
    public String mShopLng;

    @SerializedName("end_time")
    public String mEndTime;

    @SerializedName("average_time")
    public String mAverageTime;

    @SerializedName("address")
    public String mAddress;

    @SerializedName("category")
    public String mCategory;

    @SerializedName("is_mian")
    public String mIsMian;

    @SerializedName("average_score")
    public String mAverageScore;

    @SerializedName("status_text")
    public String mStatusText;

    /**
     * The album, brand story and kitchen video types are nested in ShopMenuModel. This detail
     * model therefore shares their shape with the menu model, and changes to those types affect
     * how both decode.
     */
    @SerializedName("shop_album")
    public ShopMenuModel.ShopInfo.ShopAlbum mShopAlbum;

    /**
     * Gson never calls these accessors, so renaming them only affects Java callers. The lowercase
     * m in the name simply copies the field name.
     */
    public ShopMenuModel.ShopInfo.ShopAlbum getmShopAlbum() {
        return mShopAlbum;
    }

    public void setmShopAlbum(ShopMenuModel.ShopInfo.ShopAlbum mShopAlbum) {
        this.mShopAlbum = mShopAlbum;
    }

    public ShopMenuModel.ShopInfo.BrandStory getBrandStory() {
        return mBrandStory;
    }

    public void setBrandStory(ShopMenuModel.ShopInfo.BrandStory brandStory) {
        mBrandStory = brandStory;
    }

    @SerializedName("brand_story")
    public ShopMenuModel.ShopInfo.BrandStory mBrandStory;

    @SerializedName("shop_background_url")
    public String mShopBackgroundUrl;

    @SerializedName("average_service_score")
    public String mAverageServiceScore;

    @SerializedName("shop_logo")
    public String mShopLogo;

    @SerializedName("bussiness_time")
    public String mBusinessTime;

    @SerializedName("comment_dish_num")
    public String mCommentDishNum;

    @SerializedName("comment_num")
    public String mCommentNum;

    @SerializedName("shop_name")
    public String mShopName;

    @SerializedName("welfare_basic_info")
    public ShopDetailWelfareBasicInfo mWelfareBasicInfo[];

    @SerializedName("takeout_price")
    public String mTakeoutPrice;

    /**
     * Unlike its neighbours, this key is in camel case, so the annotation must stay
     * businessStatusWeight exactly.
     */
    @SerializedName("businessStatusWeight")
    public String mBusinessStatusWeight;

    @SerializedName("is_store")
    public String mIsStore;

    @SerializedName("shop_background_category")
    public String mShopBackgroundCategory;

    @SerializedName("shop_announcement")
    public String mShopAnnouncement;

    @SerializedName("average_dish_score")
    public String mAverageDishScore;

    @SerializedName("is_certificated")
    public String mIsCertificated;

    @SerializedName("shop_e_lat")
    public String mShopLat;

    @SerializedName("distance")
    public String mDistance;

    /**
     * Raw phone entries. getShopPhone builds the display string from this list, and getPhoneList
     * returns the list as is.
     */
    @SerializedName("shop_phone_arr")
    public List<String> mPhoneList;

    @SerializedName("shop_photo_info")
    public List<String> mShopPhotoInfo;

    @SerializedName("shop_photo_info_ori")
    public List<String> mShopPhotoInfoOri;

    @SerializedName("shop_certification_info")
    public List<String> mShopCertificationInfo;

    @SerializedName("shop_certification_info_ori")
    public List<String> mShopCertificationInfoOri;

    @SerializedName("shop_safety_url")
    public String mShopSafetyUrl;

    @SerializedName("cooking_stove_info")
    public List<String> mCookingStoveInfo;

    public ShopMenuModel.ShopKitchenVideo getShopKitchenVideo() {
        return mShopKitchenVideo;
    }

    @SerializedName("shop_photo_icon_url")
    public String mShopPhotoIconUrl;

    @SerializedName("shop_certificate_icon_url")
    public String mShopCertificateIconUrl;

    @SerializedName("cooking_stove_icon_url")
    public String mCookingStoveIconUrl;

    @SerializedName("qyxy_url")
    public String mQyxyUrl;

    /**
     * Another primitive int, which defaults to 0 when the key is missing. getCategoryFlag reports
     * that 0 the same way as a value that was actually sent.
     */
    @SerializedName("category_flag")
    public int mCategoryFlag;

    @SerializedName("shop_kitchen_video")
    public ShopMenuModel.ShopKitchenVideo mShopKitchenVideo;

    public void setShopKitchenVideo(ShopMenuModel.ShopKitchenVideo shopKitchenVideo) {
        mShopKitchenVideo = shopKitchenVideo;
    }

    public String getDistance() {
        return mDistance;
    }

    public void setDistance(String distance) {
        mDistance = distance;
    }

    public String getQyxyUrl() {
        return mQyxyUrl;
    }

    public void setQyxyUrl(String qyxyUrl) {
        mQyxyUrl = qyxyUrl;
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

    public void setCookingStoveIconUrl(String cookingStoveIconUrl) {
        mCookingStoveIconUrl = cookingStoveIconUrl;
    }

    public String getmShopPhotoIconUrl() {
        return mShopPhotoIconUrl;
    }

    public void setmShopPhotoIconUrl(String mShopPhotoIconUrl) {
        this.mShopPhotoIconUrl = mShopPhotoIconUrl;
    }

    public String getShopSafetyUrl() {
        return mShopSafetyUrl;
    }

    public void setShopSafetyUrl(String shopSafetyUrl) {
        mShopSafetyUrl = shopSafetyUrl;
    }

    public String getBusinessTime() {
        return mBusinessTime;
    }

    public void setBusinessTime(String businessTime) {
        mBusinessTime = businessTime;
    }

    /**
     * True only when mIsStore is exactly the string "1". TextUtils.equals compares the two as text
     * and treats null as unequal to "1", so null, "0", "true" or " 1" all give false.
     */
    public boolean isStore() {
        return TextUtils.equals("1", mIsStore);
    }

    /**
     * Stores the raw flag. isStore reads it back only through the "1" comparison, so a caller must
     * pass "1" for the shop to count as a store.
     */
    public void setIsStore(String isShop) {
        mIsStore = isShop;
    }

    public String getStatusText() {
        return mStatusText;
    }

    public void setStatusText(String statusText) {
        mStatusText = statusText;
    }

    public ShareTip getShareTip() {
        return mShareTip;
    }

    public void setShareTip(ShareTip shareTip) {
        mShareTip = shareTip;
    }

    /**
     * Returns the live list held by the model, so the caller's edits show up in every later read.
     */
    public List<String> getDeliveryAnnouncement() {
        return mDeliveryAnnouncement;
    }

    public void setDeliveryAnnouncement(List<String> deliveryAnnouncement) {
        mDeliveryAnnouncement = deliveryAnnouncement;
    }

    public FrontLogisticsBrand getFrontLogisticsBrand() {
        return mFrontLogisticsBrand;
    }

    public void setFrontLogisticsBrand(FrontLogisticsBrand frontLogisticsBrand) {
        mFrontLogisticsBrand = frontLogisticsBrand;
    }

    public String getSaledMonth() {
        return mSaledMonth;
    }

    public void setSaledMonth(String saledMonth) {
        mSaledMonth = saledMonth;
    }

    public int getAdvanceNeedOrderDay() {
        return mAdvanceNeedOrderDay;
    }

    public void setAdvanceNeedOrderDay(int advanceNeedOrderDay) {
        mAdvanceNeedOrderDay = advanceNeedOrderDay;
    }

    public int getCategoryFlag() {
        return mCategoryFlag;
    }

    public void setCategoryFlag(int categoryFlag) {
        mCategoryFlag = categoryFlag;
    }

    public List<String> getShopCertificationInfoOri() {
        return mShopCertificationInfoOri;
    }

    public void setShopCertificationInfoOri(List<String> shopCertificationInfoOri) {
        mShopCertificationInfoOri = shopCertificationInfoOri;
    }

    public List<String> getShopPhotoInfoOri() {
        return mShopPhotoInfoOri;
    }

    public void setShopPhotoInfoOri(List<String> shopPhotoInfoOri) {
        mShopPhotoInfoOri = shopPhotoInfoOri;
    }

    public List<String> getShopCertificationInfo() {
        return mShopCertificationInfo;
    }

    public void setShopCertificationInfo(List<String> shopCertificationInfo) {
        mShopCertificationInfo = shopCertificationInfo;
    }

    public List<String> getCookingStoveInfo() {
        return mCookingStoveInfo;
    }

    public void setCookingStoveInfo(List<String> cookingStoveInfo) {
        mCookingStoveInfo = cookingStoveInfo;
    }

    public List<String> getShopPhotoInfo() {
        return mShopPhotoInfo;
    }

    public void setShopPhotoInfo(List<String> shopPhotoInfo) {
        mShopPhotoInfo = shopPhotoInfo;
    }

    public String getShopAnnouncement() {
        return mShopAnnouncement;
    }

    public void setShopAnnouncement(String shopAnnouncement) {
        mShopAnnouncement = shopAnnouncement;
    }

    /**
     * Joins the phone numbers into one display string, appending three spaces after each entry,
     * including the last. For ["123", "456"] the result is "123   456   ".
     */
    public String getShopPhone() {
        // Stays null unless mPhoneList passes CommonUtils.isListNotEmpty, so callers get null
        // rather than an empty string when there are no phones.
        String arrayList = null;
        if (CommonUtils.isListNotEmpty(mPhoneList)) {
            StringBuilder sb = new StringBuilder();
            // A null element is appended as the text "null", because StringBuilder.append writes
            // that for a null String.
            for (String phone : mPhoneList) {
                sb.append(phone).append("   ");
            }
            arrayList = sb.toString();
        }
        return arrayList;
    }

    public String getAverageDishScore() {
        return mAverageDishScore;
    }

    public void setAverageDishScore(String averageDishScore) {
        mAverageDishScore = averageDishScore;
    }

    public String getIsCertificated() {
        return mIsCertificated;
    }

    public void setIsCertificated(String isCertificated) {
        mIsCertificated = isCertificated;
    }

    public String getShopBackgroundCategory() {
        return mShopBackgroundCategory;
    }

    public void setShopBackgroundCategory(String shopBackgroundCategory) {
        mShopBackgroundCategory = shopBackgroundCategory;
    }

    public String getSaled() {
        return mSaled;
    }

    public void setSaled(String saled) {
        mSaled = saled;
    }

    public String getIsMian() {
        return mIsMian;
    }

    public void setIsMian(String isMian) {
        mIsMian = isMian;
    }

    public String getTakeoutPrice() {
        return mTakeoutPrice;
    }

    public void setTakeoutPrice(String takeoutPrice) {
        mTakeoutPrice = takeoutPrice;
    }

    /**
     * Returns the decoded array itself, not a copy, so writing into its slots changes the model.
     */
    public ShopDetailWelfareBasicInfo[] getWelfareBasicInfo() {
        return mWelfareBasicInfo;
    }

    public void setWelfareBasicInfo(ShopDetailWelfareBasicInfo[] welfareBasicInfo) {
        mWelfareBasicInfo = welfareBasicInfo;
    }

    public String getAverageTime() {
        return mAverageTime;
    }

    public void setAverageTime(String averageTime) {
        mAverageTime = averageTime;
    }

    public String getEndTime() {
        return mEndTime;
    }

    public void setEndTime(String endTime) {
        mEndTime = endTime;
    }

    public String getCommentNum() {
        return mCommentNum;
    }

    public void setCommentNum(String commentNum) {
        mCommentNum = commentNum;
    }

    public String getStartTime() {
        return mStartTime;
    }

    public void setStartTime(String startTime) {
        mStartTime = startTime;
    }

    public String getAddress() {
        return mAddress;
    }

    public void setAddress(String address) {
        mAddress = address;
    }

    public String getCategory() {
        return mCategory;
    }

    public void setCategory(String category) {
        mCategory = category;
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

    public String getShopLogo() {
        return mShopLogo;
    }

    public void setShopLogo(String shopLogo) {
        mShopLogo = shopLogo;
    }

    public String getAverageServiceScore() {
        return mAverageServiceScore;
    }

    public void setAverageServiceScore(String averageServiceScore) {
        mAverageServiceScore = averageServiceScore;
    }

    public String getShopBackgroundUrl() {
        return mShopBackgroundUrl;
    }

    public void setShopBackgroundUrl(String shopBackgroundUrl) {
        mShopBackgroundUrl = shopBackgroundUrl;
    }

    public String getAverageScore() {
        return mAverageScore;
    }

    public void setAverageScore(String averageScore) {
        mAverageScore = averageScore;
    }

    public String getShopLng() {
        return mShopLng;
    }

    public void setShopLng(String shopLng) {
        mShopLng = shopLng;
    }

    public String getShopId() {
        return mShopId;
    }

    public void setShopId(String shopId) {
        mShopId = shopId;
    }

    /**
     * Follows the same rule as isStore: only the exact string "1" in mIsOnline counts as online,
     * and a missing is_online key reads as offline.
     */
    public boolean isOnline() {
        return TextUtils.equals("1", mIsOnline);
    }

    public void setIsOnline(String isOnline) {
        mIsOnline = isOnline;
    }

    public String getBusinessStatus() {
        return mBusinessStatus;
    }

    public void setBusinessStatus(String businessStatus) {
        mBusinessStatus = businessStatus;
    }

    public String getCommentServiceNum() {
        return mCommentServiceNum;
    }

    public void setCommentServiceNum(String commentServiceNum) {
        mCommentServiceNum = commentServiceNum;
    }

    public String getTakeoutCostText() {
        return mTakeoutCostText;
    }

    public void setTakeoutCostText(String takeoutCostText) {
        mTakeoutCostText = takeoutCostText;
    }

    public String getTakeoutCostRange() {
        return mTakeoutCostRange;
    }

    public void setTakeoutCostRange(String takeoutCostRange) {
        mTakeoutCostRange = takeoutCostRange;
    }

    public String getTakeoutCost() {
        return mTakeoutCost;
    }

    /**
     * Reports that no delivery fee applies. It returns true for a null or empty mTakeoutCost and
     * for any parsed value below 0.01. So "0", "0.00", "0.005" and negative amounts all return
     * true, while "0.01" and "5" return false.
     */
    public boolean hasNoTakeoutCost() {
        // TextUtils.isEmpty is true for both null and a zero-length string, and it runs first, so
        // NumberUtils.parseDouble is only reached with a non-empty string.
        if (TextUtils.isEmpty(mTakeoutCost)) {
            return true;
        } else if (NumberUtils.parseDouble(mTakeoutCost) < 0.01) {
            return true;
        }

        return false;
    }

    public void setTakeoutCost(String takeoutCost) {
        mTakeoutCost = takeoutCost;
    }

    public ShopMenuWelfareActInfo[] getWelfareActInfo() {
        return mWelfareActInfo;
    }

    public void setWelfareActInfo(ShopMenuWelfareActInfo[] welfareActInfo) {
        mWelfareActInfo = welfareActInfo;
    }

    public String getIsFavorite() {
        return mIsFavorite;
    }

    public void setIsFavorite(String favorite) {
        mIsFavorite = favorite;
    }

    public String getLogoUrl() {
        return mLogoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        mLogoUrl = logoUrl;
    }

    public String getBusinessStatusWeight() {
        return mBusinessStatusWeight;
    }

    public void setBusinessStatusWeight(String businessStatusWeight) {
        mBusinessStatusWeight = businessStatusWeight;
    }

    public String getReleaseId() {
        return mReleaseId;
    }

    public void setReleaseId(String releaseId) {
        mReleaseId = releaseId;
    }

    public String getResourceShopId() {
        return mResourceShopId;
    }

    public void setResourceShopId(String resourceShopId) {
        mResourceShopId = resourceShopId;
    }

    /**
     * Like the other list getters, this returns the held reference, which is null when business
     * hours were not sent.
     */
    public List<BusinessHours> getBusinessHours() {
        return mBusinessHours;
    }

    public void setBusinessHours(List<BusinessHours> businessHours) {
        mBusinessHours = businessHours;
    }

    public String getFrontLogisticsText() {
        return mFrontLogisticsText;
    }

    public void setFrontLogisticsText(String frontLogisticsText) {
        mFrontLogisticsText = frontLogisticsText;
    }

    public String getShopLat() {
        return mShopLat;
    }

    public void setShopLat(String shopLat) {
        mShopLat = shopLat;
    }

    public String getDeliveryTime() {
        return mDeliveryTime;
    }

    public void setDeliveryTime(String deliveryTime) {
        mDeliveryTime = deliveryTime;
    }

    /**
     * Gives the raw list behind getShopPhone. Setting a new list through setPhoneList changes what
     * getShopPhone produces on its next call.
     */
    public List<String> getPhoneList() {
        return mPhoneList;
    }

    public void setPhoneList(List<String> phoneList) {
        mPhoneList = phoneList;
    }
}
