/*
 * Runs on each outgoing request and reads the executor's header map at that moment, so headers
 * added to the map later reach later requests.
 */
package app.dialog;

import org.apache.http.HttpRequest;
import org.apache.http.HttpRequestInterceptor;
import org.apache.http.protocol.HttpContext;

import java.util.Map;

/**
 * Asks for gzip answers and adds the executor's headers to each request that lacks them.
 */
final class RequestHeaderInterceptor implements HttpRequestInterceptor {

    private final HttpExecutor executor;

    RequestHeaderInterceptor(HttpExecutor executor) {
        this.executor = executor;
    }

    @Override
    public void process(HttpRequest request, HttpContext context) {
        // A caller's own Accept-Encoding is kept, so gzip is asked for only when none is set.
        if (!request.containsHeader("Accept-Encoding")) {
            request.addHeader("Accept-Encoding", "gzip");
        }
        for (Map.Entry<String, String> header : executor.headers.entrySet()) {
            // The check is made per header, so a header already on the request wins over the
            // executor's value of the same name.
            if (!request.containsHeader(header.getKey())) {
                request.addHeader(header.getKey(), header.getValue());
            }
        }
    }
}
