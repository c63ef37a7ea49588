/*
 * Turns discount entries from either the confirm-order result or the order-detail result into one
 * common shape, tagging each with its source through the inherited fromWhere. The two static trans
 * methods map a source list entry by entry in the same order and return null, not an empty list,
 * when WMUtils.hasContent reports no content.
 */
package com.rallavik.order.model;

import com.baidu.lbs.waimai.waimaihostutils.utils.WMUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单费用中各项优惠
 *
 */
public class OrderDiscountModel extends OrderBaseModel {
    private String desc;
    private String is_show_desc;
    private String is_show_amount;
    private String is_show_discount;
    private String type;
    private String url;
    private String discount;


    /**
     * Copies desc, discount, url and the show-discount flag; type is not read from this source, so
     * getType() returns null for confirm-page entries.
     */
    public OrderDiscountModel(ConfirmOrderTaskModel.Result.DiscountInfo.DiscountList list) {
        this.desc = list.getDesc();
        this.discount = list.getDiscount();
        this.url = list.getUrl();
        this.is_show_discount = list.getIsShowDiscount();
        fromWhere = CONFIRM_ORDER;
    }

    /**
     * Same copy as the confirm-page constructor plus type, and tags the entry as ORDER_LIST so
     * isFromOrderList() returns true.
     */
    public OrderDiscountModel(OrderModel.OrderDetailData.DiscountInfo.DiscountList list) {
        this.desc = list.getDesc();
        this.discount = list.getDiscount();
        this.url = list.getUrl();
        this.type = list.getType();
        this.is_show_discount = list.getIsShowDiscount();
        fromWhere = ORDER_LIST;
    }

    public static List<OrderDiscountModel> transFromConfirmOrder(List<ConfirmOrderTaskModel.Result.DiscountInfo.DiscountList> discountLists) {
        if (!WMUtils.hasContent(discountLists)) {
            // Callers get null here rather than an empty list and must check for it before
            // iterating.
            return null;
        }
        List<OrderDiscountModel> discountList = new ArrayList<OrderDiscountModel>();
        for (ConfirmOrderTaskModel.Result.DiscountInfo.DiscountList list : discountLists) {
            discountList.add(new OrderDiscountModel(list));
        }
        return discountList;
    }

    public static List<OrderDiscountModel> transFromOrderList(List<OrderModel.OrderDetailData.DiscountInfo.DiscountList> discountLists) {
        if (!WMUtils.hasContent(discountLists)) {
            return null;
        }
        List<OrderDiscountModel> discountList = new ArrayList<OrderDiscountModel>();
        for (OrderModel.OrderDetailData.DiscountInfo.DiscountList list : discountLists) {
            discountList.add(new OrderDiscountModel(list));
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
