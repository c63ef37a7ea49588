/*
 * Pairs a payment type string with the RadioButton that displays it and a checked flag. The flag
 * is stored apart from the button's own checked state, and setCheck does not touch the
 * RadioButton, so a caller that wants both in step must update both.
 */
package com.baidu.lbs.waimai.model;

import android.widget.RadioButton;

import java.io.Serializable;

public class PayTypeBean implements Serializable {

    private RadioButton mRadioButton;

    private String payType;

    private boolean isCheck;

    public PayTypeBean(RadioButton radioButton, String payType,
            boolean isCheck) {
        super();
        mRadioButton = radioButton;
        this.payType = payType;
        this.isCheck = isCheck;
    }

    /**
     * isCheck keeps its default of false here.
     */
    public PayTypeBean(RadioButton radioButton, String payType) {
        super();
        mRadioButton = radioButton;
        this.payType = payType;
    }

    /**
     * Leaves the button and type null until the setters fill them.
     */
    public PayTypeBean() {
    }

    public RadioButton getmRadioButton() {
        return mRadioButton;
    }

    public void setmRadioButton(RadioButton mRadioButton) {
        this.mRadioButton = mRadioButton;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean isCheck) {
        this.isCheck = isCheck;
    }

}
