/*
 * Shows a shop's menu in two display modes: a category list beside an expandable list of dishes
 * grouped by category, and a two-column staggered grid of the same dishes. The fragment is the
 * view for ShopMenuPresenter2, which loads data, pushes it in through updateShopMenu and the other
 * view callbacks, and stores the shared groupPosition, childPosition and flatPosition that both
 * modes read and write. Touch listeners record which list the finger is moving (scrollableView,
 * userScrolling). Scroll listeners then keep the category highlight in step with the visible group
 * and save the position back to the presenter, so toggleMode and rightListSetSelection can restore
 * it in the other mode. Cart changes arrive through a listener that is registered only between
 * onResume and onPause, and the static toShopMenu helpers start the container activity with the
 * shop and dish extras.
 */
package com.baidu.lbs.waimai.shopmenu;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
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

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.fragment.ShopMenuBaseFragment;
import com.baidu.lbs.waimai.model.ShopMenuContentItemModel;
import com.baidu.lbs.waimai.model.ShopMenuModel;
import com.baidu.lbs.waimai.shoppingcart.ShoppingCartManager;
import com.baidu.lbs.waimai.shoppingcart.ShoppingCartManager2;
import com.baidu.lbs.waimai.util.NumberUtils;
import com.baidu.lbs.waimai.util.Utils;
import com.baidu.lbs.waimai.waimaihostutils.event.MessageEvent;
import com.baidu.lbs.waimai.waimaihostutils.stat.DATraceManager;
import com.baidu.lbs.waimai.waimaihostutils.stat.StatReferManager;
import com.baidu.lbs.waimai.waimaihostutils.stat.StatUtils;
import com.baidu.lbs.waimai.widget.ErrorAlertDialog;
import com.baidu.lbs.waimai.widget.FloatingGroupExpandableListView;
import com.baidu.lbs.waimai.widget.KAShopCarWidget;
import com.baidu.lbs.waimai.widget.ShopCarWidget;
import com.baidu.lbs.waimai.widget.ShopMenuContentHeader;
import com.baidu.lbs.waimai.widget.ShopMenuCountDownView;
import com.baidu.lbs.waimai.widget.ShopMenuGuidePopup;
import com.baidu.lbs.waimai.widget.WMScrollableLayout;
import com.baidu.lbs.waimai.widget.WrapperExpandableListAdapter;
import com.baidu.lbs.waimai.widget.shopmenu.PinterListCategoryLinear;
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

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ShopMenuFragment extends ShopMenuBaseFragment<ShopMenuView2, ShopMenuPresenter2>
        implements ShopMenuView2, ShopCarWidget.ShopCarCallback {
    /**
     * Group last synced from the content list's scroll, also set by a category click. Starting at
     * -1 means the first computed group, even 0, always counts as a change and updates the
     * category list.
     */
    private int currentGroup = -1;
    /**
     * Set by ACTION_MOVE on any of the three lists and cleared by scrollToChild and
     * scrollBackRunnable, so scrolls made from code do not drive the category sync in
     * contentScrollListener.onScroll.
     */
    private boolean userScrolling = false;
    /**
     * Gates every GrpSelected update; while false, clearGroupSelection does nothing and the
     * highlight comes only from typeAdapter.setSelectPos.
     */
    private boolean groupSelectionEnabled = false;
    /**
     * Blocks re-entry into toggleMode while its 250 ms animation runs; cleared when the animation
     * ends or is cancelled.
     */
    private boolean modeSwitching;
    private View container;
    private WMScrollableLayout scrollableLayout;
    private ListView typeList;
    private FloatingGroupExpandableListView contentList;
    private ShopMenuContentHeader contentHeader;
    private RecyclerView multiColumnList;
    /**
     * List that last received a touch, handed to the host scrollable layout by getScrollableView;
     * set to null by a category click, which makes getScrollableView fall back to contentList.
     */
    private View scrollableView;
    private FrameLayout tipContainer;
    private ImageView tipIcon;
    private TextView tipText;
    private Button tipButton;
    private ShopMenuCountDownView countDownView;
    private ShopMenuTypeAdapter typeAdapter;
    private ShopMenuContentAdapter contentAdapter;
    private WrapperExpandableListAdapter wrapperAdapter;
    private ShopMenuMultiColumnRecyclerAdapter multiColumnAdapter;
    private ShopMenuMultiColumnItemAdapter multiColumnItemAdapter;
    private PinterListCategoryLinear multiColumnCategory;
    private KAShopCarWidget shopCarWidget;
    private CartPresenter shopCarPresenter;
    private RecommendPop recommendPopup;
    /**
     * Set to true when the cart reports an added item, and settable by the presenter through
     * setPlusGoods; read back through isPlusGoods.
     */
    private boolean plusGoods;
    /**
     * Pixel value of 40 dp, used as the default top offset in scrollToChild and as the distance
     * scrollBackRunnable scrolls back.
     */
    private int headerOffset;
    /**
     * Flat list of every dish in menu order, rebuilt by updateContentItems and given to the grid's
     * item adapter.
     */
    private ArrayList<ShopMenuContentItemModel> contentItems;

    @Override
    public String getCurrentReference() {
        // Statistics name looked up under a fixed key; getCurRef returns the same value to the
        // presenter.
        return StatReferManager.findStatisticsName("shopmenufragment");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Computed in onCreate, before onCreateView, so the offset is ready before any scroll code
        // can use it.
        headerOffset = Utils.dipToPx(getActivity(), 40.0F);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the root's XML layout params are not resolved against
        // container; views and listeners are wired before the root is returned.
        View root = inflater.inflate(R.layout.activity_shop_menu, null);
        initViews(root);
        bindListeners();
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Loading starts only after onCreateView has built every adapter, so presenter callbacks
        // such as updateShopMenu find them non-null.
        mPresenter.loadData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // 显示模式：0 为分类列表，1 为多列
        if (mPresenter.getDisplayMode() == 0) {
            ShoppingCartManager2.getInstance().setCartEnabled(true);
        } else {
            ShoppingCartManager2.getInstance().setCartEnabled(false);
        }
        // Registered here and removed in onPause, so cart events reach the fragment only while it
        // is resumed; the two calls must stay paired.
        ShoppingCartManager2.getInstance().registerCartChangeListener(shopCartListener);
        if (multiColumnAdapter != null) {
            multiColumnAdapter.notifyDataSetChanged();
        }
        if (typeAdapter != null) {
            typeAdapter.notifyDataSetChanged();
        }
        // Cart changes made while paused are not delivered to shopCartListener, so the presenter
        // re-reads the cart on every resume.
        mPresenter.refreshCart();
        if (contentHeader != null && contentHeader.getVisibility() == View.VISIBLE) {
            contentHeader.onResume();
        }
        // Drops trace items at the shop menu page's level each time the page comes back to the
        // front.
        DATraceManager.getTraceManager().removeTraceItemByLevel(DATraceManager.PageCodeAndLevel.SHOPMENU_PAGE.mLevel);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (multiColumnItemAdapter != null) {
            multiColumnItemAdapter.release();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (contentHeader != null && contentHeader.getVisibility() == View.VISIBLE) {
            contentHeader.onPause();
        }
        SessionTracker.getInstance().getTracker().commit();
        ShoppingCartManager2.getInstance().unregisterCartChangeListener(shopCartListener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (contentAdapter != null) {
            // Clears the default group and child highlight with -1 so no stale selection is
            // carried by the adapter after the fragment is gone.
            contentAdapter.setSelectedDefaultGroupPosition(-1);
            contentAdapter.setSelectedDefaultChildPosition(-1);
        }
        mPresenter.stopRequests();
        mPresenter.releaseResources();
        // Drops any pending post of scrollBackRunnable on the content list so it cannot run after
        // destruction.
        contentList.removeCallbacks(scrollBackRunnable);
        clearShareCache();
    }

    private void clearShareCache() {
        // 通知share组件清理缓存
        ComponentCaller.obtainBuilder("share").setContext(getContext())
        .setActionName("share_clear_cache").build().call();
    }

    @Override
    protected ShopMenuPresenter2 createPresenter() {
        return new ShopMenuPresenter2();
    }

    /**
     * Builds both display modes at once; the category list starts invisible and the grid uses two
     * spans, a count the two-element position arrays in updateSelectionFromScroll and isAtTop
     * depend on.
     */
    private void initViews(View rootView) {
        container = $(rootView, R.id.waimai_shopmenu_container);
        typeList = $(rootView, R.id.waimai_shopmenu_type_list);
        typeAdapter = new ShopMenuTypeAdapter(getActivity());
        typeList.setAdapter(typeAdapter);
        typeList.setItemsCanFocus(false);
        // Becomes visible on the first setTypeListTopMargin call, which processCategory makes from
        // the content list's scroll.
        typeList.setVisibility(View.INVISIBLE);

        contentList = $(rootView, R.id.waimai_shopmenu_content_list);
        // No expand arrow is drawn; every group is expanded in updateShopMenu and group clicks are
        // consumed, so groups stay open.
        contentList.setGroupIndicator(null);
        contentList.setFloatingGroupEnabled(true);
        contentAdapter = new ShopMenuContentAdapter(getActivity(),
                getResources().getDisplayMetrics().widthPixels);
        wrapperAdapter = new WrapperExpandableListAdapter(contentAdapter);
        contentHeader = new ShopMenuContentHeader(getActivity());
        // The header is added before setAdapter and takes flat position 0, which is why flat
        // positions elsewhere subtract getHeaderViewsCount.
        contentList.addHeaderView(contentHeader);
        contentList.setAdapter(wrapperAdapter);

        multiColumnList = $(rootView, R.id.waimai_shopmenu_multicolumn_list);
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        multiColumnList.setLayoutManager(layoutManager);

        multiColumnItemAdapter = new ShopMenuMultiColumnItemAdapter(getActivity());
        multiColumnAdapter = new ShopMenuMultiColumnRecyclerAdapter(multiColumnItemAdapter, getActivity());
        multiColumnList.setAdapter(multiColumnAdapter);
        multiColumnCategory = $(rootView, R.id.waimai_shopmenu_multicolumn_category);
        tipContainer = $(rootView, R.id.waimai_showtip_container);
        tipIcon = $(rootView, R.id.waimai_showtip_icon);
        tipText = $(rootView, R.id.waimai_showtip_text);
        tipButton = $(rootView, R.id.waimai_showtip_button);
        // The tip overlay shown by showTips for a network error hides itself before asking the
        // presenter to load again.
        tipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tipContainer.setVisibility(View.GONE);
                mPresenter.retryLoad();
            }
        });
    }

    private void bindListeners() {
        typeList.setOnScrollListener(typeScrollListener);
        typeList.setOnTouchListener(typeTouchListener);
        typeList.setOnItemClickListener(typeItemClickListener);
        contentList.setOnScrollListener(contentScrollListener);
        contentList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Consuming every group click stops a tap on a group header from collapsing that
                // group.
                return true;
            }
        });
        contentList.setOnTouchListener(contentTouchListener);
        multiColumnList.setOnScrollListener(multiColumnScrollListener);
        multiColumnList.setOnTouchListener(multiColumnTouchListener);
        contentHeader.setOnContentHeaderListener(contentHeaderListener);
    }

    public void setScrollableLayout(WMScrollableLayout layout) {
        this.scrollableLayout = layout;
    }

    /**
     * Makes this fragment the widget's ShopCarCallback and caches the widget's presenter for
     * shopStatusUpdateFootBar, which returns false until a widget has been set.
     */
    public void setShopCart(KAShopCarWidget view) {
        this.shopCarWidget = view;
        shopCarWidget.setShopCarWidgetInterface(this);
        this.shopCarPresenter = shopCarWidget.getPresenter();
    }

    public void setCountDownView(ShopMenuCountDownView view) {
        this.countDownView = view;
        // When the countdown asks for a refresh, the menu is reloaded the same way as the tip's
        // retry button.
        countDownView.setOnCountDownListener(new ShopMenuCountDownView.OnCountDownListener() {
            @Override
            public void onRefresh() {
                mPresenter.retryLoad();
            }
        });
    }

    public void setShopMenuModel() {
        // Takes no model itself; it asks the presenter to refresh the menu and does nothing if the
        // presenter does not exist yet.
        if (mPresenter != null) {
            mPresenter.refreshShopMenu();
        }
    }

    public void clearData() {
        mPresenter.clearShopMenu();
    }

    public boolean isPlusGoods() {
        return plusGoods;
    }

    public void processRequireCategoryForPindan(String categoryId) {
        mPresenter.requireCategory(categoryId);
    }

    public void hideShopMenuHeader() {
        if (scrollableLayout != null) {
            scrollableLayout.hideHeader();
        }
    }

    /**
     * Colours the first occurrence of keyword red, from its indexOf position for keyword length
     * characters. Example: for "您还有Drinks必选分类没有选择" and keyword "Drinks", the span covers
     * characters 3 to 9. EXCLUSIVE_INCLUSIVE lets text inserted at the span's end take the colour
     * too.
     */
    private SpannableStringBuilder highlightKeyword(String originalText, String keyword) {
        int[] index = new int[1];
        index[0] = originalText.indexOf(keyword);
        SpannableStringBuilder spannableString = new SpannableStringBuilder(originalText);
        spannableString.setSpan(new ForegroundColorSpan(Color.RED),
                index[0], (index[0] + keyword.length()), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        return spannableString;
    }

    /**
     * Shows a one-button dialog whose dismissal, by any route, finishes the host activity; used by
     * showTips for the server-error and out-of-sale cases. Any exception while building or showing
     * it is logged and no dialog appears.
     */
    private void showInfoDialog(String infoText) {
        final Bundle bundle = ConfirmDialog.createBundle();
        bundle.putString("infoText", infoText);
        bundle.putString("rightText", "确认");
        try {
            final ConfirmDialog confirmDialog = new ConfirmDialog(getActivity(), bundle);
            confirmDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        Utils.finishActivity(getActivity());
                    }
                }
            });
            confirmDialog.setButtonListeners(null, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    confirmDialog.dismiss();
                }
            });
            if (getActivity() != null && !getActivity().isFinishing()) {
                confirmDialog.show();
            }
        } catch (Exception e) {
            ExceptionLogger.log(e);
        }
    }

    /**
     * Packs group and child into an expandable position, converts it to a flat position that
     * includes the header row, and scrolls there; if the conversion throws it falls back to flat
     * position 0. Clearing userScrolling keeps the resulting onScroll from re-syncing the category
     * list.
     */
    private void scrollToChild(int groupPos, int childPos, int offset) {
        final long pos = ExpandableListView.getPackedPositionForChild(groupPos, childPos);
        int flatPos;
        try {
            flatPos = contentList.getFlatListPosition(pos);
        } catch (Exception e) {
            ExceptionLogger.log(e);
            flatPos = 0;
        }
        userScrolling = false;
        if (offset == 0) {
            // An offset of 0 is replaced by headerOffset, so callers cannot ask for a top offset
            // of exactly 0.
            offset = headerOffset;
        }
        contentList.setSelectionFromTop(flatPos, offset);
    }

    /**
     * No-op unless the cart widget exists and its CouYiCou tip is showing; callers pass true while
     * a list is dragged or flinging and false when it goes idle.
     */
    private void updateCouYiCouTip(boolean alpha) {
        if (shopCarWidget == null || !shopCarWidget.isCouYiCouTipShowing()) {
            return;
        }
        if (alpha) {
            shopCarWidget.alphaCouYiCouTip();
        } else {
            shopCarWidget.normalCouYiCouTip();
        }
    }


    /**
     * Added items animate only when a source view is given; removals never animate. A full change
     * refreshes cart, price and category list, then posts PROCESS_BUY_NUMBER on the default
     * EventBus.
     */
    private ShoppingCartManager.CartChangeListener shopCartListener = new ShoppingCartManager.CartChangeListener() {

        @Override
        public void onCartChanged() {
            handleShoppingCartChanged();
            EventBus.getDefault().post(new MessageEvent("", MessageEvent.Type.PROCESS_BUY_NUMBER));
        }

        @Override
        public void onCartItemAdded(View sourceView ,int nCartNum) {
            // A null source view yields playAmin false, so handleShoppingCartChanged never
            // dereferences a null view.
            handleShoppingCartChanged((sourceView != null), sourceView, nCartNum);
            plusGoods = true;
        }

        @Override
        public void onCartItemRemoved(View sourceView ,int nCartNum) {
            handleShoppingCartChanged(false, sourceView, nCartNum);
        }
    };

    private AbsListView.OnScrollListener contentScrollListener = new AbsListView.OnScrollListener() {
        // Remembers that the header row was seen at the top, so moving off it resets the selection
        // to the first category once.
        private View trackedHeader;

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            // Posts ACTIVITY_ALPHA while the list is dragged or flinging and ACTIVITY_NORMAL
            // otherwise; on idle it also saves the current position to the presenter.
            switch (scrollState) {
                case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                    EventBus.getDefault().post(new MessageEvent("", MessageEvent.Type.ACTIVITY_NORMAL));
                    updateCouYiCouTip(false);
                    updateSelectionFromScroll();
                    break;
                case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                    EventBus.getDefault().post(new MessageEvent("", MessageEvent.Type.ACTIVITY_ALPHA));
                    updateCouYiCouTip(true);
                    break;
                case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                    EventBus.getDefault().post(new MessageEvent("", MessageEvent.Type.ACTIVITY_ALPHA));
                    updateCouYiCouTip(true);
                    break;
                default:
                    EventBus.getDefault().post(new MessageEvent("", MessageEvent.Type.ACTIVITY_NORMAL));
                    break;
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                             int totalItemCount) {
            // Because the first operand already requires userScrolling, the test reduces to
            // userScrolling and scrollableView == contentList: only a finger-driven scroll of the
            // content list syncs the category list.
            if (userScrolling && (scrollableView == contentList || !userScrolling)) {
                processCategory();
                // Flat position 0 is the header; while it is visible no category is selected (-1),
                // otherwise the first category is.
                if (firstVisibleItem == 0) {
                    View currentHeader = contentList.getChildAt(0);
                    if (currentHeader != null && currentHeader == contentHeader) {
                        if (contentHeader.getVisibility() == View.VISIBLE) {
                            typeAdapter.setSelectPos(-1);
                            typeList.setSelection(-1);
                        } else {
                            typeAdapter.setSelectPos(0);
                            typeList.setSelection(0);
                        }
                        if (groupSelectionEnabled) {
                            clearGroupSelection();
                            typeAdapter.getData().get(0).GrpSelected = true;
                            // The redraw is posted 100 ms later instead of running inside the
                            // scroll callback.
                            contentList.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    contentAdapter.notifyDataSetChanged();
                                }
                            }, 100);
                        }
                        trackedHeader = contentHeader;
                    }
                } else {
                    // Runs once per pass from header-at-top to past the header, selecting the
                    // first category and then forgetting the header.
                    if (trackedHeader == contentHeader) {
                        typeAdapter.setSelectPos(0);
                        typeList.setSelection(0);
                        refreshPresenterState();
                        trackedHeader = null;
                    }

                    if (contentAdapter != null && contentAdapter.getGroupCount() > 0 && visibleItemCount > 0) {
                        if (view.getLastVisiblePosition() == view.getCount() - 1) {
                        }
                        // Maps the first visible row to its group; a negative group, as returned
                        // for a row that is not part of a group, is clamped to 0.
                        int group = 0;
                        try {
                            group = ExpandableListView.getPackedPositionGroup(contentList
                                    .getExpandableListPosition(firstVisibleItem));
                            if (group < 0) {
                                group = 0;
                            }
                        } catch (Exception e) {
                            ExceptionLogger.log(e);
                        }
                        if (currentGroup != group) {
                            currentGroup = group;
                            if (typeAdapter != null && typeAdapter.getData().size() > 0) {
                                // Nudges the category list before scrolling to the row. Example:
                                // if group 12 becomes current while the last visible row is 10, it
                                // scrolls down 100 px in 50 ms, then smooth-scrolls to 12 plus the
                                // header count.
                                if (currentGroup >= typeList.getLastVisiblePosition()) {
                                    typeList.smoothScrollBy(100, 50);
                                } else if (currentGroup <= typeList.getFirstVisiblePosition()) {
                                    typeList.smoothScrollBy(-1, 1);
                                }
                                typeList.smoothScrollToPosition(currentGroup + typeList
                                        .getHeaderViewsCount());
                                typeAdapter.setSelectPos(currentGroup);
                            }

                            try {
                                if (groupSelectionEnabled) {
                                    clearGroupSelection();
                                    typeAdapter.getData().get(currentGroup).GrpSelected = true;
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
    };

    /**
     * Only ACTION_MOVE marks a user scroll, so a plain tap does not; returning false leaves normal
     * handling of the touch to the list.
     */
    private View.OnTouchListener contentTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_MOVE:
                    userScrolling = true;
                    scrollableView = contentList;
                    break;
                default:
                    break;
            }
            return false;
        }
    };

    private AbsListView.OnScrollListener typeScrollListener = new AbsListView.OnScrollListener() {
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

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                             int totalItemCount) {
        }
    };

    /**
     * ACTION_DOWN already points scrollableView at the category list; since the content sync needs
     * scrollableView == contentList, moving the category list never drives it.
     */
    private View.OnTouchListener typeTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    scrollableView = typeList;
                    break;
                case MotionEvent.ACTION_MOVE:
                    userScrolling = true;
                    scrollableView = typeList;
                    break;
                default:
                    break;
            }
            return false;
        }
    };

    /**
     * Sends a click statistic with shop id and catalog name, then jumps the content list to the
     * tapped category and saves group, child 0 and the group's start index to the presenter for a
     * later mode switch. A JSONException only skips the statistic; navigation still runs.
     */
    private AdapterView.OnItemClickListener typeItemClickListener = new AdapterView
            .OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Utils.trackEvent(typeList.getContext(), "ShopMenuCategory", "itemClick");
            try {
                ShopMenuModel.TakeoutMenu currentMenu = (ShopMenuModel
                        .TakeoutMenu) parent.getItemAtPosition(position);
                JSONObject jsonObject = new JSONObject();
                JSONObject commonJson = new JSONObject();
                commonJson.put("shop_id", mPresenter.getShopId());
                commonJson.put("title", currentMenu.getCatalog());
                commonJson.put("shuttering", "normal");
                jsonObject.put("common", commonJson);
                StatUtils.sendNewStatistic("shopmenupage.catalogc", getLastReference(), "click",
                        jsonObject.toString());
            } catch (JSONException e) {
            }
            typeAdapter.setSelectPos(position - typeList.getHeaderViewsCount());
            // Null makes getScrollableView fall back to the content list.
            scrollableView = null;
            Utils.nudgeScroll(contentList);
            clearGroupSelection();
            if (position == 0) {
                if (groupSelectionEnabled) {
                    typeAdapter.getData().get(0).GrpSelected = true;
                }
                typeList.setSelection(0);
                // Row 0 scrolls the content list to flat position 0, the header, so the whole
                // header is shown along with the first category.
                contentList.setSelection(0);
                contentList.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        contentAdapter.notifyDataSetChanged();
                    }
                }, 100);
            } else {
                // Example: with no header views in the category list, tapping row 3 selects group
                // 3 and sets currentGroup to 3, so the next onScroll sees no change and does not
                // move the category list again.
                contentList.setSelectedGroup(position - typeList.getHeaderViewsCount());
                currentGroup = position - typeList.getHeaderViewsCount();
                if (groupSelectionEnabled) {
                    typeAdapter.getData().get(position - typeList.getHeaderViewsCount())
                            .GrpSelected = true;
                    contentList.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            contentAdapter.notifyDataSetChanged();
                        }
                    }, 100);
                }
            }
            refreshPresenterState();
            mPresenter.groupPosition = typeAdapter.getSelectPos();
            mPresenter.childPosition = 0;
            mPresenter.flatPosition = mPresenter.getGroupStartIndex(mPresenter.groupPosition);
        }
    };

    private void refreshPresenterState() {
        mPresenter.refreshSelectionState();
    }

    /**
     * Resets GrpSelected on every category; callers then set the one they want.
     */
    private void clearGroupSelection() {
        if (groupSelectionEnabled) {
            int size = typeAdapter.getData().size();
            for (int i = 0; i < size; i++) {
                typeAdapter.getData().get(i).GrpSelected = false;
            }
        }
    }

    @Override
    public void processCategory() {
        if (contentHeader.getVisibility() == View.VISIBLE
                && contentList.getChildAt(0) == contentHeader) {
            int headerHeight = contentHeader.getMeasuredHeight();
            int top = contentHeader.getTop();
            int headerTopMargin = headerHeight + top;
            if (headerHeight <= 0 || headerTopMargin <= 0) {
                setTypeListTopMargin(0);
            } else {
                setTypeListTopMargin(headerTopMargin);
            }
        } else {
            setTypeListTopMargin(0);
        }
    }

    /**
     * Also reveals the category list, which initViews left invisible; the cast requires the list
     * to sit in a RelativeLayout.
     */
    private void setTypeListTopMargin(int topMargin) {
        typeList.setVisibility(View.VISIBLE);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) typeList.getLayoutParams();
        lp.topMargin = topMargin;
        typeList.setLayoutParams(lp);
    }

    /**
     * Order of a full refresh: presenter cart, cart popup, presenter price, then category list
     * redraw.
     */
    public void handleShoppingCartChanged() {
        mPresenter.refreshCart();
        if (shopCarWidget != null) {
            shopCarWidget.carPopupUpdate();
        }
        mPresenter.refreshPrice();
        if (typeAdapter != null) {
            typeAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Animates from the source view's window location to the cart foot bar's; without a cart
     * widget nothing happens.
     */
    public void handleShoppingCartChanged(boolean playAmin, View sourceView, int nCartNum) {
        if (playAmin) {
            int[] startLocation = new int[2];
            sourceView.getLocationInWindow(startLocation);
            int[] endLocation = new int[2];
            if (shopCarWidget != null) {
                shopCarWidget.getShopingCartFootBarContainer().getLocationInWindow(endLocation);
                shopCarWidget.setAnim(getActivity(), startLocation, endLocation);
            }
        }
    }

    /**
     * Switches modes with a 250 ms slide and fade. Views to be shown are made visible first; views
     * to be hidden are set GONE only on animation end, which also sets the cart flag. Cancel only
     * clears modeSwitching. Example: with a 240 px category list, going to the grid moves both
     * lists from 0 to -240 while the content list fades out.
     */
    public void toggleMode() {
        if (!modeSwitching) {
            modeSwitching = true;
            int offset = typeList.getWidth();
            if (mPresenter.getDisplayMode() == 1) {
                StatUtils.sendStatistic("shopmenupage.showcatalog", "click");
                mPresenter.setDisplayMode(0);
                // The mode is set first so rightListSetSelection takes the list branch and
                // restores the presenter's group and child.
                rightListSetSelection(mPresenter.groupPosition, mPresenter.childPosition, null);
                contentList.setVisibility(View.VISIBLE);
                typeList.setVisibility(View.VISIBLE);
                EventBus.getDefault().post(new MessageEvent("" + mPresenter.getDisplayMode(),
                        MessageEvent.Type.SHOPMENU_LIST_MODE_CHANGE, Integer.valueOf(offset)));
                ObjectAnimator typeFromAnim = ObjectAnimator.ofFloat(typeList, "translationX", -offset, 0);
                ObjectAnimator contentFromAnim = ObjectAnimator.ofFloat(contentList,
                        "translationX", -offset, 0);
                ObjectAnimator contentAlphaAnim = ObjectAnimator.ofFloat(contentList, "alpha", 0f, 1f);
                AnimatorSet animatorSet = new AnimatorSet();
                animatorSet.playTogether(typeFromAnim, contentFromAnim, contentAlphaAnim);
                animatorSet.setDuration(250);
                animatorSet.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        multiColumnList.setVisibility(View.GONE);
                        modeSwitching = false;
                        ShoppingCartManager2.getInstance().setCartEnabled(true);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                        modeSwitching = false;
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {
                    }
                });
                animatorSet.start();
            } else {
                mPresenter.setDisplayMode(1);
                StatUtils.sendStatistic("shopmenupage.hidecatalog", "click");
                rightListSetSelection(mPresenter.groupPosition, mPresenter.childPosition, null);
                multiColumnList.setVisibility(View.VISIBLE);
                EventBus.getDefault().post(new MessageEvent("" + mPresenter.getDisplayMode(),
                        MessageEvent.Type.SHOPMENU_LIST_MODE_CHANGE, Integer.valueOf(offset)));
                ObjectAnimator typeToAnim = ObjectAnimator.ofFloat(typeList, "translationX", 0, -
                        offset);
                ObjectAnimator contentToAnim = ObjectAnimator.ofFloat(contentList, "translationX", 0,
                        -offset);
                ObjectAnimator contentAlphaAnim = ObjectAnimator.ofFloat(contentList, "alpha", 1f, 0f);
                AnimatorSet animatorSet = new AnimatorSet();
                animatorSet.playTogether(typeToAnim, contentToAnim, contentAlphaAnim);
                animatorSet.setDuration(250);
                animatorSet.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        typeList.setVisibility(View.GONE);
                        contentList.setVisibility(View.GONE);
                        modeSwitching = false;
                        ShoppingCartManager2.getInstance().setCartEnabled(false);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                        modeSwitching = false;
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {
                    }
                });
                animatorSet.start();
            }
        }
    }

    /**
     * Posted so it runs after the current message, then highlights the saved group, sets the
     * adapter's default group and child, and scrolls to a valid child (or calls setSelectedChild);
     * invalidating the adapter redraws rows with the new defaults.
     */
    private void restoreSelectionDelayed(final int offset) {
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                typeAdapter.setSelectPos(mPresenter.groupPosition);
                typeList.setSelection(mPresenter.groupPosition);
                if (groupSelectionEnabled) {
                    clearGroupSelection();
                    typeAdapter.getData().get(mPresenter.groupPosition).GrpSelected = true;
                }
                refreshPresenterState();
                contentAdapter.setSelectedDefaultGroupPosition(mPresenter.groupPosition);
                contentAdapter.setSelectedDefaultChildPosition(mPresenter.childPosition);
                if (mPresenter.isValidPosition(mPresenter.groupPosition, mPresenter.childPosition)) {
                    scrollToChild(mPresenter.groupPosition, mPresenter.childPosition, offset);
                } else {
                    contentList.setSelectedChild(mPresenter.groupPosition, mPresenter.childPosition, true);
                }
                contentAdapter.notifyDataSetInvalidated();
            }
        });
    }

    /**
     * Scrolls the content list up by headerOffset when run; userScrolling is cleared first so this
     * scroll does not drive the category sync.
     */
    Runnable scrollBackRunnable = new Runnable() {

        @Override
        public void run() {
            if (getActivity() != null && contentList != null) {
                userScrolling = false;
                contentList.smoothScrollBy(-headerOffset, 0);
            }
        }
    };

    /**
     * Flattens the menu into contentItems, tagging every dish with its category name. Null menus
     * and empty categories add nothing, and the dish objects themselves are changed and shared.
     * Example: [A: a1, a2, a3], [B: b1] gives a1 (log "A"), a2 (log of four spaces, first category
     * only), a3, b1 (log "B").
     */
    private void updateContentItems(List<ShopMenuModel.TakeoutMenu> menus) {
        contentItems = new ArrayList<ShopMenuContentItemModel>();
        for (int i = 0; i < menus.size(); i++) {
            ShopMenuModel.TakeoutMenu item = menus.get(i);
            if (item != null) {
                String categoryName = item.getCatalog();
                if (Utils.isNotEmpty(item.getData())) {
                    List<ShopMenuContentItemModel> items = item.getData();
                    for (int j = 0; j < items.size(); j++) {
                        ShopMenuContentItemModel dataItem = items.get(j);
                        dataItem.setCategoryName(categoryName);
                        if (j == 0) {
                            dataItem.setCategoryLog(categoryName);
                        }
                        if (i == 0 && j == 1) {
                            dataItem.setCategoryLog("    ");
                        }
                        contentItems.add(dataItem);
                    }
                }
            }
        }

        multiColumnItemAdapter.setItems(contentItems);
    }

    /**
     * List mode: flat = first visible row - group - header count, then child = flat - group start.
     * Example: header 1, group 2, first visible 10 gives flat 7; if group 2 starts at 5, child is
     * 2 and the floating label uses child 1's name. Grid mode: reads the first item of each span
     * and saves it, or zeros every position when the first span's item is at 0 or unknown.
     */
    private void updateSelectionFromScroll() {
        if (mPresenter.getDisplayMode() == 0) {
            mPresenter.groupPosition = typeAdapter.getSelectPos();
            mPresenter.flatPosition = contentList.getFirstVisiblePosition() - mPresenter.groupPosition
                    - contentList.getHeaderViewsCount();
            mPresenter.childPosition = mPresenter.flatPosition - mPresenter.getGroupStartIndex(mPresenter
                    .groupPosition);
            if (mPresenter.groupPosition > 0 && mPresenter.childPosition > 0) {
                ShopMenuContentItemModel currentItem = (ShopMenuContentItemModel) contentAdapter.getChild
                        (mPresenter.groupPosition, mPresenter.childPosition - 1);
                if (currentItem != null && !TextUtils.isEmpty(currentItem.getCategoryName())) {
                    multiColumnCategory.changeText(currentItem.getCategoryName());
                }
            }
        } else if (mPresenter.getDisplayMode() == 1) {
            StaggeredGridLayoutManager layoutManager =
                    (StaggeredGridLayoutManager) multiColumnList.getLayoutManager();
            int[] firstPositions = new int[2];
            try {
                layoutManager.findFirstVisibleItemPositions(firstPositions);
            } catch (Exception e) {
                firstPositions[0] = -1;
                firstPositions[1] = -1;
                ExceptionLogger.log(e);
            }

            if (firstPositions[0] > 0) {
                mPresenter.flatPosition = firstPositions[0];
                ShopMenuContentItemModel first = multiColumnItemAdapter.getItem(firstPositions[0]);
                if (first != null) {
                    String[] categoryInfo = {
                            first.getCategory_id(),
                            first.getItemId(),
                            first.getFakeCategory_id(),
                            "0"
                    };
                    mPresenter.applyCategoryInfo(categoryInfo);
                }
            } else {
                mPresenter.groupPosition = 0;
                mPresenter.childPosition = 0;
                mPresenter.flatPosition = 0;
            }

            if (firstPositions[1] > 0) {
                ShopMenuContentItemModel last = multiColumnItemAdapter.getItem(firstPositions[1]);
                if (last != null && !TextUtils.isEmpty(last.getCategoryName())) {
                    multiColumnCategory.changeText(last.getCategoryName());
                }
            }
        }
    }

    /**
     * The label text is refreshed from the current scroll before the floating category is shown.
     */
    private void setCategoryVisible(boolean visible) {
        if (visible) {
            updateSelectionFromScroll();
            multiColumnCategory.show();
        } else {
            multiColumnCategory.hide();
        }
    }

    /**
     * True when no child is laid out, or when the first span's first item is at index 2 or below
     * and the first child's top is 0. Example: positions {1, 0} with top 0 gives true; a null list
     * gives false. A lookup failure sets -1, so only the child's top decides.
     */
    private boolean isAtTop(RecyclerView list) {
        if (list != null) {
            int[] firstPositions = new int[2];
            StaggeredGridLayoutManager recyclerViewLayoutManager = (StaggeredGridLayoutManager) list
                    .getLayoutManager();
            try {
                recyclerViewLayoutManager.findFirstVisibleItemPositions(firstPositions);
            } catch (Exception e) {
                firstPositions[0] = -1;
                firstPositions[1] = -1;
                ExceptionLogger.log(e);
            }
            View v = recyclerViewLayoutManager.getChildAt(0);
            return (v == null || firstPositions == null || (firstPositions[0] <= 2 && v.getTop() == 0));
        }
        return false;
    }

    /**
     * Same alpha/normal events as the content list; idle also saves the grid position to the
     * presenter.
     */
    private RecyclerView.OnScrollListener multiColumnScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            switch (newState) {
                case RecyclerView.SCROLL_STATE_IDLE:
                    EventBus.getDefault().post(new MessageEvent("", MessageEvent.Type.ACTIVITY_NORMAL));
                    updateCouYiCouTip(false);
                    updateSelectionFromScroll();
                    break;
                case RecyclerView.SCROLL_STATE_DRAGGING:
                    EventBus.getDefault().post(new MessageEvent("", MessageEvent.Type.ACTIVITY_ALPHA));
                    updateCouYiCouTip(true);
                    break;
                case RecyclerView.SCROLL_STATE_SETTLING:
                    EventBus.getDefault().post(new MessageEvent("", MessageEvent.Type.ACTIVITY_ALPHA));
                    updateCouYiCouTip(true);
                    break;
                default:
                    EventBus.getDefault().post(new MessageEvent("", MessageEvent.Type.ACTIVITY_NORMAL));
                    break;
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            // Scrolling down while the host layout is stuck shows the floating category label;
            // otherwise it is hidden once the grid is back at the top.
            if (dy > 0 && scrollableLayout != null && scrollableLayout.isSticked()) {
                if (multiColumnCategory.getVisibility() == View.GONE) {
                    setCategoryVisible(true);
                }
            } else if (multiColumnCategory.getVisibility() == View.VISIBLE && isAtTop(recyclerView)) {
                setCategoryVisible(false);
            }
        }
    };

    private View.OnTouchListener multiColumnTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_MOVE:
                    userScrolling = true;
                    scrollableView = multiColumnList;
                    break;
                default:
                    break;
            }
            return false;
        }
    };

    private ShopMenuContentHeader.OnContentHeaderListener contentHeaderListener = new ShopMenuContentHeader
            .OnContentHeaderListener() {
        // Mirrors onScroll's header rule: visible header clears the category selection, hidden
        // header selects the first one.
        @Override
        public void onVisibilityChanged(boolean headerVisible) {
            if (headerVisible) {
                typeAdapter.setSelectPos(-1);
            } else {
                typeAdapter.setSelectPos(0);
                typeList.setSelection(0);
            }
        }
    };

    @Override
    public View getScrollableView() {
        // Defaults lazily to the content list when no list has been touched yet.
        if (scrollableView == null) {
            scrollableView = contentList;
        }
        return scrollableView;
    }

    @Override
    public boolean isViewPagerDisable(float deltaX) {
        // Blocks horizontal paging toward the mode's outer edge. Example: in list mode a deltaX of
        // +15 returns true; in grid mode only a negative deltaX returns true.
        return (deltaX < 0 && mPresenter.getDisplayMode() == 1)
                || (deltaX > 0 && mPresenter.getDisplayMode() == 0);
    }

    /**
     * Each overload starts ShopMenuFragmentContainer with shop_id plus its own extras.
     */
    public static void toShopMenu(Context context, String shopId) {
        Intent intent = new Intent();
        intent.putExtra("shop_id", shopId);
        intent.setClass(context, ShopMenuFragmentContainer.class);
        context.startActivity(intent);
    }

    public static void toShopMenu(Context context, String shopId, String categoryId, String
            dishId) {
        Intent intent = new Intent();
        intent.putExtra("shop_id", shopId);
        intent.putExtra("category_id", categoryId);
        intent.putExtra("dish_id", dishId);
        intent.setClass(context, ShopMenuFragmentContainer.class);
        context.startActivity(intent);
    }

    public static void toShopMenu(Context context, String shopId, String categoryFlag, String
            shopName, boolean bdexpress) {
        Intent intent = new Intent();
        intent.putExtra("shop_id", shopId);
        intent.putExtra("bd_express", bdexpress);
        intent.putExtra("category_flag", categoryFlag);
        intent.putExtra("shop_name", shopName);
        intent.setClass(context, ShopMenuFragmentContainer.class);
        context.startActivity(intent);
    }

    public static void toShopMenu(Context context, String shopId, String categoryId, String
            dishId, String shopName, boolean add2shopcart) {
        Intent intent = new Intent();
        intent.putExtra("shop_id", shopId);
        intent.putExtra("shop_name", shopName);
        intent.putExtra("category_id", categoryId);
        intent.putExtra("dish_id", dishId);
        intent.putExtra("add_2_shopcart", add2shopcart);
        intent.setClass(context, ShopMenuFragmentContainer.class);
        context.startActivity(intent);
    }

    public static void toShopMenu(Context context, String shopId, String categoryId, String
            dishId, boolean add2shopcart, String dishActvityId, String gameId, String
                                          refredishIds) {
        Intent intent = new Intent();
        intent.putExtra("shop_id", shopId);
        intent.putExtra("category_id", categoryId);
        intent.putExtra("dish_id", dishId);
        intent.putExtra("dish_activity_id", dishActvityId);
        intent.putExtra("add_2_shopcart", add2shopcart);
        intent.putExtra("game_id", gameId);
        intent.putExtra("from_zhinan_dish_ids", refredishIds);
        intent.setClass(context, ShopMenuFragmentContainer.class);
        context.startActivity(intent);
    }

    public static void toShopMenu(Context context, String shopId, String categoryId, String
            dishId, String dishActvityId) {
        Intent intent = new Intent();
        intent.putExtra("shop_id", shopId);
        intent.putExtra("category_id", categoryId);
        intent.putExtra("dish_id", dishId);
        intent.putExtra("dish_activity_id", dishActvityId);
        // This overload always asks for the dish to be added to the cart.
        intent.putExtra("add_2_shopcart", true);
        intent.setClass(context, ShopMenuFragmentContainer.class);
        context.startActivity(intent);
    }

    public static void toShopMenuOrderAgain(Context context, String shopId, String orderId,
                                            String shopName, boolean bdexpress) {
        Intent intent = new Intent();
        intent.putExtra("shop_id", shopId);
        intent.putExtra("order_id", orderId);
        intent.putExtra("bd_express", bdexpress);
        intent.putExtra("shop_name", shopName);
        // Marks the launch as a repeat order carrying the given order id.
        intent.putExtra("order_agin", true);
        intent.setClass(context, ShopMenuFragmentContainer.class);
        context.startActivity(intent);
    }

    @Override
    public void shopCarPopDismiss() {
    }

    @Override
    public void shopCarPopShow() {
    }


    //------------------------------ShopMenuView2接口实现
    @Override
    public void clickSubmit() {
        mPresenter.submitOrder();
    }

    @Override
    public boolean isFinish() {
        // True while the activity is attached and not finishing.
        return getActivity() != null && !getActivity().isFinishing();
    }

    @Override
    public void showErrorAlertDialog(String dlgString) {
        showErrorAlertDialog(dlgString, R.drawable.order_status_net_error);
    }

    public void showErrorAlertDialog(String dlgString, int nDrawableID) {
        ErrorAlertDialog errorDialog = new ErrorAlertDialog(getActivity());
        errorDialog.setMessage(dlgString);
        errorDialog.setPositiveButton("知道了", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                mPresenter.onErrorConfirmed();
            }
        });
        Drawable d = getResources().getDrawable(nDrawableID);
        errorDialog.setIcon(d);
        Dialog dialog = errorDialog.build();
        // Not cancelable, so the positive button, which tells the presenter the error was
        // confirmed, is the only way to close it.
        dialog.setCancelable(false);
        dialog.show();
    }

    @Override
    public boolean shopStatusUpdateFootBar(String shopid, ShopMenuModel.ShopInfo shopInfo) {
        // False when no cart widget has been set.
        return (shopCarPresenter != null ? shopCarPresenter.updateShopStatus(shopid, shopInfo) : false);
    }

    public void carPopupUpdate(boolean isComingShow) {
        if (shopCarWidget != null) {
            shopCarWidget.carPopupUpdate();
        }
    }

    @Override
    public String getCurRef() {
        return getCurrentReference();
    }

    @Override
    public String getLastRef() {
        return getLastReference();
    }

    @Override
    public void setPlusGoods(boolean plusgoods) {
        plusGoods = plusgoods;
    }

    @Override
    public void dispatchEventMsg() {
        //控件的贴吧刷新下
        if (null != contentHeader) {
            contentHeader.updateTopicView();
        }
    }

    @Override
    public void showShopCarWidget() {
        if (shopCarWidget != null && shopCarWidget.getVisibility() != View.VISIBLE) {
            shopCarWidget.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showShopRecommendPop(int type, ShopMenuModel.ShopInfo shopInfo) {
        if (getActivity() != null && container != null && shopInfo != null) {
            // Each call builds a new popup and replaces the field, so dismissShopRecommendPop
            // reaches only the latest one.
            recommendPopup = new RecommendPop(getActivity(), container, shopInfo, type);
            recommendPopup.show();
        }
    }

    @Override
    public void dismissShopRecommendPop() {
        if (recommendPopup != null) {
            recommendPopup.dismiss();
        }
    }

    @Override
    public void showCountDown(int time, ShopMenuCountDownView.ShopStatus status) {
        if (countDownView != null) {
            countDownView.start(time, status);
        }
    }

    @Override
    public void showToast(int errorRes) {
        // Resource ids of 0 or below are ignored.
        if (errorRes > 0) {
            CustomToast toast = new CustomToast(getActivity(), getString(errorRes));
            toast.show(0);
        }
    }


    public void showTipContainer() {
        tipContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideTipContainer() {
        tipContainer.setVisibility(View.GONE);
    }

    @Override
    public void showShopMenuContainer() {
        container.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideShopMenuContainer() {
        // INVISIBLE keeps the container's layout space while it is hidden.
        container.setVisibility(View.INVISIBLE);
    }

    @Override
    public void showGuidePop() {
        if (getActivity() != null && container != null) {
            ShopMenuGuidePopup shopMenuGuidePopup = new ShopMenuGuidePopup(getActivity(), container);
            shopMenuGuidePopup.show();
        }
    }

    @Override
    public void showSpecialTips(SpecialTips tips) {
        if (getActivity() != null && container != null) {
            SpecialTipsPop pop = new SpecialTipsPop(getActivity(), container, tips);
            pop.show();
        }
    }

    @Override
    public void anchorCategory(final int categoryIndex) {
        if (mPresenter.getDisplayMode() == 1) {
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    StaggeredGridLayoutManager layoutManager =
                            (StaggeredGridLayoutManager) multiColumnList.getLayoutManager();
                    layoutManager.scrollToPositionWithOffset(mPresenter.flatPosition, 0);
                    hideShopMenuHeader();
                }
            });
        } else {
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    typeAdapter.setSelectPos(categoryIndex);
                    typeList.setSelection(categoryIndex + typeList.getHeaderViewsCount());
                    refreshPresenterState();
                    scrollToChild(categoryIndex, 0, 0);
                    hideShopMenuHeader();
                }
            });
        }
    }

    @Override
    public void showRequireDialog(String categoryName, final int categoryIndex) {
        final Bundle bundle = ConfirmDialog.createBundle();
        final SpannableStringBuilder style = highlightKeyword("您还有"
                + categoryName + "必选分类没有选择", categoryName);
        bundle.putString("infoText", "1");
        bundle.putString("leftText", "确定");
        final ConfirmDialog confirmDialog = new ConfirmDialog(getActivity(), bundle);
        confirmDialog.getContentView().setText(style);
        confirmDialog.setLeftButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                anchorCategory(categoryIndex);
                confirmDialog.dismiss();
            }
        });
        confirmDialog.show();
    }

    @Override
    public void showLoading() {
        showLoadingDialog();
    }

    @Override
    public void dismissLoading() {
        dismissLoadingDialog();
    }

    @Override
    public void showHeader() {
        if (scrollableLayout != null) {
            scrollableLayout.initHideHeader(false);
        }
    }

    @Override
    public void hideHeader() {
        if (scrollableLayout != null) {
            scrollableLayout.initHideHeader(true);
        }
    }

    @Override
    public void initHeader() {
        if (scrollableLayout != null) {
            // Posted so the header state is set after the layout's next layout pass.
            scrollableLayout.post(new Runnable() {
                @Override
                public void run() {
                    scrollableLayout.initHideHeader(false);
                }
            });
        }
    }

    @Override
    public void updateShopMenu(List<ShopMenuModel.TakeoutMenu> menuList) {
        typeAdapter.setData(menuList);
        contentAdapter.setData(menuList);
        updateContentItems(menuList);
        for (int i = 0; i < wrapperAdapter.getGroupCount(); i++) {
            contentList.expandGroup(i);
        }
    }

    @Override
    public void setShopCarShopId(String shopId) {
        if (shopCarWidget != null) {
            shopCarWidget.setShopId(shopId);
        }
    }

    @Override
    public void showTips(int tipType) {
        // 101 hides the cart foot bar and shows the network-error tip with its retry button; 105
        // and 107 show dialogs that finish the activity when dismissed; other values do nothing.
        switch (tipType) {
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

    @Override
    public void rightListSetSelection(int index, int subIndex, String[] categoryInfo) {
        if (mPresenter.getDisplayMode() == 0) {
            setCategoryVisible(false);
            if (index < 0 || subIndex < 0) {
                typeAdapter.setSelectPos(index);
                typeList.setSelection(index);
                contentAdapter.setSelectedDefaultGroupPosition(index);
                contentAdapter.setSelectedDefaultChildPosition(subIndex);
            } else {
                int offset = categoryInfo != null ? NumberUtils.parseIntSafe(categoryInfo[3]) : 0;
                restoreSelectionDelayed(offset);
            }
        } else if (mPresenter.getDisplayMode() == 1) {
            if (mPresenter.flatPosition < 0) {
                mPresenter.flatPosition = 0;
            }
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    StaggeredGridLayoutManager layoutManager =
                            (StaggeredGridLayoutManager) multiColumnList.getLayoutManager();
                    layoutManager.scrollToPositionWithOffset(mPresenter.flatPosition, 0);
                    new Handler().post(new Runnable() {
                        @Override
                        public void run() {
                            if (!isAtTop(multiColumnList)) {
                                setCategoryVisible(true);
                            }
                        }
                    });
                }
            });
        }
    }

    @Override
    public void rightListSetSelection(int index, int subIndex) {
        // A null categoryInfo yields offset 0, so scrollToChild uses headerOffset.
        rightListSetSelection(index, subIndex, null);
    }

    @Override
    public void showTopicDish(ShopMenuModel model) {
        if (contentHeader != null) {
            // The header receives the model and the scrollable layout, which stays null until
            // setScrollableLayout is called.
            contentHeader.setShopTopicData(model, scrollableLayout);
        }
    }

    @Override
    public void showCartPopup() {
        if (shopCarWidget != null) {
            shopCarWidget.showCartPopup();
        }
    }


}
