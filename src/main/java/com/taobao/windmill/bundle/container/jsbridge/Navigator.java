/*
 * Handles the JS bridge calls that move between pages of a mini program and between mini programs.
 * Most methods first check that the callback's context is a WindmillContext that has a router.
 * They then read "url" or "animationType" from the argument map, call the matching router
 * operation, and report success or an error code through the callback. open and close only forward
 * to push and pop. The two mini program jumps hand the decision to an AuthService when one is
 * registered; without one, navigateBackMiniProgram finishes the hosting Activity and returns
 * result data.
 */
package com.taobao.windmill.bundle.container.jsbridge;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.taobao.windmill.ServiceLocator;
import com.taobao.windmill.bundle.WindmillSdk;
import com.taobao.windmill.bundle.container.common.ContainerCallback;
import com.taobao.windmill.bundle.container.common.WMLError;
import com.taobao.windmill.bundle.container.core.AppInfoModel;
import com.taobao.windmill.bundle.container.core.WindmillContext;
import com.taobao.windmill.bundle.container.router.PageStack;
import com.taobao.windmill.bundle.container.router.WMLRouter;
import com.taobao.windmill.module.base.BridgeCallback;
import com.taobao.windmill.module.base.JSBridgeMethod;
import com.taobao.windmill.module.base.Status;
import com.taobao.windmill.service.AuthService;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 导航相关
 * 包括获取导航栈、打开二楼、关闭二楼、跳转小程序等
 */
public class Navigator extends ContainerBaseBridge {

    /**
     * A null or empty map fails with PARAM_ERROR before the context is checked. A non-empty "url"
     * is opened as a second floor when "animationType" equals "secondFloor", and through
     * navigateTo otherwise. Success is sent as soon as the router call returns.
     */
    @JSBridgeMethod(isSync = true)
    public void push(final Map<String, Object> val, final BridgeCallback callback) {
        if (val == null || val.isEmpty()) {
            callError(callback, WMLError.ErrorType.PARAM_ERROR.errorCode, WMLError.ErrorType.PARAM_ERROR.errorMsg);
            return;
        }
        if (callback.getContext() instanceof WindmillContext) {
            WMLRouter router = ((WindmillContext) callback.getContext()).getRouter();
            if (router == null) {
                callError(callback, WMLError.ErrorType.INVALID_OPERATION.errorCode, "");
                return;
            }
            final String url = (String) val.get("url");
            String animationType = null;
            if (val.containsKey("animationType")) {
                // String.valueOf turns any value into text, so a number is accepted here. A key
                // that maps to null becomes the text "null", which never equals "secondFloor", so
                // the call falls back to navigateTo.
                animationType = String.valueOf(val.get("animationType"));
            }
            if (!TextUtils.isEmpty(url)) {
                if (!TextUtils.isEmpty(animationType) && TextUtils.equals(animationType, "secondFloor")) {
                    router.openSecondFloor(url);
                } else {
                    router.navigateTo(url);
                }
                callback.success("");
            } else {
                callError(callback, WMLError.ErrorType.PARAM_ERROR.errorCode, "");
            }
        } else {
            // Every method in this class sends this message when the context is not a
            // WindmillContext. The message says the call is invalid outside a mini program.
            callError(callback, WMLError.ErrorType.INVALID_OPERATION.errorCode, "该方法在小程序外调用无效");
        }
    }

    /**
     * popToTab returns an index. Any value of 0 or above counts as success, and a negative one is
     * reported as PARAM_ERROR with an empty message. For example, a url that gives -1 fails even
     * though it is not empty.
     */
    @JSBridgeMethod(isSync = true)
    public void switchTab(final Map<String, Object> val, final BridgeCallback callback) {
        if (val == null || val.isEmpty()) {
            callError(callback, WMLError.ErrorType.PARAM_ERROR.errorCode, WMLError.ErrorType.PARAM_ERROR.errorMsg);
            return;
        }
        if (callback.getContext() instanceof WindmillContext) {
            WMLRouter router = ((WindmillContext) callback.getContext()).getRouter();
            if (router == null) {
                callError(callback, WMLError.ErrorType.INVALID_OPERATION.errorCode, "");
                return;
            }
            String url = (String) val.get("url");
            if (!TextUtils.isEmpty(url)) {
                int index = router.popToTab(url);
                if (index >= 0) {
                    callback.success("");
                } else {
                    callError(callback, WMLError.ErrorType.PARAM_ERROR.errorCode, "");
                }
            } else {
                callError(callback, WMLError.ErrorType.PARAM_ERROR.errorCode, "");
            }
        } else {
            callError(callback, WMLError.ErrorType.INVALID_OPERATION.errorCode, "该方法在小程序外调用无效");
        }
    }

    /**
     * Uses the same checks as push but has no animation option: any non-empty url always goes to
     * router.redirectTo.
     */
    @JSBridgeMethod(isSync = true)
    public void redirectTo(final Map<String, Object> val, final BridgeCallback callback) {
        if (val == null || val.isEmpty()) {
            callError(callback, WMLError.ErrorType.PARAM_ERROR.errorCode, WMLError.ErrorType.PARAM_ERROR.errorMsg);
            return;
        }
        if (callback.getContext() instanceof WindmillContext) {
            WMLRouter router = ((WindmillContext) callback.getContext()).getRouter();
            if (router == null) {
                callError(callback, WMLError.ErrorType.INVALID_OPERATION.errorCode, "");
                return;
            }
            final String url = (String) val.get("url");
            if (!TextUtils.isEmpty(url)) {
                router.redirectTo(url);
                callback.success("");
            } else {
                callError(callback, WMLError.ErrorType.PARAM_ERROR.errorCode, "");
            }
        } else {
            callError(callback, WMLError.ErrorType.INVALID_OPERATION.errorCode, "该方法在小程序外调用无效");
        }
    }

    /**
     * Alias of push. It passes the same map and callback, so its replies are identical to push's.
     */
    @JSBridgeMethod(isSync = true)
    public void open(final Map<String, Object> val, final BridgeCallback callback) {
        push(val, callback);
    }

    /**
     * Unlike push, this method does not check the map first. It casts "animationType" straight to
     * String, so that value must be a string or absent. "secondFloor" closes the second floor, and
     * any other value closes the current page.
     */
    @JSBridgeMethod(isSync = true)
    public void pop(final Map<String, Object> val, final BridgeCallback callback) {
        if (callback.getContext() instanceof WindmillContext) {
            WMLRouter router = ((WindmillContext) callback.getContext()).getRouter();
            if (router == null) {
                callError(callback, WMLError.ErrorType.INVALID_OPERATION.errorCode, "");
                return;
            }
            String animationType = (String) val.get("animationType");
            if (!TextUtils.isEmpty(animationType) && TextUtils.equals(animationType, "secondFloor")) {
                router.popSecondFloor();
            } else {
                router.close();
            }
            callback.success("");
        } else {
            callError(callback, WMLError.ErrorType.INVALID_OPERATION.errorCode, "该方法在小程序外调用无效");
        }
    }

    /**
     * Alias of pop, with the same argument handling and replies.
     */
    @JSBridgeMethod(isSync = true)
    public void close(final Map<String, Object> val, final BridgeCallback callback) {
        pop(val, callback);
    }

    /**
     * Ignores the argument map and opens the messageUrl configured in the app info. A missing
     * AppInfoModel, a missing appInfo or an empty messageUrl gives INVALID_OPERATION. On success
     * it replies with null rather than the empty string used elsewhere.
     */
    @JSBridgeMethod(isSync = true)
    public void openMessagePage(final Map<String, Object> val, final BridgeCallback callback) {
        if (callback.getContext() instanceof WindmillContext) {
            WindmillContext context = ((WindmillContext) callback.getContext());
            WMLRouter router = context.getRouter();
            if (router == null) {
                callError(callback, WMLError.ErrorType.INVALID_OPERATION.errorCode, "");
                return;
            }
            AppInfoModel appModel = context.getAppInfo();
            if (appModel != null && appModel.appInfo != null && !TextUtils.isEmpty(appModel.appInfo.messageUrl)) {
                router.navigateTo(appModel.appInfo.messageUrl);
                callback.success(null);
            } else {
                callError(callback, WMLError.ErrorType.INVALID_OPERATION.errorCode, "");
            }
        } else {
            callError(callback, WMLError.ErrorType.INVALID_OPERATION.errorCode, "该方法在小程序外调用无效");
        }
    }

    /**
     * The reply always carries a "data" key. It holds the page stack's toString text, or "" when
     * the router has no stack, so the JS side never gets a reply without the field.
     */
    @JSBridgeMethod(isSync = true)
    public void getBackStack(final Map<String, Object> val, final BridgeCallback callback) {
        if (callback.getContext() instanceof WindmillContext) {
            WMLRouter router = ((WindmillContext) callback.getContext()).getRouter();
            if (router == null) {
                callError(callback, WMLError.ErrorType.INVALID_OPERATION.errorCode, "");
                return;
            }
            PageStack stack = router.getPageStack();
            Map<String, Object> result = new HashMap<>();
            if (stack != null) {
                result.put("data", stack.toString());
            } else {
                result.put("data", "");
            }
            callback.success(result);
        } else {
            callError(callback, WMLError.ErrorType.INVALID_OPERATION.errorCode, "该方法在小程序外调用无效");
        }
    }

    /**
     * The argument map is unused. Success is reported right after router.popBack returns.
     */
    @JSBridgeMethod(isSync = true)
    public void popToHome(final Map<String, Object> val, final BridgeCallback callback) {
        if (callback.getContext() instanceof WindmillContext) {
            WMLRouter router = ((WindmillContext) callback.getContext()).getRouter();
            if (router == null) {
                callError(callback, WMLError.ErrorType.INVALID_OPERATION.errorCode, "");
                return;
            }
            router.popBack();
            callback.success("");
        } else {
            callError(callback, WMLError.ErrorType.INVALID_OPERATION.errorCode, "该方法在小程序外调用无效");
        }
    }

    /**
     * Reloads by calling notifyCurrentFragment on the router and then reports success. The
     * argument map is unused.
     */
    @JSBridgeMethod(isSync = true)
    public void reloadPage(final Map<String, Object> val, final BridgeCallback callback) {
        if (callback.getContext() instanceof WindmillContext) {
            WMLRouter router = ((WindmillContext) callback.getContext()).getRouter();
            if (router == null) {
                callError(callback, WMLError.ErrorType.INVALID_OPERATION.errorCode, "");
                return;
            }
            router.notifyCurrentFragment();
            callback.success("");
        } else {
            callError(callback, WMLError.ErrorType.INVALID_OPERATION.errorCode, "该方法在小程序外调用无效");
        }
    }

    /**
     * Like push without the second-floor option: a non-empty "url" always goes through navigateTo.
     */
    @JSBridgeMethod(isSync = true)
    public void pushInApp(final Map<String, Object> val, final BridgeCallback callback) {
        if (val == null || val.isEmpty()) {
            callError(callback, WMLError.ErrorType.PARAM_ERROR.errorCode, WMLError.ErrorType.PARAM_ERROR.errorMsg);
            return;
        }
        if (callback.getContext() instanceof WindmillContext) {
            WMLRouter router = ((WindmillContext) callback.getContext()).getRouter();
            if (router == null) {
                callError(callback, WMLError.ErrorType.INVALID_OPERATION.errorCode, "");
                return;
            }
            final String fullPageName = (String) val.get("url");
            if (!TextUtils.isEmpty(fullPageName)) {
                router.navigateTo(fullPageName);
                callback.success("");
            } else {
                callError(callback, WMLError.ErrorType.PARAM_ERROR.errorCode, "");
            }
        } else {
            callError(callback, WMLError.ErrorType.INVALID_OPERATION.errorCode, "该方法在小程序外调用无效");
        }
    }

    /**
     * When ServiceLocator supplies an AuthService, checkAuth alone decides the reply: true gives
     * success and false gives NOT_SUPPORTED. The Activity fallback below runs only when no such
     * service is registered.
     */
    @JSBridgeMethod(isSync = true)
    public void navigateBackMiniProgram(final Map<String, Object> val, final BridgeCallback callback) {
        if (val == null || val.isEmpty()) {
            callError(callback, WMLError.ErrorType.PARAM_ERROR.errorCode, WMLError.ErrorType.PARAM_ERROR.errorMsg);
            return;
        }
        AuthService authService = ServiceLocator.getService(AuthService.class);
        if (authService != null) {
            boolean handled = authService.checkAuth(callback.getContext(), val);
            if (handled) {
                callback.success("");
            } else {
                callback.failure(Status.NOT_SUPPORTED);
            }
        } else {
            // extraData stays null when the key is absent, and in that case null is stored under
            // "_wml_extra_data".
            Object extraData = null;
            if (val.containsKey("extraData")) {
                extraData = val.get("extraData");
            }
            // Only an Activity whose launch Intent carries "wmlNavRequestKey" equal to the fixed
            // value 12131 is finished. The default of 0 means an Activity started without that
            // extra never matches, so the call fails with NOT_SUPPORTED.
            if (callback.getContext() instanceof Activity &&
                    ((Activity) callback.getContext()).getIntent().getIntExtra("wmlNavRequestKey", 0) == 12131) {
                Intent retData=new Intent();
                Bundle bundle=new Bundle();
                // The cast requires extraData to implement Serializable. A value that does not
                // throws ClassCastException before any result is set.
                bundle.putSerializable("_wml_extra_data", (Serializable) extraData);
                retData.putExtras(bundle);
                ((Activity) callback.getContext()).setResult(Activity.RESULT_OK, retData); //设置返回数据
                ((Activity) callback.getContext()).finish();
                // Success is sent after finish() has been requested on the Activity.
                callback.success("");
            } else {
                callback.failure(Status.NOT_SUPPORTED);
            }
        }
    }

    /**
     * The map must contain "appId", and the AuthService is looked up through WindmillSdk rather
     * than ServiceLocator. requestAuth receives the appId read from callback.params together with
     * the whole map, and the callback is answered later from the ContainerCallback.
     */
    @JSBridgeMethod(isSync = true)
    public void navigateToMiniProgram(final Map<String, Object> val, final BridgeCallback callback) {
        if (val == null || val.isEmpty()) {
            callError(callback, WMLError.ErrorType.PARAM_ERROR.errorCode, WMLError.ErrorType.PARAM_ERROR.errorMsg);
            return;
        }

        if (val.containsKey("appId")) {
            String appId = (String) val.get("appId");

            AuthService authService = WindmillSdk.getInstance().getService(AuthService.class);
            if (authService != null) {
                authService.requestAuth(callback.getContext(), (String) callback.params.get("appId"), val, new ContainerCallback<Boolean>() {
                    @Override
                    public void onData(Boolean aBoolean) {
                        // true replies with success(null). false replies with INVALID_OPERATION
                        // and a message saying the jump failed.
                        if (aBoolean) {
                            callback.success(null);
                        } else {
                            callError(callback, WMLError.ErrorType.INVALID_OPERATION.errorCode, "跳转小程序失败");
                        }
                    }

                    // Status codes are ignored, so this callback never sends a reply.
                    @Override
                    public void onStatusCode(int i) {

                    }

                    @Override
                    public void onMessage(String errorCode, String errorMsg) {
                        // Maps the service's error codes to bridge statuses. "-1" gives FAILED
                        // with a no-permission prefix, "-3" gives PARAM_ERR with the raw message,
                        // "-4" gives USER_CANCELED with no payload, and any other code gives
                        // FAILED with a jump-failed prefix. For example, ("-3", "bad path")
                        // replies PARAM_ERR with message "bad path".
                        if (TextUtils.equals(errorCode, "-1")) {
                            HashMap<String, String> result = new HashMap<>();
                            result.put("message", "无跳转该小程序权限: " + errorMsg);
                            callback.failure(Status.FAILED, result);
                        } else if (TextUtils.equals(errorCode, "-3")) {
                            HashMap<String, String> result = new HashMap<>();
                            // Concatenating with "" turns a null errorMsg into the text "null"
                            // instead of a null value.
                            result.put("message", "" + errorMsg);
                            callback.failure(Status.PARAM_ERR, result);
                        } else if (TextUtils.equals(errorCode, "-4")) {
                            callback.failure(Status.USER_CANCELED);
                        } else {
                            HashMap<String, String> result = new HashMap<>();
                            result.put("message", "跳转小程序失败: " + errorMsg);
                            callback.failure(Status.FAILED, result);
                        }
                    }
                });
            } else {
                // With no AuthService the call fails with INVALID_OPERATION and a not-supported
                // message.
                callError(callback, WMLError.ErrorType.INVALID_OPERATION.errorCode, "该方法暂不支持~");
            }
        } else {
            callError(callback, WMLError.ErrorType.PARAM_ERROR.errorCode, "缺少必要的参数appId");
        }
    }
}
