/*
 * Callback2 that moves every outcome onto the main thread through MAIN_HANDLER, manages an
 * optional loading dialog and guards against an activity that is gone or finishing. attachActivity
 * must run first for the activity checks to apply, and showProgress must run after it, because the
 * dialog is built only while an activity is held. onFinish shows that dialog. Success or error
 * dismisses it before calling handleSuccess or handleError.
 */
package app.network;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import java.lang.ref.WeakReference;

import me.ele.signin.SignInClient;
import me.ele.signin.model.ErrorName;
import me.ele.signin.model.ErrorResponse;
import me.ele.signin.util.DialogUtil;
import me.ele.signin.util.MainThread2;
import me.ele.signin.widget.EasyToast;
import me.ele.signin.widget.LoadingDialog;

/**
 * UI类请求的回调接口
 *
 * <p/>
 * 该回调接口涉及UI跳转，所以需要检查activity的生命周期
 *
 */

public class UiCallback<T> implements BaseSigninRequest.Callback2<T> {
    /**
     * Held weakly, so a pending callback does not keep a closed activity alive.
     */
    private WeakReference<Activity> activityRef;
    private LoadingDialog progressDialog;
    /**
     * Set only by attachActivity with a non-null activity. While it is false, the handlers run
     * even when there is no activity.
     */
    private boolean checkActivityFinishing;

    public void onSuccess(final T result) {
        MainThread2.MAIN_HANDLER.post(new Runnable() {
            public void run() {
                if (progressDialog != null) {
                    DialogUtil.dismissDialog(progressDialog);
                    progressDialog = null;
                }

                final Activity activity = currentActivity();
                // Once an activity has been attached, a collected or finishing activity skips
                // handleSuccess. The dialog is still dismissed first.
                if (checkActivityFinishing && (activity == null || activity.isFinishing())) {
                    return;
                }

                handleSuccess(result);
            }
        });
    }

    public void onFinish() {
        MainThread2.MAIN_HANDLER.post(new Runnable() {
            public void run() {
                if (progressDialog != null) {
                    DialogUtil.showDialog(progressDialog);
                }
            }
        });
    }

    public void onError(final ErrorResponse error) {
        MainThread2.MAIN_HANDLER.post(new Runnable() {
            public void run() {
                if (progressDialog != null) {
                    DialogUtil.dismissDialog(progressDialog);
                    progressDialog = null;
                }

                final Activity activity = currentActivity();
                // For INVALID_USER, the session is cleared and logout is announced whether or not
                // an activity is attached.
                if (error.getName() == ErrorName.INVALID_USER) {
                    // auth failed, clear session and user info
                    SignInClient.getInstance().clearSession();
                    SignInClient.getInstance().notifyLogout();

                    if (activity != null) {
                        // 退出登陆，关闭当前的activity
                        Intent intent = new Intent();
                        intent.setAction("eleme_logout");
                        LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
                        // finish marks the activity as finishing. So with an attached activity,
                        // the check below returns and handleError is skipped.
                        finishActivity();
                    }
                }

                if (checkActivityFinishing && (activity == null || activity.isFinishing())) {
                    return;
                }
                handleError(error);
            }
        });
    }

    private void finishActivity() {
        Activity activity = currentActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    /**
     * 注意，该方法调用在Main线程上
     */
    protected void handleSuccess(final T result) {

    }

    /**
     * 注意，该方法调用在Main线程上
     */
    protected void handleError(ErrorResponse error) {
        EasyToast.show(currentActivity(), error.getMessage());
    }

    public void attachActivity(Activity activity) {
        if (activity != null) {
            activityRef = new WeakReference<Activity>(activity);
            checkActivityFinishing = true;
        }
    }

    public void showProgress() {
        this.showProgressWithMessage("");
    }

    public void showProgressWithMessage(String message) {
        Activity activity = currentActivity();
        if (activity != null) {
            // Only builds the dialog. It is shown later by onFinish and dismissed by onSuccess or
            // onError.
            progressDialog = new LoadingDialog(activity, message);
        }
    }

    private Activity currentActivity() {
        return activityRef == null ? null : activityRef.get();
    }

}
