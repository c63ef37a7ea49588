/*
 * Central entry point of the sign-in module. A lazily created singleton holds the login listener,
 * shard provider and member-SDK wrapper, while the environment, SDK name and application are
 * static so they apply with or without an instance. init must run first: it stores the
 * application, prepares Hawk storage and registers a local broadcast receiver that forwards login
 * and logout actions to the listener. Session state lives in LoginUser; methods here read it,
 * refresh it through user-info or touch requests, or clear it along with SDK cookies. Request
 * headers, web page URLs and screen launches are built from the current environment and shard
 * provider.
 */
package me.ele.signin;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.ali.user.open.core.AliMemberSDK;
import com.ali.user.open.core.config.Environment;
import com.orhanobut.hawk.Hawk;

import app.network.TouchRequest;
import app.network.UiCallback;
import app.network.UserInfoRequest;

import java.util.HashMap;
import java.util.Map;

import me.ele.foundation.EnvManager;
import me.ele.imageurlmanager.ImageEnv;
import me.ele.imageurlmanager.ImageUrl;
import me.ele.signin.http.SDKCookieManager;
import me.ele.signin.model.ErrorResponse;
import me.ele.signin.model.LoginResult;
import me.ele.signin.model.LoginUser;
import me.ele.signin.model.RequestHeaders;
import me.ele.signin.model.User;
import me.ele.signin.model.UserDetail;
import me.ele.signin.ui.info.RebindMobileValidationActivity;
import me.ele.signin.ui.info.UpdatePasswordActivity;
import me.ele.signin.ui.login.LoginActivity;
import me.ele.signin.util.LogUtil;
import me.ele.signin.util.WebPageLauncher;

public class SignInClient {

    private static final String LOG_TAG = "SignInClient";

    /**
     * Created on the first getInstance call and then reused for the life of the process.
     */
    private static SignInClient instance = null;

    private LoginListener loginListener = null;

    private UccWrapper uccWrapper;

    /**
     * Static and set only by init; initUccWrapper passes it to the SDK, so init has to run before
     * initUccWrapper.
     */
    private static Application application = null;

    private ShardProvider shardProvider = null;

    /**
     * Default taken from EnvManager when the class loads; setEnv replaces it.
     */
    private static SignInEnv env =
            EnvManager.isProduction() ? SignInEnv.PRODUCTION : SignInEnv.ALPHA;

    /**
     * Sent as the "from" header by buildRequestHeaders.
     */
    private static String sdkName = "SignInSDK";

    private SignInClient() {
    }

    public static SignInClient getInstance() {
        if (instance == null) {
            instance = new SignInClient();
        }
        return instance;
    }

    public void init(Application app) {
        application = app;
        // Hawk is initialised here because fetchUserInfo later writes to it with Hawk.put.
        Hawk.init(application).build();
        IntentFilter filter = new IntentFilter();
        filter.addAction("eleme_login");
        filter.addAction("eleme_logout");
        // The receiver is registered on the local broadcast manager, so only broadcasts sent
        // inside this app reach it; one filter covers both the login and the logout action.
        LocalBroadcastManager.getInstance(application)
                .registerReceiver(new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent intent) {
                        if ("eleme_login".equals(intent.getAction())) {
                            // The account id is read from LoginUser when the broadcast arrives,
                            // not from the intent, so LoginUser must already hold the new user by
                            // then; only the session id comes from the "sid" extra.
                            loginListener.onLogin(LoginUser.getInstance().getUserId(), intent.getStringExtra("sid"));
                        } else if ("eleme_logout".equals(intent.getAction())) {
                            loginListener.onLogout();
                        }
                    }
                }, filter);
    }

    /**
     * Needs init to have run first, because it hands the stored application to the wrapper.
     */
    public void initUccWrapper() {
        uccWrapper = new UccWrapper();
        uccWrapper.initSdk(application);
    }

    public static SignInEnv getEnv() {
        return env;
    }

    public static void setEnv(SignInEnv newEnv) {
        env = newEnv;
        // Every value other than PRODUCTION, null included, switches EnvManager to testing.
        // Setting PRODUCTION afterwards does not switch it back.
        if (env != SignInEnv.PRODUCTION) {
            EnvManager.setEnv(EnvManager.Env.TESTING);
        }
        // Mapping: ALPHA uses the test member environment; BETA, ALTA, ALTB and AR use pre;
        // anything else, such as PRODUCTION, uses online. A null env skips the image and member
        // SDK settings.
        if (env != null) {
            switch (newEnv) {
                case ALPHA:
                    ImageUrl.setEnvironment(ImageEnv.ALPHA);
                    AliMemberSDK.setEnvironment(Environment.TEST);
                    break;
                case BETA:
                    ImageUrl.setEnvironment(ImageEnv.BETA);
                    AliMemberSDK.setEnvironment(Environment.PRE);
                    break;
                case ALTA:
                    ImageUrl.setEnvironment(ImageEnv.ALTA);
                    AliMemberSDK.setEnvironment(Environment.PRE);
                    break;
                case ALTB:
                    ImageUrl.setEnvironment(ImageEnv.ALTB);
                    AliMemberSDK.setEnvironment(Environment.PRE);
                    break;
                case AR:
                    ImageUrl.setEnvironment(ImageEnv.AR);
                    AliMemberSDK.setEnvironment(Environment.PRE);
                    break;
                default:
                    ImageUrl.setEnvironment(ImageEnv.PRODUCTION);
                    AliMemberSDK.setEnvironment(Environment.ONLINE);
                    break;
            }
        }
    }

    public static void setSdkName(String newSdkName) {
        sdkName = newSdkName;
    }

    public boolean isLoggedIn() {
        return LoginUser.getInstance().isLogined();
    }

    public boolean isLoggedOut() {
        return !isLoggedIn();
    }

    public void setLoginListener(LoginListener listener) {
        this.loginListener = listener;
    }

    public void logout() {
        // The session is cleared before the listener runs, so onLogout already sees a logged-out
        // LoginUser.
        clearSession();
        if (loginListener != null) {
            loginListener.onLogout();
        }
    }

    /**
     * Same as logout, then reports success. This method never calls onLogoutError, and callback
     * must not be null.
     */
    public void logoutWithCallback(final LogoutCallback callback) {
        clearSession();
        if (loginListener != null) {
            loginListener.onLogout();
        }
        callback.onLogoutSuccess();
    }

    /**
     * 完全退出登录状态
     */
    public void clearSession() {
        // Neither step notifies the listener. Use logout or notifyLogout when observers must be
        // told.
        SDKCookieManager.getInstance().clear();
        LoginUser.getInstance().logout();
    }

    public void setShardProvider(ShardProvider shardProvider) {
        this.shardProvider = shardProvider;
    }

    /**
     * Returns null when no provider has been set; getShardSubLocation behaves the same way.
     */
    public String getShardLocation() {
        if (shardProvider != null) {
            return shardProvider.getLocation();
        }
        return null;
    }

    public String getShardSubLocation() {
        if (shardProvider != null) {
            return shardProvider.getSubLocation();
        }
        return null;
    }

    public boolean isNotProduction() {
        return env != SignInEnv.PRODUCTION;
    }

    public void openRebindMobilePage(Activity activity, @Nullable String title) {
        // A null or empty title falls back to a built-in label. The URL is the current
        // environment's web host plus a hash-routed path.
        WebPageLauncher.openWebPage(activity,
                TextUtils.isEmpty(title) ? "换绑手机" : title,
                getEnv().getWebHost() + "/profile/rebind/#/");
    }

    public void openCancelAccountPage(Activity activity, @Nullable String title) {
        WebPageLauncher.openWebPage(activity,
                TextUtils.isEmpty(title) ? "注销账号" : title,
                getEnv().getWebHost() + "/profile/cancel/#/");
    }

    /**
     * Returns null while no shard provider is set, so callers must cope with having no headers.
     */
    public RequestHeaders buildRequestHeaders() {
        if (shardProvider == null) {
            return null;
        }
        String location = shardProvider.getLocation();
        String subLocation = shardProvider.getSubLocation();
        Map<String, String> headers = new HashMap<>();
        // For example, location "sh" and sub-location "pd" give "loc=sh,pd". A null part becomes
        // the text "null" through string concatenation.
        headers.put("X-Shard", "loc=" + location + "," + subLocation);
        headers.put("from", sdkName);
        RequestHeaders requestHeaders = new RequestHeaders();
        requestHeaders.setParams(headers);
        return requestHeaders;
    }

    public void fetchUserInfo(final long accountId, final AccountCallback callback) {
        UserInfoRequest request = UserInfoRequest.create(accountId, new UiCallback<UserDetail>() {
            @Override
            protected void handleSuccess(UserDetail result) {
                super.handleSuccess(result);
                // A non-null detail updates LoginUser and stores its phone under
                // "last_login_phone".
                if (result != null) {
                    LoginUser.getInstance().update(result);
                    Hawk.put("last_login_phone", result.getPhone());
                }
                if (callback != null) {
                    // The callback receives LoginUser's current user, not the raw detail. After a
                    // null result it therefore gets whatever user was cached before.
                    callback.onSuccess(LoginUser.getInstance().getUser());
                }
            }

            @Override
            protected void handleError(ErrorResponse error) {
                super.handleError(error);
                if (callback != null) {
                    callback.onError(error);
                }
            }
        });
        request.get();
    }

    /**
     * Three cases. If already logged in, it succeeds at once from the cache with no network call.
     * If the stored user id is 886, it fails at once without a request. Otherwise it POSTs a touch
     * request and updates LoginUser from the result.
     */
    public void syncLoginSession(@Nullable final AccountCallback callback) {
        if (isLoggedIn()) {
            if (callback != null) {
                callback.onSuccess(LoginUser.getInstance().getUser());
            }
        } else if (LoginUser.getInstance().getUserId() == 886L) {
            if (callback != null) {
                callback.onError(ErrorResponse.make("acme star not login"));
            }
        } else {
            new TouchRequest(null, new UiCallback<LoginResult>() {
                @Override
                public void onSuccess(LoginResult loginResult) {
                    super.onSuccess(loginResult);
                    LoginUser.getInstance().update(loginResult);
                    if (callback != null) {
                        callback.onSuccess(LoginUser.getInstance().getUser());
                    }
                }

                @Override
                public void onError(ErrorResponse error) {
                    super.onError(error);
                    if (callback != null) {
                        // The server's error is replaced by a fixed message, so callers cannot see
                        // the original cause.
                        callback.onError(ErrorResponse.make("login sync api failure"));
                    }
                }
            }).post();
        }
    }

    /**
     * Only notifies the listener; the session and cookies are left as they are.
     */
    public void notifyLogout() {
        if (loginListener != null) {
            loginListener.onLogout();
        }
    }

    public static class LoginLauncher {
        public static boolean startLogin(Context context) {
            LoginUser loginUser = LoginUser.getInstance();
            // Returns false without opening any screen when a user is already logged in.
            if (loginUser.isLogined()) {
                LogUtil.d(LOG_TAG, "startLogin", "尝试重复登录");
                return false;
            }
            Intent intent = new Intent(context, LoginActivity.class);
            // Starting an activity from a context that is not an Activity requires the new-task
            // flag on Android.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
            return true;
        }

        public static boolean startUpdatePassword(Context context) {
            LoginUser loginUser = LoginUser.getInstance();
            // Unlike startLogin, this gates on isAnonymous and adds no new-task flag, so callers
            // pass an Activity context. startRebindMobile follows the same pattern.
            if (loginUser.isAnonymous()) {
                LogUtil.d(LOG_TAG, "startUpdatingPassword", "未登录用户");
                return false;
            }
            Intent intent = new Intent(context, UpdatePasswordActivity.class);
            context.startActivity(intent);
            return true;
        }

        public static boolean startRebindMobile(Context context) {
            LoginUser loginUser = LoginUser.getInstance();
            if (loginUser.isAnonymous()) {
                LogUtil.d(LOG_TAG, "startRebindMobile", "未登录用户");
                return false;
            }
            Intent intent = new Intent(context, RebindMobileValidationActivity.class);
            context.startActivity(intent);
            return true;
        }
    }

    /**
     * onLogin receives the account id from LoginUser and the session id from the login broadcast.
     */
    public interface LoginListener {
        void onLogin(long accountId, String sid);

        void onLogout();
    }

    public interface LogoutCallback {
        void onLogoutSuccess();

        void onLogoutError(ErrorResponse error);
    }

    /**
     * Both values are written into the X-Shard header and are also exposed through
     * getShardLocation and getShardSubLocation.
     */
    public interface ShardProvider {
        String getLocation();

        String getSubLocation();
    }

    /**
     * onSuccess always receives LoginUser's cached user, whichever request produced it.
     */
    public interface AccountCallback {
        void onSuccess(User user);

        void onError(ErrorResponse error);
    }
}
