/*
 * Declares a load, readiness check and release lifecycle for a view.
 */
package me.ele.star.order.view;

public interface ToggleView {

    void load();

    boolean isReady();

    void release();

}
