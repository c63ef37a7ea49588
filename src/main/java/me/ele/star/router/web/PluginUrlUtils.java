/*
 * Helpers for plugin page URLs. parsePreloadRequest finds the preload request declared for a local
 * page in its plugin config, and replaceTemplateVars fills "${name}" placeholders in a URL with
 * device, app and session values.
 */
package me.ele.star.router.web;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import app.network.UserSession;

import me.ele.star.waimaihostutils.model.WebPluginConfigModel;
import me.ele.star.waimaihostutils.pay.PayHelp;
import me.ele.star.waimaihostutils.stat.PageNameManager;
import me.ele.star.waimaihostutils.utils.CommonUtils;
import me.ele.star.waimaihostutils.utils.DeviceInfo;
import me.ele.star.waimaihostutils.utils.Utils;

public class PluginUrlUtils {
    public PluginUrlUtils() {
        InstantFixClassMap.get(3014, 19568);
    }

    public static WebPluginConfigModel.PreloadRequest parsePreloadRequest(String url) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3014, 19569);
        if (incrementalChange != null) {
            return (WebPluginConfigModel.PreloadRequest) incrementalChange._access$dispatch(19569, url);
        }
        if (!url.startsWith("file://")) {
            return null;
        }
        Uri uri = Uri.parse(url);
        String pluginId = uri.getQueryParameter("pluginId");
        String pageId = uri.getQueryParameter("pageName");
        String needPreload = uri.getQueryParameter("requestPreload");
        if (TextUtils.isEmpty(needPreload) || !needPreload.equals("1")) {
            return null;
        }
        // Only a non-null pluginId is checked here; an id containing "/" or "\", or equal to "."
        // or "..", stops the lookup.
        if (pluginId != null && !isPluginDirName(pluginId)) {
            return null;
        }
        WebPluginConfigModel config = WebPluginHelper.loadConfig(WebPluginHelper.getPluginDir(pluginId));
        if (config == null || config.getPages() == null) {
            return null;
        }
        WebPluginConfigModel.Pages page = WebPluginHelper.findPage(pageId, config);
        if (page == null || page.getRequest() == null || TextUtils.isEmpty(page.getRequest().getUrl())) {
            return null;
        }
        return page.getRequest();
    }

    private static boolean isPluginDirName(String pluginId) {
        return !pluginId.contains("/") && !pluginId.contains("\\") && !".".equals(pluginId) && !"..".equals(pluginId);
    }

    /**
     * Each placeholder is replaced wherever it occurs, and an empty or null url yields "". Some
     * placeholders get constants ("1001", "na-android"), several become "", and location values
     * are turned into text with + "". Address and AOI ids fall back to "-1" when empty, so
     * "a=${addressId}" becomes "a=-1" when no address id is saved.
     */
    public static String replaceTemplateVars(String url, Context context) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3014, 19570);
        if (incrementalChange != null) {
            return (String) incrementalChange._access$dispatch(19570, url, context);
        }
        return !TextUtils.isEmpty(url) ? url.replace("${resId}", "1001").replace("${from}", "na-android").replace("${os}", CommonUtils.getOsVersion()).replace("${sv}", CommonUtils.getVersionName(context)).replace("${channel}", DeviceInfo.getChannelId(context)).replace("${cuid}", Utils.getCuid(context)).replace("${uuid}", "").replace("${model}", CommonUtils.getDeviceModel(context)).replace("${screen}", CommonUtils.getScreenSize(context)).replace("${payPlats}", PayHelp.getSupportedChannels()).replace("${refer}", PageNameManager.getInstance().getPreviousPageName()).replace("${cityId}", "").replace("${eleCityId}", CommonUtils.isStringEmpty(UserSession.getAddressCityId()) ? "" : UserSession.getAddressCityId()).replace("${address}", CommonUtils.isStringEmpty(UserSession.getAddressName()) ? "" : UserSession.getAddressName()).replace("${locLng}", "").replace("${locLat}", "").replace("${lng}", "").replace("${lat}", "").replace("${eLocLng}", UserSession.getLocationLng() + "").replace("${eLocLat}", UserSession.getLocationLat() + "").replace("${eLng}", UserSession.getAddressLng() + "").replace("${eLat}", UserSession.getAddressLat() + "").replace("${addressId}", CommonUtils.isStringEmpty(UserSession.getAddressId()) ? "-1" : UserSession.getAddressId()).replace("${aoiId}", CommonUtils.isStringEmpty(UserSession.getAoiId()) ? "-1" : UserSession.getAoiId()) : "";
    }
}
