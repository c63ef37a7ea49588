/*
 * Static helpers used across the app's screens: window and screen flags on an Activity, display
 * metrics and dp/px conversion, price text built into size-spanned strings with a "¥" sign, image
 * URL sizing through width and height tags, colour string parsing and blending, network and
 * process checks, and thin wrappers that forward to StatService, StatUtils, WMUtils and
 * NetworkStatsUtil. Apart from the atomic counter behind generateViewId, the methods keep no state
 * of their own; a few public mutable static fields sit here, but no method in the class reads
 * them. Price formatting is layered: the offsetPrice overloads rewrite a TextView through
 * formatPricePxCustom, and formatDifSizeCurrencyCustom passes a cleaned string to
 * setUpLargeSmallCurrency, which lays the spans out.
 */
package com.baidu.lbs.waimai.waimaihostutils.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.baidu.lbs.waimai.waimaihostutils.QAConfig;
import com.baidu.lbs.waimai.waimaihostutils.bridge.HostBridge;
import com.baidu.lbs.waimai.waimaihostutils.net.NetMonitor;
import com.baidu.mobstat.StatService;
import com.baidu.waimai.comuilib.log.WMLog;
import com.baidu.waimai.comuilib.widget.Spanny;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.net.InetSocketAddress;
import java.net.URLEncoder;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class Utils {

    private static final String TAG = "Utils";

    public static final String SPACE = " ";
    /**
     * Default dec_size used by both public offsetPrice overloads; it reaches formatPricePxCustom
     * as symbolSize, so it sizes the "¥" sign, in dip because that span is built with dip set to
     * true.
     */
    private static final int SMALL_TEXT_SIZE = 10;


    /**
     * Seeded from QAConfig when the class loads; volatile so that a write made on one thread is
     * seen by the others.
     */
    public static volatile boolean isMonkeyTest = QAConfig.IS_MONKEY_TEST;

    /**
     * 缩略图服务地址
     */
    private static final String THUMBNAILS_URL = "http://webmap1.map.bdimg.com/maps/services/thumbnails?";

    public static final String ACTUAL_PAY = "actual";
    public static final String BALANCE_PAY = "balance";
    public static final String CARD_PAY = "card";
    public static final String DISCOUNT = "discount";
    public static final String ORI_PRICE = "origin";

    public static String mUUID = "";

    /**
     * Placeholders an image URL may carry; convertURLNew and convertURLBigPic replace every
     * occurrence with a pixel size, so ".../w=<wm[width]wm>" with width 200 becomes ".../w=200".
     */
    public static final String PIC_WIDTH_TAG = "<wm[width]wm>";
    public static final String PIC_HEIGHT_TAG = "<wm[height]wm>";

    public static boolean isNeedRefreshOrderlist = false;
    /**
     * Distinct int codes for tip states, numbered 101 to 107; nothing in this class reads them.
     */
    public static final int SHOWTIP_NET_ERROR = 101;
    public static final int SHOWTIP_NO_SHOP = 102;
    public static final int SHOWTIP_NO_SEARCH_RESULT = 103;
    public static final int SHOWTIP_NO_SHOP_BY_FILTER = 104;
    public static final int SHOWTIP_NO_SHOP_SERVER_ERROR = 105;
    public static final int SHOWTIP_NO_FAVORITE_RESULT = 106;
    public static final int SHOWTIP_SHOP_OUT_SALE_ERROR = 107;

    public static final int TITLE_HEIGHT = 25;


    /**
     * 限制编辑框输入字符长度
     *
     * @param edit
     * @param max_length
     */
    public static void setEditLimit(EditText edit, final int max_length) {
        // This replaces LengthFilter's trimming with all-or-nothing input. If the current length,
        // less any replaced text, plus the inserted length is over max_length, the whole
        // insertion is dropped rather than cut down. For example, with max 5 and "abcd" in the
        // box, pasting "xy" gives 6 > 5, so nothing is inserted, not even "x".
        InputFilter[] filters = {new InputFilter.LengthFilter(max_length) {
            @Override
            public CharSequence filter(CharSequence source, int start, int end,
                                       Spanned dest, int dstart, int dend) {
                // dend - dstart is the length being replaced, so at the limit an edit of equal
                // length still goes through: with max 5 and "abcde" in the box, selecting "c" and
                // typing "x" gives 5 - 1 + 1 = 5, which is not above 5, so it is accepted.
                return dest.toString().length() - (dend - dstart) + source.toString().length() > max_length ? ""
                        : source;
            }
        }};
        // setFilters replaces the whole filter array on the field, so any filter set earlier on
        // this EditText no longer applies.
        edit.setFilters(filters);
    }


    /**
     * 将单个字符串从utf8转换为gbk
     *
     * @param str
     *            需要转换的字符串
     * @return 转换后的字符串
     */
    public static String toGbk(String str) {
        // Percent-encodes str using its GBK bytes, turning each non-ASCII character into %XX
        // escapes and spaces into '+'; null is returned only when the GBK charset is unavailable.
        String ret = null;
        try {
            ret = URLEncoder.encode(str, "GBK");
        } catch (UnsupportedEncodingException e) {
            WMLog.d("toGbk", e.toString());
        }
        return ret;
    }

    /**
     * Undoes form URL encoding by hand: '+' becomes a space and each %XX pair becomes one char
     * holding that byte value, so the buffer holds one char per raw byte. Those chars are then
     * turned back into bytes as ISO-8859-1 and decoded as UTF-8, so "caf%C3%A9" becomes "café".
     */
    public static String utf8Togb2312(final String str) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < str.length(); i++) {
            char c = str.charAt(i);
            switch (c) {
            case '+':
                sb.append(' ');
                break;
            case '%':
                try {
                    // The two hex digits after '%' end at index i + 3; if the string ends sooner
                    // the missing digits are treated like bad hex.
                    if (i + 3 > str.length()) {
                        throw new NumberFormatException();
                    }
                    sb.append((char) Integer.parseInt(
                            str.substring(i + 1, i + 3), 16));
                } catch (NumberFormatException e) {
                    // Non-hex or missing digits after '%' surface as IllegalArgumentException
                    // rather than NumberFormatException.
                    throw new IllegalArgumentException();
                }
                // Skips the two hex digits just read; the loop's own i++ then moves past the
                // second one.
                i += 2;
                break;
            default:
                sb.append(c);
                break;
            }
        }

        String rst = sb.toString();
        String s = null;

        try {
            // 8859_1 maps each char from 0 to 255 to exactly that byte, which restores the raw
            // bytes collected above.
            byte[] inputBytes = rst.getBytes("8859_1");

            s = new String(inputBytes, "UTF-8");

        } catch (Exception e) {
        }

        // null when the UTF-8 step throws, because the empty catch leaves s unset.
        return s;
    }

    /**
     * 获取手机的唯一识别码
     *
     * @param context
     * @return
     */
    public static String getUniqueCode(final Context context) {
        // Joins NetMonitor's IMEI and local MAC address with '_'; a null context gives null
        // without touching NetMonitor.
        String mUniqueCode = null;
        if (context == null) {
            return mUniqueCode;
        } else {
            mUniqueCode = NetMonitor.getInstance(context).getIMEI() + "_" + NetMonitor.getInstance(context).getLocalMacAddress();
            WMLog.d("Utils", "mUniqueCode: " + mUniqueCode);
        }
        return mUniqueCode;
    }

    public static java.net.Proxy getDefaultProxy() {
        java.net.Proxy proxy = null;
        // Builds an HTTP proxy from the system default host and port, and returns null when no
        // default host is set.
        if (android.net.Proxy.getDefaultHost() != null) {
            proxy = new java.net.Proxy(
                    java.net.Proxy.Type.HTTP, new InetSocketAddress(
                            android.net.Proxy.getDefaultHost(),
                            android.net.Proxy.getDefaultPort()));
        }

        return proxy;
    }

    /**
     * 设置是否显示标题栏
     *
     * @param activity
     */
    public static void setHasTitle(Activity activity, boolean hasTitle) {
        // requestWindowFeature has to run before the activity adds its content view; the platform
        // throws if it is called afterwards.
        if (hasTitle) {
            activity.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        } else {
            activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
    }

    /**
     * 是否全屏
     *
     * @param activity
     * @return
     */
    public static boolean getIsFullScreen(Activity activity) {
        boolean isFullScreen = false;
        // True when the window's current layout flags include FLAG_FULLSCREEN, whoever set it.
        if ((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0) {
            isFullScreen = true;
        }
        return isFullScreen;
    }

    /**
     * 设置全屏
     *
     * @param activity
     * @param isFullScreen
     */
    public static void setFullScreen(Activity activity, boolean isFullScreen) {
        // Reads the current LayoutParams, toggles only FLAG_FULLSCREEN, and writes them back, so
        // the other window flags keep their values.
        if (isFullScreen) {
            WindowManager.LayoutParams attrs = activity.getWindow().getAttributes();
            attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            activity.getWindow().setAttributes(attrs);
        } else {
            WindowManager.LayoutParams attrs = activity.getWindow().getAttributes();
            attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            activity.getWindow().setAttributes(attrs);
        }
    }

    /**
     * 展开状态栏
     *
     * @param activity
     * @throws Exception
     */
    public static void expendNotification(Activity activity) throws Exception {
        // Looks up the status bar service by its string name and calls its expand method by
        // reflection; a missing method raises NoSuchMethodException, which reaches the caller
        // through the throws clause.
        Object service = activity.getSystemService("statusbar");
        if (service != null) {
            Method expand = service.getClass().getMethod("expand");
            expand.invoke(service);
        }
    }

    /**
     * 设置屏幕自动锁屏
     *
     * @param isOpen
     */
    public static void setScreenAutoLock(Activity activity, boolean isOpen) {
        if(activity != null) {
            Window window = activity.getWindow();
            // true sets FLAG_KEEP_SCREEN_ON, which keeps the screen from turning off while this
            // window is shown; false clears the bit by passing 0 under the same mask. A null
            // activity is ignored.
            if (isOpen) {
                window.setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                        WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            } else {
                window.setFlags(0, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }
        }
    }

    /**
     * 设置Window模糊化显示
     *
     * @param activity
     * @param isblur
     */
    public static void blurWindow(Activity activity, boolean isblur) {
        Window window = activity.getWindow();
        // setFlags(0, mask) clears only the masked bit and leaves every other window flag alone.
        if (isblur) {
            window.setFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND,
                    WindowManager.LayoutParams.FLAG_BLUR_BEHIND);
        } else {
            window.setFlags(0, WindowManager.LayoutParams.FLAG_BLUR_BEHIND);
        }
    }

    /**
     * 是否锁屏状态
     *
     * @param activity
     * @return
     */
    public static boolean getScreenAutoLock(Activity activity) {
        // True when FLAG_KEEP_SCREEN_ON is set, the state that setScreenAutoLock(activity, true)
        // produces.
        int flags = activity.getWindow().getAttributes().flags;
        return (flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) > 0;
    }

    /**
     * 设置屏幕方向 ActivityInfo.SCREEN_ORIENTATION_PORTRAIT ：垂直方向
     * ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE：水平方向
     *
     * @param activity
     * @param screenOrientation
     */
    public static void setRequestedOrientation(Activity activity, int screenOrientation) {
        if(activity != null) {
            activity.setRequestedOrientation(screenOrientation);
        }
    }

    /**
     * 获取当前屏幕方向
     *
     * @param activity
     * @return ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED ：由系统决定显示方向
     *         ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE ：固定为水平方向
     *         ActivityInfo.SCREEN_ORIENTATION_PORTRAIT：固定为垂直方向
     *         ActivityInfo.SCREEN_ORIENTATION_USER ：根据用户的选择，系统取向
     *         ActivityInfo.SCREEN_ORIENTATION_BEHIND
     *         ：继承父activity的方向，若无父activity，则同unspecified
     *         ActivityInfo.SCREEN_ORIENTATION_SENSOR : 由物理感应器决定显示
     *         ActivityInfo.SCREEN_ORIENTATION_NOSENSOR
     *         ：忽略物理感应器，但是如果用户旋转，则仍然会根据用户的转动旋转方向
     *         ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE : 横向，响应正方向和反方向
     *         ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT ：竖向，响应正方向和反方向
     */
    public static int getRequestedOrientation(Activity activity) {
        return activity.getRequestedOrientation();
    }

    /**
     * 获取当前屏幕方向
     *
     * @param activity
     * @return
     */
    public static int getScreenOrientation(Activity activity) {
        // Configuration.orientation is the layout in effect now, such as ORIENTATION_PORTRAIT or
        // ORIENTATION_LANDSCAPE, while getRequestedOrientation returns only what was asked for.
        return activity.getResources().getConfiguration().orientation;
    }

    /**
     * 调节屏幕亮度
     *
     * @param activity
     * @param screenBrightness
     */

    public static void setScreenBrightness(Activity activity, float screenBrightness) {
        // screenBrightness from 0 to 1 overrides brightness for this window only; a negative value
        // such as BRIGHTNESS_OVERRIDE_NONE (-1) hands control back to the system setting.
        if(activity != null) {
            Window window = activity.getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            params.screenBrightness = screenBrightness;
            window.setAttributes(params);
        }
    }

    /**
     * 获取屏幕亮度
     *
     * @param activity
     * @return
     */
    public static float getScreenBrightness(Activity activity) {
        // A null activity reads as full brightness 1; otherwise the window's override is returned,
        // which is -1 when none has been set.
        return activity == null ? 1 : activity.getWindow().getAttributes().screenBrightness;
    }

    /**
     * 获取屏幕密度
     *
     * @param activity
     * @return
     */
    public static float getDensity(Activity activity) {
        float density = 1f;
        DisplayMetrics dm = new DisplayMetrics();
        // Fills dm from the activity's default display, so the 1f start value is always
        // overwritten.
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        density = dm.density;
        return density;
    }

    /**
     * 获取屏幕密度
     *
     * @param context
     * @return
     */
    public static float getDensity(Context context) {
        float density = 1f;
        density = context.getResources().getDisplayMetrics().density;
        return density;
    }

    /**
     * 设置全屏/非全屏界面，参数分别为：窗口全屏：WindowManager.LayoutParams.FLAG_FULLSCREEN
     * 窗口非全屏： WindowManager.LayoutParams.FLAG_NOT_FULLSCREEN
     *
     * @param activity
     * @param screen
     */
    public static void setLayoutFlag(Activity activity, int screen) {
        // Clears FLAG_LAYOUT_NO_LIMITS before adding the given flag, so a window laid out past the
        // screen edges is brought back within them.
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        activity.getWindow().addFlags(screen);
    }

    /**
     * 获取版本号
     *
     * @return
     */
    public static int getVersionCode(final Context context) {
        // Looks up context's package through the host application's PackageManager; if the package
        // is not found, the fallback 1 is returned.
        int versionCode = 1;
        try {
            versionCode = HostBridge.getApplicationContext().getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_CONFIGURATIONS).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return versionCode;
    }

    /**
     * 通过android市场/浏览器 打开应用
     *
     * @param context
     */
    public static void openAppInMarket(Context context) {

        // A null context does nothing. The market: scheme is tried first; if startActivity throws,
        // for example when no app handles it, the same details page is opened as an http URL
        // instead, and a failure there is ignored.
        if (context == null) {
            return;
        }
        boolean canOpenInMarket = true;
        String pack = context.getPackageName();
        String uri = "market://details?id=" + pack;
        String market = "http://market.android.com/details?id=" + pack;
        try {
            context.startActivity(new Intent("android.intent.action.VIEW", Uri
                    .parse(uri)));
        } catch (Exception e) {
            canOpenInMarket = false;
        }

        if (!canOpenInMarket) {
            try {
                context.startActivity(new Intent("android.intent.action.VIEW",
                        Uri.parse(market)));
            } catch (Exception e) {
            }
        }
    }

    /**
     * 通过浏览器打开一个网址
     *
     * @param url
     * @return
     */
    public static boolean startWap(final String url, final Context context) {
        // Returns false when startActivity throws, for example when no app can handle the URL's
        // scheme.
        boolean isOk = true;
        try {
            context.startActivity(new Intent("android.intent.action.VIEW",
                    Uri.parse(url)));
        } catch (Exception e) {
            isOk = false;
        }
        return isOk;
    }

    /**
     * 从输入流拷贝到输出流
     *
     * @param fis
     * @param fos
     */
    public static void copyStream(InputStream fis, OutputStream fos) {
        try {
            // Copies in 1024-byte chunks until read returns -1; an exception stops the copy and
            // the method still returns normally. Neither stream is flushed or closed here, so the
            // caller keeps that job.
            byte[] buffer = new byte[1024];
            int len = 0;
            while (true) {
                len = fis.read(buffer, 0, buffer.length);
                if (len == -1) {
                    break;
                }
                fos.write(buffer, 0, len);
            }
        } catch (Exception e) {
        }
    }

    /**
     * 创建快捷方式
     *
     * @param activity
     * @param resId
     * @param shortCutName
     */
    public static void createShortcut(Activity activity, int resId,
                                      String shortCutName) {
        // Nothing happens for a null activity or for a name that StringUtils.isVoid rejects.
        if (activity == null || StringUtils.isVoid(shortCutName)) {
            return;
        }
        try {
            // Launcher broadcast whose extras give the shortcut's name, forbid a duplicate, name
            // the intent to launch and give the icon resource.
            Intent install = new Intent(
                    "com.android.launcher.action.INSTALL_SHORTCUT");
            install.putExtra(Intent.EXTRA_SHORTCUT_NAME, shortCutName);
            install.putExtra("duplicate", false);

            Intent openCameraIntent = new Intent(Intent.ACTION_MAIN);
            openCameraIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            // The launch intent points at the calling activity's own class, so tapping the
            // shortcut opens that same screen.
            openCameraIntent.setComponent(new ComponentName(activity.getPackageName(), activity
                    .getClass().getName()));
            ComponentName cn = new ComponentName(activity.getPackageName(), activity
                    .getClass().getName());

            install.putExtra(Intent.EXTRA_SHORTCUT_INTENT, openCameraIntent);

            install.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, Intent.ShortcutIconResource
                    .fromContext(activity, resId));
            activity.sendBroadcast(install);
        } catch (Exception e) {
        }
    }

    /**
     * 检测是否有SD卡
     *
     * @return
     */
    public static boolean isExternalStorageAvail() {
        // Only the mounted state counts; MEDIA_MOUNTED_READ_ONLY and every other state give false.
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * 获得媒体音量
     *
     * @param context
     * @return
     */
    public static int getMusicVolume(final Context context) {
        AudioManager amanager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        return amanager.getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    /**
     * sd卡文件大小信息
     *
     * @return arr[0]: sd卡总大小，单位M arr[1]: sd卡可用大小，单位M
     */
    public static int[] getExternalStorageSizeInfo() {
        // Returns null when external storage is not mounted, otherwise {total, available} in MB.
        // The products are long before both divisions by 1024, so large cards do not overflow:
        // 4096-byte blocks times 7,800,000 blocks is 31,948,800,000 bytes, which gives 30468 MB.
        int[] info = null;

        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            File path = Environment.getExternalStorageDirectory();
            StatFs stat = new StatFs(path.getPath());
            long blockSize = stat.getBlockSize();
            long totalBlocks = stat.getBlockCount();
            long availableBlocks = stat.getAvailableBlocks();

            int totalSize = (int) (blockSize * totalBlocks / 1024) / 1024;
            int availableSize = (int) (blockSize * availableBlocks / 1024) / 1024;
            info = new int[]{totalSize, availableSize};
        }

        return info;
    }

    /**
     * 根据包名检測app是否已安装
     *
     * @param context
     * @param packName
     * @return
     */
    public static boolean isInstalledByPackageName(final Context context, String packName) {
        PackageInfo packageInfo = null;
        try {
            // getPackageInfo throws NameNotFoundException for an unknown package; any exception
            // here is treated as not installed.
            packageInfo = context.getApplicationContext().getPackageManager()
                    .getPackageInfo(packName, 0);
        } catch (Exception e) {
            packageInfo = null;
        }
        return packageInfo != null;
    }

    /**
     * 获取当前进程名
     *
     * @return null may be returned if the specified process not found
     */
    public static String getCurProcessName(Context context) {
        // Matches this process's pid against the running process list; the result is null when the
        // service, the list or a matching entry is missing.
        int pid = android.os.Process.myPid();

        ActivityManager activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager == null) {
            return null;
        }

        List<ActivityManager.RunningAppProcessInfo> list = activityManager
                .getRunningAppProcesses();

        if (list == null || list.isEmpty()) {
            return null;
        }

        for (ActivityManager.RunningAppProcessInfo appProcess : list) {
            if (appProcess != null) {
                if (appProcess.pid == pid) {
                    return appProcess.processName;
                }
            }
        }

        return null;
    }


    /**
     * The four mtjStat methods forward lifecycle events to StatService and print and swallow any
     * exception, so an analytics failure does not reach the caller.
     */
    public static void mtjStatOnResume(Fragment fragment) {
        try {
            StatService.onResume(fragment);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void mtjStatOnPause(Fragment fragment) {
        try {
            StatService.onPause(fragment);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void mtjStatOnResume(Activity activity) {
        try {
            StatService.onResume(activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void mtjStatOnPause(Activity activity) {
        try {
            StatService.onPause(activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * MTJ 统计
     *
     * @param context
     *            activity
     * @param eventID
     *            标签
     * @param label
     *            表示特定的事件标签，同一事件可能出现不同的事件标签
     */
    public static void sendMTJStatistic(final Activity context, String eventID,
                                        String label) {
        // Logs the event and records one occurrence (count 1) of eventID with label; if the
        // context, event ID or label is null, nothing is logged or sent.
        if (context != null && eventID != null && label != null) {
            WMLog.i("MTJ", eventID + ":" + label);
            StatService.onEvent(context, eventID, label, 1);
        }
    }

    /**
     * MTJ 统计
     *
     * @param context
     *            activity
     * @param eventID
     *            标签
     * @param label
     *            表示特定的事件标签，同一事件可能出现不同的事件标签
     */
    public static void sendMTJStatistic(Context context, String eventID, String label) {
        if (context != null && eventID != null && label != null) {
            WMLog.i("MTJ", eventID + ":" + label);
            StatService.onEvent(context, eventID, label, 1);
        }
    }


    /**
     * 发送点击事件的统计
     *
     * @param context
     *            上下文
     * @param type
     *            0:筛选view的筛选 其它 商家列表的筛选
     * @param name
     * @param label
     *            表示特定的事件标签，同一事件可能出现不同的事件标签
     * */
    public static void sendfilterMTJ(Context context, String name, int type,
                                     String label) {

        // type 0 prefixes the event ID with "FilterView" and any other value with
        // "shoplistFilter"; name "Sort" with type 2 sends the event "shoplistFilterSort".
        switch (type) {
        case 0:

            sendMTJStatistic(context, "FilterView" + name, label);

            break;

        default:
            sendMTJStatistic(context, "shoplistFilter" + name, label);
            break;
        }

    }

    public static boolean hasContent(List<?> list) {
        // True only for a non-null list with at least one element; the size check repeats isEmpty.
        return list != null && !list.isEmpty() && list.size() > 0;
    }

    // 判断view是否在屏幕上部分或全部可现
    public static boolean isViewVisibleInScrollView(View view, final ScrollView scrollView) {
        // getLocalVisibleRect fills viewRect itself and returns true when any part of view is
        // visible on screen, so the result rests on that call.
        Rect viewRect = new Rect();
        scrollView.getHitRect(viewRect);
        return view.getLocalVisibleRect(viewRect);
    }

    public static double mapValueFromRangeToRange(double value,
                                                  double fromLow,
                                                  double fromHigh,
                                                  double toLow,
                                                  double toHigh) {
        // Linear map from one range to another: value 5 in 0..10 mapped to 100..200 gives 100 +
        // 0.5 * 100 = 150. Values outside the source range extrapolate, and equal fromLow and
        // fromHigh divide by zero, giving infinity or NaN.
        return toLow +
                ((value - fromLow) / (fromHigh - fromLow) * (toHigh - toLow));
    }

    public static double clamp(double value,
                               double min,
                               double max) {
        // Pins value into [min, max], so clamp(12, 0, 10) is 10; when min is greater than max the
        // result is max.
        return Math.min(Math.max(value, min), max);
    }

    /**
     * 格式化价格（数字14号字体、符号10号字体）
     * @param priceString 原始字符串（可能为null、"null"、或者"123.5"）,目前用于商家列表显示。
     * @return sornny
     */
    public static Spanny formatPriceSmall(CharSequence priceString) {
        // Uses 14 for the number and 10 for the sign, both in dip, and shows "¥0" for null or
        // empty input.
        return formatPriceCustom(priceString, 14, 10, false);
    }
    /**
     * 格式化价格（数字字体大小单位为px）
     * @param priceString 原始字符串（可能为null、"null"、或者"123.5"）,目前用于商家列表显示。
     * @return sornny
     */
    public static Spanny formatPricePxCustom(CharSequence priceString, int priceSize, int symbolSize, boolean isReturnNullIfNullString) {
        // Differs from formatPriceCustom only in the number's span: priceSize is in pixels (dip
        // false), while the sign stays in dip. Null or "" gives an empty Spanny when
        // isReturnNullIfNullString is set and "¥0" otherwise; the text "null" is not treated as
        // empty and is shown as it is.
        Spanny sornny = new Spanny();
        CharSequence newpriceString;
        if ("".equals(priceString) || priceString == null) {
            if (isReturnNullIfNullString) {
                return sornny;
            }
            newpriceString = "0";
        } else{
            newpriceString = priceString;
        }
        String symbol = "¥";
        // Each append puts its span on only the text it adds, so "12.5" gives a "¥" at symbolSize
        // followed by "12.5" at priceSize.
        sornny.append(symbol, new AbsoluteSizeSpan(symbolSize, true)).append(newpriceString, new AbsoluteSizeSpan(priceSize, false));
        return sornny;
    }

    /**
     * 格式化价格（symbolSize号字体符号、priceSize数字）
     * @param priceString 原始字符串（可能为null、"null"、或者"123.5"）。
     * @param symbolSize 符号的字体大小
     * @param priceSize 数字的字体大小
     * @param isReturnNullIfNullString 是否在为空的时候返回空值（例如null、""），如果不这样，默认返回0
     * @return sornny
     */
    public static Spanny formatPriceCustom(CharSequence priceString, int priceSize, int symbolSize, boolean isReturnNullIfNullString) {
        Spanny sornny = new Spanny();
        CharSequence newpriceString;
        if ("".equals(priceString) || priceString == null) {
            if (isReturnNullIfNullString) {
                return sornny;
            }
            newpriceString = "0";
        } else{
            newpriceString = priceString;
        }
        String symbol = "¥";
        // Both spans are in dip here.
        sornny.append(symbol, new AbsoluteSizeSpan(symbolSize, true)).append(newpriceString, new AbsoluteSizeSpan(priceSize, true));

        return sornny;
    }

    public static boolean CheckNotZeroOrNull(String value) {
        // True only for a non-empty value whose TypeUtil.parseFloat result is above zero, so "0",
        // "-3" and "" give false while "2.5" gives true.
        return isEmpty(value) ? false : TypeUtil.parseFloat(value)<=0 ? false : true;
    }


    /**
     * 根据手机的分辨率从 dp(像素) 的单位 转成为 px
     */
    public static int dip2px(Context context, float dpValue) {
        // Adding 0.5 before the int cast rounds to the nearest pixel: 3 dp at density 1.5 is 4.5,
        // plus 0.5 gives 5. If reading the density throws, density 0 makes the result 0.
        float density = 0;
        try {
            density = context.getResources().getDisplayMetrics().density;
        } catch (Exception e) {
            density = 0;
        }
        return (int) (dpValue * density + 0.5f);
    }
    public static int px2dip(Context context, float pxValue) {
        // Same rounding the other way: 5 px at density 1.5 is 3.33, plus 0.5 gives 3.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * 截取小数点后两位字符串
     * @param originalValue
     * @return
     */
    public static String getStringWithoutDot0(String originalValue){
        // Keeps at most two digits after the dot by truncation, not rounding, then drops a
        // fraction that is zero: "12.345" becomes "12.34", "12.00" becomes "12" and "12.50" stays
        // "12.50". Null or empty gives "", and strings under three characters come back unchanged.
        String newValue = originalValue;
        try {
            //为空或者小于3位
            if (TextUtils.isEmpty(originalValue)) {
                newValue = "";
            }else if (originalValue.length()<3) {
                newValue = originalValue;
            }else {
                //截取小数点后两位
                newValue = originalValue;
                int dotIndex = newValue.indexOf(".");
                if (dotIndex > 0 && (newValue.length()-dotIndex)>3) {
                    newValue = newValue.substring(0, dotIndex+3);
                }
                // Without a dot, dotIndex is -1 and the whole string is parsed; any exception is
                // caught and the value reached so far is returned, so "abc" comes back unchanged.
                Double decPart = Double.valueOf(newValue.substring(dotIndex + 1));
                if (decPart == 0) {
                    newValue = newValue.substring(0,dotIndex);
                }
            }

            return newValue;
        } catch (Exception e) {
            return newValue;
        }
    }
    /**
     * Fills both tags with the given sizes; a null or empty URL, or one with neither tag, is
     * returned as it is.
     */
    public static String convertURLNew(String urlString, int width, int height) {
        if (!TextUtils.isEmpty(urlString)) {
            if (urlString.contains(PIC_WIDTH_TAG) || urlString.contains(PIC_HEIGHT_TAG)) {
                return urlString.replace(PIC_WIDTH_TAG, width + "").replace(PIC_HEIGHT_TAG, height + "");// 也支持以效果图定相对数据
            }
        }
        return urlString;
    }

    /**
     * 获取详情大图 合 度详大图Url
     * @param urlString
     * @param width
     * @param height
     * @return
     */
    public static String convertURLBigPic(String urlString, int width, int height) {
        if (!TextUtils.isEmpty(urlString)) {
            if (urlString.contains(PIC_WIDTH_TAG) || urlString.contains(PIC_HEIGHT_TAG)) {
                // A tagged URL containing "webmap" always gets 800 by 600, whatever width and
                // height are passed.
                if (urlString.contains("webmap")) {// 地图图片 以图片跟着数据走
                    return urlString.replace(PIC_WIDTH_TAG, "800").replace(PIC_HEIGHT_TAG, "600");
                } else {
                    // 品牌图片 也支持以效果图定相对数据
                    return urlString.replace(PIC_WIDTH_TAG, width + "").replace(PIC_HEIGHT_TAG, height + "");
                }

            } else { // 服务器地址返回
                // Untagged URLs are encoded and appended to the thumbnail service at 800x600
                // and quality 80.
                return THUMBNAILS_URL + "align=middle,middle&width=800&height=600&quality=80&src=" + Uri.encode(urlString);
            }

        }
        // Reached only for a null or empty URL.
        return urlString;

    }

    /**
     * 是否为空
     *
     * @param s
     * @return
     */
    public static boolean isEmpty(String s) {
        return TextUtils.isEmpty(s);
    }

    public static boolean isEmpty(char[] chars) {
        return chars == null || chars.length <= 0;
    }


    /**
     * 显示任意大小的符号
     * @param priceString 原始字符串（可能为null、"null"、或者"123.5",这里只是需要拼接上符号）
     * @return 加上"¥"符号后的类似"¥20.5“
     */
    public static SpannableString formatDifSizeCurrencyLarge(CharSequence priceString) {
        // 20 for the integer digits and 14 for the sign and the decimals, both in dip.
        return formatDifSizeCurrencyCustom(priceString, 20, 14);
    }

    /**
     * 显示任意大小的符号
     * @param priceString 原始字符串（可能为null、"null"、或者"123.5",这里只是需要拼接上符号）
     * @param largeSize 整数部分数字大小
     * @param smallSize 小数部分数字大小
     * @return 加上"¥"符号后的类似"¥20.5“
     */
    public static SpannableString formatDifSizeCurrencyCustom(CharSequence priceString, int largeSize, int smallSize) {
        // The text "null" and null become "0" here, but an empty string is passed on as it is; the
        // string then goes through WMUtils.getStringWithoutDot0 before the spans are set.
        CharSequence newpriceString;
        if ("null".equals(priceString) || priceString == null) {
            newpriceString = "0";
        } else {
            newpriceString = priceString;
        }
        return setUpLargeSmallCurrency(WMUtils.getStringWithoutDot0(newpriceString.toString()),new AbsoluteSizeSpan(largeSize, true),new AbsoluteSizeSpan(smallSize, true));
    }

    /**
     * 控制微单的价格显示（数字、符号、小数点 不同大小字体）
     *
     * @param price
     * @return 返回SpannableString类型
     */
    public static SpannableString setUpLargeSmallCurrency(String price, Object o1, Object o2) {
        // o2 covers the whole text, then o1 is set over the digits from index 1, just after "¥",
        // up to the dot, or to the end when there is no dot. For "12.5" the text is "¥12.5", o2
        // spans 0 to 5 and o1 spans 1 to 3, covering "12".
        price = "¥" + price;
        SpannableString spanString;
        try {
            String price2decimal = price;
            int length = price2decimal.length();
            int dotIndex;
            spanString = new SpannableString(price2decimal);
            // Index 0 always holds "¥", so any dot that is present sits at index 1 or later and
            // this test passes.
            if (price2decimal.indexOf(".") > 0) {
                dotIndex = price2decimal.indexOf(".");
                if (length - dotIndex > 3) {
                    price = price.substring(0, dotIndex + 3);
                }
            } else {
                dotIndex = spanString.length();
            }
            spanString.setSpan(o2, 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spanString.setSpan(o1, 1, dotIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        } catch (Exception e) {
            e.printStackTrace();
            // On any failure the text is shown without spans.
            spanString = new SpannableString(price);
        }

        return spanString;
    }


    /**
     *
     * 偏移价格
     *
     * @param priceText
     * @param length
     *            偏移符号的长度
     *
     */
    public static void offsetPrice(TextView priceText, int length) {
        // Rewrites the TextView's own text in place as a space, then "¥" at SMALL_TEXT_SIZE and
        // the digits at the view's text size; empty text becomes "¥0".
        offsetPrice(priceText, SMALL_TEXT_SIZE, null, length, false, false);
    }

    /**
     *
     * 偏移价格
     *
     * @param priceText
     * @param length
     *            偏移符号的长度
     * @param spannydec
     *            需要添加的后缀，如"起送"
     *
     */
    public static void offsetPrice(TextView priceText, int length, Object spannydec, boolean isreturn) {
        // spannydec is attached as a span over the whole formatted price, and isreturn set to true
        // makes empty text produce no price at all.
        offsetPrice(priceText,SMALL_TEXT_SIZE, spannydec, length, false,isreturn);
    }

    /**
     * 偏移价格
     *
     * @param priceText
     *            textview
     * @param dec_size
     *            小数点放小的字符大小，一般是12px
     * @param spannydec
     *            需要添加的后缀，如"起送"
     * @param length
     *            偏移符号的长度
     * @param isNegative
     *            是否负数
     * @param priceIsEmptyReturnNull
     *            价格是否为空时，返回NULL，不为空时，显示格式为0.<dec_size></></>
     *            例如：100.5<12>优惠</></>
     */
    private static void offsetPrice(TextView priceText, int dec_size, Object spannydec,
                                    int length, boolean isNegative, boolean priceIsEmptyReturnNull) {
        // Reads the current text and text size, then rebuilds the text as a sign character (minus
        // when isNegative, else a space), the "¥" at dec_size dip and the digits at the view's
        // pixel text size. The width becomes length + 2 widths of the digit "5": with length 4 and
        // a "5" 20 px wide, setWidth gets 120 px.
        if (priceText != null) {
            String price = priceText.getText().toString();
            int textsize = (int) priceText.getTextSize();
            Spanny spanny = new Spanny();
            float size_of_tips = priceText.getPaint().measureText("5");//数字长度作为计量单位
            spanny = spanny.append(isNegative ? "-" : " ").append(formatPricePxCustom(price, textsize, dec_size, priceIsEmptyReturnNull), spannydec);
            priceText.setText(spanny);
            priceText.setWidth((int) (size_of_tips * (length + 2)));
        }
    }

    /**
     * 判断两个字符串是否一致，null和""一样处理
     */
    public static boolean equalsIncludeNULL(String str1, String str2) {
        // null and "" count as equal to each other, and an empty string never equals a non-empty
        // one: (null, "") is true and ("a", null) is false.
        boolean bool = false;

        if (TextUtils.isEmpty(str1) && TextUtils.isEmpty(str2)) {
            bool = true;
        } else {
            if (!TextUtils.isEmpty(str1) && !TextUtils.isEmpty(str2)) {
                bool = str1.equals(str2);
            }
        }

        return bool;
    }

    /**
     * 统一的启动ACTIVITY的方法
     *
     * @param context
     * @param activity
     */
    public static void startActivityWithAnim(Activity context, Class<?> activity) {
        // Starts the given class with a plain explicit intent; no extras, flags or transition are
        // set here.
        Intent intent = new Intent(context, activity);
        context.startActivity(intent);
    }

    public static void stopScroll(AbsListView absListView) {
        try {
            // smoothScrollBy(0, 0) starts a scroll of zero distance, which halts a fling in
            // progress.
            absListView.smoothScrollBy(0, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 统一的返回ACTIVITY的方法
     *
     * @param context
     */
    public static void backWithAnim(Activity context) {
        context.finish();
    }

    /**
     * Shared counter for generateViewId, starting at 1; AtomicInteger lets concurrent callers each
     * get a different value.
     */
    private static final AtomicInteger sNextGeneratedId = new AtomicInteger(1);

    /**
     * Generate a value suitable for use in View#setId(int). This value
     * will not collide with ID values generated at build time by aapt for R.id.
     *
     * @return a generated ID value
     */
    public static int generateViewId() {
        // Compare-and-set loop: read the value, work out the next one, and try again if another
        // thread changed the counter first. Results stay in 1..0x00FFFFFF, clear of resource ids,
        // which carry a non-zero top byte; the call that returns 0x00FFFFFF resets the counter to
        // 1.
        for (; ; ) {
            final int result = sNextGeneratedId.get();
            int newValue = result + 1;
            if (newValue > 0x00ffffff) {
                newValue = 1; // Roll over to 1, not 0.
            }
            if (sNextGeneratedId.compareAndSet(result, newValue)) {
                return result;
            }
        }
    }

    /**
     * 获取view最下方距离屏幕最上边的距离
     *
     * @param view
     * @return
     */
    public static int findViewBottomOnScreen(View view) {
        // location[1] is the view's top in screen coordinates, so adding the height gives its
        // bottom edge: top 300 and height 120 give 420.
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return location[1] + view.getHeight();
    }

    /**
     * 获取view在窗口中的左边距
     */
    public static int findViewLeftInWindow(View view) {
        int[] location = new int[2];
        view.getLocationInWindow(location);
        return location[0];
    }

    /**
     * 获取listview 某一位的view
     *
     * @param position
     * @param listView
     * @return
     */
    public static View getListItemViewByPosition(int position, ListView listView) {
        // Visible rows are the children 0..childCount-1, starting at getFirstVisiblePosition; with
        // first visible 10 and 5 children the range is 10..14, so position 12 is child 2. Any
        // other position gets a new view from the adapter, built with no convertView and not
        // attached to the list.
        int firstListItemPosition = listView.getFirstVisiblePosition();
        int lastListItemPosition = firstListItemPosition + listView.getChildCount() - 1;

        if (position < firstListItemPosition || position > lastListItemPosition) {
            return listView.getAdapter().getView(position, null, listView);
        } else {
            final int childIndex = position - firstListItemPosition;
            return listView.getChildAt(childIndex);
        }
    }

    public static <T> boolean isListEmpty(List<T> list) {
        return null == list || list.size() <= 0;
    }

    public static boolean getIsStatusAllTransparent(Activity activity) {
        boolean isStatusAllTransparent = false;
        try {
            // Delegates to SystemBarUtils.fullScreen with true; any exception counts as false.
            isStatusAllTransparent = SystemBarUtils.fullScreen(activity, true);
        } catch (Exception e) {
            isStatusAllTransparent = false;
            e.printStackTrace();
        }
        return isStatusAllTransparent;
    }

    /**
     * 获取状态栏的高度
     *
     * @param context
     * @return
     */
    public static int getStatusBarHeight(Context context) {
        if (context == null) {
            return 0;
        }
        // Reads the platform dimen status_bar_height; the result is -1 when that resource is not
        // found and 0 for a null context.
        int statusHeight = -1;
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen",
                "android");
        if (resourceId > 0) {
            statusHeight = context.getResources().getDimensionPixelSize(resourceId);
        }
        return statusHeight;
    }

    public static int findViewTopOnScreen(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return location[1];
    }

    /**
     * 获取手机分辨率
     */
    public static String getScreen(final Context context) {
        // Width and height in pixels joined by "*", for example "1080*1920".
        return getScreenWidth(context) + "*" + getScreenHeight(context);
    }
    /**
     * 手机可显示区域宽度
     */
    public static int getScreenWidth(final Context context) {
        // 0 when context is null or reading the metrics throws.
        int width = 0;
        try {
            width = context.getResources().getDisplayMetrics().widthPixels;
        } catch (Exception e) {
            width = 0;
        }
        return width;
    }
    /**
     * 手机可显示区域高度
     */
    public static int getScreenHeight(final Context context) {
        int height = 0;
        try {
            height = context.getResources().getDisplayMetrics().heightPixels;
        } catch (Exception e) {
            height = 0;
        }
        return height;
    }
    /**
     * 手机可显示区域高度(去除导航条)
     */
    public static int getScreenHeightByNavigationBar(final Context context) {
        // Casts context to Activity, so any other kind of Context throws ClassCastException.
        // r.bottom is the lower edge of the window's visible display frame, which stops above the
        // system bars that cover it.
        View rootview = ((Activity) context).getWindow().getDecorView();

        Rect r = new Rect();
        rootview.getWindowVisibleDisplayFrame(r);
        return r.bottom;
    }

    /**
     * 手机飞行模式是否打开
     * @param context
     * @return
     */
    public static boolean IsAirModeOn(Context context) {
        // A stored 1 means airplane mode is on; any other value, including the default 0 when the
        // setting is missing, means off.
        return Settings.System.getInt(context.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0) == 1;
        //关闭飞行模式：0    打开飞行模式1
    }

    /**
     * 获得感觉一点的360的颜色值代码
     *
     * @param ratio   颜色所占百分比
     * @param baseColor  基础色
     * @return
     */
    public static int getColorWithAlpha(float ratio, int baseColor) {
        // Replaces the alpha byte of baseColor with 255 * ratio, clamped to 0..255, and keeps its
        // RGB: ratio 0.5 on 0xFF3366CC gives alpha 127, so the result is 0x7F3366CC.
        int newColor = 0;
        int alpha = (int) (255 * ratio);
        alpha = Math.min(255, Math.max(0, alpha));
        int rgb = 0x00ffffff & baseColor;
        newColor = (alpha << 24) + rgb;
        return newColor;
    }

    public static String removeLineBreak(String str) {
        if(TextUtils.isEmpty(str)) {
            return "";
        }

        // Trims outer whitespace first, then removes every \n and \r left inside, so "a\r\nb "
        // becomes "ab"; null or empty input gives "".
        return str.trim().replaceAll("\n", "").replaceAll("\r", "");
    }

    public static void safeRemoveOnGlobalLayoutListener(ViewTreeObserver viewTreeObserver,
                                                        ViewTreeObserver.OnGlobalLayoutListener layoutListener){
        viewTreeObserver.removeOnGlobalLayoutListener(layoutListener);
    }

    /**
     * 检测app是否在前台
     *
     * @param context
     * @return
     */
    public static boolean isForeground(final Context context) {
        // True when a running process named exactly like the package has IMPORTANCE_FOREGROUND;
        // processes with other names, such as "pkg:remote", are not matched.
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        String packageName = context.getPackageName();
        List<ActivityManager.RunningAppProcessInfo> processes = activityManager.getRunningAppProcesses();
        if (processes == null || processes.size() == 0)
            return false;
        for (ActivityManager.RunningAppProcessInfo ra : processes) {
            if (ra.processName.equals(packageName) && ra.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }

    public static void setBackground(View view, Drawable drawable) {
        // View.setBackground exists from API 16 (JELLY_BEAN); older versions use
        // setBackgroundDrawable, which sets the same background.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            view.setBackground(drawable);
        } else {
            view.setBackgroundDrawable(drawable);
        }
    }

    /**
     * 判断当前设备是否连接wifi
     *
     * @param context
     * @return
     */
    public static boolean isWifiConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Only the active network is checked, so a Wi-Fi link that is up but not active gives
        // false.
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.getType() == ConnectivityManager.TYPE_WIFI;
    }
    /**
     * 判断当前设备是否连接wifi和移动网络
     * @param context
     * @return
     */
    public static boolean isConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        // True for any active network that is connected, mobile or Wi-Fi alike.
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * 横竖屏切换
     *
     * @param context
     */
    public static void toggleScreenOrientation(Activity context) {
        // Requests landscape when the layout is portrait and portrait otherwise; a fixed request
        // keeps that orientation until another request is made.
        context.setRequestedOrientation((Utils.isPortrait(context)) ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    /**
     * 通过configuration获取当前屏幕是否为竖屏
     *
     * @param context
     * @return
     */
    public static boolean isPortrait(Context context) {

        return (context.getResources()
                .getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT);
    }

    /**
     * 颜色字符串转整形，如果转换失败，则返回defaultColor颜色
     * @param mColorString
     * @param defaultColor
     * @return
     */
    public static int parseColorSafe(String mColorString, String defaultColor) {
        // If defaultColor cannot be read either, the IllegalArgumentException from the second
        // parseColor goes to the caller.
        int colors;
        try {
            colors = Color.parseColor(mColorString);
        } catch (Exception e) {
            colors = Color.parseColor(defaultColor);
        }
        return colors;
    }

    /**
     * 判断字符串是否为数字
     * @param str
     * @return
     */
    public static boolean isNumber(String str) {
        // Accepts anything Double.parseDouble accepts, including "1e3", "NaN", "Infinity" and
        // surrounding spaces; null gives false.
        try {
            Double.parseDouble(str);
            return true;
        } catch (Exception e) {
        }
        return false;
    }
    /**
     * 两个颜色值，按照比例计算出颜色值
     *
     * @return
     */
    public static String calculateColor(String color1, String color2, float fraction) {
        // Blends two colour strings channel by channel: alpha, red, green and blue each move from
        // color1 toward color2 by fraction, clamped to 0..1 and truncated to int. "#000000" and
        // "#FF0000" at 0.5 give red 127 with alpha FF, so "#ff7f0000"; either string rejected by
        // formatColorString gives "".
        int alpha;
        int alphaTwo;
        int redOne;
        int greenOne;
        int blueOne;
        int redTwo;
        int greenTwo;
        int blueTwo;
        int red;
        int green;
        int blue;
        if (TextUtils.isEmpty(color1) || TextUtils.isEmpty(color2)) {
            return "";
        }
        color1 = formatColorString(color1);
        color2 = formatColorString(color2);
        if (TextUtils.isEmpty(color1) || TextUtils.isEmpty(color2)) {
            return "";
        }
        if (0 >= fraction) {
            fraction = 0;
        } else if (1 <= fraction) {
            fraction = 1;
        }
        // Channels are read from the end: the last six hex digits are RGB, and when the string has
        // nine characters the two before them are alpha; otherwise alpha is FF. formatColorString
        // checks only length, so a non-hex digit makes parseInt throw NumberFormatException to the
        // caller.
        int length = color1.length();
        blueOne = Integer.parseInt(color1.substring(length - 2), 16);
        greenOne = Integer.parseInt(color1.substring(length - 4, length - 2), 16);
        redOne = Integer.parseInt(color1.substring(length - 6, length - 4), 16);
        alpha = Integer.parseInt("FF", 16);
        if (length - 8 > 0) {
            alpha = Integer.parseInt(color1.substring(length - 8, length - 6), 16);
        }
        //计算第二个颜色的RGB
        length = color2.length();
        blueTwo = Integer.parseInt(color2.substring(length - 2), 16);
        greenTwo = Integer.parseInt(color2.substring(length - 4, length - 2), 16);
        redTwo = Integer.parseInt(color2.substring(length - 6, length - 4), 16);
        alphaTwo = Integer.parseInt("FF", 16);
        if (length - 8 > 0) {
            alphaTwo = Integer.parseInt(color2.substring(length - 8, length - 6), 16);
        }

        red = (int) (redOne + (redTwo - redOne) * fraction);
        green = (int) (greenOne + (greenTwo - greenOne) * fraction);
        blue = (int) (blueOne + (blueTwo - blueOne) * fraction);
        alpha = (int) (alpha + (alphaTwo - alpha) * fraction);

        return "#" + getHexString(alpha) + getHexString(red) + getHexString(green) + getHexString(blue);//#22AAFF

    }


    /**
     * 格式化颜色字符串，将不符合规范的格式进行过滤
     *
     * @param color
     * @return
     */
    public static String formatColorString(String color) {
        // Checks length only: forms starting with "#" must be 7 or 9 characters, bare forms of 6
        // or 8 get a "#" prefix, and anything else becomes "". So "ff6600" becomes "#ff6600" and
        // "#fff" becomes "".
        String colorStr;
        if (TextUtils.isEmpty(color)) {
            colorStr = "";
            return colorStr;
        }

        if (color.charAt(0) == '#') {
            if (color.length() == 7 || color.length() == 9) {
                colorStr = color;
            } else {
                colorStr = "";
            }
        } else {
            if (color.length() == 6) {
                colorStr = "#" + color;
            } else if (color.length() == 8) {
                colorStr = "#" + color;
            } else {
                colorStr = "";
            }
        }
        return colorStr;
    }

    /**
     * 获取颜色的十六进制字符串
     * @param color
     * @return
     */
    public static String getHexString(int color) {
        // Pads a single hex digit to two, so 10 gives "0a"; output is lower case, and values above
        // 255 give more than two digits.
        String hexStr = Integer.toHexString(color);
        if (hexStr.length() == 1) {
            hexStr = "0" + hexStr;
        }
        return hexStr;
    }
    /**
     * The two statistic methods pass their arguments unchanged to StatUtils.
     */
    public static void sendStatistic(String key, String act) {
        com.baidu.lbs.waimai.waimaihostutils.stat.StatUtils.sendStatistic(key, act);
    }

    public static void sendNewStatistic(String key, String curRefer, String act, String identiter) {
        com.baidu.lbs.waimai.waimaihostutils.stat.StatUtils.sendNewStatistic(key, curRefer, act, identiter);
    }

    /**
     * This and the other WMUtils wrappers below pass their arguments straight through to the
     * method of the same name.
     */
    public static void hideInputMethod(Activity activity) {
        WMUtils.hideInputMethod(activity);
    }

    public static int checkNetStatus(Context context) {
        return NetworkStatsUtil.checkNetStatus(context);
    }

    public static String getSizedImageUrl(String url, int width, int height) {
        return convertURLNew(url, width, height);
    }

    /** Colours the text with a colour string such as "#ff6600"; an empty or unreadable one leaves it as it is. */
    public static void setTextColor(TextView textView, String color) {
        if (textView == null || TextUtils.isEmpty(color)) {
            return;
        }
        try {
            textView.setTextColor(Color.parseColor(color));
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }
    public static boolean isShowInputMethod(Activity activity) {
        return WMUtils.isShowInputMethod(activity);
    }

    public static String getVersionName(Context context) {
        return WMUtils.getVersionName(context);
    }

    public static double mul(double a, double b) {
        return WMUtils.mul(a, b);
    }

    // added by shopmenu: ShoppingCartManager sums prices with it
    public static double add(double a, double b) {
        // BigDecimal.valueOf uses each double's shortest decimal form, so 0.1 + 0.2 gives 0.3 here
        // rather than 0.30000000000000004.
        return java.math.BigDecimal.valueOf(a).add(java.math.BigDecimal.valueOf(b)).doubleValue();
    }

    public static double round(double value, int scale) {
        return WMUtils.round(value, scale);
    }

    /** An amount that parses to a number other than zero. */
    public static boolean isValidAmount(String amount) {
        // Forwards to isNonZero on a Utils class in another package.
        return me.ele.star.waimaihostutils.utils.Utils.isNonZero(amount);
    }

    public static boolean deleteFile(String path) {
        // false for a null path, or when File.delete fails, for instance on a missing file or a
        // non-empty directory.
        return path != null && new java.io.File(path).delete();
    }
    public static void showInputMethod(Activity activity) {
        // The keyboard is shown for the view that has focus now, so nothing happens when the
        // activity is null or no view is focused.
        if (activity == null || activity.getCurrentFocus() == null) {
            return;
        }
        android.view.inputmethod.InputMethodManager imm = (android.view.inputmethod.InputMethodManager)
                activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(activity.getCurrentFocus(), 0);
    }
}
