package app.network;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * A main-thread Handler that hands its messages to a MessageListener held weakly, so that a
 * pending message does not keep a view or fragment alive.
 */
public class SafeHandler {

    private final WeakHandler handler;

    public SafeHandler(MessageListener listener) {
        this.handler = new WeakHandler(listener);
    }

    public WeakHandler getHandler() {
        return handler;
    }

    public static class WeakHandler extends Handler {

        private final WeakReference<MessageListener> listenerRef;

        public WeakHandler(MessageListener listener) {
            super(Looper.getMainLooper());
            this.listenerRef = new WeakReference<>(listener);
        }

        public boolean isAlive() {
            return listenerRef.get() != null;
        }

        @Override
        public void handleMessage(Message msg) {
            MessageListener listener = listenerRef.get();
            if (listener != null && listener.isValid()) {
                listener.handleMessage(msg);
            }
        }
    }
}
