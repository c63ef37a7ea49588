/*
 * Splits a non-negative pay code into its last decimal digit and the value left after removing
 * that digit; negative or empty input leaves both at -1.
 */
package me.ele.star.order.paymethod;

import android.text.TextUtils;

import me.ele.star.waimaihostutils.utils.NumberUtils;

public class PayCodeDigits {

    public int unitDigit = -1; // 个位

    public int tensValue = -1; // 去掉个位后的值

    public PayCodeDigits(int payCode) {
        setValue(payCode);
    }

    public PayCodeDigits(String payCode) {

        if(!TextUtils.isEmpty(payCode))
            setValue(NumberUtils.toInt(payCode));
    }

    private void setValue(int value) {
        if(value <0)
            return;
        // For 123: unitDigit 3, tensValue 120.
        this.unitDigit = value % 10;
        this.tensValue = value - unitDigit;
    }

    public String getUnitDigitText() {
        return String.valueOf(unitDigit);
    }

    public String getTensText() {
        return String.valueOf(tensValue);
    }
}
