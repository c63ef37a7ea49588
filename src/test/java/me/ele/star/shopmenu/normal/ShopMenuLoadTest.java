package me.ele.star.shopmenu.normal;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.lbs.waimai.R;

import backend.WaimaiBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Shop menu: opening a shop lists its dish categories from the server's menu. */
@RunWith(RobolectricTestRunner.class)
public class ShopMenuLoadTest {

    @Test
    public void openedShopListsItsCategories() throws Exception {
        WaimaiBackend backend = WaimaiBackend.startAtApiHost();
        try {
            Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
            ShopMenuFragment.startShopMenu(caller, "1001");
            Intent next = shadowOf(caller).getNextStartedActivity();
            Activity menu = Robolectric.buildActivity(ShopMenuFragmentContainer.class, next).setup().get();
            ListView categories = (ListView) menu.findViewById(R.id.waimai_shopmenu_type_list);
            // the menu's answer comes on the HTTP client's thread and is handed to the main looper
            for (int i = 0; i < 200 && categories.getChildCount() < 2; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }

            assertEquals(2, categories.getCount());
            assertEquals("Noodles", ((TextView) categories.getChildAt(0).findViewById(R.id.waimai_shoplist_filter_item_title)).getText().toString());
            assertEquals("Drinks", ((TextView) categories.getChildAt(1).findViewById(R.id.waimai_shoplist_filter_item_title)).getText().toString());
        } finally {
            backend.stop();
        }
    }
}
