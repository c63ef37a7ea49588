package me.ele.star.router.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The app's web page: BridgeWebView shows a page, and the page's bridge calls reach the screen. */
@RunWith(RobolectricTestRunner.class)
public class BridgeWebViewTest {

    private BridgeWebView open(String title) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://127.0.0.1:8080/page.html"));
        intent.putExtra("title", title);
        return Robolectric.buildActivity(BridgeWebView.class, intent).setup().get();
    }

    @Test
    public void pageShowsItsTitleAndTheBridgeChangesIt() {
        BridgeWebViewFragment page = open("Orders").webViewFragment;
        assertEquals("Orders", page.getTitleBar().titleText.getText().toString());

        UrlRouter.routeFromFragment("bdwm://websdk?action=title&params="
                + Uri.encode("{\"titleText\":\"Cart\"}"), page);

        assertEquals("Cart", page.getTitleBar().titleText.getText().toString());
    }

    @Test
    public void bridgeBackActionClosesThePage() {
        BridgeWebView activity = open("Orders");

        UrlRouter.routeFromFragment("bdwm://websdk?action=back", activity.webViewFragment);

        assertTrue(activity.isFinishing());
    }
}
