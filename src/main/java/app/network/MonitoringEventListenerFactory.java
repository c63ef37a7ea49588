/*
 * Wraps another OkHttp listener factory so that each call gets a new TimingEventListener around
 * the delegate's listener, which keeps timing state per call.
 */
package app.network;

import okhttp3.Call;
import okhttp3.EventListener;

public class MonitoringEventListenerFactory implements EventListener.Factory {
    private EventListener.Factory delegate;

    public MonitoringEventListenerFactory(EventListener.Factory delegate) {
        this.delegate = delegate;
    }

    @Override
    public EventListener create(Call call) {
        // The delegate's listener is still created, so its events keep arriving through the
        // wrapper.
        final EventListener eventListener = delegate.create(call);
        return new TimingEventListener(eventListener);
    }
}
