/*
 * Turns an order detail's raw status codes into STATUS enum values and a few true/false checks.
 * The constructor copies four integers from the order: order status, overall status, pay status
 * and partial-refund status. Each stays -1 when the order or its refund info is missing. Each
 * getter maps one of those integers through its own table and returns UNKNOWN for any code not
 * listed. isFinished combines two tables; the other checks read one each.
 */
package com.rallavik.order.base;

import android.graphics.Color;

import com.baidu.lbs.waimai.waimaihostutils.utils.TypeUtil;
import com.rallavik.order.model.OrderModel;

/**
 * 订单状态监听器
 */
public class StatusMonitor {

    /**
     * -1 appears in no table, so a null order makes every getter return UNKNOWN and isOrderPending
     * return false.
     */
    private int orderStatus = -1;
    private int status = -1;
    private int payStatus = -1;
    private int partRefundStatus = -1;

    /**
     * The colors are parsed once, when the class loads, and shared by all instances.
     */
    private static final int RED_COLOR = Color.parseColor("#f0142d");
    private static final int GRAY_COLOR = Color.parseColor("#333333");

    /**
     * One enum serves all four mappings, but each getter returns only the values in its own table.
     * For example, getPayState returns only UNKNOWN, WAIT_FOR_PAYMENT, PAID, REFUNDING or
     * REFUNDED.
     */
    public enum STATUS {
        UNKNOWN,
        // 已取消
        CANCELED,
        // 已完成
        FINISHED,
        // 进行中
        IN_PROGRESS,
        // 待支付
        WAIT_FOR_PAYMENT,
        // 已支付
        PAID,
        // 退款中
        REFUNDING,
        REFUNDED,

        //下单
        ORDER_BY_CLIENT,
        //等待商家确认
        WAITING_FOR_CONFIRM,
        //商家接单，等待到店自取
        WAIT_TAKE,
        // 到店取餐中
        TAKING,
        // 更新订单信息
        UPDATE,

        //商家已确认
        CONFIRMED_BY_MERCHANT,
        //配送中
        DISTRIBUTING,
        //取货中
        PICKING_UP,
        //送货
        DELIVERY,
        //三方订单创建失败
        THIRD_PART_CREATE_FAILED,
        SYSTEM_ERR,
        //订单删除
        DELETE,

        PICK_IN,
        EXPRESSED,
        //已到店
        ARRIVED_SHOP,

        //部分退款-等待商家确认
        PARTIAL_REFUND_WAITING_CONFIRM,
        //部分退款-商家已同意
        PARTIAL_REFUND_AGREED,
        //部分退款-商家不同意
        PARTIAL_REFUND_REFUSED,
    }

    /**
     * Partial-refund codes that getPartRefundState recognizes; any other value, including -1, maps
     * to UNKNOWN.
     */
    private static final int PARTIAL_REFUND_AGREED_CODE = 20;
    private static final int PARTIAL_REFUND_REFUSED_CODE = 50;
    private static final int PARTIAL_REFUND_WAITING_CODE = 10;

    /**
     * Exclusive upper bound for isOrderPending, so codes 0 to 4 count as pending.
     */
    private static final int ORDER_STATUS_LIMIT = 5;

    public StatusMonitor(OrderModel.OrderDetailData order) {
        if (order != null) {
            orderStatus = TypeUtil.parseInt(order.getOrderStatus());
            status = TypeUtil.parseInt(order.getStatus());
            payStatus = order.getPayStatus();
        }

        // The partial-refund code is read only when the refund info and its status are both
        // non-null; otherwise it stays -1.
        if (order != null && order.getPartRefundInfo() != null && order.getPartRefundInfo().getStatus() != null) {
            partRefundStatus = TypeUtil.parseInt(order.getPartRefundInfo().getStatus());
        }
    }


    /**
     * Codes 0 to 13 map in order, and 55, 58 and 75 map to PICK_IN, EXPRESSED and ARRIVED_SHOP.
     * For example, 9 gives FINISHED and 14 gives UNKNOWN.
     */
    public STATUS getOrderState() {
        STATUS state = STATUS.UNKNOWN;
        if (orderStatus == 0) {
            state = STATUS.ORDER_BY_CLIENT;
        } else if (orderStatus == 1) {
            state = STATUS.WAITING_FOR_CONFIRM;
        } else if (orderStatus == 2) {
            state = STATUS.WAIT_TAKE;
        } else if (orderStatus == 3) {
            state = STATUS.TAKING;
        } else if (orderStatus == 4) {
            state = STATUS.UPDATE;
        } else if (orderStatus == 5) {
            state = STATUS.CONFIRMED_BY_MERCHANT;
        } else if (orderStatus == 6) {
            state = STATUS.DISTRIBUTING;
        } else if (orderStatus == 7) {
            state = STATUS.PICKING_UP;
        } else if (orderStatus == 8) {
            state = STATUS.DELIVERY;
        } else if (orderStatus == 9) {
            state = STATUS.FINISHED;
        } else if (orderStatus == 10) {
            state = STATUS.CANCELED;
        } else if (orderStatus == 11) {
            state = STATUS.THIRD_PART_CREATE_FAILED;
        } else if (orderStatus == 12) {
            state = STATUS.SYSTEM_ERR;
        } else if (orderStatus == 13) {
            state = STATUS.DELETE;
        } else if (orderStatus == 55) {
            state = STATUS.PICK_IN;
        } else if (orderStatus == 58) {
            state = STATUS.EXPRESSED;
        } else if (orderStatus == 75) {
            state = STATUS.ARRIVED_SHOP;
        }
        return state;
    }

    /**
     * This table is separate from the order-status table. Here 0 means CANCELED and 1 means
     * FINISHED, while in getOrderState CANCELED is 10 and FINISHED is 9.
     */
    public STATUS getStatusState() {
        STATUS state = STATUS.UNKNOWN;
        switch (status) {
            case 0:
                state = STATUS.CANCELED;
                break;
            case 1:
                state = STATUS.FINISHED;
                break;
            case 2:
                state = STATUS.IN_PROGRESS;
                break;
        }
        return state;
    }

    public STATUS getPayState() {
        STATUS state = STATUS.UNKNOWN;
        switch (payStatus) {
            case 0:
                state = STATUS.WAIT_FOR_PAYMENT;
                break;
            case 1:
                state = STATUS.PAID;
                break;
            case 2:
                state = STATUS.REFUNDING;
                break;
            case 3:
                state = STATUS.REFUNDED;
                break;
        }
        return state;
    }

    public STATUS getPartRefundState() {
        STATUS state = STATUS.UNKNOWN;
        switch (partRefundStatus) {
            case PARTIAL_REFUND_WAITING_CODE:
                state = STATUS.PARTIAL_REFUND_WAITING_CONFIRM;
                break;
            case PARTIAL_REFUND_AGREED_CODE:
                state = STATUS.PARTIAL_REFUND_AGREED;
                break;
            case PARTIAL_REFUND_REFUSED_CODE:
                state = STATUS.PARTIAL_REFUND_REFUSED;
                break;
        }

        return state;
    }

    /**
     * Red only while the merchant has not yet confirmed the refund. For example, code 10 gives
     * red, while 20, 50 and the -1 default all give gray.
     */
    public int getPartRefundColor() {
        int color = GRAY_COLOR;
        switch (getPartRefundState()) {
            case PARTIAL_REFUND_WAITING_CONFIRM:
                color = RED_COLOR;
                break;
            case PARTIAL_REFUND_AGREED:
            case PARTIAL_REFUND_REFUSED:
                color = GRAY_COLOR;
                break;
        }
        return color;
    }


    /**
     * True when either table reports finished, that is, when status is 1 or orderStatus is 9.
     */
    public boolean isFinished() {
        return getStatusState() == STATUS.FINISHED || getOrderState() == STATUS.FINISHED;
    }

    public boolean isInProgress() {
        return getStatusState() == STATUS.IN_PROGRESS;
    }

    public boolean isWaitingForPayment() {
        return getPayState() == STATUS.WAIT_FOR_PAYMENT;
    }

    // 订单状态在 0~4 之间
    public boolean isOrderPending() {
        // The -1 default is excluded by the lower bound; codes 0 to 4 are the ones getOrderState
        // maps to ORDER_BY_CLIENT through UPDATE.
        return orderStatus > -1 && orderStatus < ORDER_STATUS_LIMIT;
    }
}
