/*
 * A LinearLayout row that shows one ordered product: its image, name, quantity, two prices and a
 * stack of extra text lines for options and bundled items. The constructor inflates the layout and
 * registers the row as its own click listener. setData fills the views from an
 * OrderProductContainerModel and appends feature lines, and updatePrices applies column widths
 * read from PriceWidthHolder to the two price views. setData must run before the row is clicked,
 * because onClick reads the model it stores.
 */
package me.ele.star.order.view;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

import me.ele.star.comuilib.widget.CurrencyTextView;
import me.ele.star.comuilib.widget.NumberTextView;
import me.ele.star.order.OrderResources;
import me.ele.star.order.base.PriceWidthHolder;
import me.ele.star.order.model.DishFeatures;
import me.ele.star.order.model.Groupons;
import me.ele.star.order.model.OrderProductContainerModel;
import me.ele.star.router.web.UrlRouter;
import me.ele.star.waimaihostutils.stat.StatReporter2;
import me.ele.star.waimaihostutils.utils.CommonUtils;
import me.ele.star.waimaihostutils.utils.ImageLoader2;
import me.ele.star.waimaihostutils.utils.Utils;

public class OrderDetailDishItem extends LinearLayout implements View.OnClickListener {

    public CurrencyTextView currentPriceText;

    public CurrencyTextView originalPriceText;

    public LinearLayout featureContainer;

    public SimpleDraweeView icon;

    public TextView nameText;

    public NumberTextView amountText;

    public Context context;

    public String shopType;

    public OrderProductContainerModel productModel;

    /**
     * Length of the longest quantity string passed to setData, starting at 1; it only ever grows.
     */
    public int maxNumberLength = 1;

    public OrderDetailDishItem(Context context, String shopType) {
        super(context);
        this.context = context;
        this.shopType = shopType;
        initView();
    }

    private void initView() {
        // Passing this as the root attaches the inflated layout's views directly into this row, so
        // the lookups below search the row's own children.
        View view = inflate(getContext(), OrderResources.LayoutRes2.order_dish_item_layout, this);
        icon = (SimpleDraweeView) view.findViewById(OrderResources.IdRes2.dish_icon);
        nameText = (TextView) view.findViewById(OrderResources.IdRes2.dish_name);
        featureContainer = (LinearLayout) view.findViewById(OrderResources.IdRes2.dish_feature_container);
        amountText = (NumberTextView) view.findViewById(OrderResources.IdRes2.dish_amount);
        originalPriceText = (CurrencyTextView) view.findViewById(OrderResources.IdRes2.dish_original_price);
        currentPriceText = (CurrencyTextView) view.findViewById(OrderResources.IdRes2.dish_current_price);

        setOnClickListener(this);
    }

    public void setData(OrderProductContainerModel model) {
        productModel = model;
        String url = model.getDish_url();
        if (!TextUtils.isEmpty(url)) {
            // Requests an image scaled to a 40dp square, converted to pixels; with an empty URL
            // the icon is left unchanged.
            ImageLoader2.displayDraweeImage(Utils.getSizedImageUrl(url, Utils.dip2px(context, 40), Utils.dip2px(context, 40)), icon);
        }
        nameText.setText(model.getName());
        String amount = model.getNumber();
        amountText.setText("x" + amount);
        // For example, amount "12" with maxNumberLength 1 raises it to 2, while a later "3" leaves
        // it at 2.
        if (!TextUtils.isEmpty(amount) && maxNumberLength < amount.length()) {
            maxNumberLength = amount.length();
        }
        originalPriceText.setText(Utils.formatPrice(model.getLeftShowPrice()));
        currentPriceText.setText(Utils.formatPrice(model.getRightShowPrice()));

        // With shop type "starbucks", each non-empty detail name becomes its own line; otherwise
        // the option values are joined onto one line and then groupon lines follow.
        if ("starbucks".equals(shopType)) {
            //Starbucks
            if (Utils.isNotEmpty(model.getDetailName())) {
                List<String> starbucksFeatureList = model.getDetailName();
                for (String feature : starbucksFeatureList) {
                    if (!TextUtils.isEmpty(feature)) {
                        addFeatureText(feature);
                    }
                }
            }
        } else {
            //Non-Starbucks
            if (Utils.isNotEmpty(model.getDish_features())) {
                StringBuilder featureBuilder = new StringBuilder();
                // isFirst is cleared only after a value is appended, so skipped empty values add
                // no comma: values "Large", "" and "Hot" give "Large, Hot".
                boolean isFirst = true;
                for (DishFeatures feature : model.getDish_features()) {
                    if (!TextUtils.isEmpty(feature.getOptionValue())) {
                        if (!isFirst) {
                            featureBuilder.append(", ");
                        }
                        featureBuilder.append(feature.getOptionValue());
                        isFirst = false;
                    }
                }
                if (!TextUtils.isEmpty(featureBuilder.toString())) {
                    addFeatureText(featureBuilder.toString());
                }
            }
            if (Utils.isNotEmpty(model.getGroupons())) {
                for (Groupons groupons : model.getGroupons()) {
                    // Builds one line per groupon: name "Combo" with dishes Burger (option Spicy)
                    // and Fries gives "Combo  : Burger, Spicy, Fries", with two spaces before the
                    // colon because of the two appends.
                    StringBuilder builder = new StringBuilder();
                    if (Utils.isNotEmpty(groupons.getDishess())) {
                        builder.append(groupons.getName()).append(" ");
                        builder.append(" : ");
                        boolean isFirst = true;
                        for (Groupons.Dishes dishes : groupons.getDishess()) {
                            if (!isFirst) {
                                builder.append(", ");
                            }
                            builder.append(dishes.getName());
                            if (Utils.isNotEmpty(dishes.getDish_features())) {
                                for (DishFeatures dishFeaturesGg : dishes.getDish_features()) {
                                    if (!TextUtils.isEmpty(dishFeaturesGg.getOptionValue())) {
                                        builder.append(", " + dishFeaturesGg.getOptionValue());
                                    }
                                }
                            }
                            isFirst = false;
                        }
                    }
                    // A groupon with no name adds no line at all; one without dishes leaves the
                    // builder empty and shows just its name.
                    if (!TextUtils.isEmpty(groupons.getName())) {
                        if (!TextUtils.isEmpty(builder.toString())) {
                            // The groupon name inside the built text gets the title colour.
                            addFeatureText(highlightTitle(builder.toString(), groupons.getName()));
                        } else {
                            addFeatureText(groupons.getName());
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        //product item click
        if (!TextUtils.isEmpty(productModel.getDish_jump_url())) {
            UrlRouter.route(productModel.getDish_jump_url(), context);
            StatReporter2.sendStatistic("orderdetailpg.foodphotobtn", "click");
        }
    }

    /**
     * Each call appends a new TextView to featureContainer; nothing here removes lines added by
     * earlier calls.
     */
    private void addFeatureText(CharSequence feature) {
        TextView text = new TextView(getContext());
        LinearLayout.LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 1);
        // The top margin comes from a dimension resource, and the 15dp right margin applies only
        // when shopType is empty.
        layoutParams.setMargins(0, getResources().getDimensionPixelSize(OrderResources.DimenRes2.order_detail_group_item_margin), hasShopType() ? 0 : CommonUtils.dipToPx(getContext(), 15), 0);
        text.setLayoutParams(layoutParams);
        text.setTextSize(12);
        text.setTextColor(getResources().getColor(OrderResources.ColorRes2.custom_inputright_gray));
        text.setText(feature);
        featureContainer.addView(text);
    }

    /**
     * Colours the first occurrence of highlightContent; if it is absent, indexOf returns -1,
     * setSpan throws, and the plain text is returned instead.
     */
    private CharSequence highlightTitle(String allContent, String highlightContent) {
        try {
            int start = allContent.indexOf(highlightContent);
            SpannableStringBuilder style = new SpannableStringBuilder(allContent);
            //设置字体颜色
            style.setSpan(new ForegroundColorSpan(getResources().getColor(OrderResources.ColorRes2.custom_title)), start, start + highlightContent.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            return style;
        } catch (Exception e) {
            return allContent;
        }
    }

    public void updatePrices() {
        // Both widths are read from the PriceWidthHolder instance at call time, so this should run
        // after those widths are set.
        int rightWidth = PriceWidthHolder.getInstance().getRightWidth();
        int leftWidth = PriceWidthHolder.getInstance().getLeftWidth();

        currentPriceText.setPriceWidth(rightWidth);
        // A width of zero or less hides the original price; this method never makes it visible
        // again.
        if (leftWidth <= 0) {
            originalPriceText.setVisibility(View.GONE);
        } else {
            originalPriceText.setPriceWidth(leftWidth);
        }
    }

    private boolean hasShopType() {
        return !TextUtils.isEmpty(shopType);
    }
}
