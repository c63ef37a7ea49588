/*
 * Gives the same tick contract as ScrollEngine for platforms below API 16. Each tick sends a
 * delayed message to a main-looper Handler, and handling that message runs the next tick. As in
 * ScrollEngine, two shared instances are chosen by symbol, and engineStop ends the chain by
 * clearing the flag and the callback.
 */
package com.baidu.lbs.waimai.waimaihostutils.homenavi;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import com.baidu.lbs.waimai.waimaihostutils.R;

public class ScrollEngineCompat implements IScrollEngine{

    /**
     * Milliseconds between ticks, about 62 per second (1000 / 16 = 62.5).
     */
    private static final int ENGINE_SCROLL_FREQUENCY = 16;

    private static volatile ScrollEngineCompat homeScrollEngine = null;

    private static volatile ScrollEngineCompat atmeScrollEngine = null;

    boolean mIsEngining = false;

    private ScrollEngineCallback mScrollEngineCallback ;

    private static final int MSG_ENGINE_SCROLL = 1;

    /**
     * Bound to the main looper, so ticks and callbacks run on the main thread whichever thread
     * started the engine.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case MSG_ENGINE_SCROLL:
                    engineRun();
                    break;
            }
        }
    };

    long lastEngineTime = 0;

    private ScrollEngineCompat(){

    }

    public static ScrollEngineCompat getInstance(Context context, String symbol){
        if (context.getResources().getString(R.string.scroll_view_symbol_for_home).equals(symbol)) {
            if(homeScrollEngine == null){
                synchronized(ScrollEngineCompat.class) {
                    if(homeScrollEngine == null){
                        homeScrollEngine = new ScrollEngineCompat();
                    }
                }
            }
            return homeScrollEngine;
        } else {
            if(atmeScrollEngine == null){
                synchronized(ScrollEngineCompat.class) {
                    if(atmeScrollEngine == null){
                        atmeScrollEngine = new ScrollEngineCompat();
                    }
                }
            }
            return atmeScrollEngine;
        }
    }

    public void engineStart(ScrollEngineCallback scrollEngineCallback) {
        mIsEngining = true;
        mScrollEngineCallback = scrollEngineCallback;
        engineRun();
    }

    public void engineStop() {
        mIsEngining = false;
        mScrollEngineCallback = null;
    }

    private void engineRun() {
        if (mIsEngining) {
            if (lastEngineTime == 0){
                lastEngineTime = SystemClock.uptimeMillis();
            }
            // Schedules the next tick 16 ms after this one starts and before the callback runs; a
            // start at uptime 1000 ticks near 1016, then 1032. Delivery delays add up, because
            // each tick is timed from when the previous message was handled. A message still
            // pending at engineStop arrives once and does nothing.
            mHandler.sendEmptyMessageAtTime(MSG_ENGINE_SCROLL, SystemClock.uptimeMillis()  + ENGINE_SCROLL_FREQUENCY);
        }
        if (mScrollEngineCallback != null) {
            mScrollEngineCallback.onEngineRun();
        }
    }

}
