/*
 * Extends a view host with a request call that takes a page event callback.
 */
package app.network;

public interface ViewBridge extends ViewHost {

    void request(PageEventSink.EventCallback callback);
}
