/*
 * Shows a transparent, title-less dialog holding a progress view, a one-shot hook frame animation
 * and a text label. startLoading resets the progress view's dynamic step to 0 and starts a
 * background thread. Every 10 ms that thread copies the view's dynamic progress into its displayed
 * progress until it reaches 100, then posts the hook animation to the UI thread and calls
 * finishSuccess. finishLoading may switch the step to 1 and dismiss the dialog 2300 ms later, and
 * cancelLoading dismisses at once. The String overloads set the label first, and all of these
 * share the single loadingThread field.
 */
package com.baidu.lbs.waimai.widget.payloading;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.lbs.waimai.R;

import gpt.ErrorLogger;

public class PayCheckLoadingDialogFrag extends Dialog implements LoadingDialog {

    SuperLoadingProgress progressBar;
    AnimationDrawable hookAnimation;
    ImageView hookContainer;
    TextView textView;
    /**
     * Holds the polling thread from startLoading and is set to null by cancelLoading and by the
     * delayed dismissal. While finishLoading's progress check fails, a null value here lets it
     * reset the step to 0.
     */
    Thread loadingThread;

    public PayCheckLoadingDialogFrag(Context context) {
        super(context);
        initView(context);
    }

    public PayCheckLoadingDialogFrag(Context context, int themeResId) {
        super(context, themeResId);
        initView(context);
    }


    private void initView(Context context) {
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.transparent)));
        }

        // Window features must be requested before setContentView, or Android throws, so this
        // order is required.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.pay_check_loading_dialog);
        hookAnimation = (AnimationDrawable) context.getResources().getDrawable(R.drawable.hook_anim);
        // One-shot makes the hook play through once and stop on its last frame instead of looping.
        hookAnimation.setOneShot(true);

        progressBar = (SuperLoadingProgress) findViewById(R.id.pro);
        hookContainer = (ImageView) findViewById(R.id.hook_container);
        hookContainer.setBackgroundDrawable(hookAnimation);
        textView = (TextView) findViewById(R.id.text_view);
    }

    public void startLoading() {
        // Restarting visibility rewinds the drawable to its first frame, so each new load replays
        // the hook from the beginning.
        hookAnimation.setVisible(true, true);
        progressBar.setDynamicStep(0);
        //开启线程显示loading
        if (loadingThread != null) {
            // Interrupting the old thread makes its sleep throw InterruptedException, which is
            // only logged, so that thread stops and cannot keep driving the progress view.
            loadingThread.interrupt();
            loadingThread = null;
        }
        loadingThread = new Thread() {
            @Override
            public void run() {
                try {
                    progressBar.setProgress(0);
                    // The loop ends only when progress reaches 100. If the dynamic progress never
                    // gets there, the thread keeps polling until it is interrupted.
                    while (progressBar.getProgress() < 100) {
                        Thread.sleep(10);
                        progressBar.setProgress(progressBar.getDynamicProgress());
                    }
                    // hookAnimation.start is posted to the view so it runs on the UI thread rather
                    // than on this background thread.
                    hookContainer.post(new Runnable() {
                        @Override
                        public void run() {
                            hookAnimation.start();
                        }
                    });
                    progressBar.finishSuccess();
                } catch (InterruptedException e) {
                    ErrorLogger.log(e);
                }
            }
        };
        loadingThread.start();
    }

    public void finishLoading(final LoadingDialog.OnFinishListener listener) {
        // Only when dynamic progress is still 0 does finishing switch the step to 1 and dismiss
        // 2300 ms later. Otherwise, while no loading thread is held, the step is reset to 0, and
        // neither dismissal nor the listener happens.
        if (progressBar.getDynamicProgress() == 0) {
            progressBar.setDynamicStep(1);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            if (listener != null) listener.onFinish();
                        }
                    });
                    dismiss();
                    loadingThread = null;
                }
            }, 2300);
        } else if (loadingThread == null) {
            progressBar.setDynamicStep(0);
        }
    }

    public void startLoading(String textString) {
        textView.setText(textString);
        startLoading();
    }

    public void finishLoading(String textString, final LoadingDialog.OnFinishListener listener) {
        textView.setText(textString);
        finishLoading(listener);
    }

    public void cancelLoading() {
        dismiss();
        if (loadingThread != null) {
            loadingThread.interrupt();
        }
        loadingThread = null;
    }

}
