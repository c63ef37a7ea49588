/*
 * Builds and fills one dish row inside a set-meal group, and turns taps on its plus and minus
 * buttons into changes on the GroupMenuAdapter. createView must run before bind or onClick,
 * because it inflates the layout, finds the views and registers this holder as their click
 * listener. bind can be called again with another group and dish to reuse the row, and onClick
 * always acts on the last pair given. In a single-choice group, plus replaces the current pick;
 * elsewhere it adds the dish. Minus goes to minusDish.
 */
package com.baidu.lbs.waimai.shopmenu;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.model.ShopMenuContentItemModel.Groupons;
import com.baidu.lbs.waimai.model.ShopMenuContentItemModel.Groupons.Ids;
import com.baidu.lbs.waimai.model.ShopMenuContentItemModel.Groupons.Ids.DishAttr;
import com.baidu.lbs.waimai.model.ShopMenuContentItemModel.Groupons.Ids.DishFeatures;
import com.baidu.lbs.waimai.model.ShopMenuContentItemModel.Groupons.Ids.DishFeatures.DishFeaturesData;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * One dish row of a set-meal group: picture, name, price, chosen options and the plus and minus
 * buttons, which change the picks through the adapter.
 */
final class ChildViewHolder implements View.OnClickListener {

    private final Context context;
    private final GroupMenuAdapter adapter;
    /**
     * Not final, because bind swaps the group and dish so a reused row acts on its current data.
     */
    private Groupons groupons;
    private Ids dish;
    private SimpleDraweeView imageView;
    private View attrHolder;
    private TextView attrText;
    private TextView nameText;
    private TextView descText;
    private TextView priceText;
    private TextView countText;
    private View minusButton;
    private View plusButton;
    private View gapView;

    ChildViewHolder(Context context, Groupons groupons, Ids dish, GroupMenuAdapter adapter) {
        this.context = context;
        this.groupons = groupons;
        this.dish = dish;
        this.adapter = adapter;
    }

    View createView() {
        // Inflated with a null parent, so layout params on the XML root are not applied; the code
        // that adds the view decides its size.
        View rootView = LayoutInflater.from(context).inflate(R.layout.shopmenu_groupon_dishlist, null);
        imageView = (SimpleDraweeView) rootView.findViewById(R.id.group_dish_image);
        attrHolder = rootView.findViewById(R.id.shopmenu_group_dish_attr_holder);
        attrText = (TextView) rootView.findViewById(R.id.shopmenu_group_dish_attr_text);
        nameText = (TextView) rootView.findViewById(R.id.shopmenu_group_dish_name);
        descText = (TextView) rootView.findViewById(R.id.shopmenu_group_dish_desc);
        priceText = (TextView) rootView.findViewById(R.id.shopmenu_group_dish_price);
        countText = (TextView) rootView.findViewById(R.id.waimai_shopmenu_dish_count);
        minusButton = rootView.findViewById(R.id.waimai_shopmenu_dish_minus);
        plusButton = rootView.findViewById(R.id.waimai_shopmenu_dish_plus);
        gapView = rootView.findViewById(R.id.shopmenu_group_dish_gap);
        minusButton.setOnClickListener(this);
        plusButton.setOnClickListener(this);
        return rootView;
    }

    void bind(Groupons groupons, Ids dish, boolean isLastChild) {
        this.groupons = groupons;
        this.dish = dish;
        // A null dish still replaces the stored pair, so later taps do nothing, but the views keep
        // the previous dish's text.
        if (dish == null) {
            return;
        }
        nameText.setText(dish.getName());
        priceText.setText(dish.getCurrentPrice());
        if (TextUtils.isEmpty(dish.getDesc())) {
            descText.setVisibility(View.GONE);
        } else {
            descText.setVisibility(View.VISIBLE);
            descText.setText(dish.getDesc());
        }
        // With no url the image is left untouched, so a reused row can keep showing the previous
        // picture.
        if (!TextUtils.isEmpty(dish.getUrl())) {
            imageView.setImageURI(Uri.parse(dish.getUrl()));
        }
        // For example, a selected attribute "Large" and a selected feature option "Spicy" give
        // "Large,Spicy", which shows the options line. An empty string hides it.
        String options = chosenOptions(dish);
        if (options.length() > 0) {
            attrHolder.setVisibility(View.VISIBLE);
            attrText.setText(options);
        } else {
            attrHolder.setVisibility(View.GONE);
        }
        // A count of 0 hides the count and the minus button and uses the plain plus background.
        // Any positive count shows both and switches plus to the red background.
        int count = dish.getCurrentBuyNum();
        countText.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        countText.setText(String.valueOf(count));
        minusButton.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        plusButton.setBackgroundResource(count > 0 ? R.drawable.waimai_shopmenu_plus_normal_red_selector
                : R.drawable.waimai_shopmenu_plus_normal_selector);
        // The gap shows only below the last dish of a group.
        gapView.setVisibility(isLastChild ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        // Both values come from the constructor or the latest bind; if either is null, taps are
        // ignored.
        if (dish == null || groupons == null) {
            return;
        }
        if (v == plusButton) {
            // In a single-choice group a tap replaces the current pick, and the whole list is
            // refreshed here so the group's other rows redraw as well.
            if (GroupMenuAdapter.isSingleGroup(groupons)) {
                adapter.setSingleSelection(groupons, dish, 0, null);
                adapter.notifyDataSetChanged();
            } else {
                adapter.plusDish(groupons, dish, 0, null);
            }
        } else if (v == minusButton) {
            adapter.minusDish(groupons, dish, 1);
        }
    }

    /** The names of the chosen attribute and feature options, comma separated. */
    private static String chosenOptions(Ids dish) {
        StringBuilder names = new StringBuilder();
        // Attributes come first, then each feature group's options in order. Only entries whose
        // isSelect is "1" count, and null lists or entries are skipped.
        if (dish.getDishAttrs() != null) {
            for (DishAttr attr : dish.getDishAttrs()) {
                if (attr != null && "1".equals(attr.getIsSelect())) {
                    append(names, attr.getName());
                }
            }
        }
        if (dish.getDishFeaturess() != null) {
            for (DishFeatures features : dish.getDishFeaturess()) {
                if (features != null && features.getDishFeaturesDatas() != null) {
                    for (DishFeaturesData data : features.getDishFeaturesDatas()) {
                        if (data != null && "1".equals(data.getIsSelect())) {
                            append(names, data.getName());
                        }
                    }
                }
            }
        }
        return names.toString();
    }

    private static void append(StringBuilder names, String name) {
        // The comma goes only between names, so a single name gets none.
        if (names.length() > 0) {
            names.append(",");
        }
        names.append(name);
    }
}
