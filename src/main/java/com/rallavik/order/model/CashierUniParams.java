/*
 * Collects the parameters for launching a payment: five strings copied from a CashierPayModel
 * result, plus a platform code that the caller sets.
 */
package com.rallavik.order.model;

/**
 * 描述：收银台参数
 */
public class CashierUniParams {
    private String payParams;
    private int payPlat;
    private String orderId;
    private String shopId;
    private String signParams;
    private String withHoldToken;

    /**
     * A null model or result leaves all five strings null instead of throwing. payPlat is never
     * taken from the model and stays 0 until setPayPlat is called.
     */
    public CashierUniParams(CashierPayModel model) {
        if (model != null && model.getResult() != null) {
            CashierPayModel.Result result = model.getResult();
            payParams = result.getPay_params();
            signParams = result.getSign_params();
            withHoldToken = result.getWithhold_token();
            orderId = result.getOrder_id();
            shopId = result.getShop_id();
        }
    }


    /**
     * Decimal text of payPlat, for example "0" before setPayPlat is called and "3" after
     * setPayPlat(3).
     */
    public String getPayPlatString() {
        return String.valueOf(payPlat);
    }

    public int getPayPlat() {
        return payPlat;
    }

    public void setPayPlat(int payPlat) {
        this.payPlat = payPlat;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getShopId() {
        return shopId;
    }

    public String getWithHoldToken() {
        return withHoldToken;
    }

    public String getPayParams() {
        return payParams;
    }

    public String getSignParams() {
        return signParams;
    }

}
