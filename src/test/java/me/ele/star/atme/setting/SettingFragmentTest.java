package me.ele.star.atme.setting;

import static me.ele.star.order.fragment.OrderScreensTest.await;
import static me.ele.star.order.fragment.OrderScreensTest.post;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import backend.WaimaiBackend;
import me.ele.signin.model.LoginUser;
import me.ele.signin.model.User;
import me.ele.star.atme.R;
import me.ele.star.atme.activity.PrivacyAndPermessionActivity;
import me.ele.star.atme.activity.SettingActivity;
import me.ele.star.atme.fragment.PushMessageFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Settings: a signed-out user gets no account or sign-out row, and the privacy row opens its screen; a
 * push switch tapped by a signed-in user changes on the back end.
 */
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

    @Test
    public void tappedPushSwitchChangesOnTheBackEnd() throws Exception {
        WaimaiBackend backend = WaimaiBackend.startAtApiHost();
        User user = new User();
        user.setUserId(1001L);
        LoginUser.getInstance().login(user);
        try {
            ActivityController<PushMsgActivity> screen = Robolectric.buildActivity(PushMsgActivity.class).setup();
            PushMessageFragment push = screen.get().messageFragment;
            assertEquals("1", await(() -> push.adapter.getCount() > 0 ? push.adapter.getItem(0).getSwitch_status() : null));
            // the switch refuses a tap within 300 ms of the app's last guarded tap, which an earlier test may have made
            Thread.sleep(300);
            push.adapter.getView(0, null, push.pushListView).findViewById(R.id.push_list_switch).performClick();
            assertEquals("0", await(() -> "0".equals(push.adapter.getItem(0).getSwitch_status()) ? "0" : null));
            assertTrue(post("pushbuttonlist", "").contains("\"switch_id\":\"1\",\"switch_name\":\"Order updates\",\"switch_content\":\"\",\"switch_status\":\"0\""));
            screen.pause().stop().destroy();
        } finally {
            LoginUser.getInstance().logout();
            backend.stop();
        }
    }
}
