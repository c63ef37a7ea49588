/*
 * OkHttp interceptor that times each call through NetworkMetrics and, for requests carrying
 * PREF_HEADER, also times the reading of the response body. intercept resets the metrics, tags the
 * request with a generated id and stops the total timer once the response headers return.
 * TimedResponseBody wraps the body in TimedInputStream, which starts the body timer on the first
 * read and stops it at end of stream or on close. Finished measurements are copied into
 * TimerRegistry under the current thread id, then handed to the ResponseCallback if one was given,
 * or else removed.
 */
package app.network;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.BufferedSource;
import okio.Okio;

public class TimingInterceptor implements Interceptor {

    /**
     * A non-blank value of this header turns on body timing and is recorded via setIp; the header
     * itself is removed before the request is sent on.
     */
    private static final String PREF_HEADER = "Eleme-Pref";
    private static final String REQUEST_ID_HEADER = "X-Eleme-RequestID";

    private static class TimedInputStream extends FilterInputStream {

        private long bytesRead = 0L;

        /**
         * firstRead makes the body timer start once, on whichever read overload runs first; closed
         * records that end of stream was already handled.
         */
        private boolean firstRead = true;
        private boolean closed = false;

        TimedInputStream(InputStream in) {
            super(in);
        }

        @Override
        public int read() throws IOException {
            startTimer();
            return recordRead(super.read());
        }

        @Override
        public int read(byte[] b) throws IOException {
            startTimer();
            return recordRead(super.read(b));
        }

        @Override
        public int read(byte[] b, int off, int len) throws IOException {
            startTimer();
            return recordRead(super.read(b, off, len));
        }

        @Override
        public void close() throws IOException {
            super.close();
            // Only a close before end of stream records here, so a body read to the end and then
            // closed is counted once.
            if (!closed) {
                NetworkMetrics.get().setEndTime(bytesRead);
                NetworkMetrics.get().responseBodyTimer.stop();
                TimerRegistry.registerCurrent();
            }
        }

        private void startTimer() {
            if (firstRead) {
                firstRead = false;
                NetworkMetrics.get().responseBodyTimer.start();
            }
        }

        /**
         * For example, reads returning 2048, then 500, then -1 give setEndTime(2548) and register
         * one snapshot.
         */
        private int recordRead(int bytesReadi) {
            if (bytesReadi == -1) {
                closed = true;
                NetworkMetrics.get().setEndTime(bytesRead);
                NetworkMetrics.get().responseBodyTimer.stop();
                TimerRegistry.registerCurrent();
            } else {
                bytesRead += bytesReadi;
            }
            return bytesReadi;
        }
    }

    private static class TimedResponseBody extends ResponseBody {

        private final ResponseBody delegate;
        private final BufferedSource bodySource;

        TimedResponseBody(ResponseBody delegate, InputStream inputStream) {
            this.delegate = delegate;
            this.bodySource = Okio.buffer(Okio.source(new TimedInputStream(inputStream)));
        }

        @Override
        public MediaType contentType() {
            return delegate.contentType();
        }

        @Override
        public long contentLength() {
            return delegate.contentLength();
        }

        @Override
        public BufferedSource source() {
            return bodySource;
        }
    }

    private ResponseCallback callback;

    public TimingInterceptor() {
    }

    public TimingInterceptor(ResponseCallback callback) {
        this.callback = callback;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        NetworkMetrics.get().reset();
        NetworkMetrics.get().totalTimer.start();
        Request request = chain.request();
        final String ip = request.header(PREF_HEADER);
        final boolean useLocalDns = !NetUtils.isBlank(ip);
        if (useLocalDns) {
            NetworkMetrics.get().setIp(ip);
        }
        String requestId = NetUtils.generateRequestId();
        NetworkMetrics.get().setHost(requestId);
        // contentLength may be -1 when the body size is unknown; that value is passed on as it is.
        if (request.body() != null) {
            long requestSize = request.body().contentLength();
            NetworkMetrics.get().setStartTime(requestSize);
        }
        Response response = null;
        try {
            response = chain.proceed(request.newBuilder()
                    .addHeader(REQUEST_ID_HEADER, requestId)
                    .removeHeader(PREF_HEADER)
                    .build());
            if (useLocalDns) {
                return wrapBody(response);
            } else {
                return response;
            }
        } finally {
            // Runs even when proceed throws, so totalTimer covers only the time to the headers;
            // the body is timed separately as it is read.
            NetworkMetrics.get().totalTimer.stop();
            if (useLocalDns) {
                TimerRegistry.registerCurrent();
                // The callback gets the unwrapped response, or null if proceed threw; without a
                // callback, the snapshot just stored is dropped at once.
                if (callback != null) {
                    callback.onResponse(response);
                } else {
                    // remove if callback not specified.
                    TimerRegistry.removeTimer(Thread.currentThread().getId());
                }
            }
        }
    }

    private Response wrapBody(Response response) {
        if (response == null) {
            return null;
        }
        // A missing body or stream leaves the response untouched, so no body timing is recorded
        // for it.
        ResponseBody body = response.body();
        if (body == null) {
            return response;
        }
        InputStream is = body.byteStream();
        if (is == null) {
            return response;
        }
        return response.newBuilder()
                .body(new TimedResponseBody(body, is))
                .build();
    }
}
