/*
 * Gson model of one pay method offered by the cashier, with its texts, balances, marketing entries
 * and promotions. It also holds local UI state: a selected flag, an amount to pay and an invalid
 * flag. The caller sets these, and isUnavailable, isCollapsed and setUiSelected read or reset
 * them. The three amount getters pass their raw fields through TimeUtils.toTenThousands.
 * setUiPayAmount stores its argument unconverted, so getUiPayAmount returns the converted form of
 * whatever was set.
 */
package me.ele.pay.model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import app.network.TimeUtils;

import me.ele.pay.thirdparty.PayProvider;

import java.util.List;

public class PayCodeInfo {

    @SerializedName("payCode")
    private PayMethod payCode;

    @SerializedName("payCodeTitle")
    private String payCodeTitle;

    @SerializedName("payCodeDesc")
    private String payCodeDesc;

    @SerializedName("acctAmount")
    private long acctAmount;

    @SerializedName("collapsed")
    private boolean collapsed;

    @SerializedName("lastUsed")
    private boolean lastUsed;

    @SerializedName("marketingDesc")
    private String marketingDesc;

    @SerializedName("marketingInfoList")
    private MarketingInfo[] marketingInfoList;

    @SerializedName("paidBalance")
    private long paidBalance;

    /**
     * The ui_state_ keys let local selection state round-trip through Gson along with the server
     * fields.
     */
    @SerializedName("ui_state_payAmount")
    private long uiStatePayAmount;

    @SerializedName("ui_state_selected")
    private boolean uiStateSelected;

    @SerializedName("confirmPayButtonMsg")
    private String confirmPayButtonMsg;

    @SerializedName("promotionInfoList")
    private List<Campaign> promotionInfoList;

    @SerializedName("payCodeTips")
    private String payCodeTips;

    @SerializedName("promotionTips")
    private String promotionTips;

    @SerializedName("alipayAccount")
    String alipayAccount;

    @SerializedName("invalid")
    private boolean invalid = false;    // 这是我们自己设置的一个标志,用于标注该payCode是否可用,默认是false,即该payCode可用

    /**
     * Delegates to the PayMethod, so payCode must be non-null or this throws NullPointerException.
     */
    public PayProvider getApi() {
        return payCode.getApi();
    }

    /**
     * A code is unavailable if it was marked invalid, or if it is a balance kind whose converted
     * account amount is zero or less. For example, INTERNAL_ACCT with acctAmount 0 is unavailable
     * even when invalid is false.
     */
    public boolean isUnavailable() {
        return this.invalid || (isBalancePay() && getAcctAmount() <= 0);
    }

    public PayMethod getPayMethod() {
        return payCode;
    }

    public String getPayCodeTitle() {
        return payCodeTitle;
    }

    /**
     * True if the structured list has at least one entry. Otherwise it falls back to a non-empty
     * marketingDesc. Null and empty arrays count as no marketing.
     */
    public boolean hasMarketing() {
        if (marketingInfoList != null && marketingInfoList.length != 0) {
            return true;
        }
        return !TextUtils.isEmpty(marketingDesc);
    }

    public long getAcctAmount() {
        return TimeUtils.toTenThousands(acctAmount);
    }

    public long getPaidBalance() {
        return TimeUtils.toTenThousands(paidBalance);
    }

    public long getUiPayAmount() {
        return TimeUtils.toTenThousands(uiStatePayAmount);
    }

    public String getAlipayAccount() {
        return alipayAccount;
    }

    public boolean isCollapsed() {  // 只要本身是lastUsed,一律不收起来,其他判断收起来不收起来
        return collapsed && !lastUsed;
    }

    public String getPayCodeDesc() {
        return null == payCodeDesc ? "" : payCodeDesc;
    }

    public String getMarketingDesc() {
        return marketingDesc;
    }

    public MarketingInfo[] getMarketingInfoList() {
        return marketingInfoList;
    }

    /**
     * The argument is stored directly as the invalid flag, so passing true makes isUnavailable
     * return true.
     */
    public void setInvalid(boolean availability) {
        this.invalid = availability;
    }

    public void setUiPayAmount(long payAmount) {
        this.uiStatePayAmount = payAmount;
    }

    public boolean isUiSelected() {
        return uiStateSelected;
    }

    public boolean isBalancePay() {
        // Only these two PayMethod values count as balance payments, which makes isUnavailable
        // check the account amount.
        return payCode == PayMethod.INTERNAL_ACCT || payCode == PayMethod.GCARD_PAY;
    }

    public List<Campaign> getPromotionInfoList() {
        return promotionInfoList;
    }

    public String getConfirmPayButtonMsg() {
        // Falls back to a fixed label when the server sends null or an empty string, so the button
        // always has text.
        return TextUtils.isEmpty(confirmPayButtonMsg) ? "确认支付" : confirmPayButtonMsg;
    }

    public String getPayCodeTips() {
        return payCodeTips;
    }

    public String getPromotionTips() {
        return promotionTips;
    }

    /**
     * Deselecting also clears the pay amount to 0, so a code that is not selected never keeps a
     * stale amount. Selecting leaves the current amount unchanged.
     */
    public void setUiSelected(boolean isSelected) {
        this.uiStateSelected = isSelected;
        if (!isSelected) {
            this.uiStatePayAmount = 0L;
        }
    }

    public void setLastUsed(boolean isLastUsed) {
        this.lastUsed = isLastUsed;
    }

    public static class MarketingInfo {

        @SerializedName("marketingDesc")
        private String marketingDesc;

        @SerializedName("marketingColor")
        private String marketingColor;

        public String getMarketingDesc() {
            return marketingDesc;
        }

        public String getMarketingColor() {
            return marketingColor;
        }
    }
}
