/*
 * Shows a two-state favourite toggle by stacking a checked view and an unchecked view in one frame
 * and making one of them visible. The checked field holds the state. setChecked and toggle change
 * it and swap the views at once. animateToggle plays paired animations toward whatever checked
 * already holds, without changing it. Construction inflates the layout, applies default drawables
 * and starts unchecked, so both views exist before any public method runs.
 */
package me.ele.star.shopmenu.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import me.ele.star.shopmenu.ShopMenuResources;

public class FavoriteButton extends FrameLayout {

    public interface AnimationEndListener {
        void onAnimationComplete();
    }

    /**
     * Filled in by init from the inflated layout; the methods below use both views directly, so
     * the layout has to provide both ids.
     */
    public View checkView;
    public View uncheckView;

    /**
     * Public, so writing it directly skips the visibility swap that setChecked performs.
     */
    public boolean checked;

    public FavoriteButton(Context context) {
        super(context);
        init();
    }

    public FavoriteButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FavoriteButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        inflate(getContext(), ShopMenuResources.LayoutRes2.favorite_button, this);
        checkView = findViewById(ShopMenuResources.IdRes2.check);
        uncheckView = findViewById(ShopMenuResources.IdRes2.uncheck);

        int checkRes = ShopMenuResources.Drawable2.waimai_shopdetail_favorite;
        int uncheckRes = ShopMenuResources.Drawable2.waimai_shopdetail_not_favorite_white;
        setDrawable(checkRes, uncheckRes);

        setChecked(false);
    }

    public void setDrawable(int checkRes, int uncheckRes) {
        // Only positive resource ids are applied, so setDrawable(0, id) replaces just the
        // unchecked image and keeps the checked one.
        if (checkRes > 0) {
            checkView.setBackgroundResource(checkRes);
        }
        if (uncheckRes > 0) {
            uncheckView.setBackgroundResource(uncheckRes);
        }
    }

    public void setDrawable(Drawable checkDrawable, Drawable unCheckDrawable){
        checkView.setBackgroundDrawable(checkDrawable);
        uncheckView.setBackgroundDrawable(unCheckDrawable);
    }

    public void toggle() {
        setChecked(!checked);
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        // INVISIBLE rather than GONE keeps the hidden view in layout, so the frame's measured size
        // stays the same in both states.
        this.checked = checked;

        if (this.checked) {
            checkView.setVisibility(View.VISIBLE);
            uncheckView.setVisibility(View.INVISIBLE);
        } else {
            checkView.setVisibility(View.INVISIBLE);
            uncheckView.setVisibility(View.VISIBLE);
        }
    }

    public void animateToggle(final AnimationEndListener listener) {
        // Both views are shown first so the outgoing and incoming images can animate together; the
        // end callbacks below restore a single visible view.
        checkView.setVisibility(View.VISIBLE);
        uncheckView.setVisibility(View.VISIBLE);

        // The direction follows the current checked value, so animating into a new state means
        // setting checked before this call.
        if (checked) {
            Animation fav = AnimationUtils.loadAnimation(getContext(), ShopMenuResources.AnimRes.favorite_button_fav_anim_check);
            fav.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // In this branch the listener fires when the checked view's animation ends,
                    // separately from the unchecked view's animation, which settles visibility.
                    if (listener != null) {
                        listener.onAnimationComplete();
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

            });
            checkView.startAnimation(fav);

            Animation favUn = AnimationUtils.loadAnimation(getContext(), ShopMenuResources.AnimRes.favorite_button_fav_anim_uncheck);
            favUn.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    checkView.setVisibility(View.VISIBLE);
                    uncheckView.setVisibility(View.INVISIBLE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

            });
            uncheckView.startAnimation(favUn);
        } else {
            Animation unfav = AnimationUtils.loadAnimation(getContext(), ShopMenuResources.AnimRes.favorite_button_unfav_anim_check);
            unfav.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // In this branch one callback does both jobs: it restores unchecked-state
                    // visibility, then notifies the listener.
                    checkView.setVisibility(View.INVISIBLE);
                    uncheckView.setVisibility(View.VISIBLE);

                    if (listener != null) {
                        listener.onAnimationComplete();
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

            });
            checkView.startAnimation(unfav);

            Animation unfavUn = AnimationUtils.loadAnimation(getContext(), ShopMenuResources.AnimRes.favorite_button_unfav_anim_uncheck);
            // No listener here; the checked view's animation alone ends the unfavourite sequence.
            uncheckView.startAnimation(unfavUn);
        }
    }

}
