/*
 * Renders one recommended-shop row from a ShopRecommendItemModel and opens the shop's page when
 * the row is tapped. init inflates the layout once and caches the child views. setItemModel stores
 * the model in mModel, then fills the logistics tag, logo and mark, name, cost and delivery lines
 * (setBusinessInfo), status badge and assist line (setShopStatus), and the cart badge from
 * ShopCarManager. The helpers read mModel rather than taking parameters, so they only make sense
 * after setItemModel has assigned it. Every optional view is shown or hidden on each bind
 * according to the new model, so a rebound row does not keep the previous shop's badges.
 */
package com.rallavik.shopmenu.widget;

import android.content.Context;
import android.content.res.ColorStateList;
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

import com.baidu.lbs.waimai.waimaihostutils.utils.HDUtil;
import com.baidu.lbs.waimai.waimaihostutils.utils.ShopListUtil;
import com.baidu.lbs.waimai.waimaihostutils.utils.TimeUtil;
import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;
import com.baidu.waimai.comuilib.widget.BaseListItemView;
import com.baidu.waimai.comuilib.widget.Spanny;
import com.facebook.drawee.view.SimpleDraweeView;
import com.rallavik.router.web.WebRouter;
import com.rallavik.shopmenu.ShopMenuResources;
import com.rallavik.shopmenu.model.ShopRecommendItemModel;
import com.rallavik.shopmenu.shopcar.ShopCarManager;

public class ShopRecommendItemView extends BaseListItemView<ShopRecommendItemModel> {

    private static final String START = "起送";
    private static final String BLANK = " ";
    private static final String DIVIDE = "  |  ";
    private static final String DELIARY = "配送";
    private static final String AVERAGE = "人均";
    private static final String EXP_HUMMINGBIRD = "蜂鸟专送";
    private static final String MIANTAG = "mian";

    /**
     * Badge backgrounds passed to changeShopStatus: the rest color is for the fallback branch,
     * reserved-only is for status "5", and reserved is for status "2".
     */
    private static final int SHOP_REST_BG_COLOR = Color.parseColor("#c4c4c4");
    private static final int SHOP_RESERVED_ONLY_BG_COLOR = Color.parseColor("#f2fd943f");
    private static final int SHOP_RESERVED_BG_COLOR = Color.parseColor("#f281e15b");
    private static int ratingBarHeight = 0;

    private TextView tvExpDistance; // 配送时间 + 距离
    private TextView tvShoppedNum; // 购物车数量
    private SimpleDraweeView shopImageView; // 店铺logo
    private SimpleDraweeView shopImageFrameView; // 店铺mark
    private TextView mShopScore;
    /**
     * Captured in init before any bind changes mShopScore, so setShopStatus can restore the
     * layout's own colors after a zero rating has switched them.
     */
    private ColorStateList mShopScoreDefaultColors;
    private TextView shopNameTextView; // 店铺名称
    private TextView minPriceTextView; // 起送价与配送费
    private TextView tvShopStatus; // 店铺状态
    private TextView tvBdExp; // 配送标签
    private TextView tvStatusAssist; // 状态补充
    private TextView mAdTag;

    /**
     * A single drawable shared by every changeShopStatus call, with its color overwritten on each
     * call; tvShopStatus is its only user here.
     */
    GradientDrawable bgDrawable = new GradientDrawable();

    /**
     * Color of every DIVIDE span in the cost, delivery and assist lines.
     */
    private int GrayColor = Color.parseColor("#E5E5E5");

    /**
     * Model from the latest setItemModel; setBusinessInfo, setShopStatus, changeShopStatusAssist
     * and the click listener all read it.
     */
    private ShopRecommendItemModel mModel;


    public ShopRecommendItemView(Context context) {
        this(context, null);
    }

    public ShopRecommendItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShopRecommendItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        inflate(context, ShopMenuResources.LayoutRes.shopmenu_recommend_item, this);
        tvExpDistance = (TextView) findViewById(ShopMenuResources.IdRes.tv_exp_distance);
        tvShoppedNum = (TextView) findViewById(ShopMenuResources.IdRes.waimai_shoplist_shopped_num);
        shopImageView = (SimpleDraweeView) findViewById(ShopMenuResources.IdRes.waimai_shoplist_adapter_item_shop_icon);
        shopImageFrameView = (SimpleDraweeView) findViewById(ShopMenuResources.IdRes.waimai_shoplist_adapter_item_shop_icon_frame);
        mShopScore = (TextView) findViewById(ShopMenuResources.IdRes.shop_score);
        mShopScoreDefaultColors = mShopScore.getTextColors();
        shopNameTextView = (TextView) findViewById(ShopMenuResources.IdRes.waimai_shoplist_adapter_item_shop_name);
        minPriceTextView = (TextView) findViewById(ShopMenuResources.IdRes.waimai_shoplist_adapter_item_min_price);
        tvShopStatus = (TextView) findViewById(ShopMenuResources.IdRes.waimai_shoplist_adapter_item_shop_statue_reserve);
        tvBdExp = (TextView) findViewById(ShopMenuResources.IdRes.tv_bd_exp);
        tvStatusAssist = (TextView) findViewById(ShopMenuResources.IdRes.waimai_shoplist_adapter_item_start_delivery_time);
        mAdTag = (TextView) findViewById(ShopMenuResources.IdRes.waimai_shoplist_item_ad_tag);
        // One listener handles taps on the whole row and reads mModel at click time, so it follows
        // whichever model was bound last.
        this.setOnClickListener(viewClickListener);
    }

    @Override
    public void setItemModel(ShopRecommendItemModel model, int position) {

        mModel = model;

        // The logistics tag appears only when its text is non-empty. Its style comes from an exact
        // comparison with EXP_HUMMINGBIRD, and any other text gets the gray style.
        if (TextUtils.isEmpty(model.getFront_logistics_text())) {
            tvBdExp.setVisibility(GONE);
        } else {
            String isBirdText = model.getFront_logistics_text();
            tvBdExp.setText(isBirdText);
            tvBdExp.setVisibility(VISIBLE);
            setExpStyle(EXP_HUMMINGBIRD.equals(isBirdText));
        }
        if (!TextUtils.isEmpty(model.getShopMarkPic())) {
            shopImageFrameView.setVisibility(View.VISIBLE);
            shopImageFrameView.setImageURI(Uri.parse(model.getShopMarkPic()));
        } else {
            shopImageFrameView.setVisibility(View.GONE);
        }
        // When HDUtil returns no thumbnail URL, passing null clears the image left by a previous
        // bind.
        String url = HDUtil.getShopThumbUrl(getContext(), mModel.getLogo_url());
        if (url != null) {
            shopImageView.setImageURI(Uri.parse(url));
        } else {
            shopImageView.setImageURI((Uri) null);
        }
        shopNameTextView.setText(mModel.getShop_name());
        setBusinessInfo();
        setShopStatus();
        // Cart badge: counts above 99 collapse to "99+" at 9sp, and smaller counts print as they
        // are at 11sp; e.g. 120 gives "99+" and 7 gives "7". Zero or less hides the badge and
        // empties its text.
        int cartNum = ShopCarManager.getInstance().getCountByShopId(model.getShop_id());
        if (cartNum > 0) {
            tvShoppedNum.setVisibility(View.VISIBLE);
            if (cartNum > 99) {
                tvShoppedNum.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9);
                tvShoppedNum.setText("99+");
            } else {
                tvShoppedNum.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
                tvShoppedNum.setText("" + cartNum);
            }
        } else {
            tvShoppedNum.setVisibility(View.GONE);
            tvShoppedNum.setText("");
        }
    }

    /**
     * Switches between the blue and gray tag drawables with matching text colors; the null check
     * skips styling if the layout lacks the tag view.
     */
    private void setExpStyle(boolean isHumming) {
        if (tvBdExp != null) {
            if (isHumming) {
                tvBdExp.setTextColor(Color.parseColor("#00A6FF"));
                tvBdExp.setBackground(getResources().getDrawable(ShopMenuResources.DrawableRes.bdexpress_tag_top_tv_blue_bg));
            } else {
                tvBdExp.setTextColor(Color.parseColor("#333333"));
                tvBdExp.setBackground(getResources().getDrawable(ShopMenuResources.DrawableRes.bdexpress_tag_top_tv_gray_bg));
            }
        }
    }

    private void setBusinessInfo() {

        // Builds the cost line: START, the takeout price and a gray DIVIDE, then either the
        // no-delivery-price string or DELIARY with the delivery cost followed by at most one extra
        // note.
        String takeOutCostOrg = mModel.getTakeout_cost_original();
        Spanny costSpanny = new Spanny();
        costSpanny.append(START).
                append(BLANK).append(mModel.getTakeoutPriceWithRMB()).
                append(DIVIDE, new ForegroundColorSpan(GrayColor));
        if (mModel.hasNoTakeoutCost()) {
            costSpanny.append(getContext().getString(ShopMenuResources.ShopMenuStringRes.waimai_shoplist_adapter_item_no_delivery_price));
        } else {
            costSpanny.append(DELIARY).append(BLANK).append(mModel.getTakeoutCostWithRMB()).append(BLANK);
            // The notes are exclusive and checked in order. First, a struck-through gray original
            // cost when takeout_cost_original is non-empty and not "0" (e.g. "6" becomes a
            // crossed-out ￥6). Otherwise the high-cost message in ASCII parentheses, otherwise the
            // peak-cutdown message in full-width ones.
            if (!TextUtils.isEmpty(takeOutCostOrg) && !"0".equals(takeOutCostOrg)) {
                costSpanny.append("￥" + takeOutCostOrg, new StrikethroughSpan(), new ForegroundColorSpan(this.getResources().getColor(ShopMenuResources.ColorRes.shopmenu_color_999999)));
            } else if (!TextUtils.isEmpty(mModel.getHighCostMsg())) {
                costSpanny.append(" (" + mModel.getHighCostMsg() + ")");
            } else if (!TextUtils.isEmpty(mModel.getPeakCutdownMsg())) {
                costSpanny.append("（" + mModel.getPeakCutdownMsg() + "）");
            }
        }
        minPriceTextView.setText(costSpanny);

        int distance = mModel.getDistance();
        String strDistance = ShopListUtil.getDistanceStr(distance);
        // A missing or non-numeric delivery_time makes parseLong throw; the fallback of 0 leaves
        // the time out of the line.
        long deliveryTime = 0l;
        try {
            deliveryTime = Long.parseLong(mModel.getDelivery_time());
        } catch (Exception e) {
            deliveryTime = 0l;
        }
        Spanny toptips = new Spanny();

        // The time goes first. The padded gray divider is inserted only when text already precedes
        // the distance, so a distance alone has no leading separator. A non-positive distance is
        // omitted even when the time is shown.
        if (deliveryTime > 0) {
            toptips.append(TimeUtil.getLastTimeStrByMin2Hour(deliveryTime));
        }
        if (distance > 0) {
            if (!TextUtils.isEmpty(toptips.toString())) {
                toptips.append(" ").append(DIVIDE, new ForegroundColorSpan(GrayColor)).append(" ");
            }
            toptips.append(strDistance);
        }
        // The line is hidden when neither a positive time nor a positive distance was appended.
        if (!TextUtils.isEmpty(toptips.toString())) {
            tvExpDistance.setVisibility(View.VISIBLE);
            tvExpDistance.setText(toptips);
        } else {
            tvExpDistance.setVisibility(View.GONE);
        }

        if (TextUtils.isEmpty(mModel.getAdvert_msg())) {
            mAdTag.setVisibility(View.GONE);
        } else {
            mAdTag.setVisibility(View.VISIBLE);
            mAdTag.setText(mModel.getAdvert_msg());
        }
    }

    /**
     * The identity check limits handling to the row itself; an empty bdwm_url makes the tap do
     * nothing.
     */
    private View.OnClickListener viewClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v == ShopRecommendItemView.this) {
                String url = mModel.getBdwm_url();
                if (!TextUtils.isEmpty(url))
                    WebRouter.open(url, getContext());
            }
        }
    };

    /**
     * Before branching, resets the badge to hidden and the score to the raw rating in its default
     * colors, since each branch changes only what it needs. Status "3" shows the score and a
     * monthly-sales assist line that may include the average price. "2", "5" and every other value
     * show a colored badge and only the start-dispatch text, never the average price.
     */
    private void setShopStatus() {
        tvShopStatus.setVisibility(View.GONE);
        String shopStatus = mModel.getBussiness_status();

        mShopScore.setVisibility(View.GONE);
        mShopScore.setText(mModel.getRating() + "");
        mShopScore.setTextColor(mShopScoreDefaultColors);

        if ("3".equals(shopStatus)) {
            // 营业
            mShopScore.setVisibility(View.VISIBLE);
            // A rating of exactly 0.0 is shown as placeholder text in the fixed darker color
            // instead of the number.
            if (mModel.getRating() == 0.0) {
                mShopScore.setText("暂无");
                mShopScore.setTextColor(getResources().getColor(ShopMenuResources.ColorRes.shopmenu_color_333333));
            }
            // saled_month is turned into text and fed into the format resource; this is the only
            // call that passes showAvgPrice true.
            changeShopStatusAssist(tvStatusAssist, String.format(getResources().getString(ShopMenuResources.ShopMenuStringRes.waimai_shoplist_adapter_item_has_sold_monthly), mModel.getSaled_month() + ""), ShopMenuResources.ColorRes.shopmenu_color_333333, true);

        } else if ("2".equals(shopStatus)) {
            // 预定
            changeShopStatus(tvShopStatus,
                    getResources().getString(ShopMenuResources.ShopMenuStringRes.waimai_shoplist_adapter_item_buss_status_ordering),
                    SHOP_RESERVED_BG_COLOR);
            // When the start-dispatch text is empty, the "" argument together with showAvgPrice
            // false makes changeShopStatusAssist hide the assist line; the same holds in the two
            // branches below.
            String startSendText = mModel.getStartDispatchText();
            if (!TextUtils.isEmpty(startSendText)) {
                changeShopStatusAssist(tvStatusAssist, startSendText, ShopMenuResources.ColorRes.shopmenu_color_333333, false);
            } else {
                changeShopStatusAssist(tvStatusAssist, "", ShopMenuResources.ColorRes.shopmenu_color_333333, false);
            }

        } else if ("5".equals(shopStatus)) {
            // 仅可预定
            changeShopStatus(tvShopStatus,
                    getResources().getString(ShopMenuResources.ShopMenuStringRes.waimai_shoplist_adapter_item_buss_status_only_ordering),
                    SHOP_RESERVED_ONLY_BG_COLOR);
            String startSendText = mModel.getStartDispatchText();
            if (!TextUtils.isEmpty(startSendText)) {
                changeShopStatusAssist(tvStatusAssist, startSendText, ShopMenuResources.ColorRes.shopmenu_color_333333, false);
            } else {
                changeShopStatusAssist(tvStatusAssist, "", ShopMenuResources.ColorRes.shopmenu_color_333333, false);
            }
        } else {
            // 休息
            changeShopStatus(tvShopStatus,
                    getResources().getString(ShopMenuResources.ShopMenuStringRes.waimai_shoplist_adapter_item_buss_status_rest),
                    SHOP_REST_BG_COLOR);
            String startSendText = mModel.getStartDispatchText();
            if (!TextUtils.isEmpty(startSendText)) {
                changeShopStatusAssist(tvStatusAssist, startSendText, ShopMenuResources.ColorRes.shopmenu_color_333333, false);
            } else {
                changeShopStatusAssist(tvStatusAssist, "", ShopMenuResources.ColorRes.shopmenu_color_333333, false);
            }
        }
    }

    /**
     * Sets the shared bgDrawable to a rounded rectangle in the given color and applies it through
     * Utils.setBackground. Shape and radius are reapplied on each call even though they do not
     * vary.
     */
    private void changeShopStatus(TextView tv, String status, int statusBgColor) {

        bgDrawable.setShape(GradientDrawable.RECTANGLE);
        bgDrawable.setCornerRadius(5f);

        tv.setVisibility(View.VISIBLE);
        tv.setText(status);
        bgDrawable.setColor(statusBgColor);
        Utils.setBackground(tv, bgDrawable);
    }

    /**
     * With empty text, shows only a DIVIDE plus average-price segment, and only when showAvgPrice
     * is set and avgPrice is neither empty nor "0"; otherwise hides the view. With non-empty text,
     * shows DIVIDE plus the text and appends the same average segment under the same rule.
     * Example: text "X", showAvgPrice true and avgPrice "25" give DIVIDE, X, DIVIDE, AVERAGE and
     * the RMB-formatted price. textColor is a color resource id and is applied only on the
     * non-empty path.
     */
    private void changeShopStatusAssist(TextView tvAssist, String text, int textColor, boolean showAvgPrice) {
        if (TextUtils.isEmpty(text)) {
            Spanny assistInfo = new Spanny();
            if (showAvgPrice && !TextUtils.isEmpty(mModel.getAvgPrice()) && !"0".equals(mModel.getAvgPrice())) {
                tvAssist.setVisibility(View.VISIBLE);
                assistInfo.append(DIVIDE, new ForegroundColorSpan(GrayColor))
                        .append(AVERAGE).append(BLANK).append(mModel.getAvgPriceWithRMB());
                tvAssist.setText(assistInfo);
            } else {
                tvAssist.setVisibility(View.GONE);
            }

        } else {
            tvAssist.setVisibility(View.VISIBLE);
            tvAssist.setTextColor(this.getResources().getColor(textColor));

            Spanny assistInfo = new Spanny();
            assistInfo.append(DIVIDE, new ForegroundColorSpan(GrayColor)).append(text);
            if (showAvgPrice && !TextUtils.isEmpty(mModel.getAvgPrice()) && !"0".equals(mModel.getAvgPrice())) {
                assistInfo.append(DIVIDE, new ForegroundColorSpan(GrayColor)).
                        append(AVERAGE).append(BLANK).append(mModel.getAvgPriceWithRMB());
            }
            tvAssist.setText(assistInfo);
        }
    }
}
