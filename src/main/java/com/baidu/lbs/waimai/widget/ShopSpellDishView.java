/*
 * Renders one dish row: name, quantity, current price, an original price and an optional tip.
 * ShopSpellItemView creates these rows and reuses them across bindings. It calls setData with the
 * longest current and original price lengths of the whole list, so every row's CurrencyTextViews
 * get the same offset arguments.
 */
package com.baidu.lbs.waimai.widget;

import android.content.Context;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.model.ShopSpellItemModel.ItemListBean;
import com.baidu.lbs.waimai.util.NumberUtils;
import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;
import com.baidu.waimai.comuilib.widget.CurrencyTextView;

public class ShopSpellDishView extends LinearLayout {
    private Context context;

    private TextView nameText;
    private TextView numText;
    private CurrencyTextView currentPriceText;
    private CurrencyTextView originalPriceText;
    private TextView tipsText;

    private ItemListBean dishModel;

    public ShopSpellDishView(Context context) {
        super(context);
        initViews(context);
    }

    private void initViews(Context context) {
        this.context = context;

        inflate(context, R.layout.spell_item_dish_view, this);

        nameText = (TextView) findViewById(R.id.dish_name);
        numText = (TextView) findViewById(R.id.dish_num);
        currentPriceText = (CurrencyTextView) findViewById(R.id.dish_current_price);
        originalPriceText = (CurrencyTextView) findViewById(R.id.dish_original_price);
        tipsText = (TextView) findViewById(R.id.dish_tips);
    }

    /**
     * Every view is rewritten on each call, including the empty branches, because a reused row may
     * still show the previous dish.
     */
    public void setData(ItemListBean dish, int cLength, int oLength) {
        dishModel = dish;
        nameText.setText(dishModel.getName());
        // A quantity of "2" shows as "x2"; an empty or null quantity clears the text.
        if (!TextUtils.isEmpty(dishModel.getNum()))
            numText.setText("x" + dishModel.getNum());
        else
            numText.setText("");

        currentPriceText.setText(dishModel.getC_price());
        currentPriceText.offset(cLength);

        // The prices are compared as parsed numbers, not strings. When they are equal, the
        // original price is still set and offset but made INVISIBLE, which keeps its space in the
        // layout, unlike GONE.
        if (NumberUtils.parseNumber(dishModel.getO_price()) != NumberUtils.parseNumber(dishModel.getC_price())) {
            originalPriceText.setVisibility(VISIBLE);
            String price = Utils.getStringWithoutDot0(dishModel.getO_price());
            originalPriceText.setText(price);
            originalPriceText.offset(oLength);
        } else {
            String price = Utils.getStringWithoutDot0(dishModel.getO_price());
            originalPriceText.setText(price);
            originalPriceText.offset(oLength);
            originalPriceText.setVisibility(INVISIBLE);
        }

        // Reads the tip from dish, the same object just stored in dishModel.
        if (TextUtils.isEmpty(dish.getDish_tip())) {
            tipsText.setVisibility(GONE);
        } else {
            tipsText.setVisibility(VISIBLE);
            tipsText.setText(dish.getDish_tip());
        }
    }

}
