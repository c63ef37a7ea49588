/*
 * Keeps one shop's cart as an insertion-ordered map from cart id to CartItemModel. A product can
 * sit under up to four entries, whose keys are a digit from 0 to 3 followed by the product id, and
 * the add and remove methods apply the product's minimum order number and discount packs across
 * all four. Those methods return 0, return -1 for a missing item or id, or pass on a state from
 * the item model; addItem also returns 101 when the stock check refuses. Lookups scan a fresh
 * reversed copy of the map's values, so the newest entry is found first. Pricing adds the item
 * totals to a packing-box fee, and the JSON builders turn a sorted copy into an order payload,
 * splitting set meals into their dishes. The class also holds shop-level values that the cart
 * panel reads: store mode, box price, remark, packages, tip-bar state and a welfare line.
 */
package com.baidu.lbs.waimai.shoppingcart;

import android.text.TextUtils;
import android.view.View;

import com.baidu.lbs.waimai.model.NonCateringShopMenuItemModel;
import com.baidu.lbs.waimai.model.ShopMenuContentItemModel;
import com.baidu.lbs.waimai.util.NumberParser;
import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;
import com.baidu.lbs.waimai.woodylibrary.ConsoleLog;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 购物车管理器
 */
public final class ShoppingCartManager {

    /**
     * A shop page's view of its cart: told of every change, and of a dish added or removed from a
     * given view (for the fly-to-cart animation).
     */
    public interface CartChangeListener {
        void onCartChanged();

        void onCartItemAdded(View view, int value);

        void onCartItemRemoved(View view, int value);
    }
    /**
     * Only setCartCount writes this field. Inside this class it is only reset to 0, when a removal
     * leaves the map empty, so it is not kept in step with getTotalQuantity.
     */
    private int cartCount;
    /**
     * Shop-level values copied from the item most recently passed to addItem or addItemWithStore.
     * getPackageBoxFee switches to the flat takeoutBoxPrice when isStore is "1".
     */
    private String isStore, takeoutBoxPrice;
    private String remark;
    // the package (pocket) that new dishes go into, and how many packages the cart shows
    private int selectedPackageId;
    private int packageCount;
    private boolean orderable = true;
    private List<String> shopMktInfos;
    private String welfareMsg, welfareUrl;
    /**
     * Package-private and keyed by CartItemModel.getId(). Iteration follows first insertion,
     * because putting an existing key again does not move it.
     */
    LinkedHashMap<String, CartItemModel> items = new LinkedHashMap<String, CartItemModel>();

    /**
     * Builds the "products" array, one object per cart entry, except that a set meal adds one
     * object per component dish. A null list gives an empty array.
     */
    private JSONArray toProductArray(List<CartItemModel> cart) {
        JSONArray jsonArray = new JSONArray();
        if (cart != null) {
            try {
                for (int i = 0; i < cart.size(); i++) {
                    CartItemModel cartItemModel = cart.get(i);
                    int number = cartItemModel.getQuantity();
                    // 套餐需要先分解 再组装JsonArray 其他类型的直接组装JsonArray
                    if (cartItemModel.getEveryDishDetail() != null && cartItemModel.getEveryDishDetail().size() > 0) {
                        for (int j = 0; j < cartItemModel.getEveryDishDetail().size(); j++) {
                            JSONObject jsonObject = new JSONObject();
                            String dishattrId = cartItemModel.getEveryDishDetail().get(j).getDishAttrId();
                            // The dish attribute id wins when present; otherwise the plain dish id
                            // is used.
                            if (!TextUtils.isEmpty(dishattrId)) {
                                jsonObject.put("product_id", dishattrId);
                            } else {
                                jsonObject.put("product_id",
                                        cartItemModel.getEveryDishDetail().get(j).getDishId());
                            }
                            jsonObject.put("cart_id", cartItemModel.getPackageId());// 套餐id
                            // Example: a dish listed as "2" in a meal ordered 3 times gives
                            // product_quantity 6. A number that does not parse counts as 0.
                            jsonObject.put("product_quantity",
                                    NumberParser.parseIntOrDefault(
                                            cartItemModel.getEveryDishDetail().get(j).getNumber(), 0)
                                            * number);// 某道菜的份数×整个套餐的份数
                            if (cartItemModel.getEveryDishDetail().get(j).getDishFeatureId() != null
                                    && cartItemModel.getEveryDishDetail().get(j).getDishFeatureId().size() > 0) {
                                jsonObject.put("feature_id",
                                        new JSONArray(cartItemModel.getEveryDishDetail().get(j).getDishFeatureId()));
                            }
                            jsonArray.put(jsonObject);

                            ConsoleLog.error(this.getClass().getName(),
                                    cartItemModel.getEveryDishDetail().get(j).getDishId());

                        }
                        // Skips the whole-item object for a set meal, because its dishes were
                        // already added.
                        continue;
                    }

                    jsonArray.put(toProductJson(cartItemModel));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return jsonArray;
    }

    /**
     * Wraps the product array with total_price. A null or empty cart returns an empty object with
     * no keys.
     */
    private JSONObject buildOrderJson(String totalPrice, List<CartItemModel> cart) {
        JSONObject orderJson = new JSONObject();
        if (cart != null && cart.size() != 0) {
            try {
                orderJson.put("total_price", totalPrice);
                JSONArray jsonArray = toProductArray(cart);
                orderJson.put("products", jsonArray);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return orderJson;
    }

    /**
     * Same as buildOrderJson, plus left_pay_amount; an empty cart again gives an empty object.
     */
    private JSONObject buildOrderJsonWithPayAmount(String totalPrice, List<CartItemModel> cart,
            String leftPayAmount) {
        JSONObject orderJson = new JSONObject();
        if (cart != null && cart.size() != 0) {
            try {
                orderJson.put("total_price", totalPrice);
                JSONArray jsonArray = toProductArray(cart);
                orderJson.put("products", jsonArray);
                orderJson.put("left_pay_amount", leftPayAmount);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return orderJson;
    }

    /**
     * Serializes one non-set-meal entry. product_id comes from getRealId rather than the prefixed
     * cart id.
     */
    private static JSONObject toProductJson(CartItemModel item) {
        JSONObject productJson = new JSONObject();
        if (item != null) {
            try {
                productJson.put("product_id", item.getRealId());
                productJson.put("product_quantity", item.getQuantity());
                productJson.put("cart_id", item.getPackageId());
                // dish_activity is only sent when it is exactly 1, and activity_num only when
                // positive, so plain items carry neither key.
                if (item.getDish_activity() == 1) {
                    productJson.put("dish_activity", 1);
                }
                if (item.getActivityDishBuyNum() > 0) {
                    productJson.put("activity_num", item.getActivityDishBuyNum());
                }
                // feature_id and groupons are stored as JSON array text; empty text and "[]" are
                // left out. Text that fails to parse throws, and the object keeps the keys already
                // put.
                if (!TextUtils.isEmpty(item.getFeatureId())
                        && !"[]".equals(item.getFeatureId().trim())) {
                    productJson.put("feature_id", new JSONArray(item.getFeatureId()));
                }
                if (!TextUtils.isEmpty(item.getGroupons())
                        && !"[]".equals(item.getGroupons().trim())) {
                    productJson.put("groupons", new JSONArray(item.getGroupons()));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return productJson;
    }

    /**
     * 获取购物车的实际数量
     */
    public final int getCartCount() {
        return cartCount;
    }

    /**
     * 从购物车减少某个商品
     */
    public final int decreaseItem(NonCateringShopMenuItemModel item) {
        // Removes one step of a menu item. Nothing happens, and 0 is still returned, when the
        // item's cart id is not in the map.
        int state = 0;
        if (item == null || TextUtils.isEmpty(item.getItemId())) {
            state = -1;
            return state;
        }
        // The guard tests getItemId, but the lookup and the removal use getCartId.
        if (items != null && items.containsKey(item.getCartId())) {
            CartItemModel itemModel = items.get(item.getCartId());
            // When the first activity's rule form is "discount", a whole order pack is taken off;
            // otherwise one unit is.
            if (item.getDishActivity() != null && item.getDishActivity().size() > 0
                    && item.getDishActivity().get(0) != null
                    && "discount".equals(item.getDishActivity().get(0).getRuleForm())) {
                itemModel.minusActBuyNumber(item.getDishActivity().get(0).getOrderPack());
            } else {
                itemModel.minusActBuyNumber(1);
            }
            // The entry leaves the map once it is empty. cartCount is reset only if the map is
            // then empty.
            if (itemModel.getQuantity() <= 0) {
                items.remove(item.getCartId());
                if (items.values() == null || items.values().size() == 0) {
                    setCartCount(0);
                }
            } 
        }
        return state;
    }
    
    /**
     * 添加某个商品
     */
    public final int addItem(NonCateringShopMenuItemModel nonCateringShopMenuItemModel, int number) {
        // Adds number units of a menu item. An existing entry passes number to plusActBuyNumber,
        // and a new entry starts at the larger of number and the minimum order number.
        int state = 0;
        if (nonCateringShopMenuItemModel == null
                || TextUtils.isEmpty(nonCateringShopMenuItemModel.getItemId())) {
            // 商品不存在或者id为空
            state = -1;
            return state;
        }
        // These shop-level values are overwritten even when the add below is refused.
        isStore = nonCateringShopMenuItemModel.getIs_store();
        takeoutBoxPrice = nonCateringShopMenuItemModel.getTakeout_box_price();
        // For an existing entry the purchase limit is refreshed before adding, so plusActBuyNumber
        // checks against the latest limit, and its state is returned.
        if (items != null && items.containsKey(nonCateringShopMenuItemModel.getCartId())) {
            // 已经存在，设置一下限购数
            CartItemModel itemModel = items.get(nonCateringShopMenuItemModel.getCartId());
            itemModel.setPurchaseLimit(nonCateringShopMenuItemModel.getPurchaseLimit());
            state = itemModel.plusActBuyNumber(number);
        } else {
            // 先新建一个模型
            int addNum = nonCateringShopMenuItemModel.getMinOrderNumber();
            // Only for items where isBaiduDeliver holds: stock is left_num (0 if unparsable),
            // checked against what is already in the cart across the four prefixes plus the new
            // minimum. On failure, 101 is returned and nothing is stored.
            if (nonCateringShopMenuItemModel.isBaiduDeliver() 
                    && nonCateringShopMenuItemModel.inSufficient(NumberParser.parseIntOrDefault(nonCateringShopMenuItemModel.getLeftNum(), 0), 
                    nonCateringShopMenuItemModel.getMinOrderNumber(), countByProductId(nonCateringShopMenuItemModel.getItemId()) + addNum)) {
                // 百度配送且库存不足
                state = 101;
            } else {
                CartItemModel itemModel = new CartItemModel(nonCateringShopMenuItemModel);
                // Starts from 0 so that plusActBuyNumber decides how many units are actually
                // accepted and reports the state.
                itemModel.setQuantity(0);
                state = itemModel.plusActBuyNumber(Math.max(addNum, number));
                // An entry that accepted no units is never put into the map.
                if (itemModel.getQuantity() > 0) {
                    items.put(itemModel.getId(), itemModel);
                }
            }
        }
        return state;
    }
    public final int removeMenuItem(
            ShopMenuContentItemModel nonCateringShopMenuItemModel) {
        // Removes one step of a menu item by product id, or every entry of the product when one
        // step would go below its minimum order.
        int state = 0;
        if (nonCateringShopMenuItemModel == null
                || TextUtils
                        .isEmpty(nonCateringShopMenuItemModel.getItemId())) {
            // 商品不存在或者id为空
            state = -1;
            return state;
        }
        if (items != null) {
            // When the product's units across all four tiers equal its minimum order number, one
            // fewer would fall below the minimum. So every tier is drained instead of one unit.
            // Each drained entry is reduced by its full quantity and removed from the map.
            if (countByProductId(nonCateringShopMenuItemModel.getItemId()) == nonCateringShopMenuItemModel
                    .getMinOrderNumber()) {
                // 清空购物车
                // 先清空购物车
                if (items.get("3" + nonCateringShopMenuItemModel.getItemId()) != null) {
                    CartItemModel itemModel = items.get("3"
                            + nonCateringShopMenuItemModel.getItemId());
                    itemModel.minusActBuyNumber(itemModel.getQuantity());
                    items.remove("3" + nonCateringShopMenuItemModel.getItemId());
                }
                if (items.get("2" + nonCateringShopMenuItemModel.getItemId()) != null) {
                    CartItemModel itemModel = items.get("2"
                            + nonCateringShopMenuItemModel.getItemId());
                    itemModel.minusActBuyNumber(itemModel.getQuantity());
                    items.remove("2" + nonCateringShopMenuItemModel.getItemId());
                }
                if (items.get("1" + nonCateringShopMenuItemModel.getItemId()) != null) {
                    CartItemModel itemModel = items.get("1"
                            + nonCateringShopMenuItemModel.getItemId());
                    itemModel.minusActBuyNumber(itemModel.getQuantity());
                    items.remove("1" + nonCateringShopMenuItemModel.getItemId());
                }
                if (items.get("0" + nonCateringShopMenuItemModel.getItemId()) != null) {
                    CartItemModel itemModel = items.get("0"
                            + nonCateringShopMenuItemModel.getItemId());
                    itemModel.minusActBuyNumber(itemModel.getQuantity());
                    items.remove("0" + nonCateringShopMenuItemModel.getItemId());
                }

                // Resets cartCount when draining left the map empty.
                if (items.values() == null || items.values().size() == 0) {
                    setCartCount(0);
                }

            } else {
                // Otherwise only the first prefix present, checked in the order 3, 2, 1, 0, is
                // reduced, so a higher prefix is emptied before a lower one.
                if (items.containsKey("3"
                        + nonCateringShopMenuItemModel.getItemId())) {
                    CartItemModel itemModel = items.get("3"
                            + nonCateringShopMenuItemModel.getItemId());
                    // The step is a whole order pack when the first activity's rule form is
                    // "discount", otherwise one unit; the same rule applies to the other prefixes
                    // below.
                    if (nonCateringShopMenuItemModel.getDishActivity() != null
                            && nonCateringShopMenuItemModel.getDishActivity()
                                    .size() > 0
                            && nonCateringShopMenuItemModel.getDishActivity()
                                    .get(0) != null
                            && "discount".equals(nonCateringShopMenuItemModel
                                    .getDishActivity().get(0).getRuleForm())) {
                        itemModel.minusActBuyNumber(nonCateringShopMenuItemModel
                                .getDishActivity().get(0)
                                .getOrderPack());
                    } else {
                        itemModel.minusActBuyNumber(1);
                    }
                    // An emptied entry is removed. Here cartCount is left as it is; only the
                    // prefix "0" branch resets it when the map becomes empty.
                    if (itemModel.getQuantity() <= 0) {
                        items.remove("3"
                                + nonCateringShopMenuItemModel.getItemId());
                    }
                } else {
                    if (items.containsKey("2"
                            + nonCateringShopMenuItemModel.getItemId())) {
                        CartItemModel itemModel = items.get("2"
                                + nonCateringShopMenuItemModel.getItemId());
                        if (nonCateringShopMenuItemModel.getDishActivity() != null
                                && nonCateringShopMenuItemModel.getDishActivity()
                                        .size() > 0
                                && nonCateringShopMenuItemModel.getDishActivity()
                                        .get(0) != null
                                && "discount".equals(nonCateringShopMenuItemModel
                                        .getDishActivity().get(0).getRuleForm())) {
                            itemModel.minusActBuyNumber(nonCateringShopMenuItemModel
                                    .getDishActivity().get(0)
                                    .getOrderPack());
                        } else {
                            itemModel.minusActBuyNumber(1);
                        }
                        if (itemModel.getQuantity() <= 0) {
                            items.remove("2"
                                    + nonCateringShopMenuItemModel.getItemId());
                        }
                    } else {
                        if (items.containsKey("1"
                                + nonCateringShopMenuItemModel.getItemId())) {
                            CartItemModel itemModel = items.get("1"
                                    + nonCateringShopMenuItemModel.getItemId());
                            if (nonCateringShopMenuItemModel.getDishActivity() != null
                                    && nonCateringShopMenuItemModel
                                            .getDishActivity().size() > 0
                                    && nonCateringShopMenuItemModel
                                            .getDishActivity().get(0) != null
                                    && "discount"
                                            .equals(nonCateringShopMenuItemModel
                                                    .getDishActivity().get(0)
                                                    .getRuleForm())) {
                                itemModel
                                        .minusActBuyNumber(nonCateringShopMenuItemModel
                                                .getDishActivity().get(0)
                                                .getOrderPack());
                            } else {
                                itemModel.minusActBuyNumber(1);
                            }
                            if (itemModel.getQuantity() <= 0) {
                                items.remove("1"
                                        + nonCateringShopMenuItemModel
                                                .getItemId());
                            }
                        } else {
                            if (items.containsKey("0"
                                    + nonCateringShopMenuItemModel.getItemId())) {
                                CartItemModel itemModel = items.get("0"
                                        + nonCateringShopMenuItemModel
                                                .getItemId());
                                if (nonCateringShopMenuItemModel.getDishActivity() != null
                                        && nonCateringShopMenuItemModel
                                                .getDishActivity().size() > 0
                                        && nonCateringShopMenuItemModel
                                                .getDishActivity().get(0) != null
                                        && "discount"
                                                .equals(nonCateringShopMenuItemModel
                                                        .getDishActivity()
                                                        .get(0).getRuleForm())) {
                                    itemModel
                                            .minusActBuyNumber(nonCateringShopMenuItemModel
                                                    .getDishActivity().get(0)
                                                    .getOrderPack());
                                } else {
                                    itemModel.minusActBuyNumber(1);
                                }
                                if (itemModel.getQuantity() <= 0) {
                                    items.remove("0"
                                            + nonCateringShopMenuItemModel
                                                    .getItemId());
                                    if (items.values() == null
                                            || items.values().size() == 0) {
                                        setCartCount(0);
                                    }
                                }

                            }
                        }

                    }
                }

            }
        }
        return state;
    }

    /**
     * 从购物车里减少某个商品的数量
     */
    public final int decreaseCartItem(CartItemModel item, boolean isMeal) {
        // Reduces a cart entry by one unit, passing isMeal on to the model. At the minimum order,
        // it drains every entry of the product instead.
        int state = 0;
        if (item == null || TextUtils.isEmpty(item.getId())) {
            state = -1;
            return state;
        }
        if(items != null && items.containsKey(item.getId())) {
            CartItemModel itemModel = items.get(item.getId());
            // Example: with a minimum of 2, a product total of 3 loses one unit and becomes 2. A
            // total of 2 is drained, because 1 would be below the minimum.
            if (countByProductId(itemModel.getProductId()) > itemModel.getMinOrderOrderNum()) {
                itemModel.minusActBuyNumber(1, isMeal);
            } else {
                // 清空购物车
                // 先清空购物车
                if (items.get("3" + item.getProductId()) != null) {
                    // The drain also reaches this entry itself when its id is one of the four
                    // prefixed keys, and the removal further down then finds it already gone.
                    CartItemModel taocanItemModel = items.get("3"
                            + item.getProductId());
                    taocanItemModel.minusActBuyNumber(
                            taocanItemModel.getQuantity(), isMeal);
                    items.remove("3" + item.getProductId());
                }
                if (items.get("2" + item.getProductId()) != null) {
                    CartItemModel taocanItemModel = items.get("2"
                            + item.getProductId());
                    taocanItemModel.minusActBuyNumber(
                            taocanItemModel.getQuantity(), isMeal);
                    items.remove("2" + item.getProductId());
                }
                if (items.get("1" + item.getProductId()) != null) {
                    CartItemModel taocanItemModel = items.get("1"
                            + item.getProductId());
                    taocanItemModel.minusActBuyNumber(
                            taocanItemModel.getQuantity(), isMeal);
                    items.remove("1" + item.getProductId());
                }
                if (items.get("0" + item.getProductId()) != null) {
                    CartItemModel taocanItemModel = items.get("0"
                            + item.getProductId());
                    taocanItemModel.minusActBuyNumber(
                            taocanItemModel.getQuantity(), isMeal);
                    items.remove("0" + item.getProductId());
                }
            }
            // This item's own entry is removed once empty. Drained tiers of the product were
            // removed above.
            if (itemModel.getQuantity() <= 0) {
                items.remove(item.getId());
                if (items.values() == null || items.values().size() == 0) {
                    setCartCount(0);
                }
            } 
        }
        return state;

    }

    /**
     * 分配活动购买数量
     * 
     * @param productId
     *            商品id
     * @param activityBuyNum
     *            购买数量
     * @param activityId
     *            活动id
     * @return 剩余未分配的活动数量
     */
    public final int allocateActivityQuantity(String productId, int activityBuyNum, int activityId) {
        // 剩余未分配的活动数量
        int leftActivityNum = activityBuyNum; 
        // 从0级到3级
        // 0级
        if (getItemById("0" + productId) != null
                && getItemById("0" + productId).getQuantity() > 0
                && leftActivityNum > 0) {
            CartItemModel itemModel = getItemById("0" + productId);
            // 打折活动数量如果小于输入的打折数量，则打折活动的商品数量全部置为总数量，并更新剩余数量
            if (itemModel.getQuantity() - itemModel.getActivityDishBuyNum() >= leftActivityNum) {
                itemModel.setActivityDishBuyNum(itemModel.getActivityDishBuyNum() + leftActivityNum);
                // 如果该级打折活动数量超过输入数量则表示已全部分配结束
                return leftActivityNum = 0; 
            } else {
                // 否则更新剩余打折数量为减去当前已分配的0级折扣活动数量
                leftActivityNum -= itemModel.getQuantity() - itemModel.getActivityDishBuyNum(); 
                // The entry is now fully discounted, and the rest moves on to the next prefix.
                itemModel.setActivityDishBuyNum(itemModel.getQuantity());
            }
        }
        // 1级和2级同0级
        // 1级
        if (getItemById("1" + productId) != null
                && getItemById("1" + productId).getQuantity() > 0
                && leftActivityNum > 0) {
            CartItemModel itemModel = getItemById("1" + productId);
            if (itemModel.getQuantity() - itemModel.getActivityDishBuyNum() >= leftActivityNum) {
                itemModel.setActivityDishBuyNum(itemModel.getActivityDishBuyNum() + leftActivityNum);
                return leftActivityNum = 0;
            } else {
                leftActivityNum -= itemModel.getQuantity() - itemModel.getActivityDishBuyNum();
                itemModel.setActivityDishBuyNum(itemModel.getQuantity());
            }
        }
        // 2级
        if (getItemById("2" + productId) != null
                && getItemById("2" + productId).getQuantity() > 0
                && leftActivityNum > 0) {
            CartItemModel itemModel = getItemById("2" + productId);
            if (itemModel.getQuantity() - itemModel.getActivityDishBuyNum() >= leftActivityNum) {
                itemModel.setActivityDishBuyNum(itemModel.getActivityDishBuyNum() + leftActivityNum);
                return leftActivityNum = 0;
            } else {
                leftActivityNum -= itemModel.getQuantity() - itemModel.getActivityDishBuyNum();
                itemModel.setActivityDishBuyNum(itemModel.getQuantity());
            }
        }
        // 3级同上
        if (getItemById("3" + productId) != null
                && getItemById("3" + productId).getQuantity() > 0
                && leftActivityNum > 0) {
            CartItemModel itemModel = getItemById("3" + productId);
            if (itemModel.getQuantity() - itemModel.getActivityDishBuyNum() >= leftActivityNum) {
                itemModel.setActivityDishBuyNum(itemModel.getActivityDishBuyNum() + leftActivityNum);
                return leftActivityNum = 0;
            } else {
                leftActivityNum -= itemModel.getQuantity() - itemModel.getActivityDishBuyNum();
                itemModel.setActivityDishBuyNum(itemModel.getQuantity());
            }
        }
        
        // 购物车中没有该商品时，把剩余数量分配给参加同一活动的其他商品
        if (countByProductId(productId) == 0) {
            // This is reached only when the product has no units in any tier. Every other item
            // with units whose first activity has this activity id takes its share of what is
            // left, and this call returns what remains after them.
            getItemList();
            // The loop only spreads the amount when this product has no units at all. A product
            // with units returns its unplaced rest without sharing it.
            if (getItemList().size() > 0) {
                for (int i = 0; i < getItemList().size(); i++) {
                    CartItemModel itemModel = getItemList().get(i);
                    if (itemModel.getDishActivity() != null
                            && itemModel.getDishActivity().size() != 0
                            && String.valueOf(activityId).equals(itemModel.getDishActivity().get(0).getDish_activity_id())
                            && leftActivityNum > 0 && countByProductId(itemModel.getProductId()) > 0) {// 折扣
                        // The recursive call is made only for a product that has units, so it
                        // never reaches this sharing branch again, and the recursion is one level
                        // deep.
                        leftActivityNum = allocateActivityQuantity(itemModel.getProductId(), leftActivityNum, activityId);
                    }
                }
            }
        }
        // 最后返回剩余未分配
        return leftActivityNum; 
    }

    /**
     * 根据id获取购物车清单
     */
    public final CartItemModel getItemById(String id) {
        // Linear scan over a fresh reversed copy, so each call costs a list copy. Callers that
        // call it twice per key scan twice.
        try {
            List<CartItemModel> cartItemModels = getItemList();
            if (Utils
                    .hasContent(cartItemModels)) {
                for (CartItemModel item : cartItemModels) {
                    // An entry with a null id throws here; the exception is caught and null is
                    // returned.
                    if (item.getId().equals(id)) {
                        return item;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 转换成生成订单的json
     */
    public final String toOrderJsonString(String totalPrice, String leftPayAmount) {
        // Sorts a copy by CartItemModel's natural order, so the map's order is unchanged, then
        // serializes it with the total and the amount left to pay.
        List<CartItemModel> cartItemModels = getItemList();
        Collections.sort(cartItemModels);
        JSONObject order = buildOrderJsonWithPayAmount(totalPrice, cartItemModels, leftPayAmount);
        return order.toString();
    }

    /**
     * 购物车数量
     */
    public final void setCartCount(int cartCount) {
        // The only writer of cartCount. Neither adds nor removeById call it.
        this.cartCount = cartCount;
    }

    /**
     * Sets the shop-level store flag and box price before adding, because getPackageBoxFee reads
     * them.
     */
    public final void addItemWithStore(CartItemModel item,
            String is_store, String takeout_box_price) {
        isStore = is_store;
        takeoutBoxPrice = takeout_box_price;
        addCartItem(item);
    }

    /**
     * Matches by cart id only, not by product id.
     */
    public final boolean containsItem(CartItemModel item) {
        if (item == null) {
            return false;
        }
        try {
            List<CartItemModel> cartItemModels = getItemList();
            if (Utils
                    .hasContent(cartItemModels)) {
                for (CartItemModel itemModel : cartItemModels) {
                    if (itemModel.getId().equals(item.getId())) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    // 汇总某个活动的已购买活动菜数量
    public final int sumActivityBuyNumByActivity(int activityId) {
        // Sums activity units over the entries whose first activity id equals activityId as text.
        // Entries without activities are skipped.
        int count = 0;
        int size = getItemList().size();
        for (int i = 0; i < size; i++) {
            CartItemModel itemModel = getItemList().get(i);
            if (itemModel.getDishActivity() != null
                    && itemModel.getDishActivity().size() != 0
                    && String.valueOf(activityId).equals(itemModel.getDishActivity().get(0).getDish_activity_id())) {
                count += itemModel.getActivityDishBuyNum();
            }
        }
        return count;
    }

    public final String getIsStore() {
        return isStore;
    }

    /**
     * 添加商品
     */
    public final void addCartItem(CartItemModel item) {
        // Adds a ready-made cart entry. The passed object itself is stored and its quantity
        // overwritten, not copied.
        if (item == null || TextUtils.isEmpty(item.getId())) {
            return;
        }
        if (items.containsKey(item.getId())) {
            // 已经存在，只增加数量
            CartItemModel itemInList = items.get(item.getId());
            // A repeat add is always +1 here; the minimum order is not checked again.
            itemInList.setQuantity(itemInList.getQuantity() + 1);
        } else {
            // 不存在，按起购数补足
            int countOfProduct = countByProductId(item.getProductId());
            // Example: with a minimum of 3 and 1 unit already under other prefixes, the new entry
            // gets 2. Once the minimum is met, a new entry starts at 1.
            if (countOfProduct < item.getMinOrderOrderNum()) {
                // 差多少就加多少
                int left = item.getMinOrderOrderNum() - countOfProduct;
                item.setQuantity(left);
            } else {
                item.setQuantity(1);
            }
            items.put(item.getId(), item);
        }
    }

    /**
     * 根据id移除商品
     */
    public final void removeById(String id) {
        // Removes the entry without touching cartCount and without checking the minimum order; an
        // empty id is ignored.
        if (!TextUtils.isEmpty(id)) {
            items.remove(id);
        }
    }

    /**
     * 根据商品id计算购物车内商品的总数量
     */
    public final int countByProductId(String productId) {
        // Total units of a product: the sum of the quantities under the four prefixed keys "3",
        // "2", "1" and "0" plus the product id. It is 0 when none exist.
        int countOfProduct = 0;
        if (getItemById("3" + productId) != null) {
            countOfProduct += getItemById("3" + productId).getQuantity();
        }
        if (getItemById("2" + productId) != null) {
            countOfProduct += getItemById("2" + productId).getQuantity();
        }
        if (getItemById("1" + productId) != null) {
            countOfProduct += getItemById("1" + productId).getQuantity();
        }
        if (getItemById("0" + productId) != null) {
            countOfProduct += getItemById("0" + productId).getQuantity();
        }
        return countOfProduct;
    }

    /**
     * 获取购物车LinkedHashMap
     */
    public final HashMap<String, CartItemModel> getItems() {
        // Returns the live map itself, so changes made by the caller change the cart.
        return items;
    }

    /**
     * 根据商品id计算购物车内活动商品的总数量
     */
    public final int sumActivityBuyNumByProduct(String productId) {
        // Same walk as countByProductId, but sums the activity units instead of quantities.
        int countOfProduct = 0;
        if (getItemById("3" + productId) != null) {
            countOfProduct += getItemById("3" + productId).getActivityDishBuyNum();
        }
        if (getItemById("2" + productId) != null) {
            countOfProduct += getItemById("2" + productId).getActivityDishBuyNum();
        }
        if (getItemById("1" + productId) != null) {
            countOfProduct += getItemById("1" + productId).getActivityDishBuyNum();
        }
        if (getItemById("0" + productId) != null) {
            countOfProduct += getItemById("0" + productId).getActivityDishBuyNum();
        }
        return countOfProduct;
    }

    /**
     * 获取购物车商品清单
     */
    public final List<CartItemModel> getItemList() {
        // Copies the values into a new list, so callers may sort or change the list without
        // touching the map.
        List<CartItemModel> cartItemModels = new ArrayList<CartItemModel>();
        Collection<CartItemModel> temp = items.values();
        for (CartItemModel cartItemModel : temp) {
            cartItemModels.add(cartItemModel);
        }
        // 逆序排列
        Collections.reverse(cartItemModels);
        return cartItemModels;
    }

    /**
     * 获取所有商品ID，形如23,32,22
     */
    public final String getItemIdsJoined() {
        // Unlike getItemList this keeps insertion order. An empty cart gives an empty string, as
        // does any exception.
        try {
            List<String> ids = new ArrayList<String>();
            Collection<CartItemModel> values = items.values();
            for (CartItemModel item : values) {
                ids.add(item.getId());
            }
            return TextUtils.join(",", ids.toArray());
        } catch (Exception ignored) {}
        return "";
    }

    public final boolean isActToastShown(String productId) {
        // True if any of the product's four prefixed entries has shown the activity toast.
        return (getItemById("3" + productId) != null && getItemById("3"
                + productId).isShownActToast())
                || (getItemById("2" + productId) != null && getItemById("2"
                        + productId).isShownActToast())
                || (getItemById("1" + productId) != null && getItemById("1"
                        + productId).isShownActToast())
                || (getItemById("0" + productId) != null && getItemById("0"
                        + productId).isShownActToast());
    }

    /**
     * 计算总价格
     */
    public final double getTotalPrice() {
        // Item totals are summed with Utils.add, then the packing-box fee is added once for the
        // whole cart.
        double price = 0;
        Collection<CartItemModel> values = items.values();
        for (CartItemModel item : values) {
            price = Utils.add(price, item.getTotalPrice());
        }
        price = Utils.add(price, getPackageBoxFee());
        return price;
    }

    public final void markActToastShown(String productId) {
        // Marks every existing prefixed entry of the product, so isActToastShown stays true even
        // after one entry is removed.
        if (getItemById("3" + productId) != null) {
            getItemById("3" + productId).setShownActToast(true);
        }
        if (getItemById("2" + productId) != null) {
            getItemById("2" + productId).setShownActToast(true);
        }
        if (getItemById("1" + productId) != null) {
            getItemById("1" + productId).setShownActToast(true);
        }
        if (getItemById("0" + productId) != null) {
            getItemById("0" + productId).setShownActToast(true);
        }
    }

    /**
     * 计算总数量
     */
    public final int getTotalQuantity() {
        // Plain sum of quantities across all entries, set meals counted as whole units.
        int q = 0;
        if (items != null) {
            for (CartItemModel item : items.values()) {
                q += item.getQuantity();
            }
        }
        return q;
    }

    /**
     * 根据订单信息生成产品json ,注意json格式
     */
    public final String getProductsJsonString(String totalPrice) {
        // Like toOrderJsonString, but without left_pay_amount.
        List<CartItemModel> cartItemModels = getItemList();
        Collections.sort(cartItemModels);
        return buildOrderJson(totalPrice,
                cartItemModels).toString();
    }

    /**
     * 计算费用
     */
    public final double getPackageBoxFee() {
        // In store mode the fee is the flat takeoutBoxPrice, read with Float.parseFloat. That call
        // throws on non-numeric text. A null or empty price, or one that is not positive, gives 0.
        double price = 0;
        if ("1".equals(isStore)) {
            if (!TextUtils.isEmpty(takeoutBoxPrice) && Float.parseFloat(takeoutBoxPrice) > 0) {
                price = Float.parseFloat(takeoutBoxPrice);
            } else {
                price = 0;
            }
        } else {
            // Otherwise box counts add up over all entries, the sum is rounded up to whole boxes,
            // and the price used is that of the last entry in map order whose box price is
            // positive.
            BigDecimal amount = new BigDecimal("0.00");
            BigDecimal packprice = new BigDecimal("0.00");
            Collection<CartItemModel> values = null;
            if (items != null) {
                values = items.values();
                for (CartItemModel item : values) {
                    // Each entry adds its box number times its quantity, converted through String
                    // for BigDecimal.
                    amount = amount.add(new BigDecimal(String.valueOf(item
                                    .getPackgeBoxNumber()
                                    * item.getQuantity())));
                    if (item.getPackgeBoxPrice() > 0) {
                        packprice = new BigDecimal(String.valueOf(item
                                .getPackgeBoxPrice()));
                    }
                }
            }
            // Example: 0.5 box × 3 plus 1 box × 1 gives 2.5, which rounds up to 3; at a price of 1
            // the fee is 3.0. With no positive box price the fee is 0.
            price = packprice.multiply(
                    new BigDecimal(String.valueOf(Math.ceil(amount
                            .doubleValue())))).doubleValue();
        }

        return price;
    }

    /**
     * @param remark the remark to set
     */
    public final void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * 根据订单信息生成产品json ,注意json格式
     */
    public final String getProductsJson() {
        // Only the products array, sorted like the other builders, without total_price.
        List<CartItemModel> cartItemModels = getItemList();
        Collections.sort(cartItemModels);
        return toProductArray(cartItemModels).toString();
    }

    /**
     * @return the remark
     */
    public final String getRemark() {
        return remark;
    }


    public final void setIsStore(String isStore) {
        this.isStore = isStore;
    }

    public final int getSelectedPackageId() {
        return selectedPackageId;
    }

    public final void setSelectedPackageId(int selectedPackageId) {
        this.selectedPackageId = selectedPackageId;
    }

    public final int getPackageCount() {
        return packageCount;
    }

    public final void setPackageCount(int packageCount) {
        this.packageCount = packageCount;
    }

    public final void setOrderable(boolean orderable) {
        this.orderable = orderable;
    }

    public final void setShopMktInfos(List<String> shopMktInfos) {
        this.shopMktInfos = shopMktInfos;
    }

    /** The shop's marketing lines that the cart's tip bar shows when no discount text is set. */
    public final List<String> getMktTexts() {
        return shopMktInfos;
    }

    // The cart's tip bar (CouyiCouPop): its discount text, whether tips may show, whether the
    // first tip still pops up by itself, and the suggested dishes that make up a discount.
    private String discountText;
    private boolean enableShowTips = true;
    private boolean needAutoAlert = true;
    private boolean showCouYiCouButton = true;
    private ArrayList<CartItemModel> couYiCouItems;

    public final String getDiscountText() {
        return discountText;
    }

    public final void setDiscountText(String discountText) {
        this.discountText = discountText;
    }

    public final boolean isEnableShowTips() {
        return enableShowTips;
    }

    public final void setEnableShowTips(boolean enableShowTips) {
        this.enableShowTips = enableShowTips;
    }

    public final boolean isNeedAutoAlert() {
        return needAutoAlert;
    }

    public final void setNeedAutoAlert(boolean needAutoAlert) {
        this.needAutoAlert = needAutoAlert;
    }

    public final boolean isShowCouYiCouButton() {
        return showCouYiCouButton;
    }

    public final void setShowCouYiCouButton(boolean showCouYiCouButton) {
        this.showCouYiCouButton = showCouYiCouButton;
    }

    public final ArrayList<CartItemModel> getCouYiCouItems() {
        return couYiCouItems;
    }

    public final void setCouYiCouItems(ArrayList<CartItemModel> couYiCouItems) {
        this.couYiCouItems = couYiCouItems;
    }

    /**
     * The shop's "mian" welfare line (e.g. free delivery) that the cart panel shows under the
     * dishes, or null.
     */
    public final String getWelfareMsg() {
        return welfareMsg;
    }

    /**
     * Sets both welfare values together; getWelfareMsg returns the message part.
     */
    public final void setWelfareInfo(String msg, String url) {
        this.welfareMsg = msg;
        this.welfareUrl = url;
    }

    /**
     * 凑一凑状态：1表示该店购物车可以请求凑一凑菜品
     */
    private int couYiCouStatus;

    public final int getCouYiCouStatus() {
        return couYiCouStatus;
    }

    public final void setCouYiCouStatus(int couYiCouStatus) {
        this.couYiCouStatus = couYiCouStatus;
    }
}
