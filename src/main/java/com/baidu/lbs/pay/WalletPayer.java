/*
 * Entry point for wallet payments. doWalletPay runs a single-channel wallet payment and
 * doPolymerPay2 runs the LBS multi-channel one. Each wraps the caller's PayResultCallback in an
 * SDK adapter that also carries the order parameters back. Both cast the held Context to Activity,
 * so a WalletPayer must be built with an Activity. parseJsonToMap flattens a JSON order string
 * into string pairs.
 */
package com.baidu.lbs.pay;

import android.app.Activity;
import android.content.Context;

import com.baidu.android.lbspay.BaiduLBSPay;
import com.baidu.wallet.api.BaiduWallet;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 处理支付请求
 *
 */
public final class WalletPayer {

	private Context context;
	
	public WalletPayer(Context context) {
		this.context = context;
	}
	
	/**
	 * 将JSON字符串解析为键值对
	 */
	public static Map<String, String> parseJsonToMap(String order){
		// Values are read with optString, e.g. {"a":1} gives a→"1"; invalid JSON is logged and an
		// empty map is returned.
		Map<String, String> sParams = new HashMap<String, String>();
		try {
			JSONObject obj = new JSONObject(order);
			Iterator<?> iterator = obj.keys();
			while (iterator.hasNext()) {
				String key = (String) iterator.next();
				String value = obj.optString(key);
				sParams.put(key, value);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return sParams;
	}
	
	/**
	 * 百度钱包支付
	 */
	public void doWalletPay(String order,
		Hashtable<String, Object> orderParams, PayResultCallback callback) {
		Map<String, String> baiduWalletBaseLoginData = new HashMap<String, String>();
        BaiduWallet psdkService = BaiduWallet.getInstance();
        // Login data is sent only when the wallet already reports a login; otherwise the map goes
        // to doPay empty.
        if (psdkService.isLogin()) {
        	baiduWalletBaseLoginData.put("userType", String.valueOf(psdkService.getLoginType()));
        	baiduWalletBaseLoginData.put("tokenValue", psdkService.getLoginToken());
        }
		psdkService.doPay((Activity) context, order, new WalletPayCallback(orderParams, callback), baiduWalletBaseLoginData);
	}
	
	/**
	 * 百度钱包(多合一)支付
	 */
	public void doPolymerPay2(Map<String, String> order,
		 Hashtable<String, Object> orderParams,		
		 PayResultCallback callback) {
		 BaiduLBSPay.getInstance().doPolymerPay((Activity) context, new LBSPayCallback(orderParams, callback), order);
	}

	/**
	 * Implemented by payment callers; each payment path maps its own status codes onto these three
	 * methods.
	 */
	public interface PayResultCallback {

     /**
      * 支付成功
      */
     public void onPaySuccess(final Hashtable<String, Object> orderCallBackMap);

     /**
      * 支付失败
      */
     public void onPayFailed(final Hashtable<String, Object> orderCallBackMap);

     /**
      * 支付取消
      */
     public void onPayCancelled(final Hashtable<String, Object> orderCallBackMap) ;
 }
	
}
