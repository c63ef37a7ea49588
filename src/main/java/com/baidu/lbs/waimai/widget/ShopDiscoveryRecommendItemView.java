/*
 * Renders one shop in a discovery recommendation list: name, rating, a composed delivery line, a
 * status badge and a row of up to three dish cells. setItemModel drives everything, calling
 * updateShopInfoView, then setShopStatus (which decides whether the rating, score and delivery
 * views stay visible), then initAndUpdateDishInfoView. The view can be rebound to a different
 * model, so each step resets visibility, text and listeners instead of relying on the freshly
 * inflated layout. Shop and dish clicks route the shop's URL through WebRouter and record a trace
 * using the shop's one-based position.
 */
package com.baidu.lbs.waimai.widget;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.model.ShopDiscoveryModel;
import com.baidu.lbs.waimai.util.NumberUtils;
import com.baidu.lbs.waimai.util.Utils;
import com.baidu.lbs.waimai.waimaihostutils.stat.DATraceManager;
import com.baidu.lbs.waimai.waimaihostutils.stat.StatUtils;
import com.baidu.waimai.comuilib.widget.BaseListItemView;
import com.baidu.waimai.comuilib.widget.StyledTextBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.rallavik.router.web.WebRouter;

import gpt.TouchFeedbackListener;

public class ShopDiscoveryRecommendItemView extends BaseListItemView<ShopDiscoveryModel.ShopInfo> {
    /**
     * Colour applied to the DIVIDE spans in the delivery line.
     */
    private int GrayColor = Color.parseColor("#E5E5E5");
    private TextView mShopName;


    private RatingBar mShopRating;
    private TextView mShopScore;
    private TextView mShopStatus;
    private TextView mShopStatusDesc;
    private RelativeLayout mShopInfoContainer;
    private LinearLayout mDishInfoContainer;
    private TextView mSendInfo;

    /**
     * Labels and separators joined in updateShopInfoView to build the delivery line.
     */
    private final static String DELIARY = "配送";
    private final static String START = "起送";
    private final static String ARRIVAL = "送达";
    private final static String DIVIDE = " | ";
    private final static String BLANK = " ";
    /**
     * Shared by all instances; zero means the star image has not been measured yet, so the decode
     * in init runs once and later views reuse the stored height.
     */
    private static int ratingBarHeight = 0;

    public ShopDiscoveryRecommendItemView(Context context) {
        super(context);
        init(context);
    }

    public ShopDiscoveryRecommendItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        inflate(context, R.layout.shop_discovery_recommend_item, this);
        mShopInfoContainer = (RelativeLayout) findViewById(R.id.shop_discovery_recommend_shop_info_container);
        mShopName = (TextView) findViewById(R.id.shop_discovery_recommend_shop_name);
        mShopRating = (RatingBar) findViewById(R.id.shop_discovery_shop_ratingbar);
        mShopScore = (TextView) findViewById(R.id.shop_discovery_rating);
        mDishInfoContainer = (LinearLayout) findViewById(R.id.shop_discovery_recommend_dish_container);
        mSendInfo = (TextView) findViewById(R.id.shop_discovery_send_info);
        mShopStatus = (TextView) findViewById(R.id.shop_discovery_recommend_shop_status);
        mShopStatusDesc = (TextView) findViewById(R.id.shop_discovery_recommend_shop_status_desc);
        if(ratingBarHeight == 0) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // A bounds-only decode fills outHeight without allocating the bitmap.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeResource(getResources(), R.drawable.waimai_shoplist_item_icon_star_no, options);
            ratingBarHeight = options.outHeight;
        }
        // Sizes the rating bar to the height of one star image.
        mShopRating.getLayoutParams().height = ratingBarHeight;
    }

    @Override
    public void setItemModel(final ShopDiscoveryModel.ShopInfo model) {
        // Reset first, because an earlier bind with a null model may have left this recycled view
        // GONE.
        setVisibility(VISIBLE);
        if (model == null) {
            setVisibility(GONE);
        } else {
            updateShopInfoView(model);
            setShopStatus(model);
            initAndUpdateDishInfoView(model);
        }

    }

    private void setShopStatus(ShopDiscoveryModel.ShopInfo model) {
        // Everything status-dependent starts hidden, so each branch below only turns on what it
        // needs and nothing from a previous shop's status survives.
        mShopRating.setVisibility(GONE);
        mShopScore.setVisibility(GONE);
        mSendInfo.setVisibility(GONE);
        mShopStatus.setVisibility(GONE);
        mShopStatusDesc.setVisibility(GONE);
        String bussinessStatus = model.getBussinessStatus();
        // Only status "3" shows rating, score and delivery line; every other status hides them and
        // shows a badge instead.
        if ("3".equals(bussinessStatus)) {
            mShopRating.setVisibility(VISIBLE);
            mShopScore.setVisibility(VISIBLE);
            mSendInfo.setVisibility(VISIBLE);
        } else if("2".equals(bussinessStatus)) {//可预订
            changeShopStatus(mShopStatus, R.string.waimai_shoplist_adapter_item_buss_status_ordering, R.drawable.waimai_shoplist_item_block_reserve_bg_shape);
            changeShopStatusAssist(mShopStatusDesc, model.getBussinessStatusTips(), R.color.waimai_shop_list_item_text2);
        }else if (isOnlyNeedAdvance(model)) {//仅支持预订
            changeShopStatus(mShopStatus, R.string.waimai_shoplist_adapter_item_buss_status_only_ordering, R.drawable.waimai_shoplist_booking_only_bg_shape);
            // Null tips are turned into an empty string before being set.
            changeShopStatusAssist(mShopStatusDesc, TextUtils.isEmpty(model.getBussinessStatusTips()) ? "" : model.getBussinessStatusTips(), R.color.waimai_shop_list_item_need_advance);
        } else {
            // Any other status, including null, gets the out-of-service badge and leaves the
            // description view hidden.
            changeShopStatus(mShopStatus, R.string.waimai_shoplist_adapter_item_buss_status_outserver, R.drawable.waimai_shoplist_item_block_rest_bg_shape);
        }
    }

    /**
     * 改变店铺状态辅助说明
     */
    private void changeShopStatusAssist(TextView tvStatuAssist, String str, int textColorId) {
        tvStatuAssist.setVisibility(VISIBLE);
        tvStatuAssist.setTextColor(getResources().getColor(textColorId));
        tvStatuAssist.setText(str);
    }

    /**
     * 此店铺是否仅支持预订
     */
    private boolean isOnlyNeedAdvance(ShopDiscoveryModel.ShopInfo model) {
        // Null guard: a null model counts as not booking-only.
        if (model == null)
            return false;
        return "5".equals(model.getBussinessStatus());
    }

    /**
     * 改变店铺状态信息显示
     */
    private void changeShopStatus(TextView tvStatu, final int strId, int bgId) {
        tvStatu.setVisibility(VISIBLE);
        tvStatu.setText(strId);
        tvStatu.setBackgroundResource(bgId);
    }

    /**
     * 初始化并更新店铺信息显示
     */
    private void updateShopInfoView(final ShopDiscoveryModel.ShopInfo model) {

        // The parsed score drives both the star count and the score text.
        float averageScore = NumberUtils.parseFloat(model.getAverageScore());
        StyledTextBuilder builder = new StyledTextBuilder();
        String takeoutCostOriginal = model.getTakeoutCostOriginal();//原配送费
        mShopName.setText(model.getName());
        mShopRating.setRating(averageScore);
        mShopScore.setText(averageScore > 0 ? "" + averageScore : "暂无评价");
        // A score above zero is shown as the number in the highlight colour; zero or less shows
        // the no-rating text in a plainer colour.
        if (averageScore > 0) {
            mShopScore.setText(averageScore + "");
            mShopScore.setTextColor(getResources().getColor(R.color.custom_inputright_red));
        } else {
            mShopScore.setText("暂无评价");
            mShopScore.setTextColor(getResources().getColor(R.color.address_list_text));
        }
        // Starts the delivery line as START, a space, the minimum order text and a grey divider;
        // the cost part follows, then another grey divider with ARRIVAL, the average time and the
        // minutes unit.
        builder.append(START).append(BLANK).append(model.getTakeoutPriceWithRMB()).appendWithSpans(DIVIDE, new ForegroundColorSpan(GrayColor));
        if (model.hasNoTakeoutCost()) {
            builder.append(getContext().getString(R.string.waimai_shoplist_adapter_item_no_delivery_price));
        } else {
            builder.append(DELIARY).append(BLANK).append(model.getTakeoutCostWithRMB()).append(BLANK);
        }
        // An original cost of "0" or empty means no discount. For "8", "￥8" is appended struck
        // through in a muted colour, and the extra message is then skipped; it shows in
        // parentheses only when no original cost is shown.
        if (!TextUtils.isEmpty(takeoutCostOriginal) && !"0".equals(takeoutCostOriginal)) {
            builder.appendWithSpans("￥" + takeoutCostOriginal, new StrikethroughSpan(), new ForegroundColorSpan(getResources().getColor(R.color.waimai_shop_list_item_text1)));
        }else if (!TextUtils.isEmpty(model.getTakeout_cost_extra_msg())) {
            builder.append("(" + model.getTakeout_cost_extra_msg() + ")");
        }
        builder.appendWithSpans(DIVIDE, new ForegroundColorSpan(GrayColor)).append(ARRIVAL).append(BLANK).append(model.getTakeoutAverageTime()).append(BLANK).append("分钟");
        mSendInfo.setText(builder);

        // A clickable row needs a shop id; without one the listener is cleared so a recycled view
        // does not keep the previous shop's click target.
        if (!TextUtils.isEmpty(model.getShopId())) {
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    WebRouter.route(model.getBdwmUrl(), getContext());

                    // Positions are zero-based in the model, so the trace gets position + 1.
                    addDaTrace(model.getPosition() + 1);
                    StatUtils.sendStatistic("shopdetailpg.foundrecommend.shopc", "click");

                }
            });
        } else {
            setOnClickListener(null);
        }

    }

    /**
     * 初始化并更新商品信息列表显示
     */
    private void initAndUpdateDishInfoView(final ShopDiscoveryModel.ShopInfo model) {
        // The first bind inflates exactly three dish cells; later binds reuse them through the
        // holders stored as tags.
        if(mDishInfoContainer.getChildCount() == 0) {
            for (int i = 0; i < 3; i++) {
                DishViewHolder viewHolder = new DishViewHolder();
                View view = inflate(getContext(), R.layout.layout_item_rank_shop_discovery_dish_info, null);
                viewHolder.dishImage = (SimpleDraweeView) view.findViewById(R.id.iv_rank_recommand_long_cart_dish_info);
                viewHolder.dishName = (TextView) view.findViewById(R.id.tv_rank_recommand_long_cart_dish_name);
                viewHolder.currentPrice = (TextView) view.findViewById(R.id.tv_rank_recommand_long_cart_current_price);
                viewHolder.leftNum = (TextView) view.findViewById(R.id.tv_rank_recommand_dish_left_num);
                // Zero width with weight 1 gives the three cells equal widths.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
                mDishInfoContainer.addView(view, params);
                // The holder is passed in directly here because the tag is only set on the next
                // line.
                updateDishInfoView(view, model, viewHolder, i, model.getPosition());
                view.setTag(viewHolder);
            }
        } else {
            // Rebinding walks the existing cells, so each one is updated or blanked by index for
            // the new shop.
            for(int i = 0; i < mDishInfoContainer.getChildCount(); i++) {
                View childAt = mDishInfoContainer.getChildAt(i);
                updateDishInfoView(childAt, model, (DishViewHolder) childAt.getTag(), i, model.getPosition());
            }
        }

    }

    private void updateDishInfoView(View dishView, final ShopDiscoveryModel.ShopInfo model, DishViewHolder viewHolder, int modelIndex, final int position) {
        // An empty or null dish list hides the whole row. Cells beyond the end of the list are
        // left blank.
        if (model.getDishInfo() == null || model.getDishInfo().size() == 0) {
            mDishInfoContainer.setVisibility(GONE);
        } else if (modelIndex >= model.getDishInfo().size()) {
            mDishInfoContainer.setVisibility(VISIBLE);
            dishView.setVisibility(INVISIBLE);
        } else {
            mDishInfoContainer.setVisibility(VISIBLE);
            dishView.setVisibility(VISIBLE);
            final ShopDiscoveryModel.DishInfo dishInfo = model.getDishInfo().get(modelIndex);
            // The thumbnail is requested at 120×90 dp converted to pixels for this screen.
            viewHolder.dishImage.setImageURI(Uri.parse(Utils.buildThumbnailUrl(dishInfo.getUrl(), Utils.dipToPx(getContext(), 120), Utils.dipToPx(getContext(), 90))));
            viewHolder.dishName.setText(dishInfo.getDishName());
            viewHolder.currentPrice.setText(dishInfo.getCurrentPrice());
            // The stock hint appears only at five or fewer; exactly zero shows the sold-out text
            // instead of a count.
            if (NumberUtils.parseInt(dishInfo.getLeftNum()) <= 5) {
                viewHolder.leftNum.setVisibility(VISIBLE);
                if (NumberUtils.parseInt(dishInfo.getLeftNum()) != 0) {
                    String text = String.format(getResources().getString(R.string.waimai_shopmenu_adapter_item_mini_leftnum), NumberUtils.parseInt(dishInfo.getLeftNum()));
                    // Finds where the count appears in the formatted text so the span below
                    // colours one character there, e.g. the "3" in a "3 left" style message.
                    int[] indices = {text.indexOf("" + dishInfo.getLeftNum())};
                    SpannableStringBuilder style = new SpannableStringBuilder(text);
                    style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.custom_pottery_red)),
                            indices[0], indices[0] + 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    viewHolder.leftNum.setText(style);
                } else {
                    viewHolder.leftNum.setText("已售完");
                }
            } else {
                viewHolder.leftNum.setVisibility(GONE);
            }

            // A new listener is attached on each bind so it captures this dish and shop.
            dishView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    String categoryId = dishInfo.getCategoryId();
                    String dishId = dishInfo.getDishId();

                    // Opens the shop URL with dish and category appended as query parameters,
                    // dishId passed both as dishId and itemId; the trace uses the shop's position,
                    // not the dish index.
                    WebRouter.route(model.getBdwmUrl() + "&dishId=" + dishId + "&categoryId=" + categoryId + "&itemId=" + dishId, getContext());
                    addDaTrace(position + 1);
                }
            });
            dishView.setOnTouchListener(new TouchFeedbackListener());
        }
    }

    private void addDaTrace(int position) {
        // Trace key is the discovery page code, "-1-" and the position, e.g. position 3 gives code
        // + "-1-3".
        DATraceManager.getTraceManager().putTraceItem(DATraceManager.PageCodeAndLevel.DISCOVERY_PAGE.mLevel, DATraceManager.PageCodeAndLevel.DISCOVERY_PAGE.mCode + "-" + 1 + "-" + position, "", "");
        StatUtils.sendTraceStatistic("shopfoundpg.topages", "click");
    }

    /**
     * Views of one dish cell, kept as the cell's tag so rebinding avoids repeated lookups.
     */
    public class DishViewHolder {
        public SimpleDraweeView dishImage;
        public TextView dishName;
        public TextView currentPrice;
        public TextView leftNum;
    }
}
