/*
 * Represents one refunded product line, filled from the refund_products list of
 * OrderPartialRefundModel. It implements OrderProductBase so the same container model can display
 * it, but its total price is the refund amount and its weight is passed on unnormalized.
 */
package com.rallavik.order.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单商品列表项
 */
public class OrderProductOfPartialRefund extends OrderProductBase {

    private String cart_id = "0";
    private String number;
    private String total_price;         // 弃用
    private String total_refund;        // 退款总金额
    private String total_weight;
    private String real_price;
    private String name;
    private String id;
    private String icon_url; //主详页搭载图片
    //缩略图
    private String takeaway_menu_dishpic;
    //点击进详情
    private String product_detail_jump;
    private String product_index;
    //特征，目前作为商品口味 eg：辣
    private List<DishFeatures> dish_features;
    private List<Groupons> groupons;
    private ArrayList<String> detail_name;

    /**
     * Returns the refund total for this line; getTotal_price returns this same value.
     */
    public String getTotal_refund() {
        return total_refund;
    }

    @Override
    public String getCart_id() {
        return cart_id;
    }

    /**
     * Unlike OrderProduct, this returns the weight raw, including empty or "0";
     * OrderProductContainerModel applies the empty-or-non-positive rule afterwards.
     */
    @Override
    public String getTotalWeight() {
        return total_weight;
    }

    @Override
    public String getReal_price() {
        return real_price;
    }

    @Override
    public String getIcon_url() {
        return icon_url;
    }

    @Override
    public List<DishFeatures> getDish_features() {
        return dish_features;
    }

    @Override
    public String getDishUrl() {
        return takeaway_menu_dishpic;
    }

    @Override
    public String getJumpUrl() {
        return product_detail_jump;
    }

    @Override
    public List<Groupons> getGroupons() {
        return groupons;
    }

    /**
     * @return 商品份数 String
     */
    public String getNumber() {
        return number;
    }

    /**
     * 部分退单 total_price 统一使用 total_refund
     * @return 此商品组合金额。例如【第二份半价】、【一份原价和一份半价】 String
     */
    @Override
    public String getTotal_price() {
        return getTotal_refund();
    }

    /**
     * @return 商品名 String
     */
    public String getName() {
        return name;
    }

    public String getId() {
        return id;
    }

    public String getProduct_index() {
        return product_index;
    }

    @Override
    public List<String> getDetailName() {
        return detail_name;
    }


}
