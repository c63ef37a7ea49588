/*
 * Holds fixed string keys and has no behavior of its own. The top level has short names such as
 * "shop_id" and labels such as "dish". Src has several hundred dot-separated event keys, and
 * Action has four short action words. Every field is a compile-time constant, so the Java compiler
 * copies its text into each class that reads it, and a changed value reaches only the callers that
 * are recompiled. Many Src values contain %s placeholders and become full keys only after
 * String.format fills them. Several constants share one value, so the text alone cannot always
 * show which constant a caller used.
 */
package com.baidu.lbs.waimai.waimaihostutils.stat;

/**
 * The class is final and its fields are constant expressions, so each value can be used as a case
 * label in a String switch or as an annotation argument. Two constants with equal text cannot both
 * label cases in one switch, because the compiler rejects the duplicate label.
 */
public final class StatConstants {
	/**
	 * INFO and SHOP_INFO both hold "shop_info". String literals with equal text are interned to
	 * one object, so the two names are interchangeable even under ==, and no receiving code can
	 * tell which one a caller wrote.
	 */
	public static final String INFO = "shop_info";
	public static final String COMMON = "common";
	public static final String COUNT = "count";
	public static final String CONVERGE_INFO = "converge_info";
	public static final String RANK = "rank";
	public static final String RECOMMEND = "recommend";
	/**
	 * TYPE holds the word "type". Nothing in this class ties it to the EXT_TYPE_ values further
	 * down, so any pairing of the key with one of those values is made by the caller.
	 */
	public static final String TYPE = "type";
	/**
	 * COMMON_INFO ("common_info") starts with the COMMON value ("common"). A startsWith test on
	 * COMMON would also match it, so exact matching needs equals.
	 */
	public static final String COMMON_INFO = "common_info";

	public static final String SHOP_INFO = "shop_info";
	/**
	 * RANK_URL and RANK_STR both begin with RANK's value "rank" plus an underscore. As with
	 * COMMON, a prefix test on the bare key also catches these two.
	 */
	public static final String RANK_URL = "rank_url";
	public static final String RANK_STR = "rank_str";
	public static final String IMAGE_ID = "image_id";

	public static final String NAME = "name";
	public static final String DISH_ID = "dish_id";
	/**
	 * ID ("id"), SHOP_ID ("shop_id") and DISH_ID ("dish_id") are three separate strings. A map
	 * entry written under one of them is not found by a lookup under another.
	 */
	public static final String ID = "id";
	public static final String SHOP_COMBINE = "shop_combine";
	public static final String SHOP_ID = "shop_id";

	/**
	 * The five EXT_TYPE_ values are all different from one another, so they can all label cases in
	 * one String switch. EXT_TYPE_SHOP ("shop") is also a prefix of SHOP_INFO, SHOP_ID and
	 * SHOP_COMBINE, which matters only if values are compared by prefix.
	 */
	public static final String EXT_TYPE_DISH = "dish";
	public static final String EXT_TYPE_GAME = "game";
	/**
	 * This is the only EXT_TYPE_ value with an underscore inside it. Code that splits these labels
	 * on "_" would get two parts here and one part for each of the others.
	 */
	public static final String EXT_TYPE_PERSONAL_TAG = "personalcenter_tags";
	public static final String EXT_TYPE_SHOP = "shop";
	public static final String EXT_TYPE_VOUCHER = "voucher";

	/**
	 * This is the only constructor, and it is private. No instance of StatConstants can be made
	 * from outside, so the class works only as a home for its static fields and its two nested
	 * interfaces.
	 */
	private StatConstants() {
	}

	/**
	 * Fields declared in an interface are implicitly public, static and final. The modifiers
	 * written on each line therefore add nothing, and "public static final" means the same as
	 * "public final static". A member interface is implicitly static, and a class that implements
	 * Src can use these names without the Src. qualifier.
	 */
	public interface Src {
		/**
		 * WM_STAT_HOME_READY and WM_STAT_HOME_COLLECT share the value "waimai.homepg". By value
		 * alone they cannot be told apart, and only something sent alongside the key, such as one
		 * of the Action words, can separate the two events.
		 */
		public static final String WM_STAT_HOME_READY = "waimai.homepg";
		public static final String WM_STAT_HOME_COLLECT = "waimai.homepg";
		/**
		 * Most home keys nearby start with "homepg.", but this one starts with "home.", as do the
		 * banner, dynamicentry, guide, hotsale and texing keys. Grouping keys by the first segment
		 * puts these two families into different buckets.
		 */
		public static final String WM_STAT_HOME_REFRESH_CLICK = "home.refreshbtn";
		public static final String WM_STAT_HOME_CHANGE_CLICK = "homepg.titlebar.address";
		/**
		 * String.equals and hashCode are case-sensitive, so the capitals in "homeVC.searchpg.btn"
		 * are part of the key. A lowercased copy of this value is a different key and misses any
		 * exact lookup of the original.
		 */
		public static final String WM_STAT_HOME_SEARCH_CLICK = "homeVC.searchpg.btn";
		public static final String WM_STAT_HOME_FILTER_CLICK = "homepg.filterbtn";
		/**
		 * WM_STAT_HOME_CLASSIFY_CLICK and WM_STAT_HOME_CLASSIFY_SECONDARY_CLICK hold identical
		 * text. An event sent under either name carries the same key, so the two are
		 * indistinguishable once sent.
		 */
		public static final String WM_STAT_HOME_CLASSIFY_CLICK = "homepg.sencondcategorybtn";
		public final static String WM_STAT_HOME_CLASSIFY_SECONDARY_CLICK = "homepg.sencondcategorybtn";

		/**
		 * WM_STAT_HOME_SHOPITEM_CLICK has the same text as WM_STAT_HOME_ITEM_CLICK a few lines
		 * down. The more-activity key here starts with "homepg.", while its shop-list counterpart
		 * WM_STAT_SHOPLIST_SHOPITEM_MOREACTIVITY_CLICK starts with "shoplistpg.", so the two
		 * differ only in their first segment.
		 */
		public static final String WM_STAT_HOME_SHOPITEM_CLICK = "homepg.shoplist.item.btn";
		public static final String WM_STAT_HOME_SHOPITEM_MOREACTIVITY_CLICK = "homepg.shoplist.moreactivitybtn";
		/**
		 * The constant name says HOME, but the value starts with "shoplistpg". Split on the first
		 * dot, this key therefore lands with the shop-list keys further down, not with the
		 * "homepg" ones around it.
		 */
		public static final String WM_STAT_HOME_CATEGORY_ALL_CLICK = "shoplistpg.sortmd.allbtn";

		public static final String WM_STAT_HOME_EXPRESS_CLICK = "homepg.zhuansongbtn";
		public static final String WM_STAT_HOME_ITEM_CLICK = "homepg.shoplist.item.btn";
		public static final String WM_STAT_HOME_MARKET_CLICK = "homepg.marketmdc";
		/**
		 * The four coupon-tip and bangdan keys contain no dot, so splitting them on "." yields one
		 * segment. In both pairs the CLICK value is the SHOW value with "btn" added:
		 * "homecoupontips" becomes "homecoupontipsbtn".
		 */
		public static final String WM_STAT_HOME_COUPON_TIPS_CLICK = "homecoupontipsbtn";
		public static final String WM_STAT_HOME_COUPON_TIPS_SHOW = "homecoupontips";
		public static final String WM_STAT_HOME_BANGDAN_CLICK = "homepaihangbanglistpgbtn";
		public static final String WM_STAT_HOME_BANGDAN_SHOW = "homepaihangbanglistpg";
		/**
		 * "home.banner" is the banner click template on the next line with ".no%s" removed. Every
		 * formatted click key therefore starts with this collect key, and a startsWith test on it
		 * matches both kinds.
		 */
		public static final String WM_STAT_HOME_BANNER_COLLECT = "home.banner";
		/**
		 * The %s makes this a java.util.Formatter template:
		 * String.format(WM_STAT_HOME_BANNER_CLICK, 3) returns "home.banner.no3". If the constant
		 * is used without formatting, the literal "%s" stays in the key. A null argument prints as
		 * "null", giving "home.banner.nonull", and any extra arguments are ignored.
		 */
		public static final String WM_STAT_HOME_BANNER_CLICK = "home.banner.no%s";
		/**
		 * This follows the banner scheme: formatting with 0 gives "home.dynamicentry.no0". The
		 * collect key on the next line is the template up to ".no", so both start with
		 * "home.dynamicentry".
		 */
		public static final String WM_STAT_HOME_DYNAMICENTRY_CLICK = "home.dynamicentry.no%s";
		public static final String WM_STAT_HOME_DYNAMICENTRY_COLLECT = "home.dynamicentry";
		public static final String WM_STAT_HOME_GUIDE_CLICK = "home.guide";
		/**
		 * "home.hotsale.item" and WM_STAT_HOTSALE_CLICK's "hotsale.activity.item" both end in
		 * ".item" but have different first segments. Matching on the last segment alone would
		 * merge them.
		 */
		public static final String WM_STAT_HOME_HOTSALE_CLICK = "home.hotsale.item";
		public static final String WM_STAT_HOME_TEXING_CLICK = "home.texing";
		public static final String WM_STAT_HOTSALE_CLICK = "hotsale.activity.item";
		public static final String WM_STAT_HOME_KNIGTENTRY_CLICK = "homepg.ordermd.knigtentrybtn";
		public static final String WM_STAT_HOME_KNIGTHONGPAO_SHOW = "homepg.ordermd.knigthongpao";
		public static final String WM_STAT_HOME_HONGBAO_CLICK = "homepg.hongbao";
		/**
		 * WM_STAT_HOME_NEWENTRY_CLICK and WM_STAT_HOME_NEWENTRY_SHOW share "homepg.newentry". Many
		 * CLICK and SHOW pairs in Src share one value like this, so the key never shows whether
		 * the item was seen or tapped.
		 */
		public static final String WM_STAT_HOME_NEWENTRY_CLICK = "homepg.newentry";
		public static final String WM_STAT_HOME_NEWENTRY_SHOW = "homepg.newentry";
		/**
		 * This pair does differ: the CLICK value is the SHOW value with a trailing "c",
		 * "homepg.recommd.tagbtnc" against "homepg.recommd.tagbtn". The same trailing-"c" pattern
		 * appears in the kaidianentry, phototag, nuomicommententry, couyicou and suiyigoumd pairs
		 * further down.
		 */
		public static final String WM_STAT_HOME_RECOMMD_CLICK = "homepg.recommd.tagbtnc";
		public static final String WM_STAT_HOME_RECOMMD_SHOW = "homepg.recommd.tagbtn";

		/**
		 * This CLICK and SHOW pair puts the action in the last segment itself, "click" against
		 * "show". Code that reads the action word from the key gets the right answer here, but not
		 * for pairs that share a value.
		 */
		public static final String WM_STAT_HOME_ORDERENTRY_CLICK = "homepg.orderentry.click";
		public static final String WM_STAT_HOME_ORDERENTRY_SHOW = "homepg.orderentry.show";
		public static final String WM_STAT_HOME_ORDERCARD_CLICK = "homepg.ordercardmd.duobtn";
		public static final String WM_STAT_HOME_ORDERCARD_SHOW = "homepg.ordercardmd.duomd";
		/**
		 * "tianjiang.usepot.click" also ends in ".click". It shares the first segment "tianjiang"
		 * with the WM_STAT_SKYFALLING_ keys further down, but not with "nopg.tianjiang" or
		 * "homepg.tianjiang", whose first segments differ.
		 */
		public static final String WM_STAT_HOME_TIANJIANG_HONGBAO_CLICK = "tianjiang.usepot.click";
		/**
		 * The placeholder follows a hyphen, not ".no".
		 * String.format(WM_STAT_HOME_EIGHTENTRY_CLICK, 5) gives "home.eightentry.item-5". Code
		 * that parses the index back out must split on "-", not on "no".
		 */
		public static final String WM_STAT_HOME_EIGHTENTRY_CLICK = "home.eightentry.item-%s";
		public static final String WM_STAT_HOME_EIGHTENTRYBG_COLLECT = "home.eightentrybg";

		/**
		 * "eight.entry.bubble" writes eight and entry as two dot segments, while "home.eightentry"
		 * writes them as one. The two forms never match each other under exact or prefix
		 * comparison.
		 */
		public static final String WM_STAT_HOME_EIGHTENTRY_BUBBLE_CLICK = "eight.entry.bubble";

		public static final String WM_STAT_BDWM_OUTERCHANNEL_BTN_CLICK = "bdwm.outerchannel.btn";
		/**
		 * "kaijipingpg.wangmeng" is a different key from WM_STAT_KAIJIPING_WANGMENG_CLICK's
		 * "kaijiping.wangmeng". The two differ only by "pg" in the first segment, so an exact
		 * lookup of one never finds the other.
		 */
		public static final String WM_STAT_KAIJIPINGPG_WANGMENG_READY = "kaijipingpg.wangmeng";
		public static final String WM_STAT_HOMEPG_BRANDDISCOUNTBG_COLLECT = "homepg.branddiscountbg";
		public static final String WM_STAT_HOMEPG_BRANDDISCOUNTMD_SHOW = "homepg.branddiscountmd";
		/**
		 * The morebtn SHOW value extends "homepg.branddiscountmd" on the line above by one
		 * segment. A prefix test on the module key also counts the more-button key, while the
		 * "homepg.branddiscount.btn" click key does not start with "homepg.branddiscountmd".
		 */
		public static final String WM_STAT_HOMEPG_BRANDDISCOUNTMD_MOREBTN_SHOW = "homepg.branddiscountmd.morebtn";
		public static final String WM_STAT_HOMEPG_BRANDDISCOUNT_BTN_CLICK = "homepg.branddiscount.btn";

		/**
		 * "jieping" is the whole SHOW key and also the first segment of the three button keys
		 * after it. A startsWith("jieping") test therefore matches all four.
		 */
		public static final String WM_STAT_JIEPING_SHOW = "jieping";
		public static final String WM_STAT_JIEPING_SHAREBTN_CLICK = "jieping.sharebtn";
		public static final String WM_STAT_JIEPING_PICTUREBTN_CLICK = "jieping.picturebtn";
		public static final String WM_STAT_JIEPING_FEEDBACKBTN_CLICK = "jieping.feedbackbtn";

		/**
		 * Both xingxuan pairs share one value per pair: "jingang.sortbtn.xingxuan" for the first
		 * pair and "homepg.sortbtn.xingxuan" for the second. The two pairs differ only in their
		 * first segment.
		 */
		public static final String WM_STAT_JINGANG_SORTBTN_XINGXUAN_CLICK = "jingang.sortbtn.xingxuan";

		public static final String WM_STAT_JINGANG_SORTBTN_XINGXUAN_SHOW = "jingang.sortbtn.xingxuan";
		public final static String WM_STAT_HOMEPG_SORTBTN_XINGXUAN_CLICK = "homepg.sortbtn.xingxuan";

		public final static String WM_STAT_HOMEPG_SORTBTN_XINGXUAN_SHOW = "homepg.sortbtn.xingxuan";

		/**
		 * WM_STAT_HOMEPG_SECONDFLOOR_CLICK and WM_STAT_HOMEPG_SECONDFLOOR_SHOW carry the same
		 * text, "homepg.secondfloor".
		 */
		public final static String WM_STAT_HOMEPG_SECONDFLOOR_CLICK = "homepg.secondfloor";
		public final static String WM_STAT_HOMEPG_SECONDFLOOR_SHOW = "homepg.secondfloor";

		public static final String WM_STAT_HOMEPG_SORTBTN_AVERAGEHIGH_CLICK = "homepg.sortbtn.averagehigh";
		public static final String WM_STAT_HOMEPG_SORTBTN_AVERAGELOW_CLICK = "homepg.sortbtn.averagelow";

		/**
		 * Every sort-button key here extends "homepg.sortbtn", which is itself
		 * WM_STAT_HOMEPG_SORTBTN_CLICK.
		 * "homepg.sortbtn.price".startsWith(WM_STAT_HOMEPG_SORTBTN_CLICK) is true, so a prefix
		 * test on the general key also matches each specific one, including the averagehigh,
		 * averagelow and xingxuan keys above.
		 */
		public static final String WM_STAT_HOMEPG_SORTBTN_SCORE_CLICK = "homepg.sortbtn.score";
		public static final String WM_STAT_HOMEPG_SORTBTN_SALE_CLICK = "homepg.sortbtn.sale";
		public static final String WM_STAT_HOMEPG_SORTBTN_RATE_CLICK = "homepg.sortbtn.rate";
		public static final String WM_STAT_HOMEPG_SORTBTN_DISTANCE_CLICK = "homepg.sortbtn.distance";
		public static final String WM_STAT_HOMEPG_SORTBTN_PRICE_CLICK = "homepg.sortbtn.price";
		public static final String WM_STAT_HOMEPG_SORTBTN_CLICK = "homepg.sortbtn";

		/**
		 * String.format(WM_STAT_HOMEPG_FILTERMD_AVERAGENO_CLICK, 2) yields
		 * "homepg.filtermd.averageno2". WM_STAT_SHOPLISTPG_FILTERMD_AVERAGENO_CLICK builds the
		 * same suffix under "shoplistpg".
		 */
		public final static String WM_STAT_HOMEPG_FILTERMD_AVERAGENO_CLICK = "homepg.filtermd.averageno%s";
		public final static String WM_STAT_HOMEPG_TAG_NO_CLICK = "homepg.tag.no%s";

		/**
		 * The COLLECT and CLICK constants here share "eight.entry.shoplist.banner". The
		 * dynamic-entry template after them uses "shoplist." as its first segment, not this
		 * "eight.entry." form.
		 */
		public static final String WM_STAT_EIGHT_ENTRY_SHOPLIST_BANNER_COLLECT = "eight.entry.shoplist.banner";
		public static final String WM_STAT_SHOPLIST_BANNER_CLICK = "eight.entry.shoplist.banner";
		public static final String WM_STAT_SHOPLIST_DYNAMICENTRY_CLICK = "shoplist.dynamicentry.no%s";

		/**
		 * In these two constant names the action word appears twice, as in _SHOW_SHOW. The value
		 * puts that word in its last segment ("massagelv.show", "massagelv.click"), so the pair
		 * differs only there, as with WM_STAT_PUSH_CLICK_CLICK and WM_STAT_PUSH_SHOW_SHOW.
		 */
		public static final String WM_STAT_MASSAGELV_SHOW_SHOW = "massagelv.show";
		public static final String WM_STAT_MASSAGELV_CLICK_CLICK = "massagelv.click";

		public final static String WM_STAT_MESSAGE_CHILDPAGE_LIST_CLICK = "messagelistpg.topages";
		/**
		 * 我的页面
		 */
		public final static String WM_STAT_AT_ME_CLICK = "wodepg.%sbtn";
		/**
		 * "wodebtn" does not start with "wodepg". A prefix test on "wodepg" matches the ready key
		 * on the next line but not this button key.
		 */
		public final static String WM_STAT_AT_ME_BTN_CLICK = "wodebtn";
		public final static String WM_STAT_AT_ME_PAGE_READY = "wodepg";
		public final static String WM_STAT_MESSAGE_COMMENT_DETAIL_CLICK = "commentinfopg.viewdetailbtn";
		public final static String WM_STAT_MESSAGE_COMMENTPG_SHOW = "commentinfopg";
		/**
		 * 页面埋点常量
		 */
		public final static String WM_STAT_EATWHAT_COLLECT = "chishapage";
		public final static String WM_STAT_EATWHAT_READY = "eatwhat";

		// 我的拼单模块
		public final static String WM_STAT_PINLISTPG_EDITGOODBTNC_CLICK = "pinlistpg.editgoodbtnc";
		public final static String WM_STAT_PINLISTPG_CANCELORDERBTNC_CLICK = "pinlistpg.cancelorderbtnc";
		public final static String WM_STAT_PINLISTPG_DELETEBTNC_CLICK = "pinlistpg.deletebtnc";
		public final static String WM_STAT_PINLISTPG_FINISHBTNC_CLICK = "pinlistpg.finishbtnc";
		
		/**
		 * 我吃啥页面埋点
		 */
		public final static String WM_STAT_EATWHAT_BANNER_CLICK = "chishapg.bannerbtn.no%s";
		public final static String WM_STAT_EATWHAT_WOCHANGCHI_CLICK = "chishapage.wochangchi.list";
		/**
		 * The placeholder is a middle segment:
		 * String.format(WM_STAT_EATWHAT_RECOMMEND_DETAIL_CLICK, 2) gives
		 * "chishapage.recommend.2.detail". An argument containing a dot adds extra segments to the
		 * key.
		 */
		public final static String WM_STAT_EATWHAT_RECOMMEND_DETAIL_CLICK = "chishapage.recommend.%s.detail";

		public final static String WM_STAT_EATWHAT_DAILY_RECOMMEND_CLICK = "chishapage.dailyrecommend.detail";
		public final static String WM_STAT_EATWHAT_DAILY_RECOMMEND_DISH_ADD_CLICK = "chishapage.dailyrecommend.addcart";
		public final static String WM_STAT_EATWHAT_TITLE_RIGHT_BTN_CLICK = "chishapage.wochangchi";
		public final static String WM_STAT_EATWHAT_SELF_RECOMMEND_CLICK = "chishapage.selfrecommend";
		public final static String WM_STAT_EATWHAT_TAG_RECOMMEND_CLICK = "chishapage.tagrecommend";
		public final static String WM_STAT_EATWHAT_ADD_TAG_CLICK = "chishapage.addnewtag";

		/**
		 * "onlinerefundpg" is both the READY key and the first segment of the eleven keys that
		 * follow. startsWith("onlinerefundpg") covers the whole group, including its SHOW keys.
		 */
		public final static String WM_STAT_ONLINEREFUNDPG_READY = "onlinerefundpg";
		public final static String WM_STAT_ONLINEREFUNDPG_SELECTPARTIALREFUNDITEMS_CLICK = "onlinerefundpg.selectpartialrefunditems";
		public final static String WM_STAT_ONLINEREFUNDPG_SELECTPARTIALREFUNDREASONBTN_CLICK = "onlinerefundpg.selectpartialrefundreasonbtn";
		public final static String WM_STAT_ONLINEREFUNDPG_SELECTALLREFUNDREASONBTN_CLICK = "onlinerefundpg.selectallrefundreasonbtn";
		public final static String WM_STAT_ONLINEREFUNDPG_PARTIALREFUNDTABBTN_CLICK = "onlinerefundpg.partialrefundtabbtn";
		public final static String WM_STAT_ONLINEREFUNDPG_CALLSHOPBTN_CLICK = "onlinerefundpg.callshopbtn";
		public final static String WM_STAT_ONLINEREFUNDPG_ALLREFUNDBTN_CLICK = "onlinerefundpg.allrefundbtn";
		public final static String WM_STAT_ONLINEREFUNDPG_PARTIALREFUND_SUBMITBTN_CLICK = "onlinerefundpg.partialrefund.submitbtn";
		/**
		 * The SHOW key "onlinerefundpg.partialrefund" is a prefix of the submit-button key just
		 * above it. Likewise "onlinerefundpg.allrefundwindows" is a prefix of its confirm-button
		 * key. The module and its button need equals to be told apart.
		 */
		public final static String WM_STAT_ONLINEREFUNDPG_PARTIALREFUND_SHOW = "onlinerefundpg.partialrefund";
		public final static String WM_STAT_ONLINEREFUNDPG_ALLREFUND_SUBMITBTN_CLICK = "onlinerefundpg.allrefund.submitbtn";
		public final static String WM_STAT_ONLINEREFUNDPG_ALLREFUNDWINDOWS_CONFIRMBTN_CLICK = "onlinerefundpg.allrefundwindows.confirmbtn";
		public final static String WM_STAT_ONLINEREFUNDPG_ALLREFUNDWINDOWS_SHOW = "onlinerefundpg.allrefundwindows";
		/**
		 * The two bufentuikuanguizebtn constants share one value, so the key alone gives no way to
		 * tell a show event from a click.
		 */
		public final static String WM_STAT_ORDERDETAILPG_BUFENTUIKUANGUIZEBTN_SHOW = "orderdetailpg.bufentuikuanguizebtn";
		public final static String WM_STAT_ORDERDETAILPG_BUFENTUIKUANGUIZEBTN_CLICK = "orderdetailpg.bufentuikuanguizebtn";
		public final static String WM_STAT_ORDERDETAILPG_FULLREFUND_SHOW = "orderdetailpg.fullrefund";

		public final static String WM_STAT_ORDERLIST_STATUS_CLICK = "orderlistpg.orderstatusbtn";
		public final static String WM_STAT_ORDERDETAIL_TO_ORDERSTATUS_CLICK = "orderdetailpg.to.orderstatus";
		/**
		 * The constant name says SUIYIGOU, but the value is "orderlistpg.freebuybtn". Lookups go
		 * by the value, so searching data for the name's word finds nothing.
		 */
		public final static String WM_STAT_ORDERLIST_SUIYIGOU_CLICK = "orderlistpg.freebuybtn";

		public final static String WM_STAT_FULLORDERLISTPG_READY = "fullorderlistpg";
		public final static String WM_STAT_ORDERDETAIL_KNIGHT_CLICK = "orderdetailpg.knightbtn";
		public final static String WM_STAT_ORDERSTATUSPG_IOCN_CALLKNIGHTLV_ALL_CLICK = "orderstatuspg.iocn.callknightlv.all";
		/**
		 * These tianjiang show keys differ only in their first segment: "nopg", "homepg" and,
		 * further down, "otherpg". Grouping by the last segment gathers them; grouping by the
		 * first does not.
		 */
		public final static String WM_STAT_NOPG_TIANJIANG_SHOW = "nopg.tianjiang";
		public final static String WM_STAT_HOMEPG_TIANJIANG_SHOW = "homepg.tianjiang";
		public final static String WM_STAT_HOMEPG_TIANJIANGWEIDENGLU_SHOW = "homepg.tianjiangweidenglu";
		public final static String WM_STAT_HOMEPG_TIANJIANGDENGLU_CLICK = "homepg.tianjiangdenglu";
		/**
		 * WM_STAT_ORDERPG_OFTENBUYMD_SHOW and WM_STAT_ORDERPG_OFTENBUYMD_CLICK share
		 * "orderpg.oftenbuymd". The bftkchaoshibtn key after them also starts with "orderpg".
		 */
		public final static String WM_STAT_ORDERPG_OFTENBUYMD_SHOW = "orderpg.oftenbuymd";
		public final static String WM_STAT_ORDERPG_OFTENBUYMD_CLICK = "orderpg.oftenbuymd";
		public final static String WM_STAT_ORDERPG_BFTKCHAOSHIBTN_SHOW = "orderpg.bftkchaoshibtn";
		public final static String WM_STAT_ORDERDETAILPG_CHAOSHIPEIFUBTN_CLICK = "orderdetailpg.chaoshipeifubtn";
		public final static String WM_STAT_ORDERDETAILPG_REBATEBTN_CLICK = "orderdetailpg.rebatebtn";
		/**
		 * Both kaidianentry pairs mark the click with a trailing "c" on the last segment. In total
		 * there are four distinct keys, under "homepg.shoplist." and "homepg.noresult.".
		 */
		public final static String WM_STAT_HOMEPG_SHOPLIST_KAIDIANENTRY_SHOW = "homepg.shoplist.kaidianentry";
		public final static String WM_STAT_HOMEPG_SHOPLIST_KAIDIANENTRYC_CLICK = "homepg.shoplist.kaidianentryc";
		public final static String WM_STAT_HOMEPG_NORESULT_KAIDIANENTRY_SHOW = "homepg.noresult.kaidianentry";
		public final static String WM_STAT_HOMEPG_NORESULT_KAIDIANENTRYC_CLICK = "homepg.noresult.kaidianentryc";
		/**
		 * "orderdetail." and "orderdetailpg." are different first segments. Keys such as
		 * "orderdetail.mapbtn" and "orderdetailpg.mapbtn" (WM_STAT_ORDERDETAIL_MAP_CLICK) are
		 * separate strings and never compare equal.
		 */
		public final static String WM_STAT_ORDERLIST_REMARK_CLICK = "orderlist.button.to.remark";
		public final static String WM_STAT_ORDERDETAIL_MAPBTN_CLICK = "orderdetail.mapbtn";
		public final static String WM_STAT_ORDERLIST_ORDERDETAIL_CLICK = "orderlistpg.orderdetailbtn";
		public final static String WM_STAT_ORDERDETAIL_TO_SHOPMENU_CLICK = "orderdetail.go.shopmenu";
		public final static String WM_STAT_ORDERDETAIL_QUESTIONBTN_CLICK = "orderdetail.questionbtn";
		public final static String WM_STAT_HOMEPG_BANNERMD_TOTAL_CLICK = "homepg.bannermd.total";
		public final static String WM_STAT_HOMEPG_SHOPLIST_HOLDON_SHOW = "homepg.shoplist.holdon";
		public final static String WM_STAT_HOMEPG_SHOPLIST_HOLDON_SIMILARITY_CLICK = "homepg.shoplist.holdon.similarity";
		public final static String WM_STAT_HOMEPG_SHOPLIST_RANKINGLIST_SHOW = "homepg.shoplist.rankinglist";
		/**
		 * These four keys under "orderstatuspg." have exact counterparts under "orderdetailpg."
		 * and "orderlistpg." further down. The last segments "onlinecancel", "callshop",
		 * "callshopphone" and "phonetoshop" repeat across the three pages.
		 */
		public final static String WM_STAT_ORDERSTATUSPG_ONLINECANCEL_CLICK = "orderstatuspg.onlinecancel";
		public final static String WM_STAT_ORDERSTATUSPG_CALLSHOP_CLICK = "orderstatuspg.callshop";
		public final static String WM_STAT_ORDERSTATUSPG_CALLSHOPPHONE_CLICK = "orderstatuspg.callshopphone";
		public final static String WM_STAT_ORDERSTATUSPG_PHONETOSHOP_CLICK = "orderstatuspg.phonetoshop";
		public final static String WM_STAT_HOMEPG_NEWTASKPN_SHOW = "homepg.newtaskpn";
		public final static String WM_STAT_ORDERLIST_UNCOMMENT_CLICK = "orderlist.notice.click";
		public final static String WM_STAT_ORDERLIST_UNCOMMENT_CLOSE_CLICK = "orderlist.notice.closed";
		public final static String WM_STAT_SHOPMENUPAGE_MEMBERREDBAGBTN_CLICK = "shopmenupage.memberredbagbtn";
		public final static String WM_STAT_SHOPMENUPAGE_BANNERBTN_SHOW = "shopmenupage.bannerbtn";
		public final static String WM_STAT_SHOPMENUPAGE_BANNERBTN_CLICK = "shopmenupage.bannerbtn";
		/**
		 * WM_STAT_HOMEPG_NOWHOTMD_COLLECT, WM_STAT_HOMEPG_NOWHOTMD_SHOW and
		 * WM_STAT_HOMEPG_NOWHOTMD_CLICK all hold "homepg.nowhotmd". That value is also the prefix
		 * of the refreshbt, shop and dish keys, so the module key matches six constants by prefix.
		 */
		public final static String WM_STAT_HOMEPG_NOWHOTMD_COLLECT = "homepg.nowhotmd";
		public final static String WM_STAT_HOMEPG_NOWHOTMD_SHOW = "homepg.nowhotmd";
		public final static String WM_STAT_HOMEPG_NOWHOTMD_REFRESHBT_CLICK = "homepg.nowhotmd.refreshbt";
		public final static String WM_STAT_HOMEPG_NOWHOTMD_CLICK = "homepg.nowhotmd";
		public final static String WM_STAT_HOMEPG_NOWHOTMD_SHOP_CLICK = "homepg.nowhotmd.shop";
		public final static String WM_STAT_HOMEPG_NOWHOTMD_DISH_CLICK = "homepg.nowhotmd.dish";
		/**
		 * Each key in this run starts with "owncashier.na." and then has a payment-channel or
		 * dialog segment. The channel segments (wechat, baifubao, alipay, balance, applepay,
		 * mealcard) sit in the third position, so the key must be split past two dots to group by
		 * channel.
		 */
		public final static String WM_STAT_OWNCASHIER_NA_WECHAT_SELECTBTN_CLICK = "owncashier.na.wechat.selectbtn";
		public final static String WM_STAT_OWNCASHIER_NA_BAIFUBAO_SELECTBTN_CLICK = "owncashier.na.baifubao.selectbtn";
		public final static String WM_STAT_OWNCASHIER_NA_ALIPAY_SELECTBTN_CLICK = "owncashier.na.alipay.selectbtn";
		public final static String WM_STAT_OWNCASHIER_NA_BALANCE_SELECTBTN_CLICK = "owncashier.na.balance.selectbtn";
		public final static String WM_STAT_OWNCASHIER_NA_APPLEPAY_SELECTBTN_CLICK = "owncashier.na.applepay.selectbtn";
		public final static String WM_STAT_OWNCASHIER_NA_MEALCARD_SELECTBTN_CLICK = "owncashier.na.mealcard.selectbtn";
		public final static String WM_STAT_OWNCASHIER_NA_GOTOPAYBTN_CLICK = "owncashier.na.gotopaybtn";
		public final static String WM_STAT_OWNCASHIER_NA_CANCELPAYBTN_CLICK = "owncashier.na.cancelpaybtn";
		public final static String WM_STAT_OWNCASHIER_NA_BALANCE_CANCELBTN_CLICK = "owncashier.na.balance.cancelbtn";
		public final static String WM_STAT_OWNCASHIER_NA_MEALCARD_CANCELBTN_CLICK = "owncashier.na.mealcard.cancelbtn";
		/**
		 * The final segment here ends in a capital "L" ("smartpaysignhelpLv"), while the next
		 * constant ends in a lowercase "lv". Case-sensitive comparison treats "Lv" and "lv" as
		 * different text.
		 */
		public final static String WM_STAT_OWNCASHIER_NA_SMARTCASHIER_SMARTPAYSIGNHELPLV_CLICK = "owncashier.na.smartcashier.smartpaysignhelpLv";
		public final static String WM_STAT_OWNCASHIER_NA_SMARTCASHIER_SMARTPAYSIGNLV_SHOW = "owncashier.na.smartcashier.smartpaysignlv";
		public final static String WM_STAT_OWNCASHIER_NA_SMARTCASHIER_SMARTPAYSIGNCONFIRMBTN_CLICK = "owncashier.na.smartcashier.smartpaysignconfirmbtn";
		public final static String WM_STAT_OWNCASHIER_NA_SMARTCASHIER_SMARTPAYSIGNCANCELBTN_CLICK = "owncashier.na.smartcashier.smartpaysigncancelbtn";
		public final static String WM_STAT_OWNCASHIER_NA_CANCELPAYLV_SHOW = "owncashier.na.cancelpaylv";
		public final static String WM_STAT_OWNCASHIER_NA_NOLEFTTIMELV_SHOW = "owncashier.na.nolefttimelv";
		/**
		 * "Anticheatinglv" begins with a capital letter in both the balance and mealcard keys.
		 * Lowercasing these values before comparing them produces keys that no longer equal the
		 * constants.
		 */
		public final static String WM_STAT_OWNCASHIER_NA_BALANCE_ANTICHEATINGLV_SHOW = "owncashier.na.balance.Anticheatinglv";
		public final static String WM_STAT_OWNCASHIER_NA_MEALCARD_ANTICHEATINGLV_SHOW = "owncashier.na.mealcard.Anticheatinglv";
		public final static String WM_STAT_OWNCASHIER_NA_SHOWLV_SHOW = "owncashier.na.showlv";
		public final static String WM_STAT_MYPAGE_FREEPASSWORDPAYMENT_CLICK = "mypage.freepasswordpayment";
		public final static String WM_STAT_SHOPMENU_JIDIANKABTN_CLICK = "shopmenu.jidiankabtn";
		public final static String WM_STAT_SHOPMENU_JIDIANKARULE_CLICK = "shopmenu.jidiankarule";
		public final static String WM_STAT_SHOPMESSAGE_JIDIANKABTN_CLICK = "shopmessage.jidiankabtn";
		public final static String WM_STAT_WODEPG_MYJIDIANKABTN_CLICK = "wodepg.myjidiankabtn";

		/**
		 * The three skyfalling keys have "tianjiang" as their first segment, not a page name. A
		 * page-based split on the first dot therefore files them under "tianjiang".
		 */
		public final static String WM_STAT_SKYFALLING_SHOWTIME_COLLECT = "tianjiang.showtime";
		public final static String WM_STAT_SKYFALLING_CONTENT_COLLECT = "tianjiang.show";
		public final static String WM_STAT_SKYFALLING_CLOSE_CLICK = "tianjiang.closebtn.click";
		public final static String WM_STAT_ORDERSTATUS_MAP_CLICK = "orderstatuspg.mapbtn";
		public final static String WM_STAT_SETTINGPG_SHOW = "settingpg";
		public final static String WM_STAT_SETTINGPG_PLATFORMRULEBTN_CLICK = "settingpg.platformrulebtn";
		/**
		 * The constant name mentions CLEAR_CACHE, but the value is "settingpg.emptymd". Like every
		 * settings key here, it starts with "settingpg", which is itself WM_STAT_SETTINGPG_SHOW.
		 */
		public final static String WM_STAT_SETTING_CLEAR_CACHE_CLICK = "settingpg.emptymd";
		public final static String WM_STAT_SETTINGPG_PRIVACYBTN_CLICK = "settingpg.privacybtn";
		public final static String WM_STAT_SETTINGPG_ABOUTUSBTN_CLICK = "settingpg.aboutusbtn";
		public final static String WM_STAT_SETTINGPG_SIGNOUTMD_CLICK = "settingpg.signoutmd";
		public final static String WM_STAT_SETTINGPG_SIGNOUTBTN_CLICK = "settingpg.signoutbtn";
		public final static String WM_STAT_SETTINGPG_FEEDBACKBTN_CLICK = "settingpg.feedbackbtn";
		public final static String WM_STAT_SETTINGPG_SERVICEBTN_CLICK = "settingpg.servicebtn";
		public final static String WM_STAT_SETTINGPG_GOTOSTOREBTN_CLICK = "settingpg.gotostorebtn";
		/**
		 * "waimai.session.time" shares the first segment "waimai" only with WM_STAT_HOME_READY and
		 * WM_STAT_HOME_COLLECT. Its name carries no action suffix, as does
		 * WM_STAT_ORDERLIST_NEARBUYBG.
		 */
		public final static String WM_STAT_WAIMAI_SESSION_TIME = "waimai.session.time";
		/**
		 * The newertask SHOW and CLICK constants share "homepg.newertask".
		 * WM_STAT_HOMEPG_NEWTASKPN_SHOW and WM_STAT_HOMEPG_NEWTASK_BTN_CLICK are different strings
		 * with no shared prefix beyond "homepg.newtask".
		 */
		public final static String WM_STAT_HOMEPG_NEWERTASK_SHOW = "homepg.newertask";
		public final static String WM_STAT_HOMEPG_NEWERTASK_CLICK = "homepg.newertask";

		public final static String WM_STAT_ORDERDETAIL_READY = "orderdetailpg";
		public final static String WM_STAT_WODEPG_LABEL_CLICK = "wodepg.labelbtn";
		/**
		 * "AllCategories" keeps its capital letters. Keys compared after lowercasing do not match
		 * these four constants.
		 */
		public final static String WM_STAT_ALLCATEGORIES_SHOW = "AllCategories";
		public final static String WM_STAT_ALLCATEGORIES_SEARCH_CLICK = "AllCategories.search";
		/**
		 * This template needs two arguments:
		 * String.format(WM_STAT_ALLCATEGORIES_CLASSIFY_NO_CLICK, 2, 5) gives
		 * "AllCategories.classify.no2-5". With only one argument, String.format throws
		 * MissingFormatArgumentException.
		 */
		public final static String WM_STAT_ALLCATEGORIES_CLASSIFY_NO_CLICK = "AllCategories.classify.no%s-%s";
		/**
		 * Its two placeholders come in a different order from the template above:
		 * String.format(WM_STAT_ALLCATEGORIES_CLASSIFY_LEFT_NO_CLICK, "a", 3) gives
		 * "AllCategories.classify.a_no3". Passing the arguments in the other template's order
		 * swaps the parts.
		 */
		public final static String WM_STAT_ALLCATEGORIES_CLASSIFY_LEFT_NO_CLICK = "AllCategories.classify.%s_no%s";

		public final static String WM_STAT_WODEPG_LABEL_SHOW = "wodepg.labelmd";

		public final static String WM_STAT_ORDERDETAILPG_IOCN_CALLSHOP_CLICK = "orderdetailpg.iocn.callshop";
		public final static String WM_STAT_HOMEPG_NEWENTRYMDC_COUPONBTN_CLICK = "homepg.newentrymdc.couponbtn";

		/**
		 * "negShopDelete" has no dots and mixes case. It forms a single segment, and only exact,
		 * case-sensitive comparison matches it.
		 */
		public final static String WM_STAT_NEG_SHOP_DELETE_CLICK = "negShopDelete";

		/**
		 * Each submitorderpg pair here uses one value for both its CLICK and SHOW constants, from
		 * carriagetipbtn through couponbtn. The action is not visible in the key.
		 */
		public final static String WM_STAT_SUBMITORDERPG_CARRIAGETIPBTN_CLICK = "submitorderpg.carriagetipbtn";
		public final static String WM_STAT_SUBMITORDERPG_CARRIAGETIPBTN_SHOW = "submitorderpg.carriagetipbtn";
		public final static String WM_STAT_SUBMITORDERPG_PURCHASERBTN_CLICK = "submitorderpg.purchaserbtn";
		public final static String WM_STAT_SUBMITORDERPG_PURCHASERBTN_SHOW = "submitorderpg.purchaserbtn";
		public final static String WM_STAT_SUBMITORDERPG_CARD_CLICK = "submitorderpg.card";
		public final static String WM_STAT_SUBMITORDERPG_CARD_SHOW = "submitorderpg.card";
		public final static String WM_STAT_SUBMITORDERPG_COUPONBTN_CLICK = "submitorderpg.couponbtn";
		public final static String WM_STAT_SUBMITORDERPG_COUPONBTN_SHOW = "submitorderpg.couponbtn";
		/**
		 * "submitorderpg.coupon.pg" and the later "submitorderpg.platcoupon.pg" differ in the
		 * middle segment only. Both end in ".pg" as a segment of their own, unlike the "pg" suffix
		 * most keys attach to their first segment.
		 */
		public final static String WM_STAT_SUBMITORDERPG_COUPON_PG_READY = "submitorderpg.coupon.pg";
		public static final String WM_STAT_WODEPG_BEMYGUESTBTN_CLICK = "wodepg.bemyguestbtn";
		public static final String WM_STAT_WODEPG_VIPCARDPN_SHOW = "wodepg.vipcardpn";
		public static final String WM_STAT_WODEPG_VIPCARDBTN_CLICK = "wodepg.vipcardbtn";
		public static final String WM_STAT_WODEPG_YEARREPORTPN_SHOW = "wodepg.yearreportpn";
		public static final String WM_STAT_WODEPG_YEARREPORTBTN_CLICK = "wodepg.yearreportbtn";
		public static final String WM_STAT_MYPG_TASKBTN_CLICK = "mypg.taskbtn";
		public static final String WM_STAT_MYPG_TASK_GIFTBTN_CLICK = "mypg.task.giftbtn";
		public static final String WM_STAT_MYPG_TASK_MEMBERBTN_CLICK = "mypg.task.memberbtn";
		/**
		 * "taskpg" is the READY key and the first segment of the other taskpg keys, including
		 * "taskpg.getmemberpg" and "taskpg.rulepg", which are READY keys of their own. A prefix
		 * test on "taskpg" therefore mixes page-ready and button keys.
		 */
		public static final String WM_STAT_TASKPG_READY = "taskpg";
		public static final String WM_STAT_TASKPG_CASHBTN_CLICK = "taskpg.cashbtn";
		public static final String WM_STAT_TASKPG_RULEBTN_CLICK = "taskpg.rulebtn";
		public static final String WM_STAT_TASKPG_EXCHANGE_SHOW = "taskpg.exchange";
		public static final String WM_STAT_TASKPG_GETMEMBERPG_READY = "taskpg.getmemberpg";

		public static final String WM_STAT_TASKPG_RULEPG_READY = "taskpg.rulepg";
		public static final String WM_STAT_TASKPG_RULE_MEMBERBTN_CLICK = "taskpg.rule.memberbtn";
		public static final String WM_STAT_TASKPG_RULE_CASHBTN_CLICK = "taskpg.rule.cashbtn";
		/**
		 * WM_STAT_SUBMITORDERPG_CUSTOMREMARKBTN_CLICK and
		 * WM_STAT_SUBMITORDERPG_CUSTOMREMARKBTN_SHOW share one value, like the carriagetipbtn and
		 * couponbtn pairs above.
		 */
		public static final String WM_STAT_SUBMITORDERPG_CUSTOMREMARKBTN_CLICK = "submitorderpg.customremarkbtn";
		public static final String WM_STAT_SUBMITORDERPG_CUSTOMREMARKBTN_SHOW = "submitorderpg.customremarkbtn";
		public static final String WM_STAT_WODEPG_COUPON_RENRENTUIMD_SHOW = "wodepg.coupon.renrentuimd";
		public static final String WM_STAT_WODEPG_COUPON_RENRENTUIBTN_CLICK = "wodepg.coupon.renrentuibtn";
		public final static String WM_STAT_SELECTREFUNDMODELV_ONLINEREFUND_CLICK = "selectrefundmodelv.onlinerefund";
		public final static String WM_STAT_SELECTREFUNDMODELV_CALLSHOP_CLICK = "selectrefundmodelv.callshop";
		/**
		 * Both wallet entry pairs under "wodepg.wmwallet." give the SHOW key an "lv" ending and
		 * the CLICK key a "btn" ending. The two constants of each pair are therefore distinct
		 * strings.
		 */
		public static final String WM_STAT_WODEPG_WMWALLET_FREEPASSWORDPAYMENTLV_SHOW = "wodepg.wmwallet.freepasswordpaymentlv";
		public static final String WM_STAT_WODEPG_WMWALLET_FREEPASSWORDPAYMENTBTN_CLICK = "wodepg.wmwallet.freepasswordpaymentbtn";
		public static final String WM_STAT_WODEPG_WMWALLET_SMARTPAYLV_SHOW = "wodepg.wmwallet.smartpaylv";
		public static final String WM_STAT_WODEPG_WMWALLET_SMARTPAYBTN_CLICK = "wodepg.wmwallet.smartpaybtn";
		public static final String WM_STAT_WMWALLETPG_READY = "wmwalletpg";
		public static final String WM_STAT_WMWALLETPG_WITHHOLD_FREEPASSWORDPAYMENTLV_SHOW = "wmwalletpg.withhold.freepasswordpaymentlv";
		public static final String WM_STAT_WMWALLETPG_WITHHOLD_FREEPASSWORDPAYMENBTN_CLICK = "wmwalletpg.withhold.freepasswordpaymenbtn";
		public static final String WM_STAT_WMWALLETPG_WITHHOLD_SMARTPAYLV_SHOW = "wmwalletpg.withhold.smartpaylv";
		public static final String WM_STAT_WMWALLETPG_WITHHOLD_SMARTPAYBTN_CLICK = "wmwalletpg.withhold.smartpaybtn";
		/**
		 * String.format(WM_STAT_WMWALLETPG_BTN_CLICK, "x") gives "wmwalletpg.xbtn", which has the
		 * same shape as WM_STAT_AT_ME_CLICK under a different first segment. The placeholder is
		 * inside the last segment, so the argument merges with "btn".
		 */
		public static final String WM_STAT_WMWALLETPG_BTN_CLICK = "wmwalletpg.%sbtn";
		/**
		 * Every key in this run starts with "freepasswordpayment.", followed by one of three
		 * channel segments. A split on the first two dots separates the channels.
		 */
		public static final String WM_STAT_FREEPASSWORDPAYMENT_SMARTPAY_SETUP_CLICK = "freepasswordpayment.smartpay.setup";
		public static final String WM_STAT_FREEPASSWORDPAYMENT_SMARTPAY_CLOSESETUPBTN_CLICK = "freepasswordpayment.smartpay.closesetupbtn";
		public static final String WM_STAT_FREEPASSWORDPAYMENT_SMARTPAY_OPENSETUPBTN_CLICK = "freepasswordpayment.smartpay.opensetupbtn";
		public static final String WM_STAT_FREEPASSWORDPAYMENT_SMARTPAY_CLOSECANCELBTN_CLICK = "freepasswordpayment.smartpay.closecancelbtn";
		public static final String WM_STAT_FREEPASSWORDPAYMENT_SMARTPAY_CLOSECONFIRMBTN_CLICK = "freepasswordpayment.smartpay.closeconfirmbtn";
		public static final String WM_STAT_FREEPASSWORDPAYMENT_SMARTPAY_DISABLEFAILEDLV_SHOW = "freepasswordpayment.smartpay.disablefailedlv";
		public static final String WM_STAT_FREEPASSWORDPAYMENT_ALIPAY_SETUP_CLICK = "freepasswordpayment.alipay.setup";
		public static final String WM_STAT_FREEPASSWORDPAYMENT_ALIPAY_OPENSETUP_CLICK = "freepasswordpayment.alipay.opensetup";
		public static final String WM_STAT_FREEPASSWORDPAYMENT_ALIPAY_CLOSESSETUP_CLICK = "freepasswordpayment.alipay.closessetup";
		public static final String WM_STAT_FREEPASSWORDPAYMENT_ALIPAY_CONFIRMBTN_CLICK = "freepasswordpayment.alipay.confirmbtn";
		public static final String WM_STAT_FREEPASSWORDPAYMENT_ALIPAY_CANCELBTN_CLICK = "freepasswordpayment.alipay.cancelbtn";
		public static final String WM_STAT_FREEPASSWORDPAYMENT_ALIPAY_CANNTOPENLV_SHOW = "freepasswordpayment.alipay.canntopenlv";
		public static final String WM_STAT_FREEPASSWORDPAYMENT_ALIPAY_DISABLEFAILEDLV_SHOW = "freepasswordpayment.alipay.disablefailedlv";
		public static final String WM_STAT_FREEPASSWORDPAYMENT_ALIPAY_QUERYFAILEDLV_SHOW = "freepasswordpayment.alipay.queryfailedlv";
		public static final String WM_STAT_FREEPASSWORDPAYMENT_ALIPAY_OPENFAILEDLV_SHOW = "freepasswordpayment.alipay.openfailedlv";
		public static final String WM_STAT_FREEPASSWORDPAYMENT_ALIPAY_OWNCASHIER_FAILEDLV_SHOW = "freepasswordpayment.alipay.owncashier.failedlv";
		public static final String WM_STAT_FREEPASSWORDPAYMENT_ALIPAY_OWNCASHIER_NORESULTLV_SHOW = "freepasswordpayment.alipay.owncashier.noresultlv";
		public static final String WM_STAT_FREEPASSWORDPAYMENT_BAIFUBAO_SETUP_CLICK = "freepasswordpayment.baifubao.setup";
		public static final String WM_STAT_FREEPASSWORDPAYMENT_BAIFUBAO_CONFIRMBTN_CLICK = "freepasswordpayment.baifubao.confirmbtn";
		public static final String WM_STAT_FREEPASSWORDPAYMENT_BAIFUBAO_CANCELBTN_CLICK = "freepasswordpayment.baifubao.cancelbtn";
		/**
		 * The noresulttry CLICK key and the noresultlv SHOW key differ in their final letters.
		 * Both start with "freepasswordpayment.baifubao.noresult", so a prefix test up to
		 * "noresult" matches both.
		 */
		public static final String WM_STAT_FREEPASSWORDPAYMENT_BAIFUBAO_NORESULTTRY_CLICK = "freepasswordpayment.baifubao.noresulttry";
		public static final String WM_STAT_FREEPASSWORDPAYMENT_BAIFUBAO_NORESULTLV_SHOW = "freepasswordpayment.baifubao.noresultlv";
		public static final String WM_STAT_FREEPASSWORDPAYMENT_BAIFUBAO_QUERYFAILEDLV_SHOW = "freepasswordpayment.baifubao.queryfailedlv";
		public static final String WM_STAT_FREEPASSWORDPAYMENT_BAIFUBAO_OPENSETUP_CLICK = "freepasswordpayment.baifubao.opensetup";
		public static final String WM_STAT_FREEPASSWORDPAYMENT_BAIFUBAO_CLOSESETUP_CLICK = "freepasswordpayment.baifubao.closesetup";
		public static final String WM_STAT_FREEPASSWORDPAYMENT_BAIFUBAO_CANNTOPENLV_SHOW = "freepasswordpayment.baifubao.canntopenlv";
		public static final String WM_STAT_FREEPASSWORDPAYMENT_BAIFUBAO_DISABLEFAILEDLV_SHOW = "freepasswordpayment.baifubao.disablefailedlv";
		public static final String WM_STAT_FREEPASSWORDPAYMENT_BAIFUBAO_OPENFAILEDLV_SHOW = "freepasswordpayment.baifubao.openfailedlv";
		public static final String WM_STAT_FREEPASSWORDPAYMENT_BAIFUBAO_OWNCASHIER_NORESULTLV_SHOW = "freepasswordpayment.baifubao.owncashier.noresultlv";
		public static final String WM_STAT_FREEPASSWORDPAYMENT_BAIFUBAO_OWNCASHIER_FAILEDLV_SHOW = "freepasswordpayment.baifubao.owncashier.failedlv";

		public static final String WM_STAT_SHOPDETIALPG_SHOPADDRESS_CLICK = "shopdetialpg.shopaddress";
		public static final String WM_STAT_ORDERDETAILPG_FOODSAFEBTN_CLICK = "orderdetailpg.foodsafebtn";

		/**
		 * "allpg.sharebtn.pindan" shares the "allpg.sharebtn." prefix with the six share-popup
		 * keys much further down. A prefix test on it therefore gathers all seven share buttons.
		 */
		public final static String WM_STAT_ALLPG_SHAREBTN_PINDAN_CLICK = "allpg.sharebtn.pindan";
		public final static String WM_STAT_BRANDPG_BRANDSTORY_CLICK = "brandpg.brandstory";
		public final static String WM_STAT_BRANDPG_BRANDSTORY_SHOW = "brandpg.brandstory";
		public final static String WM_STAT_BRANDSTORYPG_READY = "brandstorypg";
		/**
		 * "homepg.privacypopup" is the SHOW key and the prefix of the five button keys below it. A
		 * startsWith test on it counts the popup's appearance together with every button tap.
		 */
		public final static String WM_STAT_HOMEPG_PRIVACYPOPUP_SHOW = "homepg.privacypopup";
		public final static String WM_STAT_HOMEPG_PRIVACYPOPUP_CONTENTOAAGREEMENTBTN_CLICK = "homepg.privacypopup.contentoaagreementbtn";
		public final static String WM_STAT_HOMEPG_PRIVACYPOPUP_AGREEBTN_CLICK = "homepg.privacypopup.agreebtn";
		public final static String WM_STAT_HOMEPG_PRIVACYPOPUP_DISAGREEBTN_CLICK = "homepg.privacypopup.disagreebtn";
		public final static String WM_STAT_HOMEPG_PRIVACYPOPUP_DISAGREEOUTBTN_CLICK = "homepg.privacypopup.disagreeoutbtn";
		public final static String WM_STAT_HOMEPG_PRIVACYPOPUP_THINKBTN_CLICK = "homepg.privacypopup.thinkbtn";
		public final static String WM_STAT_ORDERLISTPG_ONLINECANCEL_CLICK = "orderlistpg.onlinecancel";
		/**
		 * The float keys follow one scheme under two pages: the SHOW value ends in "floatlv" and
		 * the CLICK value in "floatlvbt". The weather-float keys below reuse it with their own
		 * "weatherfloatlv" segment.
		 */
		public final static String WM_STAT_HOMEPG_FLOATLV_SHOW = "homepg.floatlv";
		public final static String WM_STAT_HOMEPG_FLOATLVBT_CLICK = "homepg.floatlvbt";
		public final static String WM_STAT_SHOPLISTPG_FLOATLV_SHOW = "shoplistpg.floatlv";
		public final static String WM_STAT_SHOPLISTPG_FLOATLVBT_CLICK = "shoplistpg.floatlvbt";
		public final static String WM_STAT_ORDERLIST_REFUND_CLICK = "orderlistpg.checkrefundbtn";
		public final static String WM_STAT_ORDERDETAILPG_REFUND_SHOW = "orderdetailpg.refund";
		/**
		 * The two weather-float SHOW keys are written out as fixed strings ending in "no1" and
		 * "no2" rather than as a %s template. A third position would need a new constant, not a
		 * format argument.
		 */
		public final static String WM_STAT_HOMEPG_WEATHERFLOATLV_NO1_SHOW = "homepg.weatherfloatlv.no1";
		public final static String WM_STAT_HOMEPG_WEATHERFLOATLV_NO2_SHOW = "homepg.weatherfloatlv.no2";
		public final static String WM_STAT_HOMEPG_WEATHERFLOATLVBT_CLICK = "homepg.weatherfloatlvbt";

		/**
		 * String.format(WM_STAT_SHOPLISTPG_CLASSIFY_NO_CLICK, 4) gives "shoplistpg.classify.no4".
		 * This is the same ".no%s" shape as the home banner template.
		 */
		public final static String WM_STAT_SHOPLISTPG_CLASSIFY_NO_CLICK = "shoplistpg.classify.no%s";
		public final static String WM_STAT_SHOPCOMMENTPG_GUIDARTICLE_SHOW = "shopcommentpg.guidarticle";
		public final static String WM_STAT_SHOPCOMMENTPG_GUIDARTICLE_CLICK = "shopcommentpg.guidarticle";
		public final static String WM_STAT_SHOPCOMMENTPG_BIAOQIAN_SHOW = "shopcommentpg.biaoqian";
		public static final String WM_STAT_COMMENTPG_BIAOQIANZHANKAIBTN_CLICK = "commentpg.biaoqianzhankaibtn";
		public static final String WM_STAT_COMMENTPG_BIAOQIANSHOUQIBTN_CLICK = "commentpg.biaoqianshouqibtn";
		public final static String WM_STAT_ORDERSTATUS_PHONE_CLICK = "orderstatuspg.phonebtn";
		public final static String WM_STAT_ORDERDETAILPG_PHONETOSHOP_CLICK = "orderdetailpg.phonetoshop";
		/**
		 * The double underscore in these two names is part of the identifier. The values are
		 * templates: String.format(WM_STAT_HOMEPG_MEMBER__SHOW, "a") gives "homepg.member.a", and
		 * the button version gives "homepg.memberbtn.a".
		 */
		public final static String WM_STAT_HOMEPG_MEMBER__SHOW = "homepg.member.%s";
		public final static String WM_STAT_HOMEPG_MEMBERBTN__CLICK = "homepg.memberbtn.%s";
		/**
		 * The brandstory CLICK and SHOW constants share "shopdetailpg.brandstory". The brandpg
		 * pair earlier shares "brandpg.brandstory" in the same way.
		 */
		public final static String WM_STAT_SHOPDETAILPG_BRANDSTORY_CLICK = "shopdetailpg.brandstory";
		public final static String WM_STAT_SHOPDETAILPG_BRANDSTORY_SHOW = "shopdetailpg.brandstory";
		public static final String WM_STAT_SHOPCOMMENTPG_GUIDAUTHOR_CLICK = "shopcommentpg.guidauthor";
		public final static String WM_STAT_SPECPG_SUB_ITEMS_OPTION_SHOW = "specpg.sub_items.option show";
		public final static String WM_STAT_SPECPG_SUB_ITEMS_OPTION_CLICK = "specpg.sub_items.option click";

		public final static String WM_STAT_SPECPG_PEILIAO_SHOW = "specpg.peiliao";
		public final static String WM_STAT_SPECPG_PEILIAO_ADDBTN_CLICK = "specpg.peiliao.addbtn";
		public final static String WM_STAT_ORDERDETAIL_YUNYING_CLICK = "orderdetailpg.yunyingweibtn";

		/**
		 * "kaijiping" is a single-segment key. It is also the first segment of
		 * WM_STAT_KAIJIPING_WANGMENG_CLICK, so a prefix test on it matches that key but not the
		 * "kaijipingpg" keys.
		 */
		public final static String WM_STAT_SRC_SPLASH_ACTIVITY_CLICK = "kaijiping";

		/**
		 * Each photo pair here marks its CLICK with a trailing "c", "shopkitchenphotoc" against
		 * "shopkitchenphoto". WM_STAT_SHOPCOMMENTPG_COMMENTPHOTOC_CLICK has no SHOW partner in
		 * this block.
		 */
		public final static String WM_STAT_SHOPDETAILPG_SHOPKITCHENPHOTOC_CLICK = "shopdetailpg.shopkitchenphotoc";
		public final static String WM_STAT_SHOPDETAILPG_SHOPKITCHENPHOTO_SHOW = "shopdetailpg.shopkitchenphoto";
		public final static String WM_STAT_SHOPCOMMENTPG_COMMENTFILTER_PHOTOTAGC_CLICK = "shopcommentpg.commentfilter.phototagc";
		public final static String WM_STAT_SHOPCOMMENTPG_COMMENTFILTER_PHOTOTAG_SHOW = "shopcommentpg.commentfilter.phototag";
		public static final String WM_STAT_SHOPCOMMENTPG_COMMENTPHOTOC_CLICK = "shopcommentpg.commentphotoc";

		public final static String WM_STAT_MYCOMMENT_TRACE_CLICK = "mycommentlistpg.shopbtn";

		/**
		 * WM_STAT_SHOPPINGCARTPG_PRICECHANGE_SHOW holds the same text as
		 * WM_STAT_SHOPPINGCARTPG_PRICECHANGE_CLICK further down. Both are
		 * "shoppingcartpg.pricechange".
		 */
		public final static String WM_STAT_SHOPPINGCARTPG_PRICECHANGE_SHOW = "shoppingcartpg.pricechange";
		public final static String WM_STAT_SHOPPINGCARTPG_NULL_SHOW = "shoppingcartpg.null";
		public final static String WM_STAT_SHOPPINGCARTPG_RECOMMEND_SHOW = "shoppingcartpg.recommend";

		public static final String WM_STAT_SHOPCOMMENTPG_NUOMICOMMENTENTRYC_CLICK = "shopcommentpg.nuomicommententryc";
		public static final String WM_STAT_SHOPCOMMENTPG_NUOMICOMMENTENTRY_SHOW = "shopcommentpg.nuomicommententry";

		public final static String WM_STAT_CONFIRMORDER_CUOFENG_CLICK = "submitorderpg.timingpg.duanbtn";

		public static final String WM_STAT_SEARCHSUG_SUIYIGOUMD_CLICK = "searchsug.suiyigoumd";
		public static final String WM_STAT_SEARCHSUG_SUIYIGOUMD_SHOW = "searchsug.suiyigoumd";
		/**
		 * "onFocus" carries a capital F inside the last segment. Only an exact, case-sensitive
		 * match finds this key.
		 */
		public static final String WM_STAT_SEARCHSUGPG_INPUTBOX_ONFOCUS_SHOW = "searchsugpg.inputbox.onFocus";
		public static final String WM_STAT_SEARCHNORESULTPG_WISHLISTBTN_CLICK = "searchnoresultpg.wishlistbtn";
		public static final String WM_STAT_SEARCHNORESULTPG_WISHLISTBTN_SHOW = "searchnoresultpg.wishlistbtn";

		public static final String WM_STAT_HOMEPG_SPECIALTOPICMD_SHOW = "homepg.specialtopicmd";
		public static final String WM_STAT_HOMEPG_SPECIALTOPICMDC_NO_CLICK = "homepg.specialtopicmdc.no%s";

		/**
		 * The placeholder follows "mdc" with no separator:
		 * String.format(WM_STAT_HOMEPG_HEADLINELISTMDC_CLICK, 1) gives "homepg.headlinelistmdc1".
		 * A multi-digit argument such as 12 runs straight on, giving "headlinelistmdc12".
		 */
		public static final String WM_STAT_HOMEPG_HEADLINELISTMDC_CLICK = "homepg.headlinelistmdc%s";
		public static final String WM_STAT_FAVLISTPG_COLLECT = "favlistpg";
		public static final String WM_STAT_FAVLIST_SHOPITEM_CLICK = "favlistpg.item.btn";
		public static final String WM_STAT_FOODSAFE_CLICK = "foodsafe";
		public static final String WM_STAT_FOODSAFE_CONTINUEFEEDBACK_CLICK = "foodsafe.continuefeedback";
		public static final String WM_STAT_FOODSAFE_ORDERLISTPG_CLICK = "foodsafe.orderlistpg";
		public static final String WM_STAT_ORDERDETAILPG_FOODPHOTOBTN_CLICK = "orderdetailpg.foodphotobtn";
		public static final String WM_STAT_HOMEPG_FOLLOWLISTMDC_CLICK = "homepg.followlistmdc";
		public static final String WM_STAT_HOMEPG_FOLLOWLISTMD_SHOW = "homepg.followlistmd";

		public static final String WM_STAT_ORDERDETAILPG_CARD_SHOW = "orderdetailpg.card";
		public static final String WM_STAT_WODEPG_NEWTASKBTN_CLICK = "wodepg.newtaskbtn";

		public static final String WM_STAT_WODEPG_RENRENTUIMD_SHOW = "wodepg.renrentuimd";

		/**
		 * The rankinglist SHOW key under "searchpg.shoplist." mirrors
		 * WM_STAT_HOMEPG_SHOPLIST_RANKINGLIST_SHOW under "homepg.shoplist.". The two differ only
		 * in the first segment.
		 */
		public static final String WM_STAT_SEARCHPG_SHOPLIST_RANKINGLIST_SHOW = "searchpg.shoplist.rankinglist";

		public static final String WM_STAT_SHOPINFOPG_RANKINGLIST_SHOW = "shopinfopg.rankinglist";
		public static final String WM_STAT_SHOPINFOPG_RANKINGLIST_CLICK = "shopinfopg.rankinglist";
		public static final String WM_STAT_HOMEPG_SHOPPINGCARTBTN_CLICK = "homepg.shoppingcartbtn";

		/**
		 * "rankinglist" is the READY key and the first segment of the four keys below it. The shop
		 * CLICK and SHOW constants share "rankinglist.shop".
		 */
		public static final String WM_STAT_RANKINGLIST_READY = "rankinglist";
		public static final String WM_STAT_RANKINGLIST_SHOWORDERSHOPBT_CLICK = "rankinglist.showordershopbt";
		public static final String WM_STAT_RANKINGLIST_DISTRICTBT_CLICK = "rankinglist.districtbt";
		public static final String WM_STAT_RANKINGLIST_SHOP_CLICK = "rankinglist.shop";
		public static final String WM_STAT_RANKINGLIST_SHOP_SHOW = "rankinglist.shop";

		/**
		 * The tuijianmd COLLECT and CLICK constants share "orderlist.tuijianmd". The nearbuybg
		 * key's constant name carries no action suffix.
		 */
		public final static String WM_STAT_ORDERLIST_TUIJIANMD_COLLECT = "orderlist.tuijianmd";
		public final static String WM_STAT_ORDERLIST_TUIJIANMD_CLICK = "orderlist.tuijianmd";
		public final static String WM_STAT_ORDERLIST_NEARBUYBG = "orderlist.nearbuybg";
		/**
		 * "mapaddresspg" and "mapaddress" are different first segments. "mapaddresspg.city" and
		 * "mapaddress.changecity" therefore fall into separate groups when split on the first dot.
		 */
		public final static String WM_STAT_ADDRESS_POI_CITY_LIST_CLICK = "mapaddresspg.city";
		public final static String WM_STAT_ORDERDETAILPG_HELPTOCUSTOMERSERVICE_CLICK = "orderdetailpg.helptocustomerservice";
		public final static String WM_STAT_ORDERDETAILPG_ICON_CALLCUSTOMSERVICE_CLICK = "orderdetailpg.icon.callcustomservice";
		public final static String WM_STAT_ORDERDETAILPG_IOCN_CALLKNIGHT_CLICK = "orderdetailpg.iocn.callknight";
		public final static String WM_STAT_ORDERDETAILPG_IOCN_CUSTOMSERVICEONLINE_CLICK = "orderdetailpg.iocn.customserviceonline";
		public final static String WM_STAT_ORDERDETAILPG_REMINDERSHOP_CLICK = "orderdetailpg.remindershop";
		public final static String WM_STAT_ORDERDETAILPG_REMINDERKNIGHT_CLICK = "orderdetailpg.reminderknight";
		public final static String WM_STAT_ORDERDETAILPG_PHONETOCUSTOMERSERVICE_CLICK = "orderdetailpg.phonetocustomerservice";

		public final static String WM_STAT_CASHIER_CONFIRMPAY_CLICK = "cashierpg.confirmbtn";
		public final static String WM_STAT_OTHERPG_TIANJIANG_SHOW = "otherpg.tianjiang";

		public final static String WM_STAT_ADDRESS_POI_MORE_CITY_CLICK = "mapaddress.changecity";
		public final static String WM_STAT_COUPONLISTPG_COUPON_COLLECT = "couponlistpg.couponibg";
		/**
		 * WM_STAT_SHOPLIST_COLLECT and WM_STAT_SHOPLIST_READY share "shoplistpg".
		 * WM_STAT_SHOPLIST_ITEM_CLICK and WM_STAT_SHOPLIST_SHOPITEM_CLICK also hold identical
		 * text.
		 */
		public final static String WM_STAT_SHOPLIST_COLLECT = "shoplistpg";
		public final static String WM_STAT_SHOPLIST_READY = "shoplistpg";
		public final static String WM_STAT_SHOPLIST_CONFIRM_CLICK = "shoplistpg.confirmbtn";
		public final static String WM_STAT_SHOPLIST_SEARCH_CLICK = "shoplistpg.searchicon.btn";
		public final static String WM_STAT_SHOPLIST_ITEM_CLICK = "shoplistpg.shoplist.item.btn";
		public final static String WM_STAT_SHOPLIST_SHOPITEM_CLICK = "shoplistpg.shoplist.item.btn";
		public final static String WM_STAT_SHOPLIST_SHOPITEM_MOREACTIVITY_CLICK = "shoplistpg.moreactivitybtn";

		public final static String WM_STAT_SEARCH_READY = "search";

		public final static String WM_STAT_SEARCHRESULTPG_BDBTN_CLICK = "searchresultpg.bdbtn";

		public final static String WM_STAT_SEARCHRESULTPG_WISHLISTBTN_CLICK = "searchresultpg.wishlistbtn";

		/**
		 * Two of the COUPONLIST constants hold values under "mypage.", not "couponlistpg." or
		 * "couponlist.". Grouping by the first segment spreads this family across three buckets.
		 */
		public final static String WM_STAT_COUPONLIST_LINGQUAN_BTN_CLICK = "couponlistpg.lingquanzhuanqubtn";
		public final static String WM_STAT_COUPONLIST_FENLEI_BTN_CLICK = "couponlistpg.fenleibtn";
		public final static String WM_STAT_COUPONLIST_CHECK_EXPIRED_CLICK = "couponlist.coupon.checkexpired";

		public final static String WM_STAT_COUPONLIST_ADD_CLICK = "mypage.daijinquan.add";
		public final static String WM_STAT_COUPONLIST_SHUOMING_CLICK = "mypage.daijinquan.shuoming";
		public final static String WM_STAT_COUPONLIST_COUPON_CLICK = "couponlistpg.couponibtn";

		public final static String WM_STAT_COUPONPG_EXCHANGE_COINBTN_CLICK = "couponpg.exchange.coinbtn";
		public final static String WM_STAT_PLATCOUPONPG_EXCHANGE_COINBTN_CLICK = "platcouponpg.exchange.coinbtn";

		/**
		 * WM_STAT_SEARCH_RESULT_COLLECT and the later WM_STAT_SEARCH_RESULT_SHOW both hold
		 * "searchresultpg". That value is also the prefix of every "searchresultpg." button key.
		 */
		public final static String WM_STAT_SEARCH_RESULT_COLLECT = "searchresultpg";
		public final static String WM_STAT_SEARCH_RESULT_DISH_CLICK_CLICK = "search.result.dish.click";

		/**
		 * The share-popup constant names give no channel words, but their last segments do. Split
		 * on the last dot to get the channel, as in "allpg.sharebtn.copy".
		 */
		public final static String WM_STAT_SHARE_POPUP_WINDOW_BTN_WEIBO_CLICK = "allpg.sharebtn.weibo";
		public final static String WM_STAT_SHARE_POPUP_WINDOW_BTN_QQZONE_CLICK = "allpg.sharebtn.qqzone";
		public final static String WM_STAT_SHARE_POPUP_WINDOW_BTN_WXSESSION_CLICK = "allpg.sharebtn.wxfriend";
		public final static String WM_STAT_SHARE_POPUP_WINDOW_BTN_WXTIMELINE_CLICK = "allpg.sharebtn.friendcircle";
		public final static String WM_STAT_SHARE_POPUP_WINDOW_BTN_QQFRIEND_CLICK = "allpg.sharebtn.qqfriend";
		public final static String WM_STAT_SHARE_POPUP_WINDOW_BTN_COPY_CLICK = "allpg.sharebtn.copy";

		/**
		 * Each comment-filter key starts with "shopcommentpg.commentfilter." and ends in a single
		 * filter word. WM_STAT_SHOPCOMMENTPG_COMMENTFILTER_PHOTOTAG_SHOW and its "c" click partner
		 * share that prefix.
		 */
		public final static String WM_STAT_SHOP_COMMENT_TAGCOMMENT_CLICK = "shopcommentpg.commentfilter.tagcomment";
		public final static String WM_STAT_SHOP_COMMENT_FILTER_CLICK = "shopcommentpg.commentfilter.isempty";
		public final static String WM_STAT_SHOP_COMMENT_FILTER_GOOD_CLICK = "shopcommentpg.commentfilter.good";
		public final static String WM_STAT_SHOP_COMMENT_FILTER_MEDIUM_CLICK = "shopcommentpg.commentfilter.medium";
		public final static String WM_STAT_SHOP_COMMENT_FILTER_BAD_CLICK = "shopcommentpg.commentfilter.bad";

		public final static String WM_STAT_SHOP_COMMENT_READY = "shopcommentpg";
		public final static String WM_STAT_SHOP_DETAIL_SHOP_PHOTO_CLICK = "shopdetailpg.shopphotobtn";
		public final static String WM_STAT_SHOP_DETAIL_SHOP_CERTIFICATE_CLICK = "shopdetailpg.shopcertificatebtn";

		public final static String WM_STAT_SHOP_DETAIL_FOOD_SAFETY_SHOW = "shopdetail.foodsafetyentry";
		public final static String WM_STAT_SHOP_DETAIL_FOOD_SAFETY_CLICK = "shopdetail.foodsafetybtn";

		public final static String WM_STAT_SHOP_DETAIL_REPORT_CLICK = "shopdetailpg.shopreport";
		public final static String WM_STAT_SEARCH_RESULT_SHOW = "searchresultpg";

		public final static String WM_STAT_SHOP_DETAIL_READY = "shopdetailpg";
		public final static String WM_STAT_SHOP_DETAIL_TEL_CLICK = "shopdetailpg.shopphone";
		/**
		 * The share keys around the existing comment have no dots and all start with
		 * "shanghufenxiang". A startsWith test on that text gathers all five.
		 */
		public final static String WM_STAT_SHOP_DETAIL_SHARE_CLICK = "shanghufenxiangxqbtn";
		// 商户分享
		public final static String WM_STAT_SHOP_DETAIL_SHARE_DIALOG_CLICK = "shanghufenxiangtanchuangxqbtn";
		public final static String WM_STAT_SRC_SHOP_MENU_SHARE_TANCHUANG_EACH_ITEM_CLICK = "shanghufenxiangtanchuangdcbtn";
		public final static String WM_STAT_SHOP_DETAIL_SHARE_TIPS_CLICK = "shanghufenxiangqipaoxqbtn";
		public final static String WM_STAT_SHOP_DETAIL_SHARE_DIALOG_TIPS_CLICK = "shanghufenxiangtanchuangqipaoxqbtn";

		/**
		 * "shoppingcartpg" is the READY key and the first segment of the button keys below it.
		 * WM_STAT_SHOPPINGCARTPG_DELETEALLBTN_CLICK's value is a prefix of
		 * WM_STAT_SHOPPINGCARTPG_DELETEALLBTN1_CLICK's "shoppingcartpg.deleteallbtn1".
		 */
		public final static String WM_STAT_SHOPPINGCARTPG_READY = "shoppingcartpg";
		public final static String WM_STAT_SHOPPINGCARTPG_CHANGENUMBERBTN_CLICK = "shoppingcartpg.changenumberbtn";
		public final static String WM_STAT_SHOPPINGCARTPG_CHANGEFORMATBTN_CLICK = "shoppingcartpg.changeformatbtn";
		public final static String WM_STAT_SHOPPINGCARTPG_DELETEDISHBTN_CLICK = "shoppingcartpg.deletedishbtn";
		public final static String WM_STAT_SHOPPINGCARTPG_DELETEALLBTN_CLICK = "shoppingcartpg.deleteallbtn";
		public final static String WM_STAT_SHOPPINGCARTPG_PAYBTN_CLICK = "shoppingcartpg.paybtn";
		public final static String WM_STAT_SHOPPINGCARTPG_SHOPBTN_CLICK = "shoppingcartpg.shopbtn";
		public final static String WM_STAT_SHOPPINGCARTPG_GOODSBTN_CLICK = "shoppingcartpg.goodsbtn";
		public final static String WM_STAT_SHOPPINGCARTPG_DISCOUNTBTN_CLICK = "shoppingcartpg.discountbtn";
		public final static String WM_STAT_SHOPPINGCARTPG_DELETEALLBTN1_CLICK = "shoppingcartpg.deleteallbtn1";
		public final static String WM_STAT_SHOPPINGCARTPG_NEWMESSAGE_SHOW = "shoppingcartpg.newmessage";
		public final static String WM_STAT_SHOPPINGCARTPG_NEWMESSAGE_CLICK = "shoppingcartpg.newmessage";
		public final static String WM_STAT_SHOPPINGCARTPG_RECOMMEND_PAYBTN_CLICK = "shoppingcartpg.recommend.paybtn";
		public final static String WM_STAT_SHOPPINGCARTPG_PRICECHANGE_CLICK = "shoppingcartpg.pricechange";
		/**
		 * WM_STAT_SHOPCART_COU_YI_COU_SHOW and WM_STAT_SHOPCART_COUYICOU_SHOW hold the same
		 * "shoppingcartbk.couyicou". The CLICK constant between them adds the trailing "c".
		 */
		public final static String WM_STAT_SHOPCART_COU_YI_COU_SHOW = "shoppingcartbk.couyicou";
		public final static String WM_STAT_SHOPCART_COU_YI_COU_CLICK = "shoppingcartbk.couyicouc";
		public final static String WM_STAT_SHOPCART_COUYICOU_SHOW = "shoppingcartbk.couyicou";

		public static final String WM_STAT_RECOMMANDPG_READY = "recommandpg";
		/**
		 * String.format(WM_STAT_RECOMMANDPG_RECOMMANDMD_NO_CLICK, 1) gives
		 * "recommandpg.recommandmd.no1", and the COLLECT key on the next line is that template up
		 * to ".no".
		 */
		public static final String WM_STAT_RECOMMANDPG_RECOMMANDMD_NO_CLICK = "recommandpg.recommandmd.no%s";
		public static final String WM_STAT_RECOMMANDPG_RECOMMANDMD_COLLECT = "recommandpg.recommandmd";
		public static final String WM_STAT_RECOMMANDPG_BANNERMD_CLICK = "recommandpg.bannermd";

		public static final String WM_STAT_SEARCH_CLICK = "searchpg.result.shopkey";
		public static final String WM_STAT_SEARCH_DISH_CLICK = "searchpg.result.dish";
		public static final String WM_STAT_SEARCH_MORE_CLICK = "searchpg.result.more";
		public static final String WM_STAT_SEARCH_HOT_SHOW = "searchhistorypg.hotsearch.btn";
		public static final String WM_STAT_SEARCH_HOT_CLICK = "hot.search.keywords.click";
		public static final String WM_STAT_SEARCH_HISTORY_SHOW = "searchhistorypg.historysearch.btn";
		public static final String WM_STAT_SEARCH_HISTORY_CLICK = "searchhistorypg.historysearch.btn";
		public static final String WM_STAT_SEARCH_SHOP_CLICK = "searchresultpg.shopbtn";
		public static final String WM_STAT_SEARCH_SUG_SHOP_CLICK = "searchsugpg.shopbtn";
		public static final String WM_STAT_SEARCH_SUG_DISH_CLICK = "searchsugpg.sugwordbtn";
		public static final String WM_STAT_SEARCH_OOR_SHOW = "searchresultpg.outofdistributionshop";
		public static final String WM_STAT_SEARCH_LIST_SUG_SHOW = "searchlistsugbg";
		public static final String WM_STAT_SEARCH_OOR_LIST_SHOW = "outofdistributionshoplistpg";
		public static final String WM_STAT_SEARCH_SUIYIGOU_SHOW = "searchresultpg.suiyigoumd";
		public static final String WM_STAT_SEARCH_SUIYIGOU_CLICK = "searchresultpg.suiyigoumdc";
		/**
		 * WM_STAT_SEARCH_NORESULT_RECOMMEND_CLICK and WM_STAT_SEARCH_NORESULT_RECOMMEND_COLLECT
		 * share the dotless value "noresultrecom".
		 */
		public static final String WM_STAT_SEARCH_NORESULT_RECOMMEND_CLICK = "noresultrecom";
		public static final String WM_STAT_SEARCH_NORESULT_RECOMMEND_COLLECT = "noresultrecom";
		public static final String WM_STAT_SEARCH_KA_SHOP_CLICK = "search.aliensresult.shop.click";
		public static final String WM_STAT_SEARCH_KA_DISH_CLICK = "search.aliensresult.dish.click";
		public static final String WM_STAT_SEARCH_IN_SHOP_CONFIRM_ORDER_CLICK = "shopmenu.searchresult.toconfirmorder.btn";

		public static final String WM_STAT_SEARCH_FEATURED_DISH_CLICK = "searchresultpg.coursemdc";

		/**
		 * Most confirm-order keys here start with "submitorderpg", which is
		 * WM_STAT_CONFIRMORDER_READY's value. WM_STAT_CONFIRMORDER_PURCHASE_SHOW's "purchaserpg"
		 * does not, so prefix grouping on the ready key leaves it out.
		 */
		public static final String WM_STAT_CONFIRMORDER_PURCHASE_SHOW = "purchaserpg";
		public static final String WM_STAT_CONFIRMORDER_START_PRICE_SHOW = "submitorderpg.startpricepg";
		public static final String WM_STAT_CONFIRMORDER_START_PRICE_ADDRESS_CLICK = "submitorderpg.startpricepg.adrbtn";
		public static final String WM_STAT_CONFIRMORDER_START_PRICE_ADD_CLICK = "submitorderpg.startpricepg.addbtn";
		public static final String WM_STAT_CONFIRMORDER_SEND_TIME_SHOW = "submitorderpg.timingpg";
		public static final String WM_STAT_CONFIRMORDER_SEND_TIME_CLICK = "submitorderpg.timebtn";
		public static final String WM_STAT_CONFIRMORDER_INVOICE_CLICK = "submitorderpg.invoicebtn";
		public static final String WM_STAT_CONFIRMORDER_REMARK_CLICK = "submitorderpg.remarkbtn";
		public static final String WM_STAT_CONFIRMORDER_DINGSHI_CLICK = "submitorderpg.timingpg.dianbtn"; // 定时
		public static final String WM_STAT_CONFIRMORDER_KUAISONG_CLICK = "submitorderpg.deliverylv.fastbtn"; // 快送
		public static final String WM_STAT_CONFIRMORDER_ZHUANSONG_CLICK = "submitorderpg.deliverylv.specialbtn"; // 专送
		public static final String WM_STAT_CONFIRMORDER_READY = "submitorderpg";

		public static final String WM_STAT_HOME_CONFIRM_CLICK = "homepg.confirmbtn";

		/**
		 * The constants named ORDERDETAIL in this run use the first two segments "orderdetail.f.",
		 * while the ORDERSTATUS run below uses "orderdetail.s.". Both runs share the first segment
		 * "orderdetail" and differ at the second.
		 */
		public static final String WM_STAT_ORDERDETAIL_CONTACT_CLICK = "orderdetail.f.callrider";
		public static final String WM_STAT_ORDERDETAIL_PAY_CLICK = "orderdetail.f.pay";
		public static final String WM_STAT_ORDERDETAIL_ORDERAGAIN_CLICK = "orderdetail.f.orderagain";
		public static final String WM_STAT_ORDERDETAIL_CANCEL_CLICK = "orderdetail.f.canel";
		public static final String WM_STAT_ORDERDETAIL_COMMENTLIST_CLICK = "orderdetail.f.gocomment";
		public static final String WM_STAT_ORDERDETAIL_COMPLAIN_CLICK = "orderdetail.f.complain";
		public static final String WM_STAT_ORDERDETAIL_RECEIVE_CLICK = "orderdetailpg.receivelv.receivebtn";
		public static final String WM_STAT_ORDERDETAIL_NORECEIVE_CLICK = "orderdetailpg.receivelv.noreceivebtn";

		/**
		 * The orderlist keys use two prefixes: "orderlist.button.to." and "orderlistpg.". A prefix
		 * test on either one misses part of the set.
		 */
		public static final String WM_STAT_ORDERLIST_CONTACT_CLICK = "orderlist.button.to.contact.rider";
		public static final String WM_STAT_ORDERLIST_PAY_CLICK = "orderlist.button.to.pay";
		public static final String WM_STAT_ORDERLIST_ORDERAGAIN_CLICK = "orderlistpg.orderagainbtn";
		public static final String WM_STAT_ORDERLIST_CANCEL_CLICK = "orderlist.button.to.cancel";
		public static final String WM_STAT_ORDERLIST_COMMENTLIST_CLICK = "orderlist.button.to.commentlist";
		public static final String WM_STAT_ORDERLIST_COMPLAIN_CLICK = "orderlist.button.to.complain";
		public static final String WM_STAT_ORDERLIST_REMIND_CLICK = "orderlist.button.to.reminder";
		public static final String WM_STAT_ORDERLIST_TOSHOPMENU_CLICK = "orderlistpg.shopmenubtn";
		public static final String WM_STAT_ORDERLIST_CONFIRM_DELETE_CLICK = "orderlist.button.to.confirm.delete.order";
		public static final String WM_STAT_ORDERLIST_RECEIVE_CLICK = "orderlistpg.receivelv.receivebtn";
		public static final String WM_STAT_ORDERLIST_NORECEIVE_CLICK = "orderlistpg.receivelv.noreceivebtn";

		/**
		 * Despite the ORDERSTATUS names, the first seven values here start with "orderdetail.s.",
		 * while the two receivelv keys start with "orderstatuspg.". The last segments parallel the
		 * "orderdetail.f." run above.
		 */
		public static final String WM_STAT_ORDERSTATUS_CONTACT_CLICK = "orderdetail.s.callrider";
		public static final String WM_STAT_ORDERSTATUS_PAY_CLICK = "orderdetail.s.pay";
		public static final String WM_STAT_ORDERSTATUS_REMIND_CLICK = "orderdetail.s.remind";
		public static final String WM_STAT_ORDERSTATUS_CANCEL_CLICK = "orderdetail.s.canel";
		public static final String WM_STAT_ORDERSTATUS_OKSERVICE_CLICK = "orderdetail.s.firmedarrived";
		public static final String WM_STAT_ORDERSTATUS_COMMENTLIST_CLICK = "orderdetail.s.gocomment";
		public static final String WM_STAT_ORDERSTATUS_REMARK_CLICK = "orderdetail.s.comment";
		public static final String WM_STAT_ORDERSTATUS_RECEIVE_CLICK = "orderstatuspg.receivelv.receivebtn";
		public static final String WM_STAT_ORDERSTATUS_NORECEIVE_CLICK = "orderstatuspg.receivelv.noreceivebtn";

		/**
		 * The three submit-tag keys share "commentpg.submitbtn." and differ only in the last
		 * segment, so one split on the last dot separates them.
		 */
		public static final String WM_STAT_ADDCOMMENT_SUBMIT_TAG_PRODUCT_CLICK = "commentpg.submitbtn.onlyproductstag";
		public static final String WM_STAT_ADDCOMMENT_SUBMIT_TAG_DISTRIBUTION_CLICK = "commentpg.submitbtn.onlydistributiontag";
		public static final String WM_STAT_ADDCOMMENT_SUBMIT_TAG_BOTH_CLICK = "commentpg.submitbtn.bothtag";
		public static final String WM_STAT_ADDCOMMENT_TIPS_RETURN_SHOW = "returnxiaofeilv";
		public static final String WM_STAT_ADDCOMMENT_TIPS_RETURN_CLICK = "returnxiaofeilv.returnxiaofeibtn";

		public static final String WM_STAT_ADDCOMMENT_RIDER_TIPS_SHOW = "commentendpg.tipbtn.show";
		public static final String WM_STAT_ADDCOMMENT_RIDER_TIPS_CLICK = "commentendpg.tipbtn.click";

		public static final String WM_STAT_WEBVIEW_TO_NA_CLICK = "webviewpage.topages";

		public static final String WM_STAT_COMMENTPG_COLLECT = "commentpg";
		public static final String WM_STAT_COMMENTPG_BIAOQIANBTN_CLICK = "commentpg.biaoqianbtn";
		public static final String WM_STAT_COMMENTPG_SHOPMENUBTN_CLICK = "commentpg.shopmenubtn";
		public static final String WM_STAT_COMMENTPG_SUBMITPHOTOBTN_CLICK = "commentpg.submitphotobtn";

		/**
		 * "submitorderpg.huangtiao" is a prefix of its closebtn key on the next line.
		 * WM_STAT_ORDERDETAIL_HUANGTIAO_SHOW and its close key repeat the pattern under
		 * "orderdetailpg.".
		 */
		public static final String WM_STAT_CONFIRMORDER_HUANGTIAO_SHOW = "submitorderpg.huangtiao";
		public static final String WM_STAT_CONFIRMORDER_HUANGTIAO_CLOSE_CLICK = "submitorderpg.huangtiao.closebtn";

		/**
		 * The four orderlistpg cancel and phone keys have the same last segments as the
		 * WM_STAT_ORDERDETAIL_ and WM_STAT_ORDERSTATUS_ timeout and cancel constants in the sorted
		 * block below. Only the first segment differs.
		 */
		public static final String WM_STAT_ORDERLIST_TIMEOUT_PHONE_CLICK = "orderlistpg.timeoutthirtyphonebtn";
		public static final String WM_STAT_ORDERLIST_TIMEOUT_CANCEL_CLICK = "orderlistpg.timeoutthirtycancelbtn";
		public static final String WM_STAT_ORDERLIST_UNCONFIRMED_CANCEL_CLICK = "orderlistpg.unconfirmedcancelbtn";
		public static final String WM_STAT_ORDERLIST_CONFIRMED_CANCEL_CLICK = "orderlistpg.confirmedcancelbtn";
		public static final String WM_STAT_ORDERLISTPG_TONGYIBTN_CLICK = "orderlistpg.tongyibtn";
		public static final String WM_STAT_ORDERLISTPG_JUJUEBTN_CLICK = "orderlistpg.jujuebtn";

		public static final String WM_STAT_ORDERLISTPG_CALLCUSTOMSERVICEPHONE_CLICK = "orderlistpg.callcustomservicephone";
		public static final String WM_STAT_ORDERLISTPG_PHONETOSHOP_CLICK = "orderlistpg.phonetoshop";
		public static final String WM_STAT_ORDERLISTPG_REMINDERSHOP_CLICK = "orderlistpg.remindershop";
		public static final String WM_STAT_ORDERLISTPG_REMINDERKNIGHT_CLICK = "orderlistpg.reminderknight";
		public static final String WM_STAT_ORDERLISTPG_PHONETOCUSTOMERSERVICE_CLICK = "orderlistpg.phonetocustomerservice";

		public static final String WM_STAT_FEEDBACK_UPLOAD_PIC_CLICK = "feedback.upload.pic";

		public final static String WM_STAT_HOMEPG_NEWBORNZONEBTN_CLICK = "homepg.newbornzonebtn";

		public final static String WM_STAT_SUBMITORDERPG_HEIGHTBTN_SHOW = "submitorderpg.heightbtn";
		public final static String WM_STAT_SUBMITORDERPG_EXPENSIVENESSBTN_SHOW = "submitorderpg.expensivenessbtn";

		public final static String WM_STAT_KAIJIPING_WANGMENG_CLICK = "kaijiping.wangmeng";
		public final static String WM_STAT_SRC_EXPLOSION_CARE_CLICK = "homepg.emergencylvc";
		public final static String WM_STAT_SRC_ADD_DASHANG_SHOW = "qishidashanglv";
		/**
		 * The square brackets are literal text, not format syntax:
		 * String.format(WM_STAT_SRC_ADD_DASHANG_VALUE_CLICK, 2) gives "qishidashanglv.valueno[2]".
		 * The SHOW key on the line above is the part before ".valueno".
		 */
		public final static String WM_STAT_SRC_ADD_DASHANG_VALUE_CLICK = "qishidashanglv.valueno[%s]";

		public final static String WM_STAT_WODEPG_NEWTASKPN_SHOW = "wodepg.newtaskpn";

		public static final String WM_STAT_SUBMITORDERPG_COUPONPG_CHANGE_CLICK = "submitorderpg.couponpg.change";
		public static final String WM_STAT_SUBMITORDERPG_COUPONTIP_UNUSEFUL_CLICK = "submitorderpg.coupontip.unuseful";

		public final static String WM_STAT_SUBMITORDERPG_PLATCOUPONPG_QUESTIONBTN_CLICK = "submitorderpg.platcouponpg.questionbtn";
		public final static String WM_STAT_SUBMITORDERPG_PLATCOUPONPG_UNUSEFUL_CLICK = "submitorderpg.platcouponpg.unuseful";
		public final static String WM_STAT_SUBMITORDERPG_PLATCOUPONPG_CHANGE_CLICK = "submitorderpg.platcouponpg.change";
		public final static String WM_STAT_SUBMITORDERPG_PLATCOUPON_PG_READY = "submitorderpg.platcoupon.pg";

		/**
		 * "cancelreasonpg.submitbtn" here and WM_STAT_CANCELREASONPG_SUBMIT_CLICK's
		 * "cancelreasonpg.submit" are different strings. Exact matching keeps the two submit
		 * events apart.
		 */
		public static final String WM_STAT_ORDERCANCEL_READY = "cancelreasonpg";
		public static final String WM_STAT_ORDERCANCEL_SUBMIT_CLICK = "cancelreasonpg.submitbtn";

		public final static String WM_STAT_ORDERDETAIL_BIGHONGBAO_SHOW = "orderdetailpg.bighongbao";
		public final static String WM_STAT_ORDERDETAIL_BIGHONGBAO_SHARE_CLICK = "orderdetailpg.bighongbaobtn";

		/**
		 * From here to the end of Src, the constants appear in ascending order of name in Java
		 * String order, in which digits sort before letters and "_" sorts after capitals. A new
		 * constant placed by that rule keeps the order.
		 */
		public static final String WM_STAT_ADDCOMMENT_TAG_ADD_BAD_CLICK = "addcommentpg.badcommenttag";
		public static final String WM_STAT_ADDRESS_ADD_PAGE_READY = "addaddresspg";
		public static final String WM_STAT_ADDRESS_ADD_PAGE_SAVE_CLICK = "addaddresspg.savebtn";
		public static final String WM_STAT_ADDRESS_CHANGE_ADD_ADDRESS_CLICK = "addresschangepg.titlebar.new";
		public static final String WM_STAT_ADDRESS_CHANGE_CITY_LIST_CLICK = "addresschangepg.city";
		public static final String WM_STAT_ADDRESS_CHANGE_HISTORY_CLICK = "addresschangepg.historyaddress";
		public static final String WM_STAT_ADDRESS_CHANGE_LIST_CLICK = "addresschangepg.myaddress";
		public static final String WM_STAT_ADDRESS_CHANGE_LOC_CLICK = "addresschangepg.location";
		public static final String WM_STAT_ADDRESS_CHANGE_LOC_REFRESH_CLICK = "addresschangepg.location.refresh";
		public static final String WM_STAT_ADDRESS_CHANGE_LOGIN_CLICK = "addresschangepg.content.login";
		public static final String WM_STAT_ADDRESS_CHANGE_MORE_CITY_CLICK = "addresschangepg.changecity";
		public static final String WM_STAT_ADDRESS_CHANGE_NEARBY_CLICK = "addresschangepg.nearbyaddress";
		public static final String WM_STAT_ADDRESS_CHANGE_PAGE_READY = "enteraddresspg";
		public static final String WM_STAT_ADDRESS_EDIT_PAGE_READY = "editaddresspg";
		public static final String WM_STAT_ADDRESS_MINE_PAGE_ADD_CLICK = "myaddresspg.newbtn";
		public static final String WM_STAT_ADDRESS_MINE_PAGE_READY = "myaddresspg";
		public static final String WM_STAT_ADDRESS_POI_NEARBY_CLICK = "mapaddress.nearby";
		public static final String WM_STAT_ADDRESS_POI_SELECT_READY = "mapaddress";
		public static final String WM_STAT_BALANCE_TO_WITHDRAW_CLICK = "wmwalletpg.tixianbtn";
		public static final String WM_STAT_BINDCARDPG_BINDBTN_CLICK = "bindcardpg.bindbtn";
		public static final String WM_STAT_BINDCARDPG_READY = "bindcardpg";
		public static final String WM_STAT_BINDCARDPG_TRADEDETAILBTN_CLICK = "bindcardpg.tradedetailbtn";
		public static final String WM_STAT_CANCELREASONPG_CLASSIFY_CLICK = "cancelreasonpg.classify";
		public static final String WM_STAT_CANCELREASONPG_SUBMIT_CLICK = "cancelreasonpg.submit";
		public static final String WM_STAT_CARDPG_RETURN_CLICK = "cardpg.return";
		public static final String WM_STAT_CARDPG_SAVE_CLICK = "cardpg.save";
		public static final String WM_STAT_CARDPG_SELECTBTN_CLICK = "cardpg.selectbtn";
		/**
		 * String.format(WM_STAT_CARDPG_SELECTEDWORD_NO_CLICK, 2) gives "cardpg.selectedword.no2".
		 * "cardpg" itself is WM_STAT_CARDPG_SHOW.
		 */
		public static final String WM_STAT_CARDPG_SELECTEDWORD_NO_CLICK = "cardpg.selectedword.no%s";
		public static final String WM_STAT_CARDPG_SHOW = "cardpg";
		public static final String WM_STAT_CATEGORY_CLOSE_CLICK = "shopmenupg.catalogclosebtn";
		public static final String WM_STAT_CONFIRMORDER_ADDRESS_CHANGE_CLICK = "confirmorderpg.address.change";
		public static final String WM_STAT_CONFIRMORDER_ADDRESS_CHOOSE_CLICK = "confirmorderpg.address.choose";
		public static final String WM_STAT_CONFIRMORDER_ADDRESS_NEW_CLICK = "confirmorderpg.address.new";
		public static final String WM_STAT_CONFIRMORDER_ADD_ADDRESS_CLICK = "addressselectpg.titlebar.new";
		public static final String WM_STAT_CONFIRMORDER_COUPONCHANGE_CLICK = "confirmpg.coupon.change";
		public static final String WM_STAT_CONFIRMORDER_COUPON_CLICK = "confirmpg.coupon.click";
		public static final String WM_STAT_CONFIRMORDER_SUBMIT_CLICK = "submitorderpg.submitbk.submitbtn";
		public static final String WM_STAT_COUPONLIST_READY = "couponlistpg";
		public static final String WM_STAT_COUYICOU_ADDTOCART_CLICK = "shopmenupg.couyicou.addtocart";
		public static final String WM_STAT_DASEARCHRESULTPG_COMMANDTAG_CLICK = "dasearchresultpg.commandtag";
		public static final String WM_STAT_DISHCHOOSE_ADDTOCART_CLICK = "dishchoose.addtocart";
		public static final String WM_STAT_DISHCHOOSE_DETALI_SHOW = "dishchoose.detali";
		public static final String WM_STAT_DISHDETAILPG_CAINIXIHUAN_CLICK = "dishdetailpg.cainixihuan";
		public static final String WM_STAT_DISHDETAILPG_CAINIXIHUAN_SHOW = "dishdetailpg.cainixihuan";
		public static final String WM_STAT_DISHDETAILPG_TAOCAN_CHOOSE_CLICK = "dishdetailpg.taocan.choose";
		public static final String WM_STAT_DISHDETAILPG_TAOCAN_DETAIL_SHOW = "dishdetailpg.taocan.detail";
		public static final String WM_STAT_DISHDETAILPG_TAOCAN_SHOW = "dishdetailpg.taocan";
		public static final String WM_STAT_DISHDETAILPG_VIDEO_SHOW = "dishdetailpg.video";
		/**
		 * The four entry-address city templates append the argument straight after "btn":
		 * String.format(WM_STAT_ENTERADDRESSPG_HOTCITYBTN_SHOW, 3) gives
		 * "enteraddresspg.hotcitybtn3". Each CLICK template equals its SHOW template, so the
		 * formatted keys are identical too.
		 */
		public static final String WM_STAT_ENTERADDRESSPG_HISTORYCITYBTN_CLICK = "enteraddresspg.historycitybtn%s";
		public static final String WM_STAT_ENTERADDRESSPG_HISTORYCITYBTN_SHOW = "enteraddresspg.historycitybtn%s";
		public static final String WM_STAT_ENTERADDRESSPG_HOTCITYBTN_CLICK = "enteraddresspg.hotcitybtn%s";
		public static final String WM_STAT_ENTERADDRESSPG_HOTCITYBTN_SHOW = "enteraddresspg.hotcitybtn%s";
		public static final String WM_STAT_FEEDBACKPG_EDITPHONE_CLICK = "feedbackpg.editphone";
		public static final String WM_STAT_FEEDBACKPG_ONLINEREFUND_CLICK = "feedbackpg.onlinerefund";
		public static final String WM_STAT_FEEDBACKPG_SELECTCLASS_CLICK = "feedbackpg.selectclass";
		public static final String WM_STAT_FEEDBACKPG_SUBMIT_CLICK = "feedbackpg.submit";
		public static final String WM_STAT_FEEDBACK_COMPLAIN_SHOP_READY = "feedbackpg";
		public static final String WM_STAT_HELPTOCUSTOMERSERVICEPG_READY = "helptocustomerservicepg";
		public static final String WM_STAT_HELPTOCUSTOMERSERVICEPG_SUBMIT_CLICK = "helptocustomerservicepg.submit";
		public static final String WM_STAT_HELPTOPARTIALREFUNDCUSTOMERSERVICE_SUBMITBTN_CLICK = "helptopartialrefundcustomerservice.submitbtn";
		/**
		 * The index is appended after ".no", so
		 * String.format(WM_STAT_HOMEPG_BANNERLV_BANNER_NO_CLICK, 1) gives
		 * "homepg.bannerlv.banner.no1". This key has a different path from
		 * WM_STAT_HOME_BANNER_CLICK's "home.banner.no1".
		 */
		public static final String WM_STAT_HOMEPG_BANNERLV_BANNER_NO_CLICK = "homepg.bannerlv.banner.no%s";
		public static final String WM_STAT_HOMEPG_NEWTASK_BTN_CLICK = "homepg.newtask.btn";
		/**
		 * WM_STAT_HOMEPG_RECOMMEND_CLICK, WM_STAT_HOMEPG_RECOMMEND_COLLECT and
		 * WM_STAT_HOMEPG_RECOMMEND_SHOW all hold "homepg.recommend".
		 */
		public static final String WM_STAT_HOMEPG_RECOMMEND_CLICK = "homepg.recommend";
		public static final String WM_STAT_HOMEPG_RECOMMEND_COLLECT = "homepg.recommend";
		public static final String WM_STAT_HOMEPG_RECOMMEND_SHOW = "homepg.recommend";
		public static final String WM_STAT_HOMEPG_SHOPLIST_NEARBYSHOP_BTN_CLICK = "homepg.shoplist.nearbyshop.btn";
		public static final String WM_STAT_HOMEPG_SHOPLIST_NEARBYSHOP_BTN_SHOW = "homepg.shoplist.nearbyshop.btn";
		/**
		 * In "content%s" and "header%s" the argument joins the segment directly: formatting with 2
		 * gives "homepg.specialtopic.content2". The ".subject.%s" templates put it in a segment of
		 * its own, e.g. "homepg.specialtopic.header.subject.2".
		 */
		public static final String WM_STAT_HOMEPG_SPECIALTOPIC_CONTENTX_Y_CLICK = "homepg.specialtopic.content%s";
		public static final String WM_STAT_HOMEPG_SPECIALTOPIC_CONTENT_CLICK = "homepg.specialtopic.content";
		public static final String WM_STAT_HOMEPG_SPECIALTOPIC_CONTENT_PINZHI_CLICK = "homepg.specialtopic.content.pinzhi";
		public static final String WM_STAT_HOMEPG_SPECIALTOPIC_CONTENT_SUBJECT__CLICK = "homepg.specialtopic.content.subject.%s";
		public static final String WM_STAT_HOMEPG_SPECIALTOPIC_HEADERX_CLICK = "homepg.specialtopic.header%s";
		public static final String WM_STAT_HOMEPG_SPECIALTOPIC_HEADERX_SHOW = "homepg.specialtopic.header%s";
		public static final String WM_STAT_HOMEPG_SPECIALTOPIC_HEADER_CLICK = "homepg.specialtopic.header";
		public static final String WM_STAT_HOMEPG_SPECIALTOPIC_HEADER_PINZHI_CLICK = "homepg.specialtopic.header.pinzhi";
		public static final String WM_STAT_HOMEPG_SPECIALTOPIC_HEADER_PINZHI_SHOW = "homepg.specialtopic.header.pinzhi";
		public static final String WM_STAT_HOMEPG_SPECIALTOPIC_HEADER_SHOW = "homepg.specialtopic.header";
		public static final String WM_STAT_HOMEPG_SPECIALTOPIC_HEADER_SUBJECT__CLICK = "homepg.specialtopic.header.subject.%s";
		public static final String WM_STAT_HOMEPG_SPECIALTOPIC_HEADER_SUBJECT__SHOW = "homepg.specialtopic.header.subject.%s";
		public static final String WM_STAT_HOMEPG_SUPERNATANT_CLICK = "homepg.supernatant";
		public static final String WM_STAT_HOMEPG_SUPERNATANT_SHOW = "homepg.supernatant";
		public static final String WM_STAT_HOMEPG_TEXING_COLLECT = "homepg.texing";
		public static final String WM_STAT_HOME_DYNAMICENTRYMDC_CLICK = "homepg.dynamicentrymdc";
		public static final String WM_STAT_HOME_YAOYIYAO_HONGBAO_CLICK = "yaoyiyaoquanmd.click";
		public static final String WM_STAT_KACATEGORY_CATELOG_SHOW = "shopmenupg.catalog";
		public static final String WM_STAT_KAIJIPINGPG_READY = "kaijipingpg";
		public static final String WM_STAT_KASHOPMENU_SHOPITEM_CLICK = "newtemplet.shopmenu.historypg.shopbtn";
		/**
		 * These templates follow the entry-address city scheme under "mapaddresspg.city.".
		 * String.format(WM_STAT_MAPADDRESSPG_CITY_HISTORYCITYBTN_CLICK, 1) gives
		 * "mapaddresspg.city.historycitybtn1", the same text as the SHOW template gives.
		 */
		public static final String WM_STAT_MAPADDRESSPG_CITY_HISTORYCITYBTN_CLICK = "mapaddresspg.city.historycitybtn%s";
		public static final String WM_STAT_MAPADDRESSPG_CITY_HISTORYCITYBTN_SHOW = "mapaddresspg.city.historycitybtn%s";
		public static final String WM_STAT_MAPADDRESSPG_CITY_HOTCITYBTN_CLICK = "mapaddresspg.city.hotcitybtn%s";
		public static final String WM_STAT_MAPADDRESSPG_CITY_HOTCITYBTN_SHOW = "mapaddresspg.city.hotcitybtn%s";
		public static final String WM_STAT_OPINIONPG_EDITPHONE_CLICK = "opinionpg.editphone";
		public static final String WM_STAT_OPINIONPG_SELECTCLASS_CLICK = "opinionpg.selectclass";
		public static final String WM_STAT_OPINIONPG_SUBMIT_CLICK = "opinionpg.submit";
		public static final String WM_STAT_ORDERDETAILPG_ADVANCESERINTROBTN_CLICK = "orderdetailpg.advanceserintrobtn";
		public static final String WM_STAT_ORDERDETAILPG_CALLCUSTOMSERVICEPHONE_CLICK = "orderdetailpg.callcustomservicephone";
		public static final String WM_STAT_ORDERDETAILPG_CALLCUSTOMSERVICE_CLICK = "orderdetailpg.callcustomservice";
		public static final String WM_STAT_ORDERDETAILPG_CALLKNIGHT_CLICK = "orderdetailpg.callknight";
		public static final String WM_STAT_ORDERDETAILPG_CALLSHOPPHONE_CLICK = "orderdetailpg.callshopphone";
		public static final String WM_STAT_ORDERDETAILPG_CALLSHOP_CLICK = "orderdetailpg.callshop";
		/**
		 * The unnumbered WM_STAT_ORDERDETAILPG_CANCELORDER_NOW_CLICK holds "now01", so the six
		 * "now" keys are NOW_CLICK plus NOW02 through NOW06. The "wait" keys follow the same rule,
		 * with WAIT_CLICK holding "wait01".
		 */
		public static final String WM_STAT_ORDERDETAILPG_CANCELORDER_NOW02_CLICK = "orderdetailpg.cancelorder.now02";
		public static final String WM_STAT_ORDERDETAILPG_CANCELORDER_NOW03_CLICK = "orderdetailpg.cancelorder.now03";
		public static final String WM_STAT_ORDERDETAILPG_CANCELORDER_NOW04_CLICK = "orderdetailpg.cancelorder.now04";
		public static final String WM_STAT_ORDERDETAILPG_CANCELORDER_NOW05_CLICK = "orderdetailpg.cancelorder.now05";
		public static final String WM_STAT_ORDERDETAILPG_CANCELORDER_NOW06_CLICK = "orderdetailpg.cancelorder.now06";
		public static final String WM_STAT_ORDERDETAILPG_CANCELORDER_NOW_CLICK = "orderdetailpg.cancelorder.now01";
		public static final String WM_STAT_ORDERDETAILPG_CANCELORDER_WAIT02_CLICK = "orderdetailpg.cancelorder.wait02";
		public static final String WM_STAT_ORDERDETAILPG_CANCELORDER_WAIT03_CLICK = "orderdetailpg.cancelorder.wait03";
		public static final String WM_STAT_ORDERDETAILPG_CANCELORDER_WAIT04_CLICK = "orderdetailpg.cancelorder.wait04";
		public static final String WM_STAT_ORDERDETAILPG_CANCELORDER_WAIT05_CLICK = "orderdetailpg.cancelorder.wait05";
		public static final String WM_STAT_ORDERDETAILPG_CANCELORDER_WAIT06_CLICK = "orderdetailpg.cancelorder.wait06";
		public static final String WM_STAT_ORDERDETAILPG_CANCELORDER_WAIT_CLICK = "orderdetailpg.cancelorder.wait01";
		public static final String WM_STAT_ORDERDETAILPG_FOODSAFE_SHOW = "orderdetailpg.foodsafe";
		public static final String WM_STAT_ORDERDETAILPG_FUZHIBTN_CLICK = "orderdetailpg.fuzhibtn";
		/**
		 * "H5actpg" begins with a capital H. A case-insensitive grouping would merge it with any
		 * lowercase form, but exact matching does not.
		 */
		public static final String WM_STAT_ORDERDETAILPG_H5ACTPG_CLOSEBTN_CLICK = "orderdetailpg.H5actpg.closebtn";
		public static final String WM_STAT_ORDERDETAILPG_IOCN_CALLCUSTOMSERVICE_CLICK = "orderdetailpg.iocn.callcustomservice";
		public static final String WM_STAT_ORDERDETAILPG_JUJUEBTN_CLICK = "orderdetailpg.jujuebtn";
		public static final String WM_STAT_ORDERDETAILPG_ONLINECANCEL_CLICK = "orderdetailpg.onlinecancel";
		public static final String WM_STAT_ORDERDETAILPG_PROTOCOLBTN_CLICK = "orderdetailpg.protocolbtn";
		public static final String WM_STAT_ORDERDETAILPG_REFUNDBTN_CLICK = "orderdetailpg.refundbtn";
		public static final String WM_STAT_ORDERDETAILPG_REMINDER_BEFORECONFIRM_CLICK = "orderdetailpg.reminder.beforeconfirm";
		public static final String WM_STAT_ORDERDETAILPG_REMINDER_CALLKNIGHT_CLICK = "orderdetailpg.reminder.callknight";
		public static final String WM_STAT_ORDERDETAILPG_REMINDER_UNDELIVERED_CLICK = "orderdetailpg.reminder.undelivered";
		public static final String WM_STAT_ORDERDETAILPG_SMALLHONGBAOBTN_SHARE_WEIXIN_SHOW = "orderdetailpg.smallhongbaobtn.share.weixin";
		public static final String WM_STAT_ORDERDETAILPG_TIMEOUTCANCELLBTN_CLICK = "orderdetailpg.timeoutcancellbtn";
		public static final String WM_STAT_ORDERDETAILPG_TONGYIBTN_CLICK = "orderdetailpg.tongyibtn";
		public static final String WM_STAT_ORDERDETAILPG_VIEWCOMPLAINTBTN_CLICK = "orderdetailpg.viewcomplaintbtn";
		public static final String WM_STAT_ORDERDETAIL_BAIDULOGISTICS_NOMEAL_CLICK = "orderdetail.baidureceivedmealbtn";
		public static final String WM_STAT_ORDERDETAIL_BIG_YUNYING_SHOW = "orderdetailpg.yunyingwei";
		public static final String WM_STAT_ORDERDETAIL_BIKERMAPCLOSEMD_SHOW = "orderdetail.bikermapclosemd";
		public static final String WM_STAT_ORDERDETAIL_BIKERMAPMD_SHOW = "orderdetail.bikermapmd";
		public static final String WM_STAT_ORDERDETAIL_CARDCONTENT_SHOW = "orderdetail.cardcontent";
		public static final String WM_STAT_ORDERDETAIL_CONFIRMED_CANCEL_CLICK = "orderdetailpg.confirmedcancelbtn";
		public static final String WM_STAT_ORDERDETAIL_CUSTOMERSERVICEBTN_CLICK = "orderdetail.customerservicebtn";
		public static final String WM_STAT_ORDERDETAIL_FLOATING_HONGBAO_CLICK = "orderdetailpg.smallhongbaobtn";
		public static final String WM_STAT_ORDERDETAIL_HUANGTIAO_CLOSE_CLICK = "orderdetailpg.huangtiao.closebtn";
		public static final String WM_STAT_ORDERDETAIL_HUANGTIAO_SHOW = "orderdetailpg.huangtiao";
		public static final String WM_STAT_ORDERDETAIL_KNIGHT_HONGBAO_SHOW = "orderdetailpg.knighthongpao";
		public static final String WM_STAT_ORDERDETAIL_MAP_CLICK = "orderdetailpg.mapbtn";
		public static final String WM_STAT_ORDERDETAIL_MIDDLECALLRIDERBTN_CLICK = "orderdetail.middlecallriderbtn";
		public static final String WM_STAT_ORDERDETAIL_MIDDLECALLRIDER_SHOW = "orderdetail.middlecallrider";
		public static final String WM_STAT_ORDERDETAIL_MIDDLECALLSHOPBTN_CLICK = "orderdetail.middlecallshopbtn";
		public static final String WM_STAT_ORDERDETAIL_OKSERVICE_CLICK = "orderdetail.f.firmedarrived";
		public static final String WM_STAT_ORDERDETAIL_ORDER_AGAIN_CLICK = "orderdetailpg.orderagainbtn";
		public static final String WM_STAT_ORDERDETAIL_PARTIALREFUNDQUESTION_CLICK = "orderdetail.partialrefundquestion";
		public static final String WM_STAT_ORDERDETAIL_PHONE_CLICK = "orderdetailpg.phonebtn";
		public static final String WM_STAT_ORDERDETAIL_PULLDOWNREFRESH_CLICK = "orderdetail.pulldownrefresh";
		public static final String WM_STAT_ORDERDETAIL_REFUND_CLICK = "orderdetail.f.refund";
		public static final String WM_STAT_ORDERDETAIL_REMARK_CLICK = "orderdetail.f.comment";
		public static final String WM_STAT_ORDERDETAIL_REMIND_CLICK = "orderdetail.f.remind";
		public static final String WM_STAT_ORDERDETAIL_SENDERPHONE_SHOW = "orderdetail.senderphone";
		public static final String WM_STAT_ORDERDETAIL_TIMEOUT_CANCEL_CLICK = "orderdetailpg.timeoutthirtycancelbtn";
		public static final String WM_STAT_ORDERDETAIL_TIMEOUT_PHONE_CLICK = "orderdetailpg.timeoutthirtyphonebtn";
		public static final String WM_STAT_ORDERDETAIL_TUIJIANMD_CLICK = "orderdetail.tuijianmd";
		public static final String WM_STAT_ORDERDETAIL_TUIJIANMD_COLLECT = "orderdetail.tuijianmd";
		public static final String WM_STAT_ORDERDETAIL_UNCONFIRMED_CANCEL_CLICK = "orderdetailpg.unconfirmedcancelbtn";
		public static final String WM_STAT_ORDERDETAIL_WAITDIALOG_LEFT_CLICK = "orderdetailpg.waitlv.cancelorderbtn";
		public static final String WM_STAT_ORDERDETAIL_WAITDIALOG_RIGHT_CLICK = "orderdetailpg.waitlv.waitbtn";
		public static final String WM_STAT_ORDERDETAIL_YUNYINGWEI_CLICK = "orderpg.yunyingweibtn";
		public static final String WM_STAT_ORDERDETAIL_YUNYINGWEI_SHOW = "orderpg.yunyingweipg";
		public static final String WM_STAT_ORDERDETAIL_ZIPEISONG_NOMEAL_CLICK = "orderdetail.zireceivedmealbtn";
		public static final String WM_STAT_ORDERLISTPG_CALLCUSTOMSERVICE_CLICK = "orderlistpg.callcustomservice";
		public static final String WM_STAT_ORDERLISTPG_CALLKNIGHT_CLICK = "orderlistpg.callknight";
		public static final String WM_STAT_ORDERLISTPG_CALLSHOPPHONE_CLICK = "orderlistpg.callshopphone";
		public static final String WM_STAT_ORDERLISTPG_CALLSHOP_CLICK = "orderlistpg.callshop";
		/**
		 * WM_STAT_ORDERLISTPG_COLLECT and WM_STAT_ORDERLIST_READY share "orderlistpg".
		 * WM_STAT_ORDERLIST_PHONE_CLICK's "orderlistpg.phonebtn" parallels the
		 * "orderdetailpg.phonebtn" and "orderstatuspg.phonebtn" keys.
		 */
		public static final String WM_STAT_ORDERLISTPG_COLLECT = "orderlistpg";
		public static final String WM_STAT_ORDERLISTPG_DISPLAYINFORMATION_CLICK = "orderlistpg.displayinformation";
		public static final String WM_STAT_ORDERLISTPG_HELPTOCUSTOMERSERVICE_CLICK = "orderlistpg.helptocustomerservice";
		public static final String WM_STAT_ORDERLISTPG_KNIGHTBTN_CLICK = "orderlistpg.knightbtn";
		public static final String WM_STAT_ORDERLISTPG_REMINDER_BEFORECONFIRM_CLICK = "orderlistpg.reminder.beforeconfirm";
		public static final String WM_STAT_ORDERLISTPG_REMINDER_CALLKNIGHT_CLICK = "orderlistpg.reminder.callknight";
		public static final String WM_STAT_ORDERLISTPG_REMINDER_UNDELIVERED_CLICK = "orderlistpg.reminder.undelivered";
		public static final String WM_STAT_ORDERLISTPG_SIMILARSHOPBTN_CLICK = "orderlistpg.similarshopbtn";
		public static final String WM_STAT_ORDERLISTPG_TIMEOUTCANCELLBTN_CLICK = "orderlistpg.timeoutcancellbtn";
		public static final String WM_STAT_ORDERLISTPG_VIEWCOMPLAINTBTN_CLICK = "orderlistpg.viewcomplaintbtn";
		public static final String WM_STAT_ORDERLIST_MAP_CLICK = "orderlistpg.mapbtn";
		public static final String WM_STAT_ORDERLIST_OKSERVICE_CLICK = "orderlistpg.okservicebtn";
		public static final String WM_STAT_ORDERLIST_PHONE_CLICK = "orderlistpg.phonebtn";
		public static final String WM_STAT_ORDERLIST_READY = "orderlistpg";
		public static final String WM_STAT_ORDERLIST_VIEWALLBTN_CLICK = "orderlist.viewallbtn";
		public static final String WM_STAT_ORDERLIST_WAITDIALOG_LEFT_CLICK = "orderlistpg.waitlv.cancelorderbtn";
		public static final String WM_STAT_ORDERLIST_WAITDIALOG_RIGHT_CLICK = "orderlistpg.waitlv.waitbtn";
		public static final String WM_STAT_ORDERSTATUSPG_CALLCUSTOMSERVICEPHONE_CLICK = "orderstatuspg.callcustomservicephone";
		public static final String WM_STAT_ORDERSTATUSPG_CALLCUSTOMSERVICE_CLICK = "orderstatuspg.callcustomservice";
		public static final String WM_STAT_ORDERSTATUSPG_CALLKNIGHT_CLICK = "orderstatuspg.callknight";
		public static final String WM_STAT_ORDERSTATUSPG_HELPTOCUSTOMERSERVICE_CLICK = "orderstatuspg.helptocustomerservice";
		public static final String WM_STAT_ORDERSTATUSPG_IOCN_CALLCUSTOMSERVICE_CLICK = "orderstatuspg.iocn.callcustomservice";
		public static final String WM_STAT_ORDERSTATUSPG_IOCN_CALLKNIGHT_CLICK = "orderstatuspg.iocn.callknight";
		public static final String WM_STAT_ORDERSTATUSPG_IOCN_CALLSHOP_CLICK = "orderstatuspg.iocn.callshop";
		public static final String WM_STAT_ORDERSTATUSPG_IOCN_CUSTOMSERVICEONLINE_CLICK = "orderstatuspg.iocn.customserviceonline";
		public static final String WM_STAT_ORDERSTATUSPG_JUJUEBTN_CLICK = "orderstatuspg.jujuebtn";
		public static final String WM_STAT_ORDERSTATUSPG_PHONETOCUSTOMERSERVICE_CLICK = "orderstatuspg.phonetocustomerservice";
		public static final String WM_STAT_ORDERSTATUSPG_REFUNDBTN_CLICK = "orderstatuspg.refundbtn";
		public static final String WM_STAT_ORDERSTATUSPG_REFUND_CLICK = "orderstatuspg.refund";
		public static final String WM_STAT_ORDERSTATUSPG_REMINDERKNIGHT_CLICK = "orderstatuspg.reminderknight";
		public static final String WM_STAT_ORDERSTATUSPG_REMINDERSHOP_CLICK = "orderstatuspg.remindershop";
		public static final String WM_STAT_ORDERSTATUSPG_REMINDER_BEFORECONFIRM_CLICK = "orderstatuspg.reminder.beforeconfirm";
		public static final String WM_STAT_ORDERSTATUSPG_REMINDER_CALLKNIGHT_CLICK = "orderstatuspg.reminder.callknight";
		public static final String WM_STAT_ORDERSTATUSPG_REMINDER_UNDELIVERED_CLICK = "orderstatuspg.reminder.undelivered";
		public static final String WM_STAT_ORDERSTATUSPG_TIMEOUTCANCELLBTN_CLICK = "orderstatuspg.timeoutcancellbtn";
		public static final String WM_STAT_ORDERSTATUSPG_TONGYIBTN_CLICK = "orderstatuspg.tongyibtn";
		public static final String WM_STAT_ORDERSTATUSPG_VIEWCOMPLAINTBTN_CLICK = "orderstatuspg.viewcomplaintbtn";
		public static final String WM_STAT_ORDERSTATUS_BAIDULOGISTICS_NOMEAL_CLICK = "orderstatuspg.baidureceivedmealbtn";
		public static final String WM_STAT_ORDERSTATUS_CONFIRMED_CANCEL_CLICK = "orderstatuspg.confirmedcancelbtn";
		public static final String WM_STAT_ORDERSTATUS_CUSTOMERSERVICEBTN_CLICK = "orderstatus.customerservicebtn";
		public static final String WM_STAT_ORDERSTATUS_ORDERAGAIN_CLICK = "orderstatuspg.orderagain";
		public static final String WM_STAT_ORDERSTATUS_READY = "orderstatuspg";
		/**
		 * Though named ORDERSTATUS, this value is "orderdetail.s.refund", the counterpart of
		 * WM_STAT_ORDERDETAIL_REFUND_CLICK's "orderdetail.f.refund". The two differ only in the
		 * second segment.
		 */
		public static final String WM_STAT_ORDERSTATUS_REFUND_CLICK = "orderdetail.s.refund";
		public static final String WM_STAT_ORDERSTATUS_RIDERNUM_CLICK = "orderstatuspg.ridernumberbtn";
		public static final String WM_STAT_ORDERSTATUS_TIMEOUT_CANCEL_CLICK = "orderstatuspg.timeoutthirtycancelbtn";
		public static final String WM_STAT_ORDERSTATUS_TIMEOUT_PHONE_CLICK = "orderstatuspg.timeoutthirtyphonebtn";
		public static final String WM_STAT_ORDERSTATUS_UNCONFIRMED_CANCEL_CLICK = "orderstatuspg.unconfirmedcancelbtn";
		public static final String WM_STAT_ORDERSTATUS_WAITDIALOG_LEFT_CLICK = "orderstatuspg.waitlv.cancelorderbtn";
		public static final String WM_STAT_ORDERSTATUS_WAITDIALOG_RIGHT_CLICK = "orderstatuspg.waitlv.waitbtn";
		public static final String WM_STAT_ORDERSTATUS_ZIPEISONG_NOMEAL_CLICK = "orderstatuspg.zireceivedmealbtn";
		/**
		 * The "pappstoreremark" and "qappstoreremark" runs use the same four endings: badbtn,
		 * goodbtn, lv and nextbtn. They differ only in their first letter, so dropping that letter
		 * would make the two sets collide.
		 */
		public static final String WM_STAT_PAPPSTOREREMARKBADBTN_CLICK = "pappstoreremarkbadbtn";
		public static final String WM_STAT_PAPPSTOREREMARKGOODBTN_CLICK = "pappstoreremarkgoodbtn";
		public static final String WM_STAT_PAPPSTOREREMARKLV_SHOW = "pappstoreremarklv";
		public static final String WM_STAT_PAPPSTOREREMARKNEXTBTN_CLICK = "pappstoreremarknextbtn";
		public static final String WM_STAT_PINLISTPG_INVITEFRIEND_CLICK = "pinlistpg.invitefriend";
		public static final String WM_STAT_PUSH_CLICK_CLICK = "push.click";
		public static final String WM_STAT_PUSH_SHOW_SHOW = "push.show";
		public static final String WM_STAT_QAPPSTOREREMARKBADBTN_CLICK = "qappstoreremarkbadbtn";
		public static final String WM_STAT_QAPPSTOREREMARKGOODBTN_CLICK = "qappstoreremarkgoodbtn";
		public static final String WM_STAT_QAPPSTOREREMARKLV_SHOW = "qappstoreremarklv";
		public static final String WM_STAT_QAPPSTOREREMARKNEXTBTN_CLICK = "qappstoreremarknextbtn";
		public static final String WM_STAT_RECEIPTLIST_ADDBTN_CLICK = "submitorderpg.addinvoicebtn";
		public static final String WM_STAT_RECEIPTLIST_READY = "invocepg";
		public static final String WM_STAT_RECOMMANDPG_BIGHONGBAOBTN_SHARE_WEIXIN_SHOW = "recommandpg.bighongbaobtn.share.weixin";
		public static final String WM_STAT_RECOMMANDPG_SMARTPAY_OPENSUCCESSLV_SHOW = "recommandpg.smartpay.opensuccesslv";
		public static final String WM_STAT_RECOMMENDTU_CLICK = "recommendtu";
		public static final String WM_STAT_REDBAGPG_SHAREQQBTN_CLICK = "redbagpg.shareqqbtn";
		public static final String WM_STAT_REDBAGPG_SHAREQZONEBTN_CLICK = "redbagpg.shareqzonebtn";
		public static final String WM_STAT_REDBAGPG_SHAREWEIBOBTN_CLICK = "redbagpg.shareweibobtn";
		public static final String WM_STAT_REDBAGPG_SHAREWXBTN_CLICK = "redbagpg.sharewxbtn";
		public static final String WM_STAT_REDBAGPG_SHAREWXCIRCLEBTN_CLICK = "redbagpg.sharewxcirclebtn";
		public static final String WM_STAT_RIDERDETAILPG_CANCELBTN_CLICK = "riderdetailpg.cancelbtn";
		public static final String WM_STAT_RIDERDETAILPG_QUESTIONTBN_CLICK = "riderdetailpg.questiontbn";
		public static final String WM_STAT_RIDERDETAILPG_REFRESHBTN_CLICK = "riderdetailpg.refreshbtn";
		public static final String WM_STAT_RIDERLOCATION_MAP_LOAD_READY = "riderdetailpg";
		public static final String WM_STAT_SEARCHHISTORYPG_COMMENDQUERY_CLICK = "searchhistorypg.commendquery";
		public static final String WM_STAT_SEARCHHISTORYPG_COMMENDQUERY_SHOW = "searchhistorypg.commendquery";
		/**
		 * Several searchresultpg booth constants share one value between CLICK and SHOW.
		 * "searchresultpg.booth", the WM_STAT_SEARCHRESULTPG_BOOTH_SHOW key, is a prefix of all of
		 * them.
		 */
		public static final String WM_STAT_SEARCHRESULTPG_BOOTH_CATEGORY_CLICK = "searchresultpg.booth.category";
		public static final String WM_STAT_SEARCHRESULTPG_BOOTH_CATEGORY_SHOW = "searchresultpg.booth.category";
		public static final String WM_STAT_SEARCHRESULTPG_BOOTH_HEADER_CLICK = "searchresultpg.booth.header";
		public static final String WM_STAT_SEARCHRESULTPG_BOOTH_ITEM_CLICK = "searchresultpg.booth.item";
		public static final String WM_STAT_SEARCHRESULTPG_BOOTH_ITEM_SHOW = "searchresultpg.booth.item";
		public static final String WM_STAT_SEARCHRESULTPG_BOOTH_POSTER_CLICK = "searchresultpg.booth.poster";
		public static final String WM_STAT_SEARCHRESULTPG_BOOTH_POSTER_SHOW = "searchresultpg.booth.poster";
		public static final String WM_STAT_SEARCHRESULTPG_BOOTH_SHOW = "searchresultpg.booth";
		public static final String WM_STAT_SEARCHRESULTPG_DISBTN_CLICK = "searchresultpg.disbtn";
		public static final String WM_STAT_SEARCHRESULTPG_PXTN_CLICK = "searchresultpg.pxtn";
		public static final String WM_STAT_SEARCHRESULTPG_SALEBTN_CLICK = "searchresultpg.salebtn";
		public static final String WM_STAT_SEARCHRESULTPG_WISHLISTBTN_SHOW = "searchresultpg.wishlistbtn";
		public static final String WM_STAT_SEARCHRESULTPG_XINGXUANBTN_CLICK = "searchresultpg.xingxuanbtn";
		public static final String WM_STAT_SEARCHRESULTPG_XINGXUANBTN_SHOW = "searchresultpg.xingxuanbtn";
		public static final String WM_STAT_SELECTCANCELMODELV_ONLINECANCEL_CLICK = "selectcancelmodelv.onlinecancel";
		public static final String WM_STAT_SELECTCANCELMODELV_PHONETOSHOP_CLICK = "selectcancelmodelv.phonetoshop";
		public static final String WM_STAT_SELECTCANCELMODELV_SHOW = "selectcancelmodelv";
		public static final String WM_STAT_SHAKE_CLOSE_CLICK = "yaoyiyaoguanbibtn.click";
		public static final String WM_STAT_SHAKE_SHARE_CLICK = "yaoyiyaofenxiangbtn.click";
		public static final String WM_STAT_SHOPBANNERPG_ADDPURCHASE_CLICK = "shopbannerpg.addpurchase";
		public static final String WM_STAT_SHOPBANNERPG_READY = "shopbannerpg";
		public static final String WM_STAT_SHOPCART_CLEAR_CLICK = "shopmenupg.shoppingcartbk.emptybtn";
		public static final String WM_STAT_SHOPCOMMENTPG_BIAOQIANBTN_CLICK = "shopcommentpg.biaoqianbtn";
		public static final String WM_STAT_SHOPDETAILPG_LIVE_CLICK = "shopdetailpg.live";
		public static final String WM_STAT_SHOPDETAIL_ALLPHOTO_READY = "shopdetail.allphoto";
		public static final String WM_STAT_SHOPDETAIL_ENTERPRISEINFO_SEARCH_CLICK = "shopdetail.enterpriseinfo.search";
		public static final String WM_STAT_SHOPDETAIL_ENTERPRISEINFO_SHOW = "shopdetail.enterpriseinfo";
		public static final String WM_STAT_SHOPDETAIL_MOREPHOTOBTN_CLICK = "shopdetail.morephotobtn";
		public static final String WM_STAT_SHOPDETAIL_PHOTOALBUM_SHOW = "shopdetail.photoalbum";
		public static final String WM_STAT_SHOPDETAIL_PHOTOBTN_CLICK = "shopdetail.photobtn";
		public static final String WM_STAT_SHOPDETAIL_PHOTODETAIL_READY = "shopdetail.photodetail";
		/**
		 * String.format(WM_STAT_SHOPLISTPG_FILTERMD_AVERAGENO_CLICK, 2) gives
		 * "shoplistpg.filtermd.averageno2", while WM_STAT_SHOPLIST_WELFARE_CLICK's
		 * "shoplistpg.filtermd" is its prefix.
		 */
		public static final String WM_STAT_SHOPLISTPG_FILTERMD_AVERAGENO_CLICK = "shoplistpg.filtermd.averageno%s";
		public static final String WM_STAT_SHOPLISTPG_SEARCH_CLICK = "shoplistpg.search";
		public static final String WM_STAT_SHOPLISTPG_SETMEALMD_COLLECT = "shoplistpg.setmealmd";
		public static final String WM_STAT_SHOPLISTPG_SETMEALMD_NO_CLICK = "shoplistpg.setmealmd.no%s";
		public static final String WM_STAT_SHOPLISTPG_SHOPPINGCARTBTN_CLICK = "shoplistpg.shoppingcartbtn";
		public static final String WM_STAT_SHOPLISTPG_THIRDCATEGORYMD_CLICK = "shoplistpg.thirdcategorymd";
		public static final String WM_STAT_SHOPLISTPG_THIRDCATEGORYMD_SHOW = "shoplistpg.thirdcategorymd";
		public static final String WM_STAT_SHOPLIST_BANGDAN_CLICK = "shoplistpg.rankinglistmdc";
		public static final String WM_STAT_SHOPLIST_BANGDAN_SHOW = "shoplistpg.rankinglistmd";
		public static final String WM_STAT_SHOPLIST_HOTCATEGORY_CLICK = "shoplistpg.hotcategorymd";
		public static final String WM_STAT_SHOPLIST_HOTCATEGORY_SHOW = "shoplistpg.sortbarmd";
		public static final String WM_STAT_SHOPLIST_SORTBY_CLICK = "shoplistpg.sortmd";
		public static final String WM_STAT_SHOPLIST_TITLE_CLICK = "shoplistpg.secondcategorymd";
		public static final String WM_STAT_SHOPLIST_WELFARE_CLICK = "shoplistpg.filtermd";
		public static final String WM_STAT_SHOPMENUNAME_CLICK = "shopmenuname click";
		public static final String WM_STAT_SHOPMENUPAGE_COINEXCHANGEBTN_CLICK = "shopmenupage.coinexchangebtn";
		public static final String WM_STAT_SHOPMENUPAGE_EXCHANGEBTN_CLICK = "shopmenupage.exchangebtn";
		public static final String WM_STAT_SHOPMENUPAGE_HIDECATALOG_CLICK = "shopmenupage.hidecatalog";
		public static final String WM_STAT_SHOPMENUPAGE_OPENUPMEMBERBTN_CLICK = "shopmenupage.openupmemberbtn";
		public static final String WM_STAT_SHOPMENUPAGE_PICMODE_ITEMADDTOCART_CLICK = "shopmenupage.picmode.itemaddtocart";
		public static final String WM_STAT_SHOPMENUPAGE_PICMODE_ITEMBTN_CLICK = "shopmenupage.picmode.itembtn";
		public static final String WM_STAT_SHOPMENUPAGE_PICMODE_TOCONFIRMORDER_BTN_CLICK = "shopmenupage.picmode.toconfirmorder.btn";
		public static final String WM_STAT_SHOPMENUPAGE_SHOWCATALOG_CLICK = "shopmenupage.showcatalog";
		public static final String WM_STAT_SHOPMENUPAGE_STARPRIVILEGEBTN_CLICK = "shopmenupage.starprivilegebtn";
		public static final String WM_STAT_SHOPMENUPAGE_TAOCAN_CHOOSE_CLICK = "shopmenupage.taocan.choose";
		/**
		 * The booth CLICK and SHOW templates are identical, so formatting both with 1 yields the
		 * same "shopmenupg.booth1". WM_STAT_SHOPMENUPG_CHARACTER_SHOW appends its argument to
		 * "character" in the same way.
		 */
		public static final String WM_STAT_SHOPMENUPG_BOOTH_CLICK = "shopmenupg.booth%s";
		public static final String WM_STAT_SHOPMENUPG_BOOTH_SHOW = "shopmenupg.booth%s";
		public static final String WM_STAT_SHOPMENUPG_CHARACTER_SHOW = "shopmenupg.character%s";
		public static final String WM_STAT_SHOPMENUPG_HUIDINGBTN_CLICK = "shopmenupg.huidingbtn";
		public static final String WM_STAT_SHOPMENUPG_PINBTNCC_CLICK = "shopmenupg.pinbtncc";
		public static final String WM_STAT_SHOPMENUPG_PININGBTNC_CLICK = "shopmenupg.piningbtnc";
		public static final String WM_STAT_SHOPMENUPG_PINISCREENBTNC_CLICK = "shopmenupg.piniscreenbtnc";
		public static final String WM_STAT_SHOPMENUPG_PINISHAREBTNC_CLICK = "shopmenupg.pinisharebtnc";
		public static final String WM_STAT_SHOPMENUPG_PINORORDERALONE_SHOW = "shopmenupg.pinororderalone";
		public static final String WM_STAT_SHOPMENUPG_RECOMMENDATION_SHOW = "shopmenupg.recommendation";
		public static final String WM_STAT_SHOPMENUPG_RECOMMENDTOBUYMD_COLLECT = "shopmenupg.recommendtobuymd";
		/**
		 * The placeholder sits before the last segment:
		 * String.format(WM_STAT_SHOPMENUPG_RECOMMENDTOBUYMD_NO_ADDTOCART_CLICK, 2) gives
		 * "shopmenupg.recommendtobuymd.no2.addtocart". The template on the next line gives
		 * "shopmenupg.recommendtobuymd.no2" for the same argument, which is a prefix of the first
		 * key.
		 */
		public static final String WM_STAT_SHOPMENUPG_RECOMMENDTOBUYMD_NO_ADDTOCART_CLICK = "shopmenupg.recommendtobuymd.no%s.addtocart";
		public static final String WM_STAT_SHOPMENUPG_RECOMMENDTOBUYMD_NO_CLICK = "shopmenupg.recommendtobuymd.no%s";
		public static final String WM_STAT_SHOPMENUPG_RECOMMENDTOBUYMD_SHOW = "shopmenupg.recommendtobuymd";
		public static final String WM_STAT_SHOPMENUPG_REMIND_CLOSEBTN_CLICK = "shopmenupg.remind.closebtn";
		public static final String WM_STAT_SHOPMENUPG_REMIND_SHOW = "shopmenupg.remind";
		public static final String WM_STAT_SHOPMENUPG_SHANGJIATOUXIANGBTN_CLICK = "shopmenupg.shangjiatouxiangbtn";
		public static final String WM_STAT_SHOPMENUPG_TOPDISH_CLICK = "shopmenupg.topdish";
		public static final String WM_STAT_SHOPMENUPG_TOPDISH_SHOW = "shopmenupg.topdish";
		public static final String WM_STAT_SHOPMENUPG_WOCHANGCHI_ADDBTN_CLICK = "shopmenupg.wochangchi.addbtn";
		public static final String WM_STAT_SHOPMENUPG_WOCHANGCHI_CLICK = "shopmenupg.wochangchi";
		public static final String WM_STAT_SHOPMENUPG_WOCHANGCHI_SHOW = "shopmenupg.wochangchi";
		public static final String WM_STAT_SHOPMENUPG_YOUHUI_CLICKSPREAD_CLICK = "shopmenupg.youhui.clickspread";
		public static final String WM_STAT_SHOPMENUPG_YOUHUI_DROPSPREAD_CLICK = "shopmenupg.youhui.dropspread";
		public static final String WM_STAT_SHOPMENUWALLPG_SHANGLABTN_CLICK = "shopmenuwallpg.shanglabtn";
		public static final String WM_STAT_SHOPMENUWALLPG_SHOW = "shopmenuwallpg";
		public static final String WM_STAT_SHOPMENUWALLPG_YHSHANGLABTN_CLICK = "shopmenuwallpg.yhshanglabtn";
		public static final String WM_STAT_SHOPMENUWALLPG_YHXIALABTN_CLICK = "shopmenuwallpg.yhxialabtn";
		public static final String WM_STAT_SHOPMENU_BANNER_CONTENT_SHOW = "shopmenu.banner.content";
		public static final String WM_STAT_SHOPMENU_BANNER_ITEMADDTOCART_CLICK = "shopmenu.banner.itemaddtocart";
		public static final String WM_STAT_SHOPMENU_BANNER_ITEMBTN_CLICK = "shopmenu.banner.itembtn";
		/**
		 * The constant name says BANNER, but the banner word comes from the argument.
		 * String.format(this, "banner") gives "shopmenu.banner.multiattributeitemaddtocart", while
		 * an empty string gives "shopmenu..multiattributeitemaddtocart". The unformatted sibling
		 * WM_STAT_SHOPMENU_MULTIATTRIBUTEITEMADDTOCART_CLICK has no middle segment.
		 */
		public static final String WM_STAT_SHOPMENU_BANNER_MULTIATTRIBUTEITEMADDTOCART_CLICK = "shopmenu.%s.multiattributeitemaddtocart";
		public static final String WM_STAT_SHOPMENU_BANNER_NO_CLICK = "shopmenu.banner.no%s";
		public static final String WM_STAT_SHOPMENU_BANNER_NO_SHOW = "shopmenu.banner.no%s";
		public static final String WM_STAT_SHOPMENU_BANNER_TOCONFIRMORDEBTN_CLICK = "shopmenu.banner.toconfirmordebtn";
		public static final String WM_STAT_SHOPMENU_BANNER_VIDEOFULLSCREEN_CLICK = "shopmenu.banner.videofullscreen";
		/**
		 * The argument joins "videoid" directly, so 7 gives "shopmenu.banner.videoid7". The fixed
		 * WM_STAT_SHOPMENU_BANNER_VIDEOFULLSCREEN_CLICK key has no placeholder.
		 */
		public static final String WM_STAT_SHOPMENU_BANNER_VIDEOID_SHOW = "shopmenu.banner.videoid%s";
		public static final String WM_STAT_SHOPMENU_MULTIATTRIBUTEITEMADDTOCART_CLICK = "shopmenu.multiattributeitemaddtocart";
		public static final String WM_STAT_SHOPMENU_OUTOFDISTRIBUTION_SHOW = "shopmenu.outofdistribution";
		public static final String WM_STAT_SHOPMENU_PAOTUIRULE_CLICK = "shopmenu.paotuirule";
		public static final String WM_STAT_SHOPMENU_PAOTUI_CLICK = "shopmenu.paotui";
		public static final String WM_STAT_SHOPMENU_PAOTUI_SHOW = "shopmenu.paotui";
		public static final String WM_STAT_SHOPMENU_RECOMMENDTOBUYMD_ZHINAN_CLICK = "shopmenu.recommendtobuymd.zhinan";
		public static final String WM_STAT_SHOPMENU_RECOMMEND_ZHINAN_SHOW = "shopmenu.recommend.zhinan";
		public static final String WM_STAT_SHOPMENU_RESTDIALOG_SEARCHTAG_CLICK = "shopmenu.restdialog.searchtag";
		public static final String WM_STAT_SHOPMENU_RESTDIALOG_SEARCHTAG_SHOW = "shopmenu.restdialog.searchtag";
		public static final String WM_STAT_SHOPMENU_RESTDIALOG_SHOPRECOMMEND_CLICK = "shopmenu.restdialog.shoprecommend";
		public static final String WM_STAT_SHOPMENU_RESTDIALOG_SHOPRECOMMEND_SHOW = "shopmenu.restdialog.shoprecommend";
		public static final String WM_STAT_SHOPMENU_SHOPITEM_CLICK = "shopmenu.historypg.shopbtn";
		public static final String WM_STAT_SHOPPG_CHAOSHIPEIFUBTN_CLICK = "shoppg.chaoshipeifubtn";
		public static final String WM_STAT_SHOPPG_FOODLABELBTN_CLICK = "shoppg.foodlabelbtn";
		public static final String WM_STAT_SHOPPINGCARTBK_TODISHDETAIL_CLICK = "shoppingcartbk.todishdetail";
		public static final String WM_STAT_SHOPPINGCARTPG_CHAGEFORMATPG_CONFIRMBTN_CLICK = "shoppingcartpg.chageformatpg.confirmbtn";
		public static final String WM_STAT_SHOPPINGCARTPG_DELETEALLBTN_ALL_CLICK = "shoppingcartpg.deleteallbtn.all";
		public static final String WM_STAT_SHOPPINGCARTPG_EYE_COLLECT = "shoppingcartpg.eye";
		public static final String WM_STAT_SHOPPINGCARTPG_SHOP_COLLECT = "shoppingcartpg.shop";
		public static final String WM_STAT_SHOP_DISCOVERY_SHOP_CLICK = "shopdetailpg.foundrecommend.shopc";
		public static final String WM_STAT_SHOP_DISCOVERY_SHOP_SHOW = "shopdetailpg.foundrecommend.shop";
		public static final String WM_STAT_SHOP_DISCOVERY_SHOP_TRACE_CLICK = "shopfoundpg.topages";
		public static final String WM_STAT_SHOP_DISCOVERY_TAG_CLICK = "shopdetailpg.foundtagc";
		public static final String WM_STAT_SHOP_DISCOVERY_TAG_SHOW = "shopdetailpg.foundrecommend.tag";
		public static final String WM_STAT_SHOP_DISCOVERY_TAG_TRACE_CLICK = "shopmenupg.discovery.btn";
		public static final String WM_STAT_SRC_SHOP_MENU_ANNOUNCE_BTN_CLICK = "shopmenu.announce.btn";
		public static final String WM_STAT_SRC_SHOP_MENU_ATTR_PAGE_READY = "shopmenuattrpg";
		public static final String WM_STAT_SRC_SHOP_MENU_CANCEL_FAV_BTN_CLICK = "shopmenupg.morebtn.collectcancelbtn";
		public static final String WM_STAT_SRC_SHOP_MENU_CATEGORY_CLICK = "shopmenupage.catalogc";
		public static final String WM_STAT_SRC_SHOP_MENU_COUPON_CLICK = "business.receive.click";
		public static final String WM_STAT_SRC_SHOP_MENU_COUPON_SHOW = "business.receive";
		public static final String WM_STAT_SRC_SHOP_MENU_DISK_ADD_TO_CART_CLICK = "dishdetailpg.addtocart";
		public static final String WM_STAT_SRC_SHOP_MENU_DISK_GOODS_SHARE_WE_CHAT_FRIEND_CLICK = "goodsdetailpg.sharebtn.wechat";
		public static final String WM_STAT_SRC_SHOP_MENU_DISK_GOODS_SHARE_WE_CHAT_TIME_LINE_CLICK = "goodsdetailpg.sharebtn.moments";
		/**
		 * The brackets around %s are literal:
		 * String.format(WM_STAT_SRC_SHOP_MENU_DISK_KA_DISH_ADD_CLICK, 0) gives
		 * "newtemplet.shopmenupg.operationmd.item[0].addtocart". The operation SHOW template gives
		 * "newtemplet.shopmenupg.operationmd.item[0]", which is a prefix of it, while the ADD key
		 * uses "operationmdc".
		 */
		public static final String WM_STAT_SRC_SHOP_MENU_DISK_KA_DISH_ADD_CLICK = "newtemplet.shopmenupg.operationmd.item[%s].addtocart";
		public static final String WM_STAT_SRC_SHOP_MENU_DISK_KA_OPERATION_ADD_CLICK = "newtemplet.shopmenupg.operationmdc.item[%s]";
		public static final String WM_STAT_SRC_SHOP_MENU_DISK_KA_OPERATION_SHOW = "newtemplet.shopmenupg.operationmd.item[%s]";
		public static final String WM_STAT_SRC_SHOP_MENU_DISK_PAGE_READY = "dishdetailpg";
		public static final String WM_STAT_SRC_SHOP_MENU_DISK_SEARCH_PAGE_READY = "goodsdetailpg";
		public static final String WM_STAT_SRC_SHOP_MENU_DISK_SHARE_CLICK = "dishdetailpg.sharebtn";
		public static final String WM_STAT_SRC_SHOP_MENU_DISK_SHARE_WE_CHAT_TIME_LINE_CLICK = "dishdetailpg.sharebtn.moments";
		public static final String WM_STAT_SRC_SHOP_MENU_DISK_TO_CONFIRM_ORDER_CLICK = "shopmenudetail.toconfirmorder.btn";
		public static final String WM_STAT_SRC_SHOP_MENU_EC_ADD_TO_CART_COLLECT = "shopmenupg.addtocart";
		/**
		 * The "stl" keys have no dots. Each CLICK value ends in "btn", "icon" or "add" and extends
		 * its SHOW value, as "stldish" does "stldishbtn", so a startsWith test on a SHOW value
		 * also matches its buttons.
		 */
		public static final String WM_STAT_SRC_SHOP_MENU_EC_BANNER_BTN_CLICK = "stlbannerbtn";
		public static final String WM_STAT_SRC_SHOP_MENU_EC_BANNER_SHOW = "stlbanner";
		public static final String WM_STAT_SRC_SHOP_MENU_EC_COUPON_BTN_CLICK = "stlcouponbtn";
		public static final String WM_STAT_SRC_SHOP_MENU_EC_COUPON_VIEW_SHOW = "stlcoupon";
		public static final String WM_STAT_SRC_SHOP_MENU_EC_DISH_BTN_CLICK = "stldishbtn";
		public static final String WM_STAT_SRC_SHOP_MENU_EC_DISH_NO_TIME_ADD_CLICK = "stldishnontimeadd";
		public static final String WM_STAT_SRC_SHOP_MENU_EC_DISH_NO_TIME_BTN_CLICK = "stldishnontimebtn";
		public static final String WM_STAT_SRC_SHOP_MENU_EC_DISH_SHOW = "stldish";
		public static final String WM_STAT_SRC_SHOP_MENU_EC_DISH_TIME_ADD_CLICK = "stldishtimeadd";
		public static final String WM_STAT_SRC_SHOP_MENU_EC_DISH_TIME_BTN_CLICK = "stldishtimebtn";
		public static final String WM_STAT_SRC_SHOP_MENU_EC_FUCHUANG_CLICK = "shopmenupg.fuchuang";
		public static final String WM_STAT_SRC_SHOP_MENU_EC_FUCHUANG_SHOW = "shopmenupg.fuchuang";
		public static final String WM_STAT_SRC_SHOP_MENU_EC_OP_ICON_CLICK = "stlopicon";
		public static final String WM_STAT_SRC_SHOP_MENU_EC_OP_SHOW = "stlop";
		public static final String WM_STAT_SRC_SHOP_MENU_FAV_BTN_CLICK = "shopmenupg.morebtn.collectbtn";
		public static final String WM_STAT_SRC_SHOP_MENU_HISTORY_BTN_CLICK = "shopmenu.historybtn";
		public static final String WM_STAT_SRC_SHOP_MENU_HONGBO_BTN_CLICK = "shopmenu.couponhongpaobtn";
		public static final String WM_STAT_SRC_SHOP_MENU_ITEM_ADD_TO_CART_CLICK = "shopmenupage.catalog.itemaddtocart";
		public static final String WM_STAT_SRC_SHOP_MENU_ITEM_CLICK = "shopmenupage.catalog.itembtn";
		public static final String WM_STAT_SRC_SHOP_MENU_MORE_BTN_CLICK = "shopmenupg.morebtn";
		public static final String WM_STAT_SRC_SHOP_MENU_NO_COUPON_SHOW = "business.receive.out";
		/**
		 * The three order-again keys start with "order.again.", a first segment shared with no
		 * page key. Their last segments are "click", "visiable" and "success".
		 */
		public static final String WM_STAT_SRC_SHOP_MENU_ORDER_AGAIN_CLICK = "order.again.click";
		public static final String WM_STAT_SRC_SHOP_MENU_ORDER_AGAIN_SHOW = "order.again.visiable";
		public static final String WM_STAT_SRC_SHOP_MENU_ORDER_AGAIN_SUCCESS_SHOW = "order.again.success";
		public static final String WM_STAT_SRC_SHOP_MENU_PAGE_READY = "shopmenupg";
		public static final String WM_STAT_SRC_SHOP_MENU_SEARCH_BTN_CLICK = "shopmenu.search";
		public static final String WM_STAT_SRC_SHOP_MENU_SEARCH_ITEM_ADD_TO_CART_CLICK = "shopmenu.searchresult.itemaddtocart";
		public static final String WM_STAT_SRC_SHOP_MENU_SEARCH_ITEM_CLICK = "shopmenu.searchresult.itembtn";
		public static final String WM_STAT_SRC_SHOP_MENU_SHARE_BTN_CLICK = "shopmenupg.sharebtn";
		public static final String WM_STAT_SRC_SHOP_MENU_SHOP_REST_GOONBTN_CLICK = "shopmenu.restdialog.goonbtn";
		public static final String WM_STAT_SRC_SHOP_MENU_SHOP_REST_RETURN_BTN_CLICK = "shopmenu.restdialog.returnbtn";
		public static final String WM_STAT_SRC_SHOP_MENU_SHOP_REST_SHOW = "shopmenu.restdialog";
		public static final String WM_STAT_SRC_SHOP_MENU_TO_CONFIRM_ORDER_CLICK = "shopmenupage.toconfirmorder.btn";
		public static final String WM_STAT_SUBMITORDERPG_30MINBTN_CLICK = "submitorderpg.30minbtn";
		public static final String WM_STAT_SUBMITORDERPG_30MINBTN_SHOW = "submitorderpg.30minbtn";
		public static final String WM_STAT_SUBMITORDERPG_ADVANCESERINTROBTN_CLICK = "submitorderpg.advanceserintrobtn";
		public static final String WM_STAT_SUBMITORDERPG_ADVANCESERLV_SHOW = "submitorderpg.advanceserlv";
		public static final String WM_STAT_SUBMITORDERPG_ADVANCESERMD_SHOW = "submitorderpg.advancesermd";
		public static final String WM_STAT_SUBMITORDERPG_ADVANCESERNOBTN_CLICK = "submitorderpg.advancesernobtn";
		public static final String WM_STAT_SUBMITORDERPG_ADVANCESEROKBTN_CLICK = "submitorderpg.advanceserokbtn";
		public static final String WM_STAT_SUBMITORDERPG_BUYVIPBTN_CLICK = "submitorderpg.buyvipbtn";
		public static final String WM_STAT_SUBMITORDERPG_BUYVIPBTN_SHOW = "submitorderpg.buyvipbtn";
		public static final String WM_STAT_SUBMITORDERPG_CANCEL30MINBTN_CLICK = "submitorderpg.cancel30minbtn";
		public static final String WM_STAT_SUBMITORDERPG_EXPENSIVENESSQUESTIONBTN_CLICK = "submitorderpg.expensivenessquestionbtn";
		public static final String WM_STAT_SUBMITORDERPG_LIMITMD_SHOW = "submitorderpg.limitmd";
		public static final String WM_STAT_SUBMITORDERPG_LUCKYMD_SHOW = "submitorderpg.luckymd";
		public static final String WM_STAT_SUBMITORDERPG_MINUSBTN_CLICK = "submitorderpg.minusbtn";
		public static final String WM_STAT_SUBMITORDERPG_NOTIMEBTN_CLICK = "submitorderpg.notimebtn";
		public static final String WM_STAT_SUBMITORDERPG_PAYTYPEBTN_CLICK = "submitorderpg.paytypebtn";
		/**
		 * In this run each pay-type CLICK constant equals its SHOW constant, e.g. both hold
		 * "submitorderpg.paytypepg.wxbtn". The "submitorderpg.paytype." keys below lack the "pg"
		 * and form a separate prefix.
		 */
		public static final String WM_STAT_SUBMITORDERPG_PAYTYPEPG_BDWALLETBTN_CLICK = "submitorderpg.paytypepg.bdwalletbtn";
		public static final String WM_STAT_SUBMITORDERPG_PAYTYPEPG_BDWALLETBTN_SHOW = "submitorderpg.paytypepg.bdwalletbtn";
		public static final String WM_STAT_SUBMITORDERPG_PAYTYPEPG_CARDBTN_CLICK = "submitorderpg.paytypepg.cardbtn";
		public static final String WM_STAT_SUBMITORDERPG_PAYTYPEPG_CARDBTN_SHOW = "submitorderpg.paytypepg.cardbtn";
		public static final String WM_STAT_SUBMITORDERPG_PAYTYPEPG_CASHBTN_CLICK = "submitorderpg.paytypepg.cashbtn";
		public static final String WM_STAT_SUBMITORDERPG_PAYTYPEPG_CASHBTN_SHOW = "submitorderpg.paytypepg.cashbtn";
		public static final String WM_STAT_SUBMITORDERPG_PAYTYPEPG_REMAINBTN_CLICK = "submitorderpg.paytypepg.remainbtn";
		public static final String WM_STAT_SUBMITORDERPG_PAYTYPEPG_REMAINBTN_SHOW = "submitorderpg.paytypepg.remainbtn";
		public static final String WM_STAT_SUBMITORDERPG_PAYTYPEPG_WXBTN_CLICK = "submitorderpg.paytypepg.wxbtn";
		public static final String WM_STAT_SUBMITORDERPG_PAYTYPEPG_WXBTN_SHOW = "submitorderpg.paytypepg.wxbtn";
		public static final String WM_STAT_SUBMITORDERPG_PAYTYPE_CODBTN_CLICK = "submitorderpg.paytype.codbtn";
		public static final String WM_STAT_SUBMITORDERPG_PAYTYPE_ONLINEPAYBTN_CLICK = "submitorderpg.paytype.onlinepaybtn";
		public static final String WM_STAT_SUBMITORDERPG_PAYTYPE_SMARTPAYBTN_CLICK = "submitorderpg.paytype.smartpaybtn";
		public static final String WM_STAT_SUBMITORDERPG_PAYTYPE_SWITCHLV_SHOW = "submitorderpg.paytype.switchlv";
		public static final String WM_STAT_SUBMITORDERPG_PLATCOUPONPG_CLICK = "submitorderpg.platcouponpg";
		public static final String WM_STAT_SUBMITORDERPG_PLUSBTN_CLICK = "submitorderpg.plusbtn";
		public static final String WM_STAT_SUBMITORDERPG_QUESTIONBTN_CLICK = "submitorderpg.questionbtn";
		public static final String WM_STAT_SUBMITORDERPG_REMINDBTN_CLICK = "submitorderpg.remindbtn";
		public static final String WM_STAT_SUBMITORDERPG_REMINDPG_INVOICEADDBTN_CLICK = "submitorderpg.remindpg.invoiceaddbtn";
		public static final String WM_STAT_SUBMITORDERPG_REMINDPG_INVOICECHANGEBTN_CLICK = "submitorderpg.remindpg.invoicechangebtn";
		public static final String WM_STAT_SUBMITORDERPG_REMINDPG_NUMBERBTN_CLICK = "submitorderpg.remindpg.numberbtn";
		public static final String WM_STAT_SUBMITORDERPG_REMINDPG_TASTEBTN_CLICK = "submitorderpg.remindpg.tastebtn";
		public static final String WM_STAT_SUBMITORDERPG_REMINDPG_TASTEINPUTBTN_CLICK = "submitorderpg.remindpg.tasteinputbtn";
		public static final String WM_STAT_SUBMITORDERPG_RULEBTN_CLICK = "submitorderpg.rulebtn";
		public static final String WM_STAT_SUBMITORDERPG_STARPRIVILEGE_CUSTOMSERVICE_CLICK = "submitorderpg.starprivilege.customservice";
		public static final String WM_STAT_SUBMITORDERPG_STARPRIVILEGE_DISTRIBUTION_CLICK = "submitorderpg.starprivilege.distribution";
		public static final String WM_STAT_SUBMITORDERPG_STARPRIVILEGE_PACKAGING_CLICK = "submitorderpg.starprivilege.packaging";
		public static final String WM_STAT_SUBMITORDERPG_STARPRIVILEGE_PROTOCOLBTN_CLICK = "submitorderpg.starprivilege.protocolbtn";
		public static final String WM_STAT_SUBMITORDERPG_STARPRIVILEGE_SHOW = "submitorderpg.starprivilege";
		public static final String WM_STAT_SUBMITORDERPG_STARPRIVILEGE_TIMEOUT_CLICK = "submitorderpg.starprivilege.timeout";
		public static final String WM_STAT_SUPERMARKET_TO_SUBMIT_CLICK = "storepage.toconfirmorder.btn";
		/**
		 * The three verify-code keys put the action word first and share the last segment
		 * "verifycode". A split on the last dot groups them, while a split on the first dot
		 * separates them.
		 */
		public static final String WM_STAT_VERIFY_DIALOG_CONFIRM_CLICK = "confirm.verifycode";
		public static final String WM_STAT_VERIFY_DIALOG_REQUEST_CODE_CLICK = "request.verifycode";
		public static final String WM_STAT_VERIFY_DIALOG_SKIP_CLICK = "skip.verifycode";
		public static final String WM_STAT_VIEWCOMPLAINTPG_READY = "viewcomplaintpg";
		public static final String WM_STAT_WMWALLETPG_BINDENTRANCEBTN_CLICK = "wmwalletpg.bindentrancebtn";
		public static final String WM_STAT_WODEPG_MORECOUPONSBTN_CLICK = "wodepg.morecouponsbtn";
		public static final String WM_STAT_WODEPG_PHONEBTN_CLICK = "wodepg.phonebtn";
		public static final String WM_STAT_WODEPG_PHOTOBTN_CLICK = "wodepg.photobtn";
		/**
		 * The argument is appended straight after "redpacketclick": formatting with 2 gives
		 * "wodepg.redpacketclick2". The SHOW key on the next line, "wodepg.redpacket", is a prefix
		 * of every such formatted key.
		 */
		public static final String WM_STAT_WODEPG_REDPACKETCLICK_CLICK = "wodepg.redpacketclick%s";
		public static final String WM_STAT_WODEPG_REDPACKET_SHOW = "wodepg.redpacket";
		public static final String WM_STAT_WODEPG_RENRENTUIBTN_CLICK = "wodepg.renrentuibtn";
		public static final String WM_STAT_WODEPG_USERNAME_CLICK = "wodepg.username";
		public static final String WM_STAT_WODEPG_VIEWMOREBTN_CLICK = "wodepg.viewmorebtn";
	}

	/**
	 * These four action words are plain string constants. Src constant names end in matching
	 * suffixes (_READY, _CLICK, _SHOW, _COLLECT), but nothing in the code ties a Src value to an
	 * Action value. Because many CLICK and SHOW constants share one key, an action word sent with
	 * the key is the only way to separate those events.
	 */
	public interface Action {
		/**
		 * The four action values are all different, so they can label the cases of one String
		 * switch. None of them contains a dot, so none can be confused with a dot-separated Src
		 * key that has more than one segment.
		 */
		public final static String WM_STAT_ACT_READY = "ready";
		public final static String WM_STAT_ACT_CLICK = "click";
		public final static String WM_STAT_ACT_SHOW = "show";
		public final static String WM_STAT_ACT_COLLECT = "collect";
	}
}
