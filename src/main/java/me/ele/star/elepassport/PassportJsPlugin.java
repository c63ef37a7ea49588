/*
 * Exposes the sign-in SDK to script callers as a plugin named "elepassport". onCall maps each
 * action name from the RouteBuilder to one step: an SDK call, an account screen, a loading dialog,
 * avatar loading or a login-info reply. It sends the CallResult under the caller's callback id
 * from a finally block, so a thrown exception becomes an error result instead of escaping. Calls
 * share a context reset on each call, a lazily built loading dialog and the last avatar URL. Most
 * actions answer through the result's data or message, but get_user_info answers through a
 * JsonCallback passed in the params.
 */
package me.ele.star.elepassport;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.ImageView;

import com.rallavik.bumblebee.CallResult;
import com.rallavik.bumblebee.JsPlugin;
import com.rallavik.bumblebee.RouteBuilder;

import app.network.CallbackRegistry;

import java.util.Map;

import me.ele.signin.SignInClient;
import me.ele.signin.SignInClient.AccountCallback;
import me.ele.signin.http.SDKCookieManager;
import me.ele.signin.model.ErrorResponse;
import me.ele.signin.model.LoginUser;
import me.ele.signin.model.User;
import me.ele.signin.ui.InfoActivity;
import me.ele.signin.ui.info.RebindMobileValidationActivity;
import me.ele.signin.ui.info.UpdatePasswordActivity;
import me.ele.signin.ui.login.LoginActivity;
import me.ele.signin.util.DialogUtil;
import me.ele.signin.util.LogUtil;
import me.ele.signin.widget.LoadingDialog;
import me.ele.star.waimaihostutils.utils.ImageLoader2;
import me.ele.star.waimaihostutils.utils.Utils;

import org.json.JSONObject;

public class PassportJsPlugin implements JsPlugin {

    /**
     * Overwritten at the start of every onCall; showLoading, getAvatarUrl and loadAvatar read it,
     * so they use the context of the most recent call.
     */
    public Context context;
    /**
     * Built on the first show_dialog and reused afterwards; dismiss_dialog does nothing while it
     * is still null.
     */
    public LoadingDialog loadingDialog = null;
    /**
     * Set by getAvatarUrl and reset to an empty string by clear_portrait_url.
     */
    public String avatarUrl;

    @Override
    public String getName() {
        return "elepassport";
    }

    // Runs the requested action and always reports a result back to the caller.
    @Override
    public boolean onCall(final RouteBuilder builder) {
        // A null action name makes the string switch throw a NullPointerException, which the catch
        // turns into an error result; an unknown name matches no case and sends the empty result.
        String method = builder.getActionName();
        Map<String, Object> params = builder.getParams();
        String jsCallBack = builder.getCallbackId();
        context = builder.getContext();
        // Starts empty, so actions that set neither data nor message still send back an empty
        // result.
        CallResult ret = CallResult.empty();
        try {
            switch (method) {
                case "init":
                    // Repeats the whole initializer setup, including a new session sync.
                    PassportInitializer.init(context);
                    break;
                case "Login":
                    startLogin(context);
                    break;
                case "pass_web_login":
                    // Only writes cookies; none of the listener's event, tracking or config steps
                    // run here.
                    LoginCookieHelper.setLoginCookies(context);
                    break;
                case "logout":
                    SignInClient.getInstance().logout();
                    break;
                case "isLogin":
                    ret.putData("login_state", SignInClient.getInstance().isLoggedIn());
                    break;
                case "isAnonymous":
                    ret.putData("is_anonymous", LoginUser.getInstance().isAnonymous());
                    break;
                case "get_ele_uss":
                    // String lookups answer in the message field, while state and id queries use
                    // named data keys.
                    ret.setMessage(SDKCookieManager.getInstance().getEleussValue());
                    break;
                case "get_user_id":
                    ret.putData("user_id", LoginUser.getInstance().getUserId());
                    break;
                case "get_user_info": {
                    // The callback and the is_safeurl flag come from the call's params, and the
                    // login info goes to that callback rather than into ret.
                    CallbackRegistry.JsonCallback callback = null;
                    if (params.containsKey("pass_get_login_info_callback")) {
                        callback = (CallbackRegistry.JsonCallback) builder.getParam("pass_get_login_info_callback");
                    }
                    boolean is_safeurl = builder.getBoolean("is_safeurl");
                    replyLoginInfo(callback, is_safeurl);
                }
                break;
                case "get_user_name":
                    ret.setMessage(LoginUser.getInstance().getUsername());
                    break;
                case "get_user_phone":
                    ret.setMessage(LoginUser.getInstance().getMobile());
                    break;
                case "get_portrait_url":
                    ret.setMessage(getAvatarUrl());
                    break;
                case "bind_phone":
                    openRebindMobile(context);
                    break;
                case "update_password":
                    openUpdatePassword(context);
                    break;
                case "account_manager":
                    openAccountManager(context);
                    break;
                case "clear_portrait_url":
                    // Clears only the cached field; the next get_portrait_url fetches the URL
                    // again from LoginUser.
                    clearAvatarUrl();
                    break;
                case "clear_user_info":
                    SignInClient.getInstance().clearSession();
                    break;
                case "show_dialog":
                    showLoading(context);
                    break;
                case "dismiss_dialog":
                    dismissLoading();
                    break;
                case "go_protocol":
                    openProtocol(context);
                    break;
                case "go_privacy":
                    openPrivacyPolicy(context);
                    break;
                case "pass_update":
                    refreshUserInfo();
                    break;
                case "set_user_photo":
                    ImageView imageView = null;
                    if (params.containsKey("user_photo")) {
                        imageView = (ImageView) builder.getParam("user_photo");
                    }
                    loadAvatar(imageView);
                    break;
            }
        } catch (Exception e) {
            // Prints the trace and replaces ret with a result built from the exception; the
            // finally block sends whichever result is current.
            e.printStackTrace();
            ret = CallResult.fromThrowable(e);
        } finally {
            RouteBuilder.sendResult(jsCallBack, ret);
        }
        // Returns false for every action, including failed ones.
        return false;
    }

    private void refreshUserInfo() {
        // Fetches user info for the current user id; both callbacks are empty, so this method
        // reacts to neither outcome.
        SignInClient.getInstance().fetchUserInfo(LoginUser.getInstance().getEleUserId(), new AccountCallback() {
            @Override
            public void onSuccess(User user) {
            }
            @Override
            public void onError(ErrorResponse errorResponse) {
            }
        });
    }

    // Keeps the first and last character and masks what lies between.
    public String maskText(final String str) {
        // "abcd" gives "a****d"; a single character such as "x" gives "x****x", because the first
        // and last characters are the same one; null or empty gives null.
        return str == null || "".equals(str) ? null : str.substring(0, 1) + "****" + str.substring(str.length() - 1);
    }

    private void openPrivacyPolicy(Context context) {
        // Both policy pages open InfoActivity with a fixed address under the "URL" extra.
        Intent intent = new Intent(context, InfoActivity.class);
        intent.putExtra("URL", "http://static.example/signin/user/policy/privacy");
        context.startActivity(intent);
    }

    private void openProtocol(Context context) {
        Intent intent = new Intent(context, InfoActivity.class);
        intent.putExtra("URL", "http://static.example/signin/user/protocol");
        context.startActivity(intent);
    }

    private void startLogin(Context context) {
        // If a user is already logged in, only a log line is written and no screen opens.
        if (LoginUser.getInstance().isLogined()) {
            LogUtil.d("SignInClient", "startLogin", "尝试重复登录");
        } else {
            Intent intent = new Intent(context, LoginActivity.class);
            // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK.
            if (!(context instanceof Activity)) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }

    private void openAccountManager(Context context) {
        Intent intent = new Intent(context, AccountManagerActivity.class);
        context.startActivity(intent);
    }

    private void openUpdatePassword(Context context) {
        Intent intent = new Intent(context, UpdatePasswordActivity.class);
        context.startActivity(intent);
    }

    private void openRebindMobile(Context context) {
        Intent intent = new Intent(context, RebindMobileValidationActivity.class);
        context.startActivity(intent);
    }

    private void showLoading(Context context) {
        if (loadingDialog == null) {
            // Built with the plugin's context field and fixed text, then reused by later show
            // calls.
            loadingDialog = new LoadingDialog(this.context, "正在登录");
        }
        DialogUtil.showDialog(loadingDialog);
    }

    private void dismissLoading() {
        if (loadingDialog != null) {
            DialogUtil.dismissDialog(loadingDialog);
        }
    }

    public String getAvatarUrl() {
        // Asks LoginUser for a 50 dp by 50 dp avatar, converting both sides to pixels with
        // Utils.dip2px and the latest call's context, and caches the URL in avatarUrl.
        avatarUrl = LoginUser.getInstance().getAvatar(Utils.dip2px(context, 50.0F), Utils.dip2px(context, 50.0F));
        return avatarUrl;
    }

    private void clearAvatarUrl() {
        avatarUrl = "";
    }

    private void replyLoginInfo(CallbackRegistry.JsonCallback callback, boolean is_safeurl) {
        String userName = LoginUser.getInstance().getUsername();
        String mobile = LoginUser.getInstance().getMobile();
        // A non-empty username counts as success and the mobile number is sent as the message;
        // otherwise the same JSON shape goes to onFailureData with a fixed failure text.
        if (userName != null && !"".equals(userName)) {
            callback.onSuccessMessage(buildLoginInfo(userName, is_safeurl, mobile), mobile);
        } else {
            callback.onFailureData(buildLoginInfo(userName, is_safeurl, mobile), "获取登录信息失败");
        }
    }

    /**
     * The result always has userInfo and errorInfo keys, and they are filled only when is_safeurl
     * is true and username is non-null. Example: is_safeurl false with username "amy" gives
     * {"userInfo":{},"errorInfo":{}}. With is_safeurl true, userInfo gets username, eleuss, eleuid
     * and securemobil (only if mobile is non-empty), and errorInfo gets resultCode 0. An empty
     * username "" still fills userInfo, yet replyLoginInfo takes its failure path.
     */
    private JSONObject buildLoginInfo(String username, boolean is_safeurl, String mobile) {
        JSONObject loginInfo = new JSONObject();
        try {
            JSONObject errorInfo = new JSONObject();
            JSONObject userInfo = new JSONObject();
            if (!is_safeurl) {
                loginInfo.put("userInfo", userInfo);
                loginInfo.put("errorInfo", errorInfo);
            } else {
                if (username == null) {
                    loginInfo.put("userInfo", userInfo);
                    loginInfo.put("errorInfo", errorInfo);
                } else {
                    userInfo.put("username", username);
                    userInfo.put("eleuss", SDKCookieManager.getInstance().getEleussValue());
                    userInfo.put("eleuid", LoginUser.getInstance().getUserId());
                    if (!TextUtils.isEmpty(mobile)) {
                        userInfo.put("securemobil", mobile);
                    }

                    errorInfo.put("resultCode", 0);
                    errorInfo.put("resultMsg", "成功");
                    loginInfo.put("userInfo", userInfo);
                    loginInfo.put("errorInfo", errorInfo);
                }
            }
        } catch (Exception e) {
        }
        // If a put throws, the object is returned with whatever keys were added before the
        // exception.
        return loginInfo;
    }

    public void loadAvatar(ImageView iv_product) {
        // Builds the same 50 dp avatar URL as getAvatarUrl without updating avatarUrl.
        // ImageLoader2 then shows it in the given view, which is null when user_photo was not
        // passed.
        String url = LoginUser.getInstance().getAvatar(Utils.dip2px(context, 50.0F), Utils.dip2px(context, 50.0F));
        ImageLoader2.displayImage(url, iv_product, false);
    }
}
