/*
 * Parses a two-card list with Gson and binds each card to a meal card item view in a bare
 * activity. The test checks that the status-0 card starts nothing when tapped, and that the
 * status-1 card shows its remaining amount and starts the detail screen with its card id.
 */
package me.ele.star.atme.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.Gson;

import java.util.List;

import me.ele.star.atme.activity.MealCardDetailActivity;
import me.ele.star.atme.model.MealCardItemModel;
import me.ele.star.atme.model.MealCardListModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Meal card: a card in use opens its detail; a card of status 0 opens nothing. */
@RunWith(RobolectricTestRunner.class)
public class MealCardItemViewTest {

    @Test
    public void onlyACardInUseOpensItsDetail() {
        // getDataSet gives the card_list entries in order. Card c1 has status 1 and card c2 has
        // status 0.
        List<MealCardItemModel> cards = new Gson().fromJson("{\"error_no\":0,\"result\":{\"total\":2,\"card_list\":["
                + "{\"card_id\":\"c1\",\"card_name\":\"Lunch\",\"remain_amount\":\"30.00\",\"expired\":0,"
                + "\"expire_time\":\"2027-01-01\",\"status\":1,\"status_name\":\"\"},"
                + "{\"card_id\":\"c2\",\"card_name\":\"Old\",\"remain_amount\":\"0\",\"expired\":0,"
                + "\"expire_time\":\"2027-01-01\",\"status\":0,\"status_name\":\"\"}]}}",
                MealCardListModel.class).getDataSet();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        // The unusable card is tapped first. getNextStartedActivity consumes what it returns, so
        // the later check sees only the in-use card's intent.
        MealCardItemView unusable = new MealCardItemView(activity);
        unusable.setItemModel(cards.get(1), 1);
        unusable.mContainer.performClick();
        // A null intent means the tap on the status-0 card started nothing.
        assertNull(shadowOf(activity).getNextStartedActivity());

        MealCardItemView inUse = new MealCardItemView(activity);
        inUse.setItemModel(cards.get(0), 0);
        // The amount is shown exactly as remain_amount arrives, "30.00", with no reformatting.
        assertEquals("30.00", inUse.mAmount.getText().toString());
        inUse.mContainer.performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(MealCardDetailActivity.class.getName(), started.getComponent().getClassName());
        // The detail screen gets the card's id as the card_id extra.
        assertEquals("c1", started.getStringExtra("card_id"));
    }
}
