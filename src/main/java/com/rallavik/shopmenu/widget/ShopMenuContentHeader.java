/*
 * Header above the shop menu content that holds the topic banner and hides itself when the banner
 * is not visible. Subclasses can swap the layout through getLayoutId, but the layout must still
 * contain the bottom_divider and shop_topic ids. setShopTopicData stores the shop info, passes the
 * data to the banner and recomputes visibility, which notifies ContentHeaderListener. Banner
 * clicks open ShopTopicActivity and record traces, so setShopTopicData must have run first.
 */
package com.rallavik.shopmenu.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.baidu.lbs.waimai.waimaihostutils.stat.DATraceManager;
import com.baidu.lbs.waimai.waimaihostutils.stat.StatUtils;
import com.rallavik.shopmenu.ShopMenuResources;
import com.rallavik.shopmenu.model.EcologicalChainShopMenuModel;
import com.rallavik.shopmenu.model.ShopMenuModel;
import com.rallavik.shopmenu.shoptopic.ShopTopicActivity;

public class ShopMenuContentHeader extends RelativeLayout {

    protected Context context;
    protected View bottomDivider;
    protected ShopMenuHeaderTopicView topicView;

    protected ShopMenuModel.ShopInfo shopInfo;
    protected ContentHeaderListener contentHeaderListener;

    public ShopMenuContentHeader(Context context) {
        super(context);
        initViews(context);
    }

    public ShopMenuContentHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public ShopMenuContentHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * getLayoutId is called here during the superclass constructor, so an override runs before
     * subclass fields are initialized and cannot rely on them.
     */
    protected void initViews(Context context) {
        this.context = context;
        inflate(context, getLayoutId(), this);

        bottomDivider = findViewById(ShopMenuResources.IdRes.bottom_divider);

        topicView = (ShopMenuHeaderTopicView) findViewById(ShopMenuResources.IdRes.shop_topic);
        topicView.setBannerClickListener(new ShopMenuHeaderTopicView.BannerClickListener() {
            @Override
            public void onBannerClick(String url, int position, String classType) {
                ShopMenuContentHeader.this.onBannerClick(url, position, classType);
            }
        });
    }

    protected int getLayoutId() {
        return ShopMenuResources.LayoutRes.shop_menu_content_header;
    }

    public void setOnContentHeaderListener(ContentHeaderListener listener) {
        this.contentHeaderListener = listener;
    }

    /**
     * position is zero-based, and tracking uses a one-based index.
     */
    protected void onBannerClick(String url, int position, String classType) {
        jumpToTopic(url);
        trackBannerClick(position + 1);
    }

    /**
     * shopInfo and its show texts must be non-null, which holds once setShopTopicData has run.
     */
    protected void jumpToTopic(String url) {
        ShopTopicActivity.start(context, shopInfo.getShopId(), url, shopInfo.getBusinessStatus(),
                shopInfo.getShowTexts().getStarbucksCombineBtnText());
    }

    /**
     * For index 1, the trace key is the shop menu page code followed by -1-1, and the statistic
     * name is shopmenu.banner.no1.
     */
    protected void trackBannerClick(int index) {
        DATraceManager.getTraceManager().putTraceItem(DATraceManager.PageCodeAndLevel.SHOPMENU_PAGE.mLevel, DATraceManager.PageCodeAndLevel.SHOPMENU_PAGE.mCode + "-1-" + index, "", "");
        StatUtils.sendTraceStatistic(String.format("shopmenu.banner.no%s", index + ""), "click");
    }

    public void pauseTopicBanner() {
        if (topicView != null) {
            topicView.pauseBanner();
        }
    }

    public void resumeTopicBanner() {
        if (topicView != null) {
            topicView.resumeBanner();
        }
    }

    protected void updateVisibility() {
        // The header is visible exactly when the topic view is visible, and the listener hears the
        // result on every call, even when nothing changed.
        boolean isShow = topicView.getVisibility() == View.VISIBLE;

        setVisibility(isShow ? View.VISIBLE : View.GONE);

        if (contentHeaderListener != null) {
            contentHeaderListener.onVisibilityChanged(isShow);
        }
    }

    /**
     * 刷新topic
     */
    public void refreshTopicItems() {
        if (topicView != null) {
            topicView.refreshItems();
        }
    }

    /**
     * Both overloads store the shop info used by banner clicks, feed the banner, and then
     * recompute visibility; only the model type differs.
     */
    public void setShopTopicData(ShopMenuModel model, View contentView) {
        shopInfo = model.getShopInfo();
        if (topicView != null) {
            topicView.setData(model, contentView);
        }
        updateVisibility();
    }

    public void setShopTopicData(EcologicalChainShopMenuModel ecologicalChainShopMenuModel, View contentLayout) {
        shopInfo = ecologicalChainShopMenuModel.getShopInfo();
        if (topicView != null) {
            topicView.setData(ecologicalChainShopMenuModel, contentLayout);
        }
        updateVisibility();
    }

    /**
     * Called by updateVisibility after each data set, with whether the header is now shown.
     */
    public interface ContentHeaderListener {

        void onVisibilityChanged(boolean isVisible);
    }
}
