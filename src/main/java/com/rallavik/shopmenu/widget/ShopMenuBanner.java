/*
 * Shows shop topics as a swipeable image carousel: a ViewPager filling the view, with an
 * IndicatorBar aligned to its bottom. setData copies the topics, builds one rounded Fresco page
 * view per entry and installs a new adapter. With more than one topic the adapter reports an
 * endless count and the pager starts at a large multiple of the page list size. Each position is
 * then mapped back by modulo to a page view and to a topic. Auto play, when enabled, advances
 * through handler messages every 5000 ms, and a touch down stops it. Touch interception settles
 * each gesture as horizontal or vertical so that a vertical parent can still scroll.
 */
package com.rallavik.shopmenu.widget;

import android.content.Context;
import android.net.Uri;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.lbs.waimai.waimaihostutils.api.NoLeakHandler;
import com.baidu.lbs.waimai.waimaihostutils.api.NoLeakHandlerInterface;
import com.baidu.lbs.waimai.waimaihostutils.stat.StatUtils;
import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;
import com.baidu.lbs.waimai.waimaihostutils.utils.WMUtils;
import com.baidu.lbs.waimai.waimaihostutils.widget.IndicatorBar;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.rallavik.shopmenu.ShopMenuResources;
import com.rallavik.shopmenu.model.ShopMenuModel;

import java.util.ArrayList;
import java.util.List;

public class ShopMenuBanner extends RelativeLayout implements NoLeakHandlerInterface {

    private static final int ZERO = 0;
    private static final int ONE = 1;
    private static final int TWO = 2;
    private static final int MATCH_PARENT_SIZE = ViewGroup.LayoutParams.MATCH_PARENT;
    private static final int WRAP_CONTENT_SIZE = ViewGroup.LayoutParams.WRAP_CONTENT;
    private ViewPager viewPager;
    /**
     * Large multiple of the page list size used as the first pager item, so the user can swipe
     * left as far as right.
     */
    private int startPosition = 0;
    private TextView textView;
    private IndicatorBar indicatorBar;
    /**
     * Number of topics given to setData, before any doubling; it is the modulo for indicator and
     * click indices.
     */
    private int pageCount = 0;
    /**
     * One reusable view per entry in the copied topic list; the adapter hands the same view to
     * every position that maps to its index.
     */
    private List<View> pageViews;
    private ImageClickListener imageClickListener;
    private static final int AUTO_SCROLL_DELAY_MS = 5000;
    private static final int MSG_AUTO_SCROLL = 1000;
    /**
     * True while a MSG_AUTO_SCROLL chain is running; it keeps startAutoScroll from queueing a
     * second chain.
     */
    private boolean autoScrolling = false;
    /**
     * Set false just before each programmatic page change and back to true when a page is
     * selected.
     */
    private boolean userScrollAllowed = true;
    /**
     * Messages sent through it arrive in handleMessage through the NoLeakHandler built on this
     * view.
     */
    private NoLeakHandler.WeakRefHandler handler = new NoLeakHandler(this).handler();
    private int touchSlop;
    private List<ShopMenuModel.ShopTopic> topics;
    /**
     * 是否启动自动滚动
     */
    private boolean autoPlayEnabled = false;
    // 用于记录按下的初始位置
    private float downRawX, downRawY;
    private float lastTouchX, lastTouchY;
    // 手势方向策略：0未确定方向，1横向，2纵向
    private int gestureDirection;

    public ShopMenuBanner(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public ShopMenuBanner(Context context) {
        this(context, null);
    }

    public ShopMenuBanner(Context context, AttributeSet attrs) {
        this(context, attrs, ZERO);
    }


    private void init(Context context) {
        ViewConfiguration vc = ViewConfiguration.get(context);
        touchSlop = vc.getScaledTouchSlop();
        viewPager = new ViewPager(context);
        addView(viewPager, new RelativeLayout.LayoutParams(MATCH_PARENT_SIZE, MATCH_PARENT_SIZE));
        RelativeLayout.LayoutParams indicatorParams = new RelativeLayout.LayoutParams(MATCH_PARENT_SIZE, WRAP_CONTENT_SIZE);
        indicatorParams.addRule(ALIGN_PARENT_BOTTOM);
        indicatorBar = new IndicatorBar(context);
        indicatorBar.setIndicatorRes(ShopMenuResources.DrawableRes.shopmenu_banner_point);
        int point = WMUtils.dip2px(getContext(), 5);
        indicatorBar.setIndicatorMargin(point);
        addView(indicatorBar, indicatorParams);
    }

    /**
     * The caller's list is copied: release clears the copy, and a copy of 2 or 3 is
     * doubled. pageCount keeps the original count, e.g. 3 topics give a list of 6 and 6 page
     * views, with pageCount 3.
     */
    public void setData(List<ShopMenuModel.ShopTopic> topics, boolean autoPlayEnabled) {
        this.autoPlayEnabled = autoPlayEnabled;
        //clear 之前数据
        if (null != this.topics) {
            // Clears only the previous private copy; the caller's list is not touched.
            this.topics.clear();
        }
        this.topics = topics != null ? new ArrayList<ShopMenuModel.ShopTopic>(topics) : null;
        pageCount = 0;
        if (WMUtils.hasContent(this.topics)) {
            pageCount = this.topics.size();
            //banner的size只有2个或者3个时,这里添加一倍
            if (this.topics.size() == 2 || this.topics.size() == 3) {
                // Appends from the caller's list, not from the copy, so the copy holds the topics
                // twice in order. With 4 entries, pager positions 3999, 4000 and 4001 use views 3,
                // 0 and 1; with 2 entries they would use views 1, 0 and 1, one View for two
                // neighbouring pages.
                this.topics.addAll(topics);
            }
            setupPages(this.topics.size());
        } else {
            setupPages(ZERO);
        }
    }

    public void setImageClickListener(ImageClickListener listener) {
        imageClickListener = listener;
    }

    public void notifyAdapterChanged() {
        // The adapter is null until the first setData.
        BannerPagerAdapter adapter = (BannerPagerAdapter) viewPager.getAdapter();
        if (null != adapter) {
            adapter.notifyDataSetChanged();
        }
    }

    public boolean hasTopics() {
        return WMUtils.hasContent(topics);
    }

    public void release() {
        // 清除消息和数据
        ShopMenuBanner.this.stopAutoScroll();
        if (null != handler) {
            // A null token removes every queued message and callback, not only the auto-scroll
            // one.
            handler.removeCallbacksAndMessages(null);
        }
        pageCount = 0;
        if (null != topics) {
            topics.clear();
        }
    }

    public interface ImageClickListener {
        void onImageClick(String adUrl, int imgIndex, String dealId);
    }

    private void setupStartPosition() {
        if (pageCount > ONE) {
            // A multiple of the list size maps to view 0 and topic 0: 3 topics give 6 views and a
            // start of 6000, and 6000 % 6 and 6000 % 3 are both 0.
            startPosition = pageViews.size() * 1000;
            userScrollAllowed = false;
            viewPager.setCurrentItem(startPosition);
        } else {
            switchIndicator(ZERO);
        }
    }

    private void setupPages(int imageSize) {
        List<View> pages = new ArrayList<>();
        if (imageSize >= 0) {
            for (int i = 0; i < imageSize; i++) {
                pages.add(createPageView());
            }
        }
        setPages(pages);
    }

    private void setPages(List<View> pages) {
        stopAutoScroll();
        pageViews = pages;
        viewPager.setAdapter(new BannerPagerAdapter());
        // With one page or none there is no page listener, the indicator is emptied, and the
        // pager has no start offset.
        if (pageCount > ONE) {
            // setOnPageChangeListener replaces any listener set by an earlier setData.
            viewPager.setOnPageChangeListener(new PageChangeListener());
            setupIndicator();
            setupStartPosition();
        } else {
            indicatorBar.setData(ZERO);
        }
        // Runs in both cases so the indicator starts on the first dot.
        switchIndicator(ZERO);
    }

    private void setupIndicator() {
        indicatorBar.setData(pageCount);
        indicatorBar.switchToPosition(0);
    }

    private View createPageView() {
        SimpleDraweeView simpleDraweeView = new SimpleDraweeView(getContext());
        // FIT_XY stretches each image to fill the page without keeping its aspect ratio.
        GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(getResources())
                .setActualImageScaleType(ScalingUtils.ScaleType.FIT_XY)
                .build();
        RoundingParams roundingParams = hierarchy.getRoundingParams();
        // Rounded corners are added only when the hierarchy has no rounding settings; all four
        // corners use the waimai_corner_radius_banner dimension.
        if (null == roundingParams) {
            roundingParams = new RoundingParams();
            float r = getContext().getResources().getDimensionPixelSize(ShopMenuResources.DimenRes.waimai_corner_radius_banner);
            roundingParams.setCornersRadii(r, r, r, r);
            hierarchy.setRoundingParams(roundingParams);
        }
        hierarchy.setPlaceholderImage(ShopMenuResources.DrawableRes.shop_banner_place_normal);
        simpleDraweeView.setHierarchy(hierarchy);
        return simpleDraweeView;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only a multi-page banner can auto scroll, so single-page touches pass straight through.
        // A finger down stops the loop before children see the event.
        if (pageCount > ONE) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    stopAutoScroll();
                    break;
                default:
                    break;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean intercepted = super.onInterceptTouchEvent(ev);
        switch (ev.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                ev.getX();
                // Claims the gesture from the start; the parent gets it back only once the move
                // turns out to be vertical or the gesture ends.
                getParent().requestDisallowInterceptTouchEvent(true);
                // Raw coordinates are relative to the screen, so the deltas are not affected if
                // this view moves during the gesture.
                downRawX = ev.getRawX();
                downRawY = ev.getRawY();
                gestureDirection = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                // Once settled, the direction holds until the gesture ends. Horizontal keeps the
                // default result so the pager child handles the drag; vertical never intercepts.
                if (gestureDirection == 1) {
                    return intercepted;
                }
                if (gestureDirection == 2) {
                    return false;
                }
                if (gestureDirection == 0) {
                    float absDeltaX = Math.abs(ev.getRawX() - downRawX);
                    float absDeltaY = Math.abs(ev.getRawY() - downRawY);
                    // A fixed 5 px threshold on the larger delta decides: dx 8 and dy 3 is
                    // horizontal, dx 4 and dy 2 stays undecided, and equal deltas never decide.
                    if (absDeltaX > absDeltaY && absDeltaX > 5.0F) {
                        gestureDirection = 1;
                        getParent().requestDisallowInterceptTouchEvent(true);
                        return intercepted;
                    } else if (absDeltaY > absDeltaX && absDeltaY > 5.0F) {
                        gestureDirection = 2;
                        // Lets a vertically scrolling parent take over the rest of the gesture.
                        getParent().requestDisallowInterceptTouchEvent(false);
                        return false;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Resets for the next gesture and gives interception back to the parent.
                gestureDirection = 0;
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
        }
        return intercepted;
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Removes the queued scroll so the pager is not advanced while detached.
        stopAutoScroll();
    }

    public void onVisible() {
    }

    public void pauseAutoScroll() {
        stopAutoScroll();
    }

    private void startAutoScroll() {
        // Each check is needed: no second message chain, no scrolling of a single page, and
        // nothing unless setData enabled auto play.
        if (!autoScrolling && pageCount > ONE && autoPlayEnabled) {
            autoScrolling = true;
            handler.sendEmptyMessageDelayed(MSG_AUTO_SCROLL, AUTO_SCROLL_DELAY_MS);
        }
    }

    public void stopAutoScroll() {
        // A message queued earlier is cancelled even if auto play has since been turned off.
        if (autoScrolling) {
            autoScrolling = false;
            handler.removeMessages(MSG_AUTO_SCROLL);
        }
    }


    private void switchIndicator(int position) {
        indicatorBar.switchToPosition(position);
    }

    @Override
    public boolean isValid() {
        return true;
    }

    @Override
    public void handleMessage(Message msg) {
        // A message handled after a stop finds the flag false and ends the chain. Otherwise each
        // message moves one page ahead and queues the next one 5000 ms later.
        if (autoScrolling) {
            userScrollAllowed = false;
            viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
            handler.sendEmptyMessageDelayed(MSG_AUTO_SCROLL, AUTO_SCROLL_DELAY_MS);
        }
    }

    private final class PageChangeListener extends ViewPager.SimpleOnPageChangeListener {
        @Override
        public void onPageScrollStateChanged(int state) {
            super.onPageScrollStateChanged(state);
        }

        @Override
        public void onPageSelected(int position) {
            // Maps the endless position back to a topic: with 3 topics doubled to 6 views,
            // position 6004 gives 6004 % 3 = 1, which selects the second dot and sends the
            // statistic shopmenu.banner.no2.
            int pageIndex = pageViews.size() == ZERO ? ZERO : position % pageCount;
            switchIndicator(pageIndex);
            userScrollAllowed = true;
            StatUtils.sendStatistic(String.format("shopmenu.banner.no%s", pageIndex + 1), "show");
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            super.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    private final class BannerPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // Two or more pages report Integer.MAX_VALUE, which makes the pager appear endless.
            return pageCount <= ONE ? pageCount : Integer.MAX_VALUE;
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }

        @Override
        public Object instantiateItem(final ViewGroup container, final int position) {
            // Many positions share one View; with 4 views, positions 4001 and 4005 both use view
            // 1.
            int bgIndex = position % pageViews.size();
            View pageView = pageViews.get(bgIndex);
            // destroyItem leaves views attached, so a reused view may still be in the pager. It is
            // removed first because adding a View that already has a parent throws.
            if (container.equals(pageView.getParent())) {
                container.removeView(pageView);
            }
            pageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Clicks do nothing while Utils.isMonkeyTest is set.
                    if (!Utils.isMonkeyTest) {
                        // Uses pageCount, not the list size, so both copies of a doubled topic
                        // report the original index, which is also valid in the copy.
                        int index = pageCount == 0 ? 0 : position % pageCount;
                        ShopMenuModel.ShopTopic topic = topics.get(index);
                        String url = topic.getBannerUrl();
                        if (null != imageClickListener) {
                            imageClickListener.onImageClick(url, index,topic.getTopicId());
                        }
                    }
                }
            });

            // Errors while reading the topic or building the URI are printed, and the page keeps
            // its placeholder image.
            try {
                ShopMenuModel.ShopTopic topic = topics.get(bgIndex);
                // Requests the image through Utils.convertURLNew with 345 by 80 dp converted to
                // pixels; an empty banner URL leaves the placeholder.
                if (!TextUtils.isEmpty(topic.getBannerUrl()) && pageView instanceof SimpleDraweeView) {
                    ((SimpleDraweeView) pageView).setImageURI(Uri.parse(Utils.convertURLNew(topic.getBannerUrl(), Utils.dip2px(getContext(), 345), Utils.dip2px(getContext(), 80))));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            container.addView(pageView, new RelativeLayout.LayoutParams(MATCH_PARENT_SIZE, MATCH_PARENT_SIZE));
            return pageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {

        }
    }

}
