/*
 * Defines one final class of public string constants used as event names: no methods, no state and
 * no required call order. Each value follows a naming pattern: "Button_" or "Module_" plus a name,
 * or a kind, a hyphen and an action, as in "Module-Click_Banner". Several constants under
 * different names hold the same string as another one, so either name yields an identical value.
 * Grouping is by the comment banners only; nothing in the code enforces the prefixes.
 */
package com.baidu.lbs.waimai.waimaihostutils.ut.constants;

/**
 * Every field is a static final String set from a literal, so it is a compile-time constant that
 * Java copies into each class referring to it; after changing a value, those classes must be
 * recompiled, or they keep the old string.
 */
public final class UTEventConstants {

    //---------------------------------------------------------------------------
    //---    Button
    //---------------------------------------------------------------------------

    public final static String BUTTON_SELECT_CURRENT_POSITIONING = "Button_SelectCurrentPositioning";
    /**
     * Distinct from BUTTON_SHIPPING_ADDRESS and BUTTON_ADDRESS, whose values are
     * "Button_ShippingAddress" and "Button_Address".
     */
    public final static String BUTTON_SELECT_ADDRESS = "Button_SelectAddress";

    public final static String BUTTON_DISLIKE = "Button_Dislike";
    public final static String BUTTON_FIND_SIMILARITY = "Button_FindSimilarity";
    public final static String BUTTON_THEMATICACTIVITY = "Button_ThematicActivity";
    public final static String BUTTON_VIEWREFUND = "Button_ViewRefund";
    public final static String BUTTON_FULLREFUND = "Button_FullRefund";
    public final static String BUTTON_PARTIALREFUND = "Button_PartialRefund";
    public final static String BUTTON_DROPDOWNCOMPREHENSIVESORTING = "Button_DropDownComprehensiveSorting";
    /**
     * Holds the same string as Button_SHIPPINGADDRESS further down, so the two names are
     * interchangeable by value.
     */
    public final static String  BUTTON_SHIPPING_ADDRESS="Button_ShippingAddress";//选择收货地址
    public final static String BUTTON_CATALOG = "Button_Catalog";
    public final static String BUTTON_SEARCH = "Button_Search";
    public final static String BUTTON_SHOP = "Button_Shop";
    /**
     * Not the same string as BUTTON_SHOPCOUPON ("Button_ShopCoupon"); the two are separate events.
     */
    public final static String  BUTTON_COUPON="Button_Coupon";
    public final static String BUTTON_SHOPMENU = "Button_ShopMenu";
    public final static String BUTTON_COMMODITY = "Button_Commodity";
    public final static String BUTTON_CANOTDELIVER_VIEW = "Button_CanotDeliver_View";
    /**
     * Differs from BUTTON_ADDTOCARTD only by the trailing "D", so the two are distinct strings and
     * must not be swapped.
     */
    public final static String BUTTON_ADDTOCART = "Button_Addtocart";
    public final static String BUTTON_ADDTOCARTD = "Button_AddtocartD";
    public final static String BUTTON_COMPLAINT = "Button_Complaint";
    public final static String BUTTON_CONTACTSHOP = "Button_ContactShop";
    public final static String BUTTON_WALLET = "Button_Wallet";
    public final static String BUTTON_COMPLETE = "Button_Complete";
    /**
     * Button_ADD_ADDRESS_SAVE carries this same "Button_Save" value.
     */
    public final static String BUTTON_SAVE="Button_Save";
    public final static String BUTTON_SHOP_SEARCH = "Button_Shop_Search";
    public final static String BUTTON_MEMBERENTRY = "Button_MemberEntry";
    public final static String BUTTON_POPULAR_WORDS = "Button_PopularWords";
    public final static String BUTTON_CLICK_AD = "Button_ClickAD";
    /**
     * The constant name says CLICK_SKIP, but its value is just "Button_Skip" with no "Click" part,
     * unlike BUTTON_CLICK_AD.
     */
    public final static String BUTTON_CLICK_SKIP = "Button_Skip";
    public final static String BUTTON_ORDERDETAIL="Button_OrderDetail";
    public final static String BUTTON_CANCELORDER="Button_CancelOrder";
    public final static String BUTTON_DELIVERYTIME="Button_DeliveryTime";
    public final static String BUTTON_CONFIRMDELETEORDER = "Button_ConfirmDeleteOrder";
    public final static String BUTTON_CONTACTSERVICE = "Button_ContactService";
    public final static String BUTTON_NEWADDRESS = "Button_NewAddress";
    public final static String BUTTON_SHOPCOUPON = "Button_ShopCoupon";
    public final static String BUTTON_SHOP_WORDS = "Button_ShopWords";
    public final static String BUTTON_DISH_WORDS = "Button_DishWords" ;
    public final static String BUTTON_FUZHI = "Button_Fuzhi";

    /**
     * BUTTON_REDUCE_PURCHASE_GLOBAL_SHOPPING_CAR repeats this value.
     */
    public final static String BUTTON_REDUCEPURCHASES = "Button_ReducePurchases";//减少购买数量
    /**
     * BUTTON_ADD_PURCHASE_GLOBAL_SHOPPING_CAR and SHOPMENU_BUTTON_ADDPURCHASE both hold this same
     * "Button_AddPurchase" string.
     */
    public final static String BUTTON_ADDPURCHASE = "Button_AddPurchase";//增加购买数量
    public final static String BUTTON_ADD_ADDRESS = "Button_AddAddress";//增加送货地址
    public final static String BUTTON_ADDRESS = "Button_Address";//切换送货地址
    public final static String BUTTON_EDITADDRESS = "Button_EditAddress";//编辑送货地址
    public final static String BUTTON_DELETE = "Button_Delete";//删除
    public final static String BUTTON_RELOCATE = "Button_Relocate";//切换当前定位
    public final static String BUTTON_COLLECTION = "Button_Collection";//收藏
    /**
     * Distinct from BUTTON_COLLECTION: "Button_Collect" versus "Button_Collection".
     */
    public final static String BUTTON_COLLECT = "Button_Collect";
    public final static String BUTTON_MAP = "Button_Map";//地图
    /**
     * Same string as BUTTON_CANOTDELIVER_VIEW, including its spelling "Canot", so the two names
     * cannot be told apart by value.
     */
    public final static String BUTTON_CANNOT_DELIVER_SHOPPING_CAR = "Button_CanotDeliver_View";//不是送货时间
    /**
     * Same string as BUTTON_COMPLETE.
     */
    public final static String BUTTON_COMPLETE_SHOPPING_CAR = "Button_Complete";//不是送货时间--日期内选时间完成按钮
    public final static String BUTTON_ADD_PURCHASE_GLOBAL_SHOPPING_CAR = "Button_AddPurchase";
    /**
     * Same string as BUTTON_COMMODITY.
     */
    public final static String BUTTON_COMMODITY_SHOPPING_CAR = "Button_Commodity";
    public final static String BUTTON_REDUCE_PURCHASE_GLOBAL_SHOPPING_CAR = "Button_ReducePurchases";
    /**
     * Same string as BUTTON_DELETE, so a delete here and a delete of an address give the same
     * event name.
     */
    public final static String BUTTON_DELETE_GLOBAL_SHOPPING_CAR = "Button_Delete";//删除珊瑚购物车
    /**
     * Same string as BUTTON_EDIT.
     */
    public final static String BUTTON_EDIT_GLOBAL_SHOPPING_CAR = "Button_Edit";//编辑珊瑚购物车
    /**
     * Same string as BUTTON_DELETEALL.
     */
    public final static String BUTTON__GLOBAL_SHOPPING_CAR = "Button_DeleteAll";//清空珊瑚购物车
    /**
     * Same string as BUTTON_SHOPNAME.
     */
    public final static String BUTTON_SHOP_NAME_SHOPPING_CAR = "Button_ShopName";//去商家 --商家名称
    /**
     * Same string as BUTTON_SETTLEMENT.
     */
    public final static String  BUTTON_SETTLEMENT_SHOPPING_CAR="Button_Settlement";
    public final static String BUTTON_COUYICOU="Button_Couyicou";//已生效的红包--凑一凑



    /**
     * Sort options share the "Button_Sorting_" prefix, and each option has its own suffix, so each
     * sort choice yields a separate event string.
     */
    public static final String BUTTON_SORTING_COMPREHENSIVE = "Button_Sorting_Comprehensive";
    public static final String BUTTON_SORTING_STARELECTION = "Button_Sorting_StarElection";
    public static final String BUTTON_SORTING_HIGHESTSCORE = "Button_Sorting_HighestScore";
    public static final String BUTTON_SORTING_LOWESTSCORE = "Button_Sorting_LowestScore";
    public static final String BUTTON_SORTING_SALESVOLUME = "Button_Sorting_SalesVolume";
    public static final String  BUTTON_SORTING_DISTANCE = "Button_Sorting_Distance";
    public static final String  BUTTON_SORTING_PERCAPITAMINIMUM = "Button_Sorting_PerCapitaMinimum";
    public static final String BUTTON_SORTING_PERCAPITAMAXIMUM = "Button_Sorting_PerCapitaMaximum";
    /**
     * Filter actions share the "Button_Filter_" prefix; Determine and Empty are the two ends of
     * the filter panel, and HummingBirdDelivery is one filter option.
     */
    public static final String BUTTON_FILTER_DETERMINE = "Button_Filter_Determine";
    public static final String BUTTON_FILTER_HUMMINGBIRDDELIVERY = "Button_Filter_HummingBirdDelivery";
    public static final String BUTTON_FILTER_EMPTY = "Button_Filter_Empty";

    public final static String BUTTON_ERRANDS = "Button_Errands";
    public final static String BUTTON_TREAT = "Button_Treat";
    public final static String BUTTON_COLLECTCARD = "Button_CollectCard";

    /**
     * Mixed-case name, but its value equals BUTTON_SHIPPING_ADDRESS.
     */
    public final static String  Button_SHIPPINGADDRESS="Button_ShippingAddress";
    /**
     * Equals BUTTON_SAVE by value.
     */
    public final static String  Button_ADD_ADDRESS_SAVE="Button_Save";

    public final static String BUTTON_XIALA = "Button_Xiala";//下拉
    public final static String BUTTON_PAY="Button_Pay";
    public final static String BUTTON_VIEWCOMPLAINT="Button_ViewComplaint";//查看投诉

    public final static String  BUTTON_SERVICEPRIVILEGE="Button_ServicePrivilege";//服务特权




    public final static String BUTTON_PREFERENTIALRULES = "Button_PreferentialRules";// 优惠规则
    public final static String BUTTON_TIMEOUTTHIRTYCANCEL="Button_TimeoutThirtyCancel";//超过三十分钟取消
    public final static String BUTTON_UNCONFIRMEDCANCEL="Button_UnconfirmedCancel";//未确认取消订单
    public final static String BUTTON_NOTSERVED="Button_NotServed";//未服务取消订单

    public final static String BUTTON_FIRMEDARRIVED="Button_FirmedArrived";//已送达



    public final static String BUTTON_SEPARATEBILLS = "Button_SeparateBills";// 分单
    /**
     * The three knight homepage constants differ only by a two-digit suffix: head is 01, badge is
     * 02, name is 03.
     */
    public final static String BUTTON_KNIGHTHOMEPAGE_HEAD = "Button_KnightHomepage01";// 骑士主页头像
    public final static String BUTTON_KNIGHTHOMEPAGE_HUIZHANG = "Button_KnightHomepage02";// 骑士主页徽章
    public final static String BUTTON_KNIGHTHOMEPAGE_NAME = "Button_KnightHomepage03";// 骑士主页名字
    /**
     * BUTTON_CONFIRMORDER, BUTTON_CONFIRMORDERB and BUTTON_CONFIRMORDERD are three distinct
     * strings: the base, then the base with "B" and with "D".
     */
    public final static String BUTTON_CONFIRMORDER = "Button_Confirmorder";
    public final static String BUTTON_VIEWEVALUATION = "Button_ViewEvaluation";//查看评价
    public final static String BUTTON_YELLOWSTRIPEEVALUATE = "Button_YellowStripeEvaluate";//黄色条评价
    public final static String BUTTON_EVALUATE = "Button_Evaluate";
    public final static String BUTTON_FOODSAFETY= "Button_FoodSafety";//食品安全认证
    public final static String BUTTON_CONFIRMORDERB = "Button_ConfirmorderB";//确认订单
    public final static String BUTTON_CONFIRMORDERD ="Button_ConfirmorderD";

    public final static String BUTTON_APPLYFORREFUND = "Button_ApplyForRefund";// 申请退款

    public final static  String BUTTON_CONFIRMEDCANCEL="Button_ConfirmedCancel";//订单确认后点击取消

    public final static String  BBUTTON_DROPDOWNFILTER="BButton_DropDownFilter";//下拉筛选

    public final static String BUTTON_PRIVILEGEAGREEMENT="Button_PrivilegeAgreement";//服务特权说明




    public final static String BUTTON_RUNLEG="Button_RunLeg";//跑腿


    public final static String BUTTON_OVERTIMEPAYMENT="Button_OvertimePayment";//超时赔付
    public final static String BUTTON_NUMBERPROTECTION="Button_NumberProtection";//安心保护
    public final static String BUTTON_KNIGHTREWARD="Button_KnightReward";//骑士打赏
    public final static String BUTTON_KNIGHTPHONE = "Button_KnightPhone";//骑士打电话


    /**
     * This pair shares the "Button_EmptyPopUp_" prefix, one string per choice in the popup.
     */
    public final static String BUTTON_EMPTYPOPUP_CANCEL="Button_EmptyPopUp_Cancel";//取消
    public final static String BUTTON_EMPTYPOPUP_DETERMINE="Button_EmptyPopUp_Determine";//确定
    /**
     * Distinct from MODULE_EMPTY_SEARCH_HISTORY, which uses the "Module_" prefix for the same
     * name.
     */
    public final static String BUTTON_EMPTY_SEARCH_HISTORY="Button_EmptySearchHistory";// 清空搜索历史


    public final static String BUTTON_ANOTHERORDER="Button_AnotherOrder" ;//下一单

    /**
     * BUTTON_SHOU, BUTTON_SHARE, BUTTON_PIN and BUTTON_REMINDER each hold a separate "Button_"
     * value.
     */
    public final static String BUTTON_SHOU = "Button_Shou";
    public final static String BUTTON_SHARE = "Button_Share";
    public final static String BUTTON_PIN ="Button_Pin";
    public final static String BUTTON_REMINDER="Button_Reminder";




    public final static String BUTTON_REMARKS = "Button_Remarks";
    /**
     * BUTTON_SETTLEMENT_SHOPPING_CAR holds this same "Button_Settlement" value.
     */
    public final static String BUTTON_SETTLEMENT="Button_Settlement";//结算
    public final static String BUTTON_DELIVERYPRIVILEGE="Button_DeliveryPrivilege";
    public final static String BUTTON_OVERTIMEPRIVILEGE="Button_OvertimePrivilege";
    // 珊瑚购物车按钮
    public final static String BUTTON_EMPTY = "Button_Empty";// 清空
    /**
     * Button_Empty above is a different string from Button_DeleteAll here, so clearing and
     * deleting all are logged as separate events.
     */
    public final static String BUTTON_EDIT = "Button_Edit";// 编辑
    public final static String BUTTON_DELETEALL = "Button_DeleteAll";// 删除

    /**
     * Value ends in "Cart", not "Car" as the constant name does.
     */
    public final static String BUTTON_SHOPPING_CAR = "Button_ShoppingCart";

    /**
     * BUTTON_SHOP_NAME_SHOPPING_CAR holds the same string.
     */
    public final static String BUTTON_SHOPNAME="Button_ShopName";

    //---------------------------------------------------------------------------
    //---    Module
    //---------------------------------------------------------------------------
    public final static String MODULE_MENU = "Module_Menu";
    /**
     * Module constants use the "Module_" prefix with an underscore, unlike the hyphenated
     * "Module-Click_" values under Other.
     */
    public final static String MODULE_EVALUATE = "Module_Evaluate";
    /**
     * SHOPMENU_MODULE_BANNER holds this same "Module_Banner" string.
     */
    public final static String MODULE_BANNER = "Module_Banner";
    public final static String  MODULE_OPTIONALADDRESS = "Module_OptionalAddress";
    public final static String MODULE_ASSOCIATIVE_WORDS = "Module_AssociativeWords";
    public final static String  MODULE_ADDRESS_SEARCH_HISTORY = "Module_AddressSearchHistory";
    public final static String  MODULE_SPECIAL_TYPE = "Module_SpecialType";//特殊类型
    /**
     * Distinct from MODULE_ADDRESS_SEARCH_HISTORY; the two differ by the "Address" part.
     */
    public final static String MODULE_SEARCH_HISTORY = "Module_SearchHistory";
    public final static String MODULE_ASSOCIATIVE_SHOP = "Module_AssociativeShop";
    public final static String MODULE_SHOPLIST = "Module_ShopList";
    public final static String MODULE_SHOPINFORMATION="Module_ShopInformation";//商户详情
    public final static String MUDULE_HISTORYCITY = "Mudule_HistoryCity";
    public final static String MUDULE_HOTCITY = "Mudule_HotCity";
    public final static String MODULE_THEMATICACTIVITY = "Module_ThematicActivity";
    public final static String MODULE_EIGHT_ENTRY = "Module_EightEntry";
    public final static String MODULE_EXPAND_SHOPPING_ADDRESS = "Button_ExpandShippingAddress";//展开购物地址
    public final static String MODULE_YOUR_SHOPPING_ADDRESS = "Module_YourShippingAddress";//购物收货地址
    public final static String MODULE_SWITCH_NEARBY_POSITIONING="Module_SwitchNearbyPositioning";//切换附近定位
    public final static String MODULE_DYNAMIC_ENTRY = "Module_DynamicEntry";
    public final static String MODULE_SECOND_FLOOR = "Module_SecondFloor";
    public final static String MODULE_NORESULTS_RECOMMEND = "Module_NoResultsRecommend";
    public final static String MODULE_RECOMMEND = "Module_Recommend";
    /**
     * Search result modules add a suffix after a second underscore, here "_Dish", with "_Shop" and
     * "_More" as the others.
     */
    public final static String MODULE_SEARCHRESULTS_DISH = "Module_SearchResults_Dish";
    public final static String MODULE_SEARCHRESULTS_SHOP = "Module_SearchResults_Shop";
    public final static String MODULE_COLLECTCARD = "Module_CollectCard";

    public final static String MODULE_SERVICE_PROMISE="Module_ServicePromise";
    public static final String MODULE_EMPTY_SEARCH_HISTORY="Module_EmptySearchHistory";
    /**
     * Opening and closing the member entry are separate strings: MODULE_MEMBERENTRY and
     * MODULE_CLOSE_MEMBERENTRY.
     */
    public static final String MODULE_MEMBERENTRY="Module_MemberEntry";
    public static final String MODULE_CLOSE_MEMBERENTRY="Module_CloseMemberEntry";
    /**
     * The "_More" suffix sets this apart from MODULE_RECOMMEND.
     */
    public static final String MODULE_RECOMMEND_MORE = "Module_Recommend_More" ;
    public static final String MODULE_SEARCHRESULTS_MORE = "Module_SearchResults_More" ;
    //---------------------------------------------------------------------------
    //--- Other
    //---------------------------------------------------------------------------
    public final static String CLICK_BANNER = "Module-Click_Banner";
    /**
     * Hyphenated values join a kind, an action and a name; "Module-Click_Evaluate" is a different
     * string from MODULE_EVALUATE ("Module_Evaluate").
     */
    public final static String CLICK_EVALUATE = "Module-Click_Evaluate";
    public final static String CLICK_MENU = "Module-Click_Menu";
    /**
     * Show and click events for the same module are separate strings: "Module-Show_Banner" versus
     * "Module-Click_Banner".
     */
    public final static String SHOW_BANNER = "Module-Show_Banner";
    public final static String SHOW_THEMATIC_ACTIVITY = "Module-Show_ThematicActivity";
    public final static String CLICK_THEMATIC_ACTIVITY = "Module-Click_ThematicActivity";
    public final static String CLICK_RECOMMEND = "Module-Click_Recommend";
    public final static String CLICK_EIGHT_ENTRY = "Module-Click_EightEntry";
    public final static String CLICK_DYNAMIC_ENTRY = "Module-Click_DynamicEntry";
    public final static String CLICK_SHOP_INFORMATION = "Module-Click_ShopInformation";
    /**
     * "Button-Click_" values pair with the plain "Button_" constants; for example,
     * "Button-Click_AnotherOrder" is distinct from BUTTON_ANOTHERORDER.
     */
    public final static String CLICK_ANOTHER_ORDER = "Button-Click_AnotherOrder";
    public final static String CLICK_COLLECTION = "Button-Click_Collection";
    public final static String CLICK_ERRANDS = "Button-Click_Errands";
    /**
     * Value has "CLick" with a capital L; the string is case-sensitive, so it does not equal
     * "Button-Click_Treat".
     */
    public final static String CLICK_TREAT = "Button-CLick_Treat";
    public final static String CLICK_WALLET = "Button-Click_Wallet";
    public final static String CLICK_COLLECT_CARD = "Button-Click_CollectCard";
    public final static String SHOW_COLLECT_CARD = "MModule-Show_CollectCard";

    //---------------------------------------------------------------------------
    //--- ShopMenu
    //---------------------------------------------------------------------------
    public final static String SHOPMENU_MODULE_BANNER = "Module_Banner";
    /**
     * Equals BUTTON_ADDPURCHASE by value; this prefix groups names in code only, since the string
     * carries no shop menu marker.
     */
    public final static String SHOPMENU_BUTTON_ADDPURCHASE = "Button_AddPurchase";

}
