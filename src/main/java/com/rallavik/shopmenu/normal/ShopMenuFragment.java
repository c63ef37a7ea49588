/*
 * Drives a shop's menu screen in two layouts: mode 0 shows a category list beside an expandable
 * dish list grouped by category, and mode 1 shows a two-column staggered grid of the same dishes
 * with a floating category bar. Menu data arrives from the presenter through onMenuLoaded. It goes
 * to the category adapter, to the grouped content adapter and, flattened, to the grid data. Scroll
 * and touch listeners keep the highlighted category in step with the dish list. They also write
 * the current group, child and item positions back into the presenter, so toggleCatalogMode and
 * restorePosition can land on the same dish after a switch. The shared flags syncEnabled and
 * scrollTarget decide whether a scroll may move the category highlight, and code that scrolls
 * programmatically clears them first. Static openShopMenu helpers start the hosting container
 * activity with shop and dish extras.
 */
package com.rallavik.shopmenu.normal;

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
import com.rallavik.bumblebee.Router;
import com.rallavik.shopmenu.ShopMenuResources;
import com.rallavik.shopmenu.base.ShopMenuBaseFragment;
import com.rallavik.shopmenu.base.ShopMenuPresenter;
import com.rallavik.shopmenu.model.ShopMenuContentItemModel;
import com.rallavik.shopmenu.model.ShopMenuModel;
import com.rallavik.shopmenu.model.ShopMenuModel.ShopInfo;
import com.rallavik.shopmenu.model.ShopMenuModel.TakeoutMenu;
import com.rallavik.shopmenu.normal.adapter.CategoryAdapter;
import com.rallavik.shopmenu.normal.adapter.MultiColumnAdapter;
import com.rallavik.shopmenu.normal.adapter.MultiColumnData;
import com.rallavik.shopmenu.normal.adapter.ShopMenuContentAdapter;
import com.rallavik.shopmenu.shopcar.ShopCarChecker;
import com.rallavik.shopmenu.shopcar.ShopCarManager;
import com.rallavik.shopmenu.widget.PinterListCategoryLinear;
import com.rallavik.shopmenu.widget.ShopCarWidget;
import com.rallavik.shopmenu.widget.ShopInfoDialog;
import com.rallavik.shopmenu.widget.ShopMenuContentHeader;
import com.rallavik.shopmenu.widget.ShopMenuTipView;
import com.rallavik.shopmenu.widget.SpannyTipView;
import com.rallavik.shopmenu.widget.WMScrollableLayout;

import de.greenrobot.event.EventBus;

import trace.ShopCarTracker;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves both as the view the presenter calls back into and as the cart widget's listener.
 * callback is cast to ShopMenuPresenter2 everywhere, so whatever createPresenter returns must be
 * of that type.
 */
public class ShopMenuFragment extends ShopMenuBaseFragment
implements ShopMenuView2, ShopCarWidget.ShopCarListener {
    
   
    /**
     * Root of the menu content. hideContent and showContent toggle it, and it anchors the
     * shop-info, tip and spanny popups, which are only built while it is non-null.
     */
    private View containerView;
    
    /**
     * Outer scroll container handed in by the host through setScrollableLayout. It may still be
     * null, so every use checks it first.
     */
    private WMScrollableLayout scrollableLayout;
    /**
     * Set through setShopCarWidget and null until then, which is why each cart call checks it.
     */
    private ShopCarWidget shopCarWidget;

    

    /**
     * Left-hand category list, used only in mode 0. It starts INVISIBLE in bindViews and becomes
     * visible on the first setListTopMargin call.
     */
    private ListView typeListView;
    
    /**
     * Its select position is a group index without the list's header offset, while typeListView
     * positions include header views.
     */
    private CategoryAdapter typeAdapter;
    

    /**
     * Dish list for mode 0: one group per category, with every group expanded in onMenuLoaded and
     * contentHeader as its first header row.
     */
    private FloatingGroupExpandableListView contentListView;
    
    private ShopMenuContentAdapter contentAdapter;

    /**
     * The list sees this wrapper rather than contentAdapter directly, and its group count drives
     * the expand loop in onMenuLoaded.
     */
    private WrapperExpandableListAdapter wrapperAdapter;

    
    
    /**
     * Topic header at the top of the dish list. Its visibility decides whether any category is
     * highlighted and how far down the category list is pushed.
     */
    private ShopMenuContentHeader contentHeader;

    /**
     * Mode 1 grid. It is backed by multiColumnData, which buildContentItems fills and
     * onDestroyView releases.
     */
    private RecyclerView multiColumnList;
    private MultiColumnAdapter multiColumnAdapter;
    private MultiColumnData multiColumnData;
    /**
     * 分类展示蒙层容器
     */
    private PinterListCategoryLinear categoryBar;
    
    /**
     * Flattened dish list, rebuilt from scratch on every onMenuLoaded.
     */
    private ArrayList<ShopMenuContentItemModel> contentItems;
    
    /**
     * Error tip shown for errno 101. Its button hides it again and asks the presenter to retry.
     */
    private FrameLayout tipContainer;
    private ImageView tipIcon;
    private TextView tipText;
    private Button tipButton;
    
    /**
     * Supplied by setCountDownView. When the countdown asks for a refresh, the presenter retries.
     */
    private ShopMenuCountDownView countDownView;
    
    private ShopInfoDialog shopInfoDialog;

    /**
     * Group that sat at the top of the dish list on the last scroll callback. -1 means none yet,
     * so the first computed group, even 0, counts as a change and gets highlighted.
     */
    private int lastGroupIndex = -1;

    /**
     * Pixel value of 40dp, set in onCreate. It is the default top offset in scrollToGroupChild and
     * the distance smoothScrollTask scrolls back.
     */
    private int scrollOffset;


    /**
     * While true, dish-list scrolls may move the category highlight. Programmatic jumps set it
     * false so they do not, and a finger move on any of the three lists sets it true again.
     */
    private boolean syncEnabled = true;
    


    /**
     * When true, the category matching the current group also gets its GrpSelected flag after all
     * others are cleared, and the content adapter is refreshed to draw it.
     */
    private boolean groupSelectEnabled = false;

    /**
     * The list the latest touch claimed. onScroll syncs categories only when this is
     * contentListView, and getScrollView hands it out, falling back to contentListView when null.
     */
    private View scrollTarget;

    /**
     * Set once a dish is added to the cart. The host reads it through isDishAdded, and the
     * presenter can reset it through setDishAdded.
     */
    private boolean dishAdded;

    /**
     * Cart events. The listener is registered in onResume and cleared in onPause, so nothing here
     * runs while the screen is paused.
     */
    private ShopCarManager.ShopCarListener shopCarListener = new ShopCarManager.ShopCarListener() {

        @Override
        public void onShopCarChanged() {
            // Re-reads the cart and menu, then hands a PROCESS_BUY_NUMBER MessageEvent to the
            // default EventBus.
            refreshAll();
            EventBus.getDefault().e(new MessageEvent("", MessageEvent.Type.PROCESS_BUY_NUMBER));
        }

        @Override
        public void onDishAdded(final View sourceView, final int parabola_index) {
            // The fly-to-cart animation needs a start view, so it runs only when sourceView is
            // non-null. The flag is set either way.
            startAddAnimation(sourceView != null, sourceView, parabola_index);
            dishAdded = true;
        }

        @Override
        public void onDishUpdated(final View sourceView, final int parabola_index) {
            // With false, startAddAnimation skips its body, so an updated dish plays no animation.
            startAddAnimation(false, sourceView, parabola_index);
        }
    };

    /**
     * Keeps the category highlight following the dish list and fades the cart widget during
     * scrolling.
     */
    private AbsListView.OnScrollListener contentScrollListener = new AbsListView.OnScrollListener() {

        private View stickyHeader;

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            // Dragging and flinging both send ACTIVITY_ALPHA and fade the cart out. Going idle
            // sends ACTIVITY_NORMAL, fades the cart back in and stores the resting position
            // through updateCurrentCategory.
            switch (scrollState) {
                case SCROLL_STATE_FLING:
                    EventBus.getDefault().e(new MessageEvent("", MessageEvent.Type.ACTIVITY_ALPHA));
                    updateShopCarVisibility(true);
                    break;
                case SCROLL_STATE_TOUCH_SCROLL:
                    EventBus.getDefault().e(new MessageEvent("", MessageEvent.Type.ACTIVITY_ALPHA));
                    updateShopCarVisibility(true);
                    break;
                case SCROLL_STATE_IDLE:
                    EventBus.getDefault().e(new MessageEvent("", MessageEvent.Type.ACTIVITY_NORMAL));
                    updateShopCarVisibility(false);
                    updateCurrentCategory();
                    break;
                default:
                    EventBus.getDefault().e(new MessageEvent("", MessageEvent.Type.ACTIVITY_NORMAL));
                    break;
            }
        }

        @Override
        public void onScroll(final AbsListView view, final int firstVisibleItem, final int visibleItemCount,
                final int totalItemCount) {
            // Runs only while syncEnabled is true and the dish list is the scroll target. Jumps
            // started by a category tap (scrollTarget null) or by scrollToGroupChild (syncEnabled
            // false) therefore leave the highlight alone.
            if (syncEnabled && (scrollTarget == contentListView || !syncEnabled)) {
                // The category list's top margin follows the header's bottom edge, so it is
                // recomputed on every scroll.
                updateListTopMargin();
                // Flat position 0 is the header row. While the header shows, no category is
                // highlighted (-1); once it is gone, the first category is.
                if (firstVisibleItem == 0) {
                    View child = contentListView.getChildAt(0);
                    if (child != null && child == contentHeader) {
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
                        // Remembered so that the first scroll past the header switches the
                        // highlight to category 0 exactly once.
                        this.stickyHeader = contentHeader;
                    }
                } else {
                    // Leaving the header highlights category 0 and tells the presenter, then
                    // forgets the header so this branch runs once per pass.
                    if (this.stickyHeader == contentHeader) {
                        typeAdapter.setSelectPos(0);
                        typeListView.setSelection(0);
                        syncSelectionToPresenter();
                        this.stickyHeader = null;
                    }
                    //更换选中分类
                    if (contentAdapter != null && contentAdapter.getGroupCount() > 0 && visibleItemCount > 0) {
                        boolean bottomReached = view.getLastVisiblePosition() == view.getCount() - 1;
                        int group = 0;
                        try {
                            // Maps the flat row to a packed group/child position. A header row
                            // yields group -1 and an exception is printed; both leave group at 0.
                            // Example with one header and three children in group 0: rows 0
                            // header, 1 group 0, 2 to 4 children, so row 5 maps to group 1.
                            long pos = contentListView.getExpandableListPosition(firstVisibleItem);
                            int packedGroup = ExpandableListView.getPackedPositionGroup(pos);
                            if (packedGroup >= 0) {
                                group = packedGroup;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Only a change of group touches the category list, so scrolling within
                        // one group does no work here.
                        if (lastGroupIndex != group) {
                            lastGroupIndex = group;
                            if (typeAdapter != null && typeAdapter.getData().size() > 0) {
                                // When the new group is at or past the last visible category row,
                                // the list is first nudged 100px down over 50ms; when it is at or
                                // before the first visible row, it is nudged 1px up. It then
                                // smooth-scrolls to the group, adding the header count because
                                // list positions include headers.
                                if (lastGroupIndex >= typeListView.getLastVisiblePosition()) {
                                    typeListView.smoothScrollBy(100, 50);
                                } else if (lastGroupIndex <= typeListView.getFirstVisiblePosition()) {
                                    typeListView.smoothScrollBy(-1, 1);
                                }
                                typeListView.smoothScrollToPosition(lastGroupIndex + typeListView.getHeaderViewsCount());

                                typeAdapter.setSelectPos(lastGroupIndex);
                            }
                            try {
                                // Any failure here, such as a group index beyond the adapter data,
                                // is printed and ignored.
                                if (groupSelectEnabled) {
                                    clearGroupSelection();
                                    typeAdapter.getData().get(lastGroupIndex).GrpSelected = true;
                                    contentAdapter.notifyDataSetChanged();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        }
    };
    
    /**
     * Only a finger move claims the dish list as scroll target and re-enables sync. Returning
     * false leaves the event for the list to scroll with.
     */
    private View.OnTouchListener contentTouchListener = new View.OnTouchListener() {
        
        @Override
        public boolean onTouch(final View v, final MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_MOVE:
                    syncEnabled = true;
                    scrollTarget = contentListView;
                    break;
                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_OUTSIDE:
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                default:
                    break;
            }
            return false;
        }
    };


    /**
     * Only sends the alpha and normal events. Scrolling the category list never moves the dish
     * list.
     */
    private AbsListView.OnScrollListener typeScrollListener = new AbsListView.OnScrollListener() {

        @Override
        public void onScrollStateChanged(AbsListView view, int i) {
            switch (i) {
                case SCROLL_STATE_FLING:
                    EventBus.getDefault().e(new MessageEvent("", MessageEvent.Type.ACTIVITY_ALPHA));
                    break;
                case SCROLL_STATE_TOUCH_SCROLL:
                    EventBus.getDefault().e(new MessageEvent("", MessageEvent.Type.ACTIVITY_ALPHA));
                    break;
                case SCROLL_STATE_IDLE:
                    EventBus.getDefault().e(new MessageEvent("", MessageEvent.Type.ACTIVITY_NORMAL));
                    break;
                default:
                    EventBus.getDefault().e(new MessageEvent("", MessageEvent.Type.ACTIVITY_NORMAL));
                    break;
            }
        }

        @Override
        public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

        }
    };
    
    /**
     * Down and move make the category list the target, so dish-list scroll callbacks stop syncing
     * while the finger is on it. Up or cancel hands the target back to the dish list.
     */
    private View.OnTouchListener typeTouchListener = new View.OnTouchListener() {

        @Override
        public boolean onTouch(final View v, final MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_MOVE:
                    syncEnabled = true;
                    scrollTarget = typeListView;
                    break;
                case MotionEvent.ACTION_DOWN:
                    scrollTarget = typeListView;
                    break;

                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    scrollTarget = contentListView;
                default:
                    break;
            }
            return false;
        }
    };
    
    private ListView.OnItemClickListener typeClickListener = new ListView.OnItemClickListener() {
        
        @Override
        public void onItemClick(final AdapterView<?> parent, final View view, final int position,
                final long id) {
            // Jumps the dish list to the tapped category and records the new position in the
            // presenter.
            Utils.sendMTJStatistic(typeListView.getContext(), "ShopMenuCategory", "itemClick");
            
            try {
                // Builds the click statistic from the shop id and the tapped category's name. A
                // JSON error just skips sending it.
                TakeoutMenu model = (TakeoutMenu) parent.getItemAtPosition(position);
                JSONObject jsonObject = new JSONObject();
                JSONObject common = new JSONObject();
                common.put("shop_id", ((ShopMenuPresenter2)callback).getShopId());
                common.put("title", model.getCatalog());
                common.put("shuttering", "normal");
                jsonObject.put("common", common);
                StatUtils.sendNewStatistic(
                        "shopmenupage.catalogc",
                        getLastReference(), "click", jsonObject.toString());
            } catch (JSONException e) {
            }
            
            // Adapter positions exclude the list's header views. For example, with one header
            // view, tapping row 3 selects group 2.
            typeAdapter.setSelectPos(position - typeListView.getHeaderViewsCount());
            // Clearing the target and stopping any fling keeps onScroll from re-highlighting
            // categories while setSelectedGroup jumps.
            scrollTarget = null;
            Utils.stopScroll(contentListView);
            clearGroupSelection();
            lastGroupIndex = position - typeListView.getHeaderViewsCount();
            contentListView.setSelectedGroup(lastGroupIndex);
            if (groupSelectEnabled) {
                typeAdapter.getData().get(lastGroupIndex).GrpSelected = true;
                contentListView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        contentAdapter.notifyDataSetChanged();
                    }
                }, 100);
            }
            // Writes the tapped group to the presenter with child 0 and the flat item index where
            // that group starts, which the grid mode reads after a switch.
            syncSelectionToPresenter();
            ((ShopMenuPresenter2)callback).groupPosition = typeAdapter.getSelectPos();
            ((ShopMenuPresenter2)callback).childPosition = 0;
            ((ShopMenuPresenter2)callback).itemPosition = ((ShopMenuPresenter2)callback).getGroupStartIndex(((ShopMenuPresenter2)callback).groupPosition);
        }
    };
    
    /**
     * Scrolls the dish list back by scrollOffset pixels (negative distance, zero duration) with
     * sync turned off. It does nothing once the fragment has no activity, and onDestroy removes
     * any pending run.
     */
    Runnable smoothScrollTask = new Runnable() {
        
        @Override
        public void run() {
            if (getActivity() != null && contentListView != null) {
                syncEnabled = false;
                contentListView.smoothScrollBy(-scrollOffset, 0);
            }
        }
    };
    /**
     * Grid counterpart of contentScrollListener. It adds showing and hiding of the floating
     * category bar.
     */
    private RecyclerView.OnScrollListener multiColumnScrollListener = new RecyclerView.OnScrollListener() {

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            switch (newState) {
                case RecyclerView.SCROLL_STATE_DRAGGING:
                    EventBus.getDefault().e(new MessageEvent("", MessageEvent.Type.ACTIVITY_ALPHA));
                    updateShopCarVisibility(true);
                    break;
                case RecyclerView.SCROLL_STATE_SETTLING:
                    EventBus.getDefault().e(new MessageEvent("", MessageEvent.Type.ACTIVITY_ALPHA));
                    updateShopCarVisibility(true);
                    break;
                case RecyclerView.SCROLL_STATE_IDLE:
                    EventBus.getDefault().e(new MessageEvent("", MessageEvent.Type.ACTIVITY_NORMAL));
                    updateShopCarVisibility(false);
                    updateCurrentCategory();
                    break;
                default:
                    EventBus.getDefault().e(new MessageEvent("", MessageEvent.Type.ACTIVITY_NORMAL));
                    break;
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            // Scrolling down (dy > 0) while the outer header is collapsed shows the category bar
            // if it is gone. Otherwise the bar hides once the grid is back at its top. Without a
            // scrollableLayout, this listener can only hide the bar.
            if(dy > 0 && scrollableLayout!=null && scrollableLayout.isHeaderCollapsed()) {
                if(categoryBar.getVisibility()==View.GONE) {
                    setCategoryBarVisible(true);
                }
            }else {
                if(categoryBar.getVisibility()==View.VISIBLE && isAtTop(recyclerView)) {
                    setCategoryBarVisible(false);
                }
            }
        }
    };


    /**
     * Only a finger move marks the grid as the scroll target and re-enables sync.
     */
    private View.OnTouchListener multiColumnTouchListener = new View.OnTouchListener() {

        @Override
        public boolean onTouch(final View v, final MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_MOVE:
                    syncEnabled = true;
                    scrollTarget = multiColumnList;
                    break;

                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_OUTSIDE:
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                default:
                    break;
            }
            return false;
        }
    };

    /**
     * Header shown: no category is highlighted. Header gone: the first category is highlighted and
     * scrolled into view.
     */
    private ShopMenuContentHeader.ContentHeaderListener headerListener = new ShopMenuContentHeader.ContentHeaderListener() {

        @Override
        public void onVisibilityChanged(boolean isVisible) {
            if(isVisible) {
                typeAdapter.setSelectPos(-1);
            }else {
                typeAdapter.setSelectPos(0);
                typeListView.setSelection(0);
            }
        }
    };

    /**
     * The cart widget's presenter, taken in setShopCarWidget. checkShopCarItem returns false until
     * it is set.
     */
    private ShopCarChecker shopCarController;

    @Override
    protected ShopMenuPresenter createPresenter() {
        return createPresenter4();
    }

    @Override
    public String getCurrentReference() {
        return StatReferManager.findStatisticsName("shopmenufragment");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Computed here from the attached activity and kept for the fragment's lifetime.
        scrollOffset = Utils.dip2px(getActivity(), 40);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Drops the window's own background, leaving the inflated layout to paint the screen.
        getActivity().getWindow().getDecorView().setBackground(null);
        
        // Inflated without a parent, so root layout params from the XML are not resolved against a
        // container. The fragment manager attaches the returned view.
        View view = inflater.inflate(ShopMenuResources.LayoutRes.activity_shop_menu, null);
        
        // Views must exist before listeners are attached, because bindListeners uses the fields
        // that bindViews sets.
        bindViews(view);
        bindListeners();
        
        return view;
    }
    
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // The presenter starts only once the views and adapters are bound, so anything it calls
        // back into finds them in place.
        super.onActivityCreated(savedInstanceState);
        ((ShopMenuPresenter2)callback).start();
    }

    
    
    @Override
    public void onResume() {
        super.onResume();
        // Mode 0 (category list) turns the cart manager's category mode on, and any other mode
        // turns it off.
        if(((ShopMenuPresenter2)callback).getMode()==0) {
            ShopCarManager.getInstance().setCategoryMode(true);
        }else {
            ShopCarManager.getInstance().setCategoryMode(false);
        }
        // Adapters are refreshed and the cart resynced here because cart events were not delivered
        // while the listener was cleared in onPause.
        ShopCarManager.getInstance().setShopCarListener(this.shopCarListener);
        if(multiColumnAdapter!=null) {
            multiColumnAdapter.notifyDataSetChanged();
        }
        if(typeAdapter!=null) {
            typeAdapter.notifyDataSetChanged();
        }
        ((ShopMenuPresenter2)callback).syncShopCar();

        // The header is resumed and paused only while visible, matching onPause.
        if(contentHeader!=null && contentHeader.getVisibility() == View.VISIBLE) {
            contentHeader.resume();
        }
        DATraceManager.getTraceManager().removeTraceItemByLevel(DATraceManager.PageCodeAndLevel.SHOPMENU_PAGE.mLevel);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Grid data is released together with the view hierarchy that used it.
        if(multiColumnData!=null) {
            multiColumnData.release();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (contentHeader != null && contentHeader.getVisibility() == View.VISIBLE) {
            contentHeader.pause();
        }
        // Registered again in onResume.
        ShopCarManager.getInstance().setShopCarListener(null);
        // Flushes the cart tracker's recorded events on every pause.
        ShopCarTracker.getInstance().getRecorder().commit();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Resets the adapter's default selection to -1 before the presenter is destroyed and then
        // released, in that order.
        if (this.contentAdapter != null) {
            this.contentAdapter.setSelectedDefaultGroupPosition(-1);
            this.contentAdapter.setSelectedDefaultChildPosition(-1);
        }
        ((ShopMenuPresenter2)callback).destroy();
        ((ShopMenuPresenter2)callback).release();

        // Removes a pending smoothScrollTask so it cannot fire after destruction. contentListView
        // is only assigned in bindViews, so this assumes the view was created.
        contentListView.removeCallbacks(smoothScrollTask);
        clearShareCache();
    }
    
    /**
     * Asks the router's share module to run its share_clear_cache action with this fragment's
     * context.
     */
    private void clearShareCache() {
        Router.obtain("share")
            .context(getContext())
            .action("share_clear_cache")
            .build()
            .call();
    }

    /**
     * Creates the presenter, and can be overridden to supply a different ShopMenuPresenter2.
     */
    protected ShopMenuPresenter2 createPresenter4() {
        return new ShopMenuPresenter2();
    }
    
    private void bindViews(final View view) {
        containerView = $(view, ShopMenuResources.IdRes.waimai_shopmenu_container);
        
        typeListView = (ListView) $(view, ShopMenuResources.IdRes.waimai_shopmenu_type_list);
        typeAdapter = new CategoryAdapter(getActivity());
        typeListView.setAdapter(typeAdapter);
        
        typeListView.setItemsCanFocus(false);

        // Stays invisible until setListTopMargin first positions it.
        typeListView.setVisibility(View.INVISIBLE);

        contentListView = (FloatingGroupExpandableListView) $(view, ShopMenuResources.IdRes.waimai_shopmenu_content_list);
        // No expand or collapse arrow is drawn. Groups are all expanded in onMenuLoaded, and
        // clicks on them are consumed.
        contentListView.setGroupIndicator(null);
        contentListView.setFloatingGroupEnabled(true);

        // The adapter receives the screen width in pixels.
        contentAdapter = new ShopMenuContentAdapter(getActivity(), getResources().getDisplayMetrics().widthPixels);

        wrapperAdapter = new WrapperExpandableListAdapter(contentAdapter);

        contentHeader = new ShopMenuContentHeader(getActivity());
        // The header is added before setAdapter because older Android ListView versions refuse
        // headers added after an adapter is set.
        contentListView.addHeaderView(contentHeader);
        
        contentListView.setAdapter(wrapperAdapter);

        multiColumnList = (RecyclerView) $(view, ShopMenuResources.IdRes.waimai_shopmenu_multicolumn_list);
        // Two columns stacked vertically.
        StaggeredGridLayoutManager gridLayoutManager = new StaggeredGridLayoutManager(2,
                StaggeredGridLayoutManager.VERTICAL);
        multiColumnList.setLayoutManager(gridLayoutManager);
        multiColumnData = new MultiColumnData(getActivity());
        multiColumnAdapter = new MultiColumnAdapter(multiColumnData, getActivity());
        multiColumnList.setAdapter(multiColumnAdapter);

        categoryBar = (PinterListCategoryLinear) $(view, ShopMenuResources.IdRes.waimai_shopmenu_multicolumn_category);

        tipContainer = (FrameLayout) $(view, ShopMenuResources.IdRes.waimai_showtip_container);
        tipIcon = (ImageView) $(view, ShopMenuResources.IdRes.waimai_showtip_icon);
        tipText = (TextView) $(view, ShopMenuResources.IdRes.waimai_showtip_text);
        tipButton = (Button) $(view, ShopMenuResources.IdRes.waimai_showtip_button);
        // Retry hides the tip first, so a repeated failure shows it again through showErrorState.
        tipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tipContainer.setVisibility(View.GONE);
                ((ShopMenuPresenter2)callback).retry();
            }
        });
    }
    
    private void bindListeners() {
        // Each list gets a scroll listener and a touch listener. The touch listeners only record
        // which list the finger is on, for the scroll listeners to read.
        typeListView.setOnScrollListener(typeScrollListener);
        typeListView.setOnTouchListener(typeTouchListener);
        typeListView.setOnItemClickListener(typeClickListener);
        contentListView.setOnScrollListener(contentScrollListener);
        // Returning true consumes group clicks, so the expanded groups can never collapse.
        contentListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition,
                    long id) {
                //禁止展开
                return true;
            }
        });
        contentListView.setOnTouchListener(contentTouchListener);
        multiColumnList.setOnScrollListener(multiColumnScrollListener);
        multiColumnList.setOnTouchListener(multiColumnTouchListener);
        contentHeader.setOnContentHeaderListener(headerListener);
    }
    
    /**
     * Until the host calls this, resetScrollable and the lock calls do nothing.
     */
    public void setScrollableLayout(WMScrollableLayout scrollableLayout) {
        this.scrollableLayout = scrollableLayout;
    }
    
    /**
     * Registers this fragment as the widget's listener and keeps the widget's presenter for
     * checkShopCarItem. The argument must be non-null.
     */
    public void setShopCarWidget(ShopCarWidget shopCarWidget) {
        this.shopCarWidget = shopCarWidget;
        this.shopCarWidget.setShopCarWidgetInterface(this);
        this.shopCarController = this.shopCarWidget.getPresenter();
    }
    
    /**
     * The argument must be non-null. When the countdown asks for a refresh, the presenter retries
     * loading.
     */
    public void setCountDownView(ShopMenuCountDownView countDownView) {
        this.countDownView = countDownView;
        this.countDownView.setOnCountDownListener(new ShopMenuCountDownView.OnCountDownListener() {
            
            @Override
            public void onRefresh() {
                ((ShopMenuPresenter2)callback).retry();
            }
        });
    }
    
    /**
     * Does nothing before a presenter exists. reloadData below follows the same rule but calls
     * reload instead of refresh.
     */
    public void refreshData() {
        if(callback!=null) {
            ((ShopMenuPresenter2)callback).refresh();
        }
    }

    public void reloadData() {
        if (callback != null) {
            ((ShopMenuPresenter2)callback).reload();
        }
    }
    
    public boolean isDishAdded() {
        return dishAdded;
    }

    /**
     * Passes the dish id straight to the presenter.
     */
    public void selectDish(String dishId) {
        ((ShopMenuPresenter2)callback).selectDish(dishId);
    }

    public void resetScrollable() {
        if (scrollableLayout != null) {
            scrollableLayout.resetScroll();
        }
    }


    /**
     * Colours the first occurrence of highlight red. For example, str "abcXYZd" with highlight
     * "XYZ" gives a span from 3 to 6. SPAN_EXCLUSIVE_INCLUSIVE also colours text inserted right
     * after the span.
     */
    private SpannableStringBuilder highlightText(String str, String highlight) {
        int[] start = new int[]{str.indexOf(highlight)};
        SpannableStringBuilder spannable = new SpannableStringBuilder(str);
        spannable.setSpan(new ForegroundColorSpan(Color.RED), start[0], start[0] + highlight.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        return spannable;
    }

    /**
     * Shows a one-button dialog. Dismissing it by any path leaves the screen with the back
     * animation while the activity is alive. Errors while building or showing the dialog are
     * printed and swallowed.
     */
    private void showErrorDialog(final String message) {
        Bundle params = CustomDialog.getDefaultParams();
        params.putString("infoText", message);
        params.putString("rightText", "确认");
        try {
            final CustomDialog dialog = new CustomDialog(getActivity(), params);
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    // This check repeats because dismissal can happen after the activity has
                    // started finishing.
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
            if (getActivity() != null && !getActivity().isFinishing()) {
                dialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Jumps the dish list so the given child sits offset4Current pixels below the top, where 0
     * means scrollOffset. For example, group 2, child 0 is packed and then converted to its flat
     * row, counting headers and earlier groups. If the lookup throws, row 0 is used.
     */
    private void scrollToGroupChild(int group, int child, int offset4Current) {
        long l = ExpandableListView.getPackedPositionForChild(group, child);
        int pos = 0;
        try {
            pos = contentListView.getFlatListPosition(l);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Sync is turned off so this jump does not drive the category highlight through onScroll.
        syncEnabled = false;
        if (offset4Current == 0) {
            offset4Current = scrollOffset;
        }
        contentListView.setSelectionFromTop(pos, offset4Current);
    }
    
    /**
     * Only acts when the widget allows fading. hide true fades out and false fades back in.
     */
    private void updateShopCarVisibility(boolean hide) {
        if (shopCarWidget != null && shopCarWidget.canFade()) {
            if (hide) {
                shopCarWidget.fadeOut();
            } else {
                shopCarWidget.fadeIn();
            }
        }
    }
    
    private void syncSelectionToPresenter() {
        ((ShopMenuPresenter2)callback).syncSelection();
    }

    /**
     * Pushes the category list down to the header's bottom edge while the header is the first
     * visible row. For example, a header of height 200 scrolled to top -50 gives a margin of 150.
     * Once the sum reaches 0 or less, or the header is hidden or no longer first, the margin is 0.
     */
    @Override
    public void updateListTopMargin() {
        // 设置分类列表的topMargin
        if (contentHeader.getVisibility() == View.VISIBLE) {
            if (this.contentListView.getChildAt(0) == contentHeader) {
                int measuredHeight = contentHeader.getMeasuredHeight();
                
                int topMargin = contentHeader.getTop() + measuredHeight;
                if (measuredHeight > 0 && topMargin > 0) {
                    setListTopMargin(topMargin);
                } else {
                    setListTopMargin(0);
                }
            } else {
                setListTopMargin(0);
            }
        } else {
            setListTopMargin(0);
        }
        
    }

    /**
     * Also makes the category list visible, which is how it leaves its initial INVISIBLE state.
     * The cast requires the list's parent to be a RelativeLayout.
     */
    private void setListTopMargin(int topMargin) {
        typeListView.setVisibility(View.VISIBLE);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) typeListView.getLayoutParams();
        lp.topMargin = topMargin;
        typeListView.setLayoutParams(lp);
    }
    
    /**
     * Syncs the cart through the presenter first, then refreshes the widget and the menu, and
     * redraws the category list last.
     */
    public void refreshAll() {
        ((ShopMenuPresenter2)callback).syncShopCar();
        if(shopCarWidget!=null) {
            shopCarWidget.refreshData();
        }
        ((ShopMenuPresenter2)callback).refreshMenu();
        if(typeAdapter!=null) {
            typeAdapter.notifyDataSetChanged();
        }
    }


    /**
     * Both points are window coordinates, so the widget can animate between views from different
     * layouts. Without a cart widget, nothing happens. sourceView must be non-null when
     * bsDishPromotion is true.
     */
    public void startAddAnimation(final boolean bsDishPromotion, final View sourceView, final int parabola_index) {
        if (bsDishPromotion) {
            int[] startLocation = new int[2];
            sourceView.getLocationInWindow(startLocation);
            final int[] endLocation = new int[2];
            if (shopCarWidget != null) {
                shopCarWidget.getCartIcon().getLocationInWindow(endLocation);
                shopCarWidget.setAnim(getActivity(), startLocation, endLocation);
            }
        }
    }

    /**
     * Guard that makes a second toggle do nothing until the running animation ends or is
     * cancelled.
     */
    private boolean catalogAnimating;

    /**
     * 分类模式和菜单模式切换，并在list顶部
     * 增加分类展示
     */
    public void toggleCatalogMode() {
        if (!catalogAnimating) {
            catalogAnimating = true;
            // The category list's width is the slide distance for both lists, and it is also sent
            // with the mode-change event.
            int tx = typeListView.getWidth();
            // Switching from mode 1 to 0: setMode runs before restorePosition, so restorePosition
            // positions the dish list rather than the grid. Both lists then slide in from the left
            // while the dish list fades in over 250ms.
            if(((ShopMenuPresenter2)callback).getMode()==1) {
                StatUtils.sendStatistic("shopmenupage.showcatalog", "click");
                ((ShopMenuPresenter2)callback).setMode(0);
                restorePosition(((ShopMenuPresenter2)callback).groupPosition,((ShopMenuPresenter2)callback).childPosition, null);
                contentListView.setVisibility(View.VISIBLE);
                typeListView.setVisibility(View.VISIBLE);
                EventBus.getDefault().e(new MessageEvent(((ShopMenuPresenter2)callback).getMode() + "", MessageEvent.Type.SHOPMENU_LIST_MODE_CHANGE,
                        tx));
                ObjectAnimator transInF = ObjectAnimator.ofFloat(typeListView, "translationX", -tx, 0f);
                ObjectAnimator transInS = ObjectAnimator.ofFloat(contentListView, "translationX", -tx, 0f);
                ObjectAnimator alphaIn = ObjectAnimator.ofFloat(contentListView, "alpha", 0.0f, 1f);
                AnimatorSet animationSet = new AnimatorSet();
                animationSet.playTogether(transInF, transInS, alphaIn);
                animationSet.setDuration(250);
                // The grid is hidden and the cart switched to category mode only when the slide
                // finishes. On cancel, only the guard is released.
                AnimatorSet.AnimatorListener animListener = new AnimatorSet.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        multiColumnList.setVisibility(View.GONE);
                        catalogAnimating = false;
                        ShopCarManager.getInstance().setCategoryMode(true);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                        catalogAnimating = false;
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                };
                animationSet.addListener(animListener);
                animationSet.start();
            }else {
                ((ShopMenuPresenter2)callback).setMode(1);
                StatUtils.sendStatistic("shopmenupage.hidecatalog", "click");
                restorePosition(((ShopMenuPresenter2)callback).groupPosition,((ShopMenuPresenter2)callback).childPosition, null);
                multiColumnList.setVisibility(View.VISIBLE);
                EventBus.getDefault().e(new MessageEvent(((ShopMenuPresenter2)callback).getMode() + "", MessageEvent.Type.SHOPMENU_LIST_MODE_CHANGE,
                        tx));
                ObjectAnimator transOutF = ObjectAnimator.ofFloat(typeListView, "translationX", 0f, -tx);
                ObjectAnimator transOutS = ObjectAnimator.ofFloat(contentListView, "translationX", 0f, -tx);
                ObjectAnimator alphaOut = ObjectAnimator.ofFloat(contentListView, "alpha", 1f, 0.0f);
                AnimatorSet animationSet = new AnimatorSet();
                animationSet.playTogether(transOutF, transOutS, alphaOut);
                animationSet.setDuration(250);
                // The lists are hidden only at the end, so they stay visible while sliding out.
                AnimatorSet.AnimatorListener animListener = new AnimatorSet.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        typeListView.setVisibility(View.GONE);
                        contentListView.setVisibility(View.GONE);
                        catalogAnimating = false;
                        ShopCarManager.getInstance().setCategoryMode(false);

                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                        catalogAnimating = false;
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                };
                animationSet.addListener(animListener);
                animationSet.start();
            }
        }
    }
    
    /**
     * Posted to a Handler on the calling thread's looper, so it runs after the current message
     * finishes. It highlights the presenter's group, sets the adapter's default selection, and
     * scrolls to the stored child if the presenter allows it, using dishId as the top offset in
     * pixels. Otherwise it selects the child directly.
     */
    private void restoreSelection(final int dishId) {
        new Handler().post(new Runnable() {
            
            @Override
            public void run() {
                
                typeAdapter.setSelectPos(((ShopMenuPresenter2)callback).groupPosition);
                typeListView.setSelection(((ShopMenuPresenter2)callback).groupPosition);
                if (groupSelectEnabled) {
                    clearGroupSelection();
                    typeAdapter.getData().get(((ShopMenuPresenter2)callback).groupPosition).GrpSelected = true;
                }

                syncSelectionToPresenter();

                contentAdapter.setSelectedDefaultGroupPosition(((ShopMenuPresenter2)callback).groupPosition);
                contentAdapter.setSelectedDefaultChildPosition(((ShopMenuPresenter2)callback).childPosition);


                if (((ShopMenuPresenter2)callback).canScrollTo(((ShopMenuPresenter2)callback).groupPosition, ((ShopMenuPresenter2)callback).childPosition)) {
                    scrollToGroupChild(((ShopMenuPresenter2)callback).groupPosition, ((ShopMenuPresenter2)callback).childPosition, dishId);
                } else {
                    contentListView.setSelectedChild(((ShopMenuPresenter2)callback).groupPosition, ((ShopMenuPresenter2)callback).childPosition, true);
                }
                // Invalidating makes the rows redraw with the new default selection.
                contentAdapter.notifyDataSetInvalidated();
            }
        });
    }

    /**
     * Flattens categories into one dish list for the grid. Each item gets its category name, and
     * the first item of each category also gets the name as its log. For example, A[a1,a2], B[b1]
     * gives a1 log A, a2 log of four spaces, and b1 log B. Null menus and menus without data are
     * skipped.
     */
    private void buildContentItems(List<TakeoutMenu> menuList) {
        contentItems = new ArrayList<>();
        ShopMenuContentItemModel itemModel;
        for(int i = 0 ;i < menuList.size();i++) {
            TakeoutMenu menu = menuList.get(i);
            if(menu!=null) {
                String categoryName = menu.getCatalog();
                if(Utils.hasContent(menu.getData())) {
                    List<ShopMenuContentItemModel> data = menu.getData();
                    for(int j = 0;j <data.size();j++) {
                        itemModel = data.get(j);
                        itemModel.setCategoryName(categoryName);
                        if(j==0) {//给第一个商品加分类
                            itemModel.setCategoryLog(categoryName);
                        }
                        if(i==0 && j==1) {//如果是第一个分类的第二个商品就加空格占位
                            itemModel.setCategoryLog("    ");
                        }
                        contentItems.add(itemModel);
                    }
                }
            }
        }
        multiColumnData.setData(contentItems);
    }

    /**
     * Stores the resting position in the presenter for whichever mode is active.
     */
    private void updateCurrentCategory() {
        // Each group row before the first visible row takes one flat position, as do the headers.
        // Example: one header, first visible row 8 and highlighted group 2 give itemPosition 5; if
        // group 2 starts at item 3, childPosition is 2.
        if(((ShopMenuPresenter2)callback).getMode()==0) {
            ((ShopMenuPresenter2)callback).groupPosition = typeAdapter.getSelectPos();
            ((ShopMenuPresenter2)callback).itemPosition = contentListView.getFirstVisiblePosition() - ((ShopMenuPresenter2)callback).groupPosition - contentListView.getHeaderViewsCount();
            ((ShopMenuPresenter2)callback).childPosition = ((ShopMenuPresenter2)callback).itemPosition - ((ShopMenuPresenter2)callback).getGroupStartIndex(((ShopMenuPresenter2)callback).groupPosition);
            // The bar takes its name from the child just above the stored one, and only when both
            // the group and the child are above 0.
            if(((ShopMenuPresenter2)callback).groupPosition > 0 && ((ShopMenuPresenter2)callback).childPosition > 0) {
                 ShopMenuContentItemModel itemModel = (ShopMenuContentItemModel) contentAdapter.getChild(((ShopMenuPresenter2)callback).groupPosition, ((ShopMenuPresenter2)callback).childPosition - 1);
                if(itemModel!=null && !TextUtils.isEmpty(itemModel.getCategoryName())) {
                    categoryBar.setCategoryName(itemModel.getCategoryName());
                }
            }
        }else if(((ShopMenuPresenter2)callback).getMode()==1) {
            // After the call on the grid's layout manager, slot 0 gives the item position and slot
            // 1 the item whose category names the bar. On an exception, both slots are -1.
            int [] firstItemPos = new int[2];
            StaggeredGridLayoutManager gridLayoutManager = (StaggeredGridLayoutManager)multiColumnList.getLayoutManager();
            try{
                gridLayoutManager.a(firstItemPos);
            }catch(Exception e) {
                firstItemPos[0] = -1;
                firstItemPos[1] = -1;
                e.printStackTrace();
            }
            // A slot 0 of 0 or less, whether the top of the grid or the -1 error value, resets all
            // three presenter positions to 0.
            if(firstItemPos[0] > 0) {
                ((ShopMenuPresenter2)callback).itemPosition = firstItemPos[0];
                ShopMenuContentItemModel itemModel = multiColumnData.getItem(firstItemPos[0]);
                if(itemModel!=null) {
                    // The fourth entry is the offset that restorePosition later reads as extra[3].
                    // "0" there falls back to scrollOffset.
                    String[] extraInfo = new String[]{itemModel.getCategory_id(),itemModel.getItemId(),itemModel.getFakeCategory_id(),"0"};
                    ((ShopMenuPresenter2)callback).updatePosition(extraInfo);
                }
            }else {
                ((ShopMenuPresenter2)callback).groupPosition = 0;
                ((ShopMenuPresenter2)callback).childPosition = 0;
                ((ShopMenuPresenter2)callback).itemPosition = 0;
            }
            if(firstItemPos[1] > 0) {
                ShopMenuContentItemModel itemModel = multiColumnData.getItem(firstItemPos[1]);
                if(itemModel!=null && !TextUtils.isEmpty(itemModel.getCategoryName())) {
                    categoryBar.setCategoryName(itemModel.getCategoryName());
                }
            }
        }
    }

    /**
     * 分类蒙层组件的show和hide
     */
    private void setCategoryBarVisible(boolean isShow) {
        // The category name is refreshed before the bar is shown.
        if(isShow) {
            updateCurrentCategory();
            categoryBar.show();
        }else {
            categoryBar.hide();
        }
    }

    /**
     * 判断是否滑动到了top
     */
    private boolean isAtTop(RecyclerView recyclerView) {
        boolean result = false;
        if(recyclerView!=null) {
            int [] firstItemPos = new int[2];
            StaggeredGridLayoutManager gridLayoutManager = (StaggeredGridLayoutManager)recyclerView.getLayoutManager();
            try{
                gridLayoutManager.a(firstItemPos);
            }catch(Exception e) {
                firstItemPos[0] = -1;
                firstItemPos[1] = -1;
                e.printStackTrace();
            }
            View view = gridLayoutManager.getChildAt(0);
            if(view!=null && firstItemPos!=null) {
                // At top means slot 0 is 2 or less and the first laid-out child starts exactly at
                // 0. A grid with no children counts as at top, and a null RecyclerView counts as
                // not at top.
                if (firstItemPos[0] <= 2 && view.getTop() == 0) {
                    result = true;
                }else {
                    result = false;
                }
            }else {
                result = true;
            }
        }else {
            result = false;
        }
        return result;
    }

    /**
     * Clears GrpSelected on every category. It does nothing unless group selection is enabled.
     */
    private void clearGroupSelection() {
        if (groupSelectEnabled) {
            int catlogCount = typeAdapter.getData().size();
            for (int i = 0; i < catlogCount; i++) {
                typeAdapter.getData().get(i).GrpSelected = false;
            }
        }
    }

    @Override
    public String getReferenceName() {
        return getCurrentReference();
    }

    @Override
    public String getLastReferenceName() {
        return getLastReference();
    }

    @Override
    public void setDishAdded(boolean dishAdded) {
        this.dishAdded = dishAdded;
    }

    @Override
    public void refreshHeader() {
        if(contentHeader!=null) {
            contentHeader.refresh();
        }
    }

    /**
     * Only ever shows the widget. It never hides it.
     */
    @Override
    public void showShopCar() {
        if(shopCarWidget!=null) {
            if(shopCarWidget.getVisibility()!=View.VISIBLE) {
                shopCarWidget.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Builds a new dialog on each call. dismissShopInfo closes only the latest one.
     */
    @Override
    public void showShopInfo(int status, ShopInfo shopInfo) {
        if (getActivity() != null && containerView != null && shopInfo != null) {
            shopInfoDialog = new ShopInfoDialog(getActivity(), containerView, shopInfo, status);
            shopInfoDialog.show();
        }
    }

    @Override
    public void dismissShopInfo() {
        if (shopInfoDialog != null) {
            shopInfoDialog.dismiss();
        }
    }

    @Override
    public void startCountDown(int time, ShopMenuCountDownView.ShopStatus status) {
        if (countDownView != null) {
            countDownView.start(time, status);
        }
    }

    /**
     * msg is a string resource id, and 0 or a negative value shows nothing.
     */
    @Override
    public void showToast(int msg) {
        if (msg > 0) {
            new CustomToast(getActivity(),getString(msg)).show(0);
        }
    }

    @Override
    public void showTip() {
        tipContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideTip() {
        tipContainer.setVisibility(View.GONE);
    }

    @Override
    public void showContent() {
        containerView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideContent() {
        containerView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void showStatusDialog() {
        if (getActivity() != null && containerView != null) {
            ShopMenuTipView tipView = new ShopMenuTipView(getActivity(),containerView);
            tipView.show();
        }
    }

    /**
     * Removes the cart listener stored under this class's name.
     */
    @Override
    public void removeShopCarListener() {
        ShopCarManager.getInstance().removeShopCarListener(ShopMenuFragment.class.getName());
    }

    @Override
    public void showSpannyDialog(Spanny spanny) {
        if (getActivity() != null && containerView != null) {
            SpannyTipView tipView = new SpannyTipView(getActivity(),containerView,spanny);
            tipView.show();
        }
    }

    /**
     * In mode 1, the grid's layout manager is called with the presenter's stored itemPosition.
     * Otherwise, category which is highlighted, the list offset by its header views, and the dish
     * list jumps to that group's first child at scrollOffset. Both paths run on a posted Handler
     * and then reset the outer scroll.
     */
    @Override
    public void scrollToCategory(final int which) {
        if(((ShopMenuPresenter2)callback).getMode() == 1) {
            new Handler().post(new Runnable() {

                @Override
                public void run() {
                    ((StaggeredGridLayoutManager) multiColumnList.getLayoutManager()).a(((ShopMenuPresenter2) callback).itemPosition, 0);
                    resetScrollable();
                }
            });
        }else {
            new Handler().post(new Runnable() {

                @Override
                public void run() {
                    typeAdapter.setSelectPos(which);
                    typeListView.setSelection(which + typeListView.getHeaderViewsCount());
                    syncSelectionToPresenter();
                    scrollToGroupChild(which, 0, 0);
                    resetScrollable();
                }
            });
        }
    }

    /**
     * Warns that a required category is still unselected, with the category name in red. The "1"
     * info text is replaced by the highlighted text right after the dialog is built. The left
     * button jumps to that category and closes the dialog.
     */
    @Override
    public void showMinSelectDialog(String catalog, final int which) {
        Bundle dialogParams = CustomDialog.getDefaultParams();
        SpannableStringBuilder spannableStringBuilder = highlightText("您还有" + catalog + "必选分类没有选择", catalog);
        dialogParams.putString("infoText", "1");
        dialogParams.putString("leftText", "确定");
        final CustomDialog dialog = new CustomDialog(getActivity(), dialogParams);
        dialog.getmVdialogInfoText().setText(spannableStringBuilder);
        dialog.attach(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scrollToCategory(which);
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
    public void lockScrollable() {
        if(scrollableLayout!=null) {
            scrollableLayout.setScrollEnabled(false);
        }
    }

    @Override
    public void unlockScrollable() {
        if(scrollableLayout!=null) {
            scrollableLayout.setScrollEnabled(true);
        }
    }

    /**
     * Posted to the layout's queue, so scrolling is disabled only after work already pending there
     * has run.
     */
    @Override
    public void lockScrollableLater() {
        if(scrollableLayout!=null) {
            scrollableLayout.post(new Runnable() {
                @Override
                public void run() {
                    scrollableLayout.setScrollEnabled(false);
                }
            });
        }
    }

    /**
     * The same menu list feeds the category adapter, the content adapter and the flattened grid
     * data. Every group is then expanded, since group clicks are consumed and could never open
     * them.
     */
    @Override
    public void onMenuLoaded(List<TakeoutMenu> menuList) {
        typeAdapter.setData(menuList);
        contentAdapter.setData(menuList);
        buildContentItems(menuList);

        for (int i = 0; i < this.wrapperAdapter.getGroupCount(); i++) {
            this.contentListView.expandGroup(i);
        }
    }

    @Override
    public void setShopId2(String shopId) {
        if (shopCarWidget != null) {
            shopCarWidget.setShopId(shopId);
        }
    }

    /**
     * 101 hides the cart icon and shows the tip with its retry button. 105 and 107 show a dialog
     * whose dismissal leaves the screen. Any other code is ignored.
     */
    @Override
    public void showErrorState(int errno) {
        switch (errno) {
            case 101:
                if (shopCarWidget != null) {
                    shopCarWidget.getCartIcon().setVisibility(View.GONE);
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

    /**
     * Applies a stored position to whichever layout the presenter's mode selects.
     */
    @Override
    public void restorePosition(final int categoryId, final int itemId, final String extra[]) {
        if(((ShopMenuPresenter2)callback).getMode()==0) {
            // In list mode the grid's floating bar is hidden.
            setCategoryBarVisible(false);
            if (categoryId >= 0 && itemId >= 0) {
                // With both ids valid, extra[3] gives the pixel offset, and without extra it is 0,
                // which scrollToGroupChild turns into scrollOffset.
                int offset = extra != null ? TypeUtil.parseInt(extra[3]) : 0;
                restoreSelection(offset);
            } else {
                // Negative ids are applied as they are. As in onScroll, a select position of -1
                // leaves no category highlighted.
                this.typeAdapter.setSelectPos(categoryId);
                this.typeListView.setSelection(categoryId);
                this.contentAdapter.setSelectedDefaultGroupPosition(categoryId);
                this.contentAdapter.setSelectedDefaultChildPosition(itemId);
            }
        }else if(((ShopMenuPresenter2)callback).getMode()==1) {
            // A negative stored item position is clamped to 0 before scrolling the grid.
            if(((ShopMenuPresenter2)callback).itemPosition < 0) {
                ((ShopMenuPresenter2)callback).itemPosition = 0;
            }
            new Handler().post(new Runnable() {

                @Override
                public void run() {
                    ((StaggeredGridLayoutManager) multiColumnList.getLayoutManager()).a(((ShopMenuPresenter2) callback).itemPosition, 0);
                    // The second post checks isAtTop only after the grid has laid out at its new
                    // position, and shows the bar when it is not at top.
                    new Handler().post(new Runnable() {
                        @Override
                        public void run() {
                            if(!isAtTop(multiColumnList)) {
                                setCategoryBarVisible(true);
                            }
                        }
                    });
                }
            });

        }
    }


    @Override
    public void selectPosition(int categoryId, int itemId) {
        restorePosition(categoryId, itemId, null);
    }

    @Override
    public void setShopTopic(ShopMenuModel shopMenuModel) {
        // The outer scroll layout is passed along with the topic data.
        if(contentHeader!=null) {
            contentHeader.setShopTopicData(shopMenuModel, scrollableLayout);
        }
    }

    @Override
    public void refreshShopCar() {
        if(shopCarWidget!=null) {
            shopCarWidget.refreshView();
        }
    }

    @Override
    public void submitOrder() {
        ((ShopMenuPresenter2)callback).submitOrder();
    }

    @Override
    public boolean isSpellAllowed() {
        return getActivity() != null && !getActivity().isFinishing();
    }

    /**
     * Opening or closing the cart needs no reaction here.
     */
    @Override
    public void onCartOpened() {

    }

    @Override
    public void onCartClosed() {

    }

    @Override
    public void showNetError(String msg) {
        showDialogWithImage(msg, ShopMenuResources.DrawableRes.order_status_net_error);
    }

    /**
     * Not cancellable, so the button is the only way out, and it notifies the presenter.
     */
    @Override
    public void showDialogWithImage(String msg, int drawableId) {
        ImageDialogBuilder builder = new ImageDialogBuilder(getActivity());
        builder.setMessage(msg);
        builder.setPositiveButton("知道了", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ((ShopMenuPresenter2) callback).onDialogConfirmed();
            }
        });
        builder.setImgDrawable(getResources().getDrawable(drawableId));
        Dialog dialog = builder.create();
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Without a cart controller from setShopCarWidget, the check fails with false.
     */
    @Override
    public boolean checkShopCarItem(String shopId, ShopInfo shopInfo) {
        if (this.shopCarController != null) {
            return this.shopCarController.check(shopId, shopInfo);
        } else {
            return false;
        }
    }

    /**
     * Refreshes the widget's data whether or not needRebindData is set.
     */
    @Override
    public void refreshShopCarWidget(boolean needRebindData) {
        if (this.shopCarWidget != null) {
            this.shopCarWidget.refreshData();
        }
    }

    @Override
    public View getScrollView() {
        if(scrollTarget == null) {
            scrollTarget = contentListView;
        }
        return scrollTarget;
    }

    @Override
    public boolean isSwipeAllowed(float velocityX) {
        return (velocityX < 0 && callback!=null && ((ShopMenuPresenter2)callback).getMode() == 1)
                || (velocityX > 0 && callback!=null && ((ShopMenuPresenter2)callback).getMode() == 0);
    }

    /**
     * The static helpers below all start ShopMenuFragmentContainer with "shop_id" plus whichever
     * dish, category, shop name or order extras the caller supplies.
     */
    public static void openShopMenu(final Context context, final String shopId) {
        Intent intent = new Intent();
        intent.putExtra("shop_id", shopId);
        intent.setClass(context, ShopMenuFragmentContainer.class);
        context.startActivity(intent);
    }

    public static void openShopMenuWithDish(final Context context, final String shopId,
            final String catalogId, final String dishId) {
        Intent intent = new Intent();
        intent.putExtra("shop_id", shopId);
        intent.putExtra("category_id", catalogId);
        intent.putExtra("dish_id", dishId);
        intent.setClass(context, ShopMenuFragmentContainer.class);
        context.startActivity(intent);
    }

    public static void openShopMenuWithShopName(final Context context, final String shopId,
            final String categoryFlag, final String shopName, boolean isBd) {
        Intent intent = new Intent();
        intent.putExtra("shop_id", shopId);
        intent.putExtra("bd_express", isBd);
        intent.putExtra("category_flag", categoryFlag);
        intent.putExtra("shop_name", shopName);
        intent.setClass(context, ShopMenuFragmentContainer.class);
        context.startActivity(intent);
    }


    public static void openShopMenuWithAdd(final Context context, final String
            shopId, final String catalogId, final String dishId, String shopName, boolean
            addShopCart) {
        Intent intent = new Intent();
        intent.putExtra("shop_id", shopId);
        intent.putExtra("shop_name", shopName);
        intent.putExtra("category_id", catalogId);
        intent.putExtra("dish_id", dishId);
        intent.putExtra("add_2_shopcart", addShopCart);
        intent.setClass(context, ShopMenuFragmentContainer.class);
        context.startActivity(intent);
    }

    public static void openShopMenuFull(Context context, final String shopId, final
    String catalogId, final String dishId, boolean bsAdd2ShopCart, String activityId, String game_id,String comboids) {
        Intent intent = new Intent();
        intent.putExtra("shop_id", shopId);
        intent.putExtra("category_id", catalogId);
        intent.putExtra("dish_id", dishId);
        intent.putExtra("dish_activity_id", activityId);
        intent.putExtra("add_2_shopcart", bsAdd2ShopCart);
        intent.putExtra("game_id", game_id);
        intent.putExtra("from_zhinan_dish_ids",comboids);
        intent.setClass(context, ShopMenuFragmentContainer.class);
        if(!(context instanceof Activity)){
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);

    }

    public static void openShopMenuWithActivity(final Context context, final String shopId, final
            String catalogId, final String goodsId, final String activity_id) {
        Intent intent = new Intent();
        intent.putExtra("shop_id", shopId);
        intent.putExtra("category_id", catalogId);
        intent.putExtra("dish_id", goodsId);
        intent.putExtra("dish_activity_id", activity_id);
        intent.putExtra("add_2_shopcart", true);
        intent.setClass(context, ShopMenuFragmentContainer.class);
        context.startActivity(intent);
    }




    public static void openShopMenuWithOrder(final Context context, final String
            shopId, final String orderId, String shopName, boolean
            addShopCart) {
        Intent intent = new Intent();
        intent.putExtra("shop_id", shopId);
        intent.putExtra("order_id", orderId);
        intent.putExtra("bd_express", addShopCart);
        intent.putExtra("shop_name", shopName);
        intent.putExtra("order_agin", true);
        intent.setClass(context, ShopMenuFragmentContainer.class);
        if(!(context instanceof Activity)){
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

}
