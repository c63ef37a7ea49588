/*
 * Serves a script-callable modal API: alert, confirm and prompt dialogs, a centered toast, and a
 * full-screen loading spinner, with each result sent back through a BridgeCallback. Alert and
 * confirm dialogs are registered in a dialog-to-callback map, and their button and back-key
 * listeners remove the entry as they report, so each of these dialogs reports at most once through
 * its listeners. Prompt captures its callback directly and is tracked as the single active dialog.
 * The toast is held in a static field shared by all instances and swapped on the main thread under
 * a class-level lock. The loading view is one PopupWindow per instance that can be shown after a
 * delay, and two flags let a hide or onDestroy during that delay cancel the pending show.
 */
package com.taobao.windmill.api.basic.modal;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ApplicationInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.taobao.windmill.api.basic.utils.loading.TBCircularProgress;
import com.taobao.windmill.module.base.BridgeCallback;
import com.taobao.windmill.module.base.JSBridge;
import com.taobao.windmill.module.base.JSBridgeMethod;
import com.taobao.windmill.rt.runtime.AppRuntime;
import com.taobao.windmill.rt.util.DisplayUtils;
import com.taobao.windmill.rt.util.RuntimeEnv;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ModalBridge extends JSBridge {

    /**
     * Name, type and package passed to Resources.getIdentifier to look up the system status bar
     * height in showLoadingView.
     */
    private static final String STATUS_BAR_HEIGHT_NAME = "status_bar_height";
    private static final String DIMEN_TYPE = "dimen";
    private static final String ANDROID_PACKAGE = "android";
    private static String TAG = ModalBridge.class.getName();
    /**
     * Both labels are chosen once, at class load, from RuntimeEnv.isLocaleReady(); being static
     * final, later locale changes don't alter them.
     */
    private static final String OK_TEXT = RuntimeEnv.isLocaleReady() ? "确定" : "OK";
    private static final String CANCEL_TEXT = RuntimeEnv.isLocaleReady() ? "取消" : "CANCEL";
    /**
     * Static, so one toast is shared by every bridge instance; it is read and replaced only inside
     * main-thread runnables holding the ModalBridge.class lock.
     */
    private static Toast currentToast = null;
    /**
     * Assigned by alert and confirm and cleared in onDestroy; results for those dialogs are routed
     * through mDialogCallbacks.
     */
    private BridgeCallback mCallback;
    /**
     * True from the moment a delayed loading show is scheduled until its runnable runs;
     * mDelayShowHide records that a hide or destroy arrived in between.
     */
    private boolean mDelayShowWaiting;
    private boolean mDelayShowHide;
    /**
     * The popup and its views are rebuilt on each showLoadingView call that isn't rejected;
     * hideLoadingView and onDestroy only dismiss.
     */
    private PopupWindow mPopupWindow;
    private TBCircularProgress mTBCircularProgress;
    private FrameLayout mContainerView;
    private ConfirmKeyListener mConfirmOnKeyListener;
    /**
     * Most recent prompt dialog, cleared by its own dismiss listener so onDestroy only dismisses
     * one still tracked.
     */
    private Dialog activeDialog;
    /**
     * Keyed by dialog instance; an entry is added just before show and removed by the first
     * listener that reports, so any later event on that dialog finds null and stays silent.
     */
    private final Map<DialogInterface, BridgeCallback> mDialogCallbacks = new HashMap<>();

    public ModalBridge() {
        mCallback = null;
        mDelayShowWaiting = false;
        mDelayShowHide = false;
        activeDialog = null;
    }


    /**
     * Each annotated method is an entry point taking the script's parameter map and a callback,
     * and hands off to a private helper; the callback's context is what every dialog, toast and
     * popup is built on.
     */
    @JSBridgeMethod
    public void alert(Map<String, Object> params, BridgeCallback callback) {
        showAlert(callback, params);
    }

    @JSBridgeMethod
    public void confirm(Map<String, Object> params, BridgeCallback callback) {
        showConfirm(callback, params);
    }

    @JSBridgeMethod
    public void toast(Map<String, Object> params, BridgeCallback callback) {
        showToast(callback, params);
    }

    @JSBridgeMethod
    public void hideToast(Map<String, Object> params, BridgeCallback callback) {
        cancelToast(callback, params);
    }

    @JSBridgeMethod
    public void showLoading(Map<String, Object> params, BridgeCallback callback) {
        showLoadingView(params, callback);
    }

    @JSBridgeMethod
    public void hideLoading(Map<String, Object> params, BridgeCallback callback) {
        hideLoadingView(params, callback);
    }

    @JSBridgeMethod
    public void prompt(Map<String, Object> params, BridgeCallback callback) {
        showPrompt(params, callback);
    }

    private void showAlert(BridgeCallback callback, Map<String, Object> params) {
        AlertDialog.Builder builder = new AlertDialog.Builder(callback.getContext());
        // With empty params the dialog gets no title, message, button or key listener, so no
        // listener in this class reports for it or removes its entry.
        if (params.size() != 0) {
            JSONObject map = new JSONObject(params);
            // Button label precedence: confirmButtonText, else okTitle, else OK_TEXT. For example
            // {okTitle:"Got it"} gives "Got it", while adding confirmButtonText:"Yes" gives "Yes".
            builder.setTitle(map.optString("title", "提示"));
            builder.setMessage(map.optString("message"));
            String okTitle = map.optString("okTitle");
            builder.setPositiveButton(map.optString("confirmButtonText",
                TextUtils.isEmpty(okTitle) ? OK_TEXT : okTitle), new AlertOkListener());
            builder.setOnKeyListener(new BackKeyListener());
        }
        // Each alert and confirm dialog keeps its own callback, so buttons on an older dialog
        // still open report to that dialog's caller.
        mCallback = callback;
        try {
            // If create or show throws, for example because the context can't host a window, the
            // catch below turns it into a fail.
            AlertDialog dialog = builder.create();
            dialog.setCanceledOnTouchOutside(false);
            // The entry is added before show() so it exists whenever a listener fires.
            mDialogCallbacks.put(dialog, callback);
            dialog.show();
        } catch (Throwable t) {
            // Removes an entry mapped to this callback, which is the one just added if put was
            // reached.
            mDialogCallbacks.values().remove(callback);
            callback.fail("alert: " + t.getMessage());
        }
        // Logged on both the success and failure paths.
        Log.d(TAG, "alert: show");
    }

    private void showConfirm(BridgeCallback callback, Map<String, Object> params) {
        AlertDialog.Builder builder = new AlertDialog.Builder(callback.getContext());
        if (params.size() != 0) {
            JSONObject map = new JSONObject(params);
            // Unlike alert, the title defaults to empty.
            builder.setTitle(map.optString("title", ""));
            builder.setMessage(map.optString("message"));
            String okTitle = map.optString("okTitle");
            String okText = map.optString("confirmButtonText", TextUtils.isEmpty(okTitle)
                ? OK_TEXT : okTitle);
            String cancleTitle = map.optString("cancelTitle");
            // Cancel label follows the same precedence as OK: cancelButtonText, else cancelTitle,
            // else CANCEL_TEXT.
            String cancleText = map.optString("cancelButtonText", TextUtils.isEmpty(cancleTitle) ?
                CANCEL_TEXT : cancleTitle);
            // The key listener stores the cancel label so pressing back reports the same type and
            // data as tapping the cancel button.
            mConfirmOnKeyListener = new ConfirmKeyListener(okText, cancleText);
            // Both buttons share one listener, which reports the pressed button's label rather
            // than its index.
            builder.setPositiveButton(okText, confirmClickListener);
            builder.setNegativeButton(cancleText, confirmClickListener);
            builder.setOnKeyListener(mConfirmOnKeyListener);
        }
        mCallback = callback;
        try {
            AlertDialog dialog = builder.create();
            dialog.setCanceledOnTouchOutside(false);
            mDialogCallbacks.put(dialog, callback);
            dialog.show();
        } catch (Throwable t) {
            mDialogCallbacks.values().remove(callback);
            callback.fail("confirm: " + t.getMessage());
        }
        Log.d(TAG, "confirm: show");
    }

    /**
     * Reports an empty success map for an alert closed with the back key.
     */
    protected class BackKeyListener implements DialogInterface.OnKeyListener {

        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            // Only the first down event of a press counts, so key repeats and the up event don't
            // report again.
            if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)
                && (event.getRepeatCount() == 0)) {
                Map<String, Object> result = new HashMap<>();
                BridgeCallback callback = mDialogCallbacks.remove(dialog);
                if (callback != null) {
                    callback.success(result);
                }
            }
            // Returning false leaves the event unconsumed, so the dialog still handles back
            // itself.
            return false;
        }
    }

    /**
     * Back-key listener for confirm; it reports {type: cancelText, data: cancelText}, matching a
     * tap on the cancel button.
     */
    protected class ConfirmKeyListener implements DialogInterface.OnKeyListener {

        private String cancelText = "";
        private String okText = "";

        public ConfirmKeyListener(String okText, String cancelText) {
            this.cancelText = cancelText;
            this.okText = okText;
        }

        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)
                && (event.getRepeatCount() == 0)) {
                Map<String, Object> result = new HashMap<>();
                result.put("type", cancelText);
                result.put("data", cancelText);
                BridgeCallback callback = mDialogCallbacks.remove(dialog);
                if (callback != null) {
                    callback.success(result);
                }
            }
            return false;
        }
    }

    /**
     * OK button of an alert; reports an empty success map once per dialog.
     */
    protected class AlertOkListener implements DialogInterface.OnClickListener {

        @Override
        public void onClick(DialogInterface dialog, int which) {
            BridgeCallback callback = mDialogCallbacks.remove(dialog);
            if (callback != null) {
                Map<String, Object> result = new HashMap<>();
                callback.success(result);
            }
        }
    }

    /**
     * One field shared by every confirm dialog; per-dialog state comes only from the dialog
     * argument and the callback map.
     */
    protected DialogInterface.OnClickListener confirmClickListener = new DialogInterface.OnClickListener() {

        @Override
        public void onClick(DialogInterface dialog, int which) {
            Map<String, Object> result = new HashMap<>();
            // Reads the label of the pressed button, so pressing "OK" yields {type:"OK",
            // data:"OK"}; the casts rely on the dialog being an AlertDialog and the text being a
            // String.
            String confirmText = (String) ((AlertDialog) dialog).getButton(which).getText();
            result.put("type", confirmText);
            result.put("data", confirmText);
            BridgeCallback callback = mDialogCallbacks.remove(dialog);
            if (callback != null) {
                callback.success(result);
            }
        }
    };

    private void showToast(final BridgeCallback callback, Map<String, Object> params) {
        Map<String, Object> result = new HashMap<>();
        // Both toast entry points are gated on notification permission and fail with {"msg":"no
        // permission"} when it is denied.
        if (!hasNotificationPermission(callback.getContext())) {
            result.put("msg", "no permission");
            callback.fail(result);
        } else {
            int duration = 0;
            String message = "";
            if (params.size() != 0) {
                JSONObject map = new JSONObject(params);
                message = map.optString("message");
                // optInt yields 0 when duration is absent or not numeric.
                duration = map.optInt("duration");
            }
            // An empty or missing message shows nothing but still reports success.
            if (!TextUtils.isEmpty(message)) {
                final String toastText = message;
                // Values above 3 become 1, which is Toast.LENGTH_LONG; 0 is Toast.LENGTH_SHORT.
                // For example 5 becomes long and an absent duration becomes short.
                final int toastDuration = duration > 3 ? 1 : duration;
                // The toast is posted to the main thread, so the success below is sent before it
                // appears.
                AppRuntime.getInstance().runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        synchronized (ModalBridge.class) {
                            // Canceling the previous toast makes a new one replace it at once
                            // instead of queuing behind it.
                            if (currentToast != null) {
                                currentToast.cancel();
                                currentToast = null;
                            }
                            currentToast = Toast.makeText(callback.getContext(), toastText, toastDuration);
                            currentToast.setGravity(Gravity.CENTER, 0, 0);
                            currentToast.show();
                        }
                    }
                });
            }
            callback.success(result);
        }
    }

    /**
     * Reports success whether or not a toast was showing.
     */
    private void cancelToast(final BridgeCallback callback, Map<String, Object> params) {
        Map<String, Object> result = new HashMap<>();
        if (!hasNotificationPermission(callback.getContext())) {
            result.put("msg", "no permission");
            callback.fail(result);
        } else {
            AppRuntime.getInstance().runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    synchronized (ModalBridge.class) {
                        if (currentToast != null) {
                            currentToast.cancel();
                            currentToast = null;
                        }
                    }
                }
            });
            callback.success(result);
        }
    }

    /**
     * check notification permission
     */
    private static boolean hasNotificationPermission(Context context) {
        // Starts as allowed, so API levels below 22 and any failure in the lookup count as
        // permitted.
        boolean result = true;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                AppOpsManager systemService = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
                ApplicationInfo applicationInfo = context.getApplicationInfo();
                String pkg = context.getApplicationContext().getPackageName();
                int uid = applicationInfo.uid;
                // checkOpNoThrow(int, int, String) and OP_POST_NOTIFICATION are reached through
                // reflection rather than called directly.
                Class<?> appOpsClayy = Class.forName(AppOpsManager.class.getName());
                Method checkOpNoThrowMethod = appOpsClayy.getMethod("checkOpNoThrow", new Class[]{
                    Integer.TYPE, Integer.TYPE, String.class});
                Field opPostNotificationValue = appOpsClayy.getDeclaredField("OP_POST_NOTIFICATION");
                // OP_POST_NOTIFICATION is static, so the argument to get is ignored.
                int value = (int) opPostNotificationValue.get(Integer.class);
                Object cacObj = checkOpNoThrowMethod.invoke(systemService, value, uid, pkg);
                // Mode 0 is AppOpsManager.MODE_ALLOWED; any other mode counts as denied.
                result = Integer.parseInt(cacObj.toString()) == 0;
            }
        } catch (Throwable e) {
            result = true;
        }
        return result;
    }

    private void showLoadingView(Map<String, Object> paramsObj, final BridgeCallback callback) {
        // Rejects only while the popup is visible; a call made during a pending delay isn't
        // rejected here.
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            callback.fail("Is loading");
        } else {
            mContainerView = new FrameLayout(callback.getContext());
            mTBCircularProgress = new TBCircularProgress(callback.getContext());
            String text = (String) paramsObj.get("content");
            if (text != null) {
                mTBCircularProgress.setProgressText(text);
            }
            // A 99dp square spinner centered in a full-screen transparent frame.
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(DisplayUtils.dp2px(callback.getContext(), 99.0f), DisplayUtils.dp2px(callback.getContext(), 99.0f));
            layoutParams.gravity = Gravity.CENTER;
            mContainerView.addView(mTBCircularProgress, layoutParams);

            mPopupWindow = new PopupWindow(callback.getContext());
            mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                // setAttachedInDecor exists from API 22, hence the version check.
                mPopupWindow.setAttachedInDecor(true);
            }
            mPopupWindow.setContentView(mContainerView);
            mPopupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            mPopupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            mPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
            // Focusable so the popup takes touches and the back key while shown.
            mPopupWindow.setFocusable(true);

            // getIdentifier returns 0 when the dimension isn't found, which gives a zero offset
            // below.
            int statusBarHeightId =
                callback.getContext().getResources().getIdentifier(STATUS_BAR_HEIGHT_NAME, DIMEN_TYPE, ANDROID_PACKAGE);
            final int statusBarHeight = statusBarHeightId > 0 ? callback.getContext().getResources().getDimensionPixelSize(statusBarHeightId) : 0;

            int delay = -1;
            try {
                // delay must be a numeric string; a missing value or a non-String value throws, is
                // ignored, and leaves -1, so the view shows at once. For example "500" shows it
                // after 500 ms.
                delay = Integer.parseInt((String) paramsObj.get("delay"));
            } catch (Exception e) {

            }
            // Showing needs the Activity's decor view; with any other context the popup is built
            // but never shown and the call fails.
            if (callback.getContext() instanceof Activity) {
                if (delay > 0) {
                    mDelayShowWaiting = true;
                    // new Handler() binds to the calling thread's looper, so the delayed runnable
                    // runs on that thread.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // mDelayShowHide is set by hideLoadingView while the delay runs. The
                            // pending show is then dropped and fail is sent from here.
                            if (mDelayShowHide) {
                                // the loading view was hidden before the delay ran out
                                mDelayShowHide = false;
                                mDelayShowWaiting = false;
                                callback.fail("The load view was hidden before it was displayed");
                            } else {
                                // Anchored top-left with a y offset equal to the status bar
                                // height.
                                mPopupWindow.showAtLocation(((Activity) callback.getContext()).getWindow().getDecorView(), Gravity.START | Gravity.TOP, 0, statusBarHeight);
                                mDelayShowWaiting = false;
                                callback.success(new HashMap<String, Object>());
                            }
                        }
                    }, delay);
                } else {
                    mPopupWindow.showAtLocation(((Activity) callback.getContext()).getWindow().getDecorView(), Gravity.START | Gravity.TOP, 0, statusBarHeight);
                    callback.success(new HashMap<String, Object>());
                }
            } else {
                callback.fail("When call showLoading must instanceof Activity");
            }
        }
    }


    private void hideLoadingView(Map<String, Object> paramsObj, BridgeCallback callback) {
        // Success only while the popup is visible. Example: showLoading with delay "1000" then
        // hideLoading at 200 ms makes this call fail, and the flag set below makes the delayed
        // runnable fail the show call too.
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
            callback.success(new HashMap<String, Object>());
        } else {
            callback.fail("The load view is not displayed");
        }
        if (mDelayShowWaiting) {
            mDelayShowHide = true;
        }
    }

    private void showPrompt(Map<String, Object> params, final BridgeCallback callback) {
        // The dialog needs an Activity context, so any other context fails at once.
        if (callback.getContext() instanceof Activity) {
            // Parameters are read on the calling thread and captured for the main-thread runnable;
            // any missing value falls back to a default below.
            final String title = (String) params.get("title");
            final String message = (String) params.get("message");
            final String placeholder = (String) params.get("placeholder");
            final String okButtonText = (String) params.get("okButtonText");
            final String cancelButtonText = (String) params.get("cancelButtonText");

            AppRuntime.getInstance().runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    synchronized (ModalBridge.class) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(callback.getContext());
                        builder.setTitle(TextUtils.isEmpty(title) ? "" : title);
                        builder.setMessage(TextUtils.isEmpty(message) ? "请输入内容" : message);
                        // The EditText is the dialog's content view, and the OK listener reads its
                        // text at click time.
                        final EditText text = new EditText(callback.getContext());
                        if (!TextUtils.isEmpty(placeholder)) {
                            text.setHint(placeholder);
                        }
                        builder.setView(text);
                        builder.setPositiveButton(TextUtils.isEmpty(okButtonText) ? "确定" : okButtonText, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Map<String, Object> result = new HashMap<>();
                                // OK reports {ok:true, inputValue}, cancel reports {ok:false}; no
                                // key listener is set, so closing with back reports nothing.
                                result.put("ok", true);
                                result.put("inputValue", text.getText().toString());
                                callback.success(result);
                            }
                        });
                        builder.setNegativeButton(TextUtils.isEmpty(cancelButtonText) ? "取消" : cancelButtonText,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        Map<String, Object> result = new HashMap<>();
                                        result.put("ok", false);
                                        callback.success(result);
                                    }
                                });
                        AlertDialog dialog = builder.create();
                        dialog.setCanceledOnTouchOutside(false);
                        dialog.show();
                        // Tracked after show so onDestroy can dismiss it.
                        trackActiveDialog(dialog);
                    }
                }
            });
        } else {
            callback.fail("When call prompt must instanceof Activity");
            Log.e("", "When call prompt must instanceof Activity");
        }
    }

    /**
     * Replaces any previously tracked dialog; the dismiss listener clears the field when the
     * dialog closes by any means.
     */
    private void trackActiveDialog(Dialog dialog) {
        activeDialog = dialog;
        activeDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                activeDialog = null;
            }
        });
    }

    @Override
    public void onDestroy() {
        // After the map is cleared, alert and confirm dialogs that are still open report nothing
        // when their buttons or back key are used.
        mCallback = null;
        mDialogCallbacks.clear();
        // A pending delayed loading show will then report fail instead of showing.
        if (mDelayShowWaiting) {
            mDelayShowHide = true;
        }
        // Dismissals run on the main thread under the same class lock used by the toast and prompt
        // code.
        AppRuntime.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                synchronized (ModalBridge.class) {
                    // Of the dialogs, only the tracked prompt dialog is dismissed here. Alert and
                    // confirm dialogs are not tracked.
                    if (activeDialog != null && activeDialog.isShowing()) {
                        activeDialog.dismiss();
                    }
                    if (mPopupWindow != null && mPopupWindow.isShowing()) {
                        mPopupWindow.dismiss();
                    }
                }
            }
        });
    }
}
