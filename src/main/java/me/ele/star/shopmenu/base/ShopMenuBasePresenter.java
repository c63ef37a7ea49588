/*
 * Drives a shop-menu screen: it reads the launch intent, fetches the shop's menu over HTTP, and
 * hands the parsed model to a `ShopMenuFragmentView` while keeping the shared `ShopCarManager2`
 * cart state in step. The flow runs `initParams` (or `handleIntent`), then `loadShopMenu`, then
 * the task callbacks, then `parseShopMenu`, then `handleDeepLinkDish`, and from there back to the
 * cart manager depending on business and region status. Events arriving through EventBus in
 * `onEvent` trigger reloads, cart refreshes and view updates, so the view must be attached through
 * `attachViewAndRegister` before events are expected. Checkout goes from `onSubmitOrder` to
 * `checkAndConfirmOrder`, which either points the user at a required category or routes to order
 * confirmation. Subclasses fill in six abstract hooks for tracking, dish detail updates and extra
 * view binding.
 */
package me.ele.star.shopmenu.base;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;

import com.rallavik.bumblebee.RouteBuilder;

import de.greenrobot.event.EventBus;

import app.network.HttpTask;
import app.network.SpmEventHelper;
import app.network.SpmTracker;
import app.network.UserSession;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.ele.star.shopmenu.R;
import me.ele.star.shopmenu.model.OrderAgainModel;
import me.ele.star.shopmenu.model.ShopMenuContentItemModel;
import me.ele.star.shopmenu.model.ShopMenuModel;
import me.ele.star.shopmenu.model.ShopMenuWelfareActInfo;
import me.ele.star.shopmenu.model.SpellInfoModel;
import me.ele.star.shopmenu.model.shopcar.CartItemModel;
import me.ele.star.shopmenu.net.task.CheckCategoryTask;
import me.ele.star.shopmenu.net.task.ShopGameTask;
import me.ele.star.shopmenu.net.task.ShopMenuTask;
import me.ele.star.shopmenu.shopcar.ShopCarManager2;
import me.ele.star.waimaihostutils.base.mvp.BasePresenter2;
import me.ele.star.waimaihostutils.base.mvp.ViewCallback;
import me.ele.star.waimaihostutils.event.MessageEvent;
import me.ele.star.waimaihostutils.net.callback.HttpCallBack;
import me.ele.star.waimaihostutils.stat.DATraceManager;
import me.ele.star.waimaihostutils.stat.StatReporter2;
import me.ele.star.waimaihostutils.utils.NetworkUtils;
import me.ele.star.waimaihostutils.utils.NumberUtils;
import me.ele.star.waimaihostutils.utils.CommonUtils;
import me.ele.star.waimaihostutils.widget.ShopMenuCountDownView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Generic over the fragment view type; calls cast `getViewInterface()` back to
 * `ShopMenuFragmentView`, and most of them first check `isViewAttached()` because network
 * callbacks can arrive after the view is gone.
 */
public abstract class ShopMenuBasePresenter<V extends ShopMenuFragmentView> extends BasePresenter2<V> {
    /**
     * Intent extra keys read by `initParams` and `handleIntent`; `EXTRA_ORDER_ID` doubles as the
     * parameter name passed to the confirm-order route.
     */
    public static final String EXTRA_SHOP_ID = "shop_id";
    public static final String EXTRA_ORDER_ID = "order_id";
    public static final String EXTRA_SHOP_NAME = "shop_name";
    public static final String EXTRA_BD_EXPRESS = "bd_express";
    public static final String EXTRA_ORDER_AGAIN = "order_agin";
    public static final String EXTRA_ADD_TO_SHOPCART = "add_2_shopcart";
    public static final String EXTRA_GAME_ID = "game_id";
    public static final String EXTRA_CATEGORY_ID = "category_id";
    public static final String EXTRA_DISH_ID = "dish_id";
    public static final String EXTRA_MULTI_DISH_ID = "multi_dish_id";
    public static final String EXTRA_DISH_ACTIVITY_ID = "dish_activity_id";
    public static final String EXTRA_FROM_ZHINAN_DISH_IDS = "from_zhinan_dish_ids";
    public static final String EXTRA_JIANSHENCAN_ORDER = "jianshencanorder";

    /**
     * Most recent menu load; replaced on every `loadShopMenu` call, read by `parseShopMenu`, and
     * cancelled through `cancelLoad`.
     */
    public ShopMenuTask shopMenuTask;

    /**
     * Shop whose menu and cart state this presenter works on; it keys every `ShopCarManager2` call
     * and may be null if the intent lacked the extra.
     */
    public String shopId = "";

    public String orderId = "";

    /**
     * True only when an order id arrived together with a true order-again flag; on a first
     * (non-reload) successful load it makes the presenter submit that order instead of refreshing
     * the cart.
     */
    public boolean orderAgain;

    public String categoryId = "";
    public String dishId = "";
    public String multiDishId = "";
    public String dishActivityId = "";

    public String gameId = "";

    public String fromZhinanDishIds = "";

    /**
     * 判断是否需要添加到购物车
     */
    public boolean addToShopcart = false;

    /**
     * Parsed menu of the last successful load; set to null when the response has no categories, so
     * the null checks in the status methods double as a "nothing loaded" test.
     */
    public ShopMenuModel shopMenuModel;
    /**
     * Categories from the last model that had any, and the list that deep-link index lookups run
     * against.
     */
    public List<ShopMenuModel.TakeoutMenu> takeoutMenus;

    public CheckCategoryTask shopCheckTask;

    /**
     * Set by `showShopInfo` from the view's same-shop check; `onSubmitOrder` does nothing until it
     * is true.
     */
    public boolean shopInfoShown = false;

    /**
     * Position of the deep-linked category and dish inside `takeoutMenus`, with -1 meaning not
     * found; reset at the start of each load so a previous shop's match cannot leak into the next
     * lookup.
     */
    public int categoryIndex = -1;
    public int dishIndex = -1;

    /**
     * Value passed to the confirm-order route as `order_jianshencan`; taken from the cart manager
     * and forced to "0" when empty.
     */
    public String jianshencanId;

    @Override
    public void attachView(V viewInterface) {
        attachViewAndRegister(viewInterface);
    }

    /**
     * Attaches the view first and only then subscribes to EventBus, so event handlers that check
     * `isViewAttached()` already see the view; every call must be balanced by `detachView` to drop
     * the subscription.
     */
    public void attachViewAndRegister(V viewInterface) {
        super.attachView(viewInterface);
        // 订阅事件
        EventBus.getDefault().register(this);
    }

    /**
     * Unsubscribes after detaching, so no handler runs on this presenter once the screen is gone.
     */
    @Override
    public void detachView() {
        super.detachView();
        // 取消订阅事件
        EventBus.getDefault().unregister(this);
    }

    /**
     * 获取传递过来的参数
     */
    public void initParams() {
        // Reads the launch extras into fields, tells the cart manager which shop is current, then
        // loads the menu. With a view attached and no network, it sets the tab index to 101 and
        // returns early, so the game id and the zhinan dish ids are left unread and no request is
        // made.
        Intent intent = getActivity().getIntent();

        addToShopcart = intent.getBooleanExtra(EXTRA_ADD_TO_SHOPCART, false);
        categoryId = intent.getStringExtra(EXTRA_CATEGORY_ID);
        dishId = intent.getStringExtra(EXTRA_DISH_ID);
        multiDishId = intent.getStringExtra(EXTRA_MULTI_DISH_ID);
        dishActivityId = intent.getStringExtra(EXTRA_DISH_ACTIVITY_ID);
        shopId = intent.getStringExtra(EXTRA_SHOP_ID);

        //健身仓进入添加id
        jianshencanId = ShopCarManager2.getInstance().getJianshencanId();
        // An empty or null id from the cart manager becomes "0", so the route parameter always
        // carries a value.
        jianshencanId = TextUtils.isEmpty(jianshencanId) ? "0" : jianshencanId;
        ShopCarManager2.getInstance().setCurrentShopId(shopId);
        // Order fields change only when a non-empty order id is present; otherwise the defaults or
        // values from an earlier intent stay in place.
        if (intent.hasExtra(ShopMenuBasePresenter.EXTRA_ORDER_ID) && !TextUtils.isEmpty(intent.getStringExtra(ShopMenuBasePresenter.EXTRA_ORDER_ID))) {
            orderId = intent.getStringExtra(EXTRA_ORDER_ID);
            orderAgain = (intent.hasExtra(EXTRA_ORDER_AGAIN) && intent.getBooleanExtra(EXTRA_ORDER_AGAIN, false));
        }

        if (isViewAttached()) {
            // 添加到购物车的，如果有分类id，那么切换到这个页签，否则默认隐藏: the views have no such tab; a
            // link's category and dish are selected once the menu has loaded (handleDeepLinkDish).

            // 传递购物车的shopid
            ((ShopMenuFragmentView) getViewInterface()).showTitle(shopId);
            
            // A network type of 0 is treated as offline here and in `onSubmitOrder`.
            if (NetworkUtils.getNetworkType(getActivity()) == 0) {
                ((ShopMenuFragmentView) getViewInterface()).setTabIndex(101);
                return;
            }
        }
        if (intent.hasExtra(EXTRA_GAME_ID)) {
            gameId = intent.getStringExtra(EXTRA_GAME_ID);
        }
        if (intent.hasExtra(EXTRA_FROM_ZHINAN_DISH_IDS)) {
            fromZhinanDishIds = intent.getStringExtra(EXTRA_FROM_ZHINAN_DISH_IDS);
        }

        // Loading happens last, so `gameId` and `fromZhinanDishIds` are already set when the task
        // is built and when `requestGame` fires from the callbacks.
        loadData();
    }

    /**
     * 基于intent中的shopid加载数据
     */
    public void loadData() {
        // 加载页面
        loadShopMenu(shopId);
    }

    /**
     * Single EventBus entry point; it dispatches on the event type, and each branch touches the
     * view only when it is attached, except where noted.
     */
    public void onEvent(MessageEvent event) {
        if (event != null) {
            if (event.getType() == MessageEvent.Type.SHOPCART_EVENT) {
                if ("orderagain".equals(event.key)) {
                    StatReporter2.sendStatistic("order.again.success", "click");
                    // The order-again click statistic is sent only when the cart has items,
                    // because `buildOrderAgainParams` returns null for an empty cart.
                    String params = buildOrderAgainParams();
                    //购物车下单跟踪
                    if (!TextUtils.isEmpty(params) && isViewAttached()) {
                        StatReporter2.sendEvent("order.again.click", ((ShopMenuFragmentView) getViewInterface()).getShopId(),
                                "click", params);
                    }

                    // If the cart state carries a tip, it is shown only while `isOutOfService()`
                    // is false; with no tip, the error view is hidden instead.
                    if (!TextUtils.isEmpty(ShopCarManager2.getInstance().getCartState(shopId).getTip())) {
                        if (!isOutOfService()) { // 在营业时间内才换地址
                            ((ShopMenuFragmentView) getViewInterface()).showMessage(ShopCarManager2.getInstance().getCartState(shopId).getTip());
                        }
                    } else if (isViewAttached()) {
                        ((ShopMenuFragmentView) getViewInterface()).hideError();
                    }
                }
            } else if (event.getType() == MessageEvent.Type.SHOPMENUDISKDETAILCHANGE) {
                if (event.getPayload() != null) {
                    updateDishDetails((String[]) event.getPayload());
                }
            } else if (event.getType() == MessageEvent.Type.CALLBACK_ADDRESS_CHANGED) {
                // A changed address forces a reload with `reload` true, which stops `onSuccess`
                // from submitting an order-again a second time.
                loadShopMenu(shopId, true);
            } else if (event.getType() == MessageEvent.Type.SHOP_MENU_DISK_DETAILS_PLUS) {
                if (isViewAttached()) {

                    // 从商品详情页过来，添加商品加号
                    ((ShopMenuFragmentView) getViewInterface()).setEnabled(true);
                }
            } else if (event.getType() == MessageEvent.Type.SHOPCAR_NEED_REFRESH) {
                // The subclass decides through `needsCartRefresh` whether to react; the event's
                // key is passed to the cart manager as the shop to refresh.
                if (isViewAttached() && needsCartRefresh()) {
                    ((ShopMenuFragmentView) getViewInterface()).hideError();
                    ShopCarManager2.getInstance().refreshItemList(getActivity(), event.key);
                }
            } else if (event.getType() == MessageEvent.Type.PROCESS_BUY_NUMBER) {
                if (isViewAttached()) {
                    ((ShopMenuFragmentView) getViewInterface()).processBuyNumber();
                }
            }
        }
    }

    /**
     * Consumes the add-to-cart request once the cart actually holds items: it clears the flag so
     * this runs at most once per request, then hides the error view.
     */
    public void showShopCarAfterAdd() {
        if (addToShopcart && CommonUtils.isListNotEmpty(ShopCarManager2.getInstance().getCartState(shopId).getCartItems()) && isViewAttached()) {
            addToShopcart = false;
            ((ShopMenuFragmentView) getViewInterface()).hideError();
        }
    }

    /**
     * 展示商户信息
     */
    public void showShopInfo() {
        if (isViewAttached() && shopMenuModel != null) {
            // Records whether the view is already showing this shop's info; checkout in
            // `onSubmitOrder` is gated on this result.
            shopInfoShown = ((ShopMenuFragmentView) getViewInterface()).isSameShop(shopId, shopMenuModel.getShopInfo());
        }
    }

    /**
     * 取消加载请求
     */
    public void cancelLoad() {
        // Only the latest task can be cancelled, since each load overwrites `shopMenuTask`.
        if (shopMenuTask != null) {
            shopMenuTask.cancel();
        }
    }

    /**
     * init shopcart in local
     */
    public void initLocalShopCar() {
        // Loads the persisted cart for the shop; when none exists, calling `getCartState` is
        // relied on to give the shop a cart state before the menu arrives.
        ShopCarManager2.getInstance().loadShopCar(shopId);
        if (!ShopCarManager2.getInstance().hasShopCar(shopId)) {
            ShopCarManager2.getInstance().getCartState(shopId);
        }
    }

    /**
     * 页面加载, 请求默认不是强制刷新
     *
     * @param shopId
     */
    public void loadShopMenu(String shopId) {
        loadShopMenu(shopId, false);
    }

    /**
     * Shows the empty view, then starts a menu request with the user's saved coordinates; nothing
     * is requested when no activity is available. With `reload` false, a successful response may
     * submit an order-again; with true it only refreshes the cart.
     */
    public void loadShopMenu(String shopId, final boolean reload) {
        if (isViewAttached()) {
            ((ShopMenuFragmentView) getViewInterface()).showEmptyView();
        }
        if (this.getActivity() != null) {
            // The anonymous callback reads `shopMenuTask` and the presenter fields when it runs,
            // so a newer load replaces what these callbacks see.
            shopMenuTask = new ShopMenuTask(new HttpCallBack() {
                @Override
                public void onStart(HttpTask result) {
                    if (isViewAttached()) {
                        ((ShopMenuFragmentView) getViewInterface()).showProgress();
                        // Indexes are cleared before parsing so `handleDeepLinkDish` starts its
                        // search from "not found".
                        resetIndexes();
                    }
                }

                @Override
                public void onSuccess(HttpTask result) {
                    // 取消进度条
                    if (isViewAttached()) {
                        ((ShopMenuFragmentView) getViewInterface()).hideProgress();
                    }
                    // Parsing fills `shopMenuModel`, or leaves it null when there are no
                    // categories, and drives the view binding and deep-link jump before the status
                    // branches below run.
                    parseShopMenu();
                    // An empty menu sets tab index 107 and skips every cart and status step.
                    if (shopMenuModel == null) {
                        if (isViewAttached()) {
                            ((ShopMenuFragmentView) getViewInterface()).setTabIndex(107);
                        }
                    } else {
                        if (isViewAttached()) {
                            ((ShopMenuFragmentView) getViewInterface()).getHeaderView();
                            ((ShopMenuFragmentView) getViewInterface()).finishLoading();
                        }
                        trackEvent("shopmenupg", "ready");

                        // 发送数据已准备好的消息
                        EventBus.getDefault().post(
                                new MessageEvent(ShopMenuBasePresenter.this.shopId, MessageEvent.Type.SHOP_MENU_DATA_DONE, shopMenuModel));

                        // Branch order matters: the out-of-service check wins over out-of-region.
                        // An out-of-service shop gets `setShopInfo(0)` and a game report with
                        // index 1. An out-of-region shop gets `setShopInfo(1)` and a cart refresh
                        // unless this is an order-again. Otherwise the normal path runs.
                        if (isOutOfService()) {
                            if (isViewAttached()) {
                                ((ShopMenuFragmentView) getViewInterface()).setShopInfo(0, shopMenuModel.getShopInfo());
                            }

                            requestGame(1);
                        } else if (isOutOfRegion()) {
                            if (!orderAgain) {
                                ShopCarManager2.getInstance().refreshItemList(getActivity(), ShopMenuBasePresenter.this.shopId);
                            }
                            if (isViewAttached()) {
                                ((ShopMenuFragmentView) getViewInterface()).setShopInfo(1, shopMenuModel.getShopInfo());
                            }
                        } else {
                            // On a first load with order-again set, the earlier order is submitted
                            // straight away. A reload, or a plain visit, refreshes the cart and
                            // lets the subclass show it.
                            if (!reload && orderAgain) {
                                if (orderAgain) {
                                    ShopCarManager2.getInstance().submitOrder(getActivity(), ShopMenuBasePresenter.this.shopId, orderId);
                                }
                            } else {
                                ShopCarManager2.getInstance().refreshItemList(getActivity(), ShopMenuBasePresenter.this.shopId);
                                showCartAfterSave();
                            }
                        }
                        // Runs for every non-empty menu, whatever the branch above.
                        updateCountDown();
                    }
                }

                @Override
                public void onException(HttpTask response, EXCEPTION_TYPE exceptionType, Exception e) {
                    if (isViewAttached()) {
                        // 取消进度条
                        ((ShopMenuFragmentView) getViewInterface()).hideProgress();
                        ((ShopMenuFragmentView) getViewInterface()).showError();
                        ((ShopMenuFragmentView) getViewInterface()).setTabIndex(105);
                    }
                }
            }, this.getActivity().getApplicationContext(), shopId, UserSession.getLatitude(), UserSession.getLongitude(), fromZhinanDishIds);
            shopMenuTask.execute();
        }
    }

    /**
     * 判断显示倒计时还是营业状态
     */
    private void updateCountDown() {
        if (shopMenuModel != null && isViewAttached()) {
            // A positive switch time means the shop is about to change state. In that case the
            // cart hides its usual business status, and the view shows a countdown only when the
            // shop is out of service or resting.
            int showSwitchTime = shopMenuModel.getShopInfo().getShowSwitchTime();
            // For example, `showSwitchTime` 600 with business status 3: the business status is
            // hidden and a `REST_SOON` countdown of 600 is shown. With a value of 0, the business
            // status is shown and no countdown is set.
            if (showSwitchTime > 0) {
                ShopCarManager2.getInstance().getCartState(shopId).setShowBusinessStatus(false);
                // 店铺即将营业
                if (isOutOfService()) {
                    ((ShopMenuFragmentView) getViewInterface()).setShopStatus(showSwitchTime, ShopMenuCountDownView.ShopStatus.OPEN_SOON);
                    // 店铺即将休息
                } else if (isRest()) {
                    ((ShopMenuFragmentView) getViewInterface()).setShopStatus(showSwitchTime, ShopMenuCountDownView.ShopStatus.REST_SOON);
                }
            } else {
                ShopCarManager2.getInstance().getCartState(shopId).setShowBusinessStatus(true);
            }
        }
    }

    public void resetIndexes() {
        categoryIndex = -1;
        dishIndex = -1;
    }

    /**
     * Gives every category a usable id and copies that category's id onto each of its dishes, so
     * cart and menu code can group dishes by category id.
     */
    private void fixCategoryIds(List<ShopMenuModel.TakeoutMenu> takeoutMenus) {
        for (ShopMenuModel.TakeoutMenu takeoutMenu : takeoutMenus) {
            if (TextUtils.isEmpty(takeoutMenu.getCategoryId())) {
                // Categories without an id get a generated id with a "fake_" prefix, unique within
                // the run through `CommonUtils.nextId()`.
                takeoutMenu.setFakeCategoryId("fake_" + CommonUtils.nextId());
            }

            // Each dish is stamped with whatever `getCategoryId()` reports once the category has
            // been adjusted.
            for (ShopMenuContentItemModel itemModel : takeoutMenu.getData()) {
                itemModel.setCategory_id(takeoutMenu.getCategoryId());
            }
        }
    }

    /**
     * Turns the finished task's result into fields, shared cart state and view calls, in a fixed
     * order: the ids are fixed before the menu is saved and shown, the views are bound before the
     * deep-link jump, and the dish counts are refreshed last. Any exception is caught and printed,
     * which leaves the fields as far as they had been set.
     */
    private void parseShopMenu() {
        try {
            shopMenuModel = shopMenuTask.getModel().getResult();
            // Runs before the category check, so welfare info reaches the cart state even for a
            // menu with no categories.
            parseWelfareInfo();
            if (shopMenuModel != null) {
                // When the result is null, `takeoutMenus` keeps its earlier value and the size
                // check below decides the outcome.
                takeoutMenus = shopMenuModel.getTakeoutMenu();
            }
            // Only a non-empty category list counts as a loaded menu; anything else nulls the
            // model so `onSuccess` takes the empty path.
            if (takeoutMenus != null && takeoutMenus.size() > 0) {
                // 调整分类id
                fixCategoryIds(takeoutMenus);

                // The menu is stored in the cart manager under the shop id after the ids are
                // fixed, so readers there see the adjusted ids.
                saveShopMenu();

                saveBrandType();

                // 添加拼单信息
                if (shopMenuModel.getShopInfo() != null) {
                    SpellInfoModel spellInfoModel = new SpellInfoModel(shopMenuModel.getShopInfo().getSpellInfo());
                    spellInfoModel.setShopId(shopId);
                    ShopCarManager2.getInstance().setSpellInfoModel(spellInfoModel);
                }

                if (CommonUtils.isListNotEmpty(shopMenuModel.getShopMktInfos())) {
                    ShopCarManager2.getInstance().getCartState(shopId).setShopMktInfos(shopMenuModel.getShopMktInfos());
                }

                // Categories reach the view before the shop info check and the full model binding.
                if (isViewAttached()) {
                    ((ShopMenuFragmentView) getViewInterface()).showCategories(takeoutMenus);
                }
                showShopInfo();

                bindShopMenu();

                bindMenuViews();

                // 跳转到特定分类
                handleDeepLinkDish();

                // Dish counts are refreshed after the deep-link step, which may already have
                // refreshed them once for a matched dish.
                refreshDishCount();
            } else {
                // Marks the response as empty for `onSuccess`.
                shopMenuModel = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void refreshShopView() {
        if (isViewAttached()) {
            ((ShopMenuFragmentView) getViewInterface()).refreshShopView();
        }
    }

    /**
     * Moves the view to the page whose category id matches. The loop does not stop at a match, so
     * with duplicate ids the last one wins; it needs a loaded `shopMenuModel`.
     */
    public void scrollToCategory(String categoryId) {
        if (!TextUtils.isEmpty(categoryId) && getViewInterface() != null) {
            for (int i = 0; i < shopMenuModel.getTakeoutMenu().size(); i++) {
                if (categoryId.equals(shopMenuModel.getTakeoutMenu().get(i).getCategoryId())) {
                    ((ShopMenuFragmentView) getViewInterface()).setPageIndex(i);
                }
            }
        }
    }

    /**
     * Acts on the dish target from the intent. With a `dishId`, it finds the category (preferring
     * the dish activity id, else the category id), then the dish, and either jumps to it with an
     * optional add-to-cart or falls back to the category page. With only a `multiDishId`, it
     * schedules an add of that id. `onJumpDone` is sent to the view in every case.
     */
    public void handleDeepLinkDish() {
        boolean jumpToShopDish = false;
        if (!TextUtils.isEmpty(dishId)) {
            // The first index matching either rule stops the scan. For example, with categories [A
            // id "10", B id "20" with activity "x"], a `categoryId` of "10" and a `dishActivityId`
            // of "x", index 0 matches by category id before B is reached, so `categoryIndex`
            // becomes 0.
            for (int i = 0; i < takeoutMenus.size(); i++) {
                if (!TextUtils.isEmpty(dishActivityId) && dishActivityId.equals(takeoutMenus.get(i).getDishActivityId())) {
                    categoryIndex = i;
                    break;
                } else if (categoryIndex < 0 && !TextUtils.isEmpty(categoryId) && categoryId.equals(takeoutMenus.get(i).getCategoryId())) {
                    categoryIndex = i;
                    break;
                }
            }

            // The dish search only looks inside the chosen category, comparing each item id to
            // `dishId`.
            if (categoryIndex >= 0) {
                for (int i = 0; i < takeoutMenus.get(categoryIndex).getData().size(); i++) {
                    if (dishId.equals(takeoutMenus.get(categoryIndex).getData().get(i).getItemId())) {
                        dishIndex = i;
                        break;
                    }
                }
            }

            // Both indexes found: the view is scrolled to the dish, and the add-to-cart attempt is
            // delayed by 100 ms on a handler for the current thread's looper; `onJumpDone` is then
            // sent from inside that runnable rather than from the check at the end.
            if (categoryIndex >= 0 && dishIndex >= 0) {
                if (isViewAttached()) {
                    ((ShopMenuFragmentView) getViewInterface()).setOffset(categoryIndex, dishIndex);
                }

                refreshDishCount();
                // 跳到首页后自动把某个菜加进购物车
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The indexes are read when the runnable runs, and the dish must pass
                        // `canAddToShopCar`; otherwise the pending add-to-cart request is dropped.
                        ShopMenuContentItemModel itemModel = takeoutMenus.get(categoryIndex).getData().get(dishIndex);

                        if (addToShopcart && canAddToShopCar(itemModel)) {
                            ShopCarManager2.getInstance().addItem(getActivity(), new CartItemModel(itemModel), null);
                        } else {
                            addToShopcart = false;
                        }

                        if (isViewAttached()) {
                            ((ShopMenuFragmentView) getViewInterface()).onJumpDone();
                        }
                    }
                }, 100);

                jumpToShopDish = true;
            } else if (categoryIndex >= 0) {
                if (isViewAttached()) {
                    ((ShopMenuFragmentView) getViewInterface()).setPageIndex(categoryIndex);
                }
                addToShopcart = false;
                requestGame(2);
            } else {
                addToShopcart = false;
                requestGame(2);
            }
        } else if (!TextUtils.isEmpty(multiDishId)) {

            // 跳到首页后自动把某个菜加进购物车
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // A cart item for the combined dish is built from the shop id and
                    // `multiDishId`. Since this branch leaves `jumpToShopDish` false, the view
                    // gets `onJumpDone` once from the final check now and again when this runs.
                    CartItemModel itemModel = new CartItemModel();
                    itemModel.setShopId(shopId);
                    itemModel.setSi_id(multiDishId);
                    // The real id is derived from the string's `hashCode`, so the same
                    // `multiDishId` always maps to the same id.
                    itemModel.setRealId(String.valueOf(multiDishId.hashCode()));

                    if (addToShopcart) {
                        ShopCarManager2.getInstance().addItem(getActivity(), itemModel, null);
                    } else {
                        addToShopcart = false;
                    }

                    if (isViewAttached()) {
                        ((ShopMenuFragmentView) getViewInterface()).onJumpDone();
                    }

                }
            }, 100);
        }
        // Covers every path that did not schedule a dish jump, including a missing `dishId`.
        if (!jumpToShopDish && isViewAttached()) {
            ((ShopMenuFragmentView) getViewInterface()).onJumpDone();
        }
    }

    /**
     * Stores the current model under the shop id in the shared cart manager, where cart code reads
     * it.
     */
    public void saveShopMenu() {
        ShopCarManager2.getInstance().putShopMenu(shopId, shopMenuModel);
    }

    public void saveBrandType() {
        if (shopMenuModel.getShopInfo() != null) {
            ShopCarManager2.getInstance().getCartState(shopId).setBrandType(shopMenuModel.getShopInfo().getBrandType());
        }
    }

    /**
     * Switches to the shop named in a new intent. It clears the order-again fields and re-reads
     * them from the intent, then reloads without `reload`, so a fresh order-again can still be
     * submitted. An intent without a shop id is ignored. Dish, category, and add-to-cart extras
     * are not re-read.
     */
    public void handleIntent(Intent intent) {
        if (intent != null) {
            String id = intent.getStringExtra(ShopMenuBasePresenter.EXTRA_SHOP_ID);
            if (!TextUtils.isEmpty(id)) {
                shopId = id;
                ShopCarManager2.getInstance().setCurrentShopId(shopId);
                orderId = "";
                orderAgain = false;

                // Same order-id rule as in `initParams`: the id must be present and non-empty
                // before the order-again flag is read.
                if (intent.hasExtra(ShopMenuBasePresenter.EXTRA_ORDER_ID)
                        && !TextUtils.isEmpty(intent.getStringExtra(ShopMenuBasePresenter.EXTRA_ORDER_ID))) {
                    orderId = intent.getStringExtra(EXTRA_ORDER_ID);
                    orderAgain = (intent.hasExtra(EXTRA_ORDER_AGAIN) && intent.getBooleanExtra(EXTRA_ORDER_AGAIN, false));
                }

                this.loadShopMenu(shopId);
            }
        }
    }

    /**
     * True when the parsed business status is 1 or 4, and false when no menu is loaded; it expects
     * `getShopInfo()` to be non-null once a model exists.
     */
    public boolean isOutOfService() {
        boolean isOPEN = false;
        if (shopMenuModel != null) {
            int status = NumberUtils.parseInt(shopMenuModel.getShopInfo().getBusinessStatus());
            if (status == 1 || status == 4) {
                isOPEN = true;
            }
        }

        return isOPEN;
    }

    /**
     * True only when the parsed business status is 3 and a menu is loaded; `updateCountDown` uses
     * it to choose the rest-soon countdown.
     */
    public boolean isRest() {
        boolean isREST = false;
        if (shopMenuModel != null) {
            int status = NumberUtils.parseInt(shopMenuModel.getShopInfo().getBusinessStatus());
            if (status == 3) {
                isREST = true;
            }
        }
        return isREST;
    }

    /**
     * Copies welfare message and link into the cart state for entries of type "mian"; with several
     * such entries, each call overwrites the last, so the final one sticks.
     */
    private void parseWelfareInfo() {
        if (shopMenuModel != null && shopMenuModel.getShopInfo() != null &&
                CommonUtils.isListNotEmpty(shopMenuModel.getShopInfo().getWelfareActInfo())) {
            for (ShopMenuWelfareActInfo info : shopMenuModel.getShopInfo().getWelfareActInfo()) {
                // The constant is written first so a null type is simply skipped.
                if ("mian".equals(info.getType())) {
                    ShopCarManager2.getInstance().getCartState(shopId).setWelfareInfo(info.getMsg(), info.getUrl());
                }
            }
        }
    }

    /**
     * Only the exact string "0" counts as out of region; any other value, or no loaded model,
     * returns false.
     */
    public boolean isOutOfRegion() {
        if (shopMenuModel != null && shopMenuModel.getShopInfo().getIsInRegion().equals("0")) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Decides whether a dish may be added from this screen and sets the matching message on the
     * view when it may not. Checks run in order: shop out of service, sold out, off sale, then
     * multi-attribute or set-meal items, which always return false. A null item only faces the
     * service check.
     */
    public boolean canAddToShopCar(ShopMenuContentItemModel item) {
        boolean canAdd = true;

        if (isOutOfService()) {// 店铺不在营业
            if (isViewAttached()) {
                ((ShopMenuFragmentView) getViewInterface()).setCount(R.string.waimai_shoplist_adapter_item_buss_status_outserver);
            }
            canAdd = false;
        } else if (item != null) {
            // Both flags go through `NumberUtils.parseInt`, and only a value of 2 blocks the add
            // here.
            int saled = NumberUtils.parseInt(item.getSaledOut());
            int onsale = NumberUtils.parseInt(item.getOnSale());
            if (saled == 2) {
                if (isViewAttached()) {
                    ((ShopMenuFragmentView) getViewInterface()).setCount(R.string.waimai_shopmenu_adapter_item_sale_over);
                }
                canAdd = false;
            } else if (onsale == 2) {
                if (isViewAttached()) {
                    ((ShopMenuFragmentView) getViewInterface()).setCount(R.string.waimai_shopmenu_adapter_item_out_sale);
                }
                canAdd = false;
            } else if (item.isMultiAttrItem()) {// 多属性商品需要进入详情购买
                if (addToShopcart) {
                    canAdd = false;
                }
                canAdd = false;
            } else if (item.isGroups()) {//套餐
                canAdd = false;
            }
        }

        return canAdd;
    }

    /**
     * Returns false only when `category` is the last category and `dish` is its last index or one
     * past it. For example, with 3 categories and 5 dishes in the last one, (2, 4) and (2, 5) give
     * false and (1, 4) gives true. An exception, such as no model or a bad index, leaves the
     * result true.
     */
    public boolean isNotLastPosition(int category, int dish) {
        boolean isLastLocation = true;
        try {
            isLastLocation = !(category == shopMenuModel.getTakeoutMenu().size() - 1
                    && (dish == shopMenuModel.getTakeoutMenu().get(category).getData().size() - 1
                    || dish == shopMenuModel.getTakeoutMenu().get(category).getData().size()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isLastLocation;
    }

    /**
     * Asks the back end for the shop's cart again, after a message about it was dismissed.
     */
    public void refreshCartView() {
        ShopCarManager2.getInstance().refreshItemList(getActivity(), shopId);
    }

    /**
     * 购物车不为空时展示购物车
     */
    public void showShopCarIfNotEmpty() {
        if (isViewAttached() && CommonUtils.isListNotEmpty(ShopCarManager2.getInstance().getCartState(shopId).getCartItems())) {
            ((ShopMenuFragmentView) getViewInterface()).hideError();
        }
    }

    /**
     * Concatenates product id and quantity for every groupon entry whose parsed quantity is above
     * 0, with no separator between values; null groups are skipped.
     */
    private String buildGrouponProducts(List<OrderAgainModel.Groupons> groupons) {
        StringBuilder products2 = new StringBuilder();
        for (OrderAgainModel.Groupons newGroup : groupons) {
            if (newGroup != null) {
                for (OrderAgainModel.IDs ids : newGroup.getIds()) {
                    // The single `&` evaluates both sides, so the quantity is parsed even when
                    // `ids` is null.
                    if (ids != null & NumberUtils.parseInt(ids.getProductQuantity()) > 0) {
                        products2.append(ids.getProductId() + ids.getProductQuantity());
                    }
                }
            }
        }
        return products2.toString();
    }

    /**
     * Builds the order-again tracking payload as
     * {"common":{"dish_ids":[...],"shop_id":...,"shuttering":"newtemplet"}} from the cart's item
     * ids. It returns null for an empty cart or a JSON error, which the caller treats as "send
     * nothing".
     */
    private String buildOrderAgainParams() {
        try {
            List<CartItemModel> lists = ShopCarManager2.getInstance().getCartState(shopId).getCartItems();
            if (CommonUtils.isListNotEmpty(lists)) {
                JSONObject common = new JSONObject();
                JSONArray ids = new JSONArray();
                for (int i = 0; i < lists.size(); i++) {
                    ids.put(lists.get(i).getId());
                }

                JSONObject dishes = new JSONObject();
                dishes.put("dish_ids", ids);
                dishes.put("shop_id", shopId);
                dishes.put("shuttering", "newtemplet");
                common.put("common", dishes);
                // Only the filled-cart path returns a payload; every other path falls through to
                // null.
                return common.toString();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Checkout entry point: offline users get a network message. Otherwise the order check starts
     * only when this shop's info is shown and the cart manager is not already submitting, which
     * keeps a second tap from starting a second check.
     */
    public void onSubmitOrder() {
        // 1、没网络，提示
        if (NetworkUtils.getNetworkType(getActivity()) == 0) {
            if (isViewAttached()) {
                ((ShopMenuFragmentView) getViewInterface()).setCount(R.string.waimai_showtips_net_error);
            }
            return;
        }

        // When either condition fails, the tap is ignored silently.
        if (shopInfoShown && !ShopCarManager2.getInstance().isSubmitting()) {
            checkAndConfirmOrder();
            return;
        }
    }

    /**
     * Sends the "collect" statistic with the shop id and the cart's dish ids. The ids are wrapped
     * in brackets as one string, not a JSON array, and nothing is sent without an attached view.
     */
    public void sendCollectStat() {
        try {
            JSONObject params = new JSONObject();
            JSONObject common = new JSONObject();
            common.put("shop_id", shopId);
            // For example, dish ids "11,12" are sent as the string "[11,12]".
            common.put("dish_ids", "[" + ShopCarManager2.getInstance().getCartState(shopId).getDishIds() + "]");
            params.put("common", common);
            if (isViewAttached()) {
                StatReporter2.sendEvent(((ShopMenuFragmentView) getViewInterface()).getShopName(), ((ShopMenuFragmentView) getViewInterface()).getShopId(), "collect", params
                        .toString());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same shape as `sendCollectStat` but with the "ready" type and only the shop id in the
     * payload.
     */
    public void sendReadyStat() {
        try {
            JSONObject params = new JSONObject();
            JSONObject common = new JSONObject();
            common.put("shop_id", shopId);
            params.put("common", common);
            if (isViewAttached()) {
                StatReporter2.sendEvent(((ShopMenuFragmentView) getViewInterface()).getShopName(), ((ShopMenuFragmentView) getViewInterface()).getShopId(), "ready", params
                        .toString());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks the back end, with the cart's original price, whether a required category is missing.
     * If the response names a category present in the menu, the view selects that tab and checkout
     * stops. Otherwise the confirm-order page is opened and checkout statistics follow. A failure
     * only hides the progress indicator.
     */
    public void checkAndConfirmOrder() {
        if (isViewAttached()) {
            ((ShopMenuFragmentView) getViewInterface()).showProgress();
        }
        // The task is kept in a field because the success callback reads its model from
        // `shopCheckTask`.
        shopCheckTask = new CheckCategoryTask(new HttpCallBack() {
            @Override
            public void onStart(HttpTask result) {
            }

            @Override
            public void onSuccess(HttpTask result) {
                if (isViewAttached()) {
                    ShopMenuFragmentView view = (ShopMenuFragmentView) getViewInterface();
                    view.hideProgress();
                    // A required category id that matches no menu category falls through to
                    // confirmation as if none were required.
                    String requireCategoryId = shopCheckTask.getModel().getRequireCategoryId();
                    if (!TextUtils.isEmpty(requireCategoryId)) {
                        for (int i = 0; i < shopMenuModel.getTakeoutMenu().size(); i++) {
                            if (requireCategoryId.equals(shopMenuModel.getTakeoutMenu().get(i).getCategoryId())) {
                                view.setSelectedTab(shopMenuModel.getTakeoutMenu().get(i).getCatalog(), i);
                                return;
                            }
                        }
                    }

                    // Route parameters carry the shop id, an empty product list, the order id
                    // (empty unless order-again) and `jianshencanId`.
                    RouteBuilder.create("order")
                            .with((Context) getActivity())
                            .action("shopmenu2ConfirmOrder")
                            .param("shopId", shopId)
                            .param("products", "")
                            .param(ShopMenuBasePresenter.EXTRA_ORDER_ID, orderId)
                            .param("order_jianshencan", jianshencanId)
                            .build()
                            .call();
                    // The view is told the page opened before the collect, performance and click
                    // statistics are sent.
                    view.onConfirmOrderOpened();
                    sendCollectStat();
                    //添加自定义性能统计 购物车结算页进入
                    DATraceManager.getInstance().addTraceItem(DATraceManager.PageCodeAndLevel.SHOPMENU_PAGE.mLevel, DATraceManager.PageCodeAndLevel.SHOPMENU_PAGE.mCode + "-0-1", "", "");
                    // 点击跟踪
                    JSONObject params = StatReporter2.putJsonValue(new JSONObject(), "shop_id",
                            shopId);
                    StatReporter2.putJsonValue(params, "shuttering", "newtemplet");
                    StatReporter2.sendStatisticRequest("shopmenupage.toconfirmorder.btn",
                            "click", params.toString());

                    // spm click
                    Map<String, String> map = new HashMap<>();
                    map.put("restaurant_id", shopId);
                    SpmEventHelper.trackViewWithPre(((ShopMenuFragmentView) getViewInterface()).getHeaderView(), "Page_Shop", "Button-Click_Selected",
                            map, new SpmTracker.SpmSource() {
                                @Override
                                public String getSpmc() {
                                    return "Button-Click_Selected";
                                }

                                @Override
                                public String getSpmd() {
                                    return "1";
                                }

                            });
                }
            }

            @Override
            public void onException(HttpTask response, EXCEPTION_TYPE exceptionType, Exception e) {
                if (isViewAttached()) {
                    ((ShopMenuFragmentView) getViewInterface()).hideProgress();
                }
            }
        }, getActivity(), shopId, ShopCarManager2.getInstance().getCartState(shopId).getOriginalPrice());
        // Runs asynchronously; results arrive only through the callback above.
        shopCheckTask.execute();
    }

    /**
     * Resets the shared cart manager, saves the shop's cart, then detaches this activity from the
     * manager; `getActivity()` may be null here, and the removal is then skipped.
     */
    public void releaseShopCar() {
        ShopCarManager2.getInstance().resetState();
        ShopCarManager2.getInstance().saveShopCar(shopId);

        if (getActivity() != null) {
            ShopCarManager2.getInstance().removeActivity(getActivity());
        }
    }

    /**
     * Forwards fragment visibility to the view as `onShow` or `onHide`; calls without an attached
     * view are dropped.
     */
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (isViewAttached()) {
            if (isVisibleToUser) {
                ((ShopMenuFragmentView) getViewInterface()).onShow();
            } else {
                ((ShopMenuFragmentView) getViewInterface()).onHide();
            }
        }
    }

    public String getShopId() {
        return shopId;
    }

    // 上报游戏任务
    public void requestGame(int index) {
        // Reports the game task only when a game id came with the intent. The index tells the
        // server the situation: 1 from the out-of-service load path, 2 when a deep link found no
        // dish.
        if (!TextUtils.isEmpty(gameId)) {
            // Fire-and-forget: all three callbacks are empty, so the result and any failure are
            // ignored.
            new ShopGameTask(new HttpCallBack() {
                @Override
                public void onStart(HttpTask result) {
                }

                @Override
                public void onSuccess(HttpTask result) {
                }

                @Override
                public void onException(HttpTask response, EXCEPTION_TYPE exceptionType, Exception e) {
                }
            }, this.getActivity(), index, dishId, shopId, gameId).execute();
        }
    }

    /**
     * Passes the whole model to the view; it is called from `parseShopMenu` after the categories
     * are shown.
     */
    private void bindShopMenu() {
        ((ShopMenuFragmentView) getViewInterface()).showMenuModel(shopMenuModel);
    }

    /**
     * Called after a non-empty menu loads, with ("shopmenupg", "ready").
     */
    public abstract void trackEvent(String order, String type);

    /**
     * Receives the `String[]` payload of a dish-detail change event.
     */
    public abstract void updateDishDetails(String[] dishIds);

    /**
     * Called right after the model is bound to the view, so subclasses can bind further views
     * against the loaded menu.
     */
    public abstract void bindMenuViews();

    /**
     * Called after the cart refresh on a normal, non-order-again load.
     */
    public abstract void showCartAfterSave();

    /**
     * Gates the handling of a `SHOPCAR_NEED_REFRESH` event.
     */
    public abstract boolean needsCartRefresh();

    /**
     * Called at the end of parsing and again whenever a deep-linked dish is found.
     */
    public abstract void refreshDishCount();
}
