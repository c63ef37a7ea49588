/*
 * Shows one recommended shop in the shopping cart: a logo, name, logistics tag, a line with start
 * price, delivery fee and time, a welfare list, one recommendation line and a row of three
 * recommended dishes. Each constructor calls init, which inflates the layout and wires the click
 * handling; setItemModel then fills the view and keeps the model in mModel, which the shared click
 * listener reads later. The dish row is built the first time a model with at least three dishes is
 * bound, and later binds reuse those children through DishViewHolder tags. Clicking the item opens
 * the shop, and clicking the welfare area toggles the model's expanded state and redraws it.
 */
package com.rallavik.shopmenu.shopcar.itemview;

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

import com.baidu.lbs.waimai.waimaihostutils.event.MessageEvent;
import com.baidu.lbs.waimai.waimaihostutils.model.WelfareActInfo;
import com.baidu.lbs.waimai.waimaihostutils.stat.DATraceManager;
import com.baidu.lbs.waimai.waimaihostutils.stat.StatUtils;
import com.baidu.lbs.waimai.waimaihostutils.utils.HDUtil;
import com.baidu.lbs.waimai.waimaihostutils.utils.TimeUtil;
import com.baidu.lbs.waimai.waimaihostutils.utils.TypeUtil;
import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;
import com.baidu.lbs.waimai.waimaihostutils.utils.WMUtils;
import com.baidu.lbs.waimai.waimaihostutils.widget.ShopWelfareView;
import com.baidu.waimai.comuilib.listener.AlphaOnTouchListener;
import com.baidu.waimai.comuilib.widget.BaseListItemView;
import com.baidu.waimai.comuilib.widget.Spanny;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.rallavik.router.web.WebRouter;
import com.rallavik.shopmenu.ShopMenuResources;
import com.rallavik.shopmenu.model.shopcar.ShopCarRecommendModel;
import com.rallavik.shopmenu.normal.ShopMenuFragment;

import de.greenrobot.event.EventBus;

import java.util.List;

public class GlobalCarRecommendItemView extends BaseListItemView<ShopCarRecommendModel> {

    /**
     * Receives the whole model through setModel, and both it and its arrow send clicks to
     * viewClickListener.
     */
    private ShopWelfareView<ShopCarRecommendModel> mShopWelfareView;
    private Context mContext;
    private TextView mRecommendText;
    private SimpleDraweeView shopImageView;
    private TextView shopNameTextView;
    private TextView minPriceTextView;
    private TextView tvBdExp;
    private LinearLayout recommendDishContainer;

    /**
     * Compared with each WelfareActInfo type in setPriceMinArrive to choose the short message
     * shown after the delivery fee.
     */
    private static final String MIANTAG = "mian";

    /**
     * Colour of the " | " separators in the price line.
     */
    private int GrayColor = Color.parseColor("#E5E5E5");
    /**
     * The last bound model; viewClickListener reads it for navigation and for toggling the welfare
     * state.
     */
    private ShopCarRecommendModel mModel;
    private LinearLayout.LayoutParams mParams;

    private static final String START = "起送";
    private static final String DELIARY = "配送";
    private static final String BLANK = " ";
    private static final String DIVIDE = " | ";
    /**
     * Only a logistics text equal to this gets the blue tag style; any other non-empty text is
     * shown in gray.
     */
    private static final String EXP_HUMMINGBIRD = "蜂鸟专送";

    public GlobalCarRecommendItemView(Context context) {
        super(context);
        init(context);
    }

    /**
     * Inflates the layout with this view as its parent, so the looked-up children live inside it,
     * then sends the item, the welfare view and its arrow to one listener that tells them apart by
     * view identity.
     */
    private void init(Context context) {
        mContext = context;
        inflate(context, ShopMenuResources.LayoutRes.shopcar_recommend_item_view, this);
        mRecommendText = (TextView) findViewById(ShopMenuResources.IdRes.shopcar_recommend_text);
        shopImageView = (SimpleDraweeView) findViewById(ShopMenuResources.IdRes.waimai_shoplist_adapter_item_shop_icon);
        shopNameTextView = (TextView) findViewById(ShopMenuResources.IdRes.waimai_shoplist_adapter_item_shop_name);
        minPriceTextView = (TextView) findViewById(ShopMenuResources.IdRes.waimai_shoplist_adapter_item_min_price);
        tvBdExp = (TextView) findViewById(ShopMenuResources.IdRes.tv_bd_exp);
        mShopWelfareView = (ShopWelfareView<ShopCarRecommendModel>) findViewById(ShopMenuResources.IdRes.shopcar_recommend_welfare_layout);
        recommendDishContainer = (LinearLayout) findViewById(ShopMenuResources.IdRes.waimai_shoplist_adapter_item_hot_dish_container);
        mParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // Adds a 2dp top margin, converted to pixels for the current screen density.
        mParams.setMargins(0, WMUtils.dip2px(mContext, 2), 0, 0);
        // The alpha touch listener on the arrow handles press feedback, and the click itself is
        // handled by viewClickListener.
        mShopWelfareView.getWelfareArrow().setOnTouchListener(new AlphaOnTouchListener());
        mShopWelfareView.getWelfareArrow().setOnClickListener(viewClickListener);
        mShopWelfareView.setOnClickListener(viewClickListener);
        setOnClickListener(viewClickListener);
    }

    /**
     * Fills every child from the model each time it is called, because a recycled item still shows
     * the previous shop's values until they are overwritten.
     */
    @Override
    public void setItemModel(ShopCarRecommendModel model, int position) {
        this.mModel = model;
        // An empty logistics text hides the tag; otherwise the text is shown and the colour and
        // background are chosen from it.
        if (TextUtils.isEmpty(model.getFront_logistics_text())) {
            tvBdExp.setVisibility(GONE);
        } else {
            String logisticText = model.getFront_logistics_text();
            tvBdExp.setText(logisticText);
            tvBdExp.setVisibility(VISIBLE);
            setExpStyle(EXP_HUMMINGBIRD.equals(logisticText));
        }
        // The logo path is turned into a full thumbnail URL by HDUtil before it is parsed.
        String fullImageUrl = HDUtil.getShopThumbUrl(getContext(), mModel.getLogo_url());
        shopImageView.setImageURI(Uri.parse(fullImageUrl));
        setPriceMinArrive();
        setwelfareIcon();
        shopNameTextView.setText(mModel.getShop_name());

        // Only the first recommendation text is shown, even when the list holds several.
        if (Utils.hasContent(model.getRecommend_texts())) {
            mRecommendText.setVisibility(VISIBLE);
            mRecommendText.setText(mModel.getRecommend_texts().get(0));
        } else {
            mRecommendText.setVisibility(GONE);
        }

        List<ShopCarRecommendModel.GlobalCarRecommendDish> models = mModel.getRecommendDishes();
        // The dish row needs at least three dishes: two dishes hide it, and five show only the
        // first three. The early return is fine because this is the last step of the bind.
        if (models == null || models.size() < 3){
            recommendDishContainer.setVisibility(GONE);
            return;
        }
        recommendDishContainer.setVisibility(VISIBLE);

        // Builds the children only on the first bind; later binds take the else branch and reuse
        // them.
        if(recommendDishContainer.getChildCount() == 0){
            for(int i = 0; i < 3 ; i++){
                View dishView = inflate(mContext, ShopMenuResources.LayoutRes.shopmenu_globalcar_recommend_dish_view,null);
                dishView.setBackgroundDrawable(null);
                DishViewHolder dishViewHolder = new DishViewHolder();
                dishViewHolder.picView = (SimpleDraweeView) dishView.findViewById(ShopMenuResources.IdRes.shopmenu_globalcar_recommend_dish_pic);
                RoundingParams roundingParams = RoundingParams.fromCornersRadius((5f));
                dishViewHolder.picView.getHierarchy().setRoundingParams(roundingParams);
                dishViewHolder.nameView = (TextView) dishView.findViewById(ShopMenuResources.IdRes.shopmenu_globalcar_recommend_dish_name);
                // Width 0 with weight 1 gives the three dish views equal shares of the row.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0,ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
                // Only the second and third dishes get a 10dp left gap, so the first sits flush
                // with the edge.
                if(i!=0){
                    layoutParams.setMargins(Utils.dip2px(mContext,10),0,0,0);
                }
                updateDishInfo(dishView, dishViewHolder, models.get(i));
                recommendDishContainer.addView(dishView,layoutParams);
                // The holder is kept as the tag so the reuse branch can find the picture and name
                // views without another lookup.
                dishView.setTag(dishViewHolder);
            }
        }else{
            // The loop runs over the three existing children, and the check above guarantees
            // models.get(i) is within range.
            for(int i = 0; i < recommendDishContainer.getChildCount() ; i++){
                DishViewHolder dishViewHolder = (DishViewHolder) recommendDishContainer.getChildAt(i).getTag();
                ShopCarRecommendModel.GlobalCarRecommendDish data = models.get(i);
                updateDishInfo(recommendDishContainer.getChildAt(i), dishViewHolder, data);
            }
        }
    }

    /**
     * Blue text and background for the matching logistics label, gray text and background
     * otherwise; it does nothing if the tag view is missing.
     */
    private void setExpStyle(boolean isExp) {
        if(tvBdExp != null) {
            if(isExp) {
                tvBdExp.setTextColor(Color.parseColor("#00A6FF"));
                tvBdExp.setBackground(getResources().getDrawable(ShopMenuResources.DrawableRes.bdexpress_tag_top_tv_blue_bg));
            }else {
                tvBdExp.setTextColor(Color.parseColor("#333333"));
                tvBdExp.setBackground(getResources().getDrawable(ShopMenuResources.DrawableRes.bdexpress_tag_top_tv_gray_bg));
            }
        }
    }

    //设置显示起送 和 配送费和预计最短时间文字
    private void setPriceMinArrive() {
        // Builds the spanned line "起送 price | delivery part | time", where the last segment is
        // added only for a positive delivery time.
        Spanny price = new Spanny();
        String peak_cutdown_msg = "";
        String takeout_cost = mModel.getTakeout_cost_original();
        List<WelfareActInfo> welfareActInfos = mModel.getWelfareActInfos();
        // Every welfare entry is checked, so when several entries of the matching type have a
        // brief message, the last one wins.
        if (welfareActInfos != null && welfareActInfos.size() > 0) {
            int welfareCnt = welfareActInfos.size();
            for (int i = 0; i < welfareCnt; i++) {
                WelfareActInfo item = welfareActInfos.get(i);
                if (item != null && item.getType() != null) {
                    if (MIANTAG.equals(item.getType())) {
                        if (!TextUtils.isEmpty(item.getMsgBrief())) {
                            peak_cutdown_msg = "(" + item.getMsgBrief() + ")";
                        }
                    }
                }
            }
        }
        price.append(START).append(BLANK).append(mModel.getTakeoutPriceWithRMB()).append(DIVIDE, new ForegroundColorSpan(GrayColor));
        // With no takeout cost, a string resource takes the place of the whole delivery fee part.
        if (mModel.hasNoTakeoutCost()) {
            price.append(getContext().getString(ShopMenuResources.ShopMenuStringRes.waimai_shoplist_adapter_item_no_delivery_price)).append(BLANK);
        } else {
            price.append(DELIARY).append(BLANK).append(mModel.getTakeoutCostWithRMB()).append(BLANK);

            // With no original cost, or a cost of "0", one note is added, tried in this order: the
            // welfare brief, the high-cost message, then the peak cut-down message. Otherwise the
            // original cost is added struck through in gray, so "5" shows as a struck "￥5" after
            // the current fee.
            if (TextUtils.isEmpty(takeout_cost) || "0".equals(takeout_cost)) {
                if (!TextUtils.isEmpty(peak_cutdown_msg)) {
                    price.append(peak_cutdown_msg);
                } else if (!TextUtils.isEmpty(mModel.getHighCostMsg())) {
                    price.append(" (" + mModel.getHighCostMsg() + ")");
                } else if (!TextUtils.isEmpty(mModel.getPeakCutdownMsg())) {
                    // Unlike the note above, this one uses full-width brackets and no leading
                    // space.
                    price.append("（" + mModel.getPeakCutdownMsg() + "）");
                }
            } else {
                price.append("￥" + takeout_cost, new StrikethroughSpan(), new ForegroundColorSpan(
                        getResources().getColor(ShopMenuResources.ColorRes.shopmenu_color_999999)));
            }
        }

        // A parsed value of zero or less leaves out the separator and time segment.
        long delivertTime = TypeUtil.parseLong(mModel.getDelivery_time());
        if (delivertTime > 0) {
            price.append(DIVIDE, new ForegroundColorSpan(GrayColor))
            .append(BLANK)
            .append(TimeUtil.getLastTimeStrByMin2Hour(delivertTime));
        }
        minPriceTextView.setText(price);
    }

    /**
     * Every field is set on each call, including clearing the picture and the name when they are
     * empty, because the dish view is reused and would otherwise keep the previous dish's content.
     */
    private void updateDishInfo(View dishView, DishViewHolder dishViewHolder, final ShopCarRecommendModel.GlobalCarRecommendDish data) {
        if (!TextUtils.isEmpty(data.getUrl())) {
            // The dish URL is converted with the sizes 250 and 200 before loading.
            dishViewHolder.picView.setImageURI(Uri.parse(Utils.convertURLNew(data.getUrl(), 250, 200)));
        } else {
            dishViewHolder.picView.setImageURI((Uri) null);
        }
        if (!TextUtils.isEmpty(data.getName())) {
            dishViewHolder.nameView.setText(data.getName());
        } else {
            dishViewHolder.nameView.setText("");
        }
        // A new listener is set on every bind so the click opens the dish bound most recently, not
        // the one that was bound when the view was created.
        dishView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                WebRouter.open(data.getBdwmUrl(), mContext);
            }
        });
    }

    /**
     * Called both on bind and after a toggle, so the welfare view always draws from the current
     * model state.
     */
    private void setwelfareIcon() {
        mShopWelfareView.setModel(mModel);
    }

    private OnClickListener viewClickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            // Only a click on the item itself records the trace and statistic and then navigates.
            if (view == GlobalCarRecommendItemView.this) {
                // The trace code is the globalcar page code followed by "-1-1".
                DATraceManager.getTraceManager().putTraceItem(DATraceManager.PageCodeAndLevel.GLOBALCAR_PAGE.mLevel, DATraceManager.PageCodeAndLevel.GLOBALCAR_PAGE.mCode + "-1-1", "", "");

                StatUtils.sendTraceStatistic("shoppingcartpg.recommend.paybtn", "click");
                String bdwmUrl = mModel.getBdwmUrl();
                // With no bdwm URL, the native shop menu opens using the shop id, the category
                // flag and the name, plus a flag that is true when a logistics text is present.
                if (Utils.isEmpty(bdwmUrl)) {
                    boolean logisticsTextEmpty = TextUtils.isEmpty(mModel.getFront_logistics_text());
		            ShopMenuFragment.openShopMenuWithShopName(getContext(), mModel.getShopId(), mModel.getCategory_flag(), mModel.getShop_name(), !logisticsTextEmpty);
                } else {
                    WebRouter.open(bdwmUrl, getContext());
                    if(!bdwmUrl.startsWith("bdwm://native")) {
                        //如果非原生跳转，通知刷新
                        EventBus.getDefault().post(new MessageEvent("", MessageEvent.Type.GLOBAL_SHOPCAR_REFRESH));
                    }
                }
            } else if (view == mShopWelfareView || view == mShopWelfareView.getWelfareArrow()) {
                // The expanded flag is kept on the model, so the state stays with that shop when
                // the view is rebound.
                mModel.setExpanded(!mModel.isExpanded());
                setwelfareIcon();
            }
        }
    };

    /**
     * Holds the picture and name views of one dish child, stored as that child's tag.
     */
    public static class DishViewHolder{
        public SimpleDraweeView picView;
        public TextView nameView;
    }

    /**
     * Like every constructor, this one runs init, so the children are always looked up before
     * setItemModel is called.
     */
    public GlobalCarRecommendItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }
    public GlobalCarRecommendItemView(Context context, AttributeSet attrs,
                                      int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }
}
