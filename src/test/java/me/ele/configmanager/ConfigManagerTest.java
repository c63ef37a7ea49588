package me.ele.configmanager;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.Looper;

import backend.PlatformEndpoints;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/**
 * Config fetch and cache: the first activity shown asks the config server, its answer is the config
 * in force, and the next start finds it in the cache.
 */
@RunWith(RobolectricTestRunner.class)
public class ConfigManagerTest {

    private final String setting = System.getProperty("configmanager.url");
    private HttpServer server;

    @After
    public void stop() {
        server.stop(0);
        if (setting == null) {
            System.clearProperty("configmanager.url");
        } else {
            System.setProperty("configmanager.url", setting);
        }
    }

    @Test
    public void firstActivityShownFetchesThePublishedConfig() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        String url = "http://127.0.0.1:" + server.getAddress().getPort();
        server.createContext("/", exchange -> PlatformEndpoints.handle(exchange, url));
        server.start();
        System.setProperty("configmanager.url", url + "/api/config");
        PlatformEndpoints.publishConfig("{\"location_policy\":\"gps\"}");
        // a fresh process: the manager belongs to this test's Application, not an earlier test's
        java.lang.reflect.Constructor<ConfigManager> fresh = ConfigManager.class.getDeclaredConstructor(android.app.Application.class);
        fresh.setAccessible(true);
        java.lang.reflect.Field instance = ConfigManager.class.getDeclaredField("INSTANCE");
        instance.setAccessible(true);
        instance.set(null, fresh.newInstance(org.robolectric.RuntimeEnvironment.getApplication()));
        assertEquals("amap", ConfigManager.getString("location_policy", "amap"));

        Robolectric.buildActivity(Activity.class).setup();

        for (int i = 0; i < 100 && !"gps".equals(ConfigManager.getString("location_policy", "amap")); i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(30);
        }
        assertEquals("gps", ConfigManager.getString("location_policy", "amap"));

        // the next start has the fetched config from its cache before it asks the server again
        instance.set(null, fresh.newInstance(org.robolectric.RuntimeEnvironment.getApplication()));
        assertEquals("gps", ConfigManager.getString("location_policy", "amap"));
    }
}
