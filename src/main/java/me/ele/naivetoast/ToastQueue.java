/*
 * Keeps a FIFO of windows and at most one showing window, with every show and hide run on the main
 * looper.
 */
package me.ele.naivetoast;

import android.os.Handler;
import android.os.Looper;

import java.util.LinkedList;

/**
 * Shows queued toast windows one at a time on the main thread, each for its duration.
 */
final class ToastQueue {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final LinkedList<ToastWindow> windows = new LinkedList<>();
    private ToastWindow showing;

    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            if (showing != null) {
                showing.hide();
                showing = null;
            }
            showNext();
        }
    };

    synchronized void enqueue(final ToastWindow window) {
        // A window that is already showing or queued is ignored, so enqueueing it twice shows it
        // once.
        if (window == showing || windows.contains(window)) {
            return;
        }
        windows.add(window);
        // When a window is showing, the delayed next runnable picks up the queue after its
        // duration, so nothing is posted here.
        if (showing == null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    showNext();
                }
            });
        }
    }

    synchronized void remove(ToastWindow window) {
        windows.remove(window);
        if (window == showing) {
            // Cancels the pending delayed hide and runs next at once, which hides this window and
            // shows the following one.
            handler.removeCallbacks(next);
            handler.post(next);
        }
    }

    private synchronized void showNext() {
        // Repeated posted calls show only one window, since showing is rechecked here.
        if (showing != null || windows.isEmpty()) {
            return;
        }
        showing = windows.removeFirst();
        showing.show();
        // getDuration is taken as milliseconds by postDelayed.
        handler.postDelayed(next, showing.getDuration());
    }
}
