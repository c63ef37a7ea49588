/*
 * A borderless dialog that drives a SuperLoadingProgress bar from a background thread and plays a
 * one-shot hook animation once the bar reaches 100. showLoading starts the polling thread.
 * dismissWithCallback either schedules a delayed dismiss or resets the bar's dynamic step,
 * depending on the target progress. hideLoading dismisses at once and interrupts the thread. The
 * animationThread field is shared by these calls, and each showLoading replaces the previous
 * thread.
 */
package me.ele.star.order.base;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import me.ele.star.order.OrderResources;

public class LoadingHookDialog extends Dialog implements LoadingIndicator {
    public AnimationDrawable hookAnim;
    public ImageView hookContainer;
    public TextView messageView;
    public SuperLoadingProgress progressBar;
    public Thread animationThread;

    public LoadingHookDialog(Context context) {
        super(context);
        initViews(context);
    }

    public LoadingHookDialog(Context context, int theme) {
        super(context, theme);
        initViews(context);
    }

    private void initViews(Context context) {
        if (this.getWindow() != null) {
            this.getWindow()
                    .setBackgroundDrawable(new ColorDrawable(context.getResources()
                            .getColor(OrderResources.ColorRes2.transparent)));
        }
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(OrderResources.LayoutRes2.order_pay_check_loading_dialog);

        hookAnim = (AnimationDrawable) context.getResources().getDrawable(OrderResources.DrawableRes2.hook_anim);
        // One-shot makes the hook play once and stop on its last frame instead of looping.
        hookAnim.setOneShot(true);

        progressBar = (SuperLoadingProgress) this.findViewById(OrderResources.IdRes2.pro);
        hookContainer = (ImageView) this.findViewById(OrderResources.IdRes2.hook_container);
        hookContainer.setBackgroundDrawable(hookAnim);

        messageView = (TextView) this.findViewById(OrderResources.IdRes2.text_view);

    }

    @Override
    public void showLoading() {
        // Passing restart as true rewinds the drawable to its first frame, so a repeated show
        // starts the hook from the beginning.
        hookAnim.setVisible(true, true);
        progressBar.setDynamicStep(0);
        // Interrupting the earlier thread makes it stop at its next sleep, so it does not keep
        // writing progress alongside the new thread.
        if (animationThread != null) {
            animationThread.interrupt();
            animationThread = null;
        }
        animationThread = new Thread() {
            @Override
            public void run() {
                try {
                    progressBar.setProgress(0);
                    // Every 10 ms the bar's target is copied into its progress, and the loop exits
                    // only once that value reaches 100 or more; an interrupt leaves through the
                    // catch instead.
                    while (progressBar.getProgress() < 100) {
                        Thread.sleep(10L);
                        progressBar.setProgress(progressBar.getTargetProgress());
                    }
                    // These two steps run only after a full pass; an interrupted thread skips both
                    // the hook and finish.
                    hookAnim.start();
                    progressBar.finish();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        };
        animationThread.start();
    }

    @Override
    public void setMessageAndShow(final String message) {
        messageView.setText(message);
        showLoading();
    }

    @Override
    public void setMessageAndShowWithCallback(final String message, DismissCallback callbackHolder) {
        messageView.setText(message);
        // Unlike setMessageAndShow, this skips showLoading and goes straight to the dismiss path.
        dismissWithCallback(callbackHolder);
    }

    @Override
    public void dismissWithCallback(final DismissCallback callback) {
        // Only a target of 0 schedules the dismiss 2300 ms later with dynamic step 1; otherwise
        // the step is reset to 0 and nothing dismisses.
        if (this.progressBar.getTargetProgress() == 0) {
            this.progressBar.setDynamicStep(1);
            // A Handler built here binds to the calling thread's Looper, so this must be called
            // from a thread that has one.
            new Handler().postDelayed(new Runnable() {
                @Override public void run() {
                    // The listener is attached just before dismiss so the callback fires from
                    // onDismiss; a null callback just dismisses.
                    LoadingHookDialog.this.setOnDismissListener(new OnDismissListener() {
                        @Override public void onDismiss(DialogInterface dialog) {
                            if (callback != null) {
                                callback.onComplete();
                            }
                        }
                    });

                    LoadingHookDialog.this.dismiss();
                    animationThread = null;
                }
            }, 2300L);
        } else {
            this.progressBar.setDynamicStep(0);
        }
    }

    @Override
    public void hideLoading() {
        this.dismiss();
        if (animationThread != null) {
            animationThread.interrupt();
        }
        // Clearing the field lets the next showLoading skip interrupting a finished thread.
        animationThread = null;
    }
}
