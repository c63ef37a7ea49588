/*
 * Shows a full overlay with a progress bar for a payment check and drives it from the pay-flow
 * callbacks it implements. onCancel and onError make the view visible and start a
 * ProgressAnimThread. That thread reads the public progressBar, hookContainer and hookAnimation
 * fields to advance the bar and then start the one-shot hook animation. onComplete and onResult
 * switch the bar's step and, 2300 ms later, hide the view, stop that thread and call the finish
 * callback, while onRetry hides and stops at once. animThread holds the one thread this view
 * currently refers to.
 */
package me.ele.star.atme.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import me.ele.star.atme.AtmeResource;
import me.ele.star.atme.pay.PayFlowCallback;

public class PayCheckLoadingDialog extends FrameLayout implements PayFlowCallback {

    public TextView messageView;
    public SuperLoadingProgress progressBar;
    public AnimationDrawable hookAnimation;
    public ImageView hookContainer;
    /**
     * The running ProgressAnimThread, or null. Each path that starts or ends the animation
     * interrupts the old thread before replacing or clearing this reference, so a stale thread
     * that is still looping ends at its next sleep.
     */
    public Thread animThread;

    public PayCheckLoadingDialog(Context context) {
        super(context);
        InstantFixClassMap.get(1707, 10450);
        this.initView(context);
    }

    public PayCheckLoadingDialog(Context context, AttributeSet attrs) {
        super(context, attrs);
        InstantFixClassMap.get(1707, 10451);
        this.initView(context);
    }

    private void initView(Context context) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(1707, 10452);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(10452, this, context);
        } else {
            inflate(context, AtmeResource.layout.atme_pay_check_loading_dialog, this);
            // One-shot so the hook plays once and stays on its last frame instead of looping. This
            // same drawable instance becomes hookContainer's background, so starting it from the
            // animation thread animates that view.
            this.hookAnimation = (AnimationDrawable) this.getResources().getDrawable(AtmeResource.drawable.hook_anim);
            this.hookAnimation.setOneShot(true);
            this.progressBar = (SuperLoadingProgress) this.findViewById(AtmeResource.id.pro);
            this.hookContainer = (ImageView) this.findViewById(AtmeResource.id.hook_container);
            this.hookContainer.setBackgroundDrawable(this.hookAnimation);
            this.messageView = (TextView) this.findViewById(AtmeResource.id.text_view);
            // Starts hidden; within this class only onCancel, directly or through onError, makes
            // it visible.
            this.setVisibility(GONE);
        }
    }

    @Override
    public void onCancel() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(1707, 10453);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(10453, this);
        } else {
            this.setVisibility(VISIBLE);
            // Passing restart=true rewinds the hook drawable to its first frame, so a hook that
            // already played does not linger when loading restarts.
            this.hookAnimation.setVisible(true, true);
            // Puts the bar back to step 0; onComplete later moves it to step 1.
            this.progressBar.setDynamicStep(0);
            // Interrupt any earlier thread before starting a new one, otherwise two threads would
            // both write progress into the same bar.
            if (this.animThread != null) {
                this.animThread.interrupt();
                this.animThread = null;
            }

            this.animThread = new ProgressAnimThread(this);
            this.animThread.start();
        }
    }

    @Override
    public void onComplete(PayFlowCallback.PayFinishCallback callback) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(1707, 10454);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(10454, this, callback);
        } else {
            // Switches the bar to step 1 immediately, while the hide below waits 2300 ms.
            this.progressBar.setDynamicStep(1);
            // hide once the success animation has had time to play
            this.postDelayed(new Runnable() {

                {
                    InstantFixClassMap.get(1706, 10448);
                }

                @Override
                public void run() {
                    IncrementalChange incrementalChange = InstantFixClassMap.get(1706, 10449);
                    if (incrementalChange != null) {
                        incrementalChange._access$dispatch(10449, this);
                    } else {
                        // Runs on the UI thread through postDelayed: it hides, interrupts and
                        // clears the thread in the same way as onRetry, and then notifies the
                        // caller.
                        PayCheckLoadingDialog.this.setVisibility(GONE);
                        if (PayCheckLoadingDialog.this.animThread != null) {
                            PayCheckLoadingDialog.this.animThread.interrupt();
                        }
                        PayCheckLoadingDialog.this.animThread = null;
                        // The callback may be null; the view still hides, but no one is notified.
                        if (callback != null) {
                            callback.onFinish();
                        }

                    }
                }
            }, 2300L);
        }

    }

    @Override
    public void onError(String message) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(1707, 10455);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(10455, this, message);
        } else {
            // The text is set before onCancel so the message is already in place when the overlay
            // becomes visible and the progress restarts.
            this.messageView.setText(message);
            this.onCancel();
        }
    }

    @Override
    public void onResult(String message, PayFlowCallback.PayFinishCallback callback) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(1707, 10456);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(10456, this, message, callback);
        } else {
            // Shows the result text, then runs the same delayed hide as onComplete, passing the
            // callback through unchanged.
            this.messageView.setText(message);
            this.onComplete(callback);
        }
    }

    /**
     * Hides the overlay, interrupts the thread and drops its reference.
     */
    @Override
    public void onRetry() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(1707, 10457);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(10457, this);
        } else {
            this.setVisibility(GONE);
            if (this.animThread != null) {
                this.animThread.interrupt();
            }
            this.animThread = null;
        }
    }
}
