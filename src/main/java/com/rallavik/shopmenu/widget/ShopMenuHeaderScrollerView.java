/*
 * Shows one menu topic as a titled, horizontally scrolling row of dish cards above the shop menu.
 * setData takes the topic, the shop info and an optional WMScrollableLayout. bindTopic then stamps
 * shop id, business status and a position onto each dish, rebuilds the row's children and sends a
 * show statistic, or hides the whole view when the topic has no dishes. dispatchTouchEvent splits
 * drags, keeping horizontal ones in the row and releasing vertical ones to the scrollable parent,
 * but only once setData has stored a WMScrollableLayout. initViews runs in every constructor
 * because the other methods read the views it looks up.
 */
package com.rallavik.shopmenu.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.lbs.waimai.waimaihostutils.stat.ExposeViewModel;
import com.baidu.lbs.waimai.waimaihostutils.stat.StatUtils;
import com.baidu.lbs.waimai.waimaihostutils.utils.WMUtils;
import com.baidu.lbs.waimai.waimaihostutils.widget.SlidingItemHorizontalScrollView;
import com.rallavik.shopmenu.R;
import com.rallavik.shopmenu.model.ShopMenuContentItemModel;
import com.rallavik.shopmenu.model.ShopMenuModel;

import java.util.List;

public class ShopMenuHeaderScrollerView extends LinearLayout {
    /**
     * Outer scrolling layout whose interception is switched during drags. It stays null until
     * setData receives a WMScrollableLayout, and while it is null the touch arbitration is
     * skipped.
     */
    WMScrollableLayout scrollableLayout;

    SlidingItemHorizontalScrollView dataContainer;

    ViewGroup container;

    /**
     * Down position of the current gesture, used as the origin for the drag distances in
     * dispatchTouchEvent.
     */
    private float downX;

    private float downY;

    TextView topicNameView;
    List<ShopMenuContentItemModel> dishes;

    ShopMenuModel.TopicData topicData;
    private int scrollOffset;
    private ExposeViewModel exposeModel = new ExposeViewModel();


    public ShopMenuHeaderScrollerView(Context context) {
        super(context);
        initViews();
    }

    public ShopMenuHeaderScrollerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public ShopMenuHeaderScrollerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * Inflates the layout into this vertical LinearLayout and caches three things: the title view,
     * the horizontal scroller with item sliding turned off, and the scroller's inner container
     * that receives the dish cards.
     */
    private void initViews() {
        setOrientation(VERTICAL);
        addView(inflate(getContext(), R.layout.shop_menu_header_scrollerview, null));
        topicNameView = ((TextView) findViewById(R.id.topic_name_text));
        dataContainer = ((SlidingItemHorizontalScrollView) findViewById(R.id.topic_data_container));
        dataContainer.setItemSlidingEnable(false);
        container = dataContainer.getContainer();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int dx = 0;
        int dy = 0;

        float currentX = ev.getX();
        float currentY = ev.getY();
        // Distances are taken from the last recorded down point before the switch, so on
        // ACTION_DOWN they refer to the previous gesture and go unused. Truncation to int turns
        // sub-pixel movement into 0.
        dx = (int) Math.abs(currentX - downX);

        dy = (int) Math.abs(currentY - downY);
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (scrollableLayout != null) {
                    downX = ev.getX();
                    downY = ev.getY();
                    // A new gesture starts with both the scrollable layout and the parent chain
                    // allowed to intercept again.
                    scrollableLayout.setDisallowIntercept(false);
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (scrollableLayout != null) {
                    {

                        // horizontal drag: keep the gesture in this view, otherwise hand it to the parents
                        if (dy < dx) {
                            // Example: a down at (100,200) and a move to (130,210) give dx 30 and
                            // dy 10, so the row keeps the drag. A tie such as 20 and 20 counts as
                            // vertical.
                            scrollableLayout.setDisallowIntercept(true);
                            getParent().requestDisallowInterceptTouchEvent(true);
                            return super.dispatchTouchEvent(ev);
                        } else {
                            scrollableLayout.setDisallowIntercept(false);
                            getParent().requestDisallowInterceptTouchEvent(false);
                            // Returning true marks the move as handled without passing it to the
                            // children, so the cards never see vertical moves.
                            return true;
                        }
                    }
                }
                break;
            // A cancelled gesture releases interception so that the parents are not left locked
            // out.
            case MotionEvent.ACTION_CANCEL:
                if (scrollableLayout != null) {
                    scrollableLayout.setDisallowIntercept(false);
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                break;

            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Expects a non-null topicData, which setData checks. shopInfo is read for every non-null
     * dish.
     */
    private void bindTopic(ShopMenuModel.TopicData topicData, ShopMenuModel.ShopInfo shopInfo) {
        this.topicData = topicData;
        dishes = topicData.getChildTopicDish();
        topicNameView.setText(topicData.getChildTopicName());
        if (WMUtils.hasContent(dishes)) {
            setVisibility(VISIBLE);
            dataContainer.setVisibility(VISIBLE);
            for (int i = 0; i < dishes.size(); ++i) {
                ShopMenuContentItemModel shopMenuContentItemModel = dishes.get(i);
                if (shopMenuContentItemModel != null) {
                    shopMenuContentItemModel.setShopId(shopInfo.getShopId());
                    shopMenuContentItemModel.setBusinessStatus(shopInfo.getBusinessStatus());
                    // Positions are 1-based here, while setItemModel below receives the 0-based
                    // index.
                    shopMenuContentItemModel.setPosition(i + 1);
                }
            }
            LayoutParams layoutParams;
            // Old cards are removed so that rebinding replaces the row instead of appending to it.
            if (container.getChildCount() > 0) {
                container.removeAllViews();
            }
            int margin = WMUtils.dip2px(getContext(), 5);
            for (int i = 0; i < dishes.size(); i++) {
                // Outer edges get 15dp and inner sides 5dp, so neighbouring cards sit 10dp apart.
                // With one dish the i == 0 branch applies, giving 15dp left and 5dp right; with
                // two dishes the first card gets 15/5 and the second 5/15.
                if (i == 0) {
                    layoutParams = new LayoutParams(
                            LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                    layoutParams.leftMargin = WMUtils.dip2px(getContext(), 15);
                    layoutParams.rightMargin = margin;
                } else if (i == (dishes.size() - 1)) {
                    layoutParams = new LayoutParams(
                            LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                    layoutParams.rightMargin = WMUtils.dip2px(getContext(), 15);
                    layoutParams.leftMargin = margin;
                } else {
                    layoutParams = new LayoutParams(
                            LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                    layoutParams.leftMargin = margin;
                    layoutParams.rightMargin = margin;
                }
                StarbucksShopMenuItemView menuItemView = new StarbucksShopMenuItemView(getContext());

                // A failure while filling one card is printed and the card is still added, so the
                // row keeps one child per dish.
                try {
                    menuItemView.setItemModel(dishes.get(i), i);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                container.addView(menuItemView, layoutParams);
            }
            // Type "0" sends a fixed key, and any other type is appended to the booth key, e.g.
            // "2" gives "shopmenupg.booth2". A String switch throws NullPointerException on null,
            // so the type must be set.
            switch (topicData.getTopic_dish_type()) {
                case "0":
                    StatUtils.sendStatistic("shopmenupg.wochangchi", "show");
                    break;
                default:
                    StatUtils.sendNewStatistic(String.format("shopmenupg.booth%s", "" + this.topicData.getTopic_dish_type()), null, "show", "");
                    break;
            }
        } else {
            // With no dishes the whole view is hidden, title included.
            setVisibility(GONE);
        }
    }

    /**
     * A null topic hides the view. A scrollableLayout that is not a WMScrollableLayout leaves the
     * previously stored one in place.
     */
    public void setData(ShopMenuModel.TopicData topicData, ShopMenuModel.ShopInfo shopInfo, View scrollableLayout) {
        if (topicData == null) {
            setVisibility(GONE);
        } else {
            if (scrollableLayout != null && scrollableLayout instanceof WMScrollableLayout) {
                this.scrollableLayout = (WMScrollableLayout) scrollableLayout;
            }
            bindTopic(topicData, shopInfo);
        }
    }

    /**
     * Asks each card currently in the row to re-read its model through updateItemModel, without
     * rebuilding the row.
     */
    public void refreshItems() {
        for (int i = 0; i < container.getChildCount(); i++) {
            ShopMenuHeaderItemView view = (ShopMenuHeaderItemView) container.getChildAt(i);
            if (view != null) {
                view.updateItemModel();
            }
        }
    }

    /**
     * Returns the scroller's inner container cast to LinearLayout, or null only when the scroller
     * was not found during initViews.
     */
    public LinearLayout getDataContainer() {
        if (dataContainer != null) {
            return (LinearLayout) dataContainer.getContainer();
        }

        return null;
    }

}
