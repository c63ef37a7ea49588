/*
 * Fetches images for Fresco's pipeline on a fixed pool of three threads, using HttpURLConnection.
 * fetch submits one download task and registers a cancellation hook on the producer context. The
 * task passes the response stream to the pipeline callback, or reports the error both to the
 * callback and as an exception statistic. Redirects whose Location changes the scheme are followed
 * by hand, with one connection per hop.
 */
package com.baidu.lbs.waimai.waimaihostutils.net;

import android.content.Context;
import android.net.Uri;
import android.os.SystemClock;

import com.baidu.lbs.waimai.waimaihostutils.net.callback.HttpCallBack;
import com.baidu.lbs.waimai.waimaihostutils.utils.HTTPAnalUtil;
import com.baidu.lbs.waimai.waimaihostutils.utils.SystemUtil;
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

public class MyNetworkFetchProducer extends BaseNetworkFetcher<FetchState> {
    private final ExecutorService mExecutorService = Executors.newFixedThreadPool(NUM_NETWORK_THREADS);
    private static final int NUM_NETWORK_THREADS = 3;
    private Context mContext;
    public MyNetworkFetchProducer(Context context){
        mContext = context;
    }

    @Override
    public FetchState createFetchState(Consumer<EncodedImage> consumer,
        ProducerContext producerContext) {
        return new FetchState(consumer, producerContext);
    }

    @Override
    public void fetch(final FetchState fetchState, final NetworkFetcher.Callback callback) {
        final Future<?> future = mExecutorService.submit(
            new Runnable() {
                @Override
                public void run() {
                    String scheme = fetchState.getUri().getScheme();
                    String oriUrl = fetchState.getUri().toString();
                    String oriHost = fetchState.getUri().getHost();
                    // url and scheme move forward on each hop, while oriUrl and startTime stay
                    // fixed for the failure statistic.
                    String url = oriUrl;
                    HttpURLConnection urlConnection = null;
                    long startTime = SystemClock.elapsedRealtime();
                    try {
                        // follow redirects that switch scheme by hand
                        do {
                            urlConnection = (HttpURLConnection) new URL(url).openConnection();
                            String cuid = SystemUtil.getCUID(mContext);
                            // Every hop, redirected ones included, sends the device CUID as a
                            // cookie.
                            urlConnection.setRequestProperty("Cookie", "cuid=" + cuid);
                            // Reading a header makes HttpURLConnection send the request, so the
                            // response headers are known from here on.
                            String redirectUrl = urlConnection.getHeaderField("Location");
                            String redirectScheme = null;
                            if (redirectUrl != null) {
                                redirectScheme = Uri.parse(redirectUrl).getScheme();
                            }
                            // No Location, or one with the same scheme, ends the loop and hands
                            // the stream over with -1 as the unknown length. For example, an http
                            // page that redirects to https is followed by this loop, while
                            // same-scheme redirects are left to HttpURLConnection's own handling.
                            if (redirectUrl == null ||
                                redirectScheme.equals(scheme)) {
                                InputStream is = urlConnection.getInputStream();
                                long networkTime = SystemClock.elapsedRealtime();
                                callback.onResponse(is, -1);
                                break;
                            }
                            urlConnection.disconnect();
                            url = redirectUrl;
                            scheme = redirectScheme;
                        } while (true);
                    } catch (Exception e) {
                        // Any exception, such as a malformed redirect URL, fails the request for
                        // Fresco and is reported with the original URL.
                        callback.onFailure(e);
                        HttpCallBack.EXCEPTION_TYPE exceptionType =  HttpCallBack.EXCEPTION_TYPE.EXCEPTION_FRESCO_REQUEST;
                        HTTPAnalUtil.uploadExceptionStat(mContext, startTime, oriUrl, exceptionType, "normal", e, "");
                    } finally {
                        if (urlConnection != null) {
                            urlConnection.disconnect();
                        }
                    }
                }
            });

        fetchState.getContext().addCallbacks(new BaseProducerContextCallbacks() {
            @Override
            public void onCancellationRequested() {
                // cancel(false) never interrupts a running download. It returns true only if the
                // task had not yet finished or been cancelled, and only then is Fresco told.
                if (future.cancel(false)) {
                    callback.onCancellation();
                }
            }
        });

    }

}
