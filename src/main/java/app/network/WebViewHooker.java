/*
 * On each activity resume, hands a new PageEventSender2 for the resolved tracker object to that
 * object's a method, with a fixed name. This happens at most once per activity key, which is
 * recorded in hookedActivities.
 */
package app.network;

import android.app.Activity;

import java.util.HashMap;

public class WebViewHooker implements ActivityLifecycleDispatcher.ResumeListener {
    public static WebViewHooker instance = new WebViewHooker();

    public static WebViewHooker getInstance() {
        return instance;
    }

    public void register(){
        ActivityLifecycleDispatcher.getInstance().addResumeListener(this);
    }

    private HashMap<String, Boolean> hookedActivities= new HashMap<>();

    @Override
    public void onResume(Activity activity) {
        // hook
        com.alibaba.ut.a webView = TrackerResolver.resolve(activity);
        // The key is the activity's hashCode as a string, so two activities with equal hash codes
        // share one entry and only the first is handled.
        if(!hookedActivities.containsKey(""+activity.hashCode())) {
            if (webView != null) {
                webView.a(new PageEventSender2(webView), "UT4Aplus");
                DebugLog.info("hook success:", webView);
            } else {
                DebugLog.debug("TAG", "cannot found webview");
            }
        }
        // The activity is recorded even when no object was resolved, so a later resume of it does
        // not retry.
        hookedActivities.put(""+activity.hashCode(), true);
    }
}
