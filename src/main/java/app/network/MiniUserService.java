/*
 * Implements LoginManager on top of UserSession, keeping only a weak reference to the Context it
 * was built with. A login request registers a one-shot result callback in CallbackRegistry and
 * then starts UserSession.login. The registered callback later turns success into an Account and
 * failure into onCancel. Logged-in state and account data are always read live from UserSession
 * rather than cached here.
 */
package app.network;

import android.content.Context;

import java.lang.ref.WeakReference;

import me.ele.star.waimaihostutils.common.logging.Log;

public class MiniUserService implements LoginManager {
    public static final String TAG = "MiniUserService";

    /**
     * A weak reference lets the context be collected, so a later login call can find it gone and
     * return without doing anything.
     */
    public WeakReference<Context> contextRef;

    public MiniUserService(Context context) {
        contextRef = new WeakReference<>(context);
    }

    @Override
    public void addLoginCallback(final LoginCallback callback) {
        Log.d(TAG, "[doLogin] doLogin");
        if (contextRef == null || callback == null) {
            Log.d(TAG, "[doLogin] params null");
            return;
        }
        final Context context = contextRef.get();
        if (context == null) {
            Log.d(TAG, "[doLogin] context null");
            return;
        }

        // Runs once login completes. The account is read at that moment, so it reflects the
        // session that was just established.
        CallbackRegistry.ResultCallback resultCallback = new CallbackRegistry.ResultCallback() {
            @Override
            public void onSuccess() {
                Account account = MiniUserService.this.getAccount();
                callback.onLogin(account);
            }

            @Override
            public void onFailure() {
                callback.onCancel();
            }
        };

        // The result callback is registered before login starts, so a result that arrives early
        // still reaches it.
        CallbackRegistry.getInstance().setResultCallback(resultCallback);
        UserSession.login(context);
    }

    @Override
    public boolean isLoggedIn() {
        boolean isLogin = UserSession.isLogin();
        Log.d(TAG, "[MiniUserService] isLogin = " + isLogin);
        return isLogin;
    }

    @Override
    public Account getAccount() {
        Log.d(TAG, "[MiniUserService] getUserInfo");
        String userId = UserSession.getUserId();
        String userName = UserSession.getUserName();
        return new Account(userId, userName);
    }

    /**
     * Despite its name, this method logs the user out immediately and then invokes the callback
     * synchronously; a null callback still logs out.
     */
    @Override
    public void addLogoutCallback(LogoutCallback logoutCallback) {
        Log.d(TAG, "[MiniUserService] doLogout");
        UserSession.logout();
        if (logoutCallback != null) {
            logoutCallback.onLogout();
        }
    }
}
