/*
 * Builds one ordered dish row: picture, optional icon, name, quantity, current and struck-through
 * prices, and lines of feature text. setData fills the views and appends feature lines. For the
 * "starbucks" brand those lines are detail names only; otherwise they are joined dish options plus
 * one line per groupon. updatePadding then applies the shared price offsets and pads the feature
 * column by them and by the widest quantity seen. A tap on the row opens the dish's jump page when
 * the model has one.
 */
package com.rallavik.order.view;

import android.content.Context;
import android.net.Uri;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.lbs.waimai.waimaihostutils.stat.StatUtils;
import com.baidu.lbs.waimai.waimaihostutils.utils.FrescoUtils;
import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;
import com.baidu.lbs.waimai.waimaihostutils.utils.WMUtils;
import com.baidu.waimai.comuilib.widget.CurrencyTextView;
import com.baidu.waimai.comuilib.widget.NumberTextView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.rallavik.order.OrderResources;
import com.rallavik.order.base.OffsetSettings;
import com.rallavik.order.model.DishFeatures;
import com.rallavik.order.model.Groupons;
import com.rallavik.order.model.OrderProductContainerModel;
import com.rallavik.router.web.WebRouter;

public class OrderDetailDishItem extends LinearLayout implements View.OnClickListener {
    /**
     * Dish picture, requested at 50dp by 50dp and left unchanged when the model has no dish URL.
     */
    private SimpleDraweeView dishImage;

    /**
     * 商品图标
     */
    private SimpleDraweeView iconImage;
    /**
     * 商品名
     */
    private TextView headerView;
    /**
     * 商品数量
     */
    private NumberTextView amountView;
    /**
     * 商品当前价格
     */
    private CurrencyTextView priceView;
    /**
     * 商品最初价格
     */
    private CurrencyTextView strikethroughPriceView;
    private LinearLayout featureContainer;
    /**
     * Read by onClick for the jump URL; a click before setData finds it null.
     */
    private OrderProductContainerModel productModel;
    private int amountWidth = 1;
    /**
     * Empty or null means no brand, which gives feature lines a 15dp right margin and padding from
     * the offsets; with a brand both are 0. "starbucks" also changes how features are built.
     */
    private String brand;
    private Context context;


    public OrderDetailDishItem(Context context, String brand) {
        super(context);
        this.context = context;
        this.brand = brand;
        initView();
    }

    private void initView() {
        View view = inflate(getContext(), OrderResources.Layout.order_confirm_detail_brand_append, this);
        dishImage = (SimpleDraweeView) view.findViewById(OrderResources.Id.dish_image);
        iconImage = (SimpleDraweeView) view.findViewById(OrderResources.Id.confirmorder_detailitem_icon);
        headerView = (TextView) view.findViewById(OrderResources.Id.confirmorder_detailitem_header);
        amountView = (NumberTextView) view.findViewById(OrderResources.Id.confirmorder_detailitem_amount);
        priceView = (CurrencyTextView) view.findViewById(OrderResources.Id.price);
        strikethroughPriceView = (CurrencyTextView) view.findViewById(OrderResources.Id.price_strikethrough);
        featureContainer = (LinearLayout) view.findViewById(OrderResources.Id.confirmorder_detail_feature_container);
        setOnClickListener(this);
    }

    public void setData(final OrderProductContainerModel data) {
        this.productModel = data;

        String dish_url = this.productModel.getDish_url();
        if (!TextUtils.isEmpty(dish_url)) {
            dish_url = Utils.convertURLNew(dish_url, Utils.dip2px(context,50), Utils.dip2px(context,50));
            FrescoUtils.displaySimpleDraweeView(dish_url, dishImage);
        }


        final String icon_url = this.productModel.getIcon_url();
        if (TextUtils.isEmpty(icon_url)) {
            iconImage.setVisibility(View.GONE);
        } else {
            iconImage.setVisibility(View.VISIBLE);
            iconImage.setImageURI(Uri.parse(icon_url));
        }
        headerView.setText(this.productModel.getName());

        String number = this.productModel.getNumber();
        amountView.setText("x" + number);
        // The stored width is the longest number's length so far. For example, 1 with "12" gives
        // 2; 5 with "3" stays 5; 3 with "12" stays 3.
        if (!TextUtils.isEmpty(number) && amountWidth < number.length()) {
            amountWidth = number.length();
        }

        // 商品当前价格
        priceView.setText(Utils.getStringWithoutDot0(this.productModel.getRightShowPrice()));


        strikethroughPriceView.setText(Utils.getStringWithoutDot0(this.productModel.getLeftShowPrice()));


        // For this brand each non-empty detail name becomes its own line and the method returns,
        // so dish options and groupons are never shown.
        if ("starbucks".equals(brand)) {

            if (Utils.hasContent(this.productModel.getDetailName())) {
                for (String item : this.productModel.getDetailName()) {
                    if (!TextUtils.isEmpty(item))
                        addFeatureText(item);
                }
            } 

            return;
        }
        // Non-empty option values are joined into one line; for example, "Large", "" and "Hot"
        // give "Large, Hot". If every value is empty, no line is added.
        if (Utils.hasContent(this.productModel.getDish_features())) {
            boolean isFirst = true;
            StringBuilder features = new StringBuilder();
            for (DishFeatures dishFeatures : this.productModel.getDish_features()) {
                if (!TextUtils.isEmpty(dishFeatures.getOptionValue())) {
                    if (!isFirst) {
                        features.append(", ");
                    }
                    features.append(dishFeatures.getOptionValue());
                    isFirst = false;
                }
            }
            if (!TextUtils.isEmpty(features.toString())) {
                addFeatureText(features.toString());
            }
        }
        // Each groupon gives one line. With dishes, the text is the name, a space, " : ", then the
        // dishes and their options separated by commas. For example, "Combo" with "Burger" (option
        // "Spicy") and "Cola" gives "Combo  : Burger, Spicy, Cola". A groupon without dishes shows
        // its name alone; one with an empty name adds nothing.
        if (Utils.hasContent(this.productModel.getGroupons())) {
            for (Groupons groupons : this.productModel.getGroupons()) {
                StringBuilder textSb = new StringBuilder();
                if (Utils.hasContent(groupons.getDishess())) {
                    textSb.append(groupons.getName()).append(" ");
                    textSb.append(" : ");
                    boolean isFirst = true;
                    for (Groupons.Dishes dishes : groupons.getDishess()) {
                        if (!isFirst) {
                            textSb.append(", ");
                        }
                        textSb.append(dishes.getName());
                        if (Utils.hasContent(dishes.getDish_features())) {
                            for (DishFeatures item : dishes.getDish_features()) {
                                if (!TextUtils.isEmpty(item.getOptionValue())) {
                                    textSb.append(", " + item.getOptionValue());
                                }
                            }
                        }
                        isFirst = false;
                    }

                }
                if (!TextUtils.isEmpty(groupons.getName())) {
                    CharSequence text = null;
                    if (!TextUtils.isEmpty(textSb.toString())) {
                        // Here the text always starts with the name, so its first characters get
                        // colored.
                        text = highlightName(textSb.toString(), groupons.getName());
                    } else {
                        text = groupons.getName();
                    }
                    addFeatureText(text);
                }

            }
        }
    }

    @Override
    public void onClick(View v) {
        // initView registered this row itself as the click target.
        if (!TextUtils.isEmpty(this.productModel.getDish_jump_url())) {
            WebRouter.openPage(this.productModel.getDish_jump_url(), context);
            StatUtils.sendStatistic("orderdetailpg.foodphotobtn","click");
        }
    }

    private void addFeatureText(CharSequence text) {
        TextView textView = new TextView(getContext());
        // Each line gets weight 1 and a top margin from resources, and is appended to whatever
        // featureContainer already holds.
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
        params.setMargins(0, getResources().getDimensionPixelSize(OrderResources.Dimen.order_detail_group_item_margin),
                hasBrand() ? 0 : WMUtils.dip2px(getContext(), 15), 0);
        textView.setLayoutParams(params);
        textView.setTextSize(12);
        textView.setTextColor(getResources().getColor(OrderResources.Color.custom_inputright_gray));
        textView.setText(text);
        featureContainer.addView(textView);
    }

    /**
     * Colors the first occurrence of name. If it is absent, indexOf gives -1, setSpan throws, and
     * the plain string is returned.
     */
    private CharSequence highlightName(String textSb, String name) {
        try {
            int index = textSb.indexOf(name);
            SpannableStringBuilder spanText = new SpannableStringBuilder(textSb);
            spanText.setSpan(new ForegroundColorSpan(getResources().getColor(OrderResources.Color.custom_title)),
                    index, index + name.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            return spanText;
        } catch (Exception ignored) {
            return textSb;
        }


    }

    /**
     * Call after setData so amountWidth covers this row's quantity. A strikethrough offset of 0 or
     * less hides the old price, and nothing here shows it again.
     */
    public void updatePadding() {
        int offset = OffsetSettings.getInstance().getPriceOffset();
        int strikethroughOffset = OffsetSettings.getInstance().getStrikethroughOffset();
        priceView.offset(offset);
        if (strikethroughOffset <= 0) {
            strikethroughPriceView.setVisibility(View.GONE);
        } else {
            strikethroughPriceView.offset(strikethroughOffset);
        }
        // Right padding is the sum of both offsets and amountWidth; for example, 40 + 30 + 2 = 72.
        // With a brand it is 0.
        featureContainer.setPadding(0, 0, hasBrand() ? 0 : offset + strikethroughOffset + amountWidth, 0);
    }

    private boolean hasBrand() {
        return !TextUtils.isEmpty(brand);
    }


}
