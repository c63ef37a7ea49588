/*
 * Read-only Gson model of one promotion offered for a pay method. It carries display texts, an
 * icon, the reduction, the amount still to pay and the PayMethod it applies to. PayCodeInfo holds
 * a list of these.
 */
package me.ele.pay.model;

import com.google.gson.annotations.SerializedName;

public class Campaign {

    @SerializedName("campaignId")
    private String campaignId;

    @SerializedName("campaignName")
    private String campaignName;

    @SerializedName("icon")
    private String icon;

    @SerializedName("preferentialMode")
    private int preferentialMode;

    @SerializedName("promotionMsg")
    private String promotionMsg;

    @SerializedName("confirmPayButtonMsg")
    private String confirmPayButtonMsg;

    @SerializedName("footToolTips")
    private String footToolTips;

    /**
     * Unlike the amounts in PayCodeInfo, reduction and needPayAmount are returned exactly as
     * parsed, with no TimeUtils.toTenThousands conversion.
     */
    @SerializedName("reduction")
    private long reduction;

    @SerializedName("needPayAmount")
    private long needPayAmount;

    /**
     * Gson maps the JSON payCode value onto the PayMethod type here, so values it cannot map leave
     * this field null.
     */
    @SerializedName("payCode")
    private PayMethod payCode;

    public String getIcon() {
        return icon;
    }

    public String getCampaignName() {
        return campaignName;
    }

    public String getPromotionMsg() {
        return promotionMsg;
    }

    public String getFootToolTips() {
        return footToolTips;
    }

    public String getCampaignId() {
        return campaignId;
    }

    public long getNeedPayAmount() {
        return needPayAmount;
    }

    public long getReduction() {
        return reduction;
    }

    public PayMethod getPayCode() {
        return payCode;
    }

    public String getConfirmPayButtonMsg() {
        return confirmPayButtonMsg;
    }
}
