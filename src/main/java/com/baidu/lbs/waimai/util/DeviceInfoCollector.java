/*
 * Gathers device, SIM, network, sensor, battery and installed-app details into one static
 * PhoneInfo. It then serializes that snapshot with PhoneInfoSerializer and encrypts it with
 * PhoneInfoCipher in mode 0 or mode 2. fillPhoneInfo collects only when no snapshot exists, so
 * later calls reuse the first values until clearPhoneInfo drops them. recordCallPhone and
 * getPhoneInfoWithSms only add fields to an existing snapshot, so they have effect only after a
 * collection call. System services and the gyroscope are cached in static fields, and each getter
 * swallows failures and returns a fallback so one unreadable source does not stop the rest.
 */
package com.baidu.lbs.waimai.util;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.SystemClock;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;
import android.text.TextUtils;

import com.baidu.lbs.waimai.model.ApkInfo;
import com.baidu.lbs.waimai.model.BatteryInfo;
import com.baidu.lbs.waimai.model.PhoneInfo;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 设备信息采集Util
 */
public final class DeviceInfoCollector {
    /**
     * Shared by every public method; null means not yet collected or cleared, and fillPhoneInfo
     * creates it on demand.
     */
    private static PhoneInfo phoneInfo = null;

    /**
     * Holds the result of getCpuHardware across calls, and also serves as that method's line
     * variable while reading /proc/cpuinfo.
     */
    private static String cpuHardwareCache = null;
    /**
     * The system service handles below are fetched lazily from the first context that reaches a
     * getter; contexts passed later do not replace them.
     */
    private static WifiManager wifiManager;
    private static TelephonyManager telephonyManager;
    private static SensorManager sensorManager;
    /**
     * Stays null on devices without a gyroscope, so the lookup repeats on each call there.
     */
    private static Sensor gyroSensor;

    /**
     * Collects the phone information and returns it serialized and encrypted.
     */
    public static String getEncryptedPhoneInfo(final Context context) {
        // A null context yields "", whereas getEncryptedPhoneInfoMode2 yields null for the same
        // input.
        if (context == null) {
            return "";
        }

        // Reuses an existing snapshot, so the values may come from an earlier call.
        fillPhoneInfo(context);

        // Serialize and encrypt
        String encryptedJSON = "";
        try {
            String json = PhoneInfoSerializer.serialize(phoneInfo);
            // Mode 0 is used here; any serialization or encryption failure leaves "" as the
            // result.
            encryptedJSON = PhoneInfoCipher.encrypt(json, "ANTISPAM_KEY_PLACEHOLDER", 0);
        } catch (Exception e) {
            // do nothing
        }
        return encryptedJSON;
    }

    /**
     * Adds the saved sms phones to the collected information and encrypts it again;
     * otherwise returns the given value.
     */
    public static String getPhoneInfoWithSms(String encryptedJSON) {
        try {
            // The stored string is put into the snapshot as is, and only when it is non-empty and
            // a snapshot exists.
            String encryptedSmsPhones = SharedPrefsUtil.getSmsPhones();
            if (!TextUtils.isEmpty(encryptedSmsPhones)) {
                if (phoneInfo != null) {
                    phoneInfo.setAntispam_sms_phone(encryptedSmsPhones);
                    String json = PhoneInfoSerializer.serialize(phoneInfo);
                    // If encryption fails, the argument is returned unchanged, but the snapshot
                    // keeps the sms field for later serializations.
                    encryptedJSON = PhoneInfoCipher.encrypt(json, "ANTISPAM_KEY_PLACEHOLDER", 0);
                }
            }
        } catch (Exception e) {
            // do nothing
        }

        return encryptedJSON;
    }

    /**
     * 清空手机信息
     */
    public static void clearPhoneInfo() {
        // After clearing, the next collection call rebuilds every field from scratch.
        if(phoneInfo != null) {
            phoneInfo = null;
        }
    }

    /**
     * Puts the number from Utils.getCallPhoneNumber into the current snapshot without
     * re-encrypting, so it appears only in the next serialization; an empty number or an absent
     * snapshot does nothing.
     */
    public static void recordCallPhone(Activity activity) {
        try {
            String phoneNumber = Utils.getCallPhoneNumber(activity);
            if (!TextUtils.isEmpty(phoneNumber)) {
                if (phoneInfo != null) {
                    phoneInfo.setAntispam_call_phone(phoneNumber);
                }
            }
        } catch (Exception e) {
            // do nothing
        }
    }

    private static String getBluetoothAddress() {
        String valueString = "";
        try {
            BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            // No adapter or a null address gives ""; exceptions leave "" as well.
            if (bluetoothAdapter == null || bluetoothAdapter.getAddress() == null) {
                valueString = "";
            } else {
                valueString = bluetoothAdapter.getAddress();
            }
        } catch (Exception e) {
            // do nothing
        }

        return valueString;
    }

    /**
     * Collects the phone information and returns it serialized and encrypted in mode 2.
     */
    public static String getEncryptedPhoneInfoMode2(final Context context) {
        if (context == null) {
            return null;
        }

        String encryptedJSON = null;

        try {
            fillPhoneInfo(context);
            encryptedJSON = "";

            // Serialize and encrypt
            String json = PhoneInfoSerializer.serialize(phoneInfo);
            encryptedJSON = PhoneInfoCipher.encrypt(json, "ANTISPAM_KEY_PLACEHOLDER", 2);
        } catch (Exception e) {
            // do nothing
        }

        return encryptedJSON;
    }

    /**
     * A cached value is returned directly. Otherwise the result is CPU_ABI followed by
     * /proc/cpuinfo lines up to the first line starting with "Hardware"; if that line exists, only
     * it is returned, and without it the ABI plus all lines are returned.
     */
    private static String getCpuHardware() {
        try {
            if (!TextUtils.isEmpty(cpuHardwareCache)) {
                return cpuHardwareCache;
            } else {
                StringBuffer valueStringBuffer = new StringBuffer();
                valueStringBuffer.append(Build.CPU_ABI).append("\n");
                // The do-while(false) lets break skip reading when the file is absent, while still
                // returning the ABI line.
                do {
                    File file = new File("/proc/cpuinfo");
                    if (!file.exists()) { // 文件必须存在
                        break;
                    }

                    BufferedReader br = null;
                    try {
                        br = new BufferedReader(new FileReader(
                                new File("/proc/cpuinfo")));
                        // The loop writes into the cache field, so a found Hardware line stays
                        // cached; reaching the end of the file leaves it null, and the next call
                        // reads again.
                        while ((cpuHardwareCache = br.readLine()) != null) {
                            if (!TextUtils.isEmpty(cpuHardwareCache)
                                    && cpuHardwareCache.startsWith("Hardware")) { // 遇到Hardware行即返回
                                // The early return still runs the finally block, which closes the
                                // reader.
                                return cpuHardwareCache;
                            }
                            valueStringBuffer.append(cpuHardwareCache).append("\n");
                        }

                        br.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    } finally {
                        if (br != null) {
                            try {
                                br.close();
                            } catch (IOException e) {
                                // do nothing
                            }
                        }
                    }

                } while (false);
                return valueStringBuffer.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    private static String getWifiMacAddress(Context context) {
        if (context == null) {
            return "";
        }
        String valueString = "";
        try {
            if (wifiManager == null) {
                wifiManager = (WifiManager) context
                        .getSystemService(Context.WIFI_SERVICE);
            }
            // Any exception leaves ""; a value returned by the call is passed through unchanged.
            valueString = wifiManager.getConnectionInfo().getMacAddress();
        } catch (Exception e) {
            // do nothing
        }

        return valueString;
    }

    /**
     * 获取系统启动后经过的时间
     */
    private static long getElapsedRealtime(Context context) {
        // Returns -1 for a null context or a failure; otherwise the milliseconds since boot,
        // including deep sleep.
        if (context == null) {
            return -1;
        }
        long valueString = -1;
        try {
            valueString = SystemClock.elapsedRealtime();
        } catch (Exception e) {
            // do nothing
        }

        return valueString;
    }

    /**
     * 获取陀螺仪信息
     */
    private static String getGyroscopeInfo(Context context) {
        if (context == null) {
            return "";
        }
        String value = "";
        try {
            if (sensorManager == null) {
                sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
            }
            if (gyroSensor == null) {
                gyroSensor = sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE);
            }
            // No gyroscope gives ""; otherwise the format is
            // "name:<name>,vendor:<vendor>,version:<n>".
            if (gyroSensor == null) {
                return "";
            }
            String name = gyroSensor.getName();
            String vendor = gyroSensor.getVendor();
            int version = gyroSensor.getVersion();
            StringBuffer sb = new StringBuffer();
            sb.append("name:").append(name);
            sb.append(",vendor:").append(vendor);
            sb.append(",version:").append(version);
            return sb.toString();
        } catch (Exception e) {
            // do nothing
        }

        return value;
    }

    /**
     * 获得运营商名字
     */
    private static String getOperatorName(Context context) {
        if (context == null) {
            return "";
        }
        try {
            if (telephonyManager == null) {
                telephonyManager = (TelephonyManager) context
                        .getSystemService(Context.TELEPHONY_SERVICE);
            }

            // Three codes map to one name and two others to single names; a null or unmatched code
            // falls through to "".
            String simOperatorInfo = telephonyManager.getSimOperator();
            if (simOperatorInfo != null) {
                if (simOperatorInfo.equals("46000") || simOperatorInfo.equals("46002")
                        || simOperatorInfo.equals("46007")) {
                    return "中国移动";
                } else if (simOperatorInfo.equals("46001")) {
                    return "中国联通";
                } else if (simOperatorInfo.equals("46003")) {
                    return "中国电信";
                }
            }
        } catch (Exception e) {
            // do nothing
        }

        return "";
    }

    private static String getBasestationLac(Context inContext) {
        if (inContext == null) {
            return "";
        }

        String value = "";
        try {
            if (telephonyManager == null) {
                telephonyManager = (TelephonyManager) inContext
                        .getSystemService(Context.TELEPHONY_SERVICE);
            }
            String simOperatorInfo = null;
            simOperatorInfo = telephonyManager.getSimOperator();
            if (simOperatorInfo != null) {
                // Only this code takes the CDMA branch, reading the network id; every other code
                // casts to GsmCellLocation for the LAC. A failed cast or a null location gives ""
                // through the catch, and fillPhoneInfo turns that into -1.
                if (simOperatorInfo.equals("46003")) {
                    value = String
                            .valueOf(((CdmaCellLocation)telephonyManager.getCellLocation())
                                    .getNetworkId());
                } else {
                    value = String.valueOf(((GsmCellLocation)telephonyManager
                            .getCellLocation()).getLac());
                }
            }
        } catch (Exception e) {
            // do nothing
        }

        return value;
    }

    private static String getBasestationCell(Context inContext) {
        if (inContext == null) {
            return "";
        }

        String value = "";
        try {
            if (telephonyManager == null) {
                telephonyManager = (TelephonyManager) inContext
                        .getSystemService(Context.TELEPHONY_SERVICE);
            }
            String simOperatorInfo = telephonyManager.getSimOperator();
            if (simOperatorInfo != null) {
                // Same branching as getBasestationLac: the base station id for the CDMA code, the
                // GSM cell id otherwise.
                if (simOperatorInfo.equals("46003")) {
                    value = String
                            .valueOf(((CdmaCellLocation)telephonyManager.getCellLocation())
                                    .getBaseStationId());
                } else {
                    value = String.valueOf(((GsmCellLocation)telephonyManager
                            .getCellLocation()).getCid());
                }
            }
        } catch (Exception e) {
            // do nothing
        }

        return value;
    }

    private static String getSimIccid(Context inContext) {
        if (inContext == null) {
            // A null context yields "-1" and a null serial yields ""; an exception keeps "-1".
            return "-1";
        }

        String value = "-1";
        try {
            if (telephonyManager == null) {
                telephonyManager = (TelephonyManager) inContext
                        .getSystemService(Context.TELEPHONY_SERVICE);
            }
            value = telephonyManager.getSimSerialNumber();
            if (value == null) {
                value = "";
            }
        } catch (Exception e) {
            // do nothing
        }

        return value;
    }

    private static String getWifiBssid(Context inContext) {
        if (inContext == null) {
            return "";
        }

        String value = "";
        try {
            if (wifiManager == null) {
                wifiManager = (WifiManager) inContext
                        .getSystemService(Context.WIFI_SERVICE);
            }
            // The BSSID is passed through as returned; exceptions leave "".
            value = wifiManager.getConnectionInfo().getBSSID();
        } catch (Exception e) {
            // do nothing
        }

        return value;
    }


    private static String getWifiSsid(Context inContext) {
        if (inContext == null) {
            return "";
        }

        String value = "";
        try {
            if (wifiManager == null) {
                wifiManager = (WifiManager) inContext
                        .getSystemService(Context.WIFI_SERVICE);
            }
            // The SSID is passed through as returned; exceptions leave "".
            value = wifiManager.getConnectionInfo().getSSID();
        } catch (Exception e) {
            // do nothing
        }

        return value;
    }

    /**
     * 获取系统音量
     */
    private static String getSystemVolume(Context inContext) {
        String valueString = "";
        try {
            if (inContext == null) {
                return "";
            }
            AudioManager mAudioManager = (AudioManager)inContext.getSystemService(Context.AUDIO_SERVICE);
            // The system stream volume as text; fillPhoneInfo parses it back to an int with a
            // fallback of -1.
            valueString = String.valueOf(mAudioManager.getStreamVolume(AudioManager.STREAM_SYSTEM));
        } catch (Exception e) {
            // do nothing
        }
        return valueString;
    }

    private static String getDeviceId(Context inContext) {
        if (inContext == null) {
            return "";
        }

        String value = "";
        try {
            if (telephonyManager == null) {
                telephonyManager = (TelephonyManager) inContext
                        .getSystemService(Context.TELEPHONY_SERVICE);
            }
            // Whatever the call returns, including null, is passed through; exceptions leave "".
            value = telephonyManager.getDeviceId();
        } catch (Exception e) {
            // do nothing
        }

        return value;
    }

    private static String getAndroidId(Context inContext) {
        String value = "";
        try {
            // There is no null check here; a null context throws inside the try and yields "".
            value = Settings.Secure.getString(inContext.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            // do nothing
        }

        return value;
    }

    private static void fillPhoneInfo(final Context context) {
        // Only the first call after creation or clearing collects; every field below is set once
        // per snapshot.
        if (phoneInfo == null) {
            phoneInfo = new PhoneInfo();

            // Network status
            phoneInfo.setNetworkStatus(
                    com.baidu.lbs.waimai.waimaihostutils.utils.Utils.checkNetStatus(context));

            phoneInfo.setCpuHardware(getCpuHardware());
            phoneInfo.setAndroidId(getAndroidId(context));

            String deviceId = getDeviceId(context);

            phoneInfo.setDeviceId(deviceId);

            phoneInfo.setGycroscopeInfo(getGyroscopeInfo(context));

            phoneInfo.setOperatorName(getOperatorName(context));

            phoneInfo.setStartupTime(getElapsedRealtime(context));

            try {
                // App information
                List<ApkInfo> apkInfos = new ArrayList<ApkInfo>();
                if (context == null) {
                    apkInfos = null;
                } else {
                    PackageManager pManager = context.getPackageManager();
                    // Flag 0 asks for no extra package details; only each app's label is used
                    // below.
                    List<PackageInfo> packageInfoList = pManager.getInstalledPackages(0);

                    if (packageInfoList != null && packageInfoList.size() != 0) {
                        for (int i = 0; i < packageInfoList.size(); i++) {
                            PackageInfo pinfo = packageInfoList.get(i);
                            // Keeps packages without FLAG_SYSTEM. For example, 120 packages with
                            // 40 non-system ones give 40 ApkInfo entries and a userApp count of
                            // 40.
                            if ((pinfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) <= 0) {
                                ApkInfo apkInfo = new ApkInfo(pManager
                                        .getApplicationLabel(pinfo.applicationInfo).toString());
                                apkInfos.add(apkInfo);
                            }
                        }
                    }
                }

                // The count is the list size; an exception anywhere in this block leaves both app
                // fields unset while collection continues.
                phoneInfo.setUserApp(apkInfos.size());
                phoneInfo.setApkInfos(apkInfos);
            } catch (Exception e) {
                // do nothing
            }


            // MAC address
            phoneInfo.setMacAddr(getWifiMacAddress(context));

            phoneInfo.setBluetoothAddr(getBluetoothAddress());

            try {
                // Reads the battery JSON saved in preferences through AppStateUtil; if it is
                // absent or malformed, the three battery fields stay unset.
                BatteryInfo batteryInfo = AppStateUtil.getBatteryInfo(context);
                if (batteryInfo != null) {
                    phoneInfo.setBatteryLevel(batteryInfo.getBatteryLevel());
                    phoneInfo.setBatteryStatus(batteryInfo.getBatteryStatus());
                    phoneInfo.setBatteryVoltage(batteryInfo.getBatteryVoltage());
                }
            } catch (Exception e) {
                // do nothing
            }
            // 获取SIM卡的ICCID
            phoneInfo.setSimIccid(getSimIccid(context));
            // 获取 wifi 信息
            phoneInfo.setWifiName(getWifiSsid(context));
            phoneInfo.setWifiMac(getWifiBssid(context));

            // An empty or non-numeric lookup result becomes -1; for example, "" from a failed cast
            // gives -1 and "4521" gives 4521.
            phoneInfo.setBasetationLAC(NumberParser.parseIntOrDefault(getBasestationLac(context), -1));
            phoneInfo.setBasetationCELL(NumberParser.parseIntOrDefault(getBasestationCell(context), -1));

            // 系统音量
            phoneInfo.setSystemVolume(NumberParser.parseIntOrDefault(getSystemVolume(context), -1));
        }
    }
}
