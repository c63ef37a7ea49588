/*
 * Static helpers that store and read small app settings, flags and cached values in
 * SharedPreferences. Most methods get the preferences from SharedPrefManager.getSystemSharedPref,
 * using the caller's Context or, for the antispam maps, HostBridge's application context, and hand
 * typed reads and writes to SharedPrefManager. writeData/readData use a separate private
 * "foodfinder" file, and putPrefrenceString writes to the default preferences instead. Structured
 * values such as the antispam maps and battery info are stored as Gson JSON strings. The "today"
 * checks store System.currentTimeMillis() as a string and later compare its calendar day through
 * compareDate, while isFirstOpen keeps its answer in a static field for the life of the process.
 */
package com.baidu.lbs.waimai.waimaihostutils.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.baidu.lbs.waimai.waimaihostutils.bridge.HostBridge;
import com.baidu.lbs.waimai.waimaihostutils.manager.SharedPrefManager;
import com.baidu.lbs.waimai.waimaihostutils.model.BatteryInfo;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.Calendar;
import java.util.HashMap;

/**
 * SharedPreference的工具类
 */
public class SharedPrefUtil {
    /**
     * Keys for the three interval values; each getter below falls back to its own default when the
     * key was never written.
     */
    private static final String KEY_NEED_REFRESH_INTERVAL_TIME = "KEY_NEED_REFRESH_INTERVAL_TIME";
    private static final String KEY_LAUNCH_IMAGE_INTERVAL_TIME = "KEY_LAUNCH_IMAGE_INTERVAL_TIME";
    private static final String KEY_HOME_NEED_REFRESH_TIME = "KEY_HOME_NEED_REFRESH_TIME";
    private static final String KEY_SETTING_PUSH_CHECK = "KEY_SETTING_PUSH_CHECK";
    /**
     * These keys hold JSON text of a String-to-String map, written by
     * saveAntispamMap/saveAntispamMapSMS and parsed back by the matching getters.
     */
    public static final String KEY_CHEATDATA = "antispam_cheat_data";
    public static final String KEY_CHEATDATA_WITH_SMS = "antispam_cheat_data_sms";
    private static final String KEY_SETTING_PAUSE_APP_TIME = "KEY_SETTING_PAUSE_APP_TIME";
    private static final String KEY_BATTERY_INFO = "KEY_BATTERY_INFO";

	public static final String KEY_ORDER_CANCEL_NOTICE = "key_order_cancel_notice";
	public static final String KEY_COUPON_HOME = "coupon_in_home";
	
	public static final String KEY_SETTING_AUTO_UPDATE_ENABLE = "setting_auto_update_enable";
	public static final String KEY_APP_UPGRADE_SHOW = "key_app_upgrade_show";
	public static final String KEY_POST_DELAYED_TIME = "key_post_delayed_time";
	public static final String KEY_SHOW_COMMENT_TAG_GUIDE = "show_comment_tag_guide";
	public static final String KEY_IMAGE_ID = "key_image_id";
	public static final String KEY_IMAGE_URL = "key_image_url";
	public static final String KEY_LINKED_URL = "key_linked_url";
	public static final String KEY_START_UP_SCHEME = "key_start_up_scheme";
	public static final String KEY_HEADERTOPBG_IMGURL = "key_headertopbg_imgurl";
	public static final String KEY_HEADERTOPBG_HEIGHT = "key_headertopbg_height";
	public static final String KEY_MSPECIALACTIVITY_HEIGHT = "key_mspecialactivity_height";
	public static final String KEY_DOUBLE_CLICK_NOTIFY = "double_click_notify";
	public static final String KEY_HOME_SLIDE_NAVI_NOTIFY = "home_slide_navi_notify";
	public static final String KEY_HOME_ADDRESS_NOTIFY = "home_address_notify";
	public static final String KEY_ATME_VIP_CARD_NOTIFY = "atme_vip_card";
	public static final String KEY_ALI_ENV_SWITCH = "key_ali_env_switch";
	public static final String KEY_ALLOW_CAPTURE_PACKAGE = "key_allow_capture_package";
	public static final String KEY_DUER_VOICE = "duer_voice";
	public static final String KEY_EATWHAT_URL_MODEL = "key_eatwhat_url_model";
	public static final String KEY_END_TIME = "key_end_time";
	public static final String KEY_HEADER_SAVE_CONTENT = "key_header_save_content";
	public static final String KEY_HOME_BOTTOM_ZIP_URL = "home_bottom_zip_url";
	public static final String KEY_HOME_TEXIAO_ACTIVITY = "home_texiao_activity";
	public static final String KEY_HOME_WEATHER_ZIP_URL = "home_weather_zip_url";
	public static final String KEY_PRIVACY_PERMISSION_CONTENT = "key_privacy_permission_content";
	public static final String KEY_PRIVACY_PERMISSION_LAST_DENY = "key_privacy_permission_last_deny";
	public static final String KEY_PRIVACY_PERMISSION_LINK = "key_privacy_permission_link";
	public static final String KEY_PRIVACY_PERMISSION_VERSION = "key_privacy_permission_version";
	
	/*** ELEPASS环境变量 */
	public static final String ELEPASS_EVN = "ele_pass_evn"; 
	
	///////////////////////////////////////////////////////////////////////////////////////////
	// User No need notify flag
	///////////////////////////////////////////////////////////////////////////////////////////
	public static final String KEY_SHOPMENU_GUIDE_SHOW = "key_shopmenu_guide_show";
	
	public static final String IS_FIRST_OPEN = "is_first_open";
	/**
	 * Process-wide cache for isFirstOpen(). Null means storage has not been read yet in this
	 * process; once set, the answer stays fixed until the process restarts, even though the stored
	 * flag has already become false.
	 */
	static Boolean isFirstOpen = null;

    /**
     * 将作弊器信息保存成json格式
     *
     * @param HashMap
     * @param nowTime
     */
    public static void saveAntispamMap(HashMap<String, String> HashMap, long nowTime) {
        // Uses HostBridge's application context, so callers need not supply a Context.
        SharedPreferences mSp = SharedPrefManager
                .getSystemSharedPref(HostBridge
                        .getApplicationContext());
        // Goes through the four-argument saveStringInSharedPref, which also receives nowTime,
        // unlike the three-argument saveStringInSharePref used elsewhere in this class.
        SharedPrefManager.saveStringInSharedPref(mSp, KEY_CHEATDATA,
                new Gson().toJson(HashMap), nowTime);
    }

	public static final String KEY_ONLINE_SERVICE_URL = "online_service_url";

    
    /**
	 * 将作弊器信息保存成json格式
     * 
     * @param HashMap
     * @param nowTime
     */
    public static void saveAntispamMapSMS(HashMap<String, String> HashMap, long nowTime) {
        SharedPreferences mSp = SharedPrefManager
                .getSystemSharedPref(HostBridge
                        .getApplicationContext());
        // Same as saveAntispamMap, but under the SMS key, so the two maps are stored and read back
        // independently.
        SharedPrefManager.saveStringInSharedPref(mSp, KEY_CHEATDATA_WITH_SMS,
                new Gson().toJson(HashMap), nowTime);
    }
    
    public static final String KEY_YUNYING_PRE_TIME = "yunying_pre_time";
    /**
     * 获取作弊器的json信息
     *
     * @return
     */
    public static HashMap<String, String> getAntispamMap() {
        SharedPreferences mSp = SharedPrefManager
                .getSystemSharedPref(HostBridge
                        .getApplicationContext());
        
        String dataString = SharedPrefManager.getStringInSharePref(mSp,
                KEY_CHEATDATA);

		// The anonymous TypeToken subclass keeps the generic HashMap<String, String> type for
		// Gson. A null or empty stored string makes Gson return null, so callers must handle a
		// null map; malformed JSON throws out of this method because nothing catches it here.
		HashMap<String, String> dataBean = new Gson()
				.fromJson(
						dataString,
						new TypeToken<HashMap<String, String>>() {
						}
								.getType()
				);
		return dataBean;
	}

    /**
     * 获取接受短信的作弊器的json信息
     *
     * @return
     */
    public static HashMap<String, String> getAntispamMapSMS() {
        SharedPreferences mSp = SharedPrefManager
                .getSystemSharedPref(HostBridge
                        .getApplicationContext());

        String dataString = SharedPrefManager.getStringInSharePref(mSp,
                KEY_CHEATDATA_WITH_SMS);
        // Same parsing as getAntispamMap, with the same null result when nothing usable is stored.
        HashMap<String, String> dataBean = new Gson()
                .fromJson(
                        dataString,
                        new TypeToken<HashMap<String, String>>() {
                        }
                                .getType()
                );
        return dataBean;
    }

    /**
     * 保存设置中推送设置项的值
     */
    public static final void saveSettingPush(Context ctx, boolean isChecked) {
        // A null Context makes this a silent no-op.
        if (ctx != null) {
            SharedPreferences pref = SharedPrefManager.getSystemSharedPref(ctx);
            SharedPreferences.Editor editor = pref.edit();
            // Saved as the int 1 or 0 rather than a boolean, and getIsSettingPushChecked reads it
            // with a default of 1. A user who never touched the setting therefore counts as
            // checked. commit() writes synchronously.
            editor.putInt(KEY_SETTING_PUSH_CHECK, isChecked ? 1 : 0);
            editor.commit();
        }
    }

    /**
     * 获取设置中推送设置项的值
     */
    public static boolean getIsSettingPushChecked(Context ctx) {
        if (ctx == null) {
            // Matches the stored default of 1, so a missing Context reports "checked" rather than
            // "unchecked".
            return true; // default value
        } else {
            SharedPreferences pref = SharedPrefManager.getSystemSharedPref(ctx);
            return pref.getInt(KEY_SETTING_PUSH_CHECK, 1) == 1;
        }
    }

    /**
     * 订单取消原因标签
     *
     * @param ctx
     * @param strCancelReason
     */
    public static void setKeyOrderCancelNotice(Context ctx, String strCancelReason) {
        if (ctx == null) {
            // A null Context drops the write; the getter below returns "" in the same case.
            return;
        }
        SharedPreferences pref = SharedPrefManager.getSystemSharedPref(ctx);
        SharedPrefManager.saveStringInSharePref(pref, KEY_ORDER_CANCEL_NOTICE, strCancelReason);
    }

    /**
     * 获取订单取消原因标签
     */
    public static String getKeyOrderCancelNotice(Context ctx) {
        if (ctx == null) {
            return "";
        }
        SharedPreferences pref = SharedPrefManager.getSystemSharedPref(ctx);
        // Returns "" both when the Context is null and when no reason was saved.
        return SharedPrefManager.getStringInSharePref(pref, KEY_ORDER_CANCEL_NOTICE, "");
    }
    
    /**
     * 保存首页定时刷新的间隔跳转时间
     *
     * @param ctx
     * @param interval
     */
    public static void setHomeRefreshIntervalTime(Context ctx, long interval) {
        // Unlike the push and cancel-notice helpers, these interval methods do not check for a
        // null Context before using it.
        SharedPreferences pref = SharedPrefManager.getSystemSharedPref(ctx);
        SharedPrefManager.saveLongInSharePref(pref, KEY_HOME_NEED_REFRESH_TIME, interval);
    }

    /**
     * 获取首页定时刷新的跳转时间
     *
     * @return
     */
    public static long getHomeRefreshIntervalTime(Context ctx) {
        SharedPreferences pref = SharedPrefManager.getSystemSharedPref(ctx);
        // Default used until setHomeRefreshIntervalTime stores a value: 5 × 60 × 1000 = 300000,
        // which is five minutes in milliseconds.
        long interval = 5 * 60 * 1000;
        return SharedPrefManager.getLong(pref, KEY_HOME_NEED_REFRESH_TIME, interval);
    }

    /**
     * 保存返回首页的跳转时间
     *
     * @param ctx
     * @param interval
     */
    public static void setNeedToHomeIntervalTime(Context ctx, long interval) {
        SharedPreferences pref = SharedPrefManager.getSystemSharedPref(ctx);
        SharedPrefManager.saveLongInSharePref(pref, KEY_NEED_REFRESH_INTERVAL_TIME, interval);
    }

    /**
     * 获取返回首页的跳转时间
     *
     * @return
     */
    public static long getNeedToHomeIntervalTime(Context ctx) {
        SharedPreferences pref = SharedPrefManager.getSystemSharedPref(ctx);
        // Default is 2 × 60 × 60 × 1000 = 7200000, two hours in milliseconds. The product still
        // fits in an int before it is widened to long.
        long interval = 2 * 60 * 60 * 1000;
        return SharedPrefManager.getLong(pref, KEY_NEED_REFRESH_INTERVAL_TIME, interval);
    }

    /**
     * 保存开屏广告页接口调用间隔时间
     */
    public static void setLaunchImageIntervalTime(Context ctx, long interval) {
        SharedPreferences pref = SharedPrefManager.getSystemSharedPref(ctx);
        SharedPrefManager.saveLongInSharePref(pref, KEY_LAUNCH_IMAGE_INTERVAL_TIME, interval);
    }

    /**
     * 获取开屏广告页接口调用间隔时间
     */
    public static long getLaunchImageIntervalTime(Context ctx) {
        SharedPreferences pref = SharedPrefManager.getSystemSharedPref(ctx);
        // Default is 30 × 60 × 1000 = 1800000, thirty minutes in milliseconds.
        long interval = 30 * 60 * 1000;
        return SharedPrefManager.getLong(pref, KEY_LAUNCH_IMAGE_INTERVAL_TIME, interval);
    }
    
    /**
     * 存入当时电量信息
     */
    public static void saveBatteryInfo(Context context, BatteryInfo batteryInfo){
    	SharedPreferences pref = SharedPrefManager.getSystemSharedPref(context);
    	Gson gson=new Gson();
    	// The whole BatteryInfo object is stored as one JSON string; getBatteryInfo parses it back
    	// into the same class.
    	String jsonStr=gson.toJson(batteryInfo);
    	SharedPrefManager.saveStringInSharePref(pref, KEY_BATTERY_INFO, jsonStr);
    }
    
    /**
     * 取出保存的电量信息
     */
    public static BatteryInfo getBatteryInfo(Context context){
    	BatteryInfo info=null;
    	SharedPreferences pref = SharedPrefManager.getSystemSharedPref(context);
    	// A default of null together with TextUtils.isEmpty covers both a missing key and an empty
    	// string, so Gson runs only on text that is actually stored.
    	String dataString = SharedPrefManager.getStringInSharePref(pref,KEY_BATTERY_INFO, null);
    	if(!TextUtils.isEmpty(dataString)){
		      // A parse failure is swallowed, so a null result can mean absent, empty or
		      // unreadable data.
		      try {
		    	  Gson g=new Gson();
		    	  info=g.fromJson(dataString, BatteryInfo.class);
		     } catch (Exception e) {
		     }  
    	}
    	return info;
    }
    
    
public static final String KEY_ZHINAN_ACTIVITY_ID = "key_zhinan_activity_id";
public static final String KEY_MEMBER_ENTRANCE_STATE = "key_member_entrance_state";
public static final String KEY_MEMBER_ENTRANCE_CLOSED = "key_member_entrance_closed";
    public static void saveEightEntryBubbleClickInfoWithTimestamp(Context context, String key) {
        SharedPreferences pref = SharedPrefManager.getSystemSharedPref(context);
        // Stores the current epoch milliseconds as a decimal string under the caller's key, the
        // format that compareDate later parses.
        SharedPrefManager.saveStringInSharePref(pref, key, System.currentTimeMillis() + "");
    }
    public static final String KEY_ZHINAN_ACTIVITY_ID_VIEWED = "key_zhinan_activity_id_viewed";
    /**
     * 判断8宫格气泡在当天是否点击过。
     */
    public static boolean isEightEntryBubbleClickedToday(Context context, String key) {
        // Starts as false, so an empty key, no saved timestamp, or any exception while reading all
        // report "not clicked today".
        boolean result = false;
        try {
            SharedPreferences pref = SharedPrefManager.getSystemSharedPref(context);
            if (!TextUtils.isEmpty(key)) {
                String timestring = SharedPrefManager.getStringInSharePref(pref, key, "");
                if (!TextUtils.isEmpty(timestring)) {
                    // True only when the saved timestamp falls on today's calendar date.
                    result = compareDate(timestring);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
    
    public static final String KEY_LAST_CLOSED_DATE = "last_closed_date";
    /**
     * 判断是否是第一次打开
     * @param context
     * @return
     */
    public static boolean isFirstOpen(Context context){
    	// Only the first call in a process reads storage; later calls return the cached answer.
    	if(isFirstOpen != null){
    		return isFirstOpen;
    	}
    	SharedPreferences pref = SharedPrefManager.getSystemSharedPref(context);
    	// Defaults to true when the flag was never stored. On a fresh install the first call
    	// returns true and writes false, later calls in the same process still return true from
    	// the cache, and the next process reads false.
    	boolean result=SharedPrefManager.getBoolean(pref, IS_FIRST_OPEN,true);
    	if(result){
    		SharedPrefManager.saveBooleanInSharePref(pref, IS_FIRST_OPEN, false);
    	}
    	isFirstOpen = result;
    	return isFirstOpen;
    }
    
    /**
     * 保存ele_pass环境变量值
     * @param context
     * @param isOnline
     */
    public static void saveElePassEvn(Context context, boolean isOnline ){
    	SharedPreferences pref = SharedPrefManager.getSystemSharedPref(context);
    	// Read back by getElePassEvn, which defaults to false when nothing was saved.
    	SharedPrefManager.saveBooleanInSharePref(pref, ELEPASS_EVN, isOnline);
    }
    
    public static final String KEY_VIP_URL = "vip_url";
    /**
     * 获取ele_pass环境变量值
     * @param context
     * @return
     */
    public static boolean getElePassEvn(Context context){
    	SharedPreferences pref = SharedPrefManager.getSystemSharedPref(context);
    	return SharedPrefManager.getBoolean(pref, ELEPASS_EVN, false);
    }
    
    /**
     * 保存优惠券提示框在首页出现的信息
     * @param ctx
     * @param strCancelReason
     */
    public static void saveCouponTipInHomeShow(Context ctx,String[] strCancelReason){
    	  SharedPreferences pref = SharedPrefManager.getSystemSharedPref(ctx);
    	  StringBuffer sb = new StringBuffer();
    	  for(String item : strCancelReason){
    		  // Puts a comma before every item, so {"a","b"} becomes ",a,b". A null array throws
    		  // NullPointerException here.
    		  sb = sb.append(",").append(item);
    	  }
    	  // replaceFirst removes only the leading comma, turning ",a,b" into "a,b". An empty array
    	  // gives "", and replaceFirst leaves that unchanged.
    	  SharedPrefManager.saveStringInSharePref(pref, KEY_COUPON_HOME, sb.toString().replaceFirst(",", ""));
    }

    public static final String KEY_LAST_VIP_STATE = "last_vip_state";
    /**
     * 读取保存的优惠券提示框在首页出现的信息
     * @return
     */
    public static String getCouponTipInHomeShow(Context context){
    	// Stays "" only if an exception is thrown. Otherwise the result is whatever the lookup
    	// with a null default returns.
    	String result = "";
    	 try {
			SharedPreferences pref = SharedPrefManager.getSystemSharedPref(context);
			result = SharedPrefManager.getStringInSharePref(pref, KEY_COUPON_HOME,null);			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
    }
    
    public static final String KEY_LAST_VIP_END_TIME = "last_vip_end_time";
    /**
     * 持久化保存用户可分享的渠道
     * @param ctx
     * @param channels
     */
    public static void saveShareChannel(Context ctx,int[] channels){
    	  SharedPreferences pref = SharedPrefManager.getSystemSharedPref(ctx);
    	  StringBuffer sb = new StringBuffer();
    	  // Digits are joined with no separator, for example {1,3,5} becomes "135".
    	  // getShareChannel reads one character per channel, so the round trip holds only for
    	  // channels 0 to 9.
    	  for(int item : channels){
    		  sb = sb.append(item);
    	  }
    	  // The literal key "share_channel" must match the one in getShareChannel, because no
    	  // constant ties the two together.
    	  SharedPrefManager.saveStringInSharePref(pref, "share_channel", sb.toString());			
    }
    
    public static final String KEY_START_TIME = "key_start_time";
    /**
     * 获取持久化保存的分享渠道
     * @param ctx
     * @return
     */
    public static int[] getShareChannel(Context ctx){
      try {
    	  SharedPreferences pref = SharedPrefManager.getSystemSharedPref(ctx);
    	  String result = SharedPrefManager.getStringInSharePref(pref, "share_channel",null);
    	  // If the lookup yields null, this throws. The catch then logs it, and the method returns
    	  // {-1}.
    	  char[] chars = result.toCharArray();
    	  int[] channels=new int[chars.length];
    	  for(int i=0;i<chars.length;i++){
    		  // Each character must be a digit. Anything else, such as "-", throws
    		  // NumberFormatException, which also leads to {-1}. An empty stored string gives an
    		  // empty array.
    		  channels[i] = Integer.parseInt(String.valueOf(chars[i]));
    	  }
    	  return channels;
		} catch (Exception e) {
			e.printStackTrace();
		}
      // The sentinel {-1} means no readable channel list, as opposed to an empty array from an
      // empty stored string.
      return new int[]{-1};//no exsit share channel
    }

    public static final String KEY_LAST_REFRESH_TIME = "last_refresh_time";
    /**
     * 保存气泡已点击的标志。
     */
    public static void saveEightEntryBubbleClickInfo(Context context, String key) {
        SharedPreferences pref = SharedPrefManager.getSystemSharedPref(context);
        // Stores a boolean under the key, whereas saveEightEntryBubbleClickInfoWithTimestamp
        // stores a string. A given key should be used with only one of the two pairs.
        SharedPrefManager.saveBooleanInSharePref(pref, key, true);
    }

    public static final String KEY_PRIVACY_PERMITED_VERSION = "key_privacy_permited_version";
    /**
     * 判断气泡是否已经点击过。
     */
    public static boolean isEightEntryBubbleClicked(Context context, String key) {
        // An empty key or any exception while reading yields false.
        boolean result = false;
        try {
            SharedPreferences pref = SharedPrefManager.getSystemSharedPref(context);
            if (!TextUtils.isEmpty(key)) {
                result = SharedPrefManager.getBoolean(pref, key, false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
    
    public static final String KEY_PRIVACY_PERMISSION_SWITCH = "key_privacy_permission_switch";
	/**
	 *  	保存升级弹窗显示的时间
	 */
	public static void saveAppUpgradeDialogShowToday(final Context ctx) {
		SharedPreferences pref = SharedPrefManager.getSystemSharedPref(ctx);
		// Saves the same epoch-milliseconds string format as the bubble timestamp, so
		// isAppUpgradeDialogShowToday can reuse compareDate.
		SharedPrefManager.saveStringInSharePref(pref, KEY_APP_UPGRADE_SHOW, System.currentTimeMillis() + "");
	}
	
	public static final String KEY_GLOBAL_SHOPCAR_NUM = "global_shopcar_num";
	/**
	 * 判断升级弹窗今日是否已经显示
	 */
	public static boolean isAppUpgradeDialogShowToday(final Context ctx) {
		SharedPreferences pref = SharedPrefManager.getSystemSharedPref(ctx);
		String timestring = SharedPrefManager.getStringInSharePref(pref, KEY_APP_UPGRADE_SHOW, "");
		// No saved time means the dialog has not been shown today.
		if (TextUtils.isEmpty(timestring)) {
			return false;
		}
		return compareDate(timestring);
	}
	
	public static final String KEY_ALLOW_MAIDIAN_CONFIGURATION = "key_allow_maidian_configuration";
	/**
	 * 保存提示框是否已显示
	 */
	public static void saveUserGuideNotifyShow(Context ctx, String id, boolean defaultValue) {
		SharedPreferences pref = SharedPrefManager.getSystemSharedPref(ctx);
		// The parameter named defaultValue is the value actually written, not a fallback.
		SharedPrefManager.saveBooleanInSharePref(pref, id, defaultValue);
	}

	/**
	 * 获取提示框是否已显示，默认false
	 */
	public static boolean getUserGuideNotifyShow(Context ctx, String id) {
		SharedPreferences pref = SharedPrefManager.getSystemSharedPref(ctx);
		// An id that was never saved reads as false, meaning not yet shown.
		return SharedPrefManager.getBoolean(pref, id, false);
	}
	
	/**
	 * 保存自动更新设置
	 */
	public static void saveAutoUpdateSetting(Context ctx, boolean setting) {
		SharedPreferences pref = SharedPrefManager.getSystemSharedPref(ctx);
		SharedPrefManager.saveBooleanInSharePref(pref, KEY_SETTING_AUTO_UPDATE_ENABLE, setting);
	}

	/**
	 * 获取自动更新设置
	 * 默认打开
	 */
	public static boolean getAutoUpdateSetting(Context ctx) {
		SharedPreferences pref = SharedPrefManager.getSystemSharedPref(ctx);
		// Auto update counts as enabled until saveAutoUpdateSetting stores false.
		return SharedPrefManager.getBoolean(pref, KEY_SETTING_AUTO_UPDATE_ENABLE, true);
	}
	
	
	/**
	 * 比较时间戳是否是当天的。
	 */
	private static boolean compareDate(String timemillionstring){
		// This initial true is always overwritten, either by the date comparison or by the catch.
		boolean isSame = true;
		try {
			// Calendar.getInstance uses the device's default time zone, so "today" follows local
			// midnight. For example, a time saved at 23:59 yesterday compares as false one minute
			// later.
			Calendar calendar = Calendar.getInstance();
			final int todayYear = calendar.get(Calendar.YEAR);
			// Adding 1 to the zero-based month does not change the equality test, because both
			// sides get the same shift.
			final int todayMonth = calendar.get(Calendar.MONTH) + 1;
			final int todayDay = calendar.get(Calendar.DATE);
			Calendar savedCalendar = Calendar.getInstance();
			// Long.parseLong throws on non-numeric text, and the catch below turns that into
			// false.
			savedCalendar.setTimeInMillis(Long.parseLong(timemillionstring));
			final int contentYear = savedCalendar.get(Calendar.YEAR);
			final int contentMonth = savedCalendar.get(Calendar.MONTH) + 1;
			final int contentDay = savedCalendar.get(Calendar.DATE);
			if ((todayYear == contentYear)
					&& (todayMonth == contentMonth)
					&& (todayDay == contentDay)) {
				isSame = true;
			} else {
				isSame = false;
			}
		} catch (Exception e) {
			isSame = false;
		}
		return isSame;
	}

	/**
	 * 写数据
	 * 
	 * @param context
	 * @param key
	 * @param value
	 */
	public static void writeData(Context context, String key, String value) {
		// Uses a separate private file named "foodfinder", so values written here are not visible
		// through SharedPrefManager's preferences. A null Context throws here.
		SharedPreferences prefs = context.getSharedPreferences("foodfinder",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString(key, value);
		editor.commit();
	}

	/**
	 * 读数据
	 * 
	 * @param context
	 * @param key
	 * @return
	 */
	public static String readData(Context context, String key) {
		SharedPreferences prefs = context.getSharedPreferences("foodfinder",
				Context.MODE_PRIVATE);
		// Returns "" for a key that was never written.
		return prefs.getString(key, "");
	}

	public static void putPrefrenceString(Context context, String key,
			String value) {
		// Any null argument makes the call a no-op. The value goes into the default preferences, a
		// third store distinct from both the system preferences and "foodfinder".
		if (context == null || key == null || value == null) {
			return;
		}
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString(key, value);
		editor.commit();
	}

	/**
	 * Generic int read from the same system preferences as the other helpers, with def returned
	 * according to SharedPrefManager.getInt.
	 */
	public static int getInt(Context context, String name, int def) {
		SharedPreferences pref = SharedPrefManager.getSystemSharedPref(context);
		return SharedPrefManager.getInt(pref, name, def);
	}

	public static void setInt(Context context, String name, int value) {
		// Counterpart of getInt that writes through SharedPrefManager.saveIntInSharePref, so a
		// value set here is readable with getInt and the same name.
		SharedPreferences pref = SharedPrefManager.getSystemSharedPref(context);
		SharedPrefManager.saveIntInSharePref(pref, name, value);
	}
	
}
