/*
 * Keeps app-wide settings and small pieces of state in shared preferences, through static
 * save/read pairs keyed by the constants declared below. Most methods go through
 * SharedPrefsUtil2.getDefaultPrefs. The food-finder pair uses its own "foodfinder" file, and
 * savePreferenceString writes through PreferenceManager's default preferences. Values are stored
 * as primitives, Gson JSON strings, delimiter-joined strings, or millisecond timestamps kept as
 * text that isSameDay later compares with today's calendar date. The only in-memory state is
 * sFirstOpenCache, which fixes the first-open answer for the rest of the process.
 */
package me.ele.star.waimaihostutils.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.network.SharedPrefsUtil2;
import app.network.UserSession;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import me.ele.star.waimaihostutils.model.BatteryInfo;

public class CommentProvider {

    public static final String KEY_POST_DELAYED_TIME = "key_post_delayed_time";

    public static final String KEY_APP_PERMISSION_MANAG = "key_app_permission_manager";

    public static final String KEY_HEADERTOPBG_HEIGHT = "key_headertopbg_height";//首页上面的背景图的高度

    public static final String KEY_HEADERTOPBG_URL = "key_headertopbg_imgurl";//首页上面背景图的URL

    public static final String KEY_MSPECIALACTIVITY_HEIGHT = "key_mspecialactivity_height";//首页上面的专题活动模块的高度

    /**
     * 隐私权相关数据
     */
    public static final String PRIVACY_PERMISSION_CONTENT = "key_privacy_permission_content";
    public static final String PRIVACY_PERMISSION_VERSION = "key_privacy_permission_version";
    public static final String PRIVACY_PERMISSION_SWITCH = "key_privacy_permission_switch";
    public static final String PRIVACY_PERMISSION_LINK = "key_privacy_permission_link";
    public static final String PRIVACY_PERMISSION_LAST_DENY = "key_privacy_permission_last_deny";
    public static final String PRIVACY_PERMITED_VERSION = "key_privacy_permited_version";

    public static final String ZHINAN_ACTIVITY_ID = "key_zhinan_activity_id";//活动id
    public static final String ZHINAN_ACTIVITY_ID_VIEWED = "key_zhinan_activity_id_viewed";//已弹框展示过的活动id

    public static final String KEY_LINKED_URL = "key_linked_url";//活动跳转链接
    public static final String KEY_IMAGE_URL = "key_image_url";//活动图片链接
    public static final String KEY_IMAGE_ID = "key_image_id";//活动id
    public static final String KEY_START_TIME = "key_start_time";//活动开始时间
    public static final String KEY_END_TIME = "key_end_time";//活动结束时间

    public static final String KEY_MS_ACTIVITY_LAST_CLOSED_DATE = "last_closed_date"; //上次关闭的日期

    public static final String KEY_MS_LAST_REFRESH_TIME = "last_refresh_time"; //上次刷新的时间

    public static final String KEY_MS_VIP_LAST_STATE = "last_vip_state"; //vip 上次的状态

    public static final String KEY_MS_VIP_LAST_END_TIME = "last_vip_end_time"; //vip 上次的结束时间

    public static final String KEY_ONLINE_SERVICE_URL = "online_service_url"; //在线客服网页的地址

    public static final String KEY_VIP_URL = "vip_url"; //vip 网页地址

    public static final String KEY_COUPON_IN_HOME = "coupon_in_home";

    public static final String KEY_SHOPMENU_GUIDE_SHOW = "key_shopmenu_guide_show";

    public static final String KEY_HOME_BOTTOM_ACTIVITY = "home_texiao_activity";

    public static final String KEY_HOME_WEATHER_ZIP_URL = "home_weather_zip_url";//天气特效url

    public static final String KEY_HOME_BOTTOM_ZIP_URL = "home_bottom_zip_url";

    public static final String KEY_ORDER_CANCEL_NOTICE = "key_order_cancel_notice";//订单取消提示

    public static final String KEY_EATWHAT_URL_MODEL = "key_eatwhat_url_model";

    public static final String KEY_APP_UPGRADE_SHOW = "key_app_upgrade_show";//app升级弹窗当日已经展示（用于控制每天只提醒一次）

    public static final String KEY_DOUBLE_CLICK_NOTIFY = "double_click_notify";//tab双击提示标记
    public static final String KEY_HOME_SLIDE_NAVI_NOTIFY = "home_slide_navi_notify";//首页侧滑引导提示标记
    public static final String KEY_HOME_ADDRESS_NOTIFY = "home_address_notify";//首页地址切换提示标记

    public static final String KEY_AUTO_UPGRADE_ENABLE = "setting_auto_update_enable";
    /**
     * 反作弊数据
     */
    public static final String KEY_ANTISPAM_CHEAT_DATA = "antispam_cheat_data";
    public static final String KEY_ANTISPAM_CHEAT_DATA_SMS = "antispam_cheat_data_sms";

    /**
     * 设置   duer版本
     */
    public static final String KEY_DUER_VOICE = "duer_voice";

    /**
     * 显示评价分或标签的引导
     */
    public static final String KEY_SHOW_COMMENT_GUIDE = "show_comment_tag_guide";

    /**
     * 是否第一次打开
     */
    public static final String KEY_IS_FIRST_OPEN = "is_first_open";

    /**
     * 用于正式、预发布环境保存标签
     */
    public static final String KEY_ELE_PASS_EVN = "ele_pass_evn";

    /**
     * app上次打点时间
     */
    public static final String KEY_APP_YUNYING_PRE_TIME = "yunying_pre_time";

    /**
     * 标志是否展示vip卡
     */
    public static final String KEY_ATME_VIP_CARD = "atme_vip_card";

    /**
     * 全局 购物车数量
     */
    public static final String KEY_GLOBAL_SHOPCAR_NUM = "global_shopcar_num";

    /**
     * 所有switch的key
     */
    public static final String KEY_ALL_SWITCH_HTTP_PACKGE = "key_all_switch_http_package";

    /**
     * 允许抓包代理
     */
    public static final String KEY_ALLOW_CAPTURE_PACKGE = "key_allow_capture_package";

    /**
     * 服务器环境切换
     */
    public static final String KEY_SERVER_ENV_SWITCH = "key_server_env_switch";

    /**
     * 服务器环境切换，自定义环境ip
     */
    public static final String KEY_SERVER_ENV_SELF_IP = "key_server_env_self_ip";
    /**
     * httpdns总开关
     */
    public static final String KEY_HTTP_DNS_SWITCH = "key_http_dns_switch";
    /**
     * AliHttpDns开关
     */
    public static final String KEY_ALI_HTTP_DNS_SWITCH = "key_ali_env_switch";

    /**
     * open app Scheme
     */
    public static final String KEY_START_UP_SCHEME = "key_start_up_scheme";

    /**
     * 自定义保存头部信息
     */
    public static final String KEY_HEADER_SAVE_CONENT = "key_header_save_content";
    /**
     * 用户备注
     */
    public static final String KEY_ORDER_USER_REMARK = "key_order_user_remark";

    public static final String KEY_SPEED_FOOD_IS_VISBLE = "key_speed_food_isvisible";

    /**
     * 个性化推荐开关
     */
    public static final String KEY_ALLOW_PERSONALIZE = "key_allow_personalize";

    /**
     * Process-wide cache for isFirstOpen: null until the first call, then the value that call
     * read, so later calls in the same process return it without touching preferences.
     */
    public static Boolean sFirstOpenCache = null;

    /**
     * Serializes the map to JSON and hands it to SharedPrefsUtil2 together with expiryMs, so
     * getAntispamCheatData can refuse it once that expiry is passed.
     */
    public static void saveAntispamCheatData(HashMap<String, String> table, long expiryMs) {
        SharedPreferences sp = SharedPrefsUtil2.getDefaultPrefs(UserSession.getContext());
        SharedPrefsUtil2.putStringWithExpiry(sp, KEY_ANTISPAM_CHEAT_DATA, new Gson().toJson(table), expiryMs);
    }

    public static HashMap<String, String> getAntispamCheatData() {
        SharedPreferences sp = SharedPrefsUtil2.getDefaultPrefs(UserSession.getContext());
        // The string is read only through the expiry-aware getter, the counterpart of
        // putStringWithExpiry above.
        String jsonStr = SharedPrefsUtil2.getStringIfNotExpired(sp, KEY_ANTISPAM_CHEAT_DATA);
        // Gson returns null for a null JSON string, so callers receive null rather than an empty
        // map when nothing usable is stored.
        return new Gson().fromJson(jsonStr, new TypeToken<HashMap<String, String>>() {
        }.getType());
    }

    /**
     * Same scheme as saveAntispamCheatData, but under the SMS key, so the two maps expire
     * independently.
     */
    public static void saveAntispamCheatDataSms(HashMap<String, String> table, long expiryMs) {
        SharedPreferences sp = SharedPrefsUtil2.getDefaultPrefs(UserSession.getContext());
        SharedPrefsUtil2.putStringWithExpiry(sp, KEY_ANTISPAM_CHEAT_DATA_SMS, new Gson().toJson(table), expiryMs);
    }

    public static HashMap<String, String> getAntispamCheatDataSms() {
        SharedPreferences sp = SharedPrefsUtil2.getDefaultPrefs(UserSession.getContext());
        // Null or expired data gives a null map here as well.
        String jsonStr = SharedPrefsUtil2.getStringIfNotExpired(sp, KEY_ANTISPAM_CHEAT_DATA_SMS);
        return new Gson().fromJson(jsonStr, new TypeToken<HashMap<String, String>>() {
        }.getType());
    }

    /**
     * The keys below are used by the methods that follow; KEY_SETTING_PUSH_CHECK holds an int 1/0
     * rather than a boolean.
     */
    public static final String KEY_SETTING_PUSH_CHECK = "KEY_SETTING_PUSH_CHECK";

    public static final String KEY_SETTING_PAUSE_APP_TIME = "KEY_SETTING_PAUSE_APP_TIME";

    public static final String KEY_NEED_REFRESH_INTERVAL_TIME = "KEY_NEED_REFRESH_INTERVAL_TIME";

    public static final String KEY_HOME_NEED_REFRESH_TIME = "KEY_HOME_NEED_REFRESH_TIME";

    public static final String KEY_LAUNCH_IMAGE_INTERVAL_TIME = "KEY_LAUNCH_IMAGE_INTERVAL_TIME";

    public static final String KEY_BATTERY_INFO = "KEY_BATTERY_INFO";

    /**
     * 设置是否允许推送。
     *
     * @param context
     * @param pushCheck
     */
    public static final void setSettingPushCheck(Context context, boolean pushCheck) {
        // A null context makes this a silent no-op, and the setting keeps its previous value.
        if (context != null) {
            SharedPreferences sp = SharedPrefsUtil2.getDefaultPrefs(context);
            SharedPreferences.Editor editor = sp.edit();
            editor.putInt(KEY_SETTING_PUSH_CHECK, pushCheck ? 1 : 0);
            // commit() writes synchronously on the calling thread; its boolean result is ignored.
            editor.commit();
        }
    }

    /**
     * 是否允许推送
     *
     * @param context
     * @return
     */
    public static boolean isPushCheck(Context context) {
        boolean flag = true;
        if (context != null) {
            SharedPreferences sp = SharedPrefsUtil2.getDefaultPrefs(context);
            // The default of 1 means push counts as allowed until setSettingPushCheck stores 0; a
            // null context also returns true through flag.
            return sp.getInt(KEY_SETTING_PUSH_CHECK, 1) == 1;
        }
        return flag;
    }

    /**
     * 记录上条订单取消文案提示
     *
     * @param context
     */
    public static void saveOrderCancelNotice(Context context, String orderDesc) {
        if (context != null) {
            SharedPreferences sp = SharedPrefsUtil2.getDefaultPrefs(context);
            SharedPrefsUtil2.putString(sp, KEY_ORDER_CANCEL_NOTICE, orderDesc);
        }
    }


    /**
     * 获取上一次订单取消文描述
     *
     * @param context
     */
    public static String getOrderCancelNotice(Context context) {
        if (context != null) {
            SharedPreferences sp = SharedPrefsUtil2.getDefaultPrefs(context);
            // Returns "" both when nothing was saved and, in the else branch, when context is
            // null.
            return SharedPrefsUtil2.getString(sp, KEY_ORDER_CANCEL_NOTICE, "");
        } else {
            return "";
        }
    }

    /**
     * 保存首页需要刷新的时间节点
     *
     * @param context
     */
    public static void saveHomeNeedRefreshTime(Context context, long millis) {
        // Unlike the push and cancel-notice methods, these refresh and launch-image methods have
        // no null-context guard.
        SharedPreferences sp = SharedPrefsUtil2.getDefaultPrefs(context);
        SharedPrefsUtil2.putLong(sp, KEY_HOME_NEED_REFRESH_TIME, millis);
    }


    /**
     * 获取首页需要刷新的时间节点
     *
     * @param context
     */
    public static long getHomeNeedRefreshTime(Context context) {
        SharedPreferences sp = SharedPrefsUtil2.getDefaultPrefs(context);
        // Falls back to 5 * 60 * 1000 = 300000 ms, five minutes, when no value was saved.
        return SharedPrefsUtil2.getLong(sp, KEY_HOME_NEED_REFRESH_TIME, 5 * 60L * 1000L);
    }

    /**
     * 保存计算需要刷新多久以上的周期
     *
     * @param context
     */
    public static void saveNeedRefreshIntervalTime(Context context, long millis) {
        SharedPreferences sp = SharedPrefsUtil2.getDefaultPrefs(context);
        SharedPrefsUtil2.putLong(sp, KEY_NEED_REFRESH_INTERVAL_TIME, millis);
    }


    /**
     * 获取计算需要刷新多久以上的周期
     *
     * @param context
     */
    public static long getNeedRefreshIntervalTime(Context context) {
        SharedPreferences sp = SharedPrefsUtil2.getDefaultPrefs(context);
        // Falls back to 2 * 60 * 60 * 1000 = 7200000 ms, two hours.
        return SharedPrefsUtil2.getLong(sp, KEY_NEED_REFRESH_INTERVAL_TIME, 2 * 60 * 60L * 1000L);
    }

    /**
     * 保存计算多久改变开机启动页
     *
     * @param context
     */
    public static void saveLaunchImageIntervalTime(Context context, long millis) {
        SharedPreferences sp = SharedPrefsUtil2.getDefaultPrefs(context);
        SharedPrefsUtil2.putLong(sp, KEY_LAUNCH_IMAGE_INTERVAL_TIME, millis);
    }


    /**
     * 获取计算多久改变开机启动页
     *
     * @param context
     */
    public static long getLaunchImageIntervalTime(Context context) {
        SharedPreferences sp = SharedPrefsUtil2.getDefaultPrefs(context);
        // Falls back to 30 * 60 * 1000 = 1800000 ms, thirty minutes.
        return SharedPrefsUtil2.getLong(sp, KEY_LAUNCH_IMAGE_INTERVAL_TIME, 30 * 60L * 1000L);
    }

    /**
     * 保存电池信息
     *
     * @param context
     */
    public static void saveBatteryInfo(Context context, BatteryInfo batteryInfo) {
        SharedPreferences sp = SharedPrefsUtil2.getDefaultPrefs(context);
        // Stored as Gson JSON text, so getBatteryInfo must parse it back with the same BatteryInfo
        // class.
        String value = new Gson().toJson(batteryInfo);
        SharedPrefsUtil2.putString(sp, KEY_BATTERY_INFO, value);
    }

    /**
     * 获取电池信息
     *
     * @param context
     */
    public static BatteryInfo getBatteryInfo(Context context) {
        BatteryInfo uInfo = null;
        SharedPreferences sp = SharedPrefsUtil2.getDefaultPrefs(context);
        String value = SharedPrefsUtil2.getString(sp, KEY_BATTERY_INFO, null);
        // An absent or empty value leaves uInfo null; malformed JSON is swallowed by the catch,
        // which also yields null, so callers must handle null.
        if (!TextUtils.isEmpty(value)) {
            try {
                uInfo = new Gson().fromJson(value, BatteryInfo.class);
            } catch (Exception e) {

            }
        }
        return uInfo;
    }

    public static void recordTimeForKey(Context context, String key) {
        SharedPreferences sp = SharedPrefsUtil2.getDefaultPrefs(context);
        // The timestamp is stored as decimal text, the form that isKeyRecordedToday passes to
        // isSameDay.
        SharedPrefsUtil2.putString(sp, key, System.currentTimeMillis() + "");
    }

    /**
     * Pairs with recordTimeForKey on the same key. It returns true only when that key holds a
     * timestamp on today's local date; an empty key, a missing value or any exception gives false.
     */
    public static boolean isKeyRecordedToday(Context context, String key) {
        try {
            SharedPreferences sp = SharedPrefsUtil2.getDefaultPrefs(context);
            boolean result = false;
            if (!TextUtils.isEmpty(key)) {
                String time = SharedPrefsUtil2.getString(sp, key, "");
                if (!TextUtils.isEmpty(time)) {
                    result = isSameDay(time);
                }
            }
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 是否第一次打开
     */
    public static boolean isFirstOpen(Context context) {
        // Once cached, the answer never changes in this process, even though preferences now say
        // false.
        if (sFirstOpenCache != null) {
            return sFirstOpenCache;
        }
        SharedPreferences sp = SharedPrefsUtil2.getDefaultPrefs(context);
        // Defaults to true when the key was never written, which is the very first launch.
        sFirstOpenCache = SharedPrefsUtil2.getBoolean(sp, KEY_IS_FIRST_OPEN, true);
        if (sFirstOpenCache) {
            // Clearing the flag right away means only the first process ever to call this sees
            // true; every later process reads false. Within that first process, later calls still
            // return true from the cache.
            SharedPrefsUtil2.putBoolean(sp, KEY_IS_FIRST_OPEN, false);
        }
        return sFirstOpenCache;
    }


    /**
     * 保存是否为正式、预发布环境
     */
    public static void setElePassEvn(Context context, boolean isEleEvn) {
        SharedPreferences sp = SharedPrefsUtil2.getDefaultPrefs(context);
        SharedPrefsUtil2.putBoolean(sp, KEY_ELE_PASS_EVN, isEleEvn);
    }

    /**
     * 获取是否为正式、预发布环境
     */
    public static boolean isElePassEvn(Context context) {
        SharedPreferences sp = SharedPrefsUtil2.getDefaultPrefs(context);
        return SharedPrefsUtil2.getBoolean(sp, KEY_ELE_PASS_EVN, false);
    }

    public static void saveCouponIds(Context context, String[] couponIds) {
        SharedPreferences sp = SharedPrefsUtil2.getDefaultPrefs(context);
        StringBuffer sb = new StringBuffer();
        // Each id is prefixed with a comma, for example {"a","b"} gives ",a,b"; replaceFirst then
        // strips the leading comma to give "a,b". An empty array stores "".
        for (String s : couponIds) {
            sb = sb.append(",").append(s);
        }
        SharedPrefsUtil2.putString(sp, KEY_COUPON_IN_HOME, sb.toString().replaceFirst(",", ""));
    }

    public static String getCouponInHome(Context context) {
        String data = "";
        try {
            SharedPreferences sp = SharedPrefsUtil2.getDefaultPrefs(context);
            // With a null default, this returns null when no ids were ever saved, not the "" that
            // data starts with.
            data = SharedPrefsUtil2.getString(sp, KEY_COUPON_IN_HOME, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }

    public static void saveShareChannel(Context context, int[] channel) {
        SharedPreferences sp = SharedPrefsUtil2.getDefaultPrefs(context);
        StringBuffer sb = new StringBuffer();
        // Each int is appended with no separator, so only single-digit values from 0 to 9
        // round-trip: {1,3} is stored as "13", while {12} would come back as {1,2}.
        for (int i : channel) {
            sb = sb.append(i);
        }
        SharedPrefsUtil2.putString(sp, "share_channel", sb.toString());
    }

    public static int[] getShareChannel(Context context) {
        try {
            SharedPreferences sp = SharedPrefsUtil2.getDefaultPrefs(context);
            String all = SharedPrefsUtil2.getString(sp, "share_channel", null);
            // Each character is parsed back into one int. A null stored string, a minus sign or
            // any non-digit throws here and falls through to the catch.
            char[] out = all.toCharArray();
            int outNum[] = new int[out.length];
            for (int i = 0; i < out.length; i++) {
                outNum[i] = Integer.parseInt(String.valueOf(out[i]));
            }
            return outNum;
        } catch (Exception e) {
            e.printStackTrace();
            // A one-element {-1} array signals that no channel list could be read.
            int num[] = {-1};
            return num;
        }
    }

    public static void setFlagTrue(Context context, String key) {
        SharedPreferences sp = SharedPrefsUtil2.getDefaultPrefs(context);
        SharedPrefsUtil2.putBoolean(sp, key, true);
    }

    public static boolean isFlagSet(Context context, String key) {
        try {
            SharedPreferences sp = SharedPrefsUtil2.getDefaultPrefs(context);
            // An empty or null key returns false without reading preferences; a missing key also
            // reads as false.
            if (!TextUtils.isEmpty(key)) {
                return SharedPrefsUtil2.getBoolean(sp, key, false);
            }
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static void recordAppUpgradeShow(Context context) {
        SharedPreferences sp = SharedPrefsUtil2.getDefaultPrefs(context);
        SharedPrefsUtil2.putString(sp, KEY_APP_UPGRADE_SHOW, System.currentTimeMillis() + "");
    }

    /**
     * Pairs with recordAppUpgradeShow: false when nothing was recorded, otherwise true only if the
     * stored millis fall on today's local date.
     */
    public static boolean isAppUpgradeShownToday(Context context) {
        SharedPreferences sp = SharedPrefsUtil2.getDefaultPrefs(context);
        String millis = SharedPrefsUtil2.getString(sp, KEY_APP_UPGRADE_SHOW, "");
        if (TextUtils.isEmpty(millis)) {
            return false;
        }
        return isSameDay(millis);
    }


    public static void saveBoolean(Context context, String key, boolean flag) {
        SharedPreferences sp = SharedPrefsUtil2.getDefaultPrefs(context);
        SharedPrefsUtil2.putBoolean(sp, key, flag);
    }

    public static boolean getBoolean(Context context, String key) {
        SharedPreferences sp = SharedPrefsUtil2.getDefaultPrefs(context);
        return SharedPrefsUtil2.getBoolean(sp, key, false);
    }

    public static void setAutoUpdateEnable(Context context, boolean isEnable) {
        SharedPreferences sp = SharedPrefsUtil2.getDefaultPrefs(context);
        SharedPrefsUtil2.putBoolean(sp, KEY_AUTO_UPGRADE_ENABLE, isEnable);
    }

    public static boolean isAutoUpdateEnable(Context context) {
        SharedPreferences sp = SharedPrefsUtil2.getDefaultPrefs(context);
        // 默认打开自动更新
        return SharedPrefsUtil2.getBoolean(sp, KEY_AUTO_UPGRADE_ENABLE, true);
    }

    /**
     * Compares the year, month and day of the current time with those of the stored epoch millis,
     * both in the default time zone. For example, 23:59 yesterday against 00:01 today differ in
     * DATE and give false. Non-numeric text fails Long.parseLong and also gives false.
     */
    private static boolean isSameDay(String millis) {
        try {
            Calendar currentCal = Calendar.getInstance();
            int year = currentCal.get(Calendar.YEAR);
            int month = currentCal.get(Calendar.MONTH) + 1;
            int day = currentCal.get(Calendar.DATE);

            Calendar recordedCal = Calendar.getInstance();
            recordedCal.setTimeInMillis(Long.parseLong(millis));
            int yearRecored = recordedCal.get(Calendar.YEAR);
            int monthRecored = recordedCal.get(Calendar.MONTH) + 1;
            int dayRecored = recordedCal.get(Calendar.DATE);

            return year == yearRecored && month == monthRecored && day == dayRecored;
        } catch (Exception e) {
            return false;
        }
    }


    public static void saveFoodfinderString(Context context, String key, String value) {
        // Uses a separate private "foodfinder" preferences file, not the default prefs the other
        // methods use, so these keys live apart from them.
        SharedPreferences sp = context.getSharedPreferences("foodfinder", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(key, value);
        editor.commit();
    }

    public static String getFoodfinderString(Context context, String key) {
        SharedPreferences sp = context.getSharedPreferences("foodfinder", Context.MODE_PRIVATE);
        // Returns "" for a key that was never saved.
        return sp.getString(key, "");
    }

    public static void savePreferenceString(Context context, String key, String value) {
        // Any null argument makes this return without writing.
        if (context == null || key == null || value == null) {
            return;
        }
        // Goes through PreferenceManager directly instead of SharedPrefsUtil2, and commits
        // synchronously.
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(key, value);
        editor.commit();
    }

    public static int getIntPreference(Context context, String key, int defaultValue) {
        SharedPreferences sp = SharedPrefsUtil2.getDefaultPrefs(context);
        return SharedPrefsUtil2.getInt(sp, key, defaultValue);
    }

    public static void saveIntPreference(Context context, String key, int value) {
        SharedPreferences sp = SharedPrefsUtil2.getDefaultPrefs(context);
        SharedPrefsUtil2.putInt(sp, key, value);
    }

    public static void saveUserRemarks(Context context, List<String> data) {
        SharedPreferences sp = SharedPrefsUtil2.getDefaultPrefs(context);
        StringBuffer sb = new StringBuffer();
        // Remarks are joined with "@@&" as the separator. For example, ["a","b"] builds
        // "@@&a@@&b", and after the leading separator is removed, "a@@&b" is stored; a remark that
        // itself contains "@@&" would be split apart on reading.
        for (String s : data) {
            sb = sb.append("@@&").append(s);
        }
        SharedPrefsUtil2.putString(sp, KEY_ORDER_USER_REMARK, sb.toString().replaceFirst("@@&", ""));
    }

    public static List<String> getUserRemarks(Context context) {
        String data = "";
        List<String> result = new ArrayList<String>();
        try {
            SharedPreferences sp = SharedPrefsUtil2.getDefaultPrefs(context);
            data = SharedPrefsUtil2.getString(sp, KEY_ORDER_USER_REMARK, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // An absent or empty value returns an empty list, never null. split drops trailing empty
        // strings, so an empty last remark is lost.
        if (!TextUtils.isEmpty(data)) {
            String[] remarks = data.split("@@&");
            for (int i = 0; i < remarks.length; i++) {
                result.add(remarks[i]);
            }
        }
        return result;
    }
}
