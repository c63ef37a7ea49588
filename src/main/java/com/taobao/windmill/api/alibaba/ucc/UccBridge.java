/*
 * Exposes three JS bridge calls that bind, trust-login or unbind an account for a site through the
 * member SDK's UccService. Each call checks that params carry a non-empty "site" and initialises
 * AliMemberSDK with "taobao". On init success it installs the shared token provider if the service
 * has none, then invokes the service. Outcomes map to callback.success with an empty map or to
 * callback.failed with the code/message map built by respondWithCode. The token provider answers
 * the SDK's token requests by sending an RPC and returning the token field from the
 * UserTokenResponse it gets back.
 */
package com.taobao.windmill.api.alibaba.ucc;

import android.app.Activity;
import android.text.TextUtils;

import com.ali.user.open.core.AliMemberSDK;
import com.ali.user.open.core.callback.InitResultCallback;
import com.ali.user.open.core.callback.MemberCallback;
import com.ali.user.open.core.model.RpcRequest;
import com.ali.user.open.core.model.RpcRequestCallbackWithCode;
import com.ali.user.open.core.model.RpcResponse;
import com.ali.user.open.core.service.RpcService;
import com.ali.user.open.ucc.UccCallback;
import com.ali.user.open.ucc.UccDataProvider;
import com.ali.user.open.ucc.UccService;
import com.taobao.windmill.module.base.BridgeCallback;
import com.taobao.windmill.module.base.JSBridge;
import com.taobao.windmill.module.base.JSBridgeMethod;

import java.util.HashMap;
import java.util.Map;

/**
 * UCC调用的bridge
 */
public class UccBridge extends JSBridge {

    /**
     * Binds the account for the given site. Passing params that has no usable "site" fails at once
     * with 1108 and never touches the SDK.
     */
    @JSBridgeMethod(isSync = true)
    public void uccBind(final Map<String, Object> params, final BridgeCallback callback) {
        try {
            // The cast means a non-String "site" such as a number throws ClassCastException, which
            // the catch reports as 1199 system exception rather than 1108.
            if (params == null || TextUtils.isEmpty((String)params.get("site"))) {
                respondWithCode(callback, UccErrorCodes.ERROR_SITE_EMPTY, "site不能为空");
                return;
            }

            final String site = (String)params.get("site");

            // A null callback throws NullPointerException here, which the catch absorbs;
            // respondWithCode then reports nothing because the callback is null.
            AliMemberSDK.init(callback.getContext(), "taobao", new InitResultCallback() {
                @Override
                public void onSuccess() {
                    // The token provider is installed only when the service has none yet, so
                    // repeated calls keep the first provider.
                    if (AliMemberSDK.getService(UccService.class).getUccDataProvider() == null) {
                        setUccDataProvider();
                    }
                    // Every entry, including "site", is copied as text: an Integer 3 becomes "3"
                    // and a null value becomes the string "null".
                    Map<String, String> s = new HashMap<String, String>();
                    for(Map.Entry<String, Object> entry : params.entrySet()) {
                        s.put(entry.getKey(), String.valueOf(entry.getValue()));
                    }
                    // The bridge context is cast to Activity, so the call needs an Activity-backed
                    // context.
                    AliMemberSDK.getService(UccService.class).bind((Activity)callback.getContext(), site, s, new UccCallback() {
                        @Override
                        public void onSuccess(String handleType, Map data) {
                            if (callback != null) {
                                // 没有参数,直接给回调返回
                                Map<String, Object> map = new HashMap<String, Object>();
                                callback.success(map);
                            }
                        }

                        @Override
                        public void onFail(String handleType, int errorCode, String errorMsg) {
                            // The SDK's own error code is passed through unchanged; only a null or
                            // empty message is replaced with the default text.
                            respondWithCode(callback, errorCode, TextUtils.isEmpty(errorMsg) ? "绑定失败" : errorMsg);
                        }
                    });
                }

                @Override
                public void onFailure(int code, String msg) {
                    // The SDK's init code and message are dropped; the JS side always sees 1101.
                    respondWithCode(callback, UccErrorCodes.ERROR_INIT_FAILED, "初始化失败");
                }
            });
        } catch (Exception e) {
            respondWithCode(callback, UccErrorCodes.ERROR_SYSTEM_EXCEPTION, "系统异常");
        }
    }

    /**
     * Same flow as uccBind, but runs trustLogin and uses "免登失败" as the default failure text.
     */
    @JSBridgeMethod(isSync = true)
    public void uccTrustLogin(final Map<String, Object> params, final BridgeCallback callback) {

        try {
            if (params == null || TextUtils.isEmpty((String)params.get("site"))) {
                respondWithCode(callback, UccErrorCodes.ERROR_SITE_EMPTY, "site不能为空");
                return;
            }

            AliMemberSDK.init(callback.getContext(), "taobao", new InitResultCallback() {
                @Override
                public void onSuccess() {
                    if (AliMemberSDK.getService(UccService.class).getUccDataProvider() == null) {
                        setUccDataProvider();
                    }
                    // Read inside the init callback; the earlier check has already made sure it is
                    // a non-empty string.
                    String site = (String) params.get("site");
                    Map<String, String> s = new HashMap<String, String>();
                    for (Map.Entry<String, Object> entry : params.entrySet()) {
                        s.put(entry.getKey(), String.valueOf(entry.getValue()));
                    }
                    AliMemberSDK.getService(UccService.class).trustLogin((Activity) callback.getContext(), site, s, new UccCallback() {
                        @Override
                        public void onSuccess(String handleType, Map data) {
                            if (callback != null) {
                                // 没有参数,直接给回调返回
                                Map<String, Object> map = new HashMap<String, Object>();
                                callback.success(map);
                            }
                        }

                        @Override
                        public void onFail(String handleType, int errorCode, String errorMsg) {
                            respondWithCode(callback, errorCode, TextUtils.isEmpty(errorMsg) ? "免登失败" : errorMsg);
                        }
                    });
                }

                @Override
                public void onFailure(int code, String msg) {
                    respondWithCode(callback, UccErrorCodes.ERROR_INIT_FAILED, "初始化失败");
                }
            });
        } catch (Exception e) {
            respondWithCode(callback, UccErrorCodes.ERROR_SYSTEM_EXCEPTION, "系统异常");
        }
    }

    /**
     * Same site check and init as the other calls, but unbind takes only the site, so the other
     * params are not copied or passed on.
     */
    @JSBridgeMethod(isSync = true)
    public void uccUnbind(final Map<String, Object> params, final BridgeCallback callback) {
        try {
            if (params == null || TextUtils.isEmpty((String)params.get("site"))) {
                respondWithCode(callback, UccErrorCodes.ERROR_SITE_EMPTY, "site不能为空");
                return;
            }

            AliMemberSDK.init(callback.getContext(), "taobao", new InitResultCallback() {
                @Override
                public void onSuccess() {
                    String site = (String) params.get("site");

                    if (AliMemberSDK.getService(UccService.class).getUccDataProvider() == null) {
                        UccBridge.setUccDataProvider();
                    }

                    AliMemberSDK.getService(UccService.class).unbind(site, new UccCallback() {
                        @Override
                        public void onSuccess(String handleType, Map data) {
                            if (callback != null) {
                                // 没有参数,直接给回调返回
                                Map<String, Object> map = new HashMap<String, Object>();
                                callback.success(map);
                            }
                        }

                        @Override
                        public void onFail(String handleType, int errorCode, String errorMsg) {
                            respondWithCode(callback, errorCode, TextUtils.isEmpty(errorMsg) ? "解绑失败" : errorMsg);
                        }
                    });
                }

                @Override
                public void onFailure(int code, String msg) {
                    respondWithCode(callback, UccErrorCodes.ERROR_INIT_FAILED, "初始化失败");
                }
            });

        } catch (Exception e) {
            respondWithCode(callback, UccErrorCodes.ERROR_SYSTEM_EXCEPTION, "系统异常");
        }
    }

    // 通用的返回错误信息
    private void respondWithCode(BridgeCallback callback,int errorCode, String errorMsg) {
        if (callback != null) {
            Map<String , String> map = new HashMap<String, String>();
            map.put("code", String.valueOf(errorCode));
            map.put("message", errorMsg);
            callback.failed(map);
        }
    }

    /**
     * Public and static so that code outside these bridge methods can install the provider too.
     * Each bridge method calls it only when the service reports no provider.
     */
    public static void setUccDataProvider() {
        AliMemberSDK.getService(UccService.class).setUccDataProvider(new UccDataProvider() {
            @Override
            public void getUserToken(String site, final MemberCallback<String> callback) {
                RpcRequest request = new RpcRequest();
                // Token RPC target and version; the request is flagged to need a session, and its
                // return value is mapped onto UserTokenResponse.
                request.target = "mtop.alibaba.ucc.taobao.apply.usertoken";
                request.version = "1.0";
                request.NEED_ECODE = true;
                request.NEED_SESSION = true;
                AliMemberSDK.getService(RpcService.class).remoteBusiness(request, UserTokenResponse.class, new RpcRequestCallbackWithCode() {
                    @Override
                    public void onSuccess(RpcResponse rpcResponse) {
                        UserTokenResponse response = (UserTokenResponse)rpcResponse.returnValue;
                        // A non-null return value yields its token field, which is passed on even
                        // when that field is null; a missing return value reports 1109.
                        if (rpcResponse != null && rpcResponse.returnValue != null) {
                            String token = response.token;
                            if (callback != null) {
                                callback.onSuccess(token);
                            }
                        } else {
                            if (callback != null) {
                                callback.onFailure(UccErrorCodes.ERROR_TOKEN_FAILED, "");
                            }
                        }
                    }

                    // Both RPC error paths discard the RPC error details and report 1109 with an
                    // empty message, the same as a missing return value.
                    @Override
                    public void onSystemError(String errorCode, RpcResponse rpcResponse) {
                        if (callback != null) {
                            callback.onFailure(UccErrorCodes.ERROR_TOKEN_FAILED, "");
                        }
                    }

                    @Override
                    public void onError(String errorMsg, RpcResponse rpcResponse) {
                        if (callback != null) {
                            callback.onFailure(UccErrorCodes.ERROR_TOKEN_FAILED, "");
                        }
                    }
                });
            }
        });
    }
}
