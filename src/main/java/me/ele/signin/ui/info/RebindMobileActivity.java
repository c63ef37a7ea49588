/*
 * Screen for binding a new phone number: the user enters the number, asks for a verification code,
 * then submits number and code. The views only validate input and hand the work to
 * RebindMobilePresenter. The presenter drives the send-code button through setSendButtonState and
 * closes the screen once binding succeeds. A text watcher on the phone field enables the send
 * button at eleven characters. It leaves the button alone while a request is SENDING or SENT, so
 * typing cannot override the state the presenter set.
 */
package me.ele.signin.ui.info;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import me.ele.signin.R;
import me.ele.signin.ui.BaseActivity;
import me.ele.signin.util.StringUtil;
import me.ele.signin.widget.EasyEditText;
import me.ele.signin.widget.EasyToast;
import me.ele.signin.widget.SoftInputHelper;
import me.ele.signin.widget.VerificationCodeButton;

public class RebindMobileActivity extends BaseActivity {

    private RebindMobilePresenter presenter;
    private TextView mobileTitleView;
    private EasyEditText phoneEdit;
    private EasyEditText verificationCodeEdit;
    private VerificationCodeButton sendCodeButton;
    private TextView submitButton;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_mobile);
        initToolbar();
        // The presenter holds this activity weakly and must exist before any listener below can
        // fire.
        presenter = new RebindMobilePresenter(this);
        mobileTitleView = (TextView) findViewById(R.id.mobile_title);
        phoneEdit = (EasyEditText) findViewById(R.id.phone_edit_text);
        verificationCodeEdit = (EasyEditText) findViewById(R.id.verification_code_edittext);
        sendCodeButton = (VerificationCodeButton) findViewById(R.id.verification_code_button);
        submitButton = (TextView) findViewById(R.id.submit);

        mobileTitleView.setText("新手机号");

        sendCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String phone = phoneEdit.getPlainText();
                // Clicking checks isMobileNumber, which is separate from the length check that
                // enabled the button.
                if (StringUtil.isMobileNumber(phone)) {
                    presenter.requestCode(phone);
                    // Focus moves to the code field right after the request starts, ready for the
                    // code.
                    verificationCodeEdit.requestFocus();
                } else {
                    EasyToast.show(view.getContext(), "请输入正确手机号");
                }
            }
        });
        phoneEdit.setExternalWatcher(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

                if (VerificationCodeButton.State.SENDING.equals(sendCodeButton.getState()) || VerificationCodeButton.State.SENT.equals(sendCodeButton.getState())) {

                } else {
                    // Length alone decides: 11 characters enable fetching, while 10 or 12 disable
                    // it.
                    if (phoneEdit.getPlainText().length() == 11) {
                        setSendButtonState(VerificationCodeButton.State.FETCH_ENABLE);
                    } else {
                        setSendButtonState(VerificationCodeButton.State.FETCH_DISABLE);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        submitButton.setText("确认绑定");
        submitButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                submit();
            }
        });
        SoftInputHelper.showKeyboard(this, phoneEdit.getEditText());
    }

    private void initToolbar() {

        getToolbar().setTitle(R.string.update_mobile);
        // The toolbar's child at index 1 is taken after the title is set, then re-laid out with
        // wrap-content size and Gravity.CENTER once the title style is applied.
        View childAt = toolbar.getChildAt(1);
        getToolbar().setTitleTextAppearance(getApplicationContext(), R.style.ToolbarTitleTextStyle);
        childAt.setLayoutParams(new Toolbar.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.CENTER));
    }


    /**
     * Only emptiness is checked here; the number format is not rechecked before submitting.
     */
    private void submit() {
        String phone = phoneEdit.getPlainText();
        String code = verificationCodeEdit.getPlainText();
        if (StringUtil.isEmpty(phone)) {
            EasyToast.show(this, "请输入手机号");
            return;
        }
        if (StringUtil.isEmpty(code)) {
            EasyToast.show(this, "请输入验证码");
            return;
        }
        SoftInputHelper.hideSoftInput(this);
        // Argument order is code first, then phone, matching rebindMobile.
        presenter.rebindMobile(code, phone);

    }

    /**
     * Package-private so RebindMobilePresenter can set the send button's state.
     */
    void setSendButtonState(VerificationCodeButton.State state) {
        sendCodeButton.setState(state);
    }
}
