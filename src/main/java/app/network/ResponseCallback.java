package app.network;

import okhttp3.Response;

/**
 * The response is null when the call threw before a response arrived.
 */
public interface ResponseCallback {

    /**
     * This method may be invoked off the main thread.
     */
    void onResponse(Response response);
}
