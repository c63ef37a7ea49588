/*
 * Shows a push message as a banner laid over an activity's content view. The banner slides down
 * from above the status bar, holds for ten seconds, slides back up and then removes itself. Build
 * it with the Activity constructor, which inflates the views and stores the model, then call show.
 * show and hideMessage share mAnimatorSet and one listener that takes the view off screen whenever
 * a set ends or is cancelled. Swiping up dismisses the banner early, and a tap routes to the
 * message's link when linking is allowed.
 */
package com.baidu.lbs.waimai.push;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.model.PushMessageModel;

import me.ele.star.router.web.UrlRouter;
import me.ele.star.waimaihostutils.utils.CommonUtils;
import me.ele.star.waimaihostutils.utils.Utils;

public class InAppPush extends RelativeLayout {
    public AnimatorSet mAnimatorSet;
    /**
     * Whichever way the animation stops, the banner is detached, so each running set must carry
     * this listener or the view stays on screen.
     */
    public AnimatorListenerAdapter mAnimatorListenerAdapter = new AnimatorListenerAdapter() {
        @Override
        public void onAnimationCancel(Animator animator) {
            removePushView();
        }

        @Override
        public void onAnimationEnd(Animator animator) {
            removePushView();
        }
    };
    public View mArrowView;
    public View mContentView;
    /**
     * Touch positions are in the content view's own coordinates. mDownY is recorded on the press
     * and mMoveY on each move, and the two are compared on release.
     */
    public float mDownY;
    public InAppPushModel model;
    public float mMoveY;

    public static class InAppPushModel {
        public String jump;
        public String mainTitle;
        public String subTitle;

        /**
         * The push title becomes the main title, the box message the subtitle, and the URL the
         * jump target.
         */
        public static InAppPushModel create(PushMessageModel model) {
            InAppPushModel model2 = new InAppPushModel();
            model2.mainTitle = model.getTitle();
            model2.subTitle = model.getBoxMsg();
            model2.jump = model.getUrl();
            return model2;
        }
    }

    public InAppPush(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InAppPush(Activity activity, InAppPushModel model) {
        super(activity);
        init(activity, model);
    }

    /**
     * Failures are only printed, which can leave a partly built view, so show checks mArrowView
     * for null before using it.
     */
    private void init(Activity activity, InAppPushModel model) {
        try {
            this.model = model;
            View view = inflate(activity, R.layout.in_app_push, this);
            TextView tvTitle = (TextView) view.findViewById(R.id.main_title);
            TextView tvSubTitle = (TextView) view.findViewById(R.id.sub_title);
            this.mArrowView = view.findViewById(R.id.arrow_icon);
            this.mContentView = view.findViewById(R.id.message_container);
            tvTitle.setText(model.mainTitle);
            tvSubTitle.setText(model.subTitle);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void show(Activity activity) {
        try {
            boolean isJump;
            float startY;
            ObjectAnimator animator2;
            ObjectAnimator animator3;
            // isJump is true only on OrderDetailActivity when the link's pageName is orderDetail
            // and its orderId equals the intent's order_id. For example,
            // "...?pageName=orderDetail&orderId=42" opened while showing order 42 gives true.
            if (activity.getComponentName().getShortClassName().equals("OrderDetailActivity")) {
                Uri uri = Uri.parse(this.model.jump);
                String pageName = uri.getQueryParameter("pageName");
                String orderId = uri.getQueryParameter("orderId");
                String orderCurrentId = null;
                if (activity.getIntent() != null) {
                    orderCurrentId = activity.getIntent().getStringExtra("order_id");
                }
                if (!"orderDetail".equals(pageName) || orderId == null || !orderId.equals(orderCurrentId)) {
                    isJump = false;
                } else {
                    isJump = true;
                }
            } else {
                isJump = false;
            }
            // The message only links somewhere when it does not point at the order already on screen
            boolean canJump = false;
            // An empty link also hides the arrow and leaves taps inert.
            if (isJump || TextUtils.isEmpty(this.model.jump)) {
                if (this.mArrowView != null) {
                    this.mArrowView.setVisibility(View.GONE);
                }
            } else {
                if (this.mArrowView != null) {
                    this.mArrowView.setVisibility(View.VISIBLE);
                }
                canJump = true;
            }
            Boolean tag = Boolean.valueOf(canJump);
            ((ViewGroup) activity.findViewById(android.R.id.content)).addView(this);
            int height = CommonUtils.dipToPx(activity, 120.0f);
            int statusBarHeight = Utils.getStatusBarHeight(activity);
            // f is the hidden position and startY the resting one. At density 2 with a 50px status
            // bar, f = -(240+50) = -290 and startY = 20+50 = 70.
            float f = -(height + statusBarHeight);
            startY = CommonUtils.dipToPx(activity, 10.0f) + Utils.getStatusBarHeight(activity);
            // The handler's animationStartY receives the hidden position and animationEndY the
            // shown one.
            initMoveTouch(this.mContentView, f, startY, tag);
            ObjectAnimator inAnimator = ObjectAnimator.ofFloat(this, "translationY", new float[]{f, startY});
            inAnimator.setDuration(400);
            animator2 = ObjectAnimator.ofFloat(this, "translationY", new float[]{startY, startY});
            animator2.setDuration(10000);
            animator3 = ObjectAnimator.ofFloat(this, "translationY", new float[]{startY, f});
            animator3.setDuration(400);
            this.mAnimatorSet = new AnimatorSet();
            // The sequence slides in for 400 ms, holds in place for 10000 ms and slides out for
            // 400 ms, about 10.8 s in all.
            this.mAnimatorSet.playSequentially(new Animator[]{inAnimator, animator2, animator3});
            this.mAnimatorSet.start();
            this.mAnimatorSet.addListener(this.mAnimatorListenerAdapter);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void hideMessage(float animationStartY, float animationEndY) {
        // The listener is removed before cancel, because cancelling would otherwise fire
        // removePushView and drop the banner without the slide-out.
        if (this.mAnimatorSet != null) {
            this.mAnimatorSet.removeListener(this.mAnimatorListenerAdapter);
            this.mAnimatorSet.cancel();
        }
        // The slide-out runs from the shown position back to the hidden one, and the re-added
        // listener removes the view when it ends.
        ObjectAnimator animator3 = ObjectAnimator.ofFloat(this, "translationY", new float[]{animationEndY, animationStartY});
        animator3.setDuration(400);
        this.mAnimatorSet = new AnimatorSet();
        this.mAnimatorSet.play(animator3);
        this.mAnimatorSet.start();
        this.mAnimatorSet.addListener(this.mAnimatorListenerAdapter);
    }

    private void initMoveTouch(final View mContentView, final float animationStartY, final float animationEndY, final Boolean tag) {
        mContentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        mDownY = event.getY();
                        mMoveY = mDownY;
                        break;
                    case MotionEvent.ACTION_UP:
                        // Swiping up far enough dismisses the message, a tap opens its link
                        if (mMoveY - mDownY < -100.0f) {
                            hideMessage(animationStartY, animationEndY);
                        } else if (tag.booleanValue()) {
                            onClick(mContentView);
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:
                        mMoveY = event.getY();
                        break;
                    default:
                        break;
                }
                // Every event is consumed so that the move and release after a press keep arriving
                // here.
                return true;
            }
        });
    }

    /**
     * This can run twice: once on a tap and again when the still-running set ends. The second time
     * the parent is null, and the resulting exception is swallowed.
     */
    final void removePushView() {
        try {
            ((ViewGroup) getParent()).removeView(this);
        } catch (Exception e) {
        }
    }

    private void onClick(View v) {
        // The view is removed right after routing, while mAnimatorSet keeps running until its
        // listener fires.
        UrlRouter.route(this.model.jump, v.getContext());
        removePushView();
    }
}
