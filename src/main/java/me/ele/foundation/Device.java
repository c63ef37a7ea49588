/*
 * Static helpers report facts about the handset, OS, network, identifiers and location. Each
 * helper resolves its Context through Application.getApplicationContext and returns a fallback
 * (null, "", 0 or "Unknown") when none is available, while the Build-based getters need no
 * Context. Telephony identifiers and location are read only after PermissionUtil.checkPermission
 * approves the listed permissions. The class holds no state, so every call queries the system
 * services again, and getDeviceInfo gathers a subset of the getters into one map.
 */
package me.ele.foundation;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.io.File;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import me.ele.annotations.Beta;
import me.ele.util.PermissionUtil;

public class Device {
    /**
     * Fallback label shared by the network-type mapping, getNetworkTypeAsString and
     * getKernelVersion.
     */
    private static final String UNKNOWN = "Unknown";
    private static final String PLATFORM = "Android";

    public static String getPlatform() {
        return PLATFORM;
    }

    public static String getOSVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getProduct() {
        return Build.PRODUCT;
    }

    public static String getDisplay() {
        return Build.DISPLAY;
    }

    public static String getNetworkOperator() {
        Context context = Application.getApplicationContext();
        if (context != null) {
            TelephonyManager manager = ((TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE));
            // Returns whatever TelephonyManager reports for the current operator; the method
            // yields null only when no Context is available.
            return manager.getNetworkOperator();
        }

        return null;
    }

    /**
     * Returns the raw TelephonyManager network-type constant, or 0 when there is no Context.
     */
    public static int getNetworkType() {
        Context context = Application.getApplicationContext();
        return context != null ? ((TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE)).getNetworkType() : 0;
    }

    /**
     * Buckets a TelephonyManager subtype into a generation label; for example, NETWORK_TYPE_HSPAP
     * gives "3G", and any constant not listed here gives "Unknown".
     */
    private static String getNetworkTypeSimple(int networkType) {
        switch (networkType) {
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return "2G";

            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_UMTS:
                return "3G";

            case TelephonyManager.NETWORK_TYPE_LTE:
                return "4G";

            default:
                return UNKNOWN;
        }
    }

    /**
     * Returns the raw TelephonyManager phone-type constant, or 0 without a Context.
     */
    public static int getPhoneType() {
        Context context = Application.getApplicationContext();
        return context != null ? ((TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE)).getPhoneType() : 0;
    }

    /**
     * A connected active network whose type name equals "WIFI" in any case gives "WIFI"; otherwise
     * its subtype is bucketed by getNetworkTypeSimple. No Context, no active network, a
     * disconnected network or a thrown exception all leave "Unknown".
     */
    public static String getNetworkTypeAsString() {
        String netType = UNKNOWN;
        try {
            Context context = Application.getApplicationContext();
            if (context != null) {
                ConnectivityManager connectivityManager = (ConnectivityManager) context
                        .getSystemService(Context.CONNECTIVITY_SERVICE);
                if (connectivityManager != null) {
                    NetworkInfo info = connectivityManager.getActiveNetworkInfo();
                    if (info != null && info.isConnected()) {
                        String typeName = info.getTypeName();
                        if (typeName.equalsIgnoreCase("WIFI")) {
                            netType = "WIFI";
                        } else {
                            netType = getNetworkTypeSimple(info.getSubtype());
                        }
                    }
                }
            }


        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        return netType;
    }

    /**
     * Produces "widthxheight" in pixels from the default display's metrics, for example
     * "1080x1920"; it returns "" without a Context or when anything throws.
     */
    public static String getResolution() {
        Context context = Application.getApplicationContext();
        String res = "";
        if (context != null) {
            try {
                Display display = ((WindowManager) context
                        .getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
                DisplayMetrics metrics = new DisplayMetrics();
                display.getMetrics(metrics);
                res = metrics.widthPixels + "x" + metrics.heightPixels;
            } catch (Throwable t) {
            }
        }
        return res;
    }

    /**
     * 获取dpi信息
     */
    public static String getDensity() {
        String res = "";
        Context context = Application.getApplicationContext();
        if (context != null) {
            // Known densities map to bucket names, and 400 is matched as a literal and reported as
            // "XMHDPI". Any other value is returned as its number, so 420 gives "420", and the
            // result is "" without a Context.
            int density = context.getResources().getDisplayMetrics().densityDpi;
            switch (density) {
                case DisplayMetrics.DENSITY_LOW:
                    res = "LDPI";
                    break;
                case DisplayMetrics.DENSITY_MEDIUM:
                    res = "MDPI";
                    break;
                case DisplayMetrics.DENSITY_TV:
                    res = "TVDPI";
                    break;
                case DisplayMetrics.DENSITY_HIGH:
                    res = "HDPI";
                    break;
                case DisplayMetrics.DENSITY_XHIGH:
                    res = "XHDPI";
                    break;
                case 400:
                    res = "XMHDPI";
                    break;
                case DisplayMetrics.DENSITY_XXHIGH:
                    res = "XXHDPI";
                    break;
                case DisplayMetrics.DENSITY_XXXHIGH:
                    res = "XXXHDPI";
                    break;
                default:
                    res = density + "";
            }
        }
        return res;
    }

    /**
     * 获取local信息
     */
    public static String getLocale() {
        Locale locale = Locale.getDefault();
        // Joins language and country with "_", for example "en_US"; a locale with no country gives
        // "en_".
        return locale.getLanguage() + "_" + locale.getCountry();
    }

    /**
     * Returns null when there is no Context or the READ_PHONE_STATE check fails.
     */
    public static String getSIMSerialNumber() {
        Context context = Application.getApplicationContext();
        if (context != null) {
            boolean hasPermission = PermissionUtil.checkPermission(context, "android.permission.READ_PHONE_STATE");
            if (hasPermission) {
                TelephonyManager manager = ((TelephonyManager) context
                        .getSystemService(Context.TELEPHONY_SERVICE));
                return manager.getSimSerialNumber();
            }
        }

        return null;
    }

    public static int getSIMState() {
        Context context = Application.getApplicationContext();
        return context != null ? ((TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE)).getSimState() : 0;
    }

    /**
     * Returns the subscriber ID under the same Context and READ_PHONE_STATE conditions as
     * getSIMSerialNumber, and null otherwise.
     */
    public static String getIMSI() {
        Context context = Application.getApplicationContext();
        if (context != null) {
            boolean hasPermission = PermissionUtil.checkPermission(context, "android.permission.READ_PHONE_STATE");
            if (hasPermission) {
                TelephonyManager manager = ((TelephonyManager) context
                        .getSystemService(Context.TELEPHONY_SERVICE));
                return manager.getSubscriberId();
            }
        }
        return null;
    }

    /**
     * Joins IMEI, Build.SERIAL and ANDROID_ID with "#", using the literal "null" for each empty
     * part, so no phone permission, serial "abc" and id "123" give "null#abc#123". It returns null
     * without a Context and "" if any step throws.
     */
    public static String getUnreliableDeviceId() {
        String deviceId = null;
        Context context = Application.getApplicationContext();
        if (context != null) {
            try {
                // Starting from "" lets a denied permission reach the empty check below and become
                // "null".
                String imei = "";
                boolean hasPermission = PermissionUtil.checkPermission(context, "android.permission.READ_PHONE_STATE");
                if (hasPermission) {
                    imei = ((TelephonyManager) context
                            .getSystemService(Context.TELEPHONY_SERVICE))
                            .getDeviceId();
                }

                if (TextUtils.isEmpty(imei)) {
                    imei = "null";
                }

                String serialNo = Build.SERIAL;
                if (TextUtils.isEmpty(serialNo)) {
                    serialNo = "null";
                }

                String androidId = Settings.Secure.getString(context.getContentResolver(),
                        Settings.Secure.ANDROID_ID);
                if (TextUtils.isEmpty(androidId)) {
                    androidId = "null";
                }

                deviceId = imei + "#" + serialNo + "#" + androidId;
            } catch (Exception e) {
                deviceId = "";
            }
        }

        return deviceId;
    }

    /**
     * Returns null without a Context, when the reported MAC is empty, or when any step throws.
     */
    public static String getMacAddress() {
        Context context = Application.getApplicationContext();
        if (context != null) {
            try {
                WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
                WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                String mac = wifiInfo.getMacAddress();
                if (!TextUtils.isEmpty(mac)) return mac;
            } catch (Exception e) {
            }
        }
        return null;
    }

    /**
     * Needs no Context: it scans interfaces in the order the platform enumerates them and returns
     * the first non-loopback IPv4 address, or null if none is found or an exception occurs.
     */
    public static String getInternalIpAddress() {
        try {
            Enumeration<NetworkInterface> enNetI = NetworkInterface
                    .getNetworkInterfaces();
            while (enNetI.hasMoreElements()) {
                NetworkInterface netI = enNetI.nextElement();
                Enumeration<InetAddress> enumIpAddr = netI
                        .getInetAddresses();
                while (enumIpAddr.hasMoreElements()) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress()
                            && inetAddress instanceof Inet4Address) {
                        return inetAddress.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        return null;
    }

    /**
     * Both location permissions are passed to PermissionUtil.checkPermission. Providers are tried
     * in the order getAllProviders lists them, and the first non-null last-known fix is returned
     * even if another provider holds a newer one.
     */
    public static Location getLastLocation() {
        Context context = Application.getApplicationContext();
        if (context != null) {
            boolean hasPermission = PermissionUtil.checkPermission(context, "android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION");
            if (hasPermission) {
                LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
                for (String provider : lm.getAllProviders()) {
                    Location l = lm.getLastKnownLocation(provider);
                    if (l != null) {
                        return l;
                    }
                }
            }
        }
        return null;
    }

    /**
     * When the Context's package name equals the literal checked here, it reads
     * DeviceUUID.getDeviceUUID with the fixed keys; otherwise it returns the same value as
     * getFoundationDeviceId, and "" without a Context.
     */
    public static String getAppUUID() {
        final Context context = Application.getApplicationContext();
        if (context != null) {
            if ("me.ele".equals(context.getPackageName())) {
                return DeviceUUID.getDeviceUUID("me.ele_device_id", "me.ele_device_id");
            } else {
                return getFoundationDeviceId();
            }
        }
        return "";
    }

    public static String getFoundationDeviceId() {
        return DeviceUUID.get();
    }

    /**
     * Builds a fresh HashMap on each call. Entries such as network_operator, hardware_id and
     * mac_address may be null, and every entry triggers its own system query.
     */
    public static Map<String, Object> getDeviceInfo() {
        Map<String, Object> info = new HashMap<>();
        info.put("device_id", Device.getAppUUID());
        info.put("foundation_device_id", getFoundationDeviceId());
        info.put("network_type", Device.getNetworkTypeAsString());
        info.put("network_operator", Device.getNetworkOperator());
        info.put("platform", Device.getPlatform());
        info.put("os_version", Device.getOSVersion());
        info.put("brand", Device.getBrand());
        info.put("model", Device.getModel());
        info.put("resolution", Device.getResolution());
        info.put("hardware_id", Device.getUnreliableDeviceId());
        info.put("mac_address", Device.getMacAddress());
        return info;
    }

    /**
     * 获取当前Linux内核版本
     */
    public static synchronized String getKernelVersion() {
        // Reads the JVM's os.version property and returns "Unknown" when it is absent.
        return System.getProperty("os.version", UNKNOWN);
    }

    /**
     * 检测手机是否root
     * 准确率有待提高 慎用 (false并不一定代表未root)
     */
    @Beta
    public static boolean rooted() {
        // Only tests whether a file named "su" exists in the five directories, stopping at the
        // first hit; each path must end with "/" because the name is appended directly.
        boolean rooted = false;
        String[] binPaths = new String[]{"/system/bin/", "/system/xbin/", "/system/sbin/", "/sbin/", "/vendor/bin/"};
        for (String binPath : binPaths) {
            File file = new File(binPath + "su");
            if (file.exists()) {
                rooted = true;
                break;
            }
        }
        return rooted;
    }
}
