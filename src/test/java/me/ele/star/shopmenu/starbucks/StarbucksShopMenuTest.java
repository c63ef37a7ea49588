package me.ele.star.shopmenu.starbucks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.lbs.waimai.R;
import com.google.gson.Gson;
import com.rallavik.bumblebee.RouteBuilder;

import backend.WaimaiBackend;
import me.ele.star.shopmenu.StarbucksDiskDetailsActivity;
import me.ele.star.shopmenu.model.ShopMenuWelfareActInfo;
import me.ele.star.shopmenu.shopcar.ShopCarManager2;
import me.ele.star.shopmenu.normal.itemview.StarbucksShopMenuContentItemView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Starbucks shop: a starbucks-template link opens its menu with the shop's dishes; a dish opens its details. */
@RunWith(RobolectricTestRunner.class)
public class StarbucksShopMenuTest {

    @Test
    public void starbucksLinkListsTheDishesAndADishOpensItsDetails() throws Exception {
        WaimaiBackend backend = WaimaiBackend.startAtApiHost();
        try {
            Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
            RouteBuilder.of("shopmenu").method("shopMenu").context(caller)
                    .param("key_param_url", "bdwm://native?pageName=shopMenu&shopId=1001&tpl=starbucks_1")
                    .build().execute();
            Intent next = shadowOf(caller).getNextStartedActivity();
            StarBucksShopMenuActivity menu = Robolectric.buildActivity(StarBucksShopMenuActivity.class, next).setup().get();
            ExpandableListView dishes = (ExpandableListView) menu.findViewById(R.id.waimai_shopmenu_content_list);
            // the menu's answer comes on the HTTP client's thread and is handed to the main looper
            for (int i = 0; i < 200 && dishes.getExpandableListAdapter().getGroupCount() < 2; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }

            assertEquals(2, dishes.getExpandableListAdapter().getGroupCount());
            assertEquals(2, dishes.getExpandableListAdapter().getChildrenCount(0));
            StarbucksShopMenuContentItemView first = null;
            for (int i = 0; first == null && i < dishes.getChildCount(); i++) {
                if (dishes.getChildAt(i) instanceof StarbucksShopMenuContentItemView) {
                    first = (StarbucksShopMenuContentItemView) dishes.getChildAt(i);
                }
            }
            assertEquals("Beef Noodles", first.shopNameTextView.getText().toString());

            first.shopmenuContentItem.performClick();
            Intent details = shadowOf(menu).getNextStartedActivity();
            assertEquals(StarbucksDiskDetailsActivity.class.getName(), details.getComponent().getClassName());
            StarbucksDiskDetailsActivity page = Robolectric.buildActivity(StarbucksDiskDetailsActivity.class, details).setup().get();
            assertEquals("Beef Noodles", page.titleText.getText().toString());
        } finally {
            backend.stop();
        }
    }

    @Test
    public void shopTabListsTheShopsWelfareActivities() throws Exception {
        WaimaiBackend backend = WaimaiBackend.startAtApiHost();
        try {
            Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
            RouteBuilder.of("shopmenu").method("shopMenu").context(caller)
                    .param("key_param_url", "bdwm://native?pageName=shopMenu&shopId=1001&tpl=starbucks_1")
                    .build().execute();
            Intent next = shadowOf(caller).getNextStartedActivity();
            StarBucksShopMenuActivity menu = Robolectric.buildActivity(StarBucksShopMenuActivity.class, next).setup().get();
            StarbucksShopDiscoveryFragment shopTab = (StarbucksShopDiscoveryFragment) menu.fragments.get(2);
            shopTab.setUserVisibleHint(true);
            // the shop's detail comes on the HTTP client's thread and is handed to the main looper
            for (int i = 0; i < 200 && shopTab.getShopDetail() == null; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            // the stand-in's shops run no welfare activities: the shop is given one, and the tab shown again
            shopTab.getShopDetail().setWelfareActInfo(new ShopMenuWelfareActInfo[]{
                    new Gson().fromJson("{\"type\":\"jian\",\"msg\":\"30 off 5\"}", ShopMenuWelfareActInfo.class)});
            shopTab.setUserVisibleHint(true);

            ListView acts = (ListView) shopTab.getView().findViewById(R.id.waimai_shopdetail_welfare_listview);
            assertNotNull("no list for the welfare activities", acts);
            assertEquals(1, acts.getAdapter().getCount());
            TextView words = (TextView) acts.getAdapter().getView(0, null, acts).findViewById(R.id.welfare_item_text);
            assertEquals("30 off 5", words.getText().toString());
        } finally {
            backend.stop();
        }
    }

    @Test
    public void aClosedStarbucksMenuLeavesNoCartListenerBehind() throws Exception {
        WaimaiBackend backend = WaimaiBackend.startAtApiHost();
        try {
            Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
            RouteBuilder.of("shopmenu").method("shopMenu").context(caller)
                    .param("key_param_url", "bdwm://native?pageName=shopMenu&shopId=1001&tpl=starbucks_1")
                    .build().execute();
            ActivityController<StarBucksShopMenuActivity> menu = Robolectric.buildActivity(
                    StarBucksShopMenuActivity.class, shadowOf(caller).getNextStartedActivity()).setup();
            assertNotNull(ShopCarManager2.getInstance().getListener());

            menu.pause().stop().destroy();
            assertNull(ShopCarManager2.getInstance().getListener());
        } finally {
            backend.stop();
        }
    }
}
