package com.baidu.lbs.waimai.shopmenu;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.baidu.lbs.waimai.R;

/**
 * Runs when the cart panel's hide animator ends. It closes the popup, tells the widget whether the
 * cart was emptied, then slides the view back in.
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
        if (panel.isCartEmpty())
        {
            panel.hidePopup();
            panel.shopCarWidget.onPopupClosedEmpty();
        } else
        {
            panel.hidePopup();
            panel.shopCarWidget.onPopupClosed();
        }
        // cleared again when the slide-in animation ends
        panel.shopCarWidget.getCartState().animating = true;
        // The animating flag stays set if this slide-in never reaches its end callback.
        Animation animation = AnimationUtils.loadAnimation(panel.context, R.anim.slide_in_from_bottom);
        animation.setAnimationListener(new SlideInEndListener(this));
        animatedView.startAnimation(animation);
    }

    final ShopCartPopup panel;
}
