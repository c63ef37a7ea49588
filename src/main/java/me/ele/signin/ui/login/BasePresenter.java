package me.ele.signin.ui.login;

import android.app.Activity;

import java.lang.ref.WeakReference;

import me.ele.signin.SignInClient;
import me.ele.signin.http.SDKCookieManager;

/**
 * Holds its screen weakly, so a request that answers after the screen is gone finds no activity.
 */
public class BasePresenter<V extends Activity> {

    protected WeakReference<V> activityRef;

    public BasePresenter(V activity) {
        this.activityRef = new WeakReference<>(activity);
    }

    public V getActivity() {
        return activityRef == null ? null : activityRef.get();
    }

    /**
     * Keeps the session id of a log-in as the SID cookie of the sign-in service.
     */
    protected void saveSessionId(String sessionId) {
        if (sessionId != null && !sessionId.isEmpty()) {
            SDKCookieManager.getInstance().setCookie(SignInClient.getEnv().getUrl(), "SID=" + sessionId);
        }
    }

    public void unregister() {
        if (activityRef != null) {
            activityRef.clear();
        }
    }
}
