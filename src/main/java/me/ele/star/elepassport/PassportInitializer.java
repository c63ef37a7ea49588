/*
 * Configures the sign-in SDK for production and connects its login state to the rest of the app.
 * init sets the environment and SDK name and initializes the client with the application from
 * RouteBuilder. It then registers a location provider and a login listener, and finally starts a
 * session sync. The listener passes each login and logout on to cookies, an event bus message,
 * tracking, remote config and crash reporting. Registration comes before the sync, so the listener
 * is already in place when the sync's error path calls logout.
 */
package me.ele.star.elepassport;

import android.app.Application;
import android.content.Context;

import com.alibaba.motu.crashreporter.MotuCrashReporter;
import com.rallavik.bumblebee.RouteBuilder;

import app.network.AnalyticsTracker;
import app.network.CallbackRegistry;
import app.network.OrangeConfigManager;
import app.network.SpmTracker;
import app.network.StorageFacade;
import app.network.TacoHelper2;
import app.network.UserSession;

import java.util.HashMap;

import me.ele.signin.SignInClient;
import me.ele.signin.SignInClient.AccountCallback;
import me.ele.signin.SignInClient.LoginListener;
import me.ele.signin.SignInClient.ShardProvider;
import me.ele.signin.SignInEnv;
import me.ele.signin.model.ErrorResponse;
import me.ele.signin.model.User;
import me.ele.signin.util.LogUtil;
import me.ele.star.waimaihostutils.event.MessageEvent;
import me.ele.star.waimaihostutils.utils.AppSettings;

public class PassportInitializer {
    /**
     * Used as the tag of every LogUtil call here and as the SDK name.
     */
    public static final String APP_ID = "ELEMEPASS";

    /**
     * The plugin's "init" action can call this again; the context is captured by the listener and
     * used for cookie changes on every later login or logout.
     */
    public static void init(Context context) {
        SignInClient.setEnv(SignInEnv.PRODUCTION);
        LogUtil.d(APP_ID, "elepassEvn", String.valueOf(AppSettings.isElePassEvn(context)));
        LogUtil.d(APP_ID, "elepassEvn", SignInClient.getEnv().toString());
        SignInClient.setSdkName(APP_ID);
        Application application = RouteBuilder.getApplication();
        SignInClient.getInstance().init(application);
        SignInClient.getInstance().initUccWrapper();
        // Each getter reads UserSession at call time and returns it as a decimal string: longitude
        // as location, latitude as sub-location.
        SignInClient.getInstance().setShardProvider(new ShardProvider() {
            @Override
            public String getLocation() {
                return String.valueOf(UserSession.getLongitude());
            }

            @Override
            public String getSubLocation() {
                return String.valueOf(UserSession.getLatitude());
            }
        });

        SignInClient.getInstance().setLoginListener(new LoginListener() {
            @Override
            public void onLogin(long userId, String token) {
                LogUtil.d(APP_ID, "onLogin", String.valueOf(userId));
                // Cookies are written before the LOGIN event is posted.
                LoginCookieHelper.setLoginCookies(context);
                de.greenrobot.event.EventBus.getDefault().post(new MessageEvent("", MessageEvent.Type.LOGIN));
                TacoHelper2.bindUserId();
                CallbackRegistry.getInstance().notifyResultSuccess();
                SpmTracker.initDefaultParams();
                // A null singleton only skips its own step, so the rest of the handler still runs.
                if (OrangeConfigManager.getInstance() != null) {
                    OrangeConfigManager.getInstance().updateUserId();
                }
                if (MotuCrashReporter.getInstance() != null) {
                    MotuCrashReporter.getInstance().setUserNick(UserSession.getUserId());
                }
                if (AnalyticsTracker.getInstance() != null) {
                    AnalyticsTracker.getInstance().trackLogin(UserSession.getContext(), 2, false, true, true);
                }
            }

            @Override
            public void onLogout() {
                LogUtil.d(APP_ID, "onLogout", "Success");
                LoginCookieHelper.clearLoginCookies(context);
                TacoHelper2.registerListener();

                de.greenrobot.event.EventBus.getDefault().post(new MessageEvent("", MessageEvent.Type.LOGIN_OUT));
                // Hands UserSession an address map whose only entry, location_address_id, is null.
                HashMap<String, Object> map = new HashMap<>();
                map.put("location_address_id", null);
                UserSession.setAddress(map);
                StorageFacade.clear();
                // Tracker defaults are rebuilt after storage is cleared, on logout as on login.
                SpmTracker.initDefaultParams();
                if (OrangeConfigManager.getInstance() != null) {
                    OrangeConfigManager.getInstance().updateUserId();
                }
                if (MotuCrashReporter.getInstance() != null) {
                    MotuCrashReporter.getInstance().setUserNick(UserSession.getUserId());
                }
            }
        });

        // A failed session sync logs the user out.
        SignInClient.getInstance().syncLoginSession(new AccountCallback() {
            // A successful sync does nothing here.
            @Override
            public void onSuccess(User user) {

            }

            @Override
            public void onError(ErrorResponse errorResponse) {
                SignInClient.getInstance().logout();
            }
        });
    }
}
