package com.baidu.lbs.waimai.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.webkit.ConsoleMessage;
import android.webkit.WebView;
import android.widget.TextView;

import com.baidu.lbs.waimai.R;

import backend.WaimaiBackend;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

/**
 * The host's web page: a link routed from a screen opens it; once its script is ready the app hands
 * it its data, a request the page sends through the bridge reaches the back end and the answer is
 * handed back to the page's callback, and the bridge's title call sets the title bar.
 */
@RunWith(RobolectricTestRunner.class)
public class WebPageBridgeTest {
    private static WaimaiBackend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = WaimaiBackend.startAtApiHost();
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    @Test
    public void routedPageTalksToTheAppThroughTheBridge() throws Exception {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        String page = backend.url() + "/h5/act.html";
        assertTrue(UrlRouter.route(page, screen));
        Intent intent = shadowOf(screen).getNextStartedActivity();
        ActivityController<BridgeWebView> controller = Robolectric.buildActivity(BridgeWebView.class, intent).setup();
        BridgeWebView activity = controller.get();
        WebView web = activity.getWebView();
        ShadowWebView shadow = shadowOf(web);
        assertEquals(page, shadow.getLastLoadedUrl());

        shadow.getWebChromeClient().onConsoleMessage(new ConsoleMessage("WMAppReady", page, 1, ConsoleMessage.MessageLevel.LOG));
        assertEquals("javascript:window.WMAppBridge.initReadyEvent()", shadow.getLastLoadedUrl());

        // the page asks for the city at a position; the back end's answer goes to its callback
        String request = "{\"url\":\"" + backend.url() + "/mobileui/currentcity?lat=39.9087&lng=116.3975\",\"type\":\"GET\"}";
        assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(web,
                "bdwm://websdk?action=sendRequest&callback=cb7&params=" + Uri.encode(request)));
        String js = "";
        for (int i = 0; i < 100 && !js.contains("cb7"); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            js = shadow.getLastLoadedUrl();
        }
        assertTrue(js, js.startsWith("javascript:window.WMAppBridge.notify(") && js.contains("\"callback\":\"cb7\""));
        assertTrue(js, js.contains("current_city"));

        assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(web,
                "bdwm://websdk?action=title&params=" + Uri.encode("{\"titleText\":\"Deals\"}")));
        assertEquals("Deals", ((TextView) activity.getTitleBar().findViewById(R.id.title)).getText().toString());
        controller.pause().stop().destroy();
    }
}
