package me.ele.star.atme.fragment;

import static me.ele.star.order.fragment.OrderScreensTest.await;
import static me.ele.star.order.fragment.OrderScreensTest.post;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.lbs.waimai.AddressActivity;
import com.baidu.lbs.waimai.WaimaiActivity;
import com.baidu.lbs.waimai.fragment.WaimaiFragment;

import java.util.ArrayList;
import java.util.List;

import backend.WaimaiBackend;
import de.greenrobot.event.EventBus;
import me.ele.signin.model.LoginUser;
import me.ele.signin.model.User;
import me.ele.star.atme.activity.FavListActivity;
import me.ele.star.atme.view.AtmeHeaderGridLayout;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * My page: the home screen's "my" tab shows the signed-in user's balance, coupons and favourites as the
 * back end counts them, and its entries open their screens: favourites, and among the common tools the
 * user's addresses.
 */
@RunWith(RobolectricTestRunner.class)
public class AtmePageTest {
    private static WaimaiBackend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = WaimaiBackend.startAtApiHost();
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    @Before
    public void signIn() {
        User user = new User();
        user.setUserId(1001L);
        user.setEleUserId(1001L);
        LoginUser.getInstance().login(user);
    }

    @After
    public void signOut() {
        // the signed-in user lives as long as the process; other tests start signed out
        LoginUser.getInstance().logout();
    }

    /** Taps the "my" tab of home and answers the my page once it shows the user center. */
    static AtmeFragment openMyPage(WaimaiActivity home) throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        WaimaiFragment tabs = home.getWaimaiFragment();
        tabs.mAtMeTabItem.performClick();
        AtmeFragment page = (AtmeFragment) tabs.mAtMeFragment;
        return await(() -> page.header != null && page.header.userInfoLayout.getVisibility() == View.VISIBLE ? page : null);
    }

    /** The texts of the grid's entries, in order. */
    static List<String> texts(View view, List<String> into) {
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            into.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), into);
            }
        }
        return into;
    }

    /** The entry of the grid that shows the text. */
    static View entry(AtmeHeaderGridLayout grid, String name) {
        List<View> found = new ArrayList<>();
        find(grid, name, found);
        return found.get(0);
    }

    private static void find(View view, String name, List<View> found) {
        if (view instanceof me.ele.star.atme.view.AtmeHeaderGridItem && texts(view, new ArrayList<>()).contains(name)) {
            found.add(view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                find(((ViewGroup) view).getChildAt(i), name, found);
            }
        }
    }

    @Test
    public void myTabShowsTheUsersCountsAndFavouritesOpenTheFavouriteShops() throws Exception {
        post("favoriteadd", "shop_id=1002");

        ActivityController<WaimaiActivity> home = Robolectric.buildActivity(WaimaiActivity.class).setup();
        AtmeFragment page = openMyPage(home.get());
        assertNotNull(page);
        List<String> shown = texts(page.header.userInfoLayout, new ArrayList<>());
        assertEquals("1", shown.get(shown.indexOf("Favourites") + 1));
        assertEquals("2", shown.get(shown.indexOf("Coupons") + 1));

        entry(page.header.userInfoLayout, "Favourites").performClick();
        Activity activity = page.getActivity();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(FavListActivity.class.getName(), started.getComponent().getClassName());
        ActivityController<FavListActivity> favourites = Robolectric.buildActivity(FavListActivity.class, started).setup();
        FavListFragment list = (FavListFragment) favourites.get().getSupportFragmentManager().getFragments().get(0);
        assertNotNull(await(() -> list.mDataSetController.getData().isEmpty() ? null : list.mDataSetController.getData()));
        assertEquals("Dumpling Corner", ((me.ele.star.atme.model.ShopItemModel) list.mDataSetController.getData().get(0)).getShopName());
        favourites.pause().stop().destroy();

        // the common tools lead to the user's addresses
        entry(page.header.commonLayout, "My addresses").performClick();
        assertEquals(AddressActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        home.pause().stop().destroy();
        // the closed page no longer takes the app's events
        assertFalse(EventBus.getDefault().isRegistered(page));
    }

    @Test
    public void aFavouriteRowsGuessTagsShowAndHideTheirBottomDivider() {
        me.ele.star.atme.view.ShopListGuessLayout guess =
                new me.ele.star.atme.view.ShopListGuessLayout(org.robolectric.RuntimeEnvironment.getApplication());
        guess.setBottomDividerVisibility(true);
        assertEquals(View.VISIBLE, guess.bottomDivider.getVisibility());
        guess.setBottomDividerVisibility(false);
        assertEquals(View.GONE, guess.bottomDivider.getVisibility());
    }
}
