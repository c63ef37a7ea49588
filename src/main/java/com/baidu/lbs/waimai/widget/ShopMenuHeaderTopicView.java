/*
 * Shows the first special topic of a shop menu either as a banner of shop topics or as a
 * horizontally scrolling row of dish item views. Whichever it shows, the view hides itself when
 * the topic has neither. The setData overloads pick the first topic entry, keep an optional
 * WMScrollableLayout for touch handling, and hand off to bindTopicData, where shop topics take
 * precedence over dishes. While the view is attached, a view-tree scroll listener counts scroll
 * callbacks and, on every fifth, reports which dish items are visible through a reused
 * ExposureInfo. The host must forward onResume and onPause so the banner can follow the page
 * lifecycle.
 */
package com.baidu.lbs.waimai.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.model.EcologicalChainShopMenuModel;
import com.baidu.lbs.waimai.model.ShopMenuContentItemModel;
import com.baidu.lbs.waimai.model.ShopMenuModel;
import com.baidu.lbs.waimai.shopmenu.ShopMenuBanner;
import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;

import app.network.RecommendStats;

import gpt.ExceptionLogger;

import me.ele.star.waimaihostutils.stat.ExposeUtils;
import me.ele.star.waimaihostutils.stat.ExposureInfo;
import me.ele.star.waimaihostutils.stat.ViewExposureUtils;

import java.util.List;

/**
 * @description: 专题view
 */
public class ShopMenuHeaderTopicView extends LinearLayout {
    TextView topicNameText;
    SlidingItemHorizontalScrollView topicDataContainer;
    private ShopMenuBanner bannerView;
    ViewGroup itemContainer;
    /**
     * Stays null until bindTopicData runs; each exposure report passes the value held at that
     * moment.
     */
    ShopMenuModel.TopicData topicData;
    List<ShopMenuContentItemModel> dishItems;
    List<ShopMenuModel.ShopTopic> shopTopics;

    /**
     * Set only by setData when the optional view is a WMScrollableLayout; while it is null,
     * dispatchTouchEvent leaves parent interception untouched.
     */
    WMScrollableLayout scrollableLayout;
    private BannerClickListener bannerClickListener;
    /**
     * Position of the last ACTION_DOWN, recorded only while scrollableLayout is set; each move
     * event measures its distance from here.
     */
    private float downX;
    private float downY;

    /**
     * One instance reused by every exposure report instead of allocating per scroll check.
     */
    private ExposureInfo exposureHelper = new ExposureInfo();
    /**
     * Runs from 1 to 5 and is then reset to 0 by the scroll listener.
     */
    private int scrollChangeCount;
    private ViewTreeObserver.OnScrollChangedListener scrollChangedListener;


    public ShopMenuHeaderTopicView(Context context) {
        super(context);
        initView();
    }

    public ShopMenuHeaderTopicView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ShopMenuHeaderTopicView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    public void setBannerClickListener(BannerClickListener bannerClickListener) {
        this.bannerClickListener = bannerClickListener;
    }

    private void initView() {
        setOrientation(VERTICAL);

        // Inflating with a null root drops the layout root's XML layout attributes, so addView
        // gives it this vertical LinearLayout's default params.
        addView(inflate(getContext(), R.layout.shop_menu_header_topic_view, null));
        topicNameText = (TextView) findViewById(R.id.topic_name_text);
        topicDataContainer = (SlidingItemHorizontalScrollView) findViewById(R.id.topic_data_container);
        topicDataContainer.setItemSlidingEnable(false);

        bannerView = (ShopMenuBanner) findViewById(R.id.shopmenu_topic_banner);
        itemContainer = topicDataContainer.getContainer();

        // 每滚动5次检查一次可见的item并上报曝光
        scrollChangedListener = new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                // Example: callbacks 1 to 4 only count; on the 5th the visibility check runs and
                // the counter resets whether or not a report was sent.
                scrollChangeCount++;
                if (scrollChangeCount == 5) {
                    if (ExposeUtils.isViewVisible(itemContainer, ExposeUtils.getVisibleTop(getContext()),
                            ExposeUtils.getVisibleBottom(getContext()))) {
                        reportTopicExposure(itemContainer, true);
                    }
                    scrollChangeCount = 0;
                }
            }
        };
        // Forwards banner clicks with the arguments reordered to (linkUrl, position, title);
        // clicks are dropped while no listener is set.
        bannerView.setImageClickListener(new ShopMenuBanner.ImageClickListener() {
            @Override
            public void onImageClick(String title, int position, String linkUrl) {
                if (bannerClickListener != null) {
                    bannerClickListener.onBannerClick(linkUrl, position, title);
                }
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registered on attach and removed on detach with the same instance, so exposure checks
        // only run while the view is in a window.
        getViewTreeObserver().addOnScrollChangedListener(scrollChangedListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnScrollChangedListener(scrollChangedListener);
        super.onDetachedFromWindow();
    }

    public void onResume() {
        // Only forwarded while the banner is visible, which bindTopicData sets only when the topic
        // has shop topics.
        if (bannerView != null && bannerView.getVisibility() == VISIBLE) {
            bannerView.onResume();
        }
    }

    public void onPause() {
        if (bannerView != null && bannerView.getVisibility() == VISIBLE) {
            bannerView.onPause();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        final float x = ev.getX();
        final float y = ev.getY();
        // dx and dy compare against the previous down position; on ACTION_DOWN they are computed
        // but not used.
        final int dx = (int) Math.abs(x - downX);
        final int dy = (int) Math.abs(y - downY);
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (scrollableLayout != null) {
                    downX = ev.getX();
                    downY = ev.getY();
                    // A down claims the gesture from both the scrollable layout and the direct
                    // parent until the move direction is known.
                    scrollableLayout.requestScrollableLayoutDisallowInterceptTouchEvent(true);
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (scrollableLayout != null) {
                    // Example: dx 12, dy 5 counts as horizontal and keeps the parents out; dx 3,
                    // dy 10 releases them so vertical scrolling works. Equal values, including no
                    // movement, count as horizontal.
                    if (dx >= dy) {
                        scrollableLayout.requestScrollableLayoutDisallowInterceptTouchEvent(true);
                        getParent().requestDisallowInterceptTouchEvent(true);
                        return super.dispatchTouchEvent(ev);
                    } else {
                        scrollableLayout.requestScrollableLayoutDisallowInterceptTouchEvent(false);
                        getParent().requestDisallowInterceptTouchEvent(false);
                    }
                }
                break;
            // An up or a cancel hands interception back to the parents here.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (scrollableLayout != null) {
                    scrollableLayout.requestScrollableLayoutDisallowInterceptTouchEvent(false);
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    private void bindTopicData(ShopMenuModel.TopicData topicData, ShopMenuModel.ShopInfo shopInfo) {
        this.topicData = topicData;
        // Both lists are kept in fields; only the one matching the chosen branch is rendered.
        dishItems = topicData.getChildTopicDish();
        shopTopics = topicData.getShopTopic();
        topicNameText.setText(topicData.getChildTopicName());
        if (Utils.hasContent(shopTopics)) {
            setVisibility(VISIBLE);
            bannerView.setVisibility(VISIBLE);
            topicDataContainer.setVisibility(GONE);
            bannerView.setData(shopTopics, true);
        } else if (Utils.hasContent(dishItems)) {
            setVisibility(VISIBLE);
            bannerView.setVisibility(GONE);
            topicDataContainer.setVisibility(VISIBLE);

            // Stamps each non-null dish with the shop id, business status and a 1-based position
            // before any view is built; shopInfo must be non-null on this path.
            for (int i = 0; i < dishItems.size(); i++) {
                ShopMenuContentItemModel itemModel = dishItems.get(i);
                if (itemModel != null) {
                    itemModel.setShopId(shopInfo.getShopId());
                    itemModel.setBusinessStatus(shopInfo.getBusinessStatus());
                    itemModel.setPosition(i + 1);// 套餐item下标从1开始算
                }
            }
            // Clears views from an earlier bind so rebinding replaces the row instead of appending
            // to it.
            if (itemContainer.getChildCount() > 0) {
                itemContainer.removeAllViews();
            }
            int leftMargin = Utils.dip2px(getContext(), 5);
            // First item gets 15dp left and 5dp right, the last 5dp left and 15dp right, and the
            // others 5dp on both sides. A single item takes the first branch only, so its right
            // margin is 5dp.
            for (int i = 0; i < dishItems.size(); i++) {
                LinearLayout.LayoutParams params;
                if (i == 0) {
                    params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                    params.leftMargin = Utils.dip2px(getContext(), 15);
                    params.rightMargin = leftMargin;
                } else if (i == dishItems.size() - 1) {
                    params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                    params.rightMargin = Utils.dip2px(getContext(), 15);
                    params.leftMargin = leftMargin;
                } else {
                    params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                    params.leftMargin = leftMargin;
                    params.rightMargin = leftMargin;
                }
                ShopMenuHeaderItemView itemView = new ShopMenuHeaderItemView(getContext());
                // A failure while binding one dish is logged, and that item view is still added to
                // the row.
                try {
                    itemView.setItemModel(dishItems.get(i));
                } catch (Exception e) {
                    ExceptionLogger.logException(e);
                }
                itemContainer.addView(itemView, params);
            }
        } else {
            setVisibility(GONE);
        }
    }


    public void setData(ShopMenuModel shopMenuModel, View optionalView) {
        // Hides the view when there is no special topic, its topic list is empty, or the first
        // entry is null; only entry 0 is ever bound.
        if (shopMenuModel.getDishSpecialTopic() == null ||
                !Utils.hasContent(shopMenuModel.getDishSpecialTopic().getTopicData()) ||
                shopMenuModel.getDishSpecialTopic().getTopicData().get(0) == null) {
            setVisibility(GONE);
            return;
        }
        // A view that is not a WMScrollableLayout leaves any earlier scrollableLayout in place
        // rather than clearing it.
        if (optionalView != null && optionalView instanceof WMScrollableLayout) {
            scrollableLayout = (WMScrollableLayout) optionalView;
        }
        bindTopicData(shopMenuModel.getDishSpecialTopic().getTopicData().get(0),
                shopMenuModel.getShopInfo());
    }

    /**
     * Same selection and binding as the ShopMenuModel overload, reading the ecological chain
     * model.
     */
    public void setData(EcologicalChainShopMenuModel shopMenuModel, View optionalView) {
        if (shopMenuModel.getDishSpecialTopic() == null ||
                !Utils.hasContent(shopMenuModel.getDishSpecialTopic().getTopicData()) ||
                shopMenuModel.getDishSpecialTopic().getTopicData().get(0) == null) {
            setVisibility(GONE);
            return;
        }
        if (optionalView != null && optionalView instanceof WMScrollableLayout) {
            scrollableLayout = (WMScrollableLayout) optionalView;
        }
        bindTopicData(shopMenuModel.getDishSpecialTopic().getTopicData().get(0),
                shopMenuModel.getShopInfo());
    }

    /**
     * 刷新容器中每个菜品item的数据
     */
    public void updateData() {
        // Casts every child, relying on the row holding only item views added by bindTopicData.
        for (int i = 0; i < itemContainer.getChildCount(); i++) {
            ShopMenuHeaderItemView itemView = (ShopMenuHeaderItemView) itemContainer.getChildAt(i);
            if (itemView != null) {
                itemView.updateItemModel();
            }
        }
    }

    public interface BannerClickListener {

        /**
         * The description argument receives the banner item title.
         */
        void onBannerClick(String linkUrl, int position, String description);
    }

    private void reportTopicExposure(ViewGroup container, boolean isExpo) {
        // The same ExposureInfo is filled on every report and passed with the current topicData.
        ViewExposureUtils.scanVisibleChildrenInto(container, isExpo, exposureHelper);
        RecommendStats.getInstance().getExposure().collectDishExposure(topicData, exposureHelper);
    }
}
