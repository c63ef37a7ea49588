package com.baidu.lbs.waimai.shoppingcart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.ka.widget.KACategoryItemView;
import com.baidu.lbs.waimai.model.NonCateringShopMenuItemModel;
import com.baidu.lbs.waimai.model.ShopMenuContentItemModel;
import com.baidu.lbs.waimai.model.ShopMenuModel;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Cart: adding and removing a shop's dishes, the activity price's limits and the totals. */
@RunWith(RobolectricTestRunner.class)
public class ShoppingCartTest {

    private static CartItemModel dish(String json) {
        return new CartItemModel(new Gson().fromJson(json, ShopMenuContentItemModel.class));
    }

    @Test
    public void addsAndRemovesDishesWithTotals() {
        ShoppingCartManager cart = ShoppingCartManager2.getInstance().getShopCart("shop-totals");
        CartItemModel rice = dish("{\"item_id\":\"11\",\"current_price\":\"12.5\",\"left_num\":\"99\",\"min_order_number\":2}");
        cart.addCartItem(rice);
        assertEquals(2, cart.getTotalQuantity());
        cart.addCartItem(rice);
        assertEquals(3, cart.getTotalQuantity());
        assertEquals(37.5, cart.getTotalPrice(), 0.001);
        cart.removeById(rice.getId());
        assertEquals(0, cart.getTotalQuantity());
    }

    @Test
    public void boxFeeRoundsTheCartsBoxesUp() {
        ShoppingCartManager cart = ShoppingCartManager2.getInstance().getShopCart("shop-boxes");
        CartItemModel soup = dish("{\"item_id\":\"21\",\"current_price\":\"10\",\"left_num\":\"99\","
                + "\"packge_box_number\":\"0.5\",\"packge_box_price\":\"2\"}");
        cart.addCartItem(soup);
        cart.addCartItem(soup);
        cart.addCartItem(soup);
        cart.addCartItem(dish("{\"item_id\":\"22\",\"current_price\":\"5\",\"left_num\":\"99\","
                + "\"packge_box_number\":\"1\",\"packge_box_price\":\"2\"}"));
        // 0.5 x 3 + 1 x 1 = 2.5 boxes, charged as 3 boxes at 2
        assertEquals(6.0, cart.getPackageBoxFee(), 0.001);
        assertEquals(41.0, cart.getTotalPrice(), 0.001);
    }

    @Test
    public void removingADishAtItsMinimumEmptiesTheCart() {
        ShoppingCartManager cart = ShoppingCartManager2.getInstance().getShopCart("shop-minimum");
        String json = "{\"item_id\":\"31\",\"current_price\":\"8\",\"left_num\":\"99\",\"min_order_number\":2}";
        // the menu keys a dish in the cart by its package id (0) and item id
        cart.addCartItem(new CartItemModel(new Gson().fromJson(json, NonCateringShopMenuItemModel.class)));
        cart.removeMenuItem(new Gson().fromJson(json, ShopMenuContentItemModel.class));
        assertEquals(0, cart.getItemList().size());
    }

    @Test
    public void activityPriceOnlyUpToTheOrderLimit() {
        CartItemModel dish = dish("{\"item_id\":\"7\",\"current_price\":\"10\",\"left_num\":\"10\","
                + "\"dish_activity\":[{\"left_num\":5,\"order_limit\":1,\"price\":\"6\"}]}");
        assertEquals(104, dish.plusActBuyNumber(2));
        assertEquals(2, dish.getQuantity());
        assertEquals(1, dish.getActivityDishBuyNum());
        assertEquals(16.0, dish.getTotalPrice(), 0.001);
        assertEquals(101, dish.plusActBuyNumber(9));
        assertEquals(2, dish.getQuantity());
    }

    @Test
    public void kaCategoryBadgeCountsPlainDishesInTheCart() {
        ActivityController<Activity> screen = Robolectric.buildActivity(Activity.class).setup();
        ShopMenuContentItemModel rice = new Gson().fromJson(
                "{\"item_id\":\"41\",\"current_price\":\"5\",\"left_num\":\"99\"}", ShopMenuContentItemModel.class);
        rice.setShopId("shop-ka");
        ShoppingCartManager2.getInstance().addCartItem(new CartItemModel(rice));
        ShopMenuModel.TakeoutMenu category = new ShopMenuModel.TakeoutMenu();
        category.setCatalog("Rice");
        category.setData(new ArrayList<>(Collections.singletonList(rice)));
        KACategoryItemView row = new KACategoryItemView(screen.get());
        row.setItemModel(category);

        TextView badge = (TextView) row.findViewById(R.id.ka_count_num);
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("1", badge.getText().toString());
        ShoppingCartManager2.getInstance().clearShopCart("shop-ka");
        screen.pause().stop().destroy();
    }

    @Test
    public void clearingTheCartFromBagZeroAsksFirst() {
        ActivityController<Activity> screen = Robolectric.buildActivity(Activity.class).setup();
        ShoppingCartManager cart = ShoppingCartManager2.getInstance().getShopCart("shop-clear");
        cart.addCartItem(dish("{\"item_id\":\"51\",\"current_price\":\"5\",\"left_num\":\"99\"}"));
        PackageItemView bag = new PackageItemView(screen.get(), "shop-clear", null);
        bag.setItemModel(new CartItemModel((com.baidu.lbs.waimai.model.ShoppingCartModel.DishItem) null, 0, "shop-clear"));

        bag.findViewById(R.id.waimai_shoppingcart_delete).performClick();
        assertEquals(1, cart.getItemList().size());
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        confirm.findViewById(R.id.dialog_button_right).performClick();
        assertEquals(0, ShoppingCartManager2.getInstance().getShopCart("shop-clear").getItemList().size());
        screen.pause().stop().destroy();
    }
}
