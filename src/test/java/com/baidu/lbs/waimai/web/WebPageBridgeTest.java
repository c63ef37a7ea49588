package com.baidu.lbs.waimai.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.webkit.ConsoleMessage;
import android.webkit.WebView;
import android.widget.TextView;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.util.ChoosePhotoUtilActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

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

    @Test
    public void aPhotoPickedForThePageReachesItsCallbackOnTheMainThread() throws Exception {
        ActivityController<WMWebView> controller = Robolectric.buildActivity(WMWebView.class,
                new Intent().setData(Uri.parse(backend.url() + "/h5/act.html"))).setup();
        WMWebView activity = controller.get();
        WebView page = activity.webView;
        final Thread[] thread = new Thread[1];
        final String[] js = new String[1];
        activity.webView = new WebView(activity) {
            @Override
            public void loadUrl(String url) {
                thread[0] = Thread.currentThread();
                js[0] = url;
            }
        };

        // the page asks for a picture; the gallery picks one
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "bdwm://onlineservice?action=getpicture&callback=onPicture");
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChoosePhotoUtilActivity.class.getName(), started.getComponent().getClassName());
        ActivityController<ChoosePhotoUtilActivity> chooser = Robolectric.buildActivity(ChoosePhotoUtilActivity.class, started).setup();
        Intent gallery = new Intent(Intent.ACTION_PICK).setType("image/*");
        ResolveInfo galleryApp = new ResolveInfo();
        galleryApp.activityInfo = new ActivityInfo();
        galleryApp.activityInfo.packageName = "com.example.gallery";
        galleryApp.activityInfo.name = "Gallery";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(gallery, galleryApp);
        chooser.get().findViewById(R.id.pick_pic).performClick();
        File photo = new File(activity.getCacheDir(), "pick.png");
        FileOutputStream out = new FileOutputStream(photo);
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        shadowOf(chooser.get()).receiveResult(shadowOf(chooser.get()).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(photo)));

        activity.uploadTask.get(10, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(js[0], js[0].startsWith("javascript:onPicture({\"picture\":"));
        assertSame(Looper.getMainLooper().getThread(), thread[0]);
        WMWebView.imageCallbackName = "";
        chooser.pause().stop().destroy();
        controller.pause().stop().destroy();
    }
}
