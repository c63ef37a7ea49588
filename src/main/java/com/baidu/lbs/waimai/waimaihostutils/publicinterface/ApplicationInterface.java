/*
 * Declares what a host application must supply: its context, a user id, the getBDUSS and getSTOKEN
 * strings, a URL for a city id, four statistics calls, a custom toast, a hot-fix flag and URL
 * jumps from an activity.
 */
package com.baidu.lbs.waimai.waimaihostutils.publicinterface;

import android.app.Activity;
import android.content.Context;

public interface ApplicationInterface {
	public Context getApplicationContext();

	public String getUid();

	public String getBDUSS();

	public String getSTOKEN();

	public String getNewUrl(String cityId);

	public void sendStatistic(String name, String param);

	public void sendOfflineStatistic(String name, String param);

	public void sendNewStatistic(String action, String act, String local, String label);

	public void sendOfflineNewStatistic(String action, String act, String local, String label);

	public void showCusomtToast(String msg);

	public boolean isApplyHotFix();

	public void jump(String url, Activity activity);
}
