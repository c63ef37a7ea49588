/*
 * Tracks the payment choice on order confirmation: the selected platform, the card and left-pay
 * on/off states, and the amounts still due, alongside card, left-pay and platform-list info
 * objects supplied by callers. Amount getters read straight through to those info objects. The
 * allowToShow checks decide whether each option has a positive amount to offer. A separate local
 * platform string and an init flag record the most recent local choice and whether it has been
 * set.
 */
package com.baidu.lbs.waimai.model.confirmorderwidgets;

import me.ele.star.order.model.CardPayInfo;
import com.baidu.lbs.waimai.model.LeftPayInfo;
import com.baidu.lbs.waimai.model.PayInfo;
import com.baidu.lbs.waimai.waimaihostutils.utils.NumberUtils;

import java.util.List;

public class ConfirmPayTypeModel {
    private String curPayPlat=null;//default null
    private boolean curCardPayStatus;
    private boolean curLeftPayStatus;
    /**
     * These two amounts are plain stored strings set by callers, unlike the delegating getters
     * below, which read amounts from the info objects.
     */
    private String curNeedOtherPayAmount;
    private String curNeedLeftOrCardPayAmount;

    private CardPayInfo cardPayInfo;
    private LeftPayInfo leftPayInfo;
    private PayInfo payInfo;

    private String curLocalPayPlat;//支付方式本地最近一次所选择的，默认为空
    private boolean curLocalIsInit;//标识curLocalPayPlat是否已初始化，默认为false

    public boolean curLocalIsInit() {
        return curLocalIsInit;
    }

    public void setCurLocalIsInit(boolean localIsInit) {
        curLocalIsInit = localIsInit;
    }

    public String getCurLocalPayPlat() {
        return curLocalPayPlat;
    }

    public void setCurLocalPayPlat(String epPay) {
        curLocalPayPlat = epPay;
    }

    /**
     * The short-circuit on leftPayInfo keeps getLeftPayAmount from being called with null. The
     * amount text is parsed by NumberUtils.parseDouble, so "12.5" gives true and "0.00" gives
     * false.
     */
    public boolean allowToShowLeftPay() {
        return leftPayInfo !=null &&NumberUtils.parseDouble(getLeftPayAmount())>0;
    }

    /**
     * Same rule for the card: cardPayInfo must be present and its parsed amount must be above
     * zero.
     */
    public boolean allowToShowCardPay() {
        return cardPayInfo !=null && NumberUtils.parseDouble(getFankaAmount())>0;
    }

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



    /**
     * Reads through to leftPayInfo with no null check, so callers must ensure it is set, as
     * allowToShowLeftPay does by testing it first.
     */
    public String getLeftPayAmount() {
        return leftPayInfo.getLeft_amount();

    }

    public String getLeftPayPrompt() {
        return leftPayInfo.getLeft_pay_prompt();
    }

    /**
     * Requires cardPayInfo to be non-null, or a NullPointerException is thrown.
     */
    public String getFankaAmount() {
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
     * Like the other delegating amount getters, this requires the matching info object, here
     * cardPayInfo, to be set.
     */
    public String getNeedOtherExceptCardPayAmount() {
        return cardPayInfo.getNeed_other_pay_amount();
    }

    /**
     * Requires leftPayInfo to be non-null.
     */
    public String getNeedOtherExceptLeftayAmount() {
        return leftPayInfo.getNeed_other_pay_amount();
    }

    public String getNeedLeftPayAmount() {
        return leftPayInfo.getNeed_left_pay_amount();
    }

    public String getCurNeedLeftOrCardPayAmount() {
        return curNeedLeftOrCardPayAmount;
    }

    public void setCurNeedLeftOrCardPayAmount(String curNeedLeftOrCardPayAmount) {
        this.curNeedLeftOrCardPayAmount = curNeedLeftOrCardPayAmount;
    }

    public String getNeedCardpayAmount(){
        return cardPayInfo.getNeed_card_pay_amount();
    }

    /**
     * Requires payInfo to be set and returns the list held by it.
     */
    public List<PayInfo.PayPlatList> getPayPlatList(){
        return payInfo.getPayPlatLists();
    }
}
