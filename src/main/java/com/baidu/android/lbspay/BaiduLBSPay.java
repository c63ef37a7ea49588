/*
 * Singleton entry point for payments. doPolymerPay copies the wallet login into AccountManager and
 * launches the cashier activity with the order wrapped in CashierData. doDirectCallThirdPay
 * instead hands the order straight to a new PayChannelController. Both pay calls keep the caller's
 * callback and orderId in shared instance fields, which getCallBack, getOrderNo and getPayResult
 * read back later.
 */
package com.baidu.android.lbspay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.baidu.android.lbspay.activity.LbSCashierActivity;
import com.baidu.android.lbspay.view.PayChannelController;
import com.baidu.android.pay.BindBack;
import com.baidu.wallet.api.BaiduWallet;
import com.baidu.wallet.base.datamodel.AccountManager;
import com.baidu.wallet.core.utils.LogUtil;

import java.util.Map;

/**
 * lbs产品支付外部接口
 */
public class BaiduLBSPay {

    /**
     * Created lazily under the class lock in getInstance.
     */
    private static BaiduLBSPay mInstance = null;

    /**
     * Set only by doDirectCallThirdPay, so getPayResult has a controller only after that call.
     */
    private PayChannelController mPayChannelController;
    private LBSPayBack mLbsPayBack;
    /**
     * Overwritten by each pay call, so it always holds the most recent order's orderId.
     */
    private String mOrderNo;

    public static final int STATE_CODE_SUCCEED = 0; // 成功
    public static final int STATE_CODE_PAYING = 1; // 支付中
    public static final int STATE_CODE_CANCEL = 2; // 支付取消
    public static final int STATE_CODE_FAILD = 3; // 支付失败

    /**
     * 获取LBS产品支付的单例对象。
     * 
     * @return LBS产品支付单例
     */
    public static synchronized BaiduLBSPay getInstance() {
        if (null == mInstance) {
            mInstance = new BaiduLBSPay();
        }
        return mInstance;
    }

    /**
     * Stores the wallet's login type and token when logged in, otherwise logs the account manager
     * out.
     */
    private void saveToken(Context context) {
        // 保存token值
        if (BaiduWallet.getInstance().isLogin()) {
            AccountManager.getInstance(context).saveBdussOrToken(
                    BaiduWallet.getInstance().getLoginType(),
                    BaiduWallet.getInstance().getLoginToken());
        } else {
            AccountManager.getInstance(context).logout();
        }
    }

    /**
     * 绑卡
     */
    public void doBindCard(Context ctx, BindBack bb, Map bindParams) {
        BaiduWallet.getInstance().doBind(ctx, bb, bindParams);
    }

    /**
     * 第三方支付
     */
    public void doDirectCallThirdPay(Activity payActivity,
            PayChannelController.GetPayOrderListener listener,
            LBSPayBack lbsPayBack, Map payOrderData, String params) {
        // A blank params or null order returns without touching any field or invoking the
        // listener.
        if (TextUtils.isEmpty(params) || payOrderData == null) {
            return;
        }
        mPayChannelController = new PayChannelController(payActivity, null);
        // The "orderId" entry is cast to String, so a value of another type throws
        // ClassCastException.
        mOrderNo = (String) payOrderData.get("orderId");

        CashierData cashierData = new CashierData();
        cashierData.setData(payOrderData);

        if (mPayChannelController != null) {
            // The callback is stored before the controller starts paying, so getCallBack already
            // returns it during the payment.
            mLbsPayBack = lbsPayBack;
            mPayChannelController.doDirectCallThirdPay(listener, cashierData,
                    params);
        } else {
            LogUtil.d("doPolymerPay is NULL in getPayOrder()");
        }
    }

    /**
     * 聚合支付
     */
    public void doPolymerPay(Context ctx, LBSPayBack payback, Map params) {
        doPolymerPay(ctx, payback, params, null);
    }

    /**
     * 聚合支付
     * 
     * @param ctx
     *            当前页面的context
     * @param payback
     *            支付的回调函数
     * @param payInfo
     *            订单信息
     * @param extraParams
     *            透传的参数key-value形式
     */
    public void doPolymerPay(Context ctx, LBSPayBack payback, Map payInfo,
            Map extraParams) {

        // A null context or order returns silently, leaving the previous callback and orderId in
        // place.
        if (ctx == null || payInfo == null) {
            return;
        }
        // The login is synced before the cashier activity starts.
        saveToken(ctx);// 保存token
        mLbsPayBack = payback;
        mOrderNo = (String) payInfo.get("orderId");

        Intent cashierIntent = new Intent(ctx, LbSCashierActivity.class);

        CashierData cashierData = new CashierData();
        cashierData.setData(payInfo);

        // Extra parameters are optional and are passed through unchanged in CashierData.
        if (extraParams != null) {
            cashierData.setExtraData(extraParams);
        }
        cashierIntent.putExtra(CashierData.DELIVERY_CASHIER_DATA, cashierData);
        // Android requires FLAG_ACTIVITY_NEW_TASK when startActivity is called from a non-Activity
        // context such as an application context.
        cashierIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ctx.startActivity(cashierIntent);
    }

    /**
     * 返回LBSPayBack对象
     */
    public LBSPayBack getCallBack() {
        // Returns null until a pay call has stored a callback.
        return mLbsPayBack;
    }

    /**
     * 返回orderNo
     * 
     * @return orderNo
     */
    public String getOrderNo() {
        return mOrderNo;
    }

    /**
     * 银联插件中通知支付结果
     */
    public void getPayResult(Bundle bundle) {
        // After doPolymerPay alone the controller is still null, so the result is only logged.
        if (mPayChannelController != null) {
            mPayChannelController.getUnionPayResult(bundle);
        } else {
            LogUtil.d("PayChannelController is NULL in getPayResult()");
        }
    }

}
