/*
 * Collects the values needed to start a payment from a CashierPayModel response into one flat
 * object. The constructor copies the pay and sign parameters, withhold token, order id and shop
 * id; the pay platform is set separately.
 */
package me.ele.star.order.model;

/***
 * 收银台支付参数实体类
 */
public class CashierUniParams {

    public int payPlat; // 支付平台
    public String payParams; // 支付参数
    public String signParams; // 支付签名
    public String withHoldToken; // 代扣令牌
    public String orderId; // 订单id
    public String shopId; // 店铺id

    /**
     * A null model, or a model without a result, leaves all five strings null.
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
     * payPlat is 0 until setPayPlat is called, so this returns "0" then; after setPayPlat(3) it
     * returns "3".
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
