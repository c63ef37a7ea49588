/*
 * Checks that routing a shop-menu link whose tpl parameter is KA_2 starts the KA menu screen,
 * carrying the link's shopId and dishId as extras. The route runs from a plain set-up activity,
 * and the started intent is read back from Robolectric's shadow without launching the target
 * screen.
 */
package me.ele.star.shopmenu.ka;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.rallavik.bumblebee.RouteBuilder;

import me.ele.star.shopmenu.base.ShopMenuPresenter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** KA shop: a shop link whose template is KA opens the KA menu with the shop id its presenter reads. */
@RunWith(RobolectricTestRunner.class)
public class KAShopMenuRouteTest {

    @Test
    public void kaTemplateLinkOpensTheKaMenu() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // The whole link goes in under key_param_url; shopId=1001 and dishId=d9 in its query are
        // the values expected back as extras below.
        RouteBuilder.of("shopmenu").method("shopMenu").context(caller)
                .param("key_param_url", "bdwm://native?pageName=shopMenu&shopId=1001&dishId=d9&tpl=KA_2")
                .build().execute();

        Intent started = shadowOf(caller).getNextStartedActivity();
        assertEquals(KAShopMenuActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("1001", started.getStringExtra(ShopMenuPresenter.SHOP_ID_KEY));
        assertEquals("d9", started.getStringExtra("dish_id"));
    }
}
