/*
 * Wraps the response entity in HttpExecutor.GzipHttpEntity when its Content-Encoding names gzip.
 * Any other response keeps its entity as it is.
 */
package app.dialog;

import org.apache.http.Header;
import org.apache.http.HeaderElement;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpResponseInterceptor;
import org.apache.http.protocol.HttpContext;

/**
 * Unpacks a gzip-encoded answer, so that readers of the entity get the plain content.
 */
final class ResponseInterceptor implements HttpResponseInterceptor {

    @Override
    public void process(HttpResponse response, HttpContext context) {
        HttpEntity entity = response.getEntity();
        // A response with no body, such as one to HEAD, passes through unchanged.
        if (entity == null) {
            return;
        }
        Header encoding = entity.getContentEncoding();
        if (encoding == null) {
            return;
        }
        // Content-Encoding can list several codings, such as "gzip, identity". Any element named
        // gzip, in any letter case, triggers the wrap, and the return stops a second wrap.
        for (HeaderElement element : encoding.getElements()) {
            if ("gzip".equalsIgnoreCase(element.getName())) {
                response.setEntity(new HttpExecutor.GzipHttpEntity(entity));
                return;
            }
        }
    }
}
