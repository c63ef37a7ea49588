package com.baidu.waimai.link;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import com.baidu.waimai.link.util.AppMetaData;
import com.baidu.waimai.link.util.Util;

import java.util.concurrent.Callable;

import backend.LongLinkServer;
import backend.WaimaiBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/**
 * Long link: the link service that the app's start asks for binds the device, opens its websocket to
 * the link server, and hands a pushed message on to the app, which acknowledges it.
 */
@RunWith(RobolectricTestRunner.class)
public class LinkManagerTest {

    @Test
    public void theStartsLinkDeliversAPushedMessage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        WaimaiBackend backend = WaimaiBackend.startAtApiHost();
        LongLinkServer server = LongLinkServer.start(AppMetaData.getHost(app), backend.url());
        ServiceController<HostService> service = null;
        try {
            // the intent that WaimaiApplication's start sent (LinkManager.init)
            Intent bind;
            do {
                bind = shadowOf(app).getNextStartedService();
                assertNotNull(bind);
            } while (!HostService.class.getName().equals(bind.getComponent().getClassName()));
            assertEquals("com.baidu.waimai.link.action.BIND_DEVICE", bind.getAction());
            service = Robolectric.buildService(HostService.class, bind).create().startCommand(0, 1);

            final String cuid = Util.getCuid(app);
            waitFor(() -> server.isLinked(cuid));
            String mid = server.push(cuid, AppMetaData.getAid(app),
                    "{\"apns\":{\"aps\":{\"alert\":\"a\"},\"ext\":{\"box\":1,\"tag\":\"13\",\"type\":0}}}");

            final SharedPreferences marks = app.getSharedPreferences("lazy_helper", Context.MODE_PRIVATE);
            waitFor(() -> marks.getBoolean("box_message", false));
            waitFor(() -> server.acks().size() == 1);
            assertTrue(server.acks().get(0).contains("\"mid\":\"" + mid + "\""));
        } finally {
            if (service != null) {
                service.destroy();
            }
            server.stop();
            backend.stop();
        }
    }

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 200 && !condition.call(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.call());
    }
}
