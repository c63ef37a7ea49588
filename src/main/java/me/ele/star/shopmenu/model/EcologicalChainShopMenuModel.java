/*
 * Holds one shop's menu payload as Gson maps it from the JSON keys named in @SerializedName, and
 * turns it into ShopMenuModel and ShopDetailModel objects. The getters for last order, shop info,
 * special topic, takeout menu and shop activities replace a missing value with a placeholder or an
 * empty list and store it in the field, so later reads return that same object. Reading the
 * takeout menu, or TypeCast's recommend list, also writes the shop's id and business status into
 * every dish, so those getters change state as well as return it. toShopMenuModel hands these
 * sections to a ShopMenuModel, while the two getShopDetail methods flatten the shop info into a
 * ShopDetailModel. The second of these also lifts some welfare icon urls out of the welfare list.
 */
package me.ele.star.shopmenu.model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import me.ele.star.comuilib.model.BaseListItemModel;
import me.ele.star.waimaihostutils.utils.CommonUtils;

/**
 * Extends BaseListItemModel, whose selected flag and position are the only list-item state that
 * toShopMenuModel carries over.
 */
public class EcologicalChainShopMenuModel extends BaseListItemModel{

    /**
     * Returned as is by getShopMktInfos with no fallback, so it stays null when the JSON has no
     * such key.
     */
    @SerializedName("mkt_info_msg")
    public List<String> mShopMktInfos;

    /**
     * Like the marketing texts, this has no placeholder: getPrivilegeInfo can return null.
     */
    @SerializedName("privilege_info")
    public ShopMenuModel.PrivilegeInfo mPrivilegeInfo;

    /**
     * Has no placeholder either: getTypeCast returns null when the key is absent, so callers must
     * check before reading the banner, activities or recommend list.
     */
    @SerializedName("typecast")
    public TypeCast mTypeCast;

    @SerializedName("last_order")
    public ShopMenuModel.LastOrder mLastOrder;

    /**
     * Read through getShopInfo by most code here, but both getShopDetail methods read this field
     * directly, so it must already be non-null when they run.
     */
    @SerializedName("shop_info")
    public ShopMenuModel.ShopInfo mShopInfo;

    @SerializedName("dish_special_topic")
    public ShopMenuModel.DishSpecialTopic mDishSpecialTopic;

    /**
     * Each menu's dishes get the shop id and business status only when read through
     * getTakeoutMenu, not when the field is read directly.
     */
    @SerializedName("takeout_menu")
    public List<ShopMenuModel.TakeoutMenu> mTakeoutMenu;

    @SerializedName("shop_activity")
    public List<ShopMenuModel.ShopActivity> mShopActivity;

    public ShopMenuModel.PrivilegeInfo getPrivilegeInfo() {
        return mPrivilegeInfo;
    }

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
     * The market info, privilege info and typecast sections are not copied, so the returned model
     * carries only the five sections set here plus the list-item state.
     */
    public ShopMenuModel toShopMenuModel(){
        ShopMenuModel shopMenuModel = new ShopMenuModel();
        shopMenuModel.setSelected(this.isSelected());
        shopMenuModel.setPosition(this.getPosition());
        // Going through the getters means the copy receives placeholders or empty lists instead of
        // nulls. The same list and item objects are handed over, not copies, so later changes to
        // either model show in both.
        shopMenuModel.setLastOrder(this.getLastOrder());
        shopMenuModel.setShopActivity(this.getShopActivity());
        shopMenuModel.setTakeoutMenu(this.getTakeoutMenu());
        shopMenuModel.setShopInfo(this.getShopInfo());
        shopMenuModel.setDishSpecialTopic(this.getDishSpecialTopic());
        return shopMenuModel;
    }

    /**
     * The placeholder is stored back into the field, so repeated calls return one instance rather
     * than a new empty topic each time.
     */
    public ShopMenuModel.DishSpecialTopic getDishSpecialTopic() {
        if (mDishSpecialTopic == null) {
            mDishSpecialTopic = ShopMenuModel.NullDishSpecialTopic.createNullDishSpecialTopic();
        }
        return mDishSpecialTopic;
    }

    public ShopMenuModel.LastOrder getLastOrder() {
        if (mLastOrder == null) {
            mLastOrder = ShopMenuModel.LastOrder.createNullLastOrder();
        }
        return mLastOrder;
    }

    public void setLastOrder(ShopMenuModel.LastOrder mLastOrder) {
        this.mLastOrder = mLastOrder;
    }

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
     * Every call walks the whole menu again and overwrites each dish's shop id and business
     * status. If the shop info is set or replaced later, the next read brings the dishes up to
     * date.
     */
    public List<ShopMenuModel.TakeoutMenu> getTakeoutMenu() {
        if (mTakeoutMenu == null) {
            mTakeoutMenu = new ArrayList<>();
        }

        // Stamp every dish with the shop's id and business status
        for(ShopMenuModel.TakeoutMenu takeoutMenu : mTakeoutMenu){
            List<ShopMenuContentItemModel> contentItemModelsList = takeoutMenu.getData();
            if(contentItemModelsList != null){
                for(ShopMenuContentItemModel shopMenuContentItemModel : contentItemModelsList){
                    // getShopInfo is called per dish; when no shop info arrived, it creates and
                    // stores the placeholder, and the dishes receive whatever id and status that
                    // placeholder reports.
                    shopMenuContentItemModel.setShopId(getShopInfo().getShopId());
                    shopMenuContentItemModel.setBusinessStatus(getShopInfo().getBusinessStatus());
                }
            }
        }
        return mTakeoutMenu;
    }

    public void setTakeoutMenu(List<ShopMenuModel.TakeoutMenu> mTakeoutMenu) {
        this.mTakeoutMenu = mTakeoutMenu;
    }

    /**
     * The empty list created here is stored, so items a caller adds to the returned list are kept
     * in this model.
     */
    public List<ShopMenuModel.ShopActivity> getShopActivity() {
        if (mShopActivity == null) {
            mShopActivity = new ArrayList<>();
        }
        return mShopActivity;
    }

    public void setShopActivity(List<ShopMenuModel.ShopActivity> mShopActivity) {
        this.mShopActivity = mShopActivity;
    }

    /**
     * Returns the first activity whose type is "hover", in list order. TextUtils.equals treats a
     * null type as no match. The result is null when none matches, including when the list is
     * empty.
     */
    public ShopMenuModel.ShopActivity findShopActivity() {
        for (ShopMenuModel.ShopActivity shopActivity : getShopActivity()) {
            if (TextUtils.equals(shopActivity.getActivityType(), "hover")) {
                return shopActivity;
            }
        }

        return null;
    }

    /**
     * Builds a new ShopDetailModel field by field from the shop info, converting the welfare lists
     * into arrays.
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

        List<ShopMenuWelfareActInfo> shopMenuWelfareActInfoList = mShopInfo.getWelfareActInfo();
        int shopWelfareActInfoLength = shopMenuWelfareActInfoList.size();
        // The array passed in already has the exact size, so toArray fills it and returns that
        // same array.
        ShopMenuWelfareActInfo[] shopWelfareActInfoArr = shopMenuWelfareActInfoList.toArray(new ShopMenuWelfareActInfo[shopWelfareActInfoLength]);
        shopDetailModel.setWelfareActInfo(shopWelfareActInfoArr);

        List<ShopMenuWelfareBasicInfo> shopMenuWelfareBasicInfoList = mShopInfo.getWelfareBasicInfo();
        int shopWelfareBasicInfoLength = shopMenuWelfareBasicInfoList.size();
        // With an empty welfare list the setter is never called, so the detail model keeps
        // whatever default it starts with for this field.
        if (shopWelfareBasicInfoLength > 0) {
            ShopDetailWelfareBasicInfo[] shopWelfareBasicInfoArr = new ShopDetailWelfareBasicInfo[shopWelfareBasicInfoLength];
            for (int i = 0; i < shopWelfareBasicInfoLength; i++) {
                shopWelfareBasicInfoArr[i] = new ShopDetailWelfareBasicInfo();
                shopWelfareBasicInfoArr[i].setMsg(shopMenuWelfareBasicInfoList.get(i).getMsg());
                shopWelfareBasicInfoArr[i].setType(shopMenuWelfareBasicInfoList.get(i).getType());
                shopWelfareBasicInfoArr[i].setOriginalUrl(shopMenuWelfareBasicInfoList.get(i).getOriginalUrl());
            }
            shopDetailModel.setWelfareBasicInfo(shopWelfareBasicInfoArr);
        }

        shopDetailModel.setShareTip(mShopInfo.getShareTip());
        shopDetailModel.setDeliveryAnnouncement(mShopInfo.getDeliveryAnnouncement());
        shopDetailModel.setShopPhotoInfo(mShopInfo.getShopPhotoInfo());
        shopDetailModel.setCookingStoveInfo(mShopInfo.getCookingStoveInfo());
        shopDetailModel.setShopCertificationInfo(mShopInfo.getShopCertificationInfo());
        // The boolean is passed on as the string "1" or "0".
        shopDetailModel.setIsCertificated(mShopInfo.isCertificated() ? "1" : "0");
        shopDetailModel.setIsStore(mShopInfo.isStore());
        shopDetailModel.setIsFavorite(mShopInfo.isFavorite());
        shopDetailModel.setShopSafetyUrl(mShopInfo.getShopSafetyUrl());

        return shopDetailModel;
    }

    // Like getShopDetail, but moves the icon urls of some welfare types to the model and leaves null in their slots
    public ShopDetailModel getShopDetailWithDataExclude(){

        ShopDetailModel shopDetailModelWithExclude = new ShopDetailModel();
        shopDetailModelWithExclude.setShopId(mShopInfo.getShopId());
        shopDetailModelWithExclude.setShopName(mShopInfo.getShopName());
        shopDetailModelWithExclude.setShopLogo(mShopInfo.getShopLogo());
        shopDetailModelWithExclude.setShopAnnouncement(mShopInfo.getShopAnnouncement());
        shopDetailModelWithExclude.setAddress(mShopInfo.getAddress());
        shopDetailModelWithExclude.setAverageScore(mShopInfo.getAverageScore());
        shopDetailModelWithExclude.setSaledMonth(mShopInfo.getSaledMonth());
        shopDetailModelWithExclude.setTakeoutPrice(mShopInfo.getTakeoutPrice());
        shopDetailModelWithExclude.setTakeoutCostRange(mShopInfo.getTakeoutCostRange());
        shopDetailModelWithExclude.setDeliveryTime(mShopInfo.getDeliveryTime());
        shopDetailModelWithExclude.setFrontLogisticsBrand(mShopInfo.getFrontLogisticsBrand());
        shopDetailModelWithExclude.setBusinessTime(mShopInfo.getBusinessTime());
        shopDetailModelWithExclude.setPhoneList(mShopInfo.getShopPhone());
        // These six values (credit url, latitude, longitude, distance, kitchen video and brand
        // story) are copied only by this variant, not by getShopDetail.
        shopDetailModelWithExclude.setQyxyUrl(mShopInfo.getQyxyUrl());
        shopDetailModelWithExclude.setShopLat(mShopInfo.getShopLat());
        shopDetailModelWithExclude.setShopLng(mShopInfo.getShopLng());
        shopDetailModelWithExclude.setDistance(mShopInfo.getDistance());
        shopDetailModelWithExclude.setShopKitchenVideo(mShopInfo.getShopKitchenVideo());
        shopDetailModelWithExclude.setBrandStory(mShopInfo.getBrandStory());
        List<ShopMenuWelfareActInfo> shopMenuWelfareActInfoList = mShopInfo.getWelfareActInfo();
        int shopWelfareActInfoLength = shopMenuWelfareActInfoList.size();
        ShopMenuWelfareActInfo[] shopWelfareActInfoArr = shopMenuWelfareActInfoList.toArray(new ShopMenuWelfareActInfo[shopWelfareActInfoLength]);
        shopDetailModelWithExclude.setWelfareActInfo(shopWelfareActInfoArr);

        List<ShopMenuWelfareBasicInfo> shopMenuWelfareBasicInfoList = mShopInfo.getWelfareBasicInfo();
        int shopWelfareBasicInfoLength = shopMenuWelfareBasicInfoList.size();
        if (shopWelfareBasicInfoLength > 0) {
            ShopDetailWelfareBasicInfo[] shopWelfareBasicInfoArr = new ShopDetailWelfareBasicInfo[shopWelfareBasicInfoLength];
            for (int i = 0; i < shopWelfareBasicInfoLength; i++) {
                shopWelfareBasicInfoArr[i] = new ShopDetailWelfareBasicInfo();
                shopWelfareBasicInfoArr[i].setMsg(shopMenuWelfareBasicInfoList.get(i).getMsg());
                shopWelfareBasicInfoArr[i].setType(shopMenuWelfareBasicInfoList.get(i).getType());
                shopWelfareBasicInfoArr[i].setOriginalUrl(shopMenuWelfareBasicInfoList.get(i).getOriginalUrl());
                // Only the three types bright_kitchen, certification and cooking_stove are pulled
                // out, and only when getUrl on the new entry is non-empty. Example: with types
                // [coupon, certification] and a non-empty url on the second entry, the second url
                // becomes the certificate icon url and slot 1 is set to null.
                if (!CommonUtils.isStringEmpty(shopWelfareBasicInfoArr[i].getType()) && shopWelfareBasicInfoArr[i].getType().equals("bright_kitchen") && !CommonUtils.isStringEmpty(shopWelfareBasicInfoArr[i].getUrl())) {
                    // If two entries share one of these types, the later one's url overwrites the
                    // earlier, since each match calls the same setter.
                    shopDetailModelWithExclude.setmShopPhotoIconUrl(shopWelfareBasicInfoArr[i].getUrl());
                    shopWelfareBasicInfoArr[i] = null;
                } else if (!CommonUtils.isStringEmpty(shopWelfareBasicInfoArr[i].getType()) && shopWelfareBasicInfoArr[i].getType().equals("certification") && !CommonUtils.isStringEmpty(shopWelfareBasicInfoArr[i].getUrl())) {
                    shopDetailModelWithExclude.setmShopCertificateIconUrl(shopWelfareBasicInfoArr[i].getUrl());
                    shopWelfareBasicInfoArr[i] = null;
                } else if (!CommonUtils.isStringEmpty(shopWelfareBasicInfoArr[i].getType()) && shopWelfareBasicInfoArr[i].getType().equals("cooking_stove") && !CommonUtils.isStringEmpty(shopWelfareBasicInfoArr[i].getUrl())) {
                    shopDetailModelWithExclude.setCookingStoveIconUrl(shopWelfareBasicInfoArr[i].getUrl());
                    shopWelfareBasicInfoArr[i] = null;
                }
            }

            // The array keeps its full length, with null holes where entries were pulled out. For
            // example, three entries with the middle one removed become [a, null, c], so code
            // reading this array must skip nulls.
            shopDetailModelWithExclude.setWelfareBasicInfo(shopWelfareBasicInfoArr);
        }

        shopDetailModelWithExclude.setShareTip(mShopInfo.getShareTip());
        shopDetailModelWithExclude.setDeliveryAnnouncement(mShopInfo.getDeliveryAnnouncement());
        shopDetailModelWithExclude.setShopPhotoInfo(mShopInfo.getShopPhotoInfo());
        shopDetailModelWithExclude.setCookingStoveInfo(mShopInfo.getCookingStoveInfo());
        shopDetailModelWithExclude.setShopCertificationInfo(mShopInfo.getShopCertificationInfo());
        // Same "1"/"0" string encoding as in getShopDetail.
        shopDetailModelWithExclude.setIsCertificated(mShopInfo.isCertificated() ? "1" : "0");
        shopDetailModelWithExclude.setIsStore(mShopInfo.isStore());
        shopDetailModelWithExclude.setIsFavorite(mShopInfo.isFavorite());
        shopDetailModelWithExclude.setShopSafetyUrl(mShopInfo.getShopSafetyUrl());

        return shopDetailModelWithExclude;
    }

    /**
     * Groups the JSON "typecast" block: a banner, a titled list of activity links and recommended
     * dishes.
     */
    public static class TypeCast {

        /**
         * All four fields are plain Gson targets, and every getter except getRecommend returns
         * them unchanged, possibly null.
         */
        @SerializedName("banner")
        public Banner mBanner;
        @SerializedName("activity_title")
        public String mActivityTitle;
        @SerializedName("activity")
        public List<Activity> mActivities;

        @SerializedName("recommend")
        public List<ShopMenuContentItemModel> mRecommend;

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
         * The caller supplies the shop info, since this nested class holds no reference to the
         * outer model. It must be non-null whenever the list has a non-null entry. Null entries in
         * the list are skipped, and as with getTakeoutMenu, every call rewrites each dish's shop
         * id and business status.
         */
        public List<ShopMenuContentItemModel> getRecommend(ShopMenuModel.ShopInfo shopInfo) {
            // The empty list is stored, so a missing "recommend" key yields the same empty list on
            // every call.
            if (mRecommend == null) {
                mRecommend = new ArrayList<>();
            }

            for(ShopMenuContentItemModel model : mRecommend){
                if(model != null){
                    model.setShopId(shopInfo.getShopId());
                    model.setBusinessStatus(shopInfo.getBusinessStatus());
                }
            }
            return mRecommend;
        }

        public void setRecommend(List<ShopMenuContentItemModel> mRecommend) {
            this.mRecommend = mRecommend;
        }

        /**
         * One activity entry: a display name, a link, an image url and a category id, all kept as
         * strings exactly as received.
         */
        public static class Activity {
            @SerializedName("name")
            public String mName;

            @SerializedName("url")
            public String mUrl;

            @SerializedName("image_url")
            public String mImgUrl;

            @SerializedName("category_id")
            public String mCategoryId;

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
         * Holds a banner's photo and link strings with plain accessors and no defaults.
         */
        public static class Banner {

            @SerializedName("photo")
            public String mPhoto;

            @SerializedName("url")
            public String mUrl;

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

        /**
         * Coupon data whose "is_can_get" and "display" keys arrive as ints and are read as flags
         * by the boolean accessors below.
         */
        public static class Coupon {
            @SerializedName("amount")
            public String mAmount;

            @SerializedName("coupon_wenan")
            public String mCouponWenan;

            /**
             * Defaults to 0 when the key is absent, which the accessor below reads as false.
             */
            @SerializedName("is_can_get")
            public int mIsCanGet;

            @SerializedName("display")
            public int mDisplay;

            @SerializedName("display_wenan")
            public String mDisplayWenan;

            @SerializedName("name")
            public String mName;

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
             * True only for exactly 1; for example 0, 2 or -1 all give false.
             */
            public boolean isCatGet() {
                return mIsCanGet == 1 ? true : false;
            }

            public void setIsCanGet(int mIsCanGet) {
                this.mIsCanGet = mIsCanGet;
            }

            public int getDisplay() {
                return mDisplay;
            }

            /**
             * Same rule as isCatGet: only a display value of 1 counts as shown.
             */
            public boolean isDisplay() {
                return mDisplay == 1 ? true : false;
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
