/*
 * Binds one recommended-shop record to a list row: its name, rating, a styled delivery summary,
 * business status badges and up to three dish tiles. setItemModel hides the row for a null record
 * and otherwise runs the shop info, status and dish updaters in that order. Dish tiles are
 * inflated on the first bind and reused on later binds through DishViewHolder tags. A click on the
 * row or on a dish opens the shop's bdwm URL through WebRouter and records a discovery trace with
 * the 1-based position.
 */
package com.rallavik.shopmenu.widget;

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

import com.baidu.lbs.waimai.waimaihostutils.stat.DATraceManager;
import com.baidu.lbs.waimai.waimaihostutils.stat.StatUtils;
import com.baidu.lbs.waimai.waimaihostutils.utils.TypeUtil;
import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;
import com.baidu.waimai.comuilib.listener.AlphaOnTouchListener;
import com.baidu.waimai.comuilib.widget.BaseListItemView;
import com.baidu.waimai.comuilib.widget.NumberTextView;
import com.baidu.waimai.comuilib.widget.Spanny;
import com.facebook.drawee.view.SimpleDraweeView;
import com.rallavik.router.web.WebRouter;
import com.rallavik.shopmenu.ShopMenuResources;
import com.rallavik.shopmenu.model.ShopDiscoveryModel.DishInfo;
import com.rallavik.shopmenu.model.ShopDiscoveryModel.ShopInfo;

/**
 * 精品推荐
 */
public class ShopDiscoveryRecommendItemView extends BaseListItemView<ShopInfo> {

    private TextView mShopName;

    private RatingBar mShopRating; // 店铺评分

    private TextView mShopScore;

    private TextView mSendInfo;

    private LinearLayout mDishInfoContainer; // 菜品信息

    private RelativeLayout mShopInfoContainer; // 店铺信息

    private TextView mShopStatus;

    private TextView mShopStatusDesc;

    /**
     * Colour of the " | " dividers in the delivery summary line.
     */
    private int GrayColor = Color.parseColor("#E5E5E5");
    /**
     * Pieces joined into the delivery line, shaped like "起送 <price> | 配送 <cost> <struck original>
     * | 送达 <time> 分钟".
     */
    private static final String BLANK = " ";
    private static final String DIVIDE = " | ";
    private static final String START = "起送";
    private static final String DELIARY = "配送";
    private static final String ARRIVAL = "送达";

    public ShopDiscoveryRecommendItemView(Context context) {
        super(context);
        init(context);
    }

    public ShopDiscoveryRecommendItemView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init(context);
    }

    private void init(Context context) {
        inflate(context, ShopMenuResources.LayoutRes.shop_discovery_recommend_item, this);
        mShopInfoContainer = (RelativeLayout) findViewById(ShopMenuResources.IdRes.shop_discovery_recommend_shop_info_container);
        mShopName = (TextView) findViewById(ShopMenuResources.IdRes.shop_discovery_recommend_shop_name);
        mShopRating = (RatingBar) findViewById(ShopMenuResources.IdRes.shop_discovery_shop_ratingbar);
        mShopScore = (TextView) findViewById(ShopMenuResources.IdRes.shop_discovery_rating);
        mDishInfoContainer = (LinearLayout) findViewById(ShopMenuResources.IdRes.shop_discovery_recommend_dish_container);
        mSendInfo = (TextView) findViewById(ShopMenuResources.IdRes.shop_discovery_send_info);
        mShopStatus = (TextView) findViewById(ShopMenuResources.IdRes.shop_discovery_recommend_shop_status);
        mShopStatusDesc = (TextView) findViewById(ShopMenuResources.IdRes.shop_discovery_recommend_shop_status_desc);
    }

    @Override
    public void setItemModel(final ShopInfo item, int position) {
        // Shown again first because a reused row may have been hidden by an earlier null bind.
        setVisibility(VISIBLE);
        if (item == null) {
            setVisibility(GONE);
        } else {
            updateShopInfoView(item);
            setShopStatus(item);
            initAndUpdateDishInfoView(item);
        }
    }

    /**
     * Every status view is hidden first so a reused row doesn't keep the previous shop's badges.
     * Status "3" shows the rating, score and delivery line. "2" shows the ordering badge with
     * tips, and "5" shows the only-ordering badge with tips. Any other value, null included, shows
     * the rest badge alone.
     */
    private void setShopStatus(final ShopInfo item) {
        mShopRating.setVisibility(View.GONE);
        mShopScore.setVisibility(View.GONE);
        mSendInfo.setVisibility(View.GONE);

        mShopStatus.setVisibility(View.GONE);
        mShopStatusDesc.setVisibility(View.GONE);

        String shopStatus = item.getBussinessStatus();
        if ("3".equals(shopStatus)) {
            mShopRating.setVisibility(View.VISIBLE);
            mShopScore.setVisibility(View.VISIBLE);
            mSendInfo.setVisibility(View.VISIBLE);
        } else if ("2".equals(shopStatus)) {
            changeShopStatus(mShopStatus, ShopMenuResources.ShopMenuStringRes.waimai_shoplist_adapter_item_buss_status_ordering, ShopMenuResources.DrawableRes.waimai_shoplist_item_block_reserve_bg_shape);
            changeShopStatusAssist(mShopStatusDesc, item.getBussinessStatusTips(), ShopMenuResources.ColorRes.shopmenu_discovery_ordering_color);
        } else if (isOnlyNeedAdvance(item)) {
            //只接受预点
            changeShopStatus(mShopStatus, ShopMenuResources.ShopMenuStringRes.waimai_shoplist_adapter_item_buss_status_only_ordering, ShopMenuResources.DrawableRes.waimai_shoplist_booking_only_bg_shape);
            changeShopStatusAssist(mShopStatusDesc, TextUtils.isEmpty(item.getBussinessStatusTips()) ? "" : item.getBussinessStatusTips(),
                    ShopMenuResources.ColorRes.waimai_shop_list_item_need_advance);
        } else {
            changeShopStatus(mShopStatus, ShopMenuResources.ShopMenuStringRes.waimai_shoplist_adapter_item_buss_status_outserver, ShopMenuResources.DrawableRes.waimai_shoplist_item_block_rest_bg_shape);
        }
    }

    /**
     * Makes the helper text visible and colours it from a colour resource before setting the tips.
     */
    private void changeShopStatusAssist(TextView statusAssistTv, String tips, int statusAssistColorResId) {
        statusAssistTv.setVisibility(View.VISIBLE);
        statusAssistTv.setTextColor(getResources().getColor(statusAssistColorResId));
        statusAssistTv.setText(tips);
    }

    /**
     * True only for status "5"; a null item gives false.
     */
    private boolean isOnlyNeedAdvance(ShopInfo item) {
        if (item == null) {
            return false;
        }
        if ("5".equals(item.getBussinessStatus())) {
            return true;
        }
        return false;
    }

    private void changeShopStatus(TextView statusViewTv, int resId, int bgResId) {
        statusViewTv.setVisibility(View.VISIBLE);
        statusViewTv.setText(resId);
        // The badge's background drawable is chosen per status, together with its text.
        statusViewTv.setBackgroundResource(bgResId);
    }

    /**
     * 设置店铺信息
     */
    private void updateShopInfoView(final ShopInfo item) {
        // The parsed score feeds both the rating bar and the score text; a score of 0 or below
        // shows "暂无评价" in gray instead of a number.
        final float shopRating = TypeUtil.parseFloat(item.getAverageScore());
        Spanny sendInfoSpan = new Spanny();
        String takeoutCostOriginal = item.getTakeoutCostOriginal();

        mShopName.setText(item.getName());
        mShopRating.setRating(shopRating);

        mShopScore.setText(shopRating > 0 ? shopRating + "" : "暂无评价");
        // 如果评分大于0的话，需要使用默认红色填充
        if (shopRating > 0) {
            mShopScore.setText(shopRating + "");
            mShopScore.setTextColor(getResources().getColor(ShopMenuResources.ColorRes.waimai_red));
        } else {
            mShopScore.setText("暂无评价");
            mShopScore.setTextColor(getResources().getColor(ShopMenuResources.ColorRes.shopmenu_color_808080));
        }

        sendInfoSpan.append(START)
                .append(BLANK)
                .append(item.getTakeoutPriceWithRMB())
                .append(DIVIDE, new ForegroundColorSpan(GrayColor));
        // Free delivery replaces the "配送 <cost>" part with a string resource.
        if (item.hasNoTakeoutCost()) {
            //免配送费
            sendInfoSpan.append(getContext()
                    .getString(ShopMenuResources.ShopMenuStringRes.waimai_shoplist_adapter_item_no_delivery_price));
        } else {
            sendInfoSpan.append(DELIARY)
                    .append(BLANK)
                    .append(item.getTakeoutCostWithRMB())
                    .append(BLANK);
        }

        if (!TextUtils.isEmpty(takeoutCostOriginal) && !"0".equals(takeoutCostOriginal)) {//有节省
            sendInfoSpan.append("\uffe5" + takeoutCostOriginal,
                    new StrikethroughSpan(),
                    new ForegroundColorSpan(getResources().getColor(ShopMenuResources.ColorRes.shopmenu_color_999999)));
        } else if (!TextUtils.isEmpty(item.getTakeout_cost_extra_msg())) {//免费原因
            sendInfoSpan.append("(" + item.getTakeout_cost_extra_msg() + ")");
        }
        sendInfoSpan.append(DIVIDE, new ForegroundColorSpan(GrayColor))
                .append(ARRIVAL)
                .append(BLANK)
                .append(item.getTakeoutAverageTime())
                .append(BLANK)
                .append("分钟");
        mSendInfo.setText(sendInfoSpan);

        // With an empty shop id the row listener is cleared.
        if (!TextUtils.isEmpty(item.getShopId())) {
            // The listener captures this item, so the trace uses its position plus 1, e.g.
            // position 0 records 1, and a separate shop-click stat is also sent.
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    WebRouter.openUrl(item.getBdwmUrl(), getContext());
                    addDaTrace(item.getPosition() + 1);
                    StatUtils.sendStatistic("shopdetailpg.foundrecommend.shopc", "click");
                }
            });
        } else {
            setOnClickListener(null);
        }
    }

    /**
     * 设置推荐菜品信息
     */
    private void initAndUpdateDishInfoView(final ShopInfo item) {
        // On the first bind, exactly three tiles are inflated, each with width 0 and weight 1 so
        // they split the row evenly. Later binds reuse them through the holder stored in each
        // tile's tag.
        if (mDishInfoContainer.getChildCount() == 0) {
            DishViewHolder dishViewHolder;
            for (int i = 0; i < 3; i++) {
                dishViewHolder = new DishViewHolder();
                View dishInfoView = inflate(getContext(), ShopMenuResources.LayoutRes.layout_item_rank_shop_discovery_dish_info, null);
                dishViewHolder.dishImage = (SimpleDraweeView) dishInfoView
                        .findViewById(ShopMenuResources.IdRes.iv_rank_recommand_long_cart_dish_info);
                dishViewHolder.dishName = (TextView) dishInfoView.findViewById(ShopMenuResources.IdRes.tv_rank_recommand_long_cart_dish_name);
                dishViewHolder.currentPrice = (NumberTextView) dishInfoView.findViewById(ShopMenuResources.IdRes.tv_rank_recommand_long_cart_current_price);
                dishViewHolder.leftNumText = (TextView) dishInfoView.findViewById(ShopMenuResources.IdRes.tv_rank_recommand_dish_left_num);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
                mDishInfoContainer.addView(dishInfoView, params);
                // Binding happens before the tag is set, so the holder is passed in directly
                // rather than read from the tag.
                updateDishInfoView(dishInfoView, item, dishViewHolder, i, item.getPosition());
                dishInfoView.setTag(dishViewHolder);
            }
        } else {
            for (int j = 0; j < mDishInfoContainer.getChildCount(); j++) {
                View childView = mDishInfoContainer.getChildAt(j);
                DishViewHolder dishViewHolder = (DishViewHolder) childView.getTag();
                updateDishInfoView(childView, item, dishViewHolder, j, item.getPosition());
            }
        }
    }

    /**
     * An empty dish list hides the whole container, once for each tile. A slot past the end of the
     * list is set INVISIBLE rather than GONE, so it keeps its weighted space and the remaining
     * tiles keep their widths.
     */
    private void updateDishInfoView(View goodsView, final ShopInfo shopInfo, DishViewHolder dishViewHolder, final int index, final int position) {
        // No dishes hides the whole dish row. Otherwise slot index reads the dish at the same
        // index, and slots past the end of the list are left blank.
        if (shopInfo.getDishInfo() == null || shopInfo.getDishInfo().size() == 0) {
            mDishInfoContainer.setVisibility(GONE);
            return;
        }
        mDishInfoContainer.setVisibility(VISIBLE);
        if (index >= shopInfo.getDishInfo().size()) {
            goodsView.setVisibility(INVISIBLE);
            return;
        }
        goodsView.setVisibility(VISIBLE);
        final DishInfo dishInfo = shopInfo.getDishInfo().get(index);
        final String uri = dishInfo.getUrl();
        // The image URL is requested at 120x90dp converted to pixels, e.g. 360x270 at density 3.
        dishViewHolder.dishImage.setImageURI(Uri.parse(Utils.convertURLNew(uri, Utils.dip2px(getContext(), 120), Utils.dip2px(getContext(), 90))));
        dishViewHolder.dishName.setText(dishInfo.getDishName());
        dishViewHolder.currentPrice.setText(dishInfo.getCurrentPrice());
        // Stock of 5 or fewer shows a label: 0 shows "已售完", and 1 to 5 show the formatted string
        // with one character, the count, coloured red. Stock above 5 hides the label.
        if (TypeUtil.parseInt(dishInfo.getLeftNum()) <= 5) {
            dishViewHolder.leftNumText.setVisibility(VISIBLE);
            if (TypeUtil.parseInt(dishInfo.getLeftNum()) != 0) {
                String leftNumText = String.format(getResources()
                        .getString(ShopMenuResources.ShopMenuStringRes.waimai_shopmenu_adapter_item_mini_leftnum),
                        TypeUtil.parseInt(dishInfo.getLeftNum()));
                // The span starts at the first place the raw stock text appears in the formatted
                // string and covers one character, which fits the single-digit counts that reach
                // this branch.
                int[] start = {leftNumText.indexOf(dishInfo.getLeftNum() + "")};
                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(leftNumText);
                spannableStringBuilder.setSpan(new ForegroundColorSpan(getResources()
                                .getColor(ShopMenuResources.ColorRes.waimai_red)), start[0], start[0] + 1,
                        Spanned.SPAN_EXCLUSIVE_INCLUSIVE
                );
                dishViewHolder.leftNumText.setText(spannableStringBuilder);
            } else {
                dishViewHolder.leftNumText.setText("已售完");
            }
        } else {
            dishViewHolder.leftNumText.setVisibility(GONE);
        }
        // The dish id, category id and an itemId equal to the dish id are appended to the shop URL
        // with '&'. The trace uses the row position plus 1.
        goodsView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                String categoryId = dishInfo.getCategoryId();
                String dishId = dishInfo.getDishId();
                WebRouter.openUrl(shopInfo.getBdwmUrl()
                        + "&dishId=" + dishId
                        + "&categoryId=" + categoryId
                        + "&itemId=" + dishId, getContext()
                );
                addDaTrace(position + 1);
            }
        });
        goodsView.setOnTouchListener(new AlphaOnTouchListener());
    }

    /**
     * Caches the four views of one dish tile; an instance is stored as the tile's tag so rebinding
     * skips findViewById.
     */
    public class DishViewHolder {
        public SimpleDraweeView dishImage;
        public TextView dishName;
        public NumberTextView currentPrice;
        public TextView leftNumText;
    }

    /**
     * 点击统计
     */
    private void addDaTrace(int position) {
        // Records a trace keyed "<DISCOVERY_PAGE code>-1-<position>" at the DISCOVERY_PAGE level,
        // e.g. position 3 gives code + "-1-3", then sends the "shopfoundpg.topages" click stat.
        DATraceManager.getTraceManager().putTraceItem(DATraceManager.PageCodeAndLevel.DISCOVERY_PAGE.mLevel,
                DATraceManager.PageCodeAndLevel.DISCOVERY_PAGE.mCode + "-" + 1 + "-" + position, "", "");
        // da统计
        StatUtils.sendTraceStatistic("shopfoundpg.topages", "click");
    }
}
