/*
 * Fills one dish line of a spell item: its name, an "x"-prefixed count, its current price and its
 * original price. Caller-supplied minimum lengths are passed to both CurrencyTextView price views.
 * The original price is always set but is visible only when its parsed value differs from the
 * current price. The tip line is hidden when the tip text is empty.
 */
package me.ele.star.shopmenu.widget;

import android.content.Context;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import me.ele.star.comuilib.widget.CurrencyTextView;
import me.ele.star.shopmenu.ShopMenuResources;
import me.ele.star.shopmenu.model.ShopSpellItemModel;
import me.ele.star.waimaihostutils.utils.CommonUtils;
import me.ele.star.waimaihostutils.utils.NumberUtils;

public class ShopSpellDishView extends LinearLayout {

    public Context context;
    public TextView nameTextView;
    public TextView numTextView;
    public CurrencyTextView currentPriceView;
    public TextView tipsTextView;
    public CurrencyTextView originalPriceView;
    public ShopSpellItemModel.ItemListBean dishItem;

    public ShopSpellDishView(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        inflate(context, ShopMenuResources.LayoutRes2.spell_item_dish_view, this);
        nameTextView = (TextView) findViewById(ShopMenuResources.IdRes2.dish_name);
        numTextView = (TextView) findViewById(ShopMenuResources.IdRes2.dish_num);
        currentPriceView = (CurrencyTextView) findViewById(ShopMenuResources.IdRes2.dish_current_price);
        originalPriceView = (CurrencyTextView) findViewById(ShopMenuResources.IdRes2.dish_original_price);
        tipsTextView = (TextView) findViewById(ShopMenuResources.IdRes2.dish_tips);

    }

    /**
     * currentPriceLength and originalPriceLength go straight to setMinLength on the matching price
     * views; the dish is kept in dishItem.
     */
    public void setData(ShopSpellItemModel.ItemListBean dishItem, int currentPriceLength, int originalPriceLength) {
        this.dishItem = dishItem;
        nameTextView.setText(this.dishItem.getName());
        // If the count is empty, the count label is cleared.
        if (!TextUtils.isEmpty(this.dishItem.getNum())) {
            numTextView.setText("x" + this.dishItem.getNum());
        } else {
            numTextView.setText("");
        }
        currentPriceView.setText(this.dishItem.getC_price());
        currentPriceView.setMinLength(currentPriceLength);
        // The prices are compared as numbers parsed by NumberUtils.parseNumber, not as strings, to
        // decide whether the original price is shown.
        if (NumberUtils.parseNumber(this.dishItem.getO_price()) != NumberUtils.parseNumber(this.dishItem.getC_price())) {
            originalPriceView.setVisibility(VISIBLE);
            String price = CommonUtils.truncateToTwoDecimals(this.dishItem.getO_price());
            originalPriceView.setText(price);
            originalPriceView.setMinLength(originalPriceLength);
        } else {
            {
                // The equal-price branch still sets the text and minimum length but uses INVISIBLE
                // rather than GONE, so the view keeps its space in the layout.
                String price = CommonUtils.truncateToTwoDecimals(this.dishItem.getO_price());
                originalPriceView.setText(price);
                originalPriceView.setMinLength(originalPriceLength);
                originalPriceView.setVisibility(INVISIBLE);
            }
        }

        // An empty or null tip hides the tip view; otherwise the tip text is shown.
        if (TextUtils.isEmpty(dishItem.getDish_tip())){
            tipsTextView.setVisibility(GONE);
        }else{
            tipsTextView.setVisibility(VISIBLE);
            tipsTextView.setText(dishItem.getDish_tip());
        }

    }
}
