/*
 * Runs a shop menu screen that shows the same categories in two layouts: a category list beside an
 * expandable dish list (mode 0), or a two-column staggered grid with a floating category label
 * (mode 1). The presenter drives the screen through the view-interface callbacks such as
 * showCategories, setTabTitles and setPageIndex. This fragment writes the on-screen position back
 * into the presenter's categoryIndex, itemIndex and flatItemIndex. Touch and scroll listeners
 * share the ignoreScroll and anchorView fields, so only a drag on the content list moves the
 * category selection. Cart changes arrive through a listener registered with ShopCarManager2 on
 * each resume, and the static start methods build the intents that open the hosting activity.
 */
package me.ele.star.shopmenu.starbucks;

import de.greenrobot.event.EventBus;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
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

import app.network.RecommendStats;

import java.util.ArrayList;
import java.util.List;

import me.ele.star.comuilib.widget.CommonDialog;
import me.ele.star.comuilib.widget.CustomToast;
import me.ele.star.comuilib.widget.SpanTextBuilder;
import me.ele.star.shopmenu.R;
import me.ele.star.shopmenu.base.ShopMenuBaseFragment;
import me.ele.star.shopmenu.base.ShopMenuBasePresenter;
import me.ele.star.shopmenu.ka.adapter.StarbucksShopMenuContentAdapter;
import me.ele.star.shopmenu.model.ShopMenuContentItemModel;
import me.ele.star.shopmenu.model.ShopMenuModel;
import me.ele.star.shopmenu.normal.adapter.HeaderFooterAdapter;
import me.ele.star.shopmenu.normal.adapter.ShopMenuItemAdapter;
import me.ele.star.shopmenu.normal.adapter.ShopMenuStarbucksCategoryAdapter;
import me.ele.star.shopmenu.shopcar.ShopCarFootPresenter;
import me.ele.star.shopmenu.shopcar.ShopCarManager2;
import me.ele.star.shopmenu.widget.GuidePopup;
import me.ele.star.shopmenu.widget.PinterListCategoryLinear;
import me.ele.star.shopmenu.widget.ShopCarWidget;
import me.ele.star.shopmenu.widget.ShopRecommendWidget;
import me.ele.star.shopmenu.widget.SpecialTipWidget;
import me.ele.star.shopmenu.widget.WMStarbucksScrollableLayout;
import me.ele.star.waimaihostutils.event.MessageEvent;
import me.ele.star.waimaihostutils.stat.DATraceManager;
import me.ele.star.waimaihostutils.stat.PageNameManager;
import me.ele.star.waimaihostutils.stat.StatReporter2;
import me.ele.star.waimaihostutils.utils.NumberUtils;
import me.ele.star.waimaihostutils.utils.Utils;
import com.baidu.lbs.waimai.widget.FloatingGroupExpandableListView;
import me.ele.star.waimaihostutils.widget.ImageDialogBuilder;
import me.ele.star.waimaihostutils.widget.ShopMenuCountDownView;
import me.ele.star.waimaihostutils.widget.WhiteTitleBar;
import com.baidu.lbs.waimai.widget.WrapperExpandableListAdapter;

import org.json.JSONException;
import org.json.JSONObject;

public class StarbucksShopMenuFragment extends ShopMenuBaseFragment implements StarbucksShopMenuView, ShopCarWidget.CartActionListener {

    /**
     * Named numbers with these uses: VALUE_2 is the grid span count and the isAtTop threshold,
     * VALUE_100 and VALUE_50 are a scroll distance and duration, VALUE_INT_100 is a post delay,
     * VALUE_250 is the mode-switch animation length, and VALUE_101, VALUE_105 and VALUE_107 are
     * the error codes that setTabIndex branches on.
     */
    private static final int VALUE_2 = 2;
    private static final int VALUE_50 = 50;
    private static final int VALUE_101 = 101;
    private static final int VALUE_100 = 100;
    private static final int VALUE_INT_100 = 100;
    private static final int VALUE_250 = 250;
    private static final int VALUE_107 = 107;
    private static final int VALUE_105 = 105;

    /**
     * Set to true after an add-to-cart animation callback and overwritten by setScrollable;
     * isTabsEnabled only reports it.
     */
    private boolean tabsEnabled;
    /**
     * Every dish of every category in one flat list, in menu order; built by buildAllItems and
     * handed to the grid adapter.
     */
    private ArrayList<ShopMenuContentItemModel> allItems;
    private View container;
    private ListView typeListView;
    private ShopMenuStarbucksCategoryAdapter typeAdapter;
    private FloatingGroupExpandableListView contentListView;
    private StarbucksShopMenuContentAdapter contentAdapter;
    private WrapperExpandableListAdapter wrapperAdapter;
    /**
     * Header row at the top of the content list; whether it is visible decides whether any
     * category is highlighted, and its height sets the category list's top margin.
     */
    private StarbucksShopMenuContentHeader contentHeader;
    private RecyclerView multiColumnList;
    private HeaderFooterAdapter multiColumnWrapperAdapter;
    private ShopMenuItemAdapter multiColumnDataAdapter;
    private PinterListCategoryLinear categoryView;

    private FrameLayout tipContainer;
    private ImageView tipIcon;
    private TextView tipText;
    private Button tipButton;
    private ShopMenuCountDownView countDownView;
    private ShopRecommendWidget shopInfoPopup;

    private WMStarbucksScrollableLayout scrollableLayout;
    /**
     * Records which list the user is touching. The touch listeners switch it between the type
     * list, the content list and the grid. The content scroll listener only follows scrolling
     * while it points at the content list, and getScrollView returns it.
     */
    private View anchorView;
    /**
     * Filled in onCreate as 40dp converted to pixels; scrollToChild uses it as the default top
     * offset and scrollRunnable as a scroll distance.
     */
    private int headerHeight;
    /**
     * Group last mapped from the content list's first visible row; starting at -1 makes the first
     * mapped group, even 0, count as a change.
     */
    private int selectedPos = -1;
    /**
     * Set to true by a move gesture on any of the three lists and cleared by scrollToChild and
     * scrollRunnable, so programmatic jumps do not feed back into the scroll listeners that update
     * the selection.
     */
    private boolean ignoreScroll = false;
    /**
     * Gates every place that marks one category row's GrpSelected flag and clears the others.
     */
    private boolean grpSelectEnabled = false;
    private ShopCarWidget shopCarWidget;
    /**
     * Cart footer presenter taken from the cart widget in setShopCarWidget; isSameShop answers
     * false while it is null.
     */
    private ShopCarFootPresenter cartController;

    /**
     * Registered with ShopCarManager2 in onResume and removed in onDestroy only if it is still the
     * manager's listener.
     */
    private ShopCarManager2.ShopCarListener cartListener = new ShopCarManager2.ShopCarListener() {
        @Override
        public void onCartChanged() {
            // Refreshes shop info, dish counts and category badges first, then broadcasts the
            // buy-number event so other screens read the updated cart.
            StarbucksShopMenuFragment.this.onShopCarChanged();
            EventBus.getDefault().post(new MessageEvent("", MessageEvent.Type.PROCESS_BUY_NUMBER));
        }

        @Override
        public void onAddAnimation(View startView, int position) {
            // A fly-to-cart animation runs only when the add came with a start view to fly from.
            StarbucksShopMenuFragment.this.playAddToCartAnimation(startView != null, startView, position);

            tabsEnabled = true;
        }

        @Override
        public void onMinusAnimation(View startView, int position) {
            // Passing false means removals never animate; the call has no other effect.
            StarbucksShopMenuFragment.this.playAddToCartAnimation(false, startView, position);
        }
    };

    @Override
    public ShopMenuBasePresenter createPresenter() {
        return buildPresenter();
    }

    @Override
    public String getCurrentReference() {
        // The page name is also what getShopId reports.
        return PageNameManager.toPageName("shopmenufragment");
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Converted once here so every later offset uses pixels; e.g. at a density of 3 this is
        // 120.
        headerHeight = Utils.dip2px(getActivity(), 40.0F);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup collapsed, Bundle savedInstanceState) {
        // Removes the window background for the lifetime of this screen.
        getActivity().getWindow().getDecorView().setBackground(null);
        // Inflated without a parent, so the layout's root params are not applied against the
        // container.
        View view = inflater.inflate(R.layout.activity_shop_menu, null);
        // initViews must run before bindListeners, which attaches listeners to the views it
        // creates.
        initViews(view);
        bindListeners();
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // reads the shop and dish the intent names, then loads the menu
        ((StarbucksShopMenuPresenter) presenter).initParams();
    }

    @Override
    public void onResume() {
        super.onResume();

        // The cart manager's mode code mirrors the list mode: "0" for the list layout and "1" for
        // the grid, the same codes toggleListMode sets when its animation ends.
        if (((StarbucksShopMenuPresenter) presenter).getMode() == 0) {
            ShopCarManager2.getInstance().setModeCode("0");
        } else {
            ShopCarManager2.getInstance().setModeCode("1");

        }

        // Re-registered on every resume so that, after returning from another page that set its
        // own listener, cart events come back to this page.
        ShopCarManager2.getInstance().setListener(cartListener);

        // Both adapters are redrawn because cart counts may have changed while another page was in
        // front.
        if (multiColumnWrapperAdapter != null) {
            multiColumnWrapperAdapter.notifyDataSetChanged();
        }
        if (typeAdapter != null) {
            typeAdapter.notifyDataSetChanged();
        }

        ((StarbucksShopMenuPresenter) presenter).showShopInfo();

        // The banner is started here and stopped in onPause, and only while the header is visible,
        // so a hidden header never runs it.
        if (null != contentHeader && View.VISIBLE == contentHeader.getVisibility()) {
            contentHeader.startBanner();
        }
        // Drops trace items recorded at the shop-menu page level each time the page returns to the
        // front.
        DATraceManager.getInstance().removeTraceItemsByLevel(DATraceManager.PageCodeAndLevel.SHOPMENU_PAGE.mLevel);

    }

    @Override
    public void onDestroyView() {
        // The grid adapter registers with the event bus itself, so it must be unregistered here
        // when the views go away.
        super.onDestroyView();
        if (multiColumnDataAdapter != null) {
            multiColumnDataAdapter.unregisterEventBus();
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        if (null != contentHeader && View.VISIBLE == contentHeader.getVisibility()) {
            contentHeader.stopBanner();
        }
        // Sends any exposure stats collected so far without blocking the pause.
        RecommendStats.getInstance().getExposure().flushAsync();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Resetting the default group and child to -1 stops a later adapter bind from pointing at
        // a stale dish.
        if (contentAdapter != null) {
            contentAdapter.setSelectedDefaultGroupPosition(-1);
            contentAdapter.setSelectedDefaultChildPosition(-1);
        }
        ((StarbucksShopMenuPresenter) presenter).cancelLoad();
        ((StarbucksShopMenuPresenter) presenter).releaseShopCar();
        // A page beneath that sets a cart listener does so when it resumes, before this one is
        // destroyed, so the manager's listener is cleared only while it is still this page's.
        if (ShopCarManager2.getInstance().getListener() == cartListener) {
            ShopCarManager2.getInstance().clearListener();
        }
        // Removes any pending run of scrollRunnable so it cannot act on a destroyed list.
        contentListView.removeCallbacks(scrollRunnable);
        clearShareCache();
    }

    /**
     * 推出页面，清理缓存
     **/
    private void clearShareCache() {
        // Sends the share component's clear-cache action through the router with this fragment's
        // context.
        RouteBuilder.component("share").context(getContext()).action("share_clear_cache").build().call();
    }

    /**
     * Called by createPresenter; every later cast of presenter to StarbucksShopMenuPresenter
     * depends on this returning that type.
     */
    public StarbucksShopMenuPresenter buildPresenter() {
        return new StarbucksShopMenuPresenter();
    }

    private void initViews(View view) {

        container = $(view, R.id.waimai_shopmenu_container);

        typeListView = (ListView) $(view, R.id.waimai_shopmenu_type_list);
        typeAdapter = new ShopMenuStarbucksCategoryAdapter(getActivity());
        typeListView.setAdapter(typeAdapter);
        typeListView.setItemsCanFocus(false);
        // Kept invisible until setTypeListTopMargin first runs after the categories are laid out.
        typeListView.setVisibility(View.INVISIBLE);

        contentListView = (FloatingGroupExpandableListView) $(view, R.id.waimai_shopmenu_content_list);
        contentListView.setGroupIndicator(null);
        // Floating groups keep the current category's group row pinned at the top while dishes
        // scroll under it.
        contentListView.setFloatingGroupEnabled(true);

        contentAdapter = new StarbucksShopMenuContentAdapter(getActivity(), getResources().getDisplayMetrics().widthPixels);
        // The content list sees the wrapper adapter, so group counts are read from wrapperAdapter
        // and dish data from contentAdapter.
        wrapperAdapter = new WrapperExpandableListAdapter(contentAdapter);
        contentHeader = new StarbucksShopMenuContentHeader(getActivity());
        // The header is added before setAdapter, which is the order a ListView needs for header
        // views.
        contentListView.addHeaderView(contentHeader);
        contentListView.setAdapter(wrapperAdapter);

        multiColumnList = (RecyclerView) $(view, R.id.waimai_shopmenu_multicolumn_list);
        StaggeredGridLayoutManager staggeredGridLayoutManager;
        // Two vertical staggered columns, so findFirstVisibleItemPositions later fills one entry
        // per column.
        staggeredGridLayoutManager = new StaggeredGridLayoutManager(VALUE_2, StaggeredGridLayoutManager.VERTICAL);
        multiColumnList.setLayoutManager(staggeredGridLayoutManager);

        multiColumnDataAdapter = new ShopMenuItemAdapter(getActivity());
        // The header/footer adapter wraps the dish adapter, so grid positions pass through it
        // before reaching the dish items.
        multiColumnWrapperAdapter = new HeaderFooterAdapter(multiColumnDataAdapter, getActivity());
        multiColumnList.setAdapter(multiColumnWrapperAdapter);

        categoryView = (PinterListCategoryLinear) $(view, R.id.waimai_shopmenu_multicolumn_category);

        tipContainer = (FrameLayout) $(view, R.id.waimai_showtip_container);
        tipIcon = (ImageView) $(view, R.id.waimai_showtip_icon);
        tipText = (TextView) $(view, R.id.waimai_showtip_text);
        tipButton = (Button) $(view, R.id.waimai_showtip_button);
        // The retry button hides the network-error tip, reloads the menu and tells the outer
        // layout to scroll back down.
        tipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tipContainer.setVisibility(View.GONE);
                ((StarbucksShopMenuPresenter) presenter).loadData();
                EventBus.getDefault().post(new MessageEvent("", MessageEvent.Type.STATBUKS_SCROLL_LAYOUT_DOWN));
            }
        });
    }

    private void bindListeners() {

        typeListView.setOnScrollListener(typeScrollListener);
        typeListView.setOnTouchListener(typeTouchListener);
        typeListView.setOnItemClickListener(typeItemClickListener);
        contentListView.setOnScrollListener(contentScrollListener);
        // Returning true consumes group clicks, so users cannot collapse a category;
        // showCategories expands every group once.
        contentListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView expandableListView, View view, int i, long l) {
                return true;
            }
        });
        contentListView.setOnTouchListener(contentTouchListener);
        multiColumnList.setOnScrollListener(multiColumnScrollListener);
        multiColumnList.setOnTouchListener(multiColumnTouchListener);
        contentHeader.setOnContentHeaderListener(headerListener);

    }

    /**
     * Outer scrolling layout supplied by the host; the scroll-to-content, empty, error and
     * finish-loading calls all skip it while it is null.
     */
    public void setScrollableLayout(WMStarbucksScrollableLayout layout) {
        this.scrollableLayout = layout;
    }

    public void setShopCarWidget(ShopCarWidget widget) {
        this.shopCarWidget = widget;
        // Makes this fragment the widget's cart action listener and caches its presenter for
        // isSameShop.
        shopCarWidget.setShopCarWidgetInterface(this);
        cartController = shopCarWidget.getShopCarPresenter();
    }

    public void setCountDownView(ShopMenuCountDownView countDownView) {
        this.countDownView = countDownView;
        // When the shop-status countdown ends, the whole menu is loaded again.
        this.countDownView.setOnCountDownListener(new ShopMenuCountDownView.CountDownListener() {
            @Override
            public void onCountDownFinished() {
                ((StarbucksShopMenuPresenter) presenter).loadData();
            }
        });
    }

    /**
     * Skips silently if the presenter has not been created yet.
     */
    public void refresh() {
        if (presenter != null) {
            ((StarbucksShopMenuPresenter) presenter).loadData();
        }
    }

    public void onBackPressed() {
        if (presenter != null) {
            ((StarbucksShopMenuPresenter) presenter).saveShopMenu();
        }
    }

    public boolean isTabsEnabled() {
        return tabsEnabled;
    }

    public void scrollToCategory(String popupCategoryTitle) {
        ((StarbucksShopMenuPresenter) presenter).scrollToCategory(popupCategoryTitle);
    }


    public void scrollLayoutToContent() {
        if (scrollableLayout != null) {
            // Scrolling the outer layout to its origin brings the menu content fully into view.
            scrollableLayout.scrollTo(0, 0);
        }
    }

    /**
     * Paints the first occurrence of the category name red. For example, with a name of length 4
     * found at index 3, characters 3 to 6 are colored; the exclusive-inclusive flag also colors
     * text later inserted right after the name.
     */
    private SpannableStringBuilder highlight(String finalTip, String requiredCategoryName) {
        int[] start = new int[1];
        start[0] = finalTip.indexOf(requiredCategoryName);
        final SpannableStringBuilder spannable = new SpannableStringBuilder(finalTip);
        spannable.setSpan(new ForegroundColorSpan(0xffff0000), start[0], start[0] + requiredCategoryName.length(),
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        return spannable;
    }

    private void showErrorDialog(String tip) {
        Bundle arg = CommonDialog.createArguments();
        arg.putString("infoText", tip);
        arg.putString("rightText", "确认");
        try {
            final CommonDialog dialog = new CommonDialog(getActivity(), arg);
            // Closing this dialog in any way also closes the hosting activity, unless the activity
            // is already finishing.
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        Utils.finishActivity(getActivity());
                    }
                }
            });
            // Only the right button is wired; it dismisses the dialog, which triggers the close
            // above.
            dialog.setButtonClickListeners(null, new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    dialog.dismiss();

                }
            });

            // Showing a dialog on a finishing activity is skipped; any exception while building or
            // showing it is printed and swallowed.
            if (getActivity() != null && !getActivity().isFinishing()) {
                dialog.show();
            }
        } catch (Exception localException) {
            localException.printStackTrace();
        }
    }

    /**
     * Scrolls the content list so the given dish sits near the top. The packed group and child
     * position is turned into a flat list index, and 0 is used if that lookup throws. A position
     * of 0 means use headerHeight as the top offset; any other value is used as the offset in
     * pixels. For example, scrollToChild(2, 0, 0) puts the first dish of the third category
     * headerHeight pixels below the top.
     */
    private void scrollToChild(int group, int child, int position) {
        long pos = ExpandableListView.getPackedPositionForChild(group, child);
        int index;
        try {
            index = contentListView.getFlatListPosition(pos);
        } catch (Exception e) {
            e.printStackTrace();
            index = 0;
        }

        // Cleared before the jump so the resulting scroll callbacks are not taken as a user drag.
        ignoreScroll = false;
        int offset = position == 0 ? headerHeight : position;

        contentListView.setSelectionFromTop(index, offset);
    }

    private void setCartDimmed(boolean dimmed) {
        // Only acts while the widget reports its CouYiCou view as showing; dims it during list
        // scrolls and restores it when the list comes to rest.
        if (shopCarWidget != null && shopCarWidget.isCouYiCouShowing()) {
            if (dimmed) {
                shopCarWidget.dimCouYiCou();
            } else {
                shopCarWidget.restoreCouYiCou();
            }
        }
    }

    @Override
    public void refreshDishCount() {
        // Either adapter can be null before initViews has run, so each is checked on its own.
        if (contentAdapter != null) {
            contentAdapter.notifyDataSetChanged();
        }
        if (multiColumnWrapperAdapter != null) {
            multiColumnWrapperAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Places the category list just below the part of the content header still on screen. The
     * header's top goes negative as it scrolls off, so height plus top is the visible part. For
     * example, a height of 300 with a top of -120 gives a margin of 180, and a top of -300 gives
     * 0. The margin is 0 whenever the header is hidden or is not the content list's first child.
     */
    public void updateTypeListMargin() {
        if (View.VISIBLE == contentHeader.getVisibility() && contentListView.getChildAt(0) == contentHeader) {
            int height = contentHeader.getMeasuredHeight();
            int margin = height + contentHeader.getTop();
            if (height > 0 && margin > 0) {
                setTypeListTopMargin(margin);
            } else {
                setTypeListTopMargin(0);
            }
        } else {
            setTypeListTopMargin(0);
        }
    }

    private void setTypeListTopMargin(int topMargin) {
        // Every margin update also makes the type list visible; this is where its initial
        // INVISIBLE state ends.
        typeListView.setVisibility(View.VISIBLE);
        // The cast assumes the type list sits in a RelativeLayout; another parent layout would
        // throw a ClassCastException here.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) typeListView.getLayoutParams();
        params.topMargin = topMargin;
        typeListView.setLayoutParams(params);
    }

    public void onShopCarChanged() {
        ((StarbucksShopMenuPresenter) presenter).showShopInfo();

        if (shopCarWidget != null) {
            // Any open cart dish list is closed so it is rebuilt from the changed cart the next
            // time it opens.
            shopCarWidget.dismissDishList();
        }
        ((StarbucksShopMenuPresenter) presenter).refreshDishCount();
        if (typeAdapter != null) {
            typeAdapter.notifyDataSetChanged();
        }
    }

    /**
     * When the first argument is true, reads the window positions of the tapped view and of the
     * cart container and hands both to the cart widget, which plays the flight; without a cart
     * widget nothing happens.
     */
    public void playAddToCartAnimation(boolean hasCategoryChanged, View anchorView, int status) {
        if (hasCategoryChanged) {
            int[] startLoc = new int[2];
            anchorView.getLocationInWindow(startLoc);
            int[] endLoc = new int[2];
            if (shopCarWidget != null) {
                shopCarWidget.getCartContainer().getLocationInWindow(endLoc);
                shopCarWidget.setAnim(getActivity(), startLoc, endLoc);
            }
        }
    }

    /**
     * Guards toggleListMode so a second tap during the 250 ms switch is ignored; the end and
     * cancel callbacks of each animation clear it.
     */
    private boolean isAnimating;

    public void toggleListMode() {
        if (isAnimating) {
            return;
        }

        isAnimating = true;
        // Width is read before any translation so both directions slide the lists by the same full
        // width.
        int typeListWidth = typeListView.getWidth();
        if (((StarbucksShopMenuPresenter) presenter).getMode() == 1) {
            StatReporter2.sendStatistic("shopmenupage.showcatalog", "click");
            ((StarbucksShopMenuPresenter) presenter).setMode(StarbucksShopMenuPresenter.MODE_NORMAL);
            setTabTitles(((StarbucksShopMenuPresenter) presenter).categoryIndex, ((StarbucksShopMenuPresenter) presenter).itemIndex, null);
            // Both lists are made visible before sliding back in from the left while the content
            // fades in; the grid is hidden only when the animation ends.
            contentListView.setVisibility(View.VISIBLE);
            typeListView.setVisibility(View.VISIBLE);
            // The event carries the new mode as text and the type list width, for other views that
            // react to the layout change.
            EventBus.getDefault().post(new MessageEvent(((StarbucksShopMenuPresenter) presenter).getMode() + "", MessageEvent.Type.SHOPMENU_LIST_MODE_CHANGE, typeListWidth));
            ObjectAnimator oa = ObjectAnimator.ofFloat(typeListView, "translationX", -typeListWidth, 0);
            ObjectAnimator ob = ObjectAnimator.ofFloat(contentListView, "translationX", -typeListWidth, 0);
            ObjectAnimator oc = ObjectAnimator.ofFloat(contentListView, "alpha", 0f, 1f);
            AnimatorSet as = new AnimatorSet();
            as.playTogether(oa, ob, oc);
            as.setDuration(VALUE_250);
            as.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {

                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    multiColumnList.setVisibility(View.GONE);
                    isAnimating = false;
                    // The cart mode code changes only at the end; a cancelled animation clears the
                    // guard but leaves the code and visibilities as they were.
                    ShopCarManager2.getInstance().setModeCode("0");
                }

                @Override
                public void onAnimationCancel(Animator animator) {
                    isAnimating = false;
                }

                @Override
                public void onAnimationRepeat(Animator animator) {

                }
            });
            as.start();
        } else {
            ((StarbucksShopMenuPresenter) presenter).setMode(StarbucksShopMenuPresenter.MODE_PIC);
            StatReporter2.sendStatistic("shopmenupage.hidecatalog", "click");
            setTabTitles(((StarbucksShopMenuPresenter) presenter).categoryIndex, ((StarbucksShopMenuPresenter) presenter).itemIndex, null);
            // The grid is made visible first so it shows under the lists as they slide left and
            // fade out; the lists are set to GONE only when the animation ends.
            multiColumnList.setVisibility(View.VISIBLE);
            EventBus.getDefault().post(new MessageEvent(((StarbucksShopMenuPresenter) presenter).getMode() + "", MessageEvent.Type.SHOPMENU_LIST_MODE_CHANGE, typeListWidth));
            ObjectAnimator oa = ObjectAnimator.ofFloat(typeListView, "translationX", 0, -typeListWidth);
            ObjectAnimator ob = ObjectAnimator.ofFloat(contentListView, "translationX", 0, -typeListWidth);
            ObjectAnimator oc = ObjectAnimator.ofFloat(contentListView, "alpha", 1f, 0f);

            AnimatorSet as = new AnimatorSet();
            as.playTogether(oa, ob, oc);
            as.setDuration(VALUE_250);
            as.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {

                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    typeListView.setVisibility(View.GONE);
                    contentListView.setVisibility(View.GONE);
                    isAnimating = false;
                    ShopCarManager2.getInstance().setModeCode("1");
                }

                @Override
                public void onAnimationCancel(Animator animator) {
                    isAnimating = false;
                }

                @Override
                public void onAnimationRepeat(Animator animator) {

                }
            });
            as.start();
        }
    }

    /**
     * Reselects the presenter's stored category and dish in the list layout. The work is posted so
     * it runs after the current message, once the lists have taken their data. A dish for which
     * isNotLastPosition is false is placed with scrollToChild using the given offset; otherwise
     * the list selects the child directly. The adapter is invalidated last so rows redraw with the
     * new default group and child.
     */
    private void restoreSelection(int count) {
        new Handler().post(new Runnable() {

            @Override
            public void run() {
                StarbucksShopMenuPresenter menuPresenter = (StarbucksShopMenuPresenter) presenter;
                typeAdapter.setSelectPos(menuPresenter.categoryIndex);
                typeListView.setSelection(menuPresenter.categoryIndex);
                if (grpSelectEnabled) {
                    clearGroupSelection();
                    typeAdapter.getData().get(menuPresenter.categoryIndex).GrpSelected = true;
                }
                ((StarbucksShopMenuPresenter) presenter).refreshDishCount();
                contentAdapter.setSelectedDefaultGroupPosition(menuPresenter.categoryIndex);
                contentAdapter.setSelectedDefaultChildPosition(menuPresenter.itemIndex);

                if (!menuPresenter.isNotLastPosition(menuPresenter.categoryIndex, menuPresenter.itemIndex)) {
                    scrollToChild(menuPresenter.categoryIndex, menuPresenter.itemIndex, count);
                } else {
                    contentListView.setSelectedChild(menuPresenter.categoryIndex, menuPresenter.itemIndex, true);
                }

                contentAdapter.notifyDataSetInvalidated();

            }
        });
    }

    /**
     * Flattens the menu into allItems for the grid and tags each dish with its category name. The
     * first dish of each category gets the category name as its log text, and the second dish of
     * the first category gets four spaces. For example, groups A[a1, a2, a3] and B[b1] give a1
     * "A", a2 "    ", a3 nothing and b1 "B". Null groups and groups without dishes add nothing.
     */
    private void buildAllItems(List<ShopMenuModel.TakeoutMenu> takeoutGoods) {
        allItems = new ArrayList<>();
        String categoryName;
        String categoryLog = null;
        ShopMenuModel.TakeoutMenu takeoutMenu;
        List<ShopMenuContentItemModel> goodItems;
        ShopMenuContentItemModel itemModel;
        for (int groupPosition = 0; groupPosition < takeoutGoods.size(); groupPosition++) {
            takeoutMenu = takeoutGoods.get(groupPosition);
            if (takeoutMenu == null) {
                continue;
            }
            categoryName = takeoutMenu.getCatalog();
            if (Utils.isNotEmpty(takeoutMenu.getData())) {
                goodItems = takeoutMenu.getData();
                for (int itemIndex = 0; itemIndex < goodItems.size(); itemIndex++) {
                    itemModel = goodItems.get(itemIndex);
                    itemModel.setCategoryName(categoryName);
                    if (itemIndex == 0) {
                        categoryLog = categoryName;
                        itemModel.setCategoryLog(categoryLog);
                    }
                    if (groupPosition == 0 && itemIndex == 1) {
                        categoryLog = "    ";
                        itemModel.setCategoryLog(categoryLog);
                    }
                    allItems.add(itemModel);
                }
            }
        }
        multiColumnDataAdapter.setItems(allItems);
    }

    /**
     * Writes the on-screen position back into the presenter's indexes. In the list layout the
     * index comes from the first visible row. For example, row 12 with category 2 and one header
     * view gives flatItemIndex 9, and itemIndex is 9 minus getItemOffset(2). In the grid layout
     * the first column's first visible dish is turned into indexes by findIndexes, and a position
     * of 0 or less resets all three indexes to 0. The category label is updated from the dish
     * above the first visible one in the list layout, and from the second column's first dish in
     * the grid.
     */
    private void updateCurrentPosition() {
        StarbucksShopMenuPresenter menuPresenter = (StarbucksShopMenuPresenter) presenter;
        if (menuPresenter.getMode() == 0) {
            menuPresenter.categoryIndex = typeAdapter.getSelectPos();
            menuPresenter.flatItemIndex = contentListView.getFirstVisiblePosition() - menuPresenter.categoryIndex - contentListView.getHeaderViewsCount();
            menuPresenter.itemIndex = menuPresenter.flatItemIndex - menuPresenter.getItemOffset(menuPresenter.categoryIndex);
            if (menuPresenter.categoryIndex > 0 && menuPresenter.itemIndex > 0) {
                ShopMenuContentItemModel entity = (ShopMenuContentItemModel) contentAdapter.getChild(menuPresenter.categoryIndex, menuPresenter.itemIndex - 1);
                if (entity != null && !TextUtils.isEmpty(entity.getCategoryName())) {
                    categoryView.setCategoryText(entity.getCategoryName());
                }
            }
        } else if (menuPresenter.getMode() == 1) {
            StaggeredGridLayoutManager staggered = (StaggeredGridLayoutManager) multiColumnList.getLayoutManager();
            int[] itemPositions = new int[2];
            // If the layout manager throws, both columns are treated as -1, which resets the
            // indexes below.
            try {
                staggered.findFirstVisibleItemPositions(itemPositions);
            } catch (Exception e) {
                itemPositions[0] = -1;
                itemPositions[1] = -1;
                e.printStackTrace();
            }

            if (itemPositions[0] > 0) {
                menuPresenter.flatItemIndex = itemPositions[0];
                ShopMenuContentItemModel entity = multiColumnDataAdapter.getItem(itemPositions[0]);
                if (entity != null) {
                    // The fourth entry, "0", is the slot setTabTitles later reads as the scroll
                    // offset, where 0 means use headerHeight.
                    String[] pos = new String[]{entity.getCategory_id(), entity.getItemId(), entity.getFakeCategory_id(), "0"};
                    menuPresenter.findIndexes(pos);
                }
            } else {
                menuPresenter.categoryIndex = 0;
                menuPresenter.itemIndex = 0;
                menuPresenter.flatItemIndex = 0;
            }

            if (itemPositions[1] > 0) {
                ShopMenuContentItemModel entity = multiColumnDataAdapter.getItem(itemPositions[1]);
                if (entity != null && !TextUtils.isEmpty(entity.getCategoryName())) {
                    categoryView.setCategoryText(entity.getCategoryName());
                }
            }
        }
    }

    /**
     * Showing the label first refreshes the indexes so it names the current category; hiding it
     * fades it out.
     */
    private void toggleCategoryView(boolean isMulti) {
        if (isMulti) {
            updateCurrentPosition();
            categoryView.show();
        } else {
            categoryView.fadeOut();
        }
    }

    /**
     * Treats the grid as at its top when there is no child view, or when the first column's first
     * visible position is at most VALUE_2 and the first child's top is exactly 0. Because && binds
     * tighter than ||, a position of 1 with top 0 is at the top, while a position of 5 is not. If
     * the lookup throws, the position becomes -1, and the top of the first child alone decides.
     */
    private boolean isAtTop(RecyclerView list) {
        if (list != null) {
            int[] itemPositions = new int[2];

            StaggeredGridLayoutManager staggered = (StaggeredGridLayoutManager) list.getLayoutManager();
            try {
                staggered.findFirstVisibleItemPositions(itemPositions);
            } catch (Exception e) {
                itemPositions[0] = -1;
                itemPositions[1] = -1;
                e.printStackTrace();
            }
            View v = staggered.getChildAt(0);

            if (v == null || itemPositions == null || itemPositions[0] <= VALUE_2 && v.getTop() == 0) {
                return true;
            }
        }
        return false;
    }


    private void clearGroupSelection() {
        if (grpSelectEnabled) {
            // Only clears the flags; the caller then marks the one row that should be selected.
            int SIZE = typeAdapter.getData().size();
            for (int i = 0; i < SIZE; i++) {
                typeAdapter.getData().get(i).GrpSelected = false;
            }
        }
    }

    @Override
    public String getShopId() {
        return getCurrentReference();
    }

    @Override
    public String getShopName() {
        return getLastReference();
    }

    @Override
    public void setScrollable(boolean isScroll) {
        tabsEnabled = isScroll;
    }

    @Override
    public void collapse() {
        // The header's item models are refreshed when the outer layout reports it has collapsed.
        if (contentHeader != null) {
            contentHeader.updateItemModels();
        }
    }

    @Override
    public View getHeaderView() {
        // Makes the cart widget visible before returning it as the header view; the result is null
        // if no widget was set.
        if (shopCarWidget != null && shopCarWidget.getVisibility() != View.VISIBLE) {
            shopCarWidget.setVisibility(View.VISIBLE);
        }
        return shopCarWidget;
    }

    @Override
    public void setShopInfo(int shopId, ShopMenuModel.ShopInfo shopInfo) {
        // A recommendation popup is built and shown only while attached and given shop info; the
        // last one built is kept so expand can hide it.
        if (getActivity() != null && container != null && shopInfo != null) {
            shopInfoPopup = new ShopRecommendWidget(getActivity(), container, shopInfo, shopId);
            shopInfoPopup.show();
        }
    }

    @Override
    public void expand() {
        if (shopInfoPopup != null) {
            shopInfoPopup.hide();
        }
    }

    @Override
    public void setShopStatus(int status, ShopMenuCountDownView.ShopStatus extraStatus) {
        if (countDownView != null) {
            // The countdown view decides what to show from the status; setCountDownView makes its
            // end reload the menu.
            countDownView.startCountDown(status, extraStatus);
        }
    }

    @Override
    public void setCount(int toastMessage) {
        // Zero or a negative value means there is no string resource to show, so no toast appears.
        if (toastMessage > 0) {
            new CustomToast(getActivity(), getString(toastMessage)).showFor(0);
        }
    }

    @Override
    public void reload() {
        // Shows the tip panel, with whatever icon and text it last held.
        tipContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void scrollTop() {
        tipContainer.setVisibility(View.GONE);
    }

    @Override
    public void onShow() {
        container.setVisibility(View.VISIBLE);
    }

    @Override
    public void onHide() {
        container.setVisibility(View.INVISIBLE);
    }

    @Override
    public void showShare() {
        if (getActivity() != null && container != null) {
            // The guide popup is anchored to the page container and is skipped while the fragment
            // is detached.
            new GuidePopup(getActivity(), container).show();
        }
    }

    @Override
    public void hideShare() {
        ShopCarManager2.getInstance().setCurrentKey(StarbucksShopMenuFragment.class.getName());
    }

    @Override
    public void setAdapter(SpanTextBuilder builder) {
        if (getActivity() != null && container != null) {
            // Shows a special tip built from the given styled text, anchored to the page
            // container.
            new SpecialTipWidget(getActivity(), container, builder).show();
        }
    }

    /**
     * Jumps to a category. In the grid layout the index argument is not used: the grid scrolls to
     * the presenter's flatItemIndex. In the list layout the category row is selected and the
     * content list scrolls to that category's first dish with the default headerHeight offset.
     * Both paths are posted, then bring the outer layout back to the content.
     */
    @Override
    public void setPageIndex(final int index) {

        if (((StarbucksShopMenuPresenter) presenter).getMode() == 1) {
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    ((StaggeredGridLayoutManager) multiColumnList.getLayoutManager())
                            .scrollToPositionWithOffset(((StarbucksShopMenuPresenter) presenter).flatItemIndex, 0);
                    scrollLayoutToContent();
                }
            });
        } else {
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    typeAdapter.setSelectPos(index);
                    // The type list's header rows are added so the selection lands on the category
                    // row and not on a header.
                    typeListView.setSelection(index + typeListView.getHeaderViewsCount());
                    ((StarbucksShopMenuPresenter) presenter).refreshDishCount();
                    scrollToChild(index, 0, 0);
                    scrollLayoutToContent();
                }
            });
        }
    }

    @Override
    public void setSelectedTab(String categoryTitle, int index) {
        Bundle arg = CommonDialog.createArguments();
        // The message names the required category that has not yet been chosen, with the category
        // shown in red.
        SpannableStringBuilder builder = highlight("您还有" + categoryTitle + "必选分类没有选择", categoryTitle);
        arg.putString("infoText", "1");
        arg.putString("leftText", "确定");
        final CommonDialog dialog = new CommonDialog(getActivity(), arg);
        // The info text view then gets the highlighted builder, which is the text the user sees.
        dialog.getInfoTextView().setText(builder);
        dialog.setButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirming the dialog jumps the menu to the required category before closing it.
                setPageIndex(index);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public void showProgress() {
        showLoadingDialog();
    }

    @Override
    public void hideProgress() {
        dismissLoadingDialog();
    }

    @Override
    public void showEmptyView() {
        if (scrollableLayout != null) {
            // While the menu is empty or failed, the outer layout is kept from intercepting
            // touches; finishLoading lets it intercept again.
            scrollableLayout.setDisallowIntercept(true);
        }
    }

    @Override
    public void finishLoading() {
        if (scrollableLayout != null) {
            scrollableLayout.setDisallowIntercept(false);
        }
    }

    @Override
    public void showError() {
        if (scrollableLayout != null) {
            // Posted to the layout so the flag is set after any layout work already queued.
            scrollableLayout.post(new Runnable() {
                @Override
                public void run() {
                    scrollableLayout.setDisallowIntercept(true);
                }
            });
        }
    }

    @Override
    public void showCategories(List<ShopMenuModel.TakeoutMenu> takeoutMenus) {
        // The same category list feeds the category list and the expandable list, and
        // buildAllItems flattens it for the grid.
        typeAdapter.setData(takeoutMenus);
        contentAdapter.setData(takeoutMenus);
        buildAllItems(takeoutMenus);
        // Every group is expanded because group clicks are consumed and users cannot open them.
        for (int i = 0; i < wrapperAdapter.getGroupCount(); i++) {
            contentListView.expandGroup(i);
        }
        // the first margin update, once the list is laid out, is what reveals the type list
        contentListView.post(new Runnable() {
            @Override
            public void run() {
                updateTypeListMargin();
            }
        });
    }

    @Override
    public void showTitle(String shopName) {
        if (shopCarWidget != null) {
            // The cart widget receives this string through setShopId.
            shopCarWidget.setShopId(shopName);
        }
    }

    @Override
    public void setTabIndex(int errorCode) {
        // Only the three listed codes do anything; any other code falls through the switch and is
        // ignored.
        switch (errorCode) {
            // Server error and off-sale both show a dialog whose dismissal closes the page.
            case VALUE_105:
                showErrorDialog(getString(R.string.shop_server_error_text));
                break;
            case VALUE_107:
                showErrorDialog(getString(R.string.shop_out_sale_text));
                break;
            case VALUE_101:
                // Network failure hides the cart, shows the tip with a retry button and asks the
                // outer layout to scroll up so the tip is in view.
                if (shopCarWidget != null) {
                    shopCarWidget.getCartContainer().setVisibility(View.GONE);
                }
                tipContainer.setVisibility(View.VISIBLE);
                int icon = R.drawable.no_network_icon;
                int notipsText = R.string.waimai_showtips_net_error;
                tipIcon.setImageResource(icon);
                tipText.setText(notipsText);
                tipButton.setVisibility(View.VISIBLE);
                EventBus.getDefault().post(new MessageEvent("", MessageEvent.Type.STATBUKS_SCROLL_LAYOUT_UP));
                break;
        }
    }

    @Override
    public void setTabTitles(int groupPosition, int childPosition, String[] categoryKeys) {
        final StarbucksShopMenuPresenter menuPresenter = (StarbucksShopMenuPresenter) presenter;
        if (menuPresenter.getMode() == 0) {
            toggleCategoryView(false);
            if (groupPosition < 0 || childPosition < 0) {
                typeAdapter.setSelectPos(groupPosition);
                typeListView.setSelection(groupPosition);
                contentAdapter.setSelectedDefaultGroupPosition(groupPosition);
                contentAdapter.setSelectedDefaultChildPosition(childPosition);
            } else {
                int count = categoryKeys != null ? NumberUtils.toInt(categoryKeys[3]) : 0;
                restoreSelection(count);
            }
        } else if (menuPresenter.getMode() == 1) {
            if (menuPresenter.flatItemIndex < 0) {
                menuPresenter.flatItemIndex = 0;
            }

            // Two posts in a row: the first scrolls the grid, and the second checks isAtTop only
            // after that scroll has been laid out, showing the category label when the grid is
            // away from its top.
            new Handler().post(new Runnable() {
                @Override
                public void run() {

                    ((StaggeredGridLayoutManager) multiColumnList.getLayoutManager())
                            .scrollToPositionWithOffset(((StarbucksShopMenuPresenter) presenter).flatItemIndex, 0);
                    new Handler().post(new Runnable() {
                        @Override
                        public void run() {
                            if (!isAtTop(multiColumnList)) {
                                toggleCategoryView(true);
                            }
                        }
                    });
                }
            });
        }
    }

    @Override
    public void setOffset(int groupPosition, int childPosition) {
        // Calls setTabTitles with no keys, so in the list layout restoreSelection gets an offset
        // of 0 and the jump uses headerHeight.
        setTabTitles(groupPosition, childPosition, null);
    }

    @Override
    public void showMenuModel(ShopMenuModel model) {
        if (contentHeader != null) {
            contentHeader.setShopTopicData(model, scrollableLayout);
        }
        // The title bar is set only when this fragment sits in StarBucksShopMenuActivity and the
        // model has shop info; any other host keeps its title.
        if (getActivity() instanceof StarBucksShopMenuActivity && model.getShopInfo() != null) {
            ((WhiteTitleBar) ((StarBucksShopMenuActivity) getActivity()).titleBar).setTitle(model.getShopInfo().getShopName());
        }
    }

    @Override
    public void hideError() {
        if (shopCarWidget != null && !shopCarWidget.isDishListShowing()) {
            shopCarWidget.openDishList();
        }
    }

    @Override
    public void onSubmitOrder() {
        ((StarbucksShopMenuPresenter) presenter).onSubmitOrder();
    }

    @Override
    public boolean shouldShowDishList() {
        // The dish list may open only while the activity is alive and not finishing.
        return getActivity() != null && !getActivity().isFinishing();
    }

    @Override
    public void onCartOpened() {
    }

    @Override
    public void onCartClosed() {
    }

    @Override
    public void showMessage(String message) {
        // The network-error icon is used for every plain message shown through showTabCount.
        int icon = R.drawable.order_status_net_error;
        showTabCount(message, icon);
    }

    @Override
    public void showTabCount(String goodTitle, int resId) {
        ImageDialogBuilder builder = new ImageDialogBuilder(getActivity());
        builder.setTitle(goodTitle);
        // The dialog cannot be cancelled, so the OK button is its only way out, and that button
        // always refreshes the cart view.
        builder.setOkButton("知道了", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                ((StarbucksShopMenuPresenter) presenter).refreshCartView();
            }
        });
        builder.setImage(getResources().getDrawable(resId));
        Dialog dialog = builder.create();
        dialog.setCancelable(false);
        dialog.show();
    }

    @Override
    public boolean isSameShop(String sourceShopId, ShopMenuModel.ShopInfo shopInfo) {
        boolean result = false;
        // Without a cart controller the shop is reported as different.
        if (cartController != null) {
            result = cartController.refreshFootBar(sourceShopId, shopInfo);
        }
        return result;
    }

    @Override
    public void setEnabled(boolean enabled) {
        if (shopCarWidget != null) {
            shopCarWidget.dismissDishList();
        }
    }

    @Override
    public View getScrollView() {
        // Falls back to the content list until a touch listener records another anchor.
        if (anchorView == null) {
            anchorView = contentListView;
        }
        return anchorView;
    }

    @Override
    public boolean onScroll(float ratio) {
        // Returning false leaves every scroll ratio to the caller.
        return false;
    }

    /**
     * Each start overload puts the shop id and its other values into intent extras for
     * StarBucksShopMenuActivity, which reads them by these exact keys.
     */
    public static void start(Context context, String shopId) {
        Intent intent = new Intent();
        intent.putExtra("shop_id", shopId);
        intent.setClass(context, StarBucksShopMenuActivity.class);
        context.startActivity(intent);
    }

    public static void start(Context context, String shopId, String categoryId, String itemId) {
        Intent intent = new Intent();
        intent.putExtra("shop_id", shopId);
        intent.putExtra("category_id", categoryId);
        intent.putExtra("dish_id", itemId);
        intent.setClass(context, StarBucksShopMenuActivity.class);
        context.startActivity(intent);
    }

    public static void start(Context context, String shopId, String categoryFlag, String shopName, boolean distribution) {
        Intent intent = new Intent();
        intent.putExtra("shop_id", shopId);
        intent.putExtra("bd_express", distribution);
        intent.putExtra("category_flag", categoryFlag);
        intent.putExtra("shop_name", shopName);
        intent.setClass(context, StarBucksShopMenuActivity.class);
        context.startActivity(intent);

    }


    public static void start(Context context, String shopId, String categoryId, String itemId, String shopName, boolean addToCart) {
        Intent intent = new Intent();
        intent.putExtra("shop_id", shopId);
        intent.putExtra("shop_name", shopName);
        intent.putExtra("category_id", categoryId);
        intent.putExtra("dish_id", itemId);
        intent.putExtra("add_2_shopcart", addToCart);
        intent.setClass(context, StarBucksShopMenuActivity.class);
        context.startActivity(intent);

    }

    public static void start(Context context, String shopId, String categoryId, String dishId, String shopName, boolean addToCart, String dishActivityId,
                             String gameInstId, String secondDegreeIds, String showBottom) {
        Intent intent = new Intent();
        intent.putExtra("shop_id", shopId);
        intent.putExtra("category_id", categoryId);
        intent.putExtra("dish_id", dishId);
        // The dish id is stored under both the single-dish key and the multi-dish key.
        intent.putExtra("multi_dish_id", dishId);
        intent.putExtra("dish_activity_id", dishActivityId);
        intent.putExtra("add_2_shopcart", addToCart);
        intent.putExtra("game_id", gameInstId);
        intent.putExtra("from_zhinan_dish_ids", secondDegreeIds);
        intent.putExtra("jianshencanorder", showBottom);
        intent.setClass(context, StarBucksShopMenuActivity.class);
        // A context that is not an Activity has no task to start into, so Android requires the
        // new-task flag here.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);

    }

    public static void start(Context context, String shopId, String categoryId, String dishId, String dishActivityId) {
        Intent intent = new Intent();
        intent.putExtra("shop_id", shopId);
        intent.putExtra("category_id", categoryId);
        intent.putExtra("dish_id", dishId);
        intent.putExtra("dish_activity_id", dishActivityId);
        // This overload always asks the menu to add the dish to the cart on open.
        intent.putExtra("add_2_shopcart", true);
        intent.setClass(context, StarBucksShopMenuActivity.class);
        context.startActivity(intent);
    }

    public static void startOrderAgain(Context context, String shopId, String orderId, String shopName, boolean distribution) {
        Intent intent = new Intent();
        intent.putExtra("shop_id", shopId);
        intent.putExtra("order_id", orderId);
        intent.putExtra("bd_express", distribution);
        intent.putExtra("shop_name", shopName);
        intent.putExtra("order_agin", true);
        intent.setClass(context, StarBucksShopMenuActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    AbsListView.OnScrollListener contentScrollListener = new AbsListView.OnScrollListener() {
        // Remembers that the header was showing at the top, so that leaving the top reselects the
        // first category once.
        private View pinnedView;

        @Override
        public void onScrollStateChanged(AbsListView absListView, int i) {
            switch (i) {
                // Touch drags and flings send the alpha event and dim the cart's CouYiCou view;
                // coming to rest reverses both and writes the position back to the presenter.
                case AbsListView.OnScrollListener.SCROLL_STATE_FLING:// 2
                    EventBus.getDefault().post(new MessageEvent("", MessageEvent.Type.ACTIVITY_ALPHA));
                    setCartDimmed(true);
                    break;
                case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                    EventBus.getDefault().post(new MessageEvent("", MessageEvent.Type.ACTIVITY_NORMAL));
                    setCartDimmed(false);
                    updateCurrentPosition();
                    break;
                case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:// 1
                    EventBus.getDefault().post(new MessageEvent("", MessageEvent.Type.ACTIVITY_ALPHA));
                    setCartDimmed(true);
                    break;
                default:
                    EventBus.getDefault().post(new MessageEvent("", MessageEvent.Type.ACTIVITY_NORMAL));
            }

        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // only follow scrolling that a touch on the content list started
            if (!(ignoreScroll && (anchorView == contentListView || !ignoreScroll))) {
                return;
            }

            // The margin is updated on every followed scroll so the category list tracks the
            // header as it slides away.
            updateTypeListMargin();
            int pos = 0;
            if (firstVisibleItem == 0) {
                View child = contentListView.getChildAt(0);
                // At position 0, anything other than the header as the first child leaves the
                // selection alone.
                if (child == null || child != contentHeader) {
                    return;
                }

                // While the header is visible no category is highlighted (-1); a hidden header
                // means the list starts at the first category.
                if (View.VISIBLE == contentHeader.getVisibility()) {
                    typeAdapter.setSelectPos(-1);
                    typeListView.setSelection(-1);
                } else {
                    typeAdapter.setSelectPos(0);
                    typeListView.setSelection(0);
                }

                if (grpSelectEnabled) {
                    clearGroupSelection();
                    typeAdapter.getData().get(0).GrpSelected = true;

                    contentListView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            contentAdapter.notifyDataSetChanged();
                        }
                    }, VALUE_INT_100);
                }
                pinnedView = contentHeader;

                return;
            }

            // First scroll past the header after it was shown: select category 0 and refresh
            // counts once, then clear the marker.
            if (pinnedView == contentHeader) {
                typeAdapter.setSelectPos(0);
                typeListView.setSelection(0);
                ((StarbucksShopMenuPresenter) presenter).refreshDishCount();
                pinnedView = null;
            }

            // Nothing to map while there are no groups or no visible rows.
            if (contentAdapter == null || contentAdapter.getGroupCount() <= 0 || visibleItemCount <= 0) {
                return;
            }


            if (view.getLastVisiblePosition() == view.getCount() - 1) {
            }

            try {
                // The first visible flat row is turned into its group; a negative group becomes 0,
                // and a lookup exception leaves pos at 0.
                long packedPosition = contentListView.getExpandableListPosition(firstVisibleItem);
                pos = ExpandableListView.getPackedPositionGroup(packedPosition);
                if (pos < 0) {
                    pos = 0;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (selectedPos != pos) {
                selectedPos = pos;
                if (typeAdapter != null && typeAdapter.getData().size() > 0) {
                    // When the new group is at or past the last visible category row, the list
                    // first moves 100 pixels over 50 ms; at or before the first visible row it
                    // moves one pixel up. smoothScrollToPosition then brings the row into view,
                    // counting header rows.
                    if (selectedPos >= typeListView.getLastVisiblePosition()) {
                        typeListView.smoothScrollBy(VALUE_100, VALUE_50);
                    } else if (selectedPos <= typeListView.getFirstVisiblePosition()) {
                        typeListView.smoothScrollBy(-1, 1);
                    }
                    typeListView.smoothScrollToPosition(selectedPos + typeListView.getHeaderViewsCount());
                    typeAdapter.setSelectPos(selectedPos);
                }
                try {
                    if (grpSelectEnabled) {
                        clearGroupSelection();
                        typeAdapter.getData().get(selectedPos).GrpSelected = true;
                        contentAdapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }
    };

    /**
     * Scrolls the content list by headerHeight in the negative direction with no animation time,
     * after clearing ignoreScroll so the move is not followed. It returns early once detached or
     * before the list exists; onDestroy removes any pending run.
     */
    Runnable scrollRunnable = new Runnable() {
        @Override
        public void run() {
            if (getActivity() == null || contentListView == null) {
                return;
            }
            ignoreScroll = false;
            contentListView.smoothScrollBy(-headerHeight, 0);
        }
    };

    View.OnTouchListener contentTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            // Only a move gesture marks the content list as the anchor; a plain tap leaves the
            // current anchor in place.
            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_MOVE:
                    ignoreScroll = true;
                    anchorView = contentListView;
                    break;
            }
            // Returning false lets the list handle the touch as usual.
            return false;
        }
    };


    AbsListView.OnScrollListener typeScrollListener = new AbsListView.OnScrollListener() {

        // The category list only sends the alpha and normal events; unlike the content list, it
        // does not dim the cart or write positions back.
        @Override
        public void onScrollStateChanged(AbsListView absListView, int i) {
            switch (i) {
                case AbsListView.OnScrollListener.SCROLL_STATE_FLING:// 2
                    EventBus.getDefault().post(new MessageEvent("", MessageEvent.Type.ACTIVITY_ALPHA));
                    break;
                case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                    EventBus.getDefault().post(new MessageEvent("", MessageEvent.Type.ACTIVITY_NORMAL));
                    break;
                case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:// 1
                    EventBus.getDefault().post(new MessageEvent("", MessageEvent.Type.ACTIVITY_ALPHA));
                    break;
                default:
                    EventBus.getDefault().post(new MessageEvent("", MessageEvent.Type.ACTIVITY_NORMAL));
                    break;
            }
        }

        @Override
        public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        }
    };

    View.OnTouchListener typeTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            // Touching the category list makes it the anchor, so content scrolling caused
            // meanwhile does not move the category selection; lifting or cancelling hands the
            // anchor back to the content list.
            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_MOVE:
                    ignoreScroll = true;
                    anchorView = typeListView;
                    break;
                case MotionEvent.ACTION_DOWN:
                    anchorView = typeListView;
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    anchorView = contentListView;
                    break;
            }

            return false;
        }
    };


    AdapterView.OnItemClickListener typeItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Sends a click event, then a stats event with the shop id and category title; a JSON
            // error skips only the stats.
            Utils.onEvent(typeListView.getContext(), "ShopMenuCategory", "itemClick");
            try {
                ShopMenuModel.TakeoutMenu group = (ShopMenuModel.TakeoutMenu) parent.getItemAtPosition(position);

                JSONObject jsonObj = new JSONObject();
                JSONObject commonValueJsonObj = new JSONObject();
                commonValueJsonObj.put("shop_id", ((StarbucksShopMenuPresenter) presenter).getShopId());
                commonValueJsonObj.put("title", group.getCatalog());
                commonValueJsonObj.put("shuttering", "normal");
                jsonObj.put("common", commonValueJsonObj);
                StatReporter2.sendEvent("shopmenupage.catalogc", getLastReference(), "click", jsonObj.toString());

            } catch (JSONException e) {
            }
            // The row position includes the list's header rows, so they are subtracted to get the
            // category index.
            typeAdapter.setSelectPos(position - typeListView.getHeaderViewsCount());

            // Clearing the anchor blocks the content scroll listener, so the jump below cannot
            // move the selection away from the clicked category. The fling is stopped first so the
            // jump is not overridden.
            anchorView = null;
            Utils.stopListScroll(contentListView);

            clearGroupSelection();
            selectedPos = position - typeListView.getHeaderViewsCount();
            contentListView.setSelectedGroup(selectedPos);
            if (grpSelectEnabled) {
                typeAdapter.getData().get(selectedPos).GrpSelected = true;
                contentListView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        contentAdapter.notifyDataSetChanged();
                    }
                }, VALUE_INT_100);
            }

            ((StarbucksShopMenuPresenter) presenter).refreshDishCount();

            StarbucksShopMenuPresenter menuPresenter = (StarbucksShopMenuPresenter) presenter;
            // After the jump the presenter points at the first dish of the clicked category, and
            // flatItemIndex becomes that category's item offset.
            menuPresenter.categoryIndex = typeAdapter.getSelectPos();
            menuPresenter.itemIndex = 0;
            menuPresenter.flatItemIndex = menuPresenter.getItemOffset(menuPresenter.categoryIndex);
        }
    };

    RecyclerView.OnScrollListener multiColumnScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView view, int scrollState) {
            // Dragging and settling send the alpha event; at rest the normal event is sent and the
            // category label shows unless the grid is at its top.
            switch (scrollState) {
                case RecyclerView.SCROLL_STATE_SETTLING:// 2
                case RecyclerView.SCROLL_STATE_DRAGGING:// 1
                    EventBus.getDefault().post(new MessageEvent("", MessageEvent.Type.ACTIVITY_ALPHA));
                    break;
                case RecyclerView.SCROLL_STATE_IDLE:
                    EventBus.getDefault().post(new MessageEvent("", MessageEvent.Type.ACTIVITY_NORMAL));
                    toggleCategoryView(!isAtTop(view));
                    break;
                default:
                    EventBus.getDefault().post(new MessageEvent("", MessageEvent.Type.ACTIVITY_NORMAL));
                    break;
            }
        }

        @Override
        public void onScrolled(RecyclerView view, int dx, int dy) {
            // Only scrolling that follows a drag on one of the lists updates the label while
            // moving.
            if (!ignoreScroll) {
                return;
            }
            toggleCategoryView(!isAtTop(view));
        }
    };


    View.OnTouchListener multiColumnTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_MOVE:
                    // A drag on the grid makes it the anchor, which blocks the content list's
                    // scroll listener.
                    ignoreScroll = true;
                    anchorView = multiColumnList;
                    break;
            }
            return false;
        }
    };


    StarbucksShopMenuContentHeader.OnContentHeaderListener headerListener = new StarbucksShopMenuContentHeader.OnContentHeaderListener() {
        // Mirrors the header check in the content scroll listener: a visible header clears the
        // category highlight, and a hidden one selects the first category and scrolls the category
        // list to it.
        @Override
        public void onHeaderVisibilityChanged(boolean isVisible) {
            if (isVisible) {
                typeAdapter.setSelectPos(-1);
            } else {
                typeAdapter.setSelectPos(0);
                typeListView.setSelection(0);
            }
        }
    };

}
