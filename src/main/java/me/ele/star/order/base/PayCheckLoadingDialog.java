/*
 * Overlay view that shows a payment-check progress indicator with a message, then a one-shot hook
 * animation. showLoading starts a LoadingThread that reads and writes the public progress,
 * hookContainer and hookAnimation fields, so initView must set them up first. Dismissal either
 * waits 2300 ms before hiding and calling back, or hides at once and interrupts the thread.
 */
package me.ele.star.order.base;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import me.ele.star.order.OrderResources;

public class PayCheckLoadingDialog extends FrameLayout implements LoadingIndicator {

    /**
     * Worker currently driving progress; replaced on each showLoading and cleared on hide or after
     * a delayed dismiss.
     */
    public Thread loadingThread;
    public AnimationDrawable hookAnimation;
    public SuperLoadingProgress progress;
    public ImageView hookContainer;
    public TextView textView;

    public PayCheckLoadingDialog(Context context) {
        super(context);
        initView(context);
    }

    public PayCheckLoadingDialog(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        inflate(context, OrderResources.LayoutRes2.order_pay_check_loading_dialog, this);
        hookAnimation = (AnimationDrawable) getResources().getDrawable(OrderResources.DrawableRes2.hook_anim);
        // One-shot so the hook plays once and stops on its last frame instead of looping.
        hookAnimation.setOneShot(true);
        progress = (SuperLoadingProgress) findViewById(OrderResources.IdRes2.pro);
        hookContainer = (ImageView) findViewById(OrderResources.IdRes2.hook_container);
        hookContainer.setBackgroundDrawable(hookAnimation);
        textView = (TextView) findViewById(OrderResources.IdRes2.text_view);
        // Starts hidden; showLoading makes it visible.
        setVisibility(View.GONE);
    }

    @Override
    public void showLoading() {
        setVisibility(View.VISIBLE);
        hookAnimation.setVisible(true, true);
        progress.setDynamicStep(0);
        // Interrupting the previous worker stops it at its next sleep, so only the new thread
        // drives progress.
        if (loadingThread != null) {
            loadingThread.interrupt();
            loadingThread = null;
        }
        loadingThread = new LoadingThread(this);
        loadingThread.start();
    }

    @Override
    public void dismissWithCallback(final DismissCallback callback) {
        // Every call keeps progress rising; hide after the finishing animation.
        progress.setDynamicStep(1);
        this.postDelayed(new Runnable() {
            @Override
            public void run() {
                setVisibility(View.GONE);
                // Only the reference is dropped here; the worker is not interrupted.
                loadingThread = null;
                if (callback != null) {
                    callback.onComplete();
                }
            }
        }, 2300);

    }

    @Override
    public void setMessageAndShow(String msg) {
        textView.setText(msg);
        showLoading();
    }

    @Override
    public void setMessageAndShowWithCallback(String msg, DismissCallback callback) {
        textView.setText(msg);
        // Sets the text and begins the delayed dismissal; it does not call showLoading.
        dismissWithCallback(callback);
    }

    @Override
    public void hideLoading() {
        setVisibility(View.GONE);
        if (loadingThread != null) {
            loadingThread.interrupt();
        }
        loadingThread = null;
    }

}
