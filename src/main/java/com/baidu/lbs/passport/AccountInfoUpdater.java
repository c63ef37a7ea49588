/*
 * Runs on the UI thread with a user info response and copies its secure email and secure mobile
 * into AccountManageActivity's fields and text views, then enables the mail and phone rows. The
 * email goes into userPhone and the mobile into userName, and the bind click listeners read those
 * fields to choose between bind and rebind.
 */
package com.baidu.lbs.passport;

import com.baidu.sapi2.shell.response.GetUserInfoResponse;

final class AccountInfoUpdater implements Runnable {
    private AccountManageUserInfoCallback outerCallback;
    private GetUserInfoResponse response;

    AccountInfoUpdater(final AccountManageUserInfoCallback callback, final GetUserInfoResponse response) {
        outerCallback = callback;
        this.response = response;
    }

    @Override
    public void run() {
        if (response != null) {
            // A null or whitespace-only value is skipped, so the field keeps whatever the activity
            // already held.
            if (this.response.secureEmail != null && this.response.secureEmail.trim().length() > 0) {
                this.outerCallback.accountActivity.userPhone = this.response.secureEmail;
                if (this.outerCallback.accountActivity.mailboxText != null) {
                    this.outerCallback.accountActivity.mailboxText.setText(this.response.secureEmail);
                }
            }
            if (this.response.secureMobile != null && this.response.secureMobile.trim().length() > 0) {
                this.outerCallback.accountActivity.userName = this.response.secureMobile;
                if (this.outerCallback.accountActivity.mobileText != null) {
                    this.outerCallback.accountActivity.mobileText.setText(this.response.secureMobile);
                }
            }
        }
        // Runs even for a null response.
        this.outerCallback.accountActivity.mailLayout.setEnabled(true);
        this.outerCallback.accountActivity.phoneLayout.setEnabled(true);
    }
}
