/*
 * Brings discount rows from a confirm-order result and from an order-detail result into one model,
 * stamping fromWhere so OrderBaseModel can tell the two apart. The two static helpers convert
 * whole lists through the matching constructor.
 */
package com.baidu.lbs.waimai.model;

import me.ele.star.order.model.OrderModel;

import com.baidu.lbs.waimai.waimaihostutils.utils.DensityUtils;

import java.util.ArrayList;
import java.util.List;

public class OrderDiscountModel extends OrderBaseModel{
    private String desc;
    private String is_show_desc;
    private String is_show_amount;
    private String is_show_discount;
    private String type;
    private String url;
    private String discount;

    /**
     * Sets fromWhere to CONFIRM_ORDER. type is not copied from this source and stays null.
     */
    public OrderDiscountModel(ConfirmOrderTaskModel.Result.DiscountInfo.DiscountList discountList) {
        this.desc = discountList.getDesc();
        this.discount = discountList.getDiscount();
        this.url = discountList.getUrl();
        this.is_show_discount = discountList.getIsShowDiscount();
        fromWhere = CONFIRM_ORDER;
    }


    /**
     * Sets fromWhere to ORDER_LIST and also copies type. Neither constructor assigns is_show_desc
     * or is_show_amount, so their getters return null for objects built here.
     */
    public OrderDiscountModel(OrderModel.OrderDetailData.DiscountInfo.DiscountList discountList) {
        this.desc = discountList.getDesc();
        this.discount = discountList.getDiscount();
        this.url = discountList.getUrl();
        this.type = discountList.getType();
        this.is_show_discount = discountList.getIsShowDiscount();
        fromWhere = ORDER_LIST;
    }


    /**
     * Returns null, not an empty list, when DensityUtils.isNotEmpty rejects the input. Otherwise
     * it returns one model per element, in the same order.
     */
    public static List<OrderDiscountModel> transFromConfirmOrder(List<ConfirmOrderTaskModel.Result.DiscountInfo.DiscountList> confirmDiscountList) {
        List<OrderDiscountModel> discountList = null;
        if (DensityUtils.isNotEmpty(confirmDiscountList)) {
            discountList = new ArrayList<>();
            for (ConfirmOrderTaskModel.Result.DiscountInfo.DiscountList item : confirmDiscountList) {
                discountList.add(new OrderDiscountModel(item));
            }
        }
        return discountList;
    }

    /**
     * Same mapping for order-detail rows, with the same null result for input that isNotEmpty
     * rejects.
     */
    public static List<OrderDiscountModel> transFromOrderList(List<OrderModel.OrderDetailData.DiscountInfo.DiscountList> orderDiscountList) {
        List<OrderDiscountModel> discountList = null;
        if (DensityUtils.isNotEmpty(orderDiscountList)) {
            discountList = new ArrayList<>();
            for (OrderModel.OrderDetailData.DiscountInfo.DiscountList item : orderDiscountList) {
                discountList.add(new OrderDiscountModel(item));
            }
        }
        return discountList;
    }

    public String getDesc() {
        return desc;
    }

    public String getIsShowDesc() {
        return is_show_desc;
    }

    public String getIsShowAmount() {
        return is_show_amount;
    }

    public String getIsShowDiscount() {
        return is_show_discount;
    }

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public String getDiscount() {
        return discount;
    }

}
