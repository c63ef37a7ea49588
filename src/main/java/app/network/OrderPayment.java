/*
 * Mutable holder for one order's payment and display fields, filled through setters after the
 * constructor sets defaults. buildSimpleInfo and buildDetailInfo copy the current field values
 * into new SimpleInfo and DetailInfo objects, deriving the pay code from the Payment or falling
 * back to NO_VALUE. Several accessors write to fields other than their names suggest: remark text,
 * tags text and rider phone are stored in remark, orderType and shortNumber, while setRemark
 * writes description. Snapshot holds logistics fields and a map of extras, and each instance
 * creates its own Snapshot.
 */
package app.network;

import java.util.HashMap;

import me.ele.star.order.paymethod.Payment;

public final class OrderPayment {
    /**
     * Value used for status and pay code when nothing real is known.
     */
    public static final String NO_VALUE = "-1";
    public String userId;
    public String orderSn;
    public String remark;
    public String payMode;
    public String payTime;
    public String orderNo;
    public String status;
    public String statusDesc;
    public String orderType;
    public Payment payment;
    public String payTypeDesc;
    public String couponText;
    public String shortNumber;
    public String contactPhone;
    public String discountText;
    public String paymentTitle;
    public String logisticsCode;
    public String logisticsText;
    public Snapshot snapshot;
    public String amount;
    public int statusCode;
    public String subtitle;
    public String titleText;
    public String shopName;
    public String dueTime;
    public String endTime;
    public String[] tags;
    public String payId;
    public String description;
    public boolean enabled;
    public String detailText;
    public String extraText;
    public String tipText;
    public String emptyText;

    /**
     * Strings default to empty and status to NO_VALUE with statusCode -1. Fields not set here,
     * such as payment, amount, tags, shopName and the texts, stay null until a setter runs.
     */
    public OrderPayment() {
        userId = "";
        orderSn = "";
        remark = "";
        payMode = "";
        payTime = "";
        orderNo = "";
        status = NO_VALUE;
        statusDesc = "";
        statusCode = -1;
        // The outer logistics code starts at "0", while the snapshot's own logisticsCode stays
        // null until clear() sets it to "".
        logisticsCode = "0";
        logisticsText = "";
        // Each payment gets its own Snapshot, so clearing one does not affect another.
        snapshot = new Snapshot();
        description = "";
        enabled = true;
        emptyText = "";
    }

    public String getPaymentTitle() {
        return paymentTitle;
    }

    public void setPaymentTitle(String paymentTitle) {
        this.paymentTitle = paymentTitle;
    }

    /**
     * The pay code is the payment's code as text, for example 3 gives "3", or "-1" when payment is
     * null. Later setter calls do not change the built object.
     */
    public SimpleInfo buildSimpleInfo() {
        String code = payment != null ? String.valueOf(payment.getPayCode()) : NO_VALUE;
        // The arguments follow the SimpleInfo constructor's parameter order, not the field order
        // here.
        return new SimpleInfo(
                userId, getPayMode(), payTime, orderNo, code, orderSn, status, remark, statusDesc);
    }

    /**
     * Same pay code rule as buildSimpleInfo. The tags array is passed by reference, so the
     * DetailInfo shares it with this object, and remark, not description, fills its remark.
     */
    public DetailInfo buildDetailInfo() {
        String code = payment != null ? String.valueOf(payment.getPayCode()) : NO_VALUE;
        return new DetailInfo(shopName, userId, code, titleText, subtitle, statusCode, payTime,
                orderNo, tags, amount, payId, status, dueTime, endTime, shortNumber, orderType,
                detailText, extraText, tipText, remark);
    }

    /**
     * Writes description, not remark; remark is set by setRemarkText and is what both build
     * methods copy.
     */
    public void setRemark(String description) {
        this.description = description;
    }

    public void setTitleText(String titleText) {
        this.titleText = titleText;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public void setTags(String[] tags) {
        this.tags = tags;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getAmount() {
        return amount;
    }

    public void setDueTime(String dueTime) {
        this.dueTime = dueTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public void setCouponText(String couponText) {
        this.couponText = couponText;
    }

    public void setDiscountText(String discountText) {
        this.discountText = discountText;
    }

    public String getPayMode() {
        return payMode;
    }

    public String getPayTime() {
        return payTime;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setOrderSn(String orderSn) {
        this.orderSn = orderSn;
    }

    /**
     * Sets the remark that buildSimpleInfo and buildDetailInfo copy.
     */
    public void setRemarkText(String remark) {
        this.remark = remark;
    }

    public void setPayMode(String payMode) {
        this.payMode = payMode;
    }

    public void setPayTime(String payTime) {
        this.payTime = payTime;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public Payment getPayment() {
        return payment;
    }

    public void setPayment(Payment payment) {
        this.payment = payment;
    }

    public String getPayTypeDesc() {
        return payTypeDesc;
    }

    public void setPayTypeDesc(String payTypeDesc) {
        this.payTypeDesc = payTypeDesc;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getCouponText() {
        return couponText;
    }

    public String getDiscountText() {
        return discountText;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setStatusDesc(String statusDesc) {
        this.statusDesc = statusDesc;
    }

    /**
     * Returns orderType, the same value DetailInfo carries as orderType.
     */
    public String getTagsText() {
        return orderType;
    }

    public void setTagsText(String orderType) {
        this.orderType = orderType;
    }

    /**
     * Stores the value in shortNumber, which DetailInfo carries as shortNumber and getRiderPhone
     * returns.
     */
    public void setRiderPhone(String shortNumber) {
        this.shortNumber = shortNumber;
    }

    /**
     * contactPhone is not copied into either built object.
     */
    public void setContactPhone(String contactPhone) {
        this.contactPhone = contactPhone;
    }

    public String getRiderPhone() {
        return shortNumber;
    }

    public String getContactPhone() {
        return contactPhone;
    }

    public void setDetailText(String detailText) {
        this.detailText = detailText;
    }

    public void setExtraText(String extraText) {
        this.extraText = extraText;
    }

    public void setTipText(String tipText) {
        this.tipText = tipText;
    }

    /**
     * Static nested class, so it can be created without an OrderPayment. Its constructor leaves
     * code and text null and only sets the remark to empty.
     */
    public static class Snapshot {
        public String logisticsCode;
        public String logisticsText;
        public String logisticsRemark;
        public HashMap<Object, Object> extras;

        public Snapshot() {
            logisticsRemark = "";
            extras = null;
        }

        /**
         * Resets the three strings to empty and drops the extras map, unlike the constructor,
         * which leaves code and text null.
         */
        public void clear() {
            logisticsCode = "";
            logisticsText = "";
            logisticsRemark = "";
            extras = null;
        }
    }

    /**
     * Inner, non-static class, so each instance holds a reference to the OrderPayment that built
     * it; it is created through buildSimpleInfo.
     */
    public class SimpleInfo {
        public String userId;
        public String payMode;
        public String payTime;
        public String orderNo;
        public String payCode;
        public String orderSn;
        public String status;
        public String remark;
        public String statusDesc;

        /**
         * Parameters are assigned by name, so callers must follow this parameter order exactly.
         */
        public SimpleInfo(String userId, String payMode, String payTime, String orderNo,
                          String payCode, String orderSn, String status, String remark,
                          String statusDesc) {
            this.userId = userId;
            this.orderSn = orderSn;
            this.remark = remark;
            this.payMode = payMode;
            this.payTime = payTime;
            this.orderNo = orderNo;
            this.payCode = payCode;
            this.status = status;
            this.statusDesc = statusDesc;
        }
    }

    /**
     * Inner class built by buildDetailInfo; statusCode is -1 when no code was set, and tags may be
     * null.
     */
    public class DetailInfo {
        public String shopName;
        public String userId;
        public String payCode;
        public String titleText;
        public String subtitle;
        public int statusCode;
        public String payTime;
        public String orderNo;
        public String[] tags;
        public String amount;
        public String payId;
        public String status;
        public String dueTime;
        public String endTime;
        public String shortNumber;
        public String orderType;
        public String detailText;
        public String extraText;
        public String tipText;
        public String remark;

        public DetailInfo(String shopName, String userId, String payCode, String titleText,
                          String subtitle, int statusCode, String payTime, String orderNo,
                          String[] tags, String amount, String payId, String status, String dueTime,
                          String endTime, String shortNumber, String orderType, String detailText,
                          String extraText, String tipText, String remark) {
            this.shopName = shopName;
            this.userId = userId;
            this.payCode = payCode;
            this.titleText = titleText;
            this.subtitle = subtitle;
            this.statusCode = statusCode;
            this.payTime = payTime;
            this.orderNo = orderNo;
            this.tags = tags;
            this.amount = amount;
            this.payId = payId;
            this.status = status;
            this.dueTime = dueTime;
            this.endTime = endTime;
            this.shortNumber = shortNumber;
            this.orderType = orderType;
            this.detailText = detailText;
            this.extraText = extraText;
            this.tipText = tipText;
            this.remark = remark;
        }
    }
}
