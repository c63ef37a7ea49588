/*
 * Maps a shop-menu response, parsed by Gson through the @SerializedName keys, into a tree of plain
 * model objects: shop info, last order, special topics, posters, takeout menu categories,
 * activities, a template and privilege data. Most nested types implement Nullable and have a Null
 * subclass whose isNull() returns true. Many getters swap one of these placeholders in for an
 * absent field, so callers can chain calls and then test isNull() instead of checking for null.
 * getKATemplate and getTakeoutMenu copy shop-level values from ShopInfo onto every dish item each
 * time they run, so shop info should be in place before they are called. getShopDetail and
 * getShopDetailWithDataExclude flatten ShopInfo into a new ShopDetailModel.
 */
package me.ele.star.shopmenu.model;

import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import me.ele.star.comuilib.model.BaseListItemModel;
import me.ele.star.comuilib.widget.SpanTextBuilder;
import me.ele.star.waimaihostutils.model.FrontLogisticsBrand;
import me.ele.star.waimaihostutils.utils.CommonUtils;
import me.ele.star.waimaihostutils.utils.NumberUtils;

public class ShopMenuModel extends BaseListItemModel {
    /**
     * Stays null after parsing when the response has no shop_info key. Most code reads it through
     * getShopInfo, which stores a NullShopInfo in that case. The two detail builders read this
     * field directly, so it must already be non-null before either of them is called.
     */
    @SerializedName("shop_info")
    public ShopInfo mShopInfo;

    @SerializedName("last_order")
    public LastOrder mLastOrder;

    @SerializedName("dish_special_topic")
    public DishSpecialTopic mDishSpecialTopic;

    /**
     * Returns the parsed menu_posters list unchanged, with no placeholder, so the result is null
     * when the key was absent.
     */
    public List<ShopTopic> getmMenuPosters() {
        return mMenuPosters;
    }

    /**
     * Filled from menu_posters, a different key from the posters field below. The two lists are
     * parsed and returned separately and are never merged.
     */
    @SerializedName("menu_posters")
    public List<ShopTopic> mMenuPosters;

    @SerializedName("takeout_menu")
    public List<TakeoutMenu> mTakeoutMenu;

    @SerializedName("shop_activity")
    public List<ShopActivity> mShopActivity;

    @SerializedName("shop_template")
    public KATemplate mKATemplate;

    @SerializedName("privilege_info")
    public PrivilegeInfo mPrivilegeInfo;

    /**
     * Filled from the posters key and returned by getPosters exactly as parsed, which may be null.
     */
    @SerializedName("posters")
    public List<ShopTopic> posters;

    /**
     * Marketing message strings, exposed unchanged by getShopMktInfos. The value is null, not an
     * empty list, when the key is missing.
     */
    @SerializedName("mkt_info_msg")
    public List<String> mShopMktInfos;

    public PrivilegeInfo getPrivilegeInfo() {
        return mPrivilegeInfo;
    }

    public List<String> getShopMktInfos() {
        return mShopMktInfos;
    }

    /**
     * Stores a NullDishSpecialTopic on first access when nothing was parsed, so repeated calls
     * return the same placeholder. Callers tell real data apart with isNull(). The placeholder's
     * getTopicData and getTopNotice still return null.
     */
    public DishSpecialTopic getDishSpecialTopic() {
        if (mDishSpecialTopic == null) {
            mDishSpecialTopic = NullDishSpecialTopic.createNullDishSpecialTopic();
        }
        return mDishSpecialTopic;
    }

    public List<ShopTopic> getPosters() {
        return posters;
    }

    /**
     * Creates the placeholder through LastOrder.createNullLastOrder and keeps it in the field. If
     * setLastOrder(null) is called later, the next call here builds a fresh placeholder.
     */
    public LastOrder getLastOrder() {
        if (mLastOrder == null) {
            mLastOrder = LastOrder.createNullLastOrder();
        }

        return mLastOrder;
    }

    public void setLastOrder(LastOrder lastOrder) {
        mLastOrder = lastOrder;
    }

    /**
     * The shared entry point for shop-level values. getKATemplate and getTakeoutMenu call it for
     * every dish item. With a NullShopInfo in place, the ids and texts they stamp onto items are
     * null, because the placeholder's fields were never filled.
     */
    public ShopInfo getShopInfo() {
        if (mShopInfo == null) {
            mShopInfo = ShopInfo.createNullShopInfo();
        }

        return mShopInfo;
    }

    public void setShopInfo(ShopInfo shopInfo) {
        mShopInfo = shopInfo;
    }

    public void setDishSpecialTopic(DishSpecialTopic dishSpecialTopic) {
        this.mDishSpecialTopic = dishSpecialTopic;
    }

    /**
     * Returns the template after copying the shop id, business status, combine-button text and KA
     * flag onto each of its activity items. This runs on every call, so items always reflect the
     * current ShopInfo, and calling it again after changing shop info overwrites earlier values.
     */
    public KATemplate getKATemplate() {
        if (mKATemplate == null) {
            mKATemplate = KATemplate.createNullKATemplate();
        }

        // getData never returns null, because a NullShopTemplateData is stored when data is
        // absent. The placeholder's activity list is null, which is why the null check below is
        // needed.
        List<ShopMenuContentItemModel> list = mKATemplate.getData().getActivityList();
        if (list != null) {
            for (ShopMenuContentItemModel item : list) {
                item.setShopId(getShopInfo().getShopId());
                item.setBusinessStatus(getShopInfo().getBusinessStatus());
                // getShowTexts stores a NullShowText when show_texts is missing, so this chain
                // does not break. The copied text is then null.
                item.setStarbucksCombineBtnText(getShopInfo().getShowTexts().getStarbucksCombineBtnText());
                // The flag comes from the template name through isKA. For example, a template
                // named KA_coffee marks every activity item as KA.
                item.setKATemplate(mKATemplate.isKA());
            }
        }

        return mKATemplate;
    }

    public void setKATemplate(KATemplate kATemplate) {
        this.mKATemplate = kATemplate;
    }

    /**
     * Lazily stores an empty list when no menu was parsed, so callers can iterate without a null
     * check. As it returns, it stamps shop id, business status and combine-button text onto every
     * dish in every category.
     */
    public List<TakeoutMenu> getTakeoutMenu() {
        if (mTakeoutMenu == null) {
            mTakeoutMenu = new ArrayList<TakeoutMenu>();
        }

        for (TakeoutMenu menu : mTakeoutMenu) {
            // TakeoutMenu.getData stores an empty list for a category without data, so a category
            // that had no dishes comes back holding an empty list afterwards.
            List<ShopMenuContentItemModel> list = menu.getData();
            if (list != null) {
                for (ShopMenuContentItemModel item : list) {
                    item.setShopId(getShopInfo().getShopId());
                    item.setBusinessStatus(getShopInfo().getBusinessStatus());
                    // Unlike getKATemplate, this loop does not set the KA flag. Menu items keep
                    // whatever KA state they already had.
                    item.setStarbucksCombineBtnText(getShopInfo().getShowTexts().getStarbucksCombineBtnText());
                }
            }
        }

        return mTakeoutMenu;
    }

    public void setTakeoutMenu(List<TakeoutMenu> takeoutMenu) {
        this.mTakeoutMenu = takeoutMenu;
    }

    /**
     * The empty list created here is kept in the field, so entries a caller adds to it persist on
     * the model.
     */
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
     * Returns the first activity whose type is exactly hover, scanning in list order, or null when
     * none matches. TextUtils.equals treats a null activity type as unequal rather than throwing.
     * If the shop_activity key is missing, getShopActivity supplies an empty list and the method
     * returns null.
     */
    public ShopActivity findShopActivity() {
        for (ShopActivity item : getShopActivity()) {
            if (TextUtils.equals(item.getActivityType(), "hover")) {
                return item;
            }
        }

        return null;
    }

    /**
     * Copies shop-level fields into a new ShopDetailModel. It reads mShopInfo directly rather than
     * through getShopInfo, so it needs shop info already set. Nested values still pass through
     * ShopInfo getters, which supply placeholders or empty lists where those getters do so.
     */
    public ShopDetailModel getShopDetail() {
        ShopDetailModel shopDetail = new ShopDetailModel();

        shopDetail.setShopId(mShopInfo.getShopId());
        shopDetail.setShopName(mShopInfo.getShopName());
        shopDetail.setShopLogo(mShopInfo.getShopLogo());
        shopDetail.setShopAnnouncement(mShopInfo.getShopAnnouncement());
        shopDetail.setAddress(mShopInfo.getAddress());
        shopDetail.setAverageScore(mShopInfo.getAverageScore());
        shopDetail.setSaledMonth(mShopInfo.getSaledMonth());
        shopDetail.setTakeoutPrice(mShopInfo.getTakeoutPrice());
        shopDetail.setTakeoutCost(mShopInfo.getTakeoutCost());
        shopDetail.setTakeoutCostRange(mShopInfo.getTakeoutCostRange());
        shopDetail.setDeliveryTime(mShopInfo.getDeliveryTime());
        shopDetail.setFrontLogisticsBrand(mShopInfo.getFrontLogisticsBrand());
        shopDetail.setBusinessTime(mShopInfo.getBusinessTime());
        shopDetail.setPhoneList(mShopInfo.getShopPhone());

        // getWelfareActInfo never returns null. toArray fills an array of exactly the list's size
        // and returns that same array, so an empty list yields a zero-length array and
        // setWelfareActInfo always receives a non-null value.
        ShopMenuWelfareActInfo[] welfareActInfoArray = new ShopMenuWelfareActInfo[mShopInfo.getWelfareActInfo().size()];
        welfareActInfoArray = mShopInfo.getWelfareActInfo().toArray(welfareActInfoArray);
        shopDetail.setWelfareActInfo(welfareActInfoArray);

        List<ShopMenuWelfareBasicInfo> shopMenuWelfareBasicInfos = mShopInfo.getWelfareBasicInfo();
        int size = shopMenuWelfareBasicInfos.size();
        // With no basic welfare entries, setWelfareBasicInfo is skipped and the detail model keeps
        // its own default. Otherwise each entry is converted one-to-one, in order.
        if (size > 0) {
            ShopDetailWelfareBasicInfo[] shopDetailWelfareBasicInfoArray = new ShopDetailWelfareBasicInfo[size];
            for (int i = 0; i < size; i++) {
                // Builds new ShopDetailWelfareBasicInfo objects and copies only msg, type and
                // original URL from each source entry. The source list itself is left untouched.
                shopDetailWelfareBasicInfoArray[i] = new ShopDetailWelfareBasicInfo();
                shopDetailWelfareBasicInfoArray[i].setMsg(shopMenuWelfareBasicInfos.get(i).getMsg());
                shopDetailWelfareBasicInfoArray[i].setType(shopMenuWelfareBasicInfos.get(i).getType());
                shopDetailWelfareBasicInfoArray[i].setOriginalUrl(shopMenuWelfareBasicInfos.get(i).getOriginalUrl());
            }
            shopDetail.setWelfareBasicInfo(shopDetailWelfareBasicInfoArray);
        }

        shopDetail.setShareTip(mShopInfo.getShareTip());

        shopDetail.setDeliveryAnnouncement(mShopInfo.getDeliveryAnnouncement());

        shopDetail.setShopPhotoInfo(mShopInfo.getShopPhotoInfo());
        shopDetail.setCookingStoveInfo(mShopInfo.getCookingStoveInfo());
        shopDetail.setShopCertificationInfo(mShopInfo.getShopCertificationInfo());

        // The integer flag becomes text. isCertificated is true only for exactly 1, so a parsed
        // value of 2 or 0 both yield "0".
        shopDetail.setIsCertificated(mShopInfo.isCertificated() ? "1" : "0");
        // The store and favorite flags are passed through as the raw strings from the response and
        // are not converted.
        shopDetail.setIsStore(mShopInfo.isStore());
        shopDetail.setIsFavorite(mShopInfo.isFavorite());
        shopDetail.setShopSafetyUrl(mShopInfo.getShopSafetyUrl());

        return shopDetail;
    }

    /**
     * Builds a richer ShopDetailModel than getShopDetail. It adds the second logo setter,
     * location, distance, kitchen video, brand story, album, original cost, extra cost and region.
     * It also moves the icon URLs of three welfare types out of the basic-info array. Like
     * getShopDetail, it reads mShopInfo directly and needs it non-null.
     */
    public ShopDetailModel getShopDetailWithDataExclude() {
        ShopDetailModel shopDetail = new ShopDetailModel();

        shopDetail.setShopId(mShopInfo.getShopId());
        shopDetail.setShopName(mShopInfo.getShopName());
        shopDetail.setShopLogo(mShopInfo.getShopLogo());
        // The same logo URL is written through two setters, setShopLogo and setLogoUrl, so both
        // properties of the detail model hold it.
        shopDetail.setLogoUrl(mShopInfo.getShopLogo());
        shopDetail.setShopAnnouncement(mShopInfo.getShopAnnouncement());
        shopDetail.setAddress(mShopInfo.getAddress());
        shopDetail.setAverageScore(mShopInfo.getAverageScore());
        shopDetail.setSaledMonth(mShopInfo.getSaledMonth());
        shopDetail.setTakeoutPrice(mShopInfo.getTakeoutPrice());
        shopDetail.setTakeoutCostRange(mShopInfo.getTakeoutCostRange());
        shopDetail.setDeliveryTime(mShopInfo.getDeliveryTime());
        shopDetail.setFrontLogisticsBrand(mShopInfo.getFrontLogisticsBrand());
        shopDetail.setBusinessTime(mShopInfo.getBusinessTime());
        shopDetail.setPhoneList(mShopInfo.getShopPhone());
        shopDetail.setQyxyUrl(mShopInfo.getQyxyUrl());
        shopDetail.setShopLat(mShopInfo.getShopLat());
        shopDetail.setShopLng(mShopInfo.getShopLng());
        shopDetail.setDistance(mShopInfo.getDistance());
        // getShopKitchenVideo stores a NullShopKitchenVideo placeholder when absent. getBrandStory
        // and the private getShopAlbum instead return a fresh placeholder without storing it.
        // Either way the detail model receives a non-null object.
        shopDetail.setShopKitchenVideo(mShopInfo.getShopKitchenVideo());
        shopDetail.setBrandStory(mShopInfo.getBrandStory());
        // getShopAlbum is private to ShopInfo, but Java allows the enclosing class to call private
        // members of its nested classes.
        shopDetail.setmShopAlbum(mShopInfo.getShopAlbum());
        shopDetail.setTakeoutCostOriginal(mShopInfo.getTakeoutCostOriginal());
        // getTakeoutCostExtra returns the highcost_msg text, the same value getHighCostMsg
        // returns.
        shopDetail.setTakeoutCostExtra(mShopInfo.getTakeoutCostExtra());
        // Reads the isInRegion field directly, so a missing value passes on as null. getIsInRegion
        // would have turned it into an empty string.
        shopDetail.setIsInRegion(mShopInfo.isInRegion);
        shopDetail.setTakeoutCost(mShopInfo.getTakeoutCost());

        ShopMenuWelfareActInfo[] welfareActInfoArray = new ShopMenuWelfareActInfo[mShopInfo.getWelfareActInfo().size()];
        welfareActInfoArray = mShopInfo.getWelfareActInfo().toArray(welfareActInfoArray);
        shopDetail.setWelfareActInfo(welfareActInfoArray);

        List<ShopMenuWelfareBasicInfo> shopMenuWelfareBasicInfos = mShopInfo.getWelfareBasicInfo();
        int size = shopMenuWelfareBasicInfos.size();
        if (size > 0) {
            ShopDetailWelfareBasicInfo[] shopDetailWelfareBasicInfoArray = new ShopDetailWelfareBasicInfo[size];
            for (int i = 0; i < size; i++) {
                shopDetailWelfareBasicInfoArray[i] = new ShopDetailWelfareBasicInfo();
                shopDetailWelfareBasicInfoArray[i].setMsg(shopMenuWelfareBasicInfos.get(i).getMsg());
                shopDetailWelfareBasicInfoArray[i].setType(shopMenuWelfareBasicInfos.get(i).getType());
                shopDetailWelfareBasicInfoArray[i].setOriginalUrl(shopMenuWelfareBasicInfos.get(i).getOriginalUrl());

                // Three types are recognised: bright_kitchen, certification and cooking_stove. An
                // entry is handled only when its type is one of these and its getUrl() is
                // non-empty. The URL then goes to the matching icon setter on the detail model.
                // Other entries stay in the array unchanged.
                if ((!CommonUtils.isStringEmpty(shopDetailWelfareBasicInfoArray[i].getType())) && shopDetailWelfareBasicInfoArray[i].getType().equals("bright_kitchen")
                        && (!CommonUtils.isStringEmpty(shopDetailWelfareBasicInfoArray[i].getUrl()))) {
                    shopDetail.setmShopPhotoIconUrl(shopDetailWelfareBasicInfoArray[i].getUrl());
                    // Nulling the slot keeps the array length. For example, three entries whose
                    // second has type certification and a non-empty URL become [first, null,
                    // third]. Code that reads the welfare basic info array must therefore skip
                    // null elements.
                    shopDetailWelfareBasicInfoArray[i] = null;
                } else if ((!CommonUtils.isStringEmpty(shopDetailWelfareBasicInfoArray[i].getType())) && shopDetailWelfareBasicInfoArray[i].getType().equals("certification")
                        && (!CommonUtils.isStringEmpty(shopDetailWelfareBasicInfoArray[i].getUrl()))) {
                    shopDetail.setmShopCertificateIconUrl(shopDetailWelfareBasicInfoArray[i].getUrl());
                    shopDetailWelfareBasicInfoArray[i] = null;
                } else if ((!CommonUtils.isStringEmpty(shopDetailWelfareBasicInfoArray[i].getType())) && shopDetailWelfareBasicInfoArray[i].getType().equals("cooking_stove")
                        && (!CommonUtils.isStringEmpty(shopDetailWelfareBasicInfoArray[i].getUrl()))) {
                    shopDetail.setCookingStoveIconUrl(shopDetailWelfareBasicInfoArray[i].getUrl());
                    shopDetailWelfareBasicInfoArray[i] = null;
                }
            }


            // The array is set even when every slot was nulled. In that case the detail model gets
            // an array of the original length that holds only nulls.
            shopDetail.setWelfareBasicInfo(shopDetailWelfareBasicInfoArray);
        }

        shopDetail.setShareTip(mShopInfo.getShareTip());

        shopDetail.setDeliveryAnnouncement(mShopInfo.getDeliveryAnnouncement());

        shopDetail.setShopPhotoInfo(mShopInfo.getShopPhotoInfo());
        shopDetail.setCookingStoveInfo(mShopInfo.getCookingStoveInfo());
        shopDetail.setShopCertificationInfo(mShopInfo.getShopCertificationInfo());

        shopDetail.setIsCertificated(mShopInfo.isCertificated() ? "1" : "0");
        shopDetail.setIsStore(mShopInfo.isStore());
        shopDetail.setIsFavorite(mShopInfo.isFavorite());
        shopDetail.setShopSafetyUrl(mShopInfo.getShopSafetyUrl());
        return shopDetail;
    }

    /**
     * Last-order data with an order id and a dish summary. It serves as its own real
     * implementation, while NullLastOrder marks the absent case through isNull().
     */
    public static class LastOrder implements Serializable, Nullable {


        @SerializedName("order_id")
        public String mOrderId;


        @SerializedName("dish_show")
        public DishShow mDishShow;

        public String getOrderId() {
            return mOrderId;
        }

        public void setOrderId(String orderId) {
            this.mOrderId = orderId;
        }

        /**
         * Stores a NullDishShow on first access when dish_show was missing, so getBasic and
         * getDetail can be called on the result. They return null in that case.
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


        @Override
        public boolean isNull() {
            return false;
        }

        /**
         * The only way this file creates the placeholder. getLastOrder calls it when the parsed
         * field is null.
         */
        public static LastOrder createNullLastOrder() {
            return new NullLastOrder();
        }




        /**
         * Holds two display strings for the last order's dishes, filled from the basic and detail
         * keys.
         */
        public static class DishShow implements Serializable, Nullable{
            @SerializedName("basic")
            public String mBasic;

            @SerializedName("detail")
            public String mDetail;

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

            public static DishShow createNullDishShow(){
                return new NullDishShow();
            }

            @Override
            public boolean isNull() {
                return false;
            }
        }

        /**
         * Nested inside LastOrder, unlike NullLastOrder, which sits at the top level. It returns
         * true from isNull() and otherwise behaves like an empty DishShow.
         */
        public static class NullDishShow extends DishShow {
            @Override
            public boolean isNull() {
                return true;
            }
        }


    }

    /**
     * Placeholder for an absent last order. It inherits the null fields, so getOrderId returns
     * null, and getDishShow returns its own stored NullDishShow.
     */
    public static class NullLastOrder extends LastOrder {
        @Override
        public boolean isNull() {
            return true;
        }

    }

    public static class DishSpecialTopic implements Serializable,Nullable {
        public String top_notice;

        public String getTopNotice() {
            return top_notice;
        }

        public List<TopicData> topic_data;

        public List<TopicData> getTopicData() {
            return topic_data;
        }

        @Override
        public boolean isNull() {
            return false;
        }


    }

    /**
     * Placeholder for an absent special topic. Unlike the other Null types, its factory method
     * lives on this subclass rather than on the base class.
     */
    public static class NullDishSpecialTopic extends DishSpecialTopic {
        @Override
        public boolean isNull(){
            return true;
        }

        public static DishSpecialTopic createNullDishSpecialTopic() {
            return new NullDishSpecialTopic();
        }

    }

    /**
     * One child topic inside a special topic. Every field is matched by Gson under its own exact
     * name, and each getter returns its field as parsed, so any of them may be null.
     */
    public static class TopicData {
        public String child_topic_name;

        public List<ShopMenuContentItemModel> child_topic_dish;

        public List<ShopTopic> shop_source_place;

        public String topic_dish_type;

        public String bannerUrl;

        public String getChildTopicName() {
            return child_topic_name;
        }

        public List<ShopMenuContentItemModel> getChildTopicDish() {
            return child_topic_dish;
        }

        /**
         * Returns the list parsed from the shop_source_place key, despite the getter's name.
         */
        public List<ShopTopic> getShopTopic() {
            return shop_source_place;
        }

        public String getTopic_dish_type() {
            return topic_dish_type;
        }
    }

    /**
     * A poster or shop topic with its dishes. getBannerUrl returns the banner_icon field, and
     * getTopicId returns shoptopic_id. Nothing here supplies a placeholder.
     */
    public static class ShopTopic implements Serializable {
        public String name;
        public String banner_icon;
        public String shoptopic_id;
        public List<ShopMenuContentItemModel> dish_list;

        public List<ShopMenuContentItemModel> getDish_list() {
            return dish_list;
        }

        public String getBannerUrl() {
            return banner_icon;
        }

        public String getTopicId() {
            return shoptopic_id;
        }

        public String getName() {
            return name;
        }
    }

    /**
     * A menu template identified by name, with activity data. getKATemplate on the outer model
     * reads isKA and getData and stamps the result onto each activity item.
     */
    public static class KATemplate extends BaseListItemModel implements Nullable {
        @SerializedName("data")
        public ShopTemplateData mData;

        @SerializedName("name")
        public String mName;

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
         * True when the name is exactly KA, or when the text before the first underscore is KA.
         * For example, KA_coffee gives true, KAX gives false, and _KA gives false because its
         * first segment is empty. A null or empty name gives false.
         */
        public boolean isKA() {
            if (TextUtils.isEmpty(mName)) {
                return false;
            }

            if (mName.contains("_")) {
                // String.split drops trailing empty strings. KA_ splits to [KA] and still gives
                // true, while a name that is only _ splits to an empty array, which the length
                // check turns into false.
                String[] split = mName.split("_");
                return split.length > 0 && TextUtils.equals(split[0], "KA");
            } else {
                return TextUtils.equals(mName, "KA");
            }
        }

        /**
         * Stores a NullShopTemplateData on first access when data is missing. Its activity list is
         * null, and getKATemplate checks for that.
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
     * Wraps the template's activity items, filled from the activities key. The list is returned as
     * parsed and can be null.
     */
    public static class ShopTemplateData implements Serializable, Nullable {
        @SerializedName("activities")
        public List<ShopMenuContentItemModel> mActivityList;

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

        public static ShopTemplateData createNullShopTemplateData() {
            return new NullShopTemplateData();
        }
    }

    /**
     * A shop activity described by a type string plus hover image and link. findShopActivity picks
     * the first one whose type equals hover.
     */
    public static class ShopActivity extends BaseListItemModel implements Nullable {
        @SerializedName("activity_type")
        public String mActivityType;

        @SerializedName("hover_image")
        public String mHoverImage;
        @SerializedName("hover_link")
        public String mHoverLink;

        public String getHoverImage() {
            return mHoverImage;
        }

        @Override
        public boolean isNull() {
            return false;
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

        public static ShopActivity createNullShopActivity() {
            return new NullShopActivity();
        }
    }

    /**
     * One menu category. getTakeoutMenu on the outer model stamps shop values onto every item
     * returned by getData.
     */
    public static class TakeoutMenu extends BaseListItemModel implements Nullable {
        @SerializedName("catalog")
        public String mCatalog;

        @SerializedName("category_id")
        public String mCategoryId;

        @SerializedName("dish_activity_rule_form")
        public String mDishActivityRuleForm;

        @SerializedName("dish_activity_id")
        public String mDishActivityId;

        @SerializedName("cate_pic_select")
        public String mCatePicSelect;

        @SerializedName("cate_pic_noselect")
        public String mCatePicNoSelect;

        @SerializedName("url_3x")
        public String mUrl3x;

        @SerializedName("url_3x_noselect")
        public String mUrl3xNoSelect;

        @SerializedName("category_mkt_subtitle")
        public String mCategoryMktSubtitle;

        /**
         * Filled from the data key. Read it through getData, which replaces null with a stored
         * empty list.
         */
        @SerializedName("data")
        public List<ShopMenuContentItemModel> mData;

        public List<EcologicalShopMenuContentItemModel> getEcologicalData() {
            return mEcologicalData;
        }

        public void setEcologicalData(List<EcologicalShopMenuContentItemModel> mEcologicalData) {
            this.mEcologicalData = mEcologicalData;
        }

        public List<EcologicalShopMenuContentItemModel> mEcologicalData;

        /**
         * Also unannotated and matched only by exact name. It is read and written through
         * getFakeCategoryId and setFakeCategoryId.
         */
        public String mFakeCategoryId;

        /**
         * Starts false, and Gson leaves it false unless a key spelled exactly GrpSelected is
         * present. No method in this file reads or changes it.
         */
        public boolean GrpSelected = false;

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
         * The empty list created here is kept in the field. Items added to it, and the values
         * getTakeoutMenu stamps on them, stay on the model.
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

        public String getmCategoryMktSubtitle() {
            return mCategoryMktSubtitle;
        }

        public void setmCategoryMktSubtitle(String mCategoryMktSubtitle) {
            this.mCategoryMktSubtitle = mCategoryMktSubtitle;
        }
    }

    /**
     * The shop's own data. Many getters substitute stored or fresh Null placeholders, while plain
     * string and list getters return the parsed value, which may be null.
     */
    public static class ShopInfo implements Serializable, Nullable {
        /**
         * Kept as text and read back as a whole number through getShowSwitchTime, which never
         * returns less than zero.
         */
        @SerializedName("shop_switch_time")
        public String mShowSwitchTime;

        @SerializedName("show_texts")
        public ShowText mShowTexts;

        @SerializedName("shop_dynamic_board")
        public ShopDynamicBoard mShopDynamicBoard;

        @SerializedName("shop_imagetext_board")
        public ShopImageBoard mShopImageBoard;

        @SerializedName("status_text")
        public String mStatusText;

        @SerializedName("start_time")
        public String mStartTime;

        /**
         * Gson fills this field only when the response uses the key spelled exactly
         * bussiness_status.
         */
        @SerializedName("bussiness_status")
        public String mBusinessStatus;

        @SerializedName("shop_id")
        public String mShopId;

        @SerializedName("encrypt_id")
        public String mEncryptShopId;

        @SerializedName("shop_name")
        public String mShopName;

        @SerializedName("logo_url")
        public String mShopLogo;

        @SerializedName("average_score")
        public String mAverageScore;

        @SerializedName("saled_month")
        public String mSaledMonth;

        @SerializedName("takeout_price")
        public String mTakeoutPrice;

        @SerializedName("takeout_cost")
        public String mTakeoutCost;

        @SerializedName("takeout_cost_original")
        public String mTakeoutCostOriginal;

        @SerializedName("takeout_cost_range")
        public String mTakeoutCostRange;

        @SerializedName("takeout_cost_text")
        public String mTakeoutCostText;

        @SerializedName("address")
        public String mAddress;
        @SerializedName("qyxy_url")
        public String mQyxyUrl;

        @SerializedName("delivery_time")
        public String mDeliveryTime;

        @SerializedName("shop_announcement")
        public String mShopAnnouncement;

        @SerializedName("shop_certification_info")
        public List<String> mShopCertificationInfo;

        @SerializedName("cooking_stove_info")
        public List<String> mCookingStoveInfo;

        @SerializedName("shop_photo_info")
        public List<String> mShopPhotoInfo;

        @SerializedName("bussiness_time")
        public String mBusinessTime;

        @SerializedName("share_tip")
        public ShareTip mShareTip;

        @SerializedName("shop_pindan_info")
        public ShopSpellInfo mSpellInfo;

        @SerializedName("shop_phone_arr")
        public List<String> mShopPhone;

        /**
         * Certification arrives as an integer. isCertificated treats only 1 as true, and
         * setCertificated writes 1 or 0.
         */
        @SerializedName("is_certificated")
        public int mIsCertificated;

        /**
         * Store and favorite flags stay as raw strings. isStore and isFavorite return them
         * unchanged, with no conversion to boolean.
         */
        @SerializedName("is_store")
        public String mIsStore;

        @SerializedName("is_favorited")
        public String mIsFavorite;

        @SerializedName("takeout_dispatch_time")
        public TakeoutDispatchTime mTakeoutDispatchTime;

        @SerializedName("takeout_box_price")
        public String mTakeoutBoxPrice;

        @SerializedName("highcost_msg")
        public String mHighCostMsg;

        @SerializedName("allzhe_discount_info")
        public AllZheDiscountInfo mAllZheDiscountInfo;

        @SerializedName("is_custom_catlist")
        public String mIsCustomCatList;

        @SerializedName("start_dispatch_text")
        public String mStartDispatchText;

        @SerializedName("front_logistics_text")
        public String mFrontLogisticsText;

        @SerializedName("front_logistics_brand")
        public FrontLogisticsBrand mFrontLogisticsBrand;

        @SerializedName("na_notice")
        public String mNaNotice;

        @SerializedName("delivery_announcement")
        public List<String> mDeliveryAnnouncement;


        @SerializedName("shop_album")
        public ShopAlbum mShopAlbum;

        @SerializedName("brand_story")
        public BrandStory mBrandStory;

        @SerializedName("title_name")
        public String mTitleName;

        @SerializedName("sign_url")
        public String mSignUrl;


        @SerializedName("baidu_support")
        public int mIsBaiduSupport;

        @SerializedName("top_list_tag")
        public String mTopListLabel;

        @SerializedName("customize_recommended_reason")
        public String mRecommentLabel;

        @SerializedName("top_list_show_url")
        public String mTopListLabelUrl;

        @SerializedName("special_shop_tags")
        public List<String> mSpecialShopLabels;

        @SerializedName("brand_type")
        public String mBrandType;

        /**
         * Returned as an empty string by getIsInRegion when missing. getShopDetailWithDataExclude
         * reads this field directly and may pass on null.
         */
        @SerializedName("is_in_region")
        public String isInRegion;


        @SerializedName("special_category_tip")
        public List<SpecialTip> mSpecialTips;

        @SerializedName("shop_category")
        public List<String> mShopCategory;
        @SerializedName("shop_brand")
        public String mShopBrand;

        @SerializedName("shop_kitchen_video")
        public ShopKitchenVideo mShopKitchenVideo;

        @SerializedName("welfare_basic_info")
        public List<ShopMenuWelfareBasicInfo> mWelfareBasicInfo;

        @SerializedName("welfare_act_info")
        public List<ShopMenuWelfareActInfo> mWelfareActInfo;

        @SerializedName("distance")
        public String mDistance;

        /**
         * Returns the parsed promise labels unchanged, with no placeholder. The result may be
         * null.
         */
        public List<StarShopPromiseLab> getStarShopPromiseLab() {
            return starShopPromiseLab;
        }

        @SerializedName("star_shop_promise_lab")
        public List<StarShopPromiseLab> starShopPromiseLab;

        public List<StarShopProperty> getStarShopProperty() {
            return mStarShopProperty;
        }

        @SerializedName("star_shop_property")
        public List<StarShopProperty> mStarShopProperty;


        /**
         * Returns a boxed Boolean that is true only when is_star_search_shop is exactly 1. A
         * missing key leaves the int at 0, which gives false.
         */
        public Boolean getIsStarChoiceShop() {
            if (mIsStarChoiceShop == 1) {
                return true;
            } else {
                return false;
            }
        }

        @SerializedName("is_star_search_shop")
        public int mIsStarChoiceShop;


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
         * Returns a new NullShopAlbum on each call when no album was parsed, without storing it.
         * Changes made to that placeholder are therefore lost on the next call. Its getPhotos
         * still returns a usable empty list.
         */
        private ShopAlbum getShopAlbum() {
            if (mShopAlbum == null) {
                return ShopAlbum.createNullBrandStory();
            } else {
                return mShopAlbum;
            }
        }

        /**
         * Like getShopAlbum, this hands back a fresh NullBrandStory each time rather than storing
         * one in the field.
         */
        public BrandStory getBrandStory() {
            if (mBrandStory == null) {
                return BrandStory.createNullBrandStory();
            }
            return mBrandStory;
        }

        @SerializedName("wechat_share_info")
        public WechatShareInfo mWechatShareInfo;

        /**
         * Stores the placeholder in the field on first access, so later calls return the same
         * object.
         */
        public WechatShareInfo getWechatShareInfo() {
            if (mWechatShareInfo == null) {
                mWechatShareInfo = WechatShareInfo.createNullWechatShareInfo();
            }
            return mWechatShareInfo;
        }

        /**
         * Stores a NullShopKitchenVideo placeholder, whose url, icon and background image are all
         * null.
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

        @SerializedName("trevi_shopmenu_url")
        public String mTreviShopMenuUrl;

        @SerializedName("trevi_help_url")
        public String mTreviHelpUrl;

        @SerializedName("shop_e_lat")
        public String mShopLat;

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

        @SerializedName("shop_e_lng")
        public String mShopLng;

        @SerializedName("comment_num")
        public String mCommentNum;

        /**
         * Builds one styled text from all special tips, in list order. A tip whose color starts
         * with # is appended with a foreground color span. Any other tip is appended plain.
         * Returns null, not an empty builder, when CommonUtils.isListNotEmpty rejects the list.
         */
        public SpanTextBuilder getSpecialTips() {

            if (CommonUtils.isListNotEmpty(mSpecialTips)) {
                SpanTextBuilder builder = new SpanTextBuilder();
                for (SpecialTip tip : mSpecialTips) {
                    // Tips with a "#RRGGBB"-style color are appended in that color
                    if (!TextUtils.isEmpty(tip.getColor()) && '#' == tip.getColor().charAt(0)) {
                        // Color.parseColor accepts forms such as #RRGGBB and #AARRGGBB. For
                        // example, #FF0000 gives opaque red, while text like #12 throws
                        // IllegalArgumentException, which nothing here catches.
                        int color = Color.parseColor(tip.getColor());
                        builder.appendWithSpan(tip.getContent(), new ForegroundColorSpan(color));
                    } else {
                        builder.append(tip.getContent());
                    }
                }
                return builder;
            }
            return null;
        }

        public String getDisplayBussinessTime() {
            return mDisplayBussinessTime;
        }

        @SerializedName("display_bussiness_time")
        public String mDisplayBussinessTime;

        public String getDisplayStatusText() {
            return mDisplayStatusText;
        }

        @SerializedName("display_status_text")
        public String mDisplayStatusText;

        /**
         * Exposes highcost_msg under a second name. It returns the same field as getHighCostMsg,
         * and getShopDetailWithDataExclude uses it as the extra takeout cost.
         */
        public String getTakeoutCostExtra() {
            return mHighCostMsg;
        }

        public String getShopBrand() {
            return mShopBrand;
        }

        public String getShopId() {
            return mShopId;
        }

        public String getEncryptShopId() {
            return mEncryptShopId;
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

        @SerializedName("offical_brand_name")
        public String officalBrandName;

        public String getmSignUrl() {
            return mSignUrl;
        }

        /**
         * Stores a NullShareTip created by ShareTip.createNullShareTip when share_tip is missing.
         * Both detail builders pass the result on.
         */
        public ShareTip getShareTip() {
            if (mShareTip == null) {
                mShareTip = ShareTip.createNullShareTip();
            }
            return mShareTip;
        }

        public void setSpellInfo(ShopSpellInfo spellInfo) {
            this.mSpellInfo = spellInfo;
        }

        /**
         * Stores a placeholder so callers can read the spell flags, which are 0 on the
         * placeholder, without a null check.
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
            this.mBusinessStatus = businessStatus;
        }

        public String getSaledMonth() {
            return mSaledMonth;
        }

        public void setSaledMonth(String saledMonth) {
            this.mSaledMonth = saledMonth;
        }

        public String getBusinessTime() {
            return mBusinessTime;
        }

        public void setBusinessTime(String businessTime) {
            this.mBusinessTime = businessTime;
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
         * Returns a new NullTakeoutDispatchTime each time it is absent, without storing it.
         * Setters called on the returned object do not persist.
         */
        public TakeoutDispatchTime getTakeoutDispatchTime() {
            if (mTakeoutDispatchTime == null) {
                return TakeoutDispatchTime.createNullTakoutDispatchTime();
            }
            return mTakeoutDispatchTime;
        }

        /**
         * True when the cost text is empty or null, or when it parses below 0.01. For example, 0
         * and 0.005 give true and 1.5 gives false. Non-numeric text is left to
         * NumberUtils.parseDouble.
         */
        public boolean hasNoTakeoutCost() {
            return TextUtils.isEmpty(mTakeoutCost) || NumberUtils.parseDouble(mTakeoutCost) < .01;
        }

        public void setTakeoutCost(String takeoutCost) {
            this.mTakeoutCost = takeoutCost;
        }

        public String getDeliveryTime() {
            return mDeliveryTime;
        }

        public ExtremeRefund getmExtremeRefund() {
            return mExtremeRefund;
        }

        public void setDeliveryTime(String deliveryTime) {
            this.mDeliveryTime = deliveryTime;
        }

        @SerializedName("quick_refund_icon")
        public ExtremeRefund mExtremeRefund;

        /**
         * Returns the raw favorite string from the response, not a boolean.
         */
        public String isFavorite() {
            return mIsFavorite;
        }

        public void setFavorite(String isFavorite) {
            this.mIsFavorite = isFavorite;
        }


        public String getFrontLogisticsText() {
            return mFrontLogisticsText;
        }

        public void setFrontLogisticsText(String frontLogisticsText) {
            this.mFrontLogisticsText = frontLogisticsText;
        }

        /**
         * Stores a NullAllZheDiscountInfo, whose int fields are 0 and whose message fields are
         * null.
         */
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

        public void setShopAnnouncement(String shopAnnounment) {
            this.mShopAnnouncement = shopAnnounment;
        }

        /**
         * Returns the raw is_store string unchanged.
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
         * Returns the raw is_custom_catlist string unchanged, not a boolean.
         */
        public String isCustomCatList() {
            return mIsCustomCatList;
        }

        public void setCustomCatList(String isCustomCatList) {
            this.mIsCustomCatList = isCustomCatList;
        }

        public String getStartDispatchText() {
            return mStartDispatchText;
        }

        public void setStartDispatchText(String startDispatchText) {
            this.mStartDispatchText = startDispatchText;
        }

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

        public void setTitleName(String mTitleName) {
            this.mTitleName = mTitleName;
        }

        /**
         * Stores the empty list it creates, so both detail builders can call size() and get() on
         * it without a null check.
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
         * Stores an empty list when absent. The detail builders turn it into an array with
         * toArray.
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

        /**
         * Returns a new empty list on each call when the field is null, and does not store it.
         * Entries a caller adds to that list are not kept.
         */
        public List<String> getDeliveryAnnouncement() {
            return mDeliveryAnnouncement == null ? new ArrayList<String>() : mDeliveryAnnouncement;
        }

        public void setDeliveryAnnouncement(List<String> deliveryAnnouncement) {
            this.mDeliveryAnnouncement = deliveryAnnouncement;
        }

        @Override
        public boolean isNull() {
            return false;
        }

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
         * True only for the value 1. Any other number, including a missing key that leaves 0,
         * gives false.
         */
        public boolean isCertificated() {
            return mIsCertificated == 1;
        }

        public void setCertificated(boolean isCertificated) {
            this.mIsCertificated = isCertificated ? 1 : 0;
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

        public void setCokkingStoveInfo(List<String> cookingStoveInfo) {
            this.mCookingStoveInfo = cookingStoveInfo;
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

        public void setShopSafetyUrl(String url) {
            this.mShopSafetyUrl = url;
        }

        @SerializedName("shop_safety_url")
        public String mShopSafetyUrl;

        public List<String> getShopCategory() {
            return mShopCategory;
        }

        public void setShopCategory(List<String> mShopCategory) {
            this.mShopCategory = mShopCategory;
        }

        /**
         * Stores a NullShowText on first access. The dish-stamping loops depend on this to read
         * the combine-button text without a null check.
         */
        public ShowText getShowTexts() {
            if (mShowTexts == null) {
                mShowTexts = ShowText.createNullShowText();
            }
            return mShowTexts;
        }

        public void setShowTexts(ShowText showText) {
            this.mShowTexts = showText;
        }

        /**
         * Turns a missing value into an empty string, so callers can compare the result without a
         * null check.
         */
        public String getIsInRegion() {
            return isInRegion == null ? "" : isInRegion;
        }

        public void setIsInRegion(String isInRegion) {
            this.isInRegion = isInRegion;
        }


        /**
         * Parses the stored text and clamps negatives to zero. For example, -5 gives 0 and 30
         * gives 30. How unparseable text is treated is left to NumberUtils.parseInt.
         */
        public int getShowSwitchTime() {

            int i = NumberUtils.parseInt(mShowSwitchTime);
            if (i < 0) {
                i = 0;
            }
            return i;
        }

        public void setShowSwitchTime(String mShowSwitchTime) {
            this.mShowSwitchTime = String.valueOf(mShowSwitchTime);
        }

        /**
         * Stores a NullShopDynamicBoard placeholder, whose url, icon, text and time are all null.
         */
        public ShopDynamicBoard getShopDynamicBoard() {
            if (mShopDynamicBoard == null) {
                mShopDynamicBoard = ShopDynamicBoard.createNullShopDynamicBoard();
            }
            return mShopDynamicBoard;
        }

        /**
         * Stores a NullShopImageBoard placeholder. Its getImages returns null, so callers still
         * check the image list.
         */
        public ShopImageBoard getShopImageBoard() {
            if (mShopImageBoard == null) {
                mShopImageBoard = ShopImageBoard.createNullShopImageBoard();
            }
            return mShopImageBoard;
        }

        /**
         * Start and end of the takeout dispatch window, kept as the raw strings from the response
         * and never parsed here.
         */
        public static class TakeoutDispatchTime implements Serializable, Nullable {
            @SerializedName("start_time")
            public String mStartTime;

            @SerializedName("end_time")
            public String mEndTime;

            public String getStartTime() {
                return mStartTime;
            }

            public void setStartTime(String startTime) {
                this.mStartTime = startTime;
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

            public static TakeoutDispatchTime createNullTakoutDispatchTime() {
                return new NullTakeoutDispatchTime();
            }
        }

        /**
         * All-discount data. The int fields stay 0 when their keys are missing, so a placeholder
         * and a real object with zero values differ only by isNull().
         */
        public static class AllZheDiscountInfo implements Serializable, Nullable {
            @SerializedName("discount_percent")
            public int mDiscountPercent;

            @SerializedName("toast_msg")
            public String mToastMsg;

            @SerializedName("used")
            public int mUsed;

            @SerializedName("cart_msg")
            public String mCartMsg;

            @SerializedName("discount_msg")
            public String mDiscountMsg;

            @SerializedName("show_discount")
            public int mShowDiscount;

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

            public static AllZheDiscountInfo createNullAllZheDiscountInfo() {
                return new NullAllZheDiscountInfo();
            }
        }

        public static class NullTakeoutDispatchTime extends TakeoutDispatchTime {
            @Override
            public boolean isNull() {
                return true;
            }
        }

        public static class NullAllZheDiscountInfo extends AllZheDiscountInfo {
            @Override
            public boolean isNull() {
                return true;
            }
        }


        /**
         * Brand story. h5_jump_url fills brandLinkUrl, and each introduction's brief key fills
         * brandDes.
         */
        public static class BrandStory implements Serializable, Nullable {
            @SerializedName("id")
            public String id;

            @SerializedName("title")
            public String title;

            @SerializedName("head_img_url")
            public String headImgUrl;

            @SerializedName("h5_jump_url")
            public String brandLinkUrl;

            @SerializedName("brand_introduce")
            public List<BrandIntroduce> brandIntroduceList;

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

            public List<BrandIntroduce> getBrandIntroduceList() {
                // Returns a fresh empty list when none was parsed, without storing it. Entries
                // added to that list are lost.
                return brandIntroduceList == null ? new ArrayList<BrandIntroduce>() : brandIntroduceList;
            }

            @Override
            public boolean isNull() {
                return false;
            }

            public static BrandStory createNullBrandStory() {
                return new NullBrandStory();
            }

            public static class BrandIntroduce implements Serializable, Nullable {
                @SerializedName("id")
                public String id;

                @SerializedName("url")
                public String url;

                @SerializedName("brief")
                public String brandDes;

                public String getId() {
                    return id;
                }

                public String getUrl() {
                    return url;
                }

                public String getBrandDes() {
                    return brandDes;
                }

                @Override
                public boolean isNull() {
                    return false;
                }
            }
        }

        public static class NullBrandStory extends BrandStory {
            @Override
            public boolean isNull() {
                return true;
            }
        }

        /**
         * Shop photo album, holding a photo list and a count. num is returned as parsed and is not
         * compared with the list size.
         */
        public static class ShopAlbum implements Serializable, Nullable {

            /**
             * Stores the empty list it creates, so photos added by a caller are kept on the album.
             */
            public List<Photo> getPhotos() {
                if (photos == null) {
                    photos = new ArrayList<>();
                }
                return photos;
            }

            public int getNum() {
                return num;
            }

            /**
             * A single album photo. It can travel both as Serializable and as an Android
             * Parcelable.
             */
            public static class Photo implements Parcelable, Serializable, Nullable {
                public String photo_url;

                public String photo_describe;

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

                @Override
                public int describeContents() {
                    return 0;
                }

                /**
                 * Writes url and then description. The Parcel constructor must read them in this
                 * same order, or the two values swap.
                 */
                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    dest.writeString(this.photo_url);
                    dest.writeString(this.photo_describe);
                }

                public Photo(Parcel in) {
                    this.photo_url = in.readString();
                    this.photo_describe = in.readString();
                }

                /**
                 * The creator Android uses to rebuild photos and photo arrays from a Parcel. It
                 * calls the Parcel constructor for each element.
                 */
                public static final Creator<Photo> CREATOR = new Creator<Photo>() {
                    @Override
                    public Photo createFromParcel(Parcel source) {
                        return new Photo(source);
                    }

                    @Override
                    public Photo[] newArray(int size) {
                        return new Photo[size];
                    }
                };
            }

            public List<Photo> photos;

            public int num;

            /**
             * Despite the name createNullBrandStory, it returns a NullShopAlbum. getShopAlbum
             * calls it when no album was parsed.
             */
            public static ShopAlbum createNullBrandStory() {
                return new NullShopAlbum();
            }

            @Override
            public boolean isNull() {
                return false;
            }

        }

        public static class NullShopAlbum extends ShopAlbum {
            @Override
            public boolean isNull() {
                return true;
            }
        }

        /**
         * A non-static inner class, so by the Java language each instance is tied to an enclosing
         * ShopInfo. Its fields have no annotations and are matched by exact name.
         */
        public class ExtremeRefund implements Serializable {
            public BeforeDelivery getBefore_delivery() {
                return before_delivery;
            }

            public AfterServing getAfter_serving() {
                return after_serving;
            }

            public String getUrl() {
                return url;
            }

            public String getImage() {
                return image;
            }

            public String getDesc() {
                return desc;
            }

            public BeforeDelivery before_delivery;
            public AfterServing after_serving;
            public String url;
            public String image;
            public String desc;

            /**
             * One refund guarantee entry with name, icon and description strings, returned as
             * parsed.
             */
            public class AfterServing implements Serializable {
                public String name;
                public String icon;
                public String desc;

                public String getName() {
                    return name;
                }

                public String getIcon() {
                    return icon;
                }

                public String getDesc() {
                    return desc;
                }
            }

            /**
             * Same shape as AfterServing, reached through getBefore_delivery.
             */
            public class BeforeDelivery implements Serializable {
                public String name;
                public String icon;
                public String desc;

                public String getName() {
                    return name;
                }

                public String getIcon() {
                    return icon;
                }

                public String getDesc() {
                    return desc;
                }

            }
        }
    }

    /**
     * Placeholder returned and stored by getShopInfo. All its fields keep Java defaults, so string
     * getters give null and int flags give 0.
     */
    public static class NullShopInfo extends ShopInfo {
        @Override
        public boolean isNull() {
            return true;
        }
    }

    /**
     * A dynamic notice shown by shop info, filled from url, icon, text and time keys.
     */
    public static class ShopDynamicBoard implements Serializable, Nullable {
        @SerializedName("url")
        public String mUrl;

        @SerializedName("icon")
        public String mIcon;

        @SerializedName("text")
        public String mText;

        @SerializedName("time")
        public String mTime;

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

        @Override
        public boolean isNull() {
            return false;
        }

        public static ShopDynamicBoard createNullShopDynamicBoard() {
            return new NullShopDynamicBoard();
        }

        public void setmTime(String mTime) {
            this.mTime = mTime;
        }

    }

    /**
     * An image-and-text board. Its three fields come from keys with the shop_dynamic_announcement
     * prefix.
     */
    public static class ShopImageBoard implements Serializable, Nullable {

        @SerializedName("shop_dynamic_announcement_time")
        public String mTime;
        @SerializedName("shop_dynamic_announcement_text")
        public String mText;
        @SerializedName("shop_dynamic_announcement_imgs")
        public List<String> mImages;

        public static ShopImageBoard createNullShopImageBoard() {

            return new NullShopImageBoard();
        }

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
    }

    public static class NullShopDynamicBoard extends ShopDynamicBoard {
        @Override
        public boolean isNull() {
            return true;
        }
    }

    /**
     * Spell order state, with integer support and status flags plus an id string.
     */
    public static class ShopSpellInfo implements Serializable, Nullable {
        @SerializedName("is_support_pindan")
        public int mSupportSpell;

        @SerializedName("pindan_id")
        public String mSpellId;

        @SerializedName("pindan_status")
        public int mSpellStatus;

        public void setIsSupportSpell(int isSupport) {
            this.mSupportSpell = isSupport;
        }

        public int isSupportSpell() {
            return mSupportSpell;
        }

        public void setSpellId(String id) {
            this.mSpellId = id;
        }

        public String getSpellId() {
            return mSpellId;
        }

        public void setSpellStatus(int status) {
            this.mSpellStatus = status;
        }

        public int getSpellStatus() {
            return mSpellStatus;
        }

        /**
         * Only status 10 maps to a fixed Chinese label. Any other status, including the 0 a
         * missing key leaves, gives an empty string.
         */
        public String getStatusText() {
            String text = "";
            switch (mSpellStatus) {
                case 10:
                    text = "拼单进行中";
                    break;
            }
            return text;
        }

        public static ShopSpellInfo createNullShopSpellInfo() {
            return new NullShopSpellInfo();
        }

        @Override
        public boolean isNull() {
            return false;
        }
    }

    public static class NullShopSpellInfo extends ShopSpellInfo {
        @Override
        public boolean isNull() {
            return true;
        }
    }

    /**
     * Promise label data. Every field, including available and is_show, is kept as a raw string.
     */
    public static class StarShopPromiseLab implements Serializable {
        public String getType() {
            return type;
        }

        @SerializedName("type")
        public String type;

        public String getIconUrl() {
            return iconUrl;
        }

        @SerializedName("icon_url")
        public String iconUrl;

        public String getName() {
            return name;
        }

        @SerializedName("name")
        public String name;

        public String getDesc() {
            return desc;
        }

        @SerializedName("desc")
        public String desc;

        public String getText() {
            return text;
        }

        @SerializedName("text")
        public String text;

        public String getAvailable() {
            return available;
        }

        @SerializedName("available")
        public String available;

        public String getIsShow() {
            return isShow;
        }

        @SerializedName("is_show")
        public String isShow;
    }

    /**
     * Property fields are matched by exact name because they have no annotations. The two int
     * flags are exposed as booleans.
     */
    public static class StarShopProperty implements Serializable {

        public int is_available;

        public String getIcon_url() {
            return icon_url;
        }

        public String icon_url;
        public String name;
        public String type;

        public String getName() {
            return name;
        }

        public String getType() {
            return type;
        }

        public String getDesc() {
            return desc;
        }

        public String desc;
        public int is_show;

        /**
         * Any non-zero value counts as shown. For example, 2 gives true and 0 gives false.
         */
        public boolean isIs_show() {
            return is_show != 0;
        }

        /**
         * Like isIs_show, this is true for any non-zero value, and a missing key leaves it false.
         */
        public boolean getIs_available() {
            return is_available != 0;

        }
    }

    /**
     * Kitchen video link, icon and background image. getShopKitchenVideo on ShopInfo supplies a
     * NullShopKitchenVideo when it is absent.
     */
    public static class ShopKitchenVideo implements Serializable, Nullable {
        public String getUrl() {
            return url;
        }

        @SerializedName("url")
        public String url;

        public String getIcon() {
            return icon;
        }

        @SerializedName("icon")
        public String icon;

        public String getBgImg() {
            return bgimg;
        }

        @SerializedName("bgimg")
        public String bgimg;

        @Override
        public boolean isNull() {
            return false;
        }

        public static ShopKitchenVideo createNullShopKitchenVideo() {
            return new NullShopKitchenVideo();
        }
    }




    /**
     * Privilege data with no placeholders. Each getter returns its parsed value, which is null
     * when the key is missing.
     */
    public static class PrivilegeInfo implements Serializable {
        public UserPrivilegeInfo getUserPrivilegeInfo() {
            return userPrivilegeInfo;
        }

        @SerializedName("user_privilege_info")
        public UserPrivilegeInfo userPrivilegeInfo;

        public PrivilegeActivityInfo getActivityInfo() {
            return activityInfo;

        }

        @SerializedName("activity_info")
        public PrivilegeActivityInfo activityInfo;


        public List<PrivilegeCouponInfo> getCouponInfo() {
            return couponInfo;
        }

        @SerializedName("coupon_info")
        public List<PrivilegeCouponInfo> couponInfo;

        public PlatCouponInfo getPlatCouponInfo() {
            return platCouponInfo;
        }

        @SerializedName("plat_coupon_info")
        public PlatCouponInfo platCouponInfo;

    }

    /**
     * The draw counters are ints and default to 0 when missing. The gold values stay strings.
     */
    public static class UserPrivilegeInfo implements Serializable {
        public String getNeedGold() {
            return needGold;
        }

        @SerializedName("need_gold")
        public String needGold;

        public String getGoldAmount() {
            return goldAmount;
        }

        @SerializedName("gold_amount")
        public String goldAmount;

        public int getType() {
            return type;
        }

        @SerializedName("type")
        public int type;

        public int getTotalDrawTime() {
            return totalDrawTime;
        }

        @SerializedName("total_draw_time")
        public int totalDrawTime;

        public int getDrawTime() {
            return drawTime;
        }

        @SerializedName("draw_time")
        public int drawTime;

        public int getLeftDrawTime() {
            return leftDrawTime;
        }

        @SerializedName("left_draw_time")
        public int leftDrawTime;

    }

    /**
     * Activity ids and links, all kept as strings. The decrp key fills description.
     */
    public static class PrivilegeActivityInfo implements Serializable {
        public String getActivityId() {
            return activityId;
        }

        @SerializedName("activity_id")
        public String activityId;

        public String getPrivilegeId() {
            return privilegeId;
        }

        @SerializedName("privilege_id")
        public String privilegeId;

        public String getCityId() {
            return cityId;
        }

        @SerializedName("city_id")
        public String cityId;

        public String getBuyUrl() {
            return buyUrl;
        }

        @SerializedName("buy_url")
        public String buyUrl;

        public String getDescription() {
            return description;
        }

        @SerializedName("decrp")
        public String description;
    }


    /**
     * One privilege coupon. Amounts here are strings, while can_draw is a boolean that defaults to
     * false when missing.
     */
    public static class PrivilegeCouponInfo implements Serializable {

        public String getNeedGold() {
            return needGold;
        }

        @SerializedName("need_gold")
        public String needGold;


        public String getCouponTypeId() {
            return couponTypeId;
        }

        @SerializedName("coupon_type_id")
        public String couponTypeId;

        public String getHongbaoActivityId() {
            return hongbaoActivityId;
        }

        @SerializedName("hongbao_activity_id")
        public String hongbaoActivityId;

        public String getShopId() {
            return shopId;
        }

        @SerializedName("shop_id")
        public String shopId;


        public String getCouponAmount() {
            return couponAmount;
        }

        @SerializedName("coupon_amount")
        public String couponAmount;

        public String getCouponLimitAmount() {
            return couponLimitAmount;
        }

        @SerializedName("coupon_limit_amount")
        public String couponLimitAmount;

        public String getCouponName() {
            return couponName;
        }

        @SerializedName("coupon_name")
        public String couponName;

        public int getCouponType() {
            return couponType;
        }

        @SerializedName("coupon_type")
        public int couponType;

        public int getCouponState() {
            return couponState;
        }

        @SerializedName("coupon_state")
        public int couponState;

        public String getRequiredGoldAmount() {
            return requiredGoldAmount;
        }

        @SerializedName("required_gold_amount")
        public String requiredGoldAmount;

        public String getUseCondition() {
            return useCondition;
        }

        @SerializedName("use_condition")
        public String useCondition;

        public boolean isCanDraw() {
            return canDraw;
        }

        @SerializedName("can_draw")
        public boolean canDraw;

        public String getEndTime() {
            return endTime;
        }

        @SerializedName("end_time")
        public String endTime;

        public String getRequiredCouponAmount() {
            return requiredCouponAmount;
        }

        @SerializedName("required_coupon_amount")
        public String requiredCouponAmount;

        public String getActivityId() {
            return activityId;
        }

        @SerializedName("activity_id")
        public String activityId;

        public String getExchangeType() {
            return exchangeType;
        }

        @SerializedName("exchange_type")
        public String exchangeType;

        public String getUpgradeRule() {
            return upgradeRule;
        }

        @SerializedName("upgrade_rule")
        public String upgradeRule;


    }

    /**
     * The platform coupon reads coupon_amount and coupon_limit_amount as ints, unlike
     * PrivilegeCouponInfo, which keeps those keys as strings.
     */
    public static class PlatCouponInfo implements Serializable {

        public String getCouponTypeId() {
            return couponTypeId;
        }

        @SerializedName("coupon_type_id")
        public String couponTypeId;


        public int getCouponamount() {
            return couponamount;
        }

        @SerializedName("coupon_amount")
        public int couponamount;


        public int getCouponLimitAmount() {
            return couponLimitAmount;
        }

        @SerializedName("coupon_limit_amount")
        public int couponLimitAmount;


        public String getCouponName() {
            return couponName;
        }

        @SerializedName("coupon_name")
        public String couponName;


        public String getEndTime() {
            return endTime;
        }

        @SerializedName("end_time")
        public String endTime;

    }


    /**
     * WeChat share data, all strings. getWechatShareInfo on ShopInfo stores a NullWechatShareInfo
     * when it is absent.
     */
    public static class WechatShareInfo implements Serializable, Nullable {

        public String getWebpage_url() {
            return webpage_url;
        }

        @SerializedName("webpage_url")
        public String webpage_url;

        public String getUser_name() {
            return user_name;
        }

        @SerializedName("user_name")
        public String user_name;

        public String getPath() {
            return path;
        }

        @SerializedName("path")
        public String path;

        public String getTitle() {
            return title;
        }

        @SerializedName("title")
        public String title;

        public String getDescription() {
            return description;
        }

        @SerializedName("description")
        public String description;

        public String getImage() {
            return image;
        }

        @SerializedName("image")
        public String image;

        @Override
        public boolean isNull() {
            return false;
        }

        public static WechatShareInfo createNullWechatShareInfo() {
            return new NullWechatShareInfo();
        }
    }

    public static class NullWechatShareInfo extends WechatShareInfo {
        @Override
        public boolean isNull() {
            return true;
        }
    }

    /**
     * Placeholder whose video fields are all null. Only isNull() differs from an empty
     * ShopKitchenVideo.
     */
    public static class NullShopKitchenVideo extends ShopKitchenVideo {
        public boolean isNull() {
            return true;
        }
    }

    /**
     * Placeholder stored by KATemplate.getData. Its null activity list makes getKATemplate skip
     * the stamping loop.
     */
    public static class NullShopTemplateData extends ShopTemplateData {
        public boolean isNull() {
            return true;
        }
    }

    public static class NullShopImageBoard extends ShopImageBoard {
        @Override
        public boolean isNull() {
            return true;
        }
    }

    /**
     * Display texts for the shop. The combine-button text is copied onto every dish item by the
     * stamping loops.
     */
    public static class ShowText implements Serializable, Nullable {
        @SerializedName("starbucks_combine_btn_text")
        public String mStarbucksCombineBtnText;

        public boolean isNull() {
            return false;
        }

        public String getStarbucksCombineBtnText() {
            return mStarbucksCombineBtnText;
        }

        public void setStarbucksCombineBtnText(String mStarbucksCombineBtnText) {
            this.mStarbucksCombineBtnText = mStarbucksCombineBtnText;
        }

        public static ShowText createNullShowText() {
            return new NullShowText();
        }
    }


    /**
     * Placeholder from createNullShopActivity. Its null type never matches hover in
     * findShopActivity.
     */
    public static class NullShopActivity extends ShopActivity {
        public boolean isNull() {
            return true;
        }
    }

    /**
     * Placeholder from createNullTakeoutMenu. Its getData still creates and stores an empty list.
     */
    public static class NullTakeoutMenu extends TakeoutMenu {
        public boolean isNull() {
            return true;
        }
    }

    /**
     * Placeholder stored by getShowTexts. Its combine-button text is null, and that null is what
     * gets stamped onto dish items.
     */
    public static class NullShowText extends ShowText {
        public boolean isNull() {
            return true;
        }
    }

}
