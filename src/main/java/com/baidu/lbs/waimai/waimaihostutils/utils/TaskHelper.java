/*
 * Builds a request signature as an MD5 hex digest. signText merges the URL and form parameters
 * into a name-sorted map, keeping only names listed in the rules when rules are given, and joins
 * them as k=v with "&". getSign appends the fixed key and hashes the result, while the salted
 * overload appends the caller's salt instead.
 */
package com.baidu.lbs.waimai.waimaihostutils.utils;

import java.security.MessageDigest;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Signs a request: the MD5 of its URL and form parameters (those that the rules name, or all
 * without rules), sorted by name as "k=v" joined with "&", followed by the key.
 */
public class TaskHelper {

    /**
     * The suffix that getSign hashes after the parameter text; the salted getMD5Sign uses its salt
     * in its place.
     */
    private static final String ENCRY_KEY = "wm_android_client";

    public interface SignPreference {
        Map<String, String> getUrlParamMap();

        Map<String, String> getFormParamMap();

        List<String> getRules();
    }

    public static String getEncryKey() {
        return ENCRY_KEY;
    }

    public String getSign(SignPreference preference) {
        return md5(signText(preference) + getEncryKey());
    }

    private static String signText(SignPreference preference) {
        // A TreeMap orders the names by String order, so the signature does not depend on the
        // iteration order of the source maps.
        TreeMap<String, String> params = new TreeMap<String, String>();
        List<String> rules = preference.getRules();
        putAll(params, preference.getUrlParamMap(), rules);
        // Form parameters are added after the URL ones, so when a name appears in both, the form
        // value is the one signed.
        putAll(params, preference.getFormParamMap(), rules);
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            // A null value is written as empty: for the parameters {b=2, a=null} the text is
            // "a=&b=2".
            sb.append(entry.getKey()).append('=').append(entry.getValue() == null ? "" : entry.getValue());
        }
        return sb.toString();
    }

    public String getMD5Sign(SignPreference preference) {
        return getSign(preference);
    }

    /** The same sign with the given salt in place of the key. */
    public String getMD5Sign(SignPreference preference, String salt) {
        // If the salt is null, string concatenation appends "null" to the text before hashing.
        return md5(signText(preference) + salt);
    }

    private static void putAll(TreeMap<String, String> target, Map<String, String> source, List<String> rules) {
        if (source == null) {
            return;
        }
        for (Map.Entry<String, String> entry : source.entrySet()) {
            // A null or empty rule list keeps every parameter; otherwise names that are not in the
            // list are left out of the sign.
            if (rules == null || rules.isEmpty() || rules.contains(entry.getKey())) {
                target.put(entry.getKey(), entry.getValue());
            }
        }
    }

    private static String md5(String text) {
        try {
            // Hashes the UTF-8 bytes; each byte becomes two lowercase hex digits, so the result
            // has 32 characters.
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            // Any failure yields an empty string instead of throwing, so the caller gets "" as the
            // sign.
            return "";
        }
    }
}
