package com.taobao.windmill.bundle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.taobao.windvane.extra.uc.WVUCWebView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import app.network.MiniAppManager;
import com.taobao.windmill.bundle.container.core.WMLAppManifest;
import com.taobao.windmill.bundle.container.router.WMLPageModel;
import com.taobao.windmill.bundle.container.widget.WMLNavBar;
import backend.WaimaiBackend;
import backend.WindmillEndpoints;

/**
 * The mini-program container: the app's start sets it up, a mini program published as a package
 * (test resources under miniapp/) opens in WMLActivity, shows its pages in the web view and answers
 * the page's API calls; a package that the WindVane cache holds is loaded from there, and the
 * page's files come from there through the web view; the app's H5 pages show in WindVane's web view.
 */
@RunWith(RobolectricTestRunner.class)
public class WMLActivityTest {
    private static final String[] PACKAGE = {"app.info.json", "app.config.json", "pages/index.html", "pages/second.html"};
    private static WaimaiBackend backend;
    private static String appId;

    @BeforeClass
    public static void publish() throws Exception {
        backend = WaimaiBackend.startAtApiHost();
        appId = WindmillEndpoints.publishMiniApp(zip(read("app.info.json"), read("app.config.json")));
    }

    private static String read(String name) throws Exception {
        try (InputStream in = WMLActivityTest.class.getResourceAsStream("miniapp/" + name)) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** The test package with the given app.info.json and app.config.json. */
    private static byte[] zip(String appInfo, String appConfig) throws Exception {
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(zip)) {
            for (String name : PACKAGE) {
                out.putNextEntry(new ZipEntry(name));
                String text = name.equals("app.info.json") ? appInfo : name.equals("app.config.json") ? appConfig : read(name);
                out.write(text.getBytes(StandardCharsets.UTF_8));
            }
        }
        return zip.toByteArray();
    }

    /** The screens a test opened: closed after it, so that none stays subscribed for later tests. */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @After
    public void closeScreens() {
        for (ActivityController<?> screen : opened) {
            screen.pause().stop().destroy();
        }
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
        // the bar takes the package's colour and text style: its white bar with dark words
        View bar = page.getRootView().findViewById(com.taobao.windmill.container.R.id.titlebar);
        assertEquals(Color.WHITE, ((ColorDrawable) bar.getBackground()).getColor());
        TextView title = (TextView) ((ViewGroup) bar.findViewById(com.taobao.windmill.container.R.id.center_panel)).getChildAt(0);
        assertEquals(Color.BLACK, title.getCurrentTextColor());

        // the page's script calls the container's APIs through WindVane: it keeps a value, then reads it
        WebChromeClient chrome = shadowOf(page).getWebChromeClient();
        call(chrome, page, "hybrid://memoryStorage:1/setItem?" + Uri.encode("{\"key\":\"greeting\",\"value\":\"hello\"}"));
        call(chrome, page, "hybrid://memoryStorage:2/getItem?" + Uri.encode("{\"key\":\"greeting\"}"));
        assertEquals("window.WindVane&&window.WindVane.onSuccess(\"2\",\"{\\\"ret\\\":\\\"HY_SUCCESS\\\",\\\"data\\\":\\\"hello\\\"}\");",
                shadowOf(page).getLastEvaluatedJavascript());

        // the page opens the package's second page through the container's navigator: it shows too
        call(chrome, page, "hybrid://navigator:3/push?" + Uri.encode("{\"url\":\"pages/second\"}"));
        assertTrue(shadowOf(await(page.getRootView(), "pages/second")).getLastLoadDataWithBaseURL().data.contains("Second page"));
    }

    @Test
    public void aPageSwitchedToItsH5FallbackIsMarkedDowngraded() {
        WMLAppManifest manifest = new WMLAppManifest();
        WMLAppManifest.PageModel page = new WMLAppManifest.PageModel(WMLAppManifest.PageType.WEEX, "pages/index", "https://example.com/index.js");
        page.setDowngrade(null, "https://example.com/index.html?wh_weex=true");
        manifest.pageList.put("pages/index", page);
        ActivityController<Activity> host = Robolectric.buildActivity(Activity.class).setup();

        WMLPageModel model = new WMLPageModel.Builder("pages/index").buildWithManifest(host.get(), manifest, true);
        assertEquals(WMLAppManifest.PageType.H5, model.getPageType());
        assertTrue(model.isDowngrade);
        host.destroy();
    }

    @Test
    public void secondFloorPagesPopReturnsToThePageUnderIt() throws Exception {
        WebView page = open(appId);
        call(shadowOf(page).getWebChromeClient(), page,
                "hybrid://navigator:1/push?" + Uri.encode("{\"url\":\"pages/second\",\"animationType\":\"secondFloor\"}"));
        WebView second = await(page.getRootView(), "pages/second");

        // the second floor's script closes it: the mini program stays, on its first page
        call(shadowOf(second).getWebChromeClient(), second,
                "hybrid://navigator:2/pop?" + Uri.encode("{\"animationType\":\"secondFloor\"}"));
        assertFalse(((Activity) opened.get(opened.size() - 1).get()).isFinishing());
        assertNull(find(page.getRootView(), "pages/second"));
        assertNotNull(find(page.getRootView(), "pages/index"));
    }

    @Test
    public void loadingBarsCloseClosesTheScreen() throws Exception {
        ViewGroup decor = (ViewGroup) open(appId).getRootView();
        for (int i = 0; i < decor.getChildCount(); i++) {
            if (decor.getChildAt(i) instanceof WMLNavBar) {
                assertTrue(decor.getChildAt(i).findViewById(com.taobao.windmill.container.R.id.right_close).performClick());
            }
        }
        assertTrue(((Activity) opened.get(opened.size() - 1).get()).isFinishing());
    }

    @Test
    public void packageInWindVaneCacheIsLoadedFromThere() throws Exception {
        // the app info names a WindVane cache key; the package under that key is on the device
        String info = "{\"appId\": \"3000000002\", \"appName\": \"Cached\", \"version\": \"1.0.0\", \"zCacheKey\": \"wml-cached\"}";
        String cachedId = WindmillEndpoints.publishMiniApp(zip(info, read("app.config.json")));
        File cached = new File(RuntimeEnvironment.getApplication().getFilesDir(), "zipapp/wml-cached");
        new File(cached, "pages").mkdirs();
        Files.write(new File(cached, "app.info.json").toPath(), info.getBytes(StandardCharsets.UTF_8));
        Files.write(new File(cached, "app.config.json").toPath(), read("app.config.json").getBytes(StandardCharsets.UTF_8));
        Files.write(new File(cached, "pages/index.html").toPath(), "<p>From the cache</p>".getBytes(StandardCharsets.UTF_8));
        Files.write(new File(cached, "pages/index.js").toPath(), "var cached = true;".getBytes(StandardCharsets.UTF_8));

        WebView page = open(cachedId);
        assertEquals("<p>From the cache</p>", shadowOf(page).getLastLoadDataWithBaseURL().data);
        // the page's own files come from the cache through the web view too
        WebResourceResponse script = shadowOf(page).getWebViewClient().shouldInterceptRequest(page, new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse("https://windmill/pages/index.js"); }
            public boolean isForMainFrame() { return false; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return null; }
        });
        assertEquals("application/javascript", script.getMimeType());
        assertEquals("var cached = true;", new String(script.getData().readAllBytes(), StandardCharsets.UTF_8));
    }

    @Test
    public void h5PageOpensInWindVaneWebViewAndItsLinksOpenAsContainerPages() throws Exception {
        String h5 = "https://m.example.com/h5/";
        String info = "{\"appId\": \"3000000003\", \"appName\": \"H5\", \"version\": \"1.0.0\"}";
        String config = "{\"appType\": \"webview\", \"h5Pages\": [\"" + h5 + "index.html\", \"" + h5 + "next.html\"]}";
        WebView page = open(WindmillEndpoints.publishMiniApp(zip(info, config)));
        assertEquals(h5 + "index.html", shadowOf(page).getLastLoadedUrl());
        assertTrue(page.getParent() instanceof WVUCWebView);

        // a link to the app's other H5 page is not loaded in place: the container pushes it as a page
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, h5 + "next.html"));
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(find(page.getRootView(), h5 + "next.html"));
    }

    /** Opens the mini program as the host does and waits for its first page. */
    private WebView open(String id) throws Exception {
        assertTrue(WMLRuntime.isReady());
        // a debug build takes app codes as they come (a release build has them mapped by the
        // device's security guard, which is not here); the container asks the Application it was
        // set up with, which in a suite run is an earlier test's (the set-up runs once a process)
        RuntimeEnvironment.getApplication().getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        WMLRuntime.getInstance().getApplication().getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;

        ActivityController<Activity> host = Robolectric.buildActivity(Activity.class).setup();
        opened.add(host);
        assertTrue(MiniAppManager.getInstance().openMiniApp(host.get(), "https://m.example.com/app?_wml_code=" + id));
        Intent intent = shadowOf(host.get()).getNextStartedActivity();
        ActivityController<WMLActivity> screen = Robolectric.buildActivity(WMLActivity.class, intent).setup();
        opened.add(screen);
        WMLActivity activity = screen.get();

        WebView page = await(activity.getWindow().getDecorView(), null);
        assertFalse(activity.isFinishing());
        return page;
    }

    /** Idles the main looper until a page that has loaded url (any, when null) shows under root. */
    private static WebView await(View root, String url) throws Exception {
        WebView page = null;
        for (int i = 0; i < 100 && page == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            page = find(root, url);
        }
        assertNotNull(page);
        return page;
    }

    private static void call(WebChromeClient chrome, WebView page, String message) {
        assertTrue(chrome.onJsPrompt(page, page.getUrl(), message, "", new JsPromptResult(result -> { })));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The web view that has loaded a url holding url (any url when null). */
    private static WebView find(View view, String url) {
        if (view instanceof WebView) {
            ShadowWebView page = shadowOf((WebView) view);
            String loaded = page.getLastLoadDataWithBaseURL() != null ? page.getLastLoadDataWithBaseURL().baseUrl : page.getLastLoadedUrl();
            return loaded != null && (url == null || loaded.contains(url)) ? (WebView) view : null;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = find(((ViewGroup) view).getChildAt(i), url);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
