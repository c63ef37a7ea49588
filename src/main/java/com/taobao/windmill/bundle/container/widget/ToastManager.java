/*
 * Shows custom toast views one at a time as overlay windows, with a single Handler stepping each
 * toast through delayed messages. Toasts wait in a shared queue whose head is the toast being
 * shown. `enqueue` starts the chain, and each stage (add to the window, shrink animation, hide,
 * advance) posts the message for the next stage. On the normal path a toast is added, waits 1600
 * ms, shrinks over 300 ms, is hidden 800 ms later, and the next head is tried 500 ms after
 * removal. A long press cancels the pending hide and restores full size until the finger lifts.
 */
package com.taobao.windmill.bundle.container.widget;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.view.animation.AccelerateDecelerateInterpolator;

import java.util.Queue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * The no-argument Handler constructor binds to the Looper of the thread that first calls
 * getInstance, so every stage below runs on that thread.
 */
public class ToastManager extends Handler {
    private static final String TAG = "ManagerTBToast";
    private static ToastManager instance;

    /**
     * Distinct `what` codes for the stages, dispatched in handleMessage.
     */
    private static final class ToastMessage {
        private static final int MSG_SHOW = 0x415354;
        private static final int MSG_NEXT = 0x445354;
        private static final int MSG_HIDE = 0x525354;
        private static final int MSG_ANIMATE_IN = 0x00;
    }

    /**
     * Last scale applied to the toast root, so a long press mid-shrink restores from where the
     * shrink stopped rather than from 0.8.
     */
    private float shownScale = 1f;
    private float targetScale = .8f;

    /**
     * The head stays in the queue while it is displayed and is only removed by hideToast. That is
     * why showNext peeks instead of polling.
     */
    private final Queue<WmlToast> toastQueue = new LinkedBlockingQueue<>();

    private ToastManager() {
    }

    protected static synchronized ToastManager getInstance() {
        if (instance != null) {
            return instance;
        } else {
            instance = new ToastManager();
            return instance;
        }
    }

    protected void enqueue(WmlToast toast) {
        toastQueue.add(toast);
        showNext();
    }

    /**
     * If the head is already on screen, it retries after that toast's duration plus one second
     * rather than showing a second toast on top.
     */
    private void showNext() {
        if (!toastQueue.isEmpty()) {

            WmlToast poll = toastQueue.peek();

            if (!poll.isShowing()) {
                Message msg = obtainMessage(ToastMessage.MSG_SHOW);
                msg.obj = poll;
                sendMessage(msg);
            } else {
                scheduleMessage(poll, ToastMessage.MSG_NEXT, getDisplayDuration(poll));
            }
        }
    }

    private void scheduleMessage(WmlToast toast, int message, long duration) {
        Message msg = obtainMessage(message);
        msg.obj = toast;
        sendMessageDelayed(msg, duration);
    }

    /**
     * For example, a DEFAULT 3000 ms toast gives a 4000 ms wait before the queue is checked again.
     */
    private long getDisplayDuration(WmlToast toast) {
        // Wait one second (1000 millis) longer than the toast's duration
        return toast.getDuration() + 1000;
    }

    @Override
    public void handleMessage(Message msg) {
        // Every message carries its toast in `obj`, including MSG_NEXT, whose handler ignores it.
        final WmlToast toast = (WmlToast) msg.obj;

        switch (msg.what) {
            case ToastMessage.MSG_SHOW:
                showView(toast);
                break;
            case ToastMessage.MSG_ANIMATE_IN:
                animateIn(toast);
                break;
            case ToastMessage.MSG_NEXT:
                showNext();
                break;
            case ToastMessage.MSG_HIDE:
                hideToast(toast);
                break;

            default:
                super.handleMessage(msg);
                break;
        }
    }

    /**
     * The isShowing check keeps a duplicate MSG_SHOW from adding the same view to the window
     * twice.
     */
    private void showView(WmlToast toast) {
        if (!toast.isShowing()) {
            WindowManager wm = toast.getWindowManager();
            View v = toast.getView();
            LayoutParams lp = toast.getLayoutParams();

            if (wm != null) wm.addView(v, lp);
            // The shrink animation is delayed 1600 ms after the view is added, and that delay is
            // how long the toast stays at full size.
            scheduleMessage(toast, ToastMessage.MSG_ANIMATE_IN, 1600);
        }
    }

    /**
     * Toasts that are no longer queued, for example after cancelAll, are ignored. Disabling clicks
     * first stops a late long press from restarting the restore animation on a view being removed.
     */
    protected void hideToast(WmlToast toast) {
        if (toastQueue.contains(toast)) {
            WindowManager wm = toast.getWindowManager();
            View v = toast.getView();

            v.setClickable(false);
            v.setLongClickable(false);
            if (wm != null) {
                toastQueue.poll();
                wm.removeView(v);
                scheduleMessage(toast, ToastMessage.MSG_NEXT, 500);
            }
        }
    }

    /**
     * Pending stage messages are dropped before the views are removed, so none of them can act on
     * a toast after the queue is cleared.
     */
    protected void cancelAll() {
        removeMessages(ToastMessage.MSG_SHOW);
        removeMessages(ToastMessage.MSG_NEXT);
        removeMessages(ToastMessage.MSG_HIDE);

        //For visible toast, remove from WindowManager
        for (WmlToast toast : toastQueue) {
            if (toast.isShowing()) {
                toast.getWindowManager().removeView(toast.getView());
            }
        }
        toastQueue.clear();
    }

    protected void animateIn(final WmlToast toast) {
        final View v = toast.getView();
        v.setClickable(true);
        v.setLongClickable(true);
        final WindowManager wm = toast.getWindowManager();
        final LayoutParams lp = toast.getLayoutParams();

        // The toast shrinks from full size to targetScale, 1.0 down to 0.8, over 300 ms.
        final ValueAnimator va = ValueAnimator.ofFloat(1f, targetScale);
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Once the view has left the window, the animation stops instead of scaling a
                // detached view.
                if (v.getWindowToken() == null) {
                    animation.cancel();
                    return;
                }
                Float value = (Float) animation.getAnimatedValue();
                toast.toastRoot.setScaleX(value);
                toast.toastRoot.setScaleY(value);
                shownScale = value;
            }

        });
        va.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The hide is only scheduled when the shrink ends; a long press cancels the shrink
                // and removes this pending hide.
                scheduleMessage(toast, ToastMessage.MSG_HIDE, 800);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        va.setInterpolator(new AccelerateDecelerateInterpolator());
        va.setDuration(300);
        va.start();

        // A long press holds the toast. It cancels the shrink, removes only this toast's hide
        // message, and animates back to scale 1. The `dragging` flag makes a second long press a
        // no-op.
        v.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (!toast.dragging) {

                    if (va.isRunning()) {
                        va.cancel();
                    }
                    removeMessages(ToastMessage.MSG_HIDE, toast);

                    ValueAnimator va2 = ValueAnimator.ofFloat(shownScale, 1f);
                    va2.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            if (v.getWindowToken() == null) {
                                animation.cancel();
                                return;
                            }
                            Float value = (Float) animation.getAnimatedValue();
                            toast.toastRoot.setScaleX(value);
                            toast.toastRoot.setScaleY(value);
                            shownScale = value;
                            // On each frame the window's layout params are pinned to the view's
                            // current size and re-applied through the WindowManager.
                            lp.height = v.getHeight();
                            lp.width = v.getWidth();
                            wm.updateViewLayout(v, lp);
                        }
                    });

                    va2.addListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {

                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }
                    });

                    va2.setInterpolator(new AccelerateDecelerateInterpolator());
                    va2.setDuration(300);
                    va2.start();

                    toast.dragging = true;
                }
                return true;
            }
        });
        // Returning false lets the view handle the touch itself, which the long-press detection
        // above relies on.
        v.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                switch (event.getAction()) {
                    // Lifting the finger after a long press disables further clicks and schedules
                    // the hide 800 ms later, ending the hold.
                    case MotionEvent.ACTION_UP:
                        if (toast.dragging) {
                            v.setClickable(false);
                            v.setLongClickable(false);
                            scheduleMessage(toast, ToastMessage.MSG_HIDE, 800);
                        }
                        break;
                    default:
                        break;
                }
                return false;
            }
        });

    }
}
