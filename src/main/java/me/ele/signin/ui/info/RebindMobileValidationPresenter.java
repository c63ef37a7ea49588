/*
 * Drives the two-step check before rebinding a mobile number. requestCodeForPhone asks the server
 * for an SMS code and keeps the token it returns; verifyCode then sends the user's code with that
 * token and, on success, opens RebindMobileActivity. The activity is held only weakly, and each
 * callback fetches it again and skips UI work once it is gone or finishing, so a late network
 * reply does not touch a closed screen. The token field is the only state shared between the two
 * calls, so a code request must succeed before verifyCode has a token to send.
 */
package me.ele.signin.ui.info;

import android.content.Intent;

import app.network.SendNewMobileCodeRequest;
import app.network.UiCallback;
import app.network.ValidateOldMobileRequest;

import java.lang.ref.WeakReference;

import me.ele.signin.model.ErrorResponse;
import me.ele.signin.model.Token;
import me.ele.signin.widget.VerificationCodeButton;

public class RebindMobileValidationPresenter {
  /**
   * Held weakly so an in-flight request does not keep the activity alive after it closes.
   */
  private WeakReference<RebindMobileValidationActivity> activityRef;

  /**
   * Set only by a successful code request, and overwritten by each later success; null until then.
   */
  private String token;

  public RebindMobileValidationPresenter(RebindMobileValidationActivity activity) {
    activityRef = new WeakReference<>(activity);
  }

  public void requestCode() {
    // Passes a null phone number straight into the request params.
    requestCodeForPhone(null);
  }

  public void requestCodeForPhone(String phoneNumber) {
    final RebindMobileValidationActivity activity = getActivity();
    if (activity != null) {
      // The button shows SENDING until either callback below moves it to SENT.
      activity.setSendButtonState(VerificationCodeButton.State.SENDING);
      UiCallback<Token> callback = new UiCallback<Token>() {
        @Override
        protected void handleSuccess(Token token) {
          super.handleSuccess(token);
          final RebindMobileValidationActivity activity = RebindMobileValidationPresenter.this.getActivity();
          if (activity != null && !activity.isFinishing()) {
            activity.setSendButtonState(VerificationCodeButton.State.SENT);
            RebindMobileValidationPresenter.this.token = token.getToken();
          }
        }

        @Override
        protected void handleError(ErrorResponse errorResponse) {
          super.handleError(errorResponse);
          final RebindMobileValidationActivity activity = RebindMobileValidationPresenter.this.getActivity();
          if (activity != null && !activity.isFinishing()) {
            // Errors also move the button to SENT, so it does not stay in SENDING.
            activity.setSendButtonState(VerificationCodeButton.State.SENT);
          }
        }
      };
      callback.attachActivity(activity);
      SendNewMobileCodeRequest.create(buildSendCodeRequest(phoneNumber), callback).post();
    }
  }

  public void verifyCode(String verificationCode) {
    final RebindMobileValidationActivity activity = getActivity();
    if (activity != null) {
      UiCallback<Boolean> callback = new UiCallback<Boolean>() {
        @Override
        protected void handleSuccess(Boolean result) {
          super.handleSuccess(result);
          RebindMobileValidationActivity activity = RebindMobileValidationPresenter.this.getActivity();
          if (activity != null && !activity.isFinishing()) {
            activity.startActivity(new Intent(activity, RebindMobileActivity.class));
          }
        }
      };
      callback.attachActivity(activity);
      ValidateOldMobileRequest.create(buildVerifyRequest(verificationCode), callback).post();
    }
  }

  private SendNewMobileCodeRequest.SendNewMobileCodeParams buildSendCodeRequest(String phoneNumber) {
    return new SendNewMobileCodeRequest.SendNewMobileCodeParams(phoneNumber);
  }

  private ValidateOldMobileRequest.ValidateOldMobileParams buildVerifyRequest(String verificationCode) {
    // Pairs the typed code with the token from the last successful requestCodeForPhone, or null if
    // none has succeeded yet.
    return new ValidateOldMobileRequest.ValidateOldMobileParams(verificationCode, token);
  }

  private RebindMobileValidationActivity getActivity() {
    // Returns null once the referent has been garbage-collected, which every caller treats as "do
    // nothing".
    return activityRef == null ? null : activityRef.get();
  }
}
