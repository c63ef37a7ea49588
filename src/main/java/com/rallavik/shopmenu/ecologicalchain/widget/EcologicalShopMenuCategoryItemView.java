/*
 * Renders one category row in a shop menu's side list. setItemModel stores the menu model and
 * shows its catalog name, bold in dark grey when selected and normal in light grey otherwise.
 * processBuyNumber then sums the cart quantities of the category's items from the ShopCarManager
 * singleton into a red badge. The badge appears only for categories without a selected-state
 * picture, or for the one fixed combo catalog name, and only when the sum is positive. Each bind
 * also registers the row with the visual tracking helper under "Button_Catalog", with its list
 * position and catalog name.
 */
package com.rallavik.shopmenu.ecologicalchain.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.baidu.lbs.waimai.waimaihostutils.ut.UTVisualEvent;
import com.baidu.waimai.comuilib.widget.BaseListItemView;
import com.rallavik.shopmenu.R;
import com.rallavik.shopmenu.model.ShopMenuContentItemModel;
import com.rallavik.shopmenu.model.ShopMenuModel;
import com.rallavik.shopmenu.shopcar.ShopCarManager;

import java.util.HashMap;
import java.util.Map;

/**
 * 生态链店铺分类列表项
 */
public class EcologicalShopMenuCategoryItemView extends BaseListItemView<ShopMenuModel.TakeoutMenu> {

    private TextView categroyTextView;
    private TextView countTextView;
    /**
     * Model of the latest bind; processBuyNumber reads it, so setItemModel must assign it before
     * calling that method.
     */
    private ShopMenuModel.TakeoutMenu mModel;

    public static final int TEXT_COLOR_SELECTED = 0xFF333333; // 选中的文字颜色
    public static final int TEXT_COLOR_NORMAL = 0xFF999999;   // 正常的文字颜色

    public EcologicalShopMenuCategoryItemView(Context context) {
        super(context);
        init(context);
    }

    @Override
    public void setItemModel(ShopMenuModel.TakeoutMenu model, int position) {
        this.mModel = model;

        categroyTextView.setText(mModel.getCatalog());
        if (model.isSelected()) {
            categroyTextView.setTextColor(TEXT_COLOR_SELECTED);
            categroyTextView.setTypeface(null, Typeface.BOLD);
        } else {
            categroyTextView.setTextColor(TEXT_COLOR_NORMAL);
            categroyTextView.setTypeface(null, Typeface.NORMAL);
        }
        processBuyNumber();

        Map<String, String> contentMap = new HashMap<String, String>();
        contentMap.put("catalog", model.getCatalog());
        // Tracking data is replaced on every bind with the current position and catalog name.
        UTVisualEvent.setViewVisualListEvent(getContext(), this, "Button_Catalog", position, contentMap);
    }

    private void init(Context context) {
        View.inflate(context, R.layout.listitem_ecological_shopmenu_categroy, this);
        categroyTextView = (TextView) findViewById(R.id.ecological_shoplist_filter_item_title);
        countTextView = (TextView)findViewById(R.id.ecological_count_num);

    }

    /**
     * 处理购买数量
     */
    private void processBuyNumber(){
        if ((TextUtils.isEmpty(mModel.getCatePicSelect()) || "精选组合".equals(mModel.getCatalog()))){
            int totalBuyNum = 0;
            for (ShopMenuContentItemModel youliaoModel : mModel.getData()) {
                int cartItemNum;
                // Multi-attribute or grouped items are counted with getMultiItemCount and other
                // items with getItemCount; both look up the cart by shop id and item id.
                if (youliaoModel.isMultiAttrItem() || youliaoModel.isGroups()) {
                    cartItemNum = ShopCarManager.getInstance().getMultiItemCount(youliaoModel.getShopId(), youliaoModel.getItemId());
                } else {
                    cartItemNum = ShopCarManager.getInstance().getItemCount(youliaoModel.getShopId(), youliaoModel.getItemId());
                }
                // Negative counts are clamped to zero so they cannot lower the total.
                totalBuyNum += cartItemNum > 0 ? cartItemNum : 0;
            }

            if (totalBuyNum > 0) {
                String countStr = "" + totalBuyNum;
                countTextView.setVisibility(VISIBLE);
                countTextView.setText(countStr);
                // A total of 100 or more shows "99+" on a rectangle drawable, so 150 shows "99+";
                // totals from 1 to 99 show the number on a circle.
                if (totalBuyNum >= 100) {
                    countTextView.setBackgroundResource(R.drawable.dish_num_red_rect);
                    countTextView.setText("99+");
                } else {
                    countTextView.setBackgroundResource(R.drawable.dish_num_red_circle);
                    countTextView.setText(countStr);
                }
            } else {
                countTextView.setVisibility(GONE);
            }
        }else {// 有分类图片且不是精选组合时不显示数量
            countTextView.setVisibility(GONE);
        }
    }
}
