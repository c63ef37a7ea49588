/*
 * Sends page show and page hide events for activities that resolve to a tracker object. register
 * subscribes this one instance to both the resume and pause lists of the dispatcher. Both
 * callbacks do nothing when TrackerResolver returns null or when the value from b() is in
 * ignoredPages.
 */
package app.network;

import android.app.Activity;

import com.ut.mini.UTAnalytics;

import java.util.HashSet;
import java.util.Set;

public class ActivityPageTracker implements ActivityLifecycleDispatcher.PauseListener, ActivityLifecycleDispatcher.ResumeListener {

    private Set<Integer> ignoredPages = new HashSet<>();

    public void register(){
        ActivityLifecycleDispatcher.getInstance().addResumeListener(this);
        ActivityLifecycleDispatcher.getInstance().addPauseListener(this);
    }

    @Override
    public void onResume(Activity activity){
        DebugLog.trace(null, "activity", activity);
        com.alibaba.ut.a aplusWebView = TrackerResolver.resolve(activity);
        if(aplusWebView!= null) {
            // Ignored pages get no show event, and the pause path mirrors this check.
            if(!ignoredPages.contains(aplusWebView.b())) {
                PageEventSender2.send(aplusWebView, "Aplus4UT.onPageShow", null);
            }
        }
    }

    @Override
    public void onPause(Activity activity) {
        DebugLog.trace(null, "activity", activity);
        com.alibaba.ut.a aplusWebView = TrackerResolver.resolve(activity);
        if(aplusWebView!= null) {
            if(!ignoredPages.contains(aplusWebView.b())) {
                // The default analytics tracker is told the page disappeared before the hide event
                // is sent.
                UTAnalytics.getInstance().getDefaultTracker().pageDisAppear(activity);
                PageEventSender2.send(aplusWebView, "Aplus4UT.onPageHide", null);
            }
        }
    }

    public static void configure(int value) {}
}
