/*
 * Keeps the current and previous statistics page names in one eagerly created singleton. It also
 * maps screen classes and fixed search-source keys to page names, in a map built once in the
 * private constructor. updatePage records the previous page before overwriting the current one.
 * getPageName looks up a class by its fully qualified name.
 */
package com.baidu.lbs.waimai.util;

import android.text.TextUtils;

import com.baidu.lbs.waimai.comment.CommentFragment;
import me.ele.star.atme.fragment.AtmeFragment;
import me.ele.star.order.fragment.ConfirmOrderFragment;
import me.ele.star.atme.fragment.CouponListFragment;
import me.ele.star.atme.fragment.FavListFragment;
import com.baidu.lbs.waimai.fragment.HomeFragment;
import com.baidu.lbs.waimai.fragment.HotSaleFragment;
import me.ele.star.order.fragment.OrderDetailFragment;
import me.ele.star.order.fragment.OrderListFragment;
import com.baidu.lbs.waimai.fragment.SearchFragment;
import com.baidu.lbs.waimai.shoplist.ShopListFragment;
import com.baidu.lbs.waimai.rank.EatWhatFragment;
import me.ele.star.shopmenu.shopdetail.ShopDiscoveryFragment;
import com.baidu.lbs.waimai.noncatering.NonCateringShopMenuFragment;
import com.baidu.lbs.waimai.noncatering.NonCateringShopViewFragment;
import me.ele.star.shopmenu.ShopMenuDiskDetailsActivity;
import me.ele.star.shopmenu.normal.ShopMenuFragment;
import me.ele.star.shopmenu.search.SearchInShopListFragment;

import java.util.HashMap;
import java.util.Map;

public final class StatisticsUtil {

	/**
	 * Fixed source keys; DISHMENU, GOODSMENU and WODEPAYINFO are not put into pageNames.
	 */
	public static enum Statics {
		HISTORYSEARCH("historysearch"),
		HOTSEARCH("hotsearch"),
		SEARCHRESULT("searchresultpg"),
		SUGSEARCH("searchsug"),
		SHOPTAG("shoptag"),
		DISHMENU("dishmenu"),
		GOODSMENU("goodsmenu"),
		WODEPAYINFO("mypage.qiaobao.card"),
		TIANJIANGHONGHAO("tianjiang"),
        ;
		
		public String value;
		
		private Statics(String value) {
			this.value = value;
		}
	}
	
	/**
	 * Both start empty and are only replaced by non-empty names, so once set they become empty
	 * again only through reset.
	 */
	private String currentPage = "";
	private String previousPage = "";
	/**
	 * Created when the class loads, so getInstance never returns null and needs no locking.
	 */
	private static StatisticsUtil INSTANCE = new StatisticsUtil();
	private Map<String, String> pageNames;

	private StatisticsUtil() {
		// Anonymous HashMap subclass filled in its initializer; keys from class.getName() follow a
		// listed class if it is renamed or moved, while string keys stay fixed.
		pageNames = new HashMap<String, String>() {{
			put(HomeFragment.class.getName(), "waimai.homepg");
			put(ShopListFragment.class.getName(), "shoplistpg");
			put(OrderListFragment.class.getName(), "orderlistpg");
			put(OrderDetailFragment.class.getName(), "orderdetailpg");
			put(ShopMenuFragment.class.getName(), "shopmenupg");
			// Named by string: the order status page now lives in the order part's OrderDetailFragment.
			put("com.baidu.lbs.waimai.fragment.OrderStatusFragment", "orderstatuspg");
			put(ConfirmOrderFragment.class.getName(), "submitorderpg");
			put(FavListFragment.class.getName(), "mycollect");
			put(EatWhatFragment.class.getName(), "eatwhat");
			put(CommentFragment.class.getName(), "shopcommentpg");
			put(ShopDiscoveryFragment.class.getName(), "shopfoundpg");
			put(SearchFragment.class.getName(), "search");
			put(HotSaleFragment.class.getName(), "dongtaihotdish.url");
			put(NonCateringShopMenuFragment.class.getName(), "shopmenu");
			put(NonCateringShopViewFragment.class.getName(), "classlist");
			put(SearchInShopListFragment.class.getName(), "shopsearch");
			put(ShopMenuDiskDetailsActivity.class.getName(), "shopmenuattrpg");
			put(AtmeFragment.class.getName(), "wodepg");
			put(CouponListFragment.class.getName(), "my.coupon");
			
			// Each listed Statics value maps to itself.
			put(Statics.HISTORYSEARCH.value, Statics.HISTORYSEARCH.value);
			put(Statics.HOTSEARCH.value, Statics.HOTSEARCH.value);
			put(Statics.SEARCHRESULT.value, Statics.SEARCHRESULT.value);
			put(Statics.SUGSEARCH.value, Statics.SUGSEARCH.value);
			put(Statics.SHOPTAG.value, Statics.SHOPTAG.value);
			put(Statics.TIANJIANGHONGHAO.value, Statics.TIANJIANGHONGHAO.value);
	}};
	}

	public static StatisticsUtil getInstance() {
		return INSTANCE;
	}

	/**
	 * Returns the mapped name, or null for an unlisted class, since HashMap.get gives null for a
	 * missing key; the empty default is returned only when the lookup throws, as with a null
	 * clazz.
	 */
	public static String getPageName(Class clazz) {
		String pageName = "";
		try {
			pageName = INSTANCE.pageNames.get(clazz.getName());
		} catch (Exception e) {
		}
		return pageName;
	}

	/**
	 * Order matters: savePreviousPage compares against the still-unchanged currentPage. Example:
	 * current "shoplistpg", update "shopmenupg" gives previous "shoplistpg" and current
	 * "shopmenupg"; updating "shopmenupg" again leaves both as they are.
	 */
	public static void updatePage(String page) {
		INSTANCE.savePreviousPage(page);
		INSTANCE.setCurrentPage(page);
	}

	public final void setCurrentPage(String page) {
		if (!TextUtils.isEmpty(page)) {
			currentPage = page;
		}
	}

	public final String getCurrentPage() {
		return currentPage;
	}

	public final void savePreviousPage(String page) {
		// Empty or repeated page names leave previousPage alone, so re-entering the same screen
		// keeps the real previous page.
		if (!TextUtils.isEmpty(page) && !page.equals(currentPage)) {
			previousPage = currentPage;
		}
	}

	public final String getPreviousPage() {
		return previousPage;
	}

	/**
	 * Clears both names back to empty, the only path by which they become empty again.
	 */
	public final void reset() {
		currentPage = "";
		previousPage = "";
	}
}
