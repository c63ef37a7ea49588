/*
 * Builds a popup at the bottom of the screen that explains an order's weight surcharge: an
 * optional high-cost line, the overweight amount and fee, an optional note, and a list of the
 * weighed products. createDialog inflates the content, binds the views, configures the PopupDialog
 * and fills the texts, then calls fillOrderList. fillOrderList groups product rows by cart id and
 * appends them, adding a numbered cart header only when there is more than one cart. While it
 * builds the rows it records the longest weight text in maxWeightLength. bindWeight then uses that
 * value so every weight label gets the same minimum length.
 */
package me.ele.star.order.view;

import android.app.Activity;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import me.ele.star.comuilib.widget.CurrencyTextView;
import me.ele.star.comuilib.widget.PopupDialog;
import me.ele.star.comuilib.widget.SpanTextBuilder;
import me.ele.star.order.R;
import me.ele.star.order.model.OrderProduct;
import me.ele.star.waimaihostutils.utils.Utils;

public class WeightDetailDialog {

    public Activity activity;

    public PopupDialog dialog;

    public TextView highCostAmount;

    public TextView weightCostTitle;

    public TextView weightCostAmount;

    public LinearLayout orderList;

    public ImageView closeButton;

    public TextView weightDetailText;

    public LinearLayout highCostContainer;

    /**
     * Length of the longest weight text plus two, grown while rows are built; createDialog does
     * not reset it, so repeated calls on one instance keep the largest value seen.
     */
    public int maxWeightLength;

    public WeightDetailDialog(Activity activity) {
        this.activity = activity;
    }

    private void initDialog(View view) {
        // The popup spans the width and sits at the bottom, and it is set to close on a touch
        // outside.
        dialog = new PopupDialog(activity, view, true);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setWidthMatchParent(true);
        dialog.setGravity(Gravity.BOTTOM);
    }

    /**
     * highCost decides whether the high-cost block is shown. orderProductList must not be null,
     * because fillOrderList iterates it directly.
     */
    public PopupDialog createDialog(String extraCost, String highCost, String overweight, String weightCost, String weightDetail, List<OrderProduct> orderProductList) {
        View view = LayoutInflater.from(activity).inflate(R.layout.order_weight_detail_dialog_content, null);

        // bindViews must run first: it assigns the view fields used below, and its close handler
        // reads dialog, which initDialog assigns next.
        bindViews(view);
        initDialog(view);

        // When Utils.hasAmount fails, both the container and its split line are set to GONE, so no
        // empty divider remains.
        if (Utils.hasAmount(highCost)) {
            view.findViewById(R.id.high_cost_split_line).setVisibility(View.VISIBLE);
            ((TextView) view.findViewById(R.id.tv_extra_cost)).setText(extraCost);
            highCostContainer.setVisibility(View.VISIBLE);
            // Renders the waimai_cny string in the smaller cost_cny style, followed by the amount
            // in the cost style, e.g. the symbol then "12.5".
            highCostAmount.setText(new SpanTextBuilder(activity.getResources().getString(R.string.waimai_cny), new TextAppearanceSpan(activity, R.style.confirm_dialog_item_cost_cny)).append(highCost, new TextAppearanceSpan(activity, R.style.confirm_dialog_item_cost)));
        } else {
            highCostContainer.setVisibility(View.GONE);
            view.findViewById(R.id.high_cost_split_line).setVisibility(View.GONE);
        }


        // The title is the fixed prefix, then the overweight value, then "kg"; with overweight
        // "1.5" it ends in "1.5kg".
        weightCostTitle.setText("已超重" + overweight + "kg");
        // The fee uses the same two-style currency layout as the high-cost amount.
        weightCostAmount.setText(new SpanTextBuilder(activity.getResources().getString(R.string.waimai_cny), new TextAppearanceSpan(activity, R.style.confirm_dialog_item_cost_cny)).append(weightCost, new TextAppearanceSpan(activity, R.style.confirm_dialog_item_cost)));

        // The optional note is hidden with GONE when empty, so it takes no space.
        if (!Utils.isEmpty(weightDetail)) {
            weightDetailText.setText(weightDetail);
            weightDetailText.setVisibility(View.VISIBLE);
        } else {
            weightDetailText.setVisibility(View.GONE);
        }

        // Runs last, once dialog exists and the header fields are filled.
        fillOrderList(orderProductList);

        return dialog;
    }

    private void fillOrderList(List<OrderProduct> orderProductList) {
        // TreeMap keeps carts sorted by id as strings, so ids "0", "1", "10", "2" are listed in
        // that lexical order.
        Map<String, List<View>> dishMap = new TreeMap<>();
        for (OrderProduct product : orderProductList) {
            // Null entries in the list are skipped.
            if (product == null) {
                continue;
            }
            View item = LayoutInflater.from(activity).inflate(R.layout.order_confirm_weight_dish_item, null);
            TextView identifier = (TextView) item.findViewById(R.id.confirmorder_detailitem_header);
            // The tag lets this row's views be found later by tag, as bindWeight does for the
            // "weight" label.
            identifier.setTag("header");
            identifier.setText(product.getName());
            TextView amount = (TextView) item.findViewById(R.id.confirmorder_detailitem_amount);
            // Quantity reads "x " plus the number, e.g. "x 2".
            amount.setText("x " + (product.getNumber()));

            final String weight = product.getTotalWeight();
            // Only products with a non-empty total weight get a visible weight label; the "/kg"
            // suffix follows the weight.
            if (!Utils.isEmpty(weight)) {
                CurrencyTextView price = (CurrencyTextView) item.findViewById(R.id.confirmorder_detailitem_weight);
                price.setVisibility(View.VISIBLE);
                price.setTag("weight");
                price.setText(weight, null, "/kg");
            }

            // Keeps the longest weight plus two. A weight "0.35" (4 characters) gives 6, which
            // replaces any smaller running value.
            if (!TextUtils.isEmpty(weight) && maxWeightLength < weight.length() + 2) {
                maxWeightLength = weight.length() + 2;
            }

            // Rows without a weight are inflated but never added to the map, so they are not
            // shown. Within each cart, rows keep their list order.
            if (!Utils.isEmpty(weight)) {
                String cardIndex = product.getCart_id();
                if (dishMap.containsKey(cardIndex)) {
                    dishMap.get(cardIndex).add(item);
                } else {
                    List<View> tempList = new ArrayList<>();
                    tempList.add(item);
                    dishMap.put(cardIndex, tempList);
                }
            }

        }

        for (String key : dishMap.keySet()) {
            // Cart headers and indents appear only when more than one cart has weighed items; with
            // a single cart its rows are added directly.
            if (dishMap.size() > 1) {
                View cart = LayoutInflater.from(activity).inflate(R.layout.order_detail_card_append, null);
                ImageView cardImage = (ImageView) cart.findViewById(R.id.gw_orderdetail_card_img);
                TextView cardNum = (TextView) cart.findViewById(R.id.gw_orderdetail_card_num);

                // Cart ids "0" to "3" pick red, blue, green and purple badges, and any other id
                // falls back to red.
                int cartType = R.drawable.gw_ordercard_solid_red;
                switch (key) {
                    case "0":
                        cartType = R.drawable.gw_ordercard_solid_red;
                        break;
                    case "1":
                        cartType = R.drawable.gw_ordercard_solid_blue;
                        break;
                    case "2":
                        cartType = R.drawable.gw_ordercard_solid_green;
                        break;
                    case "3":
                        cartType = R.drawable.gw_ordercard_solid_purple;
                        break;
                    default:
                        cartType = R.drawable.gw_ordercard_solid_red;
                        break;
                }

                // The badge number is the id plus one, so cart "0" shows 1. The key is parsed as
                // an integer here, so ids must be numeric.
                cardNum.setText(String.valueOf(Integer.valueOf(key) + 1));
                cardImage.setImageResource(cartType);

                orderList.addView(cart);
                for (View view : dishMap.get(key)) {
                    // Rows under a header are indented 13dp on the left, converted to pixels for
                    // the device density.
                    view.setPadding(Utils.dip2px(activity, 13.0F), 0, 0, 0);
                    bindWeight(view);
                    orderList.addView(view);
                }
            } else {
                // A single cart adds its rows without a header or indent, still aligned by
                // bindWeight.
                for (View view : dishMap.get(key)) {
                    bindWeight(view);
                    orderList.addView(view);
                }

            }
        }
    }

    // lines up the weight column to the longest weight text
    private void bindWeight(View item) {
        // Only rows with a weight reach here, so the tagged label exists and is already visible.
        // When maxWeightLength is above 1, every label gets that value as its minimum length, e.g.
        // 6 when the longest weight is "0.35".
        CurrencyTextView weight = (CurrencyTextView) item.findViewWithTag("weight");
        if (maxWeightLength <= 1) {
            weight.setVisibility(View.VISIBLE);
        } else {
            weight.setMinLength(maxWeightLength);
        }
    }

    private void bindViews(View view) {
        // Looks up the view fields from the inflated content; createDialog needs these fields to
        // be assigned before it fills any text.
        highCostContainer = (LinearLayout) view.findViewById(R.id.high_cost_container);
        highCostAmount = (TextView) view.findViewById(R.id.high_cost_amount);
        weightCostTitle = (TextView) view.findViewById(R.id.weight_cost_title);
        weightDetailText = (TextView) view.findViewById(R.id.weight_detail_text);
        weightCostAmount = (TextView) view.findViewById(R.id.weight_cost_amount);
        orderList = (LinearLayout) view.findViewById(R.id.order_list);
        closeButton = (ImageView) view.findViewById(R.id.close);

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The null check covers a click that arrives before initDialog has assigned
                // dialog.
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
    }


}
