package me.ele.star.waimaihostutils.base.mvp;

/**
 * View层基类，UI从这个接口继承
 */

public interface MvpView {
}
