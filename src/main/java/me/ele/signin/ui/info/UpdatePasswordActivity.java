/*
 * Changes the password with a verification code. A code is requested as soon as the screen opens
 * and again on each tap of the send button. submit sends the code and the new password through
 * UpdatePasswordPresenter. When the saved mobile is a valid number, a tip shows it masked as the
 * place the code is sent.
 */
package me.ele.signin.ui.info;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import me.ele.signin.R;
import me.ele.signin.model.LoginUser;
import me.ele.signin.ui.BaseActivity;
import me.ele.signin.util.StringUtil;
import me.ele.signin.widget.EasyEditText;
import me.ele.signin.widget.EasyToast;
import me.ele.signin.widget.SoftInputHelper;
import me.ele.signin.widget.VerificationCodeButton;

public class UpdatePasswordActivity extends BaseActivity {

    private UpdatePasswordPresenter presenter;
    private TextView tipsView;
    private EasyEditText codeEdit;
    private VerificationCodeButton sendCodeButton;
    private EasyEditText passwordEdit;
    private TextView submitButton;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_password);
        initToolbar();
        presenter = new UpdatePasswordPresenter(this);
        tipsView = (TextView) findViewById(R.id.tips_textview);
        codeEdit = (EasyEditText) findViewById(R.id.verification_code_edittext);
        sendCodeButton = (VerificationCodeButton) findViewById(R.id.verification_code_button);
        passwordEdit = (EasyEditText) findViewById(R.id.new_password);
        submitButton = (TextView) findViewById(R.id.submit);

        // Requested during onCreate so the code is already on its way when the screen appears; the
        // keyboard opens on the code field for the same reason.
        presenter.requestCode();
        SoftInputHelper.showKeyboard(this, codeEdit.getEditText());
        sendCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.requestCode();
            }
        });

        // The tip is only made visible here, so a missing or invalid saved number leaves it at its
        // layout visibility.
        if (StringUtil.isMobileNumber(LoginUser.getInstance().getMobile())) {
            // The masked number fills the format argument of send_verification_code_to.
            tipsView.setText(getString(R.string.send_verification_code_to, StringUtil.maskPhone(LoginUser.getInstance().getMobile())));
            tipsView.setVisibility(View.VISIBLE);
        }
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                submit();
            }
        });
    }

    private void initToolbar() {

        getToolbar().setTitle("修改密码");
        // Takes the toolbar child at index 1 and gives it centred, wrap-content params so the
        // title sits in the middle. This depends on the toolbar's child order after setTitle.
        View childAt = toolbar.getChildAt(1);
        getToolbar().setTitleTextAppearance(getApplicationContext(), R.style.ToolbarTitleTextStyle);
        childAt.setLayoutParams(new Toolbar.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.CENTER));
    }

    private void submit() {

        String code = codeEdit.getPlainText();
        String password = passwordEdit.getPlainText();
        // The code is checked before the password, so when both are empty only the missing code is
        // reported.
        if (StringUtil.isEmpty(code)) {
            EasyToast.show(this, "请输入验证码");
            return;
        }
        if (StringUtil.isEmpty(password)) {
            EasyToast.show(this, "请输入新密码");
            return;
        }
        // Hidden only after both checks pass, so the keyboard stays open while the user fixes
        // input.
        SoftInputHelper.hideSoftInput(this);
        presenter.updatePassword(code, password);

    }

    /**
     * Package-private, so only classes in this package, such as UpdatePasswordPresenter, can set
     * the button state.
     */
    void setSendButtonState(VerificationCodeButton.State state) {
        sendCodeButton.setState(state);
    }
}
