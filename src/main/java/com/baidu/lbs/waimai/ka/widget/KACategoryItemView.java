/*
 * A list row that shows one menu category's name, styled by selection, and a badge with how many
 * of its dishes are in the cart. setItemModel stores the category and styles the title, then calls
 * processBuyNumber, which reads the stored model, sums per-dish counts from ShoppingCartManager2,
 * and shows, caps or hides the badge.
 */
package com.baidu.lbs.waimai.ka.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.model.ShopMenuContentItemModel;
import com.baidu.lbs.waimai.model.ShopMenuModel;
import com.baidu.lbs.waimai.shoppingcart.ShoppingCartManager;
import com.baidu.lbs.waimai.shoppingcart.ShoppingCartManager2;
import com.baidu.waimai.comuilib.widget.BaseListItemView;

public class KACategoryItemView extends BaseListItemView<ShopMenuModel.TakeoutMenu> {

    /**
     * Opaque ARGB colors; the selected title uses the darker one, paired with bold.
     */
    public static final int TEXT_COLOR_SELECTED = 0xff333333;
    public static final int TEXT_COLOR_NORMAL = 0xff999999;

    private Context mContext;
    private ShopMenuModel.TakeoutMenu mModel;

    private TextView categroyTextView;
    private TextView countTextView;

    public KACategoryItemView(Context context) {
        super(context);
        init(context);
    }

    public KACategoryItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        // The layout is inflated with this view as parent, so the two lookups below find children
        // of this row.
        inflate(context, R.layout.ka_category_item, this);
        categroyTextView = (TextView) findViewById(R.id.waimai_shoplist_filter_item_title);
        countTextView = (TextView) findViewById(R.id.ka_count_num);
    }

    @Override
    public void setItemModel(ShopMenuModel.TakeoutMenu item) {
        mModel = item;
        categroyTextView.setText(mModel.getCatalog());

        if (item.isSelected()) {
            categroyTextView.setTextColor(TEXT_COLOR_SELECTED);
            categroyTextView.setTypeface(null, Typeface.BOLD);
        } else {
            categroyTextView.setTextColor(TEXT_COLOR_NORMAL);
            categroyTextView.setTypeface(null, Typeface.NORMAL);
        }

        processBuyNumber();
    }

    private void processBuyNumber() {
        //精选分类特殊处理
        if (!TextUtils.isEmpty(mModel.getCatePicSelect()) && (!"精选组合".equals(mModel.getCatalog()))) {
            countTextView.setVisibility(View.GONE);
        } else {
            int totalCount = 0;
            for (ShopMenuContentItemModel data : mModel.getData()) {
                int buyNumber;
                // Multi-attribute and group dishes ask the cart for getTotalItemCount, plain
                // dishes for getItemCount, both keyed by shop and item id.
                if (data.isMultiAttrItem() || data.isGroups()) {
                    buyNumber = ShoppingCartManager2.getInstance().getTotalItemCount(data.getShopId(), data.getItemId());
                } else {
                    buyNumber = ShoppingCartManager2.getInstance().getItemCount(data.getShopId(), data.getItemId());
                }

                // Zero or negative counts add nothing.
                if (buyNumber > 0) {
                    totalCount += buyNumber;
                }
            }

            if (totalCount > 0) {
                String num = totalCount + "";
                countTextView.setVisibility(View.VISIBLE);
                // A total of 100 shows "99+" on the rectangle background, while 42 shows "42" on
                // the circle.
                if (totalCount >= 100) {
                    countTextView.setBackgroundResource(R.drawable.dish_num_red_rect);
                    countTextView.setText("99+");
                } else {
                    countTextView.setBackgroundResource(R.drawable.dish_num_red_circle);
                    countTextView.setText(num);
                }
            } else {
                countTextView.setVisibility(View.GONE);
            }
        }
    }
}
