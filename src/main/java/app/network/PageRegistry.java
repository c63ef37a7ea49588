/*
 * Maps page-name strings to fixed page ID strings. Each name constant is paired with one ID in the
 * static initialiser, filled once when the class loads. getPageId looks a name up and returns an
 * empty string for anything unregistered.
 */
package app.network;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public final class PageRegistry {

  public static final String pageHome = "Page_Home";//首页

  public static final String pageSimilarShop = "Page_SimilarShop";//找相似商家列表

  public static final String pageStartUp = "Page_StartUp";//启动页

  public static final String pageHomePopUp = "Page_HomePopUp";//首页弹窗

  public static final String pageEightEntry = "Page_EightEntry";//八大入口页

  public static final String pageSearch = "Page_Search";//搜索

  public static final String pageShoppingCart = "Page_ShoppingCart";//购物车

  public static final String pageEditAddress = "Page_EditAddress";//编辑/修改地址

  public static final String pageHomeAddress = "Page_HomeAddress";//我的收货地址

  public static final String pageAddressMap = "Page_AddressMap";//地址地图

  public static final String pageSwitchCity = "Page_SwitchCity";//切换城市页面

  public static final String pageGuide = "Page_Guide";

  public static final String pageDishDetail = "Page_DishDetail";

  public static final String pageShop = "Page_Shop";

  public static final String pageShopBanner = "Page_ShopBanner";

  public static final String pageOrderList = "Page_OrderList";//订单列表

  public static final String pageSubmitOrder = "Page_SubmitOrder";//提交订单

  public static final String pageOrderDetail = "Page_OrderDetail";//订单详情

  public static final String pageSubmitOrderAddress = "Page_SubmitOrder_Address";

  public static final String pageMyVoucher = "Page_MyVoucher";//我的优惠券

  public static final String pagePaySuccess = "Page_PaySuccess";//支付成功页

  public static final String pageSeedRefund = "Page_SeedRefund";

  public static final String pageMy = "Page_My";//我的页面

  /**
   * Keyed by the constants' string values, so a caller passing the literal "Page_Home" gets the
   * same ID as one passing pageHome.
   */
  public static final Map<String, String> pageIdMap = new HashMap<>();

  static {

    // There is one put for each of the 23 constants. The names are all distinct, so no put
    // overwrites another. A new page needs both a constant and a put here, or lookups for it
    // return "".
    pageIdMap.put(pageHome,"12477556");
    pageIdMap.put(pageSimilarShop,"12450817");
    pageIdMap.put(pageStartUp,"12652527");
    pageIdMap.put(pageHomePopUp,"12442287");
    pageIdMap.put(pageEightEntry,"12441462");
    pageIdMap.put(pageSearch,"12441414");
    pageIdMap.put(pageShoppingCart,"12441407");
    pageIdMap.put(pageEditAddress,"12729883");
    pageIdMap.put(pageHomeAddress,"12441398");
    pageIdMap.put(pageAddressMap,"12830612");
    pageIdMap.put(pageSwitchCity,"12834229");

    pageIdMap.put(pageGuide,"12348564");
    pageIdMap.put(pageDishDetail,"12419171");
    pageIdMap.put(pageShop,"12348578");
    pageIdMap.put(pageShopBanner,"12830323");
    pageIdMap.put(pageOrderList,"12441391");
    pageIdMap.put(pageSubmitOrder,"12348594");
    pageIdMap.put(pageOrderDetail,"12423388");
    pageIdMap.put(pageSubmitOrderAddress,"12659880");
    pageIdMap.put(pageMyVoucher,"12753205");
    pageIdMap.put(pagePaySuccess,"12753225");
    pageIdMap.put(pageSeedRefund,"13008156");
    pageIdMap.put(pageMy,"12348567");

  }

  /**
   * Null names, empty names, an empty map and unknown names all fall through to "". For example,
   * getPageId(pageMy) returns the ID put for it, while getPageId("Page_Other") returns "".
   */
  public static String getPageId(String pageName) {

    if (!TextUtils.isEmpty(pageName) && pageIdMap.size() > 0 && pageIdMap.containsKey(pageName)) {

      return pageIdMap.get(pageName);

    } else
      return "";


  }

}
