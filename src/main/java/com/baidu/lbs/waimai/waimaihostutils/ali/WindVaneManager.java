/*
 * Sets up WindVane once for each non-null Application. It picks PRE or ONLINE from the stored
 * environment switch and fills a d config. Then it calls b.a with the environment, b.a with the
 * config, n.b().c() and WVAPI.setup(), in that order.
 */
package com.baidu.lbs.waimai.waimaihostutils.ali;

import android.app.Application;
import android.taobao.windvane.b;
import android.taobao.windvane.config.EnvEnum;
import android.taobao.windvane.config.d;
import android.taobao.windvane.jsbridge.api.WVAPI;
import android.taobao.windvane.jsbridge.n;
import android.taobao.windvane.util.h;

import com.baidu.lbs.waimai.waimaihostutils.manager.SharedPrefManager;

/**
 * 获取阿里sdk开放的init接口并启用外卖封装的sdk初始化
 */
public class WindVaneManager {

	private WindVaneManager() {
	}

	public static WindVaneManager getInstance() {
		return SingletonInstance.instance;
	}

	public void init(Application application) {
		if(application != null){
			d initConfig = null;

			EnvEnum mEnvEnum = EnvEnum.PRE;
			// With no stored value the switch defaults to false, which selects ONLINE.
			if(SharedPrefManager.getBoolean(SharedPrefManager.getSystemSharedPref(application),"key_ali_env_switch",false)){
				//预发环境
				mEnvEnum = EnvEnum.PRE;
			}else{
				// 线上环境
				mEnvEnum = EnvEnum.ONLINE;
			}

			initConfig = new d();
			// A failure in either h call is only printed. Initialization goes on with whichever of
			// fields b and c were already set.
			try {
				initConfig.b = h.a(application);
				initConfig.c = h.b(application);
			} catch (Throwable e) {
				e.printStackTrace();
			}
			initConfig.e = "YOUR_APP_KEY";

			b.a(mEnvEnum);
			b.a(application, initConfig);
			n.b().c();
			WVAPI.setup();
		}
	}


	private static class SingletonInstance {
		private static final WindVaneManager instance = new WindVaneManager();
	}
}
