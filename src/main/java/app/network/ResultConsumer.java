package app.network;

/**
 * Listener of an image request's events.
 *
 * @return true when the event was consumed and later listeners should not see it
 */
public interface ResultConsumer<T extends ImageEvent> {

    boolean onHappen(T event);
}
