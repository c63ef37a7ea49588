/*
 * Shows a shop's menu as two linked lists: a category list on one side and an expandable list of
 * dishes, grouped by category, under a header of activity, banner, recommendation and topic views.
 * The host must call setData, setScrollableLayout, setShopCart and setCountDownView before
 * onActivityCreated, because initData reads shopId and those widgets there and then requests the
 * menu. A successful response is stored in shopMenuModel and pushed into both adapters and the
 * shared ShoppingCartManager2 singleton, and the fragment may then jump to a requested dish, add
 * it to the cart, reorder a past order or start a countdown. Scroll listeners keep the category
 * highlight in step with the visible dish group, and EventBus messages drive cart refreshes,
 * address changes and category jumps.
 */
package com.baidu.lbs.waimai.ecologicalchain;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.lbs.waimai.AppStateManager;
import com.baidu.lbs.waimai.R;
import me.ele.star.order.fragment.ConfirmOrderFragment;
import me.ele.star.order.model.ConfirmOrderParameter;
import com.baidu.lbs.waimai.ecologicalchain.adapter.EcologicalChainTypeAdapter;
import com.baidu.lbs.waimai.ecologicalchain.widget.EcologicalChainActivityView;
import com.baidu.lbs.waimai.ecologicalchain.widget.EcologicalChainBannerView;
import com.baidu.lbs.waimai.ecologicalchain.widget.EcologicalChainContentHeader;
import com.baidu.lbs.waimai.ecologicalchain.widget.EcologicalChainRecommendView;
import com.baidu.lbs.waimai.fragment.ShopMenuBaseFragment;
import com.baidu.lbs.waimai.model.CheckCategoryModel;
import com.baidu.lbs.waimai.model.EcologicalChainShopMenuModel;
import com.baidu.lbs.waimai.model.ShopMenuContentItemModel;
import com.baidu.lbs.waimai.model.ShopMenuModel.TakeoutMenu;
import com.baidu.lbs.waimai.model.SpellInfoModel;
import com.baidu.lbs.waimai.model.WelfareActInfo;
import com.baidu.lbs.waimai.net.http.task.json.EcologicalChainShopMenuTask;
import com.baidu.lbs.waimai.net.http.task.json.CheckCategoryTask;
import com.baidu.lbs.waimai.shoppingcart.CartItemModel;
import com.baidu.lbs.waimai.shoppingcart.ShoppingCartManager;
import com.baidu.lbs.waimai.shoppingcart.ShoppingCartManager2;
import com.baidu.lbs.waimai.util.Utils;
import com.baidu.lbs.waimai.util.NumberUtils;
import com.baidu.lbs.waimai.waimaihostutils.HttpCallBack;
import com.baidu.lbs.waimai.waimaihostutils.bridge.HostBridge;
import com.baidu.lbs.waimai.waimaihostutils.event.MessageEvent;
import com.baidu.lbs.waimai.waimaihostutils.stat.DATraceManager;
import com.baidu.lbs.waimai.waimaihostutils.stat.StatReferManager;
import com.baidu.lbs.waimai.waimaihostutils.stat.StatUtils;
import com.baidu.lbs.waimai.waimaihostutils.task.HttpTask;
import com.baidu.lbs.waimai.waimaihostutils.utils.NetworkStatsUtil;
import com.baidu.lbs.waimai.widget.FloatingGroupExpandableListView;
import com.baidu.lbs.waimai.widget.KAShopCarWidget;
import com.baidu.lbs.waimai.widget.ShopCarWidget;
import com.baidu.lbs.waimai.widget.ShopMenuCountDownView;
import com.baidu.lbs.waimai.widget.WMScrollableLayout;
import com.baidu.lbs.waimai.widget.WrapperExpandableListAdapter;
import com.baidu.lbs.waimai.widget.shopmenu.RecommendPop;
import com.baidu.lbs.waimai.widget.shopmenu.SpecialTipsPop;
import com.baidu.lbs.waimai.widget.ErrorAlertDialog;
import com.baidu.waimai.comuilib.widget.ConfirmDialog;
import com.baidu.waimai.comuilib.widget.CustomToast;
import com.baidu.waimai.comuilib.widget.TipsContent;
import com.rallavik.bumblebee.ComponentCaller;

import de.greenrobot.event.EventBus;

import gpt.BasePresenter;
import gpt.CartPresenter;
import gpt.DishStatSender;
import gpt.SessionTracker;
import gpt.ExceptionLogger;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The cart widget calls back into this class through ShopCarCallback: clickSubmit when the user
 * submits, isFinish to check the host activity, and the popup show and dismiss hooks, which do
 * nothing here.
 */
public class EcologicalChainShopMenuFragment extends ShopMenuBaseFragment implements ShopCarWidget.ShopCarCallback {

	private Context hostContext;
    private Resources resources;
    private View menuContainer;

	private ListView typeListView;
	private FloatingGroupExpandableListView contentListView;
	private View headerView;
	private EcologicalChainActivityView activityView;
	private EcologicalChainBannerView bannerView;
	private EcologicalChainRecommendView recommendView;
	private EcologicalChainContentHeader contentHeader;

	/**
	 * The list the user last touched. getScrollableView returns it, and the content scroll
	 * listener only syncs the category list while this is contentListView. A category click sets
	 * it back to null.
	 */
	private ListView activeScrollView;
	/**
	 * Vertical pixel offset, 30 dp converted in onCreate, used as the top gap when a dish row is
	 * scrolled into place with setSelectionFromTop.
	 */
	private int headerOffset;

    private KAShopCarWidget shopCarWidget;
    private CartPresenter cartPresenter;
    /**
     * Set to true by touch moves on either list and to false before each programmatic scroll. The
     * content scroll listener ignores events while it is false, so jumps made in code do not move
     * the category highlight.
     */
    private boolean userScrolling = false;

    private String shopId = "";
    private String lastOrderId = "";
    /**
     * Comes from the entry data. While true, the dish found by selectDishFromParams is added to
     * the cart automatically, and the first cart change that leaves items in the cart opens the
     * cart popup and clears the flag.
     */
    private boolean addToCartPending = false;
    private String categoryId = "";
    private String dishId = "";
    private String dishActivityId = "";
    /**
     * Group and child indexes of the dish requested on entry, or -1 if it has not been found. They
     * are fields, so a value found by one call of selectDishFromParams stays set for later calls.
     */
    private int categoryIndex = -1;
    private int dishIndex = -1;
    /**
     * Result of cartPresenter.updateShopStatus. Submitting only runs the required-category check
     * when this is true and the cart is not empty.
     */
    private boolean needCartTip = false;
    /**
     * True when the page was opened to repeat a past order. After a normal menu load the cart is
     * then filled from lastOrderId instead of being refreshed.
     */
    private boolean orderAgain = false;

    private FrameLayout tipContainer;
    private ImageView tipIcon;
    private TextView tipText;
    private Button tipButton;

    private WMScrollableLayout scrollableLayout;

    private EcologicalChainShopMenuTask shopMenuTask;
    private CheckCategoryTask checkCategoryTask;

    private EcologicalChainShopMenuModel shopMenuModel;
    private List<TakeoutMenu> takeoutMenus;
    private WrapperExpandableListAdapter wrapperAdapter;
    private AbsListView.OnScrollListener groupScrollListener;

    private AbsListView.OnScrollListener typeScrollListener;
    private ShopMenuCountDownView countDownView;

    private RecommendPop shopInfoPopup;

	private EcologicalChainTypeAdapter typeAdapter;
	private EcologicalChainContentAdapter contentAdapter;

    /**
     * Index of the dish group last shown at the top of the content list, or -1 before any group is
     * shown. The scroll listener only moves the category list when this value changes.
     */
    private int selectedGroup = -1;
    /**
     * Starts false. Every GrpSelected flag update on the type adapter's data, and the delayed
     * content refresh that goes with it, runs only when this is true.
     */
    private boolean groupSelectEnabled = false;

    /**
     * Registered in onResume and removed in onPause, so cart changes made while the fragment is
     * paused are not seen here. onResume calls updateCartState to catch up.
     */
    private ShoppingCartManager.CartChangeListener cartListener = new ShoppingCartManager.CartChangeListener() {
        @Override
        public void onCartChanged() {
            handleShoppingCartChanged();
            // Tells other listeners that buy counts changed. This fragment also handles
            // PROCESS_BUY_NUMBER in onEvent and refreshes the topic header and the recommendation
            // view.
            EventBus.getDefault().post(new MessageEvent("", MessageEvent.Type.PROCESS_BUY_NUMBER));
        }

        @Override
        public void onCartItemAdded(View shopView, int type) {
            // The fly-to-cart animation runs only when the add came from a view, that is, when
            // shopView is not null.
            handleShoppingCartChanged(shopView != null, shopView, type);
        }

        @Override
        public void onCartItemRemoved(View shopView, int type) {
            // Removals pass false, so they never animate.
            handleShoppingCartChanged(false, shopView, type);
        }
    };

    /**
     * Scrolls the content list back up by headerOffset and marks the scroll as not user-driven.
     * onDestroy removes it from the list's message queue so it cannot run after teardown.
     */
    Runnable scrollBackRunnable = new Runnable() {

        @Override
        public void run() {
            if (getActivity() == null || contentListView == null) {
                return;
            }
            userScrolling = false;
            contentListView.smoothScrollBy(-headerOffset, 0);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hostContext = getActivity();
        resources = getResources();
        // headerOffset needs a display density, so it is computed here and not in the field
        // initializer.
        headerOffset = Utils.dipToPx(getActivity(), 30.0F);
    }

    @Override
    public String getCurrentReference() {
        // The statistics page name is looked up under a fixed key, and the same name is sent as
        // the current reference in every collect event below.
        return StatReferManager.findStatisticsName("ecologicalchainshopmenufragment");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.ecological_shop_menu, null);
        initViews(inflater, rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData();
        // Sends one collect event carrying {"common":{"shop_id":...}}, but only when
        // checkVisableFragment reports true. A failure to build the JSON is ignored, and no event
        // is sent.
        if (checkVisableFragment()) {
            try {
	            // 埋点
	            JSONObject jsonObjectparam = new JSONObject();
	            JSONObject jsonObject = new JSONObject();
	            jsonObject.put("shop_id", shopId);
	            jsonObjectparam.put("common", jsonObject);
	            StatUtils.sendNewStatistic(getCurrentReference(), getLastReference(),
	                    "collect", jsonObjectparam.toString());
            } catch (JSONException e) {}
        }
        // Registration happens after initData, so events posted during the first load setup are
        // not delivered to this fragment. It is undone in onDestroy.
        EventBus.getDefault().register(this);
    }
    
    /**
     * Must be called before onActivityCreated. initData and handleShopMenuResult skip their header
     * show or hide calls while this is null.
     */
    public void setScrollableLayout(WMScrollableLayout scrollableLayout) {
    	this.scrollableLayout = scrollableLayout;
    }

    private void initViews(LayoutInflater inflater, View rootView) {
        menuContainer = (View) rootView.findViewById(R.id.waimai_shopmenu_container);
        typeListView = (ListView) rootView.findViewById(R.id.waimai_shopmenu_type_list);
        // Records the category list as the active scroller on touch down, and marks a user scroll
        // on move, so the content list listener stays passive while the category list is dragged.
        typeListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    // 接触屏幕
                    case MotionEvent.ACTION_DOWN:
                        activeScrollView = typeListView;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        userScrolling = true;
                        activeScrollView = typeListView;
                        break;
                }
                // Returns false so the list still receives the event and scrolls and clicks as
                // normal.
                return false;
            }
        });
		typeAdapter = new EcologicalChainTypeAdapter(hostContext);
        typeListView.setAdapter(typeAdapter);
        typeListView.setItemsCanFocus(false);
        // A category click sends a click statistic with the category title and then moves the
        // content list. Positions from the click include header views, so the header count is
        // subtracted before the position is used as a group index.
        typeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    TakeoutMenu item = (TakeoutMenu) parent.getItemAtPosition(position);
                    JSONObject jsonObjectparam = new JSONObject();
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("shop_id", shopId);
                    jsonObject.put("shuttering", "shengtailian");
                    jsonObject.put("title", item.getCatalog());
                    jsonObjectparam.put("common", jsonObject);
                    StatUtils.sendNewStatistic("shopmenupage.catalogc", getLastReference(),
                            "click", jsonObjectparam.toString());
                } catch (JSONException e) {

                }
                // Highlights the clicked row right away instead of waiting for the scroll
                // listener, which ignores this jump because activeScrollView is cleared on the
                // next line.
                typeAdapter.setSelectPos(position - typeListView.getHeaderViewsCount());
                activeScrollView = null;
                Utils.nudgeScroll(contentListView);
                clearGroupSelection();
                // Row 0 jumps the content list to its very top, which shows the header again.
                // Every other row selects the matching group. For example, with no type-list
                // headers, row 3 selects group 3.
                if (position == 0) {
                    if (groupSelectEnabled) {
                        typeAdapter.getData().get(0).GrpSelected = true;
                    }
                    typeListView.setSelection(0);
                    contentListView.setSelection(0);
                    // The adapter refresh is delayed by 100 ms so it runs after the selection
                    // change has been laid out.
                    contentListView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            contentAdapter.notifyDataSetChanged();
                        }
                    }, 100);
                } else {
                    // selectedGroup is updated here as well, so the next scroll callback finds no
                    // change and does not scroll the category list a second time.
                    contentListView.setSelectedGroup(position - typeListView.getHeaderViewsCount());
                    selectedGroup = position - typeListView.getHeaderViewsCount();
                    if (groupSelectEnabled) {
                        typeAdapter.getData().get(position - typeListView.getHeaderViewsCount()).GrpSelected = true;
                        contentListView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                contentAdapter.notifyDataSetChanged();
                            }
                        }, 100);
                    }
                }
                // The header may have scrolled, so the category list's top margin is checked again
                // after this frame.
                postHeaderCheck();
            }
        });

        // Scroll state on the category list only posts ACTIVITY_ALPHA while it moves and
        // ACTIVITY_NORMAL when it stops. It changes nothing in the lists.
        typeScrollListener = new AbsListView.OnScrollListener() {

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                switch (scrollState) {
                    case AbsListView.OnScrollListener.SCROLL_STATE_FLING: // 滑滚动
                        EventBus.getDefault().post(new MessageEvent("", MessageEvent.Type.ACTIVITY_ALPHA));
                        break;
                    case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL: // 触摸后滚动
                        EventBus.getDefault().post(new MessageEvent("", MessageEvent.Type.ACTIVITY_ALPHA));
                        break;
                    case AbsListView.OnScrollListener.SCROLL_STATE_IDLE: // 静止
                        EventBus.getDefault().post(new MessageEvent("", MessageEvent.Type.ACTIVITY_NORMAL));
                        break;
                    default:
                        EventBus.getDefault().post(new MessageEvent("", MessageEvent.Type.ACTIVITY_NORMAL));
                        break;
                }
            }
        };
        typeListView.setOnScrollListener(typeScrollListener);
        // Inflated with no parent, then attached as the content list's header view. The activity,
        // banner, recommendation and topic header widgets are looked up inside it below.
        headerView = inflater.inflate(R.layout.ecological_shop_menu_content_header, null);
        contentListView = (FloatingGroupExpandableListView) rootView.findViewById(R.id.waimai_shopmenu_content_list);
        contentListView.setGroupIndicator(null);
        // Floating groups keep the current group's title pinned at the top while its dishes scroll
        // under it.
        contentListView.setFloatingGroupEnabled(true);
        contentAdapter = new EcologicalChainContentAdapter(getActivity(), resources.getDisplayMetrics().widthPixels);
        wrapperAdapter = new WrapperExpandableListAdapter(contentAdapter);
        // The header is added before setAdapter, which older platform versions require for a
        // ListView.
        contentListView.addHeaderView(headerView);
        contentListView.setAdapter(wrapperAdapter);
        // Keeps the category highlight in step with the dish group at the top of the content list,
        // and fades the cart's CouYiCou tip while the list moves.
        groupScrollListener = new AbsListView.OnScrollListener() {
            // Remembers that the content header was last seen as the top child, so leaving it
            // resets the category highlight to row 0 exactly once.
            private View lastTopView;
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                    int totalItemCount) {
                // The body only runs while the user is scrolling the content list itself.
                // Programmatic scrolls clear userScrolling first and are skipped.
                if (userScrolling && (activeScrollView == contentListView || userScrolling == false)) {
                    updateHeaderPosition();
                    // At flat position 0 the header area is on top. A visible content header
                    // clears the category highlight (-1); a hidden one selects row 0.
                    if (firstVisibleItem == 0) {
                        View childAt = contentListView.getChildAt(0);
                        if (childAt != null && childAt == contentHeader) {
                            if (contentHeader.getVisibility() == View.VISIBLE) {
                                typeAdapter.setSelectPos(-1);
                                typeListView.setSelection(-1);
                            } else {
                                typeAdapter.setSelectPos(0);
                                typeListView.setSelection(0);
                            }
                            if (groupSelectEnabled) {
                                clearGroupSelection();
                                typeAdapter.getData().get(0).GrpSelected = true;
                                contentListView.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        contentAdapter.notifyDataSetChanged();
                                    }
                                }, 100);
                            }
                            lastTopView = contentHeader;
                        }
                    } else {
                        // The first scroll past the header selects row 0 and re-checks the header
                        // margin.
                        if (lastTopView == contentHeader) {
                            typeAdapter.setSelectPos(0);
                            typeListView.setSelection(0);
                            postHeaderCheck();
                            lastTopView = null;
                        }
                        // Maps the first visible flat position to its group. The header row gives
                        // a negative group, and a failed lookup keeps 0, so the highlight falls
                        // back to the first category in both cases.
                        if (contentAdapter != null && contentAdapter.getGroupCount() > 0 && visibleItemCount > 0) {
                            if (view.getLastVisiblePosition() == view.getCount() - 1) {
                            }
                            int position = 0;
                            try {
                                long packedPosition = contentListView.getExpandableListPosition(firstVisibleItem);
                                position = ExpandableListView.getPackedPositionGroup(packedPosition);
                                if (position < 0) {
                                    position = 0;
                                }
                            } catch (Exception e) {
                                ExceptionLogger.log(e);
                            }
                            if (selectedGroup != position) {
                                selectedGroup = position;
                                if (typeAdapter != null && typeAdapter.getData().size() > 0) {
                                    // Before the smooth scroll to the target row, the category
                                    // list gets a nudge. A target at or below the last visible row
                                    // moves it down 100 px over 50 ms, and a target at or above
                                    // the first visible row moves it up by 1 px. For example,
                                    // group 8 with last visible row 6 nudges down and then scrolls
                                    // to 8 plus the header count.
                                    if (selectedGroup >= typeListView.getLastVisiblePosition()) {
                                        typeListView.smoothScrollBy(100, 50);
                                    } else if (selectedGroup <= typeListView.getFirstVisiblePosition()) {
                                        typeListView.smoothScrollBy(-1, 1);
                                    }
                                    typeListView.smoothScrollToPosition(selectedGroup + typeListView.getHeaderViewsCount());
                                    typeAdapter.setSelectPos(selectedGroup);
                                }
                                // A group index past the end of the type adapter's data would
                                // throw here. The exception is logged so that scrolling goes on.
                                try {
                                    if (groupSelectEnabled) {
                                        clearGroupSelection();
                                        typeAdapter.getData().get(selectedGroup).GrpSelected = true;
                                        contentAdapter.notifyDataSetChanged();
                                    }
                                } catch (Exception e) {
                                    ExceptionLogger.log(e);
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Flinging or dragging fades the activity UI and the CouYiCou tip, and idle
                // restores both. Any other state restores only the activity UI.
                switch (scrollState) {
                    case AbsListView.OnScrollListener.SCROLL_STATE_FLING: // 滑滚动
                        EventBus.getDefault().post(new MessageEvent("", MessageEvent.Type.ACTIVITY_ALPHA));
                        setCouYiCouTipAlpha(true);
                        break;
                    case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL: // 触摸后滚动
                        EventBus.getDefault().post(new MessageEvent("", MessageEvent.Type.ACTIVITY_ALPHA));
                        setCouYiCouTipAlpha(true);
                        break;
                    case AbsListView.OnScrollListener.SCROLL_STATE_IDLE: // 静止
                        EventBus.getDefault().post(new MessageEvent("", MessageEvent.Type.ACTIVITY_NORMAL));
                        setCouYiCouTipAlpha(false);
                        break;
                    default:
                        EventBus.getDefault().post(new MessageEvent("", MessageEvent.Type.ACTIVITY_NORMAL));
                        break;
                }
            }
        };
        contentListView.setOnScrollListener(groupScrollListener);
        // Returning true consumes the group click, so the list never runs its default collapse and
        // all groups stay expanded.
        contentListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition,
                    long id) {
                return true;
            }
        });
        // Only moves mark the content list as the active, user-scrolled list. Taps do not, so a
        // click does not count as a scroll.
        contentListView.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_MOVE:
                        userScrolling = true;
                        activeScrollView = contentListView;
                        break;
                }
                return false;
            }
        });
        tipContainer = (FrameLayout) rootView.findViewById(R.id.waimai_showtip_container);
        tipIcon = (ImageView) rootView.findViewById(R.id.waimai_showtip_icon);
        tipText = (TextView) rootView.findViewById(R.id.waimai_showtip_text);
        tipButton = (Button) rootView.findViewById(R.id.waimai_showtip_button);
        // Hides the status tip and requests the menu again for the same shop.
        tipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tipContainer.setVisibility(View.GONE);
                retryLoad();
            }
        });

		// header view - activity info.
        activityView = (EcologicalChainActivityView) headerView.findViewById(R.id.ecological_activity);

        // header view - banner.
        bannerView = (EcologicalChainBannerView) headerView.findViewById(R.id.ecological_banner);

        // header view - recommend.
        recommendView = (EcologicalChainRecommendView) headerView.findViewById(R.id.ecological_recomment);

        // header view - content header.
        contentHeader = (EcologicalChainContentHeader) headerView.findViewById(R.id.shop_menu_header);

        // Kept invisible until the first setTypeListTopMargin call makes it visible, so it never
        // shows at the wrong height before the header is measured.
        typeListView.setVisibility(View.INVISIBLE);
    }

    /**
     * Posts the update to the main thread's queue so that it runs after the current layout pass,
     * when the header's position is current.
     */
    private void postHeaderCheck() {
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                updateHeaderPosition();
            }
        });
    }

    /**
     * Pushes the category list down to the bottom edge of the header while the header is still the
     * first child on screen. For example, header top -200 and height 500 give a margin of 300. A
     * header that is hidden, unmeasured, scrolled fully off, or not the first child gives margin
     * 0.
     */
    private void updateHeaderPosition() {
        boolean show = headerView.getVisibility() == View.VISIBLE && contentListView.getChildAt(0) == headerView;
        if (show) {
            int headerHeight = headerView.getMeasuredHeight();
            int headerBottom = headerView.getTop() + headerHeight;
            if (headerHeight > 0 && headerBottom > 0) {
                int margin = headerBottom;
                setTypeListTopMargin(margin);
            } else {
                setTypeListTopMargin(0);
            }
        } else {
            setTypeListTopMargin(0);
        }
    }

    /**
     * Every call also makes the category list visible, and the list's parent must use
     * RelativeLayout params for the cast to succeed.
     */
    private void setTypeListTopMargin(int margin) {
        typeListView.setVisibility(View.VISIBLE);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) typeListView.getLayoutParams();
        layoutParams.topMargin = margin;
        typeListView.setLayoutParams(layoutParams);
    }

    /** 滚动时淡化凑一凑提示 */
    private void setCouYiCouTipAlpha(boolean state) {
        // Does nothing unless the tip is currently showing. True fades it, false restores it.
        if (shopCarWidget != null && shopCarWidget.isCouYiCouTipShowing()) {
            if (state) {
                shopCarWidget.alphaCouYiCouTip();
            } else {
                shopCarWidget.normalCouYiCouTip();
            }
        }
    }

    public EcologicalChainShopMenuModel getShopMenuModel() {
        return shopMenuModel;
    }

    /**
     * The widget's callbacks are routed to this fragment, and its presenter is kept for
     * updateCartState. Must be set before onActivityCreated so initData can pass the shop id to
     * the widget.
     */
    public void setShopCart(KAShopCarWidget shopCart) {
        this.shopCarWidget = shopCart;
        shopCarWidget.setShopCarWidgetInterface(this);
        cartPresenter = shopCarWidget.getPresenter();
    }

    /**
     * When the countdown asks for a refresh, the whole menu is requested again for the current
     * shop.
     */
    public void setCountDownView(ShopMenuCountDownView countDownView) {
        this.countDownView = countDownView;
        this.countDownView.setOnCountDownListener(new ShopMenuCountDownView.OnCountDownListener() {

            @Override
            public void onRefresh() {
                requestShopMenu(shopId);
            }
        });
    }

    /**
     * Copies the entry parameters. A null chainInfo leaves every default in place: empty ids, no
     * pending add, no reorder.
     */
    public void setData(EcologicalChainFragment.EcologicalChainInfo chainInfo) {
        if (chainInfo != null) {
            shopId = chainInfo.getShopId();
            addToCartPending = chainInfo.isAdd2Shopcart();
            categoryId = chainInfo.getCategoryId();
            dishId = chainInfo.getDishId();
            dishActivityId = chainInfo.getDishActivityId();
            lastOrderId = chainInfo.getLastOrderId();
            orderAgain = chainInfo.isOrderAgain();
        }
    }

    /**
     * An entry category id starts with the scrollable header hidden; without one the header starts
     * shown. handleShopMenuResult later shows it again after a successful load.
     */
    private void initData() {
        if (TextUtils.isEmpty(categoryId)) {
            if (scrollableLayout != null) {
                scrollableLayout.initHideHeader(false);
            }
        } else {
            if (scrollableLayout != null) {
                scrollableLayout.initHideHeader(true);
            }
        }
        if (shopCarWidget != null) {
            shopCarWidget.setShopId(shopId);
        }
        // Attaches this page to the shop's cart state. onDestroy detaches it and removes the shop
        // only when no attachment is left.
        ShoppingCartManager2.getInstance().attachShop(shopId);
        // A network status of 0 shows the offline tip with its retry button instead of sending a
        // request.
        if (NetworkStatsUtil.checkNetStatus(hostContext) == 0) {
            showStatusTip(101);
        } else {
            retryLoad();
        }
    }

    private void retryLoad() {
        requestShopMenu(this.shopId);
    }

    /**
     * Clears the GrpSelected flag on every category, and only when groupSelectEnabled is true.
     * Callers then set the flag on one category.
     */
    private void clearGroupSelection() {
        if (groupSelectEnabled) {
            for (int i = 0, len = typeAdapter.getData().size(); i < len; i++) {
                typeAdapter.getData().get(i).GrpSelected = false;
            }
        }
    }

    /**
     * Type 0 is shown for a resting shop and type 1 for a shop outside the delivery region. No
     * popup appears when the response has no shop info.
     */
    private void showShopInfoPopup(int type) {
        if (getActivity() != null && menuContainer != null) {
            if(shopMenuModel.getShopInfo() != null){
                shopInfoPopup = new RecommendPop(getActivity(), menuContainer, shopMenuModel.getShopInfo(), type);
                shopInfoPopup.show();
            }
        }
    }

    private void dismissShopInfoPopup() {
        if (shopInfoPopup != null) {
            shopInfoPopup.dismiss();
        }
    }

    /**
     * Plain reloads never count as address changes.
     */
    private void requestShopMenu(String shopId) {
        requestShopMenuData(shopId, false);
    }

    /**
     * Loads the menu for the current location. On failure, the menu is hidden and an error dialog
     * ends the activity. On success, the cart is refreshed or reordered depending on the shop
     * state and the entry flags, and the countdown starts. isAddressSelectRequest is true only for
     * the address-changed event, and it forces a cart refresh even when reordering.
     */
    private void requestShopMenuData(String shopId, final boolean isAddressSelectRequest) {
        // Any earlier status tip is hidden before the new attempt.
        tipContainer.setVisibility(View.GONE);
        if (getActivity() != null) {
            // Requires an attached activity, because the task takes the application context and
            // the request is silently skipped otherwise. The callback methods also reach views and
            // the activity.
            shopMenuTask = new EcologicalChainShopMenuTask(new HttpCallBack() {

                @Override
                public void onStart(HttpTask task) {
                    showLoadingDialog();
                }

                @Override
                public void onException(HttpTask task, EXCEPTION_TYPE exception_type, Exception e) {
                    dismissLoadingDialog();
                    // The menu is hidden so no stale or partial content shows behind the error
                    // dialog, which closes the page when dismissed.
                    menuContainer.setVisibility(View.INVISIBLE);
                    showStatusTip(105);
                }

                @Override
                public void onSuccess(HttpTask task) {
                    dismissLoadingDialog();

                    // A missing or empty menu leaves shopMenuModel null, and that case shows the
                    // dialog that closes the page.
                    handleShopMenuResult();
                    if (shopMenuModel == null) {
                        showStatusTip(107);
                    } else {
                        showShopCart();
                        DishStatSender.send("shopmenupg", "ready", StatReferManager.getInstance().getLastReference(), "shengtailian", EcologicalChainShopMenuFragment.this.shopId);
                        EventBus.getDefault().post(new MessageEvent("", MessageEvent.Type.ECOLOGICAL_DATA_DONE));
                        // Any popup from an earlier load is dismissed before its replacement may
                        // be shown.
                        dismissShopInfoPopup();
                        // Order matters: the resting state wins over the out-of-region state, and
                        // only a shop that is open and in range refreshes or reorders here.
                        if (isShopRest()) {
                            showShopInfoPopup(0);
                        } else if (isShopOOR()) {
                            // Outside the region the cart is refreshed unless the page was opened
                            // to reorder. In that case nothing is added.
                            if (orderAgain == false) {
                                ShoppingCartManager2.getInstance().refreshShopCart(getActivity(), EcologicalChainShopMenuFragment.this.shopId);
                            }
                            showShopInfoPopup(1);
                        } else {
                            // When the address changed or this is not a reorder, the cart is
                            // reloaded from the server. Only a plain reorder entry fills the cart
                            // from lastOrderId.
                            if (isAddressSelectRequest || orderAgain == false) {
                                //更新地址从新获取一下购物车数据和店铺数据
                                ShoppingCartManager2.getInstance().refreshShopCart(getActivity(), EcologicalChainShopMenuFragment.this.shopId);
                                if (!TextUtils.isEmpty(shopMenuModel.getShopInfo().getSpecialTips())) {
                                    requestShopMenu(shopMenuModel.getShopInfo().getSpecialTips());
                                }
                            } else if (orderAgain == true) {
                                if (orderAgain == true) {
                                    // 再来一单
                                    ShoppingCartManager2.getInstance().orderAgain(getActivity(), EcologicalChainShopMenuFragment.this.shopId, lastOrderId);
                                }
                            }
                            
                        }
                        // The countdown also decides whether the cart may be submitted, so it runs
                        // for every successful load, resting and out-of-region shops included.
                        startCountDown();
                    }
                }
            }, getActivity().getApplicationContext(), shopId, HostBridge.getLocationLat(), HostBridge.getLocationLng());
            shopMenuTask.execute();
        }
    }

    private void showShopCart() {
        if (shopCarWidget != null && shopCarWidget.getVisibility() != View.VISIBLE) {
            shopCarWidget.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A positive switch time means the shop changes state soon. The cart is then blocked from
     * ordering and the countdown runs toward opening (resting shop) or toward resting (status 3).
     * A time of 0 or less makes the cart orderable again.
     */
    private void startCountDown() {
        if (countDownView != null && shopMenuModel != null) {
            int showSwitchTime = shopMenuModel.getShopInfo().getShowSwitchTime();
            if (showSwitchTime > 0) {
                ShoppingCartManager2.getInstance().getShopCart(shopId).setOrderable(false);
                if (isShopRest()) {
                    countDownView.start(showSwitchTime, ShopMenuCountDownView.ShopStatus.OPEN_SOON);
                } else if (isShopOpenning()) {
                    countDownView.start(showSwitchTime, ShopMenuCountDownView.ShopStatus.REST_SOON);
                }
            } else {
                ShoppingCartManager2.getInstance().getShopCart(shopId).setOrderable(true);
            }
        }
    }

    /**
     * For each category whose id equals requireCategoryId, a scroll to it is posted. shopMenuModel
     * must already be loaded.
     */
    public void handleRequireCategory(String requireCategoryId) {
        if (!TextUtils.isEmpty(requireCategoryId)) {
            for (int i = 0; i < shopMenuModel.getTakeoutMenu().size(); i++) {
                if (requireCategoryId.equals(shopMenuModel.getTakeoutMenu().get(i).getCategoryId())) {
                    scrollToCategory(i);
                }
            }
        }
    }


	/**
	 * Shows the special tips popup over the menu container, and only while the fragment is
	 * attached.
	 */
	private void showPopup(TipsContent popupInfo) {
        if (getActivity() != null && menuContainer != null) {
            SpecialTipsPop mSpecialTipsPop = new SpecialTipsPop(getActivity(), menuContainer, popupInfo);
            mSpecialTipsPop.show();
        }
    }

    /**
     * A category with an empty id is given a generated id with the prefix "fake_", kept apart from
     * its real id. Every dish then gets the category's getCategoryId value copied onto it.
     */
    private void fillFakeCategoryIds(List<TakeoutMenu> categories) {
        for (TakeoutMenu category : categories) {
            if (TextUtils.isEmpty(category.getCategoryId())) {
                category.setFakeCategoryId("fake_" + Utils.generateId());
            }
            for (ShopMenuContentItemModel item : category.getData()) {
                item.setCategory_id(category.getCategoryId());
            }
        }
    }

    /**
     * Reads the parsed result, fills both adapters and the shared cart manager, and expands every
     * group. It also positions the page for any requested dish and shows the scrollable header. A
     * result without categories sets shopMenuModel to null, and the caller shows an error for
     * that. Exceptions are logged, and the model may stay as already set.
     */
    private void handleShopMenuResult() {
        try {
            shopMenuModel = shopMenuTask.getModel().getResult();
            // Welfare info is copied into the cart before the menu is checked, so it is set even
            // when the result has no categories.
            handleWelfareActivities();
            if (shopMenuModel != null && !"".equals(shopMenuModel)) {
                takeoutMenus = shopMenuModel.getTakeoutMenu();
            }
            if (takeoutMenus != null && takeoutMenus.size() > 0) {
                // Fake ids must exist before the adapters receive the data, because
                // autoJumpCategary matches categories with empty ids by their fake id.
                fillFakeCategoryIds(takeoutMenus);
                typeAdapter.setData(takeoutMenus);
                contentAdapter.setData(takeoutMenus);

                // 保存店铺返回的菜单信息
                setShopMenuData();

                // The spell info from the response is stored on the cart manager under this shop
                // id.
                if (shopMenuModel.getShopInfo() != null) {
                    SpellInfoModel shoppingCart = new SpellInfoModel(
                            shopMenuModel.getShopInfo().getSpellInfo());
                    shoppingCart.setShopId(shopId);
                    ShoppingCartManager2.getInstance().setSpellInfo(shoppingCart);
                }

                /** start 购物车营销信息 */
                if (Utils.isNotEmpty(shopMenuModel.getShopMktInfos())) {
                    ShoppingCartManager2.getInstance().getShopCart(shopId).setShopMktInfos(shopMenuModel.getShopMktInfos());
                }
                /** end 购物车营销信息 */

                for (int i = 0; i < wrapperAdapter.getGroupCount(); i++) {
                    // Every group is expanded up front. Group clicks are consumed, so the user
                    // cannot collapse one.
                    contentListView.expandGroup(i);
                }
                // Cart state is refreshed against the new shop info before any dish is selected or
                // added.
                updateCartState();
                selectDishFromParams();
                postHeaderCheck();
                // Posted so that the header is shown after this layout pass, even though initData
                // may have started it hidden for a category entry.
                if (scrollableLayout != null) {
                	scrollableLayout.post(new Runnable() {
						
						@Override
						public void run() {
							scrollableLayout.initHideHeader(false);
						}
					});
                }
            } else {
                // No categories means the menu cannot be shown, so the result is dropped here.
                shopMenuModel = null;
            }
        } catch (Exception e) {
            ExceptionLogger.log(e);
        }
    }

    /**
     * 根据入参定位菜品(首选活动id,次选分类id)
     */
    private void selectDishFromParams() {
        // True when the delayed task below will make the menu container visible. Otherwise it is
        // shown at the end of this method.
        boolean delayAddToCart = false;
        if (!TextUtils.isEmpty(dishId)) {
            // Stops at the first category whose activity id equals dishActivityId or whose id
            // equals categoryId. The id test is skipped once categoryIndex is already set. Nothing
            // is searched when no dish id was given.
            for (int i = 0; i < takeoutMenus.size(); i++) {
                if (!TextUtils.isEmpty(dishActivityId)
                        && dishActivityId.equals(takeoutMenus.get(i).getDishActivityId())) {
                    categoryIndex = i;
                    break;
                } else if (categoryIndex < 0
                        && !TextUtils.isEmpty(categoryId)
                        && categoryId.equals(takeoutMenus.get(i).getCategoryId())) {
                    categoryIndex = i;
                    break;
                }
            }
            // The dish is looked up by item id only inside the chosen category.
            if (categoryIndex >= 0) {
                for (int i = 0; i < takeoutMenus.get(categoryIndex).getData().size(); i++) {
                    if (dishId.equals(takeoutMenus.get(categoryIndex).getData().get(i).getItemId())) {
                        dishIndex = i;
                        break;
                    }
                }
            }

            // With both indexes found, the dish is marked as the adapter default, the category row
            // is highlighted and scrolled to, and the add-to-cart plus container reveal are
            // delayed by 100 ms so they run after the list has been redrawn.
            if (categoryIndex >= 0 && dishIndex >= 0) {
                delayAddToCart = true;
                contentAdapter.setSelectedDefaultGroupPosition(categoryIndex);
                contentAdapter.setSelectedDefaultChildPosition(dishIndex);
                typeAdapter.setSelectPos(categoryIndex);
                typeListView.smoothScrollToPosition(categoryIndex
                        + typeListView.getHeaderViewsCount());
                contentAdapter.notifyDataSetInvalidated();
                postHeaderCheck();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ShopMenuContentItemModel addedItem = takeoutMenus.get(categoryIndex).getData()
                                .get(dishIndex);
                        // Adds the item only while the entry asked for it and canAddToCart allows
                        // it. Otherwise the flag is cleared, so no cart popup opens later.
                        if (addToCartPending && canAddToCart(addedItem)) {
                            ShoppingCartManager2.getInstance().addItem(hostContext, new CartItemModel(addedItem), null);
                        } else {
                            addToCartPending = false;
                        }
                        if (menuContainer != null) {
                            menuContainer.setVisibility(View.VISIBLE);
                        }
                    }
                }, 100);
                // Positions the content list on the dish, passing the entry ids in the order
                // categoryId, dishId, dishActivityId.
                autoJumpCategary(new String[] {
                        categoryId, dishId, dishActivityId
                });
            } else if (categoryIndex >= 0) {
                // The category was found but the dish was not, so the list shows the start of that
                // category and no add takes place.
                scrollToCategory(categoryIndex);
                addToCartPending = false;
            } else {
                addToCartPending = false;
            }
        }
        // With no delayed task pending, the menu container is shown right away.
        if (!delayAddToCart) {
            menuContainer.setVisibility(View.VISIBLE);
        }
        return;
    }

    /** 判断有效位置 */
    private boolean isValidChildPosition(int groupPos, int childPos) {
        // Returns false only for the last category when childPos equals the size of its ecological
        // data or one less than it. Any other position, and any exception (which is logged),
        // counts as valid.
        try {
            if (groupPos == shopMenuModel.getTakeoutMenu().size() - 1) {
                if (childPos == shopMenuModel.getTakeoutMenu().get(groupPos).getEcologicalData().size() - 1
                        || childPos == shopMenuModel.getTakeoutMenu().get(groupPos)
                                .getEcologicalData().size()) {
                    return false;
                }
            }
        } catch (Exception e) {
            ExceptionLogger.log(e);
        }
        return true;
    }

    /**
     * Returns true when a dish may be added directly. A resting shop, a sold-out status of 2 or an
     * on-sale status of 2 each show a toast and return false. A null item returns true unless the
     * shop is resting.
     */
    private boolean canAddToCart(ShopMenuContentItemModel item) {
        boolean isAdded = false;
        if (isShopRest()) {
            CustomToast tiptoast = new CustomToast(hostContext, 0,
                    resources.getString(R.string.waimai_shoplist_adapter_item_buss_status_notserver));
            tiptoast.show(0);
        } else if (item != null) {
            // Status strings are parsed with NumberUtils.parseInt, and only the value 2 blocks the
            // add.
            int saledOutStatus = NumberUtils.parseInt(item.getSaledOut());
            int onSaleStatus = NumberUtils.parseInt(item.getOnSale());
            if (saledOutStatus == 2) {
                CustomToast tiptoast = new CustomToast(hostContext, 0,
                        resources.getString(R.string.waimai_shopmenu_adapter_item_sale_over));
                tiptoast.show(0);
            } else if (onSaleStatus == 2) {
                CustomToast tiptoast = new CustomToast(hostContext, 0,
                        resources.getString(R.string.waimai_shopmenu_adapter_item_out_sale));
                tiptoast.show(0);
            } else if (item.isMultiAttrItem() || item.isGroups()) {
            } else {
                // Reached only for single-attribute, non-group items. Multi-attribute or group
                // items fall through the empty branch above and return false without a toast.
                isAdded = true;
            }
        } else {
            isAdded = true;
        }
        return isAdded;
    }

    /**
     * Only entries of type "mian" are passed on. Each one overwrites the cart's welfare message
     * and url, so the last match wins.
     */
    private void handleWelfareActivities() {
        if (shopMenuModel != null && shopMenuModel.getShopInfo() != null
                && shopMenuModel.getShopInfo().getWelfareActInfo() != null) {
            for (WelfareActInfo info : shopMenuModel.getShopInfo().getWelfareActInfo()) {
                if ("mian".equals(info.getType())) {
                    ShoppingCartManager2.getInstance().getShopCart(shopId).setWelfareInfo(info.getMsg(), info.getUrl());
                }
            }
        }
    }

    /**
     * needCartTip keeps its old value while the menu or the presenter is missing.
     */
    private void updateCartState() {
        if (shopMenuModel != null && cartPresenter != null) {
            needCartTip = cartPresenter.updateShopStatus(shopId, shopMenuModel.getShopInfo());
        }
    }

    /**
     * Runs for every cart change. When an add was pending and the cart now has items, it opens the
     * cart popup once and clears the flag, so the automatic add from selectDishFromParams ends
     * with the cart shown.
     */
    public void handleShoppingCartChanged() {
        updateCartState();
        if (shopCarWidget != null) {
            shopCarWidget.carPopupUpdate();
        }
        // The flag stays set while the cart is still empty, and the next change checks again.
        if (addToCartPending && Utils.isNotEmpty(ShoppingCartManager2.getInstance().getShopCart(shopId).getItems())
                && shopCarWidget != null) {
            addToCartPending = false;
            shopCarWidget.showCartPopup();
        }
        if (typeAdapter != null) {
            // The category rows are redrawn, since they may show counts from the cart.
            typeAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Reads window positions of the tapped view and the cart foot bar and starts the fly-to-cart
     * animation between them. showcart true requires a non-null shopView.
     */
    public void handleShoppingCartChanged(boolean showcart, View shopView, int type) {
        if (showcart) {
            int[] shopViewPos = new int[2];
            shopView.getLocationInWindow(shopViewPos);
            int[] shopcartPos = new int[2];
            if (shopCarWidget != null) {
                shopCarWidget.getShopingCartFootBarContainer().getLocationInWindow(shopcartPos);
                shopCarWidget.setAnim(getActivity(), shopViewPos, shopcartPos);
            }
        }
    }

    /**
     * Without network a toast is shown and nothing else happens. The required-category check only
     * runs when needCartTip is set and the cart has items.
     */
    private void showTopicDishCheck() {
        if (NetworkStatsUtil.checkNetStatus(hostContext) == 0) {
            CustomToast toast = new CustomToast(hostContext,
                    resources.getString(R.string.waimai_showtips_net_error));
            toast.show(0);
            return;
        }
        if (needCartTip && !ShoppingCartManager2.getInstance().isCartEmpty()) {
            requestCheckCategory();
        }
    }
    
    /**
     * Sends a collect event with the shop id and the cart's joined item ids wrapped in brackets,
     * for example "[a,b]" when the join gives "a,b". A JSON error drops the event.
     */
    public void setStaticsDate() {
        try {
            JSONObject jsonObjectparam = new JSONObject();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("shop_id", shopId);
            jsonObject.put("dish_ids", "[" + ShoppingCartManager2.getInstance().getShopCart(shopId).getItemIdsJoined() + "]");
            jsonObjectparam.put("common", jsonObject);
            StatUtils.sendNewStatistic(getCurrentReference(),
            		getLastReference(),
                    "collect", jsonObjectparam.toString());
        } catch (JSONException e) {}
    }

    /**
     * The dialog names the missing required category in red. Its only button scrolls the menu to
     * that category and closes the dialog.
     */
    private void showUncheckedCategoryDialog(final String category, final int categoryPosition) {
        final Bundle bundle = ConfirmDialog.createBundle();
        final SpannableStringBuilder spannableStr = highlightText("您还有" + category + "必选分类没有选择", category);
        // The info text set in the bundle is replaced just below by the highlighted span.
        bundle.putString("infoText", "1");
        bundle.putString("leftText", "确定");
        final ConfirmDialog dialog =  new ConfirmDialog(getActivity(), bundle);
        dialog.getInfoTextView().setText(spannableStr);
        dialog.setLeftButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scrollToCategory(categoryPosition);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Posted to the main thread's queue so it runs after any pending layout. The category row is
     * selected, the content list jumps to the first dish of the group with headerOffset as the
     * gap, and the scrollable header is hidden.
     */
    private void scrollToCategory(final int index) {
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                EcologicalChainShopMenuFragment.this.typeAdapter.setSelectPos(index);
                EcologicalChainShopMenuFragment.this.typeListView.setSelection(index
                        + EcologicalChainShopMenuFragment.this.typeListView.getHeaderViewsCount());
                postHeaderCheck();
                scrollToChild(index, 0);
                hideTopHeader();
            }
        });
    }

    private void hideTopHeader() {
        if (scrollableLayout != null) {
            scrollableLayout.hideHeader();
        }
    }

    /**
     * Colors the first occurrence of targetText in opaque red. For text "abcXYZ" and target "XYZ",
     * the span covers indexes 3 to 6.
     */
    private SpannableStringBuilder highlightText(String text, String targetText) {
        int txtIndex[] = new int[1];
        txtIndex[0] = text.indexOf(targetText);
        SpannableStringBuilder mStrBuilder = new SpannableStringBuilder(text);

        // SPAN_EXCLUSIVE_INCLUSIVE extends the color to text inserted at the span's end, but not
        // at its start.
        mStrBuilder.setSpan(new ForegroundColorSpan(0xffff0000), txtIndex[0], txtIndex[0]
                + targetText.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        return mStrBuilder;
    }

    /**
     * Sends the cart's products to the server before ordering. A required category that the user
     * has not picked and that appears in the menu opens the reminder dialog. Otherwise the
     * confirm-order page opens and the submit statistics are sent.
     */
    private void requestCheckCategory() {
        showLoadingDialog();
        checkCategoryTask =
                new CheckCategoryTask(new HttpCallBack() {

                    @Override
                    public void onStart(HttpTask task) {

                    }

                    @Override
                    public void onException(HttpTask task, EXCEPTION_TYPE exception_type,
                            Exception e) {
                        dismissLoadingDialog();
                        new CustomToast(hostContext,
                                resources.getString(R.string.waimai_showtips_net_error)).show(0);
                    }

                    @Override
                    public void onSuccess(HttpTask task) {
                        dismissLoadingDialog();
                        String checkCategoryId =
                                ((CheckCategoryModel) checkCategoryTask.getModel())
                                        .getRequireCategoryId();
                        // Only a returned id that matches a menu category stops the order. An
                        // unknown id falls through to ordering.
                        if (!TextUtils.isEmpty(checkCategoryId)) {
                            for (int i = 0; i < shopMenuModel.getTakeoutMenu().size(); i++) {
                                if (checkCategoryId.equals(shopMenuModel.getTakeoutMenu().get(i)
                                        .getCategoryId())) {
                                    showUncheckedCategoryDialog(
                                            shopMenuModel.getTakeoutMenu().get(i).getCatalog(), i);
                                    return;
                                }
                            }
                        }
                        // The confirm page gets an empty product string and lastOrderId as the
                        // selected order.
                        ConfirmOrderFragment.openConfirmOrder(getActivity(), new ConfirmOrderParameter().setShopId(shopId).setProducts("").setSelectedOrderId(lastOrderId));
                        // The source is checked in onEvent when SHOPCAR_NEED_REFRESH arrives, so
                        // only carts submitted from this class reopen the popup and refresh.
                        ShoppingCartManager2.getInstance().setSource(EcologicalChainShopMenuFragment.class.getName());

                        // 埋点
                        setStaticsDate();
                        // goto_confirmorder_btn
                        DATraceManager tm = DATraceManager.getTraceManager();
                        int level = DATraceManager.PageCodeAndLevel.SHOPMENU_PAGE.mLevel;
                        int index = 0;
                        int total = 1;
                        // The trace item key is built as page code, index and total joined by "-",
                        // here code-0-1.
                        String format = DATraceManager.PageCodeAndLevel.SHOPMENU_PAGE.mCode + "-" + index + "-" + total;
                        tm.putTraceItem(level, format, "", "");
                        
                        // 埋点
                        JSONObject jsonObjectparam =
                        		StatUtils.addJson(new JSONObject(), "shop_id", shopId);
                        StatUtils.addJson(jsonObjectparam, "shuttering", "shengtailian");
                        JSONObject jsobject = StatUtils.addJson(new JSONObject(), "common", jsonObjectparam);
                        String param = jsobject.toString();
                        String ref = "shopmenupage.toconfirmorder.btn";
                        StatUtils.sendTraceStatisticWithExt(ref, "click",param);
                    }
                }, getActivity(), shopId, ShoppingCartManager2.getInstance().getShopCart(shopId).getProductsJson());
        checkCategoryTask.execute();
    }

    /**
     * Business status 1 or 4 counts as resting. The status is parsed with NumberUtils.parseInt,
     * and the method returns false before the menu has loaded.
     */
    public boolean isShopRest() {
        boolean isRest = false;
        if (shopMenuModel != null) {
            int shopStatus = NumberUtils.parseInt(shopMenuModel.getShopInfo().getBusinessStatus());
            if (shopStatus == 1 || shopStatus == 4) {
                isRest = true;
            }
        }
        return isRest;
    }

    /**
     * Only business status 3 counts as open. The method returns false before the menu has loaded.
     */
    public boolean isShopOpenning() {
        return shopMenuModel != null ?
                NumberUtils.parseInt(shopMenuModel.getShopInfo().getBusinessStatus()) == 3 : false;
    }

    /**
     * An in-region flag equal to "0" means out of region, and the method returns false before the
     * menu has loaded.
     */
    public boolean isShopOOR() {
        boolean isOOR = false;
        if (shopMenuModel != null) {
            if (shopMenuModel.getShopInfo().getIsInRegion().equals("0")) {
                isOOR = true;
            }
        }
        return isOOR;
    }

    /**
     * Status 101 hides the cart foot bar and shows the inline network tip with its retry button.
     * 105 and 107 show error dialogs that close the page, and any other value does nothing.
     */
    private void showStatusTip(int error) {
        switch (error) {
            case 101:
                if (shopCarWidget != null) {
                    shopCarWidget.getShopingCartFootBarContainer().setVisibility(View.GONE);
                }
                tipContainer.setVisibility(View.VISIBLE);
                tipIcon.setImageResource(R.drawable.waimai_showtip_network);
                tipText.setText(R.string.waimai_showtips_net_error);
                tipButton.setVisibility(View.VISIBLE);
                break;

            case 105:
                showErrorDialog(getString(R.string.shop_server_error_text));
                break;

            case 107:
                showErrorDialog(getString(R.string.shop_out_sale_text));
                break;

            default:
                break;
        }
    }

    /**
     * Dismissing the dialog in any way finishes the host activity. The confirm button only
     * dismisses it, so it also ends the page.
     */
    private void showErrorDialog(String errorMsg) {

        final Bundle bundle = ConfirmDialog.createBundle();
        bundle.putString("infoText", errorMsg);
        bundle.putString("rightText", "确认");
        final ConfirmDialog dialog = new ConfirmDialog(hostContext, bundle);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (getActivity() != null && !getActivity().isFinishing()) {
                    Utils.finishActivity(getActivity());
                }
            }
        });
        dialog.setButtonListeners(null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // The dialog is built but not shown when the activity is gone or finishing.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        dialog.show();
    }

    /**
     * Finds the group and child for a dish and scrolls to it after the current message. Element 0
     * is the category id and element 1 the item id. Element 2 is matched against the fake id of
     * categories that have an empty real id, and the optional element 3 is a pixel offset.
     * Exceptions are logged.
     */
    public void autoJumpCategary(String[] mShopMenuInfo) {
        try {
            if (mShopMenuInfo != null) {
                int secondGIndex = -1;
                int secondCIndex = -1;
                // The loop stops at the first matching category even when the item is not found in
                // it, so at most one category is searched.
                for (int i = 0; i < shopMenuModel.getTakeoutMenu().size(); i++) {
                    String categoryId =
                            shopMenuModel.getTakeoutMenu().get(i).getCategoryId();
                    if (TextUtils.isEmpty(categoryId)) {
                        if (mShopMenuInfo[2] != null && mShopMenuInfo[2]
                                .equals(shopMenuModel.getTakeoutMenu().get(i).getFakeCategoryId())) {
                            TakeoutMenu takeoutMenu = shopMenuModel.getTakeoutMenu().get(i);
                            if (takeoutMenu != null && takeoutMenu.getData() != null
                                    && takeoutMenu.getData().size() > 0) {
                                for (int j = 0; j < takeoutMenu.getData().size(); j++) {
                                    if (mShopMenuInfo[1].equals(takeoutMenu.getData().get(j)
                                            .getItemId())) {
                                        secondGIndex = i;
                                        secondCIndex = j;
                                        break;
                                    }
                                }
                            }
                            break;
                        }
                    } else {
                        if (mShopMenuInfo[0].equals(categoryId)) {
                            TakeoutMenu takeoutMenu = shopMenuModel.getTakeoutMenu().get(i);
                            if (takeoutMenu != null && takeoutMenu.getData() != null
                                    && takeoutMenu.getData().size() > 0) {
                                for (int j = 0; j < takeoutMenu.getData().size(); j++) {
                                    if (mShopMenuInfo[1].equals(takeoutMenu.getData().get(j)
                                            .getItemId())) {
                                        secondGIndex = i;
                                        secondCIndex = j;
                                        break;
                                    }
                                }
                            }
                            break;
                        }
                    }
                }
                if (secondGIndex != -1 && secondCIndex != -1) {
                    // The child index found is halved before use. For example, item 5 gives child
                    // position 2 for the adapter default and for the scroll.
                    final int secondCIndex_final = secondCIndex/2;
                    final int secondGIndex_final = secondGIndex;
                    new Handler().post(new Runnable() {
                        @Override
                        public void run() {
                            int secondCView = 0;
                            // Element 3, when present, is parsed as the offset, and 0 makes
                            // scrollToChildWithOffset use headerOffset.
                            if(mShopMenuInfo.length >= 4){
                             secondCView = NumberUtils.parseInt(mShopMenuInfo[3]);
                            }
                            typeAdapter.setSelectPos(secondGIndex_final);
                            typeListView.setSelection(secondGIndex_final);
                            if (groupSelectEnabled) {
                                clearGroupSelection();
                                typeAdapter.getData().get(secondGIndex_final).GrpSelected = true;
                            }
                            postHeaderCheck();
                            contentAdapter.setSelectedDefaultGroupPosition(secondGIndex_final);
                            contentAdapter.setSelectedDefaultChildPosition(secondCIndex_final);
                            // Valid positions scroll with an offset. The two excluded positions at
                            // the end of the last group use setSelectedChild, which also expands
                            // the group.
                            if (isValidChildPosition(secondGIndex_final, secondCIndex_final)) {
                                scrollToChildWithOffset(secondGIndex_final, secondCIndex_final, secondCView);
                            } else {
                                contentListView.setSelectedChild(secondGIndex_final,
                                        secondCIndex_final, true);
                            }
                            contentAdapter.notifyDataSetInvalidated();
                        }
                    });
                }
            }
        } catch (Exception e) {
            ExceptionLogger.log(e);
        }
    }

    /**
     * Converts the group and child pair to a flat list position and places that row headerOffset
     * pixels below the top. A failed lookup is logged and leaves position 0, the top of the list.
     */
    private void scrollToChild(int groupPos, int childPos) {
        long packedPosition = ExpandableListView.getPackedPositionForChild(groupPos, childPos);
        int listPos = 0;
        try {
            listPos = contentListView.getFlatListPosition(packedPosition);
        } catch (Exception e) {
            ExceptionLogger.log(e);
        }
        // Marking the scroll as not user-driven stops the scroll listener from moving the category
        // highlight during this jump.
        userScrolling = false;
        contentListView.setSelectionFromTop(listPos, headerOffset);
    }

    private void scrollToChildWithOffset(int groupPos, int childPos, int offset) {
        long packedPosition = ExpandableListView.getPackedPositionForChild(groupPos, childPos);
        int listPos = 0;
        try {
            listPos = contentListView.getFlatListPosition(packedPosition);
        } catch (Exception e) {
            ExceptionLogger.log(e);
        }
        userScrolling = false;
        // An offset of 0 means the default gap, for example offset 0 gives headerOffset and offset
        // 120 gives 120 px.
        int headerOffset_final = offset == 0 ? headerOffset : offset;
        contentListView.setSelectionFromTop(listPos, headerOffset_final);
    }

    /**
     * EventBus delivers each posted MessageEvent here after registration in onActivityCreated,
     * until onDestroy unregisters. Each type is matched against one branch, and unknown types are
     * ignored.
     */
    public void onEvent(MessageEvent messageEvent) {
        if (messageEvent != null) {
            if (messageEvent.getType() == MessageEvent.Type.SHOPCART_EVENT) {
                // 再来一单添加购物车成功
                if ("orderagain".equals(messageEvent.message)) {
                    DishStatSender.send("order.again.success", "click", StatReferManager.getInstance().getLastReference(), "shengtailian", shopId);
                    // A reorder message from the cart is shown in a tip dialog unless the shop is
                    // resting. Without a message, the cart popup opens instead.
                    if (!TextUtils.isEmpty(ShoppingCartManager2.getInstance().getShopCart(shopId).getOrderAgainMessage())) {
                        if (!isShopRest()) {
                            showNetworkError(ShoppingCartManager2.getInstance().getShopCart(shopId).getOrderAgainMessage());
                        }
                    } else if(shopCarWidget != null){
                        shopCarWidget.showCartPopup();
                    }
                }
            } else if (messageEvent.getType() == MessageEvent.Type.CALLBACK_ADDRESS_CHANGED) {
                // 地址修改返回刷新页面
                requestShopMenuData(shopId, true);
            } else if (messageEvent.getType() == MessageEvent.Type.SHOPCAR_NEED_REFRESH) {
                // Only carts whose source was set by this class react. The popup reopens if it is
                // hidden, and the cart is refreshed for the shop id given in the message.
                if (EcologicalChainShopMenuFragment.class.getName().equals(ShoppingCartManager2.getInstance().getSource())) {
                    // 重新展开购物车弹出框
                    if (shopCarWidget != null && !shopCarWidget.isPopShowing()) {
                        shopCarWidget.showCartPopup();
                    }
                    ShoppingCartManager2.getInstance().refreshShopCart(hostContext, messageEvent.message);
                }
            } else if (messageEvent.getType() == MessageEvent.Type.ECOLOGICAL_CATEGORY) {
                // Scrolls to the first category whose real id matches. Empty ids, or a menu that
                // has not loaded, are ignored.
                String categoryId = (String) messageEvent.getData();
                if (TextUtils.isEmpty(categoryId) || shopMenuModel == null || shopMenuModel.getTakeoutMenu() == null) {
                    return;
                }
                for (int i = 0; i < shopMenuModel.getTakeoutMenu().size(); i++) {
                    if (categoryId.equals(shopMenuModel.getTakeoutMenu().get(i).getCategoryId())) {
                        scrollToCategory(i);
                        return;
                    }
                }
            } else if(messageEvent.getType() == MessageEvent.Type.SHOPMENUDISKDETAILCHANGE){
                // The data must be a String array in the layout that autoJumpCategary expects.
                if(messageEvent.getData() != null){
                    autoJumpCategary((String[])messageEvent.getData());   
                }
            } else if (messageEvent.getType() == MessageEvent.Type.PROCESS_BUY_NUMBER) {
                // Buy counts changed, so the topic header and the recommendation view redraw their
                // counts.
                if (contentHeader != null) {
                    contentHeader.updateTopicView();
                }
                if (recommendView != null) {
                    recommendView.updateData();
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with the unregister in onPause. updateCartState and the category redraw pick up
        // changes made while paused.
        ShoppingCartManager2.getInstance().registerCartChangeListener(cartListener);
        updateCartState();
        if (typeAdapter != null) {
            typeAdapter.notifyDataSetChanged();
        }
        // The topic header is resumed only while it is visible, which matches the check in
        // onPause.
        if(contentHeader != null && contentHeader.getVisibility() == View.VISIBLE){
            contentHeader.onResume();
        }
        // Any shop menu trace item left by an earlier submit is dropped when the page comes back.
        DATraceManager.getTraceManager().removeTraceItemByLevel(DATraceManager.PageCodeAndLevel.SHOPMENU_PAGE.mLevel);
    }

    /**
     * Stores a ShopMenuModel copy of the loaded menu in the cart manager under this shop id.
     */
    public void setShopMenuData() {
        if (shopMenuModel != null) {
            ShoppingCartManager2.getInstance().setShopMenu(shopId, shopMenuModel.toShopMenuModel());
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onPause() {
        super.onPause();
        if(contentHeader != null && contentHeader.getVisibility() == View.VISIBLE){
            contentHeader.onPause();
        }
        // Pauses the current tracking session whenever the fragment pauses.
        SessionTracker.getInstance().getSession().pause();
        ShoppingCartManager2.getInstance().unregisterCartChangeListener(cartListener);
    }

    /**
     * Clears the adapter's default dish, cancels any running menu request, stops events and the
     * scroll-back task, and releases the shop's cart state. The cart state is removed only when no
     * other attachment to the shop remains.
     */
    @Override
    public void onDestroy() {
        if (contentAdapter != null) {
            contentAdapter.setSelectedDefaultGroupPosition(-1);
            contentAdapter.setSelectedDefaultChildPosition(-1);
        }
        if (shopMenuTask != null) {
            shopMenuTask.cancel();
        }
        EventBus.getDefault().unregister(this);
        // contentListView is dereferenced without a check, so this must run after onCreateView has
        // set it.
        this.contentListView.removeCallbacks(scrollBackRunnable);
        ShoppingCartManager2.getInstance().detachShop(shopId);
        if (!ShoppingCartManager2.getInstance().isShopAttached(shopId)) {
            ShoppingCartManager2.getInstance().removeShop(shopId);
        }
        // Asks the "share" component to clear its cache through ComponentCaller.
        clearShareCache();
        super.onDestroy();
    }

    private void clearShareCache() {
        ComponentCaller.create("share")
                .context(getContext())
                .action("share_clear_cache")
                .build()
                .call();
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    /**
     * Clears the whole cart manager and then this shop's entry, and resets app state while an
     * activity is present.
     */
    public void clearData() {
        if (ShoppingCartManager2.getInstance() != null) {
            ShoppingCartManager2.getInstance().clear();
            ShoppingCartManager2.getInstance().clearShop(shopId);
            if (getActivity() != null) {
                AppStateManager.getInstance().reset(getActivity());
            }
        }
    }

    /**
     * Submitting sends the click statistic first, then checks the network and required categories
     * before any order page opens.
     */
    @Override
    public void clickSubmit() {
        DishStatSender.send("shopmenupage.toconfirmorder.btn", "click", StatReferManager.getInstance().getLastReference(), "shengtailian", shopId);
        showTopicDishCheck();
    }

    /**
     * Reports true while the host activity exists and is not finishing.
     */
    @Override
    public boolean isFinish() {
        return getActivity() != null && !getActivity().isFinishing();
    }

    @Override
    public void shopCarPopDismiss() {

    }

    @Override
    public void shopCarPopShow() {

    }

    private void showNetworkError(String errorStr) {
        showTipDialog(errorStr, R.drawable.order_status_net_error);
    }

    /**
     * The dialog cannot be cancelled by back or outside taps, so the user must press the button.
     * The button opens the cart popup only if the cart has items.
     */
    private void showTipDialog(String errorStr, int statusImgRes) {
        ErrorAlertDialog errorDialog = new ErrorAlertDialog(getActivity());
        errorDialog.setMessage(errorStr);
        errorDialog.setPositiveButton("知道了", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (shopCarWidget != null
                        && Utils.isNotEmpty(ShoppingCartManager2.getInstance().getShopCart(shopId).getItems())) {
                    shopCarWidget.showCartPopup();
                }
            }
        });
        errorDialog.setIcon(getResources().getDrawable(statusImgRes));
        Dialog dialog = errorDialog.create();
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Falls back to the content list when no list has been touched, or after a category click
     * cleared the active list.
     */
    @Override
    public View getScrollableView() {
        if (activeScrollView == null) {
            activeScrollView = contentListView;
        }
        return activeScrollView;
    }

    /**
     * Forwards the activity part of the response to the header's activity view, which must already
     * be inflated.
     */
    public void setActivityData(EcologicalChainShopMenuModel.TypeCast activity) {
        activityView.setData(activity);
    }

    /**
     * The banner gets the current shop id, and refer is not passed on.
     */
    public void setBannerData(EcologicalChainShopMenuModel.TypeCast banner, String refer) {
        bannerView.setData(banner, shopId);
    }

    public void setRecommendData(EcologicalChainShopMenuModel recommend) {
        recommendView.setData(recommend);
    }

    /**
     * Hands the loaded menu and the scrollable layout to the topic header. Before the menu loads,
     * the model passed is null.
     */
    public void showTopicDish() {
        if (contentHeader != null) {
            contentHeader.setShopTopicData(shopMenuModel, scrollableLayout);
        }
    }
}
