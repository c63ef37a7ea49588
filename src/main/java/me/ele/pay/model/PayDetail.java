/*
 * Read-only view of a payment's outcome: order id, amount, status codes, title, message,
 * per-method IPayInfo entries and raw parameter and extra maps.
 */
package me.ele.pay.model;

import java.util.Map;

public interface PayDetail {

    Map getParams();

    Map getExtras();

    String getOrderId();

    long getAmount();

    int getStatus();

    String getTitle();

    IPayInfo[] getPayInfos();

    String getMessage();

    IPayInfo.PayStatus getPayStatus();
}
