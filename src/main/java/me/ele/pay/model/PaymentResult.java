/*
 * Gson-parsed result of one payment: its method, its amount and a two-state status exposed through
 * IPayInfo.
 */
package me.ele.pay.model;

import com.google.gson.annotations.SerializedName;

public class PaymentResult implements IPayInfo {

    @SerializedName("payMethod")
    private PayMethod payMethod;

    @SerializedName("payAmount")
    private int payAmount;

    @SerializedName("payStatus")
    private PaymentStatus payStatus;

    @Override
    public PayMethod getPayMethod() {
        return payMethod;
    }

    public int getPayAmount() {
        return payAmount;
    }

    public enum PaymentStatus {
        @SerializedName("SUCCESS")
        SUCCESS, @SerializedName("NOTPAY")
        NOTPAY
    }

    @Override
    public PayStatus getPayStatus() {
        // SUCCESS maps to SUCCESS; NOTPAY or a missing status maps to NOT_PAY, so this never
        // returns FAILURE.
        return payStatus == PaymentStatus.SUCCESS ? PayStatus.SUCCESS : PayStatus.NOT_PAY;
    }
}
