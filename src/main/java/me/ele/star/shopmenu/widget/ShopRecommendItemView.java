/*
 * Binds one ShopRecommendItemModel into a row of a shop recommendation list. setItemModel stores
 * the model in mModel and fills the logistics tag, mark frame, logo and name. It then calls
 * setBusinessInfo and setShopStatus, which read mModel directly, and finally shows the cart count
 * from ShopCarManager2. Each optional label is explicitly shown or hidden on every bind, so a
 * reused row does not keep the previous shop's state. The click listener is installed at inflation
 * and reads mModel, so it only has something to route once setItemModel has run.
 */
package me.ele.star.shopmenu.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import me.ele.star.comuilib.widget.BaseListItemView;
import me.ele.star.comuilib.widget.SpanTextBuilder;
import me.ele.star.router.web.UrlRouter;
import me.ele.star.shopmenu.ShopMenuResources;
import me.ele.star.shopmenu.model.ShopRecommendItemModel;
import me.ele.star.shopmenu.shopcar.ShopCarManager2;
import me.ele.star.waimaihostutils.utils.ImageUrlUtils;
import me.ele.star.waimaihostutils.utils.ShopMenuUtils;
import me.ele.star.waimaihostutils.utils.TimeFormatter;
import me.ele.star.waimaihostutils.utils.Utils;

public class ShopRecommendItemView extends BaseListItemView<ShopRecommendItemModel> {

    /**
     * One drawable per view, reconfigured by every changeShopStatus call and reused as the status
     * badge background on each bind.
     */
    public GradientDrawable bgDrawable = new GradientDrawable();

    public SimpleDraweeView shopImageView;
    public SimpleDraweeView shopImageFrameView;
    public TextView mShopScore;
    public TextView shopNameTextView;
    public TextView minPriceTextView;
    public TextView tvShopStatus;
    public TextView tvShoppedNum;
    public TextView tvExpDistance;
    public TextView tvBdExp;
    public TextView tvStatusAssist;
    public TextView mAdTag;
    /**
     * Badge background colors passed to changeShopStatus: rest for the fallback branch,
     * reserved-only for status "5", reserved for status "2".
     */
    public static final int SHOP_REST_BG_COLOR = Color.parseColor("#c4c4c4");
    public static final int SHOP_RESERVED_ONLY_BG_COLOR = Color.parseColor("#f2fd943f");
    public static final int SHOP_RESERVED_BG_COLOR = Color.parseColor("#f281e15b");

    /**
     * Color applied to every DIVIDE separator span in the built texts.
     */
    public int GrayColor = Color.parseColor("#E5E5E5");
    public static final String DIVIDE = "  |  ";
    public static final String BLANK = " ";
    public static final String START = "起送";
    public static final String DELIARY = "配送";

    public static final String EXP_HUMMINGBIRD = "蜂鸟专送";
    public static final String MIANTAG = "mian";
    public static final String AVERAGE = "人均";

    public static int ratingBarHeight = 0;

    /**
     * Set by setItemModel and read by setBusinessInfo, setShopStatus, changeShopStatusAssist and
     * the click listener instead of being passed as a parameter, so those run against whatever
     * model was bound last.
     */
    public ShopRecommendItemModel mModel;

    public ShopRecommendItemView(Context context) {
        this(context, null);
    }

    public ShopRecommendItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors delegate here, so the layout is inflated and the views are looked
     * up exactly once per instance.
     */
    public ShopRecommendItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {

        inflate(context, ShopMenuResources.LayoutRes2.shopmenu_recommend_item, this);
        tvExpDistance = (TextView) findViewById(ShopMenuResources.IdRes2.tv_exp_distance);
        tvShoppedNum = (TextView) findViewById(ShopMenuResources.IdRes2.waimai_shoplist_shopped_num);
        shopImageView = (SimpleDraweeView) findViewById(ShopMenuResources.IdRes2.waimai_shoplist_adapter_item_shop_icon);
        shopImageFrameView = (SimpleDraweeView) findViewById(ShopMenuResources.IdRes2.waimai_shoplist_adapter_item_shop_icon_frame);
        mShopScore = (TextView) findViewById(ShopMenuResources.IdRes2.shop_score);
        shopNameTextView = (TextView) findViewById(ShopMenuResources.IdRes2.waimai_shoplist_adapter_item_shop_name);
        minPriceTextView = (TextView) findViewById(ShopMenuResources.IdRes2.waimai_shoplist_adapter_item_min_price);
        tvShopStatus = (TextView) findViewById(ShopMenuResources.IdRes2.waimai_shoplist_adapter_item_shop_statue_reserve);
        tvBdExp = (TextView) findViewById(ShopMenuResources.IdRes2.tv_bd_exp);
        tvStatusAssist = (TextView) findViewById(ShopMenuResources.IdRes2.waimai_shoplist_adapter_item_start_delivery_time);
        mAdTag = (TextView) findViewById(ShopMenuResources.IdRes2.waimai_shoplist_item_ad_tag);
        setOnClickListener(viewClickListener);
    }


    /**
     * Each bind rewrites every label from the model; the order matters only in that mModel must be
     * assigned before the helper methods that read it are called.
     */
    @Override
    public void setItemModel(ShopRecommendItemModel model, int position) {
        mModel = model;
        if (TextUtils.isEmpty(model.getFront_logistics_text())) {
            tvBdExp.setVisibility(GONE);
        } else {
            String expTag = model.getFront_logistics_text();
            tvBdExp.setText(expTag);
            tvBdExp.setVisibility(VISIBLE);
            // Only an exact match with EXP_HUMMINGBIRD gets the blue style; any other non-empty
            // tag text gets the gray style.
            setExpStyle(EXP_HUMMINGBIRD.equals(expTag));
        }

        if (!TextUtils.isEmpty(model.getShopMarkPic())) {
            shopImageFrameView.setVisibility(VISIBLE);
            shopImageFrameView.setImageURI(Uri.parse(model.getShopMarkPic()));
        } else {
            shopImageFrameView.setVisibility(GONE);
        }
        // The logo is cleared when no thumbnail URL comes back, so a reused row does not keep the
        // previous shop's image.
        String url = ImageUrlUtils.getThumbnailUrl(getContext(), mModel.getLogo_url());
        if (url != null) {
            shopImageView.setImageURI(Uri.parse(url));
        } else {
            shopImageView.setImageURI((Uri) null);
        }
        shopNameTextView.setText(mModel.getShop_name());
        setBusinessInfo();
        setShopStatus();
        // Quantity in the cart for this shop id; zero or less hides the badge.
        int num = ShopCarManager2.getInstance().getQuantity(model.getShop_id());
        if (num > 0) {
            tvShoppedNum.setVisibility(VISIBLE);
            // Counts above 99 are capped: 150 shows "99+" at 9sp, while 42 shows "42" at 11sp. The
            // size is set in both branches so a reused row does not keep the smaller size.
            if (num > 99) {
                tvShoppedNum.setTextSize(TypedValue.COMPLEX_UNIT_SP,9f);
                tvShoppedNum.setText("99+");
            }else{
                tvShoppedNum.setTextSize(TypedValue.COMPLEX_UNIT_SP,11f);
                tvShoppedNum.setText(num + "");
            }
        } else {
            tvShoppedNum.setVisibility(GONE);
            // The text is cleared as well as hidden, so stale digits cannot reappear if only the
            // visibility is changed later.
            tvShoppedNum.setText("");
        }
    }

     /**
      * Blue text and background when isExpTag is true, gray otherwise; does nothing if the tag
      * view was not found.
      */
     private void setExpStyle(boolean isExpTag) {
         if (tvBdExp == null) {
             return;
         }
         if (isExpTag) {
             tvBdExp.setTextColor(Color.parseColor("#00A6FF"));
             tvBdExp.setBackground(getResources().getDrawable(ShopMenuResources.Drawable2.bdexpress_tag_top_tv_blue_bg));
         } else {
             tvBdExp.setTextColor(Color.parseColor("#333333"));
             tvBdExp.setBackground(getResources().getDrawable(ShopMenuResources.Drawable2.bdexpress_tag_top_tv_gray_bg));
         }

     }

    /**
     * Builds the price line as START, the minimum price and a gray divider, followed by either the
     * no-delivery-fee string or DELIARY with the cost. When a delivery cost applies, at most one
     * extra segment is added, in this priority: a struck-through gray original cost, then the
     * high-cost message in half-width parentheses, then the peak cutdown message in full-width
     * parentheses. For example, original cost "5" appends "￥5" struck through, and both messages
     * are ignored. It also fills the time and distance line and the ad tag.
     */
    private void setBusinessInfo() {
        SpanTextBuilder builder = new SpanTextBuilder();
        String cost_original = mModel.getTakeout_cost_original();
        builder.append(START).append(BLANK)
                .append(mModel.getTakeoutPriceWithRMB())
                .append(DIVIDE, new ForegroundColorSpan(GrayColor));
        if (mModel.hasNoTakeoutCost()) {
            builder.append(getContext().getString(ShopMenuResources.string.waimai_shoplist_adapter_item_no_delivery_price));
        } else {
            builder.append(DELIARY).append(BLANK)
                    .append(mModel.getTakeoutCostWithRMB()).append(BLANK);
            // An original cost of "0" is treated the same as none, so no struck-through price is
            // shown.
            if (!TextUtils.isEmpty(cost_original) && !"0".equals(cost_original)) {
                builder.append("￥" + cost_original, new StrikethroughSpan(), new ForegroundColorSpan(getResources().getColor(ShopMenuResources.color.shopmenu_color_999999)));
            } else if (!TextUtils.isEmpty(mModel.getHighCostMsg())) {
                builder.append(" (" + mModel.getHighCostMsg() + ")");
            } else if (!TextUtils.isEmpty(mModel.getPeakCutdownMsg())) {
                builder.append("（" + mModel.getPeakCutdownMsg() + "）");
            }
        }
        minPriceTextView.setText(builder);

        int distance = mModel.getDistance();

        String distanceContent = ShopMenuUtils.formatDistance(distance);
        // sendTime stays 0 when delivery_time is missing or not an integer, and that suppresses
        // the time segment below.
        long sendTime = 0;
        try {
            sendTime = Long.parseLong(mModel.getDelivery_time());
        } catch (Exception ignored) {
        }
        SpanTextBuilder builder1 = new SpanTextBuilder();
        if (sendTime > 0) {
            builder1.append(TimeFormatter.formatTime(sendTime));
        }
        // The divider is inserted only when a time segment already exists. With both values the
        // line reads "time  |  distance"; with only one value there is no divider; a distance of 0
        // or less is left out.
        if (distance > 0) {
            if (!TextUtils.isEmpty(builder1.toString()))
                builder1.append(BLANK).append(DIVIDE, new ForegroundColorSpan(GrayColor)).append(BLANK);
            builder1.append(distanceContent);
        }

        // If neither the time nor the distance produced text, the whole line is hidden.
        if (!TextUtils.isEmpty(builder1.toString())) {
            tvExpDistance.setVisibility(VISIBLE);
            tvExpDistance.setText(builder1);
        } else {
            tvExpDistance.setVisibility(GONE);
        }
        if(TextUtils.isEmpty(mModel.getAdvert_msg())){
            mAdTag.setVisibility(GONE);
        }else{
            mAdTag.setVisibility(VISIBLE);
            mAdTag.setText(mModel.getAdvert_msg());
        }
    }

    /**
     * Starts by hiding the badge and the score, then branches on the status string. "3" shows no
     * badge, shows the score only for a non-zero rating, and shows monthly sales plus the average
     * price. "2" and "5" show their colored badges. Any other value, including null, shows the
     * rest badge. All non-"3" branches show the start-dispatch text without the average price.
     */
    private void setShopStatus() {
        tvShopStatus.setVisibility(GONE);

        String status = mModel.getBussiness_status();
        mShopScore.setVisibility(GONE);
        mShopScore.setText(mModel.getRating() + "");
        if ("3".equals(status)) {// 正常营业
            if (mModel.getRating() != 0) {
                mShopScore.setVisibility(VISIBLE);
            }
            // This is the only call that passes showAvgPrice as true, so the average price appears
            // only for status "3".
            changeShopStatusAssist(tvStatusAssist
                    , String.format(getResources().getString(ShopMenuResources.string.waimai_shoplist_adapter_item_has_sold_monthly),
                            mModel.getSaled_month() + "")
                    , ShopMenuResources.color.shopmenu_color_333333
                    , true);
        } else if ("2".equals(status)) {
            changeShopStatus(tvShopStatus, getResources().getString(ShopMenuResources.string.waimai_shoplist_adapter_item_buss_status_ordering),
                    SHOP_RESERVED_BG_COLOR);
            if (!TextUtils.isEmpty(mModel.getStartDispatchText())) {
                changeShopStatusAssist(tvStatusAssist , mModel.getStartDispatchText()
                        , ShopMenuResources.color.shopmenu_color_333333
                        , false);
            } else {
                // An empty text with showAvgPrice false makes changeShopStatusAssist hide the
                // assist view.
                changeShopStatusAssist(tvStatusAssist , ""
                        , ShopMenuResources.color.shopmenu_color_333333
                        , false);
            }
        } else if ("5".equals(status)) {
            changeShopStatus(tvShopStatus, getResources().getString(ShopMenuResources.string.waimai_shoplist_adapter_item_buss_status_only_ordering),
                    SHOP_RESERVED_ONLY_BG_COLOR);
            if (!TextUtils.isEmpty(mModel.getStartDispatchText())) {
                changeShopStatusAssist(tvStatusAssist, mModel.getStartDispatchText()
                        , ShopMenuResources.color.shopmenu_color_333333
                        , false);
            } else {
                changeShopStatusAssist(tvStatusAssist , ""
                        , ShopMenuResources.color.shopmenu_color_333333
                        , false);
            }
        } else {
            changeShopStatus(tvShopStatus, getResources().getString(ShopMenuResources.string.waimai_shoplist_adapter_item_buss_status_rest),
                    SHOP_REST_BG_COLOR);
            if (!TextUtils.isEmpty(mModel.getStartDispatchText())) {
                changeShopStatusAssist(tvStatusAssist , mModel.getStartDispatchText()
                        , ShopMenuResources.color.shopmenu_color_333333
                        , false);
            } else {
                changeShopStatusAssist(tvStatusAssist  , ""
                        , ShopMenuResources.color.shopmenu_color_333333
                        , false);
            }
        }
    }


    /**
     * Shows the badge and mutates the shared bgDrawable into a rectangle with a 5-pixel corner
     * radius filled with cornerColor.
     */
    private void changeShopStatus(TextView statusView, String statusText, int cornerColor) {
        statusView.setVisibility(VISIBLE);
        statusView.setText(statusText);
        bgDrawable.setShape(GradientDrawable.RECTANGLE);
        bgDrawable.setCornerRadius(5);
        bgDrawable.setColor(cornerColor);
        Utils.setBackground(statusView, bgDrawable);
    }


    /**
     * color is a resource id resolved through getColor. With empty statusText, the view shows only
     * "  |  人均 <price>" when showAvgPrice is true and the average price is non-empty and not "0";
     * otherwise it is hidden. With non-empty text, the view shows the divider and the text, plus
     * the same average-price segment under the same conditions.
     */
    private void changeShopStatusAssist(TextView statusView
            , String statusText
            , int color
            , boolean showAvgPrice) {
        if (TextUtils.isEmpty(statusText)) {
            SpanTextBuilder assistBuilder = new SpanTextBuilder();
            if (showAvgPrice && !TextUtils.isEmpty(mModel.getAvgPrice()) && !"0".equals(mModel.getAvgPrice())) {
                statusView.setVisibility(VISIBLE);
                assistBuilder.append(DIVIDE, new ForegroundColorSpan(GrayColor)).append(AVERAGE).append(BLANK).append(mModel.getAvgPriceWithRMB());
                statusView.setText(assistBuilder);
            } else
                statusView.setVisibility(GONE);
        } else {
            statusView.setVisibility(VISIBLE);
            // Text color is applied only in this branch; the average-price-only branch keeps
            // whatever color the view already had.
            statusView.setTextColor(getResources().getColor(color));
            SpanTextBuilder assistBuilder = new SpanTextBuilder();
            assistBuilder.append(DIVIDE, new ForegroundColorSpan(GrayColor)).append(statusText);
            if (showAvgPrice && !TextUtils.isEmpty(mModel.getAvgPrice()) && !"0".equals(mModel.getAvgPrice())) {
                assistBuilder.append(DIVIDE, new ForegroundColorSpan(GrayColor)).append(AVERAGE).append(BLANK).append(mModel.getAvgPriceWithRMB());
            }
            statusView.setText(assistBuilder);
        }
    }

    /**
     * Reacts only to clicks on this row view itself and routes to the model's bdwm_url through
     * UrlRouter; an empty URL does nothing.
     */
    public OnClickListener viewClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v == ShopRecommendItemView.this) {
                String bdwm_url = mModel.getBdwm_url();
                if (!TextUtils.isEmpty(bdwm_url)) {
                    UrlRouter.route(bdwm_url, getContext());
                }
            }
        }
    };
}
