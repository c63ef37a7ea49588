/*
 * Renders one menu category row: its name, a selected-state style, an optional category picture
 * and a red badge with how many of the category's items are in the shopping cart. setItemModel
 * stores the model and styles the text and picture. processBuyNumber then sums per-item cart
 * counts from ShoppingCartManager2 for the badge.
 */
package com.baidu.lbs.waimai.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.model.ShopMenuContentItemModel;
import com.baidu.lbs.waimai.model.ShopMenuModel;
import com.baidu.lbs.waimai.shoppingcart.ShoppingCartManager2;
import com.baidu.lbs.waimai.util.Utils;
import com.baidu.waimai.comuilib.widget.BaseListItemView;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class ShopMenuCategoryItemView extends BaseListItemView<ShopMenuModel.TakeoutMenu> {
    /**
     * Opaque ARGB greys: the lighter one for unselected rows, the darker one, with bold text, for
     * the selected row.
     */
    public static final int TEXT_COLOR_NORMAL = 0xff999999;
    public static final int TEXT_COLOR_SELECTED = 0xff333333;
    private TextView categroyTextView;
    private SimpleDraweeView categroyImageView;
    private TextView countTextView;
    private ShopMenuModel.TakeoutMenu mModel;

    public ShopMenuCategoryItemView(Context context) {
        super(context);
        init(context);
    }

    @Override
    public void setItemModel(ShopMenuModel.TakeoutMenu categoryData) {
        mModel = categoryData;
        categroyTextView.setText(mModel.getCatalog());
        if (categoryData.isSelected()) {
            categroyTextView.setTextColor(TEXT_COLOR_SELECTED);
            categroyTextView.setTypeface(null, Typeface.BOLD);
        } else {
            categroyTextView.setTextColor(TEXT_COLOR_NORMAL);
            categroyTextView.setTypeface(null, Typeface.NORMAL);
        }

        String url = categoryData.getCatePicSelect();
        // Requests a 100x100 thumbnail of the selected-state picture; the picture is shown only if
        // both the original and thumbnail URLs are non-empty, otherwise it is removed from layout
        // with GONE.
        String cropUrl = Utils.buildThumbnailUrl(url, 100, 100);
        if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(cropUrl)) {
            categroyImageView.setVisibility(View.VISIBLE);
            categroyImageView.setImageURI(Uri.parse(cropUrl));
        } else {
            categroyImageView.setVisibility(View.GONE);
        }
        // 购物车商品数量显示逻辑
        processBuyNumber();
    }

    private void init(Context context) {
        inflate(context, R.layout.listitem_waimai_shopmenu_categroy, this);
        categroyTextView = (TextView) findViewById(R.id.waimai_shoplist_filter_item_title);
        categroyImageView = (SimpleDraweeView) findViewById(R.id.waimai_shopmenu_adapter_item_categroy_img);
        countTextView = (TextView) findViewById(R.id.count_num);

    }

    private void processBuyNumber() {
        // The badge is computed only for categories without a selected-state picture or with this
        // one fixed catalog name; getData must then return a non-null list.
        if (TextUtils.isEmpty(mModel.getCatePicSelect()) || "精选组合".equals(mModel.getCatalog())) {
            List<ShopMenuContentItemModel> shangpingliebiaos = mModel.getData();
            int sum = 0;
            for (ShopMenuContentItemModel item : shangpingliebiaos) {
                int itemCount = 0;
                // Multi-attribute and group items are counted with getTotalItemCount, plain items
                // with getItemCount, both keyed by shop id and item id; counts of zero or below
                // add nothing.
                if (item.isMultiAttrItem() || item.isGroups()) {
                    itemCount = ShoppingCartManager2.getInstance().getTotalItemCount(item.getShopId(), item.getItemId());
                } else {
                    itemCount = ShoppingCartManager2.getInstance().getItemCount(item.getShopId(), item.getItemId());
                }
                if (itemCount > 0) {
                    sum += itemCount;
                }
            }

            if (sum > 0) {
                String text = sum + "";
                countTextView.setVisibility(View.VISIBLE);
                countTextView.setText(text);
                // Counts of 100 or more show "99+" on a rectangular background, smaller ones the
                // number on a circle; e.g. 7 shows "7" and 120 shows "99+".
                if (sum >= 100) {
                    countTextView.setBackgroundResource(R.drawable.dish_num_red_rect);
                    countTextView.setText("99+");
                } else {
                    countTextView.setBackgroundResource(R.drawable.dish_num_red_circle);
                    countTextView.setText(text);
                }
            } else {
                countTextView.setVisibility(View.GONE);
            }
        } else {
            // 图标商品分类不显示数量
            countTextView.setVisibility(View.GONE);
        }
    }
}
