package com.taobao.windmill.bundle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import app.network.MiniAppManager;
import backend.WaimaiBackend;
import backend.WindmillEndpoints2;

/**
 * The mini-program container: the app's start sets it up, a mini program published as a package
 * (test resources under miniapp/) opens in WMLActivity, shows its page in the web view and answers
 * the page's API calls; a package that the WindVane cache holds is loaded from there.
 */
@RunWith(RobolectricTestRunner.class)
public class WMLActivityTest {
    private static final String[] PACKAGE = {"app.info.json", "app.config.json", "pages/index.html"};
    private static WaimaiBackend backend;
    private static String appId;

    @BeforeClass
    public static void publish() throws Exception {
        backend = WaimaiBackend.startAtApiHost();
        appId = WindmillEndpoints2.publishMiniApp(zip(read("app.info.json")));
    }

    private static String read(String name) throws Exception {
        try (InputStream in = WMLActivityTest.class.getResourceAsStream("miniapp/" + name)) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** The test package with the given app.info.json. */
    private static byte[] zip(String appInfo) throws Exception {
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(zip)) {
            for (String name : PACKAGE) {
                out.putNextEntry(new ZipEntry(name));
                out.write((name.equals("app.info.json") ? appInfo : read(name)).getBytes(StandardCharsets.UTF_8));
            }
        }
        return zip.toByteArray();
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    @Test
    public void opensPublishedMiniProgramAndAnswersItsPage() throws Exception {
        WebView page = open(appId);
        ShadowWebView.LoadDataWithBaseURL loaded = shadowOf(page).getLastLoadDataWithBaseURL();
        assertTrue(loaded.baseUrl, loaded.baseUrl.contains("pages/index"));
        assertTrue(loaded.data.contains("Demo mini program"));

        // the page's script calls the container's APIs through WindVane: it keeps a value, then reads it
        WebChromeClient chrome = shadowOf(page).getWebChromeClient();
        call(chrome, page, "hybrid://memoryStorage:1/setItem?" + Uri.encode("{\"key\":\"greeting\",\"value\":\"hello\"}"));
        call(chrome, page, "hybrid://memoryStorage:2/getItem?" + Uri.encode("{\"key\":\"greeting\"}"));
        assertEquals("window.WindVane&&window.WindVane.onSuccess(\"2\",\"{\\\"ret\\\":\\\"HY_SUCCESS\\\",\\\"data\\\":\\\"hello\\\"}\");",
                shadowOf(page).getLastEvaluatedJavascript());
    }

    @Test
    public void packageInWindVaneCacheIsLoadedFromThere() throws Exception {
        // the app info names a WindVane cache key; the package under that key is on the device
        String info = "{\"appId\": \"3000000002\", \"appName\": \"Cached\", \"version\": \"1.0.0\", \"zCacheKey\": \"wml-cached\"}";
        String cachedId = WindmillEndpoints2.publishMiniApp(zip(info));
        File cached = new File(RuntimeEnvironment.getApplication().getFilesDir(), "zipapp/wml-cached");
        new File(cached, "pages").mkdirs();
        Files.write(new File(cached, "app.info.json").toPath(), info.getBytes(StandardCharsets.UTF_8));
        Files.write(new File(cached, "app.config.json").toPath(), read("app.config.json").getBytes(StandardCharsets.UTF_8));
        Files.write(new File(cached, "pages/index.html").toPath(), "<p>From the cache</p>".getBytes(StandardCharsets.UTF_8));

        assertEquals("<p>From the cache</p>", shadowOf(open(cachedId)).getLastLoadDataWithBaseURL().data);
    }

    /** Opens the mini program as the host does and waits for its first page. */
    private static WebView open(String id) throws Exception {
        assertTrue(WMLRuntime.isReady());
        // a debug build takes app codes as they come (a release build has them mapped by the
        // device's security guard, which is not here); the container asks the Application it was
        // set up with, which in a suite run is an earlier test's (the set-up runs once a process)
        RuntimeEnvironment.getApplication().getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        WMLRuntime.getInstance().getApplication().getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(MiniAppManager.getInstance().openMiniApp(host, "https://m.example.com/app?_wml_code=" + id));
        Intent intent = shadowOf(host).getNextStartedActivity();
        WMLActivity activity = Robolectric.buildActivity(WMLActivity.class, intent).setup().get();

        WebView page = null;
        for (int i = 0; i < 100 && (page == null || shadowOf(page).getLastLoadDataWithBaseURL() == null); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            page = find(activity.getWindow().getDecorView());
        }
        assertFalse(activity.isFinishing());
        assertNotNull(page);
        assertNotNull(shadowOf(page).getLastLoadDataWithBaseURL());
        return page;
    }

    private static void call(WebChromeClient chrome, WebView page, String message) {
        assertTrue(chrome.onJsPrompt(page, page.getUrl(), message, "", new JsPromptResult(result -> { })));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static WebView find(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
