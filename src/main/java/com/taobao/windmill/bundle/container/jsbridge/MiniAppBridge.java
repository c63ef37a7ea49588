/*
 * Exposes JavaScript-callable methods that let a mini-app page set share data, hide the launcher
 * loading state, adjust webview layout and background, read its config, control pull-down refresh
 * and relaunch to a page. Each method reads values from a parameter map. It then forwards them to
 * the WindmillContext (share info, config, router, resume) or to CommonUtils helpers that act on
 * the current fragment. Every branch ends by answering the BridgeCallback with respond,
 * respondWithStatus, or callError from the base bridge.
 */
package com.taobao.windmill.bundle.container.jsbridge;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.taobao.windmill.bundle.container.common.ShareInfoModel;
import com.taobao.windmill.bundle.container.common.WMLError;
import com.taobao.windmill.bundle.container.core.WindmillContext;
import com.taobao.windmill.bundle.container.router.AnimType;
import com.taobao.windmill.bundle.container.router.WMLRouter;
import com.taobao.windmill.bundle.container.utils.CommonUtils;
import com.taobao.windmill.module.base.BridgeCallback;
import com.taobao.windmill.module.base.JSBridgeMethod;
import com.taobao.windmill.module.base.Status;

import java.util.HashMap;
import java.util.Map;

/**
 * Bridge methods for the mini-app container. Every method first checks that the
 * callback's context is a WindmillContext. If it is not, the method answers with
 * INVALID_OPERATION.
 */
public class MiniAppBridge extends ContainerBaseBridge {

    /**
     * Stores a ShareInfoModel in the context, keyed either by the app id or by the router's
     * current path. This lets share data belong to the whole mini-app or to a single page.
     */
    @JSBridgeMethod(isSync = true)
    public void setAppShareInfo(Map<String, Object> params, BridgeCallback bridgeCallback) {
        if (bridgeCallback.getContext() instanceof WindmillContext) {
            // An empty or null map is rejected with PARAM_ERROR before the context is cast or any
            // share data is built.
            if (params == null || params.isEmpty()) {
                callError(bridgeCallback, WMLError.ErrorType.PARAM_ERROR.errorCode, WMLError.ErrorType.PARAM_ERROR.errorMsg);
                return;
            }
            WindmillContext windmillContext = (WindmillContext) bridgeCallback.getContext();
            // Missing keys leave the matching field null. Present values are cast directly to
            // String or fastjson JSONObject, so the caller must send those types.
            String title = params.get("title") != null ? (String) params.get("title") : null;
            String description = params.get("description") != null ? (String) params.get("description") : null;
            String imageUrl = params.get("imageUrl") != null ? (String) params.get("imageUrl") : null;
            JSONObject extraParams = params.get("extraParams") != null ? (JSONObject) params.get("extraParams") : null;
            // type goes through String.valueOf, so a numeric 1 and the string "1" both select
            // app-level binding. Any other value, including a missing key, binds to the current
            // page.
            String type = "0";   // 0 绑定页面，1 绑定小程序
            if (params.get("type") != null)
                type = String.valueOf(params.get("type"));

            ShareInfoModel shareInfoModel = new ShareInfoModel();
            shareInfoModel.title = title;
            shareInfoModel.description = description;
            shareInfoModel.imageUrl = imageUrl;
            shareInfoModel.extraParams = extraParams;
            // The router check sits before both branches, so a missing router stops even app-level
            // binding. The method then reports INVALID_OPERATION and stores nothing.
            if (windmillContext.getRouter() != null) {
                if (TextUtils.equals(type, "1")) {
                    // appId
                    windmillContext.putShareInfo(windmillContext.getAppId(), shareInfoModel);
                } else {
                    // currentPath
                    windmillContext.putShareInfo(windmillContext.getRouter().getCurrentPath(), shareInfoModel);
                }
                bridgeCallback.respond(null);
            } else {
                callError(bridgeCallback, WMLError.ErrorType.INVALID_OPERATION.errorCode, "获取不到router");
            }
        } else {
            callError(bridgeCallback, WMLError.ErrorType.INVALID_OPERATION.errorCode, "该方法在小程序外调用无效");
        }
    }

    /**
     * Forwards to the context's onResume2 and answers null. The params map is never read, so it
     * may be null here.
     */
    @JSBridgeMethod(isSync = true)
    public void hideLauncherLoading(Map<String, Object> params, BridgeCallback bridgeCallback) {
        if (bridgeCallback.getContext() instanceof WindmillContext) {
            WindmillContext windmillContext = (WindmillContext) bridgeCallback.getContext();
            windmillContext.onResume2();
            bridgeCallback.respond(null);
        } else {
            callError(bridgeCallback, WMLError.ErrorType.INVALID_OPERATION.errorCode, "该方法在小程序外调用无效");
        }
    }

    /**
     * Passes the position text and the animated flag to the current fragment. animated goes
     * through String.valueOf, so a boolean true arrives as "true" and a missing key as the text
     * "null".
     */
    @JSBridgeMethod(isSync = true)
    public void setWebViewTop(Map<String, Object> params, BridgeCallback bridgeCallback) {
        if (bridgeCallback.getContext() instanceof WindmillContext) {
            String position = (String) params.get("position");
            String animated = String.valueOf(params.get("animated"));
            CommonUtils.dispatchToFragment(bridgeCallback.getContext(), position, animated);
            bridgeCallback.respond(null);
        } else {
            callError(bridgeCallback, WMLError.ErrorType.INVALID_OPERATION.errorCode, "该方法在小程序外调用无效");
        }
    }

    /**
     * Forwards image url, color and resize mode to the fragment as three strings in that order.
     * Any of them is null when its key is absent.
     */
    @JSBridgeMethod(isSync = true)
    public void setWebViewBackgroundImage(Map<String, Object> params, BridgeCallback bridgeCallback) {
        if (bridgeCallback.getContext() instanceof WindmillContext) {
            String imgUrl = (String) params.get("imgUrl");
            String color = (String) params.get("color");
            String resize = (String) params.get("resize");
            CommonUtils.dispatchToFragment(bridgeCallback.getContext(), imgUrl, color, resize);
            bridgeCallback.respond(null);
        } else {
            callError(bridgeCallback, WMLError.ErrorType.INVALID_OPERATION.errorCode, "该方法在小程序外调用无效");
        }
    }

    /**
     * Unlike the other methods, this one is not marked isSync. It reads the config.json text
     * stored in the context under that key, parses it with fastjson and answers with the parsed
     * object.
     */
    @JSBridgeMethod
    public void getConfig(Map<String, Object> params, BridgeCallback bridgeCallback) {
        if (bridgeCallback.getContext() instanceof WindmillContext) {
            WindmillContext windmillContext = (WindmillContext) bridgeCallback.getContext();
            try {
                // A stored value that is not a String fails the cast, and malformed JSON text
                // fails the parse. Both land in the catch block and are reported as
                // JSON_PARSE_ERROR.
                Object config = JSONObject.parse((String) windmillContext.getObject("config.json"));
                bridgeCallback.respond(config);
            } catch (Exception e) {
                e.printStackTrace();
                callError(bridgeCallback, WMLError.ErrorType.JSON_PARSE_ERROR.errorCode, "获取配置失败");
            }
        } else {
            callError(bridgeCallback, WMLError.ErrorType.INVALID_OPERATION.errorCode, "该方法在小程序外调用无效");
        }
    }

    @JSBridgeMethod(isSync = true)
    public void setWebViewParams(Map<String, Object> params, BridgeCallback bridgeCallback) {
        if (bridgeCallback.getContext() instanceof WindmillContext) {
            // For a missing key, String.valueOf yields "null", never an empty string. That passes
            // the isEmpty check and parseBoolean reads it as false, so an absent canPullDown
            // dispatches false instead of being skipped.
            String canPullDown = String.valueOf(params.get("canPullDown"));
            if (!TextUtils.isEmpty(canPullDown)) {
                // Only a case-insensitive "true" enables pull-down. For example, "TRUE" enables
                // it, while "yes" or "1" dispatch false.
                if (Boolean.parseBoolean(canPullDown))
                    CommonUtils.dispatchToFragment(bridgeCallback.getContext(), true);
                else
                    CommonUtils.dispatchToFragment(bridgeCallback.getContext(), false);
            }
            bridgeCallback.respond(null);
        } else {
            callError(bridgeCallback, WMLError.ErrorType.INVALID_OPERATION.errorCode, "该方法在小程序外调用无效");
        }
    }

    /**
     * 重新打开指定页面
     */
    @JSBridgeMethod(isSync = true)
    public void reLaunch(Map<String, Object> params, BridgeCallback bridgeCallback) {
        if (bridgeCallback.getContext() instanceof WindmillContext) {
            // url stays null when params or the key is missing, or when the cast fails and is
            // logged. The router is still called with that null url.
            String url = null;
            if (params != null && params.get("url") != null) {
                try {
                    url = (String) params.get("url");
                } catch (Exception ex) {
                    Log.e("MiniAppBridge", "reLaunch", ex);
                }
            }

            WindmillContext appContext = (WindmillContext) bridgeCallback.getContext();
            WMLRouter router = appContext.getRouter();
            // Without a router there is nothing to navigate, so the call ends with
            // INVALID_OPERATION before any navigation is tried.
            if (router == null) {
                callError(bridgeCallback, WMLError.ErrorType.INVALID_OPERATION.errorCode, "无效的操作");
                return;
            }

            try {
                // navigateWithTabs with the POP animation returns false for a page it cannot open.
                // That case is reported as an invalid page, while thrown exceptions take the
                // recovery path below.
                boolean isSuccess = router.navigateWithTabs(AnimType.POP, url);
                if (isSuccess) {
                    bridgeCallback.respond(null);
                } else {
                    callError(bridgeCallback, WMLError.ErrorType.INVALID_OPERATION.errorCode, "无效的页面");
                }
            } catch (Exception ex) {
                Log.e("MiniAppBridge", "reLaunchPage error", ex);
                // When navigation throws, the page is reshown only if the router stack is empty,
                // and an error is reported in either case.
                if (router.getStackSize() < 1) {         //栈为空时重新打开页面
                    // showPage with two null arguments is the recovery step used to put a page
                    // back when the stack has emptied.
                    router.showPage(null, null);
                    callError(bridgeCallback, WMLError.ErrorType.INVALID_OPERATION.errorCode, "reLaunchPage出现异常，触发页面刷新");
                } else {
                    callError(bridgeCallback, WMLError.ErrorType.INVALID_OPERATION.errorCode, "无效的操作");
                }
            }
        } else {
            callError(bridgeCallback, WMLError.ErrorType.INVALID_OPERATION.errorCode, "该方法在小程序外调用无效");
        }
    }

    /**
     * 停止当前页面下拉刷新
     */
    @JSBridgeMethod(isSync = true)
    public void stopPullDownRefresh(Map<String, Object> params, BridgeCallback bridgeCallback) {
        // The answer depends only on CommonUtils.isFragmentFullscreen for the current context.
        // True answers null, and false answers NOT_SUPPORTED with a message map.
        if (bridgeCallback.getContext() instanceof WindmillContext) {
            if (CommonUtils.isFragmentFullscreen(bridgeCallback.getContext()))
                bridgeCallback.respond(null);
            else {
                Map<String, Object> retData = new HashMap<>();
                retData.put("message", "当前页面暂不支持pullrefresh");
                bridgeCallback.respondWithStatus(Status.NOT_SUPPORTED, retData);
            }
        } else {
            callError(bridgeCallback, WMLError.ErrorType.INVALID_OPERATION.errorCode, "该方法在小程序外调用无效");
        }
    }

    /**
     * 开始下拉刷新
     */
    @JSBridgeMethod(isSync = true)
    public void startPullDownRefresh(Map<String, Object> params, BridgeCallback bridgeCallback) {
        // The answer depends only on CommonUtils.isFragmentTransparent for the current context.
        // True answers null, and false answers NOT_SUPPORTED with the same message used by
        // stopPullDownRefresh.
        if (bridgeCallback.getContext() instanceof WindmillContext) {
            if (CommonUtils.isFragmentTransparent(bridgeCallback.getContext()))
                bridgeCallback.respond(null);
            else {
                Map<String, Object> retData = new HashMap<>();
                retData.put("message", "当前页面暂不支持pullrefresh");
                bridgeCallback.respondWithStatus(Status.NOT_SUPPORTED, retData);
            }
        } else {
            callError(bridgeCallback, WMLError.ErrorType.INVALID_OPERATION.errorCode, "该方法在小程序外调用无效");
        }
    }

    /**
     * 设置下拉背景文字样式（dark 或 light）
     */
    @JSBridgeMethod(isSync = true)
    public void setBackgroundTextStyle(Map<String, Object> params, BridgeCallback bridgeCallback) {
        if (bridgeCallback.getContext() instanceof WindmillContext) {
            String textStyle = (String) params.get("textStyle");
            // Only the exact lowercase values "dark" and "light" pass. A null, "Dark" or "" value
            // returns PARAM_ERR with the offending value in the message, and the fragment is never
            // consulted.
            if (!TextUtils.equals(textStyle, "dark") && !TextUtils.equals(textStyle, "light")) {
                Map<String, Object> retData = new HashMap<>();
                retData.put("message", "参数错误：textStyle=" + textStyle);
                bridgeCallback.respondWithStatus(Status.PARAM_ERR, retData);
                return;
            }
            // hasFragmentOption receives the validated style and decides whether the current page
            // accepts it. A false result is reported as NOT_SUPPORTED.
            if (CommonUtils.hasFragmentOption(textStyle, bridgeCallback.getContext()))
                bridgeCallback.respond(null);
            else {
                Map<String, Object> retData = new HashMap<>();
                retData.put("message", "当前页面暂不支持pullrefresh");
                bridgeCallback.respondWithStatus(Status.NOT_SUPPORTED, retData);
            }
        } else {
            callError(bridgeCallback, WMLError.ErrorType.INVALID_OPERATION.errorCode, "该方法在小程序外调用无效");
        }
    }

    /**
     * 动态设置下拉背景颜色
     */
    @JSBridgeMethod(isSync = true)
    public void setBackgroundColor(Map<String, Object> params, BridgeCallback bridgeCallback) {
        if (bridgeCallback.getContext() instanceof WindmillContext) {
            String backgroundColor = (String) params.get("backgroundColor");
            // Both null and empty strings are rejected with PARAM_ERR. The color text itself is
            // not checked here, so any non-empty value is passed on.
            if (TextUtils.isEmpty(backgroundColor)) {
                Map<String, Object> retData = new HashMap<>();
                retData.put("message", "参数错误：backgroundColor=" + backgroundColor);
                bridgeCallback.respondWithStatus(Status.PARAM_ERR, retData);
                return;
            }
            // Reuses the three-string dispatch from setWebViewBackgroundImage with image url and
            // resize set to null, so only the color slot carries a value.
            CommonUtils.dispatchToFragment(bridgeCallback.getContext(), null, backgroundColor, null);
            bridgeCallback.respond(null);
        } else {
            callError(bridgeCallback, WMLError.ErrorType.INVALID_OPERATION.errorCode, "该方法在小程序外调用无效");
        }
    }
}
