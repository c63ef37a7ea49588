/*
 * Runs a password change as two requests. requestCode asks for an SMS code and stores the token it
 * returns. updatePassword then sends that token with the entered code and new password; on success
 * it shows a toast and finishes the activity. The activity is held through a WeakReference and
 * looked up again inside each callback, so replies that arrive after the screen is gone or
 * finishing change nothing on screen.
 */
package me.ele.signin.ui.info;

import app.network.ResetPasswordRequest;
import app.network.SendPasswordCodeRequest;
import app.network.UiCallback;

import java.lang.ref.WeakReference;

import me.ele.signin.model.ErrorResponse;
import me.ele.signin.model.Token;
import me.ele.signin.widget.EasyToast;
import me.ele.signin.widget.VerificationCodeButton;

public class UpdatePasswordPresenter {
  private WeakReference<UpdatePasswordActivity> activityRef;

  /**
   * Written only by a successful code request and read by buildUpdateRequest; null until a request
   * succeeds.
   */
  private String token;

  public UpdatePasswordPresenter(UpdatePasswordActivity activity) {
    activityRef = new WeakReference<>(activity);
  }

  public void requestCode() {
    final UpdatePasswordActivity activity = getActivity();
    if (activity != null) {
      // The button stays in SENDING until one of the callbacks below moves it to SENT.
      activity.setSendButtonState(VerificationCodeButton.State.SENDING);
      UiCallback<Token> callback = new UiCallback<Token>() {
        @Override
        protected void handleSuccess(Token token) {
          UpdatePasswordActivity activity = UpdatePasswordPresenter.this.getActivity();
          if (activity != null && !activity.isFinishing()) {
            activity.setSendButtonState(VerificationCodeButton.State.SENT);
            // The token is stored only while the activity is alive, so a reply that arrives after
            // it closed leaves the field unchanged.
            UpdatePasswordPresenter.this.token = token.getToken();
          }
        }

        @Override
        protected void handleError(ErrorResponse errorResponse) {
          super.handleError(errorResponse);
          UpdatePasswordActivity activity = UpdatePasswordPresenter.this.getActivity();
          if (activity != null && !activity.isFinishing()) {
            // A failure also returns the button to SENT, ending the SENDING state set before the
            // request.
            activity.setSendButtonState(VerificationCodeButton.State.SENT);
          }
        }
      };
      callback.attachActivity(activity);
      SendPasswordCodeRequest.create(new SendPasswordCodeRequest.SendPasswordCodeParams(), callback).post();
    }
  }

  public void updatePassword(String smsCode, String newPassword) {
    final UpdatePasswordActivity activity = getActivity();
    if (activity != null) {
      UiCallback<Void> callback = new UiCallback<Void>() {
        @Override
        protected void handleSuccess(Void result) {
          super.handleSuccess(result);
          final UpdatePasswordActivity activity = UpdatePasswordPresenter.this.getActivity();
          if (activity != null && !activity.isFinishing()) {
            EasyToast.show(activity, "修改密码成功");
            activity.finish();
          }
        }
      };
      callback.attachActivity(activity);
      // This request is sent with put, while the code request uses post.
      ResetPasswordRequest.create(buildUpdateRequest(smsCode, newPassword), callback).put();
    }
  }

  private ResetPasswordRequest.ResetPasswordParams buildUpdateRequest(String smsCode, String newPassword) {
    // Argument order is token, SMS code, new password; the token is the one stored by the last
    // successful requestCode.
    return new ResetPasswordRequest.ResetPasswordParams(token, smsCode, newPassword);
  }

  private UpdatePasswordActivity getActivity() {
    return activityRef == null ? null : activityRef.get();
  }
}
