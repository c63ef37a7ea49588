/*
 * Holds one dish as a shopping cart entry: its ids, the spec id si_id, quantity, prices, stock,
 * purchase limits and the number of units bought at an activity price. Six constructors fill it
 * from menu, supermarket, search, "CouYiCou" and cart-response models, and each fills a different
 * set of fields. Several fields are transient and are left out when the object is serialized.
 * setGroupList turns a set meal's chosen dishes into the JSON string returned by getGroupons and
 * into display text in getGroupInfos. inSufficient asks ShoppingCartManager2 how many units are
 * already in the shop's cart. plusActBuyNumber, minusActBuyNumber and getTotalPrice share quantity
 * and activity_num and keep them consistent.
 */
package com.baidu.lbs.waimai.shoppingcart;

import android.text.TextUtils;

import com.baidu.lbs.waimai.model.CouYiCouModel;
import com.baidu.lbs.waimai.model.NonCateringShopMenuItemModel;
import com.baidu.lbs.waimai.model.ShopMenuContentItemModel;
import com.baidu.lbs.waimai.model.ShoppingCartModel;
import com.baidu.lbs.waimai.model.SupermarketItemModel;
import com.baidu.lbs.waimai.util.NumberUtils;
import com.baidu.waimai.comuilib.model.BaseListItemModel;

import gpt.ExceptionLogger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 购物车的单品实体
 */
public class CartItemModel extends BaseListItemModel implements Cloneable {

    private static final String PRODUCT_ID = "product_id";
    private static final String PRODUCT_QUANTITY = "product_quantity";

    /**
     * JSON keys used by setGroupList and feature2JSONArray for each set-meal group and each dish
     * chosen in it.
     */
    private final String PRODUCT_FEATUREID = "feature_id";
    private final String PRODUCT_GROUP = "groupons";
    private final String PRODUCT_DISH = "ids";
    private final String PRODUCT_GROUP_ID = "dish_group_id";

    private static final long serialVersionUID = 6299978654597172878L;
    private static final String TOTAL_PRICE = "total_price";
    private static final String PRODUCTS = "products";
    /**
     * 唯一产品ID
     */
    private String product_id = "";
    /**
     * 单品规格id，格式为：套餐索引号 + : + 商品id，其后可接以 @ 分隔的规格id
     */
    private String si_id = "";
    /**
     * 产品数量
     */
    private int product_quantity = 0;

    private transient int on_sale;

    private transient String name = "";
    private transient double price = 0;

    private transient String mShopId = "";
    private boolean isGroup;
    private transient List<ShopMenuContentItemModel.Groupons> mGroupList;

    private transient String mGroupons;
    private transient List<GroupInfo> mGroupInfos = new ArrayList<>();
    private String require_category_id;

    /**
     * Item id kept apart from product_id, which some constructors build as a cart id. getRealId
     * falls back to product_id when this is empty.
     */
    private transient String mRealId;

    private String mFeatureName;
    private String mMarktingTip;
    private boolean isLastPackage;
    private boolean isPackageItem;
    private transient int mPackageId;
    private transient String url;
    private transient String good_comment_ratio;
    private transient String saled;
    private transient double orignPrice;
    private String category_id;
    private int mMinOrderOrderNum;
    /**
     * Stock count. plusActBuyNumber rejects any addition that would take the quantity past it, and
     * leftNumInitBackUp keeps the value it had at construction.
     */
    private transient int leftNum = 0;
    private transient int purchaseLimit = 0;//限购
    private transient String mFeatureId;
    private transient boolean havaAttr = false;
    private int leftNumInitBackUp = 0;
    /**
     * Units counted at the activity price. plusActBuyNumber raises it and minusActBuyNumber caps
     * it at the quantity, so it never exceeds product_quantity through those two methods.
     */
    private int activity_num = 0;//实际购买

    /**
     * 1 only when the menu or non-catering constructor received a non-empty activity list.
     * plusActBuyNumber applies activity pricing only when it is 1. The CouYiCou constructor sets
     * the list but leaves this at 0.
     */
    private int dish_activity = 0;

    private List<ShopMenuContentItemModel.DishActivity> dishActivity;

    // whether the activity limit toast was shown for this dish already
    private transient boolean shownActToast;
    // the boxes one unit needs, and the price of one box
    private transient double packgeBoxNumber;
    private transient double packgeBoxPrice;

    /**
     * Empty instance, also what clone returns when copying is refused.
     */
    public CartItemModel() {

    }

    /**
     * A dish of a non-catering shop's menu. Its id is the cart id (package id and item id), as
     * the shop's cart keys it; the quantity starts at 0.
     */
    public CartItemModel(NonCateringShopMenuItemModel model) {
        if (model != null) {
            dishActivity = model.getDishActivity();
            // Only the first activity in this list is read later, by plusActBuyNumber and
            // getTotalPrice.
            if (dishActivity != null && dishActivity.size() > 0) {
                dish_activity = 1;
            }
            this.mShopId = model.getShopId();
            this.product_id = model.getCartId();
            this.mRealId = model.getItem_id();
            this.name = model.getName();
            this.price = NumberUtils.toDouble(model.getCurrent_price());
            this.setOrignPrice(NumberUtils.toDouble(model.getOrigin_price()));
            this.mMinOrderOrderNum = model.getMin_order_number();
            this.leftNum = NumberUtils.toInt(model.getLeft_num());
            this.leftNumInitBackUp = leftNum;
            this.purchaseLimit = model.getPurchaseLimit();
            this.packgeBoxNumber = NumberUtils.toDouble(model.getPackge_box_number());
            this.packgeBoxPrice = NumberUtils.toDouble(model.getPackge_box_price());
            this.mPackageId = model.getPackageId();
            this.category_id = model.getCategory_id();
            // si_id is "package:item", so package 0 and item 12345 give "0:12345".
            this.si_id = mPackageId + ":" + mRealId;
        }
    }

    /**
     * A supermarket search result, keyed like a non-catering dish: package id and item id.
     */
    public CartItemModel(SupermarketItemModel model, String shopId) {
        if (model != null) {
            this.mShopId = shopId;
            // The int package id and the String id concatenate as text with no separator, so
            // package 0 and id "12345" give "012345". si_id below uses the colon form instead.
            this.product_id = model.getPackageId() + model.getId();
            this.mRealId = model.getId();
            this.name = model.getName();
            this.price = NumberUtils.toDouble(model.getCurrent_price());
            this.setOrignPrice(NumberUtils.toDouble(model.getOrigin_price()));
            this.mMinOrderOrderNum = NumberUtils.toInt(model.getMin_order_number());
            this.leftNum = NumberUtils.toInt(model.getLeft_num());
            this.leftNumInitBackUp = leftNum;
            this.purchaseLimit = model.getPurchaseLimit();
            this.packgeBoxNumber = NumberUtils.toDouble(model.getPackge_box_number());
            this.packgeBoxPrice = NumberUtils.toDouble(model.getPackge_box_price());
            this.mPackageId = model.getPackageId();
            this.category_id = model.getCategory_id();
            this.si_id = mPackageId + ":" + mRealId;
        }
    }

    /** The search list's item, keyed the same way as the supermarket item above. */
    public CartItemModel(com.baidu.lbs.waimai.model.SearchInSupermarketListItemModel model, String shopId) {
        if (model != null) {
            this.mShopId = shopId;
            this.product_id = model.getPackageId() + model.getId();
            this.mRealId = model.getId();
            this.name = model.getName();
            this.price = NumberUtils.toDouble(model.getCurrent_price());
            this.setOrignPrice(NumberUtils.toDouble(model.getOrigin_price()));
            this.mMinOrderOrderNum = NumberUtils.toInt(model.getMin_order_number());
            this.leftNum = NumberUtils.toInt(model.getLeft_num());
            this.leftNumInitBackUp = leftNum;
            this.purchaseLimit = model.getPurchaseLimit();
            this.packgeBoxNumber = NumberUtils.toDouble(model.getPackge_box_number());
            this.packgeBoxPrice = NumberUtils.toDouble(model.getPackge_box_price());
            this.mPackageId = model.getPackageId();
            this.category_id = model.getCategory_id();
            this.si_id = mPackageId + ":" + mRealId;
        }
    }

    /**
     * Sets no si_id, real id, package id or limits, so getRealId returns product_id and
     * purchaseLimit stays 0, meaning no limit.
     */
    public CartItemModel(CouYiCouModel.CouYiCouDish couYiCouDish) {
        if (couYiCouDish != null) {
            this.mShopId = couYiCouDish.getShopId();
            this.product_id = couYiCouDish.getId();
            this.name = couYiCouDish.getName();
            this.price = NumberUtils.toDouble(couYiCouDish.getCurrent_price());
            this.setOrignPrice(NumberUtils.toDouble(couYiCouDish.getOrigin_price()));
            this.setUrl(couYiCouDish.getUrl());
            this.setGood_comment_ratio(couYiCouDish.getGood_comment_ratio());
            this.setSaled(couYiCouDish.getSaled());
            this.setOn_sale(couYiCouDish.getOn_sale());
            this.setDishActivity(couYiCouDish.getDish_activity());
            this.leftNum = NumberUtils.toInt(couYiCouDish.getLeft_num());
            this.leftNumInitBackUp = Integer.valueOf(leftNum);
            require_category_id = "";
        }
    }

    /**
     * Takes the current buy number as the starting quantity, along with the set-meal lists and box
     * data that the other constructors leave empty.
     */
    public CartItemModel(final ShopMenuContentItemModel model) {
        if (model != null) {
            dishActivity = model.getDishActivity();
            if (dishActivity != null && dishActivity.size() > 0) {
                dish_activity = 1;
            }
            this.mShopId = model.getShopId();
            this.product_id = model.getItemId();
            this.mRealId = model.getItemId();
            this.name = model.getName();
            this.price = NumberUtils.toDouble(model.getCurrentPrice());
            this.product_quantity = model.getCurrentBuyNumber();
            this.mMinOrderOrderNum = model.getMinOrderNumber();
            this.leftNum = NumberUtils.toInt(model.getLeftNum());
            this.mGroupList = model.getGrouponss();
            this.category_id = model.getCategory_id();
            this.require_category_id = model.getRequire_category_id();
            this.every_dish_name = model.getEveryDishName();
            this.every_dish_detail = model.getEveryDishDetail();
            this.packgeBoxNumber = NumberUtils.toDouble(model.getPackgeBoxNumber());
            this.packgeBoxPrice = NumberUtils.toDouble(model.getPackgeBoxPrice());
            this.leftNumInitBackUp = Integer.valueOf(leftNum);
            Integer haveAttrNum = NumberUtils.toInt(model.getHaveAttr());
            Integer haveAttrNumTrue = 1;
            // Both sides are autoboxed, and values from -128 to 127 come from Integer's shared
            // cache, so this reference comparison is true exactly when the parsed value is 1.
            this.havaAttr = (haveAttrNum == haveAttrNumTrue);
            // With a selection, si_id comes from it and mPackageId keeps 0. Otherwise the shop
            // cart's selected package gives both, so that shop's cart is read at construction
            // time.
            if (model.getSelectDishInfo() != null) {
                this.si_id = model.getSelectDishInfo().getSelectSiid(mShopId);
            } else {
                int packageId = ShoppingCartManager2.getInstance().getShopCart(mShopId).getSelectedPackageId();
                this.mPackageId = packageId;
                this.si_id = packageId + ":" + product_id;
            }
        }
    }

    /**
     * A null dish makes a package header entry that carries only the package position and shop id.
     * Otherwise the groupPos argument becomes the package id.
     */
    public CartItemModel(ShoppingCartModel.DishItem model, int groupPos, String shopId) {
        super();
        if (model != null) {
            this.si_id = model.getSi_id();
            this.mMinOrderOrderNum = model.getMinOrderNumber();
            this.mFeatureName = model.getFeatureName();
            this.product_id = model.getItem_id();
            this.mMarktingTip = model.getMarketingTip();
            this.name = model.getName();
            this.product_quantity = model.getNum();
            this.price = NumberUtils.toDouble(model.getPrice());
            this.category_id = model.getCategoryId();

            this.mPackageId = groupPos;
            this.mShopId = shopId;
        } else {
            this.isPackageItem = true;
            this.mPackageId = groupPos;
            this.mShopId = shopId;
        }

    }

    public String getSi_id() {
        return si_id;
    }

    public void setSi_id(String si_id) {
        this.si_id = si_id;
    }

    public boolean isGroup() {
        return isGroup;
    }

    public void setGroup(boolean isGroup) {
        this.isGroup = isGroup;
    }

    public void setOrignPrice(double orignPrice) {
        this.orignPrice = orignPrice;
    }

    public double getOrignPrice() {
        return orignPrice;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getSaled() {
        return saled;
    }

    public void setSaled(String saled) {
        this.saled = saled;
    }

    public String getGood_comment_ratio() {
        return good_comment_ratio;
    }

    public void setGood_comment_ratio(String good_comment_ratio) {
        this.good_comment_ratio = good_comment_ratio;
    }

    public int getOn_sale() {
        return on_sale;
    }

    public void setOn_sale(int on_sale) {
        this.on_sale = on_sale;
    }

    public String getFeatureName() {
        return mFeatureName;
    }

    public void setFeatureName(String featureName) {
        this.mFeatureName = featureName;
    }

    public String getMarktingTip() {
        return mMarktingTip;
    }

    public void setMarktingTip(String marktingTip) {
        this.mMarktingTip = marktingTip;
    }


    public void setGroupons(String groupons) {
        this.mGroupons = groupons;
    }

    public String getProductId() {
        return product_id;
    }

    public String getGroupons() {
        return mGroupons;
    }

    public void setFeatureId(String featureId) {
        this.mFeatureId = featureId;
    }

    public String getFeatureId() {
        return mFeatureId;
    }

    public List<GroupInfo> getGroupInfos() {
        return mGroupInfos;
    }

    public void setGroupInfos(List<GroupInfo> groupInfos) {
        this.mGroupInfos = groupInfos;
    }

    public int getDish_activity() {
        return dish_activity;
    }

    public List<ShopMenuContentItemModel.DishActivity> getDishActivity() {
        return dishActivity;
    }

    public void setDishActivity(List<ShopMenuContentItemModel.DishActivity> dishActivity) {
        this.dishActivity = dishActivity;
    }

    public void setActivityDishBuyNum(int activity_buy_num) {
        this.activity_num = activity_buy_num;
    }

    public int getActivityDishBuyNum() {
        return activity_num;
    }

    public String getShopId() {
        return mShopId;
    }

    public boolean isLastPackage() {
        return isLastPackage;
    }

    public void setIsLastPackage(boolean isLastPackage) {
        this.isLastPackage = isLastPackage;
    }

    public boolean isPackageItem() {
        return isPackageItem;
    }

    public void setIsPackageItem(boolean isPackageItem) {
        this.isPackageItem = isPackageItem;
    }

    public int getPackageId() {
        return mPackageId;
    }

    public void setPackageId(int packageId) {
        this.mPackageId = packageId;
    }

    /**
     * The class is Cloneable, so super.clone normally returns a field-by-field copy. If it throws
     * anyway, a blank entry with default fields is returned instead.
     */
    @Override
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            o = new CartItemModel();
        }
        return o;
    }

    /**
     * One display line per set-meal group, made by setGroupList, for example name "Combo" and
     * content "Combo（Egg、Chicken x 2）".
     */
    public static class GroupInfo {
        private String groupName;//组名 ,如寿司组合
        private String groupContent;//组里商品信息 ，如"荷包蛋"，“鸡丁”

        public GroupInfo(String groupName, String groupContent) {
            this.groupName = groupName;
            this.groupContent = groupContent;
        }
    }

    public boolean isHavaAttr() {
        return havaAttr;
    }

    /**
     * True when the dish has no attribute flag but does carry a feature id.
     */
    public boolean isOnlyHaveFeature() {
        if (!isHavaAttr() && (!TextUtils.isEmpty(getFeatureId()))) {//多规格
            return true;
        }
        return false;
    }

    public List<ShopMenuContentItemModel.PackageDish> getEveryDishDetail() {
        return every_dish_detail;
    }

    public List<String> getEveryDishName() {
        return every_dish_name;
    }

    public void setPurchaseLimit(int purchaseLimit) {
        this.purchaseLimit = purchaseLimit;
    }

    public int getPurchaseLimit() {
        return purchaseLimit;
    }

    public int getLeftNum() {
        return leftNum;
    }

    public int getLeftNumInitBackUp() {
        return leftNumInitBackUp;
    }

    public void setLeftNum(int leftNum) {
        this.leftNum = leftNum;
    }

    public int getMinOrderOrderNum() {
        return mMinOrderOrderNum;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setQuantity(int quantity) {
        this.product_quantity = quantity;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setPrice(String price) {
        this.price = NumberUtils.toDouble(price);
    }

    public String getName() {
        return name;
    }

    public int getQuantity() {
        return product_quantity;
    }

    public double getPrice() {
        return price;
    }

    @Override
    public String getId() {
        return product_id;
    }

    public void setId(String id) {
        this.product_id = id;
    }


    /**
     * Reports whether no further unit can be added. That is when the stock is 0 or less, when the
     * units already in the cart use up the stock, or when none are in the cart and the minimum
     * order exceeds the stock. With stock 5: 5 in the cart gives true; none in the cart and a
     * minimum of 6 gives true; 2 in the cart and a minimum of 1 gives false.
     */
    public boolean inSufficient() {
        int mLeftNum = getLeftNum();//商品剩余数量
        int mMinOrderNum = getMinOrderOrderNum();//商品起购数量
        // A missing or short si_id carries no dish id, so cart units are counted by product_id
        // instead.
        if (TextUtils.isEmpty(getSi_id()) || getSi_id().length() <= 2) {
            int itemIdCount = ShoppingCartManager2.getInstance().getShopCart(getShopId()).countByProductId(getProductId());
            return mLeftNum <= 0 || mLeftNum - itemIdCount <= 0 || (itemIdCount == 0 && mMinOrderNum > mLeftNum);
        } else {
            // The dish id is read from index 2 up to the '@', or to the end when there is no '@'
            // past index 2. For example, "0:12345@67" gives "12345". This treats the prefix as
            // exactly two characters.
            int endPateIndex = getSi_id().indexOf("@");
            int now = getSi_id().length();
            // indexOf gives -1 when there is no '@', which falls under the first test and makes
            // the read run to the end.
            if (endPateIndex <= 2 || endPateIndex >= now) {
                endPateIndex = now;
            }
            String dishId = getSi_id().substring(2, endPateIndex);
            int itemIdCount = ShoppingCartManager2.getInstance().getShopCart(getShopId()).countByProductId(dishId);
            return mLeftNum <= 0 || mLeftNum - itemIdCount <= 0 || (itemIdCount == 0 && mMinOrderNum > mLeftNum);
        }
    }


    /**
     * Called with a non-empty list, this rebuilds mGroupons as a JSON array of {dish_group_id,
     * ids:[{product_id, product_quantity, feature_id}]}. A null or empty list leaves the previous
     * string in place. Each call appends to mGroupInfos without clearing it. Dishes with a buy
     * count of 0 or less are left out of both the JSON and the text. A group whose JSON fails is
     * logged and left out of the array.
     */
    public void setGroupList(List<ShopMenuContentItemModel.Groupons> groupList) {
        this.mGroupList = groupList;
        if (mGroupList != null && mGroupList.size() > 0) {
            JSONArray jsonArray = new JSONArray();
            JSONObject jsonObject;
            JSONArray jsonArray_DIsh;
            for (ShopMenuContentItemModel.Groupons group : mGroupList) {
                if (group != null) {
                    jsonObject = new JSONObject();
                    try {
                        jsonObject.put(PRODUCT_GROUP_ID, group.getDishGroupId());
                        StringBuilder groupsAppend = new StringBuilder();
                        List<ShopMenuContentItemModel.Groupons.Ids> dishGroup = group.getSelectGroupDishs();
                        jsonArray_DIsh = new JSONArray();
                        if (dishGroup != null && dishGroup.size() > 0) {
                            groupsAppend.append(group.getName() + "（");
                            int dishGroupSize = dishGroup.size();
                            int separatorEnd = -1;
                            for (ShopMenuContentItemModel.Groupons.Ids dish : dishGroup) {
                                // Counted down before the skip checks, so it counts entries left
                                // in the list, not entries that will actually be written.
                                dishGroupSize--;
                                if (dish != null) {
                                    if (dish.getCurrentBuyNum() <= 0) {
                                        continue;
                                    }
                                    JSONObject jsonObject_dish = new JSONObject();
                                    jsonObject_dish.put(PRODUCT_ID, dish.getItemId());
                                    jsonObject_dish.put(PRODUCT_QUANTITY, dish.getCurrentBuyNum());
                                    // Text for one dish is its name, "_" plus each chosen feature
                                    // value, and " x n" when more than one unit is bought: Chicken
                                    // with Spicy and 2 units gives "Chicken_Spicy x 2".
                                    groupsAppend.append(dish.getName());
                                    List<ShopMenuContentItemModel.Groupons.Ids.DishFeatures> features = dish.getDishFeaturess();
                                    if (features != null && features.size() > 0) {
                                        jsonObject_dish.put(PRODUCT_FEATUREID, feature2JSONArray(dish.getDishFeaturess()));
                                        for (ShopMenuContentItemModel.Groupons.Ids.DishFeatures featureItem : features) {
                                            if (featureItem != null) {
                                                List<ShopMenuContentItemModel.Groupons.Ids.DishFeatures.DishFeaturesData> feature = featureItem.getDishFeaturesDatas();
                                                if (feature == null) {
                                                    continue;
                                                }
                                                for (ShopMenuContentItemModel.Groupons.Ids.DishFeatures.DishFeaturesData dishFeaturesData : feature) {
                                                    if (dishFeaturesData != null && dishFeaturesData.getCurrentBuyNum() > 0) {
                                                        groupsAppend.append("_" + dishFeaturesData.getName());
                                                    }
                                                }
                                            }
                                        }
                                    }
                                    if (dish.getCurrentBuyNum() > 1) {
                                        groupsAppend.append(" x " + dish.getCurrentBuyNum());
                                    }
                                    // For Egg(1) followed by Rice(0), "、" is written after Egg,
                                    // and then Rice is skipped. separatorEnd then equals the
                                    // length, so the check below removes it and leaves
                                    // "Combo（Egg）".
                                    if (dishGroupSize > 0) {
                                        groupsAppend.append("、");
                                        separatorEnd = groupsAppend.length();
                                    }
                                    jsonArray_DIsh.put(jsonObject_dish);
                                }
                            }
                            // A separator left at the end, when no later entry was written, is removed.
                            if (separatorEnd == groupsAppend.length()) {
                                groupsAppend.deleteCharAt(separatorEnd - 1);
                            }
                            groupsAppend.append("）");
                            // A group whose listed dishes were all skipped still gets a line,
                            // "Name（）", and an empty ids array.
                            mGroupInfos.add(new GroupInfo(group.getName(), groupsAppend.toString()));
                        }
                        jsonObject.put(PRODUCT_DISH, jsonArray_DIsh);
                        jsonArray.put(jsonObject);
                    } catch (JSONException e) {

                        ExceptionLogger.log(e);
                    }
                }
            }
            mGroupons = jsonArray.toString();
        }
    }

    /**
     * Collects the ids of the chosen feature values whose attribute price is null. Values that
     * carry an attribute price are left out. Returns null for a null or empty list and an empty
     * array when nothing qualifies.
     */
    private JSONArray feature2JSONArray(List<ShopMenuContentItemModel.Groupons.Ids.DishFeatures> data) {
        JSONArray array = null;
        if (data != null && data.size() > 0) {
            array = new JSONArray();
            for (ShopMenuContentItemModel.Groupons.Ids.DishFeatures feature : data) {
                if (feature != null) {
                    List<ShopMenuContentItemModel.Groupons.Ids.DishFeatures.DishFeaturesData> dishFeaturesDatas = feature.getDishFeaturesDatas();
                    if (dishFeaturesDatas != null) {
                        for (ShopMenuContentItemModel.Groupons.Ids.DishFeatures.DishFeaturesData featureData : dishFeaturesDatas) {
                            if (featureData != null && featureData.getCurrentBuyNum() > 0) {
                                if (featureData.getAttrPrice() != null) {
                                    continue;
                                }
                                array.put(featureData.getId());
                            }

                        }
                    }
                }
            }
        }

        return array;
    }

    public List<ShopMenuContentItemModel.Groupons> getGroupList() {
        return mGroupList;
    }

    public void setRealId(String id) {
        this.mRealId = id;
    }

    public String getRealId(){
        return TextUtils.isEmpty(mRealId) ? product_id : mRealId;
    }

    public String getCategory_id() {
        return category_id;
    }

    public void setCategory_id(String category_id) {
        this.category_id = category_id;
    }

    /**
     * Never returns null: a missing category comes back as "".
     */
    public String getRequire_category_id() {
        return require_category_id == null ? "" : require_category_id;
    }

    public void setRequire_category_id(String require_category_id) {
        this.require_category_id = require_category_id;
    }

    /**
     * Filled only by the menu-item constructor, so entries built any other way return null from
     * both getters.
     */
    private List<String> every_dish_name;
    private List<ShopMenuContentItemModel.PackageDish> every_dish_detail;

    public double getPackgeBoxNumber() {
        return packgeBoxNumber;
    }

    public double getPackgeBoxPrice() {
        return packgeBoxPrice;
    }

    public boolean isShownActToast() {
        return shownActToast;
    }

    public void setShownActToast(boolean shownActToast) {
        this.shownActToast = shownActToast;
    }

    /**
     * Adds number units. Nothing is added when the stock (101) or the purchase limit (105) does
     * not allow them. Otherwise all are added, and of a dish with an activity as many count at the
     * activity price as the activity allows; a code then tells which rule held the rest back: 102
     * the activity's stock is gone, 103 the daily limit per dish, 104 the limit per order, 106
     * new users only, 107 old users only. 0 when nothing was held back.
     */
    public int plusActBuyNumber(int number) {
        if (number <= 0) {
            return 0;
        }
        // The check includes units already held: quantity 4, stock 5 and number 2 returns 101 and
        // changes nothing. A stock of 0 refuses every addition.
        if (product_quantity + number > leftNum) {
            return 101;
        }
        // A purchase limit of 0 or less means no limit applies.
        if (purchaseLimit > 0 && product_quantity + number > purchaseLimit) {
            return 105;
        }
        int state = 0;
        ShopMenuContentItemModel.DishActivity activity =
                dishActivity != null && dishActivity.size() > 0 ? dishActivity.get(0) : null;
        // Worked trace: quantity 2, stock 10, activity_num 2, activity stock 5, dish limit 3, no
        // order limit, number 3. room starts at 5-2=3; the dish limit gives 3-2=1, which is
        // smaller, so room becomes 1 with code 103. Since 1<3, only 1 unit is counted at the
        // activity price, activity_num becomes 3, quantity becomes 5, and 103 is returned.
        if (dish_activity == 1 && activity != null) {
            int allowed = number;
            // A new-user-only activity where the activity's getNewUser flag is not 1 allows none
            // at the activity price (106). The mirror case, old users only with the flag at 1,
            // gives 107.
            if (activity.isSupportNewUser() == 1 && activity.isSupportOldUser() == 0 && activity.getNewUser() != 1) {
                state = 106;
                allowed = 0;
            } else if (activity.isSupportOldUser() == 1 && activity.isSupportNewUser() == 0 && activity.getNewUser() == 1) {
                state = 107;
                allowed = 0;
            } else {
                // room is the smallest of the activity stock, dish limit and order limit left
                // after units already counted, and the code of whichever rule was smallest is
                // kept. A negative room is clamped to 0 units.
                int room = activity.getLeft_num() - activity_num;
                int limitState = 102;
                if (activity.getDish_limit() > 0 && activity.getDish_limit() - activity_num < room) {
                    room = activity.getDish_limit() - activity_num;
                    limitState = 103;
                }
                if (activity.getOrder_limit() > 0 && activity.getOrder_limit() - activity_num < room) {
                    room = activity.getOrder_limit() - activity_num;
                    limitState = 104;
                }
                if (room < number) {
                    state = limitState;
                    allowed = Math.max(0, room);
                }
            }
            activity_num += allowed;
        }
        // The full number is always added to the quantity. Units beyond the activity's room are
        // charged at the normal price by getTotalPrice.
        product_quantity += number;
        return state;
    }

    /**
     * Takes number units away (down to 0); the units at the activity price never exceed the
     * quantity left. Returns the quantity left.
     */
    public int minusActBuyNumber(int number) {
        // Example: quantity 5, activity_num 3, number 4 gives quantity 1 and activity_num 1. Units
        // removed at the activity price come off after the normal-price ones.
        product_quantity = Math.max(0, product_quantity - number);
        if (activity_num > product_quantity) {
            activity_num = product_quantity;
        }
        return product_quantity;
    }

    /**
     * For a set meal the same as minusActBuyNumber(number): its dishes carry no activity price.
     */
    public int minusActBuyNumber(int number, boolean isMeal) {
        // The isMeal argument is ignored.
        return minusActBuyNumber(number);
    }

    /**
     * The price of all units: those bought at the activity price at that price, the rest at the
     * dish's price.
     */
    public double getTotalPrice() {
        ShopMenuContentItemModel.DishActivity activity =
                dishActivity != null && dishActivity.size() > 0 ? dishActivity.get(0) : null;
        // Example: 5 units, 3 at activity price "8", normal price 12 gives 3×8 + 2×12 = 48. With
        // no activity, no units at the activity price, or an empty activity price, the result is
        // quantity × price.
        if (activity != null && activity_num > 0 && !TextUtils.isEmpty(activity.getPrice())) {
            return activity_num * NumberUtils.toDouble(activity.getPrice())
                    + (product_quantity - activity_num) * price;
        }
        return product_quantity * price;
    }
}
