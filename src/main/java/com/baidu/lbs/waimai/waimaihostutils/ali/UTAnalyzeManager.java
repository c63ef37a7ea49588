/*
 * Sets up the c.a() instance once with an anonymous a callback that supplies version, channel,
 * auth and log and crash flags, then writes shared properties onto it. hasInit records that init
 * ran with a non-null Application. setGlobalProperty checks it, so properties are written only
 * after init. Each property value falls back to a default when its source string is null or empty.
 */
package com.baidu.lbs.waimai.waimaihostutils.ali;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.baidu.lbs.waimai.waimaihostutils.bridge.HostBridge;
import com.baidu.lbs.waimai.waimaihostutils.utils.SystemUtil;
import com.baidu.lbs.waimai.waimaihostutils.utils.WMUtils;
import com.ut.mini.a;
import com.ut.mini.c;

import gpt.UTRequestAuthInstance;
import gpt.UTRequestAuth;

public class UTAnalyzeManager {

	/**
	 * Set to true only when init gets a non-null Application, and never reset.
	 */
	private boolean hasInit = false;

	private static class SingletonInstance{
		private static final UTAnalyzeManager instance = new UTAnalyzeManager();
	}

	private UTAnalyzeManager(){}

	public static UTAnalyzeManager getInstance(){
		return SingletonInstance.instance;
	}

	public void init(final Application application){
		if(application != null){
			// application is final so the anonymous callback can capture it. Its getters read the
			// context each time they are called.
			c.a().a(application, new a(){
				@Override
				public String getUTAppVersion() {
					return WMUtils.getVersionName(application.getApplicationContext());
				}

				@Override
				public String getUTChannel() {
					String channel = SystemUtil.getChannelID(application.getApplicationContext());
					// A null or empty channel ID becomes "com.zc".
					return TextUtils.isEmpty(channel) ? "com.zc" : channel;
				}

				@Override
				public UTRequestAuthInstance getUTRequestAuthInstance() {
					return new UTRequestAuth("YOUR_APP_KEY");//The UTProxy Proxy Auth's AppKey
				}

				@Override
				public boolean isUTLogEnable() {
					return true;
				}

				@Override
				public boolean isAliyunOsSystem() {
					return false;
				}

				@Override
				public com.ut.mini.crashhandler.a getUTCrashCraughtListener() {
					return null;
				}

				@Override
				public boolean isUTCrashHandlerDisable() {
					return true;
				}
			});
			hasInit = true;
		}
	}

	public void setGlobalProperty(Context context){
		// Returns without effect before init. Null or empty cuid, city_id and district_id are
		// stored as empty strings, never as null.
		if(hasInit && null != c.a()) {
			c.a().e().a("from", "na-android");
			String eleuid = HostBridge.getEleUid();
			c.a().e().a("eleuid", TextUtils.isEmpty(eleuid) ? "886" : eleuid);
			String cuid = SystemUtil.getCUID(context);
			c.a().e().a("cuid", TextUtils.isEmpty(cuid) ? "" : cuid);
			String currentCityId = HostBridge.getAddressCityId();
			c.a().e().a("city_id", TextUtils.isEmpty(currentCityId) ? "" : currentCityId);
			String aoiId = HostBridge.getAoiId();
			c.a().e().a("district_id", TextUtils.isEmpty(aoiId) ? "" : aoiId);
		}
	}
}
