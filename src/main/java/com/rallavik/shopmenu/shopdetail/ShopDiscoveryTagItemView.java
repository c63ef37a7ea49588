/*
 * Draws one ShopDiscoveryTag as a wrapping row of tappable labels, with shop tags first and
 * marketing tags after them. setItemModel turns each tag into an inflated TextView that holds its
 * model object as the view tag. The two click listeners read that object back to choose where to
 * go. A shop tap opens a keyword search and records a position trace. A marketing tap opens a
 * promotion shop list. Every label also gets the shared alpha touch listener for press feedback.
 */
package com.rallavik.shopmenu.shopdetail;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.baidu.lbs.waimai.waimaihostutils.stat.DATraceManager;
import com.baidu.lbs.waimai.waimaihostutils.stat.StatUtils;
import com.baidu.lbs.waimai.waimaihostutils.utils.WMUtils;
import com.baidu.waimai.comuilib.listener.AlphaOnTouchListener;
import com.baidu.waimai.comuilib.widget.BaseListItemView;
import com.baidu.waimai.comuilib.widget.LineWrapLayout;
import com.rallavik.bumblebee.Router;
import com.rallavik.shopmenu.ShopMenuResources;
import com.rallavik.shopmenu.model.ShopDiscoveryModel;

import java.util.ArrayList;
import java.util.List;

public class ShopDiscoveryTagItemView extends BaseListItemView<ShopDiscoveryModel.ShopDiscoveryTag> {

    private LineWrapLayout mTagContainer;
    private Context mContext;
    private ShopDiscoveryModel.ShopDiscoveryTag mModel;

    /**
     * Layout resource ids for the two label kinds; each must inflate to a TextView, because the
     * generate methods cast the result.
     */
    private int mShopTagLayoutItem = ShopMenuResources.LayoutRes.shop_tag_item;
    private int mMarketingTagLayoutItem = ShopMenuResources.LayoutRes.marketing_tag_item;

    private View.OnClickListener mShopTagOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The instanceof check both guards the cast and ignores views whose tag was never set
            // to a ShopTag.
            if (v.getTag() instanceof ShopDiscoveryModel.ShopTag) {
                ShopDiscoveryModel.ShopTag shopTag = (ShopDiscoveryModel.ShopTag) v.getTag();
                // The tag's name becomes the search keyword, and the source is fixed as
                // "ShopDiscoveryTag".
                Router.open("home").with(mContext).path("search").param("search_keywords", shopTag.getTagName()).param("search_from", "ShopDiscoveryTag").build().go();
                // The position was set 1-based in generateShopTags, so the first shop tag traces
                // as position 1.
                addDaTrace(shopTag.getPosition());
                StatUtils.sendStatistic("shopdetailpg.foundtagc", "click");
            }
        }
    };

    private View.OnClickListener mMarketingTagOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getTag() instanceof ShopDiscoveryModel.MarketingTag) {
                ShopDiscoveryModel.MarketingTag marketingTag = (ShopDiscoveryModel.MarketingTag) v.getTag();
                // Taste and list id are passed as empty strings; only the promotion value and the
                // tag name, used as the list title, come from the model.
                Router.open("home").with(mContext).path("shopList").param("shoplist_taste", "").param("shoplist_promotion", marketingTag.getPromotion()).param("shoplist_title", marketingTag.getTagName()).param("shoplist_id", "").build().go();
                StatUtils.sendStatistic("shopdetailpg.foundtagc", "click");
            }
        }
    };

    /**
     * One listener instance is shared by every label this view creates.
     */
    private AlphaOnTouchListener alphaOnTouchListener = new AlphaOnTouchListener();

    public ShopDiscoveryTagItemView(Context context) {
        super(context);
        init(context);
    }

    public ShopDiscoveryTagItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    @Override
    public void setItemModel(ShopDiscoveryModel.ShopDiscoveryTag model, int position) {
        // Either list may be null; the generate methods return an empty list in that case, so the
        // loops below are safe for nulls.
        List<ShopDiscoveryModel.ShopTag> shopTags = model.getShopTag();
        List<ShopDiscoveryModel.MarketingTag> marketingTags = model.getMarketingTag();
        List<View> shopTagViews = generateShopTags(shopTags);
        List<View> marketingTagViews = generateMarketingTags(marketingTags);
        // Old labels are removed first, so a rebound view shows only the current model's tags
        // instead of adding to them.
        mTagContainer.removeAllViews();
        // Hides the container only when both kinds of tag produced nothing. For example, one
        // marketing tag and a null shop-tag list still show one label.
        if (WMUtils.isListEmpty(shopTagViews) && WMUtils.isListEmpty(marketingTagViews)) {
            mTagContainer.setVisibility(GONE);
        } else {
            mTagContainer.setVisibility(VISIBLE);
        }
        for (View shopTagView : shopTagViews) {
            shopTagView.setOnClickListener(mShopTagOnClickListener);
            shopTagView.setOnTouchListener(alphaOnTouchListener);
            mTagContainer.addView(shopTagView);
        }
        for (View marketTagView : marketingTagViews) {
            marketTagView.setOnClickListener(mMarketingTagOnClickListener);
            marketTagView.setOnTouchListener(alphaOnTouchListener);
            mTagContainer.addView(marketTagView);
        }
    }

    /**
     * Also writes each tag's position back into its model object (1, 2, 3, …), which the click
     * handler passes to addDaTrace. Calling it again on the same list writes the same numbers
     * again.
     */
    private List<View> generateShopTags(List<ShopDiscoveryModel.ShopTag> shopTags) {
        List<View> tagViews = new ArrayList<View>();
        if (shopTags != null && shopTags.size() != 0) {
            for (int i = 0; i < shopTags.size(); i++) {
                ShopDiscoveryModel.ShopTag shopTag = shopTags.get(i);
				shopTag.setPosition(i + 1);
				String tag = shopTag.getTagName();
                // A new view is inflated for every tag on every bind; these views are not reused.
                TextView shopTagItemView = (TextView) View.inflate(mContext, mShopTagLayoutItem, null);
                shopTagItemView.setText(tag);
                // The model object stored here is what the click listener reads back through
                // getTag.
                shopTagItemView.setTag(shopTag);
                tagViews.add(shopTagItemView);
            }
        }
        return tagViews;
    }

    private List<View> generateMarketingTags(List<ShopDiscoveryModel.MarketingTag> marketingTags) {
        List<View> tagViews = new ArrayList<View>();
        if (marketingTags != null && marketingTags.size() != 0) {
            for (ShopDiscoveryModel.MarketingTag marketingTag : marketingTags) {
                String tag = marketingTag.getTagName();
                TextView marketingTagItemView = (TextView) View.inflate(mContext, mMarketingTagLayoutItem, null);
                marketingTagItemView.setText(tag);
                marketingTagItemView.setTag(marketingTag);
                tagViews.add(marketingTagItemView);
            }
        }
        return tagViews;
    }

    private void init(Context context) {
        mContext = context;
        // Inflates the container layout into this view itself; mTagContainer must be found after
        // this line, or the lookup returns null.
        inflate(mContext, ShopMenuResources.LayoutRes.shop_discovery_tag_container, this);
        mTagContainer = (LineWrapLayout) findViewById(ShopMenuResources.IdRes.tag_container);
    }

    private void addDaTrace(int position) {
        // The trace code is the discovery page code, then "-2-", then the position. For the third
        // shop tag that is the page code followed by "-2-3", stored at the discovery level that
        // ShopDiscoveryFragment.onResume clears.
        DATraceManager.getTraceManager().putTraceItem(DATraceManager.PageCodeAndLevel.DISCOVERY_PAGE.mLevel, DATraceManager.PageCodeAndLevel.DISCOVERY_PAGE.mCode + "-2-" + position, "", "");
        StatUtils.sendTraceStatistic("shopmenupg.discovery.btn", "click");
    }
}
