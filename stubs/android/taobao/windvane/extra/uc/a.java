package android.taobao.windvane.extra.uc;

import android.content.Context;

import com.uc.webview.export.internal.interfaces.EventHandler;
import com.uc.webview.export.internal.interfaces.IRequest;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * Stand-in for WindVane's third-party network for UC's core (WindVane is served by no registry):
 * sends a web view's request over HTTP on a background thread and hands its status, headers and
 * body to the request's handler.
 */
public class a {

    protected final Context context;
    protected final String engine;

    public a(Context context) {
        this(context, "default");
    }

    public a(Context context, String engine) {
        this.context = context;
        this.engine = engine;
    }

    public boolean requestURL(EventHandler handler, String url, String method, boolean isSynch,
                              Map<String, String> headers, Map<String, String> params, Map<String, String> extras,
                              Map<String, byte[]> datas, long offset, int timeout, int useCache) {
        return sendRequest(formatRequest(handler, url, method, isSynch, headers, params, extras, datas, offset, timeout, useCache));
    }

    public IRequest formatRequest(EventHandler handler, String url, String method, boolean isSynch,
                                  Map<String, String> headers, Map<String, String> params, Map<String, String> extras,
                                  Map<String, byte[]> datas, long identifier, int timeoutMs, int useCache) {
        return new c(handler, url, method, headers, datas, timeoutMs);
    }

    public boolean sendRequest(IRequest request) {
        if (!(request instanceof c)) {
            return false;
        }
        final c call = (c) request;
        new Thread(new Runnable() {
            @Override
            public void run() {
                send(call);
            }
        }, "uc-network").start();
        return true;
    }

    private static void send(c call) {
        EventHandler handler = call.getEventHandler();
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(call.getUrl()).openConnection();
            conn.setRequestMethod(call.method == null ? "GET" : call.method.toUpperCase());
            if (call.timeout > 0) {
                conn.setConnectTimeout(call.timeout);
                conn.setReadTimeout(call.timeout);
            }
            if (call.headers != null) {
                for (Map.Entry<String, String> header : call.headers.entrySet()) {
                    conn.setRequestProperty(header.getKey(), header.getValue());
                }
            }
            if (call.datas != null && !call.datas.isEmpty()) {
                conn.setDoOutput(true);
                try (OutputStream out = conn.getOutputStream()) {
                    for (byte[] part : call.datas.values()) {
                        out.write(part);
                    }
                }
            }
            int code = conn.getResponseCode();
            handler.status(1, 1, code, conn.getResponseMessage());
            handler.headers(conn.getHeaderFields());
            InputStream in = code >= 400 ? conn.getErrorStream() : conn.getInputStream();
            if (in != null) {
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) > 0; ) {
                    handler.data(java.util.Arrays.copyOf(buf, n), n);
                }
                in.close();
            }
            handler.endData();
        } catch (Exception e) {
            handler.error(-1, String.valueOf(e.getMessage()));
        }
    }
}
