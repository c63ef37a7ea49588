/*
 * Shows one toast view at a time. It first tries a toast-type window through WindowManager. If
 * that throws BadTokenException, it shows the view inside the content view of the activity that
 * was on top when this object was built. setView only stages a pending view. show hides whatever
 * is showing and then adds the staged view, and hide removes it by the same path that added it.
 * Position settings are copied at each show, and the two runnables let a caller schedule showing
 * and hiding.
 */
package me.ele.naivetoast;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

public class ToastWindow {
    private static final String LOG_TAG = "ToastNotification";
    /**
     * The initializer runs while gravity is still 0, so gravity starts at 0 until setGravity is
     * called.
     */
    private int gravity = defaultGravity();
    /**
     * Only stored and returned here. When hideRunnable runs is up to the caller.
     */
    private int duration = 2000;
    private int xOffset;
    private int yOffset;
    private float horizontalMargin;
    private float verticalMargin;
    private boolean touchable;
    private String message;
    private View currentView;
    private View pendingView;
    private ViewGroup fallbackContainer;
    private WindowManager windowManager;
    /**
     * True while currentView sits in fallbackContainer rather than in the window manager. hide
     * uses it to choose the removal path.
     */
    private boolean usingFallback;

    private Runnable showRunnable = new Runnable() {
        @Override
        public void run() {
            show();
        }
    };

    private Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            hide();
            // Clearing the pending view keeps a later showRunnable from showing the same view
            // again.
            pendingView = null;
        }
    };

    private WindowManager.LayoutParams windowParams = new WindowManager.LayoutParams();

    public ToastWindow() {
        windowParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        windowParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        windowParams.format = PixelFormat.TRANSLUCENT;
        // show replaces this with the gravity field each time.
        windowParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        windowParams.windowAnimations = NaiveToastResources.StyleIds.TOAST_ANIM;

        windowParams.type = WindowManager.LayoutParams.TYPE_TOAST;
        windowParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;

        // The fallback target is fixed here, so it belongs to the activity on top at construction,
        // not at show time. With no tracked activity there is no fallback.
        findContentContainer();
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    public int getGravity() {
        return gravity;
    }

    public void setYOffset(int yOffset) {
        this.yOffset = yOffset;
    }

    public int getYOffset() {
        return yOffset;
    }

    public void setXOffset(int xOffset) {
        this.xOffset = xOffset;
    }

    public int getXOffset() {
        return xOffset;
    }

    public void setHorizontalMargin(float horizontalMargin) {
        this.horizontalMargin = horizontalMargin;
    }

    public void setVerticalMargin(float verticalMargin) {
        this.verticalMargin = verticalMargin;
    }


    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setView(View view) {
        this.pendingView = view;
    }


    private void findContentContainer() {
        Activity activity = ActivityTracker.getInstance().getTopActivity();
        if (activity != null) {
            View contentView = activity.findViewById(android.R.id.content);
            if (contentView instanceof ViewGroup) {
                this.fallbackContainer = (ViewGroup) contentView;
            }
        }
    }

    public boolean hasContainer() {
        return fallbackContainer != null;
    }

    public boolean isTouchable() {
        return touchable;
    }

    public void setTouchable(boolean touchable) {
        this.touchable = touchable;
    }

    public void show() {
        // Returns at once when nothing is staged or the staged view is already showing, so a
        // repeated show does not add the view twice.
        if (pendingView == null || currentView == pendingView) {
            return;
        }

        hide();

        currentView = pendingView;

        Context context = currentView.getContext().getApplicationContext();
        if (context == null) {
            context = currentView.getContext();
        }

        windowParams.gravity = gravity;
        windowParams.y = yOffset;
        windowParams.x = xOffset;
        windowParams.horizontalMargin = horizontalMargin;
        windowParams.verticalMargin = verticalMargin;

        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

        // A view that already has a parent is detached through the window manager first, so
        // addView gets a view without a parent.
        if (currentView != null && currentView.getParent() != null) {
            windowManager.removeView(currentView);
        }

        try {
            windowManager.addView(currentView, windowParams);
            Log.d(LOG_TAG, "showToast: window");

        } catch (WindowManager.BadTokenException e) {
            if (NaiveToast.getListener() != null) {
                NaiveToast.getListener().onError(e);
            }

            if (hasContainer()) {
                Log.d(LOG_TAG, "showToast: local");

                fallbackContainer.addView(currentView, createFallbackParams());
                final Animation anim = AnimationUtils.loadAnimation(
                        currentView.getContext(),
                        NaiveToastResources.AnimIds.fade_in);
                currentView.startAnimation(anim);

                usingFallback = true;
            }
        }
    }

    public void hide() {
        if (currentView != null) {
            if (usingFallback) {
                final Animation anim = AnimationUtils.loadAnimation(
                        currentView.getContext(),
                        NaiveToastResources.AnimIds.fade_out);
                currentView.startAnimation(anim);

                // The container is dropped after use, so each instance can fall back only once. A
                // later refused window finds no container.
                fallbackContainer.removeView(currentView);
                fallbackContainer = null;
                usingFallback = false;
            } else {
                try {
                    windowManager.removeView(currentView);
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }
            }
            currentView = null;
        }
    }

    /**
     * Places the view at the bottom centre of the container with yOffset as its bottom margin. For
     * example, a yOffset of 48 puts it 48px above the bottom. The gravity, xOffset and margins set
     * on this window are not used here.
     */
    private FrameLayout.LayoutParams createFallbackParams() {
        FrameLayout.LayoutParams params =
                new FrameLayout.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
                        WindowManager.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        params.bottomMargin = yOffset;
        return params;
    }

    private int defaultGravity() {
        return gravity;
    }

    public Runnable getShowRunnable() {
        return showRunnable;
    }

    public Runnable getHideRunnable() {
        return hideRunnable;
    }
}
