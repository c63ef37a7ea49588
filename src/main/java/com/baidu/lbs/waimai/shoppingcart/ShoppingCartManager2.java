/*
 * Keeps one ShoppingCartManager per shop id in a single process-wide instance and routes cart
 * changes through it. Most mutating methods change a shop's cart, post a SHOPCART_EVENT
 * MessageEvent on the default EventBus, then call notifyCartChanged, which informs the
 * ShopCartListener and the registered CartChangeListener. Menus sit in two caches keyed by string:
 * TakeoutMenu lists, used by refreshCartAgainstMenu to clamp cart quantities to stock and drop
 * emptied entries, and ShopMenuModel objects read for brand, discount and logistics data. It also
 * carries page-level state such as the selected dish, spell info, the current page name and the
 * display-mode flags.
 */
package com.baidu.lbs.waimai.shoppingcart;

import android.text.TextUtils;
import android.view.View;

import com.baidu.lbs.waimai.ActivityStack;
import me.ele.star.waimaihostutils.base.controller.DataSetController;
import com.baidu.lbs.waimai.event.MessageEvent;
import com.baidu.lbs.waimai.event.MessageEvent.Type;
import com.baidu.lbs.waimai.model.NonCateringShopMenuItemModel;
import com.baidu.lbs.waimai.model.NonCateringShopViewModel;
import com.baidu.lbs.waimai.model.ShopMenuContentItemModel;
import com.baidu.lbs.waimai.model.ShopMenuContentItemModel.Groupons.Ids.DishAttr;
import com.baidu.lbs.waimai.model.ShopMenuModel;
import com.baidu.lbs.waimai.model.ShopMenuModel.TakeoutMenu;
import com.baidu.lbs.waimai.model.FrontLogisticsBrand;
import com.baidu.lbs.waimai.model.SpellInfoModel;
import com.baidu.lbs.waimai.util.NumberParser;
import com.baidu.lbs.waimai.util.StatisticsUtil;
import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 购物车管理 单例
 */
public final class ShoppingCartManager2 {

    /**
     * Created eagerly when the class loads; getInstance returns it, and refreshCartAgainstMenu
     * reaches carts through it.
     */
    private static ShoppingCartManager2 sInstance = new ShoppingCartManager2();

    /**
     * Maps shop id to cart; getShopCart fills it lazily and only clearShopCarts empties it.
     */
    private HashMap<String, ShoppingCartManager> shopCarts = new HashMap<String, ShoppingCartManager>();

    /**
     * Page listener set by setListener and dropped by clearListenerIfIdle; it is told of changes
     * before cartChangeListener.
     */
    private ShopCartListener listener;

    private ShoppingCartManager.CartChangeListener cartChangeListener;

    // 缓存商家菜单数据
    private HashMap<String, List<TakeoutMenu>> menuCache = new HashMap<String, List<TakeoutMenu>>();

    // 非餐饮商家数据
    private DataSetController<NonCateringShopViewModel, NonCateringShopMenuItemModel> dataController;

    /**
     * 点选的菜品
     */
    private ShopMenuContentItemModel selectedItem;

    /**
     * 按菜单库存修正购物车中单品的数量
     * 
     * @param menus
     * @param checkItem
     */
    private static void clampSimpleItemQuantity(List<TakeoutMenu> menus,
            CartItemModel checkItem) {
        // The first single item whose id equals the cart item's real id decides the result. Its
        // stock is parsed from leftNum, with 0 when the text cannot be parsed. Stock of 0 or less
        // empties the entry, and a larger quantity is cut to the stock, e.g. stock "3" and
        // quantity 5 give 3. Stock here is not shared with other cart entries. An exception from
        // the menu data is printed and leaves the quantity unchanged.
        try {
            for (TakeoutMenu menu : menus) {
                for (ShopMenuContentItemModel item : menu.getData()) {
                    if (item.isSingleItem()
                            && checkItem.getRealId().equals(item.getItemId())) {
                        // 购物车中商品菜品库存为0
                        if (NumberParser.parseIntOrDefault(item.getLeftNum(),
                                0) <= 0) {
                            checkItem.setQuantity(0);
                        } else if (NumberParser.parseIntOrDefault(
                                item.getLeftNum(), 0) > 0
                                && checkItem.getQuantity() > NumberParser
                                        .parseIntOrDefault(item.getLeftNum(), 0)) {
                            checkItem.setQuantity(NumberParser
                                    .parseIntOrDefault(item.getLeftNum(), 0));
                        }
                        // Stops at the first match, so later items with the same id in other menus
                        // are ignored.
                        return;
                    }
                }
            }

            // No single item in any menu matched, so the entry is zeroed and
            // refreshCartAgainstMenu later removes it.
            checkItem.setQuantity(0);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 按菜单库存修正购物车中属性菜品的数量
     * 
     * @param menus
     * @param checkItem
     */
    private static void clampAttrItemQuantity(List<TakeoutMenu> menus,
            CartItemModel checkItem) {
        // Same clamping as for single items, but the match is on the attribute id within any
        // attribute dish, and the stock is that attribute's int leftNum.
        try {
            for (TakeoutMenu menu : menus) {
                for (ShopMenuContentItemModel item : menu.getData()) {
                    if (item.isAttrItem()) { // 属性菜品
                        for (DishAttr attrItem : item.getDishAttrs()) {
                            if (checkItem.getRealId().equals(attrItem.getId())) {
                                if (attrItem.getLeftNum() <= 0) {
                                    checkItem.setQuantity(0);
                                } else if (attrItem.getLeftNum() > 0
                                        && checkItem.getQuantity() > attrItem
                                                .getLeftNum()) {
                                    checkItem.setQuantity(attrItem.getLeftNum());
                                }
                                return;
                            }
                        }
                    }
                }
            }

            checkItem.setQuantity(0);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static ShoppingCartManager2 getInstance() {
        return sInstance;
    }

    private void clampGroupItemQuantity(List<TakeoutMenu> menu,
            CartItemModel checkItem) {
        // Group entries share stock with every cart entry of the same real id: getRemainingStock
        // subtracts all of their quantities, this entry's included. A result of 0 or below is an
        // overage taken off this entry, e.g. stock 5 with entries of 4 and 3 gives -2, so an entry
        // holding 3 drops to 1. An overage larger than the entry zeroes it, and a positive
        // remainder leaves the quantity as it is.
        try {
            for (TakeoutMenu takeoutMenu : menu) {
                for (ShopMenuContentItemModel item : takeoutMenu.getData()) {
                    if (item.isGroups()
                            && item.getItemId().equals(checkItem.getRealId())) {
                        if (NumberParser.parseIntOrDefault(item.getLeftNum(),
                                0) <= 0) {
                            checkItem.setQuantity(0);
                        } else {
                            // The shop id for the stock lookup comes from the menu item, not from
                            // the cart entry.
                            int num = getRemainingStock(item.getShopId(),
                                    item.getItemId(), NumberParser
                                            .parseIntOrDefault(
                                                    item.getLeftNum(), 0));
                            if (num <= 0) {
                                if (Math.abs(num) <= checkItem.getQuantity()) {
                                    checkItem.setQuantity(checkItem
                                            .getQuantity() - Math.abs(num));
                                } else {
                                    checkItem.setQuantity(0);
                                }

                            }
                        }
                        return;
                    }
                }
            }

            checkItem.setQuantity(0);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 特色菜可以用，但是要考虑购物车sku份数
     * 
     * @param checkItem
     */
    private void clampFeatureItemQuantity(List<TakeoutMenu> menu,
            CartItemModel checkItem) {
        // Same shared-stock clamping as clampGroupItemQuantity, applied to feature items matched
        // by item id.
        try {
            for (TakeoutMenu takeoutMenu : menu) {
                for (ShopMenuContentItemModel item : takeoutMenu.getData()) {
                    if (item.isFeatureItem()
                            && checkItem.getRealId().equals(item.getItemId())) {
                        if (NumberParser.parseIntOrDefault(item.getLeftNum(),
                                0) <= 0) {
                            checkItem.setQuantity(0);
                        } else {
                            int num = getRemainingStock(item.getShopId(),
                                    item.getItemId(), NumberParser
                                            .parseIntOrDefault(
                                                    item.getLeftNum(), 0));
                            if (num <= 0) {
                                if (Math.abs(num) <= checkItem.getQuantity()) {
                                    checkItem.setQuantity(checkItem
                                            .getQuantity() - Math.abs(num));
                                } else {
                                    checkItem.setQuantity(0);
                                }

                            }
                        }
                        return;
                    }
                }
            }

            checkItem.setQuantity(0);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void clampAttrFeatureItemQuantity(List<TakeoutMenu> menu,
            CartItemModel checkItem) {
        // Shared-stock clamping for attribute feature dishes: the match is on the attribute id,
        // that attribute's leftNum is the stock, and its id is what getRemainingStock sums over.
        try {
            for (TakeoutMenu takeoutMenu : menu) {
                for (ShopMenuContentItemModel item : takeoutMenu.getData()) {
                    if (item.isAttrFeatureItem()) { // 属性菜品
                        for (DishAttr attrItem : item.getDishAttrs()) {
                            if (checkItem.getRealId().equals(attrItem.getId())) {
                                if (attrItem.getLeftNum() <= 0) {
                                    checkItem.setQuantity(0);
                                } else {
                                    int num = getRemainingStock(
                                            item.getShopId(),
                                            attrItem.getId(),
                                            attrItem.getLeftNum());
                                    if (num <= 0) {
                                        if (Math.abs(num) <= checkItem
                                                .getQuantity()) {
                                            checkItem.setQuantity(checkItem
                                                    .getQuantity()
                                                    - Math.abs(num));
                                        } else {
                                            checkItem.setQuantity(0);
                                        }

                                    }
                                }
                                return;
                            }
                        }
                    }
                }
            }

            checkItem.setQuantity(0);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除一个非餐饮商家商品
     * 
     * @param item
     */
    public int removeNonCateringItem(NonCateringShopMenuItemModel item) {
        // Returns 0 in every case; the event and notification are sent only for a non-null item.
        if (item != null) {
            getShopCart(item.getShopId()).decreaseItem(item);
            EventBus.getDefault().post(
                    new MessageEvent("minusGoods", Type.SHOPCART_EVENT));
            notifyCartChanged();
        }
        return 0;
    }

    /**
     * 添加一个非餐饮商家商品到购物车
     * 
     * @param item
     * @param count
     */
    public int addNonCateringItem(NonCateringShopMenuItemModel item, int count) {
        int leftNum = 0;
        if (item == null) {
            return leftNum;
        }

        // The package id is taken from getCartCount before the item is added.
        item.setPackageId(getShopCart(item.getShopId()).getCartCount());
        // The value from addItem is returned to the caller as it is.
        leftNum = getShopCart(item.getShopId()).addItem(item, count);
        EventBus.getDefault().post(
                new MessageEvent("plusGoods", Type.SHOPCART_EVENT));
        reportCollect(item.getShopId(), item.getItemId());
        notifyCartChanged();

        return leftNum;
    }

    /**
     * Returns 0 in every case.
     */
    public int removeMenuItem(ShopMenuContentItemModel shopMenuItem) {
        if (shopMenuItem != null) {
            getShopCart(shopMenuItem.getShopId())
                    .removeMenuItem(shopMenuItem);
            EventBus.getDefault().post(
                    new MessageEvent("minusGoods", Type.SHOPCART_EVENT));
            notifyCartChanged();
        }
        return 0;
    }

    /**
     * 添加一个商品到购物车
     * 
     * @param shopMenuItem
     * @param count
     */
    public int addMenuItem(ShopMenuContentItemModel shopMenuItem, int count) {
        int leftNum = 0;
        if (shopMenuItem == null) {
            return leftNum;
        }

        // The package id is taken from getCartCount before anything is added.
        shopMenuItem.setPackageId(getShopCart(shopMenuItem.getShopId())
                .getCartCount());
        ShoppingCartManager shopCart = getShopCart(shopMenuItem.getShopId());
        if (shopMenuItem != null && !TextUtils.isEmpty(shopMenuItem.getItemId())) {
            // An entry with the same cart id grows in place, and its plusActBuyNumber result is
            // returned.
            if (shopCart.items != null
                    && shopCart.items.containsKey(shopMenuItem.getCartId())) {
                leftNum = shopCart.items.get(shopMenuItem.getCartId())
                        .plusActBuyNumber(count);
            } else {
                // For a new entry of an item that passes the delivery check, inSufficient is given
                // the parsed stock, the minimum order, and the product's cart count plus the
                // minimum order; when it holds, nothing is added and 101 is returned.
                int minOrderNumber = shopMenuItem.getMinOrderNumber();
                if (shopMenuItem.isBaiduDeliver()
                        && shopMenuItem.inSufficient(
                                NumberParser.parseIntOrDefault(shopMenuItem.getLeftNum(), 0),
                                shopMenuItem.getMinOrderNumber(),
                                shopCart.countByProductId(shopMenuItem.getItemId())
                                        + minOrderNumber)) {
                    // 库存不足
                    leftNum = 101;
                } else {
                    CartItemModel cartItem = new CartItemModel(shopMenuItem);
                    // The minimum order applies only while the product's cart total is below the
                    // entry's minimum, e.g. with minimum 3 and none in the cart, count 1 adds 3;
                    // once 3 are in, count 1 adds 1.
                    leftNum = shopCart.countByProductId(cartItem.getProductId()) >= cartItem
                            .getMinOrderOrderNum()
                            ? cartItem.plusActBuyNumber(Math.max(1, count))
                            : cartItem.plusActBuyNumber(Math.max(minOrderNumber, count));
                    // Entries left at 0 by plusActBuyNumber are not stored.
                    if (cartItem.getQuantity() > 0) {
                        shopCart.items.put(cartItem.getId(), cartItem);
                    }
                }
            }
        } else {
            // An empty item id yields -1, yet the event, statistic and notification below still go
            // out.
            leftNum = -1;
        }
        EventBus.getDefault().post(
                new MessageEvent("plusGoods", Type.SHOPCART_EVENT));
        reportCollect(shopMenuItem.getShopId(), shopMenuItem.getItemId());
        notifyCartChanged();
        return leftNum;
    }

    /**
     * 统计
     * 
     * @param shopId
     * @param itemId
     */
    private static void reportCollect(String shopId, String itemId) {
        // Sends a "collect" statistic with the current and previous page names, whose payload
        // holds dish_id and shop_id under "common"; a JSONException skips the send without a
        // trace.
        try {
            JSONObject json = new JSONObject();
            JSONObject jsonData = new JSONObject();
            jsonData.put("dish_id", itemId);
            jsonData.put("shop_id", shopId);
            json.put("common", jsonData);

            Utils.sendNewStatistic(
                    StatisticsUtil.getInstance().getCurrentPage(),
                    StatisticsUtil.getInstance().getPreviousPage(),
                    "collect",
                    json.toString());
        } catch (JSONException e) {
        }
    }

    /**
     * 删除购物车中的商品
     * 
     * @param item
     * @param singleProduct
     */
    public int removeCartItem(CartItemModel item, boolean singleProduct) {
        // singleProduct is passed through to decreaseCartItem; the method returns 0 in every case.
        if (item != null) {
            getShopCart(item.getShopId())
                    .decreaseCartItem(item, singleProduct);
            EventBus.getDefault().post(
                    new MessageEvent("minusGoods", Type.SHOPCART_EVENT));
            notifyCartChanged();
        }
        return 0;
    }

    /**
     * 减少购物车中商品数量
     * 
     * @param item
     */
    public int decrementCartItem(CartItemModel item) {
        return removeCartItem(item, false);
    }

    public void clearListenerIfIdle() {
        // The listener is dropped only when at most one activity is on the stack; otherwise it is
        // kept.
        if (ActivityStack.getInstance().size() <= 1) {
            listener = null;
        }

    }

    /**
     * 根据商品id获取剩余库存
     * 
     * @param shopId
     * @param productId
     * @param leftNum 最大数量
     * @return
     */
    public int getRemainingStock(String shopId, String productId, int leftNum) {
        // Starts from leftNum and subtracts the quantity of each cart entry whose real id equals
        // productId, e.g. 10 with entries of 2 and 3 gives 5, and the result may go negative.
        // Empty ids return leftNum unchanged, and an unknown shop gets an empty cart created by
        // getShopCart.
        int productLeftNum = leftNum;

        if (!TextUtils.isEmpty(shopId) && !TextUtils.isEmpty(productId)) {
            ShoppingCartManager manager = getShopCart(shopId);
            if (!TextUtils.isEmpty(productId)) {
                for (CartItemModel item : manager.items.values()) {
                    if (item != null && productId.equals(item.getRealId())) {
                        productLeftNum -= item.getQuantity();
                    }
                }
            }
        }

        return productLeftNum;
    }

    public CartItemModel fillLeftNum(CartItemModel item) {
        if (item != null && !TextUtils.isEmpty(item.getShopId())) {
            ShoppingCartManager manager = getShopCart(item.getShopId());
            if (item != null && !TextUtils.isEmpty(item.getRealId())) {

                // Same subtraction as getRemainingStock, written back into the item, and that same
                // object is returned; an item already in the cart counts against its own stock.
                int leftNum = item.getLeftNum();
                for (CartItemModel temp : manager.items.values()) {
                    if (temp != null && item.getRealId().equals(temp.getRealId())) {
                        leftNum -= temp.getQuantity();
                    }
                }
                item.setLeftNum(leftNum);
            }
        }
        return item;
    }

    /**
     * 获取指定商家的服务类
     * 
     * @param shopId
     * @return
     */
    public ShoppingCartManager getShopCart(String shopId) {
        ShoppingCartManager manager;
        // A missing shop gets a new empty cart that is stored, so even read-only callers create
        // entries.
        if (shopCarts != null && shopCarts.containsKey(shopId)) {
            manager = shopCarts.get(shopId);
        }
        else {
            manager = new ShoppingCartManager();
            shopCarts.put(shopId, manager);
        }

        return manager;
    }

    /**
     * The page in front (the last to register) hears of every cart change; nothing is kept for
     * pages behind it.
     */
    public void registerCartChangeListener(ShoppingCartManager.CartChangeListener cartChangeListener) {
        this.cartChangeListener = cartChangeListener;
    }

    public void unregisterCartChangeListener(ShoppingCartManager.CartChangeListener cartChangeListener) {
        // Only the listener currently held is cleared, so a page that unregisters late cannot
        // remove one registered after it.
        if (this.cartChangeListener == cartChangeListener) {
            this.cartChangeListener = null;
        }
    }

    private void notifyCartChanged() {
        // The page listener is told first, then the registered cart change listener.
        if (listener != null) {
            listener.onCartChanged();
        }
        if (cartChangeListener != null) {
            cartChangeListener.onCartChanged();
        }
    }

    public ShopCartListener getListener() {
        return listener;
    }

    public void setDataController(
            DataSetController<NonCateringShopViewModel, NonCateringShopMenuItemModel> dataController) {
        this.dataController = dataController;
    }

    public void addCartItemWithSpec(CartItemModel cartItemModel,
            String coupons, String store) {
        // coupons and store are handed to addItemWithStore unchanged.
        getShopCart(cartItemModel.getShopId()).addItemWithStore(
                cartItemModel,
                coupons,
                store);
        EventBus.getDefault().post(new MessageEvent("add", Type.SHOPCART_EVENT));
        notifyCartChanged();
    }

    public void setListener(ShopCartListener shopCartListener) {
        listener = shopCartListener;
    }

    /**
     * Separate from menuCache; it holds whole ShopMenuModel objects, which getShopBrand and the
     * discount and logistics getters read by shop id.
     */
    private HashMap<String, ShopMenuModel> shopMenus = new HashMap<String, ShopMenuModel>();

    public void putShopMenu(String key, ShopMenuModel shopMenu) {
        shopMenus.put(key, shopMenu);
    }

    /**
     * 按菜单库存修正购物车，数量为0的商品从购物车中删除
     * 
     * @param shopId
     * @param menu
     */
    public void refreshCartAgainstMenu(String shopId,
            List<TakeoutMenu> menu) {
        // The menu is cached before clamping, so it is stored even if clamping throws.
        menuCache.put(shopId, menu);
        try {
            List<String> removeList = new ArrayList<String>();

            List<CartItemModel> list = getShopCart(shopId).getItemList();
            // Entries are clamped from the end of the list first; with shared stock the first
            // entry processed takes the whole overage, so this order decides which entry is cut.
            Collections.reverse(list);

            for (CartItemModel item : list) {

                // Groupons other than empty or "[]" select group clamping; otherwise the attribute
                // flag and then a feature id other than empty or "[]" choose among the other four
                // clamps.
                if (!TextUtils.isEmpty(item.getGroupons())
                        && !"[]".equals(item.getGroupons().trim())) { // goup
                    clampGroupItemQuantity(menu, item);
                }
                else {
                    if (item.isHavaAttr()) { // have attr
                        if (!TextUtils.isEmpty(item.getFeatureId())
                                && !"[]".equals(item.getFeatureId().trim())) { // feature
                            clampAttrFeatureItemQuantity(menu, item);
                        }
                        else { // normal
                            clampAttrItemQuantity(menu, item);
                        }
                    }
                    else {
                        if (!TextUtils.isEmpty(item.getFeatureId())
                                && !"[]".equals(item.getFeatureId().trim())) { // feature
                            clampFeatureItemQuantity(menu, item);
                        }
                        else { // normal
                            clampSimpleItemQuantity(menu, item);
                        }
                    }
                }

                // 减少到0以后从购物车中删除该项
                if (item.getQuantity() == 0) {
                    // Ids are collected here and removed after the loop, not while iterating; an
                    // exception stops the loop and skips every removal.
                    removeList.add(item.getId());
                }
            }

            for (String id : removeList) {
                // sInstance is this same object, so this is the cart that was clamped above.
                sInstance.getShopCart(shopId).removeById(id);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public ShopMenuModel getShopMenu(String key) {
        return shopMenus.get(key);
    }

    private String currentPageName;

    /**
     * The page that last sent its cart to confirm order; only it answers SHOPCAR_NEED_REFRESH.
     */
    public void setCurrentPageName(String currentPageName) {
        this.currentPageName = currentPageName;
    }

    public String getCurrentPageName() {
        return currentPageName;
    }

    /**
     * The brand of a shop whose menu is held here (e.g. "starbucks"), or null when none is.
     */
    public String getShopBrand(String shopId) {
        ShopMenuModel menu = shopMenus.get(shopId);
        return menu != null && menu.getShopInfo() != null ? menu.getShopInfo().getShopBrand() : null;
    }

    /**
     * Removes only the ShopMenuModel; the TakeoutMenu list in menuCache stays until removeMenus is
     * called.
     */
    public void removeShopMenu(String key) {
        shopMenus.remove(key);
    }

    /**
     * 设置点选的菜品
     */
    public void setSelectedItem(ShopMenuContentItemModel item) {
        selectedItem = item;
    }

    /**
     * 获取点选的菜品
     */
    public ShopMenuContentItemModel getSelectedItem() {
        return selectedItem;
    }

    /**
     * Removes only the cached TakeoutMenu list; shopMenus is untouched.
     */
    public void removeMenus(String key) {
        menuCache.remove(key);
    }

    /**
     * notifyCartChanged calls onCartChanged; this class never calls onCartViewChanged.
     */
    public interface ShopCartListener {
        public void onCartChanged();

        public void onCartViewChanged(View containerView);
    }

    /**
     * 清空购物车
     * 
     * @param shopId
     */
    public void clearShopCart(String shopId) {
        // Clears the map directly, creating an empty cart first if the shop had none.
        getShopCart(shopId).items.clear();
        EventBus.getDefault().post(new MessageEvent("clear", Type.SHOPCART_EVENT));
        notifyCartChanged();

    }

    public List<TakeoutMenu> getMenus(String key) {
        return menuCache.get(key);
    }

    /**
     * 获取购物车商品数
     * 
     * @return
     */
    public int getShopItemCount(String shopId) {
        // getShopCart creates a cart when none exists, so an unknown shop yields a new empty cart
        // and a count of 0.
        int count = 0;
        ShoppingCartManager shopManager = getShopCart(shopId);
        if (shopManager != null) {
            count = shopManager.getTotalQuantity();
        }

        return count;
    }

    /**
     * 获取商店商品总价
     * 
     * @return
     */
    public double getShopTotalPrice(String shopId) {
        double totalPrice = 0.0d;
        ShoppingCartManager shopManager = getShopCart(shopId);
        if (shopManager != null) {
            totalPrice = shopManager.getTotalPrice();
        }

        return totalPrice;
    }

    /**
     * 合并
     * 
     * @param item
     */
    public void mergeCartItem(CartItemModel item) {
        // A known id adds the incoming quantity to the stored entry, e.g. 2 plus 3 gives 5, and
        // the incoming object is not kept. An unknown id stores the object itself. An empty id
        // stores nothing, but the event and notification still go out.
        ShoppingCartManager shopCart = getShopCart(item.getShopId());
        if (!TextUtils.isEmpty(item.getId())) {
            if (shopCart.items.containsKey(item.getId())) {
                CartItemModel oldItem = shopCart.items.get(item.getId());
                oldItem.setQuantity(oldItem.getQuantity() + item.getQuantity());
            } else {
                shopCart.items.put(item.getId(), item);
            }
        }
        EventBus.getDefault().post(new MessageEvent("add", Type.SHOPCART_EVENT));
        notifyCartChanged();

    }

    public void putCartItem(CartItemModel item) {
        if (item != null) {
            ShoppingCartManager shopCart = getShopCart(item.getShopId());
            if (item != null && !TextUtils.isEmpty(item.getId())) {
                // Replaces any entry with the same id instead of adding the quantities.
                shopCart.items.put(item.getId(), item);
            }
            EventBus.getDefault().post(new MessageEvent("add", Type.SHOPCART_EVENT));
            notifyCartChanged();
        }
    }

    public void addCartItem(CartItemModel item) {
        if (item != null) {
            getShopCart(item.getShopId()).addCartItem(item);
            EventBus.getDefault().post(new MessageEvent("add", Type.SHOPCART_EVENT));
            notifyCartChanged();
        }

    }

    /**
     * 添加增量
     * 
     * @param item
     */
    public void appendCartItem(CartItemModel item) {
        // Same steps as mergeCartItem: quantities add up for a known id, and the object itself is
        // stored for a new one.
        ShoppingCartManager shopCart = getShopCart(item.getShopId());
        if (!TextUtils.isEmpty(item.getId())) {
            if (shopCart.items.containsKey(item.getId())) {
                CartItemModel oldItem = shopCart.items.get(item.getId());
                oldItem.setQuantity(oldItem.getQuantity() + item.getQuantity());
            } else {
                shopCart.items.put(item.getId(), item);
            }
        }
        EventBus.getDefault().post(new MessageEvent("add", Type.SHOPCART_EVENT));
        notifyCartChanged();
    }

    public DataSetController<NonCateringShopViewModel, NonCateringShopMenuItemModel> getDataController() {
        return dataController;
    }
    
	public void clearShopCarts() {
		try {
			// Drops every shop cart at once without posting an event or notifying listeners;
			// exceptions are ignored.
			if (shopCarts != null) {
				shopCarts.clear();
			}
		} catch (Exception e) {
		}
	}

    /**
     * 当前菜单页的拼单信息（店铺id和拼单id），由菜单页在菜单加载后设置
     */
    private SpellInfoModel spellInfo;

    /**
     * 加购动画层是否加在窗口上（否则加在Activity的decor view上）
     */
    private boolean showInWindow;

    public SpellInfoModel getSpellInfo() {
        return spellInfo;
    }

    public void setSpellInfo(SpellInfoModel spellInfo) {
        this.spellInfo = spellInfo;
    }

    public boolean isShowInWindow() {
        return showInWindow;
    }

    public void setShowInWindow(boolean showInWindow) {
        this.showInWindow = showInWindow;
    }

    // added by host-widgets: the shop menu's list mode, which PinterestLikeShopMenuItemView reads
    /** 菜单页的显示模式：true为分类列表，false为多列；尚未设置时为null */
    private Boolean cartEnabled;

    /** 最近一次setCartEnabled是否切换了显示模式 */
    private boolean modeChanged;

    public void setCartEnabled(boolean cartEnabled) {
        // modeChanged is true on the first call and whenever the value differs from the last one,
        // e.g. calls with true, true, false give true, false, true.
        modeChanged = this.cartEnabled == null || this.cartEnabled != cartEnabled;
        this.cartEnabled = cartEnabled;
    }

    /** 多列菜品在绑定时是否播放切换模式的动画 */
    public boolean needModeChangeAnim() {
        // Reading does not reset the flag; it holds until the next setCartEnabled.
        return modeChanged;
    }

    /**
     * 已缓存菜单的店铺满折信息，没有菜单时为null
     */
    public ShopMenuModel.ShopInfo.AllZheDiscountInfo getAllZheDiscountInfo(String shopId) {
        ShopMenuModel shopMenu = getShopMenu(shopId);
        return shopMenu != null && shopMenu.getShopInfo() != null ? shopMenu.getShopInfo().getAllZheDiscountInfo() : null;
    }

    /**
     * 已缓存菜单的店铺物流品牌，没有菜单时为null
     */
    public FrontLogisticsBrand getFrontLogisticsBrand(String shopId) {
        ShopMenuModel shopMenu = getShopMenu(shopId);
        return shopMenu != null && shopMenu.getShopInfo() != null ? shopMenu.getShopInfo().getFrontLogisticsBrand() : null;
    }

    /**
     * 该店购物车中以此菜品id为键的那一项的数量（单规格菜品）
     */
    public int getItemCount(String shopId, String itemId) {
        // Looks up by id with getItemById, so only an entry keyed exactly by itemId counts; a
        // missing entry gives 0.
        CartItemModel item = getShopCart(shopId).getItemById(itemId);
        return item == null ? 0 : item.getQuantity();
    }

    /**
     * 该店购物车中此菜品各规格、各套餐项的数量之和
     */
    public int getTotalItemCount(String shopId, String itemId) {
        // Sums the quantities of every entry whose real id equals itemId, e.g. two specs with 1
        // and 2 give 3; a null itemId gives 0.
        int count = 0;
        for (CartItemModel item : getShopCart(shopId).getItemList()) {
            if (itemId != null && itemId.equals(item.getRealId())) {
                count += item.getQuantity();
            }
        }
        return count;
    }
}
