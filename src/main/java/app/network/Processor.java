/*
 * Pair of hooks for one HTTP call, one applied to the request before sending and one to the
 * response after receiving, with a provider that supplies a processor per call.
 */
package app.network;

import okhttp3.Request;
import okhttp3.Response;

public interface Processor {

    Request processRequest(Request request);

    Response processResponse(Response response);

    interface ProcessorProvider {
        Processor createProcessor();
    }
}
