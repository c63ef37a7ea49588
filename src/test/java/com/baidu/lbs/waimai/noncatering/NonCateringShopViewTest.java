package com.baidu.lbs.waimai.noncatering;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.web.BdwmUrlHandler;

import backend.WaimaiBackend;

import me.ele.star.shopmenu.shopdetail.ShopMenuDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Non-catering shop: its link (superMarket, as a home banner gives it) opens the shop's page, which loads
 * the shop's items from the server, the item the link names first; its header opens the shop's details.
 */
@RunWith(RobolectricTestRunner.class)
public class NonCateringShopViewTest {

    @Test
    public void shopPageListsTheShopsItemsWithTheLinkedItemFirst() throws Exception {
        WaimaiBackend backend = WaimaiBackend.startAtApiHost();
        try {
            Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
            BdwmUrlHandler.handleUrl("bdwm://native?pageName=superMarket&shopId=1001&itemId=13", caller);
            Intent intent = shadowOf(caller).getNextStartedActivity();
            NonCateringActivity activity = Robolectric.buildActivity(NonCateringActivity.class, intent).setup().get();
            NonCateringShopMenuFragment menu = (NonCateringShopMenuFragment) activity.getSupportFragmentManager()
                    .findFragmentById(R.id.non_catering_fragment);
            // the page's answer comes on the HTTP client's thread and is handed to the main looper
            for (int i = 0; i < 200 && menu.mDataSetController.getDataSize() == 0; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }

            assertEquals(3, menu.mDataSetController.getTaskModel().getTotal());
            assertEquals("Plum Juice", menu.mDataSetController.getData().get(0).getName());
            assertEquals("Noodle House", menu.mDataSetController.getTaskModel().getShopInfo().getShopName());
            // the header opens the shop's details
            activity.findViewById(R.id.shop_content).performClick();
            Intent details = shadowOf(activity).getNextStartedActivity();
            assertEquals(ShopMenuDetailActivity.class.getName(), details.getComponent().getClassName());
            assertEquals("1001", details.getStringExtra("shop_id"));
        } finally {
            backend.stop();
        }
    }
}
