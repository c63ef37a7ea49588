/*
 * Shop-menu header that stacks a coupon view, a quan message line and a container for up to three
 * SBShopMenuBanner rows (activities, hot sales, order history). Each setData overload updates its
 * own part and then calls showSelf. showSelf works out the dividers and the header's own
 * visibility from the three parts and reports the result to mListener. A coupon change also calls
 * showSelf through the listener set in init, and updateSBTemplate rebinds the pages already
 * created in each banner.
 */
package com.baidu.lbs.waimai.starbucks.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.model.ShopCouponModel;
import com.baidu.lbs.waimai.model.ShopMenuModel;
import com.baidu.lbs.waimai.model.ShopQuanInfoModel;
import com.baidu.lbs.waimai.widget.ShopMenuContentHeader;
import com.baidu.lbs.waimai.widget.ShopMenuCouponView;

public class SBShopMenuContentHeader extends ShopMenuContentHeader {

    public SBShopMenuContentHeader(Context context) {
        super(context);
    }

    public SBShopMenuContentHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SBShopMenuContentHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    protected View mQuanDivider;
    protected TextView mQuanView;
    protected SBShopMenuCouponView mCouponView;
    protected LinearLayout mStarbucksLayout;

    @Override
    protected void init(Context context) {
        super.init(context);
        mQuanDivider = findViewById(R.id.quan_divider);
        mQuanView = (TextView) findViewById(R.id.quan);
        // The cast requires the layout's coupon element to be an SBShopMenuCouponView.
        mCouponView = (SBShopMenuCouponView) findViewById(R.id.coupon);
        mCouponView.setOnCouponListener(new ShopMenuCouponView.OnCouponListener() {
            @Override
            public void onCouponChanged() {
                showSelf();
            }
        });

        mStarbucksLayout = (LinearLayout) findViewById(R.id.sb_layout);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.sb_shop_menu_content_header;
    }

    public ShopMenuCouponView getCouponView() {
        return mCouponView;
    }

    public void setData(String shopId, ShopCouponModel data, boolean isAutoGetCoupon) {
        mCouponView.setData(shopId, data, isAutoGetCoupon);
        showSelf();
    }

    public void setData(ShopQuanInfoModel data) {
        // The line is shown only when data is non-null, hasQuan is true and the total message is
        // non-empty. Any other case hides it.
        if (data != null && data.hasQuan() && !TextUtils.isEmpty(data.getTotalMsg())) {
            mQuanView.setVisibility(VISIBLE);
            mQuanView.setText(data.getTotalMsg());
        } else {
            mQuanView.setVisibility(GONE);
        }
        showSelf();
    }

    public void setData(ShopMenuModel.StarbucksTemplate data) {
        // data.getData() is used without a null check, so a non-null template must carry non-null
        // data. If there is no template, nothing changes and showSelf is not called.
        if (data != null && data.getData().hasTemplate()) {
            // 需要动态添加view
            mStarbucksLayout.removeAllViews();
            // 推荐
            if (data.getData().hasActivities()) {
                SBShopMenuBanner banner = new SBShopMenuBanner(getContext());
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                mStarbucksLayout.addView(banner, lp);
                // Only the activities banner auto-plays. The hot-sales and history banners pass
                // false.
                banner.setData(data.getData().getShowTextMapping().getActivities(), data.getData().getActivityList(), true);
            }
            // 热卖
            if (data.getData().hasHotSales()) {
                SBShopMenuBanner banner = new SBShopMenuBanner(getContext());
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                mStarbucksLayout.addView(banner, lp);
                banner.setData(data.getData().getShowTextMapping().getHotSales(), data.getData().getHotSalesList(), false);
            }
            // 点餐历史
            if (data.getData().hasHistory()) {
                SBShopMenuBanner banner = new SBShopMenuBanner(getContext());
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                mStarbucksLayout.addView(banner, lp);
                banner.setData(data.getData().getShowTextMapping().getHistory(), data.getData().getHistoryList(), false);
            }

            mStarbucksLayout.setVisibility(VISIBLE);
            showSelf();
        }
    }

    /**
     * Each child is cast to SBShopMenuBanner, so the container must hold only the banners added by
     * setData.
     */
    public void updateSBTemplate() {
        int count = mStarbucksLayout.getChildCount();
        for (int i = 0; i < count; i++) {
            SBShopMenuBanner banner = (SBShopMenuBanner) mStarbucksLayout.getChildAt(i);
            if (banner != null) {
                banner.updateData();
            }
        }
    }

    @Override
    protected void showSelf() {
        // True when the coupon view or the quan line is visible.
        boolean bHideTopLayout = mCouponView.getVisibility() == VISIBLE || mQuanView.getVisibility() == VISIBLE;
        // The quan divider appears only when a coupon or quan row sits above a visible banner
        // container. For example, a coupon with no template leaves the divider GONE.
        if (!bHideTopLayout || (mStarbucksLayout.getVisibility() != VISIBLE)) {
            mQuanDivider.setVisibility(GONE);
        } else {
            mQuanDivider.setVisibility(VISIBLE);
        }

        boolean anyVisible = (mCouponView.getVisibility() == VISIBLE)
                || (mQuanView.getVisibility() == VISIBLE)
                || (mStarbucksLayout.getVisibility() == VISIBLE);

        mBottomDivider.setVisibility(anyVisible ? VISIBLE : GONE);
        // The bottom divider stays VISIBLE, but with zero height while the banners show.
        if (mStarbucksLayout.getVisibility() == VISIBLE) {
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mBottomDivider.getLayoutParams();
            // 星巴克模板显示时，底部分割线高度置0
            lp.height = 0;
            mBottomDivider.setLayoutParams(lp);
        }
        setVisibility(anyVisible ? VISIBLE : GONE);

        // The listener is called on every showSelf, even when the visibility did not change.
        if (mListener != null) {
            mListener.onShowChanged(anyVisible);
        }
    }
}
