/*
 * Holds page names as public static final String constants, each a literal starting with Page_.
 * Being compile-time constants, their values are inlined into each class that uses them, so a
 * changed value needs those classes recompiled.
 */
package com.baidu.lbs.waimai.waimaihostutils.ut.constants;

/**
 * <p/>
 * Page的常量
 */
public final class UTPageConstants {
    //页面Page的name
    public static final String PAGE_STARTUP = "Page_StartUp";
    public static final String PAGE_GUIDE = "Page_Guide";
    public static final String PAGE_ADDRESS_MAP_CITY = "Page_AddressMapCity";
    public static final String PAGE_HOME_ADDRESS = "Page_HomeAddress";
    public static final String PAGE_HOME = "Page_Home";
    public static final String PAGE_SEARCH = "Page_Search";
    public static final String PAGE_MY = "Page_My";
    public static final String PAGE_EDIT_ADDRESS="Page_EditAddress";
    /**
     * The value is that of PAGE_SUBMITORDER with _Address added, and exact matching keeps the two
     * separate.
     */
    public static final String  PAGE_SUBMITORDER_ADDRESS="Page_SubmitOrder_Address";
    public static final String PAGE_ORDERLIST="Page_OrderList";//订单列表
    public static final String PAGE_SHOP = "Page_Shop";
    public static final String PAGE_ORDERDETAIL="Page_OrderDetail"; //订单详情
    public static final String PAGE_SUBMITORDER="Page_SubmitOrder";//提交订单页面
    public static final String PAGE_SHOP_BANNER = "Page_ShopBanner";
    public static final String PAGE_SHOPPINGCART = "Page_ShoppingCart";//购物车页面
    public static final String PAGE_DISHDETAIL="Page_DishDetail";//商品详情页面
    public static final String PAGE_SIMILAT_SHOP = "Page_SimilarShop";
    /**
     * No two page constants here share a value, so each name maps to its own string.
     */
    public static final String PAGE_EIGHTENTRY="Page_EightEntry";//首页下的下级页面--八大入口页
}
