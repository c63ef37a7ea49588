/*
 * Starts WeChat payments through an OpenSDK IWXAPI held by a lazily created singleton and routes
 * each result to a per-call PayStatusListener or to PayEventBus. The constructor builds the API
 * from the application context and the current static appId and registers it; setAppId stores a
 * new id and registers it again on the instance. Both start methods check payInfo, installation
 * and supported API level, fill a PayReq from payInfo and send it. Results return when
 * handleIntent is given an intent, which forwards pay responses to handleResponse; params and
 * callback carry state from the start call to that response.
 */
package me.ele.pay.thirdparty;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.network.PayStatusListener;
import app.network.PayStatusDispatcher;

import me.ele.foundation.Application;
import me.ele.foundation.FrameworkApp;
import me.ele.gandalf.framework.FrameworkTracker;
import me.ele.pay.PayEventBus;
import me.ele.pay.model.PayMethod;
import me.ele.pay.model.PayResultCodes;

public class WeixinPayChannel implements PayProvider {

    /**
     * Lowest getWXAppSupportAPI value accepted for paying; the start methods and isAvailable all
     * compare against it.
     */
    private final static int WEIXIN_SUPPORT_CASHIER_PAY = 0x22000001;
    private static String appId;
    private static WeixinPayChannel instance;
    protected Context context;
    @Nullable
    private PayStatusListener callback;
    private IWXAPI api;
    private String params;

    private WeixinPayChannel() {
        this.context = Application.getApplicationContext();
        // Uses appId as it stands at construction; when setAppId triggers construction, the field
        // is assigned first, so the new id is used.
        this.api = WXAPIFactory.createWXAPI(this.context, appId, true);
        this.api.registerApp(appId);
    }

    public static void setAppId(String appId) {
        WeixinPayChannel.appId = appId;
        // If this call creates the instance, registerApp runs twice with the same id, once in the
        // constructor and once here.
        WeixinPayChannel.getInstance().api.registerApp(appId);
    }

    public static WeixinPayChannel getInstance() {
        if (instance == null) {
            instance = new WeixinPayChannel();
        }
        return instance;
    }

    @Override
    public void startPay(Activity activity, String orderId, String tradeNo, String payInfo) {
        // Cleared so a listener from an earlier callback-based payment does not get this payment's
        // result.
        callback = null;

        if (TextUtils.isEmpty(payInfo)) {
            PayTracker.trackFailure(PayMethod.WEIXIN_PAY.name(), tradeNo, "请切换其他支付方式重试");
            PayEventBus.payFail(new PayResultCodes() {
                @Override
                public String getCode() {
                    return "2005";
                }

                @Override
                public String getMessage() {
                    return "请切换其他支付方式重试";
                }
            });
            return;
        }

        if (!api.isWXAppInstalled()) {
            PayTracker.trackFailure(PayMethod.WEIXIN_PAY.name(), tradeNo, "未安装微信");
            PayEventBus.payFail(new PayResultCodes() {
                @Override
                public String getCode() {
                    return "2006";
                }

                @Override
                public String getMessage() {
                    return "未安装微信";
                }
            });
            return;
        }

        // An API level below the minimum fails with code 2007 before anything is parsed.
        if (api.getWXAppSupportAPI() < WEIXIN_SUPPORT_CASHIER_PAY) {
            PayTracker.trackFailure(PayMethod.WEIXIN_PAY.name(), tradeNo, "您的微信版本不支持支付，请安装最新版");
            PayEventBus.payFail(new PayResultCodes() {
                @Override
                public String getCode() {
                    return "2007";
                }

                @Override
                public String getMessage() {
                    return "您的微信版本不支持支付，请安装最新版";
                }
            });
            return;
        }
        // Unlike the QQ channel, params is set only after all three checks pass.
        params = payInfo;
        PayReq req = new PayReq();
        // payInfo is a query string of key=value pairs; keys are matched case-insensitively
        for (String kvPair : payInfo.split("&")) {
            // Splits at the first '='; keys are lowercased, so "appId", "APPID" and "appid" all
            // fill req.appId, and the key "package" fills packageValue. Unknown keys are skipped
            // and a repeated key keeps its last value.
            int index = kvPair.indexOf('=');
            String name = kvPair.substring(0, index).toLowerCase();
            String value = kvPair.substring(index + 1);
            switch (name) {
                case "appid":
                    req.appId = value;
                    break;
                case "partnerid":
                    req.partnerId = value;
                    break;
                case "prepayid":
                    req.prepayId = value;
                    break;
                case "noncestr":
                    req.nonceStr = value;
                    break;
                case "timestamp":
                    req.timeStamp = value;
                    break;
                case "package":
                    req.packageValue = value;
                    break;
                case "sign":
                    req.sign = value;
                    break;
                default:
                    break;
            }
        }
        // Marked before sending; a false return from sendReq then reports code 2005 through the
        // bus.
        PayEventBus.markTransacting();
        if (!api.sendReq(req)) {
            FrameworkTracker.exception(FrameworkApp.PAY, "Weixin sendReq returns false, params=" + payInfo);
            PayEventBus.payFail(new PayResultCodes() {
                @Override
                public String getCode() {
                    return "2005";
                }

                @Override
                public String getMessage() {
                    return "支付参数错误";
                }
            });
        }
    }

    /**
     * Applies the same install and API-level conditions the start methods require, without sending
     * anything.
     */
    public boolean isAvailable() {
        return api.isWXAppInstalled() && api.getWXAppSupportAPI() >= WEIXIN_SUPPORT_CASHIER_PAY;
    }

    /**
     * Hands the intent to the SDK with a handler that ignores requests and passes responses to
     * handleResponse; returns the SDK's result.
     */
    public boolean handleIntent(Intent intent) {
        return api.handleIntent(intent, new IWXAPIEventHandler() {
            @Override
            public void onReq(BaseReq baseReq) {

            }

            @Override
            public void onResp(BaseResp resp) {
                handleResponse(resp);
            }
        });
    }

    private void handleResponse(final BaseResp resp) {
        // Only pay-type responses are handled; any other type is ignored and leaves the stored
        // listener in place.
        switch (resp.getType()) {
            case ConstantsAPI.COMMAND_PAY_BY_WX:
                // errCode 0 is success: a listener gets status "1", otherwise
                // PayEventBus.paySucceed fires.
                if (resp.errCode == 0) {
                    PayTracker.trackSuccess(PayMethod.WEIXIN_PAY.name(), params);
                    if (callback != null) {
                        PayStatusDispatcher.dispatchStatusTwo(callback, "1", String.valueOf(resp.errCode), "支付成功");
                    } else {
                        PayEventBus.paySucceed(PayMethod.WEIXIN_PAY);
                    }
                    callback = null;
                } else {
                    // Code and text are joined with no separator, e.g. errCode -1 with errStr
                    // "fail" is tracked as "-1fail".
                    PayTracker.trackFailure(PayMethod.WEIXIN_PAY.name(), params, resp.errCode + resp.errStr);

                    // Code -2 is treated as cancellation: a listener gets status "2" through
                    // dispatchStatusOne and the bus gets payCancel rather than payFail.
                    if (-2 == resp.errCode) {
                        if (callback != null) {
                            PayStatusDispatcher.dispatchStatusOne(callback, "2", String.valueOf(resp.errCode), "用户取消");
                            callback = null;
                        } else {
                            PayEventBus.payCancel();
                        }
                    } else {
                        if (callback != null) {
                            PayStatusDispatcher.dispatchStatusZero(callback, "0", String.valueOf(resp.errCode), "支付失败");
                        } else {
                            // Any other nonzero code reaches the bus as a failure whose message
                            // comes from getErrorMessage.
                            PayEventBus.payFail(new PayResultCodes() {
                                @Override
                                public String getCode() {
                                    return Integer.toString(resp.errCode);
                                }

                                @Override
                                public String getMessage() {
                                    return getErrorMessage(resp.errCode);
                                }
                            });
                        }
                    }
                    callback = null;
                }
                break;
            default:
                break;
        }
    }

    /**
     * Chooses a success or failure prefix by whether errCode is zero, then appends text for known
     * SDK error codes; an unknown code returns the prefix alone. Shown callers reach it only with
     * codes other than 0 and -2, so the success prefix is not produced from here.
     */
    private String getErrorMessage(int errCode) {
        String prefix;
        if (errCode == 0) {
            prefix = "微信支付成功";
        } else {
            prefix = "微信支付失败：";
        }
        switch (errCode) {
            case BaseResp.ErrCode.ERR_OK:
                return prefix;

            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                return prefix + "认证被否决";

            case BaseResp.ErrCode.ERR_COMM:
                return prefix + "一般错误";

            case BaseResp.ErrCode.ERR_SENT_FAILED:
                return prefix + "发送失败";

            case BaseResp.ErrCode.ERR_UNSUPPORT:
                return prefix + "当前微信版本不支持微信支付";

            case BaseResp.ErrCode.ERR_USER_CANCEL:
                return prefix + "微信支付已取消";
        }
        return prefix;
    }

    @Override
    public void startPayWithCallback(Activity activity, String orderId, String tradeNo, String payInfo, PayStatusListener callback) {
        if (TextUtils.isEmpty(payInfo)) {
            PayTracker.trackFailure(PayMethod.WEIXIN_PAY.name(), tradeNo, "请切换其他支付方式重试");
            PayStatusDispatcher.dispatchStatusZero(callback, "0", String.valueOf(-1), "请切换其他支付方式重试");
            return;
        }

        if (!api.isWXAppInstalled()) {
            PayTracker.trackFailure(PayMethod.WEIXIN_PAY.name(), tradeNo, "未安装微信");
            PayStatusDispatcher.dispatchStatusZero(callback, "0", String.valueOf(-1), "未安装微信");
            return;
        }

        if (api.getWXAppSupportAPI() < WEIXIN_SUPPORT_CASHIER_PAY) {
            PayTracker.trackFailure(PayMethod.WEIXIN_PAY.name(), tradeNo, "您的微信版本不支持支付，请安装最新版");
            PayStatusDispatcher.dispatchStatusZero(callback, "0", String.valueOf(-1), "您的微信版本不支持支付，请安装最新版");
            return;
        }
        params = payInfo;
        PayReq req = new PayReq();
        for (String kvPair : payInfo.split("&")) {
            int index = kvPair.indexOf('=');
            String name = kvPair.substring(0, index).toLowerCase();
            String value = kvPair.substring(index + 1);
            switch (name) {
                case "appid":
                    req.appId = value;
                    break;
                case "partnerid":
                    req.partnerId = value;
                    break;
                case "prepayid":
                    req.prepayId = value;
                    break;
                case "noncestr":
                    req.nonceStr = value;
                    break;
                case "timestamp":
                    req.timeStamp = value;
                    break;
                case "package":
                    req.packageValue = value;
                    break;
                case "sign":
                    req.sign = value;
                    break;
                default:
                    break;
            }
        }
        // Stored before sending so the response can find it; if sendReq returns false the listener
        // is told of the failure and cleared again, leaving nothing stored.
        this.callback = callback;
        if (!api.sendReq(req)) {
            FrameworkTracker.exception(FrameworkApp.PAY, "Weixin sendReq returns false, params=" + payInfo);
            PayStatusDispatcher.dispatchStatusZero(callback, "0", String.valueOf(-1), "支付参数错误");
            this.callback = null;
        }
    }
}
