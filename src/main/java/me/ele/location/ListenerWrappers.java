/*
 * Adapters that turn callbacks into LocationListener2. MainThreadWrapper reposts each result onto
 * the main looper. CallbackWrapper forwards to the legacy LocationCallback and can run an action
 * first. Both delegate hashCode and equals to the wrapped object, so a fresh wrapper of the same
 * target equals an earlier one and can remove it from a list.
 */
package me.ele.location;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;

import java.util.Collections;

import me.ele.location.exposed.LocationListener2;

public class ListenerWrappers {
    /**
     * Bound to the main looper when the class loads, so posts from any thread run on the main
     * thread.
     */
    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    public static LocationListener2 wrapCallback(@NonNull LocationListener2 listener) {
        return new MainThreadWrapper(listener);
    }

    /**
     * Plain wrapper with no action before delivery.
     */
    public static LocationListener2 wrapCallback(@NonNull LegacyLocator.LocationCallback callback) {
        return new CallbackWrapper(callback);
    }

    public static LocationListener2 wrapCallbackWithAction(@NonNull LegacyLocator.LocationCallback callback, @NonNull final Runnable action) {
        // This anonymous subclass is still a CallbackWrapper, so it stays equal to other wrappers
        // of the same callback.
        return new CallbackWrapper(callback) {
            @Override
            protected void beforeCallback() {
                action.run();
            }
        };
    }

    private static class CallbackWrapper implements LocationListener2 {
        private LegacyLocator.LocationCallback callback;

        public CallbackWrapper(LegacyLocator.LocationCallback callback) {
            if (callback == null) {
                throw new IllegalArgumentException("callback == null");
            }
            this.callback = callback;
        }

        @Override
        public void onSuccess(ELMLocation location) {
            beforeCallback();
            callback.onLocation(location);
        }

        @Override
        public void onFailure(ELMLocationError error) {
            beforeCallback();
            // The legacy error callback always receives an empty, immutable map as its data.
            callback.onError(error, Collections.emptyMap());
        }

        /**
         * Hook run before each delivery; it does nothing by default.
         */
        protected void beforeCallback(){}

        @Override
        public int hashCode() {
            return callback.hashCode();
        }

        @Override
        public boolean equals(Object o) {
            // Wrappers with and without an action are equal when they wrap an equal callback.
            return o instanceof CallbackWrapper && callback.equals(((CallbackWrapper)o).callback);
        }

        @Override
        public String toString() {
            return "LocationListenerWrapper{" +
                    "callback=" + callback +
                    '}';
        }
    }

    private static class MainThreadWrapper implements LocationListener2 {
        private LocationListener2 listener;

        public MainThreadWrapper(LocationListener2 listener) {
            if (listener == null) {
                throw new IllegalArgumentException("listener == null");
            }
            this.listener = listener;
        }

        @Override
        public void onSuccess(final ELMLocation location) {
            // Delivery is asynchronous: this returns at once, and the wrapped listener runs later
            // on the main thread, even when the caller is already on it.
            MAIN_HANDLER.post(new Runnable() {
                @Override
                public void run() {
                    listener.onSuccess(location);
                }
            });
        }

        @Override
        public void onFailure(final ELMLocationError error) {
            MAIN_HANDLER.post(new Runnable() {
                @Override
                public void run() {
                    listener.onFailure(error);
                }
            });
        }

        @Override
        public int hashCode() {
            return listener.hashCode();
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof MainThreadWrapper && listener.equals(((MainThreadWrapper)o).listener);
        }

        @Override
        public String toString() {
            return "MainLocationListener{" +
                    "listener=" + listener +
                    '}';
        }
    }
}
