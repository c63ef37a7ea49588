/*
 * Starts WeChat payments and later relays their result to the caller's PayResultCallback through
 * one shared instance. startWeChatPay checks the input and the WeChat app, stores the callback and
 * order parameters, sets paying and sends a PayReq built from the order JSON. onResp must be
 * called with the WeChat response; it clears paying and dispatches by errCode using the stored
 * values. Because this state lives on the singleton, starting a second payment replaces the
 * callback of the first.
 */
package com.baidu.lbs.pay;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import com.baidu.lbs.waimai.WaimaiApplication;
import com.baidu.lbs.waimai.event.MessageEvent;
import com.baidu.lbs.waimai.widget.MessageToast;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.Hashtable;

import org.json.JSONException;
import org.json.JSONObject;

import de.greenrobot.event.EventBus;

public final class WeChatPayHelper {


    private Hashtable<String,Object> callbackParams;
    private WalletPayer.PayResultCallback callback;
    private boolean paying = false;


    /**
     * The instance is created when SingletonHolder is first loaded, on the first getInstance call.
     */
    public static synchronized WeChatPayHelper getInstance(){
        return SingletonHolder.INSTANCE;
    }


    public void startWeChatPay(Activity activity, String order,Hashtable<String,Object> orderParams, WalletPayer.PayResultCallback callback){
        // A null or empty order shows a toast and returns before any state changes.
        if (TextUtils.isEmpty(order)){
            MessageToast toast = new MessageToast(activity, "参数为空");
            toast.show();
            return;
        }
        IWXAPI api = WXAPIFactory.createWXAPI(activity, "YOUR_WECHAT_APP_ID");
        api.registerApp("YOUR_WECHAT_APP_ID");

        // A missing or unsupported WeChat app only shows a toast; the stored callback and paying
        // are left as they were, and no callback is notified.
        if(!api.isWXAppInstalled()){
            MessageToast toast = new MessageToast(activity, "请安装微信");
            toast.show();
        }else if(!api.isWXAppSupportAPI()){
            MessageToast toast = new MessageToast(activity, "您的微信版本过低,请升级");
            toast.show();
        }else{
            callbackParams = null;
            this.callback = null;
            this.callbackParams = orderParams;
            this.callback = callback;
            paying = true;

            try{
                // All seven fields are required: getString throws JSONException if any is missing,
                // and the catch shows a parameter-error toast.
                JSONObject wechatInfo = new JSONObject(order);
                PayReq requestParams = new PayReq();
                requestParams.appId		= wechatInfo.getString("appid");
                requestParams.partnerId	= wechatInfo.getString("partnerid");
                requestParams.prepayId	= wechatInfo.getString("prepayid");
                requestParams.nonceStr	= wechatInfo.getString("noncestr");
                requestParams.timeStamp	= wechatInfo.getString("timestamp");
                requestParams.packageValue	= wechatInfo.getString("package");
                requestParams.sign		= wechatInfo.getString("sign");
                requestParams.extData	= "app data";
                api.sendReq(requestParams);
            }catch(JSONException e){
                MessageToast toast = new MessageToast(activity,"参数错误");
                toast.show();
            }

        }

    }

    public void onResp(BaseResp resp) {
        // Local copies are taken first; the stored callback and params are not cleared, so a
        // repeated response reaches the same callback again.
        Hashtable payParams = callbackParams;
        WalletPayer.PayResultCallback payCallback = callback;
        paying = false;
        switch (resp.errCode){
            // errCode -3 is reported as cancelled and -2 as failed.
            case -3:
                if(null != payCallback)
                    payCallback.onPayCancelled(payParams);
                break;
            case -2:
                if (null != payCallback)
                    payCallback.onPayFailed(payParams);

                break;
            case 0:
                // 支付成功，发送支付成功事件
                EventBus.getDefault().post(
                        new MessageEvent("", MessageEvent.Type.PAY_SUCCESS));

                if (null != payCallback)
                    payCallback.onPaySuccess(payParams);

                break;
            default:
                // Other codes show the errCode and errStr, with a fixed text when errStr is empty,
                // e.g. -1 with no text shows "-1:签名错误!"; no callback is notified.
                String msg = !TextUtils.isEmpty(resp.errStr) ?  resp.errStr : "签名错误!";
                Toast.makeText(WaimaiApplication.getInstance().getApplicationContext(), resp.errCode + ":" + msg,Toast.LENGTH_SHORT).show();
                break;
        }

    }

    public boolean isPaying(){
        return paying;
    }


    private static final class SingletonHolder{
        private static WeChatPayHelper INSTANCE = new WeChatPayHelper();
    }

}
