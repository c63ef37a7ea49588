/*
 * Routes statistic events to one of three outputs and formats the offline record line.
 * sendNewStatistic splits a space-separated key whose first token is the stat id. Further tokens
 * pick the route: "mtj" goes to StatService.onEvent, "offline" builds a line with createStatic and
 * hands it to StatCacheManager, and anything else sends an online GET through StatOnlineTask. The
 * trace, plugin and YunYing variants attach the current DATraceManager parameters. Offline
 * timestamps are shifted by the offset set through setTimeOffset. recordSession measures elapsed
 * time from the last updateSession, so updateSession must run first.
 */
package com.baidu.lbs.waimai.waimaihostutils.stat;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.baidu.lbs.waimai.waimaihostutils.bridge.HostBridge;
import com.baidu.lbs.waimai.waimaihostutils.utils.MetaDataUtil;
import com.baidu.lbs.waimai.waimaihostutils.utils.SystemUtil;
import com.baidu.mobstat.StatService;
import com.baidu.waimai.comuilib.log.WMLog;

import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class StatUtils {
    /**
     * Same key that recordSession wraps its session data under.
     */
    public static final String EXT_WRAPPER_COMMON_INFO = "common";

    private static final boolean IS_OFFLINE_SUPPORTED = true;

    private static final boolean IS_MTJ_SUPPORTED = true;

    /**
     * Milliseconds added to the device clock for offline timestamps; 0 means the device clock is
     * used as is.
     */
    private static long timeOffset = 0;

    /**
     * SimpleDateFormat is not thread-safe, so createStatic formats inside a lock on this instance.
     */
    static SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    public static String currentSessionId = "";

    public static long currentSessionTime = 0L;

    /**
     * @param key 统计id及标记，以空格分隔，第一项为统计id
     * @param act 点击行为
     */
    public static void sendStatistic(String key, String act) {
        // Uses the last reference held by StatReferManager and an empty ext.
        sendNewStatistic(key, StatReferManager.getInstance().getLastReference(), act, "");
    }

    /**
     * @param key       统计id及标记，以空格分隔，第一项为统计id；含"mtj"时走MTJ统计，含"offline"时走离线统计
     * @param curRefer  当前Refer
     * @param act       点击行为
     * @param identiter 扩展数据(ext)
     */
    public static void sendNewStatistic(String key, String curRefer, String act, String identiter) {
        // Every exception, including a null key failing in split, is swallowed, so a statistic
        // never fails the caller.
        try {
            Context context = HostBridge.getApplicationContext();
            if (context == null) {
                return;
            }

            // "waimai.home.btn offline" gives ["waimai.home.btn", "offline"]. MTJ is checked
            // first, so a key carrying both tags goes to MTJ.
            String[] array = splitKey(key);
            if (isSendByMtj(array)) {
                sendMtjStatistic(array[0]);
            } else if (isOffLine(array)) {
                sendOfflineNewStatistic(array[0], curRefer, act, identiter);
            } else {
                // Untagged keys are sent online with empty trace parameters.
                new StatOnlineTask(null, context, array[0], curRefer, act, identiter, "").executeGet();
            }
        } catch (Exception e) {
        }
    }

    /**
     * 保存离线采集统计信息
     *
     * @param key 统计id及标记，以空格分隔
     * @param act 点击行为
     */
    public static void sendOfflineStatistic(String key, String act) {
        // The key is passed on unsplit, so any space-separated tags stay part of da_src.
        sendOfflineNewStatistic(key, StatReferManager.getInstance().getLastReference(), act, "");
    }

    /**
     * 百度移动统计(MTJ)归档统计
     *
     * @param params 统计key，"."前的部分作为eventId
     */
    private static void sendMtjStatistic(String params) {
        Context context = HostBridge.getApplicationContext();
        // split takes a regex, and an unquoted "." would match any character; "a.b.c" gives
        // eventId "a", while the label keeps the whole key.
        String eventId = params.split(Pattern.quote("."))[0];
        String eventLabel = params;
        WMLog.e("sendMtjStatistic", "eventId=" + eventId + "    eventLabel=" + eventLabel);
        StatService.onEvent(context, eventId, eventLabel, 1);
    }

    /**
     * @param statId    统计id
     * @param curRefer  当前Refer
     * @param act       点击行为
     * @param identiter 扩展数据(ext)
     */
    public static void sendOfflineNewStatistic(String statId, String curRefer, String act, String identiter) {
        // Unlike sendNewStatistic, this method catches nothing, so direct callers see any
        // exception.
        Context mContext = HostBridge.getApplicationContext();
        if (mContext == null) {
            return;
        }

        // 业务侧数据模块
        String cityId = HostBridge.getAddressCityId();
        String aoiId = HostBridge.getAoiId();
        String address = HostBridge.getAddressName();

        String eleUid = HostBridge.getEleUid();

        // Null or empty values become "" so the line shows "city_id[]" rather than "null".
        cityId = TextUtils.isEmpty(cityId) ? "" : cityId;
        aoiId = TextUtils.isEmpty(aoiId) ? "" : aoiId;
        address = TextUtils.isEmpty(address) ? "" : address;
        eleUid = TextUtils.isEmpty(eleUid) ? "" : eleUid;

        String statStr = createStatic(act, statId, curRefer, identiter, HostBridge.getLng(),
                HostBridge.getLat(), eleUid,
                SystemUtil.getChannelID(mContext),
                HostBridge.getLocationLat(), HostBridge.getLocationLng(), cityId, aoiId, address);

        // The finished line is stored for later upload instead of being sent now.
        StatCacheManager.getInstance().putStat(statStr);
    }


    /**
     * 保存用户轨迹采集统计信息
     */
    public static void sendTraceStatistic(String key, String act) {
        sendTraceStatisticWithExt(key, act, "");
    }

    /**
     * 保存用户轨迹采集统计信息(带ext)
     */
    public static void sendTraceStatisticWithExt(String key, String act, String ext) {

        try {
            Context context = HostBridge.getApplicationContext();
            if (context == null) {
                return;
            }

            // Only the first token is used, so tags such as "offline" are ignored and the event
            // always goes online.
            String[] array = splitKey(key);
            new StatOnlineTask(null, context, array[0], StatReferManager.getInstance().getLastReference(), act,
                    ext, DATraceManager.getTraceManager().getDATraceParams()).executeGet();
        } catch (Exception e) {
        }
    }

    /**
     * 给插件提供的发送统计接口
     *
     * @param key            统计id
     * @param act            点击行为
     * @param refer          refer，为空时传空字符串即可
     * @param ext            ext数据
     * @param traceArrayJson 用户轨迹数据(level、position、content_type、content_id)，为空时不带轨迹
     * @param isOnline       是否在线发送，否则离线缓存
     */
    public static void sendStatisticForPlugin(String key, String act, String refer, String ext, String traceArrayJson,
                                              boolean isOnline) {
        Context context = HostBridge.getApplicationContext();
        if (context == null) {
            return;
        }

        if (isOnline) {
            // A null or empty trace string sends without trace parameters.
            if (TextUtils.isEmpty(traceArrayJson)) {
                new StatOnlineTask(null, context, key, refer, act, ext, "").executeGet();
            } else {
                // The JSON must be an object holding all four keys; a missing key or wrong type
                // throws, is printed, and no trace item is added.
                try {
                    JSONObject traceArrayJsonObj = new JSONObject(traceArrayJson);
                    int level = traceArrayJsonObj.getInt("level");
                    String position = traceArrayJsonObj.getString("position");
                    String content_type = traceArrayJsonObj.getString("content_type");
                    String content_id = traceArrayJsonObj.getString("content_id");

                    DATraceManager.getTraceManager().putTraceItem(level, position, content_type, content_id);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Sent whether or not the trace JSON parsed, using whatever trace parameters are
                // current.
                new StatOnlineTask(null, context, key, refer, act, ext, DATraceManager.getTraceManager()
                        .getDATraceParams()).executeGet();
            }
        } else {
            // Offline plugin events use the key directly as the stat id without splitting it.
            sendOfflineNewStatistic(key, refer, act, ext);
        }
    }

    /**
     * Returns the same object for chaining; a rejected put, such as a NaN or infinite number, is
     * printed and skipped.
     */
    public static JSONObject addJson(JSONObject json, String key, Object value) {
        try {
            json.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * If the server clock runs 5000 ms ahead, passing 5000 makes the offline timestamps match it.
     */
    public static void setTimeOffset(long time) {
        timeOffset = time;
    }

    private static long getRealTime() {
        return System.currentTimeMillis() + timeOffset;
    }

    private static String createStatic(String actionID, String statId, String curRefer, String identiter, double lng,
                                       double lat,
                                       String passUid, String channelid, double locLat, double locLng, String cityId,
                                       String aoiId, String address) {

        // Builds "NOTICE: <date> resid[1001] from[na-android] ...", with each field written as
        // name[value] followed by a space.
        StringBuffer sb = new StringBuffer();
        synchronized (simpleDateFormat) {
            sb.append("NOTICE").append(": ").append(simpleDateFormat.format(new Date(getRealTime())));
        }
        sb.append(" resid[").append("1001").append("] ");
        sb.append("from[na-android] ");
        sb.append("os[").append(MetaDataUtil.getSystemVersion()).append("] ");
        sb.append("sv[").append(MetaDataUtil.getVersionName()).append("] ");
        sb.append("cuid[").append(MetaDataUtil.getCuid()).append("] ");
        sb.append("model[").append(MetaDataUtil.getSystemModel()).append("] ");
        sb.append("screen[").append(MetaDataUtil.getScreen()).append("] ");
        sb.append("channel[").append(channelid).append("] ");
        // String.valueOf may use exponent form; scientificToDecimal turns 116.4 into "116.400000".
        sb.append("loc_lat[").append(scientificToDecimal(locLat)).append("] ");
        sb.append("loc_lng[").append(scientificToDecimal(locLng)).append("] ");

        sb.append("city_id[").append(cityId).append("] ");
        sb.append("aoi_id[").append(aoiId).append("] ");
        // Address and ext are URL-encoded so that spaces and brackets in them become "+" and "%5B"
        // and cannot be confused with the field separators.
        sb.append("address[").append(getEncodedStatValue(address)).append("] ");
        sb.append("da_time[").append(getRealTime()).append("] ");
        sb.append("da_act[").append(actionID).append("] ");
        sb.append("da_src[").append(statId).append("] ");

        // The da_refer field is left out entirely when there is no refer.
        if (!TextUtils.isEmpty(curRefer)) {
            sb.append("da_refer[").append(curRefer).append("] ");
        }
        sb.append("da_ext[").append(getEncodedStatValue(identiter)).append("] ");
        sb.append("lng[").append(scientificToDecimal(lng)).append("] ");
        sb.append("lat[").append(scientificToDecimal(lat)).append("] ");
        // Filled with the value from HostBridge.getEleUid.
        sb.append("pass_uid[").append(passUid).append("] ");

        return sb.toString();
    }

    /**
     * Six fixed decimals with Locale.US, so the separator is "." on every device; the leading "#"
     * drops a zero integer part, so 0.0001 gives ".000100".
     */
    private static String scientificToDecimal(double num) {
        String result = String.valueOf(num);
        try {
            result = new DecimalFormat("#.000000", DecimalFormatSymbols.getInstance(Locale.US)).format(num);
        } catch (Exception e) {
            result = String.valueOf(num);
        }
        return result;
    }

    /**
     * If encoding fails, the value is returned unchanged.
     */
    private static String getEncodedStatValue(String statVal) {
        try {
            statVal = URLEncoder.encode(statVal, "UTF-8");
        } catch (Exception e) {
            // Ignore.
        }
        return statVal;
    }

    /**
     * Splits on single spaces, so two spaces in a row yield an empty token; a null key throws
     * here.
     */
    private static String[] splitKey(String key) {
        return key.split(" ");
    }

    /**
     * True only when there are at least two tokens and one of them, the first included, equals
     * "offline"; a lone "offline" key stays online.
     */
    private static boolean isOffLine(String[] key) {
        boolean isTrue = true;
        try {
            if (key.length > 1) {
                for (String str : key) {
                    if ("offline".equals(str)) {
                        WMLog.e("isOffLine", "actName=" + str + "    key" + key[0]);
                        return true;
                    }
                }
                isTrue = false;
            } else {
                isTrue = false;
            }
        } catch (Exception e) {
            isTrue = false;
            e.printStackTrace();
        }
        return isTrue;
    }

    /**
     * Same rule for "mtj": a single-token key never matches, whatever the token.
     */
    private static boolean isSendByMtj(String[] key) {
        boolean isSuprorted = IS_MTJ_SUPPORTED;
        if (key.length > 1) {
            for (String str : key) {
                if ("mtj".equals(str)) {
                    WMLog.e("isSendByMtj", "actName=" + str + "    key=" + key[0]);
                    return true;
                }
            }
            isSuprorted = false;
        } else {
            isSuprorted = false;
        }
        return isSuprorted;
    }

    /**
     * The id is "android_<cuid>_<millis>", and currentSessionTime is the start that recordSession
     * measures from.
     */
    public static void updateSession() {
        currentSessionTime = System.currentTimeMillis();
        currentSessionId = "android_" + SystemUtil.getCUID(HostBridge.getApplicationContext()) + "_" + System
                .currentTimeMillis();
    }

    /**
     * If updateSession ran 90000 ms earlier, session_time is 90000. If it never ran, the start is
     * 0, so the value is the current epoch time.
     */
    public static void recordSession() {
        try {
            JSONObject userObj = new JSONObject();
            JSONObject commonObj = new JSONObject();
            commonObj.put("session_time", System.currentTimeMillis() - currentSessionTime);
            userObj.put("common", commonObj);
            // The key has no tags, so this goes online with an empty refer and ext
            // {"common":{"session_time":...}}.
            sendNewStatistic("waimai.session.time", "", "collect", userObj.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String getAndroidId(Context context) {
        return SystemUtil.getAndroidId(context);
    }

    public static String getSerial() {
        return SystemUtil.getSerial();
    }

    /**
     * 运营活动数据统计
     */
    public static void sendYunYingStatistic(String key, String act, String identiter) {
        // Sent through YunYingStatTask with empty trace parameters; only the first key token is
        // used.
        try {
            Context context = HostBridge.getApplicationContext();
            if (context == null) {
                return;
            }

            String[] array = splitKey(key);
            new YunYingStatTask(null, context, array[0], StatReferManager.getInstance()
                    .getLastReference(), act, identiter, "").executeGet();
        } catch (Exception e) {
        }
    }

    public static void sendYunYingTraceStatistic(String key, String act, String identiter) {

        try {
            Context context = HostBridge.getApplicationContext();
            if (context == null) {
                return;
            }

            String[] array = splitKey(key);
            // Same as sendYunYingStatistic but with the current trace parameters attached.
            new YunYingStatTask(null, context, array[0], StatReferManager.getInstance()
                    .getLastReference(), act, identiter, DATraceManager.getTraceManager().getDATraceParams())
                    .executeGet();
        } catch (Exception e) {
        }
    }

    /**
     * Acts only when the URL has an outerChannel parameter. A null or opaque URL throws inside Uri
     * and is printed.
     */
    public static void processOuterChannelStat(String url, boolean isH5Plugin) {
        try {
            Uri uri = Uri.parse(url);
            String pageName = uri.getQueryParameter("pageName");
            String outerChannel = uri.getQueryParameter("outerChannel");
            if (!TextUtils.isEmpty(outerChannel)) {
                if (isH5Plugin) {
                    // For H5 plugins, pluginId=abc and pageName=list give "abc_list"; a missing
                    // parameter appears as "null".
                    pageName = uri.getQueryParameter("pluginId") + "_" + uri.getQueryParameter("pageName");
                }
                // Records a home-page-level trace item with position "<home code>-500-1", content
                // type pageName and content id outerChannel.
                DATraceManager.getTraceManager().putTraceItem(
                        DATraceManager.PageCodeAndLevel.HOME_PAGE.mLevel,
                        DATraceManager.PageCodeAndLevel.HOME_PAGE.mCode + "-500-1", pageName, outerChannel);
                // Sent after the trace item is stored, and the trace statistic reads the current
                // trace parameters.
                StatUtils.sendTraceStatistic("bdwm.outerchannel.btn", "click");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
