/*
 * Starts a payment flow for a JS caller and reports its result back. tradePay checks the arguments
 * and the sign-in state, then stores the callback in the context field. It registers a one-shot
 * local broadcast receiver for the pay success and failure actions, then starts an activity
 * carrying the order string. When a result broadcast arrives, handlePayResult turns its status
 * into a result map for the stored callback. If the intent cannot be handled, an error is
 * rebroadcast and the callback fails. Because context, userService and needSid are fields, a new
 * tradePay call replaces the earlier callback and receiver.
 */
package com.taobao.windmill.api.basic.alipay;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;

import com.taobao.windmill.ServiceLocator;
import com.taobao.windmill.module.base.BridgeCallback;
import com.taobao.windmill.module.base.JSBridge;
import com.taobao.windmill.module.base.JSBridgeMethod;
import com.taobao.windmill.module.base.Status;
import com.taobao.windmill.rt.util.RuntimeEnv;
import com.taobao.windmill.service.AccountService;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AlipayBridge extends JSBridge {

    /**
     * 支付宝钱包的信息
     */
    private static final String ALIPAY_PACKAGE = "com.alipay.mobilepay.android";
    /**
     * 支付成功
     */
    private static final String ACTION_PAY_SUCCESS = "com.alipay.android.app.pay.ACTION_PAY_SUCCESS";
    /**
     * 支付失败
     */
    private static final String ACTION_PAY_FAILED  = "com.alipay.android.app.pay.ACTION_PAY_FAILED";
    private static final String EXTRA_ORDER_INFO = "order_info";//支付宝的orderInfo
    private static final String EXTRA_CREATE_LIVE_CONNECTION = "create_live_connection";//是否创建长连接
    private static final String EXTRA_MSP_PRE_LOAD = "msp_pre_load";
    private static final String EXTRA_CALLBACK_URL = "callback_url";
    private static final String EXTRA_PAY_URL = "payurl";
    private static final String EXTRA_SHAREPAY_DATA = "sharepayData";
    private static final String EXTRA_BIZ_TYPE = "biz_type";
    private static final String EXTRA_AMOUNT = "amount";
    private static final String EXTRA_DAIFU_USER_ID = "daifuUserId";
    private static final String EXTRA_PAYER_USER_ID = "payerUserId";
    private static final String EXTRA_SHARE_PP = "share_pp";

    /**
     * Callback of the latest accepted tradePay call; registerResultReceiver, buildPayIntent and
     * the receiver all read it, so it must be set before they run.
     */
    private BridgeCallback context;
    private AccountService userService;
    private final String TAG = "AlipayBridge";
    private JSONObject querys;
    private BroadcastReceiver resultReceiver;
    private boolean needSid = true;
    private static final String CASH_DESK_RESULT = "cashDeskResult";

    @JSBridgeMethod
    public void tradePay(Map<String, String> map, BridgeCallback callback) {
        // An empty map, a null callback or a callback without an Android Context ends the call
        // with only a log, so the JS side gets no answer.
        if (map.size() == 0 || callback == null || callback.getContext() == null) {
            Log.e(TAG, ":param error");
            return;
        }

        Map<String, Object> result = new HashMap<>();
        userService = ServiceLocator.getService(AccountService.class);
        // Only an account service that exists and reports signed-out blocks the call; if no
        // service is found, payment goes on and the user token later becomes "".
        if (userService != null && !userService.isSignedIn()) {
            result.put("msg", "Please login, warning from windmill tradePay API.");
            callback.result(Status.NOT_SUPPORTED, result);
            return;
        }
        context = callback;

        // optString gives "" for a missing orderStr, which the empty check below rejects; needSid
        // "false" gives false, an absent needSid gives true, and a string other than
        // "true"/"false" reads as false.
        JSONObject jsonObject = new JSONObject(map);
        String payInfo = jsonObject.optString("orderStr");
        if (jsonObject.has("needSid")) {
            needSid = jsonObject.optBoolean("needSid");
        } else {
            needSid = true;
        }
        if (TextUtils.isEmpty(payInfo)) {
            result.put("code", "-1");
            result.put("msg", "order is:" + payInfo);
            callback.failed(result);
            return;
        }
        // The receiver is registered before the activity starts, so a result sent right away is
        // not missed.
        registerResultReceiver(); // 注册一个回调广播
        buildPayIntent(payInfo);
    }

    private void registerResultReceiver() {
        final LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(context.getContext());
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ACTION_PAY_SUCCESS);
        intentFilter.addAction(ACTION_PAY_FAILED);
        // Dropping the earlier receiver keeps only one registered, so two receivers never answer
        // the same replaced callback.
        if (resultReceiver != null) {
            localBroadcastManager.unregisterReceiver(resultReceiver);
        }
        resultReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The receiver unregisters itself on the first broadcast of either action, so each
                // call gets at most one answer.
                localBroadcastManager.unregisterReceiver(this);
                if (!handlePayResult(intent)) {
                    sendErrorResult(AlipayConstants.RESULT_TYPE_UNKNOWN, AlipayConstants.ERROR_ALIPAY_CALLBACK_RESULT);
                    // This is the outer callback field, not the Context parameter of onReceive.
                    AlipayBridge.this.context.failed(new HashMap<String, Object>());
                }
            }
        };
        localBroadcastManager.registerReceiver(resultReceiver, intentFilter);
    }

    /**
     * 初始化抽取intent, 并且拉起钱包
     */
    private void buildPayIntent(String payInfo) {
        Intent intent = new Intent();
        // The intent is limited to the host app's own package, with the wallet package constant as
        // its action, so it resolves only to an activity in this app declaring that action.
        intent.setPackage(context.getContext().getPackageName());
        intent.setAction(ALIPAY_PACKAGE);
        intent.putExtra(EXTRA_ORDER_INFO, payInfo == null ? "" : payInfo);
        intent.putExtra(EXTRA_CREATE_LIVE_CONNECTION, true);
        intent.putExtra(EXTRA_MSP_PRE_LOAD, true);
        intent.putExtra(EXTRA_CALLBACK_URL, "http://shop.example/list.htm?OrderListType=total_orders");
        // When needSid is set, extend_params carries a token of type tbsid holding the account
        // nick, or "" when no account service exists.
        if (needSid) {
            JSONObject extend = new JSONObject();
            try {
                extend.put("user_token_type", "tbsid");
                extend.put("user_token", this.userService == null ? "" : this.userService.getNick());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            intent.putExtra("extend_params", extend.toString());
        }
        startPayActivity(intent);
    }

    private void startPayActivity(Intent intent) {
        intent.putExtra("_wml_task_adjustment", true);
        context.getContext().startActivity(intent);
    }

    /**
     * @return true 表示处理成功. false表示处理失败
     */
    private boolean handlePayResult(Intent intent) {
        // Returning false makes the receiver broadcast an unknown-type error and fail the callback
        // with an empty map.
        if (intent == null) {
            return false;
        }
        String action = intent.getAction();
        if (action == null) {
            return false;
        }

        PayResult result = new PayResult(intent);
        boolean success = false;
        Map<String, Object> resultMap = new HashMap<>();
        // The status is copied under both resultCode and code, so callers may read either key.
        resultMap.put("resultCode", result.resultStatus);
        resultMap.put("code", result.resultStatus);

        if (TextUtils.equals(action, ACTION_PAY_SUCCESS)) {
            // Example: the success action with status "9000" and result {"isJumpUrl":true} sets
            // the success msg and calls success. A result with isJumpUrl absent or false is
            // broadcast with the raw result, and true is returned without touching the callback.
            if ("9000".equals(result.resultStatus) && result.result != null) {
                String payResult = result.result;
                try {
                    JSONObject obj = new JSONObject(payResult);
                    boolean isJumpUrl = obj.optBoolean("isJumpUrl");
                    if (!isJumpUrl) {
                        //跳转第三方链接
                        broadcastResult(AlipayConstants.RESULT_TYPE_FAILED, AlipayConstants.FAIL_JUMP_OTHER_URL, null, payResult);
                        return true;
                    } else {
                        resultMap.put("msg", "支付成功");
                    }
                } catch (Exception e) {
                    // A result that is not valid JSON is only logged, then falls through to
                    // success with no msg.
                    Log.e(TAG, " error occur:" + e.getMessage());
                }
            } else if ("8000".equals(result.resultStatus)) {
                resultMap.put("msg", "正在处理中");
            }
            context.success(resultMap);
            success = true;
        } else if (TextUtils.equals(action, ACTION_PAY_FAILED)) {
            if ("6001".equals(result.resultStatus)) {
                resultMap.put("msg", "取消支付");
            } else if ("4000".equals(result.resultStatus)) {
                resultMap.put("msg", "支付订单失败");
            } else if ("6002".equals(result.resultStatus)) {
                resultMap.put("msg", "网络连接出错");
            } else if ("6004".equals(result.resultStatus)) {
                resultMap.put("msg", "未知支付结果");
            }
            context.success(resultMap);
            success = true;
        }
        // False only when the action matches neither pay action.
        return success;
    }

    private void sendErrorResult(int resultType, String resultMsg) {
        broadcastResult(resultType, resultMsg, null, null);
    }

    /**
     * 通过本地广播发送收银台支付结果
     */
    private void broadcastResult(int resultType, String resultMsg, String nextUrl, String moreParams) {
        // Sent through the application context from RuntimeEnv rather than the callback's context;
        // null nextUrl and moreParams are put as null extras.
        Intent intent = new Intent();
        intent.setAction("cash_desk_pay_result_action");
        intent.putExtra("resultType", resultType);
        intent.putExtra("resultMsg", resultMsg);
        intent.putExtra("nextUrl", nextUrl);
        intent.putExtra("moreParams", moreParams);
        LocalBroadcastManager.getInstance(RuntimeEnv.getApplication()).sendBroadcast(intent);
    }
}
