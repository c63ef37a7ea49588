/*
 * Static helpers for Android connectivity: whether a network is up, which mobile generation the
 * radio reports, the operator code, and assembly of request URLs. Connectivity checks share one
 * lookup of the active NetworkInfo and read it as "not connected" when it is null.
 * getMobileNetworkClass maps TelephonyManager network types to four coarse class constants, and
 * getNetworkClass reports Wi-Fi as the unknown class.
 */
package com.baidu.waimai.link.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.baidu.waimai.link.util.AppMetaData;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Network connections help class
 */
public final class NetworkUtil {

    // network type
    private static final int NETWORK_TYPE_LTE = 13;  // TelephonyManager.NETWORK_TYPE_LTE;
    /**
     * Raw values of TelephonyManager network types, so the switch below can match them by number.
     */
    private static final int NETWORK_TYPE_EHRPD = 14; // TelephonyManager.NETWORK_TYPE_EHRPD;
    private static final int NETWORK_TYPE_HSPAP = 15; // TelephonyManager.NETWORK_TYPE_HSPAP;

    /**
     * Operator codes in the same numeric form that getNetworkOperator returns.
     */
    public static final String NETWORK_OPERATOR_CHINA_MOBILE = "46000";

    public static final String NETWORK_OPERATOR_CHINA_UNICOM = "46001";

    public static final String NETWORK_OPERATOR_CHINA_TELECOM = "46003";


    // network class
    public static final int NETWORK_CLASS_UNKNOWN = 0;

    /**
     * Classes run 0 to 3 from unknown to 4G; getMobileNetworkClass returns only these four values.
     */
    public static final int NETWORK_CLASS_2_G = 1;

    public static final int NETWORK_CLASS_3_G = 2;

    public static final int NETWORK_CLASS_4_G = 3;


    private static final String METHOD_GET  = "GET";

    private static final String METHOD_POST = "POST";

    /**
     * Timeouts in milliseconds: 30 s to connect and 15 s to read.
     */
    private static final int CONNECT_TIMEOUT = 30000;

    private static final int READ_TIMEOUT = 15 * 1000;


    /**
     * Private constructor: the class holds only static members.
     */
    private NetworkUtil() { }


    /**
     * To get a network informations
     */
    private static NetworkInfo getActiveNetworkInfo(Context context) {
        // A null context or a missing connectivity service gives null, which every caller treats
        // as not connected.
        if (context == null) {
            return null;
        }
        ConnectivityManager manager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return null;
        }
        return manager.getActiveNetworkInfo();
    }


    /**
     * Determine the network is connected
     */
    public static boolean isNetworkConnected(Context context) {
        NetworkInfo network = getActiveNetworkInfo(context);
        if (network == null) {
            return false;
        }
        return network.isConnected();
    }


    /**
     * 判断Wifi网络是否可用.
     */
    public static boolean isWifiConnected(Context context) {
        // Any exception during the check is swallowed, so the method returns false instead of
        // throwing.
        try {
            NetworkInfo netInfo = getActiveNetworkInfo(context);
            if (netInfo != null) {
                return netInfo.isConnected() && (netInfo.getType() == ConnectivityManager.TYPE_WIFI);
            }
        } catch (Exception e) {
        }
        return false;

    }


    /**
     * Determine the mobile network is connected
     */
    public static boolean isMobileConnected(Context context) {
        NetworkInfo network = getActiveNetworkInfo(context);
        if (network == null) {
            return false;
        }
        // Both conditions must hold: a connected Wi-Fi network returns false here.
        return network.isConnected() && network.getType() == ConnectivityManager.TYPE_MOBILE;
    }

    /**
     * Get the mobile network's class(2G/3G/4G)
     */
    public static int getMobileNetworkClass(Context context) {
        if (context == null) {
            return NETWORK_CLASS_UNKNOWN;
        }

        TelephonyManager manager = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        if (manager == null) {
            return NETWORK_CLASS_UNKNOWN;
        }

        // Example: LTE (13) returns 3, HSPA+ (15) returns 2, GPRS returns 1, and any type not
        // listed, including unknown, returns 0.
        int type = manager.getNetworkType();
        switch (type) {
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case NETWORK_TYPE_HSPAP:
                return NETWORK_CLASS_3_G;

            case NETWORK_TYPE_LTE:
                return NETWORK_CLASS_4_G;

            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT: // 1xRTT
            case TelephonyManager.NETWORK_TYPE_IDEN: // iDen
                return NETWORK_CLASS_2_G;

            default:
                return NETWORK_CLASS_UNKNOWN;
        }
    }

    /**
     * Get the mobile network's class(2G/3G/4G)
     */
    public static int getNetworkClass(Context context) {

        int networkClass = NETWORK_CLASS_UNKNOWN;

        // On Wi-Fi the result is 0, the same as an unrecognised mobile type, so callers cannot
        // tell the two apart.
        if (isWifiConnected(context)) {
            networkClass = NETWORK_CLASS_UNKNOWN;
        } else {
            networkClass = getMobileNetworkClass(context);
        }

        return networkClass;
    }


    /**
     * Returns "" without a context or telephony service; otherwise the operator code the radio
     * reports.
     */
    public static String getNetworkOperator(Context context) {
        if (context == null) {
            return "";
        }

        TelephonyManager manager = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        if (manager == null) {
            return "";
        }

        return manager.getNetworkOperator();
    }

    public static String getQueryUrl(String url, RequestParams params) {
        StringBuilder builder = new StringBuilder();
        builder.append(url);
        if (params != null) {
            HashMap<String, String> paramMap = params.getUrlParams();
            if (paramMap != null && paramMap.size() > 0) {
                Iterator<Map.Entry<String, String>> it = paramMap.entrySet().iterator();
                while (it.hasNext()) {
                    Map.Entry<String, String> entry = it.next();
                    String key = entry.getKey();
                    String value = entry.getValue();
                    try {
                        builder.append(URLEncoder.encode(key, "UTF-8"));
                        builder.append("=");
                        builder.append(URLEncoder.encode(value, "UTF-8"));
                        // "&" is added only when another entry follows, so the query has no
                        // trailing separator.
                        if (it.hasNext()) {
                            builder.append("&");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        return builder.toString();
    }

    public static String buildRequestUrl(Context context, String path) {
        StringBuffer buffer = new StringBuffer();
        buffer.append("http://");
        buffer.append(AppMetaData.getHost(context));
        buffer.append(path);
        return buffer.toString();
    }

    /**
     * Same shape as buildRequestUrl, but with a fixed log host rather than the configured one.
     */
    public static String buildLogRequestUrl(String path) {
        StringBuffer buffer = new StringBuffer();
        buffer.append("http://");
        buffer.append("logs.example");
        buffer.append(path);
        return buffer.toString();
    }
}
