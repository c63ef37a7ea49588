/*
 * Sends an order's payment to the channel chosen by a pay-type code, and reports paid orders to
 * the server. startPay matches the type string against groups of SupportOnline codes. Wallet and
 * aggregated payments go to BdPayProcessor; Alipay, WeChat and Waimai payments go to their own
 * helpers, with the caller's BdPayProcessor.PayCallback adapted through toPayCallBack. After
 * payment, reportPaySuccess and submitPayRecord start network tasks keyed by order_id when params
 * carry one, and otherwise by the transaction or trade number.
 */
package com.baidu.lbs.pay;

import android.app.Activity;
import android.text.TextUtils;

import com.baidu.lbs.waimai.event.MessageEvent;
import com.baidu.lbs.waimai.net.http.task.json.SubmitPayTask;
import com.baidu.lbs.waimai.waimaihostutils.TypeUtil;
import com.baidu.lbs.waimai.waimaihostutils.pay.AliPayDopay;
import com.baidu.lbs.waimai.waimaihostutils.pay.PayCallBack;
import com.baidu.lbs.waimai.waimaihostutils.pay.WXDopay;
import com.baidu.lbs.waimai.waimaihostutils.pay.WaimaiPay;
import com.baidu.lbs.waimai.waimaihostutils.task.PaySuccessNotifyTask;
import com.baidu.lbs.waimai.waimaihostutils.utils.NetworkStatsUtil;
import com.baidu.lbs.waimai.widget.MessageToast;

import de.greenrobot.event.EventBus;
import gpt.ExceptionLogger;

import java.util.HashMap;

/**
 * 支付帮助类：<br/>
 * <p/>
 * 统一所有支持的支付方式类型
 * <p/>
 * <p><ul>
 * <p/>
 * <li>BdPayProcessor</li>
 * <p/>
 * <p>包括：百度钱包和聚合支付</p>
 * <p/>
 * <li>AliPayDopay</li>
 * <p/>
 * <p>支付宝支付</p>
 * <p/>
 * <li>WXDopay</li>
 * <p/>
 * <p>微信支付</p>
 * <p/>
 * <li>WaimaiPay</li>
 * <p/>
 * <p>外卖支付</p>
 * <p/>
 * </ul></p>
 */
public class PayHelp {

    /**
     * 不依赖服务端传回支持的线上支付方式<br/>
     * <p>返回的支付方式包括：<br/>
     * 线下支付：0<br/>
     * 钱包支付：1<br/>
     * 聚合支付：2<br/>
     * 支付宝：3<br/>
     * 微信：4<br/>
     * 外卖支付：6<br/>
     * </p>
     */
    public static String getOnlinePayTypes() {
        // The list is fixed and does not include SmartPay or any of the combined Left or Fanka
        // codes.
        return "0,1,2,3,4,6";
    }


    /**
     * 构建调用支付请求的参数，包含key：order_id
     */
    public static HashMap<String, Object> buildOrderParams(String order_id) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        // order_id is the same key that reportPaySuccess and submitPayRecord look up to choose how
        // they report.
        map.put("order_id", order_id);
        return map;
    }


    /**
     * 支持的线上支付方式
     */
    public static enum SupportOnline {

        OffLinePay("0"), // 线下支付

        BdWallet("1"), // 百度钱包
        BdJuHe("2"),
        AliPay("3"), // 支付宝
        WxPay("4"), // 微信支付
        WaimaiPay("6"), // 外卖支付
        SmartPay("9"),

        /**
         * Each Left code is 10 plus its single-channel code, and each Fanka code is 200 plus it;
         * for example AliPay 3 gives 13 and 203. startPay treats each such trio as one channel.
         */
        WaimaiLeft("10"),
        BdWalletWaimaiLeft("11"),
        BdJuHeWaimaiLeft("12"),
        AliPayWaimaiLeft("13"),
        WxpayWaimaiLeft("14"),
        WaimaiPayAndLeft("16"),

        //外卖饭卡支付
        WaimaiFanka("200"), // 外卖饭卡支付
        BdWalletWaimaiFanka("201"), // 百度钱包饭卡支付
        BdJuHeWaimaiFanka("202"),
        AliPayWaimaiFanka("203"), // 支付宝饭卡支付
        WxpayWaimaiFanka("204"), // 微信饭卡支付
        WaimaiPayAndFanka("206");

        public String value;
        public int valueInt;

        SupportOnline(final String value) {
            this.value = value;
            // The numeric form is parsed once when the enum is built, so "203" gives valueInt 203.
            valueInt = TypeUtil.parseInt(value);
        }
    }

    /**
     * 启动支付页面
     *
     * @param activity    当前的界面实例
     * @param type        支付方式
     * @param requestId   取得的支付请求ID
     * @param params      构建用统一支付请求参数
     * @param payCallBack 支付回调接口
     * @return 支付方式不受支持时返回false
     */
    public static boolean startPay(final Activity activity, final String type, final String requestId, HashMap<String, Object> params,
                                   BdPayProcessor.PayCallback payCallBack) {
        // With no network the method shows a toast and still returns true, and no callback is
        // called. false is returned only for a type that is not supported.
        if (NetworkStatsUtil.checkNetStatus(activity) == 0) {
            new MessageToast(activity, "当前网络不可用，请稍后重试").show();
            return true;
        } else if (type.equals(SupportOnline.BdWallet.value) || type.equals(SupportOnline.BdWalletWaimaiLeft.value)
                || type.equals(SupportOnline.BdWalletWaimaiFanka.value)) { // 百度钱包支付
            // Wallet payment passes the request ID straight to the processor as its order
            // information.
            new BdPayProcessor(activity).pay(requestId, params, payCallBack);
            return true;
        } else if (type.equals(SupportOnline.BdJuHe.value) || type.equals(SupportOnline.BdJuHeWaimaiLeft.value)
                || type.equals(SupportOnline.BdJuHeWaimaiFanka.value)) { // 聚合支付
            BdPayProcessor processImpl = new BdPayProcessor(activity);
            // Aggregated payment differs from wallet payment only here: the processor first turns
            // the request ID into its own order parameter string and then pays with that.
            String param = processImpl.buildOrderParams(requestId);
            processImpl.pay(param, params, payCallBack);
            return true;
        } else if (type.equals(SupportOnline.AliPay.value) || type.equals(SupportOnline.AliPayWaimaiLeft.value)
                || type.equals(SupportOnline.AliPayWaimaiFanka.value)) { // 支付宝支付
            new AliPayDopay(activity).doAliPay(requestId, params, toPayCallBack(payCallBack));
            return true;
        } else if (type.equals(SupportOnline.WxPay.value) || type.equals(SupportOnline.WxpayWaimaiLeft.value)
                || type.equals(SupportOnline.WxpayWaimaiFanka.value)) { // 微信支付
            // WeChat pay goes through a shared singleton and is given the application context, not
            // the activity.
            WXDopay.getInstance().doWXPay(activity.getApplicationContext(), requestId, params, toPayCallBack(payCallBack));
            return true;
        } else if (type.equals(SupportOnline.WaimaiPay.value) || type.equals(SupportOnline.WaimaiPayAndLeft.value)
                || type.equals(SupportOnline.WaimaiPayAndFanka.value)) { // 外卖支付
            WaimaiPay.getInstance().doWaimaiPay(activity, toPayCallBack(payCallBack), params, requestId);
            return true;
        } else {
            // Any other code, including offline 0, SmartPay 9, WaimaiLeft 10 and WaimaiFanka 200,
            // falls through to here and is reported as unsupported.
            return false;
        }
    }

    /** The Alipay, WeChat and Waimai pays report through PayCallBack. */
    private static PayCallBack toPayCallBack(final BdPayProcessor.PayCallback callback) {
        // Each of the three results is forwarded with the same params map. A null callback makes
        // the adapter do nothing.
        return new PayCallBack() {
            @Override
            public void paySuccess(HashMap<String, Object> params) {
                if (callback != null) {
                    callback.onSuccess(params);
                }
            }

            @Override
            public void payFailed(HashMap<String, Object> params) {
                if (callback != null) {
                    callback.onFail(params);
                }
            }

            @Override
            public void payCancel(HashMap<String, Object> params) {
                if (callback != null) {
                    callback.onCancel(params);
                }
            }
        };
    }

    /**
     * An order_id in params takes precedence over transactionId. With params {order_id: 55} the
     * task is sent ("55", ""); with neither value no task is sent.
     */
    public static void reportPaySuccess(String transactionId, HashMap<String, Object> params) {
        try {
            if (params != null && params.get("order_id") != null) {
                new PaySuccessNotifyTask(String.valueOf(params.get("order_id")), "").execute();
            } else if (!TextUtils.isEmpty(transactionId)) {
                new PaySuccessNotifyTask("", transactionId).execute();
            }
        } catch (Exception e) {
            ExceptionLogger.log(e);
        }
        // The event is posted in every case, even when no task was started or starting one threw,
        // because it sits outside the try block.
        EventBus.getDefault().post(new MessageEvent("", MessageEvent.Type.PAY_SUCCESS));
    }

    /**
     * 报告支付
     *
     * @param orderId       订单ID
     * @param mainPayType   主支付方式
     * @param assistPayType 辅助支付方式
     * @param outTradeNo    商家网站唯一订单号
     * @param params        支付请求参数，含order_id时优先使用
     */
    public static void submitPayRecord(String orderId, String mainPayType, String assistPayType, String outTradeNo, HashMap<String, Object> params) {
        // Follows the same precedence as reportPaySuccess. The orderId argument is always passed
        // first, and the params order_id or outTradeNo fill the fourth or fifth slot; with params
        // {order_id: 55} the call gets (orderId, main, assist, "55", ""). No event is posted.
        try {
            if (params != null && params.get("order_id") != null) {
                new SubmitPayTask(orderId, mainPayType, assistPayType, String.valueOf(params.get("order_id")), "").execute();
            } else if (!TextUtils.isEmpty(outTradeNo)) {
                new SubmitPayTask(orderId, mainPayType, assistPayType, "", outTradeNo).execute();
            }
        } catch (Exception e) {
            ExceptionLogger.log(e);
        }
    }

}
