/*
 * Polls for a home-page marketing float on a Handler timer. startRealTimePolling clamps the
 * server's loop, show and wait times, which are in seconds. realStart then schedules a runnable
 * that first fires after the wait time, runs a HomeMarketingTask and reposts itself every loop
 * time. A response with a non-empty main title is posted on EventBus as MARKETING_FLOAT_SHOW,
 * carrying the show time in milliseconds. mThisLoopTotalTime and mLastPollingTime track the
 * pending delay, so pause can store what remains and resume can continue from it or restart.
 */
package com.baidu.lbs.waimai.manager;

import android.os.Handler;
import android.text.TextUtils;

import com.baidu.lbs.waimai.app.WaimaiApplicationLike;
import com.baidu.lbs.waimai.model.HomeMarketingModel;
import com.baidu.lbs.waimai.net.http.task.json.HomeMarketingTask;

import de.greenrobot.event.EventBus;

import app.network.HttpTask;

import me.ele.star.waimaihostutils.event.MessageEvent;
import me.ele.star.waimaihostutils.model.StartUpModel;
import me.ele.star.waimaihostutils.net.callback.HttpCallBack;
import me.ele.star.waimaihostutils.utils.NumberUtils;

/**
 * 主页营销悬浮窗管理类
 *
 */

public class HomeMarketingFloatManager {

    /**
     * Seconds; the loop interval is raised to at least 180 and the first wait to at least 120, and
     * the show time is capped at 10.
     */
    public static final long MINIMUN_LOOP_TIME = 180;
    public static final long MINIMUN_WAIT_TIME = 2 * 60;
    public static final long MAXIMUM_SHOW_TIME = 10;

    public HomeMarketingTask mMarketingTask;
    public Handler mPollingHandler;
    public long mLoopTime;
    public long mWaitTime;
    public long mShowTime;
    public long mThisLoopTotalTime;
    public long mToResumeTime;
    public long mLastPollingTime;
    public boolean mHasPollingStart;

    public static HomeMarketingFloatManager marketingFloatManager = new HomeMarketingFloatManager();

    public static HomeMarketingFloatManager getInstance() {
        return marketingFloatManager;
    }

    public HomeMarketingFloatManager() {
        // The no-argument Handler binds to the constructing thread's Looper, so every polling run
        // happens on that thread.
        mPollingHandler = new Handler();
        mHasPollingStart = false;
    }

    public void startRealTimePolling(StartUpModel.RealTime realTimeData) {
        // Polling starts only once and only when the loop time parses to a positive number.
        if (!mHasPollingStart && realTimeData != null && !TextUtils.isEmpty(realTimeData.getLoopTime()) && NumberUtils.parseLong(realTimeData.getLoopTime()) > 0) {
            long loopTime = NumberUtils.parseLong(realTimeData.getLoopTime());
            // Example: server values loop 60, show 30 and wait 30 become 180, 10 and 120 seconds.
            mLoopTime = loopTime < MINIMUN_LOOP_TIME ? MINIMUN_LOOP_TIME : loopTime;
            long showTime = NumberUtils.parseLong(realTimeData.getShowTime());
            mShowTime = showTime > MAXIMUM_SHOW_TIME ? MAXIMUM_SHOW_TIME : showTime;
            long waitTime = NumberUtils.parseLong(realTimeData.getWaitTime());
            mWaitTime = waitTime < MINIMUN_WAIT_TIME ? MINIMUN_WAIT_TIME : waitTime;
            realStart(false);
        }
    }

    private void realStart(boolean isResume) {
        // On a fresh start the first run waits mWaitTime (converted to ms); on resume it waits the
        // remaining time saved by pauseRealTimePolling.
        mThisLoopTotalTime = isResume ? mToResumeTime : mWaitTime * 1000;
        mLastPollingTime = System.currentTimeMillis();
        mHasPollingStart = true;
        mPollingHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mMarketingTask = new HomeMarketingTask(new HttpCallBack() {
                    @Override
                    public void onStart(HttpTask httpTask) {
                    }

                    @Override
                    public void onSuccess(HttpTask httpTask) {
                        HomeMarketingModel marketingModel = mMarketingTask.getModel();
                        // Models without a main title are dropped silently and no event is posted.
                        if (!TextUtils.isEmpty(marketingModel.getMain_title())) {
                            marketingModel.setShowTime(mShowTime * 1000);
                            EventBus.getDefault().post(new MessageEvent("", MessageEvent.Type.MARKETING_FLOAT_SHOW, marketingModel));
                        }
                    }

                    @Override
                    public void onException(HttpTask httpTask, EXCEPTION_TYPE type, Exception e) {
                    }
                }, WaimaiApplicationLike.getInstance().getApplicationContext());
                mMarketingTask.execute();

                // After the first run, later runs are spaced by the loop time, and the start time
                // is reset so pause can measure the elapsed part.
                mThisLoopTotalTime = mLoopTime * 1000;
                mPollingHandler.postDelayed(this, mThisLoopTotalTime);
                mLastPollingTime = System.currentTimeMillis();
            }
        }, mThisLoopTotalTime);
    }

    public void stopRealTimePolling() {
        // Passing null removes every pending callback on this handler, including the
        // self-reposting polling runnable.
        mPollingHandler.removeCallbacksAndMessages(null);
        mHasPollingStart = false;
    }

    public void pauseRealTimePolling() {
        stopRealTimePolling();
        // Example: a 180000 ms delay paused 60000 ms after scheduling leaves 120000 ms; if the run
        // was already overdue the value is zero or negative.
        mToResumeTime = mThisLoopTotalTime - (System.currentTimeMillis() - mLastPollingTime);
    }

    public void resumeRealTimePolling(boolean shouldTryRestart) {
        // A positive saved remainder resumes the interrupted delay; otherwise polling restarts
        // from the full wait time, but only if all three times were set to positive values.
        if (!shouldTryRestart && mToResumeTime > 0) {
            realStart(true);
        } else {
            if (mLoopTime > 0 && mWaitTime > 0 && mShowTime > 0) {
                realStart(false);
            }
        }
    }

}
