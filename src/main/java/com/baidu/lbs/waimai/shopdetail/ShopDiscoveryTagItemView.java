/*
 * Row view that lays out shop tags and marketing tags as clickable chips in a wrapping container.
 * setItemModel builds one TextView per tag and stores the tag model on it with setTag. It then
 * empties the container and adds shop tags first, marketing tags after, hiding the container when
 * neither list produces a view. The two click listeners read the model back from the view's tag. A
 * shop tag opens search for its name and records a trace with its one-based position. A marketing
 * tag opens a store list filtered by its promotion. All chips share one touch-feedback listener.
 */
package com.baidu.lbs.waimai.shopdetail;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.fragment.searchFragment.MVPSearchFragment;
import com.baidu.lbs.waimai.model.ShopDiscoveryModel;
import com.baidu.lbs.waimai.shoplist.ShopListFragment;
import com.baidu.lbs.waimai.waimaihostutils.stat.DATraceManager;
import com.baidu.lbs.waimai.waimaihostutils.stat.StatUtils;
import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;
import com.baidu.waimai.comuilib.widget.BaseListItemView;
import com.baidu.waimai.comuilib.widget.LineWrapLayout;

import gpt.TouchFeedbackListener;

import java.util.ArrayList;
import java.util.List;

public class ShopDiscoveryTagItemView extends BaseListItemView<ShopDiscoveryModel.ShopDiscoveryTag> {

    private LineWrapLayout mTagContainer;
    private Context mContext;
    /**
     * The root of each of these layouts must be a TextView, because the inflated view is cast to
     * TextView.
     */
    private int mShopTagLayoutItem = R.layout.shop_tag_item;
    private int mMarketingTagLayoutItem = R.layout.marketing_tag_item;
    private ShopDiscoveryModel.ShopDiscoveryTag mModel;

    private View.OnClickListener mShopTagOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            // A view whose tag is null or of another type fails the instanceof check and is
            // ignored.
            if (v.getTag() instanceof ShopDiscoveryModel.ShopTag) {
                ShopDiscoveryModel.ShopTag shopTag = (ShopDiscoveryModel.ShopTag) v.getTag();
                MVPSearchFragment.toSearch(mContext, shopTag.getTagName(), "ShopDiscoveryTag");
                // The position was stored by generateShopTags, so the first chip records a trace
                // ending in "-2-1".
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
                // The first and last arguments are passed as empty strings; only the promotion and
                // the tag name come from the model.
                ShopListFragment.toDishStoreList(mContext, "", marketingTag.getPromotion(), marketingTag.getTagName(),"");
                StatUtils.sendStatistic("shopdetailpg.foundtagc", "click");

            }
        }

    };

    /**
     * One instance is shared by every chip that setItemModel creates.
     */
    private TouchFeedbackListener alphaOnTouchListener = new TouchFeedbackListener();

    public ShopDiscoveryTagItemView(Context context) {
        super(context);
        init(context);
    }

    public ShopDiscoveryTagItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    @Override
    public void setItemModel(ShopDiscoveryModel.ShopDiscoveryTag shopDiscoveryTag) {

        // shopDiscoveryTag itself must be non-null. Either of its lists may be null, because both
        // generators return an empty list for null input.
        List<ShopDiscoveryModel.ShopTag> shopTagList = shopDiscoveryTag.getShopTag();
        List<ShopDiscoveryModel.MarketingTag> marketingTagList = shopDiscoveryTag.getMarketingTag();

        List<View> shopTagViewList = generateShopTags(shopTagList);
        List<View> marketingTagViewList = generateMarketingTags(marketingTagList);

        // Clearing first keeps a re-bound view from showing duplicate chips.
        mTagContainer.removeAllViews();

        if (Utils.isListEmpty(shopTagViewList) && Utils.isListEmpty(marketingTagViewList)) {
            mTagContainer.setVisibility(GONE);
        } else {
            mTagContainer.setVisibility(VISIBLE);
        }

        for (View shopTagView: shopTagViewList) {
            shopTagView.setOnClickListener(mShopTagOnClickListener);
            shopTagView.setOnTouchListener(alphaOnTouchListener);
            mTagContainer.addView(shopTagView);
        }

        for (View marketingTagView: marketingTagViewList) {
            marketingTagView.setOnClickListener(mMarketingTagOnClickListener);
            marketingTagView.setOnTouchListener(alphaOnTouchListener);
            mTagContainer.addView(marketingTagView);
        }
    }

    /**
     * 生成商户标签View列表
     * @param shopTagList    商户标签信息列表
     * @return  商户标签View列表
     */
    private List<View> generateShopTags (List<ShopDiscoveryModel.ShopTag> shopTagList) {
        List<View> viewList = new ArrayList<>();
        if (shopTagList == null || shopTagList.size() == 0) {
            return viewList;
        }
        for (int i=0; i<shopTagList.size(); i++) {
            ShopDiscoveryModel.ShopTag shopTag = shopTagList.get(i);
            // The one-based position is written onto the model itself and overwritten on every
            // bind, so the third tag gets 3.
            shopTag.setPosition(i+1);
            String tagName = shopTag.getTagName();
            TextView textView = (TextView) View.inflate(mContext, mShopTagLayoutItem, null);
            textView.setText(tagName);
            textView.setTag(shopTag);
            viewList.add(textView);
        }
        return viewList;
    }

    private List<View> generateMarketingTags(List<ShopDiscoveryModel.MarketingTag> marketingTagList) {
        List<View> viewList = new ArrayList<>();
        if (marketingTagList == null || marketingTagList.size() == 0) {
            return viewList;
        }
        for (ShopDiscoveryModel.MarketingTag marketingTag: marketingTagList) {
            String tagName = marketingTag.getTagName();
            TextView textView = (TextView) View.inflate(mContext, mMarketingTagLayoutItem, null);
            textView.setText(tagName);
            textView.setTag(marketingTag);
            viewList.add(textView);
        }
        return viewList;
    }

    private void init(Context context) {
        mContext = context;
        // Inflates the container layout as children of this view; this has to happen before
        // findViewById can locate tag_container.
        inflate(context, R.layout.shop_discovery_tag_container, this);
        mTagContainer = (LineWrapLayout) findViewById(R.id.tag_container);
    }

    /**
     * Stores a trace at the discovery-page level under the page code plus "-2-" and the position,
     * so pos 4 gives code + "-2-4". ShopDiscoveryFragment clears that level in onResume.
     */
    private void addDaTrace(int pos){
        DATraceManager.getTraceManager()
                .putTraceItem(DATraceManager.PageCodeAndLevel.DISCOVERY_PAGE.mLevel,
                        DATraceManager.PageCodeAndLevel.DISCOVERY_PAGE.mCode + "-2-" +pos,
                        "", "");
        StatUtils.sendTraceStatistic("shopmenupg.discovery.btn", "click");
    }
}
