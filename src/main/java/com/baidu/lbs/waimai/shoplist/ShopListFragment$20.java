/*
 * Listens to a ShopListFragment animation and restores the fragment's interaction state around it.
 * At start it passes false to the fragment through access$2400. At end or on cancel it re-enables
 * pull-to-refresh and scrolling, sets animEndFlag, and hides the view returned by access$300 by
 * setting its visibility to 8 (View.GONE). Only the end path calls hideFilterViewComplete on that
 * view first, so a cancelled animation skips that step.
 */
package com.baidu.lbs.waimai.shoplist;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

public class ShopListFragment$20 extends AnimatorListenerAdapter {
    /**
     * The fragment whose state these callbacks change. It is fixed at construction.
     */
    public final ShopListFragment this$0;

    public ShopListFragment$20(ShopListFragment this$0) {
        this.this$0 = this$0;
        InstantFixClassMap.get(4845, 31741);
    }

    @Override
    public void onAnimationStart(Animator animation) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4845, 31742);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(31742, this, animation);
            return;
        }
        super.onAnimationStart(animation);
        ShopListFragment.access$2400(this.this$0, false);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4845, 31743);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(31743, this, animation);
            return;
        }
        super.onAnimationEnd(animation);
        this.this$0.setPullToRefreshEnabled(true);
        this.this$0.setScrollEnable(true);
        // This runs before animEndFlag is set and before the view's visibility is changed.
        ShopListFragment.access$300(this.this$0).hideFilterViewComplete();
        this.this$0.animEndFlag = true;
        ShopListFragment.access$300(this.this$0).setVisibility(8);
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4845, 31744);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(31744, this, animation);
            return;
        }
        super.onAnimationCancel(animation);
        this.this$0.setPullToRefreshEnabled(true);
        this.this$0.setScrollEnable(true);
        this.this$0.animEndFlag = true;
        ShopListFragment.access$300(this.this$0).setVisibility(8);
    }
}
