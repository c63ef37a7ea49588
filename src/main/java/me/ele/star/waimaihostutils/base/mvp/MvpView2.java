package me.ele.star.waimaihostutils.base.mvp;

/**
 * Marker interface for views attached to a {@link BasePresenter}.
 */
public interface MvpView2 {}
