/*
 * Starts the stop-service page with a title and a description. It checks that pressing back leaves
 * the page open and that the static toClose call then finishes it. isFinishing is read because
 * Robolectric records finish() without destroying the activity.
 */
package com.baidu.lbs.waimai.stopservice;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StopServiceActivityTest {

    @Test
    public void thePageStaysUntilTheServiceIsBack() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StopServiceActivity.class)
                .putExtra(StopServiceActivity.TITLE, "Closed")
                .putExtra(StopServiceActivity.DESC, "Back at 10:00");
        StopServiceActivity activity = Robolectric.buildActivity(StopServiceActivity.class, intent).setup().get();

        activity.onBackPressed();
        assertFalse(activity.isFinishing());

        StopServiceActivity.toClose();
        assertTrue(activity.isFinishing());
    }
}
