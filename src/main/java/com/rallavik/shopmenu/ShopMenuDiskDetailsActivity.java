/*
 * Shows a shop's menu items one per page in a ViewPager, with a shop-car widget at the bottom. Its
 * state comes from a saved Bundle, or on a fresh launch from intent extras plus the item that
 * start() stored on ShopCarManager. initShopData then builds contentItems from the shop's cached
 * takeout menus (or just the one item when searching in the shop) and moves the pager to the
 * selected item. Submitting from the cart checks the network and shop validity, then runs a
 * CheckCategoryTask that either shows a dialog naming a required category or routes to the order
 * page. Leaving goes through exitPage, which runs at most once and may send a change message
 * describing the current item.
 */
package com.rallavik.shopmenu;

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

import com.baidu.lbs.waimai.waimaihostutils.base.BaseFragmentActivity;
import com.baidu.lbs.waimai.waimaihostutils.event.MessageEvent;
import com.baidu.lbs.waimai.waimaihostutils.net.callback.HttpCallBack;
import com.baidu.lbs.waimai.waimaihostutils.stat.DATraceManager;
import com.baidu.lbs.waimai.waimaihostutils.stat.StatReferManager;
import com.baidu.lbs.waimai.waimaihostutils.task.HttpTask;
import com.baidu.lbs.waimai.waimaihostutils.utils.NetworkStatsUtil;
import com.baidu.lbs.waimai.waimaihostutils.utils.SystemBarUtils;
import com.baidu.lbs.waimai.waimaihostutils.utils.WMUtils;
import com.baidu.waimai.comuilib.widget.CustomDialog;
import com.baidu.waimai.comuilib.widget.CustomToast;
import com.rallavik.bumblebee.Router;
import com.rallavik.shopmenu.adapter.ShopMenuDiskDetailsAdapter;
import com.rallavik.shopmenu.model.CheckCategoryModel;
import com.rallavik.shopmenu.model.ShopMenuContentItemModel;
import com.rallavik.shopmenu.model.ShopMenuModel;
import com.rallavik.shopmenu.net.task.CheckCategoryTask;
import com.rallavik.shopmenu.shopcar.ShopCarChecker;
import com.rallavik.shopmenu.shopcar.ShopCarManager;
import com.rallavik.shopmenu.shopcar.widget.CouyiCouPop;
import com.rallavik.shopmenu.widget.ShopCarWidget;

import de.greenrobot.event.EventBus;
import gpt.ShopMenuStatSender;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 商品详情页，用ViewPager逐个展示店铺内的商品
 */
public class ShopMenuDiskDetailsActivity extends BaseFragmentActivity implements ShopMenuDiskDetailsAdapter.DetailViewCallback, CouyiCouPop.ShowTipsListener, ShopCarWidget.ShopCarListener {

    /**
     * Only the saved-state Bundle carries this key; a fresh launch leaves statusBarHeight at 0
     * until initSystemBar measures it.
     */
    public static final String KEY_STATUS_BAR_HEIGHT = "status_bar_height";
    /**
     * 跳转类型key
     */
    public static final String KEY_SEARCH_IN_SHOP = "search_in_shop";
    public static final String KEY_IS_IN_BANNER = "is_in_banner";
    /**
     * This key and KEY_LAST_ORDER_ID are read only from a saved Bundle; on a fresh launch
     * restoreState takes both values from ShopCarManager instead.
     */
    public static final String KEY_CONTENT_MODEL = "content_model";
    public static final String KEY_LAST_ORDER_ID = "last_order_id";

    // 转场动画起点
    public static String KEY_PIVOT_X = "pivot_x";
    /**
     * setupPager writes the pivots under the literal strings "pivot_x" and "pivot_y", which match
     * these values, so changing these fields alone does not rename the adapter's extras.
     */
    public static String KEY_PIVOT_Y = "pivot_y";
    public static String KEY_TOP_Y = "top_y";
    /**
     * Set in onCreate and cleared in onDestroy and at the end of exitPage; being static, it is one
     * flag shared by every instance.
     */
    private static boolean sActive = false;

    /**
     * Pager pages map to this list by index, and exitPage reads contentItems.get(currentItem), so
     * the list must stay in step with the adapter after setupPager.
     */
    protected List<ShopMenuContentItemModel> contentItems = new ArrayList<ShopMenuContentItemModel>();

    private ViewPager viewPager;
    private ShopMenuDiskDetailsAdapter adapter;
    private ShopCarWidget shopCarWidget;
    /**
     * Taken from the widget's presenter in initViews; refreshShopStatus does nothing while it is
     * null.
     */
    protected ShopCarChecker shopCarController;
    /**
     * Stays false until refreshShopStatus gets a result, and checkNetworkAndProceed does nothing
     * while it is false.
     */
    private boolean shopValid;

    protected int statusBarHeight;
    private String lastOrderId;
    private boolean searchInShop;
    private boolean isInBanner;
    /**
     * 返回外层的x轴点
     */
    protected float pivotX;

    /**
     * 返回外层的y轴点
     */
    protected float pivotY;

    /**
     * Read from extras or the saved Bundle with default 0, and sent back as a string in the exit
     * message.
     */
    protected int topY;

    /**
     * The item the page opened on; when null, initShopData sets up nothing and the pager gets no
     * adapter.
     */
    protected ShopMenuContentItemModel contentItem;
    protected ShopMenuModel shopMenu;

    protected String shopId;
    /**
     * Kept in a field because onSuccess reads the parsed result through checkTask.getModel().
     */
    private CheckCategoryTask checkTask;
    /**
     * Makes initSystemBar act only the first time SystemBarUtils.fullScreen returns true.
     */
    private boolean systemBarHandled;
    private View rootFrame;

    public static boolean isActive() {
        return sActive;
    }

    /**
     * Installed on ShopCarManager in initShopData and again on every onResume; onDestroy drops
     * this field's reference.
     */
    private ShopCarManager.ShopCarListener shopCarListener = new ShopCarManager.ShopCarListener() {

        @Override
        public void onShopCarChanged() {
            // Recomputes shop validity and hides the spell popup on every cart change.
            refreshShopCar();
            EventBus.getDefault().e(new MessageEvent("", MessageEvent.Type.PROCESS_BUY_NUMBER));
        }

        @Override
        public void onItemAdded(View stowLocation, int type) {
            // The fly-to-cart animation plays only when a source view was given.
            playAddAnimation(stowLocation != null, stowLocation, type);
            EventBus.getDefault().e(new MessageEvent("", MessageEvent.Type.SHOP_MENU_DISK_DETAILS_PLUS));
        }

        @Override
        public void onItemRemoved(View currentView, int type) {
            // Passing false makes playAddAnimation do nothing, so removals have no animation.
            playAddAnimation(false, currentView, type);
        }

    };
    /**
     * Guards exitPage, which can be reached from both back presses and onExit.
     */
    private boolean exitStarted = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sActive = true;
        setContentView(ShopMenuResources.LayoutRes.shopmenu_disk_details_activity);
        EventBus.getDefault().a(this);
        // Order matters: restoreState supplies contentItem, initViews finds the pager and widget,
        // and initShopData needs both.
        restoreState(savedInstanceState);
        initViews();
        initShopData();
    }

    @Override
    protected boolean allowSkipPage() {
        return false;
    }

    @Override
    public void initSystemBar() {
        // The measured height replaces any saved value, but the adapter only receives it if it
        // already exists at this point.
        if (!systemBarHandled && SystemBarUtils.fullScreen(this, false)) {
            systemBarHandled = true;
            statusBarHeight = SystemBarUtils.getStatusBarHeight(this);
            if (null != adapter) {
                adapter.setStatusBarHeight(statusBarHeight);
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent must come first so restoreState(null) reads the new extras; the item itself
        // comes from ShopCarManager.
        setIntent(intent);
        restoreState(null);
        // contentItems is not rebuilt, so an item outside the current list gives -1 and the pager
        // stays where it is.
        int index = contentItems.indexOf(contentItem);
        if (viewPager != null && index >= 0) {
            viewPager.setCurrentItem(index, true);
        }
    }

    /**
     * A non-null Bundle means recreation after process or config loss; null means a launch or
     * onNewIntent.
     */
    protected void restoreState(Bundle savedInstanceState) {
        if (null != savedInstanceState) {
            searchInShop = savedInstanceState.getBoolean(KEY_SEARCH_IN_SHOP, false);
            isInBanner = savedInstanceState.getBoolean(KEY_IS_IN_BANNER, false);
            // Pivots default to 0.5f, the centre, when absent.
            pivotX = savedInstanceState.getFloat(KEY_PIVOT_X, 0.5f);
            pivotY = savedInstanceState.getFloat(KEY_PIVOT_Y, 0.5f);
            topY = savedInstanceState.getInt(KEY_TOP_Y, 0);
            contentItem = (ShopMenuContentItemModel) savedInstanceState.getSerializable(KEY_CONTENT_MODEL);
            statusBarHeight = savedInstanceState.getInt(KEY_STATUS_BAR_HEIGHT, 0);
            lastOrderId = savedInstanceState.getString(KEY_LAST_ORDER_ID, "");
        } else {
            searchInShop = getIntent().getBooleanExtra(KEY_SEARCH_IN_SHOP, false);
            isInBanner = getIntent().getBooleanExtra(KEY_IS_IN_BANNER, false);
            pivotX = getIntent().getFloatExtra(KEY_PIVOT_X, 0.5f);
            pivotY = getIntent().getFloatExtra(KEY_PIVOT_Y, 0.5f);
            topY = getIntent().getIntExtra(KEY_TOP_Y, 0);
            // The selected item is passed through ShopCarManager rather than the intent, matching
            // start().
            contentItem = ShopCarManager.getInstance().getSelectedContentItem();
            lastOrderId = ShopCarManager.getInstance().getLastOrderId();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Writes exactly the fields that restoreState reads back from a Bundle.
        outState.putBoolean(KEY_SEARCH_IN_SHOP, searchInShop);
        outState.putBoolean(KEY_IS_IN_BANNER, isInBanner);
        outState.putFloat(KEY_PIVOT_X, pivotX);
        outState.putFloat(KEY_PIVOT_Y, pivotY);
        outState.putInt(KEY_TOP_Y, topY);
        outState.putSerializable(KEY_CONTENT_MODEL, contentItem);
        outState.putInt(KEY_STATUS_BAR_HEIGHT, statusBarHeight);
        outState.putString(KEY_LAST_ORDER_ID, lastOrderId);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Runs after onCreate already restored from the same Bundle; it refreshes the fields but
        // does not rebuild the pager.
        restoreState(savedInstanceState);
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public String getCurrentReference() {
        return StatReferManager.findStatisticsName("shopmenudiskdetailsactivity");
    }

    private void initShopData() {
        // Nothing is set up when the item or its shop menu is missing from ShopCarManager.
        if (contentItem != null) {
            shopId = contentItem.getShopId();
            shopMenu = ShopCarManager.getInstance().getShopMenu(shopId);
            if (shopMenu != null) {
                loadMenuItems();
                // If the item is not in the list this is -1; ViewPager clamps a negative current
                // item to the first page.
                int index = contentItems.indexOf(contentItem);
                setupPager(index, false, false);
                if (shopCarWidget != null) {
                    shopCarWidget.setShopId(shopId);
                }
                refreshShopStatus();

                // Registered only once data is ready here, though onResume registers it
                // unconditionally.
                ShopCarManager.getInstance().setShopCarListener(shopCarListener);
            }
        }
    }

    /**
     * Appends without clearing, so it must run only once per list build.
     */
    protected void loadMenuItems() {
        // In search-in-shop mode the pager has a single page. Otherwise categories are flattened
        // in order, e.g. A:[a1,a2], B:[b1] gives [a1,a2,b1]; an item listed under two categories
        // gets two pages and indexOf picks the first.
        if (isSearchInShop()) {
            contentItems.add(contentItem);
        } else {
            List<ShopMenuModel.TakeoutMenu> takeoutMenuList = ShopCarManager.getInstance().getTakeoutMenus(shopId);
            if (WMUtils.hasContent(takeoutMenuList)) {
                for (ShopMenuModel.TakeoutMenu takeoutMenu : takeoutMenuList) {
                    List<ShopMenuContentItemModel> itemModels = takeoutMenu.getData();
                    if (WMUtils.hasContent(itemModels)) {
                        for (ShopMenuContentItemModel item : itemModels) {
                            contentItems.add(item);
                        }
                    }
                }
            }
        }
    }

    /**
     * 初始化View
     */
    private void initViews() {
        // 初始化ViewPager
        viewPager = (ViewPager) findViewById(ShopMenuResources.IdRes.jazzy_pager);
        // Goes through the overridable getShopCarWidget, so subclasses can supply their own
        // widget.
        shopCarWidget = getShopCarWidget();
        shopCarWidget.setVisibility(View.VISIBLE);
        shopCarWidget.setShopCarWidgetInterface(this);
        shopCarWidget.setShowTipsListener(this);
        shopCarController = shopCarWidget.getPresenter();
        rootFrame = findViewById(ShopMenuResources.IdRes.root_frame);
    }

    /**
     * Hook for subclasses; the default hides the category section of the cart widget.
     */
    protected ShopCarWidget getShopCarWidget() {
        ShopCarWidget shopCarWidget = (ShopCarWidget) findViewById(ShopMenuResources.IdRes.waimai_shopmenu_ka_container);
        shopCarWidget.setShowCategory(false);
        return shopCarWidget;
    }

    /**
     * 给ViewPager设置适配器
     *
     * @param index 要显示的条目的索引
     */
    private void setupPager(int index, boolean isCycle, boolean isShipMent) {
        // The Intent is never launched; it only carries the list, mode flags and pivots to the
        // adapter.
        final Intent intent = new Intent();
        intent.putExtra("all_disk", (Serializable) contentItems);
        intent.putExtra("is_cycle", isCycle);
        intent.putExtra("is_super_market", isShipMent);
        intent.putExtra("pivot_x", pivotX);
        intent.putExtra("pivot_y", pivotY);

        adapter = createAdapter(viewPager, intent);
        adapter.setDetailViewCallback(this);
        viewPager.setAdapter(adapter);
        // Gap between neighbouring pages, in pixels.
        viewPager.setPageMargin(30);
        if (isCycle) {
            // In cycle mode item i sits at page i+1, e.g. item 3 opens page 4; this class always
            // passes false.
            viewPager.setCurrentItem(index + 1);
        } else {
            viewPager.setCurrentItem(index);
        }
    }

    protected ShopMenuDiskDetailsAdapter createAdapter(ViewPager viewPager, Intent intent) {
        return new ShopMenuDiskDetailsAdapter(this, viewPager, intent, getSupportFragmentManager());
    }

    private void refreshShopStatus() {
        if (shopMenu != null && shopMenu.getShopInfo() != null && shopCarController != null) {
            // Validity needs both the menu's shop info and the controller; otherwise shopValid
            // keeps its last value.
            shopValid = shopCarController.checkShopValid(shopId, shopMenu.getShopInfo());
        }
    }

    private void checkNetworkAndProceed() {
        // A status of 0 shows the network-error toast; an invalid shop or a blocked checkout
        // returns silently.
        if (0 == NetworkStatsUtil.checkNetStatus(this)) {
            new CustomToast(this, getResources().getString(ShopMenuResources.ShopMenuStringRes.waimai_showtips_net_error)).show(0);
        } else if (shopValid) {
            if (!ShopCarManager.getInstance().isCheckoutBlocked()) {
                // 先检测必选分类，再跳转到确认订单页面
                requestCategoryCheck();
            }
        }
    }

    private void showCategoryDialog(String category, int pos) {

        // Only the left button is set, and its click just dismisses the dialog.
        Bundle builder = CustomDialog.getDefaultParams();
        CharSequence message = highlightText("您还有" + category + "必选分类没有选择", category);
        builder.putString("infoText", "1");
        builder.putString("leftText", "确定");
        final CustomDialog dialog = new CustomDialog(ShopMenuDiskDetailsActivity.this, builder);
        dialog.getmVdialogInfoText().setText(message);
        dialog.attach(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();

    }

    /**
     * Colours the first occurrence of category red, e.g. "您还有饮品必选分类没有选择" with "饮品" spans 3 to 5.
     */
    private SpannableStringBuilder highlightText(String content, String category) {
        int[] pos = {content.indexOf(category)};
        SpannableStringBuilder style = new SpannableStringBuilder(content);
        style.setSpan(new ForegroundColorSpan(Color.RED), pos[0], pos[0] + category.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        return style;
    }

    private void requestCategoryCheck() {
        // The loading dialog is dismissed in both onSuccess and onException, so every finished
        // request closes it.
        showLoadingDialog();
        checkTask = new CheckCategoryTask(new HttpCallBack() {
            @Override
            public void onStart(HttpTask task) {
            }

            @Override
            public void onSuccess(HttpTask task) {
                dismissLoadingDialog();
                CheckCategoryModel checkCategoryModel = (CheckCategoryModel) checkTask.getModel();
                String mCategoryId = checkCategoryModel.getRequireCategoryId();
                // An empty required category id, or one matching no menu category, falls through
                // to the order page.
                if (!TextUtils.isEmpty(mCategoryId)) {
                    for (int i = 0; i < shopMenu.getTakeoutMenu().size(); i++) {
                        if (mCategoryId.equals(shopMenu.getTakeoutMenu().get(i).getCategoryId())) {// 检测到有未选择的分类
                            // The first matching category shows the dialog and returns, so no
                            // routing happens.
                            showCategoryDialog(shopMenu.getTakeoutMenu().get(i).getCatalog(), i);
                            return;
                        }
                    }
                }

                // 跳转到确认订单页面

                Router.create("order").setContext((Context) ShopMenuDiskDetailsActivity.this).setActionName("shopmenu2ConfirmOrder").addParam("shopId", shopId)
                        .addParam("products", "").addParam("order_id", lastOrderId).build().call();

                // Recording this class as the source page is what lets onEvent handle
                // SHOPCAR_NEED_REFRESH here later.
                ShopCarManager.getInstance().setSourcePage(ShopMenuDiskDetailsActivity.class.getName());
                // onResume removes trace items at this level, so coming back to the page clears
                // this entry.
                DATraceManager.getTraceManager().putTraceItem(DATraceManager.PageCodeAndLevel.GOODSDETAIL_PAGE.mLevel, DATraceManager.PageCodeAndLevel.GOODSDETAIL_PAGE.mCode + "-0-1", "", "");
                // Runs after routing; the default only sends a click statistic and subclasses may
                // override it.
                toConfirmOrder();
            }

            @Override
            public void onException(HttpTask task, EXCEPTION_TYPE exception, Exception e) {
                dismissLoadingDialog();
            }
        }, this, shopId, ShopCarManager.getInstance().getShopCar(shopId).getProductsParam());
        checkTask.execute();
    }

    protected void toConfirmOrder() {
        // Tags the click with the shop id for statistics.
        ShopMenuStatSender.sendEvent("shopmenudetail.toconfirmorder.btn", "click", "normal", shopId);
    }

    protected boolean isSearchInShop() {
        return searchInShop;
    }

    /**
     * 刷新控件数值
     */
    public void refreshShopCar() {
        // Called by the cart listener on every change.
        refreshShopStatus();
        if (null != shopCarWidget) {
            shopCarWidget.hideSpellPop();
        }
    }

    /**
     * 播放购物车添加动画
     */
    public void playAddAnimation(boolean addModel, View stowLocation, int type) {
        // Passes window coordinates of the source view and the cart icon to the widget, which runs
        // the animation; nothing happens without the widget.
        if (addModel) {
            int[] location = new int[2];
            stowLocation.getLocationInWindow(location);
            int[] buyLocation = new int[2];
            if (shopCarWidget != null) {
                shopCarWidget.getShopRestIcon().getLocationInWindow(buyLocation);
                shopCarWidget.setAnim(this, location, buyLocation);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Sends the page-ready statistic and sets the cart listener again on every return to this
        // screen.
        reportPageReady();
        ShopCarManager.getInstance().setShopCarListener(shopCarListener);
        DATraceManager.getTraceManager().removeTraceItemByLevel(DATraceManager.PageCodeAndLevel.GOODSDETAIL_PAGE.mLevel);
    }

    protected void reportPageReady() {
        ShopMenuStatSender.sendPageEvent("dishdetailpg", "ready", StatReferManager.getInstance().getLastReference(), "normal", shopId);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        sActive = false;
        // Clearing the selected item means a later launch without start finds no item and sets up
        // nothing.
        ShopCarManager.getInstance().setSelectedContentItem((ShopMenuContentItemModel) null);
        // Only this field is cleared; ShopCarManager keeps whatever listener object it was last
        // given.
        this.shopCarListener = null;
        EventBus.getDefault().d(this);
    }

    /**
     * 页面退出动画结束，交互期间，可能会重复调用
     */
    private void exitPage(boolean isDelay) {
        // Later calls return at once, so the reset, message and finish happen only once.
        if (exitStarted) {
            return;
        } else {
            exitStarted = true;
        }
        // Cart manager state is reset before the change message is built.
        ShopCarManager.getInstance().resetState();
        // Search-in-shop mode sends no change message.
        if (null != viewPager && shouldNotifyChange()) {
            final int position = viewPager.getCurrentItem();
            // Carries category id, item id, fake category id and topY as text for the current
            // page, e.g. topY 120 becomes "120".
            final String[] message = new String[]{contentItems.get(position).getCategory_id(), contentItems.get(position).getItemId(), contentItems.get(position).getFakeCategory_id(), topY + ""};
            // Pages opened from a banner send no change message.
            if (!isInBanner) {

                EventBus.getDefault().e(new MessageEvent("", MessageEvent.Type.SHOPMENUDISKDETAILCHANGE, message));
            }
        }

        // With delay, the root fades to alpha 0 and the pager plays a scale exit, both over 200
        // ms; the page finishes without a transition when the animation ends. Without delay it
        // finishes at once.
        if (isDelay) {
            final Animation delayAnimation = AnimationUtils.loadAnimation(this, ShopMenuResources.AnimRes.shop_menu_disk_scale_exit_anim);
            delayAnimation.setAnimationListener(new Animation.AnimationListener() {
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
                    sActive = false;
                }
            });
            rootFrame.animate().alpha(0).setDuration(200).start();
            delayAnimation.setDuration(200);
            viewPager.startAnimation(delayAnimation);
        } else {
            finish();
            overridePendingTransition(0, 0);
            sActive = false;
        }
    }

    /**
     * Hook for subclasses; by default only search-in-shop mode suppresses the message.
     */
    protected boolean shouldNotifyChange() {
        return !isSearchInShop();
    }

    @Override
    public void onBackPressed() {
        // An open spell popup is closed first; otherwise the page exits with animation. Any
        // exception falls back to a plain finish.
        try {
            if (shopCarWidget.isSpellPopShowing()) {
                shopCarWidget.dismissSpellPop();
            } else {
                exitPage(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }
    }

    @Override
    public void submitOrder() {
        // Triggered from the cart widget's submit action.
        checkNetworkAndProceed();
    }

    @Override
    public boolean isSpellAllowed() {
        // Spelling stays allowed until the activity starts finishing.
        return this != null && !this.isFinishing();
    }

    @Override
    public void onExit(boolean animate) {
        // Delegates to exitPage, so its once-only guard applies here too.
        exitPage(animate);
    }

    @Override
    public void onDragging(float ratio, float translationY, float translationX) {
        // The cart follows the drag; below ratio 1 the pager drops its background and bottom
        // padding, and at 1 or more it gets a white background and 50 dp bottom padding.
        shopCarWidget.setTranslationY(translationY);
        if (ratio < 1.0f) {
            viewPager.setBackgroundDrawable(null);
            viewPager.setPadding(0, 0, 0, 0);
        } else {
            viewPager.setBackgroundDrawable(getResources().getDrawable(ShopMenuResources.DrawableRes.custom_white));
            viewPager.setPadding(0, 0, 0, WMUtils.dip2px(this, 50));
        }
    }

    /**
     * 判断是否弹购物车评论tips
     *
     * @return true显示tips  false不显示tips
     */
    @Override
    public boolean canShowTips() {
        // Tips are always allowed on this page.
        return true;
    }

    @Override
    public void onCartOpened() {
    }

    @Override
    public void onCartClosed() {
    }

    /**
     * The item is handed over through ShopCarManager, where restoreState reads it back.
     */
    public static void start(Context mContext, ShopMenuContentItemModel contentItem) {
        Intent intent = new Intent(mContext, ShopMenuDiskDetailsActivity.class);
        ShopCarManager.getInstance().setSelectedContentItem(contentItem);
        mContext.startActivity(intent);
    }

    /**
     * SHOP_MENU_DATA_DONE swaps in the new menu and recomputes validity without rebuilding the
     * pager. BOOK_SUCCESS finishes directly, bypassing exitPage and its reset and message.
     * SHOPCAR_NEED_REFRESH is handled only when this class is the recorded source page.
     */
    public void onEvent(MessageEvent event) {
        if (event != null) {
            if (event.getType() == MessageEvent.Type.SHOP_MENU_DATA_DONE) {
                if (ShopCarManager.getInstance().getShopMenu(shopId) != null) {
                    shopMenu = ShopCarManager.getInstance().getShopMenu(shopId);
                    refreshShopStatus();
                }
            } else if (event.getType() == MessageEvent.Type.BOOK_SUCCESS) {
                //收到预定成功的消息，关闭当前页面
                finish();
            } else if (event.getType() == MessageEvent.Type.SHOPCAR_NEED_REFRESH) {
                // 更新拼单信息
                if (ShopMenuDiskDetailsActivity.class.getName().equals(ShopCarManager.getInstance().getSourcePage())) {
                    if (shopCarWidget != null) {
                        if (!shopCarWidget.isSpellPopShowing()) {
                            shopCarWidget.showSpellPop();
                        }
                    }
                    // Passes the event's message on to refresh the spell information.
                    ShopCarManager.getInstance().refreshSpellInfo(this, event.message);
                }
            }
        }
    }

    @Override
    public void onAlphaChange(boolean isDim) {
        // Dims or restores the cart widget's CouYiCou view as the popup requests.
        if (isDim) {
            shopCarWidget.dimCouYiCou();
        } else {
            shopCarWidget.restoreCouYiCouAlpha();
        }
    }

    @Override
    protected String getUTReportName() {
        // Page name reported for UT statistics.
        return "Page_DishDetail";
    }
}
