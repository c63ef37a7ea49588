/*
 * Follows the my page's meal card entry to the card list and from there to one card's details,
 * against a back end shared by the class. The test signs in as user 1001, opens the page with
 * AtmePageTest's helpers and clicks the "Meal cards" tool. It waits for the card list to load and
 * lays the list out so that its rows exist. It clicks the first card and reads the remaining
 * amount and the transaction amount from the detail screen.
 */
package me.ele.star.atme.fragment;

import static me.ele.star.atme.fragment.AtmePageTest.entry;
import static me.ele.star.atme.fragment.AtmePageTest.openMyPage;
import static me.ele.star.order.fragment.OrderScreensTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.lbs.waimai.WaimaiActivity;

import backend.WaimaiBackend;
import me.ele.signin.model.LoginUser;
import me.ele.signin.model.User;
import me.ele.star.atme.R;
import me.ele.star.atme.activity.MealCardActivity;
import me.ele.star.atme.activity.MealCardDetailActivity;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Meal cards: the my page's meal card entry lists the user's card, and tapping it shows what is left on it. */
@RunWith(RobolectricTestRunner.class)
public class MealCardTest {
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
     * The login persists past the test, so it is undone after each test.
     */
    @After
    public void signOut() {
        LoginUser.getInstance().logout();
    }

    @Test
    public void mealCardEntryListsTheCardAndItsDetailShowsWhatIsLeft() throws Exception {
        // Only the user id is set here; the meal card data is looked up for 1001.
        User user = new User();
        user.setUserId(1001L);
        LoginUser.getInstance().login(user);

        ActivityController<WaimaiActivity> home = Robolectric.buildActivity(WaimaiActivity.class).setup();
        AtmeFragment page = openMyPage(home.get());
        entry(page.header.commonLayout, "Meal cards").performClick();
        Intent started = shadowOf(page.getActivity()).getNextStartedActivity();
        assertEquals(MealCardActivity.class.getName(), started.getComponent().getClassName());
        ActivityController<MealCardActivity> screen = Robolectric.buildActivity(MealCardActivity.class, started).setup();
        MealCardActivity cards = screen.get();
        // The screen keeps its list fragment in a field, so no fragment-manager lookup is needed.
        MealCardListFragment list = cards.listFragment;
        assertNotNull(await(() -> list.mDataSetController.getData().isEmpty() ? null : list.mDataSetController.getData()));

        // The list sits inside a pull-to-refresh wrapper; getRefreshableView answers the ListView
        // that holds the rows.
        ListView rows = list.getListView().getRefreshableView();
        // Without a measure and layout pass the ListView creates no child views and getChildAt
        // answers null; 1080 by 1920 gives room for the rows.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 1920);
        // Children include header views, so the child at the header count is the first card, and
        // its container takes the click.
        rows.getChildAt(rows.getHeaderViewsCount()).findViewById(R.id.rl_meal_card_container).performClick();
        Intent detail = shadowOf(cards).getNextStartedActivity();
        assertEquals(MealCardDetailActivity.class.getName(), detail.getComponent().getClassName());
        ActivityController<MealCardDetailActivity> details = Robolectric.buildActivity(MealCardDetailActivity.class, detail).setup();
        TextView left = (TextView) details.get().findViewById(R.id.card_left_amount);
        // The remaining amount arrives after the detail loads, shown with the 元 unit: "120元".
        assertEquals("120元", await(() -> left.getText().length() > 0 ? left.getText().toString() : null));
        // The card's transaction shows with a sign and no unit: "+120".
        assertEquals("+120", ((TextView) details.get().findViewById(R.id.trans_amount)).getText().toString());
        // Screens are destroyed innermost first: detail, then list, then home.
        details.pause().stop().destroy();
        screen.pause().stop().destroy();
        home.pause().stop().destroy();
    }
}
