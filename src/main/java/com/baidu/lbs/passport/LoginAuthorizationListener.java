/*
 * Turns the outcome of a passport login into app-wide effects and then closes the LoginActivity.
 * Both outcomes post a LOGIN event and report to the static LoginActivity.loginListener if one is
 * set. Both then clear that listener and finish the activity, so a pending listener hears one
 * result per callback. On success the code also asks HostService for the device bind state and
 * notifies the progress registry. It then runs the follow-up chosen by the activity's type and may
 * store the phone numbers used for SMS login.
 */
package com.baidu.lbs.passport;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.widget.Toast;

import com.baidu.lbs.waimai.CallbackRegistry;
import com.baidu.lbs.waimai.WaimaiApplication;
import com.baidu.lbs.waimai.event.MessageEvent;
import com.baidu.lbs.waimai.util.SharedPrefsUtil;
import com.baidu.lbs.waimai.util.Utils;
import com.baidu.lbs.waimai.web.BdwmUrlHandler;
import com.baidu.lbs.waimai.web.WMWebView;
import com.baidu.sapi2.shell.listener.AuthorizationListener;
import com.baidu.waimai.link.HostService;
import com.baidu.waimai.link.util.AppMetaData;
import com.baidu.waimai.link.util.AppUtil;

import de.greenrobot.event.EventBus;

final class LoginAuthorizationListener extends AuthorizationListener {

    private LoginActivity activity;

    LoginAuthorizationListener(LoginActivity activity) {
        this.activity = activity;
    }

    /**
     * 登录失败的回调
     */
    @Override
    public void onFailed(int resultCode, String resultTitle) {
        // The LOGIN event is posted on failure as well, so subscribers learn that a login attempt
        // ended whatever its outcome.
        EventBus.getDefault().post(new MessageEvent("", MessageEvent.Type.LOGIN));
        // %d takes the numeric result code, e.g. code 3 gives 登录失败(3).
        String msg = String.format("登录失败(%d)", resultCode);
        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();

        if (null != LoginActivity.loginListener) {
            LoginActivity.loginListener.onFail(resultCode, resultTitle);
        }
        CallbackRegistry.getInstance().notifyProgressDone();
        // Cleared after notifying, so a later login does not report to this listener again.
        LoginActivity.loginListener = null;
        activity.finish();
    }

    /**
     * 登录成功的回调
     */
    @Override
    public void onSuccess() {
        EventBus.getDefault().post(new MessageEvent("", MessageEvent.Type.LOGIN));
        PassportHelper.clearAvatarCache();
        Context mOtherContext = activity.getApplicationContext();
        Intent mBindIntent = new Intent(mOtherContext, HostService.class);
        mBindIntent.setAction("com.baiud.waimai.link.action.GETDEVICEBINDSTATE");
        mBindIntent.putExtra("aid", AppMetaData.getAid(mOtherContext));
        mBindIntent.putExtra("achannel", AppMetaData.getChannel(mOtherContext));
        mBindIntent.putExtra("aver", AppUtil.getVersionName(mOtherContext));
        mOtherContext.startService(mBindIntent);
        String msg = "登录成功";
        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();

        if (null != LoginActivity.loginListener) {
            // Success always reports code 0 together with the current BDUSS from PassportHelper.
            LoginActivity.loginListener.onSuccess(0, PassportHelper.getBDUSS());
        }
        CallbackRegistry.getInstance().notifyProgressStart();
        // With type 1 the activity's url is opened after login: BdwmUrlHandler gets the first try,
        // and WMWebView is used only when handleUrl returns false.
        if (1 == activity.type) {
            if (!BdwmUrlHandler.handleUrl(activity.url, activity)) {
                WMWebView.openWebView(activity, false, true, activity.url);
            }
        }
        if (2 == activity.type) {
            // 刷新vippage
            EventBus.getDefault().post(new MessageEvent("", MessageEvent.Type.VIPPAGEREFRESH));
        }
        // Only after an SMS login are the phone numbers kept. Nothing is written when the numbers
        // string is empty or no preferences are available.
        if (activity.smsLoginSelected) {
            String phones = Utils.getPhoneNumbers(activity);
            if (!TextUtils.isEmpty(phones)) {
                SharedPreferences sharedPrefs = SharedPrefsUtil
                        .getSharedPrefs(WaimaiApplication.getInstance().getApplicationContext());
                if (sharedPrefs != null && !TextUtils.isEmpty(phones)) {
                    SharedPreferences.Editor editor = sharedPrefs.edit();
                    // The stored value is the current time in milliseconds, an ampersand, then the
                    // numbers string.
                    editor.putString("SHAREEDPREF_SMSPHONES", System.currentTimeMillis() + "&" + phones);
                    editor.commit();
                }
            }
        }
        LoginActivity.loginListener = null;

        // RESULT_OK lets a caller that started this activity for a result see the success; the
        // failure path finishes without setting it.
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }

    /**
     * 点击忘记密码后的回调
     */
    @Override
    public boolean onForgetPwd() {
        // Always returns false; nothing is done here on a forgot-password tap.
        return false;
    }

}
