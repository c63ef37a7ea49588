/*
 * Static helpers that report facts about the device and the app. They gather identifiers (IMEI
 * with a MAC-address fallback, URL-encoded CUID), CPU text parsed from /proc/cpuinfo, memory from
 * /proc/meminfo and ActivityManager, screen metrics, build and package info, operator code and
 * network type. Most methods catch failures and return a fallback such as "", 0, 1 or "unknown"
 * instead of throwing. The only shared state is a lazily cached TelephonyManager used by
 * getOperatorCode. The string-taking NEON and ARM checks can be fed the text returned by
 * getCPUInfo.
 */
package com.baidu.lbs.waimai.waimaihostutils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.os.Build;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.widget.TextView;

import com.baidu.android.common.util.CommonParam;
import com.baidu.lbs.waimai.waimaihostutils.utils.MarketChannelHelper;
import com.baidu.lbs.waimai.waimaihostutils.utils.StringUtils;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.net.URLEncoder;
import java.util.Locale;

public class SystemUtil {

    private static final String TAG = SystemUtil.class.getSimpleName();
    /**
     * Set on the first getOperatorCode call that gets a non-null context, then reused by every
     * later call; access is not synchronized.
     */
    private static TelephonyManager telManager;
    
    /**
     * Prefers the IMEI and falls back to the local MAC address from NetMonitor only when the IMEI
     * is empty.
     */
    public static String getEmid(Context cxt) {
        String emid = "";
        final String imei = getIMEI(cxt);
        if (StringUtils.isEmpty(imei)) {
            emid = NetMonitor.getInstance(cxt).getLocalMacAddress();
        } else {
            emid = imei;
        }
        
        // Turns a null from either source into "", so callers always get a non-null string.
        if (null == emid) {
            emid = "";
        }
        return emid;
    }
    
    /**
     * Lists every declared field of Build as name=value lines via reflection. Any exception, such
     * as a field whose value is null so toString throws, ends the loop, and the lines collected so
     * far are returned.
     */
    public static String getMobileInfo() {
        StringBuffer sb = new StringBuffer();
        // 利用反射获取 Build 的所有属性
        try {
            Field[] fields = Build.class.getDeclaredFields();
            for (Field field : fields) {
                field.setAccessible(true);
                String name = field.getName();
                String value = field.get(null).toString();
                sb.append(name + "=" + value);
                sb.append("\n");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sb.toString();
    }
    
    /**
     * Reads at most the first 1024 bytes of /proc/cpuinfo, so longer content is cut off; returns
     * "" on an empty read or an IOException.
     */
    public static String getCPUInfo(){
        String cpuInfoPath = "/proc/cpuinfo";
        String cpuInfo = "";
        
        try (RandomAccessFile localRandomAccessFile = new RandomAccessFile(cpuInfoPath, "r")) {
            byte[] localObject = new byte[1024];
            
            if (localRandomAccessFile.read(localObject) > 0) {
                
                // The whole buffer is decoded, and its unfilled tail is zero bytes, so cutting at
                // the first NUL char keeps only what was read; e.g. a 300-byte read drops the 724
                // trailing zeros.
                cpuInfo = new String(localObject);
                int i = cpuInfo.indexOf(0x0);
                if (i != -1) {
                    cpuInfo = cpuInfo.substring(0, i);
                }
            }
            
        } catch (IOException e) {
            e.printStackTrace();
            cpuInfo = "";
        } 
        
        return cpuInfo;
    }

    /**
     * Returns the value of the first "processor" line; e.g. "processor : 0" splits into "processor
     * " and " 0" and yields "0". Lines with more than one colon are skipped because exactly two
     * parts are required, and "" is returned if nothing matches.
     */
    public static String getCPUArch() {
        String str = "";
        String line;
        String parts[];
        
        try (FileReader fr = new FileReader("/proc/cpuinfo");
            BufferedReader localBufferedReader = 
                new BufferedReader(fr,8192)) {
            
            while ((line = localBufferedReader.readLine()) != null) {
                parts = line.trim().split(":");
                if (parts != null && parts.length == 2 
                    && parts[0].trim().equalsIgnoreCase("processor")) {
                    str = parts[1].trim();
                    break;
                }
            }
            
        } catch (IOException e) {
            e.printStackTrace();
        } 
        
        return str;
    }

    /**
     * Same scan as getCPUArch but keyed on "bogomips", compared case-insensitively; e.g. "BogoMIPS
     * : 38.40" yields "38.40", the BogoMIPS text rather than a measured clock rate.
     */
    public static String getCPUFreq() {
        String str = "";
        String line;
        String parts[];
        
        try (FileReader fr = new FileReader("/proc/cpuinfo");
            BufferedReader localBufferedReader = 
                new BufferedReader(fr, 8192)) {
            
            while ((line = localBufferedReader.readLine()) != null) {
                parts = line.trim().split(":");
                if (parts != null && parts.length == 2 
                    && parts[0].trim().equalsIgnoreCase("bogomips")) {
                    str = parts[1].trim();
                    break;
                }
            }

        } catch (IOException e) {
            e.printStackTrace();
        } 
        
        return str;
    }

    /**
     * Parses only the first line of /proc/meminfo, keeps every digit after the colon and treats it
     * as kilobytes; e.g. "MemTotal:  3855032 kB" gives 3855032 * 1024 = 3947552768 bytes. The
     * context is unused, and an IOException leaves 0.
     */
    public static long getTotalMemSize(Context paramContext){
        String memInfoPath = "/proc/meminfo";
        String firstLine;
        String[] arrayOfString;
        long initial_memory = 0;
        
        try {
            FileReader localFileReader = new FileReader(memInfoPath);
            BufferedReader localBufferedReader = new BufferedReader(localFileReader, 8192);
            firstLine = localBufferedReader.readLine();
            
            arrayOfString = firstLine.split(":");
            if (arrayOfString != null && arrayOfString.length == 2) {
                StringBuffer sb = new StringBuffer();
                
                for (int i = 0; i < arrayOfString[1].length(); i++) {
                   if ((arrayOfString[1].charAt(i) >= '0') && (arrayOfString[1].charAt(i) <= '9')) {
                       sb.append(arrayOfString[1].charAt(i));
                   }
                }
                
                if (sb.length() > 0) {
                    // kB to bytes, in long arithmetic to avoid int overflow
                    initial_memory = 
                        Integer.valueOf(sb.toString()).intValue() * 1024L;                    
                }
            }
            
            localBufferedReader.close();
            
        } catch (IOException localIOException) {
        } 
       
        return initial_memory;
    }
    
    /**
     * Returns ActivityManager's current availMem in bytes; "activity" is the service name that
     * Context.ACTIVITY_SERVICE holds.
     */
    public static long getAvailMemSize(Context paramContext) {
        long mAvailMem = 0;
    
        android.app.ActivityManager.MemoryInfo localActMemInfo = new android.app.ActivityManager.MemoryInfo();
        ((ActivityManager) paramContext.getSystemService("activity")).getMemoryInfo(localActMemInfo);
        mAvailMem = localActMemInfo.availMem;
    
        return mAvailMem;
    }
    
    public static String getIMEI(Context cxt) {
        return NetMonitor.getInstance(cxt).getIMEI();
    }
    
    /**
     * URL-encodes the CUID from CommonParam as UTF-8 so it can go into a query string; the catch
     * would leave "", though UTF-8 is always supported.
     */
    public static String getCUID(Context ctx) {
        String cuid = "";
        try {
            cuid = URLEncoder.encode(CommonParam.getCUID(ctx), "utf-8");
        } catch (UnsupportedEncodingException e) {
        }

        return cuid;
    }

    public static String getChannelID(Context ctx) {
        return MarketChannelHelper.getInstance(ctx).getChannelID();
    }
    
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
    
    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
 
    /**
     * Measures with a fresh Paint that only copies the view's text size, so the view's typeface
     * and other paint settings are not applied; the fractional width is truncated.
     */
    public static int getTextViewWidth(TextView tv){
        Paint textPaint = new Paint();
        textPaint.setTextSize(tv.getTextSize());
        return (int)(textPaint.measureText(tv.getText().toString()));
    }

    /**
     * Appends the release string directly to "android", e.g. "android11"; the context is unused.
     */
    public static String getSystemVersion(Context ctx) {
        return "android" + android.os.Build.VERSION.RELEASE;
    }
    
    /**
     * Removes all spaces, e.g. "Phone Z 2" becomes "PhoneZ2"; gives "unknown" when MODEL is null.
     */
    public static String getModel(Context ctx) {
        String szName = "unknown";
        if (android.os.Build.MODEL != null) {
            szName = android.os.Build.MODEL;
            szName = szName.replace(" ", "");
        }
        return szName;
    }
    
    /**
     * Keeps the spaces but URL-encodes them, so "Phone Z 2" becomes "Phone+Z+2"; gives "" only if
     * encoding fails.
     */
    public static String getUrlEncodedModel(Context ctx) {
        String szName = "unknown";
        if (android.os.Build.MODEL != null) {
            szName = android.os.Build.MODEL;
        }
        
        try {
            szName = URLEncoder.encode(szName, "utf-8");
        } catch (UnsupportedEncodingException e) {
            szName = "";
        }

        return szName;
    }

    /**
     * Returns the Configuration orientation constant such as ORIENTATION_PORTRAIT or
     * ORIENTATION_LANDSCAPE; the initial 0 is always overwritten.
     */
    public static int getScreenOrientation(Context ctx) {
        int orientation = 0;

        orientation = ctx.getResources().getConfiguration().orientation;

        return orientation;
    }

    public static float getDensity(Context ctx) {
        return ctx.getResources().getDisplayMetrics().density;
    }

    /**
     * True only when the external storage state equals MEDIA_MOUNTED; a read-only mount reports a
     * different state and gives false.
     */
    public static boolean isMediaMounted() {
        boolean mounted = true;
        String state = Environment.getExternalStorageState();
        if (!state.equals(Environment.MEDIA_MOUNTED)) {
            mounted = false;
        }

        return mounted;
    }
    
    /**
     * Looks up this app's own PackageInfo; gives "" if the lookup throws.
     */
    public static String getVersionName(Context ctx) {
        String verName = "";
        
        try {
            PackageInfo packageInfo = ctx.getPackageManager()
                .getPackageInfo(ctx.getPackageName(), PackageManager.GET_CONFIGURATIONS);
            verName = packageInfo.versionName;
        } catch (Exception e) {
        }
        
        return verName;
    }
    
    /**
     * Falls back to 1 when the lookup throws, so a failure looks the same as a real version code
     * of 1.
     */
    public static int getVersionCode(Context ctx) {
        int verCode = 1;
        
        try {
            PackageInfo packageInfo = ctx.getPackageManager().
                getPackageInfo(ctx.getPackageName(), PackageManager.GET_CONFIGURATIONS);
            verCode = packageInfo.versionCode;
        } catch (Exception e) {
        }
        
        return verCode;
    }
    
    /**
     * Lower-cases the possibly truncated cpuinfo text first, so "NEON" in a features line also
     * matches.
     */
    public static boolean supportNEON(){
        return getCPUInfo().toLowerCase(Locale.ENGLISH).contains("neon");
    }

    /**
     * Unlike the no-argument form, this does not lower-case, so only lowercase "neon" matches;
     * null or blank input gives false.
     */
    public static boolean supportNEON(String str) {
        if (null == str || str.trim().equals("")) {
            return false;
        } else {
            return str.contains("neon");
        }
    }

    /**
     * Matches "armv5" or "5te" case-insensitively; null gives false.
     */
    public static boolean isARMV5(String str) {
        if (null == str) {
            return false;
        } else {
            return (str.toLowerCase(Locale.ENGLISH).contains("armv5")) ||
                (str.toLowerCase(Locale.ENGLISH).contains("5te"));
        }
    }

    public static boolean isARMV6(String str) {
        if (null == str) {
            return false;
        } else {
            return str.toLowerCase(Locale.ENGLISH).contains("armv6");
        }
    }

    /**
     * True for any text containing "armv7", case-insensitively; nothing in the check looks for
     * VFP.
     */
    public static boolean isARMV7VFP(String str) {
        if (null == str) {
            return false;
        } else {
            return str.toLowerCase(Locale.ENGLISH).contains("armv7");
        }
    }

    /**
     * Returns the SIM operator code (MCC+MNC) from the cached TelephonyManager; a null context, a
     * null code or any exception gives "unknown".
     */
    public static String getOperatorCode(Context cxt){
        if (cxt == null) {
            return "unknown";
        }
        
        try {
            if (null == telManager) {
                telManager = 
                    (TelephonyManager) cxt.getSystemService(Context.TELEPHONY_SERVICE);
            }
            final String opCode = telManager.getSimOperator();
            if (null != opCode) {
                return opCode;
            } else {
                return "unknown";
            }
        } catch (Exception e) {
            return "unknown";
        }
    }
    
    /**
     * Maps NetMonitor's status to "wifi", "3g", "2g" or "4g"; any other status, a null context or
     * an exception leaves "unknown".
     */
    public static String getNetType(Context cxt){
        if (cxt == null) {
            return "unknown";
        }
        
        String type = "unknown";
        try {
            NetworkStatus stat = NetMonitor.getInstance(cxt).getStatus();
            if(stat == NetworkStatus.Wifi) {
                type = "wifi";
            } else if(stat == NetworkStatus.ThreeG) {
                type = "3g";
            } else if(stat == NetworkStatus.TwoG) {
                type = "2g";
            }else if(stat == NetworkStatus.FourG) {
                type = "4g";
            } else {
                type = "unknown";
            }
        } catch (Exception e) {
            // do nothing
        }
        
        return type;
    }
}
