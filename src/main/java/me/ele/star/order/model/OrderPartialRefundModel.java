/*
 * Describes one partial refund of an order in the form Gson reads it from JSON. The
 * @SerializedName annotations map snake_case keys such as refund_box_price onto camelCase fields,
 * and sp_refund_no fills refundNo. Amounts and status stay strings exactly as received, and
 * nothing here parses or totals them. The refunded products arrive as a list of
 * OrderProductOfPartialRefund. Each getter and setter forwards to an InstantFixClassMap
 * replacement when one exists, and otherwise reads or writes its field directly.
 */
package me.ele.star.order.model;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OrderPartialRefundModel {

    /**
     * Gson uses the public no-arg constructor to create instances before filling the annotated
     * fields.
     */
    public OrderPartialRefundModel() {
        InstantFixClassMap.get(566, 4038);
    }

    /**
     * The annotation fixes the JSON key, so the Java field can be renamed without changing what
     * Gson reads.
     */
    @SerializedName(value = "order_id")
    public String orderId;

    public String getOrderId() {
        IncrementalChange change = InstantFixClassMap.get(566, 4039);
        if (change != null) {
            return (String) change._access$dispatch(4039, this);
        }
        return orderId;
    }

    public void setOrderId(String orderId) {
        IncrementalChange change = InstantFixClassMap.get(566, 4040);
        if (change != null) {
            change._access$dispatch(4040, this, orderId);
        } else {
            this.orderId = orderId;
        }
    }

    /**
     * Status is kept as the server's text, and no set of allowed values is checked here.
     */
    @SerializedName(value = "status")
    public String status;

    public String getStatus() {
        IncrementalChange change = InstantFixClassMap.get(566, 4041);
        if (change != null) {
            return (String) change._access$dispatch(4041, this);
        }
        return status;
    }

    public void setStatus(String status) {
        IncrementalChange change = InstantFixClassMap.get(566, 4042);
        if (change != null) {
            change._access$dispatch(4042, this, status);
        } else {
            this.status = status;
        }
    }

    /**
     * The refund amount is text. Any arithmetic has to parse it first, and a key missing from the
     * JSON leaves it null.
     */
    @SerializedName(value = "refund_price")
    public String refundPrice;

    public String getRefundPrice() {
        IncrementalChange change = InstantFixClassMap.get(566, 4043);
        if (change != null) {
            return (String) change._access$dispatch(4043, this);
        }
        return refundPrice;
    }

    public void setRefundPrice(String refundPrice) {
        IncrementalChange change = InstantFixClassMap.get(566, 4044);
        if (change != null) {
            change._access$dispatch(4044, this, refundPrice);
        } else {
            this.refundPrice = refundPrice;
        }
    }

    /**
     * Box and send charges each have their own key, separate from refund_price, and this class
     * does not combine them.
     */
    @SerializedName(value = "refund_box_price")
    public String refundBoxPrice;

    public String getRefundBoxPrice() {
        IncrementalChange change = InstantFixClassMap.get(566, 4045);
        if (change != null) {
            return (String) change._access$dispatch(4045, this);
        }
        return refundBoxPrice;
    }

    public void setRefundBoxPrice(String refundBoxPrice) {
        IncrementalChange change = InstantFixClassMap.get(566, 4046);
        if (change != null) {
            change._access$dispatch(4046, this, refundBoxPrice);
        } else {
            this.refundBoxPrice = refundBoxPrice;
        }
    }

    @SerializedName(value = "refund_send_price")
    public String refundSendPrice;

    public String getRefundSendPrice() {
        IncrementalChange change = InstantFixClassMap.get(566, 4047);
        if (change != null) {
            return (String) change._access$dispatch(4047, this);
        }
        return refundSendPrice;
    }

    public void setRefundSendPrice(String refundSendPrice) {
        IncrementalChange change = InstantFixClassMap.get(566, 4048);
        if (change != null) {
            change._access$dispatch(4048, this, refundSendPrice);
        } else {
            this.refundSendPrice = refundSendPrice;
        }
    }

    /**
     * The discount part of the refund has an amount, a description and a rule link, each under its
     * own key.
     */
    @SerializedName(value = "refund_discount_price")
    public String refundDiscountPrice;

    public String getRefundDiscountPrice() {
        IncrementalChange change = InstantFixClassMap.get(566, 4049);
        if (change != null) {
            return (String) change._access$dispatch(4049, this);
        }
        return refundDiscountPrice;
    }

    public void setRefundDiscountPrice(String refundDiscountPrice) {
        IncrementalChange change = InstantFixClassMap.get(566, 4050);
        if (change != null) {
            change._access$dispatch(4050, this, refundDiscountPrice);
        } else {
            this.refundDiscountPrice = refundDiscountPrice;
        }
    }

    @SerializedName(value = "refund_discount_desc")
    public String refundDiscountDesc;

    public String getRefundDiscountDesc() {
        IncrementalChange change = InstantFixClassMap.get(566, 4051);
        if (change != null) {
            return (String) change._access$dispatch(4051, this);
        }
        return refundDiscountDesc;
    }

    public void setRefundDiscountDesc(String refundDiscountDesc) {
        IncrementalChange change = InstantFixClassMap.get(566, 4052);
        if (change != null) {
            change._access$dispatch(4052, this, refundDiscountDesc);
        } else {
            this.refundDiscountDesc = refundDiscountDesc;
        }
    }

    /**
     * Rule link for the refunded discount, read from refund_discount_rule_url.
     */
    @SerializedName(value = "refund_discount_rule_url")
    public String refundDiscountRuleUrl;

    public String getRefundDiscountRuleUrl() {
        IncrementalChange change = InstantFixClassMap.get(566, 4053);
        if (change != null) {
            return (String) change._access$dispatch(4053, this);
        }
        return refundDiscountRuleUrl;
    }

    public void setRefundDiscountRuleUrl(String refundDiscountRuleUrl) {
        IncrementalChange change = InstantFixClassMap.get(566, 4054);
        if (change != null) {
            change._access$dispatch(4054, this, refundDiscountRuleUrl);
        } else {
            this.refundDiscountRuleUrl = refundDiscountRuleUrl;
        }
    }

    /**
     * Gson leaves this null when refund_products is absent, so callers should handle both null and
     * an empty list.
     */
    @SerializedName(value = "refund_products")
    public List<OrderProductOfPartialRefund> refundProducts;

    public List<OrderProductOfPartialRefund> getRefundProducts() {
        IncrementalChange change = InstantFixClassMap.get(566, 4055);
        if (change != null) {
            return (List<OrderProductOfPartialRefund>) change._access$dispatch(4055, this);
        }
        return refundProducts;
    }

    /**
     * Stores the given list by reference. Changes the caller makes afterwards show through
     * getRefundProducts.
     */
    public void setRefundProducts(List<OrderProductOfPartialRefund> refundProducts) {
        IncrementalChange change = InstantFixClassMap.get(566, 4056);
        if (change != null) {
            change._access$dispatch(4056, this, refundProducts);
        } else {
            this.refundProducts = refundProducts;
        }
    }

    /**
     * The JSON key has an sp_ prefix that the field name drops, so a search for the key text will
     * not find this field by its name.
     */
    @SerializedName(value = "sp_refund_no")
    public String refundNo;

    public String getRefundNo() {
        IncrementalChange change = InstantFixClassMap.get(566, 4057);
        if (change != null) {
            return (String) change._access$dispatch(4057, this);
        }
        return refundNo;
    }

    public void setRefundNo(String refundNo) {
        IncrementalChange change = InstantFixClassMap.get(566, 4058);
        if (change != null) {
            change._access$dispatch(4058, this, refundNo);
        } else {
            this.refundNo = refundNo;
        }
    }

}
