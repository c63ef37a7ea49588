/*
 * Holds process-wide payment settings, the chosen pay channel and a sign token, in one lazily
 * created shared instance. getInstance creates it under the class lock. The setters are not
 * synchronized. The channel starts at 0 and the token at null; HoldCloseDialog treats channels 1
 * and 2 specially.
 */
package me.ele.star.atme.pay;

public final class PayConfig {
    public static PayConfig instance;
    public int payChannel;
    public String signToken = null;

    public static synchronized PayConfig getInstance() {
        if (null == instance) {
            instance = new PayConfig();
        }
        return instance;
    }

    public int getPayChannel() {
        return payChannel;
    }

    public void setPayChannel(int payChannel) {
        this.payChannel = payChannel;
    }

    public String getSignToken() {
        return signToken;
    }

    public void setSignToken(String signToken) {
        this.signToken = signToken;
    }

}
