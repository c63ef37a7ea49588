/*
 * Runs the home feed screen: a pull-to-refresh shop list whose header holds search, navigation,
 * banners and a filter tab bar, with rows built by an inner adapter from the presenter's data set
 * controller. The presenter calls back through the view interface methods to fill the header,
 * filter data, floats and order status, while this class forwards clicks, scroll positions and
 * lifecycle events to it. Scroll callbacks move the search box, title bar and filter bar between
 * the list header and fixed holders at the top of the screen. The filter dropdown slides in and
 * out with value animators that share height and flag fields, and static helpers start the host
 * activity with location, tab or jump extras.
 */
package com.baidu.lbs.waimai.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.lbs.waimai.ChangeActivity;
import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.WMActivityManager;
import com.baidu.lbs.waimai.WMCPCManager;
import com.baidu.lbs.waimai.WaimaiActivity;
import com.baidu.lbs.waimai.fragment.home.HomeDataSetController;
import com.baidu.lbs.waimai.fragment.mvp.presenter.HomePresenter;
import com.baidu.lbs.waimai.fragment.mvp.view.HomeViewInterface;
import com.baidu.lbs.waimai.manager.HomeStartUpManager;
import com.baidu.lbs.waimai.manager.RedDotManager;
import com.baidu.lbs.waimai.model.DeliveryOrderModel;
import com.baidu.lbs.waimai.model.HomeHotModel;
import com.baidu.lbs.waimai.model.HomeItemModel;
import com.baidu.lbs.waimai.model.HomeMarketingModel;
import com.baidu.lbs.waimai.model.HomeModel;
import com.baidu.lbs.waimai.model.HomeTabType;
import com.baidu.lbs.waimai.model.ShopListModel;
import com.baidu.lbs.waimai.model.ShopListParams;
import com.baidu.lbs.waimai.shoplist.widget.ShopFilterView;
import com.baidu.lbs.waimai.stat.StatExposeManager;
import com.baidu.lbs.waimai.util.CircularAnimUtil;
import com.baidu.lbs.waimai.util.LaunchTimeUtil;
import com.baidu.lbs.waimai.util.ListViewAnimationHelper;
import com.baidu.lbs.waimai.widget.FloatingRelativeLayout;
import com.baidu.lbs.waimai.widget.HomeFilterBar;
import com.baidu.lbs.waimai.widget.HomeFilterTabView;
import com.baidu.lbs.waimai.widget.HomeFloatingOrderStatusItemView;
import com.baidu.lbs.waimai.widget.HomeFollowOrderView;
import com.baidu.lbs.waimai.widget.HomeHeaderSearchView;
import com.baidu.lbs.waimai.widget.HomeHeaderView;
import com.baidu.lbs.waimai.widget.HomeMarketingFloatView;
import com.baidu.lbs.waimai.widget.HomeRankView;
import com.baidu.lbs.waimai.widget.HomeTitleBar;
import com.baidu.lbs.waimai.widget.HomeWeatherFloatView;
import com.baidu.lbs.waimai.widget.NotifyPopupWindow;
import com.baidu.lbs.waimai.widget.ShopHotItemView;
import com.baidu.lbs.waimai.widget.ShopItemView;
import com.baidu.lbs.waimai.widget.ShopListBtmPaddingView;
import com.baidu.lbs.waimai.widget.WaimaiHomeNaviView;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import de.greenrobot.event.EventBus;

import gpt.LocationHelper;
import gpt.LoginManager;
import gpt.StatUtil;

import app.network.SharedPrefsUtil2;
import app.network.UserSession;

import me.ele.star.comuilib.widget.CustomToast;
import me.ele.star.comuilib.widget.ErrorView;
import me.ele.star.pulltorefresh.library.PullToRefreshBase;
import me.ele.star.pulltorefresh.library.PullToRefreshListView;
import me.ele.star.router.web.UrlRouter;
import me.ele.star.waimaihostutils.GotoLoginDialogActivity;
import me.ele.star.waimaihostutils.base.mvp.pulltorefresh.MVPPullToRefreshListFragment;
import me.ele.star.waimaihostutils.event.MessageEvent;
import me.ele.star.waimaihostutils.homenavi.ShakeController;
import me.ele.star.waimaihostutils.homenavi.ShakeListener;
import me.ele.star.waimaihostutils.model.ShopListGuessModel;
import me.ele.star.waimaihostutils.model.StartUpModel;
import me.ele.star.waimaihostutils.stat.DATraceManager;
import me.ele.star.waimaihostutils.stat.ExposeUtils;
import com.baidu.lbs.waimai.waimaihostutils.stat.StatReferences;
import me.ele.star.waimaihostutils.utils.AppSettings;
import me.ele.star.waimaihostutils.utils.AppUtils;
import me.ele.star.waimaihostutils.utils.CacheUtils;
import me.ele.star.waimaihostutils.utils.HostAppUtils;
import me.ele.star.waimaihostutils.utils.NetworkUtils;
import me.ele.star.waimaihostutils.utils.PageNameProvider;
import me.ele.star.waimaihostutils.utils.SharedPrefUtils;
import me.ele.star.waimaihostutils.utils.StatusBarUtils;
import me.ele.star.waimaihostutils.utils.StringUtils;
import me.ele.star.waimaihostutils.utils.BackToTopListener;
import me.ele.star.waimaihostutils.utils.Utils;
import me.ele.star.waimaihostutils.widget.FloatingImageView;

public class HomeFragment extends MVPPullToRefreshListFragment<HomeViewInterface, HomePresenter> implements
        HomeViewInterface, PageNameProvider, BackToTopListener {

    /**
     * Intent extra keys for a chosen place; the static toHome and toHomeWithAddressId helpers put
     * them on the intent that restarts the host activity, and onCreateView hands that activity's
     * intent to the presenter.
     */
    public static final String POI_LAT = "poi_lat";
    public static final String POI_LNG = "poi_lng";
    public static final String POI_CITY_ID = "poi_city_id";
    public static final String POI_CITY_NAME = "poi_city_name";
    public static final String POI_NAME = "poi_name";

    /**
     * Boolean extra written by toHome(Context, boolean); handleInterval passes true when the time
     * away falls inside the relocation window.
     */
    public static final String KEY_NEED_RELOCATION = "KEY_NEED_RELOCATION";
    /**
     * Private keys used only by jumpFromHome for its three extras.
     */
    private static final String DEST = "dest";
    private static final String TASTE = "taste";
    private static final String PROMOTION = "promotion";

    /**
     * Request codes; TO_CHANGE is the request code for the address change screen started from the
     * title bar, and BACK_INSTALL_PERMISSION works out to 1004.
     */
    public static final int TO_INSTALL_PERMISSION = 1003;
    public static final int BACK_INSTALL_PERMISSION = TO_INSTALL_PERMISSION + 1;
    public static final int TO_CHANGE = 1;
    public static final int BACK_FROM_CHANGE = 100001;
    public static final int BACK_FROM_SELECT_CURRENT_ADDRESS = 100002;

    public static final int TO_SEARCH_ACTIVITY = 201;

    /**
     * Values for mPlanCode, which setPlanAOrB overwrites and which starts as PLAN_A.
     */
    public static final int PLAN_A = 0;
    public static final int PLAN_B = 1;

    private final boolean isFloatingHide = false;//浮层是否隐藏
    private HomeTitleBar mTitleBar;
    private HomeHeaderSearchView mHomeHeaderSearchView;
    private FrameLayout mHeaderSearchViewHolder;
    private HomeFilterBar mHomeFilterBar;
    private HomeMarketingFloatView mMarketingFloatView;//日常营销浮层
    private HomeWeatherFloatView mWeatherFloatView;//天气浮层
    private RelativeLayout mHomeOrderStatusContainer;
    private FloatingRelativeLayout mOrderStatusFloatingView;
    private HomeFloatingOrderStatusItemView mFloatingOrderStatusView;

    private boolean isStatusBar;
    private int mStatusBarHeight;
    private View mStatusBarView;

    private PullToRefreshListView mShopList;

    private HomeHeaderView mHeaderView;
    private HomeFilterTabView mHomeFilterTabView;
    /**
     * True from updateCouponTipState until the tip is hidden by its 3 s task, a touch on the
     * container or a click; showChangeAddressGuide stays quiet while it is true so the two popups
     * never overlap.
     */
    private boolean mCouponTipShow = false;//领红包引导优惠券浮层显示标志
    private LinearLayout mHomeCouponLayout;
    private RelativeLayout mHomeCouponContainer;
    private TextView mTvHomeCoupon;

    private View mGrayBgView;
    private View mFilterHolder;

    private FrameLayout mFilterAndLoadingContainer;
    private View mTabBarTopView;
    private ViewGroup mTitleBarContainer;
    private ViewGroup mTitleTabHolder;
    private ShopFilterView mShopFilterViewNew;

    /**
     * Height of the dropdown being shown or hidden; the animator callbacks read it on every frame.
     */
    private int mFilterAnimHeight = 0;
    /**
     * True once a show animation has finished and until hideFilterAnim starts; hideFilterAnim runs
     * only when it is true.
     */
    private boolean isFilterShow = false;
    /**
     * Dropdown height left by the last finished show animation, 0 when nothing is open;
     * showFilterAnim uses it to choose between a full slide-in and a resize from one dropdown to
     * another.
     */
    private int lastHeight = 0;
    /**
     * False while a show or hide animation runs; the sort-by, welfare and express clicks are
     * ignored until it is true again.
     */
    private boolean mAnimEndFlag = true;
    /**
     * Set by showFilterAnim: true when the panel must slide in from above, false when it is
     * already open and only its backdrop changes size.
     */
    private boolean mNeedScrollViewAnim = false;
    /**
     * Time in milliseconds of the last automatic hot-shop refresh in onResume; 0 means none yet.
     */
    private long mLastAutoRefreshHotTime = 0L;

    /**
     * Mirrors the visibility hint; it is set before super.setUserVisibleHint so every callback
     * triggered from there already sees the new value.
     */
    public boolean mIsVisibleToUser = false;
    private boolean mFirstTimeLaunch = true;

    private AppUtils.ForegroundListener mAppForegroundListener;
    /**
     * Guards LaunchTimeUtil.onLaunchEnd so it fires after the first finished refresh only.
     */
    private boolean mIsLaunched = false;


    /**
     * Static threshold for a horizontal swipe that switches tabs; filled once with 60 dp in
     * onCreate and shared by all instances afterwards.
     */
    private static float SCROLL_SWITCH_DISTANCE = 0f;
    /**
     * Raw X of the last ACTION_DOWN; a move is measured against it.
     */
    private float mLastDownX;
    /**
     * True between a down event and the first move that passes the swipe threshold, so one gesture
     * switches tabs at most once.
     */
    private boolean mTouchScrollInit = false;
    /**
     * Recomputed before every refresh by isAvgPriceInfoRequest.
     */
    private boolean isAvgPriceInfo;//均价筛选


    @Override
    public HomePresenter createPresenter() {
        return new HomePresenter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The window background is set to white before any view is built.
        super.onCreate(savedInstanceState);
        getActivity().getWindow().setBackgroundDrawableResource(R.color.white);
        // The shake controller is looked up by a string resource key, and onDestroy clears the
        // listener on the same key so the controller stops referring to this fragment.
        ShakeController.getInstance(getResources().getString(R.string.scroll_view_symbol_for_home))
                .setShakeListener(new ShakeListener() {
                    @Override
                    public void onShake(int shakeCount) {
                        WaimaiHomeNaviView waimaiHomeNaviView = mHeaderView.getHomeNaviView();
                        // The navigation view may not exist yet; a null view counts as not having
                        // more than 10 entries.
                        boolean totalNumOver = null != waimaiHomeNaviView && waimaiHomeNaviView.getTotalNum() > 10;
                        // A gift request goes out on the third shake, or on the fourth when the
                        // navigation view holds more than 10 entries; with 8 entries a fourth
                        // shake does nothing. Both need the page to be visible.
                        if (mIsVisibleToUser && (shakeCount == 3 || (shakeCount == 4 && totalNumOver))) {
                            mPresenter.requestShakeGift();
                        }
                        // The shake effect plays on the third shake only, and only while the
                        // fragment is in the foreground and visible.
                        if (forground && mIsVisibleToUser && shakeCount == 3) {
                            mPresenter.dispatchShakeTeXiao(mActivityShakeView);
                        }

                    }
                });
        // Below API 21 the shared open-animation flag is turned off, so the address click later
        // takes the plain ChangeFragment path.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            //4.4的打开页面动画要关掉
            CircularAnimUtil.ANIM_OPEN = false;
        }
        // Computed only while the static value is still 0, so the dip conversion runs once per
        // process.
        if (SCROLL_SWITCH_DISTANCE == 0f) {
            SCROLL_SWITCH_DISTANCE = Utils.dip2px(getActivity(), 60.0F);
        }
    }

    @Override
    public String getCurrentReference() {
        return StatReferences.buildReference("homefragment");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The whole view tree and its listeners are built on the first call only; later calls
        // reuse mViewGroup, while the error view below is rebuilt each time.
        if (mViewGroup == null) {
            // setTranslucentStatus reports whether the translucent status bar took effect; every
            // later status bar offset in this class depends on that result.
            isStatusBar = StatusBarUtils.setTranslucentStatus(getActivity(), true);
            mStatusBarHeight = StatusBarUtils.getStatusBarHeight(getActivity());
            mViewGroup = (ViewGroup) inflater.inflate(R.layout.home_fragment, null, false);

            mHomeLayout = (FrameLayout) mViewGroup.findViewById(R.id.home_layout);
            mStatusBarView = mViewGroup.findViewById(R.id.status_bar_view);
            // The spacer at the top gets the status bar height only when the bar is translucent,
            // so content does not slide under it.
            if (isStatusBar) {
                mStatusBarView.getLayoutParams().height = mStatusBarHeight;
            }
            mShopList = (PullToRefreshListView) mViewGroup.findViewById(R.id.shop_list);
            // Scroll state drives three things: the header's auto-scrolling views, the Fresco
            // image pipeline and the floating shake view.
            mShopList.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                    switch (scrollState) {
                        // At rest the header views and image loading resume, and the shake view
                        // opens again if it is collapsed.
                        case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                            mHeaderView.startScrollViews();
                            Fresco.getImagePipeline().resume();
                            if (mActivityShakeView != null && mActivityShakeView.getVisibility() == View.VISIBLE) {
                                // A shake view whose X lies left of 0 or right of screen width
                                // minus 60 dp (its own width) is partly off screen, so it is
                                // marked collapsed to force the expansion animation below.
                                if (Utils.getViewScreenX(mActivityShakeView) < 0 || Utils.getViewScreenX(mActivityShakeView) > Utils.getScreenWidth(getActivity()) - Utils.dip2px(getActivity(), 60F)) {
                                    if (mActivityShakeView.getIsExpansion()) {
                                        mActivityShakeView.setIsExpansion(false);
                                    }
                                }
                                if (!mActivityShakeView.getIsExpansion()) {
                                    mActivityShakeView.playExpansionAnim(getActivity());
                                }
                            }
                            break;
                        // During a fling Fresco stops loading so the list stays smooth, and any
                        // running expand animation is cancelled.
                        case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                            mHeaderView.stopScrollViews();
                            Fresco.getImagePipeline().pause();
                            if (mActivityShakeView != null && mActivityShakeView.getVisibility() == View.VISIBLE)
                                mActivityShakeView.getExpandAnimator(getActivity()).cancel();
                            break;
                        // When a finger starts dragging, the shake view hides if it was open, and
                        // any open long-press overlays close with animation.
                        case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                            mHeaderView.stopScrollViews();
                            if (mActivityShakeView != null && mActivityShakeView.getVisibility() == View.VISIBLE) {
                                mActivityShakeView.getExpandAnimator(getActivity()).cancel();
                                if (mActivityShakeView.getIsExpansion()) {
                                    mActivityShakeView.playHideAnim(getActivity());
                                }
                            }
                            dismissLongPressResponseLayout(true);
                            break;
                        default:
                            break;
                    }
                }

                // Counts onScroll calls; exposure statistics run on every fifth call instead of
                // every call.
                private int execTime;

                @Override
                public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                    // These layout switches run on every scroll callback, because moving bars must
                    // follow the list without lag.
                    handleTitleBarAndSearchBar(firstVisibleItem);
                    handleOnlyFilterTab(firstVisibleItem);
                    execTime++;
                    // Reset to 0 here, so statistics fire on calls 5, 10, 15 and so on, and only
                    // while the page is visible.
                    if (execTime == 5) {
                        execTime = 0;
                        if (mIsVisibleToUser) {
                            mPresenter.addEyeBallData(firstVisibleItem, visibleItemCount);
                            statIsSpecActExpose();
                            statIsBannerExpose();
                            statIsEightEntryExpose();
                            statIsDynamicExpose();
                            statIsStrategyExpose();
                        }
                    }
                }
            });

            // Pulling from the top with a positive scale moves the title bar into the header so it
            // travels with the pull; the move happens once, while the bar is still outside.
            mShopList.setOnPullScaleListener(new PullToRefreshBase.OnPullScaleListener<ListView>() {
                @Override
                public void onPullScale(PullToRefreshBase<ListView> refreshView, PullToRefreshBase.State state, PullToRefreshBase.Mode direction, float scale) {
                    if (direction == PullToRefreshBase.Mode.PULL_FROM_START && scale > 0) {
                        if (!mHeaderView.isTitleBarIn()) {
                            putTitleBarToHeader();
                            if (mActivityShakeView != null && mActivityShakeView.getVisibility() == View.VISIBLE) {

                                mActivityShakeView.getExpandAnimator(getActivity()).cancel();
                                if (mActivityShakeView.getIsExpansion()) {
                                    mActivityShakeView.playHideAnim(getActivity());
                                }
                            }
                        }
                    }
                }
            });

            mGrayBgView = mViewGroup.findViewById(R.id.gray_bg_view);
            mTitleBar = (HomeTitleBar) mViewGroup.findViewById(R.id.title_bar);
            mHomeSearchViewHolder = (FrameLayout) mViewGroup.findViewById(R.id.home_search_view_holder);
            mTitleBarContainer = (ViewGroup) mViewGroup.findViewById(R.id.home_title_holder);
            mTabBarTopView = mViewGroup.findViewById(R.id.tab_bar_top_view);
            // The header is built in code, not inflated; its tag under need_jazzy_anim is set to
            // false.
            mHeaderView = new HomeHeaderView(getActivity(), this);
            mHeaderView.setTag(R.id.need_jazzy_anim, false);
            // The header has its own status bar spacer, which also needs the height when the bar
            // is translucent.
            if (isStatusBar) {
                View statusBarHeightOccupiedView = mHeaderView.getStatusBarHeightOccupiedView();
                if (statusBarHeightOccupiedView != null) {
                    statusBarHeightOccupiedView.getLayoutParams().height = mStatusBarHeight;
                }
            }
            // The filter tab view, search view and filter bar all start inside the header; later
            // calls move them to the fixed holders at the top and back.
            mHomeFilterTabView = mHeaderView.getHomeFilterTabView();
            mHomeHeaderSearchView = mHeaderView.getHomeHeaderSearchView();

            mHomeFilterBar = mHomeFilterTabView.getHomeFilterBar();
            mFilterAndLoadingContainer = mHomeFilterTabView.getFilterAndLoadingContainer();
            mHomeCouponLayout = (LinearLayout) mViewGroup.findViewById(R.id.home_coupon_tip_lay);
            mTvHomeCoupon = (TextView) mViewGroup.findViewById(R.id.home_coupon_tip);
            mHomeCouponContainer = (RelativeLayout) mViewGroup.findViewById(R.id.home_coupon_tip_container);
            mOrderStatusFloatingView = (FloatingRelativeLayout) mViewGroup.findViewById(R.id.home_order_status_view_layout);
            mFloatingOrderStatusView = (HomeFloatingOrderStatusItemView) mViewGroup.findViewById(R.id.home_floating_order_status_item);
            // The order status float cannot be dragged, so the onDragDone check below only snaps
            // it to an edge if moving is turned on again.
            mOrderStatusFloatingView.setIsCanMove(false);
            mOrderStatusFloatingView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mFloatingOrderStatusView != null) {
                        mFloatingOrderStatusView.jumpOrderDetail();
                    }
                }
            });
            mOrderStatusFloatingView.setDragStatusListener(new FloatingRelativeLayout.DragStatusListener() {
                @Override
                public void onDragging() {

                }

                @Override
                public void onDragDone() {
                    if (mOrderStatusFloatingView != null && mOrderStatusFloatingView.getIsCanMove() && mOrderStatusFloatingView.getVisibility() == View.VISIBLE) {
                        mOrderStatusFloatingView.playCloseToEdgeAnim(getContext());
                    }
                }
            });
            mHomeOrderStatusContainer = (RelativeLayout) mViewGroup.findViewById(R.id.home_order_status_container);
            // initFilter must run after mHomeFilterBar and mHeaderView are set, because it
            // attaches listeners to the bar and reads holders from the header.
            initFilter(mViewGroup);
            mHeaderView.setOnSearchClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The header search passes type 1, while the title bar search below passes the
                    // circle animation type.
                    mPresenter.processSearchClick(view, 1);
                }
            });

            mTitleBar.setChangeListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    me.ele.star.waimaihostutils.stat.StatUtils.sendStatistic("homepg.titlebar.address", "click");
                    boolean versionFlag = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
                    // The circular reveal is used only when both animation flags are on and the
                    // device runs API 21 or later; the result comes back with request code
                    // TO_CHANGE either way.
                    if (CircularAnimUtil.ANIM_OPEN && CircularAnimUtil.CHANGE_ACTIVITY_ANIM_OPEN && versionFlag) {
                        Intent intent = new Intent(getActivity(), ChangeActivity.class);
                        intent.putExtra("fade_out_anim", CircularAnimUtil.ANIM_OPEN);
                        CircularAnimUtil.startActivityForResult(getActivity(), intent, TO_CHANGE, view, R.color.waimai_red);
                    } else {
                        ChangeFragment.toChangeFromHome(getActivity(), TO_CHANGE, false);
                    }
                }
            });
            mTitleBar.setShopCartClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //购物车
                    com.rallavik.bumblebee.RouteBuilder.create("shopmenu")
                            .setContext((Context) getActivity())
                            .setActionName("globalShopCart")
                            .build()
                            .call();
                    // The cart red dot is acknowledged after the cart screen is opened.
                    RedDotManager.getInstance().clickRedDotAck(getActivity(), "shoppingcart");

                    DATraceManager.getInstance().addTraceItem(DATraceManager.PageCodeAndLevel.HOME_PAGE.mLevel,
                            DATraceManager.PageCodeAndLevel.HOME_PAGE.mCode + "-23-1", "", "");
                    me.ele.star.waimaihostutils.stat.StatUtils.sendClickStatistic("homepg.shoppingcartbtn", "click");
                }

            });
            mTitleBar.setSearchClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mPresenter.processSearchClick(view, HomePresenter.CIRCLE_ANIMATION_TYPE);
                }
            });
        }
        // The old error view is removed before a new one is added, so a reused mViewGroup holds
        // only one.
        if (mErrorView != null) {
            mViewGroup.removeView(mErrorView);
        }
        mErrorView = new ErrorView(getActivity());
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        if (mErrorView.getRootLayout() != null) {
            // The error view starts 45 dp down, plus the status bar when translucent; at density
            // 3.0 with a 72 px bar that is 135 + 72 = 207 px.
            layoutParams.topMargin = isStatusBar ? Utils.dip2px(getActivity(), 45) + mStatusBarHeight : Utils.dip2px(getActivity(), 45);
        }
        mViewGroup.addView(mErrorView, layoutParams);

        // The base fragment's view is created only after the error view is in place.
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        setLoadingViewCanInterceptTouchEvent(true);
        // A network type of 0 is treated, as in checkoutNet, as offline: the error view is shown
        // with the retry listener and no address processing or request starts until retry.
        if (Utils.isActivityAlive(getActivity()) && NetworkUtils.getNetworkType(getActivity()) == 0) {
            mErrorView.setVisibility(View.VISIBLE);
            mErrorView.setStatus(ErrorView.ErrorStaus.SHOWTIP_NET_ERROR);
            mErrorView.setBtnClickListener(mRetryListener);
        } else {
            Intent intent = getActivity().getIntent();
            mPresenter.processAddressParams(intent);
        }
        mTitleTabHolderLayout = (RelativeLayout) mViewGroup.findViewById(R.id.title_layout);
        // The tab holder layout is pushed below a translucent status bar, in step with the spacer
        // above.
        if (isStatusBar) {
            FrameLayout.LayoutParams layoutParams1 = (FrameLayout.LayoutParams) mTitleTabHolderLayout.getLayoutParams();
            layoutParams1.setMargins(0, mStatusBarHeight, 0, 0);
            mTitleTabHolderLayout.setLayoutParams(layoutParams1);
        }
        mTitleTabHolder = (ViewGroup) mTitleTabHolderLayout.findViewById(R.id.home_tab_holder);
        // Horizontal swipes that start below the filter tab's top switch tabs: right past 60 dp
        // selects the collection tab and left selects the hot tab. With 60 dp as 180 px, a down at
        // x = 100 and a move to x = 300 gives 200 > 180 and selects collection.
        mShopList.monitorInterceptTouchEvent(new PullToRefreshBase.OnInterceptTouchEventMonitor() {
            @Override
            public void onInterceptTouchEvent(MotionEvent event) {
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        mTouchScrollInit = true;
                        mLastDownX = event.getRawX();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // The flag is cleared after the first crossing, so one gesture cannot
                        // switch tabs twice.
                        if (mTouchScrollInit) {
                            if ((event.getRawX() - mLastDownX) > SCROLL_SWITCH_DISTANCE) {
                                if (event.getRawY() > Utils.getViewRawY(mHomeFilterTabView)) {
                                    checkCollection();
                                }
                                mTouchScrollInit = false;
                            } else if ((event.getRawX() - mLastDownX) < -SCROLL_SWITCH_DISTANCE) {
                                if (event.getRawY() > Utils.getViewRawY(mHomeFilterTabView)) {
                                    checkHot();
                                }
                                mTouchScrollInit = false;
                            }
                        }
                        break;
                    default:
                        break;
                }
            }
        });
        return rootView;
    }

    @Override
    public void onViewCreated() {
        super.onViewCreated();
        // The interceptor, when set, may claim the pull; then the refresh spinner is closed at
        // once and no data request starts.
        mShopList.setOnRefreshListenerWithScrollSize(new PullToRefreshBase.OnRefreshWithScrollSizeListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> listViewPullToRefreshBase, int lastVisibleItemPosition) {
                boolean refresh = true;
                if (mPTRInterceptor != null) {
                    refresh = !mPTRInterceptor.onIntercept(lastVisibleItemPosition);
                }
                if (refresh) {
                    // false keeps the current items in place while new data loads.
                    refreshDataSet(false);
                } else {
                    mShopList.onRefreshComplete();
                }
            }
        });
    }

    private void initFilter(View view) {
        // Every filter bar listener is wrapped in FilterOnClickListener, which debounces clicks
        // and first scrolls the tab bar to the top.
        mHomeFilterBar.setSortbyClickListener(new FilterOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The filter view receives the presenter's current params before checkSortBy
                // decides whether the dropdown opens, so it reflects the latest sort.
                if (mAnimEndFlag) {
                    mShopFilterViewNew.setParams(mPresenter.getShopListParams());
                    mShopFilterViewNew.updataShotby();
                    if (mShopFilterViewNew.checkSortBy()) {
                        StatUtil.trackView(getActivity(), view, "Button_DropDownComprehensiveSorting", null);
                        performSortByShowAnim();
                    }
                }
            }
        }));
        // Sales sorting clears the classify and distance highlights; the sort-by button stays
        // highlighted only when sales sorting was turned off.
        mHomeFilterBar.setSortBySalesListener(new FilterOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (checkoutNet()) {
                    mHomeFilterBar.selectClassify(false);
                    mHomeFilterBar.selectSortByDistance(false);
                    boolean checkSortbySales = mShopFilterViewNew.checkSortbySales();
                    mHomeFilterBar.selectSortby(!checkSortbySales);
                    mHomeFilterBar.selectSortBySales(checkSortbySales);
                    mHomeFilterBar.setSortByText("综合排序");
                    // When the params hold no sort value, updataShotby refreshes the filter view's
                    // sort list.
                    if (StringUtils.isEmpty(mPresenter.getShopListParams().getSortby())) {
                        mShopFilterViewNew.updataShotby();
                    }
                    // The flag is set before the refresh so the presenter can read it back through
                    // getRefreshByFilterClick while handling the result.
                    mRefreshByFilterClick = true;
                    refreshFirstPage(true);
                    if (checkSortbySales)
                        StatUtil.trackView(getActivity(), view, "Button_Sorting_SalesVolume", null);
                }
            }
        }));

        // Distance sorting follows the sales branch, except that the distance highlight is set
        // after the sort label is reset.
        mHomeFilterBar.setSortByDistanceListener(new FilterOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (checkoutNet()) {
                    mHomeFilterBar.selectClassify(false);
                    mHomeFilterBar.selectSortBySales(false);
                    boolean checkSortbyDistance = mShopFilterViewNew.checkSortbyDistance();
                    mHomeFilterBar.selectSortby(!checkSortbyDistance);
                    mHomeFilterBar.setSortByText("综合排序");
                    if (StringUtils.isEmpty(mPresenter.getShopListParams().getSortby())) {
                        mShopFilterViewNew.updataShotby();
                    }
                    mHomeFilterBar.selectSortByDistance(checkSortbyDistance);
                    mRefreshByFilterClick = true;
                    refreshFirstPage(true);
                    if (checkSortbyDistance)
                        StatUtil.trackView(getActivity(), view, "Button_Sorting_Distance", null);
                }
            }
        }));
        // Star selection toggles its own highlight only; it leaves the sort highlights alone.
        mHomeFilterBar.setStarSelectListener(new FilterOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (checkoutNet()) {
                    boolean checkStarSelect = mShopFilterViewNew.checkStarSelect();
                    mHomeFilterBar.selectStarSelect(checkStarSelect);
                    mRefreshByFilterClick = true;
                    refreshFirstPage(true);
                    if (checkStarSelect) {
                        StatUtil.trackView(getActivity(), view, "Button_Sorting_StarElection", null);
                        me.ele.star.waimaihostutils.stat.StatUtils.sendStatistic("homepg.sortbtn.xingxuan", "click");
                    }
                }
            }
        }));

        mHomeFilterBar.setWelfareClickListener(new FilterOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The welfare dropdown opens only when no animation runs and checkWelfareGroup
                // returns true.
                if (mAnimEndFlag && mShopFilterViewNew.checkWelfareGroup()) {
                    StatUtil.trackView(getActivity(), view, "BButton_DropDownFilter", null);
                    performWelfareShowAnim();
                }
            }
        }));

        mHomeFilterBar.setExpressClickListener(new FilterOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mAnimEndFlag) {
                    me.ele.star.waimaihostutils.stat.StatUtils.sendStatistic("homepg.zhuansongbtn", "click");
                    // The express button's new state is passed to the filter view before the first
                    // page is reloaded.
                    boolean in_BDExp_Mode = mHomeFilterBar.checkExpress();
                    mShopFilterViewNew.setBdExpress(in_BDExp_Mode);

                    Utils.sendStatEvent(getContext(), "BaiduExpress", "BdExpBtn");
                    mRefreshByFilterClick = true;
                    refreshFirstPage(true);
                }
            }
        }));

        mShopFilterViewNew = (ShopFilterView) view.findViewById(R.id.filter_new);
        if (isStatusBar) {
            FrameLayout.LayoutParams layoutParams1 = (FrameLayout.LayoutParams) mShopFilterViewNew.getLayoutParams();
            // The dropdown sits below the status bar, the 45 dp title and the 40 dp filter bar.
            layoutParams1.setMargins(0, mStatusBarHeight + Utils.dip2px(getContext(), 85F), 0, 0);
            mShopFilterViewNew.setLayoutParams(layoutParams1);
        }
        // The filter view shares the presenter's params object, so selections made inside it
        // change the next request.
        mShopFilterViewNew.setParams(mPresenter.getShopListParams());
        mShopFilterViewNew.setwhereToUse(0);
        mShopFilterViewNew.setOnFilterListShowHideListener(new ShopFilterView.OnFilterListShowHideListener() {
            @Override
            public void OnFilterListShow() {

            }

            @Override
            public void OnFilterListHide() {
            }

            // The filter view asks for hiding through this callback, which runs the hide animation
            // and rebuilds the filter bar highlights.
            @Override
            public void filterListNeedHide() {
                hideFilterAnim();
            }
        });
        mShopFilterViewNew.setOnFilterItemClickListener(new ShopFilterView.OnFilterItemClickListener() {
            @Override
            public void OnFilterItemClick(View v, int group, int position, String name) {
                if (checkoutNet()) {
                    if (group == 0) {
                        mFilterSelectText = name;
                        me.ele.star.waimaihostutils.stat.StatUtils.sendStatistic("shoplistpg.sortmd.allbtn", "click");
                    }

                    mRefreshByFilterClick = true;
                    refreshFirstPage(true);

                    if (group == 1) {
                        mHomeFilterBar.setSortByText(name);
                    }
                }

            }

            @Override
            public void OnBDExpBtnClick(boolean select) {

            }
        });
        mHeaderSearchViewHolder = mHeaderView.getHeaderSearchViewHolder();
        mFilterHolder = mHeaderView.getHomeTabHolder();
    }

    private void performSortByShowAnim() {
        // The list height is only known after layout, so the listener waits for the next global
        // layout, reads it, starts the animation and removes itself so it fires once.
        mShopFilterViewNew.getFilterListView().getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int height = mShopFilterViewNew.getFilterListViewHeight();
                showFilterAnim(height);
                mShopFilterViewNew.getFilterListView().getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    private void performWelfareShowAnim() {
        // Same one-shot layout wait as performSortByShowAnim, using the welfare view's height.
        mShopFilterViewNew.getWelfareFilterView().getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int height = mShopFilterViewNew.getWelfareFilterViewHeight();
                showFilterAnim(height);
                mShopFilterViewNew.getWelfareFilterView().getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });

    }

    /**
     * Assumes the parent fragment is a WaimaiFragment and forwards the call to it.
     */
    public void showZhinanIndicate(String phoneNum) {
        ((WaimaiFragment) getParentFragment()).showZhinanIndicate(phoneNum);
    }

    public void hideZhinanIndicate() {
        ((WaimaiFragment) getParentFragment()).hideZhinanIndicate();
    }


    private String mFilterSelectText;

    /**
     * Puts the taste into the shared params and reloads everything with the list cleared.
     */
    private void filterRequest(String taste) {
        ShopListParams params = mPresenter.getShopListParams();
        params.setTaste(taste);
        refreshDataSet(true);
    }

    /**
     * Animates a fraction from 0 to 1 over 400 ms. With nothing open (lastHeight 0) the panel
     * slides in from -height; with another dropdown open it stays in place and the backdrop
     * resizes from lastHeight to the new height three times faster.
     */
    private void showFilterAnim(final int height) {
        mFilterAnimHeight = height;
        ValueAnimator animator = ValueAnimator.ofFloat(0.0f, 1.0f);
        animator.setDuration(400);
        mGrayBgView.setVisibility(View.VISIBLE);
        mShopFilterViewNew.getBgView().setVisibility(View.VISIBLE);

        // lastHeight is 0 only when no dropdown is open, which selects the slide-in case.
        if (lastHeight == 0) {
            mNeedScrollViewAnim = true;
        } else {
            mNeedScrollViewAnim = false;
        }
        if (!mNeedScrollViewAnim) {
            // When switching dropdowns the panel is set straight to its resting place, since only
            // the backdrop moves.
            mShopFilterViewNew.getRootView().setTranslationY(0.0f);
        }
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float fraction = (Float) animation.getAnimatedValue();  // 0--->1
                if (mNeedScrollViewAnim)
                    mShopFilterViewNew.getRootView().setTranslationY((lastHeight - mFilterAnimHeight) * (1.0f - fraction));
                if (!mNeedScrollViewAnim) {
                    // Resizing uses a tripled fraction capped at 1, so it ends after a third of
                    // the 400 ms; fraction 0.2 gives 0.6.
                    float fraction2 = fraction * 3;
                    fraction = fraction2 > 1.0f ? 1.0f : fraction2;
                }
                // Backdrop edge between the old and new heights; from 600 to 400 at a scaled
                // fraction of 0.6 this is 600 - 200 × 0.6 = 480.
                float y = (float) lastHeight + (mFilterAnimHeight - lastHeight) * fraction;

                // Same offset as the panel, then moved up by the filter view's height minus the
                // dropdown height, so at fraction 1 only the dropdown's height of backdrop shows.
                mShopFilterViewNew.getBgView().setTranslationY((lastHeight - mFilterAnimHeight) * (1.0f - fraction) - (mShopFilterViewNew.getHeight() - mFilterAnimHeight));
                // The gray shade fades in only when nothing was open; when switching it stays
                // fully opaque.
                if (!isFilterShow)
                    mGrayBgView.setAlpha(fraction);
                else
                    mGrayBgView.setAlpha(1.0f);
                int filterBarHeight = mHomeFilterBar.getHeight();
                // The shade never moves above the filter bar's height, so the bar itself stays
                // uncovered.
                if (y < filterBarHeight) {
                    mGrayBgView.setTranslationY(filterBarHeight);
                } else {
                    mGrayBgView.setTranslationY(y);
                }
                View botton = mShopFilterViewNew.findViewById(R.id.filter_bottom);
                // The bottom part of the filter view, when visible, fades in with the same
                // fraction.
                if (null != botton && botton.getVisibility() == View.VISIBLE) {
                    botton.setAlpha(fraction);
                }
            }
        });
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Clicks on the dropdown buttons are blocked while this flag is false.
                mAnimEndFlag = false;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                mAnimEndFlag = true;
                // Height and shown state are recorded only when the animation ends; a cancel
                // resets the click flag alone and leaves both as they were.
                lastHeight = height;
                isFilterShow = true;
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                mAnimEndFlag = true;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animator.start();
    }

    private void hideFilterAnim() {
        // Filter bar highlights are rebuilt from the params on every call, even when no hide
        // animation runs.
        setTitleBarState();
        // Hides only when no animation runs and a show has finished, so overlapping calls do
        // nothing.
        if (mAnimEndFlag && isFilterShow) {
            ValueAnimator animator = ValueAnimator.ofFloat(1.0f, 0.0f);
            animator.setDuration(400);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float fraction = (Float) animation.getAnimatedValue();  // 1--->0
                    // Fraction runs 1 to 0: the panel moves from 0 to -height, the shade fades out
                    // and its edge follows height × fraction with the filter bar floor.
                    float y = mFilterAnimHeight * fraction;
                    mShopFilterViewNew.getRootView().setTranslationY(mFilterAnimHeight * (fraction - 1.0f));
                    mShopFilterViewNew.getBgView().setTranslationY(mFilterAnimHeight * (fraction - 1.0f) - (mShopFilterViewNew.getHeight() - mFilterAnimHeight));
                    mGrayBgView.setAlpha(fraction);
                    int filterBarHeight = mHomeFilterBar.getHeight();
                    if (y < filterBarHeight) {
                        mGrayBgView.setTranslationY(filterBarHeight);
                    } else {
                        mGrayBgView.setTranslationY(y);
                    }
                }
            });
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // Both end and cancel call hideFilterViewComplete, so the filter view finishes
                    // hidden either way.
                    mShopFilterViewNew.hideFilterViewComplete();
                    mAnimEndFlag = true;
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    super.onAnimationCancel(animation);
                    mShopFilterViewNew.hideFilterViewComplete();
                    mAnimEndFlag = true;
                }
            });
            animator.start();
            // State is updated right after start, not at the end: the next show sees lastHeight 0
            // and plays a full slide-in, and clicks stay blocked until the animator ends or is
            // cancelled.
            isFilterShow = false;
            mAnimEndFlag = false;
            lastHeight = 0;
        }
    }

    private void setTitleBarState() {
        // The classify button is highlighted unless the stored group 0 name is empty or equals the
        // literal default label checked here.
        if (StringUtils.isEmpty(mFilterSelectText) || "全部".equals(mFilterSelectText)) {
            mHomeFilterBar.selectClassify(false);
        } else {
            mHomeFilterBar.selectClassify(true);
        }

        // Each remaining highlight mirrors one field of the shared params, so the bar always
        // matches the request that will be sent.
        if (mPresenter.getShopListParams().isSoryByEmpty()) {
            mHomeFilterBar.selectSortby(false);
        } else {
            mHomeFilterBar.selectSortby(true);
        }

        if (mPresenter.getShopListParams().isSortByDistance()) {
            mHomeFilterBar.selectSortByDistance(true);
        } else {
            mHomeFilterBar.selectSortByDistance(false);
        }

        if (mPresenter.getShopListParams().isSortBySales()) {
            mHomeFilterBar.selectSortBySales(true);
        } else {
            mHomeFilterBar.selectSortBySales(false);
        }

        if (mPresenter.getShopListParams().isSelectStar()) {
            mHomeFilterBar.selectStarSelect(true);
        } else {
            mHomeFilterBar.selectStarSelect(false);
        }

        if (StringUtils.isEmpty(mPresenter.getShopListParams().getPromotion())) {
            mHomeFilterBar.selectWelfare(false);
        } else {
            mHomeFilterBar.selectWelfare(true);
        }
    }


    @Override
    public void onDestroy() {
        // The pending auto-skip task is removed from the presenter's handler before teardown so it
        // cannot route after destroy.
        if (mAutoSkipOnTimeRunnable != null) {
            mPresenter.getHandler().removeCallbacks(mAutoSkipOnTimeRunnable);
            mAutoSkipOnTimeRunnable = null;
        }
        super.onDestroy();

        // CacheUtils is cleared and the shake listener dropped, so the shake controller stops
        // referring to this fragment.
        CacheUtils.clear();
        ShakeController.getInstance(getResources().getString(R.string.scroll_view_symbol_for_home))
                .setShakeListener((ShakeListener) null);
        if (mHeaderView != null) {
            mHeaderView.destroy();
        }
    }

    @Override
    public PullToRefreshListView getListView() {
        return mShopList;
    }

    @Override
    public void onLoadNextComplete(boolean success, Object data) {
        super.onLoadNextComplete(success, data);
        // A failed next-page load removes the last-item listener, so no further page requests
        // fire, and the footer shows the tip for the current tab; other tab types get no tip.
        if (!success) {
            getListView().setOnLastItemVisibleListener(null);
            showLoadingMore(true);
            if (mPresenter.getHomeTabType() == HomeTabType.TYPE_HOME) {
                showNoMoreData(R.string.no_more_shop_tips);
            } else if (mPresenter.getHomeTabType() == HomeTabType.TYPE_HOT) {
                showNoMoreData(R.string.hot_no_more_shop_tips);
            }
        }
    }

    @Override
    public void showLoadingMore(boolean b) {
        // true resets the footer to its loading layout, hiding the no-more text a previous call
        // may have shown.
        if (b) {
            mLoadingMore.findViewById(R.id.no_more_data_txt).setVisibility(View.GONE);
            mLoadingMore.findViewById(R.id.loading_more_layout).setVisibility(View.VISIBLE);
        }
        super.showLoadingMore(b);
    }

    @Override
    public void showNoMoreData(int resId) {
        // When the presenter wants the open-shop entry, the footer shows clickable text instead of
        // the plain tip and reports its display; otherwise the loading layout is restored before
        // the base shows the tip.
        if (mPresenter.needShowOpenShop()) {
            if (mLoadingMore != null) {
                mLoadingMoreError = true;
                showAnimation(mLoadingMoreView, false);
                mLoadingMore.setVisibility(View.VISIBLE);
                mLoadingMore.findViewById(R.id.no_more_data_txt).setVisibility(View.VISIBLE);
                mLoadingMore.findViewById(R.id.loading_more_layout).setVisibility(View.GONE);
                mLoadingMore.findViewById(R.id.no_more_data_txt).setOnClickListener(new HomePresenter.OnOpenShopListener(1, mPresenter));
                me.ele.star.waimaihostutils.stat.StatUtils.sendStatistic("homepg.shoplist.kaidianentry", "show");
            }
        } else {
            mLoadingMore.findViewById(R.id.no_more_data_txt).setVisibility(View.GONE);
            mLoadingMore.findViewById(R.id.loading_more_layout).setVisibility(View.VISIBLE);
            super.showNoMoreData(resId);
        }
    }

    @Override
    public View getLoadingMore(LayoutInflater inflater) {
        // The footer uses a layout with both a loading part and a no-more text, which the two
        // methods above switch between.
        return inflater.inflate(R.layout.loading_more_home, null, false);
    }


    @Override
    public void showOpenShopOnErrorView(boolean show) {
        if (mErrorView != null) {
            // Acts only when the error view is already visible; a hidden error view is left
            // untouched.
            if (show && mErrorView.getVisibility() == View.VISIBLE) {
                mErrorView.setStatus(ErrorView.ErrorStaus.SHOWTIP_NO_SHOP_OPEN_SHOP);
                mErrorView.setBtnClickListener(new HomePresenter.OnOpenShopListener(1, mPresenter));
            }
        }

    }

    @Override
    public void showApplyAgentOnErrorView(boolean show) {
        if (mErrorView != null) {
            if (show && mErrorView.getVisibility() == View.VISIBLE) {
                StartUpModel.ApplyAgent applyAgent = mPresenter.getApplyAgent();
                // The apply-agent view is attached only when the presenter holds an apply agent
                // with a non-empty link.
                if (applyAgent != null && !TextUtils.isEmpty(applyAgent.getApplyLink())) {
                    View applyAgentView = mPresenter.getApplyAgentView(applyAgent);
                    mErrorView.setExtendView(applyAgentView);
                }
            }
        }
    }

    @Override
    public void onRefreshComplete(Object data) {
        // The loading dialog closes before the presenter processes the result, and the foreground
        // listener is registered on the first finished refresh.
        dismissLoadingDialog();
        mPresenter.processRefreshComplete();
        processForeground();
        // Resets the guess block count, so up to three guess blocks can appear again after each
        // refresh.
        this.setShowItemNum(0);
        // The launch time measurement ends on the first finished refresh only.
        if (!mIsLaunched) {
            LaunchTimeUtil.onLaunchEnd();
            mIsLaunched = true;
        }

        // The second floor starts only when home data and startup data are both ready and a top
        // info is held; this sets the home half, and the startup half is set from outside through
        // the public field.
        secondFloorExposeFlagHomeDataReady = true;
        if (secondFloorExposeFlagHomeDataReady && secondFloorExposeFlagStartupReady && mTopInfo != null) {
            initHomeSecondFloor(mTopInfo, false);
        }
    }

    public boolean isLaunched() {
        return mIsLaunched;
    }

    private void processForeground() {
        // Registered once; later refreshes find the listener already set and skip it.
        if (mAppForegroundListener == null) {
            mAppForegroundListener = new AppUtils.ForegroundListener() {
                @Override
                public void onBecameForeground() {
                    mPresenter.onBecameForeground();
                }

                @Override
                public void onBecameBackground() {
                    mPresenter.onBecameBackground();
                }

            };
            AppUtils.getInstance(getActivity()).addForegroundListener(mAppForegroundListener);
        }
    }

    @Override
    public void processBdExpressMode(boolean isInBdExpMode, boolean isExpressSelected) {
        mHomeFilterBar.setIsInBdExpMode(isInBdExpMode);
        // The express selection is applied only in express mode; outside it the button keeps its
        // previous selection.
        if (isInBdExpMode) {
            mHomeFilterBar.selectExpress(isExpressSelected);
        }
    }

    @Override
    public void onNoDataFound() {
        super.onNoDataFound();
        // With no data the error view hides and the search view and title bar go back to the plain
        // style.
        mErrorView.setVisibility(View.GONE);
        mHomeHeaderSearchView.setStyle(HomeHeaderView.ActivityStyle.None);
        getTitleBar().setStyle(HomeHeaderView.ActivityStyle.None);
    }

    @Override
    public void onRefreshFail(Object data) {
        // The button listener is replaced before the base shows the failure; retry resets the
        // title address and reloads with the list cleared.
        mErrorView.setBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                me.ele.star.waimaihostutils.stat.StatUtils.sendStatistic("home.refreshbtn", "click");
                mTitleBar.setLocationAddressParams();
                refreshDataSet(true);
            }
        });
        super.onRefreshFail(data);
    }

    @Override
    public void handleShopCarRedDot() {
        if (mTitleBar != null) {
            mTitleBar.handleRedDot();
        }
    }

    /**
     * True while a long-press overlay may be open on some row; it gates the hide loop below.
     */
    private boolean mIsDislikeShow;

    @Override
    public void isDislikeOpen(boolean isOpen) {
        // The flag is static on ShopItemView, so it applies to every row at once.
        ShopItemView.isDislikeOpen = isOpen;
    }

    @Override
    public void isLongPressResponseLayoutShow(boolean isShow) {
        // Open overlays close at once before the new state is stored.
        this.dismissLongPressResponseLayout(false);
        this.mIsDislikeShow = isShow;
    }


    @Override
    public void dismissLongPressResponseLayout(boolean isDelay) {
        if (mIsDislikeShow) {
            // Only the list's current children are visited, which are the rows on screen; recycled
            // views are not touched.
            for (int i = 0; i < mShopList.getRefreshableView().getChildCount(); i++) {
                if (mShopList.getRefreshableView().getChildAt(i) instanceof ShopItemView) {
                    if (isDelay) {
                        ((ShopItemView) mShopList.getRefreshableView().getChildAt(i)).hideLongPressResponseLayoutWithAnim();
                    } else {
                        ((ShopItemView) mShopList.getRefreshableView().getChildAt(i)).hideLongPressResponseLayout();
                    }
                }
            }
            mIsDislikeShow = false;
        }
    }

    @Override
    public void deleteItemView(View view) {
        // The helper gets the adapter and the same model list it reads, so the removal animation
        // and the data change stay in step.
        ListViewAnimationHelper animationHelper = new ListViewAnimationHelper(getAdapter(), mPresenter.getHomeItemModels());
        animationHelper.animateRemoval(getListView().getRefreshableView(), view);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Auto-play of the food lab view runs from onStart to onStop, and only while that view is
        // visible.
        if (this.mHeaderView != null && this.mHeaderView.getFoodLabView() != null && this.mHeaderView.getFoodLabView().getVisibility() == View.VISIBLE) {
            this.mHeaderView.getFoodLabView().startAutoPlayer();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A background that Fresco loaded as an animation is restarted here and stopped again in
        // onPause.
        if (this.mHeaderView != null && this.mHeaderView.mSpecialActivity != null) {
            if (this.mHeaderView.mSpecialActivity.mSimpleDraweeViewBg != null && this.mHeaderView.mSpecialActivity.mSimpleDraweeViewBg.getDrawable() instanceof Animatable) {
                Animatable animatable = (Animatable) this.mHeaderView.mSpecialActivity.mSimpleDraweeViewBg.getDrawable();
                if (animatable != null) {
                    animatable.start();
                }
            }
        }

        if (this.mHeaderView != null && mIsVisibleToUser) {
            this.mHeaderView.startScrollViews();
        }
        // onPause hid the shake view; it comes back unless the order status float is showing. A
        // collapsed view snaps to the nearer edge: on a 1080 px screen with 60 dp as 180 px, an X
        // past 540 becomes 900.
        if (!isShowFloatingOrderStatus) {
            if (mActivityShakeView != null) {
                mActivityShakeView.setVisibility(View.VISIBLE);
                if (!mActivityShakeView.getIsExpansion()) {
                    if (Utils.getViewScreenX(mActivityShakeView) < Utils.getScreenWidth(getActivity()) / 2) {
                        mActivityShakeView.setX(0);
                    } else {
                        mActivityShakeView.setX(Utils.getScreenWidth(getActivity()) - Utils.dip2px(getActivity(), 60F));
                    }
                    mActivityShakeView.setIsExpansion(true);
                }
            }
        }

        HostAppUtils.onHomeResume();

        // The reference statistic is sent only when this fragment is the visible one.
        if (this.checkVisibleFragment()) {
            me.ele.star.waimaihostutils.stat.StatUtils.sendReferStatistic(this.getCurrentReference(), this.getLastReference(), "ready", "");
        }
        DATraceManager.getInstance().removeTraceItemsByLevel(DATraceManager.PageCodeAndLevel.HOME_PAGE.mLevel);
        WMCPCManager.getInstance().setCurrentRankStr("");
        // Resuming closes the guess gate, so showGuessLayout does nothing until the flag is set
        // again.
        this.IS_GUESS_OPEN = false;

        // Hot shops refresh automatically at most once every 30 s; the first qualifying resume
        // only records the time. A resume at t + 20 s does nothing and one at t + 40 s refreshes.
        if (mIsVisibleToUser && System.currentTimeMillis() - mLastAutoRefreshHotTime > 30 * 1000) {
            if (mLastAutoRefreshHotTime > 0) {
                mPresenter.refreshHotShop(9);
            }
            mLastAutoRefreshHotTime = System.currentTimeMillis();
        }

        // Marketing and weather floats are never shown together. A float that was postponed while
        // hidden or in the background is shown here (the marketing one only while the page is
        // visible), and its pending model is cleared.
        if (mIsVisibleToUser && mReadyToShowMarketing != null && !(mWeatherFloatView != null && mWeatherFloatView.isShow())) {
            mMarketingFloatView = new HomeMarketingFloatView(getActivity());
            mMarketingFloatView.show(mReadyToShowMarketing, mHomeLayout);
            mReadyToShowMarketing = null;
        }

        if (mReadyToShowWeatherFloat != null && !(mMarketingFloatView != null && mMarketingFloatView.isShow())) {
            mWeatherFloatView = new HomeWeatherFloatView(getActivity());
            mWeatherFloatView.show(mReadyToShowWeatherFloat, mHomeLayout);
            mReadyToShowWeatherFloat = null;
        }
        if (getActivity() != null) {
            // The cart count is fetched again on every resume so the badge stays current.
            RedDotManager.getInstance().requestCarNum(getActivity());
        }
        if (mHeaderView != null
                && mIsVisibleToUser
                && mHeaderView.getHomeNaviView() != null
                && mHeaderView.getHomeNaviView().getVisibility() == View.VISIBLE) {
            final WaimaiHomeNaviView waimaiHomeNaviView = mHeaderView.getHomeNaviView();
            // After the next layout the navigation statistic is sent when the navigation view lies
            // below the search holder; the listener removes itself first so it fires once.
            waimaiHomeNaviView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    waimaiHomeNaviView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    if (null != mHeaderSearchViewHolder) {
                        float searchViewTop = Utils.getViewRawY(mHeaderSearchViewHolder);
                        if (Utils.getViewRawY(waimaiHomeNaviView) > searchViewTop) {
                            waimaiHomeNaviView.addStatHome();
                        }
                    }
                }
            });
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (this.mHeaderView != null && this.mHeaderView.getFoodLabView() != null && this.mHeaderView.getFoodLabView().getVisibility() == View.VISIBLE) {
            this.mHeaderView.getFoodLabView().closeAutoPlayer();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the animated background restarted in onResume.
        if (this.mHeaderView != null && this.mHeaderView.mSpecialActivity != null) {
            if (this.mHeaderView.mSpecialActivity.mSimpleDraweeViewBg != null && this.mHeaderView.mSpecialActivity.mSimpleDraweeViewBg.getDrawable() instanceof Animatable) {
                Animatable animatable = (Animatable) this.mHeaderView.mSpecialActivity.mSimpleDraweeViewBg.getDrawable();
                if (animatable != null) {
                    animatable.stop();
                }
            }
        }

        if (this.mHeaderView != null && mIsVisibleToUser) {
            this.mHeaderView.stopScrollViews();
        }
        // The shake view hides while paused; onResume decides whether to show it again.
        if (mActivityShakeView != null) {
            mActivityShakeView.setVisibility(View.GONE);
        }

        dismissLongPressResponseLayout(false);

        // Floats are dismissed, not stored; onResume shows only floats whose models are still
        // pending.
        if (mMarketingFloatView != null) {
            mMarketingFloatView.dismiss();
        }

        if (mWeatherFloatView != null) {
            mWeatherFloatView.dismiss();
        }
    }

    private void statIsSpecActExpose() {
        // A module counts as exposed relative to the title bar and the screen height minus the
        // bottom bar. The statistic fires only on a change from unexposed to exposed, and the flag
        // clears when the module leaves view, so each return into view logs again.
        if (ExposeUtils.isExposed(mHeaderView.getSpecialActivity(), mTitleBar, ExposeUtils.getScreenHeight(getContext()) - ExposeUtils.getBottomBarHeight(getContext()))) {
            if (!StatExposeManager.getInstance().getHomeExposeModule().isHomeSpecialActExpose()) {
                StatExposeManager.getInstance().getHomeExposeModule().setHomeSpecialActExpose(true);
                mHeaderView.addSpecActStat();
            }
            StatExposeManager.getInstance().getHomeExposeModule().setHomeSpecialActExpose(true);
        } else {
            StatExposeManager.getInstance().getHomeExposeModule().setHomeSpecialActExpose(false);
        }
    }

    private void statIsEightEntryExpose() {
        // Same exposure pattern, for the navigation entries.
        if (ExposeUtils.isExposed(mHeaderView.getHomeNaviView(), mTitleBar, ExposeUtils.getScreenHeight(getContext()) - ExposeUtils.getBottomBarHeight(getContext()))) {
            if (!StatExposeManager.getInstance().getHomeExposeModule().isShopListEightEntryExpose()) {
                StatExposeManager.getInstance().getHomeExposeModule().setShopListEightEntryExpose(true);
                mHeaderView.addEightEntryStatHome();
            }
            StatExposeManager.getInstance().getHomeExposeModule().setShopListEightEntryExpose(true);
        } else {
            StatExposeManager.getInstance().getHomeExposeModule().setShopListEightEntryExpose(false);
        }
    }

    private void statIsBannerExpose() {
        // Same exposure pattern, for the banner.
        if (ExposeUtils.isExposed(mHeaderView.getBanner(), mTitleBar, ExposeUtils.getScreenHeight(getContext()) - ExposeUtils.getBottomBarHeight(getContext()))) {
            if (!StatExposeManager.getInstance().getHomeExposeModule().isHomeBannerExpose()) {
                StatExposeManager.getInstance().getHomeExposeModule().setHomeBannerExpose(true);
                mHeaderView.addBannerStatHome();
            }
            StatExposeManager.getInstance().getHomeExposeModule().setHomeBannerExpose(true);
        } else {
            StatExposeManager.getInstance().getHomeExposeModule().setHomeBannerExpose(false);
        }
    }


    private void statIsDynamicExpose() {
        // Tracks exposure of the activity list only; no statistic is sent when it comes into view.
        if (ExposeUtils.isExposed(mHeaderView.getActivityListView(), mTitleBar, ExposeUtils.getScreenHeight(getContext()) - ExposeUtils.getBottomBarHeight(getContext()))) {
            if (!StatExposeManager.getInstance().getHomeExposeModule().isHomeActivityExpose()) {
                StatExposeManager.getInstance().getHomeExposeModule().setHomeActivityExpose(true);
            }
            StatExposeManager.getInstance().getHomeExposeModule().setHomeActivityExpose(true);
        } else {
            StatExposeManager.getInstance().getHomeExposeModule().setHomeActivityExpose(false);
        }
    }

    private void statIsStrategyExpose() {
        // Same exposure pattern, for the strategy view.
        if (ExposeUtils.isExposed(mHeaderView.getStrategyView(), mTitleBar, ExposeUtils.getScreenHeight(getContext()) - ExposeUtils.getBottomBarHeight(getContext()))) {
            if (!StatExposeManager.getInstance().getHomeExposeModule().isStrategyExpose()) {
                StatExposeManager.getInstance().getHomeExposeModule().setStrategyExpose(true);
                mHeaderView.addStrategyStat();
            }
            StatExposeManager.getInstance().getHomeExposeModule().setStrategyExpose(true);
        } else {
            StatExposeManager.getInstance().getHomeExposeModule().setStrategyExpose(false);
        }
    }

    /**
     * 变换title和搜索框
     */
    private void handleTitleBarAndSearchBar(int firstVisibleItem) {
        // Works only at list position 0 while in the foreground: the gap between the search holder
        // and the title bar, divided by the search height and held in 0..1, sets the title
        // gradient. With a gap of 150 px and a height of 300 px the fraction is 0.5, and the tab
        // top view gets alpha 0.5.
        if (null != mHeaderSearchViewHolder && mHeaderView.getHomeHeaderSearchView() != null && forground) {
            float top = Utils.getViewRawY(mHeaderSearchViewHolder);
            float bottom = Utils.getViewRawY(mTitleBar);
            if (firstVisibleItem == 0) {
                float fraction = top - bottom;
                if (fraction > 0) {
                    fraction = fraction / getResources().getDimensionPixelOffset(R.dimen.home_header_search_height);
                    if (fraction > 1.0f) {
                        fraction = 1.0f;
                    } else {
                        if (fraction < 0.0f) fraction = 0.0f;
                    }
                } else {
                    fraction = 0.0f;
                }
                mTitleBar.festivalGradient(fraction);
                mTabBarTopView.setAlpha(1.0f - fraction);

                // When the search holder rises above the title height plus the status bar, the
                // search view moves to the fixed holder; otherwise it goes back into the header.
                int distance = getResources().getDimensionPixelOffset(R.dimen.home_title_height) + mStatusBarHeight;
                boolean isOverTitleBar = Utils.getViewScreenY(mHeaderSearchViewHolder) < distance;
                if (isOverTitleBar) {
                    changeSearchViewToHome();
                } else {
                    changeSearchViewToHeader();
                }
                handleSearchViewUpAndDownAnim();
            }
        }
    }

    public void changeSearchViewToHome() {
        try {
            // The move happens only when the search view is in the header, so repeated scroll
            // calls do not add it twice; index 0 puts it below the holder's other children.
            if (mHeaderView.isSearchViewIn()) {
                mHeaderView.putSearchViewOut();
                mHomeSearchViewHolder.addView(mHomeHeaderSearchView, 0);
                mHomeSearchViewHolder.setVisibility(View.VISIBLE);
                mHomeHeaderSearchView.setSearchIsLocationHeader(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void changeSearchViewToHeader() {
        try {
            // The fixed holder becomes INVISIBLE, not GONE, so it keeps its place in the layout.
            if (!mHeaderView.isSearchViewIn()) {
                mHomeSearchViewHolder.removeView(mHomeHeaderSearchView);
                mHomeSearchViewHolder.setVisibility(View.INVISIBLE);
                mHeaderView.putSearchViewIn();
                mHomeHeaderSearchView.setSearchIsLocationHeader(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void handleSearchViewUpAndDownAnim() {
        // The overlap of the search holder with the title area, held between 0 and 43 dp, drives
        // the lift and scale. At density 3 that is 129 px; with a title area of 210 px and the
        // holder at 145 px, the overlap is 65 px and the progress about 0.50.
        float moveLength = AppUtils.dip2px(getActivity(), 43);
        float fraction = (float) (getResources().getDimensionPixelOffset(R.dimen.home_title_height) + mStatusBarHeight) - Utils.getViewScreenY(mHeaderSearchViewHolder);
        if (fraction > moveLength) {
            fraction = moveLength;
        }
        if (fraction < 0) {
            fraction = 0;
        }
        double progress = fraction / moveLength;
        mHomeSearchViewHolder.setTranslationY(-fraction);
        mHomeHeaderSearchView.handleSearchScaleAnim(progress);
        // With a translucent bar, the status bar color runs from transparent to opaque white as
        // the progress goes from 0 to 1.
        if (isStatusBar) {
            float progress2;
            if (0f >= progress) {
                progress2 = 0f;
            } else if (1.0f <= progress) {
                progress2 = 1.0f;
            } else {
                progress2 = (float) progress;
            }
            mStatusBarView.setBackgroundColor(Color.parseColor(Utils.getGradientColor("#00FFFFFF", "#FFFFFFFF", progress2)));
        }
    }

    /**
     * 变换标签栏的状态
     *
     * @param firstVisibleItem
     */
    private void handleOnlyFilterTab(int firstVisibleItem) {
        // Without a header the filter bar has nowhere to return to, so nothing moves.
        if (mShopList.getHeaderViewsCount() == 0) {
            return;
        }
        if (firstVisibleItem == 0) {
            if (null != mFilterAndLoadingContainer && mTabBarTopView != null && forground) {
                // At position 0 the bar stays in the header while its container lies below the
                // fixed holder, and is pinned once the container reaches or passes it; past
                // position 0 the header is off screen, so the bar is always pinned.
                boolean isOverTabBar = Utils.getViewScreenY(mTitleTabHolder) < Utils.getViewScreenY(mFilterAndLoadingContainer);
                if (isOverTabBar) {
                    changeTabBarToHeader();
                } else {
                    changeTabBarToHome();
                }
            }
        } else {
            changeTabBarToHome();
        }
    }

    public void changeTabBarToHome() {
        try {
            // Pinning moves the bar into the fixed holder, gives the title area a white background
            // and hides the title address.
            if (mHeaderView.isFilterBarIn()) {
                mHeaderView.putFilterBarOut();
                mTitleTabHolder.addView(mHomeFilterBar);
                mTitleTabHolder.setVisibility(View.VISIBLE);
                mTitleBarContainer.setBackgroundColor(Color.WHITE);
                mTitleBar.setAddressVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void changeTabBarToHeader() {
        try {
            // Returning the bar clears the title background with resource 0 and shows the address
            // again.
            if (!mHeaderView.isFilterBarIn()) {
                mTitleTabHolder.removeView(mHomeFilterBar);
                mTitleTabHolder.setVisibility(View.INVISIBLE);
                mHeaderView.putFilterBarIn();
                mTitleBarContainer.setBackgroundResource(0);
                mTitleBar.setAddressVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public BaseAdapter initAdapter() {
        return new BaseAdapter() {
            @Override
            public HomeItemModel getItem(int location) {
                // Rows come from the controller's model list on every call, so the adapter has no
                // copy of its own to keep in sync.
                return getController().getHomeItemModels().get(location);
            }

            @Override
            public int getCount() {
                return getController().getHomeItemModels().size();
            }

            @Override
            public long getItemId(int position) {
                // Every row has id 0; nothing here relies on ids.
                return 0;
            }

            @Override
            public int getItemViewType(int position) {
                // The model's type selects the view kind: 0 shop, 1 hot shop, 2 bottom padding, 3
                // rank; getViewTypeCount matches these four.
                return getItem(position).getType();
            }

            @Override
            public int getViewTypeCount() {
                return 4;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view;
                int type = getItemViewType(position);

                // The hot remind label appears when the row just before the remind position is
                // built: a remind position of 5 shows it at row 4. It is only switched on here.
                if (mPresenter.getHomeHotModel() != null && position == mPresenter.getHomeHotModel().getRemindHotPos() - 1) {
                    mHomeFilterTabView.showHotRemindLabel(true);
                }

                // The padding view is created once per recycled slot; its first height is the list
                // height minus 83 dp, stored in its tag.
                if (type == 2) {
                    if (convertView != null && convertView instanceof ShopListBtmPaddingView) {
                        view = convertView;
                    } else {
                        ShopListBtmPaddingView shopListBtmPaddingView = new ShopListBtmPaddingView(getActivity());
                        view = shopListBtmPaddingView;
                        shopListBtmPaddingView.setClearVisiable(View.GONE);
                        int bottom = Utils.dip2px(getActivity(), 83.0F);
                        int height = mShopList.getHeight() - bottom;
                        AbsListView.LayoutParams lp = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
                        view.setTag(lp.height);
                        view.setLayoutParams(lp);
                    }

                    ShopListBtmPaddingView bottomView = (ShopListBtmPaddingView) view;

                    bottomView.setLayoutGravityCenterHorizontal();
                    bottomView.getErrorViewInside().setVisibility(View.GONE);

                    // When the padding row is the only item, the list has no shops, so it shows
                    // the no-shop-for-filter state; otherwise it is a fixed 400 dp end block.
                    if (getController().getHomeItemModels().size() == 1) {
                        bottomView.getErrorViewInside().setStatus(ErrorView.ErrorStaus.NO_SHOP_BY_FILTER_WITHOUT_BTN);
                        bottomView.setTxt(null);
                    } else {
                        view.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Utils.dip2px(getActivity(), 400.0F)));
                        bottomView.showIcon(false);
                        // The end block shows either the open-shop entry or the no-more text, and
                        // hides the footer's loading part in both cases.
                        if (mPresenter.needShowOpenShop()) {
                            bottomView.setOpenShopTxt();
                            bottomView.setOnClickListener(new HomePresenter.OnOpenShopListener(1, mPresenter));
                            me.ele.star.waimaihostutils.stat.StatUtils.sendStatistic("homepg.shoplist.kaidianentry", "show");
                            showLoadingMore(false);
                        } else {
                            bottomView.setTxt(R.string.no_more_shop_tips);
                            bottomView.setOnClickListener(null);
                            showLoadingMore(false);
                        }
                    }

                } else if (type == 3) {
                    // Rank rows carry their data under home_rank_ext; a non-empty follow-order
                    // list switches the row to the follow-order view.
                    HomeHotModel.RankPosition rankPosition = (HomeHotModel.RankPosition) getItem(position).getExt("home_rank_ext");
                    boolean isFollowStatus = (null != rankPosition && null != rankPosition.getFollow_order() && rankPosition.getFollow_order().size() > 0);
                    if (isFollowStatus) {
                        // Type 3 covers two view classes, so a recycled view is reused only when
                        // it has the needed class.
                        if (convertView != null && convertView instanceof HomeFollowOrderView) {
                            view = convertView;
                        } else {
                            view = new HomeFollowOrderView(getActivity());
                        }
                        ((HomeFollowOrderView) view).setFollowOrderData(rankPosition);
                    } else {
                        if (convertView != null && convertView instanceof HomeRankView) {
                            view = convertView;
                        } else {
                            view = new HomeRankView(getActivity(), 0);
                        }
                        ((HomeRankView) view).setData(rankPosition);
                    }

                } else if (type == 0) {
                    // The item type is set only when a row is created; reused rows keep it.
                    ShopItemView shopItem;
                    if (convertView != null && convertView instanceof ShopItemView) {
                        shopItem = (ShopItemView) convertView;
                        view = shopItem;
                    } else {
                        shopItem = new ShopItemView(getActivity());
                        view = shopItem;
                        shopItem.setItemType(1);
                    }
                    shopItem.setmPosition(position);
                    shopItem.setItemModel(getItem(position).getShopItemModel(), position);

                } else if (type == 1) {
                    ShopHotItemView shophotItem;
                    if (convertView != null && convertView instanceof ShopHotItemView) {
                        shophotItem = (ShopHotItemView) convertView;
                        view = shophotItem;
                    } else {
                        shophotItem = new ShopHotItemView(getActivity());
                        view = shophotItem;
                    }
                    shophotItem.setmPosition(position);
                    shophotItem.setItemModel(getItem(position).getHotItemModel(), position);
                } else {
                    // Unknown types get no view.
                    view = null;
                }

                return view;
            }
        };
    }

    public boolean isFilterViewShowing() {
        return (mShopFilterViewNew != null && mShopFilterViewNew.isFilterViewShowing());
    }

    @Override
    public void hideFilterView() {
        if (mShopFilterViewNew != null) {
            mShopFilterViewNew.hideFilterViews(true);
        }
    }

    @Override
    public void showSlideHomeNaviViewGuide() {

    }

    @Override
    public void showChangeAddressGuide() {
        // The address hint is shown once ever (the saved flag), never while the coupon tip shows,
        // and only while in the foreground and visible.
        if (!AppSettings.getBoolean(getActivity(), "home_address_notify") && !mCouponTipShow && forground && mIsVisibleToUser) {
            NotifyPopupWindow notifyPopupWindow = new NotifyPopupWindow(getContext(), R.layout.home_address_notify, R.id.address_notify_reason, R.string.home_fragment_address_notify);
            int left = Utils.dip2px(getActivity(), 8F);
            int top = Utils.dip2px(getActivity(), 48F);
            notifyPopupWindow.showAtLocation(mTitleBar.getActionbarLocal(), Gravity.NO_GRAVITY, left, top);
            AppSettings.saveBoolean(getActivity(), "home_address_notify", true);
        }
    }

    @Override
    public void backToTop() {
        // The fling stops first so setSelection is not undone by leftover motion.
        Utils.stopListScroll(mShopList.getRefreshableView());
        mShopList.getRefreshableView().setSelection(0);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The field is set before the base call so work triggered from there sees the new
        // visibility.
        mIsVisibleToUser = isVisibleToUser;
        super.setUserVisibleHint(isVisibleToUser);
        this.IS_GUESS_OPEN = false;
        if (isVisibleToUser && getActivity() != null) {
            StatusBarUtils.setTranslucentStatus(getActivity(), true);
        }
        if (isVisibleToUser) {
            if (mHeaderView != null) {
                mHeaderView.startScrollViews();
            }
        } else {
            if (mHeaderView != null) {
                mHeaderView.stopScrollViews();
            }
        }

        // A marketing float that waited for visibility is shown here unless the weather float is
        // up; a pending weather float waits for onResume.
        if (isVisibleToUser && mReadyToShowMarketing != null && !(mWeatherFloatView != null && mWeatherFloatView.isShow())) {
            mMarketingFloatView = new HomeMarketingFloatView(getActivity());
            mMarketingFloatView.show(mReadyToShowMarketing, mHomeLayout);
            mReadyToShowMarketing = null;
        }
    }

    private View.OnClickListener mRetryListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            me.ele.star.waimaihostutils.stat.StatUtils.sendStatistic("home.refreshbtn", "click");
            // Without a network only the statistic is sent; with one, the loading dialog shows and
            // a new location request starts.
            if (NetworkUtils.getNetworkType(getActivity()) != 0) {
                showLoadingDialog();
                //启动定位
                mPresenter.requestLocation();
            }
        }
    };

    @Override
    public void locationError() {
        // The location error state offers a button that retries location with a loading dialog.
        mErrorView.setVisibility(View.VISIBLE);
        mErrorView.setStatus(ErrorView.ErrorStaus.LOCATION_ERROR);
        mErrorView.setBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoadingDialog();
                mPresenter.requestLocation();
            }
        });
    }

    @Override
    public void resetFilterView() {
        // Bar and dropdown are reset together so their selections stay matched.
        mHomeFilterBar.reset();
        mShopFilterViewNew.reset();
    }

    @Override
    public void showNoShop() {
        // The adapter is notified before the empty view is attached.
        notifyDataSetChanged();
        getListView().setEmptyView(mPresenter.getEmptyViewWithOpenShopAndAgent(mErrorView, mRetryListener));
        dismissLoadingDialog();
        me.ele.star.waimaihostutils.stat.StatUtils.sendStatistic("homepg.noresult.kaidianentry", "show");
    }

    @Override
    public void removeListEmptyView() {
        getListView().setEmptyView(null);
    }

    @Override
    public void addLoadingMoreFooterView() {
        // The footer count guards against adding the loading footer twice; the loading footer is
        // the only footer counted here.
        if (getListView().getFooterViewsCount() == 0) {
            getListView().addFooterView(mLoadingMore);
        }
    }

    @Override
    public void removeLoadingMoreFooterView() {
        if (getListView().getFooterViewsCount() > 0) {
            getListView().removeFooterView(mLoadingMore);
        }
    }

    @Override
    public boolean isFirstTimeLaunch() {
        return mFirstTimeLaunch;
    }

    @Override
    public void setFirstTimeLaunch(boolean isFirstTimeLaunch) {
        mFirstTimeLaunch = isFirstTimeLaunch;
    }

    @Override
    public void setTitleBarTitle(String title) {
        mTitleBar.setTitle(title);
    }

    @Override
    public void setTitleAddressParams() {
        mTitleBar.setAddressParams();
    }

    @Override
    public void setChangedTitleAddressParams() {
        mTitleBar.setChangedAddressParams();
    }

    @Override
    public void setFilterViewData(ShopListModel.ShopFilter filter) {
        mShopFilterViewNew.setData(filter);
        // The star select button shows only when the first extend_search entry has type
        // star_search; later entries are not checked.
        boolean isStarSearch = (filter.getExtend_search() != null && filter.getExtend_search().size() > 0 && ("star_search").equals(filter.getExtend_search().get(0).getType()));
        mHomeFilterBar.isStarSelectVisible(isStarSearch);
        if (isStarSearch) {
            me.ele.star.waimaihostutils.stat.StatUtils.sendStatistic("homepg.sortbtn.xingxuan", "show");
        }
    }

    @Override
    public void setListHeaderView(HomeModel data) {
        // The header is added once; later calls only refresh its content.
        if (getListView().getHeaderViewsCount() == 0) {
            getListView().addHeaderView(mHeaderView);
        }
        // A null model leaves the header content as it was.
        if (data != null) {
            mPresenter.setFilterViewData();
            setNoticeData(data);
            setDeliveryOrderData(data.getDeliveryOrder());
            mHeaderView.refreshHeaderViews(data);
        }
    }

    private void setDeliveryOrderData(DeliveryOrderModel data) {
        // A non-empty order id shows the order float and hides the shake view, so the two never
        // show together. When the speed food button is visible the float sits 75 dp up, above that
        // 58 dp button and its 10 dp margin.
        if (data != null && !TextUtils.isEmpty(data.getOrderId())) {
            isShowFloatingOrderStatus = true;
            if (mActivityShakeView != null) {
                mActivityShakeView.setVisibility(View.GONE);
            }
            if (ivSpeedFood != null && ivSpeedFood.getVisibility() == View.VISIBLE) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mOrderStatusFloatingView.getLayoutParams();
                layoutParams.setMargins(0, 0, Utils.dip2px(getActivity(), 10f), Utils.dip2px(getActivity(), 75f));
                mOrderStatusFloatingView.setLayoutParams(layoutParams);
            }
            mHomeOrderStatusContainer.setVisibility(View.VISIBLE);
            mOrderStatusFloatingView.setVisibility(View.VISIBLE);
            mOrderStatusFloatingView.setContainerView(mHomeOrderStatusContainer);
            mOrderStatusFloatingView.setIsExpansion(true);
            mFloatingOrderStatusView.setData(data);
        } else {
            // With no order the shake view comes back and the order float and its container hide.
            isShowFloatingOrderStatus = false;
            if (mActivityShakeView != null) {
                mActivityShakeView.setVisibility(View.VISIBLE);
            }
            mOrderStatusFloatingView.setVisibility(View.GONE);
            mHomeOrderStatusContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void setListHeaderStrategy(HomeModel data) {
        if (getListView().getHeaderViewsCount() == 0) {
            getListView().addHeaderView(mHeaderView);
        }
        if (data != null) {
            mHeaderView.refreshHomeStrategy(data);
        }
    }

    @Override
    public void hideErrorView() {
        if (mErrorView != null) {
            mErrorView.setVisibility(View.GONE);
        }
    }

    /**
     * Set true by filter clicks, false by onActivityResult, and also set by the presenter through
     * setRefreshByFilterClick.
     */
    private boolean mRefreshByFilterClick;

    @Override
    public boolean getRefreshByFilterClick() {
        return mRefreshByFilterClick;
    }

    @Override
    public void setRefreshByFilterClick(boolean isClick) {
        mRefreshByFilterClick = isClick;
    }

    @Override
    public void setEmptyView() {
        getListView().setEmptyView(mPresenter.getEmptyViewWithOpenShopAndAgent(mErrorView, mRetryListener));
    }

    @Override
    public void updateOrderStatus(DeliveryOrderModel data) {
        setDeliveryOrderData(data);
    }

    /**
     * Static list position of the row that may receive a guess block; set through setItemPosition.
     */
    public static int ITEM_POSITION = 0;

    public static void setItemPosition(int position) {
        ITEM_POSITION = position;
    }

    public static boolean IS_GUESS_OPEN;

    //设置在当前页面展示了几个猜你喜之
    public int SHOW_ITEM_NUM = 0;

    /**
     * Reset to 0 in onRefreshComplete; showGuessLayout raises it by one per block added.
     */
    public void setShowItemNum(int SHOW_ITEM_NUM) {
        this.SHOW_ITEM_NUM = SHOW_ITEM_NUM;
    }

    //显示“猜你喜欢”模块
    @Override
    public void showGuessLayout(ShopListGuessModel data) {
        // A guess block is added only while visible, with the static gate open, a non-empty
        // category list, no guess model on the row yet and fewer than three blocks this refresh.
        // The +1 skips the single list header.
        if (isFragmentVisable && IS_GUESS_OPEN && !Utils.isListEmpty(data.getShopCategory())
                && getController().getHomeItemModels().get(ITEM_POSITION).getShopItemModel().getGuessModel() == null
                && SHOW_ITEM_NUM < 3) {
            View view = Utils.getViewByPosition(ITEM_POSITION + 1, mShopList.getRefreshableView());
            if (view instanceof ShopItemView) {
                // The model keeps the guess data so the block survives the row being rebuilt by
                // the adapter.
                getController().getHomeItemModels().get(ITEM_POSITION).getShopItemModel().setGuessModel(data);
                ((ShopItemView) view).setGuessLayoutData(data);
                notifyDataSetChanged();
                SHOW_ITEM_NUM++;
            }
        }
    }

    public ShopListParams getShopListParams() {
        return mPresenter.getShopListParams();
    }

    @Override
    public void setSearchWord(String searchHeaderText, StartUpModel.DefaultSearchWord searchBarText) {
        if (mHeaderView != null) {
            // Either value missing puts the default search text in the header.
            if (Utils.isEmpty(searchHeaderText) || (searchBarText == null)) {
                //接口数据为空的默认值
                mHeaderView.setSearchWord("请输入商家或商品");
            } else {
                mHeaderView.setSearchWord(searchHeaderText);//本次请求数据
            }
        }

    }

    /*
    下列为抖动效果(爆款点击)
     */

    private ImageView ivSpeedFoodGide;
    /**
     * Created lazily by initSpeedFood; the shake view and the order float move up when it is
     * visible.
     */
    public SimpleDraweeView ivSpeedFood;//速达快车图片
    private RelativeLayout mTitleTabHolderLayout;//tab层，可以获取相对于home页的绝对坐标
    private FloatingImageView mActivityShakeView;//抖动图
    private FrameLayout mHomeLayout;//首页布局
    private FrameLayout mHomeSearchViewHolder;//首页搜索框View


    @Override
    public void showShakeTexiao(final StartUpModel.ExplosionCare explosionCare) {
        try {

            // The shake view is created on first use and reused afterwards.
            initActivityShakeView();

            if (!TextUtils.isEmpty(explosionCare.getFloatUrl())) {
                AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                        .setUri(Uri.parse(explosionCare.getFloatUrl()))
                        .setAutoPlayAnimations(true)
                        .build();
                mActivityShakeView.setController(controller);

                // The shake view stays hidden while the order status float shows.
                if (isShowFloatingOrderStatus) {
                    mActivityShakeView.setVisibility(View.GONE);
                } else {
                    mActivityShakeView.setVisibility(View.VISIBLE);
                }
            } else {
                mActivityShakeView.setVisibility(View.GONE);
            }
            // The model is kept in the view's tag for the presenter's dispatch on click.
            mActivityShakeView.setTag(explosionCare);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void hideShakeTexiao() {
        // The view is removed and the field nulled, so the next show builds a new one.
        if (mActivityShakeView != null) {
            mHomeLayout.removeView(mActivityShakeView);
            mActivityShakeView = null;
        }
    }

    private void initActivityShakeView() {
        if (mActivityShakeView == null) {
            mActivityShakeView = new FloatingImageView(getActivity());
            // A 60 dp square at the bottom right, 75 dp up when the speed food button shows and 25
            // dp up otherwise.
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(Utils.dip2px(getActivity(), 60F), Utils.dip2px(getActivity(), 60F));
            if (ivSpeedFood != null && ivSpeedFood.getVisibility() == View.VISIBLE) {
                layoutParams.setMargins(0, 0, Utils.dip2px(getActivity(), 5F), Utils.dip2px(getActivity(), 75f));
            } else {
                layoutParams.setMargins(0, 0, Utils.dip2px(getActivity(), 5F), Utils.dip2px(getActivity(), 25F));
            }

            layoutParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
            mActivityShakeView.setLayoutParams(layoutParams);
            mHomeLayout.addView(mActivityShakeView);
            mActivityShakeView.setContainerView(mHomeLayout);
            // The speed food guide stays on top of the newly added shake view.
            if (ivSpeedFoodGide != null && ivSpeedFoodGide.getVisibility() == View.VISIBLE) {
                ivSpeedFoodGide.bringToFront();
            }
            mActivityShakeView.setDragStatusListener(new FloatingImageView.DragStatusListener() {
                @Override
                public void onDraging() {
                    // Dragging dims the view to 30 %; on release it returns to full opacity and
                    // snaps to the nearest edge.
                    mActivityShakeView.setAlpha(0.3F);
                }

                @Override
                public void onDragDone() {
                    mActivityShakeView.setAlpha(1F);
                    mActivityShakeView.playCloseToEdgeAnim(getActivity());
                }
            });
            mActivityShakeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPresenter.dispatchShakeTeXiao(mActivityShakeView);
                }
            });
            // The show statistic is sent once per created view, not on every show.
            me.ele.star.waimaihostutils.stat.StatUtils.sendStatistic("homepg.supernatant", "show");
        }
    }

    @Override
    public void initSpeedFood(final HomeModel model) {
        try {
            // The button shows only when a picture URL exists and the show field is "1"; otherwise
            // an existing button is hidden.
            if (model.getSpeed_food() != null && !TextUtils.isEmpty(model.getSpeed_food().getPic()) && "1".equals(model.getSpeed_food().getShow())) {
                if (ivSpeedFood == null) {

                    ivSpeedFood = new SimpleDraweeView(getActivity());
                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(Utils.dip2px(getActivity(), 128F), Utils.dip2px(getActivity(), 58F));
                    layoutParams.setMargins(0, 0, Utils.dip2px(getActivity(), 5F), Utils.dip2px(getActivity(), 10F));
                    layoutParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
                    ivSpeedFood.setLayoutParams(layoutParams);
                    ivSpeedFood.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_XY);
                    mHomeLayout.addView(ivSpeedFood);

                    // The guide appears on the first run only: the preference is saved when it is
                    // created, and the guide hides after 7 s or on a tap.
                    if (!SharedPrefsUtil2.getBoolean(SharedPrefsUtil2.getDefaultPrefs(getActivity()), "key_speed_food_isvisible", false)) {
                        ivSpeedFoodGide = new ImageView(getActivity());
                        FrameLayout.LayoutParams layoutParams1 = new FrameLayout.LayoutParams(Utils.dip2px(getActivity(), 205F), Utils.dip2px(getActivity(), 39F));
                        layoutParams1.setMargins(0, 0, Utils.dip2px(getActivity(), 15F), Utils.dip2px(getActivity(), 62F));
                        layoutParams1.gravity = Gravity.BOTTOM | Gravity.RIGHT;
                        ivSpeedFoodGide.setLayoutParams(layoutParams1);
                        ivSpeedFoodGide.setImageResource(R.drawable.speedfood_gide);
                        mHomeLayout.addView(ivSpeedFoodGide);
                        ivSpeedFoodGide.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ivSpeedFoodGide.setVisibility(View.GONE);
                            }
                        });
                        ivSpeedFoodGide.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                ivSpeedFoodGide.setVisibility(View.GONE);
                            }
                        }, 7000);
                        SharedPrefsUtil2.putBoolean(SharedPrefsUtil2.getDefaultPrefs(getActivity()), "key_speed_food_isvisible", true);
                    }
                }
                ivSpeedFood.setVisibility(View.VISIBLE);
                // An existing shake view and a visible order float move to 75 dp so they sit above
                // the button.
                if (mActivityShakeView != null) {
                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mActivityShakeView.getLayoutParams();
                    layoutParams.setMargins(0, 0, Utils.dip2px(getActivity(), 5F), Utils.dip2px(getActivity(), 75f));
                    mActivityShakeView.setLayoutParams(layoutParams);
                }
                if (isShowFloatingOrderStatus) {
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mOrderStatusFloatingView.getLayoutParams();
                    layoutParams.setMargins(0, 0, Utils.dip2px(getActivity(), 10f), Utils.dip2px(getActivity(), 75f));
                    mOrderStatusFloatingView.setLayoutParams(layoutParams);
                }
                AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                        .setUri(Uri.parse(model.getSpeed_food().getPic()))
                        .setAutoPlayAnimations(true)
                        .build();
                ivSpeedFood.setController(controller);

                ivSpeedFood.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Logged-in users go to the URL at once; otherwise a login callback routes
                        // there after a successful login, and a failed login does nothing.
                        if (LocationHelper.isLogin()) {
                            UrlRouter.route(model.getSpeed_food().getUrl(), getActivity());
                            me.ele.star.waimaihostutils.stat.StatUtils.sendStatistic("homepg.speedorderbtn", "click");
                        } else {
                            LoginManager.getInstance().addLoginCallback(new LoginManager.LoginCallback() {
                                @Override
                                public void onSuccess() {
                                    UrlRouter.route(model.getSpeed_food().getUrl(), getActivity());
                                }

                                @Override
                                public void onFailure() {

                                }
                            });
                            LocationHelper.login(getActivity());
                        }
                    }
                });
                me.ele.star.waimaihostutils.stat.StatUtils.sendStatistic("homepg.speedorderbtn", "show");
            } else {
                if (ivSpeedFood != null) {
                    ivSpeedFood.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private HomeDataSetController getController() {
        // The presenter's controller is cast to the home type, which the adapter reads its rows
        // from.
        return ((HomeDataSetController) mPresenter.getDataSetController());
    }


    public void checkTab(HomeTabType homeTabType) {
        mPresenter.checkTabUI(homeTabType);
    }


    @Override
    public boolean scrollTabBarToTop() {
        // The distance is the filter container's screen Y minus the fixed holder's; a container at
        // 900 px under a holder at 200 px scrolls 700 px over 500 ms. Callers wait 500 ms when
        // this returns true.
        int titleHeight = Utils.getViewScreenY(mTitleTabHolder);
        int dis = Utils.getViewScreenY(mFilterAndLoadingContainer) - titleHeight;
        if (dis > 0) {
            mShopList.getRefreshableView().smoothScrollBy(dis, 500);
        }
        return dis > 0;
    }

    @Override
    public void refreshDataSetChanged() {
        notifyDataSetChanged();
        // Each tab restores its own saved list state; without one the list selects position 1 and
        // scrolls back 30 dp so part of the header shows above.
        if (mPresenter.getHomeTabType() == HomeTabType.TYPE_HOT) {
            if (mPresenter.getHotTabState() != null) {
                mShopList.getRefreshableView().onRestoreInstanceState(mPresenter.getHotTabState());
            } else {
                mShopList.getRefreshableView().setSelection(1);
                mShopList.getRefreshableView().smoothScrollBy(-Utils.dip2px(getActivity(), 30F), 0);
            }
        } else {
            if (mPresenter.getHomeTabState() != null) {
                mShopList.getRefreshableView().onRestoreInstanceState(mPresenter.getHomeTabState());
            } else {
                mShopList.getRefreshableView().setSelection(1);
                mShopList.getRefreshableView().smoothScrollBy(-Utils.dip2px(getActivity(), 30F), 0);
            }
        }
    }

    @Override
    public Parcelable onSaveShopListInstanceState() {
        return mShopList.getRefreshableView().onSaveInstanceState();
    }

    //设置ListView的分割线高度
    @Override
    public void setShopListDividerHeight(int dividerHeight) {
        if (mShopList != null && mShopList.getRefreshableView() != null) {
            mShopList.getRefreshableView().setDividerHeight(dividerHeight);
        }
    }

    private Runnable mAutoSkipOnTimeRunnable;
    private int mPlanCode = PLAN_A;

    @Override
    public void setPlanAOrB(int planAOrB) {
        mPlanCode = planAOrB;
    }

    @Override
    public void autoSkipOnTime(long showTime, final String url) {
        // Any earlier pending skip is cancelled first, so at most one is scheduled.
        if (mAutoSkipOnTimeRunnable != null) {
            mPresenter.getHandler().removeCallbacks(mAutoSkipOnTimeRunnable);
            mAutoSkipOnTimeRunnable = null;
        }
        // A skip is scheduled only for a non-negative delay and a non-empty URL; when it fires it
        // routes only if the fragment is in the foreground and visible, otherwise it is dropped.
        if ((0 <= showTime) && !TextUtils.isEmpty(url)) {
            mAutoSkipOnTimeRunnable = new Runnable() {
                @Override
                public void run() {
                    if (forground && mIsVisibleToUser) {
                        if (getContext() != null) {
                            UrlRouter.route(url, getContext());
                        }
                    }

                }
            };
            mPresenter.getHandler().postDelayed(mAutoSkipOnTimeRunnable, showTime);
        }
    }

    @Override
    public void putTitleBarToHeader() {
        try {
            // The title bar is removed from its container before the header takes it, since a view
            // can have only one parent.
            mTitleBarContainer.removeAllViews();
            mHeaderView.putTitleBarIn(mTitleBar);
            // The tab top view hides while the title bar rides in the header.
            mTabBarTopView.setAlpha(0.0f);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void expandShakeViewAnim() {
        if (mActivityShakeView != null && mActivityShakeView.getVisibility() == View.VISIBLE) {
            // Same edge check as the idle scroll state: a partly off-screen view counts as
            // collapsed and plays the expansion animation.
            if (Utils.getViewScreenX(mActivityShakeView) < 0 || Utils.getViewScreenX(mActivityShakeView) > Utils.getScreenWidth(getActivity()) - Utils.dip2px(getActivity(), 60F)) {
                if (mActivityShakeView.getIsExpansion()) {
                    mActivityShakeView.setIsExpansion(false);
                }
            }
            if (!mActivityShakeView.getIsExpansion()) {
                mActivityShakeView.playExpansionAnim(getContext());
            }
        }
    }

    @Override
    public void putTitleBarToTitle() {
        try {
            // The reverse move: the header releases the bar and the container takes it; the tab
            // top view shows only when isOnlyActivity is true.
            mHeaderView.putTitleBarOut();
            mTitleBarContainer.removeAllViews();
            mTitleBarContainer.addView(mTitleBar);
            if (!mTitleBar.isOnlyActivity()) {
                mTabBarTopView.setAlpha(0.0f);
            } else {
                mTabBarTopView.setAlpha(1.0f);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onHotShopRefreshComplete() {
        notifyDataSetChanged();
        if (mHeaderView.getHomeHotLoadingBarBottom() != null) {
            mHeaderView.getHomeHotLoadingBarBottom().refreshHotShopComplete();
        }
    }

    @Override
    public void refreshHotShop() {
        // When the tab bar must scroll first, the refresh waits 500 ms, the length of that scroll.
        if (scrollTabBarToTop()) {
            mPresenter.getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mPresenter.refreshHotShop(8);
                }
            }, 500);
        } else {
            mPresenter.refreshHotShop(8);
        }
    }


    @Override
    public void setNearShopMsg(String message) {
        mHomeFilterTabView.setNearShopMsg(message);
    }

    @Override
    public void resetFilterTabView(boolean showNearShop) {
        mHomeFilterTabView.resetSelection(showNearShop);
    }

    @Override
    public void checkCollection() {
        mHomeFilterTabView.checkCollection();
    }

    @Override
    public void checkHot() {
        mHomeFilterTabView.checkHot();
    }

    /**
     * Set from outside; when present it can cancel a pull refresh and makes pullToRefreshStart
     * send the second floor statistic.
     */
    private HomeStartUpManager.OnHomePullToRefreshInterceptor mPTRInterceptor;

    public void setPTRInterceptor(HomeStartUpManager.OnHomePullToRefreshInterceptor interceptor) {
        mPTRInterceptor = interceptor;
    }

    public HomeHeaderView getHeaderView() {
        return mHeaderView;
    }

    public HomeTitleBar getTitleBar() {
        return mTitleBar;
    }

    public View getTabBarTopView() {
        return mTabBarTopView;
    }

    private HomeMarketingModel mReadyToShowMarketing;

    @Override
    public void showMarketingFloat(HomeMarketingModel model) {
        // Nothing is shown while a shop list screen exists. A float that arrives in the background
        // or while hidden is kept for later; in the foreground it is shown unless the weather
        // float is up, and dropped in that case.
        if (!WMActivityManager.getManager().isShopListExist()) {
            if (!forground || !mIsVisibleToUser) {
                mReadyToShowMarketing = model;
            } else {
                if (!(mWeatherFloatView != null && mWeatherFloatView.isShow())) {
                    mMarketingFloatView = new HomeMarketingFloatView(getActivity());
                    mMarketingFloatView.show(model, mHomeLayout);
                }
            }
        }
    }

    private HomeModel.WeatherFloat mReadyToShowWeatherFloat;

    @Override
    public void showWeatherFloat(final HomeModel.WeatherFloat model) {
        // The marketing check is made when called; the float follows 3 s later, shown if in the
        // foreground, otherwise kept for onResume.
        if (!(mMarketingFloatView != null && mMarketingFloatView.isShow())) {
            mPresenter.getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (forground) {
                        mWeatherFloatView = new HomeWeatherFloatView(getActivity());
                        mWeatherFloatView.show(model, mHomeLayout);
                    } else {
                        mReadyToShowWeatherFloat = model;
                    }
                }
            }, 3000L);
        }

    }

    @Override
    public void pullToRefreshStart() {
        // A pull moves the title bar into the header, the same as onPullScale does.
        putTitleBarToHeader();
        if (mPTRInterceptor != null) {
            me.ele.star.waimaihostutils.stat.StatUtils.sendStatistic("homepg.secondfloor", "show");
        }
    }

    private PullToRefreshBase.OnSecondFloorListener secondFloorListener;
    /**
     * Readiness flags for the second floor: home data, startup data, and whether it was already
     * shown.
     */
    public boolean secondFloorExposeFlagHomeDataReady = false;
    public boolean secondFloorExposeFlagStartupReady = false;
    public boolean secondFloorExposeFlag = false;
    public Bitmap secondFloorBg = null;
    public StartUpModel.TopInfo mTopInfo = null;

    public void initHomeSecondFloor(final StartUpModel.TopInfo topInfo, boolean isControlledByLogic) {
        // The top info is stored first; initHomeSecondFloorListener reads the field, not its
        // argument.
        mTopInfo = topInfo;

        // Type "2" with a live bitmap shows the second floor picture and attaches its listener.
        if (mTopInfo != null && "2".equals(mTopInfo.getInfo_type())) {


            if (secondFloorBg != null && !secondFloorBg.isRecycled()) {

                final ImageView homeSecondFloorBgView = mShopList.getHomeSecondFloorBg();

                if (homeSecondFloorBgView != null) {
                    homeSecondFloorBgView.setImageBitmap(secondFloorBg);
                    StatUtil.trackView(getContext(), homeSecondFloorBgView, "Module_SecondFloor", null);
                    initHomeSecondFloorListener(mTopInfo);
                    // The floor opens by itself only once and only while the header is at the top:
                    // touch is turned off and the opening starts 500 ms later. Otherwise the flags
                    // are used up and the top info cleared.
                    if ((!secondFloorExposeFlag && mHeaderView != null && mHeaderView.getTop() >= 0)) {
                        mShopList.setIsDisableTouchByUser(true);
                        mShopList.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mShopList.setmSecondFloorExpose();
                            }
                        }, 500);
                    } else {
                        secondFloorExposeFlagHomeDataReady = false;
                        secondFloorExposeFlagStartupReady = false;
                        secondFloorExposeFlag = true;
                        mTopInfo = null;

                    }
                }
            }

        } else {
            // Other types, or no top info, reset the readiness flags unless the logic itself
            // called this, set a white background and remove the listener.
            if (!isControlledByLogic) {
                secondFloorExposeFlagHomeDataReady = false;
                secondFloorExposeFlagStartupReady = false;
            }
            mShopList.getHomeSecondFloorBg().setImageResource(R.color.white);
            initHomeSecondFloorListener(mTopInfo);
        }

    }

    private void initHomeSecondFloorListener(final StartUpModel.TopInfo topInfo) {
        // The listener exists only for type "2" top info; any other value clears it on the list.
        if (mTopInfo != null && "2".equals(mTopInfo.getInfo_type())) {
            secondFloorListener = new PullToRefreshBase.OnSecondFloorListener() {
                @Override
                public void onReleaseToSecondFloor() {
                    // Release to the second floor and its end are announced on the default
                    // EventBus.
                    EventBus.getDefault().post(new MessageEvent("", MessageEvent.Type.HOME_SECOND_FLOOR_SHOW));
                }

                @Override
                public void onSecondFloorPenddingComplete() {
                    // After routing to the top info's URL, the refresh closes and the hide event
                    // is posted 500 ms later.
                    UrlRouter.route(topInfo.getYunying_url(), getActivity());
                    mShopList.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mShopList.onRefreshComplete();
                            EventBus.getDefault().post(new MessageEvent("", MessageEvent.Type.HOME_SECOND_FLOOR_HIDE));
                        }
                    }, 500);
                }

                @Override
                public void onSecondFloorExposeStart() {
                    // Opening uses up the flags and top info so the floor does not open again on
                    // its own.
                    putTitleBarToHeader();
                    secondFloorExposeFlagHomeDataReady = false;
                    secondFloorExposeFlagStartupReady = false;
                    secondFloorExposeFlag = true;
                    mTopInfo = null;
                }

                @Override
                public void onSecondFloorExposeFinish() {
                    secondFloorExposeFlagStartupReady = false;

                    // Touch and the title bar come back 200 ms after the opening ends.
                    mPresenter.getHandler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mShopList.setIsDisableTouchByUser(false);
                            putTitleBarToTitle();
                        }
                    }, 200);

                }
            };
        } else {
            secondFloorListener = null;
        }
        mShopList.setSecondFloorListener(secondFloorListener);
    }


    /**
     * @return 页面code
     */
    @Override
    public String getPageName() {
        return "Page_Home";
    }

    @Override
    public boolean isActivityDirectedChildren() {
        return false;
    }

    private boolean checkoutNet() {
        boolean flag = true;
        if (NetworkUtils.getNetworkType(getActivity()) == 0) {
            // The toast is created once and reused, at the bottom centre with a 200 px offset.
            if (mNetTipToast == null) {
                mNetTipToast = new CustomToast(getContext());
                mNetTipToast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 200);
            }
            mNetTipToast.show("当前网络不可用，请稍后重试", 0);
            flag = false;
        }
        return flag;
    }

    private CustomToast mNetTipToast;


    /**
     * Debounces a filter click and makes sure the tab bar is pinned before the wrapped listener
     * runs.
     */
    private class FilterOnClickListener implements View.OnClickListener {

        private View.OnClickListener onClickListener;
        private long lastClickTime;

        FilterOnClickListener(View.OnClickListener listener) {
            onClickListener = listener;
        }

        @Override
        public void onClick(final View v) {
            // Clicks within 500 ms of the last accepted one are ignored: a click at t runs, one at
            // t + 300 ms is dropped and one at t + 600 ms runs.
            if (System.currentTimeMillis() - lastClickTime >= 500) {
                lastClickTime = System.currentTimeMillis();
                final boolean needPostDelay = scrollTabBarToTop();
                // When the tab bar had to scroll, the wrapped listener runs after the 500 ms the
                // scroll takes, so dropdowns open under the pinned bar.
                if (needPostDelay) {
                    mPresenter.getHandler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            onClickListener.onClick(v);
                        }
                    }, 500);
                } else {
                    onClickListener.onClick(v);
                }
            }
        }
    }


    public static final String ADDRESS_ID = "address_id";

    public static void toHome(Context context) {
        if (context != null) {
            // Starts the host activity with no extras.
            context.startActivity(new Intent(context, WaimaiActivity.class));
        }
    }

    /**
     * 跳转到首页
     *
     * @param context The context.
     */
    public static void toHome(Context context, boolean needRelocation) {
        if (context != null) {
            Intent intent = new Intent(context, WaimaiActivity.class);
            intent.putExtra(KEY_NEED_RELOCATION, needRelocation);
            context.startActivity(intent);
        }
    }

    /**
     * The home answer tells whether the server still knows the user: a session that the app holds
     * but the server no longer knows gets the go-to-login dialog.
     */
    @Override
    public void visibleGotologin(HomeModel homeModel) {
        if (homeModel != null && "0".equals(homeModel.getisLogin()) && UserSession.isLogin() && getActivity() != null) {
            startActivity(new Intent(getActivity(), GotoLoginDialogActivity.class));
        }
    }

    /**
     * "1" in hasGotoLoginDialogShow makes home open the login dialog (a preload request on the
     * splash screen was refused for a lost session).
     */
    public static void toHome(Context context, String hasGotoLoginDialogShow) {
        if (context != null) {
            Intent intent = new Intent(context, WaimaiActivity.class);
            intent.putExtra("hasGotoLoginDialogShow", hasGotoLoginDialogShow);
            context.startActivity(intent);
        }
    }

    public static void jumpToOrderList(Context context) {
        if (context != null) {
            Intent intent = new Intent(context, WaimaiActivity.class);
            // The jumpto extra tells the host activity where to go: 2 for order list, 1 for rank,
            // 3 for atme, as set by these three helpers.
            intent.putExtra("jumpto", 2);
            context.startActivity(intent);
        }
    }

    public static void jumpToRank(Context context) {
        if (context != null) {
            Intent intent = new Intent(context, WaimaiActivity.class);
            intent.putExtra("jumpto", 1);
            context.startActivity(intent);
        }
    }

    public static void jumpToAtme(Context context) {
        if (context != null) {
            Intent intent = new Intent(context, WaimaiActivity.class);
            intent.putExtra("jumpto", 3);
            context.startActivity(intent);
        }
    }


    public static void jumpFromHome(Context context, int dest, String taste, String promotion) {
        if (context != null) {
            Intent intent = new Intent(context, WaimaiActivity.class);
            // Destination, taste and promotion travel as three extras under private keys.
            intent.putExtra(DEST, dest);
            intent.putExtra(TASTE, taste);
            intent.putExtra(PROMOTION, promotion);
            context.startActivity(intent);
        }
    }

    public static void toHome(Activity act, String lat, String lng, String name) {
        if (act != null) {
            Intent intent = new Intent(act, WaimaiActivity.class);
            intent.putExtra(POI_NAME, name);
            intent.putExtra(POI_LAT, lat);
            intent.putExtra(POI_LNG, lng);
            // The calling activity finishes after the start, so it is replaced by the home screen.
            act.startActivity(intent);
            act.finish();
        }
    }

    public static void toHome(Activity act, String lat, String lng, String name, String cityId, String cityName) {
        if (act != null) {
            Intent intent = new Intent(act, WaimaiActivity.class);
            intent.putExtra(POI_NAME, name);
            intent.putExtra(POI_LAT, lat);
            intent.putExtra(POI_LNG, lng);
            intent.putExtra(POI_CITY_ID, cityId);
            intent.putExtra(POI_CITY_NAME, cityName);
            act.startActivity(intent);
            act.finish();
        }
    }

    public static void toHomeWithAddressId(Activity act,
                                           String lat,
                                           String lng,
                                           String name,
                                           String addressId,
                                           String cityId,
                                           String cityName) {
        if (act != null) {
            // Same as the toHome overload with city fields, plus the address id; failures while
            // starting are printed and ignored.
            try {
                Intent intent = new Intent(act, WaimaiActivity.class);
                intent.putExtra(POI_NAME, name);
                intent.putExtra(POI_LAT, lat);
                intent.putExtra(POI_LNG, lng);
                intent.putExtra(POI_CITY_ID, cityId);
                intent.putExtra(POI_CITY_NAME, cityName);
                intent.putExtra(ADDRESS_ID, addressId);
                act.startActivity(intent);
                act.finish();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cleared before the presenter handles the result, so a refresh triggered by the result
        // does not count as a filter click.
        mRefreshByFilterClick = false;
        if (mPresenter != null) {
            mPresenter.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        mPresenter.onNewIntent(intent);
    }

    @Override
    public boolean handleInterval(long intervalTime) {
        // The relocation window is checked first: a time away inside it relaunches home with
        // relocation, otherwise a time above the refresh interval reloads everything. With a
        // window of 10 to 30, 20 relaunches and 30 falls through to the refresh check.
        if (intervalTime >= SharedPrefUtils.getRelocationIntervalStart(getContext()) && intervalTime < SharedPrefUtils.getRelocationIntervalEnd(getContext())) {
            toHome(getActivity(), true);
        } else if (intervalTime > SharedPrefUtils.getRefreshInterval(getContext())) {
            refreshDataSet(true);
        }
        // Always reports the interval as handled.
        return true;
    }

    @Override
    public void refreshDataSet(boolean needClear) {
        // Before a full reload an open dropdown closes without animation, the fling stops, the
        // notice dialog closes and header scrolling pauses.
        if (mShopFilterViewNew.isFilterViewShowing()) {
            mShopFilterViewNew.hideFilterViews(false);
        }
        Utils.stopListScroll(mShopList.getRefreshableView());
        mHeaderView.dismissNoticeDialog();
        mHeaderView.stopScrollViews();
        // The average price flag is recomputed from the params before the request is sent.
        isAvgPriceInfo = isAvgPriceInfoRequest();
        super.refreshDataSet(needClear);
    }

    @Override
    public void refreshFirstPage(boolean isPullRefresh) {
        // Same preparation as refreshDataSet, before reloading only the first page.
        if (mShopFilterViewNew.isFilterViewShowing()) {
            mShopFilterViewNew.hideFilterViews(false);
        }
        Utils.stopListScroll(mShopList.getRefreshableView());
        mHeaderView.dismissNoticeDialog();
        mHeaderView.stopScrollViews();
        isAvgPriceInfo = isAvgPriceInfoRequest();
        super.refreshFirstPage(isPullRefresh);
    }

    private boolean isAvgPriceInfoRequest() {
        // True when the sort contains either average price value or the promotion contains one of
        // the three price band values; these are substring matches, so a combined value also
        // counts.
        return mPresenter.getShopListParams().getSortby().contains("avg_price_desc") ||
                mPresenter.getShopListParams().getSortby().contains("avg_price_asc") ||
                mPresenter.getShopListParams().getPromotion().contains("less_twenty") ||
                mPresenter.getShopListParams().getPromotion().contains("twenty_to_forty") ||
                mPresenter.getShopListParams().getPromotion().contains("above_forty");
    }

    /**
     * Holds the latest auto-hide task so a touch or click can remove it from the handler.
     */
    private Runnable mHideTipRunnable;

    public boolean isCouponTipShow() {
        return mCouponTipShow;
    }

    @Override
    public void updateCouponTipState(String couponTip, String couponId) {
        // The tip shows with its text; a tap on the container outside the tip hides it and a click
        // on the tip opens coupons with the given id.
        mHomeCouponContainer.setVisibility(View.VISIBLE);
        mTvHomeCoupon.setText(couponTip);
        couponTipClickListener.setCouponId(couponId);
        mHomeCouponLayout.setOnClickListener(couponTipClickListener);
        mHomeCouponContainer.setOnTouchListener(couponContainerTouchListener);
        mCouponTipShow = true;

        Runnable hideTipRunnable = new Runnable() {
            @Override
            public void run() {
                mHomeCouponContainer.setVisibility(View.GONE);
                mHomeCouponLayout.setOnClickListener(null);
                mCouponTipShow = false;
            }
        };
        mHideTipRunnable = hideTipRunnable;
        // The tip hides itself after 3 s unless a touch or click removes the task first.
        mPresenter.getHandler().postDelayed(hideTipRunnable, 3000);
        me.ele.star.waimaihostutils.stat.StatUtils.sendStatistic("homecoupontips", "show");
    }


    /**
     * Consumes any touch on the container and hides the tip at once.
     */
    private View.OnTouchListener couponContainerTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            mHomeCouponContainer.setVisibility(View.GONE);
            mHomeCouponLayout.setOnClickListener(null);
            // Only the 3 s hide task is removed; other pending tasks on the presenter handler
            // stay.
            mPresenter.getHandler().removeCallbacks(mHideTipRunnable);
            mCouponTipShow = false;
            return true;
        }
    };

    /**
     * A single listener object is reused; updateCouponTipState swaps in each new coupon id.
     */
    private CouponOnClickListener couponTipClickListener = new CouponOnClickListener();

    private class CouponOnClickListener implements View.OnClickListener {

        private String couponId;

        public void setCouponId(String couponId) {
            this.couponId = couponId;
        }

        @Override
        public void onClick(View v) {
            // Without a coupon id the coupon screen opens plainly; with one the id is passed as
            // coupon_id.
            if (Utils.isEmpty(couponId)) {
                com.rallavik.bumblebee.RouteBuilder.create("atme")
                        .setContext((Context) getActivity())
                        .setActionName("coupon")
                        .build()
                        .call();
            } else {
                com.rallavik.bumblebee.RouteBuilder.create("atme")
                        .setContext((Context) getActivity())
                        .setActionName("coupon")
                        .addParam("coupon_id", couponId)
                        .build()
                        .call();
            }
            // Same clearing as the container touch listener.
            mPresenter.getHandler().removeCallbacks(mHideTipRunnable);
            mHomeCouponContainer.setVisibility(View.GONE);
            mCouponTipShow = false;
            me.ele.star.waimaihostutils.stat.StatUtils.sendStatistic("homecoupontipsbtn", "click");
        }
    }

    /**
     * Set by setDeliveryOrderData; onResume, showShakeTexiao and initSpeedFood read it so the
     * shake view and the order float are not shown together.
     */
    private boolean isShowFloatingOrderStatus;

    private void setNoticeData(HomeModel data) {
        HomeModel.EmergencyText emergencyText = data.getEmergencyText();
        if (mHeaderView != null) {
            // The notice shows with the presenter's handler when the model has emergency text;
            // otherwise it is hidden.
            if (emergencyText != null && mPresenter != null) {
                mHeaderView.setNoticeData(emergencyText, mPresenter.getHandler());
            } else {
                mHeaderView.hideNotice(false);
            }
        }
    }

}
