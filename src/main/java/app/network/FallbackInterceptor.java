/*
 * Wraps a subclass's interceptChain so that a SecurityException or any other RuntimeException
 * becomes a synthetic response instead of escaping the interceptor chain. IOExceptions still
 * propagate to the caller. Subclasses implement interceptChain and may override fallbackResponse
 * to change the synthetic reply.
 */
package app.network;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.internal.http.RealResponseBody;

abstract class FallbackInterceptor implements Interceptor{

    //if certain exception happens, return fake response, or else fall to the next chain.
    @Override
    public final Response intercept(Chain chain) throws IOException{
        try{
            return interceptChain(chain);
        }catch (SecurityException e){
            // SecurityException is itself a RuntimeException, so both catches behave alike, and
            // the reply is built from the chain's original request.
            return fallbackResponse(chain.request());
        }catch (RuntimeException e){
            return fallbackResponse(chain.request());
        }
    }

    protected abstract Response interceptChain(Chain chain) throws IOException;

    /**
     * Default reply: HTTP/1.1 status 400 with an empty message and an empty text/plain body of
     * length 0.
     */
    protected Response fallbackResponse(Request req){
        final Response fakeResponse =
                new Response.Builder()
                        .request(req)
                        .protocol(Protocol.HTTP_1_1)
                        .code(400)
                        .message("")
                        .body(new RealResponseBody("text/plain", 0, null))
                        .build();

        return fakeResponse;
    }

}
