/*
 * A shop-list header that inflates one layout and fills its banner carousel, activity area, taste
 * list, hot-tag header and subtitle sections, exposing its filter bar through getters. setData
 * stores a ShopListModel and passes it through processBanner, processDynamicFrame and
 * processTagHeader, which show or hide their sections and set the hasBanner and hasDynamic flags.
 * startBanner later reads the stored model, so it only starts playback once setData has supplied
 * banners. The taste list and subtitle are fed separately through setTasteList and
 * setSubTitleShowAndText.
 */
package com.baidu.lbs.waimai.shoplist.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.listener.BannerImgClickListener;
import com.baidu.lbs.waimai.model.ShopListModel;
import com.baidu.lbs.waimai.model.TasteListModel;
import com.baidu.lbs.waimai.widget.HomeBannerLayout;
import com.baidu.lbs.waimai.widget.HomeFilterBar;
import com.baidu.lbs.waimai.widget.ShopListActivityListView;
import com.baidu.lbs.waimai.widget.ShopListTagHeader;
import com.baidu.lbs.waimai.widget.ShopTasteListView;

import me.ele.star.router.web.UrlRouter;
import me.ele.star.waimaihostutils.stat.DATraceManager;
import me.ele.star.waimaihostutils.stat.StatReporter2;
import me.ele.star.waimaihostutils.utils.CommonUtils;

import org.json.JSONObject;

public class ShopListSingleHeaderView extends LinearLayout {

    public LinearLayout mRootView;

    public HomeBannerLayout mHomeBannerLayout;
    /**
     * Set by processBanner: true only after the last model it was given had a non-empty banner
     * list.
     */
    public boolean hasBanner = false;

    //动态频道区域
    public FrameLayout mDynamicFrame;
    public ShopListActivityListView mActivityListView;
    /**
     * Set by processDynamicFrame: true only while the activity area is shown, which needs at least
     * two activities.
     */
    public boolean hasDynamic = false;

    public ShopTasteListView mTasteListView;


    //define tagHeader
    public ShopListTagHeader mTagHeader;

    //filter bar
    public RelativeLayout mFilterLayout;
    public HomeFilterBar mHomeFilterBar;

    // sub title
    public LinearLayout mSubTitleLayout;
    public TextView mSubTitleView;
    public TextView mSubTitleDescribeView;

    public RelativeLayout mFilterSuspensionLayout;

    public Context mContext;
    public ShopListModel shopListModel;

    public ShopListSingleHeaderView(Context context) {
        super(context);
        // init runs before mContext is assigned, so init itself relies on getContext() and not on
        // mContext.
        init();
        mContext = context;
    }

    public ShopListSingleHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
        mContext = context;
    }

    public ShopListSingleHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
        mContext = context;
    }

    /**
     * Overrides View.getRootView to return this header's inflated root_view container instead of
     * the topmost view of the window hierarchy.
     */
    @Override
    public ViewGroup getRootView() {
        return mRootView;
    }

    private void init() {
        // The layout is inflated into this view, so every findViewById below looks up children of
        // this header.
        inflate(getContext(), R.layout.shoplist_single_header_view, this);
        mRootView = (LinearLayout) findViewById(R.id.root_view);
        mHomeBannerLayout = (HomeBannerLayout) findViewById(R.id.shop_list_banner);
        mHomeBannerLayout.setStatType(2);
        mHomeBannerLayout.setBannerImgClickListener(new BannerImgClickListener() {
            @Override
            public void onBannerImgClick(String imgUrl, String imageId, int position, boolean isBaiduAD) {
                // A tap on a banner with an empty URL does nothing: no navigation and no
                // statistics.
                if (!TextUtils.isEmpty(imgUrl)) {
                    UrlRouter.route(imgUrl, getContext());
                    // The trace key uses a one-based position, so the first banner (position 0)
                    // gives the page code followed by "-1-1".
                    final String position_str = String.valueOf(position + 1);
                    DATraceManager.getInstance().addTraceByUrl(DATraceManager.PageCodeAndLevel.SHOPLIST_PAGE.mLevel, DATraceManager.PageCodeAndLevel.SHOPLIST_PAGE.mCode + "-1" + "-" + position_str, imgUrl);
                    // A missing image id is sent as an empty string so the statistics payload
                    // always carries the image_id key.
                    String imge_id = (TextUtils.isEmpty(imageId) ? "" : imageId);
                    JSONObject common = StatReporter2.putJsonValue(new JSONObject(), "image_id", imge_id);
                    String tag = "eight.entry.shoplist.banner";
                    StatReporter2.sendStatisticRequest(tag, "click", StatReporter2.putJsonValue(new JSONObject(), "common", common).toString());
                }
            }
        });
        mDynamicFrame = (FrameLayout) findViewById(R.id.dynamic_frame);

        mTasteListView = (ShopTasteListView) findViewById(R.id.shop_taste_list);

        mTagHeader = (ShopListTagHeader) findViewById(R.id.tag_header);

        mFilterLayout = (RelativeLayout) findViewById(R.id.filter_layout);
        mHomeFilterBar = (HomeFilterBar) findViewById(R.id.shop_list_filter_bar);
        mSubTitleLayout = (LinearLayout) findViewById(R.id.sub_title_layout);
        mSubTitleView = (TextView) findViewById(R.id.sub_title_view);
        mSubTitleDescribeView = (TextView) findViewById(R.id.sub_title_describe_view);

        mFilterSuspensionLayout = (RelativeLayout) findViewById(R.id.filter_suspension_layout);
    }

    public RelativeLayout getFilterSuspensionLayout() {
        return mFilterSuspensionLayout;
    }

    public HomeBannerLayout getBanner() {
        return mHomeBannerLayout;
    }

    public void addBannerStatShopList() {
        if (mHomeBannerLayout != null) {
            mHomeBannerLayout.addStatShopList();
        }
    }

    /**
     * Exceptions from stopping playback are caught and printed, so callers can stop the banner at
     * any time without a guard.
     */
    public void stopBanner() {
        try {
            mHomeBannerLayout.stopAutoPlay();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Playback starts only if the stored model has banners; otherwise the banner is stopped, so
     * calling this before setData, or with an empty banner list, leaves it stopped.
     */
    public void startBanner() {
        try {
            if (shopListModel != null && CommonUtils.isListNotEmpty(shopListModel.getBannerList())) {
                mHomeBannerLayout.startAutoPlay();
            } else {
                stopBanner();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * A null model hides and tears down the banner and activity areas but leaves the tag header as
     * it was.
     */
    public void setData(ShopListModel shopListModel, String extraId, String categoryId) {
        this.shopListModel = shopListModel;
        if (null != this.shopListModel) {

            processBanner(shopListModel, extraId, categoryId);
            //设置动态频道
            processDynamicFrame(shopListModel, extraId, categoryId);
            //TagHeader
            processTagHeader(shopListModel);


        } else {
            mHomeBannerLayout.destroy();
            mHomeBannerLayout.setVisibility(GONE);
            mDynamicFrame.removeAllViews();
            mDynamicFrame.setVisibility(GONE);
        }
    }

    /**
     * 处理banner区域
     */
    private void processBanner(ShopListModel shopListModel, String extraId, String categoryId) {
        // With no banners the carousel is destroyed as well as hidden, so a later startBanner call
        // stops it instead of replaying old images.
        if (shopListModel != null && CommonUtils.isListNotEmpty(shopListModel.getBannerList())) {
            mHomeBannerLayout.setVisibility(VISIBLE);
            mHomeBannerLayout.setData(shopListModel.getBannerList(), extraId,
                    categoryId);
            hasBanner = true;
        } else {
            hasBanner = false;
            mHomeBannerLayout.destroy();
            mHomeBannerLayout.setVisibility(GONE);
        }
    }

    /**
     * 动态频道
     */
    private void processDynamicFrame(ShopListModel shopListModel, String extraId, String categoryId) {
        // The activity area needs at least two entries; a list with exactly one activity is
        // treated like an empty one and hidden.
        if (shopListModel != null && CommonUtils.isListNotEmpty(shopListModel.getActivityList()) && 2 <= shopListModel.getActivityList().size()) {
            mDynamicFrame.setVisibility(VISIBLE);
            // The reused activity view may already be a child of this frame, so the frame is
            // cleared before it is added again; adding a view that still has a parent would throw.
            mDynamicFrame.removeAllViews();
            // The activity list view is created once and then reused, fed fresh data on each call.
            if (mActivityListView == null) {
                mActivityListView = new ShopListActivityListView(getContext());
            }
            mActivityListView.setEightEntryInfo(extraId, categoryId);
            mActivityListView.setData(shopListModel.getActivityList());
            mDynamicFrame.addView(mActivityListView);
            hasDynamic = true;

        } else {
            mDynamicFrame.removeAllViews();
            mDynamicFrame.setVisibility(GONE);
            hasDynamic = false;
        }
    }

    /**
     * tag header
     */
    private void processTagHeader(ShopListModel shopListModel) {
        if (shopListModel != null) {
            // The tag header is updated only when the model carries a shop filter; otherwise it
            // keeps its previous tags.
            if (shopListModel.getShopFilter() != null) {
                mTagHeader.setData(
                        shopListModel.getShopFilter().getHotClassifyTag());
            }
        }
    }

    /**
     * @param listener 点击监听
     */
    public void setOnClassifyTagUpdateListener(ShopListTagHeader.OnTagUpdateListener listener) {
        // The listener is handed to the tag header, which calls it when a hot-tag is clicked.
        if (mTagHeader != null) {
            mTagHeader.setOnTagClickListener(listener);
        }
    }


    public void destroy() {
        if (mHomeBannerLayout != null) {
            mHomeBannerLayout.destroy();
        }
    }

    /**
     * tasteListModel must not be null because it is read directly; a null dishes object hides the
     * taste list.
     */
    public void setTasteList(TasteListModel tasteListModel) {
        TasteListModel.Dishes dishes = tasteListModel.getDishes();
        if (null == dishes) {
            mTasteListView.setVisibility(GONE);
        } else {
            mTasteListView.setVisibility(VISIBLE);
            mTasteListView.setData(dishes);
        }
    }

    public ShopTasteListView getTasteListView() {
        return mTasteListView;
    }

    public void sendTagShowStat() {
        if (mTagHeader != null) {
            mTagHeader.sendTagShowStat();
        }
    }

    public RelativeLayout getFilterLayout() {
        return mFilterLayout;
    }

    public HomeFilterBar getHomeFilterBar() {
        return mHomeFilterBar;
    }

    /**
     * True only when the subtitle layout exists and is currently VISIBLE; GONE and INVISIBLE both
     * count as not shown.
     */
    public boolean showSubTitle() {
        if (mSubTitleLayout != null && mSubTitleLayout.getVisibility() == VISIBLE) {
            return true;
        }
        return false;
    }

    /**
     * When isShow is false the subtitle layout and both of its text views are hidden.
     */
    public void setSubTitleShowAndText(boolean isShow, String subTitle, int shopCount) {
        if (mSubTitleLayout == null) {
            return;
        }

        if (isShow && mSubTitleView != null) {
            mSubTitleView.setVisibility(VISIBLE);
            mSubTitleView.setText(subTitle);

            mSubTitleLayout.setVisibility(VISIBLE);

            if (mSubTitleDescribeView != null) {
                // The count line appears only for a positive count: shopCount 12 gives
                // "共有12个美食店铺供您选择", while 0 or a negative count hides it.
                if (shopCount > 0) {
                    mSubTitleDescribeView.setVisibility(VISIBLE);
                    String foodNumberDescribeText = "共有" + shopCount + "个美食店铺供您选择";
                    mSubTitleDescribeView.setText(foodNumberDescribeText);
                } else {
                    mSubTitleDescribeView.setVisibility(GONE);
                }
            }
        } else {
            if (mSubTitleDescribeView != null) {
                mSubTitleDescribeView.setVisibility(GONE);
            }
            mSubTitleView.setVisibility(GONE);
            mSubTitleLayout.setVisibility(GONE);
        }
    }

}
