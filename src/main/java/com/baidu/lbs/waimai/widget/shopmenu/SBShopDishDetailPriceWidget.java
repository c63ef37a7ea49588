/*
 * Specializes the dish-detail price widget for dish type 2, a combo built from groups. It counts
 * the required groups and serializes the chosen items and their feature ids to JSON. That JSON
 * goes hashed into the query id and in clear text into the cart item's si_id. Other dish types
 * fall through to the superclass in getQueryId and plusDish. plusDish builds a cart item only
 * after isGroupSelectFinished. It then either replaces the old spec in the global cart or adds the
 * item to the shop cart.
 */
package com.baidu.lbs.waimai.widget.shopmenu;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.baidu.lbs.waimai.model.ShopMenuContentItemModel.Groupons;
import com.baidu.lbs.waimai.model.ShopMenuContentItemModel.Groupons.Ids;
import com.baidu.lbs.waimai.model.ShopMenuContentItemModel.Groupons.Ids.DishFeatures;
import com.baidu.lbs.waimai.shopmenu.GroupMenuAdapter;
import com.baidu.lbs.waimai.shoppingcart.CartItemModel;
import com.baidu.lbs.waimai.shoppingcart.ShoppingCartManager;
import com.baidu.lbs.waimai.shoppingcart.widget.GlobalCartSpecUpdater;
import com.baidu.lbs.waimai.util.NumberParser;
import com.baidu.lbs.waimai.waimaihostutils.stat.StatReferManager;
import com.baidu.lbs.waimai.waimaihostutils.stat.StatUtils;
import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;

import gpt.StatSender;

import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SBShopDishDetailPriceWidget extends ShopDishDetailPriceWidget {

    /**
     * JSON keys under which buildGroupsJson nests a group's selected items and an item's feature
     * ids.
     */
    private final String groupIdsKey = "ids";
    private final String featureIdKey = "feature_id";

    public SBShopDishDetailPriceWidget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public SBShopDishDetailPriceWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SBShopDishDetailPriceWidget(Context context) {
        super(context);
    }

    @Override
    protected String getQueryId() {
        String queryId;
        //套餐按所选组合的哈希区分
        if (cartItem != null && NumberParser.parseInt(shopMenuItem.getDishType()) == 2) {
            JSONArray array = this.buildGroupsJson(shopMenuItem.getGrouponss());
            // With no groups the hash input is empty, so hashSortedChars returns an empty string
            // and the id ends in @.
            queryId = cartItem.getRealId() + "@" + hashSortedChars(array != null ? array.toString() : "");
        } else {
            queryId = super.getQueryId();
        }
        return queryId;
    }

    /**
     * The result is packageId:realId, followed by -groupons and the group JSON when any groups
     * exist. Unlike getQueryId, the JSON is kept in clear text, not hashed.
     */
    private String buildSiId(CartItemModel cartItemModel) {
        JSONArray array = this.buildGroupsJson(shopMenuItem.getGrouponss());
        return array != null ? (cartItemModel.getPackageId()+":"+cartItemModel.getRealId()+"-groupons"+array.toString()) : (cartItemModel.getPackageId()+":"+cartItemModel.getRealId());
    }

    //按原顺序直接hash
    private String hashSortedChars(String values) {
        // Null or empty input skips hashing and yields an empty string.
        String hashStr = "";
        if (!TextUtils.isEmpty(values)) {
            hashStr = Utils.SHA1(values);
        }
        return hashStr;
    }

    @Override
    public void initGroupDish() {
        List<Groupons> listArray = shopMenuItem.getGrouponss();
        // A null or empty group list returns early and leaves requiredCount unchanged.
        if (Utils.isListEmpty(listArray)) return;

        // Counts the non-null groups that GroupMenuAdapter.isRequiredGroup accepts.
        int iCount = 0;
        for (Groupons ss : listArray) {
            if (ss != null) {
                if (GroupMenuAdapter.isRequiredGroup(ss)) {
                    iCount++;
                }
            }
        }
        requiredCount = iCount;
    }

    @Override
    protected void plusDish(View view) {
        if (NumberParser.parseInt(shopMenuItem.getDishType()) == 2) {
            sendPlusDishStat();
            mLastOperation = Operation.PLUS;
            // The stat and mLastOperation are recorded even when the selection is unfinished, but
            // nothing is added until isGroupSelectFinished.
            if (isGroupSelectFinished()) {
                // Called before the groups are read from shopMenuItem below.
                setSelectGroupList();
                CartItemModel cartItem = new CartItemModel(shopMenuItem);
                //显示到购物车的单价为，除以购买数量的结果
                cartItem.setPrice(countPrice / shopMenuItem.getCurrentBuyNumber());
                cartItem.setGroupList(shopMenuItem.getGrouponss());
                // The package id must be set before buildSiId, which reads it from the cart item.
                cartItem.setPackageId(com.baidu.lbs.waimai.shoppingcart.ShoppingCartManager.getInstance().getShopCart(cartItem.getShopId()).getCurrentPackageId());

                cartItem.setSi_id(buildSiId(cartItem));

                if (mIsFromGlobalCar) { //从全局购物车进入时更新原有规格
                    StatUtils.sendStatistic("shoppingcartpg.chageformatpg.confirmbtn", "click");
                    // Coming from the global cart, the old si_id mOldSiid is swapped for the new
                    // one instead of adding a fresh item.
                    GlobalCartSpecUpdater.getInstance().updateSpec(getContext(),
                            shopMenuItem.getShopId(),
                            mOldSiid,
                            cartItem.getSi_id(),
                            mProducts);
                } else {
                    // Otherwise the item goes to the shop cart, with the current buy number as
                    // quantity.
                    com.baidu.lbs.waimai.shoppingcart.ShoppingCartManager.getInstance().addToCart(getContext(), cartItem, view, 0, shopMenuItem.getCurrentBuyNumber());
                }
            }
        } else {
            super.plusDish(view);
        }
    }

    private JSONArray buildGroupsJson(List<Groupons> groupons) {
        JSONArray localJsonArr = new JSONArray();
        // Returns null for a null or empty list. Each non-null group becomes an object with
        // dish_group_id and ids entries of product_id, product_quantity and feature_id. Groups
        // keep list order, so reordering changes the hash in getQueryId.
        if (groupons == null || groupons.size() <= 0) return null;

        for (Groupons groups : groupons) {
            if (groups == null) continue;

            JSONObject localJsonObj = new JSONObject();
            try {
                localJsonObj.put("dish_group_id", groups.getDishGroupId());

                // Ids 处理
                List<Ids> selectGroupDishs = groups.getSelectGroupDishs();
                // ids is written only when the group has selections, and feature_id only when the
                // item has features.
                if (Utils.hasContent(selectGroupDishs)) {
                    JSONArray localIdJsonArr = new JSONArray();
                    for (Ids idItem : selectGroupDishs) {

                        if (idItem == null) continue;

                        JSONObject localIdJsonObj = new JSONObject();
                        localIdJsonObj.put("product_id", idItem.getItemId());
                        localIdJsonObj.put("product_quantity", idItem.getCurrentBuyNum());

                        if (idItem.getDishFeaturess() != null && idItem.getDishFeaturess().size() > 0) {
                            //规格id数组
                            JSONArray features = buildFeatureIds(idItem.getDishFeaturess());
                            localIdJsonObj.put(featureIdKey, features);
                        }

                        localIdJsonArr.put(localIdJsonObj);
                    }
                    localJsonObj.put(groupIdsKey, localIdJsonArr);
                }
                localJsonArr.put(localJsonObj);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return localJsonArr;
    }

    private JSONArray buildFeatureIds(List<Ids.DishFeatures> dishFeatures) {
        if (dishFeatures == null || dishFeatures.size() <= 0) return null;
        JSONArray localIdJsonArr = new JSONArray();

        for (Ids.DishFeatures itemObj : dishFeatures) {

            if (itemObj == null) continue;

            List<DishFeatures.DishFeaturesData> dishFeaturesData = itemObj.getDishFeaturesDatas();
            if (Utils.hasContent(dishFeaturesData)) {
                for (DishFeatures.DishFeaturesData data : dishFeaturesData) {
                    // Only feature values with a positive buy count and no attribute price are
                    // collected, in list order. The array can be empty when nothing qualifies.
                    if (data != null && data.getCurrentBuyNum() > 0 &&  data.getAttrPrice() == null) {
                        localIdJsonArr.put(data.getId());
                    }
                }
            }
        }

        return localIdJsonArr;
    }


    @Override
    protected void sendPlusDishStat() {
        StatReferManager statManager = StatReferManager.getInstance();
        // The previous page reference is sent with the add-to-cart click.
        String preRef = statManager.getLastReference();
        StatSender.sendStat("dishdetailpg.addtocart",
                "click", preRef, "starbucks", "");
    }
}
