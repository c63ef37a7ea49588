/*
 * Runs the phone-and-SMS-code login screen: input and taps go to a LoginByOtpPresenter, and
 * package methods here let other code set the code button state and open or close the captcha and
 * voice-code dialogs. The code button's state gates the phone field watcher, so typing never
 * overrides a sending or sent button. When the countdown ends, a tip appears whose clickable part
 * asks for the code again. On destroy the static captcha dialog is dismissed and the presenter is
 * unregistered.
 */
package me.ele.signin.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.orhanobut.hawk.Hawk;

import me.ele.signin.R;
import me.ele.signin.model.Captcha;
import me.ele.signin.ui.BaseActivity;
import me.ele.signin.ui.InfoActivity;
import me.ele.signin.util.DialogUtil;
import me.ele.signin.util.SpanUtil;
import me.ele.signin.util.StringUtil;
import me.ele.signin.widget.CommonDialog;
import me.ele.signin.widget.EasyEditText;
import me.ele.signin.widget.EasyToast;
import me.ele.signin.widget.NoUnderlineClickableSpan;
import me.ele.signin.widget.VerificationCodeButton;

public class LoginActivity extends BaseActivity {
  private static final String agreementPrefix = "已阅读并同意如下协议：";
  private static final String userAgreementText = "《用户服务协议》";
  private static final String privacyPolicyText = "《隐私政策》";
  /**
   * voiceCodeLabel must occur inside this tip, since highlightClickableText finds its range with
   * indexOf.
   */
  private static final String voiceCodeTip = "没有收到短信验证码？请尝试获取 语音验证码";
  private static final String voiceCodeLabel = "语音验证码";

  private LoginByOtpPresenter presenter;
  private VerificationCodeButton verificationCodeButton;
  private TextView codeTipsView;
  private EasyEditText phoneEditText, verificationCodeEditText;
  /**
   * Only one voice-code dialog is kept; building a new one dismisses the old first.
   */
  private CommonDialog voiceCodeDialog;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_login);
    setupPasswordLoginEntry();
    setupTips();

    presenter = new LoginByOtpPresenter(this);
    phoneEditText = (EasyEditText) findViewById(R.id.phone_edit_text);
    phoneEditText.setExternalWatcher(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        // While a code is being sent or counting down, typing leaves the button alone, so editing
        // the number cannot cut the countdown short.
        if (!VerificationCodeButton.State.SENDING.equals(verificationCodeButton.getState()) &&
            !VerificationCodeButton.State.SENT.equals(verificationCodeButton.getState())) {
          // fetching is only enabled for a full 11-digit phone number
          if (phoneEditText.getPlainText().length() == 11) {
            setButtonState(VerificationCodeButton.State.FETCH_ENABLE);
          }
          else {
            setButtonState(VerificationCodeButton.State.FETCH_DISABLE);
          }
        }
      }

      @Override
      public void afterTextChanged(Editable s) {

      }
    });
    verificationCodeEditText = (EasyEditText) findViewById(R.id.verification_code_edit_text);
    verificationCodeButton = (VerificationCodeButton) findViewById(R.id.verification_code_button);
    verificationCodeButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        String phoneNumber = phoneEditText.getPlainText();
        // A number that fails the phone check gets a toast and no request; focus moves to the code
        // field only when a code is requested.
        if (StringUtil.isPhoneNumber(phoneNumber)) {
          presenter.sendVerificationCode(phoneNumber);
          verificationCodeEditText.requestFocus();
        }
        else {
          EasyToast.show(LoginActivity.this, "请输入正确手机号");
        }
      }
    });

    verificationCodeButton.setTimerCallback(new VerificationCodeButton.CountdownListener() {
      @Override
      public void onCountdownFinished() {
        // The voice-code tip stays hidden until a countdown ends.
        codeTipsView.setVisibility(View.VISIBLE);
      }
    });

    findViewById(R.id.login).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // The presenter rejects bad input by throwing LoginException, and its message is shown as
        // a toast.
        try {
          presenter.login(phoneEditText.getPlainText(),
              verificationCodeEditText.getPlainText());
        }
        catch (LoginException e) {
          EasyToast.show(LoginActivity.this, e.getMessage());
        }
      }
    });
    // The last login phone saved in Hawk prefills the field; a stored value that fails the phone
    // check is ignored.
    String lastPhone = (String) Hawk.get("last_login_phone");
    if (StringUtil.isPhoneNumber(lastPhone)) {
      phoneEditText.setText(lastPhone);
      // Enabled directly so a prefilled number can request a code at once.
      verificationCodeButton.setState(VerificationCodeButton.State.FETCH_ENABLE);
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // The dialog lives in a static field with this screen as its context, so it is dismissed here
    // along with the screen.
    CaptchaDialog.dismiss();
    presenter.unregister();
  }

  void setButtonState(VerificationCodeButton.State state) {
    verificationCodeButton.setState(state);
  }

  void showCaptchaDialog(final String phone, final Captcha captcha, final boolean refresh) {
    // The phone number doubles as the captcha id given to CaptchaDialog, and the same phone and
    // refresh flag go back to the presenter with the typed captcha.
    CaptchaDialog.show(LoginActivity.this, phone, captcha, new CaptchaDialog.CaptchaConfirmListener() {
      @Override
      public void onConfirm(String captchaHash, String captchaCode) {
        presenter.requestVerificationCode(phone, refresh, captchaHash, captchaCode);
      }
    });
  }

  void showVoiceCodeDialog() {
    if (voiceCodeDialog != null) {
      DialogUtil.dismissDialog(voiceCodeDialog);
    }
    voiceCodeDialog = CommonDialog.builder()
        .setTitle(voiceCodeLabel)
        .setMessage("我们将以电话的方式告知你验证码请注意接听")
        .setPositiveButton("知道了", new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            DialogUtil.dismissDialog(voiceCodeDialog);
          }
        })
        .create(LoginActivity.this);
  }

  void dismissVoiceCodeDialog() {
    // The field is nulled so a second call does nothing and a later show starts fresh.
    if (voiceCodeDialog != null) {
      DialogUtil.dismissDialog(voiceCodeDialog);
      voiceCodeDialog = null;
    }
  }

  private void setupPasswordLoginEntry() {
    // The inflated entry goes into the action container; tapping it opens the password login
    // screen.
    LayoutInflater.from(this).inflate(R.layout.view_signin_by_password, getActionContainer())
        .setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            Intent intent = new Intent(LoginActivity.this, LoginByPasswordActivity.class);
            startActivity(intent);
          }
        });
  }

  private void setupTips() {
    TextView agreementView = (TextView) findViewById(R.id.tips);
    if (agreementView != null) {
      // LinkMovementMethod lets taps reach the clickable spans, and the transparent highlight
      // stops a coloured flash on tap.
      agreementView.setMovementMethod(LinkMovementMethod.getInstance());
      agreementView.setHighlightColor(ContextCompat.getColor(this, android.R.color.transparent));
      agreementView.setText(buildAgreementText());
    }

    codeTipsView = (TextView) findViewById(R.id.code_tips);
    if (codeTipsView != null) {
      highlightClickableText(codeTipsView, voiceCodeTip, voiceCodeLabel,
          new NoUnderlineClickableSpan() {
            @Override
            public void onClick(View widget) {
              // Resends to whatever is in the phone field now, which may differ from the number
              // the first code went to.
              presenter.resendVerificationCode(phoneEditText.getPlainText());
            }
          });
    }
  }

  private CharSequence buildAgreementText() {
    NoUnderlineClickableSpan userAgreementClickableSpan = new NoUnderlineClickableSpan() {
      @Override
      public void onClick(View widget) {
        Intent intent = new Intent(LoginActivity.this, InfoActivity.class);
        intent.putExtra("URL", "http://cdn.example/signin/user/protocol");
        startActivity(intent);
      }
    };
    NoUnderlineClickableSpan privacyPolicyClickableSpan = new NoUnderlineClickableSpan() {
      @Override
      public void onClick(View widget) {
        Intent intent = new Intent(LoginActivity.this, InfoActivity.class);
        intent.putExtra("URL", "http://cdn.example/signin/user/policy/privacy");
        startActivity(intent);
      }
    };
    // Builds the prefix, the two clickable agreement titles and the separator as one spanned text,
    // each with its own colour.
    return SpanUtil.createBuilder(agreementPrefix)
        .setForegroundColor(getResources().getColor(R.color.color_9))
        .setText(userAgreementText)
        .setForegroundColor(getResources().getColor(R.color.color_red))
        .setClickableSpan(userAgreementClickableSpan)
        .setText("、")
        .setForegroundColor(getResources().getColor(R.color.color_red))
        .setText(privacyPolicyText)
        .setForegroundColor(getResources().getColor(R.color.color_red))
        .setClickableSpan(privacyPolicyClickableSpan)
        .build();
  }

  private void highlightClickableText(TextView textView, String wholeText, String clickableText,
                                      NoUnderlineClickableSpan clickableSpan) {
    if (textView != null) {
      SpannableString codeTip = new SpannableString(wholeText);
      // clickableText must occur in wholeText, or indexOf returns -1 and setSpan gets a negative
      // start. For the voice-code tip the label starts at 16 and ends at 21, which is the tip's
      // full length.
      int start = wholeText.indexOf(clickableText);
      int end = start + clickableText.length();
      codeTip.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_red)),
          start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
      codeTip.setSpan(clickableSpan,
          start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
      textView.setText(codeTip);
      textView.setHighlightColor(getResources().getColor(android.R.color.transparent));
      textView.setMovementMethod(LinkMovementMethod.getInstance());
    }
  }

  public void resetCodeButton() {
    verificationCodeButton.reset();
  }
}
