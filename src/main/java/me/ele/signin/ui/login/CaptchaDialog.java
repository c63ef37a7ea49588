/*
 * Shows one image-captcha dialog at a time from static state, with a text field for the typed code
 * and a captcha view that reloads when tapped. show always dismisses any earlier dialog first, and
 * dismiss clears the dialog, captcha and id together, so refreshCaptcha and the confirm button act
 * only on the dialog now showing. Because the static dialog keeps its context, the owning screen
 * calls dismiss when it is destroyed.
 */
package me.ele.signin.ui.login;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

import me.ele.signin.R;
import me.ele.signin.model.Captcha;
import me.ele.signin.util.DialogUtil;
import me.ele.signin.util.StringUtil;
import me.ele.signin.widget.CaptchaView;
import me.ele.signin.widget.CommonDialog;
import me.ele.signin.widget.EasyToast;

public class CaptchaDialog {
  private static CommonDialog dialog;
  private static Captcha captcha;
  /**
   * Key passed to loadCaptcha on refresh; the SMS login screen passes the phone number here.
   */
  private static String captchaId;

  private CaptchaDialog() {

  }

  public static void show(final Context context, String captchaId, Captcha captcha, final CaptchaConfirmListener listener) {
    dismiss();
    CaptchaDialog.captcha = captcha;
    CaptchaDialog.captchaId = captchaId;
    dialog = CommonDialog.builder()
        .setTitle("图形验证码")
        .setContentLayout(R.layout.view_captcha_edit_text)
        .setNegativeButton("取消", new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            dismiss();
          }
        })
        .setPositiveButton("确定", new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            EditText editText = getInputView();
            if (editText != null) {
              String captchaCode = editText.getText().toString();
              // Empty input gets a toast and no callback; confirm never dismisses the dialog, so
              // it stays open either way.
              if (StringUtil.isEmpty(captchaCode)) {
                EasyToast.show(context, "请输入验证码");
              }
              else {
                if (listener != null) {
                  CaptchaView captchaView = getCaptchaView();
                  if (captchaView != null) {
                    // The hash is read from the captcha view at tap time, so after a refresh the
                    // new image's hash goes with the typed code.
                    listener.onConfirm(captchaView.getCaptchaHash(), captchaCode);
                  }
                }
              }
            }
          }
        })
        .create(context);
    CaptchaView captchaView = (CaptchaView) dialog.getContentView().findViewById(R.id.captcha);
    captchaView.setCaptcha(captcha);
    captchaView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        refreshCaptcha();
      }
    });
  }

  public static void dismiss() {
    if (dialog != null) {
      DialogUtil.dismissDialog(dialog);
      dialog = null;
    }
    captcha = null;
    captchaId = null;
  }

  public static void refreshCaptcha() {
    // Does nothing after dismiss or before show, since dialog is then null.
    if (dialog != null && dialog.isShowing()) {
      CaptchaView captchaView = getCaptchaView();
      if (captchaView != null) {
        captchaView.loadCaptcha(captchaId);
      }
    }
  }

  public interface CaptchaConfirmListener {
    void onConfirm(String hash, String code);
  }

  private static EditText getInputView() {
    return dialog == null ? null : (EditText) dialog.getContentView().findViewById(R.id.edit_text);
  }

  private static CaptchaView getCaptchaView() {
    return dialog == null ? null : (CaptchaView) dialog.getContentView().findViewById(R.id.captcha);
  }
}
