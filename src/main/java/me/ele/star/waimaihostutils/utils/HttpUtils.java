/*
 * Static helpers for HTTP work: URL-encoded query strings from name/value pairs, URL scheme tests,
 * proxy choice from the active network, lenient number parsing, date parsing and stripping simple
 * tags from text. The two proxy methods serve different clients: setProxy writes into Apache
 * HttpParams, while getProxy returns a java.net.Proxy. The static fields hold shared constants,
 * two cookie holders and a per-URL cookie cache. Each method first checks for an IncrementalChange
 * under its own id and, when one exists, returns its result instead of running the body.
 */
package me.ele.star.waimaihostutils.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.SocketAddress;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import me.ele.star.waimaihostutils.cookie.PersistentCookieManager;
import me.ele.star.waimaihostutils.cookie.PersistentCookieStore;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

import org.apache.http.HttpHost;
import org.apache.http.NameValuePair;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.params.HttpParams;

public class HttpUtils {

    public final static int TYPE_ONE = 1;
    public final static int TYPE_TWO = 2;
    public final static int TYPE_THREE = 3;

    public final static String APN_TYPE_WAP = "wap";
    public final static String APN_TYPE_NET = "net";

    public final static String HTTP_PREFIX = "http://";
    public final static String HTTPS_PREFIX = "https://";

    public static final int CONNECT_TIMEOUT = 5 * 1000;
    public static final int READ_TIMEOUT = 30 * 1000;

    /**
     * Starts as null, and no method here sets or reads it; its type is PersistentCookieStore,
     * while cookieStore below holds a PersistentCookieManager.
     */
    public static PersistentCookieStore cookieManager = null;
    public static final int HTTP_PORT = 80;
    public static PersistentCookieManager cookieStore;

    public static final int HTTP_STATUS_ACCEPTED = 202;
    /**
     * One static map from URL to cookie list, shared by all users of this class; HashMap does no
     * locking of its own.
     */
    public static final HashMap<HttpUrl, List<Cookie>> cookieCache = new HashMap<>();

    public HttpUtils() {
        InstantFixClassMap.get(3538, 22867);
    }

    /**
     * Joins pairs as name=value with "&", encoding both sides as UTF-8 form data, so ("q","a b")
     * and ("n","1") give "q=a+b&n=1". A pair with a null name or value writes nothing but still
     * gets its separator, so (a,1),(b,null),(c,2) gives "a=1&&c=2"; an empty list gives "".
     */
    public static String buildQueryString(List<NameValuePair> params) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3538, 22868);
        if (incrementalChange != null) {
            return (String) incrementalChange._access$dispatch(22868, params);
        }
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < params.size(); i++) {
            try {
                String key = params.get(i).getName();
                String value = params.get(i).getValue();
                if (key != null && value != null) {
                    buffer.append(URLEncoder.encode(key, "UTF-8")).append("=").append(URLEncoder.encode(value, "UTF-8"));
                }
            } catch (Exception e) {
                // An encoding failure is printed and only that pair is skipped; the loop goes on.
                e.printStackTrace();
            }
            // The separator depends on the index alone, not on whether this pair was written.
            if (i < params.size() - 1) {
                buffer.append("&");
            }
        }
        return buffer.toString();
    }

    /**
     * Same joining as buildQueryString but with no null check: a null name or value goes straight
     * to URLEncoder.encode, and because only UnsupportedEncodingException is caught, any other
     * exception reaches the caller.
     */
    public static String buildQueryStringStrict(List<NameValuePair> params) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3538, 22869);
        if (incrementalChange != null) {
            return (String) incrementalChange._access$dispatch(22869, params);
        }
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < params.size(); i++) {
            try {
                buffer.append(URLEncoder.encode(params.get(i).getName(), "UTF-8"))
                        .append("=").append(URLEncoder.encode(params.get(i).getValue(), "UTF-8"));
            } catch (UnsupportedEncodingException e) {
            }
            if (i < params.size() - 1) {
                buffer.append("&");
            }
        }
        return buffer.toString();
    }

    public static boolean isHttpUrl(String url) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3538, 22870);
        if (incrementalChange != null) {
            return ((Boolean) incrementalChange._access$dispatch(22870, url)).booleanValue();
        }
        return (url != null ? url.startsWith(HTTP_PREFIX) : false);
    }

    public static boolean isHttpsUrl(String url) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3538, 22871);
        if (incrementalChange != null) {
            return ((Boolean) incrementalChange._access$dispatch(22871, url)).booleanValue();
        }
        return (url != null ? url.startsWith(HTTPS_PREFIX) : false);
    }

    /**
     * Picks a proxy from the lower-cased extra info of the active network, matched by prefix, and
     * stores it as an HttpHost under ConnRoutePNames.DEFAULT_PROXY. With no active network or no
     * extra info, params is left untouched.
     */
    public static void setProxy(Context context, HttpParams params) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3538, 22872);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(22872, context, params);
            return;
        }


        ConnectivityManager connectivityManager = (ConnectivityManager)
                context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();

        if (info != null && info.getExtraInfo() != null) {
            String netMode = info.getExtraInfo().toLowerCase();
            if (netMode != null) {
                if (netMode.startsWith("cmwap") || netMode.startsWith("uniwap") || netMode.startsWith("3gwap")) {
                    HttpHost proxy = new HttpHost("10.0.0.172", HTTP_PORT);
                    params.setParameter(ConnRoutePNames.DEFAULT_PROXY, proxy);
                } else if (netMode.startsWith("ctwap")) {
                    HttpHost proxy = new HttpHost("10.0.0.200", HTTP_PORT);
                    params.setParameter(ConnRoutePNames.DEFAULT_PROXY, proxy);
                } else if (netMode.startsWith("cmnet") || netMode.startsWith("uninet") || netMode.startsWith("ctnet")
                        || netMode.startsWith("3gnet")) {
                    // just internet, no setup proxy
                } else {
                    // fall back to the system's default proxy
                    String host = android.net.Proxy.getDefaultHost();
                    int port = android.net.Proxy.getDefaultPort();
                    if (host != null && host.length() > 0) {
                        if ("10.0.0.172".equals(host.trim())) {
                            HttpHost proxy = new HttpHost("10.0.0.172", port);
                            params.setParameter(ConnRoutePNames.DEFAULT_PROXY, proxy);
                        } else if ("10.0.0.200".equals(host.trim())) {
                            HttpHost proxy = new HttpHost("10.0.0.200", HTTP_PORT);
                            params.setParameter(ConnRoutePNames.DEFAULT_PROXY, proxy);
                        }
                    }
                }
            }
        }
    }

    /**
     * 获取代理对象
     */
    public static Proxy getProxy(final Context context) {
        // Returns an HTTP proxy at the system default host and port only when the active network
        // is available and of mobile type. Wi-Fi, no network or a null host all give
        // Proxy.NO_PROXY. InetSocketAddress tries to resolve the host when it is built.
        IncrementalChange incrementalChange = InstantFixClassMap.get(3538, 22873);
        if (incrementalChange != null) {
            return (Proxy) incrementalChange._access$dispatch(22873, context);
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context
                .CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();
        if (ni != null && ni.isAvailable()) {
            final int type = ni.getType();
            if (type == ConnectivityManager.TYPE_MOBILE) {
                final String host = android.net.Proxy.getDefaultHost();
                final int port = android.net.Proxy.getDefaultPort();
                if (host != null) {
                    SocketAddress addr = new InetSocketAddress(host, port);
                    return new Proxy(Proxy.Type.HTTP, addr);
                }
            }
        }
        return Proxy.NO_PROXY;
    }

    /**
     * Negative results are clamped to 0, and null, non-numeric text or values beyond int range
     * also give 0, e.g. "42" gives 42, "-7" gives 0 and "4x" gives 0.
     */
    public static int parseIntOrZero(String string) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3538, 22874);
        if (incrementalChange != null) {
            return ((Number) incrementalChange._access$dispatch(22874, string)).intValue();
        }
        try {
            int result = Integer.parseInt(string);
            return result >= 0 ? result : 0;
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return 0;
    }

    public static Date parseDate(String string) throws ParseException {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3538, 22875);
        if (incrementalChange != null) {
            return (Date) incrementalChange._access$dispatch(22875, string);
        }
        // A new SimpleDateFormat is built on each call, so no formatter instance is shared between
        // threads. Text that does not begin with a yyyy-MM-dd date throws ParseException to the
        // caller; text after the date is ignored.
        return new SimpleDateFormat("yyyy-MM-dd").parse(string);
    }

    /**
     * Same rules as parseIntOrZero, for long: negatives and unparseable input, null included, give
     * 0.
     */
    public static long parseLongOrZero(String string) {

        IncrementalChange incrementalChange = InstantFixClassMap.get(3538, 22876);
        if (incrementalChange != null) {
            return ((Number) incrementalChange._access$dispatch(22876, string)).longValue();
        }
        try {
            long result = Long.parseLong(string);
            return result >= 0 ? result : 0;
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Removes the exact "<tag>" and "</tag>" forms of each listed tag, so "<b>hi</b>" with ["b"]
     * gives "hi", while "<b class=x>" stays. A null list returns origin unchanged; a null origin
     * with a non-empty list throws NullPointerException.
     */
    public static String removeTags(String origin, List<String> tags) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3538, 22877);
        if (incrementalChange != null) {
            return (String) incrementalChange._access$dispatch(22877, origin, tags);
        }
        if (tags != null) {
            for (String tag : tags) {
                String openTag = "<" + tag + ">";
                String closeTag = "</" + tag + ">";
                // replaceAll reads the built strings as regular expressions, so a tag name
                // containing regex characters matches by regex rules, not literally.
                origin = origin.replaceAll(openTag, "").replaceAll(closeTag, "");
            }
        }
        return origin;
    }
}
