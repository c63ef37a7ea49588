/*
 * Gson model of the server's cashier order, extending BaseResult so the result code and flags come
 * with it. It implements PayOrderInfo and exposes the token, timeout, amounts and pay codes to the
 * cashier. It also exposes the banner data. It also keeps one local UI flag about collapsed pay
 * methods, which the cashier reads and writes through isHideCollapsed and setHideCollapsed. Some
 * parsed fields, such as the URLs and order list, have no getter here.
 */
package me.ele.pay.model.order;

import com.google.gson.annotations.SerializedName;

import me.ele.pay.model.BaseResult;
import me.ele.pay.model.OrderBrief;
import me.ele.pay.model.PayCodeInfo;
import me.ele.pay.model.PayOrderInfo;
import me.ele.pay.model.advertising.BannerInfo;

public class PayOrder extends BaseResult implements PayOrderInfo {

    @SerializedName("backUrl")
    private String backUrl;

    @SerializedName("orderMemo")
    private String orderMemo;

    @SerializedName("orderName")
    private String orderName;

    @SerializedName("mixedPay")
    private boolean mixedPay;

    @SerializedName("payCodeInfoList")
    private PayCodeInfo[] payCodeInfoList;

    @SerializedName("payToken")
    private String payToken;

    @SerializedName("returnUrl")
    private String returnUrl;

    @SerializedName("payerBelongId")
    private String payerBelongId;

    @SerializedName("payerCustomerId")
    private String payerCustomerId;

    @SerializedName("showMsg")
    private String showMsg;

    @SerializedName("timeoutMilliseconds")
    private long timeoutMilliseconds;

    @SerializedName("totalAmount")
    private long totalAmount;

    /**
     * Gson fills this array from the JSON, but none of the shown methods return it.
     */
    @SerializedName("transOrderInfoList")
    private OrderBrief[] transOrderInfoList;

    @SerializedName("cashierMarketing")
    private BannerInfo cashierMarketing;

    /**
     * Gson builds this class through its no-arg constructor, so the initializer applies. The flag
     * starts true unless the JSON carries this key.
     */
    @SerializedName("ui_state_hide_collapsed")
    boolean uiStateHideCollapsed = true; // 这是本地维护的一个字段，代表当前隐藏收起的支付方式

    public String getPayerBelongId() {
        return payerBelongId;
    }

    /**
     * Returns the same field as getPayerCustomerId.
     */
    public String getCustomerId() {
        return payerCustomerId;
    }

    public String getPayToken() {
        return payToken;
    }

    public long getTimeoutMilliseconds() {
        return timeoutMilliseconds;
    }

    public long getTotalAmount() {
        return totalAmount;
    }

    @Override
    public String getPayerCustomerId() {
        return payerCustomerId;
    }

    @Override
    public String getOrderName() {
        return orderName;
    }

    public String getOrderMemo() {
        return orderMemo;
    }

    /**
     * Returns the constant false; the parsed mixedPay field is not read here.
     */
    @Override
    public boolean isMixedPay() {
        return false;
    }

    /**
     * Returns the parsed array itself, so changes to its PayCodeInfo entries, such as selection
     * state, are visible to every holder of this order.
     */
    public PayCodeInfo[] getPayCodeInfoList() {
        return payCodeInfoList;
    }

    public boolean isHideCollapsed() {
        return uiStateHideCollapsed;
    }

    public void setHideCollapsed(boolean hideCollapsed) {
        this.uiStateHideCollapsed = hideCollapsed;
    }

    @Override public String getShowMsg() {
        return showMsg;
    }

    public BannerInfo getCashierMarketing() {
        return cashierMarketing;
    }
}
