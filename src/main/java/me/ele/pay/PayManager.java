/*
 * Static entry point of the pay module. It holds process-wide settings: app id and secret,
 * environment, cookie jar, pay config, sign listener and an order expiry. It forwards payment
 * calls to one static PayFlowController that every instance shares. The Alipay signing calls
 * query, close or open an agreement by posting an AlipaySignRequest through ApiRequest, and they
 * repost results to the caller's Callback2 on the main thread. Opening an agreement also hands
 * that callback to CallbackActivity, which reports the outcome when the Alipay app redirects back.
 */
package me.ele.pay;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.network.ApiRequest;
import app.network.Clock;
import app.network.ImageLoader3;
import app.network.PayFlowController;

import java.util.List;
import java.util.concurrent.TimeUnit;

import me.ele.foundation.EnvManager;
import me.ele.pay.alipayapi.CallbackActivity;
import me.ele.pay.model.PayEntry;
import me.ele.pay.model.PayOrderInfo;
import me.ele.pay.model.PayParams;
import me.ele.pay.model.PayRequest;
import me.ele.pay.model.SignResult;
import me.ele.pay.model.SignStatus;
import me.ele.pay.model.UnsignResult;
import me.ele.pay.model.alipaySign.AlipaySignRequest;
import me.ele.pay.model.alipaySign.AlipaySignResponse;
import me.ele.pay.thirdparty.AlipayPay;
import me.ele.pay.thirdparty.QQPayChannel;
import me.ele.pay.thirdparty.WeixinPayChannel;
import me.ele.tracker.Tracker;
import me.ele.wp.apfanswers.ApfAnswers;

import okhttp3.CookieJar;

public class PayManager {

    /**
     * expireSet tells whether expireTime holds a value, so an expiry of 0 can still be told apart
     * from no expiry; only setExpireTime and resetExpire change the pair, and always together.
     */
    private static boolean expireSet;
    private static long expireTime;

    public static String appId;
    public static String appSecret;
    /**
     * Chosen once at class load from EnvManager; setEnv can replace it later.
     */
    private static PayEnv env = EnvManager.isProduction() ? PayEnv.PRODUCTION : PayEnv.BETA;
    private static CookieJar cookieJar;
    /**
     * Static, so every PayManager instance drives the same flow controller and shares its state.
     */
    private static PayFlowController payExecutor = new PayFlowController();
    private static ImageLoader3 signListener;
    private static PayParams payConfig;
    private static final String SIGN_TYPE = "alipaySign";
    /**
     * Bound to the main looper; wrapOnMainThread posts every sign callback through it.
     */
    private static Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Runs tracker and ApfAnswers setup again on each create(); the application context must be an
     * android.app.Application or the cast throws ClassCastException.
     */
    private PayManager() {
        Tracker.setUp();
        ApfAnswers.init2((Application) me.ele.foundation.Application.getApplicationContext());
    }

    public static PayManager create() {
        return new PayManager();
    }

    /**
     * @param appId 同时传给微信支付渠道
     */
    public static void setAppId(String appId) {
        PayManager.appId = appId;
        WeixinPayChannel.setAppId(appId);
    }

    /**
     * @param appSecret 同时传给QQ支付渠道
     */
    public static void setAppSecret(String appSecret) {
        PayManager.appSecret = appSecret;
        QQPayChannel.setAppId(appSecret);
    }

    public static void setCookieJar(CookieJar cookieJar) {
        PayManager.cookieJar = cookieJar;
    }

    public static void setPayConfig(PayParams payConfig) {
        PayManager.payConfig = payConfig;
    }

    public static CookieJar getCookieJar() {
        return cookieJar;
    }

    /**
     * Replaces the cookieJar set by {@link me.ele.pay.PayManager#setCookieJar(okhttp3.CookieJar)}.
     *
     * @param cookieJar cookieJar
     */
    public static void setCookieJarOverride(CookieJar cookieJar) {
        PayManager.cookieJar = cookieJar;
    }

    /**
     * Defaults to {@link PayEnv#PRODUCTION} in production builds, else {@link PayEnv#BETA}.
     *
     * @param env env
     *            {@link PayEnv}
     */
    public static void setEnv(PayEnv env) {
        PayManager.env = env;
    }

    public static void setSignListener(ImageLoader3 signListener) {
        PayManager.signListener = signListener;
    }

    public static ImageLoader3 getSignListener() {
        return signListener;
    }

    public static PayEnv getEnv() {
        return PayManager.env;
    }

    public static PayParams getPayConfig() {
        return PayManager.payConfig;
    }

    /**
     * Set expire time of a pay order
     *
     * @param expireTime unix timestamp in milliseconds
     */
    public static void setExpireTime(long expireTime) {
        PayManager.expireTime = expireTime;
        PayManager.expireSet = true;
    }

    /**
     * set expire period in seconds
     *
     * @param seconds
     */
    public static void setExpireInSeconds(long seconds) {
        // Converts a period into an absolute deadline: with 900 seconds the expiry becomes
        // Clock.currentMillis() plus 900000 ms.
        setExpireTime(Clock.currentMillis()
                + TimeUnit.MILLISECONDS.convert(seconds, TimeUnit.SECONDS));
    }

    public static boolean isExpireSet() {
        return expireSet;
    }

    public static long getExpireTime() {
        return expireTime;
    }

    /**
     * reset expire time of a pay order
     */
    public static void resetExpire() {
        // After this, isExpireSet returns false and getExpireTime returns 0 until the next set
        // call.
        expireTime = 0;
        expireSet = false;
    }

    public void pay(PayEntry payEntry) {
        // The instance methods only hand their argument to the shared payExecutor; none of them
        // returns a result.
        payExecutor.setPayEntry(payEntry);
    }

    public void payOrder(PayOrderInfo payInfo) {
        payExecutor.setPayInfo(payInfo);
    }

    public void cancel() {
        payExecutor.queryOrder();
    }

    public void payItems(List<PayRequest> items) {
        payExecutor.payWithPassword(items);
    }

    /**
     * 查询支付宝签约状态，回调在主线程执行
     *
     * @param userId     当前用户的userId
     * @param partnerId  商家的partnerId
     * @param completion 查询结果回调，出错时返回error code和error message
     */
    public static void querySignStatus(final String userId, String partnerId, Callback2<SignStatus> completion) {
        // Wrapping first means results from the request reach completion on the main thread, not
        // on the thread the request answers on.
        final Callback2<SignStatus> wrapped = wrapOnMainThread(completion);
        final AlipaySignRequest request = new AlipaySignRequest(AlipaySignRequest.Operation.QUERY, userId, partnerId);
        // Posted under the alipaySign type; a response whose isSuccess is false goes to fail with
        // its result code and message instead of producing a status.
        new ApiRequest<AlipaySignResponse>(SIGN_TYPE, request) {
            @Override
            public void onSuccess(AlipaySignResponse response) {
                if (response.isSuccess()) {
                    // The result data's enabled flag picks ENABLED or DISABLED; trackSuccess runs
                    // once the result is posted, before the callback itself has run.
                    wrapped.onSuccess(response.getResultData().isEnabled() ? SignStatus.ENABLED : SignStatus.DISABLED);
                    trackSuccess();
                } else {
                    fail(response.getResultCode(), response.getResultMsg());
                }
            }

            @Override
            public void onFailure(String e, String m) {
                wrapped.onFailure(e, m);
            }
        }.postAlipaySign();
    }

    /**
     * 关闭支付宝签约，回调在主线程执行
     *
     * @param userId     当前用户的userId
     * @param partnerId  商家的partnerId
     * @param completion 结果回调，出错时返回error code和error message
     */
    public static void unsign(final String userId, String partnerId, Callback2<UnsignResult> completion) {
        final Callback2<UnsignResult> wrapped = wrapOnMainThread(completion);
        // Same flow as querySignStatus with the CLOSE operation; the result data's own success
        // flag picks SUCCESS or FAILURE, so a FAILURE outcome still arrives through onSuccess, not
        // onFailure.
        final AlipaySignRequest request = new AlipaySignRequest(AlipaySignRequest.Operation.CLOSE, userId, partnerId);
        new ApiRequest<AlipaySignResponse>(SIGN_TYPE, request) {
            @Override
            public void onSuccess(AlipaySignResponse response) {
                if (response.isSuccess()) {
                    wrapped.onSuccess(response.getResultData().isSuccess() ? UnsignResult.SUCCESS : UnsignResult.FAILURE);
                    trackSuccess();
                } else {
                    fail(response.getResultCode(), response.getResultMsg());
                }
            }

            @Override
            public void onFailure(String e, String m) {
                wrapped.onFailure(e, m);
            }
        }.postAlipaySign();
    }

    /**
     * 打开支付宝签约界面，签约结果通过CallbackActivity回调
     *
     * @param userId     当前用户的userId
     * @param partnerId  商家的partnerId
     * @param completion 签约结果回调，出错时返回error code和error message
     */
    public static void sign(final Context context, final String userId, String partnerId, Callback2<SignResult> completion) {

        // Checked before any network call; this failure goes to completion directly on the calling
        // thread, because the main-thread wrapper is only built after this check.
        if (!AlipayPay.isAlipayInstalled()) {
            completion.onFailure("-1", "未安装支付宝");
            return;
        }

        final Callback2<SignResult> wrapped = wrapOnMainThread(completion);
        final AlipaySignRequest request = new AlipaySignRequest(AlipaySignRequest.Operation.OPEN, userId, partnerId);
        new ApiRequest<AlipaySignResponse>(SIGN_TYPE, request) {
            @Override
            public void onSuccess(AlipaySignResponse response) {
                if (response.isSuccess()) {
                    // The callback is stored before the redirect URL opens, so CallbackActivity
                    // already holds it when the app returns with a sign result; the final
                    // SignResult comes from there, not from this request.
                    CallbackActivity.setCallback(wrapped);
                    AlipayPay.openUri(context, response.getResultData().getRedirectUrl());
                    trackSuccess();
                } else {
                    fail(response.getResultCode(), response.getResultMsg());
                }
            }

            @Override
            public void onFailure(String e, String m) {
                wrapped.onFailure(e, m);
            }
        }.postAlipaySign();
    }

    /**
     * Each call posts a new Runnable to mainHandler, so the wrapped callback runs later on the
     * main thread even when invoked from it; arguments are captured as final values.
     */
    private static <T> Callback2<T> wrapOnMainThread(final Callback2<T> callback) {
        return new Callback2<T>() { // ensure callback always run on main thread
            @Override
            public void onSuccess(final T t) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onSuccess(t);
                    }
                });
            }

            @Override
            public void onFailure(final String e, final String m) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFailure(e, m);
                    }
                });
            }
        };
    }

    public void clear() {
        payExecutor.transact();
    }

    public void queryItems(List<PayRequest> items) {
        payExecutor.pay(items);
    }

    /**
     * Result callback for the sign methods; onFailure receives an error code and a message, both
     * as strings.
     */
    public interface Callback2<T> {
        void onSuccess(T payResult);

        void onFailure(String errorCode, String msg);
    }
}
