/*
 * Checks each request's encoded path against RateLimiter before sending. A blocked request is
 * never sent: a count log with its URL is reported and a synthetic 500 JSON error is returned
 * instead. Allowed requests proceed unchanged. Because the class extends FallbackInterceptor, a
 * runtime exception thrown here also produces that 500 reply.
 */
package app.network;

import java.io.IOException;

import me.ele.android.enet.NetCore;
import me.ele.android.enet.biz.ErrorBody;
import me.ele.android.enet.track.NetworkLogReporter;
import me.ele.android.enet.track.SlsCountLog;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class RateLimitInterceptor extends FallbackInterceptor{

    @Override
    protected Response interceptChain(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        // The key is the encoded path alone, so requests that differ only in host or query share
        // one block entry.
        if (RateLimiter.getInstance().isAllowed(request.url().encodedPath())) {
            return chain.proceed(request);
        } else {
            NetworkLogReporter.reportCount(new SlsCountLog.SlsCountLogBuilder("rate_limit_log", "type_intercept")
                    .addExtra("url", (Object) request.url().toString())
                    .build());
            return fallbackResponse(request);
        }
    }

    /**
     * Replaces the base class's 400 reply with a 500 whose JSON body is a serialized ErrorBody
     * named TOO_MANY_REQUESTS carrying a user-facing message.
     */
    @Override
    protected Response fallbackResponse(Request req) {
        return new Response.Builder()
                .request(req)
                .protocol(Protocol.HTTP_1_1)
                .code(500)
                .message("")
                .body(ResponseBody.create(MediaType.parse("application/json"), buildRateLimitBody()))
                .build();
    }

    private String buildRateLimitBody(){
        // Serialized with the shared Gson instance from NetCore, so the body has the same shape as
        // server error bodies parsed into ErrorBody.
        return NetCore.getInstance().getGson().toJson(new ErrorBody("TOO_MANY_REQUESTS", "网络在开小差..."));
    }
}
