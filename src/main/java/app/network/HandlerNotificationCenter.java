/*
 * Message bus that delivers posted messages on its own background HandlerThread, offering each
 * message to listeners in registration order until one returns true. The listener list is guarded
 * by its own lock, so listeners can be added or removed from any thread.
 */
package app.network;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.Process;
import android.support.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import me.ele.mt.grand.Tracker2;

public class HandlerNotificationCenter implements Tracker2 {
    private final List<Listener> listeners = new ArrayList<>();
    private Handler handler;

    public HandlerNotificationCenter() {
        HandlerThread handlerThread = new HandlerThread("HandlerNotificationCenterImpl", Process.THREAD_PRIORITY_BACKGROUND);
        // Started here so the handler below can bind to its looper.
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // The lock is held while listeners run, so add and remove calls from other threads
                // wait until the current message has been handled.
                synchronized (listeners) {
                    for (Listener listener : listeners) {
                        if (listener.onMessage(msg)) {
                            return true;
                        }
                    }
                    return false;
                }
            }
        });
    }

    @Override
    public void post(@NonNull Message message) {
        // Returns at once; delivery happens later on the background thread.
        handler.sendMessage(message);
    }

    @Override
    public void addListener(@NonNull Listener listener) {
        synchronized (listeners) {
            listeners.add(listener);
        }
    }

    @Override
    public void removeListener(@NonNull Listener listener) {
        synchronized (listeners) {
            listeners.remove(listener);
        }
    }

}
