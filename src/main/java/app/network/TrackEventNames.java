/*
 * Holds the string constants used as tracking event names. Most follow the form
 * Element-Action_Subject, where the element is Button, Module or Item and the action is Show for
 * an exposure or Click for a click; the submit-order names instead use lowercase dotted paths
 * under submitorderpg. Each value is a plain literal, so the text itself, spelling and case
 * included, is what identifies an event, and two constants with the same text cannot be told apart
 * once sent.
 */
package app.network;

/**
 *描述：事件名称常量
 */
public final class TrackEventNames {

    /**
     * Only static constants live here; the public constructor builds an object with no state, and
     * no instance is needed to read them.
     */
    public TrackEventNames() {
    }

    //物流窗口曝光
    public static final String BUTTON_SHOW_LOGISTICS_WINDOW = "Button-Show_LogisticsWindow";
    //物流窗口点击
    public static final String BUTTON_CLICK_LOGISTICS_WINDOW = "Button-Click_LogisticsWindow";
    //配送方式曝光
    public static final String BUTTON_SHOW_SPEED_ORDERING = "Button-Show_SpeedOrdering";
    //配送方式点击
    public static final String BUTTON_CLICK_SPEED_ORDERING = "Button-Click_SpeedOrdering";
    //看看相似
    public static final String BUTTON_CLICK_FIND_SIMILARITY = "Button-Click_FindSimilarity";
    //不喜欢
    public static final String BUTTON_CLICK_DISLIKE = "Button-Click_Dislike";
    //营销位曝光
    public static final String MODULE_SHOW_MARKETING = "Module-Show_Marketing";
    //营销位点击
    public static final String MODULE_CLICK_MARKETING = "Module-Click_Marketing";
    //红包曝光
    public static final String ITEM_SHOW_HONGBAO = "Item-Show_hongbao";
    //红包点击
    public static final String ITEM_CLICK_HONGBAO = "Item-Click_hongbao";

    //八宫格入口曝光
    public static final String MODULE_SHOW_EIGHT_ENTRY_BANNER = "Module-Show_EightEntryBanner";
    //八宫格入口点击
    public static final String MODULE_CLICK_EIGHT_ENTRY_BANNER = "Module-Click_EightEntryBanner";
    //八宫格动态入口曝光
    public static final String MODULE_SHOW_EIGHT_ENTRY_DYNAMIC_ENTRY = "Module-Show_EightEntryDynamicEntry";
    //八宫格动态入口点击
    public static final String MODULE_CLICK_EIGHT_ENTRY_DYNAMIC_ENTRY = "Module-Click_EightEntryDynamicEntry";
    //八宫格搜索区曝光
    public static final String MODULE_SHOW_SEARCH_ALT = "Module-Show_Search";
    //八宫格搜索区点击
    public static final String MODULE_CLICK_SEARCH_ALT = "Module-Click_Search";
    //商家列表曝光
    public static final String ITEM_SHOW_EIGHT_ENTRY_SHOP_LIST = "Item-Show_EightEntryShopList";
    //商家列表点击
    public static final String ITEM_CLICK_EIGHT_ENTRY_SHOP_LIST = "Item-Click_EightEntryShopList";

    /**
     * Exposure and click pair for the classification button.
     */
    public static final String BUTTON_SHOW_CLASSIFICATION = "Button-Show_Classification";
    public static final String BUTTON_CLICK_CLASSIFICATION = "Button-Click_Classification";
    //搜索历史曝光
    public static final String MODULE_SHOW_SEARCH_HISTORY = "Module-Show_SearchHistory";
    //搜索历史点击
    public static final String MODULE_CLICK_SEARCH_HISTORY = "Module-Click_SearchHistory";
    //快速搜索曝光
    public static final String MODULE_SHOW_POPULAR_WORDS = "Module-Show_PopularWords";
    //快速搜索点击
    public static final String MODULE_CLICK_POPULAR_WORDS = "Module-Click_PopularWords";
    //搜索联想曝光
    public static final String MODULE_SHOW_SHOP_WORDS = "Module-Show_ShopWords";
    //搜索联想点击
    public static final String MODULE_CLICK_SHOP_WORDS = "Module-Click_ShopWords";
    //商店列表曝光
    public static final String ITEM_SHOW_SHOP_LIST = "Item-Show_ShopList";

    /************************************** 提交订单页面 **************************************/
    public static final String SUBMIT_ORDER_CLICK_ADDRESS = "submitorderpg.clickaddress";
    /**
     * These two constants hold identical text, so an event sent under either name is recorded the
     * same way.
     */
    public static final String SUBMIT_ORDER_FLOATING_LAYER = "submitorderpg.floatinglayer";
    public static final String SUBMIT_ORDER_FLOATING_LAYER_ALT = "submitorderpg.floatinglayer";
    /************************************** 收银台 **************************************/
    public static final String MODULE_SHOW_CASHIER = "Module-Show_Cashier";
    /************************************** 历史订单 **************************************/
    public static final String ITEM_SHOW_HISTORY_ORDER = "Item-Show_HistoryOrder";

    /**
     * History-order click names for the shop, again and evaluation buttons; only evaluation also
     * has a Show name for its exposure.
     */
    public static final String BUTTON_CLICK_HISTORY_ORDER_SHOP = "Button-Click_HistoryOrder_Shop";
    public static final String BUTTON_CLICK_HISTORY_ORDER_AGAIN = "Button-Click_HistoryOrder_Again";
    public static final String BUTTON_CLICK_HISTORY_ORDER_EVALUATION = "Button-Click_HistoryOrder_Evaluation";
    public static final String BUTTON_SHOW_HISTORY_ORDER_EVALUATION = "Button-Show_HistoryOrder_Evaluation";

    /**
     * Exposure name for the shop banner; the collect card below it likewise has only an exposure
     * name in this class.
     */
    public static final String MODULE_SHOW_SHOP_BANNER = "Module-Show_ShopBanner";
    public static final String MODULE_MODULE_CLICK_SHOP_BANNER = "Module-Module-Click_ShopBanner";
    public static final String MODULE_SHOW_COLLECT_CARD = "Module-Show_CollectCard";
    /**
     * Click names for the menu, evaluate, shop information, shop search, group, collect and share
     * buttons; none of them has a matching Show constant in this class.
     */
    public static final String BUTTON_CLICK_MENU = "Button-Click_Menu";
    public static final String BUTTON_CLICK_EVALUATE = "Button-Click_Evaluate";
    public static final String BUTTON_CLICK_SHOP_INFORMATION = "Button-Click_ShopInformation";
    public static final String BUTTON_CLICK_SHOP_SEARCH = "Button-Click_ShopSearch";
    public static final String BUTTON_CLICK_GROUP = "Button-Click_Group";
    public static final String BUTTON_CLICK_COLLECT = "Button-Click_Collect";
    public static final String BUTTON_CLICK_SHARE = "Button-Click_Share";
    /**
     * Exposure and click pair for the announcement button.
     */
    public static final String BUTTON_SHOW_ANNUNCIATION = "Button-Show_Annunciation";
    public static final String BUTTON_CLICK_ANNUNCIATION = "Button-Click_Annunciation";
    /**
     * Click-only name for the collapse button.
     */
    public static final String BUTTON_CLICK_COLLAPSE = "Button-Click_Collapse";
    /**
     * Member red envelope pair, with Click declared before Show; declaration order has no effect
     * because each constant stands alone.
     */
    public static final String BUTTON_CLICK_MEMBER_RED_ENVELOPE = "Button-Click_MemberRedEnvelope";
    public static final String BUTTON_SHOW_MEMBER_RED_ENVELOPE = "Button-Show_MemberRedEnvelope";
    /**
     * Plain red envelope pair, separate from the member variant above, so the two are recorded as
     * different events.
     */
    public static final String BUTTON_SHOW_RED_ENVELOPE = "Button-Show_RedEnvelope";
    public static final String BUTTON_CLICK_RED_ENVELOPE = "Button-Click_RedEnvelope";
    /**
     * The subject itemWords starts in lowercase, unlike its neighbours; because the text is the
     * identifier, it has to be matched as written.
     */
    public static final String MODULE_SHOW_ITEM_WORDS = "Module-Show_itemWords";
    public static final String MODULE_CLICK_ITEM_WORDS = "Module-Click_itemWords";


    /*********************************** 搜索结果相关 *************************************/
    //联想到的商家曝光
    public static final String MODULE_SHOW_ASSOCIATIVE_SHOP = "Module-Show_AssociativeShop";
    //联想到的商家点击
    public static final String MODULE_CLICK_ASSOCIATIVE_SHOP = "Module-Click_AssociativeShop";
    //联想词曝光
    public static final String MODULE_SHOW_ASSOCIATIVE_WORDS = "Module-Show_AssociativeWords";
    //联想词点击
    public static final String MODULE_CLICK_ASSOCIATIVE_WORDS = "Module-Click_AssociativeWords";
    //综合搜索结果（商家列表）曝光
    public static final String ITEM_SHOW_SHOP_SEARCH_RESULTS_SHOP = "Item-Show_ShopSearchResults_Shop";
    //综合搜索结果（商家列表）点击
    public static final String ITEM_CLICK_SHOP_SEARCH_RESULTS_SHOP = "Item-Click_ShopSearchResults_Shop";
    //综合搜索结果（菜品列表）曝光
    public static final String ITEM_SHOW_SHOP_SEARCH_RESULTS_DISH = "Item-Show_ShopSearchResults_Dish";
    //综合搜索结果（菜品列表）点击
    public static final String ITEM_CLICK_SHOP_SEARCH_RESULTS_DISH = "Item-Click_ShopSearchResults_Dish";
    //商家搜索结果（商家列表）曝光
    public static final String ITEM_SHOW_DISH_SEARCH_RESULTS_SHOP = "Item-Show_DishSearchResults_Shop";
    //商家搜索结果（商家列表）点击
    public static final String ITEM_CLICK_DISH_SEARCH_RESULTS_SHOP = "Item-Click_DishSearchResults_Shop";
    //商家搜索结果（菜品列表）曝光
    public static final String ITEM_SHOW_DISH_SEARCH_RESULTS_DISH = "Item-Show_DishSearchResults_Dish";
    //商家搜索结果（菜品列表）点击
    public static final String ITEM_CLICK_DISH_SEARCH_RESULTS_DISH = "Item-Click_DishSearchResults_Dish";
    //综合搜索结果无结果推荐曝光
    public static final String ITEM_SHOW_SEARCH_RESULTS_REC = "Item-Show_SearchResults_Rec";
    //综合搜索结果无结果推荐点击
    public static final String ITEM_CLICK_SEARCH_RESULTS_REC = "Item-Click_SearchResults_Rec";
    //商家曝光
    public static final String ITEM_SHOW_SHOP = "Item-Show_Shop";
    //商家点击
    public static final String ITEM_CLICK_SHOP = "Item-Click_Shop";
    /************************************* 购物车页面 **************************************/
    public static final String BUTTON_SHOW_SETTLEMENT = "Button-Show_Settlement";
    /**
     * Click name pairing with the settlement Show constant above it.
     */
    public static final String BUTTON_CLICK_SETTLEMENT = "Button-Click_Settlement";
    /**
     * Click-only names for adding to the cart and for the selected control.
     */
    public static final String  BUTTON_CLICK_ADD_CART = "Button-Click_AddCart";
    public static final String  BUTTON_CLICK_SELECTED = "Button-Click_Selected";
    /**
     *收银台 支付按钮
     */
    public static final String  BUTTON_PAY = "Button_Pay";
    /**
     * Like BUTTON_PAY, it joins words with underscores and has no Show or Click action part.
     */
    public static final String  BUTTON_CASHIER_TO_PAY = "Button_Cashier_To_Pay";





    /************************************* 提交订单页面 **************************************/
    public static final String SUBMIT_ORDER_ADDRESS_STILL_SAVED = "submitorderpg.address.stillsaved";
    /**
     * Second address name under submitorderpg.address, next to the still-saved one; both use the
     * dotted form, not the Button form.
     */
    public static final String SUBMIT_ORDER_ADDRESS_ADJUST = "submitorderpg.address.adjustaddress";
    /**
     * Exposure and click pair for the CouYiCou button.
     */
    public static final String BUTTON_SHOW_COU_YI_COU = "Button-Show_CouYiCou";
    public static final String BUTTON_CLICK_COU_YI_COU = "Button-Click_CouYiCou";
    //商店列表点击
    public static final String ITEM_CLICK_SHOP_LIST = "Item-Click_ShopList";

    //搜索区曝光
    public static final String MODULE_SHOW_SEARCH = "Module-Show_Search";
    //搜索区点击
    public static final String MODULE_CLICK_SEARCH = "Module-Click_Search";
    //特型入口区曝光
    public static final String MODULE_SHOW_SPECIAL_TYPE = "Module-Show_SpecialType";
    //特型入口区点击
    public static final String MODULE_CLICK_SPECIAL_TYPE = "Module-Click_SpecialType";
    //八宫格入口区曝光
    public static final String MODULE_SHOW_EIGHT_ENTRY = "Module-Show_EightEntry";
    //八宫格入口区点击
    public static final String MODULE_CLICK_EIGHT_ENTRY = "Module-Click_EightEntry";
    //轮播banner曝光
    public static final String MODULE_SHOW_BANNER = "Module-Show_Banner";
    //轮播banner点击
    public static final String MODULE_CLICK_BANNER = "Module-Click_Banner";
    //会员入口曝光
    public static final String MODULE_SHOW_MEMBER_ENTRY = "Module-Show_MemberEntry";
    //会员入口点击
    public static final String MODULE_CLICK_MEMBER_ENTRY = "Module-Click_MemberEntry";
    //动态入口曝光
    public static final String MODULE_SHOW_DYNAMIC_ENTRY = "Module-Show_DynamicEntry";
    //动态入口点击
    public static final String MODULE_CLICK_DYNAMIC_ENTRY = "Module-Click_DynamicEntry";
    //服务承诺板块曝光
    public static final String MODULE_SHOW_SERVICE_PROMISE = "Module-Show_ServicePromise";
    //服务承诺板块点击
    public static final String MODULE_CLICK_SERVICE_PROMISE = "Module-Click_ServicePromise";
    //推荐位曝光
    public static final String MODULE_SHOW_RECOMMEND = "Module-Show_Recommend";
    //推荐位点击
    public static final String MODULE_CLICK_RECOMMEND = "Module-Click_Recommend";
    //推荐位查看更多曝光
    public static final String BUTTON_SHOW_RECOMMEND_MORE = "Button-Show_Recommend_More";
    //推荐位查看更多点击
    public static final String BUTTON_CLICK_RECOMMEND_MORE = "Button-Click_Recommend_More";
    //地址曝光
    public static final String BUTTON_SHOW_ADDRESS = "Button-Show_Address";
    //地址点击
    public static final String BUTTON_CLICK_ADDRESS = "Button-Click_Address";
    //购物车按钮曝光
    public static final String BUTTON_SHOW_SHOPPING_CART = "Button-Show_ShoppingCart";
    //购物车按钮点击
    public static final String BUTTON_CLICK_SHOPPING_CART = "Button-Click_ShoppingCart";
    //活动窗曝光
    public static final String BUTTON_SHOW_ACTIVITY_WINDOW = "Button-Show_ActivityWindow";
    //活动窗点击
    public static final String BUTTON_CLICK_ACTIVITY_WINDOW = "Button-Click_ActivityWindow";


}
