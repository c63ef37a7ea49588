/*
 * Payment-check loading overlay that pairs a SuperLoadingProgress ring with a one-shot hook frame
 * animation and a message. show starts a worker thread that feeds the ring's display progress back
 * into it every 10 ms. While the dynamic step is 0 the value stays put, so the ring spins; hide
 * sets it to 1 so progress climbs to 100, after which the thread starts the hook animation and
 * completes the ring. hide removes the view and runs the callback after a fixed delay, while
 * dismiss hides at once and interrupts the thread.
 */
package com.rallavik.order.base;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.rallavik.order.R;

/**
 * 支付校验loading页面
 */
public class PayCheckLoadingDialog extends FrameLayout implements LoadingView {

    ImageView hookView;

    TextView messageView;

    SuperLoadingProgress progressView;

    Thread animThread;

    AnimationDrawable hookAnimation;

    public PayCheckLoadingDialog(Context context) {
        super(context);
        init(context);
    }

    public PayCheckLoadingDialog(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }


    private void init(Context context) {
        inflate(context, R.layout.order_pay_check_loading_dialog, this);
        hookAnimation = (AnimationDrawable) getResources().getDrawable(R.drawable.hook_anim);
        // One-shot so the hook plays once and stays on its last frame.
        hookAnimation.setOneShot(true);
        progressView = (SuperLoadingProgress) findViewById(R.id.pro);
        hookView = (ImageView) findViewById(R.id.hook_container);
        hookView.setBackgroundDrawable(hookAnimation);
        messageView = (TextView) findViewById(R.id.text_view);
        setVisibility(GONE);
    }


    @Override
    public void show() {
        setVisibility(VISIBLE);
        // Restart true rewinds the hook to its first frame for each showing.
        hookAnimation.setVisible(true, true);
        progressView.setDynamicStep(0);
        // Interrupting the old thread ends its sleep with InterruptedException, so only one loop
        // drives the ring.
        if (animThread != null) {
            animThread.interrupt();
            animThread = null;
        }
        animThread = new Thread() {
            @Override
            public void run() {
                try {
                    progressView.setProgress(0);
                    // With dynamic step 1 each pass adds 1, so from 0 the loop needs about 100
                    // passes, roughly one second.
                    while (progressView.getProgress() < 100) {
                        sleep(10);
                        progressView.setProgress(progressView.getDisplayProgress());
                    }
                    hookAnimation.start();
                    progressView.complete();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        };
        animThread.start();
    }

    /**
     * 隐藏 loading 视图
     */
    @Override
    public void hide(final DismissCallback callback) {
        // Every call keeps progress rising and schedules the dismissal and the callback.
        progressView.setDynamicStep(1);
        // 2300 ms is about 1000 ms for the ring to fill at 1 per 10 ms plus 1300 ms more before
        // the view goes.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                setVisibility(GONE);
                // Only clears the reference; the thread is not interrupted here.
                animThread = null;
                if (callback != null) {
                    callback.onDismiss();
                }
            }
        }, 1000 + 1300);
    }

    @Override
    public void showText(String text) {
        messageView.setText(text);
        show();
    }

    @Override
    public void showTextAndHide(String successText, DismissCallback callback) {
        messageView.setText(successText);
        hide(callback);
    }

    @Override
    public void dismiss() {
        setVisibility(GONE);
        // Interrupts a running loop and drops the reference.
        if (animThread != null) {
            animThread.interrupt();
        }
        animThread = null;
    }
}
