/*
 * Binds one row of the category list. setItemModel shows the catalog name, in bold when the
 * category is selected, and shows a selected-state picture only when its URL converts to a 100x100
 * form. It also registers the row for visual tracking with its position and catalog name.
 * processBuyNumber then sums the cart counts of the category's dishes from ShopCarManager to drive
 * a badge. Subclasses can change the layout, the badge backgrounds and which dishes count as
 * multi-variant.
 */
package com.rallavik.shopmenu.normal.itemview;

import android.content.Context;
import android.graphics.Typeface;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.baidu.lbs.waimai.waimaihostutils.ut.UTVisualEvent;
import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;
import com.baidu.waimai.comuilib.widget.BaseListItemView;
import com.baidu.waimai.comuilib.widget.NumberTextView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.rallavik.shopmenu.ShopMenuResources;
import com.rallavik.shopmenu.model.ShopMenuContentItemModel;
import com.rallavik.shopmenu.model.ShopMenuModel;
import com.rallavik.shopmenu.shopcar.ShopCarManager;

import java.util.HashMap;
import java.util.Map;

public class ShopMenuCategoryItemView extends BaseListItemView<ShopMenuModel.TakeoutMenu> {

    private TextView categroyTextView = null;
    private SimpleDraweeView categroyImageView;
    private NumberTextView countTextView;
    private ShopMenuModel.TakeoutMenu mModel;

    public ShopMenuCategoryItemView(Context context) {
        super(context);
        init(context);
    }

    @Override
    public void setItemModel(ShopMenuModel.TakeoutMenu model, int position) {
        mModel = model;
        categroyTextView.setText(mModel.getCatalog());

        if (model.isSelected()) {
            categroyTextView.setTypeface(null, Typeface.BOLD);
        } else {
            categroyTextView.setTypeface(null, Typeface.NORMAL);
        }

        // Both the raw URL and the converted URL must be non-empty for the picture to show.
        // Otherwise the picture is hidden, so a reused row drops an old image.
        String picUrl = model.getCatePicSelect();
        String finalUrl = Utils.convertURLNew(picUrl, 100, 100);

        if ((!TextUtils.isEmpty(picUrl)) && !TextUtils.isEmpty(finalUrl)) {
            categroyImageView.setVisibility(View.VISIBLE);
            categroyImageView.setImageURI(Uri.parse(finalUrl));
        } else {
            categroyImageView.setVisibility(View.GONE);
        }
        processBuyNumber();
        Map<String, String> p = new HashMap<String, String>();
        p.put("catalog", model.getCatalog());
        UTVisualEvent.setViewVisualListEvent(getContext(), this, "Button_Catalog", position, p);
    }

    public int getLayoutResourceId() {
        return ShopMenuResources.layout.listitem_waimai_shopmenu_categroy;
    }

    private void init(Context context) {
        inflate(context, getLayoutResourceId(), this);
        categroyTextView = (TextView) findViewById(ShopMenuResources.id.waimai_shoplist_filter_item_title);
        categroyImageView = (SimpleDraweeView) findViewById(ShopMenuResources.id.waimai_shopmenu_adapter_item_categroy_img);
        countTextView = (NumberTextView) findViewById(ShopMenuResources.id.count_num);
    }

    private void processBuyNumber() {

        // The badge is computed only for categories with no selected picture, or whose catalog
        // equals the fixed name in this check. Every other category always hides it.
        if (TextUtils.isEmpty(mModel.getCatePicSelect()) || "精选组合".equals(mModel.getCatalog())) {
            int buyNum = 0;

            for (ShopMenuContentItemModel model : mModel.getData()) {
                int count;
                // Dishes that isType treats as multi-variant are counted through
                // getMultiItemCount, and all others through getItemCount. Counts of 0 or less are
                // skipped.
                if (isType(model)) {
                    count = ShopCarManager.getInstance().getMultiItemCount(model.getShopId(), model.getItemId());
                } else {
                    count = ShopCarManager.getInstance().getItemCount(model.getShopId(), model.getItemId());
                }
                if (count > 0) {
                    buyNum += count;
                }
            }
            // Example: counts of 2, 0 and 5 give a total of 7, shown as "7" on the circle
            // background. A total of 100 or more switches to the rect background and shows "99+".
            if (buyNum > 0) {
                String buyNumStr = buyNum + "";
                countTextView.setVisibility(View.VISIBLE);
                countTextView.setText(buyNumStr);
                if (buyNum >= 100) {
                    setCountRectResource(countTextView);
                    countTextView.setText("99+");
                } else {
                    setCountCircleReasource(countTextView);
                    countTextView.setText(buyNumStr);
                }
            } else {
                countTextView.setVisibility(View.GONE);
            }
        } else {
            countTextView.setVisibility(View.GONE);
        }
    }

    /**
     * Background hooks for the wide badge and the round badge. Subclasses override them to use
     * other drawables.
     */
    protected void setCountRectResource(NumberTextView countTextView) {
        countTextView.setBackgroundResource(ShopMenuResources.drawable.dish_num_red_rect);
    }

    protected void setCountCircleReasource(NumberTextView countTextView) {
        countTextView.setBackgroundResource(ShopMenuResources.drawable.dish_num_red_circle);
    }

    /**
     * Multi-attribute items and groups count as multi-variant here.
     */
    protected boolean isType(ShopMenuContentItemModel model) {
        return model.isMultiAttrItem() || model.isGroups();
    }

}
