/*
 * Displays one dish row inside a shared-order member card: name, quantity, current and original
 * price, and an optional tip. ShopSpellItemView creates and reuses these rows. For each bind it
 * passes the longest current and original price string lengths found in the whole list, so every
 * row hands the same values to CurrencyTextView.offset.
 */
package com.rallavik.shopmenu.widget;

import android.content.Context;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.lbs.waimai.waimaihostutils.utils.TypeUtil;
import com.baidu.lbs.waimai.waimaihostutils.utils.WMUtils;
import com.baidu.waimai.comuilib.widget.CurrencyTextView;
import com.rallavik.shopmenu.ShopMenuResources;
import com.rallavik.shopmenu.model.ShopSpellItemModel;

public class ShopSpellDishView extends LinearLayout{

    private Context context;
    private TextView nameTextView; // 菜品名称
    private TextView numTextView; // 购买数量

    private CurrencyTextView currentPriceView; // 当前价格
    private CurrencyTextView originalPriceView; //原价
    private TextView tipsTextView; //菜品提示

    private ShopSpellItemModel.ItemListBean itemBean;

    public ShopSpellDishView(Context context){
        super(context);
        init(context);
    }

    private void init(Context context){
        this.context = context;
        inflate(context, ShopMenuResources.LayoutRes.spell_item_dish_view, this);
        nameTextView = (TextView)findViewById(ShopMenuResources.IdRes.dish_name);
        numTextView = (TextView)findViewById(ShopMenuResources.IdRes.dish_num);
        currentPriceView = (CurrencyTextView)findViewById(ShopMenuResources.IdRes.dish_current_price);
        originalPriceView = (CurrencyTextView)findViewById(ShopMenuResources.IdRes.dish_original_price);
        tipsTextView = (TextView)findViewById(ShopMenuResources.IdRes.dish_tips);
    }

    public void setData(ShopSpellItemModel.ItemListBean item, int currentPriceLength, int orignPriceLength){
        this.itemBean = item;
        nameTextView.setText(itemBean.getName());
        // An empty num clears the quantity text so a reused row shows nothing stale; otherwise the
        // count gets an "x" prefix.
        if (!TextUtils.isEmpty(itemBean.getNum())){
            numTextView.setText("x"+itemBean.getNum());
        }else{
            numTextView.setText("");
        }
        currentPriceView.setText(itemBean.getC_price());
        currentPriceView.offset(currentPriceLength);
        // Compares the values TypeUtil.parseDouble returns, not the raw strings. An equal original
        // price is still set and offset but made INVISIBLE, which keeps its layout space, unlike
        // GONE.
        if (TypeUtil.parseDouble(itemBean.getO_price()) != TypeUtil.parseDouble(itemBean.getC_price())) {
            originalPriceView.setVisibility(VISIBLE);
            String originPrice = WMUtils.getStringWithoutDot0(itemBean.getO_price());
            originalPriceView.setText(originPrice);
            originalPriceView.offset(orignPriceLength);
        } else {
            String originPrice = WMUtils.getStringWithoutDot0(itemBean.getO_price());
            originalPriceView.setText(originPrice);
            originalPriceView.offset(orignPriceLength);
            originalPriceView.setVisibility(INVISIBLE);
        }

        // The tip row is hidden when the dish has no tip, so a reused row drops the previous
        // dish's tip.
        if (TextUtils.isEmpty(item.getDish_tip())) {
            tipsTextView.setVisibility(GONE);
        } else {
            tipsTextView.setVisibility(VISIBLE);
            tipsTextView.setText(item.getDish_tip());
        }
    }

}
