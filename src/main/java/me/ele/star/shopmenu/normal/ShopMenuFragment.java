/*
 * Shows one shop's menu in one of two layouts and keeps the cart, the category list and the scroll
 * position in step between them. In the first layout a left category ListView sits beside an
 * expandable dish list with a topic header. In the second a two-column staggered grid has a
 * floating category label. ShopMenuNormalPresenter2 loads the data and calls back through the
 * ShopMenuNormalView2 methods, and cart changes arrive through the ShopCarManager2 listener and
 * the ShopCarWidget callbacks. The fields selectedView and autoScroll decide which list drives
 * category syncing, and the presenter's categoryIndex2, itemIndex and flatIndex carry the position
 * across a layout switch. The host must supply the scrollable layout, cart widget and countdown
 * view through their setters.
 */
package me.ele.star.shopmenu.normal;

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
import android.widget.Toast;

import com.rallavik.bumblebee.RouteBuilder;

import de.greenrobot.event.EventBus;

import app.network.RecommendStats;

import java.util.ArrayList;
import java.util.List;

import me.ele.star.comuilib.widget.CommonDialog;
import me.ele.star.comuilib.widget.CustomToast;
import me.ele.star.comuilib.widget.SpanTextBuilder;
import me.ele.star.shopmenu.ShopMenuResources;
import me.ele.star.shopmenu.base.ShopMenuBaseFragment;
import me.ele.star.shopmenu.model.ShopMenuContentItemModel;
import me.ele.star.shopmenu.model.ShopMenuModel;
import me.ele.star.shopmenu.normal.adapter.HeaderFooterAdapter;
import me.ele.star.shopmenu.normal.adapter.ShopMenuCategoryAdapter;
import me.ele.star.shopmenu.normal.adapter.ShopMenuContentAdapter;
import me.ele.star.shopmenu.normal.adapter.ShopMenuItemAdapter;
import me.ele.star.shopmenu.shopcar.ShopCarFootPresenter;
import me.ele.star.shopmenu.shopcar.ShopCarManager2;
import me.ele.star.shopmenu.widget.GuidePopup;
import me.ele.star.shopmenu.widget.PinterListCategoryLinear;
import me.ele.star.shopmenu.widget.ShopCarWidget;
import me.ele.star.shopmenu.widget.ShopMenuContentHeader;
import me.ele.star.shopmenu.widget.ShopRecommendWidget;
import me.ele.star.shopmenu.widget.SpecialTipWidget;
import me.ele.star.shopmenu.widget.WMScrollableLayout;
import me.ele.star.waimaihostutils.event.MessageEvent;
import me.ele.star.waimaihostutils.stat.DATraceManager;
import me.ele.star.waimaihostutils.stat.PageNameManager;
import me.ele.star.waimaihostutils.stat.StatReporter2;
import me.ele.star.waimaihostutils.utils.NumberUtils;
import me.ele.star.waimaihostutils.utils.Utils;
import com.baidu.lbs.waimai.widget.FloatingGroupExpandableListView;
import me.ele.star.waimaihostutils.widget.ImageDialogBuilder;
import me.ele.star.waimaihostutils.widget.ShopMenuCountDownView;
import com.baidu.lbs.waimai.widget.WrapperExpandableListAdapter;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 外卖店内点餐主界面
 */
public class ShopMenuFragment extends ShopMenuBaseFragment implements ShopMenuNormalView2, ShopCarWidget
        .CartActionListener {


    /**
     * Group index last pushed from the dish list to the category list. It starts at -1 so the
     * first real scroll always syncs, and a category tap sets it so the following scroll does not
     * sync the same group again.
     */
    private int selectedPos = -1;

    private ListView categoryList; // 左侧商品分类列表
    private ShopMenuCategoryAdapter categoryAdapter;

    private FloatingGroupExpandableListView contentList; // 右侧商品详情列表
    private ShopMenuContentAdapter contentAdapter;
    private WrapperExpandableListAdapter contentWrapperAdapter;
    private ShopMenuContentHeader contentHeader; // 右侧商品详情列表头部界面

    private RecyclerView multiColumnList;
    private ShopMenuItemAdapter multiColumnDataAdapter;
    private HeaderFooterAdapter multiColumnAdapter;

    private PinterListCategoryLinear categoryHeader; // 多列显示悬停标签


    private View menuContainer; // 整个点餐界面

    private WMScrollableLayout scrollableLayout; // 头部滚动控件

    private ShopCarWidget shopCarWidget; // 购物车

    private ShopMenuCountDownView countDownView; // 门店状态倒计时

    private ShopRecommendWidget shopInfoPopup;


    // 页面异常提示界面
    private FrameLayout tipContainer;
    private ImageView tipIcon;
    private TextView tipText;
    private Button tipButton;


    /**
     * Default distance in pixels, 40 dp passed through Utils.dip2px in onCreate.
     * scrollToChildPosition uses it as the top offset when given 0, and scrollRunnable scrolls
     * back by it.
     */
    private int scrollOffset;

    // 商品列表
    private ArrayList<ShopMenuContentItemModel> allItems;

    // 切换动画
    private boolean catalogAnimating;

    // 外卖头部滑动
    private boolean scrollEnabled;

    /**
     * While false, the dish list's scroll listener ignores scroll events. Programmatic jumps set
     * it false so they do not re-drive the category selection, and a finger move on any of the
     * three lists sets it true again.
     */
    private boolean autoScroll = true;

    /**
     * Taken from the cart widget in setShopCarWidget and null until then; isSameShop returns false
     * while it is null.
     */
    public ShopCarFootPresenter shopCartHelper;

    /**
     * The list the user is currently driving: categoryList, contentList, multiColumnList, or null
     * just after a category tap. The dish scroll listener only syncs while it is contentList, and
     * getScrollView hands it to the host, with contentList as the fallback for null.
     */
    private View selectedView;

    /**
     * Gates every GrpSelected marking on the category data. While it is false, clearGroupSelection
     * and each guarded marking branch do nothing.
     */
    private boolean groupSelectionEnabled = false;


    @Override
    public String getCurrentReference() {
        // The same page name is what getShopId returns further down.
        return PageNameManager.toPageName("shopmenufragment");
    }

    @Override
    public ShopMenuNormalPresenter2 createPresenter() {
        return new ShopMenuNormalPresenter2();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Computed here rather than in onCreateView, so the value exists before any view or
        // presenter callback can scroll.
        scrollOffset = Utils.dip2px(getActivity(), 40);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getActivity().getWindow().getDecorView().setBackground(null);
        // Inflated with a null parent, so the root's layout_ attributes are not resolved against
        // the container.
        View view = inflater.inflate(ShopMenuResources.LayoutRes2.activity_shop_menu, null);
        // Views must exist before bindListeners attaches listeners to them, hence this order.
        initViews(view);
        bindListeners();
        return view;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // onActivityCreated runs after onCreateView, so every view initViews created is in place
        // before the presenter reads its parameters and starts calling back.
        super.onActivityCreated(savedInstanceState);
        ((ShopMenuNormalPresenter2) presenter).initParams();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Mirrors the presenter's layout mode into the cart manager: "0" for the category/dish
        // list layout, "1" for the grid, matching what switchListMode sets when an animation ends.
        if (((ShopMenuNormalPresenter2) presenter).updateShopOpenStatus() == 0) {
            ShopCarManager2.getInstance().setModeCode("0");
        } else {
            ShopCarManager2.getInstance().setModeCode("1");
        }
        // Registered on every resume, so this page takes the listener back after another page
        // replaced it.
        ShopCarManager2.getInstance().setListener(shopCarListener);

        // Both adapters are redrawn so counts that changed in shared cart state while the page was
        // away show correctly again.
        if (multiColumnAdapter != null) {
            multiColumnAdapter.notifyDataSetChanged();
        }
        if (categoryAdapter != null) {
            categoryAdapter.notifyDataSetChanged();
        }
        ((ShopMenuNormalPresenter2) presenter).showShopInfo();
        // The topic header is resumed only while shown, matching the pauseTopic call in onPause.
        if (contentHeader != null && contentHeader.getVisibility() == View.VISIBLE) {
            contentHeader.resumeTopic();
        }

        // Drops the trace entries recorded at this page's level in the trace manager.
        DATraceManager.getInstance().removeTraceItemsByLevel(DATraceManager.PageCodeAndLevel.SHOPMENU_PAGE.mLevel);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The grid adapter's EventBus registration is ended together with the view hierarchy that
        // owns it.
        if (multiColumnDataAdapter != null) {
            multiColumnDataAdapter.unregisterEventBus();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (contentHeader != null && contentHeader.getVisibility() == View.VISIBLE) {
            contentHeader.pauseTopic();
        }


        //数据统计
        RecommendStats.getInstance().getExposure().flushAsync();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the default group and child the adapter would otherwise highlight, using -1 for
        // none.
        if (contentAdapter != null) {
            contentAdapter.setSelectedDefaultGroupPosition(-1);
            contentAdapter.setSelectedDefaultChildPosition(-1);
        }
        ((ShopMenuNormalPresenter2) presenter).cancelLoad();
        ((ShopMenuNormalPresenter2) presenter).releaseShopCar();
        // A page beneath that sets a cart listener does so when it resumes, before this one is
        // destroyed, so the manager's listener is cleared only while it is still this page's.
        if (ShopCarManager2.getInstance().getListener() == shopCarListener) {
            ShopCarManager2.getInstance().clearListener();
        }
        // Removes any queued scrollRunnable from the dish list's message queue so it cannot run
        // after teardown.
        contentList.removeCallbacks(scrollRunnable);

        // 退出时清空分享缓存
        clearShareCache();
    }

    private void clearShareCache() {
        // Sends the "share_clear_cache" action to the "share" route through RouteBuilder.
        RouteBuilder.create("share").context(getContext()).action("share_clear_cache").build().call();
    }

    private void initViews(View rootView) {

        menuContainer = $(rootView, ShopMenuResources.IdRes2.waimai_shopmenu_container);
        categoryList = (ListView) $(rootView, ShopMenuResources.IdRes2.waimai_shopmenu_type_list);
        categoryAdapter = new ShopMenuCategoryAdapter(getActivity());
        categoryList.setAdapter(categoryAdapter);
        categoryList.setItemsCanFocus(false);
        // Kept invisible until showCategoryList makes it visible and sets its top margin.
        categoryList.setVisibility(View.INVISIBLE);

        contentList = (FloatingGroupExpandableListView) $(rootView, ShopMenuResources.IdRes2
                .waimai_shopmenu_content_list);
        // The content list leads until a touch or a category tap says otherwise, so its first
        // layout already places and shows the category list.
        selectedView = contentList;
        // No expand/collapse arrows; groups stay expanded because group clicks are consumed in
        // bindListeners.
        contentList.setGroupIndicator(null);
        // Keeps the current group's header row pinned at the top while its children scroll.
        contentList.setFloatingGroupEnabled(true);
        // The adapter is given the screen width in pixels.
        contentAdapter = new ShopMenuContentAdapter(getActivity(), getResources().getDisplayMetrics().widthPixels);
        // The list talks to this wrapper, so showCategories reads the group count from the wrapper
        // rather than from contentAdapter.
        contentWrapperAdapter = new WrapperExpandableListAdapter(contentAdapter);
        contentHeader = new ShopMenuContentHeader(getActivity());
        // The header is added before setAdapter, which older ListView versions require.
        contentList.addHeaderView(contentHeader);
        contentList.setAdapter(contentWrapperAdapter);

        multiColumnList = (RecyclerView) $(rootView, ShopMenuResources.IdRes2.waimai_shopmenu_multicolumn_list);
        // Two spans laid out vertically; syncScrollPosition and isListAtTop each read one
        // first-visible position per span.
        StaggeredGridLayoutManager lm = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        multiColumnList.setLayoutManager(lm);
        multiColumnDataAdapter = new ShopMenuItemAdapter(getActivity());
        // The grid's adapter is this header/footer wrapper, so refreshes are sent to
        // multiColumnAdapter rather than to the data adapter.
        multiColumnAdapter = new HeaderFooterAdapter(multiColumnDataAdapter, getActivity());
        multiColumnList.setAdapter(multiColumnAdapter);
        categoryHeader = (PinterListCategoryLinear) $(rootView, ShopMenuResources.IdRes2
                .waimai_shopmenu_multicolumn_category);

        tipContainer = (FrameLayout) $(rootView, ShopMenuResources.IdRes2.waimai_showtip_container);
        tipIcon = (ImageView) $(rootView, ShopMenuResources.IdRes2.waimai_showtip_icon);
        tipText = (TextView) $(rootView, ShopMenuResources.IdRes2.waimai_showtip_text);
        tipButton = (Button) $(rootView, ShopMenuResources.IdRes2.waimai_showtip_button);
        tipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry: the error panel is hidden first, then the presenter loads again; a second
                // failure shows it again through setTabIndex.
                tipContainer.setVisibility(View.GONE);
                ((ShopMenuNormalPresenter2) presenter).loadData();
            }
        });
    }

    private void bindListeners() {
        //左侧分类列表滚动监听器
        categoryList.setOnScrollListener(categoryScrollListener);
        //左侧分类列表触摸监听器
        categoryList.setOnTouchListener(categoryTouchListener);
        categoryList.setOnItemClickListener(categoryClickListener);

        //右侧详细列表滚动监听器
        contentList.setOnScrollListener(contentScrollListener);
        // Returning true consumes every group click, so no group can be collapsed after
        // showCategories expands them all.
        contentList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                return true;
            }
        });

        // 右侧商品列表触摸监听器
        contentList.setOnTouchListener(contentTouchListener);
        multiColumnList.setOnScrollListener(multiColumnScrollListener);
        multiColumnList.setOnTouchListener(multiColumnTouchListener);

        contentHeader.setOnContentHeaderListener(headerListener);
    }

    /**
     * Installed on ShopCarManager2 in onResume and removed in onDestroy only if it is still the
     * manager's listener. On any cart change it redraws the cart state and posts
     * PROCESS_BUY_NUMBER on the default EventBus.
     */
    private ShopCarManager2.ShopCarListener shopCarListener = new ShopCarManager2.ShopCarListener() {
        @Override
        public void onCartChanged() {
            refreshShopCarState();
            EventBus.getDefault().post(new MessageEvent("", MessageEvent.Type.PROCESS_BUY_NUMBER));
        }

        @Override
        public void onAddAnimation(View view, int position) {
            // A null view turns the add into a no-animation add; either way scrolling is marked as
            // allowed afterwards.
            playAddAnimation(view != null, view, position);
            scrollEnabled = true;
        }

        @Override
        public void onMinusAnimation(View view, int position) {
            // Passing false makes playAddAnimation do nothing, so removals never animate.
            playAddAnimation(false, view, position);
        }
    };

    // 列表头部显示状态监听
    private ShopMenuContentHeader.OnContentHeaderListener headerListener = new ShopMenuContentHeader
            .OnContentHeaderListener() {
        @Override
        public void onVisibilityChanged(boolean isVisible) {
            // With the topic header on screen no category is highlighted (-1); once it is hidden
            // the first category is highlighted and scrolled into view.
            if (isVisible) {
                categoryAdapter.setSelectPos(-1);
            } else {
                categoryAdapter.setSelectPos(0);
                categoryList.setSelection(0);
            }
        }
    };

    // 列表滚动控件
    public void setScrollableLayout(WMScrollableLayout scrollableLayout) {
        this.scrollableLayout = scrollableLayout;
    }

    // 更改购物车视图
    public void setShopCarWidget(ShopCarWidget shopCarWidget) {
        this.shopCarWidget = shopCarWidget;
        // The widget must be non-null; the fragment registers itself as the widget's
        // CartActionListener, which delivers onSubmitOrder, shouldShowDishList and the open/close
        // callbacks.
        this.shopCarWidget.setShopCarWidgetInterface(this);
        shopCartHelper = this.shopCarWidget.getShopCarPresenter();
    }

    public void setCountDownView(ShopMenuCountDownView countDownView) {
        this.countDownView = countDownView;
        // A finished countdown reloads the menu through the presenter, so the shop's new state is
        // fetched.
        this.countDownView.setOnCountDownListener(new ShopMenuCountDownView.CountDownListener() {
            @Override
            public void onCountDownFinished() {
                ((ShopMenuNormalPresenter2) presenter).loadData();
            }
        });
    }

    /**
     * 保存购物车
     */
    public void saveShopCart() {
        if (presenter != null) {
            ((ShopMenuNormalPresenter2) presenter).saveShopMenu();
        }
    }

    /**
     * 清空购物车
     */
    public void clearShopCart() {
        if (presenter != null) {
            // Clears the stored cart for the presenter's shop id; nothing happens without a
            // presenter.
            ShopCarManager2.getInstance().clearCart(getActivity(), ((ShopMenuNormalPresenter2) presenter).getShopId());
        }
    }

    /**
     * 返回是否允许滑动
     */
    public boolean isScrollEnabled() {
        return scrollEnabled;
    }

    public void scrollToCategory(String shopId) {
        ((ShopMenuNormalPresenter2) presenter).scrollToCategory(shopId);
    }

    // 整个页面滚动到顶部
    public void scrollToTop() {
        if (scrollableLayout != null) {
            // Scrolls the host layout back to its origin, so the header above the menu is fully
            // shown again.
            scrollableLayout.scrollTo(0, 0);
        }
    }

    /**
     * Colours the first occurrence of keyword red. With text "您还有主食必选分类没有选择" and keyword "主食",
     * indexOf gives 3 and the span covers [3, 5). SPAN_EXCLUSIVE_INCLUSIVE makes text inserted at
     * the span's end take the colour.
     */
    private SpannableStringBuilder highlightText(String text, String keyword) {
        int index = text.indexOf(keyword);
        int[] indexArray = new int[]{index,};

        SpannableStringBuilder spannable = new SpannableStringBuilder(text);
        spannable.setSpan(new ForegroundColorSpan(Color.RED),
                indexArray[0],
                indexArray[0] + keyword.length(),
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        return spannable;
    }

    /**
     * Builds a one-button dialog whose dismissal, by the button or otherwise, finishes the
     * activity; any exception while building or showing it is printed and swallowed.
     */
    private void showInfoDialog(String message) {

        Bundle args = CommonDialog.createArguments();
        args.putString("infoText", message);
        args.putString("rightText", "确认");

        try {
            final CommonDialog infoDialog = new CommonDialog(getActivity(), args);
            infoDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // Skips finishing when the fragment is detached or the activity is already
                    // finishing.
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        Utils.finishActivity(getActivity());
                    }
                }
            });

            infoDialog.setButtonClickListeners(null, new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    infoDialog.dismiss();
                }
            });

            // Shown only on a live activity, since a dialog on a finishing activity's window can
            // fail to attach.
            if (getActivity() != null && !(getActivity().isFinishing())) {
                infoDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Converts group and child into a packed position, then into a flat list position that already
     * counts the header view, and places that row offset pixels from the top. A failed conversion
     * leaves the flat position 0, the list's first row. An offset of 0 means the default: 0 gives
     * scrollOffset, while 120 places the row 120 px down. autoScroll is cleared so the jump does
     * not re-drive the category list.
     */
    private void scrollToChildPosition(int groupPosition, int childPosition, int offset) {

        long packedPosition = ExpandableListView.getPackedPositionForChild(groupPosition, childPosition);
        int flatPosition = 0;
        try {
            flatPosition = contentList.getFlatListPosition(packedPosition);
        } catch (Exception e) {
            e.printStackTrace();
        }
        autoScroll = false;
        int scrollOff = offset == 0 ? scrollOffset : offset;
        contentList.setSelectionFromTop(flatPosition, scrollOff);
    }


    /**
     * 列表滚动开始和停止时通知购物车
     */
    private void setShopCarScrolling(boolean scrolling) {
        // Acts only while the CouYiCou panel is showing: dimmed while a list scrolls, restored
        // when it stops.
        if (shopCarWidget != null && shopCarWidget.isCouYiCouShowing()) {
            if (scrolling) {
                shopCarWidget.dimCouYiCou();
            } else {
                shopCarWidget.restoreCouYiCou();
            }
        }
    }


    /**
     * Selection is stored in the adapter by setSelectPos; this redraw makes the highlight visible.
     */
    private void refreshCategorySelection() {
        if (categoryAdapter != null) {
            categoryAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Redraws the dish lists after the cart's counts changed.
     */
    @Override
    public void refreshList() {
        if (contentAdapter != null) {
            contentAdapter.notifyDataSetChanged();
        }
        if (multiColumnAdapter != null) {
            multiColumnAdapter.notifyDataSetChanged();
        }
        if (contentHeader != null) {
            contentHeader.updateTopicDishItems();
        }
    }

    /**
     * Keeps the category list's top edge at the bottom of the topic header while that header is
     * visible and is the dish list's first child. With a header 300 px tall and top -120, the
     * offset is 180, so the categories start where the header's visible part ends. A header
     * scrolled fully off (top -300, offset 0), an unmeasured header (height 0) or any other first
     * child gives margin 0.
     */
    public void updateCategoryListTop() {
        if (contentHeader.getVisibility() == View.VISIBLE && contentList.getChildAt(0) == contentHeader) {
            int height = contentHeader.getMeasuredHeight();
            int offset = contentHeader.getTop() + height;
            if (height > 0 && offset > 0) {
                showCategoryList(offset);
            } else {
                showCategoryList(0);
            }
        } else {
            showCategoryList(0);
        }
    }

    /**
     * 显示商品分类列表
     */
    private void showCategoryList(int offset) {
        // The cast requires the category list's parent to be a RelativeLayout.
        categoryList.setVisibility(View.VISIBLE);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) categoryList.getLayoutParams();
        lp.topMargin = offset;
        categoryList.setLayoutParams(lp);
    }

    /**
     * Order: the presenter refreshes the shop info, the cart widget resyncs its items, the
     * presenter recounts dish quantities, and finally the category rows redraw.
     */
    public void refreshShopCarState() {
        ((ShopMenuNormalPresenter2) presenter).showShopInfo();
        if (shopCarWidget != null) {
            shopCarWidget.syncCartItems();
        }
        ((ShopMenuNormalPresenter2) presenter).refreshDishCount();
        if (categoryAdapter != null) {
            categoryAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Only an add with a target view animates: the target's window position is the start, the cart
     * container's window position is the end, and the cart widget runs the animation between them.
     * Without a cart widget nothing animates.
     */
    public void playAddAnimation(boolean isAddAction, View targetView, int itemPos) {

        if (isAddAction == true) {
            int[] start = new int[2];
            // Callers pass true only together with a non-null view, as onAddAnimation does.
            targetView.getLocationInWindow(start);
            int[] end = new int[2];
            if (shopCarWidget != null) {
                shopCarWidget.getCartContainer().getLocationInWindow(end);
                shopCarWidget.setAnim(getActivity(), start, end);
            }

        }
    }

    /**
     * Posts ACTIVITY_ALPHA on the default EventBus while the category list is dragged or flung,
     * and ACTIVITY_NORMAL when it is idle or in any other state.
     */
    private AbsListView.OnScrollListener categoryScrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        }

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            switch (scrollState) {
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
    };

    /**
     * Marks the category list as the driving view on down and move, a move also re-enabling
     * autoScroll; up or cancel hands control back to the dish list. Returning false leaves the
     * touch to the list's own handling.
     */
    private View.OnTouchListener categoryTouchListener = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {

            switch (event.getAction()) {
                case MotionEvent.ACTION_MOVE:
                    autoScroll = true;
                    selectedView = categoryList;
                    break;
                case MotionEvent.ACTION_DOWN:
                    selectedView = categoryList;
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    selectedView = contentList;
                    break;
            }
            return false;
        }
    };

    /**
     * 右侧详细信息列表滚动监听器
     */
    private AbsListView.OnScrollListener contentScrollListener = new AbsListView.OnScrollListener() {

        // 记录上次位于顶部的头部视图
        private View lastHeaderView;

        // Syncs the category list to the dish list during user scrolling. While the first row, the
        // topic header, is on screen, the highlight depends on the header's visibility. Once the
        // header is gone, the first visible flat row is mapped to its group, and that group is
        // highlighted and scrolled into view in the category list. Every scroll step also moves
        // the category list's top margin.
        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // 只处理由详细列表自身触发的滚动
            if (!autoScroll || (selectedView != contentList && autoScroll)) {
                // Effectively: stop when autoScroll is off or the dish list is not the driving
                // view. After a category tap selectedView is null, so syncing stays off until the
                // next touch.
                return;
            }

            // 更新分类列表位置
            ShopMenuFragment.this.updateCategoryListTop();

            // 更新左侧分类列表展示
            if (firstVisibleItem == 0) { // 如果第一项可见
                // Only the header case is handled; any other child at position 0 leaves the
                // selection as it is.
                View topChild = contentList.getChildAt(0);
                if (topChild != null && topChild == contentHeader) { // 顶部是头部视图
                    if (contentHeader.getVisibility() == View.VISIBLE) { // 顶部视图可见，左侧无选，
                        categoryAdapter.setSelectPos(-1);
                        categoryList.setSelection(-1);

                    } else { // 顶部视图不可见，左侧选中第一个分类
                        categoryAdapter.setSelectPos(0);
                        categoryList.setSelection(0);
                    }
                    if (groupSelectionEnabled) { // 刷新adapter显示顶部第一个type被选中
                        clearGroupSelection();
                        categoryAdapter.getData().get(0).GrpSelected = true;
                        // The GrpSelected change is drawn 100 ms later, after the current scroll
                        // pass.
                        contentList.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                contentAdapter.notifyDataSetChanged();
                            }
                        }, 100);

                    }
                    // Remembering the header lets the else branch detect the moment it scrolls
                    // out.
                    lastHeaderView = contentHeader;
                }
            } else {  // 第一项不可见
                // Fires once when the header leaves, selecting the first category, then forgets
                // the header until it returns.
                if (lastHeaderView == contentHeader) {// 头部滚出后选中第一个分类
                    categoryAdapter.setSelectPos(0);
                    categoryList.setSelection(0);
                    ShopMenuFragment.this.refreshCategorySelection();
                    lastHeaderView = null;
                }

                // Without groups or visible rows there is nothing to map.
                if (contentAdapter == null || contentAdapter.getGroupCount() <= 0 || visibleItemCount <= 0) {
                    return;
                }

                int bottomPosition = view.getLastVisiblePosition();
                if (bottomPosition == view.getCount() - 1) {
                }
                int groupPosition = 0;

                try {
                    // Maps the flat position to a packed expandable position and takes its group.
                    // Header rows give -1, which leaves groupPosition at 0.
                    int packedGroup = ExpandableListView.getPackedPositionGroup(contentList
                            .getExpandableListPosition(firstVisibleItem));
                    if (packedGroup >= 0) {
                        groupPosition = packedGroup;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Work is done only when the group changes, so scrolling within one group does not
                // scroll the category list again.
                if (selectedPos != groupPosition) {

                    selectedPos = groupPosition;
                    if (categoryAdapter != null && categoryAdapter.getData().size() > 0) {

                        // A nudge first: 100 px down over 50 ms when the new group is at or past
                        // the last visible category row, or 1 px up when it is at or before the
                        // first. The smooth scroll then targets the row, shifted by the header
                        // count.
                        if (selectedPos >= categoryList.getLastVisiblePosition()) {//需要向上跳动
                            categoryList.smoothScrollBy(100, 50);
                        } else if (selectedPos <= categoryList.getFirstVisiblePosition()) {
                            categoryList.smoothScrollBy(-1, 1);
                        }
                        categoryList.smoothScrollToPosition(selectedPos + categoryList.getHeaderViewsCount());
                        categoryAdapter.setSelectPos(selectedPos);
                    }
                    try {
                        if (groupSelectionEnabled) {
                            clearGroupSelection();
                            categoryAdapter.getData().get(selectedPos).GrpSelected = true;
                            contentAdapter.notifyDataSetChanged();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        // When scrolling stops, the cart panel is restored and the presenter's stored position is
        // updated from the list; dragging and flinging dim the panel.
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            switch (scrollState) {
                case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:  //滚动停止
                    EventBus.getDefault().post(new MessageEvent("", MessageEvent.Type.ACTIVITY_NORMAL));
                    setShopCarScrolling(false);
                    syncScrollPosition();
                    break;
                case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                    EventBus.getDefault().post(new MessageEvent("", MessageEvent.Type.ACTIVITY_ALPHA));
                    setShopCarScrolling(true);
                    break;
                case AbsListView.OnScrollListener.SCROLL_STATE_FLING:  //滚动做惯性滑动
                    EventBus.getDefault().post(new MessageEvent("", MessageEvent.Type.ACTIVITY_ALPHA));
                    setShopCarScrolling(true);
                    break;
                default:
                    EventBus.getDefault().post(new MessageEvent("", MessageEvent.Type.ACTIVITY_NORMAL));
                    break;
            }
        }
    };

    /**
     * Moves the dish list back by scrollOffset pixels with no animation, with autoScroll cleared
     * so the move does not re-sync the categories. It does nothing once the fragment is detached.
     */
    private Runnable scrollRunnable = new Runnable() {

        @Override
        public void run() {
            if (getActivity() == null || contentList == null) {
                return;
            }
            autoScroll = false;
            contentList.smoothScrollBy(-scrollOffset, 0);
        }
    };

    /**
     * Only a move claims the dish list as driving and re-enables autoScroll; a plain tap changes
     * neither.
     */
    private View.OnTouchListener contentTouchListener = new View.OnTouchListener() {

        //设置onTouch监听
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_MOVE:
                    autoScroll = true;
                    selectedView = contentList;
                    break;
            }
            return false;
        }
    };

    /**
     * When the grid comes to rest, its position is saved to the presenter. Each scroll step moves
     * the category list's top margin and shows the floating label unless the grid is at its top.
     */
    RecyclerView.OnScrollListener multiColumnScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            switch (newState) {
                case RecyclerView.SCROLL_STATE_IDLE: {
                    ShopMenuFragment.this.syncScrollPosition();
                }
                break;
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            ShopMenuFragment.this.updateCategoryListTop();
            //设置悬浮标签显示状态
            if (ShopMenuFragment.this.isListAtTop(recyclerView)) {
                showCategoryHeader(false);
            } else {
                ShopMenuFragment.this.showCategoryHeader(true);
            }

        }
    };

    /**
     * A move on the grid makes it the driving view and re-enables autoScroll; returning false lets
     * the grid handle the touch.
     */
    private View.OnTouchListener multiColumnTouchListener = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {

            switch (event.getAction()) {
                case MotionEvent.ACTION_MOVE:
                    autoScroll = true;
                    selectedView = multiColumnList;
                    break;
            }
            return false;
        }
    };

    /**
     * The clicked position i counts header rows, so the header count is subtracted to get the
     * group index. The stats event sends {"common": {"shop_id", "title", "shuttering": "normal"}},
     * and a JSONException skips only the stats, not the selection.
     */
    private AdapterView.OnItemClickListener categoryClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            Utils.sendStatEvent(categoryList.getContext(), "ShopMenuCategory", "itemClick");
            try {
                ShopMenuModel.TakeoutMenu category = (ShopMenuModel.TakeoutMenu) adapterView.getItemAtPosition(i);
                JSONObject extend = new JSONObject();
                JSONObject common = new JSONObject();
                common.put("shop_id", ((ShopMenuNormalPresenter2) presenter).getShopId());
                common.put("title", category.getCatalog());
                common.put("shuttering", "normal");
                extend.put("common", common);
                StatReporter2.sendEvent("shopmenupage.catalogc", getLastReference(), "click", extend.toString());
            } catch (JSONException e) {
            }

            categoryAdapter.setSelectPos(i - categoryList.getHeaderViewsCount()); //更新当前种类item的背景色

            // Clearing the driving view makes the dish scroll listener ignore the jump below, and
            // any fling is stopped first so it does not carry the list past the chosen group.
            selectedView = null;
            Utils.stopScroll(contentList);
            clearGroupSelection();

            selectedPos = i - categoryList.getHeaderViewsCount();


            // Jumps straight to the group's header row in the dish list.
            contentList.setSelectedGroup(selectedPos);
            if (groupSelectionEnabled) {
                categoryAdapter.getData().get(selectedPos).GrpSelected = true;
                contentList.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        contentAdapter.notifyDataSetChanged();
                    }
                }, 100);
            }

            refreshCategorySelection();

            // Saves the chosen category as the presenter's position: item 0, and flat index set to
            // the category's offset from getCategoryOffset, so a layout switch lands at its start.
            ShopMenuNormalPresenter2 normalPresenter = (ShopMenuNormalPresenter2) presenter;
            normalPresenter.categoryIndex2 = categoryAdapter.getSelectPos();
            normalPresenter.itemIndex = 0;
            normalPresenter.flatIndex = normalPresenter.getCategoryOffset(normalPresenter.categoryIndex2);
        }
    };


    /**
     * Flattens the menus into one dish list for the grid. Each dish gets its category name, the
     * first dish of each category gets the category label, and the second dish of the first menu
     * gets a four-space label. For menus A [a1, a2, a3] and B [b1] the labels are a1 "A", a2 "
     * ", b1 "B", a3 none. Null menus and menus without dishes add nothing.
     */
    private void buildItemList(List<ShopMenuModel.TakeoutMenu> menuList) {

        allItems = new ArrayList<>();
        for (int i = 0; i < menuList.size(); i++) {
            ShopMenuModel.TakeoutMenu takeoutMenu = menuList.get(i);

            if (takeoutMenu == null) {
                continue;
            }
            String catalog = takeoutMenu.getCatalog();

            if (Utils.isNotEmpty(takeoutMenu.getData())) {
                List<ShopMenuContentItemModel> grpDatas = takeoutMenu.getData();
                for (int j = 0; j < grpDatas.size(); j++) {
                    ShopMenuContentItemModel info = grpDatas.get(j);
                    info.setCategoryName(catalog);
                    if (j == 0) {
                        info.setCategoryLog(catalog);
                    }
                    if (i == 0 && j == 1) {
                        info.setCategoryLog("    "); //占位符号
                    }
                    allItems.add(info);
                }
            }
        }
        multiColumnDataAdapter.setItems(allItems);
    }

    /**
     * Records the visible position in the presenter for the current layout and updates the
     * floating label's text.
     */
    private void syncScrollPosition() {
        ShopMenuNormalPresenter2 normalPresenter = (ShopMenuNormalPresenter2) presenter;
        if (normalPresenter.updateShopOpenStatus() == 0) {
            normalPresenter.categoryIndex2 = categoryAdapter.getSelectPos();
            // With one header, first visible flat row 12 and category 2, flatIndex is 12 - 2 - 1 =
            // 9. If getCategoryOffset(2) returned 7, itemIndex would be 2 and the label would take
            // the category name of child 1 of group 2.
            normalPresenter.flatIndex = contentList.getFirstVisiblePosition() - normalPresenter.categoryIndex2
                    - contentList.getHeaderViewsCount();
            normalPresenter.itemIndex = normalPresenter.flatIndex
                    - normalPresenter.getCategoryOffset(normalPresenter.categoryIndex2);
            if (normalPresenter.categoryIndex2 > 0 && normalPresenter.itemIndex > 0) {
                ShopMenuContentItemModel dishItem = (ShopMenuContentItemModel) (contentAdapter.getChild(
                        normalPresenter.categoryIndex2, normalPresenter.itemIndex - 1));
                if (dishItem != null && !TextUtils.isEmpty(dishItem.getCategoryName())) {
                    categoryHeader.setCategoryText(dishItem.getCategoryName());
                }
            }
        } else if (normalPresenter.updateShopOpenStatus() == 1) {
            StaggeredGridLayoutManager layoutManager = (StaggeredGridLayoutManager) multiColumnList
                    .getLayoutManager();
            // One entry per span; if the lookup throws, both are -1 and the reset branch runs.
            int[] firstVisibleItemsPositions = new int[2];
            try {
                layoutManager.findFirstVisibleItemPositions(firstVisibleItemsPositions);
            } catch (Exception e) {
                firstVisibleItemsPositions[0] = -1;
                firstVisibleItemsPositions[1] = -1;
                e.printStackTrace();
            }
            // Position 0 counts as the top, so 0 and -1 both reset the presenter's position to
            // zero.
            if (firstVisibleItemsPositions[0] > 0) {
                normalPresenter.flatIndex = firstVisibleItemsPositions[0];
                ShopMenuContentItemModel moreItem = multiColumnDataAdapter.getItem(firstVisibleItemsPositions[0]);
                if (moreItem != null) {
                    // Category id, item id, fake category id, and "0" as the fourth entry, the
                    // slot setTabTitles reads as the scroll offset.
                    String[] ids = new String[]{moreItem.getCategory_id(), moreItem.getItemId(), moreItem
                            .getFakeCategory_id(), "0",};
                    normalPresenter.locateItem(ids);
                }

            } else {
                normalPresenter.categoryIndex2 = 0;
                normalPresenter.itemIndex = 0;
                normalPresenter.flatIndex = 0;
            }

            // The label follows the second span's first item rather than the first's.
            if (firstVisibleItemsPositions[1] > 0) {
                ShopMenuContentItemModel dishItem = multiColumnDataAdapter.getItem(firstVisibleItemsPositions[1]);
                if (dishItem != null && !TextUtils.isEmpty(dishItem.getCategoryName())) {
                    categoryHeader.setCategoryText(dishItem.getCategoryName());
                }
            }

        }
    }

    private void showCategoryHeader(boolean show) {
        // Syncing first means the label shows the current category's name the moment it appears.
        if (show == true) {
            syncScrollPosition();
            categoryHeader.show();

        } else {
            categoryHeader.fadeOut();
        }
    }

    /**
     * Posted to a Handler on the calling thread's looper, so it runs after the current pass. It
     * highlights the presenter's category, gives the adapter the default group and child, moves
     * the dish list there, and forces an immediate layout so the list keeps that position.
     */
    private void restoreSelection(final int dishPosition) {
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                ShopMenuNormalPresenter2 normalPresenter = (ShopMenuNormalPresenter2) presenter;
                ShopMenuFragment.this.categoryAdapter.setSelectPos(normalPresenter.categoryIndex2);
                ShopMenuFragment.this.categoryList.setSelection(normalPresenter.categoryIndex2);
                if (ShopMenuFragment.this.groupSelectionEnabled) {
                    ShopMenuFragment.this.clearGroupSelection();
                    ShopMenuFragment.this.categoryAdapter.getData()
                            .get(normalPresenter.categoryIndex2).GrpSelected = true;
                }
                ShopMenuFragment.this.refreshCategorySelection();

                ShopMenuFragment.this.contentAdapter.setSelectedDefaultGroupPosition(normalPresenter.categoryIndex2);
                ShopMenuFragment.this.contentAdapter.setSelectedDefaultChildPosition(normalPresenter.itemIndex);
                // Rows redraw with the default group and child just set. An invalidation would
                // empty the list, so the adapter reports a change, before the list moves.
                ShopMenuFragment.this.contentAdapter.notifyDataSetChanged();

                // When isNotLastPosition is false, the row is placed at dishPosition pixels from
                // the top, 0 meaning the default offset; otherwise setSelectedChild selects it and
                // expands its group.
                if (!normalPresenter.isNotLastPosition(normalPresenter.categoryIndex2, normalPresenter.itemIndex)) {
                    ShopMenuFragment.this.scrollToChildPosition(normalPresenter.categoryIndex2,
                            normalPresenter.itemIndex, dishPosition);
                } else {
                    ShopMenuFragment.this.contentList.setSelectedChild(normalPresenter.categoryIndex2,
                            normalPresenter.itemIndex, true);
                }
                // Laid out at once: a change reported before the next frame (the dish counts'
                // refresh) would otherwise put the list back at its first row.
                contentList.measure(View.MeasureSpec.makeMeasureSpec(contentList.getWidth(), View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(contentList.getHeight(), View.MeasureSpec.EXACTLY));
                contentList.layout(contentList.getLeft(), contentList.getTop(), contentList.getRight(), contentList.getBottom());
            }
        });
    }

    /**
     * 切换列表展示模式
     */
    public void switchListMode() {
        // 没有正在切换
        if (!catalogAnimating) {
            catalogAnimating = true;
            // 分类列表宽度
            final int categoryW = categoryList.getWidth();
            final ShopMenuNormalPresenter2 normalPresenter = (ShopMenuNormalPresenter2) presenter;

            // Mode 1 is the grid, so this branch returns to the lists. The presenter's saved
            // position is applied to the dish list first, then the lists slide in from -categoryW
            // with the dish list fading in. A category list never laid out has width 0, so there
            // is no slide, only the fade.
            if (normalPresenter.updateShopOpenStatus() == 1) {

                StatReporter2.sendStatistic("shopmenupage.showcatalog", "click");
                normalPresenter.setPicMode(0);
                setTabTitles(normalPresenter.categoryIndex2, normalPresenter.itemIndex, null);
                contentList.setVisibility(View.VISIBLE);
                categoryList.setVisibility(View.VISIBLE);
                //发出列表模式切换事件
                EventBus.getDefault().post(new MessageEvent("" + normalPresenter.updateShopOpenStatus(), MessageEvent.Type
                        .SHOPMENU_LIST_MODE_CHANGE, Integer.valueOf(categoryW)));


                // 分类列表和详细列表从左侧移入并渐显
                ObjectAnimator categoryAni = ObjectAnimator.ofFloat(categoryList, "translationX", new float[]{-categoryW,
                        0,});
                ObjectAnimator contentAni = ObjectAnimator.ofFloat(contentList, "translationX", new float[]{-categoryW,
                        0,});
                ObjectAnimator contentAlphaAni = ObjectAnimator.ofFloat(contentList, "alpha", new float[]{0, 1,});

                AnimatorSet animSet = new AnimatorSet();
                animSet.playTogether(categoryAni, contentAni, contentAlphaAni);
                animSet.setDuration(250);
                animSet.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        //动画结束后隐藏多列列表
                        multiColumnList.setVisibility(View.GONE);
                        catalogAnimating = false;
                        // The cart manager's mode code changes only when the animation completes,
                        // not on cancel.
                        ShopCarManager2.getInstance().setModeCode("0");
                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {
                        catalogAnimating = false;
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
                animSet.start();
            } else {
                // To the grid: the grid is made visible before the lists slide out to -categoryW
                // and the dish list fades, and both lists are set GONE at the end.
                normalPresenter.setPicMode(1);
                StatReporter2.sendStatistic("shopmenupage.hidecatalog", "click");
                setTabTitles(normalPresenter.categoryIndex2, normalPresenter.itemIndex, null);
                multiColumnList.setVisibility(View.VISIBLE);
                //发出列表模式切换事件
                EventBus.getDefault().post(new MessageEvent("" + normalPresenter.updateShopOpenStatus(), MessageEvent.Type
                        .SHOPMENU_LIST_MODE_CHANGE, Integer.valueOf(categoryW)));

                // 切换到多列列表，分类列表和详细列表向左移出并渐隐
                ObjectAnimator categoryAni = ObjectAnimator.ofFloat(categoryList, "translationX", new
                        float[]{
                        0,
                        -categoryW,});
                ObjectAnimator contentAni = ObjectAnimator.ofFloat(contentList, "translationX", new
                        float[]{0,
                        -categoryW,});
                ObjectAnimator contentAlphaAni = ObjectAnimator.ofFloat(contentList, "alpha", new float[]{1, 0,});

                AnimatorSet animSet = new AnimatorSet();
                animSet.playTogether(categoryAni, contentAni, contentAlphaAni);
                animSet.setDuration(250);
                animSet.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        contentList.setVisibility(View.GONE);
                        categoryList.setVisibility(View.GONE);

                        catalogAnimating = false;
                        ShopCarManager2.getInstance().setModeCode("1");
                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {
                        catalogAnimating = false;

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {
                    }
                });
                animSet.start();
            }
        }
    }

    /**
     * Treats the grid as at its top when the first span's first visible position is 2 or less and
     * the first laid-out child's top is exactly 0. Positions [0, 1] with top 0 give true; top -5
     * gives false. A null view gives false and an empty grid gives true.
     */
    private boolean isListAtTop(RecyclerView recyclerView) {
        // 判断multiColumn列表是否到了最顶部
        if (recyclerView == null) {
            return false;
        }

        int[] firstVisibleItemsPositions = new int[2];
        StaggeredGridLayoutManager layoutManager = (StaggeredGridLayoutManager)recyclerView.getLayoutManager();
        try {
            layoutManager.findFirstVisibleItemPositions(firstVisibleItemsPositions);
        } catch (Exception e) {
            firstVisibleItemsPositions[0] = -1;
            firstVisibleItemsPositions[1] = -1;
            e.printStackTrace();
        }
        // The layout manager's child 0 is the first attached child.
        View firstChild = layoutManager.getChildAt(0);
        if (firstChild == null || firstVisibleItemsPositions == null) {
            return true;
        }

        if ((firstVisibleItemsPositions[0] <= 2) && (firstChild.getTop() == 0)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Resets the GrpSelected flag on every category, so that only one can be marked after a caller
     * sets its own.
     */
    private void clearGroupSelection() {
        if (groupSelectionEnabled) {
            int count = categoryAdapter.getData().size();
            for (int i = 0; i < count; i++) {
                categoryAdapter.getData().get(i).GrpSelected = false;
            }
        }
    }

    @Override
    public String getShopId() {
        // Returns this page's name from getCurrentReference, not an identifier from the presenter.
        return getCurrentReference();
    }

    @Override
    public String getShopName() {
        // Returns the base class's last reference.
        return getLastReference();
    }

    @Override
    public void setScrollable(boolean scrollable) {
        // Overwrites the flag that isScrollEnabled reports and that the add animation sets to
        // true.
        this.scrollEnabled = scrollable;
    }

    @Override
    public void collapse() {
        // Pauses the topic in the content header.
        if (contentHeader != null) {//关闭头部个性化区域
            contentHeader.pauseTopic();
        }
    }

    @Override
    public View getHeaderView() {
        // Shows the cart widget if it is hidden and returns it; this is null until
        // setShopCarWidget runs.
        if (shopCarWidget != null) {
            if (shopCarWidget.getVisibility() != View.VISIBLE) {
                shopCarWidget.setVisibility(View.VISIBLE);
            }
        }
        return shopCarWidget;
    }

    @Override
    public void setShopInfo(int errno, ShopMenuModel.ShopInfo shopInfo) {
        // A new popup is created on each call, anchored to the menu container; the latest is kept
        // so expand can hide it.
        if (getActivity() != null && menuContainer != null && shopInfo != null) {
            shopInfoPopup = new ShopRecommendWidget(getActivity(), menuContainer, shopInfo, errno);
            shopInfoPopup.show();
        }
    }

    @Override
    public void expand() {
        // Hides the last popup shown by setShopInfo, if any.
        if (shopInfoPopup != null) {
            shopInfoPopup.hide();
        }
    }

    @Override
    public void setShopStatus(int errno, ShopMenuCountDownView.ShopStatus shopStatus) {
        // Forwards to the countdown view; when it finishes, the listener set in setCountDownView
        // reloads the data.
        if (countDownView != null) {
            countDownView.startCountDown(errno, shopStatus);
        }
    }

    @Override
    public void setCount(int stringId) {
        // A short toast of the string resource; an id of 0 or below shows nothing.
        if (stringId > 0) {
            new CustomToast(getActivity(), getString(stringId)).showFor(Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void reload() {
        // Only reveals the error panel; its icon, text and button are set in setTabIndex.
        tipContainer.setVisibility(View.VISIBLE);
    }

    /**
     * The presenter calls this when the cart should be shown (a dish was added from elsewhere, or
     * the cart came back from confirm order): the cart's dish list opens.
     */
    @Override
    public void hideError() {
        // Opens the cart's dish list only when it is not already open and a cart widget exists.
        if (shopCarWidget != null && !shopCarWidget.isDishListShowing()) {
            shopCarWidget.openDishList();
        }
    }

    @Override
    public void scrollTop() {
        // Hides the error panel.
        tipContainer.setVisibility(View.GONE);
    }

    @Override
    public void onShow() {
        // INVISIBLE in onHide keeps the menu's space in the layout, so showing it again causes no
        // relayout jump.
        menuContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void onHide() {
        menuContainer.setVisibility(View.INVISIBLE);
    }

    @Override
    public void showShare() {
        if (getActivity() != null && menuContainer != null) {
            // Shows a GuidePopup anchored to the menu container while the fragment is attached.
            new GuidePopup(getActivity(), menuContainer).show();
        }
    }

    @Override
    public void hideShare() {
        // Sets the cart manager's current key to this class's name.
        ShopCarManager2.getInstance().setCurrentKey(ShopMenuFragment.class.getName());
    }

    @Override
    public void setAdapter(SpanTextBuilder spanTextBuilder) {
        if (getActivity() != null && menuContainer != null) {
            // Shows a SpecialTipWidget built from the given span text, anchored to the menu
            // container.
            new SpecialTipWidget(getActivity(), menuContainer, spanTextBuilder).show();
        }
    }

    @Override
    public void setPageIndex(final int pageIndex) {

        // Both branches are posted so they run after pending layout. The grid scrolls to the
        // presenter's flatIndex; the list layout highlights category pageIndex and places its
        // first dish at the default offset. The host is then scrolled to its top.
        if (((ShopMenuNormalPresenter2) presenter).updateShopOpenStatus() == 1) {
            new Handler().post(new Runnable() {
                @Override
                public void run() {

                    ((StaggeredGridLayoutManager) multiColumnList.getLayoutManager())
                            .scrollToPositionWithOffset(((ShopMenuNormalPresenter2) presenter).flatIndex, 0);

                    ShopMenuFragment.this.scrollToTop();
                }
            });

        } else {
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    ShopMenuFragment.this.categoryAdapter.setSelectPos(pageIndex);

                    // ListView selection counts header rows, unlike the adapter's select position.
                    ShopMenuFragment.this.categoryList.setSelection(pageIndex +
                            ShopMenuFragment.this.categoryList
                                    .getHeaderViewsCount());

                    ShopMenuFragment.this.refreshCategorySelection();
                    // Child 0 with offset 0 places the group's first dish scrollOffset pixels from
                    // the top.
                    ShopMenuFragment.this.scrollToChildPosition(pageIndex, 0, 0);
                    ShopMenuFragment.this.scrollToTop();
                }
            });
        }
    }

    @Override
    public void setSelectedTab(String tabName, final int groupIndex) {
        // Asks the user to complete a required category; its single button jumps to groupIndex
        // through setPageIndex, then closes the dialog.
        Bundle args = CommonDialog.createArguments();
        SpannableStringBuilder spanBuilder = highlightText("您还有" + tabName + "必选分类没有选择", tabName);

        // Placeholder text only; the highlighted span replaces it through getInfoTextView.
        args.putString("infoText", "1");
        args.putString("leftText", "确定");

        final CommonDialog dialog = new CommonDialog(getActivity(), args);
        dialog.getInfoTextView().setText(spanBuilder);
        dialog.setButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShopMenuFragment.this.setPageIndex(groupIndex);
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

    /**
     * Tells the host layout not to intercept touches, so its header stops reacting to drags while
     * there is nothing to show.
     */
    @Override
    public void showEmptyView() {
        if (scrollableLayout != null) {
            scrollableLayout.setDisallowIntercept(true);
        }
    }

    @Override
    public void finishLoading() {
        // Lets the host layout intercept touches again once loading finishes.
        if (scrollableLayout != null) {
            scrollableLayout.setDisallowIntercept(false);
        }
    }

    @Override
    public void showError() {
        if (scrollableLayout != null) {
            // Posted so the disallow flag is set after the host's pending work.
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
        // The same menu list feeds the category adapter, the dish adapter and the flattened grid.
        categoryAdapter.setData(takeoutMenus);
        contentAdapter.setData(takeoutMenus);
        buildItemList(takeoutMenus);

        // Every group is expanded; since group clicks are consumed, they stay expanded.
        for (int i = 0; i < contentWrapperAdapter.getGroupCount(); i++) {
            contentList.expandGroup(i);
        }
    }

    @Override
    public void showTitle(String shopId) {
        if (shopCarWidget != null) {
            // Passes the shop id to the cart widget when one is set.
            shopCarWidget.setShopId(shopId);
        }
    }

    @Override
    public void setTabIndex(final int errno) {
        // 101 hides the cart container and shows the error panel with a retry button. 105 and 107
        // show a dialog that finishes the activity when dismissed, using the
        // shop_server_error_text and shop_out_sale_text strings. Any other value does nothing.
        switch (errno) {
            case 101:
                if (this.shopCarWidget != null) {
                    this.shopCarWidget.getCartContainer().setVisibility(View.GONE);
                }
                tipContainer.setVisibility(View.VISIBLE);
                int iconRes = ShopMenuResources.Drawable2.no_network_icon;
                int tipRes = ShopMenuResources.ShopMenuStringResources.waimai_showtips_net_error;
                tipIcon.setImageResource(iconRes);
                tipText.setText(tipRes);
                tipButton.setVisibility(View.VISIBLE);
                break;
            case 105:
                this.showInfoDialog(getString(ShopMenuResources.ShopMenuStringResources.shop_server_error_text));
                break;
            case 107:
                this.showInfoDialog(getString(ShopMenuResources.ShopMenuStringResources.shop_out_sale_text));
                break;
            default:
                break;
        }
    }

    @Override
    public void setOffset(final int groupPosition, final int childPosition) {
        // Same as setTabTitles without the ids.
        setTabTitles(groupPosition, childPosition, null);
    }

    @Override
    public void setTabTitles(final int groupPosition, final int childPosition, final String[] ids) {
        final ShopMenuNormalPresenter2 normalPresenter = (ShopMenuNormalPresenter2) presenter;
        // In the list layout the floating label is hidden. A negative group or child is stored
        // directly, with no scrolling; for example group -1 leaves no category highlighted.
        // Otherwise the position is restored, with the fourth id as the pixel offset, or 0 for the
        // default when ids is null.
        if (normalPresenter.updateShopOpenStatus() == 0) {

            showCategoryHeader(false);
            if (groupPosition < 0 || childPosition < 0) {
                categoryAdapter.setSelectPos(groupPosition);
                categoryList.setSelection(groupPosition);
                contentAdapter.setSelectedDefaultGroupPosition(groupPosition);
                contentAdapter.setSelectedDefaultChildPosition(childPosition);
            } else {
                restoreSelection(ids != null ? NumberUtils.parseInt(ids[3]) : 0);
            }
        } else if (normalPresenter.updateShopOpenStatus() == 1) {
            // In the grid a negative flatIndex is clamped to 0 before scrolling there.
            if (normalPresenter.flatIndex < 0) {
                normalPresenter.flatIndex = 0;
            }
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    ((StaggeredGridLayoutManager) multiColumnList
                            .getLayoutManager())
                            .scrollToPositionWithOffset(((ShopMenuNormalPresenter2) presenter).flatIndex, 0);
                    // A second post lets the grid lay out at its new position before isListAtTop
                    // decides whether the floating label appears.
                    new Handler().post(new Runnable() {
                        @Override
                        public void run() {
                            if (!ShopMenuFragment.this.isListAtTop(multiColumnList)) {
                                ShopMenuFragment.this.showCategoryHeader(true);
                            }
                        }
                    });
                }
            });
        }
    }

    @Override
    public void showMenuModel(ShopMenuModel shopMenuModel) {
        if (contentHeader != null) {
            // The header receives the whole model together with the host's scrollable layout.
            contentHeader.setShopTopicData(shopMenuModel, scrollableLayout);
        }
    }

    @Override
    public void refresh() {

        // Resyncs the cart widget's items with the cart manager.
        if (shopCarWidget != null) {
            shopCarWidget.syncCartItems();
        }
    }

    /**
     * Cart action: order submission is delegated to the presenter.
     */
    @Override
    public void onSubmitOrder() {
        ((ShopMenuNormalPresenter2) presenter).onSubmitOrder();
    }

    @Override
    public boolean shouldShowDishList() {
        // The cart may open its dish list only while the fragment is attached to a live activity.
        if (getActivity() == null || (getActivity().isFinishing())) {
            return false;
        }
        return true;
    }

    @Override
    public void onCartOpened() {

    }


    @Override
    public void onCartClosed() {

    }


    @Override
    public void showMessage(String title) {
        // Same dialog as showTabCount, with the network-error image.
        showTabCount(title, ShopMenuResources.Drawable2.order_status_net_error);
    }

    @Override
    public void showTabCount(String title, final int imgResId) {
        ImageDialogBuilder builder = new ImageDialogBuilder(getActivity());
        builder.setTitle(title);

        // The dialog cannot be cancelled, so closing it always goes through this button, which has
        // the presenter refresh the cart view.
        builder.setOkButton("知道了", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ((ShopMenuNormalPresenter2) presenter).refreshCartView();
            }
        });
        builder.setImage(getResources().getDrawable(imgResId));
        Dialog dialog = builder.create();
        dialog.setCancelable(false);
        dialog.show();
    }

    @Override
    public boolean isSameShop(String newShopId, ShopMenuModel.ShopInfo info) {
        if (shopCartHelper != null) {
            // Returns whatever the cart foot bar's refresh reports for the new shop id and info.
            return shopCartHelper.refreshFootBar(newShopId, info);
        }
        return false;
    }

    @Override
    public void setEnabled(boolean enabled) {
        // The flag is ignored; each call only resyncs the cart widget.
        if (this.shopCarWidget != null) {
            this.shopCarWidget.syncCartItems();
        }
    }

    @Override
    public View getScrollView() {
        // Falls back to the dish list, so the host never receives null once the views exist.
        if (this.selectedView == null) {
            this.selectedView = this.contentList;
        }
        return this.selectedView;
    }

    @Override
    public boolean onScroll(float scrollY) {
        // True for an upward scroll (scrollY < 0) in the grid, mode 1, or a downward scroll
        // (scrollY > 0) in the list layout, mode 0. Zero, an unmatched mode or a missing presenter
        // gives false.
        return scrollY < 0 && presenter != null && ((ShopMenuNormalPresenter2) presenter).updateShopOpenStatus() == 1
                || scrollY > 0 && presenter != null
                && ((ShopMenuNormalPresenter2) presenter).updateShopOpenStatus() == 0;
    }

    /**
     * Each starter opens ShopMenuFragmentContainer with the shop id under "shop_id", plus the
     * extras for its own case.
     */
    public static void startShopMenu(Context context, String shopId) {
        Intent intent = new Intent();
        intent.putExtra("shop_id", shopId);
        intent.setClass(context, ShopMenuFragmentContainer.class);
        context.startActivity(intent);
    }

    /**
     * Adds the category and dish to open, under "category_id" and "dish_id".
     */
    public static void startShopMenuWithDish(Context context, String shopId, String categoryId, String dishId) {
        Intent intent = new Intent();
        intent.putExtra("shop_id", shopId);
        intent.putExtra("category_id", categoryId);
        intent.putExtra("dish_id", dishId);
        intent.setClass(context, ShopMenuFragmentContainer.class);
        context.startActivity(intent);
    }

    /**
     * The catelist argument travels under the extra key "category_flag".
     */
    public static void startShopMenuExpress(Context context, String shopId, String catelist, String shopName,
            boolean bdExpress) {
        Intent intent = new Intent();
        intent.putExtra("shop_id", shopId);
        intent.putExtra("bd_express", bdExpress);
        intent.putExtra("category_flag", catelist);
        intent.putExtra("shop_name", shopName);
        intent.setClass(context, ShopMenuFragmentContainer.class);
        context.startActivity(intent);
    }

    /**
     * The add2Cart flag is sent as "add_2_shopcart".
     */
    public static void startShopMenuToCart(Context context, String shopId, String categoryId, String dishId,
            String shopName, boolean add2Cart) {
        Intent intent = new Intent();
        intent.putExtra("shop_id", shopId);
        intent.putExtra("shop_name", shopName);
        intent.putExtra("category_id", categoryId);
        intent.putExtra("dish_id", dishId);
        intent.putExtra("add_2_shopcart", add2Cart);
        intent.setClass(context, ShopMenuFragmentContainer.class);
        context.startActivity(intent);
    }

    /**
     * @param context
     * @param shopId             店铺id
     * @param categoryId         菜品分类的id
     * @param dishId             菜品id
     * @param multiDishId        多个菜品id
     * @param add2Cart           是否加入到购物车
     * @param dishActivityId     菜品活动id
     * @param gameId             游戏id
     * @param fromZhinanDishIds  指南中的dish_id
     * @param jianshencanorderId 健身餐订单
     */
    public static void startShopMenuFull(Context context, String shopId, String categoryId, String dishId,
            String multiDishId, boolean add2Cart, String dishActivityId, String gameId, String fromZhinanDishIds,
            String jianshencanorderId) {
        // Carries every dish, activity, game and order extra in one Intent.
        Intent intent = new Intent();
        intent.putExtra("shop_id", shopId);
        intent.putExtra("category_id", categoryId);
        intent.putExtra("dish_id", dishId);
        intent.putExtra("multi_dish_id", multiDishId);
        intent.putExtra("dish_activity_id", dishActivityId);
        intent.putExtra("add_2_shopcart", add2Cart);
        intent.putExtra("game_id", gameId);
        intent.putExtra("from_zhinan_dish_ids", fromZhinanDishIds);
        intent.putExtra("jianshencanorder", jianshencanorderId);
        intent.setClass(context, ShopMenuFragmentContainer.class);
        // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK, so it
        // is added only then.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void startShopMenuWithActivity(Context context, String shopId, String categoryId, String dishId,
            String activityId) {
        Intent intent = new Intent();
        intent.putExtra("shop_id", shopId);
        intent.putExtra("category_id", categoryId);
        intent.putExtra("dish_id", dishId);
        intent.putExtra("dish_activity_id", activityId);
        // This starter always asks for the dish to be added to the cart.
        intent.putExtra("add_2_shopcart", true);
        intent.setClass(context, ShopMenuFragmentContainer.class);
        context.startActivity(intent);
    }

    public static void startOrderShopMenu(Context context, String shopId, String orderId, String shopName, boolean
            bdExpress) {
        Intent intent = new Intent();
        intent.putExtra("shop_id", shopId);
        intent.putExtra("order_id", orderId);
        intent.putExtra("bd_express", bdExpress);
        intent.putExtra("shop_name", shopName);
        // Marks the launch as a reorder, together with the order id.
        intent.putExtra("order_agin", true);
        intent.setClass(context, ShopMenuFragmentContainer.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
