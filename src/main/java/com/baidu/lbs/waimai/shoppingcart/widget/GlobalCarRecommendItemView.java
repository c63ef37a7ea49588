/*
 * Binds one shop-cart recommendation model into a list row showing the shop logo, name, an
 * optional logistics label, a composed price and delivery line, a welfare view and, when
 * available, three hot dishes. setItemModel stores the model in mModel and fills every child view
 * from it. It hands the welfare part to ShopWelfareView and the dishes to updateDishInfo. The
 * shared click listener reads mModel, so a row must be bound before it is tapped. Tapping the row
 * opens the shop, and tapping the welfare area flips the model's expanded flag and redraws that
 * view.
 */
package com.baidu.lbs.waimai.shoppingcart.widget;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.model.ShopHotItemModel;
import com.baidu.lbs.waimai.model.WelfareActInfo;
import com.baidu.lbs.waimai.model.shopcar.ShopCarRecommendModel;
import me.ele.star.shopmenu.normal.ShopMenuFragment;
import me.ele.star.waimaihostutils.utils.ImageUrlUtils;
import me.ele.star.waimaihostutils.utils.TimeFormatter;
import com.baidu.lbs.waimai.util.Utils;
import com.baidu.lbs.waimai.waimaihostutils.event.MessageEvent;
import com.baidu.lbs.waimai.waimaihostutils.stat.DATraceManager;
import com.baidu.lbs.waimai.waimaihostutils.stat.StatUtils;
import com.baidu.lbs.waimai.waimaihostutils.utils.TimeParser;
import com.baidu.lbs.waimai.widget.ShopWelfareView;
import com.baidu.waimai.comuilib.widget.BaseListItemView;
import com.baidu.waimai.comuilib.widget.SpannableBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.rallavik.router.web.WebRouter;

import de.greenrobot.event.EventBus;

import gpt.TouchFeedbackListener;

import java.util.List;

public class GlobalCarRecommendItemView extends BaseListItemView<ShopCarRecommendModel> {

    private static final String START = "起送";
    private static final String DELIARY = "配送";
    private static final String DIVIDE = " | ";
    private static final String BLANK = " ";
    private static final String MIANTAG = "mian";
    private int GrayColor = Color.parseColor("#E5E5E5");
    private Context mContext;

    private TextView mRecommendText;
    private ShopWelfareView<ShopCarRecommendModel> mShopWelfareView;
    private ShopCarRecommendModel mModel;
    private LinearLayout.LayoutParams mParams;
    private LinearLayout recommendDishContainer;
    private SimpleDraweeView shopImageView;
    private TextView shopNameTextView;
    private TextView minPriceTextView;
    private TextView tvBdExp;

    /**
     * Shared by all instances and filled only by the first one created. It keeps the pixel height
     * of the empty-star drawable.
     */
    private static int ratingBarHeight = 0;

    public GlobalCarRecommendItemView(Context context) {
        super(context);
        init(context);
    }

    public GlobalCarRecommendItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public GlobalCarRecommendItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Called from every constructor after super() returns. By then instance field initializers
     * have run, so viewClickListener is already non-null when it is attached below.
     */
    private void init(Context context) {
        mContext = context;
        inflate(context, R.layout.shopcar_recommend_item_view, this);
        mRecommendText = (TextView) findViewById(R.id.shopcar_recommend_text);
        shopImageView = (SimpleDraweeView) findViewById(R.id.waimai_shoplist_adapter_item_shop_icon);
        // With inJustDecodeBounds set, decodeResource reads only the image size into outHeight and
        // allocates no bitmap.
        if (ratingBarHeight == 0) {
            BitmapFactory.Options option = new BitmapFactory.Options();
            option.inJustDecodeBounds = true;
            BitmapFactory.decodeResource(getResources(), R.drawable.waimai_shoplist_item_icon_star_no, option);
            ratingBarHeight = option.outHeight;
        }
        shopNameTextView = (TextView) findViewById(R.id.waimai_shoplist_adapter_item_shop_name);
        minPriceTextView = (TextView) findViewById(R.id.waimai_shoplist_adapter_item_min_price);
        tvBdExp = (TextView) findViewById(R.id.tv_bd_exp);
        mShopWelfareView = (ShopWelfareView<ShopCarRecommendModel>) findViewById(R.id.shopcar_recommend_welfare_layout);
        recommendDishContainer = (LinearLayout) findViewById(
                R.id.waimai_shoplist_adapter_item_hot_dish_container);
        mParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        mParams.setMargins(0, com.baidu.lbs.waimai.waimaihostutils.utils.Utils.dip2px(mContext, 2.0F), 0, 0);
        // The arrow, the welfare view and the whole row all share one listener, which tells them
        // apart by identity in onClick.
        mShopWelfareView.getWelfareArrow().setOnTouchListener(new TouchFeedbackListener());
        mShopWelfareView.getWelfareArrow().setOnClickListener(viewClickListener);
        mShopWelfareView.setOnClickListener(viewClickListener);
        this.setOnClickListener(viewClickListener);
    }

    @Override
    public void setItemModel(ShopCarRecommendModel model) {
        mModel = model;
        // An empty or null logistics text hides the label. A recycled row left visible by an
        // earlier model is hidden again.
        if (TextUtils.isEmpty(model.getFront_logistics_text())) {
            tvBdExp.setVisibility(GONE);
        } else {
            tvBdExp.setText(model.getFront_logistics_text());
            tvBdExp.setVisibility(VISIBLE);
        }
        String logoUrl = ImageUrlUtils.getThumbnailUrl(getContext(), mModel.getLogo_url());
        shopImageView.setImageURI(Uri.parse(logoUrl));
        setPriceMinArrive();
        setwelfareIcon();
        shopNameTextView.setText(mModel.getShop_name());
        // Only the first recommend text is shown, even when the list holds several.
        if (Utils.isNotEmpty(model.getRecommend_texts())) {
            mRecommendText.setVisibility(View.VISIBLE);
            mRecommendText.setText(mModel.getRecommend_texts().get(0));
        } else {
            mRecommendText.setVisibility(View.GONE);
        }
        //热销菜，至少三道时才展示
        List<ShopHotItemModel.RecommendDish> list = mModel.getRecommendDishes();
        // Dishes appear only when at least three are present. Indexes 0 to 2 below are therefore
        // always valid.
        if (list == null || list.size() < 3) {
            recommendDishContainer.setVisibility(View.GONE);
        } else {
            recommendDishContainer.setVisibility(View.VISIBLE);
            // The three dish child views are built on the first bind only. Later binds reuse them
            // through the holder stored in each child's tag.
            if (recommendDishContainer.getChildCount() == 0) {
                for (int i = 0; i < 3; i++) {
                    View dishView = inflate(mContext, R.layout.home_hot_shop_recommend_dish_view, null);
                    dishView.setBackgroundDrawable(null);
                    DishViewHolder dishViewHolder = new DishViewHolder();
                    dishViewHolder.dishImage = (SimpleDraweeView) dishView
                            .findViewById(R.id.home_hot_recommend_dish_pic);
                    RoundingParams cornerParams = RoundingParams.fromCornersRadius(5.0f);
                    dishViewHolder.dishImage.getHierarchy().setRoundingParams(cornerParams);
                    dishViewHolder.dishName = (TextView) dishView.findViewById(R.id.home_hot_recommend_dish_name);
                    // Zero width with weight 1 gives each of the three dish views an equal share
                    // of the row. The second and third views also get a 10dp left gap.
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT);
                    params.weight = 1;
                    if (i != 0) {
                        params.setMargins(Utils.dipToPx(mContext, 10.0F), 0, 0, 0);
                    }
                    final ShopHotItemModel.RecommendDish dish = list.get(i);
                    updateDishInfo(dishView, dishViewHolder, dish);
                    recommendDishContainer.addView(dishView, params);
                    dishView.setTag(dishViewHolder);
                }
            } else {
                // The child count here is the three views built earlier, so list.get(i) stays
                // within a list of three or more.
                for (int i = 0; i < recommendDishContainer.getChildCount(); i++) {
                    DishViewHolder holder = (DishViewHolder) recommendDishContainer.getChildAt(i).getTag();
                    ShopHotItemModel.RecommendDish dish = list.get(i);
                    updateDishInfo(recommendDishContainer.getChildAt(i), holder, dish);
                }
            }
        }
    }

    /**
     * 设置最低价格和到达时间
     */
    private void setPriceMinArrive() {
        // Builds text of the form START price | DELIARY cost extra | duration. Each DIVIDE is
        // drawn in GrayColor.
        SpannableBuilder builder = new SpannableBuilder();
        String payAllPrice_original = mModel.getTakeout_cost_original();
        String mianInfo = "";
        List<WelfareActInfo> welfareList = mModel.getWelfareActInfos();
        // When several entries have type MIANTAG and a non-empty brief, the loop overwrites
        // mianInfo, so the last one wins.
        if (welfareList != null && welfareList.size() > 0) {
            for (int i = 0, size = welfareList.size(); i < size; i++) {
                WelfareActInfo welfareInfo = welfareList.get(i);
                if (welfareInfo != null && welfareInfo.getType() != null && MIANTAG.equals(welfareInfo.getType()) && !TextUtils.isEmpty(welfareInfo.getMsgBrief())) {
                    mianInfo = "(" + welfareInfo.getMsgBrief() + ")";
                }
            }
        }
        builder.append(START).append(BLANK).append(mModel.getTakeoutPriceWithRMB())
                .appendWithSpans(DIVIDE, new ForegroundColorSpan(GrayColor));

        // If the model reports no takeout cost, the string resource replaces the whole delivery
        // part, and no extra note is added.
        if (mModel.hasNoTakeoutCost()) {
            builder.append(getContext().getString(
                    R.string.waimai_shoplist_adapter_item_no_delivery_price))
                    .append(BLANK);
        } else {
            builder.append(DELIARY).append(BLANK).append(mModel.getTakeoutCostWithRMB()).append(BLANK);
            // At most one note follows the cost, in this order: the struck-through original cost,
            // then mianInfo, then the high-cost message, then the peak-cutdown message. An
            // original cost of "0" counts as absent. For example, a cost of 5 with original 8
            // appends the cost and then a struck-through ￥8, and the other notes are skipped.
            if (!TextUtils.isEmpty(payAllPrice_original) && !"0".equals(payAllPrice_original)) {
                builder.appendWithSpans("￥" + payAllPrice_original, new StrikethroughSpan(),
                        new ForegroundColorSpan(getResources().getColor(R.color.waimai_shop_list_item_text1)));
            } else if (!TextUtils.isEmpty(mianInfo)) {
                builder.append(mianInfo);
            } else if (!TextUtils.isEmpty(mModel.getHighCostMsg())) {
                builder.append(" (" + mModel.getHighCostMsg() + ")");
            } else if (!TextUtils.isEmpty(mModel.getPeakCutdownMsg())) {
                builder.append("（" + mModel.getPeakCutdownMsg() + "）");
            }
        }
        // The duration segment is added only when the parsed delivery time is positive. A zero or
        // unparsable value leaves the line ending after the delivery part.
        long deliveryTime = TimeParser.parseLong(mModel.getDelivery_time());
        if (deliveryTime > 0) {
            builder.appendWithSpans(DIVIDE, new ForegroundColorSpan(GrayColor)).append(BLANK)
                    .append(TimeFormatter.formatDuration(deliveryTime));
        }
        minPriceTextView.setText(builder);
    }

    /**
     * Fills one dish view and points its click at the dish's own URL.
     */
    private void updateDishInfo(View dishView, DishViewHolder dishHolder, final ShopHotItemModel.RecommendDish dish) {

        // A non-empty dish URL is turned into a 250 by 200 thumbnail URL. A null Uri clears any
        // image left from a reused view.
        if (!TextUtils.isEmpty(dish.getUrl())) {
            dishHolder.dishImage.setImageURI(Uri.parse(Utils.buildThumbnailUrl(dish.getUrl(), 250, 200)));
        } else {
            dishHolder.dishImage.setImageURI((Uri) null);
        }
        // An empty name sets empty text rather than keeping the previous dish's name.
        if (!TextUtils.isEmpty(dish.getName())) {
            dishHolder.dishName.setText(dish.getName());
        } else {
            dishHolder.dishName.setText("");
        }

        // A new listener is set on every bind, so it captures the current dish and not one from an
        // earlier model.
        dishView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                WebRouter.openUrl(dish.getBdwmUrl(), mContext);
            }
        });
    }

    /**
     * Hands the whole model to the welfare view, which also reads the expanded flag from it.
     */
    private void setwelfareIcon() {
        mShopWelfareView.setModel(mModel);
    }

    private OnClickListener viewClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // Row tap: records a trace item and a click statistic, then navigates.
            if (v == GlobalCarRecommendItemView.this) {

                DATraceManager.getTraceManager().putTraceItem(
                        DATraceManager.PageCodeAndLevel.GLOBALCAR_PAGE.mLevel,
                        DATraceManager.PageCodeAndLevel.GLOBALCAR_PAGE.mCode + "-1-1", "", "");
                StatUtils.sendTraceStatistic("shoppingcartpg.recommend.paybtn", "click");
                String bdwmUrl = mModel.getBdwmUrl();
                if (!Utils.isEmptyText(bdwmUrl)) {
                    WebRouter.openUrl(bdwmUrl, getContext());
                    if(!bdwmUrl.startsWith("bdwm://native")){
                        EventBus.getDefault().post(new MessageEvent("", MessageEvent.Type.GLOBAL_SHOPCAR_REFRESH));
                    }
                } else {
                    // Without a URL, the shop menu opens directly. The last argument is true when
                    // the model carries logistics text.
                    ShopMenuFragment.startShopMenuExpress(getContext(), mModel.getShopId(),
                            mModel.getCategory_flag(), mModel.getShop_name(),
                            !TextUtils.isEmpty(mModel.getFront_logistics_text()));
                }

            } else if (v == mShopWelfareView || v == mShopWelfareView.getWelfareArrow()) {
                // The expanded state lives on the model, so it survives view recycling. Rebinding
                // the welfare view redraws it in the new state.
                mModel.setExpanded(!mModel.isExpanded());
                setwelfareIcon();
            }
        }

    };

    /**
     * Stored as the tag of each dish view, so a later bind can reach the image and name views
     * without another lookup.
     */
    public static class DishViewHolder {
        SimpleDraweeView dishImage;
        TextView dishName;
    }

}
