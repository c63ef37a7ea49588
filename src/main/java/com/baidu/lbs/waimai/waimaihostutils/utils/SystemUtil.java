package com.baidu.lbs.waimai.waimaihostutils.utils;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.baidu.lbs.waimai.waimaihostutils.NetMonitor;

/**
 * Device facts for the request parameters: those of the host's SystemUtil, plus network type,
 * operator, serial and Android id.
 */
public class SystemUtil extends com.baidu.lbs.waimai.waimaihostutils.SystemUtil {

    /** The network kind as the server reads it: "wifi", "2g", "3g", "4g" or "none". */
    public static String getNetType(Context context) {
        switch (NetMonitor.getInstance(context).getStatus()) {
            case Wifi:
                return "wifi";
            case TwoG:
                return "2g";
            case ThreeG:
                return "3g";
            case FourG:
                return "4g";
            default:
                return "none";
        }
    }

    /** The SIM operator's MCC+MNC, "" without a SIM. */
    public static String getOperatorCode(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String op = tm == null ? null : tm.getSimOperator();
        return op == null ? "" : op;
    }

    public static String getSerial() {
        return Build.SERIAL;
    }

    public static String getAndroidId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }
}
