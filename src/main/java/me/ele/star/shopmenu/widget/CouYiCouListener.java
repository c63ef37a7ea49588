/*
 * Two host callbacks: shouldSkipPop returns a yes or no, and onCouYiCouClick reports a click.
 */
package me.ele.star.shopmenu.widget;

/**
 * 凑一凑提示的宿主: 决定是否跳过提示, 并在用户点击凑一凑时展示可凑的菜品
 */
public interface CouYiCouListener {
    boolean shouldSkipPop();

    void onCouYiCouClick();
}
