/*
 * Static helpers for the network layer. They read the current connection type through the
 * application held by NetCore, map mobile subtypes to a generation label, and provide small
 * string, number, package-version and MD5 utilities.
 */
package me.ele.android.enet;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.widget.Toast;

import java.math.BigDecimal;
import java.security.MessageDigest;

public class NetUtils {

    /**
     * Returns an empty string when there is no connectivity service, no connected active network,
     * or any exception, including NetCore not yet being initialised.
     */
    public static String getNetworkType() {
        String networkType = "";
        try {
            Context context = NetCore.getInstance().getApplication();
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm != null) {
                NetworkInfo info = cm.getActiveNetworkInfo();
                if (info != null && info.isConnected()) {
                    // The type name is compared case-insensitively, and every other connected
                    // network is labelled by its mobile subtype.
                    if (info.getTypeName().equalsIgnoreCase("WIFI")) {
                        networkType = "WIFI";
                    } else {
                        networkType = getNetworkGeneration(info.getSubtype());
                    }
                }
            }
        } catch (Exception ignored) {
        }
        return networkType;
    }

    /**
     * Example: NETWORK_TYPE_HSPA gives "3G". Any subtype not listed here, including newer ones,
     * gives "Unknown".
     */
    public static String getNetworkGeneration(int networkType) {
        switch (networkType) {
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return "2G";
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_UMTS:
                return "3G";
            case TelephonyManager.NETWORK_TYPE_LTE:
                return "4G";
            default:
                return "Unknown";
        }
    }

    public static void showToast(String msg) {
        Toast.makeText(NetCore.getInstance().getApplication(), msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Exact, case-sensitive match, so "post" returns false.
     */
    public static boolean isBodyMethod(String method) {
        return method.equals("POST") || method.equals("PUT");
    }

    /**
     * Each run of whitespace becomes one underscore: "a  b\tc" gives "a_b_c". A null or empty key
     * comes back unchanged.
     */
    public static String replaceSpacesWithUnderscore(String key) {
        return !TextUtils.isEmpty(key) ? key.replaceAll("\\s+", "_") : key;
    }

    /**
     * Uses BigDecimal for text that Long.parseLong rejects, cutting fractions toward zero: "12.9"
     * gives 12, "-3.7" gives -3 and "1e3" gives 1000. Text that BigDecimal also rejects still
     * throws NumberFormatException.
     */
    public static long parseLongSafe(String value) {
        long result;
        try {
            result = Long.parseLong(value);
        } catch (NumberFormatException e) {
            result = new BigDecimal(value).longValue();
        }
        return result;
    }

    public static String getAppVersion(Context context) {
        PackageManager manager = context.getPackageManager();
        // This value is returned when the package lookup fails.
        String verName = "0.0.0";
        try {
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            verName = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return verName;
    }

    /**
     * Hashes the bytes of s in the platform default charset and returns 32 lowercase hex
     * characters. If hashing throws, s itself is returned.
     */
    public static String md5(String s) {
        String result = s;
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(s.getBytes());
            byte messageDigest[] = digest.digest();
            result = toHex(messageDigest);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    private static String toHex(byte[] bytes) {
        final StringBuffer hexString = new StringBuffer(bytes.length * 2);
        for (int i = 0; i < bytes.length; i++) {
            // Masking before the shift keeps negative bytes in range: byte -1 gives nibbles 15 and
            // 15, written "ff".
            hexString.append(Character.forDigit((bytes[i] & 0xf0) >> 4, 16));
            hexString.append(Character.forDigit((bytes[i] & 0xf), 16));
        }
        return hexString.toString();

    }
}
