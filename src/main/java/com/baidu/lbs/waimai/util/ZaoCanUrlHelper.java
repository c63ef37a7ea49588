package com.baidu.lbs.waimai.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;
import com.baidu.lbs.waimai.web.ZaoCanWebView;

public final class ZaoCanUrlHelper {

	public static boolean openZaoCanUrl(String uri, Context context) {
		if (!Utils.isEmpty(uri) && uri.startsWith("bdwm://zaocan")) {
			Uri u = Uri.parse(uri);
			String url = u.getQueryParameter("url");
			// 打开 url 参数指向的页面
			try {
				Intent intent = new Intent();
				intent.setAction(Intent.ACTION_VIEW);
				intent.setData(Uri.parse(url));
				intent.setClass(context, ZaoCanWebView.class);
				context.startActivity(intent);
			} catch (Exception e) {
				// A launch that throws still reports the link as handled.
				return true;
			}
			return true;
		}
		// Empty links and other schemes return false.
		return false;
	}
}
