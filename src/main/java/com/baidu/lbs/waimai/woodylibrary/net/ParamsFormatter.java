/*
 * Joins the pairs in list order, each key and value URL-encoded as UTF-8, so ("a b","1") and
 * ("c","x&y") give "a+b=1&c=x%26y".
 */
package com.baidu.lbs.waimai.woodylibrary.net;

import android.util.Pair;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

/**
 * Key/value pairs as URL-encoded "k1=v1&k2=v2" text; "" for no pairs.
 */
final class ParamsFormatter {
    private ParamsFormatter() {
    }

    static String format(List<Pair<String, String>> params) {
        if (params == null || params.isEmpty()) {
            return "";
        }
        StringBuilder out = new StringBuilder();
        try {
            for (Pair<String, String> param : params) {
                // The separator goes before every pair but the first, so no trailing '&' appears.
                if (out.length() > 0) {
                    out.append('&');
                }
                // Only the value has a null guard: a null value gives "k=".
                out.append(URLEncoder.encode(param.first, "UTF-8")).append('=')
                        .append(URLEncoder.encode(param.second == null ? "" : param.second, "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            // Java requires UTF-8 support, so this only turns the checked exception into an
            // unchecked one.
            throw new IllegalStateException(e);
        }
        return out.toString();
    }
}
