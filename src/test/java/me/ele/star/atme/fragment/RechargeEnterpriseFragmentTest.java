/*
 * Tests the enterprise recharge screen under Robolectric. The screen is started through the
 * fragment's own launch helper from a bare host activity, and then rebuilt from the intent that
 * helper recorded. The test then types into the code field and checks that the commit and clear
 * buttons follow the text.
 */
package me.ele.star.atme.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import me.ele.star.atme.R;
import me.ele.star.atme.activity.RechargeEnterpriseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Enterprise recharge: a code enables the commit button, and clearing it disables the button again. */
@RunWith(RobolectricTestRunner.class)
public class RechargeEnterpriseFragmentTest {

    @Test
    public void codeEnablesCommitAndClearDisablesIt() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        RechargeEnterpriseFragment.launch(caller);
        // launch only records the intent on the caller's shadow, so the real screen is built from
        // that intent and gets whatever extras launch packed into it.
        Intent intent = shadowOf(caller).getNextStartedActivity();
        FragmentActivity screen = Robolectric.buildActivity(RechargeEnterpriseActivity.class, intent).setup().get();
        RechargeEnterpriseFragment fragment = (RechargeEnterpriseFragment)
                screen.getSupportFragmentManager().findFragmentById(R.id.recharge_enterprise_fragment);

        // The field holds only whitespace, yet commit stays disabled, so blank text counts as no
        // code and not just an empty field.
        fragment.enterpriseEdit.setText("   ");
        assertFalse(fragment.commitButton.isEnabled());
        fragment.enterpriseEdit.setText("CARD42");
        assertTrue(fragment.commitButton.isEnabled());
        // The clear button is visible once the field holds text, which is what makes the click
        // below possible.
        assertEquals(View.VISIBLE, fragment.clearButton.getVisibility());

        // Clearing both empties the field and turns commit off again, as the two checks below
        // show.
        fragment.clearButton.performClick();

        assertEquals("", fragment.enterpriseEdit.getText().toString());
        assertFalse(fragment.commitButton.isEnabled());
    }
}
