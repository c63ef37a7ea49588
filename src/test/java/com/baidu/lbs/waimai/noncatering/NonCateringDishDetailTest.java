package com.baidu.lbs.waimai.noncatering;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.baidu.lbs.waimai.model.NonCateringShopMenuItemModel;
import com.baidu.lbs.waimai.widget.NonCateringShopMenuItemView;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.google.gson.Gson;

import me.ele.star.shopmenu.ShopMenuDiskDetailsActivity;
import me.ele.star.shopmenu.shopcar.ShopCarManager2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Non-catering shop: tapping an item opens the shop menu's dish details, which share the live cart. */
@RunWith(RobolectricTestRunner.class)
public class NonCateringDishDetailTest {

    @Test
    public void tappedItemOpensTheDishDetails() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        if (!Fresco.hasBeenInitialized()) {
            Fresco.initialize(activity.getApplicationContext());
        }
        NonCateringShopMenuItemModel item = new Gson().fromJson("{\"item_id\":\"21\",\"name\":\"Pork Dumplings\","
                + "\"current_price\":\"18\",\"left_num\":\"999\",\"on_sale\":\"1\"}", NonCateringShopMenuItemModel.class);
        item.setShopId("1002");
        NonCateringShopMenuItemView view = new NonCateringShopMenuItemView(activity, null, "", () -> { });
        view.setItemModel(item);

        view.clickView.performClick();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShopMenuDiskDetailsActivity.class.getName(), next.getComponent().getClassName());
        ActivityController<ShopMenuDiskDetailsActivity> details = Robolectric.buildActivity(ShopMenuDiskDetailsActivity.class, next).setup();
        assertEquals("21", ShopCarManager2.getInstance().getPendingItem().getItemId());
        assertEquals("1002", ShopCarManager2.getInstance().getPendingItem().getShopId());
        // until the details screen closes, it counts as showing and no other dish opens
        details.pause().stop().destroy();
    }
}
