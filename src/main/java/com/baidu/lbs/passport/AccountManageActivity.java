/*
 * Shows the signed-in user's account page: an avatar plus rows that open image picking, email and
 * mobile binding, operation history and password change, each wired to a listener object that
 * receives this activity. Each onResume reloads the avatar through PassportHelper and asks the
 * account service for user info via userInfoCallback, but only while logged in. When request 1001
 * returns OK, refreshAvatar either reloads the image from avatarUrl behind a progress dialog or,
 * if no URL is known yet, fetches user info first; onStop dismisses that dialog.
 */
package com.baidu.lbs.passport;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.cloudsdk.common.imgloader.ImageManager;
import com.baidu.lbs.waimai.BaseFragmentActivity;
import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.waimaihostutils.stat.StatUtils;
import com.baidu.sapi2.SapiAccount;
import com.baidu.sapi2.SapiAccountManager;
import com.baidu.sapi2.SapiAccountService;
import com.baidu.sapi2.shell.callback.GetUserInfoCallBack;
import com.facebook.drawee.view.SimpleDraweeView;

import java.io.File;

public class AccountManageActivity extends BaseFragmentActivity {
    private SimpleDraweeView userIcon;
    /**
     * Package-private rather than private, like the other fields without a modifier, so classes in
     * this package can reach them.
     */
    LinearLayout mailLayout;
    LinearLayout phoneLayout;
    private LinearLayout passLayout;
    private LinearLayout historyLayout;
    private LinearLayout imageLayout;
    private ImageButton backButton;
    private SapiAccountService accountService;
    private ProgressDialog progressDialog;
    String userName;
    String userPhone;
    String avatarUrl;
    TextView mailboxText;
    TextView mobileText;

    /**
     * Deletes the cached file for avatarUrl and clears the image manager before loading, so the
     * load that follows does not reuse the old cached copy; AvatarLoadListener receives the
     * result. With an empty avatarUrl it instead requests user info for the session's bduss
     * through AccountInfoCallBack.
     */
    final void refreshAvatar() {
        if (!TextUtils.isEmpty(avatarUrl)) {
            Uri uri = Uri.parse(avatarUrl);
            File file = new File(ImageManager.getInstance().getCachedFilePath(uri));
            if (file.exists()) {
                file.delete();
            }
            ImageManager.clean();
            ImageManager.getInstance().setMaxNumOfPixels(104857);
            // Skipped when the activity is finishing, in which case progressDialog is not replaced
            // by a new dialog, which dismissProgress tolerates.
            if (!isFinishing()) {
                progressDialog =
                    ProgressDialog.show(this, null, this.getString(R.string.sapi_user_profile_downloading), true);
            }
            ImageManager.getInstance().loadImage(this,
                Uri.parse(avatarUrl), new AvatarLoadListener(AccountManageActivity.this));
        } else {
            SapiAccount session = SapiAccountManager.getInstance().getSession();
            SapiAccountManager.getInstance().getAccountService().
                getUserInfo(new AccountInfoCallBack(AccountManageActivity.this), session.bduss);
        }
    }

    /**
     * Dismisses only when a dialog was created. onStop calls
     * this so the dialog does not outlive the visible screen.
     */
    final void dismissProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    public String getCurrentReference() {
        return null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for request 1001 refreshes the avatar; other request codes and
        // cancelled results go to the superclass alone.
        if (requestCode == 1001 && resultCode == RESULT_OK) {
            refreshAvatar();
        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_accout_management);
        accountService = SapiAccountManager.getInstance().getAccountService();

        imageLayout = (LinearLayout) findViewById(R.id.account_image);
        mailLayout = (LinearLayout) findViewById(R.id.account_mail);
        phoneLayout = (LinearLayout) findViewById(R.id.account_phone);
        passLayout = (LinearLayout) findViewById(R.id.account_pass);
        historyLayout = (LinearLayout) findViewById(R.id.account_history);
        backButton = (ImageButton) findViewById(R.id.account_manage_actionbar_left);
        mailboxText = (TextView) findViewById(R.id.user_mailbox);
        mobileText = (TextView) findViewById(R.id.user_mobile);
        userIcon = (SimpleDraweeView) findViewById(R.id.user_icon);

        imageLayout.setOnClickListener(new ImagePickerClickListener(
                AccountManageActivity.this));

        backButton.setOnClickListener(new AccountBackClickListener(AccountManageActivity.this));

        // Disabled views do not deliver clicks, so the email and mobile rows ignore taps until
        // they are enabled again, even though their listeners are already attached.
        mailLayout.setEnabled(false);

        mailLayout.setOnClickListener(new BindEmailClickListener(AccountManageActivity.this));

        phoneLayout.setEnabled(false);
        phoneLayout.setOnClickListener(new BindMobileClickListener(AccountManageActivity.this));

        historyLayout.setOnClickListener(new OperationRecordClickListener(AccountManageActivity.this));

        passLayout.setOnClickListener(new ModifyPwdClickListener(AccountManageActivity.this));
    }

    @Override
    public void onResume() {
        super.onResume();
        StatUtils.sendStatistic("userinfomodifypg", "ready");
        // Both the avatar load and the user-info call need a session, so when logged out nothing
        // is requested and the views keep what they last showed.
        if (PassportHelper.isSapiLoggedIn()) {
            PassportHelper.loadAvatar(userIcon);
            accountService.getUserInfo(userInfoCallback, PassportHelper.getBDUSS());
        }
    }

    /**
     * Created during field initialization, before onCreate runs, so it already exists at the first
     * onResume; it holds a reference to this activity.
     */
    private GetUserInfoCallBack userInfoCallback = new AccountManageUserInfoCallback(
            AccountManageActivity.this
            );

    @Override
    public void onStop() {
        super.onStop();
        dismissProgress();
    }
}
