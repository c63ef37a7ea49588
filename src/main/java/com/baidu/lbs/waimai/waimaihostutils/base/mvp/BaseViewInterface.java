package com.baidu.lbs.waimai.waimaihostutils.base.mvp;

/**
 * Declares no members; implementing it adds no obligations. It is a ViewCallback, so that
 * presenters (BasePresenter2) can hold such views.
 */
public interface BaseViewInterface extends me.ele.star.waimaihostutils.base.mvp.ViewCallback {
}
