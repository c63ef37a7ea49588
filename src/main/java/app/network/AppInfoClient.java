/*
 * Fetches app info synchronously and maps the reply's data object onto an AppInfoModel. Success
 * and failure bodies are parsed the same way. SyncMtopClient.parseResponse routes failures through
 * parseResult, which is overridden here so that retCode 2111 always produces a model with a
 * button, even when no data came back. Any other failure code falls back to plain parsing of the
 * body.
 */
package app.network;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.windmill.bundle.container.core.AppInfoModel;
import com.taobao.windmill.service.IWMLEnvService;

public class AppInfoClient extends SyncMtopClient<AppInfoParams, AppInfoModel> {
    public AppInfoClient(AppInfoParams params) {
        super(params);
    }

    @Override
    protected String getApiName() {
        return "mtop.taobao.miniapp.appinfo.get";
    }

    @Override
    protected String getApiVersion() {
        return "1.0";
    }

    @Override
    protected AppInfoModel parseFallback(String responseData) {
        return parseAppInfoFallback(responseData);
    }

    @Override
    protected AppInfoModel parseSuccess(String responseData) {
        return parseAppInfo(responseData);
    }

    @Override
    protected AppInfoModel parseResult(String retCode, String retMsg) {
        return resolveWithUpgrade(retCode, retMsg);
    }

    /**
     * Returns null for an empty body or for a missing or empty data object. JSON errors are not
     * caught here, so they reach the catch in execute and become a failed Result there.
     */
    protected AppInfoModel parseAppInfo(String responseData) {
        if (!TextUtils.isEmpty(responseData)) {
            JSONObject json = JSON.parseObject(responseData);
            JSONObject data = json.getJSONObject("data");
            if ((data == null) || (data.isEmpty())) {
                return null;
            } else {
                return JSON.parseObject(data.toJSONString(), AppInfoModel.class);
            }
        }
        return null;
    }

    protected AppInfoModel parseAppInfoFallback(String responseData) {
        if (!TextUtils.isEmpty(responseData)) {
            JSONObject json = JSON.parseObject(responseData);
            JSONObject data = json.getJSONObject("data");
            if ((data == null) || (data.isEmpty())) {
                return null;
            } else {
                return JSON.parseObject(data.toJSONString(), AppInfoModel.class);
            }

        }
        return null;
    }

    /**
     * retMsg actually holds the response body, because that is what parseResponse passes. For code
     * 2111 the result is never null: a missing model is created, and a blank button text or URL is
     * filled in. The text gets a fixed label, and the URL gets the env service's getEnvName()
     * value, or a fixed page address when that value is empty. needButton is then forced to true.
     */
    protected AppInfoModel resolveWithUpgrade(String retCode, String retMsg) {
        if (isUpgradeCode(retCode)) {
            AppInfoModel appInfo = parseAppInfoFallback(retMsg);
            IWMLEnvService envService = com.taobao.windmill.bundle.c.a().a(IWMLEnvService.class);
            String downloadUrl = null;
            if (envService != null) {
                downloadUrl = envService.getEnvName();
            }
            if (appInfo == null) {
                appInfo = new AppInfoModel();
                appInfo.buttonText = "升级";
                appInfo.buttonUrl = TextUtils.isEmpty(downloadUrl) ? "https://huodong.m.taobao.com/act/snipcode.html" : downloadUrl;
            } else {
                if (TextUtils.isEmpty(appInfo.buttonText)) {
                    appInfo.buttonText = "升级";
                }
                if (TextUtils.isEmpty(appInfo.buttonUrl)) {
                    appInfo.buttonUrl = TextUtils.isEmpty(downloadUrl) ? "https://huodong.m.taobao.com/act/snipcode.html" : downloadUrl;
                }
            }
            appInfo.needButton = true;
            return appInfo;
        } else {
            return parseAppInfoFallback(retMsg);
        }
    }

    private boolean isUpgradeCode(String code) {
        if ("2111".equals(code)) {
            return true;
        } else {
            return false;
        }
    }
}
