/*
 * A ResultConsumer bound to the base ImageEvent, so it receives success and failure events alike.
 */
package app.network;

public interface ImageEventListener extends ResultConsumer<ImageEvent> {
}
