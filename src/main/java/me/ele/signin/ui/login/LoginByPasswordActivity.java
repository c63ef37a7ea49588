/*
 * Runs phone-and-password login, with an optional image captcha revealed by showCaptcha. The login
 * button picks the presenter call from whether the captcha container is shown, so once revealed
 * every later attempt also sends the captcha hash and typed code. The last login phone from Hawk
 * prefills the field, and the tips line, forgot-password link and account dialog offer help. The
 * presenter is unregistered on destroy.
 */
package me.ele.signin.ui.login;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.orhanobut.hawk.Hawk;

import me.ele.signin.R;
import me.ele.signin.ui.BaseActivity;
import me.ele.signin.util.DialogUtil;
import me.ele.signin.util.SpanUtil;
import me.ele.signin.util.WebPageLauncher;
import me.ele.signin.widget.CaptchaView;
import me.ele.signin.widget.CommonDialog;
import me.ele.signin.widget.EasyEditText;
import me.ele.signin.widget.EasyToast;

public class LoginByPasswordActivity extends BaseActivity {
  public static final String loginTipText = "请使用示例账号绑定的手机号+密码登录";
  public static final String stillHaveQuestionText = "仍有疑问？";
  public static final String accountHelpImageUrl =
      "https://images.example/account-help.png";

  private LoginByPasswordPresenter presenter;

  private EasyEditText phoneEditText, passwordEditText;
  private View captchaContainer;
  private EditText captchaEditText;
  private CaptchaView captchaView;
  private TextView loginButton, forgetPasswordView;

  private Dialog accountTipsDialog;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_login_by_password);
    presenter = new LoginByPasswordPresenter(this);

    phoneEditText = (EasyEditText) findViewById(R.id.phone_edit_text);
    // Set without any check, unlike the SMS login screen, so whatever is stored goes into the
    // field.
    String lastPhone = (String) Hawk.get("last_login_phone");
    phoneEditText.setText(lastPhone);
    passwordEditText = (EasyEditText) findViewById(R.id.password_edit_text);
    captchaContainer = findViewById(R.id.captcha_container);
    captchaEditText = (EditText) findViewById(R.id.captcha_edit_text);
    captchaView = (CaptchaView) findViewById(R.id.captcha);
    captchaView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The captcha reloads for the number in the field at tap time.
        refreshCaptcha(phoneEditText.getPlainText());
      }
    });
    loginButton = (TextView) findViewById(R.id.login);
    loginButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // isShown is true only while the container and all its ancestors are visible, which
        // showCaptcha sets up.
        if (captchaContainer.isShown()) {
          try {
            // The hash is read from the view, so it matches the image currently shown.
            presenter.loginWithCaptcha(phoneEditText.getPlainText(), passwordEditText.getPlainText(), captchaView.getCaptchaHash(), captchaEditText.getText().toString());
          } catch (LoginException e) {
            EasyToast.show(LoginByPasswordActivity.this, e.getMessage());
          }
        } else {
          try {
            presenter.login(phoneEditText.getPlainText(), passwordEditText.getPlainText());
          } catch (LoginException e) {
            EasyToast.show(LoginByPasswordActivity.this, e.getMessage());
          }
        }
      }
    });
    forgetPasswordView = (TextView) findViewById(R.id.forget);
    forgetPasswordView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Opens a titled web page showing the account-help image.
        WebPageLauncher.openWebPage(LoginByPasswordActivity.this, "修改登录密码流程", accountHelpImageUrl);
      }
    });

    setupLoginTips();
  }

  private void setupLoginTips() {
    final TextView tipView = (TextView) findViewById(R.id.login_tips);
    // Two segments in one text: the tip in a neutral colour and the follow-up question in red.
    tipView.setText(SpanUtil.createBuilder(loginTipText)
        .setForegroundColor(getResources().getColor(R.color.color_3))
        .setText(stillHaveQuestionText)
        .setForegroundColor(Color.parseColor("#F0142D"))
        .build());
    // The whole tip line, not just the red part, opens the dialog.
    tipView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        showAccountTips(v.getContext());
      }
    });
  }

  private void showAccountTips(Context context) {
    Resources resources = context.getResources();
    // Each call builds and stores a new dialog, so the OK button dismisses the latest one.
    accountTipsDialog = CommonDialog.builder()
        .setTitle(resources.getString(R.string.bac_account_tips_title))
        .setMessage(resources.getString(R.string.bac_account_tips_content))
        .setGravity(Gravity.START|Gravity.CENTER_VERTICAL).setPositiveButton("知道了",
            new View.OnClickListener() {
              @Override
              public void onClick(View view) {
                DialogUtil.dismissDialog(accountTipsDialog);
              }
            }).create(context);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    presenter.unregister();
  }

  public void showCaptcha(String phone) {
    // Made visible first, because refreshCaptcha loads only while the container is shown.
    captchaContainer.setVisibility(View.VISIBLE);
    refreshCaptcha(phone);
  }

  public void refreshCaptcha(String phone) {
    if (captchaContainer.isShown()) {
      // The phone number serves as the captcha key.
      captchaView.loadCaptcha(phone);
    }
  }
}
