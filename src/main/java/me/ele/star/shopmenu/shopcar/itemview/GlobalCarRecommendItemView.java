/*
 * Shows one recommended shop as a row in the global shopping-cart list. It binds a
 * ShopCarRecommendModel to the shop logo, name, delivery tag, price line, welfare strip, first
 * recommend text and three dish tiles. init inflates the layout and attaches one shared click
 * listener. setItemModel stores the model in mModel before anything else reads it, and both the
 * click listener and the private helpers read that field. The dish tiles are inflated on the first
 * bind and reused on later binds through DishViewHolder tags. The expanded state of the welfare
 * strip is kept on the model itself.
 */
package me.ele.star.shopmenu.shopcar.itemview;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;

import de.greenrobot.event.EventBus;

import app.network.PressAlphaTouchListener;

import java.util.List;

import me.ele.star.comuilib.widget.BaseListItemView;
import me.ele.star.comuilib.widget.SpanTextBuilder;
import me.ele.star.router.web.UrlRouter;
import me.ele.star.shopmenu.ShopMenuResources;
import me.ele.star.shopmenu.model.shopcar.ShopCarRecommendModel;
import me.ele.star.shopmenu.normal.ShopMenuFragment;
import me.ele.star.waimaihostutils.event.MessageEvent;
import me.ele.star.waimaihostutils.model.WelfareActInfo;
import me.ele.star.waimaihostutils.stat.DATraceManager;
import me.ele.star.waimaihostutils.stat.StatReporter2;
import me.ele.star.waimaihostutils.utils.CommonUtils;
import me.ele.star.waimaihostutils.utils.ImageUrlUtils;
import me.ele.star.waimaihostutils.utils.NumberUtils;
import me.ele.star.waimaihostutils.utils.TimeFormatter;
import me.ele.star.waimaihostutils.utils.Utils;
import me.ele.star.waimaihostutils.widget.ShopWelfareView;

public class GlobalCarRecommendItemView extends BaseListItemView<ShopCarRecommendModel> {

    public LinearLayout.LayoutParams mParams;
    public ShopWelfareView<ShopCarRecommendModel> mShopWelfareView;
    public TextView mRecommendText;
    public LinearLayout recommendDishContainer;
    public TextView tvBdExp;
    /**
     * Colour of the " | " divider spans in the price line.
     */
    public int GrayColor = Color.parseColor("#E5E5E5");
    public TextView minPriceTextView;
    public TextView shopNameTextView;
    public SimpleDraweeView shopImageView;

    public ShopCarRecommendModel mModel;
    public Context mContext;
    /**
     * Welfare info whose type equals this value supplies the bracketed note shown after the
     * delivery fee.
     */
    public static final String MIANTAG = "mian";
    public static final String START = "起送";
    public static final String DELIARY = "配送";
    public static final String BLANK = " ";
    public static final String DIVIDE = " | ";
    /**
     * A logistics tag whose text equals this value gets the blue style, and any other tag text
     * gets the gray style.
     */
    public static final String EXP_HUMMINGBIRD = "蜂鸟专送";

    /**
     * The row, the welfare view and its arrow all share this listener, which tells them apart by
     * comparing the clicked view with each one.
     */
    public View.OnClickListener viewClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // A click on the row itself records a trace item and a stat event before navigating.
            if (v == GlobalCarRecommendItemView.this) {
                DATraceManager.getInstance().addTraceItem(DATraceManager.PageCodeAndLevel.GLOBALCAR_PAGE.mLevel, DATraceManager.PageCodeAndLevel.GLOBALCAR_PAGE.mCode + "-1-1", "", "");
                StatReporter2.sendEventSimple("shoppingcartpg.recommend.paybtn", "click");
                String bdwmUrl = mModel.getBdwmUrl();
                if (!Utils.isEmpty(bdwmUrl)) {
                    UrlRouter.route(bdwmUrl, getContext());
                    if (!bdwmUrl.startsWith("bdwm://native")) {
                        EventBus.getDefault().post(new MessageEvent("", MessageEvent.Type.GLOBAL_SHOPCAR_REFRESH));
                    }
                } else {
                    // With no URL, the shop menu opens directly, and the last argument is true
                    // only when the model has logistics text.
                    ShopMenuFragment.startShopMenuExpress(getContext(), mModel.getShopId(),
                            mModel.getCategory_flag(),
                            mModel.getShop_name(),
                            !TextUtils.isEmpty(mModel.getFront_logistics_text()));
                }
                return;

            }

            // Flips the expanded flag on the model and rebinds the welfare view so it redraws in
            // the new state.
            if (v == mShopWelfareView || v == mShopWelfareView.getArrowView()) {
                mModel.setExpanded(!mModel.isExpanded());
                setwelfareIcon();
                return;
            }
        }
    };

    /**
     * Every constructor ends in init, so the child views and listeners are ready whichever
     * constructor inflation uses.
     */
    public GlobalCarRecommendItemView(final Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public GlobalCarRecommendItemView(final Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public GlobalCarRecommendItemView(final Context context) {
        super(context);
        init(context);
    }


    /**
     * Inflates the layout with this view as root, so the findViewById calls below resolve against
     * this row's own children.
     */
    private void init(final Context context) {

        mContext = context;
        final int i = ShopMenuResources.LayoutRes2.shopcar_recommend_item_view;
        inflate(context, i, this);
        mRecommendText = (TextView) findViewById(ShopMenuResources.IdRes2.shopcar_recommend_text);
        shopImageView = (SimpleDraweeView) findViewById(ShopMenuResources.IdRes2.waimai_shoplist_adapter_item_shop_icon);
        shopNameTextView = (TextView) findViewById(ShopMenuResources.IdRes2.waimai_shoplist_adapter_item_shop_name);
        minPriceTextView = (TextView) findViewById(ShopMenuResources.IdRes2.waimai_shoplist_adapter_item_min_price);
        tvBdExp = (TextView) findViewById(ShopMenuResources.IdRes2.tv_bd_exp);
        mShopWelfareView = (ShopWelfareView<ShopCarRecommendModel>) this.findViewById(ShopMenuResources.IdRes2.shopcar_recommend_welfare_layout);
        recommendDishContainer = (LinearLayout) findViewById(ShopMenuResources.IdRes2.waimai_shoplist_adapter_item_hot_dish_container);

        mParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        mParams.setMargins(0, CommonUtils.dipToPx(mContext, 2), 0, 0);
        // The arrow gets press-alpha touch feedback in addition to the shared click listener.
        mShopWelfareView.getArrowView().setOnTouchListener(new PressAlphaTouchListener());
        mShopWelfareView.getArrowView().setOnClickListener(viewClickListener);
        mShopWelfareView.setOnClickListener(viewClickListener);
        setOnClickListener(viewClickListener);
    }

    /**
     * Styles the logistics tag: blue text and background when bdexp is true, dark gray text on a
     * gray background otherwise.
     */
    private void setExpStyle(boolean bdexp) {
        if (tvBdExp != null) {
            if (bdexp) {
                tvBdExp.setTextColor(Color.parseColor("#00A6FF"));
                tvBdExp.setBackground(getResources().getDrawable(ShopMenuResources.Drawable2.bdexpress_tag_top_tv_blue_bg));
            } else {
                tvBdExp.setTextColor(Color.parseColor("#333333"));
                tvBdExp.setBackground(getResources().getDrawable(ShopMenuResources.Drawable2.bdexpress_tag_top_tv_gray_bg));
            }
        }
    }

    /**
     * Must run before any click, because the listener dereferences mModel. Each call replaces
     * mModel, so later clicks act on the most recently bound shop.
     */
    @Override
    public void setItemModel(ShopCarRecommendModel carRecommendModel, int position) {
        this.mModel = carRecommendModel;

        // An empty logistics text hides the tag, and any other text is shown and styled through
        // setExpStyle.
        if (TextUtils.isEmpty(mModel.getFront_logistics_text())) {
            tvBdExp.setVisibility(GONE);
        } else {
            String expText = mModel.getFront_logistics_text();
            tvBdExp.setText(expText);
            tvBdExp.setVisibility(VISIBLE);
            setExpStyle(EXP_HUMMINGBIRD.equals(expText));

        }
        final String logoUrl = ImageUrlUtils.getThumbnailUrl(getContext(), mModel.getLogo_url());
        shopImageView.setImageURI(Uri.parse(logoUrl));
        setPriceMinArrive();
        setwelfareIcon();
        shopNameTextView.setText(mModel.getShop_name());

        // Only the first recommend text is shown, and the view is hidden when the list is empty.
        if (Utils.isNotEmpty(carRecommendModel.getRecommend_texts())) {
            mRecommendText.setVisibility(VISIBLE);
            mRecommendText.setText(mModel.getRecommend_texts().get(0));
        } else {
            mRecommendText.setVisibility(GONE);
        }

        List<ShopCarRecommendModel.GlobalCarRecommendDish> recommendDishes = mModel.getRecommendDishes();
        // The dish strip needs at least three dishes, shows exactly the first three, and is hidden
        // for any smaller list or null.
        if (recommendDishes != null && recommendDishes.size() >= 3) {
            recommendDishContainer.setVisibility(VISIBLE);
            // No children means this is the first bind. Three tiles of weight 1 and width 0 are
            // built so they share the row equally, and every tile after the first gets a 10dp left
            // margin. Each tile's holder is stored as its tag for reuse.
            if (recommendDishContainer.getChildCount() == 0) {
                for (int i = 0; i < 3; i++) {
                    View dishView = inflate(mContext, ShopMenuResources.LayoutRes2.shopmenu_globalcar_recommend_dish_view, null);
                    dishView.setBackgroundDrawable(null);
                    DishViewHolder holder = new DishViewHolder();
                    holder.dishImage = (SimpleDraweeView) dishView.findViewById(ShopMenuResources.IdRes2.shopmenu_globalcar_recommend_dish_pic);
                    RoundingParams roundingParams = RoundingParams.fromCornersRadius(5f);
                    holder.dishImage.getHierarchy().setRoundingParams(roundingParams);
                    holder.dishName = (TextView) dishView.findViewById(ShopMenuResources.IdRes2.shopmenu_globalcar_recommend_dish_name);
                    LinearLayout.LayoutParams lp= new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
                    if (i != 0) {
                        lp.setMargins(Utils.dip2px(mContext, 10f), 0, 0, 0);
                    }
                    updateDishInfo(dishView, holder, recommendDishes.get(i));
                    recommendDishContainer.addView(dishView, lp);
                    dishView.setTag(holder);
                }
            } else {
                // Later binds refill the existing tiles, reading the holder back from each tag.
                // The size check above keeps recommendDishes.get(i) in range for the three
                // children.
                for (int i = 0; i < recommendDishContainer.getChildCount(); i++) {
                    DishViewHolder holder = (DishViewHolder) recommendDishContainer.getChildAt(i).getTag();
                    ShopCarRecommendModel.GlobalCarRecommendDish dish = recommendDishes.get(i);
                    updateDishInfo(recommendDishContainer.getChildAt(i), holder, dish);
                }
            }
        } else {
            recommendDishContainer.setVisibility(GONE);
        }
    }

    /**
     * Builds the spanned text "起送 <min price> | <fee part> | <duration>". When there is a fee, one
     * extra note follows it, chosen in this order: the original fee struck through, the bracketed
     * welfare brief, the high-cost message in "( )", or the peak message in full-width "（）".
     */
    private void setPriceMinArrive() {
        SpanTextBuilder price = new SpanTextBuilder();
        String takeoutCostOriginal = mModel.getTakeout_cost_original();
        String leastCost = "";

        final List<WelfareActInfo> actInfos = mModel.getWelfareActInfos();
        // The loop does not stop at the first match, so when several welfare entries qualify, the
        // last one's brief wins.
        if (actInfos != null && actInfos.size() > 0) {
            final int size = actInfos.size();
            for (int j = 0; j < size; j++) {
                WelfareActInfo info = actInfos.get(j);
                if (info != null && info.getType() != null && MIANTAG.equals(info.getType()) && !TextUtils.isEmpty(info.getMsgBrief())) {
                    leastCost = "(" + info.getMsgBrief() + ")";
                }
            }
        }

        price.append(START)
                .append(BLANK)
                .append(mModel.getTakeoutPriceWithRMB())
                .appendWithSpans(DIVIDE, new ForegroundColorSpan(GrayColor));
        // A shop with no delivery fee shows the localized no-fee string, and the extra notes are
        // skipped.
        if (mModel.hasNoTakeoutCost()) {
            price.append(getContext().getString(ShopMenuResources.ShopMenuStringResources.waimai_shoplist_adapter_item_no_delivery_price))
                    .append(BLANK);
        } else {
            price.append(DELIARY)
                    .append(BLANK)
                    .append(mModel.getTakeoutCostWithRMB())
                    .append(BLANK);
            // An original fee of "0" counts as absent. For example, an original fee of "8" appends
            // a gray, struck-through "￥8", which hides the welfare brief and both messages.
            if (!TextUtils.isEmpty(takeoutCostOriginal) && !"0".equals(takeoutCostOriginal)) {
                price.appendWithSpans("￥" + takeoutCostOriginal, new StrikethroughSpan(),
                        new ForegroundColorSpan(
                                getResources().getColor(ShopMenuResources.Color2.shopmenu_color_999999)));
            } else if (!TextUtils.isEmpty(leastCost)) {
                price.append(leastCost);
            } else if (!TextUtils.isEmpty(mModel.getHighCostMsg())) {
                price.append(" (" + mModel.getHighCostMsg() + ")");
            } else if (!TextUtils.isEmpty(mModel.getPeakCutdownMsg())) {
                price.append("（" + mModel.getPeakCutdownMsg() + "）");
            }
        }

        // A delivery time of zero or less leaves out the final divider and the duration.
        long deliveryTime = NumberUtils.parseLong(mModel.getDelivery_time());
        if (deliveryTime > 0) {
            price.appendWithSpans(DIVIDE, new ForegroundColorSpan(GrayColor))
                    .append(BLANK)
                    .append(TimeFormatter.formatDuration(deliveryTime));
        }
        minPriceTextView.setText(price);
    }

    /**
     * Attached as the tag of each dish tile, so rebinding can reach the tile's image and name
     * without looking them up again.
     */
    public static class DishViewHolder {
        public SimpleDraweeView dishImage;
        public TextView dishName;
    }

    /**
     * Fills one tile from a dish. An empty URL clears the image with a null Uri, and an empty name
     * sets "", so a reused tile never keeps the previous dish. The URL is requested through
     * Utils.getImageUrl with 250 and 200.
     */
    private void updateDishInfo(View dishView, DishViewHolder holder, final ShopCarRecommendModel.GlobalCarRecommendDish dish) {
        if (!TextUtils.isEmpty(dish.getUrl())) {
            holder.dishImage.setImageURI(Uri.parse(Utils.getImageUrl(dish.getUrl(), 250, 200)));
        } else {
            holder.dishImage.setImageURI((Uri) null);
        }
        if (!TextUtils.isEmpty(dish.getName())) {
            holder.dishName.setText(dish.getName());
        } else {
            holder.dishName.setText("");
        }
        // A new listener is set on every bind, capturing the current dish, so a tap routes to the
        // dish bound most recently.
        dishView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                UrlRouter.route(dish.getBdwmUrl(), mContext);
            }
        });
    }

    /**
     * Passes the current model to the welfare view, which is where the expanded flag toggled by
     * the click listener is read.
     */
    private void setwelfareIcon() {
        mShopWelfareView.setModel(mModel, "b");
    }

}
