/*
 * Models the payment choice on the order page: the platform chosen locally and on the server side,
 * whether balance and meal-card payment are selected, and how the amount splits between them and a
 * third-party platform. Detail comes from three nested objects, PayInfo, LeftPayInfo and
 * CardPayInfo, which the setters store and many getters read through directly. allowToShowLeftPay
 * and allowToShowCardPay check for null before reading an amount, but the other delegating getters
 * do not, so the matching info object must be set before they are called.
 */
package com.rallavik.order.model;

import com.baidu.lbs.waimai.waimaihostutils.utils.TypeUtil;

import java.util.List;

/**
 * 下单页面，支付实体类
 */
public class ConfirmPayTypeModel {

    /**
     * Left null by the constructor until setCurPayPlat is called.
     */
    private String curPayPlat; // 当前的预支付平台

    private boolean curCardPayStatus; // 当前的饭卡选中状态

    private boolean curLeftPayStatus; // 当前余额选中状态

    /**
     * Amounts are kept as strings; within this class only the two show checks parse them, via
     * TypeUtil.parseDouble.
     */
    private String curNeedOtherPayAmount; // 当前需要第三方支付的金额

    private String curNeedLeftOrCardPayAmount; // 当前需要余额或者反卡支付的金额

    private String curLocalPayPlat; // 本地当前的支付平台

    private boolean curLocalIsInit; // 本地支付平台是否初始化

    private PayInfo payInfo; // 支付信息Model

    private LeftPayInfo leftPayInfo; // 余额支付信息

    private CardPayInfo cardPayInfo; // 饭卡支付信息

    // 判断是否显示余额支付
    public boolean allowToShowLeftPay() {
        // The null check runs first and short-circuits, guarding getLeftPayAmount, which
        // dereferences leftPayInfo. The option shows only when the parsed balance is above zero,
        // so "0" hides it.
        return leftPayInfo != null
                && TypeUtil.parseDouble(getLeftPayAmount()) > 0;
    }

    // 判断是否显示饭卡支付
    public boolean allowToShowCardPay() {
        // Same rule for the meal card: an amount of "12.5" parses to 12.5 and shows the option,
        // while "0" hides it.
        return cardPayInfo != null
                && TypeUtil.parseDouble(getFankaAmount()) > 0;
    }

    public ConfirmPayTypeModel() {
        // Explicitly null, the same as the field default.
        curPayPlat = null;

    }

    /**
     * 本地的支付平台是否初始化
     * 
     * @return
     */
    public boolean curLocalIsInit() {
        return curLocalIsInit;
    }

    public void setCurLocalIsInit(boolean curLocalIsInit) {
        this.curLocalIsInit = curLocalIsInit;
    }

    /**
     * @return the curLocalPayPlat
     */
    public String getCurLocalPayPlat() {
        return curLocalPayPlat;
    }

    /**
     * @param curLocalPayPlat the curLocalPayPlat to set
     */
    public void setCurLocalPayPlat(String curLocalPayPlat) {
        this.curLocalPayPlat = curLocalPayPlat;
    }

    /**
     * @return the curPayPlat
     */
    public String getCurPayPlat() {
        return curPayPlat;
    }

    /**
     * @param curPayPlat the curPayPlat to set
     */
    public void setCurPayPlat(String curPayPlat) {
        this.curPayPlat = curPayPlat;
    }

    /**
     * @return the curCardPayStatus
     */
    public boolean isCurCardPayStatus() {
        return curCardPayStatus;
    }

    /**
     * @param curCardPayStatus the curCardPayStatus to set
     */
    public void setCurCardPayStatus(boolean curCardPayStatus) {
        this.curCardPayStatus = curCardPayStatus;
    }

    /**
     * @return the curLeftPayStatus
     */
    public boolean isCurLeftPayStatus() {
        return curLeftPayStatus;
    }

    /**
     * @param curLeftPayStatus the curLeftPayStatus to set
     */
    public void setCurLeftPayStatus(boolean curLeftPayStatus) {
        this.curLeftPayStatus = curLeftPayStatus;
    }

    /**
     * @return the curNeedOtherPayAmount
     */
    public String getCurNeedOtherPayAmount() {
        return curNeedOtherPayAmount;
    }

    /**
     * @param curNeedOtherPayAmount the curNeedOtherPayAmount to set
     */
    public void setCurNeedOtherPayAmount(String curNeedOtherPayAmount) {
        this.curNeedOtherPayAmount = curNeedOtherPayAmount;
    }

    /**
     * 余额支付的余额
     * 
     * @return
     */
    public String getLeftPayAmount() {
        // Reads through leftPayInfo with no null check; call only after setLeftPayInfo, for
        // example once allowToShowLeftPay has returned true.
        return leftPayInfo.getLeft_amount();
    }

    /**
     * 余额支付的提示
     * 
     * @return
     */
    public String getLeftPayPrompt() {
        return leftPayInfo.getLeft_pay_prompt();
    }

    /**
     * 饭卡支付的余额
     * 
     * @return
     */
    public String getFankaAmount() {
        // Reads through cardPayInfo with no null check; cardPayInfo must be set first.
        return cardPayInfo.getAmount();
    }

    public CardPayInfo getCardPayInfo() {
        return cardPayInfo;
    }

    public void setCardPayInfo(CardPayInfo cardPayInfo) {
        this.cardPayInfo = cardPayInfo;
    }

    public LeftPayInfo getLeftPayInfo() {
        return leftPayInfo;
    }

    public void setLeftPayInfo(LeftPayInfo leftPayInfo) {
        this.leftPayInfo = leftPayInfo;
    }

    public PayInfo getPayInfo() {
        return payInfo;
    }

    public void setPayInfo(PayInfo payInfo) {
        this.payInfo = payInfo;
    }

    /**
     * 需要第三方支付的金额，选择饭卡时用到
     * 
     * @return
     */
    public String getNeedOtherExceptCardPayAmount() {
        // Third-party remainder taken from the card info, for when the meal card is chosen;
        // cardPayInfo must be set.
        return cardPayInfo.getNeed_other_pay_amount();
    }

    /**
     * 需要第三方支付的金额，选择余额时用到
     * 
     * @return
     */
    public String getNeedOtherExceptLeftayAmount() {
        // Balance-side counterpart of the card remainder, read from leftPayInfo, which must be
        // set.
        return leftPayInfo.getNeed_other_pay_amount();
    }

    /**
     * 需要余额支付的金额
     * 
     * @return
     */
    public String getNeedLeftPayAmount() {
        return leftPayInfo.getNeed_left_pay_amount();
    }

    /**
     * @return the curNeedLeftOrCardPayAmount
     */
    public String getCurNeedLeftOrCardPayAmount() {
        return curNeedLeftOrCardPayAmount;
    }

    /**
     * @param curNeedLeftOrCardPayAmount the curNeedLeftOrCardPayAmount to set
     */
    public void setCurNeedLeftOrCardPayAmount(String curNeedLeftOrCardPayAmount) {
        this.curNeedLeftOrCardPayAmount = curNeedLeftOrCardPayAmount;
    }

    /**
     *  需要反卡支付的金额
     * @return
     */
    public String getNeedCardpayAmount() {
        return cardPayInfo.getNeed_card_pay_amount();
    }

    public List<PayInfo.PayPlatList> getPayPlatList() {
        // Delegates to payInfo, so setPayInfo must have been called first.
        return payInfo.getPayPlatLists();

    }

}
