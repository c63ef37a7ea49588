/*
 * Contract for an order shown at the cashier. PayOrder implements it, exposing token, timeout,
 * amounts, pay codes, marketing banner and a mutable hide-collapsed flag.
 */
package me.ele.pay.model;

import me.ele.pay.model.advertising.BannerInfo;

public interface PayOrderInfo {

    /**
     * Interface fields are implicitly public static final constants.
     */
    String paySuccessUrl = "http://pay_success/";

    String payCancelUrl = "http://pay_cancel/";

    String getPayToken();

    void setHideCollapsed(boolean hide);

    long getTimeoutMilliseconds();

    long getTotalAmount();

    String getPayerCustomerId();

    String getOrderName();

    String getOrderMemo();

    boolean isMixedPay();    // 是不是需要几种支付方式进行混合支付

    PayCodeInfo[] getPayCodeInfoList();

    boolean isHideCollapsed();

    String getShowMsg();

    BannerInfo getCashierMarketing();
}
