/*
 * Static helpers for a mini-app container: screen density and dp conversion, color parsing, debug
 * checks, URL query reading, merging and encoding, MD5-based keys, and calls forwarded to the
 * container's current page fragment. The only mutable shared state is the lazily cached display
 * density. Every query-building method branches on SwitchUtils.isCloseCustomEncode(): when it is
 * true, Android's Uri.Builder does the encoding; otherwise pairs are joined by hand through
 * percentEncode. The key generators feed page paths, times or random numbers through md5, which
 * renders the digest with bytesToHex.
 */
package com.taobao.windmill.bundle.container.utils;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.Color;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.taobao.windmill.bundle.WindmillContext;
import com.taobao.windmill.bundle.container.core.WMLAppManifest;
import com.taobao.windmill.bundle.container.router.WMLBaseFragment;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.net.URLDecoder;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Holds only static members, so callers never create an instance.
 */
public class CommonUtils {

    private static final String LOG_TAG = "CommonUtils";
    private static final String ENCODING_UTF8 = "UTF-8";

    /**
     * A negative value means the density has not been read yet. It is filled on the first
     * getDensity call and kept for the rest of the process.
     */
    private static float cachedDensity = -1f;

    /**
     * Reads the density from the Application held by the WindmillContext singleton, so that
     * application must be set before the first call.
     */
    public static float getDensity() {
        if (cachedDensity < 0) {
            cachedDensity = WindmillContext.getInstance().getApplication().getResources().getDisplayMetrics().density;
        }
        return cachedDensity;
    }

    public static int getScreenWidth() {
        return WindmillContext.getInstance().getApplication().getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * The cast truncates toward zero: with a density of 2.75, 25dp gives 68.75, which becomes 68
     * px.
     */
    public static int dipToPx(int dipValue) {
        return (int) (getDensity() * (float) dipValue);
    }

    /**
     * Uses the given context's current density rather than the cached one, and returns 0 when the
     * context is null.
     */
    public static int dipToPx(Context context, float dipValue) {
        return (context == null) ? 0 : (int) (dipValue * context.getResources().getDisplayMetrics().density);
    }

    public static int dipToPx(float dipValue) {
        return (int) (getDensity() * dipValue);
    }

    /**
     * Returns 0 for null, empty or unparseable input; Color.parseColor throws for unknown formats
     * and names, and that is caught and logged. For example, "#FF0000" gives 0xFFFF0000.
     */
    public static int parseColor(String color) {
        int colorInt = 0;
        try {
            if (!TextUtils.isEmpty(color)) {
                colorInt = Color.parseColor(color);
            }
        } catch (Exception e) {
            Log.e("", "", e);
        }
        return colorInt;
    }

    /**
     * Tests the FLAG_DEBUGGABLE bit of the application flags. Any exception, such as an unset
     * application, is swallowed and yields false.
     */
    public static boolean isDebuggable() {
        boolean bDebuggable = false;
        try {
            bDebuggable = (0 != (WindmillContext.getInstance().getApplication().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE));
        } catch (Exception e) {
        }
        return bDebuggable;
    }

    /**
     * A null application throws inside the try block, so it yields false rather than propagating.
     */
    public static boolean isDebuggable(Application application) {
        boolean bDebuggable = false;
        try {
            bDebuggable = (0 != (application.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE));
        } catch (Exception e) {
        }
        return bDebuggable;
    }

    /**
     * Returns the _wml_code query parameter, or null if it is absent or empty.
     */
    public static String getWmlCode(Uri uri) {
        // The getQuery() check means URIs with no query skip the parameter lookup and return null.
        String _wml_code = null;
        if (uri != null && uri.getQuery() != null) {
            _wml_code = uri.getQueryParameter("_wml_code");
            if (TextUtils.isEmpty(_wml_code)) {
                _wml_code = null;
            }
        }
        return _wml_code;
    }

    /**
     * 是否是WindMill Debug模式
     */
    public static boolean isDebugUri(Uri uri) {
        // Only the exact lowercase value "true" enables debug mode; "TRUE" or "1" do not.
        return uri != null && uri.getQuery() != null && "true".equals(uri.getQueryParameter("_wml_debug"));
    }

    // 获得状态栏的高度
    public static int getStatusBarHeight(Context context) {

        // Falls back to 25dp when the reflective lookup below fails.
        int statusHeight = dipToPx(25);

        try {

            // Reads the platform's internal dimen class by reflection to get the resource id of
            // status_bar_height, then resolves that id to pixels through the caller's resources.
            Class<?> clazz = Class.forName("com.android.internal.R$dimen");

            Object object = clazz.newInstance();

            // The field holds an int resource id; it is turned into text and parsed back to unbox
            // it.
            int height = Integer.parseInt(clazz.getField("status_bar_height").get(object).toString());

            statusHeight = context.getResources().getDimensionPixelSize(height);

        } catch (Exception e) {
            Log.e(LOG_TAG, "getStatusBarHeight error", e);
        }
        return statusHeight;
    }

    /**
     * Produces 32 uppercase hex characters from the UTF-8 bytes. A null input, or any digest
     * failure, surfaces as a RuntimeException.
     */
    public static String md5(String sourceUrl) {
        try {
            byte[] bytes = MessageDigest.getInstance("MD5").digest(sourceUrl.getBytes("utf-8"));
            return bytesToHex(bytes);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }

    }

    /**
     * Writes two characters per byte, high nibble first. Masking with 0xFF stops sign extension,
     * so byte -1 becomes 255, which gives "FF".
     */
    private static String bytesToHex(byte[] bytes) {
        final char[] hexArray = "0123456789ABCDEF".toCharArray();
        char[] hexChars = new char[bytes.length * 2];
        int v;
        for ( int j = 0; j < bytes.length; j++ ) {
            v = bytes[j] & 0xFF;
            hexChars[j * 2] = hexArray[v >> 4];
            hexChars[j * 2 + 1] = hexArray[v & 0x0F];
        }
        return new String(hexChars);
    }

    public static String md5WithoutQuery(String sourceUrl){
        Uri uri = Uri.parse(sourceUrl).buildUpon().clearQuery().build();
        return md5(uri.toString());
    }


    private static String WEEX_FLAG_PARAM = "wh_weex";

    /**
     * Uses Android's boolean parsing: "false" or "0" (case-insensitive) gives false, any other
     * value gives true, and an absent parameter gives false. Parse errors also give false.
     */
    public static boolean hasWeexFlag(String url) {
        try {
            return Uri.parse(url).getBooleanQueryParameter(WEEX_FLAG_PARAM, false);
        } catch (Exception e) {

        }
        return false;
    }

    public static String removeWeexFlag(String url) {
        try {
            int index = url.indexOf("?");
            if (index > 0) {
                Uri uri = Uri.parse(url);
                Map<String, String> queryMap = new HashMap<String, String>();
                Set<String> set = uri.getQueryParameterNames();
                for (String key : set) {
                    queryMap.put(key, uri.getQueryParameter(key));
                }
                Uri.Builder builder = Uri.parse(url.substring(0, index)).buildUpon();
                for (Map.Entry<String, String> stringStringEntry : queryMap.entrySet()) {
                    if (WEEX_FLAG_PARAM.equals(stringStringEntry.getKey())) {
                        builder.appendQueryParameter(WEEX_FLAG_PARAM, "false");
                    } else {
                        builder.appendQueryParameter(stringStringEntry.getKey(), stringStringEntry.getValue());
                    }
                }
                url = builder.build().toString();
            }

        } catch (Exception e) {

        }
        return url;
    }

    public static void dispatchToFragment(Context context, String event, String msg) {
        // Does nothing unless the context is a container WindmillContext whose current fragment is a
        // WMLBaseFragment.
        if (context instanceof com.taobao.windmill.bundle.container.core.WindmillContext) {
            com.taobao.windmill.bundle.container.core.WindmillContext windmillContext = (com.taobao.windmill.bundle.container.core.WindmillContext) context;
            Fragment fragment = windmillContext.getRouter().getCurrentFragment();
            if (fragment != null && (fragment instanceof WMLBaseFragment)) {
                ((WMLBaseFragment) fragment).onPageEvent(event, msg);
            }
        }
    }

    /**
     * Works like the two-argument overload, but also passes targetUrl through
     * onPageEventWithExtra.
     */
    public static void dispatchToFragment(Context context, String event, String msg, String targetUrl) {
        if (context instanceof com.taobao.windmill.bundle.container.core.WindmillContext) {
            com.taobao.windmill.bundle.container.core.WindmillContext windmillContext = (com.taobao.windmill.bundle.container.core.WindmillContext) context;
            Fragment fragment = windmillContext.getRouter().getCurrentFragment();
            if (fragment != null && (fragment instanceof WMLBaseFragment)) {
                ((WMLBaseFragment) fragment).onPageEventWithExtra(event, msg, targetUrl);
            }
        }
    }

    /**
     * Tells the current WMLBaseFragment that its visibility changed; all other contexts are
     * ignored.
     */
    public static void dispatchToFragment(Context context, boolean visible) {
        if (context instanceof com.taobao.windmill.bundle.container.core.WindmillContext) {
            com.taobao.windmill.bundle.container.core.WindmillContext windmillContext = (com.taobao.windmill.bundle.container.core.WindmillContext) context;
            Fragment fragment = windmillContext.getRouter().getCurrentFragment();
            if (fragment != null && (fragment instanceof WMLBaseFragment)) {
                ((WMLBaseFragment) fragment).onVisibilityChanged(visible);
            }
        }
    }

    /**
     * H5 pages merge the query into the manifest url through appendQueryToUrl. Other page types
     * set the query as the encoded query of pageName, replacing any query pageName had. If the
     * query or pageName is empty, pageName is returned as is.
     */
    public static String buildPageUrl(WMLAppManifest.PageModel pageModel, String query) {
        if (pageModel.type == WMLAppManifest.PageType.H5) {
            // h5 page loads url directly
            return appendQueryToUrl(pageModel.url, query);
        } else {
            if (!TextUtils.isEmpty(query) && !TextUtils.isEmpty(pageModel.pageName)) {
                Uri uri = Uri.parse(pageModel.pageName);
                return uri.buildUpon().encodedQuery(query).build().toString();
            }
            return pageModel.pageName;
        }
    }

    /**
     * Returns the url untouched when either the url or the query is empty.
     */
    public static String appendQueryToUrl(String url, String query) {
        if (!TextUtils.isEmpty(query) && !TextUtils.isEmpty(url)) {
            Uri source = Uri.parse(url);
            return appendQuery(source, query).toString();
        }
        return url;
    }

    /**
     * Merges pairs from the source's encoded query first, then lets the new pairs overwrite equal
     * keys. Each pair is split on '=' and only the first two pieces are kept: "a=b=c" gives a=b,
     * while "flag" or "k=" is dropped.
     */
    public static Uri appendQuery(Uri source, String query) {
        if (!TextUtils.isEmpty(query)) {
            String[] queryPairs = query.split("&");
            if (queryPairs != null) {
                Map<String, String> queryMap = new HashMap<>();
                if (!TextUtils.isEmpty(source.getEncodedQuery())) {
                    String[] sourceQueryPairs = source.getEncodedQuery().split("&");
                    for (String sourceQueryPair : sourceQueryPairs) {
                        String[] pair = sourceQueryPair.split("=");
                        if (pair != null && pair.length > 1) {
                            queryMap.put(pair[0], pair[1]);
                        }
                    }
                }
                for (String queryPair : queryPairs) {
                    String[] pair = queryPair.split("=");
                    if (pair != null && pair.length > 1) {
                        queryMap.put(pair[0], pair[1]);
                    }
                }

                // Values are still encoded here, so each is decoded with URLDecoder first, which
                // also turns '+' into a space. If decoding fails, the raw value is used. Output
                // order follows the HashMap, not the input.
                if (SwitchUtils.isCloseCustomEncode()) {
                    Uri.Builder builder = source.buildUpon();
                    builder.clearQuery();
                    for (Map.Entry<String, String> entry : queryMap.entrySet()) {
                        try {
                            builder.appendQueryParameter(entry.getKey(), URLDecoder.decode(entry.getValue(), "UTF-8"));
                        } catch (Exception e) {
                            builder.appendQueryParameter(entry.getKey(), entry.getValue());
                        }
                    }
                    return builder.build();
                } else {
                    // In this branch keys and values are escaped by percentEncode, so everything
                    // outside letters, digits and "_-.~" becomes %XX.
                    StringBuilder sb = new StringBuilder();
                    for (Map.Entry<String, String> entry : queryMap.entrySet()) {
                        try {
                            sb.append(percentEncode(entry.getKey())).append("=").append(percentEncode(URLDecoder.decode(entry.getValue(), "UTF-8"))).append("&");
                        } catch (Exception e) {
                            sb.append(percentEncode(entry.getKey())).append("=").append(percentEncode(entry.getValue())).append("&");
                        }
                    }
                    // Drops the trailing '&'. An empty map leaves an empty query.
                    return source.buildUpon().encodedQuery(sb.length() > 0 ? sb.substring(0, sb.length() - 1) : "").build();
                }
            }
        }
        return source;
    }

    /**
     * Source values are read already decoded through getQueryParameter, so they are not decoded
     * again. JSON keys override source keys, and values come through getString.
     */
    public static Uri appendQuery(Uri source, JSONObject appendQuery) {
        if (appendQuery != null) {
            Map<String, String> queryMap = new HashMap<>();
            // For a repeated key, getQueryParameter keeps only its first value.
            String[] sourceQueryPairs = source.getQueryParameterNames().toArray(new String[]{});
            for (String sourceQuery : sourceQueryPairs) {
                queryMap.put(sourceQuery, source.getQueryParameter(sourceQuery));
            }
            for (String query : appendQuery.keySet()) {
                queryMap.put(query, appendQuery.getString(query));
            }

            if (SwitchUtils.isCloseCustomEncode()) {
                Uri.Builder builder = source.buildUpon();
                builder.clearQuery();
                for (Map.Entry<String, String> entry : queryMap.entrySet()) {
                    builder.appendQueryParameter(entry.getKey(), entry.getValue());
                }
                return builder.build();
            } else {
                StringBuilder sb = new StringBuilder();
                for (Map.Entry<String, String> entry : queryMap.entrySet()) {
                    sb.append(percentEncode(entry.getKey())).append("=").append(percentEncode(entry.getValue())).append("&");
                }
                return source.buildUpon().encodedQuery(sb.length() > 0 ? sb.substring(0, sb.length() - 1) : "").build();
            }
        }
        return source;
    }

    /**
     * Returns the query as encoded text with no leading '?'. It leaves out empty keys, _wml_code,
     * _wml_path and parameters with empty values. For example, "?_wml_code=x&a=1&b=" gives "a=1".
     */
    public static String getFilteredQuery(Uri uri) {
        Set<String> queryKeys = uri.getQueryParameterNames();
        if (SwitchUtils.isCloseCustomEncode()) {
            Uri.Builder builder = new Uri.Builder();
            for (String key : queryKeys) {
                if (!TextUtils.isEmpty(key) && !key.equals("_wml_code") && !key.equals("_wml_path")) {
                    String value = uri.getQueryParameter(key);
                    if (!TextUtils.isEmpty(value)) {
                        builder.appendQueryParameter(key, value);
                    }
                }
            }
            return builder.build().getEncodedQuery();
        } else {
            StringBuilder sb = new StringBuilder();
            for (String key : queryKeys) {
                if (!TextUtils.isEmpty(key) && !key.equals("_wml_code") && !key.equals("_wml_path")) {
                    String value = uri.getQueryParameter(key);
                    if (!TextUtils.isEmpty(value)) {
                        sb.append(percentEncode(key)).append("=").append(percentEncode(value)).append("&");
                    }
                }
            }
            // Removes the trailing '&'; when no parameter survives the filter, this branch returns
            // an empty string.
            return sb.length() > 0 ? sb.substring(0, sb.length() - 1) : "";
        }
    }


    /**
     * Compares the "appGroup" entry of the container params with "AliApp"; a missing entry gives
     * false.
     */
    public static boolean isAliApp() {
        return TextUtils.equals("AliApp", (CharSequence) WindmillContext.getInstance().getParams().get("appGroup"));
    }

    /**
     * Calls the static get(String) of android.os.SystemProperties by reflection, passing a null
     * receiver. Any failure is logged and returns an empty string.
     */
    public static String getSystemProperty(String key) {
        String ret = "";
        try {
            Class<?> systemProperties = Class.forName("android.os.SystemProperties");
            Method getMethod = systemProperties.getMethod("get", String.class);
            ret = (String) getMethod.invoke(null, key);
        } catch (Exception e) {
            Log.e("Windmill", "get() ERROR!!! Exception!", e);
        }
        return ret;
    }

    /**
     * Returns the "appName" entry of the container params, which is null when that entry is
     * absent.
     */
    public static String getAppName() {
        return WindmillContext.getInstance().getParams().get("appName");
    }

    public static boolean isFragmentFullscreen(Context context) {
        // Returns false unless the context is a container WindmillContext whose current fragment is a
        // WMLBaseFragment.
        if (context instanceof com.taobao.windmill.bundle.container.core.WindmillContext) {
            com.taobao.windmill.bundle.container.core.WindmillContext windmillContext = (com.taobao.windmill.bundle.container.core.WindmillContext) context;
            Fragment fragment = windmillContext.getRouter().getCurrentFragment();
            if (fragment != null && (fragment instanceof WMLBaseFragment)) {
                return ((WMLBaseFragment) fragment).isFullScreen();
            }
        }
        return false;
    }

    /**
     * Despite its name, returns the current WMLBaseFragment's isSwipeBackEnabled() value, and
     * false for any other context or fragment.
     */
    public static boolean isFragmentTransparent(Context context) {
        if (context instanceof com.taobao.windmill.bundle.container.core.WindmillContext) {
            com.taobao.windmill.bundle.container.core.WindmillContext windmillContext = (com.taobao.windmill.bundle.container.core.WindmillContext) context;
            Fragment fragment = windmillContext.getRouter().getCurrentFragment();
            if (fragment != null && (fragment instanceof WMLBaseFragment)) {
                return ((WMLBaseFragment) fragment).isSwipeBackEnabled();
            }
        }
        return false;
    }

    /**
     * Calls setRefreshStyle(option) on the current WMLBaseFragment and returns its result, so a
     * call also has whatever effect setRefreshStyle has.
     */
    public static boolean hasFragmentOption(String option, Context context) {
        if (context instanceof com.taobao.windmill.bundle.container.core.WindmillContext) {
            com.taobao.windmill.bundle.container.core.WindmillContext windmillContext = (com.taobao.windmill.bundle.container.core.WindmillContext) context;
            Fragment fragment = windmillContext.getRouter().getCurrentFragment();
            if (fragment != null && (fragment instanceof WMLBaseFragment)) {
                return ((WMLBaseFragment) fragment).setRefreshStyle(option);
            }
        }
        return false;
    }


    /**
     * For Encoding URL or URL parameter.
     */
    private static final char[] HEX_DIGITS = "0123456789ABCDEF".toCharArray();

    /**
     * Alternates between runs of unreserved characters, which are copied as they are, and runs of
     * all other characters, which are converted to UTF-8 and written as one %XX per byte. Whole
     * runs are converted so that surrogate pairs stay together. For example, "a b/é" gives
     * "a%20b%2F%C3%A9"; a space becomes %20, not '+'. An empty input returns itself.
     */
    public static String percentEncode(String url) {
        if (url == null) {
            return null;
        }

        StringBuilder encoded = null;

        int start = 0;
        int length = url.length();

        for (int currentIndex = start; currentIndex < length; ) {
            while (currentIndex < length && isUnreserved(url.charAt(currentIndex))) {
                currentIndex++;
            }

            if (encoded == null) {
                encoded = new StringBuilder();
            }

            if (currentIndex > start) {
                encoded.append(url, start, currentIndex);
            }

            // The whole input has been consumed after a copied run, so the result is complete.
            if (currentIndex == length) {
                return encoded.toString();
            }

            // The character here is known to be reserved, so it starts the run and the scan moves
            // past it.
            start = currentIndex++;

            while (currentIndex < length && !isUnreserved(url.charAt(currentIndex))) {
                currentIndex++;
            }

            String part = url.substring(start, currentIndex);

            byte[] utf8Bytes;

            try {
                utf8Bytes = part.getBytes(ENCODING_UTF8);

            } catch (UnsupportedEncodingException ex) {
                // Java requires every runtime to support UTF-8, so this branch is not expected to
                // run.
                throw new AssertionError(ex);
            }

            for (byte b : utf8Bytes) {
                encoded.append('%');
                // The byte is signed, but masking before the shift keeps the index in 0..15. Byte
                // 0xC3 (-61) gives 0xC0 >> 4 = 12 ('C') and then 3.
                encoded.append(HEX_DIGITS[(b & 0xf0) >> 4]);
                encoded.append(HEX_DIGITS[b & 0xf]);
            }
            start = currentIndex;
        }
        return encoded != null ? encoded.toString() : url;
    }


    /**
     * Matches the RFC 3986 unreserved set: ASCII letters, digits, '-', '.', '_' and '~'.
     */
    private static boolean isUnreserved(char ch) {
        if ((ch >= 'A' && ch <= 'Z') || (ch >= 'a' && ch <= 'z') || (ch >= '0' && ch <= '9')
            || "_-.~".indexOf(ch) != -1) {
            return true;
        }

        return false;
    }

    /**
     * Mixes the current milliseconds with a random double below 1,000,000, so calls for the same
     * path within one millisecond still get different keys in practice.
     */
    public static String generateRandomKey(String pagePath) {
        return CommonUtils.md5(pagePath + System.currentTimeMillis() + Math.random() * 1000000);
    }

    /**
     * Depends only on the path and the millisecond, so two calls for the same path in the same
     * millisecond get the same key.
     */
    public static String generateTimeKey(String pagePath) {
        return CommonUtils.md5(pagePath + System.currentTimeMillis());
    }
}
