/*
 * Shows the food-lab entries as a looping, auto-advancing ViewPager carousel with a title and a
 * page-index indicator. setData builds one item view per entry and, when there are two or more,
 * adds a copy of the last entry in front and of the first at the end. The page-change listener
 * jumps from those copies back to the matching real page without animation once scrolling stops. A
 * handler reposts SubjectRunnable every 4000 ms, page animations are forced to 600 ms by a
 * replaced scroller, and touches pause autoplay until release.
 */
package com.baidu.lbs.waimai.widget;

import android.content.Context;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.LinearLayout;
import android.widget.Scroller;
import android.widget.TextView;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.adapter.EightEntryViewPagerAdapter;
import com.baidu.lbs.waimai.model.HomeModel;

import app.network.MessageListener;
import app.network.WeakHandler;

import java.lang.reflect.Field;
import java.util.ArrayList;

import me.ele.star.waimaihostutils.stat.StatReporter2;
import me.ele.star.waimaihostutils.utils.Utils;

public class HomeFoodLabView extends LinearLayout implements MessageListener {
    public final static String FOOD_LAB_SUBJECT_TYPE = "subject";

    public final static String FOOD_LAB_PINZHI_TYPE = "pinzhi";
    public ViewPager mViewPager;
    public HomeViewPagerIndexLayout mIndexLinearLayout;
    public TextView mTitle;
    public Context mContext;
    public int currentIndex = 0;
    public SubjectRunnable subjectRunnable;
    /**
     * Delay in milliseconds between automatic page advances, used with postDelayed.
     */
    public static final long AUTO_SLIDE_INTERVAL_TIME = 4000;
    /**
     * Duration in milliseconds of every page scroll animation, applied through PageChangeScroller.
     */
    public static final int AUTO_SLIDE_TIME = 600;
    public boolean isAutoPlayer = true;
    public WeakHandler.SafeHandler subjectHandler;
    private ViewPager.OnPageChangeListener mFoodLabPageChangeListener;

    public HomeFoodLabView(Context context) {
        super(context);
        mContext = context;
        initViews();
    }

    public HomeFoodLabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initViews();
    }

    private void initViews() {
        inflate(mContext, R.layout.home_subject_view, this);
        mTitle = (TextView) findViewById(R.id.home_header_title);
        mTitle.setIncludeFontPadding(false);
        mViewPager = (ViewPager) findViewById(R.id.subject_view_pager);
        mIndexLinearLayout = (HomeViewPagerIndexLayout) findViewById(R.id.subject_view_index);
        // Must run after mViewPager is found, because the replacement scroller is written into
        // that instance.
        setPageChangeDuration(AUTO_SLIDE_TIME);
    }

    /**
     * 设置动画播放的时间
     *
     * @param period
     */
    private void setPageChangeDuration(int period) {
        // Replaces ViewPager's private scroller through reflection; if the lookup or assignment
        // throws, the stack trace is printed and the default scroll timing stays in place.
        try {
            Field viewpager = ViewPager.class.getDeclaredField("mScroller");
            viewpager.setAccessible(true);
            PageChangeScroller scroller = new PageChangeScroller(getContext(), period);
            viewpager.set(mViewPager, scroller);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setData(HomeModel.FoodLab foodLab) {
        ArrayList<HomeModel.FoodLabItemEntry> foodLabItemEntries = foodLab.getData_list();
        // An empty or null list leaves the previous pages, title and indicator untouched.
        if (foodLabItemEntries == null || foodLabItemEntries.size() <= 0) {
            return;
        }
        //曝光
        StatReporter2.sendStatistic("homepg.specialtopic.header", "show");
        final int count = foodLabItemEntries.size();
        currentIndex = 0;
        mViewPager.setVisibility(View.VISIBLE);
        ArrayList<View> list = new ArrayList<View>();
        for (int i = 0; i < count; i++) {
            HomeModel.FoodLabItemEntry data = foodLabItemEntries.get(i);
            HomeHeaderSubjectItemView itemView = new HomeHeaderSubjectItemView(mContext);
            itemView.setData(data, i);
            list.add(itemView);
            String type = data.getType();
            // Pinzhi entries report one shared exposure key, and every other entry reports a key
            // carrying its subject id; a missing id becomes empty so the format never inserts
            // "null".
            if (!TextUtils.isEmpty(type) && FOOD_LAB_PINZHI_TYPE.equals(type)) {
                StatReporter2.sendStatistic("homepg.specialtopic.header.pinzhi", "show");
            } else {
                String id = data.getSubject_id();
                if (TextUtils.isEmpty(id)) {
                    id = "";
                }
                StatReporter2.sendStatistic(String.format("homepg.specialtopic.header.subject.%s", id), "show");
            }
        }
        // For entries A, B, C the pages become [C, A, B, C, A] with currentIndex 1, so a swipe
        // from either real end lands on a copy before the wrap-around jump.
        if (count > 1) {
            HomeModel.FoodLabItemEntry data = foodLabItemEntries.get(0);
            HomeHeaderSubjectItemView itemView = new HomeHeaderSubjectItemView(mContext);
            // The two copies are marked not to autoplay on the item view itself, unlike the real
            // pages.
            itemView.setAutoPlay(false);
            itemView.setData(data, 0);
            list.add(itemView);
            HomeModel.FoodLabItemEntry data1 = foodLabItemEntries.get(foodLabItemEntries.size() - 1);
            HomeHeaderSubjectItemView itemView1 = new HomeHeaderSubjectItemView(mContext);
            itemView1.setAutoPlay(false);
            itemView1.setData(data1, foodLabItemEntries.size() - 1);
            list.add(0, itemView1);
            currentIndex = 1;
        } else {
            currentIndex = 0;
        }
        // Drops the listener from a previous setData so that its closure, which holds the old
        // entry count, stops reacting to the new adapter.
        if (mFoodLabPageChangeListener != null) {
            mViewPager.removeOnPageChangeListener(mFoodLabPageChangeListener);
            mFoodLabPageChangeListener = null;
        }
        // Keeps every page, copies included, alive off screen.
        mViewPager.setOffscreenPageLimit(list.size() > 0 ? list.size() : 1);
        mViewPager.setAdapter(new EightEntryViewPagerAdapter(list));
        mViewPager.setCurrentItem(currentIndex);
        mViewPager.setPageMargin(Utils.dip2px(mContext, 15.0F));
        if (mIndexLinearLayout != null && count > 1) {
            mIndexLinearLayout.setVisibility(View.VISIBLE);
            mIndexLinearLayout.emptyView();
            mIndexLinearLayout.setLooperToStart(true);
            if (list.size() == 1) {
                mIndexLinearLayout.addView();
            } else {
                // One indicator dot per real entry; the copies get no dot.
                for (int i = 0; i < count; i++) {
                    mIndexLinearLayout.addView();
                }
            }
            mIndexLinearLayout.setSelectStatusWithoutAnim(0);
            // Each call to setData replaces the previous listener here.
            mFoodLabPageChangeListener = new ViewPager.OnPageChangeListener() {
                public boolean firstShow = false;
                public boolean lastShow = false;

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    // Page p between the copies maps to dot (p - 1) % count; in [C, A, B, C, A],
                    // page 2 (B) selects dot 1.
                    if (1 < mViewPager.getAdapter().getCount()) {
                        if ((position > 0) && (mViewPager.getAdapter().getCount() - 1 > position)) {
                            // After the idle jump from the trailing copy to page 1 the dot is
                            // already correct, so this selection is skipped once and firstShow is
                            // cleared.
                            if ((1 == position) && firstShow) {
                                firstShow = false;
                                return;
                            }
                            if ((mViewPager.getAdapter().getCount() - 2 == position) && lastShow) {
                                lastShow = false;
                                return;
                            }
                            mIndexLinearLayout.setSelectStatus((position - 1) % count);
                        } else if (position == 0) {
                            int index = count - 1;
                            if (index >= 0) {
                                mIndexLinearLayout.setSelectStatus(index);
                                lastShow = true;
                            }
                        } else if (mViewPager.getAdapter().getCount() - 1 == position) {
                            mIndexLinearLayout.setSelectStatus(0);
                            firstShow = true;
                        }
                        // Reposting here keeps autoplay going, because SubjectRunnable does not
                        // reschedule itself.
                        startAutoPlayer();
                    }
                    currentIndex = position;
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                    // Once scrolling stops on a copy, jumps without animation to the real page
                    // holding the same entry: page 4 goes to 1, and page 0 goes to 3 in the
                    // five-page example.
                    if ((state == ViewPager.SCROLL_STATE_IDLE) && (1 < mViewPager.getAdapter().getCount())) {
                        if (mViewPager.getAdapter().getCount() - 1 == currentIndex) {
                            mViewPager.setCurrentItem(1, false);
                        } else if (currentIndex == 0) {
                            mViewPager.setCurrentItem(mViewPager.getAdapter().getCount() - 2, false);
                        }
                    }
                }
            };
            mViewPager.addOnPageChangeListener(mFoodLabPageChangeListener);
        } else if (mIndexLinearLayout != null && View.INVISIBLE != mIndexLinearLayout.getVisibility()) {
            mIndexLinearLayout.setVisibility(View.INVISIBLE);
        }
        if (!Utils.isEmpty(foodLab.getTitle())) {
            mTitle.setVisibility(View.VISIBLE);
            mTitle.setText(foodLab.getTitle());
        } else {
            mTitle.setVisibility(View.GONE);
        }
        // Schedules the first advance; when autoplay is off this does nothing.
        startAutoPlayer();
    }

    /**
     * 设置是否自动播放
     *
     * @param isAutoPlayer
     */
    public void setAutoPlayer(boolean isAutoPlayer) {
        this.isAutoPlayer = isAutoPlayer;
    }

    /**
     * Removing before posting keeps at most one pending advance, so each call restarts the full
     * 4000 ms wait.
     */
    public void startAutoPlayer() {
        if (isAutoPlayer) {
            if (subjectHandler == null) {
                // The handler is created lazily with this view as its listener and is then reused.
                subjectHandler = new WeakHandler(this).getHandler();
            }
            if (subjectRunnable == null) {
                subjectRunnable = new SubjectRunnable();
            }
            subjectHandler.removeCallbacks(subjectRunnable);
            subjectHandler.postDelayed(subjectRunnable, AUTO_SLIDE_INTERVAL_TIME);
        }
    }

    public void closeAutoPlayer() {
        if (isAutoPlayer) {
            if (subjectHandler != null && subjectRunnable != null) {
                subjectHandler.removeCallbacks(subjectRunnable);
            }
            // Clearing the runnable makes the next startAutoPlayer create a fresh one.
            subjectRunnable = null;
        }
    }

    /**
     * 定时自动切换到下一页
     */
    public class SubjectRunnable implements Runnable {
        @Override
        public void run() {
            if (mViewPager != null && mViewPager.getAdapter() != null && mViewPager.getAdapter().getCount() > 1) {
                // Moves to the next page with the animated scroll; the modulo wraps the last index
                // to 0.
                mViewPager.setCurrentItem((mViewPager.getCurrentItem() + 1) % mViewPager.getAdapter().getCount());
            }
        }
    }

    /**
     * Makes every page scroll take mDuration, whether started by a swipe settling or by
     * setCurrentItem.
     */
    public class PageChangeScroller extends Scroller {

        public int mDuration = AUTO_SLIDE_TIME;

        public PageChangeScroller(Context context) {
            super(context);
        }

        public PageChangeScroller(Context context, int duration) {
            super(context);
            mDuration = duration;
        }

        public PageChangeScroller(Context context, int duration, Interpolator interpolator) {
            super(context, interpolator);
            mDuration = duration;
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            // The duration ViewPager computes is discarded in favour of mDuration.
            super.startScroll(startX, startY, dx, dy, mDuration);
        }
    }

    @Override
    public boolean isValid() {
        return true;
    }

    @Override
    public void handleMessage(Message msg) {

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean result = super.dispatchTouchEvent(ev);
        // Autoplay is only paused or resumed when the touch was handled by this view or a child; a
        // press stops the pending advance, and a release or cancel schedules a new one 4000 ms
        // later.
        if (result) {
            switch (ev.getAction()) {
                case android.view.MotionEvent.ACTION_DOWN:
                    closeAutoPlayer();
                    break;
                case android.view.MotionEvent.ACTION_UP:
                case android.view.MotionEvent.ACTION_CANCEL:
                    startAutoPlayer();
                    break;
            }
            return result;
        }
        return result;
    }
}
