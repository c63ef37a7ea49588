/*
 * Ties a screen to a local login broadcast: the constructor registers a receiver for the login
 * action, and each helper that receives it toasts success and finishes its screen. broadcastLogin
 * first fetches the user's info, then sends that action with the current session id, so every
 * screen with a registered helper closes, including the sender's. unregister should be called when
 * the screen is destroyed, since the receiver stays registered until then.
 */
package me.ele.signin.ui.login;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;

import java.lang.ref.WeakReference;

import me.ele.signin.SignInClient;
import me.ele.signin.http.SDKCookieManager;
import me.ele.signin.model.ErrorResponse;
import me.ele.signin.model.User;
import me.ele.signin.widget.EasyToast;

public class LoginBroadcastHelper2<T extends AppCompatActivity> {
  /**
   * Weak so the registered receiver does not keep a closed screen in memory.
   */
  protected WeakReference<T> activityRef;

  protected LocalBroadcastManager broadcastManager;
  protected BroadcastReceiver loginReceiver;

  public LoginBroadcastHelper2(T activity) {
    activityRef = new WeakReference<>(activity);
    broadcastManager = LocalBroadcastManager.getInstance(activity);
    IntentFilter intentFilter = new IntentFilter();
    intentFilter.addAction("eleme_login");
    loginReceiver = new BroadcastReceiver() {
      @Override
      public void onReceive(Context context, Intent intent) {
        // Checked again although the filter already limits the action.
        if ("eleme_login".equals(intent.getAction())) {
          onLoginSuccess();
        }
      }
    };
    broadcastManager.registerReceiver(loginReceiver, intentFilter);
  }

  protected T getActivity() {
    return activityRef == null ? null : activityRef.get();
  }

  protected void broadcastLogin(final long userId) {
    SignInClient.getInstance().fetchUserInfo(userId, new SignInClient.AccountCallback() {
      @Override
      public void onSuccess(User user) {
        Intent intent = new Intent();
        intent.setAction("eleme_login");
        intent.putExtra("sid", SDKCookieManager.getInstance().getSessionId());
        broadcastManager.sendBroadcast(intent);
      }

      @Override
      public void onError(ErrorResponse errorResponse) {

      }
    });

  }

  protected void onLoginSuccess() {
    EasyToast.show(getActivity(), "登录成功");
    Activity activity = getActivity();
    if (activity != null) {
      activity.finish();
    }
  }

  public void unregister() {
    broadcastManager.unregisterReceiver(loginReceiver);
  }
}
