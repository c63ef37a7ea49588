/*
 * Draws one row of the KA category list: the catalog name and a red badge with the category's cart
 * total. setItemModel stores the model, makes the name bold and dark when the model is selected,
 * then calls processBuyNumber. processBuyNumber asks the ShopCarManager singleton for each dish's
 * count and adds them up. The badge is hidden when the category has a selected-state picture,
 * unless its catalog name is "精选组合".
 */
package com.rallavik.shopmenu.ka.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import com.baidu.waimai.comuilib.widget.BaseListItemView;
import com.rallavik.shopmenu.ShopMenuResources;
import com.rallavik.shopmenu.model.ShopMenuContentItemModel;
import com.rallavik.shopmenu.model.ShopMenuModel;
import com.rallavik.shopmenu.shopcar.ShopCarManager;

import java.util.List;

/**
 * KA 分类目录 Item
 *
 */
public class KACategoryItemView extends BaseListItemView<ShopMenuModel.TakeoutMenu> {

    private TextView categroyTextView;
    private Context mContext;
    private ShopMenuModel.TakeoutMenu mModel;
    private TextView countTextView;

    /**
     * ARGB colors: a lighter gray for unselected rows and a darker gray for the selected row.
     */
    public static final int TEXT_COLOR_NORMAL = 0XFF999999;
    public static final int TEXT_COLOR_SELECTED = 0XFF333333;

    public KACategoryItemView(Context context) {
        super(context);
        init(context);
    }

    public KACategoryItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        this.mContext = context;
        // Inflates into this view itself, so the two TextViews looked up next only exist after
        // this call; both constructors run it.
        inflate(context, ShopMenuResources.LayoutRes.ka_category_item, this);
        categroyTextView = (TextView) findViewById(ShopMenuResources.IdRes.waimai_shoplist_filter_item_title);
        countTextView = (TextView) findViewById(ShopMenuResources.IdRes.ka_count_num);
    }

    @Override
    public void setItemModel(ShopMenuModel.TakeoutMenu model, int index) {
        this.mModel = model;

        categroyTextView.setText(mModel.getCatalog());
        // Both branches set color and typeface, so a reused row never keeps the style of its
        // previous model.
        if (model.isSelected()) {
            categroyTextView.setTextColor(TEXT_COLOR_SELECTED);
            categroyTextView.setTypeface(null, Typeface.BOLD);
        } else {
            categroyTextView.setTextColor(TEXT_COLOR_NORMAL);
            categroyTextView.setTypeface(null, Typeface.NORMAL);
        }
        processBuyNumber();
    }

    /**
     * 分类带选中图片且不是“精选组合”时不显示数量，否则显示该分类下已加入购物车的数量
     */
    private void processBuyNumber() {
        if (TextUtils.isEmpty(mModel.getCatePicSelect()) || "精选组合".equals(mModel.getCatalog())) {
            int count = 0;
            //对每个条目做判定
            List<ShopMenuContentItemModel> items = mModel.getData();
            for (ShopMenuContentItemModel itemModel : items) {
                int itemCount;
                // Multi-attribute and group items use the multi-item lookup, other items use the
                // single-item lookup; both are keyed by shop id and item id.
                if (itemModel.isMultiAttrItem() || itemModel.isGroups()) {
                    itemCount = ShopCarManager.getInstance().getMultiItemCount(itemModel.getShopId(), itemModel.getItemId());
                } else {
                    itemCount = ShopCarManager.getInstance().getItemCount(itemModel.getShopId(), itemModel.getItemId());
                }
                // Only positive counts are added, so a zero from the cart leaves the total
                // unchanged.
                if (itemCount > 0) {
                    count += itemCount;
                }
            }
            // A total of zero hides the badge, just as the outer else does for categories that
            // have a selected picture.
            if (count > 0) {
                String numberText = count + "";
                countTextView.setVisibility(VISIBLE);
                // 数量达到100则显示99+
                if (count >= 100) {
                    countTextView.setBackgroundResource(ShopMenuResources.DrawableRes.dish_num_red_rect);
                    countTextView.setText("99+");
                } else {
                    countTextView.setBackgroundResource(ShopMenuResources.DrawableRes.dish_num_red_circle);
                    countTextView.setText(numberText);
                }
            } else {
                countTextView.setVisibility(GONE);
            }
        } else {
            countTextView.setVisibility(GONE);
        }


    }

}
