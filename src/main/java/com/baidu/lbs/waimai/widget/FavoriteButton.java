/*
 * A favorite toggle drawn as two stacked views, a checked image and an unchecked image, with the
 * current state deciding which one shows. setChecked and toggle switch visibility at once with no
 * animation. playFavCheckBoxAni animates into the current state, so callers set the new state
 * first and then play it. The optional listener is told when the checked view's animation ends.
 */
package com.baidu.lbs.waimai.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import com.baidu.lbs.waimai.R;

public class FavoriteButton extends FrameLayout {

    private View checkedView;
    private View uncheckedView;
    /**
     * Current state; the animation code reads it but does not change it.
     */
    private boolean checked;

    public FavoriteButton(Context context) {
        super(context);
        initView();
    }

    public FavoriteButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public FavoriteButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    /**
     * Starts unchecked with the default shop-detail favorite drawables.
     */
    private void initView() {
        inflate(getContext(), R.layout.favorite_button, this);
        checkedView = findViewById(R.id.check);
        uncheckedView = findViewById(R.id.uncheck);
        setDrawable(R.drawable.waimai_shopdetail_favorite, R.drawable.waimai_shopdetail_not_favorite_white);
        setChecked(false);
    }

    public void setDrawable(int checkDrawable, int unCheckDrawable) {
        // Ids of zero or below leave that view's background as it was.
        if (checkDrawable > 0) {
            checkedView.setBackgroundResource(checkDrawable);
        }
        if (unCheckDrawable > 0) {
            uncheckedView.setBackgroundResource(unCheckDrawable);
        }
    }

    @SuppressWarnings("deprecation")
    public void setDrawable(Drawable checkDrawable, Drawable unCheckDrawable) {
        checkedView.setBackgroundDrawable(checkDrawable);
        uncheckedView.setBackgroundDrawable(unCheckDrawable);
    }

    public void toggle() {
        setChecked(!checked);
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
        // INVISIBLE rather than GONE keeps both views laid out, so the button's size stays the
        // same in both states.
        if (this.checked) {
            checkedView.setVisibility(View.VISIBLE);
            uncheckedView.setVisibility(View.INVISIBLE);
        } else {
            checkedView.setVisibility(View.INVISIBLE);
            uncheckedView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Called when the checked view's animation ends.
     */
    public interface FavoriteAnimationListener {
        public void onFinished();
    }

    public void playFavCheckBoxAni(final FavoriteAnimationListener listener) {
        // Both views are shown so the two animations run over each other; an end handler in each
        // branch then leaves one view visible.
        checkedView.setVisibility(View.VISIBLE);
        uncheckedView.setVisibility(View.VISIBLE);
        // Checked: the fav animations play; the listener fires when the checked view's animation
        // ends, and the unchecked view's end handler leaves the checked view showing.
        if (checked) {
            Animation checkAni = AnimationUtils.loadAnimation(getContext(), R.anim.favorite_button_fav_anim_check);
            checkAni.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    if (listener != null) {
                        listener.onFinished();
                    }
                }
            });
            checkedView.startAnimation(checkAni);

            Animation uncheckAni = AnimationUtils.loadAnimation(getContext(), R.anim
                .favorite_button_fav_anim_uncheck);
            uncheckAni.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    checkedView.setVisibility(View.VISIBLE);
                    uncheckedView.setVisibility(View.INVISIBLE);
                }
            });
            uncheckedView.startAnimation(uncheckAni);
        } else {
            // Unchecked: the end of the checked view's animation restores the unchecked look and
            // notifies the listener; the unchecked view's animation has no end handler.
            Animation checkAni = AnimationUtils.loadAnimation(getContext(), R.anim
                .favorite_button_unfav_anim_check);
            checkAni.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    checkedView.setVisibility(View.INVISIBLE);
                    uncheckedView.setVisibility(View.VISIBLE);
                    if (listener != null) {
                        listener.onFinished();
                    }
                }
            });
            checkedView.startAnimation(checkAni);

            Animation uncheckAni = AnimationUtils.loadAnimation(getContext(), R.anim
                .favorite_button_unfav_anim_uncheck);
            uncheckedView.startAnimation(uncheckAni);

        }

    }
}
