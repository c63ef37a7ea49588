/*
 * Shows a vertical or horizontal run of topic entries, one child view per model in the list passed
 * to setData. The child views are rebuilt from scratch on each call with a non-empty list.
 */
package com.baidu.lbs.waimai.shoptopic;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.baidu.lbs.waimai.model.ShopMenuContentItemModel;
import com.baidu.lbs.waimai.util.Utils;
import com.baidu.lbs.waimai.widget.ShopTopicItemView;

import java.util.List;

public class ShopTopicListView extends LinearLayout {

    public ShopTopicListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ShopTopicListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShopTopicListView(Context context) {
        this(context, null);
    }


    public void setData(List<ShopMenuContentItemModel> datas) {
        // A null or empty list leaves the current children on screen. Only a non-empty list clears
        // them and rebuilds, so old and new entries are never mixed.
        if (Utils.isNotEmpty(datas)) {
            removeAllViews();
            for (ShopMenuContentItemModel model : datas) {
                ShopTopicItemView itemView = new ShopTopicItemView(getContext());
                itemView.setItemModel(model);
                addView(itemView);
            }
        }
    }

}
