package com.baidu.lbs.waimai.rank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.baidu.lbs.waimai.WaimaiActivity;
import com.baidu.lbs.waimai.model.EatWhatDishItemModel;
import com.baidu.lbs.waimai.model.EatWhatMainPageModel;
import com.baidu.lbs.waimai.model.ShopItemModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.network.UserSession;
import backend.WaimaiBackend;
import me.ele.signin.model.LoginUser;
import me.ele.signin.model.User;
import me.ele.star.router.web.UrlRouter;
import me.ele.star.shopmenu.normal.ShopMenuFragmentContainer;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Rank list: the guide route turns the home screen to the "what to eat" tab, whose shop card ranks
 * the shops that deliver here by the back end's month sales, and whose dish cards open their dishes.
 */
@RunWith(RobolectricTestRunner.class)
public class EatWhatRankTest {
    private static WaimaiBackend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = WaimaiBackend.startAtApiHost();
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    @After
    public void signOut() {
        LoginUser.getInstance().logout();
        UserSession.clearAddress();
        UserSession.clearLocation();
    }

    /** Opens 指南 by its route, for a signed-in user at North Station, nearest to the shop that sells least. */
    private static ActivityController<WaimaiActivity> openGuide() {
        HashMap<String, Object> address = new HashMap<String, Object>();
        address.put("location_lat", 39.945);
        address.put("location_lng", 116.41);
        UserSession.setAddress(address);
        User user = new User();
        user.setUserId(1001L);
        LoginUser.getInstance().login(user);
        ActivityController<WaimaiActivity> home = Robolectric.buildActivity(WaimaiActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        UrlRouter.route("bdwm://native?pageName=guide", home.get());
        Intent toRank = shadowOf(home.get()).getNextStartedActivity();
        assertEquals(WaimaiActivity.class.getName(), toRank.getComponent().getClassName());
        home.newIntent(toRank);
        return home;
    }

    /** The page once its cards have come. */
    private static EatWhatFragment loadedPage(ActivityController<WaimaiActivity> home) throws Exception {
        EatWhatEmptyFragment tab = home.get().getWaimaiFragment().mEatWhatEmptyFragment;
        for (int i = 0; i < 100; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            EatWhatFragment page = tab.nativeFragment;
            if (page != null && page.mGroupItems != null && !page.mGroupItems.isEmpty()) {
                return page;
            }
        }
        return null;
    }

    @Test
    public void guideRouteShowsShopsRankedBySales() throws Exception {
        ActivityController<WaimaiActivity> home = openGuide();
        List<String> ranked = new ArrayList<>();
        for (Object shop : loadedPage(home).mGroupItems.get(0).getData()) {
            ranked.add(((ShopItemModel) shop).getShopId());
        }
        assertEquals(java.util.Arrays.asList("1001", "1002", "1003"), ranked);
        home.pause().stop().destroy();
    }

    @Test
    public void aTapOnADishCardOpensTheDishInItsShop() throws Exception {
        ActivityController<WaimaiActivity> home = openGuide();
        EatWhatFragment page = loadedPage(home);
        // the card of the dishes nearby: the nearest shop's first
        int card = 0;
        while (!(page.mGroupItems.get(card) instanceof EatWhatChangeableDishGroupItem)) {
            card++;
        }
        page.mExListView.setSelectedGroup(card);
        shadowOf(Looper.getMainLooper()).idle();
        EatWhatChangeableDishItemView dishes = null;
        for (int i = 0; i < page.mExListView.getChildCount(); i++) {
            if (page.mExListView.getChildAt(i) instanceof EatWhatChangeableDishItemView) {
                dishes = (EatWhatChangeableDishItemView) page.mExListView.getChildAt(i);
            }
        }
        dishes.mDishItemViews.get(0).performClick();

        Intent toShop = shadowOf(home.get()).getNextStartedActivity();
        assertEquals(ShopMenuFragmentContainer.class.getName(), toShop.getComponent().getClassName());
        assertEquals("1003", toShop.getStringExtra("shop_id"));
        assertEquals("31", toShop.getStringExtra("dish_id"));
        home.pause().stop().destroy();
    }

    @Test
    public void aRowHiddenForACardShortOfItsTotalShowsTheNextFullCard() {
        EatWhatFixedDishItemView row = new EatWhatFixedDishItemView(RuntimeEnvironment.getApplication());
        row.setItemModel(fixedDishCard(3), 0);
        assertEquals(View.GONE, row.getVisibility());
        row.setItemModel(fixedDishCard(4), 0);
        assertEquals(View.VISIBLE, row.getVisibility());
    }

    @Test
    public void theTabMarkedVisibleBeforeItIsAttachedLoadsNothingYet() {
        EatWhatEmptyFragment tab = new EatWhatEmptyFragment();
        tab.setUserVisibleHint(true);
        assertNull(tab.nativeFragment);
    }

    /** A card of four dishes by its total, whose list holds the given number. */
    private static EatWhatMainPageModel.EatWhatCardItemModel fixedDishCard(int dishes) {
        EatWhatMainPageModel.EatWhatCardItemModel card = new EatWhatMainPageModel.EatWhatCardItemModel();
        card.card_data = new EatWhatMainPageModel.EatWhatCardDataModel();
        card.card_data.total = 4;
        card.card_data.dish_list = new ArrayList<>();
        for (int i = 0; i < dishes; i++) {
            EatWhatDishItemModel dish = new EatWhatDishItemModel();
            dish.setName("dish " + i);
            dish.setCurrent_price("12");
            card.card_data.dish_list.add(dish);
        }
        return card;
    }
}
