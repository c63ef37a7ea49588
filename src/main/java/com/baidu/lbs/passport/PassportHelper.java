/*
 * Static front for the account SDK: it configures and initializes SapiAccountManager, reports
 * login state, reads session values such as bduss, stoken and display name, and syncs or clears
 * the web login. Several public methods are aliases: init calls initSapi, isLogin and isLoggedIn
 * call isSapiLoggedIn, syncCookies, syncLoginCookie and refreshLogin call webLogin, and
 * prepareLogin and clearLoginInfo clear the cached avatar URL. Session getters return the string
 * "NA" rather than null when logged out, so callers must check login state to tell it apart from a
 * real value.
 */
package com.baidu.lbs.passport;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.baidu.lbs.waimai.WaimaiApplication;
import com.baidu.lbs.waimai.event.MessageEvent;
import com.baidu.lbs.waimai.net.http.task.json.ShopAddressTask;
import com.baidu.sapi2.SapiAccountManager;
import com.baidu.sapi2.SapiConfiguration;
import com.baidu.sapi2.utils.SapiUtils;
import com.baidu.sapi2.utils.enums.BindType;
import com.baidu.sapi2.utils.enums.Domain;
import com.baidu.sapi2.utils.enums.LoginShareStrategy;
import com.baidu.sapi2.utils.enums.Switch;
import com.facebook.drawee.view.SimpleDraweeView;

public class PassportHelper {

    /**
     * Empty means no URL is known yet, which sends loadAvatar to the account service;
     * package-private so classes in this package can set it, and clearAvatarCache resets it to
     * empty.
     */
    static String avatarUrl = "";

    /**
     * returns the user's display name, or "NA" when not logged in
     */
    public static String getDisplayName() {
        if (SapiAccountManager.getInstance().isLogin()) {
            return SapiAccountManager.getInstance().getSession(
                    "displayname");
        }
        return "NA";
    }

    /**
     * Registers the silent-share listener before init, then builds a configuration for the online
     * environment with silent login sharing, implicit social binding, a custom action bar, the
     * bundled style sheet and all three SMS login switches off.
     */
    public static void initSapi(final Context context) {

        SapiAccountManager.registerSilentShareListener(new SilentShareBroadcastListener(context));

        SapiConfiguration configuration = new SapiConfiguration.Builder(context)
                .setProductLineInfo("YOUR_TPL", "YOUR_APP_ID", "YOUR_APP_SIGN_KEY")
                .setRuntimeEnvironment(Domain.DOMAIN_ONLINE)
                .initialShareStrategy(LoginShareStrategy.SILENT)
                .setSocialBindType(BindType.IMPLICIT)
                .customActionBar(true)
                .skin("file:///android_asset/sapi_theme/style.css")
                .smsLoginConfig(new SapiConfiguration.SmsLoginConfig(Switch.OFF, Switch.OFF, Switch.OFF))
                .skin("file:///android_asset/sapi_theme/style.css")
                .debug(false).build();

        SapiAccountManager.getInstance().init(configuration);
    }

    /**
     * show avatar in app
     *
     * @param view target image view
     */
    public static void loadAvatar(final SimpleDraweeView view) {


        // A known URL is shown at once; otherwise user info is requested and PortraitLoadCallback
        // receives the view to update. When logged out, getBDUSS supplies "NA" as the token here.
        if (!TextUtils.isEmpty(avatarUrl)) {
            view.setImageURI(Uri.parse(avatarUrl));
        } else {
            SapiAccountManager.getInstance().getAccountService().
                    getUserInfo(new PortraitLoadCallback(view), getBDUSS());
        }
    }

    public static boolean isSapiLoggedIn() {
        return SapiAccountManager.getInstance().isLogin();
    }

    public static void init(Context context) {
        initSapi(context);
    }

    public static boolean isLogin() {
        return isSapiLoggedIn();
    }

    public static boolean isLoggedIn() {
        return isSapiLoggedIn();
    }

    public static void prepareLogin() {
        clearAvatarCache();
    }

    public static void clearLoginInfo() {
        clearAvatarCache();
    }

    public static void syncCookies() {
        webLogin();
    }

    public static void syncLoginCookie() {
        webLogin();
    }

    public static void refreshLogin() {
        webLogin();
    }

    public static void clearAvatarCache() {
        avatarUrl = "";
    }

    /**
     * Does nothing when already logged out. Otherwise it refetches settings, ends the SDK session,
     * logs the web session out, posts a LOGIN_OUT event on the default EventBus and clears the
     * stored address id, in that order.
     */
    public static void logout() {
        if (SapiAccountManager.getInstance().isLogin()) {
            WaimaiApplication.getInstance().fetchSettings();
            SapiAccountManager.getInstance().logout();
            SapiUtils.webLogout(WaimaiApplication.getInstance().getApplicationContext());
            de.greenrobot.event.EventBus.getDefault().post(new MessageEvent("", MessageEvent.Type.LOGIN_OUT));
            ShopAddressTask.CallbackAddressParams.getInstance().setAddressId(null);
        }
    }

    /**
     * Passes the current bduss, or "NA" when logged out, to the SDK's web login using the
     * application context.
     */
    public static void webLogin() {
        SapiUtils.webLogin(WaimaiApplication.getInstance().getApplicationContext(), getBDUSS());
    }

    /**
     * @return session stoken, or "NA" when not logged in
     */
    public static String getStoken() {
        if (SapiAccountManager.getInstance().isLogin()) {
            return SapiAccountManager.getInstance().getSession("stoken");
        }
        return "NA";
    }

    /**
     * get the session BDUSS
     *
     * @return session BDUSS, or "NA" when not logged in
     */
    public static String getBDUSS() {
        if (SapiAccountManager.getInstance().isLogin()) {
            return SapiAccountManager.getInstance().getSession(
                    "bduss");
        }
        return "NA";
    }
}
