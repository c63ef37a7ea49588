/*
 * Routes a payment channel code to the Alipay, WeChat or wallet flow and reports outcomes to the
 * server and the app. distributePay checks connectivity, matches the code against the
 * SupportOnline values and hands the activity, pay string, order map and callback to the matching
 * flow. Those flows later call notifyPaySuccess or notifyPayFailure, which start a notify task
 * keyed by the map's order_id or, if that is missing, by the string argument.
 */
package com.baidu.lbs.waimai.waimaihostutils.pay;

import android.app.Activity;
import android.text.TextUtils;

import com.baidu.lbs.waimai.waimaihostutils.event.MessageEvent;
import com.baidu.lbs.waimai.waimaihostutils.task.PayFailureNotifyTask;
import com.baidu.lbs.waimai.waimaihostutils.task.PaySuccessNotifyTask;
import com.baidu.lbs.waimai.waimaihostutils.utils.NetworkStatsUtil;
import com.baidu.lbs.waimai.waimaihostutils.utils.TypeUtil;
import com.baidu.waimai.comuilib.widget.CustomToast;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

public class PayHelp {
    // 线上支付渠道Value
    public enum SupportOnline {
        OffLinePay("0"),
        AliPay("3"),
        WxPay("4"),
        WaimaiPay("6"),
        SmartPay("9"),// 智能支付

        WaimaiLeft("10"),
        BdWalletWaimaiLeft("11"),
        BdJuHeWaimaiLeft("12"),
        AliPayWaimaiLeft("13"),
        WxpayWaimaiLeft("14"),
        WaimaiPayAndLeft("16"),

        // 外卖返卡
        WaimaiFanka("200"),
        BdWalletWaimaiFanka("201"),
        BdJuHeWaimaiFanka("202"),
        AliPayWaimaiFanka("203"),
        WxpayWaimaiFanka("204"),
        WaimaiPayAndFanka("206"),

        // 自合信
        ZiHeXinPay("300"),
        BdWalletZiHeXin("301"),
        AliPayZiHeXin("303"),
        WxPayZiHeXin("304");

        public String value;
        public int valueInt;

        SupportOnline(String v) {
            value = v;
            valueInt = TypeUtil.parseInt(v);
        }
    }

    public static String getLocalPayPlats() {
        return "0,1,2,3,4,6";
    }

    /**
     * The order_id key set here is the one that notifyPaySuccess and notifyPayFailure prefer over
     * their string argument.
     */
    public static HashMap<String, Object> GetPayPara(String order_id) {
        HashMap<String, Object> para = new HashMap<String, Object>();
        para.put("order_id", order_id);
        return para;
    }

    /**
     * 区分支付方式
     */
    public static boolean distributePay(Activity activity, String strPayWay,
                                        String payParams, HashMap<String, Object> para, PayCallBack payCallback) {
        // false is returned only when the network check passes and strPayWay matches no group,
        // e.g. "9" (SmartPay) or "0"; when the check returns 0 a toast is shown, no flow starts
        // and the value stays true. strPayWay must be non-null once the check passes, because
        // equals is called on it.
        boolean validPayPlat = true;
        if (NetworkStatsUtil.checkNetStatus(activity) == 0) {
            CustomToast customToast = new CustomToast(activity, "当前网络不可用，请稍后重试");
            customToast.show();
        } else {
            // Codes 3, 13, 203 and 303 go to Alipay; 4, 14, 204 and 304 go to WeChat; 6, 16 and
            // 206 go to the wallet cashier. A fresh AliPayDopay is made here because each one is a
            // single-use thread.
            if (strPayWay.equals(SupportOnline.AliPay.value) || strPayWay.equals(SupportOnline.AliPayWaimaiLeft.value)
                    || strPayWay.equals(SupportOnline.AliPayWaimaiFanka.value)
                    || strPayWay.equals(SupportOnline.AliPayZiHeXin.value)) {
                AliPayDopay dopay = new AliPayDopay(activity);
                dopay.doAliPay(payParams, para, payCallback);
            } else if (strPayWay.equals(SupportOnline.WxPay.value)
                    || strPayWay.equals(SupportOnline.WxpayWaimaiLeft.value)
                    || strPayWay.equals(SupportOnline.WxpayWaimaiFanka.value)
                    || strPayWay.equals(SupportOnline.WxPayZiHeXin.value)) {
                // 微信支付
                WXDopay.getInstance().doWXPay(activity.getApplicationContext(), payParams, para, payCallback);
            } else if (strPayWay.equals(SupportOnline.WaimaiPay.value)
                    || strPayWay.equals(SupportOnline.WaimaiPayAndLeft.value)
                    || strPayWay.equals(SupportOnline.WaimaiPayAndFanka.value)) {
                // 外卖钱包
                WaimaiPay.getInstance().doWaimaiPay(activity, payCallback, para, payParams);
            } else {
                validPayPlat = false;
            }
        }
        return validPayPlat;
    }

    public static void notifyPaySuccess(String orderIds, HashMap<String, Object> paraMap) {
        // An order_id in the map wins, so {order_id=42} starts the task with ("42", ""); without
        // it, a non-empty string gives ("", orderIds); otherwise no task starts. Exceptions are
        // printed and swallowed so that the event below is still posted.
        try {
            if (paraMap != null && paraMap.get("order_id") != null) {
                String orderId = String.valueOf(paraMap.get("order_id"));
                new PaySuccessNotifyTask(orderId, "").execute();
            } else if (!TextUtils.isEmpty(orderIds)) {
                new PaySuccessNotifyTask("", orderIds).execute();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Posted on every call, even when no task was started.
        EventBus.getDefault().post(new MessageEvent("", MessageEvent.Type.PAY_SUCCESS));
    }

    public static void notifyPayFailure(String payCode, String payMsg, String payType, String orderIds,
                                        HashMap<String, Object> paraMap) {
        try {
            // orderId stays empty in the fallback branch, so the task gets ("", orderIds). Unlike
            // the success path, no event is posted.
            String orderId = "";
            if (paraMap != null && paraMap.get("order_id") != null) {
                orderId = String.valueOf(paraMap.get("order_id"));
                new PayFailureNotifyTask(payCode, payMsg, payType, orderId, "").execute();
            } else if (!TextUtils.isEmpty(orderIds)) {
                new PayFailureNotifyTask(payCode, payMsg, payType, orderId, orderIds).execute();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
