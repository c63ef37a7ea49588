/*
 * Builds request signatures from a chosen set of parameter and header values. createSignature
 * joins the values URL-encoded with the AES key appended, runs the bytes through
 * Utils.encodeBytes, then hashes with SHA-1 and upper-cases the result. signWithSuffix joins raw
 * values with a caller-given suffix and MD5-hashes them. The key is held in the static aesKey,
 * which getEncryptedKey also passes to WMRSAHelper.encrypt, so both paths use one key.
 */
package me.ele.star.waimaihostutils.utils;

import android.text.TextUtils;

import com.baidu.lbs.waimai.antispam.WMAESHelper;
import com.baidu.lbs.waimai.antispam.WMRSAHelper;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.SecureRandom;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import me.ele.star.comuilib.log.Logger;

public class RequestSigner {

    public static final String SIGN_PARAM_NAME = "sign";
    public static final String TOKEN_PARAM_NAME = "wmtoken";

    public RequestSigner() {
        super();
    }

    public static String aesKey;

    public interface SignParams {
        List<String> getKeys();
        Map<String, String> getParams();
        Map<String, String> getHeaders();
    }

    public String createSignature(SignParams signParams) {
        // getBytes() uses the platform default charset; the signature covers the URL-encoded
        // string built below.
        return CommonUtils.sha1(Utils.encodeBytes(buildSignString(signParams, getOrCreateAesKey(), true).getBytes(), true)).toUpperCase();
    }

    public String signWithSuffix(SignParams signParams, String suffix) {
        String content = buildSignString(signParams, suffix, false);
        Logger.log("apm", content);
        return CommonUtils.md5(content);
    }

    // Joins the values of the listed keys in key order, taken from the params first and the headers second.
    private String buildSignString(final SignParams signParams, final String suffix, final boolean isUrlEncode) {
        // A natural-order TreeMap joins values sorted by key, whatever the list order. For keys
        // [b, a] with a=1 and b=2, the join is "12" before the suffix. A key listed twice is
        // stored once.
        Map<String, String> map = new TreeMap<String, String>(new Comparator<String>() {
            public int compare(String s1, String s2) {
                return s1.compareTo(s2);
            }
        });
        Map<String, String> params = signParams.getParams();
        Map<String, String> headers = signParams.getHeaders();
        for (String key : signParams.getKeys()) {
            if (null == key)
                continue;
            // Params win over headers for the same key. A key found in neither is skipped
            // entirely.
            if (params != null && params.containsKey(key)) {
                map.put(key, params.get(key));
            } else if (headers != null && headers.containsKey(key)) {
                map.put(key, headers.get(key));
            }
        }
        StringBuilder sb = new StringBuilder();
        for (String key : map.keySet()) {
            String value = map.get(key);
            if(isUrlEncode) {
                try {
                    // Null or empty values become "", so URLEncoder never receives null and the
                    // key adds nothing to the string.
                    if(TextUtils.isEmpty(value)) {
                        value = "";
                    }
                    sb.append(URLEncoder.encode(value, "UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            } else {
                if(TextUtils.isEmpty(value)) {
                    value = "";
                }
                sb.append(value);
            }
        }
        sb.append(suffix);
        return sb.toString();
    }

    public static String getEncryptedKey() {
        return new WMRSAHelper().encrypt(getOrCreateAesKey());
    }

    /**
     * Synchronized so concurrent first calls settle on one key. WMAESHelper's key is preferred,
     * and a random one is used only when it is empty.
     */
    public synchronized static String getOrCreateAesKey() {
        if (TextUtils.isEmpty(aesKey)) {
            aesKey = (TextUtils.isEmpty(WMAESHelper.getAesKey()) ? createRandomKey() : WMAESHelper.getAesKey());
        }
        return aesKey;
    }

    private static String createRandomKey() {
        // Masking with Long.MAX_VALUE clears the sign bit, so the decimal string has no minus
        // sign.
        return "" + (new SecureRandom().nextLong() & Long.MAX_VALUE);
    }

}
