/*
 * Renders one recommended shop card in a discovery list. It fills the shop name, rating, score and
 * a delivery summary line, then chooses between that summary and a status badge based on the
 * business status code, and shows up to three dish tiles. setItemModel drives each bind in order:
 * updateShopInfoView fills texts and the shop click, setShopStatus decides visibility, and
 * initAndUpdateDishInfoView builds or reuses the dish tiles. Tiles are inflated once and reused on
 * later binds through a DishViewHolder kept as each tile's tag. Clicks route to the shop URL,
 * optionally with dish parameters, and record a trace keyed by the shop's position plus one.
 */
package me.ele.star.shopmenu.widget;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import app.network.PressAlphaTouchListener;

import me.ele.star.comuilib.widget.BaseListItemView;
import me.ele.star.comuilib.widget.NumberTextView;
import me.ele.star.comuilib.widget.SpanTextBuilder;
import me.ele.star.router.web.UrlRouter;
import me.ele.star.shopmenu.ShopMenuResources;
import me.ele.star.shopmenu.model.ShopDiscoveryModel;
import me.ele.star.waimaihostutils.stat.DATraceManager;
import me.ele.star.waimaihostutils.stat.StatReporter2;
import me.ele.star.waimaihostutils.utils.NumberUtils;
import me.ele.star.waimaihostutils.utils.Utils;

public class ShopDiscoveryRecommendItemView extends BaseListItemView<ShopDiscoveryModel.ShopInfo> {
    /**
     * Child views cached by init; every bind method dereferences them, so init must have run
     * first.
     */
    public RelativeLayout mShopInfoContainer;
    public LinearLayout mDishInfoContainer;
    public TextView mShopName;
    public TextView mSendInfo;
    public RatingBar mShopRating;
    public TextView mShopScore;
    public TextView mShopStatus;
    public TextView mShopStatusDesc;

    /**
     * Light gray applied only to the " | " divider spans in the delivery summary line.
     */
    public int GrayColor = Color.parseColor("#E5E5E5");
    /**
     * Label fragments concatenated by updateShopInfoView into the delivery summary line.
     */
    public static final String START = "起送";
    public static final String BLANK = " ";
    public static final String DIVIDE = " | ";
    public static final String DELIARY = "配送";
    public static final String ARRIVAL = "送达";

    public ShopDiscoveryRecommendItemView(Context context) {
        super(context);
        init(context);
    }

    public ShopDiscoveryRecommendItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Inflates the item layout into this view itself and looks up the children once, so binds
     * never search the hierarchy again.
     */
    private void init(Context context) {
        inflate(context, ShopMenuResources.LayoutRes2.shop_discovery_recommend_item, this);
        mShopInfoContainer = (RelativeLayout) findViewById(ShopMenuResources.IdRes2.shop_discovery_recommend_shop_info_container);
        mShopName = (TextView) findViewById(ShopMenuResources.IdRes2.shop_discovery_recommend_shop_name);
        mShopRating = (RatingBar) findViewById(ShopMenuResources.IdRes2.shop_discovery_shop_ratingbar);
        mShopScore = (TextView) findViewById(ShopMenuResources.IdRes2.shop_discovery_rating);
        mDishInfoContainer = (LinearLayout) findViewById(ShopMenuResources.IdRes2.shop_discovery_recommend_dish_container);
        mSendInfo = (TextView) findViewById(ShopMenuResources.IdRes2.shop_discovery_send_info);
        mShopStatus = (TextView) findViewById(ShopMenuResources.IdRes2.shop_discovery_recommend_shop_status);
        mShopStatusDesc = (TextView) findViewById(ShopMenuResources.IdRes2.shop_discovery_recommend_shop_status_desc);
    }

    @Override
    public void setItemModel(ShopDiscoveryModel.ShopInfo model, int position) {
        // Visibility is reset first because a recycled view may still be GONE from an earlier null
        // model.
        setVisibility(VISIBLE);
        if (model == null) {
            setVisibility(GONE);
            return;
        }
        // Texts are filled before setShopStatus runs, because setShopStatus only toggles
        // visibility and relies on rating, score and summary already being set.
        updateShopInfoView(model);

        setShopStatus(model);

        //添加和更新商品信息
        initAndUpdateDishInfoView(model);
    }

    private void setShopStatus(ShopDiscoveryModel.ShopInfo shopInfo) {
        // All five status-dependent views are hidden up front so a recycled view keeps nothing
        // from the previous shop's status.
        mShopRating.setVisibility(View.GONE);
        mShopScore.setVisibility(View.GONE);
        mSendInfo.setVisibility(View.GONE);
        mShopStatus.setVisibility(View.GONE);
        mShopStatusDesc.setVisibility(View.GONE);
        String bussStatus = shopInfo.getBussinessStatus();
        // Only status "3" shows rating, score and delivery summary; every other status shows a
        // badge instead.
        if ("3".equals(bussStatus)) {
            mShopRating.setVisibility(View.VISIBLE);
            mShopScore.setVisibility(View.VISIBLE);
            mSendInfo.setVisibility(View.VISIBLE);
        } else if ("2".equals(bussStatus)) {//预约
            changeShopStatus(mShopStatus, ShopMenuResources.ShopMenuStringResources.waimai_shoplist_adapter_item_buss_status_ordering, ShopMenuResources.Drawable2.waimai_shoplist_item_block_reserve_bg_shape);
            changeShopStatusAssist(mShopStatusDesc, shopInfo.getBussinessStatusTips(), ShopMenuResources.Color2.shopmenu_discovery_ordering_color);
        } else if (isOnlyNeedAdvance(shopInfo)) {
            changeShopStatus(mShopStatus, ShopMenuResources.ShopMenuStringResources.waimai_shoplist_adapter_item_buss_status_only_ordering, ShopMenuResources.Drawable2.waimai_shoplist_booking_only_bg_shape);
            // Null or empty tips become "" so the description view shows blank text rather than
            // stale text.
            String statusTip = TextUtils.isEmpty(shopInfo.getBussinessStatusTips()) ? "" : shopInfo.getBussinessStatusTips();
            changeShopStatusAssist(mShopStatusDesc, statusTip, ShopMenuResources.Color2.waimai_shop_list_item_need_advance);
        } else {//休息
            // This branch shows no description, so mShopStatusDesc stays hidden from the reset
            // above.
            changeShopStatus(mShopStatus, ShopMenuResources.ShopMenuStringResources.waimai_shoplist_adapter_item_buss_status_outserver, ShopMenuResources.Drawable2
                    .waimai_shoplist_item_block_rest_bg_shape);
        }
    }

    private void changeShopStatusAssist(TextView tips, String statue, int colorRes) {
        tips.setVisibility(VISIBLE);
        tips.setTextColor(getResources().getColor(colorRes));
        tips.setText(statue);
    }

    /**
     * Null-safe status check: a null shopInfo yields false instead of throwing.
     */
    private boolean isOnlyNeedAdvance(ShopDiscoveryModel.ShopInfo shopInfo) {
        boolean onlyNeedAdvance = false;
        if (shopInfo != null) {
            onlyNeedAdvance = "5".equals(shopInfo.getBussinessStatus());
        }
        return onlyNeedAdvance;
    }

    /**
     * statusTips is a string resource id and background a drawable resource id, not literal text
     * or colors.
     */
    private void changeShopStatus(TextView tv, int statusTips, int background) {
        tv.setVisibility(View.VISIBLE);
        tv.setText(statusTips);
        tv.setBackgroundResource(background);
    }

    private void updateShopInfoView(final ShopDiscoveryModel.ShopInfo shopInfo) {
        // Example: an average score of "4.5" sets the bar to 4.5 and shows "4.5" in red; a score
        // of 0 or below shows the no-rating placeholder in gray.
        float score = NumberUtils.parseFloat(shopInfo.getAverageScore());
        SpanTextBuilder spanBuilder = new SpanTextBuilder();
        String costOriginal = shopInfo.getTakeoutCostOriginal();//原始配送费
        mShopName.setText(shopInfo.getName());//店铺名
        mShopRating.setRating(score);
        mShopScore.setText(score > 0 ? ("" + score) : ("暂无评价"));
        if (score > 0) {
            mShopScore.setText("" + score);
            mShopScore.setTextColor(getResources().getColor(ShopMenuResources.Color2.waimai_red));
        } else {
            mShopScore.setText("暂无评价");
            mShopScore.setTextColor(getResources().getColor(ShopMenuResources.Color2.shopmenu_color_808080));
        }
        // Summary begins with the minimum order price, then a gray divider; example shape: label,
        // price, " | ", delivery part, " | ", arrival time in minutes.
        spanBuilder.append(START).append(BLANK).append(shopInfo.getTakeoutPriceWithRMB()).append(DIVIDE, new ForegroundColorSpan(GrayColor));
        // Free delivery shows a single resource string; otherwise the label, the fee and a
        // trailing blank are appended.
        if (shopInfo.hasNoTakeoutCost()) {
            spanBuilder.append(getContext().getString(ShopMenuResources.ShopMenuStringResources.waimai_shoplist_adapter_item_no_delivery_price));
        } else {
            spanBuilder.append(DELIARY).append(BLANK).append(shopInfo.getTakeoutCostWithRMB()).append(BLANK);
        }
        // An empty or "0" original fee shows the optional extra message in parentheses; any other
        // value, e.g. "5", is appended as "￥5" struck through in gray.
        if (TextUtils.isEmpty(costOriginal) || "0".equals(costOriginal)) {
            String takeout_cost_extra_msg = shopInfo.getTakeout_cost_extra_msg();
            if (!TextUtils.isEmpty(takeout_cost_extra_msg)) {
                spanBuilder.append("(" + takeout_cost_extra_msg + ")");
            }
        } else {
            spanBuilder.append("￥" + costOriginal, new StrikethroughSpan(), new ForegroundColorSpan(getResources().getColor(ShopMenuResources.Color2.shopmenu_color_999999)));
        }

        spanBuilder.append(DIVIDE, new ForegroundColorSpan(GrayColor)).append(ARRIVAL).append(BLANK).append(shopInfo.getTakeoutAverageTime()).append(BLANK).append("分钟");
        mSendInfo.setText(spanBuilder);
        // The shop click is attached only when a shop id exists; otherwise it is cleared so a
        // recycled view does not open the previous shop.
        if (!TextUtils.isEmpty(shopInfo.getShopId())) {
            this.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    UrlRouter.route(shopInfo.getBdwmUrl(), getContext());
                    // The trace uses the shop's list position plus one, so the first shop
                    // (position 0) is recorded as 1.
                    addDaTrace(shopInfo.getPosition() + 1);
                    StatReporter2.sendStatistic("shopdetailpg.foundrecommend.shopc","click");
                }
            });
        } else {
            this.setOnClickListener(null);
        }
    }

    private void initAndUpdateDishInfoView(ShopDiscoveryModel.ShopInfo shopInfo) {
        if (mDishInfoContainer.getChildCount() == 0) {
            // First bind creates exactly three tiles regardless of how many dishes the shop has;
            // later binds reuse them.
            for (int i = 0; i < 3; i++) {
                ShopDiscoveryRecommendItemView.DishViewHolder holder = new ShopDiscoveryRecommendItemView.DishViewHolder();
                View dishItem = inflate(getContext(), ShopMenuResources.LayoutRes2.layout_item_rank_shop_discovery_dish_info,
                        null);
                holder.dishImage = (SimpleDraweeView) dishItem.findViewById(ShopMenuResources.IdRes2.iv_rank_recommand_long_cart_dish_info);
                holder.dishName = (TextView) dishItem.findViewById(ShopMenuResources.IdRes2.tv_rank_recommand_long_cart_dish_name);
                holder.currentPrice = (NumberTextView) dishItem.findViewById(ShopMenuResources.IdRes2.tv_rank_recommand_long_cart_current_price);
                holder.leftNum = (TextView) dishItem.findViewById(ShopMenuResources.IdRes2.tv_rank_recommand_dish_left_num);
                // Zero width with weight 1 gives each of the three tiles an equal third of the
                // row.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
                mDishInfoContainer.addView(dishItem, layoutParams);
                updateDishInfoView(dishItem, shopInfo, holder, i, shopInfo.getPosition());
                dishItem.setTag(holder);
            }
        } else {
            // Reuse path: each tile's holder comes from its tag, set when the tile was created.
            for (int i = 0; i < mDishInfoContainer.getChildCount(); i++) {
                View dishItem = mDishInfoContainer.getChildAt(i);
                DishViewHolder holder = (DishViewHolder) dishItem.getTag();
                updateDishInfoView(dishItem, shopInfo, holder, i, shopInfo.getPosition());
            }
        }
    }

    /**
     * position is the tile slot (0 to 2) used to pick the dish; index is the shop's list position
     * used only for tracing.
     */
    private void updateDishInfoView(View dishItem, final ShopDiscoveryModel.ShopInfo shopInfo, ShopDiscoveryRecommendItemView.DishViewHolder holder, int position, final int index) {
        // With no dishes the whole row is hidden, so each of the three tile calls hides the same
        // container.
        if (shopInfo.getDishInfo() == null || shopInfo.getDishInfo().size() == 0) {
            mDishInfoContainer.setVisibility(View.GONE);
        } else if (position >= shopInfo.getDishInfo().size()) {
            mDishInfoContainer.setVisibility(View.VISIBLE);
            dishItem.setVisibility(View.INVISIBLE);
        } else {
            mDishInfoContainer.setVisibility(View.VISIBLE);
            dishItem.setVisibility(View.VISIBLE);
            final ShopDiscoveryModel.DishInfo dish = shopInfo.getDishInfo().get(position);
            // The image URL is built for a 120 by 90 dp size converted to pixels for this device.
            holder.dishImage.setImageURI(Uri.parse(Utils.buildImageUrl(dish.getUrl(), Utils.dpToPx(getContext(), 120.0F), Utils.dpToPx(getContext(), 90.0F))));
            holder.dishName.setText(dish.getDishName());
            holder.currentPrice.setText(dish.getCurrentPrice());
            // Stock text appears only at 5 or below; 0 shows the sold-out text and 1 to 5 a
            // formatted count.
            if (NumberUtils.parseInt(dish.getLeftNum()) <= 5) {
                holder.leftNum.setVisibility(View.VISIBLE);
                if (NumberUtils.parseInt(dish.getLeftNum()) != 0) {
                    String leftNum = String.format(getResources().getString(ShopMenuResources.ShopMenuStringResources
                            .waimai_shopmenu_adapter_item_mini_leftnum), NumberUtils.parseInt(dish.getLeftNum()));
                    // The count's first occurrence in the formatted text marks where the highlight
                    // starts.
                    int highLightIndex = leftNum.indexOf(dish.getLeftNum() + "");
                    int[] leftNums = {highLightIndex};
                    SpannableStringBuilder ssb = new SpannableStringBuilder(leftNum);
                    ForegroundColorSpan greenSpan = new ForegroundColorSpan(getResources().getColor
                            (ShopMenuResources.Color2.waimai_red));
                    // The red span covers a single character starting at that occurrence.
                    ssb.setSpan(greenSpan, leftNums[0], leftNums[0] + 1, Spanned
                            .SPAN_EXCLUSIVE_INCLUSIVE);
                    holder.leftNum.setText(ssb);
                } else {
                    holder.leftNum.setText("已售完");
                }
            } else {
                holder.leftNum.setVisibility(View.GONE);
            }
            // A new click listener per bind captures this dish and shop, so a reused tile routes
            // to the current data.
            dishItem.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    String categoryId = dish.getCategoryId();
                    String dishId = dish.getDishId();
                    // The dish id is sent both as dishId and as itemId, along with the category
                    // id, appended to the shop URL.
                    UrlRouter.route(shopInfo.getBdwmUrl() + "&dishId=" + dishId + "&categoryId=" + categoryId + "&itemId=" + dishId, getContext());
                    addDaTrace(index + 1);
                }
            });
            dishItem.setOnTouchListener(new PressAlphaTouchListener());
        }
    }

    /**
     * Records a discovery-page trace item whose code is the page code, "-1-" and the given
     * position, then sends a click event.
     */
    private void addDaTrace(int position) {
        DATraceManager.getInstance().addTraceItem(DATraceManager.PageCodeAndLevel.DISCOVERY_PAGE.mLevel,
                DATraceManager.PageCodeAndLevel.DISCOVERY_PAGE.mCode + "-1-" + position, "", "");
        StatReporter2.sendEventSimple("shopfoundpg.topages", "click");
    }

    /**
     * Holds one tile's child views so reused tiles skip findViewById.
     */
    public class DishViewHolder {
        public SimpleDraweeView dishImage;
        public TextView dishName;
        public NumberTextView currentPrice;
        public TextView leftNum;
    }
}
