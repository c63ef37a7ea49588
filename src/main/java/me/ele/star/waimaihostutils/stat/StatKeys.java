/*
 * Declares nothing but string constants: short snake_case entry keys on the outer class, four
 * action verbs in StatActions, and a large set of dot-separated identifiers in StatPageIds.
 * Nothing here runs; callers read the fields and pass the text on. Some identifiers contain a %s
 * slot that has to be filled, for example with String.format, before the text is complete. Every
 * field is a constant expression initialized from a literal, so the compiler copies the text into
 * each class that reads it, and a changed value only reaches classes that are recompiled.
 */
package me.ele.star.waimaihostutils.stat;

/**
 * 统计模块用到的Key
 *
 */
public final class StatKeys {
    /**
     * Keys here are lowercase words joined by underscores, unlike the dotted identifiers in
     * StatPageIds. The string value is what leaves this class and the field name is only a source
     * alias, so renaming a field touches only the code that names it, while editing a value
     * changes the key that every reader of it sees.
     */
    public static final String shopInfo = "shop_info";
    /**
     * Carries the same text as shopInfo. Equal string literals are interned, so shopInfo ==
     * shopInfo2 is true and a HashMap keyed by either finds the same entry; altering one of the
     * two literals would split them into two different keys.
     */
    public static final String shopInfo2 = "shop_info";
    public static final String rank = "rank";
    public static final String count = "count";
    public static final String imageId = "image_id";
    public static final String shopId = "shop_id";
    public static final String dishId = "dish_id";
    public static final String recommend = "recommend";
    /**
     * rankUrl and rankStr share the "rank" prefix with rank only as text; no code in the class
     * links the three values, so each has to be edited on its own if the naming scheme changes.
     */
    public static final String rankUrl = "rank_url";
    public static final String rankStr = "rank_str";
    public static final String shoplistTest = "shoplist_test";
    /**
     * Several keys, such as type, name and id, are one plain word with no separator; exact text
     * comparison is case sensitive, so "Type" or "ID" would not match them.
     */
    public static final String type = "type";
    public static final String common = "common";
    public static final String shopCombine = "shop_combine";
    public static final String commonInfo = "common_info";
    public static final String name = "name";
    public static final String id = "id";
    public static final String convergeInfo = "converge_info";
    public static final String shop = "shop";
    public static final String dish = "dish";
    public static final String personalcenterTags = "personalcenter_tags";
    public static final String voucher = "voucher";
    public static final String game = "game";

    /**
     * Private and empty, so no instance of StatKeys can be created from outside; with the class
     * also declared final, the type serves only as a namespace, and values are read through it,
     * e.g. StatKeys.shopId yields "shop_id".
     */
    private StatKeys() {
    }

    /**
     * Interface fields are implicitly public, static and final, which is why these verbs carry no
     * modifiers. Nested inside StatKeys, they are reached as StatKeys.StatActions.clickAction, or
     * unqualified from a class that implements the interface. The four values are distinct single
     * lowercase words.
     */
    public interface StatActions {
        String clickAction = "click";
        String showAction = "show";
        String readyAction = "ready";
        String collectAction = "collect";
    }

    /**
     * Holds the page, module and control identifiers. Most values are lowercase segments joined by
     * dots, and the first segment is usually a page token such as homepg, shoplistpg,
     * orderdetailpg or submitorderpg, with deeper segments narrowing to a module or a control. As
     * in StatActions, each field is implicitly public static final. Values containing %s are
     * templates rather than finished identifiers.
     */
    public interface StatPageIds {

        /**
         * Field names are the value rewritten in camel case, with a numeric suffix when the same
         * text is declared again. Only the value matters at runtime: two fields with equal text
         * cannot be told apart once read, and a reader comparing with equals sees case, dots and
         * every letter exactly as written here.
         */
        String homepgOrdermdKnigthongpao = "homepg.ordermd.knigthongpao";
        String homepgOrdercardmdDuomd = "homepg.ordercardmd.duomd";
        String homepgNewentry = "homepg.newentry";
        /**
         * Repeats homepgNewentry's value under a second name. Because both are interned literals,
         * code that receives either cannot tell which field supplied it, and changing only one of
         * them turns them into different identifiers.
         */
        String homepgNewentry2 = "homepg.newentry";
        String homepgConfirmbtn = "homepg.confirmbtn";
        String homepgSencondcategorybtn = "homepg.sencondcategorybtn";
        /**
         * Same text as homepgSencondcategorybtn; as with the other numbered duplicates in this
         * interface, the suffix exists only in the field name and never appears in the value.
         */
        String homepgSencondcategorybtn2 = "homepg.sencondcategorybtn";
        String homepgRecommdTagbtnc = "homepg.recommd.tagbtnc";
        /**
         * This value and homepaihangbanglistpg contain no dots, so code that splits identifiers on
         * '.' gets a single segment and no page token from them; the btn variant is the other
         * one's text with "btn" appended.
         */
        String homepaihangbanglistpgbtn = "homepaihangbanglistpgbtn";
        String homepaihangbanglistpg = "homepaihangbanglistpg";
        String homepgShoplistItemBtn = "homepg.shoplist.item.btn";
        String homepgShoplistItemBtn2 = "homepg.shoplist.item.btn";
        /**
         * The ".shoplist.item.btn" tail appears under both the homepg and shoplistpg prefixes;
         * shoplistpgShoplistItemBtn2 later holds this same shoplistpg text, so the two fields name
         * one identifier.
         */
        String shoplistpgShoplistItemBtn = "shoplistpg.shoplist.item.btn";
        String shopmenuHistorypgShopbtn = "shopmenu.historypg.shopbtn";
        /**
         * Adds a leading "newtemplet" segment in front of shopmenuHistorypgShopbtn's text, so the
         * two are distinct identifiers even though the rest of the path matches; an exact
         * comparison on one never matches the other.
         */
        String newtempletShopmenuHistorypgShopbtn = "newtemplet.shopmenu.historypg.shopbtn";
        String favlistpgItemBtn = "favlistpg.item.btn";
        /**
         * The homepg variant has three segments while shoplistpgMoreactivitybtn has two, because
         * the latter omits the shoplist segment; they differ in depth as well as in page token.
         */
        String homepgShoplistMoreactivitybtn = "homepg.shoplist.moreactivitybtn";
        String shoplistpgMoreactivitybtn = "shoplistpg.moreactivitybtn";
        /**
         * Differs from homepgRecommdTagbtnc only in the final "c". Several identifiers in this
         * interface come in such pairs, for example rankinglistmd and rankinglistmdc or suiyigoumd
         * and suiyigoumdc, and the two members of a pair are separate values that are not
         * interchangeable.
         */
        String homepgRecommdTagbtn = "homepg.recommd.tagbtn";

        // shoplistpage
        String shoplistpg = "shoplistpg";
        /**
         * Repeats the bare page token; it equals shoplistpg under both equals and ==, so either
         * field gives the same identifier where the page token alone is wanted.
         */
        String shoplistpg2 = "shoplistpg";
        String shoplistpgRankinglistmdc = "shoplistpg.rankinglistmdc";
        String shoplistpgRankinglistmd = "shoplistpg.rankinglistmd";
        String shoplistpgShoplistItemBtn2 = "shoplistpg.shoplist.item.btn";
        String shoplistpgSecondcategorymd = "shoplistpg.secondcategorymd";
        /**
         * shoplistpgSortmd, shoplistpgSortbarmd and shoplistpgSortmdAllbtn share the shoplistpg
         * page token but sit at different depths; the last one is the sortmd text extended by an
         * "allbtn" segment.
         */
        String shoplistpgSortmd = "shoplistpg.sortmd";

        String waimaiHomepg = "waimai.homepg";
        /**
         * Duplicates waimaiHomepg. Unlike most entries, the page token here is the second segment,
         * after a leading "waimai" segment, which also starts waimaiSessionTime near the end of
         * the interface.
         */
        String waimaiHomepg2 = "waimai.homepg";
        String search = "search";

        String searchpgResultShopkey = "searchpg.result.shopkey";

        /**
         * This value and the two search.aliensresult values end with a "click" segment inside the
         * identifier itself, unlike most entries, which end with a control name such as btn, md or
         * pg.
         */
        String hotSearchKeywordsClick = "hot.search.keywords.click";

        String searchhistorypgHotsearchBtn = "searchhistorypg.hotsearch.btn";
        String searchhistorypgHistorysearchBtn = "searchhistorypg.historysearch.btn";
        /**
         * The historysearch identifier is declared twice with identical text, while the hotsearch
         * one is declared once; all three share the searchhistorypg page token.
         */
        String searchhistorypgHistorysearchBtn2 = "searchhistorypg.historysearch.btn";


        //  search result.
        String searchresultpgOutofdistributionshop = "searchresultpg.outofdistributionshop";
        String outofdistributionshoplistpg = "outofdistributionshoplistpg";
        String searchresultpg = "searchresultpg";
        String searchresultpg2 = "searchresultpg";
        String searchresultpgSuiyigoumd = "searchresultpg.suiyigoumd";
        /**
         * Adds a trailing "c" to searchresultpgSuiyigoumd; the same module text also occurs under
         * the searchsug prefix in searchsugSuiyigoumd, whose first segment has no "pg".
         */
        String searchresultpgSuiyigoumdc = "searchresultpg.suiyigoumdc";
        String searchresultpgShopbtn = "searchresultpg.shopbtn";
        String searchAliensresultShopClick = "search.aliensresult.shop.click";
        /**
         * Shop and dish variants differ only in their third segment; searchResultDishClick later
         * uses "search.result" rather than "search.aliensresult", so it is a different identifier
         * despite the similar field name.
         */
        String searchAliensresultDishClick = "search.aliensresult.dish.click";


        String searchresultpgCoursemdc = "searchresultpg.coursemdc";
        /**
         * searchpg.result.* identifiers use the searchpg token, distinct from the searchresultpg
         * token above; a prefix match on one page token does not catch the other.
         */
        String searchpgResultDish = "searchpg.result.dish";
        String searchpgResultMore = "searchpg.result.more";

        // search suggestion.
        String searchsugpgShopbtn = "searchsugpg.shopbtn";
        String searchsugpgSugwordbtn = "searchsugpg.sugwordbtn";

        /**
         * shopmenuSearchresultToconfirmorderBtn, shopmenupageToconfirmorderBtn,
         * shopmenudetailToconfirmorderBtn, storepageToconfirmorderBtn and others end in the same
         * "toconfirmorder.btn" tail; only the leading segments distinguish them.
         */
        String shopmenuSearchresultToconfirmorderBtn = "shopmenu.searchresult.toconfirmorder.btn";


        //eat what
        String noresultrecom = "noresultrecom";
        /**
         * An exact copy of noresultrecom; both names produce one identifier.
         */
        String noresultrecom2 = "noresultrecom";

        String chishapageWochangchi = "chishapage.wochangchi";
        /**
         * chishapageDailyrecommendDetail and chishapageDailyrecommendAddcart share the
         * chishapage.dailyrecommend path and differ in the last segment only;
         * chishapageRecommendDetail below is a template, not a sibling of these two.
         */
        String chishapageDailyrecommendDetail = "chishapage.dailyrecommend.detail";
        String chishapageAddnewtag = "chishapage.addnewtag";




        // shoplist filter
        String shoplistpgFiltermd = "shoplistpg.filtermd";
        /**
         * Has three segments, while shoplistpgSearch near the end of the interface has two; both
         * start with shoplistpg but they are separate identifiers.
         */
        String shoplistpgSearchiconBtn = "shoplistpg.searchicon.btn";
        String shoplistpgHotcategorymd = "shoplistpg.hotcategorymd";
        String shoplistpgSortbarmd = "shoplistpg.sortbarmd";

        String shoplistpgConfirmbtn = "shoplistpg.confirmbtn";

        /**
         * eightEntryShoplistBanner2 near the end of the interface has the same text, so both names
         * yield one identifier; the value starts with "eight" rather than a page token.
         */
        String eightEntryShoplistBanner = "eight.entry.shoplist.banner";
        String hotsaleActivityItem = "hotsale.activity.item";
        String enteraddresspg = "enteraddresspg";
        /**
         * The addresschangepg group holds one identifier per control, mostly a single segment
         * under the page token; titlebar.new, content.login and location.refresh go one level
         * deeper.
         */
        String addresschangepgTitlebarNew = "addresschangepg.titlebar.new";
        String addresschangepgContentLogin = "addresschangepg.content.login";
        String addresschangepgMyaddress = "addresschangepg.myaddress";
        String addresschangepgNearbyaddress = "addresschangepg.nearbyaddress";
        String addresschangepgLocation = "addresschangepg.location";
        /**
         * Its text is addresschangepgLocation's text plus ".refresh"; a prefix test on
         * "addresschangepg.location" matches both, while an exact comparison keeps them apart.
         */
        String addresschangepgLocationRefresh = "addresschangepg.location.refresh";
        String addresschangepgHistoryaddress = "addresschangepg.historyaddress";
        String addresschangepgCity = "addresschangepg.city";
        /**
         * addresschangepgCity and addresschangepgChangecity differ by the "change" prefix in the
         * last segment; mapaddressChangecity and mapaddresspgCity below repeat the pattern under
         * two different page tokens.
         */
        String addresschangepgChangecity = "addresschangepg.changecity";

        String editaddresspg = "editaddresspg";

        String addaddresspg = "addaddresspg";
        String addaddresspgSavebtn = "addaddresspg.savebtn";

        String myaddresspgNewbtn = "myaddresspg.newbtn";

        String myaddresspg = "myaddresspg";

        String mapaddress = "mapaddress";
        String mapaddressChangecity = "mapaddress.changecity";
        String mapaddressNearby = "mapaddress.nearby";
        /**
         * mapaddress and mapaddresspg are distinct tokens: mapaddressChangecity and
         * mapaddressNearby sit under the first, mapaddresspgCity under the second, and the
         * city-button templates near the end of the interface extend mapaddresspg.city.
         */
        String mapaddresspgCity = "mapaddresspg.city";

        /**
         * Many order controls are declared three times, once each under orderlistpg, orderdetailpg
         * and orderstatuspg, with the same tail, for example waitlv.cancelorderbtn; choosing the
         * field picks the page, and only the first segment differs between the three.
         */
        String orderlistpgWaitlvCancelorderbtn = "orderlistpg.waitlv.cancelorderbtn";
        String orderlistpgWaitlvWaitbtn = "orderlistpg.waitlv.waitbtn";
        String orderlistpgMapbtn = "orderlistpg.mapbtn";
        String orderlistpgOrderstatusbtn = "orderlistpg.orderstatusbtn";


        /**
         * The orderlist.button.* values use "orderlist" without "pg", so they share no page token
         * with the orderlistpg.* identifiers around them.
         */
        String orderlistButtonToConfirmDeleteOrder = "orderlist.button.to.confirm.delete.order";
        String orderlistNoticeClick = "orderlist.notice.click";
        String orderlistNoticeClosed = "orderlist.notice.closed";
        String orderlistpgFreebuybtn = "orderlistpg.freebuybtn";

        String orderlistpgReceivelvNoreceivebtn = "orderlistpg.receivelv.noreceivebtn";
        String orderlistpgReceivelvReceivebtn = "orderlistpg.receivelv.receivebtn";

        String orderdetailpg = "orderdetailpg";
        /**
         * orderdetailpgOrderagainbtn and orderlistpgOrderagainbtn share a tail, while
         * orderstatuspgOrderagain and orderdetailFOrderagain use "orderagain" without "btn" and
         * under a different prefix.
         */
        String orderdetailpgOrderagainbtn = "orderdetailpg.orderagainbtn";

        String orderdetailGoShopmenu = "orderdetail.go.shopmenu";
        String orderdetailpgPhonebtn = "orderdetailpg.phonebtn";
        String orderdetailpgUnconfirmedcancelbtn = "orderdetailpg.unconfirmedcancelbtn";
        String orderdetailpgConfirmedcancelbtn = "orderdetailpg.confirmedcancelbtn";

        String orderdetailpgTimeoutthirtyphonebtn = "orderdetailpg.timeoutthirtyphonebtn";
        /**
         * The timeoutthirty phone and cancel identifiers recur under orderlistpg and
         * orderstatuspg; under orderstatuspg the two are declared in separate groups.
         */
        String orderdetailpgTimeoutthirtycancelbtn = "orderdetailpg.timeoutthirtycancelbtn";

        String orderdetailpgWaitlvCancelorderbtn = "orderdetailpg.waitlv.cancelorderbtn";
        String orderdetailpgWaitlvWaitbtn = "orderdetailpg.waitlv.waitbtn";

        String orderdetailpgMapbtn = "orderdetailpg.mapbtn";
        /**
         * Adds a "to" segment before orderstatus; orderdetailpgMapbtn above it and
         * orderdetailMapbtn later differ in their first segment, "orderdetailpg" against
         * "orderdetail".
         */
        String orderdetailpgToOrderstatus = "orderdetailpg.to.orderstatus";

        String orderdetailpgYunyingweibtn = "orderdetailpg.yunyingweibtn";

        String orderdetailBaidureceivedmealbtn = "orderdetail.baidureceivedmealbtn";
        /**
         * The two received-meal identifiers appear again under orderstatuspg with the same last
         * segments.
         */
        String orderdetailZireceivedmealbtn = "orderdetail.zireceivedmealbtn";

        String orderdetailpgKnighthongpao = "orderdetailpg.knighthongpao";

        String chishapageSelfrecommend = "chishapage.selfrecommend";
        String chishapageTagrecommend = "chishapage.tagrecommend";

        String chishapageWochangchiList = "chishapage.wochangchi.list";

        String eatwhat = "eatwhat";

        String chishapage = "chishapage";

        String chishapageDailyrecommendAddcart = "chishapage.dailyrecommend.addcart";
        /**
         * The %s sits in the middle, so the text must be filled before use:
         * String.format(chishapageRecommendDetail, 3) gives "chishapage.recommend.3.detail".
         * Formatting it with no argument throws MissingFormatArgumentException, and passing the
         * raw constant leaves the literal "%s" in the identifier.
         */
        String chishapageRecommendDetail = "chishapage.recommend.%s.detail";

        /**
         * Appends the argument straight after "no": String.format(chishapgBannerbtnNo, 2) gives
         * "chishapg.bannerbtn.no2", and a null argument gives "chishapg.bannerbtn.nonull". The
         * token is "chishapg", not "chishapage" as in the fields above.
         */
        String chishapgBannerbtnNo = "chishapg.bannerbtn.no%s";


        /**
         * orderlistpg2 later in the interface repeats this bare page token.
         */
        String orderlistpg = "orderlistpg";

        String orderlistpgOrderdetailbtn = "orderlistpg.orderdetailbtn";
        String orderlistpgShopmenubtn = "orderlistpg.shopmenubtn";

        String orderlistButtonToCancel = "orderlist.button.to.cancel";
        String orderlistButtonToReminder = "orderlist.button.to.reminder";
        /**
         * Most orderlist.button.to.* values have four segments; to.contact.rider has five and
         * to.confirm.delete.order six, so code expecting a fixed segment count would see them
         * differently.
         */
        String orderlistButtonToPay = "orderlist.button.to.pay";
        String orderlistButtonToComplain = "orderlist.button.to.complain";
        String orderlistpgCheckrefundbtn = "orderlistpg.checkrefundbtn";
        String orderlistpgOkservicebtn = "orderlistpg.okservicebtn";
        String orderlistButtonToContactRider = "orderlist.button.to.contact.rider";
        String orderlistpgOrderagainbtn = "orderlistpg.orderagainbtn";
        String orderlistButtonToRemark = "orderlist.button.to.remark";
        String orderlistButtonToCommentlist = "orderlist.button.to.commentlist";

        String orderlistpgPhonebtn = "orderlistpg.phonebtn";
        String orderlistpgUnconfirmedcancelbtn = "orderlistpg.unconfirmedcancelbtn";
        /**
         * The unconfirmed and confirmed cancel identifiers also exist under orderdetailpg and
         * orderstatuspg; in each case the last segment is what separates them.
         */
        String orderlistpgConfirmedcancelbtn = "orderlistpg.confirmedcancelbtn";

        String orderlistpgTimeoutthirtyphonebtn = "orderlistpg.timeoutthirtyphonebtn";
        String orderlistpgTimeoutthirtycancelbtn = "orderlistpg.timeoutthirtycancelbtn";


        //homepg

        String homepgTitlebarAddress = "homepg.titlebar.address";
        /**
         * Uses "home" as its first segment, not "homepg", so it lines up with home.texing,
         * home.banner and the other home.* values rather than the homepg.* ones.
         */
        String homeRefreshbtn = "home.refreshbtn";
        String homepgFilterbtn = "homepg.filterbtn";
        String homepgZhuansongbtn = "homepg.zhuansongbtn";
        String homepgHongbao = "homepg.hongbao";
        String homeTexing = "home.texing";
        /**
         * Template with a numbered slot: filling it with 4 gives "shoplist.dynamicentry.no4".
         * homeDynamicentryNo and homeDynamicentryNo2 hold a different template,
         * "home.dynamicentry.no%s".
         */
        String shoplistDynamicentryNo = "shoplist.dynamicentry.no%s";
        String homepgMarketmdc = "homepg.marketmdc";


        //orderstatuspg
        String orderstatuspgTimeoutthirtycancelbtn = "orderstatuspg.timeoutthirtycancelbtn";
        String orderstatuspgWaitlvCancelorderbtn = "orderstatuspg.waitlv.cancelorderbtn";
        String orderstatuspgWaitlvWaitbtn = "orderstatuspg.waitlv.waitbtn";
        String orderstatuspgMapbtn = "orderstatuspg.mapbtn";
        /**
         * orderstatuspgRidernumberbtn has no counterpart under orderlistpg or orderdetailpg in
         * this interface.
         */
        String orderstatuspgRidernumberbtn = "orderstatuspg.ridernumberbtn";


        /**
         * The orderdetail.s.* group lines up with the orderdetail.f.* group further down; the
         * single-letter second segment is the only difference between, for example,
         * orderdetailSPay and orderdetailFPay. The f group additionally has complain and
         * orderagain, while the s group's order-again entry is orderstatuspgOrderagain.
         */
        String orderdetailSCanel = "orderdetail.s.canel";
        String orderdetailSRemind = "orderdetail.s.remind";
        String orderdetailSPay = "orderdetail.s.pay";
        String orderdetailSRefund = "orderdetail.s.refund";
        String orderdetailSFirmedarrived = "orderdetail.s.firmedarrived";
        String orderdetailSCallrider = "orderdetail.s.callrider";
        String orderstatuspgOrderagain = "orderstatuspg.orderagain";
        String orderdetailSComment = "orderdetail.s.comment";
        String orderdetailSGocomment = "orderdetail.s.gocomment";

        String orderstatuspgReceivelvNoreceivebtn = "orderstatuspg.receivelv.noreceivebtn";
        String orderstatuspgReceivelvReceivebtn = "orderstatuspg.receivelv.receivebtn";
        String orderstatuspgBaidureceivedmealbtn = "orderstatuspg.baidureceivedmealbtn";
        /**
         * These two received-meal identifiers share their last segments with the orderdetail ones
         * declared earlier, but start with orderstatuspg rather than orderdetail.
         */
        String orderstatuspgZireceivedmealbtn = "orderstatuspg.zireceivedmealbtn";

        //cancelreasonpg
        String cancelreasonpgSubmitbtn = "cancelreasonpg.submitbtn";
        String cancelreasonpg = "cancelreasonpg";

        String riderdetailpg = "riderdetailpg";


        String commentpgSubmitbtnOnlydistributiontag = "commentpg.submitbtn.onlydistributiontag";
        String commentpgSubmitbtnOnlyproductstag = "commentpg.submitbtn.onlyproductstag";
        /**
         * Exactly three submit-button variants exist, differing in the last segment only; there is
         * no template form, so a further case would need its own constant.
         */
        String commentpgSubmitbtnBothtag = "commentpg.submitbtn.bothtag";

        String addcommentpgBadcommenttag = "addcommentpg.badcommenttag";

        //评价完成页tip按钮点击 日志
        String commentendpgTipbtnClick = "commentendpg.tipbtn.click";


        String orderdetailpgHuangtiao = "orderdetailpg.huangtiao";

        /**
         * Extends orderdetailpgHuangtiao by one segment; submitorderpgHuangtiao and its closebtn
         * form the same pair under the submitorderpg token.
         */
        String orderdetailpgHuangtiaoClosebtn = "orderdetailpg.huangtiao.closebtn";

        String orderdetailpgSmallhongbaobtn = "orderdetailpg.smallhongbaobtn";
        String orderdetailpgYunyingwei = "orderdetailpg.yunyingwei";

        String orderdetailpgBighongbaobtn = "orderdetailpg.bighongbaobtn";
        /**
         * Small and big variants are not symmetric: the big one has both a bare module identifier
         * and a btn identifier, while the small one has only the btn form here.
         */
        String orderdetailpgBighongbao = "orderdetailpg.bighongbao";


        String orderpgYunyingweipg = "orderpg.yunyingweipg";
        /**
         * orderpgYunyingweipg and orderpgYunyingweibtn use "orderpg", distinct from orderdetailpg,
         * which has its own orderdetailpgYunyingwei and orderdetailpgYunyingweibtn.
         */
        String orderpgYunyingweibtn = "orderpg.yunyingweibtn";
        String orderdetailpgKnightbtn = "orderdetailpg.knightbtn";



        /**
         * Ten f-group identifiers follow; each value has exactly three segments, with the action
         * word last.
         */
        String orderdetailFCanel = "orderdetail.f.canel";
        String orderdetailFRemind = "orderdetail.f.remind";
        String orderdetailFPay = "orderdetail.f.pay";
        String orderdetailFComplain = "orderdetail.f.complain";
        String orderdetailFRefund = "orderdetail.f.refund";
        String orderdetailFFirmedarrived = "orderdetail.f.firmedarrived";
        String orderdetailFCallrider = "orderdetail.f.callrider";
        String orderdetailFOrderagain = "orderdetail.f.orderagain";
        String orderdetailFComment = "orderdetail.f.comment";
        String orderdetailFGocomment = "orderdetail.f.gocomment";

        String orderdetailpgReceivelvNoreceivebtn = "orderdetailpg.receivelv.noreceivebtn";
        String orderdetailpgReceivelvReceivebtn = "orderdetailpg.receivelv.receivebtn";


        String orderstatuspg = "orderstatuspg";
        String orderstatuspgPhonebtn = "orderstatuspg.phonebtn";
        String orderstatuspgUnconfirmedcancelbtn = "orderstatuspg.unconfirmedcancelbtn";
        String orderstatuspgConfirmedcancelbtn = "orderstatuspg.confirmedcancelbtn";

        String orderstatuspgTimeoutthirtyphonebtn = "orderstatuspg.timeoutthirtyphonebtn";

        String shopmenuSearch = "shopmenu.search";
        /**
         * shanghufenxiangtanchuangdcbtn and the other shanghufenxiang* values are single segments
         * with no dots, differing only inside the word, so they can only be told apart as whole
         * strings.
         */
        String shanghufenxiangtanchuangdcbtn = "shanghufenxiangtanchuangdcbtn";

        String shopmenupageToconfirmorderBtn = "shopmenupage.toconfirmorder.btn";
        String shopmenupageCatalogc = "shopmenupage.catalogc";

        String orderAgainSuccess = "order.again.success";
        String orderAgainClick = "order.again.click";
        /**
         * The three order.again values share a two-segment prefix without a page token and differ
         * only in the last segment.
         */
        String orderAgainVisiable = "order.again.visiable";
        String shopmenuCouponhongpaobtn = "shopmenu.couponhongpaobtn";
        String shopmenupg = "shopmenupg";
        String shopmenuRestdialog = "shopmenu.restdialog";
        /**
         * The restdialog group grows later with returnbtn, searchtag and shoprecommend, the last
         * two each declared twice with identical text.
         */
        String shopmenuRestdialogGoonbtn = "shopmenu.restdialog.goonbtn";
        String shopmenuAnnounceBtn = "shopmenu.announce.btn";
        String shopmenudetailToconfirmorderBtn = "shopmenudetail.toconfirmorder.btn";

        /**
         * Brackets are literal characters and %s takes an index, so filling it with 0 gives
         * "newtemplet.shopmenupg.operationmd.item[0]". The Addtocart variant puts the same slot
         * before ".addtocart", and the operationmdc variant differs by the "c" in its third
         * segment.
         */
        String newtempletShopmenupgOperationmdItem = "newtemplet.shopmenupg.operationmd.item[%s]";
        String newtempletShopmenupgOperationmdItemAddtocart = "newtemplet.shopmenupg.operationmd.item[%s].addtocart";
        String newtempletShopmenupgOperationmdcItem = "newtemplet.shopmenupg.operationmdc.item[%s]";
        String dishdetailpg = "dishdetailpg";
        String shopmenuattrpg = "shopmenuattrpg";

        String goodsdetailpg = "goodsdetailpg";

        String shopmenupgFuchuang = "shopmenupg.fuchuang";
        /**
         * Duplicates shopmenupgFuchuang.
         */
        String shopmenupgFuchuang2 = "shopmenupg.fuchuang";
        /**
         * The stl* values, here and in the submitorderpg group, have no dots at all;
         * stldishnontimeadd and stldishtimeadd differ only by "non", so a prefix test on
         * "stldishtime" matches just the second, while a prefix test on "stldish" matches both and
         * the other stldish* values.
         */
        String stlop = "stlop";
        String stlopicon = "stlopicon";
        String stldishnontimeadd = "stldishnontimeadd";
        String stldishtimeadd = "stldishtimeadd";
        String stldishbtn = "stldishbtn";

        /**
         * Pairs with commentendpgTipbtnClick declared earlier; the two share "commentendpg.tipbtn"
         * and differ in the last segment.
         */
        String commentendpgTipbtnShow = "commentendpg.tipbtn.show";

        String returnxiaofeilvReturnxiaofeibtn = "returnxiaofeilv.returnxiaofeibtn";
        String returnxiaofeilv = "returnxiaofeilv";

        /**
         * Template whose argument joins the "btn" suffix directly: with "coupon" it gives
         * "wodepg.couponbtn". An argument containing a dot adds segments, and a % inside the
         * argument is inserted as plain text, since only the pattern is parsed for format
         * specifiers.
         */
        String wodepgBtn = "wodepg.%sbtn";


        //wode
        String wodebtn = "wodebtn";

        String wodepg = "wodepg";

        String settingpgEmptymd = "settingpg.emptymd";

        String feedbackpg = "feedbackpg";

        String feedbackUploadPic = "feedback.upload.pic";

        String couponlistpg = "couponlistpg";
        String couponlistpgFenleibtn = "couponlistpg.fenleibtn";
        String couponlistpgLingquanzhuanqubtn = "couponlistpg.lingquanzhuanqubtn";
        /**
         * mypageDaijinquanAdd and mypageDaijinquanShuoming start with "mypage", while wodepg and
         * mypg appear elsewhere as other first segments; the three are unrelated text to any exact
         * comparison.
         */
        String mypageDaijinquanAdd = "mypage.daijinquan.add";
        //couponlist.coupon.checkexpired
        String couponlistCouponCheckexpired = "couponlist.coupon.checkexpired";
        String mypageDaijinquanShuoming = "mypage.daijinquan.shuoming";
        /**
         * couponlistpgCouponibg, declared much later, shares "couponlistpg.couponib" with this
         * value and differs only in the remaining letters.
         */
        String couponlistpgCouponibtn = "couponlistpg.couponibtn";

        String mycommentlistpgShopbtn = "mycommentlistpg.shopbtn";

        String commentinfopg = "commentinfopg";
        String commentinfopgViewdetailbtn = "commentinfopg.viewdetailbtn";

        /**
         * messagelistpgTopages, shopfoundpgTopages and webviewpageTopages share the "topages"
         * tail; webviewpage uses "page" rather than "pg" in its token.
         */
        String messagelistpgTopages = "messagelistpg.topages";


        String wmwalletpgTixianbtn = "wmwalletpg.tixianbtn";


        String shopmenupgMorebtn = "shopmenupg.morebtn";
        String shopmenupgMorebtnCollectbtn = "shopmenupg.morebtn.collectbtn";
        /**
         * The collect and collectcancel identifiers are one segment deeper than shopmenupgMorebtn
         * and share its text as a prefix.
         */
        String shopmenupgMorebtnCollectcancelbtn = "shopmenupg.morebtn.collectcancelbtn";
        String shopmenupgSharebtn = "shopmenupg.sharebtn";
        String shopmenuHistorybtn = "shopmenu.historybtn";

        String shopcommentpg = "shopcommentpg";
        String shopcommentpgCommentfilterTagcomment = "shopcommentpg.commentfilter.tagcomment";
        String shopcommentpgCommentfilterGood = "shopcommentpg.commentfilter.good";
        String shopcommentpgCommentfilterMedium = "shopcommentpg.commentfilter.medium";
        /**
         * The commentfilter group later gains isempty, phototag and phototagc; all of them sit
         * three segments deep under shopcommentpg.
         */
        String shopcommentpgCommentfilterBad = "shopcommentpg.commentfilter.bad";


        //shopdetail

        String shopdetailpgShopreport = "shopdetailpg.shopreport";
        String shopdetailpgShopphone = "shopdetailpg.shopphone";
        String shopdetailFoodsafetybtn = "shopdetail.foodsafetybtn";
        /**
         * shopdetailFoodsafetybtn and shopdetailFoodsafetyentry start with "shopdetail", while
         * their neighbours start with "shopdetailpg", and shopdetialpgShopaddress later starts
         * with "shopdetialpg"; none of these three share a first segment.
         */
        String shopdetailFoodsafetyentry = "shopdetail.foodsafetyentry";

        String shopdetailpgShopphotobtn = "shopdetailpg.shopphotobtn";
        String shopdetailpgShopcertificatebtn = "shopdetailpg.shopcertificatebtn";
        String shopdetailpg = "shopdetailpg";

        String shanghufenxiangxqbtn = "shanghufenxiangxqbtn";

        String shanghufenxiangqipaoxqbtn = "shanghufenxiangqipaoxqbtn";
        String shanghufenxiangtanchuangxqbtn = "shanghufenxiangtanchuangxqbtn";
        String shanghufenxiangtanchuangqipaoxqbtn = "shanghufenxiangtanchuangqipaoxqbtn";

        // 发现
        String shopdetailpgFoundtagc = "shopdetailpg.foundtagc";
        /**
         * Sits in this group but starts with shopmenupg; the shopfoundpg and shopdetailpg.found*
         * values share no prefix with it.
         */
        String shopmenupgDiscoveryBtn = "shopmenupg.discovery.btn";
        String shopdetailpgFoundrecommendShopc = "shopdetailpg.foundrecommend.shopc";
        String shopfoundpgTopages = "shopfoundpg.topages";
        String shopdetailpgFoundrecommendShop = "shopdetailpg.foundrecommend.shop";
        /**
         * The foundrecommend shop identifier has a "c" variant, shopdetailpgFoundrecommendShopc,
         * while the tag identifier does not.
         */
        String shopdetailpgFoundrecommendTag = "shopdetailpg.foundrecommend.tag";


        String storepageToconfirmorderBtn = "storepage.toconfirmorder.btn";

        String submitorderpg = "submitorderpg";
        String submitorderpgStartpricepgAdrbtn = "submitorderpg.startpricepg.adrbtn";
        /**
         * The startpricepg identifiers extend submitorderpgStartpricepg, declared further down, by
         * one segment each.
         */
        String submitorderpgStartpricepgAddbtn = "submitorderpg.startpricepg.addbtn";
        String stldishnontimebtn = "stldishnontimebtn";
        String stldishtimebtn = "stldishtimebtn";
        String stlbanner = "stlbanner";
        String stlbannerbtn = "stlbannerbtn";
        String stlcoupon = "stlcoupon";
        String stlcouponbtn = "stlcouponbtn";
        /**
         * stldish with no suffix is itself a prefix of the five longer stldish* values.
         */
        String stldish = "stldish";

        String shopmenupgAddtocart = "shopmenupg.addtocart";
        String shopmenuSearchresultItemaddtocart = "shopmenu.searchresult.itemaddtocart";
        String shopmenupageCatalogItemaddtocart = "shopmenupage.catalog.itemaddtocart";
        String shopmenuSearchresultItembtn = "shopmenu.searchresult.itembtn";
        /**
         * Add-to-cart and item-button identifiers come in pairs per source: shopmenu.searchresult,
         * shopmenupage.catalog, and later shopmenupage.picmode and shopmenu.banner each have an
         * itemaddtocart and an itembtn value.
         */
        String shopmenupageCatalogItembtn = "shopmenupage.catalog.itembtn";

        String businessReceiveClick = "business.receive.click";
        String businessReceive = "business.receive";
        /**
         * business.receive is a prefix of both business.receive.click and business.receive.out.
         */
        String businessReceiveOut = "business.receive.out";


        String dishdetailpgAddtocart = "dishdetailpg.addtocart";
        String dishdetailpgSharebtn = "dishdetailpg.sharebtn";

        String goodsdetailpgSharebtnWechat = "goodsdetailpg.sharebtn.wechat";
        String goodsdetailpgSharebtnMoments = "goodsdetailpg.sharebtn.moments";

        /**
         * Has a goodsdetailpg counterpart, but the other goodsdetailpg share value has no
         * dishdetailpg counterpart here.
         */
        String dishdetailpgSharebtnMoments = "dishdetailpg.sharebtn.moments";

        String shopmenuRestdialogReturnbtn = "shopmenu.restdialog.returnbtn";

        String kaijiping = "kaijiping";

        String qishidashanglv = "qishidashanglv";
        /**
         * Brackets around the slot are literal: with 5 the value becomes
         * "qishidashanglv.valueno[5]", one segment below qishidashanglv.
         */
        String qishidashanglvValueno = "qishidashanglv.valueno[%s]";

        String homepgEmergencylvc = "homepg.emergencylvc";

        String shopcommentpgCommentfilterIsempty = "shopcommentpg.commentfilter.isempty";


        String allpgSharebtnWeibo = "allpg.sharebtn.weibo";
        String allpgSharebtnWxfriend = "allpg.sharebtn.wxfriend";
        String allpgSharebtnFriendcircle = "allpg.sharebtn.friendcircle";
        /**
         * The allpg.sharebtn.* values, eight in total across this group, the later group of three
         * and pindan, all have three segments with the target word last.
         */
        String allpgSharebtnDingding = "allpg.sharebtn.dingding";

        String requestVerifycode = "request.verifycode";
        String confirmVerifycode = "confirm.verifycode";
        /**
         * The three verifycode values put a verb first and "verifycode" second, the reverse of the
         * page-first layout used elsewhere.
         */
        String skipVerifycode = "skip.verifycode";
        String shoppingcartbkCouyicou = "shoppingcartbk.couyicou";
        String shoppingcartbkCouyicouc = "shoppingcartbk.couyicouc";
        /**
         * Repeats shoppingcartbkCouyicou, while shoppingcartbkCouyicouc differs by its trailing
         * "c".
         */
        String shoppingcartbkCouyicou2 = "shoppingcartbk.couyicou";
        String shopmenupgShoppingcartbkEmptybtn = "shopmenupg.shoppingcartbk.emptybtn";
        String shopmenupgCouyicouAddtocart = "shopmenupg.couyicou.addtocart";
        String tianjiangClosebtnClick = "tianjiang.closebtn.click";

        String yaoyiyaoguanbibtnClick = "yaoyiyaoguanbibtn.click";
        String yaoyiyaofenxiangbtnClick = "yaoyiyaofenxiangbtn.click";

        String tianjiangShowtime = "tianjiang.showtime";
        /**
         * tianjiangShow and tianjiangShowtime share the "tianjiang.show" prefix; a prefix test on
         * the shorter value also matches the longer one.
         */
        String tianjiangShow = "tianjiang.show";

        String shopmenupgCatalog = "shopmenupg.catalog";

        String shopmenupgCatalogclosebtn = "shopmenupg.catalogclosebtn";

        /**
         * The slot is appended with no separator: with 2 the value becomes
         * "homepg.headlinelistmdc2". Formatting it with two arguments still works, because
         * String.format ignores the extra one.
         */
        String homepgHeadlinelistmdc = "homepg.headlinelistmdc%s";

        String homepgNewentrymdcCouponbtn = "homepg.newentrymdc.couponbtn";

        String shopcommentpgNuomicommententry = "shopcommentpg.nuomicommententry";
        String shopcommentpgNuomicommententryc = "shopcommentpg.nuomicommententryc";

        String homepgNoresultKaidianentry = "homepg.noresult.kaidianentry";
        /**
         * The kaidianentry identifiers come in plain and "c" forms under two parents:
         * homepg.noresult here and homepg.shoplist, whose "c" form is declared further down.
         */
        String homepgNoresultKaidianentryc = "homepg.noresult.kaidianentryc";

        String homepgShoplistKaidianentry = "homepg.shoplist.kaidianentry";
        //=================提交订单
        String submitorderpgStartpricepg = "submitorderpg.startpricepg";
        String submitorderpgSubmitbkSubmitbtn = "submitorderpg.submitbk.submitbtn";
        String confirmpgCouponClick = "confirmpg.coupon.click";
        String confirmorderpgAddressChange = "confirmorderpg.address.change";
        /**
         * The three confirmorderpg.address values share a three-segment prefix; the page token
         * confirmorderpg differs from confirmpg used by the coupon click and change identifiers.
         */
        String confirmorderpgAddressChoose = "confirmorderpg.address.choose";
        String confirmorderpgAddressNew = "confirmorderpg.address.new";
        String submitorderpgTimebtn = "submitorderpg.timebtn";
        String submitorderpgTimingpg = "submitorderpg.timingpg";
        String submitorderpgTimingpgDianbtn = "submitorderpg.timingpg.dianbtn";
        String submitorderpgTimingpgDuanbtn = "submitorderpg.timingpg.duanbtn";

        String submitorderpgDeliverylvSpecialbtn = "submitorderpg.deliverylv.specialbtn";
        String submitorderpgDeliverylvFastbtn = "submitorderpg.deliverylv.fastbtn";

        String purchaserpg = "purchaserpg";
        String submitorderpgInvoicebtn = "submitorderpg.invoicebtn";
        String submitorderpgRemarkbtn = "submitorderpg.remarkbtn";

        String submitorderpgHuangtiao = "submitorderpg.huangtiao";
        String submitorderpgHuangtiaoClosebtn = "submitorderpg.huangtiao.closebtn";

        String addressselectpgTitlebarNew = "addressselectpg.titlebar.new";
        /**
         * Has the same "titlebar.new" tail as addresschangepgTitlebarNew but a different page
         * token, so the two are distinct.
         */
        String cashierpgConfirmbtn = "cashierpg.confirmbtn";

        String confirmpgCouponChange = "confirmpg.coupon.change";


        String invocepg = "invocepg";
        String submitorderpgAddinvoicebtn = "submitorderpg.addinvoicebtn";
        String webviewpageTopages = "webviewpage.topages";

//        分享
        String allpgSharebtnCopy = "allpg.sharebtn.copy";
        String allpgSharebtnQqfriend = "allpg.sharebtn.qqfriend";
        String allpgSharebtnQqzone = "allpg.sharebtn.qqzone";

        /**
         * Extends shoplistpgSortmd by an "allbtn" segment.
         */
        String shoplistpgSortmdAllbtn = "shoplistpg.sortmd.allbtn";


        String orderdetailpgIocnCallshop = "orderdetailpg.iocn.callshop";
        String orderdetailpgIocnCallknight = "orderdetailpg.iocn.callknight";
        /**
         * The orderdetailpg.iocn.* values here and the orderstatuspg.iocn.* values later share
         * their tails and differ only in the page token.
         */
        String orderdetailpgIocnCustomserviceonline = "orderdetailpg.iocn.customserviceonline";
        String orderlistpgCallknight = "orderlistpg.callknight";
        String orderdetailpgCallknight = "orderdetailpg.callknight";
        String orderstatuspgCallknight = "orderstatuspg.callknight";
        String orderlistpgReminderBeforeconfirm = "orderlistpg.reminder.beforeconfirm";
        String orderdetailpgReminderBeforeconfirm = "orderdetailpg.reminder.beforeconfirm";
        /**
         * From here the reminder identifiers come in triples for orderlistpg, orderdetailpg and
         * orderstatuspg; reminder.beforeconfirm, reminder.undelivered and reminder.callknight each
         * take two segments after the page, while remindershop and reminderknight fold the word
         * into one.
         */
        String orderstatuspgReminderBeforeconfirm = "orderstatuspg.reminder.beforeconfirm";
        String orderlistpgReminderUndelivered = "orderlistpg.reminder.undelivered";
        String orderdetailpgReminderUndelivered = "orderdetailpg.reminder.undelivered";
        String orderstatuspgReminderUndelivered = "orderstatuspg.reminder.undelivered";
        String orderlistpgRemindershop = "orderlistpg.remindershop";
        String orderdetailpgRemindershop = "orderdetailpg.remindershop";
        String orderstatuspgRemindershop = "orderstatuspg.remindershop";
        String orderlistpgReminderknight = "orderlistpg.reminderknight";
        String orderdetailpgReminderknight = "orderdetailpg.reminderknight";
        String orderstatuspgReminderknight = "orderstatuspg.reminderknight";
        String orderlistpgReminderCallknight = "orderlistpg.reminder.callknight";
        String orderdetailpgReminderCallknight = "orderdetailpg.reminder.callknight";
        String orderstatuspgReminderCallknight = "orderstatuspg.reminder.callknight";
        String opinionpgEditphone = "opinionpg.editphone";
        String opinionpgSelectclass = "opinionpg.selectclass";
        /**
         * opinionpg and feedbackpg both have editphone and selectclass identifiers;
         * opinionpgSubmit and feedbackpgSubmit end in "submit" under their own tokens.
         */
        String opinionpgSubmit = "opinionpg.submit";

        String feedbackpgEditphone = "feedbackpg.editphone";
        String feedbackpgSelectclass = "feedbackpg.selectclass";


        String homepgShoplistKaidianentryc = "homepg.shoplist.kaidianentryc";

        String shopmenupgYouhuiDropspread = "shopmenupg.youhui.dropspread";
        String shopmenupgYouhuiClickspread = "shopmenupg.youhui.clickspread";


        String searchsugSuiyigoumd = "searchsug.suiyigoumd";
        String searchsugSuiyigoumd2 = "searchsug.suiyigoumd";
        String orderlistpg2 = "orderlistpg";
        String favlistpg = "favlistpg";
        String commentpg = "commentpg";

        String commentpgShopmenubtn = "commentpg.shopmenubtn";
        String kaijipingpg = "kaijipingpg";

        String homepgTianjiangweidenglu = "homepg.tianjiangweidenglu";
        String homepgTianjiangdenglu = "homepg.tianjiangdenglu";

        /**
         * dasearchresultpg is a separate token from searchresultpg; a prefix test on
         * "searchresultpg" does not match it because the text starts with "da".
         */
        String dasearchresultpgCommandtag = "dasearchresultpg.commandtag";


        String orderlistpgCallcustomservice = "orderlistpg.callcustomservice";
        String orderdetailpgCallcustomservice = "orderdetailpg.callcustomservice";
        /**
         * Call identifiers come in four triples, callcustomservice, callshop and their "phone"
         * forms, one value per order page; callshopphone therefore differs from callshop only by
         * the "phone" suffix.
         */
        String orderstatuspgCallcustomservice = "orderstatuspg.callcustomservice";

        String orderlistpgCallshop = "orderlistpg.callshop";
        String orderdetailpgCallshop = "orderdetailpg.callshop";
        String orderstatuspgCallshop = "orderstatuspg.callshop";

        String orderlistpgCallcustomservicephone = "orderlistpg.callcustomservicephone";
        String orderdetailpgCallcustomservicephone = "orderdetailpg.callcustomservicephone";
        String orderstatuspgCallcustomservicephone = "orderstatuspg.callcustomservicephone";

        String orderlistpgCallshopphone = "orderlistpg.callshopphone";
        String orderdetailpgCallshopphone = "orderdetailpg.callshopphone";
        String orderstatuspgCallshopphone = "orderstatuspg.callshopphone";


        String orderdetailpgIocnCallcustomservice = "orderdetailpg.iocn.callcustomservice";

        /**
         * homecoupontipsbtn and homecoupontips, declared later, have no dots; the btn form is the
         * other's text plus "btn".
         */
        String homecoupontipsbtn = "homecoupontipsbtn";


        String orderdetailpgHelptocustomerservice = "orderdetailpg.helptocustomerservice";
        String orderdetailpgTimeoutcancellbtn = "orderdetailpg.timeoutcancellbtn";
        String orderstatuspgOnlinecancel = "orderstatuspg.onlinecancel";
        String orderstatuspgPhonetoshop = "orderstatuspg.phonetoshop";
        String orderstatuspgPhonetocustomerservice = "orderstatuspg.phonetocustomerservice";
        String orderstatuspgHelptocustomerservice = "orderstatuspg.helptocustomerservice";
        /**
         * orderstatuspg gets onlinecancel, phonetoshop, phonetocustomerservice,
         * helptocustomerservice and timeoutcancellbtn; orderlistpg has the same five further down,
         * and orderdetailpg has the same tails spread across two places.
         */
        String orderstatuspgTimeoutcancellbtn = "orderstatuspg.timeoutcancellbtn";

        String selectcancelmodelv = "selectcancelmodelv";
        String selectcancelmodelvPhonetoshop = "selectcancelmodelv.phonetoshop";
        /**
         * selectcancelmodelv is the parent of phonetoshop and onlinecancel, tails also used by the
         * order pages; selectrefundmodelv later has onlinerefund and callshop in the same shape.
         */
        String selectcancelmodelvOnlinecancel = "selectcancelmodelv.onlinecancel";

        String cancelreasonpgClassify = "cancelreasonpg.classify";
        /**
         * cancelreasonpgSubmit and the earlier cancelreasonpgSubmitbtn end in "submit" and
         * "submitbtn", so they are two identifiers.
         */
        String cancelreasonpgSubmit = "cancelreasonpg.submit";

        String helptocustomerservicepg = "helptocustomerservicepg";
        String helptocustomerservicepgSubmit = "helptocustomerservicepg.submit";


        String shoppingcartpgNull = "shoppingcartpg.null";
        String shoppingcartpgShopbtn = "shoppingcartpg.shopbtn";

        String shoppingcartpgGoodsbtn = "shoppingcartpg.goodsbtn";
        String shoppingcartpgPaybtn = "shoppingcartpg.paybtn";
        String shoppingcartpgDiscountbtn = "shoppingcartpg.discountbtn";
        String shoppingcartpgChangeformatbtn = "shoppingcartpg.changeformatbtn";
        String shoppingcartpgChangenumberbtn = "shoppingcartpg.changenumberbtn";

        String shoppingcartpgDeletedishbtn = "shoppingcartpg.deletedishbtn";
        String shoppingcartpgDeleteallbtn = "shoppingcartpg.deleteallbtn";

        String shoppingcartpgChageformatpgConfirmbtn = "shoppingcartpg.chageformatpg.confirmbtn";

        String homepgShoppingcartbtn = "homepg.shoppingcartbtn";
        String shoplistpgShoppingcartbtn = "shoplistpg.shoppingcartbtn";
        String feedbackpgSubmit = "feedbackpg.submit";

        String submitorderpgNotimebtn = "submitorderpg.notimebtn";

        String orderstatuspgIocnCallcustomservice = "orderstatuspg.iocn.callcustomservice";
        String orderstatuspgIocnCallshop = "orderstatuspg.iocn.callshop";
        String orderstatuspgIocnCustomserviceonline = "orderstatuspg.iocn.customserviceonline";
        String orderstatuspgIocnCallknight = "orderstatuspg.iocn.callknight";
        /**
         * Goes one segment past orderstatuspgIocnCallknight's text pattern, ending in
         * ".callknightlv.all" instead of ".callknight".
         */
        String orderstatuspgIocnCallknightlvAll = "orderstatuspg.iocn.callknightlv.all";

        String mypageFreepasswordpayment = "mypage.freepasswordpayment";
        String freepasswordpaymentBaifubaoSetup = "freepasswordpayment.baifubao.setup";
        String freepasswordpaymentAlipaySetup = "freepasswordpayment.alipay.setup";
        String freepasswordpaymentAlipayConfirmbtn = "freepasswordpayment.alipay.confirmbtn";
        String freepasswordpaymentBaifubaoConfirmbtn = "freepasswordpayment.baifubao.confirmbtn";
        String freepasswordpaymentAlipayQueryfailedlv = "freepasswordpayment.alipay.queryfailedlv";
        String freepasswordpaymentBaifubaoQueryfailedlv = "freepasswordpayment.baifubao.queryfailedlv";
        String freepasswordpaymentAlipayDisablefailedlv = "freepasswordpayment.alipay.disablefailedlv";
        String freepasswordpaymentBaifubaoDisablefailedlv = "freepasswordpayment.baifubao.disablefailedlv";
        String freepasswordpaymentBaifubaoCancelbtn = "freepasswordpayment.baifubao.cancelbtn";
        /**
         * The freepasswordpayment identifiers come in pairs that differ only in the second
         * segment, covering setup, confirm, cancel and several failure outcomes; smartpay entries
         * under the same first segment appear much later.
         */
        String freepasswordpaymentAlipayCancelbtn = "freepasswordpayment.alipay.cancelbtn";

        String orderlistpgOnlinecancel = "orderlistpg.onlinecancel";
        String orderlistpgPhonetoshop = "orderlistpg.phonetoshop";
        String orderlistpgPhonetocustomerservice = "orderlistpg.phonetocustomerservice";
        String orderlistpgHelptocustomerservice = "orderlistpg.helptocustomerservice";
        String orderlistpgTimeoutcancellbtn = "orderlistpg.timeoutcancellbtn";
        String orderdetailpgOnlinecancel = "orderdetailpg.onlinecancel";
        String orderdetailpgPhonetoshop = "orderdetailpg.phonetoshop";
        String orderdetailpgPhonetocustomerservice = "orderdetailpg.phonetocustomerservice";

        String homecoupontips = "homecoupontips";


        String submitorderpgBuyvipbtn = "submitorderpg.buyvipbtn";
        String submitorderpgBuyvipbtn2 = "submitorderpg.buyvipbtn";

        String homepgBannermdTotal = "homepg.bannermd.total";
        String homepgSortbtn = "homepg.sortbtn";
        String homepgSortbtnSale = "homepg.sortbtn.sale";
        String homepgSortbtnDistance = "homepg.sortbtn.distance";
        String homepgSortbtnScore = "homepg.sortbtn.score";
        String homepgSortbtnPrice = "homepg.sortbtn.price";
        String homepgSortbtnRate = "homepg.sortbtn.rate";
        String homepgSortbtnAveragelow = "homepg.sortbtn.averagelow";
        /**
         * The homepg.sortbtn.* values hang one segment below homepgSortbtn; xingxuan is added far
         * below, declared twice, together with a jingang.sortbtn counterpart.
         */
        String homepgSortbtnAveragehigh = "homepg.sortbtn.averagehigh";
        String homepgSpecialtopicmd = "homepg.specialtopicmd";
        /**
         * Template with the number after "no": with 1 it gives "homepg.specialtopicmdc.no1".
         * homepgSpecialtopicmd, without "c" and without a slot, is the module-level sibling.
         */
        String homepgSpecialtopicmdcNo = "homepg.specialtopicmdc.no%s";
        String homepgNowhotmd = "homepg.nowhotmd";
        String homepgNowhotmd2 = "homepg.nowhotmd";
        String homepgNowhotmdRefreshbt = "homepg.nowhotmd.refreshbt";
        String homepgNowhotmdShop = "homepg.nowhotmd.shop";
        /**
         * homepg.nowhotmd is declared three times, as homepgNowhotmd, homepgNowhotmd2 and later
         * homepgNowhotmd3; the refresh, shop and dish values extend it by one segment.
         */
        String homepgNowhotmdDish = "homepg.nowhotmd.dish";
        String shopdetailpgShopkitchenphoto = "shopdetailpg.shopkitchenphoto";
        String shopdetailpgShopkitchenphotoc = "shopdetailpg.shopkitchenphotoc";
        String shopcommentpgCommentfilterPhototag = "shopcommentpg.commentfilter.phototag";
        String shopcommentpgCommentfilterPhototagc = "shopcommentpg.commentfilter.phototagc";
        String shopcommentpgCommentphotoc = "shopcommentpg.commentphotoc";
        String commentpgSubmitphotobtn = "commentpg.submitphotobtn";
        String searchresultpgBdbtn = "searchresultpg.bdbtn";
        String searchresultpgSalebtn = "searchresultpg.salebtn";
        String submitorderpgRemindbtn = "submitorderpg.remindbtn";
        String submitorderpgRemindpgTastebtn = "submitorderpg.remindpg.tastebtn";
        String submitorderpgRemindpgTasteinputbtn = "submitorderpg.remindpg.tasteinputbtn";
        String submitorderpgRemindpgNumberbtn = "submitorderpg.remindpg.numberbtn";
        String submitorderpgRemindpgInvoiceaddbtn = "submitorderpg.remindpg.invoiceaddbtn";
        String submitorderpgRemindpgInvoicechangebtn = "submitorderpg.remindpg.invoicechangebtn";
        String submitorderpgPurchaserbtn = "submitorderpg.purchaserbtn";
        String submitorderpgPurchaserbtn2 = "submitorderpg.purchaserbtn";
        String submitorderpgPaytypebtn = "submitorderpg.paytypebtn";
        String submitorderpgPaytypepgCardbtn = "submitorderpg.paytypepg.cardbtn";
        String submitorderpgPaytypepgRemainbtn = "submitorderpg.paytypepg.remainbtn";
        String submitorderpgPaytypepgBdwalletbtn = "submitorderpg.paytypepg.bdwalletbtn";
        String submitorderpgPaytypepgWxbtn = "submitorderpg.paytypepg.wxbtn";
        String submitorderpgPaytypepgCashbtn = "submitorderpg.paytypepg.cashbtn";
        String submitorderpgPaytypepgCardbtn2 = "submitorderpg.paytypepg.cardbtn";
        String submitorderpgPaytypepgRemainbtn2 = "submitorderpg.paytypepg.remainbtn";
        String submitorderpgPaytypepgBdwalletbtn2 = "submitorderpg.paytypepg.bdwalletbtn";
        String submitorderpgPaytypepgWxbtn2 = "submitorderpg.paytypepg.wxbtn";
        /**
         * Each paytypepg button is declared twice; the copies ending in 2 equal the originals, so
         * either name produces the same identifier.
         */
        String submitorderpgPaytypepgCashbtn2 = "submitorderpg.paytypepg.cashbtn";
        String submitorderpgCouponbtn = "submitorderpg.couponbtn";
        String submitorderpgCouponbtn2 = "submitorderpg.couponbtn";
        String submitorderpgCoupontipUnuseful = "submitorderpg.coupontip.unuseful";
        String submitorderpgCouponpgChange = "submitorderpg.couponpg.change";
        String submitorderpgHeightbtn = "submitorderpg.heightbtn";
        String submitorderpgCarriagetipbtn = "submitorderpg.carriagetipbtn";
        String submitorderpgCarriagetipbtn2 = "submitorderpg.carriagetipbtn";
        /**
         * Mixed case is part of the value and exact comparison is case sensitive, so
         * "homeVC.searchpg.btn" does not equal "homevc.searchpg.btn"; orderdetailpgH5actpgClosebtn
         * below likewise keeps "H5" in upper case.
         */
        String homeVCSearchpgBtn = "homeVC.searchpg.btn";
        String orderdetailpgH5actpgClosebtn = "orderdetailpg.H5actpg.closebtn";

        String freepasswordpaymentBaifubaoOpensetup = "freepasswordpayment.baifubao.opensetup";
        String freepasswordpaymentAlipayOpensetup = "freepasswordpayment.alipay.opensetup";
        String freepasswordpaymentAlipayOpenfailedlv = "freepasswordpayment.alipay.openfailedlv";
        String freepasswordpaymentBaifubaoOpenfailedlv = "freepasswordpayment.baifubao.openfailedlv";
        String freepasswordpaymentAlipayCanntopenlv = "freepasswordpayment.alipay.canntopenlv";
        String freepasswordpaymentBaifubaoCanntopenlv = "freepasswordpayment.baifubao.canntopenlv";
        String shopcommentpgGuidarticle = "shopcommentpg.guidarticle";
        String shopcommentpgGuidarticle2 = "shopcommentpg.guidarticle";
        String shopcommentpgGuidauthor = "shopcommentpg.guidauthor";
        /**
         * Extends shoppingcartpgDeleteallbtn by ".all", whereas shoppingcartpgDeleteallbtn1 later
         * appends "1" without a dot, giving a different second segment.
         */
        String shoppingcartpgDeleteallbtnAll = "shoppingcartpg.deleteallbtn.all";

        String recommandpg = "recommandpg";
        String recommandpgBannermd = "recommandpg.bannermd";

        /**
         * Template and plain forms of one module: shoplistpgSetmealmd is the bare module, this one
         * adds ".no" and a slot, so 3 gives "shoplistpg.setmealmd.no3". recommandpgRecommandmdNo
         * and recommandpgRecommandmd pair the same way.
         */
        String shoplistpgSetmealmdNo = "shoplistpg.setmealmd.no%s";
        String recommandpgRecommandmdNo = "recommandpg.recommandmd.no%s";
        String shoplistpgSetmealmd = "shoplistpg.setmealmd";
        String orderlistpgViewcomplaintbtn = "orderlistpg.viewcomplaintbtn";
        String orderdetailpgViewcomplaintbtn = "orderdetailpg.viewcomplaintbtn";
        String orderstatuspgViewcomplaintbtn = "orderstatuspg.viewcomplaintbtn";
        String viewcomplaintpg = "viewcomplaintpg";

        String homeGuide = "home.guide";

        String shoppingcartpgDeleteallbtn1 = "shoppingcartpg.deleteallbtn1";

        /**
         * Repeats shoplistpgThirdcategorymd with the same text.
         */
        String shoplistpgThirdcategorymd = "shoplistpg.thirdcategorymd";

        String shoplistpgThirdcategorymd2 = "shoplistpg.thirdcategorymd";

        String shoppingcartpgEye = "shoppingcartpg.eye";

        /**
         * Pairs with shopmenupageShowcatalog declared later; the shopmenupg token used by
         * shopmenupgCatalog is a different first segment.
         */
        String shopmenupageHidecatalog = "shopmenupage.hidecatalog";

        String searchresultpgDisbtn = "searchresultpg.disbtn";

        String searchresultpgPxtn = "searchresultpg.pxtn";

        /**
         * Keeps a capital F; an exact, case-sensitive comparison against
         * "searchsugpg.inputbox.onfocus" fails.
         */
        String searchsugpgInputboxOnFocus = "searchsugpg.inputbox.onFocus";

        /**
         * home.banner has a template child, homeBannerNo ("home.banner.no%s"), while
         * homepgBannerlvBannerNo later uses a separate homepg.bannerlv path.
         */
        String homeBanner = "home.banner";

        String eightEntryShoplistBanner2 = "eight.entry.shoplist.banner";

        String homeDynamicentry = "home.dynamicentry";

        /**
         * Differs from home.texing only in the first segment, "homepg" against "home".
         */
        String homepgTexing = "homepg.texing";

        String shoppingcartpgRecommend = "shoppingcartpg.recommend";
        String shoppingcartpgRecommendPaybtn = "shoppingcartpg.recommend.paybtn";
        String redbagpgSharewxbtn = "redbagpg.sharewxbtn";
        String redbagpgSharewxcirclebtn = "redbagpg.sharewxcirclebtn";
        String redbagpgShareqqbtn = "redbagpg.shareqqbtn";
        String redbagpgShareqzonebtn = "redbagpg.shareqzonebtn";
        /**
         * The five redbagpg share values differ only in the target word inside the second segment.
         */
        String redbagpgShareweibobtn = "redbagpg.shareweibobtn";


        String massagelvShow = "massagelv.show";
        String massagelvClick = "massagelv.click";
        String homepgRecommend = "homepg.recommend";
        /**
         * homepg.recommend is declared three times, as homepgRecommend, homepgRecommend2 and later
         * homepgRecommend3, all with the same text.
         */
        String homepgRecommend2 = "homepg.recommend";
        String homepgFiltermdAverageno = "homepg.filtermd.averageno%s";
        /**
         * Both average templates put the slot straight after "averageno"; with 2 they give
         * "homepg.filtermd.averageno2" and "shoplistpg.filtermd.averageno2".
         */
        String shoplistpgFiltermdAverageno = "shoplistpg.filtermd.averageno%s";

        String jieping = "jieping";
        String jiepingPicturebtn = "jieping.picturebtn";
        String jiepingSharebtn = "jieping.sharebtn";
        String jiepingFeedbackbtn = "jieping.feedbackbtn";

        String shopmenupgRemind = "shopmenupg.remind";
        String shopmenupgRemindClosebtn = "shopmenupg.remind.closebtn";

        String pappstoreremarkbadbtn = "pappstoreremarkbadbtn";
        /**
         * The p-prefixed and q-prefixed appstoreremark values form two parallel sets of lv,
         * goodbtn, badbtn and nextbtn, declared in two places and distinguished only by their
         * first letter.
         */
        String pappstoreremarknextbtn = "pappstoreremarknextbtn";

        String orderpgBftkchaoshibtn = "orderpg.bftkchaoshibtn";

        String freepasswordpaymentBaifubaoClosesetup = "freepasswordpayment.baifubao.closesetup";
        String freepasswordpaymentAlipayClosessetup = "freepasswordpayment.alipay.closessetup";

        String recommandpgRecommandmd = "recommandpg.recommandmd";
        String shopdetailEnterpriseinfo = "shopdetail.enterpriseinfo";
        String shopdetailEnterpriseinfoSearch = "shopdetail.enterpriseinfo.search";

        String pushShow = "push.show";
        String pushClick = "push.click";
        String searchResultDishClick = "search.result.dish.click";
        //  商家详情pinpg的点击日志start=======================================================================
        String shopmenupgPinbtncc = "shopmenupg.pinbtncc";
        String shopmenupgPinisharebtnc = "shopmenupg.pinisharebtnc";
        String shopmenupgPiniscreenbtnc = "shopmenupg.piniscreenbtnc";
        String shopmenupgPiningbtnc = "shopmenupg.piningbtnc";
        String shopmenupgPinororderalone = "shopmenupg.pinororderalone";
        String pinlistpgInvitefriend = "pinlistpg.invitefriend";
        String pinlistpgCancelorderbtnc = "pinlistpg.cancelorderbtnc";
        String pinlistpgEditgoodbtnc = "pinlistpg.editgoodbtnc";
        String pinlistpgDeletebtnc = "pinlistpg.deletebtnc";
        /**
         * The pinlistpg values all end in "btnc" except invitefriend.
         */
        String pinlistpgFinishbtnc = "pinlistpg.finishbtnc";
        //==================================的点击日志====end
        String shoppingcartpg = "shoppingcartpg";
        String orderdetailpgFuzhibtn = "orderdetailpg.fuzhibtn";

        String commentpgBiaoqianbtn = "commentpg.biaoqianbtn";
        String commentpgBiaoqianzhankaibtn = "commentpg.biaoqianzhankaibtn";
        String commentpgBiaoqianshouqibtn = "commentpg.biaoqianshouqibtn";

        String shopmenupageShowcatalog = "shopmenupage.showcatalog";

        String shopmenupagePicmodeItemaddtocart = "shopmenupage.picmode.itemaddtocart";
        String shopmenupagePicmodeItembtn = "shopmenupage.picmode.itembtn";
        /**
         * The picmode path carries the same three tails seen elsewhere for shopmenupage:
         * itemaddtocart, itembtn and toconfirmorder.btn.
         */
        String shopmenupagePicmodeToconfirmorderBtn = "shopmenupage.picmode.toconfirmorder.btn";
        String shopmenuwallpg = "shopmenuwallpg";
        String shopmenuwallpgYhxialabtn = "shopmenuwallpg.yhxialabtn";
        String shopmenuwallpgYhshanglabtn = "shopmenuwallpg.yhshanglabtn";
        String shopmenuwallpgShanglabtn = "shopmenuwallpg.shanglabtn";

        String shopmenupgShangjiatouxiangbtn = "shopmenupg.shangjiatouxiangbtn";
        String shopmenupgHuidingbtn = "shopmenupg.huidingbtn";
        /**
         * shoppgChaoshipeifubtn and orderdetailpgChaoshipeifubtn share the last segment under the
         * shoppg and orderdetailpg tokens.
         */
        String shoppgChaoshipeifubtn = "shoppg.chaoshipeifubtn";

        String orderdetailpgChaoshipeifubtn = "orderdetailpg.chaoshipeifubtn";


        String orderdetailpgBufentuikuanguizebtn = "orderdetailpg.bufentuikuanguizebtn";
        String orderdetailpgBufentuikuanguizebtn2 = "orderdetailpg.bufentuikuanguizebtn";
        String orderlistpgTongyibtn = "orderlistpg.tongyibtn";
        String orderdetailpgTongyibtn = "orderdetailpg.tongyibtn";
        /**
         * tongyibtn and jujuebtn are each declared once per order page, six identifiers in all,
         * with the page token as the only difference inside each triple.
         */
        String orderstatuspgTongyibtn = "orderstatuspg.tongyibtn";

        String orderlistpgJujuebtn = "orderlistpg.jujuebtn";
        String orderdetailpgJujuebtn = "orderdetailpg.jujuebtn";
        String orderstatuspgJujuebtn = "orderstatuspg.jujuebtn";


        String qappstoreremarklv = "qappstoreremarklv";
        String qappstoreremarkgoodbtn = "qappstoreremarkgoodbtn";
        String qappstoreremarkbadbtn = "qappstoreremarkbadbtn";
        String qappstoreremarknextbtn = "qappstoreremarknextbtn";

        String pappstoreremarklv = "pappstoreremarklv";
        String pappstoreremarkgoodbtn = "pappstoreremarkgoodbtn";

        String yaoyiyaoquanmdClick = "yaoyiyaoquanmd.click";


        String orderlistTuijianmd = "orderlist.tuijianmd";
        /**
         * The tuijianmd identifiers for orderlist and orderdetail are each declared twice; the
         * copies are equal text.
         */
        String orderlistTuijianmd2 = "orderlist.tuijianmd";
        String orderdetailTuijianmd = "orderdetail.tuijianmd";
        String orderdetailTuijianmd2 = "orderdetail.tuijianmd";

        String orderlistViewallbtn = "orderlist.viewallbtn";

        String fullorderlistpg = "fullorderlistpg";

        String freepasswordpaymentBaifubaoOwncashierFailedlv = "freepasswordpayment.baifubao.owncashier.failedlv";
        String freepasswordpaymentAlipayOwncashierFailedlv = "freepasswordpayment.alipay.owncashier.failedlv";

        String freepasswordpaymentBaifubaoOwncashierNoresultlv = "freepasswordpayment.baifubao.owncashier.noresultlv";
        String freepasswordpaymentAlipayOwncashierNoresultlv = "freepasswordpayment.alipay.owncashier.noresultlv";


        String orderpgOftenbuymd = "orderpg.oftenbuymd";
        String orderpgOftenbuymd2 = "orderpg.oftenbuymd";


        String submitorderpgCard = "submitorderpg.card";
        String submitorderpgCard2 = "submitorderpg.card";
        String cardpg = "cardpg";
        String cardpgSave = "cardpg.save";
        String cardpgReturn = "cardpg.return";
        String orderdetailpgCard = "orderdetailpg.card";
        String orderdetailSenderphone = "orderdetail.senderphone";
        String orderdetailCardcontent = "orderdetail.cardcontent";
        String cardpgSelectbtn = "cardpg.selectbtn";
        /**
         * Slot after "no" in the last segment: with 1 the value becomes "cardpg.selectedword.no1".
         */
        String cardpgSelectedwordNo = "cardpg.selectedword.no%s";
        String orderlistpgKnightbtn = "orderlistpg.knightbtn";
        String orderdetailBikermapmd = "orderdetail.bikermapmd";
        String orderdetailBikermapclosemd = "orderdetail.bikermapclosemd";
        String bdwmOuterchannelBtn = "bdwm.outerchannel.btn";
        String shopcommentpgBiaoqian = "shopcommentpg.biaoqian";
        String shopcommentpgBiaoqianbtn = "shopcommentpg.biaoqianbtn";
        String homepgRecommend3 = "homepg.recommend";
        /**
         * Starts with "waimai", as waimaiHomepg does, but has three segments and no page token.
         */
        String waimaiSessionTime = "waimai.session.time";

        String freepasswordpaymentBaifubaoNoresultlv = "freepasswordpayment.baifubao.noresultlv";
        String freepasswordpaymentBaifubaoNoresulttry = "freepasswordpayment.baifubao.noresulttry";
        String homepgFollowlistmd = "homepg.followlistmd";
        String homepgFollowlistmdc = "homepg.followlistmdc";
        /**
         * Camel case with no dots, unlike its neighbours; text is compared exactly, so
         * "negshopdelete" is a different value.
         */
        String negShopDelete = "negShopDelete";

        String submitorderpgAdvanceserMd = "submitorderpg.advancesermd";
        String submitorderpgAdvanceserokbtn = "submitorderpg.advanceserokbtn";
        /**
         * The field names capitalise "Md" and "Nobtn" but the values are all lowercase, for
         * example "submitorderpg.advancesermd"; the value, not the field name, is what a caller
         * gets.
         */
        String submitorderpgAdvanceserNobtn = "submitorderpg.advancesernobtn";
        String submitorderpgAdvanceserIntrobtn = "submitorderpg.advanceserintrobtn";
        String submitorderpgAdvanceserlv = "submitorderpg.advanceserlv";
        String orderdetailpgAdvanceserIntrobtn = "orderdetailpg.advanceserintrobtn";
        String wodepgLabelmd = "wodepg.labelmd";
        String wodepgLabelbtn = "wodepg.labelbtn";
        String shopmenuRestdialogSearchtag = "shopmenu.restdialog.searchtag";
        String shopmenuRestdialogSearchtag2 = "shopmenu.restdialog.searchtag";
        String shopmenuRestdialogShoprecommend = "shopmenu.restdialog.shoprecommend";
        String shopmenuRestdialogShoprecommend2 = "shopmenu.restdialog.shoprecommend";

        //购物车 商品文字点击
        String shoppingcartbkTodishdetail = "shoppingcartbk.todishdetail";

        String shopmenupgRecommendtobuymd = "shopmenupg.recommendtobuymd";
        String shopmenupgRecommendtobuymd2 = "shopmenupg.recommendtobuymd";
        String shopmenupgRecommendtobuymdNo = "shopmenupg.recommendtobuymd.no%s";
        /**
         * Two templates share one slot position: with 2, the first gives
         * "shopmenupg.recommendtobuymd.no2" and this one
         * "shopmenupg.recommendtobuymd.no2.addtocart". shopmenupgRecommendtobuymd and its copy
         * hold the module without a slot.
         */
        String shopmenupgRecommendtobuymdNoAddtocart = "shopmenupg.recommendtobuymd.no%s.addtocart";

        String tianjiangUsepotClick = "tianjiang.usepot.click";

        String submitorderpgMinusbtn = "submitorderpg.minusbtn";
        String submitorderpgLimitmd = "submitorderpg.limitmd";

        String homepgWeatherfloatlvNo1 = "homepg.weatherfloatlv.no1";
        String homepgWeatherfloatlvbt = "homepg.weatherfloatlvbt";
        /**
         * no1 and no2 here are fixed text, not template slots; the values have no %, so
         * String.format returns them unchanged. homepgWeatherfloatlvbt uses "weatherfloatlvbt" as
         * a single segment with no dot before "bt".
         */
        String homepgWeatherfloatlvNo2 = "homepg.weatherfloatlv.no2";
        String wodepgRenrentuimd = "wodepg.renrentuimd";
        String wodepgRenrentuibtn = "wodepg.renrentuibtn";

        String wodepgCouponRenrentuimd = "wodepg.coupon.renrentuimd";
        String wodepgCouponRenrentuibtn = "wodepg.coupon.renrentuibtn";

        String submitorderpgCustomremarkbtn = "submitorderpg.customremarkbtn";
        String submitorderpgCustomremarkbtn2 = "submitorderpg.customremarkbtn";
        String submitorderpg30minbtn = "submitorderpg.30minbtn";
        String submitorderpg30minbtn2 = "submitorderpg.30minbtn";
        /**
         * Digits in "30minbtn" are plain characters; submitorderpg30minbtn and its copy are equal,
         * and this value prefixes the same segment with "cancel".
         */
        String submitorderpgCancel30minbtn = "submitorderpg.cancel30minbtn";
        String submitorderpgExpensivenessbtn = "submitorderpg.expensivenessbtn";
        String submitorderpgExpensivenessquestionbtn = "submitorderpg.expensivenessquestionbtn";
        String submitorderpgQuestionbtn = "submitorderpg.questionbtn";
        String orderdetailQuestionbtn = "orderdetail.questionbtn";

        String owncashierNaMealcardSelectbtn = "owncashier.na.mealcard.selectbtn";
        String owncashierNaMealcardCancelbtn = "owncashier.na.mealcard.cancelbtn";

        String owncashierNaBalanceSelectbtn = "owncashier.na.balance.selectbtn";
        String owncashierNaBalanceCancelbtn = "owncashier.na.balance.cancelbtn";

        String owncashierNaMealcardAnticheatinglv = "owncashier.na.mealcard.Anticheatinglv";
        /**
         * The Anticheatinglv values keep an upper-case A in the last segment, unlike the lowercase
         * selectbtn and cancelbtn values around them.
         */
        String owncashierNaBalanceAnticheatinglv = "owncashier.na.balance.Anticheatinglv";

        String shopdetialpgShopaddress = "shopdetialpg.shopaddress";
        String shoppingcartpgNewmessage = "shoppingcartpg.newmessage";
        String kaijipingWangmeng = "kaijiping.wangmeng";
        /**
         * kaijiping and kaijipingpg are two first segments: kaijipingWangmeng extends the former
         * and kaijipingpgWangmeng the latter.
         */
        String kaijipingpgWangmeng = "kaijipingpg.wangmeng";
        String homepgFloatlv = "homepg.floatlv";
        String homepgFloatlvbt = "homepg.floatlvbt";
        String shoplistpgFloatlv = "shoplistpg.floatlv";
        String shoplistpgFloatlvbt = "shoplistpg.floatlvbt";

        String homepgTianjiang = "homepg.tianjiang";
        String otherpgTianjiang = "otherpg.tianjiang";
        /**
         * The same "tianjiang" second segment appears under three first segments: homepg, otherpg
         * and nopg.
         */
        String nopgTianjiang = "nopg.tianjiang";

        String shopmenuOutofdistribution = "shopmenu.outofdistribution";
        String shopmenuPaotui = "shopmenu.paotui";
        String shopmenuPaotui2 = "shopmenu.paotui";
        String shopmenuPaotuirule = "shopmenu.paotuirule";
        String shoppingcartpgShop = "shoppingcartpg.shop";

        String owncashierNaShowlv = "owncashier.na.showlv";
        String owncashierNaBaifubaoSelectbtn = "owncashier.na.baifubao.selectbtn";
        String owncashierNaAlipaySelectbtn = "owncashier.na.alipay.selectbtn";
        String owncashierNaWechatSelectbtn = "owncashier.na.wechat.selectbtn";
        String owncashierNaApplepaySelectbtn = "owncashier.na.applepay.selectbtn";
        String owncashierNaGotopaybtn = "owncashier.na.gotopaybtn";
        String owncashierNaCancelpaylv = "owncashier.na.cancelpaylv";
        String owncashierNaCancelpaybtn = "owncashier.na.cancelpaybtn";
        /**
         * The owncashier.na selectbtn values differ only in their third segment, while showlv,
         * gotopaybtn, cancelpaylv, cancelpaybtn and nolefttimelv sit directly under owncashier.na.
         */
        String owncashierNaNolefttimelv = "owncashier.na.nolefttimelv";
        String submitorderpgLuckymd = "submitorderpg.luckymd";
        String submitorderpgRulebtn = "submitorderpg.rulebtn";

        String submitorderpgPlusbtn = "submitorderpg.plusbtn";

        String owncashierNaSmartcashierSmartpaysigncancelbtn = "owncashier.na.smartcashier.smartpaysigncancelbtn";
        /**
         * The smartcashier entries go one segment deeper than the other owncashier.na values;
         * signlv and signconfirmbtn of this set are declared later, after the submitorderpg
         * paytype values.
         */
        String owncashierNaSmartcashierSmartpaysignhelpLv = "owncashier.na.smartcashier.smartpaysignhelpLv";

        String wodepgVipcardpn = "wodepg.vipcardpn";
        String wodepgVipcardbtn = "wodepg.vipcardbtn";
        String wodepgYearreportpn = "wodepg.yearreportpn";
        String wodepgYearreportbtn = "wodepg.yearreportbtn";
        String orderdetailpgRefund = "orderdetailpg.refund";
        String orderdetailpgRefundbtn = "orderdetailpg.refundbtn";
        String selectrefundmodelvOnlinerefund = "selectrefundmodelv.onlinerefund";
        String selectrefundmodelvCallshop = "selectrefundmodelv.callshop";
        String orderstatuspgRefund = "orderstatuspg.refund";
        String orderstatuspgRefundbtn = "orderstatuspg.refundbtn";
        //在线退款页
        String onlinerefundpg = "onlinerefundpg";
        String onlinerefundpgCallshopbtn = "onlinerefundpg.callshopbtn";

        String onlinerefundpgSelectallrefundreasonbtn = "onlinerefundpg.selectallrefundreasonbtn";
        String onlinerefundpgSelectpartialrefundreasonbtn = "onlinerefundpg.selectpartialrefundreasonbtn";
        String onlinerefundpgSelectpartialrefunditems = "onlinerefundpg.selectpartialrefunditems";
        String onlinerefundpgPartialrefund = "onlinerefundpg.partialrefund";
        String onlinerefundpgPartialrefundtabbtn = "onlinerefundpg.partialrefundtabbtn";
        /**
         * onlinerefundpg controls mostly sit one segment below the page token;
         * partialrefund.submitbtn, allrefund.submitbtn and allrefundwindows.confirmbtn go one
         * segment further.
         */
        String onlinerefundpgAllrefundbtn = "onlinerefundpg.allrefundbtn";

        String onlinerefundpgAllrefundwindows = "onlinerefundpg.allrefundwindows";
        String onlinerefundpgAllrefundwindowsConfirmbtn = "onlinerefundpg.allrefundwindows.confirmbtn";
        String onlinerefundpgPartialrefundSubmitbtn = "onlinerefundpg.partialrefund.submitbtn";
        String onlinerefundpgAllrefundSubmitbtn = "onlinerefundpg.allrefund.submitbtn";

        String orderdetailPartialrefundquestion = "orderdetail.partialrefundquestion";
        String orderdetailCustomerservicebtn = "orderdetail.customerservicebtn";
        /**
         * Repeats shoppingcartpgNewmessage from earlier, and the pricechange value below is
         * likewise declared twice.
         */
        String shoppingcartpgNewmessage2 = "shoppingcartpg.newmessage";
        String shoppingcartpgPricechange = "shoppingcartpg.pricechange";
        String shoppingcartpgPricechange2 = "shoppingcartpg.pricechange";
        String shopdetailpgLive = "shopdetailpg.live";
        String homepgShoplistHoldonSimilarity = "homepg.shoplist.holdon.similarity";
        /**
         * homepgShoplistHoldon's text is a prefix of homepgShoplistHoldonSimilarity's text.
         */
        String homepgShoplistHoldon = "homepg.shoplist.holdon";

        String searchhistorypgCommendquery = "searchhistorypg.commendquery";
        String searchhistorypgCommendquery2 = "searchhistorypg.commendquery";

        String homepgNewtaskBtn = "homepg.newtask.btn";
        String homepgNewtaskpn = "homepg.newtaskpn";

        String wodepgNewtaskbtn = "wodepg.newtaskbtn";
        String wodepgNewtaskpn = "wodepg.newtaskpn";

        String wodepgPhotobtn = "wodepg.photobtn";
        String wodepgPhonebtn = "wodepg.phonebtn";

        String dishdetailpgTaocan = "dishdetailpg.taocan";
        String shopmenupageTaocanChoose = "shopmenupage.taocan.choose";
        String dishdetailpgTaocanChoose = "dishdetailpg.taocan.choose";
        String dishdetailpgTaocanDetail = "dishdetailpg.taocan.detail";
        String dishchooseDetali = "dishchoose.detali";
        String dishchooseAddtocart = "dishchoose.addtocart";
        String submitorderpgPaytypeSwitchlv = "submitorderpg.paytype.switchlv";
        String submitorderpgPaytypeOnlinepaybtn = "submitorderpg.paytype.onlinepaybtn";
        String submitorderpgPaytypeCodbtn = "submitorderpg.paytype.codbtn";
        String submitorderpgPaytypeSmartpaybtn = "submitorderpg.paytype.smartpaybtn";
        String owncashierNaSmartcashierSmartpaysignlv = "owncashier.na.smartcashier.smartpaysignlv";
        String owncashierNaSmartcashierSmartpaysignconfirmbtn = "owncashier.na.smartcashier.smartpaysignconfirmbtn";
        String homeBannerNo = "home.banner.no%s";
        String shopmenuBannerItembtn = "shopmenu.banner.itembtn";
        String shopmenuBannerItemaddtocart = "shopmenu.banner.itemaddtocart";
        /**
         * Here the slot is the second segment: with "banner" the value becomes
         * "shopmenu.banner.multiattributeitemaddtocart". shopmenuMultiattributeitemaddtocart2
         * holds the text without a slot, one segment shorter, so the two are different values even
         * when unformatted.
         */
        String shopmenuMultiattributeitemaddtocart = "shopmenu.%s.multiattributeitemaddtocart";
        String shopmenuBannerToconfirmordebtn = "shopmenu.banner.toconfirmordebtn";
        String shopmenuMultiattributeitemaddtocart2 = "shopmenu.multiattributeitemaddtocart";

        /**
         * Template with the slot after "no": 6 gives "shoplistpg.classify.no6".
         */
        String shoplistpgClassifyNo = "shoplistpg.classify.no%s";
        String shoplistpgSearch = "shoplistpg.search";

        String homepgSecondfloor = "homepg.secondfloor";
        /**
         * The secondfloor and supernatant identifiers are each declared twice with equal text.
         */
        String homepgSecondfloor2 = "homepg.secondfloor";
        String homepgSupernatant = "homepg.supernatant";
        String homepgSupernatant2 = "homepg.supernatant";
        String homepgNowhotmd3 = "homepg.nowhotmd";


        String couponlistpgCouponibg = "couponlistpg.couponibg";

        String searchlistsugbg = "searchlistsugbg";
        String orderlistNearbuybg = "orderlist.nearbuybg";

        String shopmenuRecommendZhinan = "shopmenu.recommend.zhinan";
        String shopmenuRecommendtobuymdZhinan = "shopmenu.recommendtobuymd.zhinan";


        String feedbackpgOnlinerefund = "feedbackpg.onlinerefund";
        //开通闪味付相关页面=========================================================================================================================
        String freepasswordpaymentSmartpayOpensetupbtn = "freepasswordpayment.smartpay.opensetupbtn";
        String freepasswordpaymentSmartpaySetup = "freepasswordpayment.smartpay.setup";
        String freepasswordpaymentSmartpayClosesetupbtn = "freepasswordpayment.smartpay.closesetupbtn";
        String freepasswordpaymentSmartpayCloseconfirmbtn = "freepasswordpayment.smartpay.closeconfirmbtn";
        String freepasswordpaymentSmartpayClosecancelbtn = "freepasswordpayment.smartpay.closecancelbtn";
        String freepasswordpaymentSmartpayDisablefailedlv = "freepasswordpayment.smartpay.disablefailedlv";
        String wodepgWmwalletFreepasswordpaymentlv = "wodepg.wmwallet.freepasswordpaymentlv";
        String wodepgWmwalletFreepasswordpaymentbtn = "wodepg.wmwallet.freepasswordpaymentbtn";
        String orderstatusCustomerservicebtn = "orderstatus.customerservicebtn";
        String helptopartialrefundcustomerserviceSubmitbtn = "helptopartialrefundcustomerservice.submitbtn";
        String orderdetailMapbtn = "orderdetail.mapbtn";
        String orderdetailPulldownrefresh = "orderdetail.pulldownrefresh";

        String riderdetailpgCancelbtn = "riderdetailpg.cancelbtn";
        String riderdetailpgRefreshbtn = "riderdetailpg.refreshbtn";
        String riderdetailpgQuestiontbn = "riderdetailpg.questiontbn";

        String orderdetailMiddlecallshopbtn = "orderdetail.middlecallshopbtn";
        String orderdetailMiddlecallrider = "orderdetail.middlecallrider";
        String orderdetailMiddlecallriderbtn = "orderdetail.middlecallriderbtn";

        String homepgBranddiscountBtn = "homepg.branddiscount.btn";
        String homepgBranddiscountmdMorebtn = "homepg.branddiscountmd.morebtn";
        String homepgBranddiscountbg = "homepg.branddiscountbg";
        String homepgBranddiscountmd = "homepg.branddiscountmd";

        //平台优惠券相关
        String submitorderpgPlatcouponpg = "submitorderpg.platcouponpg";
        String submitorderpgPlatcouponpgChange = "submitorderpg.platcouponpg.change";
        String submitorderpgPlatcouponpgUnuseful = "submitorderpg.platcouponpg.unuseful";
        String submitorderpgPlatcouponpgQuestionbtn = "submitorderpg.platcouponpg.questionbtn";
        String recommandpgBighongbaobtnShareWeixin = "recommandpg.bighongbaobtn.share.weixin";
        String orderdetailpgSmallhongbaobtnShareWeixin = "orderdetailpg.smallhongbaobtn.share.weixin";
        String recommandpgSmartpayOpensuccesslv = "recommandpg.smartpay.opensuccesslv";
        String shopmenuBannerNo = "shopmenu.banner.no%s";
        /**
         * Duplicates the shopmenuBannerNo template, %s included, so it needs a filled slot just
         * the same: 1 gives "shopmenu.banner.no1".
         */
        String shopmenuBannerNo2 = "shopmenu.banner.no%s";
        String shopmenuBannerContent = "shopmenu.banner.content";
        /**
         * The slot follows "videoid" with no separator: with 7 the value becomes
         * "shopmenu.banner.videoid7".
         */
        String shopmenuBannerVideoid = "shopmenu.banner.videoid%s";
        String shopmenuBannerVideofullscreen = "shopmenu.banner.videofullscreen";
        String homeDynamicentryNo = "home.dynamicentry.no%s";
        String bindcardpgBindbtn = "bindcardpg.bindbtn";
        String orderdetailpgFoodphotobtn = "orderdetailpg.foodphotobtn";

        String orderlistpgSimilarshopbtn = "orderlistpg.similarshopbtn";
        String homeEightentrybg = "home.eightentrybg";
        /**
         * Two-level template: the slot ends the fourth segment, so 3 gives
         * "homepg.bannerlv.banner.no3".
         */
        String homepgBannerlvBannerNo = "homepg.bannerlv.banner.no%s";
        String shopmenuJidiankabtn = "shopmenu.jidiankabtn";
        String shopmenuJidiankarule = "shopmenu.jidiankarule";
        //首页定制专题页面
        String homepgSpecialtopicHeader = "homepg.specialtopic.header%s";
        /**
         * Duplicates the header template; homepgSpecialtopicHeader3 and 4, declared later, hold
         * the same path without "%s", and homepgSpecialtopicContent2 does the same for the content
         * template.
         */
        String homepgSpecialtopicHeader2 = "homepg.specialtopic.header%s";
        String homepgSpecialtopicContent = "homepg.specialtopic.content%s";
        String searchresultpgBooth = "searchresultpg.booth";
        String searchresultpgBoothHeader = "searchresultpg.booth.header";
        String searchresultpgBoothPoster = "searchresultpg.booth.poster";
        String searchresultpgBoothPoster2 = "searchresultpg.booth.poster";
        String searchresultpgBoothItem = "searchresultpg.booth.item";
        String searchresultpgBoothItem2 = "searchresultpg.booth.item";
        String searchresultpgBoothCategory = "searchresultpg.booth.category";
        /**
         * The booth poster, item and category identifiers are each declared twice with identical
         * text.
         */
        String searchresultpgBoothCategory2 = "searchresultpg.booth.category";

        String shopmenupgWochangchi = "shopmenupg.wochangchi";
        String shopmenupgWochangchi2 = "shopmenupg.wochangchi";
        String shopmenupgWochangchiAddbtn = "shopmenupg.wochangchi.addbtn";

        String shopmenupgBooth = "shopmenupg.booth%s";
        /**
         * Both shopmenupg booth templates hold "shopmenupg.booth%s"; the slot is appended
         * directly, so 2 gives "shopmenupg.booth2".
         */
        String shopmenupgBooth2 = "shopmenupg.booth%s";
        String specpgPeiliao = "specpg.peiliao";
        String specpgPeiliaoAddbtn = "specpg.peiliao.addbtn";
        String brandpgBrandstory = "brandpg.brandstory";
        String wodepgWmwalletSmartpaylv = "wodepg.wmwallet.smartpaylv";
        String wodepgWmwalletSmartpaybtn = "wodepg.wmwallet.smartpaybtn";

        String wmwalletpgWithholdFreepasswordpaymentlv = "wmwalletpg.withhold.freepasswordpaymentlv";
        String wmwalletpgWithholdFreepasswordpaymenbtn = "wmwalletpg.withhold.freepasswordpaymenbtn";
        String wmwalletpgWithholdSmartpaylv = "wmwalletpg.withhold.smartpaylv";
        String wmwalletpgWithholdSmartpaybtn = "wmwalletpg.withhold.smartpaybtn";

        /**
         * Same shape as wodepgBtn under the wmwalletpg token: with "x" the value becomes
         * "wmwalletpg.xbtn".
         */
        String wmwalletpgBtn = "wmwalletpg.%sbtn";

        String settingpg = "settingpg";
        String settingpgPlatformrulebtn = "settingpg.platformrulebtn";
        String settingpgFeedbackbtn = "settingpg.feedbackbtn";
        String settingpgServicebtn = "settingpg.servicebtn";
        String settingpgPrivacybtn = "settingpg.privacybtn";
        String settingpgAboutusbtn = "settingpg.aboutusbtn";
        String settingpgGotostorebtn = "settingpg.gotostorebtn";
        String settingpgSignoutbtn = "settingpg.signoutbtn";
        String settingpgSignoutmd = "settingpg.signoutmd";

        String shopmessageJidiankabtn = "shopmessage.jidiankabtn";
        /**
         * Template: 4 gives "homepg.tag.no4".
         */
        String homepgTagNo = "homepg.tag.no%s";

        String homepgNewertask = "homepg.newertask";
        String homepgNewertask2 = "homepg.newertask";

        String wodepgMyjidiankabtn = "wodepg.myjidiankabtn";

        String wmwalletpg = "wmwalletpg";
        String shoppgFoodlabelbtn = "shoppg.foodlabelbtn";
        //我的钱包绑卡入口
        String wmwalletpgBindentrancebtn = "wmwalletpg.bindentrancebtn";

        String bindcardpg = "bindcardpg";
        //交易明细日志
        String bindcardpgTradedetailbtn = "bindcardpg.tradedetailbtn";
        String homepgSpecialtopicHeaderSubject = "homepg.specialtopic.header.subject.%s";
        String homepgSpecialtopicHeaderSubject2 = "homepg.specialtopic.header.subject.%s";
        /**
         * The slot follows a dot here, unlike homepgSpecialtopicHeader where it follows "header"
         * directly: with 1 these give "homepg.specialtopic.header.subject.1" and
         * "homepg.specialtopic.header1".
         */
        String homepgSpecialtopicContentSubject = "homepg.specialtopic.content.subject.%s";

        String homepgShoplistRankinglist = "homepg.shoplist.rankinglist";
        String searchpgShoplistRankinglist = "searchpg.shoplist.rankinglist";
        String shopinfopgRankinglist = "shopinfopg.rankinglist";
        String shopinfopgRankinglist2 = "shopinfopg.rankinglist";

        String rankinglist = "rankinglist";
        String rankinglistShop = "rankinglist.shop";
        /**
         * Equal to rankinglistShop; rankinglist is the parent text of the shop, districtbt and
         * showordershopbt values.
         */
        String rankinglistShop2 = "rankinglist.shop";
        String rankinglistDistrictbt = "rankinglist.districtbt";
        String rankinglistShowordershopbt = "rankinglist.showordershopbt";

        String mypgTaskbtn = "mypg.taskbtn";
        String mypgTaskMemberbtn = "mypg.task.memberbtn";
        String mypgTaskGiftbtn = "mypg.task.giftbtn";

        String taskpg = "taskpg";
        String taskpgRulebtn = "taskpg.rulebtn";

        String taskpgRulepg = "taskpg.rulepg";
        String taskpgRuleCashbtn = "taskpg.rule.cashbtn";
        String taskpgRuleMemberbtn = "taskpg.rule.memberbtn";

        String taskpgGetmemberpg = "taskpg.getmemberpg";
        String taskpgExchange = "taskpg.exchange";


        String taskpgCashbtn = "taskpg.cashbtn";

        String homepgNewbornzonebtn = "homepg.newbornzonebtn";
        /**
         * AllCategories starts with a capital letter and is compared exactly, so
         * "allcategories.search" does not match this value.
         */
        String AllCategoriesSearch = "AllCategories.search";

        String AllCategories = "AllCategories";

        String brandpgBrandstory2 = "brandpg.brandstory";
        /**
         * brandpgBrandstory2 repeats brandpgBrandstory; brandstorypg and shopdetailpgBrandstory
         * are separate identifiers.
         */
        String brandstorypg = "brandstorypg";
        String submitorderpgCouponPg = "submitorderpg.coupon.pg";
        String submitorderpgPlatcouponPg = "submitorderpg.platcoupon.pg";
        String couponpgExchangeCoinbtn = "couponpg.exchange.coinbtn";
        String platcouponpgExchangeCoinbtn = "platcouponpg.exchange.coinbtn";
        String dishdetailpgCainixihuan = "dishdetailpg.cainixihuan";
        String dishdetailpgCainixihuan2 = "dishdetailpg.cainixihuan";
        String shopmenupgRecommendation = "shopmenupg.recommendation";
        /**
         * Slot appended to "character": 2 gives "shopmenupg.character2".
         */
        String shopmenupgCharacter = "shopmenupg.character%s";
        String shopmenupgTopdish = "shopmenupg.topdish";
        String shopmenupgTopdish2 = "shopmenupg.topdish";
        String shopdetailpgBrandstory = "shopdetailpg.brandstory";
        String shopdetailpgBrandstory2 = "shopdetailpg.brandstory";
        String dishdetailpgVideo = "dishdetailpg.video";
        String submitorderpgStarprivilegeProtocolbtn = "submitorderpg.starprivilege.protocolbtn";
        String submitorderpgStarprivilege = "submitorderpg.starprivilege";


        String orderdetailpgProtocolbtn = "orderdetailpg.protocolbtn";
        String orderdetailpgFoodsafebtn = "orderdetailpg.foodsafebtn";
        String orderdetailpgFoodsafe = "orderdetailpg.foodsafe";

        String homepgSpecialtopicHeader3 = "homepg.specialtopic.header";
        String homepgSpecialtopicHeader4 = "homepg.specialtopic.header";
        /**
         * Without a %s these three can be used as they are; formatting them with an argument
         * returns the same text because String.format ignores unused arguments.
         */
        String homepgSpecialtopicContent2 = "homepg.specialtopic.content";

        String homepgSpecialtopicHeaderPinzhi = "homepg.specialtopic.header.pinzhi";
        String homepgSpecialtopicHeaderPinzhi2 = "homepg.specialtopic.header.pinzhi";
        String homepgSpecialtopicContentPinzhi = "homepg.specialtopic.content.pinzhi";

        String homepgDynamicentrymdc = "homepg.dynamicentrymdc";
        String shopmenupageExchangebtn = "shopmenupage.exchangebtn";
        String shopmenupageCoinexchangebtn = "shopmenupage.coinexchangebtn";
        String shopmenupageOpenupmemberbtn = "shopmenupage.openupmemberbtn";
        String shopmenupageStarprivilegebtn = "shopmenupage.starprivilegebtn";
        String submitorderpgStarprivilegeTimeout = "submitorderpg.starprivilege.timeout";
        String submitorderpgStarprivilegeCustomservice = "submitorderpg.starprivilege.customservice";
        String submitorderpgStarprivilegePackaging = "submitorderpg.starprivilege.packaging";
        String submitorderpgStarprivilegeDistribution = "submitorderpg.starprivilege.distribution";

        String orderdetailpgIconCallcustomservice = "orderdetailpg.icon.callcustomservice";

        //首页弹窗隐私协议日志
        String homepgPrivacypopup = "homepg.privacypopup";
        String homepgPrivacypopupAgreebtn = "homepg.privacypopup.agreebtn";
        String homepgPrivacypopupDisagreebtn = "homepg.privacypopup.disagreebtn";
        String homepgPrivacypopupDisagreeoutbtn = "homepg.privacypopup.disagreeoutbtn";
        String homepgPrivacypopupThinkbtn = "homepg.privacypopup.thinkbtn";
        String homepgPrivacypopupContentoaagreementbtn = "homepg.privacypopup.contentoaagreementbtn";
        String allpgSharebtnPindan = "allpg.sharebtn.pindan";

        //食安卡入口
        String foodsafeOrderlistpg = "foodsafe.orderlistpg";
        String foodsafeContinuefeedback = "foodsafe.continuefeedback";
        String orderlistpgDisplayinformation = "orderlistpg.displayinformation";
        String homepgMember = "homepg.member.%s";
        /**
         * homepgMember puts a dot before the slot, while homepgMemberNo further down does not:
         * with 1 they give "homepg.member.1" and "homepg.member1". The btn templates differ the
         * same way.
         */
        String homepgMemberbtn = "homepg.memberbtn.%s";
        String shopdetailPhotoalbum = "shopdetail.photoalbum";
        String shopdetailPhotobtn = "shopdetail.photobtn";
        String shopdetailMorephotobtn  = "shopdetail.morephotobtn";
        String shopdetailAllphoto = "shopdetail.allphoto";
        String shopdetailPhotodetail = "shopdetail.photodetail";
        String recommendtu = "recommendtu";
        /**
         * Two slots, filled in order: String.format(AllCategoriesClassifyNo, "a", 2) gives
         * "AllCategories.classify.a_no2", and the Dash form gives "AllCategories.classify.noa-2"
         * with the same arguments. One argument alone throws MissingFormatArgumentException for
         * the second slot.
         */
        String AllCategoriesClassifyNo = "AllCategories.classify.%s_no%s";
        String AllCategoriesClassifyNoDash = "AllCategories.classify.no%s-%s";
        String foodsafe = "foodsafe";
        /**
         * This value contains a space and no dot, and the two specpg values after it contain an
         * underscore and a space; code that splits on whitespace sees two tokens in each.
         */
        String shopmenunameClick = "shopmenuname click";
        String specpgSubItemsOptionShow = "specpg.sub_items.option show";
        String specpgSubItemsOptionClick = "specpg.sub_items.option click";
        String homepgShoplistNearbyshopBtn = "homepg.shoplist.nearbyshop.btn";
        String homepgShoplistNearbyshopBtn2 = "homepg.shoplist.nearbyshop.btn";
        String searchresultpgXingxuanbtn = "searchresultpg.xingxuanbtn";
        String searchresultpgXingxuanbtn2 = "searchresultpg.xingxuanbtn";

        String jingangSortbtnXingxuan = "jingang.sortbtn.xingxuan";
        String jingangSortbtnXingxuan2 = "jingang.sortbtn.xingxuan";
        String homepgSortbtnXingxuan = "homepg.sortbtn.xingxuan";
        /**
         * xingxuan sort identifiers exist under jingang.sortbtn and homepg.sortbtn, each declared
         * twice with equal text.
         */
        String homepgSortbtnXingxuan2 = "homepg.sortbtn.xingxuan";

        String searchresultpgWishlistbtn = "searchresultpg.wishlistbtn";
        String searchresultpgWishlistbtn2 = "searchresultpg.wishlistbtn";
        String searchnoresultpgWishlistbtn = "searchnoresultpg.wishlistbtn";
        String searchnoresultpgWishlistbtn2 = "searchnoresultpg.wishlistbtn";
        String wodepgBemyguestbtn = "wodepg.bemyguestbtn";
        String wodepgViewmorebtn = "wodepg.viewmorebtn";
        String wodepgRedpacket = "wodepg.redpacket";
        /**
         * Slot appended to "redpacketclick": 2 gives "wodepg.redpacketclick2".
         */
        String wodepgRedpacketclickNo = "wodepg.redpacketclick%s";
        String wodepgMorecouponsbtn = "wodepg.morecouponsbtn";
        String wodepgUsername = "wodepg.username";
        String shopmenupageMemberredbagbtn = "shopmenupage.memberredbagbtn";
        String searchcitypgSugbtn = "searchcitypg.sugbtn";
        String searchcitypgSugbtn2 = "searchcitypg.sugbtn";
        String orderdetailpgCancelorderpgSpeedrefund = "orderdetailpg.cancelorderpg.speedrefund";
        String orderdetailpgCancelorderpgSpeedrefundProtocol = "orderdetailpg.cancelorderpg.speedrefund.protocol";
        String orderdetailpgRequestrefundpgSpeedrefundplus = "orderdetailpg.requestrefundpg.speedrefundplus";
        String orderdetailpgRequestrefundpgSpeedrefundplusProtocol = "orderdetailpg.requestrefundpg.speedrefundplus.protocol";
        String orderdetailpgCancelorderbtn = "orderdetailpg.cancelorderbtn";
        String submitorderpgSpeedrefundplus = "submitorderpg.speedrefundplus";
        String submitorderpgSpeedrefundplus2 = "submitorderpg.speedrefundplus";
        String homepgSpeedorderbtn = "homepg.speedorderbtn";
        String homepgSpeedorderbtn2 = "homepg.speedorderbtn";

        /**
         * Ends with a dot and has no slot, so on its own its last segment is empty; appending
         * text, for example "foodeightentrypg." + "item", gives "foodeightentrypg.item".
         */
        String foodeightentrypg  ="foodeightentrypg.";

        String submitorderpgTablewarepgNorequiredtableware = "submitorderpg.tablewarepg.norequiredtableware";
        String submitorderpgTablewarepgClosed = "submitorderpg.tablewarepg.closed";
        String submitorderpgTablewarepgMongolianlayer = "submitorderpg.tablewarepg.mongolianlayer";
        String submitorderpgRemarkpgEdit = "submitorderpg.remarkpg.edit";
        String submitorderpgRemark = "submitorderpg.remark";
        String submitorderpgInvoice = "submitorderpg.invoice";
        String submitorderpgTableware = "submitorderpg.tableware";
        String orderdetailpgCustomerserviceInterventionButton = "orderdetailpg.customerservice.intervention.button";
        String orderdetailpgNotdeliveredButton = "orderdetailpg.notdelivered.button";
        String orderdetailpgRewardknightButton = "orderdetailpg.rewardknight.button";
        String orderdetailpgKnightavatar = "orderdetailpg.knightavatar";
        String orderdetailpgDeliveryinformationKnightpg = "orderdetailpg.deliveryinformation.knightpg";
        String orderdetailpgMappgOrderstatusFeed = "orderdetailpg.mappg.orderstatus.feed";
        String orderdetailpgOrderstatusFeed = "orderdetailpg.orderstatus.feed";
//        退款页面icon
        String orderdetailpgRebatebtn = "orderdetailpg.rebatebtn";
        String orderdetailpgFullrefund = "orderdetailpg.fullrefund";
        /**
         * The cancelorder identifiers come in now and wait pairs numbered 01 to 06; the numbers
         * are fixed text with their leading zero, so there is no template to fill.
         */
        String orderdetailpgCancelorderNow01 = "orderdetailpg.cancelorder.now01";
        String orderdetailpgCancelorderWait01 = "orderdetailpg.cancelorder.wait01";
        String orderdetailpgCancelorderNow02 = "orderdetailpg.cancelorder.now02";
        String orderdetailpgCancelorderWait02 = "orderdetailpg.cancelorder.wait02";
        String orderdetailpgCancelorderNow03 = "orderdetailpg.cancelorder.now03";
        String orderdetailpgCancelorderWait03 = "orderdetailpg.cancelorder.wait03";
        String orderdetailpgCancelorderNow04 = "orderdetailpg.cancelorder.now04";
        String orderdetailpgCancelorderWait04 = "orderdetailpg.cancelorder.wait04";
        String orderdetailpgCancelorderNow05 = "orderdetailpg.cancelorder.now05";
        String orderdetailpgCancelorderWait05 = "orderdetailpg.cancelorder.wait05";
        String orderdetailpgCancelorderNow06 = "orderdetailpg.cancelorder.now06";
        String orderdetailpgCancelorderWait06 = "orderdetailpg.cancelorder.wait06";
//        banner点击统计
        String shopmenupageBannerbtn = "shopmenupage.bannerbtn";
        String shopmenupageBannerbtn2 = "shopmenupage.bannerbtn";
//        轮播图页面
        String shopbannerpg = "shopbannerpg";
        String shopbannerpgAddpurchase = "shopbannerpg.addpurchase";
//        热门城市统计
        String enteraddresspgHistorycitybtn = "enteraddresspg.historycitybtn%s";
        /**
         * The city templates take the slot directly after "historycitybtn" or "hotcitybtn": 2
         * gives "enteraddresspg.hotcitybtn2". Each of the four templates here and under
         * mapaddresspg.city is declared twice with equal text.
         */
        String enteraddresspgHotcitybtn = "enteraddresspg.hotcitybtn%s";
        String enteraddresspgHistorycitybtn2 = "enteraddresspg.historycitybtn%s";
        String enteraddresspgHotcitybtn2 = "enteraddresspg.hotcitybtn%s";
        String mapaddresspgCityHistorycitybtn = "mapaddresspg.city.historycitybtn%s";
        String mapaddresspgCityHotcitybtn = "mapaddresspg.city.hotcitybtn%s";
        String mapaddresspgCityHistorycitybtn2 = "mapaddresspg.city.historycitybtn%s";
        String mapaddresspgCityHotcitybtn2 = "mapaddresspg.city.hotcitybtn%s";
//        爆款统计
        String homeHotsaleItem = "home.hotsale.item";
//        外卖红包
        String homepgShoplistHbpg="homepg.shoplist.hbpg";
        String homepgShoplistHbpgbtn = "homepg.shoplist.hbpgbtn";
        String shoppgHongbao = "shoppg.hongbao";
        String shoppgYouhui = "shoppg.youhui";
        String shoppgHongbaopg = "shoppg.hongbaopg";
        String shoppgHongbaopgClosebtn = "shoppg.hongbaopg.closebtn";
        String shoppgHongbaolqbtn = "shoppg.hongbaolqbtn%s";
        /**
         * Both shoppg templates append the slot to the last segment: 3 gives
         * "shoppg.hongbaolqbtn3" and "shoppg.hongbaodhbtn3".
         */
        String shoppgHongbaodhbtn = "shoppg.hongbaodhbtn%s";

//        准点超人卡
        String submitorderpgPunctualityplusProtocol = "submitorderpg.punctualityplus.protocol";
        String submitorderpgPunctualityplusProtocol2 = "submitorderpg.punctualityplus.protocol";
        String submitorderpgPunctualityplusBuy = "submitorderpg.punctualityplus.buy";
        String submitorderpgPunctualityplus = "submitorderpg.punctualityplus";

        String myHongbaobackpg="my_hongbaobackpg";
        String myHongbaobackbtn="my_hongbaobackbtn";
        String myHongbaobacktchpgYesbtn="my_hongbaobacktchpg_yesbtn";
        /**
         * These four use underscores instead of dots, so "my_hongbaobacktchpg_yesbtn" is a single
         * segment to code that splits on '.'.
         */
        String myHongbaobacktchpgNobtn="my_hongbaobacktchpg_nobtn";

//        商家详情商品标签
        String shopmenupgAbelNo = "shopmenupg.abel.no%s";
//        封禁订单详情
//        封禁申诉按钮
        String orderdetailpgBannedTelephoneappeal="orderdetailpg.banned.telephoneappeal";
        String orderdetailpgBannedCancel="orderdetailpg.banned.cancel";
        String orderdetailpgBannedshow="orderdetailpg.bannedshow";
//        封禁首页
        String homepgBannedshow="homepg.bannedshow";
        String homepgBannedshowLogin="homepg.bannedshow.login";
        String homepgBannedshowCancel="homepg.bannedshow.cancel";
        /**
         * Repeats the homeDynamicentryNo template, slot included.
         */
        String homeDynamicentryNo2="home.dynamicentry.no%s";
        String orderdetailpgImmediatelypayButton ="orderdetailpg.immediatelypay.button";
//        极点卡tip
        String orderdetailpgJidiankanotice="orderdetailpg.jidiankanotice";
        String orderdetailpgJidiankanoticeClosed="orderdetailpg.jidiankanotice.closed";
//        任务金tip
        String orderdetailpgTasknotice="orderdetailpg.tasknotice";
        String orderdetailpgTasknoticeClosed="orderdetailpg.tasknotice.closed";
//        确认送达
        String orderdetailpgConfirmeddeliveryButton ="orderdetailpg.confirmeddelivery.button";
//        商家拒单弹窗
        String orderdetailpgMerchantrejectionNotice ="orderdetailpg.merchantrejection.notice";
        String orderdetailpgMerchantrejectionNoticeClosed="orderdetailpg.merchantrejection.notice.closed";
//        客服拒单弹窗
        String orderdetailpgKefurejectionNotice ="orderdetailpg.kefurejection.notice";
        String orderdetailpgKefurejectionNoticeClosed="orderdetailpg.kefurejection.notice.closed";
//        极点卡再下一单
        String orderListJidiankaAgainorder="orderList.jidianka.againorder";
//          商家状态
//        商家歇业
        String orderListMerchantOffline="orderList.merchant.offline";
//        极点联合商家歇业
        String orderListJMerchantRest="orderList.j.merchant.rest";
//        商家未营业
        String orderListMerchantComingsoon="orderList.merchant.comingsoon";
        String orderListMerchantBooking="orderList.merchant.booking";
//        调整地址方案
        String submitorderpgAddressStillsaved="submitorderpg.address.stillsaved";
        String submitorderpgAddressAdjustaddress="submitorderpg.address.adjustaddress";
        String submitorderpgClickaddress="submitorderpg.clickaddress";
        String submitorderpgFloatinglayer="submitorderpg.floatinglayer";
        String submitorderpgFloatinglayer2="submitorderpg.floatinglayer";
        String homepgJdkwwcpgNo="homepg.jdkwwcpg%s";
        /**
         * Slots are appended to "jdkwwcpg" and "jdkwwcpgbtn": 1 gives "homepg.jdkwwcpg1" and
         * "homepg.jdkwwcpgbtn1".
         */
        String homepgJdkwwcpgbtnNo="homepg.jdkwwcpgbtn%s";
//        新人任务引导弹窗
        String homepgYhtaskpg="homepg.yhtaskpg";
        String homepgYhtaskpgbtn="homepg.yhtaskpgbtn";
        String homepgMemberNo="homepg.member%s";
        String homepgMemberbtnNo="homepg.memberbtn%s";
//        首页动态图标
        String homeEightentryItem="home.eightentry.item-%s";
        String eightEntryBubble="eight.entry.bubble";
        String homepgOrderentryClick="homepg.orderentry.click";
        String homepgOrdercardmdDuobtn="homepg.ordercardmd.duobtn";
        String homepgOrdermdKnigtentrybtn="homepg.ordermd.knigtentrybtn";
        /**
         * homepgOrderentryShow and homepgOrderentryClick share "homepg.orderentry" and differ in
         * the last segment.
         */
        String homepgOrderentryShow="homepg.orderentry.show";


    }
}
