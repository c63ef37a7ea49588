/*
 * Shows a payment-check loading overlay: a worker thread fills the progress bar, then a one-shot
 * hook animation plays, and finishing hides the view after a delay and calls back. `show` (or
 * `showMessage`) starts a run and `finishLoading` (or `showMessageAndFinish`) ends one. `reset`
 * hides at once. All of them share `animThread`, which `show` replaces and the finishing paths
 * interrupt and clear.
 */
package com.rallavik.baidu.atme.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.rallavik.baidu.atme.AtmeResources;
import com.rallavik.baidu.atme.pay.PayCheckEvents;

/**
 * 支付loading
 */
public class PayCheckLoadingDialog extends FrameLayout implements PayCheckEvents {

    ImageView hookContainer;

    TextView textView;

    SuperLoadingProgress progressBar;

    AnimationDrawable animation;

    /**
     * Worker driving the progress bar; only one is kept, and a new `show` interrupts the previous
     * one.
     */
    Thread animThread;


    public PayCheckLoadingDialog(Context context) {
        super(context);
        initView(context);
    }


    public PayCheckLoadingDialog(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {

        inflate(context, AtmeResources.Layout.atme_pay_check_loading_dialog, this);
        // The hook animation is one-shot and used as the image's background, so once played it
        // stays on its last frame until `show` rewinds it.
        animation = (AnimationDrawable)getResources().getDrawable(AtmeResources.Drawable2.hook_anim);
        animation.setOneShot(true);
        progressBar = (SuperLoadingProgress)findViewById(AtmeResources.Id.pro);
        hookContainer = (ImageView)findViewById(AtmeResources.Id.hook_container);
        hookContainer.setBackgroundDrawable(animation);
        textView = (TextView) findViewById(AtmeResources.Id.text_view);

        setVisibility(GONE);
    }

    @Override
    public void show(){

        setVisibility(VISIBLE);
        // restart=true rewinds the hook to its first frame for each new show.
        animation.setVisible(true, true);

        progressBar.setDynamicStep(0);

        // An earlier worker interrupted while sleeping leaves through the catch, so it never
        // starts the hook or completes the bar.
        if (animThread != null){
            animThread.interrupt();
            animThread = null;
        }

        animThread = new Thread(){
            public void run() {
                try {

                    progressBar.setProgress(0);

                    // Every 10 ms the bar's target progress is copied into its progress; only
                    // after it reaches 100 does the hook start and the bar complete.
                    while (progressBar.getProgress() < 100) {

                        sleep(10);

                        progressBar.setProgress(progressBar.getTargetProgress());
                    }

                    animation.start();

                    progressBar.completeLoading();


                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        };

        animThread.start();
    }


    @Override
    public void finishLoading(final PayCheckEvents.PayCheckCallback callback){

         // Every call keeps progress rising: step 1 is set, then after 2300 ms the view hides and
         // this call's callback fires.
         progressBar.setDynamicStep(1);

         postDelayed(new Runnable() {
             @Override
             public void run() {
                 setVisibility(GONE);
                 if (animThread != null){
                     animThread.interrupt();
                 }
                 animThread = null;
                 if (callback != null){

                     callback.onFinish();
                 }
             }
         }, 2300);
    }

    @Override
    public void showMessage(String msg) {

        textView.setText(msg);
        show();
    }

    @Override
    public void showMessageAndFinish(String msg, final PayCheckCallback payCheckCallback) {

        textView.setText(msg);
        finishLoading(payCheckCallback);
    }

    @Override
    public void reset() {

        setVisibility(GONE);
        if (animThread != null){
            animThread.interrupt();
        }
        animThread = null;
    }


}
