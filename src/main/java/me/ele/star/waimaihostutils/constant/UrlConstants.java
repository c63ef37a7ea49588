package me.ele.star.waimaihostutils.constant;

import me.ele.star.waimaihostutils.ApiEndpoints;

/**
 * Endpoints of the shop menu's cart and in-shop search, on the host of ApiEndpoints.
 */
public class UrlConstants {

    private static String api(String name) {
        return ApiEndpoints.HOST + "/mobileui/" + name;
    }

    public static final String SHOPPING_CART_URL = api("shoppingcart");
    public static final String SEARCH_IN_SHOP_URL = api("searchinshop");
    public static final String SEARCH_IN_SHOP_SUG_URL = api("searchinshopsug");
}
