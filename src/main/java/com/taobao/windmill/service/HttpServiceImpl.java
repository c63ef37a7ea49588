/*
 * Performs blocking HTTP GET or POST requests on the calling thread with HttpURLConnection and
 * hands the outcome to an HttpListener, while routing cookies through the WebView CookieManager.
 * Before its first request, each instance installs a process-wide CookieHandler (WmlCookieManager)
 * that copies Set-Cookie headers into the WebView store and builds Cookie headers from it, so
 * connections and web pages share cookies. The caller's map carries the control keys "method",
 * "timeout" and "body", which are removed as they are used, and every remaining entry is sent as a
 * request header.
 */
package com.taobao.windmill.service;

import android.text.TextUtils;
import android.util.Log;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.taobao.windmill.bundle.WindmillSdk;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.CookieHandler;
import java.net.CookiePolicy;
import java.net.CookieStore;
import java.net.HttpCookie;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HttpServiceImpl implements HttpClient{

    private static final String LOG_TAG = "windmill";
    /**
     * This is an instance flag, so each HttpServiceImpl installs the handler on its first request,
     * while CookieHandler.setDefault itself is global to the process.
     */
    private boolean cookiesInitialized;

    /**
     * Changes the caller's map: "method" is removed here, and "timeout" and "body" in the open
     * methods. Any method value other than exactly "POST", including null or "post", selects GET.
     */
    @Override
    public void request(String url,Map<String, String> paramsMap, HttpListener httpListener) {
        try {
            HttpURLConnection httpConnection = null;
            initCookies();

            String methodType = paramsMap.remove("method");
            if (TextUtils.equals(methodType, "POST")) {
                httpConnection = openPostConnection(url, paramsMap);
            } else {
                httpConnection = openGetConnection(url, paramsMap);
            }

            // getResponseCode performs the exchange and waits for the reply; for POST the body was
            // already written while opening the connection.
            final int responseCode = httpConnection.getResponseCode();
            // On 2xx the first listener argument is the status code as text, e.g. "200", with the
            // body bytes. On any other code it is the error body text, or null if there is none,
            // and no bytes.
            if (responseCode >= 200 && responseCode <= 299) {
                byte[] responseBodyArray = readBytes(httpConnection.getInputStream());
                if (httpListener != null) {
                    httpListener.onHttpFinish(String.valueOf(responseCode), responseBodyArray);
                }
            } else {
                if (httpListener != null) {
                    final String errorMessage = readString(httpConnection.getErrorStream());
                    httpListener.onHttpFinish(errorMessage, null);
                }
            }

        } catch (IllegalArgumentException | IOException ex) {
            // A NumberFormatException from a non-numeric timeout is an IllegalArgumentException,
            // so it also lands here, and the listener receives only the exception message with
            // null bytes. Other runtime exceptions propagate to the caller.
            ex.printStackTrace();
            if (httpListener != null) {
                httpListener.onHttpFinish(ex.getMessage(), null);
            }
        }
    }

    /**
     * Enables cookies in the WebView CookieManager and makes WmlCookieManager the default handler
     * for every HttpURLConnection in the process. The superclass gets a null store and the
     * ACCEPT_ALL policy, but the overridden put and get consult neither.
     */
    private void initCookies() {
        if(!cookiesInitialized) {
            CookieSyncManager.createInstance(WindmillSdk.getInstance().getApplication());
            CookieManager.getInstance().setAcceptCookie(true);
            CookieHandler.setDefault(new WmlCookieManager(null,CookiePolicy.ACCEPT_ALL));
            cookiesInitialized = true;
        }
    }

    private HttpURLConnection openGetConnection(String url, Map<String, String> paramObjMap) throws IOException {
        // The default is 15000 ms for both connect and read; only a positive "timeout" value
        // replaces it and is then removed from the map. Example: "3000" gives 3-second limits,
        // while "abc" throws NumberFormatException, which request catches.
        int timeout = 15000;
        HttpURLConnection httpConnection = openConnection(new URL(url));

        if (paramObjMap.containsKey("timeout") && !TextUtils.isEmpty(paramObjMap.get("timeout"))) {
            int _timeout = Integer.parseInt(paramObjMap.get("timeout"));
            if (_timeout > 0) {
                timeout = Integer.parseInt(paramObjMap.remove("timeout"));
            }
        }

        httpConnection.setConnectTimeout(timeout);
        httpConnection.setReadTimeout(timeout);

        httpConnection.setUseCaches(false);
        httpConnection.setDoInput(true);

        // Every entry still in the map after the used control keys are gone becomes a request
        // header; e.g. {"Accept": "text/plain"} adds that header.
        if (paramObjMap != null) {
            for (String key : paramObjMap.keySet()) {
                httpConnection.addRequestProperty(key, paramObjMap.get(key));
            }
        }

        httpConnection.setRequestMethod("GET");
        return httpConnection;
    }

    private HttpURLConnection openPostConnection(String url, Map<String, String> paramObjMap) throws IOException {
        int timeout = 15000;
        // Unlike GET, this path does not go through openConnection, so overriding that method
        // does not affect POST.
        HttpURLConnection httpConnection = (HttpURLConnection) new URL(url).openConnection();

        if (paramObjMap.containsKey("timeout") && !TextUtils.isEmpty(paramObjMap.get("timeout"))) {
            int _timeout = Integer.parseInt(paramObjMap.get("timeout"));
            if (_timeout > 0) {
                timeout = Integer.parseInt(paramObjMap.remove("timeout"));
            }
        }

        httpConnection.setConnectTimeout(timeout);
        httpConnection.setReadTimeout(timeout);

        httpConnection.setRequestMethod("POST");
        httpConnection.setDoOutput(true);
        httpConnection.setDoInput(true);
        httpConnection.setUseCaches(false);

        // The body text is encoded with the platform default charset. Headers are added before
        // getOutputStream because opening the output stream connects, after which request
        // properties can no longer be set. Without a body nothing is written and only a log line
        // marks it.
        if (paramObjMap != null) {
            if (paramObjMap.containsKey("body")) {
                byte[] bodyData = paramObjMap.remove("body").getBytes();

                for (String key : paramObjMap.keySet()) {
                    httpConnection.addRequestProperty(key, paramObjMap.get(key));
                }

                httpConnection.getOutputStream().write(bodyData);
                httpConnection.getOutputStream().flush();
            } else {
                for (String key : paramObjMap.keySet()) {
                    httpConnection.addRequestProperty(key, paramObjMap.get(key));
                }
                Log.e(LOG_TAG, "Body not found on http post!");
            }
        } else {
            Log.e(LOG_TAG, "Http post param null");
        }
        return httpConnection;
    }

    /**
     * Protected so that subclasses can supply the connection; only the GET path calls it.
     */
    protected HttpURLConnection openConnection(URL url) throws IOException {
        return (HttpURLConnection) url.openConnection();
    }

    /**
     * Reads the stream to its end in 2 KB chunks and returns all the bytes, or null for a null
     * stream; the stream is not closed here.
     */
    private byte[] readBytes(InputStream inputStream) throws IOException {
        if (inputStream != null) {
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            byte[] buffer = new byte[2048];
            int bytesRead;
            int bytesTotal = 0;
            while ((bytesRead = inputStream.read(buffer, 0, buffer.length)) != -1) {
                byteArrayOutputStream.write(buffer, 0, bytesRead);
                bytesTotal += bytesRead;
            }
            byteArrayOutputStream.flush();
            return byteArrayOutputStream.toByteArray();
        }
        return null;
    }

    /**
     * Decodes with the platform default charset and closes the reader, which closes the underlying
     * stream too. It returns null when the connection has no error stream.
     */
    private String readString(InputStream inputStream) throws IOException {
        if (inputStream != null) {
            StringBuilder builder = new StringBuilder();
            BufferedReader inputStreamReader;
            inputStreamReader = new BufferedReader(new InputStreamReader(inputStream));
            char[] buffer = new char[2048];
            int chars;
            while((chars = inputStreamReader.read(buffer)) != -1) {
                builder.append(buffer, 0, chars);
            }
            inputStreamReader.close();
            return builder.toString();
        }
        return null;
    }

    /**
     * Bridges java.net cookie handling to the WebView CookieManager singleton, so cookies set by
     * responses here are visible to WebViews, and WebView cookies are sent on these connections.
     */
    public class WmlCookieManager extends java.net.CookieManager {

        private CookieManager cookieManager;
        WmlCookieManager(CookieStore store, CookiePolicy cookiePolicy) {
            super(store,cookiePolicy);
            cookieManager = CookieManager.getInstance();
        }

        @Override
        public void put(URI uri, Map<String, List<String>> responseHeaders)
                throws IOException {
            // Null arguments are ignored here, whereas get throws for them.
            if (uri == null || responseHeaders == null)
                return;

            String url = uri.toString();

            for (String headerKey : responseHeaders.keySet()) {
                // Header names are matched case-insensitively, and each Set-Cookie or Set-Cookie2
                // value is stored under the full request URL; all other headers are skipped.
                if (headerKey != null && (headerKey.equalsIgnoreCase("Set-Cookie2") || headerKey.equalsIgnoreCase
                        ("Set-Cookie"))) {
                    List<String> headers = responseHeaders.get(headerKey);
                    for (String header : headers) {
                        cookieManager.setCookie(url, header);
                    }
                }
            }
        }

        @Override
        public Map<String, List<String>> get(URI uri, Map<String, List<String>> requestHeaders)
                throws IOException {
            // make sure our args are valid
            if (uri == null || requestHeaders == null)
                throw new IllegalArgumentException("Argument is null");

            // save our url once
            String url = uri.toString();

            // Holds at most one "Cookie" entry with the WebView cookie string for this URL, e.g.
            // "a=1; b=2". When the WebView has no cookies for the URL the map stays empty.
            Map<String, List<String>> stringListMap = new HashMap<>();

            String cookie = cookieManager.getCookie(url);
            if (cookie != null) {
                stringListMap.put("Cookie", Arrays.asList(cookie));
            }

            return stringListMap;
        }

        @Override
        public CookieStore getCookieStore() {

            // A new store on each call that accepts nothing and returns nothing, since cookies
            // live only in the WebView CookieManager; anything added through it is discarded.
            CookieStore cookieStore = new CookieStore() {

                @Override
                public void add(URI uri, HttpCookie cookie) {

                }

                @Override
                public List<HttpCookie> get(URI uri) {
                    return new ArrayList<>();
                }

                @Override
                public List<HttpCookie> getCookies() {
                    return new ArrayList<>();
                }

                @Override
                public List<URI> getURIs() {
                    return new ArrayList<>();
                }

                @Override
                public boolean remove(URI uri, HttpCookie cookie) {
                    return false;
                }

                @Override
                public boolean removeAll() {
                    return false;
                }
            };

            return cookieStore;
        }
    }
}
