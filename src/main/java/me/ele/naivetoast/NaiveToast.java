package me.ele.naivetoast;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

/**
 * {@link android.widget.Toast} wrapper. Shows toasts even if the app's notifications
 * have been disabled. This is achieved by attaching a view on top of the current window,
 * instead of using the system's toast service.
 */
public class NaiveToast {
    private static final String LOG_TAG = "NaiveToast";

    /**
     * Indicate a long duration on the screen.
     */
    public static final int LONG_DURATION_MS = 3500;

    /**
     * Indicate a short duration on the screen.
     */
    public static final int SHORT_DURATION_MS = 2000;
    private static ToastErrorListener listener;
    private static ToastQueue queue;
    private boolean customView = false;
    public Context context;
    private View view;
    private ToastWindow toastWindow;

    /**
     * Creates a naive toast with no message. There is no general need to call this constructor
     * directly, view {@link #makeText(Context, int, int)} for an explanation.
     */
    public NaiveToast() {
    }

    /**
     * Creates an empty toast object and set the default duration.
     *
     * @param context The context to use. Usually your application or activity context.
     */
    public NaiveToast(Context context) {
        // Only the application context is kept, so the toast holds no reference to the caller's
        // activity.
        this.context = context.getApplicationContext();
        toastWindow = new ToastWindow();
        toastWindow.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        toastWindow.setYOffset(context.getResources().getDimensionPixelSize(NaiveToastResources.DimenIds.toast_y_offset));
    }

    /**
     * need to init first
     *
     * @param application          application for activity stack tracker
     */
    public static void init(Application application, ToastErrorListener outOfMemoryException) {
        // Must run before any toast is made. The top activity, used by makeTextOnTopActivity and
        // by the fallback container, comes from ActivityTracker. The listener receives the
        // BadTokenException from a failed window add.
        ActivityTracker.init(application);
        listener = outOfMemoryException;
    }

    /**
     * Created lazily and static, so every toast shares one queue.
     */
    ToastQueue getQueue() {
        if (queue == null) {
            queue = new ToastQueue();
        }
        return queue;
    }

    /**
     * Make a standard toast containing a resource string.
     *
     * @param context  The context to use. Usually your application or activity context.
     * @param resId    The string resource to show.
     * @param duration How long to display the text. {@link #SHORT_DURATION_MS} or {@link #LONG_DURATION_MS}
     * @return The naive toast.
     */
    public static NaiveToast makeText(Context context,
                                      int resId, int duration) {
        return createToast(context, context.getString(resId), duration);
    }

    public static NaiveToast makeTextOnTopActivity(String text, int duration) {
        Activity activity = ActivityTracker.getInstance().getTopActivity();
        // With no tracked activity an empty toast is returned. It has no view, so show does
        // nothing.
        return activity != null ? createToast(activity, text, duration) : new NaiveToast();
    }

    /**
     * @param context  The context to use. Usually your application or activity context.
     * @param message  The text to show.
     * @param duration How long to display the text. {@link #SHORT_DURATION_MS} or {@link #LONG_DURATION_MS}
     * @return The naive toast.
     */
    public static NaiveToast createToast(Context context, String message, int duration) {
        NaiveToast toast;
        // A null context gives the same empty toast, which has no window, so its message and
        // duration must not be read or set.
        if (context == null) {
            toast = new NaiveToast();
        } else {
            toast = new NaiveToast(context);
            final LayoutInflater inflate =
                    (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final View view = inflate.inflate(NaiveToastResources.LayoutIds.toast_layout, null, false);
            view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            final TextView textView = (TextView) view.findViewById(NaiveToastResources.ViewIds.message);
            // 16dp of padding, for example 48 px at density 3.0.
            final int px16 = ToastUtils2.dp2px(context, 16);
            textView.setPadding(px16, px16, px16, px16);
            textView.setText(message);
            toast.setMessage(message);
            toast.setView(view);
            toast.toastWindow.setDuration(duration);
            // Set after setView, which resets the flag to false. Toasts made here take the
            // Toast.makeText branch of show.
            toast.customView = true;
        }
        return toast;
    }


    public static ToastErrorListener getListener() {
        return listener;
    }

    /**
     * Gets the text displayed on the toast.
     *
     * @return The text.
     */
    public String getMessage() {
        return toastWindow.getMessage();
    }

    /**
     * Updates the text displayed on the toast.
     *
     * @param message The text to show.
     */
    public void setMessage(String message) {
        toastWindow.setMessage(message);

        // Keeps the shown TextView in step with the stored message when a view is set.
        if (view != null) {
            TextView textView = (TextView) view.findViewById(NaiveToastResources.ViewIds.message);

            if (textView != null) {
                textView.setText(message);
            }
        }
    }

    /**
     * Sets the text to a string resource.
     *
     * @see {@link #setMessage(String)}
     */
    public void setMessageRes(int messageRes) {
        // Needs a context, so this cannot be used on a toast built with no arguments.
        setMessage(context.getString(messageRes));
    }

    /**
     * Gets the duration of the toast. The default duration is <b>{@link #SHORT_DURATION_MS}</b>.
     *
     * @return The number of milliseconds the toast will be displayed for.
     */
    public int getDuration() {
        return toastWindow.getDuration();
    }

    /**
     * Sets the duration of the toast. Expected values are {@link #LONG_DURATION_MS} or
     * {@link #SHORT_DURATION_MS}.
     *
     * @param duration Set to {@link #LONG_DURATION_MS} for a long duration (3.5 seconds), or
     *                 {@link #SHORT_DURATION_MS} to display the toast for a short amount of time (2 seconds).
     */
    public void setDuration(int duration) {
        toastWindow.setDuration(duration);
    }

    /**
     * Gets the view that will be displayed on the naive toast.
     *
     * @return The view that shows the message and additional elements such as border, etc.
     */
    public View getView() {
        return view;
    }

    /**
     * Sets a custom layout to be shown instead of the default layout.
     * Note that you must provide a correct implementation, including TextView with
     * {@link NaiveToastResources.ViewIds#message} to show the message.
     */
    public void setView(View view) {
        this.view = view;
        customView = false;
    }

    /**
     * Sets margins relative to the container size, see
     * {@link WindowManager.LayoutParams#verticalMargin} and
     * {@link WindowManager.LayoutParams#horizontalMargin}.
     *
     * @param horizontalMargins Must be between 0.0f and 1.0f.
     * @param verticalMargins   Must be between 0.0f and 1.0f.
     */
    public void setMargins(float horizontalMargins, float verticalMargins) {
        toastWindow.setHorizontalMargin(horizontalMargins);
        toastWindow.setVerticalMargin(verticalMargins);
    }

    /**
     * @param gravity One of {@link android.view.Gravity}.
     * @param xOffset An X offset in pixels.
     * @param yOffset An Y offset in pixels.
     */
    public void setGravityOffsets(int gravity, int xOffset, int yOffset) {
        toastWindow.setGravity(gravity);
        toastWindow.setXOffset(xOffset);
        toastWindow.setYOffset(yOffset);
    }

    /**
     * Show the toast using the correct mechanism.<br />
     * If notifications are allowed, this will show a normal {@link Toast}.
     * If they are not allowed, the view is queued to be shown in a {@link ToastWindow}.
     */
    public void show() {
        // The window queue is used only when notifications cannot be posted. Without a view,
        // nothing is shown at all.
        if (view == null || !ToastUtils2.canPostNotification(context)) {
            if (view != null) {
                toastWindow.setView(view);
                getQueue().enqueue(toastWindow);
            }
        } else {
            // Only exactly LONG_DURATION_MS maps to LENGTH_LONG; a duration of 3000 would show as
            // short.
            int duration = toastWindow.getDuration() == LONG_DURATION_MS ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT;
            if (customView) {
                Toast.makeText(context, getMessage(), duration).show();
            } else {
                // A view set through setView is shown in a system toast with the window's gravity
                // and offsets.
                Toast normalToast = new Toast(context);
                normalToast.setView(view);
                normalToast.setDuration(duration);
                normalToast.setGravity(toastWindow.getGravity(), toastWindow.getXOffset(), toastWindow.getYOffset());
                normalToast.show();
            }
        }
    }

    /**
     * Cancel current showing toast
     * See <xliff:g id="reference">{@link Toast#cancel()}</xliff:g>
     */
    public void cancel() {
        // Only removes the window from the queue. A system Toast that is already showing is not
        // affected.
        getQueue().remove(toastWindow);
    }
}
