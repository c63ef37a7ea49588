/*
 * Shows one page of a shop list: a pull-to-refresh list of shop rows under a header (banner, tags,
 * filter bar), a sliding filter panel, a floating gift button, and rank rows inserted between
 * shops. The parent ShopListFragment passes in parameters through updateData. Once the list view
 * exists, those parameters go to the presenter, which reloads through refreshDataSet; if the view
 * is not built yet, onCreateView replays that setup later. Load results come back through
 * onRefreshComplete, onLoadNextComplete and onNoDataFound, which rebuild the header, filter bar
 * state, gift, rank rows and subtitle. While the list scrolls, the filter bar moves between the
 * header and a pinned overlay, and the panel's show and hide animations share lastHeight,
 * mFilterAnimHeight, isFilterShow and mAnimEndFlag.
 */
package com.baidu.lbs.waimai.shoplist;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.WMCPCManager;
import com.baidu.lbs.waimai.model.HomeHotModel;
import com.baidu.lbs.waimai.model.HomeModel;
import com.baidu.lbs.waimai.model.ShopFilterModel;
import com.baidu.lbs.waimai.model.ShopItemModel;
import com.baidu.lbs.waimai.model.ShopListModel;
import com.baidu.lbs.waimai.model.ShopListParams;
import com.baidu.lbs.waimai.model.TasteListModel;
import com.baidu.lbs.waimai.net.http.task.json.BubbleInfoTask;
import com.baidu.lbs.waimai.shoplist.widget.RefreshListener;
import com.baidu.lbs.waimai.shoplist.widget.ShopFilterView;
import com.baidu.lbs.waimai.shoplist.widget.ShopListScrollView;
import com.baidu.lbs.waimai.shoplist.widget.ShopListSingleHeaderView;
import com.baidu.lbs.waimai.shoplist.widget.ShopListSingleListView;
import com.baidu.lbs.waimai.stat.StatExposeManager;
import com.baidu.lbs.waimai.util.ListViewAnimationHelper;
import com.baidu.lbs.waimai.widget.GiftView;
import com.baidu.lbs.waimai.widget.GuessWhatUWant;
import com.baidu.lbs.waimai.widget.HomeFilterBar;
import com.baidu.lbs.waimai.widget.HomeRankView;
import com.baidu.lbs.waimai.widget.ShopItemView;
import com.baidu.lbs.waimai.widget.ShopListBtmPaddingView;
import com.baidu.lbs.waimai.widget.ShopListTagHeader;

import app.network.DataSetAdapter;
import app.network.HttpTask;

import de.greenrobot.event.EventBus;

import gpt.StatUtil;
import gpt.LocationHelper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import me.ele.star.comuilib.widget.ErrorView;
import me.ele.star.comuilib.widget.CustomToast;
import me.ele.star.pulltorefresh.library.PullToRefreshBase;
import me.ele.star.pulltorefresh.library.PullToRefreshListView;
import me.ele.star.router.web.UrlRouter;
import me.ele.star.waimaihostutils.base.controller.DataSetController;
import me.ele.star.waimaihostutils.base.mvp.pulltorefresh.MVPPullToRefreshListFragment;
import me.ele.star.waimaihostutils.event.MessageEvent;
import me.ele.star.waimaihostutils.GotoLoginDialogActivity;
import app.network.UserSession;
import me.ele.star.waimaihostutils.net.callback.HttpCallBack;
import me.ele.star.waimaihostutils.stat.ExposeUtils;
import me.ele.star.waimaihostutils.stat.ExposureInfo;
import me.ele.star.waimaihostutils.stat.StatUtils;
import me.ele.star.waimaihostutils.utils.LifecycleUtils;
import me.ele.star.waimaihostutils.utils.NetworkUtils;
import me.ele.star.waimaihostutils.utils.StringUtils;
import me.ele.star.waimaihostutils.utils.Utils;
import me.ele.star.waimaihostutils.widget.FloatingImageView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The presenter owns the data set controller whose list the adapter reads directly.
 * ReadyForPullStart lets an outer container ask whether this list is scrolled to its top before it
 * starts its own pull.
 */
public class ShopListSingleFragment extends MVPPullToRefreshListFragment<ShopListSingleInterface, ShopListSinglePresenter> implements
        ShopListSingleInterface, ShopListScrollView.ReadyForPullStart {
    /**
     * A title equal to any entry here makes isSubTitleShow return false, which hides the header
     * subtitle. getTitleString returns the first entry when the taste is the selected parent
     * classify itself, so that case always hides the subtitle.
     */
    public static final String[] SUB_TITLE_UNSHOW = new String[]{"\u5168\u90e8", "\u9910\u996e"};

    @Override
    public ShopListSinglePresenter createPresenter() {
        return new ShopListSinglePresenter();
    }

    @Override
    public String getCurrentReference() {
        // onResume passes this null as the current reference in its page stat.
        return null;
    }

    /**
     * Row kinds returned by ShopItemModel.getType and used as adapter view types;
     * ITEM_TYPE_TOTAL_COUNT is returned by getViewTypeCount, so every row type must stay below it.
     * Shop, cate-guide and dummy-bottom rows are marked this way.
     */
    public static final int ITEM_TYPE_SHOP_LIST = 0;
    public static final int ITEM_TYPE_SHOP_RANK = 1;
    public static final int ITEM_TYPE_DUMMY_CATE_GUIDE = 2;
    public static final int ITEM_TYPE_DUMMY_BTM = 3;
    public static final int ITEM_TYPE_TOTAL_COUNT = 4;
    protected ShopListParams mParams;
    /**
     * Set by updateData when parameters arrive before mListView exists; onCreateView then posts
     * the presenter setup and first refresh and clears it.
     */
    private boolean needGetDataInCreateView = false;
    private String mHeaderId = "";
    private Context mContext;
    private RelativeLayout mContainer;
    private ShopListSingleListView mListView;
    private GiftView mGiftView;
    private BubbleInfoTask mTask;
    private ShopListSingleHeaderView mShopListHeaderView;
    private HomeFilterBar mFilterBar;
    private ShopFilterView mShopFilterView;
    private View mGrayBgView;
    private LinearLayout mFilterSuspensionLayout;
    private RelativeLayout mFilterLayout;
    private List<HomeModel.CateGuide> mCateGuideList;
    private HomeModel.EightEntry mEightEntry;
    private String mJingangId;
    private CustomToast mNetTipToast;
    /**
     * True from a touch-scroll or fling state until the list goes idle; handleFilterView only
     * relocates the bar while this or isMoveState is true.
     */
    private boolean isScrolling = false;
    float headViewOrigin = -1;
    /**
     * Counts onScroll calls so exposure stats are sent on every fifth call, not on every frame.
     */
    int execTime = 0;
    /**
     * Idle restarts the banner and restores the gift button; touch-scroll and fling stop the
     * banner and dim the gift. Only touch-scroll also closes any open long-press layouts, with
     * animation.
     */
    private AbsListView.OnScrollListener mShopListScrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            switch (scrollState) {
                case SCROLL_STATE_IDLE:
                    if (mGiftView != null) {
                        mGiftView.normalView();
                    }
                    mShopListHeaderView.startBanner();
                    isScrolling = false;
                    break;
                case SCROLL_STATE_TOUCH_SCROLL:
                    mShopListHeaderView.stopBanner();
                    if (mGiftView != null) {
                        mGiftView.alpahView();
                    }
                    dismissLongPressResponseLayout(true);

                    isScrolling = true;
                    break;
                case SCROLL_STATE_FLING:
                    mShopListHeaderView.stopBanner();
                    if (mGiftView != null) {
                        mGiftView.alpahView();
                    }
                    isScrolling = true;
                    break;
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // \u6253\u70b9\u6570\u636e\u6bcf5\u6b21onScroll\u4e0a\u4f20\u4e00\u6b21
            execTime++;
            // Exposure work is batched: on the fifth call, the visible shop range and the banner
            // visibility are reported and the counter restarts. Filter bar placement still runs on
            // every call below.
            if (execTime == 5) {
                addEyeBallData(firstVisibleItem, visibleItemCount);
                execTime = 0;
                statIsBannerExpose();
            }
            handleFilterView();
        }
    };

    /**
     * Moves mFilterLayout between the header's own slot and mFilterSuspensionLayout, a pinned
     * overlay, by comparing their screen Y. Once the header slot's top reaches or passes the
     * overlay's top, the bar moves into the overlay so it stays on screen; when the slot comes
     * back below, the bar returns. Example: overlay at y=200 and header slot at y=300 leaves the
     * bar in the header; scrolling the slot to y=180 moves it to the overlay. Nothing happens
     * unless the base class's forground flag is set and the user is scrolling or dragging.
     */
    private void handleFilterView() {
        if (!forground)
            return;
        if (mFilterLayout != null && mShopListHeaderView != null) {
            ViewGroup filterSuspensionLayout = mShopListHeaderView.getFilterSuspensionLayout();
            if (filterSuspensionLayout != null) {
                float filterTop = Utils.getScreenY(filterSuspensionLayout);
                float suspensionTop = Utils.getScreenY(mFilterSuspensionLayout);

                if (isScrolling || isMoveState) {
                    if (filterTop <= suspensionTop) {
                        // A child in the header slot means the bar is still there, so the move
                        // happens only once per crossing.
                        if (filterSuspensionLayout.getChildCount() > 0) {
                            filterSuspensionLayout.removeView(mFilterLayout);
                            mFilterSuspensionLayout.addView(mFilterLayout);
                            isBarInHeader = false;
                        }
                    } else if (filterTop > suspensionTop) {
                        // Both checks make sure the bar has left the header before it is added
                        // back, so a view that already has a parent is never added again.
                        if (!isBarInHeader && filterSuspensionLayout.getChildCount() == 0) {
                            mFilterSuspensionLayout.removeView(mFilterLayout);
                            filterSuspensionLayout.addView(mFilterLayout);
                            isBarInHeader = true;
                        }
                    }
                }
            }
        }
    }

    /**
     * Where mFilterLayout currently lives; it starts true because the header view is built with
     * the bar inside it.
     */
    private boolean isBarInHeader = true;
    /**
     * Follows raw touch events from the list: true after ACTION_MOVE until UP or CANCEL. This lets
     * handleFilterView act during drags that have not changed the scroll state.
     */
    private boolean isMoveState = false;
    private ShopListSingleListView.TouchMoveListener mTouchMoveListener = new ShopListSingleListView.TouchMoveListener() {

        @Override
        public void touchMoveListener(MotionEvent motionEvent) {
            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    isMoveState = false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    isMoveState = true;
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    isMoveState = false;
                    break;
            }
        }
    };

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The activity is kept as the context for the adapter's rows and for the exposure
        // visibility bounds.
        mContext = activity;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration pairs with the unregister in onDestroy; events are delivered to onEvent.
        EventBus.getDefault().register(this);
    }

    /**
     * True when the current taste and promotion equal those of the eight-entry filter. When there
     * is no eight entry, they are compared with the activity intent's "taste" and "promotion"
     * extras instead. Any exception, such as a null filter or activity, is caught and gives false.
     * onEvent uses this on login to decide whether to request bubble info.
     */
    @Override
    public boolean isOriginalEightEntryState() {
        try {
            if (mEightEntry != null && Utils.isEqual(mEightEntry.getFilter().getTaste(), mParams.getTaste()) &&
                    Utils.isEqual(mEightEntry.getFilter().getPromotion(), mParams.getPromotion())) {
                return true;
            } else if (mEightEntry == null && Utils.isEqual(getActivity().getIntent().getStringExtra("taste"), mParams.getTaste()) &&
                    Utils.isEqual(getActivity().getIntent().getStringExtra("promotion"), mParams.getPromotion())) {
                return true;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mShopListHeaderView != null) {
            mShopListHeaderView.startBanner();
        }
        // The page stat and the reset of the manager's rank string happen only when the base class
        // reports this fragment as the visible one.
        if (checkVisibleFragment()) {
            StatUtils.sendPageStat(getCurrentReference(), getLastReference(), "ready", "");
            WMCPCManager.getInstance().setCurrentRankStr("");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mShopListHeaderView != null) {
            mShopListHeaderView.stopBanner();
        }
        //\u9875\u9762\u9690\u85cf\u4e0a\u62a5\u66dd\u5149\u4fe1\u606f
        StatExposeManager.getInstance().getShopListExposeModule().sendStatShopList();
        // Long-press layouts are closed without animation because the page is going away.
        dismissLongPressResponseLayout(false);
    }

    /**
     * Duration in ms of the filter panel's show and hide animators.
     */
    private static final int SHOW_FILTER_TIME = 200;
    /**
     * Used both as the smooth-scroll duration in scrollTabBarToTop and as the delay
     * FilterOnClickListener waits before running the wrapped click.
     */
    private static final int SMOOTH_SCROLL_TIME = 300;

    /**
     * The listener is told each time the list view finishes a refresh, through
     * notifyRefreshComplete.
     */
    public ShopListSingleFragment(RefreshListener mRefreshListener) {
        this.mRefreshListener = mRefreshListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view tree is built once and kept in mViewGroup; later calls reuse it and skip this
        // setup, so listeners are attached only once.
        if (mViewGroup == null) {
            mViewGroup = (ViewGroup) inflater.inflate(R.layout.shop_list_single_fragment, null, false);
            mContainer = (RelativeLayout) mViewGroup.findViewById(R.id.below_container);
            mFilterSuspensionLayout = (LinearLayout) mViewGroup.findViewById(R.id.filter_suspension_layout);
            headViewOrigin = Utils.getScreenY(mContainer);
            mShopListHeaderView = new ShopListSingleHeaderView(getActivity());
            // The filter layout and filter bar belong to the header view; mFilterLayout is the
            // piece handleFilterView and processOnFilterItemClick move in and out of the overlay.
            mFilterLayout = mShopListHeaderView.getFilterLayout();
            mFilterBar = mShopListHeaderView.getHomeFilterBar();
            mShopFilterView = (ShopFilterView) mViewGroup.findViewById(R.id.shop_list_filter_new);
            mShopFilterView.setwhereToUse(1);
            setFilterBarListener(mFilterBar);
            mGrayBgView = mViewGroup.findViewById(R.id.shop_single_gray_bg_view);
            mListView = (ShopListSingleListView) mViewGroup.findViewById(R.id.list);
            mListView.setTouchMoveListener(mTouchMoveListener);
            // \u8bbe\u7f6e\u5217\u8868\u4e0d\u652f\u6301\u4e0b\u62c9\u5237\u65b0
            mListView.setMode(PullToRefreshBase.Mode.DISABLED);
            mListView.setOnScrollListener(mShopListScrollListener);
            // The list's refresh completion is passed on to mRefreshListener.
            mListView.setOnRefreshCompleteListener(new ShopListSingleListView.OnRefreshCompleteListener() {
                @Override
                public void onRefreshComplete() {
                    notifyRefreshComplete();
                }
            });
            mGiftView = (GiftView) mViewGroup.findViewById(R.id.gift_bt);
            // The gift button floats over the list; it dims while dragged and is restored when the
            // drag ends.
            mGiftView.setContainerView(mListView);
            mGiftView.setDragStatusListener(new FloatingImageView.DragStatusListener() {

                @Override
                public void onDraging() {
                    mGiftView.alpahView();
                }

                @Override
                public void onDragDone() {
                    mGiftView.normalView();
                }
            });
            mGiftView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The gift needs a login; if the user is not logged in, the click only starts
                    // login. With data, the button is hidden first when its data asks to be
                    // dismissed on click, then its URL is routed.
                    if (LocationHelper.isLogin()) {
                        if (mGiftView.getData() != null) {
                            if (mGiftView.getData().clickDismiss()) {
                                mGiftView.setVisibility(View.GONE);
                            }
                            UrlRouter.route(mGiftView.getUrl(), getActivity());
                        }
                    } else {
                        LocationHelper.login(getActivity());
                    }
                }
            });
            // Parameters came in before the view existed. The posted runnable queues the presenter
            // setup and first refresh behind the rest of the view creation.
            if (needGetDataInCreateView) {
                mViewGroup.post(new Runnable() {
                    @Override
                    public void run() {
                        // The flag is checked again and cleared inside the runnable, so the
                        // deferred setup runs at most once.
                        if (needGetDataInCreateView) {
                            needGetDataInCreateView = false;
                            mPresenter.setEightEntry(mEightEntry);
                            mPresenter.setJingangId(mJingangId);
                            mPresenter.setParams(mParams);
                            mPresenter.setHeaderId(mHeaderId);
                            mPresenter.initController();
                            refreshDataSet(true);
                        }
                    }
                });
            }
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Every bar button is wrapped in FilterOnClickListener, which debounces clicks and scrolls the
     * bar to the top before running the handler.
     */
    private void setFilterBarListener(HomeFilterBar shopListFilterBar) {
        if (shopListFilterBar != null) {
            shopListFilterBar.setSortbyClickListener(new FilterOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The sort dropdown opens only while no panel animation is running. The panel
                    // first gets the current params so it shows the active sort, and checkSortBy
                    // decides whether it opens at all.
                    if (mShopFilterView != null && mAnimEndFlag) {
                        mShopFilterView.setParams(mParams);
                        mShopFilterView.updataShotby();
                        if (mShopFilterView.checkSortBy()) {
                            StatUtil.trackView(getActivity(), v, "Button_DropDownComprehensiveSorting", null);
                            performSortByShowAnim();
                        }
                    }
                }
            }));

            shopListFilterBar.setSortBySalesListener(new FilterOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The sales, distance and star toggles change params through ShopFilterView
                    // and reload at once. They need a network (checkoutNet shows a toast
                    // otherwise) and close any open panel first.
                    if (mShopFilterView != null && checkoutNet()) {
                        if (mShopFilterView.isFilterViewShowing()) {
                            mShopFilterView.hideFilterViews();
                        }
                        // Sales excludes classify and distance, and the comprehensive sort
                        // highlight is the inverse of sales: with sales on, sort-by is off.
                        shopListFilterBar.selectClassify(false);
                        shopListFilterBar.selectSortByDistance(false);
                        shopListFilterBar.setSortByText("\u7efc\u5408\u6392\u5e8f");
                        boolean isSelect = mShopFilterView.checkSortbySales();
                        shopListFilterBar.selectSortby(!isSelect);
                        shopListFilterBar.selectSortBySales(isSelect);
                        // When the toggle leaves no sortby in params, the filter view's sort state
                        // is refreshed before the reload.
                        if (StringUtils.isEmpty(mParams.getSortby())) {
                            mShopFilterView.updataShotby();
                        }
                        refreshDataSet(true);
                        if (isSelect) {
                            StatUtil.trackView(getActivity(), v, "Button_Sorting_SalesVolume", null);
                        }
                    }
                }
            }));

            shopListFilterBar.setSortByDistanceListener(new FilterOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (mShopFilterView != null && checkoutNet()) {
                        if (mShopFilterView.isFilterViewShowing()) {
                            mShopFilterView.hideFilterViews();
                        }
                        // Same pattern as sales, with distance as the exclusive choice; here the
                        // distance highlight is set after the sortby check.
                        shopListFilterBar.selectClassify(false);
                        shopListFilterBar.selectSortBySales(false);
                        shopListFilterBar.setSortByText("\u7efc\u5408\u6392\u5e8f");
                        boolean isSelect = mShopFilterView.checkSortbyDistance();
                        shopListFilterBar.selectSortby(!isSelect);
                        if (StringUtils.isEmpty(mParams.getSortby())) {
                            mShopFilterView.updataShotby();
                        }
                        shopListFilterBar.selectSortByDistance(isSelect);
                        refreshDataSet(true);
                        if (isSelect) {
                            StatUtil.trackView(getActivity(), v, "Button_Sorting_Distance", null);
                        }
                    }
                }
            }));

            shopListFilterBar.setStarSelectListener(new FilterOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mShopFilterView != null && checkoutNet()) {
                        if (mShopFilterView.isFilterViewShowing()) {
                            mShopFilterView.hideFilterViews();
                        }
                        // The star toggle does not clear the other sort buttons; it is combined
                        // with them. A click stat is sent only when it is turned on.
                        boolean isSelect = mShopFilterView.checkStarSelect();
                        shopListFilterBar.selectStarSelect(isSelect);
                        refreshDataSet(true);
                        if (isSelect) {
                            StatUtil.trackView(getActivity(), v, "Button_Sorting_StarElection", null);
                            StatUtils.sendStatistic("jingang.sortbtn.xingxuan", "click");
                        }
                    }
                }
            }));

            shopListFilterBar.setWelfareClickListener(new FilterOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The welfare dropdown follows the sort dropdown's rules, but its animation
                    // height comes from the welfare view.
                    if (mShopFilterView != null && mAnimEndFlag) {
                        if (mShopFilterView.checkWelfareGroup()) {
                            StatUtil.trackView(getActivity(), v, "BButton_DropDownFilter", null);
                            performWelfareShowAnim();
                        }
                    }
                }
            }));
            // Item clicks in the panel are handled only while a network is present; the result
            // goes to processOnFilterItemClick.
            mShopFilterView.setOnFilterItemClickListener(new ShopFilterView.OnFilterItemClickListener() {

                @Override
                public void OnFilterItemClick(View v, int type, int index, String charSequence) {
                    if (checkoutNet()) {
                        processOnFilterItemClick(v, type, index, charSequence);
                    }
                }

                @Override
                public void OnBDExpBtnClick(boolean isenable) {
                }
            });

            mShopFilterView.setOnFilterListShowHideListener(new ShopFilterView.OnFilterListShowHideListener() {
                @Override
                public void OnFilterListShow() {

                }

                @Override
                public void OnFilterListHide() {

                }

                // The panel asks to be closed; the close goes through hideFilterAnim so the bar
                // state and the animation flags stay in step.
                @Override
                public void filterListNeedHide() {
                    hideFilterAnim();
                }
            });
        }
    }

    /**
     * Puts the bar back to its default look: only comprehensive sort selected, with its fixed
     * label.
     */
    public void clearBarState() {
        if (mFilterBar != null) {
            mFilterBar.selectClassify(false);
            mFilterBar.selectSortby(true);
            mFilterBar.setSortByText("\u7efc\u5408\u6392\u5e8f");
            mFilterBar.selectSortByDistance(false);
            mFilterBar.selectSortBySales(false);
        }
    }

    /**
     * Sets each bar button's selected state from mParams so the bar matches the params after a
     * reload or a panel close. The sort label is reset only for an empty, "sort_comprehensive" or
     * "auto" sortby. Any other sort keeps the label that processOnFilterItemClick set from the
     * chosen item.
     */
    private void setTitleBarState() {
        if (mParams != null) {
            if (!mParams.isSoryByEmpty()) {
                if (TextUtils.isEmpty(mParams.getSortby()) ||
                        "sort_comprehensive".equals(mParams.getSortby()) ||
                        "auto".equals(mParams.getSortby())) {
                    mFilterBar.setSortByText("\u7efc\u5408\u6392\u5e8f");
                }
                mFilterBar.selectSortby(true);
            } else {
                mFilterBar.selectSortby(false);
            }

            if (mParams.isSortByDistance()) {
                mFilterBar.selectSortByDistance(true);
            } else {
                mFilterBar.selectSortByDistance(false);
            }

            if (mParams.isSortBySales()) {
                mFilterBar.selectSortBySales(true);
            } else {
                mFilterBar.selectSortBySales(false);
            }
            if (mParams.isSelectStar()) {
                mFilterBar.selectStarSelect(true);
            } else {
                mFilterBar.selectStarSelect(false);
            }
            if (!StringUtils.isEmpty(mParams.getPromotion())) {
                mFilterBar.selectWelfare(true);
            } else {
                mFilterBar.selectWelfare(false);
            }
        }
    }

    public void setBarClose() {
        hideFilterAnim();
    }

    /**
     * Computes how far the filter layout sits below this fragment's top and smooth-scrolls the
     * list by that amount. Example: fragment top 100, bar at 460 scrolls 360 px and returns true;
     * a bar at or above 100 returns false and nothing scrolls. When it returns true, the caller
     * delays the click by SMOOTH_SCROLL_TIME.
     */
    public boolean scrollTabBarToTop() {
        final int top = Utils.getScreenY(mViewGroup);
        int commonTop = Utils.getScreenY(mFilterLayout) - top;
        if (commonTop > 0) {
            mListView.getRefreshableView().smoothScrollBy(commonTop, SMOOTH_SCROLL_TIME);
        }

        return commonTop > 0 ? true : false;
    }

    /**
     * If the bar is pinned in the overlay (the overlay has one child), it is put back into the
     * header slot and isBarInHeader is flipped. Type 1, a sort choice, also copies the chosen text
     * to the bar's sort label. Types 1 and 2 then reload through refreshParams; other types do
     * nothing.
     */
    private void processOnFilterItemClick(View v, int type, int index, String charSequence) {
        if (mViewGroup != null && mFilterLayout != null && mShopListHeaderView != null) {
            ViewGroup filterSuspensionLayout = mShopListHeaderView.getFilterSuspensionLayout();
            if (filterSuspensionLayout != null) {
                if (mFilterSuspensionLayout.getChildCount() == 1) {
                    mFilterSuspensionLayout.removeView(mFilterLayout);
                    filterSuspensionLayout.addView(mFilterLayout);
                    isBarInHeader = isBarInHeader ? false : true;
                }
            }
        }

        switch (type) {
            case 1:
                mFilterBar.setSortByText(charSequence);
                refreshParams(mParams);
                break;
            case 2:
                refreshParams(mParams);
                break;
            default:
                break;
        }
    }

    @Override
    public void onViewCreated() {
        super.onViewCreated();
        // Lets the base class's loading view take touch events while it is shown.
        setLoadingViewCanInterceptTouchEvent(true);
    }

    /**
     * The star button shows only when the first extend_search entry has type "star_search". Its
     * show stat is sent each time this runs with that entry, which is once per refresh.
     */
    private void setData(ShopListModel.ShopFilter shopFilter) {
        if (mShopFilterView != null) {
            mShopFilterView.setData(shopFilter);
            boolean hasStarSearch = (shopFilter.getExtend_search() != null && shopFilter.getExtend_search().size() > 0 && "star_search".equals(shopFilter.getExtend_search().get(0).getType())) ? true : false;
            mFilterBar.isStarSelectVisible(hasStarSearch);
            if (hasStarSearch) {
                StatUtils.sendStatistic("jingang.sortbtn.xingxuan", "show");
            }
        }
    }

    /**
     * One exposure object is reused for all batches; setVisibleRange overwrites its range each
     * time.
     */
    private ExposureInfo exposeViewModel = new ExposureInfo();

    /**
     * Reports the visible range along with the whole data list and the model's shop-list test
     * value to the shop-list exposure module; it does nothing while there is no controller.
     */
    private void addEyeBallData(int firstVisibleItem, int visibleItemCount) {
        if (getDataSetController() == null)
            return;
        ExposeUtils.setVisibleRange(exposeViewModel, firstVisibleItem, visibleItemCount);
        StatExposeManager.getInstance().getShopListExposeModule().addStatShopListShop(getDataSetController().getData(), exposeViewModel,
                getDataSetController().getTaskModel().getShoplistTest());
    }

    /**
     * The banner stat is added only on the change from not exposed to exposed. The flag is cleared
     * when the banner leaves the visible band between ExposeUtils' top and bottom. Example: the
     * banner scrolls into view and is counted once; it stays visible with no new count; it scrolls
     * out and back and is counted again.
     */
    private void statIsBannerExpose() {
        // \u6e05\u5355\u9875\u5404\u4e2abanner\u66dd\u5149\u6253\u70b9\u4fe1\u606f\u4e0a\u62a5
        if (mShopListHeaderView.getBanner() != null) {
            if (ExposeUtils.isViewVisible(mShopListHeaderView.getBanner(), ExposeUtils.getVisibleTop(mContext), ExposeUtils.getVisibleBottom(mContext))) {
                if (!StatExposeManager.getInstance().getShopListExposeModule().isShopListBannerExpose()) {
                    StatExposeManager.getInstance().getShopListExposeModule().setShopListBannerExpose(true);
                    mShopListHeaderView.addBannerStatShopList();
                }
                StatExposeManager.getInstance().getShopListExposeModule().setShopListBannerExpose(true);
            } else {
                StatExposeManager.getInstance().getShopListExposeModule().setShopListBannerExpose(false);
            }
        }
    }

    /**
     * The adapter reads rows straight from the controller's list, so rows added there (cate guide,
     * rank, dummy bottom) show up after notifyDataSetChanged without copying.
     */
    @Override
    public DataSetAdapter<ShopListModel, ShopItemView, ShopItemModel> initAdapter() {
        return new DataSetAdapter<ShopListModel, ShopItemView, ShopItemModel>(
                mContext, getDataSetController()) {
            @Override
            public ShopItemModel getItem(int position) {
                return ShopListSingleFragment.this.getDataSetController().getData().get(position);
            }

            @Override
            public int getItemViewType(int position) {
                return getItem(position).getType();
            }

            @Override
            public int getViewTypeCount() {
                return ITEM_TYPE_TOTAL_COUNT;
            }

            @Override
            public int getCount() {
                return ShopListSingleFragment.this.getDataSetController().getData().size();
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                final int itemViewType = getItemViewType(position);
                // The dummy bottom row is as tall as the list, so it fills the screen; its tag
                // keeps that height.
                if (itemViewType == ITEM_TYPE_DUMMY_BTM) {
                    if (convertView == null || !(convertView instanceof ShopListBtmPaddingView)) {
                        convertView = new ShopListBtmPaddingView(mContext);
                        AbsListView.LayoutParams lp = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, mListView.getHeight());
                        convertView.setTag(lp.height);
                        convertView.setLayoutParams(lp);
                    }

                    // When the placeholder is the only row, there are no shops. Clicking it clears
                    // the promotion in the parent and in mParams and reloads. Otherwise the error
                    // view gets the no-shop tip instead.
                    if (ShopListSingleFragment.this.getDataSetController().getData().size() == 1) {
                        ((ShopListBtmPaddingView) convertView).setOnClearListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                Object parent = getParentFragment();
                                if (parent instanceof ShopListFragment) {
                                    ((ShopListFragment) parent).clearPromotion();
                                }
                                mParams.setPromotion("");
                                refreshDataSet(true);
                            }
                        });
                    } else {
                        mErrorView.setStatus(ErrorView.ErrorStaus.SHOWTIP_NO_SHOP);
                    }
                } else if (itemViewType == ITEM_TYPE_DUMMY_CATE_GUIDE) {
                    // A recycled view is reused only when it is already the expected class;
                    // otherwise a new one is made.
                    if (convertView == null || !(convertView instanceof GuessWhatUWant)) {
                        convertView = new GuessWhatUWant(mContext);
                    }
                    ((GuessWhatUWant) convertView).setData(mCateGuideList);
                } else if (itemViewType == ITEM_TYPE_SHOP_RANK) {
                    // Rank data comes from the "home_rank_ext" extra that processShopRank put on
                    // the row.
                    if (convertView == null) {
                        convertView = new HomeRankView(getActivity(), 1);
                    }
                    if (convertView instanceof HomeRankView) {
                        final HomeHotModel.RankPosition data = (HomeHotModel.RankPosition) ShopListSingleFragment.this.getDataSetController().getData().get(position).getExt("home_rank_ext");
                        ((HomeRankView) convertView).setData(data);
                    }
                } else {
                    // Every other type is drawn as a shop row; a recycled ShopItemView is rebound
                    // with its position and model.
                    ShopItemView shopItemView;
                    if (convertView instanceof ShopItemView) {
                        shopItemView = (ShopItemView) convertView;
                    } else {
                        shopItemView = createView(mContext);
                    }
                    shopItemView.setmPosition(position);
                    shopItemView.setItemModel(ShopListSingleFragment.this.getDataSetController().getData().get(position), position);
                    convertView = shopItemView;
                }
                return convertView;
            }

            @Override
            public ShopItemView createView(Context context) {
                return createItemView(getActivity());
            }
        };
    }

    /**
     * Each shop row gets item type 2 before it is bound.
     */
    public ShopItemView createItemView(Context context) {
        ShopItemView shopItemView = new ShopItemView(context);
        shopItemView.setItemType(2);
        return shopItemView;
    }

    @Override
    public PullToRefreshListView getListView() {
        return mListView;
    }

    /**
     * Rebuilds the page after the first page loads. Without a task model, it shows the no-shop tip
     * and stops. Otherwise: parent filter data, bar state and header are updated; a cate-guide row
     * is appended when present; the end-of-list footer is shown when the page holds every shop;
     * gift and header are set up; the base refresh runs; the parent's error view is hidden; the
     * taste list, rank key, filter panel and subtitle are updated; and bar placement is redone
     * after layout.
     */
    @Override
    public void onRefreshComplete(Object result) {
        if (mErrorView != null) {
            mErrorView.setVisibility(View.GONE);
        }
        if (!mParams.isNoPromotion()) {
            mErrorView.setStatus(ErrorView.ErrorStaus.SHOWTIP_NO_SHOP);
        }
        ShopListModel data = getDataSetController().getTaskModel();
        if (data == null) {
            mErrorView.setStatus(ErrorView.ErrorStaus.SHOWTIP_NO_SHOP);
            return;
        }
        updateParentFilterData(data);
        setTitleBarState();
        processHeaderData(data);
        // Counted before the cate-guide row is appended, so it compares only shops with the total.
        // Example: total 12 with 12 loaded gives the no-more footer even though the list then
        // holds 13 rows.
        int size = getDataSetController().getDataSize();//\u5df2\u67091\u9875\u7684\u7ed3\u679c\u6570
        mCateGuideList = null;
        if (Utils.isNotEmpty(data.getCateGuide())) {//\u6709\u731c\u4f60\u60f3\u8981
            mCateGuideList = data.getCateGuide();
            getDataSetController().getData().add(new ShopItemModel(ITEM_TYPE_DUMMY_CATE_GUIDE));
        }

        if (getDataSetController().getTaskModel() != null) {
            if (size == data.getTotal()) {//\u4e0b\u4e00\u9875\u6ca1\u6709\u66f4\u591a\u7684\u6570\u636e
                /**
                 * \u9690\u85cfloading\u89c6\u56fe
                 */
                super.onLoadDataDone();
                showLoadingMore(true);
                showNoMoreData(R.string.no_more_shop_tips);
            }
            processGift(data);
        }
        if (mListView.getHeaderViewsCount() == 0) {
            mListView.addHeaderView(mShopListHeaderView);
        }
        super.refreshComplete();
        // A dummy bottom row at the end means the page shows the empty placeholder, so the loading
        // footer is hidden.
        if (getDataSetController().getData().get(getDataSetController().getData().size() - 1).getType() == ITEM_TYPE_DUMMY_BTM) {//\u65e0\u66f4\u591a\u5e97\u94fa
            showLoadingMore(false);
        }
        //\u9690\u85cf\u9884\u52a0\u8f7d\u9875\u9762
        if (getParentFragment() != null && getParentFragment() instanceof ShopListFragment) {
            ((ShopListFragment) getParentFragment()).hideErrorView();
        }

        // The rank key is stored here; processShopRank later reads the presenter's taste list
        // model to place rank rows.
        mPresenter.getTasteList();
        mPresenter.setRankRandomKey(data.getRankRandomKey());

        if (data.getShopFilter() != null) {
            ShopListModel.ShopFilter shopFilter = data.getShopFilter();
            setData(shopFilter);
        }

        // The subtitle comes from the classify name matching the taste, and falls back to the
        // parent's title. Titles that are empty or listed in SUB_TITLE_UNSHOW hide it; otherwise
        // it shows with the total shop count.
        String title = getTitleString(mParams.getTaste(), data.getShopFilter());
        if (!TextUtils.isEmpty(title)) {
            if (isSubTitleShow(title)) {
                setSubTitleState(true, title, data.getTotal());
            } else {
                setSubTitleState(false, "", 0);
            }
        } else {
            if (getParentFragment() != null && getParentFragment() instanceof ShopListFragment) {
                title = ((ShopListFragment) getParentFragment()).getTitle();
                if (isSubTitleShow(title)) {
                    setSubTitleState(true, title, data.getTotal());
                } else {
                    setSubTitleState(false, "", 0);
                }
            }
        }

        if (mShopListHeaderView != null) {
            // After the header's next layout, bar placement is checked again against the new
            // header height; the listener removes itself so it runs once.
            mShopListHeaderView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    mShopListHeaderView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    handleFilterView();
                }
            });
        }
    }

    /**
     * False for empty titles and for any title in SUB_TITLE_UNSHOW; true for the rest.
     */
    private boolean isSubTitleShow(String title) {
        if (!TextUtils.isEmpty(title)) {
            for (int i = 0; i < SUB_TITLE_UNSHOW.length; i++) {
                if (title.equals(SUB_TITLE_UNSHOW[i])) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Uses the parent's selected classify index to look up a classify in the filter. If the taste
     * equals that classify's id, the first SUB_TITLE_UNSHOW string is returned; if it equals a
     * child's id, the child's name is returned; otherwise "". Example: classify id 5 with children
     * 51 and 52: taste "52" gives child 52's name, and taste "5" gives the hidden title.
     */
    private String getTitleString(String taste, ShopListModel.ShopFilter shopFilter) {
        if (TextUtils.isEmpty(taste)) {
            return "";
        }
        int classifyIndex = -1;
        if (getParentFragment() != null && getParentFragment() instanceof ShopListFragment) {
            classifyIndex = ((ShopListFragment) getParentFragment()).getItemTitle();
        }
        if (shopFilter != null && !Utils.isListEmpty(shopFilter.getClassify())
                && classifyIndex >= 0 && classifyIndex < shopFilter.getClassify().size()) {
            ShopFilterModel.Classify classify = shopFilter.getClassify().get(classifyIndex);
            if (String.valueOf(classify.getId()).equals(taste)) {
                return "\u5168\u90e8";
            }
            List<ShopFilterModel.Classify> childClassifies = classify.getChildClassify();
            if (childClassifies != null) {
                for (int i = 0; i < childClassifies.size(); i++) {
                    ShopFilterModel.Classify childClassify = childClassifies.get(i);
                    if (String.valueOf(childClassify.getId()).equals(taste)) {
                        return childClassify.getName();
                    }
                }
            }
        }
        return "";
    }

    /**
     * Old rank rows are removed first, so running this after every page load never doubles them. A
     * rank row is then inserted for each rank position that has a URL and fits inside the current
     * list. Any exception is printed and swallowed.
     */
    @Override
    public void processShopRank() {
        try {
            for (Iterator<ShopItemModel> iterator = getDataSetController().getData().iterator(); iterator.hasNext(); ) {
                ShopItemModel next = iterator.next();
                if (next.getType() == ITEM_TYPE_SHOP_RANK) {
                    iterator.remove();
                }
            }
            int size = getDataSetController().getData().size();

            TasteListModel tasteListModel = mPresenter.getTasteListModel();
            if (tasteListModel == null) {
                return;
            }
            List<HomeHotModel.RankPosition> rankPositions = tasteListModel.getRankPosition();
            if (rankPositions == null || rankPositions.size() == 0) {
                return;
            }
            for (int i = 0; i < rankPositions.size(); i++) {
                HomeHotModel.RankPosition rankPosition = rankPositions.get(i);
                int rankPositionNum = rankPosition.getRankPosition();
                if (Utils.isEmpty(rankPosition.getRankUrl())) {
                    continue;
                }
                // i is how many rank rows came before this one in rankPositions, so each earlier
                // insert has shifted later positions down by one. Example: 20 rows and rank
                // positions 3 and 8 give inserts at index 3 and then index 9. size was taken
                // after the old rank rows were removed above.
                if (size > 0 && rankPositionNum >= i && size >= rankPositionNum + i) {//\u53ef\u4ee5\u63d2\u5165\u4e0b\u4e00\u4e2a
                    // A new RankPosition is filled in, so the URL and word edits below do not
                    // change the presenter's taste list model.
                    ShopItemModel shopItemModel = new ShopItemModel(ITEM_TYPE_SHOP_RANK);
                    getDataSetController().getData().add(rankPositionNum + i, shopItemModel);
                    HomeHotModel.RankPosition homeRankPosition = new HomeHotModel.RankPosition();
                    homeRankPosition.setRankUrl(rankPosition.getRankUrl());
                    homeRankPosition.setRankPic(rankPosition.getRankPic());
                    homeRankPosition.setRankPosition(rankPosition.getRankPosition());
                    homeRankPosition.setRankWord1(rankPosition.getRankWord1());
                    homeRankPosition.setRankWord2(rankPosition.getRankWord2());
                    homeRankPosition.setRankWord3(rankPosition.getRankWord3());

                    // The URL gets the ids of the rows above this rank row appended.
                    homeRankPosition.setRankUrl(addUrlParams(homeRankPosition.getRankUrl(), rankPositionNum));

                    // The current address is put in front of rank word 1. An address of 5 or more
                    // characters, or a pair whose combined length is over 9, is replaced with a
                    // fixed short string. Example: a 4-char address with a 6-char word gives 10 >
                    // 9, so the fixed string is used. An empty word 1 stays "".
                    String Word1 = getPoiNameFromHome();
                    if (Word1 != null && Word1.length() >= 5) {
                        Word1 = "\u9644\u8fd1";
                    }
                    if (!Utils.isEmpty(homeRankPosition.getRankWord1()) &&
                            !Utils.isEmpty(Word1)) {
                        if (homeRankPosition.getRankWord1().length() + Word1.length() > 9) {
                            Word1 = "\u9644\u8fd1";
                        }
                    }
                    homeRankPosition.setRankWord1(Utils.isEmpty(homeRankPosition.getRankWord1()) ? "" : Word1 + homeRankPosition.getRankWord1());
                    shopItemModel.addExt("home_rank_ext", homeRankPosition);
                }
            }
            notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private String getPoiNameFromHome() {
        return LocationHelper.getAddress();
    }

    /**
     * Builds a JSON object {"shopIds":[...]} from the first rankPosition rows and appends it as
     * the pageData parameter. It returns null when the list is shorter than rankPosition. Example:
     * rankPosition 3 takes the ids at index 0 to 2. For the second and later rank rows, those
     * leading rows include earlier inserted rank rows.
     */
    private String addUrlParams(String rankUrl, int rankPosition) {
        ArrayList<ShopItemModel> data = getDataSetController().getData();
        if (data.size() < rankPosition) {
            return null;
        }

        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < rankPosition; i++) {
            ShopItemModel shopItemModel = data.get(i);
            if (shopItemModel != null)
                jsonArray.put(shopItemModel.getShopId());
        }

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("shopIds", jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return rankUrl + "&pageData=" + jsonObject.toString();
    }

    /**
     * The parent gets the full model so its own filter controls match this page's results.
     */
    private void updateParentFilterData(ShopListModel data) {
        Fragment parentFragment = getParentFragment();
        if (parentFragment instanceof ShopListFragment) {
            ((ShopListFragment) parentFragment).updateFilterData(data);
        }
    }

    /**
     * The tag listener is set again on each refresh together with the header data.
     */
    private void processHeaderData(ShopListModel data) {
        mShopListHeaderView.setData(data, mJingangId, mHeaderId);
        mShopListHeaderView.setOnClassifyTagUpdateListener(mClassifyTagListener);
    }

    /**
     * A tag change is written into mParams and reloaded; refreshParams keeps this tag id when it
     * replaces mParams.
     */
    private ShopListTagHeader.OnTagUpdateListener mClassifyTagListener = new ShopListTagHeader.OnTagUpdateListener() {
        @Override
        public void onTagUpdate(String tagId) {
            mParams.setTagId(tagId);
            refreshDataSet(true);
        }
    };

    /**
     * The gift button is hidden first each time; it gets bubble data only when the bubble should
     * show and has an image link.
     */
    private void processGift(ShopListModel data) {
        if (data != null) {
            ShopListModel.BubbleDetail bubbleDetail = data.getBubbleDetail();
            mGiftView.setVisibility(View.GONE);
            if (bubbleDetail != null && bubbleDetail.showBubble() && !TextUtils.isEmpty(bubbleDetail.getImgLink())) {
                mGiftView.setData(bubbleDetail);
            }
        } else {
            mGiftView.setVisibility(View.GONE);
            mGiftView.setData(null);
        }
    }

    @Override
    public void onRefreshFail(Object result) {
        super.onRefreshFail(result);
    }

    @Override
    public void onLoadNextFail(Object result) {
        super.onLoadNextFail(result);
    }

    /**
     * On the last page, the last-item listener is removed so no further page load starts. Rank
     * rows are then rebuilt over the longer list.
     */
    @Override
    public void onLoadNextComplete(boolean haveNextPage, Object result) {
        super.onLoadNextComplete(haveNextPage, result);
        if (!haveNextPage) {
            getListView().setOnLastItemVisibleListener(null);
            showLoadingMore(true);
            showNoMoreData(R.string.no_more_shop_tips);
        }
        processShopRank();
    }

    /**
     * Handles an empty or exhausted result. Without a promotion, an empty list shows the empty
     * view; otherwise the end-of-list footer shows. With a promotion, the welfare state is
     * updated, the empty view is hidden, and a dummy bottom row is added when there are no shops,
     * so its clear-promotion click is offered. The footer is then set to match and bar placement
     * is redone after layout.
     */
    @Override
    public void onNoDataFound() {
        mErrorView.setVisibility(View.GONE);
        if (getDataSetController() != null) {
            ShopListModel data = getDataSetController().getTaskModel();
            processHeaderData(data);
            processGift(data);
            if (mParams.isNoPromotion()) {
                if (getDataSetController().getDataSize() == 0) {
                    mListView.setEmptyView(mViewGroup.findViewById(R.id.empty_view));
                    mViewGroup.findViewById(R.id.empty_view).setVisibility(View.VISIBLE);
                    notifyDataSetChanged();
                    mListView.onRefreshComplete();
                    dismissLoadingDialog();
                    showNoMoreData(R.string.no_more_shop_tips);
                } else {
                    super.onLoadDataDone();
                    showLoadingMore(true);
                    showNoMoreData(R.string.no_more_shop_tips);
                }
            } else {
                if (mShopFilterView != null) {
                    mShopFilterView.updateWelfareParamNoDateFound();
                }
                mViewGroup.findViewById(R.id.empty_view).setVisibility(View.INVISIBLE);
                mListView.onRefreshComplete();
                super.onLoadDataDone();
                if (getDataSetController().getData() != null) {
                    if (getDataSetController().getDataSize() == 0) {
                        getDataSetController().getData().add(new ShopItemModel(ITEM_TYPE_DUMMY_BTM));
                    }
                    // A last row that is a shop gets the end-of-list footer; a dummy bottom last
                    // row has the footer removed.
                    if (getDataSetController().getData().size() > 0)
                        if (ITEM_TYPE_DUMMY_BTM != getDataSetController().getData().get(getDataSetController().getData().size() - 1).getType()) {
                            if (getListView().getFooterViewsCount() == 0) {
                                getListView().addFooterView(mLoadingMore);
                            }
                            showLoadingMore(true);
                            showNoMoreData(R.string.no_more_shop_tips);
                        } else {
                            if (getListView().getFooterViewsCount() > 0) {
                                getListView().removeFooterView(mLoadingMore);
                            }
                            showLoadingMore(false);
                        }
                    notifyDataSetChanged();
                    if (mShopListHeaderView != null) {
                        mShopListHeaderView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                            @Override
                            public void onGlobalLayout() {
                                mShopListHeaderView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                handleFilterView();
                            }
                        });
                    }
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LifecycleUtils.onPageDestroy();
        EventBus.getDefault().unregister(this);
        // The bubble task is cancelled so its callback does not touch views after destroy.
        if (mTask != null) {
            mTask.cancel();
        }
        if (mShopListHeaderView != null) {
            mShopListHeaderView.destroy();
        }
    }

    /**
     * Login requests bubble info only while filters still match the entry state. A cart change
     * redraws rows, a dislike click animates that row away, and a long-press show records that a
     * layout is open.
     */
    public void onEvent(MessageEvent event) {
        if (event != null) {
            switch (event.getType()) {
                case LOGIN:
                    if (isOriginalEightEntryState()) {
                        requestBubbleInfo();
                    }
                    break;
                case SHOPCART_EVENT:
                    notifyDataSetChanged();
                    break;
                case DISLIKE_BUTTON_CLICK:
                    deleteItemView((ShopItemView) event.getPayload());
                    break;
                case LONG_PRESS_RESPONSE_LAYOUT_SHOW:
                    setLongPressResponseLayoutShow((Boolean) event.getPayload());
                    break;
            }
        }
    }

    /**
     * True while some row may show its long-press layout; dismissLongPressResponseLayout clears it
     * after hiding them.
     */
    boolean isDislikeShow;

    /**
     * Any layouts already open are closed first, so only the new state is recorded.
     */
    public void setLongPressResponseLayoutShow(boolean isShow) {
        dismissLongPressResponseLayout(false);
        isDislikeShow = isShow;
    }

    /**
     * Walks only the list's attached children; rows that are recycled off screen are not touched.
     */
    private void dismissLongPressResponseLayout(boolean isUseAnim) {
        if (isDislikeShow) {
            final int childCount = mListView.getRefreshableView().getChildCount();
            for (int i = 0; i < childCount; i++) {
                if (mListView.getRefreshableView().getChildAt(i) instanceof ShopItemView) {
                    if (isUseAnim) {
                        ((ShopItemView) mListView.getRefreshableView().getChildAt(i)).hideLongPressResponseLayoutWithAnim();
                    } else {
                        ((ShopItemView) mListView.getRefreshableView().getChildAt(i)).hideLongPressResponseLayout();
                    }
                }
            }
            isDislikeShow = false;
        }
    }

    /**
     * The removal animation edits the presenter's data list, the same list the adapter reads.
     */
    private void deleteItemView(View view) {
        new ListViewAnimationHelper(getAdapter(), mPresenter.getDataSetController().getData()).animateRemoval(getListView().getRefreshableView(), view);
    }

    /**
     * An outer pull-to-refresh may start only when this list is scrolled to its very top.
     */
    @Override
    public boolean isReadyForPullStart() {
        return isFirstItemVisible();
    }

    /**
     * An empty adapter counts as at the top. At first visible position 0, the first child's top
     * must not be above the list's top. Past position 0, the first child must be a header view
     * whose top is also not above the list's top. In every other case the answer is false.
     */
    private boolean isFirstItemVisible() {
        final Adapter adapter;
        boolean result = false;
        if (null != mListView) {
            adapter = mListView.getRefreshableView().getAdapter();
            if (null == adapter || adapter.isEmpty()) {
                result = true;
            } else {
                if (mListView.getRefreshableView().getFirstVisiblePosition() < 1) {
                    final View firstVisibleChild = mListView.getRefreshableView().getChildAt(0);
                    if (firstVisibleChild != null) {
                        result = firstVisibleChild.getTop() >= mListView.getRefreshableView().getTop();
                    }
                } else {
                    if (mListView.getRefreshableView().getHeaderViewsCount() >= 1) {
                        View firstVisibleChild = mListView.getRefreshableView().getChildAt(0);
                        if (null != firstVisibleChild) {
                            if (isHeaderView(firstVisibleChild)) {
                                result = !(firstVisibleChild.getTop() < mListView.getRefreshableView().getTop());
                            } else {
                                result = false;
                            }
                        }
                    }
                }
            }

        }
        return result;
    }

    /**
     * Reads the viewType field of AbsListView.LayoutParams by reflection; any reflection failure
     * counts as not a header.
     */
    private boolean isHeaderView(View view) {
        if (null == view) {
            return false;
        }
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp instanceof AbsListView.LayoutParams) {
            try {
                Field field = AbsListView.LayoutParams.class.getDeclaredField("viewType");
                field.setAccessible(true);
                int viewType = (Integer) field.get(lp);
                // -2 \u4e3a\u5217\u8868\u5934\u90e8\u6216\u5c3e\u90e8\u7684viewType
                if (viewType == -2) {
                    return true;
                }
            } catch (Exception e) {
            }
        }
        return false;
    }

    /**
     * A loading dialog covers the request. Success with error number 0 shows the gift only when
     * the bubble detail says so; any other outcome hides it. mTask is kept so onDestroy can cancel
     * it.
     */
    private void requestBubbleInfo() {
        HttpCallBack callback = new HttpCallBack() {
            @Override
            public void onStart(HttpTask task) {
                showLoadingDialog();
            }

            @Override
            public void onSuccess(HttpTask task) {
                dismissLoadingDialog();
                if (mTask.getModel().getErrorNo() == 0) {
                    if (mTask.getModel().getBubbleDetail().showBubble()) {
                        mGiftView.setVisibility(View.VISIBLE);
                    } else {
                        mGiftView.setVisibility(View.GONE);
                    }
                } else {
                    mGiftView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onException(HttpTask task, HttpCallBack.EXCEPTION_TYPE exception_type, Exception exception) {
                dismissLoadingDialog();
                mGiftView.setVisibility(View.GONE);
            }
        };
        mTask = new BubbleInfoTask(getActivity(), callback, mParams);
        mTask.execute();
    }

    /**
     * Works on a clone, so the params object passed in is not shared; if cloning fails, fresh
     * default params are used. The current tag id is carried over before the presenter and filter
     * view get the new object and a reload starts.
     */
    public void refreshParams(ShopListParams params) {
        ShopListParams shopListParams = new ShopListParams();
        try {
            shopListParams = params.clone();
        } catch (CloneNotSupportedException ex) {
            ex.printStackTrace();
        }
        shopListParams.setTagId(mParams.getTagId());
        mParams = shopListParams;
        mPresenter.setParams(mParams);
        mShopFilterView.setParams(mParams);
        refreshDataSet(true);
    }

    /**
     * Stops the banner and any running fling of the list before the base class reloads; the banner
     * starts again when scrolling goes idle or on resume.
     */
    @Override
    public void refreshDataSet(boolean showLoadingDlg) {
        if (mShopListHeaderView != null) {
            mShopListHeaderView.stopBanner();
        }
        Utils.stopScroll(mListView.getRefreshableView());
        super.refreshDataSet(showLoadingDlg);
    }

    public DataSetController<ShopListModel, ShopItemModel> getDataSetController() {
        return mPresenter.getDataSetController();
    }

    private RefreshListener mRefreshListener;

    private void notifyRefreshComplete() {
        if (mRefreshListener != null) {
            mRefreshListener.onRefreshComplete();
        }
    }

    /**
     * Set when updateData decides a reload is needed; cleared before the reload or the deferral.
     */
    boolean needUpdateData = false;

    /**
     * The first call (mParams null) takes all values and initializes the presenter; if the list
     * view does not exist yet, it defers to onCreateView and returns. Later calls compare the
     * jingang id, header id and taste, promotion and sortby, and replace state and reload only
     * when something differs. Example: the same ids and the same three params change nothing, and
     * the filter view just gets the current params again.
     */
    public void updateData(final ShopListFragment.SingleFragmentData data, boolean showLoadingDlg) {
        if (data != null) {
            ShopListParams params = new ShopListParams();
            try {
                // Cloned so later edits to this fragment's params do not reach the parent's data.
                params = data.getParams().clone();
            } catch (CloneNotSupportedException ex) {
                ex.printStackTrace();
            }
            if (mParams == null) {
                needUpdateData = true;
                mEightEntry = data.getEightEntry();
                mJingangId = data.getJingangId();
                mParams = params;
                mHeaderId = data.getHeaderId();
                if (mListView == null) {
                    needUpdateData = false;
                    needGetDataInCreateView = true;
                    return;
                }
                mPresenter.setEightEntry(mEightEntry);
                mPresenter.setJingangId(mJingangId);
                mPresenter.setParams(mParams);
                mPresenter.setHeaderId(mHeaderId);
                mPresenter.initController();
            } else {
                // Comparing by reference first treats two null ids as the same.
                boolean isJingangSame = (mJingangId == data.getJingangId()) || (mJingangId != null && mJingangId.equals(data.getJingangId()));
                boolean isParamsSame = mParams.getTaste().equals(params.getTaste())
                        && mParams.getPromotion().equals(params.getPromotion())
                        && mParams.getSortby().equals(params.getSortby());
                boolean isHeaderSame = (mHeaderId == data.getHeaderId())
                        || (mHeaderId != null && mHeaderId.equals(data.getHeaderId()));
                if (!isJingangSame || !isParamsSame || !isHeaderSame) {
                    needUpdateData = true;
                    mEightEntry = data.getEightEntry();
                    mJingangId = data.getJingangId();
                    mHeaderId = data.getHeaderId();
                    mParams = params;
                }
            }
            if (mShopFilterView != null) {
                mShopFilterView.setParams(mParams);
            }
            if (needUpdateData) {
                needUpdateData = false;
                if (mListView == null) {
                    needGetDataInCreateView = true;
                    return;
                }
                mPresenter.setEightEntry(mEightEntry);
                mPresenter.setJingangId(mJingangId);
                mPresenter.setParams(mParams);
                mPresenter.setHeaderId(mHeaderId);
                mPresenter.initController();
                refreshDataSet(showLoadingDlg);
            }
        }
    }

    /**
     * Becoming visible starts the banner and sends the tag show stat; becoming hidden closes the
     * loading dialog and stops the banner.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (mShopListHeaderView != null) {
                mShopListHeaderView.startBanner();
                mShopListHeaderView.sendTagShowStat();
            }
        } else {
            dismissLoadingDialog();
            if (mShopListHeaderView != null) {
                mShopListHeaderView.stopBanner();
            }
        }
    }

    /**
     * Returns mParams itself, so a caller that changes it changes this fragment's params.
     */
    public ShopListParams getShopListParams() {
        return mParams;
    }

    @Override
    public void setHeaderTasteList(TasteListModel model) {
        if (mShopListHeaderView != null) {
            mShopListHeaderView.setTasteList(model);
        }
    }

    private void setSubTitleState(boolean enable, String title, int shopCount) {
        if (mShopListHeaderView != null) {
            mShopListHeaderView.setSubTitleShowAndText(enable, title, shopCount);
        }
    }

    /**
     * The panel height is known only after layout, so the show animation starts in the filter
     * list's next global layout and the listener removes itself.
     */
    private void performSortByShowAnim() {
        mShopFilterView.getFilterListView().getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                showFilterAnim(mShopFilterView.getFilterListViewHeight());
                mShopFilterView.getFilterListView().getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
        mShopFilterView.getFilterListView().invalidate();
    }

    /**
     * Same as the sort panel, but waits for the whole filter view's layout and uses the welfare
     * view height.
     */
    private void performWelfareShowAnim() {
        mShopFilterView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                showFilterAnim(mShopFilterView.getWelfareFilterViewHeight());
                mShopFilterView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    /**
     * Height of the panel now open, or 0 when closed; the show animation starts from it, and
     * hideFilterAnim resets it to 0.
     */
    private int lastHeight;
    private int mFilterAnimHeight;
    /**
     * True when the panel opens from closed and slides in; false when one open panel is switched
     * to another in place.
     */
    private boolean mNeedScrollViewAnim = false;

    /**
     * Animates x from 0 to 1. Opening from closed, the panel root slides from -height to 0. When
     * switching, the root stays at 0 and x runs 3 times faster, capped at 1. The covered height
     * moves from lastHeight to the new height, and the gray cover stays at least one bar height
     * down. Example: from closed to 300 at x=0.5, the root is at -150 and the height is 150. From
     * 400 to 300 at raw x=0.2, x becomes 0.6 and the height is 340.
     */
    private void showFilterAnim(int height) {
        mFilterAnimHeight = height;
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
        valueAnimator.setDuration(SHOW_FILTER_TIME);
        mGrayBgView.setVisibility(View.VISIBLE);
        mShopFilterView.getBgView().setVisibility(View.VISIBLE);
        if (lastHeight == 0) {
            mNeedScrollViewAnim = true;
        } else {
            mNeedScrollViewAnim = false;
        }
        if (!mNeedScrollViewAnim) {
            mShopFilterView.getRootView().setTranslationY(0.0f);
        }
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float x = (float) valueAnimator.getAnimatedValue();
                if (mNeedScrollViewAnim) {
                    mShopFilterView.getRootView().setTranslationY((lastHeight - mFilterAnimHeight) * (1 - x));
                }
                if (!mNeedScrollViewAnim) {
                    x = x * 3;
                    if (x > 1) {
                        x = 1;
                    }
                }
                float addHeight = lastHeight + (mFilterAnimHeight - lastHeight) * x;
                // The background view follows the same slide, shifted up by the part of the filter
                // view taller than the target height.
                mShopFilterView.getBgView().setTranslationY((lastHeight - mFilterAnimHeight) * (1 - x) - (mShopFilterView.getHeight() - mFilterAnimHeight));
                // The gray cover fades in only when no panel was open yet; when switching panels
                // it stays fully opaque.
                if (!isFilterShow) {
                    mGrayBgView.setAlpha(x);
                } else {
                    mGrayBgView.setAlpha(1.0f);
                }
                int barHeight = mFilterBar.getHeight();
                if (addHeight < barHeight) {
                    mGrayBgView.setTranslationY(barHeight);
                } else {
                    mGrayBgView.setTranslationY(addHeight);
                }
                View bottomView = mShopFilterView.findViewById(R.id.filter_bottom);
                if (bottomView != null && bottomView.getVisibility() == View.VISIBLE) {
                    bottomView.setAlpha(x);
                }
            }
        });
        valueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // When the header slot is more than 5 px below the overlay, the overlay gets a
                // white background for the duration. The parent's pull-to-refresh and scrolling
                // are switched off, and mAnimEndFlag blocks new dropdown clicks.
                if (forground && mFilterLayout != null && mShopListHeaderView != null) {
                    RelativeLayout filterSuspensionLayout = mShopListHeaderView.getFilterSuspensionLayout();
                    if (filterSuspensionLayout != null) {
                        final float filterTop = Utils.getScreenY(filterSuspensionLayout);
                        final float suspensionTop = Utils.getScreenY(mFilterSuspensionLayout);
                        if (filterTop > suspensionTop + 5) {
                            mFilterSuspensionLayout.setBackgroundColor(Color.WHITE);
                        }
                    }
                }

                Object parent = getParentFragment();
                if (parent != null && parent instanceof ShopListFragment) {
                    ((ShopListFragment) parent).setPullToRefreshEnabled(false);
                    ((ShopListFragment) parent).setScrollEnable(false);
                }

                mAnimEndFlag = false;
            }

            // The shown height becomes lastHeight, so the next show switches in place instead of
            // sliding. The parent stays locked while the panel is open.
            @Override
            public void onAnimationEnd(Animator animation) {
                mAnimEndFlag = true;
                lastHeight = height;
                isFilterShow = true;
                Object parent = getParentFragment();
                if (parent != null && parent instanceof ShopListFragment) {
                    ((ShopListFragment) parent).setPullToRefreshEnabled(false);
                    ((ShopListFragment) parent).setScrollEnable(false);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                // A cancelled show unlocks the parent's pull-to-refresh and scrolling.
                mAnimEndFlag = true;
                Object parent = getParentFragment();
                if (parent != null && parent instanceof ShopListFragment) {
                    ((ShopListFragment) parent).setPullToRefreshEnabled(true);
                    ((ShopListFragment) parent).setScrollEnable(true);
                }
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        valueAnimator.start();
    }

    /**
     * Always syncs the bar from params. It animates only when a panel is open and no animation is
     * running. The panel root and background slide up from 0 to -height while the gray cover fades
     * out.
     */
    private void hideFilterAnim() {
        setTitleBarState();
        if (mAnimEndFlag && isFilterShow) {
            ValueAnimator valueAnimator = ValueAnimator.ofFloat(1.0f, 0.0f);
            valueAnimator.setDuration(SHOW_FILTER_TIME);
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    float x = (float) valueAnimator.getAnimatedValue();
                    float addHeight = mFilterAnimHeight * x;
                    mShopFilterView.getRootView().setTranslationY(mFilterAnimHeight * (x - 1));
                    mShopFilterView.getBgView().setTranslationY(mFilterAnimHeight * (x - 1) - (mShopFilterView.getHeight() - mFilterAnimHeight));
                    mGrayBgView.setAlpha(x);
                    int barHeight = mFilterBar.getHeight();
                    if (addHeight < barHeight) {
                        mGrayBgView.setTranslationY(barHeight);
                    } else {
                        mGrayBgView.setTranslationY(addHeight);
                    }
                }
            });
            valueAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    Object parent = getParentFragment();
                    if (parent != null && parent instanceof ShopListFragment) {
                        ((ShopListFragment) parent).setPullToRefreshEnabled(true);
                        ((ShopListFragment) parent).setScrollEnable(true);
                    }
                    // Alpha 0, so the overlay behind the bar goes fully transparent once the panel
                    // is gone.
                    mFilterSuspensionLayout.setBackgroundColor(0x00FFFFFF);
                    mShopFilterView.hideFilterViewComplete();
                    mAnimEndFlag = true;
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    super.onAnimationCancel(animation);
                    Object parent = getParentFragment();
                    if (parent != null && parent instanceof ShopListFragment) {
                        ((ShopListFragment) parent).setPullToRefreshEnabled(true);
                        ((ShopListFragment) parent).setScrollEnable(true);
                    }
                    mFilterSuspensionLayout.setBackgroundColor(0x00FFFFFF);
                    mShopFilterView.hideFilterViewComplete();
                    mAnimEndFlag = true;
                }
            });
            valueAnimator.start();
            // State is reset as soon as the animator starts, so a second hide is ignored and the
            // next show slides in from closed.
            isFilterShow = false;
            mAnimEndFlag = false;
            lastHeight = 0;
        }
    }

    private boolean isFilterShow = false;

    /**
     * A network type of 0 counts as no network. One toast is created lazily and reused, placed at
     * the bottom 200 px up, and the method returns false.
     */
    private boolean checkoutNet() {
        boolean isNetConnect = false;
        if (NetworkUtils.getNetworkType(getActivity()) == 0) {
            if (mNetTipToast == null) {
                mNetTipToast = new CustomToast(getContext());
                mNetTipToast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 200);
            }
            mNetTipToast.show("\u5f53\u524d\u7f51\u7edc\u4e0d\u53ef\u7528\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5", 0);
            return isNetConnect;
        } else {
            isNetConnect = true;
        }
        return isNetConnect;
    }

    /**
     * False while a show or hide animation runs; dropdown clicks and hideFilterAnim check it.
     */
    private boolean mAnimEndFlag = true;

    /**
     * Wraps one bar button's handler with a 500 ms debounce that each wrapper keeps for itself.
     * Example: clicks at 0 and 300 ms run once; a click at 600 ms runs again. If the bar first has
     * to scroll to the top, the handler runs after SMOOTH_SCROLL_TIME, once bar placement has been
     * checked again.
     */
    private class FilterOnClickListener implements View.OnClickListener {

        private View.OnClickListener onClickListener;

        FilterOnClickListener(View.OnClickListener onClickListener) {
            this.onClickListener = onClickListener;
        }

        private long lastClickTime;

        @Override
        public void onClick(final View v) {
            long time = System.currentTimeMillis();
            if (time - lastClickTime >= 500) {
                lastClickTime = System.currentTimeMillis();
                if (scrollTabBarToTop()) {
                    mPresenter.getHandler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            handleFilterView();
                            onClickListener.onClick(v);
                        }
                    }, SMOOTH_SCROLL_TIME);
                } else {
                    onClickListener.onClick(v);
                }
            }
        }
    }

    @Override
    public boolean isPageTrackEnable() {
        // The base class's page tracking is off; onResume sends this page's stat itself.
        return false;
    }

    /**
     * A session that the app holds but the shop list answer no longer knows gets the go-to-login
     * dialog, as on home.
     */
    @Override
    public void visibleGotologin(ShopListModel listData) {
        // Compares the answer's login flag as the string "0" against the app session. The check on
        // getActivity keeps the dialog from being started while detached.
        if (listData != null && "0".equals(listData.getIsLogin()) && UserSession.isLogin() && getActivity() != null) {
            startActivity(new android.content.Intent(getActivity(), GotoLoginDialogActivity.class));
        }
    }
}
