package com.baidu.waimai.link;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.baidu.waimai.link.util.AppUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** Long link: the app's start brings up the link service with the app's id and version. */
@RunWith(RobolectricTestRunner.class)
public class LinkManagerTest {

    @Test
    public void startingTheLinkAsksTheServiceToBindTheDevice() {
        Application app = RuntimeEnvironment.getApplication();
        Shadows.shadowOf(app).clearStartedServices();

        LinkManager.init(app);

        Intent started = Shadows.shadowOf(app).getNextStartedService();
        assertEquals(HostService.class.getName(), started.getComponent().getClassName());
        assertEquals("com.baidu.waimai.link.action.BIND_DEVICE", started.getAction());
        assertEquals(AppUtil.getVersionName(app), started.getStringExtra("aver"));

        LinkManager.startDelayed(app, 60000);
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        assertNotNull(Shadows.shadowOf(alarms).getNextScheduledAlarm());
    }
}
