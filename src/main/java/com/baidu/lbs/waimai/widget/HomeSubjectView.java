/*
 * Shows a home-page header with a title and a horizontally paged, auto-advancing carousel of up to
 * two subject cards, each opening its target URL on tap. setData builds the card views, pads two
 * real cards with a copy at each end for looping, wires the pager, the dot indicator and the click
 * and show statistics, then starts auto-play. Auto-play posts a one-shot task every 3 seconds, and
 * each page selection reposts it, so the chain keeps running. Touches pause auto-play and resume
 * it on release. Page animations are forced to a fixed duration by swapping the pager's internal
 * scroller.
 */
package com.baidu.lbs.waimai.widget;

import android.content.Context;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Scroller;
import android.widget.TextView;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.adapter.EightEntryViewPagerAdapter;
import com.baidu.lbs.waimai.model.HomeModel;
import com.baidu.lbs.waimai.waimaihostutils.stat.DATraceManager;
import com.baidu.lbs.waimai.waimaihostutils.stat.StatUtils;
import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;
import com.rallavik.router.web.WebRouteHandler;

import gpt.ExceptionReporter;
import gpt.WeakHandlerCallback;
import gpt.WeakHandlerWrapper;

import java.lang.reflect.Field;
import java.util.ArrayList;

/**
 * 首页专题的布局
 */
public class HomeSubjectView extends LinearLayout implements WeakHandlerCallback {

    private TextView titleView;

    private TextView subTitleView;

    private ViewPager viewPager;

    private HomeViewPagerIndexLayout indexLayout;

    /**
     * Adapter position of the page last selected. With two subjects it starts at 1, the first real
     * card. The idle-scroll handler reads it to see whether the pager rests on an end copy.
     */
    private int currentPosition = 0;

    /**
     * Gates both startAutoPlayer and closeAutoPlayer. When false, closeAutoPlayer also leaves an
     * already posted task in place.
     */
    private boolean autoPlayEnabled = true;

    private Context context;

    /**
     * Created lazily on the first startAutoPlayer and reused afterwards, so each restart cancels
     * the same pending task before posting again.
     */
    private WeakHandlerWrapper.WeakHandler autoPlayHandler;

    private AutoPlayRunnable autoPlayTask;


    public HomeSubjectView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public HomeSubjectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    private void initView() {
        inflate(context, R.layout.home_subject_view, this);
        titleView = (TextView) findViewById(R.id.home_header_title);
        subTitleView = (TextView) findViewById(R.id.home_header_sub_title);
        viewPager = (ViewPager) findViewById(R.id.subject_view_pager);
        indexLayout = (HomeViewPagerIndexLayout) findViewById(R.id.subject_view_index);
        // The 600 ms page-change duration is applied once here, before any adapter is set.
        setPageChangeDuration(600);
    }

    /**
     * Reflection swaps ViewPager's private scroller for one that ignores the requested duration.
     * If the field is missing or inaccessible, the exception is reported and the default scroller
     * stays.
     */
    private void setPageChangeDuration(int duraction) {
        try {
            Field f = ViewPager.class.getDeclaredField("mScroller"); //NoSuchFieldException  
            f.setAccessible(true);
            FixedDurationScroller fixedDurationScroller = new FixedDurationScroller(getContext(), duraction);
            f.set(viewPager, fixedDurationScroller);
        } catch (Exception e) {
            ExceptionReporter.report(e);
        }
    }

    /**
     * Returns true only when the entry has a non-empty main title. A null entry, a null list or an
     * empty list returns false before any view is touched.
     */
    public boolean setData(final HomeModel.SubjectEntry entry) {
        boolean isShow = false;
        if (entry == null) {
            return isShow;
        }

        final ArrayList<HomeModel.Subject> datas = entry.getSubject();
        if (datas == null) {
            return isShow;
        }
        // At most two subjects are shown; any extras are ignored.
        final int datasCount = Math.min(datas.size(), 2);
        if (datasCount <= 0) {
            return isShow;
        }

        // Reset first so a rebuilt pager never starts from a position left over from earlier data.
        currentPosition = 0;
        viewPager.setVisibility(View.VISIBLE);

        ArrayList<View> listViews = new ArrayList<View>();
        for (int i = 0; i < datasCount; i++) {
            final String index = String.valueOf(i + 1);
            final HomeModel.Subject subject = datas.get(i);
            HomeHeaderSubjectView subjectView = new HomeHeaderSubjectView(context);
            subjectView.setData(subject, index);
            subjectView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Trace code is the page code plus "-38-", the 1-based index and "01"; index
                    // "2" gives "-38-201".
                    DATraceManager.getTraceManager().putTraceItem(DATraceManager.PageCodeAndLevel.HOME_PAGE.mLevel,
                            DATraceManager.PageCodeAndLevel.HOME_PAGE.mCode + "-38-" + index + "01", "", "");
                    StatUtils.sendTraceStatistic(String.format("homepg.specialtopic.header%s", index), "click");
                    WebRouteHandler.openUrl(subject.getTarget_url(), context);
                }
            });
            listViews.add(subjectView);
            // The show statistic is sent once per real subject. The copies added below do not send
            // it.
            StatUtils.sendStatistic(String.format("homepg.specialtopic.header%s", index), "show");
        }

        // 循环滚动：末尾追加第一项的副本，开头插入最后一项的副本
        if (datasCount > 1) {
            final HomeModel.Subject firstSubject = datas.get(0);
            HomeHeaderSubjectView subjectView = new HomeHeaderSubjectView(context);
            subjectView.setAutoPlay(false);
            subjectView.setData(firstSubject, "1");
            subjectView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Literal 101 yields "-38-101", the same code the real first card produces.
                    DATraceManager.getTraceManager().putTraceItem(DATraceManager.PageCodeAndLevel.HOME_PAGE.mLevel,
                            DATraceManager.PageCodeAndLevel.HOME_PAGE.mCode + "-38-" + 101, "", "");
                    StatUtils.sendTraceStatistic(String.format("homepg.specialtopic.header%s", "1"), "click");
                    WebRouteHandler.openUrl(firstSubject.getTarget_url(), context);
                }
            });
            listViews.add(subjectView);

            final HomeModel.Subject lastSubject = datas.get(datasCount - 1);
            final String lastIndex = String.valueOf(datasCount);
            subjectView = new HomeHeaderSubjectView(context);
            subjectView.setAutoPlay(false);
            subjectView.setData(lastSubject, lastIndex);
            subjectView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DATraceManager.getTraceManager().putTraceItem(DATraceManager.PageCodeAndLevel.HOME_PAGE.mLevel,
                            DATraceManager.PageCodeAndLevel.HOME_PAGE.mCode + "-38-" + lastIndex + "01", "", "");
                    StatUtils.sendTraceStatistic(String.format("homepg.specialtopic.header%s", lastIndex), "click");
                    WebRouteHandler.openUrl(lastSubject.getTarget_url(), context);
                }
            });
            listViews.add(0, subjectView);
            // Start on the real first card, adapter position 1, not on the leading copy.
            currentPosition = 1;
        } else {
            currentPosition = 0;
        }

        // With two subjects this is 4/2+1 = 3, which keeps every page attached so the end copies
        // are already laid out when the pager jumps over them.
        viewPager.setOffscreenPageLimit(datasCount < 2 ? 0 : listViews.size()/2 + 1);
        viewPager.setAdapter(new EightEntryViewPagerAdapter(listViews));
        viewPager.setCurrentItem(currentPosition);
        int dimen = Utils.dip2px(context, 15);
        viewPager.setPageMargin(dimen);

        // The indicator and the looping listener exist only when there are at least two subjects;
        // otherwise the indicator is hidden.
        if (!(indexLayout == null || datasCount <= 1)) {
            indexLayout.setVisibility(View.VISIBLE);
            indexLayout.emptyView();
            if (listViews.size() == 1) {
                indexLayout.addView();
            } else {
                // One dot per real subject; copies get no dot.
                for (int i = 0; i < datasCount; i++) {
                    indexLayout.addView();
                }
            }
            // currentPosition is 1 here, so dot 0 is selected without animation.
            indexLayout.setSelectStatusWithoutAnim(currentPosition - 1);

            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                private boolean wrappedToStart = false;
                private boolean wrappedToEnd = false;

                public void onPageScrollStateChanged(int arg0) {
                    // Once scrolling stops on an end copy, the pager jumps without animation to
                    // the matching real card. Landing on the last position goes to position 1, and
                    // landing on position 0 goes to count-2, which is the last real card.
                    if (arg0 == ViewPager.SCROLL_STATE_IDLE) {
                        if (1 < viewPager.getAdapter().getCount()) {
                            if ((viewPager.getAdapter().getCount() - 1) == currentPosition) {
                                // 最后一页时，到第二页
                                viewPager.setCurrentItem(1, false);
                            } else if (currentPosition == 0) {
                                // 第一页时，到倒数第二页
                                viewPager.setCurrentItem(viewPager.getAdapter().getCount() - 2, false);
                            }
                        }
                    }
                }

                public void onPageScrolled(int arg0, float arg1, int arg2) {
                }

                // Maps adapter positions to dots: interior position p selects dot
                // (p-1)%datasCount, position 0 selects the last dot, and the last position selects
                // dot 0. Every selection that is not skipped reposts the auto-play task, which
                // keeps auto-play looping.
                public void onPageSelected(int pos) {
                    if (1 < viewPager.getAdapter().getCount()) {
                        if (pos > 0 && viewPager.getAdapter().getCount() - 1 > pos) {
                            // The silent jump from an end copy fires a second selection for the
                            // matching real card. The flag set when the copy was reached swallows
                            // it, so the dot already chosen is not set again and auto-play is not
                            // reposted twice.
                            if (1 == pos && wrappedToStart) {
                                wrappedToStart = false;
                                return;
                            } else if ((viewPager.getAdapter().getCount() - 2) == pos && wrappedToEnd) {
                                wrappedToEnd = false;
                                return;
                            } else {
                                indexLayout.setSelectStatus((pos - 1)%datasCount);
                            }
                        } else if (pos == 0) {
                            indexLayout.setSelectStatus(datasCount - 1);
                            // Pos 0 is the copy of the last subject. The flag marks that the idle
                            // handler will next jump to count-2.
                            wrappedToEnd = true;
                        } else if ((viewPager.getAdapter().getCount() - 1) == pos) {
                            indexLayout.setSelectStatus(0);
                            wrappedToStart = true;
                        }
                        startAutoPlayer();
                    }
                    currentPosition = pos;
                }


            });
        } else if (indexLayout != null && View.GONE != indexLayout.getVisibility()) {
            indexLayout.setVisibility(View.GONE);
        }
        // The subtitle is always hidden. Auto-play starts only when a title makes the view
        // visible.
        if (!TextUtils.isEmpty(entry.getMain_title())) {
            isShow = true;
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(entry.getMain_title());
            subTitleView.setVisibility(View.GONE);
            startAutoPlayer();
        } else {
            titleView.setVisibility(View.GONE);
            subTitleView.setVisibility(View.GONE);
        }

        return isShow;
    }

    public void setAutoPlayer(boolean is){
        this.autoPlayEnabled = is;
    }

    /**
     * Removing before posting keeps at most one pending task, so repeated calls only push the next
     * advance 3000 ms later.
     */
    public void startAutoPlayer() {
        if (this.autoPlayEnabled){
            if (autoPlayHandler == null){
                autoPlayHandler = new WeakHandlerWrapper(this).getHandler();
            }
            if (autoPlayTask == null){
                autoPlayTask = new AutoPlayRunnable();
            }
            autoPlayHandler.removeCallbacks(autoPlayTask);
            autoPlayHandler.postDelayed(autoPlayTask, 3000);
        }
    }

    /**
     * Dropping the task reference makes the next startAutoPlayer create a fresh runnable.
     */
    public void closeAutoPlayer() {
        if (this.autoPlayEnabled){
            if (autoPlayHandler != null && autoPlayTask != null){
                autoPlayHandler.removeCallbacks(autoPlayTask);
            }
            autoPlayTask = null;
        }
    }

    @Override
    public boolean isValid() {
        return true;
    }

    /**
     * Auto-play uses posted Runnables rather than Messages, so nothing arrives here.
     */
    @Override
    public void handleMessage(Message msg) {
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Auto-play is paused or resumed only when the children or this view handled the event. A
        // touch-down pauses it, and an up or cancel restarts the 3-second countdown.
        boolean parentDispatchEvent = super.dispatchTouchEvent(ev);
        if (parentDispatchEvent){
            switch (ev.getAction()){
                case MotionEvent.ACTION_DOWN:
                    closeAutoPlayer();
                    break;
                case MotionEvent.ACTION_UP:
                    startAutoPlayer();
                    break;
                case MotionEvent.ACTION_CANCEL:
                    startAutoPlayer();
                    break;
            }
        }

        return parentDispatchEvent;
    }

    /**
     * Every scroll the pager starts uses the duration fixed at construction, whatever duration the
     * pager asks for.
     */
    private class FixedDurationScroller extends Scroller {
        private int duration = 600;

        public FixedDurationScroller(Context context, int duration) {
            super(context);
            this.duration = duration;
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            super.startScroll(startX, startY, dx, dy, this.duration);
        }

    }

    /**
     * Advances one page per run. It does not repost itself; the next run is scheduled only when
     * onPageSelected calls startAutoPlayer.
     */
    private class AutoPlayRunnable implements Runnable{
        @Override
        public void run() {
            if (viewPager != null && viewPager.getAdapter() != null && viewPager.getAdapter().getCount() > 1){
                // The modulo wraps the last position to 0; with four pages, (3+1)%4 = 0.
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % viewPager.getAdapter().getCount());
            }
        }
    }
}
