/*
 * Common view of a payment's method and its status.
 */
package me.ele.pay.model;

public interface IPayInfo {
    PayMethod getPayMethod();

    PayStatus getPayStatus();

    enum PayStatus {
        SUCCESS, NOT_PAY, FAILURE
    }
}
