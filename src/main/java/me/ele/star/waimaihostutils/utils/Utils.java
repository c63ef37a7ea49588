package me.ele.star.waimaihostutils.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.math.BigDecimal;
import java.util.Collection;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import me.ele.star.waimaihostutils.stat.StatReporter2;

/**
 * Host utilities of the me.ele.star modules: sizes, emptiness checks, image URLs, view positions,
 * prices, device ids and stat calls.
 */
public class Utils {

    private static final String TAG = "Utils";
    /** Width and height placeholders in image URLs that the server hands out. */
    public static final String PIC_WIDTH_TAG = "<wm[width]wm>";
    public static final String PIC_HEIGHT_TAG = "<wm[height]wm>";

    /** Switches that monkey and UI tests set to keep taps away from calls, purchases and requests. */
    public static boolean clickDisabled;
    public static boolean clickBlocked;
    public static boolean phoneCallDisabled;
    public static boolean isCallDisabled;
    public static boolean disablePhoneCall;
    public static boolean requestsDisabled;
    public static boolean isVipBuyDisabled;
    public static boolean isSubmitting;
    public static boolean isElePassConfigNoticeOn;

    private static final AtomicInteger ID_SEED = new AtomicInteger(1);

    // ---- sizes ----

    public static int dip2px(Context context, float dp) {
        return (int) (dp * getDensity(context) + 0.5f);
    }

    public static int dipToPx(Context context, float dp) {
        return dip2px(context, dp);
    }

    public static int dpToPx(Context context, float dp) {
        return dip2px(context, dp);
    }

    public static int dp2px(Context context, float dp) {
        return dip2px(context, dp);
    }

    public static int a(Context context, float dp) {
        return dip2px(context, dp);
    }

    public static int px2dp(Context context, float px) {
        return (int) (px / getDensity(context) + 0.5f);
    }

    public static float pxToDip(Context context, float px) {
        return px / getDensity(context);
    }

    public static float getDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int i(Context context) {
        return getScreenWidth(context);
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : dip2px(context, 25);
    }

    // ---- emptiness ----

    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    public static boolean isEmpty(Collection<?> c) {
        return c == null || c.isEmpty();
    }

    public static boolean isEmpty(Map<?, ?> m) {
        return m == null || m.isEmpty();
    }

    public static boolean isEmpty(Object[] a) {
        return a == null || a.length == 0;
    }

    public static boolean isNotEmpty(CharSequence s) {
        return !isEmpty(s);
    }

    public static boolean isNotEmpty(Collection<?> c) {
        return !isEmpty(c);
    }

    public static boolean isNotEmpty(Map<?, ?> m) {
        return !isEmpty(m);
    }

    public static boolean isNotEmpty(Object[] a) {
        return !isEmpty(a);
    }

    public static boolean e(CharSequence s) {
        return isEmpty(s);
    }

    public static boolean isEmptyString(CharSequence s) {
        return isEmpty(s);
    }

    public static boolean isStringEmpty(CharSequence s) {
        return isEmpty(s);
    }

    public static boolean isEmptyText(CharSequence s) {
        return isEmpty(s);
    }

    public static boolean isTextEmpty(CharSequence s) {
        return isEmpty(s);
    }

    public static boolean isEmptyUrl(CharSequence s) {
        return isEmpty(s);
    }

    public static boolean isBlank(CharSequence s) {
        return s == null || s.toString().trim().length() == 0;
    }

    public static boolean isListEmpty(Collection<?> c) {
        return isEmpty(c);
    }

    public static boolean isEmptyList(Collection<?> c) {
        return isEmpty(c);
    }

    public static boolean isListNotEmpty(Collection<?> c) {
        return !isEmpty(c);
    }

    public static boolean hasItems(Collection<?> c) {
        return !isEmpty(c);
    }

    public static boolean hasContent(Collection<?> c) {
        return !isEmpty(c);
    }

    public static boolean hasContent(Object[] a) {
        return !isEmpty(a);
    }

    public static boolean hasContent(CharSequence s) {
        return !isEmpty(s);
    }

    public static boolean isEqual(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }

    public static boolean isTrue(Object value) {
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        if (value instanceof Number) {
            return ((Number) value).intValue() != 0;
        }
        return value != null && ("1".equals(value.toString()) || "true".equalsIgnoreCase(value.toString()));
    }

    public static boolean isNumeric(String s) {
        if (isEmpty(s)) {
            return false;
        }
        for (int k = 0; k < s.length(); k++) {
            if (!Character.isDigit(s.charAt(k))) {
                return false;
            }
        }
        return true;
    }

    // ---- prices ----

    private static BigDecimal toDecimal(Object value) {
        if (value == null) {
            return null;
        }
        try {
            return new BigDecimal(value.toString().trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** "12.50" becomes "12.5", "3.00" becomes "3"; text that is no number stays as it is. */
    public static String formatPrice(String price) {
        BigDecimal d = toDecimal(price);
        if (d == null) {
            return price;
        }
        d = d.setScale(2, BigDecimal.ROUND_HALF_UP).stripTrailingZeros();
        return d.scale() < 0 ? d.setScale(0).toPlainString() : d.toPlainString();
    }

    public static String formatDecimal(String value) {
        return formatPrice(value);
    }

    public static String formatAmount(CharSequence amount) {
        return amount == null ? "" : formatPrice(amount.toString());
    }

    public static boolean hasAmount(Object amount) {
        return isNonZero(amount);
    }

    public static boolean isNonZero(Object amount) {
        BigDecimal d = toDecimal(amount);
        return d != null && d.signum() != 0;
    }

    public static boolean isValidPrice(Object price) {
        BigDecimal d = toDecimal(price);
        return d != null && d.signum() > 0;
    }

    // ---- image URLs ----

    /** Puts the size into the placeholders of a sized image URL; other URLs stay as they are. */
    public static String resizeImageUrl(String url, int width, int height) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        if (url.contains(PIC_WIDTH_TAG) || url.contains(PIC_HEIGHT_TAG)) {
            return url.replace(PIC_WIDTH_TAG, String.valueOf(width)).replace(PIC_HEIGHT_TAG, String.valueOf(height));
        }
        return url;
    }

    public static String getSizedImageUrl(String url, int width, int height) {
        return resizeImageUrl(url, width, height);
    }

    public static String getResizedImageUrl(String url, int width, int height) {
        return resizeImageUrl(url, width, height);
    }

    public static String buildImageUrl(String url, int width, int height) {
        return resizeImageUrl(url, width, height);
    }

    public static String resizeUrl(String url, int width, int height) {
        return resizeImageUrl(url, width, height);
    }

    public static String getImageUrl(String url, int width, int height) {
        return resizeImageUrl(url, width, height);
    }

    public static String getImageUrlWithSize(String url, int width, int height) {
        return resizeImageUrl(url, width, height);
    }

    public static String buildResizedUrl(String url, int width, int height) {
        return resizeImageUrl(url, width, height);
    }

    public static String getResizedUrl(String url, int width, int height) {
        return resizeImageUrl(url, width, height);
    }

    public static String buildSizedImageUrl(String url, int width, int height) {
        return resizeImageUrl(url, width, height);
    }

    public static String fillImageSize(String url, int width, int height) {
        return resizeImageUrl(url, width, height);
    }

    public static String appendSize(String url, int width, int height) {
        return resizeImageUrl(url, width, height);
    }

    public static String getBigImageUrl(String url, int width, int height) {
        return resizeImageUrl(url, width, height);
    }

    public static String getScaledImageUrl(String url, int width, int height) {
        return resizeImageUrl(url, width, height);
    }

    /** An image without size placeholders can only be loaded as it is. */
    public static boolean canLoadOriginal(String url) {
        return !TextUtils.isEmpty(url) && !url.contains(PIC_WIDTH_TAG) && !url.contains(PIC_HEIGHT_TAG);
    }

    // ---- views ----

    @SuppressWarnings("deprecation")
    public static void setBackground(View view, Drawable drawable) {
        if (view == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            view.setBackground(drawable);
        } else {
            view.setBackgroundDrawable(drawable);
        }
    }

    public static void setViewBackground(View view, Drawable drawable) {
        setBackground(view, drawable);
    }

    public static void setBackgroundCompat(View view, Drawable drawable) {
        setBackground(view, drawable);
    }

    public static void setBackgroundDrawable(View view, Drawable drawable) {
        setBackground(view, drawable);
    }

    public static void stopScroll(AbsListView list) {
        if (list != null) {
            list.smoothScrollBy(0, 0);
        }
    }

    public static void stopListScroll(AbsListView list) {
        stopScroll(list);
    }

    private static int[] screenLocation(View view) {
        int[] loc = new int[2];
        if (view != null) {
            view.getLocationOnScreen(loc);
        }
        return loc;
    }

    private static int[] windowLocation(View view) {
        int[] loc = new int[2];
        if (view != null) {
            view.getLocationInWindow(loc);
        }
        return loc;
    }

    public static int getScreenY(View view) {
        return screenLocation(view)[1];
    }

    public static int getViewRawY(View view) {
        return screenLocation(view)[1];
    }

    public static int getViewScreenY(View view) {
        return screenLocation(view)[1];
    }

    public static int getLocationOnScreenY(View view) {
        return screenLocation(view)[1];
    }

    public static int getLocationTopY(View view) {
        return screenLocation(view)[1];
    }

    public static int getTopOnScreen(View view) {
        return screenLocation(view)[1];
    }

    public static int getViewScreenTop(View view) {
        return screenLocation(view)[1];
    }

    public static int getLocationBottomY(View view) {
        return screenLocation(view)[1] + (view == null ? 0 : view.getHeight());
    }

    public static int getBottomOnScreen(View view) {
        return getLocationBottomY(view);
    }

    public static int getViewScreenBottom(View view) {
        return getLocationBottomY(view);
    }

    public static int getViewScreenX(View view) {
        return screenLocation(view)[0];
    }

    public static int getViewX(View view) {
        return screenLocation(view)[0];
    }

    public static int b(View view) {
        return getViewX(view);
    }

    public static int getViewTopInWindow(View view) {
        return windowLocation(view)[1];
    }

    public static int getViewBottomInWindow(View view) {
        return windowLocation(view)[1] + (view == null ? 0 : view.getHeight());
    }

    /** True when some of the view shows inside the visible area of the given scrolling container. */
    public static boolean isVisibleInScrollView(View view, View scrollView) {
        if (view == null || scrollView == null) {
            return false;
        }
        Rect bounds = new Rect();
        scrollView.getHitRect(bounds);
        return view.getLocalVisibleRect(bounds);
    }

    public static boolean isViewVisibleIn(View view, View scrollView) {
        return isVisibleInScrollView(view, scrollView);
    }

    /** The child view of a list at an adapter position, also when it is scrolled away. */
    public static View getViewByPosition(int position, ListView listView) {
        int first = listView.getFirstVisiblePosition();
        int last = first + listView.getChildCount() - 1;
        if (position < first || position > last) {
            return listView.getAdapter().getView(position, null, listView);
        }
        return listView.getChildAt(position - first);
    }

    /** Shrinks the text size until the text fits the width. */
    public static void adjustTextViewSize(TextView textView, int width) {
        if (textView == null || width <= 0 || textView.getText() == null) {
            return;
        }
        TextPaint paint = new TextPaint(textView.getPaint());
        float size = textView.getTextSize();
        String text = textView.getText().toString();
        paint.setTextSize(size);
        while (size > 1 && paint.measureText(text) > width) {
            size -= 1;
            paint.setTextSize(size);
        }
        textView.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, size);
    }

    public static void setTextViewWidth(TextView textView, int width) {
        if (textView == null) {
            return;
        }
        ViewGroup.LayoutParams lp = textView.getLayoutParams();
        if (lp != null) {
            lp.width = width;
            textView.setLayoutParams(lp);
        } else {
            textView.setWidth(width);
        }
        textView.setVisibility(View.VISIBLE);
    }

    /** Sets the width and puts the span over the whole text (or removes it when apply is false). */
    public static void setTextViewWidthWithSpan(TextView textView, int width, Object span, boolean apply) {
        setTextViewWidth(textView, width);
        CharSequence text = textView.getText() == null ? "" : textView.getText();
        SpannableString spannable = new SpannableString(text.toString());
        if (apply) {
            spannable.setSpan(span, 0, spannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        textView.setText(spannable);
    }

    // ---- colours ----

    public static int parseColorOrDefault(String color, int defaultColor) {
        try {
            return TextUtils.isEmpty(color) ? defaultColor : Color.parseColor(color);
        } catch (IllegalArgumentException e) {
            return defaultColor;
        }
    }

    public static int parseColor(String color, String defaultColor) {
        return parseColorOrDefault(color, Color.parseColor(defaultColor));
    }

    public static int blendColor(int from, int to, float ratio) {
        ratio = Math.max(0f, Math.min(1f, ratio));
        int a = (int) (Color.alpha(from) + (Color.alpha(to) - Color.alpha(from)) * ratio);
        int r = (int) (Color.red(from) + (Color.red(to) - Color.red(from)) * ratio);
        int g = (int) (Color.green(from) + (Color.green(to) - Color.green(from)) * ratio);
        int bl = (int) (Color.blue(from) + (Color.blue(to) - Color.blue(from)) * ratio);
        return Color.argb(a, r, g, bl);
    }

    /** The colour between two "#AARRGGBB" colours at the given ratio, as "#AARRGGBB". */
    public static String getGradientColor(String from, String to, float ratio) {
        int c = blendColor(Color.parseColor(from), Color.parseColor(to), ratio);
        return String.format("#%08X", c);
    }

    public static int parseColorOrDefault(String color, String defaultColor) {
        return parseColor(color, defaultColor);
    }

    public static String blendColor(String from, String to, float ratio) {
        return getGradientColor(from, to, ratio);
    }

    // ---- activities ----

    public static boolean isActivityAlive(Activity activity) {
        return activity != null && !activity.isFinishing();
    }

    public static void finishActivity(Activity activity) {
        if (isActivityAlive(activity)) {
            activity.finish();
        }
    }

    public static void goBack(Activity activity) {
        if (activity != null) {
            activity.onBackPressed();
        }
    }

    /** Shows a blank page in place of the activity's content. */
    public static void showEmptyPage(Activity activity) {
        if (isActivityAlive(activity)) {
            activity.setContentView(new FrameLayout(activity));
        }
    }

    /** Switches between full screen landscape and the normal portrait window. */
    public static void adjustWindow(Activity activity) {
        if (activity == null) {
            return;
        }
        boolean full = (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0;
        if (full) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    public static int generateId() {
        return ID_SEED.getAndIncrement();
    }

    // ---- network ----

    private static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static boolean isNetworkConnected(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected();
    }

    public static boolean isWifiConnected(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /** Videos play by themselves only on Wi-Fi. */
    public static boolean isAutoPlayAllowed(Context context) {
        return isWifiConnected(context);
    }

    public static boolean isPlaybackAllowed(Context context) {
        return isNetworkConnected(context);
    }

    // ---- device ----

    public static String getDeviceId(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        String seed = (androidId == null ? "" : androidId) + Build.SERIAL + Build.MODEL;
        return UUID.nameUUIDFromBytes(seed.getBytes()).toString().replace("-", "").toUpperCase();
    }

    public static String getCuid(Context context) {
        return getDeviceId(context);
    }

    public static String getCookieId(Context context) {
        return getDeviceId(context);
    }

    public static String getCertParam(Context context) {
        return getDeviceId(context);
    }

    public static String getCertSource(Context context) {
        return getDeviceId(context);
    }

    /** The app key from the manifest's meta-data "APP_KEY". */
    public static String getAppKey(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Object key = info.metaData == null ? null : info.metaData.get("APP_KEY");
            return key == null ? "" : key.toString();
        } catch (Exception e) {
            return "";
        }
    }

    // ---- encoding ----

    public static byte[] encode(byte[] data, boolean noWrap) {
        return Base64.encode(data, noWrap ? Base64.NO_WRAP : Base64.DEFAULT);
    }

    public static String encodeBytes(byte[] data, boolean noWrap) {
        return new String(encode(data, noWrap));
    }

    // ---- stats ----

    public static void sendStatEvent(Context context, String eventId, String label) {
        StatReporter2.sendStatistic(eventId + "." + label, "click");
    }

    public static void trackEvent(Context context, String eventId, String label) {
        sendStatEvent(context, eventId, label);
    }

    public static void sendStat(Context context, String eventId, String label) {
        sendStatEvent(context, eventId, label);
    }

    public static void statEvent(Context context, String eventId, String label) {
        sendStatEvent(context, eventId, label);
    }

    public static void statClick(Context context, String eventId, String label) {
        sendStatEvent(context, eventId, label);
    }

    public static void onEvent(Context context, String eventId, String label) {
        sendStatEvent(context, eventId, label);
    }

    public static void statOnEvent(Context context, String eventId, String label) {
        sendStatEvent(context, eventId, label);
    }

    public static void sendMtjEvent(Context context, String eventId, String label) {
        sendStatEvent(context, eventId, label);
    }

    public static void recordEvent(Context context, String eventId, String label) {
        sendStatEvent(context, eventId, label);
    }

    public static void sendFilterStat(Context context, String filter, Object whereToUse, Object value) {
        sendStatEvent(context, filter, whereToUse + "." + value);
    }

    public static void reportError(Context context, String where, String error) {
        Log.e(TAG, where + ": " + error);
        sendStatEvent(context, "error." + where, String.valueOf(error));
    }
}
