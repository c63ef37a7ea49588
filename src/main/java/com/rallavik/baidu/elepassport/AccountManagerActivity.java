/*
 * Shows the signed-in user's account screen (avatar, name and masked phone number) and sends taps
 * on to password change, phone rebinding, a rebinding notice and account deletion. onCreate binds
 * the views and then the listeners. Each onResume first draws the cached LoginUser data, then asks
 * SignInManager to fetch the user again. A successful fetch redraws the screen if still logged in
 * and logs out otherwise. A failed fetch logs out and closes the screen only when the session is
 * no longer logged in.
 */
package com.rallavik.baidu.elepassport;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.lbs.waimai.waimaihostutils.base.BaseFragmentActivity;
import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;
import com.baidu.lbs.waimai.waimaihostutils.widget.WhiteTitleBar;
import com.facebook.drawee.view.SimpleDraweeView;

import me.ele.signin.SignInManager;
import me.ele.signin.model.ErrorResponse;
import me.ele.signin.model.LoginUser;
import me.ele.signin.model.User;
import me.ele.signin.ui.info.UpdatePasswordActivity;
import me.ele.signin.util.DialogUtils;
import me.ele.signin.widget.SignInDialog;

public class AccountManagerActivity extends BaseFragmentActivity {
    private TextView userName;
    private SimpleDraweeView userIcon;
    private LinearLayout userIconContainer;
    private LinearLayout changePasswordContainer;
    private RelativeLayout bindPhoneContainer;
    private TextView bindPhoneTip;
    private TextView phoneNum;
    private WhiteTitleBar titleBar;
    private LinearLayout deleteAccount;

    /**
     * Kept in a field so the positive button's listener can dismiss this same dialog, and so its
     * content view can be adjusted after show().
     */
    SignInDialog bindChangeDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(PassportResources.Layout.activity_account_manager);

        userIconContainer = (LinearLayout) findViewById(PassportResources.Id.user_icon_container);
        userIcon = (SimpleDraweeView) findViewById(PassportResources.Id.user_icon);
        userName = (TextView) findViewById(PassportResources.Id.user_name);
        changePasswordContainer = (LinearLayout) findViewById(PassportResources.Id.change_password_container);
        bindPhoneContainer = (RelativeLayout) findViewById(PassportResources.Id.bind_phone_container);
        bindPhoneTip = (TextView) findViewById(PassportResources.Id.bind_phone_tip);
        phoneNum = (TextView) findViewById(PassportResources.Id.phone_num);
        titleBar = (WhiteTitleBar) findViewById(PassportResources.Id.account_title);
        deleteAccount = (LinearLayout) findViewById(PassportResources.Id.delete_account);

        // Runs after every findViewById above, because initListeners uses each view field
        // directly.
        initListeners();
    }

    @Override
    public String getCurrentReference() {
        return null;
    }

    @Override
    protected boolean allowSkipPage() {
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, so changes made in the password, phone or deletion screens
        // appear when the user comes back here.
        loadUserInfo();
    }

    private void loadUserInfo() {
        // Draws the cached data at once, so the screen is filled while the fetch is still running.
        showUserInfo();
        SignInManager.getInstance().fetchUser(LoginUser.getInstance().getEleUserId(), new SignInManager.UserCallback() {
            @Override
            public void onSuccess(User user) {
                // The returned User is not read here; the redraw reads LoginUser again. The
                // logged-out branch does not call finish, unlike the failure branch.
                if (SignInManager.getInstance().isLoggedIn()) {
                    showUserInfo();
                } else {
                    SignInManager.getInstance().logout();
                }
            }

            @Override
            public void onFailure(ErrorResponse error) {
                // A failure while still logged in changes nothing, so the cached info stays on
                // screen.
                if (!SignInManager.getInstance().isLoggedIn()) {
                    SignInManager.getInstance().logout();
                    finish();
                }
            }
        });
    }

    private void showUserInfo() {
        titleBar.setTitle("账户管理");
        // Asks for a 50dp square avatar, converted to pixels for the screen density.
        String iconUrl = LoginUser.getInstance().getAvatar(
                Utils.dip2px(this, 50),
                Utils.dip2px(this, 50)
        );
        if (!TextUtils.isEmpty(iconUrl)) {
            userIcon.setImageURI(Uri.parse(iconUrl));
        } else {
            userIcon.setImageURI(Uri.parse("res://com.rallavik.baidu.elepassport/"
                    + PassportResources.Drawable.no_vip_user_photo));
        }
        userName.setText(LoginUser.getInstance().getUsername());
        phoneNum.setText(maskMobile(LoginUser.getInstance().getMobile()));
    }

    // Hides the fourth to seventh characters of the number
    private String maskMobile(String mobile) {
        // Null or empty input returns "". Otherwise the first 3 characters and everything from
        // index 7 are kept, so "13812345678" becomes "138" + "****" + "5678" = "138****5678". A
        // 7-character input keeps nothing after the mask, and input shorter than 7 characters
        // throws StringIndexOutOfBoundsException.
        return (mobile == null || "".equals(mobile)) ? "" : mobile.substring(0,3) + "****" + mobile.substring(7);
    }

    /**
     * The bind-phone row starts the rebinding flow, while the tip text beside it only shows the
     * notice dialog.
     */
    private void initListeners() {
        titleBar.setLeftListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        changePasswordContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openUpdatePassword(AccountManagerActivity.this);
            }
        });
        bindPhoneContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openBindPhone(AccountManagerActivity.this);
            }
        });
        bindPhoneTip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showBindPhoneDialog();
            }
        });
        deleteAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openDeleteAccount(AccountManagerActivity.this);
            }
        });
    }

    private void showBindPhoneDialog() {
        // Builds a single-button notice whose button only dismisses the dialog.
        bindChangeDialog = SignInDialog.builder().setTitle("换绑说明")
                .setMessage("饿了么平台以及饿了么星选已获得的代金券等权益将无法使用，请先检查该手机号下的权益，谨慎操作。")
                .setMessageGravity(3)
                .setPositiveButton("知道了", "#F0142D", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DialogUtils.dismiss(bindChangeDialog);
                    }
                })
                .show(AccountManagerActivity.this);
        // Runs after show(), because show() is what returns the dialog stored in bindChangeDialog.
        // It then gives the message view a 7dp left padding.
        bindChangeDialog.findViewById(PassportResources.Id.content_text)
                .setPadding(Utils.dip2px(AccountManagerActivity.this, 7), 0, 0, 0);
    }

    /**
     * Plain launch with no extras and no result; any change shows up through the onResume reload.
     */
    private void openUpdatePassword(Context context) {
        Intent intent = new Intent(context, UpdatePasswordActivity.class);
        context.startActivity(intent);
    }

    private void openBindPhone(Activity activity) {
        SignInManager.getInstance().startBindPhone(activity, "");
    }

    private void openDeleteAccount(Activity activity) {
        SignInManager.getInstance().startDeleteAccount(activity, "");
    }
}
