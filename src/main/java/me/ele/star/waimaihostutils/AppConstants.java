/*
 * Holds endpoint URLs as static strings, each built by api() from the host and a fixed name,
 * grouped at the top level and in ApiUrls and UrlConfig. Each string is computed once, when its
 * class is initialised, so it keeps the HOST value read at that moment.
 */
package me.ele.star.waimaihostutils;

/**
 * Constants of the host: the back end's endpoints under the names that the modules use.
 */
public class AppConstants {

    /**
     * Joins the host, the fixed path and the name: for "cardlist" the result is HOST followed by
     * /mobileui/cardlist. The name is neither encoded nor checked.
     */
    private static String api(String name) {
        // ApiEndpoints here resolves to the nested class below, whose HOST is inherited from the
        // same-package ApiEndpoints class.
        return ApiEndpoints.HOST + "/mobileui/" + name;
    }

    public static final String cardListUrl = api("cardlist");
    public static final String cartItemTotalUrl = api("cartitemtotal");
    public static final String clientCallbackUrl = api("clientcallback");
    public static final String clogUploadUrl = api("clogupload");
    public static final String exceptionGifUrl = api("exceptiongif");
    public static final String favoriteAddUrl = api("favoriteadd");
    public static final String favoriteDelUrl = api("favoritedel");
    public static final String messageListUrl = api("messagelist");
    public static final String messageTypeUrl = api("messagetype");
    public static final String myWalletUrl = api("mywallet");
    public static final String privacyManageUrl = api("privacymanage");
    public static final String pushButtonListUrl = api("pushbuttonlist");
    public static final String rechargeUrl = api("recharge");
    public static final String redDotAckUrl = api("reddotack");
    /**
     * redDotUrl, redDotAckUrl, reverseGeocodingUrl and setNegFeedbackUrl are also built in ApiUrls
     * from the same names. The two copies hold equal strings, so a renamed endpoint has to change
     * in both places.
     */
    public static final String redDotUrl = api("reddot");
    public static final String refundDetailUrl = api("refunddetail");
    public static final String refundListUrl = api("refundlist");
    public static final String reverseGeocodingUrl = api("reversegeocoding");
    public static final String sendVerCodeUrl = api("sendvercode");
    public static final String setNegFeedbackUrl = api("setnegfeedback");
    public static final String smartStatusUrl = api("smartstatus");
    public static final String smartUnsignUrl = api("smartunsign");
    public static final String transListUrl = api("translist");
    public static final String withdrawUrl = api("withdraw");

    /**
     * This empty subclass brings the parent's static members, such as HOST, into this class's
     * scope.
     */
    public static class ApiEndpoints extends me.ele.star.waimaihostutils.ApiEndpoints {
    }

    /**
     * A nested class is initialised on its first use, separately from the top-level fields, though
     * both read HOST through the same api().
     */
    public static class ApiUrls {
        public static final String clientEntryUrl = api("cliententry");
        public static final String dailySgyDishUrl = api("dailysgydish");
        public static final String eatAndEatUrl = api("eatandeat");
        public static final String ecomCpcShopUrl = api("ecomcpcshop");
        public static final String feedbackReasonsUrl = api("feedbackreasons");
        public static final String geoSuggestListUrl = api("geosuggestlist");
        public static final String getUserTagUrl = api("getusertag");
        public static final String hotCityUrl = api("hotcity");
        public static final String knightInfoUrl = api("knightinfo");
        public static final String orderAgainSearchUrl = api("orderagainsearch");
        public static final String realtimeStrategyUrl = api("realtimestrategy");
        public static final String redDotAckUrl = api("reddotack");
        public static final String redDotUrl = api("reddot");
        public static final String reverseGeocodingUrl = api("reversegeocoding");
        public static final String sellDishListUrl = api("selldishlist");
        public static final String setNegFeedbackUrl = api("setnegfeedback");
        public static final String similarShopUrl = api("similarshop");
        public static final String strategyClientEntryUrl = api("strategycliententry");
        public static final String subclassifyUrl = api("subclassify");
        public static final String updateUserTagUrl = api("updateusertag");
        public static final String userInfoUrl = api("userinfo");
    }

    public static class UrlConfig {
        public static final String COMPLAIN_REASONS_URL = api("complainreasons");
        public static final String COMPLAIN_SUBMIT_URL = api("complainsubmit");
        /**
         * Built from the same name as ApiUrls.feedbackReasonsUrl, so the two are equal strings.
         */
        public static final String FEEDBACK_REASONS_URL = api("feedbackreasons");
        public static final String FEEDBACK_SUBMIT_URL = api("feedbacksubmit");
        public static final String SHOP_COMPLAIN_REASONS_URL = api("shopcomplainreasons");
        public static final String SHOP_COMPLAIN_SUBMIT_URL = api("shopcomplainsubmit");
    }
}
