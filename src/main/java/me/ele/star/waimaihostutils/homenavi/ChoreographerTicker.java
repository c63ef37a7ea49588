/*
 * Drives a FrameListener once per display frame by posting one Runnable to this thread's
 * Choreographer through its hidden postCallback method, and removing it through hidden
 * removeCallbacks on stop. start marks the ticker running, stores the listener and dispatches a
 * frame at once. Each dispatch reposts the callback while running and then calls onFrame, so the
 * loop keeps itself going until stop. Two shared instances exist. One serves the id equal to the
 * home scroll-view string resource, and the other serves every other id, so all non-home callers
 * share one ticker and one listener slot.
 */
package me.ele.star.waimaihostutils.homenavi;

import android.content.Context;
import android.view.Choreographer;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import com.baidu.lbs.waimai.R;

public class ChoreographerTicker implements FrameTicker {

    /**
     * Created lazily with double-checked locking on the class; volatile makes the fully built
     * instance visible to other threads.
     */
    public static volatile ChoreographerTicker homeInstance = null;
    public static volatile ChoreographerTicker otherInstance = null;

    public boolean running = false;
    public Choreographer choreographer;
    public FrameListener listener;
    public Runnable frameCallback;

    private ChoreographerTicker() {
        // Choreographer.getInstance is per thread and needs a Looper there, so each instance is
        // bound to the thread that first asks for it.
        choreographer = Choreographer.getInstance();
        // A single Runnable is kept for the ticker's lifetime so that removal in stop targets the
        // same object that was posted.
        frameCallback = new Runnable() {
            @Override
            public void run() {
                dispatchFrame();
            }
        };
    }

    public static ChoreographerTicker getInstance(Context context, String id) {
        // Any other id, including null, gets the shared other instance.
        if (context.getResources().getString(R.string.scroll_view_symbol_for_home).equals(id)) {
            if (homeInstance == null) {
                synchronized (ChoreographerTicker.class) {
                    if (homeInstance == null) {
                        homeInstance = new ChoreographerTicker();
                    }
                }
            }
            return homeInstance;
        } else {
            if (otherInstance == null) {
                synchronized (ChoreographerTicker.class) {
                    if (otherInstance == null) {
                        otherInstance = new ChoreographerTicker();
                    }
                }
            }
            return otherInstance;
        }
    }

    @Override
    public void start(FrameListener listener) {
        running = true;
        this.listener = listener;
        dispatchFrame();
    }

    @Override
    public void stop() {
        running = false;
        this.listener = null;
        removeFrameCallback();
    }

    private void dispatchFrame() {
        // The next callback is posted before the listener runs. stop() removes the pending
        // callback, so no trailing callback fires after it.
        if (running) {
            postFrameCallback();
        }
        if (listener != null) {
            listener.onFrame();
        }
    }

    // removeCallbacks is hidden, so it is reached by reflection
    private void removeFrameCallback() {
        try {
            Method m = Choreographer.class.getDeclaredMethod("removeCallbacks", int.class, Runnable.class, Object.class);
            m.setAccessible(true);
            // The type value 2 and the null token must match those used in postFrameCallback, or
            // removal would not find the pending callback.
            m.invoke(choreographer, 2, frameCallback, null);
        } catch (NoSuchMethodException e) {
            // Reflection failures are only logged; running is already false, so a callback that
            // still fires will not repost.
            ThrowableExtension.printStackTrace(e);
        } catch (InvocationTargetException e) {
            ThrowableExtension.printStackTrace(e);
        } catch (IllegalAccessException e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    // postCallback is hidden, so it is reached by reflection
    private void postFrameCallback() {
        try {
            Method m = Choreographer.class.getDeclaredMethod("postCallback", int.class, Runnable.class,Object.class);
            m.setAccessible(true);
            // A posted callback runs once on the next frame, which is why dispatchFrame must post
            // again on every tick.
            m.invoke(choreographer, 2, frameCallback, null);
        } catch (NoSuchMethodException e) {
            ThrowableExtension.printStackTrace(e);
        } catch (InvocationTargetException e) {
            ThrowableExtension.printStackTrace(e);
        } catch (IllegalAccessException e) {
            ThrowableExtension.printStackTrace(e);
        }
    }
}
