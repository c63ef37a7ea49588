/*
 * Runs the app against the test back end to check the eat-what tab's shop ranking. A signed-in
 * user with a saved address opens the home activity, and the intent that the guide route records
 * is fed back into that same activity. The test then polls the tab's native fragment until its
 * first group lists shops. The back end is started once for the class, and the login, address and
 * location are wiped after each test.
 */
package com.baidu.lbs.waimai.rank;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.baidu.lbs.waimai.WaimaiActivity;
import com.baidu.lbs.waimai.model.ShopItemModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.network.UserSession;
import backend.WaimaiBackend;
import me.ele.signin.model.LoginUser;
import me.ele.signin.model.User;
import me.ele.star.router.web.UrlRouter;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Rank list: the guide route turns the home screen to the "what to eat" tab, whose shop card ranks
 * the shops that deliver here by the back end's month sales.
 */
@RunWith(RobolectricTestRunner.class)
public class EatWhatRankTest {
    /**
     * Shared by every test in the class: it is started before the first test and stopped after the
     * last.
     */
    private static WaimaiBackend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = WaimaiBackend.startAtApiHost();
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    /**
     * LoginUser and UserSession hold their state in a singleton and static calls, so without this
     * reset the next test would start signed in, with this address.
     */
    @After
    public void signOut() {
        LoginUser.getInstance().logout();
        UserSession.clearAddress();
        UserSession.clearLocation();
    }

    @Test
    public void guideRouteShowsShopsRankedBySales() throws Exception {
        // a signed-in user whose address is at North Station, nearest to the shop that sells least
        HashMap<String, Object> address = new HashMap<String, Object>();
        address.put("location_lat", 39.945);
        address.put("location_lng", 116.41);
        UserSession.setAddress(address);
        User user = new User();
        user.setUserId(1001L);
        LoginUser.getInstance().login(user);
        // setup() takes the activity through create, start and resume, so the home screen exists
        // before anything is routed.
        ActivityController<WaimaiActivity> home = Robolectric.buildActivity(WaimaiActivity.class).setup();
        // Runs the tasks posted during start-up, so the home screen has settled before the route
        // is followed.
        shadowOf(Looper.getMainLooper()).idle();
        UrlRouter.route("bdwm://native?pageName=guide", home.get());
        // Robolectric records started intents instead of launching them, so the route's target has
        // to be taken from here and delivered by hand.
        Intent toRank = shadowOf(home.get()).getNextStartedActivity();
        assertEquals(WaimaiActivity.class.getName(), toRank.getComponent().getClassName());
        // Delivers the intent to the running home activity, as onNewIntent, rather than building a
        // second one, so the tab switch happens on the fragments read below.
        home.newIntent(toRank);

        EatWhatEmptyFragment tab = home.get().getWaimaiFragment().mEatWhatEmptyFragment;
        List<String> ranked = new ArrayList<>();
        // Polls at most 100 times, 50 ms apart, which is about 5 s. It stops at the first pass
        // that collects any shop; on a timeout ranked stays empty and the assertion below fails.
        for (int i = 0; i < 100 && ranked.isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            // Read again on each pass, because the tab may not have created its native page, or
            // that page its groups, yet.
            EatWhatFragment page = tab.nativeFragment;
            if (page != null && page.mGroupItems != null && !page.mGroupItems.isEmpty()) {
                // Only the first group is read, and each entry is cast to ShopItemModel.
                for (Object shop : page.mGroupItems.get(0).getData()) {
                    ranked.add(((ShopItemModel) shop).getShopId());
                }
            }
        }
        // Compares the whole list, so a shop that is missing, extra or out of place all fail the
        // same way.
        assertEquals(java.util.Arrays.asList("1001", "1002", "1003"), ranked);
        home.pause().stop().destroy();
    }
}
