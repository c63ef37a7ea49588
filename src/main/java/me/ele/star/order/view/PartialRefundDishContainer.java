/*
 * Builds one row per OrderProductContainerModel for a partial refund screen and lets the user pick
 * a refund count for each dish. renderItems inflates each row, fills image, icon, name, count,
 * prices, options and groupon text, and either hides the count controls or wires minus and plus
 * buttons to the model. The click handlers change refund_number on the shared model objects in
 * place, then report the result through getRefundJson to refundListener. Rows are held in a
 * TreeMap keyed by cart_id and added at the end, after applyPriceStyle aligns them using widths
 * from the PriceWidthHolder singleton. setData must run before any row exists, and the listener
 * must be set before the first click.
 */
package me.ele.star.order.view;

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

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import me.ele.star.comuilib.widget.CurrencyTextView;
import me.ele.star.order.OrderResources;
import me.ele.star.order.base.PriceWidthHolder;
import me.ele.star.order.fragment.PartialRefundFragment;
import me.ele.star.order.model.DishFeatures;
import me.ele.star.order.model.Groupons;
import me.ele.star.order.model.OrderProductContainerModel;
import me.ele.star.waimaihostutils.utils.CommonUtils;
import me.ele.star.waimaihostutils.utils.ImageLoader2;
import me.ele.star.waimaihostutils.utils.Utils;

import org.json.JSONArray;
import org.json.JSONObject;

public class PartialRefundDishContainer extends LinearLayout {

    /**
     * The same objects the click handlers mutate; isAllRefunded and getRefundJson read their
     * refund_number back.
     */
    public List<OrderProductContainerModel> models;
    public boolean readOnly;
    /**
     * Count controls are hidden only when readOnly is true and editable is false; every other
     * combination shows them.
     */
    public boolean editable;
    /**
     * Digit count of the longest dish number seen so far; it starts at 1, only grows, and is not
     * reset between renderItems calls.
     */
    public int maxNumberLength = 1;
    public RefundChangeListener refundListener;
    public PartialRefundFragment fragment;

    public PartialRefundDishContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PartialRefundDishContainer(Context context) {
        super(context);
    }

    public void setData(List<OrderProductContainerModel> models, boolean readOnly, boolean editable,
            PartialRefundFragment fragment) {
        this.models = models;
        this.readOnly = readOnly;
        this.editable = editable;
        this.fragment = fragment;
        // Rendering happens at once, so models and flags must be complete when this is called.
        renderItems();
    }

    /**
     * render all order items
     */
    public void renderItems() {
        try {
            if (models != null) {

                // Clearing first keeps a second render from stacking rows on top of the old ones.
                removeAllViews();

                // group item views by cart_id, to keep same cart_ids together;
                Map<String, List<View>> cachedItemViewsMap = new TreeMap<>();

                // The TreeMap sorts keys as strings, so rows appear in cart_id text order (for
                // example "10" before "9"), not in models order; within one cart_id they keep
                // models order.
                for (final OrderProductContainerModel model : models) {

                    View item = null;

                    // Null entries produce no row.
                    if (model == null) {
                        continue;
                    }

                    // Inflated without a parent so the row can wait in the map and be added later;
                    // with a null root the XML root's layout attributes are not kept.
                    item =
                            LayoutInflater.from(getContext()).inflate(OrderResources.LayoutRes2.order_partial_refund_dish_item, null);

                    SimpleDraweeView dishImage = (SimpleDraweeView) item.findViewById(OrderResources.IdRes2.dish_image);
                    String dishImageUrl = model.getDish_url();
                    if (!TextUtils.isEmpty(dishImageUrl)) {
                        // The image URL is sized to 40dp square in pixels for this device; an
                        // empty URL leaves the view's default.
                        ImageLoader2.loadImage(Utils.getSizedImageUrl(dishImageUrl, Utils.dip2px(getContext(), 40), Utils.dip2px(getContext(), 40)), dishImage);
                    }

                    /** render icons */
                    SimpleDraweeView iconImage = (SimpleDraweeView) item.findViewById(OrderResources.IdRes2.confirmorder_detailitem_icon);

                    String strIconUrl = model.getIcon_url();
                    if (TextUtils.isEmpty(strIconUrl)) {
                        iconImage.setVisibility(View.GONE);
                    } else {
                        iconImage.setVisibility(View.VISIBLE);
                        iconImage.setImageURI(Uri.parse(strIconUrl));
                    }

                    /** render header */

                    TextView header = (TextView) item.findViewById(OrderResources.IdRes2.confirmorder_detailitem_header);
                    header.setTag("header");
                    header.setText(model.getName());

                    /*
                     * set dish number
                     */
                    String number = model.getNumber();
                    TextView amount = (TextView) item.findViewById(OrderResources.IdRes2.confirmorder_detailitem_amount);
                    amount.setText("x" + number);
                    // For numbers "2" and "12" this leaves maxNumberLength at 2.
                    if (!TextUtils.isEmpty(number) && maxNumberLength < number.length()) {
                        maxNumberLength = number.length();
                    }

                    /** render prices */
                    CurrencyTextView priceTxt = (CurrencyTextView) item.findViewById(OrderResources.IdRes2.price);
                    // These tags must match PRICE_TAG, PRICE_STRIKE_TAG and FEATURE_TAG, since
                    // applyPriceStyle finds the views only by tag.
                    priceTxt.setTag("price");
                    /** right show price; */
                    priceTxt.setText(Utils.formatPrice(model.getRightShowPrice()));
                    // Both prices start VISIBLE. applyPriceStyle sets widths or hides the strike
                    // price.
                    priceTxt.setVisibility(VISIBLE);

                    CurrencyTextView originPriceTxt = (CurrencyTextView) item.findViewById(OrderResources.IdRes2.price_strikethrough);
                    originPriceTxt.setTag("price_strike");
                    /** left show price; */
                    originPriceTxt.setText(Utils.formatPrice(model.getLeftShowPrice()));
                    originPriceTxt.setVisibility(VISIBLE);

                    /** render features */
                    LinearLayout featureContainer = (LinearLayout) item.findViewById(OrderResources.IdRes2.confirmorder_detail_feature_container);
                    featureContainer.setTag("feature");
                    if (Utils.isNotEmpty(model.getDish_features())) {
                        // Joins non-empty option values with ", ", skipping blanks; values
                        // "Large", "" and "Spicy" give "Large, Spicy", and a feature view is added
                        // only if the result is non-empty.
                        StringBuilder features = new StringBuilder();
                        boolean isFirst = true;
                        for (DishFeatures feature : model.getDish_features()) {
                            if (!TextUtils.isEmpty(feature.getOptionValue())) {
                                if (!isFirst) {
                                    features.append(", ");
                                }

                                features.append(feature.getOptionValue());
                                isFirst = false;
                            }
                        }

                        if (!TextUtils.isEmpty(features.toString())) {
                            TextView textView = createFeatureTextView();
                            textView.setText(features.toString());
                            textView.setTextColor(getResources().getColor(OrderResources.ColorRes2.custom_inputright_gray));
                            textView.setTextSize(12);
                            featureContainer.addView(textView);
                        }
                    }

                    /** render groupons */

                    if (Utils.isNotEmpty(model.getGroupons())) {

                        // Each groupon gets its own text view, even when it has no dishes.
                        for (Groupons groupon : model.getGroupons()) {

                            TextView textView = createFeatureTextView();
                            textView.setTextColor(getResources().getColor(OrderResources.ColorRes2.custom_inputright_gray));
                            textView.setTextSize(12);
                            StringBuilder features = new StringBuilder();
                            if (Utils.isNotEmpty(groupon.getDishess())) {
                                boolean isFirst = true;
                                // Text takes the form name, two spaces, colon, then dishes;
                                // groupon "Combo" with dish "Rice" (option "Large") and dish "Tea"
                                // gives "Combo  : Rice, Large, Tea", options sharing the dish
                                // separator.
                                features.append(groupon.getName()).append(" ");
                                features.append(" : ");
                                for (Groupons.Dishes dish : groupon.getDishess()) {
                                    if (!isFirst) {
                                        features.append(", ");
                                    }
                                    isFirst = false;
                                    features.append(dish.getName());
                                    if (Utils.isNotEmpty(dish.getDish_features())) {
                                        for (DishFeatures feature : dish.getDish_features()) {
                                            if (!TextUtils.isEmpty(feature.getOptionValue())) {
                                                features.append(", " + feature.getOptionValue());
                                            }
                                        }
                                    }
                                }
                            }
                            // A groupon without dishes leaves the builder empty and shows just its
                            // name; otherwise the first occurrence of the name is colored.
                            if (!TextUtils.isEmpty(groupon.getName()) && !TextUtils.isEmpty(features.toString())) {
                                textView.setText(highlightName(features.toString(), groupon.getName()));
                            } else {
                                textView.setText(groupon.getName());
                            }

                            featureContainer.addView(textView);
                        }
                    }

                    /** confirmorder layout*/
                    if (readOnly && !editable) {
                        LinearLayout buttonLayout = (LinearLayout) item.findViewById(OrderResources.IdRes2.button_layout);
                        LinearLayout dishLayout = (LinearLayout) item.findViewById(OrderResources.IdRes2.refund_dish_layout);
                        buttonLayout.setVisibility(View.GONE);
                        dishLayout.setPadding(0, 0, 0, 0);
                    } else {
                        LinearLayout buttonLayout = (LinearLayout) item.findViewById(OrderResources.IdRes2.button_layout);
                        LinearLayout minusGroup = (LinearLayout) item.findViewById(OrderResources.IdRes2.minus_layout);

                        final ImageView minus = (ImageView) item.findViewById(OrderResources.IdRes2.minus);
                        final ImageView plus = (ImageView) item.findViewById(OrderResources.IdRes2.plus);
                        final TextView amountInput = (TextView) item.findViewById(OrderResources.IdRes2.amount);
                        buttonLayout.setVisibility(View.VISIBLE);

                        // Sets the starting state of minus, count and plus from the model's
                        // current refund_number.
                        updateRefundControls(model, minusGroup, minus, plus, amountInput);

                        minus.setOnClickListener(new OnClickListener() {

                            @Override
                            public void onClick(View arg0) {
                                // Counts down with a floor of 0, so 1 becomes 0 and 0 stays 0.
                                if (model.getRefund_number() - 1 <= 0) {
                                    model.setRefund_number(0);
                                } else {
                                    model.setRefund_number(model.getRefund_number() - 1);
                                }
                                refundListener.onRefundChanged(getRefundJson());
                            }
                        });

                        plus.setOnClickListener(new OnClickListener() {

                            @Override
                            public void onClick(View arg0) {
                                int refund_number = model.getRefund_number();
                                int foodNumber = Integer.valueOf(model.getNumber());
                                // Counts up with a cap at the dish number; with number "3" and
                                // refund 2 the result is 3.
                                if (refund_number + 1 >= foodNumber) {
                                    model.setRefund_number(foodNumber);
                                } else {
                                    model.setRefund_number(model.getRefund_number() + 1);
                                }

                                // refunding every dish is not allowed here: revert and let the fragment handle it
                                if (isAllRefunded()) {
                                    model.setRefund_number(model.getRefund_number() - 1);
                                    // No change is reported in this branch, so the listener keeps
                                    // the last list it received.
                                    fragment.showEmptyView();
                                } else {
                                    refundListener.onRefundChanged(getRefundJson());
                                }
                            }
                        });
                    }

                    // Rows sharing a cart_id go into one list so they end up next to each other.
                    String id = model.getCart_id();

                    if (cachedItemViewsMap.containsKey(id)) {
                        cachedItemViewsMap.get(id).add(item);
                    } else {
                        List<View> itemsInSet1 = new ArrayList<>();
                        itemsInSet1.add(item);
                        cachedItemViewsMap.put(id, itemsInSet1);
                    }
                }

                Iterator iters = cachedItemViewsMap.keySet().iterator();
                while (iters.hasNext()) {
                    List<View> itemsToMerge = cachedItemViewsMap.get(iters.next());
                    for (View viewItem : itemsToMerge) {
                        // Styling runs before addView, using the final maxNumberLength from the
                        // whole loop.
                        applyPriceStyle(viewItem);
                        addView(viewItem);
                    }
                }
            }
        } catch (Exception ex) {
            ;
        }
    }

    /**
     * Has three states by refund_number against the dish number: 0 or less hides the minus group;
     * between 1 and number minus 1 shows the count with a red plus; number or more shows the count
     * with a gray, disabled plus. With number "2": 0, 1 and 2 hit each state in turn. The count
     * text is not written in the first state.
     */
    public void updateRefundControls(OrderProductContainerModel model, LinearLayout minusGroup,
            ImageView minus, ImageView plus, TextView amount) {

        int refund_number = model.getRefund_number();
        int foodNumber = Integer.valueOf(model.getNumber());

        if (refund_number <= 0) {
            minusGroup.setVisibility(View.GONE);
            plus.setImageResource(OrderResources.DrawableRes2.waimai_shopmenu_plus_normal);
        } else if (refund_number > 0 && refund_number < foodNumber) {
            minusGroup.setVisibility(View.VISIBLE);
            amount.setText(refund_number + "");
            plus.setImageResource(OrderResources.DrawableRes2.waimai_shopmenu_plus_normal_red);
        } else {
            minusGroup.setVisibility(View.VISIBLE);
            minus.setImageResource(OrderResources.DrawableRes2.waimai_shopmenu_minus_normal);
            amount.setText(refund_number + "");
            plus.setImageResource(OrderResources.DrawableRes2.order_plus_gray_solid);
            plus.setEnabled(false);
        }
    }

    /**
     * Tag names that renderItems sets on each row and applyPriceStyle looks up.
     */
    public static final String PRICE_TAG = "price";
    public static final String PRICE_STRIKE_TAG = "price_strike";
    public static final String FEATURE_TAG = "feature";

    /**
     * apply the shared price widths and pad the feature container to align item columns
     */
    private void applyPriceStyle(View item) {

        int rightPriceWidth;
        int leftPriceWidth;

        // Widths come from a shared singleton, so every row gets the same price columns whatever
        // its own prices are.
        rightPriceWidth = PriceWidthHolder.getInstance().getRightWidth();
        leftPriceWidth = PriceWidthHolder.getInstance().getLeftWidth();

        CurrencyTextView priceTxt = (CurrencyTextView) item.findViewWithTag(PRICE_TAG);
        priceTxt.setPriceWidth(rightPriceWidth);

        CurrencyTextView originPriceTxt = (CurrencyTextView) item.findViewWithTag(PRICE_STRIKE_TAG);
        // A left width of zero or less hides the strike price on every row.
        if (leftPriceWidth <= 0) {
            originPriceTxt.setVisibility(GONE);
        } else {
            originPriceTxt.setPriceWidth(leftPriceWidth);
        }

        LinearLayout featureContainer = (LinearLayout) item.findViewWithTag(FEATURE_TAG);
        // Right padding reserves room for both price columns plus maxNumberLength; widths 60 and
        // 40 with length 2 give 102 pixels.
        featureContainer.setPadding(0, 0, rightPriceWidth + leftPriceWidth + maxNumberLength, 0);
    }

    /**
     * create group/feature text view for a dish item
     */
    private TextView createFeatureTextView() {
        TextView textView = new TextView(getContext());
        // Weight 1 with wrap_content width; the top margin comes from a dimension resource and the
        // right margin is 15dp in pixels.
        LayoutParams params = new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 1);
        params.setMargins(0, getResources().getDimensionPixelSize(OrderResources.DimenRes2.order_detail_group_item_margin),
                CommonUtils.dipToPx(getContext(), 15), 0);
        textView.setLayoutParams(params);
        // TextView.setTextSize(float) is in sp, so this is 12sp; callers set the same size again.
        textView.setTextSize(12);
        return textView;
    }

    private SpannableStringBuilder highlightName(String originName, String hightLightName) {
        SpannableStringBuilder ssb = null;
        try {
            // If the name is not found, indexOf returns -1, setSpan throws, and the catch returns
            // the text with no color.
            int start[] = {originName.indexOf(hightLightName)};
            ssb = new SpannableStringBuilder(originName);

            // Only the first occurrence is colored; SPAN_EXCLUSIVE_INCLUSIVE extends the color to
            // text inserted at its end.
            ssb.setSpan(new ForegroundColorSpan(getResources().getColor(OrderResources.ColorRes2.custom_title)), start[0], start[0]
                    + hightLightName.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

            return ssb;
        } catch (Exception e) {
            ssb = new SpannableStringBuilder(originName);
            return ssb;
        }
    }

    /**
     * True only when every model's refund_number equals its parsed number; an empty list returns
     * true.
     */
    public boolean isAllRefunded() {
        for (OrderProductContainerModel model : models) {
            if (model.getRefund_number() != Integer
                    .valueOf(model.getNumber())) {
                return false;
            }
        }
        return true;
    }

    /**
     * Lists only dishes with a refund count above 0, as objects with cart_id, product_index,
     * product_quantity and product_name. When none qualify it returns an empty string rather than
     * "[]".
     */
    public String getRefundJson() {
        JSONArray array = new JSONArray();
        for (OrderProductContainerModel model : models) {
            if (model.getRefund_number() > 0) {
                try {
                    JSONObject obj = new JSONObject();
                    obj.put("cart_id", model.getCart_id());
                    obj.put("product_index", model.getProduct_index());
                    obj.put("product_quantity", model.getRefund_number());
                    obj.put("product_name", model.getName());
                    array.put(obj);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        if (array.length() == 0) {
            return "";
        }
        return array.toString();
    }

    public void setRefundDishButtonListener(RefundChangeListener listener) {
        // Both click handlers call this listener, so it must be set before the user can tap.
        this.refundListener = listener;
    }

    /**
     * Receives the JSON array string from getRefundJson, or an empty string when nothing is
     * chosen.
     */
    public interface RefundChangeListener {
        public void onRefundChanged(String refundList);
    }

}
