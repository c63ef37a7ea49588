/*
 * Fans each lifecycle event out to every registered listener on the main thread. One eagerly
 * created instance holds a concurrent queue that starts with the logging and broadcasting
 * listeners. Callers may add or remove listeners from any thread. Each event method only posts a
 * Runnable to a main-looper Handler, so a caller such as the socket thread returns at once.
 * Listeners run later, in the order the events were posted.
 */
package app.network;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ConcurrentLinkedQueue;

public class SocketLifeDispatcher implements SocketLifeListener {


    /**
     * Created when the class loads, so getInstance needs no locking and never returns null.
     */
    static SocketLifeDispatcher instance = new SocketLifeDispatcher();
    /**
     * Iterating a ConcurrentLinkedQueue is weakly consistent. Adding or removing a listener during
     * a dispatch loop does not throw, but the change may or may not be seen by that loop.
     */
    private ConcurrentLinkedQueue<SocketLifeListener> listeners;
    private Handler                                   handler;

    private SocketLifeDispatcher() {
        listeners = new ConcurrentLinkedQueue<>();
        handler = new Handler(Looper.getMainLooper());

        //built-in listeners
        listeners.add(new LogSocketLifeListener());
        listeners.add(new SocketLifeBroadcaster());
    }

    public static SocketLifeDispatcher getInstance() {
        return instance;
    }

    public void addListener(SocketLifeListener listener) {
        listeners.add(listener);
    }

    public void removeListener(SocketLifeListener listener) {
        // remove matches by equals and drops one entry. A listener added twice receives each event
        // twice until both entries are removed.
        listeners.remove(listener);
    }

    @Override
    public void onCreate() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (SocketLifeListener listener : listeners) {
                    listener.onCreate();
                }
            }
        });
    }

    @Override
    public void onConnecting() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (SocketLifeListener listener : listeners) {
                    listener.onConnecting();
                }
            }
        });
    }

    @Override
    public void onAuthSuccess() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (SocketLifeListener listener : listeners) {
                    listener.onAuthSuccess();
                }
            }
        });
    }

    @Override
    public void onDisconnect() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (SocketLifeListener listener : listeners) {
                    listener.onDisconnect();
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (SocketLifeListener listener : listeners) {
                    listener.onDestroy();
                }
            }
        });
    }

    @Override
    public void onServDebug(final byte[] data, final int type) {
        // The Runnable captures the array reference, not a copy. Listeners see the array's
        // contents as they are when the Runnable runs on the main thread.
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (SocketLifeListener listener : listeners) {
                    listener.onServDebug(data, type);
                }
            }
        });
    }


}
