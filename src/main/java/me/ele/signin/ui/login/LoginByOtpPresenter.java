/*
 * Drives one-time-code login for LoginActivity. A code is requested by text or by voice, and the
 * token returned by a successful request is kept. login then sends the typed code together with
 * that token. If a code request fails because a captcha is needed, an image captcha is fetched and
 * shown in a dialog, and a wrong captcha answer refreshes that image. verifyToken is the state
 * that the request callbacks and login share, so login only passes its checks after some code
 * request has succeeded.
 */
package me.ele.signin.ui.login;

import app.network.CaptchaRequest;
import app.network.LoginByMobileRequest;
import app.network.SendMobileCodeRequest;
import app.network.UiCallback;

import java.util.HashMap;
import java.util.Map;

import me.ele.signin.model.Captcha;
import me.ele.signin.model.ErrorName;
import me.ele.signin.model.ErrorResponse;
import me.ele.signin.model.LoginResult;
import me.ele.signin.model.LoginUser;
import me.ele.signin.model.Token;
import me.ele.signin.util.AnalyticsTracker;
import me.ele.signin.util.Constants2;
import me.ele.signin.util.MainThread2;
import me.ele.signin.util.StringUtil;
import me.ele.signin.widget.EasyToast;
import me.ele.signin.widget.VerificationCodeButton;

public class LoginByOtpPresenter extends BasePresenter<LoginActivity> {

    /**
     * Set by each successful code request, replacing any earlier value; login refuses to run while
     * it is empty.
     */
    private String verifyToken;

    public LoginByOtpPresenter(LoginActivity activity) {
        super(activity);
    }

    /**
     * A text-message request with no captcha answer, as made before any captcha has been asked
     * for.
     */
    public void sendVerificationCode(String mobile) {
        requestVerificationCode(mobile, false, "", "");
    }

    /**
     * xHash and xCode carry a captcha answer and are empty when none was asked for. Nothing is
     * sent if the activity is already gone.
     */
    public void requestVerificationCode(final String mobile, final boolean viaAudio, String xHash, String xCode) {
        final LoginActivity activity = getActivity();
        if (activity != null) {
            if (!viaAudio) {
                // Only the text path drives the button state; the voice path shows a dialog
                // instead and leaves the button alone.
                activity.setButtonState(VerificationCodeButton.State.SENDING);
            } else {
                activity.showVoiceCodeDialog();
            }
            final UiCallback<Token> callback = new UiCallback<Token>() {
                @Override
                protected void handleSuccess(Token data) {
                    LoginActivity activity = getActivity();
                    if (activity != null && !activity.isFinishing()) {
                        if (!viaAudio) {
                            activity.setButtonState(VerificationCodeButton.State.SENT);
                        }
                        // A success means any captcha shown for this request was answered, so its
                        // dialog is closed before the new token is stored.
                        CaptchaDialog.dismiss();
                        verifyToken = data.getToken();
                    }
                }

                @Override
                protected void handleError(ErrorResponse errorResponse) {
                    // Base error handling runs first. The reactions below only add login-screen
                    // behaviour and run only while the activity is alive.
                    super.handleError(errorResponse);
                    if (activityRef != null) {
                        LoginActivity activity = activityRef.get();

                        if (activity != null && !activity.isFinishing()) {
                            if (!viaAudio) {
                                // Puts the button back so the user can ask again after a failed
                                // text request.
                                activity.resetCodeButton();
                            }

                            // Example: a first request with empty xHash and xCode may fail with
                            // NEED_CAPTCHA. A captcha is then fetched for the same mobile and
                            // channel.
                            if (ErrorName.NEED_CAPTCHA.equals(errorResponse.getName())) {
                                fetchCaptcha(mobile, viaAudio);
                            }

                            // The captcha dialog is already open in this case, so only its image
                            // is replaced.
                            if (ErrorName.CAPTCHA_CODE_ERROR.equals(errorResponse.getName())) {
                                CaptchaDialog.refreshCaptcha();
                            }
                        }
                    }

                }
            };
            callback.attachActivity(activity);
            SendMobileCodeRequest.create(
                    new SendMobileCodeRequest.SendMobileCodeParams(mobile, viaAudio, xHash, xCode), callback).post();
        }
    }

    public void resendVerificationCode(final String mobile) {
        if (StringUtil.isEmpty(mobile)) {
            EasyToast.show(getActivity(), Constants2.PHONE_EMPTY_MSG);
            return;
        } else if (!StringUtil.isValidPhone(mobile)) {
            EasyToast.show(getActivity(), Constants2.PHONE_INVALID_MSG);
            return;
        }
        requestVerificationCode(mobile, true, "", "");
    }

    /**
     * Loads an image captcha for mobile and shows it in a dialog, telling the dialog the mobile
     * number and whether the failed request was by voice.
     */
    private void fetchCaptcha(final String mobile, final boolean viaAudio) {
        final LoginActivity activity = getActivity();
        if (activity != null) {
            // raw callback: the success result arrives as Object and is cast here
            final UiCallback<Captcha> callback = new UiCallback() {
                @Override
                public void onSuccess(Object data) {
                    onCaptchaLoaded((Captcha) data);
                }

                public void onCaptchaLoaded(final Captcha data) {
                    if (data != null) {
                        // The dialog is shown through the main-thread handler, and only if the
                        // activity is still alive when the post runs. A null captcha shows
                        // nothing.
                        MainThread2.MAIN_HANDLER.post(new Runnable() {
                            @Override
                            public void run() {
                                LoginActivity activity = getActivity();
                                if (activity != null && !activity.isFinishing()) {
                                    activity.showCaptchaDialog(mobile, data, viaAudio);
                                }
                            }
                        });
                    }
                }
            };
            callback.attachActivity(activity);
            CaptchaRequest.create(mobile, callback).post();
        }
    }

    /**
     * Checks run in this order, so the first failing one picks the message: empty mobile, empty
     * code, no token yet, then invalid phone. Only the code and the stored token go into the
     * request, not the mobile.
     */
    public void login(final String mobile, String verificationCode) throws LoginException {
        if (StringUtil.isEmpty(mobile)) {
            throw new LoginException(Constants2.PHONE_EMPTY_MSG);
        }

        if (StringUtil.isEmpty(verificationCode)) {
            throw new LoginException(Constants2.CAPTCHA_EMPTY_MSG);
        }

        if (StringUtil.isEmpty(verifyToken)) {
            throw new LoginException(Constants2.INVALID_TOKEN_MSG);
        }

        if (!StringUtil.isValidPhone(mobile)) {
            throw new LoginException(Constants2.PHONE_INVALID_MSG);
        }

        LoginByMobileRequest.LoginByMobileParams params = new LoginByMobileRequest.LoginByMobileParams(verificationCode, verifyToken);

        UiCallback<LoginResult> callback = new UiCallback<LoginResult>() {
            @Override
            protected void handleSuccess(LoginResult data) {
                // The session id is saved, the shared user is updated and the login is broadcast,
                // and only then is the result tracked.
                saveSessionId(data.getSessionId());
                LoginUser.getInstance().update(data);
                broadcastLogin(data.getUserId());

                trackLoginResult(true, true);
            }

            @Override
            protected void handleError(ErrorResponse errorResponse) {
                super.handleError(errorResponse);
                trackLoginResult(false, false);
            }
        };

        callback.showProgressWithMessage("正在登录");
        callback.attachActivity(getActivity());
        LoginByMobileRequest.create(params, callback).post();
    }

    @Override
    public void unregister() {
        // After the base unregister, this also closes the voice-code dialog that a voice request
        // may have opened.
        super.unregister();
        LoginActivity activity = getActivity();
        if (activity != null) {
            activity.dismissVoiceCodeDialog();
        }
    }

    /**
     * Both arguments receive the same value here: true after a successful login, false after any
     * error.
     */
    private void trackLoginResult(boolean isIbcSuccess, boolean isUserAuthSuccess) {
        Map<String, Object> map = new HashMap<>();
        map.put("login_type", "验证码");
        map.put("otp_success", isIbcSuccess);
        map.put("act_status", isUserAuthSuccess);

        AnalyticsTracker.track(map);
    }
}
