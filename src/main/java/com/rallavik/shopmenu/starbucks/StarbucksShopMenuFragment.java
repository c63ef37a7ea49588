/*
 * Shows one shop's menu in two layouts from the same data: a category column beside an expandable
 * dish list (list mode 0), or a two-column staggered grid (list mode 1), with a slide-and-fade
 * animation to switch between them. The presenter, reached through callback, loads the data and
 * pushes it back through the view methods such as setMenuData, selectPosition and showError. It
 * also holds the selection state (selectedGroup, selectedChild, selectedPosition) that both
 * layouts read and write. Touch listeners record which list the user is dragging in scrollTarget
 * and suppressScroll, and the scroll listeners use these to keep the category column in step with
 * the dish list and to show a floating category name over the grid. Cart changes arrive through a
 * ShopCarManager listener held only between onResume and onPause; the scrollable layout, cart
 * widget and countdown view are injected through setters and null-checked before use.
 */
package com.rallavik.shopmenu.starbucks;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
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

import com.baidu.lbs.waimai.waimaihostutils.event.MessageEvent;
import com.baidu.lbs.waimai.waimaihostutils.stat.DATraceManager;
import com.baidu.lbs.waimai.waimaihostutils.stat.StatReferManager;
import com.baidu.lbs.waimai.waimaihostutils.stat.StatUtils;
import com.baidu.lbs.waimai.waimaihostutils.utils.TypeUtil;
import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;
import com.baidu.lbs.waimai.waimaihostutils.widget.FloatingGroupExpandableListView;
import com.baidu.lbs.waimai.waimaihostutils.widget.ImageDialogBuilder;
import com.baidu.lbs.waimai.waimaihostutils.widget.ShopMenuCountDownView;
import com.baidu.lbs.waimai.waimaihostutils.widget.WrapperExpandableListAdapter;
import com.baidu.waimai.comuilib.widget.CustomDialog;
import com.baidu.waimai.comuilib.widget.CustomToast;
import com.baidu.waimai.comuilib.widget.Spanny;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.rallavik.bumblebee.Router;
import com.rallavik.shopmenu.ShopMenuResources;
import com.rallavik.shopmenu.base.ShopMenuBaseFragment;
import com.rallavik.shopmenu.base.ShopMenuPresenter;
import com.rallavik.shopmenu.ka.adapter.ExpandableMenuAdapter;
import com.rallavik.shopmenu.model.ShopMenuContentItemModel;
import com.rallavik.shopmenu.model.ShopMenuModel;
import com.rallavik.shopmenu.normal.adapter.CategoryMenuAdapter;
import com.rallavik.shopmenu.normal.adapter.MultiColumnAdapter;
import com.rallavik.shopmenu.normal.adapter.MultiColumnData;
import com.rallavik.shopmenu.shopcar.ShopCarChecker;
import com.rallavik.shopmenu.shopcar.ShopCarManager;
import com.rallavik.shopmenu.widget.PinterListCategoryLinear;
import com.rallavik.shopmenu.widget.ShopCarWidget;
import com.rallavik.shopmenu.widget.ShopInfoDialog;
import com.rallavik.shopmenu.widget.ShopMenuTipView;
import com.rallavik.shopmenu.widget.SpannyTipView;
import com.rallavik.shopmenu.widget.WMStarbucksScrollableLayout;

import de.greenrobot.event.EventBus;

import trace.ShopCarTracker;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every presenter call below casts callback to StarbucksShopMenuPresenter, the type that
 * createStarbucksPresenter returns and createPresenter hands to the base fragment.
 */
public class StarbucksShopMenuFragment extends ShopMenuBaseFragment implements StarbucksMenuView, ShopCarWidget.ShopCarListener {
    /**
     * Root of the menu area; showContent and hideContent toggle it, and ShopInfoDialog,
     * ShopMenuTipView and SpannyTipView are anchored to it.
     */
    private View containerView;
    private ListView typeListView;
    /**
     * Dish list for list mode 0. When it is scrolled to the very top, its first child row is
     * contentHeader, and onScroll and updateTypeListMargin both test for that.
     */
    private FloatingGroupExpandableListView contentListView;
    private RecyclerView multiColumnList;
    private ShopCarWidget shopCarWidget;
    /**
     * Floating category label drawn over the grid in list mode 1. It is shown once the grid
     * scrolls down with the outer layout collapsed, and hidden again when the grid returns to its
     * top.
     */
    private PinterListCategoryLinear multiColumnCategory;

    private ShopMenuCountDownView countDownView;
    /**
     * Outer collapsing layout, set through setScrollableLayout; collapseLayout and the
     * pending-scroll methods do nothing while it is null.
     */
    private WMStarbucksScrollableLayout scrollableLayout;
    /**
     * Inline error panel, shown by showError(101) and hidden again by its own retry button.
     */
    private FrameLayout tipContainer;
    private ImageView tipIcon;
    private TextView tipText;
    private Button tipButton;
    /**
     * Header row added to the dish list; its visibility and on-screen bottom decide the category
     * column's top margin and whether any category counts as selected.
     */
    private StarbucksShopMenuContentHeader contentHeader;

    private CategoryMenuAdapter typeAdapter;
    private ExpandableMenuAdapter contentAdapter;
    private WrapperExpandableListAdapter wrapperAdapter;
    /**
     * Group that onScroll last found at the top of the dish list. It starts at -1, so the first
     * real reading always counts as a change; a category click also sets it directly.
     */
    private int currentGroup = -1;
    /**
     * List the user is currently driving, set by the touch listeners and cleared by a category
     * click. getScrollableView returns it, with contentListView as the fallback.
     */
    private View scrollTarget;
    /**
     * Last ShopInfoDialog created, kept so that dismissShopInfo can close it.
     */
    private ShopInfoDialog shopInfoFloater;
    /**
     * 40dp in pixels, computed in onCreate; for example, density 3.0 gives 120px. It is the
     * default top offset when jumping to a dish and the distance that restoreScrollRunnable
     * scrolls back.
     */
    private int headerOffset;

    /**
     * Set true by an ACTION_MOVE on any list. The dish list's onScroll only syncs the category
     * column while this is true and scrollTarget is contentListView; programmatic jumps set it
     * false so that sync is skipped for them.
     */
    private boolean suppressScroll = false;
    /**
     * When true, the category reached by a tap or a scroll gets GrpSelected = true after every
     * other category is cleared, and the dish adapter is refreshed to show it.
     */
    private boolean groupSelectedMode = false;
    // 多列模式
    private MultiColumnAdapter multiColumnAdapter;
    private MultiColumnData multiColumnDataAdapter;
    /**
     * Held for the length of a mode-switch animation; toggleCatalogMode returns at once while it
     * is set.
     */
    private boolean animating;
    /**
     * Becomes true after a dish is added through cartListener, or through setCartAdded; nothing in
     * this class sets it back except setCartAdded.
     */
    private boolean cartAdded;
    /**
     * Flattened list of all dishes built by buildContentList for the grid; each call replaces it
     * with a new list.
     */
    private ArrayList<ShopMenuContentItemModel> contentItems;
    /**
     * Taken from the cart widget's presenter in setShopCarWidget; checkShopInfo returns false
     * until it is set.
     */
    private ShopCarChecker shopCarChecker;

    @Override
    public String getCurrentReference() {
        return StatReferManager.findStatisticsName("shopmenufragment");
    }

    @Override
    protected ShopMenuPresenter createPresenter() {
        return createStarbucksPresenter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Computed here, before onCreateView, so headerOffset already holds its value when any
        // later scroll code reads it.
        headerOffset = Utils.dip2px(getActivity(), 40.0f);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        // Clears the window's decor background, so the inflated layout alone paints behind the
        // page.
        getActivity().getWindow().getDecorView().setBackground(null);
        // Inflating with a null parent means layout params declared on the XML root are not
        // resolved against container.
        View view = inflater.inflate(ShopMenuResources.LayoutRes.activity_shop_menu, null);
        // initViews must run first, because bindListeners attaches listeners to the views that
        // initViews looks up.
        initViews(view);
        bindListeners();
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ((StarbucksShopMenuPresenter) callback).start();
    }

    @Override
    public void onResume() {
        super.onResume();
        // ShopCarManager is told again on each resume which layout is active, since
        // toggleCatalogMode updates it only when a switch animation ends. List mode 0 is catalog
        // mode.
        if (((StarbucksShopMenuPresenter) callback).getListMode() == 0) {
            ShopCarManager.getInstance().setCatalogMode(true);
        } else {
            ShopCarManager.getInstance().setCatalogMode(false);
        }
        // Pairs with the unregistration in onPause, so cart events reach this page only while it
        // is in the foreground.
        ShopCarManager.getInstance().setShopCarListener(cartListener);
        // Redraws both adapters so any count that changed while the page was paused shows up,
        // before the presenter refreshes the cart.
        if (multiColumnAdapter != null) {
            multiColumnAdapter.notifyDataSetChanged();
        }
        if (typeAdapter != null) {
            typeAdapter.notifyDataSetChanged();
        }
        ((StarbucksShopMenuPresenter) callback).updateShopCar();
        // The content header is only resumed when visible, matching the check in onPause.
        if (this.contentHeader != null && this.contentHeader.getVisibility() == View.VISIBLE) {
            this.contentHeader.resume();
        }
        // Drops trace items registered at the shop-menu page level each time the page comes back.
        DATraceManager.getTraceManager().removeTraceItemByLevel(DATraceManager.PageCodeAndLevel.SHOPMENU_PAGE.mLevel);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (multiColumnDataAdapter != null) {
            // Releases the grid's data holder together with the view hierarchy that used it.
            multiColumnDataAdapter.release();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (this.contentHeader != null && this.contentHeader.getVisibility() == View.VISIBLE) {
            this.contentHeader.pause();
        }
        // Registered again in onResume.
        ShopCarManager.getInstance().setShopCarListener(null);

        // Ends the cart tracker's session on each pause.
        ShopCarTracker.getInstance().getSession().end();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (contentAdapter != null) {
            // Resets both default positions to -1, so no group or child stays marked as the
            // default.
            contentAdapter.setSelectedDefaultGroupPosition(-1);
            contentAdapter.setSelectedDefaultChildPosition(-1);
        }

        ((StarbucksShopMenuPresenter) callback).cancelRequests();
        ((StarbucksShopMenuPresenter) callback).release();
        // Removes a pending restoreScrollRunnable; the runnable itself also returns early once
        // getActivity() is null.
        contentListView.removeCallbacks(restoreScrollRunnable);

        // 离开商铺时，把分享的保存结果清除
        clearShareCache();
    }

    private void clearShareCache() {
        Router.with("share").context(getContext()).action("share_clear_cache").build().call();
    }

    /**
     * Subclass hook; the return type keeps the casts of callback throughout this class valid.
     */
    protected StarbucksShopMenuPresenter createStarbucksPresenter() {
        return new StarbucksShopMenuPresenter();
    }

    private void initViews(View container) {
        containerView = $(container, ShopMenuResources.IdRes.waimai_shopmenu_container);
        typeListView = (ListView) $(container, ShopMenuResources.IdRes.waimai_shopmenu_type_list);
        typeAdapter = new CategoryMenuAdapter(getActivity());
        typeListView.setAdapter(typeAdapter);
        typeListView.setItemsCanFocus(false);
        // Kept invisible until setListTopMargin first computes its top margin and makes it
        // visible.
        typeListView.setVisibility(View.INVISIBLE);

        contentListView = (FloatingGroupExpandableListView) $(container, ShopMenuResources.IdRes.waimai_shopmenu_content_list);
        // Drops the default expand/collapse arrow and turns on floating group headers.
        contentListView.setGroupIndicator(null);
        contentListView.setFloatingGroupEnabled(true);
        // The adapter receives the screen width in pixels.
        contentAdapter = new ExpandableMenuAdapter(getActivity(), getResources().getDisplayMetrics().widthPixels);
        wrapperAdapter = new WrapperExpandableListAdapter(contentAdapter);
        contentHeader = new StarbucksShopMenuContentHeader(getActivity());
        // The header is added before setAdapter, because older ListView versions reject
        // addHeaderView once an adapter is set. The header row shifts every flat position by
        // getHeaderViewsCount().
        contentListView.addHeaderView(contentHeader);
        contentListView.setAdapter(wrapperAdapter);

        // 多列模式
        multiColumnList = (RecyclerView) $(container, ShopMenuResources.IdRes.waimai_shopmenu_multicolumn_list);
        // Two vertical columns of staggered cells, used in list mode 1.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2,
                StaggeredGridLayoutManager.VERTICAL);
        multiColumnList.setLayoutManager(layoutManager);
        // MultiColumnData holds the flattened dish items that the grid adapter reads;
        // buildContentList fills it, and onDestroyView releases it.
        multiColumnDataAdapter = new MultiColumnData(getActivity());
        multiColumnAdapter = new MultiColumnAdapter(multiColumnDataAdapter, getActivity());
        multiColumnList.setAdapter(multiColumnAdapter);
        multiColumnCategory = (PinterListCategoryLinear) $(container, ShopMenuResources.IdRes.waimai_shopmenu_multicolumn_category);

        tipContainer = (FrameLayout) $(container, ShopMenuResources.IdRes.waimai_showtip_container);
        tipIcon = (ImageView) $(container, ShopMenuResources.IdRes.waimai_showtip_icon);
        tipText = (TextView) $(container, ShopMenuResources.IdRes.waimai_showtip_text);
        tipButton = (Button) $(container, ShopMenuResources.IdRes.waimai_showtip_button);
        // Retry hides the error panel, asks the presenter for the menu again, and builds a
        // STATBUKS_SCROLL_LAYOUT_DOWN event, the counterpart of the UP event built when
        // showError(101) shows the panel.
        tipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tipContainer.setVisibility(View.GONE);
                ((StarbucksShopMenuPresenter) callback).requestShopMenu();
                EventBus.getDefault().e(new MessageEvent("", MessageEvent.Type.STATBUKS_SCROLL_LAYOUT_DOWN));
            }
        });
    }

    private void bindListeners() {
        // The touch listeners write scrollTarget and suppressScroll on each gesture, before the
        // matching scroll listeners read them.
        typeListView.setOnScrollListener(typeScrollListener);
        typeListView.setOnTouchListener(typeTouchListener);
        typeListView.setOnItemClickListener(typeItemClickListener);
        contentListView.setOnScrollListener(contentScrollListener);
        contentListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Returning true consumes every group-header tap, so the groups, all expanded by
                // setMenuData, cannot be collapsed by the user.
                return true;
            }
        });
        contentListView.setOnTouchListener(contentTouchListener);
        multiColumnList.setOnScrollListener(multiColumnScrollListener);
        multiColumnList.setOnTouchListener(multiColumnTouchListener);
        contentHeader.setOnContentHeaderListener(headerListener);
    }

    /**
     * Injected from outside; until it is set, collapseLayout, onScrolled and the pending-scroll
     * methods skip the layout.
     */
    public void setScrollableLayout(WMStarbucksScrollableLayout layout) {
        scrollableLayout = layout;
    }

    public void setShopCarWidget(ShopCarWidget shopCarWidget) {
        // Registers this fragment as the widget's interface and keeps the widget's presenter as
        // the checker used by checkShopInfo.
        this.shopCarWidget = shopCarWidget;
        this.shopCarWidget.setShopCarWidgetInterface(this);
        shopCarChecker = this.shopCarWidget.getPresenter();
    }

    public void setCountDownView(ShopMenuCountDownView countDownView) {
        this.countDownView = countDownView;
        // When the countdown asks for a refresh, the menu is requested again from the presenter.
        this.countDownView.setOnCountDownListener(new ShopMenuCountDownView.OnCountDownListener() {
            @Override
            public void onRefresh() {
                ((StarbucksShopMenuPresenter) callback).requestShopMenu();
            }
        });
    }

    public void reloadData() {
        // Guarded because callback may not exist yet when this is called.
        if (callback != null) {
            ((StarbucksShopMenuPresenter) callback).reload();
        }
    }

    public void notifyShopCarChanged() {
        ((StarbucksShopMenuPresenter) callback).onShopCarChanged();
    }

    public boolean isCartAdded() {
        return cartAdded;
    }

    public void showMessage(String errInfo) {
        ((StarbucksShopMenuPresenter) callback).handleMessage(errInfo);
    }

    /**
     * Scrolls the outer layout to its bottom; both scrollToCategory branches call it after
     * jumping.
     */
    public void collapseLayout() {
        if (scrollableLayout != null) {
            scrollableLayout.scrollToBottom();
        }
    }

    /**
     * Converts (group, child) to a packed position, then to a flat row index that counts header
     * rows, and places that row offset pixels below the list top. For example, offset 0 with
     * headerOffset 120 places the row 120px down. If getFlatListPosition throws, flatPos stays 0,
     * which is the contentHeader row.
     */
    private void scrollToGroupChild(int position, int childPosition, int offset) {
        long packedPos = ExpandableListView.getPackedPositionForChild(position, childPosition);
        int flatPos = 0;
        try {
            flatPos = contentListView.getFlatListPosition(packedPos);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }

        // Cleared so that the onScroll sync skips the jump this method causes.
        suppressScroll = false;

        // 未指定偏移量时使用默认头部间距
        if (offset == 0) {
            offset = headerOffset;
        }

        contentListView.setSelectionFromTop(flatPos, offset);
    }

    /**
     * Acts only while the cart widget's CouYiCou element is visible: it is dimmed while a list
     * scrolls and restored when scrolling stops.
     */
    private void toggleShopCar(boolean isScroll) {
        if (shopCarWidget != null && shopCarWidget.isCouYiCouVisible()) {
            if (isScroll) {
                shopCarWidget.dimCouYiCou();
            } else {
                shopCarWidget.restoreCouYiCouAlpha();
            }
        }
    }

    private void syncSelection() {
        ((StarbucksShopMenuPresenter) callback).syncSelection();
    }

    /**
     * Aligns the top of the category column with the visible bottom of the header. For example, a
     * header 300px tall whose top is at -120 gives headerY 180, so the margin is 180. Once the
     * header has scrolled fully off (top -300), headerY is 0 and the margin falls to 0; a hidden
     * header or a first row that is not the header also gives 0.
     */
    @Override
    public void updateTypeListMargin() {
        if (contentHeader.getVisibility() == View.VISIBLE
                && contentListView.getChildAt(0) == contentHeader) {
            int headerH = contentHeader.getMeasuredHeight();
            int headerY = contentHeader.getTop() + headerH;
            if (headerH > 0 && headerY > 0) {
                setListTopMargin(headerY);
            } else {
                setListTopMargin(0);
            }
        } else {
            setListTopMargin(0);
        }
    }

    /**
     * Also makes the category column visible, ending the INVISIBLE state set in initViews. The
     * cast requires the column to sit in a RelativeLayout.
     */
    private void setListTopMargin(int margin) {
        typeListView.setVisibility(View.VISIBLE);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) typeListView
                .getLayoutParams();
        params.topMargin = margin;
        typeListView.setLayoutParams(params);
    }

    /**
     * The presenter refreshes the cart and category counts first; the category adapter is redrawn
     * last so the new counts are shown.
     */
    public void refreshAfterCart() {
        ((StarbucksShopMenuPresenter) callback).updateShopCar();
        if (this.shopCarWidget != null) {
            this.shopCarWidget.hideSpellPop();
        }
        ((StarbucksShopMenuPresenter) callback).updateCategoryCount();

        if (typeAdapter != null) {
            typeAdapter.notifyDataSetChanged();
        }
    }

    /**
     * @param success 是否播放加入购物车的动画
     */
    public void animateToCart(boolean success, View targetView, int position) {
        if (success) {
            int[] startLoc = new int[2];
            targetView.getLocationInWindow(startLoc);
            int[] endLoc = new int[2];
            if (shopCarWidget != null) {
                shopCarWidget.getShopCarIcon().getLocationInWindow(endLoc);
                shopCarWidget.setAnim(getActivity(), startLoc, endLoc);
            }
        }
    }

    /**
     * Registered in onResume and removed in onPause, so these callbacks only arrive while the page
     * is in the foreground.
     */
    private ShopCarManager.ShopCarListener cartListener = new ShopCarManager.ShopCarListener() {
        @Override
        public void onShopCarChanged() {
            refreshAfterCart();
            // After the refresh, a PROCESS_BUY_NUMBER MessageEvent is passed to e on the default
            // EventBus.
            EventBus.getDefault().e(new MessageEvent("", MessageEvent.Type.PROCESS_BUY_NUMBER));
        }

        @Override
        public void onDishAdded(View targetView, int position) {
            // The animation needs a source view, so an add without one updates cartAdded but shows
            // no animation.
            animateToCart(targetView != null, targetView, position); // 加购时显示动效
            cartAdded = true;
        }

        @Override
        public void onDishRemoved(View targetView, int position) {
            // Passing false means a removal never plays the animation.
            animateToCart(false, targetView, position);
        }
    };

    /**
     * 手风琴与多列模式之间的切换
     */
    public void toggleCatalogMode() {
        // A second call during a running switch returns here, so two animation sets never overlap.
        if (!animating) {
            animating = true;
        } else {
            return;
        }
        // The category column's width is the slide distance for both lists; for example, 240 moves
        // them between -240 and 0. The same width travels in the SHOPMENU_LIST_MODE_CHANGE event.
        final int width = typeListView.getWidth();
        if (((StarbucksShopMenuPresenter) callback).getListMode() == 1) {
            StatUtils.sendStatistic("shopmenupage.showcatalog", "click");
            ((StarbucksShopMenuPresenter) callback).setListMode(0);
            selectPosition(((StarbucksShopMenuPresenter) callback).selectedGroup,
                    ((StarbucksShopMenuPresenter) callback).selectedChild, null);
            // Both lists are made visible before they slide in from the left and fade in; the grid
            // stays visible beneath them until the animation ends.
            contentListView.setVisibility(View.VISIBLE);
            typeListView.setVisibility(View.VISIBLE);
            EventBus.getDefault()
                    .e(new MessageEvent("" + ((StarbucksShopMenuPresenter) callback).getListMode(),
                            MessageEvent.Type.SHOPMENU_LIST_MODE_CHANGE, width));
            ObjectAnimator a1 = ObjectAnimator.ofFloat(typeListView, "translationX", -width, 0);
            ObjectAnimator a2 = ObjectAnimator.ofFloat(contentListView, "translationX", -width, 0);
            ObjectAnimator a3 = ObjectAnimator.ofFloat(contentListView, "alpha", 0.0f, 1.0f);
            AnimatorSet set = new AnimatorSet();
            set.playTogether(a1, a2, a3);

            set.setDuration(250);
            set.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // Only at the end is the grid hidden, the guard released and ShopCarManager
                    // put into catalog mode; a cancelled run only releases the guard.
                    multiColumnList.setVisibility(View.GONE);
                    animating = false;
                    ShopCarManager.getInstance().setCatalogMode(true);
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    animating = false;

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            set.start();
        } else {
            ((StarbucksShopMenuPresenter) callback).setListMode(1);
            StatUtils.sendStatistic("shopmenupage.hidecatalog", "click");
            selectPosition(((StarbucksShopMenuPresenter) callback).selectedGroup,
                    ((StarbucksShopMenuPresenter) callback).selectedChild, null);
            // The grid is shown first, so it is revealed as the two lists slide left and fade out.
            multiColumnList.setVisibility(View.VISIBLE);
            EventBus.getDefault()
                    .e(new MessageEvent("" + ((StarbucksShopMenuPresenter) callback).getListMode(),
                            MessageEvent.Type.SHOPMENU_LIST_MODE_CHANGE, width));
            ObjectAnimator a1 = ObjectAnimator.ofFloat(typeListView, "translationX", 0, -width);
            ObjectAnimator a2 = ObjectAnimator.ofFloat(contentListView, "translationX", 0, -width);
            ObjectAnimator a3 = ObjectAnimator.ofFloat(contentListView, "alpha", 1.0f, 0.0f);

            AnimatorSet set = new AnimatorSet();
            set.playTogether(a1, a2, a3);
            set.setDuration(250);
            set.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // Both lists are hidden only after they have finished sliding out.
                    typeListView.setVisibility(View.GONE);
                    contentListView.setVisibility(View.GONE);
                    animating = false;
                    ShopCarManager.getInstance().setCatalogMode(false);
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    animating = false;
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });
            set.start();
        }
    }

    // 还原选中项
    private void restoreSelection(final int scrollHeight) {
        Handler handler = new Handler();
        handler.post(new Runnable() {
            @Override
            public void run() {
                typeAdapter.setSelectPos(((StarbucksShopMenuPresenter) callback).selectedGroup);
                typeListView.setSelection(((StarbucksShopMenuPresenter) callback).selectedGroup);

                if (groupSelectedMode) {
                    clearGroupSelection();
                    ((ShopMenuModel.TakeoutMenu) typeAdapter.getData()
                            .get(((StarbucksShopMenuPresenter) callback).selectedGroup)).GrpSelected = true;
                }
                // Sync runs after the category column is updated and before the dish adapter's
                // default positions are set.
                syncSelection();

                contentAdapter.setSelectedDefaultGroupPosition(((StarbucksShopMenuPresenter) callback).selectedGroup);
                contentAdapter.setSelectedDefaultChildPosition(((StarbucksShopMenuPresenter) callback).selectedChild);

                // When the presenter reports that the child exists, the list jumps with
                // scrollHeight as the top offset, where 0 means headerOffset. Otherwise it falls
                // back to setSelectedChild with the group expanded.
                if (((StarbucksShopMenuPresenter) callback).hasChild(((StarbucksShopMenuPresenter) callback).selectedGroup,
                        ((StarbucksShopMenuPresenter) callback).selectedChild)) {
                    scrollToGroupChild(((StarbucksShopMenuPresenter) callback).selectedGroup,
                            ((StarbucksShopMenuPresenter) callback).selectedChild, scrollHeight);
                } else {
                    contentListView.setSelectedChild(((StarbucksShopMenuPresenter) callback).selectedGroup,
                            ((StarbucksShopMenuPresenter) callback).selectedChild, true);
                }
                // Invalidating makes the dish rows redraw with the new default group and child.
                contentAdapter.notifyDataSetInvalidated();
            }
        });
    }

    /**
     * Flattens every group's dishes into one list for the grid. For example, groups A [a1, a2, a3]
     * and B [b1] give a1, a2, a3, b1, where a1 is tagged "A", a2 is tagged four spaces, and b1 is
     * tagged "B".
     */
    private void buildContentList(List<ShopMenuModel.TakeoutMenu> data) {
        contentItems = new ArrayList<ShopMenuContentItemModel>();
        for (int i = 0; i < data.size(); i++) {
            ShopMenuModel.TakeoutMenu group = data.get(i);

            // Null groups are skipped, and groups whose data has no content add nothing.
            if (group == null) {
                continue;
            }

            String category = group.getCatalog();
            if (Utils.hasContent(group.getData())) {
                List<ShopMenuContentItemModel> items = group.getData();
                for (int j = 0; j < items.size(); j++) {
                    ShopMenuContentItemModel item = items.get(j);
                    // Every item carries its category name, which updateCategoryHeader later reads
                    // for the floating label.
                    item.setCategoryName(category);

                    // 只在分类首项显示分类名
                    if (j == 0) {
                        item.setCategoryLog(category);
                    }

                    // Only the second item of the first group gets the four-space category tag.
                    if (i == 0 && j == 1) {
                        item.setCategoryLog("    ");
                    }

                    contentItems.add(item);
                }
            }
        }
        // The grid's data is replaced with the new flat list.
        multiColumnDataAdapter.setData(contentItems);
    }

    // 根据当前列表位置更新选中项和分类名
    private void updateCategoryHeader() {
        if (((StarbucksShopMenuPresenter) callback).getListMode() == 0) {
            ((StarbucksShopMenuPresenter) callback).selectedGroup = typeAdapter.getSelectPos();
            ((StarbucksShopMenuPresenter) callback).selectedPosition = contentListView.getFirstVisiblePosition()
                    - ((StarbucksShopMenuPresenter) callback).selectedGroup
                    - contentListView.getHeaderViewsCount();
            ((StarbucksShopMenuPresenter) callback).selectedChild = ((StarbucksShopMenuPresenter) callback).selectedPosition
                    - ((StarbucksShopMenuPresenter) callback).getGroupOffset(((StarbucksShopMenuPresenter) callback).selectedGroup);
            // The floating label is only updated when both group and child are above 0, reading
            // the child just before selectedChild.
            if (((StarbucksShopMenuPresenter) callback).selectedGroup > 0
                    && ((StarbucksShopMenuPresenter) callback).selectedChild > 0) {
                ShopMenuContentItemModel item = (ShopMenuContentItemModel) contentAdapter
                        .getChild(((StarbucksShopMenuPresenter) callback).selectedGroup,
                                ((StarbucksShopMenuPresenter) callback).selectedChild - 1);
                if (item != null && !TextUtils.isEmpty(item.getCategoryName())) {
                    multiColumnCategory.setCategoryName(item.getCategoryName());
                }
            }
        } else if (((StarbucksShopMenuPresenter) callback).getListMode() == 1) {
            // In list mode 1, the grid's two column positions decide the selection and the label.
            StaggeredGridLayoutManager layoutManager = (StaggeredGridLayoutManager) multiColumnList
                    .getLayoutManager();
            // One entry per column. Both are set to -1 if a throws, which sends the code to the
            // reset branch below.
            int[] lastVisiblePositions = new int[2];
            try {
                layoutManager.a(lastVisiblePositions);
            } catch (Exception e) {
                lastVisiblePositions[0] = -1;
                lastVisiblePositions[1] = -1;
                ThrowableExtension.printStackTrace(e);
            }
            // A column-0 position above 0 becomes selectedPosition, and that item's ids are passed
            // to locateDish. Index 3 holds "0", the slot that selectPosition parses as a scroll
            // height when it receives a foundStr. Otherwise the group, child and position are all
            // reset to 0.
            if (lastVisiblePositions[0] > 0) {
                ((StarbucksShopMenuPresenter) callback).selectedPosition = lastVisiblePositions[0];
                ShopMenuContentItemModel item = multiColumnDataAdapter
                        .getItem(lastVisiblePositions[0]);
                if (item != null) {
                    String[] foundStr = new String[]{
                            item.getCategory_id(), item.getItemId(), item.getFakeCategory_id(), "0"};
                    ((StarbucksShopMenuPresenter) callback).locateDish(foundStr);
                }
            } else {
                ((StarbucksShopMenuPresenter) callback).selectedGroup = 0;
                ((StarbucksShopMenuPresenter) callback).selectedChild = 0;
                ((StarbucksShopMenuPresenter) callback).selectedPosition = 0;
            }

            // The floating label takes its category name from the item at the second column's
            // position.
            if (lastVisiblePositions[1] > 0) {
                ShopMenuContentItemModel item = multiColumnDataAdapter
                        .getItem(lastVisiblePositions[1]);
                if (item != null && !TextUtils.isEmpty(item.getCategoryName())) {
                    multiColumnCategory.setCategoryName(item.getCategoryName());
                }
            }
        }
    }

    private void showCategoryHeader(boolean isShow) {
        if (isShow) {
            // The label text is refreshed before the label is shown, so it never appears with
            // stale text.
            updateCategoryHeader();
            multiColumnCategory.show();
        } else {
            multiColumnCategory.hide();
        }
    }

    /**
     * Treats the grid as at the top when entry 0 of the array passed to a is at most 2 and the
     * first child's top edge is at 0. A grid with no child counts as at the top, and a null view
     * counts as not at the top.
     */
    private boolean isAtTop(RecyclerView view) {
        boolean atTop = false;
        if (view != null) {
            int[] lastVisibleItems = new int[2];
            StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) view
                    .getLayoutManager();
            try {
                staggeredGridLayoutManager.a(lastVisibleItems);
            } catch (Exception e) {
                lastVisibleItems[0] = -1;
                lastVisibleItems[1] = -1;
                ThrowableExtension.printStackTrace(e);
            }
            View firstVisibleView = staggeredGridLayoutManager.getChildAt(0);
            if (firstVisibleView != null && lastVisibleItems != null) {
                if (lastVisibleItems[0] <= 2
                        && firstVisibleView.getTop() == 0) {
                    atTop = true;
                }
            } else {
                atTop = true;
            }
        }
        return atTop;
    }

    /**
     * Colours the first occurrence of highLight red. For example, in showRequiredCategoryDialog
     * the name follows a three-character prefix, so a four-character name gets the span [3, 7).
     */
    private SpannableStringBuilder highlightText(String text, String highLight) {
        int[] firstIndex = new int[]{text.indexOf(highLight)};

        SpannableStringBuilder sb = new SpannableStringBuilder(text);

        ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.RED);
        sb.setSpan(redSpan, firstIndex[0], firstIndex[0] + highLight.length(),
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        return sb;
    }

    // 弹窗关闭后退出页面
    private void showInfoDialog(String info) {
        Bundle args = CustomDialog.getDefaultParams();
        args.putString("infoText", info);
        args.putString("rightText", "确认");
        try {
            final CustomDialog dialog = new CustomDialog(getActivity(), args);
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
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
            // The dialog is only shown to a live activity. An exception while building it is
            // printed and swallowed, so the user sees no dialog and the page stays open.
            if (getActivity() != null && !getActivity().isFinishing()) {
                dialog.show();
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * Scrolls the dish list up by headerOffset with zero duration, after clearing suppressScroll
     * so the move does not drive the category column. It returns early once the fragment has no
     * activity.
     */
    Runnable restoreScrollRunnable = new Runnable() {
        @Override
        public void run() {
            if (getActivity() == null || contentListView == null) {
                return;
            }
            suppressScroll = false;
            contentListView.smoothScrollBy(-headerOffset, 0);
        }
    };

    /**
     * Does nothing unless groupSelectedMode is on; otherwise it clears GrpSelected on every
     * category before one is marked again.
     */
    private void clearGroupSelection() {
        if (groupSelectedMode) {
            int count = typeAdapter.getData().size();
            for (int i = 0; i < count; i++) {
                ((ShopMenuModel.TakeoutMenu) typeAdapter.getData().get(i)).GrpSelected = false;
            }
        }
    }

    /**
     * **************************************************************************************************
     * Listeners
     * **************************************************************************************************
     */
    private AbsListView.OnScrollListener contentScrollListener = new AbsListView.OnScrollListener() {
        // 上一轮展示的头部
        private View lastHeaderView;

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            switch (scrollState) {
                // Fling and touch-scroll both build an ACTIVITY_ALPHA event and dim the cart
                // element.
                case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                    EventBus.getDefault().e(new MessageEvent("", MessageEvent.Type.ACTIVITY_ALPHA));
                    toggleShopCar(true);
                    break;
                case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                    EventBus.getDefault().e(new MessageEvent("", MessageEvent.Type.ACTIVITY_ALPHA));
                    toggleShopCar(true);
                    break;
                // When scrolling stops, the normal event is built, the cart element is restored,
                // and the presenter's selection and the label are recomputed from where the list
                // settled.
                case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                    EventBus.getDefault().e(new MessageEvent("", MessageEvent.Type.ACTIVITY_NORMAL));
                    toggleShopCar(false);
                    updateCategoryHeader();
                    break;
                default:
                    EventBus.getDefault().e(new MessageEvent("", MessageEvent.Type.ACTIVITY_NORMAL));
                    break;
            }
        }

        // Proceeds only when suppressScroll is true and scrollTarget is contentListView; jumps
        // made in code, or drags on another list, leave the category column alone.
        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // 只处理拖动右侧内容列表引起的滚动
            if (!suppressScroll || (scrollTarget != contentListView && suppressScroll)) {
                return;
            }
            // The category column's margin follows the header on every synced scroll step.
            updateTypeListMargin();

            if (firstVisibleItem == 0) {
                View childView = contentListView.getChildAt(0);
                if (childView != null && childView == contentHeader) {
                    // While the header row sits at the top, a visible header means no category is
                    // selected (-1); a hidden one selects the first category.
                    if (contentHeader.getVisibility() == View.VISIBLE) {
                        typeAdapter.setSelectPos(-1);
                        typeListView.setSelection(-1);
                    } else {
                        typeAdapter.setSelectPos(0);
                        typeListView.setSelection(0);
                    }

                    if (groupSelectedMode) {
                        clearGroupSelection();
                        ((ShopMenuModel.TakeoutMenu) typeAdapter.getData().get(0)).GrpSelected = true;
                        // The dish adapter is refreshed 100ms later instead of inside the scroll
                        // callback.
                        contentListView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                contentAdapter.notifyDataSetChanged();
                            }
                        }, 100);
                    }
                    // Remembers that the header was at the top, so the first scroll away from it
                    // can be detected.
                    lastHeaderView = contentHeader;
                }
            } else {
                // 头部滑出后选中第一个分类
                if (lastHeaderView == contentHeader) {
                    typeAdapter.setSelectPos(0);
                    typeListView.setSelection(0);
                    syncSelection();

                    lastHeaderView = null;
                }

                // 右侧滚动时左侧列表定位
                if (contentAdapter != null && contentAdapter.getGroupCount() > 0
                        && visibleItemCount > 0) {
                    if (view.getLastVisiblePosition() == view.getCount() - 1) {
                    }

                    // Finds the group of the first visible flat row; a negative group is clamped
                    // to 0, and an exception leaves it at 0.
                    int newGrp = 0;
                    try {
                        long pos = contentListView.getExpandableListPosition(firstVisibleItem);
                        newGrp = ExpandableListView.getPackedPositionGroup(pos);
                        if (newGrp < 0) {
                            newGrp = 0;
                        }
                    } catch (Exception e) {
                        ThrowableExtension.printStackTrace(e);
                    }

                    // The category column moves only when the top group changes, not on every
                    // scroll step.
                    if (currentGroup != newGrp) {
                        currentGroup = newGrp;

                        // 左侧选中分类随右侧移动，选中项超出可见范围时滚动左侧列表
                        if (typeAdapter != null && typeAdapter.getData().size() > 0) {
                            // Nudges the column before the smooth scroll to the group. For
                            // example, group 7 with last visible row 7 scrolls 100px over 50ms
                            // first; a group at or above the first visible row gets a 1px upward
                            // nudge. The target adds the column's header count.
                            if (currentGroup >= typeListView.getLastVisiblePosition()) {
                                typeListView.smoothScrollBy(100, 50);
                            } else if (currentGroup <= typeListView.getFirstVisiblePosition()) {
                                typeListView.smoothScrollBy(-1, 1);
                            }
                            typeListView
                                    .smoothScrollToPosition(currentGroup + typeListView
                                            .getHeaderViewsCount());

                            typeAdapter.setSelectPos(currentGroup);
                        }

                        // Any exception from marking the group is printed and ignored, so
                        // scrolling carries on.
                        try {
                            if (groupSelectedMode) {
                                clearGroupSelection();
                                ((ShopMenuModel.TakeoutMenu) typeAdapter.getData().get(currentGroup)).GrpSelected = true;
                                contentAdapter.notifyDataSetChanged();
                            }
                        } catch (Exception ex) {
                            ThrowableExtension.printStackTrace(ex);
                        }
                    }
                }
            }
        }
    };

    /**
     * RecyclerView states are matched against the AbsListView constants, whose values coincide:
     * idle 0, touch-scroll 1 equals dragging 1, and fling 2 equals settling 2.
     */
    private RecyclerView.OnScrollListener multiColumnScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            switch (newState) {
                case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                    EventBus.getDefault().e(new MessageEvent("", MessageEvent.Type.ACTIVITY_ALPHA));
                    toggleShopCar(true);
                    break;
                case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                    EventBus.getDefault().e(new MessageEvent("", MessageEvent.Type.ACTIVITY_ALPHA));
                    toggleShopCar(true);
                    break;
                case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                    EventBus.getDefault().e(new MessageEvent("", MessageEvent.Type.ACTIVITY_NORMAL));
                    toggleShopCar(false);
                    updateCategoryHeader();
                    break;
                default:
                    EventBus.getDefault().e(new MessageEvent("", MessageEvent.Type.ACTIVITY_NORMAL));
                    break;
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            // Scrolling the grid down with the outer layout collapsed shows the label if it is
            // gone; any other scroll hides a shown label once the grid is back at its top.
            if (dy > 0 && scrollableLayout != null && scrollableLayout.isCollapsed()) {
                if (multiColumnCategory.getVisibility() == View.GONE) {
                    showCategoryHeader(true);
                }
            } else if (multiColumnCategory.getVisibility() == View.VISIBLE && isAtTop(recyclerView)) {
                showCategoryHeader(false);
            }
        }
    };

    /**
     * Returns false, so the list still handles each touch; only a move marks the dish list as the
     * scroll target.
     */
    private View.OnTouchListener contentTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    break;
                case MotionEvent.ACTION_MOVE:
                    suppressScroll = true;
                    scrollTarget = contentListView;
                    break;
            }
            return false;
        }
    };

    /**
     * A drag on the grid sets suppressScroll and makes the grid the target, so the dish list's
     * onScroll returns early.
     */
    private View.OnTouchListener multiColumnTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    break;
                case MotionEvent.ACTION_MOVE:
                    suppressScroll = true;
                    scrollTarget = multiColumnList;
                    break;
            }
            return false;
        }
    };

    /**
     * The category column only builds the alpha/normal events; it neither dims the cart element
     * nor updates the label.
     */
    private AbsListView.OnScrollListener typeScrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        }
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            switch (scrollState) {
                case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                    EventBus.getDefault().e(new MessageEvent("", MessageEvent.Type.ACTIVITY_ALPHA));
                    break;
                case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                    EventBus.getDefault().e(new MessageEvent("", MessageEvent.Type.ACTIVITY_ALPHA));
                    break;
                case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                    EventBus.getDefault().e(new MessageEvent("", MessageEvent.Type.ACTIVITY_NORMAL));
                    break;
                default:
                    EventBus.getDefault().e(new MessageEvent("", MessageEvent.Type.ACTIVITY_NORMAL));
                    break;
            }
        }
    };

    /**
     * Touch-down and moves make the category column the target, and lifting or cancelling hands
     * the target back to the dish list; only a move sets suppressScroll.
     */
    private View.OnTouchListener typeTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    scrollTarget = typeListView;
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    scrollTarget = contentListView;
                    break;
                case MotionEvent.ACTION_MOVE:
                    suppressScroll = true;
                    scrollTarget = typeListView;
                    break;
            }
            return false;
        }
    };

    private AdapterView.OnItemClickListener typeItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            // 左侧点击量
            Utils.sendMTJStatistic(typeListView.getContext(), "ShopMenuCategory", "itemClick");
            // Builds the click statistic with the shop id and category title; a JSONException is
            // ignored, and the jump still happens.
            try {
                ShopMenuModel.TakeoutMenu category = (ShopMenuModel.TakeoutMenu) adapterView.getItemAtPosition(position);
                JSONObject detail = new JSONObject();
                JSONObject common = new JSONObject();
                common.put("shop_id", ((StarbucksShopMenuPresenter) callback).getShopId());
                common.put("title", category.getCatalog());
                common.put("shuttering", "normal");
                detail.put("common", common);
                StatUtils.sendNewStatistic("shopmenupage.catalogc",
                        getLastReference(), "click", detail.toString());
            } catch (JSONException e) {
            }
            // 右侧列表定位到点击的分类
            typeAdapter.setSelectPos(position - typeListView.getHeaderViewsCount());
            // Clearing scrollTarget makes getScrollableView fall back to the dish list. Stopping
            // any running fling first keeps it from carrying the list past the chosen group.
            scrollTarget = null;
            Utils.stopScroll(contentListView);
            clearGroupSelection();
            // Adapter position minus the column's header count gives the group index; for example,
            // position 3 with no headers selects group 3.
            currentGroup = position - typeListView.getHeaderViewsCount();
            contentListView.setSelectedGroup(currentGroup);
            if (groupSelectedMode) {
                ((ShopMenuModel.TakeoutMenu) typeAdapter.getData().get(currentGroup)).GrpSelected = true;
                contentListView.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        contentAdapter.notifyDataSetChanged();
                    }
                }, 100);
            }
            // The presenter's selection becomes the clicked group, child 0, and that group's
            // offset as the position.
            syncSelection();
            ((StarbucksShopMenuPresenter) callback).selectedGroup = typeAdapter.getSelectPos();
            ((StarbucksShopMenuPresenter) callback).selectedChild = 0;
            ((StarbucksShopMenuPresenter) callback).selectedPosition = ((StarbucksShopMenuPresenter) callback)
                    .getGroupOffset(((StarbucksShopMenuPresenter) callback).selectedGroup);
        }
    };

    /**
     * A hidden header selects the first category; a shown header clears the selection to -1
     * without moving the column.
     */
    private StarbucksShopMenuContentHeader.OnContentHeaderListener headerListener = new
            StarbucksShopMenuContentHeader.OnContentHeaderListener() {
        @Override
        public void onVisibilityChanged(boolean isVisibility) {
            if (!isVisibility) {
                typeAdapter.setSelectPos(0);
                typeListView.setSelection(0);
            } else {
                typeAdapter.setSelectPos(-1);
            }
        }
    };

    @Override
    public String getPageReference() {
        // Same value as getCurrentReference.
        return getCurrentReference();
    }

    @Override
    public String getLastPageReference() {
        return getLastReference();
    }

    @Override
    public void setCartAdded(boolean b) {
        cartAdded = b;
    }

    @Override
    public void updateContentHeader() {
        if (this.contentHeader != null) {
            this.contentHeader.refresh();
        }
    }

    @Override
    public void showShopCarWidget() {
        // The visibility is only changed when the widget is not already visible.
        if (this.shopCarWidget != null && this.shopCarWidget.getVisibility() != View.VISIBLE) {
            this.shopCarWidget.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showShopInfo(int credible, ShopMenuModel.ShopInfo shopInfo) {
        // A new dialog is built on each call, and the field keeps only the latest one for
        // dismissShopInfo.
        if (getActivity() != null && containerView != null && shopInfo != null) {
            shopInfoFloater = new ShopInfoDialog(getActivity(), containerView, shopInfo,
                    credible);
            shopInfoFloater.show();
        }
    }

    @Override
    public void dismissShopInfo() {
        if (shopInfoFloater != null) {
            shopInfoFloater.dismiss();
        }
    }

    @Override
    public void startCountDown(int time, ShopMenuCountDownView.ShopStatus status) {
        if (countDownView != null) {
            countDownView.start(time, status);
        }
    }

    @Override
    public void showToast(int stringId) {
        // Ids of 0 or below are ignored, so no toast is shown for them.
        if (stringId > 0) {
            new CustomToast(getActivity(), getString(stringId)).show(0);
        }
    }

    @Override
    public void showTipView() {
        tipContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideTipView() {
        tipContainer.setVisibility(View.GONE);
    }

    @Override
    public void showContent() {
        containerView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideContent() {
        // INVISIBLE keeps the container's space in the layout while hiding it.
        containerView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void showMenuTip() {
        if (getActivity() != null && containerView != null) {
            ShopMenuTipView tip = new ShopMenuTipView(getActivity(), containerView);
            tip.show();
        }
    }

    @Override
    public void registerShopCarPage() {
        // The cart manager receives this class's fully qualified name as the page name.
        ShopCarManager.getInstance().setPageName(StarbucksShopMenuFragment.class.getName());
    }

    @Override
    public void showSpannyTip(Spanny spanny) {
        if (getActivity() != null && containerView != null) {
            SpannyTipView tip = new SpannyTipView(getActivity(), containerView, spanny);
            tip.show();
        }
    }

    @Override
    public void scrollToCategory(final int position) {
        if (((StarbucksShopMenuPresenter) callback).getListMode() == 1) {
            Handler handler = new Handler();
            handler.post(new Runnable() {
                @Override
                public void run() {
                    ((StaggeredGridLayoutManager) multiColumnList.getLayoutManager())
                            .a(((StarbucksShopMenuPresenter) callback).selectedPosition, 0);
                    collapseLayout();
                }
            });
        } else {
            Handler handler = new Handler();
            handler.post(new Runnable() {
                @Override
                public void run() {
                    typeAdapter.setSelectPos(position);
                    // The column's selection adds its header count, while the adapter position
                    // does not; for example, group 2 with one header selects row 3.
                    typeListView.setSelection(position + typeListView.getHeaderViewsCount());

                    syncSelection();

                    // Child 0 with offset 0 places the group's first dish headerOffset pixels
                    // below the top.
                    scrollToGroupChild(position, 0, 0);

                    collapseLayout();
                }
            });
        }
    }

    @Override
    public void showRequiredCategoryDialog(String name, final int position) {
        final Bundle args = CustomDialog.getDefaultParams();
        SpannableStringBuilder tips = highlightText("您还有" + name + "必选分类没有选择", name);
        args.putString("infoText", "1");
        args.putString("leftText", "确定");
        final CustomDialog dialog = new CustomDialog(getActivity(), args);
        // The dialog's info text view is given the highlighted span in place of the plain text set
        // in args.
        dialog.getmVdialogInfoText().setText(tips);
        // The single button jumps to the category before dismissing the dialog.
        dialog.attach(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scrollToCategory(position);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public void showLoading() {
        showLoadingDialog();
    }

    @Override
    public void hideLoading() {
        dismissLoadingDialog();
    }

    @Override
    public void cancelPendingScroll() {
        if (scrollableLayout != null) {
            // Sets or clears the outer layout's pending scroll-to-bottom flag immediately.
            scrollableLayout.setPendingScrollToBottom(false);
        }
    }

    @Override
    public void requestPendingScroll() {
        if (scrollableLayout != null) {
            scrollableLayout.setPendingScrollToBottom(true);
        }
    }

    @Override
    public void postCancelPendingScroll() {
        if (scrollableLayout != null) {
            // Clears the flag on the layout's own message queue, after work already posted there.
            scrollableLayout.post(new Runnable() {
                @Override
                public void run() {
                    scrollableLayout.setPendingScrollToBottom(false);
                }
            });
        }
    }

    @Override
    public void setMenuData(List<ShopMenuModel.TakeoutMenu> list) {
        typeAdapter.setData(list);
        contentAdapter.setData(list);
        buildContentList(list);
        // Expands every group; together with onGroupClick returning true, the groups always stay
        // open.
        for (int i = 0; i < wrapperAdapter.getGroupCount(); i++) {
            contentListView.expandGroup(i);
        }
    }

    @Override
    public void setShopId(String shopId) {
        if (shopCarWidget != null) {
            shopCarWidget.setShopId(shopId);
        }
    }

    @Override
    public void showError(int position) {
        switch (position) {
            case 101:
            {
                if (shopCarWidget != null) {
                    shopCarWidget.getShopCarIcon().setVisibility(View.GONE);
                }
                tipContainer.setVisibility(View.VISIBLE);
                int ico = ShopMenuResources.DrawableRes.no_network_icon;
                int txt = ShopMenuResources.ShopMenuStringRes.waimai_showtips_net_error;
                tipIcon.setImageResource(ico);
                tipText.setText(txt);
                tipButton.setVisibility(View.VISIBLE);
                EventBus.getDefault().e(new MessageEvent("", MessageEvent.Type.STATBUKS_SCROLL_LAYOUT_UP));
            }
            break;
            case 105:
                showInfoDialog(getString(ShopMenuResources.ShopMenuStringRes.shop_server_error_text));
                break;
            case 107:
                showInfoDialog(getString(ShopMenuResources.ShopMenuStringRes.shop_out_sale_text));
                break;
            default:
                break;
        }
    }

    @Override
    public void selectPosition(int pos, int offset, String[] foundStr) {
        if (((StarbucksShopMenuPresenter) callback).getListMode() == 0) {
            showCategoryHeader(false);
            if (pos >= 0 && offset >= 0) {
                int scrollHeight = 0;
                // foundStr[3] is parsed as the top offset; the "0" built by updateCategoryHeader
                // yields 0, which scrollToGroupChild turns into headerOffset.
                if (foundStr != null) {
                    scrollHeight = TypeUtil.parseInt(foundStr[3]);
                }
                restoreSelection(scrollHeight);
            } else {
                typeAdapter.setSelectPos(pos);
                typeListView.setSelection(pos);

                contentAdapter.setSelectedDefaultGroupPosition(pos);
                contentAdapter.setSelectedDefaultChildPosition(offset);
            }
        } else if (((StarbucksShopMenuPresenter) callback).getListMode() == 1) {
            // A negative selectedPosition is clamped to 0 before the grid is used.
            if (((StarbucksShopMenuPresenter) callback).selectedPosition < 0) {
                ((StarbucksShopMenuPresenter) callback).selectedPosition = 0;
            }

            // The nested post runs the top check one looper turn after the first runnable, and the
            // label is shown only when the grid is not at its top.
            Handler handler = new Handler();
            handler.post(new Runnable() {
                @Override
                public void run() {
                    ((StaggeredGridLayoutManager) multiColumnList.getLayoutManager())
                            .a(((StarbucksShopMenuPresenter) callback).selectedPosition, 0);
                    Handler handler = new Handler();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (!isAtTop(multiColumnList)) {
                                showCategoryHeader(true);
                            }
                        }
                    });
                }
            });
        }
    }

    @Override
    public void selectGroupChild(int pos, int offset) {
        // Same as selectPosition with no found-dish data.
        selectPosition(pos, offset, null);
    }

    @Override
    public void setShopTopicData(ShopMenuModel model) {
        if (contentHeader != null) {
            // The header receives the outer layout, which is still null if setScrollableLayout has
            // not been called.
            contentHeader.setShopTopicData(model, scrollableLayout);
        }
    }

    @Override
    public void refreshShopCarWidget() {
        if (shopCarWidget != null) {
            shopCarWidget.refreshShopCar();
        }
    }

    @Override
    public void reloadShopCar() {
        ((StarbucksShopMenuPresenter) callback).reloadShopCar();
    }

    @Override
    public boolean isActive() {
        // Active only while attached to an activity that is not finishing.
        return getActivity() != null && !getActivity().isFinishing();
    }

    @Override
    public void onShopCarOpen() {
    }

    @Override
    public void onShopCarClose() {
    }

    @Override
    public void showNetErrorDialog(String errInfo) {
        showErrorDialog(errInfo, ShopMenuResources.DrawableRes.order_status_net_error);
    }

    @Override
    public void showErrorDialog(String errInfo, int icon) {
        ImageDialogBuilder builder = new ImageDialogBuilder(getActivity());
        builder.setMessage(errInfo);
        builder.setPositiveButton("知道了", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ((StarbucksShopMenuPresenter) callback).onErrorConfirmed();

            }
        });
        builder.setImgDrawable(getResources().getDrawable(icon));
        Dialog dialog = builder.create();
        dialog.setCancelable(false);
        dialog.show();
    }

    @Override
    public boolean checkShopInfo(String id, ShopMenuModel.ShopInfo shopInfo) {
        // Returns false when no cart widget has supplied a checker.
        return shopCarChecker != null && shopCarChecker.check(id, shopInfo);
    }

    @Override
    public void onShopCarUpdate(boolean success) {
        if (shopCarWidget != null) {
            shopCarWidget.hideSpellPop();
        }
    }

    @Override
    public View getScrollableView() {
        if (scrollTarget == null) {
            scrollTarget = contentListView;
        }
        return scrollTarget;
    }

    @Override
    public boolean interceptScroll(float x) {
        // Never intercepts, whatever x is.
        return false;
    }

    /**
     * Each launcher builds an explicit intent for StarBucksShopMenuActivity; this one carries only
     * shop_id.
     */
    public static void openShopMenu(Context context, String shopId) {
        Intent intent = new Intent();
        intent.putExtra("shop_id", shopId);
        intent.setClass(context, StarBucksShopMenuActivity.class);
        context.startActivity(intent);
    }

    /**
     * Adds category_id and dish_id, so the opened menu can locate a dish.
     */
    public static void openShopMenuForDish(Context context, String shopId, String catId, String dishId) {
        Intent intent = new Intent();
        intent.putExtra("shop_id", shopId);
        intent.putExtra("category_id", catId);
        intent.putExtra("dish_id", dishId);
        intent.setClass(context, StarBucksShopMenuActivity.class);
        context.startActivity(intent);
    }

    /**
     * Carries bd_express, category_flag and shop_name along with the shop id.
     */
    public static void openShopMenuWithExpress(Context context, String shopId, String flag,
                                               String name, boolean isExpress) {
        Intent intent = new Intent();
        intent.putExtra("shop_id", shopId);
        intent.putExtra("bd_express", isExpress);
        intent.putExtra("category_flag", flag);
        intent.putExtra("shop_name", name);
        intent.setClass(context, StarBucksShopMenuActivity.class);
        context.startActivity(intent);
    }

    /**
     * add_2_shopcart comes from the caller here, whereas openShopMenuAddDish always sets it to
     * true.
     */
    public static void openShopMenuAddToCart(Context context, String shopId, String catId, String prodId,
                                             String shopName, boolean add2shopcar) {
        Intent intent = new Intent();
        intent.putExtra("shop_id", shopId);
        intent.putExtra("shop_name", shopName);
        intent.putExtra("category_id", catId);
        intent.putExtra("dish_id", prodId);
        intent.putExtra("add_2_shopcart", add2shopcar);
        intent.setClass(context, StarBucksShopMenuActivity.class);
        context.startActivity(intent);
    }

    public static void openShopMenuFromZhinan(Context context, String shopId, String catId, String prodId,
                                              boolean add2shopcar, String dishActivityId, String gameId, String fromZhinanDishIds) {
        Intent intent = new Intent();
        intent.putExtra("shop_id", shopId);
        intent.putExtra("category_id", catId);
        intent.putExtra("dish_id", prodId);
        intent.putExtra("dish_activity_id", dishActivityId);
        intent.putExtra("add_2_shopcart", add2shopcar);
        intent.putExtra("game_id", gameId);
        intent.putExtra("from_zhinan_dish_ids", fromZhinanDishIds);
        intent.setClass(context, StarBucksShopMenuActivity.class);
        // Starting an activity from a context that is not an Activity requires
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void openShopMenuAddDish(Context context, String shopId, String catId, String prodId,
                                           String dishActivityId) {
        Intent intent = new Intent();
        intent.putExtra("shop_id", shopId);
        intent.putExtra("category_id", catId);
        intent.putExtra("dish_id", prodId);
        intent.putExtra("dish_activity_id", dishActivityId);
        // Always asks the opened menu to add the dish to the cart.
        intent.putExtra("add_2_shopcart", true);
        intent.setClass(context, StarBucksShopMenuActivity.class);
        context.startActivity(intent);
    }

    public static void openShopMenuOrderAgain(Context context, String shopId, String orderId, String shopName, boolean isExpress) {
        Intent intent = new Intent();
        intent.putExtra("shop_id", shopId);
        intent.putExtra("order_id", orderId);
        intent.putExtra("bd_express", isExpress);
        intent.putExtra("shop_name", shopName);
        // The extra key is spelled "order_agin"; any reader must use that exact key.
        intent.putExtra("order_agin", true);
        intent.setClass(context, StarBucksShopMenuActivity.class);
        // As with the other launcher, a context that is not an Activity gets
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

}
