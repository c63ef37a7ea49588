package me.ele.star.atme.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import me.ele.star.atme.R;
import me.ele.star.atme.activity.PrivacyAndPermessionActivity;
import me.ele.star.atme.activity.SettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Settings: a signed-out user gets no account or sign-out row, and the privacy row opens its screen. */
@RunWith(RobolectricTestRunner.class)
public class SettingFragmentTest {

    @Test
    public void signedOutRowsAndPrivacyRowOpensPrivacyScreen() {
        SettingActivity screen = Robolectric.buildActivity(SettingActivity.class).setup().get();
        SettingFragment fragment = screen.settingFragment;

        List<SettingFragment.Settings> rows = new ArrayList<>();
        for (SettingItem item : fragment.settingItems) {
            rows.add(item.settings);
        }
        assertFalse(rows.contains(SettingFragment.Settings.ACCOUNT_MANAGER));
        assertFalse(rows.contains(SettingFragment.Settings.EXIT));

        // lay out every row so that each one has its view
        fragment.settingList.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        fragment.settingList.layout(0, 0, 1080, 5000);
        int privacy = rows.indexOf(SettingFragment.Settings.PRIVACY);
        fragment.settingList.findViewHolderForAdapterPosition(privacy).itemView
                .findViewById(R.id.setting_item_container).performClick();

        Intent started = shadowOf(screen).getNextStartedActivity();
        assertEquals(PrivacyAndPermessionActivity.class.getName(), started.getComponent().getClassName());
    }
}
