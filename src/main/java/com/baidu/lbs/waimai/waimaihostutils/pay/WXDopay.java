/*
 * Starts a WeChat Pay request from a JSON string of order fields and later routes the WeChat
 * response back to the caller. doWXPay parses the JSON into a PayReq, checks that WeChat is
 * installed and supports payment, stores the caller's map and callback in instance fields, raises
 * the isWaimaiWX flag and sends. handlerPayResult is expected to run afterwards with the response;
 * it lowers the flag and dispatches on errCode using those stored fields. On the shared
 * getInstance object, a second payment sent before the first result arrives replaces the stored
 * map and callback.
 */
package com.baidu.lbs.waimai.waimaihostutils.pay;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.baidu.lbs.waimai.waimaihostutils.bridge.HostBridge;
import com.baidu.waimai.comuilib.widget.CustomToast;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class WXDopay {
    /**
     * Caller's map from the last sent payment, passed back unchanged to every callback.
     */
    private HashMap<String, Object> para;
    private PayCallBack payCallback;
    /**
     * Raw JSON from the last doWXPay call with non-empty input, forwarded to PayHelp on success or
     * failure.
     */
    private String payParams;

    private static class WXDopayHolder {
        private static WXDopay instance = new WXDopay();
    }

    /**
     * The holder's static field is created when the holder class is first loaded, which happens on
     * the first call here.
     */
    public static synchronized WXDopay getInstance() {
        return WXDopayHolder.instance;
    }

    public WXDopay() {

    }

    /**
     * True from just before sendReq until handlerPayResult runs.
     */
    private boolean isWaimaiWX = false;

    public void doWXPay(Context context, String count, HashMap<String, Object> pPara,
                        PayCallBack pPayCallback) {
        // Null or empty input only shows a toast; the callback is not called.
        if (TextUtils.isEmpty(count)) {
            CustomToast customToast = new CustomToast(context, "参数为空");
            customToast.show();

        } else {

            // Set before parsing, so it holds the new string even if parsing then fails.
            payParams = count;
            PayReq req = new PayReq();

            String appId = "";
            try {
                // appid uses optString, so a missing key gives an empty string. The other keys use
                // getString and throw, leaving the later req fields unset. The exception is logged,
                // the caller gets payFailed and nothing is sent.
                JSONObject obj = new JSONObject(count);
                appId = obj.optString("appid");
                req.appId = appId;
                req.partnerId = obj.getString("partnerid");
                req.prepayId = obj.getString("prepayid");
                req.nonceStr = obj.getString("noncestr");
                req.timeStamp = obj.getString("timestamp");
                req.packageValue = obj.getString("package");
                req.sign = obj.getString("sign");
                req.extData = "app data"; // 随意写
            } catch (JSONException e) {
                e.printStackTrace();
                if (pPayCallback != null) {
                    pPayCallback.payFailed(pPara);
                }
                return;
            }

            IWXAPI msgApi = WXAPIFactory.createWXAPI(context, appId); // 发送消息api

            msgApi.registerApp(appId);
            // Here and in the version check below, only a toast is shown: no callback runs and the
            // stored map and callback keep their earlier values.
            if (!msgApi.isWXAppInstalled()) {
                CustomToast customToast = new CustomToast(context, "请安装微信");
                customToast.show();
            } else if (msgApi.getWXAppSupportAPI() < com.tencent.mm.opensdk.constants.Build.PAY_SUPPORTED_SDK_INT) {
                CustomToast customToast = new CustomToast(context, "您的微信版本过低,请升级");
                customToast.show();
            } else {
                para = null;
                payCallback = null;
                para = pPara;
                payCallback = pPayCallback;

                // Raised before sending, so it stays true when sendReq returns false or throws,
                // until handlerPayResult clears it.
                isWaimaiWX = true;
                try {
                    boolean isSendSuc = msgApi.sendReq(req);
                    // A rejected send only shows a toast; the caller's callback is not invoked.
                    if (!isSendSuc) {
                        CustomToast customToast = new CustomToast(context, "参数错误");
                        customToast.show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public boolean isWaimaiWX() {
        return isWaimaiWX;
    }

    /**
     * res must be non-null, since errCode is read at once.
     */
    public void handlerPayResult(BaseResp res) {
        isWaimaiWX = false;
        switch (res.errCode) {
            case BaseResp.ErrCode.ERR_SENT_FAILED:
                if (payCallback != null) {
                    payCallback.payFailed(para);
                }
                break;
            // PayHelp is notified before the caller's paySuccess, both with the stored JSON and
            // map.
            case BaseResp.ErrCode.ERR_OK:
                PayHelp.notifyPaySuccess(payParams, para);

                if (payCallback != null) {
                    payCallback.paySuccess(para);
                }
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                if (payCallback != null) {
                    payCallback.payCancel(para);
                }
                break;
            default:
                // Other codes get a toast, a failure notify with payType "4" (WxPay.value) and
                // payFailed.
                String errMsg = TextUtils.isEmpty(res.errStr) ? "签名错误!" : res.errStr;
                Toast.makeText(HostBridge.getApplicationContext(), res.errCode + ":" + errMsg, Toast.LENGTH_SHORT).show();

                PayHelp.notifyPayFailure(String.valueOf(res.errCode), res.errStr, "4", payParams, para);
                if (payCallback != null) {
                    payCallback.payFailed(para);
                }
                break;
        }
    }
}
