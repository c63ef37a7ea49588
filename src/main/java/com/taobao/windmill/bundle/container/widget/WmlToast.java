package com.taobao.windmill.bundle.container.widget;

import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.os.Build;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import com.taobao.windmill.biz.R;
import com.taobao.windmill.bundle.container.utils.BrandUtils;
import com.taobao.windmill.bundle.container.utils.PermissionUtils;

/**
 * Toast drawn as its own window through WindowManager and queued by ToastManager. Where the
 * overlay cannot be used, it falls back to a system Toast.
 */
public class WmlToast {
    private static final String LOG_TAG = "WMLToast";
    private static final String NULL_CONTEXT_MESSAGE = " - You cannot use a null context.";
    private static final String LONG_DURATION_MESSAGE = " - You should NEVER specify a duration greater than four and a half seconds for a TBToast.";

    private static final int ANIM_DURATION = 300;
    private static final int ANIM_OFFSET = 230;
    private int gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
    private long duration = Durations.DEFAULT;
    private int xOffset = 0;
    private int yOffset = 0;

    protected boolean dragging = false;

    private Context context;

    private View view;
    private TextView messageView;
    private TextView secondaryMessageView;
    private WMLIconFontTextView iconView;

    private WindowManager windowManager;
    private LayoutParams layoutParams;

    protected View toastRoot;

    /**
     * Throws IllegalArgumentException for a null context.
     */
    public WmlToast(Context context) {
        if (context == null) throw new IllegalArgumentException(LOG_TAG + NULL_CONTEXT_MESSAGE);

        this.context = context;

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(R.layout.wml_toast, null);
        view.setClickable(false);

        // ToastManager adds and removes the view through this same WindowManager.
        windowManager = (WindowManager) view.getContext().getApplicationContext().getSystemService(Context.WINDOW_SERVICE);

        toastRoot = view.findViewById(R.id.wml_toast);
        messageView = (TextView) view.findViewById(R.id.wml_toast_message);
        secondaryMessageView = (TextView) view.findViewById(R.id.wml_toast_message2);
        iconView = (WMLIconFontTextView) view.findViewById(R.id.wml_toast_icon);

        Display display = getWindowManager().getDefaultDisplay();
        Point p = new Point();
        display.getSize(p);
        // The default vertical offset is 10% of display height, measured from the bottom because
        // of the default gravity. Example: a 1920 px tall display gives 192 px.
        yOffset = (int) (p.y * 0.1f);
    }

    /**
     * Show the view for the specified duration.
     */
    public void show() {

        // Layout params are rebuilt on every show(), so position changes made before show() take
        // effect. getLayoutParams() returns null until show() has run.
        layoutParams = new LayoutParams();
        layoutParams.height = LayoutParams.WRAP_CONTENT;
        layoutParams.width = LayoutParams.WRAP_CONTENT;
        // Not focusable and not touch-modal, so key input and touches outside the toast still
        // reach the window underneath.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH;
        layoutParams.format = PixelFormat.TRANSLUCENT;
        layoutParams.windowAnimations = R.style.wml_toastAnim;
        layoutParams.type = WindowManager.LayoutParams.TYPE_TOAST;
        layoutParams.gravity = gravity;
        layoutParams.x = xOffset;
        layoutParams.y = yOffset;

        // Fall back to a system toast where the overlay window cannot be used
        if (BrandUtils.isMeizu() && !PermissionUtils.canShowMeizuOverlay(context)) {
            // The system fallback always uses LENGTH_SHORT and shows only the main message. The
            // duration, position, secondary message and icon are ignored.
            Toast.makeText(context, getMessage(), Toast.LENGTH_SHORT).show();
        } else if (BrandUtils.isXiaomi() && !PermissionUtils.canShowXiaomiOverlay(context)) {
            Toast.makeText(context, getMessage(), Toast.LENGTH_SHORT).show();
        } else if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N) {
            Toast.makeText(context, getMessage(), Toast.LENGTH_SHORT).show();
        } else if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N) {
            Toast.makeText(context, getMessage(), Toast.LENGTH_SHORT).show();
        } else {
            // Only this path queues the toast, so cancel() and cancelAll() act only on toasts
            // shown this way.
            ToastManager.getInstance().enqueue(this);
        }
    }

    public void setMessage(CharSequence message) {
        if (messageView != null) messageView.setText(message);
    }

    /**
     * An empty message leaves the secondary line unchanged, hidden unless text was set before.
     */
    public WmlToast setSecondaryMessage(CharSequence message) {
        if (secondaryMessageView != null && !TextUtils.isEmpty(message)) {
            secondaryMessageView.setText(message);
            secondaryMessageView.setVisibility(View.VISIBLE);
        }

        return this;
    }

    public WmlToast setMessageRes(int resId) {
        if (context != null) {
            CharSequence text = context.getText(resId);
            setMessage(text);
        }
        return this;
    }

    /**
     * Empty text leaves the icon view untouched.
     */
    public WmlToast setIconText(String iconText) {
        if (iconView != null && context != null && !TextUtils.isEmpty(iconText)) {
            iconView.setText(iconText);
            iconView.setVisibility(View.VISIBLE);
        }
        return this;
    }

    public WmlToast setIconColor(int color) {
        if (iconView != null) {
            iconView.setTextColor(color);
        }
        return this;
    }

    public CharSequence getMessage() {
        return messageView.getText();
    }

    public void setMessageColor(int color) {
        messageView.setTextColor(color);
    }

    public int getMessageColor() {
        return messageView.getCurrentTextColor();
    }

    public void setMessageSize(int size) {
        messageView.setTextSize(size);
    }

    public float getMessageSize() {
        return messageView.getTextSize();
    }

    /**
     * Durations above MAX are clamped and logged. Example: 6000 becomes 4500. Values below MAX,
     * including negatives, are stored as given.
     */
    public WmlToast setDuration(long duration) {
        if (duration > Durations.MAX) {
            Log.e(LOG_TAG, LOG_TAG + LONG_DURATION_MESSAGE);
            this.duration = Durations.MAX;
        } else {
            this.duration = duration;
        }

        return this;
    }

    public long getDuration() {
        return duration;
    }

    /**
     * Takes effect on the next show(), which copies these values into new layout params.
     */
    public void setPosition(int gravity, int xOffset, int yOffset) {
        this.gravity = gravity;
        this.xOffset = xOffset;
        this.yOffset = yOffset;
    }

    public void cancel() {
        ToastManager.getInstance().hideToast(this);
    }

    public TextView getMessageView() {
        return messageView;
    }

    public View getView() {
        return view;
    }

    /**
     * True only while the view is attached and shown. ToastManager uses this to avoid adding the
     * same view twice.
     */
    public boolean isShowing() {
        return view != null && view.isShown();
    }

    public WindowManager getWindowManager() {
        return windowManager;
    }

    public LayoutParams getLayoutParams() {
        return layoutParams;
    }

    /**
     * Make a standard toast that just contains a text view with the given text.
     *
     * @param context to use
     * @param text    The text to show.
     * @return The newly created toast.
     */
    public static WmlToast makeText(@NonNull Context context, CharSequence text) {
        return makeText(context, text, Durations.DEFAULT);
    }

    /**
     * Make a standard toast that just contains a text view with the given text.
     *
     * @param context  Context from which to grab resources
     * @param text     The text to display.
     * @param duration Duration
     * @return The newly created toast.
     */
    public static WmlToast makeText(@NonNull Context context, CharSequence text, long duration) {
        WmlToast toast = new WmlToast(context);
        toast.setMessage(text);
        toast.setDuration(duration);
        return toast;
    }

    /**
     * Cancels all queued toasts and removes the ones currently shown.
     */
    public static void cancelAll() {
        ToastManager.getInstance().cancelAll();
    }

    /**
     * All values are in milliseconds.
     */
    public static class Durations {
        /**
         * Can be used as a duration in {@link WmlToast#makeText(Context, CharSequence, long)},
         * means 1500 ms
         */
        public static final long SHORT = 1500;
        /**
         * Can be used as a duration in {@link WmlToast#makeText(Context, CharSequence, long)},
         * means 2000 ms
         */
        public static final long NORMAL = 2000;
        /**
         * Can be used as a duration in {@link WmlToast#makeText(Context, CharSequence, long)},
         * means 3000 ms
         */
        public static final long DEFAULT = 3000;
        /**
         * Can be used as a duration in {@link WmlToast#makeText(Context, CharSequence, long)},
         * means 3500 ms
         */
        public static final long LONG = 3500;

        /**
         * Can be used as a duration in {@link WmlToast#makeText(Context, CharSequence, long)},
         * means 4500 (maximum) ms; longer durations are changed to this value
         */
        public static final long MAX = 4500;
    }

    public interface ToastClickListener {
        void onClick(View v, Parcelable state);
    }
}
