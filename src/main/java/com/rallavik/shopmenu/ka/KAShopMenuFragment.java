/*
 * Drives the KA shop menu screen: a floating-group expandable list of menu groups under a content
 * header, a tip panel for errors, and hooks into a shop car widget, scroll layout and countdown
 * view that the host hands in after creation. A KAShopMenuPresenter2, held in the inherited
 * callback field, makes the decisions and calls back through the KAShopMenuView2 methods here to
 * fill the list, move the selection, show dialogs and toggle views. Cart changes arrive through a
 * ShopCarManager listener that is registered in onResume and removed in onPause, and become a
 * presenter refresh, a widget refresh and an add animation. The inner ScrollListener keeps the
 * widget's category selection in step with the group at the top of the list, but only while the
 * user drags; programmatic jumps through scrollToChild clear the userScrolling flag first. Static
 * helpers build intents that open KAShopMenuActivity with shop, dish or order extras.
 */
package com.rallavik.shopmenu.ka;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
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

import com.baidu.lbs.waimai.waimaihostutils.event.MessageEvent;
import com.baidu.lbs.waimai.waimaihostutils.stat.DATraceManager;
import com.baidu.lbs.waimai.waimaihostutils.stat.StatReferManager;
import com.baidu.lbs.waimai.waimaihostutils.utils.TypeUtil;
import com.baidu.lbs.waimai.waimaihostutils.utils.WMUtils;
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
import com.rallavik.shopmenu.ka.adapter.KAShopMenuAdapter;
import com.rallavik.shopmenu.ka.widget.KAShopMenuContentHeader;
import com.rallavik.shopmenu.ka.widget.KAShopMenuCountDownView;
import com.rallavik.shopmenu.model.ShopMenuModel;
import com.rallavik.shopmenu.shopcar.ShopCarChecker;
import com.rallavik.shopmenu.shopcar.ShopCarManager;
import com.rallavik.shopmenu.widget.KACategoryView;
import com.rallavik.shopmenu.widget.ShopCarWidget;
import com.rallavik.shopmenu.widget.ShopInfoDialog;
import com.rallavik.shopmenu.widget.ShopMenuContentHeader;
import com.rallavik.shopmenu.widget.SpannyTipView;
import com.rallavik.shopmenu.widget.WMScrollableLayout;

import de.greenrobot.event.EventBus;

import gpt.ShopCarTracker;

import java.util.List;

/**
 * KA商家页面
 */
public class KAShopMenuFragment extends ShopMenuBaseFragment implements KAShopMenuView2, ShopCarWidget.ShopCarListener {

    /**
     * Looks up the statistics name registered under the kashopmenufragment key; getReference
     * returns the same value.
     */
    @Override
    public String getCurrentReference() {
        return StatReferManager.findStatisticsName("kashopmenufragment");
    }

    /**
     * 主容器view
     */
    private View containerView;
    /**
     * 主listview
     */
    private FloatingGroupExpandableListView contentList;
    private KAShopMenuFragment.ScrollListener scrollListener;

    /**
     * 适配器
     */
    private KAShopMenuAdapter adapter;
    /**
     * The list is given this wrapper around adapter, so the group count used for expanding comes
     * from the wrapper, while data and default selection are set on the inner adapter.
     */
    private WrapperExpandableListAdapter wrapperAdapter;

    /**
     * Header row added above the groups; onScroll treats it being the list's first child as the
     * top of the menu, and its banner runs only while it is visible and the fragment is resumed.
     */
    private KAShopMenuContentHeader contentHeader;
    /**
     * Set by the host through setScrollLayout and may stay null, so every use is null-checked.
     */
    private WMScrollableLayout scrollLayout;

    /**
     * listview内容头偏移量
     */
    private int headerOffset;
    /**
     * 选中的group位置
     */
    private int selectedGroup = -1;

    /**
     * 显示提示的容器
     */
    private FrameLayout tipContainer;
    /**
     * 上述容器子图标
     */
    private ImageView tipIcon;
    /**
     * 上述容器子标题
     */
    private TextView tipText;
    /**
     * 上述容器子按钮
     */
    private Button tipButton;

    /**
     * 购物车组件
     */
    private ShopCarWidget shopCarWidget;

    /**
     * 购物车状态更新监听器
     */
    private ShopCarManager.ShopCarListener shopCarListener = new ShopCarManager.ShopCarListener() {

        // Refreshes cart state, then hands a PROCESS_BUY_NUMBER MessageEvent to the default
        // EventBus; this listener is registered only between onResume and onPause.
        @Override
        public void onCartChanged() {
            refreshCart();
            EventBus.getDefault().e(new MessageEvent("", MessageEvent.Type.PROCESS_BUY_NUMBER));
        }

        // Animates only when a target view is given, and marks the fragment as scrolling, which
        // isScrolling reports until setScrolling clears it.
        @Override
        public void onItemAdded(View target, int cartCount) {
            playAddAnimation(target != null, target, cartCount);
            scrolling = true;
        }

        // Passes false, so removing an item never plays the fly-to-cart animation.
        @Override
        public void onItemRemoved(View target, int cartCount) {
            playAddAnimation(false, target, cartCount);
        }

    };

    /**
     * Taken from the widget in setShopCarWidget; until then it is null and checkShopCart returns
     * false.
     */
    private ShopCarChecker shopCarChecker;

    /**
     * Set true when an item is added and written by setScrolling; read only through isScrolling.
     */
    private boolean scrolling;

    /**
     * 倒计时
     */
    private KAShopMenuCountDownView countDownView;

    /**
     * True after a touch MOVE on the list, false after scrollToChild or scrollRunnable; onScroll
     * ignores every callback while it is false, so programmatic jumps do not rewrite the category
     * selection.
     */
    private boolean userScrolling = false;
    /**
     * The view reported by getScrollTarget; set to the list on a touch move, or filled with the
     * list on the first request if still null.
     */
    private ListView scrollTarget;

    /**
     * 店铺信息对话框
     */
    private ShopInfoDialog tipView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Converts 30 dp to pixels once per fragment; this is the default top offset in
        // scrollToChild and the distance scrollRunnable scrolls back.
        headerOffset = WMUtils.dip2px(getActivity(), 30.0F);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so layout params from container are not applied to the root
        // view.
        View v = inflater.inflate(ShopMenuResources.LayoutRes.fragment_ka_shop_menu, null);
        // Views must be found first, because bindListeners attaches listeners to contentList,
        // tipButton and contentHeader.
        bindViews(v);
        bindListeners();
        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ((KAShopMenuPresenter2) callback).init();
        // The presenter, cast from the inherited callback, is initialised first; onVisible follows
        // only when checkVisableFragment returns true.
        if (checkVisableFragment()) {
            ((KAShopMenuPresenter2) callback).onVisible();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registers the cart listener for the resumed period; cart changes made while paused are
        // picked up only by the refresh that follows.
        ShopCarManager.getInstance().addListener(shopCarListener);

        ((KAShopMenuPresenter2) callback).refresh();

        // The banner starts only when the header is visible; onPause stops it under the same
        // condition.
        if (contentHeader != null && contentHeader.getVisibility() == View.VISIBLE) {
            contentHeader.startBanner();
        }

        // Drops the trace items kept at the shop menu page level each time the page resumes.
        DATraceManager.getTraceManager().removeTraceItemByLevel(DATraceManager.PageCodeAndLevel.SHOPMENU_PAGE.mLevel);


    }

    @Override
    public void onPause() {
        super.onPause();

        if (contentHeader != null && contentHeader.getVisibility() == View.VISIBLE) {
            contentHeader.stopBanner();
        }
        // Unregisters the listener added in onResume, then has ShopCarTracker's reporter report.
        ShopCarManager.getInstance().removeListener(shopCarListener);
        ShopCarTracker.getInstance().getReporter().report();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Resets the adapter's default group and child to -1, the value restoreSelection and
        // selectItem treat as no selection.
        adapter.setSelectedDefaultGroupPosition(-1);
        adapter.setSelectedDefaultChildPosition(-1);

        ((KAShopMenuPresenter2) callback).onDestroyed();
        ((KAShopMenuPresenter2) callback).release();
        // Removes a pending scrollRunnable from the list's queue so it cannot run after
        // destruction.
        contentList.removeCallbacks(scrollRunnable);

        // Runs the share module's share_clear_cache action through the Router.
        clearShareCache();
    }

    private void clearShareCache() {
        Router.module("share").context(getContext()).action("share_clear_cache").build().execute();
    }

    @Override
    protected ShopMenuPresenter createPresenter() {
        // Delegates to createPresenter3 so a subclass can supply another KAShopMenuPresenter2
        // while the base class still gets a ShopMenuPresenter.
        return createPresenter3();
    }

    /**
     * 实例化Presenter
     */
    protected KAShopMenuPresenter2 createPresenter3() {
        return new KAShopMenuPresenter2();
    }

    /**
     * 绑定view
     */
    private void bindViews(View container) {
        containerView = $(container, ShopMenuResources.IdRes.waimai_shopmenu_container);
        contentList = (FloatingGroupExpandableListView) $(container, ShopMenuResources.IdRes.waimai_shopmenu_content_list);
        // hide group indicator
        contentList.setGroupIndicator(null);
        // enable floating group
        contentList.setFloatingGroupEnabled(true);

        // The adapter gets the screen width in pixels from the display metrics.
        adapter = new KAShopMenuAdapter(getActivity(), getResources().getDisplayMetrics().widthPixels);
        wrapperAdapter = new WrapperExpandableListAdapter(adapter);

        contentHeader = new KAShopMenuContentHeader(getActivity());
        // The header is added before setAdapter; older Android versions of ListView reject
        // addHeaderView once an adapter is set.
        contentList.addHeaderView(contentHeader);
        contentList.setAdapter(wrapperAdapter);

        // These tip views are filled by showErrorState for the network case; tipButton hides the
        // container and reloads.
        tipContainer = (FrameLayout) $(container, ShopMenuResources.IdRes.waimai_showtip_container);
        tipIcon = (ImageView) $(container, ShopMenuResources.IdRes.waimai_showtip_icon);
        tipText = (TextView) $(container, ShopMenuResources.IdRes.waimai_showtip_text);
        tipButton = (Button) $(container, ShopMenuResources.IdRes.waimai_showtip_button);

    }

    /**
     * 绑定listener
     */
    private void bindListeners() {
        scrollListener = new KAShopMenuFragment.ScrollListener();
        // A single ScrollListener instance is kept so its lastHeaderView survives between scroll
        // callbacks.
        contentList.setOnScrollListener(scrollListener);

        // Returning true consumes group clicks, so tapping a group header never collapses it and
        // groups stay as showTakeoutMenu expanded them.
        contentList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                return true;
            }
        });

        // Only ACTION_MOVE marks a user scroll; down and up leave the flags unchanged.
        contentList.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent ev) {
                switch (ev.getAction()) {
                    case MotionEvent.ACTION_MOVE:
                        userScrolling = true;
                        scrollTarget = contentList;
                        break;
                    default:
                        break;
                }

                // Returning false lets the list handle the event normally.
                return false;
            }
        });

        // Hides the error tip before asking the presenter to reload.
        tipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tipContainer.setVisibility(View.GONE);
                ((KAShopMenuPresenter2) callback).reload();
            }
        });

        // The listener is empty, so header visibility changes trigger nothing here.
        contentHeader.setOnContentHeaderListener(new ShopMenuContentHeader.ContentHeaderListener() {
            @Override
            public void onVisibilityChanged(final boolean visible) {
            }
        });
    }

    public void setScrollLayout(WMScrollableLayout layout) {
        this.scrollLayout = layout;
    }

    /**
     * Registers this fragment as the widget's listener, makes category taps jump the list to that
     * group's first item and reset the scroll layout, turns on the category display and keeps the
     * widget's checker for checkShopCart.
     */
    public void setShopCarWidget(ShopCarWidget widget) {
        this.shopCarWidget = widget;
        shopCarWidget.setShopCarWidgetInterface(this);
        shopCarWidget.setCategoryClickListener(new KACategoryView.CategoryClickListener() {
            @Override
            public void onCategoryClick(int position, String name) {
                // Child 0 with offset 0 puts the group's first item headerOffset pixels below the
                // list top.
                scrollToChild(position, 0, 0);
                resetScrollLayout();
            }

        });

        shopCarWidget.setShowCategory(true);
        shopCarChecker = widget.getShopCarChecker();
    }

    /**
     * The countdown's refresh callback triggers a presenter reload.
     */
    public void setCountDownView(KAShopMenuCountDownView countDownView) {
        this.countDownView = countDownView;
        // 设置倒计时监听
        this.countDownView.setOnCountDownListener(new ShopMenuCountDownView.OnCountDownListener() {
            /**
             * 加载更新数据
             */
            @Override
            public void onRefresh() {
                ((KAShopMenuPresenter2) callback).reload();
            }
        });
    }

    public void onShopCarShown() {
        // callback can still be null before the presenter exists, so the call is skipped then.
        if (null != callback) {
            ((KAShopMenuPresenter2) callback).onShopCarShown();
        }

    }

    public void onShopCarHidden() {
        if (null != callback) {
            ((KAShopMenuPresenter2) callback).onShopCarHidden();
        }
    }

    public boolean isScrolling() {
        return scrolling;
    }

    /**
     * 商家shopid切换
     */
    public void onShopIdChanged(String shopID) {
        ((KAShopMenuPresenter2) callback).changeShop(shopID);
    }

    /**
     * 重置sclollayout到顶部
     */
    public void resetScrollLayout() {
        // Does nothing when the host never set a scroll layout.
        if (scrollLayout != null) {
            scrollLayout.scrollToTop();
        }
    }

    /**
     * 着色字符串
     */
    private SpannableStringBuilder highlightText(String strSource, String strToReplace) {
        // Colors the first occurrence of strToReplace opaque red; for "abcXYZ" and "XYZ", indexOf
        // gives 3 and the span covers 3 to 6, and with SPAN_EXCLUSIVE_INCLUSIVE text inserted at
        // the end takes the color while text inserted at the start does not.
        int temp[] = {strSource.indexOf(strToReplace)};
        SpannableStringBuilder spBuilder = new SpannableStringBuilder(strSource);
        ForegroundColorSpan redColorSpan = new ForegroundColorSpan(0xFFFF0000);
        spBuilder.setSpan(redColorSpan, temp[0], temp[0] + strToReplace.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        return spBuilder;
    }

    /**
     * 弹出提示信息框
     */
    private void showInfoDialog(String content) {
        // Starts from the dialog's default params and adds the info text and the right button
        // label.
        final Bundle data = CustomDialog.getDefaultParams();
        data.putString("infoText", content);
        // 设置右按钮
        data.putString("rightText", "确认");
        try {
            final CustomDialog dialog = new CustomDialog(getActivity(), data);
            // Any dismissal, including through the button below, closes the page with backWithAnim
            // if the activity still exists and is not finishing.
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        WMUtils.backWithAnim(getActivity());
                    }
                }
            });
            // Only the second click handler is given; it dismisses the dialog, which fires the
            // dismiss listener above.
            dialog.attach(null,
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View arg0) {
                            dialog.dismiss();
                        }
                    });
            // show is skipped for a missing or finishing activity; an exception while building or
            // showing the dialog is caught and only printed.
            if (getActivity() != null && !getActivity().isFinishing()) {
                dialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void scrollToChild(int selectedGroup, int selectedChild, int heightTopFromListView) {
        // Converts the group and child to a packed position, then to the flat row index that
        // counts the header and expanded rows.
        long pos = ExpandableListView.getPackedPositionForChild(selectedGroup, selectedChild);
        int t = 0;
        // If the lookup throws, t stays 0 and the list jumps to its first row.
        try {
            t = contentList.getFlatListPosition(pos);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Cleared so the scroll callbacks caused by this jump are ignored until the user drags
        // again.
        userScrolling = false;
        // 0 means use headerOffset, so an offset of exactly 0 cannot be requested: a call with 0
        // places the row headerOffset pixels down, a call with 120 places it 120 pixels down.
        final int finalHeightTopFromListView = heightTopFromListView == 0 ? headerOffset : heightTopFromListView;
        final int finalPosition = t;
        // Posted on a Handler for the calling thread's looper, so the selection is applied after
        // work already queued there, such as a pending layout.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                contentList.setSelectionFromTop(finalPosition, finalHeightTopFromListView);
            }
        });
    }

    /**
     * 更新透明的购物车按钮
     */
    private void updateShopCarAlpha(boolean shouldBeTransparent) {
        // Alpha changes only when a widget is set and reports it can change alpha.
        if (shopCarWidget != null && shopCarWidget.isAlphaChangeable()) {
            if (shouldBeTransparent) {
                shopCarWidget.setTransparent();
            } else {
                shopCarWidget.setOpaque();
            }
        }
    }

    /**
     * 刷新购物车
     */
    private void refreshCart() {
        ((KAShopMenuPresenter2) callback).refresh();
        // The presenter refreshes before the widget does and is told onCartRefreshed after it.
        if (shopCarWidget != null) {
            shopCarWidget.refreshShopCar();
        }
        ((KAShopMenuPresenter2) callback).onCartRefreshed();
    }

    /**
     * Reads the window coordinates of the tapped view and of the cart view and hands both to the
     * widget's animation; nothing happens when shouldAnim is false or no widget is set.
     */
    private void playAddAnimation(boolean shouldAnim, View target, int cartItemCount) {
        if (shouldAnim) {
            int[] start = new int[2];
            target.getLocationInWindow(start);

            int[] end = new int[2];
            if (shopCarWidget != null) {
                shopCarWidget.getShopCarView().getLocationInWindow(end);
                shopCarWidget.setAnim(getActivity(), start, end);
            }
        }
    }

    @Override
    public View getScrollTarget() {
        // Falls back to the list when no touch has set a target yet.
        if (scrollTarget == null) {
            scrollTarget = contentList;
        }
        return scrollTarget;
    }

    @Override
    public String getReference() {
        return getCurrentReference();
    }

    @Override
    public String getPreviousReference() {
        return getLastReference();
    }

    @Override
    public void setScrolling(boolean scrolling) {
        this.scrolling = scrolling;
    }

    @Override
    public void refreshContentHeader() {
        // The banner is paused before its items are refreshed.
        if (contentHeader != null) {
            contentHeader.pauseBanner();
            contentHeader.refreshItems();
        }
    }

    @Override
    public void showShopCarWidget() {
        // Visibility is only changed when the widget exists and is not already visible.
        if (shopCarWidget != null && shopCarWidget.getVisibility() != View.VISIBLE) {
            shopCarWidget.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showShopInfoDialog(int flagOfShowShopInfo, ShopMenuModel.ShopInfo shopInfo) {
        // A new ShopInfoDialog is built each call and kept in tipView, so hideShopInfoDialog
        // dismisses the most recent one.
        if (getActivity() != null && containerView != null && shopInfo != null) {
            tipView = new ShopInfoDialog(getActivity(), containerView, shopInfo, flagOfShowShopInfo);
            tipView.show();
        }
    }

    @Override
    public void hideShopInfoDialog() {
        if (tipView != null) {
            tipView.dismiss();
        }
    }

    @Override
    public void startCountDown(int totalTime, ShopMenuCountDownView.ShopStatus shopStatus) {
        if (countDownView != null) {
            countDownView.start(totalTime, shopStatus);
        }
    }

    @Override
    public void showToast(int tipsFullShop) {
        // Treats the argument as a string resource id; zero or a negative value shows nothing.
        if (tipsFullShop > 0) {
            new CustomToast(getActivity(), getString(tipsFullShop)).show(0);
        }
    }

    @Override
    public void showTipContainer() {
        tipContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideTipContainer() {
        tipContainer.setVisibility(View.GONE);
    }

    @Override
    public void showContainer() {
        containerView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideContainer() {
        // INVISIBLE rather than GONE keeps the container's space in the layout.
        containerView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void showSpannyTip(Spanny tip) {
        if (getActivity() != null && containerView != null) {
            // Builds a new tip view for each call; nothing is shown without an activity or
            // container.
            new SpannyTipView(getActivity(), containerView, tip).show();
        }

    }

    @Override
    public void clearPage() {

    }

    @Override
    public void bindOwner() {
        // Registers this class's name as the ShopCarManager owner.
        ShopCarManager.getInstance().setOwner(KAShopMenuFragment.class.getName());
    }

    @Override
    public void onCategorySelected(int categoryPosition) {
        // Posted, so the widget update and list jump run after the current message; the
        // unselected-category dialog's button also comes through here.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                if (shopCarWidget != null) {
                    shopCarWidget.setSelectPos(categoryPosition);
                    shopCarWidget.scrollCategoryTo(categoryPosition);
                }
                // Jumps to the group's first item headerOffset pixels below the top and scrolls
                // the scroll layout back to its top.
                scrollToChild(categoryPosition, 0, 0);
                resetScrollLayout();
            }
        });
    }

    @Override
    public void showUnselectedCategoryDialog(String unselectedCategoryName, int categoryPosition) {
        String textContent = "您还有" + unselectedCategoryName + "必选分类没有选择";
        final Bundle data = CustomDialog.getDefaultParams();
        // The missing category's name is colored red inside the message.
        SpannableStringBuilder sp = highlightText(textContent, unselectedCategoryName);
        // The bundle only carries a placeholder; the highlighted message is set on the dialog's
        // info view right after construction, since putString takes a plain String and would drop
        // the span.
        data.putString("infoText", "1");
        data.putString("leftText", "确定");
        final CustomDialog dialog = new CustomDialog(getActivity(), data);
        dialog.getmVdialogInfoText().setText(sp);
        final int dialogCategoryPosition = categoryPosition;
        // The single handler jumps to the unselected category and closes the dialog.
        dialog.attach(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                onCategorySelected(dialogCategoryPosition);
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
    public void collapseHeader() {
        if (scrollLayout != null) {
            // Collapses at once, unlike resetScrollPosition, which posts the same change.
            scrollLayout.setExpanded(false);
        }
    }

    @Override
    public void expandHeader() {
        if (scrollLayout != null) {
            scrollLayout.setExpanded(true);
        }
    }

    @Override
    public void resetScrollPosition() {
        if (scrollLayout != null) {
            // Posted to the scroll layout, so the collapse waits for work already queued on that
            // view.
            scrollLayout.post(new Runnable() {
                @Override
                public void run() {
                    scrollLayout.setExpanded(false);
                }
            });
        }
    }

    @Override
    public void showTakeoutMenu(List<ShopMenuModel.TakeoutMenu> takeoutMenu) {
        // A null or empty list keeps the current data.
        if (takeoutMenu != null && takeoutMenu.size() > 0) {
            adapter.setData(takeoutMenu);
            // Every group is expanded after the data is set; since group clicks are consumed, they
            // stay open.
            for (int i = 0; i < wrapperAdapter.getGroupCount(); i++) {
                contentList.expandGroup(i);
            }
        }
    }

    @Override
    public void setShopId(String shopId) {
        if (shopCarWidget != null) {
            shopCarWidget.setShopId(shopId);
        }
    }

    @Override
    public void restoreSelection(final int defaultSelectedGroup, final int defaultSelectedChild, final String[] defaultScroll) {
        // A -1 in either position skips the restore.
        if (defaultSelectedGroup != -1 && defaultSelectedChild != -1) {
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    // defaultScroll must have at least four entries; the fourth is parsed as the
                    // top offset, and 0 falls back to headerOffset in scrollToChild.
                    int heightTopFromListView = TypeUtil.parseInt(defaultScroll[3]);

                    adapter.setSelectedDefaultGroupPosition(defaultSelectedGroup);
                    adapter.setSelectedDefaultChildPosition(defaultSelectedChild);
                    if (shopCarWidget != null) {
                        shopCarWidget.setSelectPos(defaultSelectedGroup);
                        shopCarWidget.scrollCategoryTo(defaultSelectedGroup);
                    }
                    // When canSelectItem allows it the list scrolls to the child; otherwise
                    // setSelectedChild with shouldExpandGroup true selects it in place.
                    if (((KAShopMenuPresenter2) callback).canSelectItem(defaultSelectedGroup, defaultSelectedChild)) {
                        scrollToChild(defaultSelectedGroup, defaultSelectedChild, heightTopFromListView);
                    } else {
                        contentList.setSelectedChild(defaultSelectedGroup, defaultSelectedChild, true);
                    }
                    // Notifies the adapter so rows are rebound and the new default selection is
                    // drawn.
                    adapter.notifyDataSetChanged();
                }
            });
            if (defaultSelectedGroup < 0 && shopCarWidget != null) {
                shopCarWidget.setSelectPos(0);
            }
        }
    }

    @Override
    public void selectItem(int groupPostion, int childPosition) {
        // Same steps as restoreSelection, but run at once and always with offset 0, i.e.
        // headerOffset.
        if (groupPostion != -1 && childPosition != -1) {
            adapter.setSelectedDefaultGroupPosition(groupPostion);
            adapter.setSelectedDefaultChildPosition(childPosition);
            if (shopCarWidget != null) {
                shopCarWidget.setSelectPos(groupPostion);
                shopCarWidget.scrollCategoryTo(groupPostion);
            }
            if (((KAShopMenuPresenter2) callback).canSelectItem(groupPostion, childPosition)) {
                scrollToChild(groupPostion, childPosition, 0);
            } else {
                contentList.setSelectedChild(groupPostion, childPosition, true);
            }
        }
    }

    @Override
    public void submitOrder() {
        // With the cart expanded, the call only collapses it; the order is submitted on a later
        // call once the cart is closed.
        if (shopCarWidget.isShopCarExpanded()) {
            shopCarWidget.collapseShopCar();
        } else {
            ((KAShopMenuPresenter2) callback).submitOrder();
        }
    }

    @Override
    public boolean isSpellAllowed() {
        // False once the activity is gone or finishing.
        return getActivity() != null && !getActivity().isFinishing();
    }

    @Override
    public void onCartOpened() {
    }

    @Override
    public void onCartClosed() {
    }

    @Override
    public void showErrorState(int type) {
        // 101 hides the cart view and shows the network tip with a retry button; 105 and 107 show
        // an info dialog for a server error or closed shop, whose dismissal leaves the page; other
        // codes do nothing.
        switch (type) {
            case 101:
                // 隐藏购物车, 展示"网络不可用" 的提示
                if (shopCarWidget != null) {
                    shopCarWidget.getShopCarView().setVisibility(View.GONE);
                }
                tipContainer.setVisibility(View.VISIBLE);
                int tipIconRes = ShopMenuResources.DrawableRes.no_network_icon;
                int tipTextRes = ShopMenuResources.ShopMenuStringRes.waimai_showtips_net_error;
                tipIcon.setImageResource(tipIconRes);
                tipText.setText(tipTextRes);
                tipButton.setVisibility(View.VISIBLE);
                break;
            case 105:
                String text = getString(ShopMenuResources.ShopMenuStringRes.shop_server_error_text);
                // 直接弹窗提示服务端错误
                showInfoDialog(text);
                break;
            case 107:
                String textOutSales = getString(ShopMenuResources.ShopMenuStringRes.shop_out_sale_text);
                // 直接弹窗提示店铺打烊
                showInfoDialog(textOutSales);
                break;
            default:
                break;
        }
    }

    @Override
    public void showNetError(String tips) {
        showImageDialog(tips, ShopMenuResources.DrawableRes.order_status_net_error);
    }

    @Override
    public void showImageDialog(String tip, int imageRes) {
        ImageDialogBuilder mDialogBuilder = new ImageDialogBuilder(getActivity());
        mDialogBuilder.setMessage(tip);
        mDialogBuilder.setPositiveButton("知道了", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                ((KAShopMenuPresenter2) callback).onConfirm();
            }
        });
        mDialogBuilder.setImgDrawable(getResources().getDrawable(imageRes));
        Dialog dialog = mDialogBuilder.create();
        // Not cancelable, so only the button closes it, and that button calls the presenter's
        // onConfirm.
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * 如果显示, 关闭购物车和信息浮层
     */
    @Override
    public void dismissShopCarPanels() {
        if (null != shopCarWidget) {
            // The expanded cart is collapsed before the other panels are dismissed.
            if (shopCarWidget.isShopCarExpanded()) {
                shopCarWidget.collapseShopCar();
            }
            shopCarWidget.dismissPanels();
        }
    }

    @Override
    public boolean checkShopCart(String otherShopId, ShopMenuModel.ShopInfo otherShopInfo) {
        // Without a checker, the cart is reported as not matching.
        return shopCarChecker != null ? shopCarChecker.isShopMatched(otherShopId, otherShopInfo) : false;
    }

    @Override
    public void updateCategoryState(boolean isEmpty) {
        // Refreshes the cart widget and collapses it if it is expanded.
        if (shopCarWidget != null) {
            shopCarWidget.refreshShopCar();
            if (shopCarWidget.isShopCarExpanded()) {
                shopCarWidget.collapseShopCar();
            }
        }
    }

    @Override
    public void showKATemplate(ShopMenuModel.KATemplate template) {
        if (contentHeader != null) {
            contentHeader.setData(template);
        }
    }

    @Override
    public void showShopTopic(ShopMenuModel data) {
        if (contentHeader != null) {
            contentHeader.setShopTopicData(data, scrollLayout);
        }
    }

    /**
     * Puts every argument into extras under fixed keys and starts KAShopMenuActivity; a
     * non-activity context gets FLAG_ACTIVITY_NEW_TASK, which Android requires when starting an
     * activity from outside an activity.
     */
    public static void openShopMenuWithDish(Context context, String shopId, String categoryId, String dishId,
                                            boolean isAddToShopcar, String dishActivityId, String gameId, String zhinanDishIds) {
        Intent intent = new Intent();
        intent.putExtra("shop_id", shopId);
        intent.putExtra("category_id", categoryId);
        intent.putExtra("dish_id", dishId);
        intent.putExtra("dish_activity_id", dishActivityId);
        intent.putExtra("add_2_shopcart", isAddToShopcar);
        intent.putExtra("game_id", gameId);
        intent.putExtra("from_zhinan_dish_ids", zhinanDishIds);
        intent.setClass(context, KAShopMenuActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Always sets add_2_shopcart true and carries no game or zhinan extras.
     */
    public static void openShopMenuAddToCart(Context context, String shopId, String categoryId, String dishId, String dishActivityId) {
        Intent intent = new Intent();
        intent.putExtra("shop_id", shopId);
        intent.putExtra("category_id", categoryId);
        intent.putExtra("dish_id", dishId);
        intent.putExtra("dish_activity_id", dishActivityId);
        intent.putExtra("add_2_shopcart", true);
        intent.setClass(context, KAShopMenuActivity.class);
        context.startActivity(intent);
    }

    /**
     * Sets order_agin true next to the order id, shop name and bd_express extras.
     */
    public static void openShopMenuForOrder(Context context, String shopId, String orderId, String shopName, boolean isBdExpress) {
        Intent intent = new Intent();
        intent.putExtra("shop_id", shopId);
        intent.putExtra("order_id", orderId);
        intent.putExtra("bd_express", isBdExpress);
        intent.putExtra("shop_name", shopName);
        intent.putExtra("order_agin", true);
        intent.setClass(context, KAShopMenuActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Maps list scroll state to cart transparency and EventBus messages, and keeps the widget's
     * selected category matching the group at the top of the list.
     */
    class ScrollListener implements AbsListView.OnScrollListener {

        /**
         * 被遮挡的header
         */
        private View lastHeaderView;

        @Override
        public void onScrollStateChanged(AbsListView arg0, int arg1) {

            // Idle sends ACTIVITY_NORMAL and makes the cart opaque; touch scroll and fling send
            // ACTIVITY_ALPHA and make it transparent.
            switch (arg1) {
                case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                    EventBus.getDefault().e(new MessageEvent("", MessageEvent.Type.ACTIVITY_NORMAL));
                    updateShopCarAlpha(false);
                    break;
                case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                    EventBus.getDefault().e(new MessageEvent("", MessageEvent.Type.ACTIVITY_ALPHA));
                    updateShopCarAlpha(true);
                    break;
                case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                    EventBus.getDefault().e(new MessageEvent("", MessageEvent.Type.ACTIVITY_ALPHA));
                    updateShopCarAlpha(true);
                    break;
                default:
                    // Any other state sends ACTIVITY_NORMAL without touching cart alpha.
                    EventBus.getDefault().e(new MessageEvent("", MessageEvent.Type.ACTIVITY_NORMAL));
                    break;
            }
        }

        @Override
        public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // Ignored unless a user drag set userScrolling.
            if (!userScrolling) {
                return;
            }

            // Also ignored when another view is the scroll target.
            if (scrollTarget != contentList && userScrolling) {
                return;
            }

            // 当滑动到顶部时的特殊处理
            if (firstVisibleItem == 0) {
                // At the top, if the first child is the header, the selection becomes -1 while the
                // header is visible and 0 otherwise, and lastHeaderView records that the header
                // was seen; group tracking is skipped.
                View firstView = contentList.getChildAt(0);
                if (firstView != null && firstView == contentHeader) {
                    if (shopCarWidget != null) {
                        if (contentHeader.getVisibility() == View.VISIBLE) {
                            shopCarWidget.setSelectPos(-1); // 优惠信息可见
                        } else {
                            shopCarWidget.setSelectPos(0); // 优惠信息不可见
                        }
                    }
                    lastHeaderView = contentHeader;
                }
                return;
            }

            // 当回到非顶部位置时的特殊处理
            if (lastHeaderView == contentHeader) {
                // The first scroll away from the top after seeing the header resets the selection
                // to 0 once.
                if (shopCarWidget != null) {
                    shopCarWidget.setSelectPos(0);
                }
                lastHeaderView = null;
            }

            // 当前商品页前分组数量和可见商品数量为0时不做任何处理
            if (adapter.getGroupCount() <= 0 || visibleItemCount <= 0) {
                return;
            }

            /* 滚动时保证头部左侧始终显示当前滚动的位置 */
            int groupPosition = 0;
            try {
                // Maps the first visible flat row to its group; header rows give a negative group,
                // clamped to 0, and an exception leaves 0. If row 5 falls in group 1 while
                // selectedGroup is 0, the widget selects and scrolls to category 1.
                groupPosition = ExpandableListView.getPackedPositionGroup(contentList.getExpandableListPosition(
                        firstVisibleItem));

                groupPosition = groupPosition < 0 ? 0 : groupPosition; // 可能在头部区域内
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Updates happen only on group changes; selectedGroup starts at -1, so the first
            // tracked scroll always updates.
            if (selectedGroup == groupPosition) { // 同一分组内不刷新头部
                return;
            }

            selectedGroup = groupPosition;// 当前滚动听的分组位置
            if (shopCarWidget != null) {
                shopCarWidget.setSelectPos(selectedGroup);
                shopCarWidget.scrollCategoryTo(selectedGroup);
            }
        }
    }

    /**
     * Clears userScrolling and scrolls the list back up by headerOffset pixels with zero duration;
     * onDestroy removes it from the list's queue.
     */
    Runnable scrollRunnable = new Runnable() {
        @Override
        public void run() {
            if (getActivity() != null) {
                userScrolling = false;
                contentList.smoothScrollBy(-headerOffset, 0);
            }
        }
    };
}
