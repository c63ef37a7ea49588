/*
 * Lays out a shop's discovery tags as wrapping clickable chips. setItemModel rebuilds the chips on
 * every bind, shop tags first and then marketing tags, each chip a TextView that carries its model
 * as the view tag. A shop tag click reads that model back, opens search with the tag name and
 * records a position trace and statistics. A marketing tag click opens the shop list filtered by
 * the tag's promotion and titled with its name.
 */
package me.ele.star.shopmenu.shopdetail;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.rallavik.bumblebee.RouteBuilder;

import app.network.PressAlphaTouchListener;

import java.util.ArrayList;
import java.util.List;

import me.ele.star.comuilib.widget.BaseListItemView;
import me.ele.star.comuilib.widget.LineWrapLayout;
import me.ele.star.shopmenu.ShopMenuResources;
import me.ele.star.shopmenu.model.ShopDiscoveryModel;
import me.ele.star.waimaihostutils.stat.DATraceManager;
import me.ele.star.waimaihostutils.stat.StatReporter2;
import me.ele.star.waimaihostutils.utils.CommonUtils;

/**
 * 店铺发现，标签
 */
public class ShopDiscoveryTagItemView extends BaseListItemView<ShopDiscoveryModel.ShopDiscoveryTag> {

	public ShopDiscoveryModel.ShopDiscoveryTag mModel;

	public LineWrapLayout mTagContainer;

	public Context mContext;

	/**
	 * Layouts for single chips; each must inflate to a TextView, because the generators cast the
	 * inflated root.
	 */
	public int mShopTagLayoutItem = ShopMenuResources.LayoutRes2.shop_tag_item;

	public int mMarketingTagLayoutItem = ShopMenuResources.LayoutRes2.marketing_tag_item;

	public View.OnClickListener mShopTagOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Clicks on views whose tag is not a ShopTag are ignored.
			if (v.getTag() instanceof ShopDiscoveryModel.ShopTag) {
				ShopDiscoveryModel.ShopTag model = (ShopDiscoveryModel.ShopTag) v.getTag();
				RouteBuilder.create("home")
						.with(mContext).path("search")
						.param("search_keywords", model.getTagName())
						.param("search_from", "ShopDiscoveryTag")
						.build().call();
				// The position is the 1-based index that generateShopTags wrote into the model.
				addDaTrace(model.getPosition());
				StatReporter2.sendStatistic("shopdetailpg.foundtagc", "click");
			}
		}
	};

	public View.OnClickListener mMarketingTagOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(final View v) {
			if (v.getTag() instanceof ShopDiscoveryModel.MarketingTag) {
				final ShopDiscoveryModel.MarketingTag model = (ShopDiscoveryModel.MarketingTag) v.getTag();
				// Taste and id are passed empty; only the promotion and the title come from the
				// tag.
				RouteBuilder.create("home")
						.with(mContext)
						.path("shopList")
						.param("shoplist_taste", "")
						.param("shoplist_promotion", model.getPromotion())
						.param("shoplist_title", model.getTagName())
						.param("shoplist_id", "")
						.build().call();
				StatReporter2.sendStatistic("shopdetailpg.foundtagc", "click");
			}
		}
	};

	/**
	 * One touch listener is shared by every chip.
	 */
	public PressAlphaTouchListener alphaOnTouchListener = new PressAlphaTouchListener();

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

		List<ShopDiscoveryModel.ShopTag> mShopTags = model.getShopTag();
		List<ShopDiscoveryModel.MarketingTag> mMarketingTags = model.getMarketingTag();

		List<View> shopTagViews = generateShopTags(mShopTags);
		List<View> marketingTagViews = generateMarketingTags(mMarketingTags);

		// Old chips are removed before new ones are added, so a reused view does not pile up chips
		// from earlier binds.
		mTagContainer.removeAllViews();

		// The container hides when neither list yields a chip, which also covers null lists.
		if (CommonUtils.isListEmpty(shopTagViews) && CommonUtils.isListEmpty(marketingTagViews)) {
			mTagContainer.setVisibility(GONE);
		} else {
			mTagContainer.setVisibility(VISIBLE);
		}

		for (View v : shopTagViews) {
			v.setOnClickListener(mShopTagOnClickListener);
			v.setOnTouchListener(alphaOnTouchListener);
			mTagContainer.addView(v);
		}

		for (View v : marketingTagViews) {
			v.setOnClickListener(mMarketingTagOnClickListener);
			v.setOnTouchListener(alphaOnTouchListener);
			mTagContainer.addView(v);
		}

	}

	private List<View> generateShopTags(List<ShopDiscoveryModel.ShopTag> tags) {
		List<View> views = new ArrayList<>();
		if (tags == null || tags.size() == 0) {
			return views;
		}
		for (int i = 0; i < tags.size(); i++) {
			ShopDiscoveryModel.ShopTag tag = tags.get(i);
            // Writes a 1-based position into the model, so the third tag gets 3; the click
            // listener later reads it for the trace id.
            tag.setPosition(i + 1);
			String name = tag.getTagName();
			TextView tv = (TextView) View.inflate(mContext, mShopTagLayoutItem, null);
			tv.setText(name);
			tv.setTag(tag);
			views.add(tv);
		}
		return views;
	}

	private List<View> generateMarketingTags(List<ShopDiscoveryModel.MarketingTag> tags) {
		List<View> views = new ArrayList<>();
		if (tags == null || tags.size() == 0) {
			return views;
		}
		for (ShopDiscoveryModel.MarketingTag tag : tags) {
			String name = tag.getTagName();
			TextView tv = (TextView) View.inflate(mContext, mMarketingTagLayoutItem, null);
			tv.setText(name);
			tv.setTag(tag);
			views.add(tv);
		}
		return views;
	}

    private void init(Context context) {
		mContext = context;
		// Inflates the container layout into this view as its root; mTagContainer must be found
		// here before any bind uses it.
		inflate(context, ShopMenuResources.LayoutRes2.shop_discovery_tag_container, this);
		mTagContainer = (LineWrapLayout) findViewById(ShopMenuResources.IdRes2.tag_container);
	}

	private void addDaTrace(int position) {
		// The trace id is the page code, then "-2-", then the tag position, so the third tag gives
		// code-2-3, stored at the discovery page level.
		DATraceManager.getInstance().addTraceItem(DATraceManager.PageCodeAndLevel.DISCOVERY_PAGE.mLevel,
				DATraceManager.PageCodeAndLevel.DISCOVERY_PAGE.mCode + "-2-" + position, "", "");
        StatReporter2.sendEventSimple("shopmenupg.discovery.btn", "click");
	}
}
