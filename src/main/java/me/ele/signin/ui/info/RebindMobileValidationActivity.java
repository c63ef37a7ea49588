/*
 * Asks for a code before the mobile can be changed. It shows the saved number masked and
 * read-only, and passes code requests and verification to RebindMobileValidationPresenter. It
 * reuses the new-number layout and disables input on the phone field. A local broadcast receiver,
 * registered in onCreate and unregistered in onDestroy, closes this screen once
 * RebindMobilePresenter reports a successful bind.
 */
package me.ele.signin.ui.info;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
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

public class RebindMobileValidationActivity extends BaseActivity {

    private RebindMobileValidationPresenter presenter;
    private EasyEditText phoneEdit;
    private EasyEditText codeEdit;
    private VerificationCodeButton sendCodeButton;
    private TextView submitButton;

    private BroadcastReceiver resultReceiver;
    private LocalBroadcastManager broadcastManager;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_mobile);
        initToolbar();
        presenter = new RebindMobileValidationPresenter(this);
        phoneEdit = (EasyEditText) findViewById(R.id.phone_edit_text);
        codeEdit = (EasyEditText) findViewById(R.id.verification_code_edittext);
        sendCodeButton = (VerificationCodeButton) findViewById(R.id.verification_code_button);
        submitButton = (TextView)findViewById(R.id.submit);
        // Fetching starts enabled because the number is shown rather than typed, so no length
        // check applies here.
        setSendButtonState(VerificationCodeButton.State.FETCH_ENABLE);

        // Turns the number field display-only: no hint, no key listener and no focus.
        phoneEdit.getEditText().setHint("");
        phoneEdit.getEditText().setKeyListener(null);
        phoneEdit.getEditText().setFocusable(false);

        // Shows the saved number masked, once the digit-only key listener no longer filters out its
        // "*". The field is empty when no number is saved.
        phoneEdit.setText(StringUtil.maskPhone(getSavedMobile()));
        sendCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The keyboard opens on the code field as the code is requested, so the user can
                // type the code when it arrives.
                SoftInputHelper.showKeyboard(view.getContext(), codeEdit.getEditText());
                presenter.requestCode();
            }
        });
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Only emptiness is checked before the code goes to the presenter.
                if (StringUtil.isEmpty(codeEdit.getPlainText())) {
                    EasyToast.show(view.getContext(), "请输入验证码");
                } else {
                    presenter.verifyCode(codeEdit.getPlainText());
                }
            }
        });
        SoftInputHelper.showKeyboard(this, codeEdit.getEditText());
        // Kept in a field so onDestroy unregisters the receiver from the same manager.
        broadcastManager = LocalBroadcastManager.getInstance(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("绑定新手机成功");
        resultReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Matches the action sent by RebindMobilePresenter after a successful bind. The
                // filter already limits delivery to that action, so this check is a second guard.
                if ("绑定新手机成功".equals(intent.getAction())) {
                    finish();
                }
            }
        };
        broadcastManager.registerReceiver(resultReceiver, intentFilter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate; without it, the manager would keep holding the
        // destroyed activity through the receiver.
        broadcastManager.unregisterReceiver(resultReceiver);
    }

    private void initToolbar() {

        getToolbar().setTitle(R.string.update_mobile);
        // Takes the toolbar child at index 1 and gives it wrap-content, centre-gravity params so
        // the title is centred. This depends on the toolbar's child order after setTitle.
        View childAt = toolbar.getChildAt(1);
        getToolbar().setTitleTextAppearance(getApplicationContext(), R.style.ToolbarTitleTextStyle);
        childAt.setLayoutParams(new Toolbar.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.CENTER));
    }


    private String getSavedMobile() {
        String mobile = LoginUser.getInstance().getMobile();
        // Turns a null or empty saved number into "" so maskPhone always receives a non-null
        // value.
        return StringUtil.isNotEmpty(mobile) ? mobile : "";
    }

    /**
     * Package-private, so the presenter in this package can set the button state.
     */
    void setSendButtonState(VerificationCodeButton.State state) {
        sendCodeButton.setState(state);
    }
}
