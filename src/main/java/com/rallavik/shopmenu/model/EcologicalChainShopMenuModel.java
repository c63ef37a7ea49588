/*
 * Models a shop page response read field by field from JSON keys. The getters for last order, shop
 * info, dish special topic, takeout menus and shop activities replace a missing section with a
 * placeholder object or an empty list on first read, and they keep it. getTakeoutMenu and
 * TypeCast.getRecommend write the shop id and business status from shop info onto every dish item
 * each time they run. toShopMenuModel copies the menu sections into a ShopMenuModel. The two
 * getShopDetail methods flatten shop info into a ShopDetailModel, and they read mShopInfo
 * directly, so shop_info must have been parsed or set before they are called.
 */
package com.rallavik.shopmenu.model;

import android.text.TextUtils;

import com.baidu.lbs.waimai.waimaihostutils.utils.WMUtils;
import com.baidu.waimai.comuilib.model.BaseListItemModel;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class EcologicalChainShopMenuModel extends BaseListItemModel {

    /**
     * Optional block of banner, activities and recommended dishes; toShopMenuModel does not carry
     * it over.
     */
    @SerializedName("typecast")
    private TypeCast mTypeCast;

    @SerializedName("last_order")
    private ShopMenuModel.LastOrder mLastOrder;

    @SerializedName("shop_activity")
    private List<ShopMenuModel.ShopActivity> mShopActivity;

    @SerializedName("takeout_menu")
    private List<ShopMenuModel.TakeoutMenu> mTakeoutMenu;

    @SerializedName("shop_info")
    private ShopMenuModel.ShopInfo mShopInfo;

    /**
     * Reached only through its getter; neither toShopMenuModel nor the shop detail builders copy
     * it.
     */
    @SerializedName("privilege_info")
    private ShopMenuModel.PrivilegeInfo mPrivilegeInfo;

    @SerializedName("dish_special_topic")
    private ShopMenuModel.DishSpecialTopic mDishSpecialTopic;

    /**
     * Marketing message strings, returned exactly as parsed; unlike the section getters, there is
     * no empty-list substitute, so the result may be null.
     */
    @SerializedName("mkt_info_msg")
    private List<String> mShopMktInfos;

    public ShopMenuModel.PrivilegeInfo getPrivilegeInfo() {
        return mPrivilegeInfo;
    }

    public List<String> getShopMktInfos() {
        return mShopMktInfos;
    }

    public TypeCast getTypeCast() {
        return mTypeCast;
    }

    public void setTypeCast(TypeCast typeCast) {
        mTypeCast = typeCast;
    }

    /**
     * Copies the list selection state and position, plus five sections, into a new ShopMenuModel.
     * It goes through the getters rather than the fields, so absent sections arrive as
     * placeholders or empty lists. Each takeout dish already carries the shop id and business
     * status from shop info. Privilege info, marketing messages and typecast are not copied.
     */
    public ShopMenuModel toShopMenuModel(){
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
     * Lazily replaces a missing topic with the NullDishSpecialTopic placeholder and stores it, so
     * later calls return that same instance.
     */
    public ShopMenuModel.DishSpecialTopic getDishSpecialTopic() {
        if(mDishSpecialTopic == null){
            mDishSpecialTopic = ShopMenuModel.NullDishSpecialTopic.createNullDishSpecialTopic();
        }
        return mDishSpecialTopic;
    }

    /**
     * Follows the same lazy rule; after setLastOrder(null), the next read creates a fresh
     * placeholder.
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
     * getTakeoutMenu calls this for every dish item, so if shop_info is missing, dishes receive
     * whatever id and status the null shop info holds.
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
     * Returns the stored list itself after rewriting its items, so callers that add to it change
     * this model. Dishes are overwritten on every call, so a shop id set on a dish elsewhere is
     * replaced at the next read. Menus whose data is null are skipped.
     */
    public List<ShopMenuModel.TakeoutMenu> getTakeoutMenu() {
        if (mTakeoutMenu == null) {
            mTakeoutMenu = new ArrayList<ShopMenuModel.TakeoutMenu>();
        }

        for (ShopMenuModel.TakeoutMenu menu : mTakeoutMenu) {
            List<ShopMenuContentItemModel> list = menu.getData();
            if (list != null) {
                for (ShopMenuContentItemModel itemModel : list) {
                    // 传递给底层的ShopId参数应该以shop_info节点返回为准
                    itemModel.setShopId(getShopInfo().getShopId());
                    // Business status is written the same way, so all dishes share the shop's
                    // status.
                    itemModel.setBusinessStatus(getShopInfo().getBusinessStatus());
                }
            }
        }
        return mTakeoutMenu;
    }

    public void setTakeoutMenu(List<ShopMenuModel.TakeoutMenu> mTakeoutMenu) {
        this.mTakeoutMenu = mTakeoutMenu;
    }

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
     * Scans activities in list order and returns the first whose type is exactly "hover";
     * TextUtils.equals tolerates a null type. Returns null when nothing matches or the list is
     * empty. Example: types ["discount", "hover", "hover"] return the second element.
     */
    public ShopMenuModel.ShopActivity findShopActivity(){
        for (ShopMenuModel.ShopActivity item : getShopActivity()){
            if(TextUtils.equals(item.getActivityType(), "hover")){
                return item;
            }
        }

        return null;
    }

    /**
     * Requires mShopInfo to be non-null, because it is read directly instead of through
     * getShopInfo. Its welfare lists must also be non-null, since size() is called on them. Scalar
     * shop fields are copied one by one.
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
        detail.setTakeoutCostRange(mShopInfo.getTakeoutCostRange());
        detail.setDeliveryTime(mShopInfo.getDeliveryTime());
        detail.setFrontLogisticsBrand(mShopInfo.getFrontLogisticsBrand());
        detail.setBusinessTime(mShopInfo.getBusinessTime());
        detail.setPhoneList(mShopInfo.getShopPhone());
        // toArray gets an array of exactly the list's size, so it fills and returns that same
        // array; an empty list gives a zero-length array.
        ShopMenuWelfareActInfo[] welfareActInfo = new ShopMenuWelfareActInfo[mShopInfo.getWelfareActInfo().size()];
        detail.setWelfareActInfo(mShopInfo.getWelfareActInfo().toArray(welfareActInfo));
        List<ShopMenuWelfareBasicInfo> welfareBasicInfo = mShopInfo.getWelfareBasicInfo();
        int len = welfareBasicInfo.size();
        // With no basic welfare entries, the detail's welfare basic info is left unset instead of
        // being set to an empty array.
        if (len > 0) {
            ShopDetailWelfareBasicInfo[] shopDetailWelfareBasicInfos = new ShopDetailWelfareBasicInfo[len];
            // Converts each entry in list order into a new ShopDetailWelfareBasicInfo, carrying
            // over only msg, type and original URL.
            for (int i = 0; i < len; i++) {
                shopDetailWelfareBasicInfos[i] = new ShopDetailWelfareBasicInfo();
                shopDetailWelfareBasicInfos[i].setMsg(welfareBasicInfo.get(i).getMsg());
                shopDetailWelfareBasicInfos[i].setType(welfareBasicInfo.get(i).getType());
                shopDetailWelfareBasicInfos[i].setOriginalUrl(welfareBasicInfo.get(i).getOriginalUrl());
            }
            detail.setWelfareBasicInfo(shopDetailWelfareBasicInfos);
        }
        detail.setShareTip(mShopInfo.getShareTip());
        detail.setDeliveryAnnouncement(mShopInfo.getDeliveryAnnouncement());
        detail.setShopPhotoInfo(mShopInfo.getShopPhotoInfo());
        detail.setCookingStoveInfo(mShopInfo.getCookingStoveInfo());
        detail.setShopCertificationInfo(mShopInfo.getShopCertificationInfo());
        // The boolean certification flag is stored as the string "1" or "0".
        detail.setIsCertificated(mShopInfo.isCertificated()?"1":"0");
        detail.setIsStore(mShopInfo.isStore());
        detail.setIsFavorite(mShopInfo.isFavorite());
        detail.setShopSafetyUrl(mShopInfo.getShopSafetyUrl());

        return detail;
    }

    /**
     * Builds the same detail as getShopDetail, with the same precondition on mShopInfo, and adds
     * the qyxy URL, coordinates, distance and kitchen video. It also moves basic welfare entries
     * of three icon types out of the tag array into dedicated icon URL fields.
     */
    public ShopDetailModel getShopDetailWithDataExclude() {
        ShopDetailModel detail = new ShopDetailModel();
        detail.setShopId(mShopInfo.getShopId());
        detail.setShopName(mShopInfo.getShopName());
        detail.setShopLogo(mShopInfo.getShopLogo());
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
        ShopMenuWelfareActInfo[] welfareActInfo = new ShopMenuWelfareActInfo[mShopInfo.getWelfareActInfo().size()];
        detail.setWelfareActInfo(mShopInfo.getWelfareActInfo().toArray(welfareActInfo));
        List<ShopMenuWelfareBasicInfo> welfareBasicInfo = mShopInfo.getWelfareBasicInfo();
        int len = welfareBasicInfo.size();

        if (len > 0) {
            ShopDetailWelfareBasicInfo[] shopDetailWelfareBasicInfos = new ShopDetailWelfareBasicInfo[len];
            for (int i = 0; i < len; i++) {
                shopDetailWelfareBasicInfos[i] = new ShopDetailWelfareBasicInfo();
                shopDetailWelfareBasicInfos[i].setMsg(welfareBasicInfo.get(i).getMsg());
                shopDetailWelfareBasicInfos[i].setType(welfareBasicInfo.get(i).getType());
                shopDetailWelfareBasicInfos[i].setOriginalUrl(welfareBasicInfo.get(i).getOriginalUrl());

                // 前厨、认证、灶台标签只取其图标地址，不再作为普通标签展示
                if (!WMUtils.isEmpty(shopDetailWelfareBasicInfos[i].getType())
                        && shopDetailWelfareBasicInfos[i].getType().equals("bright_kitchen")) {
                    // A "bright_kitchen" entry with a non-empty URL becomes the shop photo icon
                    // URL, and its slot is set to null. The array therefore keeps length len and
                    // may contain nulls. With an empty URL, the entry stays as an ordinary tag. If
                    // several entries share the type, the last one wins. Example: [bright_kitchen
                    // with url, discount] becomes [null, discount] plus one icon URL.
                    if (!WMUtils.isEmpty(shopDetailWelfareBasicInfos[i].getUrl())) {
                        detail.setmShopPhotoIconUrl(shopDetailWelfareBasicInfos[i].getUrl());
                        //处理后置为null
                        shopDetailWelfareBasicInfos[i] = null;
                        continue;
                    }
                } else if (!WMUtils.isEmpty(shopDetailWelfareBasicInfos[i].getType())
                        && shopDetailWelfareBasicInfos[i].getType().equals("certification")) {
                    // "certification" follows the same rule and fills the certificate icon URL.
                    if (!WMUtils.isEmpty(shopDetailWelfareBasicInfos[i].getUrl())) {
                        detail.setmShopCertificateIconUrl(shopDetailWelfareBasicInfos[i].getUrl());
                        //处理后置为null
                        shopDetailWelfareBasicInfos[i] = null;
                        continue;
                    }
                } else if (!WMUtils.isEmpty(shopDetailWelfareBasicInfos[i].getType()) && shopDetailWelfareBasicInfos[i].getType().equals("cooking_stove")) {
                    // "cooking_stove" likewise fills the cooking stove icon URL; entries of any
                    // other type stay unchanged.
                    if (!WMUtils.isEmpty(shopDetailWelfareBasicInfos[i].getUrl())) {
                        detail.setCookingStoveIconUrl(shopDetailWelfareBasicInfos[i].getUrl());
                        //处理后置为null
                        shopDetailWelfareBasicInfos[i] = null;
                        continue;
                    }
                }
            }
            detail.setWelfareBasicInfo(shopDetailWelfareBasicInfos);
        }
        detail.setShareTip(mShopInfo.getShareTip());
        detail.setDeliveryAnnouncement(mShopInfo.getDeliveryAnnouncement());
        detail.setShopPhotoInfo(mShopInfo.getShopPhotoInfo());
        detail.setCookingStoveInfo(mShopInfo.getCookingStoveInfo());
        detail.setShopCertificationInfo(mShopInfo.getShopCertificationInfo());
        detail.setIsCertificated(mShopInfo.isCertificated()?"1":"0");
        detail.setIsStore(mShopInfo.isStore());
        detail.setIsFavorite(mShopInfo.isFavorite());
        detail.setShopSafetyUrl(mShopInfo.getShopSafetyUrl());

        return detail;
    }

    /**
     * Nested mapping of the typecast block: an optional banner, a titled activity list and
     * recommended dishes.
     */
    public static class TypeCast {

        @SerializedName("banner")
        Banner mBanner;

        @SerializedName("activity")
        List<Activity> mActivities;


        @SerializedName("activity_title")
        String mActivityTitle;

        @SerializedName("recommend")
        List<ShopMenuContentItemModel> mRecommend;

        public List<Activity> getActivities() {
            return mActivities;
        }

        public void setActivities(List<Activity> activities) {
            mActivities = activities;
        }

        public String getActivityTitle() {
            return mActivityTitle;
        }

        public void setActivityTitle(String activityTitle) {
            mActivityTitle = activityTitle;
        }

        public Banner getBanner() {
            return mBanner;
        }

        public void setBanner(Banner banner) {
            mBanner = banner;
        }

        /**
         * Like getTakeoutMenu, this lazily substitutes an empty list and returns the stored list.
         * On every call it writes the given shop's id and business status into each non-null dish;
         * null entries stay in the list untouched. shopInfo must be non-null unless the list is
         * empty.
         */
        public List<ShopMenuContentItemModel> getRecommend(ShopMenuModel.ShopInfo shopInfo) {
            if (mRecommend == null) {
                mRecommend = new ArrayList<ShopMenuContentItemModel>();
            }
            for (ShopMenuContentItemModel recommend : mRecommend) {
                if (recommend != null) {
                    recommend.setShopId(shopInfo.getShopId());
                    recommend.setBusinessStatus(shopInfo.getBusinessStatus());
                }
            }
            return mRecommend;
        }

        public void setRecommend(List<ShopMenuContentItemModel> recommend) {
            mRecommend = recommend;
        }

        public static class Banner {
            @SerializedName("photo")
            String mPhoto;

            @SerializedName("url")
            String mUrl;

            public String getPhoto() {
                return mPhoto;
            }

            public void setPhoto(String photo) {
                mPhoto = photo;
            }

            public String getUrl() {
                return mUrl;
            }

            public void setUrl(String url) {
                mUrl = url;
            }
        }

        public static class Activity {
            @SerializedName("name")
            String mName;

            @SerializedName("url")
            String mUrl;

            @SerializedName("image_url")
            String mImgUrl;

            @SerializedName("category_id")
            String mCategoryId;

            public String getName() {
                return mName;
            }

            public void setName(String name) {
                mName = name;
            }

            public String getUrl() {
                return mUrl;
            }

            public void setUrl(String url) {
                mUrl = url;
            }

            public String getImgUrl() {
                return mImgUrl;
            }

            public void setImgUrl(String imgUrl) {
                mImgUrl = imgUrl;
            }

            public String getCategoryId() {
                return mCategoryId;
            }

            public void setCategoryId(String categoryId) {
                mCategoryId = categoryId;
            }
        }

        /**
         * is_can_get and display are int flags. isCatGet and isDisplay treat only 1 as true, so 0,
         * 2 or a missing key (which leaves the int at 0) all read as false.
         */
        public static class Coupon {
            @SerializedName("amount")
            String mAmount;

            @SerializedName("is_can_get")
            int mIsCanGet;

            @SerializedName("display")
            int mDisplay;

            @SerializedName("display_wenan")
            String mDisplayWenan;

            @SerializedName("name")
            String mName;

            @SerializedName("coupon_wenan")
            String mCouponWenan;

            public String getAmount() {
                return mAmount;
            }

            public void setAmount(String amount) {
                mAmount = amount;
            }

            public String getCouponWenan() {
                return mCouponWenan;
            }

            public void setCouponWenan(String couponWenan) {
                mCouponWenan = couponWenan;
            }

            public int getIsCanGet() {
                return mIsCanGet;
            }

            public boolean isCatGet() {
                return mIsCanGet == 1;
            }

            public void setIsCanGet(int isCanGet) {
                mIsCanGet = isCanGet;
            }

            public int getDisplay() {
                return mDisplay;
            }

            public boolean isDisplay() {
                return mDisplay == 1;
            }

            public void setDisplay(int display) {
                mDisplay = display;
            }

            public String getDisplayWenan() {
                return mDisplayWenan;
            }

            public void setDisplayWenan(String displayWenan) {
                mDisplayWenan = displayWenan;
            }

            public String getName() {
                return mName;
            }

            public void setName(String name) {
                mName = name;
            }
        }
    }
}
