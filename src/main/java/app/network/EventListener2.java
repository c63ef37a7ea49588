package app.network;

/**
 * Hears the web core's events (by id) through UCCoreManager; a listener that handles an event may
 * answer with a result, or null.
 */
public interface EventListener2 {
    EventResult onEvent(int eventId, EventSource source, Object... args);
}
