/*
 * Shows a ChangeFragment inside the change_fragment container and picks, at finish, either a fade
 * or a bottom-to-top exit, based on a boolean extra read in onCreate. Back presses go to the
 * fragment first and reach the default handling only when it declines them. A circular-reveal path
 * for Lollipop and later also lives here. initAnim builds a 300 ms animator set and attaches the
 * shared listener, and startAnim sizes the reveal and starts it on animView. The listener shows
 * animView when the set starts, hides it shortly after the set ends and then adds a new
 * ChangeFragment.
 */
package com.baidu.lbs.waimai;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;
import com.baidu.lbs.waimai.fragment.ChangeFragment;

import me.ele.star.waimaihostutils.base.BaseFragmentActivity;
import me.ele.star.waimaihostutils.utils.CommonUtils;

/**
 * The fragment is added in code, and by default the exit uses the out_bottom_to_top animation.
 */
public class ChangeActivity extends BaseFragmentActivity {

    public ChangeFragment mFragment;
    /**
     * Intent extra key; a true value switches the closing transition in finish to a fade.
     */
    public static final String FADE_OUT_ANIM = "fade_out_anim";
    /**
     * Defaults to false, so finish uses out_bottom_to_top unless the launching intent sets the
     * extra to true.
     */
    public boolean fadeOutAnim = false;
    public View rootView;
    public ImageView animView;
    /**
     * Created only in initAnim, so it stays null until that method has run, and startAnim relies
     * on it being set.
     */
    public ValueAnimator alphaAnim;
    /**
     * initAnim replaces this with a fresh set, and only that new set gets the duration,
     * interpolator and listener.
     */
    public AnimatorSet toCircularRevealAnimatorSet = new AnimatorSet();
    /**
     * Shared listener for the reveal set: it shows animView when the set starts and hides it when
     * the set ends or is cancelled.
     */
    public Animator.AnimatorListener mAnimatorListener = new Animator.AnimatorListener() {
        {
            InstantFixClassMap.get(4005, 26391);
        }

        @Override
        public void onAnimationStart(Animator animation) {
            // Every method here first asks InstantFixClassMap for an IncrementalChange; when one
            // is returned, the call is dispatched to it and the local body is skipped.
            IncrementalChange incrementalChange = InstantFixClassMap.get(4005, 26392);
            if (incrementalChange != null) {
                incrementalChange._access$dispatch(26392, this, animation);
                return;
            }
            animView.setVisibility(View.VISIBLE);
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(4005, 26393);
            if (incrementalChange != null) {
                incrementalChange._access$dispatch(26393, this, animation);
                return;
            }
            // Hiding is posted 50 ms later rather than done at once, so animView stays on screen
            // for that short time after the reveal completes.
            animView.postDelayed(new Runnable() {
                {
                    InstantFixClassMap.get(4004, 26389);
                }

                @Override
                public void run() {
                    IncrementalChange incrementalChange = InstantFixClassMap.get(4004, 26390);
                    if (incrementalChange != null) {
                        incrementalChange._access$dispatch(26390, this);
                        return;
                    }
                    hideCircularRevealAnimView();
                }
            }, 50);
            // A new fragment is created and added each time the set ends, and mFragment is pointed
            // at it, so back presses go to this latest one.
            mFragment = new ChangeFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.change_fragment, mFragment).commit();
        }

        @Override
        public void onAnimationCancel(Animator animation) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(4005, 26394);
            if (incrementalChange != null) {
                incrementalChange._access$dispatch(26394, this, animation);
                return;
            }
            // A cancelled set does not hide the view through the delayed post, so it is hidden
            // here directly.
            hideCircularRevealAnimView();
        }

        @Override
        public void onAnimationRepeat(Animator animation) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(4005, 26395);
            if (incrementalChange != null) {
                incrementalChange._access$dispatch(26395, this, animation);
            }
        }
    };

    public ChangeActivity() {
        InstantFixClassMap.get(4006, 26396);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4006, 26397);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(26397, this, savedInstanceState);
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.change_activity);
        if (getIntent() != null) {
            // Read here so that finish later follows the launch intent; a missing extra keeps the
            // default of false.
            fadeOutAnim = getIntent().getBooleanExtra(FADE_OUT_ANIM, false);
        }
        mFragment = new ChangeFragment();
        getSupportFragmentManager().beginTransaction().add(R.id.change_fragment, mFragment).commit();

        // Both views are looked up after setContentView; startAnim measures rootView and draws the
        // reveal on animView, so neither can be used before this point.
        rootView = findViewById(R.id.root_view);
        animView = (ImageView) findViewById(R.id.anim_view);
    }

    @Override
    public boolean isPageTrackEnable() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4006, 26398);
        if (incrementalChange != null) {
            return (Boolean) incrementalChange._access$dispatch(26398, this);
        }
        return false;
    }


    private void initAnim() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4006, 26399);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(26399, this);
            return;
        }
        // Setup is limited to API 21 and later, the level where
        // ViewAnimationUtils.createCircularReveal exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            toCircularRevealAnimatorSet = new AnimatorSet();
            toCircularRevealAnimatorSet.setDuration(300);
            toCircularRevealAnimatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
            // Goes from 1.0 to 0.0 over the set's 300 ms, running alongside the reveal.
            alphaAnim = ValueAnimator.ofFloat(1.0f, 0.0f);
            toCircularRevealAnimatorSet.addListener(mAnimatorListener);
        }
    }

    private void startAnim() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4006, 26400);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(26400, this);
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The end radius is the diagonal of rootView, so the circle covers the whole view; for
            // a 1080 by 1920 view, hypot gives about 2203 px.
            final int height = rootView.getHeight();
            final float radius = (float) Math.hypot(rootView.getWidth(), height);

            // The centre is half the screen width across and 24 dp down, and the circle grows from
            // radius 30 to the diagonal; initAnim must run first so that alphaAnim is not null
            // when the set is built.
            animateRevealColorFromCoordinates(animView, CommonUtils.getScreenWidth(this) / 2, CommonUtils.dipToPx(this, 24.0F), 30, radius);
        }
    }


    private Animator animateRevealColorFromCoordinates(View view, int x, int y, float startRadius,
                                                       float endRadius) {

        IncrementalChange incrementalChange = InstantFixClassMap.get(4006, 26401);
        if (incrementalChange != null) {
            return (Animator) incrementalChange._access$dispatch(26401, this, view, x, y, startRadius, endRadius);
        }

        // create the circular reveal animator for this view and play it together with the alpha animation
        Animator circularReveal = ViewAnimationUtils.createCircularReveal(
                view, x, y, startRadius, endRadius);

        // Both animators take the set's duration and interpolator, and the set's listener fires
        // once for the pair as a whole.
        toCircularRevealAnimatorSet.playTogether(alphaAnim, circularReveal);
        toCircularRevealAnimatorSet.start();

        return toCircularRevealAnimatorSet;
    }

    private void hideCircularRevealAnimView() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4006, 26402);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(26402, this);
            return;
        }
        // The null check covers calls made before onCreate has found animView; INVISIBLE keeps the
        // view's layout space, unlike GONE.
        if (animView != null && animView.getVisibility() == View.VISIBLE) {
            animView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public String getCurrentReference() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4006, 26403);
        if (incrementalChange != null) {
            return (String) incrementalChange._access$dispatch(26403, this);
        }
        return null;
    }

    @Override
    public void onBackPressed() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4006, 26404);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(26404, this);
            return;
        }
        // When the fragment handles back by returning true, nothing else happens; when mFragment
        // is null the press is ignored as well, since super is reached only through this
        // condition.
        if (mFragment != null && !mFragment.onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    public void finish() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4006, 26405);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(26405, this);
            return;
        }
        super.finish();
        // Must run after super.finish(); enter is 0 and exit is a fade out or out_bottom_to_top.
        if (fadeOutAnim) {
            overridePendingTransition(0, android.R.anim.fade_out);
        } else {
            overridePendingTransition(0, R.anim.out_bottom_to_top);
        }
    }
}
