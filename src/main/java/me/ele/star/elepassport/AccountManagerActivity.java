/*
 * Shows the signed-in user's account page: avatar, name and masked phone number, plus entries for
 * changing the password, rebinding the phone, building a rebind notice and deleting the account.
 * onCreate looks up the views and attaches click listeners. Each onResume binds cached values from
 * the LoginUser singleton, then fetches fresh user info through SignInClient and either rebinds or
 * logs out, depending on login state. Listeners reach the private instance methods through public
 * static helpers that take the activity as their first argument. Each method other than the
 * constructor first asks InstantFixClassMap for a replacement keyed by a numeric id, and if one is
 * returned it forwards the call there instead of running its own body.
 */
package me.ele.star.elepassport;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;
import com.facebook.drawee.view.SimpleDraweeView;

import me.ele.signin.SignInClient;
import me.ele.signin.model.ErrorResponse;
import me.ele.signin.model.LoginUser;
import me.ele.signin.model.User;
import me.ele.signin.ui.info.UpdatePasswordActivity;
import me.ele.signin.util.DialogUtil;
import me.ele.signin.widget.CommonDialog;
import me.ele.star.waimaihostutils.base.BaseFragmentActivity;
import me.ele.star.waimaihostutils.utils.ClickThrottle;
import me.ele.star.waimaihostutils.utils.Utils;
import me.ele.star.waimaihostutils.widget.WhiteTitleBar;

public class AccountManagerActivity extends BaseFragmentActivity {
    /**
     * View fields are filled once in onCreate and must be set before bindClickListeners or
     * bindUserInfo runs, since both dereference them without null checks.
     */
    public LinearLayout userIconContainer;
    public SimpleDraweeView userIcon;
    public TextView userName;
    public LinearLayout changePasswordContainer;
    public RelativeLayout bindPhoneContainer;
    public TextView bindPhoneTip;
    public TextView phoneNum;
    public WhiteTitleBar titleBar;
    /**
     * Assigned by buildUnbindDialog and read by that dialog's own dismiss listener, so it holds
     * the most recently built instance.
     */
    public CommonDialog dialog;
    public LinearLayout deleteAccount;

    public AccountManagerActivity() {
        // Only queries the registry; unlike the other methods, the constructor has no forwarding
        // branch and always runs normally.
        InstantFixClassMap.get(3101, 20123);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        IncrementalChange change = InstantFixClassMap.get(3101, 20124);
        if (change != null) {
            change._access$dispatch(20124, this, savedInstanceState);
        } else {
            super.onCreate(savedInstanceState);
            // The layout must be inflated before any findViewById call below, or every lookup
            // would return null.
            this.setContentView(ResourceIds.Layout.activity_account_manager);
            this.userIconContainer = (LinearLayout) findViewById(ResourceIds.Id.user_icon_container);
            this.userIcon = (SimpleDraweeView) findViewById(ResourceIds.Id.user_icon);
            this.userName = (TextView) findViewById(ResourceIds.Id.user_name);
            this.changePasswordContainer = (LinearLayout) findViewById(ResourceIds.Id.change_password_container);
            this.bindPhoneContainer = (RelativeLayout) findViewById(ResourceIds.Id.bind_phone_container);
            this.bindPhoneTip = (TextView) findViewById(ResourceIds.Id.bind_phone_tip);
            this.phoneNum = (TextView) findViewById(ResourceIds.Id.phone_num);
            this.titleBar = (WhiteTitleBar) findViewById(ResourceIds.Id.account_title);
            this.deleteAccount = (LinearLayout) findViewById(ResourceIds.Id.delete_account);
            // Listeners are attached last, after every view field is assigned, because their setup
            // dereferences those fields.
            this.bindClickListeners();
        }
    }

    @Override
    public boolean isPageTrackEnable() {
        IncrementalChange change = InstantFixClassMap.get(3101, 20125);
        if (change != null) {
            return ((Boolean) change._access$dispatch(20125, this)).booleanValue();
        } else {
            // Returns true, so this page takes part in the page tracking that the base activity
            // controls.
            return true;
        }
    }

    @Override
    public void onResume() {
        IncrementalChange change = InstantFixClassMap.get(3101, 20126);
        if (change != null) {
            change._access$dispatch(20126, this);
        } else {
            super.onResume();
            // Runs on every return to the foreground, not only on first creation, so changes made
            // on the password, phone or deletion pages show up when the user comes back.
            this.loadAccountInfo();
        }
    }

    private void loadAccountInfo() {
        IncrementalChange change = InstantFixClassMap.get(3101, 20127);
        if (change != null) {
            change._access$dispatch(20127, this);
        } else {
            // Cached values are bound first so the page is filled at once; the network result only
            // refreshes or tears it down later.
            this.bindUserInfo();
            SignInClient.getInstance().fetchUserInfo(LoginUser.getInstance().getEleUserId(), new SignInClient.AccountCallback() {
                {
                    InstantFixClassMap.get(3094, 20108);
                }

                @Override
                public void onSuccess(User user) {
                    IncrementalChange change = InstantFixClassMap.get(3094, 20109);
                    if (change != null) {
                        change._access$dispatch(20109, this, user);
                    } else if (SignInClient.getInstance().isLoggedIn()) {
                        // The callback's User argument is not read; the refresh re-reads
                        // everything from the LoginUser singleton, which the fetch is expected to
                        // have updated.
                        AccountManagerActivity.refreshUserInfo(AccountManagerActivity.this);
                    } else {
                        // A successful fetch while logged out still triggers logout, but the page
                        // stays open, unlike the error path.
                        SignInClient.getInstance().logout();
                    }

                }

                @Override
                public void onError(ErrorResponse errorResponse) {
                    IncrementalChange change = InstantFixClassMap.get(3094, 20110);
                    if (change != null) {
                        change._access$dispatch(20110, this, errorResponse);
                    } else if (!SignInClient.getInstance().isLoggedIn()) {
                        SignInClient.getInstance().logout();
                        AccountManagerActivity.this.finish();
                    }

                }
            });
        }
    }

    private void bindUserInfo() {
        IncrementalChange change = InstantFixClassMap.get(3101, 20128);
        if (change != null) {
            change._access$dispatch(20128, this);
        } else {
            // The title is reset on every bind, so it is rewritten each time the user info is
            // refreshed.
            this.titleBar.setTitle("账户管理");
            // The avatar is requested at 50 dp converted to pixels for both width and height,
            // matching the requested size to the device density.
            String avatarUrl = LoginUser.getInstance().getAvatar(Utils.dip2px(this, 50.0F), Utils.dip2px(this, 50.0F));
            if (!TextUtils.isEmpty(avatarUrl)) {
                this.userIcon.setImageURI(Uri.parse(avatarUrl));
            } else {
                this.userIcon.setImageURI(Uri.parse("res://com.rallavik.baidu.elepassport/" + ResourceIds.Drawable.no_vip_user_photo));
            }

            this.userName.setText(LoginUser.getInstance().getUsername());
            // The mobile number goes through maskPhone, so the raw number is never placed in the
            // text view.
            this.phoneNum.setText(this.maskPhone(LoginUser.getInstance().getMobile()));
        }
    }

    // Hides the middle digits of the phone number
    private String maskPhone(String phone) {
        IncrementalChange change = InstantFixClassMap.get(3101, 20129);
        if (change != null) {
            return (String) change._access$dispatch(20129, this, phone);
        } else {
            // Null or empty input returns an empty string; otherwise the first three and
            // everything from index 7 on are kept, e.g. "13812345678" becomes "138****5678".
            return phone != null && !"".equals(phone) ? phone.substring(0, 3) + "****" + phone.substring(7) : "";
        }
    }

    private void bindClickListeners() {
        IncrementalChange change = InstantFixClassMap.get(3101, 20130);
        if (change != null) {
            change._access$dispatch(20130, this);
        } else {
            // Each of the five listeners ignores the tap when ClickThrottle reports a fast repeat
            // click on that view, so rapid taps cannot open a page twice.
            this.titleBar.setLeftListener(new View.OnClickListener() {
                {
                    InstantFixClassMap.get(3095, 20111);
                }

                @Override
                public void onClick(View v) {
                    IncrementalChange change = InstantFixClassMap.get(3095, 20112);
                    if (change != null) {
                        change._access$dispatch(20112, this, v);
                    } else {
                        if (!ClickThrottle.isFastClick(v)) {
                            AccountManagerActivity.this.finish();
                        }

                    }
                }
            });
            this.changePasswordContainer.setOnClickListener(new View.OnClickListener() {
                {
                    InstantFixClassMap.get(3096, 20113);
                }

                @Override
                public void onClick(View v) {
                    IncrementalChange change = InstantFixClassMap.get(3096, 20114);
                    if (change != null) {
                        change._access$dispatch(20114, this, v);
                    } else {
                        if (!ClickThrottle.isFastClick(v)) {
                            // The activity is passed both as the helper's owner and as the Context
                            // used to start the password page.
                            AccountManagerActivity.changePassword(AccountManagerActivity.this, AccountManagerActivity.this);
                        }

                    }
                }
            });
            this.bindPhoneContainer.setOnClickListener(new View.OnClickListener() {
                {
                    InstantFixClassMap.get(3097, 20115);
                }

                @Override
                public void onClick(View v) {
                    IncrementalChange change = InstantFixClassMap.get(3097, 20116);
                    if (change != null) {
                        change._access$dispatch(20116, this, v);
                    } else {
                        if (!ClickThrottle.isFastClick(v)) {
                            AccountManagerActivity.bindPhone(AccountManagerActivity.this, AccountManagerActivity.this);
                        }

                    }
                }
            });
            this.bindPhoneTip.setOnClickListener(new View.OnClickListener() {
                {
                    InstantFixClassMap.get(3098, 20117);
                }

                @Override
                public void onClick(View v) {
                    IncrementalChange change = InstantFixClassMap.get(3098, 20118);
                    if (change != null) {
                        change._access$dispatch(20118, this, v);
                    } else {
                        if (!ClickThrottle.isFastClick(v)) {
                            // Tapping the tip text builds the rebind notice through the static
                            // helper; tapping the surrounding container goes straight to the
                            // rebinding page instead.
                            AccountManagerActivity.showUnbindDialog(AccountManagerActivity.this);
                        }

                    }
                }
            });
            this.deleteAccount.setOnClickListener(new View.OnClickListener() {
                {
                    InstantFixClassMap.get(3099, 20119);
                }

                @Override
                public void onClick(View v) {
                    IncrementalChange change = InstantFixClassMap.get(3099, 20120);
                    if (change != null) {
                        change._access$dispatch(20120, this, v);
                    } else {
                        if (!ClickThrottle.isFastClick(v)) {
                            AccountManagerActivity.requestAccountDeletion(AccountManagerActivity.this, AccountManagerActivity.this);
                        }

                    }
                }
            });
        }
    }

    private void buildUnbindDialog() {
        IncrementalChange change = InstantFixClassMap.get(3101, 20131);
        if (change != null) {
            change._access$dispatch(20131, this);
        } else {
            // Builds a left-aligned notice with a single red acknowledge button; the message warns
            // that benefits held under the current number become unusable after rebinding.
            this.dialog = CommonDialog.builder().setTitle("换绑说明").setMessage("快送平台以及快送优选已获得的红包等权益将无法使用，请先检查该手机号下的权益，谨慎操作。").setGravity(Gravity.LEFT).setNegativeButtonWithColor("知道了", "#F0142D", new View.OnClickListener() {
                {
                    InstantFixClassMap.get(3100, 20121);
                }

                @Override
                public void onClick(View v) {
                    IncrementalChange change = InstantFixClassMap.get(3100, 20122);
                    if (change != null) {
                        change._access$dispatch(20122, this, v);
                    } else {
                        if (!ClickThrottle.isFastClick(v)) {
                            // Dismisses through the dialog field rather than a local reference, so
                            // it acts on whichever dialog was stored last.
                            DialogUtil.dismissDialog(AccountManagerActivity.this.dialog);
                        }

                    }
                }
            }).create(this);
            // The content text view is looked up inside the built dialog and given a 7 dp left
            // padding; this needs create() to have run first.
            View contentView = this.dialog.findViewById(ResourceIds.Id.content_text);
            contentView.setPadding(Utils.dip2px(this, 7.0F), 0, 0, 0);
        }
    }

    @Override
    public String getCurrentReference() {
        IncrementalChange change = InstantFixClassMap.get(3101, 20132);
        if (change != null) {
            return (String) change._access$dispatch(20132, this);
        } else {
            // Returns null, so this page reports no reference value to whatever calls it.
            return null;
        }
    }

    private void startUpdatePassword(Context context) {
        IncrementalChange change = InstantFixClassMap.get(3101, 20133);
        if (change != null) {
            change._access$dispatch(20133, this, context);
        } else {
            // The password page is started from the passed Context, not from this activity
            // directly.
            context.startActivity(new Intent(context, UpdatePasswordActivity.class));
        }
    }

    private void startPhoneBinding(Activity activity) {
        IncrementalChange change = InstantFixClassMap.get(3101, 20134);
        if (change != null) {
            change._access$dispatch(20134, this, activity);
        } else {
            // Hands navigation to SignInClient's rebind page; the result is seen only through the
            // reload in onResume.
            SignInClient.getInstance().openRebindMobilePage(activity, "");
        }
    }

    private void startAccountDeletion(Activity activity) {
        IncrementalChange change = InstantFixClassMap.get(3101, 20135);
        if (change != null) {
            change._access$dispatch(20135, this, activity);
        } else {
            // Like phone rebinding, account deletion happens on a SignInClient page, and the
            // reload in onResume picks up any resulting change.
            SignInClient.getInstance().openCancelAccountPage(activity, "");
        }
    }

    /**
     * Static entry points like this one take the activity explicitly and forward to its private
     * method, letting the anonymous callbacks invoke private logic.
     */
    public static void refreshUserInfo(AccountManagerActivity activity) {
        IncrementalChange change = InstantFixClassMap.get(3101, 20136);
        if (change != null) {
            change._access$dispatch(20136, activity);
        } else {
            activity.bindUserInfo();
        }
    }

    /**
     * target is the Activity the rebind page is launched from; the listener passes the same
     * activity for both arguments.
     */
    public static void bindPhone(AccountManagerActivity activity, Activity target) {
        IncrementalChange change = InstantFixClassMap.get(3101, 20138);
        if (change != null) {
            change._access$dispatch(20138, activity, target);
        } else {
            activity.startPhoneBinding(target);
        }
    }

    public static void changePassword(AccountManagerActivity activity, Context context) {
        IncrementalChange change = InstantFixClassMap.get(3101, 20137);
        if (change != null) {
            change._access$dispatch(20137, activity, context);
        } else {
            activity.startUpdatePassword(context);
        }
    }

    /**
     * Only builds the dialog into the field; the method never calls show on it.
     */
    public static void showUnbindDialog(AccountManagerActivity activity) {
        IncrementalChange change = InstantFixClassMap.get(3101, 20139);
        if (change != null) {
            change._access$dispatch(20139, activity);
        } else {
            activity.buildUnbindDialog();
        }
    }

    /**
     * Forwards to startAccountDeletion, launching the deletion page from target.
     */
    public static void requestAccountDeletion(AccountManagerActivity activity, Activity target) {
        IncrementalChange change = InstantFixClassMap.get(3101, 20140);
        if (change != null) {
            change._access$dispatch(20140, activity, target);
        } else {
            activity.startAccountDeletion(target);
        }
    }
}
