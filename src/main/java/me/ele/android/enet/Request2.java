/*
 * Describes one HTTP request (URL, method, headers, body, content type, business name and cache
 * flag) as produced by RequestBuilder. The builder collects path parameters, query pairs and a
 * body. build then replaces each {name} placeholder with a percent-encoded value and appends the
 * query, which yields a relative URL. Only path parameter values go through the local encoder;
 * Uri.Builder encodes the query pairs.
 */
package me.ele.android.enet;

import android.net.Uri;
import android.util.Pair;

import app.network.JsonBody;
import app.network.MultipartBuilder;
import app.network.TextBody;

import java.io.EOFException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.ele.android.enet.http.batch.BatchBuilder;

import okio.Buffer;

public class Request2 {

    private String url;

    private String method;

    private Map<String, String> headers;

    private String bizName;

    private Object body;

    private String contentType;

    private boolean useCache;

    /**
     * Takes the builder's fields by reference, so the header map and body object are the same
     * instances the builder holds.
     */
    Request2(RequestBuilder builder) {
        this.url = builder.url;
        this.method = builder.method;
        this.headers = builder.headers;
        this.bizName = builder.bizName;
        this.body = builder.body;
        this.contentType = builder.contentType;
        this.useCache = builder.useCache;
    }

    public String getBizName() {
        return bizName;
    }

    public String getUrl() {
        return url;
    }

    public boolean isUseCache() {
        return useCache;
    }

    public String getContentType() {
        return contentType;
    }

    public String getMethod() {
        return method;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public Object getBody() {
        return body;
    }

    /**
     * Fluent builder: each setter returns this, and a later call for the same field replaces the
     * earlier value.
     */
    public static class RequestBuilder {

        /**
         * Maps a placeholder name to its raw value; putting the same name again overwrites the old
         * value.
         */
        private Map<String, String> pathParams;

        /**
         * Kept as a list so repeated keys and insertion order reach the query string intact.
         */
        private List<Pair<String, String>> queryParams;

        String url;
        String method;
        Map<String, String> headers;
        String bizName;
        private String contentType;
        private Object body;
        private boolean useCache;

        /**
         * Defaults are GET, empty headers and parameters, no body, and caching off.
         */
        public RequestBuilder(String url) {
            this.method = "GET";
            this.headers = new HashMap<>();
            this.pathParams = new HashMap<>();
            this.queryParams = new ArrayList<>();
            this.url = url;
            this.useCache = false;
        }

        public RequestBuilder setBizName(String bizName) {
            this.bizName = bizName;
            return this;
        }

        public RequestBuilder pathParam(String key, String value) {
            pathParams.put(key, value);
            return this;
        }

        public RequestBuilder pathParams(Map<String, String> pathParams) {
            this.pathParams.putAll(pathParams);
            return this;
        }

        public RequestBuilder header(String key, String value) {
            headers.put(key, value);
            return this;
        }

        public RequestBuilder headers(Map<String, String> headers) {
            this.headers.putAll(headers);
            return this;
        }

        public RequestBuilder queryParam(String key, String value) {
            queryParams.add(new Pair<>(key, value));
            return this;
        }

        /**
         * Uses String.valueOf, so a null value becomes the text "null".
         */
        public RequestBuilder queryParamObject(String key, Object value) {
            return queryParam(key, String.valueOf(value));
        }

        /**
         * A null map is ignored, and the pairs follow the map's own iteration order.
         */
        public RequestBuilder queryParams(Map<String, ?> params) {
            if (params == null) {
                return this;
            }
            for (String key : params.keySet()) {
                queryParams.add(new Pair<>(key, String.valueOf(params.get(key))));
            }
            return this;
        }

        public RequestBuilder method(@Method String method) {
            this.method = method;
            return this;
        }

        /**
         * Every body overload writes the same field, so only the last one set is kept.
         */
        public RequestBuilder body(JsonBody body) {
            this.body = body;
            return this;
        }

        public RequestBuilder body(TextBody body) {
            this.body = body;
            return this;
        }
        
        public RequestBuilder body(MultipartBuilder body) {
        	this.body = body;
        	return this;
        }
        
        /**
         * Forces POST, though a later call to method can still change it.
         */
        public RequestBuilder batchBody(BatchBuilder batchBuilder) {
            this.body = batchBuilder;
            this.method = "POST";
            return this;
        }

        public RequestBuilder contentType(String contentType) {
            this.contentType = contentType;
            return this;
        }

        public RequestBuilder useCache(boolean useCache) {
            this.useCache = useCache;
            return this;
        }

        /**
         * Placeholders are replaced first, then the query is appended. A fixed scheme-and-host
         * prefix lets Uri parse the path and is removed afterwards. Example: url "/users/{id}"
         * with id "a b" and query q=1 gives "/users/a%20b?q=1".
         */
        public Request2 build() throws EOFException {
            url = appendQuery("http://local.cn" + replacePathParams(url, pathParams), queryParams);
            // Removes exactly the length of the prefix added above, so the url is expected to be a
            // path with no scheme or host of its own.
            url = url.substring("http://local.cn".length());
            return new Request2(this);
        }

        /**
         * Returns the url unchanged when there are no pairs; otherwise Uri.Builder encodes each
         * key and value as it appends them.
         */
        private String appendQuery(String url, List<Pair<String, String>> queries) {
            if (queries.isEmpty()) {
                return url;
            }
            Uri.Builder builder = Uri.parse(url).buildUpon();

            for (int i = 0, size = queries.size(); i < size; i++) {
                final Pair<String, String> pair = queries.get(i);
                builder.appendQueryParameter(pair.first, pair.second);
            }
            return builder.toString();
        }

        private String replacePathParams(String url, Map<String, String> pathParams) throws EOFException {
            if (pathParams.isEmpty()) {
                return url;
            }
            for (String param : pathParams.keySet()) {
                String value = pathParams.get(param);
                // Every occurrence of the placeholder is replaced, and placeholders with no
                // matching parameter stay in the url as literal text.
                url = url.replace("{" + param + "}", encodeUrl(value, false));
            }
            return url;
        }

        /**
         * Returns a string where all characters that are not 'safe' in a URL have
         * been escaped.
         *
         * @param allowPathSlash true to leave '/' in the encoded output. Use false if
         *                       the encoded value will be a single component of the path.
         */
        private static String encodeUrl(String encoded, boolean allowPathSlash) throws EOFException {
            // Scans by code point rather than char, so a surrogate pair counts once. The only
            // caller passes false, so "/" and "%" are escaped too: "a/b" becomes "a", then "%"
            // with the two hex digits of 0x2F, then "b".
            for (int i = 0, length = encoded.length(); i < length; ) {
                int codePoint = encoded.codePointAt(i);
                if (codePoint < 0x20
                        || codePoint >= 0x7f
                        || " \"<>^`{}|\\?#".indexOf(codePoint) != -1
                        || (codePoint == '/' && !allowPathSlash)
                        || (codePoint == '%' && !allowPathSlash)) {
                    // Slow path: the character at i requires encoding!
                    Buffer out = new Buffer();
                    // Copies the prefix before the first character that needs escaping as is.
                    out.writeUtf8(encoded, 0, i);
                    encodeInto(out, encoded, i, length, allowPathSlash);
                    return out.readUtf8();
                }
                i += Character.charCount(codePoint);
            }

            // Fast path: no characters required encoding.
            return encoded;
        }

        /**
         * Gets allowPathSlash under the name encodeSlash, so true lets "/" and "%" pass through
         * unescaped.
         */
        private static void encodeInto(Buffer out, String input, int pos, int limit, boolean encodeSlash) throws EOFException {
            // Scratch buffer created at the first escape and fully drained each time, so later
            // escapes reuse it.
            Buffer codePoint = null;
            for (int i = pos; i < limit; ) {
                int c = input.codePointAt(i);
                if (encodeSlash && (c == '\t' || c == '\n' || c == '\f' || c == '\r')) {
                    // Whitespace control characters are dropped when slashes are allowed.
                } else if (c < 0x20
                        || c >= 0x7f
                        || " \"<>^`{}|\\?#".indexOf(c) != -1
                        || (c == '/' && !encodeSlash)
                        || (c == '%' && !encodeSlash)) {
                    if (codePoint == null) {
                        codePoint = new Buffer();
                    }
                    // The code point is written as UTF-8, and each resulting byte becomes a
                    // %-triplet: "é" (U+00E9) gives bytes 0xC3 and 0xA9, which makes two triplets.
                    codePoint.writeUtf8CodePoint(c);
                    while (!codePoint.exhausted()) {
                        // Masked to 0..255 so the shifts below index HEX_DIGITS with values 0..15.
                        int b = codePoint.readByte() & 0xff;
                        out.writeByte('%');
                        out.writeByte(Constants2.HEX_DIGITS[(b >> 4) & 0xf]);
                        out.writeByte(Constants2.HEX_DIGITS[b & 0xf]);
                    }
                } else {
                    out.writeUtf8CodePoint(c);
                }
                i += Character.charCount(c);
            }
        }
    }

}
