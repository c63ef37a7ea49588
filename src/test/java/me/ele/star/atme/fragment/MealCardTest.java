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

    @After
    public void signOut() {
        LoginUser.getInstance().logout();
    }

    @Test
    public void mealCardEntryListsTheCardAndItsDetailShowsWhatIsLeft() throws Exception {
        User user = new User();
        user.setUserId(1001L);
        LoginUser.getInstance().login(user);

        AtmeFragment page = openMyPage();
        entry(page.header.commonLayout, "Meal cards").performClick();
        Intent started = shadowOf(page.getActivity()).getNextStartedActivity();
        assertEquals(MealCardActivity.class.getName(), started.getComponent().getClassName());
        MealCardActivity cards = Robolectric.buildActivity(MealCardActivity.class, started).setup().get();
        MealCardListFragment list = cards.listFragment;
        assertNotNull(await(() -> list.mDataSetController.getData().isEmpty() ? null : list.mDataSetController.getData()));

        ListView rows = list.getListView().getRefreshableView();
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 1920);
        rows.getChildAt(rows.getHeaderViewsCount()).findViewById(R.id.rl_meal_card_container).performClick();
        Intent detail = shadowOf(cards).getNextStartedActivity();
        assertEquals(MealCardDetailActivity.class.getName(), detail.getComponent().getClassName());
        MealCardDetailActivity screen = Robolectric.buildActivity(MealCardDetailActivity.class, detail).setup().get();
        TextView left = (TextView) screen.findViewById(R.id.card_left_amount);
        assertEquals("120元", await(() -> left.getText().length() > 0 ? left.getText().toString() : null));
        assertEquals("+120", ((TextView) screen.findViewById(R.id.trans_amount)).getText().toString());
    }
}
