/*
 * Shows the detail page for one menu item and lets the user add it to the cart, share it and go on
 * to order confirmation. launch parks the item on the ShopCarManager2 singleton as its pending
 * item, and restoreState reads it back, or reads the saved bundle after recreation. bindViews then
 * wires the views and starts the enter animation, and bindShopData fills the image pager, title,
 * tags, both price widgets, the description, the guess-you-like row and the cart foot bar.
 * Scrolling and dragging in DragScrollView drive the title bar fade, the sticky price bar, lazy
 * image loading and drag-to-dismiss. Cart changes arrive through the manager's listener and
 * EventBus MessageEvents, and exitPage or onDestroy clears the pending item again.
 */
package me.ele.star.shopmenu;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import app.network.HttpTask;
import app.network.RequestDispatcherImpl;
import app.network.ResponseCallback2;
import app.network.ShopStatLogger;

import com.rallavik.bumblebee.RouteBuilder;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import me.ele.star.comuilib.widget.CommonDialog;
import me.ele.star.comuilib.widget.LineWrapLayout;
import me.ele.star.comuilib.widget.NetTipToast;
import me.ele.star.router.web.UrlRouter;
import me.ele.star.shopmenu.adapter.GraphicDescAdapter;
import me.ele.star.shopmenu.adapter.StarBucksPagerAdapter;
import me.ele.star.shopmenu.model.DishDetailGuessYouLikeTaskModel;
import me.ele.star.shopmenu.model.ShareInfo;
import me.ele.star.shopmenu.model.ShareTip;
import me.ele.star.shopmenu.model.ShopMenuContentItemModel;
import me.ele.star.shopmenu.model.ShopMenuModel;
import me.ele.star.shopmenu.net.task.CheckCategoryTask;
import me.ele.star.shopmenu.net.task.GuessYouLikeTask;
import me.ele.star.shopmenu.shopcar.ShopCarFootPresenter;
import me.ele.star.shopmenu.shopcar.ShopCarManager2;
import me.ele.star.shopmenu.shopcar.widget.CouyiCouPop;
import me.ele.star.shopmenu.widget.DragScrollView;
import me.ele.star.shopmenu.widget.MermaidShopDetailViewPagerIndexLayout;
import me.ele.star.shopmenu.widget.MySimpleDraweeView;
import me.ele.star.shopmenu.widget.ShopCarWidget;
import me.ele.star.shopmenu.widget.ShopDishDetailPriceWidget;
import me.ele.star.shopmenu.widget.StarbucksDetailsPriceWidget;
import me.ele.star.shopmenu.widget.StarbucksShopMenuItemView;
import me.ele.star.waimaihostutils.base.BaseFragmentActivity;
import me.ele.star.waimaihostutils.event.MessageEvent;
import me.ele.star.waimaihostutils.model.ShareLayoutBtnCallback;
import me.ele.star.waimaihostutils.model.ShareToWXBean;
import me.ele.star.waimaihostutils.net.callback.HttpCallBack;
import me.ele.star.waimaihostutils.stat.DATraceManager;
import me.ele.star.waimaihostutils.stat.PageNameManager;
import me.ele.star.waimaihostutils.stat.StatReporter2;
import me.ele.star.waimaihostutils.utils.CommonUtils;
import me.ele.star.waimaihostutils.utils.NetworkUtils;
import me.ele.star.waimaihostutils.utils.NumberUtils;
import me.ele.star.waimaihostutils.utils.StatusBarUtils;
import me.ele.star.waimaihostutils.utils.Utils;
import me.ele.star.waimaihostutils.widget.InScrollListView;
import me.ele.star.waimaihostutils.widget.SlidingItemHorizontalScrollView;
import me.ele.star.waimaihostutils.widget.TipToast;

public class StarbucksDiskDetailsActivity extends BaseFragmentActivity implements View.OnClickListener, CouyiCouPop.TipsVisibilityListener, ShopCarWidget.CartActionListener {

    /**
     * Keys for the launching intent's extras and for the saved-instance bundle; restoreState reads
     * each key from whichever of the two is present. CONTENT_MODEL_KEY and LAST_ORDER_ID_KEY are
     * only read from the bundle, because a fresh start takes the item and order id from
     * ShopCarManager2.
     */
    public static final String SEARCH_IN_SHOP_KEY = "search_in_shop";

    public static String PIVOT_X_KEY = "pivot_x";

    public static String PIVOT_Y_KEY = "pivot_y";

    public static String TOP_Y_KEY = "top_y";

    public static final String CONTENT_MODEL_KEY = "content_model";

    public static final String STATUS_BAR_HEIGHT_KEY = "status_bar_height";

    public static final String LAST_ORDER_ID_KEY = "last_order_id";

    /**
     * Duration in milliseconds of both the alpha part and the scale part of the enter animation.
     */
    public static final int ANIM_DURATION = 400;

    /**
     * Set once the dark status bar has been applied, so that adjustForStatusBar shifts the title
     * bar children only once.
     */
    public boolean systemBarInited;

    /**
     * Read from SEARCH_IN_SHOP_KEY and saved again in onSaveInstanceState; isSearchInShop and
     * isNotSearchInShop expose it.
     */
    public boolean searchInShop;//是否是从商家内部进来的

    /**
     * Pivot of the enter scale animation as a fraction of the pager's own size; the default 0.5
     * scales out of the centre.
     */
    public float pivotX;
    public float pivotY;

    /**
     * Pager page that was selected last. onPageSelected pauses the fragment at this index before
     * moving it to the new page, and the scroll listener starts or stops the fragment at this
     * index.
     */
    public int currentImageIndex = 0;

    public FrameLayout rootLayout;
    public RelativeLayout contentMainLayout;
    public DragScrollView scrollView;
    public LinearLayout topImageLayout;
    public LinearLayout noTopImageLayout;
    public ViewPager imageViewPager;
    public MermaidShopDetailViewPagerIndexLayout imageIndexLayout;
    public LinearLayout detailsContentContainer;
    public RelativeLayout titleContainer;
    public TextView titleText;
    public TextView dishNumText;
    public LineWrapLayout diskInfoTagLayout;
    public StarbucksDetailsPriceWidget priceWidget;
    public LinearLayout dishDescContainer;
    public TextView dishDescTitle;
    public TextView dishDescContent;
    public TextView dishMaterialText;
    public RelativeLayout graphicDescContainer;
    public InScrollListView graphicDescList;
    public TextView loadingText;

    public ImageView leftBackButton;
    public ImageView shareButton;

    public RelativeLayout titleBarContainer;
    public ImageView leftBackButtonTop;
    public TextView titleBarName;
    public ImageView shareButtonTop;

    public StarbucksDetailsPriceWidget priceWidgetTop;

    public ImageView backToTopButton;

    public SlidingItemHorizontalScrollView guessYouLikeScroll;
    public ViewGroup guessYouLikeItems;
    public LinearLayout guessYouLikeContainer;

    public ShopCarWidget shopCarWidget;

    public StarBucksPagerAdapter pagerAdapter;
    public GraphicDescAdapter graphicDescAdapter;

    /**
     * Scroll distance in pixels that counts as a full title bar fade. It stays 0 until the first
     * scroll callback sets it to 375dp.
     */
    public float topImageHeight;

    /**
     * Holds what hideShareButton returns.
     */
    public boolean hasCoupon;
    /**
     * Result of the last foot bar refresh; handleOrderClick submits only while this is true.
     */
    public boolean shopInfoReady;
    /**
     * Sent as order_id when routing to order confirmation.
     */
    public String lastOrderId;
    public CheckCategoryTask loadTask;
    /**
     * Passed to order confirmation as order_jianshencan; it becomes "0" when the manager has no
     * value.
     */
    public String jianshenCanValue;
    /**
     * Static, so it is shared by every instance of this page. It is set in onCreate and cleared
     * when the page finishes or is destroyed.
     */
    public static boolean activityVisible = false;
    public NetTipToast toast;
    public NetBroadcastReceiver netReceiver;

    /**
     * Reacts to the scroll view: scroll position drives the title bar, price bars and image
     * loading, and a drag gesture scales the page and may dismiss it.
     */
    public DragScrollView.DragScrollListener dragScrollListener = new DragScrollView.DragScrollListener() {

        @Override
        public void onScroll(int yOffset, boolean atBottom, boolean scrolling) {
            // Computed lazily, because 0 marks it as not yet set. On a density of 2 this gives
            // 750px, so a yOffset of 375px yields an alpha of 0.5.
            if (0 == topImageHeight) {
                topImageHeight = Utils.dip2px(StarbucksDiskDetailsActivity.this, 375);
            }
            // The back-to-top button appears only after the inline price widget's bottom edge has
            // scrolled above the top of the scroll view.
            if (Utils.getViewTopInWindow(priceWidget) + priceWidget.getHeight() <= Utils.getViewTopInWindow(scrollView)) {
                backToTopButton.setVisibility(View.VISIBLE);
            } else {
                backToTopButton.setVisibility(View.GONE);
            }

            // The pinned copy of the price widget shows once the inline one reaches the bottom of
            // the title bar, so one price bar is always reachable.
            if (Utils.getViewTopInWindow(priceWidget) <= Utils.getViewBottomInWindow(titleBarContainer)) {
                priceWidgetTop.setVisibility(View.VISIBLE);
            } else {
                priceWidgetTop.setVisibility(View.GONE);
            }

            // The thresholds are compared before the clamp below, but all of them lie under 1, so
            // clamping first would give the same result. With alpha 0.55 the title bar shows, the
            // current page's fragment is stopped, and the inline back button is still the one
            // shown.
            float alpha = yOffset / topImageHeight;
            if (alpha > 0) {
                titleBarContainer.setVisibility(View.VISIBLE);
            } else {
                titleBarContainer.setVisibility(View.GONE);
            }
            if (imageViewPager != null) {
                // Past half the image height the fragment at currentImageIndex is stopped; back
                // within it, the fragment is started again.
                if (alpha > 0.5f) {
                    activeIndexAnim(imageViewPager.getCurrentItem());
                } else {
                    deactiveIndexAnim(imageViewPager.getCurrentItem());
                }
            }
            // Above 0.6 the title bar's own back button and name replace the floating back button.
            if (alpha > 0.6f) {
                leftBackButtonTop.setVisibility(View.VISIBLE);
                titleBarName.setVisibility(View.VISIBLE);
                leftBackButton.setVisibility(View.GONE);
            } else {
                leftBackButtonTop.setVisibility(View.GONE);
                titleBarName.setVisibility(View.GONE);
                leftBackButton.setVisibility(View.VISIBLE);
            }
            if (alpha > 1) {
                alpha = 1;
            }
            titleBarContainer.setAlpha(alpha);

            // Dims the cart's coupon tips while the content is moving and restores them when it
            // rests.
            if (scrolling) {
                shopCarWidget.dimCouYiCou();
            } else {
                shopCarWidget.restoreCouYiCou();
            }

            // Loads images lazily for the graphic description. Rows visible in the scroll view get
            // their pending request applied, and rows that have loaded and are off screen get
            // their image URI cleared.
            if (graphicDescAdapter != null) {
                ArrayList<MySimpleDraweeView> graphicDescImageViews = graphicDescAdapter.getImageViews();
                if (Utils.isNotEmpty(graphicDescImageViews)) {
                    for (MySimpleDraweeView imageView : graphicDescImageViews) {
                        if (imageView != null) {
                            if (Utils.isVisibleInScrollView(imageView, scrollView)) {
                                if (imageView.isNeedsImageLoad()) {
                                    imageView.applyImageRequest();
                                }
                            } else {
                                if (!imageView.isNeedsImageLoad()) {
                                    imageView.setImageURI((String) null);
                                }
                            }
                        }
                    }
                }
            }
        }

        @Override
        public void onDismiss() {
            // Exits without the exit animation, because the drag gesture has already taken the
            // page away.
            exitPage(false);
        }

        @Override
        public void onDrag(float scale, float translationY, float progress) {
            // Maps scale from 0.8 to about 1.0 onto an opacity from 0 to 1. Scale 0.9 gives 0.501;
            // scale 1.0 gives 1.002, clamped to 1. So the back button becomes opaque and clickable
            // only from a scale of about 0.9996.
            float normalizeProgress = 5.01f * (scale - 0.8f);
            if (normalizeProgress > 1.0f) {
                normalizeProgress = 1.0f;
            } else if (normalizeProgress < 0.0f) {
                normalizeProgress = 0.0f;
            }
            leftBackButton.setAlpha(normalizeProgress);

            if (normalizeProgress < 1.0f) {
                leftBackButton.setEnabled(false);
            } else {
                leftBackButton.setEnabled(true);
            }
            // The cart bar moves with the dragged content.
            shopCarWidget.setTranslationY(translationY);

            // The white background is removed while the page is scaled down, so the screen behind
            // shows around it, and is restored at full scale.
            if (scale < 1.0f) {
                contentMainLayout.setBackgroundDrawable(null);
            } else {
                contentMainLayout.setBackgroundDrawable(getResources().getDrawable(R.color.custom_white));
            }
        }
    };

    public ShopDishDetailPriceWidget.DishChangeListener dishChangeListener = new ShopDishDetailPriceWidget.DishChangeListener() {
        @Override
        public void onDishCountChanged(int dishNum) {
            // Badge rules: 1 to 99 shows the number on a circle, above 99 shows "99+" on a
            // rectangle, and 0 or less hides the badge. Both price widgets are then updated,
            // whichever of them reported the change.
            if (dishNum > 0 && 99 >= dishNum) {
                dishNumText.setVisibility(View.VISIBLE);
                dishNumText.setBackgroundDrawable(getResources().getDrawable(getDishNumBackground(dishNum)));
                dishNumText.setText("" + dishNum);
            } else if (99 < dishNum) {
                dishNumText.setVisibility(View.VISIBLE);
                dishNumText.setBackgroundDrawable(getResources().getDrawable(getDishNumBackground(dishNum)));
                dishNumText.setText("99+");
            } else {
                dishNumText.setVisibility(View.GONE);
            }
            priceWidget.updateCount(dishNum);
            priceWidgetTop.updateCount(dishNum);
        }
    };


    /**
     * Registered on the ShopCarManager2 singleton in bindShopData and again in every onResume; the
     * field is set to null in onDestroy.
     */
    public ShopCarManager2.ShopCarListener shopCarListener = new ShopCarManager2.ShopCarListener() {
        @Override
        public void onCartChanged() {
            updateShopCar();
            // This activity also receives the PROCESS_BUY_NUMBER event, and its onEvent refreshes
            // both price widgets and the guess-you-like cards.
            EventBus.getDefault().post(new MessageEvent("", MessageEvent.Type.PROCESS_BUY_NUMBER));
        }

        @Override
        public void onAddAnimation(View view, int cart_goods_num) {
            // The fly-to-cart animation runs only when the add came with a source view to start
            // from; removing an item passes false, so nothing animates.
            playAddToCartAnim(view != null, view, cart_goods_num);
            EventBus.getDefault().post(new MessageEvent("", MessageEvent.Type.SHOP_MENU_DISK_DETAILS_PLUS));
        }

        @Override
        public void onMinusAnimation(View view, int cart_goods_num) {
            playAddToCartAnim(false, view, cart_goods_num);
        }
    };

    /**
     * Menu for shopId taken from ShopCarManager2. It may be null until a SHOP_MENU_DATA_DONE event
     * arrives, and until then refreshShopCarInfo does nothing.
     */
    public ShopMenuModel shopMenu;

    /**
     * Presenter taken from the cart widget in bindViews, used to refresh the foot bar.
     */
    public ShopCarFootPresenter shopCarManager;

    /**
     * One-shot flag: once the graphic description is bound, showGraphicDescription returns early.
     */
    public boolean graphicDescLoaded;

    /**
     * Installed on the scroll view only while a graphic description with pictures is still waiting
     * to load.
     */
    public View.OnTouchListener graphicDescTouchListener;

    public ShopMenuContentItemModel dishItem;

    public String shopId;

    /**
     * Stops exitPage from running twice, for example a back press during the exit animation.
     */
    public boolean exiting = false;

    public TextView overwritePriceText;
    public LinearLayout overwritePriceLayout;
    public SimpleDraweeView overwritePriceIcon;

    public int topY;

    /**
     * @return true if this activity is created from mermaid shop menu directly.
     */
    public boolean isSearchInShop() {
        // Defaults to false when neither the bundle nor the intent carries the flag.
        return searchInShop;
    }

    public boolean isNotSearchInShop() {
        return !isSearchInShop();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // restoreState must run before bindViews and bindShopData: bindViews starts the enter
        // animation with pivotX and pivotY, and bindShopData does nothing while dishItem is null.
        super.onCreate(savedInstanceState);
        activityVisible = true;
        setContentView(R.layout.activity_starbucks_disk_details);
        // Paired with unregister in onDestroy; onEvent receives the posted MessageEvents.
        EventBus.getDefault().register(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        netReceiver = new NetBroadcastReceiver();
        if (netReceiver != null) {
            registerReceiver(netReceiver, intentFilter);
        }
        // In onCreate the bundle is null on a fresh start, so state comes from the intent and the
        // pending item.
        restoreState(savedInstanceState);
        bindViews();
        bindShopData();
    }

    @Override
    public boolean isPageTrackEnable() {
        return true;
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The new intent replaces the stored one, so restoreState(null) reads its extras and the
        // manager's current pending item. Views are not rebound here.
        setIntent(intent);
        restoreState(null);
    }

    @Override
    public void initSystemBar() {
        // The title bar is shifted only when the dark status bar mode was actually applied, and
        // then only once.
        if (!systemBarInited && StatusBarUtils.setStatusBarDarkMode(this, false)) {
            systemBarInited = true;
            statusBarHeight = StatusBarUtils.getStatusBarHeight(this);
            adjustForStatusBar();
        }
    }

    public void adjustForStatusBar() {
        if (statusBarHeight > 0) {
            // Takes the status bar height off the container's height, centres each control in what
            // is left and pushes it below the status bar. Example: a 72px container with a 24px
            // status bar leaves 48px, so a 32px button gets a top margin of (48-32)/2+24 = 32px.
            int titleBarHeight = ((RelativeLayout.LayoutParams) titleBarContainer.getLayoutParams()).height - statusBarHeight;
            RelativeLayout.LayoutParams statusLayoutParams1 = (RelativeLayout.LayoutParams) leftBackButtonTop.getLayoutParams();
            RelativeLayout.LayoutParams statusLayoutParams2 = (RelativeLayout.LayoutParams) shareButtonTop.getLayoutParams();
            RelativeLayout.LayoutParams statusLayoutParams3 = (RelativeLayout.LayoutParams) titleBarName.getLayoutParams();
            // On Lollipop and later the title bar controls drop their vertical centring rule so
            // that the computed top margins take effect. The floating back and share buttons below
            // get the margin on every version.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                statusLayoutParams1.removeRule(RelativeLayout.CENTER_VERTICAL);
                statusLayoutParams1.topMargin = (titleBarHeight - statusLayoutParams1.height) / 2 + statusBarHeight;
                statusLayoutParams2.removeRule(RelativeLayout.CENTER_VERTICAL);
                statusLayoutParams2.topMargin = (titleBarHeight - statusLayoutParams2.height) / 2 + statusBarHeight;
                statusLayoutParams3.removeRule(RelativeLayout.CENTER_VERTICAL);
                statusLayoutParams3.topMargin = (titleBarHeight - statusLayoutParams3.height) / 2 + statusBarHeight;
            }

            RelativeLayout.LayoutParams normalLayoutParams1 = (RelativeLayout.LayoutParams) leftBackButton.getLayoutParams();
            normalLayoutParams1.topMargin = (titleBarHeight - normalLayoutParams1.height) / 2 + statusBarHeight;
            RelativeLayout.LayoutParams normalLayoutParams2 = (RelativeLayout.LayoutParams) shareButton.getLayoutParams();
            normalLayoutParams2.topMargin = (titleBarHeight - normalLayoutParams2.height) / 2 + statusBarHeight;
        }
    }

    public int statusBarHeight;

    /**
     * Fills the page's state from the saved bundle after recreation, or otherwise from the current
     * intent and the item that launch parked on ShopCarManager2. Both paths end by taking
     * jianshenCanValue from the manager.
     */
    public void restoreState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            searchInShop = savedInstanceState.getBoolean(SEARCH_IN_SHOP_KEY, false);
            pivotX = savedInstanceState.getFloat(PIVOT_X_KEY, 0.5f);
            pivotY = savedInstanceState.getFloat(PIVOT_Y_KEY, 0.5f);
            topY = savedInstanceState.getInt(TOP_Y_KEY, 0);
            dishItem = (ShopMenuContentItemModel) savedInstanceState.getSerializable(CONTENT_MODEL_KEY);
            statusBarHeight = savedInstanceState.getInt(STATUS_BAR_HEIGHT_KEY, 0);
            lastOrderId = savedInstanceState.getString(LAST_ORDER_ID_KEY, "");
        } else {
            searchInShop = getIntent().getBooleanExtra(SEARCH_IN_SHOP_KEY, false);
            pivotX = getIntent().getFloatExtra(PIVOT_X_KEY, 0.5f);
            pivotY = getIntent().getFloatExtra(PIVOT_Y_KEY, 0.5f);
            topY = getIntent().getIntExtra(TOP_Y_KEY, 0);
            // On a fresh start the item comes from the manager, not from the intent; it is null if
            // no pending item was set.
            dishItem = ShopCarManager2.getInstance().getPendingItem();
            lastOrderId = ShopCarManager2.getInstance().getOrderId();
        }
        jianshenCanValue = ShopCarManager2.getInstance().getJianshencanId();
        jianshenCanValue = TextUtils.isEmpty(jianshenCanValue) ? "0" : jianshenCanValue;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The item itself is saved as a Serializable, because the pending item is cleared when the
        // page exits or is destroyed.
        outState.putBoolean(SEARCH_IN_SHOP_KEY, searchInShop);
        outState.putFloat(PIVOT_X_KEY, pivotX);
        outState.putFloat(PIVOT_Y_KEY, pivotY);
        outState.putSerializable(CONTENT_MODEL_KEY, dishItem);
        outState.putInt(STATUS_BAR_HEIGHT_KEY, statusBarHeight);
        outState.putString(LAST_ORDER_ID_KEY, lastOrderId);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        // Runs after onStart and reads the same bundle that onCreate already used.
        restoreState(savedInstanceState);
        super.onRestoreInstanceState(savedInstanceState);
    }

    /**
     * Looks up every view from the layout, attaches listeners and starts the enter animation. It
     * has to run before bindShopData, which writes into these fields.
     */
    private void bindViews() {
        rootLayout = (FrameLayout) findViewById(R.id.root_layout);
        contentMainLayout = (RelativeLayout) findViewById(R.id.content_main_layout);
        scrollView = (DragScrollView) findViewById(R.id.scroll_view);
        scrollView.setDragScrollListener(dragScrollListener);

        topImageLayout = (LinearLayout) findViewById(R.id.top_image_layout);
        noTopImageLayout = (LinearLayout) findViewById(R.id.no_top_image_layout);
        imageViewPager = (ViewPager) findViewById(R.id.shopmenu_image_viewpager);
        imageIndexLayout = (MermaidShopDetailViewPagerIndexLayout) findViewById(R.id.shopmenu_image_viewpager_index);
        detailsContentContainer = (LinearLayout) findViewById(R.id.shopmenu_details_content_container);

        titleContainer = (RelativeLayout) findViewById(R.id.shopmenu_title_container);
        titleText = (TextView) findViewById(R.id.shopmenu_title);
        dishNumText = (TextView) findViewById(R.id.shopmenu_dish_num);

        diskInfoTagLayout = (LineWrapLayout) findViewById(R.id.shopmenu_disk_info_tag);

        priceWidget = (StarbucksDetailsPriceWidget) findViewById(R.id.price_info_container_holder);
        dishDescContainer = (LinearLayout) findViewById(R.id.shopmenu_dish_desc_container);
        dishDescTitle = (TextView) findViewById(R.id.shopmenu_dish_desc_title);
        dishDescContent = (TextView) findViewById(R.id.shopmenu_dish_desc_content);

        graphicDescContainer = (RelativeLayout) findViewById(R.id.graphic_description_container);
        graphicDescList = (InScrollListView) findViewById(R.id.graphic_description);
        loadingText = (TextView) findViewById(R.id.loading_txt);

        leftBackButton = (ImageView) findViewById(R.id.shopmenu_attr_actionbar_left_back);
        shareButton = (ImageView) findViewById(R.id.share_dish_actionbar);

        titleBarContainer = (RelativeLayout) findViewById(R.id.title_bar_container);
        leftBackButtonTop = (ImageView) findViewById(R.id.shopmenu_attr_actionbar_left_back_top);
        titleBarName = (TextView) findViewById(R.id.title_bar_name);
        shareButtonTop = (ImageView) findViewById(R.id.share_dish_actionbar_top);

        priceWidgetTop = (StarbucksDetailsPriceWidget) findViewById(R.id.price_info_container_holder_top);
        backToTopButton = (ImageView) findViewById(R.id.back_to_top);

        guessYouLikeScroll = (SlidingItemHorizontalScrollView) findViewById(R.id.guess_you_like);
        // Item sliding is turned off, so the guess-you-like row scrolls as one strip.
        guessYouLikeScroll.setItemSlidingEnable(false);
        guessYouLikeItems = guessYouLikeScroll.getContentLayout();
        guessYouLikeContainer = (LinearLayout) findViewById(R.id.guess_you_like_container);

        shopCarWidget = (ShopCarWidget) findViewById(R.id.shopmenu_car_container);
        shopCarWidget.setShowCategory(false);
        shopCarWidget.setVisibility(View.VISIBLE);
        // This activity acts as the cart widget's action callback and as its tips visibility
        // listener.
        shopCarWidget.setShopCarWidgetInterface(this);
        shopCarWidget.setShowTipsListener(this);
        shopCarManager = shopCarWidget.getShopCarPresenter();

        dishMaterialText = (TextView) findViewById(R.id.shopmenu_dish_material);

        bindListeners();
        // Called before the overwrite price views below are looked up; the enter animation touches
        // only the pager, the back button and the details container.
        playEnterAnimation(pivotX, pivotY);

        overwritePriceLayout = (LinearLayout) findViewById(R.id.shopmenu_overwrite_price_layout);
        overwritePriceText = (TextView) findViewById(R.id.overwrite_price_text);
        overwritePriceIcon = (SimpleDraweeView) findViewById(R.id.overwrite_price_icon);
    }

    public void bindListeners() {
        leftBackButton.setOnClickListener(this);
        leftBackButtonTop.setOnClickListener(this);
        priceWidget.setDishChangeListener(dishChangeListener);
        priceWidgetTop.setDishChangeListener(dishChangeListener);

        // A tap on the loading text loads the graphic description at once. Returning false leaves
        // the touch unconsumed.
        loadingText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        showGraphicDescription();
                        break;
                }
                return false;
            }
        });

        // Loads the graphic description when the user drags vertically on the scroll view. A drag
        // upward loads it at once. A drag downward loads it only when the distance from the down
        // point shrinks between two moves, meaning the finger has turned back up. It always
        // returns false, so the scroll view still scrolls.
        graphicDescTouchListener = new View.OnTouchListener() {
            private ViewConfiguration vc;
            private int touchSlop;
            private float downY;
            private float lastX;
            private float lastDistance;

            {
                // The touch slop comes from the platform, scaled to the display, so a vertical
                // move counts only beyond that jitter threshold.
                vc = ViewConfiguration.get(StarbucksDiskDetailsActivity.this);
                touchSlop = vc.getScaledTouchSlop();
            }

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                float currentX = event.getX();
                float currentY = event.getY();
                // Both distances are measured from the down point, since lastX is only set on
                // ACTION_DOWN. Example: slop 16, down at y=500, move to y=470 with 5px of sideways
                // travel gives yDistance 30, which beats 16 and 5, and the move is upward, so the
                // description loads.
                int xDistance = (int) Math.abs(currentX - lastX);
                int yDistance = (int) Math.abs(currentY - downY);
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        lastX = currentX;
                        downY = currentY;
                        break;

                    case MotionEvent.ACTION_MOVE:
                        if (yDistance > touchSlop && yDistance > xDistance) {
                            if (currentY - downY > 0) { //向下滑动
                                if (yDistance < lastDistance) {
                                    if (dishItem.hasGraphicDescription() && !graphicDescLoaded) {
                                        showGraphicDescription();
                                    }
                                }
                            } else {
                                if (dishItem.hasGraphicDescription() && !graphicDescLoaded) {
                                    showGraphicDescription();
                                }
                            }
                        }
                        // Remembered on every move, even below the slop, so a downward drag can
                        // detect the finger turning back.
                        lastDistance = yDistance;
                        break;

                    default:
                        break;
                }

                return false;
            }
        };

        backToTopButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (scrollView != null) {
                    // Scrolls to the top of the content, which in turn hides this button through
                    // the scroll listener.
                    scrollView.fullScroll(View.FOCUS_UP);
                }
            }
        });
    }

    /**
     * Binds everything for dishItem and leaves the page empty when it is null. The guess-you-like
     * request starts first, so it runs while the rest is bound.
     */
    private void bindShopData() {
        if (dishItem != null) {
            loadGuessYouLike();

            shopId = dishItem.getShopId();
            shopMenu = ShopCarManager2.getInstance().getShopMenu(shopId);
            // Falls back to the no-image layout both when the item has no display list and when
            // buildImageItems yields nothing.
            if (dishItem.getDisplayUrl() != null) {
                List<StarBucksPagerAdapter.DetailItem> displayUrls = buildImageItems(dishItem.getDisplayUrl());
                if (displayUrls != null && displayUrls.size() > 0) {
                    topImageLayout.setVisibility(View.VISIBLE);
                    noTopImageLayout.setVisibility(View.GONE);

                    final int displayUrlSize = displayUrls.size();

                    pagerAdapter = new StarBucksPagerAdapter(getSupportFragmentManager(), displayUrls);
                    imageViewPager.setAdapter(pagerAdapter);
                    // The page limit follows the size of the item's display list, not the number
                    // of built pages, which can differ when a node carries a video, a gif and
                    // several images.
                    imageViewPager.setOffscreenPageLimit(dishItem.getDisplayUrl().size() - 1);

                    // A single page hides the dots and gives the details 25dp of top padding;
                    // several pages show one dot per page and use 12dp.
                    if (displayUrlSize <= 1) {
                        imageIndexLayout.setVisibility(View.GONE);
                        detailsContentContainer.setPadding(0, Utils.dip2px(this, 25), 0, Utils.dip2px(this, 10));
                    } else {
                        currentImageIndex = 0;
                        imageIndexLayout.setVisibility(View.VISIBLE);
                        detailsContentContainer.setPadding(0, Utils.dip2px(this, 12), 0, Utils.dip2px(this, 10));

                        for (int i = 0; i < displayUrlSize; i++) {
                            imageIndexLayout.addDot();
                        }
                        imageIndexLayout.setSelectStatusWithoutAnim(currentImageIndex);
                        // Old page listeners are cleared first, so binding again does not stack a
                        // second listener.
                        imageViewPager.clearOnPageChangeListeners();
                        imageViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                            @Override
                            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                            }

                            @Override
                            public void onPageSelected(int position) {
                                // Pauses the old page, resumes the new one and moves the dot;
                                // currentImageIndex is updated last, because pausing needs the old
                                // index.
                                if (imageViewPager != null && imageViewPager.getAdapter() != null) {
                                    if (position >= 0 && position < imageViewPager.getAdapter().getCount()) {
                                        if (imageViewPager.getAdapter() instanceof StarBucksPagerAdapter) {
                                            StarBucksPagerAdapter pagerAdapter = (StarBucksPagerAdapter) imageViewPager.getAdapter();
                                            pagerAdapter.pauseFragment(currentImageIndex);
                                            pagerAdapter.resumeFragment(position);
                                        }

                                        if (imageIndexLayout != null) {
                                            if (imageIndexLayout.getVisibility() == View.VISIBLE) {
                                                imageIndexLayout.setSelectStatus(position);
                                            }
                                        }

                                        currentImageIndex = position;
                                    }
                                }
                            }

                            @Override
                            public void onPageScrollStateChanged(int state) {

                            }
                        });
                    }
                } else {
                    topImageLayout.setVisibility(View.GONE);
                    noTopImageLayout.setVisibility(View.VISIBLE);
                }
            } else {
                topImageLayout.setVisibility(View.GONE);
                noTopImageLayout.setVisibility(View.VISIBLE);
            }
            String dishName = dishItem.getName();
            if (!TextUtils.isEmpty(dishName)) {
                titleText.setText(dishName);
                titleBarName.setText(dishName);
            }
            // The count badge starts visible when the item has attributes, features or sub-items
            // (each flag equal to 1) or package info. onDishCountChanged later shows or hides it
            // by count.
            if (NumberUtils.toInt(dishItem.getHaveAttr()) == 1 || NumberUtils.toInt(dishItem.getHaveFeature()) == 1 || 1 == NumberUtils.toInt(dishItem.getHaveSubItem())) {
                dishNumText.setVisibility(View.VISIBLE);
            } else {
                if (dishItem != null && dishItem.getPackage_info() != null) {
                    dishNumText.setVisibility(View.VISIBLE);
                } else {
                    dishNumText.setVisibility(View.GONE);
                }
            }
            showDishTags(dishItem.getDishTag());
            hasCoupon = hideShareButton(dishItem);
            // The same empty intent is passed to both price widgets.
            final Intent intent = new Intent();
            // Every call is made on both the inline and the pinned price widget, so the two always
            // show the same data.
            priceWidget.setData(dishItem, intent);
            priceWidgetTop.setData(dishItem, intent);
            priceWidget.setSubmitBtnState();
            priceWidgetTop.setSubmitBtnState();
            priceWidget.setDiscountInfo();
            priceWidgetTop.setDiscountInfo();
            priceWidget.refreshCartCount();
            priceWidgetTop.refreshCartCount();
            priceWidget.setOtherState();
            priceWidgetTop.setOtherState();
            bindDishDescription(dishItem);
            if (shopCarWidget != null) {
                shopCarWidget.setShopId(shopId);
            }
            // Refreshes the foot bar only if the shop menu is already cached; otherwise this waits
            // for SHOP_MENU_DATA_DONE.
            refreshShopCarInfo();
            // Registered here and again in onResume, so cart callbacks reach this page while it is
            // showing.
            ShopCarManager2.getInstance().setListener(shopCarListener);
            showOverwritePrice(dishItem);
        }
    }

    private void showOverwritePrice(final ShopMenuContentItemModel model) {
        // Shown only when both the text and the description URL are present. A tap routes to that
        // URL, and the icon comes from a third field.
        if (!TextUtils.isEmpty(model.getOverwrite_price_text()) && !TextUtils.isEmpty(model.getOverwrite_price_desc_url())) {
            overwritePriceLayout.setVisibility(View.VISIBLE);
            overwritePriceText.setText(model.getOverwrite_price_text());
            overwritePriceLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UrlRouter.route(model.getOverwrite_price_desc_url(), StarbucksDiskDetailsActivity.this);
                }
            });
            overwritePriceIcon.setImageURI(Uri.parse(model.getOverwrite_price_desc_icon()));
        } else {
            overwritePriceLayout.setVisibility(View.GONE);
        }
    }

    private void loadGuessYouLike() {
        // Fetches items to suggest for this shop and item. Only a response whose error number is
        // "0" and whose result is not null fills the row; start, finish and failure do nothing.
        RequestDispatcherImpl.getInstance().setPrimary(new GuessYouLikeTask(this, dishItem.getShopId(), dishItem.getItemId()))
                .removeCallback(new ResponseCallback2<DishDetailGuessYouLikeTaskModel>() {
                    @Override
                    public void onSuccess(DishDetailGuessYouLikeTaskModel dishDetailGuessYouLikeTaskModel) {
                        if ("0".equals(dishDetailGuessYouLikeTaskModel.getErrorNo()) && dishDetailGuessYouLikeTaskModel.getResult() != null) {
                            showGuessYouLike(dishDetailGuessYouLikeTaskModel.getResult());
                        }
                    }

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onFinish() {

                    }

                    @Override
                    public void onFailure(Throwable throwable) {

                    }
                });
    }

    /**
     * Turns the display nodes into pager pages, in order. For each node: a video page that uses
     * the first image as its cover, then a gif page, then one page per remaining non-empty image.
     * Example: a node with a video, a gif and 3 images gives a video page with image 0 as cover,
     * the gif, image 1 and image 2, which is 4 pages. It returns null instead of an empty list.
     */
    private List<StarBucksPagerAdapter.DetailItem> buildImageItems(ArrayList<ShopMenuContentItemModel.DisplayUrl> nodes) {
        ArrayList<StarBucksPagerAdapter.DetailItem> detailDisks = new ArrayList<StarBucksPagerAdapter.DetailItem>();

        if (nodes != null && nodes.size() > 0) {

            for (int j = 0; j < nodes.size(); j++) {
                boolean showVideo = false;
                ShopMenuContentItemModel.DisplayUrl k = nodes.get(j);

                if (!TextUtils.isEmpty(k.getVideo_url())) {
                    StarBucksPagerAdapter.DetailItem diskPicModel = new StarBucksPagerAdapter.DetailItem();
                    diskPicModel.setVideoUrl(k.getVideo_url());
                    diskPicModel.setPictureUrl("");
                    if (k.getImg_url() != null && k.getImg_url().size() > 0) {
                        diskPicModel.setImageUrl(k.getImg_url().get(0));
                    } else {
                        diskPicModel.setImageUrl("");
                    }
                    detailDisks.add(diskPicModel);
                    showVideo = true;
                }

                if (!TextUtils.isEmpty(k.getGif_url())) {
                    StarBucksPagerAdapter.DetailItem diskPicModel = new StarBucksPagerAdapter.DetailItem();
                    diskPicModel.setVideoUrl("");
                    diskPicModel.setPictureUrl(k.getGif_url());
                    diskPicModel.setImageUrl("");
                    detailDisks.add(diskPicModel);
                }
                if (k.getImg_url() != null && k.getImg_url().size() > 0) {
                    // the first image was already used as the video cover
                    for (int i = (showVideo ? 1 : 0); i < k.getImg_url().size(); i++) {
                        String path = k.getImg_url().get(i);
                        StarBucksPagerAdapter.DetailItem diskPicModel = new StarBucksPagerAdapter.DetailItem();
                        diskPicModel.setVideoUrl("");
                        diskPicModel.setPictureUrl("");
                        if (!TextUtils.isEmpty(path)) {
                            diskPicModel.setImageUrl(path);
                            detailDisks.add(diskPicModel);
                        }
                    }
                }
            }
        }
        if (detailDisks != null && detailDisks.size() > 0) {
            return detailDisks;
        }
        return null;
    }

    /**
     * 激活viewpager当前的item布局
     *
     * @param selectedItem
     */
    private void activeIndexAnim(int selectedItem) {
        // Checks the given index against the adapter, but stops the fragment at currentImageIndex;
        // the scroll listener passes the pager's current item.
        if (imageViewPager != null && imageViewPager.getAdapter() != null) {
            if (selectedItem >= 0 && selectedItem < imageViewPager.getAdapter().getCount()) {
                if (imageViewPager.getAdapter() instanceof StarBucksPagerAdapter) {
                    StarBucksPagerAdapter pagerAdapter = (StarBucksPagerAdapter) imageViewPager.getAdapter();
                    pagerAdapter.stopFragment(currentImageIndex);
                }
            }
        }
    }

    /**
     * 停止viewpager之前item的布局
     *
     * @param selectItem
     */
    private void deactiveIndexAnim(int selectItem) {
        // Same checks as activeIndexAnim, but starts the fragment at currentImageIndex again.
        if (imageViewPager != null && imageViewPager.getAdapter() != null) {
            if (selectItem >= 0 && selectItem < imageViewPager.getAdapter().getCount()) {
                if (imageViewPager.getAdapter() instanceof StarBucksPagerAdapter) {
                    StarBucksPagerAdapter pagerAdapter = (StarBucksPagerAdapter) imageViewPager.getAdapter();
                    pagerAdapter.startFragment(currentImageIndex);
                }
            }
        }
    }


    /**
     * Hides the share button for every item and returns false, which is stored in hasCoupon.
     */
    private boolean hideShareButton(ShopMenuContentItemModel dishModel) {
        shareButton.setVisibility(View.GONE);
        return false;
    }

    /**
     * Called by EventBus for each posted MessageEvent. SHOP_MENU_DATA_DONE reloads the cached menu
     * and the foot bar. BOOK_SUCCESS closes the page. SHOPCAR_NEED_REFRESH opens the cart list and
     * reloads its items. PROCESS_BUY_NUMBER refreshes the cart counts.
     */
    public void onEvent(MessageEvent eventBus) {
        if (eventBus == null) {
            return;
        }
        if (eventBus.getType() == MessageEvent.Type.SHOP_MENU_DATA_DONE) {
            if (ShopCarManager2.getInstance().getShopMenu(shopId) != null) {
                shopMenu = ShopCarManager2.getInstance().getShopMenu(shopId);
                refreshShopCarInfo();
            }
        } else if (eventBus.getType() == MessageEvent.Type.BOOK_SUCCESS) {
            this.finish();
        } else if (eventBus.getType() == MessageEvent.Type.SHOPCAR_NEED_REFRESH) {
            // submitOrder stores this class name as the manager's current key before routing to
            // the order page. So a cart refresh request is handled only when this page started
            // that order.
            if (StarbucksDiskDetailsActivity.class.getName().equals(ShopCarManager2.getInstance().getCurrentKey())) {
                if (shopCarWidget != null && !shopCarWidget.isDishListShowing()) {
                    shopCarWidget.openDishList();
                }
                ShopCarManager2.getInstance().refreshItemList(this, eventBus.key);
            }
        } else if (eventBus.getType() == MessageEvent.Type.PROCESS_BUY_NUMBER) {
            priceWidget.refreshCartCount();
            priceWidgetTop.refreshCartCount();
            refreshGuessYouLikeItems();
        }
    }

    /**
     * Every child can be cast, because showGuessYouLike adds only StarbucksShopMenuItemView cards
     * to this container.
     */
    private void refreshGuessYouLikeItems() {
        for (int i = 0; i < guessYouLikeItems.getChildCount(); i++) {
            StarbucksShopMenuItemView itemView = (StarbucksShopMenuItemView) guessYouLikeItems.getChildAt(i);
            itemView.updateItemModel();
        }
    }

    /**
     * Writes the material and description text. When a graphic description exists, the plain text
     * is hidden. With pictures, loading waits for the drag gesture or a tap on the loading text;
     * without pictures it loads at once.
     */
    private void bindDishDescription(ShopMenuContentItemModel dish) {
        if (dish != null) {
            if (!TextUtils.isEmpty(dish.getDish_material())) {
                dishMaterialText.setVisibility(View.VISIBLE);
                dishMaterialText.setText("主要原料: " + dish.getDish_material());
            } else {
                dishMaterialText.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(dish.getDescription())) {
                dishDescContent.setText("商品描述: " + dish.getDescription());
            } else {
                // An empty description still gets the placeholder text, so the view is never blank
                // while it is visible.
                dishDescContent.setText("暂无");
            }
            if (dish.hasGraphicDescription()) {
                graphicDescContainer.setVisibility(View.VISIBLE);
                dishDescContent.setVisibility(View.GONE);

                if (dish.graDesHasPic() && graphicDescTouchListener != null) {
                    scrollView.setOnTouchListener(graphicDescTouchListener);
                } else {
                    showGraphicDescription();
                }
            } else {
                graphicDescContainer.setVisibility(View.GONE);
                dishDescContent.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Rebuilds the horizontal suggestion row. The first loop stamps each model with this item's
     * shop, business status and 1-based position. The second adds one card per model: the first
     * card gets 15dp left and 5dp right margins, the last 5dp left and 15dp right, the rest 5dp on
     * both sides. So cards are 10dp apart, and a single card takes the first-card margins.
     */
    private void showGuessYouLike(DishDetailGuessYouLikeTaskModel.ShopMenuDetailGuessYouLikeModel guessYouLikeModel) {
        if (guessYouLikeModel == null || guessYouLikeModel.getGuessYouLikeArray() == null
                || guessYouLikeModel.getGuessYouLikeArray().size() <= 0) {
            guessYouLikeContainer.setVisibility(View.GONE);
            return;
        }

        guessYouLikeContainer.setVisibility(View.VISIBLE);
        StatReporter2.sendStatistic("dishdetailpg.cainixihuan", "show");
        List<ShopMenuContentItemModel> guessYouLikeArray = guessYouLikeModel.getGuessYouLikeArray();

        int GuessYouLikeItemPadding = CommonUtils.dipToPx(this, 5);

        // Old cards are removed, so a repeated response does not add a second set of cards.
        if (guessYouLikeItems.getChildCount() > 0) {
            guessYouLikeItems.removeAllViews();
        }
        for (int j = 0; j < guessYouLikeArray.size(); j++) {
            ShopMenuContentItemModel tempItemModel = guessYouLikeArray.get(j);
            if (tempItemModel != null) {
                tempItemModel.setShopId(dishItem.getShopId());
                tempItemModel.setBusinessStatus(dishItem.getBusinessStatus());
                tempItemModel.setPosition(j + 1);
            }
        }

        for (int i = 0; i < guessYouLikeArray.size(); i++) {
            LinearLayout.LayoutParams layoutParams = null;
            if (i == 0) {
                layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.leftMargin = CommonUtils.dipToPx(this, 15);
                layoutParams.rightMargin = GuessYouLikeItemPadding;
            } else if (i == guessYouLikeArray.size() - 1) {
                layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.rightMargin = CommonUtils.dipToPx(this, 15);
                layoutParams.leftMargin = GuessYouLikeItemPadding;
            } else {
                layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.leftMargin = GuessYouLikeItemPadding;
                layoutParams.rightMargin = GuessYouLikeItemPadding;
            }
            StarbucksShopMenuItemView item = new StarbucksShopMenuItemView(this);
            ShopMenuContentItemModel itemModel = guessYouLikeArray.get(i);
            itemModel.setTopicDishType("10");
            // A model that fails to bind is logged, and its card is still added.
            try {
                item.setItemModel(itemModel, i);
            } catch (Exception e) {
                e.printStackTrace();
            }
            guessYouLikeItems.addView(item, layoutParams);
        }
    }


    /**
     * Binds the graphic description once. It removes the drag listener and the loading text first,
     * so later gestures cannot trigger it again.
     */
    private void showGraphicDescription() {
        if (dishItem == null || graphicDescLoaded) {
            return;
        }
        graphicDescLoaded = true;
        scrollView.setOnTouchListener(null);
        loadingText.setVisibility(View.GONE);

        if (dishItem.hasGraphicDescription()) {
            graphicDescContainer.setVisibility(View.VISIBLE);
            graphicDescAdapter = new GraphicDescAdapter(dishItem.getGraphicDescription(), this);
            graphicDescList.setVisibility(View.VISIBLE);
            graphicDescList.setAdapter(graphicDescAdapter);
        } else {
            graphicDescContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Runs once. It clears the pending item, then either finishes at once or fades the root and
     * plays the exit scale animation over 200ms, finishing when that animation ends. Passing 0 and
     * 0 to overridePendingTransition drops the window transition, so only this page's own
     * animation is seen.
     */
    private void exitPage(boolean animation) {
        if (!exiting) {
            exiting = true;
            ShopCarManager2.getInstance().setPendingItem(null);
            if (animation) {
                Animation exitAnim = AnimationUtils.loadAnimation(this, R.anim.shop_menu_disk_scale_exit_anim);
                exitAnim.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        finish();
                        overridePendingTransition(0, 0);
                        activityVisible = false;
                    }
                });
                rootLayout.animate().alpha(0.0f).setDuration(200).start();
                exitAnim.setDuration(200);
                contentMainLayout.startAnimation(exitAnim);
            } else {
                finish();
                overridePendingTransition(0, 0);
                activityVisible = false;
            }
        }
    }

    /**
     * Scales the pager up from nothing around the given relative pivot while fading it from 0.5 to
     * full opacity over ANIM_DURATION. The floating back button stays hidden until that ends and
     * then plays its own animation, and the details block slides in. It runs from bindViews and
     * again from every onStart.
     */
    public void playEnterAnimation(float pivotXValue, float pivotYValue) {
        AnimationSet animationSet = new AnimationSet(false);
        Animation alphaAnimation = new AlphaAnimation(0.5f, 1.0f);
        alphaAnimation.setDuration(ANIM_DURATION);
        animationSet.addAnimation(alphaAnimation);
        Animation scaleAnimation = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, Animation.RELATIVE_TO_SELF, pivotXValue, Animation.RELATIVE_TO_SELF, pivotYValue);
        scaleAnimation.setDuration(ANIM_DURATION);
        animationSet.addAnimation(scaleAnimation);
        animationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                leftBackButton.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                leftBackButton.setVisibility(View.VISIBLE);
                Animation backButtonAnim = AnimationUtils.loadAnimation(StarbucksDiskDetailsActivity.this, R.anim.disk_detail_button_scale_enter_anim);
                leftBackButton.startAnimation(backButtonAnim);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        imageViewPager.startAnimation(animationSet);
        Animation bottomAnim = AnimationUtils.loadAnimation(this, R.anim.disk_detail_bottom_trans_enter_anim);
        detailsContentContainer.startAnimation(bottomAnim);
    }

    public static boolean isActivityVisible() {
        // Lets other code check whether a detail page is showing without holding a reference to
        // it.
        return activityVisible;
    }

    private int getDishNumBackground(int num) {
        // 99 or less gets the circle background, larger counts the rectangle that fits "99+".
        return num <= 99 ? R.drawable.mermaid_dish_num_circle : R.drawable.mermaid_dish_num_rect;
    }

    @Override
    public void onStart() {
        super.onStart();
        playEnterAnimation(pivotX, pivotY);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so coming back from another page installs this page's cart
        // listener again.
        ShopCarManager2.getInstance().setListener(shopCarListener);
    }

    public void updateShopCar() {
        // Refreshes the foot bar and then syncs the widget's item list after every cart change.
        refreshShopCarInfo();
        if (shopCarWidget != null) {
            shopCarWidget.syncCartItems();
        }
    }

    /**
     * Flies an item from the tapped view's window position to the cart icon's window position; it
     * does nothing when animIn is false.
     */
    public void playAddToCartAnim(boolean animIn, View view, int cart_goods_num) {
        if (animIn) {
            int startLocation[] = new int[2];
            view.getLocationInWindow(startLocation);
            int endLocation[] = new int[2];      //存储动画结束位置的X、Y坐标
            if (shopCarWidget != null) {
                shopCarWidget.getShopRestIcon().getLocationInWindow(endLocation);
                shopCarWidget.setAnim(this, startLocation, endLocation);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open cart list. Otherwise it runs the animated exit. Any exception
        // falls back to a plain finish.
        try {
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

    private void refreshShopCarInfo() {
        // Skipped until menu, shop info and presenter all exist, so shopInfoReady keeps its last
        // value, starting from false.
        if (shopMenu == null || shopMenu.getShopInfo() == null || shopCarManager == null) {
            return;
        }

        shopInfoReady = shopCarManager.refreshFootBar(shopId, shopMenu.getShopInfo());
    }

    @Override
    public String getCurrentReference() {
        return PageNameManager.toPageName("mermaiddiskdetailsactivity");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the static flag and the pending item here as well, for a page destroyed without
        // going through exitPage.
        activityVisible = false;
        ShopCarManager2.getInstance().setPendingItem((ShopMenuContentItemModel) null);
        shopCarListener = null;
        EventBus.getDefault().unregister(this);
        if (netReceiver != null) {
            unregisterReceiver(netReceiver);
        }
    }

    /**
     * Replaces the tag row with one inflated tag view per string, and hides the row for a null or
     * empty list.
     */
    private void showDishTags(List<String> tags) {
        if (null != diskInfoTagLayout) {
            diskInfoTagLayout.removeAllViews();
            if (tags != null && !tags.isEmpty()) {
                diskInfoTagLayout.setVisibility(View.VISIBLE);
                LayoutInflater inflater = LayoutInflater.from(this);
                for (String text : tags) {
                    TextView tag = (TextView) inflater.inflate(R.layout.mermaid_dish_tag, null);
                    tag.setText(text);
                    diskInfoTagLayout.addView(tag);
                }
            } else {
                diskInfoTagLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * With network type 0 it shows the network error toast, creating the toast once at the top
     * centre, 200px down. Otherwise it submits only when the foot bar reported the shop ready and
     * no submit is already running.
     */
    private void handleOrderClick() {
        if (NetworkUtils.getNetworkType(this) == 0) {
            if (toast == null) {
                toast = new NetTipToast(this);
                toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 200);
            }
            toast.showMessage(this.getResources().getString(R.string.waimai_showtips_net_error), 0);
        } else if (shopInfoReady && !ShopCarManager2.getInstance().isSubmitting()) {
            submitOrder();
        }
    }

    /**
     * 校验必选分类后跳转到确认订单页
     */
    private void submitOrder() {
        // Shows a loading dialog and asks the server, with the shop id and the cart's original
        // price, whether a required category is still missing. If the returned category id matches
        // a takeout menu category, a dialog names it and stops. Otherwise it routes to order
        // confirmation, marks this page as the current cart key and records the trace and click
        // stats. On an exception it only closes the loading dialog.
        showLoadingDialog();
        loadTask = new CheckCategoryTask(new HttpCallBack() {
            @Override
            public void onStart(HttpTask task) {
            }

            @Override
            public void onSuccess(HttpTask task) {
                dismissLoadingDialog();
                // loadTask is assigned before execute, so the field holds this same task when the
                // callback runs.
                String data = loadTask.getModel().getRequireCategoryId();
                if (!TextUtils.isEmpty(data)) {
                    //购物侧请求到的必选分类id
                    for (int i = 0; i < shopMenu.getTakeoutMenu().size(); i++) {
                        //遍历必选分类集合对比
                        if (data.equals(shopMenu.getTakeoutMenu().get(i).getCategoryId())) {
                            //弹出对应的必选分类名称(服务侧返回的必选分类)
                            showRequiredCategoryDialog(shopMenu.getTakeoutMenu().get(i).getCatalog(), i);
                            return;
                        }
                    }
                }
                // products is passed empty; the order page gets the shop id, the last order id and
                // jianshenCanValue.
                RouteBuilder.create("order")
                        .context((Context) StarbucksDiskDetailsActivity.this)
                        .action("shopmenu2ConfirmOrder")
                        .param("shopId", shopId)
                        .param("products", "")
                        .param("order_id", lastOrderId)
                        .param("order_jianshencan", jianshenCanValue)
                        .build()
                        .call();
                // Lets a later SHOPCAR_NEED_REFRESH event find this page; see onEvent.
                ShopCarManager2.getInstance().setCurrentKey(StarbucksDiskDetailsActivity.class.getName());
                DATraceManager.getInstance().addTraceItem(DATraceManager.PageCodeAndLevel.GOODSDETAIL_PAGE.mLevel,
                        DATraceManager.PageCodeAndLevel.GOODSDETAIL_PAGE.mCode + "-0-1", "", "");
                trackConfirmOrderClick();
            }

            @Override
            public void onException(HttpTask task, EXCEPTION_TYPE exceptionType, Exception e) {
                dismissLoadingDialog();
            }
        }, this, shopId, ShopCarManager2.getInstance().getCartState(shopId).getOriginalPrice());

        loadTask.execute();
    }

    public void trackConfirmOrderClick() {
        ShopStatLogger.logShopEvent("shopmenudetail.toconfirmorder.btn",
                "click", "normal", shopId);
    }

    /**
     * Builds the message with the category name in red and sets it straight on the dialog's info
     * view; the single button only dismisses the dialog.
     */
    private void showRequiredCategoryDialog(String name, final int i) {
        final Bundle bundle = CommonDialog.createArguments();
        SpannableStringBuilder spanStyle = highlightText("您还有" + name + "必选分类没有选择", name);
        bundle.putString("infoText", "1");
        bundle.putString("leftText", "确定");
        final CommonDialog dialog = new CommonDialog(this, bundle);
        dialog.getInfoTextView().setText(spanStyle);
        dialog.setButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();

    }

    /**
     * Colours the first occurrence of key red. In "您还有" + name + "必选分类没有选择" the name starts at
     * index 3, so a 2-character name spans 3 to 5. The key always occurs here, because the message
     * is built from it.
     */
    private SpannableStringBuilder highlightText(String allStr, String key) {
        int lightIndex = allStr.indexOf(key);
        SpannableStringBuilder spanStyle = new SpannableStringBuilder(allStr);
        int lightIndex2 = lightIndex + key.length();
        spanStyle.setSpan(new ForegroundColorSpan(Color.RED), lightIndex, lightIndex2, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        return spanStyle;
    }

    @Override
    public boolean shouldShowTips() {
        return true;
    }

    @Override
    public void onSubmitOrder() {
        handleOrderClick();
    }

    @Override
    public boolean shouldShowDishList() {
        // Lets the cart list open only while the page is not finishing.
        return this != null && !isFinishing();
    }

    @Override
    public void onCartOpened() {
    }

    @Override
    public void onCartClosed() {
    }

    @Override
    public void onClick(View view) {
        // Both back buttons take the animated exit; both share button ids go to shareDish.
        if (view.getId() == R.id.shopmenu_attr_actionbar_left_back_top || view.getId() == R.id.shopmenu_attr_actionbar_left_back) {
            exitPage(true);
        } else if (view.getId() == R.id.share_dish_actionbar_top || view.getId() == R.id.share_dish_actionbar) {
            shareDish();
        }
    }

    private void shareDish() {
        // The share click is logged before the null check, so it counts even when there is nothing
        // to share.
        trackShareClick();
        if (dishItem == null) {
            return;
        }
        ShareToWXBean shareToWXBean = null;
        // The mini program bean is built only when share info is present and its isNull check
        // fails; otherwise null is routed and only the regular share fields are used.
        ShopMenuContentItemModel.MiniAppDishShareInfo miniAppDishShareInfo = dishItem.getMiniAppDishShareInfo();
        if (null != miniAppDishShareInfo && !miniAppDishShareInfo.isNull()) {
            shareToWXBean = new ShareToWXBean();
            shareToWXBean.setTitle(miniAppDishShareInfo.getTitle());
            shareToWXBean.setDescription(miniAppDishShareInfo.getDescription());
            shareToWXBean.setThumbUrl(miniAppDishShareInfo.getImage());
            shareToWXBean.setMiniProgramPath(miniAppDishShareInfo.getPath());
            shareToWXBean.setMiniProgramUrlForLowerVer(miniAppDishShareInfo.getWebpage_url());

            if (TextUtils.isEmpty(miniAppDishShareInfo.getUser_name())) {
                shareToWXBean.setUserName("MINI_PROGRAM_ID_PLACEHOLDER");
            } else {
                shareToWXBean.setUserName(miniAppDishShareInfo.getUser_name());
            }
        }
        ShareTip shareTip = dishItem.getShare_tip();
        // Needs a share tip with at least one channel. Only a channel list containing "1" or "2"
        // opens the share page; otherwise a toast says the item cannot be shared.
        if (shareTip != null && shareTip.getChannel().size() > 0) {
            ShareInfo shareInfo = shareTip.getShareInfo();
            if (shareTip.getChannel().contains("1") || shareTip.getChannel().contains("2")) {
                // The share icon is requested resized to 150 by 150.
                String image = Utils.getResizedImageUrl(shareInfo.getIcon(), 150, 150);
                // Every callback returns false; the friend and moments buttons also record click
                // stats.
                ShareLayoutBtnCallback btnCallback = new ShareLayoutBtnCallback() {
                    @Override
                    public boolean onEachBtnClick() {
                        return false;
                    }

                    @Override
                    public boolean onShareFriendClick() {
                        Utils.statClick(StarbucksDiskDetailsActivity.this, "share_SNS_btn", "share.dish");
                        return false;
                    }

                    @Override
                    public boolean onShareTimeLineClick() {
                        StatReporter2.sendStatistic("dishdetailpg.sharebtn.moments", "click");
                        Utils.statClick(StarbucksDiskDetailsActivity.this, "share_SNS_btn", "share.dish");
                        return false;
                    }

                    @Override
                    public boolean onShareWeiboClick() {
                        return false;
                    }

                    @Override
                    public boolean onShareQQFriendClick() {
                        return false;
                    }

                    @Override
                    public boolean onShareQQZoneClick() {
                        return false;
                    }
                };
                RouteBuilder.create("share").context((Context) this)
                        .action("share_shop_dish").param("param_share_icon", image)
                        .param("param_share_desc", shareInfo.getContent())
                        .param("param_share_title", shareInfo.getTitle())
                        .param("param_share_url", shareInfo.getUrl())
                        .param("param_share_tip", shareTip.getDescription())
                        .param("param_share_show_spell_info", false)
                        .param("param_share_btn_callback", btnCallback)
                        .param("param_share_wechat_mini_program_bean", shareToWXBean)
                        .build().callAsync();
            } else {
                new TipToast(this, null, "不能分享信息").show();
            }
        } else {
            new TipToast(this, null, "没有分享信息").show();
        }
    }

    public void trackShareClick() {
        ShopStatLogger.logShutteringEvent("dishdetailpg.sharebtn", "click", PageNameManager.getInstance().getCurrentPageName(), "normal", "");
    }

    /**
     * The item goes to the new page through the manager's pending item, not through the intent;
     * restoreState reads it back on a fresh start.
     */
    public static void launch(Context context, ShopMenuContentItemModel food) {
        Intent intent = new Intent(context, StarbucksDiskDetailsActivity.class);
        ShopCarManager2.getInstance().setPendingItem(food);
        context.startActivity(intent);
    }

    @Override
    public String getUTPageName() {
        return "Page_DishDetail";
    }

    /**
     * Registered in onCreate and unregistered in onDestroy. It warns about the connection only
     * when the pager holds a video.
     */
    public class NetBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && intent.getAction() != null
                    && intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                // Reuses the page's single toast: 0 shows the no-network message and 1 the mobile
                // data usage warning, and any other type shows nothing.
                switch (NetworkUtils.getNetworkType(StarbucksDiskDetailsActivity.this)) {
                    case 0: //无网络
                        if (pagerAdapter != null && pagerAdapter.hasVideo()) {
                            if (toast == null) {
                                toast = new NetTipToast(StarbucksDiskDetailsActivity.this);
                                toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 200);
                            }
                            toast.showMessage("当前网络不可用", 0);
                        }
                        break;

                    case 1: //移动网络
                        if (pagerAdapter != null && pagerAdapter.hasVideo()) {
                            if (toast == null) {
                                toast = new NetTipToast(StarbucksDiskDetailsActivity.this);
                                toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 200);
                            }
                            toast.showMessage("当前非WI-FI播放，请注意流量消耗", 0);
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }
}
