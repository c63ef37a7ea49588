package me.ele.star.shopmenu.ka;

import de.greenrobot.event.EventBus;

import android.app.Activity;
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

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;
import com.rallavik.bumblebee.RouteBuilder;

import app.network.RecommendStats;

import java.util.List;

import me.ele.star.comuilib.widget.CommonDialog;
import me.ele.star.comuilib.widget.CustomToast;
import me.ele.star.comuilib.widget.SpanTextBuilder;
import me.ele.star.shopmenu.R;
import me.ele.star.shopmenu.base.ShopMenuBaseFragment;
import me.ele.star.shopmenu.base.ShopMenuBasePresenter;
import me.ele.star.shopmenu.ka.adapter.KAShopMenuContentAdapter;
import me.ele.star.shopmenu.ka.widget.KAShopMenuContentHeader;
import me.ele.star.shopmenu.ka.widget.KAShopMenuCountDownView;
import me.ele.star.shopmenu.model.ShopMenuModel;
import me.ele.star.shopmenu.shopcar.ShopCarFootPresenter;
import me.ele.star.shopmenu.shopcar.ShopCarManager2;
import me.ele.star.shopmenu.widget.KACategoryView;
import me.ele.star.shopmenu.widget.ShopCarWidget;
import me.ele.star.shopmenu.widget.ShopMenuContentHeader;
import me.ele.star.shopmenu.widget.ShopRecommendWidget;
import me.ele.star.shopmenu.widget.SpecialTipWidget;
import me.ele.star.shopmenu.widget.WMScrollableLayout;
import me.ele.star.waimaihostutils.event.MessageEvent;
import me.ele.star.waimaihostutils.stat.DATraceManager;
import me.ele.star.waimaihostutils.stat.PageNameManager;
import me.ele.star.waimaihostutils.utils.CommonUtils;
import me.ele.star.waimaihostutils.utils.NumberUtils;
import com.baidu.lbs.waimai.widget.FloatingGroupExpandableListView;
import me.ele.star.waimaihostutils.widget.ImageDialogBuilder;
import me.ele.star.waimaihostutils.widget.ShopMenuCountDownView;
import com.baidu.lbs.waimai.widget.WrapperExpandableListAdapter;

public class KAShopMenuFragment extends ShopMenuBaseFragment implements KAShopMenuView, ShopCarWidget.CartActionListener {

    /**
     * Root view of the inflated layout, found in initViews; shop info popups and special tips are
     * anchored to it, and onShow/onHide toggle its visibility.
     */
    public View container;
    /**
     * Outer scroll container handed in by the host through setScrollableLayout; every use checks
     * it for null, so the fragment works without it but cannot expand or toggle auto-scroll.
     */
    public WMScrollableLayout scrollableLayout;

    public FloatingGroupExpandableListView contentList;
    /**
     * Holds the menu data and the default group/child selection; the list itself is fed through
     * wrapperAdapter, which wraps this adapter.
     */
    public KAShopMenuContentAdapter adapter;
    public WrapperExpandableListAdapter wrapperAdapter;

    public ShopCarWidget shopCarWidget;
    public ShopRecommendWidget shopInfoPopup;
    public KAShopMenuCountDownView countDownView;
    /**
     * Taken from the cart widget in setShopCarWidget; isSameShop answers false until it is set.
     */
    public ShopCarFootPresenter shopCarChecker;

    /**
     * Group index last pushed to the cart widget by onScroll; -1 means nothing has been pushed
     * yet, so the first scroll into the list always updates the widget.
     */
    public int selectedGroup = -1;

    public FrameLayout tipContainer; // 报错，重新加载
    public ImageView tipIcon;
    public TextView tipText;
    public Button tipButton;
    public KAShopMenuContentHeader contentHeader;
    /**
     * Shared by three writers: the add-animation callback sets it to true, setScrollable
     * overwrites it with its argument, and isUserVisible reads it.
     */
    public boolean userVisible;

    public ScrollListener scrollListener;
    /**
     * Pixel distance used as the default top offset when jumping to a dish, and as the distance
     * scrollBackRunnable scrolls up; computed once in onCreate.
     */
    public int scrollOffset;
    /**
     * True only after a finger drag (ACTION_MOVE) on the list; scrollToChildPosition and
     * scrollBackRunnable reset it to false so their scrolls do not change the category selection
     * in onScroll.
     */
    public boolean ignoreScroll = false;
    /**
     * The view reported by getScrollView; it is set to contentList on the first drag or on the
     * first getScrollView call.
     */
    public ListView listView;

    /**
     * Receives cart events from ShopCarManager2 only while the fragment is resumed, because
     * onResume registers it and onPause clears it.
     */
    public ShopCarManager2.ShopCarListener shopCarListener = new ShopCarManager2.ShopCarListener() {
        {
            InstantFixClassMap.get(2034, 12367);
        }

        @Override
        public void onCartChanged() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2034, 12368);
            if (incrementalChange != null) {
                incrementalChange._access$dispatch(12368, this);
                return;
            }
            // Refreshes the shop info and cart views first, then broadcasts on the EventBus with
            // an empty message so other screens can update their buy counts.
            refreshShopCart();
            EventBus.getDefault().post(new MessageEvent("", MessageEvent.Type.PROCESS_BUY_NUMBER));
        }

        @Override
        public void onAddAnimation(View view, int childId) {
            // A null view means there is no start point for the fly-to-cart animation, so
            // playAddAnimation is told to skip it instead of reading a location from null.
            boolean hasView = true;
            IncrementalChange incrementalChange = InstantFixClassMap.get(2034, 12369);
            if (incrementalChange != null) {
                incrementalChange._access$dispatch(12369, this, view, new Integer(childId));
                return;
            }
            if (view == null) {
                hasView = false;
            }
            playAddAnimation(hasView, view, childId);
            // Marks the page as used once the user adds anything, whether or not the animation
            // could play.
            userVisible = true;
        }

        @Override
        public void onMinusAnimation(View view, int childId) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2034, 12370);
            if (incrementalChange != null) {
                incrementalChange._access$dispatch(12370, this, view, new Integer(childId));
                return;
            }
            // Removing an item never animates: passing false makes playAddAnimation return without
            // doing anything.
            playAddAnimation(false, view, childId);
        }
    };

    /**
     * Scrolls the list back up by scrollOffset pixels with no animation duration, and re-enables
     * programmatic scrolling; onDestroy removes it from the list's queue so it cannot run on a
     * dead view.
     */
    public Runnable scrollBackRunnable = new Runnable() {
        {
            InstantFixClassMap.get(2035, 12371);
        }

        @Override
        public void run() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2035, 12372);
            if (incrementalChange != null) {
                incrementalChange._access$dispatch(12372, this);
            } else if (getActivity() != null) {
                ignoreScroll = false;
                contentList.smoothScrollBy(-scrollOffset, 0);
            }
        }
    };

    public KAShopMenuFragment() {
        InstantFixClassMap.get(2045, 12392);
    }

    @Override
    public ShopMenuBasePresenter createPresenter() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2045, 12461);
        return incrementalChange != null ? (ShopMenuBasePresenter) incrementalChange._access$dispatch(12461, this)
                : newPresenter();
    }

    @Override
    public String getCurrentReference() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2045, 12393);
        return incrementalChange != null ? (String) incrementalChange._access$dispatch(12393, this)
                : PageNameManager.toPageName("kashopmenufragment");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2045, 12394);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(12394, this, savedInstanceState);
            return;
        }
        super.onCreate(savedInstanceState);
        // Converts 30 with CommonUtils.dipToPx against the activity; the result is the default
        // offset for dish jumps in scrollToChildPosition.
        scrollOffset = CommonUtils.dipToPx(getActivity(), 30.0F);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2045, 12395);
        View view;
        if (incrementalChange != null) {
            view = (View) incrementalChange
                    ._access$dispatch(12395, this, inflater, container, savedInstanceState);
        } else {
            view = inflater
                    .inflate(R.layout.fragment_ka_shop_menu, null);
            // initViews must run before initListeners, because the listeners are attached to
            // contentList, tipButton and contentHeader, which initViews creates.
            initViews(view);
            initListeners();
        }
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2045, 12396);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(12396, this, savedInstanceState);
            return;
        }
        super.onActivityCreated(savedInstanceState);
        ((KAShopMenuPresenter) presenter).initParams();
        if (checkVisibleFragment()) {
            ((KAShopMenuPresenter) presenter).sendReadyStat();
        }
    }

    @Override
    public void onResume() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2045, 12397);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(12397, this);
            return;
        }
        super.onResume();
        // Re-registers the cart listener that onPause cleared, then refreshes the shop info in
        // case the cart changed while the page was hidden.
        ShopCarManager2.getInstance().setListener(shopCarListener);
        ((KAShopMenuPresenter) presenter).showShopInfo();
        // Header animation only resumes when the header is actually shown, matching the pause in
        // onPause.
        if (contentHeader != null && contentHeader.getVisibility() == View.VISIBLE) {
            contentHeader.resumeTopic();
        }
        // Drops trace entries at the shop menu page level so that tracing starts fresh each time
        // the page comes back.
        DATraceManager.getInstance()
                .removeTraceItemsByLevel(DATraceManager.PageCodeAndLevel.SHOPMENU_PAGE.mLevel);
    }

    @Override
    public void onPause() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2045, 12398);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(12398, this);
            return;
        }
        super.onPause();
        if (contentHeader != null && contentHeader.getVisibility() == View.VISIBLE) {
            contentHeader.pauseTopic();
        }
        // Set again in onResume.
        ShopCarManager2.getInstance().clearListener();
        // Writes out the collected recommendation exposure statistics in the background when the
        // page leaves the foreground.
        RecommendStats.getInstance().getExposure().flushAsync();
    }

    @Override
    public void onDestroy() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2045, 12399);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(12399, this);
            return;
        }
        super.onDestroy();
        // Resets the adapter's default selection to -1 (none), so a later reuse of the adapter
        // does not jump to a stale dish.
        adapter.setSelectedDefaultGroupPosition(-1);
        adapter.setSelectedDefaultChildPosition(-1);
        ((KAShopMenuPresenter) presenter).cancelLoad();
        ((KAShopMenuPresenter) presenter).releaseShopCar();
        // Removes any pending scroll-back so it cannot run against the destroyed list.
        contentList.removeCallbacks(scrollBackRunnable);
        clearShareCache();
    }

    private void clearShareCache() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2045, 12400);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(12400, this);
        } else {
            // Asks the "share" route to clear its cache through RouteBuilder with the action
            // "share_clear_cache"; it is called only from onDestroy.
            RouteBuilder.create("share").context(getContext()).action("share_clear_cache")
                    .build().call();
        }
    }

    /**
     * Called by createPresenter, so every presenter cast in this class to KAShopMenuPresenter
     * holds.
     */
    public KAShopMenuPresenter newPresenter() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2045, 12401);
        return incrementalChange != null ? (KAShopMenuPresenter) incrementalChange._access$dispatch(12401, this)
                : new KAShopMenuPresenter();
    }

    private void initViews(View view) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2045, 12402);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(12402, this, view);
        } else {
            container = $(view, R.id.waimai_shopmenu_container);
            contentList = (FloatingGroupExpandableListView) $(view,
                    R.id.waimai_shopmenu_content_list);
            // A null group indicator removes the expand/collapse arrow; groups stay expanded
            // anyway because group clicks are consumed in initListeners.
            contentList.setGroupIndicator(null);
            contentList.setFloatingGroupEnabled(true);

            // The adapter is given the screen width in pixels, taken from the display metrics.
            adapter = new KAShopMenuContentAdapter(getActivity(), getResources()
                    .getDisplayMetrics().widthPixels);
            wrapperAdapter = new WrapperExpandableListAdapter(adapter);

            contentHeader = new KAShopMenuContentHeader(getActivity());
            // The header is added before setAdapter, the order a ListView required on older
            // platform versions; it occupies flat position 0, which onScroll relies on.
            contentList.addHeaderView(contentHeader);
            contentList.setAdapter(wrapperAdapter);
            tipContainer = (FrameLayout) $(view,
                    R.id.waimai_showtip_container);
            tipIcon = (ImageView) $(view, R.id.waimai_showtip_icon);
            tipText = (TextView) $(view, R.id.waimai_showtip_text);
            tipButton = (Button) $(view, R.id.waimai_showtip_button);
        }
    }

    private void initListeners() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2045, 12403);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(12403, this);
        } else {
            scrollListener = new ScrollListener();
            contentList.setOnScrollListener(scrollListener);
            // Returning true marks every group click as handled, so the list never collapses or
            // expands a group on tap and all groups stay open after showCategories.
            contentList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
                {
                    InstantFixClassMap.get(2028, 12355);
                }

                @Override
                public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition,
                        long id) {
                    IncrementalChange incrementalChange2 = InstantFixClassMap.get(2028, 12356);
                    return incrementalChange2 != null ? ((Boolean) incrementalChange2
                            ._access$dispatch(12356, this, parent, v, new Integer(groupPosition),
                                    new Long(id))).booleanValue() : true;
                }
            });
            contentList.setOnTouchListener(new View.OnTouchListener() {
                {
                    InstantFixClassMap.get(2036, 12373);
                }

                @Override
                public boolean onTouch(View view, MotionEvent event) {
                    IncrementalChange incrementalChange = InstantFixClassMap.get(2036, 12374);
                    if (incrementalChange != null) {
                        return ((Boolean) incrementalChange._access$dispatch(12374, this, view, event))
                                .booleanValue();
                    }
                    // Only a drag marks the scroll as user-driven; taps and flings started without
                    // a move do not set ignoreScroll.
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_MOVE:
                            ignoreScroll = true;
                            listView = contentList;
                            break;
                    }
                    // Returning false leaves the event to the list itself, so scrolling and clicks
                    // still work.
                    return false;
                }
            });
            tipButton.setOnClickListener(new View.OnClickListener() {
                {
                    InstantFixClassMap.get(2037, 12375);
                }

                @Override
                public void onClick(View v) {
                    IncrementalChange incrementalChange = InstantFixClassMap.get(2037, 12376);
                    if (incrementalChange != null) {
                        incrementalChange._access$dispatch(12376, this, v);
                    } else {
                        // The tip is hidden before reloading; a failed load shows it again through
                        // setTabIndex or reload.
                        tipContainer.setVisibility(View.GONE);
                        ((KAShopMenuPresenter) presenter).loadData();
                    }
                }
            });
            contentHeader
                    .setOnContentHeaderListener(new ShopMenuContentHeader.OnContentHeaderListener() {
                        {
                            InstantFixClassMap.get(2038, 12377);
                        }

                        @Override
                        public void onVisibilityChanged(boolean isVisible) {
                            // When a replacement is found, the visibility change is passed to it;
                            // otherwise nothing happens.
                            IncrementalChange incrementalChange = InstantFixClassMap.get(2038, 12378);
                            if (incrementalChange != null) {
                                incrementalChange._access$dispatch(12378, this, new Boolean(isVisible));
                            }
                        }
                    });
        }
    }

    public void setScrollableLayout(WMScrollableLayout scrollableLayout) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2045, 12404);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(12404, this, scrollableLayout);
            return;
        }
        this.scrollableLayout = scrollableLayout;
    }

    public void setShopCarWidget(ShopCarWidget shopCarWidget) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2045, 12405);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(12405, this, shopCarWidget);
            return;
        }
        this.shopCarWidget = shopCarWidget;
        // Registers this fragment as the widget's CartActionListener, so onSubmitOrder,
        // shouldShowDishList and the cart open/close callbacks start to arrive.
        this.shopCarWidget.setShopCarWidgetInterface(this);
        this.shopCarWidget
                .setCategoryClickListener(new KACategoryView.CategoryClickListener() {
                    {
                        InstantFixClassMap.get(2039, 12379);
                    }

                    @Override
                    public void onCategoryClick(int position, String title) {
                        IncrementalChange incrementalChange = InstantFixClassMap.get(2039, 12380);
                        if (incrementalChange != null) {
                            incrementalChange
                                    ._access$dispatch(12380, this, new Integer(position), title);
                        } else {
                            // Jumps to the first dish of the tapped category with the default
                            // offset, then fully expands the outer layout so the list shows from
                            // its top.
                            scrollToChildPosition(position, 0, 0);
                            scrollToTop();
                        }
                    }
                });
        // The category strip in the cart widget is switched on, and the widget's presenter is kept
        // for isSameShop.
        this.shopCarWidget.setShowCategory(true);
        this.shopCarChecker = this.shopCarWidget.getShopCarPresenter();
    }

    public void setCountDownView(KAShopMenuCountDownView countDownView) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2045, 12406);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(12406, this, countDownView);
            return;
        }
        this.countDownView = countDownView;
        // When the countdown to opening time ends, the menu is loaded again, presumably to get the
        // now-open state.
        this.countDownView
                .setOnCountDownListener(new ShopMenuCountDownView.CountDownListener() {
                    {
                        InstantFixClassMap.get(2040, 12381);
                    }

                    @Override
                    public void onCountDownFinished() {
                        IncrementalChange incrementalChange = InstantFixClassMap.get(2040, 12382);
                        if (incrementalChange != null) {
                            incrementalChange._access$dispatch(12382, this);
                        } else {
                            ((KAShopMenuPresenter) presenter).loadData();
                        }
                    }
                });
    }

    /**
     * The cart manager holds the shop's menu while the page shows (expand, on resume) and drops it
     * when the page finishes (collapse); the cart itself stays. Both do nothing before a presenter
     * exists.
     */
    public void expandShopCar() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2045, 12407);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(12407, this);
        } else if (presenter != null) {
            ((KAShopMenuPresenter) presenter).saveShopMenu();
        }
    }

    public void collapseShopCar() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2045, 12408);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(12408, this);
        } else if (presenter != null) {
            // Removes the menu stored under the presenter's shop id; it is a no-op before the
            // presenter exists.
            ShopCarManager2.getInstance().removeShopMenu(((KAShopMenuPresenter) presenter).getShopId());
        }
    }

    /**
     * Returns the userVisible flag, which is set by adding to the cart or by setScrollable.
     */
    public boolean isUserVisible() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2045, 12409);
        return incrementalChange != null ? ((Boolean) incrementalChange
                ._access$dispatch(12409, this)).booleanValue() : userVisible;
    }

    public void loadShopById(String shopId) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2045, 12410);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(12410, this, shopId);
            return;
        }
        ((KAShopMenuPresenter) presenter).scrollToCategory(shopId);
    }

    public void scrollToTop() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2045, 12411);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(12411, this);
        } else if (scrollableLayout != null) {
            // Only expands the outer layout; the list's own position is left as it is.
            scrollableLayout.expandFully();
        }
    }

    /**
     * Colours the first occurrence of what in red. The substring must occur in text, because a -1
     * index would give setSpan a negative start. For example, "您还有主食必选分类没有选择" with "主食" gives
     * start 3 and end 5.
     */
    private SpannableStringBuilder highlightText(String text, String what) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2045, 12412);
        if (incrementalChange != null) {
            return (SpannableStringBuilder) incrementalChange._access$dispatch(12412, this, text, what);
        }

        int[] startIndex = new int[1];
        startIndex[0] = text.indexOf(what);
        SpannableStringBuilder builder = new SpannableStringBuilder(text);

        builder.setSpan(new ForegroundColorSpan(Color.RED), startIndex[0],
                startIndex[0] + what.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        return builder;
    }

    private void showInfoDialog(String info) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2045, 12413);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(12413, this, info);
            return;
        }
        // The dialog has only a right "确认" button; its left listener is null below.
        Bundle bundle = CommonDialog.createArguments();
        bundle.putString("infoText", info);
        bundle.putString("rightText", "确认");
        try {
            CommonDialog dialog = new CommonDialog(getActivity(), bundle);
            // Closing the dialog in any way finishes the activity, so these error dialogs always
            // end the page.
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                {
                    InstantFixClassMap.get(2041, 12383);
                }

                @Override
                public void onDismiss(DialogInterface dialog) {
                    IncrementalChange incrementalChange = InstantFixClassMap.get(2041, 12384);
                    if (incrementalChange != null) {
                        incrementalChange._access$dispatch(12384, this, dialog);
                    } else if (getActivity() != null && !getActivity().isFinishing()) {
                        CommonUtils.finishActivity(getActivity());
                    }
                }
            });
            dialog.setButtonClickListeners(null, new View.OnClickListener() {
                {
                    InstantFixClassMap.get(2042, 12385);
                }

                @Override
                public void onClick(View v) {
                    IncrementalChange incrementalChange = InstantFixClassMap.get(2042, 12386);
                    if (incrementalChange != null) {
                        incrementalChange._access$dispatch(12386, this, v);
                    } else {
                        // Dismissing triggers the dismiss listener above, which finishes the
                        // activity.
                        dialog.dismiss();
                    }
                }
            });
            // Shown only while the activity is alive, because showing a dialog on a finishing
            // activity can throw.
            if (getActivity() != null && !getActivity().isFinishing()) {
                dialog.show();
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void scrollToChildPosition(int groupPosition, int childPosition, int offset) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2045, 12414);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(12414, this, new Integer(groupPosition),
                    new Integer(childPosition), new Integer(offset));
            return;
        }
        // Converts the group/child pair to the list's flat index, which counts the header and
        // every expanded row. For example, with the header at 0 and group 0 holding 3 dishes,
        // group 1's first dish (1,0) is flat 6.
        long pos = ExpandableListView.getPackedPositionForChild(groupPosition, childPosition);
        int flatPos = 0;
        try {
            flatPos = contentList.getFlatListPosition(pos);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Cleared before the jump so that onScroll does not change the cart widget's category
        // while this programmatic scroll runs.
        ignoreScroll = false;
        final int finalPos = flatPos;
        // An offset of 0 means "use the default": the dish is placed scrollOffset pixels below the
        // list top.
        final int finalOffset = offset == 0 ? scrollOffset : offset;
        // Posting lets pending layout (for example the group expansion from showCategories) finish
        // before setSelectionFromTop measures positions.
        Handler handler = new Handler();
        handler.post(new Runnable() {
            {
                InstantFixClassMap.get(2043, 12387);
            }

            @Override
            public void run() {
                IncrementalChange incrementalChange = InstantFixClassMap.get(2043, 12388);
                if (incrementalChange != null) {
                    incrementalChange._access$dispatch(12388, this);
                } else {
                    contentList.setSelectionFromTop(finalPos, finalOffset);
                }
            }
        });
    }

    private void updateShopCarState(boolean dim) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2045, 12415);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(12415, this, new Boolean(dim));
            return;
        }
        // Acts only while the cart widget's CouYiCou view is showing: it is dimmed during touch
        // scrolls and flings and restored when the list is idle.
        if (shopCarWidget != null && shopCarWidget.isCouYiCouShowing()) {
            if (dim) {
                shopCarWidget.dimCouYiCou();
            } else {
                shopCarWidget.restoreCouYiCou();
            }
        }
    }

    private void refreshShopCart() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2045, 12416);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(12416, this);
        } else {
            ((KAShopMenuPresenter) presenter).showShopInfo();
            if (shopCarWidget != null) {
                shopCarWidget.dismissDishList();
            }
            ((KAShopMenuPresenter) presenter).showShopCarAfterAdd();
        }
    }

    private void playAddAnimation(boolean success, View source, int childId) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2045, 12417);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(12417, this, new Boolean(success), source, new Integer(childId));
            return;
        }
        // Both points are window coordinates, so the animation runs from the tapped item to the
        // cart container whatever their parent views are.
        if (success) {
            int[] start = new int[2];
            source.getLocationInWindow(start);
            int[] end = new int[2];
            if (shopCarWidget != null) {
                shopCarWidget.getCartContainer().getLocationInWindow(end);
                shopCarWidget.setAnim(getActivity(), start, end);
            }
        }
    }

    @Override
    public View getScrollView() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2045, 12418);
        if (incrementalChange != null) {
            return (View) incrementalChange._access$dispatch(12418, this);
        }
        // Defaults to contentList so the outer layout always gets a scrollable view, even before
        // the user has dragged.
        if (listView == null) {
            listView = contentList;
        }
        return listView;
    }

    @Override
    public String getShopId() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2045, 12419);
        return incrementalChange != null ? (String) incrementalChange._access$dispatch(12419, this)
                : getCurrentReference();
    }

    @Override
    public String getShopName() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2045, 12420);
        return incrementalChange != null ? (String) incrementalChange._access$dispatch(12420, this)
                : getLastReference();
    }

    @Override
    public void setScrollable(boolean scrollable) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2045, 12421);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(12421, this, new Boolean(scrollable));
        } else {
            // The value is stored in userVisible, the same flag that isUserVisible returns.
            this.userVisible = scrollable;
        }
    }

    @Override
    public void collapse() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2045, 12422);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(12422, this);
        } else if (contentHeader != null) {
            // Pauses the header animation and then refreshes the header's items.
            contentHeader.pauseTopic();
            contentHeader.refreshItemModels();
        }
    }

    @Override
    public View getHeaderView() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2045, 12423);
        if (incrementalChange != null) {
            return (View) incrementalChange._access$dispatch(12423, this);
        }
        // The cart widget is forced visible before being returned as the header view; the result
        // is null if no widget was set.
        if (shopCarWidget != null && shopCarWidget.getVisibility() != View.VISIBLE) {
            shopCarWidget.setVisibility(View.VISIBLE);
        }
        return shopCarWidget;
    }

    @Override
    public void setShopInfo(int posterId, final ShopMenuModel.ShopInfo shopInfo) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2045, 12424);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(12424, this, new Integer(posterId), shopInfo);
            return;
        }
        if (getActivity() == null || container == null || shopInfo == null) {
            return;
        }
        // Each call creates a new popup and replaces the reference, so expand() hides only the
        // most recent one.
        shopInfoPopup = new ShopRecommendWidget(getActivity(), container, shopInfo, posterId);
        shopInfoPopup.show();
    }

    @Override
    public void expand() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2045, 12425);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(12425, this);
            return;
        }
        if (shopInfoPopup != null) {
            shopInfoPopup.hide();
        }
    }

    @Override
    public void setShopStatus(int openHour, ShopMenuCountDownView.ShopStatus status) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2045, 12426);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(12426, this, new Integer(openHour), status);
            return;
        }
        if (countDownView != null) {
            // Without a countdown view the status is dropped; with one, the end of the countdown
            // triggers loadData through the listener set in setCountDownView.
            countDownView.startCountDown(openHour, status);
        }
    }

    @Override
    public void setCount(int count) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2045, 12427);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(12427, this, new Integer(count));
        } else if (count > 0) {
            new CustomToast(getActivity(), getString(count))
                    .showFor(Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void reload() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2045, 12428);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(12428, this);
        } else {
            // reload shows the retry tip and scrollTop hides it again; tipButton also hides it
            // before reloading.
            tipContainer.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void scrollTop() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2045, 12429);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(12429, this);
        } else {
            tipContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void onShow() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2045, 12430);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(12430, this);
        } else {
            container.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onHide() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2045, 12431);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(12431, this);
        } else {
            // INVISIBLE keeps the container's layout space, unlike GONE, so the page does not
            // reflow while hidden.
            container.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void setAdapter(SpanTextBuilder builder) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2045, 12432);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(12432, this, builder);
        } else if (getActivity() != null && container != null) {
            // Shows the text as a special tip anchored to the container, but only while the
            // fragment is attached and the view exists.
            new SpecialTipWidget(getActivity(), container, builder).show();
        }
    }

    @Override
    public void showShare() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2045, 12433);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(12433, this);
        }
    }

    @Override
    public void hideShare() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2045, 12434);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(12434, this);
            return;
        }
        // Marks this page class as the current owner in the cart manager, using the class name as
        // the key.
        ShopCarManager2.getInstance().setCurrentKey(KAShopMenuFragment.class.getName());
    }

    @Override
    public void setPageIndex(final int pageIndex) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2045, 12435);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(12435, this, new Integer(pageIndex));
            return;
        }
        // Posted so that the cart widget and list are updated after the current message, when the
        // list's layout is ready.
        Handler handler = new Handler();
        handler.post(new Runnable() {
            {
                InstantFixClassMap.get(2029, 12357);
            }

            @Override
            public void run() {
                IncrementalChange incrementalChange = InstantFixClassMap.get(2029, 12358);
                if (incrementalChange != null) {
                    incrementalChange._access$dispatch(12358, this);
                } else {
                    if (shopCarWidget != null) {
                        // The category strip is moved first, then the list jumps to the first dish
                        // of that category with the default offset, and the outer layout is
                        // expanded.
                        shopCarWidget.setSelectPos(pageIndex);
                        shopCarWidget.selectCategoryAt(pageIndex);
                    }
                    scrollToChildPosition(pageIndex, 0, 0);
                    scrollToTop();
                }
            }
        });
    }

    @Override
    public void setSelectedTab(final String name, final int index) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2045, 12436);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(12436, this, name, new Integer(index));
            return;
        }
        Bundle bundle = CommonDialog.createArguments();
        // Builds the prompt that the named required category has not been chosen, with the
        // category name in red; the dialog's own text "1" is replaced on the next lines.
        SpannableStringBuilder builder = highlightText("您还有" + name + "必选分类没有选择", name);
        bundle.putString("infoText", "1");
        bundle.putString("leftText", "确定");
        final CommonDialog dialog = new CommonDialog(getActivity(), bundle);
        dialog.getInfoTextView().setText(builder);
        dialog.setButtonClickListener(new View.OnClickListener() {
            {
                InstantFixClassMap.get(2030, 12359);
            }

            @Override
            public void onClick(View v) {
                IncrementalChange incrementalChange = InstantFixClassMap.get(2030, 12360);
                if (incrementalChange != null) {
                    incrementalChange._access$dispatch(12360, this, v);
                } else {
                    // The confirm button jumps to the missing category through setPageIndex before
                    // closing the dialog.
                    setPageIndex(index);
                    dialog.dismiss();
                }
            }
        });
        dialog.show();
    }

    @Override
    public void showProgress() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2045, 12437);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(12437, this);
        } else {
            // Uses the loading dialog provided by the base fragment; hideProgress dismisses the
            // same dialog.
            showLoadingDialog();
        }
    }

    @Override
    public void hideProgress() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2045, 12438);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(12438, this);
        } else {
            dismissLoadingDialog();
        }
    }

    @Override
    public void showEmptyView() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2045, 12439);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(12439, this);
        } else if (scrollableLayout != null) {
            // An empty menu turns off the layout's auto-scroll on measure, and finishLoading turns
            // it on again once data is shown.
            scrollableLayout.setAutoScrollOnMeasure(false);
        }
    }

    @Override
    public void finishLoading() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2045, 12440);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(12440, this);
        } else if (scrollableLayout != null) {
            scrollableLayout.setAutoScrollOnMeasure(true);
        }
    }

    @Override
    public void showError() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2045, 12441);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(12441, this);
        } else if (scrollableLayout != null) {
            // Posted to the layout's queue so that the change applies after any layout pass
            // already pending from the failed load.
            scrollableLayout.post(new Runnable() {
                {
                    InstantFixClassMap.get(2031, 12361);
                }

                @Override
                public void run() {
                    IncrementalChange incrementalChange = InstantFixClassMap.get(2031, 12362);
                    if (incrementalChange != null) {
                        incrementalChange._access$dispatch(12362, this);
                    } else {
                        scrollableLayout.setAutoScrollOnMeasure(false);
                    }
                }
            });
        }
    }

    @Override
    public void showCategories(List<ShopMenuModel.TakeoutMenu> menus) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2045, 12442);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(12442, this, menus);
        } else if (menus != null && menus.size() > 0) {
            // 设置菜单内容，并展开菜单
            adapter.setData(menus);
            // Expands every group so all dishes are in the flat list; scrollToChildPosition and
            // onScroll depend on every group being expanded.
            for (int i = 0; i < wrapperAdapter.getGroupCount(); i++) {
                contentList.expandGroup(i);
            }
        }
    }

    @Override
    public void showTitle(String title) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2045, 12443);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(12443, this, title);
        } else if (shopCarWidget != null) {
            // The title is passed to the cart widget's setShopId.
            shopCarWidget.setShopId(title);
        }
    }

    @Override
    public void setTabIndex(int messageType) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2045, 12444);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(12444, this, new Integer(messageType));
        } else {
            switch (messageType) {
                // Code 101 hides the cart bar and shows the retry tip with the network-error icon,
                // text and button; tipButton then reloads.
                case 101:
                    if (shopCarWidget != null) {
                        shopCarWidget.getCartContainer().setVisibility(View.GONE);
                    }
                    // 加载失败，重试
                    tipContainer.setVisibility(View.VISIBLE);
                    tipIcon.setImageResource(R.drawable.no_network_icon);
                    tipText.setText(R.string.waimai_showtips_net_error);
                    tipButton.setVisibility(View.VISIBLE);
                    break;
                case 105:
                    // Codes 105 and 107 show a one-button dialog whose dismissal finishes the
                    // activity; other codes are ignored.
                    showInfoDialog(getString(R.string.shop_server_error_text));
                    break;
                case 107:
                    showInfoDialog(getString(R.string.shop_out_sale_text));
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void setTabTitles(final int position, final int index, final String[] titles) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2045, 12445);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(12445, this, new Integer(position),
                    new Integer(index), titles);
        } else if (position != -1 && index != -1) {
            Handler handler = new Handler();
            handler.post(new Runnable() {
                {
                    InstantFixClassMap.get(2032, 12363);
                }

                @Override
                public void run() {
                    IncrementalChange incrementalChange = InstantFixClassMap.get(2032, 12364);
                    if (incrementalChange != null) {
                        incrementalChange._access$dispatch(12364, this);
                    } else {
                        // titles must hold at least four entries; the fourth is parsed as the
                        // pixel offset passed to scrollToChildPosition for the last-dish case.
                        final int offset = NumberUtils.parseInt(titles[3]);
                        // The adapter's default selection is set before the jump so that the
                        // redraw after notifyDataSetChanged highlights the chosen dish.
                        adapter.setSelectedDefaultGroupPosition(position);
                        adapter.setSelectedDefaultChildPosition(index);
                        if (shopCarWidget != null) {
                            shopCarWidget.setSelectPos(position);
                            shopCarWidget.selectCategoryAt(position);
                        }

                        // Takes the positioned scroll when the dish is the menu's last (isNotLastPosition is false).
                        // Other dishes use setSelectedChild, which also expands the group.
                        if (!((KAShopMenuPresenter) presenter).isNotLastPosition(position, index)) {
                            scrollToChildPosition(position, index, offset);
                        } else {
                            contentList.setSelectedChild(position, index, true);
                        }
                        // Notifies the adapter so rows redraw with the new default group and
                        // child selection.
                        adapter.notifyDataSetChanged();
                    }
                }
            });
            // This runs right away, before the posted runnable, and only for negative positions
            // other than -1; the runnable later sets the widget to the same position.
            if (position < 0 && shopCarWidget != null) {
                shopCarWidget.setSelectPos(0);
            }
        }
    }

    /**
     * Does the same as setTabTitles, but synchronously and with the default offset for the
     * last-dish jump.
     */
    @Override
    public void setOffset(int groupPosition, int childPosition) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2045, 12446);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(12446, this, new Integer(groupPosition), new Integer(childPosition));
            return;
        }

        if (groupPosition != -1 && childPosition != -1) {
            adapter.setSelectedDefaultGroupPosition(groupPosition);
            adapter.setSelectedDefaultChildPosition(childPosition);
            if (shopCarWidget != null) {
                shopCarWidget.setSelectPos(groupPosition);
                shopCarWidget.selectCategoryAt(groupPosition);
            }

            // A dish that is the menu's last one gets the positioned jump; other dishes use
            // setSelectedChild, which also expands the group.
            if (!((KAShopMenuPresenter) presenter).isNotLastPosition(groupPosition, childPosition)) {
                scrollToChildPosition(groupPosition, childPosition, 0);
            } else {
                contentList.setSelectedChild(groupPosition, childPosition, true);
            }
        }
    }

    @Override
    public void onSubmitOrder() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2045, 12447);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(12447, this);
        } else if (shopCarWidget.isCategoryExpanded()) {
            shopCarWidget.expandCategory();
        } else {
            ((KAShopMenuPresenter) presenter).onSubmitOrder();
        }
    }

    @Override
    public boolean shouldShowDishList() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2045, 12448);
        // The dish list may open only while the activity exists and is not finishing.
        return incrementalChange != null ? ((Boolean) incrementalChange
                ._access$dispatch(12448, this)).booleanValue() : getActivity() != null &&
                !getActivity().isFinishing();
    }

    @Override
    public void onCartOpened() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2045, 12449);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(12449, this);
        }
    }

    @Override
    public void onCartClosed() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2045, 12450);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(12450, this);
        }
    }

    @Override
    public void showMessage(String message) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2045, 12451);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(12451, this, message);
        } else {
            // Reuses showTabCount with the network-error image.
            showTabCount(message, R.drawable.order_status_net_error);
        }
    }

    @Override
    public void showTabCount(String message, int drawableId) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2045, 12452);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(12452, this, message, new Integer(drawableId));
            return;
        }
        // The dialog cannot be cancelled by back or outside taps, so the only way out is the "知道了"
        // button, which makes the presenter refresh the cart view.
        ImageDialogBuilder builder = new ImageDialogBuilder(getActivity());
        builder.setTitle(message);
        builder.setOkButton("知道了", new DialogInterface.OnClickListener() {
            {
                InstantFixClassMap.get(2033, 12365);
            }

            @Override
            public void onClick(DialogInterface dialog, int which) {
                IncrementalChange incrementalChange = InstantFixClassMap.get(2033, 12366);
                if (incrementalChange != null) {
                    incrementalChange
                            ._access$dispatch(12366, this, dialog, new Integer(which));
                } else {
                    ((KAShopMenuPresenter) presenter).refreshCartView();
                }
            }
        });
        builder.setImage(getResources().getDrawable(drawableId));
        Dialog dialog = builder.create();
        dialog.setCancelable(false);
        dialog.show();
    }

    @Override
    public void hideError() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2045, 12453);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(12453, this);
        } else if (shopCarWidget != null) {
            // Any expanded category panel is first passed to expandCategory, then the dish list is
            // opened.
            if (shopCarWidget.isCategoryExpanded()) {
                shopCarWidget.expandCategory();
            }
            shopCarWidget.openDishList();
        }
    }

    @Override
    public boolean isSameShop(String shopId, ShopMenuModel.ShopInfo shopInfo) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2045, 12454);
        return incrementalChange != null ? ((Boolean) incrementalChange
                ._access$dispatch(12454, this, shopId, shopInfo)).booleanValue()
                : shopCarChecker != null && shopCarChecker.refreshFootBar(shopId, shopInfo);
    }

    @Override
    public void setEnabled(boolean enabled) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2045, 12455);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(12455, this, new Boolean(enabled));
        } else if (shopCarWidget != null) {
            // Closes the dish list and, if the category panel is expanded, calls expandCategory;
            // the enabled argument does not change what happens.
            shopCarWidget.dismissDishList();
            if (shopCarWidget.isCategoryExpanded()) {
                shopCarWidget.expandCategory();
            }
        }
    }

    @Override
    public void showKATemplate(ShopMenuModel.KATemplate kaTemplate) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2045, 12456);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(12456, this, kaTemplate);
        } else if (contentHeader != null) {
            // The template goes to the list header; it is ignored if the header has not been
            // created yet.
            contentHeader.setData(kaTemplate);
        }
    }

    @Override
    public void showMenuModel(ShopMenuModel menuModel) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2045, 12457);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(12457, this, menuModel);
        } else if (contentHeader != null) {
            // Passes the menu and the outer layout to the header's topic section.
            contentHeader.setShopTopicData(menuModel, scrollableLayout);
        }
    }

    /**
     * Keeps the cart widget's category strip in step with what the list shows, and dims or
     * restores the cart extras while scrolling.
     */
    public class ScrollListener implements AbsListView.OnScrollListener {

        /**
         * Set to contentHeader while the header is at the top of the list, and cleared when the
         * list scrolls past it, so the "back to first category" update is sent once per crossing.
         */
        public View stickyHeader;

        public ScrollListener() {
            InstantFixClassMap.get(2044, 12389);
        }

        @Override
        public void onScrollStateChanged(AbsListView v, int status) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2044, 12390);
            if (incrementalChange != null) {
                incrementalChange._access$dispatch(12390, this, v, new Integer(status));
                return;
            }
            // Touch scrolls and flings post ACTIVITY_ALPHA and dim the cart extras; idle posts
            // ACTIVITY_NORMAL and restores them. Other states post ACTIVITY_NORMAL without
            // touching the cart.
            switch (status) {
                case SCROLL_STATE_FLING:
                    EventBus.getDefault().post(new MessageEvent("", MessageEvent.Type.ACTIVITY_ALPHA));
                    updateShopCarState(true);
                    break;
                case SCROLL_STATE_TOUCH_SCROLL:
                    EventBus.getDefault().post(new MessageEvent("", MessageEvent.Type.ACTIVITY_ALPHA));
                    updateShopCarState(true);
                    break;
                case SCROLL_STATE_IDLE:
                    EventBus.getDefault().post(new MessageEvent("", MessageEvent.Type.ACTIVITY_NORMAL));
                    updateShopCarState(false);
                    break;
                default:
                    EventBus.getDefault().post(new MessageEvent("", MessageEvent.Type.ACTIVITY_NORMAL));
                    break;
            }

        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                int totalItemCount) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2044, 12391);
            if (incrementalChange != null) {
                incrementalChange._access$dispatch(12391, this, view, new Integer(firstVisibleItem),
                        new Integer(visibleItemCount), new Integer(totalItemCount));
                return;
            }

            // 仅在用户自己滚动ListView时处理
            if (!(ignoreScroll && (listView == contentList || !ignoreScroll))) {
                return;
            }

            if (firstVisibleItem == 0) {
                View firstVisibleView = contentList.getChildAt(0);
                // With the header at the top, -1 (no category) is selected while the header is
                // visible, and category 0 when it is not.
                if (firstVisibleView != null && firstVisibleView == contentHeader) {
                    if (shopCarWidget != null) {
                        if (contentHeader.getVisibility() == View.VISIBLE) {
                            shopCarWidget.setSelectPos(-1);
                        } else {
                            shopCarWidget.setSelectPos(0);
                        }
                    }
                    stickyHeader = contentHeader;
                }

            } else {

                // First scroll past the header: category 0 is selected once, and the marker is
                // cleared so this does not repeat.
                if (stickyHeader == contentHeader) {
                    if (shopCarWidget != null) {
                        shopCarWidget.setSelectPos(0);
                    }
                    stickyHeader = null;
                }

                // Stops early when there is no menu yet or no rows are on screen, since there is
                // no group to look up.
                if (adapter.getGroupCount() <= 0 || visibleItemCount <= 0) {
                    return;
                }

                int group = 0;
                try {
                    // Maps the first visible flat row to its group. For example, with the header
                    // at 0 and group 0 holding 3 dishes, row 5 is group 1's header, so group is 1.
                    // A row without a group yields -1, which is clamped to 0.
                    long packedPos = contentList
                            .getExpandableListPosition(firstVisibleItem);
                    group = ExpandableListView.getPackedPositionGroup(packedPos);
                    if (group < 0) {
                        group = 0;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The widget is updated only when the group changes, so each scroll frame inside
                // one category causes no work.
                if (selectedGroup != group) {
                    selectedGroup = group;
                    if (shopCarWidget != null) {
                        shopCarWidget.setSelectPos(selectedGroup);
                        shopCarWidget.selectCategoryAt(selectedGroup);
                    }
                }
            }

        }
    }

    public static void launchShopMenu(Context context, String shopId, String categoryId,
            String dishId, String multiDishId, boolean addToShopCart, String dishActId,
            String gameId, String fromzhinanDishIds, String jianshencanOrder) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2045, 12458);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(12458, context, shopId, categoryId, dishId,
                    multiDishId, new Boolean(addToShopCart), dishActId, gameId, fromzhinanDishIds,
                    jianshencanOrder);
            return;
        }
        Intent intent = new Intent();
        // Each argument goes into the Intent under a fixed key that KAShopMenuActivity reads.
        intent.putExtra("shop_id", shopId);
        intent.putExtra("category_id", categoryId);
        intent.putExtra("dish_id", dishId);
        intent.putExtra("multi_dish_id", multiDishId);
        intent.putExtra("dish_activity_id", dishActId);
        intent.putExtra("add_2_shopcart", addToShopCart);
        intent.putExtra("game_id", gameId);
        intent.putExtra("from_zhinan_dish_ids", fromzhinanDishIds);
        intent.putExtra("jianshencanorder", jianshencanOrder);
        intent.setClass(context, KAShopMenuActivity.class);
        // A context that is not an Activity has no task to start into, so the new activity is
        // given its own task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void launchShopMenuAddToCart(Context context, String shopId, String categoryIds,
            String dishId, String disActId) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2045, 12459);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(12459, context, shopId, categoryIds, dishId,
                    disActId);
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("shop_id", shopId);
        intent.putExtra("category_id", categoryIds);
        intent.putExtra("dish_id", dishId);
        intent.putExtra("dish_activity_id", disActId);
        // The add-to-cart flag is always true here, unlike launchShopMenu, where the caller
        // chooses it.
        intent.putExtra("add_2_shopcart", true);
        intent.setClass(context, KAShopMenuActivity.class);
        context.startActivity(intent);
    }

    public static void launchOrderAgain(Context context, String shopId, String orderId,
            String shopName, boolean bdExpress) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2045, 12460);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(12460, context, shopId, orderId, shopName,
                    new Boolean(bdExpress));
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("shop_id", shopId);
        intent.putExtra("order_id", orderId);
        intent.putExtra("bd_express", bdExpress);
        intent.putExtra("shop_name", shopName);
        // Flags the launch as a repeat order so the activity can restore the given order.
        intent.putExtra("order_agin", true);
        intent.setClass(context, KAShopMenuActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
