/*
 * Shows one dish's detail page: a pager of video, gif and image pages, the title and tags, two
 * price widgets, a plain or graphic description, a horizontal row of recommended dishes and a cart
 * widget, and from the cart it starts an order. onCreate registers for EventBus and connectivity
 * broadcasts, then calls loadArguments, bindViews and bindData in that order, because bindViews
 * needs the animation pivots and bindData needs both the views and dishModel. The dish comes from
 * ShopCarManager's current dish, which start() sets, or from the saved bundle. Scrolling and
 * dragging drive the title bar fade, the pinned price widget, media pausing, lazy image loading
 * and the drag-to-exit, while cart changes arrive through a ShopCarManager listener and as
 * MessageEvents. The static sDetailsVisible flag tells other code whether the page is open, and
 * onDestroy undoes the registrations that onCreate made.
 */
package com.rallavik.shopmenu;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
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

import com.baidu.lbs.waimai.waimaihostutils.base.BaseFragmentActivity;
import com.baidu.lbs.waimai.waimaihostutils.event.MessageEvent;
import com.baidu.lbs.waimai.waimaihostutils.model.ShareLayoutBtnCallback;
import com.baidu.lbs.waimai.waimaihostutils.model.ShareToWXBean;
import com.baidu.lbs.waimai.waimaihostutils.net.callback.HttpCallBack;
import com.baidu.lbs.waimai.waimaihostutils.rxretrofit.data.TasksRepository;
import com.baidu.lbs.waimai.waimaihostutils.rxretrofit.subscribers.OnSubscriberListener;
import com.baidu.lbs.waimai.waimaihostutils.stat.DATraceManager;
import com.baidu.lbs.waimai.waimaihostutils.stat.StatReferManager;
import com.baidu.lbs.waimai.waimaihostutils.stat.StatUtils;
import com.baidu.lbs.waimai.waimaihostutils.task.HttpTask;
import com.baidu.lbs.waimai.waimaihostutils.utils.NetworkStatsUtil;
import com.baidu.lbs.waimai.waimaihostutils.utils.SystemBarUtils;
import com.baidu.lbs.waimai.waimaihostutils.utils.TypeUtil;
import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;
import com.baidu.lbs.waimai.waimaihostutils.utils.WMUtils;
import com.baidu.lbs.waimai.waimaihostutils.widget.InScrollListView;
import com.baidu.lbs.waimai.waimaihostutils.widget.SlidingItemHorizontalScrollView;
import com.baidu.lbs.waimai.waimaihostutils.widget.TipToast;
import com.baidu.waimai.comuilib.widget.CustomDialog;
import com.baidu.waimai.comuilib.widget.LineWrapLayout;
import com.baidu.waimai.comuilib.widget.NetTipToast;
import com.rallavik.bumblebee.Router;
import com.rallavik.shopmenu.adapter.GraphicDescAdapter;
import com.rallavik.shopmenu.adapter.StarBucksPagerAdapter;
import com.rallavik.shopmenu.model.CheckCategoryModel;
import com.rallavik.shopmenu.model.DishDetailGuessYouLikeTaskModel;
import com.rallavik.shopmenu.model.ShareInfo;
import com.rallavik.shopmenu.model.ShareTip;
import com.rallavik.shopmenu.model.ShopMenuContentItemModel;
import com.rallavik.shopmenu.model.ShopMenuModel;
import com.rallavik.shopmenu.net.task.CheckCategoryTask;
import com.rallavik.shopmenu.net.task.GuessYouLikeTask;
import com.rallavik.shopmenu.shopcar.ShopCarChecker;
import com.rallavik.shopmenu.shopcar.ShopCarManager;
import com.rallavik.shopmenu.shopcar.widget.CouyiCouPop;
import com.rallavik.shopmenu.widget.DragScrollView;
import com.rallavik.shopmenu.widget.MermaidShopDetailViewPagerIndexLayout;
import com.rallavik.shopmenu.widget.MySimpleDraweeView;
import com.rallavik.shopmenu.widget.ShopCarWidget;
import com.rallavik.shopmenu.widget.ShopDishDetailPriceWidget;
import com.rallavik.shopmenu.widget.StarbucksDetailsPriceWidget;
import com.rallavik.shopmenu.widget.StarbucksShopMenuItemView;

import de.greenrobot.event.EventBus;
import trace.ShopMenuStatSender;

import java.util.ArrayList;
import java.util.List;

/**
 * Also acts as the click listener for the back and share buttons, and as the cart widget's
 * callback: the widget calls canShowTips, submitOrder and isSpellAllowed on this activity.
 */
public class StarbucksDiskDetailsActivity extends BaseFragmentActivity implements View.OnClickListener,
        CouyiCouPop.ShowTipsListener, ShopCarWidget.ShopCarListener {

    /**
     * Bundle and intent keys read by loadArguments and written by onSaveInstanceState; a key
     * renamed on only one side would silently fall back to the default.
     */
    public static final String SEARCH_IN_SHOP_KEY = "search_in_shop";
    public static final String CONTENT_MODEL_KEY = "content_model";
    public static final String STATUS_BAR_HEIGHT_KEY = "status_bar_height";
    public static final String LAST_ORDER_ID_KEY = "last_order_id";
    /**
     * Duration in milliseconds for both the alpha and the scale part of the enter animation.
     */
    private static final int ANIMATION_DURATION = 400;
    // 详情页是否显示
    private static boolean sDetailsVisible = false;
    /**
     * Intent extra names for the point the enter animation scales from, as fractions of the
     * pager's own size (0.5, 0.5 is the centre), and for topY; they are public and non-final, so
     * they are the same objects everywhere they are read.
     */
    public static String PIVOT_X_KEY = "pivot_x";
    public static String PIVOT_Y_KEY = "pivot_y";
    public static String TOP_Y_KEY = "top_y";
    // 当前分页显示
    private int currentPage = 0;
    /* view */
    private TextView titleText;
    /**
     * Badge with this dish's count; bindData sets its first visibility and priceChangeListener
     * keeps it up to date afterwards.
     */
    private TextView dishNumBadge;
    /**
     * Refilled from scratch by showDishTags.
     */
    private LineWrapLayout dishTagLayout;
    /**
     * Price widget inside the scrolling content; topPriceWidget is a copy pinned under the title
     * bar, and bindData, onEvent and priceChangeListener make the same calls on both so they stay
     * in step.
     */
    private StarbucksDetailsPriceWidget priceWidget;
    private LinearLayout descContainer;
    private TextView descTitleView;
    private TextView descContentView;
    /**
     * Visible only when the dish has a graphic description, in which case descContentView is
     * hidden.
     */
    private RelativeLayout graphicDescContainer;
    /**
     * Gets its adapter only once, from loadGraphicDescription.
     */
    private InScrollListView graphicDescList;
    /**
     * A touch on this text starts loadGraphicDescription, which then hides it.
     */
    private TextView loadingText;
    /**
     * Back and share buttons drawn over the top image; applyStatusBarPadding moves them below the
     * status bar.
     */
    private ImageView backButton;
    private ImageView shareButton;
    // 标题栏顶部
    private RelativeLayout titleBarContainer;
    /**
     * Back button of the title bar that fades in as the content scrolls up; it shares the click
     * handling of backButton.
     */
    private ImageView backButtonTop;
    /**
     * Dish name in the title bar; onScrolled shows it only once the scroll ratio passes 0.6.
     */
    private TextView titleBarName;
    /**
     * Visible under the same 0.6 rule as titleBarName.
     */
    private ImageView shareButtonTop;
    // 是否隐藏分享
    private boolean isShareHidden;
    /**
     * Shown only while the in-content priceWidget is scrolled under the title bar.
     */
    private StarbucksDetailsPriceWidget topPriceWidget;
    /**
     * Shown once the in-content price widget has scrolled above the top of the scroll view; a tap
     * scrolls back to the top.
     */
    private ImageView backToTopButton;
    // 购物车
    private ShopCarWidget shopCarWidget;
    /**
     * Hidden when the recommendation request returns no items.
     */
    private LinearLayout guessYouLikeContainer;
    /**
     * Item sliding is turned off in bindViews; its inner container holds the recommendation item
     * views.
     */
    private SlidingItemHorizontalScrollView guessYouLikeScroll;
    // 猜你喜欢容器
    private ViewGroup guessYouLikeItemsContainer;
    /**
     * Scroll distance in pixels at which the title bar is fully opaque; 0 means not yet computed,
     * and onScrolled fills it in on first use.
     */
    private float scrollThreshold;
    // 购物车校验结果
    private boolean isCartValid;
    /* data */
    private ShopMenuContentItemModel dishModel;
    /**
     * Set only when SystemBarUtils.fullScreen succeeds, so initSystemBar retries on its next call
     * after a failure and shifts the padding only once.
     */
    private boolean systemBarInitialized;
    // 网络变化监听器
    private NetBroadcastReceiver netReceiver;
    /**
     * Hidden when the dish has no material text.
     */
    private TextView dishMaterialView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate runs first, so the base activity is set up before the layout is inflated.
        super.onCreate(savedInstanceState);
        // Set before anything else so isShowing already reports true while the page is being
        // built.
        sDetailsVisible = true;
        setContentView(ShopMenuResources.LayoutRes.activity_starbucks_disk_details);
        // EventBus delivers MessageEvents to onEvent from here until the matching unregister in
        // onDestroy.
        EventBus.getDefault().register(this);
        //注册广播接收者
        IntentFilter filter = new IntentFilter();
        // The receiver only warns about connectivity while the pager holds a video.
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        netReceiver = new NetBroadcastReceiver();
        if (netReceiver != null) {
            // Unregistered in onDestroy under the same null check.
            registerReceiver(netReceiver, filter);
        }
        // The order matters: loadArguments fills the pivots and dishModel, bindViews needs the
        // pivots for the enter animation, and bindData fills views that bindViews has just looked
        // up.
        loadArguments(savedInstanceState);
        bindViews();
        bindData();
    }

    @Override
    protected boolean allowSkipPage() {
        return false;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // setIntent comes first so that loadArguments(null) reads the extras of the new intent and
        // not the old one; the views keep what bindData drew before.
        super.onNewIntent(intent);
        setIntent(intent);
        loadArguments(null);
    }

    @Override
    public void initSystemBar() {
        // Runs the status bar setup at most once; the flag is set only after fullScreen reports
        // success.
        if (!systemBarInitialized) {
            // 透明状态栏
            if (SystemBarUtils.fullScreen(this, false)) {
                systemBarInitialized = true;
                // A height restored from the bundle is replaced by the one measured now.
                statusBarHeight = SystemBarUtils.getStatusBarHeight(this);
                applyStatusBarPadding();
            }
        }
    }

    protected void applyStatusBarPadding() {
        // With no known status bar height the layout is left as inflated.
        if (statusBarHeight > 0) {
            // 标题栏顶部高度
            RelativeLayout.LayoutParams rootLayoutParams = (RelativeLayout.LayoutParams) titleBarContainer.getLayoutParams();
            // The container's layout height includes the status bar, so this is the height of the
            // bar's own content; for example 70px minus a 24px status bar gives 46px.
            int titleBarHeight = rootLayoutParams.height - statusBarHeight;
            // titileBarContainer 里面的布局下移
            RelativeLayout.LayoutParams otherParams = (RelativeLayout.LayoutParams) backButtonTop.getLayoutParams();
            RelativeLayout.LayoutParams shareParams = (RelativeLayout.LayoutParams) shareButtonTop.getLayoutParams();
            RelativeLayout.LayoutParams titleBarNameParams = (RelativeLayout.LayoutParams) titleBarName.getLayoutParams();
            // Before Lollipop the title bar children keep their vertical-centre rule and get no
            // margin; only the two buttons over the top image are moved on every version.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                otherParams.removeRule(RelativeLayout.CENTER_VERTICAL);
                // titleBarHeight可以确定titleBar的高度，titleBar的高度 = 控件高度2*marginTop + statusBarHeight
                // 所以2*marginTop = titleBarHeight - statusBarHeight - 控件高度
                otherParams.topMargin = statusBarHeight + (titleBarHeight - otherParams.height) / 2;
                shareParams.removeRule(RelativeLayout.CENTER_VERTICAL);
                shareParams.topMargin = statusBarHeight + (titleBarHeight - shareParams.height) / 2;
                titleBarNameParams.removeRule(RelativeLayout.CENTER_VERTICAL);
                titleBarNameParams.topMargin = statusBarHeight + (titleBarHeight - titleBarNameParams.height) / 2;
            }

            // topImageLayout 里面的布局下移
            RelativeLayout.LayoutParams otherParams1 = (RelativeLayout.LayoutParams) backButton.getLayoutParams();
            otherParams1.topMargin = statusBarHeight + (titleBarHeight - otherParams1.height) / 2;
            RelativeLayout.LayoutParams shareParams1 = (RelativeLayout.LayoutParams) shareButton.getLayoutParams();
            shareParams1.topMargin = statusBarHeight + (titleBarHeight - shareParams1.height) / 2;
        }
    }

    protected void loadArguments(Bundle savedInstanceState) {
        // Restore path: every value comes from the bundle, including the serialized dish, and a
        // missing key falls back to the default given here.
        if (savedInstanceState != null) {
            searchInShop = savedInstanceState.getBoolean(SEARCH_IN_SHOP_KEY, false);
            pivotX = savedInstanceState.getFloat(PIVOT_X_KEY, 0.5f);
            pivotY = savedInstanceState.getFloat(PIVOT_Y_KEY, 0.5f);
            topY = savedInstanceState.getInt(TOP_Y_KEY, 0);
            // Null if no dish was saved; bindData then draws nothing dish-specific.
            dishModel = (ShopMenuContentItemModel) savedInstanceState.getSerializable(CONTENT_MODEL_KEY);
            statusBarHeight = savedInstanceState.getInt(STATUS_BAR_HEIGHT_KEY, 0);
            lastOrderId = savedInstanceState.getString(LAST_ORDER_ID_KEY, "");
        } else {
            // Launch path: the dish is not carried in the intent but read from ShopCarManager,
            // where start() put it just before starting this activity.
            searchInShop = getIntent().getBooleanExtra(SEARCH_IN_SHOP_KEY, false);
            pivotX = getIntent().getFloatExtra(PIVOT_X_KEY, 0.5f);
            pivotY = getIntent().getFloatExtra(PIVOT_Y_KEY, 0.5f);
            topY = getIntent().getIntExtra(TOP_Y_KEY, 0);
            //从外界的点击事件获取商品的详情信息
            dishModel = ShopCarManager.getInstance().getCurrentDishModel();
            // Passed later as the order_id parameter when routing to order confirmation.
            lastOrderId = ShopCarManager.getInstance().getLastOrderId();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saved so that a recreated activity does not depend on ShopCarManager still holding the
        // current dish.
        outState.putBoolean(SEARCH_IN_SHOP_KEY, searchInShop);
        outState.putFloat(PIVOT_X_KEY, pivotX);
        outState.putFloat(PIVOT_Y_KEY, pivotY);
        outState.putSerializable(CONTENT_MODEL_KEY, dishModel);
        outState.putInt(STATUS_BAR_HEIGHT_KEY, statusBarHeight);
        outState.putString(LAST_ORDER_ID_KEY, lastOrderId);
        // super is called after the puts, so the base class saves its own state into the same
        // bundle.
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // The system calls this after onStart with the same bundle onCreate already read, so the
        // fields are set again to the same values.
        loadArguments(savedInstanceState);
        super.onRestoreInstanceState(savedInstanceState);
    }

    private void bindViews() {
        // These views are declared in the fields near the end of the class.
        rootLayout = findViewById(ShopMenuResources.IdRes.root_layout);

        contentMainLayout = findViewById(ShopMenuResources.IdRes.content_main_layout);

        dragScrollView = findViewById(ShopMenuResources.IdRes.scroll_view);
        // scrollListener is a field initializer, so it already exists before onCreate runs.
        dragScrollView.setDragScrollListener(scrollListener);

        topImageLayout = findViewById(ShopMenuResources.IdRes.top_image_layout);
        noTopImageLayout = findViewById(ShopMenuResources.IdRes.no_top_image_layout);
        imageViewPager = findViewById(ShopMenuResources.IdRes.shopmenu_image_viewpager);
        imageIndexLayout = findViewById(ShopMenuResources.IdRes.shopmenu_image_viewpager_index);
        detailsContentContainer = findViewById(ShopMenuResources.IdRes.shopmenu_details_content_container);

        titleContainer = findViewById(ShopMenuResources.IdRes.shopmenu_title_container);
        titleText = findViewById(ShopMenuResources.IdRes.shopmenu_title);
        dishNumBadge = findViewById(ShopMenuResources.IdRes.shopmenu_dish_num);
        dishTagLayout = findViewById(ShopMenuResources.IdRes.shopmenu_disk_info_tag);

        priceWidget = findViewById(ShopMenuResources.IdRes.price_info_container_holder);

        descContainer = findViewById(ShopMenuResources.IdRes.shopmenu_dish_desc_container);
        descTitleView = findViewById(ShopMenuResources.IdRes.shopmenu_dish_desc_title);
        descContentView = findViewById(ShopMenuResources.IdRes.shopmenu_dish_desc_content);

        graphicDescContainer = findViewById(ShopMenuResources.IdRes.graphic_description_container);

        graphicDescList = findViewById(ShopMenuResources.IdRes.graphic_description);
        loadingText = findViewById(ShopMenuResources.IdRes.loading_txt);

        backButton = findViewById(ShopMenuResources.IdRes.shopmenu_attr_actionbar_left_back);

        shareButton = findViewById(ShopMenuResources.IdRes.share_dish_actionbar);

        titleBarContainer = findViewById(ShopMenuResources.IdRes.title_bar_container);
        backButtonTop = findViewById(ShopMenuResources.IdRes.shopmenu_attr_actionbar_left_back_top);
        titleBarName = findViewById(ShopMenuResources.IdRes.title_bar_name);
        shareButtonTop = findViewById(ShopMenuResources.IdRes.share_dish_actionbar_top);

        topPriceWidget = findViewById(ShopMenuResources.IdRes.price_info_container_holder_top);
        backToTopButton = findViewById(ShopMenuResources.IdRes.back_to_top);

        guessYouLikeScroll = findViewById(ShopMenuResources.IdRes.guess_you_like);
        guessYouLikeScroll.setItemSlidingEnable(false);
        // bindGuessYouLike adds item views to this container and refreshItemModels walks them.
        guessYouLikeItemsContainer = guessYouLikeScroll.getContainer();
        guessYouLikeContainer = findViewById(ShopMenuResources.IdRes.guess_you_like_container);
        shopCarWidget = findViewById(ShopMenuResources.IdRes.shopmenu_car_container);
        // Hides the category display and sets this activity as the widget's callback and tips
        // listener.
        shopCarWidget.setShowCategory(false);
        shopCarWidget.setVisibility(View.VISIBLE);
        shopCarWidget.setShopCarWidgetInterface(this);
        shopCarWidget.setShowTipsListener(this);
        // The checker comes from the widget, so it must be taken after the widget is found and
        // before bindData calls updateCartValidity.
        shopCartChecker = shopCarWidget.getPresenter();
        dishMaterialView = findViewById(ShopMenuResources.IdRes.shopmenu_dish_material);

        // Listeners are attached before the animation; onStart plays the same animation again, so
        // on a first launch it starts twice.
        bindListeners();
        // 动画
        playEnterAnimation(pivotX, pivotY);
    }

    protected void bindListeners() {
        // Both back buttons go to onClick, which exits with the animation.
        backButton.setOnClickListener(this);
        backButtonTop.setOnClickListener(this);

        // One listener serves both price widgets, so a change in either updates the badge and both
        // widgets.
        priceWidget.setDishChangeListener(priceChangeListener);

        topPriceWidget.setDishChangeListener(priceChangeListener);

        // Returns false so the touch is not consumed; the load starts on the first finger down.
        loadingText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        loadGraphicDescription();
                        break;
                }

                return false;
            }
        });
        // 滑动监听器
        touchListener = new View.OnTouchListener() {
            /**
             * 这个touchSlop就是一段距离，刚好是系统认识到人的手指想要滑动的一把尺子
             */
            ViewConfiguration vc = ViewConfiguration.get(StarbucksDiskDetailsActivity.this);
            // 记录按下点坐标
            float oldX, oldY, newY;
            // Moves shorter than this system distance count as taps, not scrolls.
            int touchSlop = vc.getScaledTouchSlop();

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                final float x = event.getX();
                final float y = event.getY();
                // Distances are measured from the last ACTION_DOWN point; on a DOWN event they are
                // stale but not used.
                int disX = (int) Math.abs(x - oldX);
                int disY = (int) Math.abs(y - oldY);
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        // 记录当前按下的位置的坐标，在SCROLL的时候急需
                        oldX = x;
                        oldY = y;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // y轴方向的移动要大于一开始设置的那个系统默认极限值，因为人的手指在拖动屏幕的时候会存在一个极限值，
                        // 这个值可以去看源码，达到一定的滑动距离的时候，系统会认为可以实现滑动了，会触发相应的ACTION_MOVE
                        // 同时x轴方向的移动，要小于y轴方向的移动，这样才能保证是上下滑动
                        if (disY > touchSlop && disY > disX) {
                            // 向下方向滑动
                            if (y - oldY > 0) {
                                // 当前的位移要小于上一次的位移
                                if (disY < newY && dishModel.hasGraphicDescription() && !graphicDescShown) {
                                    // Example with touchSlop 8: down at y=100, move to 140 stores
                                    // disY 40 in newY, then a move to 130 gives disY 30 < 40 while
                                    // still below the start point, so the finger is coming back up
                                    // and the load starts.
                                    loadGraphicDescription();
                                }
                            } else {
                                // Any upward swipe past the slop that is more vertical than
                                // horizontal starts the load at once.
                                if (dishModel.hasGraphicDescription() && !graphicDescShown) {
                                    loadGraphicDescription();
                                }
                            }
                        }
                        // Holds the previous vertical distance for the next MOVE to compare with.
                        newY = disY;
                        break;
                }

                // Returns false so the DragScrollView still receives and handles the scroll.
                return false;
            }

        };

        backToTopButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dragScrollView != null) {
                    // fullScroll(FOCUS_UP) moves the scroll view to its top.
                    dragScrollView.fullScroll(View.FOCUS_UP);
                }
            }
        });
    }

    private void bindData() {
        // With no dish the page keeps its inflated layout and no cart listener is set here.
        if (dishModel != null) {
            // Fired first; the response arrives later and is bound by bindGuessYouLike.
            loadGuessYouLike();
            // 商铺ID
            shopId = dishModel.getShopId();
            // 菜品内容主体
            shopMenuModel = ShopCarManager.getInstance().getShopMenuModel(shopId);

            // No display list, or one giving no usable page, shows the layout without a top image.
            if (dishModel.getDisplayUrl() != null) {
                // buildPagerItems returns null rather than an empty list, hence the null check.
                List<StarBucksPagerAdapter.PageItem> pageItems = buildPagerItems(dishModel.getDisplayUrl());
                if (pageItems != null && pageItems.size() > 0) {
                    topImageLayout.setVisibility(View.VISIBLE);
                    noTopImageLayout.setVisibility(View.GONE);
                    int imageSize = pageItems.size();
                    pagerAdapter = new StarBucksPagerAdapter(getSupportFragmentManager(), pageItems);
                    imageViewPager.setAdapter(pagerAdapter);
                    // Keeps the neighbouring pages alive; the limit counts display entries, so 3
                    // entries give a limit of 2.
                    imageViewPager.setOffscreenPageLimit(dishModel.getDisplayUrl().size() - 1);
                    // One page needs no indicator, so the content gets 25dp top padding instead of
                    // 12dp.
                    if (imageSize <= 1) {
                        imageIndexLayout.setVisibility(View.GONE);
                        detailsContentContainer.setPadding(0, Utils.dip2px(this, 25), 0, Utils.dip2px(this, 10));
                    } else {
                        currentPage = 0;
                        imageIndexLayout.setVisibility(View.VISIBLE);
                        detailsContentContainer.setPadding(0, Utils.dip2px(this, 12), 0, Utils.dip2px(this, 10));
                        // One dot per page; the first dot is selected without animation.
                        for (int i = 0; i < imageSize; i++) {
                            imageIndexLayout.addIndicator();
                        }
                        imageIndexLayout.setSelectStatusWithoutAnim(currentPage);
                        // Clears earlier listeners so a second bind does not stack page callbacks.
                        imageViewPager.clearOnPageChangeListeners();
                        imageViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                            @Override
                            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                            }

                            @Override
                            public void onPageSelected(int position) {
                                // Ignores positions outside the adapter's range.
                                if (imageViewPager != null && imageViewPager.getAdapter() != null
                                        && position >= 0 && position < imageViewPager.getAdapter().getCount()) {
                                    if (imageViewPager.getAdapter() instanceof StarBucksPagerAdapter) {
                                        // 销毁 释放
                                        StarBucksPagerAdapter starBucksPagerAdapter = (StarBucksPagerAdapter) imageViewPager.getAdapter();
                                        starBucksPagerAdapter.stopFragment(currentPage);
                                        starBucksPagerAdapter.releaseFragment(position);
                                    }

                                    if (imageIndexLayout != null && imageIndexLayout.getVisibility() == View.VISIBLE) {
                                        imageIndexLayout.setSelectStatus(position);
                                    }
                                    currentPage = position;
                                }
                            }

                            @Override
                            public void onPageScrollStateChanged(int state) {

                            }
                        });
                    }
                } else {
                    // Items were built but none were usable.
                    topImageLayout.setVisibility(View.GONE);
                    noTopImageLayout.setVisibility(View.VISIBLE);
                }
            } else {
                topImageLayout.setVisibility(View.GONE);
                noTopImageLayout.setVisibility(View.VISIBLE);
            }

            String title = dishModel.getName();
            // An empty name leaves the layout's title text unchanged.
            if (!TextUtils.isEmpty(title)) {
                titleText.setText(title);
                titleBarName.setText(title);
            }

            // The badge is shown when any of the three flags parses to 1 or the dish has package
            // info; priceChangeListener later sets it from the real count.
            if (1 == TypeUtil.parseInt(dishModel.getHaveAttr())
                    || 1 == TypeUtil.parseInt(dishModel.getHaveFeature())
                    || 1 == TypeUtil.parseInt(dishModel.getHaveSubItem())) {
                dishNumBadge.setVisibility(View.VISIBLE);
            } else if (dishModel != null && dishModel.getPackage_info() != null) {
                dishNumBadge.setVisibility(View.VISIBLE);
            } else {
                dishNumBadge.setVisibility(View.GONE);
            }
            // Tags are rebuilt from the dish's tag list.
            showDishTags(dishModel.getDishTag());

            // Hides the top-image share button; the result is false for every dish.
            isShareHidden = hideShareButton(dishModel);
            // Both widgets get the same empty intent and then the same calls in the same order.
            Intent defaultIntent = new Intent();
            priceWidget.setData(dishModel, defaultIntent);
            topPriceWidget.setData(dishModel, defaultIntent);
            priceWidget.setSubmitBtnState();
            topPriceWidget.setSubmitBtnState();
            priceWidget.setDiscountInfo();
            topPriceWidget.setDiscountInfo();
            priceWidget.updateBuyNumber();
            topPriceWidget.updateBuyNumber();
            priceWidget.setOtherState();
            topPriceWidget.setOtherState();
            // Picks the plain text or the graphic description and may start loading the latter.
            bindDishDesc(dishModel);
            if (shopCarWidget != null) {
                shopCarWidget.setShopId(shopId);
            }

            // If the shop menu is not loaded yet, this keeps the old result, and
            // SHOP_MENU_DATA_DONE in onEvent runs the check again.
            updateCartValidity();
            // 购物车事件监听
            ShopCarManager.getInstance().setShopCarListener(shopCarListener);
        }
    }

    /**
     * Result codes other than "0" and failures are ignored, so the recommendation row stays as the
     * layout has it.
     */
    private void loadGuessYouLike() {
        //请求猜你喜欢接口
        TasksRepository.getInstance().buildTask(new GuessYouLikeTask(this, dishModel.getShopId(), dishModel.getItemId()))
                .activateTask(new OnSubscriberListener() {
                    @Override
                    public void onSuccess(Object obj) {
                        // The cast assumes that GuessYouLikeTask always returns this model type.
                        DishDetailGuessYouLikeTaskModel model = (DishDetailGuessYouLikeTaskModel) obj;
                        if ("0".equals(model.getErrorNo())) {
                            if (model.getResult() != null) {
                                bindGuessYouLike(model.getResult());
                            }
                        }
                    }

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onFinish() {
                    }

                    @Override
                    public void onFailure(Throwable e) {

                    }
                });
    }

    /**
     * Turns each display entry into pages: a video page whose cover is the entry's first image, a
     * gif page, then one page for each remaining non-empty image. For example, an entry with a
     * video, a gif and 3 images gives a video page (cover image 0), a gif page, then images 1 and
     * 2, so 4 pages.
     */
    private List<StarBucksPagerAdapter.PageItem> buildPagerItems(ArrayList<ShopMenuContentItemModel.DisplayUrl> displayUrlList) {
        List<StarBucksPagerAdapter.PageItem> pageItems = new ArrayList<StarBucksPagerAdapter.PageItem>();
        if (displayUrlList != null && displayUrlList.size() > 0) {
            for (int i = 0; i < displayUrlList.size(); i++) {
                ShopMenuContentItemModel.DisplayUrl displayUrl = displayUrlList.get(i);
                boolean needSkip = false;
                if (!TextUtils.isEmpty(displayUrl.getVideo_url())) {
                    //video url是一个播放视频的参数
                    StarBucksPagerAdapter.PageItem pageItem = new StarBucksPagerAdapter.PageItem();
                    pageItem.setVideoUrl(displayUrl.getVideo_url());
                    pageItem.setLargeImageUrl("");
                    if (displayUrl.getImg_url() != null && displayUrl.getImg_url().size() > 0) {
                        // 第一个为视频的封面图
                        pageItem.setImageUrl(displayUrl.getImg_url().get(0));
                    } else {
                        pageItem.setImageUrl("");
                    }
                    pageItems.add(pageItem);
                    needSkip = true;
                }

                if (!TextUtils.isEmpty(displayUrl.getGif_url())) {
                    //gif链接是一个播放gif的参数
                    StarBucksPagerAdapter.PageItem pageItem = new StarBucksPagerAdapter.PageItem();
                    pageItem.setVideoUrl("");
                    pageItem.setLargeImageUrl(displayUrl.getGif_url());
                    pageItem.setImageUrl("");
                    pageItems.add(pageItem);
                }

                if (displayUrl.getImg_url() != null && displayUrl.getImg_url().size() > 0) {
                    // With a video, image 0 is already used as its cover, so the loop starts at 1.
                    for (int j = (needSkip ? 1 : 0); j < displayUrl.getImg_url().size(); ++j) {
                        // 有视频时第一个为视频的封面图，跳过
                        String url = displayUrl.getImg_url().get(j);
                        StarBucksPagerAdapter.PageItem pageItem = new StarBucksPagerAdapter.PageItem();
                        pageItem.setVideoUrl("");
                        pageItem.setLargeImageUrl("");
                        // Empty image URLs produce no page.
                        if (!TextUtils.isEmpty(url)) {
                            pageItem.setImageUrl(url);
                            pageItems.add(pageItem);
                        }
                    }
                }
            }

        }
        // Returns null when nothing is usable so the caller shows the layout without a top image.
        return pageItems != null && pageItems.size() > 0 ? pageItems : null;
    }


    /**
     * Pauses the page that currentPage names, after checking the given index against the adapter's
     * range; onScrolled calls it once the scroll ratio passes 0.5.
     */
    private void pauseImagePage(int currentPage) {
        if (imageViewPager != null && imageViewPager.getAdapter() != null
                && currentPage >= 0 && currentPage < imageViewPager.getAdapter().getCount()) {
            if (imageViewPager.getAdapter() instanceof StarBucksPagerAdapter) {
                StarBucksPagerAdapter starBucksPagerAdapter = (StarBucksPagerAdapter) imageViewPager.getAdapter();
                starBucksPagerAdapter.pauseFragment(this.currentPage);
            }
        }
    }

    /**
     * Resumes the page that currentPage names, under the same range check; onScrolled calls it
     * while the ratio is at most 0.5.
     */
    private void resumeImagePage(int currentPage) {
        if (imageViewPager != null && imageViewPager.getAdapter() != null
                && currentPage >= 0 && currentPage < imageViewPager.getAdapter().getCount()) {
            if (imageViewPager.getAdapter() instanceof StarBucksPagerAdapter) {
                StarBucksPagerAdapter starBucksPagerAdapter = (StarBucksPagerAdapter) imageViewPager.getAdapter();
                starBucksPagerAdapter.resumeFragment(this.currentPage);
            }
        }
    }

    /**
     * Hides the top-image share button and reports false no matter what the model holds.
     */
    private boolean hideShareButton(ShopMenuContentItemModel model) {
        shareButton.setVisibility(View.GONE);
        return false;
    }

    /**
     * 处理菜单数据、下单和购物车相关事件
     */
    public void onEvent(MessageEvent event) {
        // Null events are ignored, and event types not listed here do nothing.
        if (event != null) {
            if (event.getType() == MessageEvent.Type.SHOP_MENU_DATA_DONE) {
                // The shop menu can finish loading after this page opens, so the model and the
                // cart check are refreshed when it does.
                if (ShopCarManager.getInstance().getShopMenuModel(shopId) != null) {
                    shopMenuModel = ShopCarManager.getInstance().getShopMenuModel(shopId);
                    updateCartValidity();
                }
            } else if (event.getType() == MessageEvent.Type.BOOK_SUCCESS) {
                // 下单完成之后的MessageEvent发送回来了，这样就关闭这个activity
                finish();
            } else if (event.getType() == MessageEvent.Type.SHOPCAR_NEED_REFRESH) {
                // Only handled when submitCategoryCheck has marked this page as the one that
                // routed to the order.
                if (StarbucksDiskDetailsActivity.class.getName().equals(ShopCarManager.getInstance().getCurrentPageName())) {
                    if (shopCarWidget != null && !shopCarWidget.isCartPanelShown()) {
                        shopCarWidget.showCartPanel();
                    }
                    // The cart panel is opened before ShopCarManager handles the refresh message.
                    ShopCarManager.getInstance().handleShopCarRefresh(this, event.message);
                }
            } else if (event.getType() == MessageEvent.Type.PROCESS_BUY_NUMBER) {
                // shopCarListener posts this event after every cart change, so both widgets and
                // every recommendation item show the new counts.
                priceWidget.updateBuyNumber();
                topPriceWidget.updateBuyNumber();
                refreshItemModels();
            }
        }
    }

    /**
     * The cast holds because bindGuessYouLike is the only code that adds children to this
     * container, and it adds only StarbucksShopMenuItemView.
     */
    private void refreshItemModels() {
        for (int i = 0; i < guessYouLikeItemsContainer.getChildCount(); i++) {
            StarbucksShopMenuItemView itemView = (StarbucksShopMenuItemView) guessYouLikeItemsContainer.getChildAt(i);
            itemView.updateItemModel();
        }
    }

    /**
     * 绑定菜品描述和状态
     */
    private void bindDishDesc(ShopMenuContentItemModel model) {
        // A null model leaves every description view as it is.
        if (model != null) {
            if (!TextUtils.isEmpty(model.getDish_material())) {
                dishMaterialView.setVisibility(View.VISIBLE);
                dishMaterialView.setText("主要原料: " + model.getDish_material());
            } else {
                dishMaterialView.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(model.getDescription())) {
                descContentView.setText("商品描述: " + model.getDescription());
            } else {
                // With no description the text reads "暂无" (none yet).
                descContentView.setText("暂无");
            }
            // A graphic description replaces the plain text: one with pictures waits for the first
            // scroll gesture through touchListener, and one without is loaded at once.
            if (model.hasGraphicDescription()) {
                graphicDescContainer.setVisibility(View.VISIBLE);
                descContentView.setVisibility(View.GONE);
                // touchListener is set in bindListeners, which runs before bindData, so in that
                // order it is never null here.
                if (model.graDesHasPic() && touchListener != null) {
                    dragScrollView.setOnTouchListener(touchListener);
                } else {
                    loadGraphicDescription();
                }
            } else {
                graphicDescContainer.setVisibility(View.GONE);
                descContentView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 猜你喜欢
     */
    private void bindGuessYouLike(DishDetailGuessYouLikeTaskModel.ShopMenuDetailGuessYouLikeModel guessYouLikeModel) {
        // A null model or an empty list hides the whole row.
        if (guessYouLikeModel != null && guessYouLikeModel.getGuessYouLikeArray() != null
                && guessYouLikeModel.getGuessYouLikeArray().size() > 0) {
            guessYouLikeContainer.setVisibility(View.VISIBLE);
            StatUtils.sendStatistic("dishdetailpg.cainixihuan", "show");
            int margin = WMUtils.dip2px(this, 5);
            // Old items are removed so that a repeated response does not append duplicates.
            if (guessYouLikeItemsContainer.getChildCount() > 0) {
                guessYouLikeItemsContainer.removeAllViews();
            }
            List<ShopMenuContentItemModel> models = guessYouLikeModel.getGuessYouLikeArray();
            // A first pass stamps each item with this dish's shop and business status, and with a
            // 1-based position.
            for (int i = 0; i < models.size(); i++) {
                ShopMenuContentItemModel itemModel = models.get(i);
                if (itemModel != null) {
                    itemModel.setShopId(dishModel.getShopId());
                    itemModel.setBusinessStatus(dishModel.getBusinessStatus());
                    itemModel.setPosition(i + 1);  //1 begin
                }
            }
            // Margins are 15dp on the outer edge of the first and last items and 5dp between
            // items; a single item takes the first branch, so 15dp on the left and 5dp on the
            // right.
            for (int i = 0; i < models.size(); i++) {
                LinearLayout.LayoutParams lp;
                if (i == 0) {
                    lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    lp.leftMargin = WMUtils.dip2px(this, 15);
                    lp.rightMargin = margin;
                } else if (i == models.size() - 1) {
                    lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    lp.rightMargin = WMUtils.dip2px(this, 15);
                    lp.leftMargin = margin;
                } else {
                    lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    lp.leftMargin = margin;
                    lp.rightMargin = margin;
                }
                StarbucksShopMenuItemView itemView = new StarbucksShopMenuItemView(this);

                // 设置猜你喜欢推荐类型为10
                models.get(i).setTopicDishType("10");
                // If setItemModel throws, the trace is printed and the view is still added.
                try {
                    itemView.setItemModel(models.get(i), i);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                guessYouLikeItemsContainer.addView(itemView, lp);
            }
        } else {
            guessYouLikeContainer.setVisibility(View.GONE);
        }
    }

    /**
     * 加载图文详情
     */
    private void loadGraphicDescription() {
        // Runs only once: graphicDescShown blocks every later call from the touch listeners and
        // from bindDishDesc.
        if (dishModel != null && !graphicDescShown) {
            graphicDescShown = true;
            // Removes the scroll gesture trigger now that loading has started.
            dragScrollView.setOnTouchListener(null);
            loadingText.setVisibility(View.GONE);
            if (dishModel.hasGraphicDescription()) {
                graphicDescContainer.setVisibility(View.VISIBLE);
                // The adapter is kept so that onScrolled can load and release its images as they
                // move in and out of view.
                graphicDescAdapter = new GraphicDescAdapter(dishModel.getGraphicDescription(), this);
                graphicDescList.setVisibility(View.VISIBLE);
                graphicDescList.setAdapter(graphicDescAdapter);
            } else {
                graphicDescContainer.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 是否为店内搜索进入
     */
    protected boolean isSearchInShop() {
        // Read from the intent or the saved bundle by loadArguments.
        return searchInShop;
    }

    /**
     * Normal mode means the page was not opened from an in-shop search.
     */
    protected boolean isNormalMode() {
        return !isSearchInShop();
    }

    /**
     * 页面退出
     */
    private void exitPage(boolean showAnim) {
        // isExiting makes the exit run once even if the back press and a finished drag both call
        // it.
        if (!isExiting) {
            isExiting = true;

            // ShopCarManager is told about the exit before any animation starts.
            ShopCarManager.getInstance().onDetailsPageExit();
            if (showAnim) {
                Animation scaleExitAnim = AnimationUtils.loadAnimation(this,
                        ShopMenuResources.AnimRes.shop_menu_disk_scale_exit_anim);
                scaleExitAnim.setAnimationListener(new Animation.AnimationListener() {

                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // With the animation, finish waits for the scale-out to end;
                        // overridePendingTransition(0, 0) then turns off the default window
                        // transition.
                        StarbucksDiskDetailsActivity.this.finish();

                        StarbucksDiskDetailsActivity.this.overridePendingTransition(0, 0);

                        StarbucksDiskDetailsActivity.sDetailsVisible = false;
                    }
                });

                // The root fades out over the same 200ms as the content scales out.
                rootLayout.animate().alpha(0)
                        .setDuration(200)
                        .start();

                scaleExitAnim.setDuration(200);
                contentMainLayout.startAnimation(scaleExitAnim);

            } else {
                StarbucksDiskDetailsActivity.this.finish();

                StarbucksDiskDetailsActivity.this.overridePendingTransition(0, 0);

                // Cleared at once here; onDestroy clears it again.
                StarbucksDiskDetailsActivity.sDetailsVisible = false;
            }
        }
    }

    /**
     * 入场动画：以点击位置为中心的缩放渐显动画、返回按钮缩放动画、底部平移动画
     */
    public void playEnterAnimation(float pivot_x, float pivot_y) {
        // false means each child animation keeps its own interpolator.
        AnimationSet enterAnimSet = new AnimationSet(false);
        AlphaAnimation alphaAnim = new AlphaAnimation(0.5f, 1.0f);
        alphaAnim.setDuration(ANIMATION_DURATION);
        enterAnimSet.addAnimation(alphaAnim);

        // Grows from nothing to full size around the pivot, given as a fraction of the pager's
        // size, so the page seems to open from where the user tapped.
        ScaleAnimation scaleAnim = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, Animation.RELATIVE_TO_SELF, pivot_x,
                Animation.RELATIVE_TO_SELF, pivot_y);
        scaleAnim.setDuration(ANIMATION_DURATION);
        enterAnimSet.addAnimation(scaleAnim);
        enterAnimSet.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
                // The back button stays hidden while the pager grows, then pops in with its own
                // animation.
                backButton.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                backButton.setVisibility(View.VISIBLE);

                Animation backButtonEnterAnim = AnimationUtils.loadAnimation(StarbucksDiskDetailsActivity.this,
                        ShopMenuResources.AnimRes.disk_detail_button_scale_enter_anim);
                backButton.startAnimation(backButtonEnterAnim);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        imageViewPager.startAnimation(enterAnimSet);

        // 底部平移动画
        Animation alphaAnimation = AnimationUtils.loadAnimation(this,
                ShopMenuResources.AnimRes.disk_detail_bottom_trans_enter_anim);
        // The details below the pager slide in with a separate animation, independent of the
        // pager's set.
        detailsContentContainer.startAnimation(alphaAnimation);
    }

    /**
     * True from onCreate until exit or onDestroy.
     */
    public static boolean isShowing() {
        return sDetailsVisible;
    }

    /**
     * 根据商品个数返回对应的背景
     */
    private int badgeDrawable(int num) {
        // Counts up to 99 use the circle background and larger counts use the rectangle; for
        // example 100 gets the rectangle.
        if (num <= 99) {
            return ShopMenuResources.DrawableRes.mermaid_dish_num_circle;
        } else {
            return ShopMenuResources.DrawableRes.mermaid_dish_num_rect;
        }
    }

    /* Override Activity lifecycle functions */

    @Override
    protected void onStart() {
        super.onStart();
        // Replays the enter animation each time the activity becomes visible, including on return
        // from another page.
        playEnterAnimation(pivotX, pivotY);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Set again on every resume, in addition to the call in bindData.
        ShopCarManager.getInstance().setShopCarListener(shopCarListener);
    }

    /**
     * Called from shopCarListener.onCartChanged: the cart check runs again and the widget reloads
     * its data.
     */
    public void refreshCart() {
        updateCartValidity();

        if (shopCarWidget != null) {
            shopCarWidget.refreshCartData();
        }
    }

    /**
     * The animation runs from the dish image's window position to the cart icon's window position.
     */
    public void playAddToCartAnim(boolean needAddAnim, View simpleDraweeView, int imageWidth) {
        if (needAddAnim) {
            // 设置小球动画
            int startPoint[] = new int[2];// 商品坐标
            simpleDraweeView.getLocationInWindow(startPoint);

            int endPoint[] = new int[2];// 终点坐标

            if (shopCarWidget != null) {
                shopCarWidget.getShopRestIcon().getLocationInWindow(endPoint);// 购物车图标
                shopCarWidget.setAnim(this, startPoint, endPoint);// 开始执行动画
            }
        }
    }

    /* Override Activity control functions */

    @Override
    public void onBackPressed() {
        try {
            // While the cart panel is open, back only closes the panel.
            if (shopCarWidget.isCartPanelShown()) {
                // 直接关闭购物车面板
                shopCarWidget.hideCartPanel();
                return;
            }
            exitPage(true);
        } catch (Exception e) {
            e.printStackTrace();
            this.finish();
        }
    }

    /**
     * If the menu, its shop info or the checker is missing, the previous result is kept;
     * isCartValid starts false, so submitOrder does nothing until a check has passed.
     */
    private void updateCartValidity() {
        if (shopMenuModel != null && shopMenuModel.getShopInfo() != null && shopCartChecker != null) {
            isCartValid = shopCartChecker.checkShopCar(shopId, shopMenuModel.getShopInfo());
        }
    }

    @Override
    public String getCurrentReference() {
        // Statistics name under which this page is reported.
        return StatReferManager.findStatisticsName("mermaiddiskdetailsactivity");
    }

    @Override
    protected void onDestroy() {
        // Clears the static flag and ShopCarManager's current dish, so a later start has to set a
        // dish again.
        super.onDestroy();
        sDetailsVisible = false;
        ShopCarManager.getInstance().setCurrentDishModel((ShopMenuContentItemModel) null);
        shopCarListener = null;

        // Undoes the EventBus and broadcast registrations from onCreate.
        EventBus.getDefault().unregister(this);
        if (netReceiver != null) {
            unregisterReceiver(netReceiver);
        }
    }

    /**
     * 购物车变化监听
     */
    private ShopCarManager.ShopCarListener shopCarListener = new ShopCarManager.ShopCarListener() {
        @Override
        public void onCartChanged() {
            // The PROCESS_BUY_NUMBER post comes back through onEvent and updates the widgets and
            // recommendation items.
            refreshCart();
            EventBus.getDefault().post(new MessageEvent("", MessageEvent.Type.PROCESS_BUY_NUMBER));
        }

        @Override
        public void onDishAdded(View simpleDraweeView, int imageWidth) {
            // The fly-to-cart animation runs only when a source view was passed in.
            playAddToCartAnim(simpleDraweeView != null, simpleDraweeView, imageWidth);
            // Tells other EventBus subscribers that a dish was added from the detail page.
            EventBus.getDefault().post(new MessageEvent("", MessageEvent.Type.SHOP_MENU_DISK_DETAILS_PLUS));
        }

        @Override
        public void onDishRemoved(View simpleDraweeView, int imageWidth) {
            // Removing a dish never animates.
            playAddToCartAnim(false, simpleDraweeView, imageWidth);
        }
    };

    private void showDishTags(List<String> tags) {
        if (dishTagLayout != null) {
            // Old tags are cleared first so that rebinding does not duplicate them.
            dishTagLayout.removeAllViews();
            if (tags != null && !tags.isEmpty()) {
                dishTagLayout.setVisibility(View.VISIBLE);
                for (String txt : tags) {
                    // Inflated with a null parent, so the layout params of the tag layout's root
                    // are not applied and the LineWrapLayout uses its own defaults.
                    TextView textView = (TextView) LayoutInflater.from(this).inflate(ShopMenuResources
                            .LayoutRes.mermaid_dish_tag, null);
                    textView.setText(txt);
                    dishTagLayout.addView(textView);
                }

            } else {
                dishTagLayout.setVisibility(View.GONE);
            }
        }
    }

    private void checkNetworkAndCart() {
        // A status of 0 is treated as no network: a toast is shown and nothing is submitted.
        if (NetworkStatsUtil.checkNetStatus(this) == 0) {
            // The toast is created once and reused, placed 200px below the top edge.
            if (netTipToast == null) {
                netTipToast = new NetTipToast(this);
                netTipToast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 200);
            }
            netTipToast.show(getResources().getString(ShopMenuResources.ShopMenuStringRes.waimai_showtips_net_error), 0);
        } else if (isCartValid && !ShopCarManager.getInstance().isOrderSubmitting()) {
            submitCategoryCheck();
        }

    }

    private void submitCategoryCheck() {
        // The loading dialog is dismissed in both onSuccess and onException.
        showLoadingDialog();
        //加载必选分类的任务
        checkCategoryTask = new CheckCategoryTask(new HttpCallBack() {
            @Override
            public void onStart(HttpTask task) {
            }

            @Override
            public void onSuccess(HttpTask task) {
                dismissLoadingDialog();
                // If the server names a required category that the menu contains, a dialog names
                // it and the order is not started.
                String categoryId = ((CheckCategoryModel) checkCategoryTask.getModel()).getRequireCategoryId();
                if (!TextUtils.isEmpty(categoryId)) {
                    // shopMenuModel is not null here, because isCartValid only becomes true in
                    // updateCartValidity when the menu is loaded.
                    for (int i = 0; i < shopMenuModel.getTakeoutMenu().size(); i++) {
                        if (categoryId.equals(shopMenuModel.getTakeoutMenu().get(i).getCategoryId())) {
                            showUnselectedCategoryDialog(shopMenuModel.getTakeoutMenu().get(i).getCatalog(), i);
                            return;
                        }
                    }
                }
                // With no missing category, the router opens order confirmation for this shop,
                // passing lastOrderId as order_id.
                Router.create("order")
                        .setContext(StarbucksDiskDetailsActivity.this)
                        .setActionName("shopmenu2ConfirmOrder")
                        .addParam("shopId", shopId)
                        .addParam("products", "")
                        .addParam("order_id", lastOrderId)
                        .build().call();
                // Marks this page as the one that started the order, so onEvent handles
                // SHOPCAR_NEED_REFRESH here.
                ShopCarManager.getInstance().setCurrentPageName(StarbucksDiskDetailsActivity.class.getName());
                DATraceManager.getTraceManager().putTraceItem
                        (DATraceManager.PageCodeAndLevel.GOODSDETAIL_PAGE.mLevel, DATraceManager.PageCodeAndLevel.GOODSDETAIL_PAGE.mCode + "-0-1", "", "");
                trackConfirmOrderClick();
            }

            @Override
            public void onException(HttpTask task, EXCEPTION_TYPE type, Exception e) {
                // A failed check only closes the dialog and starts no order.
                dismissLoadingDialog();
            }
        }, this, shopId, ShopCarManager.getInstance().getShopCar(shopId).getProductsParam());
        // The products parameter is taken from ShopCarManager's cart for this shop when the task
        // is built.
        checkCategoryTask.execute();
    }

    protected void trackConfirmOrderClick() {
        ShopMenuStatSender.send("shopmenudetail.toconfirmorder.btn", "click", "normal", shopId);
    }

    private void showUnselectedCategoryDialog(String catalog, final int index) {
        Bundle args = CustomDialog.getDefaultParams();
        // The message names the missing category, and highlightText colours that name red.
        String msg = "您还有" + catalog + "必选分类没有选择";
        SpannableStringBuilder spannable = highlightText(msg, catalog);
        args.putString("infoText", "1");
        args.putString("leftText", "确定");
        final CustomDialog dialog = new CustomDialog(this, args);
        dialog.getmVdialogInfoText().setText(spannable);
        // The dialog's button only closes it.
        dialog.attach(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private SpannableStringBuilder highlightText(String txt, String highlight) {
        // Colours the first occurrence; for example "饮品" inside "您还有饮品必选分类没有选择" starts at index 3,
        // so the span covers [3, 5).
        int[] length = {txt.indexOf(highlight)};
        SpannableStringBuilder spannable = new SpannableStringBuilder(txt);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.RED);
        // SPAN_EXCLUSIVE_INCLUSIVE also colours text later inserted right at the span's end.
        spannable.setSpan(colorSpan, length[0], length[0] + highlight.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        return spannable;
    }

    @Override
    public boolean canShowTips() {
        return true;
    }

    @Override
    public void submitOrder() {
        // Called by the cart widget when the user submits.
        checkNetworkAndCart();
    }

    @Override
    public boolean isSpellAllowed() {
        // Reports false once the activity is finishing.
        return this != null && !isFinishing();
    }

    @Override
    public void onCartOpened() {
    }

    @Override
    public void onCartClosed() {
    }

    /**
     * Inner class, so it reads the activity's pager adapter and toast directly.
     */
    public class NetBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && intent.getAction() != null) {
                if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                    // 检查网络ERROR
                    switch (NetworkStatsUtil.checkNetStatus(StarbucksDiskDetailsActivity.this)) {
                        // Status 0 shows the network-unavailable toast, 1 shows the mobile-data
                        // warning, and any other status stays silent; in both cases only when the
                        // pager holds a video.
                        case 0:
                            if (pagerAdapter != null && pagerAdapter.hasVideo()) {
                                if (netTipToast == null) {
                                    netTipToast = new NetTipToast(StarbucksDiskDetailsActivity.this);
                                    netTipToast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 200);
                                }
                                netTipToast.show("当前网络不可用", 0);
                            }
                            break;
                        case 1:
                            if (pagerAdapter != null && pagerAdapter.hasVideo()) {
                                if (netTipToast == null) {
                                    netTipToast = new NetTipToast(StarbucksDiskDetailsActivity.this);
                                    netTipToast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 200);
                                }
                                netTipToast.show("当前非WI-FI播放，请注意流量消耗", 0);
                            }
                            break;
                        default:
                            break;
                    }
                }
            }
        }
    }

    /**
     * Enter animation pivots, read from the intent or the saved bundle.
     */
    protected float pivotX;
    protected float pivotY;
    protected int topY;
    /**
     * Set once by exitPage and never reset.
     */
    private boolean isExiting = false;
    /**
     * Measured in initSystemBar or restored from the bundle; 0 means unknown.
     */
    protected int statusBarHeight;
    /**
     * Faded to transparent during the animated exit.
     */
    private FrameLayout rootLayout;
    /**
     * Scaled out on exit; its background is dropped while a drag pulls the page down.
     */
    private RelativeLayout contentMainLayout;
    // 主控制区
    private DragScrollView dragScrollView;
    /**
     * Null when the dish has no usable display pages; the connectivity receiver checks for that.
     */
    private StarBucksPagerAdapter pagerAdapter;
    // 顶部图片
    private LinearLayout topImageLayout;
    /**
     * Shown in place of the top image layout when there are no pages.
     */
    private LinearLayout noTopImageLayout;
    private ViewPager imageViewPager;
    /**
     * Holds one indicator dot per pager page.
     */
    private MermaidShopDetailViewPagerIndexLayout imageIndexLayout;
    /**
     * Its top padding depends on whether the pager shows an indicator.
     */
    private LinearLayout detailsContentContainer;
    private RelativeLayout titleContainer;

    @Override
    public void onClick(View v) {
        // The two back buttons exit with the animation; the two share ids call share().
        if (v.getId() == ShopMenuResources.IdRes.shopmenu_attr_actionbar_left_back_top
                || v.getId() == ShopMenuResources.IdRes.shopmenu_attr_actionbar_left_back) {
            exitPage(true);
        } else if (v.getId() == ShopMenuResources.IdRes.share_dish_actionbar_top
                || v.getId() == ShopMenuResources.IdRes.share_dish_actionbar) {
            share();
        }
    }

    private void share() {
        // The click is tracked even when there is no dish.
        trackShareClick();
        //分享信息
        if (dishModel != null) {
            ShareToWXBean bean = null;
            ShopMenuContentItemModel.MiniAppDishShareInfo miniAppDishShareInfo = dishModel.getMiniAppDishShareInfo();
            // A mini-program bean is sent only when the dish carries share info that reports
            // itself not null; otherwise null is passed.
            if (miniAppDishShareInfo != null && !miniAppDishShareInfo.isNull()) {
                bean = new ShareToWXBean();
                bean.setTitle(miniAppDishShareInfo.getTitle());
                bean.setDescription(miniAppDishShareInfo.getDescription());
                bean.setThumbUrl(miniAppDishShareInfo.getImage());
                bean.setMiniProgramPath(miniAppDishShareInfo.getPath());
                bean.setMiniProgramUrlForLowerVer(miniAppDishShareInfo.getWebpage_url());
                // A fixed user name is used when the share info gives none.
                if (TextUtils.isEmpty(miniAppDishShareInfo.getUser_name())) {
                    bean.setUserName("gh_000000000000");
                } else {
                    bean.setUserName(miniAppDishShareInfo.getUser_name());
                }
            }
            ShareTip share_tip = dishModel.getShare_tip();
            // The channel list must contain "1" or "2" for sharing to go ahead; otherwise a toast
            // says sharing is not possible.
            if (share_tip != null && share_tip.getChannel().size() > 0) {
                final ShareInfo shareInfo = share_tip.getShareInfo();
                if (share_tip.getChannel().contains("1") || share_tip.getChannel().contains("2")) {
                    // The icon URL is converted to a 150x150 variant before it is handed to the
                    // share page.
                    final String url = Utils.convertURLNew(shareInfo.getIcon(), 150, 150);
                    ShareLayoutBtnCallback callback = new ShareLayoutBtnCallback() {
                        @Override
                        public boolean onShareFriendClick() {
                            Utils.sendMTJStatistic(StarbucksDiskDetailsActivity.this, "share_SNS_btn", "share.dish");
                            return false;
                        }

                        @Override
                        public boolean onShareTimeLineClick() {
                            StatUtils.sendStatistic("dishdetailpg.sharebtn.moments", "click");
                            Utils.sendMTJStatistic(StarbucksDiskDetailsActivity.this, "share_SNS_btn", "share.dish");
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

                        @Override
                        public boolean onEachBtnClick() {
                            return false;
                        }
                    };
                    // Share parameters are passed by name to the share route and called
                    // asynchronously.
                    Router.create("share")
                            .setContext(this)
                            .setActionName("share_shop_dish")
                            .addParam("param_share_icon", url)
                            .addParam("param_share_desc", shareInfo.getContent())
                            .addParam("param_share_title", shareInfo.getTitle())
                            .addParam("param_share_url", shareInfo.getUrl())
                            .addParam("param_share_tip", share_tip.getDescription())
                            .addParam("param_share_show_spell_info", false)
                            .addParam("param_share_btn_callback", callback)
                            .addParam("param_share_wechat_mini_program_bean", bean).build().callAsync();
                } else {
                    new TipToast(this, null, "不能分享信息").show();
                }
            } else {
                // No share tip, or one with no channels, shows a toast instead.
                new TipToast(this, null, "没有分享信息").show();
            }
        }
    }

    private DragScrollView.DragScrollListener scrollListener = new DragScrollView.DragScrollListener() {

        @Override
        public void onScrolled(int translationY, boolean isTopImageGone, boolean isInBottom) {
            // Computed on first use as 375dp in pixels, so at density 2 it is 750px.
            if (0.0f == scrollThreshold) {
                scrollThreshold = Utils.dip2px(StarbucksDiskDetailsActivity.this, 375);
            }
            // Back-to-top appears once the in-content price widget's bottom has scrolled above the
            // scroll view's top.
            if (priceWidget.getBottomOnScreen() <= Utils.findViewTopOnScreen(dragScrollView)) {
                backToTopButton.setVisibility(View.VISIBLE);
            } else {
                backToTopButton.setVisibility(View.GONE);
            }
            // The pinned price widget appears when the in-content one reaches the bottom of the
            // title bar.
            if (Utils.findViewTopOnScreen(priceWidget) <= Utils.findViewBottomOnScreen(titleBarContainer)) {
                topPriceWidget.setVisibility(View.VISIBLE);
            } else {
                topPriceWidget.setVisibility(View.GONE);
            }

            // Example with a 750px threshold: translationY 300 gives 0.4, so the title bar shows
            // at alpha 0.4 and media keeps playing; 480 gives 0.64, so media pauses and the title
            // name and top share button replace the back button.
            final float scale = (float) translationY / scrollThreshold;
            if (scale > 0) {
                titleBarContainer.setVisibility(View.VISIBLE);
            } else {
                titleBarContainer.setVisibility(View.GONE);
            }

            if (imageViewPager != null) {
                if (scale > 0.5f) {
                    pauseImagePage(imageViewPager.getCurrentItem());
                } else {
                    resumeImagePage(imageViewPager.getCurrentItem());
                }
            }

            if (scale > 0.6f) {
                shareButtonTop.setVisibility(View.VISIBLE);
                titleBarName.setVisibility(View.VISIBLE);
                backButton.setVisibility(View.GONE);
            } else {
                shareButtonTop.setVisibility(View.GONE);
                titleBarName.setVisibility(View.GONE);
                backButton.setVisibility(View.VISIBLE);
            }

            // Alpha is capped at 1 once the scroll passes the threshold.
            titleBarContainer.setAlpha(scale > 1f ? 1f : scale);
            if (isInBottom) {
                // The cart's suggestion element is dimmed while the content is at the bottom and
                // restored elsewhere.
                shopCarWidget.dimCouYiCou();
            } else {
                shopCarWidget.restoreCouYiCouAlpha();
            }
            // 只为滚动区域内可见的图片加载，不可见的释放
            if (graphicDescAdapter != null) {
                // Only images inside the scroll view's visible area keep a request; images out of
                // view are cleared with a null URI and loaded again when they return.
                ArrayList<MySimpleDraweeView> images = graphicDescAdapter.getImageViews();
                if (Utils.hasContent(images)) {
                    for (MySimpleDraweeView view : images) {
                        if (view != null) {
                            if (Utils.isViewVisibleInScrollView(view, dragScrollView)) {
                                if (view.isEmpty()) {
                                    view.applyImageRequest();
                                }
                            } else {
                                if (!view.isEmpty()) {
                                    view.setImageURI((String) null);
                                }
                            }
                        }
                    }
                }
            }
        }

        @Override
        public void onDragFinished() {
            // A finished drag exits with no exit animation, since the drag has already moved the
            // content.
            exitPage(false);
        }

        @Override
        public void onDragChanged(float totalTranslation,
                                  float touchTranslation, float velocity) {
            // Maps the drag ratio to the back button's alpha: 1.0 gives 1.002, clamped to 1, and
            // the button is enabled; 0.9 gives 0.501 and the button is disabled; 0.8 or less gives
            // 0.
            float scale = (totalTranslation - 0.8f) * 5.01f;
            scale = scale > 1 ? 1 : (scale < 0 ? 0 : scale);
            backButton.setAlpha(scale);
            if (scale < 1) {
                backButton.setEnabled(false);
            } else {
                backButton.setEnabled(true);
            }

            // The cart widget follows the finger.
            shopCarWidget.setTranslationY(touchTranslation);

            // Below a full ratio the content has no background, so what lies beneath shows through
            // during the drag.
            if (totalTranslation < 1f) {
                contentMainLayout.setBackgroundDrawable(null);
            } else {
                contentMainLayout.setBackgroundDrawable(getResources().getDrawable(
                        ShopMenuResources.ColorRes.custom_white));
            }
        }
    };

    protected void trackShareClick() {
        // Sent with the last recorded page reference.
        ShopMenuStatSender.sendWithReference("dishdetailpg.sharebtn", "click", StatReferManager.getInstance().getLastReference(), "normal", "");
    }

    /**
     * 菜品数量监听器
     */
    private ShopDishDetailPriceWidget.DishChangeListener priceChangeListener = new ShopDishDetailPriceWidget.DishChangeListener() {
        @Override
        public void onDishChanged(int num) {
            // 1 to 99 shows the number, more than 99 shows "99+" on the rectangle background (150
            // shows "99+"), and 0 or less hides the badge.
            if (num > 0 && num <= 99) {
                dishNumBadge.setVisibility(View.VISIBLE);
                dishNumBadge.setBackgroundDrawable(getResources().getDrawable(badgeDrawable(num)));
                dishNumBadge.setText("" + num);
            } else if (num > 99) {
                dishNumBadge.setVisibility(View.VISIBLE);
                dishNumBadge.setBackgroundDrawable(getResources().getDrawable(badgeDrawable(num)));
                dishNumBadge.setText("99+");
            } else {
                dishNumBadge.setVisibility(View.GONE);
            }
            // Both widgets are told the new count so they stay in step.
            priceWidget.updateDishNum(num);
            topPriceWidget.updateDishNum(num);
        }
    };
    /**
     * One-shot flag of loadGraphicDescription; it also stops the drag gesture listener from
     * triggering again.
     */
    private boolean graphicDescShown;
    private GraphicDescAdapter graphicDescAdapter;
    /**
     * Taken from the dish in bindData and used for the menu lookup, the cart check, the order
     * route and statistics.
     */
    protected String shopId;
    protected ShopMenuModel shopMenuModel;
    private boolean searchInShop;
    /**
     * Read from ShopCarManager at launch or from the bundle; it defaults to "" when the bundle
     * lacks it.
     */
    private String lastOrderId;
    private NetTipToast netTipToast;
    private View.OnTouchListener touchListener;
    /**
     * Taken from the cart widget's presenter in bindViews.
     */
    protected ShopCarChecker shopCartChecker;
    private CheckCategoryTask checkCategoryTask;

    /**
     * The dish is stored in ShopCarManager, not in the intent, and loadArguments reads it back
     * from there; it must be set before startActivity.
     */
    public static void start(Context context, ShopMenuContentItemModel model) {
        Intent intent = new Intent(context, StarbucksDiskDetailsActivity.class);
        ShopCarManager.getInstance().setCurrentDishModel(model);
        context.startActivity(intent);
    }

    @Override
    protected String getUTReportName() {
        // Page name used in reports.
        return "Page_DishDetail";
    }
}
