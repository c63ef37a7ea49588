/*
 * Builds the header shown above search results by inflating one layout into itself and keeping
 * references to its child views. setData fills a brand shop section from a BrandShopInfo: logo,
 * names, rest label, score, delivery time, poster, a scrollable row of dishes and a row of four
 * categories. For each part it shows, it sends a display statistic, and taps route to jump URLs.
 * hideView hides that section again, and the getters hand the search filter and tag views to
 * whoever owns this header.
 */
package com.baidu.lbs.waimai.shoplist.widget;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.model.SearchModel.SearchResultListModel;
import com.baidu.lbs.waimai.search.SearchFilterView;
import com.baidu.lbs.waimai.search.SearchTagHeader;
import com.baidu.lbs.waimai.widget.BrandStoreClassifyRecommendLayout;
import com.baidu.lbs.waimai.widget.BrandStoreSingleRecommendLayout;
import com.facebook.drawee.view.SimpleDraweeView;

import me.ele.star.router.web.UrlRouter;
import me.ele.star.waimaihostutils.homenavi.SensorSlidingHorizontalScrollView;
import me.ele.star.waimaihostutils.stat.StatReporter2;
import me.ele.star.waimaihostutils.utils.ImageUrlUtils;
import me.ele.star.waimaihostutils.utils.NumberUtils;
import me.ele.star.waimaihostutils.utils.Utils;

public class SearchResultHeaderView extends LinearLayout {

    /**
     * Context kept from construction; used for thumbnail URLs, routing, dp conversion and creating
     * child views.
     */
    public Context mContext;
    public LinearLayout mBrandStoreShopMainLayout;
    public RelativeLayout mBrandStoreShopLayout;
    public SimpleDraweeView mBrandStoreShopIcon;
    public TextView mBrandStoreShopName;
    public TextView mBrandStoreShopStatement;
    public TextView mBrandStoreShopEvaluate;
    public TextView mBrandStoreShopTranTime;
    public ImageView mBrandStoreShopRightArrow;
    public TextView mBrandStoreShopRest;
    public SimpleDraweeView mBrandStoreShopPoster;
    public SensorSlidingHorizontalScrollView mBrandStoreShopRecommendLayout;
    public LinearLayout mBrandStoreShopClassifyRecommendLayout;
    public FrameLayout mSearchFrameLayout;
    public RelativeLayout mSearchLayout;
    public SearchFilterView mSearchFilterView;
    public SearchTagHeader mSearchTagHeader;

	/**
	 * Each constructor calls init after the superclass constructor, so every field is set whether
	 * the view is built in code or inflated from XML.
	 */
	public SearchResultHeaderView(Context context) {
		super(context);
		init(context);
	}

	public SearchResultHeaderView(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public SearchResultHeaderView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}

	private void init(Context context) {
        mContext = context;
		// Inflating with this view as root attaches the layout's views under it, so the lookups
		// below search within this header.
		View view = inflate(getContext(), R.layout.search_fragment_header, this);
        mBrandStoreShopMainLayout = (LinearLayout) view.findViewById(R.id.brand_store_shop_main_layout);
        mBrandStoreShopLayout = (RelativeLayout) view.findViewById(R.id.brand_store_shop_layout);
        mBrandStoreShopIcon = (SimpleDraweeView) view.findViewById(R.id.brand_store_shop_icon);
        mBrandStoreShopName = (TextView) view.findViewById(R.id.brand_store_shop_name);
        mBrandStoreShopStatement = (TextView) view.findViewById(R.id.brand_store_shop_statement);
        mBrandStoreShopEvaluate = (TextView) view.findViewById(R.id.brand_store_shop_evaluate);
        mBrandStoreShopTranTime = (TextView) view.findViewById(R.id.brand_store_shop_tran_time);
        mBrandStoreShopRightArrow = (ImageView) view.findViewById(R.id.brand_store_shop_right_arrow);
        mBrandStoreShopRest = (TextView) view.findViewById(R.id.brand_store_shop_rest);
        mBrandStoreShopPoster = (SimpleDraweeView) view.findViewById(R.id.brand_store_shop_poster_view);
        mBrandStoreShopRecommendLayout = (SensorSlidingHorizontalScrollView) view.findViewById(R.id.brand_store_shop_recommend_layout);
        mBrandStoreShopClassifyRecommendLayout = (LinearLayout) view.findViewById(R.id.brand_store_shop_classify_recommend_layout);
        mSearchFrameLayout = (FrameLayout) view.findViewById(R.id.search_filter_tag_frame_layout);
        mSearchLayout = (RelativeLayout) view.findViewById(R.id.search_filter_tag_layout);
        mSearchFilterView = (SearchFilterView) view.findViewById(R.id.search_filter_view);
        mSearchTagHeader = (SearchTagHeader) view.findViewById(R.id.tag_container);
	}

    /**
     * Does nothing when brand_shop_info is null, so the section keeps whatever it showed before.
     * Logo, name and statement are written only when their value is non-empty, so an empty value
     * leaves earlier content in place.
     */
    public void setData(final SearchResultListModel.BrandShopInfo brand_shop_info) {
        if (null != brand_shop_info) {
            StatReporter2.sendStatistic("searchresultpg.booth", "show");
            mBrandStoreShopMainLayout.setVisibility(View.VISIBLE);
            // The click listener reads the jump URL again when tapped; with an empty URL no
            // listener is set here.
            if (!TextUtils.isEmpty(brand_shop_info.getJump_url())) {
                mBrandStoreShopLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        StatReporter2.sendEventSimple("searchresultpg.booth.header", "click");
                        UrlRouter.route(brand_shop_info.getJump_url(), mContext);
                    }
                });
            }
            if (!TextUtils.isEmpty(brand_shop_info.getLogo_url())) {
                // The logo URL goes through ImageUrlUtils.getThumbnailUrl first, and a null result
                // leaves the icon unchanged.
                final String imageUrl = ImageUrlUtils.getThumbnailUrl(mContext, brand_shop_info.getLogo_url());
                if (imageUrl != null) {
                    mBrandStoreShopIcon.setImageURI(Uri.parse(imageUrl));
                }
            }
            if (!TextUtils.isEmpty(brand_shop_info.getShop_name())) {
                mBrandStoreShopName.setText(brand_shop_info.getShop_name());
            }
            if (!TextUtils.isEmpty(brand_shop_info.getOffical_brand_name())) {
                mBrandStoreShopStatement.setText(brand_shop_info.getOffical_brand_name());
            }
            if (!TextUtils.isEmpty(brand_shop_info.getBussiness_status())) {
                // The rest label shows only for a parsed status of 1 or 4. For example, "4" shows
                // it, "2" hides it, and an empty status also hides it.
                int bussinessStatus = NumberUtils.parseStatus(brand_shop_info.getBussiness_status());
                if (bussinessStatus == 1 || bussinessStatus == 4) {
                    mBrandStoreShopRest.setVisibility(View.VISIBLE);
                } else {
                    mBrandStoreShopRest.setVisibility(View.GONE);
                }
            } else {
                mBrandStoreShopRest.setVisibility(View.GONE);
            }
            // A score of "4.8" gives the fixed label, a space and 4.8; an empty score hides the
            // view.
            if (!TextUtils.isEmpty(brand_shop_info.getAverage_score())) {
                mBrandStoreShopEvaluate.setVisibility(View.VISIBLE);
                mBrandStoreShopEvaluate.setText("评价 " + brand_shop_info.getAverage_score());
            } else {
                mBrandStoreShopEvaluate.setVisibility(View.GONE);
            }
            // A delivery time of "25" yields the fixed prefix, 25 and the fixed suffix; an empty
            // value falls back to the same text with 30.
            if (!TextUtils.isEmpty(brand_shop_info.getDelivery_time())) {
                mBrandStoreShopTranTime.setText("蜂鸟专送约" + brand_shop_info.getDelivery_time() + "分钟");
            } else {
                mBrandStoreShopTranTime.setText("蜂鸟专送约30分钟");
            }
            // The poster is shown whenever the poster object exists, even with a null banner icon,
            // in which case its image URI is set to null.
            if (null != brand_shop_info.getPoster()) {
                mBrandStoreShopPoster.setVisibility(VISIBLE);
                StatReporter2.sendStatistic("searchresultpg.booth.poster", "show");
                String bannerIcon = brand_shop_info.getPoster().getBanner_icon();
                mBrandStoreShopPoster.setImageURI(bannerIcon != null ? Uri.parse(bannerIcon) : null);
                mBrandStoreShopPoster.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The poster's jump URL is read at tap time; with an empty URL the tap
                        // sends no event and routes nowhere.
                        String jumpUrl = brand_shop_info.getPoster().getJump_url();
                        if(!TextUtils.isEmpty(jumpUrl)){
                            StatReporter2.sendEventSimple("searchresultpg.booth.poster", "click");
                            UrlRouter.route(jumpUrl, mContext);
                        }
                    }
                });
            } else {
                mBrandStoreShopPoster.setVisibility(GONE);
            }
            // The dish row needs at least three dishes and shows at most eight; with fewer than
            // three it is hidden.
            if (brand_shop_info.getSingle_dish() != null && 3 <= brand_shop_info.getSingle_dish().size()) {
                mBrandStoreShopRecommendLayout.setVisibility(View.VISIBLE);
                StatReporter2.sendStatistic("searchresultpg.booth.item", "show");
                LinearLayout mainLayout = (LinearLayout) mBrandStoreShopRecommendLayout.getContentLayout();
                // Clearing first keeps repeated setData calls from stacking old dish views.
                mainLayout.removeAllViews();
                mainLayout.setOrientation(LinearLayout.HORIZONTAL);
                mainLayout.setHorizontalScrollBarEnabled(false);
                int max_count = Math.min(brand_shop_info.getSingle_dish().size(), 8);
                for (int i = 0; i < max_count; i++) {
                    SearchResultListModel.SingleDish singleDish = brand_shop_info.getSingle_dish().get(i);
                    if (singleDish != null) {
                        BrandStoreSingleRecommendLayout layout = new BrandStoreSingleRecommendLayout(mContext);
                        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                                LinearLayout.LayoutParams.MATCH_PARENT);
                        // The first item gets 15dp left and 9.5dp right margins, the last 15dp
                        // right, and the rest 9.5dp right. With five dishes, items 1 to 3 get
                        // 9.5dp right and item 4 gets 15dp right. A null dish is skipped but still
                        // counts toward the index, so if the last slot is null no item gets the
                        // 15dp end margin.
                        if (i == 0) {
                            lp.setMargins(Utils.dip2px(mContext, 15.0f), 0, Utils.dip2px(mContext, 9.5f), 0);
                        } else if (i == max_count - 1) {
                            lp.setMargins(0, 0, Utils.dip2px(mContext, 15.0f), 0);
                        } else {
                            lp.setMargins(0, 0, Utils.dip2px(mContext, 9.5f), 0);
                        }
                        mainLayout.addView(layout, lp);
                        layout.setData(singleDish);
                    }
                }
            } else {
                mBrandStoreShopRecommendLayout.setVisibility(View.GONE);
            }
            // Cleared before the size check, so old category views go away even when the row ends
            // up hidden.
            mBrandStoreShopClassifyRecommendLayout.removeAllViews();
            // The category row needs at least four entries and shows only the first four, since
            // max_count is min(size, 4) with size of four or more.
            if (brand_shop_info.getCategorys() != null && 4 <= brand_shop_info.getCategorys().size()) {
                StatReporter2.sendStatistic("searchresultpg.booth.category", "show");
                mBrandStoreShopClassifyRecommendLayout.setVisibility(View.VISIBLE);
                int max_count = Math.min(brand_shop_info.getCategorys().size(), 4);
                for (int i = 0; i < max_count; i++) {
                    SearchResultListModel.Categorys category = brand_shop_info.getCategorys().get(i);
                    if (category != null) {
                        BrandStoreClassifyRecommendLayout layout = new BrandStoreClassifyRecommendLayout(mContext);
                        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                                LinearLayout.LayoutParams.MATCH_PARENT);
                        mBrandStoreShopClassifyRecommendLayout.addView(layout, lp);
                        layout.setData(category);
                        // A spacer goes only between categories, so four categories get three
                        // spacers.
                        if(i < max_count - 1) {
                            //添加空白view
                            View view = new View(mContext);
                            // Zero width with weight 1 gives each spacer an equal share of the
                            // leftover width, so the gaps between categories match. A null
                            // category is skipped together with the spacer after it.
                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0,
                                    LinearLayout
                                    .LayoutParams.MATCH_PARENT,1.0f);
                            mBrandStoreShopClassifyRecommendLayout.addView(view, layoutParams);
                        }
                    }
                }
            } else {
                mBrandStoreShopClassifyRecommendLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Hides only the brand section; the search filter and tag views stay as they are, and the next
     * setData with non-null data shows the section again.
     */
    public void hideView() {
        mBrandStoreShopMainLayout.setVisibility(View.GONE);
    }


    /**
     * Accessors for the filter and tag views found in init, letting the owner fill and control
     * them directly.
     */
    public FrameLayout getmSearchFrameLayout() {
        return mSearchFrameLayout;
    }

    public RelativeLayout getmSearchLayout() {
        return mSearchLayout;
    }

    public SearchFilterView getmSearchFilterView() {
        return mSearchFilterView;
    }

    public SearchTagHeader getmSearchTagHeader() {
        return mSearchTagHeader;
    }


}
