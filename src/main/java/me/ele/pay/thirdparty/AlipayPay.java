package me.ele.pay.thirdparty;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;

import app.network.PayStatusDispatcher;
import app.network.PayStatusListener;

import me.ele.foundation.Application;
import me.ele.pay.PayEventBus;
import me.ele.pay.model.PayMethod;
import me.ele.pay.model.PayResultCodes;

public class AlipayPay implements PayProvider {

    /**
     * The private constructor leaves INSTANCE as the only object, built when the class
     * initializes, so getInstance never returns null.
     */
    private AlipayPay() {
    }

    public static AlipayPay getInstance() {
        return INSTANCE;
    }

    private static final AlipayPay INSTANCE = new AlipayPay();

    /**
     * startActivity throws ActivityNotFoundException when nothing handles the URI, which is why
     * both callers check isAlipayInstalled first.
     */
    public static void openUri(Context context, String uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        context.startActivity(intent);
    }

    @Override
    public void startPayWithCallback(final Activity context, final String payMethod, final String payInfo, final String payData, final PayStatusListener payCallback) {
        // TextUtils.isEmpty is true for both null and "", so startsWith below never runs on null.
        if (TextUtils.isEmpty(payData)) {
            PayTracker.trackFailure(payMethod, payInfo, payData);
            PayStatusDispatcher.dispatchStatusZero(payCallback, "0", "4000", "请切换其他支付方式重试");
        } else if (payData.startsWith("alipays://")) {
            if (isAlipayInstalled()) {
                // On the deep-link path this method dispatches nothing itself; the listener hears
                // nothing from this code once the other app opens.
                AlipayPay.openUri(context, payData);
            } else {
                PayStatusDispatcher.dispatchStatusZero(payCallback, "0", "4000", "未安装支付宝");
            }
        } else {
            // The Handler is bound to the activity's main looper so the listener is called on the
            // UI thread even though PayTask runs on the thread started below.
            final Handler uiHandler = new Handler(context.getMainLooper());
            Runnable payRunnable = new Runnable() {

                @Override
                public void run() {
                    PayTask task = new PayTask(context);
                    // task.pay blocks until the SDK returns a result string, so it must not run on
                    // the main thread; false is passed as the SDK's second argument.
                    final String result = task.pay(payData, false);

                    uiHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Cancel is tested before success and failure, so it wins if
                            // PayResult2 reports more than one. If none of the three checks is
                            // true, no status is dispatched.
                            PayResult2 payResult2 = new PayResult2(result);
                            // 判断resultStatus 为9000则代表支付成功
                            if (payResult2.isCancelled()) {
                                // 支付取消
                                PayTracker.trackFailure(payMethod, payData, payResult2.getMessage());
                                // Cancel, success and failure each use a different dispatcher
                                // method, with the first argument "2", "1" and "0" respectively.
                                PayStatusDispatcher.dispatchStatusOne(payCallback,
                                    "2",
                                    payResult2.getResultStatus(),
                                    "用户取消"
                                );
                            } else if (payResult2.isSuccess()) {
                                // 支付成功
                                PayTracker.trackSuccess(payMethod, payData);
                                // On success the raw payMethod string is passed on, not a message.
                                PayStatusDispatcher.dispatchStatusTwo(payCallback,
                                    "1",
                                    payResult2.getResultStatus(),
                                    payMethod);
                            } else if (payResult2.isFailed()) {
                                // 支付失败
                                PayTracker.trackFailure(payMethod, payData, payResult2.getMessage());
                                PayStatusDispatcher.dispatchStatusZero(payCallback,
                                    "0",
                                    payResult2.getResultStatus(),
                                    payResult2.getMessage());
                            }
                        }
                    });
                }
            };
            new Thread(payRunnable).start();
        }
    }

    /**
     * Mirrors startPayWithCallback branch for branch, but reports through PayEventBus, using codes
     * "2005" for empty data and "2006" when no app handles the scheme.
     */
    @Override
    public void startPay(final Activity context, final String payMethod, final String payInfo, final String payData) {
        if (TextUtils.isEmpty(payData)) {
            PayTracker.trackFailure(payMethod, payInfo, payData);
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
        } else if (payData.startsWith("alipays://")) {
            if (isAlipayInstalled()) {
                AlipayPay.openUri(context, payData);
            } else {
                PayEventBus.payFail(new PayResultCodes() {

                    @Override
                    public String getCode() {
                        return "2006";
                    }

                    @Override
                    public String getMessage() {
                        return "未安装支付宝";
                    }
                });
            }
        } else {
            final Handler uiHandler = new Handler(context.getMainLooper());
            Runnable payRunnable = new Runnable() {

                @Override
                public void run() {
                    PayTask task = new PayTask(context);
                    final String result = task.pay(payData, false);

                    uiHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Declared final because the anonymous PayResultCodes below reads it
                            // inside its getters after this method returns.
                            final PayResult2 payResult2 = new PayResult2(result);
                            // 判断resultStatus 为9000则代表支付成功
                            if (payResult2.isCancelled()) {
                                // 支付取消
                                PayTracker.trackFailure(payMethod, payData, payResult2.getMessage());
                                PayEventBus.payCancel();
                            } else if (payResult2.isSuccess()) {
                                // 支付成功
                                PayTracker.trackSuccess(payMethod, payData);
                                // Success carries the value PayMethod.getAliPayMethod derives from
                                // the payMethod string, not the string itself.
                                PayEventBus.paySucceed(PayMethod.getAliPayMethod(payMethod));
                            } else if (payResult2.isFailed()) {
                                // 支付失败
                                PayTracker.trackFailure(payMethod, payData, payResult2.getMessage());
                                // The failure codes are read lazily from payResult2, so an
                                // event-bus subscriber sees the SDK's resultStatus and message.
                                PayEventBus.payFail(new PayResultCodes() {
                                    @Override
                                    public String getCode() {
                                        return payResult2.getResultStatus();
                                    }

                                    @Override
                                    public String getMessage() {
                                        return payResult2.getMessage();
                                    }
                                });
                            }
                        }
                    });
                }
            };
            new Thread(payRunnable).start();
        }
    }

    public static boolean isAlipayInstalled() {
        return new Intent(Intent.ACTION_VIEW, Uri.parse("alipays://"))
            .resolveActivity(Application.getApplicationContext().getPackageManager()) != null;
    }

    /**
     * For a package named com.example.app the result is "com.example.app.pay.alipay".
     */
    public static String getProviderAuthority() {
        return Application.getApplicationContext().getPackageName() + ".pay.alipay";
    }
}
