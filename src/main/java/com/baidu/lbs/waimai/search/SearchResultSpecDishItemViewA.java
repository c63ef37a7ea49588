/*
 * Renders one shop row in dish search results and handles taps on it. init inflates the layout and
 * caches the child views. setItemModel then binds a SearchResultShopItemModel into the icon,
 * highlighted name, badge, logistics label, business line, time/distance line, welfare view, tag
 * strip and recommended dishes, and records an exposure event. setBusinessInfo and getBusinessInfo
 * assemble the rating, sales, price and delivery-cost text from mModel. One listener serves both
 * the whole row and the welfare view, and it reads mModel, so setItemModel must run before a click
 * or a setmPosition call.
 */
package com.baidu.lbs.waimai.search;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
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

/**
 * 菜品搜索(spec)
 */
public class SearchResultSpecDishItemViewA extends BaseListItemView<SearchResultShopItemModel> {

    /**
     * START and DELIARY are the labels placed before the minimum-order price and the delivery cost
     * in getBusinessInfo.
     */
    public static final String START = "起送";
    public static final String DELIARY = "配送";

    public static final String AVERAGE = "人均";
    public static final String MONTH_SALE = "月售";
    /**
     * DIVIDE (three spaces) separates segments in the business line and the time/distance line;
     * BLANK separates a label from its value.
     */
    public static final String DIVIDE = "   ";
    public static final String BLANK = " ";
    public static final String EXP_HUMMINGBIRD = "蜂鸟专送";

    /**
     * Compared with WelfareActInfo.getType() in getBusinessInfo to pick the entry whose brief text
     * follows the delivery cost.
     */
    public static final String MIANTAG = "mian";

    public Context mContext;
    public SimpleDraweeView mShopIcon;
    public TextView mShopLogoTag;
    public NumberTextView mShopCarNum;
    public TextView mShopName;
    public TextView mBdExpress;
    public TextView mShopBusinessLabel;
    public ShopBusinessOrActivityLabel mShopBusinessOrActivityLabel;
    public TextView mSendInfoDistanceTime;
    public HomeShopListTagLabelLayout mHomeShopListTagLabelLayout;
    public ShopWelfareView<SearchResultShopItemModel> mWelfareLayout;
    public SearchResultSpecDishRecommendLayout mRecommendDishLayout;

    public static final int RED_COLOR = Color.parseColor("#FF5658");
    public static final int DIVIDE_COLOR = Color.parseColor("#666666");
    /**
     * Reused across binds and cleared at the start of setSendInfoExpress, so text from an earlier
     * model does not pile up.
     */
    public SpanTextBuilder mDistanceTimeSpanny = new SpanTextBuilder();
    /**
     * Set by setItemModel and read by the helper methods, the click listener and setmPosition;
     * until the first bind it is null.
     */
    public SearchResultShopItemModel mModel;
    /**
     * setItemModel does not update this; the click listener reports mPosition + 1, while the
     * exposure event uses setItemModel's own position argument.
     */
    public int mPosition;
    public int GrayColor = Color.parseColor("#999999");

    public SearchResultSpecDishItemViewA(Context context) {
        super(context);
        init(context);
    }

    public SearchResultSpecDishItemViewA(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        // Inflating with this as the root attaches the layout directly under this view, so
        // findViewById on the returned view finds the children.
        View view = inflate(context, R.layout.listitem_search_shoplist_dishspec_a, this);
        mShopIcon = (SimpleDraweeView) view.findViewById(R.id.search_dishspec_shop_icon);
        mShopLogoTag = (TextView) view.findViewById(R.id.search_dishspec_logo_tag);
        mShopCarNum = (NumberTextView) view.findViewById(R.id.search_dishspec_shopped_num);
        mShopName = (TextView) view.findViewById(R.id.search_dishspec_shop_name);
        mBdExpress = (TextView) view.findViewById(R.id.tv_bd_exp);
        mShopBusinessLabel = (TextView) view.findViewById(R.id.shop_business_info_label);
        mShopBusinessOrActivityLabel = (ShopBusinessOrActivityLabel) view.findViewById(R.id.waimai_shoplist_adapter_item_shop_status_or_activity);
        mSendInfoDistanceTime = (TextView) view.findViewById(R.id.search_dishspec_distance_time);
        mHomeShopListTagLabelLayout = (HomeShopListTagLabelLayout) view.findViewById(R.id.waimai_shoplist_item_recommend_tag_layout);
        mWelfareLayout = (ShopWelfareView) view.findViewById(R.id.search_dishspec_welfare_layout);
        mRecommendDishLayout = (SearchResultSpecDishRecommendLayout) view.findViewById(R.id.search_dishspec_dish_recommend_layout);
        // The welfare view shares the row's listener; onClick tells the two apart by comparing v.
        mWelfareLayout.setOnClickListener(viewClickListener);
    }

    @Override
    public void setItemModel(SearchResultShopItemModel model, int position) {
        mModel = model;

        // With an empty logo URL the icon is cleared, so a second call does not keep the image from
        // the previous model.
        if (!TextUtils.isEmpty(model.getLogoUrl())) {
            // The 80dp size in pixels is used both for the sized URL and for ResizeOptions, so the
            // image is decoded at display size, e.g. 240×240 at density 3.
            int iconSize = Utils.dip2px(mContext, 80.0F);

            ImageRequest imageRequest = ImageRequestBuilder
                    .newBuilderWithSource(
                            Uri.parse(Utils.getSizedImageUrl(model.getLogoUrl(), iconSize,
                                    iconSize))).setProgressiveRenderingEnabled(true).setResizeOptions(new ResizeOptions(iconSize, iconSize)).build();


            // Passing the old controller lets Fresco reuse it when a recycled row is bound again.
            AbstractDraweeController controller =
                    Fresco.newDraweeControllerBuilder().setImageRequest(imageRequest)
                            .setOldController(mShopIcon.getController()).build();
            mShopIcon.setController(controller);
        } else {
            mShopIcon.setController(null);
        }


        mShopName.setText(model.getShopName());
        setHighLight(mShopName, model.getShopName(), model.getHighlight());
        // A new shop takes precedence: if both flags are 1, only "新店" is shown.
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


        if (TextUtils.isEmpty(model.getFront_logistics_text())) {
            mBdExpress.setVisibility(GONE);
        } else {
            String front_logistics_text = model.getFront_logistics_text();
            mBdExpress.setText(front_logistics_text);
            mBdExpress.setVisibility(VISIBLE);
            // Blue styling applies only when the text equals EXP_HUMMINGBIRD exactly; any other
            // non-empty text gets the gray style.
            setExpStyle(EXP_HUMMINGBIRD.equals(front_logistics_text));
        }

        setBusinessInfo();

        setSendInfoExpress(mModel, mSendInfoDistanceTime);

        setwelfareIcon();

        // Refreshes the cart-count badge for this shop id.
        ShopMenuUtils.updateDishCountBadge(mContext, mShopCarNum, mModel.getShopId());


        //店铺标签
        String tag = mModel.getShop_category_name();
        String special_shop_tag = mModel.getRecommendedReason();
        String rec_special_shop_tag = mModel.getCustomize_recommended_reason();
        String top_list_tag = mModel.getTop_list_tag();

        // Parallel lists: every tag added is paired with a type, so index i of the type list
        // styles tag i (0 category, 1 top list, 2 customized or special, 3 recommended reason).
        List<String> shopTagList = new ArrayList<>();
        List<Integer> shopTagTypeList = new ArrayList<>();

        if (!TextUtils.isEmpty(tag)) {
            shopTagList.add(tag);
            shopTagTypeList.add(0);
        }

        boolean hasTopListTag = false;
        boolean hasSpecialShopTag = false;

        // A top-list tag suppresses every reason tag. Without one, the customized reason comes
        // first, then every special_shop_tags entry. The plain recommended reason (type 3) is used
        // only when both are absent. E.g. category "X", customized "A", special ["B","C"] gives
        // [X,A,B,C] with types [0,2,2,2].
        if (!TextUtils.isEmpty(top_list_tag)) {
            shopTagList.add(top_list_tag);
            shopTagTypeList.add(1);
            hasTopListTag = true;
        }
        if (!hasTopListTag) {
            if (!TextUtils.isEmpty(rec_special_shop_tag)) {
                shopTagList.add(rec_special_shop_tag);
                shopTagTypeList.add(2);
                hasSpecialShopTag = true;
            }

            if (mModel.getSpecial_shop_tags() != null && mModel.getSpecial_shop_tags().size() > 0) {
                for (int i = 0; i < mModel.getSpecial_shop_tags().size(); i++) {
                    shopTagList.add(mModel.getSpecial_shop_tags().get(i));
                    shopTagTypeList.add(2);
                }
            } else if (!hasSpecialShopTag) {
                if (!TextUtils.isEmpty(special_shop_tag)) {
                    shopTagList.add(special_shop_tag);
                    shopTagTypeList.add(3);
                }
            }
        }
        if (Utils.hasItems(shopTagList)) {
            mHomeShopListTagLabelLayout.setVisibility(View.VISIBLE);

            mHomeShopListTagLabelLayout.setData(shopTagList, shopTagTypeList, "a");
        } else {
            mHomeShopListTagLabelLayout.setVisibility(View.GONE);
        }

        mRecommendDishLayout.setData(mModel);
        // The index is 1-based, so position 0 gives "1". It is final because the anonymous
        // SpmSource captures it.
        final String index = position + 1 + "";
        String rank_info = TextUtils.isEmpty(mModel.getRank_str()) ? "" : mModel.getRank_str();
        Map<String, String> args = new HashMap<>();
        // Empty strings replace missing shop id and rank, so the args map holds no null values.
        args.put("restaurant_id", TextUtils.isEmpty(model.getShopId()) ? "" : model.getShopId());
        args.put("is_shop", "1");
        args.put("index", index);
        args.put("rank_str", rank_info);
        SpmViewTracker.expose(this, "Item-Show_DishSearchResults_Shop", args, new SpmTracker.SpmSource() {
            @Override
            public String getSpmc() {
                return "Item-Show_DishSearchResults_Shop";
            }

            @Override
            public String getSpmd() {
                return index;
            }
        });
        // Registered on every bind; the listener reads whatever mModel holds at click time.
        setOnClickListener(viewClickListener);
    }

    private void setBusinessInfo() {
        if (mModel == null) {
            return;
        }

        boolean showBusinessActivityLabel = false;
        String model_bussiness_status = mModel.getBussinessStatus();
        // A non-empty status other than "3" shows the status label and skips the rating, sales and
        // average-price segments. Status "3" or an empty status leaves the full line.
        if (!TextUtils.isEmpty(model_bussiness_status) && !"3".equals(model_bussiness_status)) {
            mShopBusinessOrActivityLabel.setNonBusinessData(
                    model_bussiness_status, mModel.getStartDispatchText());
            mShopBusinessOrActivityLabel.setVisibility(View.VISIBLE);
            showBusinessActivityLabel = true;
        } else {
            mShopBusinessOrActivityLabel.setVisibility(View.GONE);
        }

        SpanTextBuilder builder = new SpanTextBuilder();
        if (!showBusinessActivityLabel) {
            float score = mModel.getRating();
            // A rating of exactly 0 shows neither number nor star; the drawable is cleared so a
            // recycled row does not keep a star.
            if (0.0f != score) {
                builder.append(score + "", new ForegroundColorSpan(RED_COLOR), new StyleSpan(Typeface.BOLD));
                Drawable starDrawable = getResources().getDrawable(R.drawable.shoplist_item_score);
                mShopBusinessLabel.setCompoundDrawablesWithIntrinsicBounds(starDrawable, null, null, null);
                mShopBusinessLabel.setCompoundDrawablePadding(Utils.dip2px(mContext, 3.0F));
            } else {
                mShopBusinessLabel.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            }

            // A sales value of -1 formats to "月售-1" and is skipped by the contains check.
            String saleNum = String.format("月售%1$s", mModel.getSaledMonth());
            if (!TextUtils.isEmpty(saleNum) && !saleNum.contains("-1")) {
                // DIVIDE is added only when text already exists, so the line never starts with
                // spaces; rating 4.5 and sales 100 give "4.5   月售100".
                if (!TextUtils.isEmpty(builder)) {
                    builder.append(DIVIDE);
                }
                builder.append(saleNum);
            }

            String cost = "";
            // An average price that is empty or "0" is omitted; otherwise "人均 " plus the
            // RMB-formatted price is appended.
            if (!TextUtils.isEmpty(mModel.getAvgPrice()) && !"0".equals(mModel.getAvgPrice())) {
                cost = mModel.getAvgPriceWithRMB();
            }
            if (!TextUtils.isEmpty(cost)) {
                if (!TextUtils.isEmpty(builder)) {
                    builder.append(DIVIDE);
                }
                builder.append(AVERAGE);
                builder.append(BLANK);
                builder.append(cost);
            }
        }

        // Delivery info is appended even when the status label suppressed the rating part.
        SpanTextBuilder businessInfo = getBusinessInfo();
        if (!TextUtils.isEmpty(businessInfo)) {
            if (!TextUtils.isEmpty(builder)) {
                builder.append(DIVIDE);
            }
            builder.append(businessInfo);
        }

        // Hidden when nothing was built, so an empty label takes no space.
        if (!TextUtils.isEmpty(builder)) {
            mShopBusinessLabel.setVisibility(View.VISIBLE);
            mShopBusinessLabel.setText(builder);
        } else {
            mShopBusinessLabel.setVisibility(View.GONE);
        }
    }

    /**
     * Builds "起送<price>   " and then one delivery segment. If there is no delivery cost, it uses
     * the no-delivery-price string. If the original cost is empty or "0", it uses, in order of
     * preference, the cost with the mian brief, the peak message, the off-peak message, or the
     * plain cost. Otherwise it shows the cost followed by the struck original.
     */
    private SpanTextBuilder getBusinessInfo() {
        SpanTextBuilder builder = new SpanTextBuilder();

        String takeoutOriginal = mModel.getTakeout_cost_original();

        String mianTxt = "";
        List<WelfareActInfo> welfareActInfoList = mModel.getWelfareActInfos();
        if (welfareActInfoList != null && welfareActInfoList.size() > 0) {
            int size = welfareActInfoList.size();
            for (int i = 0; i < size; i++) {
                WelfareActInfo info = welfareActInfoList.get(i);
                // Each match overwrites mianTxt, so the last mian entry with a non-empty brief
                // wins; the brief is wrapped in parentheses.
                if (info != null && info.getType() != null && MIANTAG.equals(info.getType()) &&
                        !TextUtils.isEmpty(info.getMsgBrief())) {
                    mianTxt = "(" + info.getMsgBrief() + ")";
                }
            }
        }

        builder.append(START).append(mModel.getTakeoutPriceWithRMB()).append(DIVIDE);
        if (mModel.hasNoTakeoutCost()) {
            builder.append(getContext().getString(R.string.waimai_shoplist_adapter_item_no_delivery_price));
        }
        else if (TextUtils.isEmpty(takeoutOriginal) || "0".equals(takeoutOriginal)) {
            if (!TextUtils.isEmpty(mianTxt)) {
                builder.append(DELIARY).append(mModel.getTakeoutCostWithRMB()).append(BLANK).append(mianTxt);
            } else if (!TextUtils.isEmpty(mModel.getHighCostMsg())) {
                builder.append("高峰配送" + mModel.getHighCostMsg());
            } else if (!TextUtils.isEmpty(mModel.getPeakCutdownMsg())) {
                builder.append("错峰配送" + mModel.getPeakCutdownMsg());
            } else {
                builder.append(DELIARY).append(mModel.getTakeoutCostWithRMB());
            }
        } else {
            // If getTakeoutCostWithRMB gives "￥3" and the original is "5", the result is "配送￥3
            // ￥5", with "￥5" struck through in gray.
            builder.append(DELIARY).append(mModel.getTakeoutCostWithRMB()).append(BLANK).append("￥" + takeoutOriginal,
                    new StrikethroughSpan(), new ForegroundColorSpan(GrayColor));
        }
        return builder;
    }

    private void setwelfareIcon(){
        // Hands the whole model to the welfare view under style key "a", the same key given to the
        // tag layout.
        mWelfareLayout.setModel(mModel,"a");
    }


    private void setSendInfoExpress(SearchResultShopItemModel model, TextView sendInfoDistanceTime) {
        // Each part appears only when it is positive, and DIVIDE only when both are present. Time
        // 0 with distance 500 shows the distance text alone.
        mDistanceTimeSpanny.clear();

        // A non-positive parsed time is treated as unknown and left out.
        long time = NumberUtils.parseDeliveryTime(model.getDeliveryTime());
        if (time > 0) {
            String formatTime = TimeFormatter.formatTime(time);
            mDistanceTimeSpanny.append(formatTime);
        }

        int distance = model.getDistance();
        String formatDistance = ShopMenuUtils.formatDistance(distance);
        if (distance > 0) {
            if (time > 0) {
                mDistanceTimeSpanny.append(DIVIDE);
            }
            mDistanceTimeSpanny.append(formatDistance);
        }

        // The label is always set, even to empty text, so stale content from a recycled row is
        // replaced.
        sendInfoDistanceTime.setText(mDistanceTimeSpanny);
    }

    private void setHighLight(TextView textView, String content, String markedWord) {
        // Applied after setText, marking the highlight word in the waimai_red color.
        SearchUtils.setHighlight(textView, content, markedWord, getResources().getColor(R.color.waimai_red));
    }

    /**
     * Row tap: route to the shop URL, send a legacy stat event, then an SPM click event. Welfare
     * tap: when expanded, call setWelfareIcon; otherwise route to the shop like a row tap.
     */
    public View.OnClickListener viewClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            if (v == SearchResultSpecDishItemViewA.this) {
                UrlRouter.route(mModel.getBdwmUrl(), mContext);

                JSONObject customEvent = StatReporter2.putJsonValue(new JSONObject(), "shop_id", mModel.getShopId());

                StatReporter2.putJsonValue(customEvent, "shop_id", mModel.getShopId());
                // The legacy event records mPosition as is, while the SPM event below uses
                // mPosition + 1.
                StatReporter2.putJsonValue(customEvent, "index", mPosition);
                // Search context is added only when both the search tag and the search word are
                // non-empty.
                if (!Utils.isEmptyText(mModel.getSearch_tag()) && !Utils.isEmptyText(mModel.getSearch_word())) {
                    StatReporter2.putJsonValue(customEvent, "commandtag", mModel.getSearch_tag());
                    StatReporter2.putJsonValue(customEvent, "origin_query", mModel.getSearch_word());
                }
                // The custom fields are nested under a "common" key before being serialized for
                // sendEvent.
                JSONObject jsonObject = StatReporter2.putJsonValue(new JSONObject(), "common", customEvent);

                StatReporter2.sendEvent("searchresultpg.shopbtn", PageNameManager.getInstance().getPreviousPageName(), "click", jsonObject.toString());


                final String index = getmPosition() + 1 + "";
                String rank_info = TextUtils.isEmpty(mModel.getRank_str()) ? "" : mModel.getRank_str();
                Map<String, String> args = new HashMap<>();
                args.put("restaurant_id", TextUtils.isEmpty(mModel.getShopId()) ? "" : mModel.getShopId());
                args.put("is_shop", "1");
                args.put("index", index);
                args.put("rank_str", rank_info);
                SpmEventHelper.trackViewWithPre(v, "Page_Search", "Item-Click_DishSearchResults_Shop", args, new SpmTracker.SpmSource() {
                    @Override
                    public String getSpmc() {
                        return "Item-Click_DishSearchResults_Shop";
                    }

                    @Override
                    public String getSpmd() {
                        return index;
                    }
                });
            } else if (v == mWelfareLayout) {
                if (mWelfareLayout.isExpanded()) {
                    mWelfareLayout.setWelfareIcon();
                } else {
                    UrlRouter.route(mModel.getBdwmUrl(), mContext);
                }
            }
        }
    };

    public int getmPosition() {
        return mPosition;
    }

    /**
     * Also writes the position into the model, so it requires a prior setItemModel call.
     */
    public void setmPosition(int mPosition) {
        mModel.setPosition(mPosition);
        this.mPosition = mPosition;
    }

    private void setExpStyle(boolean isHummingBird) {
        // Text color and background are switched together so the label style stays consistent
        // across recycled rows.
        if (mBdExpress != null) {
            if (isHummingBird) {
                mBdExpress.setTextColor(Color.parseColor("#00A6FF"));
                mBdExpress.setBackground(getResources().getDrawable(R.drawable.shop_list_bd_exp_blue_bg));
            } else {
                mBdExpress.setTextColor(Color.parseColor("#333333"));
                mBdExpress.setBackground(getResources().getDrawable(R.drawable.shop_list_bd_exp_gray_bg));
            }
        }
    }

}
