package com.rallavik.shopmenu.ecologicalchain;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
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

import com.baidu.lbs.waimai.waimaihostutils.bridge.HostBridge;
import com.baidu.lbs.waimai.waimaihostutils.event.MessageEvent;
import com.baidu.lbs.waimai.waimaihostutils.net.callback.HttpCallBack;
import com.baidu.lbs.waimai.waimaihostutils.stat.DATraceManager;
import com.baidu.lbs.waimai.waimaihostutils.stat.StatReferManager;
import com.baidu.lbs.waimai.waimaihostutils.stat.StatUtils;
import com.baidu.lbs.waimai.waimaihostutils.task.HttpTask;
import com.baidu.lbs.waimai.waimaihostutils.utils.NetworkStatsUtil;
import com.baidu.lbs.waimai.waimaihostutils.utils.TypeUtil;
import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;
import com.baidu.lbs.waimai.waimaihostutils.widget.FloatingGroupExpandableListView;
import com.baidu.lbs.waimai.waimaihostutils.widget.ImageDialogBuilder;
import com.baidu.lbs.waimai.waimaihostutils.widget.ShopMenuCountDownView;
import com.baidu.lbs.waimai.waimaihostutils.widget.WrapperExpandableListAdapter;
import com.baidu.waimai.comuilib.widget.CustomDialog;
import com.baidu.waimai.comuilib.widget.CustomToast;
import com.baidu.waimai.comuilib.widget.Spanny;
import com.rallavik.bumblebee.Router;
import com.rallavik.shopmenu.ShopMenuResources;
import com.rallavik.shopmenu.base.ShopMenuBaseFragment;
import com.rallavik.shopmenu.base.ShopMenuPresenter;
import com.rallavik.shopmenu.ecologicalchain.adapter.CategoryAdapter;
import com.rallavik.shopmenu.ecologicalchain.widget.EcologicalChainActivityView;
import com.rallavik.shopmenu.ecologicalchain.widget.EcologicalChainBannerView;
import com.rallavik.shopmenu.ecologicalchain.widget.EcologicalChainContentHeader;
import com.rallavik.shopmenu.ecologicalchain.widget.EcologicalChainRecommendView;
import com.rallavik.shopmenu.model.CheckCategoryModel;
import com.rallavik.shopmenu.model.EcologicalChainShopMenuModel;
import com.rallavik.shopmenu.model.ShopMenuContentItemModel;
import com.rallavik.shopmenu.model.ShopMenuModel;
import com.rallavik.shopmenu.model.ShopMenuWelfareActInfo;
import com.rallavik.shopmenu.model.SpellInfoModel;
import com.rallavik.shopmenu.model.shopcar.CartItemModel;
import com.rallavik.shopmenu.net.task.CheckCategoryTask;
import com.rallavik.shopmenu.net.task.ShopMenuTask;
import com.rallavik.shopmenu.shopcar.ShopCarChecker;
import com.rallavik.shopmenu.shopcar.ShopCarManager;
import com.rallavik.shopmenu.widget.ShopCarWidget;
import com.rallavik.shopmenu.widget.ShopInfoDialog;
import com.rallavik.shopmenu.widget.SpannyTipView;
import com.rallavik.shopmenu.widget.WMScrollableLayout;

import de.greenrobot.event.EventBus;

import trace.ShopCarTracker;
import trace.ShopMenuStatSender;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements ShopCarWidget.ShopCarListener so the widget bound in setShopCarWidget can call back
 * into submitOrder, isSpellAllowed, onCartOpened and onCartClosed.
 */
public class EcologicalChainShopMenuFragment extends ShopMenuBaseFragment implements
        ShopCarWidget.ShopCarListener {

    /**
     * Stays null until a load succeeds, and parseShopMenuResult sets it back to null when the
     * response has no categories. isShopOpen, isShopResting and isOutOfRegion all read it and
     * return false while it is null.
     */
    private EcologicalChainShopMenuModel shopMenuModel;

    /**
     * Set invisible when the menu request fails. selectDefaultItem makes it visible again, either
     * at once or from its 100 ms delayed runnable when a specific dish is being opened. It is also
     * the anchor view for the status and notice popups.
     */
    private View containerView;


    private WMScrollableLayout scrollableLayout;

    private FrameLayout tipContainer;
    private ImageView tipIcon;
    private TextView tipText;
    private Button tipButton;
    /**
     * Category list from the last parsed response. The same list goes to both adapters, so group i
     * in the right list is row i in the left adapter, not counting header views.
     */
    private List<ShopMenuModel.TakeoutMenu> takeoutMenus;
    private boolean isOrderAgain;
    /**
     * Taken from the widget's presenter in setShopCarWidget. While it is null, refreshShopCarFlag
     * leaves shopCarEnabled unchanged.
     */
    private ShopCarChecker shopCarChecker;
    private static final String SHOP_ID_KEY = "shop_id";
    private static final String ORDER_ID_KEY = "order_id";
    private static final String ORDER_AGAIN_KEY = "order_agin";
    private ShopInfoDialog shopStatusView;
    /**
     * Set to true by ACTION_MOVE on either list. Cleared by every jump made in code
     * (scrollToChild, scrollToChildWithOffset, scrollToTopRunnable). The right list's onScroll
     * only syncs the left list while this is true, so scrolls triggered by code do not pull the
     * left selection back.
     */
    private boolean userScrolling = false;
    private EcologicalChainActivityView activityView;
    private EcologicalChainBannerView bannerView;
    private EcologicalChainRecommendView recommendView;

    /**
     * The most recent menu request. parseShopMenuResult reads its model and onDestroy cancels it.
     */
    private ShopMenuTask menuTask;
    private CheckCategoryTask checkCategoryTask;
    private Context context;
    private Resources resources;

    /**
     * 30 dp converted to pixels in onCreate. It is the default top gap left above a dish when
     * jumping to it, and the distance scrollToTopRunnable scrolls the right list back up.
     */
    private int headerOffsetPx;

    // widgets
    private ListView typeListView;
    private CategoryAdapter categoryAdapter;
    private AbsListView.OnScrollListener typeListScrollListener;

    private FloatingGroupExpandableListView contentListView;
    private ContentAdapter contentAdapter;
    private WrapperExpandableListAdapter wrapperAdapter;
    private EcologicalChainContentHeader contentHeader;
    private AbsListView.OnScrollListener contentScrollListener;
    private View contentHeaderView;
    /**
     * The list the user is touching. It is null right after a left-list click, and getScrollView
     * then falls back to contentListView.
     */
    private ListView activeScrollView;
    private ShopMenuCountDownView countDownView;

    private ShopCarWidget shopCarWidget;

    //Args
    private String shopId = "";
    //上一页的orderid
    private String lastOrderId = "";
    /**
     * One-shot flag copied from the chain info. It is cleared when the default dish cannot be
     * added, when no matching dish or category exists, or after the first cart change that finds
     * items and shows the spell popup.
     */
    private boolean addToCartOnLoad = false;
    private String categoryId = "";
    private String dishId = "";
    private String dishActivityId = "";

    /**
     * 记录加载页面加载完成之后，默认选中分类的索引
     */
    private int selectedCategoryIndex = -1;

    /**
     * 记录加载完成之后，默认选中的分类下的菜品的索引
     */
    private int selectedDishIndex = -1;

    /**
     * 购物车交互是否可展示
     */
    private boolean shopCarEnabled = false;

    /**
     * The group the two lists were last synced to. A left click sets it, and onScroll only moves
     * the left list when the first visible group differs from it, so each group change is handled
     * once.
     */
    private int selectedGroupIndex = -1;

    /**
     * 控制是否选中父级分组的开关变量
     */
    private boolean groupHighlightEnabled = false;

    /**
     * Registered with ShopCarManager in onResume and replaced by null in onPause, so cart
     * callbacks reach this fragment only while it is resumed.
     */
    private ShopCarManager.ShopCarListener shopCarListener = new ShopCarManager.ShopCarListener() {
        @Override
        public void onDataChanged() {
            onShopCarChanged();
            // Passes a PROCESS_BUY_NUMBER MessageEvent to EventBus.a().e. onEvent handles that
            // same type by refreshing the buy numbers in the header and the recommend view.
            EventBus.a().e(new MessageEvent("",
                    MessageEvent.Type.PROCESS_BUY_NUMBER));
        }

        @Override
        public void onItemAdded(View view, int groupPos) {
            // A null view gives isAdd false, and animateAddToCart then does nothing, so adds
            // without a source view are not animated.
            animateAddToCart(view != null, view, groupPos);
        }

        @Override
        public void onItemRemoved(View view, int groupPos) {
            // Removals always pass false, so they never animate.
            animateAddToCart(false, view, groupPos);
        }
    };

    // 右侧列表向上回滚一个偏移量
    Runnable scrollToTopRunnable = new Runnable() {
        @Override
        public void run() {
            // Does nothing once the fragment has no activity or the list is gone. userScrolling is
            // cleared before scrolling so onScroll does not treat the move as a user drag; the
            // negative distance scrolls the list up by headerOffsetPx.
            if (getActivity() != null && contentListView != null) {
                userScrolling = false;
                contentListView.smoothScrollBy(-headerOffsetPx, 0);
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // initViews reads context and resources during onCreateView, which the lifecycle runs
        // after onCreate.
        context = getActivity();
        resources = getResources();
        headerOffsetPx = Utils.dip2px(getActivity(), 30);
    }

    @Override
    public String getCurrentReference() {
        return StatReferManager
                .findStatisticsName("ecologicalchainshopmenufragment");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initViews builds the lists and the tip area here. initPage, run later from
        // onActivityCreated, depends on tipContainer, the adapters and contentListView already
        // existing.
        View rootView = inflater.inflate(ShopMenuResources.LayoutRes.ecological_shop_menu, null);
        initViews(inflater, rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Loads the page first. The collect statistic goes out only when checkVisableFragment() is
        // true, and a JSONException drops just that statistic.
        initPage();
        if (checkVisableFragment()) {
            try {
                JSONObject root = new JSONObject();
                JSONObject common = new JSONObject();
                common.put(SHOP_ID_KEY, shopId);
                root.put("common", common);
                StatUtils.sendNewStatistic(getCurrentReference(),getLastReference(),"collect",root.toString());
            } catch (JSONException e) {
            }
        }
        //注册eventbus
        EventBus.a().a(this);
    }

    /**
     * Must be set before onActivityCreated for initPage to set the pending scroll-to-bottom flag.
     * Every use of it checks for null.
     */
    public void setScrollableLayout(WMScrollableLayout scrollableLayout) {
        this.scrollableLayout = scrollableLayout;
    }


    private void initViews(LayoutInflater inflater, View mRootView) {
        containerView = mRootView.findViewById(ShopMenuResources.IdRes.waimai_shopmenu_container);
        //Left
        typeListView = (ListView) mRootView.findViewById(ShopMenuResources.IdRes.waimai_shopmenu_type_list);
        // Returns false so the list still receives the touch and scrolls or clicks as usual.
        typeListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // DOWN and MOVE mark the left list as active and UP or CANCEL hand control back to
                // the right list. Only MOVE sets userScrolling, so a plain tap does not count as a
                // drag.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        activeScrollView = typeListView;
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        activeScrollView = contentListView;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        userScrolling = true;
                        activeScrollView = typeListView;
                        break;
                }
                return false;
            }
        });
        categoryAdapter = new CategoryAdapter(context);
        typeListView.setAdapter(categoryAdapter);
        typeListView.setItemsCanFocus(false);
        // A left-row click jumps the right list to that group. The old highlight is cleared and
        // the new group is stored in selectedGroupIndex before the jump, so the scroll it causes
        // is not treated as a group change.
        typeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 左侧分类列表的点击事件
                try {
                    // 埋点请求增加感知
                    final ShopMenuModel.TakeoutMenu takeoutMenu = (ShopMenuModel.TakeoutMenu) parent.getItemAtPosition(position);
                    // Click statistic carrying the shop id, the fixed shuttering tag and the
                    // tapped category's title. A JSON error drops only the statistic.
                    JSONObject root = new JSONObject();
                    JSONObject common = new JSONObject();
                    common.put(SHOP_ID_KEY, shopId);
                    common.put("shuttering", "shengtailian");
                    common.put("title", takeoutMenu.getCatalog());
                    root.put("common", common);
                    StatUtils.sendNewStatistic("shopmenupage.catalogc", getLastReference(),
                            "click", root.toString());
                } catch (JSONException e) {
                }
                // 如果点击标题，需去掉顶层ListView header，所以点击的position要减
                categoryAdapter.setSelectPos(position - typeListView.getHeaderViewsCount());

                // Cleared so getScrollView falls back to contentListView while the jump runs.
                activeScrollView = null;

                // 停止touch滚动
                Utils.stopScroll(contentListView);

                // 清空上一次分类点击状态，重置开关
                clearGroupSelection();

                // Adapter row from list position. For example, with one header view a click at
                // position 3 selects group 2.
                selectedGroupIndex = position - typeListView.getHeaderViewsCount();
                contentListView.setSelectedGroup(selectedGroupIndex);

                //手动点击的行为
                if (groupHighlightEnabled) {
                    // 设置当前选中状态
                    ((ShopMenuModel.TakeoutMenu) categoryAdapter.getData().get(selectedGroupIndex)).GrpSelected = true;
                    // The highlighted group is redrawn in a runnable posted 100 ms later on the
                    // list, not straight away.
                    contentListView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            contentAdapter.notifyDataSetChanged();
                        }
                    }, 100);
                }
                // The jump may move the content header, so the left list's top margin is
                // recomputed to follow it.
                updateTypeListMargin();
            }
        });

        typeListScrollListener = new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView wmListView, int scrollState) {
                // Fling and touch scroll pass ACTIVITY_ALPHA events; idle and any other state pass
                // ACTIVITY_NORMAL, each via EventBus.a().e.
                switch (scrollState) {
                    case SCROLL_STATE_FLING:
                        EventBus.a().e(new MessageEvent("",
                                MessageEvent.Type.ACTIVITY_ALPHA));
                        break;
                    case SCROLL_STATE_TOUCH_SCROLL:
                        EventBus.a().e(new MessageEvent("",
                                MessageEvent.Type.ACTIVITY_ALPHA));
                        break;
                    case SCROLL_STATE_IDLE:
                        EventBus.a().e(new MessageEvent("",
                                MessageEvent.Type.ACTIVITY_NORMAL));
                        break;
                    default:
                        EventBus.a().e(new MessageEvent("",
                                MessageEvent.Type.ACTIVITY_NORMAL));
                        break;
                }

            }

            @Override
            public void onScroll(AbsListView wmListView, int firstVisibleItem, int visibleItemCount,
                                 int totalItemCount) {

            }

        };

        typeListView.setOnScrollListener(typeListScrollListener);

        //Right
        contentHeaderView = inflater.inflate(ShopMenuResources.LayoutRes.ecological_shop_menu_content_header, null);
        contentListView = (FloatingGroupExpandableListView) mRootView
                .findViewById(ShopMenuResources.IdRes.waimai_shopmenu_content_list);
        // With no group indicator and floating group headers enabled, the current category's title
        // stays pinned while its dishes scroll.
        contentListView.setGroupIndicator(null);
        contentListView.setFloatingGroupEnabled(true);

        // 设置每项的宽度固定为屏幕宽度
        int width = resources.getDisplayMetrics().widthPixels;
        contentAdapter = new ContentAdapter(getActivity(), width);
        wrapperAdapter = new WrapperExpandableListAdapter(contentAdapter);
        // The header is added before setAdapter, the order ListView has required on older platform
        // versions.
        contentListView.addHeaderView(contentHeaderView);
        contentListView.setAdapter(wrapperAdapter);

        contentScrollListener = new AbsListView.OnScrollListener() {
            // Remembers that the content header was seen at the top, so leaving the top resets the
            // left selection to row 0 once and not on every scroll frame.
            private View lastHeader;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Apart from the alpha events, the cart widget's tip is dimmed while the list
                // moves and restored when it goes idle.
                switch (scrollState) {
                    case SCROLL_STATE_FLING:
                        EventBus.a().e(new MessageEvent("",
                                MessageEvent.Type.ACTIVITY_ALPHA));
                        updateShopCarState(true);
                        break;
                    case SCROLL_STATE_TOUCH_SCROLL:
                        EventBus.a().e(new MessageEvent("",
                                MessageEvent.Type.ACTIVITY_ALPHA));
                        updateShopCarState(true);
                        break;
                    case SCROLL_STATE_IDLE:
                        EventBus.a().e(new MessageEvent("",
                                MessageEvent.Type.ACTIVITY_NORMAL));
                        updateShopCarState(false);
                        break;
                    default:
                        EventBus.a().e(new MessageEvent("",
                                MessageEvent.Type.ACTIVITY_NORMAL));
                        break;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                // Only scrolls caused by a user drag reach the sync logic. Jumps made in code
                // clear userScrolling first and are ignored here.
                if (userScrolling) {// 如果由顶层ListView导致的右侧ListView滚动，则不进行同步

                    if (activeScrollView == contentListView ||
                            !userScrolling) {

                        /* 当用户点击左侧ListView的时候，会触发右侧ListView的滚动，在右侧ListView滚动也会触发
                         * 左侧ListView滚动，故而造成两边间接抢焦点，此处根据活跃的View标签来避免间接抢焦点。
						 */
                        updateTypeListMargin();

                        // At the very top, the left selection depends on whether the first child
                        // is the contentHeader view itself.
                        if (0 == firstVisibleItem) {
                            View headerView = contentListView.getChildAt(0);
                            if (null != headerView && headerView == contentHeader) {
                                //根据是否显示期间菜单来决定是否把selection设置为0或者-1
                                if (contentHeader.getVisibility() == View.VISIBLE) {
                                    categoryAdapter.setSelectPos(-1);
                                    typeListView.setSelection(-1);
                                } else {
                                    categoryAdapter.setSelectPos(0);
                                    typeListView.setSelection(0);
                                }
                                //手动达到最顶部行为
                                if (groupHighlightEnabled) {
                                    clearGroupSelection();
                                    // 设置当前选中状态
                                    ((ShopMenuModel.TakeoutMenu) categoryAdapter.getData().get(0)).GrpSelected = true;
                                    contentListView.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            contentAdapter.notifyDataSetChanged();
                                        }
                                    }, 100);
                                }
                                lastHeader = contentHeader;
                            }
                        } else {
                            // First frame after leaving the top: select row 0 and recompute the
                            // margin after layout, then forget the header so this runs only once.
                            if (lastHeader == contentHeader) {
                                categoryAdapter.setSelectPos(0);
                                typeListView.setSelection(0);
                                postTypeListMargin();
                                lastHeader = null;
                            }

                            // 手动滚动时，确定左侧高度; VisitCount为0时，不滚动
                            if (contentAdapter == null ||
                                    contentAdapter.getGroupCount() <= 0 ||
                                    visibleItemCount <= 0) {
                                return;
                            }

                            if (view.getLastVisiblePosition() == (view.getCount() - 1)) {
                            }

                            // Maps the first visible flat row to its group. For example, if flat
                            // row 5 is a dish in group 1, index becomes 1. A negative group (such
                            // as the header row) or a failed lookup leaves index at 0.
                            int index = 0;
                            try {
                                long pos = contentListView
                                        .getExpandableListPosition(firstVisibleItem);
                                index = ExpandableListView.getPackedPositionGroup(pos);
                                if (index < 0) {
                                    index = 0;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            // Works only when the group changes, so continuous scrolling inside
                            // one group does not keep resetting the left list.
                            if (selectedGroupIndex != index) {
                                selectedGroupIndex = index;

                                if (null != categoryAdapter
                                        && categoryAdapter.getData().size() > 0) {
                                    // 左侧不可见则滚动
                                    if (selectedGroupIndex >= typeListView.getLastVisiblePosition()) {
                                        typeListView.smoothScrollBy(100, 50);
                                    } else if (selectedGroupIndex <= typeListView.getFirstVisiblePosition()) {
                                        typeListView.smoothScrollBy(-1, 1);
                                    }

                                    // Scroll positions on the left ListView include its header
                                    // views, while the adapter selection does not, so the header
                                    // count is added only here.
                                    typeListView.smoothScrollToPosition(selectedGroupIndex
                                            + typeListView.getHeaderViewsCount());
                                    categoryAdapter.setSelectPos(selectedGroupIndex);
                                }

                                try {
                                    // When group highlighting is on, only the newly reached group
                                    // keeps GrpSelected. Any exception from an out-of-range index
                                    // is printed and skipped.
                                    if (groupHighlightEnabled) {
                                        // 清空上一次的分类点击状态
                                        clearGroupSelection();

                                        // 设置当前选中状态
                                        ((ShopMenuModel.TakeoutMenu) categoryAdapter.getData().get(selectedGroupIndex)).GrpSelected = true;
                                        contentAdapter.notifyDataSetChanged();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }

                        }// End：Delegate measuring when user scroll
                    }
                }
            }
        };

        contentListView.setOnScrollListener(contentScrollListener);


        // Returning true consumes the click, so groups can never be collapsed. parseShopMenuResult
        // expands every group after a load.
        contentListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            public boolean onGroupClick(ExpandableListView parent, View v,
                                        int groupPosition, long id) {
                // 禁止分组折叠
                return true;
            }
        });

        // Only MOVE is handled: a drag on the right list makes it active and allows onScroll to
        // sync the left list.
        contentListView.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case (MotionEvent.ACTION_MOVE):
                        userScrolling = true;
                        activeScrollView = contentListView;
                        break;
                }
                return false;
            }
        });

        //提示区域 init
        tipContainer = (FrameLayout) mRootView.findViewById(ShopMenuResources.IdRes.waimai_showtip_container);
        tipIcon = (ImageView) mRootView.findViewById(ShopMenuResources.IdRes.waimai_showtip_icon);
        tipText = (TextView) mRootView.findViewById(ShopMenuResources.IdRes.waimai_showtip_text);
        tipButton = (Button) mRootView.findViewById(ShopMenuResources.IdRes.waimai_showtip_button);
        // Retry after the no-network tip. fetchShopMenu leads to loadShopMenuData, which hides the
        // tip again before it checks the activity.
        tipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tipContainer.setVisibility(View.GONE);
                fetchShopMenu();
            }
        });

        // The activity, banner, recommend and topic views live inside the list header, so they
        // scroll with the dishes.
        activityView = (EcologicalChainActivityView) contentHeaderView.findViewById(ShopMenuResources.IdRes.ecological_activity);
        bannerView = (EcologicalChainBannerView) contentHeaderView.findViewById(ShopMenuResources.IdRes.ecological_banner);
        recommendView =(EcologicalChainRecommendView) contentHeaderView.findViewById(ShopMenuResources.IdRes.ecological_recomment);
        contentHeader = (EcologicalChainContentHeader) contentHeaderView.findViewById(ShopMenuResources.IdRes.shop_menu_header);
        // The left list stays hidden until setTypeListTopMargin first runs, so it appears only
        // once its margin matches the header.
        typeListView.setVisibility(View.INVISIBLE);
    }


    /**
     * Post更新Left Margin至新的位置
     */
    private void postTypeListMargin() {
        // Runs updateTypeListMargin in a later message of the calling thread's Handler instead of
        // now. Callers use it right after changing adapters or selections.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                updateTypeListMargin();
            }
        });
    }

    /**
     * Update Left Margin
     */
    private void updateTypeListMargin() {
        //更新typelist的labelcategory排版
        if (contentHeaderView.getVisibility() == View.VISIBLE && contentListView.getChildAt(0) == contentHeaderView) {
            // The margin is the header's visible bottom edge. For example, height 400 with top
            // -150 gives a margin of 250; with top -450 the sum is -50 and the margin falls back
            // to 0. The margin is also 0 when the header is hidden or not the first child.
            int headerHeight = contentHeaderView.getMeasuredHeight();
            int getMtop = contentHeaderView.getTop();
            int setMtop = headerHeight + getMtop;
            if (headerHeight > 0 && setMtop > 0) {
                setTypeListTopMargin(setMtop);
            } else {
                setTypeListTopMargin(0);
            }
        } else {
            setTypeListTopMargin(0);
        }

    }

    /**
     * Casts to RelativeLayout.LayoutParams, so the left list's parent must be a RelativeLayout.
     * Each call also makes the list visible.
     */
    private void setTypeListTopMargin(int height) {
        typeListView.setVisibility(View.VISIBLE);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) typeListView.getLayoutParams();
        layoutParams.topMargin = height;
        typeListView.setLayoutParams(layoutParams);
    }

    /**
     * Only acts while the cart widget's tip is showing: dim is true while scrolling and false when
     * idle.
     */
    private void updateShopCarState(boolean dim) {
        if (shopCarWidget != null && shopCarWidget.isTipsShowing()) {
            if (dim) {
                shopCarWidget.dimCouYiCou();
            } else {
                shopCarWidget.restoreCouYiCouAlpha();
            }
        }
    }

    public EcologicalChainShopMenuModel getShopMenuModel() {
        return shopMenuModel;
    }

    /**
     * The widget must not be null. The fragment registers itself as the widget's listener, and the
     * checker used by refreshShopCarFlag comes from the widget's presenter.
     */
    public void setShopCarWidget(ShopCarWidget shopCarWidget) {
        this.shopCarWidget = shopCarWidget;
        this.shopCarWidget.setShopCarWidgetInterface(this);
        shopCarChecker = this.shopCarWidget.getPresenter();
    }

    /**
     * When the countdown refreshes, the menu is reloaded through requestShopMenu, which counts as
     * a non-refresh load, so the order-again branch in onSuccess can run again.
     */
    public void setCountDownView(ShopMenuCountDownView view) {
        countDownView = view;
        countDownView.setOnCountDownListener(new ShopMenuCountDownView.OnCountDownListener() {
            @Override
            public void onRefresh() {
                requestShopMenu(shopId);
            }
        });
    }

    /**
     * Copies the launch arguments. A null chainInfo keeps the previous values. This must happen
     * before onActivityCreated, because initPage uses shopId and categoryId from here.
     */
    public void applyChainInfo(EcologicalChainFragment.EcologicalChainInfo chainInfo) {
        if (chainInfo != null) {
            shopId = chainInfo.getShopId();
            addToCartOnLoad = chainInfo.isAdd2Shopcart();
            categoryId = chainInfo.getCategoryId();
            dishId = chainInfo.getDishId();
            dishActivityId = chainInfo.getDishActivityId();
            lastOrderId = chainInfo.getLastOrderId();
            isOrderAgain = chainInfo.isOrderAgain();
        }
    }

    /**
     * A category id in the arguments asks the outer layout to scroll to its bottom once content
     * arrives. parseShopMenuResult later posts the flag back to false.
     */
    private void initPage() {
        if (TextUtils.isEmpty(categoryId)) {
            if (scrollableLayout != null) {
                scrollableLayout.setPendingScrollToBottom(false);
            }
        } else {
            if (scrollableLayout != null) {
                scrollableLayout.setPendingScrollToBottom(true);
            }
        }

        if (shopCarWidget != null) {
            shopCarWidget.setShopId(shopId);

        }
        // Attaching here is paired with detachShop in onDestroy, which releases the shop only once
        // no attachment remains.
        ShopCarManager.getInstance().attachShop(shopId);

        // A network status of 0 shows the inline tip with a retry button and no request is made.
        // Otherwise the menu is requested.
        if (NetworkStatsUtil.checkNetStatus(context) == 0) {
            showErrorView(101);
        } else {
            fetchShopMenu();
        }
    }

    private void fetchShopMenu() {
        requestShopMenu(shopId);
    }

    /**
     * Does nothing unless group highlighting is enabled; otherwise GrpSelected is set to false on
     * every category so at most one can be set afterwards.
     */
    private void clearGroupSelection() {
        if (groupHighlightEnabled) {
            // 清空上一次分类点击状态
            int groupCount = categoryAdapter.getData().size();
            for (int i = 0; i < groupCount; i++) {
                ((ShopMenuModel.TakeoutMenu) categoryAdapter.getData().get(i)).GrpSelected = false;
            }
        }
    }

    /**
     * 显示店铺状态提示条
     *
     * @param shopStatusCode 店铺状态
     */
    private void showShopStatus(int shopStatusCode) {
        // Returns early when detached or when shop info is missing. Each call creates a new dialog
        // in shopStatusView, so dismissShopStatus closes only the latest one.
        if (getActivity() == null || containerView == null || shopMenuModel.getShopInfo() == null) {
            return;
        }
        shopStatusView = new ShopInfoDialog(getActivity(), containerView, shopMenuModel.getShopInfo(), shopStatusCode);
        shopStatusView.show();
    }

    private void dismissShopStatus() {
        if (shopStatusView != null) {
            shopStatusView.dismiss();
        }
    }

    /**
     * Always a non-refresh load; only the address-change event passes isRefresh true.
     */
    private void requestShopMenu(String shopId) {
        loadShopMenuData(shopId, false);
    }

    /**
     * 加载店铺数据
     *
     * @param targetShopId 请求的店铺id
     * @param isRefresh    是否为刷新请求
     */
    private void loadShopMenuData(String targetShopId, final boolean isRefresh) {
        // The tip is hidden before the activity check, so a detached call still clears it.
        tipContainer.setVisibility(View.GONE);
        if (getActivity() == null) {
            return;
        }

        menuTask = new ShopMenuTask(new HttpCallBack() {
            @Override
            public void onStart(HttpTask task) {
                showLoadingDialog();
            }

            @Override
            public void onSuccess(HttpTask task) {
                dismissLoadingDialog();

                // 解析数据
                parseShopMenuResult();

                // Null here means parsing threw before filling the model or the response had no
                // categories. Code 107 opens an error dialog whose dismissal leaves the page.
                if (shopMenuModel == null) {
                    showErrorView(107);
                    return;
                }

                showShopCar();
                ShopMenuStatSender.send("shopmenupg", "ready", StatReferManager.getInstance().getLastReference(), "shengtailian", shopId);
                EventBus.a().e(new MessageEvent("",
                        MessageEvent.Type.ECOLOGICAL_DATA_DONE));

                // 店铺状态判断
                dismissShopStatus();

                // Only the first matching branch runs. Status 1 or 4 shows the status dialog with
                // code 0. An out-of-region shop refreshes the cart (unless ordering again) and
                // shows code 1. An order-again first load rebuilds the cart from lastOrderId.
                // Anything else refreshes the cart and may jump to a category.
                if (isShopOpen()) {
                    showShopStatus(0);

                } else if (isOutOfRegion()) {
                    if (!isOrderAgain) {
                        ShopCarManager.getInstance().refreshShopCart(getActivity(), shopId);
                    }
                    showShopStatus(1);

                } else if (!isRefresh && isOrderAgain) {
                    if (isOrderAgain) {
                        ShopCarManager.getInstance().orderAgain(getActivity(), shopId, lastOrderId);
                    }

                } else {
                    ShopCarManager.getInstance().refreshShopCart(getActivity(), shopId);
                    // The special tips text is used as a category id: scrollToCategory selects the
                    // category whose id equals it, and nothing happens when none matches.
                    if (!TextUtils.isEmpty(shopMenuModel.getShopInfo().getSpecialTips())) {
                        scrollToCategory(shopMenuModel.getShopInfo().getSpecialTips());
                    }
                }

                // 开始刷新
                startCountDown();

            }

            @Override
            public void onException(HttpTask httptask, HttpCallBack.EXCEPTION_TYPE type, Exception e) {
                dismissLoadingDialog();
                // A failed request hides the menu and opens the server error dialog (code 105),
                // which also leaves the page when dismissed.
                containerView.setVisibility(View.INVISIBLE);
                showErrorView(105);
            }
        }, getActivity().getApplicationContext(), targetShopId, HostBridge.getLat(), HostBridge.getLng());

        menuTask.execute();
    }

    private void showShopCar() {
        // Shown only after a successful parse, because on error it must stay hidden.
        if (shopCarWidget != null && shopCarWidget.getVisibility() != View.VISIBLE) {
            shopCarWidget.setVisibility(View.VISIBLE);
        }
    }

    /**
     * For example, a switch time of 600 with status 1 or 4 starts an OPEN_SOON countdown of 600
     * and marks the cart status unstable; status 3 starts REST_SOON; any other status marks it
     * unstable with no countdown. A time of 0 or less marks the status stable.
     */
    private void startCountDown() {
        if (countDownView == null || shopMenuModel == null) {
            return;
        }

        int change_time = shopMenuModel.getShopInfo().getShowSwitchTime();
        if (change_time > 0) {
            ShopCarManager.getInstance().getShopData(shopId).setStatusStable(false);
            if (isShopOpen()) {
                countDownView.start(change_time, ShopMenuCountDownView.ShopStatus.OPEN_SOON);
            } else if (isShopResting()) {
                countDownView.start(change_time, ShopMenuCountDownView.ShopStatus.REST_SOON);
            }
        } else {
            ShopCarManager.getInstance().getShopData(shopId).setStatusStable(true);
        }
    }

    /**
     * Every matching category posts a selection, so with duplicate ids the last posted one is
     * where the list ends up. An empty id does nothing.
     */
    public void scrollToCategory(String categoryId) {
        if (!TextUtils.isEmpty(categoryId)) {
            for (int i = 0; i < shopMenuModel.getTakeoutMenu().size(); i++) {
                if (categoryId.equals(shopMenuModel.getTakeoutMenu().get(i).getCategoryId())) {
                    selectCategory(i);
                }
            }
        }
    }

    private void showNotice(Spanny spanny) {
        if (getActivity() == null || containerView == null) {
            return;
        }

        new SpannyTipView(getActivity(), containerView, spanny).show();
    }

    /**
     * 为没有分类id的分类填充假的分类id
     *
     * @param takeOutMenuList 分类列表
     */
    private void fillFakeCategoryIds(List<ShopMenuModel.TakeoutMenu> takeOutMenuList) {
        // A category with no id gets a unique fake id. Then each dish in the category gets the
        // category's id from getCategoryId, which is what the cart and scroll lookups match on.
        for (ShopMenuModel.TakeoutMenu takeoutMenu : takeOutMenuList) {
            if (TextUtils.isEmpty(takeoutMenu.getCategoryId())) {
                takeoutMenu.setFakeCategoryId("fake_" + Utils.generateViewId());
            }

            for (ShopMenuContentItemModel take : takeoutMenu.getData()) {
                take.setCategory_id(takeoutMenu.getCategoryId());
            }
        }
    }


    /**
     * 解析商户菜单数据
     */
    private void parseShopMenuResult() {
        try {
            // Welfare activities are applied before the empty check, so they reach the cart
            // manager even when the menu is then rejected.
            shopMenuModel = menuTask.getModel().getResult();
            applyWelfareActivities();

            if (shopMenuModel != null) {
                takeoutMenus = shopMenuModel.getTakeoutMenu();
            }
            // A missing or empty category list turns the whole result into a failure. onSuccess
            // then shows the 107 dialog.
            if (takeoutMenus == null || takeoutMenus.size() <= 0) {
                shopMenuModel = null;
                return;
            }

            // 假的id
            fillFakeCategoryIds(takeoutMenus);

            // 设置数据给适配器
            categoryAdapter.setData(takeoutMenus);
            contentAdapter.setData(takeoutMenus);

            // 缓存菜单模型
            cacheShopMenuModel();

            applyBrandType();
            if (shopMenuModel.getShopInfo() != null) {
                SpellInfoModel spellInfo = new SpellInfoModel(shopMenuModel.getShopInfo().getSpellInfo());
                spellInfo.setShopId(shopId);
                ShopCarManager.getInstance().setSpellInfo(spellInfo);
            }

            // 营销
            if (Utils.hasContent(shopMenuModel.getShopMktInfos())) {
                ShopCarManager.getInstance().getShopData(shopId).setShopMktInfos(shopMenuModel.getShopMktInfos());
            }

            // 默认展开所有分组
            for (int i = 0; i < wrapperAdapter.getGroupCount(); i++) {
                contentListView.expandGroup(i);
            }

            // The cart flag is refreshed before selectDefaultItem, which may add a dish and so
            // trigger cart callbacks that read it.
            refreshShopCarFlag();
            selectDefaultItem();
            postTypeListMargin();

            // The pending scroll-to-bottom request from initPage is cleared in a post after this
            // layout pass. Any exception in parsing is printed and swallowed, which can leave
            // shopMenuModel set while the adapters were never filled.
            if (scrollableLayout != null) {
                scrollableLayout.post(new Runnable() {
                    public void run() {
                        scrollableLayout.setPendingScrollToBottom(false);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing beyond revealing the container unless a dish id was passed. In the category
     * loop, the activity id is tested before the category id for each index, so if group 1 matches
     * the category and group 3 matches the activity, group 1 wins.
     */
    private void selectDefaultItem() {

        boolean openSelectedDetailPage = false;
        if (!TextUtils.isEmpty(dishId)) {
            for (int i = 0; i < takeoutMenus.size(); i++) {
                if (!TextUtils.isEmpty(dishActivityId) && dishActivityId.equals(takeoutMenus.get(i).getDishActivityId())) {
                    selectedCategoryIndex = i;
                    break;
                }

                if (selectedCategoryIndex < 0 && !TextUtils.isEmpty(categoryId) && categoryId.equals(takeoutMenus.get(i).getCategoryId())) {
                    // 根据分类id找到选中项
                    selectedCategoryIndex = i;
                    break;
                }
            }

            // 根据菜品id找到菜品所在分组的索引和菜品索引
            if (selectedCategoryIndex >= 0) {
                for (int j = 0; j < takeoutMenus.get(selectedCategoryIndex).getData().size(); j++) {
                    if (dishId.equals(takeoutMenus.get(selectedCategoryIndex).getData().get(j).getItemId())) {
                        selectedDishIndex = j;
                        break;
                    }
                }
            }

            // Both found: the adapters mark the dish and the left list scrolls to its category.
            // The container is revealed from the delayed runnable, after the optional add-to-cart.
            if (selectedCategoryIndex >= 0 && selectedDishIndex >= 0) {
                contentAdapter.setSelectedDefaultGroupPosition(selectedCategoryIndex);
                contentAdapter.setSelectedDefaultChildPosition(selectedDishIndex);
                categoryAdapter.setSelectPos(selectedCategoryIndex);
                typeListView.smoothScrollToPosition(selectedCategoryIndex + typeListView.getHeaderViewsCount());
                contentAdapter.notifyDataSetInvalidated();
                postTypeListMargin();

                // Runs 100 ms later. It adds the dish only if addToCartOnLoad is set and
                // canAddToCart allows it; otherwise the flag is cleared so onShopCarChanged will
                // not show the spell popup for it.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        final ShopMenuContentItemModel item = takeoutMenus.get(selectedCategoryIndex)
                                .getData().get(selectedDishIndex);

                        if (addToCartOnLoad && canAddToCart(item)) {
                            CartItemModel selectedItem = new CartItemModel(item);
                            ShopCarManager.getInstance().addItem(context, selectedItem, null);
                        } else {
                            addToCartOnLoad = false;
                        }
                        if (null != containerView) {
                            containerView.setVisibility(View.VISIBLE);
                        }
                    }
                }, 100);

                // 跳转到指定位置
                scrollToDishByIds(new String[]{categoryId, dishId, dishActivityId});
                openSelectedDetailPage = true;
            } else if (selectedCategoryIndex >= 0) {
                // 根据分类id选中项
                selectCategory(selectedCategoryIndex);
                openSelectedDetailPage = false;
                addToCartOnLoad = false;
            } else {
                // 选中项不存在时，显示商品已下架
                new CustomToast(context, 0,
                        getResources().getString(ShopMenuResources.ShopMenuStringRes.waimai_shoplist_goods_off_shelf)).show(0);
                openSelectedDetailPage = false;
                addToCartOnLoad = false;
            }
        }

        // 找不到指定项，或者不需要显示指定项，则显示内容
        if (!openSelectedDetailPage) {
            containerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 判断是否是有效的child的位置
     *
     * @param groupPosition group位置
     * @param childPosition child位置
     * @return true/false
     */
    private boolean isValidChildPosition(int groupPosition, int childPosition) {
        // Returns false only for the last category when the child index equals the size of its
        // ecological data or that size minus one; every other case, and any exception, returns
        // true. scrollToDishByIds uses setSelectedChild for the false case.
        try {
            if (groupPosition == shopMenuModel.getTakeoutMenu().size() - 1) {
                if (childPosition == shopMenuModel.getTakeoutMenu().get(groupPosition).getEcologicalData().size() - 1) {
                    return false;
                }

                if (childPosition == shopMenuModel.getTakeoutMenu().get(groupPosition).getEcologicalData().size()) {
                    return false;
                }
            }

            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * 是否可以加入购物车
     *
     * @param item 选中的菜品模型
     * @return true可以加入购物车，false不允许加入购物车
     */
    private boolean canAddToCart(ShopMenuContentItemModel item) {
        // Status 1 or 4 (what isShopOpen reports) shows the out-of-service toast and refuses.
        if (isShopOpen()) {
            new CustomToast(context, 0, resources
                    .getString(ShopMenuResources.ShopMenuStringRes.waimai_shoplist_adapter_item_buss_status_outserver)).show(0);
            return false;
        }

        if (item != null) {
            // A value of 2 in either field refuses with its own toast. Multi-attribute and grouped
            // items refuse silently, which clears addToCartOnLoad in the caller.
            int saledOut = TypeUtil.parseInt(item.getSaledOut());
            int onSale = TypeUtil.parseInt(item.getOnSale());

            // 售罄
            if (saledOut == 2) {
                new CustomToast(context, 0,
                        resources.getString(ShopMenuResources.ShopMenuStringRes.waimai_shopmenu_adapter_item_sale_over))
                        .show(0);
                return false;
            }

            // 停售
            if (onSale == 2) {
                new CustomToast(context, 0,
                        resources.getString(ShopMenuResources.ShopMenuStringRes.waimai_shopmenu_adapter_item_out_sale))
                        .show(0);
                return false;
            }

            if (item.isMultiAttrItem() || item.isGroups()) {
                return false;
            }
        }

        // A null item passes every check and returns true unless the status check refused.
        return true;
    }


    private void applyWelfareActivities() {
        if (shopMenuModel != null && shopMenuModel.getShopInfo() != null && shopMenuModel.getShopInfo().getWelfareActInfo() != null) {
            for (ShopMenuWelfareActInfo welfareActInfo : shopMenuModel.getShopInfo().getWelfareActInfo()) {
                // Only entries whose type is "mian" are passed to the shop data, in list order.
                if ("mian".equals(welfareActInfo.getType())) {
                    ShopCarManager.getInstance().getShopData(shopId).setWelfareAct(welfareActInfo.getMsg(), welfareActInfo.getUrl());
                }
            }
        }
    }

    private void refreshShopCarFlag() {
        if (shopMenuModel != null && shopCarChecker != null) {
            // The result gates checkout in onCheckoutClick; it is refreshed on resume, after
            // parsing and on every cart change.
            shopCarEnabled = shopCarChecker.isShopCarEnabled(shopId, shopMenuModel.getShopInfo());
        }
    }

    public void onShopCarChanged() {
        refreshShopCarFlag();

        if (shopCarWidget != null) {
            shopCarWidget.hideSpellPop();
        }

        // Shows the spell popup at most once, on the first cart change that finds items while
        // addToCartOnLoad is still set.
        if (addToCartOnLoad && Utils.hasContent(ShopCarManager.getInstance().getShopData(shopId).getCartItems()) && shopCarWidget != null) {
            addToCartOnLoad = false;
            shopCarWidget.showSpellPop();
        }
        if (categoryAdapter != null) {
            // The category rows are redrawn so any per-category cart state they show stays
            // current.
            categoryAdapter.notifyDataSetChanged();
        }
    }

    /**
     * When isAdd is true, startView must not be null. The animation runs from the view's window
     * position to the cart container's window position.
     */
    public void animateAddToCart(boolean isAdd, View startView, int groupPos) {
        if (isAdd) {
            int[] startLoc = new int[2];
            startView.getLocationInWindow(startLoc);

            int[] endLoc = new int[2];
            if (shopCarWidget != null) {
                shopCarWidget.getCartContainer().getLocationInWindow(endLoc);
                shopCarWidget.setAnim(getActivity(), startLoc, endLoc);
            }
        }
    }

    /**
     * 点击购物车结算，生成订单
     */
    private void onCheckoutClick() {
        // 判断网络状态
        if (NetworkStatsUtil.checkNetStatus(context) == 0) {
            // With no network, only a toast is shown. Otherwise checkout needs shopCarEnabled and
            // a closed floating layer; if either fails, nothing happens.
            new CustomToast(context, resources
                    .getString(ShopMenuResources.ShopMenuStringRes.waimai_showtips_net_error)).show(0);
        } else {
            if (shopCarEnabled) {
                // 浮层未展开时
                if (!ShopCarManager.getInstance().isFloatingLayerShowing()) {
                    requestCheckCategory();
                }
            }
        }
    }

    /**
     * 发送统计接口
     */
    public void sendDishStatistic() {
        try {
            JSONObject dishRoot = new JSONObject();
            JSONObject commonObj = new JSONObject();
            commonObj.put(SHOP_ID_KEY, shopId);
            // The string from getDishIds is wrapped in square brackets, for example "a,b" becomes
            // "[a,b]".
            commonObj.put("dish_ids", "[" + ShopCarManager.getInstance().getShopData(shopId).getDishIds() + "]");
            dishRoot.put("common", commonObj);

            StatUtils.sendNewStatistic(getCurrentReference(), getLastReference(),
                    "collect", dishRoot.toString());
        } catch (JSONException e) {
            //ignore
        }
    }

    /**
     * 弹出必选分类提醒对话框
     *
     * @param requireName 分类名称
     * @param index       分类索引值
     */
    private void showUnselectedCategoryDialog(String requireName, final int index) {
        Bundle dialogBundle = CustomDialog.getDefaultParams();
        String notRequireCategory = "您还有" + requireName + "必选分类没有选择";
        // The required category's name is highlighted in red inside the full sentence.
        SpannableStringBuilder spannableStr = buildHighlightText(notRequireCategory, requireName);
        // The dialog gets "1" as its info text, then the highlighted text is set on the view
        // returned by getmVdialogInfoText().
        dialogBundle.putString("infoText", "1");
        dialogBundle.putString("leftText", "确定");
        final CustomDialog customDialog = new CustomDialog(getActivity(), dialogBundle);
        customDialog.getmVdialogInfoText().setText(spannableStr);
        customDialog.attach(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirming the dialog jumps to the required category, then closes the dialog.
                selectCategory(index);
                customDialog.dismiss();
            }
        });
        customDialog.show();
    }

    /**
     * Posted so it runs after the current message. The left list's setSelection adds the header
     * count, and the right list jumps to the category's first dish with the default gap before the
     * outer layout scrolls to its bottom.
     */
    private void selectCategory(final int index) {
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                //以外部ListView第一个为头View为基准Partent数组
                categoryAdapter.setSelectPos(index);
                typeListView.setSelection(index + typeListView.getHeaderViewsCount());
                postTypeListMargin();
                scrollToChild(index, 0);
                scrollToggleEnd();
            }
        });


    }

    private void scrollToggleEnd() {
        if (scrollableLayout != null) {
            scrollableLayout.scrollToBottom();
        }
    }

    private SpannableStringBuilder buildHighlightText(String spannableStr, String requireName) {
        // indexOf locates the name inside the sentence. For example, with a two-character name
        // after the three-character prefix 您还有, the span covers indices 3 to 5.
        int[] start = {spannableStr.indexOf(requireName)};
        SpannableStringBuilder style = new SpannableStringBuilder(spannableStr);
        style.setSpan(new ForegroundColorSpan(0xffff0000), start[0], start[0] + requireName.length(),
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        return style;
    }

    /**
     * 检查必选分类
     */
    private void requestCheckCategory() {
        // The loading dialog is shown before the task starts because this callback's onStart does
        // nothing.
        showLoadingDialog();
        checkCategoryTask = new CheckCategoryTask(new HttpCallBack() {

            @Override
            public void onStart(HttpTask httptask) {

            }

            @Override
            public void onSuccess(HttpTask httptask) {
                dismissLoadingDialog();
                String requireId = ((CheckCategoryModel) checkCategoryTask.getModel()).getRequireCategoryId();

                boolean categorySelected = true;
                // An empty required id passes. A non-empty id blocks checkout only if a category
                // with that id is in the menu; an id not in the menu also lets checkout go ahead.
                if (!TextUtils.isEmpty(requireId)) {
                    for (int i = 0; i < shopMenuModel.getTakeoutMenu().size(); i++) {
                        if (requireId.equals(shopMenuModel.getTakeoutMenu().get(i).getCategoryId())) {
                            categorySelected = false;
                            showUnselectedCategoryDialog(shopMenuModel.getTakeoutMenu().get(i).getCatalog(), i);
                            break;
                        }

                    }
                }
                if (categorySelected) {

                    // Routes to order confirmation with the shop id, empty products and
                    // lastOrderId, then sends the statistics.
                    Router.obtainBuilder("order")
                            .setContext((Context) getActivity())
                            .setActionName("shopmenu2ConfirmOrder")
                            .addParam("shopId", shopId)
                            .addParam("products", "")
                            .addParam("order_id", lastOrderId)
                            .build()
                            .callAsync();
                    // The source page is what the SHOPCAR_NEED_REFRESH branch in onEvent compares
                    // against, so only this fragment's checkout causes that refresh here.
                    ShopCarManager.getInstance().setSourcePage(EcologicalChainShopMenuFragment.class.getName());

                    //Statistic
                    sendDishStatistic();
                    // 埋点
                    DATraceManager.getTraceManager()
                            .putTraceItem(DATraceManager.PageCodeAndLevel.SHOPMENU_PAGE.mLevel,
                                    DATraceManager.PageCodeAndLevel.SHOPMENU_PAGE.mCode + "-0-1", "", "");
                    JSONObject root = new JSONObject();
                    JSONObject common=StatUtils.addJson(new JSONObject(),"shop_id",shopId);
                    StatUtils.addJson(common,"shuttering","shengtailian");
                    root=StatUtils.addJson(root,"common",common);
                    StatUtils.sendTraceStatisticWithExt("shopmenupage.toconfirmorder.btn","click",root.toString());
                }
            }

            @Override
            public void onException(HttpTask httptask, HttpCallBack.EXCEPTION_TYPE etype, Exception e) {
                dismissLoadingDialog();
                // A failed check only shows a network toast and does not navigate.
                new CustomToast(context, resources
                        .getString(ShopMenuResources.ShopMenuStringRes.waimai_showtips_net_error)).show(0);
            }

        }, getActivity(), shopId, ShopCarManager.getInstance().getShopData(shopId).getProducts());
        checkCategoryTask.execute();
    }

    /**
     * Status 1 or 4 makes this true. Parsing is done by TypeUtil.parseInt on the status string; a
     * null model gives false.
     */
    public boolean isShopOpen() {
        boolean isShopOpen = false;
        if (shopMenuModel != null) {
            int businessStatus = TypeUtil.parseInt(shopMenuModel.getShopInfo().getBusinessStatus());
            isShopOpen = (businessStatus == 1 || businessStatus == 4);
        }

        return isShopOpen;
    }

    public boolean isShopResting() {
        if (shopMenuModel != null) {
            int businessStatus = TypeUtil.parseInt(shopMenuModel.getShopInfo().getBusinessStatus());

            // Status 3 is the only value treated as resting; startCountDown uses it for REST_SOON.
            return businessStatus == 3;
        }
        return false;
    }

    public boolean isOutOfRegion() {
        if (shopMenuModel != null) {
            // True only when the in-region string is exactly "0".
            return shopMenuModel.getShopInfo().getIsInRegion().equals("0");
        }
        return false;
    }

    private void showErrorView(int value) {
        // Code 101 shows the inline tip with a retry button and hides the cart container. Codes
        // 105 and 107 open error dialogs with their own strings. Any other code does nothing.
        switch (value) {
            case 101:
                if (shopCarWidget != null) {
                    shopCarWidget.getCartContainer().setVisibility(View.GONE);
                }
                tipContainer.setVisibility(View.VISIBLE);
                int iconId = ShopMenuResources.DrawableRes.no_network_icon;
                int textId = ShopMenuResources.ShopMenuStringRes.waimai_showtips_net_error;
                tipIcon.setImageResource(iconId);
                tipText.setText(textId);
                tipButton.setVisibility(View.VISIBLE);
                break;
            case 105:
                showErrorDialog(getString(ShopMenuResources.ShopMenuStringRes.shop_server_error_text));
                break;
            case 107:
                showErrorDialog(getString(ShopMenuResources.ShopMenuStringRes.shop_out_sale_text));
                break;
        }
    }

    private void showErrorDialog(final String tip) {
        Bundle bd = CustomDialog.getDefaultParams();
        bd.putString("infoText", tip);
        bd.putString("rightText", "确认");
        final CustomDialog dialog = new CustomDialog(context, bd);
        // Dismissing the dialog in any way goes back from the activity unless it is already
        // finishing, so these errors end the page.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface arg0) {
                if (getActivity() != null && !getActivity().isFinishing()) {
                    Utils.backWithAnim(getActivity());
                }
            }
        });
        dialog.attach(null, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // The dialog is not shown once the activity is gone or finishing.
        if (getActivity() != null && !getActivity().isFinishing()) {
            dialog.show();
        }
    }

    /**
     * 使用ID滚动到某一个Partent，Child
     *
     * @param ids categoryid,itemid,dishactivityid,dishoffset
     */
    public void scrollToDishByIds(String[] ids) {
        // ids are category id, dish id, dish activity id and an optional pixel offset. A category
        // without an id is matched by comparing ids[2] to its fake id. The first matching category
        // ends the search even if the dish is not in it.
        try {
            if (ids == null) {
                return;
            }

            int groupPosition = -1;
            int childPosition = -1;

            // 遍历查找groupPosition, childPosition
            for (int i = 0; i < shopMenuModel.getTakeoutMenu().size(); i++) {
                String categoryId = shopMenuModel.getTakeoutMenu().get(i).getCategoryId();
                if (TextUtils.isEmpty(categoryId)) {
                    // 针对没有分类id的假的categoryid 分类
                    if (ids[2] != null && ids[2].equals(shopMenuModel.getTakeoutMenu().get(i).getFakeCategoryId())) {
                        groupPosition = i;

                        ShopMenuModel.TakeoutMenu categoryModel = shopMenuModel.getTakeoutMenu().get(groupPosition);
                        // An empty matched category resets both positions, and the method returns
                        // without scrolling.
                        if (categoryModel == null || categoryModel.getData() == null || categoryModel.getData().size() <= 0) {
                            groupPosition = -1;
                            childPosition = -1;
                            break;
                        }

                        for (int j = 0; j < categoryModel.getData().size(); j++) {
                            String itemId = categoryModel.getData().get(j).getItemId();
                            if (ids[1].equals(itemId)) {
                                childPosition = j;
                                break;
                            }
                        }

                        break;
                    }
                } else {
                    // 针对有分类id的菜品
                    if (ids[0].equals(categoryId)) {
                        groupPosition = i;

                        ShopMenuModel.TakeoutMenu categoryModel = shopMenuModel.getTakeoutMenu().get(groupPosition);
                        if (categoryModel == null || categoryModel.getData() == null || categoryModel.getData().size() <= 0) {
                            groupPosition = -1;
                            childPosition = -1;
                            break;
                        }

                        for (int j = 0; j < categoryModel.getData().size(); j++) {
                            String itemId = categoryModel.getData().get(j).getItemId();
                            if (ids[1].equals(itemId)) {
                                childPosition = j;
                                break;
                            }
                        }

                        break;
                    }
                }
            }

            // Nothing moves unless both the category and the dish were found.
            if (groupPosition == -1 || childPosition == -1) {
                return;
            }
            childPosition = (childPosition / 2);

            final int finalGroupPosition = groupPosition;
            final int finalChildPosition = childPosition;
            // 检查是否包含顶部偏移量，若包含则使用该偏移量
            new Handler().post(new Runnable() {
                // The scroll is posted so it runs after the caller's current work; the lists are
                // updated together in one message.
                @Override
                public void run() {
                    // An offset is used only when a fourth element exists. For example, ids of
                    // length 3, or a fourth element parsed as 0, fall back to headerOffsetPx.
                    int headerOffset = 0;
                    if (ids.length >= 4) {
                        headerOffset = TypeUtil.parseInt(ids[3]);
                    }

                    //以外部ListView第一个为头View为基准Partent数组
                    categoryAdapter.setSelectPos(finalGroupPosition);
                    typeListView.setSelection(finalGroupPosition);
                    if (groupHighlightEnabled) {
                        clearGroupSelection();
                        ((ShopMenuModel.TakeoutMenu) categoryAdapter.getData().get(finalGroupPosition)).GrpSelected = true;
                    }

                    postTypeListMargin();

                    // 设置选中的分组菜单
                    contentAdapter.setSelectedDefaultGroupPosition(finalGroupPosition);
                    contentAdapter.setSelectedDefaultChildPosition(finalChildPosition);

                    // For the last category's trailing positions, selection is set through
                    // setSelectedChild; otherwise the list scrolls with the computed offset.
                    if (isValidChildPosition(finalGroupPosition, finalChildPosition)) {
                        scrollToChildWithOffset(finalGroupPosition, finalChildPosition, headerOffset);
                    } else {
                        contentListView.setSelectedChild(finalGroupPosition, finalChildPosition, true);
                    }

                    // The default group and child marks are set before this so that the rebuilt
                    // rows can show them.
                    contentAdapter.notifyDataSetInvalidated();
                }
            });


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void scrollToChild(int groupPosition, int childPosition) {
        // Converts the group and child to a flat list position. If that throws, position 0 is
        // used, which shows the top of the list.
        long expandablePosition = ExpandableListView.getPackedPositionForChild(groupPosition, childPosition);
        int flatPosition = 0;
        try {
            flatPosition = contentListView.getFlatListPosition(expandablePosition);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Cleared before scrolling so onScroll ignores the jump and the left selection set by the
        // caller stays.
        userScrolling = false;
        contentListView.setSelectionFromTop(flatPosition, headerOffsetPx);
    }

    private void scrollToChildWithOffset(int groupPosition, int childPosition, int headerOffset) {
        long expandablePosition = ExpandableListView.getPackedPositionForChild(groupPosition, childPosition);
        int flatPosition = 0;
        try {
            flatPosition = contentListView.getFlatListPosition(expandablePosition);
        } catch (Exception e) {
            e.printStackTrace();
        }

        userScrolling = false;
        // For example, an offset of 0 uses headerOffsetPx, while 120 leaves a 120 px gap above the
        // dish.
        int offset = headerOffset == 0 ? headerOffsetPx : headerOffset;
        contentListView.setSelectionFromTop(flatPosition, offset);
    }

    /**
     * 处理页面消息事件
     *
     * @param event 消息推送
     */
    public void onEvent(MessageEvent event) {
        // Handles MessageEvent types by branch. A null event is ignored, as are types without a
        // branch.
        if (event == null) {
            return;
        }

        if (event.getType() == MessageEvent.Type.SHOPCART_EVENT) {
            // After an order-again rebuild, a stored message shows the error dialog only when
            // isShopOpen is false; with no message the spell popup is shown.
            if ("orderagain".equals(event.message)) {
                //再来一单成功生成购物车的情况
                ShopMenuStatSender.send("order.again.success", "click", StatReferManager.getInstance().getLastReference(), "shengtailian", shopId);

                if (!TextUtils.isEmpty(ShopCarManager.getInstance().getShopData(shopId).getOrderAgainMessage())) {
                    if (!isShopOpen()) {
                        showOrderAgainError(ShopCarManager.getInstance().getShopData(shopId).getOrderAgainMessage());
                    }
                } else {
                    if (shopCarWidget != null) {
                        shopCarWidget.showSpellPop();
                    }

                }
            }

        } else if (event.getType() == MessageEvent.Type.CALLBACK_ADDRESS_CHANGED) {
            //选了新的地址，reload整个页面
            loadShopMenuData(shopId, true);

        } else if (event.getType() == MessageEvent.Type.SHOPCAR_NEED_REFRESH) {
            // Acts only when this fragment started the checkout. The spell popup is opened if it
            // is closed, and the cart is refreshed using the shop id carried in event.message.
            if (EcologicalChainShopMenuFragment.class.getName().equals(ShopCarManager.getInstance().getSourcePage())) {
                if (shopCarWidget != null && !shopCarWidget.isSpellPopShowing()) {
                    shopCarWidget.showSpellPop();
                }
                //刷新shopcar数据
                ShopCarManager.getInstance().refreshShopCart(context, event.message);
            }
        } else if (event.getType() == MessageEvent.Type.ECOLOGICAL_CATEGORY) {
            // 需要选中的分类id
            final String categoryId = (String) event.getObj();
            // The first category with a matching id is selected and the loop stops. An empty id or
            // an unloaded menu does nothing.
            if (TextUtils.isEmpty(categoryId) || shopMenuModel == null || shopMenuModel.getTakeoutMenu() == null) {
                return;
            }
            for (int i = 0; i < shopMenuModel.getTakeoutMenu().size(); i++) {
                if (categoryId.equals(shopMenuModel.getTakeoutMenu().get(i).getCategoryId())) {
                    selectCategory(i);
                    return;
                }
            }
        } else if (event.getType() == MessageEvent.Type.SHOPMENUDISKDETAILCHANGE) {
            // The event object must be a String array in the order scrollToDishByIds expects.
            if (event.getObj() != null) {
                String[] ids = (String[]) event.getObj();
                scrollToDishByIds(ids);
            }
        } else if (event.getType() == MessageEvent.Type.PROCESS_BUY_NUMBER) {
            // The buy-number counts are refreshed for the header and the recommend view if they
            // exist.
            if (contentHeader != null){
                contentHeader.refreshBuyNumber();
            }
            if (recommendView != null){
                recommendView.refreshBuyNumber();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The listener is registered again here because onPause removes it. The cart flag and
        // category rows are refreshed for changes made while paused.
        ShopCarManager.getInstance().setShopCarListener(shopCarListener);
        refreshShopCarFlag();

        if (categoryAdapter != null) {
            categoryAdapter.notifyDataSetChanged();
        }
        // The header is resumed only while visible, matching the pause call in onPause.
        if (contentHeader != null && contentHeader.getVisibility() == View.VISIBLE) {
            contentHeader.resume();
        }

        DATraceManager.getTraceManager()
                .removeTraceItemByLevel(DATraceManager.PageCodeAndLevel.SHOPMENU_PAGE.mLevel);
    }

    /**
     * 购物车所需的商户菜单模型要提前缓存
     */
    public void cacheShopMenuModel() {
        // Needs a loaded model; the cart keeps the converted form built by toShopMenuModel.
        if (shopMenuModel != null) {
            ShopCarManager.getInstance().cacheShopMenu(shopId, shopMenuModel.toShopMenuModel());
        }
    }

    /**
     * 设置品牌类型
     */
    public void applyBrandType() {
        // shopMenuModel must not be null here; only missing shop info is checked.
        if (shopMenuModel.getShopInfo() != null) {
            ShopCarManager.getInstance().getShopData(shopId).setBrandType(shopMenuModel.getShopInfo().getBrandType());
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onPause() {
        super.onPause();

        // Pauses the header if visible and stops cart callbacks until onResume. Then the cart
        // tracker's recorder is flushed.
        if (contentHeader != null && contentHeader.getVisibility() == View.VISIBLE) {
            contentHeader.pause();
        }
        // Registered again in onResume.
        ShopCarManager.getInstance().setShopCarListener(null);
        ShopCarTracker.getInstance().getRecorder().flush();
    }

    @Override
    public void onDestroy() {
        // Clears the default dish marks, cancels any running menu request and removes this
        // fragment from the bus with EventBus.a().d.
        if (contentAdapter != null) {
            contentAdapter.setSelectedDefaultGroupPosition(-1);
            contentAdapter.setSelectedDefaultChildPosition(-1);
        }

        if (menuTask != null) {
            menuTask.cancel();
        }

        EventBus.a().d(this);
        contentListView.removeCallbacks(scrollToTopRunnable);
        // Detach pairs with attachShop in initPage. The shop's cart data is released only when
        // isShopAttached reports no other attachment.
        ShopCarManager.getInstance().detachShop(shopId);
        if (!ShopCarManager.getInstance().isShopAttached(shopId)) {
            ShopCarManager.getInstance().releaseShop(shopId);
        }

        clearShareCache();

        super.onDestroy();
    }

    private void clearShareCache() {
        // Calls the share action share_clear_cache synchronously through Router.
        Router.obtainBuilder("share")
                .setContext(getContext())
                .setActionName("share_clear_cache")
                .build()
                .call();
    }

    @Override
    protected ShopMenuPresenter createPresenter() {
        return null;
    }

    /**
     * 清空购物车
     */
    public void resetShopCart() {
        // Clears all cart contents and this shop's data, then syncs the cart only while attached
        // to an activity.
        if (null != ShopCarManager.getInstance()) {
            ShopCarManager.getInstance().clear();  // 清空购物车
            ShopCarManager.getInstance().clearShop(shopId);
            if (getActivity() != null) {
                ShopCarManager.getInstance().syncShopCart(getActivity());
            }
        }
    }

    @Override
    public void submitOrder() {
        // The click statistic is sent before the network, cart-flag and floating-layer checks in
        // onCheckoutClick, so it is recorded even when checkout does not proceed.
        ShopMenuStatSender.send("shopmenupage.toconfirmorder.btn", "click", StatReferManager.getInstance().getLastReference(), "shengtailian", shopId);
        onCheckoutClick();
    }

    @Override
    public boolean isSpellAllowed() {
        // Allowed only while the fragment has a live activity that is not finishing.
        return getActivity() != null && !getActivity().isFinishing();
    }

    @Override
    public void onCartOpened() {

    }

    @Override
    public void onCartClosed() {

    }

    /**
     * 加载订单异常提示
     */
    private void showOrderAgainError(String message) {
        // Shows the order-again message with the network-error icon in a dialog that cannot be
        // cancelled.
        showNetworkErrorDialog(message, ShopMenuResources.DrawableRes.order_status_net_error);
    }

    /**
     * 显示下单受限的弹出框
     *
     * @param message    需要显示的提醒内容
     * @param resourceId 图标的id
     */
    private void showNetworkErrorDialog(String message, int resourceId) {
        ImageDialogBuilder dialog = new ImageDialogBuilder(getActivity());
        dialog.setMessage(message);
        dialog.setPositiveButton("知道了", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Confirming opens the spell popup only when the shop's cart holds items.
                if (shopCarWidget != null && Utils.hasContent(ShopCarManager.getInstance().getShopData(shopId).getCartItems())) {
                    shopCarWidget.showSpellPop();
                }
            }
        });

        dialog.setImgDrawable(getResources().getDrawable(resourceId));
        Dialog alertDialog = dialog.create();
        // Not cancellable, so the positive button is the only way to close it.
        alertDialog.setCancelable(false);
        alertDialog.show();
    }

    @Override
    public View getScrollView() {
        // Falls back to contentListView when no list has been touched or after a left click has
        // cleared it.
        if (activeScrollView == null) {
            activeScrollView = contentListView;
        }
        return activeScrollView;
    }

    public void setActivityData(EcologicalChainShopMenuModel.TypeCast activityDatas) {
        // Passes the data straight to the header's activity view.
        activityView.setData(activityDatas);
    }

    public void setBannerData(EcologicalChainShopMenuModel.TypeCast bannerDatas,String shopId) {
        bannerView.setData(bannerDatas, this.shopId);
    }

    public void setRecommendData(EcologicalChainShopMenuModel shopMenuModel) {
        // Passes the whole model to the recommend view.
        recommendView.setData(shopMenuModel);
    }

    public void refreshContentHeader() {
        if (contentHeader != null) {
            // Gives the header's topic view the current model, which may still be null, along with
            // the outer scrollable layout.
            contentHeader.setShopTopicData(shopMenuModel, scrollableLayout);
        }
    }

}
