/*
 * Selects a dish attribute when its view is tapped. The attribute model is read from the view's
 * tag and marked selected in the detail view, then the detail view's showDishAttrs runs.
 */
package com.baidu.lbs.waimai.widget;

import android.view.View;
import android.widget.TextView;

import com.baidu.lbs.waimai.model.ShopMenuContentItemModel;

final class DishAttrClickListener implements View.OnClickListener {

    private ShopMenuDiskDetailView diskDetailView;

    DishAttrClickListener(final ShopMenuDiskDetailView diskDetailView) {
        this.diskDetailView = diskDetailView;
    }

    @Override
    public final void onClick(final View v) {
        final ShopMenuContentItemModel.Groupons.Ids.DishAttr attr =
                (ShopMenuContentItemModel.Groupons.Ids.DishAttr) v.getTag();
        // Views whose tag is not a DishAttr are ignored, so only attribute views tagged with their
        // model trigger a selection.
        if (v == null || attr == null
                || !(attr instanceof ShopMenuContentItemModel.Groupons.Ids.DishAttr)) {
            return;
        }
        diskDetailView.selectAttrView(attr, (TextView) v);
        diskDetailView.showDishAttrs();
    }
}
