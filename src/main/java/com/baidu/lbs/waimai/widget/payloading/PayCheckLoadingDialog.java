/*
 * Shows a pay-check overlay that spins a SuperLoadingProgress ring until finishLoading is called,
 * then fills the ring, plays a one-shot hook animation and hides itself. startLoading makes the
 * view visible and starts a worker thread that, every 10 ms, feeds the ring's getDynamicProgress
 * back into setProgress. With step 0 that value never moves, so the ring only spins. finishLoading
 * switches the step to 1, and the loop then climbs one unit per tick to 100, starts the hook
 * animation and calls finishSuccess. A delayed task hides the view 2300 ms later and calls the
 * listener, while cancelLoading hides the view at once and interrupts the thread.
 */
package com.baidu.lbs.waimai.widget.payloading;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.lbs.waimai.R;

import gpt.ErrorLogger;

public class PayCheckLoadingDialog extends FrameLayout implements LoadingView {

	TextView textView;
	SuperLoadingProgress progressView;
	ImageView hookContainer;
	AnimationDrawable animation;
	Thread loadingThread;

	public PayCheckLoadingDialog(Context context) {
		super(context);
		initView(context);
	}

	public PayCheckLoadingDialog(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	private void initView(Context context) {
		this.inflate(context, R.layout.pay_check_loading_dialog, this);
		// One-shot, so the hook animation plays once and stops on its last frame instead of
		// looping.
		animation = (AnimationDrawable) getResources().getDrawable(R.drawable.hook_anim);
		animation.setOneShot(true);
		progressView = (SuperLoadingProgress) findViewById(R.id.pro);
		hookContainer = (ImageView) findViewById(R.id.hook_container);
		hookContainer.setBackgroundDrawable(animation);
		textView = (TextView) findViewById(R.id.text_view);
		// Starts hidden, and only startLoading makes it visible.
		this.setVisibility(View.GONE);
	}

	public void startLoading() {
		setVisibility(VISIBLE);

		// setVisible(true, true) restarts the hook drawable at its first frame, so a repeat run
		// does not open on the finished hook.
		animation.setVisible(true, true);
		progressView.setDynamicStep(0);
		if (loadingThread != null) {
			// Thread.stop() is unsupported on Android; ask the previous loop to end instead
			loadingThread.interrupt();
			loadingThread = null;
		}
		loadingThread = new Thread() {
			@Override
			public void run() {
				try {
					progressView.setProgress(0);
					// With step 1 this takes 100 ticks of at least 10 ms each, about 1000 ms,
					// which leaves room inside the 2300 ms hide delay for the 500 ms checkmark.
					while (progressView.getProgress() < 100) {
						Thread.sleep(10);
						progressView.setProgress(progressView.getDynamicProgress());
					}
					hookContainer.post(new Runnable() {
						@Override
						public void run() {
							animation.start();
						}
					});
					progressView.finishSuccess();
				} catch (InterruptedException e) {
					ErrorLogger.log(e);
				}

			}
		};
		loadingThread.start();
	}

	public void finishLoading(final LoadingFinishListener listener) {
		// The fill starts, and the hide is scheduled, only while progress is 0 and the step is 0.
		// Any other state, while no loading thread is held, sets the step back to 0.
		if (progressView.getDynamicProgress() == 0) {
			progressView.setDynamicStep(1);
			postDelayed(new Runnable(){
				@Override
				public void run() {
					setVisibility(View.GONE);
					loadingThread = null;
					if (listener != null) {
						listener.onFinish();
					}
				}
			}, 2300);
		} else if (loadingThread == null) {
			progressView.setDynamicStep(0);
		}
	}

	public void startLoading(String message) {
		textView.setText(message);
		startLoading();
	}

	public void finishLoading(String message, LoadingFinishListener listener) {
		textView.setText(message);
		finishLoading(listener);
	}

	public void cancelLoading() {
		setVisibility(View.GONE);
		if (loadingThread != null) {
			loadingThread.interrupt();
		}
		loadingThread = null;
	}
}
