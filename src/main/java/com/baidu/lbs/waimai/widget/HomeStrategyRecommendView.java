/*
 * Shows a home-page section with a title and a grid of four or eight recommended shops, plus an
 * optional "more" link. setData reads the model and trims the shop list through handleData, hiding
 * the whole view unless four or eight shops remain. It then builds one cell per shop in a
 * four-column GridLayout and wires click routing plus exposure and click tracking. Cell and "more"
 * clicks route a URL and report through sendStat. addStat reports exposure for the current grid
 * children and model, so it is meaningful only after setData.
 */
package com.baidu.lbs.waimai.widget;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.GridLayout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.WaimaiActivity;
import com.baidu.lbs.waimai.model.HomeHotModel;
import com.baidu.lbs.waimai.stat.StatExposeManager;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import app.network.PressAlphaTouchListener;
import app.network.SpmEventHelper;
import app.network.SpmViewTracker;
import app.network.SpmTracker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.ele.star.router.web.UrlRouter;
import me.ele.star.waimaihostutils.stat.DATraceManager;
import me.ele.star.waimaihostutils.stat.ExposureInfo;
import me.ele.star.waimaihostutils.stat.StatReporter2;
import me.ele.star.waimaihostutils.stat.ViewExposureUtils;
import me.ele.star.waimaihostutils.utils.Utils;

import org.json.JSONObject;

public class HomeStrategyRecommendView extends LinearLayout {

	public Context mContext;
	public RelativeLayout mTitleContainer;
	public TextView mTitle;
	public TextView mSubTitle;
	public TextView mMore;
	public View dotView;
	public GridLayout mContentContainer;
	/**
	 * Last model passed to setData; gotoMore and the exposure report in isHorizontalExpose read
	 * it.
	 */
	public HomeHotModel.IndexSugPosition mModel;
	public int mIndex;

	/**
	 * Becomes true in setData only when the model has a URL and the "more" link is shown.
	 */
	public boolean mNeedLookMore = false;
	public PressAlphaTouchListener mAlphaOnTouchListener = new PressAlphaTouchListener();
	/**
	 * Side length of the square shop icon, 60dp in pixels.
	 */
	public int mItemViewWidth;
	public int mGapInItemView;

	/**
	 * Reused across addStat calls; ViewExposureUtils.scanListVisible fills it before it is handed
	 * to the expose module.
	 */
	public ExposureInfo exposeViewModel = new ExposureInfo();

	public HomeStrategyRecommendView(Context context, int index) {
		super(context);
		mContext = context;
		mIndex = index;
		initViews();
	}

	public HomeStrategyRecommendView(Context context) {
		super(context);
		mContext = context;
		initViews();
	}

	public HomeStrategyRecommendView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		initViews();
	}

	/**
	 * Inflates the layout into this view and caches its children. "More" starts visible with its
	 * default label, and setData later decides whether it stays.
	 */
	private void initViews() {
		inflate(mContext, R.layout.home_header_strategy_recommend_view, this);

		mTitleContainer = (RelativeLayout) findViewById(R.id.recommend_title_container);
		mContentContainer = (GridLayout) findViewById(R.id.recommend_content_container);
		mTitle = (TextView) findViewById(R.id.home_header_title);
		mTitle.setIncludeFontPadding(false);
		mSubTitle = (TextView) findViewById(R.id.home_header_sub_title);
		mMore = (TextView) findViewById(R.id.home_header_more);
		mMore.setVisibility(View.VISIBLE);
		mMore.setText("更多");
		dotView = findViewById(R.id.home_header_dot);
		mItemViewWidth = Utils.dip2px(mContext, 60);
		// Space left for the three gaps between four icons after 30dp of padding, split evenly;
		// e.g. a 1080px screen at density 3 gives (1080 - 90 - 720) / 3 = 90px.
		mGapInItemView = (Utils.getScreenWidth(mContext) - Utils.dip2px(mContext, 30) - mItemViewWidth * 4) / 3;
	}

	/**
	 * The model must not be null, because the title and shop reads below use it without a check.
	 * isLookAll is true only when the button field equals "1", and it picks the longer "more"
	 * label.
	 */
	public void setData(HomeHotModel.IndexSugPosition strategyModel) {
		mModel = strategyModel;
		boolean isLookAll = false;
		if (mModel != null && !TextUtils.isEmpty(mModel.getIndex_position_button())) {
			if ("1".equals(mModel.getIndex_position_button())) {
				isLookAll = true;
			} else {
				isLookAll = false;
			}
		} else {
			isLookAll = false;
		}

		// The dot beside the title is shown only when a subtitle exists; otherwise the subtitle is
		// cleared so text from an earlier model does not remain.
		if (!TextUtils.isEmpty(strategyModel.getSubtitle())) {
			mSubTitle.setText(strategyModel.getSubtitle());
			mTitle.setText(strategyModel.getTitle());
			dotView.setVisibility(View.VISIBLE);
		} else {
			mSubTitle.setText("");
			mTitle.setText(strategyModel.getTitle());
			dotView.setVisibility(View.GONE);
		}
		final List<HomeHotModel.Shops> shopList = handleData(strategyModel.getShops());

		// handleData returns null for fewer than four shops, so in practice this hides the section
		// for 0 to 3 shops.
		if (shopList == null || shopList.size() < 4) {
			setVisibility(View.GONE);
		} else {
			setVisibility(View.VISIBLE);
			createChildLinearLayout(shopList, strategyModel);
			// The "more" link and its tracking exist only when the section itself has a URL.
			if (TextUtils.isEmpty(mModel.getUrl())) {//不显示更多
				mNeedLookMore = false;
				mMore.setVisibility(View.GONE);
			} else {//显示更多
				mNeedLookMore = true;
				mMore.setText(isLookAll ? "查看更多" : "更多");
				mMore.setVisibility(View.VISIBLE);
				final String spmc = "Button-Show_Recommend_More";
				// Reports exposure of the "more" button with spmd "1", once per setData call that
				// shows it.
				SpmViewTracker.expose(this, spmc, null, new SpmTracker.SpmSource() {
					@Override
					public String getSpmc() {
						return spmc;
					}

					@Override
					public String getSpmd() {
						return "1";
					}
				});

				mMore.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(final View v) {
						gotoMore();
						SpmEventHelper.trackViewWithPre(v, "Page_Home", "Button-Click_Recommend_More", null, new SpmTracker.SpmSource() {
							@Override
							public String getSpmc() {
								return "Button-Click_Recommend_More";
							}

							@Override
							public String getSpmd() {
								return "1";
							}
						});
					}
				});
			}
		}
	}

	/**
	 * Trims the caller's list in place, so the model's own shop list changes too. dataSize is
	 * taken before the loops because each remove shrinks size(). For example, 11 shops lose the
	 * last 3 to leave 8, 6 shops lose 2 to leave 4, 3 shops give null, and an empty or null list
	 * gives null.
	 */
	private List<HomeHotModel.Shops> handleData(List<HomeHotModel.Shops> shops) {
		if (shops == null || shops.size() == 0) {
			return null;
		}

		// 只保留4个或8个，其余数量不显示
		int dataSize = shops.size();

		if (shops.size() > 8) {
			for (int i = 0; i < dataSize - 8; i++) {
				shops.remove(shops.size() - 1);
			}
		} else if (shops.size() == 8) {

		} else if (shops.size() > 4 && shops.size() < 8) {
			for (int i = 0; i < dataSize - 4; i++) {
				shops.remove(shops.size() - 1);
			}
		} else if (shops.size() == 4) {

		} else {
			shops = null;
		}

		return shops;
	}

	/**
	 * Opens the section URL and reports it with no shop id and a fixed rank of 100.
	 */
	private void gotoMore() {
		UrlRouter.route(mModel.getUrl(), getContext());
		sendStat(mModel.getPosition_id(), mModel.getUrl(), "", 100);
	}

	/**
	 * Clears the grid first so repeated setData calls replace cells instead of adding to them.
	 * Shop i goes to row i / 4 and column i % 4; e.g. i = 5 lands at row 1, column 1. A null shop
	 * is skipped but keeps its index, leaving an empty cell.
	 */
	private void createChildLinearLayout(final List<HomeHotModel.Shops> shopList, final HomeHotModel.IndexSugPosition data) {
		mContentContainer.removeAllViews();
		int childCount = shopList.size();
		for (int i = 0; i < childCount; ++i) {
			final HomeHotModel.Shops shop = shopList.get(i);
			if (shop == null) {
				continue;
			}
			// Positions are one-based, matching the "index" sent in tracking.
			shop.setPosition(i + 1);
			View recommendShopView = createStrategyRecommendItemView(shop);
			GridLayout.Spec rowSpecRecommendShop = GridLayout.spec(i / 4, 1.0f);
			GridLayout.Spec columnSpecRecommendShop = GridLayout.spec(i % 4, 1.0f);
			GridLayout.LayoutParams shopLayoutParamsRecommendShop = new GridLayout.LayoutParams(rowSpecRecommendShop,
					columnSpecRecommendShop);
			shopLayoutParamsRecommendShop.height = ViewGroup.LayoutParams.WRAP_CONTENT;
			// Zero width with the 1.0 weight on the column spec lets the four columns share the
			// row width equally.
			shopLayoutParamsRecommendShop.width = Utils.dip2px(mContext, 0f);
			// Only the first row of an eight-shop grid gets a bottom margin, spacing it from the
			// second row.
			if (childCount == 8 && i / 4 == 0) {
				shopLayoutParamsRecommendShop.bottomMargin = Utils.dip2px(mContext, 17f);
			}
			HashMap<String, String> map;
			final String index = "" + (i + 1);
			// The shop's position id is sent as restaurant_id, with an empty string when it is
			// missing.
			final String restaurant_id = TextUtils.isEmpty(shop.getPosition_id()) ? "" : shop.getPosition_id();
			map = new HashMap<>();
			map.put("restaurant_id", restaurant_id);
			map.put("is_shop", "1");
			map.put("index", index);
			final String spmc = "Module-Show_Recommend";
			SpmViewTracker.expose(this, spmc, map, new SpmTracker.SpmSource() {
				@Override
				public String getSpmc() {
					return spmc;
				}

				@Override
				public String getSpmd() {
					return index;
				}
			});
			recommendShopView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(final View v) {
					// The shop's own URL wins, and the section URL is the fallback when it is
					// empty.
					if (!TextUtils.isEmpty(shop.getUrl())) {
						UrlRouter.route(shop.getUrl(), mContext);
					} else {
						UrlRouter.route(data.getUrl(), mContext);
					}
					// The tag holds the zero-based index set below, so rank equals the one-based
					// index; e.g. tag 2 gives rank 3.
					int rank = (Integer) v.getTag() + 1;
					sendStat(shop.getPosition_id(), shop.getUrl(), shop.getWid(), rank);

					HashMap<String, String> map;
					map = new HashMap<>();
					map.put("restaurant_id", restaurant_id);
					map.put("is_shop", "1");
					map.put("index", index);
					final String spmc = "Module-Click_Recommend";
					SpmViewTracker.expose(v, spmc, map, new SpmTracker.SpmSource() {
						@Override
						public String getSpmc() {
							return spmc;
						}

						@Override
						public String getSpmd() {
							return index;
						}
					});
				}
			});
			recommendShopView.setOnTouchListener(mAlphaOnTouchListener);
			recommendShopView.setTag(i);
			mContentContainer.addView(recommendShopView, shopLayoutParamsRecommendShop);
		}
	}

	/**
	 * The cell is inflated with no parent; its layout params come from addView in
	 * createChildLinearLayout.
	 */
	private View createStrategyRecommendItemView(final HomeHotModel.Shops recommendShopModel) {
		View recommendShopView = inflate(mContext, R.layout.home_header_strategy_recommend_shop_view, null);

		SimpleDraweeView iconView = (SimpleDraweeView) recommendShopView.findViewById(R.id.recommend_shop_pic);
		SimpleDraweeView tagView = (SimpleDraweeView) recommendShopView.findViewById(R.id.waimai_shoplist_shopped_logo_tag);
		TextView nameView = (TextView) recommendShopView.findViewById(R.id.recommend_shop_name);
		TextView descView = (TextView) recommendShopView.findViewById(R.id.recommend_shop_text);

		if (!TextUtils.isEmpty(recommendShopModel.getLogo_url())) {
			// The image is requested and decoded at 90% of the icon side, while the view is sized
			// to the full side; e.g. 180px gives a 162px request. With no logo URL, the icon keeps
			// its layout defaults.
			int logoSize = (int) (mItemViewWidth * 0.9);
			String logoUrl = Utils.getImageUrlWithSize(recommendShopModel.getLogo_url(), logoSize, logoSize);
			ImageRequest request = ImageRequestBuilder
					.newBuilderWithSource(Uri.parse(logoUrl))
					.setResizeOptions(new ResizeOptions(logoSize, logoSize))
					.setProgressiveRenderingEnabled(true)
					.build();
			DraweeController controller = Fresco.newDraweeControllerBuilder()
					.setImageRequest(request)
					.setAutoPlayAnimations(true)
					.setOldController(iconView.getController())
					.build();
			iconView.setController(controller);
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) iconView.getLayoutParams();
			layoutParams.width = mItemViewWidth;
			layoutParams.height = mItemViewWidth;
			iconView.setLayoutParams(layoutParams);
		}
		// The layout may lack the tag view. When present, it shows only when the star-search flag
		// equals 1.
		if (tagView != null) {
			if (1 == recommendShopModel.getIs_star_search_shop()) {
				tagView.setVisibility(View.VISIBLE);
			} else {
				tagView.setVisibility(View.GONE);
			}
		}
		// An empty name leaves the layout's default text in place.
		if (!TextUtils.isEmpty(recommendShopModel.getShop_name())) {
			nameView.setText(recommendShopModel.getShop_name());
		}
		if (!TextUtils.isEmpty(recommendShopModel.getRecommend_text())) {
			descView.setVisibility(View.VISIBLE);
			String recomentdText = recommendShopModel.getRecommend_text();
			descView.setText(recomentdText);
		} else {
			descView.setVisibility(View.GONE);
		}

		return recommendShopView;
	}

	/**
	 * Builds {"common": {type, shop_id when non-empty, abtest "2", rank}}. It adds a trace item
	 * coded with the home page code, "-17-" and the rank, then sends the click stat. Both happen
	 * only when the context is a WaimaiActivity; otherwise nothing is reported.
	 */
	private void sendStat(String recommendentId, String shopUrl, String shopId, int index) {
		JSONObject jsonCommon = StatReporter2.putJsonValue(new JSONObject(), "type", recommendentId);
		if (!Utils.isEmptyString(shopId)) {
			StatReporter2.putJsonValue(jsonCommon, "shop_id", shopId);
		}
		StatReporter2.putJsonValue(jsonCommon, "abtest", "2");
		StatReporter2.putJsonValue(jsonCommon, "rank", index);

		JSONObject jsonObject = StatReporter2.putJsonValue(new JSONObject(), "common", jsonCommon);
		if (mContext instanceof WaimaiActivity) {
			DATraceManager.getInstance().addTraceItem(DATraceManager.PageCodeAndLevel.HOME_PAGE.mLevel,
					DATraceManager.PageCodeAndLevel.HOME_PAGE.mCode + "-17-" + index, recommendentId, shopId);
			StatReporter2.sendStatisticRequest(String.format("homepg.recommend", index), "click", jsonObject.toString());
		}
	}

	/**
	 * 横向滑动列表的曝光
	 */
	private boolean isHorizontalExpose(List<? extends View> viewList, boolean isExecuteTraceRunnable) {
		// Marks which of the given views are visible into exposeViewModel, then records it against
		// the current model with the "12" key. The result is always false.
		ViewExposureUtils.scanListVisible(viewList, isExecuteTraceRunnable, exposeViewModel);
		StatExposeManager.getInstance().getHomeExposeModule().addStatHomeStrategy(mModel, exposeViewModel, "12");
		return false;
	}

	/**
	 * Gathers the grid's current cells and reports their exposure; an empty or missing grid
	 * reports nothing.
	 */
	public void addStat() {

		if(mContentContainer != null && mContentContainer.getChildCount() > 0){
			List<View> childList = new ArrayList<>();

			for (int i = 0; i < mContentContainer.getChildCount(); i++) {

				childList.add(mContentContainer.getChildAt(i));
			}

			isHorizontalExpose(childList, false);
		}

	}

}
