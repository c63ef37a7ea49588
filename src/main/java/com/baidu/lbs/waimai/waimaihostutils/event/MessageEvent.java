/*
 * Carries one app-wide notification: a text message, a Type constant naming what happened, and up
 * to two optional payload objects. The constructor used decides which payload fields are filled.
 * The three-argument form sets the single payload. The four-argument form sets the pair and leaves
 * the single payload null. The two-argument form leaves all three null. Readers must pick the
 * getter that matches the sender's constructor, since no getter falls back from one field to
 * another.
 */
package com.baidu.lbs.waimai.waimaihostutils.event;

public class MessageEvent {
    /**
     * Free text chosen by the sender; final, so it never changes after construction.
     */
    public final String message;

    /**
     * Returns the constant given to the constructor; the class assigns mType nowhere else.
     */
    public Type getType() {
        return mType;
    }

    /**
     * Private with no setter, so the event type is fixed once built, unlike the public payload
     * fields.
     */
    private Type mType;

    /**
     * Reads the same field as getObj; both return null for events built with the two- or
     * four-argument constructor.
     */
    public Object getData() {
        return mObj;
    }

    /**
     * Alias of getData; either name returns the same object.
     */
    public Object getObj() {
        return mObj;
    }

    /**
     * Single payload, set only by the three-argument constructor. It is public and not final, so
     * any holder of the event can replace it after the event is sent.
     */
    public Object mObj;
    /**
     * First of a payload pair, set only by the four-argument constructor and null otherwise.
     */
    public Object mObjOne;
    /**
     * Second of the pair; like mObjOne, it is null unless the four-argument constructor built the
     * event.
     */
    public Object mObjTwo;

    /**
     * Returns mObjOne, which is null when the event was built with the two- or three-argument
     * constructor.
     */
    public Object getObjOne() {
        return mObjOne;
    }

    /**
     * Returns mObjTwo, under the same rule as getObjOne.
     */
    public Object getObjTwo() {
        return mObjTwo;
    }

    /**
     * For events that need no payload: mObj, mObjOne and mObjTwo all stay null.
     */
    public MessageEvent(String message, Type type) {
        this.message = message;
        this.mType = type;
    }

    /**
     * For events with one payload; the pair fields stay null, so getObjOne and getObjTwo return
     * null.
     */
    public MessageEvent(String message, Type type, Object obj) {
        this.message = message;
        this.mType = type;
        this.mObj = obj;
    }

    /**
     * For events with two payloads. mObj is not set here, so getData and getObj return null for
     * these events even though data was passed.
     */
    public MessageEvent(String message, Type type, Object objOne, Object objTwo) {
        this.message = message;
        this.mType = type;
        this.mObjOne = objOne;
        this.mObjTwo = objTwo;
    }

    /**
     * Kinds of event a receiver can tell apart; the constants carry no data of their own. Ordinals
     * follow declaration order, so inserting a constant in the middle shifts the ordinal of every
     * constant after it. Anything that stores or compares ordinals rather than the constants
     * themselves would then misread events.
     */
    public enum Type {
        /**
         * 切换地址后，清除历史信息
         */
        CLEAR_CHANGE_HISTORY,
        /**
         * 登陆成功
         */
        LOGIN,
        /**
         * 退出登陆
         */
        LOGIN_OUT,
        /**
         * 收藏店
         */
        FAV_SHOP,
        /**
         * 取消收藏店
         */
        UNFAV_SHOP,
        /**
         * 评论成功
         */
        COMMENT_SUCCESS,
        /**
         * 送达
         */
        CONFIRM_ARRIVED,
        /**
         * 预定
         */
        BOOK_SUCCESS,
        /**
         * 付款失败
         */
        PAY_FAILED,
        /**
         * 付款取消
         */
        PAY_CANCEL,
        /**
         * 付款成功
         */
        PAY_SUCCESS,
        /**
         * 取消订单
         */
        CANCEL_SUCCESS,
        /**
         * 迁就假的逻辑
         */
        HIDE_STOP_NOTIF,
        /**
         * 停止无效的service
         */
        HIDE_STOP_SERVICE,
        /**
         * 刷新启动页
         */
        REFRESH_STARTUP,
        /**
         * 购物车事件
         */
        SHOPCART_EVENT,
        /**
         * detail页面变化
         */
        SHOPMENUDISKDETAILCHANGE,
        /**
         * 订单状态改变
         */
        ORDERCHANGE,
        /**
         * 请求定位
         */
        CHANGE_REQUEST_LOCATION,
        /**
         * 天降麻将的dialog消失了
         */
        SKYFALLING_DIALOG_DISMISS,
        /**
         * rank recommand 的数据修改
         */
        RANK_RECOMMAND_NOTIFY_DATA_CHANGE,
        /**
         * 订单列表页的操作
         */
        ORDER_OPERATE,
        /**
         * home页面数据加载完毕
         */
        HOME_DATA_DONE,
        /**
         * 刷新订单列表
         */
        REFRESHORDERLIST,
        /**
         * 刷新详情页
         */
        REFRESHORDERDETAIL,
        /**
         * 跳转到首页的猜你喜欢
         */
        RANK_RECOMMAND_REQUEST_DATA_AND_SCORLL_TO_LONG,
        /**
         * poi 收货地址选择界面的选择完毕
         */
        POI_SELECT_CHECK_REGIONS,
        /**
         * 地址选择
         */
        ON_ADDRESS_SELECT,
        /**
         * 地址编辑
         */
        ON_ADDRESS_EDIT,
        /**
         * 外卖详情页数据加载完毕
         */
        SHOP_MENU_DATA_DONE,
        /**
         * 搜索菜品列表的sugItem被点击
         */
        SEARCH_DISH_SUG_ITEM_CLICK,
        /**
         * 首页刷新
         */
        HOMEFRAGMENT_REFRESH,
        /**
         * 吃什么刷新各个条件
         */
        EAT_WHAT_REFRESH_TAGS,
        /**
         * 吃什么通知最近
         */
        EAT_WHAT_NOTIFY,
        /**
         * 吃什么获取第一张card
         */
        EAT_WHAT_GET_CARD,
        /**
         * 吃什么在loading阶段自动刷新页面
         */
        EAT_WHAT_REFRESH_PAGE,
        /**
         * 吃什么在loading阶段获取第一个获取到的Card
         */
        EAT_WHAT_GET_FIRST_CARD,
        /**
         * 优惠券位于的Fragment被销毁
         */
        COUPON_CLOSURE,
        CLOSE_HOME,
        /**
         * 拉起push对话框
         */
        PUSH_DIALOG,
        /**
         * native 回传地址解析后经纬度
         */
        CALLBACK_ADDRESS_CHANGED,
        /**
         * 远程消息【摇一摇】
         */
        ACCELEROMETER_DATA,
        /**
         * 经纬度解析成功后，通知首页更新文案
         */
        UPDATE_TITLE,
        /**
         * 首页透明效果获取滑动距离
         */
        ACTIVITY_ALPHA,
        /**
         * 首页透明效果恢复成不透明
         */
        ACTIVITY_NORMAL,
        /**
         * 店铺详情页面进入收藏历史
         */
        SHOP_HISTORY,
        /**
         * 更新店铺 优惠券
         */
        UPDATE_SHOP_COUPON,
        DELIVERY_ORDER,
        /**
         * 首页数据刷新(open_id改变）
         */
        HOMEDATA_REFRESH,
        /**
         * 首页发现好吃拿到数据
         */
        ECOLOGICAL_DATA_DONE,
        /**
         * 首页您可能想搜 文案展示
         */
        GUESS_DATA_SHOW,
        /**
         * 店铺详情页加入购物车的动画完毕
         */
        SHOP_MENU_DISK_DETAILS_PLUS,
        /**
         * 当所选择的地址列表为空的时候，跳到添加地址的页面
         */
        TO_ADD_ADDRESS,
        /**
         * 店铺详情页 点击上方分享按钮
         */
        CLICK_SHARE_IN_DETAIL_PAGE,
        /**
         * h5支付成功通知detail页面刷新
         */
        PAY_SUCCESS_H5,
        /**
         * bridge的一些通知
         */
        BRIDGE_EVENT,
        /**
         * HOME的用户引导页 引导用户选择地址
         */
        HOME_USER_GUIDE,
        /**
         * 加入购物车 请求数据完成  detailpage --> shopcardialog
         */
        SHOPCAR_REQUEST_DATA_DONE,
        /**
         * 请求菜品的评论  shopcar --> disk
         */
        REQUEST_DISH_COMMENT,
        /**
         * 切换列表模式
         */
        SHOPMENU_LIST_MODE_CHANGE,
        /**
         * 添加、移除购物车内商品，处理购买记录
         */
        PROCESS_BUY_NUMBER,
        /**
         * 全局通知订单合并
         */
        GLOBAL_SHOPCAR_OPERATE,
        /**
         * 全局通知提交订单
         */
        GLOBAL_SHOPCAR_SUBMIT,
        /**
         * 全局购物车添加商品，获取商品详细信息
         */
        GLOBAL_SHOPCAR_GETDISHINFO,
        /**
         * 全局缺单退款后刷新，秒杀状态改变
         */
        GLOBAL_SHOPCAR_REFRESH,
        /**
         * 购物车需要刷新
         */
        SHOPCAR_NEED_REFRESH,
        /**
         * 从超市跳转回去
         */
        HOME_NEWUSER_COUPON,
        /**
         * 从超市跳转回去, 在生态页面停留到该分类
         */
        ECOLOGICAL_CATEGORY,
        /**
         * 生活, 享乐相册界面
         */
        IMAGE_PICK_ADDED,
        IMAGE_PICK_REMOVED,
        IMAGE_CHOSEN_DELETE,
        IMAGES_HAVE_CHOSEN,
        SHOP_SPELL_REQUIRE_CATEGORY,
        SHOP_SPELL_DELETE,
        /**
         * item横向滑动通知事件
         */
        SHOP_ITEM_HORIZONTAL_SCROLL,
        /**
         * 震动截屏完成
         */
        SCREENSHOT_SHARE_COMPLETE,
        /**
         * 申请推送服务后返回通知
         */
        CHANGE_PUSH_MSG_STATE,
        /**
         * 提交投诉说明后刷新订单列表以及详情
         */
        COMPLAIN_COMMIT,
        /**
         * 分享成功后通知详情页刷新
         */
        SHARE_RESP_OK,
        /**
         * 分享取消后通知详情页刷新
         */
        SHARE_RESP_CANCEL,
        /**
         * 分享拒绝后通知详情页刷新
         */
        SHARE_RESP_AUTH_DENIED,
        /**
         * 分享不支持后通知详情页刷新
         */
        SHARE_RESP_UNSUPPORT,
        /**
         * 分享其他原因后通知详情页刷新
         */
        SHARE_RESP_OTHERS,
        /**
         * 部分退款完成
         */
        PARTIAL_REFUND_FINISH,
        /**
         * 店铺页header折叠
         */
        SHOPMENU_HEADER_COLLPASE,
        /**
         * 购物车关闭
         */
        SHOPCAR_CLOSE,
        SHOPMENU_ANNOUNCE_SHOW,
        HOME_REQUEST_DEFAULT_WORD,
        DISLIKE_BUTTON_CLICK,
        LONG_PRESS_RESPONSE_LAYOUT_SHOW,
        MARKETING_FLOAT_SHOW,
        /**
         * 个人中心VIP信息展现后,通知刷新
         */
        USERCENTER_VIP_INFO_SHOW,
        /**
         * 全局通知红点数量通知
         */
        GLOBAL_REDDOT,
        DELETE_ORDER,
        DELETE_COLLECT_SHOP,
        REFUND_APPLY_SUCCESS,
        /**
         * 当跳转某页面时候, 忽略在Home tab下下面隐藏悬浮窗Layout的行为
         */
        DISMISS_SUSPENDBUTTONCONTAINER,
        /**
         * 订单状态机时间倒计时完成后同步订单各个接口刷新
         */
        ORDER_STATUS_SYNCHRONIZER,
        /**
         * 首页二楼展示
         */
        HOME_SECOND_FLOOR_SHOW,
        /**
         * 首页二楼收起
         */
        HOME_SECOND_FLOOR_HIDE,
        SELECT_PHOTO,
        STATBUKS_SCROLL_LAYOUT_UP,
        STATBUKS_SCROLL_LAYOUT_DOWN,
        ATME_TITLE_RED_BG,
        ATME_TITLE_GOLD_BG,
        ATME_TITLE_NO_LOGIN_BG,
        /**
         * 券列表优惠券详情跳转后通知列表更新优惠券状态
         */
        PRIVILEGE_COUPON_GET
    }
}
