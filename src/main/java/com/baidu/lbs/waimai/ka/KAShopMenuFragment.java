/*
 * Runs the KA shop menu page as a fragment. It shows dishes in an always-expanded grouped list
 * under a content header, and its presenter drives it through the view callbacks in the second
 * half. The host must inject the scrollable layout, the cart widget (which carries the category
 * bar) and the countdown view through the public setters; several callbacks and the scroll
 * listener use the cart widget without a null check. The touch listener, the scroll listener and
 * scrollToChild share userScrolling and touchedList, so the category bar follows only scrolls the
 * user drags, not jumps made in code. Static helpers at the end start the hosting activity with
 * the menu extras.
 */
package com.baidu.lbs.waimai.ka;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.fragment.ShopMenuBaseFragment;
import com.baidu.lbs.waimai.ka.adapter.KAShopMenuAdapter;
import com.baidu.lbs.waimai.ka.widget.KAShopMenuContentHeader;
import com.baidu.lbs.waimai.ka.widget.KAShopMenuCountDownView;
import com.baidu.lbs.waimai.model.ShopMenuModel;
import com.baidu.lbs.waimai.shoppingcart.ShoppingCartManager;
import com.baidu.lbs.waimai.shoppingcart.ShoppingCartManager2;
import com.baidu.lbs.waimai.waimaihostutils.event.MessageEvent;
import com.baidu.lbs.waimai.waimaihostutils.stat.DATraceManager;
import com.baidu.lbs.waimai.waimaihostutils.stat.StatReferManager;
import com.baidu.lbs.waimai.waimaihostutils.utils.TimeParser;
import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;
import com.baidu.lbs.waimai.widget.ErrorAlertDialog;
import com.baidu.lbs.waimai.widget.FloatingGroupExpandableListView;
import com.baidu.lbs.waimai.widget.KACategoryView;
import com.baidu.lbs.waimai.widget.KAShopCarWidget;
import com.baidu.lbs.waimai.widget.ShopCarWidget;
import com.baidu.lbs.waimai.widget.ShopMenuContentHeader;
import com.baidu.lbs.waimai.widget.ShopMenuCountDownView;
import com.baidu.lbs.waimai.widget.WMScrollableLayout;
import com.baidu.lbs.waimai.widget.WrapperExpandableListAdapter;
import com.baidu.lbs.waimai.widget.shopmenu.RecommendPop;
import com.baidu.lbs.waimai.widget.shopmenu.SpecialTipsPop;
import com.baidu.waimai.comuilib.widget.ConfirmDialog;
import com.baidu.waimai.comuilib.widget.CustomToast;
import com.baidu.waimai.comuilib.widget.SpecialTips;
import com.rallavik.bumblebee.ComponentCaller;

import de.greenrobot.event.EventBus;

import gpt.CartPresenter;
import gpt.ExceptionLogger;
import gpt.SessionTracker;

import java.util.List;

/**
 * KA点餐Fragment
 *
 */
public class KAShopMenuFragment extends ShopMenuBaseFragment<KAShopMenuView, KAShopMenuPresenter>
    implements KAShopMenuView, ShopCarWidget.ShopCarCallback {

    /**
     * Root container whose visibility the presenter toggles through show/hideShopMenuContainer; it
     * is also the anchor for the recommend and special-tips popups.
     */
    private View containerView;
    /**
     * Injected by the host through setScrollableLayout; every use checks for null, so header calls
     * are skipped until it is set.
     */
    private WMScrollableLayout scrollableLayout;

    //header
    private KAShopMenuContentHeader contentHeader;

    //菜单列表
    private FloatingGroupExpandableListView contentList;
    /**
     * Wraps menuAdapter and is the adapter the list actually uses; updateShopMenu counts groups
     * through it when expanding.
     */
    private WrapperExpandableListAdapter wrapperAdapter;
    /**
     * Holds the menu data and the default selected group and child, which are reset to -1 in
     * onDestroy.
     */
    private KAShopMenuAdapter menuAdapter;
    /**
     * Kept so the same listener instance stays attached to contentList for the fragment's
     * lifetime.
     */
    private ScrollListener scrollListener;
    /**
     * Set to contentList on the first ACTION_MOVE or lazily in getScrollableView; onScroll ignores
     * events unless it is contentList.
     */
    private ListView touchedList;

    /**
     * Injected through setCountDownView; its refresh callback reloads the menu.
     */
    private KAShopMenuCountDownView countDownView;

    /**
     * Injected through setShopCart; it provides the category bar, the cart foot bar, the
     * add-to-cart animation and the status checker.
     */
    private KAShopCarWidget shopCarWidget;
    /**
     * Only the most recent popup is kept, so dismissShopRecommendPop closes that one.
     */
    private RecommendPop recommendPop;

    //后台错误提示
    private FrameLayout tipContainer;
    /**
     * The tip views below are set in showTips for the network case; tipButton hides the container
     * and reloads.
     */
    private ImageView tipIcon;
    private TextView tipText;
    private Button tipButton;

    //间距
    private int headerOffset;
    /**
     * Starts at -1, which no clamped group index equals, so the first scroll into the list always
     * pushes a selection to the category bar.
     */
    private int selectedGroup = -1;

    // 是否由用户触摸滚动
    private boolean userScrolling = false;

    // 结算状态检测
    private CartPresenter statusChecker;

    /**
     * Set true when an item with a source view is added to the cart, and also writable by the
     * presenter through setPlusGoods; read through isPlusGoods.
     */
    private boolean plusGoods;

    /**
     * Looks up the statistics page name for the key "kashopmenufragment"; getCurRef returns the
     * same value.
     */
    @Override
    public String getCurrentReference() {
        return StatReferManager.findStatisticsName("kashopmenufragment");
    }

    /**
     * Converts the 30dp gap once, so scrollToChild and scrollBackRunnable use the same pixel
     * value.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        headerOffset = Utils.dip2px(getActivity(), 30.0F);
    }

    /**
     * Views and listeners are wired here, before onActivityCreated asks the presenter to load data
     * that the view callbacks then render.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ka_shop_menu, null);
        initViews(view);
        initListeners();
        return view;
    }

    /**
     * initData always runs, but the presenter only hears about visibility when
     * checkVisableFragment reports this fragment as the visible one.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mPresenter.initData();
        if (checkVisableFragment()) {
            mPresenter.onFragmentVisible();
        }
    }

    /**
     * Registering here and unregistering in onPause keeps cart events only while the page is in
     * front; the updateShopCart call then picks up changes made while paused.
     */
    @Override
    public void onResume() {
        super.onResume();
        ShoppingCartManager2.getInstance().registerCartChangeListener(cartListener);
        mPresenter.updateShopCart();
        if (contentHeader != null && contentHeader.getVisibility() == View.VISIBLE) {
            contentHeader.onResume();
        }
        // Drops trace items at the shop menu page level every time the page resumes.
        DATraceManager.getTraceManager().removeTraceItemByLevel(DATraceManager.PageCodeAndLevel.SHOPMENU_PAGE.mLevel);
    }

    /**
     * The header is paused only when visible, which matches the condition onResume uses to resume
     * it.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (contentHeader != null && contentHeader.getVisibility() == View.VISIBLE) {
            contentHeader.onPause();
        }
        SessionTracker.getInstance().getSession().onPause();
        ShoppingCartManager2.getInstance().unregisterCartChangeListener(cartListener);
    }

    /**
     * Clears the adapter's default selection, releases the presenter and removes any pending
     * scrollBackRunnable from the list's queue before the share cache is cleared.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        menuAdapter.setSelectedDefaultGroupPosition(-1);
        menuAdapter.setSelectedDefaultChildPosition(-1);
        mPresenter.onDestroy();
        mPresenter.release();
        contentList.removeCallbacks(scrollBackRunnable);
        clearShareCache();
    }

    /**
     * Calls the "share" component with the "share_clear_cache" action, using the fragment's
     * context.
     */
    private void clearShareCache() {
        ComponentCaller.builder("share")
                .setContext(getContext())
                .setActionName("share_clear_cache")
                .build().call();
    }

    /**
     * Called by the base fragment to obtain the presenter stored in mPresenter.
     */
    @Override
    protected KAShopMenuPresenter createPresenter() {
        return new KAShopMenuPresenter();
    }

    /**
     * Cart events from ShoppingCartManager2: a change refreshes the cart UI and posts
     * PROCESS_BUY_NUMBER on the default EventBus; adds and removes may animate.
     */
    private ShoppingCartManager.CartChangeListener cartListener = new ShoppingCartManager.CartChangeListener() {

        @Override
        public void onCartChanged() {
            refreshShopCart();
            EventBus.getDefault().post(new MessageEvent("", MessageEvent.Type.PROCESS_BUY_NUMBER));
        }

        // The fly-to-cart animation runs only when a source view is given; with null it only marks
        // plusGoods.
        @Override
        public void onCartItemAdded(View imageView, int anim_duration) {
            playCartAnimation(imageView != null, imageView, anim_duration);
            plusGoods = true;
        }

        // Passes isAdd false, so removals never animate.
        @Override
        public void onCartItemRemoved(View imageView, int anim_duration) {
            playCartAnimation(false, imageView, anim_duration);
        }
    };

    /**
     * Finds the views in the inflated layout and builds the adapter chain; the header must be
     * added before setAdapter so it becomes flat position 0 of the list.
     */
    private void initViews(View muchCounponRootView){
        containerView = $(muchCounponRootView, R.id.waimai_shopmenu_container);
        contentList = (FloatingGroupExpandableListView) $(muchCounponRootView, R.id.waimai_shopmenu_content_list);
        // Removes the default expand arrow; groups act as fixed section headers here.
        contentList.setGroupIndicator(null);
        contentList.setFloatingGroupEnabled(true);

        menuAdapter = new KAShopMenuAdapter(getActivity(),getResources().getDisplayMetrics().widthPixels);
        wrapperAdapter = new WrapperExpandableListAdapter(menuAdapter);

        contentHeader=new KAShopMenuContentHeader(getActivity());
        contentList.addHeaderView(contentHeader);
        contentList.setAdapter(wrapperAdapter);

        tipContainer = (FrameLayout) $(muchCounponRootView, R.id.waimai_showtip_container);
        tipIcon = (ImageView) $(muchCounponRootView, R.id.waimai_showtip_icon);
        tipText = (TextView) $(muchCounponRootView, R.id.waimai_showtip_text);
        tipButton = (Button) $(muchCounponRootView, R.id.waimai_showtip_button);
    }

    /**
     * Must run after initViews, because every listener here is attached to a view that initViews
     * looks up.
     */
    private void initListeners() {
        scrollListener = new ScrollListener();
        contentList.setOnScrollListener(scrollListener);

        // Returning true consumes group clicks, so tapping a section header never collapses the
        // groups that updateShopMenu expanded.
        contentList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition,
                    long id) {
                return true;
            }
        });

        // Returns false so the list still scrolls; it only records that a drag began on
        // contentList, which onScroll needs before it updates the category bar.
        contentList.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_MOVE:
                    userScrolling = true;
                    touchedList = contentList;
                    break;
                }
                return false;
            }
        });

        // Retry for the network tip: hides the tip, then asks the presenter to reload.
        tipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                tipContainer.setVisibility(View.GONE);
                mPresenter.reload();
            }
        });

        contentHeader.setOnContentHeaderListener(new ShopMenuContentHeader.OnContentHeaderListener() {

            @Override
            public void onVisibilityChanged(boolean gone) {
            	
            }
        });
    }
    
    /**
     * Host-injected layout that owns the collapsible shop header; hide/show/initHeader act on it.
     */
    public void setScrollableLayout(WMScrollableLayout layout){
    	this.scrollableLayout = layout;
    }

    /**
     * Also registers this fragment as the widget's callback, turns on the category list and takes
     * the widget's presenter as statusChecker for shopStatusUpdateFootBar.
     */
    public void setShopCart(KAShopCarWidget shopCartWidget) {
        this.shopCarWidget = shopCartWidget;
        this.shopCarWidget.setShopCarWidgetInterface(this);
        this.shopCarWidget.setCategoryClickListener(new KACategoryView.CategoryClickListener() {

            // A category tap jumps to that group's first child with the default offset and
            // collapses the shop header.
            @Override
            public void onCategoryClick(final int position, String categoryName) {
            	scrollToChild(position,0,0);
				hideShopMenuHeader();
            }
        });
        this.shopCarWidget.setShowCategory(true);
        this.statusChecker = this.shopCarWidget.getPresenter();
    }

    /**
     * The countdown's refresh event reloads the whole menu through the presenter.
     */
    public void setCountDownView(KAShopMenuCountDownView view){
        countDownView=view;
        countDownView.setOnCountDownListener(new ShopMenuCountDownView.OnCountDownListener() {
            @Override
            public void onRefresh() {
                mPresenter.reload();
            }
        });
    }

    /**
     * Safe to call before the presenter exists; otherwise it forwards to the presenter.
     */
    public void setShopMenuModel(){
        if (mPresenter != null) {
            mPresenter.setShopMenuModel();
        }
    }
    public void clearData() {
        mPresenter.clearData();
    }
    public boolean isPlusGoods() {
        return plusGoods;
    }
    public void handlePindanRequireCategory(String requireCategoryID) {
        mPresenter.handlePindanRequireCategory(requireCategoryID);
    }
    /**
     * Collapses the scrollable layout's header with an animated hide, unlike hideHeader, which
     * goes through initHideHeader.
     */
    public void hideShopMenuHeader() {
        if(scrollableLayout!=null){
            scrollableLayout.hideHeader();
        }
    }
    /**
     * 截取关键字，变色
     */
    private SpannableStringBuilder highlightText(String srcStr, String hintStr) {
        // Colours the first occurrence of hintStr red; e.g. with srcStr "您还有X必选分类没有选择" and hintStr
        // "X", indexOf gives 3 and the span covers 3 to 4. The hint must occur in srcStr for the
        // span range to be valid.
        int[] start = new int[1];
        start[0] = srcStr.indexOf(hintStr);

        SpannableStringBuilder style = new SpannableStringBuilder(srcStr);
        style.setSpan(new ForegroundColorSpan(Color.RED), start[0]
                , start[0] + hintStr.length(),
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        return style;
    }
    /**
     * Shows a one-button confirm dialog; any dismissal, including the button, calls
     * Utils.backWithAnim on the activity if it is still alive. Construction errors are logged
     * rather than thrown.
     */
    private void showInfoDialog(String Text) {
        Bundle args = ConfirmDialog.createArgs();
        args.putString("infoText", Text);
        args.putString("rightText", "确认");

        try{
            final ConfirmDialog confirmDialog = new ConfirmDialog(getActivity(), args);
            confirmDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        Utils.backWithAnim(getActivity());
                    }
                }
            });

            confirmDialog.setOnClickListeners(null, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    confirmDialog.dismiss();
                }
            });

            // The dialog is shown only while the activity exists and is not finishing.
            if (getActivity() != null && !getActivity().isFinishing()) {
                confirmDialog.show();
            }
        } catch(Exception e) {
            ExceptionLogger.log(e);
        }
    }

    /**
     * Turns a group and child pair into a packed position and then a flat list position, so the
     * header row and the group rows are counted in.
     */
    private void scrollToChild(int groupPosition, int childPosition, int totalOffset) {
        long pPos = ExpandableListView.getPackedPositionForChild(groupPosition, childPosition);
        int nPos = 0;
        try {
            // If the lookup throws, nPos stays 0 and the list jumps to the top.
            nPos = contentList.getFlatListPosition(pPos);
        } catch (Exception e) {
            ExceptionLogger.log(e);
        }

        // Clearing the flag here makes onScroll ignore the scroll this jump causes, so the
        // category bar keeps the selection the caller set.
        userScrolling = false;
        // 0 means "use the default gap": totalOffset 0 places the row headerOffset pixels below
        // the top, while totalOffset 120 places it 120 pixels below.
        int offset = (totalOffset == 0) ? headerOffset : totalOffset;
        contentList.setSelectionFromTop(nPos, offset);
    }

    /**
     * Dims the cart widget's fill-up tip while scrolling and restores it when idle, but only while
     * that tip is showing.
     */
    private void updateCouYiCouTip(boolean f) {
        if(shopCarWidget != null && shopCarWidget.isCouYiCouTipShowing()) {
            if(f) {
                shopCarWidget.alphaCouYiCouTip();
            } else {
                shopCarWidget.normalCouYiCouTip();
            }
        }
    }

    /**
     * Refreshes the cart through the presenter, then the widget popup, and only then tells the
     * presenter the cart changed.
     */
    private void refreshShopCart() {
        mPresenter.updateShopCart();
        if (shopCarWidget != null) {
            shopCarWidget.carPopupUpdate();
        }
        mPresenter.onShopCartChanged();
    }

    /**
     * Reads the source view's window position and the foot bar's window position and hands both to
     * the widget's animation; nothing happens for removals.
     */
    private void playCartAnimation(boolean isAdd, View start, int anim_duration) {
        if (isAdd) {
            int[] startlocation = new int[2];
            start.getLocationInWindow(startlocation);
            int[] endLocation = new int[2];
            if (shopCarWidget != null) {
                shopCarWidget.getShopingCartFootBarContainer().getLocationInWindow(endLocation);
                //目的地坐标
                shopCarWidget.setAnim(getActivity(), startlocation, endLocation);
            }
        }
    }

    /**
     * Keeps the category bar in line with the list while the user scrolls, and posts
     * ACTIVITY_ALPHA or ACTIVITY_NORMAL events to show whether the list is moving.
     */
    class ScrollListener implements AbsListView.OnScrollListener {
        /**
         * Remembers that the header was the top row, so leaving it resets the category selection
         * to 0 once.
         */
        private View headerView;

        /**
         * Fling and touch-scroll make other parts translucent via ACTIVITY_ALPHA and dim the tip;
         * idle restores both, and any other state only posts ACTIVITY_NORMAL.
         */
        @Override
        public void onScrollStateChanged(AbsListView absListView, int i) {
            switch (i) {
                case AbsListView.OnScrollListener.SCROLL_STATE_IDLE: {
                    EventBus.getDefault().post(new MessageEvent("", MessageEvent.Type.ACTIVITY_NORMAL));
                    updateCouYiCouTip(false);
                    break;
                }
                case AbsListView.OnScrollListener.SCROLL_STATE_FLING: {
                    EventBus.getDefault().post(new MessageEvent("", MessageEvent.Type.ACTIVITY_ALPHA));
                    updateCouYiCouTip(true);
                    break;
                }
                case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL: {
                    EventBus.getDefault().post(new MessageEvent("", MessageEvent.Type.ACTIVITY_ALPHA));
                    updateCouYiCouTip(true);
                    break;
                }
                default: {
                    EventBus.getDefault().post(new MessageEvent("", MessageEvent.Type.ACTIVITY_NORMAL));
                    break;
                }
            }
        }

        /**
         * Works only for drags that began on contentList; programmatic jumps cleared userScrolling
         * in scrollToChild and are ignored.
         */
        @Override
        public void onScroll(AbsListView absListView, int firstVisibleItem, final int visibleItemCount, int totalItemCount) {
            if(!userScrolling){
                return;
            }
            if(touchedList != contentList && userScrolling) {
                return;
            }

            // At the top the first child may be the header: while it is visible no category is
            // selected (-1), otherwise the first category (0) is.
            if (firstVisibleItem == 0) {
                //偏移量为0，应该在店铺信息那里
                View view = contentList.getChildAt(0);
                if (view != null) {
                    if (view == contentHeader) {
                        if (contentHeader.getVisibility() == View.VISIBLE) {
                            shopCarWidget.setSelectPos(-1);
                        } else {
                            shopCarWidget.setSelectPos(0);
                        }

                        headerView = contentHeader;
                    }
                }
            } else {
                // First scroll past the header: select category 0 and forget the header until the
                // list is back at the top.
                if (headerView == contentHeader) {
                    shopCarWidget.setSelectPos(0);
                    headerView = null;
                }

                // Maps the top flat row to its group; a negative group, as for a non-group row, is
                // clamped to 0. The bar is updated only when the group changes, e.g. from 2 to 3,
                // so repeated scroll events do not restart its smooth scroll.
                if (menuAdapter.getGroupCount() > 0 && visibleItemCount > 0) {
                    int groupPosition = 0;
                    try {
                        long lPos = contentList.getExpandableListPosition(firstVisibleItem);
                        groupPosition = ExpandableListView.getPackedPositionGroup(lPos);
                        if (groupPosition < 0) {
                            groupPosition = 0;
                        }
                    } catch (Exception e) {
                        ExceptionLogger.log(e);
                    }

                    if (selectedGroup != groupPosition) {
                        selectedGroup = groupPosition;
                        shopCarWidget.setSelectPos(selectedGroup);
                        shopCarWidget.smoothScrollToPosition(selectedGroup);
                    }
                }
            }
        }
    }

    //************************Callback***************************
    @Override
    public View getScrollableView() {
        // Falls back to contentList when nothing has been dragged yet, so this never returns null
        // once the views exist.
        if(touchedList == null){
            touchedList = contentList;
        }
        return touchedList;
    }

    @Override
    public String getCurRef() {
        return getCurrentReference();
    }

    @Override
    public String getLastRef() {
        return getLastReference();
    }

    /**
     * Lets the presenter reset or set the flag that cart adds also set.
     */
    @Override
    public void setPlusGoods(boolean value) {
        plusGoods = value;
    }

    /**
     * Refreshes the header's topic view and KA template; does nothing if there is no header.
     */
    @Override
    public void dispatchEventMsg() {
        if(contentHeader!=null){
            contentHeader.updateTopicView();
            contentHeader.updateKATemplate();
        }
    }

    /**
     * Changes visibility only when the widget exists and is not already visible.
     */
    @Override
    public void showShopCarWidget() {
        if(shopCarWidget!=null && shopCarWidget.getVisibility() != View.VISIBLE) {
            shopCarWidget.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Needs an activity, the container and shop info; each call builds a new popup and replaces
     * the stored reference.
     */
    @Override
    public void showShopRecommendPop(int style, ShopMenuModel.ShopInfo shopInfo) {
        if(getActivity() != null && containerView != null && shopInfo != null) {
            recommendPop = new RecommendPop(getActivity(), containerView, shopInfo, style);
            recommendPop.show();
        }
    }

    @Override
    public void dismissShopRecommendPop() {
        if(recommendPop != null) {
            recommendPop.dismiss();
        }
    }

    /**
     * Starts the countdown with the given state and status once a countdown view has been
     * injected.
     */
    @Override
    public void showCountDown(int state, ShopMenuCountDownView.ShopStatus shopStatus) {
        if(countDownView!=null){
            countDownView.start(state,shopStatus);
        }
    }

    /**
     * Resource ids of 0 or less are skipped, so callers can pass 0 for "no toast".
     */
    @Override
    public void showToast(int resId) {
        if(resId>0){
            new CustomToast(getActivity(), getString(resId)).show(Toast.LENGTH_SHORT);
        }
    }

    /**
     * Makes the error tip visible without changing its icon, text or button, which only showTips
     * sets.
     */
    public void showTipContainer(){
        tipContainer.setVisibility(View.VISIBLE);
    }
    @Override
    public void hideTipContainer() {
        tipContainer.setVisibility(View.GONE);
    }
    @Override
    public void showShopMenuContainer() {
        containerView.setVisibility(View.VISIBLE);
    }
    /**
     * Uses INVISIBLE, not GONE, so the container keeps its layout space while hidden.
     */
    @Override
    public void hideShopMenuContainer() {
        containerView.setVisibility(View.INVISIBLE);
    }
    /**
     * Needs an activity and the container as anchor; otherwise nothing is shown.
     */
    @Override
    public void showSpecialTips(SpecialTips waimaiSpecialTips) {
        if (getActivity() != null && containerView!=null) {
            new SpecialTipsPop(getActivity(), containerView, waimaiSpecialTips).show();
        }
    }


    @Override
    public void showGuidePop() {

    }

    /**
     * Deferred through a Handler on the current thread, then selects the category in the bar,
     * jumps the list to that group's first child and collapses the shop header.
     */
    @Override
    public void anchorCategory(int i) {
        final int pos = i;
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                shopCarWidget.setSelectPos(pos);
                shopCarWidget.smoothScrollToPosition(pos);
                scrollToChild(pos,0,0);
				hideShopMenuHeader();
            }
        });
    }

    /**
     * The dialog text is replaced by the highlighted builder, so the missing required category
     * name shows in red; the confirm button jumps to the group at index before dismissing.
     */
    @Override
    public void showRequireDialog(String defalutStr, final int index) {
        Bundle args = ConfirmDialog.createArgs();
        String infoText = "您还有" + defalutStr + "必选分类没有选择";
        SpannableStringBuilder builder = highlightText(infoText, defalutStr);
        args.putString("infoText", "1");
        args.putString("leftText", "确定");

        final ConfirmDialog confirmDialog = new ConfirmDialog(getActivity(), args);
        confirmDialog.getInfoTextView().setText(builder);

        confirmDialog.setOnLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                anchorCategory(index);
                confirmDialog.dismiss();
            }
        });
        confirmDialog.show();
    }

    /**
     * Both loading methods map the presenter's calls onto the base fragment's loading dialog.
     */
    @Override
    public void showLoading() {
        showLoadingDialog();
    }
    @Override
    public void dismissLoading() {
        dismissLoadingDialog();
    }

    /**
     * showHeader and hideHeader both set the header state through initHideHeader, not through the
     * animated hideHeader.
     */
    @Override
    public void showHeader() {
        if(scrollableLayout!=null){
            scrollableLayout.initHideHeader(false);
        }
    }

    @Override
    public void hideHeader() {
        if(scrollableLayout!=null){
            scrollableLayout.initHideHeader(true);
        }
    }

    /**
     * Posted to the layout so the header is reset after the layout's pending work on the UI
     * thread.
     */
    @Override
    public void initHeader() {
        if(scrollableLayout!=null){
            scrollableLayout.post(new Runnable() {
                @Override
                public void run() {
                    scrollableLayout.initHideHeader(false);
                }
            });
        }
    }

    /**
     * A null or empty list keeps whatever the adapter already holds; otherwise every group is
     * expanded, because group clicks are consumed and could not expand them.
     */
    @Override
    public void updateShopMenu(List<ShopMenuModel.TakeoutMenu> takeout_menuList) {
        if(takeout_menuList!=null&&takeout_menuList.size()>0){
            menuAdapter.setData(takeout_menuList);
            for (int i = 0; i < wrapperAdapter.getGroupCount(); i++) {
                contentList.expandGroup(i);
            }
        }
    }

    /**
     * Passes the shop id to the cart widget when one has been injected.
     */
    @Override
    public void setShopCarShopId(String shopId) {
        if(shopCarWidget !=null){
            shopCarWidget.setShopId(shopId);
        }
    }

    /**
     * 101 hides the cart foot bar and shows the network tip with its retry button; 105 and 107
     * show an info dialog whose dismissal leaves the page; any other code is ignored.
     */
    @Override
    public void showTips(int ka_tips) {
        switch (ka_tips){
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
                showInfoDialog(getString(R.string.shop_server_error_text));
                break;
            case 107:
                showInfoDialog(getString(R.string.shop_out_sale_text));
                break;
            default:
                break;
        }
    }

    /**
     * Runs the selection on a later loop pass; ref_params must hold at least four entries, and
     * entry 3 is parsed as the pixel offset for scrollToChild, where 0 means headerOffset.
     */
    @Override
    public void rightListSetSelection(int firstGroupPosition, int firstChildPosition,String[] ref_params) {
        if(firstGroupPosition!=-1&&firstChildPosition!=-1){
            final int groupIndex = firstGroupPosition;
            final int childIndex = firstChildPosition;
            final String[] shopMenuInfo = ref_params;
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    // The offset is read inside the runnable, so a parse failure surfaces only
                    // when the post runs.
                    int offset = TimeParser.parseInt(shopMenuInfo[3]);
                    menuAdapter.setSelectedDefaultGroupPosition(groupIndex);
                    menuAdapter.setSelectedDefaultChildPosition(childIndex);
                    shopCarWidget.setSelectPos(groupIndex);
                    shopCarWidget.smoothScrollToPosition(groupIndex);
                    // The presenter decides between an offset jump through scrollToChild and the
                    // list's own setSelectedChild with the group expanded.
                    if (mPresenter.shouldScrollToChild(groupIndex, childIndex)) {
                        scrollToChild(groupIndex, childIndex, offset);
                    } else {
                        contentList.setSelectedChild(groupIndex, childIndex, true);
                    }
                    // Notify after the default group and child are stored, so rows redraw with
                    // the new default selection.
                    menuAdapter.notifyDataSetChanged();
                }
            });
            if (groupIndex < 0) {
                shopCarWidget.setSelectPos(0);
            }
        }
    }

    /**
     * Same selection as the overload above, applied at once and always with the default offset.
     */
    @Override
    public void rightListSetSelection(int firstGroupPosition, int firstChildPosition) {
        if(firstGroupPosition!=-1&&firstChildPosition!=-1){
            final int groupIndex = firstGroupPosition;
            final int childIndex = firstChildPosition;
            menuAdapter.setSelectedDefaultGroupPosition(groupIndex);
            menuAdapter.setSelectedDefaultChildPosition(childIndex);
            shopCarWidget.setSelectPos(groupIndex);
            shopCarWidget.smoothScrollToPosition(groupIndex);

            if (mPresenter.shouldScrollToChild(groupIndex, childIndex)) {
                scrollToChild(groupIndex, childIndex, 0);
            } else {
                contentList.setSelectedChild(groupIndex, childIndex, true);
            }
        }
    }

    /**
     * Clears userScrolling so onScroll ignores this move, then smooth-scrolls back up by
     * headerOffset; it does nothing once the fragment is detached.
     */
    Runnable scrollBackRunnable = new Runnable() {
        @Override
        public void run() {
            if(getActivity() != null) {
                userScrolling = false;
                contentList.smoothScrollBy(-headerOffset, 0);
            }
        }
    };

    /**
     * When the category popup is open, the submit tap only closes it; a second tap submits.
     */
    @Override
    public void clickSubmit() {
        if (shopCarWidget.getPopStatus()) {
            shopCarWidget.hideCategoryPop();
        }else{
            mPresenter.submit();
        }
    }

    /**
     * Returns true only while the activity exists and is not finishing.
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

    /**
     * Uses the network-error icon by default.
     */
    @Override
    public void showErrorAlertDialog(String content) {
        showErrorAlertDialog(content, R.drawable.order_status_net_error);
    }

    /**
     * The dialog cannot be cancelled, so the only way out is the button, which notifies the
     * presenter.
     */
    public void showErrorAlertDialog(String content, int iconRes) {
        ErrorAlertDialog errorAlertDialog = new ErrorAlertDialog(getActivity());
        errorAlertDialog.setMessage(content);
        errorAlertDialog.setPositiveButton("知道了", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                mPresenter.onErrorDialogConfirmed();
            }
        });
        errorAlertDialog.setIcon(getResources().getDrawable(iconRes));
        Dialog alertDialog = errorAlertDialog.create();
        alertDialog.setCancelable(false);
        alertDialog.show();
    }

    /**
     * Closes the category popup first so both popups are never open at once.
     */
    @Override
    public void showCartPopup() {
        if (shopCarWidget != null) {
            if(shopCarWidget.getPopStatus()){
                shopCarWidget.hideCategoryPop();
            }
            shopCarWidget.showCartPopup();
        }
    }

    /**
     * Delegates to the cart widget's presenter; before setShopCart has run, the result is false.
     */
    @Override
    public boolean shopStatusUpdateFootBar(String s, ShopMenuModel.ShopInfo i) {
        return statusChecker != null ? statusChecker.updateShopStatus(s, i) : false;
    }

    /**
     * Refreshes the cart popup and closes the category popup if it is open.
     */
    public void carPopupUpdate(boolean b) {
        if (shopCarWidget != null) {
            shopCarWidget.carPopupUpdate();
            if (shopCarWidget.getPopStatus()) {
                shopCarWidget.hideCategoryPop();
            }
        }
    }

    /**
     * Passes the KA template to the header once the header exists.
     */
    @Override
    public void setTemplate(ShopMenuModel.KATemplate kaTemplate) {
        if(contentHeader != null) {
            contentHeader.setData(kaTemplate);
        }
    }

    /**
     * The header also gets the scrollable layout along with the topic data.
     */
    @Override
    public void showTopicDish(ShopMenuModel shopMenuModel) {
        if (contentHeader != null) {
            contentHeader.setShopTopicData(shopMenuModel,scrollableLayout);
        }
    }

    /**
     * Starts KAShopMenuActivity with the shop, category, dish and activity ids, the add-to-cart
     * flag, the game code and the guide dish ids as extras.
     */
    public static void toShopMenu(Context context, String shopId, String categoryId,
            String dishId, boolean addToShopCart, String activityId, String gameCode, String fromGuideTasteIds) {

        Intent intent = new Intent();
        intent.putExtra("shop_id", shopId);
        intent.putExtra("category_id", categoryId);
        intent.putExtra("dish_id", dishId);
        intent.putExtra("dish_activity_id", activityId);
        intent.putExtra("add_2_shopcart", addToShopCart);
        intent.putExtra("game_id", gameCode);
        intent.putExtra("from_zhinan_dish_ids", fromGuideTasteIds);
        intent.setClass(context, KAShopMenuActivity.class);
        context.startActivity(intent);
    }


    /**
     * Short form with no game or guide extras; add_2_shopcart is always true.
     */
    public static void toShopMenu(Context context, String shopId, String categoryId,
            String dishId, String activityId) {

        Intent intent = new Intent();
        intent.putExtra("shop_id", shopId);
        intent.putExtra("category_id", categoryId);
        intent.putExtra("dish_id", dishId);
        intent.putExtra("dish_activity_id", activityId);
        intent.putExtra("add_2_shopcart", true);
        intent.setClass(context, KAShopMenuActivity.class);
        context.startActivity(intent);
    }

    /**
     * Starts the menu for a repeat order: it passes the order id, shop name and express flag, and
     * sets order_agin to true.
     */
    public static void toShopMenuOrderAgain(Context context, String shopId, String orderId, String shopName, boolean isBdExpress) {

        Intent intent = new Intent();
        intent.putExtra("shop_id", shopId);
        intent.putExtra("order_id", orderId);
        intent.putExtra("bd_express", isBdExpress);
        intent.putExtra("shop_name", shopName);
        intent.putExtra("order_agin", true);
        intent.setClass(context, KAShopMenuActivity.class);
        context.startActivity(intent);
    }
}
