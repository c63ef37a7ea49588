/*
 * Turns the raw numeric status codes of one order into STATUS values and builds a few checks on
 * top of them. The constructor copies four codes: order status, general status, pay status and
 * partial-refund status. Each code keeps -1 when its source is absent. Every getter maps a single
 * code through its own table, and any code not in that table becomes UNKNOWN. Because a single
 * enum serves all four tables, callers must compare each result only against values from the
 * matching table.
 */
package com.baidu.lbs.waimai.order.utils;

import android.graphics.Color;

import me.ele.star.order.model.OrderModel;
import com.baidu.lbs.waimai.waimaihostutils.utils.NumberUtils;

public class StatusMonitor {
    /**
     * Colours for the partial-refund label, parsed once when the class loads.
     */
    private static final int highlightColor = Color.parseColor("#ff2d4b");
    private static final int defaultColor = Color.parseColor("#333333");

    public enum STATUS {
        UNKNOWN,
        CANCELED,
        FINISHED,
        IN_PROGRESS,
        WAIT_FOR_PAYMENT,
        PAID,
        REFUNDING,
        REFUNDED,
        ORDER_BY_CLIENT,
        WAITING_FOR_CONFIRM,
        WAIT_TAKE,
        TAKING,
        UPDATE,
        CONFIRMED_BY_MERCHANT,
        DISTRIBUTING,
        PICKING_UP,
        DELIVERY,
        THIRD_PART_CREATE_FAILED,
        SYSTEM_ERR,
        DELETE,
        PICK_IN,
        EXPRESSED,
        ARRIVED_SHOP,
        PARTIAL_REFUND_WAITING_CONFIRM,
        PARTIAL_REFUND_AGREED,
        PARTIAL_REFUND_REFUSED,
    }

    /**
     * A value of -1 marks a code the constructor never filled. That value matches no table entry,
     * so it reads as UNKNOWN.
     */
    private int orderStatus = -1;
    private int status = -1;
    private int payStatus = -1;
    private int partRefundStatus = -1;

    /**
     * A null order leaves every code at -1, so every getter returns UNKNOWN and isBeforeTaking is
     * false.
     */
    public StatusMonitor(OrderModel.OrderDetailData order) {
        if (order != null) {
            orderStatus = NumberUtils.parseInt(order.getOrderStatus());
            status = NumberUtils.parseInt(order.getStatus());
            payStatus = order.getPayStatus();
        }
        // The partial-refund code is read only when the order, its refund info and that info's
        // status are all present, and otherwise it stays -1.
        if (order !=null && order.getPartRefundInfo() != null && order.getPartRefundInfo().getStatus() != null) {
            partRefundStatus = NumberUtils.parseInt(order.getPartRefundInfo().getStatus());
        }
    }

    /**
     * Codes 0 to 13 map in order, and 55, 58 and 75 are separate entries. For example, 8 gives
     * DELIVERY and 14 gives UNKNOWN.
     */
    public STATUS getOrderStatus() {
        return orderStatus == 0 ? STATUS.ORDER_BY_CLIENT
                : orderStatus == 1 ? STATUS.WAITING_FOR_CONFIRM
                : orderStatus == 2 ? STATUS.WAIT_TAKE
                : orderStatus == 3 ? STATUS.TAKING
                : orderStatus == 4 ? STATUS.UPDATE
                : orderStatus == 5 ? STATUS.CONFIRMED_BY_MERCHANT
                : orderStatus == 6 ? STATUS.DISTRIBUTING
                : orderStatus == 7 ? STATUS.PICKING_UP
                : orderStatus == 8 ? STATUS.DELIVERY
                : orderStatus == 9 ? STATUS.FINISHED
                : orderStatus == 10 ? STATUS.CANCELED
                : orderStatus == 11 ? STATUS.THIRD_PART_CREATE_FAILED
                : orderStatus == 12 ? STATUS.SYSTEM_ERR
                : orderStatus == 13 ? STATUS.DELETE
                : orderStatus == 55 ? STATUS.PICK_IN
                : orderStatus == 58 ? STATUS.EXPRESSED
                : orderStatus == 75 ? STATUS.ARRIVED_SHOP
                : STATUS.UNKNOWN;
    }

    public STATUS getGeneralStatus() {
        switch (status) {
            case 0:
                return STATUS.CANCELED;

            case 1:
                return STATUS.FINISHED;

            case 2:
                return STATUS.IN_PROGRESS;

            default:
                return STATUS.UNKNOWN;
        }
    }

    public STATUS getPayStatus() {
        switch (payStatus) {
            case 0:
                return STATUS.WAIT_FOR_PAYMENT;
            case 1:
                return STATUS.PAID;
            case 2:
                return STATUS.REFUNDING;
            case 3:
                return STATUS.REFUNDED;
            default:
                return STATUS.UNKNOWN;
        }
    }

    /**
     * Only 10, 20 and 50 are recognised, so a code of 30 gives UNKNOWN.
     */
    public STATUS getPartRefundStatus() {
        switch(partRefundStatus) {
            case 10:
                return STATUS.PARTIAL_REFUND_WAITING_CONFIRM;
            case 20:
                return STATUS.PARTIAL_REFUND_AGREED;
            case 50:
                return STATUS.PARTIAL_REFUND_REFUSED;
            default:
                return STATUS.UNKNOWN;
        }
    }

    /**
     * Only a refund waiting for confirmation is highlighted, and every other state, UNKNOWN
     * included, uses the default colour.
     */
    public int getPartRefundColor() {
        switch(getPartRefundStatus()) {
            case PARTIAL_REFUND_WAITING_CONFIRM:
                return highlightColor;
            case PARTIAL_REFUND_AGREED:
            case PARTIAL_REFUND_REFUSED:
                return defaultColor;
            default:
                return defaultColor;
        }
    }

    /**
     * Either source can mark the order finished. For example, a general status of 2 (in progress)
     * with an order status of 9 still returns true.
     */
    public boolean isOrderFinished() {
        return getGeneralStatus() == STATUS.FINISHED || getOrderStatus() == STATUS.FINISHED;
    }

    public boolean isInProgress() {
        return getGeneralStatus() == STATUS.IN_PROGRESS;
    }

    public boolean isWaitingForPayment() {
        return getPayStatus() == STATUS.WAIT_FOR_PAYMENT;
    }

    // Order status codes 0..4 come before the merchant confirmed the order
    public boolean isBeforeTaking() {
        // The -1 sentinel is excluded, so an order whose code was never read does not count as
        // before taking.
        return orderStatus > -1 && orderStatus < 5;
    }
}
