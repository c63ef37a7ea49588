/*
 * Runs one blocking Alipay PayTask call off the calling thread and hands the raw result to
 * AlipayResultHandler. startPay stores the callback and order parameters before start(). The
 * handler then reads those package-visible fields when the result arrives.
 */
package com.baidu.lbs.pay;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.alipay.sdk.app.PayTask;
import com.baidu.lbs.waimai.model.AlipayResult;

import java.util.Hashtable;

public final class AlipayThread extends Thread{

	Hashtable<String, Object> orderParams;
	WalletPayer.PayResultCallback payCallback;
	private String orderInfo;
	Activity activity;
	/**
	 * Created during construction, so the handler uses the constructing thread's Looper, and that
	 * thread must have one.
	 */
	private Handler handler = new AlipayResultHandler(this);

	public AlipayThread(Activity activity) {
		this.activity = activity;
	}

	public void startPay(String order, Hashtable<String, Object> orderParams,
			WalletPayer.PayResultCallback payCallback) {
		this.payCallback = payCallback;
		this.orderParams = orderParams;
		orderInfo = order;
		// Thread.start can be called only once, so each instance serves a single payment.
		start();
	}

	@Override
	public void run() {
		PayTask alipay = new PayTask(activity);
		// 调用支付接口，获取支付结果
		String result = alipay.pay(orderInfo);
		// The order parameters travel with the result so the handler can pass them to the
		// callback.
		AlipayResult alipayResult = new AlipayResult(result, orderParams);
		Message msg = Message.obtain();
		msg.what = 1;
		msg.obj = alipayResult;
		handler.sendMessage(msg);
	}
}
