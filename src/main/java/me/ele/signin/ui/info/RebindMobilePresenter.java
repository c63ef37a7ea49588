/*
 * Runs the two network steps of rebinding a phone number for RebindMobileActivity. requestCode
 * posts the number and keeps the token returned on success. rebindMobile then sends that token
 * with the entered code; on success it saves the new number to LoginUser, sends a local broadcast
 * and closes the screen. The activity is held through a WeakReference and checked before each use,
 * so a closed screen is skipped rather than updated.
 */
package me.ele.signin.ui.info;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import app.network.BindMobileRequest;
import app.network.SendNewMobileCodeRequest;
import app.network.UiCallback;

import java.lang.ref.WeakReference;

import me.ele.signin.model.ErrorResponse;
import me.ele.signin.model.LoginUser;
import me.ele.signin.model.Token;
import me.ele.signin.widget.EasyToast;
import me.ele.signin.widget.VerificationCodeButton;

public class RebindMobilePresenter {

    private WeakReference<RebindMobileActivity> activityRef;
    /**
     * Null until a code request succeeds; rebindMobile sends whatever is held at that time.
     */
    private String token;
    public RebindMobilePresenter(RebindMobileActivity activity) {
        activityRef = new WeakReference<>(activity);
    }

    public void requestCode(String phone) {
        RebindMobileActivity activity = getActivity();
        if (activity != null) {
            // SENDING is set before the request so the phone watcher stops changing the button
            // meanwhile.
            activity.setSendButtonState(VerificationCodeButton.State.SENDING);
            UiCallback<Token> callback = new UiCallback<Token>() {

                @Override
                protected void handleError(ErrorResponse error) {
                    super.handleError(error);
                    RebindMobileActivity activity = RebindMobilePresenter.this.getActivity();
                    if (activity != null && !activity.isFinishing()) {
                        // Error and success both leave the button in SENT.
                        activity.setSendButtonState(VerificationCodeButton.State.SENT);
                    }
                }

                @Override
                protected void handleSuccess(Token token) {
                    super.handleSuccess(token);
                    RebindMobileActivity activity = RebindMobilePresenter.this.getActivity();
                    if (activity != null && !activity.isFinishing()) {
                        activity.setSendButtonState(VerificationCodeButton.State.SENT);
                        // The token is kept only while the activity is still open.
                        RebindMobilePresenter.this.token = token.getToken();
                    }

                }
            };
            callback.attachActivity(activity);
            SendNewMobileCodeRequest.create(buildCodeRequest(phone),callback).post();
        }
    }


    /**
     * mobile is final so the anonymous callback can read it.
     */
    public void rebindMobile(String code, final String mobile) {

        RebindMobileActivity activity = getActivity();
        if (activity != null) {
            UiCallback<Void> callback = new UiCallback<Void>() {
                @Override
                protected void handleSuccess(Void var) {
                    super.handleSuccess(var);
                    RebindMobileActivity current = RebindMobilePresenter.this.getActivity();
                    if (current == null || current.isFinishing()) {
                        return;
                    }
                    EasyToast.show(current, "绑定新手机成功");
                    LoginUser.getInstance().setMobile(mobile);
                    // The action string equals the toast text; receivers must register that same
                    // string to hear it.
                    Intent intent = new Intent("绑定新手机成功");
                    LocalBroadcastManager.getInstance(current).sendBroadcast(intent);
                    current.finish();
                }
            };
            callback.attachActivity(activity);
            BindMobileRequest.create(buildRebindRequest(code),callback).put();
        }

    }

    private SendNewMobileCodeRequest.SendNewMobileCodeParams buildCodeRequest(String phone) {
        return new SendNewMobileCodeRequest.SendNewMobileCodeParams(phone);
    }

    private BindMobileRequest.BindMobileParams buildRebindRequest(String code) {
        return new BindMobileRequest.BindMobileParams(token,code);
    }

    private RebindMobileActivity getActivity() {

        // Returns null once the weak reference is cleared, which every caller checks.
        return activityRef == null ? null : activityRef.get();
    }


}
