/*
 * Runs password login for LoginByPasswordActivity, with a second entry point that sends the same
 * credentials together with a captcha answer. A NEED_CAPTCHA reply to a plain login asks the
 * activity to show a captcha for that mobile. On the captcha path, a wrong captcha asks the
 * activity to refresh it. Both paths handle success the same way: they save the session id, update
 * the shared user and broadcast the login. Both report each outcome through one analytics helper.
 */
package me.ele.signin.ui.login;

import app.network.LoginByPasswordRequest;
import app.network.UiCallback;

import java.util.HashMap;
import java.util.Map;

import me.ele.signin.model.ErrorName;
import me.ele.signin.model.ErrorResponse;
import me.ele.signin.model.LoginResult;
import me.ele.signin.model.LoginUser;
import me.ele.signin.util.AnalyticsTracker;
import me.ele.signin.util.Constants2;
import me.ele.signin.util.StringUtil;

public class LoginByPasswordPresenter extends BasePresenter<LoginByPasswordActivity> {
    public LoginByPasswordPresenter(LoginByPasswordActivity activity) {
        super(activity);
    }

    /**
     * The order of the checks decides which message is thrown: empty mobile, then empty password,
     * then invalid phone. Nothing is sent if any check fails.
     */
    public void login(final String mobile, String password) throws LoginException {
        if (StringUtil.isEmpty(mobile)) {
            throw new LoginException(Constants2.PHONE_EMPTY_MSG);
        }

        if (StringUtil.isEmpty(password)) {
            throw new LoginException(Constants2.PASSWORD_EMPTY_MSG);
        }

        if (!StringUtil.isValidPhone(mobile)) {
            throw new LoginException(Constants2.PHONE_INVALID_MSG);
        }

        final UiCallback<LoginResult> callback = new UiCallback<LoginResult>() {

            @Override
            protected void handleSuccess(LoginResult data) {
                saveSessionId(data.getSessionId());
                LoginUser.getInstance().update(data);
                broadcastLogin(data.getUserId());

                trackLoginResult(true, true, true);
            }

            @Override
            protected void handleError(ErrorResponse errorResponse) {
                super.handleError(errorResponse);
                if (errorResponse != null) {
                    // Only these two error names are tracked, so any other error gets base
                    // handling and no analytics event. Example: NEED_CAPTCHA records
                    // pw_success=true, otp_success=false, act_status=false.
                    if (ErrorName.NEED_CAPTCHA.equals(errorResponse.getName())) {
                        LoginByPasswordActivity activity = getActivity();
                        if (activity != null) {
                            // The mobile is handed over so the activity can show a captcha tied to
                            // this number.
                            activity.showCaptcha(mobile);
                        }
                        trackLoginResult(true, false, false);
                    } else if (ErrorName.USER_AUTH_FAIL.equals(errorResponse.getName())) {
                        trackLoginResult(false, true, false);
                    }
                }
            }
        };
        callback.attachActivity(getActivity());
        callback.showProgressWithMessage("正在登录");
        LoginByPasswordRequest.create(new LoginByPasswordRequest.LoginByPasswordParams(mobile, password), callback).post();
    }

    /**
     * Runs the same checks as login, plus a non-empty xCode checked last. xHash is sent as given,
     * with no check.
     */
    public void loginWithCaptcha(String mobile, String password, String xHash, String xCode) throws LoginException {
        if (StringUtil.isEmpty(mobile)) {
            throw new LoginException(Constants2.PHONE_EMPTY_MSG);
        }

        if (StringUtil.isEmpty(password)) {
            throw new LoginException(Constants2.PASSWORD_EMPTY_MSG);
        }

        if (!StringUtil.isValidPhone(mobile)) {
            throw new LoginException(Constants2.PHONE_INVALID_MSG);
        }

        if (StringUtil.isEmpty(xCode)) {
            throw new LoginException(Constants2.IMAGE_CAPTCHA_EMPTY_MSG);
        }

        // A final copy of mobile, captured by the callback below when it refreshes the captcha.
        final String mobileTag = mobile;
        final UiCallback<LoginResult> callback = new UiCallback<LoginResult>() {

            @Override
            protected void handleSuccess(LoginResult data) {
                saveSessionId(data.getSessionId());
                LoginUser.getInstance().update(data);
                broadcastLogin(data.getUserId());

                trackLoginResult(true, true, true);
            }

            @Override
            protected void handleError(ErrorResponse errorResponse) {
                super.handleError(errorResponse);

                if (errorResponse != null) {
                    // A wrong captcha refreshes the image for the same mobile. Both captcha errors
                    // record true, false, false, while USER_AUTH_FAIL records false, true, false.
                    if (ErrorName.CAPTCHA_CODE_ERROR.equals(errorResponse.getName())) {
                        LoginByPasswordActivity activity = getActivity();
                        if (activity != null) {
                            activity.refreshCaptcha(mobileTag);
                        }

                        trackLoginResult(true, false, false);
                    } else if (ErrorName.NEED_CAPTCHA.equals(errorResponse.getName())) {
                        trackLoginResult(true, false, false);
                    } else if (ErrorName.USER_AUTH_FAIL.equals(errorResponse.getName())) {
                        trackLoginResult(false, true, false);
                    }
                }
            }
        };
        callback.attachActivity(getActivity());
        callback.showProgressWithMessage("正在登录");
        LoginByPasswordRequest.create(
                new LoginByPasswordRequest.LoginByPasswordParams(mobile, password, xHash, xCode), callback).post();
    }

    /**
     * Sends three flags with a fixed login_type. Callers pass true, true, true only after a
     * successful login.
     */
    private void trackLoginResult(boolean isPwAuthSuccess, boolean isIbcSuccess, boolean isUserAuthSuccess) {
        Map<String, Object> map = new HashMap<>();
        map.put("login_type", "密码");
        map.put("pw_success", isPwAuthSuccess);
        map.put("otp_success", isIbcSuccess);
        map.put("act_status", isUserAuthSuccess);

        AnalyticsTracker.track(map);
    }
}
