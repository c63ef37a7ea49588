/*
 * Holds the fields of one pay order and moves them three ways. Gson names each field for JSON,
 * writeToParcel and the Parcel constructor pass the order between Android components, and toMap
 * flattens it into request parameters. backUrl, returnUrl and source start with defaults, and
 * signMethod is fixed. The parcel form and the map form carry overlapping but different field
 * sets, so a change to one path must be checked against the others.
 */
package me.ele.pay.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

public class OrderInfo implements Parcelable {

    /**
     * Defaults for returnUrl and backUrl; neither field has a setter, so only Gson or the Parcel
     * constructor can replace them.
     */
    public static final String RETURN_URL = "http://pay_success/";
    public static final String BACK_URL = "http://pay_cancel/";
    /**
     * Each SerializedName equals its field name, so JSON keys and toMap keys line up.
     */
    @SerializedName("backUrl")
    private String backUrl = BACK_URL;
    @SerializedName("buyerId")
    private String buyerId;
    @SerializedName("currency")
    private String currency;
    @SerializedName("merchantData")
    private String merchantData;
    @SerializedName("merchantId")
    private String merchantId;
    @SerializedName("merchantOrderNo")
    private String merchantOrderNo;
    @SerializedName("notifyUrl")
    private String notifyUrl;
    /**
     * Stored, parcelled and mapped as a plain int; this class does no unit conversion on it.
     */
    @SerializedName("orderAmount")
    private int orderAmount;
    @SerializedName("orderDesc")
    private String orderDesc;
    @SerializedName("orderName")
    private String orderName;
    @SerializedName("paySendTime")
    private String paySendTime;
    @SerializedName("payTypeBlackList")
    private String payTypeBlackList;
    @SerializedName("payTypeWhiteList")
    private String payTypeWhiteList;
    @SerializedName("productId")
    private String productId;

    @SerializedName("returnUrl")
    private String returnUrl = RETURN_URL;
    @SerializedName("sellerId")
    private String sellerId;
    @SerializedName("sign")
    private String sign;
    /**
     * Defaults to APP; no setter changes it, only Gson or unparcelling can.
     */
    @SerializedName("source")
    private String source = "APP";
    @SerializedName("subMerchantId")
    private String subMerchantId;
    @SerializedName("userId")
    private String userId;
    @SerializedName("showMsg")
    private String showMsg;
    /**
     * Kept as an int although getTimeoutMilliseconds widens it to long; values above
     * Integer.MAX_VALUE milliseconds, about 24.8 days, cannot be stored.
     */
    @SerializedName("timeoutMilliseconds")
    private int timeoutMilliseconds;
    /**
     * A final field with a constant initializer, so getSignMethod always returns MD5; it is
     * neither parcelled nor put in toMap.
     */
    @SerializedName("signMethod")
    private final String signMethod = "MD5";

    /**
     * Gson builds instances through this no-argument constructor, so the field defaults above
     * apply to parsed orders too.
     */
    public OrderInfo() {
    }

    public String getPaySendTime() {
        return paySendTime;
    }

    public void setPaySendTime(String paySendTime) {
        this.paySendTime = paySendTime;
    }

    /**
     * Both pay type lists are opaque strings here; this class does not parse them.
     */
    public void setPayTypeWhiteList(String payTypeWhiteList) {
        this.payTypeWhiteList = payTypeWhiteList;
    }

    public void setPayTypeBlackList(String payTypeBlackList) {
        this.payTypeBlackList = payTypeBlackList;
    }

    public String getOrderName() {
        return orderName;
    }

    public void setOrderName(String orderName) {
        this.orderName = orderName;
    }

    public String getPayTypeBlackList() {
        return payTypeBlackList;
    }

    public String getPayTypeWhiteList() {
        return payTypeWhiteList;
    }

    public String getSign() {
        return sign;
    }

    public String getMerchantOrderNo() {
        return merchantOrderNo;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public int getOrderAmount() {
        return orderAmount;
    }

    public String getSubMerchantId() {
        return subMerchantId;
    }

    public String getOrderDesc() {
        return orderDesc;
    }

    public String getShowMsg() {
        return showMsg;
    }

    public void setShowMsg(String showMsg) {
        this.showMsg = showMsg;
    }

    public String getMerchantData() {
        return merchantData;
    }

    public String getCurrency() {
        return currency;
    }

    public String getNotifyUrl() {
        return notifyUrl;
    }

    public String getProductId() {
        return productId;
    }

    public String getUserId() {
        return userId;
    }

    public String getSignMethod() {
        return signMethod;
    }

    public void setMerchantOrderNo(String merchantOrderNo) {
        this.merchantOrderNo = merchantOrderNo;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public void setOrderAmount(int orderAmount) {
        this.orderAmount = orderAmount;
    }

    public void setSubMerchantId(String subMerchantId) {
        this.subMerchantId = subMerchantId;
    }

    public void setOrderDesc(String orderDesc) {
        this.orderDesc = orderDesc;
    }

    public void setMerchantData(String merchantData) {
        this.merchantData = merchantData;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setNotifyUrl(String notifyUrl) {
        this.notifyUrl = notifyUrl;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getSellerId() {
        return sellerId;
    }

    public void setSellerId(String sellerId) {
        this.sellerId = sellerId;
    }

    public void setTimeoutMilliseconds(int timeoutMilliseconds) {
        this.timeoutMilliseconds = timeoutMilliseconds;
    }

    /**
     * Widens the stored int; a value never set reads as 0.
     */
    public long getTimeoutMilliseconds() {
        return timeoutMilliseconds;
    }

    public String getBuyerId() {
        return buyerId;
    }

    public void setBuyerId(String buyerId) {
        this.buyerId = buyerId;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them, strings and ints alike; a field
     * added on one side must go in at the same position on the other, or every later field shifts.
     */
    protected OrderInfo(Parcel in) {
        backUrl = in.readString();
        buyerId = in.readString();
        currency = in.readString();
        merchantData = in.readString();
        merchantId = in.readString();
        merchantOrderNo = in.readString();
        notifyUrl = in.readString();
        orderAmount = in.readInt();
        orderDesc = in.readString();
        orderName = in.readString();
        paySendTime = in.readString();
        payTypeBlackList = in.readString();
        payTypeWhiteList = in.readString();
        productId = in.readString();
        returnUrl = in.readString();
        sellerId = in.readString();
        sign = in.readString();
        source = in.readString();
        subMerchantId = in.readString();
        userId = in.readString();
        showMsg = in.readString();
        timeoutMilliseconds = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // backUrl and returnUrl are written as stored, so an unparcelled order keeps the defaults
        // or whatever replaced them.
        write(dest, backUrl);
        write(dest, buyerId);
        write(dest, currency);
        write(dest, merchantData);
        write(dest, merchantId);
        write(dest, merchantOrderNo);
        write(dest, notifyUrl);
        write(dest, orderAmount);
        write(dest, orderDesc);
        write(dest, orderName);
        write(dest, paySendTime);
        write(dest, payTypeBlackList);
        write(dest, payTypeWhiteList);
        write(dest, productId);
        write(dest, returnUrl);
        write(dest, sellerId);
        write(dest, sign);
        write(dest, source);
        write(dest, subMerchantId);
        write(dest, userId);
        // same order as read in OrderInfo(Parcel)
        write(dest, showMsg);
        write(dest, timeoutMilliseconds);
    }

    /**
     * The overloads pick writeString or writeInt by argument type, so orderAmount and
     * timeoutMilliseconds go out as ints, matching readInt in the constructor.
     */
    private void write(Parcel dest, String s) {
        dest.writeString(s);
    }

    private void write(Parcel dest, int parameter) {
        dest.writeInt(parameter);
    }

    /**
     * Required by Parcelable; createFromParcel delegates to the protected constructor.
     */
    public static final Creator<OrderInfo> CREATOR = new Creator<OrderInfo>() {
        @Override
        public OrderInfo createFromParcel(Parcel in) {
            return new OrderInfo(in);
        }

        @Override
        public OrderInfo[] newArray(int size) {
            return new OrderInfo[size];
        }
    };

    /**
     * Values are Object because orderAmount and timeoutMilliseconds are boxed as Integer while the
     * rest stay strings. Null fields are still put as null entries, and showMsg and signMethod are
     * not included.
     */
    public Map toMap() {
        Map<String, Object> map = new HashMap<>();
        map.put("backUrl", backUrl);
        map.put("buyerId", buyerId);
        map.put("currency", currency);
        map.put("merchantData", merchantData);
        map.put("merchantId", merchantId);
        map.put("merchantOrderNo", merchantOrderNo);
        map.put("notifyUrl", notifyUrl);
        map.put("orderAmount", orderAmount);
        map.put("orderDesc", orderDesc);
        map.put("orderName", orderName);
        map.put("paySendTime", paySendTime);
        map.put("timeoutMilliseconds", timeoutMilliseconds);
        map.put("payTypeBlackList", payTypeBlackList);
        map.put("payTypeWhiteList", payTypeWhiteList);
        map.put("productId", productId);
        map.put("returnUrl", returnUrl);
        map.put("sellerId", sellerId);
        map.put("sign", sign);
        map.put("source", source);
        map.put("subMerchantId", subMerchantId);
        map.put("userId", userId);
        return map;
    }

}
