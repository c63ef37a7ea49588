/*
 * attachIn makes the code see a single running process with this pid and the given name. It clears
 * the record of started services, then calls attachBaseContext on a new WaimaiApplication through
 * reflection. It returns the first service started, or null if none was. The test runs it for the
 * two daemon process names and for the main process name.
 */
package com.bratadex.marsdaemon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Process;

import com.baidu.lbs.waimai.WaimaiApplication;

import java.lang.reflect.Method;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Daemon client: the Application, attached in one of its two daemon processes, starts the service
 * of the other one; in the main process it starts none.
 */
@RunWith(RobolectricTestRunner.class)
public class DaemonClientTest {

    private Intent attachIn(String processName) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo();
        info.pid = Process.myPid();
        info.processName = processName;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
                .setProcesses(Collections.singletonList(info));
        // Cleared so the result reflects only this attach, not earlier calls or the app's own
        // start.
        shadowOf(app).clearStartedServices();

        // attachBaseContext is protected on ContextWrapper, so it is reached through reflection.
        Method attach = ContextWrapper.class.getDeclaredMethod("attachBaseContext", Context.class);
        attach.setAccessible(true);
        // A new instance is attached because ContextWrapper refuses a second base context, and the
        // running app already has one.
        attach.invoke(new WaimaiApplication(), app.getBaseContext());
        return shadowOf(app).getNextStartedService();
    }

    @Test
    public void eachDaemonProcessStartsItsPartnersService() throws Exception {
        Intent fromHost = attachIn("com.baidu.lbs.waimai:lkhost");
        assertEquals(DaemonService.class.getName(), fromHost.getComponent().getClassName());

        Intent fromGuard = attachIn("com.baidu.lbs.waimai:lkguard");
        assertEquals("com.baidu.waimai.link.HostService", fromGuard.getComponent().getClassName());

        assertNull(attachIn("com.baidu.lbs.waimai"));
    }
}
