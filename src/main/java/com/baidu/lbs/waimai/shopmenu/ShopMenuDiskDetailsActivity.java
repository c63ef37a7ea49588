/*
 * Shows a swipeable pager of dish detail pages for one shop, with a cart bar along the bottom. The
 * clicked dish comes from the ShoppingCartManager2 singleton (or from saved state). initMenuData
 * looks up that shop's menu, flattens it into mMallDisk and opens the pager on the clicked dish.
 * Cart changes arrive through shopCarListener and EventBus events, and both refresh the cart
 * widget. Submitting checks the network, the shop status and required categories on the server
 * before opening order confirmation. On exit, the current dish's ids are posted back on the
 * EventBus, with an optional scale-down animation.
 */
package com.baidu.lbs.waimai.shopmenu;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.app.WaimaiApplicationLike;
import me.ele.star.order.fragment.ConfirmOrderFragment;
import me.ele.star.order.model.ConfirmOrderParameter;
import com.baidu.lbs.waimai.model.CheckCategoryModel;
import com.baidu.lbs.waimai.model.ShopMenuContentItemModel;
import com.baidu.lbs.waimai.model.ShopMenuModel;
import com.baidu.lbs.waimai.net.http.task.json.CheckCategoryTask;
import com.baidu.lbs.waimai.shoppingcart.ShoppingCartManager;
import com.baidu.lbs.waimai.shoppingcart.ShoppingCartManager2;
import com.baidu.lbs.waimai.shoppingcart.widget.CouyiCouPop;
import com.baidu.lbs.waimai.waimaihostutils.HttpCallBack;
import com.baidu.lbs.waimai.waimaihostutils.base.BaseActivity;
import com.baidu.lbs.waimai.waimaihostutils.event.MessageEvent;
import com.baidu.lbs.waimai.waimaihostutils.stat.DATraceManager;
import com.baidu.lbs.waimai.waimaihostutils.stat.StatReferManager;
import com.baidu.lbs.waimai.waimaihostutils.HttpTask;
import com.baidu.lbs.waimai.waimaihostutils.utils.NetworkStatsUtil;
import com.baidu.lbs.waimai.waimaihostutils.utils.SystemBarUtils;
import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;
import com.baidu.lbs.waimai.widget.KAShopCarWidget;
import com.baidu.lbs.waimai.widget.ShopCarWidget;
import com.baidu.waimai.comuilib.widget.ConfirmDialog;
import com.baidu.waimai.comuilib.widget.CustomToast;

import de.greenrobot.event.EventBus;
import gpt.CartPresenter;
import gpt.DishStatSender;
import gpt.ExceptionLogger;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ShopMenuDiskDetailsActivity extends BaseActivity implements ShopMenuDiskDetailsAdapter.ShopMenuDiskDetailsInterface,
        CouyiCouPop.ShowTipsListener, ShopCarWidget.ShopCarCallback {

    /**
     * Key for the order id that is passed on to order confirmation as the selected order id.
     */
    public static final String LAST_ORDER_ID = "last_order_id";

    /**
     * Set true in onCreate and cleared in onDestroy and on each finish path of exitPage; read
     * through isActivityExist.
     */
    private static boolean sActivityExists = false;

    /**
     * Keys for the pivot values; a missing value reads as 0.5, and the values are forwarded to the
     * pager adapter's intent.
     */
    public static String PIVOT_X = "pivot_x";
    public static String PIVOT_Y = "pivot_y";
    /**
     * The top offset is not used for layout here; exitPage echoes it back as a string in the exit
     * event.
     */
    public static String TOP_Y = "top_y";
    public static final String CONTENT_MODEL = "content_model";
    public static final String SEARCH_IN_SHOP = "search_in_shop";
    public static final String STATUS_BAR_HEIGHT = "status_bar_height";

    public static boolean isActivityExist() {
        return sActivityExists;
    }

    private boolean fullScreenApplied;
    protected CartPresenter mShopCarPresenter;
    protected String mShopId;
    protected ShopMenuModel mShopMenuModel;
    /**
     * Backs the pager. Pages are built without the cycle offset, so a list index equals a pager
     * position, which exitPage relies on.
     */
    protected List<ShopMenuContentItemModel> mMallDisk = new ArrayList<ShopMenuContentItemModel>();
    protected ShopMenuContentItemModel mClickContentItemModel;
    private KAShopCarWidget shopCarWidget;
    private ViewPager viewPager;
    protected float mPivotX;
    protected float mPivotY;
    protected int mTopY;
    private View rootFrame;
    private ShopMenuDiskDetailsAdapter pagerAdapter;
    private boolean searchInShop;
    private CheckCategoryTask checkCategoryTask;
    /**
     * Result of the presenter's shop status check; submitCart does nothing while this is false,
     * and it starts false.
     */
    private boolean shopCarValid;
    private String lastOrderId;
    protected int mStatusBarHeight;

    /**
     * Registered with ShoppingCartManager2 in initMenuData and again on every onResume.
     */
    private ShoppingCartManager.CartChangeListener shopCarListener = new ShoppingCartManager.CartChangeListener() {

        @Override
        public void onCartChanged() {
            handleShoppingCartChanged();
            EventBus.getDefault().post(new MessageEvent("", MessageEvent.Type.PROCESS_BUY_NUMBER));
        }

        @Override
        public void onCartItemAdded(View targetView, int distance) {
            // Only a plus with a non-null target view asks for the fly-to-cart animation;
            // onCartItemRemoved never animates.
            handleShoppingCartChanged(targetView != null, targetView, distance);
            EventBus.getDefault().post(new MessageEvent("", MessageEvent.Type.SHOP_MENU_DISK_DETAILS_PLUS));
        }

        @Override
        public void onCartItemRemoved(View targetView, int distance) {
            handleShoppingCartChanged(false, targetView, distance);
        }

    };
    /**
     * Makes exitPage run once even if back presses and adapter exit callbacks both arrive.
     */
    private boolean isExiting = false;

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        sActivityExists = true;
        setContentView(R.layout.shopmenu_disk_details_activity);
        EventBus.getDefault().register(this);
        // The order matters: initData must fill the clicked item first, and initViews must create
        // the pager and cart widget before initMenuData uses them.
        initData(arg0);
        initViews();
        initMenuData();

    }

    @Override
    public void initSystemBar() {
        // Applies full screen only once. If the adapter is not built yet, the height is only kept
        // in the field.
        if (!fullScreenApplied
                && SystemBarUtils.fullScreen(this, false)) {
            fullScreenApplied = true;
            mStatusBarHeight = SystemBarUtils.getStatusBarHeight(this);
            if (pagerAdapter != null) {
                pagerAdapter.setStatusBarHeight(mStatusBarHeight);
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The activity is reused, so the new intent must be set before initData reads its extras
        // and the newly selected item. The list is not rebuilt: an item not already in mMallDisk
        // gives -1 and the pager stays where it is.
        setIntent(intent);
        initData(null);
        int clickIndex = mMallDisk.indexOf(mClickContentItemModel);
        if (viewPager != null && clickIndex >= 0) {
            viewPager.setCurrentItem(clickIndex, true);
        }
    }

    /**
     * Two sources. A restored bundle carries the item as a Serializable plus the status bar
     * height. A fresh start takes the item from ShoppingCartManager2's selected item, not from an
     * extra. lastOrderId becomes "" when missing from a bundle, but null when missing from the
     * intent.
     */
    protected void initData(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            searchInShop = savedInstanceState.getBoolean(SEARCH_IN_SHOP, false);
            mPivotX = savedInstanceState.getFloat(PIVOT_X, 0.5f);
            mPivotY = savedInstanceState.getFloat(PIVOT_Y, 0.5f);
            mTopY =  savedInstanceState.getInt(TOP_Y, 0);
            mClickContentItemModel = (ShopMenuContentItemModel) savedInstanceState
                    .getSerializable(CONTENT_MODEL);
            mStatusBarHeight = savedInstanceState.getInt(STATUS_BAR_HEIGHT, 0);
            lastOrderId = savedInstanceState.getString(LAST_ORDER_ID, "");
        } else {
            searchInShop = getIntent().getBooleanExtra(SEARCH_IN_SHOP, false);
            mPivotX = getIntent().getFloatExtra(PIVOT_X, 0.5f);
            mPivotY = getIntent().getFloatExtra(PIVOT_Y, 0.5f);
            mTopY =  getIntent().getIntExtra(TOP_Y, 0);
            mClickContentItemModel = ShoppingCartManager2.getInstance().getSelectedItem();
            lastOrderId = getIntent().getStringExtra(LAST_ORDER_ID);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle arg0) {
        arg0.putBoolean(SEARCH_IN_SHOP, searchInShop);
        arg0.putFloat(PIVOT_X, mPivotX);
        arg0.putFloat(PIVOT_Y, mPivotY);
        arg0.putInt(TOP_Y, mTopY);
        arg0.putSerializable(CONTENT_MODEL, mClickContentItemModel);
        arg0.putInt(STATUS_BAR_HEIGHT, mStatusBarHeight);
        arg0.putString(LAST_ORDER_ID, lastOrderId);
        super.onSaveInstanceState(arg0);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Re-reads the same bundle that onCreate already passed to initData, before the base class
        // restores view state.
        initData(savedInstanceState);
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public String getCurrentReference() {
        return StatReferManager.findStatisticsName("shopmenudiskdetailsactivity");
    }

    /**
     * If either the clicked item or the shop's cached menu is missing, the pager gets no adapter
     * and the cart widget no shop id.
     */
    private void initMenuData() {
        if (mClickContentItemModel != null) {
            mShopId = mClickContentItemModel.getShopId();
            mShopMenuModel = ShoppingCartManager2.getInstance().getShopMenu(mShopId);
            if (mShopMenuModel != null) {
                setMallDisk();
                // Both flags are false, so the clicked item's list index is used as the page
                // directly.
                setupViewPager(mMallDisk.indexOf(mClickContentItemModel), false, false);
                if (shopCarWidget != null) {
                    shopCarWidget.setShopId(mShopId);
                }
                updateShopCarPresenter();
                ShoppingCartManager2.getInstance().registerCartChangeListener(shopCarListener);
            }
        }
    }

    /**
     * Appends to mMallDisk without clearing it. In search mode only the clicked item becomes a
     * page. Otherwise every item of every menu is added in menu order, and duplicates are kept.
     * For example, menus of 3 and 2 items give 5 pages, and the second menu's first item is page
     * 3. indexOf then maps the clicked item to its first occurrence.
     */
    protected void setMallDisk() {
        if (isFromSearchShop()) {
            mMallDisk.add(mClickContentItemModel);
        } else {
            List<ShopMenuModel.TakeoutMenu> takeoutMenus = ShoppingCartManager2.getInstance().getMenus(mShopId);
            if (Utils.hasContent(takeoutMenus)) {
                for (ShopMenuModel.TakeoutMenu menu : takeoutMenus) {
                    List<ShopMenuContentItemModel> data = menu.getData();
                    if (Utils.hasContent(data)) {
                        for (ShopMenuContentItemModel model : data) {
                            mMallDisk.add(model);
                        }
                    }
                }
            }
        }
    }

    private void initViews() {
        viewPager = (ViewPager) findViewById(R.id.jazzy_pager);
        shopCarWidget = getShopCar();
        shopCarWidget.setVisibility(View.VISIBLE);
        shopCarWidget.setShopCarWidgetInterface(this);
        shopCarWidget.setShowTipsListener(this);
        mShopCarPresenter = shopCarWidget.getPresenter();
        rootFrame = findViewById(R.id.root_frame);
    }

    /**
     * Overridable hook; the category view is switched off before the widget is returned.
     */
    protected KAShopCarWidget getShopCar() {
        KAShopCarWidget widget = (KAShopCarWidget) findViewById(R.id.waimai_shopmenu_ka_container);
        widget.setShowCategory(false);
        return widget;
    }

    private void setupViewPager(int pos, boolean isTrans3d, boolean isSupportMarket) {
        // All settings reach the adapter through this intent rather than through setters.
        Intent intent = new Intent();
        intent.putExtra("all_disk", (Serializable) mMallDisk);
        intent.putExtra("is_cycle", isTrans3d);
        intent.putExtra("is_super_market", isSupportMarket);
        intent.putExtra(PIVOT_X, mPivotX);
        intent.putExtra(PIVOT_Y, mPivotY);
        pagerAdapter = createViewPagerAdapter(viewPager, intent);
        pagerAdapter.setShopMenuDiskDetailsInterface(this);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setPageMargin(30);
        if (isTrans3d) {
            // In cycle mode list index 0 sits at page 1, so the position is shifted by one.
            viewPager.setCurrentItem(pos + 1);
        } else {
            viewPager.setCurrentItem(pos);
        }
    }

    /**
     * Overridable so subclasses can supply a different adapter.
     */
    protected ShopMenuDiskDetailsAdapter createViewPagerAdapter(ViewPager viewPager, Intent intent) {
        return new ShopMenuDiskDetailsAdapter(this, viewPager, intent);
    }

    private void updateShopCarPresenter() {
        // When the model, its shop info or the presenter is missing, shopCarValid keeps its
        // previous value.
        if (mShopMenuModel != null && mShopMenuModel.getShopInfo() != null && mShopCarPresenter != null) {
            shopCarValid = mShopCarPresenter.updateShopStatus(mShopId, mShopMenuModel.getShopInfo());
        }
    }

    private void submitCart() {
        // A status of 0 takes the toast path with the network-error string. Otherwise the cart is
        // sent only if the shop is valid and holds at least one item; if not, the tap does
        // nothing.
        if (NetworkStatsUtil.checkNetStatus(this) == 0) {
            CustomToast t = new CustomToast(this,
                    WaimaiApplicationLike.getInstance().getResources().getString(R.string.waimai_showtips_net_error));
            t.show(0);
        } else {
            if (shopCarValid && ShoppingCartManager2.getInstance().getShopItemCount(mShopId) > 0) {
                checkCategoryAndConfirm();
            }
        }
    }

    private void showRequiredCategoryTip(String category, final int tabIdx) {
        Bundle arguments = ConfirmDialog.createArgs();
        // The tip text embeds the category name, which buildHighlightText then colors.
        final String tip = "您还有" + category + "必选分类没有选择";
        SpannableStringBuilder ssp = buildHighlightText(tip, category);
        arguments.putString("infoText", "1");
        arguments.putString("leftText", "确定");
        // A single left button is set, and it only dismisses the dialog.
        final ConfirmDialog dialog = new ConfirmDialog(this, arguments);
        dialog.getMessageView().setText(ssp);
        dialog.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Colors the first occurrence of category inside tip red. For a tip of prefix + category +
     * suffix, the span runs from prefix.length() to prefix.length() + category.length().
     * EXCLUSIVE_INCLUSIVE lets text inserted at the span's end take the color too.
     */
    private SpannableStringBuilder buildHighlightText(String tip, String category) {
        int startIndex[] = {tip.indexOf(category)};
        SpannableStringBuilder ssp = new SpannableStringBuilder(tip);
        ssp.setSpan(new ForegroundColorSpan(Color.RED), startIndex[0], startIndex[0] + category.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        return ssp;
    }

    private void checkCategoryAndConfirm() {
        // The loading dialog is dismissed on both success and exception; an exception shows
        // nothing else.
        showLoadingDialog();
        checkCategoryTask = new CheckCategoryTask(new HttpCallBack() {
            @Override
            public void onStart(HttpTask task) {

            }

            @Override
            public void onSuccess(HttpTask task) {
                dismissLoadingDialog();
                CheckCategoryModel model = checkCategoryTask.getModel();
                // A required id that matches a menu's category id stops the flow with the tip. An
                // empty id, or one matching no menu, proceeds to confirmation.
                String requiredId = model.getRequireCategoryId();
                if (!TextUtils.isEmpty(requiredId)) {
                    for (int i = 0; i < mShopMenuModel.getTakeoutMenu().size(); i++) {
                        String catId = mShopMenuModel.getTakeoutMenu().get(i).getCategoryId();
                        if (requiredId.equals(catId)) {
                            showRequiredCategoryTip(mShopMenuModel.getTakeoutMenu().get(i).getCatalog(), i);
                            return;
                        }
                    }
                }
                // Products are passed as an empty string; the cart is identified by shop id.
                ConfirmOrderFragment.openConfirmOrder(ShopMenuDiskDetailsActivity.this, new ConfirmOrderParameter().setShopId(mShopId).setProducts("").setSelectedOrderId(lastOrderId));
                // Marks this page as the one that opened confirmation, so only it reacts to later
                // SHOPCAR_NEED_REFRESH events.
                ShoppingCartManager2.getInstance().setCurrentPageName(ShopMenuDiskDetailsActivity.class.getName());
                // The trace code is the page code followed by "-0-1". onResume removes trace items
                // at this level when the user comes back.
                DATraceManager.getTraceManager().putTraceItem(DATraceManager.PageCodeAndLevel.GOODSDETAIL_PAGE.mLevel,
                        DATraceManager.PageCodeAndLevel.GOODSDETAIL_PAGE.mCode + "-" + "0" + "-" + "1", "", "");
                sendToConfirmOrderStat();
            }

            @Override
            public void onException(HttpTask task, EXCEPTION_TYPE type, Exception e) {
                dismissLoadingDialog();
            }
        }, this, mShopId, ShoppingCartManager2.getInstance().getShopCart(mShopId).getProductsJson());
        checkCategoryTask.execute();
    }

    protected void sendToConfirmOrderStat() {
        DishStatSender.sendStat("shopmenudetail.toconfirmorder.btn", "click", "normal", mShopId);
    }

    protected boolean isFromSearchShop() {
        return searchInShop;
    }

    /**
     * Recomputes shop validity before refreshing the popup, so the submit gate reflects the latest
     * cart.
     */
    public void handleShoppingCartChanged() {
        updateShopCarPresenter();
        if (shopCarWidget != null) {
            shopCarWidget.carPopupUpdate();
        }
    }

    /**
     * Only animates, and only when asked. A true flag needs a non-null targetView, which the
     * listener guarantees. Start and end are window coordinates of the tapped view and the cart's
     * status icon.
     */
    public void handleShoppingCartChanged(boolean shouldShowAnim, View targetView, int distance) {

        if (shouldShowAnim) {
            int startLoc[] = new int[2];
            targetView.getLocationInWindow(startLoc);
            int endLoc[] = new int[2];
            if (shopCarWidget != null) {
                shopCarWidget.getShopStatusIcon().getLocationInWindow(endLoc);
                shopCarWidget.setAnim(this, startLoc, endLoc);
            }
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        sendPageReadyStat();
        // Registering again on each resume keeps the listener attached after other pages.
        ShoppingCartManager2.getInstance().registerCartChangeListener(shopCarListener);
        DATraceManager.getTraceManager().removeTraceItemByLevel(
                DATraceManager.PageCodeAndLevel.GOODSDETAIL_PAGE.mLevel);
    }

    protected void sendPageReadyStat() {
        DishStatSender.sendStat("dishdetailpg", "ready", StatReferManager.getInstance().getLastReference(),
                "normal", mShopId);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        sActivityExists = false;
        // Clears the shared selection so a later launch does not reuse this item.
        ShoppingCartManager2.getInstance().setSelectedItem((ShopMenuContentItemModel) null);
        shopCarListener = null;
        EventBus.getDefault().unregister(this);
    }

    /**
     * Clears the selection and, when anchoring is on, posts the current page's category id, item
     * id, fake category id and mTopY as strings. With animation, the root fades and the pager
     * scales down over 200 ms, and finish waits for the animation's end. Either way the finish
     * uses no transition.
     */
    private void exitPage(boolean isNeedAnim) {
        if (!isExiting) {
            isExiting = true;
            ShoppingCartManager2.getInstance().setSelectedItem((ShopMenuContentItemModel) null);
            if (viewPager != null && enableReturnAnchor()) {
                int curPos = viewPager.getCurrentItem();
                // The pager position is used directly as a list index, which matches the non-cycle
                // setup.
                String curCateId = mMallDisk.get(curPos).getCategory_id();
                String curItemId = mMallDisk.get(curPos).getItemId();
                String curFakeId = mMallDisk.get(curPos).getFakeCategory_id();
                MessageEvent messageEvent = new MessageEvent("", MessageEvent.Type.SHOPMENUDISKDETAILCHANGE,
                        new String[] {curCateId, curItemId, curFakeId, mTopY + ""});
                EventBus.getDefault().post(messageEvent);
            }

            if (isNeedAnim) {
                Animation scaleDown = AnimationUtils.loadAnimation(this, R.anim.shop_menu_disk_scale_exit_anim);
                scaleDown.setAnimationListener(new Animation.AnimationListener() {
                    //动画的监听器
                    @Override
                    public void onAnimationStart(Animation animation) {


                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        viewPager.setVisibility(View.GONE);
                        finish();
                        overridePendingTransition(0, 0);
                        sActivityExists = false;
                    }
                });
                rootFrame.animate().alpha(0).setDuration(200).start();
                scaleDown.setDuration(200);
                viewPager.startAnimation(scaleDown);
            } else {
                finish();
                overridePendingTransition(0, 0);
                sActivityExists = false;
            }
        }
    }


    /**
     * Off in search mode, where the list holds only the clicked item.
     */
    protected boolean enableReturnAnchor() {
        return !isFromSearchShop();
    }

    @Override
    public void onBackPressed() {
        try {
            // The first back press closes an open cart popup; the next one exits with animation.
            // Any exception is logged and the activity finishes plainly.
            if (shopCarWidget.isPopShowing()) {
                shopCarWidget.hideCartPopup();
            } else {
                exitPage(true);
            }
        } catch (Exception e) {
            ExceptionLogger.log(e);
            finish();
        }

    }

    @Override
    public void clickSubmit() {
        submitCart();
    }

    @Override
    public boolean isFinish() {
        // True while the activity is not finishing.
        return (this != null && !isFinishing());
    }

    @Override
    public void exit(boolean isNeedAnim) {
        exitPage(isNeedAnim);
    }

    @Override
    public void onDraging(float fractionPos, float posY, float posX) {
        // The cart bar follows the vertical drag.
        shopCarWidget.setTranslationY(posY);
        // Below a fraction of 1 the pager drops its background and padding. At 1 or above it gets
        // a white background and 50dp of bottom padding.
        if (fractionPos < 1f) {
            viewPager.setBackgroundDrawable(null);
            viewPager.setPadding(0, 0, 0, 0);

        } else {
            viewPager.setBackgroundDrawable(getResources().getDrawable(R.color.custom_white));
            int bottom = Utils.dip2px(this, 50);
            viewPager.setPadding(0, 0, 0, bottom);
        }


    }

    @Override
    public void shopCarPopDismiss() {

    }

    @Override
    public void shopCarPopShow() {

    }

    /**
     * The item travels through the ShoppingCartManager2 singleton, not the intent, and initData
     * reads it back from there.
     */
    public static void toShopMenuDishDetailActivity(Context context, ShopMenuContentItemModel contentItemModel) {
        Intent intent = new Intent(context, ShopMenuDiskDetailsActivity.class);
        ShoppingCartManager2.getInstance().setSelectedItem(contentItemModel);
        context.startActivity(intent);
    }

    /**
     * EventBus dispatches by the onEvent method name. Menu data arriving later replaces the model
     * only when the cache has it. A successful booking finishes this page. A cart refresh opens
     * the popup only when this page opened confirmation.
     */
    public void onEvent(MessageEvent messageEvent) {
        if (messageEvent != null) {
            if (messageEvent.getType() == MessageEvent.Type.SHOP_MENU_DATA_DONE) {
                if (ShoppingCartManager2.getInstance().getShopMenu(mShopId) != null) {
                    mShopMenuModel = ShoppingCartManager2.getInstance().getShopMenu(mShopId);
                    updateShopCarPresenter();
                }
            } else if (messageEvent.getType() == MessageEvent.Type.BOOK_SUCCESS) {
                finish();
            } else if (messageEvent.getType() == MessageEvent.Type.SHOPCAR_NEED_REFRESH) {
                if (ShopMenuDiskDetailsActivity.class.getName()
                        .equals(ShoppingCartManager2.getInstance().getCurrentPageName())) {
                    if (shopCarWidget != null && !shopCarWidget.isPopShowing()) {
                        shopCarWidget.showCartPopup();
                    }
                    handleShoppingCartChanged();
                }

            }
        }

    }

    @Override
    public void alphaCouYiCou(boolean alpha) {
        // True switches the widget to its faded tip style; false restores the normal one.
        if (alpha) {
            shopCarWidget.alphaCouYiCouTip();
        } else {
            shopCarWidget.normalCouYiCouTip();
        }
    }

    @Override
    public boolean isShowMktInfo() {
        // Always true, so market info is always shown.
        return true;
    }
}
