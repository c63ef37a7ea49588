package com.baidu.lbs.waimai.search;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.baidu.lbs.waimai.model.SearchInSupermarketListItemModel;
import com.baidu.lbs.waimai.model.ShopMenuContentItemModel;
import com.baidu.lbs.waimai.shopmenu.ShopMenuDiskDetailsActivity;
import com.baidu.lbs.waimai.shoppingcart.ShoppingCartManager2;
import com.baidu.lbs.waimai.widget.SearchInSupermarketListItemView;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** A result of a search in a supermarket opens the dish's detail page when tapped. */
@RunWith(RobolectricTestRunner.class)
public class SupermarketSearchItemTest {

    private ActivityController<Activity> controller;

    @After
    public void tearDown() {
        ShoppingCartManager2.getInstance().setSelectedItem((ShopMenuContentItemModel) null);
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void resultWithoutMinimumOrderNumberOpensTheDetail() {
        controller = Robolectric.buildActivity(Activity.class).setup();
        Activity activity = controller.get();
        SearchInSupermarketListItemView row = new SearchInSupermarketListItemView(activity);
        row.setItemModel(new Gson().fromJson("{\"name\":\"Milk\",\"item_id\":\"7\",\"shopId\":\"1\","
                + "\"current_price\":\"5\",\"left_num\":\"9\"}", SearchInSupermarketListItemModel.class));

        row.performClick();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShopMenuDiskDetailsActivity.class.getName(), next.getComponent().getClassName());
    }
}
