/*
 * Tracks a "current" and a "last" statistics refer in a single shared instance, and maps page keys
 * to statistics archive names. setNestedRefer first lets setLastReference copy the current refer
 * into the last slot, and only then stores the new value as current. Both refers start as empty
 * strings, and cleanParameter resets them to that state. StatUtils reads getLastReference as the
 * default refer for the events it sends. findStatisticsName looks a page key up in mStatistics.
 */
package com.baidu.lbs.waimai.waimaihostutils.stat;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class StatReferManager {
    /**
     * 首页
     */
    public static final String HomeFragment = "homefragment";
    /**
     * Not a key in mStatistics, so findStatisticsName returns null for it; the same holds for
     * ConfirmOrderFragment and every constant from HomeNaviSubCatetoryFragemet through
     * FavListFragment.
     */
    public static final String AtmeFragment = "atmefragment";
    /**
     * 商户列表页
     */
    public static final String ShopListFragment = "shoplistfragment";
    /**
     * 订单列表页
     */
    public static final String OrderListFragment = "orderlistfragment";
    /**
     * 商户详情页
     */
    public static final String ShopMenuFragment = "shopmenufragment";
    /**
     * 订单详情页
     */
    public static final String OrderDetailFragment = "orderdetailfragment";
    /**
     * 订单状态页
     */
    public static final String OrderStatusFragment = "orderstatusfragment";

    /**
     * 提交订单页
     */
    public static final String ConfirmOrderFragment = "confirmorderfragment";

    /**
     * This key, not ConfirmOrderFragment, is the one mapped to "submitorderpg" in mStatistics.
     */
    public static final String MVPConfirmOrderFragment = "mvpconfirmorderfragment";
    /**
     * 猜你喜欢详情页
     */
    public static final String EatWhatFragment = "eatwhatfragment";
    /**
     * 商户评论页
     */
    public static final String ShopCommentFragment = "shopcommentfragment";
    /**
     * 艾瑞探索页
     */
    public static final String ShopDiscoveryFragment = "shopdiscoveryfragment";
    /**
     * 搜索结果
     */
    public static final String MVPSearchFragment = "mvpsearchfragment";
    /**
     * 首页二级页
     */
    public static final String HomeNaviSubCatetoryFragemet = "homeNaviSubCategoryFragment";
    /**
     * 美人鱼商户属性页
     */
    public static final String MermaidDiskDetailsActivity = "mermaiddiskdetailsactivity";

    /**
     * 美人鱼详情页
     */
    public static final String ShopMenuDiskDetailsActivity = "shopmenudiskdetailsactivity";

    /**
     * KA菜品列表页
     */
    public static final String KAShopMenuFragment = "kashopmenufragment";

    /**
     * 商家链页面
     */
    public static final String EcologicalChainShopMenuFragment = "ecologicalchainshopmenufragment";
    /**
     * 收藏页
     */
    public static final String FavListFragment = "favlistfragment";
    /**
     * 优惠券页
     */
    public static final String CouponListFragment = "couponlistfragment";

    /**
     * 购物车
     */
    public static final String ShopCarListFragment = "shopcarlistfragment";

    /**
     * 我的钱包
     */
    public static final String MyWalletFragment = "mywalletfragment";

    /**
     * Created eagerly when the class loads; the private constructor leaves this as the only
     * instance.
     */
    private static StatReferManager ourInstance = new StatReferManager();

    /**
     * Never null: setCurrentReference only stores non-empty values, and mLastReference is only
     * ever copied from this field or reset to "".
     */
    private String mReference = "";
    private String mLastReference = "";
    /**
     * 统计归档号对应表
     */
    public Map<String, String> mStatistics = new HashMap<String, String>() {
        {
            put(HomeFragment, "waimai.homepg");
            put(ShopListFragment, "shoplistpg");
            put(OrderListFragment, "orderlistpg");
            put(OrderDetailFragment, "orderdetailpg");
            put(ShopMenuFragment, "shopmenupg");
            put(OrderStatusFragment, "orderstatuspg");
            put(MVPConfirmOrderFragment, "submitorderpg");
            put(EatWhatFragment, "eatwhat");
            put(ShopCommentFragment, "shopcommentpg");
            put(ShopDiscoveryFragment, "shopdetailpg");
            put(MVPSearchFragment, "search");
            put(ShopMenuDiskDetailsActivity, "shopmenuattrpg");
            put(CouponListFragment, "couponlistpg");
            put(ShopCarListFragment, "shoppingcartpg");
            put(MyWalletFragment, "wmwalletpg");
        }
    };

    public static StatReferManager getInstance() {
        return ourInstance;
    }

    private StatReferManager() {
    }

    /**
     * 刷新当前netrefer值，空值忽略.
     */
    public void setCurrentReference(String value) {
        // A null or empty value leaves the previous current refer in place instead of clearing it.
        if (!TextUtils.isEmpty(value)) {
            mReference = value;
        }
    }

    /**
     * 上次的Refer
     */
    public String getLastReference() {
        return mLastReference;
    }

    /**
     * netRef与当前refer不同时，将当前refer记为上次refer.
     */
    public void setLastReference(String netRef) {
        // Example: current "a", netRef "b" makes last "a"; netRef "a" or an empty netRef leaves
        // last unchanged, so revisiting the same refer does not overwrite the history.
        if (!TextUtils.isEmpty(netRef) && !netRef.equals(mReference)) {
            mLastReference = mReference;
        }
    }

    /**
     * 取页面对应的统计名
     */
    public static String findStatisticsName(String actName) {
        // HashMap.get replaces this initial "" with the mapped value, or with null when actName is
        // not a key.
        String name = "";
        try {
            name = StatReferManager.getInstance().mStatistics.get(actName);
        } catch (Exception e) {
        }
        return name;
    }

    /**
     * 嵌套设置reference：先记录上次refer，再刷新当前refer
     */
    public void setNestedRefer(String netRef) {
        // The order matters: setting current first would make netRef equal mReference, so
        // setLastReference would skip and the old refer would be lost.
        StatReferManager.getInstance().setLastReference(netRef);
        StatReferManager.getInstance().setCurrentReference(netRef);
    }

    /**
     * 清空当前及上次refer
     */
    public void cleanParameter() {
        // Resets to "" rather than null, so callers of getLastReference never get null.
        mReference = "";
        mLastReference = "";
    }
}
