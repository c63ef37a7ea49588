/*
 * Base fragment for shop menu pages that ties a presenter's life to the fragment's. onCreate
 * builds the presenter once through createPresenter and attaches the fragment as its view. Each
 * later lifecycle callback and visibility change is forwarded to the presenter, and onDestroy
 * detaches it. It also gives do-nothing defaults for the Refreshable and ScrollTarget hooks, plus
 * a ScrollCallback slot that subclasses may notify.
 */
package me.ele.star.shopmenu.base;

import android.os.Bundle;
import android.view.View;

import me.ele.star.shopmenu.normal.ShopMenuFragmentContainer;
import me.ele.star.shopmenu.starbucks.StarBucksShopMenuActivity;
import me.ele.star.shopmenu.widget.ScrollHelper;
import me.ele.star.waimaihostutils.base.BaseFragment;

/**
 * 商品列表 Base Fragment
 */
public abstract class ShopMenuBaseFragment<V extends ShopMenuFragmentView, P extends ShopMenuBasePresenter> extends BaseFragment implements
        ShopMenuFragmentContainer.Refreshable, StarBucksShopMenuActivity.Refreshable, ScrollHelper.ScrollTarget {

    /**
     * Public and built only when null, so a presenter assigned before onCreate is kept. It stays
     * null if createPresenter returns null, which is why every forwarding call checks it first.
     */
    public P presenter;
    /**
     * Only assigned through setListener, and never invoked in this class, so subclasses decide
     * when to report onScrolled.
     */
    public ScrollCallback listener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (presenter == null) {
            presenter = createPresenter();
        }
        if (presenter != null) {
            // The cast to V is unchecked because of erasure, so a subclass that does not implement
            // V fails only when the presenter calls V's methods.
            presenter.attachViewAndRegister((V) this);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (presenter != null) {
            presenter.setUserVisibleHint(isVisibleToUser);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (presenter != null) {
            presenter.onStart();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (presenter != null) {
            presenter.onStop();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (presenter != null) {
            presenter.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (presenter != null) {
            presenter.onResume();
        }
    }

    @Override
    public void onDestroy() {
        if (presenter != null) {
            // Runs before super.onDestroy, so the presenter lets go of the view while the fragment
            // is still whole.
            presenter.detachView();
        }
        super.onDestroy();
    }

    /**
     * Called at most once per instance, from onCreate when no presenter is set; returning null
     * disables all presenter forwarding.
     */
    public abstract P createPresenter();

    /**
     * Defaults for subclasses without a scrolling view: no view, onScroll returns false, no
     * reference, and refresh does nothing.
     */
    @Override
    public View getScrollView() {
        return null;
    }

    @Override
    public boolean onScroll(float slideOffset) {
        return false;
    }

    @Override
    public String getCurrentReference() {
        return null;
    }

    @Override
    public void refresh() {

    }

    /**
     * 购物车数量变化后刷新菜品的已选数量
     */
    public void processBuyNumber() {
        if (presenter != null) {
            // Without a presenter this call does nothing, so the counts stay as they were.
            presenter.refreshDishCount();
        }
    }

    /**
     * Empty hooks for subclasses to override, so they can be called on any subclass.
     */
    public void refreshShopView() {
    }

    public void onJumpDone() {
    }

    public void onConfirmOrderOpened() {
    }

    /**
     * Receives an int scroll value; this base class never calls it.
     */
    public interface ScrollCallback {
        void onScrolled(int scrollY);
    }

    public void setListener(ScrollCallback listener) {
        this.listener = listener;
    }
}
