/*
 * Queues calls made on a Retrofit service interface together with their arguments, then sends them
 * all in one batch request. Each queued call is turned into a segment request holding its HTTP
 * method, a URL without scheme and host, and a UTF-8 body where one is required. Segments are
 * keyed by their @Segment value, and the result is passed with the headers to a method of
 * batchClass. Calls to put must come before mapping, because getBatchBody empties the queue after
 * a successful build, so each batch holds only the calls queued since the previous one.
 */
package retrofit2;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.internal.http.HttpMethod;

import okio.Buffer;

class BatchHandler {
    static final String BATCH_API_METHOD = "batch";
    static final String BATCH_OBSERVABLE_API_METHOD = "observable";
    private final Retrofit retrofit;
    /**
     * Insertion-ordered, so segments keep call order. Because it is keyed by Method, calling the
     * same method twice before a batch keeps only the latest arguments.
     */
    private final Map<Method, Object[]> methodMap;
    private final Class batchClass;

    BatchHandler(Retrofit retrofit, Class batchClass) {
        this.retrofit = retrofit;
        this.methodMap = new LinkedHashMap();
        this.batchClass = batchClass;
    }

    void put(Method method, Object[] args) {
        this.methodMap.put(method, args);
    }

    /**
     * Finds a method named methodName on batchClass that takes (Map, BatchBody) and invokes it on
     * a Retrofit proxy of batchClass. Each checked reflection or IO failure, and any
     * IllegalArgumentException, is rethrown wrapped in a RuntimeException.
     */
    Object mapping(String methodName, Object[] args, SegmentProcessListener listener) {
        try {
            // The anonymous TypeToken's raw type is Map.class, which matches the erased type of
            // the header parameter.
            Class<?> rawType = (new TypeToken<Map<String, String>>() {
            }).getRawType();
            Method method = this.batchClass.getMethod(methodName, new Class[]{rawType, BatchBody.class});
            Object apiObj = this.retrofit.create(this.batchClass);
            Map headers = this.constructHeaders(args);
            BatchBody body = this.getBatchBody(listener);
            return method.invoke(apiObj, new Object[]{headers, body});
        } catch (IOException e) {
            throw new RuntimeException("Generate batch body error", e);
        } catch (NoSuchMethodException e) {
            throw new RuntimeException("Batch api method not found", e);
        } catch (InvocationTargetException e) {
            throw new RuntimeException("Batch api method error", e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException("Batch api method error", e);
        } catch (IllegalArgumentException e) {
            throw new RuntimeException("Batch api url patch parameter error", e);
        }
    }

    // One argument is a whole header map, two arguments are a single name/value pair
    private Map<String, String> constructHeaders(Object[] args) {
        // With null args or any length other than 1 or 2, the result is this empty map. With one
        // argument, the caller's map object itself is returned. Wrong argument types fail with
        // ClassCastException.
        Object map = new HashMap();
        if (args != null) {
            switch (args.length) {
                case 1:
                    Object item = args[0];
                    map = (Map)item;
                    break;
                case 2:
                    ((Map) map).put((String) args[0], (String) args[1]);
            }
        }

        return (Map)map;
    }

    private BatchBody getBatchBody(SegmentProcessListener listener) throws IOException {
        BatchBody body = new BatchBody();
        // If two methods share a @Segment value, the later request replaces the earlier one but
        // keeps the earlier key's position.
        LinkedHashMap segments = new LinkedHashMap();
        Iterator batchRequest = this.methodMap.keySet().iterator();

        while(batchRequest.hasNext()) {
            Method req = (Method)batchRequest.next();
            Segment segment = req.getAnnotation(Segment.class);
            if(segment == null) {
                throw new RuntimeException("each segment request of batch must have a unique @Segment");
            }

            BatchBody.SegmentRequest request = new BatchBody.SegmentRequest();
            // Retrofit's own annotation parsing turns the queued arguments into an okhttp Request,
            // so the segment matches what a normal call would send.
            ServiceMethod serviceMethod = (new ServiceMethod.Builder(this.retrofit, req)).build();
            Request sgRequest = serviceMethod.toRequest(this.methodMap.get(req));

            request.setMethod(sgRequest.method());
            request.setUrl(this.getShortUrl(sgRequest.url().toString()));
            if(HttpMethod.requiresRequestBody(sgRequest.method())) {
                Buffer sink = new Buffer();

                try {
                    sgRequest.body().writeTo(sink);
                } catch (IOException e) {
                    // A write failure is only printed, and whatever reached the buffer is still
                    // used as the body.
                    ThrowableExtension.printStackTrace(e);
                }

                request.setBody(sink.readByteString().utf8());
            }

            // The listener sees each segment before it is stored, so it can change the request.
            if(listener != null) {
                listener.onProcess(request, segment);
            }

            segments.put(segment.value(), request);
        }

        // The queue is cleared only after every segment is built. If any exception is thrown
        // above, the queued calls stay for the next batch.
        this.methodMap.clear();
        body.setRequests(segments);
        return body;
    }

    /**
     * Returns everything after the first occurrence of the host. For example, a URL with host h,
     * port 8080 and path /a?b=1 yields ":8080/a?b=1", so the port is kept.
     */
    private String getShortUrl(String fullUrl) {
        HttpUrl httpUrl = HttpUrl.parse(fullUrl);
        String host = httpUrl.host();
        int index = fullUrl.indexOf(host);
        return fullUrl.substring(index + host.length());
    }
}
