/*
 * Shows one dish as a list row in one of two modes, chosen by isShowingCouYiCouItem before each
 * bind. In the default mode the row uses the model's own quantity, hides the minus controls at
 * zero, and shows a coloured dot for the dish's bag. In the other mode the count comes from the
 * shop cart's total for the product id, and the dot is hidden. The plus and minus buttons share
 * one DishCountClickListener and carry the bound model in their tags. getCouYiCouDishJson wraps
 * the shop id and dish id in a nested JSON object.
 */
package com.baidu.lbs.waimai.shoppingcart;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;
import com.baidu.lbs.waimai.widget.BaseListItemView;

import org.json.JSONException;
import org.json.JSONObject;

public class ShoppingCartItemView extends BaseListItemView<CartItemModel> {

    CartItemModel mModel;

    private TextView nameTextView;
    private TextView numberTextView;
    private TextView priceTextView;
    private TextView mOrignPriceTextView;
    private TextView featureTextView;
    private View minusContainer;
    private ImageButton minusTextView;
    private ImageButton plusTextView;
    private ImageView mCartImage;
    /**
     * The adapter sets this flag before setItemModel, and setItemModel reads it in several places,
     * so it must be set first.
     */
    public boolean isShowingCouYiCouItem;

    public ShoppingCartItemView(Context context) {
        super(context);

        init(context);
    }

    public ShoppingCartItemView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init(context);
    }

    /**
     * Produces {"common":{"shop_id":…,"dish_ids":…}} from the bound model, so setItemModel must
     * have run before this. If JSON building throws, it returns null.
     */
    final String getCouYiCouDishJson() {
        String json = null;
        try {
            JSONObject object = new JSONObject();
            object.put("shop_id", mModel.getShopId());
            object.put("dish_ids", mModel.getId());
            JSONObject dish = new JSONObject();
            dish.put("common", object);
            json = dish.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return json;
    }

    /**
     * This field is initialised before the constructor body runs, so init finds it non-null when
     * wiring both buttons.
     */
    private OnClickListener mListener = new DishCountClickListener(this);

    private void init(Context context) {
        inflate(context, R.layout.listitem_waimai_shopmenu_buydish, this);

        nameTextView = (TextView) findViewById(R.id.waimai_shopmenu_dish_item_name);
        featureTextView = (TextView) findViewById(R.id.waimai_shopmenu_dish_item_attr);
        mOrignPriceTextView = (TextView) findViewById(R.id.dish_item_orign_price);
        numberTextView = (TextView) findViewById(R.id.waimai_shopmenu_dish_count);
        priceTextView = (TextView) findViewById(R.id.waimai_shopmenu_dish_item_total_price);
        // 使价格突出显示，字体加粗。
        priceTextView.getPaint().setFakeBoldText(true);
        minusContainer = findViewById(R.id.waimai_shopmenu_dish_item_plug_container);
        minusTextView = (ImageButton) findViewById(R.id.waimai_shopmenu_dish_minus);
        plusTextView = (ImageButton) findViewById(R.id.waimai_shopmenu_dish_plus);
        minusTextView.setOnClickListener(mListener);
        plusTextView.setOnClickListener(mListener);
        mCartImage = (ImageView) findViewById(R.id.iv_dish_cart);
    }

    @Override
    public void setItemModel(CartItemModel model) {
        mModel = model;
        String name = model.getName();
        int quantity = model.getQuantity();
        double price = model.getPrice();
        nameTextView.setText(name);

        // In the other mode the displayed number is the cart's count for this product id across
        // the shop cart, not the row model's own quantity.
        int number = isShowingCouYiCouItem ? ShoppingCartManager2.getInstance().getShopCart(model.getShopId())
                .countByProductId(model.getProductId()) : quantity;

        numberTextView.setText(String.valueOf(number));
        // The default mode narrows the double price to float before turning it into a string,
        // while the other mode concatenates the double directly.
        if (isShowingCouYiCouItem) {
            priceTextView.setText("￥" + Utils.getStringWithoutDot0("" + model.getPrice()));
        } else {
            priceTextView.setText("￥" + Utils.getStringWithoutDot0(Float.toString((float) price)));
        }

        // At zero the other mode makes the minus button INVISIBLE, which keeps its space, and
        // blanks the count. The default mode hides the whole minus container with GONE, which
        // collapses it.
        if (isShowingCouYiCouItem) {
            if (number == 0) {
                plusTextView.setBackgroundResource(R.drawable.waimai_shopmenu_plus_normal_selector);
                minusTextView.setVisibility(View.INVISIBLE);
                numberTextView.setText("");
            } else {
                plusTextView.setBackgroundResource(R.drawable.waimai_shopmenu_plus_normal_red_selector);
                minusTextView.setVisibility(View.VISIBLE);
            }
        } else {
            if (model.getQuantity() == 0) {
                plusTextView.setBackgroundResource(R.drawable.waimai_shopmenu_plus_normal_selector);
                minusContainer.setVisibility(View.GONE);
            } else {
                plusTextView.setBackgroundResource(R.drawable.waimai_shopmenu_plus_normal_red_selector);
                minusContainer.setVisibility(View.VISIBLE);
            }
        }

        // The bag dot follows the same 0 to 3 id mapping as PackageItemView. Other ids keep
        // whatever drawable a recycled row already had.
        if (isShowingCouYiCouItem) {
            mCartImage.setVisibility(View.GONE);
        } else {
            mCartImage.setVisibility(View.VISIBLE);
            if (model.getPackageId() == 0) {
                mCartImage.setBackgroundDrawable(getResources().getDrawable(R.drawable.first_left_point_shape));
            } else if (1 == model.getPackageId()) {
                mCartImage.setBackgroundDrawable(getResources().getDrawable(R.drawable.second_left_point_shape));
            } else if (2 == model.getPackageId()) {
                mCartImage.setBackgroundDrawable(getResources().getDrawable(R.drawable.third_left_point_shape));
            } else if (3 == model.getPackageId()) {
                mCartImage.setBackgroundDrawable(getResources().getDrawable(R.drawable.fourth_left_point_shape));
            }
        }
        // TextUtils.isEmpty treats both null and "" as empty, so either hides the feature line.
        if (!TextUtils.isEmpty(model.getFeatureName())) {
            featureTextView.setVisibility(View.VISIBLE);
            featureTextView.setText(model.getFeatureName());
        } else {
            featureTextView.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(model.getMarktingTip())) {
            mOrignPriceTextView.setVisibility(View.VISIBLE);
            mOrignPriceTextView.setText(model.getMarktingTip());
        } else {
            mOrignPriceTextView.setVisibility(View.GONE);
        }

        // 把整个对象放在控件的tag里，供点击监听使用。
        minusTextView.setTag(model);
        // Tags are reassigned on every bind because recycled rows would otherwise hand the
        // listener the previous dish's model.
        plusTextView.setTag(model);
    }

}
