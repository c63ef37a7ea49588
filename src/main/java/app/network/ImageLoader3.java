package app.network;

/**
 * Listener that the host hands to PayManager.setSignListener; PayManager only keeps it and hands
 * it back through getSignListener.
 */
public interface ImageLoader3 {
}
