package me.ele.star.router.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.baidu.lbs.waimai.WaimaiActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** URL routes: a native web-page link and a plain web link both open the app's web page; a native page link opens its screen. */
@RunWith(RobolectricTestRunner.class)
public class UrlRouterTest {

    @Test
    public void linksOpenTheWebPageWithTheirOptions() {
        // links are followed from a screen
        Activity app = Robolectric.buildActivity(Activity.class).setup().get();
        String page = "http://127.0.0.1:8080/page.html";

        assertTrue(UrlRouter.route("bdwm://native?pageName=webview&url=" + Uri.encode(page)
                + "&header=0&bgColor=" + Uri.encode("#80000000"), app));
        Intent transparent = shadowOf(app).getNextStartedActivity();
        assertEquals(BridgeWebViewTransparent.class.getName(), transparent.getComponent().getClassName());
        assertEquals(page, transparent.getDataString());
        assertEquals("0", transparent.getStringExtra("header"));

        assertTrue(UrlRouter.route(page, app));
        Intent plain = shadowOf(app).getNextStartedActivity();
        assertEquals(BridgeWebView.class.getName(), plain.getComponent().getClassName());
        assertEquals("1", plain.getStringExtra("header"));

        assertFalse(UrlRouter.route("ftp://127.0.0.1/page.html", app));

        // the order list link turns home to its orders tab
        assertTrue(UrlRouter.route("bdwm://native?pageName=orderList", app));
        Intent orders = shadowOf(app).getNextStartedActivity();
        assertEquals(WaimaiActivity.class.getName(), orders.getComponent().getClassName());
        assertEquals(2, orders.getIntExtra("jumpto", 0));
    }
}
