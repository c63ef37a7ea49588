/*
 * Calls the static starter ShopMenuFragment.startShopMenuFull from a plain activity and reads back
 * the intent Robolectric records, checking that it targets ShopMenuFragmentContainer and carries
 * the shop, category, dish and dish-activity ids and the add-to-cart flag under the presenter's
 * extra keys.
 */
package me.ele.star.shopmenu.normal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import me.ele.star.shopmenu.base.ShopMenuBasePresenter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** Shop menu: a link to a dish opens the menu with the extras its presenter reads. */
@RunWith(RobolectricTestRunner.class)
public class ShopMenuStartTest {

    @Test
    public void dishLinkOpensTheMenuAndAddsTheDish() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The values passed here, "1001", "c7", "d9", "a3" and true, are the ones expected back as
        // extras; the null and empty arguments are not checked.
        ShopMenuFragment.startShopMenuFull(activity, "1001", "c7", "d9", null, true, "a3", "", "", null);

        Intent intent = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(ShopMenuFragmentContainer.class.getName(), intent.getComponent().getClassName());
        assertEquals("1001", intent.getStringExtra(ShopMenuBasePresenter.EXTRA_SHOP_ID));
        assertEquals("c7", intent.getStringExtra(ShopMenuBasePresenter.EXTRA_CATEGORY_ID));
        assertEquals("d9", intent.getStringExtra(ShopMenuBasePresenter.EXTRA_DISH_ID));
        assertEquals("a3", intent.getStringExtra(ShopMenuBasePresenter.EXTRA_DISH_ACTIVITY_ID));
        assertTrue(intent.getBooleanExtra(ShopMenuBasePresenter.EXTRA_ADD_TO_SHOPCART, false));
    }
}
