/*
 * A two-state favorite toggle made of two stacked views from an inflated layout, one shown when
 * checked and one when not, switched by setChecked. Default drawables are applied at construction,
 * and the button starts unchecked. playAnimation makes both views visible and runs a pair of view
 * animations chosen by the current checked value, then calls back when done. It reads checked but
 * never changes it.
 */
package com.rallavik.shopmenu.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import com.rallavik.shopmenu.ShopMenuResources;

public class FavoriteButton extends FrameLayout {

    private boolean checked;
    private View favView;
    private View unfavView;

    public FavoriteButton(Context context) {
        super(context);
        initViews();
    }

    public FavoriteButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public FavoriteButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }


    private void initViews() {
        inflate(getContext(), ShopMenuResources.LayoutRes.favorite_button, this);
        favView = findViewById(ShopMenuResources.IdRes.check);
        unfavView = findViewById(ShopMenuResources.IdRes.uncheck);
        setDrawable(ShopMenuResources.DrawableRes.waimai_shopdetail_favorite,ShopMenuResources.DrawableRes.waimai_shopdetail_not_favorite_white);

        setChecked(false);
    }

    public void setDrawable(int favResId, int unfavResId) {
        // A resource id of 0 or below leaves that view's current background, so one side can be
        // changed on its own.
        if (favResId > 0) {
            favView.setBackgroundResource(favResId);
        }
        if (unfavResId > 0) {
            unfavView.setBackgroundResource(unfavResId);
        }
    }

    public void setDrawable(Drawable favDrawable, Drawable unfavDrawable){
        // A null drawable removes that view's background.
        favView.setBackgroundDrawable(favDrawable);
        unfavView.setBackgroundDrawable(unfavDrawable);
    }

    public void toggle() {
        setChecked(!checked);
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean value) {
        checked = value;
        if (checked) {
            // INVISIBLE rather than GONE keeps both views taking up layout space while one is
            // hidden.
            favView.setVisibility(VISIBLE);
            unfavView.setVisibility(INVISIBLE);
        } else {
            favView.setVisibility(INVISIBLE);
            unfavView.setVisibility(VISIBLE);
        }
    }

    public interface ToggleAnimationListener {
        void onAnimationDone();
    }

    public void playAnimation(final ToggleAnimationListener listener) {
        // Both views are made visible first so that each can play its animation.
        favView.setVisibility(VISIBLE);
        unfavView.setVisibility(VISIBLE);
        // Checked: the fav view plays its animation and reports done at its end, while the unfav
        // view plays its own and then the checked visibility is restored.
        if (checked) {
            Animation favCheckAnim = AnimationUtils.loadAnimation(getContext(),
                    ShopMenuResources.AnimRes.favorite_button_fav_anim_check);
            favCheckAnim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    if (listener != null) {
                        listener.onAnimationDone();
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            favView.startAnimation(favCheckAnim);
            Animation favUncheckAnim = AnimationUtils.loadAnimation(getContext(),
                    ShopMenuResources.AnimRes.favorite_button_fav_anim_uncheck);
            favUncheckAnim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    favView.setVisibility(VISIBLE);
                    unfavView.setVisibility(INVISIBLE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            unfavView.startAnimation(favUncheckAnim);
        } else {
            // Unchecked: the fav view's animation restores the unchecked visibility and reports
            // done. The unfav view's animation has no listener.
            Animation uncheckCheckAnim = AnimationUtils.loadAnimation(getContext(),
                    ShopMenuResources.AnimRes.favorite_button_unfav_anim_check);
            uncheckCheckAnim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    favView.setVisibility(INVISIBLE);
                    unfavView.setVisibility(VISIBLE);
                    if (listener != null) {
                        listener.onAnimationDone();
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            favView.startAnimation(uncheckCheckAnim);
            Animation uncheckUncheckAnim = AnimationUtils.loadAnimation(getContext(),
                    ShopMenuResources.AnimRes.favorite_button_unfav_anim_uncheck);
            unfavView.startAnimation(uncheckUncheckAnim);
        }
    }
}
