package me.ele.star.shopmenu.ecologicalchain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.baidu.lbs.waimai.R;

import com.rallavik.bumblebee.RouteBuilder;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import backend.WaimaiBackend;
import me.ele.star.shopmenu.ShopScreens;
import me.ele.star.shopmenu.activity.ShopMenuAnnounceActivity;
import me.ele.star.shopmenu.ecologicalchain.widget.EcologicalChainActivityView;
import me.ele.star.shopmenu.ecologicalchain.widget.EcologicalChainContentItemView;
import me.ele.star.shopmenu.model.EcologicalChainShopMenuModel;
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
 * greets with the shop's notice as a tip, which opens the shop's notice page. Its 商家 tab shows the
 * shop's details, whose brand story opens its page. Its activity row puts four or fewer
 * activities in the fixed row, also after more than four.
 */
@RunWith(RobolectricTestRunner.class)
public class EcologicalChainShopMenuTest {

    @Test
    public void linkOpensTheMenuWithItsRecommendedDishes() throws Exception {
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

            PopupWindow tip = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            TextView tipText = (TextView) tip.getContentView().findViewById(R.id.shop_special_tip_text);
            assertEquals("Fresh noodles made every morning", tipText.getText().toString());
            tip.getContentView().findViewById(R.id.shop_special_tip_container).performClick();
            ActivityController<ShopMenuAnnounceActivity> notice =
                    Robolectric.buildActivity(ShopMenuAnnounceActivity.class, shadowOf(page).getNextStartedActivity()).setup();
            assertEquals("Fresh noodles made every morning", notice.get().announceText.getText().toString());
            notice.destroy();

            assertEquals(2, menu.typeList.getAdapter().getCount());
            assertEquals(View.VISIBLE, menu.recommendView.getVisibility());
            assertEquals(2, menu.recommendView.itemContainer.getChildCount());
            EcologicalChainContentItemView first = (EcologicalChainContentItemView) menu.recommendView.itemContainer.getChildAt(0);
            EcologicalChainContentItemView second = (EcologicalChainContentItemView) menu.recommendView.itemContainer.getChildAt(1);
            assertEquals("Beef Noodles", first.shopNameTextView.getText().toString());
            assertEquals("Plum Juice", second.shopNameTextView.getText().toString());

            first.shopmenuContentItem.performClick();
            Intent details = shadowOf(page).getNextStartedActivity();
            assertEquals(EcologicalChainDiskDetailsActivity.class.getName(), details.getComponent().getClassName());
            assertEquals("11", ShopCarManager2.getInstance().getPendingItem().getItemId());
            screen.destroy();
        } finally {
            backend.stop();
        }
    }

    @Test
    public void aTurnedScreenShowsTheMenuOnce() throws Exception {
        WaimaiBackend backend = ShopScreens.startBackend();
        try {
            Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
            RouteBuilder.of("shopmenu").method("ecochainShopMenu").context(caller)
                    .param("key_param_url", "bdwm://native?pageName=ecochainShopMenu&shopId=1001")
                    .build().execute();
            ActivityController<EcologicalChainActivity> screen = Robolectric.buildActivity(EcologicalChainActivity.class,
                    shadowOf(caller).getNextStartedActivity()).setup();
            assertTrue(ShopScreens.waitFor(() -> ((EcologicalChainFragment) screen.get().getCurrentFragment()).menuFragment.getShopMenuModel() != null));
            screen.recreate();
            shadowOf(Looper.getMainLooper()).idle();

            ViewGroup pages = (ViewGroup) screen.get().findViewById(R.id.fragment_container);
            assertEquals(1, pages.getChildCount());
            assertEquals(screen.get().getCurrentFragment().getView(), pages.getChildAt(0));
            screen.pause().stop().destroy();
        } finally {
            backend.stop();
        }
    }

    @Test
    public void shopTabShowsTheShopsRowsAndTheBrandStoryOpensItsPage() throws Exception {
        WaimaiBackend backend = ShopScreens.startBackend();
        try {
            Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
            RouteBuilder.of("shopmenu").method("ecochainShopMenu").context(caller)
                    .param("key_param_url", "bdwm://native?pageName=ecochainShopMenu&shopId=3004")
                    .build().execute();
            ActivityController<EcologicalChainActivity> screen = Robolectric.buildActivity(EcologicalChainActivity.class,
                    shadowOf(caller).getNextStartedActivity()).setup();
            EcologicalChainActivity page = screen.get();
            EcologicalChainFragment chain = (EcologicalChainFragment) page.getCurrentFragment();
            // the 商家 page comes with the menu's answer
            assertTrue(ShopScreens.waitFor(() -> chain.fragments.size() == 3));
            ViewGroup tabs = (ViewGroup) ((ViewGroup) page.findViewById(R.id.tab_layout)).getChildAt(0);
            ShopScreens.tap(page, tabs.getChildAt(2));
            // the pager slides to the page as the window's frames are drawn (Robolectric draws none)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            View window = page.getWindow().getDecorView();
            window.draw(new Canvas(Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888)));

            View brand = chain.fragments.get(2).getView().findViewById(R.id.waimai_shopdetail_brand_layout);
            assertTrue(ShopScreens.shows(brand, "Green Farm"));
            assertTrue(ShopScreens.shows(chain.fragments.get(2).getView(), "Green Farm riders"));
            ShopScreens.tap(page, brand);
            assertTrue(ShopScreens.waitFor(() -> shadowOf(page).peekNextStartedActivity() != null));
            assertEquals(backend.url() + "/h5/brandstory?shop_id=3004", shadowOf(page).getNextStartedActivity().getDataString());
            screen.pause().stop().destroy();
        } finally {
            backend.stop();
        }
    }

    @Test
    public void fourActivitiesAfterFiveShowInTheFixedRow() {
        ActivityController<Activity> host = Robolectric.buildActivity(Activity.class).setup();
        EcologicalChainActivityView row = new EcologicalChainActivityView(host.get());
        row.setData(activities(5));
        row.setData(activities(4));
        assertEquals(View.VISIBLE, row.fixedContainer.getVisibility());
        assertEquals(4, row.fixedContainer.getChildCount());
        host.pause().stop().destroy();
    }

    @Test
    public void aFlingOnTheActivityRowBeforeItsActivitiesAreSetOnlyScrolls() {
        ActivityController<Activity> host = Robolectric.buildActivity(Activity.class).setup();
        try {
            EcologicalChainActivityView row = new EcologicalChainActivityView(host.get());
            row.scrollContainer.fling(5000);
            assertEquals(0, row.scrollContainer.getContentLayout().getChildCount());
        } finally {
            host.pause().stop().destroy();
        }
    }

    private static EcologicalChainShopMenuModel.TypeCast activities(int count) {
        List<EcologicalChainShopMenuModel.TypeCast.Activity> list = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            EcologicalChainShopMenuModel.TypeCast.Activity activity = new EcologicalChainShopMenuModel.TypeCast.Activity();
            activity.setName("Offer " + i);
            list.add(activity);
        }
        EcologicalChainShopMenuModel.TypeCast cast = new EcologicalChainShopMenuModel.TypeCast();
        cast.setActivities(list);
        return cast;
    }
}
