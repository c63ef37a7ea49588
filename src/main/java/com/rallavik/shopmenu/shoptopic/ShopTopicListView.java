/*
 * LinearLayout that holds one ShopTopicItemView per dish model rather than a recycling list, so
 * every row is created and kept as a child view.
 */
package com.rallavik.shopmenu.shoptopic;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;
import com.rallavik.shopmenu.model.ShopMenuContentItemModel;

import java.util.List;

/**
 * @Description 专题页的listview
 */
public class ShopTopicListView extends LinearLayout {


    public ShopTopicListView(Context context) {
        this(context, null);
    }

    public ShopTopicListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShopTopicListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Each call with data discards all existing rows and builds new ones in list order, positions
     * counted from 0.
     */
    public void setData(List<ShopMenuContentItemModel> list) {
        int i = 0;
        // A null or empty list skips removeAllViews, so the previous rows stay on screen.
        if (Utils.hasContent(list)) {
            removeAllViews();
            for (ShopMenuContentItemModel Item : list) {
                ShopTopicItemView itemView = new ShopTopicItemView(getContext());
                itemView.setItemModel(Item, i++);
                addView(itemView);
            }
        }
    }

}
