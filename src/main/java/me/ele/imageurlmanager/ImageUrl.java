/*
 * Builds image URLs from a hash by filling a host-prefixed template with size, quality and format
 * parameters. The buildUrl overloads and Builder gather parameters into a map and pass it to
 * buildUrlWithParams. That method parses a template with parseTemplate, caches the parsed parts
 * per hash kind under a lock, and hands them to renderTemplate. renderTemplate evaluates each
 * Expression against the map and may append an ignore-error suffix. setEnvironment changes the
 * host and empties both caches, so the next build re-parses with the new host.
 */
package me.ele.imageurlmanager;

import android.support.annotation.NonNull;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ImageUrl {

    private static final String RAW_TEMPLATE = "?{optional:imageMogr2/thumbnail/!{width}x{height}r%7C}imageView2/0{optional:/w/{width}/h/{height}}{optional:/q/{quality=100}}{optional:/format/{format=webp}}";
    /**
     * Template syntax: literal text, {key}, {key=default}, {key[start:end]} for a substring, and
     * {optional:...} for a block that vanishes when a required key inside yields nothing.
     */
    private static final String DIR_TEMPLATE = "/{hash[:1]}/{hash[1:3]}/{hash[3:]}.{hash[32:]}?{optional:imageMogr2/thumbnail/!{width}x{height}r%7C}imageView2/0{optional:/w/{width}/h/{height}}{optional:/q/{quality=100}}{optional:/format/{format=webp}}";
    private static final String HASH_TEMPLATE = "/{hash}?{optional:imageMogr2/thumbnail/!{width}x{height}r%7C}imageView2/0{optional:/w/{width}/h/{height}}{optional:/q/{quality=100}}{optional:/format/{format=webp}}";

    /**
     * Read only when a template is parsed; cached parts keep the host that was current at that
     * moment.
     */
    private static volatile ImageEnv environment = ImageEnv.PRODUCTION;
    /**
     * An empty list means not parsed yet, so a template that fails to parse is parsed again on
     * every call.
     */
    private static volatile List<Object> simpleTemplateCache = new ArrayList<>();
    private static volatile List<Object> dirTemplateCache = new ArrayList<>();
    private static final Object simpleCacheLock = new Object();
    private static final Object dirCacheLock = new Object();
    /**
     * Gates the warnings Expression logs while evaluating.
     */
    protected static boolean debugEnabled = false;

    /**
     * Prefix of a parameter that suppresses an optional block: "ignore-format" set to "true"
     * removes the block keyed on format.
     */
    static final String IGNORE_PREFIX = "ignore-";

    public static void setDebug(boolean enable) {
        debugEnabled = enable;
    }

    public static void setEnvironment(ImageEnv imageEnv) {
        // The environment is written before the caches are emptied, so a parse that follows the
        // clearing reads the new host.
        environment = imageEnv;
        synchronized (simpleCacheLock) {
            simpleTemplateCache = new ArrayList<>();
        }
        synchronized (dirCacheLock) {
            dirTemplateCache = new ArrayList<>();
        }
    }

    /**
     * @param hash - 传入原始 hash 或者 /0/12/xxxxx.webp
     */
    public static String buildUrl(String hash) {
        // Width and height of 0 are not put into the map, so the size blocks drop out of the URL.
        return buildUrl(hash, 0, 0);
    }

    /**
     * @param hash - 传入原始 hash 或者 /0/12/xxxxx.webp
     */
    public static String buildUrl(String hash, int size) {
        // Uses the same value for both sides, giving a square size.
        return buildUrl(hash, size, size);
    }

    /**
     * @param hash - 传入原始 hash 或者 /0/12/xxxxx.webp
     */
    public static String buildUrl(String hash, int width, int height) {
        return buildUrl(hash, width, height, "webp");
    }

    private static boolean isAbsoluteUrl(String url) {
        return url.startsWith("http://") || url.startsWith("https://");
    }

    /**
     * @param hash  如果不希望加上域名，请传入绝对url，如 http://example.com/a.jpg
     */
    public static String buildUrlWithParams(String hash, Map<String, String> param) {
        // Returns "" for null or empty input; absolute URLs are returned unchanged and the
        // parameters are ignored.
        if (TextUtils.isEmpty(hash)) {
            return "";
        }

        if (isAbsoluteUrl(hash)) {
            return hash;
        }

        String url;
        // A hash containing '/' is a path such as /0/12/xxxxx.webp; its leading slash is stripped,
        // and each hash kind keeps its own parsed-template cache.
        if (hash.contains("/")) {
            if (hash.charAt(0) == '/') {
                hash = hash.substring(1);
            }
            // This writes into the caller's map, so a reused map or Builder keeps the hash entry
            // afterwards.
            param.put("hash", hash);

            List<Object> parts;
            synchronized (dirCacheLock) {
                parts = dirTemplateCache;
                // Check and store happen under the lock, so only one thread parses into this cache
                // at a time.
                if (parts == null || parts.isEmpty()) {
                    parts = parseTemplate(getSimpleTemplate());
                    dirTemplateCache = parts;
                }
            }
            url = renderTemplate(param, parts);
        } else {
            param.put("hash", hash);

            List<Object> parts;
            synchronized (simpleCacheLock) {
                parts = simpleTemplateCache;
                if (parts == null || parts.isEmpty()) {
                    parts = ImageUrl.parseTemplate(getDirTemplate());
                    simpleTemplateCache = parts;
                }
            }
            url = ImageUrl.renderTemplate(param, parts);
        }
        return url;
    }


    private static String renderTemplate(Map<String, String> param, List<Object> parts) {
        // ignore-error defaults to true when absent; any text other than "true" (case-insensitive)
        // turns it off.
        String ignoreError = param.get("ignore-error");
        boolean shouldIgnoreError = true;
        if (ignoreError != null) {
            shouldIgnoreError = Boolean.valueOf(ignoreError);
        }

        StringBuilder sb = new StringBuilder();
        // 根据解析后的结果，拼接成最终的结果
        for (Object object : parts) {
            if (object instanceof String) {
                sb.append((String) object);
                continue;
            }

            Expression expression = (Expression) object;
            String result = expression.evaluate(param);

            if (!TextUtils.isEmpty(result)) {
                sb.append(result);
            } else if (!expression.isOptional()) {
                return "";
            }
        }


        // The suffix is added only to a non-empty result: "...format/webp" becomes
        // "...format/webp/ignore-error/1".
        if (shouldIgnoreError && sb.length() > 0) {
            if (sb.charAt(sb.length() - 1) != '/') {
                sb.append('/');
            }
            sb.append("ignore-error/1");
        }
        return sb.toString();
    }

    public static String buildUrl(String hash, int width, int height, int quality, String format) {
        ArrayMap<String, String> param = new ArrayMap<>();

        // An empty format is sent as ignore-format=true, so the format block is dropped instead of
        // defaulting to webp.
        boolean shouldIgnoreFormat = "".equals(format);
        param.put(shouldIgnoreFormat ? "ignore-format" : "format", shouldIgnoreFormat ? "true" : format);
        // Forced to true, so each non-empty URL from these overloads ends with the ignore-error
        // suffix.
        param.put("ignore-error", String.valueOf(true));

        // Size is sent only when both sides are positive; otherwise the thumbnail and /w/ /h/
        // blocks are omitted.
        if (width > 0 && height > 0) {
            param.put("width", String.valueOf(width));
            param.put("height", String.valueOf(height));
        }

        // Out-of-range quality is left out, so the template default of 100 applies.
        if (quality > 0 && quality <= 100) {
            param.put("quality", String.valueOf(quality));
        }

        return buildUrlWithParams(hash, param);
    }

    public static String buildUrl(String hash, int width, int height, String format) {
        // Quality 0 is outside 1..100, so the default quality is used.
        return buildUrl(hash, width, height, 0, format);
    }

    public static String buildUrlWithoutFormat(String hash, int width, int height) {
        String url = ImageUrl.buildUrl(hash, width, height);
        if (!TextUtils.isEmpty(url)) {
            // Removes the first /format/ segment up to the next slash:
            // "/q/100/format/webp/ignore-error/1" becomes "/q/100/ignore-error/1".
            Pattern pattern = Pattern.compile("/format/[^/]+");
            Matcher matcher = pattern.matcher(url);
            if (matcher.find()) {
                url = url.substring(0, matcher.start()) + url.substring(matcher.end());
            }
        }
        return url;
    }

    /**
     * 获取图片最终的 host。根据 Env 加前缀在这里做。
     */
    private static String getDirTemplate() {
        return environment.getHost() + DIR_TEMPLATE;
    }

    private static String getSimpleTemplate() {
        return environment.getHost() + HASH_TEMPLATE;
    }

    /**
     * @param format 格式化的字符串
     * @return 解析后的结果，每部分拆分为 String 或者 Expression
     */
    @NonNull
    static List<Object> parseTemplate(String format) {
        // Each '{' starts a block whose matching '}' is found by depth counting. The text before
        // it is kept as a String and the inside as an Expression, and the tail after the last
        // block is kept as a String.
        List<Object> result = new ArrayList<>();
        Log.d("image_url_manager", "parseUrlFormat: " + format);
        int currentIndex = 0;
        int formatLength = format.length();

        int index = format.indexOf('{', currentIndex);
        while (index != -1) {

            // 保证花括号是匹配的。顺便寻找花括号结束的距离
            int i = 1;
            int dis = 1;
            // dis ends one past the matching '}': for "a{b}c", index is 1, dis stops at 3, content
            // is "b" and scanning resumes at index 4.
            while (index + dis < formatLength && i != 0) {
                char expressionChar = format.charAt(index + dis);
                if (expressionChar == '{') {
                    i++;
                } else if (expressionChar == '}') {
                    i--;
                }
                dis++;
            }
            // 花括号不匹配，异常退出
            if (i != 0) {
                Log.w("image_url_manager", "parseUrlFormat: brackets not match: " + format);
                return new ArrayList<>();
            }

            // 获取 { 前的字符串和内部的字符串
            String prefix = format.substring(currentIndex, index);
            String content = format.substring(index + 1, index + dis - 1);
            currentIndex = index + dis;

            // 将字符串视为 result 的一部分
            if (!prefix.isEmpty()) {
                result.add(prefix);
            }
            // 添加解析好的表达式
            result.add(new Expression(content));

            // 找到下一个 {
            index = format.indexOf('{', currentIndex);
        }
        String suffix = format.substring(currentIndex);
        if (!suffix.isEmpty()) {
            result.add(suffix);
        }
        return result;
    }

    /**
     * Collects parameters through chained setters and renders them with buildUrlWithParams on
     * build.
     */
    public static class Builder {

        /**
         * Passed as is to buildUrlWithParams, which also adds the hash entry to it.
         */
        private final ArrayMap<String, String> params = new ArrayMap<>();

        private final String url;

        public Builder(String url) {
            this.url = url;
        }

        public Builder setWidth(int width) {
            // Non-positive values are ignored, leaving any earlier value in place.
            if (width > 0) {
                params.put("width", String.valueOf(width));
            }
            return this;
        }

        public Builder setHeight(int height) {
            if (height > 0) {
                params.put("height", String.valueOf(height));
            }
            return this;
        }

        public Builder setSize(int size) {
            if (size > 0) {
                params.put("width", String.valueOf(size));
                params.put("height", String.valueOf(size));
            }
            return this;
        }

        public Builder setQuality(int quality) {
            if (quality > 0 && quality <= 100) {
                params.put("quality", String.valueOf(quality));
            }
            return this;
        }

        public Builder setFormat(String format) {
            // A null or empty format suppresses the format block rather than sending an empty
            // value.
            if (TextUtils.isEmpty(format)) {
                params.put("ignore-format", "true");
            } else {
                params.put("format", format);
            }
            return this;
        }

        public Builder setIgnoreFormat(boolean ignoreFormat) {
            // Passing false stores "false", which evaluateOptional treats the same as having no
            // entry.
            params.put("ignore-format", Boolean.toString(ignoreFormat));
            return this;
        }

        /**
         * Gives direct access to any template key, including ignore- flags, with no validation.
         */
        public Builder setParam(String key, String value) {
            params.put(key, value);
            return this;
        }

        public Builder setIgnoreError(boolean ignore) {
            // Without this call the map has no ignore-error entry, and renderTemplate defaults to
            // true.
            params.put("ignore-error", String.valueOf(ignore));
            return this;
        }

        public String build() {
            return buildUrlWithParams(url, params);
        }

    }

}
