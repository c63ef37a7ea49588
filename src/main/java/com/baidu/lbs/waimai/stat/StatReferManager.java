/*
 * Keeps one process-wide pair of statistics referrer tags: the current upstream page and the one
 * before it. It also maps page classes to the page tag strings used in those statistics. Callers
 * look up a tag with getPageName and pass it to updateRefer, which moves the old current tag into
 * lastRefer before storing the new one. clear resets both tags to empty strings. The single
 * instance is created when the class loads and is reached through getInstance or the static
 * helpers.
 */
package com.baidu.lbs.waimai.stat;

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
import me.ele.star.shopmenu.search.SearchInShopListFragment;
import com.baidu.lbs.waimai.fragment.searchFragment.MVPSearchFragment;
import com.baidu.lbs.waimai.rank.EatWhatFragment;
import me.ele.star.shopmenu.shopdetail.ShopDiscoveryFragment;
import com.baidu.lbs.waimai.shoplist.ShopListFragment;
import com.baidu.lbs.waimai.noncatering.NonCateringShopMenuFragment;
import com.baidu.lbs.waimai.noncatering.NonCateringShopViewFragment;
import me.ele.star.shopmenu.ShopMenuDiskDetailsActivity;
import me.ele.star.shopmenu.normal.ShopMenuFragment;

import java.util.HashMap;
import java.util.Map;

/**
 * 记录页面间跳转的上下游关系
 */
public final class StatReferManager {

    /**
     * Created once, eagerly, at class load. getPageName reads this field directly instead of going
     * through getInstance.
     */
    private static StatReferManager instance = new StatReferManager();

    /**
     * 埋点使用:当前上游
     */
    private String currentRefer = "";
    /**
     * 上上级refer
     */
    private String lastRefer = "";

    /**
     * 页面名称Map,全部以类名为key
     */
    private Map<String, String> pageNames = new HashMap<String, String>() {
        {
            //首页
            put(HomeFragment.class.getName(), "waimai.homepg");
            //商家列表
            put(ShopListFragment.class.getName(), "shoplistpg");
            //订单列表
            put(OrderListFragment.class.getName(), "orderlistpg");
            //订单详情
            put(OrderDetailFragment.class.getName(), "orderdetailpg");
            //菜单页
            put(ShopMenuFragment.class.getName(), "shopmenupg");
            //订单流程
            // Named by string: the order status page now lives in the order part's OrderDetailFragment.
            put("com.baidu.lbs.waimai.fragment.OrderStatusFragment", "orderstatuspg");
            //确认订单
            put(ConfirmOrderFragment.class.getName(), "submitorderpg");
            //我的收藏
            put(FavListFragment.class.getName(), "mycollect");
            //吃什么
            put(EatWhatFragment.class.getName(), "eatwhat");
            //评论页
            put(CommentFragment.class.getName(), "shopcommentpg");
            //商家详情
            put(ShopDiscoveryFragment.class.getName(), "shopdetailpg");
            //搜索
            put(MVPSearchFragment.class.getName(), "search");
            //爆菜页
            put(HotSaleFragment.class.getName(), "dongtaihotdish.url");

            // Both non-catering store fragments share the "storepage" prefix. The category view
            // adds ".fenlei" so the two pages report different tags.
            put(NonCateringShopMenuFragment.class.getName(), "storepage");

            put(NonCateringShopViewFragment.class.getName(), "storepage.fenlei");

            put(SearchInShopListFragment.class.getName(), "shopsearch");

            //产品属性页
            put(ShopMenuDiskDetailsActivity.class.getName(), "shopmenuattrpg");

            //我的页面
            put(AtmeFragment.class.getName(), "wodepg");

            //优惠券列表页
            put(CouponListFragment.class.getName(), "couponlistpg");

        }
    };

    private StatReferManager() {
    }

    public static StatReferManager getInstance() {
        return instance;
    }

    /**
     * 设置当前上游
     *
     * @param refer
     */
    public final void setCurrentRefer(String refer) {
        // A null or empty refer is ignored, so the previous current tag stays in place.
        if (!TextUtils.isEmpty(refer)) {
            this.currentRefer = refer;
        }
    }

    /**
     * 获取当前上游Refer
     *
     * @return
     */
    public final String getCurrentRefer() {
        return currentRefer;
    }

    /**
     * 获取上上个RefferId
     *
     * @return
     */
    public final String getLastRefer() {
        return lastRefer;
    }

    /**
     * 设置下游，并保存當前數據
     *
     * @param referId
     */
    public final void setLastRefer(String referId) {
        // This method only moves the current tag into lastRefer; referId itself is never stored
        // here. Nothing moves when referId is empty or equals the current tag, so reporting the
        // same page twice does not overwrite the older referrer.
        if (!TextUtils.isEmpty(referId) && !referId.equals(currentRefer)) {
            lastRefer = currentRefer;
        }
    }

    public static String getPageName(Class clazz) {
        String pagename = "";
        try {
            // The lookup key is the fully qualified class name, so a class missing from the map
            // yields null. A null clazz throws before the assignment, is caught, and leaves the
            // initial empty string.
            pagename = instance.pageNames.get(clazz.getName());
        } catch (Exception e) {

        }
        return pagename;
    }

    //更新refer
    public static void updateRefer(String pagename) {
        // Order matters: lastRefer must take the old current tag before setCurrentRefer replaces
        // it. Example: with current "waimai.homepg", updateRefer("shoplistpg") gives last
        // "waimai.homepg" and current "shoplistpg". Calling it again with "shoplistpg" leaves both
        // unchanged.
        StatReferManager.getInstance().setLastRefer(pagename);
        StatReferManager.getInstance().setCurrentRefer(pagename);
    }

    /**
     * 清除数据
     */
    public final void clear() {
        currentRefer = "";
        lastRefer = "";
    }


    /**
     * Each constant carries its statistics tag string in the public value field, which the
     * constructor sets.
     */
    public enum NestedStatistics {
        HISTORYSEARCH("historysearch"),         //历史搜索关键词点击（唯一词条）
        HOTSEARCH("hotsearch"),                 //热搜词条点击（唯一词条）
        SEARCHRESULT("searchresultpg"),         //搜索结果点击（唯一词条）
        SUGSEARCH("searchsug"),                 //联想搜索结果词条点击（唯一词条）
        DISHMENU("dishmenu"),                   //菜单页停留时长（唯一词条）
        GOODSMENU("goodsmenu"),                   //菜单页停留时长（唯一词条）
        TIANJIANGHONGHAO("tianjiang");         //逛个路口 挖商品库内导航连接（唯一词条）

        private NestedStatistics(String value) {
            this.value = value;
        }

        public String value;
    }
}
