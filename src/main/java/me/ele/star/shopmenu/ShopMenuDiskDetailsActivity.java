/*
 * Shows a swipeable, full-page view of a shop's dishes, opened from a dish that `start` parks in
 * the shared `ShopCarManager2`. `onCreate` reads its arguments from the intent or a saved bundle,
 * finds the views, then flattens the shop's menu into `menuItems` and opens the pager at the
 * chosen dish. Cart changes arrive through a listener registered with the manager and through
 * `EventBus` messages, and both refresh the footer bar, whose result decides whether an order may
 * be submitted. Submitting first runs a category check request: a missing required category opens
 * a dialog, otherwise the user is routed to order confirmation. Leaving the page clears the parked
 * dish, posts the current dish's ids (unless in banner mode) and plays a 200 ms scale-out before
 * finishing.
 */
package me.ele.star.shopmenu;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.rallavik.bumblebee.RouteBuilder;

import de.greenrobot.event.EventBus;

import app.network.HttpTask;
import app.network.ShopStatLogger;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import me.ele.star.comuilib.widget.CommonDialog;
import me.ele.star.comuilib.widget.CustomToast;
import me.ele.star.shopmenu.adapter.ShopMenuDiskDetailsAdapter;
import me.ele.star.shopmenu.model.ShopMenuContentItemModel;
import me.ele.star.shopmenu.model.ShopMenuModel;
import me.ele.star.shopmenu.net.task.CheckCategoryTask;
import me.ele.star.shopmenu.shopcar.ShopCarFootPresenter;
import me.ele.star.shopmenu.shopcar.ShopCarManager2;
import me.ele.star.shopmenu.shopcar.widget.CouyiCouPop;
import me.ele.star.shopmenu.widget.ShopCarWidget;
import me.ele.star.waimaihostutils.base.BaseFragmentActivity;
import me.ele.star.waimaihostutils.event.MessageEvent;
import me.ele.star.waimaihostutils.net.callback.HttpCallBack;
import me.ele.star.waimaihostutils.stat.DATraceManager;
import me.ele.star.waimaihostutils.stat.PageNameManager;
import me.ele.star.waimaihostutils.utils.CommonUtils;
import me.ele.star.waimaihostutils.utils.NetworkUtils;
import me.ele.star.waimaihostutils.utils.StatusBarUtils;

/**
 * Acts as the listener for three parts: the pager adapter (set in `setupPager`), the tips popup
 * (`setShowTipsListener`) and the cart widget (`setShopCarWidgetInterface`).
 */
public class ShopMenuDiskDetailsActivity extends BaseFragmentActivity implements ShopMenuDiskDetailsAdapter.DiskDragListener, CouyiCouPop.TipsVisibilityListener, ShopCarWidget.CartActionListener {

    public static final String SEARCH_IN_SHOP_KEY = "search_in_shop";
    public static final String IS_IN_BANNER_KEY = "is_in_banner";
    public static final String CONTENT_MODEL_KEY = "content_model";
    public static final String STATUS_BAR_HEIGHT_KEY = "status_bar_height";
    public static final String LAST_ORDER_ID_KEY = "last_order_id";
    /**
     * These keys are not final, and `setupPager` passes the pivots to the adapter under the
     * literal strings `"pivot_x"` and `"pivot_y"`, not through these fields.
     */
    public static String PIVOT_X_KEY = "pivot_x";
    public static String PIVOT_Y_KEY = "pivot_y";
    public static String TOP_Y_KEY = "top_y";
    /**
     * Shared by every instance of the class. It is set in `onCreate` and cleared in `onDestroy`
     * and whenever `exitPage` finishes.
     */
    public static boolean isShowing = false;
    /**
     * Makes `initSystemBar` do its work once, and only after the dark-mode call succeeds; a failed
     * call leaves it false, so the next call tries again.
     */
    public boolean systemBarInited;
    public String shopId;
    public ShopMenuModel shopMenu;
    public ShopMenuContentItemModel currentItem;
    /**
     * The pager's pages, in order, so a pager position indexes this list directly.
     * `buildMenuItems` only appends to it.
     */
    public List<ShopMenuContentItemModel> menuItems = new ArrayList<>();
    public boolean searchInShop;
    public boolean isInBanner;
    public int statusBarHeight;
    public ShopCarFootPresenter shopCarController;
    /**
     * Holds what `refreshFootBar` last returned; `checkAndSubmit` submits only while this is true.
     */
    public boolean hasCoupon;
    public View rootFrame;
    public float pivotX;
    public float pivotY;
    public int topY;
    /**
     * Registered with the manager in `initShopData` and again on every `onResume`. Each cart
     * change refreshes this page and posts `PROCESS_BUY_NUMBER`.
     */
    public ShopCarManager2.ShopCarListener shopCarListener = new ShopCarManager2.ShopCarListener() {
        @Override
        public void onCartChanged() {
            ShopMenuDiskDetailsActivity.this.onCartChanged();
            EventBus.getDefault().post(new MessageEvent("", MessageEvent.Type.PROCESS_BUY_NUMBER));
        }

        @Override
        public void onAddAnimation(View view, int position) {
            // A null view is passed as "not an add", so `playFlyAnimation` skips the flight and
            // never dereferences it.
            playFlyAnimation(view != null, view, position);
            EventBus.getDefault().post(new MessageEvent("", MessageEvent.Type.SHOP_MENU_DISK_DETAILS_PLUS));
        }

        @Override
        public void onMinusAnimation(View view, int position) {
            // Always passes false, so removing a dish plays no flight.
            playFlyAnimation(false, view, position);
        }
    };
    public ViewPager viewPager;
    public ShopMenuDiskDetailsAdapter adapter;
    public String lastOrderId;
    public String orderExtra;
    public CheckCategoryTask requestTask;
    public ShopCarWidget shopCarWidget;
    /**
     * Once set, any later `exitPage` call returns at once; nothing resets it.
     */
    public boolean isDismissing = false;


    public static boolean isShowing() {
        return isShowing;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isShowing = true;
        setContentView(R.layout.shopmenu_disk_details_activity);
        // Needed for `onEvent` to receive messages; unregistered in `onDestroy`.
        EventBus.getDefault().register(this);

        // The order matters: `loadArguments` supplies `currentItem` and the pivots, and
        // `initViews` must run before `initShopData`, which uses `viewPager` and
        // `shopCarController`.
        loadArguments(savedInstanceState);
        initViews();
        initShopData();
    }

    @Override
    public boolean isPageTrackEnable() {
        return true;
    }

    @Override
    public void initSystemBar() {
        if (!systemBarInited) {
            boolean isDark = false;
            boolean isSucc = StatusBarUtils.setStatusBarDarkMode(this, isDark);
            if (isSucc) {
                systemBarInited = true;
                statusBarHeight = StatusBarUtils.getStatusBarHeight(this);
                // The adapter is null until `setupPager` runs, so a call made earlier only stores
                // the height in the field.
                if (adapter != null) {
                    adapter.setStatusBarHeight(statusBarHeight);
                }
            }
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Must come before `loadArguments(null)`, which reads `getIntent()`; the new dish itself
        // comes from the manager's pending item.
        setIntent(intent);
        loadArguments(null);
        // Uses `equals` on the model. The list is not rebuilt, so a dish missing from it gives -1
        // and the pager stays where it is.
        final int currentRealPosition = menuItems.indexOf(currentItem);
        if (null != viewPager && currentRealPosition >= 0) {
            viewPager.setCurrentItem(currentRealPosition, true);
        }
    }

    /**
     * With a null bundle, reads the intent and the manager's live detail item. Otherwise reads the
     * saved state, the dish included. Pivot defaults to 0.5, the centre.
     */
    public void loadArguments(Bundle savedInstanceState) {

        if (savedInstanceState != null) {
            searchInShop = savedInstanceState.getBoolean(SEARCH_IN_SHOP_KEY, false);
            isInBanner = savedInstanceState.getBoolean(IS_IN_BANNER_KEY, false);

            pivotX = savedInstanceState.getFloat(PIVOT_X_KEY, 0.5f);
            pivotY = savedInstanceState.getFloat(PIVOT_Y_KEY, 0.5f);
            topY = savedInstanceState.getInt(TOP_Y_KEY, 0);

            currentItem = (ShopMenuContentItemModel) savedInstanceState.getSerializable(CONTENT_MODEL_KEY);
            statusBarHeight = savedInstanceState.getInt(STATUS_BAR_HEIGHT_KEY, 0);
            lastOrderId = savedInstanceState.getString(LAST_ORDER_ID_KEY, "");
        } else {
            searchInShop = getIntent().getBooleanExtra(SEARCH_IN_SHOP_KEY, false);
            isInBanner = getIntent().getBooleanExtra(IS_IN_BANNER_KEY, false);
            pivotX = getIntent().getFloatExtra(PIVOT_X_KEY, 0.5f);
            pivotY = getIntent().getFloatExtra(PIVOT_Y_KEY, 0.5f);
            topY = getIntent().getIntExtra(TOP_Y_KEY, 0);
            currentItem = ShopCarManager2.getInstance().getPendingItem();

            lastOrderId = ShopCarManager2.getInstance().getOrderId();
        }
        // Read from the manager in both branches and never saved. Empty or null becomes "0", which
        // `submitOrder` sends as `order_jianshencan`.
        orderExtra = ShopCarManager2.getInstance().getJianshencanId();
        orderExtra = TextUtils.isEmpty(orderExtra) ? "0" : orderExtra;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putBoolean(SEARCH_IN_SHOP_KEY, searchInShop);
        outState.putBoolean(IS_IN_BANNER_KEY, isInBanner);
        outState.putFloat(PIVOT_X_KEY, pivotX);
        outState.putFloat(PIVOT_Y_KEY, pivotY);
        outState.putInt(TOP_Y_KEY, topY);
        // The dish is kept in the bundle, since onDestroy clears the manager's item before the
        // page is recreated.
        outState.putSerializable(CONTENT_MODEL_KEY, currentItem);
        outState.putInt(STATUS_BAR_HEIGHT_KEY, statusBarHeight);
        outState.putString(LAST_ORDER_ID_KEY, lastOrderId);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        // Reads again the same bundle fields that `onCreate` already read; `menuItems` and the
        // pager are not rebuilt here.
        loadArguments(savedInstanceState);
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public String getCurrentReference() {
        return PageNameManager.toPageName("shopmenudiskdetailsactivity");
    }

    private void initShopData() {

        // With no dish, or no menu cached for the shop, nothing is built: the pager gets no
        // adapter, and the listener is only registered later, in `onResume`.
        if (currentItem != null) {
            shopId = currentItem.getShopId();
            shopMenu = ShopCarManager2.getInstance().getShopMenu(shopId);
            if (shopMenu != null) {
                buildMenuItems();

                // If the dish is not found, `indexOf` gives -1, which `ViewPager` clamps to the
                // first page.
                setupPager(menuItems.indexOf(currentItem), false, false);

                if (shopCarWidget != null) {
                    shopCarWidget.setShopId(shopId);
                }

                updateCouponState();
                ShopCarManager2.getInstance().setListener(shopCarListener);
            }
        }
    }

    public void buildMenuItems() {
        // In-shop search shows only the one dish, so the pager has a single page and
        // `shouldTrackExit` returns false.
        if (isSearchInShop()) {
            menuItems.add(currentItem);
        } else {
            // Flattens the categories in menu order. For example, categories A{x,y} and B{z} give
            // [x,y,z], and z opens at position 2. A dish listed under two categories appears
            // twice, and `indexOf` finds its first copy.
            List<ShopMenuModel.TakeoutMenu> takeOutMenus = ShopCarManager2.getInstance().getTakeoutMenu(shopId);
            List<ShopMenuContentItemModel> list;
            if (CommonUtils.isListNotEmpty(takeOutMenus)) {
                for (ShopMenuModel.TakeoutMenu takeOutMenu : takeOutMenus) {
                    list = takeOutMenu.getData();
                    if (CommonUtils.isListNotEmpty(list)) {
                        for (ShopMenuContentItemModel item : list) {
                            menuItems.add(item);
                        }
                    }
                }
            }
        }
    }

    private void initViews() {
        viewPager = (ViewPager) findViewById(R.id.jazzy_pager);
        shopCarWidget = findShopCarWidget();
        shopCarWidget.setVisibility(View.VISIBLE);
        shopCarWidget.setShopCarWidgetInterface(this);
        shopCarWidget.setShowTipsListener(this);
        shopCarController = shopCarWidget.getShopCarPresenter();
        rootFrame = findViewById(R.id.root_frame);
    }

    public ShopCarWidget findShopCarWidget() {
        // Uses the ka container as the cart widget, with its category display turned off.
        ShopCarWidget kaShopCarWidget = (ShopCarWidget) findViewById(R.id.waimai_shopmenu_ka_container);
        kaShopCarWidget.setShowCategory(false);
        return kaShopCarWidget;
    }

    /**
     * When `isCycle` is true, the pager is offset by one; callers here pass false, so
     * `realPosition` is the pager position. `isSuperMarket` is only passed on to the adapter.
     */
    private void setupPager(int realPosition, boolean isCycle, boolean isSuperMarket) {
        Intent intent = new Intent();
        // The `ArrayList` is handed over as a `Serializable` extra, along with the pivots and
        // flags the adapter reads from this intent.
        intent.putExtra("all_disk", (Serializable) menuItems);
        intent.putExtra("is_cycle", isCycle);
        intent.putExtra("is_super_market", isSuperMarket);
        intent.putExtra("pivot_x", pivotX);
        intent.putExtra("pivot_y", pivotY);

        adapter = createAdapter(viewPager, intent);
        adapter.setListener(this);
        viewPager.setAdapter(adapter);
        // `setPageMargin` takes pixels, so this is a 30 px gap between pages.
        viewPager.setPageMargin(30);
        if (isCycle) {
            viewPager.setCurrentItem(realPosition + 1);
        } else {
            viewPager.setCurrentItem(realPosition);
        }
    }

    public ShopMenuDiskDetailsAdapter createAdapter(ViewPager viewPager, Intent intent) {
        return new ShopMenuDiskDetailsAdapter(this, viewPager, intent, getSupportFragmentManager());
    }

    private void updateCouponState() {
        if (shopMenu != null && shopMenu.getShopInfo() != null
                && shopCarController != null) {
            // Skipped if the shop has no info or the controller is missing, and then `hasCoupon`
            // keeps its old value.
            hasCoupon = shopCarController.refreshFootBar(shopId, shopMenu.getShopInfo());
        }
    }

    private void checkAndSubmit() {
        // A network type of 0 ends the submit with the network-error toast.
        if (NetworkUtils.getNetworkType(this) == 0) {
            new CustomToast(this, getResources().getString(R.string.waimai_showtips_net_error)).showFor(0);
            return;
        }
        // Also stops, with no message, while the manager reports it is busy.
        if (!hasCoupon || ShopCarManager2.getInstance().isBusy()) {
            return;
        }

        submitOrder();
    }

    private void showMissingCategoryDialog(String mRequireCategoryName, final int i) {
        Bundle bundle = CommonDialog.createArguments();
        SpannableStringBuilder s = highlightText("您还有" + mRequireCategoryName + "必选分类没有选择", mRequireCategoryName);
        // The placeholder info text is replaced after construction by the highlighted text set on
        // the info view.
        bundle.putString("infoText", "1");
        bundle.putString("leftText", "确定");
        final CommonDialog dialog = new CommonDialog(this, bundle);
        dialog.getInfoTextView().setText(s);
        dialog.setButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });
        dialog.show();
    }

    /**
     * Colours the first occurrence of `highlights` red. For example, a name found at index 3 with
     * length 6 gets span 3..9. `EXCLUSIVE_INCLUSIVE` also colours text later inserted at the
     * span's end.
     */
    private SpannableStringBuilder highlightText(String s, String highlights) {
        int[] start = new int[1];
        start[0] = s.indexOf(highlights);
        SpannableStringBuilder partColorText = new SpannableStringBuilder(s);
        partColorText.setSpan(new ForegroundColorSpan(Color.RED), start[0], start[0] + highlights.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        return partColorText;
    }

    private void submitOrder() {
        showLoadingDialog();
        // Stored in a field because `onSuccess` reads the parsed model back from it.
        requestTask = new CheckCategoryTask(new HttpCallBack() {
            @Override
            public void onStart(HttpTask httpTask) {

            }

            @Override
            public void onSuccess(HttpTask httpTask) {
                dismissLoadingDialog();
                String categoryId = requestTask.getModel().getRequireCategoryId();
                // a required category that is still unselected blocks the order
                if (!TextUtils.isEmpty(categoryId)) {
                    // Searches the cached takeout menu for the required category id. The first
                    // match opens the dialog and returns before routing. If no category matches,
                    // the order proceeds.
                    for (int i = 0; i < shopMenu.getTakeoutMenu().size(); i++) {
                        if (categoryId.equals(shopMenu.getTakeoutMenu().get(i).getCategoryId())) {
                            showMissingCategoryDialog(shopMenu.getTakeoutMenu().get(i).getCatalog(), i);
                            return;
                        }
                    }
                }

                // Routes to order confirmation with the shop, the last order id and `orderExtra`;
                // products are sent empty.
                RouteBuilder.component("order").context(ShopMenuDiskDetailsActivity.this).action("shopmenu2ConfirmOrder")
                        .param("shopId", shopId).param("products","").param("order_id", lastOrderId).param("order_jianshencan", orderExtra).build().call();
                // `onEvent` handles `SHOPCAR_NEED_REFRESH` only while the current key equals this
                // class name, so setting it here makes this page handle later refreshes.
                ShopCarManager2.getInstance().setCurrentKey(ShopMenuDiskDetailsActivity.class.getName());
                // Adds a trace item at the detail-page level; `onResume` clears that level when
                // the user comes back.
                DATraceManager.getInstance().addTraceItem(DATraceManager.PageCodeAndLevel.GOODSDETAIL_PAGE.mLevel, DATraceManager.PageCodeAndLevel.GOODSDETAIL_PAGE.mCode + "-0-1", "", "");
                trackConfirmClick();
            }

            @Override
            public void onException(HttpTask httpTask, EXCEPTION_TYPE exception_type, Exception e) {
                // A failed check only closes the loading dialog; nothing is routed.
                dismissLoadingDialog();
            }

        }, this, shopId, ShopCarManager2.getInstance().getCartState(shopId).getOriginalPrice());
        requestTask.execute();
    }

    public void trackConfirmClick() {
        ShopStatLogger.logShopEvent("shopmenudetail.toconfirmorder.btn", "click", "normal", shopId);
    }

    public boolean isSearchInShop() {
        return searchInShop;
    }

    public void onCartChanged() {
        updateCouponState();
        if (shopCarWidget != null) {
            shopCarWidget.dismissDishList();
        }
    }

    public void playFlyAnimation(boolean isAdd, View view, int position) {
        if (isAdd) {
            int[] startPos = new int[2];
            final View v = view;
            // Window coordinates of the dish view and of the cart icon are handed to the widget,
            // which runs the flight between them.
            v.getLocationInWindow(startPos);
            int[] endPos = new int[2];
            if (shopCarWidget != null) {
                shopCarWidget.getShopRestIcon().getLocationInWindow(endPos);
                shopCarWidget.setAnim(this, startPos, endPos);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        trackPageReady();
        // Registered on every resume, not only once in `initShopData`.
        ShopCarManager2.getInstance().setListener(shopCarListener);
        DATraceManager.getInstance().removeTraceItemsByLevel(DATraceManager.PageCodeAndLevel.GOODSDETAIL_PAGE.mLevel);
    }

    public void trackPageReady() {
        ShopStatLogger.logShutteringEvent("dishdetailpg", "ready", PageNameManager.getInstance().getPreviousPageName(), "normal", shopId);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        isShowing = false;
        // `exitPage` clears the pending item as well.
        ShopCarManager2.getInstance().setPendingItem(null);

        shopCarListener = null;
        EventBus.getDefault().unregister(this);
    }

    private void exitPage(boolean isAnim) {
        if (isDismissing) {
            return;
        } else {
            isDismissing = true;
        }

        ShopCarManager2.getInstance().setPendingItem(null);

        // Posts nothing for in-shop search or in banner mode. Otherwise it sends the current
        // dish's category id, item id, fake category id and `topY` as a string, in that order.
        if (viewPager != null && shouldTrackExit()) {
            // `setupPager` passes `isCycle` false, so the pager position indexes `menuItems`
            // directly.
            int currentRealPosition = viewPager.getCurrentItem();
            String[] ids = new String[]{menuItems.get(currentRealPosition).getCategory_id(), menuItems.get(currentRealPosition).getItemId(), menuItems.get(currentRealPosition).getFakeCategory_id(), "" + topY};
            if (!isInBanner) {
                MessageEvent event = new MessageEvent("", MessageEvent.Type.SHOPMENUDISKDETAILCHANGE, ids);
                EventBus.getDefault().post(event);
            }
        }

        if (isAnim) {
            // The pager scales out over 200 ms while `rootFrame` fades to alpha 0 over the same
            // time. The page finishes when the scale ends.
            Animation animation = AnimationUtils.loadAnimation(this, R.anim.shop_menu_disk_scale_exit_anim);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    viewPager.setVisibility(View.GONE);
                    ShopMenuDiskDetailsActivity.this.finish();
                    // Zero resources turn off the system's closing transition, since the page has
                    // already played its own.
                    overridePendingTransition(0, 0);
                    isShowing = false;
                }
            });
            rootFrame.animate().alpha(0).setDuration(200).start();
            animation.setDuration(200);
            viewPager.startAnimation(animation);
        } else {
            finish();
            overridePendingTransition(0, 0);
            isShowing = false;
        }
    }


    public boolean shouldTrackExit() {
        boolean shouldTrack = true;
        if (isSearchInShop()) {
            shouldTrack = false;
        }
        return shouldTrack;
    }

    @Override
    public void onBackPressed() {
        try {
            // The first back press closes an open dish list; the next one leaves the page with the
            // animation. Any exception falls back to a plain `finish`.
            if (shopCarWidget.isDishListShowing()) {
                shopCarWidget.dismissDishListIfShown();
            } else {
                exitPage(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }
    }

    @Override
    public void onSubmitOrder() {
        checkAndSubmit();
    }

    @Override
    public boolean shouldShowDishList() {
        boolean shouldShow = true;
        // The dish list may show only while the page is not finishing.
        if (this == null || isFinishing()) {
            shouldShow = false;
        }

        return shouldShow;
    }

    @Override
    public void onExit(boolean isAnim) {
        exitPage(isAnim);
    }

    @Override
    public void onDraging(float objectAlpha, float objectY, float shopcarAlpha) {
        // The cart widget moves with the drag offset.
        shopCarWidget.setTranslationY(objectY);
        // Below full alpha, the pager loses its white background and its 50 dp bottom padding;
        // both come back once alpha reaches 1.
        if (objectAlpha < 1.0f) {
            viewPager.setBackgroundDrawable(null);
            viewPager.setPadding(0, 0, 0, 0);
        } else {
            viewPager.setBackgroundDrawable(getResources().getDrawable(R.color.custom_white));
            viewPager.setPadding(0, 0, 0, CommonUtils.dipToPx(this, 50.0f));
        }
    }

    @Override
    public void onCartOpened() {
    }

    @Override
    public void onCartClosed() {
    }

    public static void start(Context context, ShopMenuContentItemModel contentItem) {
        Intent intent = new Intent(context, ShopMenuDiskDetailsActivity.class);
        // The dish travels through the manager, not the intent, and `loadArguments` reads it back
        // with `getPendingItem`. The intent carries no extras, so the flags take false, the pivots
        // 0.5 and `topY` 0.
        ShopCarManager2.getInstance().setPendingItem(contentItem);
        context.startActivity(intent);
    }

    public void onEvent(MessageEvent event) {
        if (event != null) {
            // Replaces `shopMenu` only when the manager has one for this shop, then refreshes the
            // footer; `menuItems` is not rebuilt.
            if (event.getType() == MessageEvent.Type.SHOP_MENU_DATA_DONE) {
                if (ShopCarManager2.getInstance().getShopMenu(shopId) != null) {
                    shopMenu = ShopCarManager2.getInstance().getShopMenu(shopId);
                    updateCouponState();
                }
            } else if (event.getType() == MessageEvent.Type.BOOK_SUCCESS) {
                // Finishes directly, with no exit animation and no ids event.
                finish();
            } else if (event.getType() == MessageEvent.Type.SHOPCAR_NEED_REFRESH && ShopMenuDiskDetailsActivity.class.getName().equals(ShopCarManager2.getInstance().getCurrentKey())) {
                // Opens the dish list if it is closed, then asks the manager to refresh its items
                // with the event's key.
                if (shopCarWidget != null && !shopCarWidget.isDishListShowing()) {
                    shopCarWidget.openDishList();
                }
                ShopCarManager2.getInstance().refreshItemList(this, event.key);
            }
        }
    }

    @Override
    public void onAlphaChanged(boolean visible) {
        // The widget dims its couyicou part while the tips are visible and restores it when they
        // hide.
        if (visible) {
            shopCarWidget.dimCouYiCou();
        } else {
            shopCarWidget.restoreCouYiCou();
        }
    }

    @Override
    public boolean shouldShowTips() {
        return true;
    }

    @Override
    public String getUTPageName() {
        return "Page_DishDetail";
    }
}
