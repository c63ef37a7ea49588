/*
 * Holds a token response as Gson fills it and exposes it through the TradeInfo getters: the trade
 * id returns baseUrl, the trade name returns the token, and the trade amount returns the password
 * lock remaining time widened to long.
 */
package me.ele.pay.model.token;

import com.google.gson.annotations.SerializedName;

import me.ele.pay.model.BaseResult;
import me.ele.pay.model.TradeInfo;

public class TokenResponse extends BaseResult implements TradeInfo {

    @SerializedName("token")
    private String token;

    @SerializedName("paymentPwdLockRemainTime")
    private int paymentPwdLockRemainTime;

    @SerializedName("restAttempts")
    private int restAttempts;

    @SerializedName("baseUrl")
    private String baseUrl;

    @Override
    public String getTradeId() {
        return baseUrl;
    }

    @Override
    public String getTradeName() {
        return token;
    }

    @Override
    public long getTradeAmount() {
        return paymentPwdLockRemainTime;
    }

}
