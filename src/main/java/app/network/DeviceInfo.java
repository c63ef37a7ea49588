/*
 * Gathers device, telephony, network, battery and memory readings from Android system services and
 * turns them into two outputs: a JSON string of metrics and a Base64-encoded, space-separated
 * description of identifiers. getDeviceDescription is the main aggregator: it calls most of the
 * other static getters, appends the non-empty values, and finally appends every key of
 * getDeviceInfoJson's output. The class keeps no state of its own; cached values come from
 * SharedPrefsUtil, and several numbers come from the metrics provider in the NetCore config. Some
 * getters catch their own exceptions and fall back to an empty string, zero, null or an empty
 * list, while others let failures reach the caller.
 */
package app.network;

import android.app.ActivityManager;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.PowerManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Pair;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.io.BufferedReader;
import java.io.FileReader;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import me.ele.android.enet.NetConfig;
import me.ele.android.enet.NetCore;
import me.ele.android.enet.NetUtils;

import org.json.JSONObject;

public class DeviceInfo {

    private DeviceInfo() {
        // Private constructor prevents instantiation
    }

    /**
     * Builds a flat JSON object of seven entries. The string is produced only after every put
     * succeeds, so any exception along the way leaves the result as the empty string and never as
     * a partial object. Callers must handle "" as the failure case.
     */
    public static String getDeviceInfoJson(Context context) {
        String json = "";
        JSONObject jo = new JSONObject();
        try {
            // The provider is read once here. If it is null, the first dereference throws after
            // the earlier keys were added, and the method still returns "".
            NetConfig.MetricsProvider metricsProvider = NetCore.getInstance().getConfig().metricsProvider;
            jo.put("track_id", SharedPrefsUtil.getString("track_id", context));
            jo.put("memory", (DeviceInfo.getUsedMemoryMb(context)));
            jo.put("energy_percent", DeviceInfo.getBatteryPercent(context));
            jo.put("first_open", metricsProvider.getReportIntervalMs( context) / 1000);
            jo.put("last_open", metricsProvider.getRetentionMs( context) / 1000);
            jo.put("net_type", getNetworkType(context));
            jo.put("hardware_id", DeviceInfo.getHardwareId(context));

            json = jo.toString();
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        return json;
    }

    /**
     * Builds a "key:value" list separated by spaces and returns it Base64-encoded with NO_WRAP, so
     * the result has no line breaks. Identifier fields are added only when non-empty, while brand,
     * model, netType, simState and haveBluetooth are added whenever execution reaches them. For
     * example, "imei:123 serial:AB brand:X model:Y netType:WIFI ...". When the IMEI is empty, the
     * text starts with a space.
     */
    public static String getDeviceDescription(Context context) {
        StringBuilder builder = new StringBuilder();
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imei = telephonyManager.getDeviceId();
            if (!TextUtils.isEmpty(imei)) builder.append("imei:").append(imei);
            String serial = android.os.Build.SERIAL;
            if (!TextUtils.isEmpty(serial)) builder.append(" serial:").append(serial);
            String android_id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            if (!TextUtils.isEmpty(android_id)) builder.append(" android_id:").append(android_id);
            String brand = DeviceInfo.getBrand();
            builder.append(" brand:").append(brand);
            String model = DeviceInfo.getModel();
            builder.append(" model:").append(model);
            String networkOperator = DeviceInfo.getNetworkOperator(context);
            if (!TextUtils.isEmpty(networkOperator))
                builder.append(" networkOperator:").append(networkOperator);
            String macAddress = DeviceInfo.getMacAddress(context);
            if (!TextUtils.isEmpty(macAddress))
                builder.append(" macAddress:").append(macAddress);
            String networkType = DeviceInfo.getNetworkType(context);
            builder.append(" netType:").append(networkType);
            String simSerialNumber = DeviceInfo.getSimSerial(context);
            if (!TextUtils.isEmpty(simSerialNumber))
                builder.append(" simSerialNumber:").append(simSerialNumber);
            builder.append(" simState:").append(DeviceInfo.getSimState(context));

            // getLocation throws if the provider's array has fewer than two entries. That lands in
            // the outer catch, so every field after this point is dropped, but the text built so
            // far is still encoded and returned.
            Pair<String, String> location = DeviceInfo.getLocation();
            if (!TextUtils.isEmpty(location.first) && !TextUtils.isEmpty(location.second)) {
                builder.append(" latitude:").append(location.first);
                builder.append(" longitude:").append(location.second);
            }

            // Only the first entry is used. getCellInfoList puts the serving cell first, ahead of
            // any GSM neighbours.
            List<DeviceInfo.CellInfo2> cellinfoList = DeviceInfo.getCellInfoList(context);
            if (cellinfoList != null && cellinfoList.size() > 0) {
                DeviceInfo.CellInfo2 currentCellinfo = cellinfoList.get(0);
                builder.append(" cid:").append(currentCellinfo.getCid());
                builder.append(" lac:").append(currentCellinfo.getLac());
            }

            String wifiList = getWifiBssidList(context);
            if (!TextUtils.isEmpty(wifiList)) {
                builder.append(" wifiList:").append(wifiList);
            }

            BluetoothAdapter bAdapter = BluetoothAdapter.getDefaultAdapter();
            if (null == bAdapter) {
                builder.append(" haveBluetooth:false");
            } else {
                builder.append(" haveBluetooth:true");
            }

            // This inner try keeps JSON failures from stopping the encode. When getDeviceInfoJson
            // returns "", the JSONObject constructor throws here, and the metric keys are simply
            // left out. The keys are appended in JSONObject iteration order.
            try {
                String jsonString = getDeviceInfoJson(context);
                JSONObject jsonObject = new JSONObject(jsonString);
                Iterator keys = jsonObject.keys();
                while (keys.hasNext()) {
                    String key = (String) keys.next();
                    String value = jsonObject.get(key).toString();
                    builder.append(" ").append(key).append(":").append(value);
                }
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        // getBytes() with no argument uses the platform default charset, which is UTF-8 on
        // Android.
        return Base64.encodeToString(builder.toString().getBytes(), Base64.NO_WRAP);
    }

    /**
     * Returns at most ten BSSIDs from the last WiFi scan, in the order the scan list gives them,
     * joined by commas with colons turned into underscores. For example, "aa:bb:cc:dd:ee:ff" and
     * "11:22:33:44:55:66" give "aa_bb_cc_dd_ee_ff,11_22_33_44_55_66". A failure returns whatever
     * was built before it, and a failure at the start returns "".
     */
    private static String getWifiBssidList(Context context) {
        int count = 10;
        StringBuilder builder = new StringBuilder();
        try {
            WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            List<ScanResult> scanResultList = wifiManager.getScanResults();
            // This caps the count at min(size, 10). With 4 results, count becomes 4; with 25
            // results, it stays 10.
            count = (scanResultList.size() <= count ? scanResultList.size() : count);
            for (int i = 0; i < count; ++i) {
                ScanResult scanResult = scanResultList.get(i);
                String bssid = scanResult.BSSID;
                builder.append(bssid.replace(":", "_")).append(",");
            }
            // Removes the trailing comma. The length check keeps an empty scan list from throwing
            // here.
            if (builder.length() > 0) {
                builder.deleteCharAt(builder.length() - 1);
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        return builder.toString();
    }

    /**
     * availMem is in bytes, and integer division by 1 MiB truncates. For example, 1,610,612,735
     * bytes gives 1535.
     */
    public static long getAvailableMemoryMb(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memoryInfo);
        return memoryInfo.availMem / (1024 * 1024);
    }

    /**
     * Both operands are truncated separately, so the difference can be off by one megabyte. On the
     * /proc fallback, a failed read gives a total of 0 and a negative result.
     */
    public static long getUsedMemoryMb(Context context) {
        return getTotalMemoryMb(context) - getAvailableMemoryMb(context);
    }

    // 获取手机的总内存
    public static long getTotalMemoryMb(Context context) {
        // API 16 and above read totalMem directly. Older releases parse the first line of
        // /proc/meminfo instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
            activityManager.getMemoryInfo(memoryInfo);
            return memoryInfo.totalMem / (1024 * 1024);
        } else {
            String memInfoPath = "/proc/meminfo";// 系统内存信息文件
            long memTotalSize = 0;
            try {
                FileReader localFileReader = new FileReader(memInfoPath);
                BufferedReader localBufferedReader = new BufferedReader(localFileReader, 8192);
                // 读取meminfo第一行，系统内存大小
                String firstLine = localBufferedReader.readLine();
                // A first line such as "MemTotal:  2048000 kB" splits into ["MemTotal:",
                // "2048000", "kB"]. Index 1 is in kB and is scaled to bytes, so 2048000 kB becomes
                // 2000 MB after the division at the return.
                String[] arrayOfString = firstLine.split("\\s+");
                memTotalSize = Long.valueOf(arrayOfString[1]) * 1024;

                localBufferedReader.close();
            } catch (Exception e) {
                // If reading or parsing fails, memTotalSize stays 0 and the method returns 0.
                ThrowableExtension.printStackTrace(e);
            }
            return memTotalSize / (1024 * 1024);
        }
    }

    /**
     * Registering a null receiver for the sticky ACTION_BATTERY_CHANGED broadcast returns its last
     * Intent without subscribing. The level and scale are held as floats so the division does not
     * truncate to 0. For example, level 7 with scale 8 gives (7/8)*100 = 87.5, which the cast
     * truncates to 87. A missing extra or a scale of 0 gives -1.
     */
    public static int getBatteryPercent(Context context) {
        Intent intent = context.getApplicationContext().registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        float current = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        float total = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
        if (current >= 0 && total > 0) {
            return (int) ((current / total) * 100);
        } else {
            return -1;
        }
    }

    /**
     * Joins IMEI, serial, ANDROID_ID, brand and model with '#', substituting a placeholder for
     * each empty value, and passes the text to NetUtils.md5. For example, IMEI "123" with no
     * serial starts "123#NoSerial#". Any Throwable, including a missing permission, makes the
     * method return "".
     */
    public static String getHardwareId(Context context) {
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imei = telephonyManager.getDeviceId();
            imei = TextUtils.isEmpty(imei) ? "NoDeviceId" : imei;
            String serial = android.os.Build.SERIAL;
            serial = TextUtils.isEmpty(serial) ? "NoSerial" : serial;
            String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            androidId = TextUtils.isEmpty(androidId) ? "NoAndroidId" : androidId;
            StringBuilder builder = new StringBuilder();
            builder.append(imei + "#").append(serial + "#").append(androidId + "#");
            String brand = TextUtils.isEmpty(android.os.Build.BRAND) ? "NoBrand#" : android.os.Build.BRAND + "#";
            String model = TextUtils.isEmpty(android.os.Build.MODEL) ? "NoModel#" : android.os.Build.MODEL;
            builder.append(brand).append(model);
            return NetUtils.md5(builder.toString());
        } catch (Throwable e) {
            ThrowableExtension.printStackTrace(e);
        }
        return "";
    }

    // 获取设备型号
    public static String getModel() {
        return NetUtils.replaceSpacesWithUnderscore(android.os.Build.MODEL);
    }

    // 获取设备品牌
    public static String getBrand() {
        return NetUtils.replaceSpacesWithUnderscore(android.os.Build.BRAND);
    }

    // 获取网络ISP
    public static String getNetworkOperator(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return telephonyManager.getNetworkOperator();
    }

    /**
     * Maps a TelephonyManager network subtype to a generation label. Any constant not listed, such
     * as 0 for a non-cellular subtype, falls to "Unknown".
     */
    public static String getNetworkGeneration(int networkType) {
        String generation;
        switch (networkType) {
            case TelephonyManager.NETWORK_TYPE_LTE:
                generation = "4G";
                break;
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
                generation = "3G";
                break;
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                generation = "2G";
                break;
            case TelephonyManager.NETWORK_TYPE_UNKNOWN:
            default:
                generation = "Unknown";
                break;
        }
        return generation;
    }

    //1 wifi, 2 2g, 3 3g, 4 4g, 5 unknown, 0 none
    public static int getNetworkTypeCode(Context context) {
        // netType stays 0 when the ConnectivityManager is null or an exception is thrown, so 0
        // means either no connection or a failed lookup.
        int netType = 0;
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm != null) {
                NetworkInfo networkInfo = cm.getActiveNetworkInfo();
                if (networkInfo != null && networkInfo.isConnected()) {
                    String type = networkInfo.getTypeName();
                    // Every connected network that is not WiFi goes through subtype mapping. For
                    // example, an ethernet connection with subtype 0 maps to "Unknown" and code 5.
                    if (type.equalsIgnoreCase("WIFI")) {
                        netType = 1;
                    } else {
                        String generation = DeviceInfo.getNetworkGeneration(networkInfo.getSubtype());
                        if ("3G".equals(generation)) {
                            netType = 3;
                        } else if ("2G".equals(generation)) {
                            netType = 2;
                        } else if ("4G".equals(generation)) {
                            netType = 4;
                        } else {
                            netType = 5;
                        }
                    }
                } else {
                    netType = 0;
                }
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        return netType;
    }

    /**
     * Each comparison calls getNetworkTypeCode again. Codes 0 and 5 both become "UNKNOWN", so this
     * string cannot tell an offline device from an unrecognised network.
     */
    public static String getNetworkType(Context context) {
        return DeviceInfo.getNetworkTypeCode(context) == 1 ? "WIFI" : DeviceInfo.getNetworkTypeCode(context) == 2 ? "2G" :
                DeviceInfo.getNetworkTypeCode(context) == 3 ? "3G" : DeviceInfo.getNetworkTypeCode(context) == 4 ? "4G" : "UNKNOWN";
    }

    public static String getSimSerial(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return telephonyManager.getSimSerialNumber();
    }

    /**
     * The result is the raw TelephonyManager SIM_STATE_* integer, and getDeviceDescription appends
     * it unchanged.
     */
    public static int getSimState(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return telephonyManager.getSimState();
    }

    /**
     * Returns the MAC cached in shared preferences if there is one. Otherwise it reads the MAC
     * from the current WiFi connection and caches it before returning. Whenever no non-empty value
     * is found, including after an exception, the result is null rather than "".
     */
    public static String getMacAddress(Context context) {
        String macAddress = SharedPrefsUtil.getString("eleme_mac_address", context);
        if (TextUtils.isEmpty(macAddress)) {
            try {
                WifiManager wifiMan = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
                WifiInfo wifiInfo = wifiMan.getConnectionInfo();
                macAddress = wifiInfo.getMacAddress();
                if (!TextUtils.isEmpty(macAddress)) {
                    SharedPrefsUtil.putString("eleme_mac_address", macAddress.replace(":", "_"), context);
                    return macAddress;
                }
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            }
            macAddress = null;
        }
        return macAddress;
    }

    /**
     * Takes the first two entries of the provider's getLatencyBuckets array as latitude and
     * longitude, formatted with String.valueOf. For example, {31.2, 121.5} gives ("31.2",
     * "121.5"). Neither string is ever empty, and an array with fewer than two entries throws.
     */
    private static Pair<String, String> getLocation() {
        final double[] latencyBuckets = NetCore.getInstance().getConfig().metricsProvider.getLatencyBuckets();
        return new Pair<String, String>(String.valueOf(latencyBuckets[0]), String.valueOf(latencyBuckets[1]));
    }

    /**
     * For a GSM cell location, the list holds the serving cell followed by one entry per
     * neighbouring cell. Anything else is cast to CdmaCellLocation, and its base station id and
     * network id are stored as cid and lac. A null cell location passes the cast as null and
     * yields an empty list. Exceptions are caught here, so the caller gets whatever was added
     * before the failure.
     */
    public static List<CellInfo2> getCellInfoList(Context context) throws Exception {
        List<CellInfo2> cellInfoList = new ArrayList<CellInfo2>();
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        try {
            if (tm.getCellLocation() instanceof GsmCellLocation) {
                GsmCellLocation gcLoc = (GsmCellLocation) tm.getCellLocation();
                CellInfo2 currentCellInfo = new CellInfo2();
                currentCellInfo.setCid(gcLoc.getCid());
                currentCellInfo.setLac(gcLoc.getLac());
                cellInfoList.add(currentCellInfo);

                // If getNeighboringCellInfo returns null, the loop throws and the list keeps only
                // the serving cell.
                List<android.telephony.NeighboringCellInfo> infoList = tm.getNeighboringCellInfo();
                for (int i = 0; i < infoList.size(); i++) {
                    CellInfo2 cellInfo = new CellInfo2();
                    cellInfo.setCid(infoList.get(i).getCid());
                    cellInfo.setLac(infoList.get(i).getLac());
                    cellInfoList.add(cellInfo);
                }
            } else {
                CdmaCellLocation ccLoc = (CdmaCellLocation) tm.getCellLocation();
                if (ccLoc != null) {
                    CellInfo2 currentCellInfo = new CellInfo2();
                    currentCellInfo.setCid(ccLoc.getBaseStationId());
                    currentCellInfo.setLac(ccLoc.getNetworkId());
                    cellInfoList.add(currentCellInfo);
                }
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        return cellInfoList;
    }

    @SuppressWarnings("deprecation")
    public static boolean isScreenOn(Context context) {
        boolean isScreenOn = false;
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            isScreenOn = powerManager.isInteractive();
        } else {
            isScreenOn = powerManager.isScreenOn();
        }
        return isScreenOn;
    }

    /**
     * Reads two system properties through reflection on the hidden SystemProperties.get(String).
     * The result is true if the VM name contains "lemur" in any case, or if the version property
     * is non-blank. When reflection fails, both values stay null and the result is false.
     */
    public static boolean isYunOsDevice() {
        String yunosVersion = null;
        String vmName = null;

        try {
            Method get = Class.forName("android.os.SystemProperties").getMethod("get", String.class);
            yunosVersion = (String) get.invoke(null, "ro.yunos.version");
            vmName = (String) get.invoke(null, "java.vm.name");
        } catch (Exception ignore) {
            ThrowableExtension.printStackTrace(ignore);
        }

        return vmName != null && vmName.toLowerCase().contains("lemur")
                || yunosVersion != null && yunosVersion.trim().length() > 0;
    }

    /**
     * Holds one cell's location area code and cell id as plain ints. For CDMA cells,
     * getCellInfoList stores the network id in lac and the base station id in cid.
     */
    public static class CellInfo2 {
        private int lac;
        private int cid;

        public int getLac() {
            return lac;
        }

        public void setLac(int lac) {
            this.lac = lac;
        }

        public int getCid() {
            return cid;
        }

        public void setCid(int cid) {
            this.cid = cid;
        }
    }
}
