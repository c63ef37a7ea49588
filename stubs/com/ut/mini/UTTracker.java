package com.ut.mini;

import android.net.Uri;
import android.util.Log;
import android.view.View;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Stand-in for the user-track SDK's tracker (an analytics service the app can't reach here): it
 * keeps the page names and properties that the app sets and writes each hit to the Android log.
 * The short names a/b/c/e are the same calls under the names that some of the app's code uses.
 */
public class UTTracker {

    private static final String TAG = "UTTracker";

    private final Map<String, String> globalProperties = new HashMap<String, String>();
    private final Map<Object, String> pageNames = new WeakHashMap<Object, String>();
    private final Map<Object, Map<String, String>> pageProperties = new WeakHashMap<Object, Map<String, String>>();
    private Map<String, String> nextPageProperties = new HashMap<String, String>();

    public synchronized void send(Map<String, String> hit) {
        Map<String, String> all = new HashMap<String, String>(globalProperties);
        if (hit != null) {
            all.putAll(hit);
        }
        // Global properties are merged in first, so a hit's own key wins over a global one of the
        // same name, and the result only goes to the Android log, whereas the real SDK sends hits
        // to its analytics service.
        Log.d(TAG, "send " + all);
    }

    public synchronized void setGlobalProperty(String key, String value) {
        globalProperties.put(key, value);
    }

    public synchronized void updatePageName(Object page, String name) {
        pageNames.put(page, name);
    }

    public synchronized void updatePageProperties(Object page, Map<String, String> properties) {
        Map<String, String> props = pageProperties.get(page);
        if (props == null) {
            props = new HashMap<String, String>(nextPageProperties);
            nextPageProperties = new HashMap<String, String>();
            pageProperties.put(page, props);
        }
        if (properties != null) {
            props.putAll(properties);
        }
    }

    public synchronized Map<String, String> getPageProperties(Object page) {
        Map<String, String> props = pageProperties.get(page);
        return props == null ? new HashMap<String, String>() : new HashMap<String, String>(props);
    }

    public synchronized void updateNextPageProperties(Map<String, String> properties) {
        if (properties != null) {
            nextPageProperties.putAll(properties);
        }
    }

    public void updateNextPageUtparam(String utParam) {
        Map<String, String> p = new HashMap<String, String>();
        p.put("utparam-cnt", utParam);
        updateNextPageProperties(p);
    }

    public void updatePageUtparam(Object page, String utParam) {
        Map<String, String> p = new HashMap<String, String>();
        p.put("utparam-cnt", utParam);
        updatePageProperties(page, p);
    }

    public void updatePageUrl(Object page, Uri url) {
        Map<String, String> p = new HashMap<String, String>();
        p.put("url", String.valueOf(url));
        updatePageProperties(page, p);
    }

    public void updatePageStatus(Object page, UTPageStatus status) {
        Map<String, String> p = new HashMap<String, String>();
        p.put("status", String.valueOf(status));
        updatePageProperties(page, p);
    }

    public void pageAppear(Object page, String name) {
        if (name != null) {
            updatePageName(page, name);
        }
        Log.d(TAG, "pageAppear " + pageNames.get(page));
    }

    public void pageAppearDonotSkip(Object page) {
        pageAppear(page, null);
    }

    public synchronized void pageDisAppear(Object page) {
        Log.d(TAG, "pageDisAppear " + pageNames.get(page));
    }

    public synchronized void skipPage(Object page) {
        pageNames.remove(page);
    }

    public void refreshExposureData() {
    }

    public void refreshExposureData(String pageName) {
    }

    public void refreshExposureDataByViewId(String pageName, String viewId) {
    }

    /** Marks a view whose showing is to be reported as an exposure of the page. */
    public void setExposureTag(View view, String pageName, String eventId, Map<String, String> args) {
        if (view != null) {
            view.setTag(android.R.id.summary, pageName + "/" + eventId);
        }
    }

    // The same calls under their short names.

    public void a(String key, String value) {
        setGlobalProperty(key, value);
    }

    public void a(Map<String, String> hit) {
        send(hit);
    }

    public void a(Object page, String name) {
        updatePageName(page, name);
    }

    public void a(Object page, Map<String, String> properties) {
        updatePageProperties(page, properties);
    }

    public void a(View view, String pageName, String eventId, Map<String, String> args) {
        setExposureTag(view, pageName, eventId, args);
    }

    public void b(Object page, String name) {
        pageAppear(page, name);
    }

    public void c(Object page) {
        pageDisAppear(page);
    }

    public void e(Object page) {
        skipPage(page);
    }
}
