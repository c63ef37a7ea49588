/*
 * Detects soft keyboard visibility by measuring how much of the root view's height lies below the
 * window's visible display frame on every global layout, then reports shown or hidden to a single
 * callback. attach must run before any callback fires, and detach removes the layout listener. The
 * helper also wraps InputMethodManager to show or hide the keyboard for a view or window. Each
 * static convenience method builds a fresh, unattached instance for that call.
 */
package me.ele.signin.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.os.IBinder;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;

import me.ele.signin.util.DisplayUtil;

public class SoftInputHelper implements ViewTreeObserver.OnGlobalLayoutListener {
    /**
     * Gap in pixels above which the keyboard counts as shown; smaller gaps are reported as hidden.
     */
    private static final int KEYBOARD_HEIGHT_THRESHOLD = 100;
    private static final int FOCUS_DELAY_MS = 200;

    private Window window;
    private SoftInputCallback callback;
    private InputMethodManager inputMethodManager;
    /**
     * Status bar height, subtracted from the gap only on Lollipop and later.
     */
    private int systemBarHeight;

    private SoftInputHelper(Context context) {
        inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        systemBarHeight = DisplayUtil.getStatusBarHeight(context);
    }

    public static SoftInputHelper create(Context context) {
        return new SoftInputHelper(context);
    }

    public void attach(Window window, SoftInputCallback callback) {
        // If either argument is null, nothing is stored or registered and the helper stays inert.
        if (window != null && callback != null) {
            this.window = window;
            this.callback = callback;
            window.getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(this);
        }
    }

    @Override
    public void onGlobalLayout() {
        if (window == null || callback == null) {
            return;
        }

        Rect visibleFrame  = new Rect();
        View decorView = window.getDecorView();
        decorView.getWindowVisibleDisplayFrame(visibleFrame);
        int heightOfKeyboard;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            // Example on Lollipop or later: with a root height of 1920, a visible bottom of 1100
            // and a status bar of 60, the gap is 1920 - 1100 - 60 = 760, which exceeds 100, so the
            // keyboard is reported shown.
            heightOfKeyboard = decorView.getRootView().getHeight() - visibleFrame.bottom;
        } else {
            heightOfKeyboard = decorView.getRootView().getHeight() - visibleFrame.bottom - systemBarHeight;
        }

        // One of the two callbacks fires on every layout pass, not only when the state changes, so
        // both callbacks must tolerate repeated calls.
        if (heightOfKeyboard > KEYBOARD_HEIGHT_THRESHOLD) {
            callback.onSoftInputShown();
        } else {
            callback.onSoftInputHidden();
        }
    }

    public void detach() {
        if (window != null) {
            View decorView = window.getDecorView();
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                // Before Jelly Bean only the older removeGlobalOnLayoutListener name exists.
                decorView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            } else {
                decorView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        }
    }

    public void showKeyboard(final View view) {
        if (view != null) {
            // Focus and showSoftInput run FOCUS_DELAY_MS after this call on the view's message
            // queue, not immediately.
            view.postDelayed(new Runnable() {
                @Override
                public void run() {
                    view.requestFocus();
                    inputMethodManager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
                }
            }, FOCUS_DELAY_MS);
        }
    }

    public void hideKeyboard(View view) {
        if (view != null) {
            // Focus is cleared before the hide request, which uses the view's window token.
            view.clearFocus();
            hideSoftInput(view.getWindowToken());
        }
    }

    public void hideSoftInput(IBinder token) {
        // HIDE_NOT_ALWAYS lets the system ignore the request when the keyboard was shown
        // explicitly.
        inputMethodManager.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    public interface SoftInputCallback {
        void onSoftInputShown();

        void onSoftInputHidden();
    }

    public static void showKeyboard(Context context, View view) {
        if (context != null) {
            create(context).showKeyboard(view);
        }
    }

    public static void hideKeyboard(Context context, View view) {
        if (context != null) {
            create(context).hideKeyboard(view);
        }
    }

    public static void hideSoftInput(Context context, IBinder token) {
        if (context != null) {
            create(context).hideSoftInput(token);
        }
    }

    public static void hideSoftInput(Activity activity) {
        if (activity != null) {
            create(activity).hideSoftInput(activity.getWindow().getDecorView().getWindowToken());
        }
    }

    public static void hideSoftInput(Context ctx) {
        // Contexts that are not activities are silently ignored.
        if (ctx instanceof Activity) {
            hideSoftInput((Activity) ctx);
        }
    }

    public static void hideSoftInput(Window window) {
        if (window != null) {
            create(window.getContext()).hideSoftInput(window.getDecorView().getWindowToken());
        }
    }

}
