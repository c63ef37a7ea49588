/*
 * Shows a titled horizontal row of dish items for one topic in a shop menu header and decides how
 * touch is shared between that row and the enclosing scrollable layout. setData keeps the parent
 * when it is a WMScrollableLayout, then calls bindTopicData. That method stamps each item with the
 * shop id, business status and a 1-based position, rebuilds the row with edge and gap margins, and
 * reports an exposure event. A null topic or a topic without items hides the whole view.
 * dispatchTouchEvent compares each move with the down point it stored, letting vertical drags
 * reach the parents and keeping horizontal drags in the row.
 */
package me.ele.star.shopmenu.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.tools.fd.runtime.InstantFixClassMap;

import java.util.List;

import me.ele.star.shopmenu.ShopMenuResources;
import me.ele.star.shopmenu.model.ShopMenuContentItemModel;
import me.ele.star.shopmenu.model.ShopMenuModel.ShopInfo;
import me.ele.star.shopmenu.model.ShopMenuModel.TopicData;
import me.ele.star.waimaihostutils.stat.ExposureInfo;
import me.ele.star.waimaihostutils.stat.StatReporter2;
import me.ele.star.waimaihostutils.utils.CommonUtils;
import me.ele.star.waimaihostutils.widget.SlidingItemHorizontalScrollView;

public class ShopMenuHeaderScrollerView extends LinearLayout {
    public List<ShopMenuContentItemModel> contentItems;
    public ViewGroup itemContainer;
    public int lastIndex;
    /**
     * Set only by setData when the given parent is a WMScrollableLayout; while it is null,
     * dispatchTouchEvent leaves touch to the default path.
     */
    public WMScrollableLayout scrollableLayout;
    public SlidingItemHorizontalScrollView topicDataContainer;
    public TextView topicNameText;
    public TopicData topicData;
    /**
     * Down point recorded in dispatchTouchEvent, and only while scrollableLayout is set.
     */
    public float downX;
    public float downY;
    public ExposureInfo statHelper;

    public ShopMenuHeaderScrollerView(Context context) {
        super(context);
        this.statHelper = new ExposureInfo();
        InstantFixClassMap.get(2815, 18349);
        initView();
    }

    public ShopMenuHeaderScrollerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.statHelper = new ExposureInfo();
        InstantFixClassMap.get(2815, 18350);
        initView();
    }

    public ShopMenuHeaderScrollerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.statHelper = new ExposureInfo();
        InstantFixClassMap.get(2815, 18351);
        initView();
    }

    /**
     * Run once from each constructor: inflates the header layout, finds the title and the
     * horizontal container, turns off item sliding and keeps the container's content layout as the
     * row that bindTopicData fills.
     */
    private void initView() {
        if (InstantFixClassMap.get(2815, 18352) != null) {
            InstantFixClassMap.get(2815, 18352)._access$dispatch(18352, this);
            return;
        }
        setOrientation(LinearLayout.VERTICAL);
        addView(inflate(getContext(), ShopMenuResources.LayoutRes2.shop_menu_header_scrollerview, null));
        this.topicNameText = (TextView) findViewById(ShopMenuResources.IdRes2.topic_name_text);
        this.topicDataContainer = (SlidingItemHorizontalScrollView) findViewById(ShopMenuResources.IdRes2.topic_data_container);
        this.topicDataContainer.setItemSlidingEnable(false);
        this.itemContainer = this.topicDataContainer.getContentLayout();
    }

    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (InstantFixClassMap.get(2815, 18353) != null) {
            return ((Boolean) InstantFixClassMap.get(2815, 18353)._access$dispatch(18353, this, ev)).booleanValue();
        }
        float x = ev.getX();
        float y = ev.getY();
        // Deltas are measured from the last stored down point and truncated to whole pixels, e.g.
        // a move of 9.8 counts as 9.
        int xDelta = (int) Math.abs(x - this.downX);
        int yDelta = (int) Math.abs(y - this.downY);
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (this.scrollableLayout != null) {
                    this.downX = ev.getX();
                    this.downY = ev.getY();
                    // A new gesture starts with both the scrollable layout and the direct parent
                    // free to intercept.
                    this.scrollableLayout.setDisallowIntercept(false);
                    getParent().requestDisallowInterceptTouchEvent(false);
                    break;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (this.scrollableLayout != null) {
                    // Vertical moves go to the parents, horizontal ones stay with the item list
                    if (yDelta >= xDelta) {
                        this.scrollableLayout.setDisallowIntercept(false);
                        getParent().requestDisallowInterceptTouchEvent(false);
                        return true;
                    }
                    // Otherwise both ancestors are told not to intercept, so the row keeps the
                    // horizontal drag.
                    this.scrollableLayout.setDisallowIntercept(true);
                    getParent().requestDisallowInterceptTouchEvent(true);
                    return super.dispatchTouchEvent(ev);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                if (this.scrollableLayout != null) {
                    // A cancelled gesture releases both holds so the parents can scroll again.
                    this.scrollableLayout.setDisallowIntercept(false);
                    getParent().requestDisallowInterceptTouchEvent(false);
                    break;
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * The title is set before the item check, so it changes even when the view ends up hidden.
     */
    private void bindTopicData(TopicData topicData, ShopInfo shopInfo) {
        if (InstantFixClassMap.get(2815, 18354) != null) {
            InstantFixClassMap.get(2815, 18354)._access$dispatch(18354, this, topicData, shopInfo);
            return;
        }
        this.topicData = topicData;
        this.contentItems = topicData.getChildTopicDish();
        this.topicNameText.setText(topicData.getChildTopicName());
        if (CommonUtils.isListNotEmpty(this.contentItems)) {
            setVisibility(View.VISIBLE);
            this.topicDataContainer.setVisibility(View.VISIBLE);
            // Positions are 1-based, e.g. the third item gets 3; a null entry is skipped here but
            // still gets a view below.
            for (int i = 0; i < this.contentItems.size(); i++) {
                ShopMenuContentItemModel item = this.contentItems.get(i);
                if (item != null) {
                    item.setShopId(shopInfo.getShopId());
                    item.setBusinessStatus(shopInfo.getBusinessStatus());
                    item.setPosition(i + 1);
                }
            }
            // Clearing first keeps repeated setData calls from stacking rows.
            if (this.itemContainer.getChildCount() > 0) {
                this.itemContainer.removeAllViews();
            }
            int gapView = CommonUtils.dipToPx(getContext(), 5.0f);
            for (int j = 0; j < this.contentItems.size(); j++) {
                LayoutParams params = null;
                // First item gets 15dp outer left and 5dp right, the last gets 5dp left and 15dp
                // outer right, and the others get 5dp each side, so neighbours sit 10dp apart; a
                // single item takes this first branch.
                if (j == 0) {
                    params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                    params.leftMargin = CommonUtils.dipToPx(getContext(), 15.0f);
                    params.rightMargin = gapView;
                } else if (j == this.contentItems.size() - 1) {
                    params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                    params.rightMargin = CommonUtils.dipToPx(getContext(), 15.0f);
                    params.leftMargin = gapView;
                } else {
                    params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                    params.leftMargin = gapView;
                    params.rightMargin = gapView;
                }
                StarbucksShopMenuItemView itemView = new StarbucksShopMenuItemView(getContext());
                // A failing item bind is printed and its view is still added.
                try {
                    itemView.setItemModel(this.contentItems.get(j), j);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                this.itemContainer.addView(itemView, params);
            }
            // Type "0" sends its own named statistic, and any other type is sent as a booth event
            // named after it, e.g. "3" gives shopmenupg.booth3.
            switch (topicData.getTopic_dish_type()) {
                case "0":
                    StatReporter2.sendStatistic("shopmenupg.wochangchi", "show");
                    return;
                default:
                    StatReporter2.sendEvent(String.format("shopmenupg.booth%s", new Object[]{"" + this.topicData.getTopic_dish_type()}), null, "show", "");
                    return;
            }
        }
        setVisibility(View.GONE);
    }

    /**
     * A scrollable parent from an earlier call is kept when this call passes null or another view
     * type.
     */
    public void setData(TopicData topicData, ShopInfo shopInfo, View parentScrollableLayout) {
        if (InstantFixClassMap.get(2815, 18355) != null) {
            InstantFixClassMap.get(2815, 18355)._access$dispatch(18355, this, topicData, shopInfo, parentScrollableLayout);
        } else if (topicData == null) {
            setVisibility(View.GONE);
        } else {
            if (parentScrollableLayout != null && (parentScrollableLayout instanceof WMScrollableLayout)) {
                this.scrollableLayout = (WMScrollableLayout) parentScrollableLayout;
            }
            bindTopicData(topicData, shopInfo);
        }
    }

    /**
     * Asks each child in the row to refresh from its current model without rebuilding the row.
     */
    public void updateItemModels() {
        if (InstantFixClassMap.get(2815, 18356) != null) {
            InstantFixClassMap.get(2815, 18356)._access$dispatch(18356, this);
            return;
        }
        for (int i = 0; i < this.itemContainer.getChildCount(); i++) {
            ShopMenuHeaderItemView childView = (ShopMenuHeaderItemView) this.itemContainer.getChildAt(i);
            if (childView != null) {
                childView.updateItemModel();
            }
        }
    }

    /**
     * Returns the same content layout that bindTopicData fills, or null when no container was
     * found.
     */
    public LinearLayout getTopicDataLayout() {
        if (InstantFixClassMap.get(2815, 18357) != null) {
            return (LinearLayout) InstantFixClassMap.get(2815, 18357)._access$dispatch(18357, this);
        } else if (this.topicDataContainer != null) {
            return (LinearLayout) this.topicDataContainer.getContentLayout();
        } else {
            return null;
        }
    }
}
