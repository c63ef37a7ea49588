/*
 * Maps a shop menu response into nested Gson-bound beans: shop info, a template holding activity
 * items, menu categories with their dishes, hover activities, the last order, privileges, posters
 * and a dish special topic. Many optional sub-objects use a null-object scheme: when the field is
 * null, the getter returns a NullX subclass whose isNull() is true, so callers test isNull()
 * rather than comparing with null. Some of these getters store the placeholder and others build a
 * new one on each call. getTakeoutMenu and getKATemplate copy the shop id, business status and a
 * button text from the shop info into every dish item each time they run, so the shop info should
 * be in place before they are called. getShopDetail and getShopDetailWithDataExclude flatten the
 * shop info into a separate ShopDetailModel.
 */
package com.rallavik.shopmenu.model;

import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.baidu.lbs.waimai.waimaihostutils.model.FrontLogisticsBrand;
import com.baidu.lbs.waimai.waimaihostutils.utils.TypeUtil;
import com.baidu.lbs.waimai.waimaihostutils.utils.WMUtils;
import com.baidu.waimai.comuilib.model.BaseListItemModel;
import com.baidu.waimai.comuilib.widget.Spanny;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Root of the parsed response. Its own Gson-mapped fields and accessors come after the nested
 * types, near the end of the class.
 */
public class ShopMenuModel extends BaseListItemModel {

    /**
     * Shop-level data from the shop_info object. Numbers such as scores, prices and distance
     * arrive as strings and are parsed only where a method needs a number. Flag-like values come
     * in two forms: strings returned raw (favorite, store, custom catalog), or ints turned into
     * booleans by comparing with 1.
     */
    public static class ShopInfo implements Nullable, Serializable {

        /**
         * ShopMenuModel.getTakeoutMenu and getKATemplate copy this id into every dish item they
         * return.
         */
        @SerializedName("shop_id")
        private String mShopId;

        @SerializedName("status_text")
        private String mStatusText;

        @SerializedName("shop_name")
        private String mShopName;

        @SerializedName("average_score")
        private String mAverageScore;

        @SerializedName("comment_num")
        private String mCommentNum;

        @SerializedName("saled_month")
        private String mSaledMonth;

        @SerializedName("takeout_price")
        private String mTakeoutPrice;

        @SerializedName("takeout_cost")
        private String mTakeoutCost;

        @SerializedName("delivery_time")
        private String mDeliveryTime;

        /**
         * The JSON key is spelled bussiness, as is the key of the next field; Gson only fills the
         * field if the key matches the server's spelling exactly. This status is also copied into
         * every dish item by the menu getters.
         */
        @SerializedName("bussiness_status")
        private String mBusinessStatus;

        @SerializedName("bussiness_time")
        private String mBusinessTime;

        @SerializedName("baidu_support")
        private int mIsBaiduSupport;

        /**
         * Kept as the raw string; isFavorite() returns it unchanged, and getShopDetail passes it
         * straight to the detail model.
         */
        @SerializedName("is_favorited")
        private String mIsFavorite;

        /**
         * getShopPhone returns this list as is, so it is null when the key is absent.
         */
        @SerializedName("shop_phone_arr")
        private List<String> mShopPhone;

        /**
         * getAllZheDiscountInfo replaces a missing value with a NullAllZheDiscountInfo and keeps
         * it in this field.
         */
        @SerializedName("allzhe_discount_info")
        private AllZheDiscountInfo mAllZheDiscountInfo;

        @SerializedName("address")
        private String mAddress;

        @SerializedName("takeout_cost_range")
        private String mTakeoutCostRange;

        @SerializedName("takeout_cost_text")
        private String mTakeoutCostText;

        /**
         * getTakeoutCostExtra and getHighCostMsg both read this one field, so a change through
         * setHighCostMsg shows up in both.
         */
        @SerializedName("highcost_msg")
        private String mHighCostMsg;

        @SerializedName("shop_announcement")
        private String mShopAnnouncement;

        @SerializedName("is_store")
        private String mIsStore;

        @SerializedName("takeout_box_price")
        private String mTakeoutBoxPrice;

        @SerializedName("is_custom_catlist")
        private String mIsCustomCatList;

        @SerializedName("start_dispatch_text")
        private String mStartDispatchText;

        @SerializedName("front_logistics_text")
        private String mFrontLogisticsText;

        /**
         * The type comes from the host utils library. getFrontLogisticsBrand swaps in its null
         * form, stores it, and both detail builders pass that object on.
         */
        @SerializedName("front_logistics_brand")
        private FrontLogisticsBrand mFrontLogisticsBrand;

        @SerializedName("na_notice")
        private String mNaNotice;

        @SerializedName("title_name")
        private String mTitleName;

        /**
         * getWelfareBasicInfo replaces null with an empty list stored here, so the detail builders
         * can call size() without a null check.
         */
        @SerializedName("welfare_basic_info")
        private List<ShopMenuWelfareBasicInfo> mWelfareBasicInfo;

        /**
         * Treated the same way as the basic list: null becomes a stored empty list on first read.
         */
        @SerializedName("welfare_act_info")
        private List<ShopMenuWelfareActInfo> mWelfareActInfo;

        @SerializedName("share_tip")
        private ShareTip mShareTip;

        @SerializedName("shop_pindan_info")
        private ShopSpellInfo mSpellInfo;

        /**
         * getDeliveryAnnouncement returns a new empty list when this is null but does not store
         * it, so items added to that returned list are not kept.
         */
        @SerializedName("delivery_announcement")
        private List<String> mDeliveryAnnouncement;

        @SerializedName("shop_certification_info")
        private List<String> mShopCertificationInfo;

        /**
         * Only 1 counts as certified. setCertificated writes 1 or 0, and the detail builders turn
         * the flag back into "1" or "0".
         */
        @SerializedName("is_certificated")
        private int mIsCertificated;

        @SerializedName("cooking_stove_info")
        private List<String> mCookingStoveInfo;

        @SerializedName("shop_photo_info")
        private List<String> mShopPhotoInfo;

        @SerializedName("shop_safety_url")
        private String mShopSafetyUrl;

        @SerializedName("shop_category")
        private List<String> mShopCategory;

        /**
         * The Starbucks button text inside this object is pushed into every dish item by the menu
         * getters.
         */
        @SerializedName("show_texts")
        private ShowText mShowTexts;

        /**
         * The name lacks the m prefix. getIsInRegion maps null to an empty string, but
         * getShopDetailWithDataExclude reads this field directly, so null reaches the detail model
         * unchanged.
         */
        @SerializedName("is_in_region")
        private String isInRegion;

        @SerializedName("qyxy_url")
        private String mQyxyUrl;

        /**
         * Stored as text. getShowSwitchTime parses it and raises negative results to zero.
         */
        @SerializedName("shop_switch_time")
        private String mShowSwitchTime;

        @SerializedName("shop_dynamic_board")
        private ShopDynamicBoard mShopDynamicBoard;

        @SerializedName("shop_imagetext_board")
        private ShopImageBoard mShopImageBoard;

        /**
         * Latitude and longitude stay as unparsed strings and are handed to the detail model as
         * they are.
         */
        @SerializedName("shop_e_lat")
        private String mShopLat;

        @SerializedName("shop_e_lng")
        private String mShopLng;

        @SerializedName("distance")
        private String mDistance;

        @SerializedName("logo_url")
        private String mShopLogo;
        @SerializedName("start_time")
        private String mStartTime; //店铺下次营业时间

        @SerializedName("brand_type")
        private String mBrandType;

        @SerializedName("takeout_dispatch_time")
        private TakeoutDispatchTime mTakeoutDispatchTime;

        @SerializedName("display_status_text")
        private String mDisplayStatusText;

        @SerializedName("display_bussiness_time")
        private String mDisplayBussinessTime; // 营业时间

        /**
         * getSpecialTips joins each tip's content, with its optional color, into one styled text.
         */
        @SerializedName("special_category_tip")
        private List<SpecialTip> mSpecialTips;

        @SerializedName("customize_recommended_reason")
        private String mRecommentLabel;

        @SerializedName("shop_kitchen_video")
        private ShopKitchenVideo mShopKitchenVideo;

        @SerializedName("trevi_shopmenu_url")
        private String mTreviShopMenuUrl;

        @SerializedName("trevi_help_url")
        private String mTreviHelpUrl;

        @SerializedName("brand_story")
        private BrandStory mBrandStory;

        @SerializedName("shop_album")
        private ShopAlbum mShopAlbum;

        @SerializedName("takeout_cost_original")
        private String mTakeoutCostOriginal;

        @SerializedName("is_star_search_shop")
        private int mIsStarChoiceShop;   //是否是星选商家(1: 是, 0:不是)

        @SerializedName("top_list_tag")
        private String mTopListLabel;     //顶部标签
        @SerializedName("top_list_show_url")
        private String mTopListLabelUrl;  //顶部标签链接
        @SerializedName("special_shop_tags")
        private List<String> mSpecialShopLabels; //自定义标签

        @SerializedName("star_shop_property")
        private List<StarShopProperty> mStarShopProperty;

        /**
         * Public, unlike the fields around it, so it can be read or replaced directly as well as
         * through getStarShopPromiseLab.
         */
        @SerializedName("star_shop_promise_lab")
        public List<StarShopPromiseLab> starShopPromiseLab;

        @SerializedName("offical_brand_name")
        private String officalBrandName;

        @SerializedName("sign_url")
        private String mSignUrl;

        public List<StarShopPromiseLab> getStarShopPromiseLab() {
            return starShopPromiseLab;
        }

        public List<StarShopProperty> getStarShopProperty() {
            return mStarShopProperty;
        }

        /**
         * Returns a boxed Boolean that is true only when the server sent 1. Any other number,
         * including the 0 left by a missing key, gives false.
         */
        public Boolean getIsStarChoiceShop() {
            return mIsStarChoiceShop == 1;
        }

        public String getTopListLabel() {
            return mTopListLabel;
        }

        public String getTopListLabelUrl() {
            return mTopListLabelUrl;
        }

        public String getRecommentLabel() {
            return mRecommentLabel;
        }

        public List<String> getSpecialShopLabels() {
            return mSpecialShopLabels;
        }

        public String getBrandType() {
            return mBrandType;
        }

        /**
         * Private, and its only caller is getShopDetailWithDataExclude. When no album was parsed
         * it returns a fresh NullShopAlbum from ShopAlbum.createNullBrandStory on every call,
         * without storing it.
         */
        private ShopAlbum getShopAlbum(){
            return mShopAlbum==null?ShopAlbum.createNullBrandStory():mShopAlbum;
        }


        /**
         * A missing story yields a new NullBrandStory on every call, so two calls never return the
         * same object; callers should use isNull() rather than identity.
         */
        public BrandStory getBrandStory() {
            return mBrandStory == null ? BrandStory.createNullBrandStory() : mBrandStory;
        }


        /**
         * Unlike getBrandStory, this stores the placeholder, so later calls return the same
         * NullWechatShareInfo instance.
         */
        public WechatShareInfo getWechatShareInfo() {
            if(mWechatShareInfo==null){
                mWechatShareInfo=WechatShareInfo.createNullWechatShareInfo();
            }
            return mWechatShareInfo;
        }

        /**
         * Declared after its getter; Gson maps fields regardless of where they are declared.
         */
        @SerializedName("wechat_share_info")
        private WechatShareInfo mWechatShareInfo;


        /**
         * Stores the NullShopKitchenVideo on first read, so getShopDetailWithDataExclude always
         * passes a non-null video object.
         */
        public ShopKitchenVideo getShopKitchenVideo() {
            if (mShopKitchenVideo == null) {
                mShopKitchenVideo = ShopKitchenVideo.createNullShopKitchenVideo();
            }
            return mShopKitchenVideo;

        }

        public String getTreviShopMenuUrl() {
            return mTreviShopMenuUrl;
        }

        public String getTreviHelpUrl() {
            return mTreviHelpUrl;
        }

        public String getShopLat() {
            return mShopLat;
        }

        public String getShopLng() {
            return mShopLng;
        }

        public String getDistance() {
            return mDistance;
        }

        public String getCommentNum() {
            return mCommentNum;
        }

        /**
         * Builds one Spanny by appending the tips in list order. A color is applied only when it
         * is non-empty and starts with '#'; it is then parsed by Color.parseColor, which throws
         * IllegalArgumentException on text it cannot read. For example, "#FF0000" makes that tip
         * red, while an empty color or "red" appends the content without a span. Returns null, not
         * an empty Spanny, when WMUtils.hasContent rejects the list, so callers must check for
         * null.
         */
        public Spanny getSpecialTips(){
            Spanny spanny = null;
            if (WMUtils.hasContent(mSpecialTips)) {
                spanny = new Spanny();
                for (SpecialTip tip : mSpecialTips) {
                    // charAt(0) cannot fail here because isEmpty has already ruled out an empty
                    // color string.
                    if (!TextUtils.isEmpty(tip.getColor()) && '#' == tip.getColor().charAt(0)) {
                        int color = Color.parseColor(tip.getColor());
                        spanny.append(tip.getContent(), new ForegroundColorSpan(color));
                    } else {
                        spanny.append(tip.getContent());
                    }
                }
            }
            return spanny;
        }

        public String getDisplayBussinessTime() {
            return mDisplayBussinessTime;
        }

        public String getDisplayStatusText() {
            return mDisplayStatusText;
        }

        /**
         * Reads the same field as getHighCostMsg; getShopDetailWithDataExclude passes it on as the
         * cost extra.
         */
        public String getTakeoutCostExtra() {
            return mHighCostMsg;
        }

        public String getShopBrand() {
            return mShopBrand;
        }

        /**
         * Placed after its getter; Gson still fills it from the shop_brand key.
         */
        @SerializedName("shop_brand")
        private String mShopBrand;

        public String getShopId() {
            return mShopId;
        }

        public void setShopId(String shopId) {
            this.mShopId = shopId;
        }

        public String getShopLogo() {
            return mShopLogo;
        }

        public void setShopLogo(String shopLogo) {
            this.mShopLogo = shopLogo;
        }

        public String getAverageScore() {
            return mAverageScore;
        }

        public void setAverageScore(String averageScore) {
            this.mAverageScore = averageScore;
        }

        public String getOfficalBrandName() {
            return officalBrandName;
        }

        public String getmSignUrl(){
            return mSignUrl;
        }

        /**
         * Creates a placeholder through ShareTip.createNullShareTip when the tip is missing and
         * keeps it, so both detail builders always hand over a non-null tip.
         */
        public ShareTip getShareTip() {
            if (mShareTip == null) {
                mShareTip = ShareTip.createNullShareTip();
            }
            return mShareTip;
        }

        public void setSpellInfo(ShopSpellInfo spellInfo){
            mSpellInfo = spellInfo;
        }

        /**
         * Stores a NullShopSpellInfo when the key was absent. setSpellInfo with null clears the
         * field, and the next read installs a new placeholder.
         */
        public ShopSpellInfo getSpellInfo() {
            if (mSpellInfo == null) {
                mSpellInfo = ShopSpellInfo.createNullShopSpellInfo();
            }
            return mSpellInfo;
        }

        public String getQyxyUrl() {
            return mQyxyUrl;
        }

        public void setShareTip(ShareTip shareTip) {
            this.mShareTip = shareTip;
        }

        public String getShopName() {
            return mShopName;
        }

        public void setShopName(String shopName) {
            this.mShopName = shopName;
        }

        public List<String> getShopPhone() {
            return mShopPhone;
        }

        public String getBusinessStatus() {
            return mBusinessStatus;
        }

        public void setBusinessStatus(String businessStatus) {
            mBusinessStatus = businessStatus;
        }

        public String getSaledMonth() {
            return mSaledMonth;
        }

        public void setSaledMonth(String saledMonth) {
            mSaledMonth = saledMonth;
        }

        public String getBusinessTime() {
            return mBusinessTime;
        }

        public void setBusinessTime(String businessTime) {
            mBusinessTime = businessTime;
        }

        public String getAddress() {
            return mAddress;
        }

        public void setAddress(String address) {
            this.mAddress = address;
        }

        public String getTakeoutPrice() {
            return mTakeoutPrice;
        }

        public void setTakeoutPrice(String takeoutPrice) {
            this.mTakeoutPrice = takeoutPrice;
        }

        public String getTakeoutCost() {
            return mTakeoutCost;
        }

        public String getTakeoutCostOriginal() {
            return mTakeoutCostOriginal;
        }

        /**
         * A missing value yields a new NullTakeoutDispatchTime on each call, without storing it.
         */
        public TakeoutDispatchTime getTakeoutDispatchTime() {
            return mTakeoutDispatchTime == null ? TakeoutDispatchTime.createNullTakoutDispatchTime() : mTakeoutDispatchTime;
        }

        /**
         * Treats the cost as absent when it is empty or parses below 0.01. For example, "0",
         * "0.00" and "0.005" give true, and "3" gives false. The 0.01 threshold avoids comparing a
         * parsed double exactly with zero. How text that is not a number is handled depends on
         * TypeUtil.parseDouble.
         */
        public boolean hasNoTakeoutCost() {
            return TextUtils.isEmpty(mTakeoutCost) || TypeUtil.parseDouble(mTakeoutCost) < 0.01;
        }

        public void setTakeoutCost(String takeoutCost) {
            this.mTakeoutCost = takeoutCost;
        }

        public String getDeliveryTime() {
            return mDeliveryTime;
        }

        public void setDeliveryTime(String deliveryTime) {
            this.mDeliveryTime = deliveryTime;
        }

        /**
         * Returns the raw string despite the is prefix; callers compare its value themselves.
         */
        public String isFavorite() {
            return mIsFavorite;
        }

        public void setFavorite(String favorite) {
            this.mIsFavorite = favorite;
        }

        public String getFrontLogisticsText() {
            return mFrontLogisticsText;
        }

        public void setFrontLogisticsText(String frontLogisticsText) {
            this.mFrontLogisticsText = frontLogisticsText;
        }

        public AllZheDiscountInfo getAllZheDiscountInfo() {
            if (mAllZheDiscountInfo == null) {
                mAllZheDiscountInfo = AllZheDiscountInfo.createNullAllZheDiscountInfo();
            }
            return mAllZheDiscountInfo;
        }

        public void setAllZheDiscountInfo(AllZheDiscountInfo allZheDiscountInfo) {
            this.mAllZheDiscountInfo = allZheDiscountInfo;
        }

        public String getTakeoutCostRange() {
            return mTakeoutCostRange;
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

        public String getHighCostMsg() {
            return mHighCostMsg;
        }

        public void setHighCostMsg(String highCostMsg) {
            this.mHighCostMsg = highCostMsg;
        }

        public String getShopAnnouncement() {
            return mShopAnnouncement;
        }

        public void setShopAnnouncement(String shopAnnouncement) {
            this.mShopAnnouncement = shopAnnouncement;
        }

        /**
         * Returns the raw is_store string, which getShopDetail forwards unchanged as the store
         * flag.
         */
        public String isStore() {
            return mIsStore;
        }

        public void setStore(String isStore) {
            this.mIsStore = isStore;
        }

        public String getTakeoutBoxPrice() {
            return mTakeoutBoxPrice;
        }

        public void setTakeoutBoxPrice(String takeoutBoxPrice) {
            this.mTakeoutBoxPrice = takeoutBoxPrice;
        }

        /**
         * Returns the raw string flag, not a boolean.
         */
        public String isCustomCatList() {
            return mIsCustomCatList;
        }

        public void setCustomCatList(String customCatList) {
            this.mIsCustomCatList = customCatList;
        }

        public String getStartDispatchText() {
            return mStartDispatchText;
        }

        public void setStartDispatchText(String startDispatchText) {
            this.mStartDispatchText = startDispatchText;
        }

        /**
         * Stores the placeholder, so the detail builders and other callers share one instance.
         */
        public FrontLogisticsBrand getFrontLogisticsBrand() {
            if (mFrontLogisticsBrand == null) {
                mFrontLogisticsBrand = FrontLogisticsBrand.createNullFrontLogisticsBrand();
            }
            return mFrontLogisticsBrand;
        }

        public void setFrontLogisticsBrand(FrontLogisticsBrand frontLogisticsBrand) {
            this.mFrontLogisticsBrand = frontLogisticsBrand;
        }

        public String getNaNotice() {
            return mNaNotice;
        }

        public void setNaNotice(String naNotice) {
            this.mNaNotice = naNotice;
        }

        public String getTitleName() {
            return mTitleName;
        }

        public void setTitleName(String titleName) {
            this.mTitleName = titleName;
        }

        /**
         * The created empty list is kept in the field, so items a caller adds are visible on the
         * next read.
         */
        public List<ShopMenuWelfareBasicInfo> getWelfareBasicInfo() {
            if (mWelfareBasicInfo == null) {
                mWelfareBasicInfo = new ArrayList<ShopMenuWelfareBasicInfo>();
            }
            return mWelfareBasicInfo;
        }

        public void setWelfareBasicInfo(List<ShopMenuWelfareBasicInfo> welfareBasicInfo) {
            this.mWelfareBasicInfo = welfareBasicInfo;
        }

        /**
         * Stores an empty list on first read. The detail builders call this twice in a row and
         * rely on getting the same list both times.
         */
        public List<ShopMenuWelfareActInfo> getWelfareActInfo() {
            if (mWelfareActInfo == null) {
                mWelfareActInfo = new ArrayList<ShopMenuWelfareActInfo>();
            }
            return mWelfareActInfo;
        }

        public void setWelfareActInfo(List<ShopMenuWelfareActInfo> welfareActInfo) {
            this.mWelfareActInfo = welfareActInfo;
        }

        public List<String> getDeliveryAnnouncement() {
            return mDeliveryAnnouncement==null?new ArrayList<String>():mDeliveryAnnouncement;
        }

        public void setDeliveryAnnouncement(List<String> deliveryAnnouncement) {
            this.mDeliveryAnnouncement = deliveryAnnouncement;
        }

        /**
         * Marks a real ShopInfo; NullShopInfo overrides this to return true.
         */
        @Override
        public boolean isNull() {
            return false;
        }

        /**
         * The NullShopInfo has every field unset, so its plain getters return null or 0 and its
         * lazy getters still supply their own placeholders.
         */
        public static ShopInfo createNullShopInfo() {
            return new NullShopInfo();
        }


        public String getStatusText() {
            return mStatusText;
        }

        public void setStatusText(String statusText) {
            this.mStatusText = statusText;
        }

        public String getStartTime() {
            return mStartTime;
        }

        public void setStartTime(String startTime) {
            this.mStartTime = startTime;
        }

        /**
         * Only the stored value 1 counts as certified.
         */
        public boolean isCertificated() {
            return mIsCertificated == 1;
        }

        public void setCertificated(boolean isCertificated) {
            mIsCertificated = isCertificated ? 1 : 0;
        }

        public List<String> getShopCertificationInfo() {
            return mShopCertificationInfo;
        }

        public void setShopCertificationInfo(List<String> shopCertificationInfo) {
            this.mShopCertificationInfo = shopCertificationInfo;
        }

        public List<String> getCookingStoveInfo() {
            return mCookingStoveInfo;
        }

        public void setCokkingStoveInfo(List<String> cokkingStoveInfo) {
            this.mCookingStoveInfo = cokkingStoveInfo;
        }

        public List<String> getShopPhotoInfo() {
            return mShopPhotoInfo;
        }

        public void setShopPhotoInfo(List<String> shopPhotoInfo) {
            this.mShopPhotoInfo = shopPhotoInfo;
        }

        public String getShopSafetyUrl() {
            return mShopSafetyUrl;
        }

        public void setShopSafetyUrl(String shopSafetyUrl) {
            this.mShopSafetyUrl = shopSafetyUrl;
        }

        public List<String> getShopCategory() {
            return mShopCategory;
        }

        public void setShopCategory(List<String> mShopCategory) {
            this.mShopCategory = mShopCategory;
        }

        /**
         * Stores a NullShowText, whose button text is null, so the menu getters can chain
         * getShowTexts().getStarbucksCombineBtnText() without a null check.
         */
        public ShowText getShowTexts() {
            if (mShowTexts == null) {
                mShowTexts = ShowText.createNullShowText();
            }
            return mShowTexts;
        }

        public void setShowTexts(ShowText mShowTexts) {
            this.mShowTexts = mShowTexts;
        }

        /**
         * Maps null to an empty string so callers can compare the result without a null check.
         */
        public String getIsInRegion() {
            return isInRegion == null ? "" : isInRegion;
        }

        public void setIsInRegion(String mIsInRegion) {
            isInRegion = mIsInRegion;
        }

        /**
         * Parses the stored text with TypeUtil.parseInt and raises negative results to 0. For
         * example, "-5" gives 0 and "30" gives 30.
         */
        public int getShowSwitchTime() {
            int time = TypeUtil.parseInt(mShowSwitchTime);
            return time < 0 ? 0 : time;
        }

        /**
         * Stores the text form of the argument; getShowSwitchTime parses it back.
         */
        public void setShowSwitchTime(String showSwitchTime) {
            this.mShowSwitchTime = String.valueOf(showSwitchTime);

        }

        /**
         * Keeps the NullShopDynamicBoard once created, so later calls return the same instance.
         */
        public ShopDynamicBoard getShopDynamicBoard() {
            if (mShopDynamicBoard == null) {
                mShopDynamicBoard = ShopDynamicBoard.createNullShopDynamicBoard();
            }
            return mShopDynamicBoard;
        }

        /**
         * Follows the same store-on-first-read pattern as the dynamic board.
         */
        public ShopImageBoard getShopImageBoard(){
            if(mShopImageBoard==null){
                mShopImageBoard=ShopImageBoard.createNullShopImageBoard();
            }
            return mShopImageBoard;
        }

        /**
         * Brand story card with an id, title, header image, a link taken from the h5_jump_url key,
         * and a list of introduction entries.
         */
        public static class BrandStory implements Nullable, Serializable {

            @SerializedName("id")
            private String id;

            @SerializedName("title")
            private String title;

            public String getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public String getHeadImgUrl() {
                return headImgUrl;
            }

            public String getBrandLinkUrl() {
                return brandLinkUrl;
            }

            @SerializedName("head_img_url")
            private String headImgUrl;

            @SerializedName("h5_jump_url")
            private String brandLinkUrl;

            /**
             * Can be null; getBrandIntroduceList then returns a new empty list on each call
             * without storing it.
             */
            @SerializedName("brand_introduce")
            private List<BrandIntroduce> brandIntroduceList;

            public List<BrandIntroduce> getBrandIntroduceList() {
                return brandIntroduceList == null ? new ArrayList<BrandIntroduce>() : brandIntroduceList;
            }

            @Override
            public boolean isNull() {
                return false;
            }

            /**
             * Returns the placeholder that getBrandStory hands out when the key is absent.
             */
            public static BrandStory createNullBrandStory() {
                return new NullBrandStory();
            }

            /**
             * One introduction entry. The JSON key brief is mapped to brandDes.
             */
            public static class BrandIntroduce implements Nullable, Serializable {

                @SerializedName("id")
                private String id;

                @SerializedName("url")
                private String url;

                @SerializedName("brief")
                private String brandDes;

                @Override
                public boolean isNull() {
                    return false;
                }

                public String getId() {
                    return id;
                }

                public String getUrl() {
                    return url;
                }

                public String getBrandDes() {
                    return brandDes;
                }
            }


        }

        /**
         * Placeholder with no data; isNull is the only member it changes from BrandStory.
         */
        public static class NullBrandStory extends BrandStory {
            @Override
            public boolean isNull() {
                return true;
            }
        }

        public static class ShopAlbum implements Nullable, Serializable {

            private int num;
            private List<Photo> photos;

            /**
             * The empty list created for a missing photos key is stored, so later calls return the
             * same list.
             */
            public List<Photo> getPhotos() {
                if(photos==null){
                    photos = new ArrayList<Photo>();
                }
                return photos;
            }

            /**
             * num is the value sent by the server and is not computed from photos.size(), so
             * nothing here keeps the two equal.
             */
            public int getNum() {
                return num;
            }

            @Override
            public boolean isNull() {
                return false;
            }

            /**
             * Builds a NullShopAlbum, which is what the private getShopAlbum returns when no album
             * was parsed.
             */
            public static ShopAlbum createNullBrandStory() {
                return new NullShopAlbum();
            }

            /**
             * Parcelable as well as Serializable, so a photo can be written to a Parcel on its
             * own. Its field names also serve as the JSON keys.
             */
            public static class Photo implements Parcelable, Nullable, Serializable {

                private String photo_url;
                private String photo_describe;

                /**
                 * Reads in the same order that writeToParcel writes: url first, then description.
                 * Changing one order without the other swaps the two values.
                 */
                protected Photo(Parcel in) {
                    photo_url = in.readString();
                    photo_describe = in.readString();
                }

                public String getUrl() {
                    return photo_url;
                }

                public String getPhoto_describe() {
                    return photo_describe;
                }

                @Override
                public boolean isNull() {
                    return false;
                }

                /**
                 * Returns 0 because the parcel holds only strings and no file descriptors.
                 */
                @Override
                public int describeContents() {
                    return 0;
                }

                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    dest.writeString(photo_url);
                    dest.writeString(photo_describe);
                }

                /**
                 * Parcelable types must expose this static CREATOR, which Android uses to rebuild
                 * single Photo objects and arrays from a Parcel.
                 */
                public static final Creator<Photo> CREATOR = new Creator<Photo>() {
                    @Override
                    public Photo createFromParcel(Parcel in) {
                        return new Photo(in);
                    }

                    @Override
                    public Photo[] newArray(int size) {
                        return new Photo[size];
                    }
                };
            }


        }

        public static class NullShopAlbum extends ShopAlbum {
            @Override
            public boolean isNull() {
                return true;
            }
        }

        /**
         * Discount details. A missing key leaves an int field at 0 and a string field at null.
         */
        public static class AllZheDiscountInfo implements Nullable, Serializable {
            @SerializedName("discount_percent")
            private int mDiscountPercent;

            @SerializedName("toast_msg")
            private String mToastMsg;

            @SerializedName("used")
            private int mUsed;

            @SerializedName("cart_msg")
            private String mCartMsg;

            @SerializedName("discount_msg")
            private String mDiscountMsg;

            /**
             * An int flag returned raw by getShowDiscount; this class does not interpret its
             * values.
             */
            @SerializedName("show_discount")
            private int mShowDiscount;

            public int getDiscountPercent() {
                return mDiscountPercent;
            }

            public void setDiscountPercent(int discountPercent) {
                this.mDiscountPercent = discountPercent;
            }

            public String getToastMsg() {
                return mToastMsg;
            }

            public void setToastMsg(String toastMsg) {
                this.mToastMsg = toastMsg;
            }

            public int getUsed() {
                return mUsed;
            }

            public void setUsed(int used) {
                this.mUsed = used;
            }

            public String getCartMsg() {
                return mCartMsg;
            }

            public void setCartMsg(String cartMsg) {
                this.mCartMsg = cartMsg;
            }

            public String getDiscountMsg() {
                return mDiscountMsg;
            }

            public void setDiscountMsg(String discountMsg) {
                this.mDiscountMsg = discountMsg;
            }

            public int getShowDiscount() {
                return mShowDiscount;
            }

            public void setShowDiscount(int showDiscount) {
                this.mShowDiscount = showDiscount;
            }

            @Override
            public boolean isNull() {
                return false;
            }

            /**
             * Used by ShopInfo.getAllZheDiscountInfo, which stores the result.
             */
            public static AllZheDiscountInfo createNullAllZheDiscountInfo() {
                return new NullAllZheDiscountInfo();
            }
        }

        /**
         * Placeholder returned for a missing discount; its int getters return 0 and its message
         * getters return null.
         */
        public static class NullAllZheDiscountInfo extends AllZheDiscountInfo {
            @Override
            public boolean isNull() {
                return true;
            }
        }

        /**
         * Start and end times for dispatch, both kept as unparsed strings.
         */
        public static class TakeoutDispatchTime implements Nullable, Serializable {
            @SerializedName("start_time")
            private String mStartTime;

            @SerializedName("end_time")
            private String mEndTime;

            public String getStartTime() {
                return mStartTime;
            }

            public void setStartTime(String mStartTime) {
                this.mStartTime = mStartTime;
            }

            public String getEndTime() {
                return mEndTime;
            }

            public void setEndTime(String endTime) {
                this.mEndTime = endTime;
            }

            @Override
            public boolean isNull() {
                return false;
            }

            /**
             * Returns the placeholder that ShopInfo.getTakeoutDispatchTime builds on each call
             * when the key is absent.
             */
            public static TakeoutDispatchTime createNullTakoutDispatchTime() {
                return new NullTakeoutDispatchTime();
            }

        }

        public static class NullTakeoutDispatchTime extends TakeoutDispatchTime {
            @Override
            public boolean isNull() {
                return true;
            }
        }
    }

    /**
     * Placeholder returned by ShopMenuModel.getShopInfo when shop_info was absent. The menu
     * getters then copy null ids and statuses into dish items.
     */
    public static class NullShopInfo extends ShopInfo {

        @Override
        public boolean isNull() {
            return true;
        }
    }

    //分享微信部分相关bean类信息

    public static class WechatShareInfo implements Nullable,Serializable{


        /**
         * The getters of this class mirror the JSON keys, underscores included.
         */
        @SerializedName("image")
        private String image;

        public String getWebpage_url() {
            return webpage_url;
        }

        @SerializedName("webpage_url")
        private String webpage_url;

        public String getUser_name() {
            return user_name;
        }

        @SerializedName("user_name")
        private String user_name;

        public String getPath() {
            return path;
        }

        @SerializedName("path")
        private String path;

        @SerializedName("title")
        private String title;

        @SerializedName("description")
        private String description;

        public String getImage() {
            return image;
        }

        public String getTitle() {
            return title;
        }

        public String getDescription() {
            return description;
        }

        @Override
        public boolean isNull() {
            return false;
        }

        /**
         * Used by ShopInfo.getWechatShareInfo, which stores the result.
         */
        public static WechatShareInfo createNullWechatShareInfo() {
            return new NullWechatShareInfo();
        }


    }

    /**
     * Placeholder with null fields; its isNull returns true.
     */
    public static class NullWechatShareInfo extends WechatShareInfo{
        @Override
        public boolean isNull() {
            return true;
        }
    }

    //视频路径
    public static class ShopKitchenVideo implements Nullable, Serializable {
        /**
         * Video link, icon and background image, all kept as strings; the bgimg key is read
         * through getBgImg.
         */
        @SerializedName("url")
        private String url;

        @SerializedName("icon")
        private String icon;

        @SerializedName("bgimg")
        private String bgimg;

        @Override
        public boolean isNull() {
            return false;
        }

        public static ShopKitchenVideo createNullShopKitchenVideo() {
            return new NullShopKitchenVideo();
        }

        public String getUrl() {
            return url;
        }

        public String getIcon() {
            return icon;
        }

        public String getBgImg() {
            return bgimg;
        }
    }

    /**
     * Placeholder stored by ShopInfo.getShopKitchenVideo when the key is absent.
     */
    public static class NullShopKitchenVideo extends ShopKitchenVideo {
        @Override
        public boolean isNull() {
            return true;
        }
    }

    /**
     * Filled from the shop_imagetext_board object, whose keys carry the shop_dynamic_announcement
     * prefix.
     */
    public static class ShopImageBoard implements Nullable,Serializable{

        @SerializedName("shop_dynamic_announcement_time")
        private String mTime;

        @SerializedName("shop_dynamic_announcement_text")
        private String mText;

        @SerializedName("shop_dynamic_announcement_imgs")
        private List<String> mImages;

        public String getTime() {
            return mTime;
        }

        public void setTime(String mTime) {
            this.mTime = mTime;
        }

        public String getText() {
            return mText;
        }

        public void setText(String mText) {
            this.mText = mText;
        }

        /**
         * Returns null when the image key was absent; no empty list is supplied.
         */
        public List<String> getImages() {
            return mImages;
        }

        public void setImages(List<String> mImages) {
            this.mImages = mImages;
        }

        @Override
        public boolean isNull() {
            return false;
        }

        /**
         * Used by ShopInfo.getShopImageBoard, which stores the result.
         */
        public static ShopImageBoard createNullShopImageBoard(){
            return new NullShopImageBoard();
        }

    }

    public static class NullShopImageBoard extends ShopImageBoard{
        @Override
        public boolean isNull() {
            return true;
        }
    }

    /**
     * Text, icon, link and time for the dynamic board, filled from shop_dynamic_board.
     */
    public static class ShopDynamicBoard implements Nullable, Serializable {
        @SerializedName("url")
        private String mUrl;

        @SerializedName("icon")
        private String mIcon;

        @SerializedName("text")
        private String mText;

        @SerializedName("time")
        private String mTime;

        @Override
        public boolean isNull() {
            return false;
        }

        public static ShopDynamicBoard createNullShopDynamicBoard() {
            return new NullShopDynamicBoard();
        }

        public String getUrl() {
            return mUrl;
        }

        public void setUrl(String url) {
            this.mUrl = url;
        }

        public String getIcon() {
            return mIcon;
        }

        public void setIcon(String icon) {
            this.mIcon = icon;
        }

        public String getText() {
            return mText;
        }

        public void setText(String text) {
            this.mText = text;
        }

        public String getTime() {
            return mTime;
        }

        /**
         * The setter is named setmTime, while the getter is getTime.
         */
        public void setmTime(String time) {
            this.mTime = time;
        }
    }

    public static class NullShopDynamicBoard extends ShopDynamicBoard {
        @Override
        public boolean isNull() {
            return true;
        }
    }

    /**
     * Group-order state for the shop: an id, a numeric status and an int support flag.
     */
    public static class ShopSpellInfo implements Nullable,Serializable{

        public static final int SPELL_STATUS_IN_PROGRESS = 10; // 拼单进行中

        @SerializedName("pindan_id")
        private String mSpellId;

        @SerializedName("pindan_status")
        private int mSpellStatus;

        @SerializedName("is_support_pindan")
        private int mSupportSpell;

        public void setIsSupportSpell(int isSupportSpell) {
            mSupportSpell = isSupportSpell;
        }

        /**
         * Returns the raw int rather than a boolean; it is 0 when the key is absent.
         */
        public int isSupportSpell() {
            return mSupportSpell;
        }

        public void setSpellId(String spellId) {
            mSpellId = spellId;
        }

        public String getSpellId() {
            return mSpellId;
        }

        public void setSpellStatus(int mSpellStatus) {
            this.mSpellStatus = mSpellStatus;
        }

        public int getSpellStatus() {
            return mSpellStatus;
        }

        /**
         * Maps the status code to display text. Only SPELL_STATUS_IN_PROGRESS (10) has a label;
         * every other code, including the 0 from a missing key, gives an empty string, never null.
         */
        public String getStatusText() {
            String txt = "";
            switch (mSpellStatus) {
                case SPELL_STATUS_IN_PROGRESS:
                    txt = "拼单进行中";
                    break;
            }
            return txt;
        }

        /**
         * The placeholder's status is 0, so its getStatusText returns an empty string.
         */
        public static ShopSpellInfo createNullShopSpellInfo(){
            return new NullShopSpellInfo();
        }

        @Override
        public boolean isNull() {
            return false;
        }
    }

    public static class NullShopSpellInfo extends ShopSpellInfo{
        @Override
        public boolean isNull() {
            return true;
        }
    }

    /**
     * Holds display texts; the one field here is the Starbucks button text.
     */
    public static class ShowText implements Nullable, Serializable {

        @SerializedName("starbucks_combine_btn_text")
        private String mStarbucksCombineBtnText; // 如果不为空表示是星巴克，展示自定义星巴克套餐按钮的文字

        @Override
        public boolean isNull() {
            return false;
        }

        public String getStarbucksCombineBtnText(){
            return mStarbucksCombineBtnText;
        }

        public void setStarbucksCombineBtnText(String mStarbucksCombineBtnText){
            this.mStarbucksCombineBtnText = mStarbucksCombineBtnText;
        }

        /**
         * Its placeholder has a null button text, which the menu getters copy into the dish items
         * as is.
         */
        public static ShowText createNullShowText(){
            return new NullShowText();
        }
    }

    public static class NullShowText extends ShowText{
        @Override
        public boolean isNull() {
            return true;
        }
    }

    /**
     * Most recent order: an id and a dish summary.
     */
    public static class LastOrder implements Nullable, Serializable {

        @SerializedName("order_id")
        private String mOrderId;  //最近一次交易订单id

        @SerializedName("dish_show")
        private DishShow mDishShow; //菜品列表

        public String getOrderId() {
            return mOrderId;
        }

        public void setOrderId(String orderId) {
            this.mOrderId = orderId;
        }

        /**
         * Stores a NullDishShow on first read, so getDishShow never returns null.
         */
        public DishShow getDishShow() {
            if (mDishShow == null) {
                mDishShow = DishShow.createNullDishShow();
            }
            return mDishShow;
        }

        public void setDishShow(DishShow dishShow) {
            this.mDishShow = dishShow;
        }

        /**
         * Dish summary with basic and detail strings.
         */
        public static class DishShow implements Nullable, Serializable {

            @SerializedName("basic")
            private String mBasic;

            @SerializedName("detail")
            private String mDetail;

            public String getBasic() {
                return mBasic;
            }

            public void setBasic(String basic) {
                this.mBasic = basic;
            }

            public String getDetail() {
                return mDetail;
            }

            public void setDetail(String detail) {
                this.mDetail = detail;
            }

            public static DishShow createNullDishShow() {
                return new NullDishShow();
            }

            @Override
            public boolean isNull() {
                return false;
            }
        }

        public static class NullDishShow extends DishShow {

            @Override
            public boolean isNull() {
                return true;
            }
        }

        @Override
        public boolean isNull() {
            return false;
        }

        /**
         * Used by ShopMenuModel.getLastOrder, which keeps the placeholder in its field.
         */
        public static LastOrder createNullLastOrder() {
            return new NullLastOrder();
        }
    }

    public static class NullLastOrder extends LastOrder {
        @Override
        public boolean isNull() {
            return true;
        }
    }

    /**
     * One menu category: its name, id, subtitle, activity data, icons for the selected and
     * unselected states, and the dishes under it.
     */
    public static class TakeoutMenu extends BaseListItemModel implements Nullable {

        @SerializedName("catalog")
        private String mCatalog;

        @SerializedName("category_id")
        private String mCategoryId;

        @SerializedName("category_mkt_subtitle")
        private String mCategoryMktSubtitle;

        @SerializedName("dish_activity_rule_form")
        private String mDishActivityRuleForm;

        @SerializedName("url_3x")
        private String mUrl3x;

        @SerializedName("url_3x_noselect")
        private String mUrl3xNoSelect;

        /**
         * The menu category's dish items. ShopMenuModel.getTakeoutMenu stamps the shop id,
         * business status and button text onto each one.
         */
        @SerializedName("data")
        private List<ShopMenuContentItemModel> mData;

        @SerializedName("dish_activity_id")
        private String mDishActivityId;

        @SerializedName("cate_pic_select")
        private String mCatePicSelect;

        @SerializedName("cate_pic_noselect")
        private String mCatePicNoSelect;

        /**
         * Has no annotation, so Gson would match a JSON key equal to the field name. It is
         * otherwise set through setEcologicalData, and its getter can return null.
         */
        private List<EcologicalShopMenuContentItemModel> mEcologicalData;

        /**
         * Also unannotated, and read and written only through its setter and getter here.
         */
        private String mFakeCategoryId;

        public List<EcologicalShopMenuContentItemModel> getEcologicalData() {
            return mEcologicalData;
        }

        public void setEcologicalData(List<EcologicalShopMenuContentItemModel> ecologicalData) {
            this.mEcologicalData = ecologicalData;
        }

        public String getCatalog() {
            return mCatalog;
        }

        public void setCatalog(String catalog) {
            this.mCatalog = catalog;
        }

        public String getCategoryId() {
            return mCategoryId;
        }

        public void setCategoryId(String categoryId) {
            this.mCategoryId = categoryId;
        }

        public String getDishActivityRuleForm() {
            return mDishActivityRuleForm;
        }

        public void setDishActivityRuleForm(String dishActivityRuleForm) {
            this.mDishActivityRuleForm = dishActivityRuleForm;
        }

        public String getUrl3x() {
            return mUrl3x;
        }

        public void setUrl3x(String url3x) {
            this.mUrl3x = url3x;
        }

        public String getUrl3xNoSelect() {
            return mUrl3xNoSelect;
        }

        public void setUrl3xNoSelect(String url3xNoSelect) {
            this.mUrl3xNoSelect = url3xNoSelect;
        }

        /**
         * The empty list created for missing data is stored, so the loop in getTakeoutMenu always
         * gets a list.
         */
        public List<ShopMenuContentItemModel> getData() {
            if (mData == null) {
                mData = new ArrayList<ShopMenuContentItemModel>();
            }
            return mData;
        }

        public void setData(List<ShopMenuContentItemModel> data) {
            this.mData = data;
        }

        @Override
        public boolean isNull() {
            return false;
        }

        /**
         * Returns a placeholder category whose getData still returns an empty list.
         */
        public static TakeoutMenu createNullTakeoutMenu() {
            return new NullTakeoutMenu();
        }

        public String getFakeCategoryId() {
            return mFakeCategoryId;
        }

        public void setFakeCategoryId(String fakeCategoryId) {
            this.mFakeCategoryId = fakeCategoryId;
        }

        public String getDishActivityId() {
            return mDishActivityId;
        }

        public void setDishActivityId(String dishActivityId) {
            this.mDishActivityId = dishActivityId;
        }

        public String getCatePicSelect() {
            return mCatePicSelect;
        }

        public void setCatePicSelect(String catePicSelect) {
            this.mCatePicSelect = catePicSelect;
        }

        public String getCatePicNoSelect() {
            return mCatePicNoSelect;
        }

        public void setCatePicNoSelect(String catePicNoSelect) {
            this.mCatePicNoSelect = catePicNoSelect;
        }

        //是否选中,true表示选中,默认为false
        public boolean GrpSelected = false;

        public String getmCategoryMktSubtitle() {
            return mCategoryMktSubtitle;
        }

        public void setmCategoryMktSubtitle(String mCategoryMktSubtitle){
            this.mCategoryMktSubtitle = mCategoryMktSubtitle;
        }
    }

    public static class NullTakeoutMenu extends TakeoutMenu {
        @Override
        public boolean isNull() {
            return true;
        }
    }

    /**
     * A shop activity entry; findShopActivity picks out the entry whose type is hover.
     */
    public static class ShopActivity extends BaseListItemModel implements Nullable {

        /**
         * findShopActivity matches this value exactly and case-sensitively.
         */
        public static final String ACTIVITY_TYPE_HOVER = "hover";

        @SerializedName("activity_type")
        private String mActivityType;

        @SerializedName("hover_image")
        private String mHoverImage;

        @SerializedName("hover_link")
        private String mHoverLink;

        @Override
        public boolean isNull() {
            return false;
        }

        public String getHoverImage() {
            return mHoverImage;
        }

        public void setHoverImage(String hoverImage) {
            this.mHoverImage = hoverImage;
        }

        public String getHoverLink() {
            return mHoverLink;
        }

        public void setHoverLink(String hoverLink) {
            this.mHoverLink = hoverLink;
        }

        public String getActivityType() {
            return mActivityType;
        }

        public void setActivityType(String activityType) {
            this.mActivityType = activityType;
        }

        /**
         * Returns a placeholder with null type, image and link.
         */
        public static ShopActivity createNullShopActivity() {
            return new NullShopActivity();
        }
    }

    public static class NullShopActivity extends ShopActivity {
        @Override
        public boolean isNull() {
            return true;
        }


    }

    /**
     * Shop template, made of a name and data that holds activity items.
     */
    public static class KATemplate extends BaseListItemModel implements Nullable {

        @SerializedName("name")
        private String mName;

        @SerializedName("data")
        private ShopTemplateData mData;

        @Override
        public boolean isNull() {
            return false;
        }

        public String getName() {
            return mName;
        }

        public void setName(String name) {
            this.mName = name;
        }

        /**
         * True when the name is exactly "KA" or its first underscore-separated part is "KA". For
         * example, "KA_food" splits to ["KA", "food"] and gives true, "KA_" splits to ["KA"] and
         * gives true, "_KA" splits to ["", "KA"] and gives false, and "KAX" gives false.
         */
        public boolean isKA() {
            boolean isKA = false;
            if (!TextUtils.isEmpty(mName)) {
                if (mName.contains("_")) {
                    String[] cats = mName.split("_");
                    // split drops trailing empty strings, so a name of just "_" gives a
                    // zero-length array; this check keeps cats[0] in range.
                    if (cats.length > 0) {
                        isKA = TextUtils.equals(cats[0], "KA");
                    }
                } else {
                    isKA = TextUtils.equals(mName, "KA");
                }
            }
            return isKA;
        }

        /**
         * Stores a NullShopTemplateData, whose activity list is null; getKATemplate checks for
         * that.
         */
        public ShopTemplateData getData() {
            if (mData == null) {
                mData = ShopTemplateData.createNullShopTemplateData();
            }
            return mData;
        }

        public static KATemplate createNullKATemplate() {
            return new NullKATemplate();
        }
    }

    public static class NullKATemplate extends KATemplate {
        @Override
        public boolean isNull() {
            return true;
        }
    }

    /**
     * Holds the template's activity items; getActivityList returns null when the key is absent.
     */
    public static class ShopTemplateData implements Nullable, Serializable {

        @SerializedName("activities")
        private List<ShopMenuContentItemModel> mActivityList;

        @Override
        public boolean isNull() {
            return false;
        }

        public List<ShopMenuContentItemModel> getActivityList() {
            return mActivityList;
        }

        public void setActivityList(List<ShopMenuContentItemModel> activityList) {
            this.mActivityList = activityList;
        }

        /**
         * Used by KATemplate.getData, which stores the result.
         */
        public static ShopTemplateData createNullShopTemplateData() {
            return new NullShopTemplateData();
        }
    }

    public static class NullShopTemplateData extends ShopTemplateData {
        @Override
        public boolean isNull() {
            return true;
        }
    }

    /**
     * Every field is a string, including the available and is_show flags; their values are
     * returned raw.
     */
    public static class StarShopPromiseLab implements Serializable{
        @SerializedName("type")
        private String type;

        @SerializedName("icon_url")
        private String iconUrl;

        @SerializedName("name")
        private String name;

        @SerializedName("desc")
        private String desc;

        @SerializedName("text")
        private String text;

        @SerializedName("available")
        private String available;

        @SerializedName("is_show")
        private String isShow;

        public String getType() {
            return type;
        }

        public String getIconUrl() {
            return iconUrl;
        }

        public String getName() {
            return name;
        }

        public String getDesc() {
            return desc;
        }

        public String getText() {
            return text;
        }

        public String getAvailable() {
            return available;
        }

        public String getIsShow() {
            return isShow;
        }
    }

    /**
     * Has no annotations, so the field names are the JSON keys.
     */
    public static class StarShopProperty  implements Serializable{
        private String type;

        private String icon_url;

        private String desc;

        private String name;

        private int is_show;

        public String getIcon_url() {
            return icon_url;
        }

        public String getName() {
            return name;
        }

        public String getType() {
            return type;
        }

        public String getDesc() {
            return desc;
        }

        /**
         * Any nonzero is_show counts as shown; a missing key leaves 0, which gives false.
         */
        public boolean isIs_show() {
            return is_show != 0;
        }
    }

    /**
     * Privilege data with user, activity and coupon parts. None of its getters supplies a
     * placeholder, so each can return null.
     */
    public static class PrivilegeInfo implements Serializable {

        @SerializedName("user_privilege_info")
        private UserPrivilegeInfo userPrivilegeInfo;

        @SerializedName("activity_info")
        private PrivilegeActivityInfo activityInfo;

        @SerializedName("coupon_info")
        private PrivilegeCouponInfo couponInfo;


        public UserPrivilegeInfo getUserPrivilegeInfo() {
            return userPrivilegeInfo;
        }

        public PrivilegeActivityInfo getActivityInfo() {
            return activityInfo;
        }

        public PrivilegeCouponInfo getCouponInfo() {
            return couponInfo;
        }

    }

    /**
     * Gold amounts are kept as strings, and type is an int that is 0 when missing.
     */
    public static class UserPrivilegeInfo implements Serializable {
        @SerializedName("need_gold")
        private String needGold;

        @SerializedName("gold_amount")
        private String goldAmount;

        @SerializedName("type")
        private int type;

        public String getNeedGold() {
            return needGold;
        }

        public String getGoldAmount() {
            return goldAmount;
        }

        public int getType() {
            return type;
        }
    }

    /**
     * Ids and a purchase link for the privilege activity, all kept as strings.
     */
    public static class PrivilegeActivityInfo implements Serializable {
        @SerializedName("activity_id")
        private String activityId;

        @SerializedName("privilege_id")
        private String privilegeId;

        @SerializedName("city_id")
        private String cityId;

        @SerializedName("buy_url")
        private String buyUrl;

        public String getActivityId() {
            return activityId;
        }

        public String getPrivilegeId() {
            return privilegeId;
        }

        public String getCityId() {
            return cityId;
        }

        public String getBuyUrl() {
            return buyUrl;
        }
    }

    /**
     * Coupon data. Amounts and states are ints that default to 0 when missing, and canDraw is read
     * from a JSON boolean.
     */
    public static class PrivilegeCouponInfo implements Serializable {
        @SerializedName("coupon_type_id")
        private String couponTypeId;

        @SerializedName("hongbao_activity_id")
        private String hongbaoActivityId;

        @SerializedName("shop_id")
        private String shopId;

        @SerializedName("coupon_amount")
        private int couponAmount;

        @SerializedName("coupon_limit_amount")
        private int couponLimitAmount;

        @SerializedName("coupon_name")
        private String couponName;

        @SerializedName("coupon_type")
        private int couponType;

        @SerializedName("coupon_state")
        private int couponState;

        @SerializedName("required_gold_amount")
        private String requiredGoldAmount;

        @SerializedName("use_condition")
        private String useCondition;

        @SerializedName("can_draw")
        private boolean canDraw;

        public String getCouponTypeId() {
            return couponTypeId;
        }

        public String getHongbaoActivityId() {
            return hongbaoActivityId;
        }

        public String getShopId() {
            return shopId;
        }

        public int getCouponAmount() {
            return couponAmount;
        }

        public int getCouponLimitAmount() {
            return couponLimitAmount;
        }

        public String getCouponName() {
            return couponName;
        }

        public int getCouponType() {
            return couponType;
        }

        public int getCouponState() {
            return couponState;
        }

        public String getRequiredGoldAmount() {
            return requiredGoldAmount;
        }

        public String getUseCondition() {
            return useCondition;
        }

        public boolean isCanDraw() {
            return canDraw;
        }
    }

    /**
     * Reached through getShopInfo, which installs a NullShopInfo when this is null. Both detail
     * builders read the field directly, so they need shop_info to have been parsed or set first.
     */
    @SerializedName("shop_info")
    private ShopInfo mShopInfo;

    /**
     * getKATemplate replaces a missing template with a stored NullKATemplate.
     */
    @SerializedName("shop_template")
    private KATemplate mKATemplate;

    /**
     * The menu categories. getTakeoutMenu fills in shop data on their dishes every time it is
     * called.
     */
    @SerializedName("takeout_menu")
    private List<TakeoutMenu> mTakeoutMenu;

    @SerializedName("shop_activity")
    private List<ShopActivity> mShopActivity;

    /**
     * getLastOrder replaces a missing value with a stored NullLastOrder.
     */
    @SerializedName("last_order")
    private LastOrder mLastOrder;

    /**
     * Returned as is; null when the key is absent.
     */
    @SerializedName("privilege_info")
    private PrivilegeInfo mPrivilegeInfo;

    /**
     * Kept apart from the posters field below, which has the same ShopTopic element type but comes
     * from a different key.
     */
    @SerializedName("menu_posters")
    private List<ShopTopic> mMenuPosters;

    @SerializedName("mkt_info_msg")
    private List<String> mShopMktInfos;

    @SerializedName("posters")
    private List<ShopTopic> posters;

    /**
     * getDishSpecialTopic replaces a missing value with a stored placeholder.
     */
    @SerializedName("dish_special_topic")
    private DishSpecialTopic mDishSpecialTopic;

    public List<ShopTopic> getmMenuPosters() {
        return mMenuPosters;
    }

    public PrivilegeInfo getPrivilegeInfo() {
        return mPrivilegeInfo;
    }

    public List<String> getShopMktInfos() {
        return mShopMktInfos;
    }

    /**
     * The factory sits on NullDishSpecialTopic itself, unlike the other placeholders whose factory
     * is on the real class.
     */
    public DishSpecialTopic getDishSpecialTopic(){
        if(mDishSpecialTopic==null){
            mDishSpecialTopic = NullDishSpecialTopic.createNullDishSpecialTopic();
        }
        return mDishSpecialTopic;
    }

    public List<ShopTopic> getPosters() {
        return posters;
    }

    public LastOrder getLastOrder() {
        if (mLastOrder == null) {
            mLastOrder = LastOrder.createNullLastOrder();
        }
        return mLastOrder;
    }

    public void setLastOrder(LastOrder lastOrder) {
        this.mLastOrder = lastOrder;
    }

    /**
     * Stores the NullShopInfo once it is created, so the lookups inside the menu getters' loops
     * share one placeholder.
     */
    public ShopInfo getShopInfo() {
        if (mShopInfo == null) {
            mShopInfo = ShopInfo.createNullShopInfo();
        }
        return mShopInfo;
    }

    public void setShopInfo(ShopInfo shopInfo) {
        this.mShopInfo = shopInfo;
    }

    public void setDishSpecialTopic(DishSpecialTopic topic){
        this.mDishSpecialTopic = topic;
    }

    /**
     * Ensures a template exists, then stamps each of its activity items with the shop id, the
     * business status, the Starbucks button text and the template's isKA result. This runs on
     * every call, so values changed on the items in between are overwritten again from the shop
     * info.
     */
    public KATemplate getKATemplate() {
        if (mKATemplate == null) {
            mKATemplate = KATemplate.createNullKATemplate();
        }
        // getData never returns null, but the activity list inside it can, which is why the next
        // check is needed.
        List<ShopMenuContentItemModel> list = mKATemplate.getData().getActivityList();
        if (list != null) {
            for (ShopMenuContentItemModel model : list) {
                // getShopInfo is called for each item. With no shop info it installs a
                // NullShopInfo, so the items receive null ids and statuses rather than failing.
                model.setShopId(getShopInfo().getShopId());
                model.setBusinessStatus(getShopInfo().getBusinessStatus());
                model.setStarbucksCombineBtnText(getShopInfo().getShowTexts().getStarbucksCombineBtnText());
                // isKA is recomputed for each item from the template name, so all items get the
                // same value.
                model.setKATemplate(mKATemplate.isKA());
            }
        }
        return mKATemplate;
    }

    public void setKATemplate(KATemplate templateWrapper) {
        this.mKATemplate = templateWrapper;
    }

    /**
     * Ensures the category list exists, then copies the shop id, business status and button text
     * into every dish of every category before returning the list. Like getKATemplate, it rewrites
     * these values on each call.
     */
    public List<TakeoutMenu> getTakeoutMenu() {
        if (mTakeoutMenu == null) {
            mTakeoutMenu = new ArrayList<TakeoutMenu>();
        }

        for (TakeoutMenu menu : mTakeoutMenu) {
            List<ShopMenuContentItemModel> list = menu.getData();
            if (list != null) {
                for (ShopMenuContentItemModel model : list) {
                    model.setShopId(getShopInfo().getShopId());
                    model.setBusinessStatus(getShopInfo().getBusinessStatus());
                    model.setStarbucksCombineBtnText(getShopInfo().getShowTexts().getStarbucksCombineBtnText());
                }
            }
        }
        return mTakeoutMenu;
    }

    public void setTakeoutMenu(List<TakeoutMenu> takeoutMenu) {
        this.mTakeoutMenu = takeoutMenu;
    }

    public List<ShopActivity> getShopActivity() {
        if (mShopActivity == null) {
            mShopActivity = new ArrayList<ShopActivity>();
        }
        return mShopActivity;
    }

    public void setShopActivity(List<ShopActivity> shopActivity) {
        this.mShopActivity = shopActivity;
    }

    /**
     * Returns the first activity whose type is "hover", or null if none matches. getShopActivity
     * supplies an empty list when the key was absent, so the loop is safe.
     */
    public ShopActivity findShopActivity() {
        ShopActivity model = null;
        for (ShopActivity item : getShopActivity()) {
            if (TextUtils.equals(item.getActivityType(), ShopActivity.ACTIVITY_TYPE_HOVER)) {
                model = item;
                break;
            }
        }
        return model;
    }

    /**
     * Copies shop fields into a new ShopDetailModel. Welfare activity info becomes an array, and
     * each basic welfare entry is rebuilt as a ShopDetailWelfareBasicInfo with its message, type
     * and original url.
     */
    public ShopDetailModel getShopDetail() {
        ShopDetailModel detail = new ShopDetailModel();
        detail.setShopId(mShopInfo.getShopId());
        detail.setShopName(mShopInfo.getShopName());
        detail.setShopLogo(mShopInfo.getShopLogo());
        detail.setShopAnnouncement(mShopInfo.getShopAnnouncement());
        detail.setAddress(mShopInfo.getAddress());
        detail.setAverageScore(mShopInfo.getAverageScore());
        detail.setSaledMonth(mShopInfo.getSaledMonth());
        detail.setTakeoutPrice(mShopInfo.getTakeoutPrice());
        detail.setTakeoutCost(mShopInfo.getTakeoutCost());
        detail.setTakeoutCostRange(mShopInfo.getTakeoutCostRange());
        detail.setDeliveryTime(mShopInfo.getDeliveryTime());
        detail.setFrontLogisticsBrand(mShopInfo.getFrontLogisticsBrand());
        detail.setBusinessTime(mShopInfo.getBusinessTime());
        detail.setPhoneList(mShopInfo.getShopPhone());
        // getWelfareActInfo turns null into an empty list, so size() is safe and an empty array is
        // passed rather than null.
        int actSize = mShopInfo.getWelfareActInfo().size();
        detail.setWelfareActInfo(mShopInfo.getWelfareActInfo().toArray(new ShopMenuWelfareActInfo[actSize]));
        List<ShopMenuWelfareBasicInfo> basicList = mShopInfo.getWelfareBasicInfo();
        int basicSize = basicList.size();
        // With no basic entries, setWelfareBasicInfo is never called and the detail keeps its
        // default value.
        if (basicSize > 0) {
            ShopDetailWelfareBasicInfo[] infos = new ShopDetailWelfareBasicInfo[basicSize];
            for (int i = 0; i < basicSize; i++) {
                infos[i] = new ShopDetailWelfareBasicInfo();
                infos[i].setMsg(basicList.get(i).getMsg());
                infos[i].setType(basicList.get(i).getType());
                infos[i].setOriginalUrl(basicList.get(i).getOriginalUrl());
            }
            detail.setWelfareBasicInfo(infos);
        }
        detail.setShareTip(mShopInfo.getShareTip());
        detail.setDeliveryAnnouncement(mShopInfo.getDeliveryAnnouncement());
        detail.setShopPhotoInfo(mShopInfo.getShopPhotoInfo());
        detail.setCookingStoveInfo(mShopInfo.getCookingStoveInfo());
        detail.setShopCertificationInfo(mShopInfo.getShopCertificationInfo());
        // Turns the boolean flag back into the "1" or "0" string the detail model takes.
        detail.setIsCertificated(mShopInfo.isCertificated() ? "1" : "0");
        detail.setIsStore(mShopInfo.isStore());
        detail.setIsFavorite(mShopInfo.isFavorite());
        detail.setShopSafetyUrl(mShopInfo.getShopSafetyUrl());
        return detail;
    }

    /**
     * Builds the same kind of detail as getShopDetail, but also copies location, distance, the
     * qyxy url, the video, brand story, album, original and extra cost, and the region flag. Basic
     * welfare entries of the three icon types are moved into their own icon urls.
     */
    public ShopDetailModel getShopDetailWithDataExclude() {
        ShopDetailModel detail = new ShopDetailModel();
        detail.setShopId(mShopInfo.getShopId());
        detail.setShopName(mShopInfo.getShopName());
        detail.setShopLogo(mShopInfo.getShopLogo());
        // The logo goes into both setShopLogo and setLogoUrl.
        detail.setLogoUrl(mShopInfo.getShopLogo());
        detail.setShopAnnouncement(mShopInfo.getShopAnnouncement());
        detail.setAddress(mShopInfo.getAddress());
        detail.setAverageScore(mShopInfo.getAverageScore());
        detail.setSaledMonth(mShopInfo.getSaledMonth());
        detail.setTakeoutPrice(mShopInfo.getTakeoutPrice());
        detail.setTakeoutCostRange(mShopInfo.getTakeoutCostRange());
        detail.setDeliveryTime(mShopInfo.getDeliveryTime());
        detail.setFrontLogisticsBrand(mShopInfo.getFrontLogisticsBrand());
        detail.setBusinessTime(mShopInfo.getBusinessTime());
        detail.setPhoneList(mShopInfo.getShopPhone());
        detail.setQyxyUrl(mShopInfo.getQyxyUrl());
        detail.setShopLat(mShopInfo.getShopLat());
        detail.setShopLng(mShopInfo.getShopLng());
        detail.setDistance(mShopInfo.getDistance());
        detail.setShopKitchenVideo(mShopInfo.getShopKitchenVideo());
        detail.setBrandStory(mShopInfo.getBrandStory());
        // Uses the private getShopAlbum, so a missing album arrives as a NullShopAlbum rather than
        // null.
        detail.setmShopAlbum(mShopInfo.getShopAlbum());
        detail.setTakeoutCostOriginal(mShopInfo.getTakeoutCostOriginal());
        detail.setTakeoutCostExtra(mShopInfo.getTakeoutCostExtra());
        // Passes the raw field, not getIsInRegion, so a missing value reaches the detail as null
        // rather than an empty string.
        detail.setIsInRegion(mShopInfo.isInRegion);
        detail.setTakeoutCost(mShopInfo.getTakeoutCost());
        int actSize = mShopInfo.getWelfareActInfo().size();
        detail.setWelfareActInfo(mShopInfo.getWelfareActInfo().toArray(new ShopMenuWelfareActInfo[actSize]));
        List<ShopMenuWelfareBasicInfo> basicList = mShopInfo.getWelfareBasicInfo();
        int basicSize = basicList.size();
        if (basicSize > 0) {
            ShopDetailWelfareBasicInfo[] infos = new ShopDetailWelfareBasicInfo[basicSize];
            for (int i = 0; i < basicSize; i++) {
                infos[i] = new ShopDetailWelfareBasicInfo();
                infos[i].setMsg(basicList.get(i).getMsg());
                infos[i].setType(basicList.get(i).getType());
                infos[i].setOriginalUrl(basicList.get(i).getOriginalUrl());
                // icon-type entries are moved to their own icon url and dropped from the list
                if (!WMUtils.isEmpty(infos[i].getType()) && infos[i].getType().equals("bright_kitchen")
                        && !WMUtils.isEmpty(infos[i].getUrl())) {
                    detail.setmShopPhotoIconUrl(infos[i].getUrl());
                    infos[i] = null;
                } else if (!WMUtils.isEmpty(infos[i].getType()) && infos[i].getType().equals("certification")
                        && !WMUtils.isEmpty(infos[i].getUrl())) {
                    detail.setmShopCertificateIconUrl(infos[i].getUrl());
                    infos[i] = null;
                } else if (!WMUtils.isEmpty(infos[i].getType()) && infos[i].getType().equals("cooking_stove")
                        && !WMUtils.isEmpty(infos[i].getUrl())) {
                    detail.setCookingStoveIconUrl(infos[i].getUrl());
                    infos[i] = null;
                }
            }
            // The array keeps its length, and the slots emptied above stay null. For example,
            // three entries with a certification icon in the middle give [first, null, third], so
            // readers of this array must skip null slots.
            detail.setWelfareBasicInfo(infos);
        }
        detail.setShareTip(mShopInfo.getShareTip());
        detail.setDeliveryAnnouncement(mShopInfo.getDeliveryAnnouncement());
        detail.setShopPhotoInfo(mShopInfo.getShopPhotoInfo());
        detail.setCookingStoveInfo(mShopInfo.getCookingStoveInfo());
        detail.setShopCertificationInfo(mShopInfo.getShopCertificationInfo());
        detail.setIsCertificated(mShopInfo.isCertificated() ? "1" : "0");
        detail.setIsStore(mShopInfo.isStore());
        detail.setIsFavorite(mShopInfo.isFavorite());
        detail.setShopSafetyUrl(mShopInfo.getShopSafetyUrl());
        return detail;
    }

    /**
     * A poster topic with a banner icon, id, name and dish list. It has no annotations, so the
     * field names are the JSON keys.
     */
    public static class ShopTopic implements Serializable{
        private String banner_icon;

        public List<ShopMenuContentItemModel> getDish_list() {
            return dish_list;
        }

        private List<ShopMenuContentItemModel> dish_list;

        public String getBannerUrl() {
            return banner_icon ;
        }

        public String getTopicId() {
            return shoptopic_id;
        }

        private String shoptopic_id;

        public String getName() {
            return name;
        }

        private String name;
    }


    /**
     * One child topic of the dish special topic, with its name, dish type, dishes and related
     * poster topics, read by field name. Its bannerUrl field has no getter.
     */
    public static  class    TopicData{

        private String topic_dish_type;
        private String  child_topic_name;

        //子主题商品列表
        private List<ShopMenuContentItemModel>  child_topic_dish;

        private List<ShopTopic> shop_source_place;

        public String getChildTopicName() {
            return child_topic_name;
        }

        public List<ShopMenuContentItemModel> getChildTopicDish() {
            return child_topic_dish;
        }

        public List<ShopTopic> getShopTopic() {
            return shop_source_place;
        }

        public String getTopic_dish_type() {
            return topic_dish_type;
        }

        private String  bannerUrl;

    }


     /**
      * Dish special topic with a top notice and a list of child topics. Both getters return null
      * when their keys are absent.
      */
     public  static  class  DishSpecialTopic implements Nullable, Serializable{

        @Override
        public boolean isNull() {
            return false;
        }

        private String top_notice;

        public String getTopNotice() {
            return top_notice;
        }

        public List<TopicData> getTopicData() {
            return topic_data;
        }

        private List<TopicData> topic_data;
    }

    public static class NullDishSpecialTopic extends DishSpecialTopic{

        @Override
        public boolean isNull() {
            return true;
        }

        /**
         * ShopMenuModel.getDishSpecialTopic stores the result of this factory when the topic is
         * missing.
         */
        public static   DishSpecialTopic createNullDishSpecialTopic(){
            return new NullDishSpecialTopic();
        }
    }
}
