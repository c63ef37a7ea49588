/*
 * Shows shop topics as a swipeable image carousel with indicator dots over its bottom edge,
 * optionally moving one page every five seconds. setData copies the topics, doubles a list of two
 * or three, and creates one image view per entry. setViews installs a BannerAdapter whose page
 * count is effectively endless for more than one topic. Each pager position maps to a view by
 * modulo of the view count and to a topic by modulo of the topic count. Auto-play is a delayed
 * handler message guarded by the scheduled flag, started and stopped by touches, window attachment
 * and the host's onResume and onPause.
 */
package com.baidu.lbs.waimai.shopmenu;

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

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.model.ShopMenuModel;
import app.network.MessageListener;
import app.network.WeakHandler;
import com.baidu.lbs.waimai.waimaihostutils.stat.StatUtils;
import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;
import com.baidu.lbs.waimai.widget.IndicatorBar;
import com.baidu.lbs.waimai.widget.ShopMenuDiskViewPager;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.view.SimpleDraweeView;

import gpt.ExceptionLogger;

import java.util.ArrayList;
import java.util.List;

public class ShopMenuBanner extends RelativeLayout implements MessageListener {
    /**
     * Delivers the delayed WHAT_AUTO_PLAY messages back to handleMessage, since this view is the
     * MessageListener handed to it.
     */
    private WeakHandler.SafeHandler handler = new WeakHandler(this).getHandler();
    private static final int WHAT_AUTO_PLAY = 1000;
    private ImageClickListener imageClickListener;

    private ShopMenuDiskViewPager viewPager;
    private IndicatorBar indicatorBar;
    /**
     * Number of topics as supplied, before any doubling; it drives the page count, the indicator
     * dots and the modulo that maps a pager position to a topic.
     */
    private int itemCount = 0;
    /**
     * Starting pager position, set by restartBanner to a multiple of the view count so the first
     * page shows topic 0 with room to swipe backwards.
     */
    private int basePosition = 0;
    /**
     * One image view per entry of banners, so its size is 4 or 6 when two or three topics were
     * doubled.
     */
    private List<View> views;
    private List<ShopMenuModel.ShopTopic> banners;
    /**
     * True while a WHAT_AUTO_PLAY message is queued; it keeps startAutoPlay from queuing a second
     * one and lets handleMessage ignore a message that arrives after stopAutoPlay.
     */
    private boolean scheduled = false;
    private boolean selectionHandled = true;
    /**
     * Set by each setData call; startAutoPlay does nothing while it is false.
     */
    private boolean autoPlay = false;

    public ShopMenuBanner(Context context) {
        this(context, null);
    }

    public ShopMenuBanner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShopMenuBanner(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initLayout(context);
    }

    private void initLayout(Context context) {
        //处理slop
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // viewPager
        viewPager = new ShopMenuDiskViewPager(context);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        // The pager is added first so the indicator, added after it, is drawn on top of the
        // images.
        addView(viewPager, layoutParams);

        // indicatorBar
        layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(ALIGN_PARENT_BOTTOM);
        indicatorBar = new IndicatorBar(context);
        indicatorBar.setIndicatorRes(R.drawable.shopmenu_banner_point);
        addView(indicatorBar, layoutParams);
    }

    public void setData(List<ShopMenuModel.ShopTopic> banners, boolean autoPlay) {
        this.autoPlay = autoPlay;
        // This clears the previous copy. The caller's list is copied, so passing the same
        // instance again keeps its topics and does not double them twice.
        if (this.banners != null) {
            this.banners.clear();
        }
        this.banners = banners != null ? new ArrayList<ShopMenuModel.ShopTopic>(banners) : null;
        // Reset before counting so a null or empty list leaves zero topics, giving an adapter with
        // no pages and no dots.
        itemCount = 0;
        if (Utils.hasContent(this.banners)) {
            itemCount = this.banners.size();
            //2、3张图片时，扩展itemnum
            if ((this.banners.size() == 2 || this.banners.size() == 3))
                this.banners.addAll(banners);
            // For two or three topics the list was doubled just above, so this creates 4 or 6
            // views while itemCount stays 2 or 3; with only two views, the pages on both sides of
            // the current one would need the same View object. Example: 3 topics give 6 views, and
            // pager position 6004 shows views[4], which holds topic 1, while 6004 % 3 also selects
            // dot 1.
            setItemNum(this.banners.size());
        } else {
            setItemNum(0);
        }

    }

    public void setImageClickListener(ImageClickListener listener) {
        this.imageClickListener = listener;
    }

    public void updateData() {
        // Refreshes the pages of the current adapter without rebuilding views; it does nothing
        // before setData has installed an adapter.
        BannerAdapter adapter = (BannerAdapter) viewPager.getAdapter();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public boolean hasData() {
        return Utils.hasContent(banners);
    }

    /**
     * banners is the copy made by setData, so the caller's list is left as it was.
     */
    public void destroy() {
        stopAutoPlay();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        // With itemCount at zero, later start requests from attach, resume or touch queue nothing.
        itemCount = 0;
        if (banners != null) {
            banners.clear();
        }
    }

    /**
     * 重新播放
     */
    private void restartBanner() {
        if (itemCount > 1) {
            // A multiple of views.size(), and so of itemCount, lands on view 0 and topic 0; for 3
            // topics, 6 views give 6000, which also leaves thousands of pages to swipe back
            // through before position 0.
            basePosition = views.size() * 1000;
            selectionHandled = false;
            viewPager.setCurrentItem(basePosition);
            startAutoPlay();
        } else {
            // With zero or one topic the pager does not scroll, so only the indicator is reset.
            updateIndicator(0);
        }
    }

    /**
     * 设置轮播个数
     *
     * @param num
     */
    private void setItemNum(int num) {
        List<View> viewList = new ArrayList<View>();
        // A negative count yields an empty view list, the same as zero.
        if (num < 0) {
            setViews(viewList);
        } else {
            for (int i = 0; i < num; i++) {
                View view = createItemView();
                viewList.add(view);
            }
            setViews(viewList);
        }
    }

    /**
     * 设置轮播视图
     *
     * @param views
     */
    private void setViews(List<View> views) {
        // The pending message is cancelled first so an auto-play step cannot run while the views
        // and adapter are being replaced.
        stopAutoPlay();
        this.views = views;
        // The new adapter reads views and itemCount, so both must already be current at this
        // point.
        viewPager.setAdapter(new BannerAdapter());
        // The page listener and indicator are set up only when there is more than one topic. With
        // zero or one topic, the indicator is emptied.
        if (itemCount > 1) {
            viewPager.setOnPageChangeListener(new PageChangeListener());
            setupIndicator();
            restartBanner();
        } else {
            indicatorBar.setData(0);
        }
        // Selects dot 0 in every case; for more than one topic this repeats the selection made in
        // setupIndicator.
        updateIndicator(0);
    }

    private final class BannerAdapter extends PagerAdapter {

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page object is the view itself, as returned by instantiateItem.
            return view == object;
        }

        @Override
        public int getCount() {
            // Zero or one topic gives that many pages, which do not scroll. Otherwise the count is
            // Integer.MAX_VALUE.
            return (itemCount <= 1) ? itemCount : Integer.MAX_VALUE;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // 显示的轮播
            final int pagerPosition = position % views.size();
            final int selectPosition = position;
            final View view = views.get(pagerPosition);

            // One view serves every position congruent modulo views.size(), and destroyItem never
            // detaches it, so it is taken out of the container before being added again, as a view
            // cannot have two parents.
            if (container.equals(view.getParent())) {
                container.removeView(view);
            }
            //设置点击事件监听器
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps are ignored while the monkey-test flag is set.
                    if (com.baidu.lbs.waimai.util.Utils.isMonkeyTest) {
                        return;
                    }
                    int pagerPosition;
                    // Guards the division against zero; mapping by itemCount rather than the view
                    // count always picks one of the original first entries of banners.
                    if (itemCount == 0) {
                        pagerPosition = 0;
                    } else {
                        pagerPosition = selectPosition % itemCount;
                    }
                    ShopMenuModel.ShopTopic bannerDTO = banners.get(pagerPosition);
                    String url = bannerDTO.getBannerUrl();

                    if (null != imageClickListener) {
                        imageClickListener.onImageClick(url, pagerPosition, bannerDTO.getTopicId());
                    }
                }
            });

            // A failure while reading the topic or parsing its address is logged, and the view is
            // still added without a new image.
            try {
                ShopMenuModel.ShopTopic bannerDTO = banners.get(pagerPosition);
                if (!TextUtils.isEmpty(bannerDTO.getBannerUrl())) {
                    String url = bannerDTO.getBannerUrl();
                    if (view instanceof SimpleDraweeView) {
                        ((SimpleDraweeView) view).setImageURI(Uri.parse(url));
                    }
                }
            } catch (Exception e) {
                ExceptionLogger.log(e);
            }
            container.addView(view, new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT));
            return view;
        }

        /**
         * Left empty: pages stay in the container, and instantiateItem detaches a view itself
         * before reusing it.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {

        }
    }

    /**
     * 点击事件监听器
     */
    public interface ImageClickListener {
        /**
         * 回调。
         *
         * @param imageUrl 轮播图原始地址
         * @param position 序号（从0开始）
         * @param topicId  内循环轮播topicID
         */
        void onImageClick(String imageUrl, int position, String topicId);
    }

    /**
     * 初始化轮播试图指示点
     */
    private void setupIndicator() {
        // One dot per original topic, so a doubled list still shows two or three dots.
        indicatorBar.setData(itemCount);
        indicatorBar.switchToPosition(0);
    }

    private int touchSlop;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only when pages can scroll does a touch pause auto-play: the down cancels the timer, and
        // the up or cancel starts a fresh five-second wait.
        if (itemCount > 1) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    stopAutoPlay();
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    startAutoPlay();
                    break;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean intercept = super.onInterceptTouchEvent(ev);
        switch (ev.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                float x = ev.getX();
                // Claims the gesture for this banner until the drag direction is known.
                getParent().requestDisallowInterceptTouchEvent(true);
                downX = ev.getRawX();
                downY = ev.getRawY();
                touchMode = TOUCH_NONE;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touchMode = TOUCH_NONE;
                // Returns intercept control to the parent when the gesture ends.
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
            case MotionEvent.ACTION_MOVE:
                if (touchMode != TOUCH_DRAG_X) {
                    if (touchMode == TOUCH_DRAG_Y) {
                        // Once a drag is judged vertical, the rest of the gesture is left to the
                        // parent.
                        return false;
                    }
                    if (touchMode == TOUCH_NONE) {
                        float distanceX = Math.abs(ev.getRawX() - downX);
                        float distanceY = Math.abs(ev.getRawY() - downY);
                        // The axis that moved farther decides, once it passes 5 px. Example: down
                        // at (100, 200) and a move to (104, 210) give dx 4 and dy 10, so the drag
                        // is vertical and the parent may intercept; a move to (108, 202) gives dx
                        // 8 and dy 2, so it is horizontal and the parent stays blocked. Equal
                        // distances decide nothing yet.
                        if (distanceX > distanceY && distanceX > 5) {
                            touchMode = TOUCH_DRAG_X;
                            getParent().requestDisallowInterceptTouchEvent(true);
                        } else if (distanceY > distanceX && distanceY > 5) {
                            touchMode = TOUCH_DRAG_Y;
                            getParent().requestDisallowInterceptTouchEvent(false);
                            return false;
                        }
                    }
                }
                break;
        }
        return intercept;
    }

    // 拖动的值
    private float downX = 0;
    /**
     * Raw screen coordinates, so the measured distance is not affected by the pager's own movement
     * during a drag.
     */
    private float downY = 0;
    // 拖动是水平还是垂直方向
    private int touchMode = TOUCH_NONE;
    /**
     * 未动
     */
    private static final int TOUCH_NONE = 0;
    /**
     * 沿着X（水平方向）
     */
    private static final int TOUCH_DRAG_X = 1;
    /**
     * 沿着Y(垂直方向)
     */
    private static final int TOUCH_DRAG_Y = 2;

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The timer starts when attached and is cancelled on detach, so no message stays queued
        // for a view that has left the window.
        startAutoPlay();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopAutoPlay();
    }

    /**
     * Repeated calls change nothing, since the scheduled flag makes starting and stopping
     * idempotent.
     */
    public void onResume() {
        startAutoPlay();
    }

    public void onPause() {
        stopAutoPlay();
    }

    /**
     * start auto play
     */
    private void startAutoPlay() {
        // Needs auto-play enabled, more than one topic and no message already queued; the first
        // page change comes 5000 ms later.
        if (!scheduled && itemCount > 1 && autoPlay) {
            scheduled = true;
            handler.sendEmptyMessageDelayed(WHAT_AUTO_PLAY, 5000);
        }
    }

    /**
     * stop auto play
     */
    private void stopAutoPlay() {
        // A message queued earlier is cancelled even if autoPlay has since been turned off.
        if (scheduled) {
            scheduled = false;
            handler.removeMessages(WHAT_AUTO_PLAY);
        }

    }

    private final class PageChangeListener extends ViewPager.SimpleOnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            super.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }

        @Override
        public void onPageSelected(int position) {
            int pagerPosition = 0;
            if (views.size() != 0) {
                // Maps the endless position back to a topic; for example, 6004 with 3 topics gives
                // 1, reported as statistic shopmenu.banner.no2 because the name is 1-based.
                pagerPosition = position % itemCount;
            }
            updateIndicator(pagerPosition);
            selectionHandled = true;
            StatUtils.sendStatistic(String.format("shopmenu.banner.no%s", pagerPosition + 1), "show");
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            super.onPageScrollStateChanged(state);
        }
    }

    /**
     * 更新指示点选中状态
     */
    private void updateIndicator(int pagerPosition) {
        indicatorBar.switchToPosition(pagerPosition);
    }

    private View createItemView() {
        // Each page is an image view whose picture is stretched with FIT_XY to fill the page,
        // ignoring its aspect ratio.
        SimpleDraweeView image = new SimpleDraweeView(getContext());
        GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(getResources())
                .setActualImageScaleType(ScalingUtils.ScaleType.FIT_XY).build();

        image.setHierarchy(hierarchy);
        return image;
    }

    @Override
    public boolean isValid() {
        // Returns true unconditionally; late messages are filtered by the scheduled flag in
        // handleMessage instead.
        return true;
    }

    @Override
    public void handleMessage(Message msg) {
        // A message that arrives after stopAutoPlay is ignored here; otherwise the pager moves one
        // page forward and the next step is queued, so the cycle repeats every 5000 ms until
        // stopped.
        if (scheduled) {
            selectionHandled = false;
            viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
            handler.sendEmptyMessageDelayed(WHAT_AUTO_PLAY, 5000);
        }
    }
}
