/*
 * A plain holder for one app-wide message: a Type tag saying what happened, an optional string
 * key, and up to three untyped Object slots for data. All fields are public and mutable, and the
 * getters only return them. Each constructor fills a different subset of fields, and every field
 * it does not set stays null.
 */
package me.ele.star.waimaihostutils.event;

public class MessageEvent {
    /**
     * Each constant only tags the message and carries no data of its own; anything a receiver
     * needs travels in payload, extra or extraTwo, and the receiver must cast it back to the type
     * it expects.
     */
    public enum Type {
        CLEAR_CHANGE_HISTORY, LOGIN, LOGIN_OUT, FAV_SHOP, UNFAV_SHOP, COMMENT_SUCCESS, CONFIRM_ARRIVED, BOOK_SUCCESS,
        PAY_FAILED, PAY_CANCEL, PAY_SUCCESS, CANCEL_SUCCESS, HIDE_STOP_NOTIF, HIDE_STOP_SERVICE,
        REFRESH_STARTUP, SHOPCART_EVENT, SHOPMENUDISKDETAILCHANGE, ORDERCHANGE, CHANGE_REQUEST_LOCATION,
        SKYFALLING_DIALOG_DISMISS,
        RANK_RECOMMAND_NOTIFY_DATA_CHANGE, ORDER_OPERATE, HOME_DATA_DONE, REFRESHORDERLIST,
        REFRESHORDERDETAIL, RANK_RECOMMAND_REQUEST_DATA_AND_SCORLL_TO_LONG, POI_SELECT_CHECK_REGIONS, ON_ADDRESS_SELECT,
        ON_ADDRESS_DELETE, ON_ADDRESS_EDIT, SHOP_MENU_DATA_DONE, SEARCH_DISH_SUG_ITEM_CLICK, HOMEFRAGMENT_REFRESH,
        EAT_WHAT_REFRESH_TAGS, EAT_WHAT_NOTIFY, EAT_WHAT_GET_CARD, EAT_WHAT_REFRESH_PAGE, EAT_WHAT_GET_FIRST_CARD,
        COUPON_CLOSURE, CLOSE_HOME, PUSH_DIALOG,
        CALLBACK_ADDRESS_CHANGED, ACCELEROMETER_DATA, UPDATE_TITLE, ACTIVITY_ALPHA, ACTIVITY_NORMAL,
        SHOP_HISTORY, UPDATE_SHOP_COUPON, DELIVERY_ORDER, HOMEDATA_REFRESH, ECOLOGICAL_DATA_DONE, GUESS_DATA_SHOW,
        SHOP_MENU_DISK_DETAILS_PLUS, TO_ADD_ADDRESS, CLICK_SHARE_IN_DETAIL_PAGE,
        PAY_SUCCESS_H5, BRIDGE_EVENT, HOME_USER_GUIDE, SHOPCAR_REQUEST_DATA_DONE, REQUEST_DISH_COMMENT,
        SHOPMENU_LIST_MODE_CHANGE, PROCESS_BUY_NUMBER, GLOBAL_SHOPCAR_OPERATE, GLOBAL_SHOPCAR_SUBMIT,
        GLOBAL_SHOPCAR_GETDISHINFO, GLOBAL_SHOPCAR_REFRESH, SHOPCAR_NEED_REFRESH, HOME_NEWUSER_COUPON,
        ECOLOGICAL_CATEGORY, IMAGE_PICK_ADDED, IMAGE_PICK_REMOVED, IMAGE_CHOSEN_DELETE,
        IMAGES_HAVE_CHOSEN, SHOP_SPELL_REQUIRE_CATEGORY, SHOP_SPELL_DELETE,
        SHOP_ITEM_HORIZONTAL_SCROLL, SCREENSHOT_SHARE_COMPLETE, CHANGE_PUSH_MSG_STATE, COMPLAIN_COMMIT,SHARE_RESP_OK,SHARE_RESP_CANCEL,
        SHARE_RESP_AUTH_DENIED, SHARE_RESP_UNSUPPORT, SHARE_RESP_OTHERS, PARTIAL_REFUND_FINISH, SHOPMENU_HEADER_COLLPASE, SHOPCAR_CLOSE,
        SHOPMENU_ANNOUNCE_SHOW, HOME_REQUEST_DEFAULT_WORD, DISLIKE_BUTTON_CLICK, LONG_PRESS_RESPONSE_LAYOUT_SHOW, MARKETING_FLOAT_SHOW, USERCENTER_VIP_INFO_SHOW, GLOBAL_REDDOT, DELETE_ORDER, DELETE_COLLECT_SHOP, REFUND_APPLY_SUCCESS,
        DISMISS_SUSPENDBUTTONCONTAINER, ORDER_STATUS_SYNCHRONIZER, ORDER_REMIND_DIALOG, HOME_SECOND_FLOOR_SHOW, HOME_SECOND_FLOOR_HIDE, SELECT_PHOTO, STATBUKS_SCROLL_LAYOUT_UP, STATBUKS_SCROLL_LAYOUT_DOWN,
        ATME_TITLE_RED_BG, ATME_TITLE_GOLD_BG, ATME_TITLE_88GOLD_BG, ATME_TITLE_NO_LOGIN_BG, PRIVILEGE_COUPON_GET, PRIVILEGE_COUPON_UPGRADE, PRIVILEGE_COUPON_SVIP_COUNT,
        ORDER_DETAIL_MAP_TOUCH, ORDER_DETAIL_MAP_RETURN_BOUND, ORDER_DETAIL_COUNT_TIME, ORDER_COMMENT_LABLE, ON_DIALOG_ADDRESS_SELECT, ON_DIALOG_ADDRESS_DELETE, ON_GOTOLOGIN_CANCEL
        , ON_PRELOAD_INTERCEPTED
    }

    /**
     * Set only by the constructors that take a key; null for events built from a type alone.
     */
    public String key;
    public Type type;
    /**
     * Among the constructors, only the three-argument one sets this field.
     */
    public Object payload;
    /**
     * Among the constructors, only the four-argument one sets this field.
     */
    public Object extra;
    /**
     * Among the constructors, only the four-argument one sets this field.
     */
    public Object extraTwo;

    public Type getType() {
        return type;
    }

    public Object getPayload() {
        return payload;
    }

    public Object getExtra() {
        return extra;
    }

    public Object getExtraTwo() {
        return extraTwo;
    }

    /**
     * Only the type is set here; key, payload, extra and extraTwo all stay null.
     */
    public MessageEvent(Type type) {
        this.type = type;
    }

    public MessageEvent(String key, Type type) {
        this.key = key;
        this.type = type;
    }

    public MessageEvent(String key, Type type, Object payload) {
        this.key = key;
        this.type = type;
        this.payload = payload;
    }

    public MessageEvent(String key, Type type, Object payload, Object extra) {
        this.key = key;
        this.type = type;
        this.extra = payload;
        this.extraTwo = extra;
    }
}
