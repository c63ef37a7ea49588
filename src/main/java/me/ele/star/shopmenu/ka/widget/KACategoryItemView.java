/*
 * Renders one row of the KA category list: the category's catalog name, styled by its selection
 * state, plus a red badge with the number of that category's dishes in the cart. setItemModel
 * stores the model in mModel and then calls processBuyNumber, which reads mModel, so the model
 * must be set before the badge can be computed. Cart counts come from the ShopCarManager2
 * singleton, keyed by each dish's shop id and item id.
 */
package me.ele.star.shopmenu.ka.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import me.ele.star.comuilib.widget.BaseListItemView;
import me.ele.star.shopmenu.ShopMenuResources;
import me.ele.star.shopmenu.model.ShopMenuContentItemModel;
import me.ele.star.shopmenu.model.ShopMenuModel;
import me.ele.star.shopmenu.shopcar.ShopCarManager2;

public class KACategoryItemView extends BaseListItemView<ShopMenuModel.TakeoutMenu> {
    /**
     * Packed ARGB colour ints passed straight to setTextColor. The selected colour goes with bold
     * text and the normal colour with normal weight.
     */
    public static final int TEXT_COLOR_NORMAL = -6710887;
    public static final int TEXT_COLOR_SELECTED = -13421773;
    public TextView categroyTextView;
    public TextView countTextView;
    public Context mContext;
    public ShopMenuModel.TakeoutMenu mModel;

    public KACategoryItemView(Context context) {
        super(context);
        InstantFixClassMap.get(2055, 12511);
        init(context);
    }

    public KACategoryItemView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        InstantFixClassMap.get(2055, 12512);
        init(context);
    }

    private void init(Context context) {
        IncrementalChange instantChange = InstantFixClassMap.get(2055, 12513);
        if (instantChange != null) {
            instantChange._access$dispatch(12513, this, context);
            return;
        }
        this.mContext = context;
        // Inflates the layout into this view itself, so the findViewById calls below find the
        // title and count text views inside it.
        inflate(context, ShopMenuResources.LayoutRes2.ka_category_item, this);
        this.categroyTextView = (TextView) findViewById(ShopMenuResources.IdRes2.waimai_shoplist_filter_item_title);
        this.countTextView = (TextView) findViewById(ShopMenuResources.IdRes2.ka_count_num);
    }

    @Override
    public void setItemModel(ShopMenuModel.TakeoutMenu model, int position) {
        IncrementalChange instantChange = InstantFixClassMap.get(2055, 12514);
        if (instantChange != null) {
            instantChange._access$dispatch(12514, this, model, new Integer(position));
            return;
        }
        this.mModel = model;
        this.categroyTextView.setText(this.mModel.getCatalog());
        if (model.isSelected()) {
            this.categroyTextView.setTextColor(TEXT_COLOR_SELECTED);
            this.categroyTextView.setTypeface(null, Typeface.BOLD);
        } else {
            this.categroyTextView.setTextColor(TEXT_COLOR_NORMAL);
            this.categroyTextView.setTypeface(null, Typeface.NORMAL);
        }
        processBuyNumber();
    }

    /** Shows how many dishes of this category are in the cart. */
    private void processBuyNumber() {
        IncrementalChange instantChange = InstantFixClassMap.get(2055, 12515);
        if (instantChange != null) {
            instantChange._access$dispatch(12515, this);
            return;
        }
        // The badge is computed only when the category has no selected-state picture, or when its
        // catalog equals the fixed name in the literal. All other categories hide the badge at the
        // end of the method.
        if (TextUtils.isEmpty(this.mModel.getCatePicSelect()) || "精选组合".equals(this.mModel.getCatalog())) {
            int buyNum = 0;
            for (ShopMenuContentItemModel item : this.mModel.getData()) {
                int tmp;
                if (item.isMultiAttrItem() || item.isGroups()) {
                    tmp = ShopCarManager2.getInstance().getItemCount(item.getShopId(), item.getItemId());
                } else {
                    tmp = ShopCarManager2.getInstance().getItemCount(item.getShopId(), item.getItemId());
                }
                // Counts of zero or below add nothing, so the sum covers only dishes actually in
                // the cart.
                if (tmp > 0) {
                    buyNum += tmp;
                }
            }
            if (buyNum > 0) {
                String str = "" + buyNum;
                this.countTextView.setVisibility(View.VISIBLE);
                // Totals of 100 or more show "99+" on the rectangle background. For example, 3
                // dishes with 40 each give 120 and the badge reads "99+", while 2 dishes with 4
                // and 5 show "9" on the circle.
                if (buyNum >= 100) {
                    this.countTextView.setBackgroundResource(ShopMenuResources.Drawable2.dish_num_red_rect);
                    this.countTextView.setText("99+");
                    return;
                }
                this.countTextView.setBackgroundResource(ShopMenuResources.Drawable2.dish_num_red_circle);
                this.countTextView.setText(str);
                return;
            }
            // No dish of this category is in the cart, so the badge is hidden.
            this.countTextView.setVisibility(View.GONE);
            return;
        }
        this.countTextView.setVisibility(View.GONE);
    }
}
