package com.baidu.lbs.waimai.shopmenu;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.baidu.lbs.waimai.R;

/**
 * Runs when the cart panel's hide animator ends. It closes the popup, which tells the widget, then
 * slides the view back in.
 */
final class CartPanelHideListener extends AnimatorListenerAdapter
{
    private View animatedView;

    CartPanelHideListener(ShopCartPopup shopcartpopup, View view)
    {
        panel = shopcartpopup;
        animatedView = view;
    }

    public final void onAnimationEnd(Animator animator)
    {
        // hide() tells the cart widget, the popup's callback, that the panel closed
        panel.hide();
        // cleared again when the slide-in animation ends
        panel.animating = true;
        // The animating flag stays set if this slide-in never reaches its end callback.
        Animation animation = AnimationUtils.loadAnimation(panel.context, R.anim.slide_in_from_bottom);
        animation.setAnimationListener(new SlideInEndListener(this));
        animatedView.startAnimation(animation);
    }

    final ShopCartPopup panel;
}
