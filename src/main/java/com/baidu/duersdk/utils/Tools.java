/*
 * Static helpers for display-unit conversion, bitmap creation and downsampling, network
 * classification, package and running-task queries, APK zip-entry timestamps, and small string
 * checks. Image loading runs in two passes: decodeBitmapFromUri reads only the bounds through
 * getAppropriateSampleSize, turns them into a sampling factor with computeSampleSize and
 * computeInitialSampleSize, then opens a fresh stream to decode the pixels. netState turns the
 * NetState chosen by getNetStatus into short text codes, and parseVoiceTips draws its random picks
 * from genRandomSerial. Streams are closed through closeSafely. The one piece of shared state is
 * isHuaWeiProduct, computed once at class initialization from product-name prefix checks.
 */
package com.baidu.duersdk.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.WindowManager;

import com.baidu.android.common.util.CommonParam;

import gpt.ExceptionLogger;

import java.io.Closeable;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.json.JSONObject;

public class Tools {

    private static final String PROTOCOL_ITEM = "item";
    /**
     * Upper limit on how many tips parseVoiceTips joins; longer lists are sampled at random down
     * to this many.
     */
    private static final int TIPS_MAX_COUNT = 4;
    public final static String TAG = "VoiceRecordingView";

    /**
     * 是否全部为数字
     */
    public static boolean isNumeric(String number) {

        // The pattern allows zero digits, so an empty string counts as numeric and returns true.
        Pattern pattern = Pattern.compile("[0-9]*");
        Matcher matcher = pattern.matcher(number);
        return matcher.matches();
    }

    /**
     * Joins the non-empty tips, each preceded by a newline, then trims the result. For example
     * ["a", "", "b"] builds "\na\nb" and returns "a\nb". A null or empty list gives "". Because
     * the trim applies to the whole result, leading spaces on the first tip and trailing spaces on
     * the last are lost as well.
     */
    public static String parseVoiceTips(List<String> voices) {
        String voiceTips = "";

        if (voices != null && !voices.isEmpty()) {

            if (voices.size() <= TIPS_MAX_COUNT) {
                for (String string : voices) {
                    if (!TextUtils.isEmpty(string)) {
                        voiceTips = voiceTips + "\n" + string;
                    }
                }

            } else {
                // With more than four tips, four distinct indexes are drawn at random, so the
                // order of the output differs from the order of the list.
                int[] randoms = genRandomSerial(voices.size(), TIPS_MAX_COUNT);
                for (int i : randoms) {
                    String string = voices.get(i);
                    if (!TextUtils.isEmpty(string)) {
                        voiceTips = voiceTips + "\n" + string;
                    }
                }
            }
        }

        if (!TextUtils.isEmpty(voiceTips)) {
            voiceTips = voiceTips.trim();
        }
        return voiceTips;
    }

    /**
     * Partial Fisher-Yates shuffle that returns genCount distinct indexes from 0 to size-1. Each
     * step swaps a random not-yet-chosen slot into position i and records it. For example, with
     * size 6 and genCount 4, step 0 may pick s=3, giving [3,1,2,0,...], so result[0]=3. genCount
     * must not exceed size: at i=size, nextInt(0) throws IllegalArgumentException.
     */
    public static int[] genRandomSerial(int size, int genCount) {

        int[] validValues = new int[size];
        int[] resultValues = new int[genCount];

        for (int i = 0; i < size; i++) {
            validValues[i] = i;
        }

        Random r = new Random();
        for (int i = 0; i < genCount; i++) {
            // s lies in [i, size-1], so only slots not yet chosen can be swapped in, and no index
            // repeats.
            int s = r.nextInt(size - i) + i;
            int t = validValues[i];
            validValues[i] = validValues[s];
            validValues[s] = t;
            resultValues[i] = validValues[i];
        }
        return resultValues;
    }

    /**
     * px转sp
     */
    public static int px2sp(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().scaledDensity;
        // Adding 0.5 before the int cast rounds positive results to the nearest integer. For
        // example, 31px at scaledDensity 3 gives 10.33+0.5, which truncates to 10.
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * dp转px
     */
    public static int dip2px(Context context, float dipValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // For example, 10dp at density 1.5 gives 15+0.5, which the cast truncates to 15; 10dp at
        // density 2.75 gives 28.
        return (int) (dipValue * scale + 0.5f);
    }

    /**
     * px转dp
     */
    public static int px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * Null or empty input returns false before the regex runs.
     */
    public static boolean isSearchFirst(String httpurl) {
        if (TextUtils.isEmpty(httpurl)) {
            return false;
        }
        // matches() requires the entire URL to fit. "https{0,1}" accepts both http and https, and
        // at least one character must appear both before and after "word".
        Pattern pattern = Pattern.compile("https{0,1}://m.baidu.com/s.+word.+");
        Matcher matcher = pattern.matcher(httpurl);
        return matcher.matches();
    }

    /**
     * unit is one of the TypedValue.COMPLEX_UNIT_* constants. A null context falls back to the
     * system display metrics, which carry no app-level resource configuration.
     */
    public static float getRawSize(Context context, int unit, float value) {
        Resources res;
        if (context == null) {
            res = Resources.getSystem();
        } else {
            res = context.getResources();
        }
        return TypedValue.applyDimension(unit, value, res.getDisplayMetrics());
    }

    /**
     * getSreenWidth:(获得屏幕宽度). <br/>
     */
    public static int getSreenWidth(Context context) {
        return ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
    }

    /**
     * getSreenHeight:(获得屏幕高度). <br/>
     */
    public static int getSreenHeight(Context context) {
        return ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getHeight();
    }

    /**
     * Decodes the whole raw resource at full size, then stretches it to exactly w by h. Width and
     * height are scaled independently, so the aspect ratio is not kept.
     */
    public static Bitmap getScaledExtBitmap(Context context, int w, int h, int resId) {
        InputStream rawStream = context.getResources().openRawResource(resId);
        Bitmap resizeBitmap = BitmapFactory.decodeStream(rawStream);
        // The stream is closed right after decoding because the pixels are already in memory and
        // only the Bitmap is used from here on.
        closeSafely(rawStream);
        int width = resizeBitmap.getWidth();
        int height = resizeBitmap.getHeight();
        Matrix matrix = new Matrix();
        float scaleWidth = ((float) w) / width;
        float scaleHeight = ((float) h) / height;
        // The scale factors are w/width and h/height, so a 200x100 source with w=100 and h=100
        // scales by 0.5 horizontally and 1.0 vertically.
        matrix.postScale(scaleWidth, scaleHeight);
        resizeBitmap = Bitmap.createBitmap(resizeBitmap, 0, 0, width, height, matrix, true);
        return resizeBitmap;
    }

    /**
     * getPixelByDip:(dp转化成px). <br/>
     */
    public static int getPixelByDip(Context context, int dip) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dip * scale + 0.5f);
    }

    /**
     * 字符串是否包含数字
     *
     * @param content 字符串
     * @return true 包含数字 false 无数字
     */
    public static boolean hasDigit(String content) {

        // Null or empty content returns false.
        if (!TextUtils.isEmpty(content)) {
            // 验证是否包含数字
            String regex = ".*\\d+.*";
            Pattern p = Pattern.compile(regex);
            Matcher m = p.matcher(content);
            if (m.matches()) {
                return true;
            }
        }
        return false;
    }

    /**
     * 创建一个圆形、圆环或者空心圆形
     *
     * @param r            圆的半径
     * @param isStroke     是否为圆环
     * @param strokeWith   圆环的宽度
     * @param alpha        透明度
     * @param redColor     填充的颜色
     * @param greenColor   填充的颜色
     * @param blueColor    填充的颜色
     */
    public static Bitmap makeCircle(int r, boolean isStroke, float strokeWith,
                                    int alpha, int redColor, int greenColor, int blueColor) {
        // The bitmap is a square of side 2r, and the circle is drawn centered at (r, r) with
        // radius r.
        int cirWidth = r * 2;
        int cirHeight = r * 2;
        Bitmap bm = Bitmap.createBitmap(cirWidth, cirHeight, Config.ARGB_8888);
        Canvas c = new Canvas(bm);
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        if(isStroke){
        	p.setStyle(Style.STROKE);
        	p.setStrokeWidth(strokeWith);
        }else{
        	p.setStyle(Style.FILL);
        }
        
        // Channels are clamped by Color.argb's packing, so each should be in 0–255.
        p.setColor(Color.argb(alpha, redColor, greenColor, blueColor));
        c.drawCircle(r, r, r, p);
        return bm;
    }

    /**
     * Logs each frame of the calling thread's stack at error level, taken from the snapshot that
     * Thread.getAllStackTraces returns for the current thread.
     */
    public static void printStackTrace() {
        Map<Thread, StackTraceElement[]> map = Thread.getAllStackTraces();
        Thread current = Thread.currentThread();
        StackTraceElement[] trace = map.get(current);
        int lenth = trace.length;
        for (int i = 0; i < lenth; i++) {
            AppLogger.e("tracer", trace[i].toString() + ":mCurrent");
        }
    }

    /**
     * 读取apk的最后修改时间。
     */
    public static String getApkUpdateTime(Context context){
    	// Starts empty so that appending the long below yields its decimal text; on any failure
    	// the empty string is returned.
    	String result = "";
    	try{
			File f = context.getDir("megapp", Context.MODE_PRIVATE);
			if(f != null){
				// The APK path is the app-private "megapp" directory plus a fixed file name.
				ZipFile zipFile = new ZipFile(f.getAbsolutePath() + "/com.baidu.speechbundle.apk");
				// ZipEntry.getTime gives the entry's stored modification time in milliseconds
				// since the epoch, or -1 if unknown. A missing entry makes getEntry return null,
				// and the resulting exception is caught below.
				result +=zipFile.getEntry("classes.dex").getTime();
				zipFile.close();
			}
		}catch(Exception e){
			ExceptionLogger.log(e);
    	}
    	return result;
    }
    
    /**
     * Returns the modification time of META-INF/MANIFEST.MF inside the installed APK at sourceDir,
     * in milliseconds. Any failure, including a missing entry, yields 0.
     */
    public static long getBuildTime(Context context) 
    { 
        long result = 0; 
        ApplicationInfo ai; 
        ZipFile zf = null;
		try {
			ai = context.getPackageManager().getApplicationInfo( 
			        context.getPackageName(), 0);
			zf = new ZipFile(ai.sourceDir); 
			ZipEntry ze = zf.getEntry("META-INF/MANIFEST.MF"); 
			result = ze.getTime(); 
		} catch (Exception e) { 
			result = 0l;
		}finally{
			try {
				// The zip is closed in finally, so it is released on both success and failure.
				if(zf != null)
				zf.close();
			} catch (IOException e) {
				ExceptionLogger.log(e);
			}
		}
        return result; 
    }

    /**
     * Coarse connection classes produced by getNetStatus.
     */
    public enum NetState {
        NET_NO, // 没有网络
		NET_2G, // 2g网络
		NET_3G, // 3g网络
		NET_4G, // 4g网络
		NET_WIFI, // wifi
		NET_UNKNOWN // 未知网络
    }

    /**
     * Maps each NetState to a text code: cellular generations and wifi become "N_0" strings such
     * as "3_0" or "1_0", while no network and unknown become descriptive strings.
     */
    public static String netState(Context context){
    	NetState state = getNetStatus(context);
    	String str;
    	 switch (state) {
         case NET_NO:
             str = "net_no";
             break;
         case NET_WIFI:
             str = "1_0";
             break;
         case NET_2G:
             str = "2_0";
             break;
         case NET_3G:
             str = "3_0";
             break;
         case NET_4G:
         	str = "4_0";
         	break;
         case NET_UNKNOWN:
             str = "net_unknown";
             break;
         default:
             str = "net_unknown";
             break;
     }
    	 return str;
    }
    /**
     * 获取当前的网络状态
     */
    public static NetState getNetStatus(Context context) {
        // NET_NO is kept when there is no active network or it is neither connected nor
        // connecting.
        NetState state = NetState.NET_NO;

        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        if (info != null && info.isConnectedOrConnecting()) {
            switch(info.getType()){
            case ConnectivityManager.TYPE_MOBILE:
                // For cellular links, the TelephonyManager subtype picks the generation. LTE is
                // 4G, the EVDO, HSPA-family, UMTS and EHRPD types are 3G, and CDMA, EDGE, GPRS,
                // IDEN and 1xRTT are 2G. Any other subtype, including ones added to the platform
                // later, is NET_UNKNOWN.
                switch(info.getSubtype()){
                case TelephonyManager.NETWORK_TYPE_LTE: // 4G
                    state = NetState.NET_4G;
                    break;
                    
                  //3G
                case TelephonyManager.NETWORK_TYPE_EVDO_A:
                case TelephonyManager.NETWORK_TYPE_HSPA:
                case TelephonyManager.NETWORK_TYPE_HSDPA:
                case TelephonyManager.NETWORK_TYPE_HSUPA:
                case TelephonyManager.NETWORK_TYPE_UMTS:
                case TelephonyManager.NETWORK_TYPE_EVDO_0:
                case TelephonyManager.NETWORK_TYPE_EVDO_B:
                case TelephonyManager.NETWORK_TYPE_EHRPD:
                case TelephonyManager.NETWORK_TYPE_HSPAP:
                    state = NetState.NET_3G;
                    break;
                    
                //2G
                case TelephonyManager.NETWORK_TYPE_CDMA:
                case TelephonyManager.NETWORK_TYPE_EDGE:
                case TelephonyManager.NETWORK_TYPE_GPRS:
                case TelephonyManager.NETWORK_TYPE_IDEN:
                case TelephonyManager.NETWORK_TYPE_1xRTT:
                	state = NetState.NET_2G;
                	break;
               //未知
                case TelephonyManager.NETWORK_TYPE_UNKNOWN:
                default:
                    state = NetState.NET_UNKNOWN;
                    break;
                }
                break;
            //WIFI
            case ConnectivityManager.TYPE_WIFI:
                // 无线网络
                state = NetState.NET_WIFI;
                break;
                //未知网络
            default:
                // Connection types other than mobile and wifi, such as ethernet or bluetooth,
                // report NET_UNKNOWN.
                state = NetState.NET_UNKNOWN;
            }
        }
        return state;
    }

    /**
     * 判断当前界面是否是Robot
     */
    public static boolean isRobotActivity(Context context){
    	// Checks whether the top activity of the foremost task has a class name ending in
    	// ".RobotActivity". getRunningTasks(1) returns at most one task. Since Android 5.0 it may
    	// return only the caller's own tasks, so another app in front can go undetected. Any
    	// exception is logged and gives false.
    	try {
	        ActivityManager am = (ActivityManager)context. getSystemService(Context.ACTIVITY_SERVICE);
	        List<ActivityManager.RunningTaskInfo> forAll = am
	                .getRunningTasks(1);
	        if (!forAll.isEmpty()){
	            ActivityManager.RunningTaskInfo top = forAll.get(0);
	            if(top.topActivity.getClassName().endsWith(".RobotActivity")){
	            	return true;
	            }
	        }
    	} catch (Exception e) {
			ExceptionLogger.log(e);
		}
        return false;
    }
    
    /**
     * 判断当前应用是否在前台。
     */
    public static boolean isForeground(Context context){
    	try {
	        ActivityManager am = (ActivityManager)context. getSystemService(Context.ACTIVITY_SERVICE);
	        List<ActivityManager.RunningTaskInfo> forAll = am
	                .getRunningTasks(1);
	        if (!forAll.isEmpty()){
	            ActivityManager.RunningTaskInfo top = forAll.get(0);
	            // True when the top activity of the foremost task belongs to this app's package.
	            if(top.topActivity.getPackageName().equals(context.getPackageName())){
	            	return true;
	            }
	        }
    	} catch (Exception e) {
			ExceptionLogger.log(e);
		}
        return false;
    }
    
    /**
     * 判断当前界面是否是Foreground
     */
    public static boolean activityIsForeground(Context context){
    	try {
	        ActivityManager am = (ActivityManager)context. getSystemService(Context.ACTIVITY_SERVICE);
	        List<ActivityManager.RunningTaskInfo> forAll = am
	                .getRunningTasks(1);
	        if (!forAll.isEmpty()){
	            ActivityManager.RunningTaskInfo top = forAll.get(0);
	            // Compares the top activity's class with the runtime class of the given context,
	            // so this can only be true when the context is that Activity instance; an
	            // application context never matches.
	            if(top.topActivity.getClassName().equals(context.getClass().getName())){
	            	return true;
	            }
	        }
    	} catch (Exception e) {
			ExceptionLogger.log(e);
		}
        return false;
    }
    
    /**
     *  关闭流
     */
    public static void closeSafely(Closeable closeable) {
        // Null is ignored. Close failures are logged and not rethrown, so callers can use this in
        // finally blocks.
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception e) {
            	ExceptionLogger.log(e);
            }
        }
    }

    /**
     * 计算加载bitmap时的缩放比例
     */
    public static int getAppropriateSampleSize(InputStream is, int minSideLength, int maxNumOfPixels) {
    	// 1 means no downsampling and is returned when the stream is null, the bounds cannot be
    	// read, or decoding fails, including on OutOfMemoryError.
    	int result = 1;
    	if(is != null){
	        try {
	            final BitmapFactory.Options options = new BitmapFactory.Options();
	            // Only the dimensions are decoded, into outWidth and outHeight. This still
	            // consumes the stream, so the caller must open a new stream to decode the pixels.
	            options.inJustDecodeBounds = true;
	            BitmapFactory.decodeStream(is, null, options);
	
	            if (options.outHeight > 0 && options.outWidth > 0) {
	                result = computeSampleSize(options, minSideLength, maxNumOfPixels);
	            } 
	        } catch (OutOfMemoryError e) {
	        	ExceptionLogger.log(e);
	        	return result;
	        } catch (Exception e) {
	        	ExceptionLogger.log(e);
	        	return result;
	        }
    	}
        return result;
    }

    /**
     * Compute the sample size as a function of minSideLength
     * and maxNumOfPixels
     *
     * @param minSideLength The side of the small square that the bitmap
     *                      should fit in
     * @param maxNumOfPixels The maximum number of pixels that the bitmap's
     *                       dimensions should not exceed
     * @return The computed sample size.
     */
    private static int computeInitialSampleSize(BitmapFactory.Options options,
                                               int minSideLength, int maxNumOfPixels) {
    	// A value of -1 for either limit means no limit. lowerBound is the smallest factor that
    	// keeps w*h/factor² within maxNumOfPixels, and upperBound is the largest that keeps both
    	// sides at least minSideLength. For example, 4000x3000 with maxNumOfPixels 1,000,000 gives
    	// ceil(sqrt(12))=4. With minSideLength 500 it gives min(8, 6)=6, and since both limits are
    	// set the result is 6.
    	int result = 1;
        double w = options.outWidth;
        double h = options.outHeight;

        int lowerBound = (maxNumOfPixels == -1) ? 1 :
                (int) Math.ceil(Math.sqrt(w * h / maxNumOfPixels));
        int upperBound = (minSideLength == -1) ? 128 :
                (int) Math.min(Math.floor(w / minSideLength),
                        Math.floor(h / minSideLength));

        // When the two bounds conflict, the pixel limit wins. For example, a lowerBound of 4
        // against an upperBound of 2 gives 4.
        if (upperBound < lowerBound) {
            // return the larger one when there is no overlapping zone.
        	result = lowerBound;
        }else if ((maxNumOfPixels == -1) &&
                (minSideLength == -1)) {
        	result = 1;
        } else if (minSideLength == -1) {
        	result = lowerBound;
        } else {
        	result = upperBound;
        }
        return result;
    }

    /**
     * Rounds the initial sample size up to a power of two, or above 8
     * up to a multiple of 8.
     *
     * @return sampleSize
     */
    public static int  computeSampleSize(BitmapFactory.Options options,
                                             int minSideLength, int maxNumOfPixels) {
    	int initialSize = computeInitialSampleSize(options, minSideLength,
                    maxNumOfPixels);
    	int sampleSize = 1;
        if (initialSize <= 8) {
        	sampleSize = 1;
            while (sampleSize < initialSize) {
            	sampleSize <<= 1;
            }
        } else {
        	sampleSize = (initialSize + 7) / 8 * 8;
        }
        return sampleSize;
    }

    /**
     * 是否是手机号码
     * @throws NullPointerException
     */
    public static boolean isMobile(String mobiles) {

        // A leading "+86" is removed before matching, so "+86" followed by 1 and ten more digits
        // is accepted, as is the same 11-digit number without the prefix. A null argument throws
        // NullPointerException at startsWith.
        if (mobiles.startsWith("+86")) {
            mobiles = mobiles.substring("+86".length(), mobiles.length());
        }
        Pattern p = Pattern
                .compile("^1\\d{10}$");
        Matcher m = p.matcher(mobiles);
        return m.matches();
    }

    /**
     * 获取idf
     */
    public static String getDeviceIdf(Context context) {
        return CommonParam.getCUID(context);
    }

    /**
     * 获取设备ID
     */
    public static String getDeviceId(Context context) {
        // TelephonyManager.getDeviceId needs the READ_PHONE_STATE permission and may return null
        // on devices without telephony.
        TelephonyManager tm = (TelephonyManager) context.getSystemService(
                Context.TELEPHONY_SERVICE);
        return tm.getDeviceId();
    }

    public static String getStringTime(long cc_time) {
        String re_StrTime = null;
        Date date = new Date(cc_time);
        // A new formatter is built on each call, so no formatter state is shared between threads.
        // It uses the default time zone and locale, and cc_time is in milliseconds since the
        // epoch.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        re_StrTime = sdf.format(date);

        return re_StrTime;
    }

    /**
     * 把字符串转换成乱序的byte
     */
    public static byte[] getDisorderByte(String src) {
        // Null returns an empty array rather than null.
        if (src == null) {
            return new byte[]{};
        }
        byte result[] = null;
        StringBuffer buffer = new StringBuffer();
        int len = src.length();

        // Strings of up to 100 characters are kept unchanged. Longer ones become the first 100
        // characters, then a repeat of the first 20, then the rest. For example, a 150-character
        // string becomes 100+20+50 = 170 characters. The bytes use the platform default charset.
        if (len <= 100) {
            buffer.append(src);
        } else {
            String left = src.substring(0, 100);
            buffer.append(left).append(left.substring(0, 20)).append(src.substring(100));
        }
        result = buffer.toString().getBytes();

        return result;
    }

    /**
     * 根据包名启动app
     */
    public static boolean startPackageNameActivity(Context context, String packageName) {
        PackageManager pm = context.getPackageManager();
        // The launch intent is null when the package is not installed or has no launcher activity;
        // in that case nothing starts and false is returned.
        Intent intent = pm.getLaunchIntentForPackage(packageName);
        if (intent != null) {
            context.startActivity(intent);
            return true;
        } else {
            return false;
        }
    }

    /**
     * 根据名字找包名
     */
    public static String getPackageByLabel(Context context, String name) {
        // Scans every launcher activity and returns the package of the first one whose label
        // exactly equals the name with its ASCII letters uppercased. If none matches it returns
        // null, and a null name throws in UpperCaseLetter.
        PackageManager pk = context.getApplicationContext().getPackageManager();
        Intent it = new Intent("android.intent.action.MAIN", null);
        it.addCategory("android.intent.category.LAUNCHER");
        List<ResolveInfo> l = pk.queryIntentActivities(it, 0);
        for (ResolveInfo r : l) {
            String c = r.loadLabel(pk).toString();
            if (UpperCaseLetter(name).equals(c)) {
                String p = r.activityInfo.packageName.toString();
                return p;
            }
        }
        return null;
    }

    /**
     * Each device check below tests android.os.Build.PRODUCT for a fixed prefix.
     */
    public static boolean isH6Device(){
        return android.os.Build.PRODUCT.startsWith("H60");
    }

    public static boolean isH6PlusDevice(){
        return android.os.Build.PRODUCT.startsWith("PE");
    }
    
    public static Boolean devicesIsHWHonor7() {
    	return android.os.Build.PRODUCT.startsWith("PLK");
    }

    public static Boolean devicesIsHWMate7() {
    	return android.os.Build.PRODUCT.startsWith("MT7");
    }
    
    private static boolean devicesIsHWGRA() {
    	return android.os.Build.PRODUCT.startsWith("GRA");
    }
    
    private static boolean devicesIsHWP8() {
    	return android.os.Build.PRODUCT.startsWith("T7G");
    }
    
    /**
     * 获得手机硬件信息
     */
    public static String deviceBuild() {
        return android.os.Build.PRODUCT;
    }
        
    
    /**
     * Evaluated once, when the class is initialized, from the six prefix checks above. Because the
     * field is public and not final, callers of isHuaweiProduct see any later reassignment.
     */
    public static boolean isHuaWeiProduct = devicesIsHWHonor7() || isH6Device() || isH6PlusDevice()
                || devicesIsHWMate7() || devicesIsHWGRA() || devicesIsHWP8();
    
    public static Boolean isHuaweiProduct() {
        return isHuaWeiProduct;
    }

    /**
     * 获得手机设备信息
     */
    public static String getDeviceIMEI(Context context) {
        // Same lookup as getDeviceId, with the same permission need and possible null result.
        TelephonyManager tm = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        String strIMEI = tm.getDeviceId();
        return strIMEI;
    }


    /**
     * Copies in 1 KB chunks until read returns -1, creating or truncating the target file. The
     * caller's stream is closed by this method and must not be reused.
     */
    public static void copyFile(InputStream is, File file) throws IOException {
        FileOutputStream fos = new FileOutputStream(file);
        try {
            byte[] buffer = new byte[1024];
            int len = 0;
            while ((len = is.read(buffer)) != -1) {
                fos.write(buffer, 0, len);
            }
            // Both streams are closed, including the caller's input stream, on success and on error.
            is.close();
            fos.close();
        } finally {
            // Repeating close after the explicit closes above is harmless, and on an exception
            // these calls are what release both streams.
            closeSafely(is);
            closeSafely(fos);
        }
    }
    
    /**
     * json转Map
     */
    public static Map<String , String> parseJSON2Map(String json){
        // Every value is stored as a string via getString, so numbers, booleans and nested objects
        // or arrays keep their JSON text form. Malformed JSON is logged and gives an empty map.
        Map<String, String> m = new HashMap<String, String>();
        try{
            JSONObject jb = new JSONObject(json); // json字符串转Json对象
            Iterator it = jb.keys(); // 获得Json对象中元素
            while (it.hasNext()){ //遍历JSONObject
                String key = String.valueOf(it.next());
                String value = jb.getString(key);
                m.put(key, value);
            }

        }catch(Exception e){
            ExceptionLogger.log(e); // 在记录日志文件
        }
        return m;
    }
    
    /*取渠道号 (BaiduMobAd_CHANNEL meta-data)*/
    public static String getChannel(Context context){
    	String channel = "";
    	try {
			ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			// If the application has no meta-data, the null metaData throws, which is caught and
			// leaves "". If the key is absent, Bundle.getString returns null, which is then
			// returned.
			channel  =  applicationInfo.metaData.getString("BaiduMobAd_CHANNEL");
		} catch (Exception e) {
			ExceptionLogger.log(e); // 在记录日志文件
		}
    	return channel;
    }

    /*判断gps或网络是否可用*/
    public static final boolean isGpsOPen(Context context){
    	// True when either the GPS provider is enabled or NetWorkUtil.isNetworkConnected reports a
    	// connection. Any exception, such as a missing location service, gives false.
    	boolean gpsOpen = false;
    	boolean netWorkOpen = false;
    	try {
			LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
			gpsOpen = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
			netWorkOpen = NetWorkUtil.isNetworkConnected(context);
			
			if(gpsOpen||netWorkOpen){
				return true;
			}else{
				return false;
			}
		} catch (Exception e) {
		}
		return false;
    }
    
    public static boolean hasInstalled(Context ctx, String packgeName) {
		PackageManager manager;
		PackageInfo info = null;
		// A null context or a null or empty package name returns false without querying.
		if (ctx == null || isEmpty(packgeName))
			return false;
		manager = ctx.getPackageManager();
		try {
			// getPackageInfo throws NameNotFoundException for packages that are not installed,
			// which leaves info null and yields false.
			info = manager.getPackageInfo(packgeName, 0);
		} catch (PackageManager.NameNotFoundException e) {
			ExceptionLogger.log(e);
		}
		if (info == null) {
			System.out.println("没有安装");
			return false;
		} else {
			System.out.println("已经安装");
			return true;
		}
	}
    
    public static boolean isEmpty(String string) {
		// Whitespace-only strings count as non-empty here, unlike a trimmed check.
		if (string == null || "".equals(string)) {
			return true;
		}
		return false;
	}
    
    /**
     * 字母转成大写
     */
    private static String UpperCaseLetter(String str) {
        // Subtracting 32 maps ASCII 'a'–'z' to 'A'–'Z' ('a' is 97, 'A' is 65). All other
        // characters, including non-ASCII letters, are left as is, and no locale rules apply,
        // unlike String.toUpperCase.
        char[] cs = new char[str.length()];
        for (int i = 0; i < str.length(); i++) {
            char st = str.charAt(i);
            if (st >= 'a' && st <= 'z') {
                st -= 32;
            }
            cs[i] = (char) st;
        }
        return new String(cs);
    }
    
    public static final String DIR_CACHEGIF = "/gif/caches/";
    
    public static String getGifCachePath() {
        // The path is the external storage root plus DIR_CACHEGIF, so it ends with a slash. mkdirs
        // is attempted when the directory is missing, but its result is not checked before the
        // path is returned.
        String cachePath = Environment.getExternalStorageDirectory() + DIR_CACHEGIF;
        File cacheFile = new File(cachePath);
        if (!cacheFile.exists()) {
            cacheFile.mkdirs();
        }
        return cachePath;
    }
    
    public static boolean isUpdateUser(Context ctx){
        try {
            PackageInfo packageInfo = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0);
            // On a fresh install the first-install and last-update times are equal, and after an
            // update they differ. Lookup failures are logged and give false.
            if(packageInfo.firstInstallTime != packageInfo.lastUpdateTime){
                return true;
            }
        } catch (Exception e) {
            ExceptionLogger.log(e);
        }
        return false;
    }
    
    /**
     * 从系统相册而来的uri转换成bitmap
     *
     * @param context        context
     * @param uri            来自于系统相册{@link Intent#ACTION_GET_CONTENT}而来的Uri
     * @param minSideLength  最小边长
     * @param maxNumOfPixels 最大像素，（宽*高）
     */
    public static Bitmap decodeBitmapFromUri(Context context, final Uri uri,
                                             final int minSideLength,
                                             final int maxNumOfPixels) {
        // A null context or null uri gives null. Only FileNotFoundException and OutOfMemoryError
        // are caught and logged, and these also give a null or partly processed result. Other
        // exceptions propagate, and the finally block closes whichever stream is open.
        if (context == null || uri == null) {
            return null;
        }
        InputStream is = null;
        Bitmap bit = null;
        try {
            UriImage uriImage = new UriImage(context, uri);
            is = context.getContentResolver().openInputStream(uriImage.getUri());
            // The first stream is used up by the bounds-only decode, so it is closed and the image
            // is reopened for the real decode.
            final int scaleInt = getAppropriateSampleSize(is, minSideLength, maxNumOfPixels);
            closeSafely(is);

            is = context.getContentResolver().openInputStream(uriImage.getUri());
            if (is != null) {
                final BitmapFactory.Options options = new BitmapFactory.Options();
                options.inSampleSize = scaleInt;
                String imgPath = uriImage.getUri().getPath();
                // With no file path, the EXIF rotation cannot be looked up, so the image is
                // decoded without rotating it.
                if (imgPath == null) {
                    bit = BitmapFactory.decodeStream(is, null, options);
                    return bit;
                } else {

                    // The rotation in degrees comes from BitmapUtil.getPictureDegree for the path.
                    // It is read before decoding and applied only when it is nonzero and the
                    // decode produced a bitmap.
                    final int degree = BitmapUtil.getPictureDegree(imgPath);
                    bit = BitmapFactory.decodeStream(is, null, options);

                    if (degree != 0) {
                        if (bit == null) {
                            return bit;
                        }

                        // 旋转后回收原图
                        Bitmap rotated = BitmapUtil.rotateBitmapByDegree(bit, degree);
                        // The unrotated bitmap is recycled once the rotated copy exists, so only
                        // the rotated one is returned.
                        if (!bit.isRecycled()) {
                            bit.recycle();
                        }
                        bit = rotated;
                    }
                }
            }
        } catch (FileNotFoundException e) {
            ExceptionLogger.log(e);
        } catch (OutOfMemoryError e) {
            ExceptionLogger.log(e);
        } finally {
            closeSafely(is);
        }

        return bit;
    }

}
