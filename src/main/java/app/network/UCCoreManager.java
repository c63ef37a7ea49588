/*
 * One process-wide instance keeps its listeners in a copy-on-write list, so a listener added or
 * removed during a dispatch doesn't disturb the loop already running.
 */
package app.network;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Sends the web core's events to the listeners added here; the first non-null answer is the
 * event's result.
 */
public class UCCoreManager {
    private static final UCCoreManager INSTANCE = new UCCoreManager();

    private final List<EventListener2> listeners = new CopyOnWriteArrayList<>();

    public static UCCoreManager getInstance() {
        return INSTANCE;
    }

    /**
     * Null and already-added listeners are skipped, so each listener is asked at most once per
     * event.
     */
    public void addEventListener(EventListener2 listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeEventListener(EventListener2 listener) {
        listeners.remove(listener);
    }

    public EventResult dispatchEvent(int eventId, Object... args) {
        for (EventListener2 listener : listeners) {
            // Listeners are asked in the order they were added; the second argument is always
            // null.
            EventResult result = listener.onEvent(eventId, null, args);
            if (result != null) {
                return result;
            }
        }
        // When no listener answers, callers still get a result object, never null.
        return new EventResult(false, null);
    }
}
