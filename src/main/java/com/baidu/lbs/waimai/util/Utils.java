/*
 * Static helpers for an Android app: event tracking, price text with a separately sized currency
 * sign, image and static-map URL building, dp/px conversion, screen and view measurements, network
 * and device state checks, and thin wrappers over system services. The public static flags and the
 * counter behind generateId are the only state kept here. Price formatting runs through two
 * chains: formatPriceSpan normalizes a value and hands the sizes to buildPriceSpannable, while
 * setPriceTextInternal reads a TextView's own text, formats it through formatLightPrice and writes
 * it back. The other helpers act only on their arguments and can be called in any order.
 */
package com.baidu.lbs.waimai.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.baidu.lbs.waimai.waimaihostutils.QAConfig;
import com.baidu.mobstat.StatService;
import com.baidu.waimai.comuilib.log.LogUtil;
import com.baidu.waimai.comuilib.widget.SpannableTextBuilder;

import gpt.ExceptionLogger;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class Utils {

    /**
     * Set once from QAConfig when the class loads; volatile, so a write from one thread is seen by
     * the others.
     */
    public static volatile boolean isMonkeyTest = QAConfig.IS_MONKEY_TEST;

    public static String emptyText = "";

    /** While set, list and wallet entries ignore clicks that would start a request or a page. */
    public static boolean clickLocked;

    public static boolean featureEnabled = false;

    /**
     * Reads the metrics of the activity's default display; density is the dp-to-px factor, for
     * example 3.0 on a 480 dpi screen.
     */
    public static float getScreenDensity(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.density;
    }

    /**
     * Matches this process's pid against the running app processes and takes the first match's
     * name; returns null when the service, the list or a matching entry is missing.
     */
    public static String getProcessName(Context context) {
        int pID = android.os.Process.myPid();
        String processName = null;
        ActivityManager mActivityManager = null;
        mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (mActivityManager != null) {
            List<ActivityManager.RunningAppProcessInfo> list = mActivityManager.getRunningAppProcesses();
            if (list != null) {
                Iterator<ActivityManager.RunningAppProcessInfo> i = list.iterator();
                while (i.hasNext()) {
                    ActivityManager.RunningAppProcessInfo info = i.next();
                    if (info != null && info.pid == pID) {
                        processName = info.processName;
                        break;
                    }
                }
            }
        }

        return processName;
    }

    /**
     * Drops the event silently if any argument is null; otherwise logs it under the MTJ tag and
     * reports one occurrence with its label to StatService.
     */
    public static void trackEvent(Activity activity, String eventName, String label) {
        if (activity == null) {
            return;
        }
        if (eventName == null) {
            return;
        }
        if (label == null) {
            return;
        }

        LogUtil.logWithTag("MTJ", eventName + ":" + label);

        StatService.onEvent(activity, eventName, label, 1);
    }


    /**
     * Same checks and reporting as the Activity overload, for callers that only hold a Context.
     */
    public static void trackEvent(Context context, String eventName, String label) {
        if (context == null) {
            return;
        }
        if (eventName == null) {
            return;
        }
        if (label == null) {
            return;
        }

        LogUtil.logWithTag("MTJ", eventName + ":" + label);

        StatService.onEvent(context, eventName, label, 1);
    }

    /**
     * Picks the event-name prefix by source type: 0 gives FilterView, while 1, 2 and any other
     * value give shoplistFilter; for example type 5 with name Sort reports shoplistFilterSort.
     */
    public static void trackFilterEvent(Context context, String eventName, int type, String label){
        switch (type){
            case 0 : {Utils.trackEvent(context, "FilterView" + eventName, label);}break;
            case 1 : {Utils.trackEvent(context, "shoplistFilter" + eventName, label);}break;
            case 2 : default: {Utils.trackEvent(context, "shoplistFilter" + eventName, label);}break;
        }

    }

    /**
     * Builds a static map image URL centered on lng,lat at zoom 19; the coordinates go in as
     * given, longitude first, without encoding.
     */
    public static String buildStaticMapUrl(String lng, String lat, int width, int height) {
        return "http://api.map.baidu.com/staticimage/v2?ak=YOUR_MAP_AK&mcode=YOUR_MCODE;com.baidu.lbs.waimai&height="
                +height+"&width="+width+"&center="+lng+","+lat+"&zoom=19";
    }
    
    /**
     * True only for a non-null list with at least one element.
     */
    public static boolean isNotEmpty(List<?> list){
    	if(list == null || list.isEmpty() || list.size() <= 0){
    		return false;
    	}else{
    		return true;
    	}
    }

    /**
     * Starts from the scroll view's hit rectangle; getLocalVisibleRect overwrites scrollBounds
     * with the part of the view that is visible, so any partial visibility returns true.
     */
    public static boolean isViewVisibleInScroll(View view, ScrollView scrollView) {
        Rect scrollBounds = new Rect();
        scrollView.getHitRect(scrollBounds);
        if (view.getLocalVisibleRect(scrollBounds)) {
            return true;
        }
        return false;
    }

    /**
     * Linear mapping from [low1, high1] to [low2, high2] with no clamping: value 5 in 0..10 mapped
     * to 100..200 gives 150, and value 15 gives 250. Equal low1 and high1 divide by zero and yield
     * infinity or NaN.
     */
    public static double mapRange(double value, double low1, double high1, double low2, double high2) {
        return (value - low1) / (high1 - low1) * (high2 - low2) + low2;
    }

    /**
     * Limits value to [min, max]; if min is greater than max, the result is always max.
     */
    public static double clamp(double value, double min, double max) {
        return Math.min(Math.max(value, min), max);
    }

    /**
     * Defaults: price at 14 dp, sign at 10 dp, and an empty or null price shown as 0.
     */
    public static SpannableTextBuilder formatPrice(CharSequence price) {
        return formatPrice(price, 14, 10, false);
    }

    /**
     * Appends the sign and then the price as two spans sized in dp (the true flag). With
     * isHideWhenEmpty, an empty or null price returns an empty builder instead of showing 0.
     */
    public static SpannableTextBuilder formatPrice(CharSequence price, int priceSize, int rmbSize, boolean isHideWhenEmpty) {
        SpannableTextBuilder sp = new SpannableTextBuilder();
        if ("".equals(price) || price == null) {
            if (isHideWhenEmpty) {
                return sp;
            } else {
                price = "0";
            }
        }
        sp.appendSpan("¥", new AbsoluteSizeSpan(rmbSize, true))
                .appendSpan(price, new AbsoluteSizeSpan(priceSize, true));

        return sp;
    }

    /**
     * Same as formatPrice except that the price span is sized in pixels (the false flag). A size
     * taken from TextView.getTextSize, which is in pixels, therefore keeps the view's size, while
     * the sign stays in dp.
     */
    public static SpannableTextBuilder formatLightPrice(CharSequence price, int priceSize, int rmbSize, boolean isHideWhenEmpty) {
        SpannableTextBuilder sp = new SpannableTextBuilder();
        if ("".equals(price) || price == null) {
            if (isHideWhenEmpty) {
                return sp;
            } else {
                price = "0";
            }
        }
        sp.appendSpan("¥", new AbsoluteSizeSpan(rmbSize, true))
                .appendSpan(price, new AbsoluteSizeSpan(priceSize, false));

        return sp;
    }

    /**
     * True only when the string is non-empty and NumberUtils.parseNumber gives a value greater
     * than zero.
     */
    public static boolean isPositiveNumber(String number) {
        if (TextUtils.isEmpty(number)) {
            return false;
        }
        float i = NumberUtils.parseNumber(number);
        if (i <= 0) {
            return false;
        }
        return true;
    }

    /**
     * Adding 0.5 before the int cast rounds to the nearest pixel: 10 dp at density 2.75 gives 27.5
     * + 0.5, which becomes 28 px. Any exception, such as a null context, yields 0.
     */
    public static int dipToPx(Context context, float dipValue) {
        int returnVal = 0;
        try {
            final float scale = context.getResources().getDisplayMetrics().density;
            returnVal = (int) (dipValue * scale + 0.5f);
        } catch (Exception e) {
        }
        return returnVal;
    }

    /**
     * Inverse of dipToPx with the same rounding: 28 px at density 2.75 gives 10.18 + 0.5, which
     * becomes 10 dp. Exceptions are not caught here.
     */
    public static int pxToDip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * trim the price, reserve two decimal place.
     *
     * @param price price string
     * @return trimmed string
     */
    public static String trimPriceDecimals(String price) {
        // Cuts to at most two decimals and drops a fraction that is all zeros: 12.345 becomes
        // 12.34 (cut, not rounded), 12.00 becomes 12, and 12.5 stays as it is. Null or empty input
        // becomes "". Any failure returns the string as it stood at that point.
        try {
            if (TextUtils.isEmpty(price)) {
                price = "";
            } else {
                if (price.length() >= 3) { // 超过2位的才有必要继续判断
                    int divider = price.indexOf(".");
                    if (divider > 0 && price.length() - divider > 3) { // 没有补足一位，或者是2位，没必要切割
                        price = price.substring(0, divider + 3);
                    }

                    // With no dot, divider is -1 and this takes the whole string, so a whole
                    // number is left unchanged unless it parses to zero.
                    String decimals = price.substring(divider + 1); // 小数点后的内容
                    if (Double.valueOf(decimals) == 0) { // 全部为0，说明不需要小数点，切割掉
                        price = price.substring(0, divider);
                    }
                }
            }
        } catch (Exception e) {
        }
        return price;
    }

    /**
     * If the URL has neither the width nor the height placeholder, it is wrapped in a
     * thumbnail-service URL at the requested size and quality 80. Otherwise both placeholders are
     * replaced by the numbers. Null or empty input is returned unchanged.
     */
    public static String buildThumbnailUrl(String url, int width, int height){
        if(!TextUtils.isEmpty(url)){
            if (!url.contains("<wm[width]wm>")
                    && !url.contains("<wm[height]wm>")) {
                return "http://webmap1.map.bdimg.com/maps/services/thumbnails?align=middle,middle&width=" + width + "&height=" + height + "&quality=80&src=" + url;
            } else {
                return url.replace("<wm[width]wm>", ""+width)
                		.replace("<wm[height]wm>", ""+height);
            }
        }else{
            return url;
        }
    }
    
    /**
     * Like buildThumbnailUrl, but a wrapped URL always requests 800 by 600 and ignores width and
     * height. A placeholder URL that contains webmap also gets 800 and 600, while any other
     * placeholder URL gets the requested size.
     */
    public static String buildThumbnailUrlWithFallback(String url, int width, int height){
        if(!TextUtils.isEmpty(url)){
            if (!url.contains("<wm[width]wm>")
                    && !url.contains("<wm[height]wm>")) {
                return "http://webmap1.map.bdimg.com/maps/services/thumbnails?align=middle,middle&width=" + 800 + "&height=" + 600 + "&quality=80&src=" + url;
            } else {
            	if(url.contains("webmap")) {
            		return url.replace("<wm[width]wm>", ""+800)
            				.replace("<wm[height]wm>", ""+600);
            	} else {
            		return url.replace("<wm[width]wm>", ""+width)
                    		  .replace("<wm[height]wm>", ""+height);
            	}   	
            }
        }else{
            return url;
        }
    }

    public static boolean isEmptyText(String text){
    	return TextUtils.isEmpty(text);
    }
    
    /**
     * Price at 20 dp and sign at 14 dp.
     */
    public static SpannableString formatDefaultPrice(CharSequence value){
    	return formatPriceSpan(value, 20, 14);
    }
    
    /**
     * Both null and the literal text "null" become "0"; the value then goes through the host
     * utility getStringWithoutDot0 before the spans are built.
     */
    public static SpannableString formatPriceSpan(CharSequence value, int priceSize, int rmbSize){
    	if ("null".equals(value) || value == null){
            value = "0";
        }
        String price = com.baidu.lbs.waimai.waimaihostutils.utils.Utils.getStringWithoutDot0(value.toString());

        AbsoluteSizeSpan largerSize = new AbsoluteSizeSpan(priceSize, true);
        AbsoluteSizeSpan normalSize = new AbsoluteSizeSpan(rmbSize, true);
        
        return buildPriceSpannable(price, largerSize, normalSize);
    }
    
    /**
     * The sign's size covers the whole text, and the price size then covers only the integer
     * digits after the sign, so the fraction keeps rmbSize. Example: price 12.345 gives ¥12.345
     * with the dot at index 3; this is cut to ¥12.34, rmbSize spans all 6 characters and priceSize
     * spans indexes 1 and 2.
     */
    public static SpannableString buildPriceSpannable(String price, Object priceSize, Object rmbSize){
    	String sourceText = "¥"+price;
        SpannableString sp = null;    
    	try {
    		int total = sourceText.length();
            int digitIndex = total;
            if (sourceText.indexOf(".") > 0) {
                digitIndex = sourceText.indexOf(".");
                if (total - digitIndex > 3) {
                    sourceText = sourceText.substring(0, digitIndex + 3);
                }
                total = sourceText.length();
            }
            sp = new SpannableString(sourceText);
            sp.setSpan(rmbSize, 0, total, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // With no dot, digitIndex stays equal to total, so priceSize covers every digit.
            sp.setSpan(priceSize, 1, digitIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		} catch (Exception e) {
			// If any span call fails, the exception is logged and the same text is returned
			// without sizes.
			ExceptionLogger.log(e);
			sp = new SpannableString(sourceText);
		}

		return sp;
    }
    
    public static void setPriceText(TextView price, int subFix){
    	// Rewrites the view's current text as a price with a 10 dp sign and no outer span.
    	setPriceTextInternal(price, 10, null, subFix, false, false);
    }

    public static void setPriceText(TextView price, int subFix, Object sp, boolean hideIfEmpty){
    	setPriceTextInternal(price, 10, sp, subFix, false, hideIfEmpty);
    }
    
    /**
     * Uses the view's own text as the price and its pixel text size for the digits, then prefixes
     * a minus sign when isNeg or a space otherwise, and wraps the result in spanSize. The width is
     * then fixed to (subFix + 2) times the width of the digit 5, so prices line up in columns; for
     * example, a digit width of 20 px with subFix 4 gives 120 px.
     */
    private static void setPriceTextInternal(TextView price, int rmbSize, Object spanSize, int subFix, boolean isNeg, boolean hideIfEmpty){
        if (price != null) {
        	String priceText = price.getText().toString();
            float digitWidth = price.getPaint().measureText("5");
            int size = (int) price.getTextSize();
            price.setText(new SpannableTextBuilder().append(isNeg ? "-" : " ").appendSpan(formatLightPrice(priceText, size, rmbSize, hideIfEmpty), spanSize));
            price.setWidth((int) (digitWidth * (subFix + 2)));
        }
    }
    
    /**
     * Null and empty count as the same value, so null and "" compare equal; otherwise both strings
     * must be non-empty and equal.
     */
    public static boolean isEqualOrBothEmpty(String str1, String str2) {
        if ((TextUtils.isEmpty(str1) && TextUtils.isEmpty(str2))) {
            return true;
        }
        return (!TextUtils.isEmpty(str1) && !TextUtils.isEmpty(str2) && str1.equals(str2));
    }

    /**
     * Requests a smooth scroll of zero distance; any exception is logged, not thrown.
     */
    public static void nudgeScroll(AbsListView listView) {
        try {
            listView.smoothScrollBy(0, 0);
        } catch (Exception e) {
            ExceptionLogger.log(e);
        }
    }

    public static void finishActivity(Activity activity) {
        activity.finish();
    }

    /**
     * Shared across threads by generateId; starting at 1 makes the first id 1.
     */
    private static final AtomicInteger sId = new AtomicInteger(1);

    // Returns a unique id in 1..0xFFFFFF, wrapping around.
    public static int generateId() {
        // Lock-free retry loop: it reads the counter, computes the next value and returns only if
        // no other thread changed the counter in between; otherwise it reads again. After 0xFFFFFF
        // (16777215) is handed out, the stored value goes back to 1, so ids repeat after that many
        // calls.
        for (; ; ) {
            final int result = sId.get();
            int newValue = result + 1;
            if (newValue > 0xFFFFFF) newValue = 1; // Roll over to 1, not 0.
            if (sId.compareAndSet(result, newValue)) {
                return result;
            }
        }
    }
    
    /**
     * Screen y of the view's top plus its height, giving its bottom edge in screen pixels.
     */
    public static int getBottomOnScreen(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return location[1] + view.getHeight();
    }
    
    /**
     * x of the left edge relative to the view's window rather than the screen.
     */
    public static int getLeftInWindow(View view){
    	int[] location = new int[2];
    	view.getLocationInWindow(location);
    	return location[0];
    }

    /**
     * Visible rows are children offset by the first visible position: with first visible 10 and 5
     * children the range is 10..14, so index 12 is child 2. Rows outside that range are built
     * fresh by the adapter with no view to reuse, so they are not attached to the list.
     */
    public static View getListItemView(int realIndex, ListView listView) {

        int firstEntirelyVisibleIndex = listView.getFirstVisiblePosition();
        int childCount = listView.getChildCount();
        int lastEntirelyVisibleIndex = childCount
                + firstEntirelyVisibleIndex - 1;

        View item;
        if (realIndex < firstEntirelyVisibleIndex
                || realIndex > lastEntirelyVisibleIndex) {
            item = listView.getAdapter().getView(realIndex, null, listView);
        } else {
            item = listView.getChildAt(realIndex - firstEntirelyVisibleIndex);
        }
        return item;
    }

    /**
     * Opposite of isNotEmpty: true for null or a list with no elements.
     */
    public static <T> boolean isListEmpty(List<T> list){
        if(list == null || list.size() <= 0){
            return true;
        }
        return false;
    }

    /**
     * Looks up the platform dimension status_bar_height by name; returns 0 for a null context and
     * -1 when the resource is not found.
     */
    public static int getStatusBarHeight(Context context) {
        if (context == null) {
            return 0;
        }
        int result = -1;

        int resourceId = context.getResources()
                .getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }

        return result;
    }

    public static int getTopOnScreen(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return location[1];
    }

    /**
     * 获取屏幕宽度
     * @param context 上下文对象
     * @return 屏幕宽度
     */
    public static int getScreenWidth(Context context) {
        // Width in pixels from the resources' display metrics; returns 0 if reading them throws.
        int result = 0;
        try {
            result = context.getResources().getDisplayMetrics().widthPixels;
        } catch (Exception e) {
        }
        return result;
    }  

    /**
     * 获取屏幕高度
     * @param context 上下文对象
     * @return 屏幕高度
     */
    public static int getScreenHeight(Context context) {
        // From API 17 on, it uses the real metrics, which include system decorations such as the
        // navigation bar; earlier versions use getMetrics, which leaves them out. Any exception
        // yields 0.
        int heightPixels = 0;
        try {
            WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics localDisplayMetrics = new DisplayMetrics();    
            
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
				windowManager.getDefaultDisplay().getRealMetrics(localDisplayMetrics);
			} else {
				windowManager.getDefaultDisplay().getMetrics(localDisplayMetrics);
			}

            heightPixels = localDisplayMetrics.heightPixels;
        } catch (Exception e) {
        }
        return heightPixels;
    }

    /**
     * Reads the airplane mode setting; when the setting is missing it defaults to 0, meaning off.
     */
    public static boolean isAirplaneModeOn(Context context) {
        int isAirplaneMode = Settings.System.getInt(context.getContentResolver(),
                Settings.System.AIRPLANE_MODE_ON, 0);
        return (isAirplaneMode == 1);
    }

    /**
     * setBackground exists only from API 16, so newer devices use it and older ones use
     * setBackgroundDrawable.
     */
    @SuppressWarnings("deprecation")
	public static void setBackgroundCompat(View view, Drawable drawable) {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
            view.setBackground(drawable);
        } else {
            view.setBackgroundDrawable(drawable);
        }
    }
    
    /**
     * True only when there is an active network and its type is Wi-Fi.
     */
    public static boolean isWifiConnected(Context context) {
        ConnectivityManager connMgr = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeInfo = connMgr.getActiveNetworkInfo();
        return (activeInfo != null && activeInfo.getType() == ConnectivityManager.TYPE_WIFI);
    }

	/**
	 * True when there is an active network and it reports itself as connected.
	 */
	public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();
        return ni != null && ni.isConnected();
    }
	
	/**
	 * Requests the opposite of the current orientation; any orientation that is not portrait,
	 * including undefined, switches to portrait.
	 */
	public static void toggleOrientation(Activity activity) {
        activity.setRequestedOrientation(
                isPortrait(activity) ?
                        ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE:
                        ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        );
    }
	
	public static boolean isPortrait(Context context) {
        int orientation = context.getResources().getConfiguration().orientation;
        return orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    /**
     * Falls back to defaultColorStr when colorStr cannot be parsed; if the default is also
     * invalid, that exception reaches the caller.
     */
    public static int parseColorSafe(String colorStr, String defaultColorStr) {
        int color = 0;
        try {
            color = Color.parseColor(colorStr);
        } catch (Exception e) {
            color = Color.parseColor(defaultColorStr);
        }
        return color;
    }

    /**
     * The phone number of this device's SIM, or "" when it is unknown or may not be read.
     */
    public static String getPhoneNumbers(Context context) {
        try {
            android.telephony.TelephonyManager manager =
                    (android.telephony.TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String number = manager != null ? manager.getLine1Number() : null;
            return number != null ? number : "";
        } catch (SecurityException e) {
            return "";
        }
    }
    /**
     * The number of the last outgoing call in the call log, or "" when there is none or the log
     * may not be read.
     */
    public static String getCallPhoneNumber(Activity activity) {
        android.database.Cursor cursor = null;
        try {
            // Selects only the number column for outgoing calls, newest first; the first row is
            // the latest call, and the finally block closes the cursor on every path.
            cursor = activity.getContentResolver().query(android.provider.CallLog.Calls.CONTENT_URI,
                    new String[]{android.provider.CallLog.Calls.NUMBER},
                    android.provider.CallLog.Calls.TYPE + "=?",
                    new String[]{String.valueOf(android.provider.CallLog.Calls.OUTGOING_TYPE)},
                    android.provider.CallLog.Calls.DATE + " DESC");
            return cursor != null && cursor.moveToFirst() ? cursor.getString(0) : "";
        } catch (SecurityException e) {
            return "";
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    public static void sendStatistic(String key, String act) {
        com.baidu.lbs.waimai.waimaihostutils.stat.StatUtils.sendStatistic(key, act);
    }

    public static void dialPhone(Context context, String phone) {
        com.baidu.lbs.waimai.waimaihostutils.utils.DensityUtils.callPhone(context, phone);
    }
    /**
     * Replaces the primary clip with the text as plain text with a null label.
     */
    public static void copyText(Context context, String text) {
        android.content.ClipboardManager cm = (android.content.ClipboardManager)
                context.getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setPrimaryClip(android.content.ClipData.newPlainText(null, text));
    }
}
