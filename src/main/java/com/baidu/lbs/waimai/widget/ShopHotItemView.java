/*
 * Shows one "hot shop" card: logo, name, a price line, expected delivery time, a coloured heat
 * temperature, a welfare layout and a row of three recommended dishes. setItemModel is the entry
 * point. It stores the model in mModel, which setPriceMinArrive, setwelfareIcon, the click
 * listener and orderTraceStat all read afterwards, so it must run before any click. The star icon
 * height and the dish card height are static: the first instance computes them and every later
 * instance shares them. Dish child views are inflated on the first bind and reused through
 * RecommendDishHolder tags on later binds. setmPosition supplies the rank used in click
 * statistics.
 */
package com.baidu.lbs.waimai.widget;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.WaimaiActivity;
import com.baidu.lbs.waimai.model.BaseShopItemModel;
import com.baidu.lbs.waimai.model.ShopHotItemModel;
import com.facebook.drawee.view.SimpleDraweeView;

import app.network.PressAlphaTouchListener;

import java.util.List;

import me.ele.star.comuilib.widget.BaseListItemView;
import me.ele.star.comuilib.widget.NumberTextView;
import me.ele.star.comuilib.widget.SpanTextBuilder;
import me.ele.star.router.web.UrlRouter;
import me.ele.star.waimaihostutils.model.WelfareActInfo;
import me.ele.star.waimaihostutils.stat.DATraceManager;
import me.ele.star.waimaihostutils.stat.DATraceManager.PageCodeAndLevel;
import me.ele.star.waimaihostutils.stat.StatReporter2;
import me.ele.star.waimaihostutils.utils.Utils;
import me.ele.star.waimaihostutils.utils.ShopMenuUtils;
import me.ele.star.waimaihostutils.utils.TimeFormatter;
import me.ele.star.waimaihostutils.utils.UtmTracker;
import me.ele.star.waimaihostutils.widget.ShopWelfareView;

public class ShopHotItemView extends BaseListItemView<ShopHotItemModel> {

    public static final String BLANK = " ";
    public static final String DIVIDE = " | ";
    public static final String START = "起送";
    public static final String DELIARY = "配送";
    public static final String MIANTAG = "mian";

    /**
     * The basic-welfare count goes into bit 4 and above and the activity count into the low four
     * bits; see getItemViewType.
     */
    public static final int MAX_BASIC_SHIFT = 4;
    public static final int MAX_BASIC_WELFARE_MASK = 15;
    public static final int MAX_ACTIVITY_WELFARE_MASK = 15;

    public BaseShopItemModel mModel;
    public TextView tvExpTime;
    public NumberTextView tvShoppedNum;
    public SimpleDraweeView shopImageView;
    /**
     * Static cache shared by all instances, where 0 means not yet measured; the first init fills
     * it.
     */
    public static int ratingBarHeight = 0;
    public TextView shopNameTextView;
    public TextView minPriceTextView;
    public ShopWelfareView<ShopHotItemModel> mWelfareLayout;
    public Context mContext;
    /**
     * Stays -1 until setmPosition is called; orderTraceStat adds 1, so an unset position is logged
     * as rank "0".
     */
    public int mPosition = -1;
    public int GrayColor = Color.parseColor("#E5E5E5");
    public LinearLayout recommendDishContainer;
    public ImageView hotFireIcon;
    public TextView hotTemperature, hotText;
    public TextView tvBdExp;
    public static int dishCardHeight = 0;
    public int mType = 0;

    public static final int SHOP_ITEM_TYPE_DEFAULT = 0;
    public static final int SHOP_ITEM_TYPE_HOME = 1;
    public static final int SHOP_ITEM_TYPE_SHOP_LIST = 2;

    public ShopHotItemView(Context context) {
        super(context);
        mContext = context;
        init(context);
        setOnClickListener(viewClickListener);
    }

    private void init(Context context) {
        inflate(context, R.layout.listitem_shoplist_hot, this);
        tvExpTime = (TextView) findViewById(R.id.tv_exp_time);
        tvShoppedNum = (NumberTextView) findViewById(R.id.waimai_shoplist_shopped_num);
        shopImageView = (SimpleDraweeView) findViewById(R.id.waimai_shoplist_adapter_item_shop_icon);
        if (ratingBarHeight == 0) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // With inJustDecodeBounds set, decodeResource reads only the image size into options
            // and allocates no bitmap, so outHeight gives the icon height cheaply.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeResource(getResources(), R.drawable.waimai_shoplist_item_icon_star_no, options);
            ratingBarHeight = options.outHeight;
        }
        if (dishCardHeight == 0) {
            // Fits three cards across the screen width minus four 10dp gaps. For example, on a
            // 1080px-wide screen where 10dp is 30px, the result is (1080 - 120) / 3 = 320 px.
            dishCardHeight = (getResources().getDisplayMetrics().widthPixels - Utils.dpToPx(context, 10.0F) * 4) / 3;
        }
        shopNameTextView = (TextView) findViewById(R.id.waimai_shoplist_adapter_item_shop_name);
        minPriceTextView = (TextView) findViewById(R.id.waimai_shoplist_adapter_item_min_price);
        tvBdExp = (TextView) findViewById(R.id.tv_bd_exp);
        mWelfareLayout = (ShopWelfareView) findViewById(R.id.shoplist_welfare_layout);
        // The card body, the welfare layout and its arrow share one listener; onClick tells them
        // apart by view identity.
        mWelfareLayout.setOnClickListener(viewClickListener);
        mWelfareLayout.getArrowView().setOnTouchListener(new PressAlphaTouchListener());
        mWelfareLayout.getArrowView().setOnClickListener(viewClickListener);
        recommendDishContainer = (LinearLayout) findViewById(R.id.waimai_shoplist_adapter_item_hot_dish_container);
        hotFireIcon = (ImageView) findViewById(R.id.waimai_shoplist_adapter_item_hot_icon);
        hotTemperature = (TextView) findViewById(R.id.waimai_shoplist_adapter_item_hot_temperature);
        hotText = (TextView) findViewById(R.id.waimai_shoplist_adapter_item_hot_text);
    }

    /**
     * Packs the two welfare counts into one int key, each masked to four bits (0 to 15). For
     * example, 2 basic and 3 activity infos give (2 << 4) | 3 = 35, and a count of 16 masks to 0.
     * A null model or empty lists count as 0.
     */
    public int getItemViewType(ShopHotItemModel mModel) {
        int basicType = 0;
        int activeType = 0;
        final int bClazz = (mModel != null) && (mModel.getWelfareBasicInfos() != null)
                && (mModel.getWelfareBasicInfos().size() > 0) ? mModel.getWelfareBasicInfos().size()
                & MAX_BASIC_WELFARE_MASK
                : 0;
        final int activeClazz = (mModel != null) && (mModel.getWelfareActInfos() != null)
                && (mModel.getWelfareActInfos().size() > 0) ? mModel.getWelfareActInfos().size()
                & MAX_ACTIVITY_WELFARE_MASK
                : 0;
        basicType = bClazz << MAX_BASIC_SHIFT;
        activeType = basicType | activeClazz;
        return activeType;
    }

    private void setwelfareIcon(boolean hasActiveInfo) {
        // Passes the stored model to the welfare view with the mode string "b"; the boolean
        // parameter does not affect the call.
        mWelfareLayout.setModel((ShopHotItemModel)mModel, "b");
    }

    public View.OnClickListener viewClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view == ShopHotItemView.this) {
                String url = ((ShopHotItemModel)mModel).getBdwmUrl();
                // An empty URL skips routing, but the UTM reset and the click statistics still
                // run.
                if (!Utils.isEmptyString(url)) {
                    UrlRouter.route(url, getContext());
                }
                UtmTracker.setPendingReset1(true);
                UtmTracker.applyShoplistDefaults();

                //数据打点
                orderTraceStat("homepg.nowhotmd.shop");

            } else if (view == mWelfareLayout || view == mWelfareLayout.getArrowView()) {

                // Refreshes the welfare icon only when the layout is expanded; the tracking event
                // runs in both states and carries the model's expanded flag.
                if (mWelfareLayout.isExpanded()) {
                    mWelfareLayout.setWelfareIcon();
                }
                Utils.trackEvent(getContext(), "shoplistItem", "Click.expand.welfareContent." + mModel.isExpanded());
            }

        }
    };

    private void setPriceMinArrive() {
        SpanTextBuilder spanTextBuilder = new SpanTextBuilder();
        String tempString = mModel.getTakeout_cost_original();
        String display = "";
        List<WelfareActInfo> activeInfos = mModel.getWelfareActInfos();
        // Every matching "mian" entry with a brief overwrites display, so the last one wins. For
        // example, briefs "A" then "B" give "(B)".
        if (activeInfos != null && activeInfos.size() > 0) {
            int size = activeInfos.size();
            for (int i = 0; i < size; i++) {
                WelfareActInfo info = activeInfos.get(i);
                if ((info != null) && (info.getType() != null) && (MIANTAG.equals(info.getType()))
                        && !TextUtils.isEmpty(info.getMsgBrief())) {
                    display = "(" + info.getMsgBrief() + ")";
                }
            }
        }
        // 商铺起送，配送费
        spanTextBuilder.append(START).append(BLANK).append(mModel.getTakeoutPriceWithRMB())
                .append(DIVIDE, new ForegroundColorSpan(GrayColor));
        if (mModel.hasNoTakeoutCost()) {
            spanTextBuilder.append(getContext().getString(R.string.waimai_shoplist_adapter_item_no_delivery_price));
        } else {
            spanTextBuilder.append(DELIARY).append(BLANK).append(mModel.getTakeoutCostWithRMB()).append(BLANK);
            // Shows the original cost struck through only when it is non-empty and not "0".
            // Otherwise at most one note is added, in this order of preference: the mian brief,
            // the high-cost message, then the peak cutdown message. The peak note uses full-width
            // parentheses and no leading space, unlike the high-cost note.
            if (TextUtils.isEmpty(tempString) || "0".equals(tempString)) {
                if (!TextUtils.isEmpty(display)) {
                    spanTextBuilder.append(display);
                } else if (!TextUtils.isEmpty(mModel.getHighCostMsg())) {
                    display = mModel.getHighCostMsg();
                    display = " (" + display + ")";
                    spanTextBuilder.append(display);
                } else if (!TextUtils.isEmpty(mModel.getPeakCutdownMsg())) {
                    String str = mModel.getPeakCutdownMsg();
                    str = "（" + str + "）";
                    spanTextBuilder.append(str);
                }
            } else {
                // For an original cost of "5", this appends "￥5" struck through and in the list
                // text colour, after the current cost.
                spanTextBuilder.append("￥" + tempString, new StrikethroughSpan(),
                        new ForegroundColorSpan(getResources().getColor(R.color.waimai_shop_list_item_text1)));
            }
        }
        minPriceTextView.setText(spanTextBuilder);
        long expTime = 0;
        try {
            // Long.parseLong throws on null or non-numeric input; the catch leaves expTime at 0,
            // which hides the time view.
            expTime = Long.parseLong(mModel.getDeliveryTime());
        } catch (Exception e) {
            // an unparsable delivery time is treated as none
        }
        if (expTime > 0) {
            tvExpTime.setText(TimeFormatter.formatTime(expTime));
            tvExpTime.setVisibility(View.VISIBLE);
        } else {
            tvExpTime.setVisibility(View.GONE);
        }
    }

    @Override
    public void setItemModel(ShopHotItemModel model, int position) {
        mModel = model;

        // The logistics label is shown only when its text is non-empty and hidden otherwise, so a
        // reused view does not keep the previous card's label.
        if (TextUtils.isEmpty(model.getFront_logistics_text())) {
            tvBdExp.setVisibility(View.GONE);
        } else {
            tvBdExp.setText(model.getFront_logistics_text());
            tvBdExp.setVisibility(View.VISIBLE);
        }
        // Requests the logo resized to a 60dp square, converted to pixels.
        int width = Utils.dpToPx(mContext, 60.0F);
        shopImageView.setImageURI(Uri.parse(Utils.resizeUrl(mModel.getLogoUrl(), width, width)));
        // 配送时间
        setPriceMinArrive();
        setwelfareIcon(false);
        shopNameTextView.setText(mModel.getShopName());
        ShopMenuUtils.updateDishCountBadge(mContext, tvShoppedNum, mModel.getShopId());

        float temperature = ((ShopHotItemModel)mModel).getRecommendTemperature();
        String text = ((ShopHotItemModel)mModel).getRecommendViews();
        // Temperatures of 80 and above are red, 60 up to 80 orange, and anything lower grey. For
        // example, 72.5 is shown in orange as "72.5°C".
        if (temperature >= 80) {
            hotFireIcon.setImageResource(R.drawable.home_hot_shop_fire_red);
            hotTemperature.setTextColor(Color.parseColor("#f0142d"));
        } else if (temperature >= 60) {
            hotFireIcon.setImageResource(R.drawable.home_hot_shop_fire_orange);
            hotTemperature.setTextColor(Color.parseColor("#ff6a1a"));
        } else {
            hotFireIcon.setImageResource(R.drawable.home_hot_shop_fire_gray);
            hotTemperature.setTextColor(Color.parseColor("#999999"));
        }
        hotTemperature.setText(temperature + "°C");
        // An empty text is cleared explicitly, so a rebound view does not show the previous card's
        // text.
        if (!TextUtils.isEmpty(text)) {
            hotText.setText(text);
        } else {
            hotText.setText("");
        }

        List<ShopHotItemModel.RecommendDish> dishes = ((ShopHotItemModel)mModel).getRecommendDishes();
        // A null list or fewer than three dishes hides the row and returns early; only the first
        // three dishes are ever shown.
        if (dishes != null && dishes.size() >= 3) {
            recommendDishContainer.setVisibility(View.VISIBLE);
        } else {
            recommendDishContainer.setVisibility(View.GONE);
            return;
        }
        // The first bind inflates three children. Later binds reuse exactly those three through
        // their holder tags, so dishes.get(i) stays within a list already checked to hold at least
        // three.
        if (recommendDishContainer.getChildCount() == 0) {
            for (int i = 0; i < 3; i++) {
                View root = View.inflate(mContext, R.layout.home_hot_shop_recommend_dish_view, null);
                RecommendDishHolder holder = new RecommendDishHolder();
                holder.dishPic = (SimpleDraweeView)root.findViewById(R.id.home_hot_recommend_dish_pic);
                holder.dishName = (TextView)root.findViewById(R.id.home_hot_recommend_dish_name);
                // Width 0 with weight 1 splits the row evenly. Every child except the first gets a
                // 10dp left margin as the gap.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
                if (i != 0) {
                    params.setMargins(Utils.dpToPx(mContext, 10.0F), 0, 0, 0);
                }
                updateDishInfo(root, holder, dishes.get(i));
                recommendDishContainer.addView(root, params);
                // The picture height is set to the shared dishCardHeight, the width computed for
                // one of the three cards.
                if (dishCardHeight > 0) {
                    LinearLayout.LayoutParams dishParams = (LinearLayout.LayoutParams)holder.dishPic.getLayoutParams();
                    dishParams.height = dishCardHeight;
                    holder.dishPic.setLayoutParams(dishParams);
                }
                root.setTag(holder);
            }
        } else {
            for (int i = 0; i < recommendDishContainer.getChildCount(); i++) {
                RecommendDishHolder holder = (RecommendDishHolder)recommendDishContainer.getChildAt(i).getTag();
                ShopHotItemModel.RecommendDish dish = dishes.get(i);
                updateDishInfo(recommendDishContainer.getChildAt(i), holder, dish);
            }
        }

    }

    private void updateDishInfo(View root, RecommendDishHolder holder, final ShopHotItemModel.RecommendDish dish) {
        // An empty URL or name leaves the existing image or text unchanged; on a reused child that
        // means the previous dish's value stays.
        if (!TextUtils.isEmpty(dish.getUrl())) {
            holder.dishPic.setImageURI(Uri.parse(Utils.resizeUrl(dish.getUrl(), 300, 300)));
        }
        if (!TextUtils.isEmpty(dish.getName())) {
            holder.dishName.setText(dish.getName());
        }
        // The listener is replaced on every bind, so a click always routes to the dish currently
        // bound.
        root.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                UrlRouter.route(dish.getBdwmUrl(), mContext);
                orderTraceStat("homepg.nowhotmd.dish");
            }
        });
    }

    public void setmPosition(int mPosition) {
        this.mPosition = mPosition;
    }

    private void orderTraceStat(String traceName) {
        // Statistics are sent only when the host is WaimaiActivity. The trace code is the home
        // page code plus "-21-" and the one-based rank, so position 4 gives "...-21-5".
        String rank = String.valueOf(mPosition + 1);
        if (mContext instanceof WaimaiActivity) {
            DATraceManager.getInstance().addTraceItem(PageCodeAndLevel.HOME_PAGE.mLevel, PageCodeAndLevel.HOME_PAGE.mCode + "-21-" + rank, "", mModel.getShopId());
            StatReporter2.sendStatisticRequest(traceName, "click", mModel.getShopId());
        }

    }

    /**
     * Stored as each dish view's tag, so a rebind finds the picture and name views without calling
     * findViewById again.
     */
    public static class RecommendDishHolder {
        public SimpleDraweeView dishPic;
        public TextView dishName;
    }

}
