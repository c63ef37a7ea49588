/*
 * Launches the limit screen for a phone number with a current limit of 100 and checks how its
 * quota choices behave. The current amount starts highlighted. Clicking another amount moves the
 * highlight and updates the limit the fragment holds for sending.
 */
package me.ele.star.atme.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import me.ele.star.atme.R;
import me.ele.star.atme.activity.ModifyLimitActivity;
import me.ele.star.atme.view.QuotaCornerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Modify limits: the current limit is preselected, and tapping another amount makes it the one sent. */
@RunWith(RobolectricTestRunner.class)
public class ModifyLimitFragmentTest {

    @Test
    public void choosingAnotherAmountMovesTheHighlightAndTheLimit() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // The second argument is the current limit, "100", which decides which quota view is
        // highlighted at first.
        ModifyLimitFragment.launch(caller, "13800000000", "100");
        Intent intent = shadowOf(caller).getNextStartedActivity();
        FragmentActivity screen = Robolectric.buildActivity(ModifyLimitActivity.class, intent).setup().get();
        ModifyLimitFragment fragment = (ModifyLimitFragment)
                screen.getSupportFragmentManager().findFragmentById(R.id.modify_limit_fragment);

        // Index 1 stands for 100, the current limit, and index 2 for 200, as the final assertion
        // shows.
        QuotaCornerView current = fragment.quotaViews.get(1);
        QuotaCornerView chosen = fragment.quotaViews.get(2);
        assertTrue(current.isHighlighted());

        // Only the amount text inside the quota view takes the click.
        chosen.amountView.performClick();

        // Exactly one amount stays highlighted; choosing 200 takes the highlight off 100.
        assertFalse(current.isHighlighted());
        assertTrue(chosen.isHighlighted());
        // The fragment keeps the chosen amount as the string that will be sent, "200".
        assertEquals("200", fragment.limit);
    }
}
