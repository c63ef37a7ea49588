/*
 * Scrolls a vertical stack of item views upward one pixel at a time, pausing at each whole item
 * and moving the item that left the top to the bottom, so the ticker runs without end. setViewList
 * lays the items out at fixed-height offsets, start or resume post a self-repeating task on a
 * main-looper handler, and pause or stop clear that handler. The task and the handler share the
 * waiting flag: the task sets it when an item boundary is reached, and a delayed message clears it
 * after the interval.
 */
package com.alibaba.aliweex.adapter.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import com.alibaba.aliweex.ResourceIds;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("HandlerLeak")
public class Marquee extends FrameLayout{
    private List<View> viewList;
    private int itemHeight;
    private Handler handler;
    private Context context;
    private FrameLayout container;
    private ScrollView scrollView;
    /**
     * Current scroll position of the container in pixels; it only grows, because moved views are
     * placed further down instead of scrolling back.
     */
    private int scrollOffset;
    private boolean waiting;
    /**
     * Set true only in init, so delayTime is applied once per instance, on the first task run, not
     * on every start.
     */
    private boolean delayPending;
    private long delayTime;
    /**
     * Starts at 1 and grows each time passedCount reaches a multiple of the list size; the two
     * together give the next bottom slot.
     */
    private long loopCount;
    private long passedCount;
    private long intervalTime;
    private long durationTime;
    private static final int MSG_UNLOCK_SCROLL = 1;

    public Marquee(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.handler = new ScrollHandler(Looper.getMainLooper());
        this.context = context;
        init();
    }

    public Marquee(Context context) {
        this(context, null);
    }

    public View getContainer() {
        return container;
    }

    private void init() {
        delayTime = 0;
        // Defaults in milliseconds: intervalTime is the pause at each item and durationTime is the
        // time to scroll one item.
        intervalTime = 5000;
        durationTime = 500;
        loopCount = 1;
        passedCount = 0;
        delayPending = true;
        scrollOffset = 0;
        viewList = new ArrayList<>();
        LayoutInflater.from(context).inflate(ResourceIds.LayoutIds.huichang_marquee_layout, this, true);
        scrollView = (ScrollView) findViewById(ResourceIds.ViewIds.huichang_marquee_scroll_view);
        container = (FrameLayout) findViewById(ResourceIds.ViewIds.huichang_marquee_layout);
    }

    private void enqueueDelayed(Runnable runnable, long delay) {
        if (handler != null && delay >= 0) {
            handler.postDelayed(runnable, delay);
        }
    }

    private void enqueue(Runnable runnable) {
        if (handler != null) {
            handler.post(runnable);
        }
    }

    public void start() {
        if (handler != null) {
            // Drops any pending task and unlock message, so calling start twice never runs two
            // scroll loops.
            handler.removeCallbacksAndMessages(null);
            container.scrollTo(0, 0);
            scrollOffset = 0;
            waiting = false;
            enqueueDelayed(scrollTask, 20);
        }
    }

    public void resume() {
        if (handler != null) {
            handler.removeCallbacks(null);
            waiting = false;
            // Unlike start, keeps scrollOffset, so scrolling continues from where pause left it.
            if (itemHeight > 0) {
                enqueueDelayed(scrollTask, durationTime / itemHeight);
            }
        }
    }

    public void pause() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    private Runnable scrollTask = new Runnable() {
        @Override
        public void run() {
            // With no children or a zero item height the task returns without reposting, and
            // scrolling stays stopped until start or resume.
            if (container.getChildCount() > 0 && itemHeight != 0) {
                if (!delayPending) {
                    if (!waiting) {
                        scrollOffset++;
                        container.scrollTo(0, scrollOffset);
                        // True once the offset reaches a whole item, e.g. 100, 200 for an item
                        // height of 100.
                        if (container.getScrollY() % itemHeight == 0 && handler != null) {
                            waiting = true;
                            handler.sendEmptyMessageDelayed(MSG_UNLOCK_SCROLL, intervalTime);

                            View view = container.getChildAt(0);
                            container.removeViewAt(0);
                            passedCount++;

                            //each time a whole list of views has passed, add 1 to loop count.
                            if (passedCount % viewList.size() == 0) {
                                loopCount++;
                            }

                            LayoutParams lp = new LayoutParams(view.getMeasuredWidth(), view.getMeasuredHeight());
                            // With 3 views of height 100 at margins 0, 100 and 200, the first view
                            // moved gets 100*(1-1+3)=300 and the second 400; at the third,
                            // loopCount becomes 2 and it gets 100*(0-1+6)=500.
                            int margin = (int) (itemHeight * (passedCount % viewList.size() - 1 + loopCount * viewList.size()));
                            lp.setMargins(0, margin, 0, 0);
                            view.setLayoutParams(lp);
                            container.addView(view);
                        }
                        // Integer per-pixel delay: 500 ms over 100 px gives 5 ms; an item taller
                        // than durationTime gives 0.
                        enqueueDelayed(this, durationTime /itemHeight);
                    } else {
                        // While waiting, the task reposts itself with no delay and checks again
                        // until the unlock message clears the flag.
                        enqueue(this);
                    }
                } else {
                    delayPending = false;
                    enqueueDelayed(this, delayTime);
                }
            }
        }
    };

    public void stop() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    public void setIntervalTime(long time) {
        intervalTime = time;
    }

    public void setDelayTime(long time) {
        delayTime = time;
    }

    public void setDurationTime(long time) {
        durationTime = time;
    }

    public void setViewList(List<View> viewList, LayoutParams layoutParams) {
        // Stops the running task first so it never sees the list half rebuilt.
        handler.removeCallbacksAndMessages(null);
        passedCount = 0;
        loopCount = 1;
        container.removeAllViews();
        this.viewList.clear();
        this.viewList.addAll(viewList);

        LayoutParams scrollViewLp = new LayoutParams(layoutParams.width, layoutParams.height);
        scrollViewLp.setMargins(0, 0, 0, 0);
        scrollView.setLayoutParams(scrollViewLp);

        // Every item is treated as this tall, whatever its measured height; it sets both the
        // scroll step size and the spacing.
        this.itemHeight = layoutParams.height;

        // Unspecified specs let each view report its natural size, used for the height of its
        // layout params.
        int mWidthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int mHeightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        for (int i = 0, len = this.viewList.size(); i < len; i++) {
            View view = this.viewList.get(i);
            view.measure(mWidthMeasureSpec, mHeightMeasureSpec);
            LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, view.getMeasuredHeight());
            lp.setMargins(0, itemHeight * this.viewList.indexOf(view), 0, 0);
            view.setLayoutParams(lp);

            view.forceLayout();
            view.requestLayout();
            container.addView(view, lp);
        }
    }

    public class ScrollHandler extends Handler {
        public ScrollHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_UNLOCK_SCROLL:
                    // Runs on the main looper like scrollTask, so the flag is only read and
                    // written on one thread.
                    waiting = false;
                    break;
            }
        }
    }
}
