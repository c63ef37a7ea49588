/*
 * Serves as the image pipeline's network stage, downloading each image over HttpURLConnection on a
 * fixed pool of three worker threads. fetch queues a task that sends the request with a cuid
 * cookie and hands the response stream to the pipeline callback. If the server answers with a
 * Location on a different scheme, the task reconnects there and repeats until it gets a response
 * or an exception. A cancellation hook on the request context cancels the queued task.
 */
package me.ele.star.waimaihostutils.net;

import android.content.Context;
import android.net.Uri;
import android.os.SystemClock;

import com.facebook.imagepipeline.image.EncodedImage;
import com.facebook.imagepipeline.producers.BaseNetworkFetcher;
import com.facebook.imagepipeline.producers.BaseProducerContextCallbacks;
import com.facebook.imagepipeline.producers.Consumer;
import com.facebook.imagepipeline.producers.FetchState;
import com.facebook.imagepipeline.producers.NetworkFetcher;
import com.facebook.imagepipeline.producers.ProducerContext;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import me.ele.star.waimaihostutils.net.callback.HttpCallBack;
import me.ele.star.waimaihostutils.utils.DeviceInfo;
import me.ele.star.waimaihostutils.utils.HTTPAnalUtil;

public class HttpNetworkFetcher extends BaseNetworkFetcher<FetchState> {
    public static final int THREAD_COUNT = 3;
    /**
     * A fixed pool of three threads, so at most three downloads run at once and any further
     * fetches wait in the pool's queue.
     */
    public final ExecutorService executor = Executors.newFixedThreadPool(3);
    public Context context;

    public HttpNetworkFetcher(Context context) {
        this.context = context;
    }

    @Override
    public FetchState createFetchState(Consumer<EncodedImage> consumer, ProducerContext context) {
        return new FetchState(consumer, context);
    }

    @Override
    public void fetch(final FetchState fetchState, final NetworkFetcher.Callback callback) {
        final Future future = this.executor.submit(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection httpURLConnection = null;
                Uri uri = fetchState.getUri();
                String scheme = uri.getScheme();
                String url = uri.toString();
                long elapsedRealtime = SystemClock.elapsedRealtime();
                // Follow a redirect to another scheme by reconnecting to the new location
                while (true) {
                    String headerField;
                    String redirectScheme;
                    try {
                        httpURLConnection = (HttpURLConnection) new URL(url).openConnection();
                        httpURLConnection.setRequestProperty("Cookie", "cuid=" + DeviceInfo.getCuid(HttpNetworkFetcher.this.context));
                        // Reading a header sends the request. HttpURLConnection follows
                        // same-protocol redirects by default, so a Location here normally means a
                        // redirect it would not follow.
                        headerField = httpURLConnection.getHeaderField("Location");
                        if (headerField == null) {
                            redirectScheme = null;
                        } else {
                            redirectScheme = Uri.parse(headerField).getScheme();
                        }
                        // A Location without a scheme makes redirectScheme null, so equals throws and the
                        // fetch ends in onFailure.
                        if (headerField == null || redirectScheme.equals(scheme)) {
                            InputStream inputStream = httpURLConnection.getInputStream();
                            // A length of -1 tells the callback the content length is unknown. The
                            // finally block disconnects only after onResponse returns.
                            callback.onResponse(inputStream, -1);
                            return;
                        }
                    } catch (Exception e1) {
                        callback.onFailure(e1);
                        // The elapsed time counts from the first request. url is whichever hop
                        // failed.
                        HTTPAnalUtil.reportException(HttpNetworkFetcher.this.context, elapsedRealtime, url, HttpCallBack.EXCEPTION_TYPE.EXCEPTION_FRESCO_REQUEST, "normal", e1, "");
                        return;
                    } finally {
                        if (httpURLConnection != null) {
                            httpURLConnection.disconnect();
                        }
                    }
                    url = headerField;
                    scheme = redirectScheme;
                }
            }
        });
        fetchState.getContext().addCallbacks(new BaseProducerContextCallbacks() {
            @Override
            public void onCancellationRequested() {
                // cancel(false) succeeds only if the task has not started and never interrupts a
                // running download. Only then is onCancellation sent, so a running fetch still
                // ends in onResponse or onFailure.
                if (future.cancel(false)) {
                    callback.onCancellation();
                }
            }
        });
    }
}
