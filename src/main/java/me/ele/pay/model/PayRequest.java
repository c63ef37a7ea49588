/*
 * Body of a pay request for one PayMethod, serialized by Gson, with optional extra amount and
 * session token for the second constructor.
 */
package me.ele.pay.model;

import com.google.gson.annotations.SerializedName;

import me.ele.pay.thirdparty.AlipayPay;

public class PayRequest {

    /**
     * Final and initialized, so every request carries the trade type "APP".
     */
    final @SerializedName("payTradeType") String payTradeType = "APP";

    @SerializedName("payMethod") PayMethod payMethod;

    @SerializedName("appScheme") String appScheme;

    private boolean hasExtra;

    private long extraAmount;

    private String sessionToken;

    public PayRequest(PayMethod payMethod) {
        this.payMethod = payMethod;
        // appScheme is set only for Alipay methods when the Alipay app is installed. Otherwise it
        // stays null.
        if (PayMethod.isAlipay(payMethod) && AlipayPay.isAlipayInstalled()) {
            this.appScheme = AlipayPay.getProviderAuthority();
        }
    }

    /**
     * Chains to the first constructor, so the Alipay scheme rule still applies before the extra
     * fields are set.
     */
    public PayRequest(PayMethod payMethod, long extraAmount, String sessionToken) {
        this(payMethod);
        this.hasExtra = true;
        this.extraAmount = extraAmount;
        this.sessionToken = sessionToken;
    }

    public String getAppScheme() {
        return appScheme;
    }

    public PayMethod getPayMethod() {
        return payMethod;
    }

    public String getSessionToken() {
        return sessionToken;
    }

    public boolean isHasExtra() {
        return hasExtra;
    }

    public long getExtraAmount() {
        return extraAmount;
    }
}
