/*
 * requestData adds params as query parameters and downloads on a new thread. It stores the result
 * under host plus path, so scheme and query don't change the key. A failed download is stored as
 * EXCEPT. getData removes the entry, so a second read, or a read made before the download ends,
 * reports NO_DATA through onError.
 */
package com.taobao.weaver.prefetch;

import android.net.Uri;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the data prefetch SDK: requestData fetches a URL (its params as query) in the
 * background and keeps the body under the URL's host and path; getData hands it out once.
 */
public class PrefetchManager {

    private static final PrefetchManager INSTANCE = new PrefetchManager();

    private final Map<String, PrefetchResult> results = new ConcurrentHashMap<>();

    public static PrefetchManager getInstance() {
        return INSTANCE;
    }

    /**
     * Starts prefetching the data of a page URL; returns the URL the page is to load instead, or
     * null to keep it (no prefetch rule rewrites URLs here).
     */
    public String processUrl(String url, Map<String, Object> params) {
        if (url != null && url.startsWith("http")) {
            requestData(url, params);
        }
        return null;
    }

    public void requestData(final String url, Map<String, Object> params) {
        final Uri.Builder builder = Uri.parse(url).buildUpon();
        if (params != null) {
            for (Map.Entry<String, Object> e : params.entrySet()) {
                builder.appendQueryParameter(e.getKey(), String.valueOf(e.getValue()));
            }
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                PrefetchResult result = new PrefetchResult();
                result.performanceData = new PerformanceData();
                result.performanceData.setUrl(url);
                long start = System.currentTimeMillis();
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(builder.build().toString()).openConnection();
                    InputStream in = conn.getInputStream();
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    byte[] buf = new byte[4096];
                    for (int n; (n = in.read(buf)) > 0; ) {
                        out.write(buf, 0, n);
                    }
                    in.close();
                    result.data = out.toString("UTF-8");
                    result.performanceData.setResult(PerformanceData.PFResult.SUCCESS);
                } catch (Exception e) {
                    result.performanceData.setResult(PerformanceData.PFResult.EXCEPT);
                }
                result.performanceData.setRequestTime(System.currentTimeMillis() - start);
                results.put(key(url), result);
            }
        }, "prefetch").start();
    }

    public void getData(String urlKey, PrefetchListener listener) {
        PrefetchResult result = results.remove(urlKey);
        if (result == null) {
            result = new PrefetchResult();
            result.performanceData = new PerformanceData();
            result.performanceData.setUrl(urlKey);
            result.performanceData.setResult(PerformanceData.PFResult.NO_DATA);
        }
        if (result.performanceData.getResult() == PerformanceData.PFResult.SUCCESS) {
            listener.onComplete(result);
        } else {
            listener.onError(result);
        }
    }

    private static String key(String url) {
        Uri uri = Uri.parse(url);
        return uri.getHost() + uri.getPath();
    }
}
