/*
 * Tracks the current and previous page of the app as two strings on a shared singleton and maps
 * fragment identifiers to the page names used in statistics. switchPage updates both in a fixed
 * order: it first moves the current name into previous, then stores the new one, skipping empty
 * names and repeats of the current page. toPageName is static and looks identifiers up in the
 * singleton's pageNameMap.
 */
package me.ele.star.waimaihostutils.stat;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class PageNameManager {
    public static final String HOME_FRAGMENT = "homefragment"; // 首页
    public static final String SHOP_LIST_FRAGMENT = "shoplistfragment"; // 商家列表
    public static final String ORDER_LIST_FRAGMENT = "orderlistfragment"; // 订单列表
    public static final String ORDER_DETAIL_FRAGMENT = "orderdetailfragment"; // 订单详情
    public static final String SHOP_MENU_FRAGMENT = "shopmenufragment";
    public static final String ORDER_STATUS_FRAGMENT = "orderstatusfragment";
    public static final String CONFIRM_ORDER_FRAGMENT = "confirmorderfragment"; // 确认页
    public static final String MVP_CONFIRM_ORDER_FRAGMENT = "mvpconfirmorderfragment"; // 确认页MVP
    public static final String EAT_WHAT_FRAGMENT = "eatwhatfragment"; // 今天吃什么
    public static final String SHOP_COMMENT_FRAGMENT = "shopcommentfragment"; // 评论
    public static final String SHOP_DISCOVERY_FRAGMENT = "shopdiscoveryfragment"; // 商家详情
    public static final String MVP_SEARCH_FRAGMENT = "mvpsearchfragment"; // 搜索页
    public static final String KA_SHOP_MENU_FRAGMENT = "kashopmenufragment";
    public static final String MERMAID_DISK_DETAILS_ACTIVITY = "mermaiddiskdetailsactivity";
    public static final String ECOLOGICAL_CHAIN_SHOP_MENU_FRAGMENT =
            "ecologicalchainshopmenufragment";
    public static final String SHOP_MENU_DISK_DETAILS_ACTIVITY = "shopmenudiskdetailsactivity";
    public static final String COUPON_LIST_FRAGMENT = "couponlistfragment"; // 红包列表
    public static final String MY_WALLET_FRAGMENT = "mywalletfragment"; // 我的钱包
    public static final String FAV_LIST_FRAGMENT = "favlistfragment"; // 喜爱列表
    public static final String SHOP_CAR_LIST_FRAGMENT = "shopcarlistfragment"; // 购物车
    public static final String ORDER_FRAGMENT = "orderfragment"; // 我的订单
    public static final String ATME_FRAGMENT = "atmefragment";
    public static final String HOME_NAVI_SUB_CATEGORY_FRAGMENT = "homeNaviSubCategoryFragment";

    public static PageNameManager instance = new PageNameManager();

    public String currentPageName = "";
    public String previousPageName = "";

    // fragment name -> statistics page name
    public Map<String, String> pageNameMap = new HashMap<String, String>() {
        {
            put(HOME_FRAGMENT, "waimai.homepg");
            put(SHOP_LIST_FRAGMENT, "shoplistpg");
            put(ORDER_LIST_FRAGMENT, "orderlistpg");
            put(ORDER_DETAIL_FRAGMENT, "orderdetailpg");
            put(SHOP_MENU_FRAGMENT, "shopmenupg");
            put(ORDER_STATUS_FRAGMENT, "orderstatuspg");
            put(MVP_CONFIRM_ORDER_FRAGMENT, "submitorderpg");
            put(EAT_WHAT_FRAGMENT, "eatwhat");
            put(SHOP_COMMENT_FRAGMENT, "shopcommentpg");
            put(SHOP_DISCOVERY_FRAGMENT, "shopdetailpg");
            put(MVP_SEARCH_FRAGMENT, "search");
            put(SHOP_MENU_DISK_DETAILS_ACTIVITY, "shopmenuattrpg");
            put(COUPON_LIST_FRAGMENT, "couponlistpg");
            put(SHOP_CAR_LIST_FRAGMENT, "shoppingcartpg");
            put(MY_WALLET_FRAGMENT, "wmwalletpg");
        }
    };

    public static PageNameManager getInstance() {
        return instance;
    }

    private PageNameManager() {
    }

    /**
     * Null or empty names are ignored, keeping the old value.
     */
    public void setCurrentPageName(String pageName) {
        if (!TextUtils.isEmpty(pageName)) {
            currentPageName = pageName;
        }
    }

    public String getCurrentPageName() {
        return currentPageName;
    }

    public String getPreviousPageName() {
        return previousPageName;
    }

    /**
     * The argument is only compared; the value stored is the old currentPageName, so this must run
     * before setCurrentPageName replaces it.
     */
    public void setPreviousPageName(String pageName) {
        if (TextUtils.isEmpty(pageName) || (pageName.equals(currentPageName))) {
            return;
        }

        previousPageName = currentPageName;
    }

    /**
     * Returns null, not "", for an identifier absent from the map, because HashMap.get gives null;
     * for example "atmefragment" yields null while "homefragment" yields "waimai.homepg".
     */
    public static String toPageName(String pageName) {
        String result = "";
        try {
            result = PageNameManager.getInstance().pageNameMap.get(pageName);
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * Example: with current "homefragment", switchPage("shoplistfragment") leaves previous
     * "homefragment" and current "shoplistfragment"; a second call with "shoplistfragment" changes
     * nothing. Both steps go through the singleton rather than this.
     */
    public void switchPage(String pageName) {
        PageNameManager.getInstance().setPreviousPageName(pageName);
        PageNameManager.getInstance().setCurrentPageName(pageName);
    }

    /**
     * After a reset, previous stays "" until two different pages have been switched to, since the
     * first switch copies the empty current name.
     */
    public void reset() {
        currentPageName = "";
        previousPageName = "";
    }
}
