/*
 * Shows topic menu items as one child view per item, and each setData call with a non-empty list
 * rebuilds all children and gives each item its zero-based position.
 */
package me.ele.star.shopmenu.shoptopic;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import java.util.List;

import me.ele.star.shopmenu.model.ShopMenuContentItemModel;
import me.ele.star.waimaihostutils.utils.Utils;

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

    public void setData(List<ShopMenuContentItemModel> items) {
        // A list that Utils.isNotEmpty rejects returns before removeAllViews, so rows from an
        // earlier call stay on screen.
        if (!Utils.isNotEmpty(items)) {
            return;
        }
        removeAllViews();
        int index = 0;
        for (ShopMenuContentItemModel item : items) {
            ShopTopicItemView itemView = new ShopTopicItemView(getContext());
            // The index counts from zero, so the third item gets 2.
            itemView.setItemModel(item, index);
            addView(itemView);
            index++;
        }
    }
}
