/*
 * Carries one notification between screens: a string message, a Type that tells receivers what
 * kind of event it is, and an optional untyped payload. Senders build it with one of the two
 * constructors and post it on an event bus, as the order status screen does with ORDER_OPERATE.
 * Receivers branch on getType() and cast the payload to whatever that type implies.
 */
package com.baidu.lbs.waimai.event;

public class MessageEvent {
    /**
     * Final and set by both constructors; its meaning depends on the type, for example the order
     * status screen sends "-1" with ORDER_OPERATE.
     */
    public final String message;

    /**
     * There is no setter, so the type is fixed once the event is built; it is null only if a
     * caller passes null.
     */
    private Type type;

    /**
     * Public and not final, so any holder of the event can replace the payload after it has been
     * posted; it stays null when the two-argument constructor is used.
     */
    public Object payload;

    public Type getType() {
        return type;
    }

    /**
     * Returns the same field as getPayload, so the two getters are interchangeable.
     */
    public Object getData() {
        return payload;
    }

    public Object getPayload() {
        return payload;
    }

    /**
     * Leaves payload null, so receivers that read the payload for events built this way must
     * handle null.
     */
    public MessageEvent(String message, Type type) {
        this.message = message;
        this.type = type;
    }

    public MessageEvent(String message, Type type, Object payload) {
        this.message = message;
        this.type = type;
        this.payload = payload;
    }

    /**
     * Receivers tell events apart by these constants rather than by the message, so a new kind of
     * event needs a new constant. Inserting a constant anywhere but the end changes the ordinal()
     * of every constant after it.
     */
    public enum Type {
        CLEAR_CHANGE_HISTORY,
        LOGIN,
        LOGIN_OUT,

        FAV_SHOP,
        UNFAV_SHOP,
        COMMENT_SUCCESS,
        CONFIRM_ARRIVED,
        BOOK_SUCCESS,
        PAY_FAILED,
        PAY_CANCEL,
        PAY_SUCCESS,
        CANCEL_SUCCESS,
        HIDE_STOP_NOTIF,
        HIDE_STOP_SERVICE,
        REFRESH_STARTUP,
        SHOPCART_EVENT,
        SHOPMENUDISKDETAILCHANGE,
        ORDERCHANGE,
        CHANGE_REQUEST_LOCATION,
        ORDERDETAIL_SCROLL,
        SKYFALLING_DIALOG_DISMISS,
        RANK_RECOMMAND_NOTIFY_DATA_CHANGE,
        ORDER_OPERATE,
        HOME_DATA_DONE,
        REFRESHORDERLIST,
        REFRESHORDERDETAIL,
        RANK_RECOMMAND_REQUEST_DATA_AND_SCORLL_TO_LONG,
        VIPPAGEREFRESH,
        POI_SELECT_CHECK_REGIONS,
        ON_ADDRESS_SELECT,
        ON_ADDRESS_EDIT, SHOP_MENU_DATA_DONE, SEARCH_DISH_SUG_ITEM_CLICK,
        HOMEFRAGMENT_REFRESH,
        EAT_WHAT_REFRESH_TAGS,
        EAT_WHAT_NOTIFY,
        EAT_WHAT_GET_CARD,
        EAT_WHAT_REFRESH_PAGE,
        EAT_WHAT_GET_FIRST_CARD,
        COUPON_CLOSURE,
        CLOSE_HOME,
        UPDATE_SHOP_COUPON,
        LOGIN_FROM_GET_COUPON,
        PUSH_DIALOG,
        CALLBACK_ADDRESS_CHANGED,
        ACCELEROMETER_DATA,
        UPDATE_TITLE,
        ACTIVITY_ALPHA,
        ACTIVITY_NORMAL,
        SHOP_HISTORY,
        DELIVERY_ORDER,
        HOMEDATA_REFRESH,
        ECOLOGICAL_DATA_DONE,
        GUESS_DATA_SHOW,
        SHOP_MENU_DISK_DETAILS_PLUS,
        TO_ADD_ADDRESS,
        CLICK_SHARE_IN_DETAIL_PAGE,
        PAY_SUCCESS_H5,
        BRIDGE_EVENT,
        HOME_USER_GUIDE,
        SHOPCAR_REQUEST_DATA_DONE,
        REQUEST_DISH_COMMENT,
        SHOPMENU_LIST_MODE_CHANGE,
        PROCESS_BUY_NUMBER,
        GLOBAL_SHOPCAR_OPERATE,    //全局购物车操作事件
        GLOBAL_SHOPCAR_SUBMIT,    //全局购物车提交购物车的事件
        GLOBAL_SHOPCAR_GETDISHINFO,    //全局购物车获取菜品信息的事件
        GLOBAL_SHOPCAR_REFRESH,    //全局购物车刷新数据的事件
        SHOPCAR_NEED_REFRESH ,    // 刷新购物车数据的消息
        HOME_NEWUSER_COUPON,    // 首页新用户优惠券事件
        ECOLOGICAL_CATEGORY,    // 分类事件
        IMAGE_PICK_ADDED,        // 图片选择事件（添加）
        IMAGE_PICK_REMOVED,        // 图片选择事件（移除）
        IMAGE_CHOSEN_DELETE,    // 所选图片删除事件
        IMAGES_HAVE_CHOSEN,        // 图片已选择
        SHOP_SPELL_REQUIRE_CATEGORY,
        SHOP_SPELL_DELETE,
        SHOP_ITEM_HORIZONTAL_SCROLL,    //商品列表横向滚动事件
        SCREENSHOT_SHARE_COMPLETE,    // 分享截屏已经生成
        CHANGE_PUSH_MSG_STATE,     // 切换推送消息设置状态
        COMPLAIN_COMMIT,         //投诉提交完成事件
        SHARE_RESP_OK,    // 分享成功通知
        SHARE_RESP_CANCEL,    // 用户取消分享
        SHARE_RESP_AUTH_DENIED,    // 无权限
        SHARE_RESP_UNSUPPORT,    // 不支持
        SHARE_RESP_OTHERS,    // 其他原因
        PARTIAL_REFUND_FINISH,        // 部分退款完成
        SHOPMENU_HEADER_COLLPASE,    // 收起商家菜单页 header
        SHOPCAR_CLOSE,            // 关闭购物车
        SHOPMENU_ANNOUNCE_SHOW,
        HOME_REQUEST_DEFAULT_WORD,
        DISLIKE_BUTTON_CLICK,
        LONG_PRESS_RESPONSE_LAYOUT_SHOW,
        MARKETING_FLOAT_SHOW,
        USERCENTER_VIP_INFO_SHOW,
        GLOBAL_REDDOT,
        DELETE_ORDER,
        DELETE_COLLECT_SHOP,
        REFUND_APPLY_SUCCESS,
        DISMISS_SUSPENDBUTTONCONTAINER,
        ORDER_STATUS_SYNCHRONIZER,
        // added by shopmenu: the shop menu, cart and non-catering screens post and handle these
        NON_CATERING_LOADING_COMPLETE,
        NON_CATERING_NEED_REFRESH,
        NONCATERING_TAKEOUT_PRICE_CHANGED,
        SHOPCAR2SHOPDISKVIEW,
        COUPON_TIP_SHOW,
        COUPON_TIP_HIDE,
        COUPON_TIP_CLICK,
        ORDERDETAILJUMP
    }
}
