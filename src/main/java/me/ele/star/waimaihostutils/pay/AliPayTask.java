/*
 * Runs an Alipay payment on a background thread and reports the outcome on the thread that built
 * the task. startPay stores the order string, params and callback and starts the thread. run
 * blocks in PayTask.pay, wraps the raw result in an AlipayResult and posts it to PayHandler.
 * PayHandler gets the task back through a weak reference, maps the result status to a PayCallback
 * method, shows toasts where needed and reports success or failure through PayHelp.
 */
package me.ele.star.waimaihostutils.pay;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;

import java.lang.ref.WeakReference;
import java.util.HashMap;

import me.ele.star.waimaihostutils.model.AlipayResult;
import me.ele.pay.thirdparty.PayResult2;

public class AliPayTask extends Thread {
    //支付结果
    public final static int MSG_PAY_RESULT = 1;
    //检查结果
    public final static int MSG_CHECK_RESULT = 2;

    public Activity activity;
    public PayCallback callback;
    public HashMap<String, Object> params;
    public PayHandler handler;

    public String orderInfo;

    public AliPayTask(Activity activity) {
        this.activity = activity;
        // new Handler() binds to the Looper of the constructing thread, so the task must be
        // created on a thread with a Looper, normally the main thread, for the toasts and
        // callbacks in handleMessage to run there.
        handler = new PayHandler(this);
    }

    public void startPay(String orderInfo, HashMap<String, Object> params, PayCallback callback) {
        this.callback = callback;
        this.params = params;
        this.orderInfo = orderInfo;
        // Thread.start may be called only once, so each AliPayTask handles a single payment; a
        // second startPay throws IllegalThreadStateException.
        this.start();
    }

    public PayCallback getCallback() {
        return callback;
    }

    public Activity getActivity() {
        return activity;
    }

    public HashMap<String, Object> getParams() {
        return params;
    }

    public String getOrderInfo() {
        return orderInfo;
    }

    @Override
    public void run() {
        // 构造PayTask 对象
        PayTask alipay = new PayTask(activity);
        // 调用支付接口，获取支付结果
        String result = alipay.pay(orderInfo, true);
        // pay blocks until Alipay returns, which is why this runs on the task's own thread rather
        // than the caller's.
        AlipayResult alipayResult = new AlipayResult(result, params);

        // Message.obtain takes a pooled message; msg.obj carries the AlipayResult over to
        // handleMessage.
        Message msg = Message.obtain();
        msg.what = MSG_PAY_RESULT;
        msg.obj = alipayResult;
        handler.sendMessage(msg);
    }

    public static class PayHandler extends Handler {
        public final WeakReference<AliPayTask> taskRef;

        private PayHandler(AliPayTask task) {
            // The weak reference stops a queued message from keeping the task alive; if the task
            // has been collected first, handleMessage does nothing.
            taskRef = new WeakReference<AliPayTask>(task);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            AliPayTask task = taskRef.get();
            if (task != null) {
                PayCallback callback = task.getCallback();
                HashMap<String, Object> params = task.getParams();
                String orderInfo = task.getOrderInfo();
                Activity activity = task.getActivity();

                switch (msg.what) {
                    case MSG_PAY_RESULT: {
                        // A null obj is skipped with no callback and no report.
                        if (msg.obj != null) {
                            AlipayResult alipayResult = (AlipayResult) msg.obj;
                            // PayResult2 parses the raw result string so its status can be
                            // compared as text.
                            PayResult2 payResult = new PayResult2(alipayResult.getResult());
                            String resultStatus = payResult.getResultStatus();
                            // 9000 代表支付成功
                            if (TextUtils.equals(resultStatus, "9000")) {
                                if (callback != null) {
                                    callback.onPaySuccess(params);
                                }
                                // The report comes after the callback, so a callback that throws
                                // prevents the success report and the event.
                                PayHelp.reportPaySuccess(orderInfo, params);
                            } else {
                                // 8000 代表支付结果确认中
                                if (TextUtils.equals(resultStatus, "8000")) {
                                    // Pending confirmation only shows a toast; no callback fires
                                    // and nothing is reported.
                                    Toast.makeText(activity, "支付结果确认中", Toast.LENGTH_SHORT).show();

                                } else if (TextUtils.equals(resultStatus, "6001")) {
                                    if (callback != null) {
                                        callback.onPayProcessing(params);
                                    }
                                } else {
                                    // Any other status, for example 4000, shows the SDK memo,
                                    // calls onPayFailed and reports the failure with source "3"
                                    // and the raw result string.
                                    Toast.makeText(activity, payResult.getMemo(), Toast.LENGTH_SHORT).show();
                                    if (callback != null) {
                                        callback.onPayFailed(params);
                                    }
                                    PayHelp.reportPayFailure(resultStatus, payResult.getResult(), "3", orderInfo, params);
                                }
                            }

                        }
                        break;
                    }
                    case MSG_CHECK_RESULT: {
                        // Shows msg.obj after a fixed prefix in a toast; no callback fires.
                        Toast.makeText(activity, "检查结果为：" + msg.obj, Toast.LENGTH_SHORT).show();
                        break;
                    }
                    default:
                        break;
                }
            }
        }
    }

}
