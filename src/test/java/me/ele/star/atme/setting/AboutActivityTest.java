/*
 * Opens the about screen and checks its version label and the hidden state of its two test-only
 * buttons.
 */
package me.ele.star.atme.setting;

import static org.junit.Assert.assertEquals;

import android.view.View;

import me.ele.star.atme.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** About: the screen names the app's version, and its test-only buttons stay hidden. */
@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

    @Test
    public void showsVersionAndHidesTestButtons() {
        AboutActivity screen = Robolectric.buildActivity(AboutActivity.class).setup().get();

        assertEquals("示例应用Android版_v1.0.0", screen.version.getText().toString());
        // GONE rather than INVISIBLE, so the hidden buttons take no space in the layout.
        assertEquals(View.GONE, screen.findViewById(R.id.jump_net_config).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.instant_fix).getVisibility());
    }
}
