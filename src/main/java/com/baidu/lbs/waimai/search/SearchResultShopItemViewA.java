/*
 * Renders one shop row of a search result list and keeps it in step with whatever model is bound.
 * setItemModel stores the SearchResultShopItemModel in mModel and fills each part of the row in
 * turn: name, logo, tag image, logistics and promise labels, the sales line, the price and
 * delivery lines, tag labels, the welfare view and two dish areas. The dish areas are a three-slot
 * picture strip plus a text list for the remaining dishes, and a separate three-slot strip shows
 * the model's ka dish list. Dish child views are inflated on the first bind and reused on later
 * binds through holders stored as view tags, so a recycled row only updates content. Every click
 * listener reads mModel when clicked, routes to a URL from the model and sends spm and
 * StatReporter2 statistics.
 */
package com.baidu.lbs.waimai.search;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.model.SearchModel.SearchResultShopItemModel;
import com.baidu.lbs.waimai.model.ShopItemModel;
import com.baidu.lbs.waimai.widget.DraweeIconTextView;
import com.baidu.lbs.waimai.widget.ShopPromiseLab;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import app.ItemTouchFeedback;
import app.network.SpmEventHelper;
import app.network.SpmViewTracker;
import app.network.SpmTracker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.ele.star.comuilib.widget.BaseListItemView;
import me.ele.star.comuilib.widget.CurrencyTextView;
import me.ele.star.comuilib.widget.NumberTextView;
import me.ele.star.comuilib.widget.SpanTextBuilder;
import me.ele.star.router.web.UrlRouter;
import me.ele.star.waimaihostutils.model.WelfareActInfo;
import me.ele.star.waimaihostutils.stat.PageNameManager;
import me.ele.star.waimaihostutils.stat.StatReporter2;
import me.ele.star.waimaihostutils.utils.Utils;
import me.ele.star.waimaihostutils.utils.TimeFormatter;
import me.ele.star.waimaihostutils.utils.NumberUtils;
import me.ele.star.waimaihostutils.utils.ShopMenuUtils;
import me.ele.star.waimaihostutils.widget.HomeShopListTagLabelLayout;
import me.ele.star.waimaihostutils.widget.ShopBusinessOrActivityLabel;
import me.ele.star.waimaihostutils.widget.ShopWelfareView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * List item view bound through BaseListItemView.setItemModel. The fixed children of the row are
 * looked up once in init and reused for every later bind.
 */
public class SearchResultShopItemViewA extends BaseListItemView<SearchResultShopItemModel> {
    /**
     * Bit layout used by getItemViewType: the basic welfare count goes in bits 4 to 7 and the
     * activity welfare count in bits 0 to 3.
     */
    public static final int MAX_BASIC_SHIFT = 4;
    public static final int MAX_BASIC_WELFARE_MASK = 0xf;
    public static final int MAX_ACTIVITY_WELFARE_MASK = 0xf;

    /**
     * Slot count for each picture strip, and also the index where the text dish list starts when
     * the picture strip is in use.
     */
    public static final int DEFAULT_DISH_VIEW_AMOUNT = 3;
    /**
     * Reset to false at the start of each ka dish bind and set true once any ka slot gets data; a
     * row click reads it to decide whether to send the extra search.aliensresult.shop.click event.
     */
    public boolean isKaShopStatisticsOpen = false;
    /**
     * Gray used for the struck-through original delivery cost in the price line.
     */
    public int GrayColor = Color.parseColor("#999999");
    public Context mContext;

    public LinearLayout hotSaleLinear;
    public TextView tvExpDistance;
    public TextView lookMoreResultText;
    public ImageView searchResultArrow;
    public TextView tvBdExp;
    public DraweeIconTextView hotSaleTextView;
    public TextView shopNameTextView;
    public TextView minPriceTextView;
    public View lookMoreResult;
    public NumberTextView tvShoppedNum;
    public SimpleDraweeView shopImageView;
    public SimpleDraweeView shopTagImageView;
    public ShopPromiseLab mShopPromiseLab;
    public TextView mShopBusinessLabel;
    public ShopBusinessOrActivityLabel mShopBusinessOrActivityLabel;
    public LinearLayout mShopSearchTextDishLay;
    public LinearLayout mShopSearchPicDishLay;
    public LinearLayout mSearchDishLayContainer;
    public LinearLayout mKaShopDishContainer;
    public List<String> highLightWord;
    public HomeShopListTagLabelLayout mHomeShopListTagLabelLayout;
    /**
     * Model of the latest bind. Listeners read this field when the click happens rather than
     * capturing it, so after a rebind they act on the new item.
     */
    public SearchResultShopItemModel mModel;
    public ShopWelfareView<SearchResultShopItemModel> mWelfareLayout;
    public static final String BLANK = " ";
    /**
     * Separator placed between segments of the price, time and distance, and sales lines.
     */
    public static final String DIVIDE = "   ";
    public static final String AVERAGE = "人均";
    public static final String START = "起送";
    public static final String DELIARY = "配送";
    public static final String MIANTAG = "mian";
    public static final int DIVIDE_COLOR = Color.parseColor("#666666");
    public static final int RED_COLOR = Color.parseColor("#FF5658");
    public static final String EXP_HUMMINGBIRD = "蜂鸟专送";

    //推荐理由
    public View mRecommendContainer;
    /**
     * Header text inside mRecommendContainer, filled only when the model is selected.
     */
    public TextView mRecommendReason;

    /**
     * Stays -1 until setmPosition is called. setItemModel does not store its position argument
     * here, so click statistics use this field while exposure tracking uses the argument.
     */
    public int mPosition = -1;
    /**
     * One touch listener instance shared by every dish view and the look-more button.
     */
    public ItemTouchFeedback alphaOnTouchListener = new ItemTouchFeedback();
    /**
     * Plain-text copy of the span-built price and delivery line.
     */
    public String minPriceString = "";
    /**
     * Reused across binds; setPriceMinArrive clears it before appending.
     */
    public SpanTextBuilder sb = new SpanTextBuilder();
    public SpanTextBuilder distanceAndTime = new SpanTextBuilder();

    /**
     * Shared listener for the row itself, the recommend container and the welfare view, told apart
     * by identity of the clicked view. A click on the recommend container is consumed and does
     * nothing.
     */
    public OnClickListener viewClickListener = new OnClickListener() {
        @Override
        public void onClick(View v2) {
            if (v2 == mRecommendContainer) {
            } else if (v2 == SearchResultShopItemViewA.this) {
                // Opens the shop page from the model's URL before any statistics are sent.
                UrlRouter.route(mModel.getBdwmUrl(), getContext());

                if (mModel != null) {
                    // One-based index from mPosition, so position 0 reports "1" and an unset
                    // position of -1 reports "0".
                    final String index = "" + (getmPosition() + 1);
                    final String rankStr = TextUtils.isEmpty(mModel.getRank_str()) ? "" : mModel.getRank_str();
                    // An item view type of 2 reports under the SearchResults_Rec spm names, and
                    // any other value under ShopSearchResults_Shop. Both send the same extra keys,
                    // with empty strings in place of a missing shop id or rank.
                    if (2 == mModel.getItem_view_type()) {
                        Map<String, String> extra = new HashMap<>();
                        extra.put("restaurant_id",
                                TextUtils.isEmpty(mModel.getShopId()) ? "" : mModel.getShopId());
                        extra.put("is_shop", "1");
                        extra.put("index", index);
                        extra.put("rank_str", rankStr);
                        SpmEventHelper.trackViewWithPre(v2, "Page_Search", "Item-Click_SearchResults_Rec", extra, new SpmTracker.SpmSource() {
                            @Override
                            public String getSpmc() {
                                return "Item-Click_SearchResults_Rec";
                            }
                            @Override
                            public String getSpmd() {
                                return index;
                            }
                        });
                    } else {
                        Map<String, String> extra = new HashMap<>();
                        extra.put("restaurant_id",
                                TextUtils.isEmpty(mModel.getShopId()) ? "" : mModel.getShopId());
                        extra.put("is_shop", "1");
                        extra.put("index", index);
                        extra.put("rank_str", rankStr);
                        SpmEventHelper.trackViewWithPre(v2, "Page_Search", "Item-Click_ShopSearchResults_Shop", extra, new SpmTracker.SpmSource() {
                            @Override
                            public String getSpmc() {
                                return "Item-Click_ShopSearchResults_Shop";
                            }
                            @Override
                            public String getSpmd() {
                                return index;
                            }
                        });
                    }
                }

                // Non-recommend rows send searchresultpg.shopbtn with the shop id and mPosition;
                // the search tag and original query are added only when both are non-empty.
                // Recommend rows send noresultrecom with the shop id and position instead.
                if (!mModel.isRecommend()) {
                    final JSONObject juJson = StatReporter2.putJsonValue(new JSONObject(), "shop_id", mModel.getShopId());// 内涵字段
                    StatReporter2.putJsonValue(juJson, "shop_id", mModel.getShopId());
                    StatReporter2.putJsonValue(juJson, "index", mPosition);
                    if (!Utils.isEmptyText(mModel.getSearch_tag()) && !Utils.isEmptyText(mModel.getSearch_word())) {
                        StatReporter2.putJsonValue(juJson, "commandtag", mModel.getSearch_tag());
                        StatReporter2.putJsonValue(juJson, "origin_query", mModel.getSearch_word());
                    }
                    final JSONObject json = StatReporter2.putJsonValue(new JSONObject(), "common", juJson);
                    StatReporter2.sendEvent("searchresultpg.shopbtn", PageNameManager.getInstance().getPreviousPageName(), "click",
                            json.toString());
                    // Sent only when the last ka dish bind filled at least one slot.
                    if (isKaShopStatisticsOpen) {
                        final JSONObject shopJson = StatReporter2.putJsonValue(new JSONObject(), "shop_id", mModel.getShopId());
                        final JSONObject sendInfo = StatReporter2.putJsonValue(new JSONObject(), "common", shopJson);
                        StatReporter2.sendEvent("search.aliensresult.shop.click",
                                PageNameManager.getInstance().getPreviousPageName(), "click", sendInfo.toString());
                    }
                } else {
                    final JSONObject zipJson = StatReporter2
                            .putJsonValue(new JSONObject(), "shop_id", mModel.getShopId());
                    StatReporter2.putJsonValue(zipJson, "position", mPosition);
                    final JSONObject json = StatReporter2
                            .putJsonValue(new JSONObject(), "common", zipJson);
                    StatReporter2.sendEvent("noresultrecom", PageNameManager.getInstance()
                            .getPreviousPageName(), "click", json.toString());
                }

            } else if (v2 == mWelfareLayout) {
                // An expanded welfare view handles the click through setWelfareIcon. A collapsed
                // one opens the shop page, as a row click does, but sends no statistics.
                if (mWelfareLayout.isExpanded()) {
                    mWelfareLayout.setWelfareIcon();
                } else {
                    UrlRouter.route(mModel.getBdwmUrl(), getContext());
                }
            }
        }
    };

    /**
     * Keeps the context for the dp conversions and inflation done in later bind steps, then
     * inflates and caches children right away.
     */
    public SearchResultShopItemViewA(Context context) {
        super(context);
        mContext = context;
        init(context);
    }

    /**
     * Inflates the row layout into this view and caches child references. Only the recommend
     * container and the welfare view get viewClickListener here; the row itself gets it on every
     * setItemModel. The hot-sale icon and its 12 text size are set once here and never changed by
     * binds.
     */
    private void init(Context context) {
        inflate(context, R.layout.listitem_search_shoplist_a, this);
        hotSaleLinear = (LinearLayout) findViewById(R.id.linear_hot_sale);
        lookMoreResult = findViewById(R.id.look_more_result);
        lookMoreResultText = (TextView) findViewById(R.id.look_more_result_text);
        searchResultArrow = (ImageView) findViewById(R.id.search_result_arrow);
        hotSaleTextView = (DraweeIconTextView) findViewById(R.id.tv_hot_sale);
        hotSaleTextView.getDraweeIcon().setImageResource(R.drawable.hot_sale_fire);
        hotSaleTextView.getText().setTextSize(12);
        tvExpDistance = (TextView) findViewById(R.id.tv_exp_distance);
        tvShoppedNum = (NumberTextView) findViewById(R.id.waimai_shoplist_shopped_num);
        shopImageView = (SimpleDraweeView) findViewById(R.id.waimai_shoplist_adapter_item_shop_icon);
        shopTagImageView = (SimpleDraweeView) findViewById(R.id.waimai_shoplist_tag);
        mShopBusinessLabel = (TextView) findViewById(R.id.shop_business_info_label);
        mShopBusinessOrActivityLabel = (ShopBusinessOrActivityLabel) findViewById(R.id.waimai_shoplist_adapter_item_shop_status_or_activity);
        mShopPromiseLab = (ShopPromiseLab) findViewById(R.id.shop_promise_lab);

        mShopSearchTextDishLay = (LinearLayout) findViewById(R.id.shop_search_text_dish_lay);
        mShopSearchPicDishLay = (LinearLayout) findViewById(R.id.shopsearch_pic_dish_lay);
        mSearchDishLayContainer = (LinearLayout) findViewById(R.id.dish_lay_container);
        mKaShopDishContainer = (LinearLayout) findViewById(R.id.ka_shop_search_dish_container);

        mRecommendContainer = findViewById(R.id.recommend_container);
        mRecommendContainer.setOnClickListener(viewClickListener);
        mRecommendReason = (TextView) findViewById(R.id.recommend_header_text);

        shopNameTextView = (TextView) findViewById(R.id.waimai_shoplist_adapter_item_shop_name);
        minPriceTextView = (TextView) findViewById(R.id.waimai_shoplist_adapter_item_min_price);
        mHomeShopListTagLabelLayout = (HomeShopListTagLabelLayout) findViewById(R.id.waimai_shoplist_item_recommend_tag_layout);
        tvBdExp = (TextView) findViewById(R.id.tv_bd_exp);
        mWelfareLayout = (ShopWelfareView<SearchResultShopItemModel>) findViewById(R.id.shoplist_welfare_layout);
        mWelfareLayout.setOnClickListener(viewClickListener);
    }

    /**
     * Packs both welfare counts into one int. Each count is masked to four bits, so 17 basic infos
     * count as 1. A null item or empty lists add 0, so a shop with no welfare data returns 0.
     * Example: 2 basic and 3 activity infos give (2 << 4) | 3 = 35.
     */
    public int getItemViewType(SearchResultShopItemModel item) {
        int type = 0;
        if (item != null && item.getWelfareBasicInfos() != null && item.getWelfareBasicInfos().size() > 0) {
            type = item.getWelfareBasicInfos().size() & MAX_BASIC_WELFARE_MASK;
        }
        type = type << MAX_BASIC_SHIFT;
        if (item != null && item.getWelfareActInfos() != null && item.getWelfareActInfos().size() > 0) {
            type |= item.getWelfareActInfos().size() & MAX_ACTIVITY_WELFARE_MASK;
        }
        return type;
    }

    /**
     * Hides the row when the top hot dish array is null or empty. Otherwise it joins the names
     * with a list separator after a fixed prefix.
     */
    private void setHotSale(SearchResultShopItemModel mModel) {
        //设置热销菜品
        if (mModel.getTopHotDish() == null || mModel.getTopHotDish().length <= 0) {
            hotSaleLinear.setVisibility(View.GONE);
        } else {
            hotSaleLinear.setVisibility(View.VISIBLE);
            hotSaleTextView.getText().setText("热销: " + TextUtils.join("、", mModel.getTopHotDish()));
        }
    }

    /**
     * Hands the whole model to the welfare view with style key "a", the same key that is passed to
     * the tag label layout.
     */
    private void setwelfareIcon() {
        mWelfareLayout.setModel(mModel, "a");
    }

    /**
     * Fills two lines: the minimum order and delivery fee line in minPriceTextView, and the
     * delivery time and distance line in tvExpDistance, which is hidden when it would be empty.
     */
    private void setPriceMinArrive() {
        //设置起送和配送费,和距离，配送时间
        sb.clear();
        final String takeoutCostOrinal = mModel.getTakeout_cost_original();
        tvExpDistance.setVisibility(View.GONE);
        List<WelfareActInfo> actInfos = mModel.getWelfareActInfos();
        // After the loop this holds the brief of the last activity whose type equals MIANTAG,
        // wrapped in parentheses; earlier matches are overwritten, and it stays empty when none
        // matches.
        String msgBrief = "";
        if (actInfos != null && actInfos.size() > 0) {
            int len = actInfos.size();
            for (int i = 0; i < len; i++) {
                WelfareActInfo actInfo = actInfos.get(i);
                if (actInfo != null && actInfo.getType() != null && MIANTAG.equals(actInfo.getType())
                        && !TextUtils.isEmpty(actInfo.getMsgBrief())) {
                    msgBrief = "(" + actInfo.getMsgBrief() + ")";
                }
            }
        }

        // The delivery part takes the first case that applies, in this order: no delivery cost; a
        // non-empty original cost other than "0", shown struck through in gray after the current
        // cost; a MIANTAG brief; a peak surcharge message; an off-peak message; otherwise only the
        // current cost.
        sb.appendText(START).appendText(mModel.getTakeoutPriceWithRMB()).appendText(DIVIDE);
        if (mModel.hasNoTakeoutCost()) {
            sb.appendText(getContext().getString(R.string.waimai_shoplist_adapter_item_no_delivery_price));
        } else if (!TextUtils.isEmpty(takeoutCostOrinal) && !"0".equals(takeoutCostOrinal)) {
            sb.appendText(DELIARY).appendText(mModel.getTakeoutCostWithRMB()).appendText(BLANK)
                    .appendText("￥" + takeoutCostOrinal, new StrikethroughSpan(), new ForegroundColorSpan(GrayColor));
        } else if (!TextUtils.isEmpty(msgBrief)) {
            sb.appendText(DELIARY).appendText(mModel.getTakeoutCostWithRMB()).appendText(BLANK).appendText(msgBrief);
        } else if (!TextUtils.isEmpty(mModel.getHighCostMsg())) {
            sb.appendText("高峰配送" + mModel.getHighCostMsg());
        } else if (!TextUtils.isEmpty(mModel.getPeakCutdownMsg())) {
            sb.appendText("错峰配送" + mModel.getPeakCutdownMsg());
        } else {
            sb.appendText(DELIARY).appendText(mModel.getTakeoutCostWithRMB());
        }

        minPriceString = sb.toString();
        minPriceTextView.setText(sb);

        distanceAndTime.clear();
        int distance = mModel.getDistance();
        final String distanceText = ShopMenuUtils.formatDistance(distance);
        // The parsed delivery time must be positive to appear. Example: time "30" and distance
        // 1200 give the formatted time, DIVIDE, then the formatted distance. Time 0 gives the
        // distance alone, and with both absent the view is hidden.
        long timeMin = NumberUtils.parseLong(mModel.getDeliveryTime());
        SpanTextBuilder distanceTimeSpan = new SpanTextBuilder();
        // The time part is left out whenever ka_extend_id is 3.
        if (mModel.getKa_extend_id() != 3) {
            if (timeMin > 0) {
                final String timeText = TimeFormatter.formatTime(timeMin);
                distanceTimeSpan.appendText(timeText);
            }
        }
        if (distance > 0) {
            // DIVIDE goes in only when time text is already present, so a line with only the
            // distance has no leading separator.
            if (!TextUtils.isEmpty(distanceTimeSpan.toString())) {
                distanceTimeSpan.appendText(DIVIDE);
            }
            distanceTimeSpan.appendText(distanceText);
        }
        if (!TextUtils.isEmpty(distanceTimeSpan.toString())) {
            tvExpDistance.setVisibility(View.VISIBLE);
            tvExpDistance.setText(distanceTimeSpan);
        } else {
            tvExpDistance.setVisibility(View.GONE);
        }
    }

    public int getmPosition() {
        return mPosition;
    }

    /**
     * Also writes the position into the bound model, so it needs a prior setItemModel; before any
     * bind mModel is null.
     */
    public void setmPosition(int position) {
        this.mModel.setPosition(position);
        this.mPosition = position;
    }

    @Override
    public void setItemModel(SearchResultShopItemModel modelT, int position) {
        this.mModel = modelT;

        // The selected flag alone controls the recommend header. A null or empty reason leaves the
        // header visible with empty text.
        if (mModel.isSelected()) {
            if (mModel.getItem_recommend_reason() != null && !Utils.isEmptyText(mModel.getItem_recommend_reason())) {
                mRecommendReason.setText(mModel.getItem_recommend_reason());
            } else {
                mRecommendReason.setText("");
            }
            mRecommendContainer.setVisibility(View.VISIBLE);
        } else {
            mRecommendContainer.setVisibility(View.GONE);
        }

        shopNameTextView.setText(mModel.getShopName());
        if (TextUtils.isEmpty(modelT.getFront_logistics_text())) {
            tvBdExp.setVisibility(GONE);
        } else {
            final String logStr = modelT.getFront_logistics_text();
            tvBdExp.setText(logStr);
            tvBdExp.setVisibility(VISIBLE);
            // Style is chosen by an exact match of the logistics text against EXP_HUMMINGBIRD.
            setExpStyle(EXP_HUMMINGBIRD.equals(logStr));
        }
        final ShopItemModel.StarShopPromiseLab promiseLab = modelT.getStar_shop_promise_lab();
        // The promise label needs both an icon URL and a name; if either is missing it is hidden.
        if (promiseLab != null && !TextUtils.isEmpty(promiseLab.getCliententry_icon_url()) && !TextUtils.isEmpty(promiseLab.getName())) {
            mShopPromiseLab.setVisibility(VISIBLE);
            mShopPromiseLab.setData(promiseLab);
        } else {
            mShopPromiseLab.setVisibility(GONE);
        }

        if (!TextUtils.isEmpty(this.mModel.getLogoUrl())) {
            // The logo is requested at 80dp square, both through the resized URL and through
            // ResizeOptions for decoding. Passing the old controller lets Fresco reuse the view's
            // existing controller on rebinds.
            int size = Utils.dip2px(mContext, 80f);
            String url = Utils.getResizedImageUrl(mModel.getLogoUrl(), size, size);
            ImageRequest request = ImageRequestBuilder
                    .newBuilderWithSource(Uri.parse(url))
                    .setProgressiveRenderingEnabled(true)
                    .setResizeOptions(new ResizeOptions(size, size))
                    .build();

            AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                    .setImageRequest(request)
                    .setOldController(shopImageView.getController())
                    .build();
            shopImageView.setController(controller);
        } else {
            // Clears the image so a recycled row does not keep the previous shop's logo.
            shopImageView.setImageURI((Uri) null);
        }

        if (!TextUtils.isEmpty(this.mModel.getShopMarkPic())) {
            shopTagImageView.setVisibility(View.VISIBLE);
            // The shop mark picture is loaded at its own size, with no resize options.
            ImageRequest rq = ImageRequestBuilder.newBuilderWithSource(Uri.parse(mModel.getShopMarkPic()))
                    .setProgressiveRenderingEnabled(true)
                    .build();
            AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                    .setImageRequest(rq)
                    .setOldController(shopTagImageView.getController())
                    .build();
            shopTagImageView.setController(controller);
        } else {
            shopTagImageView.setVisibility(View.GONE);
        }

        //店铺营业状态
        setShopStatusOrActivity();
        //店铺销售信息
        setSaleInfo();
        //商圈和推荐理由
        final String category_name = this.mModel.getShop_category_name();
        final String categry_reason = this.mModel.getRecommendedReason();
        final String customizeReason = this.mModel.getCustomize_recommended_reason();
        final String top_list_tag = this.mModel.getTop_list_tag();
        // Parallel lists: entry i gives the label text and its style type. Type 0 is the category,
        // 1 the top list tag, 2 a customized reason or special tag, and 3 the plain recommended
        // reason.
        List<String> commIds = new ArrayList<String>();
        List<Integer> recommendTypes = new ArrayList<Integer>();
        if (!TextUtils.isEmpty(category_name)) {
            commIds.add(category_name);
            recommendTypes.add(0);
        }
        // 假如有top_list_tag,优先显示top_list_tag,不显示其他标签
        if (!TextUtils.isEmpty(top_list_tag)) {
            // The category name added above stays, so this branch yields at most two labels.
            commIds.add(top_list_tag);
            recommendTypes.add(1);
        } else {
            boolean hasCustomizeReason = false;
            // 展示个性化推荐描述
            if (!TextUtils.isEmpty(customizeReason)) {
                commIds.add(customizeReason);
                recommendTypes.add(2);
                hasCustomizeReason = true;
            }
            //如果有自定义标签 显示自定义标签,否则显示推荐理由
            if (mModel.getSpecial_shop_tags() != null && mModel.getSpecial_shop_tags().size() > 0) {
                for (int i = 0; i < mModel.getSpecial_shop_tags().size(); i++) {
                    commIds.add(mModel.getSpecial_shop_tags().get(i));
                    recommendTypes.add(2);
                }
            } else {
                //个性化描述不存在时展示推荐理由
                if (!hasCustomizeReason && !TextUtils.isEmpty(categry_reason)) {
                    commIds.add(categry_reason);
                    recommendTypes.add(3);
                }
            }
        }

        // An empty label list hides the layout instead of passing empty lists to setData.
        if (Utils.isNotEmpty(commIds)) {
            mHomeShopListTagLabelLayout.setVisibility(View.VISIBLE);
            mHomeShopListTagLabelLayout.setData(commIds, recommendTypes, "a");
        } else {
            mHomeShopListTagLabelLayout.setVisibility(View.GONE);
        }

        //热销菜品
        setHotSale(mModel);
        minPriceString = "";
        //起送、配送费，距离，配送时间
        setPriceMinArrive();
        //活动信息
        setwelfareIcon();
        // The row's own click listener is set again on every bind.
        setOnClickListener(viewClickListener);

        // Refreshes the badge of dishes already chosen for this shop id.
        ShopMenuUtils.updateDishCountBadge(mContext, tvShoppedNum, mModel.getShopId());
        //查看更多相关结果
        setLookMoreResult();
        //部分商品结果
        if (this.mModel.getDish_list() != null && this.mModel.getDish_list().size() > 0) {
            addDishView(this.mModel.getDish_list());
            mSearchDishLayContainer.setVisibility(View.VISIBLE);
        } else {
            mSearchDishLayContainer.setVisibility(View.GONE);
        }
        // ka shop dishes
        initAndUpdateKaDishInfoView(mModel);

        // Runs after the plain setText above and replaces the name with highlighted spans.
        setHighLight(shopNameTextView, mModel.getShopName(), mModel.getHighlight());

        // Exposure uses the one-based position argument, not mPosition.
        final String index = "" + (position + 1);
        final String rankStr = TextUtils.isEmpty(mModel.getRank_str()) ? "" : mModel.getRank_str();
        if (2 == modelT.getItem_view_type()) {
            Map<String, String> extra = new HashMap<>();
            extra.put("restaurant_id",
                    TextUtils.isEmpty(modelT.getShopId()) ? "" : modelT.getShopId());
            extra.put(
                    "is_shop", "1");
            extra.put("index", index);
            extra.put("rank_str", rankStr);
            SpmViewTracker.expose(this, "Item-Show_SearchResults_Rec", extra,
                    new SpmTracker.SpmSource() {
                        @Override
                        public String getSpmc() {
                            return "Item-Show_SearchResults_Rec";
                        }

                        @Override
                        public String getSpmd() {
                            return index;
                        }
                    });
        } else {
            Map<String, String> extra = new HashMap<>();
            extra.put("restaurant_id",
                    TextUtils.isEmpty(modelT.getShopId()) ? "" : modelT.getShopId());
            extra.put("is_shop", "1");
            extra.put("index", index);
            extra.put("rank_str", rankStr);
            SpmViewTracker.expose(this, "Item-Show_ShopSearchResults_Shop", extra,
                    new SpmTracker.SpmSource() {
                        @Override
                        public String getSpmc() {
                            return "Item-Show_ShopSearchResults_Shop";
                        }

                        @Override
                        public String getSpmd() {
                            return index;
                        }
                    });
        }
    }

    /**
     * On the first bind this inflates DEFAULT_DISH_VIEW_AMOUNT slots, each with equal weight and a
     * 10dp left margin except the first, and stores each slot's holder as its tag. Later binds
     * reuse the children through those tags. The statistics flag is cleared first so that only
     * slots filled in this bind can set it.
     */
    private void initAndUpdateKaDishInfoView(SearchResultShopItemModel model) {
        isKaShopStatisticsOpen = false;
        if (mKaShopDishContainer.getChildCount() == 0) {
            for (int i = 0; i < DEFAULT_DISH_VIEW_AMOUNT; i++) {
                final DishViewHolder dishHolder = new DishViewHolder();
                View view = inflate(getContext(), R.layout.ka_dish_item_recommend_search, null);
                dishHolder.saleLabel = (TextView) view.findViewById(R.id.hot_sale_label);
                dishHolder.dishPic = (SimpleDraweeView) view.findViewById(R.id.dish_pic);
                dishHolder.dishName = (TextView) view.findViewById(R.id.dish_name);
                dishHolder.dishCurrentPrice = (CurrencyTextView) view.findViewById(R.id.current_dish_price);
                dishHolder.dishOriginalPrice = (CurrencyTextView) view.findViewById(R.id.origin_dish_price);
                LinearLayout.LayoutParams tempLeft = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
                if (i != 0) tempLeft.setMargins(Utils.dip2px(mContext, 10f), 0, 0, 0);
                mKaShopDishContainer.addView(view, tempLeft);
                updateKaDishInfoView(view, model, dishHolder, i);
                view.setTag(dishHolder);
            }
        } else {
            for (int i = 0; i < mKaShopDishContainer.getChildCount(); i++) {
                View childView = mKaShopDishContainer.getChildAt(i);
                updateKaDishInfoView(childView, model, (DishViewHolder) childView.getTag(), i);
            }
        }
    }

    /**
     * Fills one ka slot from the model's ka dish list at the given index. If the list has no entry
     * at that index, the whole ka container is hidden and the method returns without touching the
     * slot's views or listeners.
     */
    private void updateKaDishInfoView(View view, final SearchResultShopItemModel model, final DishViewHolder holder, final int position) {
        if (Utils.isEmpty(model.getKa_dish_list()) || model.getKa_dish_list().size() <= position) {
            mKaShopDishContainer.setVisibility(View.GONE);
            return;
        }

        isKaShopStatisticsOpen = true;

        mKaShopDishContainer.setVisibility(View.VISIBLE);
        final SearchResultShopItemModel.KaDishList dishInfo = model.getKa_dish_list().get(position);
        // Dish images are requested at 112dp square through the resized URL.
        String imageUrl = Utils.getResizedImageUrl(dishInfo.getUrl(), Utils.dip2px(getContext(), 112f), Utils.dip2px(getContext(), 112f));
        holder.dishPic.setImageURI(Uri.parse(imageUrl));
        holder.dishName.setText(dishInfo.getName());
        // The sale label is always shown on ka slots, while the search picture strip always hides
        // it.
        holder.saleLabel.setVisibility(View.VISIBLE);
        holder.dishCurrentPrice.setText(dishInfo.getCurrent_price());
        // The original price shows only when the parsed prices differ. For example, current "12"
        // and origin "15" show the original, while equal values hide it.
        if (NumberUtils.parsePrice(dishInfo.getCurrent_price()) != NumberUtils.parsePrice(dishInfo.getOrigin_price())) {
            holder.dishOriginalPrice.setVisibility(View.VISIBLE);
            holder.dishOriginalPrice.setText(Utils.formatPrice(dishInfo.getOrigin_price()));
        } else {
            holder.dishOriginalPrice.setVisibility(View.GONE);
        }

        // One-based slot index for spm, while the StatReporter2 event below uses the zero-based
        // position as dish_index.
        final String index = "" + (position + 1);
        final String shopId = TextUtils.isEmpty(model.getShopId()) ? "" : model.getShopId();
        final String dishId = TextUtils.isEmpty(dishInfo.getId()) ? "" : dishInfo.getId();
        Map<String, String> extra = new HashMap<>();
        extra.put("restaurant_id", shopId);
        extra.put("dish_id", dishId);
        extra.put("is_shop", "1");
        extra.put("index", index);
        SpmViewTracker.expose(view, "Item-Show_ShopSearchResults_Dish", extra, new SpmTracker.SpmSource() {
            @Override
            public String getSpmc() {
                return "Item-Show_ShopSearchResults_Dish";
            }

            @Override
            public String getSpmd() {
                return index;
            }
        });

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v2) {
                // Opens the dish page, then sends the spm click and the
                // search.aliensresult.dish.click event.
                UrlRouter.route(dishInfo.getBdwm_url(), getContext());
                Map<String, String> extra2 = new HashMap<>();
                extra2.put("restaurant_id", shopId);
                extra2.put("dish_id", dishId);
                extra2.put("is_shop", "1");
                extra2.put("index", index);
                SpmEventHelper.trackViewWithPre(v2, "Page_Search", "Item-Click_ShopSearchResults_Dish", extra2, new SpmTracker.SpmSource() {
                    @Override
                    public String getSpmc() {
                        return "Item-Click_ShopSearchResults_Dish";
                    }

                    @Override
                    public String getSpmd() {
                        return index;
                    }
                });

                try {
                    final JSONObject fields = new JSONObject();
                    final JSONObject json = new JSONObject();
                    json.put("shop_id", mModel.getShopId());
                    json.put("dish_id", dishInfo.getId());
                    json.put("dish_index", position);
                    fields.put("common", json);
                    StatReporter2.sendEvent("search.aliensresult.dish.click",
                            PageNameManager.getInstance().getPreviousPageName(), "click", fields.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        view.setOnTouchListener(alphaOnTouchListener);
    }

    /**
     * Fewer than three dishes all go to the text list from index 0, and the picture strip is
     * hidden. Three or more fill the picture strip with the first three and the text list from
     * index 3. Example: 5 dishes put dishes 0 to 2 in pictures and dishes 3 and 4 in text, subject
     * to the model's hide flag.
     */
    private void addDishView(ArrayList<SearchResultShopItemModel.DishList> dishList) {
        if (dishList.size() < DEFAULT_DISH_VIEW_AMOUNT) {
            mShopSearchPicDishLay.setVisibility(View.GONE);
            //所有部分商品都显示在文字列表中
            addDishText(mModel.getDish_list(), 0);

        } else {
            //如果大于等于3，则前三个显示在图文显示区域中，剩下的显示在文字列表中。
            addDishPicView(dishList);
            addDishText(mModel.getDish_list(), DEFAULT_DISH_VIEW_AMOUNT);

        }
    }

    /**
     * Same inflate-once-then-reuse scheme as the ka strip, but this one also looks up the price
     * tag, which prescription dishes need.
     */
    private void addDishPicView(ArrayList<SearchResultShopItemModel.DishList> dishList) {
        if (mShopSearchPicDishLay.getChildCount() == 0) {
            for (int i = 0; i < DEFAULT_DISH_VIEW_AMOUNT; i++) {
                final DishViewHolder dishHolder = new DishViewHolder();
                View view = inflate(getContext(), R.layout.ka_dish_item_recommend_search, null);

                dishHolder.dishPic = (SimpleDraweeView) view.findViewById(R.id.dish_pic);
                dishHolder.saleLabel = (TextView) view.findViewById(R.id.hot_sale_label);
                dishHolder.dishName = (TextView) view.findViewById(R.id.dish_name);
                dishHolder.dishCurrentPrice = (CurrencyTextView) view.findViewById(R.id.current_dish_price);
                dishHolder.dishOriginalPrice = (CurrencyTextView) view.findViewById(R.id.origin_dish_price);
                dishHolder.dishPriceTag = (TextView) view.findViewById(R.id.price_tag);
                LinearLayout.LayoutParams tempLeft = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
                if (i != 0) tempLeft.setMargins(Utils.dip2px(mContext, 10f), 0, 0, 0);
                mShopSearchPicDishLay.addView(view, tempLeft);
                updateDishPicView(view, dishList, dishHolder, i);
                view.setTag(dishHolder);
            }
        } else {
            for (int i = 0; i < mShopSearchPicDishLay.getChildCount(); i++) {
                View childView = mShopSearchPicDishLay.getChildAt(i);
                updateDishPicView(childView, dishList, (DishViewHolder) childView.getTag(), i);
            }
        }
    }

    /**
     * Fills one picture slot from dishList at the given index. If that index has no entry, the
     * whole picture strip is hidden and the method returns.
     */
    private void updateDishPicView(View view, ArrayList<SearchResultShopItemModel.DishList> dishList, DishViewHolder holder, int position) {
        if (Utils.isEmpty(dishList) || dishList.size() <= position) {
            mShopSearchPicDishLay.setVisibility(View.GONE);
            return;
        }

        mShopSearchPicDishLay.setVisibility(View.VISIBLE);
        final SearchResultShopItemModel.DishList dishInfo = dishList.get(position);
        String imageUrl = Utils.getResizedImageUrl(dishInfo.getDishpic_url(), Utils.dip2px(getContext(), 112f), Utils.dip2px(getContext(), 112f));
        holder.dishPic.setImageURI(Uri.parse(imageUrl));
        holder.dishName.setText(dishInfo.getName());
        holder.saleLabel.setVisibility(View.GONE);
        setHighLight(holder.dishName, dishInfo.getName(), dishInfo.getHighlight());
        holder.dishCurrentPrice.setText(dishInfo.getCurrentPrice());
        holder.dishCurrentPrice.setVisibility(View.VISIBLE);
        if (NumberUtils.parsePrice(dishInfo.getCurrentPrice()) != NumberUtils.parsePrice(dishInfo.getOrigin_price())) {
            holder.dishOriginalPrice.setVisibility(View.VISIBLE);
            holder.dishOriginalPrice.setText(Utils.formatPrice(dishInfo.getOrigin_price()));
        } else {
            holder.dishOriginalPrice.setVisibility(View.GONE);
        }
        // A prescription type of "1" shows the price tag in place of both prices. The current
        // price uses INVISIBLE so it keeps its space, and the original price uses GONE.
        if (dishInfo.getDrug_info() != null && "1".equals(dishInfo.getDrug_info().getPrescription_type())) {
            holder.dishPriceTag.setVisibility(View.VISIBLE);
            holder.dishOriginalPrice.setVisibility(View.GONE);
            holder.dishCurrentPrice.setVisibility(View.INVISIBLE);
        } else {
            holder.dishPriceTag.setVisibility(View.GONE);
        }

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v2) {
                // Opens the dish page and sends searchresultpg.coursemdc with mPosition as the row
                // index.
                UrlRouter.route(dishInfo.getBdwm_url(), getContext());

                final JSONObject juJson = StatReporter2.putJsonValue(new JSONObject(), "shop_id", mModel.getShopId());// 内涵字段
                StatReporter2.putJsonValue(juJson, "dish_id", dishInfo.getId());
                StatReporter2.putJsonValue(juJson, "index", mPosition);
                final JSONObject json = StatReporter2.putJsonValue(new JSONObject(), "common", juJson);
                StatReporter2.sendEvent("searchresultpg.coursemdc", PageNameManager.getInstance().getPreviousPageName(),
                        "click", json.toString());
            }
        });

        view.setOnTouchListener(alphaOnTouchListener);
    }

    /**
     * Matches the text list's child count to the rows needed. The needed count starts as the list
     * size. With beginIdx 3 it becomes 0 while the model hides extra results (the min of a
     * non-negative count and 0) and size minus 3 when expanded. Example: 6 dishes expanded with 1
     * existing child needs 3 rows, so 2 are inflated and children 0 to 2 bind dishes 3 to 5.
     */
    private void addDishText(ArrayList<SearchResultShopItemModel.DishList> dishList, int beginIdx) {
        int actual_add_len = dishList.size();
        int total_len = mShopSearchTextDishLay.getChildCount();
        if (beginIdx == 3) {
            if (mModel.getHideMoreResult()) {
                actual_add_len = Math.min(actual_add_len - beginIdx, 0);
            } else {
                actual_add_len = Math.min(actual_add_len - beginIdx, actual_add_len - beginIdx);
            }
        }

        int delta_len = total_len - actual_add_len;
        // Enough children already exist: the first rows needed are rebound and made visible, and
        // the rest are hidden but kept for reuse.
        if (delta_len > 0) {
            for (int i = 0; i < total_len; i++) {
                if (i < actual_add_len) {
                    mShopSearchTextDishLay.getChildAt(i).setVisibility(View.VISIBLE);
                    View updateView = mShopSearchTextDishLay.getChildAt(i);
                    DishTextViewHolder updateDishHolder = (DishTextViewHolder) updateView.getTag();
                    if (beginIdx == 3) {
                        updateDishTextView(updateView, dishList, updateDishHolder, i + beginIdx);
                    } else {
                        updateDishTextView(updateView, dishList, updateDishHolder, i);
                    }
                } else {
                    mShopSearchTextDishLay.getChildAt(i).setVisibility(View.GONE);
                }
            }
        } else if (delta_len <= 0) {
            // Only the shortfall is inflated; rows are then bound from child 0, so older children
            // are rebound too.
            for (int j = 0; j < Math.abs(delta_len); j++) {
                final DishTextViewHolder dishHolder = new DishTextViewHolder();
                View view = inflate(mContext, R.layout.search_result_item_recommend_dish_item, null);
                dishHolder.dishName = (TextView) view.findViewById(R.id.dish_name);
                dishHolder.dishCurrentPrice = (CurrencyTextView) view.findViewById(R.id.dish_current_price_text);
                dishHolder.dishOriginalPrice = (CurrencyTextView) view.findViewById(R.id.dish_origin_price_text);
                dishHolder.dishPriceTag = (TextView) view.findViewById(R.id.dish_price_tag);
                // Every text row shares the single dishLayoutParams instance.
                mShopSearchTextDishLay.addView(view, dishLayoutParams);
                view.setTag(dishHolder);
            }
            for (int j = 0; j < actual_add_len; j++) {
                View updateView = mShopSearchTextDishLay.getChildAt(j);
                DishTextViewHolder updateDishHolder = (DishTextViewHolder) updateView.getTag();
                if (beginIdx == 3) {
                    updateDishTextView(updateView, dishList, updateDishHolder, j + beginIdx);
                } else {
                    updateDishTextView(updateView, dishList, updateDishHolder, j);
                }
            }
        }
    }

    /**
     * Layout for each text dish row: full width and wrap-content height.
     */
    public LinearLayout.LayoutParams dishLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

    /**
     * Binds one text row from dishList at an absolute index, which the caller has already offset
     * by beginIdx.
     */
    private void updateDishTextView(View view, ArrayList<SearchResultShopItemModel.DishList> dishList, DishTextViewHolder holder, int position) {
        if (Utils.isEmpty(dishList)) {
            mShopSearchTextDishLay.setVisibility(View.GONE);
            return;
        }
        mShopSearchTextDishLay.setVisibility(View.VISIBLE);
        final SearchResultShopItemModel.DishList dishInfo = dishList.get(position);
        holder.dishName.setText(dishInfo.getName());
        setHighLight(holder.dishName, dishInfo.getName(), dishInfo.getHighlight());

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v2) {
                UrlRouter.route(dishInfo.getBdwm_url(), getContext());

                final JSONObject juJson = StatReporter2.putJsonValue(new JSONObject(), "shop_id", mModel.getShopId());// 内涵字段
                StatReporter2.putJsonValue(juJson, "dish_id", dishInfo.getId());
                StatReporter2.putJsonValue(juJson, "index", mPosition);
                final JSONObject json = StatReporter2.putJsonValue(new JSONObject(), "common", juJson);
                StatReporter2.sendEvent("searchpg.result.dish",
                        PageNameManager.getInstance().getPreviousPageName(),
                        "click", json.toString());
            }
        });

        view.setOnTouchListener(alphaOnTouchListener);

        // A prescription type of "1" shows the price tag and hides both prices. Otherwise the
        // current price is shown and the original price appears only when the parsed values
        // differ.
        if (dishInfo.getDrug_info() != null && "1".equals(dishInfo.getDrug_info().getPrescription_type())) {
            holder.dishPriceTag.setVisibility(View.VISIBLE);
            holder.dishCurrentPrice.setVisibility(View.GONE);
            holder.dishOriginalPrice.setVisibility(View.GONE);
        } else {
            holder.dishPriceTag.setVisibility(View.GONE);
            holder.dishCurrentPrice.setText(dishInfo.getCurrentPrice());
            //全部按菜品中最高菜品现价对齐
            holder.dishCurrentPrice.setMinLength(mModel.getDishMaxCurrentPrice());
            holder.dishCurrentPrice.setVisibility(View.VISIBLE);
            if (NumberUtils.parsePrice(dishInfo.getCurrentPrice()) != NumberUtils.parsePrice(dishInfo.getOrigin_price())) {
                holder.dishOriginalPrice.setVisibility(View.VISIBLE);
                holder.dishOriginalPrice.setText(Utils.formatPrice(dishInfo.getOrigin_price()));
            } else {
                holder.dishOriginalPrice.setVisibility(View.GONE);
            }
        }

        // Sets the final visibility of this row. When the list has more than three dishes, rows at
        // index 3 or later stay hidden while the hide flag is set. All other rows are shown.
        if (dishList.size() > DEFAULT_DISH_VIEW_AMOUNT) {
            if (position > DEFAULT_DISH_VIEW_AMOUNT - 1 && mModel.getHideMoreResult()) {
                view.setVisibility(View.GONE);
            } else {
                view.setVisibility(View.VISIBLE);
            }
        } else {
            view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shown only when there are more than DEFAULT_DISH_VIEW_AMOUNT dishes. The click flips the
     * model's hide flag, so the expanded or collapsed state stays with the model across rebinds.
     * It then rebinds the text list and the label.
     */
    private void setLookMoreResult() {
        if (mModel.getDish_list() == null || mModel.getDish_list().size() <= DEFAULT_DISH_VIEW_AMOUNT) {
            lookMoreResult.setVisibility(View.GONE);
            return;
        }
        lookMoreResult.setVisibility(View.VISIBLE);
        setLookMoreText();
        lookMoreResult.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v2) {
                StatReporter2.sendStatistic("searchpg.result.more", "click");
                mModel.setHideMoreResult(!mModel.getHideMoreResult());
                showOrHideLayout();
                setLookMoreText();
            }
        });
        lookMoreResult.setOnTouchListener(alphaOnTouchListener);
    }

    private void setLookMoreText() {
        if (mModel.getDish_list() != null && mModel.getDish_list().size() > 0) {
            if (mModel.getHideMoreResult()) {
                // The count is the number of dishes beyond the picture strip; for example, 7
                // dishes show 4.
                lookMoreResultText.setText("查看其它相关结果(" + (mModel.getDish_list().size() - DEFAULT_DISH_VIEW_AMOUNT) + ")");
                searchResultArrow.setBackgroundResource(R.drawable.search_result_arrow_down);
            } else {
                lookMoreResultText.setText("收起");
                searchResultArrow.setBackgroundResource(R.drawable.search_result_arrow_up);
            }
        }
    }

    /**
     * Rebinds only the text list from index 3; the picture strip does not change when the toggle
     * is used.
     */
    private void showOrHideLayout() {
        //正文显示
        addDishText(mModel.getDish_list(), DEFAULT_DISH_VIEW_AMOUNT);
    }

    /**
     * Applies the search highlight in the waimai_red color through SearchUtils.
     */
    private void setHighLight(TextView textv, String content, String highlightStr) {
        SearchUtils.setHighlight(textv, content, highlightStr, getResources().getColor(R.color.waimai_red));
    }

    /**
     * Builds the rating, monthly sales and average price line, adding DIVIDE only when something
     * already precedes each part. A rating of 0 drops both the score text and the score drawable.
     * Sales text containing "-1" is skipped, and an empty or "0" average price is skipped. The
     * label is hidden when nothing remains.
     */
    private void setSaleInfo() {
        if (mModel != null) {
            SpanTextBuilder strBuilder = new SpanTextBuilder();
            float score = mModel.getRating();
            if (0 != score) {
                strBuilder.appendText("" + score, new ForegroundColorSpan(RED_COLOR), new StyleSpan(Typeface.BOLD));
                mShopBusinessLabel.setCompoundDrawablesWithIntrinsicBounds(
                        getResources().getDrawable(R.drawable.shoplist_item_score), null, null, null);
                mShopBusinessLabel.setCompoundDrawablePadding(Utils.dip2px(mContext, 3f));
            } else {
                mShopBusinessLabel.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            }

            String monthSaled = String.format("月售%1$s", mModel.getSaledMonth());
            if (!TextUtils.isEmpty(monthSaled) && !monthSaled.contains("-1")) {
                if (!TextUtils.isEmpty(strBuilder)) {
                    strBuilder.appendText(DIVIDE);
                }
                strBuilder.appendText(monthSaled);
            }

            String averagePriceF = "";
            if (!TextUtils.isEmpty(mModel.getAvgPrice()) && !"0".equals(mModel.getAvgPrice())) {
                averagePriceF = mModel.getAvgPriceWithRMB();
            }
            if (!TextUtils.isEmpty(averagePriceF)) {
                if (!TextUtils.isEmpty(strBuilder)) {
                    strBuilder.appendText(DIVIDE);
                }
                strBuilder.appendText(AVERAGE).appendText(BLANK).appendText(averagePriceF);
            }

            if (!TextUtils.isEmpty(strBuilder)) {
                mShopBusinessLabel.setVisibility(View.VISIBLE);
                mShopBusinessLabel.setText(strBuilder);
            } else {
                mShopBusinessLabel.setVisibility(View.GONE);
            }
        } else {
            mShopBusinessLabel.setVisibility(View.GONE);
        }
    }

    private void setShopStatusOrActivity() {
        if (mModel != null) {
            String shopStatus = mModel.getBussinessStatus();
            // An empty status or "3" hides the label. Any other status is passed, with the start
            // dispatch text, to the label to render.
            if (TextUtils.isEmpty(shopStatus) || "3".equals(shopStatus)) {
                mShopBusinessOrActivityLabel.setVisibility(View.GONE);
                return;
            }
            mShopBusinessOrActivityLabel.setNonBusinessData(shopStatus, mModel.getStartDispatchText());
            mShopBusinessOrActivityLabel.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置配送标签样式
     */
    private void setExpStyle(boolean isHummingbird) {
        if (this.tvBdExp == null) {
            return;
        }
        // EXP_HUMMINGBIRD text gets blue text and a blue background; any other logistics text gets
        // gray.
        if (isHummingbird) {
            this.tvBdExp.setTextColor(Color.parseColor("#00A6FF"));
            this.tvBdExp.setBackground(getResources().getDrawable(R.drawable.shop_list_bd_exp_blue_bg));
        } else {
            this.tvBdExp.setTextColor(Color.parseColor("#333333"));
            this.tvBdExp.setBackground(getResources().getDrawable(R.drawable.shop_list_bd_exp_gray_bg));
        }

    }

    /**
     * Stored as the tag of each text dish row so that rebinds skip findViewById. The private
     * constructor means only this class creates holders.
     */
    public class DishTextViewHolder {
        public TextView dishName;
        public CurrencyTextView dishCurrentPrice;
        public CurrencyTextView dishOriginalPrice;
        public TextView dishPriceTag;

        private DishTextViewHolder() {
        }
    }


    /**
     * Holder for both picture strips. Only search picture slots look up dishPriceTag; ka slots
     * leave it null, and updateKaDishInfoView never reads it.
     */
    public class DishViewHolder {
        public TextView dishName;
        public TextView saleLabel;
        public SimpleDraweeView dishPic;
        public CurrencyTextView dishCurrentPrice;
        public CurrencyTextView dishOriginalPrice;
        public TextView dishPriceTag;

        private DishViewHolder() {
        }
    }
}
