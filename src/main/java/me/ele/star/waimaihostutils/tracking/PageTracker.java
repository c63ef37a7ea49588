/*
 * Keeps static state about the foreground page and reports it to the UT analytics default tracker.
 * Activity lifecycle callbacks drive the automatic path. On resume, an enabled PageTrackable
 * activity becomes the current page, its page_id and spm-cnt are sent, and an spm-url is queued
 * for the next page. On pause, queued next-page properties are flushed and the page's context is
 * released after its properties are snapshotted. onPageAppear and onPageDisappear do the same for
 * pages that are not activities. updatePageProperties reads currentPage.context, so a page must be
 * entered before properties are sent.
 */
package me.ele.star.waimaihostutils.tracking;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.ut.mini.UTAnalytics;
import com.ut.mini.internal.UTTeamWork;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class PageTracker {

    //当前页面应用的Activity
    @SuppressLint("StaticFieldLeak")
    public static Activity currentActivity;

    //当前页面
    @SuppressLint("StaticFieldLeak")
    public static PageInfo currentPage;

    //前一个页面
    @SuppressLint("StaticFieldLeak")
    public static PageInfo previousPage;

    /**
     * Collects entries across addNextPageProperties calls until sendNextPageProperties pushes and
     * clears them; putAll replaces a repeated key, so the last value wins.
     */
    public static Map<String, String> nextPageProperties = new HashMap<>();

    private PageTracker() {
    }


    /**
     * Returns its argument unchanged so that a caller can use it inline.
     */
    public static Activity setCurrentActivity(Activity currentActivity) {
        PageTracker.currentActivity = currentActivity;
        return currentActivity;
    }


    public static void registerLifecycle(Application application) {
        // Callbacks are registered only on API 14 and above; below that, nothing is tracked
        // automatically.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {

                @Override
                public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                    // Any Throwable from the tracker is logged and kept out of the lifecycle
                    // callback.
                    try {
                        setCurrentActivity(activity);
                        if (activity instanceof PageTrackable) {
                            if (((PageTrackable) activity).isAutoExpoEnable()) {
                                UTTeamWork.getInstance().startExpoTrack(activity);
                            }
                        }
                        // An activity that opts out of page tracking is told to the default
                        // tracker as a skipped page.
                        if (activity instanceof PageTrackable && !((PageTrackable) activity).isPageTrackEnable()) {
                            UTAnalytics.getInstance().getDefaultTracker().skipPage(activity);
                        }
                    } catch (Throwable t) {
                        EUT.logError(t);
                    }

                }

                @Override
                public void onActivityStarted(Activity activity) {

                }

                @Override
                public void onActivityResumed(Activity activity) {
                    try {
                        setCurrentActivity(activity);
                        if (activity instanceof PageTrackable && ((PageTrackable) activity)
                            .isPageTrackEnable()) {
                            UTAnalytics.getInstance().getDefaultTracker()
                                .updatePageName(activity, ((PageTrackable) activity).getUTPageName());

                            // An "spm" intent extra from the launching page is forwarded as this
                            // page's "spm-url" property.
                            String spmUrlFromIntent = activity.getIntent().getStringExtra("spm");
                            if (!TextUtils.isEmpty(spmUrlFromIntent)) {
                                UTAnalytics.getInstance().getDefaultTracker()
                                    .updatePageProperties(activity, Collections.singletonMap("spm-url", spmUrlFromIntent));
                            }

                            // enterPage must run before trackSpmCount, because sendSpmCount only
                            // acts once currentPage is set.
                            PageTracker.enterPage(activity);
                            PageTracker.trackSpmCount();
                            //添加下一个页面埋点spm-url默认为0.0
                            addNextPageProperties(Collections.singletonMap("spm-url", new Spm("0", "0").toString()));
                        }
                    } catch (Throwable t) {
                        EUT.logError(t);
                    }

                }

                @Override
                public void onActivityPaused(Activity activity) {
                    // Runs for every activity, not only trackable ones, and flushes before
                    // clearing so that queued properties reach the tracker while this page is
                    // still current.
                    flushNextPageProperties();
                    clearPage();
                }

                @Override
                public void onActivityStopped(Activity activity) {

                }

                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

                }

                @Override
                public void onActivityDestroyed(Activity activity) {
                    // The reference is dropped only when the destroyed activity is the current
                    // one; destroying an older activity after a newer one resumed leaves the newer
                    // reference in place.
                    if (getCurrentActivity() != null && getCurrentActivity().equals(activity)) {
                        setCurrentActivity(null);
                    }
                }
            });
        }
    }


    /**
     * 进入页面
     */
    public static void enterPage(Object page) {
        replaceCurrentPage(page);
    }

    public static void trackSpmCount() {
        sendSpmCount();
    }

    public static void flushNextPageProperties() {
        sendNextPageProperties();
    }

    /**
     * 清除当前页面信息
     */
    public static void clearPage() {
        clearCurrentPage();
    }


    private static void replaceCurrentPage(Object context) {
        // The old page is kept as previousPage but loses its context, and a fresh PageInfo becomes
        // current.
        previousPage = currentPage;
        if (previousPage != null) {
            previousPage.context = null;
        }
        currentPage = new PageInfo(context);
        sendPageId();
    }

    private static void clearCurrentPage() {
        if (currentPage != null) {
            // Properties are read first because getPageProperties needs the context that the next
            // line nulls.
            fetchPageProperties();
            currentPage.context = null;
        }
    }

    private static void fetchPageProperties() {
        try {
            if (currentPage != null) {
                currentPage.properties = UTAnalytics.getInstance().getDefaultTracker().getPageProperties(currentPage.context);
            }
        } catch (Throwable t) {
            EUT.logError(t);
        }
    }

    private static void sendSpmCount() {
        if (currentPage != null) {
            updatePageProperties(Collections.singletonMap("spm-cnt", new Spm("", "").toString()));
        }
    }

    private static void sendPageId() {
        if (currentPage != null) {
            updatePageProperties(Collections.singletonMap("page_id", currentPage.getPageId()));
        }
    }

    public static void updatePageProperties(Map<String, String> properties) {
        try {
            // There is no null check here; if currentPage is null, the NullPointerException is
            // caught and logged.
            UTAnalytics.getInstance().getDefaultTracker().updatePageProperties(currentPage.context, properties);
        } catch (Throwable t) {
            EUT.logError(t);
        }
    }

    public static void addNextPageProperties(Map<String, String> properties) {
        nextPageProperties.putAll(properties);
    }

    private static void sendNextPageProperties() {
        try {
            // An empty map sends nothing. The clear runs only after a successful update, so if the
            // tracker throws, the entries stay queued for the next flush.
            if (CollectionUtils.isNotEmpty(nextPageProperties)) {
                UTAnalytics.getInstance().getDefaultTracker().updateNextPageProperties(nextPageProperties);
                nextPageProperties.clear();
            }
        } catch (Throwable t) {
            EUT.logError(t);
        }
    }


    /**
     * A null context is ignored. Otherwise the page is replaced, marked as appeared, named from
     * the new currentPage, and then given spm-cnt, in that order.
     */
    public static void onPageAppear(Object context) {
        if (null != context) {
            try {
                replaceCurrentPage(context);
                UTAnalytics.getInstance().getDefaultTracker().pageAppearDonotSkip(currentPage.context);


                UTAnalytics.getInstance().getDefaultTracker().updatePageName(currentPage.context, getPageName());


                sendSpmCount();
            } catch (Throwable t) {
                EUT.logError(t);
            }
        }
    }

    public static void onPageDisappear(Object context) {
        if (null != context) {

            try {
                // The argument is only null-checked; disappearance applies to whatever currentPage
                // is. Properties are fetched here and again inside clearCurrentPage.
                fetchPageProperties();
                sendNextPageProperties();
                UTAnalytics.getInstance().getDefaultTracker().pageDisAppear(currentPage.context);
                clearCurrentPage();
            } catch (Throwable t) {
                EUT.logError(t);
            }
        }
    }

    public static String getPageName() {
        // Returns an empty string instead of null when no page has been entered.
        return currentPage == null ? "" : currentPage.getUTPageName();
    }

    public static String getPageSpmb() {
        return currentPage == null ? "" : currentPage.getUTSpmb();
    }


    /**
     * Returns the same field as getCurrentActivity.
     */
    public static Activity getActivity() {
        return currentActivity;
    }

    public static String getCurrentSpmUrl() {
        return currentPage != null ? currentPage.getSpmUrl() : "";
    }

    public static Activity getCurrentActivity() {
        return currentActivity;
    }



}
