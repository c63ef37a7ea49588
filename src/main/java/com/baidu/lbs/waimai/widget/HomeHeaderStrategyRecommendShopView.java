/*
 * Builds one card of the home header's recommended-shop strip: init inflates the layout, caches
 * its child views and fixes a picture size from the screen width, and setData then fills the card
 * from a HomeHotModel.Shops entry. setData loads the dish picture and shop logo through Fresco at
 * the sizes computed in init, and shows either promotion labels or the rating and monthly sales.
 * It also reports an exposure event and installs a click listener that routes to the shop URL and
 * sends click statistics through sendStat. Every constructor runs init, so the cached views and
 * sizes are ready before setData uses them.
 */
package com.baidu.lbs.waimai.widget;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.WaimaiActivity;
import com.baidu.lbs.waimai.model.HomeHotModel;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import app.network.SpmTracker;
import app.network.SpmViewTracker;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.ele.star.router.web.UrlRouter;
import me.ele.star.waimaihostutils.model.CollectionCoupon;
import me.ele.star.waimaihostutils.model.WelfareActInfo;
import me.ele.star.waimaihostutils.stat.DATraceManager;
import me.ele.star.waimaihostutils.stat.StatReporter2;
import me.ele.star.waimaihostutils.utils.Utils;
import me.ele.star.waimaihostutils.utils.CommonUtils;
import me.ele.star.waimaihostutils.widget.LabelGroupLayout;

import org.json.JSONObject;

public class HomeHeaderStrategyRecommendShopView extends LinearLayout {
    public Context mContext;
    public SimpleDraweeView mDishPic;
    public SimpleDraweeView mShopIcon;
    public TextView mShopName;
    public TextView mShopInfo;
    public RelativeLayout mShopRetailInfoLayout;
    public TextView mShopRetailInfoRate;
    public TextView mShopRetailInfoSaledMonth;
    public LabelGroupLayout mLabelGroupLayout;
    public RelativeLayout mRelativeLayout;
    /**
     * Dish picture size in pixels, set once in init; setData requests dish images at exactly this
     * width and height so the decoded bitmap matches the shown area.
     */
    public int mWidth;
    public int mHeight;
    /**
     * Logo edge in pixels (28dp), used as both width and height of the square logo request.
     */
    public int shopIconWidth;

    public HomeHeaderStrategyRecommendShopView(Context context) {
        super(context);
        init(context);
    }

    public HomeHeaderStrategyRecommendShopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public HomeHeaderStrategyRecommendShopView(Context context, AttributeSet attrs, int defStyleAttr){
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Shared by all three constructors, so every card gets the same layout and sizes however it
     * was created.
     */
    private void init(Context context) {
        mContext = context;
        inflate(mContext, R.layout.home_header_new_strategy_recommend_shop_item_layout, this);

        mRelativeLayout = (RelativeLayout) findViewById(R.id.dynamic_item_layout);
        mDishPic = (SimpleDraweeView) findViewById(R.id.dynamic_item_pic);
        mShopIcon = (SimpleDraweeView) findViewById(R.id.dynamic_item_shop_icon);
        mShopRetailInfoLayout = (RelativeLayout) findViewById(R.id.dynamic_item_shop_retail_layout);
        mShopInfo = (TextView) findViewById(R.id.dynamic_item_info);
        mShopName = (TextView) findViewById(R.id.dynamic_item_shop_name);
        mShopRetailInfoRate = (TextView) findViewById(R.id.dynamic_item_shop_retail_info_rate);
        mShopRetailInfoSaledMonth = (TextView) findViewById(R.id.dynamic_item_shop_retail_info_saled_month);
        mLabelGroupLayout = (LabelGroupLayout) findViewById(R.id.dynamic_item_shop_label_group_main_layout);

        // Two cards sit side by side: 35dp of horizontal margin is taken from the screen width and
        // the rest is halved. For a 1080px screen at density 3, (1080 - 90 - 15) / 2 = 487px.
        mWidth = (CommonUtils.getScreenWidth(mContext) - CommonUtils.dipToPx(mContext, 30.0F) - CommonUtils.dipToPx(mContext, 5.0F)) / 2;
        // Height keeps a 1.26 width-to-height ratio, truncated to int: 487 / 1.26 = 386.5, giving
        // 386px.
        mHeight = (int) (mWidth/1.26);

        // The cast requires the picture container's parent to be a LinearLayout; the computed
        // height is applied once here rather than on each bind.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mRelativeLayout.getLayoutParams();
        layoutParams.height = mHeight;
        mRelativeLayout.setLayoutParams(layoutParams);

        shopIconWidth = CommonUtils.dipToPx(mContext, 28.0F);
    }

    public void setData(final HomeHotModel.Shops shop, final int position) {
        // An empty dish URL leaves the current controller untouched, so a reused card keeps its
        // previous picture; the old controller is handed to the builder so Fresco can reuse it.
        if (!TextUtils.isEmpty(shop.getDish_url())) {
            ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(Utils.getResizedImageUrl(shop.getDish_url(), mWidth, mHeight))).setResizeOptions(new ResizeOptions(mWidth, mHeight)).setProgressiveRenderingEnabled(true).build();
            AbstractDraweeController controller = Fresco.newDraweeControllerBuilder().setImageRequest(imageRequest).setAutoPlayAnimations(true).setOldController(mDishPic.getController()).build();
            mDishPic.setController(controller);
        }
        if (!TextUtils.isEmpty(shop.getLogo_url_square())) {
            ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(Utils.getResizedImageUrl(shop.getLogo_url_square(), shopIconWidth, shopIconWidth))).setResizeOptions(new ResizeOptions(shopIconWidth, shopIconWidth)).setProgressiveRenderingEnabled(true).build();
            AbstractDraweeController controller = Fresco.newDraweeControllerBuilder().setImageRequest(imageRequest).setAutoPlayAnimations(true).setOldController(mShopIcon.getController()).build();
            mShopIcon.setController(controller);
        }

        // An empty name leaves the previous text in place, whereas the recommendation text below
        // is hidden when empty.
        if (!TextUtils.isEmpty(shop.getShop_name())) {
            mShopName.setText(shop.getShop_name());
        }
        if (!TextUtils.isEmpty(shop.getRecommend_text())) {
            mShopInfo.setVisibility(VISIBLE);
            mShopInfo.setText(shop.getRecommend_text());
        } else {
            mShopInfo.setVisibility(GONE);
        }

        // Positions are zero-based but reported one-based: position 0 gives index "1".
        final String index = String.valueOf(position + 1);
        final String restaurant_id;
        // A missing position id is sent as an empty string, so the tracking map never holds null.
        if (TextUtils.isEmpty(shop.getPosition_id())) {
            restaurant_id = "";
        } else {
            restaurant_id = shop.getPosition_id();
        }
        Map<String,String> params2 = new HashMap<>();
        params2.put("restaurant_id",restaurant_id);
        params2.put("is_shop","1");
        params2.put("index",index);
        // Exposure and click events carry the same restaurant_id, is_shop and index values, with
        // the one-based index also returned as the spmd.
        SpmViewTracker.expose(this, "Module-Show_Recommend", params2, new SpmTracker.SpmSource() {
            @Override
            public String getSpmc() {
                return "Module-Show_Recommend";
            }

            @Override
            public String getSpmd() {
                return index;
            }
        });

        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Routing needs a URL, but the statistics below are sent on every click
                // regardless.
                if(!TextUtils.isEmpty(shop.getUrl())){
                    UrlRouter.route(shop.getUrl(), mContext);
                }
                int listPosition = position + 1;
                // The position id is passed as sendStat's type argument and the shop's wid as its
                // shop id.
                sendStat(shop.getPosition_id(), shop.getUrl(), shop.getWid(), listPosition);
                Map<String,String> params = new HashMap<>();
                params.put("restaurant_id",restaurant_id);
                params.put("is_shop","1");
                params.put("index",index);
                SpmViewTracker.click(v, "Module-Click_Recommend", params, new SpmTracker.SpmSource() {
                    @Override
                    public String getSpmc() {
                        return "Module-Click_Recommend";
                    }

                    @Override
                    public String getSpmd() {
                        return index;
                    }
                });

            }
        });

        List<WelfareActInfo> welfareActInfoList = shop.getWelfare_act_info();
        CollectionCoupon collectionCoupon = shop.getCollection_coupon();
        // Promotion labels take priority: with at least one welfare activity or a collection
        // coupon, the rating and sales row is hidden; otherwise the label group is hidden instead.
        if((welfareActInfoList != null && welfareActInfoList.size() > 0) || collectionCoupon != null){
            mShopRetailInfoLayout.setVisibility(GONE);
            mLabelGroupLayout.setVisibility(VISIBLE);
            mLabelGroupLayout.setLabels(welfareActInfoList, collectionCoupon, "");
        }else{
            mLabelGroupLayout.setVisibility(GONE);
            mShopRetailInfoLayout.setVisibility(VISIBLE);
            float score = shop.getDish_average_score();
            // Only a positive average score is shown, as its float text, e.g. 4.5 becomes "4.5";
            // zero or a negative score hides it.
            if (0.0F < score) {
                mShopRetailInfoRate.setVisibility(View.VISIBLE);
                mShopRetailInfoRate.setText("" + score);
            } else {
                mShopRetailInfoRate.setVisibility(View.GONE);
            }

            // The monthly count is formatted into a string resource; a count of -1 produces text
            // containing "-1", which hides the sales view.
            final String has_sold_monthly = String.format(getResources().getString(R.string.waimai_shoplist_adapter_item_has_sold_monthly), String.valueOf(shop.getSaled_month()));
            if (!TextUtils.isEmpty(has_sold_monthly) && !has_sold_monthly.contains("-1")) {
                mShopRetailInfoSaledMonth.setVisibility(View.VISIBLE);
                mShopRetailInfoSaledMonth.setText(has_sold_monthly);
            } else {
                mShopRetailInfoSaledMonth.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Builds a payload shaped {common: {type, shop_id, rank, abtest}} and reports it, leaving out
     * shop_id when it is empty.
     */
    private void sendStat(String type, String shopUrl, String shopId, int index) {
        // 首页统计画像数据回传
        JSONObject extra = StatReporter2.putJsonValue(new JSONObject(), "type", type);
        if (!Utils.isEmpty(shopId)) {
            StatReporter2.putJsonValue(extra, "shop_id", shopId);
        }
        StatReporter2.putJsonValue(extra, "rank", index);
        StatReporter2.putJsonValue(extra, "abtest", "1");

        JSONObject common = StatReporter2.putJsonValue(new JSONObject(), "common", extra);

        String onName =  "homepg.recommend";
        String onType =  "click";

        // The trace item and the statistic are both sent only when the view's context is a
        // WaimaiActivity; the trace code is the home page code followed by "-52-" and the rank,
        // e.g. "-52-3" for the third card.
        if (mContext instanceof WaimaiActivity) {
            DATraceManager.getInstance().addTraceItem(DATraceManager.PageCodeAndLevel.HOME_PAGE.mLevel, DATraceManager.PageCodeAndLevel.HOME_PAGE.mCode + "-52-" + index, type, shopId);
            StatReporter2.sendStatisticRequest(String.format(onName, index), onType, common.toString());
        }
    }
}
