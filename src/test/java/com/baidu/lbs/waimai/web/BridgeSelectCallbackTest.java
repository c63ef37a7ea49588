/*
 * Registers the coupon and address callbacks that answer a web page, fires them through their
 * singleton registries, and reads the JavaScript each one loaded into a Robolectric WebView as the
 * view's last loaded URL. After every test, the teardown releases the error-listener manager and
 * clears the string callback.
 */
package com.baidu.lbs.waimai.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.webkit.WebView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import app.network.CallbackRegistry;
import gpt.ErrorListenerManager;

@RunWith(RobolectricTestRunner.class)
public class BridgeSelectCallbackTest {

    @After
    public void tearDown() {
        ErrorListenerManager.getInstance().release();
        CallbackRegistry.getInstance().clearStringCallback();
    }

    @Test
    public void aChosenCouponIsHandedToThePageOnce() {
        WebView webView = new WebView(RuntimeEnvironment.getApplication());
        CallbackRegistry.getInstance().setStringCallback(new CouponCallback("cb1", webView));

        // A success with "42" should load a notify call that carries callback cb1, couponId 42 and
        // status 1.
        CallbackRegistry.getInstance().notifyStringSuccess("42");
        String js = Shadows.shadowOf(webView).getLastLoadedUrl();
        assertTrue(js, js.startsWith("javascript:window.WMAppBridge.notify("));
        assertTrue(js, js.contains("\"callback\":\"cb1\"") && js.contains("\"couponId\":\"42\"")
                && js.contains("\"status\":1"));

        // The coupon page closing afterwards sends nothing more.
        CallbackRegistry.getInstance().notifyStringFailure();
        // The last URL is unchanged, so the failure loaded no second script.
        assertEquals(js, Shadows.shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void anAddressPageClosedWithoutAChoiceTellsThePageItFailed() {
        WebView webView = new WebView(RuntimeEnvironment.getApplication());
        ErrorListenerManager.getInstance().setAddressSelectedListener(new AddressSelectCallback("cb2", webView));

        // Releasing the manager is what reports to the address callback here: it sends status 0,
        // as a page closed with no choice would.
        ErrorListenerManager.getInstance().release();
        String js = Shadows.shadowOf(webView).getLastLoadedUrl();
        assertTrue(js, js.contains("\"callback\":\"cb2\"") && js.contains("\"status\":0"));
    }
}
