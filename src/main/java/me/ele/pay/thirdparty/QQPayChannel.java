/*
 * Starts QQ wallet payments through the API object from OpenApiFactory and reports each outcome
 * either to a per-call PayStatusListener or to PayEventBus. Both start methods turn payInfo into a
 * PayApi request, report early failures through PayTracker plus their own result route, and keep
 * payInfo in params so handlePayResponse can log it. handlePayResponse must be invoked with the
 * response once it comes back; it chooses listener or event bus by whether startPayWithCallback
 * left a listener stored, then clears it. Every start call passes the static appId current at that
 * moment to OpenApiFactory, so setAppId should run first.
 */
package me.ele.pay.thirdparty;

import android.app.Activity;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.tencent.mobileqq.openpay.api.IOpenApi;
import com.tencent.mobileqq.openpay.api.OpenApiFactory;
import com.tencent.mobileqq.openpay.data.pay.PayApi;
import com.tencent.mobileqq.openpay.data.pay.PayResponse;

import app.network.PayStatusListener;
import app.network.PayStatusDispatcher;

import me.ele.foundation.Application;
import me.ele.pay.PayEventBus;
import me.ele.pay.model.PayMethod;
import me.ele.pay.model.PayResultCodes;

public class QQPayChannel implements PayProvider {

    /**
     * Created eagerly; the private constructor leaves getInstance as the only way to reach the
     * shared state below.
     */
    private static final QQPayChannel instance = new QQPayChannel();
    private static String appId;
    /**
     * Holds the payInfo of the latest start call that got past the empty check; handlePayResponse
     * sends it to PayTracker as the tracked detail.
     */
    String params;
    /**
     * Non-null only between a successful startPayWithCallback send and the next handlePayResponse
     * or startPay, which both reset it; null routes results to PayEventBus.
     */
    @Nullable
    private PayStatusListener callback;

    private QQPayChannel() {

    }

    public static QQPayChannel getInstance() {
        return instance;
    }

    public static void setAppId(String appId) {
        QQPayChannel.appId = appId;
    }

    public static String getAppId() {
        return appId;
    }

    @Override
    public void startPay(Activity activity, String orderId, String tradeNo, String payInfo) {
        // Cleared first so a listener left by an earlier callback-based payment does not receive
        // this payment's result.
        callback = null;
        // Null or empty payInfo fails with code 2005 before any QQ API object is created.
        if (TextUtils.isEmpty(payInfo)) {
            PayTracker.trackFailure(PayMethod.QQ_PAY.name(), tradeNo, "请切换其他支付方式重试");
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
        // Stored before the install check, so params can hold payInfo even when no request is
        // sent.
        params = payInfo;
        IOpenApi api = OpenApiFactory.a(activity, appId);
        // A false result ends the call with code 2006 and no request.
        boolean isMobileQQInstalled = api.a("pay");
        if (!isMobileQQInstalled) {
            PayTracker.trackFailure(PayMethod.QQ_PAY.name(), tradeNo, "未安装手机QQ");
            PayEventBus.payFail(new PayResultCodes() {
                @Override
                public String getCode() {
                    return "2006";
                }

                @Override
                public String getMessage() {
                    return "未安装手机QQ";
                }
            });
        } else {
            PayApi request = new PayApi();
            // Built from this app's package name, e.g. a package "com.example.app" gives
            // "com.example.app.pay.qwallet".
            request.f = Application.getApplicationContext().getPackageName() + ".pay.qwallet";
            // payInfo is a query string of key=value pairs
            for (String kvPair : payInfo.split("&")) {
                // Splits at the first '=', so a value may itself contain '=': "sign=ab==" gives
                // name "sign" and value "ab==". Keys match case-sensitively, unknown keys are
                // ignored, a repeated key keeps its last value, and values are used without URL
                // decoding.
                int index = kvPair.indexOf('=');
                String name = kvPair.substring(0, index);
                String value = kvPair.substring(index + 1);
                switch (name) {
                    case "appId":
                        request.a = value;
                        break;
                    case "tokenId":
                        request.i = value;
                        break;
                    case "pubAcc":
                        request.g = value;
                        break;
                    case "sigType":
                        request.m = value;
                        break;
                    case "sign":
                        request.n = value;
                        break;
                    case "nonce":
                        request.j = value;
                        break;
                    case "bargainorId":
                        request.l = value;
                        break;
                    case "serialNumber":
                        request.e = value;
                        break;
                    case "timeStamp":
                        // The only field parsed as a number; the rest are copied as text.
                        request.k = Long.valueOf(value);
                        break;
                    default:
                        break;
                }
            }

            // When this check on the filled request returns false, the payment fails with code
            // 2005 and nothing is sent.
            if (!request.c()) {
                PayTracker.trackFailure(PayMethod.QQ_PAY.name(), tradeNo, "支付参数错误");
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
                return;
            }
            // The bus is marked only on this path, right before sending; the callback variant
            // never marks it.
            PayEventBus.markTransacting();
            api.a(request);
        }
    }

    /**
     * Tracks success or failure with the stored params. On success a stored listener gets status
     * "1" with response.c as text, otherwise PayEventBus.paySucceed fires; on failure the listener
     * gets status "0", otherwise payFail carries response.c as the code and response.d as the
     * message.
     */
    public void handlePayResponse(final PayResponse response) {
        if (response.a()) {
            PayTracker.trackSuccess(PayMethod.QQ_PAY.name(), params);
            if (callback != null) {
                PayStatusDispatcher.dispatchStatusTwo(callback, "1", String.valueOf(response.c), "支付成功");
            } else {
                PayEventBus.paySucceed(PayMethod.QQ_PAY);
            }
        } else {
            PayTracker.trackFailure(PayMethod.QQ_PAY.name(), params, response.d);
            if (callback != null) {
                PayStatusDispatcher.dispatchStatusZero(callback, "0", String.valueOf(response.c), "支付失败");
            } else {
                PayEventBus.payFail(new PayResultCodes() {
                    @Override
                    public String getCode() {
                        return Integer.toString(response.c);
                    }

                    @Override
                    public String getMessage() {
                        return response.d;
                    }
                });
            }
        }
        // Cleared after either branch, so a later response with no new start goes to the event
        // bus.
        callback = null;
    }

    @Override
    public void startPayWithCallback(Activity activity, String orderId, String tradeNo, String payInfo, PayStatusListener callback) {
        if (TextUtils.isEmpty(payInfo)) {
            PayTracker.trackFailure(PayMethod.QQ_PAY.name(), tradeNo, "请切换其他支付方式重试");
            PayStatusDispatcher.dispatchStatusZero(callback, "0", "-1", "请切换其他支付方式重试");
            return;
        }
        params = payInfo;
        IOpenApi api = OpenApiFactory.a(activity, appId);
        boolean isMobileQQInstalled = api.a("pay");
        if (!isMobileQQInstalled) {
            PayTracker.trackFailure(PayMethod.QQ_PAY.name(), tradeNo, "未安装手机QQ");
            PayStatusDispatcher.dispatchStatusZero(callback, "0", "-1", "未安装手机QQ");
        } else {
            PayApi request = new PayApi();
            request.f = Application.getApplicationContext().getPackageName() + ".pay.qwallet";
            for (String kvPair : payInfo.split("&")) {
                int index = kvPair.indexOf('=');
                String name = kvPair.substring(0, index);
                String value = kvPair.substring(index + 1);
                switch (name) {
                    case "appId":
                        request.a = value;
                        break;
                    case "tokenId":
                        request.i = value;
                        break;
                    case "pubAcc":
                        request.g = value;
                        break;
                    case "sigType":
                        request.m = value;
                        break;
                    case "sign":
                        request.n = value;
                        break;
                    case "nonce":
                        request.j = value;
                        break;
                    case "bargainorId":
                        request.l = value;
                        break;
                    case "serialNumber":
                        request.e = value;
                        break;
                    case "timeStamp":
                        request.k = Long.valueOf(value);
                        break;
                    default:
                        break;
                }
            }

            if (!request.c()) {
                PayTracker.trackFailure(PayMethod.QQ_PAY.name(), tradeNo, "支付参数错误");
                PayStatusDispatcher.dispatchStatusZero(callback, "0", "-1", "支付参数错误");
                return;
            }
            // The listener is stored only once the request is about to be sent, so an early
            // failure is reported straight to it and never kept.
            this.callback = callback;
            api.a(request);
        }
    }
}
