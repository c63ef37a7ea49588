/*
 * Parses one brace-delimited placeholder of a URL template and evaluates it against a parameter
 * map. The constructor fixes the form once. An "optional:" block has its body split by
 * ImageUrl.parseTemplate into literal strings and nested Expressions. Text like hash[1:3] is a
 * substring range, text like quality=100 is a key with a default, and anything else is a plain
 * key. evaluate dispatches on that form; optional blocks recurse into their nested expressions and
 * collapse to "" when a required one yields nothing.
 */
package me.ele.imageurlmanager;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class Expression {

    /**
     * Matched against the whole text; the lazy key group stops at the first '=', so "a=b=c" gives
     * key "a" and default "b=c".
     */
    private static final Pattern KEY_VALUE_PATTERN = Pattern.compile("(.+?)=(.+?)");

    /**
     * Either bound may be empty; parseRange then uses 0 for the start and -1 for the end, so
     * "hash[3:]" covers index 3 onward.
     */
    private static final Pattern RANGE_PATTERN = Pattern.compile("(.+?)\\[(\\d*?):(\\d*?)\\]");

    /**
     * Integer.MIN_VALUE in startIndex marks that no range was parsed; evaluateSimple and toString
     * test for it.
     */
    private int startIndex = Integer.MIN_VALUE;

    private int endIndex = Integer.MIN_VALUE;

    private String key = "";

    private String defaultValue = "";

    /**
     * Non-empty only for optional blocks, which is exactly what isOptional checks.
     */
    private List<Object> parts = new ArrayList<>();

    Expression(String expression) {
        key = expression;

        if (key.startsWith("optional:")) {
            parts = ImageUrl.parseTemplate(key.substring("optional:".length()));
        } else {
            // A range is tried first, and only text that is not a range can be read as
            // key=default.
            boolean result = parseRange();
            if (!result) {
                parseKeyValue();
            }
        }
    }

    private void parseKeyValue() {
        Matcher keyValueMatcher = KEY_VALUE_PATTERN.matcher(key);
        if (keyValueMatcher.matches()) {
            key = keyValueMatcher.group(1);
            defaultValue = keyValueMatcher.group(2);
        }
    }

    private boolean parseRange() {
        Matcher matcher = RANGE_PATTERN.matcher(key);
        boolean result = false;
        if (matcher.matches()) {
            result = true;
            key = matcher.group(1);
            startIndex = parseIntOrDefault(matcher.group(2), 0);
            endIndex = parseIntOrDefault(matcher.group(3), -1);
        }

        return result;
    }

    /**
     * An "optional:" body that parses to no parts, for example with unmatched braces, counts as
     * not optional and is then looked up by its full text as a plain key.
     */
    boolean isOptional() {
        return parts != null && !parts.isEmpty();
    }


    String evaluate(Map<String, String> params) {
        if (isOptional()) {
            return evaluateOptional(params);
        }
        return evaluateSimple(params);
    }

    @Nullable
    private String evaluateSimple(Map<String, String> params) {
        String val = params.get(key);
        // A missing parameter yields the default, or "" when there is none, and the default is
        // returned without range slicing.
        if (val == null) {
            if (!TextUtils.isEmpty(defaultValue)) {
                val = defaultValue;
            } else {
                val = "";
            }
            return val;
        }

        if (startIndex == Integer.MIN_VALUE || val.isEmpty()) {
            return val;
        }

        int end;
        // An end of -1 or past the value's length clamps to the length: for value "abcdef" and
        // [3:], end becomes 6 and the result is "def".
        if (endIndex == -1 || endIndex > val.length()) {
            end = val.length();
        } else {
            end = endIndex;
        }

        // A start beyond the value, e.g. [32:] on a six-character value, yields "" instead of
        // throwing, and renderTemplate then aborts on that empty required result.
        if (startIndex < 0 || startIndex > val.length() || end < 0 || end > val.length()) {
            if (ImageUrl.debugEnabled) {
                Log.w("image_url_manager", "Expression#evaluate, invalid index [" + startIndex + ":" + end + "] for param=" + val);
            }
            val = "";
        } else {
            val = val.substring(startIndex, end);
        }
        return val;
    }

    @NonNull
    private String evaluateOptional(Map<String, String> template) {

        StringBuilder sb = new StringBuilder();
        for (Object obj : parts) {

            if (obj instanceof String) {
                sb.append((String) obj);
                continue;
            }

            Expression expression = (Expression) obj;
            // A parameter "ignore-" plus the key set to "true" removes the whole block;
            // ignore-format=true drops {optional:/format/{format=webp}}.
            if ("true".equals(template.get(ImageUrl.IGNORE_PREFIX + expression.key))) {
                return "";
            }

            String result = expression.evaluate(template);
            // A required inner expression that yields "" discards the whole block, so
            // "/w/{width}/h/{height}" disappears when width is absent; an empty nested optional
            // block is skipped.
            if (TextUtils.isEmpty(result) && !expression.isOptional()) {

                if (ImageUrl.debugEnabled) {
                    Log.w("image_url_manager", "Expression#evaluateOptionalExpRecursively: failed to evaluate optional expression[" + expression + "], params=" + template);
                }
                return "";
            } else {
                sb.append(result);
            }
        }
        return sb.toString();
    }

    /**
     * Empty digits and digit runs too large for int (NumberFormatException) both fall back to
     * defaultValue.
     */
    private static int parseIntOrDefault(String str, int defaultValue) {
        if (str.length() == 0) {
            return defaultValue;
        }
        try {
            return Integer.valueOf(str);
        } catch (NumberFormatException ignored) {
            return defaultValue;
        }
    }

    @Override
    public String toString() {
        // Used in the evaluateOptional warning; the range part is shown only when one was parsed.
        return startIndex == Integer.MIN_VALUE ? key : key + "[" + startIndex + ":" + endIndex + "]";
    }
}
