/*
 * Shows a shop menu with a category list beside an expandable list of dishes grouped by category,
 * and keeps the two lists in step when either is scrolled or tapped. initData, called from
 * onActivityCreated, uses the values stored by the setters (chain info, cart widget, countdown
 * view, scrollable layout), so those setters affect the first load only if they run before it. A
 * successful HTTP load fills both adapters, copies shop data into the shared ShopCarManager2
 * singleton, expands every group and picks an initial dish or category. A failed load shows either
 * a retry tip or a dialog that closes the activity. Cart changes arrive through cartListener and
 * EventBus events, and submitting checks for an unselected required category before routing to
 * order confirmation.
 */
package me.ele.star.shopmenu.ecologicalchain;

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

import com.rallavik.bumblebee.RouteBuilder;

import app.network.HttpTask;
import app.network.RecommendStats;
import app.network.ShopStatLogger;
import app.network.UserSession;

import de.greenrobot.event.EventBus;

import java.util.Iterator;
import java.util.List;

import me.ele.star.comuilib.widget.CommonDialog;
import me.ele.star.comuilib.widget.CustomToast;
import me.ele.star.comuilib.widget.SpanTextBuilder;
import me.ele.star.shopmenu.R;
import me.ele.star.shopmenu.base.ShopMenuBaseFragment;
import me.ele.star.shopmenu.base.ShopMenuBasePresenter;
import me.ele.star.shopmenu.ecologicalchain.adapter.EcologicalShopMenuCategoryAdapter;
import me.ele.star.shopmenu.ecologicalchain.widget.EcologicalChainActivityView;
import me.ele.star.shopmenu.ecologicalchain.widget.EcologicalChainBannerView;
import me.ele.star.shopmenu.ecologicalchain.widget.EcologicalChainContentHeader;
import me.ele.star.shopmenu.ecologicalchain.widget.EcologicalChainRecommendView;
import me.ele.star.shopmenu.model.EcologicalChainShopMenuModel;
import me.ele.star.shopmenu.model.ShopMenuContentItemModel;
import me.ele.star.shopmenu.model.ShopMenuModel;
import me.ele.star.shopmenu.model.ShopMenuModel.TakeoutMenu;
import me.ele.star.shopmenu.model.ShopMenuWelfareActInfo;
import me.ele.star.shopmenu.model.SpellInfoModel;
import me.ele.star.shopmenu.model.shopcar.CartItemModel;
import me.ele.star.shopmenu.net.task.CheckCategoryTask;
import me.ele.star.shopmenu.net.task.EcologicalChainShopMenuTask;
import me.ele.star.shopmenu.shopcar.ShopCarFootPresenter;
import me.ele.star.shopmenu.shopcar.ShopCarManager2;
import me.ele.star.shopmenu.widget.ShopCarWidget;
import me.ele.star.shopmenu.widget.ShopRecommendWidget;
import me.ele.star.shopmenu.widget.SpecialTipWidget;
import me.ele.star.shopmenu.widget.WMScrollableLayout;
import me.ele.star.waimaihostutils.event.MessageEvent;
import me.ele.star.waimaihostutils.net.callback.HttpCallBack;
import me.ele.star.waimaihostutils.stat.DATraceManager;
import me.ele.star.waimaihostutils.stat.PageNameManager;
import me.ele.star.waimaihostutils.stat.StatReporter2;
import me.ele.star.waimaihostutils.utils.Utils;
import me.ele.star.waimaihostutils.utils.NumberUtils;
import me.ele.star.waimaihostutils.utils.NetworkUtils;
import com.baidu.lbs.waimai.widget.FloatingGroupExpandableListView;
import me.ele.star.waimaihostutils.widget.ImageDialogBuilder;
import me.ele.star.waimaihostutils.widget.ShopMenuCountDownView;
import com.baidu.lbs.waimai.widget.WrapperExpandableListAdapter;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements CartActionListener so the cart widget can call onSubmitOrder, shouldShowDishList and
 * the open and close hooks; setShopCarWidget registers this fragment with the widget.
 */
public class EcologicalChainShopMenuFragment extends ShopMenuBaseFragment implements ShopCarWidget.CartActionListener {

    /**
     * Argument key constants; inside this class the ids come from setChainInfo, not from these
     * keys.
     */
    public static final String EXTRA_ORDER_AGAIN = "order_agin";

    public static final String EXTRA_ORDER_ID = "order_id";

    public static final String EXTRA_SHOP_ID = "shop_id";

    /**
     * Set when the initial dish should go into the cart automatically. It is cleared when the dish
     * can't be added, when no dish is found, or once refreshAll has opened the dish list for the
     * filled cart.
     */
    public boolean add2Shopcart;

    /**
     * Scroll listener for the category list; it only posts the alpha and normal activity events.
     */
    public AbsListView.OnScrollListener listScrollListener;

    /**
     * Scroll listener for the dish list; it keeps the selected category in step with the first
     * visible group.
     */
    public AbsListView.OnScrollListener contentScrollListener;

    /**
     * Gates the category sync in contentScrollListener.onScroll. A touch move on either list sets
     * it, and the programmatic scrolls clear it, so a jump made by code does not drive the
     * category selection.
     */
    public boolean autoScrollEnabled = false;

    /**
     * Null until a load returns at least one category, and set back to null when the returned menu
     * is empty; the error and popup paths read it.
     */
    public EcologicalChainShopMenuModel shopMenuModel;

    /**
     * The same list is handed to both adapters, so an index in it is both a category row, before
     * header views are added, and a content group position.
     */
    public List<ShopMenuModel.TakeoutMenu> takeoutMenus;

    public Context context;

    public Resources resources;

    /**
     * Wraps contentAdapter for the floating-group list; its group count decides how many groups
     * onMenuLoaded expands.
     */
    public WrapperExpandableListAdapter wrapperAdapter;

    /**
     * Its selected position counts categories only, so list positions have
     * typeList.getHeaderViewsCount subtracted before they are passed to setSelectPos.
     */
    public EcologicalShopMenuCategoryAdapter typeAdapter;

    public EcologicalShopMenuExpandableAdapter contentAdapter;

    /**
     * Hidden in initViews and made visible the first time setTypeListTopMargin runs.
     */
    public ListView typeList;

    /**
     * Carries headerView as its first list header, so flat position 0 is the header and not a
     * dish.
     */
    public FloatingGroupExpandableListView contentList;

    /**
     * Set by the touch listeners to the list under the finger; a category click sets it to null.
     * getScrollView returns it.
     */
    public ListView currentView;

    public View containerView;

    /**
     * Holds the no-network tip and its retry button; it is shown only for error code 101.
     */
    public FrameLayout showTipContainer;

    public ImageView showTipIcon;

    public TextView showTipText;

    public Button showTipButton;

    /**
     * When its countdown finishes, the menu is reloaded through loadShopMenuDefault.
     */
    public ShopMenuCountDownView countDownView;

    /**
     * Empty until setChainInfo runs; this id keys every ShopCarManager2 cart-state call.
     */
    public String shopId = "";

    public String lastOrderId = "";

    public String dishId = "";

    public String dishActivityId = "";

    public String categoryId = "";

    /**
     * Index of the category found by selectInitialItem for the deep-linked dish, or -1 when none
     * is found.
     */
    public int categoryIndex = -1;

    /**
     * Index of the deep-linked dish within categoryIndex's list, or -1 when it is not found.
     */
    public int itemIndex = -1;

    /**
     * Last group selected by a category click or seen as first visible by onScroll. onScroll
     * compares against it so the category list is moved only when the visible group actually
     * changes.
     */
    public int pendingGroupIndex = -1;

    /**
     * Gap in pixels left above a dish or group when the list is scrolled to it; onCreate sets it
     * to 30dp.
     */
    public int topOffset;

    /**
     * List header inflated from the content-header layout; the activity, banner, recommend and
     * topic views are looked up inside it.
     */
    public View headerView;

    public EcologicalChainContentHeader contentHeader;

    public ShopCarWidget shopCarWidget;

    /**
     * Presenter taken from the cart widget; updateShopCartState uses it to refresh the foot bar
     * and set shopCartChecked.
     */
    public ShopCarFootPresenter cartStateChecker;

    /**
     * Kept in a field so the success callback can read the required category id from its model.
     */
    public CheckCategoryTask requireCategoryTask;

    /**
     * Kept in a field so onMenuLoaded can read the result and onDestroy can cancel a request still
     * running.
     */
    public EcologicalChainShopMenuTask shopMenuTask;

    public WMScrollableLayout scrollableLayout;

    /**
     * Result of the last foot-bar refresh; checkAddToCart goes on to the required-category check
     * only when it is true.
     */
    public boolean shopCartChecked = false;
    /**
     * When true, a first successful load (refire false) in an open, in-region shop submits the
     * previous order again instead of refreshing the cart.
     */
    public boolean orderAgain = false;

    /**
     * When true, the selected category row also gets its GrpSelected flag set, and the content
     * adapter is refreshed to show it.
     */
    public boolean groupSelectable = false;

    /**
     * The popup currently shown for a closed or out-of-region shop; it is hidden before a new one
     * is shown after each load.
     */
    public ShopRecommendWidget shopInfoPopup;

    public EcologicalChainActivityView activityView;

    public EcologicalChainBannerView bannerView;

    public EcologicalChainRecommendView recommendView;

    /**
     * Registered with ShopCarManager2 in onResume and removed in onPause, so cart callbacks reach
     * this fragment only while it is resumed.
     */
    public ShopCarManager2.ShopCarListener cartListener = new ShopCarManager2.ShopCarListener() {
        @Override
        public void onCartChanged() {
            // Re-reads the cart into the foot bar, the widget and the category badges before other
            // views are told.
            refreshAll();
            // Tells the header topic and recommend views, through onEvent, to refresh their bought
            // counts.
            EventBus.getDefault().post(new MessageEvent("", MessageEvent.Type.PROCESS_BUY_NUMBER));
        }

        @Override
        public void onAddAnimation(View view, int pos) {
            // Animates only when a source view is given, because playAddAnimation needs that
            // view's on-screen position.
            playAddAnimation(view != null, view, pos);
        }

        @Override
        public void onMinusAnimation(View view, int pos) {
            // Passes false, so removing an item plays no animation.
            playAddAnimation(false, view, pos);
        }
    };

    /**
     * Scrolls the dish list back by topOffset pixels with zero duration, and first clears
     * autoScrollEnabled so the jump does not move the category selection. onDestroy removes any
     * pending post.
     */
    public Runnable scrollRunnable = new Runnable() {

        @Override
        public void run() {
            if ((getActivity() != null) && (contentList != null)) {
                autoScrollEnabled = false;
                contentList.smoothScrollBy(-topOffset, 0);
            }
        }
    };

    /**
     * Keeps the activity context and resources for the toasts, dialogs and adapters created later.
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        context = getActivity();
        resources = getResources();

        // Converts 30dp to pixels for the current screen; at a density of 3 this gives 90.
        int margin = Utils.dipToPx(getActivity(), 30F);
        topOffset = margin;
    }

    @Override
    public String getCurrentReference() {
        // Page name used as the current reference in the stat events this fragment sends.
        return PageNameManager.toPageName("ecologicalchainshopmenufragment");
    }

    @Override
    public View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle bundle) {

        View view = layoutinflater.inflate(R.layout.ecological_shop_menu, null);
        initViews(layoutinflater, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        // Loads data before registering for events, so onEvent can't run while initData is still
        // setting up cart state.
        initData();

        // The collect event is sent only when this fragment is the visible one, with the shop id
        // nested under "common".
        if (checkVisibleFragment()) {

            try {

                JSONObject jsonobject = new JSONObject();
                JSONObject jsonobject1 = new JSONObject();

                jsonobject1.put("shop_id", shopId);
                jsonobject.put("common", jsonobject1);
                StatReporter2.sendEvent(getCurrentReference(), getLastReference(), "collect", jsonobject.toString());
            } catch (JSONException jsonexception) {

            }
        }

        // Pairs with the unregister call in onDestroy; from now on onEvent receives MessageEvent
        // posts.
        EventBus.getDefault().register(this);
    }

    public void setScrollableLayout(WMScrollableLayout wMScrollableLayout) {
        scrollableLayout = wMScrollableLayout;
    }

    /**
     * Builds both lists and their listeners, the error tip and the header widgets. onCreateView
     * calls it, so every view field is set before onActivityCreated starts the load.
     */
    private void initViews(LayoutInflater layoutinflater, View view) {

        containerView = view.findViewById(R.id.waimai_shopmenu_container);

        typeList = (ListView) view.findViewById(R.id.waimai_shopmenu_type_list);
        // Records which list is being touched. A move also turns on autoScrollEnabled, and lifting
        // the finger hands currentView back to the content list.
        typeList.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        currentView = typeList;
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        currentView = contentList;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        autoScrollEnabled = true;
                        currentView = typeList;
                        break;
                }

                // Returns false so the list still scrolls and handles clicks itself.
                return false;
            }
        });

        typeAdapter = new EcologicalShopMenuCategoryAdapter(context);
        typeList.setAdapter(typeAdapter);
        typeList.setItemsCanFocus(false);
        // A category tap jumps the dish list to that group and records it in pendingGroupIndex, so
        // the scroll this causes does not reselect some other category.
        typeList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterview, View view, int pos, long itemId) {
                try {

                    TakeoutMenu takeoutmenu = (TakeoutMenu) adapterview.getItemAtPosition(pos);
                    JSONObject jsonobject = new JSONObject();
                    JSONObject jsonobject1 = new JSONObject();
                    jsonobject1.put("shop_id", shopId);
                    jsonobject1.put("shuttering", "shengtailian");
                    jsonobject1.put("title", takeoutmenu.getCatalog());
                    jsonobject.put("common", jsonobject1);

                    StatReporter2.sendEvent("shopmenupage.catalogc", getLastReference(), "click", jsonobject.toString());

                } catch (JSONException jsonexception) {

                }

                // Subtracts header rows because the adapter counts categories only; with one
                // header, tapped position 3 selects category 2.
                typeAdapter.setSelectPos(pos - typeList.getHeaderViewsCount());
                // With currentView null, the onScroll sync is skipped during the jump, since that
                // sync needs currentView to be contentList.
                currentView = null;
                // Stops any running fling first, so the list doesn't move on past the chosen
                // group.
                Utils.stopScroll(contentList);

                clearGroupSelection();
                pendingGroupIndex = pos - typeList.getHeaderViewsCount();
                // Jumps the dish list straight to the chosen group's header row.
                contentList.setSelectedGroup(pendingGroupIndex);

                if (groupSelectable) {
                    typeAdapter.getData().get(pendingGroupIndex).GrpSelected = true;
                    // Refreshes the content adapter after 100ms, once the jump has settled, so the
                    // GrpSelected highlight is drawn.
                    contentList.postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            contentAdapter.notifyDataSetChanged();
                        }
                    }, 100L);
                }

                // Re-aligns the category list under the header after the jump changed what is
                // visible.
                postUpdateHeader();
            }
        });

        // The parameter named pos holds the scroll state. Touch scrolls and flings post
        // ACTIVITY_ALPHA, and idle or any other state posts ACTIVITY_NORMAL.
        listScrollListener = new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView abslistview, int pos) {
                switch (pos) {
                    case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                        EventBus.getDefault().post(new MessageEvent("", MessageEvent.Type.ACTIVITY_NORMAL));
                        break;
                    case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                        EventBus.getDefault().post(new MessageEvent("", MessageEvent.Type.ACTIVITY_ALPHA));
                        break;
                    case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                        EventBus.getDefault().post(new MessageEvent("", MessageEvent.Type.ACTIVITY_ALPHA));
                        break;
                    default:
                        EventBus.getDefault().post(new MessageEvent("", MessageEvent.Type.ACTIVITY_NORMAL));
                        break;
                }
            }

            @Override
            public void onScroll(AbsListView absView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        };

        typeList.setOnScrollListener(listScrollListener);

        headerView = layoutinflater.inflate(R.layout.ecological_shop_menu_content_header, null);

        contentList = (FloatingGroupExpandableListView) view.findViewById(R.id.waimai_shopmenu_content_list);
        contentList.setGroupIndicator(null);
        contentList.setFloatingGroupEnabled(true);
        contentAdapter = new EcologicalShopMenuExpandableAdapter(getActivity(), resources.getDisplayMetrics().widthPixels);
        wrapperAdapter = new WrapperExpandableListAdapter(contentAdapter);

        contentList.addHeaderView(headerView);
        contentList.setAdapter(wrapperAdapter);

        contentScrollListener = new AbsListView.OnScrollListener() {
            // Remembers that the top of the list was last showing the content header, so leaving
            // it resets the selection to the first category only once.
            public View stickyHeader;

            @Override
            public void onScrollStateChanged(AbsListView abslistview, int pos) {
                switch (pos) {
                    case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                        EventBus.getDefault().post(new MessageEvent("", MessageEvent.Type.ACTIVITY_NORMAL));
                        // Restores the CouYiCou view when scrolling stops; touch scrolls and
                        // flings dim it below.
                        setCartLayoutVisible(false);
                        break;
                    case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                        EventBus.getDefault().post(new MessageEvent("", MessageEvent.Type.ACTIVITY_ALPHA));
                        setCartLayoutVisible(true);
                        break;
                    case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                        EventBus.getDefault().post(new MessageEvent("", MessageEvent.Type.ACTIVITY_ALPHA));
                        setCartLayoutVisible(true);
                        break;
                    default:
                        EventBus.getDefault().post(new MessageEvent("", MessageEvent.Type.ACTIVITY_NORMAL));
                        break;
                }
            }

            @Override
            public void onScroll(AbsListView absView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The second part of the condition can't be true once autoScrollEnabled holds, so
                // the block runs only when autoScrollEnabled is set and the content list is the
                // one being touched.
                if (autoScrollEnabled && (currentView == contentList || !autoScrollEnabled)) {
                    // Keeps the category list's top edge just under the visible part of the header
                    // while scrolling.
                    updateTypeListTopMargin();
                    // At the very top the selection depends on the header, not on a dish group.
                    if (firstVisibleItem == 0) {
                        View view = contentList.getChildAt(0);
                        if (view != null && view == contentHeader) {
                            // A visible content header clears the category selection; otherwise
                            // the first category is selected.
                            if (contentHeader.getVisibility() == View.VISIBLE) {
                                typeAdapter.setSelectPos(-1);
                                typeList.setSelection(-1);
                            } else {
                                typeAdapter.setSelectPos(0);
                                typeList.setSelection(0);
                            }

                            if (groupSelectable) {
                                clearGroupSelection();

                                typeAdapter.getData().get(0).GrpSelected = true;
                                contentList.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        contentAdapter.notifyDataSetChanged();
                                    }
                                }, 100L);


                            }
                            // Marks the header case so the else branch knows the list has scrolled
                            // away from it.
                            stickyHeader = contentHeader;
                        }

                    } else {
                        // First scroll past the header: select category 0 again, re-align the list
                        // and clear the mark.
                        if (stickyHeader == contentHeader) {

                            typeAdapter.setSelectPos(0);
                            typeList.setSelection(0);
                            postUpdateHeader();

                            stickyHeader = null;
                        }

                        // Needs at least one group and one visible row before it maps the first
                        // visible row to a group.
                        if (contentAdapter != null && contentAdapter.getGroupCount() > 0 && visibleItemCount > 0) {
                            if ((absView.getLastVisiblePosition() == absView.getCount() - 1)) {
                            }

                            int groupPosition = 0;
                            try {
                                // Converts the first visible flat row into a packed group and
                                // child position. A header row gives a negative group, which is
                                // clamped to 0, and any exception leaves the group at 0.
                                long flatPosition = contentList.getExpandableListPosition(firstVisibleItem);
                                groupPosition =
                                        ExpandableListView.getPackedPositionGroup(flatPosition);

                                if (groupPosition < 0) groupPosition = 0;

                            } catch (Exception exception) {
                                exception.printStackTrace();
                            }
                            // Acts only when the visible group has changed, so a steady scroll
                            // inside one group does not keep scrolling the category list.
                            if (pendingGroupIndex != groupPosition) {

                                pendingGroupIndex = groupPosition;

                                if (typeAdapter != null && typeAdapter.getData().size() > 0) {

                                    // Nudges the category list before the smooth scroll: down
                                    // 100px over 50ms when the target is at or past the last
                                    // visible row, or up 1px when it is at or before the first.
                                    if (pendingGroupIndex >= typeList.getLastVisiblePosition()) {
                                        typeList.smoothScrollBy(100, 50);
                                    } else if (pendingGroupIndex <= typeList.getFirstVisiblePosition()) {
                                        typeList.smoothScrollBy(-1, 1);
                                    }

                                    // Adds the header count back because the category list's
                                    // positions include its header views.
                                    typeList.smoothScrollToPosition(pendingGroupIndex + typeList.getHeaderViewsCount());
                                    typeAdapter.setSelectPos(pendingGroupIndex);
                                }

                                // The flag update is guarded because pendingGroupIndex may exceed
                                // the category data size, and the resulting exception is only
                                // printed.
                                try {
                                    if (groupSelectable) {
                                        clearGroupSelection();
                                        typeAdapter.getData().get(pendingGroupIndex).GrpSelected = true;
                                        contentAdapter.notifyDataSetChanged();
                                    }
                                } catch (Exception exception) {
                                    exception.printStackTrace();
                                }
                            }
                        }
                    }
                }
            }
        };

        contentList.setOnScrollListener(contentScrollListener);

        // Returning true marks group clicks as handled, so a tap can't collapse the groups that
        // onMenuLoaded expanded.
        contentList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView adapterview, View view, int pos, long itemId) {
                return true;
            }
        });

        // Only a move changes state here: it turns on autoScrollEnabled and makes the content list
        // current. Every event is passed on by returning false.
        contentList.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                switch (event.getAction()) {
                    default:
                        return false;

                    case MotionEvent.ACTION_MOVE:
                        autoScrollEnabled = true;
                        currentView = contentList;
                        return false;
                }
            }
        });

        showTipContainer = (FrameLayout) view.findViewById(R.id.waimai_showtip_container);
        showTipIcon = (ImageView) view.findViewById(R.id.waimai_showtip_icon);
        showTipText = (TextView) view.findViewById(R.id.waimai_showtip_text);
        showTipButton = (Button) view.findViewById(R.id.waimai_showtip_button);

        // Retry hides the tip and runs the first-load path again with the same shop id.
        showTipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showTipContainer.setVisibility(View.GONE);
                loadShopMenuByShopId();
            }
        });

        // These header widgets get their data through the public set*Data methods and
        // refreshHeader.
        activityView = (EcologicalChainActivityView) headerView.findViewById(R.id.ecological_activity);
        bannerView = (EcologicalChainBannerView) headerView.findViewById(R.id.ecological_banner);
        recommendView = (EcologicalChainRecommendView) headerView.findViewById(R.id.ecological_recomment);
        contentHeader = (EcologicalChainContentHeader) headerView.findViewById(R.id.shop_menu_header);

        // Kept invisible until its top margin has been set, so it never shows at a stale offset.
        typeList.setVisibility(View.INVISIBLE);
    }

    /**
     * Posts to the main-thread queue so the margin is measured after the pending layout pass, when
     * the header's height and top are current.
     */
    private void postUpdateHeader() {
        Handler handler = new Handler();
        handler.post(new Runnable() {

            @Override
            public void run() {
                updateTypeListTopMargin();
            }
        });
    }

    /**
     * The margin equals how much of the header is still on screen. Height 600 with top -200 gives
     * 400; top -650 gives -50, which is treated as 0, as is any case where the header is not the
     * first child.
     */
    private void updateTypeListTopMargin() {
        if (headerView.getVisibility() == View.VISIBLE && contentList.getChildAt(0) == headerView) {
            int h = headerView.getMeasuredHeight();
            int b = headerView.getTop();
            int c = h + b;
            if (h > 0 && c > 0) {
                setTypeListTopMargin(c);
            } else {
                setTypeListTopMargin(0);
            }
        } else {
            setTypeListTopMargin(0);
        }
    }

    /**
     * Also reveals the category list. The cast needs typeList to sit in a RelativeLayout.
     */
    private void setTypeListTopMargin(int i) {
        typeList.setVisibility(View.VISIBLE);
        RelativeLayout.LayoutParams layoutparams = (RelativeLayout.LayoutParams) typeList.getLayoutParams();
        layoutparams.topMargin = i;
        typeList.setLayoutParams(layoutparams);
    }

    /**
     * Acts only while the CouYiCou view is showing: true dims it and false restores it.
     */
    private void setCartLayoutVisible(boolean flag) {
        if (shopCarWidget != null && shopCarWidget.isCouYiCouShowing()) {
            if (flag) {
                shopCarWidget.dimCouYiCou();
            } else {
                shopCarWidget.restoreCouYiCou();
            }
        }
    }

    public EcologicalChainShopMenuModel getShopMenuModel() {
        return shopMenuModel;
    }

    /**
     * Registers this fragment as the widget's callback and keeps its presenter for foot-bar
     * refreshes.
     */
    public void setShopCarWidget(ShopCarWidget shopcarwidget) {
        shopCarWidget = shopcarwidget;
        shopCarWidget.setShopCarWidgetInterface(this);
        cartStateChecker = shopCarWidget.getShopCarPresenter();
    }

    /**
     * A finished countdown reloads the menu with refire false, which is the same path as the first
     * load.
     */
    public void setCountDownView(ShopMenuCountDownView shopmenucountdownview) {
        countDownView = shopmenucountdownview;
        countDownView.setOnCountDownListener(new ShopMenuCountDownView.CountDownListener() {
            @Override
            public void onCountDownFinished() {
                // Reloads so the menu reflects the shop's new open or rest state.
                loadShopMenuDefault(shopId);
            }
        });
    }

    /**
     * A null info object leaves every field unchanged. Fields set here are read by initData, so
     * this must run before onActivityCreated to affect the first load.
     */
    public void setChainInfo(EcologicalChainFragment.EcologicalChainInfo ecologicalchaininfo) {
        if (ecologicalchaininfo != null) {
            shopId = ecologicalchaininfo.getShopId();
            add2Shopcart = ecologicalchaininfo.isAdd2Shopcart();
            categoryId = ecologicalchaininfo.getCategoryId();
            dishId = ecologicalchaininfo.getDishId();
            dishActivityId = ecologicalchaininfo.getDishActivityId();
            lastOrderId = ecologicalchaininfo.getLastOrderId();
            orderAgain = ecologicalchaininfo.isOrderAgain();
        }
    }

    /**
     * Prepares cart state for shopId, then either loads the menu or, when there is no network,
     * shows the retry tip.
     */
    private void initData() {

        // Auto-scroll on measure is turned on only when a category is deep-linked; onMenuLoaded
        // turns it off again after the data is laid out.
        if (TextUtils.isEmpty(categoryId)) {

            if (scrollableLayout != null) {
                scrollableLayout.setAutoScrollOnMeasure(false);
            }
        } else {

            if (scrollableLayout != null) {
                scrollableLayout.setAutoScrollOnMeasure(true);
            }
        }
        if (shopCarWidget != null) {
            shopCarWidget.setShopId(shopId);
        }
        // Fetches cart state for this shop before any load callback uses it.
        ShopCarManager2.getInstance().getCartState(shopId);

        // A network type of 0 is treated as offline, so the load is skipped and error 101 shows
        // the retry tip.
        if (NetworkUtils.getNetworkType(context) == 0) {
            showErrorTip(101);
        } else {
            loadShopMenuByShopId();
        }
    }

    /**
     * Loads by the stored shopId, so setChainInfo must already have run.
     */
    private void loadShopMenuByShopId() {
        loadShopMenuDefault(shopId);
    }

    /**
     * Clears every category's GrpSelected flag so only one can be marked; it does nothing unless
     * groupSelectable is true.
     */
    private void clearGroupSelection() {
        if (groupSelectable) {
            int i = typeAdapter.getData().size();
            for (int j = 0; j < i; j++) {
                typeAdapter.getData().get(j).GrpSelected = false;
            }
        }
    }

    /**
     * Argument 0 is used for a closed shop and 1 for an out-of-region shop; the popup needs the
     * activity, the container and shop info.
     */
    private void showSpellPopup(int i) {

        if (getActivity() != null && containerView != null && shopMenuModel.getShopInfo() != null) {

            shopInfoPopup = new ShopRecommendWidget(getActivity(), containerView, shopMenuModel.getShopInfo(), i);
            shopInfoPopup.show();
        }
    }

    /**
     * Hides the previous popup, if any, so a reload doesn't stack two popups.
     */
    private void dismissSpellPopup() {
        if (shopInfoPopup != null) {
            shopInfoPopup.hide();
        }
    }

    /**
     * Default load: refire false lets a reorder submit run after a successful load.
     */
    private void loadShopMenuDefault(String shopid) {
        loadShopMenu(shopid, false);
    }

    /**
     * refire true, used after an address change, skips the reorder submit so the previous order
     * isn't submitted twice.
     */
    private void loadShopMenu(String shopid, final boolean refire) {

        // Hides any earlier error tip before starting a new request.
        showTipContainer.setVisibility(View.GONE);

        if (getActivity() != null) {

            // Callbacks run in start, then success or exception order; the loading dialog opened
            // in onStart is closed in both end paths.
            shopMenuTask = new EcologicalChainShopMenuTask(new HttpCallBack() {

                @Override
                public void onException(HttpTask httptask, EXCEPTION_TYPE exception_type, Exception exception) {

                    // On failure the menu is hidden and error 105 opens a dialog that finishes the
                    // activity when dismissed.
                    dismissLoadingDialog();
                    containerView.setVisibility(View.INVISIBLE);
                    showErrorTip(105);
                }

                @Override
                public void onStart(HttpTask httptask) {
                    showLoadingDialog();
                }

                @Override
                public void onSuccess(HttpTask httptask) {
                    dismissLoadingDialog();
                    // Parses the result first; it leaves shopMenuModel null for an empty menu,
                    // which leads to error 107.
                    onMenuLoaded();

                    if (shopMenuModel == null) {
                        showErrorTip(107);
                    } else {
                        showShopCart();

                        ShopStatLogger.logShutteringEvent(
                                "shopmenupg",
                                "ready",
                                PageNameManager.getInstance().getCurrentPageName(),
                                "shengtailian",
                                shopId);

                        EventBus.getDefault().post(new MessageEvent("", MessageEvent.Type.ECOLOGICAL_DATA_DONE));

                        // Closes any earlier shop popup before this load decides whether to show
                        // one.
                        dismissSpellPopup();

                        // The branches are checked in order: closed, then out of region, then
                        // first-load reorder, then the normal path of refreshing the cart and
                        // showing special tips.
                        if (isShopClosed()) {
                            showSpellPopup(0);
                        } else if (isOutOfRegion()) {
                            // Out of region: the cart is refreshed unless this is a reorder, and
                            // the out-of-region popup is shown.
                            if (!orderAgain) {
                                ShopCarManager2.getInstance().refreshItemList(getActivity(), shopId);
                            }

                            showSpellPopup(1);
                        } else if (!refire && orderAgain) {
                            // Reorder on first load: the previous order is resubmitted instead of
                            // refreshing the item list.
                            if (orderAgain) {
                                ShopCarManager2.getInstance().submitOrder(getActivity(), shopId, lastOrderId);
                            }
                        } else {
                            // Normal path: the cart items are refreshed, and the shop's special
                            // tips are shown when present.
                            ShopCarManager2.getInstance().refreshItemList(getActivity(), shopId);
                            if (!TextUtils.isEmpty(shopMenuModel.getShopInfo().getSpecialTips())) {
                                showTipPopup(shopMenuModel.getShopInfo().getSpecialTips());
                            }
                        }

                        // Runs on every successful load, whichever branch was taken, to set
                        // orderability and the countdown.
                        updateCountDown();
                    }
                }
            }, getActivity().getApplicationContext(), shopid, UserSession.getAddressLat(), UserSession.getAddressLng());
            shopMenuTask.execute();
        }
    }

    private void showShopCart() {
        if (shopCarWidget != null && shopCarWidget.getVisibility() != View.VISIBLE) {
            shopCarWidget.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A positive switch time marks the cart not orderable. With time 120, status 1 or 4 starts an
     * open-soon countdown, status 3 a rest-soon one, and any other status starts none. A time of 0
     * or less makes the cart orderable.
     */
    private void updateCountDown() {

        if (countDownView != null && shopMenuModel != null) {

            int i = shopMenuModel.getShopInfo().getShowSwitchTime();
            if (i > 0) {
                ShopCarManager2.getInstance().getCartState(shopId).setOrderable(false);

                if (isShopClosed()) {
                    countDownView.startCountDown(i, ShopMenuCountDownView.ShopStatus.OPEN_SOON);
                } else if (isShopResting()) {
                    countDownView.startCountDown(i, ShopMenuCountDownView.ShopStatus.REST_SOON);
                }
            } else {
                ShopCarManager2.getInstance().getCartState(shopId).setOrderable(true);
            }
        }
    }

    /**
     * Does not stop at the first match; each matching category posts its own selection, so the
     * last matching one is applied last. Needs shopMenuModel to be loaded.
     */
    public void selectCategory(String categoryid) {

        if (!TextUtils.isEmpty(categoryid)) {

            for (int i = 0; i < shopMenuModel.getTakeoutMenu().size(); i++) {

                if (categoryid.equals(shopMenuModel.getTakeoutMenu().get(i).getCategoryId())) {
                    selectCategoryPosition(i);
                }
            }
        }
    }

    /**
     * Shown only while the activity and container exist, anchored to the container view.
     */
    private void showTipPopup(SpanTextBuilder spantextbuilder) {
        if (getActivity() != null && containerView != null) {
            SpecialTipWidget specialtipwidget = new SpecialTipWidget(getActivity(), containerView, spantextbuilder);
            specialtipwidget.show();
        }
    }

    /**
     * Categories with an empty id get a fake id of "fake_" plus a generated id. Each dish then
     * gets its category's getCategoryId value copied onto it.
     */
    private void assignCategoryIds(List<TakeoutMenu> list) {
        Iterator<TakeoutMenu> iterator = list.iterator();
        do {
            if (!iterator.hasNext()) {
                break;
            }
            TakeoutMenu takeoutmenu = iterator.next();
            if (TextUtils.isEmpty(takeoutmenu.getCategoryId())) {
                takeoutmenu.setFakeCategoryId((new StringBuilder()).append("fake_").append(Utils.generateId()).toString());
            }
            Iterator iterator1 = takeoutmenu.getData().iterator();
            while (iterator1.hasNext()) {
                ShopMenuContentItemModel shopmenucontentitemmodel = (ShopMenuContentItemModel) iterator1.next();
                shopmenucontentitemmodel.setCategory_id(takeoutmenu.getCategoryId());
            }
        } while (true);
    }

    /**
     * Order matters here: the adapters and ShopCarManager2 are filled before the groups are
     * expanded, the cart state is refreshed, and the initial item is chosen. Any exception is only
     * printed, which can leave shopMenuModel partly set up.
     */
    private void onMenuLoaded() {

        try {

            // Welfare info is copied to the cart state before the empty check, so it is applied
            // even when there are no categories.
            shopMenuModel = shopMenuTask.getModel().getResult();
            welfareActivities();

            if (shopMenuModel != null) {
                takeoutMenus = shopMenuModel.getTakeoutMenu();
            }

            // A null or empty category list counts as a failed load, and the model is set back to
            // null.
            if (takeoutMenus != null && takeoutMenus.size() > 0) {
                assignCategoryIds(takeoutMenus);
                typeAdapter.setData(takeoutMenus);
                contentAdapter.setData(takeoutMenus);

                // Copies the converted model into ShopCarManager2 under shopId so cart code can
                // look up the dishes.
                syncShopMenuModel();

                syncBrandType();
                if (shopMenuModel.getShopInfo() != null) {

                    // Shares the shop's spell info, tagged with the shop id, through the cart
                    // manager.
                    SpellInfoModel spellInfoModel = new SpellInfoModel(shopMenuModel.getShopInfo().getSpellInfo());
                    spellInfoModel.setShopId(shopId);

                    ShopCarManager2.getInstance().setSpellInfoModel(spellInfoModel);
                }

                if (Utils.isNotEmpty(shopMenuModel.getShopMktInfos())) {
                    ShopCarManager2.getInstance().getCartState(shopId).setShopMktInfos(shopMenuModel.getShopMktInfos());
                }

                // Expands every group, because group clicks are consumed and users can't expand
                // them.
                for (int i = 0; i < wrapperAdapter.getGroupCount(); i++) {
                    contentList.expandGroup(i);
                }
                updateShopCartState();

                // Runs after expansion, because selecting a child needs its group open.
                selectInitialItem();

                postUpdateHeader();

                if (scrollableLayout != null) {

                    // Posted so it runs after the layout pass that may auto-scroll to the
                    // deep-linked category.
                    scrollableLayout.post(new Runnable() {
                        @Override
                        public void run() {
                            scrollableLayout.setAutoScrollOnMeasure(false);
                        }
                    });
                }
            } else {
                shopMenuModel = null;
            }

        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Only a deep-linked dishId triggers the search. When both the category and the dish are
     * found, the container is revealed by the delayed task; otherwise it is revealed at the end of
     * this method.
     */
    private void selectInitialItem() {

        boolean flag = false;
        if (!TextUtils.isEmpty(dishId)) {

            // Stops at the first category that matches either the dish activity id or, while
            // categoryIndex is still negative, the category id.
            for (int i = 0; i < takeoutMenus.size(); i++) {

                if (!TextUtils.isEmpty(dishActivityId)
                        && dishActivityId.equals(takeoutMenus.get(i).getDishActivityId())) {
                    categoryIndex = i;
                    break;
                } else if ((categoryIndex < 0) && !TextUtils.isEmpty(categoryId)
                        && categoryId.equals(takeoutMenus.get(i).getCategoryId())) {
                    categoryIndex = i;
                    break;
                }
            }

            // Searches only the matched category for the dish, so a dish filed under another
            // category is not found.
            if (categoryIndex >= 0) {

                for (int i = 0; i < takeoutMenus.get(categoryIndex).getData().size(); i++) {

                    if (dishId.equals(takeoutMenus.get(categoryIndex).getData().get(i).getItemId())) {
                        itemIndex = i;
                        break;
                    }
                }
            }

            // Both found: the dish is marked as the default selection, the category is selected
            // and scrolled into view, and the list is redrawn.
            if ((categoryIndex >= 0) && (itemIndex >= 0)) {
                flag = true;
                contentAdapter.setSelectedDefaultGroupPosition(categoryIndex);
                contentAdapter.setSelectedDefaultChildPosition(itemIndex);
                typeAdapter.setSelectPos(categoryIndex);
                typeList.smoothScrollToPosition(categoryIndex + typeList.getHeaderViewsCount());
                contentAdapter.notifyDataSetInvalidated();
                postUpdateHeader();

                Handler handler = new Handler();
                // Waits 100ms for the list to redraw, then adds the dish if add2Shopcart is set
                // and canAddItem allows it, and finally shows the container.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        TakeoutMenu takeoutmenu = takeoutMenus.get(categoryIndex);
                        ShopMenuContentItemModel shopmenucontentitemmodel = takeoutmenu.getData().get(itemIndex);
                        if (!add2Shopcart || !canAddItem(shopmenucontentitemmodel)) {
                            add2Shopcart = false;
                        } else {

                            ShopCarManager2.getInstance().addItem(context, new CartItemModel(shopmenucontentitemmodel), null);
                        }
                        if (containerView != null) {
                            containerView.setVisibility(View.VISIBLE);
                        }
                    }
                }, 100L);
                // Also scrolls the dish list to the item, through the same path as a dish-detail
                // change event.
                selectItem(new String[]{categoryId, dishId, dishActivityId});
            } else if (categoryIndex >= 0) {
                selectCategoryPosition(categoryIndex);
                add2Shopcart = false;
            } else {
                (new CustomToast(context, 0, getResources().getString(R.string.waimai_shoplist_goods_off_shelf))).showFor(0);
                // Nothing was found: after the off-shelf toast, the auto-add request is dropped.
                add2Shopcart = false;
            }

            if (!flag) {
                containerView.setVisibility(View.VISIBLE);
            }
        } else {
            if (!flag)
                containerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns false when the position is in the last group at its last ecological entry or one
     * past it. With 4 entries there, child 3 or 4 gives false, so selectItem uses setSelectedChild
     * instead of an offset scroll. If the lookup throws, it returns true.
     */
    private boolean canMoveNext(int groupPos, int childPos) {

        boolean f = true;
        try {

            if (groupPos == shopMenuModel.getTakeoutMenu().size() - 1
                    && (childPos == shopMenuModel.getTakeoutMenu().get(groupPos).getEcologicalData().size() - 1
                    || childPos == shopMenuModel.getTakeoutMenu().get(groupPos).getEcologicalData().size())) {
                f = false;
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }

        return f;
    }

    /**
     * Returns false with a toast for a closed shop, a saled-out value of 2 or an on-sale value of
     * 2. Multi-attribute or group dishes return false silently, since they can't be added
     * directly. A null dish in an open shop returns true.
     */
    private boolean canAddItem(ShopMenuContentItemModel shopmenucontentitemmodel) {
        boolean flag = false;
        if (isShopClosed()) {
            (new CustomToast(context, 0, resources.getString(R.string.waimai_shoplist_adapter_item_buss_status_outserver))).showFor(0);
        } else {
            int i;
            int j;
            if (shopmenucontentitemmodel != null) {
                i = NumberUtils.toInt(shopmenucontentitemmodel.getSaledOut());
                j = NumberUtils.toInt(shopmenucontentitemmodel.getOnSale());
                if (i == 2) {
                    (new CustomToast(context, 0, resources.getString(R.string.waimai_shopmenu_adapter_item_sale_over))).showFor(0);
                    return flag;
                }
                if (j == 2) {
                    (new CustomToast(context, 0, resources.getString(R.string.waimai_shopmenu_adapter_item_out_sale))).showFor(0);
                    return flag;
                }
                if (shopmenucontentitemmodel.isMultiAttrItem() || shopmenucontentitemmodel.isGroups()) {
                    return flag;
                }
            }
            flag = true;
        }
        return flag;
    }

    /**
     * Each welfare entry of type "mian" writes its message and link to the cart state, so a later
     * entry overwrites an earlier one.
     */
    private void welfareActivities() {

        if (shopMenuModel != null && shopMenuModel.getShopInfo() != null
                && shopMenuModel.getShopInfo().getWelfareActInfo() != null) {

            Iterator<ShopMenuWelfareActInfo> iterator = shopMenuModel.getShopInfo().getWelfareActInfo().iterator();

            do {

                if (!iterator.hasNext()) {
                    break;
                }
                ShopMenuWelfareActInfo shopmenuwelfareactinfo = iterator.next();

                if ("mian".equals(shopmenuwelfareactinfo.getType())) {
                    ShopCarManager2.getInstance().getCartState(shopId).setWelfareInfo(shopmenuwelfareactinfo.getMsg(), shopmenuwelfareactinfo.getUrl());
                }
            } while (true);
        }
    }

    /**
     * Needs both the model and the presenter; otherwise shopCartChecked keeps its previous value.
     */
    private void updateShopCartState() {
        if (shopMenuModel != null && cartStateChecker != null) {
            shopCartChecked = cartStateChecker.refreshFootBar(shopId, shopMenuModel.getShopInfo());
        }
    }

    /**
     * Runs on each cart change. A pending auto-add opens the dish list once the cart has items,
     * then clears the flag so it opens only once.
     */
    public void refreshAll() {
        updateShopCartState();

        if (shopCarWidget != null) {
            shopCarWidget.syncCartItems();
        }
        if (add2Shopcart && Utils.isNotEmpty(ShopCarManager2.getInstance().getCartState(shopId).getCartItems()) && shopCarWidget != null) {
            add2Shopcart = false;
            shopCarWidget.openDishList();
        }

        if (typeAdapter != null) {
            typeAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Gets the window coordinates of the tapped view and of the cart container and passes them to
     * the widget, which animates between the two points.
     */
    public void playAddAnimation(boolean flag, View view, int i) {

        if (flag) {

            int ai[] = new int[2];
            view.getLocationInWindow(ai);
            int ai1[] = new int[2];
            if (shopCarWidget != null) {
                shopCarWidget.getCartContainer().getLocationInWindow(ai1);
                shopCarWidget.setAnim(getActivity(), ai, ai1);
            }
        }
    }

    /**
     * Offline shows a toast. Otherwise the check goes on only when the foot bar allowed it and no
     * order submit is running.
     */
    private void checkAddToCart() {
        if (NetworkUtils.getNetworkType(context) == 0) {
            (new CustomToast(context, resources.getString(R.string.waimai_showtips_net_error))).showFor(0);
        } else if (shopCartChecked && !ShopCarManager2.getInstance().isSubmitting()) {
            // Submitting goes through the required-category check, which either shows a dialog or
            // moves on to order confirmation.
            checkRequireCategory();
        }
    }

    /**
     * dish_ids is sent as the cart's dish-id string wrapped in square brackets, not as a JSON
     * array.
     */
    public void reportCartCollect() {
        try {

            JSONObject jsonobject = new JSONObject();
            JSONObject jsonobject1 = new JSONObject();

            jsonobject1.put("shop_id", shopId);
            // Reads the dish ids from the cart state for this shop.
            jsonobject1.put("dish_ids", (new StringBuilder()).append("[").append(ShopCarManager2.getInstance().getCartState(shopId).getDishIds()).append("]").toString());

            jsonobject.put("common", jsonobject1);

            StatReporter2.sendEvent(getCurrentReference(), getLastReference(), "collect", jsonobject.toString());

        } catch (JSONException jsonexception) {

        }
    }

    /**
     * The message is built around categoryName, so highlightText always finds it. Confirming
     * scrolls to that category and closes the dialog.
     */
    private void showRequiredCategoryDialog(String categoryName, final int categoryPosition) {

        Bundle bundle = CommonDialog.createArguments();
        SpannableStringBuilder builder = highlightText(
                (new StringBuilder()).append("\u60a8\u8fd8\u6709").append(categoryName).append("\u5fc5\u9009\u5206\u7c7b\u6ca1\u6709\u9009\u62e9").toString(),
                categoryName);

        bundle.putString("infoText", "1");
        bundle.putString("leftText", "\u786e\u5b9a");
        final CommonDialog dialog = new CommonDialog(getActivity(), bundle);
        // The info text set in the bundle is replaced here by the highlighted message.
        dialog.getInfoTextView().setText(builder);

        dialog.setButtonClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                selectCategoryPosition(categoryPosition);
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Posted so it runs after the current layout. It selects the category row (adding the header
     * count), re-aligns the list, scrolls the dishes to the group's first child and collapses the
     * scrollable layout.
     */
    private void selectCategoryPosition(final int i) {
        Handler handler = new Handler();
        handler.post(new Runnable() {

            @Override
            public void run() {
                typeAdapter.setSelectPos(i);
                typeList.setSelection(i + typeList.getHeaderViewsCount());
                postUpdateHeader();
                // Child 0 of the group lands topOffset pixels from the top of the list.
                scrollToChildWithOffset(i, 0);
                collapseScrollLayout();
            }
        });
    }

    /**
     * Scrolling to maxScrollY collapses the outer layout, so the lists get the full height.
     */
    private void collapseScrollLayout() {
        if (scrollableLayout != null) {
            scrollableLayout.scrollTo(0, scrollableLayout.maxScrollY);
        }
    }

    /**
     * Colors the first occurrence of highlight in opaque red; 34 is SPAN_EXCLUSIVE_INCLUSIVE. For
     * example, text "abXYcd" with highlight "XY" spans 2 to 4. text must contain highlight, because
     * an index of -1 would make setSpan throw. Callers build text around highlight.
     */
    private SpannableStringBuilder highlightText(String text, String highlight) {
        int ai[] = new int[1];
        ai[0] = text.indexOf(highlight);
        SpannableStringBuilder spannablestringbuilder = new SpannableStringBuilder(text);
        spannablestringbuilder.setSpan(new ForegroundColorSpan(0xffff0000), ai[0], ai[0] + highlight.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        return spannablestringbuilder;
    }

    /**
     * The loading dialog stays up until the check returns. Success routes to order confirmation
     * unless the cart is missing a required category.
     */
    private void checkRequireCategory() {
        showLoadingDialog();

        // The request carries the shop id and the cart's original price.
        requireCategoryTask = new CheckCategoryTask(new HttpCallBack() {

            @Override
            public void onException(HttpTask httptask, EXCEPTION_TYPE exception_type, Exception exception) {
                dismissLoadingDialog();
                (new CustomToast(context, resources.getString(R.string.waimai_showtips_net_error))).showFor(0);
            }

            @Override
            public void onStart(HttpTask httptask) {
            }

            @Override
            public void onSuccess(HttpTask httptask) {

                int i = 0;
                dismissLoadingDialog();
                String s = requireCategoryTask.getModel().getRequireCategoryId();
                // An empty id, or one that matches no loaded category, falls through to order
                // confirmation.
                if (!TextUtils.isEmpty(s)) {
                    for (; i < shopMenuModel.getTakeoutMenu().size(); i++) {
                        if (s.equals(shopMenuModel.getTakeoutMenu().get(i).getCategoryId())) {
                            showRequiredCategoryDialog(shopMenuModel.getTakeoutMenu().get(i).getCatalog(), i);
                            return;
                        }
                    }

                }
                // Opens order confirmation with empty products and lastOrderId, which is empty
                // unless this is a reorder.
                RouteBuilder.of("order").context(getActivity()).action("shopmenu2ConfirmOrder")
                        .param("shopId", shopId)
                        .param("products", "")
                        .param("order_id", lastOrderId)
                        .build().call();
                // Marks this fragment as the cart's current owner; SHOPCAR_NEED_REFRESH events are
                // handled only while this key is set.
                ShopCarManager2.getInstance().setCurrentKey(EcologicalChainShopMenuFragment.class.getName());
                reportCartCollect();
                // Adds a shop-menu trace item; onResume removes items at this level when the user
                // comes back.
                DATraceManager.getInstance().addTraceItem(
                        DATraceManager.PageCodeAndLevel.SHOPMENU_PAGE.mLevel,
                        DATraceManager.PageCodeAndLevel.SHOPMENU_PAGE.mCode + "-0-1", "", "");

                JSONObject jsonobject = StatReporter2.putJsonValue(new JSONObject(), "shop_id", shopId);
                StatReporter2.putJsonValue(jsonobject, "shuttering", "shengtailian");
                StatReporter2.sendStatisticRequest("shopmenupage.toconfirmorder.btn", "click", StatReporter2.putJsonValue(new JSONObject(), "common", jsonobject).toString());
            }
        }, getActivity(), shopId
                , ShopCarManager2.getInstance().getCartState(shopId).getOriginalPrice());

        // The results come back through the callbacks above.
        requireCategoryTask.execute();
    }

    /**
     * Business status 1 or 4 counts as closed; it is false while no model is loaded.
     */
    public boolean isShopClosed() {
        boolean f = false;
        if (shopMenuModel != null) {

            int i = NumberUtils.toInt(shopMenuModel.getShopInfo().getBusinessStatus());
            if (i == 1 || i == 4) {
                f = true;
            }
        }
        return f;
    }

    /**
     * Business status 3 counts as resting; it is false while no model is loaded.
     */
    public boolean isShopResting() {
        boolean f = false;
        if (shopMenuModel != null) {

            int i = NumberUtils.toInt(shopMenuModel.getShopInfo().getBusinessStatus());
            if (i == 3) {
                f = true;
            }
        }
        return f;
    }

    /**
     * An in-region flag of "0" counts as out of region.
     */
    public boolean isOutOfRegion() {
        boolean f = false;
        if (shopMenuModel != null && shopMenuModel.getShopInfo().getIsInRegion().equals("0")) {
            f = true;
        }

        return f;
    }

    /**
     * 101 hides the cart and shows the retry tip. 105 and 107 open a dialog that finishes the
     * activity. Other codes do nothing.
     */
    private void showErrorTip(int i) {
        int k;
        int l;
        switch (i) {
            case 101:
                if (shopCarWidget != null) {
                    shopCarWidget.getCartContainer().setVisibility(View.GONE);
                }

                showTipContainer.setVisibility(View.VISIBLE);
                k = R.drawable.no_network_icon;
                l = R.string.waimai_showtips_net_error;

                showTipIcon.setImageResource(k);
                showTipText.setText(l);
                showTipButton.setVisibility(View.VISIBLE);
                break;
            case 105:
                showInfoDialog(getString(R.string.shop_server_error_text));
                break;
            case 107:
                showInfoDialog(getString(R.string.shop_out_sale_text));
                break;
        }

    }

    /**
     * Dismissing the dialog, by its button or otherwise, finishes the activity unless it is
     * already finishing.
     */
    private void showInfoDialog(String s) {

        Bundle bundle = CommonDialog.createArguments();
        bundle.putString("infoText", s);
        bundle.putString("rightText", "\u786e\u8ba4");

        final CommonDialog dialog = new CommonDialog(context, bundle);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialoginterface) {
                if (getActivity() != null && !getActivity().isFinishing()) {
                    Utils.finishActivity(getActivity());
                }
            }
        });

        dialog.setButtonClickListeners(null, new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        // Not shown when the activity is gone or finishing.
        if (getActivity() != null && !getActivity().isFinishing()) {
            dialog.show();
        }
    }

    /**
     * data holds the category id, the item id, the fake category id and an optional scroll offset.
     */
    public void selectItem(final String[] data) {
        // Finds the category by real id, or by fake id when the real id is empty. The search stops
        // at the first matching category even if the dish is not in it. Any exception is printed
        // and ends the selection.
        if (data != null) {

            int categoryPos = -1;
            int itemPos = -1;

            try {

                for (int i = 0; i < shopMenuModel.getTakeoutMenu().size(); i++) {

                    String categoryid = shopMenuModel.getTakeoutMenu().get(i).getCategoryId();
                    if (TextUtils.isEmpty(categoryid)) {

                        if (data[2] != null && data[2].equals(shopMenuModel.getTakeoutMenu().get(i).getFakeCategoryId())) {
                            categoryPos = i;

                            TakeoutMenu takeoutmenu = shopMenuModel.getTakeoutMenu().get(i);
                            if (takeoutmenu != null && takeoutmenu.getData() != null
                                    && takeoutmenu.getData().size() > 0) {
                                for (int j = 0; j < takeoutmenu.getData().size(); j++) {
                                    if (data[1]
                                            .equals(takeoutmenu.getData().get(j).getItemId())) {
                                        itemPos = j;
                                        break;
                                    }
                                }
                            }
                            break;
                        }
                    } else if (data[0].equals(categoryid)) {
                        categoryPos = i;

                        TakeoutMenu takeoutmenu = shopMenuModel.getTakeoutMenu().get(i);
                        if (takeoutmenu != null && takeoutmenu.getData() != null && takeoutmenu.getData().size() > 0) {
                            for (int j = 0; j < takeoutmenu.getData().size(); j++) {
                                if (data[1].equals(takeoutmenu.getData().get(j).getItemId())) {
                                    itemPos = j;
                                    break;
                                }
                            }
                        }
                        break;
                    }
                }

                // Scrolls only when both the category and the dish were found.
                if (categoryPos != -1 && itemPos != -1) {

                    final int group = categoryPos;
                    // Uses integer division, so dish 5 becomes child 2 and dish 4 also becomes
                    // child 2.
                    final int child = itemPos / 2;
                    new Handler().post(new Runnable() {

                        @Override
                        public void run() {

                            int l = 0;
                            // An optional fourth element gives the pixel offset from the top; it
                            // is 0 when missing, and then topOffset is used.
                            if (data.length >= 4) {
                                l = NumberUtils.toInt(data[3]);
                            }
                            typeAdapter.setSelectPos(group);
                            typeList.setSelection(group);

                            if (groupSelectable) {
                                clearGroupSelection();
                                typeAdapter.getData().get(group).GrpSelected = true;
                            }

                            postUpdateHeader();

                            contentAdapter.setSelectedDefaultGroupPosition(group);
                            contentAdapter.setSelectedDefaultChildPosition(child);

                            // For positions other than the last row or two of the final group, it
                            // scrolls with an offset; for those it selects the child directly.
                            if (canMoveNext(group, child)) {
                                scrollToChildWithOffset(group, child, l);
                            } else {
                                contentList.setSelectedChild(group, child, true);
                            }

                            contentAdapter.notifyDataSetInvalidated();
                        }
                    });
                }
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
    }

    /**
     * Scrolls so child j of group i sits topOffset pixels from the top. If the flat position can't
     * be found, it scrolls to row 0.
     */
    private void scrollToChildWithOffset(int i, int j) {

        long l = ExpandableListView.getPackedPositionForChild(i, j);
        int k = 0;
        try {
            k = contentList.getFlatListPosition(l);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        // Cleared before the jump so onScroll doesn't move the category selection; the next touch
        // move turns it back on.
        autoScrollEnabled = false;
        contentList.setSelectionFromTop(k, topOffset);
    }

    /**
     * Same as the two-argument form, but k sets the offset from the top, and a k of 0 falls back
     * to topOffset.
     */
    private void scrollToChildWithOffset(int i, int j, int k) {

        long l = ExpandableListView.getPackedPositionForChild(i, j);
        int flatPosition = 0;
        try {
            flatPosition = contentList.getFlatListPosition(l);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        autoScrollEnabled = false;
        contentList.setSelectionFromTop(flatPosition, k != 0 ? k : topOffset);
    }

    /**
     * EventBus delivers every MessageEvent here. The type picks one branch, and a null event is
     * ignored.
     */
    public void onEvent(MessageEvent messageevent) {

        if (messageevent != null) {
            if (messageevent.getType() == MessageEvent.Type.SHOPCART_EVENT) {

                // After a reorder, a cart tip shows an error dialog unless the shop is closed;
                // with no tip, the dish list opens.
                if ("orderagain".equals(messageevent.key)) {

                    ShopStatLogger.logShutteringEvent("order.again.success",
                            "click",
                            PageNameManager.getInstance().getCurrentPageName(),
                            "shengtailian",
                            shopId);

                    if (!TextUtils.isEmpty(ShopCarManager2.getInstance().getCartState(shopId).getTip())) {
                        if (!isShopClosed()) {
                            showOrderStatusError(ShopCarManager2.getInstance().getCartState(shopId).getTip());
                        }
                    } else {
                        if (shopCarWidget != null) {
                            shopCarWidget.openDishList();
                        }
                    }
                }
            } else {
                if (messageevent.getType() == MessageEvent.Type.CALLBACK_ADDRESS_CHANGED) {

                    // refire true reloads for the new address without resubmitting the previous
                    // order.
                    loadShopMenu(shopId, true);
                } else {

                    if (messageevent.getType() == MessageEvent.Type.SHOPCAR_NEED_REFRESH) {
                        // Acts only when this fragment set itself as the cart's current key at
                        // submit time. The event key is used as the shop id for the refresh.
                        if (EcologicalChainShopMenuFragment.class.getName().equals(ShopCarManager2.getInstance().getCurrentKey())) {
                            if (shopCarWidget != null && !shopCarWidget.isDishListShowing()) {
                                shopCarWidget.openDishList();
                            }
                            ShopCarManager2.getInstance().refreshItemList(context, messageevent.key);
                        }
                    } else {

                        if (messageevent.getType() == MessageEvent.Type.ECOLOGICAL_CATEGORY) {
                            // The payload is a category id; the first category with that id is
                            // selected.
                            String categoryid = (String) messageevent.getPayload();
                            if (!TextUtils.isEmpty(categoryid) && shopMenuModel != null
                                    && shopMenuModel.getTakeoutMenu() != null) {

                                for (int i = 0; i < shopMenuModel.getTakeoutMenu().size(); i++) {

                                    if (categoryid.equals(shopMenuModel.getTakeoutMenu().get(i).getCategoryId())) {
                                        selectCategoryPosition(i);
                                        break;
                                    }
                                }
                            }
                        } else {

                            if (messageevent.getType() == MessageEvent.Type.SHOPMENUDISKDETAILCHANGE) {
                                if (messageevent.getPayload() != null) {
                                    // The payload must be a String array in the layout selectItem
                                    // expects.
                                    selectItem((String[]) messageevent.getPayload());
                                }
                            } else {
                                // Posted by cartListener after a cart change so the header's dish
                                // counts stay current.
                                if (messageevent.getType() == MessageEvent.Type.PROCESS_BUY_NUMBER) {
                                    if (contentHeader != null) {
                                        contentHeader.updateTopicDishItems();
                                    }
                                    if (recommendView != null) {
                                        recommendView.refreshItemModels();
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Restores the cart listener removed in onPause, refreshes the foot bar and badges, and
     * restarts the header topic if it is showing.
     */
    @Override
    public void onResume() {
        super.onResume();

        ShopCarManager2.getInstance().setListener(cartListener);
        updateShopCartState();

        if (typeAdapter != null) {
            typeAdapter.notifyDataSetChanged();
        }

        if (contentHeader != null && contentHeader.getVisibility() == View.VISIBLE) {
            contentHeader.resumeTopic();
        }

        // Drops the trace items that checkRequireCategory added at the shop-menu level.
        DATraceManager.getInstance().removeTraceItemsByLevel(DATraceManager.PageCodeAndLevel.SHOPMENU_PAGE.mLevel);
    }

    /**
     * Stores a converted copy of the model in ShopCarManager2 under shopId.
     */
    public void syncShopMenuModel() {

        if (shopMenuModel != null) {
            ShopCarManager2.getInstance().putShopMenu(shopId, shopMenuModel.toShopMenuModel());
        }
    }

    /**
     * Needs shopMenuModel to be non-null; it is called only from onMenuLoaded after that check.
     */
    public void syncBrandType() {

        if (shopMenuModel.getShopInfo() != null) {
            ShopCarManager2.getInstance().getCartState(shopId).setBrandType(shopMenuModel.getShopInfo().getBrandType());
        }
    }

    /**
     * Adds nothing to the base class behaviour.
     */
    @Override
    public void setUserVisibleHint(boolean flag) {
        super.setUserVisibleHint(flag);
    }

    /**
     * Pauses the header topic, detaches from cart callbacks and flushes recommend exposure stats
     * without waiting.
     */
    @Override
    public void onPause() {
        super.onPause();

        if (contentHeader != null && contentHeader.getVisibility() == View.VISIBLE) {
            contentHeader.pauseTopic();
        }
        // Set again in onResume.
        ShopCarManager2.getInstance().clearListener();

        RecommendStats.getInstance().getExposure().flushAsync();
    }

    /**
     * Resets the adapter's default selection, cancels a running load, stops events and posted
     * scrolls, drops this shop's cart state and clears the share cache.
     */
    @Override
    public void onDestroy() {

        if (contentAdapter != null) {
            contentAdapter.setSelectedDefaultGroupPosition(-1);
            contentAdapter.setSelectedDefaultChildPosition(-1);
        }

        // Cancels a load still running, so its callbacks don't touch this destroyed fragment's
        // views.
        if (shopMenuTask != null) {
            shopMenuTask.cancel();
        }
        EventBus.getDefault().unregister(this);
        contentList.removeCallbacks(scrollRunnable);

        ShopCarManager2.getInstance().removeCartState(shopId);
        if (!ShopCarManager2.getInstance().hasShopCar(shopId)) {
            ShopCarManager2.getInstance().removeCartState(shopId);
        }
        clearShareCache();
        super.onDestroy();
    }

    /**
     * Asks the share module, through a route call, to clear its cache.
     */
    private void clearShareCache() {
        RouteBuilder.of("share").context(getContext()).action("share_clear_cache").build().call();
    }

    /**
     * This fragment does its own loading, so no base presenter is provided.
     */
    @Override
    public ShopMenuBasePresenter createPresenter() {
        return null;
    }

    /**
     * Drops all cart states and then this shop's, then refreshes the item list when an activity is
     * attached.
     */
    public void initShopCart() {
        if (ShopCarManager2.getInstance() != null) {
            ShopCarManager2.getInstance().clearCartStates();
            ShopCarManager2.getInstance().removeCartState(shopId);
            if (getActivity() != null) {
                ShopCarManager2.getInstance().refreshItemList(getActivity(), shopId);
            }
        }
    }

    /**
     * Logs the confirm-order click, then runs the network and foot-bar checks.
     */
    @Override
    public void onSubmitOrder() {
        ShopStatLogger.logShutteringEvent("shopmenupage.toconfirmorder.btn", "click",
                PageNameManager.getInstance().getCurrentPageName(),
                "shengtailian",
                shopId
        );
        checkAddToCart();
    }

    /**
     * The dish list may open only while the activity exists and is not finishing.
     */
    @Override
    public boolean shouldShowDishList() {
        boolean flag = true;
        if (getActivity() == null || getActivity().isFinishing()) {
            flag = false;
        }
        return flag;
    }

    @Override
    public void onCartOpened() {
    }

    @Override
    public void onCartClosed() {
    }

    /**
     * Shows the message with the order-status error image.
     */
    private void showOrderStatusError(String s) {
        showErrorDialog(s, R.drawable.order_status_net_error);
    }

    /**
     * Not cancelable, so only the OK button closes it. OK opens the dish list when the cart has
     * items.
     */
    private void showErrorDialog(String s, int i) {

        ImageDialogBuilder imagedialogbuilder = new ImageDialogBuilder(getActivity());
        imagedialogbuilder.setTitle(s);
        imagedialogbuilder.setOkButton("\u77e5\u9053\u4e86", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialoginterface, int i) {
                if (shopCarWidget != null && Utils.isNotEmpty(ShopCarManager2.getInstance().getCartState(shopId).getCartItems())) {
                    shopCarWidget.openDishList();
                }
            }
        });

        imagedialogbuilder.setImage(getResources().getDrawable(i));
        Dialog dialog = imagedialogbuilder.create();
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Falls back to the content list when no touch has set currentView, or after a category click
     * cleared it.
     */
    @Override
    public View getScrollView() {
        if (currentView == null) {
            currentView = contentList;
        }
        return currentView;
    }

    /**
     * Passes the data straight to the header's activity widget.
     */
    public void setActivityData(EcologicalChainShopMenuModel.TypeCast cast) {
        activityView.setData(cast);
    }

    /**
     * The banner receives this fragment's shopId together with the cast.
     */
    public void setBannerData(EcologicalChainShopMenuModel.TypeCast cast, String str) {
        bannerView.setData(cast, shopId);
    }

    /**
     * Passes the whole model to the recommend widget in the header.
     */
    public void setRecommendData(EcologicalChainShopMenuModel model) {
        recommendView.setData(model);
    }

    /**
     * Gives the header topic view the current model and the scrollable layout; it does nothing
     * before initViews has run.
     */
    public void refreshHeader() {
        if (contentHeader != null) {
            contentHeader.setShopTopicData(shopMenuModel, scrollableLayout);
        }
    }
}
