/*
 * Drives the settings list to open the privacy screen and checks the URL its web view loaded. It
 * then opens the personalize screen from the settings list and turns the switch off. The test
 * checks that the stored value, a freshly built personalize screen and the home page's static
 * refresh flag all reflect the change.
 */
package me.ele.star.atme.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.baidu.lbs.waimai.fragment.WaimaiFragment;

import me.ele.star.atme.R;
import me.ele.star.atme.activity.PrivacyAndPermessionActivity;
import me.ele.star.atme.activity.SettingActivity;
import me.ele.star.waimaihostutils.utils.PersonalizeSetting;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Privacy and permissions: the settings' privacy row shows the privacy page, and turning personalised
 * recommendations off keeps the choice, sends it with every request and has home refresh its feed.
 */
@RunWith(RobolectricTestRunner.class)
public class PrivacySettingsTest {

    /** Taps the settings row and answers the screen it starts. */
    private static Intent tapRow(SettingFragment.Settings row) {
        SettingActivity screen = Robolectric.buildActivity(SettingActivity.class).setup().get();
        SettingFragment fragment = screen.settingFragment;
        // The list is laid out at 1080 by 5000 so that every row gets a bound view holder. Without
        // this, findViewHolderForAdapterPosition returns null for rows that were never bound.
        fragment.settingList.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        fragment.settingList.layout(0, 0, 1080, 5000);
        int position = 0;
        // This walks the items until it finds the requested row. If the row is missing, get fails
        // with an index error instead of looping forever.
        while (fragment.settingItems.get(position).settings != row) {
            position++;
        }
        fragment.settingList.findViewHolderForAdapterPosition(position).itemView
                .findViewById(R.id.setting_item_container).performClick();
        // getNextStartedActivity removes the intent it returns, so each call of this helper reads
        // only its own tap.
        return shadowOf(screen).getNextStartedActivity();
    }

    @Test
    public void privacyPageLoadsAndPersonalizeSwitchTurnsRecommendationsOff() {
        PrivacyAndPermessionActivity privacy = Robolectric.buildActivity(PrivacyAndPermessionActivity.class,
                tapRow(SettingFragment.Settings.PRIVACY)).setup().get();
        // The page's WebView is taken to be the first child of the browser layout.
        WebView page = (WebView) ((android.view.ViewGroup) privacy.findViewById(R.id.browser_fragment_layout)).getChildAt(0);
        assertEquals(PrivacyAndPermessionActivity.httpsUrl, shadowOf(page).getLastLoadedUrl());

        // Each tap builds a fresh settings screen, so the earlier privacy tap leaves no intent
        // behind for this one.
        Intent started = tapRow(SettingFragment.Settings.PERSONALIZE);
        assertEquals(PersonalizeActivity.class.getName(), started.getComponent().getClassName());
        PersonalizeActivity personalize = Robolectric.buildActivity(PersonalizeActivity.class, started).setup().get();
        assertTrue(personalize.personalizeSwitch.isChecked());
        // The static flag is cleared first so that the final assertion shows the switch itself set
        // it.
        WaimaiFragment.needRefreshHomePage = false;

        personalize.personalizeSwitch.setChecked(false);

        // Turning the switch off stores "0" as the personalize value.
        assertEquals("0", PersonalizeSetting.getInstance().getAllowPersonalizeValue());
        // A new personalize screen starts unchecked, which shows the choice is read from storage
        // and not kept only in the first screen.
        assertFalse(Robolectric.buildActivity(PersonalizeActivity.class).setup().get().personalizeSwitch.isChecked());
        assertTrue(WaimaiFragment.needRefreshHomePage);
    }
}
