/*
 * Binds one shop entry from a search result into an inflated list row and reports exposure and
 * click events for it. The constructors inflate the layout and look up the child views.
 * setItemModel then stores the model in mModel and fills each view from it, calling the private
 * helpers for the business line, the delivery time and distance, and the welfare strip. Every
 * helper and the shared click listener read mModel, so setItemModel must run before setmPosition
 * or any click. mPosition, set only through setmPosition, feeds the click statistics, while
 * exposure uses the position argument passed to setItemModel.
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
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.model.SearchModel.SearchResultShopItemModel;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import app.network.SpmEventHelper;
import app.network.SpmViewTracker;
import app.network.SpmTracker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.ele.star.comuilib.widget.BaseListItemView;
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

import org.json.JSONObject;

public class SearchResultSpecDishItemView extends BaseListItemView<SearchResultShopItemModel> {
    public static final String START = "起送";
    public static final String DELIARY = "配送";
    public static final String DIVIDE = " | ";
    public static final String BLANK = " ";
    public static final String AVERAGE = "人均";
    public static final String MONTH_SALE = "月售";
    public static final String MIANTAG = "mian";
    public static final String EXP_HUMMINGBIRD = "蜂鸟专送";
    /**
     * RED_COLOR colours the bold rating score, and DIVIDE_COLOR colours the DIVIDE separators in
     * the business line.
     */
    public static final int RED_COLOR = Color.parseColor("#F0142D");
    public static final int DIVIDE_COLOR = Color.parseColor("#E5E5E5");
    /**
     * Same value as DIVIDE_COLOR, but an instance field; it is used only for the divider after the
     * minimum-order price in getBusinessInfo.
     */
    public int GrayColor = Color.parseColor("#E5E5E5");
    /**
     * Model
     */
    public SearchResultShopItemModel mModel;
    /**
     * Views
     */
    public SimpleDraweeView mShopIcon;
    public TextView mShopName;
    public ShopBusinessOrActivityLabel mShopBusinessOrActivityLabel;
    public TextView mShopBusinessLabel;
    public TextView mSendInfoDistanceTime;
    public NumberTextView mShopCarNum;
    public TextView mShopLogoTag;
    /**
     * One builder is kept for the life of the view; setSendInfoExpress clears it first, so text
     * from the previously bound model does not pile up.
     */
    public SpanTextBuilder mDistanceTimeSpanny = new SpanTextBuilder();
    public HomeShopListTagLabelLayout mHomeShopListTagLabelLayout;
    public ShopWelfareView<SearchResultShopItemModel> mWelfareLayout;
    public TextView mBdExpress;
    public SearchResultSpecDishRecommendLayout mRecommendDishLayout;

    /**
     * Written only by setmPosition, never by setItemModel; the click handler reads it to build the
     * 1-based click index.
     */
    public int mPosition;
    public Context mContext;

    public int getmPosition() {
        return mPosition;
    }

    /**
     * The position is written into mModel first, so mModel must already be set by setItemModel or
     * this call throws a NullPointerException.
     */
    public void setmPosition(int mPosition) {
        mModel.setPosition(mPosition);
        this.mPosition = mPosition;
    }

    /**
     * Constructor.
     */
    public SearchResultSpecDishItemView(Context context) {
        super(context);
        // Both constructors run init, so the child views exist whichever constructor the framework
        // uses.
        init(context);
    }

    /**
     * Constructor.
     */
    public SearchResultSpecDishItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Same set-up as the single-argument constructor.
        init(context);
    }

    /**
     * Called when load item view.
     *
     * @param context The context.
     */
    private void init(Context context) {
        this.mContext = context;
        // With this view as the root, inflate attaches the layout to it and returns the root, so
        // the lookups below search only inside this row.
        View viewGroup = inflate(context, R.layout.listitem_search_shoplist_dishspec, this);
        mShopIcon = (SimpleDraweeView) viewGroup.findViewById(R.id.search_dishspec_shop_icon);
        mShopLogoTag = (TextView) viewGroup.findViewById(R.id.search_dishspec_logo_tag);
        mShopCarNum = (NumberTextView) viewGroup.findViewById(R.id.search_dishspec_shopped_num);
        mShopName = (TextView) viewGroup.findViewById(R.id.search_dishspec_shop_name);
        mBdExpress = (TextView) viewGroup.findViewById(R.id.tv_bd_exp);
        mShopBusinessLabel = (TextView) viewGroup.findViewById(R.id.shop_business_info_label);
        mShopBusinessOrActivityLabel = (ShopBusinessOrActivityLabel) viewGroup.findViewById(R.id.waimai_shoplist_adapter_item_shop_status_or_activity);
        mSendInfoDistanceTime = (TextView) viewGroup.findViewById(R.id.search_dishspec_distance_time);
        mHomeShopListTagLabelLayout = (HomeShopListTagLabelLayout) viewGroup.findViewById(R.id.waimai_shoplist_item_recommend_tag_layout);
        // The raw cast is assigned to the generic field as an unchecked conversion.
        mWelfareLayout = (ShopWelfareView) viewGroup.findViewById(R.id.search_dishspec_welfare_layout);
        mRecommendDishLayout = (SearchResultSpecDishRecommendLayout) viewGroup.findViewById(R.id.search_dishspec_dish_recommend_layout);
        // viewClickListener is a field initializer, and those run after super() but before this
        // constructor body, so the listener is already non-null here. The welfare strip shares it
        // with the whole row, and onClick tells the two apart by identity.
        mWelfareLayout.setOnClickListener(viewClickListener);
    }

    /**
     * Binds the shop item model to the views.
     *
     * @param model The item model.
     */
    @Override
    @SuppressWarnings("deprecation")
    public void setItemModel(SearchResultShopItemModel model, int position) {
        mModel = model;

        // Shop logo.
        if (!TextUtils.isEmpty(model.getLogoUrl())) {
            // One 80dp size in pixels serves both the resized image URL and the decode
            // ResizeOptions, so the download and the decoded bitmap match the same square.
            int size = Utils.dip2px(mContext, 80);
            ImageRequest logoImageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(Utils.getResizedImageUrl(model.getLogoUrl(), size, size)))
                    .setProgressiveRenderingEnabled(true)
                    .setResizeOptions(new ResizeOptions(size, size))
                    .build();
            AbstractDraweeController logoController = Fresco.newDraweeControllerBuilder()
                    .setImageRequest(logoImageRequest)
                    .setOldController(mShopIcon.getController())
                    .build();
            mShopIcon.setController(logoController);
        } else {
            // Clearing the controller stops a logo from an earlier model staying visible when this
            // shop has no logo URL.
            mShopIcon.setController(null);
        }

        // Name
        mShopName.setText(model.getShopName());
        // Replaces the plain name set on the line above with a version whose highlight matches are
        // coloured.
        setHighLight(mShopName, model.getShopName(), model.getHighlight());

        // The new-shop flag is checked first, so a shop with both flags equal to 1 shows only the
        // new-shop tag.
        if (1 == model.getIs_new_shop()) {
            mShopLogoTag.setVisibility(VISIBLE);
            mShopLogoTag.setText("新店");
            mShopLogoTag.setBackground(mContext.getResources().getDrawable(R.drawable.search_result_newshop_tag_bg));
        } else if (1 == model.getIs_star_search_shop()) {
            mShopLogoTag.setVisibility(VISIBLE);
            mShopLogoTag.setText("星选");
            mShopLogoTag.setBackground(mContext.getResources().getDrawable(R.drawable.search_result_starshop_tag_bg));
        } else {
            mShopLogoTag.setVisibility(GONE);
        }

        // 蜂鸟点特殊处理
        if (TextUtils.isEmpty(model.getFront_logistics_text())) {
            mBdExpress.setVisibility(GONE);
        } else {
            String expText = model.getFront_logistics_text();
            mBdExpress.setText(expText);
            mBdExpress.setVisibility(View.VISIBLE);
            // Only text exactly equal to EXP_HUMMINGBIRD gets the blue style; any other non-empty
            // text gets the gray one.
            setExpStyle(EXP_HUMMINGBIRD.equals(expText));
        }

        // 营业信息
        setBusinessInfo();


        // 配送信息
        setSendInfoExpress(mModel, mSendInfoDistanceTime);

        // 活动
        setwelfareIcon();

        // The cart count badge is looked up by shop id alone.
        ShopMenuUtils.updateDishCountBadge(mContext, mShopCarNum, mModel.getShopId());

        // setRecommendReason
        String shop_category_name = mModel.getShop_category_name();

        String newReason = mModel.getRecommendedReason();
        String customize_recommended_reason = mModel.getCustomize_recommended_reason();
        String top_list_tag = mModel.getTop_list_tag();
        // The two lists are parallel: the label at index i has its type at index i, and setData
        // gets both.
        List<String> mTagList = new ArrayList<>();
        List<Integer> mTagType = new ArrayList<Integer>();//type tag 0 1 2 3
        // Example: category "A", empty top list tag, customized reason "B", no special tags and
        // reason "C" give labels [A, B] and types [0, 2]. "C" is dropped because a customized tag
        // exists. With special tags [X, Y] and no customized reason, the result is [A, X, Y] with
        // types [0, 2, 2].
        if (!TextUtils.isEmpty(shop_category_name)) {
            mTagList.add(shop_category_name);
            mTagType.add(0);
        }
        // A non-empty top-list tag shuts out the customized reason, the special tags and the old
        // reason, so at most the category and this tag appear.
        if (!TextUtils.isEmpty(top_list_tag)) {
            //优先级1，上榜楼顶的文案
            mTagList.add(top_list_tag);
            mTagType.add(1);
        } else {
            //优先级2，老定制化推荐文案，优先级3，特殊标签
            boolean mHasCustomizedTag = false;
            if (!TextUtils.isEmpty(customize_recommended_reason)) {
                mTagList.add(customize_recommended_reason);
                mTagType.add(2);
                mHasCustomizedTag = true;
            }
            if (mModel.getSpecial_shop_tags() != null && mModel.getSpecial_shop_tags().size() > 0) {
                for (int i = 0; i < mModel.getSpecial_shop_tags().size(); i++) {
                    mTagList.add(mModel.getSpecial_shop_tags().get(i));
                    mTagType.add(2);
                }
            } else {
                //优先级3,老怕辣等推荐标签
                if (!mHasCustomizedTag && !TextUtils.isEmpty(newReason)) {
                    mTagList.add(newReason);
                    mTagType.add(3);
                }
            }
        }
        if (Utils.hasItems(mTagList)) {
            mHomeShopListTagLabelLayout.setVisibility(View.VISIBLE);
            mHomeShopListTagLabelLayout.setData(mTagList, mTagType, "b");
        } else {
            mHomeShopListTagLabelLayout.setVisibility(View.GONE);
        }

        mRecommendDishLayout.setData(mModel);

        // The index is 1-based, so position 0 reports "1". It is final so the anonymous SpmSource
        // can capture it as its spmd.
        final String index = "" + (position + 1);
        String rankstrStr = TextUtils.isEmpty(mModel.getRank_str()) ? "" : mModel.getRank_str();
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("restaurant_id", TextUtils.isEmpty(model.getShopId()) ? "" : model.getShopId());
        paramsMap.put("is_shop", "1");
        paramsMap.put("index", index);
        paramsMap.put("rank_str", rankstrStr);
        SpmViewTracker.expose(this, "Item-Show_DishSearchResults_Shop", paramsMap, new SpmTracker.SpmSource() {
            @Override
            public String getSpmc() {
                return "Item-Show_DishSearchResults_Shop";
            }

            @Override
            public String getSpmd() {
                return index;
            }
        });
        // Set again on every bind; the row click routes to the URL of whichever model is bound at
        // click time.
        setOnClickListener(viewClickListener);
    }

    /**
     * Builds one line: rating, monthly sales and average price, then the delivery segment, with
     * DIVIDE only between parts that are present. Example: status "3", rating 4.5, a valid sales
     * count and average "0" give rating | sales | delivery.
     */
    private void setBusinessInfo() {
        if (mModel == null) {
            return;
        }

        boolean hideRating = false;
        String mShopState = mModel.getBussinessStatus();
        // An empty status or "3" hides the status label and keeps the rating part. Any other
        // status shows the label and drops rating, sales and average price, leaving only the
        // delivery segment.
        if (TextUtils.isEmpty(mShopState) || "3".equals(mShopState)) {
            mShopBusinessOrActivityLabel.setVisibility(GONE);
        } else {
            mShopBusinessOrActivityLabel.setNonBusinessData(mShopState, mModel.getStartDispatchText());
            mShopBusinessOrActivityLabel.setVisibility(VISIBLE);
            hideRating = true;
        }

        SpanTextBuilder businessInfo = new SpanTextBuilder();

        if (!hideRating) {
            float starRating = mModel.getRating();
            // A rating of exactly 0 is left out, not shown as zero.
            if (0 != starRating) {
                businessInfo.appendText(starRating + "分", new ForegroundColorSpan(RED_COLOR), new StyleSpan(
                        Typeface.BOLD));
            }
            String saleCountStr = String.format(getResources().getString(R.string.waimai_shoplist_adapter_item_has_sold_monthly), mModel.getSaledMonth());
            // The monthly sales count is formatted through a string resource. Any result
            // containing "-1", such as a count of -1, is skipped.
            if (!TextUtils.isEmpty(saleCountStr) && !saleCountStr.contains("-1")) {
                // The divider is added only after existing text, so the line never starts with
                // DIVIDE.
                if (!TextUtils.isEmpty(businessInfo)) {
                    businessInfo.appendText(DIVIDE, new ForegroundColorSpan(DIVIDE_COLOR));
                }
                businessInfo.appendText(saleCountStr);
            }

            String aveponsume = "";
            // An empty average price or "0" leaves aveponsume empty, so no average segment is
            // added.
            if (!TextUtils.isEmpty(mModel.getAvgPrice()) && !"0".equals(mModel.getAvgPrice())) {
                aveponsume = mModel.getAvgPriceWithRMB();
            }
            if (!TextUtils.isEmpty(aveponsume)) {
                if (!TextUtils.isEmpty(businessInfo)) {
                    businessInfo.appendText(DIVIDE, new ForegroundColorSpan(DIVIDE_COLOR));
                }
                businessInfo.appendText(AVERAGE).appendText(BLANK).appendText(aveponsume);
            }

        }


        // The delivery segment is appended after the rating part. It gets a divider only when the
        // rating part produced some text.
        SpanTextBuilder takeoutInfo = getBusinessInfo();
        if (!TextUtils.isEmpty(takeoutInfo)) {
            if (!TextUtils.isEmpty(businessInfo)) {
                businessInfo.appendText(DIVIDE, new ForegroundColorSpan(DIVIDE_COLOR));
            }
            businessInfo.appendText(takeoutInfo);
        }
        // When no segment produced text, the whole label is hidden instead of showing an empty
        // line.
        if (!TextUtils.isEmpty(businessInfo)) {
            mShopBusinessLabel.setVisibility(View.VISIBLE);
            mShopBusinessLabel.setText(businessInfo);
        } else {
            mShopBusinessLabel.setVisibility(View.GONE);
        }
    }

    /**
     * Always starts with START, the minimum price and a divider. It then appends exactly one
     * delivery variant, checked in this order: no delivery cost, struck-through original cost,
     * brief of a MIANTAG welfare, peak surcharge message, off-peak message, plain delivery cost.
     */
    private SpanTextBuilder getBusinessInfo() {
        SpanTextBuilder takeoutInfo = new SpanTextBuilder();

        String oriPriceWithRMB = mModel.getTakeout_cost_original();
        String dayu = "";
        List<WelfareActInfo> welfareActInfos = mModel.getWelfareActInfos();
        if (welfareActInfos != null && welfareActInfos.size() > 0) {
            int count = welfareActInfos.size();
            // The loop does not break, so when several welfare entries match MIANTAG, the last one
            // with a non-empty brief wins.
            for (int i = 0; i < count; i++) {
                WelfareActInfo welfare = welfareActInfos.get(i);
                if (welfare != null && welfare.getType() != null && MIANTAG.equals(welfare.getType())) {
                    if (!TextUtils.isEmpty(welfare.getMsgBrief())) {
                        dayu = "(" + welfare.getMsgBrief() + ")";
                    }
                }
            }
        }
        takeoutInfo.appendText(START)
                .appendText(mModel.getTakeoutPriceWithRMB()).appendText(DIVIDE, new ForegroundColorSpan(GrayColor));
        if (mModel.hasNoTakeoutCost()) {
            takeoutInfo.appendText(getContext().getString(R.string.waimai_shoplist_adapter_item_no_delivery_price));
        } else if (!TextUtils.isEmpty(oriPriceWithRMB) && !"0".equals(oriPriceWithRMB)) {
            // Shows the current delivery cost, then the original cost struck through in a separate
            // colour.
            takeoutInfo.appendText(DELIARY).appendText(mModel.getTakeoutCostWithRMB()).appendText(BLANK)
                    .appendText("￥" + oriPriceWithRMB, new StrikethroughSpan(), new ForegroundColorSpan(getResources().getColor(
                            R.color.waimai_shop_list_item_text1)));
        } else if (!TextUtils.isEmpty(dayu)) {
            takeoutInfo.appendText(DELIARY).appendText(mModel.getTakeoutCostWithRMB()).appendText(BLANK).appendText(dayu);
        } else if (!TextUtils.isEmpty(mModel.getHighCostMsg())) {
            takeoutInfo.appendText("高峰配送" + mModel.getHighCostMsg());
        } else if (!TextUtils.isEmpty(mModel.getPeakCutdownMsg())) {
            takeoutInfo.appendText("错峰配送" + mModel.getPeakCutdownMsg());
        } else {
            takeoutInfo.appendText(DELIARY).appendText(mModel.getTakeoutCostWithRMB());
        }

        return takeoutInfo;
    }

    private void setwelfareIcon() {
        mWelfareLayout.setModel(mModel, "b");
    }

    /**
     * The parameters shadow the fields of the same names, and the method works on the values
     * passed in. Example: delivery time 30 and distance 0 give only the time text. When both are
     * positive, the divider is padded with BLANK on each side. When both are non-positive, the
     * view gets the empty builder.
     */
    private void setSendInfoExpress(SearchResultShopItemModel mModel, TextView mSendInfoDistanceTime) {
        mDistanceTimeSpanny.clear();

        long dataTime = NumberUtils.parseLong(mModel.getDeliveryTime());
        if (dataTime > 0) {
            String sendTimeText = TimeFormatter.formatDeliveryTime(dataTime);
            mDistanceTimeSpanny.appendText(sendTimeText);
        }

        //这里保证有数据需要展示
        int distance = mModel.getDistance();
        // The distance text is formatted even when distance is not positive, but it is appended
        // only when distance is above 0.
        String distanceText = ShopMenuUtils.formatDistance(distance);
        if (distance > 0) {
            if (dataTime > 0) {
                mDistanceTimeSpanny.appendText(BLANK)
                        .appendText(DIVIDE, new ForegroundColorSpan(getResources().getColor(R.color.shop_divider_e5e5e5)))
                        .appendText(BLANK);
            }
            mDistanceTimeSpanny.appendText(distanceText);
        }

        mSendInfoDistanceTime.setText(mDistanceTimeSpanny);
    }

    private void setHighLight(TextView textView, String text, String highlight) {
        // The highlight colour comes from the waimai_red colour resource, not from RED_COLOR.
        SearchUtils.setHighlight(textView, text, highlight, getResources().getColor(R.color.waimai_red));
    }

    public View.OnClickListener viewClickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            // A row click routes to the shop URL and sends the legacy stat event. It then sends
            // the SPM click event, with the same parameter keys as the exposure.
            if (view == SearchResultSpecDishItemView.this) {
                UrlRouter.route(mModel.getBdwmUrl(), mContext);
                JSONObject common = StatReporter2.putJsonValue(new JSONObject(), "shop_id", mModel.getShopId());
                StatReporter2.putJsonValue(common, "shop_id", mModel.getShopId());
                StatReporter2.putJsonValue(common, "index", mPosition);
                // commandtag and origin_query are added only when the search tag and the search
                // word are both non-empty.
                if (!Utils.isEmpty(mModel.getSearch_tag()) && !Utils.isEmpty(mModel.getSearch_word())) {
                    StatReporter2.putJsonValue(common, "commandtag", mModel.getSearch_tag());
                    StatReporter2.putJsonValue(common, "origin_query", mModel.getSearch_word());
                }
                JSONObject stat = StatReporter2.putJsonValue(new JSONObject(), "common", common);
                StatReporter2.sendEvent("searchresultpg.shopbtn", PageNameManager.getInstance().getPreviousPageName(), "click", stat.toString());

                // Built from mPosition, set through setmPosition, and not from the position given
                // to setItemModel.
                final String index = "" + (getmPosition() + 1);
                String rankstrStr = TextUtils.isEmpty(mModel.getRank_str()) ? "" : mModel.getRank_str();
                Map<String, String> paramsMap = new HashMap<>();
                paramsMap.put("restaurant_id", TextUtils.isEmpty(mModel.getShopId()) ? "" : mModel.getShopId());
                paramsMap.put("is_shop", "1");
                paramsMap.put("index", index);
                paramsMap.put("rank_str", rankstrStr);
                SpmEventHelper.trackViewWithPre(view, "Page_Search", "Item-Click_DishSearchResults_Shop", paramsMap, new SpmTracker.SpmSource() {
                    @Override
                    public String getSpmc() {
                        return "Item-Click_DishSearchResults_Shop";
                    }

                    @Override
                    public String getSpmd() {
                        return index;
                    }
                });
            } else if (view == mWelfareLayout) {
                // When the strip is expanded, the click goes to setWelfareIcon. Otherwise it opens
                // the shop URL, like a row click but without any statistics events.
                if (mWelfareLayout.isExpanded()) {
                    mWelfareLayout.setWelfareIcon();
                } else {
                    UrlRouter.route(mModel.getBdwmUrl(), mContext);
                }
            }
        }
    };

    /**
     * Chooses the text colour and background of the logistics badge from the isHB flag.
     */
    private void setExpStyle(boolean isHB) {
        if (mBdExpress != null) {
            if (isHB) {
                mBdExpress.setTextColor(Color.parseColor("#00A6FF"));
                mBdExpress.setBackground(getResources().getDrawable(R.drawable.shop_list_bd_exp_blue_bg));
            } else {
                mBdExpress.setTextColor(Color.parseColor("#333333"));
                mBdExpress.setBackground(getResources().getDrawable(R.drawable.shop_list_bd_exp_gray_bg));
            }
        }
    }
}
