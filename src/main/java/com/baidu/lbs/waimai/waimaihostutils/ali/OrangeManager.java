/*
 * Builds an OConfig from the stored environment switch and app version, passes it to h.a(), then
 * hands the "alitracker_config" group to h.a() with a listener. Calls must follow init:
 * setGlobalProperty does nothing until mOConfig is set, and getAlitrackerConfig passes the
 * listener only once mOConfigListener exists. onDestroy passes the same one-element group array
 * back to h.a().
 */
package com.baidu.lbs.waimai.waimaihostutils.ali;

import android.app.Application;
import android.text.TextUtils;

import com.baidu.lbs.waimai.waimaihostutils.bridge.HostBridge;
import com.baidu.lbs.waimai.waimaihostutils.manager.SharedPrefManager;
import com.baidu.lbs.waimai.waimaihostutils.utils.SystemUtil;
import com.taobao.orange.OConfig;
import com.taobao.orange.OConstant;
import com.taobao.orange.f;
import com.taobao.orange.h;

import java.util.Map;

public class OrangeManager {

	private static final String ALITRACKER_CONFIG = "alitracker_config";

	private OConfig mOConfig;
	private f mOConfigListener;

	private static class SingletonInstance {
		private static final OrangeManager instance = new OrangeManager();
	}

	private OrangeManager() {
	}

	public static OrangeManager getInstance() {
		return SingletonInstance.instance;
	}

	public void init(Application application) {
		// The PREPARE value set here is replaced in both branches below, so only the stored switch
		// decides env.
		int env = OConstant.ENV.PREPARE.ordinal();
		// The switch defaults to false, so with no stored value the ONLINE ordinal is used.
		if(SharedPrefManager.getBoolean(SharedPrefManager.getSystemSharedPref(application),"key_ali_env_switch",false)){
			env = OConstant.ENV.PREPARE.ordinal();//预发环境
		}else{
			env = OConstant.ENV.ONLINE.ordinal();//线上环境
		}
		mOConfig = new OConfig.a()
				.a(env)
				.a("YOUR_APP_KEY")
				.b(SystemUtil.getVersionName(application))
				.a(true)
				.c(OConstant.UPDMODE.O_EVENT.ordinal())
				.a();
		h.a().a(application, mOConfig);
		setGlobalProperty();

		// The listener is created before getAlitrackerConfig runs, so its null check there passes.
		// Each update hands the group name back to h.a().
		mOConfigListener = new f() {
			@Override
			public void onConfigUpdate(String group, Map<String, String> cfg) {
				h.a().a(group);
			}
		};
		h.a().b();
		getAlitrackerConfig();
	}

	/**
	 * 设置阿里深度分析中的eleuid
	 */
	public void setGlobalProperty() {
		if(mOConfig != null){
			String EleUID = HostBridge.getEleUid();
			// A null or empty uid falls back to the fixed value "886".
			h.a().b(TextUtils.isEmpty(EleUID) ? "886" : EleUID);
		}
	}

	/**
	 * 获取配置值alitracker_config
	 */
	private void getAlitrackerConfig(){
		h.a().a(ALITRACKER_CONFIG);
		if(mOConfigListener != null) {
			h.a().a(new String[]{ALITRACKER_CONFIG}, mOConfigListener, false);
		}
	}


	public void onDestroy() {
		h.a().a(new String[]{ALITRACKER_CONFIG});
	}
}
