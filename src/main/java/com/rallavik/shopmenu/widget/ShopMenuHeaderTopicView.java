/*
 * Shows a shop menu header made of a horizontally scrolling row of featured dishes, taken from the
 * first topic entry, and a poster banner, and it reports their exposure and taps to statistics.
 * setData is the entry point. It decides whether the header is shown, keeps the scrollable parent,
 * then calls bindTopic and bindBanner with the shop info. While the view is attached, a scroll
 * listener samples scroll callbacks and records exposed row items against the current topicData.
 * dispatchTouchEvent decides whether a drag scrolls the dish row or the parent layout.
 */
package com.rallavik.shopmenu.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.lbs.waimai.waimaihostutils.stat.ExposeViewModel;
import com.baidu.lbs.waimai.waimaihostutils.stat.StatExposeUtils;
import com.baidu.lbs.waimai.waimaihostutils.stat.StatUtils;
import com.baidu.lbs.waimai.waimaihostutils.ut.UTVisualEvent;
import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;
import com.baidu.lbs.waimai.waimaihostutils.utils.WMUtils;
import com.baidu.lbs.waimai.waimaihostutils.widget.SlidingItemHorizontalScrollView;
import com.rallavik.shopmenu.R;
import com.rallavik.shopmenu.ShopPosterActivity;
import com.rallavik.shopmenu.model.EcologicalChainShopMenuModel;
import com.rallavik.shopmenu.model.ShopMenuContentItemModel;
import com.rallavik.shopmenu.model.ShopMenuModel;

import gpt.ShopCarTracker;

import java.util.List;

public class ShopMenuHeaderTopicView extends LinearLayout {
    /**
     * Parent that the touch handling tells to stop or resume intercepting; it is set only by
     * setData, and while it is null dispatchTouchEvent adds no gesture logic.
     */
    WMScrollableLayout scrollableLayout;

    SlidingItemHorizontalScrollView dataContainer;

    ViewGroup container;

    /**
     * Touch-down coordinates, used as the origin for measuring drag distance on later move events.
     */
    private float downX;

    private float downY;

    /**
     * Set once a gesture has been judged horizontal, so later moves skip the direction test and go
     * straight to the children.
     */
    private boolean intercepted;

    TextView topicNameView;
    List<ShopMenuContentItemModel> dishes;

    ShopMenuModel.TopicData topicData;

    private ShopMenuBanner bannerView;
    private BannerClickListener bannerClickListener;

    List<ShopMenuModel.ShopTopic> topics;

    /**
     * Counts scroll callbacks between exposure checks; it is reset to 0 after every fifth one.
     */
    private int scrollCount;
    private ViewTreeObserver.OnScrollChangedListener scrollChangedListener;


    /**
     * Reused across exposure checks; each check refills it before it is passed to the tracker.
     */
    private ExposeViewModel exposeModel = new ExposeViewModel();

    public ShopMenuHeaderTopicView(Context context) {
        super(context);
        initViews();
    }

    public ShopMenuHeaderTopicView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public ShopMenuHeaderTopicView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    public void setBannerClickListener(BannerClickListener bannerClickListener) {
        this.bannerClickListener = bannerClickListener;
    }

    private void initViews() {
        setOrientation(VERTICAL);
        // The inflated layout becomes this view's only child, so the findViewById calls below
        // search inside it.
        addView(inflate(getContext(), R.layout.shop_menu_header_topic_view, null));
        topicNameView = ((TextView) findViewById(R.id.topic_name_text));
        dataContainer = ((SlidingItemHorizontalScrollView) findViewById(R.id.topic_data_container));
        dataContainer.setItemSlidingEnable(false);
        bannerView = (ShopMenuBanner) findViewById(R.id.shopmenu_topic_banner);
        // Dish item views go into this inner group of the sliding scroll view, not into
        // dataContainer itself.
        container = dataContainer.getContainer();
        scrollChangedListener = new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                // check the exposure only on every fifth scroll callback
                scrollCount++;
                if(scrollCount == 5) {
                    // Items are checked only when the row lies vertically between the bottom of
                    // the shop menu title bar and the screen height.
                    if (StatExposeUtils.isVerticalExpose(container, StatExposeUtils.getShopMenuTitleBarBottom(getContext()), StatExposeUtils.getScreentHeight(getContext())))
                        exposeItems(container, true);

                    scrollCount = 0;
                }
            }
        };
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The listener is registered only while attached; it is removed in onDetachedFromWindow
        // before super runs, so it leaves the same observer it joined.
        getViewTreeObserver().addOnScrollChangedListener(scrollChangedListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnScrollChangedListener(scrollChangedListener);
        super.onDetachedFromWindow();
    }

    public void pauseBanner() {
        // Auto-scroll is paused or resumed only while the banner is visible; a hidden banner is
        // left alone.
        if (bannerView != null && bannerView.getVisibility() == View.VISIBLE) {
            bannerView.pauseAutoScroll();
        }
    }

    public void resumeBanner() {
        if (bannerView != null && bannerView.getVisibility() == View.VISIBLE) {
            bannerView.onVisible();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int dx = 0;
        int dy = 0;

        float currentX = ev.getX();
        float currentY = ev.getY();
        // Distances are measured from the last down point. For example, a down at (100,200) and a
        // move to (130,210) give dx=30 and dy=10.
        dx = (int) Math.abs(currentX - downX);

        dy = (int) Math.abs(currentY - downY);
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (scrollableLayout != null) {
                    downX = ev.getX();
                    downY = ev.getY();
                    scrollableLayout.setDisallowIntercept(false);
                    getParent().requestDisallowInterceptTouchEvent(false);
                    intercepted = false;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (scrollableLayout != null) {

                    // Only the first undecided move is classified. Equal distances, such as
                    // dx=dy=0, count as vertical.
                    if (!intercepted) {

                        // horizontal drag: keep the gesture in this view, otherwise hand it to the parents
                        if (dx > dy) {
                            scrollableLayout.setDisallowIntercept(true);
                            getParent().requestDisallowInterceptTouchEvent(true);
                            intercepted = true;
                            return super.dispatchTouchEvent(ev);
                        } else {
                            scrollableLayout.setDisallowIntercept(false);
                            getParent().requestDisallowInterceptTouchEvent(false);
                            // Returning true here consumes the move without passing it to the
                            // children, so the dish row does not scroll during a vertical drag.
                            return true;
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (scrollableLayout != null) {
                    // Gesture end always releases both parents so the next gesture starts with no
                    // lock.
                    scrollableLayout.setDisallowIntercept(false);
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                break;

            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    private void bindTopic(ShopMenuModel.TopicData topicData, final ShopMenuModel.ShopInfo shopInfo) {

        if (topicData != null && shopInfo != null) {
            this.topicData = topicData;
            dishes = topicData.getChildTopicDish();
            topicNameView.setText(topicData.getChildTopicName());
            if (WMUtils.hasContent(dishes)) {
                setVisibility(VISIBLE);
                // The top-dish show statistic depends only on the first dish's label.
                if(!TextUtils.isEmpty(dishes.get(0).getTopLable())) {
                    StatUtils.sendStatistic("shopmenupg.topdish", "show");
                }
                dataContainer.setVisibility(VISIBLE);
                for (int i = 0; i < dishes.size(); ++i) {
                    ShopMenuContentItemModel shopMenuContentItemModel = dishes.get(i);
                    if (shopMenuContentItemModel != null) {
                        // Each model gets the shop id, the business status and a 1-based position,
                        // so the first dish has position 1.
                        shopMenuContentItemModel.setShopId(shopInfo.getShopId());
                        shopMenuContentItemModel.setBusinessStatus(shopInfo.getBusinessStatus());
                        shopMenuContentItemModel.setPosition(i + 1);
                    }
                }
                LayoutParams layoutParams;
                if (container.getChildCount() > 0) {
                    // Old item views are cleared so that binding again does not append a second
                    // copy of the row.
                    container.removeAllViews();
                }
                int margin = WMUtils.dip2px(getContext(), 5);
                for (int i = 0; i < dishes.size(); i++) {
                    // The first item gets a 15dp left margin and a 5dp right margin, the last gets
                    // the reverse, and middle items get 5dp on each side. A single dish takes the
                    // first branch only.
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
                    ShopMenuHeaderItemView menuItemView = new ShopMenuHeaderItemView(getContext());

                    // A failure while binding one item is printed and the item view is still
                    // added, so the other dishes keep their places.
                    try {
                        menuItemView.setItemModel(dishes.get(i), i);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    container.addView(menuItemView, layoutParams);
                }
            } else {
                dataContainer.setVisibility(GONE);
            }
        }
    }

    private void bindBanner(final List<ShopMenuModel.ShopTopic> topics, final ShopMenuModel.ShopInfo shopInfo) {
        if (Utils.hasContent(topics) && shopInfo != null) {
            // The field is read at click time, so a later bindBanner with a new list changes which
            // topic a tap opens.
            this.topics = topics;
            setVisibility(View.VISIBLE);
            bannerView.setVisibility(View.VISIBLE);
            bannerView.setData(this.topics, true);
            StatUtils.sendStatistic("shopmenupage.bannerbtn", "show");
            UTVisualEvent.setViewVisualEvent(bannerView,"Module_Banner");
            bannerView.setImageClickListener(new ShopMenuBanner.ImageClickListener() {
                @Override
                public void onImageClick(String from, int position, String imageUrl) {
                    // The tapped position indexes the topic list to open the poster screen with
                    // this shop's id and business status.
                    ShopPosterActivity.start(getContext(), ShopMenuHeaderTopicView.this.topics.get(position), shopInfo.getShopId(), shopInfo.getBusinessStatus());
                    StatUtils.sendStatistic("shopmenupage.bannerbtn", "click");
                }
            });
        } else
            bannerView.setVisibility(View.GONE);
    }

    public void setData(ShopMenuModel shopMenuModel, View scrollableLayout) {
        // The header is hidden only when both parts are empty: no usable first topic entry and no
        // posters. A null model counts as empty for both.
        if (shopMenuModel == null
                || shopMenuModel.getDishSpecialTopic() == null
                || !WMUtils.hasContent(shopMenuModel.getDishSpecialTopic().getTopicData())
                || shopMenuModel.getDishSpecialTopic().getTopicData().get(0) == null)
            if(shopMenuModel == null
                    || shopMenuModel.getmMenuPosters() == null
                    || shopMenuModel.getmMenuPosters().size() <= 0){
            setVisibility(GONE);
            return;
        }

        setVisibility(VISIBLE);

        // The parent is kept only if it is a WMScrollableLayout; any other view leaves the earlier
        // value unchanged.
        if (scrollableLayout != null && scrollableLayout instanceof WMScrollableLayout) {
            this.scrollableLayout = (WMScrollableLayout) scrollableLayout;
        }

        ShopMenuModel.ShopInfo shopInfo = null;
        if (shopMenuModel != null) {
            shopInfo = shopMenuModel.getShopInfo();
        }

        // Only the first entry of the topic data is bound; any further entries are ignored.
        if (shopMenuModel != null && shopMenuModel.getDishSpecialTopic() != null && WMUtils.hasContent(shopMenuModel.getDishSpecialTopic().getTopicData())) {
            bindTopic(shopMenuModel.getDishSpecialTopic().getTopicData().get(0), shopInfo);
        }
        if (shopMenuModel != null) {
            // bindBanner is called even when there are no posters, so in that case it hides the
            // banner.
            bindBanner(shopMenuModel.getmMenuPosters(), shopInfo);
        }
    }
    
    public void setData(EcologicalChainShopMenuModel shopMenuModel, View scrollableLayout) {}

    public void refreshItems() {
        for (int i = 0; i < container.getChildCount(); i++) {
            // Every child is cast to ShopMenuHeaderItemView, which holds because bindTopic adds
            // only that type to the container.
            ShopMenuHeaderItemView view = (ShopMenuHeaderItemView) container.getChildAt(i);
            if (view != null) {
                view.updateItemModel();
            }
        }
    }

    private void exposeItems(ViewGroup parent, boolean unExpose) {
        // The parent's children are checked for horizontal exposure and the result is filled into
        // exposeModel, then it is tracked against the topic currently bound.
        StatExposeUtils.getHorizontalExposeItem(parent, unExpose, exposeModel);
        ShopCarTracker.getInstance().getTracker().trackExpose(topicData, exposeModel);
    }

    public interface BannerClickListener {

        void onBannerClick(String imgUrl, int position, String pageScheme);
    }
}
