/*
 * OkHttp interceptor that asks the supplied provider for a new Processor on every call, lets it
 * rewrite the request before the chain proceeds, and then lets it rewrite the response that comes
 * back.
 */
package app.network;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class GatewayHeaderInterceptor implements Interceptor {

    private final Processor.ProcessorProvider processorProvider;

    public static OkHttpClient.Builder install(OkHttpClient.Builder builder, Processor.ProcessorProvider processorProvider) {
        // At most one instance is added per builder: if one is already there the builder is
        // returned unchanged and the new provider is ignored.
        for (Interceptor interceptor : builder.interceptors()) {
            if (interceptor instanceof GatewayHeaderInterceptor) {
                return builder;
            }
        }
        builder = builder.addInterceptor(new GatewayHeaderInterceptor(processorProvider));
        return builder;
    }

    private GatewayHeaderInterceptor(Processor.ProcessorProvider processorProvider) {
        this.processorProvider = processorProvider;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Processor processor = processorProvider.createProcessor();
        Request request = processor.processRequest(chain.request());
        Response response = chain.proceed(request);
        response = processor.processResponse(response);
        return response;
    }
}
