/*
 * Holds one shopping-cart line for a shop menu: dish id, cart key (si_id), name, price, quantity,
 * stock and minimum-order numbers, and package and group-set details. Three constructors fill it
 * from a menu item, a dish entry of a cart response, or a recommended dish; a menu item without
 * selection info takes its package id from ShopCarManager2's cart state for the shop. inSufficient
 * asks ShopCarManager2 how many of the dish the cart already holds and compares that with the
 * stock. setGroupList turns the chosen group-set dishes into a JSON string in mGroupons and a
 * readable label per group in mGroupInfos. Fields marked transient are skipped by Java
 * serialization.
 */
package me.ele.star.shopmenu.model.shopcar;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import me.ele.star.comuilib.model.BaseListItemModel;
import me.ele.star.shopmenu.model.CouYiCouModel;
import me.ele.star.shopmenu.model.ShopMenuContentItemModel;
import me.ele.star.shopmenu.model.ShoppingCartModel;
import me.ele.star.shopmenu.shopcar.ShopCarManager2;
import me.ele.star.waimaihostutils.utils.NumberUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CartItemModel extends BaseListItemModel implements Cloneable {

    public static final long serialVersionUID = 6299978654597172878L;
    /**
     * Starts as an empty string; the menu-item and recommended-dish constructors and setId replace
     * it, and getId and getProductId both return it.
     */
    public String product_id = "";
    /**
     * Cart key for the line. The menu-item constructor without selection info builds it as package
     * id, ":" and product id, so package 0 and product "123" give "0:123", which inSufficient
     * reads from index 2 on as "123".
     */
    public String si_id = "";

    public String getSi_id() {
        return si_id;
    }

    public void setSi_id(String si_id) {
        this.si_id = si_id;
    }

    public boolean isGroup() {
        return isGroup;
    }

    public void setGroup(boolean group) {
        isGroup = group;
    }

    public boolean isGroup;
    /**
     * Parsed from text with NumberUtils.parseDouble in every constructor that sets it, and by the
     * String overload of setPrice.
     */
    public transient double price;

    public void setOrignPrice(double orignPrice) {
        this.orignPrice = orignPrice;
    }

    public double getOrignPrice() {
        return orignPrice;
    }

    public transient double orignPrice;
    public transient String name = "";
    public int product_quantity = 0;
    /**
     * Stock as first read, copied from leftNum by the menu-item and recommended-dish constructors,
     * so later setLeftNum calls do not change it.
     */
    public int leftNumInitBackUp;//初始剩余份数
    public transient String mGroupons;
    public transient boolean havaAttr;
    public transient String mShopId = "";
    public transient int purchaseLimit;
    public transient String mRealId;
    public transient List<ShopMenuContentItemModel.Groupons> mGroupList;
    public transient String url;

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

    public transient String saled;

    public String getGood_comment_ratio() {
        return good_comment_ratio;
    }

    public void setGood_comment_ratio(String good_comment_ratio) {
        this.good_comment_ratio = good_comment_ratio;
    }

    public transient String good_comment_ratio;

    public String getCategory_id() {
        return category_id;
    }

    public void setCategory_id(String category_id) {
        this.category_id = category_id;
    }

    public String category_id;

    public int getOn_sale() {
        return on_sale;
    }

    public void setOn_sale(int on_sale) {
        this.on_sale = on_sale;
    }

    public transient int on_sale;

    public String getRequire_category_id() {
        // Returns "" in place of null, so callers can compare or test it without a null check.
        return require_category_id == null ? "" : require_category_id;
    }

    public void setRequire_category_id(String require_category_id) {
        this.require_category_id = require_category_id;
    }

    public String require_category_id;

    public List<String> mFeatureNames;

    public String mMarktingTip;

    public List<String> getFeatureName() {
        return mFeatureNames;
    }

    public String getMarktingTip() {
        return mMarktingTip;
    }

    public void setMarktingTip(String mMarktingTip) {
        this.mMarktingTip = mMarktingTip;
    }

    public boolean isLastPackage() {
        return isLastPackage;
    }

    public void setIsLastPackage(boolean isLastPackage) {
        this.isLastPackage = isLastPackage;
    }

    public boolean isLastPackage;

    public boolean isPackageItem() {
        return isPackageItem;
    }

    public void setIsPackageItem(boolean isPackageItem) {
        this.isPackageItem = isPackageItem;
    }

    public boolean isPackageItem;

    public int getPackageId() {
        return mPackageId;
    }

    public void setPackageId(int packageId) {
        mPackageId = packageId;
    }

    public transient int mPackageId;

    public List<String> getEveryDishName() {
        return every_dish_name;
    }

    public List<ShopMenuContentItemModel.PackageDish> getEveryDishDetail() {
        return every_dish_detail;
    }

    public List<String> every_dish_name;
    public List<ShopMenuContentItemModel.PackageDish> every_dish_detail;

    public transient String mFeatureId;
    public static final String PRODUCTS = "products";
    public static final String PRODUCT_ID = "product_id";
    public static final String PRODUCT_QUANTITY = "product_quantity";
    public static final String TOTAL_PRICE = "total_price";
    /**
     * Instance constants used only as JSON keys by setGroupList and feature2JSONArray's caller.
     */
    public final String PRODUCT_FEATUREID = "feature_id";
    public final String PRODUCT_GROUP = "groupons";
    public final String PRODUCT_DISH = "ids";
    public final String PRODUCT_GROUP_ID = "dish_group_id";

    public CartItemModel() {
    }

    public CartItemModel(ShopMenuContentItemModel model) {
        if (model != null) {
            dishActivity = model.getDishActivity();
            // dish_activity becomes 1 only when the activity list exists and is non-empty;
            // otherwise it keeps its default 0.
            if (dishActivity != null) {
                if (dishActivity.size() > 0) {
                    dish_activity = 1;
                }
            }
            mShopId = model.getShopId();
            this.product_id = model.getItemId();
            this.mRealId = model.getItemId();
            this.name = model.getName();
            this.price = NumberUtils.parseDouble(model.getCurrentPrice());
            this.product_quantity = model.getCurrentBuyNumber();
            this.mMinOrderOrderNum = model.getMinOrderNumber();
            // Stock text is parsed to an int and then saved in leftNumInitBackUp below, so the
            // backup must follow this line.
            this.leftNum = NumberUtils.parseInt(model.getLeftNum());
            this.mGroupList = model.getGrouponss();
            this.category_id = model.getCategory_id();
            this.require_category_id = model.getRequire_category_id();
            this.every_dish_name = model.getEveryDishName();
            this.every_dish_detail = model.getEveryDishDetail();
            this.leftNumInitBackUp = this.leftNum;
            int isHavaAttr = NumberUtils.parseInt(model.getHaveAttr());
            // Only the parsed value 1 marks the dish as having attributes; any other value leaves
            // havaAttr false.
            this.havaAttr = isHavaAttr == 1;
            // With selection info the cart key comes from it for this shop; without it the key is
            // built from the package selected in the shop's cart state and the product id.
            if (model.getSelectDishInfo() != null) {
                this.si_id = model.getSelectDishInfo().getSelectSiid(this.mShopId);
            } else {
                this.mPackageId = ShopCarManager2.getInstance().getCartState(mShopId).getSelectedPackageId();
                this.si_id = mPackageId + ":" + product_id;
            }
        }
    }

    /**
     * Builds a line from a cart dish entry; a null dish instead yields a package placeholder with
     * only the package and shop ids set and isPackageItem true.
     */
    public CartItemModel(ShoppingCartModel.DishItem dish, int packageId, String shopId) {
        if (dish != null) {
            this.si_id = dish.getSi_id();
            this.mMinOrderOrderNum = dish.getMinOrderNumber();
            this.mFeatureNames = dish.getFeatureName();
            this.product_id = dish.getItem_id();
            this.mMarktingTip = dish.getMarketingTip();
            this.name = dish.getName();
            this.product_quantity = dish.getNum();
            this.price = NumberUtils.parseDouble(dish.getPrice());
            this.category_id = dish.getCategoryId();
            mPackageId = packageId;
            mShopId = shopId;
        } else {
            isPackageItem = true;
            mPackageId = packageId;
            mShopId = shopId;
        }
    }

    /**
     * Builds a line from a recommended dish; unlike the menu-item constructor it sets no si_id and
     * does not derive dish_activity from the activity list, and it sets require_category_id to ""
     * explicitly.
     */
    public CartItemModel(CouYiCouModel.CouYiCouDish model) {
        if (model != null) {
            mShopId = model.getShopId();
            this.product_id = model.getId();
            this.name = model.getName();
            this.price = NumberUtils.parseDouble(model.getCurrent_price());
            this.orignPrice = NumberUtils.parseDouble(model.getOrigin_price());
            this.url = model.getUrl();
            this.good_comment_ratio = model.getGood_comment_ratio();
            this.saled = model.getSaled();
            this.on_sale = model.getOn_sale();
            this.dishActivity = model.getDish_activity();
            this.leftNum = NumberUtils.parseInt(model.getLeft_num());
            this.leftNumInitBackUp = this.leftNum;
            this.require_category_id = "";
        }
    }

    public int getLeftNumInitBackUp() {
        return leftNumInitBackUp;
    }

    public boolean isHavaAttr() {
        return havaAttr;
    }

    /**
     * True only when the dish has no attributes and a non-empty feature id has been set; a null
     * feature id counts as empty.
     */
    public boolean isOnlyHaveFeature() {
        if (this.isHavaAttr()) {
            return false;
        } else if (TextUtils.isEmpty(getFeatureId())) {
            return false;
        }
        return true;
    }

    public void setPurchaseLimit(int limit) {
        purchaseLimit = limit;
    }

    public int getPurchaseLimit() {
        return this.purchaseLimit;
    }

    public int getLeftNum() {
        return leftNum;
    }

    public void setLeftNum(int leftNum) {
        this.leftNum = leftNum;
    }

    public transient List<GroupInfo> mGroupInfos = new ArrayList<>();

    public List<GroupInfo> getGroupInfos() {
        return mGroupInfos;
    }

    public void setGroupInfos(List<GroupInfo> mGroupInfos) {
        this.mGroupInfos = mGroupInfos;
    }

    public void setFeatureId(String id) {
        mFeatureId = id;
    }

    public String getFeatureId() {
        return mFeatureId;
    }

    public void setGroupons(String groupons) {
        this.mGroupons = groupons;
    }

    public String getGroupons() {
        return this.mGroupons;
    }

    public String getProductId() {
        return this.product_id;
    }

    public transient int leftNum;

    public int getMinOrderOrderNum() {
        return mMinOrderOrderNum;
    }

    public int mMinOrderOrderNum;

    public void setName(String name) {
        this.name = name;
    }

    public void setQuantity(int count) {
        this.product_quantity = count;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setPrice(String price) {
        this.price = NumberUtils.parseDouble(price);
    }

    public String getName() {
        return this.name;
    }

    public int getQuantity() {
        return this.product_quantity;
    }

    public double getPrice() {
        return this.price;
    }

    @Override
    public String getId() {
        return this.product_id;
    }

    public void setId(String id) {
        this.product_id = id;
    }

    /**
     * True when the dish cannot take another unit: no stock left, the cart already holds at least
     * the stock, or the cart holds none and the minimum order exceeds the stock. With leftNum 5:
     * cart 5 gives true; cart 0 and minimum 6 gives true; cart 2 and minimum 6 gives false.
     */
    public boolean inSufficient() {
        int maxNum = getLeftNum();
        int minOrderNum = getMinOrderOrderNum();
        int amount;
        // A key longer than two characters always leaves at least one character for the id, since
        // both cut points below are at index 3 or later.
        if (!TextUtils.isEmpty(getSi_id()) && getSi_id().length() > 2) {
            // the dish id sits between the 2-char prefix and an optional "@"
            int atIndex = getSi_id().indexOf("@");
            int length = getSi_id().length();
            // An '@' at index 2 is not treated as a separator, so the id runs to the end. For
            // "ab123@x" the id is "123", and for "ab1@x" it is "1".
            int splite = atIndex > 2 && atIndex < length ? atIndex : length;
            String id = getSi_id().substring(2, splite);
            // The cart count is looked up by shop id and the dish id taken from the key, not by
            // product_id.
            amount = ShopCarManager2.getInstance().getItemCount(getShopId(), id);
        } else {
            // With a short or empty key the product id is used for the lookup instead.
            amount = ShopCarManager2.getInstance().getItemCount(getShopId(), getProductId());
        }
        return maxNum <= 0 || maxNum - amount <= 0 || (amount == 0 && minOrderNum > maxNum);
    }

    public List<ShopMenuContentItemModel.Groupons> getGroupList() {
        return mGroupList;
    }

    /**
     * 真实的Id
     *
     * @param mRealId 真实的Id
     */
    public void setRealId(String mRealId) {
        this.mRealId = mRealId;
    }

    /**
     * 真实的Id,如果没设置返回productId
     *
     * @return 真实的Id
     */
    public String getRealId() {
        // Falls back to product_id when no real id is set; the menu-item constructor sets both to
        // the same item id.
        return TextUtils.isEmpty(mRealId) ? product_id : mRealId;
    }

    /**
     * Stores the list and, for a non-null non-empty list, rebuilds mGroupons and appends one
     * GroupInfo per group that has dishes. mGroupInfos is never cleared here, so a second call
     * adds to the entries of the first. A null or empty list leaves mGroupons as it was.
     */
    public void setGroupList(List<ShopMenuContentItemModel.Groupons> mGroupList) {
        this.mGroupList = mGroupList;
        if (this.mGroupList != null && this.mGroupList.size() > 0) {
            JSONArray groupJsonArray = new JSONArray();
            for (ShopMenuContentItemModel.Groupons groupons : mGroupList) {
                if (groupons != null) {
                    JSONObject group = new JSONObject();
                    try {
                        // Each group object carries dish_group_id and an "ids" array of the chosen
                        // dishes.
                        group.put(PRODUCT_GROUP_ID, groupons.getDishGroupId());
                        StringBuilder nameBuilder = new StringBuilder();
                        List<ShopMenuContentItemModel.Groupons.Ids> ids = groupons.getSelectGroupDishs();
                        JSONArray dishValue = new JSONArray();
                        if (ids != null && ids.size() > 0) {
                            // The label opens with the group name and a full-width bracket, for
                            // example "A（".
                            nameBuilder.append(groupons.getName() + "（");
                            // groupsSize counts the entries after the current one; it is
                            // decremented before the check, so it reaches 0 at the last entry.
                            int groupsSize = ids.size();
                            int separatorEnd = -1;
                            for (ShopMenuContentItemModel.Groupons.Ids id : ids) {
                                groupsSize--;
                                // Null entries and entries with a buy count of 0 are left out of
                                // both the JSON and the label.
                                if (id != null && id.getCurrentBuyNum() > 0) {
                                    JSONObject JsonId = new JSONObject();
                                    JsonId.put(PRODUCT_ID, id.getItemId());
                                    JsonId.put(PRODUCT_QUANTITY, id.getCurrentBuyNum());
                                    nameBuilder.append(id.getName());
                                    List<ShopMenuContentItemModel.Groupons.Ids.DishFeatures> dishFeatureList = id.getDishFeaturess();
                                    if (dishFeatureList != null && dishFeatureList.size() > 0) {
                                        // Feature ids go in only when the dish has a non-empty
                                        // feature list.
                                        JsonId.put(PRODUCT_FEATUREID, feature2JSONArray(id.getDishFeaturess()));
                                        for (ShopMenuContentItemModel.Groupons.Ids.DishFeatures dishFeatures : dishFeatureList) {
                                            if (dishFeatures != null) {
                                                List<ShopMenuContentItemModel.Groupons.Ids.DishFeatures.DishFeaturesData> featureDataList = dishFeatures.getDishFeaturesDatas();
                                                if (featureDataList == null) {
                                                    continue;
                                                }
                                                for (ShopMenuContentItemModel.Groupons.Ids.DishFeatures.DishFeaturesData data : featureDataList) {
                                                    if (data != null && data.getCurrentBuyNum() > 0) {
                                                        // Every chosen feature value is appended with "_",
                                                        // so dish X with feature value "hot" reads "X_hot".
                                                        nameBuilder.append("_" + data.getName());
                                                    }
                                                }
                                            }
                                        }
                                    }
                                    // A quantity suffix is shown only above 1: X bought twice
                                    // reads "X x 2".
                                    if (id.getCurrentBuyNum() > 1) {
                                        nameBuilder.append(" x " + id.getCurrentBuyNum());
                                    }
                                    // A separator follows a written entry whenever entries remain;
                                    // if all later entries are skipped it is left trailing and
                                    // removed below. Dishes X (1), Y (2) in group A give "A（X、Y x
                                    // 2）"; X (1) then Z (0) give "A（X）".
                                    if (groupsSize > 0) {
                                        nameBuilder.append("、");
                                        separatorEnd = nameBuilder.length();
                                    }
                                    dishValue.put(JsonId);
                                }
                            }
                            // A separator left at the end, when no later entry was written, is removed.
                            if (separatorEnd == nameBuilder.length()) {
                                nameBuilder.deleteCharAt(separatorEnd - 1);
                            }
                            nameBuilder.append("）");
                            mGroupInfos.add(new GroupInfo(groupons.getName(), nameBuilder.toString()));
                        }
                        // The "ids" array is added even when it is empty, so a group with no
                        // chosen dishes still appears in the JSON but gets no GroupInfo.
                        group.put(PRODUCT_DISH, dishValue);
                        groupJsonArray.put(group);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
            // Replaces any earlier mGroupons, giving text such as
            // [{"dish_group_id":…,"ids":[{"product_id":…,"product_quantity":…,"feature_id":[…]}]}].
            this.mGroupons = groupJsonArray.toString();
        }
    }

    /**
     * Pairs a group name with the label built for it by setGroupList.
     */
    public static class GroupInfo {
        public String groupName;
        public String groupString;

        public GroupInfo(String groupName, String groupString) {
            this.groupName = groupName;
            this.groupString = groupString;
        }

        public String getGroupName() {
            return this.groupName;
        }

        public String getGroupString() {
            return this.groupString;
        }
    }

    /**
     * Collects the ids of feature values with a buy count above 0 and no attribute price, across
     * all features in order. Returns null for a null or empty list, and an empty array when
     * nothing qualifies.
     */
    private JSONArray feature2JSONArray(List<ShopMenuContentItemModel.Groupons.Ids.DishFeatures> dishFeatures) {
        if (dishFeatures != null && dishFeatures.size() > 0) {
            JSONArray features = new JSONArray();
            for (ShopMenuContentItemModel.Groupons.Ids.DishFeatures feature : dishFeatures) {
                if (feature != null) {
                    List<ShopMenuContentItemModel.Groupons.Ids.DishFeatures.DishFeaturesData> datas = feature.getDishFeaturesDatas();
                    if (datas != null) {
                        for (ShopMenuContentItemModel.Groupons.Ids.DishFeatures.DishFeaturesData data : datas) {
                            if (data != null && data.getCurrentBuyNum() > 0 && data.getAttrPrice() == null) {
                                features.put(data.getId());
                            }
                        }
                    }
                }
            }
            return features;
        } else {
            return null;
        }
    }

    public int getActivityDishBuyNum() {
        // Returns activity_num, which only setActivityDishBuyNum sets in this class.
        return this.activity_num;
    }

    public int getDish_activity() {
        return dish_activity;
    }

    /**
     * 1 when the menu item had at least one dish activity; otherwise 0.
     */
    public int dish_activity;

    public List<ShopMenuContentItemModel.DishActivity> getDishActivity() {
        return dishActivity;
    }

    public void setDishActivity(List<ShopMenuContentItemModel.DishActivity> dishActivity) {
        this.dishActivity = dishActivity;
    }

    public List<ShopMenuContentItemModel.DishActivity> dishActivity;

    public void setActivityDishBuyNum(int activity_number) {
        this.activity_num = activity_number;
    }

    /**
     * Quantity bought under a dish activity, read and written by getActivityDishBuyNum and
     * setActivityDishBuyNum.
     */
    public int activity_num;

    public String getShopId() {
        return mShopId;
    }

    public void setShopId(String mShopId) {
        this.mShopId = mShopId;
    }

    @Override
    public Object clone() {
        // If super.clone throws CloneNotSupportedException, this fresh instance with default field
        // values is returned instead of a copy.
        CartItemModel o = new CartItemModel();
        try {
            o = (CartItemModel) super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return o;
    }
}
