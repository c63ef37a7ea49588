/*
 * Shows a shop menu header made of one special topic's dishes in a horizontal strip and a poster
 * banner, hiding any part that has no data. setData decides whether anything is shown, keeps the
 * parent scrollable layout, and then calls bindTopic and bindBanner. bindTopic builds one
 * ShopMenuHeaderItemView per dish, and bindBanner feeds the posters to the banner and opens
 * ShopPosterActivity on a click. dispatchTouchEvent claims horizontal drags so the parent does not
 * take them. While the view is attached, a scroll listener reports dish exposure on every fifth
 * scroll callback.
 */
package me.ele.star.shopmenu.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.network.RecommendStats;

import java.util.List;

import me.ele.star.shopmenu.ShopMenuResources;
import me.ele.star.shopmenu.ShopPosterActivity;
import me.ele.star.shopmenu.model.EcologicalChainShopMenuModel;
import me.ele.star.shopmenu.model.ShopMenuContentItemModel;
import me.ele.star.shopmenu.model.ShopMenuModel;
import me.ele.star.waimaihostutils.stat.ExposureInfo;
import me.ele.star.waimaihostutils.stat.StatReporter2;
import me.ele.star.waimaihostutils.stat.ViewExposureUtils;
import me.ele.star.waimaihostutils.utils.Utils;
import me.ele.star.waimaihostutils.utils.CommonUtils;
import me.ele.star.waimaihostutils.widget.SlidingItemHorizontalScrollView;

public class ShopMenuHeaderTopicView extends LinearLayout {

    public TextView topicNameText;
    public SlidingItemHorizontalScrollView topicDataContainer;
    public ViewGroup dishContainer;
    public ShopMenuBanner banner;
    /**
     * Kept as a field so the banner click listener can look up the clicked poster by its position.
     */
    public List<ShopMenuModel.ShopTopic> bannerTopics;
    public List<ShopMenuContentItemModel> topicDishes;
    /**
     * Holds the topic last bound and is sent with each exposure report; it stays null until
     * bindTopic succeeds.
     */
    public ShopMenuModel.TopicData topicData;

    public BannerClickListener mBannerClickListener;

    // for the parent scrollable layout
    public WMScrollableLayout scrollableLayout;
    /**
     * Set on the first horizontal move of a gesture so later moves skip the direction check, and
     * cleared on ACTION_DOWN.
     */
    public boolean intercepting;
    /**
     * The touch-down point that dispatchTouchEvent measures move distances from.
     */
    public float downX;
    public float downY;

    /**
     * Counts scroll callbacks and is reset to 0 each time it reaches 5.
     */
    public int scrollCount;
    private ViewTreeObserver.OnScrollChangedListener scrollChangedListener;

    /**
     * Reused for every exposure scan, which fills it with the visible children.
     */
    public ExposureInfo statContext = new ExposureInfo();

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

    public void setBannerClickListener(final BannerClickListener listener) {
        this.mBannerClickListener = listener;
    }

    private void initViews() {
        setOrientation(VERTICAL);
        // The header is inflated without a root and then added, so the findViewById lookups below
        // search the inflated header.
        View header = inflate(getContext(), ShopMenuResources.LayoutRes2.shop_menu_header_topic_view, null);
        addView(header);
        topicNameText = (TextView) findViewById(ShopMenuResources.IdRes2.topic_name_text);
        topicDataContainer = (SlidingItemHorizontalScrollView) findViewById(ShopMenuResources.IdRes2.topic_data_container);
        topicDataContainer.setItemSlidingEnable(false);
        banner = (ShopMenuBanner) findViewById(ShopMenuResources.IdRes2.shopmenu_topic_banner);

        // Dish views go into the scroll view's content layout, not into the scroll view itself.
        dishContainer = topicDataContainer.getContentLayout();

        scrollChangedListener = new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                scrollCount++;
                // Callbacks 1 to 4 do nothing. The fifth checks the strip against a 64dp value and
                // the screen width, reports if it is inside that range, then starts counting
                // again.
                if (scrollCount == 5) {
                    boolean checkRatio = ViewExposureUtils.isInsideRange(dishContainer, ViewExposureUtils.getDp64(getContext()), ViewExposureUtils.getScreenWidth(getContext()));
                    if (checkRatio) {
                        trackExposure(dishContainer, true);
                    }
                    scrollCount = 0;
                }
            }
        };
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registered on attach and removed on detach, so a detached view gets no scroll callbacks.
        getViewTreeObserver().addOnScrollChangedListener(scrollChangedListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnScrollChangedListener(scrollChangedListener);
        super.onDetachedFromWindow();
    }

    public void pauseBanner() {
        // Pausing only a visible banner leaves a banner hidden for lack of posters alone.
        // resumeBanner follows the same rule.
        if (banner != null && banner.getVisibility() == View.VISIBLE) {
            banner.pause();
        }
    }

    public void resumeBanner() {
        if (banner != null && banner.getVisibility() == View.VISIBLE) {
            banner.resume();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // True passes the event to children as usual. False consumes it here and returns true
        // without dispatching it.
        boolean intercept = true;
        float x = ev.getX();
        float y = ev.getY();

        // Deltas are computed before the switch, so on ACTION_DOWN they use the previous gesture's
        // point; only ACTION_MOVE reads them.
        int deltaX = (int) Math.abs(x - downX);
        int deltaY = (int) Math.abs(y - downY);

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Every branch acts only once setData has stored a scrollable layout; without one,
                // events dispatch normally.
                if (scrollableLayout != null) {
                    downX = ev.getX();
                    downY = ev.getY();
                    scrollableLayout.setDisallowIntercept(false);
                    getParent().requestDisallowInterceptTouchEvent(false);
                    intercepting = false;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (scrollableLayout != null && !intercepting) {
                    // Example: a move 30px sideways and 10px down gives 30 > 10, so both parents
                    // are told not to intercept and the strip scrolls. Equal deltas count as
                    // vertical.
                    if (deltaX > deltaY) {
                        scrollableLayout.setDisallowIntercept(true);
                        getParent().requestDisallowInterceptTouchEvent(true);
                        intercepting = true;
                    } else {
                        scrollableLayout.setDisallowIntercept(false);
                        getParent().requestDisallowInterceptTouchEvent(false);
                        // On a vertical move the parents may intercept again, and this event is
                        // consumed without reaching the dish strip.
                        intercept = false;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (scrollableLayout != null) {
                    // Releases both parents on up or cancel so the next gesture starts with them
                    // free to intercept.
                    scrollableLayout.setDisallowIntercept(false);
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                break;
            default:
                break;
        }

        if (intercept) {
            return super.dispatchTouchEvent(ev);
        }

        return true;
    }

    private void bindTopic(ShopMenuModel.TopicData topic, ShopMenuModel.ShopInfo shopInfo) {
        // Either argument null leaves the previous title and dish views as they were.
        if (topic == null || shopInfo == null) {
            return;
        }

        this.topicData = topic;

        topicDishes = topic.getChildTopicDish();
        topicNameText.setVisibility(VISIBLE);
        topicNameText.setText(topic.getChildTopicName());
        // With no dishes only the title and strip are hidden, not this view, because the banner
        // may still be shown.
        if (CommonUtils.isListNotEmpty(topicDishes)) {
            //只在有数据的情况下进行曝光
            setVisibility(VISIBLE);
            boolean hasTopDish = false;
            // Only the first dish's top label is checked, so one "show" statistic is sent per
            // bind.
            String topDishText = topicDishes.get(0).getTopLable();
            if (!TextUtils.isEmpty(topDishText)) {
                hasTopDish = true;
            }
            if (hasTopDish) {
                StatReporter2.sendStatistic("shopmenupg.topdish", "show");
            }
            topicDataContainer.setVisibility(VISIBLE);
            // Positions are 1-based. Null entries get no shop data here.
            for (int i = 0; i < topicDishes.size(); i++) {
                ShopMenuContentItemModel dishModel = topicDishes.get(i);
                if (dishModel != null) {
                    dishModel.setShopId(shopInfo.getShopId());
                    dishModel.setBusinessStatus(shopInfo.getBusinessStatus());
                    dishModel.setPosition(i + 1);
                }
            }

            // Clearing first keeps a rebind from appending a second set of dish views.
            if (dishContainer.getChildCount() > 0) {
                dishContainer.removeAllViews();
            }

            // With 3 dishes the margins are 15/5dp, then 5/5dp, then 5/15dp, giving 10dp between
            // neighbours. A single dish takes the first branch and gets a 5dp right margin.
            int dishSpace = CommonUtils.dipToPx(getContext(), 5);
            for (int i = 0; i < topicDishes.size(); i++) {
                LinearLayout.LayoutParams params;
                if (i == 0) {
                    params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.leftMargin = CommonUtils.dipToPx(getContext(), 15);
                    params.rightMargin = dishSpace;
                } else if(i == (topicDishes.size() - 1)){
                    params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.rightMargin = CommonUtils.dipToPx(getContext(), 15);
                    params.leftMargin = dishSpace;
                }else {
                    params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.leftMargin = dishSpace;
                    params.rightMargin = dishSpace;
                }
                ShopMenuHeaderItemView itemView = new ShopMenuHeaderItemView(getContext());
                // A failing setItemModel is printed, and the item view is still added.
                try {
                    itemView.setItemModel(topicDishes.get(i), i);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                dishContainer.addView(itemView, params);
            }
        } else {
            //无数据隐藏
            topicNameText.setVisibility(GONE);
            topicDataContainer.setVisibility(GONE);
        }
    }

    private void bindBanner(List<ShopMenuModel.ShopTopic> banners, final ShopMenuModel.ShopInfo shopInfo) {
        // Posters need a non-empty list and shop info; otherwise only the banner is hidden.
        if (Utils.isNotEmpty(banners) && shopInfo != null) {
            bannerTopics = banners;
            setVisibility(VISIBLE);
            banner.setVisibility(View.VISIBLE);
            banner.setData(bannerTopics, true);
            StatReporter2.sendStatistic("shopmenupage.bannerbtn", "show");
            banner.setImageClickListener(new ShopMenuBanner.ImageClickListener() {
                @Override
                public void onImageClick(String url, int position, String title) {
                    // Reads the bannerTopics field, which each bind replaces, so clicks use the
                    // latest poster list.
                    ShopPosterActivity.start(getContext(), bannerTopics.get(position), shopInfo.getShopId(), shopInfo.getBusinessStatus());
                    StatReporter2.sendStatistic("shopmenupage.bannerbtn", "click");
                }
            });
        } else {
            banner.setVisibility(View.GONE);
        }
    }

    /**
     * 设置专题菜品与海报数据，两者都没有时整体隐藏
     */
    public void setData(ShopMenuModel menuModel, View scrollableLayout) {
        // Hides everything when the model is null or has neither a topic list with a non-null
        // first entry nor a non-empty poster list. Example: no topics but 2 posters still shows
        // the view.
        if (menuModel == null ||
                (!(menuModel.getDishSpecialTopic() != null && CommonUtils.isListNotEmpty(menuModel.getDishSpecialTopic().getTopicData()) && menuModel.getDishSpecialTopic().getTopicData().get(0) != null)
                        && !((menuModel != null && menuModel.getmMenuPosters() != null && menuModel.getmMenuPosters().size() > 0)))
                ) {
            //整体隐藏
            setVisibility(GONE);
            return;
        }

        setVisibility(VISIBLE);

        // Only a WMScrollableLayout replaces the stored reference; null or another view type keeps
        // the previous one.
        if (scrollableLayout != null && scrollableLayout instanceof WMScrollableLayout) {
            this.scrollableLayout = (WMScrollableLayout) scrollableLayout;
        }

        ShopMenuModel.ShopInfo shopInfo = null;
        if (menuModel != null) {
            shopInfo = menuModel.getShopInfo();
        }

        // This can run with a null first topic when posters exist; bindTopic then returns at once.
        if (menuModel != null && menuModel.getDishSpecialTopic() != null && CommonUtils.isListNotEmpty(menuModel.getDishSpecialTopic().getTopicData())) {
            bindTopic(menuModel.getDishSpecialTopic().getTopicData().get(0), shopInfo);
        }

        if (menuModel != null) {
            bindBanner(menuModel.getmMenuPosters(), shopInfo);
        }
    }

    /**
     * 不做处理
     */
    public void setData(EcologicalChainShopMenuModel menuModel, View scrollableLayout) {

    }

    /**
     * 更新topic item
     */
    public void updateDishItems() {
        ShopMenuHeaderItemView headerItemView;
        for (int i = 0; i < dishContainer.getChildCount(); i++) {
            // The cast holds because bindTopic only adds ShopMenuHeaderItemView children.
            headerItemView = (ShopMenuHeaderItemView) dishContainer.getChildAt(i);
            if (headerItemView != null) {
                headerItemView.updateItemModel();
            }
        }
    }

    private void trackExposure(ViewGroup member, boolean statsChildView) {
        // Collects the visible dish views into statContext, then reports them together with the
        // current topicData.
        ViewExposureUtils.scanVisibleChildrenInto(member, statsChildView, statContext);
        RecommendStats.getInstance().getExposure().collectDishExposure(topicData, statContext);
    }

    public interface BannerClickListener {

        void onBannerClick(String url, int pos, String title);
    }

}
