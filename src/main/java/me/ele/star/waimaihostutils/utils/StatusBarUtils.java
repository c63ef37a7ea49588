/*
 * Changes an Activity window's status bar: its background colour, its translucency, and whether
 * its icons and text are drawn dark. The colour and icon methods check Build.VERSION.SDK_INT and
 * then Build.MANUFACTURER. On matching devices they also call setMiuiDarkIcon or setMeizuDarkIcon,
 * which reach vendor window fields or methods through reflection and return false instead of
 * throwing when these are absent. No state is kept between calls. Each call writes window flags
 * and decor-view system UI visibility directly, so the most recent call decides what the bar looks
 * like.
 */
package me.ele.star.waimaihostutils.utils;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 状态栏工具类，支持不同 ROM 的状态栏高度获取和状态栏字体颜色修改
 *
 */
@SuppressLint("InlinedApi")
public class StatusBarUtils {

    /**
     * Thresholds compared with Build.VERSION.SDK_INT: Window.setStatusBarColor needs API 21, and
     * SYSTEM_UI_FLAG_LIGHT_STATUS_BAR needs API 23.
     */
    public static final int SDK_LOLLIPOP = Build.VERSION_CODES.LOLLIPOP;
    public static final int SDK_MARSHMALLOW = Build.VERSION_CODES.M;

    /**
     * The methods below compare these with Build.MANUFACTURER using equalsIgnoreCase, so the
     * letter case the device reports does not matter.
     */
    public static final String MANUFACTURER_XIAOMI = "xiaomi";
    public static final String MANUFACTURER_MEIZU = "meizu";
    public static final String MANUFACTURER_HUAWEI = "HUAWEI";

    /**
     * 获取状态栏高度
     */
    public static int getStatusBarHeight(Activity activity) {
        // The tint manager is built only to read its configuration; the height comes from that
        // library's config object, not from anything computed here.
        com.readystatesoftware.systembartint.SystemBarTintManager systemBarTintManager = new com.readystatesoftware.systembartint.SystemBarTintManager(activity);
        return systemBarTintManager.getConfig().getStatusBarHeight();
    }

    public static void setStatusBarWhite(Activity activity) {
        // Passes true for isLightStatus, so matching vendors also get a dark-icon request on the
        // white bar.
        setStatusBarColor(activity, Color.parseColor("#ffffff"), true);
    }

    /**
     * Below API 21 nothing happens. On the two named vendors the bar is painted from API 21, and a
     * vendor dark-icon request follows only when isLightStatus is true; false does not clear a
     * flag set earlier. Other devices are painted only from API 23, so on API 21 or 22 they are
     * left unchanged. Exceptions are printed and swallowed, so the caller gets no signal of
     * failure.
     */
    public static void setStatusBarColor(Activity activity, int statusBarColor, boolean isLightStatus) {
        try {
            if (Build.VERSION.SDK_INT >= SDK_LOLLIPOP) {
                Window window = activity.getWindow();
                if (MANUFACTURER_XIAOMI.equalsIgnoreCase(Build.MANUFACTURER)) {
                    // setLegacyStatusBarColor requests light-status icons through system UI flags
                    // whatever isLightStatus is, so the vendor call only adds the vendor-specific
                    // flag on top.
                    setLegacyStatusBarColor(activity, statusBarColor);
                    if (isLightStatus) {
                        setMiuiDarkIcon(window, true);
                    }
                } else if (MANUFACTURER_MEIZU.equalsIgnoreCase(Build.MANUFACTURER)) {
                    setLegacyStatusBarColor(activity, statusBarColor);
                    if (isLightStatus) {
                        setMeizuDarkIcon(window, true);
                    }
                } else if (Build.VERSION.SDK_INT >= SDK_MARSHMALLOW) {
                    setLegacyStatusBarColor(activity, statusBarColor);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @TargetApi(19)
    public static boolean setTranslucentStatus(Activity activity, boolean on) {
        // API 19 toggles translucency according to on. From API 21, on is ignored: translucency is
        // always cleared and bar backgrounds drawn. API 20 and below 19 are left unchanged, and
        // only they give false.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
            Window win = activity.getWindow();
            WindowManager.LayoutParams winParams = win.getAttributes();
            int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            if (on) {
                winParams.flags |= bits;
            } else {
                winParams.flags &= ~bits;
            }
            win.setAttributes(winParams);
            return true;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            return true;
        }
        return false;
    }

    /**
     * 设置状态栏透明，并按 dark 切换深色/浅色图标（仅 Android M 及以上）
     * @param dark 是否设置成深色字体
     * @return 已设置时为 true
     */
    public static boolean setStatusBarDarkMode(Activity activity, boolean dark) {

        // A null activity or window returns false before any flag is touched.
        if (activity == null || activity.getWindow() == null) {
            return false;
        }

        boolean result = false;
        Window window = activity.getWindow();
        // Below API 23 nothing changes and false is returned. On API 23 and above, result ends
        // true whatever the vendor call returned, because the block below runs and sets it.
        if (Build.VERSION.SDK_INT >= SDK_MARSHMALLOW) {
            if (MANUFACTURER_XIAOMI.equalsIgnoreCase(Build.MANUFACTURER)) {
                result = setMiuiDarkIcon(window, dark);
            }else if(MANUFACTURER_MEIZU.equalsIgnoreCase(Build.MANUFACTURER)){
                result = setMeizuDarkIcon(window, dark);
            }

            if (Build.VERSION.SDK_INT >= SDK_MARSHMALLOW) {

                // Devices matching MANUFACTURER_MEIZU keep FLAG_TRANSLUCENT_STATUS set together
                // with bar backgrounds. All others clear translucency first, because a translucent
                // status flag stops setStatusBarColor from taking effect.
                if (MANUFACTURER_MEIZU.equalsIgnoreCase((Build.MANUFACTURER))) {
                    window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                            | WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                } else {

                    window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                }

                // A transparent bar combined with LAYOUT_FULLSCREEN below lets the activity
                // content draw underneath the status bar.
                window.setStatusBarColor(Color.TRANSPARENT);



                // setSystemUiVisibility replaces the decor view's whole flag set, so any other
                // visibility flags already on it are dropped by either branch.
                if (dark) {
                    window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                } else {
                    window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                }
                result = true;
            }
        }
        return result;
    }

    /**
     * Follows the same steps as setStatusBarDarkMode but paints statusBarColor instead of
     * transparent. It returns false only for a null activity or window, or below API 23.
     */
    public static boolean setStatusBarDarkModeWithColor(Activity activity, boolean dark, int statusBarColor) {

        if (activity == null || activity.getWindow() == null) {
            return false;
        }

        boolean result = false;
        Window window = activity.getWindow();
        if (Build.VERSION.SDK_INT >= SDK_MARSHMALLOW) {
            if (MANUFACTURER_XIAOMI.equalsIgnoreCase(Build.MANUFACTURER)) {
                result = setMiuiDarkIcon(window, dark);
            }else if(MANUFACTURER_MEIZU.equalsIgnoreCase(Build.MANUFACTURER)){
                result = setMeizuDarkIcon(window, dark);
            }

            if (Build.VERSION.SDK_INT >= SDK_MARSHMALLOW) {

                if (MANUFACTURER_MEIZU.equalsIgnoreCase((Build.MANUFACTURER))) {
                    window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                            | WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                } else {

                    window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                }
                window.setStatusBarColor(statusBarColor);
                if (dark) {
                    window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                } else {
                    window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                }
                result = true;
            }
        }
        return result;
    }

    /**
     * Clears translucency and turns on bar backgrounds so the colour applies. It also sets
     * light-status icons with LAYOUT_STABLE but not LAYOUT_FULLSCREEN, so content stays laid out
     * below the bar. Exceptions are dropped silently.
     */
    private static void setLegacyStatusBarColor(Activity activity, int color) {
        try {
            final Window window = activity.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

            window.setStatusBarColor(color);
        } catch (Exception e) {

        }
    }

    /**
     * 设置Meizu 系统状态栏字体颜色
     * @param dark 是否设置成深色字体
     */
    private static boolean setMeizuDarkIcon(Window window, boolean dark) {
        // The static field supplies the dark-icon bit, which is OR-ed into or masked out of the
        // per-window flags while other bits are kept. For example, value 5 with bit 2 gives 7 when
        // dark and 5 when not.
        if (window != null) {
            boolean result = false;
            try {
                WindowManager.LayoutParams lp = window.getAttributes();
                Field darkFlag = WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                Field meizuFlags = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
                darkFlag.setAccessible(true);
                meizuFlags.setAccessible(true);
                int bit = darkFlag.getInt(null);
                int value = meizuFlags.getInt(lp);
                if (dark) {
                    value |= bit;
                } else {
                    value &= ~bit;
                }
                // Changing lp alone does not reach the window; setAttributes applies it. If either
                // field is missing, reflection throws before this point, nothing is written, and
                // false is returned.
                meizuFlags.setInt(lp, value);
                window.setAttributes(lp);
                result = true;
            } catch (Exception e) {

            }

            return result;
        } else {
            return false;
        }
    }

    /**
     * 设置小米状态栏字体颜色
     * @param dark false: 白色字体，true 深色字体
     */
    private static boolean setMiuiDarkIcon(Window window, boolean dark) {
        boolean result = false;
        if (window != null) {
            // setExtraFlags is looked up on the window's runtime class. Where that class lacks it,
            // or the vendor class below is absent, the exception lands in the catch and false is
            // returned.
            Class<? extends Window> clazz = window.getClass();
            try {
                Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
                int darkModeFlag = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE").getInt(layoutParams);

                Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
                if (dark) {
                    extraFlagField.invoke(window, darkModeFlag, darkModeFlag);//设置深色字体
                } else {
                    extraFlagField.invoke(window, 0, darkModeFlag);//清除黑色字体
                }
                result = true;
            } catch (Exception e) {

            }
        }
        return result;
    }

    /**
     * 设置状态栏黑色字体图标（仅 Android M 及以上）
     * @return Android M 及以上为 true，否则为 false
     */
    public static boolean setStatusBarIconDark(Activity activity, boolean darkText) {
        // result starts true and only the below-API-23 branch sets it to false. Vendor call
        // results are ignored, so true does not mean the vendor flag was applied.
        boolean result = true;

        if (Build.VERSION.SDK_INT >= SDK_MARSHMALLOW) {
            if (MANUFACTURER_XIAOMI.equalsIgnoreCase(Build.MANUFACTURER)) {
                setMiuiDarkIcon(activity.getWindow(), darkText);
            } else if (MANUFACTURER_MEIZU.equalsIgnoreCase(Build.MANUFACTURER)) {
                setMeizuDarkIcon(activity.getWindow(), darkText);
            }

            // Unlike setStatusBarDarkMode, this changes only the decor view's visibility flags.
            // Window flags and bar colour are left as they were.
            if (darkText) {
                activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            } else {
                activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            }
        } else {

            result = false;
        }

        return result;
    }
}
