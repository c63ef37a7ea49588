/*
 * Circular-reveal helpers for Android views and activity launches. show and hide grow or shrink a
 * clip circle centred on a view and change its visibility. startActivityForResult and animHide add
 * a full-window ImageView overlay to the activity's decor view, centred on a tapped view. The
 * overlay either expands over the screen before another activity starts, or shrinks away to
 * uncover the content. Below API 21 (Lollipop) no animation runs: visibility changes or the launch
 * happen at once, and animHide does nothing. The overloads at the end fill in null options,
 * MINI_RADIUS and PERFECT_MILLS.
 */
package com.baidu.lbs.waimai.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import com.baidu.lbs.waimai.R;

public class CircularAnimUtil {
    public static final int ANIM_TYPE_NO_ANIM = 0;
    public static final int ANIM_TYPE_SHARED_ELEMENT = 1;

    public static final int ANIM_TYPE_CIRCLE = 2;

    //动画总开关
    public static boolean ANIM_OPEN = true;
    public static boolean CHANGE_ACTIVITY_ANIM_OPEN = false;
    public static boolean SEARCH_ACTIVITY_SHARED_ELEMENT_ANIM_OPEN = false;
    public static boolean SEARCH_ACTIVITY_CIRCLE_ANIM_OPEN = true;

    /**
     * Default duration, and also a sentinel: when exactly this value reaches the full
     * startActivityForResult, the duration is rescaled by radius instead of used as given.
     */
    public static final long PERFECT_MILLS = 500;
    /**
     * Zero radius, used as the start of show and the end of hide and animHide, so the clip
     * collapses to a point.
     */
    public static final int MINI_RADIUS = 0;

    /**
     * 圆形显示动画
     *
     * @param myView   执行动画的View
     * @param duration 动画时间
     */
    @SuppressLint("NewApi")
    public static void show(View myView, float startRadius, long duration) {

        // ViewAnimationUtils.createCircularReveal exists only from API 21, so older devices just
        // become visible with no animation.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            myView.setVisibility(View.VISIBLE);
        } else {
            // get the center for the clipping circle
            int cx = myView.getWidth() / 2;
            int cy = myView.getHeight() / 2;

            // get the final radius for the clipping circle
            int width = myView.getWidth();
            // Sizes are read at call time; on a view not yet laid out both are 0, and the circle
            // ends at radius 1.
            int height = myView.getHeight();
            //勾股定理
            int finalRadius = (int) Math.sqrt(width * width + height * height) + 1;

            // create the animator for this view, growing from startRadius
            Animator anim =
                    ViewAnimationUtils.createCircularReveal(myView, cx, cy, startRadius, finalRadius);
            // make the view visible and start the animation
            myView.setVisibility(View.VISIBLE);
            // The view is made visible before start so the first clipped frame is drawn rather
            // than nothing.
            anim.setDuration(duration);

            anim.start();
        }


    }

    /**
     * 圆形关闭动画
     */
    @SuppressLint("NewApi")
    public static void hide(View myView, float finalRadius, long duration) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            myView.setVisibility(View.INVISIBLE);
        } else {


            // get the center for the clipping circle
            int cx = myView.getWidth() / 2;
            int cy = myView.getHeight() / 2;
            int width = myView.getWidth();
            int height = myView.getHeight();
            //勾股定理
            int initialRadius = (int) Math.sqrt(width * width + height * height) + 1;

            // create the animation, shrinking down to finalRadius
            Animator anim =
                    ViewAnimationUtils.createCircularReveal(myView, cx, cy, initialRadius, finalRadius);

            anim.setDuration(duration);
            // make the view invisible when the animation is done
            anim.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // Visibility is switched only after the shrink ends; doing it earlier would
                    // hide the view before the animation could be seen.
                    myView.setVisibility(View.INVISIBLE);
                }
            });


            // start the animation
            anim.start();
        }

    }


    /**
     * Main launch path: overlays the window with the image, reveals it outward from the view's
     * centre, then starts the activity and swaps in a fade transition. Only when requestCode is
     * non-null are options passed on, and only on API 21 and above.
     */
    @SuppressLint("NewApi")
    public static void startActivityForResult(Activity activity,
                                              Intent intent,
                                              Integer requestCode,
                                              Bundle options,
                                              View view,
                                              int colorResId,
                                              long duration) {
        // Below API 21 there is no reveal and options are ignored; a non-null requestCode still
        // starts for a result.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            if (null == requestCode) {
                activity.startActivity(intent);
            } else {
                activity.startActivityForResult(intent, requestCode);
            }
        } else {
            // get the center for the clipping circle
            int[] location = new int[2];
            // Window coordinates match the decor view's coordinate space, and the overlay is added
            // at the decor's origin and size, so cx and cy are the view's centre inside the
            // overlay.
            view.getLocationInWindow(location);
            int cx = location[0] + view.getWidth() / 2;
            int cy = location[1] + view.getHeight() / 2;
            // create a new view showing the given image resource
            final ImageView myView = new ImageView(activity);
            myView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            myView.setImageResource(colorResId);

            // add this view as an overlay to the activity
            final ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
            int screenWidth = decorView.getWidth();
            int screenHeight = decorView.getHeight();
            // The overlay is sized to the current decor dimensions and sits on top of all existing
            // content.
            decorView.addView(myView, screenWidth, screenHeight);

            // get the final radius for the clipping circle
            int dx = Math.max(cx, screenWidth - cx);
            int dy = Math.max(cy, screenHeight - cy);
            // Distance from the centre to the farthest window corner plus one, the smallest radius
            // that covers the whole window.
            int startRadius = (int) Math.sqrt(dx * dx + dy * dy) + 1;
            // Full window diagonal, used only as the denominator when scaling the duration.
            int fullRadius = (int) Math.sqrt(screenWidth * screenWidth + (screenHeight) * (screenHeight)) + 1;
            // create the animator for this view
            Animator anim = ViewAnimationUtils.createCircularReveal(myView, cx, cy, 0, startRadius);
            //PERFECT_MILLS = 500
            if (duration == PERFECT_MILLS) {
                // Scales time by how far the circle must travel. For a 1080x1920 window with the
                // centre at (540,960): startRadius 1102, fullRadius 2203, duration = 1102/2203*500
                // ≈ 250 ms. A tap near a corner gets close to the full 500 ms.
                duration = (long) ((1.0 * startRadius / fullRadius) * PERFECT_MILLS);
            }
            anim.setDuration(duration);
            anim.setInterpolator(new DecelerateInterpolator());

            // In case of cancel we have to remove the overlay as well

            // make the view visible and start the animation
            anim.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // The overlay stays for 400 ms after the reveal ends, hiding the window while
                    // the new activity's transition begins. Animator also calls onAnimationEnd
                    // after a cancel, so the overlay is removed in that case too.
                    decorView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            decorView.removeView(myView);
                        }
                    }, 400);


                }
            });
            anim.start();


            // The animation is started before the launch so the reveal plays while the next
            // activity is being prepared.
            if (null == requestCode) {
                activity.startActivity(intent);
            } else {
                if (null == options) {
                    activity.startActivityForResult(intent, requestCode);
                } else {
                    activity.startActivityForResult(intent, requestCode, options);
                }

            }
            // Must follow the start call to replace that launch's default window transition.
            activity.overridePendingTransition(R.anim.circular_fade_in, android.R.anim.fade_out);
        }
    }


    /**
     * 圆形隐藏动画
     */
    public static void animHide(final View view, final Activity activity, int colorResId) {

        // Below API 21 nothing is drawn and the call has no effect.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
        } else {
            // get the center for the clipping circle
            int[] location = new int[2];
            view.getLocationInWindow(location);
            int cx = location[0] + view.getWidth() / 2;
            int cy = location[1] + view.getHeight() / 2;
            // create a new view showing the given image resource
            final ImageView myView = new ImageView(activity);
            myView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            myView.setImageResource(colorResId);
            // add this view as an overlay to the activity
            final ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
            int screenWidth = decorView.getWidth();
            int screenHeight = decorView.getHeight();
            // Same overlay setup as the launch path; here it begins fully opaque over the window.
            decorView.addView(myView, screenWidth, screenHeight);
            // get the final radius for the clipping circle
            int dx = Math.max(cx, screenWidth - cx);
            int dy = Math.max(cy, screenHeight - cy);
            int startRadius = (int) Math.sqrt(dx * dx + dy * dy) + 1;
            int fullRadius = (int) Math.sqrt(screenWidth * screenWidth + (screenHeight) * (screenHeight)) + 1;
            // create the animator for this view
            long duration = 500;
            if (PERFECT_MILLS == PERFECT_MILLS) {
                // The comparison is always true, so the 500 set above is always replaced by the
                // radius-scaled value, as in the launch path.
                duration = (long) ((1.0 * startRadius / fullRadius) * PERFECT_MILLS);
            }
            // 反转
            Animator anim =
                    ViewAnimationUtils.createCircularReveal(myView, cx, cy, startRadius, MINI_RADIUS);
            anim.setDuration(duration);
            anim.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    try {
                        // Removal failures are caught and their stack traces printed, so the
                        // animation callback does not throw.
                        decorView.removeView(myView);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });
            // make the view visible and start the animation
            anim.start();
        }
    }




    /**
     * Launches for a result with no options and the PERFECT_MILLS sentinel, so the duration is
     * radius-scaled.
     */
    public static void startActivityForResult(Activity activity,
                                              Intent intent,
                                              Integer requestCode,
                                              View view,
                                              int colorResId) {
        startActivityForResult(activity, intent, requestCode, null, view, colorResId, PERFECT_MILLS);
    }

    /**
     * Delegates with exactly the same arguments as the overload above; no shared-element options
     * are passed.
     */
    public static void startActivityForResultWithSharedWidget(Activity activity,
                                                              Intent intent,
                                                              Integer requestCode,
                                                              View view,
                                                              int colorResId) {
        startActivityForResult(activity, intent, requestCode, null, view, colorResId, PERFECT_MILLS);
    }

    /**
     * Plain launch with no request code; finishDuration is used as given unless it equals
     * PERFECT_MILLS.
     */
    public static void startActivity(Activity activity,
                                     Intent intent,
                                     View view,
                                     int colorResId,
                                     long finishDuration) {
        startActivityForResult(activity, intent, null, null, view, colorResId, finishDuration);
    }

    public static void startActivity(Activity activity,
                                     Intent intent,
                                     View view,
                                     int colorResId) {
        startActivity(activity, intent, view, colorResId, PERFECT_MILLS);
    }

    public static void startActivity(Activity activity,
                                     Class<?> clazz,
                                     View view,
                                     int colorResId) {
        // Builds an explicit Intent for the given activity class, then uses the scaled default
        // duration.
        Intent intent = new Intent(activity, clazz);
        startActivity(activity, intent, view, colorResId, PERFECT_MILLS);
    }


    public static void show(View myView) {
        // Grows from a point to the full diagonal over 500 ms.
        show(myView, MINI_RADIUS, PERFECT_MILLS);
    }

    public static void hide(View myView) {
        // Shrinks from the full diagonal to a point over 500 ms, then sets the view INVISIBLE.
        hide(myView, MINI_RADIUS, PERFECT_MILLS);
    }
}
