/*
 * Holds one shop's detail record as Gson fills it from JSON. Each field's @SerializedName gives
 * the key it is read from, so the key strings, not the Java names, must match the payload. Most
 * members are plain accessors that store and return references without checks. A few methods
 * derive values: isOnline and isStore compare a string flag with "1", isCateringShop tests the
 * integer category flag, hasNoTakeoutCost parses the fee, and getShopPhone joins the phone list.
 * The class is Serializable, so every nested model and list it holds must also be serializable for
 * the whole object to be written.
 */
package com.baidu.lbs.waimai.model;

import android.text.TextUtils;

import com.baidu.lbs.waimai.util.NumberUtils;
import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Final and with no declared constructor, so Gson builds it through the implicit no-arg
 * constructor and writes fields by reflection; the setters are not part of that path.
 */
public final class ShopDetailModel implements Serializable {

	/**
	 * Read from "shop_name". Like every object field here, it stays null when its key is absent
	 * from the JSON.
	 */
	@SerializedName("shop_name")
	private String mShopName;

	@SerializedName("shop_logo")
	private String mShopLogo;

	@SerializedName("distance")
	private String mDistance;

	/**
	 * Kept as the raw payload string. Unlike mIsOnline and mIsStore, no helper here turns it into
	 * a boolean, so callers compare the value themselves.
	 */
	@SerializedName("is_favorited")
	private String mIsFavorite;

	@SerializedName("release_id")
	private String mReleaseId;

	public String getReleaseId() {
		return mReleaseId;
	}

	public void setReleaseId(String releaseId) {
		mReleaseId = releaseId;
	}

	public String getIsFavorite() {
		return mIsFavorite;
	}

	public void setIsFavorite(String isFavorite) {
		this.mIsFavorite = isFavorite;
	}

	@SerializedName("shop_announcement")
	private String mShopAnnouncement;

	@SerializedName("delivery_time")
	private String mDeliveryTime;
	
	/**
	 * Stored as a string flag; isOnline is the only reader here that turns it into a boolean.
	 */
	@SerializedName("is_online")
	private String mIsOnline;

	/**
	 * TextUtils.equals is null-safe, so a missing flag reads as offline. Only the exact string "1"
	 * counts, so "true" or " 1" give false.
	 */
	public boolean isOnline(){
		return TextUtils.equals("1", mIsOnline);
	}
	
	public void setIsOnline(String mIsOnline){
		this.mIsOnline = mIsOnline;
	}
	
	public String getDeliveryTime() {
		return mDeliveryTime;
	}

	public void setDeliveryTime(String deliveryTime) {
		this.mDeliveryTime = deliveryTime;
	}

	/**
	 * The six string lists below are each bound to their own key. The *_ori lists are separate
	 * payload entries, and no code here derives them from the plain lists.
	 */
	@SerializedName("delivery_announcement")
	private List<String> mDeliveryAnnouncement;

	@SerializedName("shop_certification_info")
	private List<String> mShopCertificationInfo;

	@SerializedName("shop_photo_info")
	private List<String> mShopPhotoInfo;

	@SerializedName("cooking_stove_info")
	private List<String> mCookingStoveInfo;

	@SerializedName("shop_certification_info_ori")
	private List<String> mShopCertificationInfoOri;

	@SerializedName("shop_photo_info_ori")
	private List<String> mShopPhotoInfoOri;

	@SerializedName("shop_lat")
	private String mShopLat;

	public String getShopLat() {
		return mShopLat;
	}

	public void setShopLat(String shopLat) {
		this.mShopLat = shopLat;
	}

	@SerializedName("front_logistics_text")
	private String mFrontLogisticsText;

	public String getFrontLogisticsText() {
		return mFrontLogisticsText;
	}

	public void setFrontLogisticsText(String frontLogisticsText) {
		this.mFrontLogisticsText = frontLogisticsText;
	}

	/**
	 * Gson matches the key text exactly, double s included, so the annotation must keep this
	 * spelling even though the accessors say "Business".
	 */
	@SerializedName("bussiness_hours")
	private List<BusinessHours> mBusinessHours;

	public List<BusinessHours> getBusinessHours() {
		return mBusinessHours;
	}

	public void setBusinessHours(List<BusinessHours> businessHours) {
		this.mBusinessHours = businessHours;
	}

	/**
	 * A primitive int, so an absent or null key leaves it at 0 rather than null; callers cannot
	 * tell "zero days" from "not sent".
	 */
	@SerializedName("advance_need_order_day")
	private int mAdvanceNeedOrderDay;
	
	public int getAdvanceNeedOrderDay() {
		return mAdvanceNeedOrderDay;
	}

	public void setAdvanceNeedOrderDay(int advanceNeedOrderDay) {
		this.mAdvanceNeedOrderDay = advanceNeedOrderDay;
	}

	@SerializedName("average_time")
	private String mAverageTime;
	
	public String getAverageTime() {
		return mAverageTime;
	}

	public void setAverageTime(String averageTime) {
		this.mAverageTime = averageTime;
	}
	
	/**
	 * These accessors belong to mBusinessStatusWeight, which is declared just below. Unlike most
	 * keys here, its key "businessStatusWeight" is camelCase.
	 */
	public String getBusinessStatusWeight() {
		return mBusinessStatusWeight;
	}

	public void setBusinessStatusWeight(String businessStatusWeight) {
		this.mBusinessStatusWeight = businessStatusWeight;
	}

	@SerializedName("businessStatusWeight")
	private String mBusinessStatusWeight;
	
	/**
	 * Also a primitive, so an absent key yields 0, which isCateringShop treats as a catering shop.
	 */
	@SerializedName("category_flag")
	private int mCategoryFlag;
	
	public int getCategoryFlag() {
		return mCategoryFlag;
	}

	public void setCategoryFlag(int categoryFlag) {
		this.mCategoryFlag = categoryFlag;
	}

	// added by shopmenu: flag 0 is a catering shop; 1 and 2 (supermarket, convenience) show search instead of favorite
	public boolean isCateringShop() {
		// Only exactly 0 matches. Any other value, including negatives or codes other than 1 and
		// 2, returns false.
		return mCategoryFlag == 0;
	}
	
	public List<String> getShopCertificationInfo() {
		return mShopCertificationInfo;
	}

	public void setShopCertificationInfo(List<String> shopCertificationInfo) {
		this.mShopCertificationInfo = shopCertificationInfo;
	}

	public List<String> getShopPhotoInfo() {
		return mShopPhotoInfo;
	}

	public void setShopPhotoInfo(List<String> shopPhotoInfo) {
		this.mShopPhotoInfo = shopPhotoInfo;
	}

	public List<String> getCookingStoveInfo() {
		return mCookingStoveInfo;
	}

	public void setCookingStoveInfo(List<String> cookingStoveInfo) {
		this.mCookingStoveInfo = cookingStoveInfo;
	}

	public List<String> getShopCertificationInfoOri() {
		return mShopCertificationInfoOri;
	}

	public void setShopCertificationInfoOri(
			List<String> shopCertificationInfoOri) {
		this.mShopCertificationInfoOri = shopCertificationInfoOri;
	}

	public List<String> getShopPhotoInfoOri() {
		return mShopPhotoInfoOri;
	}

	public void setShopPhotoInfoOri(List<String> shopPhotoInfoOri) {
		this.mShopPhotoInfoOri = shopPhotoInfoOri;
	}

	@SerializedName("shop_id")
	private String mShopId;

	/**
	 * Uses the same doubled-s key spelling as "bussiness_hours" and is exposed only as a raw
	 * string.
	 */
	@SerializedName("bussiness_status")
	private String mBusinessStatus;

	@SerializedName("is_certificated")
	private String mIsCertificated;

	@SerializedName("is_mian")
	private String mIsMian;

	@SerializedName("is_store")
	private String mIsStore;
	
	@SerializedName("shop_background_category")
	private String mShopBackgroundCategory;

	/**
	 * getShopPhone flattens this list into one string. getPhoneList returns the stored list
	 * itself, so edits through it change this model.
	 */
	@SerializedName("shop_phone_arr")
	private List<String> mPhoneList;

	public List<String> getPhoneList() {
		return mPhoneList;
	}

	public void setPhoneList(List<String> phoneList) {
		this.mPhoneList = phoneList;
	}

	@SerializedName("resource_shop_id")
	private String mResourceShopId;

	public String getResourceShopId() {
		return mResourceShopId;
	}

	public void setResourceShopId(String resourceShopId) {
		this.mResourceShopId = resourceShopId;
	}

	/**
	 * The scores, counts and sales figures that follow are all strings. Nothing here parses them,
	 * so any numeric check has to happen in callers.
	 */
	@SerializedName("average_score")
	private String mAverageScore;

	@SerializedName("average_service_score")
	private String mAverageServiceScore;

	@SerializedName("average_dish_score")
	private String mAverageDishScore;

	@SerializedName("comment_num")
	private String mCommentNum;

	@SerializedName("comment_service_num")
	private String mCommentServiceNum;

	@SerializedName("comment_dish_num")
	private String mCommentDishNum;

	@SerializedName("saled")
	private String mSaled;

	@SerializedName("saled_month")
	private String mSaledMonth;
	
	@SerializedName("takeout_price")
	private String mTakeoutPrice;
	public String getTakeoutPrice() {
		return mTakeoutPrice;
	}
	public void setTakeoutPrice(String takeoutPrice) {
		this.mTakeoutPrice = takeoutPrice;
	}

	/**
	 * The fee as a string. hasNoTakeoutCost is the only method here that parses it.
	 */
	@SerializedName("takeout_cost")
	private String mTakeoutCost;

	@SerializedName("takeout_cost_range")
	private String mTakeoutCostRange;

	@SerializedName("takeout_cost_text")
	private String mTakeoutCostText;

	@SerializedName("shop_background_url")
	private String mShopBackgroundUrl;

	@SerializedName("shop_safety_url")
	private String mShopSafetyUrl;

	@SerializedName("status_text")
	private String mStatusText;

	/**
	 * Same rule as isOnline: only the exact string "1" gives true, and null or any other text
	 * gives false.
	 */
	public boolean isStore() {
		return TextUtils.equals("1", mIsStore);
	}

	public void setIsStore(String mIsStore) {
		this.mIsStore = mIsStore;
	}

	public String getStatusText() {
		return mStatusText;
	}

	public void setStatusText(String mStatusText) {
		this.mStatusText = mStatusText;
	}

	public String getShopSafetyUrl() {
		return mShopSafetyUrl;
	}

	public void setShopSafetyUrl(String shopSafetyUrl) {
		this.mShopSafetyUrl = shopSafetyUrl;
	}

	/**
	 * Start, end and business times are separate unparsed strings. Nothing here checks that they
	 * agree or that start comes before end.
	 */
	@SerializedName("start_time")
	private String mStartTime;

	@SerializedName("end_time")
	private String mEndTime;

	@SerializedName("bussiness_time")
	private String mBusinessTime;
	
	public String getBusinessTime() {
		return mBusinessTime;
	}

	public void setBusinessTime(String businessTime) {
		this.mBusinessTime = businessTime;
	}

	@SerializedName("category")
	private String mCategory;

	@SerializedName("address")
	private String mAddress;

	public String getShopAnnouncement() {
		return mShopAnnouncement;
	}

	public void setShopAnnouncement(String shopAnnouncement) {
		this.mShopAnnouncement = shopAnnouncement;
	}

	/**
	 * These are arrays, not lists. The getters return the same array, so writing into the returned
	 * array changes this model.
	 */
	@SerializedName("welfare_basic_info")
	private ShopDetailWelfareBasicInfo[] mWelfareBasicInfo;

	@SerializedName("welfare_act_info")
	private WelfareActInfo[] mWelfareActInfo;

	@SerializedName("discount_info")
	private DiscountInfo mDiscountInfo;

	@SerializedName("invoice_info")
	private InvoiceInfo mInvoiceInfo;
	
	@SerializedName("share_tip")
	private ShareTip mShareTip;
	
	@SerializedName("front_logistics_brand")
	private FrontLogisticsBrand mFrontLogisticsBrand;

	public FrontLogisticsBrand getFrontLogisticsBrand() {
		return mFrontLogisticsBrand;
	}

	public void setFrontLogisticsBrand(FrontLogisticsBrand frontLogisticsBrand) {
		this.mFrontLogisticsBrand = frontLogisticsBrand;
	}

	public List<String> getDeliveryAnnouncement() {
		return mDeliveryAnnouncement;
	}

	public void setDeliveryAnnouncement(List<String> mDeliveryAnnouncement) {
		this.mDeliveryAnnouncement = mDeliveryAnnouncement;
	}

	public ShareTip getShareTip() {
		return mShareTip;
	}

	public void setShareTip(ShareTip shareTip) {
		this.mShareTip = shareTip;
	}

	public InvoiceInfo getInvoiceInfo() {
		return mInvoiceInfo;
	}

	public void setInvoiceInfo(InvoiceInfo invoiceInfo) {
		this.mInvoiceInfo = invoiceInfo;
	}

	public String getShopId() {
		return mShopId;
	}

	public void setShopId(String shopId) {
		this.mShopId = shopId;
	}

	/**
	 * Longitude is declared apart from mShopLat. Both are kept as strings and neither is converted
	 * to a number here.
	 */
	@SerializedName("shop_lng")
	private String mShopLng;

	public String getShopLng() {
		return mShopLng;
	}

	public void setShopLng(String shopLng) {
		this.mShopLng = shopLng;
	}

	public DiscountInfo getDiscountInfo() {
		return mDiscountInfo;
	}

	public void setDiscountInfo(DiscountInfo discountInfo) {
		this.mDiscountInfo = discountInfo;
	}

	public String getAverageScore() {
		return mAverageScore;
	}

	public void setAverageScore(String scoreAvg) {
		this.mAverageScore = scoreAvg;
	}

	public String getShopLogo() {
		return mShopLogo;
	}

	public void setShopLogo(String shopLogo) {
		this.mShopLogo = shopLogo;
	}

	public String getShopName() {
		return mShopName;
	}

	public void setShopName(String shopName) {
		this.mShopName = shopName;
	}

	public String getCommentDishNum() {
		return mCommentDishNum;
	}

	public void setCommentDishNum(String commentNumDish) {
		this.mCommentDishNum = commentNumDish;
	}

	public String getCategory() {
		return mCategory;
	}

	public void setCategory(String category) {
		this.mCategory = category;
	}

	public String getAverageServiceScore() {
		return mAverageServiceScore;
	}

	public void setAverageServiceScore(String scoreAvgService) {
		this.mAverageServiceScore = scoreAvgService;
	}

	public String getEndTime() {
		return mEndTime;
	}

	public void setEndTime(String endTime) {
		this.mEndTime = endTime;
	}

	public String getAddress() {
		return mAddress;
	}

	public void setAddress(String address) {
		this.mAddress = address;
	}

	public String getStartTime() {
		return mStartTime;
	}

	public void setStartTime(String startTime) {
		this.mStartTime = startTime;
	}

	public String getCommentNum() {
		return mCommentNum;
	}

	public void setCommentNum(String commentNum) {
		this.mCommentNum = commentNum;
	}

	public ShopDetailWelfareBasicInfo[] getWelfareBasicInfo() {
		return mWelfareBasicInfo;
	}

	public void setWelfareBasicInfo(ShopDetailWelfareBasicInfo[] welfareBasicInfo) {
		this.mWelfareBasicInfo = welfareBasicInfo;
	}

	public String getTakeoutCost() {
		return mTakeoutCost;
	}

	public void setTakeoutCost(String takeoutCost) {
		this.mTakeoutCost = takeoutCost;
	}

	public String getTakeoutCostRange() {
		return mTakeoutCostRange;
	}

	/**
	 * True when the fee is null or "", or when it parses below 0.01. "0" and "0.00" give true;
	 * "0.01" and "5" give false. The isEmpty test runs first, so parseNumber never receives null
	 * or an empty string.
	 */
	public boolean hasNoTakeoutCost() {
		return TextUtils.isEmpty(mTakeoutCost)
				|| NumberUtils.parseNumber(mTakeoutCost) < 0.01;
	}

	public void setTakeoutCostRange(String takeoutCostRange) {
		this.mTakeoutCostRange = takeoutCostRange;
	}

	public String getTakeoutCostText() {
		return mTakeoutCostText;
	}

	public void setTakeoutCostText(String takeoutCostText) {
		this.mTakeoutCostText = takeoutCostText;
	}

	public String getCommentServiceNum() {
		return mCommentServiceNum;
	}

	public void setCommentServiceNum(String commentNumService) {
		this.mCommentServiceNum = commentNumService;
	}

	public String getBusinessStatus() {
		return mBusinessStatus;
	}

	public void setBusinessStatus(String bussinessStatus) {
		this.mBusinessStatus = bussinessStatus;
	}

	/**
	 * These accessors belong to mLogoUrl (key "logo_url"), declared below. It is a separate field
	 * from mShopLogo (key "shop_logo"), and neither falls back to the other.
	 */
	public String getLogoUrl() {
		return mLogoUrl;
	}

	public void setLogoUrl(String logoUrl) {
		this.mLogoUrl = logoUrl;
	}

	@SerializedName("logo_url")
	private String mLogoUrl;

	public String getAverageDishScore() {
		return mAverageDishScore;
	}

	public void setAverageDishScore(String averageDishScore) {
		this.mAverageDishScore = averageDishScore;
	}

	public String getIsMian() {
		return mIsMian;
	}

	public void setIsMian(String isMian) {
		this.mIsMian = isMian;
	}

	public String getSaled() {
		return mSaled;
	}

	public void setSaled(String saled) {
		this.mSaled = saled;
	}

	public String getIsCertificated() {
		return mIsCertificated;
	}

	public void setIsCertificated(String isCertificated) {
		this.mIsCertificated = isCertificated;
	}

	/**
	 * Returns null when Utils.hasContent rejects the list. Otherwise each entry is followed by
	 * three spaces, so ["123","456"] gives "123   456   " with a trailing separator.
	 */
	public String getShopPhone() {
		String phone = null;
		if (Utils.hasContent(this.mPhoneList)) {
			StringBuilder builder = new StringBuilder();
			for (String s : this.mPhoneList) {
				// StringBuilder.append writes a null entry as the text "null".
				builder.append(s).append("   ");
			}
			phone = builder.toString();
		}
		return phone;
	}

	public String getSaledMonth() {
		return mSaledMonth;
	}

	public void setSaledMonth(String saledMonth) {
		this.mSaledMonth = saledMonth;
	}

	public WelfareActInfo[] getWelfareActInfo() {
		return mWelfareActInfo;
	}

	public void setWelfareActInfo(WelfareActInfo[] welfareActInfo) {
		this.mWelfareActInfo = welfareActInfo;
	}

	public String getShopBackgroundUrl() {
		return mShopBackgroundUrl;
	}

	public void setShopBackgroundUrl(String shopBackgroundUrl) {
		this.mShopBackgroundUrl = shopBackgroundUrl;
	}

	public String getShopBackgroundCategory() {
		return mShopBackgroundCategory;
	}

	public void setShopBackgroundCategory(String shopBackgroundCategory) {
		this.mShopBackgroundCategory = shopBackgroundCategory;
	}
	
	@SerializedName("qyxy_url")
	private String mQyxyUrl; 
	public String getQyxyUrl() {
		return mQyxyUrl;
	}
	public void setQyxyUrl(String qyxyUrl) {
		this.mQyxyUrl = qyxyUrl;
	}
	
	public String getDistance() {
		return mDistance;
	}

	public void setDistance(String mDistance) {
		this.mDistance = mDistance;
	}
	
	@SerializedName("shop_photo_icon_url")
	private String mShopPhotoIconUrl;
	
	/**
	 * The accessor names keep the field's m prefix, so callers must use getmShopPhotoIconUrl and
	 * setmShopPhotoIconUrl as spelled.
	 */
	public String getmShopPhotoIconUrl() {
		return mShopPhotoIconUrl;
	}
	public void setmShopPhotoIconUrl(String mShopPhotoIconUrl) {
		this.mShopPhotoIconUrl = mShopPhotoIconUrl;
	}

	@SerializedName("shop_certificate_icon_url")
	private String mShopCertificateIconUrl;
	
	public String getmShopCertificateIconUrl() {
		return mShopCertificateIconUrl;
	}
	public void setmShopCertificateIconUrl(String mShopCertificateIconUrl) {
		this.mShopCertificateIconUrl = mShopCertificateIconUrl;
	}
	
	@SerializedName("cooking_stove_icon_url")
	private String mCookingStoveIconUrl;
	
	public String getCookingStoveIconUrl() {
		return mCookingStoveIconUrl;
	}
	public void setCookingStoveIconUrl(String cookingStoveIconUrl) {
		this.mCookingStoveIconUrl = cookingStoveIconUrl;
	}
	
	/**
	 * Reuses the video type nested in ShopMenuModel, so the "shop_kitchen_video" object is parsed
	 * with that class's field mapping.
	 */
	@SerializedName("shop_kitchen_video")
	private ShopMenuModel.ShopKitchenVideo mShopKitchenVideo;

	public void setShopKitchenVideo(ShopMenuModel.ShopKitchenVideo shopKitchenVideo) {
		this.mShopKitchenVideo = shopKitchenVideo;
	}
	public ShopMenuModel.ShopKitchenVideo getShopKitchenVideo() {
		return mShopKitchenVideo;
	}
}
