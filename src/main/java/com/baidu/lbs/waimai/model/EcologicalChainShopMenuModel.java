/*
 * Holds a shop menu response mapped from JSON by Gson field names (last order, shop info, takeout
 * menu, activities, special topic, a typecast block and a string list) and converts it into
 * ShopMenuModel and ShopDetailModel. Most getters replace a missing value with a placeholder
 * object or empty list on first access and store it, so later reads return the same instance.
 * getTakeoutMenu and TypeCast.getRecommend stamp every menu item with the shop's id and business
 * status on each call. The two ShopDetailModel builders read the mShopInfo field directly, so shop
 * info must already be set when they run.
 */
package com.baidu.lbs.waimai.model;

import android.text.TextUtils;

import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;
import com.baidu.waimai.comuilib.model.BaseListItemModel;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Inherits the selected flag and list position from BaseListItemModel; toShopMenuModel copies both
 * into the converted model.
 */
public class EcologicalChainShopMenuModel extends BaseListItemModel {

    /**
     * Stays null until parsing or setLastOrder fills it; getLastOrder then swaps a null for a
     * placeholder created by ShopMenuModel.LastOrder.createNullLastOrder.
     */
    @SerializedName("last_order")
    private ShopMenuModel.LastOrder mLastOrder;
    
    @SerializedName("shop_info")
    private ShopMenuModel.ShopInfo mShopInfo;
    @SerializedName("takeout_menu")
    private List<ShopMenuModel.TakeoutMenu> mTakeoutMenu;
    @SerializedName("shop_activity")
    private List<ShopMenuModel.ShopActivity> mShopActivity;
    @SerializedName("dish_special_topic")
    private ShopMenuModel.DishSpecialTopic mDishSpecialTopic;
    /**
     * Unlike the other fields, this one gets no default, so getTypeCast returns null when the JSON
     * lacks "typecast".
     */
    @SerializedName("typecast")
    private TypeCast mTypeCast;
    /**
     * Returned as is by getShopMktInfos, so it can be null; toShopMenuModel does not carry it
     * over.
     */
    @SerializedName("mkt_info_msg")
    private List<String> mShopMktInfos;


    public List<String> getShopMktInfos() {
        return mShopMktInfos;
    }

    public TypeCast getTypeCast() {
        return mTypeCast;
    }

    public void setTypeCast(TypeCast mTypeCast) {
        this.mTypeCast = mTypeCast;
    }

    /**
     * Goes through the getters rather than the fields, so the converted model receives
     * placeholders and empty lists instead of nulls, and menu items already stamped with shop id
     * and business status. mTypeCast and mShopMktInfos are not passed on.
     */
    public ShopMenuModel toShopMenuModel() {
        ShopMenuModel shopMenuModel = new ShopMenuModel();
        shopMenuModel.setSelected(isSelected());
        shopMenuModel.setPosition(getPosition());
        shopMenuModel.setLastOrder(getLastOrder());
        shopMenuModel.setShopActivity(getShopActivity());
        shopMenuModel.setTakeoutMenu(getTakeoutMenu());
        shopMenuModel.setShopInfo(getShopInfo());
        shopMenuModel.setDishSpecialTopic(getDishSpecialTopic());
        return shopMenuModel;
    }

    /**
     * Lazily stores a placeholder from ShopMenuModel.NullDishSpecialTopic, so callers get a
     * non-null value and later calls return that same object.
     */
    public ShopMenuModel.DishSpecialTopic getDishSpecialTopic() {
        if (mDishSpecialTopic == null) {
            mDishSpecialTopic = ShopMenuModel.NullDishSpecialTopic.createNullDishSpecialTopic();
        }
        return mDishSpecialTopic;
    }

    /**
     * Same lazy placeholder rule as the other getters: a missing last order becomes a stored
     * null-object instance.
     */
    public ShopMenuModel.LastOrder getLastOrder() {
        if (mLastOrder == null) {
            mLastOrder = ShopMenuModel.LastOrder.createNullLastOrder();
        }
        return mLastOrder;
    }

    public void setLastOrder(ShopMenuModel.LastOrder mLastOrder) {
        this.mLastOrder = mLastOrder;
    }

    /**
     * The placeholder shop info created here is what getTakeoutMenu reads for id and business
     * status when the JSON has no "shop_info".
     */
    public ShopMenuModel.ShopInfo getShopInfo() {
        if (mShopInfo == null) {
            mShopInfo = ShopMenuModel.ShopInfo.createNullShopInfo();
        }
        return mShopInfo;
    }

    public void setShopInfo(ShopMenuModel.ShopInfo mShopInfo) {
        this.mShopInfo = mShopInfo;
    }

    /**
     * Returns the stored list, creating an empty one when absent, and rewrites shop id and
     * business status on every item at each call. Because the stamp comes from getShopInfo at call
     * time, changing shop info with setShopInfo and calling again restamps all items.
     */
    public List<ShopMenuModel.TakeoutMenu> getTakeoutMenu() {
        if (mTakeoutMenu == null) {
            mTakeoutMenu = new ArrayList<ShopMenuModel.TakeoutMenu>();
        }
        // Walks every menu, then every item in that menu's data list; a menu whose data list is
        // null is skipped.
        for (ShopMenuModel.TakeoutMenu menu : mTakeoutMenu) {
            List<ShopMenuContentItemModel> items = menu.getData();
            if (items != null) {
                for (ShopMenuContentItemModel item : items) {
                    // getShopInfo returns the same stored instance after its first call, so each
                    // item receives identical values.
                    item.setShopId(getShopInfo().getShopId());
                    item.setBusinessStatus(getShopInfo().getBusinessStatus());
                }
            }
        }
        return mTakeoutMenu;
    }

    public void setTakeoutMenu(List<ShopMenuModel.TakeoutMenu> mTakeoutMenu) {
        this.mTakeoutMenu = mTakeoutMenu;
    }

    /**
     * Empty list default means findShopActivity can iterate without a null check.
     */
    public List<ShopMenuModel.ShopActivity> getShopActivity() {
        if (mShopActivity == null) {
            mShopActivity = new ArrayList<ShopMenuModel.ShopActivity>();
        }
        return mShopActivity;
    }

    public void setShopActivity(List<ShopMenuModel.ShopActivity> mShopActivity) {
        this.mShopActivity = mShopActivity;
    }

    /**
     * Returns the first activity whose type is "hover", scanning in list order; returns null when
     * no activity matches or the list is empty.
     */
    public ShopMenuModel.ShopActivity findShopActivity() {
        ShopMenuModel.ShopActivity activity = null;
        for (ShopMenuModel.ShopActivity searchActivity : this.getShopActivity()) {
            // TextUtils.equals tolerates a null activity type, which simply does not match.
            if (TextUtils.equals(searchActivity.getActivityType(), "hover")) {
                activity = searchActivity;
                break;
            }
        }
        return activity;
    }

    /**
     * Builds a detail model field by field from mShopInfo. It does not go through getShopInfo, so
     * the shop info must come from parsing, setShopInfo or an earlier getShopInfo call.
     */
    public ShopDetailModel getShopDetail() {
        ShopDetailModel shopDetailModel = new ShopDetailModel();
        shopDetailModel.setShopId(mShopInfo.getShopId());
        shopDetailModel.setShopName(mShopInfo.getShopName());
        shopDetailModel.setShopLogo(mShopInfo.getShopLogo());
        shopDetailModel.setShopAnnouncement(mShopInfo.getShopAnnouncement());
        shopDetailModel.setAddress(mShopInfo.getAddress());
        shopDetailModel.setAverageScore(mShopInfo.getAverageScore());
        shopDetailModel.setSaledMonth(mShopInfo.getSaledMonth());
        shopDetailModel.setTakeoutPrice(mShopInfo.getTakeoutPrice());
        shopDetailModel.setTakeoutCostRange(mShopInfo.getTakeoutCostRange());
        shopDetailModel.setDeliveryTime(mShopInfo.getDeliveryTime());
        shopDetailModel.setFrontLogisticsBrand(mShopInfo.getFrontLogisticsBrand());
        shopDetailModel.setBusinessTime(mShopInfo.getBusinessTime());
        shopDetailModel.setPhoneList(mShopInfo.getShopPhone());
        // Sizing the array to the list length lets toArray fill this array rather than allocate
        // another.
        int welfareActInfoSize = mShopInfo.getWelfareActInfo().size();
        shopDetailModel.setWelfareActInfo(mShopInfo.getWelfareActInfo().toArray(new WelfareActInfo[welfareActInfoSize]));
        // 转化福利基本信息
        List<WelfareBasicInfo> welfareBasicInfoList = mShopInfo.getWelfareBasicInfo();
        int welfareBasicInfoSize = welfareBasicInfoList.size();
        // With no basic welfare entries, setWelfareBasicInfo is never called and the detail model
        // keeps its own default for that field.
        if (welfareBasicInfoSize > 0) {
            ShopDetailWelfareBasicInfo[] shopDetailWelfareBasicInfoArray = new ShopDetailWelfareBasicInfo[welfareBasicInfoSize];
            // Copies message, type and original URL index by index, so output order matches the
            // source list.
            for (int i = 0; i < shopDetailWelfareBasicInfoArray.length; i++) {
                shopDetailWelfareBasicInfoArray[i] = new ShopDetailWelfareBasicInfo();
                shopDetailWelfareBasicInfoArray[i].setMsg(welfareBasicInfoList.get(i).getMsg());
                shopDetailWelfareBasicInfoArray[i].setType(welfareBasicInfoList.get(i).getType());
                shopDetailWelfareBasicInfoArray[i].setOriginalUrl(welfareBasicInfoList.get(i).getOriginalUrl());
            }
            shopDetailModel.setWelfareBasicInfo(shopDetailWelfareBasicInfoArray);
        }

        shopDetailModel.setShareTip(mShopInfo.getShareTip());
        shopDetailModel.setDeliveryAnnouncement(mShopInfo.getDeliveryAnnouncement());
        shopDetailModel.setShopPhotoInfo(mShopInfo.getShopPhotoInfo());
        shopDetailModel.setCookingStoveInfo(mShopInfo.getCookingStoveInfo());
        shopDetailModel.setShopCertificationInfo(mShopInfo.getShopCertificationInfo());
        // The boolean certification flag is passed as the string "1" or "0".
        shopDetailModel.setIsCertificated(mShopInfo.isCertificated() ? "1" : "0");
        shopDetailModel.setIsStore(mShopInfo.isStore());
        shopDetailModel.setIsFavorite(mShopInfo.isFavorite());
        shopDetailModel.setShopSafetyUrl(mShopInfo.getShopSafetyUrl());
        return shopDetailModel;
    }

    /**
     * Same as getShopDetail, plus enterprise URL, coordinates, distance and kitchen video, and it
     * moves three kinds of welfare entry out of the array into dedicated icon URL fields.
     */
    public ShopDetailModel getShopDetailWithDataExclude() {
        ShopDetailModel shopDetailModel = new ShopDetailModel();
        shopDetailModel.setShopId(mShopInfo.getShopId());
        shopDetailModel.setShopName(mShopInfo.getShopName());
        shopDetailModel.setShopLogo(mShopInfo.getShopLogo());
        shopDetailModel.setShopAnnouncement(mShopInfo.getShopAnnouncement());
        shopDetailModel.setAddress(mShopInfo.getAddress());
        shopDetailModel.setAverageScore(mShopInfo.getAverageScore());
        shopDetailModel.setSaledMonth(mShopInfo.getSaledMonth());
        shopDetailModel.setTakeoutPrice(mShopInfo.getTakeoutPrice());
        shopDetailModel.setTakeoutCostRange(mShopInfo.getTakeoutCostRange());
        shopDetailModel.setDeliveryTime(mShopInfo.getDeliveryTime());
        shopDetailModel.setFrontLogisticsBrand(mShopInfo.getFrontLogisticsBrand());
        shopDetailModel.setBusinessTime(mShopInfo.getBusinessTime());
        shopDetailModel.setPhoneList(mShopInfo.getShopPhone());
        shopDetailModel.setQyxyUrl(mShopInfo.getQyxyUrl());
        shopDetailModel.setShopLat(mShopInfo.getShopLat());
        shopDetailModel.setShopLng(mShopInfo.getShopLng());
        shopDetailModel.setDistance(mShopInfo.getDistance());
        shopDetailModel.setShopKitchenVideo(mShopInfo.getShopKitchenVideo());
        int welfareActInfoSize = mShopInfo.getWelfareActInfo().size();
        shopDetailModel.setWelfareActInfo(mShopInfo.getWelfareActInfo().toArray(new WelfareActInfo[welfareActInfoSize]));
        // 转化福利基本信息
        List<WelfareBasicInfo> welfareBasicInfoList = mShopInfo.getWelfareBasicInfo();
        int welfareBasicInfoSize = welfareBasicInfoList.size();
        if (welfareBasicInfoSize > 0) {
            ShopDetailWelfareBasicInfo[] shopDetailWelfareBasicInfoArray = new ShopDetailWelfareBasicInfo[welfareBasicInfoSize];
            for (int i = 0; i < shopDetailWelfareBasicInfoArray.length; i++) {
                shopDetailWelfareBasicInfoArray[i] = new ShopDetailWelfareBasicInfo();
                shopDetailWelfareBasicInfoArray[i].setMsg(welfareBasicInfoList.get(i).getMsg());
                shopDetailWelfareBasicInfoArray[i].setType(welfareBasicInfoList.get(i).getType());
                shopDetailWelfareBasicInfoArray[i].setOriginalUrl(welfareBasicInfoList.get(i).getOriginalUrl());

                // For types "bright_kitchen", "certification" and "cooking_stove", a non-empty
                // getUrl value on the new entry goes to the matching icon setter; entries of these
                // types with an empty URL stay in the array.
                if (!Utils.isEmpty(shopDetailWelfareBasicInfoArray[i].getType()) && shopDetailWelfareBasicInfoArray[i].getType().equals("bright_kitchen")) {
                    if (!Utils.isEmpty(shopDetailWelfareBasicInfoArray[i].getUrl())) {
                        shopDetailModel.setmShopPhotoIconUrl(shopDetailWelfareBasicInfoArray[i].getUrl());
                        // Clearing the slot keeps the extracted entry out of the list shown as
                        // basic welfare. Example: types [bright_kitchen with URL, other] give the
                        // array [null, other] and set the photo icon URL.
                        shopDetailWelfareBasicInfoArray[i] = null;
                    }
                } else if (!Utils.isEmpty(shopDetailWelfareBasicInfoArray[i].getType()) && shopDetailWelfareBasicInfoArray[i].getType().equals("certification")) {
                    if (!Utils.isEmpty(shopDetailWelfareBasicInfoArray[i].getUrl())) {
                        shopDetailModel.setmShopCertificateIconUrl(shopDetailWelfareBasicInfoArray[i].getUrl());
                        shopDetailWelfareBasicInfoArray[i] = null;
                    }
                } else if (!Utils.isEmpty(shopDetailWelfareBasicInfoArray[i].getType()) && shopDetailWelfareBasicInfoArray[i].getType().equals("cooking_stove")) {
                    if (!Utils.isEmpty(shopDetailWelfareBasicInfoArray[i].getUrl())) {
                        shopDetailModel.setCookingStoveIconUrl(shopDetailWelfareBasicInfoArray[i].getUrl());
                        shopDetailWelfareBasicInfoArray[i] = null;
                    }
                }
            }
            // The array keeps its original length, so consumers of the welfare list must allow
            // null entries.
            shopDetailModel.setWelfareBasicInfo(shopDetailWelfareBasicInfoArray);
        }

        shopDetailModel.setShareTip(mShopInfo.getShareTip());
        shopDetailModel.setDeliveryAnnouncement(mShopInfo.getDeliveryAnnouncement());
        shopDetailModel.setShopPhotoInfo(mShopInfo.getShopPhotoInfo());
        shopDetailModel.setCookingStoveInfo(mShopInfo.getCookingStoveInfo());
        shopDetailModel.setShopCertificationInfo(mShopInfo.getShopCertificationInfo());
        shopDetailModel.setIsCertificated(mShopInfo.isCertificated() ? "1" : "0");
        shopDetailModel.setIsStore(mShopInfo.isStore());
        shopDetailModel.setIsFavorite(mShopInfo.isFavorite());
        shopDetailModel.setShopSafetyUrl(mShopInfo.getShopSafetyUrl());
        return shopDetailModel;
    }

    /**
     * Nested JSON block with activities, a title, a banner and recommended dishes; none of its
     * getters default to non-null except getRecommend.
     */
    public static class TypeCast {

        @SerializedName("activity")
        List<Activity> mActivities;
        @SerializedName("activity_title")
        String mActivityTitle;
        @SerializedName("banner")
        Banner mBanner;
        @SerializedName("recommend")
        List<ShopMenuContentItemModel> mRecommend;

        public List<Activity> getActivities() {
            return mActivities;
        }

        public void setActivities(List<Activity> mActivities) {
            this.mActivities = mActivities;
        }

        public String getActivityTitle() {
            return mActivityTitle;
        }

        public void setActivityTitle(String mActivityTitle) {
            this.mActivityTitle = mActivityTitle;
        }

        public Banner getBanner() {
            return mBanner;
        }

        public void setBanner(Banner mBanner) {
            this.mBanner = mBanner;
        }

        /**
         * Creates an empty list when missing, then stamps each non-null dish with the given shop's
         * id and business status on every call. shopInfo must be non-null whenever the list holds
         * a non-null entry.
         */
        public List<ShopMenuContentItemModel> getRecommend(ShopMenuModel.ShopInfo shopInfo) {
            if (mRecommend == null) {
                mRecommend = new ArrayList<ShopMenuContentItemModel>();
            }

            for (ShopMenuContentItemModel recommend : mRecommend) {
                // Null entries are left in place and skipped rather than removed.
                if (recommend != null) {
                    recommend.setShopId(shopInfo.getShopId());
                    recommend.setBusinessStatus(shopInfo.getBusinessStatus());
                }
            }
            return mRecommend;
        }

        public void setRecommend(List<ShopMenuContentItemModel> mRecommend) {
            this.mRecommend = mRecommend;
        }

        public static class Banner {
            @SerializedName("photo")
            String mPhoto;
            @SerializedName("url")
            String mUrl;

            public String getPhoto() {
                return mPhoto;
            }

            public void setPhoto(String mPhoto) {
                this.mPhoto = mPhoto;
            }

            public String getUrl() {
                return mUrl;
            }

            public void setUrl(String mUrl) {
                this.mUrl = mUrl;
            }
        }

        public static class Activity {
            @SerializedName("name")
            String mName;
            @SerializedName("url")
            String mUrl;
            @SerializedName("category_id")
            String mCategoryId;
            @SerializedName("image_url")
            String mImgUrl;

            public String getName() {
                return mName;
            }

            public void setName(String mName) {
                this.mName = mName;
            }

            public String getUrl() {
                return mUrl;
            }

            public void setUrl(String mUrl) {
                this.mUrl = mUrl;
            }

            public String getImgUrl() {
                return mImgUrl;
            }

            public void setImgUrl(String mImgUrl) {
                this.mImgUrl = mImgUrl;
            }

            public String getCategoryId() {
                return mCategoryId;
            }

            public void setCategoryId(String mCategoryId) {
                this.mCategoryId = mCategoryId;
            }
        }

        /**
         * Gson-mapped coupon whose availability and display flags arrive as integers.
         */
        public static class Coupon {
            @SerializedName("amount")
            String mAmount;
            @SerializedName("coupon_wenan")
            String mCouponWenan;
            @SerializedName("is_can_get")
            int mIsCanGet;
            @SerializedName("display")
            int mDisplay;
            @SerializedName("display_wenan")
            String mDisplayWenan;
            @SerializedName("name")
            String mName;

            public String getAmount() {
                return mAmount;
            }

            public void setAmount(String mAmount) {
                this.mAmount = mAmount;
            }

            public String getCouponWenan() {
                return mCouponWenan;
            }

            public void setCouponWenan(String mCouponWenan) {
                this.mCouponWenan = mCouponWenan;
            }

            public int getIsCanGet() {
                return mIsCanGet;
            }

            /**
             * Only the value 1 counts as obtainable; 0 or any other number gives false.
             */
            public boolean isCatGet() {
                return mIsCanGet == 1;
            }

            public void setIsCanGet(int mIsCanGet) {
                this.mIsCanGet = mIsCanGet;
            }

            public int getDisplay() {
                return mDisplay;
            }

            /**
             * Only 1 means display; any other value, including a missing field's default of 0,
             * gives false.
             */
            public boolean isDisplay() {
                return mDisplay == 1;
            }

            public void setDisplay(int mDisplay) {
                this.mDisplay = mDisplay;
            }

            public String getDisplayWenan() {
                return mDisplayWenan;
            }

            public void setDisplayWenan(String mDisplayWenan) {
                this.mDisplayWenan = mDisplayWenan;
            }

            public String getName() {
                return mName;
            }

            public void setName(String mName) {
                this.mName = mName;
            }
        }
    }
}
