/*
 * Returns the web about-page address: the aboutUrlForWeb entry of the common header group when the
 * map exists and the entry is non-empty, and a fixed default address otherwise.
 */
package com.taobao.windmill.bundle.container.utils;

import android.text.TextUtils;

import com.taobao.windmill.ServiceLocator;
import com.taobao.windmill.service.HeaderProvider;

import app.network.AppHost;

import java.util.Map;

public class AboutUrlUtils {
  public static String getAboutUrl(AppHost appHost){

    HeaderProvider headerProvider = ServiceLocator.getService(HeaderProvider.class);
    Map<String, String> mHeaders = headerProvider.getHeaders("group_windmill_common");
    if (mHeaders != null && !TextUtils.isEmpty(mHeaders.get("aboutUrlForWeb"))) {
      return mHeaders.get("aboutUrlForWeb");
    }
    return "http://market.example/pages/about";
  }
}
