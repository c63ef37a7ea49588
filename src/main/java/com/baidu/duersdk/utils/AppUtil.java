/*
 * Helpers for dealing with other installed apps, plus one input check. They open system settings,
 * test whether a package is present, find a launcher app by its visible label and start it, and
 * validate mobile numbers. checkAppPackage combines several of these: it reads a JSON list of
 * apps, keeps the ids whose packages are installed, puts the encoded id list into a callback URL
 * template, and sends an HTTP request to it without using the reply.
 */
package com.baidu.duersdk.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;

import com.baidu.robot.framework.network.http.BaseResponse;
import com.baidu.robot.framework.network.http.IResponseListener;
import com.baidu.robot.http.impl.request.AppOpenCallBackRequest;

import gpt.ExceptionLogger;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

public class AppUtil {
    
    public static void startSettingActivity(Context context) {
        try {
            Intent intent = new Intent(Settings.ACTION_SETTINGS);  
            // A null context is skipped without any action, and any exception from startActivity
            // is logged rather than thrown.
            if(context != null) {
                context.startActivity(intent);
            }
        } catch (Exception e) {
           ExceptionLogger.log(e);
        }
    }
    
    public static boolean checkPackageName(Context context, String packageName) {
        boolean hasApp = false;
        // A null or empty name counts as not installed and no query is made.
        // GET_UNINSTALLED_PACKAGES also matches apps that were uninstalled but kept their data.
        if (packageName != null && !"".equals(packageName)) {
            try {
                PackageManager pm = context.getPackageManager();
                ApplicationInfo  appInfo= pm.getApplicationInfo(packageName,PackageManager.GET_UNINSTALLED_PACKAGES);
                if (appInfo != null) {
                    hasApp = true;
                }
            } catch (NameNotFoundException e) {
                hasApp = false;
            }
        } 
        return hasApp;
    }
    
    /**
     * Expects an "app" array of objects with "android_package" and "id", plus a "callback" URL
     * template. Nothing is sent when the array is missing or empty, or when the callback is empty.
     */
    public static void checkAppPackage(Context context,JSONObject jsonObj){
        if(jsonObj != null) {
            JSONArray appsArray = jsonObj.optJSONArray("app");
            if (appsArray != null && appsArray.length() > 0) {
                String callback = jsonObj.optString("callback");
                List<String> ids = new ArrayList<String>();
                for (int i = 0; i < appsArray.length(); i++) {
                    JSONObject jsonItem = appsArray.optJSONObject(i);
                    if(jsonItem != null) {
                        String androidPack = jsonItem.optString("android_package");
                        String appId = jsonItem.optString("id");
                        // Items with an empty package name fail checkPackageName and are dropped.
                        if(checkPackageName(context,androidPack)) {
                            ids.add(appId);
                        }
                    }
                    
                }
                // When none of the listed apps are installed, the callback still fires, with an
                // empty JSON array as the result.
                if(!TextUtils.isEmpty(callback)) {
                    JSONArray jsOutput = new JSONArray();
                    try {
					  if (ids != null && ids.size() > 0) {
					      for (int index = 0; index < ids.size(); index++) {
					          jsOutput.put(ids.get(index));
					      }
					  }
                    }catch(Exception e) {
                    	ExceptionLogger.log(e);
                    }
                    //把最终结果附加到URL上
                    String lastUrl = buildUrl(callback, jsOutput);
                    Uri.Builder builder = Uri.parse(lastUrl).buildUpon();
                    AppOpenCallBackRequest request = new AppOpenCallBackRequest(builder.toString());
                    // The listener ignores the response, so the outcome of the callback request
                    // has no effect here.
                    request.StartRequest(new IResponseListener() {

						@Override
						public void onRequestComplete(BaseResponse response) {
						}});
                }
                
            }
        }
    }
    
    private static String buildUrl(String callbackUrl, JSONArray content) {
        // Every {result} placeholder is replaced by the URL-encoded JSON array; for example,
        // ["a","b"] becomes %5B%22a%22%2C%22b%22%5D. URLEncoder output contains no $ or backslash,
        // so replaceAll inserts it literally.
        return callbackUrl.replaceAll("\\{result\\}", URLEncoder.encode(content.toString()));
    }
    
    /**
     * 根据应用的label去搜索应用的packageName
     * @param context
     * @param packages 应用的label
     */
    public static String getPackageByLabel(Context context,String packages) {
        String packageName = null;
        PackageManager packageManager = context.getApplicationContext().getPackageManager();
        // 根据condition 查询安装到手机上，图标展示于桌面上的app
        Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        // Only activities with a launcher entry are searched, so apps without a home-screen icon
        // are never found.
        List<ResolveInfo> apps = packageManager.queryIntentActivities(mainIntent, 0);
        for(ResolveInfo resolveInfo : apps){
            // The query is passed through StringUtil.UpperCaseLetter and must then equal an app
            // label exactly. The first match wins, and null is returned when nothing matches.
            String labelName = StringUtil.UpperCaseLetter(packages);
            String chineseName = resolveInfo.loadLabel(packageManager).toString();
            if(labelName.equals(chineseName)){
                packageName = resolveInfo.activityInfo.packageName.toString();
                break;
            }
        }
        return packageName;
    }
    
    /**
     * 根据packageName 启动对应应用的启动Activity
     */
    public static boolean startPackageNameActivity( Context context,String packageName) {
         PackageManager packageManager = context.getPackageManager();
         //根据包名获取到要启动的app的Intent
         Intent intent = packageManager.getLaunchIntentForPackage(packageName);
         if (intent != null) {
         	context.startActivity(intent);
         	return  true;
         } else {
         	return false;
         }
     }
    
    /**
     * 验证是否为11位手机号（可带+86前缀）
     */
    public static boolean isMobile(String mobiles) {
       //去掉+86，只验证11位手机号
        String signPhone = "+86";
        // A leading +86 is stripped first, so "+8613812345678" and "13812345678" both pass. Other
        // prefixes or any spaces make the check fail, and a null argument throws.
        if(mobiles.startsWith(signPhone)) {
            mobiles = mobiles.substring(signPhone.length(), mobiles.length());
        }
        // Requires exactly 11 digits starting with 1, matched against the whole remaining string.
        String phoneRegex = "^1\\d{10}$";
        Pattern phonePattern = Pattern.compile(phoneRegex);
        Matcher phoneMatcher = phonePattern.matcher(mobiles);
        return phoneMatcher.matches();
    }
    
    public static String getPackageName(Context context) {
        String packageName = "";
        try {
            // If the lookup fails, the empty string is returned.
            packageName = context.getPackageName();
        } catch (Exception e) {
           ExceptionLogger.log(e);
        }
        return packageName;
    }
    


}
