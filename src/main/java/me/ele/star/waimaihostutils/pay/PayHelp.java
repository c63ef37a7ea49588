/*
 * Starts online payments and reports their results. pay checks the network, then routes by channel
 * code to AliPayTask, WxPayManager or CashierManager, and returns false for any code it does not
 * match. reportPaySuccess and reportPayFailure start a background task keyed by order_id when
 * params has one, otherwise by the raw order string. A success also posts a PAY_SUCCESS event on
 * the default EventBus.
 */
package me.ele.star.waimaihostutils.pay;

import android.app.Activity;
import android.text.TextUtils;

import de.greenrobot.event.EventBus;

import app.network.PaySuccessTask;
import app.network.PayFailTask;

import java.util.HashMap;

import me.ele.star.comuilib.widget.CustomToast;
import me.ele.star.waimaihostutils.event.MessageEvent;
import me.ele.star.waimaihostutils.utils.NetworkUtils;
import me.ele.star.waimaihostutils.utils.NumberUtils;

public class PayHelp {

    public static String getSupportedChannels() {
        return "0,1,2,3,4,6";
    }

    /**
     * Fresh map holding only order_id; other keys such as smart_pay are added to it later.
     */
    public static HashMap<String, Object> buildParams(String orderId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("order_id", orderId);
        return params;
    }

    public static boolean pay(Activity activity, String channel, String orderInfo, HashMap<String, Object> params, PayCallback callback) {
        boolean isHandled = true;
        // With no network the method shows a toast and still returns true, so false means only
        // that no channel matched.
        if (NetworkUtils.getNetworkType(activity) == 0) {
            new CustomToast(activity, "当前网络不可用，请稍后重试").show();
        } else if (channel.equals(SupportOnline.AliPay.value) || channel.equals(SupportOnline.AliPayWaimaiLeft.value) || channel.equals(SupportOnline.AliPayWaimaiFanka.value) || channel.equals(SupportOnline.AliPayZiHeXin.value)) {
            new AliPayTask(activity).startPay(orderInfo, params, callback);
        } else if (channel.equals(SupportOnline.WxPay.value) || channel.equals(SupportOnline.WxpayWaimaiLeft.value) || channel.equals(SupportOnline.WxpayWaimaiFanka.value) || channel.equals(SupportOnline.WxPayZiHeXin.value)) {
            // The WeChat path gets the application context rather than the activity.
            WxPayManager.getInstance().pay(activity.getApplicationContext(), orderInfo, params, callback);
        } else if (channel.equals(SupportOnline.WaimaiPay.value) || channel.equals(SupportOnline.WaimaiPayAndLeft.value) || channel.equals(SupportOnline.WaimaiPayAndFanka.value)) {
            // Note the argument order: orderInfo becomes CashierManager's payParams.
            CashierManager.getInstance().pay(activity, callback, params, orderInfo);
        } else {
            // Codes such as "9" (SmartPay) or "0" match no branch and return false.
            isHandled = false;
        }
        return isHandled;
    }

    public static void reportPaySuccess(String orderInfo, HashMap<String, Object> params) {
        try {
            // order_id takes priority over orderInfo; when neither is present no task is created,
            // but the event below is still posted.
            if (params != null && params.get("order_id") != null) {
                new PayFailTask(String.valueOf(params.get("order_id")), "").execute();
            } else if (!TextUtils.isEmpty(orderInfo)) {
                new PayFailTask("", orderInfo).execute();
            }
        } catch (Exception e) {
            // Task errors are printed and swallowed so the success event still fires.
            e.printStackTrace();
        }
        //发送支付成功事件
        EventBus.getDefault().post(new MessageEvent("", MessageEvent.Type.PAY_SUCCESS));
    }

    /**
     * paySorce names the caller: AliPayTask passes "3" and WxPayManager passes "4".
     */
    public static void reportPayFailure(String errorCode, String msg, String paySorce, String orderInfo, HashMap<String, Object> params) {
        try {
            // No event is posted for failures; as with success, order_id is preferred and nothing
            // is sent when both keys are absent.
            if (params != null && params.get("order_id") != null)
                new PaySuccessTask(errorCode, msg, paySorce, String.valueOf(params.get("order_id")), "").execute();
            else if (!TextUtils.isEmpty(orderInfo))
                new PaySuccessTask(errorCode, msg, paySorce, "", orderInfo).execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //在线支付方式与对应的类型码
    public enum SupportOnline {
        /**
         * These string codes are what pay matches against; only the Alipay, WeChat and Waimai
         * groups are routed there.
         */
        OffLinePay("0"),
        AliPay("3"),
        WxPay("4"),
        WaimaiPay("6"),
        SmartPay("9"),
        WaimaiLeft("10"),
        BdWalletWaimaiLeft("11"),
        BdJuHeWaimaiLeft("12"),
        AliPayWaimaiLeft("13"),
        WxpayWaimaiLeft("14"),
        WaimaiPayAndLeft("16"),
        WaimaiFanka("200"),
        BdWalletWaimaiFanka("201"),
        BdJuHeWaimaiFanka("202"),
        AliPayWaimaiFanka("203"),
        WxpayWaimaiFanka("204"),
        WaimaiPayAndFanka("206"),
        ZiHeXinPay("300"),
        BdWalletZiHeXin("301"),
        AliPayZiHeXin("303"),
        WxPayZiHeXin("304");

        public String value;
        public int valueInt;

        SupportOnline(String onlinePayType) {
            value = onlinePayType;
            // valueInt is parsed once per constant by NumberUtils.toInt when the enum initializes.
            valueInt = NumberUtils.toInt(onlinePayType);
        }
    }
}
