/*
 * Holds the payment choice made while confirming an order: the selected pay platform, whether card
 * and balance ("left") payment are switched on, and the amounts still due, all kept as strings.
 * The amount getters read straight from the nested CardPayInfo, LeftPayInfo and PayInfo objects,
 * so each one needs its object set first or it throws a NullPointerException. The two allowToShow
 * checks are the only methods that test for null before reading an amount.
 */
package me.ele.star.order.model;

import java.util.List;

import me.ele.star.waimaihostutils.utils.NumberUtils;

public class ConfirmPayTypeModel {
    public boolean curLocalIsInit;
    public String curLocalPayPlat;

    public boolean curLocalIsInit() {
        return curLocalIsInit;
    }

    public void setCurLocalIsInit(boolean curLocalIsInit) {
        this.curLocalIsInit = curLocalIsInit;
    }

    public String getCurLocalPayPlat() {
        return curLocalPayPlat;
    }

    public void setCurLocalPayPlat(String curLocalPayPlat) {
        this.curLocalPayPlat = curLocalPayPlat;
    }


    public boolean allowToShowLeftPay() {
        // The && short-circuits, so the amount is read only when leftPayInfo is set. It is parsed
        // as a double: "0" hides the balance option and "12.5" shows it.
        return leftPayInfo != null && NumberUtils.parseDouble(getLeftPayAmount()) > 0;
    }
    public boolean allowToShowCardPay() {
        // Same rule for card payment, using the CardPayInfo amount: a null cardPayInfo or an
        // amount of zero or less keeps the option hidden.
        return cardPayInfo != null && NumberUtils.parseDouble(getFankaAmount()) > 0;
    }


    public String curPayPlat = null;//当前选择的支付方式

    public boolean curCardPayStatus;
    public boolean curLeftPayStatus;
    public String curNeedOtherPayAmount;

    public String getCurPayPlat() {
        return curPayPlat;
    }

    public void setCurPayPlat(String curPayPlat) {
        this.curPayPlat = curPayPlat;
    }

    public boolean isCurCardPayStatus() {
        return curCardPayStatus;
    }

    public void setCurCardPayStatus(boolean curCardPayStatus) {
        this.curCardPayStatus = curCardPayStatus;
    }

    public boolean isCurLeftPayStatus() {
        return curLeftPayStatus;
    }

    public void setCurLeftPayStatus(boolean curLeftPayStatus) {
        this.curLeftPayStatus = curLeftPayStatus;
    }

    public String getCurNeedOtherPayAmount() {
        return curNeedOtherPayAmount;
    }

    public void setCurNeedOtherPayAmount(String curNeedOtherPayAmount) {
        this.curNeedOtherPayAmount = curNeedOtherPayAmount;
    }

    public String getLeftPayAmount() {
        // Has no null check, so call it only after leftPayInfo is set, for example once
        // allowToShowLeftPay has returned true.
        return leftPayInfo.getLeft_amount();
    }

    public String getLeftPayPrompt() {
        return leftPayInfo.getLeft_pay_prompt();
    }

    public String getFankaAmount() {
        return cardPayInfo.getAmount();
    }

    public CardPayInfo cardPayInfo;

    public CardPayInfo getCardPayInfo() {
        return cardPayInfo;
    }

    public void setCardPayInfo(CardPayInfo cardPayInfo) {
        this.cardPayInfo = cardPayInfo;
    }

    public LeftPayInfo leftPayInfo;

    public LeftPayInfo getLeftPayInfo() {
        return leftPayInfo;
    }

    public void setLeftPayInfo(LeftPayInfo leftPayInfo) {
        this.leftPayInfo = leftPayInfo;
    }

    public PayInfo payInfo;

    public PayInfo getPayInfo() {
        return payInfo;
    }

    public void setPayInfo(PayInfo payInfo) {
        this.payInfo = payInfo;
    }

    /**
     * Reads the amount still due from the card info. Like the other delegating getters, it needs
     * cardPayInfo to be non-null.
     */
    public String getNeedOtherExceptCardPayAmount() {
        return cardPayInfo.getNeed_other_pay_amount();
    }
    public String getNeedOtherExceptLeftayAmount() {
        return leftPayInfo.getNeed_other_pay_amount();
    }
    public String getNeedLeftPayAmount() {
        return leftPayInfo.getNeed_left_pay_amount();
    }

    public String curNeedLeftOrCardPayAmount;

    public String getCurNeedLeftOrCardPayAmount() {
        return curNeedLeftOrCardPayAmount;
    }

    public void setCurNeedLeftOrCardPayAmount(String curNeedLeftOrCardPayAmount) {
        this.curNeedLeftOrCardPayAmount = curNeedLeftOrCardPayAmount;
    }

    public String getNeedCardpayAmount() {
        return cardPayInfo.getNeed_card_pay_amount();
    }

    /**
     * Needs payInfo to be set. The list comes back as PayInfo holds it.
     */
    public List<PayInfo.PayPlatList> getPayPlatList(){
        return  payInfo.getPayPlatLists();
    }
}
