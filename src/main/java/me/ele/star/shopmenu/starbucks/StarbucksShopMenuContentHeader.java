/*
 * A header above the Starbucks shop menu. It shows a poster banner and one horizontal scroller per
 * special-topic entry. setShopTopicData rebuilds both from a ShopMenuModel, hides the header when
 * there are no topics, and then reports the final visibility to the single registered listener.
 * startBanner and stopBanner pause or resume the banner only while it is shown. updateItemModels
 * walks the built scrollers to refresh each item view inside them.
 */
package me.ele.star.shopmenu.starbucks;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import java.util.List;

import me.ele.star.shopmenu.ShopMenuResources;
import me.ele.star.shopmenu.model.ShopMenuModel;
import me.ele.star.shopmenu.widget.ShopMenuBanner;
import me.ele.star.shopmenu.widget.ShopMenuHeaderScrollerView;
import me.ele.star.shopmenu.widget.StarbucksShopMenuItemView;
import me.ele.star.waimaihostutils.utils.CommonUtils;
import me.ele.star.waimaihostutils.utils.Utils;

public class StarbucksShopMenuContentHeader extends RelativeLayout {

    public Context context;
    public LinearLayout recommendLayout;
    public OnContentHeaderListener contentHeaderListener;
    public ShopMenuBanner topicBanner;
    public ShopMenuModel.ShopInfo shopInfo;

    public StarbucksShopMenuContentHeader(Context context) {
        super(context);
        initView(context);
    }

    public StarbucksShopMenuContentHeader(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initView(context);
    }

    public StarbucksShopMenuContentHeader(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        initView(context);
    }

    /**
     * Runs from every constructor, so an override of getLayoutId is called before any subclass
     * field is set; the inflated layout must contain both ids looked up here.
     */
    public void initView(Context context) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2529, 16352);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(16352, this, context);
            return;
        }
        this.context = context;
        inflate(context, getLayoutId(), this);
        this.recommendLayout = (LinearLayout) findViewById(ShopMenuResources.id.recommend_layout);
        this.topicBanner = (ShopMenuBanner) findViewById(ShopMenuResources.id.shopmenu_topic_banner);
    }

    public void startBanner() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2529, 16353);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(16353, this);
        } else if (this.topicBanner != null && this.topicBanner.getVisibility() == View.VISIBLE) {
            this.topicBanner.resume();
        }
    }

    public void stopBanner() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2529, 16354);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(16354, this);
        } else if (this.topicBanner != null && this.topicBanner.getVisibility() == View.VISIBLE) {
            this.topicBanner.pause();
        }
    }

    public int getLayoutId() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2529, 16355);
        return incrementalChange != null ? ((Number) incrementalChange._access$dispatch(16355, this)).intValue() : ShopMenuResources.layout.shop_menu_starbucks_content_header;
    }

    public void setShopTopicData(ShopMenuModel shopMenuModel, View view) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2529, 16356);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(16356, this, shopMenuModel, view);
            return;
        }
        List<ShopMenuModel.TopicData> arrayList;
        // A null model, a missing special topic, or an empty topic list all hide the whole header,
        // and the listener is still told afterwards.
        if (shopMenuModel == null || shopMenuModel.getDishSpecialTopic() == null || !Utils.isNotEmpty(shopMenuModel.getDishSpecialTopic().getTopicData())) {
            setVisibility(View.GONE);
        } else {
            arrayList = shopMenuModel.getDishSpecialTopic().getTopicData();
            List<ShopMenuModel.ShopTopic> posters = shopMenuModel.getPosters();
            // An empty poster list pauses and hides the banner. The header itself is still made
            // visible below.
            if (CommonUtils.isListNotEmpty(posters)) {
                setVisibility(View.VISIBLE);
                this.topicBanner.setVisibility(View.VISIBLE);
                this.topicBanner.setData(posters, true);
            } else {
                this.topicBanner.pause();
                this.topicBanner.setVisibility(View.GONE);
            }
            // Old scrollers are cleared first, so calling this again replaces the topic rows
            // instead of adding to them.
            this.recommendLayout.removeAllViews();
            for (ShopMenuModel.TopicData topicData : arrayList) {
                ShopMenuHeaderScrollerView shopMenuHeaderScrollerView = new ShopMenuHeaderScrollerView(getContext());
                // Each scroller gets the shop info and the caller's view along with its topic
                // entry.
                shopMenuHeaderScrollerView.setData(topicData, shopMenuModel.getShopInfo(), view);
                this.recommendLayout.addView(shopMenuHeaderScrollerView);
            }
            // A topic list with three entries leaves three children here, so the recommend layout
            // is shown; with no children it is hidden.
            if (this.recommendLayout.getChildCount() != 0) {
                this.recommendLayout.setVisibility(View.VISIBLE);
            } else {
                this.recommendLayout.setVisibility(View.GONE);
            }
            // Reached even when there are no posters, so the header stays visible when it has
            // topics but the banner is hidden.
            setVisibility(View.VISIBLE);
        }
        // Runs on both branches, so the listener hears about hiding as well as showing.
        notifyVisibilityChanged();
    }

    public void notifyVisibilityChanged() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2529, 16357);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(16357, this);
        } else if (this.contentHeaderListener != null) {
            OnContentHeaderListener listener = this.contentHeaderListener;
            // Reads the header's own visibility as set just before, not the visibility of the
            // banner or the recommend layout.
            boolean visible = getVisibility() == View.VISIBLE;
            listener.onHeaderVisibilityChanged(visible);
        }
    }

    public void updateItemModels() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2529, 16358);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(16358, this);
        } else if (this.recommendLayout != null) {
            LinearLayout topicDataLayout;
            // Assumes every child of the recommend layout is a ShopMenuHeaderScrollerView, which
            // holds only for views added by setShopTopicData; any other child would throw a
            // ClassCastException.
            for (int i = 0; i < this.recommendLayout.getChildCount(); i++) {
                topicDataLayout = ((ShopMenuHeaderScrollerView) this.recommendLayout.getChildAt(i)).getTopicDataLayout();
                // Each child of a scroller's topic layout is cast to StarbucksShopMenuItemView and
                // asked to refresh its own item model.
                for (int j = 0; j < topicDataLayout.getChildCount(); j++) {
                    ((StarbucksShopMenuItemView) topicDataLayout.getChildAt(j)).updateItemModel();
                }
            }
        }
    }

    public void setOnContentHeaderListener(OnContentHeaderListener onContentHeaderListener) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2529, 16359);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(16359, this, onContentHeaderListener);
        } else {
            // Only one listener is held; setting a new one replaces the old, and null stops
            // notifications. Set it before setShopTopicData to receive the first report.
            this.contentHeaderListener = onContentHeaderListener;
        }
    }

    /** Notified whether the header is visible after its data has been set. */
    public interface OnContentHeaderListener {
        void onHeaderVisibilityChanged(boolean visible);
    }
}
