package com.baidu.iwm.wmopm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.time.Duration;

import app.network.UserSession;

import backend.WaimaiBackend;
import com.baidu.iwm.wmopm.model.OmDatas;
import me.ele.star.shopmenu.ShopScreens;
import me.ele.star.atme.activity.SettingActivity;
import me.ele.star.atme.setting.SettingFragment;
import me.ele.star.waimaihostutils.utils.DeviceInfo;
import me.ele.star.waimaihostutils.utils.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Operation page: holding the settings title for five seconds unlocks it, the title's right text
 * opens it, and its basic info page shows what the settings screen handed over.
 */
@RunWith(RobolectricTestRunner.class)
public class OperationActivityTest {

    @Test
    public void unlockedFromSettingsItShowsTheBasicInfoHandedOver() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        SettingFragment fragment = settings.settingFragment;
        fragment.titleBar.getRightView().performClick();
        assertEquals(null, shadowOf(settings).getNextStartedActivity());

        long now = SystemClock.uptimeMillis();
        // held on the title, in the middle of the bar
        fragment.titleBar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN,
                fragment.titleBar.getWidth() / 2, fragment.titleBar.getHeight() / 2, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        fragment.titleBar.getRightView().performClick();

        Intent started = shadowOf(settings).getNextStartedActivity();
        assertEquals(OperationActivity.class.getName(), started.getComponent().getClassName());
        OperationActivity page = Robolectric.buildActivity(OperationActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        LinearLayout rows = (LinearLayout) page.findViewById(R.id.module_container);
        rows.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        String shown = ((TextView) page.findViewById(R.id.basic_info_content_text)).getText().toString();
        assertTrue(shown, shown.startsWith("CUID : " + Utils.getCuid(settings) + "\n"));
        assertTrue(shown, shown.contains("channel : " + DeviceInfo.getChannelId(settings) + "\n"));
        assertTrue(shown, shown.contains("e_loc_lat : " + UserSession.getLocationLat() + "\n"));
    }

    @Test
    public void aLoginRefreshIsShownOnTheLoginPageAfterAnotherPageWasOpened() throws Exception {
        WaimaiBackend backend = WaimaiBackend.startAtApiHost();
        ActivityController<OperationActivity> screen = openFromSettings();
        try {
            OperationActivity page = screen.get();
            // 登录信息, back, 基本信息, back, 登录信息 again
            openRow(page, 3);
            openRow(page, -1);
            openRow(page, 0);
            openRow(page, -1);
            openRow(page, 3);
            page.findViewById(R.id.btn_refresh_pass_info).performClick();

            TextView shown = (TextView) page.findViewById(R.id.pass_info_content_text);
            assertTrue(shown.getText().toString(), ShopScreens.waitFor(() -> shown.getText().toString().contains("err_no : 0")));
        } finally {
            screen.pause().stop().destroy();
            backend.stop();
            clearRefreshes();
        }
    }

    @Test
    public void theLoginRefreshButtonComesBackAfterTheAppWasLeftDuringItsCountdown() throws Exception {
        WaimaiBackend backend = WaimaiBackend.startAtApiHost();
        ActivityController<OperationActivity> screen = openFromSettings();
        try {
            OperationActivity page = screen.get();
            openRow(page, 3);
            Button refresh = (Button) page.findViewById(R.id.btn_refresh_pass_info);
            refresh.performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
            screen.pause().stop().restart().start().resume();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(51));

            assertTrue(refresh.isClickable());
            assertEquals("刷新PASS信息", refresh.getText().toString());
        } finally {
            screen.pause().stop().destroy();
            backend.stop();
            clearRefreshes();
        }
    }

    /** The operation page as the settings screen opens it once its title was held for five seconds. */
    private static ActivityController<OperationActivity> openFromSettings() {
        clearRefreshes();
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        SettingFragment fragment = settings.settingFragment;
        long now = SystemClock.uptimeMillis();
        fragment.titleBar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN,
                fragment.titleBar.getWidth() / 2, fragment.titleBar.getHeight() / 2, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        fragment.titleBar.getRightView().performClick();
        ActivityController<OperationActivity> screen =
                Robolectric.buildActivity(OperationActivity.class, shadowOf(settings).getNextStartedActivity()).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    /** Taps the page's row (-1: the title's back) and lets the switch happen. */
    private static void openRow(OperationActivity page, int row) {
        if (row < 0) {
            page.findViewById(R.id.back).performClick();
        } else {
            ((LinearLayout) page.findViewById(R.id.module_container)).getChildAt(row).performClick();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The refreshed results are kept app-wide; no test takes them from another. */
    private static void clearRefreshes() {
        OmDatas.getInstance().setRefreshedPassInfo(null);
        OmDatas.getInstance().setCookiePassInfo(null);
        OmDatas.getInstance().setRequestNetworkData(null);
        HandlerHelper.setOMHandler(null);
    }
}
