/*
 * Drives a per-frame loop: engineStart stores a callback and runs it at once, and each run queues
 * a runnable with the Choreographer so the next frame runs it again, until engineStop clears the
 * flag and the callback. There are two lazily created instances, one for the home symbol and one
 * shared by every other symbol. mFramePending keeps at most one runnable queued at a time.
 */
package com.baidu.lbs.waimai.waimaihostutils.homenavi;

import android.content.Context;
import android.view.Choreographer;

import com.baidu.lbs.waimai.waimaihostutils.R;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ScrollEngine implements IScrollEngine{

    private static volatile ScrollEngine homeScrollEngine = null;

    private static volatile ScrollEngine atmeScrollEngine = null;

    boolean mIsEngining = false;

    private boolean mFramePending = false;

    private ScrollEngineCallback mScrollEngineCallback ;

    /**
     * Choreographer.getInstance is per thread and needs a Looper, so the thread of the first
     * getInstance call decides whose frames drive the loop.
     */
    Choreographer mChoreographer = Choreographer.getInstance();

    private Runnable mEngineRunnable = new Runnable() {
        @Override
        public void run() {
            // Cleared before engineRun so that this run can queue the following frame.
            mFramePending = false;
            engineRun();
        }
    };

    private ScrollEngine(){

    }

    /**
     * Any symbol that differs from the home string resource, null included, gets the second
     * instance; volatile plus the recheck inside the lock keeps two threads from creating two
     * engines.
     */
    public static ScrollEngine getInstance(Context context, String symbol){
        if (context.getResources().getString(R.string.scroll_view_symbol_for_home).equals(symbol)) {
            if(homeScrollEngine == null){
                synchronized(ScrollEngine.class) {
                    if(homeScrollEngine == null){
                        homeScrollEngine = new ScrollEngine();
                    }
                }
            }
            return homeScrollEngine;
        } else {
            if(atmeScrollEngine == null){
                synchronized(ScrollEngine.class) {
                    if(atmeScrollEngine == null){
                        atmeScrollEngine = new ScrollEngine();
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
        // After engineStop the queued runnable still fires once, but it posts nothing and calls
        // nothing, so the loop ends; if engineStart comes again before that frame, the pending
        // flag stops a second post and the old runnable carries the loop on.
        if (mIsEngining && !mFramePending) {
            postCallback();
        }
        if (mScrollEngineCallback != null) {
            mScrollEngineCallback.onEngineRun();
        }
    }

    // 通过反射调用Choreographer的隐藏方法postCallback，在下一帧继续执行
    private void postCallback() {
        try {
            Method postCallbackMethod = Choreographer.class.getDeclaredMethod("postCallback", new Class[]{Integer.TYPE, Runnable.class, Object.class});
            postCallbackMethod.setAccessible(true);
            postCallbackMethod.invoke(this.mChoreographer, new Object[]{Integer.valueOf(2), this.mEngineRunnable, null});
            // Set only after a successful invoke; if reflection throws, nothing is queued and the
            // loop ends after the current callback.
            mFramePending = true;
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

}
