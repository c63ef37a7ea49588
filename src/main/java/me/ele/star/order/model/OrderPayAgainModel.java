/*
 * Pulls the three values needed to start a payment again out of an order result: the pay
 * parameters, the pay type as text and the order id. Each getter forwards to an InstantFixClassMap
 * replacement when one exists.
 */
package me.ele.star.order.model;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

public class OrderPayAgainModel {

    public String payParam = null;
    public String payType = null;
    public String orderId = null;

    /**
     * All three fields stay null when the result or its order detail data is null. Pay params come
     * from the result itself, and the other two come from the detail data. String.valueOf turns
     * the pay type into text, so a pay type of 2 becomes "2".
     */
    public OrderPayAgainModel(OrderModel.Result result) {
        InstantFixClassMap.get(567, 4059);
        if (result != null && result.getOrderdetailData() != null) {
            payParam = result.getPayParams();
            payType = String.valueOf(result.getOrderdetailData().getPayType());
            orderId = result.getOrderdetailData().getOrderId();
        }
    }

    public String getPayParam() {
        IncrementalChange change = InstantFixClassMap.get(567, 4060);
        if (change != null) {
            return (String) change._access$dispatch(4060, this);
        }
        return payParam;
    }

    public String getPayType() {
        IncrementalChange change = InstantFixClassMap.get(567, 4061);
        if (change != null) {
            return (String) change._access$dispatch(4061, this);
        }
        return payType;
    }

    public String getOrderId() {
        IncrementalChange change = InstantFixClassMap.get(567, 4062);
        if (change != null) {
            return (String) change._access$dispatch(4062, this);
        }
        return orderId;
    }
}
