/*
 * Builds the rows of a partial-refund dish list and lets the user choose how many units of each
 * dish to refund. setData stores the dish list, the hide-buttons flag and the fragment, then calls
 * bindDishes. bindDishes inflates one row per dish, groups the rows by cart id, and adds them in
 * key order after setting their price offsets. The plus and minus handlers change each dish
 * model's refund count in place. They then report the selection as JSON to the
 * RefundChangeListener or, when every dish would be fully refunded, step back and ask the fragment
 * to confirm.
 */
package com.rallavik.order.view;

import android.content.Context;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;
import com.baidu.lbs.waimai.waimaihostutils.utils.WMUtils;
import com.baidu.waimai.comuilib.widget.CurrencyTextView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.rallavik.order.OrderResources;
import com.rallavik.order.base.OffsetSettings;
import com.rallavik.order.fragment.PartialRefundFragment;
import com.rallavik.order.model.DishFeatures;
import com.rallavik.order.model.Groupons;
import com.rallavik.order.model.OrderProductContainerModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 部分退餐品列表
 */
public class PartialRefundDishContainer extends LinearLayout {
    /**
     * The click handlers change the refund counts of these models, and isAllRefunded and
     * buildRefundDishesJson read those counts as the current selection.
     */
    private List<OrderProductContainerModel> dataList;
    private PartialRefundFragment fragment;
    /**
     * Both click handlers call this without a null check, so it must be set through
     * setRefundDishButtonListener before the buttons are used.
     */
    private RefundChangeListener refundListener;
    /**
     * Holds the longest dish count string seen so far. It starts at 1, only grows, and is not
     * reset when rows are bound again; it adds to the right padding of every row's feature area.
     */
    private int maxNumberLength = 1;
    private boolean hideButtons;
    private Context context;
    /**
     * These tags let adjustPriceOffsets find the price and feature views inside a row with
     * findViewWithTag after the row has been built.
     */
    private static final String PRICE_TAG = "price";
    private static final String PRICE_STRIKE_TAG = "price_strike";
    private static final String FEATURE_TAG = "feature";

    public PartialRefundDishContainer(Context context) {
        super(context);
        this.context = context;
    }

    public PartialRefundDishContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Replaces the data and rebuilds every row. The list is kept by reference, so refund counts
     * set by the buttons are written into the caller's models.
     */
    public void setData(List<OrderProductContainerModel> data, boolean hideButtons, PartialRefundFragment fragment) {
        dataList = data;
        this.hideButtons = hideButtons;
        this.fragment = fragment;
        bindDishes();
    }

    /**
     * Any exception during binding is caught and dropped. removeAllViews has already run and rows
     * are only added after the loop, so a failure inside the loop leaves the container empty.
     */
    public void bindDishes() {
        try {
            if (dataList != null) {
                removeAllViews();
                // item views grouped by cart id, sorted by key
                Map<String, List<View>> viewMaps = new TreeMap<>();
                for (final OrderProductContainerModel dish : dataList) {
                    if (dish != null) {
                        View view = LayoutInflater.from(getContext()).inflate(
                                OrderResources.Layout.order_partial_refund_dish_item, null);
                        SimpleDraweeView icon = (SimpleDraweeView) view
                                .findViewById(OrderResources.Id.confirmorder_detailitem_icon);
                        String iconUrl = dish.getIcon_url();
                        if (TextUtils.isEmpty(iconUrl)) {
                            icon.setVisibility(GONE);
                        } else {
                            icon.setVisibility(VISIBLE);
                            icon.setImageURI(Uri.parse(iconUrl.replace(".png", "@2x.png")));
                        }

                        TextView header = (TextView) view.findViewById(OrderResources.Id.confirmorder_detailitem_header);
                        header.setTag("header");
                        header.setText(dish.getName());
                        final String orgNum = dish.getNumber();
                        final TextView amount = (TextView) view.findViewById(OrderResources.Id.confirmorder_detailitem_amount);
                        // The count string is shown as given, for example "x3". The plus button
                        // and updateRefundControls parse the same string as the refund maximum.
                        amount.setText("x" + orgNum);

                        // Running maximum of the dish number lengths.
                        if (!TextUtils.isEmpty(orgNum) && maxNumberLength < orgNum.length()) {
                            maxNumberLength = orgNum.length();
                        }
                        CurrencyTextView rightPrice = (CurrencyTextView) view.findViewById(OrderResources.Id.price);
                        rightPrice.setTag(PRICE_TAG);
                        // Both prices are formatted with Utils.getStringWithoutDot0 and are always
                        // made visible here; adjustPriceOffsets may hide the struck-through price
                        // later.
                        String rightPriceStr = Utils.getStringWithoutDot0(dish.getRightShowPrice());
                        {
                            rightPrice.setText(rightPriceStr);
                            rightPrice.setVisibility(VISIBLE);
                        }

                        CurrencyTextView leftPrice = (CurrencyTextView) view.findViewById(OrderResources.Id.price_strikethrough);
                        leftPrice.setTag(PRICE_STRIKE_TAG);
                        {
                            String leftPriceStr = Utils.getStringWithoutDot0(dish.getLeftShowPrice());
                            leftPrice.setText(leftPriceStr);
                            leftPrice.setVisibility(VISIBLE);
                        }

                        LinearLayout featureLayout = (LinearLayout) view.findViewById(OrderResources.Id.confirmorder_detail_feature_container);
                        featureLayout.setTag(FEATURE_TAG);
                        // Joins the non-empty option values with ", ". For example, options
                        // "Large", "" and "Spicy" give "Large, Spicy". If no option value is
                        // non-empty, no feature text is added.
                        if (Utils.hasContent(dish.getDish_features())) {
                            StringBuilder sb = new StringBuilder();
                            boolean isFirst = true;
                            for (DishFeatures feature : dish.getDish_features()) {
                                if (!TextUtils.isEmpty(feature.getOptionValue())) {
                                    if (!isFirst) {
                                        sb.append(", ");
                                    }
                                    sb.append(feature.getOptionValue());
                                    isFirst = false;
                                }
                            }
                            if (!TextUtils.isEmpty(sb.toString())) {
                                TextView featureContainer = createFeatureTextView();
                                featureContainer.setText(sb.toString());
                                featureContainer.setTextColor(getResources().getColor(OrderResources.Colors.custom_inputright_gray));
                                featureContainer.setTextSize(12);
                                featureLayout.addView(featureContainer);
                            }
                        }

                        // Each groupon gets its own line made of its name, a space, " : ", then
                        // its dishes separated by ", ", with each dish's option values appended
                        // after it, for example "Combo  : Rice, Spicy, Tea". A groupon with no
                        // dishes shows only its name.
                        if (Utils.hasContent(dish.getGroupons())) {
                            for (Groupons groupons : dish.getGroupons()) {
                                TextView grouponDishTextView = createFeatureTextView();
                                grouponDishTextView.setTextColor(getResources().getColor(OrderResources.Colors.custom_inputright_gray));
                                grouponDishTextView.setTextSize(12);
                                StringBuilder grouponDishes = new StringBuilder();
                                if (Utils.hasContent(groupons.getDishess())) {
                                    grouponDishes.append(groupons.getName()).append(" ");
                                    grouponDishes.append(" : ");
                                    boolean isFirst = true;
                                    for (Groupons.Dishes dishes : groupons.getDishess()) {
                                        if (!isFirst) {
                                            grouponDishes.append(", ");
                                        }
                                        grouponDishes.append(dishes.getName());
                                        if (Utils.hasContent(dishes.getDish_features())) {
                                            for (DishFeatures dishFeatures : dishes.getDish_features()) {
                                                if (!TextUtils.isEmpty(dishFeatures.getOptionValue())) {
                                                    grouponDishes.append(", " + dishFeatures.getOptionValue());
                                                }
                                            }
                                        }
                                        isFirst = false;
                                    }
                                }
                                // The highlight is applied only when both the name and the built
                                // text are non-empty; highlightText then colours the first place
                                // the name appears.
                                if (!TextUtils.isEmpty(groupons.getName()) && !TextUtils.isEmpty(grouponDishes.toString())) {
                                    grouponDishTextView.setText(highlightText(grouponDishes.toString(),
                                            groupons.getName()));
                                } else {
                                    grouponDishTextView.setText(groupons.getName());
                                }
                                featureLayout.addView(grouponDishTextView);
                            }
                        }

                        // With buttons hidden the row is read-only and its refund layout loses its
                        // padding. Otherwise the row gets plus and minus controls bound to this
                        // dish.
                        if (hideButtons) {
                            LinearLayout buttonLayout = (LinearLayout) view.findViewById(OrderResources.Id.button_layout);
                            LinearLayout refundDishLayout = (LinearLayout) view.findViewById(OrderResources.Id.refund_dish_layout);
                            buttonLayout.setVisibility(GONE);
                            refundDishLayout.setPadding(0, 0, 0, 0);
                        } else {
                            LinearLayout buttonLayout = (LinearLayout) view.findViewById(OrderResources.Id.button_layout);
                            final LinearLayout minusLayout = (LinearLayout) view.findViewById(OrderResources.Id.minus_layout);
                            final ImageView minus = (ImageView) view.findViewById(OrderResources.Id.minus);
                            final ImageView plus = (ImageView) view.findViewById(OrderResources.Id.plus);
                            final TextView amountText = (TextView) view.findViewById(OrderResources.Id.amount);

                            buttonLayout.setVisibility(VISIBLE);


                            // Sets the controls from the count held when the row is bound. The
                            // click handlers below change the model but do not call this, so the
                            // controls show a new count only after the rows are rebuilt, for
                            // example by setData or bindDishes.
                            updateRefundControls(dish, minusLayout, minus, plus, amountText);

                            minus.setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Stops at zero: a count of 1 or less becomes 0, otherwise it
                                    // drops by one. The new selection is then reported to the
                                    // listener.
                                    if (dish.getRefund_number() - 1 <= 0) {
                                        dish.setRefund_number(0);
                                    } else {
                                        dish.setRefund_number(dish.getRefund_number() - 1);
                                    }

                                    String refundDishesList = buildRefundDishesJson();
                                    refundListener.onRefundChanged(refundDishesList);
                                }
                            });
                            plus.setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    int currentRefundNumber = dish.getRefund_number();

                                    // The ordered quantity string sets the upper bound. For
                                    // example, with number "3" and a count of 2, 2 + 1 >= 3, so
                                    // the count becomes 3.
                                    int maxRefundNumber = Integer.valueOf(dish.getNumber());
                                    if (currentRefundNumber + 1 >= maxRefundNumber) {
                                        dish.setRefund_number(maxRefundNumber);
                                    } else {
                                        dish.setRefund_number(dish.getRefund_number() + 1);
                                    }
                                    //如果可退菜品列表中的所有菜品都已添加到退菜列表中时
                                    if (isAllRefunded()) {
                                        // A refund of every unit of every dish is not accepted
                                        // here: the count is lowered by one again, and the
                                        // fragment shows its confirmation instead of the listener
                                        // being told.
                                        dish.setRefund_number(dish.getRefund_number() - 1);
                                        fragment.showAllRefundConfirm();
                                    } else {
                                        String refundDishesList = buildRefundDishesJson();
                                        refundListener.onRefundChanged(refundDishesList);
                                    }
                                }
                            });
                        }

                        // Rows are collected by cart id rather than added right away. Within one
                        // cart id they keep their dataList order, and adjustPriceOffsets has to
                        // wait until every dish has updated maxNumberLength.
                        String key = dish.getCart_id();
                        if (!viewMaps.containsKey(key)) {
                            List<View> viewList = new ArrayList<>();
                            viewList.add(view);
                            viewMaps.put(key, viewList);
                        } else {
                            List<View> viewList = viewMaps.get(key);
                            viewList.add(view);
                        }
                    }
                }

                for (String key : viewMaps.keySet()) {
                    List<View> views = viewMaps.get(key);
                    for (View view : views) {
                        adjustPriceOffsets(view);
                        addView(view);
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Picks one of three states by comparing the current count with the ordered number. With
     * number "3", a count of 0 hides the minus group and shows the normal plus, and a count of 1
     * or 2 shows the count with a red plus. A count of 3 or more shows the count, resets the minus
     * image, turns the plus grey and disables it.
     */
    public void updateRefundControls(OrderProductContainerModel dish, LinearLayout minusLayout, ImageView minus, ImageView plus, TextView amountText) {
        int currentRefundNumber = dish.getRefund_number();

        int maxRefundNumber = Integer.valueOf(dish.getNumber());
        if (currentRefundNumber <= 0) {
            minusLayout.setVisibility(GONE);
            plus.setImageResource(OrderResources.Drawable2.waimai_shopmenu_plus_normal);
        } else if (currentRefundNumber > 0 && currentRefundNumber < maxRefundNumber) {
            minusLayout.setVisibility(VISIBLE);
            amountText.setText(currentRefundNumber + "");
            plus.setImageResource(OrderResources.Drawable2.waimai_shopmenu_plus_normal_red);
        } else {
            minusLayout.setVisibility(VISIBLE);
            minus.setImageResource(OrderResources.Drawable2.waimai_shopmenu_minus_normal);
            amountText.setText(currentRefundNumber + "");
            plus.setImageResource(OrderResources.Drawable2.order_plus_gray_solid);
            plus.setEnabled(false);
        }
    }

    /**
     * Runs after all rows exist, so every row uses the final maxNumberLength. The right price is
     * always shifted by the configured offset, and a strike offset of zero or less hides the
     * struck-through price. The feature area's right padding is the sum of the three values:
     * offsets 40 and 30 with a longest count of 2 digits give 72 pixels.
     */
    private void adjustPriceOffsets(View view) {
        int rightPriceOffset = OffsetSettings.getInstance().getPriceOffset();
        int leftPriceOffset = OffsetSettings.getInstance().getStrikePriceOffset();
        CurrencyTextView rightPrice = (CurrencyTextView) view.findViewWithTag(PRICE_TAG);
        rightPrice.offset(rightPriceOffset);
        CurrencyTextView leftPrice = (CurrencyTextView) view.findViewWithTag(PRICE_STRIKE_TAG);
        if (leftPriceOffset <= 0) {
            leftPrice.setVisibility(GONE);
        } else {
            leftPrice.offset(leftPriceOffset);
        }
        LinearLayout featureLayout = (LinearLayout) view.findViewWithTag(FEATURE_TAG);
        featureLayout.setPadding(0, 0, rightPriceOffset + leftPriceOffset + maxNumberLength, 0);
    }

    /**
     * Each feature line is a wrap-content text with weight 1, a top margin from the group-item
     * dimension, a 15 dp right margin and 12 sp text. Callers set the colour.
     */
    private TextView createFeatureTextView() {
        TextView featureContainer = new TextView(getContext());
        final float weight = 1.0f;
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT, weight);
        layoutParams.setMargins(0, getResources()
                .getDimensionPixelSize(OrderResources.Dimen.order_detail_group_item_margin), WMUtils.dip2px(getContext(),
                15), 0);
        featureContainer.setLayoutParams(layoutParams);
        featureContainer.setTextSize(12);
        return featureContainer;
    }

    /**
     * Colours the first place the highlight text appears. When it is not found, indexOf returns
     * -1, setSpan throws, and the catch returns the text without colour. For example, "Combo  :
     * Rice" with "Combo" colours characters 0 to 5.
     */
    private SpannableStringBuilder highlightText(String group, String highlighText) {
        SpannableStringBuilder tp = null;
        try {
            int[] positions = {group.indexOf(highlighText)};
            tp = new SpannableStringBuilder(group);
            tp.setSpan(new ForegroundColorSpan(getResources().getColor(OrderResources.Colors.custom_title)),
                    positions[0], positions[0] + highlighText.length(),
                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        } catch (Exception e) {
            tp = new SpannableStringBuilder(group);
        }
        return tp;
    }

    /**
     * Returns true only when every dish's refund count equals its parsed number. An empty list
     * gives true, and one dish short of its number gives false.
     */
    public boolean isAllRefunded() {
        for (OrderProductContainerModel dish : dataList) {
            if (dish.getRefund_number() != Integer.valueOf(dish.getNumber())) {
                return false;
            }
        }
        return true;
    }

    /**
     * Lists only dishes with a positive refund count, each as an object with cart_id,
     * product_index, product_quantity (the refund count) and product_name. With no such dish it
     * returns an empty string instead of "[]". A dish whose JSONObject cannot be built is skipped
     * after its stack trace is printed.
     */
    public String buildRefundDishesJson() {
        JSONArray refundDishes = new JSONArray();
        for (OrderProductContainerModel dish : dataList) {
            if (dish.getRefund_number() > 0) {
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("cart_id", dish.getCart_id());
                    jsonObject.put("product_index", dish.getProduct_index());
                    jsonObject.put("product_quantity", dish.getRefund_number());
                    jsonObject.put("product_name", dish.getName());
                    refundDishes.put(jsonObject);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        if (refundDishes.length() == 0) {
            return "";
        }
        return refundDishes.toString();
    }


    public void setRefundDishButtonListener(RefundChangeListener refundListener) {
        this.refundListener = refundListener;
    }

    /**
     * Receives the output of buildRefundDishesJson, which is an empty string when no dish is
     * selected.
     */
    public interface RefundChangeListener {
        void onRefundChanged(String refundDishesJson);
    }


}
