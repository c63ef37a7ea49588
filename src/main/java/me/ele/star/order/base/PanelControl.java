/*
 * Minimal show and hide contract implemented by order panels such as BigHongbaoPanel.
 */
package me.ele.star.order.base;

public interface PanelControl {
    void show();

    void hide();
}
