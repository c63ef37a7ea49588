/*
 * Holds the shared text and keys for sign-in: the messages used when validation fails, login and
 * logout event names, storage keys, the analytics phase, profile paths and static page URLs.
 */
package me.ele.signin.util;

public class Constants2 {

    /**
     * The presenters raise these through LoginException; INVALID_TOKEN_MSG is the one login by
     * code throws when no code request has succeeded.
     */
    public static final String PHONE_EMPTY_MSG = "请输入手机号";
    public static final String CAPTCHA_EMPTY_MSG = "请输入验证码";
    public static final String PHONE_INVALID_MSG = "请输入正确手机号";
    public static final String PASSWORD_EMPTY_MSG = "请输入密码";
    public static final String INVALID_TOKEN_MSG = "无效的验证令牌";
    public static final String LOGIN_SUCCESS_MSG = "登录成功";
    public static final String IMAGE_CAPTCHA_EMPTY_MSG = "请输入图形验证码";
    public static final String BIND_PHONE_SUCCESS_MSG = "绑定新手机成功";
    public static final String NEW_PASSWORD_EMPTY_MSG = "请输入新密码";
    public static final String CHANGE_PASSWORD_SUCCESS_MSG = "修改密码成功";
    public static final String EVENT_LOGIN = "eleme_login";
    public static final String EVENT_LOGOUT = "eleme_logout";

    public static final String SESSION_ID_KEY = "sid";
    public static final String LAST_LOGIN_PHONE_KEY = "last_login_phone";
    /**
     * AnalyticsTracker.track(Map) sends every event under this phase.
     */
    public static final String LOGIN_PHASE = "BDWM_Login_ANDROID";

    public static final String CANCEL_PROFILE_PATH = "/profile/cancel/#/";
    public static final String REBIND_PROFILE_PATH = "/profile/rebind/#/";

    private Constants2() {
    }

    public static class ServerUrls {

        /**
         * Prefix for the static pages below; each URL is this base plus a relative path.
         */
        private static final String BASE_URL = "http://static.example/signin/";

        public static final String PROTOCOL_URL = BASE_URL + "user/protocol"; // 用户协议url
        public static final String PRIVACY_POLICY_URL = BASE_URL + "user/policy/privacy"; // 用户隐私政策
        public static final String PASSWORD_PROCEDURE_URL = BASE_URL + "user/password/procedure";
    }
}
