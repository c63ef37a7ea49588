/*
 * Builds the shop list header from an inflated layout holding a banner, an activity area and a
 * frame that receives a filter bar from outside. setData shows or hides the banner and the
 * activity area depending on whether the model's lists have content. startBanner and pauseBanner
 * drive banner auto-play from that same model, so setData must come first for playback to begin.
 * isOtherChildrenHidden tells callers whether the filter bar is the only visible content, and
 * detaching from the window destroys the banner.
 */
package com.baidu.lbs.waimai.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.model.ShopListModel;
import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;

/**
 * 店铺列表页头部view
 *
 */
public class ShopListHeaderView extends LinearLayout {

    /**
     * 内容LinearLayout
     */
    private LinearLayout contentLayout;

    /**
     * Banner
     */
    private WMBanner bannerView;

    /**
     * operateView
     */
    private HomeHeaderOperateView operateView;

    /**
     * 动态模块
     */
    private FrameLayout dynamicFrame;

    /**
     * 筛选菜单
     */
    private FrameLayout filterBarFrame;

    /**
     * ListModel
     */
    private ShopListModel listModel;

    /**
     * 构造方法
     */
    public ShopListHeaderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    /**
     * 构造方法
     */
    public ShopListHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    /**
     * 构造方法
     */
    public ShopListHeaderView(Context context) {
        super(context);
        initViews();
    }

    /**
     * 初始化
     */
    private void initViews() {
        inflate(getContext(), R.layout.shoplistheader_view, this);

        //内容LinearLayout
        contentLayout = (LinearLayout) getChildAt(0);

        //Banner
        bannerView = (WMBanner) findViewById(R.id.banner);
        bannerView.setBannerImgClickListener(new BannerClickListener(this));

        //活动模块
        dynamicFrame = (FrameLayout) findViewById(R.id.dynamic_frame);

        //筛选菜单
        filterBarFrame = (FrameLayout) findViewById(R.id.filter_bar_frame);
    }

    /**
     * 是否含有筛选菜单
     */
    public final boolean hasFilterBarContent() {
        // True once addFilterBarView has added a view and clearFilterBar has not emptied the frame
        // since.
        return filterBarFrame.getChildCount() > 0;
    }

    /**
     * 获取筛选菜单
     */
    public final View getFilterBarFrame() {
        return filterBarFrame;
    }

    /**
     * 暂停Banner
     */
    public final void pauseBanner() {
        try {
            // Any exception from the banner is caught and printed, so callers are never
            // interrupted by it.
            bannerView.stopAutoPlay();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 启动Banner
     */
    public final void startBanner() {
        try {
            // Auto-play runs only when a model is set and its banner list has content. Otherwise
            // play is stopped, so calling this before setData only pauses.
            if (listModel != null && Utils.hasContent(listModel.getBannerList())) {
                bannerView.startAutoPlay();
            } else {
                pauseBanner();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 除筛选菜单外，是否所有的子view都是隐藏状态
     */
    public final boolean isOtherChildrenHidden() {
        try {
            int childCount = contentLayout.getChildCount();
            View childView = null;
            for (int i = 0; i < childCount; i++) {
                childView = contentLayout.getChildAt(i);
                if (childView != null) {
                    int visible = childView.getVisibility();
                    if (visible == VISIBLE) {
                        // The filter bar frame is matched by identity and skipped. Only a visible
                        // child other than it makes the result false, so an empty contentLayout
                        // gives true, while an exception gives false.
                        if (childView != filterBarFrame) {
                            return false;
                        }
                    }
                }
            }
            return true;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return false;
    }

    /**
     * 设置ListModel
     */
    public void setData(ShopListModel listModel) {
        this.listModel = listModel;

        // A null model clears both areas and returns early. The banner is destroyed before it is
        // hidden.
        if (this.listModel == null) {
            //banner
            bannerView.destroy();
            bannerView.setVisibility(GONE);
            //活动模块
            dynamicFrame.removeAllViews();
            dynamicFrame.setVisibility(GONE);
            return;
        }

        //Banner
        if (listModel != null && Utils.hasContent(listModel.getBannerList())) {
            bannerView.setVisibility(View.VISIBLE);
            bannerView.setData(listModel.getBannerList());
        } else {
            bannerView.destroy();
            bannerView.setVisibility(View.GONE);
        }

        //活动模块
        if (listModel != null && Utils.hasContent(listModel.getActivityList())) {
            dynamicFrame.setVisibility(View.VISIBLE);
            // operateView is reused across calls, so it must be removed from the frame before
            // addView. Android refuses to add a view that already has a parent.
            dynamicFrame.removeAllViews();
            // Created once on first use and then only refilled with new data.
            if (operateView == null) {
                operateView = new HomeHeaderOperateView(getContext());
                operateView.setFrom(HomeHeaderOperateView.FROM_SHOP_LIST);
            }
            operateView.setData(listModel.getActivityList());
            dynamicFrame.addView(operateView);
        } else {
            dynamicFrame.removeAllViews();
            dynamicFrame.setVisibility(View.GONE);
        }
    }

    /**
     * 添加filterbarview
     */
    public final void addFilterBarView(View filterbarView) {
        try {

            //筛选菜单
            filterBarFrame.addView(filterbarView);

        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * 清空filterbarview
     */
    public final void clearFilterBar() {
        // After this, hasFilterBarContent returns false until a new filter bar is added.
        filterBarFrame.removeAllViews();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (bannerView != null) {
            bannerView.destroy();
        }
    }

}
