/*
 * Header shown in search results that guides the user to an ordering entry and, optionally, to
 * out-of-range shops. init inflates the layout and binds the child views. setData then sets up one
 * of two states. TYPE_NO_SHOP shows the no-result text and hides the shop row. TYPE_SUIYIGOU_GUIDE
 * with a non-null shop list hides that text and fills the shop row from the first shop. Both
 * states take the tip line from the wish list or fall back to a default string. clickType, set
 * through setStatClickType, is read only when the entry is clicked, so it may be set before or
 * after setData. Any other type, or the guide type with null shops, changes only the entry's click
 * listener.
 */
package com.baidu.lbs.waimai.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.fragment.searchFragment.SearchOutOfRangeListFragment;
import com.baidu.lbs.waimai.model.SearchModel.SearchResultListModel;
import com.baidu.lbs.waimai.model.SearchModel.SearchResultShopItemModel;

import app.network.PressAlphaTouchListener;

import java.util.List;

import me.ele.star.comuilib.widget.AnyShapeImageView;
import me.ele.star.router.web.UrlRouter;
import me.ele.star.waimaihostutils.stat.StatReporter2;
import me.ele.star.waimaihostutils.utils.ImageLoader2;
import me.ele.star.waimaihostutils.utils.Utils;

/**
 *
 * 随意购广告位
 *  */
public class SuiYiGouSearchHeader extends RelativeLayout {
    public final static int TYPE_SUIYIGOU_GUIDE = 0;    //有外卖单的提示导流
    public final static int TYPE_NO_SHOP = 1;            //附近无外卖单

    public static final int STAT_TYPE_SEARCHRESULT = 1;        //搜索结果页
    public static final int STAT_TYPE_SEARCHSUG = 2;        //SUG

    public Context mContext;

    public View mRootView;

    /**
     * Row for the first out-of-range shop; visible only in the guide state.
     */
    public LinearLayout mOorShopLayout;
    public LinearLayout mShopContainer;

    public FrameLayout mGoOrder;

    public TextView mResultText;

    public TextView mResultTips;

    public TextView mShopNum;        //店铺外卖数量
    public AnyShapeImageView mShopIcon;    //店铺Icon
    public TextView mShopName;            //店铺名称

    public int clickType;        //统计用参数

    @SuppressWarnings("unused")
    public SuiYiGouSearchHeader(Context context) {
        super(context);
        init(context);
    }

    @SuppressWarnings("unused")
    public SuiYiGouSearchHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    @SuppressWarnings("unused")
    public SuiYiGouSearchHeader(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }


    /**
     * 初始化
     * @param context
     */
    private void init(Context context) {
        mContext = context;
        // Inflating with this view as root attaches the layout as children, so mRootView is the
        // header itself and the findViewById calls below search that content.
        mRootView = View.inflate(getContext(), R.layout.sui_yi_gou_layout, this);
        mGoOrder = (FrameLayout) findViewById(R.id.go_order);
        mResultText = (TextView) findViewById(R.id.sui_yi_gou_no_result_text);
        mResultTips = (TextView) findViewById(R.id.sui_yi_gou_recommend_text);

        mOorShopLayout = (LinearLayout) findViewById(R.id.sui_yi_gou_oor_shop_layout);
        mShopContainer = (LinearLayout) findViewById(R.id.sui_yi_gou_shop_container);
        mShopNum = (TextView) findViewById(R.id.sui_yi_gou_shop_num);
        mShopIcon = (AnyShapeImageView) findViewById(R.id.sui_yi_gou_shop_icon);
        mShopName = (TextView) findViewById(R.id.sui_yi_gou_shop_name);
    }

    /**
     * 设置
     * @param type  类型，TYPE_SUIYIGOU_GUIDE 或 TYPE_NO_SHOP
     * @param url  点击随意购入口跳转的地址
     * @param wishList wishlist，为空时使用默认提示
     *
     */
    public void setData(int type, String url, SearchResultListModel.WishList wishList) {
        setData(type, url, null, wishList);
    }

    /**
     * 设置
     * @param type 类型，TYPE_SUIYIGOU_GUIDE 或 TYPE_NO_SHOP
     * @param url 点击随意购入口跳转的地址
     * @param shops 店铺的列表，如果无店铺可传入空
     * @param wishList wishlist，为空时使用默认提示
     *
     */
    public void setData(int type, final String url, List<SearchResultShopItemModel> shops, final SearchResultListModel.WishList wishList) {
        // Each call replaces the previous listener, and the url is captured for this call. With
        // clickType left at its default 0, no statistic is sent.
        mGoOrder.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                UrlRouter.route(url, getContext());
                if (clickType == STAT_TYPE_SEARCHRESULT) {
                    StatReporter2.sendStatistic("searchresultpg.suiyigoumdc", "click");
                } else if (clickType == STAT_TYPE_SEARCHSUG) {
                    StatReporter2.sendStatistic("searchsug.suiyigoumd", "click");
                }
            }
        });
        if (type == TYPE_NO_SHOP) {
            mResultText.setText(getResources().getString(R.string.suiyigou_noshop_guide_tips));
            mResultText.setVisibility(View.VISIBLE);
            // A show event is reported on every setData call that carries wish-list text, not once
            // per view.
            if (wishList != null && !TextUtils.isEmpty(wishList.getShow_text())) {
                mResultTips.setText(wishList.getShow_text());
                StatReporter2.sendStatistic("searchnoresultpg.wishlistbtn", "show");
                mResultTips.setOnClickListener(v -> {
                    // Without a jump URL the tip is inert even though its text came from the wish
                    // list.
                    if (!TextUtils.isEmpty(wishList.getJump_url())) {
                        StatReporter2.sendStatistic("searchnoresultpg.wishlistbtn", "click");
                        UrlRouter.route(wishList.getJump_url(), mContext);
                    }
                });
            } else {
                mResultTips.setText(getResources().getString(R.string.suiyigou_guide_tips));
                // The empty listener overwrites a wish-list listener from an earlier call, so a
                // stale jump URL cannot fire.
                mResultTips.setOnClickListener(v -> {
                });
            }
            mOorShopLayout.setVisibility(View.GONE);
        } else if (type == TYPE_SUIYIGOU_GUIDE && shops != null) {
            mResultText.setVisibility(View.GONE);
            mOorShopLayout.setVisibility(View.VISIBLE);
            if (wishList != null && !TextUtils.isEmpty(wishList.getShow_text())) {
                mResultTips.setText(wishList.getShow_text());
                StatReporter2.sendStatistic("searchnoresultpg.wishlistbtn", "show");
                mResultTips.setOnClickListener(v -> {
                    if (!TextUtils.isEmpty(wishList.getJump_url())) {
                        StatReporter2.sendStatistic("searchnoresultpg.wishlistbtn", "click");
                        UrlRouter.route(wishList.getJump_url(), mContext);
                    }
                });
            } else {
                mResultTips.setText(getResources().getString(R.string.suiyigou_guide_tips));
                mResultTips.setOnClickListener(v -> {
                });
            }
            // Only the first shop is read. An empty list makes get(0) throw, so callers must pass
            // at least one element in this state.
            mShopNum.setText(getResources().getString(R.string.suiyigou_shop_num, shops.get(0).getOOR_Num()));
            mShopName.setText(shops.get(0).getShopName());
            // The logo URL is resized to a 15dp square before loading, matching the icon's size.
            ImageLoader2.display(Utils.resizeImageUrl(shops.get(0).getLogoUrl(), Utils.dipToPx(mContext, 15), Utils.dipToPx(mContext, 15)), mShopIcon);
            mShopContainer.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // shops.get(0) is evaluated at click time and opens the out-of-range list with
                    // that shop's alternative word.
                    SearchOutOfRangeListFragment.toOutOfRangeList(mContext, shops.get(0).getAlter_wd());
                }
            });
            mShopContainer.setOnTouchListener(new PressAlphaTouchListener());
        }
    }

    /**
     * 设置统计使用的参数，进入搜索页和 sug页面为1,2。  传入其他类型，则无响应操作
     * @param type 1:STAT_TYPE_SEARCHRESULT  点击banner统计为:searchresultpg.suiyigoumdc  点击wishlist统计为:searchnoresultpg.wishlistbtn
     *             2:STAT_TYPE_SEARCHSUG  点击banner统计为:searchsug.suiyigoumd        点击wishlist统计为:searchnoresultpg.wishlistbtn
     *             注： 请注意传入的统计参数。
     */
    public void setStatClickType(int type) {
        clickType = type;
    }
}
