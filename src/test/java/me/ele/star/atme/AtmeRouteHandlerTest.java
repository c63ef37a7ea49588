/*
 * Drives the "atme" component through RouteBuilder, the way other components reach it by name. One
 * test calls "get_atme_fragment" and reads the fragment out of the result. The other calls
 * "userCenter" with an activity as context and reads the screen that activity was asked to start.
 */
package me.ele.star.atme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.rallavik.bumblebee.CallResult;
import com.rallavik.bumblebee.RouteBuilder;

import me.ele.star.atme.activity.AtmeActivity;
import me.ele.star.atme.fragment.AtmeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;

/** My page: the home screen asks the "atme" component for its fragment, as WaimaiFragment does. */
@RunWith(RobolectricTestRunner.class)
public class AtmeRouteHandlerTest {

    @Test
    public void homeGetsMyPageFromTheAtmeComponent() {
        // The call succeeds only if "atme" is registered for "get_atme_fragment", and the page
        // comes back under the data key "fragment".
        CallResult result = RouteBuilder.of("atme").method("get_atme_fragment").build().execute();

        assertTrue(result.isSuccess());
        Object fragment = result.getData("fragment");
        assertTrue(fragment instanceof AtmeFragment);
    }

    @Test
    public void userCenterActionOpensMyPageScreen() {
        // A Robolectric-built activity is the caller, so its shadow can report the intent that the
        // route starts.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        RouteBuilder.of("atme").method("userCenter").context(caller).build().execute();

        // getNextStartedActivity takes the intent off the shadow's queue and answers null if
        // nothing was started, so a route that started nothing fails on the next line.
        Intent started = shadowOf(caller).getNextStartedActivity();
        assertEquals(AtmeActivity.class.getName(), started.getComponent().getClassName());
    }
}
