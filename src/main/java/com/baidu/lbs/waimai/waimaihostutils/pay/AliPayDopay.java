/*
 * Runs one Alipay payment on a worker thread and reports the outcome on the thread that created
 * the object. doAliPay stores the callback, order map and pay string, then starts the thread; run
 * calls the SDK's blocking PayTask.pay and posts the wrapped result to NoLeakHandler. The handler
 * reads the stored fields back through the getters and, from the result status, picks which
 * callback to call and which server notice PayHelp sends.
 */
package com.baidu.lbs.waimai.waimaihostutils.pay;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import me.ele.star.waimaihostutils.model.AlipayResult;
import me.ele.pay.thirdparty.PayResult2;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public class AliPayDopay extends Thread {
    private Activity mActivity;
    private PayCallBack payCallback;
    private HashMap<String, Object> para;

    public AliPayDopay(Activity activity) {
        this.mActivity = activity;
        // Handler() with no Looper binds to the constructing thread's Looper, so the constructor
        // must run on a thread that has one, such as the main thread; handleMessage, and with it
        // every callback and toast, runs on that thread.
        mNoLeakHandler = new NoLeakHandler(this);
    }

    /**
     * Each instance works once: start() on an already started Thread throws
     * IllegalThreadStateException, which is why PayHelp makes a new instance per payment. The
     * fields are set before start() so that run sees them.
     */
    public void doAliPay(String strPayParam, HashMap<String, Object> pPara, PayCallBack pPayCallback) {
        payCallback = pPayCallback;
        para = pPara;
        pay_params = strPayParam;

        this.start();
    }

    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_CHECK_FLAG = 2;

    public PayCallBack getPayCallback() {
        return payCallback;
    }

    public Activity getmActivity() {
        return mActivity;
    }

    public HashMap<String, Object> getPara() {
        return para;
    }

    public String getPay_params() {
        return pay_params;
    }

    private NoLeakHandler mNoLeakHandler;

    private static class NoLeakHandler extends Handler {
        /**
         * Weak reference so a queued message does not keep the payment object reachable; if it has
         * been collected by the time the message is handled, the result is dropped without any
         * callback.
         */
        private final WeakReference<AliPayDopay> mAliPayDopay;

        private NoLeakHandler(AliPayDopay aliPayDopay) {
            mAliPayDopay = new WeakReference<>(aliPayDopay);

        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            AliPayDopay aliPayDopay = mAliPayDopay.get();
            if (aliPayDopay != null) {
                PayCallBack mCallback = aliPayDopay.getPayCallback();
                HashMap<String, Object> mPara = aliPayDopay.getPara();
                String pay_params = aliPayDopay.getPay_params();
                Activity mActivity = aliPayDopay.getmActivity();
                switch (msg.what) {

                    case SDK_PAY_FLAG:
                        // Status routing: 9000 calls paySuccess and then sends the server success
                        // notice; 8000 only shows a toast and calls no callback; 6001 calls
                        // payCancel and sends no notice; any other status toasts the memo, calls
                        // payFailed and sends a failure notice with pay type "3", the same code as
                        // SupportOnline.AliPay. A null result object skips all of these.
                        if (msg.obj != null) {
                            AlipayResult payResult = (AlipayResult) msg.obj;
                            PayResult2 resultObj = new PayResult2(payResult.getResult());
                            String resultStatus = resultObj.getResultStatus();
                            // 判断resultStatus 为“9000”则代表支付成功
                            if (TextUtils.equals(resultStatus, "9000")) {
                                if (mCallback != null) {
                                    mCallback.paySuccess(mPara);
                                }
                                PayHelp.notifyPaySuccess(pay_params, mPara);
                            } else {
                                // 判断resultStatus 为非“9000”则代表可能支付失败
                                // “8000”代表支付结果还在等待确认
                                if (TextUtils.equals(resultStatus, "8000")) {
                                    Toast.makeText(mActivity, "支付结果确认中",
                                            Toast.LENGTH_SHORT).show();

                                } else if (TextUtils.equals(resultStatus, "6001")) {
                                    if (mCallback != null) {
                                        mCallback.payCancel(mPara);
                                    }
                                } else {
                                    Toast.makeText(mActivity, resultObj.getMemo(),
                                            Toast.LENGTH_SHORT).show();
                                    if (mCallback != null) {
                                        mCallback.payFailed(mPara);
                                    }
                                    PayHelp.notifyPayFailure(resultStatus, resultObj.getResult(),
                                            "3", pay_params, mPara);
                                }
                            }
                        }

                        break;
                    case SDK_CHECK_FLAG:
                        Toast.makeText(mActivity, "检查结果为：" + msg.obj, Toast.LENGTH_SHORT)
                                .show();
                        break;
                    default:
                        break;

                }
            }


        }

    }

    private String pay_params;

    @Override
    public void run() {
        // 构造PayTask 对象
        PayTask alipay = new PayTask(mActivity);
        // 调用支付宝sdk支付
        String result = alipay.pay(pay_params, true);

        // 构造AlipayResult 对象包装支付结果
        AlipayResult payResult = new AlipayResult(result, para);
        // Message.obtain takes a message from the pool; sending it through the handler moves the
        // result from this worker thread to the handler's thread.
        Message msg = Message.obtain();
        msg.what = SDK_PAY_FLAG;
        msg.obj = payResult;
        mNoLeakHandler.sendMessage(msg);
    }
}
