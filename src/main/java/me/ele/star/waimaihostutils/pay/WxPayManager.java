/*
 * Sends a WeChat Pay request built from a JSON order string and passes the later result to the
 * caller's callback. pay parses the order and checks that WeChat is installed and new enough. It
 * then stores params and callback and sets paying before sending. onResp reads those same fields,
 * so it must run on the same shared instance after pay. Only one pending payment is tracked, and
 * each sent request replaces the stored params and callback of the previous one.
 */
package me.ele.star.waimaihostutils.pay;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.network.UserSession;

import java.util.HashMap;

import me.ele.star.comuilib.widget.CustomToast;

import org.json.JSONException;
import org.json.JSONObject;

public class WxPayManager {
    public boolean paying = false;
    public HashMap<String, Object> params;
    public PayCallback callback;
    public String payData;

    /**
     * Returns the single instance held in Holder's static field, so pay and onResp share the same
     * stored state.
     */
    public static synchronized WxPayManager getInstance() {
        return Holder.getInstance();
    }

    public void pay(Context context, String orderInfo, HashMap<String, Object> params, PayCallback callback) {
        if (TextUtils.isEmpty(orderInfo)) {
            new CustomToast(context, "参数为空").show();
            return;
        }
        // Stored before parsing, so even an order that fails to parse replaces the string that
        // onResp later sends in its success or failure report.
        payData = orderInfo;
        PayReq request = new PayReq();
        String appId = "";
        try {
            // Malformed JSON or a missing required field is logged, the caller gets onPayFailed
            // and nothing is sent. appid uses optString, so if it is absent the id stays empty
            // instead of throwing.
            JSONObject json = new JSONObject(orderInfo);
            appId = json.optString("appid");
            request.appId = appId;
            request.partnerId = json.getString("partnerid");
            request.prepayId = json.getString("prepayid");
            request.nonceStr = json.getString("noncestr");
            request.timeStamp = json.getString("timestamp");
            request.packageValue = json.getString("package");
            request.sign = json.getString("sign");
            request.extData = "app data";
        } catch (JSONException e) {
            e.printStackTrace();
            if (callback != null) {
                callback.onPayFailed(params);
            }
            return;
        }
        IWXAPI msgApi = WXAPIFactory.createWXAPI(context, appId);
        msgApi.registerApp(appId);
        // When WeChat is missing or too old, only a toast is shown. The callback is not called,
        // and paying, params and callback keep their earlier values.
        if (!msgApi.isWXAppInstalled()) {
            new CustomToast(context, "请安装微信").show();
        } else if (msgApi.getWXAppSupportAPI() < com.tencent.mm.opensdk.constants.Build.PAY_SUPPORTED_SDK_INT) {
            new CustomToast(context, "您的微信版本过低,请升级").show();
        } else {
            // Params and callback are stored only once the request is about to be sent, replacing
            // any earlier pending payment's values that onResp would otherwise use.
            this.params = null;
            this.callback = null;
            this.params = params;
            this.callback = callback;
            // Set before sendReq so isPaying is true while WeChat handles the payment.
            paying = true;
            try {
                // On a false return or an exception, only a toast or a stack trace follows. paying
                // stays true and the stored callback waits for onResp.
                if (!msgApi.sendReq(request)) {
                    new CustomToast(context, "参数错误").show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public boolean isPaying() {
        return paying;
    }

    /**
     * Cleared first so isPaying is false before any callback runs. 0 reports success before
     * notifying the callback. -2 goes to onPayProcessing and -3 to onPayFailed, with no report.
     * Any other code shows a toast, reports with channel code "4" and goes to onPayFailed.
     */
    public void onResp(BaseResp resp) {
        paying = false;
        switch (resp.errCode) {
            case 0:
                PayHelp.reportPaySuccess(payData, params);
                if (callback != null) {
                    callback.onPaySuccess(params);
                }
                break;
            case -2:
                if (callback != null) {
                    callback.onPayProcessing(params);
                }
                break;
            case -3:
                if (callback != null) {
                    callback.onPayFailed(params);
                }
                break;
            default:
                // Used in the toast only when errStr is empty. The failure report still gets the
                // raw errStr.
                String eStr = "签名错误!";
                if (!TextUtils.isEmpty(resp.errStr)) {
                    eStr = resp.errStr;
                }
                Toast.makeText(UserSession.getContext(), resp.errCode + ":" + eStr, Toast.LENGTH_SHORT).show();
                PayHelp.reportPayFailure(String.valueOf(resp.errCode), resp.errStr, "4", payData, params);
                if (callback != null) {
                    callback.onPayFailed(params);
                }
                break;
        }
    }

    public static class Holder {
        /**
         * Created when Holder is initialized, which happens on the first call to getInstance.
         */
        public static WxPayManager instance = new WxPayManager();

        private Holder() {
        }

        public static WxPayManager getInstance() {
            return instance;
        }
    }
}
