package me.ele.star.router.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import java.util.Base64;

import me.ele.star.router.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.Scriptable;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

/**
 * The app's web page: BridgeWebView shows a page, and the page's bridge calls reach the screen. The
 * scripts the app hands the web view, run in a JS engine, give the page its data and the answers; a
 * request the page asks for with a method the bridge does not send is answered with a failure.
 */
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

    @Test
    public void scriptsTheAppRunsHandThePageItsDataAndAnswers() {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://127.0.0.1:8080/page.html"))
                .putExtra("pageData", "{\"from\":\"home\"}");
        ActivityController<BridgeWebView> controller = Robolectric.buildActivity(BridgeWebView.class, intent).setup();
        BridgeWebViewFragment page = controller.get().webViewFragment;
        android.webkit.WebView core = (android.webkit.WebView) page.getWebView().getCoreView();
        ShadowWebView shadow = shadowOf(core);
        Context js = Context.enter();
        try {
            Scriptable window = js.initStandardObjects();
            // what the bridge script uses of a web view's page
            run(js, window, "var window = this, seen = {}, console = {log: function () {}};"
                    + "var document = {createElement: function () { return {style: {}}; }, documentElement: {appendChild: function () {}}};"
                    + "function setTimeout() {}"
                    + "function atob(s) { return String(new java.lang.String(java.util.Base64.getDecoder().decode(s), 'ISO-8859-1')); }");
            shadow.getWebViewClient().onPageFinished(core, "http://127.0.0.1:8080/page.html");
            runLast(js, window, shadow);
            run(js, window, "WMAppBridge.onReady(function (data, pageData) { seen.page = pageData; });");
            runLast(js, window, shadow);
            runLast(js, window, shadow);
            run(js, window, "WMAppBridge.call('getPageCurrentTime', {}, function (answer) { seen.answer = answer; });");
            UrlRouter.routeFromFragment("bdwm://websdk?action=getPageCurrentTime&callback=wmcb1", page);
            runLast(js, window, shadow);
            // a tap on the title reaches the page's own title action
            run(js, window, "WMAppBridge.setPageAction('onTitleClick', function () { seen.title = 'tapped'; });");
            controller.get().findViewById(R.id.title_container).performClick();
            runLast(js, window, shadow);

            assertEquals("home 1 object tapped", run(js, window,
                    "seen.page.from + ' ' + seen.answer.status + ' ' + typeof WMAppBridge.getData().WMAppDevice + ' ' + seen.title"));
        } finally {
            Context.exit();
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void aRequestWithAMethodTheBridgeDoesNotSendAnswersAFailure() throws Exception {
        ActivityController<BridgeWebView> controller = Robolectric.buildActivity(BridgeWebView.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("http://127.0.0.1:8080/page.html"))).setup();
        BridgeWebViewFragment page = controller.get().webViewFragment;
        ShadowWebView shadow = shadowOf((android.webkit.WebView) page.getWebView().getCoreView());
        String failure = "notify('wmcb2','" + Base64.getEncoder().encodeToString("{\"status\":0}".getBytes()) + "')";
        try {
            UrlRouter.routeFromFragment("bdwm://websdk?action=sendRequest&callback=wmcb2&params="
                    + Uri.encode("{\"url\":\"http://127.0.0.1:8080/item\",\"type\":\"PUT\"}"), page);
            for (int i = 0; i < 100 && !String.valueOf(shadow.getLastEvaluatedJavascript()).contains(failure); i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }

            assertTrue(String.valueOf(shadow.getLastEvaluatedJavascript()).contains(failure));
        } finally {
            controller.pause().stop().destroy();
        }
    }

    /** Runs the script the app last handed the web view, then what the app does once it has run. */
    private static void runLast(Context js, Scriptable window, ShadowWebView shadow) {
        run(js, window, shadow.getLastEvaluatedJavascript().substring("javascript:".length()));
        if (shadow.getLastEvaluatedJavascriptCallback() != null) {
            shadow.getLastEvaluatedJavascriptCallback().onReceiveValue(null);
        }
    }

    private static String run(Context js, Scriptable window, String script) {
        return Context.toString(js.evaluateString(window, script, "page", 1, null));
    }
}
