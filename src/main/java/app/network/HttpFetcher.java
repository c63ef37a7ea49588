/*
 * Downloads a URL's body as bytes and blocks the caller until the download ends or a wait limit
 * passes. fetchBytesWithTimeout first asks for a service object by class. If it gets one, it hands
 * the request to that object with a callback whose finish handler fills a shared result holder and
 * releases a one-count latch. Otherwise it runs a GET with HttpURLConnection on the calling thread
 * and releases the latch itself. Either way it then waits on the latch and returns only
 * result.data, so every failure reaches the caller as null.
 */
package app.network;

import android.text.TextUtils;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class HttpFetcher {
    public byte[] fetchBytes(String address) {
        // A negative timeout selects the default 15-second wait in fetchBytesWithTimeout.
        return this.fetchBytesWithTimeout(address, -1);
    }

    public byte[] fetchBytesWithTimeout(String address, int timeOut) {
        byte[] bytes = null;
        if (TextUtils.isEmpty(address)) {
            return null;
        }

        // On the connection path the latch is counted down before the wait, so the await there
        // returns at once.
        final CountDownLatch latch = new CountDownLatch(1);
        // Shared with the anonymous callback: the callback writes data and this thread reads it
        // after the wait.
        final com.taobao.windmill.service.AppInfoProvider.Result<byte[]> result = new com.taobao.windmill.service.AppInfoProvider.Result<>();
        com.taobao.windmill.service.h httpClient = com.taobao.windmill.bundle.c.a().a(com.taobao.windmill.service.h.class);
        if (httpClient != null) { // 从service获取httpclient进行请求数据
            Map<String, String> reqHeader = new HashMap<>();
            httpClient.a(address, reqHeader, new com.taobao.windmill.service.h.a() {
                @Override
                public void onHttpStart() {

                }

                @Override
                public void onHeadersReceived(int i, Map<String, List<String>> map) {

                }

                @Override
                public void onHttpFinish(String s, byte[] bytes) {
                    // Only the exact status string "200" with a non-empty body is kept, so a "204"
                    // or an empty body leaves data null.
                    if (TextUtils.equals(s, "200") && bytes != null && bytes.length > 0) {
                        result.data = bytes;
                    }
                    // Counted down on every finish whatever the status, so the waiting thread is
                    // released as soon as the request ends.
                    latch.countDown();
                }

                @Override
                public void onHttpResponseProgress(int i) {

                }
            });
        } else { // 不可获取到httpclient，创建httpurlconnection请求
            HttpURLConnection con = null;
            try {
                con = this.createGetConnection(address);
                // Reading the header fields makes the connection connect before the status code is
                // read.
                con.getHeaderFields();
                int responseCode = con.getResponseCode();
                // This path accepts any 2xx code, which is wider than the service path's exact
                // "200". Error text is recorded, but only result.data is returned, so callers see
                // null either way.
                if (responseCode >= 200 && responseCode <= 299) {
                    InputStream in = con.getInputStream();
                    try {
                        bytes = readBytes(in);
                    } finally {
                        in.close();
                    }

                    result.data = bytes;
                } else {
                    // getErrorStream can be null, and readText then returns null.
                    result.errorMessage = readText(con.getErrorStream());
                }
            } catch (IllegalArgumentException | IOException e) {
                ThrowableExtension.printStackTrace(e);
                result.errorCode = "-1";
                result.errorMessage = e.getMessage();
            } finally {
                if (con != null) {
                    con.disconnect();
                }
            }
            latch.countDown();
        }
        try {
            // A timeout of 0 makes await return immediately, so on the callback path data stays
            // null unless the callback has already run.
            if (timeOut < 0) {
                latch.await(15, TimeUnit.SECONDS);
            } else {
                latch.await(timeOut, TimeUnit.SECONDS);
            }
        } catch (InterruptedException e) {
        }

        return result.data;
    }

    private HttpURLConnection createGetConnection(String sUrl) throws IOException {
        URL url = new URL(sUrl);
        HttpURLConnection connection = createConnection(url);
        // Both values are in milliseconds: 15 s to connect and 10 s for each read.
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(10000);
        connection.setUseCaches(false);
        connection.setDoInput(true);
        connection.setRequestMethod("GET");
        return connection;
    }

    private byte[] readBytes(InputStream is) throws IOException {
        byte[] data = null;

        if (is == null) {
            return data;
        }

        ByteArrayOutputStream baos = new ByteArrayOutputStream();

        // Each read copies at most 2048 bytes, so a 5000-byte body needs at least three reads.
        byte[] buffer = new byte[2 * 1024];
        int read = 0;
        int readCount = 0;
        do {
            read = is.read(buffer, 0, buffer.length);
            if (read == -1) {
                break;
            }
            baos.write(buffer, 0, read);
            readCount += read;
        } while (true);

        baos.flush();
        data = baos.toByteArray();

        return data;
    }

    private String readText(InputStream is) throws IOException {
        String result = null;

        if (is == null) {
            return result;
        }

        StringBuilder content = new StringBuilder();
        // Without a charset, InputStreamReader decodes with the platform default.
        BufferedReader reader = new BufferedReader(new InputStreamReader(is));

        char[] buffer = new char[2 * 1024];
        int read = 0;
        do {
            read = reader.read(buffer);
            if (read == -1) {
                break;
            }
            content.append(buffer, 0, read);
        } while (true);

        // Closing the reader also closes the underlying error stream.
        reader.close();
        result = content.toString();
        return result;
    }

    /**
     * createGetConnection calls this hook for each request, so overriding it changes how the
     * connection is opened.
     */
    protected HttpURLConnection createConnection(URL url) throws IOException {
        return (HttpURLConnection) url.openConnection();
    }
}
