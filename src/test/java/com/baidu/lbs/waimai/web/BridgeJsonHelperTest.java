package com.baidu.lbs.waimai.web;

import static org.junit.Assert.assertEquals;

import android.webkit.WebView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.Scriptable;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class BridgeJsonHelperTest {

    @Test
    public void anAnswerWithAnApostropheReachesThePageWhole() throws Exception {
        WebView webView = new WebView(RuntimeEnvironment.getApplication());
        BridgeJsonHelper.notifyCallback("cb1", new JSONObject().put("address", "Tom's Lane\n5"), webView);
        String js = Shadows.shadowOf(webView).getLastLoadedUrl().substring("javascript:".length());

        Context cx = Context.enter();
        try {
            Scriptable page = cx.initStandardObjects();
            cx.evaluateString(page, "var window = this, seen = null;"
                    + "window.WMAppBridge = {notify: function (json) { seen = JSON.parse(json); }};", "page", 1, null);
            cx.evaluateString(page, js, "app", 1, null);
            assertEquals("cb1 Tom's Lane\n5", Context.toString(cx.evaluateString(page,
                    "seen.callback + ' ' + seen.data.address", "page", 1, null)));
        } finally {
            Context.exit();
        }
    }
}
