/*
 * Defines distinct int codes running from 0 to 24, most named after an order action. The router
 * below dispatches on action strings, not on these values.
 */
package me.ele.star.order;

public class OrderActionCodes {
    public static final int ORDER_DETAIL = 0;
    public static final int ORDER_DETAIL2 = 1;
    public static final int CONFIRM_ORDER = 2;
    public static final int SPELL2_CONFIRM_ORDER = 3;
    public static final int SHOPMENU2_CONFIRM_ORDER = 4;
    public static final int FEEDBACK = 5;
    public static final int COMPLAIN_SHOP = 6;
    public static final int RIDER_LOCATION = 7;
    public static final int OVERTIME_CANCEL = 8;
    public static final int ORDER_COMMENT = 9;
    public static final int ONLINE_CANCEL = 10;
    public static final int SHOP_COMPLAIN = 11;
    public static final int ONLINE_SERVICE_JOIN = 12;
    public static final int SCREEN_SHOT = 13;
    public static final int CASHIER = 14;
    public static final int REFRESH_ADDRESS_ID = 15;
    public static final int SELECT_ADDRESS_ID = 16;
    public static final int GET_BASE_FRAGMENT = 17;
    public static final int ORDER_LIST = 18;
    public static final int SELECT_COUPON = 19;
    public static final int SELECT_ADDRESS = 20;
    /**
     * Codes 21 through 24 continue the sequence under generic names; every value is distinct, so a
     * new code would take 25 or above.
     */
    public static final int ACTION_21 = 21;
    public static final int ACTION_22 = 22;
    public static final int ACTION_23 = 23;
    public static final int ACTION_24 = 24;
}
