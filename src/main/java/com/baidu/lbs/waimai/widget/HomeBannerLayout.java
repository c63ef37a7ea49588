/*
 * Wraps a HomeBannerView in one of two inflated layouts, festival or common, and forwards data,
 * playback, click and statistics calls to it. Every constructor stores the context and flags
 * before calling initView, which inflates the layout, finds the banner and its index strip, and
 * passes the flags and index strip to the banner. setData picks the index strip's visibility from
 * the list size before passing the list on.
 */
package com.baidu.lbs.waimai.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.listener.BannerImgClickListener;
import com.baidu.lbs.waimai.model.ShopListModel;

import java.util.List;

public class HomeBannerLayout extends RelativeLayout {
    public boolean isFestival = false;
    public boolean isFromHome = true;
    public HomeViewPagerIndexLayout mIndexLayout;
    public RelativeLayout mIndexRelativeLayout;
    public Context mContext;
    public HomeBannerView mBanner;
    public View mRootView;

    public HomeBannerLayout(Context context) {
        super(context);
        mContext = context;
        initView(false);
    }

    public HomeBannerLayout(Context context, boolean isFestival) {
        super(context);
        mContext = context;
        this.isFestival = isFestival;
        initView(isFestival);
    }

    public HomeBannerLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.HomeBannerView);
        // Attributes are read by position in the HomeBannerView styleable. When XML leaves them
        // out, both flags default to true, so an XML-declared layout is festival by default,
        // unlike the one-argument constructor.
        isFestival = a.getBoolean(0, true);
        isFromHome = a.getBoolean(1, true);
        a.recycle();
        initView(isFestival);
    }

    public HomeBannerLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.HomeBannerView, defStyleAttr,
                0);
        isFestival = a.getBoolean(0, true);
        isFromHome = a.getBoolean(1, true);
        a.recycle();
        initView(isFestival);
    }

    private void initView(boolean festival) {
        // Branches on the field, which every constructor sets to the same value as the argument
        // before calling. Only the common layout has an index container, so it stays null for
        // festival, and setCommonIndexVisibility then does nothing.
        if (isFestival) {
            mRootView = inflate(mContext, R.layout.waimai_festival_banner_layout, this);
            mIndexRelativeLayout = null;
        } else {
            mRootView = inflate(mContext, R.layout.waimai_common_banner_layout, this);
            mIndexRelativeLayout = (RelativeLayout) mRootView.findViewById(R.id.index_layout);
        }

        mBanner = (HomeBannerView) mRootView.findViewById(R.id.banner);

        // isFromHome must already be set by the constructor, which is why initView runs only after
        // the attributes are read.
        mBanner.setFromHome(isFromHome);
        mBanner.setFestival(festival);

        mIndexLayout = (HomeViewPagerIndexLayout) mRootView.findViewById(R.id.index);
        mBanner.registerIndexLayout(mIndexLayout);
    }

    public void setData(List<ShopListModel.ActivityMobile> activity_mobile, String tag, String uniqueName) {
        // The list must not be null. With exactly one banner the index strip is made INVISIBLE,
        // which keeps its space; an empty list, or two or more banners, leaves it visible.
        if (activity_mobile.size() == 1) {
            mIndexLayout.setVisibility(INVISIBLE);
        } else {
            mIndexLayout.setVisibility(VISIBLE);
        }

        mBanner.setData(activity_mobile, tag, uniqueName);
    }

    public List<ShopListModel.ActivityMobile> getBanners() {
        return mBanner.getBanners();
    }

    public void destroy() {
        mBanner.destroy();
    }

    public void setBannerImgClickListener(BannerImgClickListener bannerImgClickListener) {
        mBanner.setBannerImgClickListener(bannerImgClickListener);
    }

    public void stopAutoPlay() {
        mBanner.stopAutoPlay();
    }

    public void startAutoPlay() {
        mBanner.startAutoPlay();
    }

    public void setStatType(int type) {
        mBanner.setStatType(type);
    }

    public void addStatHome() {
        mBanner.addStatHome();
    }

    public void addStatShopList() {
        mBanner.addStatShopList();
    }

    public void setCommonIndexVisibility(int visibility) {
        if (mIndexRelativeLayout != null) {
            mIndexRelativeLayout.setVisibility(visibility);
        }
    }

}
