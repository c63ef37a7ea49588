/*
 * Connects the app's own login session to the member SDK's account-linking service. initSdk
 * initialises the SDK and registers a data provider only after that init succeeds. When the SDK
 * later asks for a user token, the provider fetches one from the backend for the logged-in user,
 * or opens the login screen if nobody is logged in. trustLogin starts a linked login with a fixed
 * site and passes the outcome to a TrustLoginCallback, turning the numeric error code into a
 * string.
 */
package me.ele.signin;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.util.Log;

import com.ali.user.open.core.AliMemberSDK;
import com.ali.user.open.core.callback.InitResultCallback;
import com.ali.user.open.core.callback.MemberCallback;
import com.ali.user.open.core.config.ConfigManager;
import com.ali.user.open.ucc.UccCallback;
import com.ali.user.open.ucc.UccDataProvider;
import com.ali.user.open.ucc.UccService;

import app.network.UccUserTokenRequest;
import app.network.UiCallback;

import java.util.Map;

import me.ele.signin.model.ErrorResponse;
import me.ele.signin.model.LoginUser;
import me.ele.signin.ui.login.LoginActivity;

class UccWrapper {

    public interface TrustLoginCallback {
        void onTrustLoginSuccess(String siteData);

        void onTrustLoginFailure(String siteData, String errorCode, String errorMsg);
    }

    private Application application;

    void initSdk(Application app) {
        this.application = app;
        // Only debuggable builds turn on SDK debugging and change the app key index.
        if (isDebuggable(application)) {
            AliMemberSDK.turnOnDebug();
            ConfigManager.setAppKeyIndex(0, 2);
        }
        AliMemberSDK.init(application, "eleme", new InitResultCallback() {
            @Override
            public void onSuccess() {
                // The service is looked up only after a successful init. On failure, a log line is
                // written and no provider is registered.
                registerUccDataProvider();
            }

            @Override
            public void onFailure(int code, String message) {
                Log.i("UccWrapper", "init ucc error, code is " + code +
                        " message is " + message);
            }
        });
    }

    private void registerUccDataProvider() {
        UccService uccService = AliMemberSDK.getService(UccService.class);
        uccService.setUccDataProvider(new UccDataProvider() {
            @Override
            public void getUserToken(String userId, MemberCallback<String> callback) {
                // When no one is logged in, the SDK callback is never invoked. The login screen
                // opens with the new-task flag because the application context is not an Activity.
                if (LoginUser.getInstance().isLogined()) {
                    fetchUserToken(callback);
                } else {
                    Intent intent = new Intent(application, LoginActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    application.startActivity(intent);
                }
            }
        });
    }

    private void fetchUserToken(final MemberCallback<String> callback) {
        UccUserTokenRequest request = new UccUserTokenRequest(
                LoginUser.getInstance().getEleUserId(), new UiCallback<String>() {
            @Override
            protected void handleSuccess(String token) {
                super.handleSuccess(token);
                callback.onSuccess(token);
            }

            @Override
            protected void handleError(ErrorResponse error) {
                super.handleError(error);
                // Every backend error is reported to the SDK with code 500 and the error's
                // message.
                callback.onFailure(500, error.getMessage());
            }
        });
        request.get();
    }

    void trustLogin(Activity activity, final TrustLoginCallback callback) {
        UccService uccService = AliMemberSDK.getService(UccService.class);
        uccService.trustLogin(activity, "taobao", new UccCallback() {
            @Override
            public void onSuccess(String data, Map map) {
                callback.onTrustLoginSuccess(data);
            }

            @Override
            public void onFail(String siteData, int errorCode, String errorMsg) {
                // The int code becomes its decimal text, so 1002 is passed on as "1002".
                callback.onTrustLoginFailure(siteData, String.valueOf(errorCode), errorMsg);
            }
        });
    }

    private boolean isDebuggable(Context context) {
        // Tests the debuggable bit of the manifest flags; it is non-zero only when the app was
        // built debuggable.
        return ((context.getApplicationInfo().flags &
                ApplicationInfo.FLAG_DEBUGGABLE) != 0);
    }
}
