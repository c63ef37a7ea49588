/*
 * Builds the header that sits above the menu list. It shows a poster banner and a row of
 * recommendation strips, one per topic entry. `setShopTopicData` decides what is shown: it hides
 * the whole header when there are no topics, shows or hides the banner depending on posters, and
 * rebuilds the recommendation row from scratch. It then reports the header's visibility to the
 * listener. `refreshItemModels` walks the strips built there, and the banner scroll calls only act
 * while the banner is visible.
 */
package com.rallavik.shopmenu.starbucks;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;
import com.baidu.lbs.waimai.waimaihostutils.utils.WMUtils;
import com.rallavik.shopmenu.ShopMenuResources;
import com.rallavik.shopmenu.model.ShopMenuModel;
import com.rallavik.shopmenu.widget.ShopMenuBanner;
import com.rallavik.shopmenu.widget.ShopMenuHeaderScrollerView;
import com.rallavik.shopmenu.widget.StarbucksShopMenuItemView;

import java.util.List;

public class StarbucksShopMenuContentHeader extends RelativeLayout {

    protected Context context;
    protected ShopMenuBanner topicBanner;
    protected LinearLayout recommendLayout;
    protected ShopMenuModel.ShopInfo shopInfo;
    protected OnContentHeaderListener listener;

    public StarbucksShopMenuContentHeader(Context context) {
        super(context);
        initViews(context);
    }

    public StarbucksShopMenuContentHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public StarbucksShopMenuContentHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * Runs from every constructor; `getLayoutId` can be overridden to swap the layout, but that
     * layout must still contain both ids, because `setShopTopicData` uses the two fields without
     * null checks.
     */
    protected void initViews(Context context) {
        this.context = context;
        inflate(context, getLayoutId(), this);

        recommendLayout = (LinearLayout) findViewById(ShopMenuResources.IdRes.recommend_layout);
        topicBanner = (ShopMenuBanner) findViewById(ShopMenuResources.IdRes.shopmenu_topic_banner);

    }

    /**
     * A hidden banner (no posters) is left untouched, so calling this or `stopBannerScroll` at any
     * time is harmless.
     */
    public void startBannerScroll() {
        if (topicBanner != null && topicBanner.getVisibility() == VISIBLE) {
            topicBanner.onVisible();
        }
    }

    public void stopBannerScroll() {
        if (topicBanner != null && topicBanner.getVisibility() == VISIBLE) {
            topicBanner.pauseAutoScroll();
        }
    }

    protected int getLayoutId() {
        return ShopMenuResources.LayoutRes.shop_menu_starbucks_content_header;
    }

    public void setShopTopicData(final ShopMenuModel model, View mListView) {
        // Only the header's own visibility changes here; the banner and the recommendation row
        // keep whatever state the previous call left them in.
        if (model == null || model.getDishSpecialTopic() == null || !Utils.hasContent(model.getDishSpecialTopic().getTopicData())) {
            setVisibility(GONE);
        } else {
            List<ShopMenuModel.TopicData> data = model.getDishSpecialTopic().getTopicData();
            List<ShopMenuModel.ShopTopic> list = model.getPosters();
            // The banner is shown only when there are posters. Otherwise it is paused and hidden.
            if (WMUtils.hasContent(list)) {
                setVisibility(VISIBLE);
                topicBanner.setVisibility(VISIBLE);
                topicBanner.setData(list, true);
            } else {
                topicBanner.pauseAutoScroll();
                topicBanner.setVisibility(GONE);
            }
            // Clearing first keeps repeated calls from stacking duplicate strips.
            recommendLayout.removeAllViews();
            for (ShopMenuModel.TopicData topicData : data) {
                ShopMenuHeaderScrollerView view = new ShopMenuHeaderScrollerView(getContext());
                view.setData(topicData, model.getShopInfo(), mListView);
                recommendLayout.addView(view);
            }

            if (recommendLayout.getChildCount() != 0) {
                recommendLayout.setVisibility(VISIBLE);
            } else {
                recommendLayout.setVisibility(GONE);
            }

            setVisibility(VISIBLE);
        }
        // Runs on both branches, so the listener hears every call, even when visibility did not
        // change.
        notifyHeaderVisibility();
    }

    protected void notifyHeaderVisibility() {
        if (listener != null) {
            listener.onVisibilityChanged(getVisibility() == VISIBLE);
        }
    }

    /**
     * 刷新推荐区域中每个商品项的状态
     */
    public void refreshItemModels() {
        // Both casts assume the row was filled only by `setShopTopicData`: each child a
        // `ShopMenuHeaderScrollerView` whose data container holds only item views.
        if (recommendLayout != null) {
            for (int i = 0; i < recommendLayout.getChildCount(); i++) {
                LinearLayout parent = ((ShopMenuHeaderScrollerView) recommendLayout.getChildAt(i)).getDataContainer();
                for (int j = 0; j < parent.getChildCount(); j++) {
                    ((StarbucksShopMenuItemView) parent.getChildAt(j)).updateItemModel();
                }
            }
        }

    }

    public void setOnContentHeaderListener(OnContentHeaderListener listener) {
        this.listener = listener;
    }

    public interface OnContentHeaderListener {
        void onVisibilityChanged(boolean visible);
    }


}
