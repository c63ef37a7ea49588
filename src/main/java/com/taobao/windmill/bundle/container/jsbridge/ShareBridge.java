/*
 * Builds share parameters from the calling mini program's app info and the JS arguments, then
 * passes them to ShareService. Defaults are filled in for image, text, url and targets. The
 * service's callbacks are mapped back to bridge replies, and any RuntimeException raised while
 * building or sending the request is turned into an EXCEPTION failure.
 */
package com.taobao.windmill.bundle.container.jsbridge;

import android.net.Uri;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.windmill.bundle.WindmillSdk;
import com.taobao.windmill.bundle.container.core.AppInfoModel;
import com.taobao.windmill.bundle.container.core.WindmillContext;
import com.taobao.windmill.bundle.container.utils.AppUrlBuilder;
import com.taobao.windmill.module.base.BridgeCallback;
import com.taobao.windmill.module.base.JSBridge;
import com.taobao.windmill.module.base.JSBridgeMethod;
import com.taobao.windmill.module.base.Status;
import com.taobao.windmill.service.ShareService;

import java.util.ArrayList;

public class ShareBridge extends JSBridge {
    @JSBridgeMethod
    public void doShare(JSONObject val, final BridgeCallback callback) {
        ShareService shareService = WindmillSdk.getInstance().getService(ShareService.class);
        // Both a ShareService and a WindmillContext are required. If either is missing, the call
        // fails with NOT_SUPPORTED before any parameter is read.
        if (shareService == null || !(callback.getContext() instanceof WindmillContext)) {
            callback.failure(Status.NOT_SUPPORTED);
            return;
        }
        try {
            ShareService.ShareParams shareParams = new ShareService.ShareParams();

            WindmillContext windmillContext = (WindmillContext)callback.getContext();
            AppInfoModel appInfoModel = windmillContext.getAppInfo();

            // appInfoModel and its appInfo are used without checks. A null at either point throws
            // a NullPointerException, which the outer catch reports as EXCEPTION.
            shareParams.frameTempType = appInfoModel.appInfo.frameTempType;
            shareParams.appDesc = appInfoModel.appInfo.appDesc;
            shareParams.appKey = appInfoModel.appInfo.appKey;
            shareParams.appLogo = appInfoModel.appInfo.appLogo;
            shareParams.appName = appInfoModel.appInfo.appName;
            shareParams.version = appInfoModel.appInfo.version;
            shareParams.appId = appInfoModel.appInfo.appId;
            if (val.containsKey("extraParams")) {
                // type is set only when "extraParams" is present, and it becomes "default" if no
                // "type" key is given.
                shareParams.type = val.containsKey("type") ? val.getString("type") : "default";
            }
            shareParams.title = val.getString("title");
            // "image" takes precedence over "imageUrl", and the same fallback applies to "text"
            // over "desc".
            shareParams.image = val.containsKey("image") ? val.getString("image") : val.getString("imageUrl");
            shareParams.url = val.containsKey("url") ? val.getString("url") : "";
            // A url is built from "path" only when no non-empty url was given and the "path" key
            // exists. A null path value is replaced by the router's current path. For example,
            // {"path": null} with current path "pages/index" calls buildUrl(appCode,
            // "pages/index", null), and a null Uri leaves url as "".
            if (TextUtils.isEmpty(shareParams.url) && val.containsKey("path")) {
                shareParams.path = val.getString("path");
                if (windmillContext.getRouter() != null && shareParams.path == null) {
                    shareParams.path = windmillContext.getRouter().getCurrentPath();
                }
                Uri url = AppUrlBuilder.buildUrl(windmillContext.getAppCode(), shareParams.path, null);
                shareParams.url = url != null ? url.toString() : "";
            }
            shareParams.text = val.containsKey("text") ? val.getString("text") : val.getString("desc");
            shareParams.params = val;

            JSONArray targets;
            try {
                targets = val.containsKey("targets") ? val.getJSONArray("targets") : new JSONArray();
            } catch (Exception e) {
                targets = new JSONArray();
            }

            ArrayList<String> targetArray = new ArrayList<>();
            for (int i = 0; i < targets.size(); i++) {
                targetArray.add(targets.getString(i));
            }

            shareParams.targets = targetArray;
            shareParams.shareType = 2;

            shareService.share(callback.getContext(), shareParams, new ShareService.ShareCallback() {
                @Override
                public void onCancel() {

                }

                @Override
                public void onSuccess(boolean b) {
                    if (callback != null) {
                        callback.success(new ArrayMap());
                    }
                }

                @Override
                public void onFailure(int errorCode, String msg) {
                    if (callback != null) {
                        callback.failure(Status.FAILED, "" + msg);
                    }
                }
            });
        } catch (RuntimeException e) {
            Log.e("Bridge", Log.getStackTraceString(e));
            callback.failure(Status.EXCEPTION);
        }
    }
}
