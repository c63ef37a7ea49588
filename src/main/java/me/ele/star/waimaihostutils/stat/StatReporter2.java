/*
 * Sends analytics events through several paths, chosen by the caller and, in sendEvent, by the
 * space-separated tags in an event label: an event is only written to the local log, queued as a
 * bracketed NOTICE text line in DATraceBatch, or sent as a request by StatReporter or
 * TransparentStatRequest. Context, user, location and address values come from UserSession, and
 * the referring page from PageNameManager. Trace items are gathered in DATraceManager by
 * sendTracedEvent and trackOuterChannel, and some requests attach its trace parameters. Shared
 * static state holds the server clock offset used in NOTICE timestamps, and a session id and start
 * time that initSession sets and reportSessionTime reads.
 */
package me.ele.star.waimaihostutils.stat;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import app.network.UserSession;

import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Pattern;

import me.ele.star.comuilib.log.Logger;
import me.ele.star.waimaihostutils.thread.WMThreadPoolForStatUtil;
import me.ele.star.waimaihostutils.utils.AppInfoUtils;
import me.ele.star.waimaihostutils.utils.DeviceInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static-only utility; all of its state lives in public static fields shared by every caller.
 */
public class StatReporter2 {

    /**
     * 输出log信息和打点功能，是否打开。
     */
    public static final boolean ENABLE_LOG = true;
    public static final boolean ENABLE_UPLOAD = true;

    public static final String COMMON_KEY = "common";
    /**
     * Milliseconds added to the local clock for every NOTICE timestamp; it stays 0 until
     * setTimeOffset is called.
     */
    public static long timeOffset = 0;
    /**
     * One shared formatter that uses the device's default locale and time zone; SimpleDateFormat
     * is not thread-safe, so buildNoticeMessage locks on it.
     */
    public static SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    public static String sessionId = "";

    /**
     * Stays 0 until initSession runs; reportSessionTime called before that subtracts 0 and so
     * reports the whole epoch time in milliseconds.
     */
    public static long sessionStartTime = 0;

    /**
     * Uses the previous page as the referrer and an empty value map, then goes through sendEvent's
     * tag dispatch.
     */
    public static void sendStatistic(String eventLabel, String act) {
        sendEvent(eventLabel, PageNameManager.getInstance().getPreviousPageName(), act, "");
    }

    /**
     * @param eventLabel 使用事件ID 实际下传的EventLabel
     */
    public static void sendEvent(final String eventLabel, final String pageName, final String act, final String valueMap) {
        if (!ENABLE_LOG) {
            return;
        }
        // All work runs on the stat thread pool so the caller is not blocked; any exception inside
        // the task, including a null label, is dropped.
        WMThreadPoolForStatUtil.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    Context context = UserSession.getContext();
                    if (context != null) {
                        // The first token is the event id and the rest are tags: "shop.click mtj"
                        // is only logged, "shop.click offline" becomes a NOTICE line, and
                        // "shop.click" becomes a StatReporter request. When both tags are present,
                        // mtj wins because it is checked first.
                        String[] args = splitBySpace(eventLabel);
                        String eventId = args[0];

                        if (shouldSendByMtj(args)) {
                            logEvent(eventId);
                        } else if (isOfflineEvent(args)) {
                            StatReporter2.sendNoticeStatistic(eventId, pageName, act, valueMap);
                        } else {
                            // No trace parameters are attached on this path.
                            new StatReporter(null, context, eventId, pageName, act, valueMap, "").executeGet();
                        }
                    }
                } catch (Exception e) {
                    //ignore
                }
            }
        });
    }


    /**
     * The label is passed whole, without splitting, so any tags stay inside da_src; this runs on
     * the caller's thread.
     */
    public static void sendPageEvent(String eventLabel, String act) {
        sendNoticeStatistic(eventLabel, PageNameManager.getInstance().getPreviousPageName(), act, "");
    }

    /**
     * 不受enableUpload影响
     */
    private static void logEvent(String eventId) {
        UserSession.getContext();
        // Nothing is sent, only logged; the id before the first dot is logged as well, so
        // "waimai.session.time" logs eventId=waimai.
        Logger.log("sendMtjStatistic", "eventId=" + eventId.split(Pattern.quote("."))[0] + "    eventLabel=" + eventId);
    }

    public static void sendNoticeStatistic(String eventId, String pageName, String act, String extraMap) {
        if (!ENABLE_LOG) {
            return;
        }
        // Runs synchronously on the calling thread and catches nothing, so exceptions from the
        // helpers reach the caller.
        Context context = UserSession.getContext();
        if (context != null) {
            String cityId = UserSession.getAddressCityId();
            String aoiId = UserSession.getAoiId();
            String addressName = UserSession.getAddressName();
            String uid = UserSession.getUserId();

            // StringBuffer appends a null String as "null", so null or empty values are turned
            // into "" to print as empty brackets.
            cityId = TextUtils.isEmpty(cityId) ? "" : cityId;
            aoiId = TextUtils.isEmpty(aoiId) ? "" : aoiId;
            addressName = TextUtils.isEmpty(addressName) ? "" : addressName;
            uid = TextUtils.isEmpty(uid) ? "" : uid;

            // Address coordinates go in as longitude then latitude, while device location goes in
            // as latitude then longitude, matching the parameter order of buildNoticeMessage.
            String message = buildNoticeMessage(act, eventId, pageName, extraMap,
                    UserSession.getAddressLng(),
                    UserSession.getAddressLat(),
                    uid,
                    DeviceInfo.getChannelId(context),
                    UserSession.getLocationLat(),
                    UserSession.getLocationLng(),
                    cityId,
                    aoiId,
                    addressName
            );
            // The line is queued for batching rather than sent here.
            DATraceBatch.getInstance().addRecord(message);
        }
    }

    /**
     * @param eventPath 事件路径
     */
    public static void sendEventSimple(String eventPath, String act) {
        sendStatisticRequest(eventPath, act, "");
    }

    /**
     * Unlike sendEvent, this builds the request on the caller's thread, ignores any tags after the
     * first token, and attaches the current trace parameters.
     */
    public static void sendStatisticRequest(String eventLabel, String act, String valueMap) {
        if (!ENABLE_LOG) {
            return;
        }
        try {
            Context context = UserSession.getContext();
            if (context != null) {
                String[] args = splitBySpace(eventLabel);

                new StatReporter(null,
                        context,
                        args[0],
                        PageNameManager.getInstance().getPreviousPageName(),
                        act,
                        valueMap,
                        DATraceManager.getInstance().getTraceParams()).executeGet();
            }
        } catch (Exception e) {
            //ignore
        }
    }

    /**
     * The context is read before the task is queued; with no context nothing is scheduled. When
     * traced is false the event becomes a NOTICE line, with eventClick as its extra data.
     */
    public static void sendTracedEvent(final String eventId, final String act, final String pageName, final String eventClick, final String extra, final boolean traced) {
        if (!ENABLE_LOG) {
            return;
        }
        final Context context = UserSession.getContext();
        if (context != null) {
            WMThreadPoolForStatUtil.execute(new Runnable() {
                @Override
                public void run() {
                    if (traced) {
                        if (!TextUtils.isEmpty(extra)) {
                            try {
                                // The extra JSON is turned into a trace item before getTraceParams
                                // is read, so the request below already carries this new item.
                                JSONObject jsonObject = new JSONObject(extra);

                                // All four keys are required; if one is missing or of the wrong
                                // type, the exception is printed, no trace item is added, and the
                                // request is still sent.
                                int wmLevel = jsonObject.getInt("level");
                                String contentTag = jsonObject.getString("position");
                                String contentType = jsonObject.getString("content_type");
                                String contentId = jsonObject.getString("content_id");

                                DATraceManager.getInstance().addTraceItem(wmLevel, contentTag, contentType, contentId);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            new StatReporter(null,
                                    context,
                                    eventId,
                                    pageName, act,
                                    eventClick, DATraceManager.getInstance().getTraceParams()).executeGet();
                        } else {
                            // With traced set but no extra data, the request carries no trace
                            // parameters.
                            new StatReporter(null,
                                    context,
                                    eventId,
                                    pageName, act,
                                    eventClick, "").executeGet();
                        }
                    } else {
                        StatReporter2.sendNoticeStatistic(eventId, pageName, act, eventClick);
                    }
                }
            });
        }


    }

    /**
     * Returns the same object for chaining; if put throws, for example on a NaN or infinite
     * number, the error is printed and the object is left unchanged.
     */
    public static JSONObject putJsonValue(JSONObject object, String name, Object value) {
        try {
            object.put(name, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }


    /**
     * 设置时间偏移
     *
     * @param timeOffset 服务器时间-本地时间
     */
    public static void setTimeOffset(long timeOffset) {
        // Example: if the server clock is 1000 ms ahead of the device, pass 1000, and NOTICE times
        // shift forward by one second.
        StatReporter2.timeOffset = timeOffset;
    }

    /**
     * 当前时间加上服务器时间差
     */
    private static long getCurrentTime() {
        return System.currentTimeMillis() + StatReporter2.timeOffset;
    }


    /**
     * Builds one line in the form "NOTICE: <date> key[value] ...", with each field followed by a
     * space. The current time is read twice, so the formatted date and da_time can differ by a few
     * milliseconds.
     */
    private static String buildNoticeMessage(
            String act, String eventId, String pageName, String eventClick, double longitude, double latitude, String uid, String channelId, double mLatitude, double mLongitude, String cityId, String aoiId, String addressName
    ) {

        StringBuffer sb = new StringBuffer();

        // Locks the shared formatter so concurrent callers cannot corrupt its internal state.
        synchronized (DATE_FORMAT) {
            sb.append("NOTICE").append(": ").append(DATE_FORMAT.format(new Date(getCurrentTime())));
        }
        // resid值定为固定值的1001
        sb.append(" resid[").append("1001").append("] from[na-android] os[").append(AppInfoUtils.getOsVersion()).append("] ");
        // sv[] 表示App的内部版本。即：versionName
        sb.append("sv[").append(AppInfoUtils.getVersionName()).append("] ");
        sb.append("cuid[").append(AppInfoUtils.getAppKey()).append("] ");
        sb.append("model[").append(AppInfoUtils.getDeviceModel()).append("] ");
        sb.append("screen[").append(AppInfoUtils.getAppInfoSuffix()).append("] ");
        sb.append("channel[").append(channelId).append("] ");
        sb.append("loc_lat[").append(formatCoordinate(mLatitude)).append("] ");
        sb.append("loc_lng[").append(formatCoordinate(mLongitude)).append("] ");
        sb.append("city_id[").append(cityId).append("] ");
        sb.append("aoi_id[").append(aoiId).append("] ");
        // The address and the extra data are URL-encoded, so spaces and square brackets in them
        // cannot appear raw inside the bracketed, space-separated fields.
        sb.append("address[").append(urlEncode(addressName)).append("] ");
        sb.append("da_time[").append(getCurrentTime()).append("] ");
        sb.append("da_act[").append(act).append("] ");
        sb.append("da_src[").append(eventId).append("] ");
        // da_refer is left out entirely when there is no page name, rather than printed empty.
        if (!TextUtils.isEmpty(pageName)) {
            sb.append("da_refer[").append(pageName).append("] ");
        }
        sb.append("da_ext[").append(urlEncode(eventClick)).append("] ");
        sb.append("lng[").append(formatCoordinate(longitude)).append("] ");
        sb.append("lat[").append(formatCoordinate(latitude)).append("] ");
        sb.append("pass_uid[").append(uid).append("] ");
        return sb.toString();
    }


    /**
     * 转化为保留小数点后6位的坐标值
     */
    private static String formatCoordinate(double value) {
        String ret;
        try {
            // Always six decimals, with no leading zero: 116.4 gives "116.400000" and 0.5 gives
            // ".500000". The separator is always a dot, whatever the default locale.
            DecimalFormat df = new DecimalFormat("#.000000", DecimalFormatSymbols.getInstance(Locale.US));
            return df.format(value);
        } catch (Exception e) {
            // If formatting fails, the plain Java representation of the double is used instead,
            // with no fixed number of decimals.
            ret = String.valueOf(value);
        }
        return ret;
    }

    private static String urlEncode(String msg) {
        String ret;
        try {
            // UTF-8 form encoding turns spaces into "+" and brackets into %5B and %5D; on any
            // exception the input is returned unchanged.
            ret = URLEncoder.encode(msg, "UTF-8");
        } catch (Exception e) {
            ret = msg;
        }
        return ret;
    }

    private static String[] splitBySpace(String eventLabel) {
        // Splits on each single space, so "a  b" yields an empty middle token, while trailing
        // empty tokens are dropped; a null label throws here.
        return eventLabel.split(" ");
    }

    /**
     * 如果是offline事件，不发line日志，走log日志
     */
    private static boolean isOfflineEvent(String[] args) {
        try {
            // Every token is scanned, the event id included, and a one-token label is never
            // treated as offline.
            if (args.length > 1) {
                for (String tag : args) {
                    if ("offline".equals(tag)) {
                        Logger.log("isOffLine", "actName=" + tag + "    key" + args[0]);
                        return true;
                    }
                }
            } else if (args.length == 1) {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    private static boolean shouldSendByMtj(String[] args) {
        // Same scan as isOfflineEvent, but for the mtj tag.
        if (args.length > 1) {
            for (String tag : args) {
                if ("mtj".equals(tag)) {
                    Logger.log("isSendByMtj", "actName=" + tag + "    key=" + args[0]);
                    return true;
                }
            }
        } else if (args.length == 1) {
            return false;
        }
        return false;
    }

    public static void initSession() {
        sessionStartTime = System.currentTimeMillis();
        // Builds an id of the form "android_<encoded SIM operator>_<millis>"; the clock is read
        // again here, so the millis can differ slightly from sessionStartTime.
        sessionId = "android_" +
                DeviceInfo.getEncodedSimOperator(UserSession.getContext()) + "_" +
                System.currentTimeMillis();
    }


    public static void reportSessionTime() {
        try {
            JSONObject extra = new JSONObject();
            JSONObject common = new JSONObject();
            common.put("session_time", System.currentTimeMillis() - sessionStartTime);
            extra.put(COMMON_KEY, common);
            // The label carries no tags, so this becomes a StatReporter request with an empty page
            // name and extra data of {"common":{"session_time":<ms>}}.
            sendEvent("waimai.session.time", "", "collect", extra.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String getCuid(Context context) {
        return DeviceInfo.getAndroidId(context);
    }

    public static String getDeviceInfo() {
        return DeviceInfo.getSerial();
    }

    /**
     * 向底层发送简单请求，eventPath事件路径，完全自定义路径
     *
     * @param valueMap  事件的需要拼接的相关信息，json格式
     */
    public static void sendRawStatistic(String eventPath, String act, String valueMap) {
        if (!ENABLE_LOG) {
            return;
        }
        try {
            Context context = UserSession.getContext();
            if (context != null) {
                String[] args = splitBySpace(eventPath);

                PageNameManager pageNameManager = PageNameManager.getInstance();

                // Sends a TransparentStatRequest with no trace parameters; tags after the first
                // token are ignored.
                new TransparentStatRequest(null,
                        context,
                        args[0],
                        pageNameManager.getPreviousPageName(),
                        act,
                        valueMap,
                        "").executeGet();
            }
        } catch (Exception e) {
            // ignore
        }
    }

    public static void sendTracedStatistic(String eventPath, String act, String valueMap) {
        if (!ENABLE_LOG) {
            return;
        }
        try {
            Context context = UserSession.getContext();
            if (context != null) {
                String[] args = splitBySpace(eventPath);

                // Same as sendRawStatistic, but it attaches the current trace parameters.
                new TransparentStatRequest(null,
                        context,
                        args[0],
                        PageNameManager.getInstance().getPreviousPageName(),
                        act,
                        valueMap,
                        DATraceManager.getInstance().getTraceParams()).executeGet();
            }
        } catch (Exception e) {
            // ignore
        }
    }

    /**
     * Does nothing unless the URL has an outerChannel query parameter. For a plugin, the trace
     * value is "<pluginId>_<pageName>", and a missing parameter appears as "null". The trace item
     * is recorded at home-page level before sendEventSimple runs, so that request's trace
     * parameters include it; any parsing failure is printed and ignored.
     */
    public static void trackOuterChannel(String url, boolean isPlugin) {
        try {
            Uri uri = Uri.parse(url);
            String outerChannel = uri.getQueryParameter("outerChannel");
            if (!TextUtils.isEmpty(outerChannel)) {
                String scrollers = isPlugin ? (uri.getQueryParameter("pluginId") + "_" + uri.getQueryParameter("pageName")) : uri.getQueryParameter("pageName");
                DATraceManager.getInstance().addTraceItem(DATraceManager.PageCodeAndLevel.HOME_PAGE.mLevel,
                        DATraceManager.PageCodeAndLevel.HOME_PAGE.mCode + "-" + 500 + "-1", scrollers, outerChannel);
                sendEventSimple("bdwm.outerchannel.btn", "click");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Alias of sendStatistic, as is reportEvent below.
     */
    public static void report(String eventLabel, String act) {
        sendStatistic(eventLabel, act);
    }

    public static void reportEvent(String eventLabel, String act) {
        sendStatistic(eventLabel, act);
    }

    /**
     * Like sendStatistic, but it passes the caller's value map instead of an empty one.
     */
    public static void reportWithData(String eventLabel, String act, String valueMap) {
        sendEvent(eventLabel, PageNameManager.getInstance().getPreviousPageName(), act, valueMap);
    }
}
