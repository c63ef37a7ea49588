/*
 * Gathers device, network, telephony, hardware and installed-app details into one shared PhoneInfo
 * object and hands them out as DES-encoded JSON. getCheatInfo is the entry point: it checks the
 * manifest settings, fetches an encoding rule through JniUtils, and has getRawCheatInfo fill the
 * object through createPhoneInfo before serializing it with JsonUtils. Most probes catch their own
 * failures and store "-1" (or -1, or false) instead, so one missing service or permission does not
 * stop the rest. The PhoneInfo instance, the Wi-Fi and telephony managers and the CPU hardware
 * line live in static fields and are reused across calls, and cleanPhoneInfo puts the shared
 * object back to those sentinel values.
 */
package com.baidu.lbs.waimai.antispam;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.os.SystemClock;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;
import android.text.TextUtils;

import com.baidu.lbs.waimai.antispam.utils.DesUtil;
import com.baidu.lbs.waimai.antispam.utils.Utils;
import com.baidu.lbs.waimai.model.ApkInfo;
import com.baidu.lbs.waimai.model.PhoneInfo;
import com.baidu.lbs.waimai.waimaihostutils.utils.JsonUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;

public class PhoneInfoUtil {

    /**
     * Upper bound on how many non-system apps setUserApp records; getUserApp does not apply it.
     */
    public static final int APP_LIST_MAX_SIZE = 100;

    /**
     * Lazily created by getPhoneInfo and shared by every setter here, so each collection
     * overwrites the fields of the same object instead of building a new one.
     */
    public static PhoneInfo phoneInfo;

    /**
     * Filled from the first context a Wi-Fi method receives and reused afterwards, even when later
     * calls pass a different context.
     */
    public static WifiManager wifiManager;

    /**
     * Cached the same way as wifiManager, for the telephony methods.
     */
    public static TelephonyManager telManager;

    /**
     * Holds the "Hardware" line from /proc/cpuinfo once getCPUInfo has found it; getCPUInfo also
     * uses it as its read variable, so after a scan without that line it ends up null and the next
     * call reads the file again.
     */
    public static String cpuHardware;

    public PhoneInfoUtil() {
    }

    /**
     * Synchronized so that concurrent first calls still end up with a single instance.
     */
    public synchronized static PhoneInfo getPhoneInfo() {
        if (phoneInfo == null) {
            phoneInfo = new PhoneInfo();
        }

        return phoneInfo;
    }

    /**
     * Returns "" when the rule from JniUtils is empty or when collection or encoding throws;
     * otherwise the full PhoneInfo JSON encoded by DesUtil with that rule. The two
     * Utils.checkNotEmpty calls run before the try, so whatever they do with a missing
     * WMANTISPAM_USER or WMANTISPAM_KEY value is not caught here.
     */
    public static String getCheatInfo(final Context context, String cuid) {
        String cheatInfo = "";

        Utils.checkNotEmpty(CheatInfoHelper.getCheatFrom(),
                "<meta-data> WMANTISPAM_USER in Manifest.xml hasn't been defined or is invalid");
        Utils.checkNotEmpty(CheatInfoHelper.getKey(),
                "<meta-data> WMANTISPAM_KEY in Manifest.xml hasn't been defined or is invalid");
        try {
            // The rule is fetched once for the emptiness test and again for the encoding, both
            // times with the same key.
            if (!Utils.isEmpty(JniUtils.getDESEncodeRule(CheatInfoHelper.getKey()))) {
                cheatInfo = DesUtil.encode(getRawCheatInfo(context, cuid), JniUtils.getDESEncodeRule(CheatInfoHelper.getKey()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return cheatInfo;
    }

    private static String getRawCheatInfo(Context context, String cuid) {
        if (context == null) {
            //context为null的时候,不采集数据
            return "";
        } else {
            // Fields this method does not write, such as the location and accelerometer fields
            // that cleanPhoneInfo resets, keep whatever value they already had and go into the
            // JSON as well.
            createPhoneInfo(context, cuid);
            return JsonUtils.toJson(getPhoneInfo());
        }
    }

    private static void createPhoneInfo(Context context, String cuid) {
        PhoneInfo phoneInfo = getPhoneInfo();

        if (!Utils.isEmpty(cuid)) {
            phoneInfo.setCuid("" + cuid);
        } else {
            phoneInfo.setCuid("-1");
        }

        phoneInfo.setVersionName(getVersion(context)); //当前程序的版本号
        phoneInfo.setTimeStamp(System.currentTimeMillis() + ""); //采集当前时间戳
        phoneInfo.setSdkVersion(CertificationHelper.getSdkVersion());
        phoneInfo.setNetworkStatus(Utils.checkNetStatus(context));
        phoneInfo.setCpuHardware(getCPUInfo());
        phoneInfo.setStartupTime(getSystemBootTime(context));
        phoneInfo.setMacAddr(getLocalMacAddress(context));
        phoneInfo.setBluetoothAddr(getBluetoothAddress(context));
        // These three write straight into the shared object instead of returning values.
        setWifiInfo(context);
        setTelephonyInfo(context);
        setUserApp(context);
        phoneInfo.setScreen(Utils.getScreen(context));
        phoneInfo.setModel(getModel());
        phoneInfo.setSysVersion(getSystemVersion());
        phoneInfo.setRouteIp(getRouteIp());
        phoneInfo.setConnectVpn(isVPN());
        phoneInfo.setRoot(isRoot());
        // This probe has no try/catch of its own, so a failing package query propagates to
        // getCheatInfo, which then returns "".
        phoneInfo.setInstalledAlipay(checkIsInstallAlipay(context));
        phoneInfo.setBaseband(getRatioVersion());
        phoneInfo.setBluetoothAddrOld(getOldBluetoothAddress());
        phoneInfo.setLinuxKernal(getLinuxKernalInfo());
    }

    /**
     * Resets the shared object to its "nothing collected" state: strings become "-1", numbers -1,
     * flags false, the app list null and the kernel info a single empty string.
     */
    public static void cleanPhoneInfo() {
        PhoneInfo phoneInfo = getPhoneInfo();
        if (phoneInfo != null) {
            phoneInfo.setAntispam_sms_phone("-1");
            phoneInfo.setApkInfos(null);
            phoneInfo.setBasetationCELL(-1);
            phoneInfo.setBasetationLAC(-1);
            phoneInfo.setBatteryVoltage(-1);
            phoneInfo.setBluetoothAddr("-1");
            phoneInfo.setCpuHardware("-1");
            phoneInfo.setCuid("-1");
            phoneInfo.setMacAddr("-1");
            phoneInfo.setNetworkStatus(-1);
            phoneInfo.setOperatorName("-1");
            phoneInfo.setScreen("-1");
            phoneInfo.setSimIccid("-1");
            phoneInfo.setUserApp(-1);
            phoneInfo.setWifiName("-1");
            phoneInfo.setWifiMac("-1");
            phoneInfo.setStartupTime(-1);
            phoneInfo.setAccelerometerData1(new float[]{-1, -1, -1});
            phoneInfo.setAccelerometerData2(new float[]{-1, -1, -1});
            phoneInfo.setTimeStamp("-1");
            phoneInfo.setLoc_lat("-1");
            phoneInfo.setLoc_lng("-1");
            phoneInfo.setVersionName("-1");
            phoneInfo.setModel("-1");
            phoneInfo.setSysVersion("-1");
            phoneInfo.setRouteIp("-1");
            phoneInfo.setConnectVpn(false);
            phoneInfo.setRoot(false);
            phoneInfo.setSdkVersion("-1");
            phoneInfo.setInstalledAlipay(false);
            phoneInfo.setBaseband("-1");
            phoneInfo.setLinuxKernal(new String[] {""});
            phoneInfo.setBluetoothAddrOld("-1");
        }
    }

    /**
     * Walks installed packages in PackageManager order and keeps the labels of those without
     * FLAG_SYSTEM. The size test follows each add, so the list stops at exactly 100 entries when
     * more apps qualify; a null context or a failing query stores an empty list with count 0.
     */
    private static void setUserApp(Context context) {
        List<ApkInfo> list = new ArrayList<ApkInfo>();// 放置数据的List

        if (context != null) {
            PackageManager pm = context.getPackageManager();// 获取应用程序的packageManager类
            List<PackageInfo> apps = null; // 存放PackageInfo数据
            try {
                apps = pm.getInstalledPackages(0);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (apps != null) {
                for (int i = 0; i < apps.size(); i++) {
                    PackageInfo pinfo = apps.get(i); // PackageInfo数据
                    // FLAG_SYSTEM is a single bit, so the masked value is either 0
                    // (user-installed, kept) or the flag itself (skipped).
                    if ((pinfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) <= 0) {
                        list.add(new ApkInfo(pm.getApplicationLabel(pinfo.applicationInfo).toString()));
                    }
                    if (list.size() >= APP_LIST_MAX_SIZE) {
                        break;
                    }
                }
            }
        }

        getPhoneInfo().setUserApp(list.size());
        getPhoneInfo().setApkInfos(list);
    }

    /**
     * Unlike setUserApp this has no size cap and does not touch PhoneInfo; it returns null for a
     * null context and an empty list when the package query fails or yields nothing.
     */
    public static List<ApkInfo> getUserApp(Context context) {
        List<ApkInfo> list = null;

        if (context != null) {
            list = new ArrayList<ApkInfo>();// 放置数据的List
            // 获取应用程序的packageManager类
            PackageManager pm = context.getPackageManager();
            List<PackageInfo> apps = null; // 存放PackageInfo数据
            if (pm != null) {
                try {
                    apps = pm.getInstalledPackages(0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            if (apps != null && apps.size() != 0) {
                for (int i = 0; i < apps.size(); i++) {
                    PackageInfo pinfo = apps.get(i); // PackageInfo数据

                    if ((pinfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) <= 0) {
                        list.add(new ApkInfo(pm.getApplicationLabel(pinfo.applicationInfo).toString()));
                    }
                }
            }
        }
        return list;
    }


    /**
     * Wraps getMacAddress: a null context, an exception, or a result that Utils.isEmpty rejects
     * all become "-1".
     */
    public static String getLocalMacAddress(Context context) {
        String LocalMacAddr;
        try {
            if (context != null) {
                LocalMacAddr = getMacAddress();
                if (Utils.isEmpty(LocalMacAddr)) {
                    LocalMacAddr = "-1";
                }
            } else {
                LocalMacAddr = "-1";
            }
        } catch (Exception ex) {
            LocalMacAddr = "-1";
        }
        return LocalMacAddr;
    }

    /**
     * Reads the "bluetooth_address" entry from secure settings; a null context, a thrown exception
     * or an empty value gives "-1".
     */
    public static String getBluetoothAddress(Context context) {
        String bluetooth = "-1";
        if (context != null) {
            try {
                bluetooth = Settings.Secure.getString(context.getContentResolver(),
                        "bluetooth_address");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (Utils.isEmpty(bluetooth)) {
            bluetooth = "-1";
        }

        return bluetooth;
    }

    /**
     * Asks the default adapter directly; no adapter, a null address, or the one fixed address
     * compared against below all map to "-1".
     */
    public static String getOldBluetoothAddress() {
        String bluetooth;
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter != null && adapter.getAddress() != null) {
            if ("02:00:00:00:00:00".equals(adapter.getAddress())) {
                bluetooth = "-1";
            } else {
                bluetooth = adapter.getAddress();
            }
        } else {
            bluetooth = "-1";
        }

        return bluetooth;
    }

    /**
     * Runs cat on the wlan0 address file and returns its first output line trimmed. The loop ends
     * after one read: a line breaks out and a null ends it, so empty output returns null. A
     * failure to start or read the command returns "-1", and only closing the reader on that path
     * can throw the declared IOException.
     */
    public static String getMacAddress() throws IOException {
        String str = "";
        String macSerial = null;
        InputStreamReader ir = null;
        try {
            Process pp = Runtime.getRuntime().exec(
                    "cat /sys/class/net/wlan0/address");
            ir = new InputStreamReader(pp.getInputStream());
            LineNumberReader input = new LineNumberReader(ir);

            for (; null != str; ) {
                str = input.readLine();
                if (str != null) {
                    macSerial = str.trim();// 去空格
                    break;
                }
            }
            input.close();
            ir.close();

        } catch (Exception ex) {
            // 赋予默认值
            macSerial = "-1";
            if (ir != null) {
                ir.close();
            }
        }
        return macSerial;
    }

    /**
     * 获取系统启动时间
     */
    public static long getSystemBootTime(Context context) {
        // Returns milliseconds elapsed since boot, counting deep sleep, rather than a boot
        // timestamp; the context only gates the call, and null gives -1.
        long bootTime = -1;

        if (context != null) {
            try {
                bootTime = SystemClock.elapsedRealtime();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return bootTime;
    }

    /**
     * Reads the SIM operator code and serial, maps the code to a carrier name, then reads area and
     * cell identifiers from the current cell location. Code "46003" reads the location as CDMA
     * (network id for the area, base station id for the cell); any other non-empty code reads it
     * as GSM (LAC and CID). A failed cast or null location leaves -1, and an empty code skips all
     * three lookups.
     */
    private static void setTelephonyInfo(Context context) {
        String iccid = "-1";
        String networkOperator = "-1";
        int gsmLac = -1;
        int gsmCell = -1;
        if (context != null) {
            String operator = null;

            try {
                if (telManager == null) {
                    telManager = (TelephonyManager) context
                            .getSystemService(Context.TELEPHONY_SERVICE);
                }

                operator = telManager.getSimOperator();
                // If this throws after the operator was read, the operator is still used below
                // while the serial stays "-1".
                iccid = telManager.getSimSerialNumber();
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (!Utils.isEmpty(operator)) {
                if (operator.equals("46000") || operator.equals("46002")
                        || operator.equals("46007")) {
                    networkOperator = "中国移动";
                } else if (operator.equals("46001")) {
                    networkOperator = "中国联通";
                } else if (operator.equals("46003")) {
                    networkOperator = "中国电信";
                }
                // The location is fetched and cast separately for the area and for the cell, so
                // the two values can come from different readings.
                if (operator.equals("46003")) {
                    try {
                        CdmaCellLocation location = (CdmaCellLocation) telManager.getCellLocation();
                        gsmLac = location.getNetworkId();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        GsmCellLocation location = (GsmCellLocation) telManager
                                .getCellLocation();
                        gsmLac = location.getLac();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (operator.equals("46003")) {
                    try {
                        CdmaCellLocation location = (CdmaCellLocation) telManager.getCellLocation();
                        gsmCell = location.getBaseStationId();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        GsmCellLocation location = (GsmCellLocation) telManager
                                .getCellLocation();
                        gsmCell = location.getCid();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

        }
        // Codes not in the table keep "-1" here, and a null serial from the SIM is turned into
        // "-1".
        if (Utils.isEmpty(networkOperator)) {
            networkOperator = "-1";
        }
        if (Utils.isEmpty(iccid)) {
            iccid = "-1";
        }

        getPhoneInfo().setOperatorName(networkOperator);
        getPhoneInfo().setBasetationLAC(gsmLac);
        getPhoneInfo().setBasetationCELL(gsmCell);
        getPhoneInfo().setSimIccid(iccid);
    }

    /**
     * Same code-to-name table as setTelephonyInfo, but nothing is stored in PhoneInfo; a null
     * code, an unlisted code or any exception leaves "-1".
     */
    public static String getOperatorName(Context context) {
        String name = "-1";
        try {
            if (context != null) {
                if (telManager == null) {
                    telManager = (TelephonyManager) context
                            .getSystemService(Context.TELEPHONY_SERVICE);
                }

                String operator = telManager.getSimOperator();

                if (null != operator) {
                    if (operator.equals("46000") || operator.equals("46002")
                            || operator.equals("46007")) {
                        name = "中国移动";
                    } else if (operator.equals("46001")) {
                        name = "中国联通";

                    } else if (operator.equals("46003")) {
                        name = "中国电信";
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return name;
    }

    /**
     * Standalone version of the area lookup in setTelephonyInfo; any exception, including a null
     * location or a wrong cast, is swallowed and -1 returned.
     */
    public static int getGsmLac(Context context) {
        int gsmLac = -1;
        if (context != null) {
            try {
                if (telManager == null) {
                    telManager = (TelephonyManager) context
                            .getSystemService(Context.TELEPHONY_SERVICE);
                }

                String operator = telManager.getSimOperator();
                if (operator != null) {
                    if (operator.equals("46003")) {
                        CdmaCellLocation location = (CdmaCellLocation) telManager.getCellLocation();
                        gsmLac = location.getNetworkId();
                    } else {
                        GsmCellLocation location = (GsmCellLocation) telManager
                                .getCellLocation();
                        gsmLac = location.getLac();
                    }
                }
            } catch (Exception e) {
            }

        }
        return gsmLac;
    }

    /**
     * Standalone version of the cell lookup; a null context, a null operator code or any exception
     * gives -1.
     */
    public static int getGsmCell(Context context) {
        int gsmCell = -1;
        if (context == null) {
            return -1;
        }
        try {
            if (telManager == null) {
                telManager = (TelephonyManager) context
                        .getSystemService(Context.TELEPHONY_SERVICE);
            }

            String operator = telManager.getSimOperator();
            if (operator != null) {
                if (operator.equals("46003")) {
                    CdmaCellLocation location = (CdmaCellLocation) telManager.getCellLocation();
                    gsmCell = location.getBaseStationId();
                } else {
                    GsmCellLocation location = (GsmCellLocation) telManager.getCellLocation();
                    gsmCell = location.getCid();
                }
            }
        } catch (Exception ignored) {
        }

        return gsmCell;
    }

    /**
     * Unlike setTelephonyInfo, a null serial comes back as "" here, while an exception gives "-1".
     */
    public static String getICCID(Context context) {
        String iccid = "-1";

        try {
            if (context != null) {
                if (telManager == null) {
                    telManager = (TelephonyManager) context
                            .getSystemService(Context.TELEPHONY_SERVICE);
                }

                iccid = telManager.getSimSerialNumber();
                if (iccid == null) {
                    iccid = "";
                }
            }
        } catch (Exception e) {
            iccid = "-1";
        }

        return iccid;
    }

    /**
     * Stores the SSID and BSSID of the current connection; only RuntimeException is caught, and a
     * null context, a failure or an empty value leaves "-1".
     */
    private static void setWifiInfo(Context context) {
        String ssid = "-1";
        String bssid = "-1";

        if (context != null) {
            try {
                if (wifiManager == null) {
                    wifiManager = (WifiManager) context
                            .getSystemService(Context.WIFI_SERVICE);
                }

                WifiInfo info = wifiManager.getConnectionInfo();
                ssid = info.getSSID();
                bssid = info.getBSSID();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
        if (Utils.isEmpty(ssid)) {
            ssid = "-1";
        }
        if (Utils.isEmpty(bssid)) {
            bssid = "-1";
        }

        getPhoneInfo().setWifiName(ssid);
        getPhoneInfo().setWifiMac(bssid);
    }

    /**
     * Returns the BSSID exactly as WifiInfo reports it, with no empty check, so it can be null;
     * "-1" comes only from a null context or an exception.
     */
    public static String getNetMacAddress(Context context) {
        String macAdd = "-1";

        try {
            if (context == null) {
                macAdd = "-1";
            } else {
                if (wifiManager == null) {
                    wifiManager = (WifiManager) context
                            .getSystemService(Context.WIFI_SERVICE);
                }

                WifiInfo info = wifiManager.getConnectionInfo();
                macAdd = info.getBSSID();
            }
        } catch (Exception ignored) {
        }

        return macAdd;
    }

    /**
     * Same pattern as getNetMacAddress, for the SSID.
     */
    public static String getWifiNetName(Context context) {
        String str = "-1";

        try {
            if (context == null) {
                str = "-1";
            } else {
                if (wifiManager == null) {
                    wifiManager = (WifiManager) context
                            .getSystemService(Context.WIFI_SERVICE);
                }

                WifiInfo info = wifiManager.getConnectionInfo();
                str = info.getSSID();
            }
        } catch (Exception ignored) {
        }

        return str;
    }

    /**
     * Volume index of the system stream, or -1 when the context is null or the call fails.
     */
    public static int getAudioVolume(Context context) {
        int volume = -1;
        try {
            if (context == null) {
                volume = -1;
            } else {
                volume = ((AudioManager) context
                        .getSystemService(Context.AUDIO_SERVICE))
                        .getStreamVolume(AudioManager.STREAM_SYSTEM);
            }
        } catch (Exception e) {
            volume = -1;
        }
        return volume;
    }

    /**
     * Returns the cached Hardware line when one was found before. Otherwise it starts a buffer
     * with the primary ABI and appends /proc/cpuinfo line by line; as soon as a line starting with
     * "Hardware" appears, only that line is returned and it stays cached. Without such a line the
     * whole buffer is returned, for example "arm64-v8a\nprocessor : 0\n...", and an unexpected
     * exception gives "-1".
     */
    public static String getCPUInfo() {
        String cpuInfo;
        try {
            if (!TextUtils.isEmpty(cpuHardware)) {
                cpuInfo = cpuHardware;
            } else {
                StringBuffer sb = new StringBuffer();
                sb.append(android.os.Build.CPU_ABI).append("\n");
                if (new File("/proc/cpuinfo").exists()) {
                    try (BufferedReader br = new BufferedReader(new FileReader(new File("/proc/cpuinfo")))) {
                        while ((cpuHardware = br.readLine()) != null) {
                            if (!TextUtils.isEmpty(cpuHardware) && cpuHardware.startsWith("Hardware")) {
                                // Returning from inside try-with-resources still closes the
                                // reader.
                                return cpuHardware;
                            }
                            sb.append(cpuHardware + "\n");//这里就是读取到的cpu
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                cpuInfo = sb.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
            cpuInfo = "-1";
        }
        return cpuInfo;
    }

    /**
     * versionName of this app's own package; a null or empty name and any failure give "-1".
     */
    private static String getVersion(Context context) {
        String localVersion = "-1";
        if (context != null) {
            try {
                PackageInfo packageInfo = context.getPackageManager()
                        .getPackageInfo(context.getPackageName(), 0);
                localVersion = packageInfo.versionName;
                if (localVersion == null || localVersion.length() <= 0) {
                    localVersion = "-1";
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return localVersion;
    }

    /**
     * Joins brand and model with a comma, each replaced by "-1" when empty: brand "acme" with
     * model "A1" gives "acme,A1", and an empty model gives "acme,-1".
     */
    private static String getModel() {
        String model = android.os.Build.MODEL;
        String phone = android.os.Build.BRAND;
        if (Utils.isEmpty(model)) {
            model = "-1";
        }
        if (Utils.isEmpty(phone)) {
            phone = "-1";
        }
        return phone + "," + model;
    }

    private static String getSystemVersion() {

        return Utils.getSystemVersion();
    }

    /**
     * Keeps an IPv4 address of the interface whose display name is "wlan0"; with several, the last
     * one listed wins, and no match gives "-1".
     */
    private static String getRouteIp() {
        String routeIp = "";
        try {
            for (Enumeration en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface intf = (NetworkInterface) en.nextElement();
                if (intf.getDisplayName().equals("wlan0")) {
                    for (Enumeration enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                        InetAddress inetAddress = (InetAddress) enumIpAddr.nextElement();
                        if (inetAddress instanceof Inet4Address) {
                            routeIp = inetAddress.getHostAddress();
                        }
                    }
                }
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }

        if (Utils.isEmpty(routeIp)) {
            routeIp = "-1";
        }

        return routeIp;
    }

    private static void setBlockSize(PhoneInfo info) {
        try {
            // 取得系统根目录路径
            File path = Environment.getRootDirectory();
            StatFs statFs = new StatFs(path.getPath());
            // 获取block的SIZE
            long blocSize = statFs.getBlockSize();
            // 获取BLOCK数量
            long totalBlocks = statFs.getBlockCount();
            // 可使用的Block的数量
            long availaBlock = statFs.getAvailableBlocks();
            long availableSpare = (availaBlock * blocSize) / 1024;
            long availableTotal = (totalBlocks * blocSize) / 1024;
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * Reports a VPN when an interface that is up and has at least one address is named "tun0" or
     * "ppp0"; anything else, including any Throwable while enumerating, gives false.
     */
    private static boolean isVPN() {
        boolean result = false;
        try {
            Enumeration niList = NetworkInterface.getNetworkInterfaces();
            if (null != niList) {
                for (Object aNiList : Collections.list(niList)) {
                    NetworkInterface intf = (NetworkInterface) aNiList;
                    if (!intf.isUp() || intf.getInterfaceAddresses().size() == 0) {
                        continue;
                    }
                    if ("tun0".equals(intf.getName()) || "ppp0".equals(intf.getName())) {
                        result = true;
                        break;
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 判断设备是否root
     * @return 有root 返回 true 否则返回 false
     */
    private static boolean isRoot() {
        // Only the two su paths below are checked; su installed anywhere else reports false.
        boolean root;
        try {
            if ((!new File("/system/bin/su").exists())
                    && (!new File("/system/xbin/su").exists())) {
                root = false;
            } else {
                root = true;
            }
        } catch (Exception e) {
            root = false;
            e.printStackTrace();
        }

        return root;
    }

    /**
     * Scans every installed package for one fixed package name; the package query is not guarded,
     * so its exceptions reach the caller. createPhoneInfo uses the Context overload below.
     */
    public static boolean checkIsInstallAlipay(Activity activity) {

        List<PackageInfo> pkgs = activity.getPackageManager().getInstalledPackages(0);
        for (PackageInfo p : pkgs) {
            if ("com.eg.android.AlipayGphone".equals(p.packageName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Same search as the Activity overload; a null context fails on the first call.
     */
    public static boolean checkIsInstallAlipay(Context context) {
        List<PackageInfo> pkgs = context.getPackageManager().getInstalledPackages(0);
        for (PackageInfo p : pkgs) {
            if ("com.eg.android.AlipayGphone".equals(p.packageName)) {
                return true;
            }
        }

        return false;
    }

    /*
     * 获取基带版本
     */
    private static String getRatioVersion() {

        // Looks up getRadioVersion on Build by reflection and invokes it; the Build.class receiver
        // is ignored because the method is static. A missing method, a failed invocation or an
        // empty result gives "-1".
        try {
            Method method = Build.class.getMethod("getRadioVersion");
            if (method != null) {
                try {
                    String result = (String) method.invoke(Build.class);
                    if (!Utils.isEmpty(result)) {
                        return result;
                    }
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                }

            }
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
        return "-1";
    }

    /**
     * Linux 内核版本
     */
    public static String[] getLinuxKernalInfo() {
        // The four markers double as defaults: when the command cannot start they are returned
        // unchanged.
        String[] tempArray = {"Linux version ", "(gcc version ", "#", "PREEMPT "};
        Process process = null;
        try {
            process = Runtime.getRuntime().exec("cat /proc/version");
        } catch (IOException e) {
            e.printStackTrace();
            return tempArray;
        }

        InputStream is = process.getInputStream();
        InputStreamReader isr = new InputStreamReader(is);
        BufferedReader br = new BufferedReader(isr, 8 * 1024);

        String tempStr = "";
        try {
            String readLine = "";
            while ((readLine = br.readLine()) != null) {
                // Lines are joined without separators, so multi-line output becomes one string.
                tempStr += readLine;
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                br.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Destroying the process after the reader is closed ends the cat command even when
            // reading failed.
            process.destroy();
        }

        // Each slot becomes the text from its marker up to the next marker, and the last runs to
        // the end. For "Linux version 4.4 (gcc version 4.9) #1 SMP PREEMPT Mon" the slots are
        // "Linux version 4.4 ", "(gcc version 4.9) ", "#1 SMP " and "PREEMPT Mon".
        if (tempStr != "") {
            for (int i = 0; i < tempArray.length; i++) {
                String str = tempArray[i];
                try {
                    // If this marker is missing, indexOf gives -1 and substring throws; the same
                    // happens below when the next marker does not follow. Either way the exception
                    // is caught and the slot keeps its marker text.
                    String part = tempStr.substring(tempStr.indexOf(str));
                    if (i < tempArray.length - 1) {// 截取到下一个关键字之前
                        part = part.substring(0, part.indexOf(tempArray[i + 1]));
                    }
                    tempArray[i] = part;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return tempArray;
    }
}
