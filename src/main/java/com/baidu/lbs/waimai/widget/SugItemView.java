/*
 * List row for a shop search suggestion. The constructor inflates the row layout and caches the
 * title and icon views, and each model bind shows the trimmed shop name, left-aligned, beside a
 * fixed search icon.
 */
package com.baidu.lbs.waimai.widget;

import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.model.ShopSug;

public class SugItemView extends BaseListItemView<ShopSug> {

    public TextView sugNameTextView;
    public ImageView iconWelFareImageview;

    public SugItemView(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        inflate(context, R.layout.listitem_waimai_shopsearch_sug, this);
        this.sugNameTextView = (TextView) findViewById(R.id.waimai_shoplist_filter_item_title);
        iconWelFareImageview = (ImageView) findViewById(R.id.waimai_shoplist_filter_item_icon);
    }

    @Override
    public void setItemModel(ShopSug model) {
        // The model's shop name is dereferenced and trimmed directly, so a bound model must carry
        // a non-null name.
        sugNameTextView.setText(model.getShop_name().trim());
        // Visibility, image and gravity are set on every bind rather than once in init, so each
        // bind leaves the row in the same state.
        iconWelFareImageview.setVisibility(VISIBLE);
        iconWelFareImageview.setImageResource(R.drawable.waimai_shoplist_icon_search);
        sugNameTextView.setGravity(Gravity.LEFT);
    }
}
