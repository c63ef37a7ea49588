/*
 * Opens shop 1001 through the ecochainShopMenu route and checks the ecological-chain menu it
 * shows. The checks cover the notice tip popup and the notice page it leads to, the two
 * categories, and the recommended row holding one dish from each. They also confirm that tapping a
 * recommended dish starts its details screen. The menu fragment is reached through the activity's
 * current fragment, and the main looper is idled until that fragment has its menu model before
 * anything is read.
 */
package me.ele.star.shopmenu.ecologicalchain;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.baidu.lbs.waimai.R;

import com.rallavik.bumblebee.RouteBuilder;

import backend.WaimaiBackend;
import me.ele.star.shopmenu.activity.ShopMenuAnnounceActivity;
import me.ele.star.shopmenu.ecologicalchain.widget.EcologicalChainContentItemView;
import me.ele.star.shopmenu.shopcar.ShopCarManager2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Ecological-chain shop: its link opens the shop's menu with the categories and, on top, the
 * recommended dishes (the first of each category); a recommended dish opens its details. The menu
 * greets with the shop's notice as a tip, which opens the shop's notice page.
 */
@RunWith(RobolectricTestRunner.class)
public class EcologicalChainShopMenuTest {

    @Test
    public void linkOpensTheMenuWithItsRecommendedDishes() throws Exception {
        // The back end is started without startBackend, so cart state left by earlier tests in the
        // same run is not reset here.
        WaimaiBackend backend = WaimaiBackend.startAtApiHost();
        try {
            Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
            RouteBuilder.of("shopmenu").method("ecochainShopMenu").context(caller)
                    .param("key_param_url", "bdwm://native?pageName=ecochainShopMenu&shopId=1001")
                    .build().execute();
            Intent next = shadowOf(caller).getNextStartedActivity();
            ActivityController<EcologicalChainActivity> screen = Robolectric.buildActivity(EcologicalChainActivity.class, next).setup();
            EcologicalChainActivity page = screen.get();
            EcologicalChainShopMenuFragment menu = ((EcologicalChainFragment) page.getCurrentFragment()).menuFragment;
            // the menu's answer comes on the HTTP client's thread and is handed to the main looper
            for (int i = 0; i < 200 && menu.getShopMenuModel() == null; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }

            // The tip is shown as a popup window, so it is taken as the application's latest popup
            // rather than found among the activity's views.
            PopupWindow tip = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            TextView tipText = (TextView) tip.getContentView().findViewById(R.id.shop_special_tip_text);
            assertEquals("Fresh noodles made every morning", tipText.getText().toString());
            // Tapping the tip starts the notice screen from the ecological-chain activity. That
            // screen is built, checked and destroyed before the menu is checked further.
            tip.getContentView().findViewById(R.id.shop_special_tip_container).performClick();
            ActivityController<ShopMenuAnnounceActivity> notice =
                    Robolectric.buildActivity(ShopMenuAnnounceActivity.class, shadowOf(page).getNextStartedActivity()).setup();
            assertEquals("Fresh noodles made every morning", notice.get().announceText.getText().toString());
            notice.destroy();

            assertEquals(2, menu.typeList.getAdapter().getCount());
            assertEquals(View.VISIBLE, menu.recommendView.getVisibility());
            // The two recommended items match the two categories, one from each, with Beef Noodles
            // first and Plum Juice second.
            assertEquals(2, menu.recommendView.itemContainer.getChildCount());
            EcologicalChainContentItemView first = (EcologicalChainContentItemView) menu.recommendView.itemContainer.getChildAt(0);
            EcologicalChainContentItemView second = (EcologicalChainContentItemView) menu.recommendView.itemContainer.getChildAt(1);
            assertEquals("Beef Noodles", first.shopNameTextView.getText().toString());
            assertEquals("Plum Juice", second.shopNameTextView.getText().toString());

            // Clicking the content item starts EcologicalChainDiskDetailsActivity and leaves the
            // dish in the cart manager as its pending item. That item's id is 11, the Beef Noodles
            // dish.
            first.shopmenuContentItem.performClick();
            Intent details = shadowOf(page).getNextStartedActivity();
            assertEquals(EcologicalChainDiskDetailsActivity.class.getName(), details.getComponent().getClassName());
            assertEquals("11", ShopCarManager2.getInstance().getPendingItem().getItemId());
            // The menu activity is destroyed before the back end stops.
            screen.destroy();
        } finally {
            backend.stop();
        }
    }
}
