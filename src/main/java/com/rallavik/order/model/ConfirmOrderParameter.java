/*
 * Collects the order-placing parameters as strings: shop id, products, selected order id, guest
 * id, pindan id and pindan user list. Setters return this so calls can be chained, and the public
 * constants hold key names that equal the field names.
 */
package com.rallavik.order.model;

/**
 * 下单，传递的参数
 */
@SuppressWarnings("all")
public class ConfirmOrderParameter {

    public static final String SHOP_ID = "shop_id";
    public static final String PRODUCTS = "products";
    public static final String SELECTED_ORDER_ID = "selected_order_id";
    public static final String GUEST_ID = "guest_id";
    public static final String PINDAN_ID = "pindan_id";
    public static final String PINDAN_USER_LIST= "pindan_user_list";

    private String shop_id; // 门店id
    private String products;
    private String selected_order_id;
    private String guest_id;
    private String pindan_id; // 表示选中的拼单
    private String pindan_user_list; // 拼单人列表

    /**
     * selected_order_id starts as an empty string rather than null, so getSelectedOrderId returns
     * "" when no order was chosen; every other field stays null until set.
     */
    public ConfirmOrderParameter() {
        selected_order_id = "";
    }

    /**
     * Returns this for chaining, e.g. new ConfirmOrderParameter().setShopId(a).setProducts(b)
     * yields one object with both values.
     */
    public ConfirmOrderParameter setShopId(String shopId) {
        this.shop_id = shopId;
        return this;
    }

    public ConfirmOrderParameter setProducts(String products) {
        this.products = products;
        return this;
    }

    public ConfirmOrderParameter setSelectedOrderId(String orderId) {
        this.selected_order_id = orderId;
        return this;
    }

    public ConfirmOrderParameter setGuestId(String guestId) {
        this.guest_id = guestId;
        return this;
    }

    public ConfirmOrderParameter setPindanId(String pindanId) {
        this.pindan_id = pindanId;
        return this;
    }

    public ConfirmOrderParameter setPindanUserList(String pindantUserList) {
        this.pindan_user_list = pindantUserList;
        return this;
    }

    public String getShopId() {
        return shop_id;
    }

    public String getProducts() {
        return products;
    }

    public String getSelectedOrderId() {
        return selected_order_id;
    }

    public String getGuestId() {
        return guest_id;
    }

    public String getPindanId() {
        return pindan_id;
    }

    public String getPindanUserList() {
        return pindan_user_list;
    }

}
