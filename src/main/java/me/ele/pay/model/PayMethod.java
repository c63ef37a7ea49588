/*
 * Lists the payment methods the server can name. Each one is bound to the PayProvider that runs
 * it, an optional PayResultHandler, and enabled and disabled icon resources. Gson maps the
 * serialized names, which equal the constant names, onto the constants. Static helpers group the
 * three methods that go through AlipayPay and turn a method name into one of them.
 */
package me.ele.pay.model;

import android.support.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import me.ele.pay.R;
import me.ele.pay.thirdparty.AlipayPay;
import me.ele.pay.thirdparty.CmbPay;
import me.ele.pay.thirdparty.NoOpPay;
import me.ele.pay.thirdparty.PayProvider;
import me.ele.pay.thirdparty.PayResultHandler;
import me.ele.pay.thirdparty.PendingPay;
import me.ele.pay.thirdparty.QQPayChannel;
import me.ele.pay.thirdparty.WeixinPayChannel;

/**
 * 支付方式
 */

public enum PayMethod {

    @SerializedName("INTERNAL_ACCT")
    INTERNAL_ACCT(PendingPay.getInstance(), null, R.drawable.pay_icon_balance, R.drawable.pay_icon_balance_disabled),

    @SerializedName("GCARD_PAY")
    GCARD_PAY(PendingPay.getInstance(), null, R.drawable.pay_icon_gcard, R.drawable.pay_icon_gcard_disabled),


    @SerializedName("ALI_PAY")
    ALI_PAY(AlipayPay.getInstance(), null, R.drawable.pay_icon_alipay, R.drawable.pay_icon_alipay_disable),

    @SerializedName("PROMOTION_PAY")
    PROMOTION_PAY(new NoOpPay(), null, R.drawable.pay_icon_alipay, R.drawable.pay_icon_alipay_disable),

    @SerializedName("HUABEI_PAY")
    HUABEI_PAY(AlipayPay.getInstance(), null, R.drawable.pay_icon_huabei, R.drawable.pay_icon_huabei_disable),


    @SerializedName("ANTC_PAY")
    ANTC_PAY(AlipayPay.getInstance(), null, R.drawable.pay_icon_loan, R.drawable.pay_icon_loan),

    @SerializedName("WEIXIN_PAY")
    WEIXIN_PAY(WeixinPayChannel.getInstance(), null, R.drawable.pay_icon_wechat, R.drawable.pay_icon_wechat_disable),

    @SerializedName("QQ_PAY")
    QQ_PAY(QQPayChannel.getInstance(), null, R.drawable.pay_icon_qq, R.drawable.pay_icon_qq_disable),

    /**
     * 招商银行，同时作为结果处理器
     */
    @SerializedName("CMB_PAY")
    CMB_PAY(CmbPay.getInstance(), CmbPay.getInstance(), R.drawable.pay_icon_cmb, R.drawable.pay_icon_cmb_disable),


    ;

    private PayProvider api;
    private int icon;
    private int iconDisabled;
    /**
     * Only CMB_PAY sets one here; every other constant passes null, so callers must check before
     * use.
     */
    @Nullable
    private PayResultHandler resultHandler;

    /**
     * Falls back to the normal icon when no disabled icon was given, which leaves iconDisabled at
     * 0.
     */
    public int getIconDisabled() {
        return iconDisabled != 0 ? iconDisabled : icon;
    }

    public int getIcon() {
        return icon;
    }

    public PayProvider getApi() {
        return api;
    }

    @Nullable
    public PayResultHandler getResultHandler() {
        return resultHandler;
    }

    /**
     * Identity check against PendingPay.getInstance(); among the constants here, INTERNAL_ACCT and
     * GCARD_PAY are built with that provider.
     */
    public boolean isNativePay() {
        return api == PendingPay.getInstance();
    }

    PayMethod(PayProvider api, PayResultHandler resultHandler, int icon) {
        this.api = api;
        this.icon = icon;
        this.resultHandler = resultHandler;
    }

    PayMethod(PayProvider api, PayResultHandler resultHandler, int icon, int iconDisabled) {
        this.api = api;
        this.icon = icon;
        this.iconDisabled = iconDisabled;
        this.resultHandler = resultHandler;
    }

    public static boolean isAlipay(PayMethod payMethod){
        return payMethod == ALI_PAY || payMethod == HUABEI_PAY || payMethod == ANTC_PAY;
    }

    /**
     * Matches the exact constant name, case-sensitively. HUABEI_PAY returns HUABEI_PAY, while
     * WEIXIN_PAY or any unknown name returns ALI_PAY. A null name throws NullPointerException.
     */
    public static PayMethod getAliPayMethod(String method){
        return method.equals(ALI_PAY.name()) ? ALI_PAY :
                method.equals(HUABEI_PAY.name()) ? HUABEI_PAY :
                        method.equals(ANTC_PAY.name()) ? ANTC_PAY : ALI_PAY;
    }
}
