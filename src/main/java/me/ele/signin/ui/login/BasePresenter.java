package me.ele.signin.ui.login;

import android.support.v7.app.AppCompatActivity;

import me.ele.signin.SignInClient;
import me.ele.signin.http.SDKCookieManager;

/**
 * The log-in presenters' base: LoginBroadcastHelper2, which holds its screen weakly and closes it
 * once a log-in is announced, plus the session id that a log-in brings.
 */
public class BasePresenter<V extends AppCompatActivity> extends LoginBroadcastHelper2<V> {

    public BasePresenter(V activity) {
        super(activity);
    }

    /**
     * Keeps the session id of a log-in as the SID cookie of the sign-in service.
     */
    protected void saveSessionId(String sessionId) {
        if (sessionId != null && !sessionId.isEmpty()) {
            SDKCookieManager.getInstance().setCookie(SignInClient.getEnv().getUrl(), "SID=" + sessionId);
        }
    }
}
