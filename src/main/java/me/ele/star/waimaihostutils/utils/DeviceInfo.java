package me.ele.star.waimaihostutils.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.net.URLEncoder;
import java.util.Locale;

import me.ele.star.waimaihostutils.net.NetworkMonitor;
import me.ele.star.waimaihostutils.net.NetworkStatus;

public class DeviceInfo {
    public static final String TAG = DeviceInfo.class.getSimpleName();
    public static String cachedDeviceId = "";
    public static String cachedChannelId = "";
    public static String encodedSimOperator;
    public static String cachedAndroidId = "";
    public static TelephonyManager telephonyManager;

    /** The device id under the name that the image fetcher's cookie uses. */
    public static String getCuid(Context context) {
        return getDeviceId(context);
    }

    public static String getDeviceId(Context context) {
        String deviceId = getDeviceIdFromNetwork(context);
        if (StringUtils.isNullOrEmpty(deviceId)) {
            deviceId = NetworkMonitor.getInstance(context).getMacAddress();
        }
        if (deviceId == null) {
            deviceId = "";
        }
        return deviceId;
    }

    public static String getBuildInfo() {
        StringBuffer sb = new StringBuffer();
        try {
            Field[] fields = Build.class.getDeclaredFields();
            for (Field field : fields) {
                field.setAccessible(true);
                sb.append(field.getName() + "=" + field.get(null).toString());
                sb.append("\n");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sb.toString();
    }

    public static String getCpuInfoRaw() {
        String cpuInfo;
        try (RandomAccessFile file = new RandomAccessFile("/proc/cpuinfo", "r")) {
            byte[] buffer = new byte[1024];
            file.read(buffer);
            cpuInfo = new String(buffer);
            int firstNullIndex = cpuInfo.indexOf('\u0000');
            if (firstNullIndex != -1) {
                cpuInfo = cpuInfo.substring(0, firstNullIndex);
            }
        } catch (IOException e) {
            e.printStackTrace();
            cpuInfo = "";
        }
        return cpuInfo;
    }

    public static String getCpuProcessor() {
        String processor = "";
        try (FileReader fr = new FileReader("/proc/cpuinfo");
             BufferedReader br = new BufferedReader(fr, 8192)) {
            String line;
            while((line = br.readLine()) != null) {
                String[] array = line.trim().split(":");
                if (array!= null && array.length == 2 ) {
                    if (array[0].trim().equalsIgnoreCase("processor")) {
                        processor = array[1].trim();
                        break;
                    }
                }
            }
        } catch(IOException e) {
            e.printStackTrace();
        }

        return processor;
    }

    public static String getCpuBogomips() {
        String bogomips = "";
        try (FileReader fr = new FileReader("/proc/cpuinfo");
             BufferedReader br = new BufferedReader(fr, 8192)) {
            String line;
            while((line = br.readLine()) != null) {
                String[] array = line.trim().split(":");
                if (array!= null && array.length == 2 ) {
                    if (array[0].trim().equalsIgnoreCase("bogomips")) {
                        bogomips = array[1].trim();
                        break;
                    }
                }
            }
        } catch(IOException e) {
            e.printStackTrace();
        }

        return bogomips;
    }

    public static long getTotalMemory(Context context) {
        String mem = "";
        long value = 0l;
        try {
              FileReader fr = new FileReader("/proc/meminfo");
              BufferedReader br = new BufferedReader(fr, 8192);
              String line = br.readLine();

              String[] parts = line.split(":");
              if (parts!= null && parts.length == 2 ) 
                  mem = parts[1];

              if (mem.length() > 0) {
                  StringBuffer m = new StringBuffer();
                  for (int i=0; i<mem.length(); i++) {
                      if (mem.charAt(i)>='0' && mem.charAt(i)<='9') {
                          m.append(mem.charAt(i));
                      }
                  }
                  
                  // the first line of /proc/meminfo gives the total in kB
                  if (m.length() > 0) {
                      value = Integer.valueOf(m.toString()).longValue() * 1024;
                  }
              }

              br.close();
            } catch (IOException e) {
            }
        return value;
    }
    public static long getAvailableMemory(Context context) { 
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE); 
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(mi); 
        return mi.availMem; 
    }

    public static String getDeviceIdFromNetwork(Context context) {
        if (TextUtils.isEmpty(cachedDeviceId)) {
            cachedDeviceId = NetworkMonitor.getInstance(context).getDeviceId();
        }
        return TextUtils.isEmpty(cachedDeviceId) ? "" : cachedDeviceId;
    }

    public static String getEncodedSimOperator(Context context) {
        if (TextUtils.isEmpty(encodedSimOperator)) {
            try {
                encodedSimOperator = URLEncoder.encode(Utils.getCuid(context),  "utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return TextUtils.isEmpty(encodedSimOperator) ? "" : encodedSimOperator;
    }

    public static String getChannelId(Context context) {
        if (TextUtils.isEmpty(cachedChannelId)) {
            cachedChannelId = ChannelManager.getInstance(context).getChannel();
        }
        return TextUtils.isEmpty(cachedChannelId) ? "" : cachedChannelId;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int measureTextWidth(TextView textView) {
        Paint pointPaint = new Paint();
        pointPaint.setTextSize(textView.getTextSize());
        return (int) pointPaint.measureText(textView.getText().toString());
    }

    public static String getOsVersion(Context context) {
        return "android" + Build.VERSION.RELEASE;
    }

    public static String getDeviceModel(Context context) {
        if (Build.MODEL != null) {
            return Build.MODEL.replace(" ", "");
        }
        return "unknown";
    }

    public static String getAndroidId(Context context) {
        if (TextUtils.isEmpty(cachedAndroidId)) {
            cachedAndroidId = PrefsHelper.getString(PrefsHelper.getSharedPrefs(context), "key_android_id", "");
            if (TextUtils.isEmpty(cachedAndroidId)) {
                cachedAndroidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
                PrefsHelper.saveString(PrefsHelper.getSharedPrefs(context), "key_android_id", cachedAndroidId);
            }
        }
        return TextUtils.isEmpty(cachedAndroidId) ? "" : cachedAndroidId;
    }

    public static String getSerial() {
        return Build.SERIAL;
    }

    public static String getEncodedModel(Context context) {
        String model = Build.MODEL == null ? "unknown" : Build.MODEL;
        String back = "";
        try {
            back = URLEncoder.encode(model, "utf-8");
        } catch (UnsupportedEncodingException e) {
        }
        return back;
    }

    public static int getOrientation(Context context) {
        return context.getResources().getConfiguration().orientation;
    }

    public static float getDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    public static String getAppVersionName(Context context) {
        String versionName = "";
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_CONFIGURATIONS);
            versionName = packageInfo.versionName;
        } 
        catch(Exception e) {
        }
        return versionName;
    }

    public static int getAppVersionCode(Context context) {
        int versionCode = 1;
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_CONFIGURATIONS);
            versionCode = packageInfo.versionCode;
        } catch (Exception e) {
        }
        return versionCode;
    }

    public static boolean isNeonCpu() {
        return !(DeviceInfo.getCpuInfoRaw().toLowerCase(Locale.ENGLISH).contains("neon")) ? false : true;
    }

    public static boolean isNeon(String abi) {
        return abi != null && !abi.trim().equals("") && abi.contains("neon");
    }

    public static boolean isArmv5(String abi) {
        return abi != null && ((abi.toLowerCase(Locale.ENGLISH).contains("armv5")) || (abi.toLowerCase(Locale.ENGLISH).contains("5te")));
    }

    public static boolean isArmv6(String abi) {
        return abi != null && abi.toLowerCase(Locale.ENGLISH).contains("armv6");
    }

    public static boolean isArmv7(String abi) {
        return abi != null && abi.toLowerCase(Locale.ENGLISH).contains("armv7");
    }

    public static String getSimOperator(Context context) {
        try {
            if (context == null) {
                return "unknown";
            }
            if (telephonyManager == null) {
                telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            }
            String operator = telephonyManager.getSimOperator();
            return operator != null ? operator : "unknown";
        } catch (Exception e) {
            return "unknown";
        }
    }

    public static String getNetworkType(Context context) {
        if (context == null) {
            return "unknown";
        }
        try {
            NetworkStatus status = NetworkMonitor.getInstance(context).getStatus();
            return status == NetworkStatus.Wifi? "wifi":(status == NetworkStatus.ThreeG?"3g":(status == NetworkStatus.TwoG?"2g": status== NetworkStatus.FourG? "4g":"unknown"));
        } catch (Exception e) {
            return "unknown";
        }
    }
}
