/*
 * Turns the raw status codes of an order, from either an order detail or an order list item, into
 * STATUS values and yes/no checks used for display. The constructors copy the codes once into
 * public fields; every getter and check reads those fields afresh, so changing a field changes
 * later answers. getMarkerType combines the pay, order and service checks in a fixed order to pick
 * a marker.
 */
package me.ele.star.order.base;

import android.graphics.Color;
import android.text.TextUtils;

import me.ele.star.order.model.OrderItemModel;
import me.ele.star.order.model.OrderModel;
import me.ele.star.waimaihostutils.utils.NumberUtils;

public class StatusMonitor {

    /**
     * Which party's marker getMarkerType picks.
     */
    public enum MARKER_TYPE {
        USER_MARKER,
        SHOP_MARKER,
        RIDER_MARKER,
        PATH_MARKER
    }

    /**
     * Each A/B pair is tested together by the checks below; SERVICE_CODE_SHOP stands alone.
     */
    public static final int SERVICE_CODE_PATH_A = 21017;
    public static final int SERVICE_CODE_PATH_B = 21045;
    public static final int SERVICE_CODE_RIDER_A = 21044;
    public static final int SERVICE_CODE_RIDER_B = 21016;
    public static final int SERVICE_CODE_DELIVERY_A = 21018;
    public static final int SERVICE_CODE_DELIVERY_B = 21046;
    public static final int SERVICE_CODE_SHOP = 21015;

    /**
     * One enum covers four code families; FINISHED, CANCELED and UNKNOWN are shared, so a value
     * alone does not tell which getter produced it.
     */
    public enum STATUS {
        /**
         * status2
         */
        UNKNOWN, CANCELED, FINISHED, IN_PROGRESS,
        /**
         * payStatus
         */
        WAIT_FOR_PAYMENT, PAID, REFUNDING, REFUNDED,
        /**
         * order status
         */
        ORDER_BY_CLIENT, WAITING_FOR_CONFIRM, WAIT_TAKE, TAKING, UPDATE, CONFIRMED_BY_MERCHANT,
        DISTRIBUTING, PICKING_UP, DELIVERY, THIRD_PART_CREATE_FAILED, SYSTEM_ERR, DELETE, PICK_IN, EXPRESSED, ARRIVED_SHOP,

        /**
         * part refund status
         */
        PARTIAL_REFUND_WAITING_CONFIRM, PARTIAL_REFUND_AGREED, PARTIAL_REFUND_REFUSED
    }

    /**
     * The -1 defaults stay when no data is given and map to UNKNOWN in the getters.
     */
    public int orderStatus = -1;
    public int status = -1;
    public int payStatus = -1;
    public int selfDelivery;
    public int serviceType;
    public int payType;
    public int partRefundStatus = -1;
    /** Set when the order carries customer service's note on an online cancel. */
    public boolean customerServiceInvolved;

    public int getServiceType() {
        return serviceType;
    }

    /**
     * Fills the fields from an order detail; with null data every field keeps its default.
     * partRefundStatus is read only when the detail has refund info with a status, else it stays
     * -1.
     */
    public StatusMonitor(OrderModel.OrderDetailData data) {
        if (data != null) {
            orderStatus = NumberUtils.toInt(data.getOrderStatus());
            status = NumberUtils.toInt(data.getStatus());
            payStatus = data.getPayStatus();
            selfDelivery = data.getOrder_feed_last().getIs_self_delivery();
            serviceType = NumberUtils.toInt(data.getOrder_feed_last().getStype());
            payType = data.getPayType();
        }

        if (data != null && data.getPartRefundInfo() != null && data.getPartRefundInfo().getStatus() != null) {
            partRefundStatus = NumberUtils.toInt(data.getPartRefundInfo().getStatus());
        }
    }

    /**
     * Fills the fields from a list item. status is copied as an int without parsing,
     * partRefundStatus is never set so getPartRefundStatus gives UNKNOWN, and only this
     * constructor sets customerServiceInvolved, from a non-empty cancel note.
     */
    public StatusMonitor(OrderItemModel data) {
        if (data != null) {
            orderStatus = NumberUtils.toInt(data.getOrderStatus());
            status = data.getStatus();
            payStatus = data.getPayStatus();
            selfDelivery = data.getOrder_feed_last().getIs_self_delivery();
            serviceType = NumberUtils.toInt(data.getOrder_feed_last().getStype());
            payType = data.getPayType();
            customerServiceInvolved = !TextUtils.isEmpty(data.onlinecancel_kefujoin_msg);
        }
    }

    public STATUS getOrderStatus() {
        // Codes 0-13 map in order, then the sparse codes 55, 58 and 75. Any other value, including
        // -1, yields UNKNOWN. Example: 9 yields FINISHED, the same value getStatus returns for 1.
        return orderStatus == 0 ? STATUS.ORDER_BY_CLIENT :
                orderStatus == 1 ? STATUS.WAITING_FOR_CONFIRM :
                        orderStatus == 2 ? STATUS.WAIT_TAKE :
                                orderStatus == 3 ? STATUS.TAKING :
                                        orderStatus == 4 ? STATUS.UPDATE :
                                                orderStatus == 5 ? STATUS.CONFIRMED_BY_MERCHANT :
                                                        orderStatus == 6 ? STATUS.DISTRIBUTING :
                                                                orderStatus == 7 ? STATUS.PICKING_UP :
                                                                        orderStatus == 8 ? STATUS.DELIVERY :
                                                                                orderStatus == 9 ? STATUS.FINISHED :
                                                                                        orderStatus == 10 ? STATUS.CANCELED :
                                                                                                orderStatus == 11 ? STATUS.THIRD_PART_CREATE_FAILED :
                                                                                                        orderStatus == 12 ? STATUS.SYSTEM_ERR :
                                                                                                                orderStatus == 13 ? STATUS.DELETE :
                                                                                                                        orderStatus == 55 ? STATUS.PICK_IN :
                                                                                                                                orderStatus == 58 ? STATUS.EXPRESSED :
                                                                                                                                        orderStatus == 75 ? STATUS.ARRIVED_SHOP :
                                                                                                                                                STATUS.UNKNOWN;
    }

    public STATUS getStatus() {
        // 0, 1 and 2 map to CANCELED, FINISHED and IN_PROGRESS; anything else, including the -1
        // default, falls through to UNKNOWN.
        switch (status) {
            case 0: {
                return STATUS.CANCELED;
            }
            case 1: {
                return STATUS.FINISHED;
            }
            case 2: {
                return STATUS.IN_PROGRESS;
            }
        }
        return STATUS.UNKNOWN;
    }

    public STATUS getPayStatus() {
        // Codes 0 to 3 map in order to WAIT_FOR_PAYMENT, PAID, REFUNDING and REFUNDED; other codes
        // give UNKNOWN.
        switch (payStatus) {
            case 0: {
                return STATUS.WAIT_FOR_PAYMENT;
            }
            case 1: {
                return STATUS.PAID;
            }
            case 2: {
                return STATUS.REFUNDING;
            }
            case 3: {
                return STATUS.REFUNDED;
            }
        }
        return STATUS.UNKNOWN;
    }

    /**
     * Partial refund codes read by getPartRefundStatus, and the order code getMarkerType treats as
     * merchant confirmed, matching CONFIRMED_BY_MERCHANT in getOrderStatus.
     */
    public static final int PARTIAL_REFUND_WAITING_CODE = 10;
    public static final int PARTIAL_REFUND_AGREED_CODE = 20;
    public static final int PARTIAL_REFUND_REFUSED_CODE = 50;
    public static final int MERCHANT_CONFIRMED_CODE = 5;
    public static final int ERROR_COLOR = Color.parseColor("#f0142d");
    public static final int GRAY_COLOR = Color.parseColor("#333333");

    public STATUS getPartRefundStatus() {
        // Only 10, 20 and 50 are known; for example a list-item monitor, whose code stays -1, gets
        // UNKNOWN.
        switch (partRefundStatus) {
            case PARTIAL_REFUND_WAITING_CODE:
                return STATUS.PARTIAL_REFUND_WAITING_CONFIRM;
            case PARTIAL_REFUND_AGREED_CODE:
                return STATUS.PARTIAL_REFUND_AGREED;
            case PARTIAL_REFUND_REFUSED_CODE:
                return STATUS.PARTIAL_REFUND_REFUSED;
        }
        return STATUS.UNKNOWN;
    }

    public int getPartRefundColor() {
        // Only a refund still waiting for confirmation is shown in ERROR_COLOR; settled and
        // unknown states share GRAY_COLOR.
        switch (getPartRefundStatus()) {
            case PARTIAL_REFUND_AGREED:
            case PARTIAL_REFUND_REFUSED:
                return GRAY_COLOR;
            case PARTIAL_REFUND_WAITING_CONFIRM:
                return ERROR_COLOR;
            default:
                return GRAY_COLOR;
        }
    }

    /** The order waits for the shop to confirm it. */
    public boolean isWaitingForShop() {
        return getOrderStatus() == STATUS.WAITING_FOR_CONFIRM;
    }

    /** A refund has been asked for and is not through yet. */
    public boolean isShopHandlingRefund() {
        return getPayStatus() == STATUS.REFUNDING;
    }

    public boolean isCustomerServiceInvolved() {
        return customerServiceInvolved;
    }

    /** The shop refused the refund request. */
    public boolean isRefundRejectedByShop() {
        return getPartRefundStatus() == STATUS.PARTIAL_REFUND_REFUSED;
    }

    /** Customer service stepped in and the refund request stays refused. */
    public boolean isRefundRejectedByService() {
        return customerServiceInvolved && isRefundRejectedByShop();
    }

    /** A rider has taken the order: picking up, at the shop or delivering. */
    public boolean canShowRiderAvatar() {
        // Shares isArrivedShop, so a serviceType of 7 shows the avatar whatever the order status.
        return isPickingUp() || isArrivedShop() || isDelivering();
    }

    public boolean isFinished() {
        // True if either code says finished: status 1 or orderStatus 9.
        return getStatus() == STATUS.FINISHED || getOrderStatus() == STATUS.FINISHED;
    }

    public boolean isInProgress() {
        return getStatus() == STATUS.IN_PROGRESS;
    }

    public boolean isWaitingForPayment() {
        return getPayStatus() == STATUS.WAIT_FOR_PAYMENT;
    }

    public boolean isNewOrder() {
        // Covers order codes 0 to 4 (ORDER_BY_CLIENT through UPDATE); 5, merchant confirmed, and
        // the -1 default are excluded.
        return orderStatus > -1 && orderStatus < 5;
    }

    public boolean isArrivedShop() {
        // Either condition suffices: serviceType 7 counts as arrived at the shop regardless of
        // orderStatus.
        return orderStatus == 75 || serviceType == 7;
    }

    public boolean isPickingUp() {
        // Excluding serviceType 7 keeps this from overlapping isArrivedShop; e.g. orderStatus 7
        // with serviceType 7 is arrived, not picking up.
        return orderStatus == 7 && serviceType != 7;
    }

    public boolean isDelivering() {
        return orderStatus == 8;
    }

    public boolean isShopService() {
        return serviceType == SERVICE_CODE_SHOP;
    }

    public boolean isPathService() {
        // Checks only SERVICE_CODE_PATH_A, while getMarkerType also treats SERVICE_CODE_PATH_B as
        // a path service.
        return serviceType == SERVICE_CODE_PATH_A;
    }

    public boolean isSpecialServiceA() {
        // Both paired codes count, as in isSpecialServiceB.
        return serviceType == SERVICE_CODE_DELIVERY_A || serviceType == SERVICE_CODE_DELIVERY_B;
    }

    public boolean isSpecialServiceB() {
        return serviceType == SERVICE_CODE_RIDER_A || serviceType == SERVICE_CODE_RIDER_B;
    }

    public MARKER_TYPE getMarkerType() {
        // Checks run in this order and the first match wins, so an unpaid order always gets
        // USER_MARKER whatever its other codes.
        if (isWaitingForPayment()) {
            return MARKER_TYPE.USER_MARKER;
        }
        if (isNewOrder()) {
            return MARKER_TYPE.SHOP_MARKER;
        }
        // The shop service keeps the shop marker at any order status past the new-order range.
        if (serviceType == SERVICE_CODE_SHOP) {
            return MARKER_TYPE.SHOP_MARKER;
        }
        if (serviceType == SERVICE_CODE_PATH_A || serviceType == SERVICE_CODE_PATH_B) {
            return MARKER_TYPE.PATH_MARKER;
        }
        // Example: paid, orderStatus 5, serviceType 21018, selfDelivery 1 passes the earlier
        // checks (5 is not below 5, 21018 is neither shop nor path) and gets PATH_MARKER;
        // selfDelivery 0 would give SHOP_MARKER.
        if (orderStatus == MERCHANT_CONFIRMED_CODE) {
            return selfDelivery == 1 ? MARKER_TYPE.PATH_MARKER : MARKER_TYPE.SHOP_MARKER;
        }
        if (isArrivedShop()) {
            return MARKER_TYPE.SHOP_MARKER;
        }
        // Reached for example by orderStatus 8 with serviceType 21016 and payment made, as no
        // earlier check matches.
        return MARKER_TYPE.RIDER_MARKER;
    }

}
